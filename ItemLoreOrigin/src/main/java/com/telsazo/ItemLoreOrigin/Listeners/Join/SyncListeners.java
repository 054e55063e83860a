/*
 * Records each joining player's maximum health under their name in TickManager.originHealthMap, at
 * the highest priority, so that the quit handler in PlayerListeners can later restore it.
 */
package com.telsazo.ItemLoreOrigin.Listeners.Join;

import com.telsazo.ItemLoreOrigin.ItemLoreData.TickManager;

import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.EventPriority;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerJoinEvent;

public class SyncListeners implements Listener {

    @EventHandler(priority = EventPriority.HIGHEST)
    public void join(PlayerJoinEvent e) {
        Player p = e.getPlayer();
        TickManager.originHealthMap.put(p.getName(), p.getMaxHealth());
    }
}
