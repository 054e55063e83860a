// Stand-in for the cn.Misalia library: ItemUtils.
package cn.Misalia.Library.Utils;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.Material;
import org.bukkit.inventory.ItemStack;

public final class ItemUtils {
	private ItemUtils() {
	}

	public static boolean isItem(ItemStack item) {
		return item != null && item.getType() != Material.AIR;
	}

	/** The lore, or an empty list. */
	public static List<String> getItemLores(ItemStack item) {
		if (isItem(item) && item.hasItemMeta() && item.getItemMeta().hasLore()) {
			return item.getItemMeta().getLore();
		}
		return new ArrayList<String>();
	}
}
