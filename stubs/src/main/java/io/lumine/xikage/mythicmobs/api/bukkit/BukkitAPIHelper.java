// Stand-in for MythicMobs 4: BukkitAPIHelper; the mythic mobs are those the host spawned with an armour value.
package io.lumine.xikage.mythicmobs.api.bukkit;

import io.lumine.xikage.mythicmobs.mobs.ActiveMob;

import org.bukkit.entity.Entity;

import standin.Server;

public class BukkitAPIHelper {
	public boolean isMythicMob(Entity entity) {
		return getMythicMobInstance(entity) != null;
	}

	public ActiveMob getMythicMobInstance(Entity entity) {
		Server s = Server.current();
		return s == null || entity == null ? null : s.mythicMobs.get(entity.getUniqueId());
	}
}
