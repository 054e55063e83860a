package com.telsazo.ItemLoreOrigin.Utils;

import com.telsazo.ItemLoreOrigin.Config.Settings;

import java.util.List;

/**
 * Reads the sell value of one item from its lore line of the form Settings.ValueFormat.
 */
public class ValueFormat {

    /**
     * -1 when no lore line carries a value.
     */
    public static int getValue(List<String> lore) {
        return LoreFormat.getFormatNum(lore, Settings.I.ValueFormat, "<value>");
    }
}
