/*
 * Gets and sets the item in the player's hand. Both branches of the highVer check make the same
 * getItemInHand or setItemInHand call, so the flag does not change the result.
 */
package com.telsazo.ItemLoreOrigin.Utils;

import com.telsazo.ItemLoreOrigin.ItemLorePlugin;

import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;

public class ItemInHand {
    public static ItemStack getItem(Player p) {
        if (ItemLorePlugin.highVer) {
            return p.getItemInHand();
        } else {
            return p.getItemInHand();
        }
    }

    public static void setItem(Player p, ItemStack item) {
        if (ItemLorePlugin.highVer) {
            p.setItemInHand(item);
        } else {
            p.setItemInHand(item);
        }
    }
}
