/*
 * Registers two attribute models on the plugin and checks that a /ilo scan adds their origins to
 * the totals of every item scanned. The first model only returns a 暴击几率: 5 origin; the second asks
 * for equip data, receives a copy of each item's origins through setCopyOrigins, and records the
 * entity name and those origin names in seen. With a sword and a chestplate scanned, each model's
 * value is counted twice: 5 becomes 10% and 3 becomes 6%. The model maps are static, so they are
 * cleared after each test.
 */
package com.telsazo.ItemLoreOrigin.ItemLoreData;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.telsazo.ItemLoreOrigin.ItemLoreData.Origin.LoreOrigin;
import com.telsazo.ItemLoreOrigin.ItemLoreData.Origin.OriginCritChance;
import com.telsazo.ItemLoreOrigin.ItemLoreData.Origin.OriginDodge;
import com.telsazo.ItemLoreOrigin.ServerTest;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.TreeSet;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

class AttributeModelTest extends ServerTest {

    @AfterEach
    void unregister() {
        // Both maps are static on ItemLoreManager; without clearing them, the models would stay
        // registered for later tests.
        ItemLoreManager.skipModelMaps.clear();
        ItemLoreManager.equipModelMaps.clear();
    }

    /**
     * Initialises the origin from a lore line and wraps it as the only element of the list a model
     * returns.
     */
    static List<LoreOrigin> origin(LoreOrigin lo, String line) {
        lo.init(line);
        return Collections.singletonList(lo);
    }

    @Test
    void skipAndEquipModelsAddToEveryItemOfAScan() throws Exception {
        List<String> seen = new ArrayList<>();
        ItemLoreManager.registerAttributeModel(server.plugin("ItemLoreOrigin"), new AbstractAttributeModel() {
            public List<LoreOrigin> getOrigins() {
                return origin(new OriginCritChance(), "暴击几率: 5");
            }
        });
        ItemLoreManager.registerAttributeModel(server.plugin("ItemLoreOrigin"), new AbstractAttributeModel() {
            // Set through setCopyOrigins and read in getOrigins, so it holds the origins of the
            // item being scanned.
            List<LoreOrigin> copy;

            public void setCopyOrigins(List<LoreOrigin> copy) {
                this.copy = copy;
            }

            public boolean needEquipData() {
                return true;
            }

            public List<LoreOrigin> getOrigins() {
                StringBuilder names = new StringBuilder(getEntity().getName());
                copy.forEach(lo -> names.append(' ').append(lo.getName()));
                seen.add(names.toString());
                return origin(new OriginDodge(), "闪避几率: 3");
            }
        });
        // the first scan of a player only records him
        run("join Steve", "give Steve DIAMOND_SWORD 1 攻击力: 10", "equip Steve chest DIAMOND_CHESTPLATE 护甲值: 2", "Steve: /ilo");
        Thread.sleep(5);
        // Drops whatever the first scan recorded, so only the second scan's calls are compared.
        seen.clear();
        List<String> out = run("Steve: /ilo");
        assertTrue(out.contains("[Steve] §a暴击几率:§c§l10%"), out::toString);
        assertTrue(out.contains("[Steve] §a闪避几率:§c§l6%"), out::toString);
        // Compared as sets because the order in which the two items are scanned is not fixed; each
        // entry shows the skip model's CritChance plus that item's own origin.
        assertEquals(new TreeSet<>(Arrays.asList("Steve CritChance Attack", "Steve CritChance Armor")), new TreeSet<>(seen));
    }
}
