/*
 * Decides whether a lore line belongs to a configured lore type that also parses into an
 * attribute. It uses the type keyword lists in Settings and the LoreOrigin format parser.
 */
package com.telsazo.ItemLoreOrigin.API;

import com.telsazo.ItemLoreOrigin.Config.Settings;
import com.telsazo.ItemLoreOrigin.ItemLoreData.Origin.LoreOrigin;

import java.util.List;

import net.md_5.bungee.api.ChatColor;

public class ItemLoreAPI {

    public static boolean isItemLore(String lore){
        lore = ChatColor.stripColor(lore);
        String loreType = null;
        // Colour codes are already stripped, so keywords match plain text. If keywords of several
        // types match, the type scanned last wins, because loreType keeps being overwritten.
        for(String type : Settings.I.loreType.keySet()){
            List<String> list = Settings.I.loreType.get(type);
            for(String s : list){
                if(lore.contains(s)){
                    loreType = type;
                }
            }
        }
        if(loreType != null) {
            LoreOrigin lo = LoreOrigin.getLoreOrigin(LoreOrigin.originMap.get(loreType),null);
            LoreOrigin.FormatData fd = LoreOrigin.getStaticFormatLore(lo,loreType,lore);
            if(fd != null && fd.att != null){
                return true;
            }
        }
        return false;
    }

}
