/*
 * Checks that the plugin starts, writes config.yml with keywords for each of its 46 lore types,
 * and that its repeating task applies a 生命值 line, raising Steve's maximum health from 20 to 30
 * within 40 ticks.
 */
package com.telsazo.ItemLoreOrigin;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.telsazo.ItemLoreOrigin.Config.Settings;
import com.telsazo.ItemLoreOrigin.ItemLoreData.Origin.LoreOrigin;

import java.io.File;

import org.bukkit.Bukkit;
import org.junit.jupiter.api.Test;

class ItemLorePluginTest extends ServerTest {

    @Test
    void startsWritesItsConfigAndRunsTheTickTask() {
        assertTrue(Bukkit.getPluginManager().isPluginEnabled("ItemLoreOrigin"));
        assertTrue(new File(folder, "plugins/ItemLoreOrigin/config.yml").isFile());
        // every registered lore type has its keywords in the written config
        assertEquals(46, LoreOrigin.originMap.size());
        // Every key of the origin map must also be a key of the loaded loreType settings.
        assertTrue(Settings.I.loreType.keySet().containsAll(LoreOrigin.originMap.keySet()));
        run("join Steve", "give Steve DIAMOND_SWORD 1 生命值: 10", "tick 40");
        assertEquals(30.0, server.online("Steve").getMaxHealth());
    }
}
