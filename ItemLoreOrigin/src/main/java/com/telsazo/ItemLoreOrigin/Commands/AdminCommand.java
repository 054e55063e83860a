/*
 * Handles /ilo. The reload subcommand rebuilds Settings from config.yml and then reloads the inlay
 * data. Any other use prints the player's lore summary, or shows a non-player the usage of reload.
 * The two getAttrib methods pass straight through to AttributeUtil.getRawAttrib, one with a player
 * and one without.
 */
package com.telsazo.ItemLoreOrigin.Commands;

import com.telsazo.ItemLoreOrigin.Config.ConfigurationLoader;
import com.telsazo.ItemLoreOrigin.Config.Settings;
import com.telsazo.ItemLoreOrigin.ItemLoreData.ItemLoreManager;
import com.telsazo.ItemLoreOrigin.ItemLoreData.Origin.LoreOrigin;
import com.telsazo.ItemLoreOrigin.ItemLoreData.OriginManager;
import com.telsazo.ItemLoreOrigin.ItemLorePlugin;
import com.telsazo.ItemLoreOrigin.Utils.AttributeUtil;
import com.telsazo.ItemLoreOrigin.Utils.MsgUtil;

import java.util.List;
import java.util.Map;

import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

/**
 * /ilo shows a player's attributes; /ilo reload, for ops and the console, reloads the
 * configuration and the gems.
 */
public class AdminCommand implements CommandExecutor {

    @Override
    public boolean onCommand(CommandSender sender, Command command, String label, String[] args) {
        if (args.length > 0 && args[0].equals("reload")) {
            // The console counts as op in Bukkit, so it passes this check, while a player needs
            // op.
            if (!sender.isOp()) {
                sender.sendMessage("§c[系统]§a你没有权限执行此命令");
                return true;
            }
            // Settings is reloaded before the inlay data. Its constructor reassigns Settings.I, so
            // code reading Settings.I after this line sees the new values.
            ConfigurationLoader.loadYamlConfiguration(ItemLorePlugin.instance, Settings.class, true);
            ItemLorePlugin.inlay.load();
            sender.sendMessage("§c[系统]§a配置文件重新载入成功");
            return true;
        }
        // For a non-player, any argument other than reload ends here with the usage line.
        if (!(sender instanceof Player)) {
            sender.sendMessage("§c/ilo reload                     §a重新载入配置文件");
            return true;
        }
        for (String s : MsgUtil.getLoreMsgList((Player) sender)) {
            sender.sendMessage(s);
        }
        return true;
    }

    /**
     * Passes null as the player, for totals not tied to one.
     */
    public static Map<String, LoreOrigin> getAttrib(OriginManager.DamageType dt, List<ItemLoreManager> list) {
        return AttributeUtil.getRawAttrib(null, dt, list);
    }

    public static Map<String, LoreOrigin> getAttrib(Player p, OriginManager.DamageType dt, List<ItemLoreManager> list) {
        return AttributeUtil.getRawAttrib(p, dt, list);
    }
}
