// Stand-in for MythicMobs 4: BukkitPlayer.
package io.lumine.xikage.mythicmobs.adapters.bukkit;

import org.bukkit.entity.Player;

public class BukkitPlayer extends BukkitEntity {
	public BukkitPlayer(Player player) {
		super(player);
	}
}
