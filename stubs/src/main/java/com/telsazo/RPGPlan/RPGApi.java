// Stand-in for RPGPlan: the API and item manager: a registry of RPG items, empty until register() fills it.
package com.telsazo.RPGPlan;

import com.telsazo.RPGPlan.Data.RPGItem;

import java.util.LinkedHashMap;
import java.util.Map;

import org.bukkit.inventory.ItemStack;

public class RPGApi {
	private final Map<ItemStack, RPGItem> items = new LinkedHashMap<ItemStack, RPGItem>();
	private boolean fakeUnbreakable;

	/** Items like this one (same type and meta, any amount) are that RPG item. */
	public void register(ItemStack item, RPGItem rpgItem) {
		ItemStack key = item.clone();
		key.setAmount(1);
		items.put(key, rpgItem);
	}

	public boolean isRPGItem(ItemStack item) {
		return getRPGItem(item) != null;
	}

	public RPGItem getRPGItem(ItemStack item) {
		for (Map.Entry<ItemStack, RPGItem> e : items.entrySet()) {
			if (e.getKey().isSimilar(item)) {
				return e.getValue();
			}
		}
		return null;
	}

	public boolean isEnableFakeUnbreakable() {
		return fakeUnbreakable;
	}

	public void setEnableFakeUnbreakable(boolean on) {
		fakeUnbreakable = on;
	}
}
