/*
 * Pushes a player's combined item lore data to their client as JSON when they join, when they
 * close their own inventory view, and one tick after they click an armour or off-hand slot there.
 * getAllLoreOriginJson builds one ItemLoreManager per item from ValidItem and fires
 * ItemLoreStatusEvent before AttributeUtil merges the managers. It keeps each non-null JSON
 * result, and sendData wraps that array and sends it to a receiver that may be a different player.
 */
package com.telsazo.ItemLoreOrigin.Listeners;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.telsazo.ItemLoreOrigin.Event.ItemLoreStatusEvent;
import com.telsazo.ItemLoreOrigin.ItemLoreData.ItemLoreManager;
import com.telsazo.ItemLoreOrigin.ItemLoreData.Origin.LoreOrigin;
import com.telsazo.ItemLoreOrigin.ItemLorePlugin;
import com.telsazo.ItemLoreOrigin.Utils.AttributeUtil;
import com.telsazo.ItemLoreOrigin.Utils.ValidItem;
import com.telsazo.PlayerSync.Event.PlayerJoinedEvent;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.Bukkit;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.event.inventory.InventoryCloseEvent;
import org.bukkit.event.inventory.InventoryType;
import org.bukkit.inventory.ItemStack;

public class OnPlayerOpenInventory implements Listener {
	@EventHandler
	public void joined(PlayerJoinedEvent e) {
		sendData(e.getPlayer(), e.getPlayer(), false);
	}
	
	@EventHandler
	public void openInv(InventoryCloseEvent e) {
		if (!(e.getPlayer() instanceof Player))
			return;
		Player p = (Player) e.getPlayer();
		// CRAFTING is the type of the player's own inventory view, so chests and other windows are
		// ignored.
		if (e.getInventory().getType() != InventoryType.CRAFTING)
			return;
		sendData(p, p, false);
	}
	@EventHandler
	public void click(InventoryClickEvent e) {
		if (!(e.getWhoClicked() instanceof Player))
			return;
		Player p = (Player) e.getWhoClicked();
		if (e.getInventory().getType() != InventoryType.CRAFTING)
			return;
		int slot = e.getRawSlot();
		// In the player's own inventory view, raw slots 5 to 8 are armour slots and 45 is the
		// off-hand, so only these clicks resend the data, a tick later when the click has moved the item.
		if (slot == 5 || slot == 6 || slot == 7 || slot == 8 || slot == 45) {
			Bukkit.getScheduler().runTaskLater(ItemLorePlugin.instance, new Runnable() {
				public void run() {
					sendData(p, p, false);
				}
			}, 1L);
		}
	}
	/**
	 * pdata is the player whose items are read and sender is the player who receives the data.
	 * When other is true the key "other" is used instead of "player", so one player's gear can be
	 * shown to someone else.
	 */
	public static void sendData(Player pdata, Player sender, boolean other) {
		JsonObject job = new JsonObject();
		if (other)
			job.add("other", getAllLoreOriginJson(pdata));
		else
			job.add("player", getAllLoreOriginJson(pdata));
		ItemLorePlugin.clientHnadler.send(sender, job);
	}

	public static JsonArray getAllLoreOriginJson(Player p) {
		JsonArray array = new JsonArray();
		List<ItemStack> itemList = ValidItem.getValidItem(p, false);
		List<ItemLoreManager> ilmList = new ArrayList<ItemLoreManager>();
		for (ItemStack item : itemList) {
			ItemLoreManager ilm = new ItemLoreManager(p);
			ilm.initLoreData(item);
			ilmList.add(ilm);
		}
		// Fired before the merge, so listeners see the same manager list that AttributeUtil reads
		// next.
		ItemLoreStatusEvent event = new ItemLoreStatusEvent(p, ilmList);
		Bukkit.getPluginManager().callEvent(event);
		List<LoreOrigin> lMap = AttributeUtil.getAttrib(p, ilmList);
		// Null entries and entries without JSON are skipped, so the array can be shorter than the
		// item list, or empty.
		for (int i = 0; i < lMap.size(); i++) {
			if (lMap.get(i) != null) {
				LoreOrigin lo = lMap.get(i);
				if (lo.getJson() != null) {
					array.add(lo.getJson());
				}
			}
		}
		return array;
	}
}
