/*
 * Builds a list of LoreOrigin objects, one for each lore line of the item whose keyword matches a
 * registered type. Each such origin is created with no player and initialised from the line with
 * colours stripped. Lines that match no type, or a type missing from originMap, add nothing, and
 * an item without lore gives an empty list.
 */
package com.telsazo.ItemLoreOrigin.Utils;

import cn.Misalia.Library.Utils.ItemUtils;

import com.telsazo.ItemLoreOrigin.Config.Settings;
import com.telsazo.ItemLoreOrigin.ItemLoreData.Origin.LoreOrigin;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.ChatColor;
import org.bukkit.inventory.ItemStack;

public class AttrUtil {

    public static List<LoreOrigin> convertAttribute(ItemStack item) {
        List<LoreOrigin> los = new ArrayList<>();
        if (ItemUtils.isItem(item)) {
            if (ItemUtils.getItemLores(item).size() > 0) {
                List<String> lore = ItemUtils.getItemLores(item);
                for (String s : lore) {
                    LoreOrigin lo = null;
                    String raw = ChatColor.stripColor(s);
                    String loreType = null;
                    for (String type : Settings.I.loreType.keySet()) {
                        // Each type's keyword list must hold at least one entry, or next() throws
                        // NoSuchElementException.
                        List<String> list = Settings.I.loreType.get(type);
                        // only the first keyword of each type is matched
                        String ss = list.iterator().next();
                        // The keyword is checked against the line with its colour codes. When
                        // several types match, the last one in the map's iteration order is used.
                        if (s.contains(ss)) {
                            loreType = type;
                        }
                    }
                    if (loreType != null) {
                        if (LoreOrigin.originMap.containsKey(loreType)) {
                            lo = LoreOrigin.getLoreOrigin(LoreOrigin.originMap.get(loreType), null);
                            if (lo != null) lo.init(raw);
                        }
                    }
                    if (lo != null) {
                        los.add(lo);
                    }
                }
            }
        }
        return los;
    }

}
