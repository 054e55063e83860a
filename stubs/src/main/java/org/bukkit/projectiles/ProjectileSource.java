// Stand-in for the Bukkit API: ProjectileSource.
package org.bukkit.projectiles;

public interface ProjectileSource {
}
