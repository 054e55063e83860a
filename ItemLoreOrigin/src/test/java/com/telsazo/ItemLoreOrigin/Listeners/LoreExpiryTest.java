/*
 * Checks that lore lines and items whose expiry time has passed are dropped when their owner
 * attacks, with one message for each, while ones still in date stay and count. It gives Steve a
 * sword and two armour pieces, makes one hit, and then reads the messages, the lore that is left
 * and the armour slots.
 */
package com.telsazo.ItemLoreOrigin.Listeners;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.telsazo.ItemLoreOrigin.ItemLoreData.LoreHits;

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;

import org.bukkit.Material;
import org.bukkit.inventory.PlayerInventory;
import org.junit.jupiter.api.Test;

class LoreExpiryTest extends LoreHits {
    /**
     * A time long gone, written in the same pattern as soon, so it is expired whenever the test
     * runs.
     */
    private static final String PAST = "2020-12-31 23:59";

    @Test
    void expiredLinesAndItemsGoWithTheirMessages() {
        // two minutes ahead: a date compared field by field against now
        String soon = new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date(System.currentTimeMillis() + 120000));
        // Lore lines are split at '|'; a 限时至…止 line expires only its own line, while a 有效期至…后消失
        // line expires the whole item.
        run("give Steve DIAMOND_SWORD 1 攻击力: 10|攻击力: 5 限时至" + PAST + "止|限时至" + soon + "止",
                "equip Steve head DIAMOND_HELMET 1 攻击力: 1|有效期至" + PAST + "后消失",
                "equip Steve chest DIAMOND_CHESTPLATE 1 攻击力: 2|有效期至" + soon + "后消失");
        // The sword keeps 10 after losing its expired 5, the helmet is gone and the chestplate
        // adds 2, so with the base 1 the hit gives 1 + 10 + 2 = 13.
        assertEquals(13, hit("Steve Bob 1"));
        assertTrue(out.contains("[Steve] §c[系统]§a你的物品DIAMOND_SWORD§a的属性攻击力: 5 限时至" + PAST + "止§a已经过期"));
        assertTrue(out.contains("[Steve] §c[系统]§a你的物品DIAMOND_HELMET§a已经过期"));
        // The in-date lines send nothing, so only the two expiry messages reach Steve.
        assertEquals(2, out.stream().filter(l -> l.startsWith("[Steve]")).count());
        PlayerInventory inv = server.online("Steve").getInventory();
        assertEquals(Arrays.asList("攻击力: 10", "限时至" + soon + "止"), server.online("Steve").getItemInHand().getItemMeta().getLore());
        assertEquals(Material.AIR, inv.getHelmet().getType());
        assertEquals(Material.DIAMOND_CHESTPLATE, inv.getChestplate().getType());
    }
}
