// Stand-in for MythicMobs 4: SkillHelper; the entities within a radius of the centre, the centre itself left out.
package io.lumine.xikage.mythicmobs.skills;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.Location;
import org.bukkit.entity.Entity;
import org.bukkit.entity.LivingEntity;
import org.bukkit.entity.Player;

import standin.Server;

public final class SkillHelper {
	private SkillHelper() {
	}

	public static List<LivingEntity> getLivingEntitiesInRadius(LivingEntity center, double radius) {
		List<LivingEntity> out = new ArrayList<LivingEntity>();
		Location c = center.getLocation();
		for (Entity e : Server.require().entities()) {
			if (e != center && e instanceof LivingEntity && !e.isDead() && e.getWorld() == c.getWorld()
					&& e.getLocation().distanceSquared(c) <= radius * radius) {
				out.add((LivingEntity) e);
			}
		}
		return out;
	}

	public static List<Player> getPlayersInRadius(LivingEntity center, double radius) {
		List<Player> out = new ArrayList<Player>();
		for (LivingEntity e : getLivingEntitiesInRadius(center, radius)) {
			if (e instanceof Player) {
				out.add((Player) e);
			}
		}
		return out;
	}
}
