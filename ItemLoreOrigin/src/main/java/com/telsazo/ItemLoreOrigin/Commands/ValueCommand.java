/*
 * Handles /isell by opening an empty six-row sell window for the player who ran it. The console
 * only gets a refusal.
 */
package com.telsazo.ItemLoreOrigin.Commands;

import org.bukkit.Bukkit;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

/**
 * /isell opens the sell window; OnPlayerSellMore sells its content when it is closed.
 */
public class ValueCommand implements CommandExecutor {

    @Override
    public boolean onCommand(CommandSender sender, Command command, String label, String[] args) {
        if (!(sender instanceof Player)) {
            sender.sendMessage("只能以玩家身份执行.");
            return true;
        }
        ((Player) sender).openInventory(Bukkit.createInventory(null, 54, "§a请放入你要出售的物品,关闭窗口即可出售"));
        return true;
    }
}
