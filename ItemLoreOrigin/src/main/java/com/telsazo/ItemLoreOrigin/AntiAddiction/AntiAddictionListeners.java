/*
 * Applies the block gain factor when a player breaks a block, and forgets a player's
 * anti-addiction state when they quit. Players absent from the plugin's playerMap are unaffected
 * by either handler.
 */
package com.telsazo.ItemLoreOrigin.AntiAddiction;

import com.telsazo.ItemLoreOrigin.ItemLorePlugin;

import java.util.Random;

import org.bukkit.Material;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.EventPriority;
import org.bukkit.event.Listener;
import org.bukkit.event.block.BlockBreakEvent;
import org.bukkit.event.player.PlayerQuitEvent;

public class AntiAddictionListeners implements Listener {
    private ItemLorePlugin plugin;
    private Random rand;

    public AntiAddictionListeners(ItemLorePlugin plugin) {
        this.rand = new Random();
        this.plugin = plugin;
    }

    @EventHandler
    public void quit(PlayerQuitEvent e) {

        Player p = e.getPlayer();
        if (!this.plugin.playerMap.containsKey(p.getUniqueId())) {
            return;
        }

        this.plugin.playerMap.remove(p.getUniqueId());
    }

    /**
     * Runs at MONITOR priority and skips cancelled events, so it only acts on breaks that other
     * listeners allowed.
     */
    @EventHandler(ignoreCancelled = true, priority = EventPriority.MONITOR)
    public void onBlockBreakEvent(BlockBreakEvent event) {
        Player player = event.getPlayer();

        AntiAddictionEntityPlayer antiPlayer = this.plugin.playerMap.get(player.getUniqueId());
        if (antiPlayer == null) {
            return;
        }

        if (antiPlayer.getBlockGainFactor() < 1) {
            // nextFloat is uniform in [0,1). With a factor of 0.5, about half of breaks replace
            // the block with air; with a factor of 0, nearly every break does.
            if (rand.nextFloat() > antiPlayer.getBlockGainFactor()) {
                event.getBlock().getWorld().getBlockAt(event.getBlock().getLocation()).setType(Material.AIR);
            }
        }
    }
}
