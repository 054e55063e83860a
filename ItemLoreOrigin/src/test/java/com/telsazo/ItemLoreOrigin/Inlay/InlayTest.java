/*
 * Drives the gem feature through the test server's text commands: the /xq window, where slot 10
 * takes the equipment, slot 13 the punch or gem and slot 16 confirms; the /xq admin subcommands;
 * and /deinlay. Each test sends command strings through run and checks the echoed lines, window
 * titles and lore lists. A socket list is a single lore line: HOLE followed by one mark per hole,
 * BLANK for an empty hole and RUBY for one holding the gem configured as 红宝石. Punch success comes
 * from the holeChance config list, one entry per hole.
 */
package com.telsazo.ItemLoreOrigin.Inlay;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.telsazo.ItemLoreOrigin.Inlay.Data.InlayData;
import com.telsazo.ItemLoreOrigin.ServerTest;
import com.telsazo.ItemLoreOrigin.Utils.ItemMaker;

import java.io.File;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.bukkit.Material;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;
import org.junit.jupiter.api.Test;

import standin.PlayerImpl;

class InlayTest extends ServerTest {
    /**
     * Hole marks are appended to this header on the same line, so HOLE + RUBY + BLANK is one lore
     * line describing two holes.
     */
    private static final String HOLE = "§a宝石插槽:";
    private static final String BLANK = "\t§7○";
    private static final String RUBY = "\t§c●";

    /**
     * Each vararg becomes one lore line of a stack of the given type and size.
     */
    private static ItemStack item(Material type, int amount, String... lore) {
        return ItemMaker.create(new ItemStack(type, amount), null, lore);
    }

    private static List<String> lore(ItemStack item) {
        return item.getItemMeta().getLore();
    }

    private static ItemStack ruby() {
        // The configured ruby item, used as the expected stack wherever a ruby should turn up.
        return InlayData.inlayMap.get("红宝石").getItem();
    }

    /** Puts the items into slots 10 and 13 of Steve's open /xq window and clicks confirm. */
    private List<String> confirm(ItemStack weapon, ItemStack material) {
        Inventory w = server.online("Steve").getWindow();
        w.setItem(10, weapon);
        w.setItem(13, material);
        // The lines returned are whatever the confirm click printed, including any refusal or
        // success message.
        return run("click Steve 16");
    }

    @Test
    void gemsLoadFromConfigAndCountOncePerMark() {
        InlayData gem = InlayData.inlayMap.get("红宝石");
        assertEquals(RUBY, gem.getMark());
        assertEquals("§c红宝石", gem.getItem().getItemMeta().getDisplayName());
        assertEquals(2, gem.getLos().size());
        // Two RUBY marks and one BLANK; the /ilo totals count the gem's lines once for each RUBY
        // mark, and the empty hole adds nothing.
        run("join Steve", "give Steve DIAMOND_SWORD 1 攻击力: 10|" + HOLE + RUBY + RUBY + BLANK);
        List<String> out = run("Steve: /ilo");
        assertTrue(out.contains("[Steve] §aPVP §b攻击力:§c§l210.0-210.0"), out.toString());
        assertTrue(out.contains("[Steve] §aPVE §b护甲值:§c§l40.0-40.0"), out.toString());
    }

    @Test
    void xqSubcommandsAreForOps() {
        assertTrue(run("xq").contains("只能以玩家身份执行."));
        run("join Steve");
        // A non-op gets no output at all, not even a refusal.
        assertEquals(Collections.emptyList(), run("Steve: /xq lore"));
        run("op Steve");
        assertEquals(4, run("Steve: /xq what").size());
        assertTrue(run("Steve: /xq lore").contains("[Steve] §c[系统]§a请手持装备输入此命令"));
        assertTrue(run("Steve: /xq set 蓝宝石").contains("[Steve] §c[系统]§a请将你需要设置的宝石类型拿在手上"));

        run("give Steve DIAMOND_SWORD 1 攻击力: 10");
        // The first call appends the punchable mark as a new lore line; the second sees it and
        // refuses, so the lore stays at two lines.
        assertTrue(run("Steve: /xq lore").contains("[Steve] §c[系统]§a添加打孔标记成功"));
        assertTrue(run("Steve: /xq lore").contains("[Steve] §c[系统]§a该装备已经有打孔标记!"));
        PlayerImpl steve = server.online("Steve");
        assertEquals(Arrays.asList("攻击力: 10", "§7可打孔"), lore(steve.getItemInHand()));

        assertTrue(run("Steve: /xq get 红宝石").contains("[Steve] §c[系统]§a已经复制该宝石到你的背包中"));
        // The copy goes to the first free slot, which is 1 because the sword holds slot 0.
        assertEquals(ruby(), steve.getInventory().getItem(1));
        assertTrue(run("Steve: /xq set 红宝石").contains("[Steve] §c[系统]§a该宝石名已经存在"));
        // The saved gem takes the held item's type but a sample name and lore, as the config check
        // and the later drop show.
        assertTrue(run("Steve: /xq set 蓝宝石").contains("[Steve] §c[系统]§a保存宝石示例成功,名称蓝宝石"));
        YamlConfiguration saved = YamlConfiguration.loadConfiguration(new File(folder, "plugins/ItemLoreOrigin/config.yml"));
        assertEquals("蓝宝石", saved.getString("Inlay.1.name"));
        assertEquals(Material.DIAMOND_SWORD, saved.getItemStack("Inlay.1.item").getType());
        assertEquals("宝石示例物品", saved.getItemStack("Inlay.1.item").getItemMeta().getDisplayName());
        // known only after /xq load
        assertTrue(run("Steve: /xq get 蓝宝石").contains("[Steve] §c[系统]§a该宝石不存在"));
        assertTrue(run("Steve: /xq load").contains("[Steve] §c[系统]§a载入宝石存档成功"));
        // into a full inventory: at his feet
        assertTrue(run("give Steve STONE 2304", "Steve: /xq get 蓝宝石").contains("Dropped DIAMOND_SWORD x1 [第一行lore|第二行lore] at 0.0 64.0 0.0"));
    }

    @Test
    void punchWithTheChanceOfTheNextHoleThenInlayAGem() throws Exception {
        // The first punch uses 1000 and succeeds; the -1 for a second hole makes that punch fail.
        config("holeChance", Arrays.asList(1000, -1));
        run("join Steve", "op Steve");
        PlayerImpl steve = server.online("Steve");
        assertTrue(run("Steve: /xq").contains("[Steve window] §c请进行打孔装备或镶嵌宝石"));
        assertEquals(27, steve.getWindow().getSize());
        // Raw slot 54 is the player's first hotbar slot, after the window's 27 slots and the 27
        // main-inventory slots; clicking it picks up the given item and clicking 10 or 13 puts it
        // down there.
        run("give Steve DIAMOND_SWORD 1 攻击力: 10|§7可打孔", "click Steve 54", "click Steve 10",
                "give Steve PAPER 1 §6打孔器", "click Steve 54", "click Steve 13");
        assertTrue(run("click Steve 16").contains("[Steve] §c[系统]§a恭喜你打孔成功..."));
        Inventory result = steve.getWindow();
        assertEquals("§b请取出你的装备", result.getTitle());
        // The result in slot 4 has the punchable mark replaced by a socket line with one empty
        // hole.
        assertEquals(Arrays.asList("攻击力: 10", HOLE + BLANK), lore(result.getItem(4)));
        // the cursor carries the result into the next window
        run("click Steve 4", "close Steve", "Steve: /xq", "click Steve 10", "Steve: /xq get 红宝石", "click Steve 54", "click Steve 13");
        assertTrue(run("click Steve 16").contains("[Steve] §c[系统]§a宝石镶嵌成功成功..."));
        ItemStack sword = steve.getWindow().getItem(4);
        // The gem fills the only hole, turning its BLANK into RUBY.
        assertEquals(Arrays.asList("攻击力: 10", HOLE + RUBY), lore(sword));

        // one hole: the second chance, -1, always fails; one punch of two is used up, the other and
        // the item come back, at his feet when his inventory is full
        run("click Steve 4", "close Steve", "Steve: /xq", "click Steve 10", "give Steve PAPER 2 §6打孔器", "click Steve 54", "click Steve 13",
                "give Steve STONE 64", "give Steve STONE 2304");
        List<String> out = run("click Steve 16");
        assertTrue(out.contains("[Steve] §c[系统]§a很遗憾打孔失败!!!"));
        assertTrue(out.contains("Dropped PAPER x1 [§6打孔器] at 0.0 64.0 0.0"), out.toString());
        // Closing hands back the sword left in slot 10, which also drops because the inventory is
        // still full.
        assertTrue(run("close Steve").contains("Dropped DIAMOND_SWORD x1 [攻击力: 10|" + HOLE + RUBY + "] at 0.0 64.0 0.0"));
    }

    @Test
    void refusalsKeepTheWindowAndClosingGivesTheInputsBack() {
        run("join Steve", "Steve: /xq");
        // Slot 0 of the window is not an input, so the click is cancelled.
        assertTrue(run("click Steve 0").contains("Steve click 0: cancelled"));
        ItemStack punch = item(Material.PAPER, 1, "§6打孔器");
        ItemStack marked = item(Material.DIAMOND_SWORD, 1, "§7可打孔");
        // Each message pairs with the row of inputs at the same index: no equipment, a stack of
        // two, no mark, a material that is neither punch nor gem, three holes already, a gem for
        // an unpunched item, and a gem with no empty hole left.
        String[] refusals = {
            "必须放置装备和打孔材料才可以进行打孔",
            "打孔物或镶嵌的物品数量必须为1",
            "该物品无法打孔,因为没有打孔标记",
            "打孔或宝石材料不正确.请放置正确的打孔或宝石材料",
            "该装备已经达到最大打孔数量,无法打孔!",
            "该装备尚未打孔,请先打孔再镶嵌宝石",
            "该装备没有多余的空的插槽来镶嵌宝石",
        };
        ItemStack[][] inputs = {
            {null, punch},
            {item(Material.DIAMOND_SWORD, 2, "§7可打孔"), punch},
            {item(Material.DIAMOND_SWORD, 1, "攻击力: 10"), punch},
            {marked, new ItemStack(Material.STONE)},
            {item(Material.DIAMOND_SWORD, 1, HOLE + RUBY + BLANK + BLANK), punch},
            {marked, ruby()},
            {item(Material.DIAMOND_SWORD, 1, HOLE + RUBY), ruby()},
        };
        // confirm overwrites slots 10 and 13 each round, so only the last pair is still in the
        // window when it closes.
        for (int i = 0; i < refusals.length; i++) {
            List<String> out = confirm(inputs[i][0], inputs[i][1]);
            assertTrue(out.contains("[Steve] §c[系统]§a" + refusals[i]), out.toString());
            assertEquals("§c请进行打孔装备或镶嵌宝石", server.online("Steve").getWindow().getTitle());
        }
        // Closing returns the last equipment and ruby to inventory slots 0 and 1.
        run("close Steve");
        Inventory inv = server.online("Steve").getInventory();
        assertEquals(inputs[6][0], inv.getItem(0));
        assertEquals(ruby(), inv.getItem(1));
    }

    @Test
    void deinlayTakesGemsOutAndEmptiesTheirHoles() {
        assertTrue(run("deinlay").contains("只能以玩家身份执行."));
        run("join Steve", "give Steve DIAMOND_SWORD 1 " + HOLE + BLANK);
        assertTrue(run("Steve: /deinlay").contains("[Steve] §c[系统]§a请手持已经镶嵌宝石的装备输入此命令"));
        PlayerImpl steve = server.online("Steve");
        steve.setItemInHand(item(Material.DIAMOND_SWORD, 1, "攻击力: 10", HOLE + RUBY + RUBY + BLANK));
        // The ruby marks become gem stacks in the first window slots and the item leaves the
        // player's hand; the empty hole yields nothing in slot 2.
        assertTrue(run("Steve: /deinlay").contains("[Steve window] §b请取出镶嵌的宝石"));
        Inventory w = steve.getWindow();
        assertEquals(Arrays.asList(ruby(), ruby(), null), Arrays.asList(w.getItem(0), w.getItem(1), w.getItem(2)));
        assertEquals(Material.AIR, steve.getItemInHand().getType());

        // The click is cancelled, yet the gem still moves from the window into the inventory.
        assertTrue(run("click Steve 0").contains("Steve click 0: cancelled"));
        assertNull(w.getItem(0));
        assertEquals(ruby(), steve.getInventory().getItem(0));
        // with his inventory full, the gem goes to his feet
        for (int i = 0; i < 36; i++) steve.getInventory().setItem(i, new ItemStack(Material.STONE, 64));
        assertTrue(run("click Steve 1").contains("Dropped EMERALD x1 [§7镶嵌后增加攻击力与护甲值] at 0.0 64.0 0.0"));
        // A few ticks after the gem window closes, a new window holds the item with every hole now
        // BLANK, which drops on close since the inventory is full.
        run("click Steve 30", "close Steve", "tick 3");
        assertEquals("§b请取出你的装备", steve.getWindow().getTitle());
        assertTrue(run("close Steve").contains("Dropped DIAMOND_SWORD x1 [攻击力: 10|" + HOLE + BLANK + BLANK + BLANK + "] at 0.0 64.0 0.0"));
    }
}
