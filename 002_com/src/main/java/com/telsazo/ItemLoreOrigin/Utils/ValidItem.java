package com.telsazo.ItemLoreOrigin.Utils;

import com.telsazo.ItemLoreOrigin.Config.Settings;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.Material;
import org.bukkit.entity.LivingEntity;
import org.bukkit.entity.Player;
import org.bukkit.inventory.EntityEquipment;
import org.bukkit.inventory.ItemStack;

public class ValidItem {

    /**
     * For players, returns armour and main hand that meet the level requirement, plus an allowed
     * off-hand. The list is never empty. For other entities, returns main hand, off-hand and
     * armour unfiltered.
     */
    public static List<ItemStack> getValidItem(LivingEntity le, boolean tick) {
        List<ItemStack> list = new ArrayList<>();
        if (le instanceof Player) {
            Player p = (Player) le;
            // Set when any armour piece needs a higher level; the tip is sent only when tick is
            // false.
            boolean hasTip = false;
            if (p.getInventory().getArmorContents() != null && p.getInventory().getArmorContents().length > 0) {
                for (int i = 0; i < p.getInventory().getArmorContents().length; i++) {
                    if (p.getInventory().getArmorContents()[i] != null && p.getInventory().getArmorContents()[i].getType() != Material.AIR) {
                        ItemStack item = p.getInventory().getArmorContents()[i];
                        if (LevelFormat.getItemNeedLevel(item) <= p.getLevel()) {
                            list.add(p.getInventory().getArmorContents()[i]);
                        }else {
                            hasTip=true;
                        }
                    }
                }
            }
            if (ItemInHand.getItem(p) != null && LevelFormat.getItemNeedLevel(ItemInHand.getItem(p)) <= p.getLevel()) {
                list.add(ItemInHand.getItem(p));
            }
            // off-hand is looked up reflectively; servers without it just skip this part
            try {
                ItemStack offHand = (ItemStack) p.getEquipment().getClass().getMethod("getItemInOffHand").invoke(p.getEquipment());
                if (offHand != null && offHand.getType() != Material.AIR) {
                    boolean hasLevel = LevelFormat.getItemNeedLevel(offHand) <= p.getLevel();
                    if(!hasLevel){
                        // This warning is sent whatever tick or the permission is.
                        le.sendMessage("§c[系统] §a该装备等级需求过高属性无法生效,请检查副手栏");
                    }
                    // Holders of this permission never get off-hand attributes.
                    if (!le.hasPermission("ilo.skipcheckoffhand")) {
                        if (hasLevel) {
                            List<String> lore;
                            if (offHand != null && offHand.hasItemMeta() && offHand.getItemMeta().hasLore()) {
                                lore = offHand.getItemMeta().getLore();
                                boolean canLoreAttr = false;
                                for (String flag : Settings.I.allowOffHand) {
                                    // List.contains needs a whole lore line equal to the flag,
                                    // colour codes included, not a substring.
                                    if (lore.contains(flag)) {
                                        canLoreAttr = true;
                                        break;
                                    }
                                }
                                if (canLoreAttr) {
                                    list.add(offHand);
                                } else {
                                    String msg = "§c[系统] §a你的副手武器不正确属性无法生效,请检查副手栏";
                                    msg = msg.replaceAll("&", "§");
                                    le.sendMessage(msg);
                                }
                            }
                        }
                    }
                }
            } catch (Exception e) {
            }
            if (!tick) {
                if (hasTip) {
                    p.sendMessage(Settings.I.Lang.get("LevelTooHighMessage"));
                }
            }
            // An AIR placeholder keeps callers from getting an empty list.
            if (list.size() == 0) {
                list.add(new ItemStack(Material.AIR));
            }
            return list;
        } else {
            EntityEquipment ee = le.getEquipment();
            ItemStack mainHand = ee.getItemInHand();
            list.add(mainHand);
            try {
                // Servers without an off-hand method throw here, and the off-hand is left out.
                ItemStack offHand = (ItemStack) ee.getClass().getMethod("getItemInOffHand").invoke(ee);
                list.add(offHand);
            } catch (Exception e) {
            }
            // Nothing is level-checked for non-players.
            for (ItemStack item : ee.getArmorContents()) {
                list.add(item);
            }
            return list;
        }
    }
}
