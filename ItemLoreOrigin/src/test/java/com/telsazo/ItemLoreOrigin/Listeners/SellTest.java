/*
 * Checks /isell. Each test opens a 54-slot window, puts stacks into it and closes it. On close,
 * stacks with a sell price above 0 are paid for through the economy, and the rest come back 10
 * ticks later in a second window. Closing that window gives the items back to the player and drops
 * what no longer fits. A second test checks selling at the RPGPlan value, which depends on the
 * enableRPGPlanValue config key.
 */
package com.telsazo.ItemLoreOrigin.Listeners;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.telsazo.ItemLoreOrigin.ServerTest;
import com.telsazo.RPGPlan.Data.HandType;
import com.telsazo.RPGPlan.Data.RPGItem;
import com.telsazo.RPGPlan.RPGMain;

import org.bukkit.Material;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;
import org.junit.jupiter.api.Test;

import standin.PlayerImpl;

class SellTest extends ServerTest {
    /**
     * Filled with the number of stacks sold and the coins paid.
     */
    private static final String SOLD = "[Steve] §c[系统]§a你总共出售了§c§l%d个§a物品获得了§b§l%d金币";

    /** Gives Steve the item (into his empty hand) and clicks it into that slot of the open sell window. */
    private void put(int slot, String item) {
        run("give Steve " + item, "click Steve 81", "click Steve " + slot);
    }

    @Test
    void isellSellsValuedStacksAndGivesTheRestBackTenTicksLater() {
        // From the console the command is refused, since it needs a player.
        assertTrue(run("isell").contains("只能以玩家身份执行."));
        run("join Steve");
        assertTrue(run("Steve: /isell").contains("[Steve window] §a请放入你要出售的物品,关闭窗口即可出售"));
        PlayerImpl steve = server.online("Steve");
        assertEquals(54, steve.getWindow().getSize());
        put(0, "DIAMOND 16 出售价格: 5");
        put(1, "GOLD_INGOT 2 §7宝物|§7出售价格: §e100");
        put(2, "STONE 3 出售价格: 0");
        put(3, "DIRT 1");
        // value times amount; the count is of stacks
        assertTrue(run("close Steve").contains(String.format(SOLD, 2, 280)));
        assertEquals(280.0, server.economy().balance(steve.getUniqueId()));

        // After nine ticks the unsold items are not back yet; they come back on the tenth.
        run("tick 9");
        assertNull(steve.getWindow());
        run("tick 1");
        Inventory back = steve.getWindow();
        assertEquals("§a请取出无法出售的物品", back.getTitle());
        // The unsold stacks fill the window from slot 0 in the order they were put in.
        assertEquals(Material.STONE, back.getItem(0).getType());
        assertEquals(Material.DIRT, back.getItem(1).getType());
        assertNull(back.getItem(2));
        // the dirt joins his dirt; the stone no longer fits and is dropped at his feet
        run("give Steve DIRT 1", "give Steve GRASS 2240");
        assertTrue(run("close Steve").contains("Dropped STONE x3 [出售价格: 0] at 0.0 64.0 0.0"));
        // One dirt that was already held plus the one given back gives 2.
        assertEquals(2, steve.getInventory().getItem(0).getAmount());
    }

    @Test
    void rpgPlanItemShowingItsValueSellsForItOnlyWhenEnabled() throws Exception {
        // The sword's RPGItem has true as its fourth argument and sells for 30; the stick's has
        // false, and its 99 is not paid.
        RPGMain.api.register(new ItemStack(Material.IRON_SWORD), new RPGItem(HandType.HAND, false, 0, true, 30));
        RPGMain.api.register(new ItemStack(Material.STICK), new RPGItem(HandType.HAND, false, 0, false, 99));
        config("enableRPGPlanValue", true);
        run("join Steve", "Steve: /isell");
        put(0, "IRON_SWORD 1");
        put(1, "STICK 1");
        // Only the sword sold: one stack for 30 coins.
        assertTrue(run("close Steve").contains(String.format(SOLD, 1, 30)));

        config("enableRPGPlanValue", false);
        run("Steve: /isell");
        put(0, "IRON_SWORD 1");
        // With the key off the sword sells for nothing.
        assertTrue(run("close Steve").contains(String.format(SOLD, 0, 0)));
    }
}
