// Stand-in for the Bukkit API: Inventory; empty slots are null.
package org.bukkit.inventory;

import java.util.HashMap;

import org.bukkit.event.inventory.InventoryType;

public interface Inventory {
	String getTitle();

	int getSize();

	InventoryType getType();

	ItemStack getItem(int index);

	void setItem(int index, ItemStack item);

	void clear();

	ItemStack[] getContents();

	/** Returns what did not fit, by argument index. */
	HashMap<Integer, ItemStack> addItem(ItemStack... items);

	/** Returns what was not found, by argument index. */
	HashMap<Integer, ItemStack> removeItem(ItemStack... items);
}
