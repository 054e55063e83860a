package com.telsazo.ItemLoreOrigin.Utils;

import java.util.Arrays;

import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;

public class ItemMaker {

    /**
     * A copy of the item with this display name and lore.
     */
    public static ItemStack create(ItemStack item, String name, String[] lore) {
        ItemStack result = item.clone();
        ItemMeta meta = result.getItemMeta();
        meta.setDisplayName(name);
        meta.setLore(Arrays.asList(lore));
        result.setItemMeta(meta);
        return result;
    }
}
