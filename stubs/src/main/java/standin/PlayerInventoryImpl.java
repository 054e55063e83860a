// Stand-in server (host): a player's inventory, 41 slots: 0-35 (0-8 the hotbar, 0 held), 36-39 armour, 40 off hand.
package standin;

import org.bukkit.event.inventory.InventoryType;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.PlayerInventory;

public class PlayerInventoryImpl extends InventoryImpl implements PlayerInventory {
	/**
	 * The main hand is always slot 0 in this stub, unlike Bukkit, where it follows the held hotbar
	 * slot.
	 */
	final EquipmentImpl equipment = new EquipmentImpl(this, 0, 40, 39, 38, 37, 36);

	public PlayerInventoryImpl(String owner) {
		super(InventoryType.PLAYER, 41, owner, 36);
	}

	@Override
	public ItemStack[] getArmorContents() {
		return equipment.getArmorContents();
	}

	@Override
	public ItemStack getHelmet() {
		return equipment.getHelmet();
	}

	@Override
	public ItemStack getChestplate() {
		return equipment.getChestplate();
	}

	@Override
	public ItemStack getLeggings() {
		return equipment.getLeggings();
	}

	@Override
	public ItemStack getBoots() {
		return equipment.getBoots();
	}

	@Override
	public ItemStack getItemInOffHand() {
		return equipment.getItemInOffHand();
	}
}
