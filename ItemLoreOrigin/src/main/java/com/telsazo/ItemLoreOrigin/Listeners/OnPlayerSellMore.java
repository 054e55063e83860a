/*
 * Turns a chest window into a sell box. Closing the sell window pays the player through Vault for
 * each priced stack and reopens any unpriced items in a second window, and closing that second
 * window hands its contents back. getValue prices a stack from RPGPlan data when that is enabled,
 * and otherwise from its lore.
 */
package com.telsazo.ItemLoreOrigin.Listeners;

import com.telsazo.ItemLoreOrigin.Config.Settings;
import com.telsazo.ItemLoreOrigin.ItemLorePlugin;
import com.telsazo.ItemLoreOrigin.Utils.ValueFormat;
import com.telsazo.RPGPlan.Data.RPGItem;
import com.telsazo.RPGPlan.RPGMain;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.Bukkit;
import org.bukkit.Material;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.inventory.InventoryCloseEvent;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;

public class OnPlayerSellMore implements Listener {
	@EventHandler
	public void onCloseInv(InventoryCloseEvent e) {
		Inventory inv = e.getInventory();
		Player p = (Player) e.getPlayer();
		// Closing the window with this title gives back everything still in it; what does not fit is
		// dropped at the player's feet.
		if (inv.getTitle().equals("§a请取出无法出售的物品")) {
			for (int i = 0; i < inv.getSize(); i++) {
				if (inv.getItem(i) != null && inv.getItem(i).getType() != Material.AIR) {
					for (ItemStack left : p.getInventory().addItem(inv.getItem(i)).values())
						p.getWorld().dropItemNaturally(p.getLocation(), left);
				}
			}
		} else if (inv.getTitle().equals("§a请放入你要出售的物品,关闭窗口即可出售")) {
			// Unpriced items, copied here and placed into the second window below.
			List<ItemStack> list = new ArrayList<ItemStack>();
			int total = 0;
			int amount = 0;
			for (int i = 0; i < inv.getSize(); i++) {
				if (inv.getItem(i) == null || inv.getItem(i).getType() == Material.AIR)
					continue;
				ItemStack item = inv.getItem(i);
				int value = getValue(item);
				if (value <= 0) {
					list.add(item.clone());
				} else {
					// The price is per item while amount counts stacks: a slot of 3 items worth 10
					// each adds 30 to total and 1 to amount.
					total += value * item.getAmount();
					amount++;
				}
			}
			ItemLorePlugin.vault.depositPlayer(p, total);
			p.sendMessage("§c[系统]§a你总共出售了§c§l" + amount + "个§a物品获得了§b§l" + total + "金币");
			if (list.size() == 0)
				return;
			final Inventory open = Bukkit.createInventory(null, 54, "§a请取出无法出售的物品");
			for (ItemStack item : list) {
				open.addItem(item);
			}
			// The second window opens 10 ticks later rather than inside the close handler, so it
			// opens only after this close has finished.
			Bukkit.getScheduler().runTaskLater(ItemLorePlugin.instance, new Runnable() {
				public void run() {
					p.openInventory(open);
				}
			}, 10);
		}
	}

	public int getValue(ItemStack item) {
		// RPGPlan values take priority when they are enabled and shown; an RPG item with showValue
		// off falls back to its lore.
		if (Settings.I.enableRPGPlanValue && RPGMain.instance.getRPGManager().isRPGItem(item)) {
			RPGItem ri = RPGMain.instance.getRPGManager().getRPGItem(item);
			if (ri.isShowValue()) {
				return ri.getValue(item);
			}
		}
		if (item.hasItemMeta()) {
			ItemMeta meta = item.getItemMeta();
			if (meta.hasLore()) {
				List<String> lore = meta.getLore();
				int value = ValueFormat.getValue(lore);
				if (value > 0)
					return value;
			}
		}
		// A result of -1, like any price of 0 or below, makes onCloseInv treat the item as
		// unsellable.
		return -1;
	}
}
