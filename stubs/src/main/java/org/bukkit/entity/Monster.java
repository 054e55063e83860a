// Stand-in for the Bukkit API: Monster.
package org.bukkit.entity;

public interface Monster extends LivingEntity {
}
