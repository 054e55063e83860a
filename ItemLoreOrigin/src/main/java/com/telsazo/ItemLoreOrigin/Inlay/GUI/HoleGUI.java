/*
 * Builds the three-row window used to punch holes and inlay gems. It also reads an item's inlaid
 * gems back from its lore, using the hole-line prefix of InlaySettings and the gem marks in
 * InlayData.inlayMap.
 */
package com.telsazo.ItemLoreOrigin.Inlay.GUI;

import com.telsazo.ItemLoreOrigin.Inlay.Conifg.InlaySettings;
import com.telsazo.ItemLoreOrigin.Inlay.Data.InlayData;
import com.telsazo.ItemLoreOrigin.Utils.ItemMaker;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.Bukkit;
import org.bukkit.Material;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;

public class HoleGUI {

    /**
     * The punch and inlay window: equipment in slot 10, punch material or gem in 13, confirm at
     * 16, filler elsewhere.
     */
    public static Inventory makeHole() {
        Inventory inv = Bukkit.createInventory(null, 27, "§c请进行打孔装备或镶嵌宝石");
        ItemStack glass = ItemMaker.create(new ItemStack(Material.STAINED_GLASS_PANE), "§7", new String[0]);
        for (int i = 0; i < inv.getSize(); i++) {
            // Slots 10 and 13 stay empty for the player's items. Slot 16 gets glass here, which
            // the anvil then overwrites.
            if (i != 10 && i != 13) {
                inv.setItem(i, glass);
            }
        }
        inv.setItem(16, ItemMaker.create(new ItemStack(Material.ANVIL), "§a确认打孔或镶嵌", new String[]{"§7左边放装备,中间放打孔材料或宝石"}));
        return inv;
    }

    /**
     * The gems inlaid in the item, one per gem mark of its hole line, in the order of the line.
     */
    public static List<ItemStack> getInlay(ItemStack item) {
        List<ItemStack> list = new ArrayList<>();
        if (!item.hasItemMeta() || !item.getItemMeta().hasLore()) {
            return list;
        }
        for (String s : item.getItemMeta().getLore()) {
            // Only the first line starting with the prefix is read, because of the return after
            // its scan.
            if (!s.startsWith(InlaySettings.I.lorePrefix)) {
                continue;
            }
            int i = InlaySettings.I.lorePrefix.length();
            while (i < s.length()) {
                InlayData gem = null;
                for (InlayData id : InlayData.inlayMap.values()) {
                    // Every gem is tried at each position, so when two marks match there, the last
                    // one in the map's iteration order wins.
                    if (s.startsWith(id.getMark(), i)) {
                        gem = id;
                    }
                }
                if (gem == null) {
                    // Text that starts no mark, such as an empty-hole mark, is stepped over one
                    // character at a time. With marks [A] and [B], a tail of [A]x[B] yields A's
                    // item and then B's.
                    i++;
                } else {
                    list.add(gem.getItem());
                    i += gem.getMark().length();
                }
            }
            return list;
        }
        return list;
    }
}
