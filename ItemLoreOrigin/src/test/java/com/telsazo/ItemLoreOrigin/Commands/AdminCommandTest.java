/*
 * Checks the /ilo command from start to end: the listed totals of PVP and PVE attributes from
 * equipped lore, a status event listener that adds data before the totals, reloading settings from
 * disk, and the getAttrib totals for each damage type. Each test builds its state with
 * ServerTest's run and config helpers.
 */
package com.telsazo.ItemLoreOrigin.Commands;

import static org.junit.jupiter.api.Assertions.assertEquals;

import com.telsazo.ItemLoreOrigin.Config.Settings;
import com.telsazo.ItemLoreOrigin.Event.ItemLoreStatusEvent;
import com.telsazo.ItemLoreOrigin.Inlay.Conifg.InlaySettings;
import com.telsazo.ItemLoreOrigin.Inlay.Data.InlayData;
import com.telsazo.ItemLoreOrigin.ItemLoreData.ItemLoreManager;
import com.telsazo.ItemLoreOrigin.ItemLoreData.Origin.LoreOrigin;
import com.telsazo.ItemLoreOrigin.ItemLoreData.Origin.OriginCritChance;
import com.telsazo.ItemLoreOrigin.ItemLoreData.OriginManager.DamageType;
import com.telsazo.ItemLoreOrigin.ServerTest;
import com.telsazo.ItemLoreOrigin.Utils.AttributeUtil;

import java.io.File;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Map;

import org.bukkit.Bukkit;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.junit.jupiter.api.Test;

class AdminCommandTest extends ServerTest {

    @Test
    void iloListsRangesWithBonusesThenPercentsThenEachAttribute() {
        // With nothing equipped, /ilo prints no lines.
        assertEquals(Arrays.asList("Steve joined the game"), run("join Steve", "Steve: /ilo"));
        run("give Steve DIAMOND_SWORD 1 攻击力: 10-20|PVP攻击力: 4|伤害加成: 50|攻击加成: 30|暴击几率: 20|生命值: 10",
                "equip Steve chest DIAMOND_CHESTPLATE PVE护甲值: 4-8|防御加成: 25|伤害减免: 10|PVP伤害减免: 5");
        List<String> out = run("Steve: /ilo");
        // Worked totals: PVP attack is 10-20 plus 4, i.e. 14-24, times 1.5 from the 50% damage
        // bonus, giving 21-36. PVE attack is 15-30. PVE armor 4-8 times 1.25 from the 25% defence
        // bonus gives 5-10. PVP reduction adds 10 and 5 for 15%.
        assertEquals(Arrays.asList("[Steve] §aPVP §b攻击力:§c§l21.0-36.0", "[Steve] §aPVE §b攻击力:§c§l15.0-30.0",
                "[Steve] §aPVE §b护甲值:§c§l5.0-10.0", "[Steve] §aPVP §b攻击加成:§c§l30.0%",
                "[Steve] §aPVE §b攻击加成:§c§l30.0%", "[Steve] §aPVP §b伤害减免:§c§l15%", "[Steve] §aPVE §b伤害减免:§c§l10%"),
                out.subList(0, 7));
        // The remaining lines are compared as a set because their order is not fixed.
        assertEquals(new HashSet<>(Arrays.asList("[Steve] §a伤害加成:§c§l50%", "[Steve] §a防御加成:§c§l25%",
                "[Steve] §a暴击几率:§c§l20%", "[Steve] §a生命值:§c§l10")), new HashSet<>(out.subList(7, out.size())));
    }

    /**
     * Each time the status event fires, it records the player and appends a 7% crit origin to the
     * first manager's lore data.
     */
    public static class AddCrit implements Listener {
        String player;

        @EventHandler
        public void status(ItemLoreStatusEvent e) {
            player = e.getPlayer().getName();
            LoreOrigin crit = new OriginCritChance();
            // init parses the lore line and takes 7 as the value.
            crit.init("暴击几率: 7");
            e.getIlmList().get(0).getLoreData().add(crit);
        }
    }

    @Test
    void aStatusListenerChangesTheManagersBeforeTheTotals() {
        AddCrit listener = new AddCrit();
        // Registered before the join so that the first /ilo already fires the event.
        Bukkit.getPluginManager().registerEvents(listener, server.plugin("ItemLoreOrigin"));
        // no attribute item: the one manager is the AIR placeholder's
        assertEquals(Arrays.asList("Steve joined the game", "[Steve] §a暴击几率:§c§l7%"), run("join Steve", "Steve: /ilo"));
        // The event carried the player who ran the command.
        assertEquals("Steve", listener.player);
    }

    @Test
    void reloadRereadsSettingsInlaySettingsAndGemsForOpsAndTheConsole() throws Exception {
        run("join Steve");
        // A bare ilo from the console prints only the usage line.
        assertEquals(Arrays.asList("§c/ilo reload                     §a重新载入配置文件"), run("ilo"));
        config("TypeTarget.PVP", "玩家");
        config("lorePrefix", "孔:");
        config("Inlay.0.name", "蓝宝石");
        // These checks show that config takes effect at once for Settings, InlaySettings and the
        // gem map.
        assertEquals("玩家", Settings.I.TypeTarget.get("PVP"));
        assertEquals("孔:", InlaySettings.I.lorePrefix);
        assertEquals(Collections.singleton("蓝宝石"), InlayData.inlayMap.keySet());

        File file = new File(folder, "plugins/ItemLoreOrigin/config.yml");
        YamlConfiguration yml = YamlConfiguration.loadConfiguration(file);
        yml.set("TypeTarget.PVP", "敌人");
        // Only the file changes here, so the loaded value stays "玩家" until a reload.
        yml.save(file);
        // A non-op is refused and nothing is reread.
        assertEquals(Arrays.asList("[Steve] §c[系统]§a你没有权限执行此命令"), run("Steve: /ilo reload"));
        assertEquals("玩家", Settings.I.TypeTarget.get("PVP"));
        run("op Steve");
        // After op, the reload reads the edited file.
        assertEquals(Arrays.asList("[Steve] §c[系统]§a配置文件重新载入成功"), run("Steve: /ilo reload"));
        assertEquals("敌人", Settings.I.TypeTarget.get("PVP"));
    }

    @Test
    void getAttribTotalsEveryLoreTypeWithTheTargetFilter() {
        run("join Steve", "give Steve DIAMOND_SWORD 1 攻击力: 10|PVP攻击力: 4|PVE攻击力: 2|生命值: 6");
        Player p = server.online("Steve");
        ItemLoreManager ilm = new ItemLoreManager(p);
        ilm.initLoreData(p.getEquipment().getItemInMainHand());
        List<ItemLoreManager> list = Collections.singletonList(ilm);
        // Expected attack by DamageType ordinal: 14 is 10+4 with the PVP line, 12 is 10+2 with the
        // PVE line, and 16 is 10+4+2 with no filter.
        String[] attack = {"min=14,max=14", "min=12,max=12", "min=16,max=16"};
        for (DamageType dt : DamageType.values()) {
            Map<String, LoreOrigin> map = AdminCommand.getAttrib(dt, list);
            // The map holds every registered origin name, even for attributes that no lore line
            // sets.
            assertEquals(LoreOrigin.originMap.keySet(), map.keySet());
            assertEquals(attack[dt.ordinal()], map.get("Attack").toString());
            // HealthAdd has no target type: it counts only without a filter
            assertEquals(dt == DamageType.none ? "HealthAdd" : null, map.get("HealthAdd").getName());
            // The overload that takes the player, and AttributeUtil.getRawAttrib, give the same
            // attack totals.
            assertEquals(attack[dt.ordinal()], AdminCommand.getAttrib(p, dt, list).get("Attack").toString());
            assertEquals(attack[dt.ordinal()], AttributeUtil.getRawAttrib(p, dt, list).get("Attack").toString());
        }
    }
}
