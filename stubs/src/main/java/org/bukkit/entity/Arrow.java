// Stand-in for the Bukkit API: Arrow.
package org.bukkit.entity;

public interface Arrow extends Projectile {
}
