// Stand-in for the Bukkit API: Skeleton.
package org.bukkit.entity;

public interface Skeleton extends Monster {
}
