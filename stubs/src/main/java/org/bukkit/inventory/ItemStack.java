// Stand-in for the Bukkit API: ItemStack with type, amount and meta (display name, lore).
package org.bukkit.inventory;

import java.util.Objects;

import org.bukkit.Material;
import org.bukkit.inventory.meta.ItemMeta;

import standin.ItemMetaImpl;

public class ItemStack implements Cloneable {
	private Material type;
	private int amount;
	private ItemMetaImpl meta; // null when empty

	public ItemStack(Material type) {
		this(type, 1);
	}

	public ItemStack(Material type, int amount) {
		this.type = type;
		this.amount = amount;
	}

	public Material getType() {
		return type;
	}

	@Deprecated
	public int getTypeId() {
		return type.getId();
	}

	public int getAmount() {
		return amount;
	}

	public void setAmount(int amount) {
		this.amount = amount;
	}

	public boolean hasItemMeta() {
		return meta != null;
	}

	/** A copy of the meta (changes need setItemMeta); null for AIR. */
	public ItemMeta getItemMeta() {
		if (type == Material.AIR) {
			return null;
		}
		return meta == null ? new ItemMetaImpl() : meta.copy();
	}

	public boolean setItemMeta(ItemMeta itemMeta) {
		ItemMetaImpl m = itemMeta == null ? null : ((ItemMetaImpl) itemMeta).copy();
		meta = m == null || m.isEmpty() ? null : m;
		return true;
	}

	/** Same type and meta, whatever the amounts. */
	public boolean isSimilar(ItemStack o) {
		return o != null && type == o.type && Objects.equals(meta, o.meta);
	}

	@Override
	public ItemStack clone() {
		ItemStack c = new ItemStack(type, amount);
		c.meta = meta == null ? null : meta.copy();
		return c;
	}

	@Override
	public boolean equals(Object o) {
		return o instanceof ItemStack && isSimilar((ItemStack) o) && amount == ((ItemStack) o).amount;
	}

	@Override
	public int hashCode() {
		return Objects.hash(type, amount, meta);
	}

	@Override
	public String toString() {
		return "ItemStack{" + type + " x " + amount + (meta == null ? "" : ", " + meta) + "}";
	}
}
