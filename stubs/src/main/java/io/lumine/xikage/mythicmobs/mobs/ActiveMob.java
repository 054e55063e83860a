// Stand-in for MythicMobs 4: ActiveMob, a living mythic mob with its armour.
package io.lumine.xikage.mythicmobs.mobs;

import org.bukkit.entity.Entity;

public class ActiveMob {
	private final double armor;

	public ActiveMob(Entity entity, double armor) {
		this.armor = armor;
	}

	public double getArmor() {
		return armor;
	}
}
