// Stand-in for the Bukkit API: Entity (a CommandSender, as in 1.12).
package org.bukkit.entity;

import java.util.UUID;

import org.bukkit.Location;
import org.bukkit.World;
import org.bukkit.command.CommandSender;

public interface Entity extends CommandSender {
	UUID getUniqueId();

	World getWorld();

	Location getLocation();

	boolean teleport(Location location);

	boolean isDead();
}
