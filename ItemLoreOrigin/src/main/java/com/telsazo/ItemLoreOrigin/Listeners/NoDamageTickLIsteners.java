/*
 * Throttles damage dealt by players: a hit that lands within tick*50 milliseconds of that player's
 * previous recorded hit is cancelled. The player's client is then sent the remaining wait as a
 * NoDamageTick message through the plugin's message hub.
 */
package com.telsazo.ItemLoreOrigin.Listeners;

import com.google.gson.JsonObject;
import com.telsazo.ItemLoreOrigin.ItemLorePlugin;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.EventPriority;
import org.bukkit.event.Listener;
import org.bukkit.event.entity.EntityDamageByEntityEvent;
import org.bukkit.event.entity.EntityDamageEvent;

public class NoDamageTickLIsteners implements Listener {
	public static int tick = 5;
	/**
	 * Last hit time in milliseconds, keyed by the attacker's UUID.
	 */
	public static Map<UUID, Long> damageMap = new HashMap<UUID, Long>();
	@EventHandler(priority = EventPriority.LOWEST)
	public void onDamage(EntityDamageByEntityEvent e) {
		if (!(e.getDamager() instanceof Player))
			return;
		Player p = (Player) e.getDamager();
		if (EntityDamageListeners.leList.contains(p))
			return;
		// Sweep hits are skipped entirely, so they are neither throttled nor recorded.
		if (e.getCause() == EntityDamageEvent.DamageCause.ENTITY_SWEEP_ATTACK)
			return;
		// A player's first hit is only recorded and never cancelled.
		if (!damageMap.containsKey(p.getUniqueId())) {
			damageMap.put(p.getUniqueId(), System.currentTimeMillis());
			return;
		}
		long lastTick = damageMap.get(p.getUniqueId());
		if (System.currentTimeMillis()- lastTick < tick * 50L) {
			// With tick 5 the window is 250 ms, so a hit 100 ms after the last one is cancelled
			// and the client is told 150.
			sendClientData(p,Math.abs((tick*50L) - (System.currentTimeMillis() - lastTick)));
			e.setCancelled(true);
		}
		// This also runs for cancelled hits, so each blocked hit restarts the window.
		damageMap.put(p.getUniqueId(), System.currentTimeMillis());
	}
	private void sendClientData(Player p, long delay) {
		JsonObject data = new JsonObject();
		data.addProperty("delay", delay);
		JsonObject job = new JsonObject();
		job.add("NoDamageTick", data);
		ItemLorePlugin.instance.sendMessageHubMsg(p,job);
	}

}
