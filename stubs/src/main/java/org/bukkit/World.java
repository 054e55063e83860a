// Stand-in for the Bukkit API: World.
package org.bukkit;

import java.util.Collection;

import org.bukkit.block.Block;
import org.bukkit.entity.Entity;
import org.bukkit.entity.Item;
import org.bukkit.inventory.ItemStack;

public interface World {
	String getName();

	boolean getPVP();

	Block getBlockAt(Location location);

	/** Entities whose bounding box meets the box of these half sizes around the location. */
	Collection<Entity> getNearbyEntities(Location location, double x, double y, double z);

	Item dropItemNaturally(Location location, ItemStack item);
}
