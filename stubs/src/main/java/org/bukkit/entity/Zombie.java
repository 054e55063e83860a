// Stand-in for the Bukkit API: Zombie.
package org.bukkit.entity;

public interface Zombie extends Monster {
}
