// Stand-in for the Bukkit API: InventoryType (CRAFTING is the player's own inventory view).
package org.bukkit.event.inventory;

public enum InventoryType {
	CHEST, PLAYER, CRAFTING
}
