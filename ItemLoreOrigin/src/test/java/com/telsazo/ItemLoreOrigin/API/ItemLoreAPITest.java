/*
 * Checks that ItemLoreAPI.isItemLore accepts lore lines that begin with an attribute keyword, even
 * after a colour code or with a PVE prefix, and rejects other lines.
 */
package com.telsazo.ItemLoreOrigin.API;

import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.telsazo.ItemLoreOrigin.ServerTest;

import org.junit.jupiter.api.Test;

class ItemLoreAPITest extends ServerTest {

    @Test
    void attributeLinesAreItemLoreAndPlainLoreIsNot() {
        assertTrue(ItemLoreAPI.isItemLore("§a攻击力: 10-20"));
        assertTrue(ItemLoreAPI.isItemLore("PVE暴击几率: 5"));
        // An ordinary description line carries no keyword.
        assertFalse(ItemLoreAPI.isItemLore("§7一把普通的剑"));
        // the keyword must begin the line
        assertFalse(ItemLoreAPI.isItemLore("这把剑的攻击力: 10"));
    }
}
