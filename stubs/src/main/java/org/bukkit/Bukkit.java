// Stand-in for the Bukkit API: static entry point, answered by the running stand-in server.
package org.bukkit;

import java.util.Collection;
import java.util.UUID;

import org.bukkit.entity.Player;
import org.bukkit.event.inventory.InventoryType;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.InventoryHolder;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.ServicesManager;
import org.bukkit.scheduler.BukkitScheduler;

import standin.InventoryImpl;
import standin.Server;

public final class Bukkit {
	private Bukkit() {
	}

	public static String getBukkitVersion() {
		return Server.VERSION;
	}

	public static BukkitScheduler getScheduler() {
		return Server.require().scheduler;
	}

	public static PluginManager getPluginManager() {
		return Server.require().pluginManager;
	}

	public static ServicesManager getServicesManager() {
		return Server.require().services;
	}

	public static Collection<? extends Player> getOnlinePlayers() {
		return Server.require().onlinePlayers();
	}

	public static Player getPlayer(UUID id) {
		for (Player p : Server.require().onlinePlayers()) {
			if (p.getUniqueId().equals(id)) {
				return p;
			}
		}
		return null;
	}

	public static Player getPlayer(String name) {
		return Server.require().online(name);
	}

	public static Inventory createInventory(InventoryHolder owner, int size, String title) {
		if (size <= 0 || size % 9 != 0) {
			throw new IllegalArgumentException("size must be a multiple of 9: " + size);
		}
		// The owner argument is dropped here, unlike Bukkit, where the new inventory's getHolder()
		// returns it.
		return new InventoryImpl(InventoryType.CHEST, size, title);
	}
}
