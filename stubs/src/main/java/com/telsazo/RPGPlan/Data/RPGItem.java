// Stand-in for RPGPlan: an RPG item definition.
package com.telsazo.RPGPlan.Data;

import org.bukkit.inventory.ItemStack;

public class RPGItem {
	private final HandType hand;
	private final boolean unbreakable;
	private final int durability;
	private final boolean showValue;
	private final int value;

	/** value: the worth of one item. */
	public RPGItem(HandType hand, boolean unbreakable, int durability, boolean showValue, int value) {
		this.hand = hand;
		this.unbreakable = unbreakable;
		this.durability = durability;
		this.showValue = showValue;
		this.value = value;
	}

	public HandType getHand() {
		return hand;
	}

	public boolean isUnbreakable() {
		return unbreakable;
	}

	public int getDurability(ItemStack item) {
		return durability;
	}

	public boolean isShowValue() {
		return showValue;
	}

	public int getValue(ItemStack item) {
		return value;
	}
}
