package com.telsazo.ItemLoreOrigin.Utils;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.telsazo.ItemLoreOrigin.API.AttributeAPI;
import com.telsazo.ItemLoreOrigin.ItemLoreData.LoreHits;
import com.telsazo.ItemLoreOrigin.ItemLorePlugin;
import com.telsazo.RPGPlan.Data.HandType;
import com.telsazo.RPGPlan.Data.RPGItem;
import com.telsazo.RPGPlan.RPGMain;
import me.renlelix.iloattributeload.Load;

import java.util.Arrays;
import java.util.Collections;
import java.util.UUID;

import org.bukkit.Material;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;
import org.junit.jupiter.api.Test;

/**
 * Checks the rules that decide whether an item's lore counts. These are level requirements,
 * off-hand rules, item permissions, world and PVE-only lines, RPGPlan durability and hand type,
 * items added by other plug-ins, and percent bonuses for one item only. Each case builds the
 * equipment, changes config or permissions, and compares the number hit gives with the base plus
 * the lore that should count. Attack and armour lore show as the hit number going up or down.
 */
class ValidItemTest extends LoreHits {
    /**
     * Sent when the off-hand item's level need is too high.
     */
    private static final String OFF_LEVEL = "[Steve] §c[系统] §a该装备等级需求过高属性无法生效,请检查副手栏";
    /**
     * Sent when the off-hand item lacks the line that allows it there.
     */
    private static final String OFF_WRONG = "[Steve] §c[系统] §a你的副手武器不正确属性无法生效,请检查副手栏";

    private Player steve() {
        return server.online("Steve");
    }

    @Test
    void levelRequirementWithItsTip() {
        // Both items need level 5, which Steve has not reached yet.
        run("give Steve DIAMOND_SWORD 1 攻击力: 10|需要等级: 5", "equip Steve chest DIAMOND_CHESTPLATE 1 护甲值: 3|需要等级: 5");
        // The sword's 10 is ignored, so only the base 2 remains.
        assertEquals(2, hit("Steve Alex 2"));
        assertTrue(said("Steve", "LevelTooHighMessage"));
        // The chestplate's 3 armour is ignored, so all 10 gets through.
        assertEquals(10, hit("Alex Steve 10"));
        // the tick task reads the items quietly
        out = run("tick 20");
        assertFalse(said("Steve", "LevelTooHighMessage"));
        run("level Steve 5");
        // At level 5 both items count: 2 + 10 = 12 dealt, and 10 − 3 = 7 taken.
        assertEquals(12, hit("Steve Alex 2"));
        assertFalse(said("Steve", "LevelTooHighMessage"));
        assertEquals(7, hit("Alex Steve 10"));
    }

    @Test
    void offHandNeedsItsLevelAndAnAllowedLine() {
        // The shield has the allowed line but needs level 9, so its 7 is left out.
        run("equip Steve offhand SHIELD 1 攻击力: 7|需要等级: 9|§a副手可用");
        assertEquals(1, hit("Steve Alex 1"));
        assertTrue(out.contains(OFF_LEVEL));
        // the tick task reads the off hand quietly too
        out = run("tick 20");
        assertFalse(out.contains(OFF_LEVEL));
        // Without the §a副手可用 line, the off-hand item is refused for being the wrong item.
        run("equip Steve offhand SHIELD 1 攻击力: 7");
        assertEquals(1, hit("Steve Alex 1"));
        assertTrue(out.contains(OFF_WRONG));
        out = run("tick 20");
        assertFalse(out.contains(OFF_WRONG));
        run("equip Steve offhand SHIELD 1 攻击力: 7|§a副手可用");
        // With the allowed line and no level need, the shield counts: 1 + 7 = 8.
        assertEquals(8, hit("Steve Alex 1"));
        assertFalse(out.contains(OFF_WRONG));
        // With this permission the off-hand lore gives nothing, with or without the allowed line,
        // and no warning is sent.
        steve().addAttachment(ItemLorePlugin.instance, "ilo.skipcheckoffhand", true);
        assertEquals(1, hit("Steve Alex 1"));
        run("equip Steve offhand SHIELD 1 攻击力: 7");
        assertEquals(1, hit("Steve Alex 1"));
        assertFalse(out.contains(OFF_WRONG));
    }

    @Test
    void itemPermissionWorldAndPveOnlyItems() throws Exception {
        // The config maps §6VIP to a permission. Without that permission, the VIP sword adds
        // nothing.
        config("itemPexMap", Collections.singletonMap("§6VIP", "ilo.item.vip"));
        run("give Steve DIAMOND_SWORD 1 攻击力: 10|专属: VIP");
        assertEquals(1, hit("Steve Bob 1"));
        steve().addAttachment(ItemLorePlugin.instance, "ilo.item.vip", true);
        assertEquals(11, hit("Steve Bob 1"));
        // A world line with no allowWorldLore entry does not limit the item.
        run("equip Steve hand DIAMOND_SWORD 1 攻击力: 10|§b仅限主世界");
        assertEquals(11, hit("Steve Bob 1"));
        // Once the line is tied to world_nether, the sword no longer counts in the world Steve is
        // in.
        config("allowWorldLore", Collections.singletonMap("§b仅限主世界", "world_nether"));
        assertEquals(1, hit("Steve Bob 1"));
        // The PVE-only sword counts nothing here while the world allows PVP, and counts again once
        // PVP is off.
        run("equip Steve hand DIAMOND_SWORD 1 攻击力: 10|§c仅限PVE");
        assertEquals(1, hit("Steve Bob 1"));
        server.world().setPVP(false);
        assertEquals(11, hit("Steve Bob 1"));
    }

    @Test
    void rpgPlanDurabilityAndHandType() throws Exception {
        run("give Steve DIAMOND_SWORD 1 攻击力: 10", "equip Steve chest DIAMOND_CHESTPLATE 1 攻击力: 5");
        RPGMain.api.register(steve().getItemInHand(), new RPGItem(HandType.HAND, false, 0, false, 0));
        // 1 + 10 + 5 while durability and hand type are not checked.
        assertEquals(16, hit("Steve Bob 1"));
        config("enableRPGPlanDur", true);
        // With durability checked, the registered sword drops out: 1 + 5.
        assertEquals(6, hit("Steve Bob 1"));
        RPGMain.api.register(steve().getItemInHand(), new RPGItem(HandType.HAND, true, 0, false, 0));
        assertEquals(16, hit("Steve Bob 1"));
        RPGMain.api.setEnableFakeUnbreakable(true);
        // Fake unbreakable on: the sword is left out again.
        assertEquals(6, hit("Steve Bob 1"));
        config("enableRPGPlanDur", false);
        config("enableRPGPlanHandType", true);
        // an item that is no RPG item is left out
        assertEquals(11, hit("Steve Bob 1"));
        RPGMain.api.register(steve().getInventory().getChestplate(), new RPGItem(HandType.ARMOR, false, 0, false, 0));
        assertEquals(16, hit("Steve Bob 1"));
        // a HAND item counts only in the hand
        run("equip Steve chest DIAMOND_SWORD 1 攻击力: 10");
        // 1 + 10 from the hand sword; the sword worn as a chestplate adds nothing.
        assertEquals(11, hit("Steve Bob 1"));
    }

    @Test
    void itemsOfOtherPluginsFromBothStores() {
        UUID id = steve().getUniqueId();
        // The null and AIR entries add nothing and throw nothing; 1 + 10 from this store + 5 from
        // Load = 16.
        AttributeAPI.setItems(getClass(), id, Arrays.asList(item("攻击力: 10"), null, new ItemStack(Material.AIR)));
        Load.addItem(getClass(), id, item("攻击力: 5"));
        try {
            assertEquals(16, hit("Steve Bob 1"));
        } finally {
            AttributeAPI.removeItems(getClass(), id);
            Load.removeItems(getClass(), id);
        }
        // After both removals only the base 1 is left.
        assertEquals(1, hit("Steve Bob 1"));
    }

    @Test
    void singlePercentsRaiseOnlyTheirOwnItem() {
        run("give Steve DIAMOND_SWORD 1 攻击力: 10|本件攻击提升: 50", "equip Steve chest DIAMOND_CHESTPLATE 1 攻击力: 10");
        // The sword's 10 is raised 50% to 15, but the chestplate's 10 is not: 2 + 15 + 10 = 27.
        assertEquals(27, hit("Steve Bob 2"));
        run("equip Alex chest DIAMOND_CHESTPLATE 1 护甲值: 4|本件护甲提升: 50", "equip Alex head DIAMOND_HELMET 1 护甲值: 4");
        // Armour 4 × 1.5 + 4 = 10, so 20 − 10 = 10 gets through.
        assertEquals(10, hit("Bob Alex 20"));
        run("equip Alex legs DIAMOND_LEGGINGS 1 生命值: 10|本件生命提升: 50", "equip Alex feet DIAMOND_BOOTS 1 生命值: 10", "tick 20");
        // 10 × 1.5 + 10 = 25 on top of the base 20 gives 45, once the tick task has read the
        // items.
        assertEquals(45, server.online("Alex").getMaxHealth());
    }

    /**
     * Builds a diamond sword with one lore line, for the item stores of other plug-ins.
     */
    private static ItemStack item(String lore) {
        ItemStack it = new ItemStack(Material.DIAMOND_SWORD);
        ItemMeta meta = it.getItemMeta();
        meta.setLore(Collections.singletonList(lore));
        it.setItemMeta(meta);
        return it;
    }
}
