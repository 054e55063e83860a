/*
 * Handles the inlay command for players. With no arguments it opens the hole-punching inventory
 * built by HoleGUI. Operators can also use four subcommands. "lore" appends the configured inlay
 * marker to the held item's lore. "get" copies a stored gem from InlayData.inlayMap into the
 * inventory, and "set" writes a sample gem entry under the config's Inlay section. "load" calls
 * the plugin's inlay loader. Every path returns true, so Bukkit never prints the command's usage
 * text.
 */
package com.telsazo.ItemLoreOrigin.Inlay.Commands;

import com.telsazo.ItemLoreOrigin.Inlay.Conifg.InlaySettings;
import com.telsazo.ItemLoreOrigin.Inlay.Data.InlayData;
import com.telsazo.ItemLoreOrigin.Inlay.GUI.HoleGUI;
import com.telsazo.ItemLoreOrigin.ItemLorePlugin;
import com.telsazo.ItemLoreOrigin.Utils.ItemMaker;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.bukkit.Material;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.configuration.ConfigurationSection;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;

public class InlayCommand implements CommandExecutor {

    @SuppressWarnings("deprecation") 
	@Override
    public boolean onCommand(CommandSender sender, Command command, String label, String[] args) {
        // Non-player senders only get a console line, since every branch needs a player and their
        // inventory.
        if (!(sender instanceof Player)){
        	System.out.println("只能以玩家身份执行.");
        	return true;
        }
        Player p = (Player)sender;
        if(args.length==0){
        	p.openInventory(HoleGUI.makeHole());
        }

        else if(p.isOp()){
            // Unknown subcommands print the help lines; the checks below then all fail, so nothing
            // else runs.
            if(!args[0].equals("lore")&&!args[0].equals("get")&&!args[0].equals("set")&&!args[0].equals("load")) {
                p.sendMessage("§c/xq lore                       §a添加打孔标记到手上的装备中");
                p.sendMessage("§c/xq get [宝石名]               §a取出相应的宝石");
                p.sendMessage("§c/xq set [宝石名]               §a将手上物品放置宝石示例到存档中");
                p.sendMessage("§c/xq load                       §a载入宝石存档");
            }
            // Each subcommand also needs an exact argument count, so "lore x" or "get" alone
            // matches nothing and is silently ignored.
            if(args[0].equals("lore")&&args.length==1){
                if(p.getItemInHand()==null||p.getItemInHand().getType()==Material.AIR){
                    p.sendMessage("§c[系统]§a请手持装备输入此命令");
                    return true;
                }else {
                    ItemStack item = p.getItemInHand();
                    ItemMeta meta = item.getItemMeta();
                    List<String> lore = new ArrayList<>();
                    // A fresh list is used when the item has no lore, so the marker can still be
                    // appended.
                    if(meta.hasLore())
                        lore = meta.getLore();
                    // Checking for the marker first keeps repeated runs from adding it twice.
                    if(lore.contains(InlaySettings.I.canInlayLore)){
                        p.sendMessage("§c[系统]§a该装备已经有打孔标记!");
                        return true;
                    }
                    lore.add(InlaySettings.I.canInlayLore);
                    meta.setLore(lore);
                    item.setItemMeta(meta);
                    p.sendMessage("§c[系统]§a添加打孔标记成功");
                }
            }
            if(args[0].equals("get")&&args.length==2){
                String raw = args[1];
                if(InlayData.inlayMap.containsKey(raw)){
                    // addItem returns the stacks that did not fit; each one is dropped at the
                    // player's location, so a full inventory loses nothing.
                    for(ItemStack left : p.getInventory().addItem(InlayData.inlayMap.get(raw).getItem()).values())
                        p.getWorld().dropItemNaturally(p.getLocation(), left);
                    p.sendMessage("§c[系统]§a已经复制该宝石到你的背包中");
                }else{
                    p.sendMessage("§c[系统]§a该宝石不存在");
                }
            }
            if(args[0].equals("set")&&args.length==2){
                String raw = args[1];
                // Gem names are keys of inlayMap, so a loaded name is refused rather than
                // overwritten.
                if(InlayData.inlayMap.containsKey(raw)){
                    p.sendMessage("§c[系统]§a该宝石名已经存在");
                    return true;
                }
                if(p.getItemInHand()==null||p.getItemInHand().getType()==Material.AIR){
                    p.sendMessage("§c[系统]§a请将你需要设置的宝石类型拿在手上");
                    return true;
                }
                ItemStack item = p.getItemInHand().clone();
                ConfigurationSection cs = ItemLorePlugin.instance.getConfig();
                ConfigurationSection inlay = cs.getConfigurationSection("Inlay");
                int id = 0;
                // Picks the lowest unused numeric key from 0 to 999; for example, with sections 0,
                // 1 and 3 present, id becomes 2.
                for(int count = 0;count<1000;count++){
                    if(!inlay.contains(String.valueOf(count))){
                        id = count;
                        break;
                    }
                }
                ConfigurationSection itcs = inlay.createSection(String.valueOf(id));
                itcs.set("name",raw);
                // The held item was cloned, so the item in hand stays unchanged; the display name,
                // lore, mark and loreorigin values are fixed sample text.
                itcs.set("item", ItemMaker.create(item,"宝石示例物品",new String[]{"第一行lore","第二行lore"}));
                itcs.set("mark","\t§c○");
                List<String> list = Arrays.asList("攻击力: +100","护甲值: +20");
                itcs.set("loreorigin",list);
                // Only the config is saved here; inlayMap is not updated, so "get" cannot find
                // this name yet.
                ItemLorePlugin.instance.saveConfig();
                p.sendMessage("§c[系统]§a保存宝石示例成功,名称"+raw);
                return true;
            }
            if(args[0].equals("load")&&args.length==1){
                ItemLorePlugin.inlay.load();
                p.sendMessage("§c[系统]§a载入宝石存档成功");
            }
        }
        return true;
    }
}
