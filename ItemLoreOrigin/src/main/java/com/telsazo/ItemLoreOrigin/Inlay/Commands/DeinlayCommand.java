/*
 * Handles /deinlay for players. It checks that the held item has inlaid gems, copies those gems
 * into a fresh window, and parks the item in tempItemMap under the player's name while the window
 * is open.
 */
package com.telsazo.ItemLoreOrigin.Inlay.Commands;

import com.telsazo.ItemLoreOrigin.Inlay.GUI.HoleGUI;
import com.telsazo.ItemLoreOrigin.Inlay.Listeners.InventoryListeners;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.bukkit.Bukkit;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;

/**
 * /deinlay takes the held item and opens a window with its gems; InventoryListeners gives the
 * item back, without the gems taken out, when the window is closed.
 */
public class DeinlayCommand implements CommandExecutor {
    /**
     * Keyed by player name, and holds an item from the command until it is given back.
     */
    public static Map<String, ItemStack> tempItemMap = new HashMap<>();

    @Override
    public boolean onCommand(CommandSender sender, Command command, String label, String[] args) {
        if (!(sender instanceof Player)) {
            sender.sendMessage("只能以玩家身份执行.");
            return true;
        }
        Player p = (Player) sender;
        ItemStack item = p.getItemInHand();
        if (InventoryListeners.getDeInlayStat(item) != InventoryListeners.InlayStat.Inlayed) {
            p.sendMessage("§c[系统]§a请手持已经镶嵌宝石的装备输入此命令");
            return true;
        }
        List<ItemStack> gems = HoleGUI.getInlay(item);
        Inventory inv = Bukkit.createInventory(null, 36, "§b请取出镶嵌的宝石");
        // Gems fill the slots from 0 onward, in the order of the hole line.
        for (int i = 0; i < gems.size(); i++) {
            inv.setItem(i, gems.get(i));
        }
        // The item is parked before the hand is cleared, so it is held somewhere at every step.
        tempItemMap.put(p.getName(), item);
        p.setItemInHand(null);
        p.openInventory(inv);
        return true;
    }
}
