// Stand-in for the Bukkit API: a block of the world.
package org.bukkit.block;

import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.World;

public interface Block {
	World getWorld();

	Location getLocation();

	void setType(Material type);

	boolean isLiquid();

	boolean isEmpty();
}
