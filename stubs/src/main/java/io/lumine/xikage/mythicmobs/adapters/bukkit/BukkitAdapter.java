// Stand-in for MythicMobs 4: BukkitAdapter (null in, null out).
package io.lumine.xikage.mythicmobs.adapters.bukkit;

import io.lumine.xikage.mythicmobs.adapters.AbstractEntity;
import io.lumine.xikage.mythicmobs.adapters.AbstractLocation;

import org.bukkit.Location;
import org.bukkit.entity.Entity;
import org.bukkit.entity.Player;

public final class BukkitAdapter {
	private BukkitAdapter() {
	}

	public static AbstractEntity adapt(Entity entity) {
		if (entity == null) {
			return null;
		}
		return entity instanceof Player ? new BukkitPlayer((Player) entity) : new BukkitEntity(entity);
	}

	public static AbstractLocation adapt(Location l) {
		return l == null ? null : new AbstractLocation(l.getWorld() == null ? null : l.getWorld().getName(), l.getX(), l.getY(), l.getZ());
	}
}
