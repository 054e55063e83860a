// Stand-in server (host): EntityEquipment over the slots of an inventory; empty slots read as AIR stacks.
package standin;

import org.bukkit.Material;
import org.bukkit.inventory.EntityEquipment;
import org.bukkit.inventory.ItemStack;

public class EquipmentImpl implements EntityEquipment {
	/** Slot names of the host verbs, in the order of the index arguments. */
	public static final String[] SLOTS = {"hand", "offhand", "head", "chest", "legs", "feet"};
	private final InventoryImpl inv;
	private final int[] index;

	public EquipmentImpl(InventoryImpl inv, int hand, int off, int head, int chest, int legs, int feet) {
		this.inv = inv;
		this.index = new int[] {hand, off, head, chest, legs, feet};
	}

	/** The inventory index of a slot name of SLOTS, or -1. */
	public int indexOf(String slot) {
		for (int i = 0; i < SLOTS.length; i++) {
			if (SLOTS[i].equalsIgnoreCase(slot)) {
				return index[i];
			}
		}
		return -1;
	}

	public void set(String slot, ItemStack item) {
		inv.setItem(indexOf(slot), item);
	}

	private ItemStack at(int i) {
		ItemStack it = inv.getItem(index[i]);
		return it == null ? new ItemStack(Material.AIR) : it;
	}

	@Override
	public ItemStack[] getArmorContents() {
		return new ItemStack[] {at(5), at(4), at(3), at(2)};
	}

	@Override
	public ItemStack getItemInHand() {
		return at(0);
	}

	@Override
	public ItemStack getItemInMainHand() {
		return at(0);
	}

	@Override
	public ItemStack getItemInOffHand() {
		return at(1);
	}

	@Override
	public ItemStack getHelmet() {
		return at(2);
	}

	@Override
	public ItemStack getChestplate() {
		return at(3);
	}

	@Override
	public ItemStack getLeggings() {
		return at(4);
	}

	@Override
	public ItemStack getBoots() {
		return at(5);
	}
}
