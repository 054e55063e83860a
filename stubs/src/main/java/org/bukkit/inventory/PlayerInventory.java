// Stand-in for the Bukkit API: PlayerInventory (slots 0-35, boots 36, leggings 37, chestplate 38, helmet 39, off hand 40).
package org.bukkit.inventory;

public interface PlayerInventory extends Inventory {
	/** boots, leggings, chestplate, helmet; AIR stacks when empty. */
	ItemStack[] getArmorContents();

	ItemStack getHelmet();

	ItemStack getChestplate();

	ItemStack getLeggings();

	ItemStack getBoots();

	ItemStack getItemInOffHand();
}
