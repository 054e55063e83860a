// Stand-in for the Bukkit API: Giant.
package org.bukkit.entity;

public interface Giant extends Monster {
}
