// Stand-in for the Bukkit API: Animals.
package org.bukkit.entity;

public interface Animals extends LivingEntity {
}
