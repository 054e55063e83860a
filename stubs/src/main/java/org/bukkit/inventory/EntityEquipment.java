// Stand-in for the Bukkit API: EntityEquipment; empty slots are AIR stacks.
package org.bukkit.inventory;

public interface EntityEquipment {
	ItemStack[] getArmorContents();

	@Deprecated
	ItemStack getItemInHand();

	ItemStack getItemInMainHand();

	ItemStack getItemInOffHand();

	ItemStack getHelmet();

	ItemStack getChestplate();

	ItemStack getLeggings();

	ItemStack getBoots();
}
