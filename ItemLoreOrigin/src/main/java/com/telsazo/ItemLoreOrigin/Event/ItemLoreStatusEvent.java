package com.telsazo.ItemLoreOrigin.Event;

import com.telsazo.ItemLoreOrigin.ItemLoreData.ItemLoreManager;

import java.util.List;

import org.bukkit.entity.Player;
import org.bukkit.event.Event;
import org.bukkit.event.HandlerList;

/**
 * Fired with a player's per-item lore managers before their totals are taken, so listeners of
 * other plugins can change the managers first.
 */
public class ItemLoreStatusEvent extends Event {
    private static final HandlerList handlers = new HandlerList();
    private Player player;
    private List<ItemLoreManager> ilmList;

    public ItemLoreStatusEvent(Player player, List<ItemLoreManager> ilmList) {
        this.player = player;
        this.ilmList = ilmList;
    }

    public Player getPlayer() {
        return player;
    }

    public List<ItemLoreManager> getIlmList() {
        return ilmList;
    }

    @Override
    public HandlerList getHandlers() {
        return handlers;
    }

    public static HandlerList getHandlerList() {
        return handlers;
    }
}
