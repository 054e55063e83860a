package com.telsazo.ItemLoreOrigin.Utils;

import com.telsazo.ItemLoreOrigin.Config.Settings;

import org.bukkit.inventory.ItemStack;

/**
 * Reads the level an item needs from its lore line of the form Settings.levelFormat.
 */
public class LevelFormat {

    /**
     * 0 when the item has no such line, no lore or no meta.
     */
    public static int getItemNeedLevel(ItemStack item) {
        if (item == null || !item.hasItemMeta() || !item.getItemMeta().hasLore()) {
            return 0;
        }
        return Math.max(0, LoreFormat.getFormatNum(item.getItemMeta().getLore(), Settings.I.levelFormat, "<level>"));
    }
}
