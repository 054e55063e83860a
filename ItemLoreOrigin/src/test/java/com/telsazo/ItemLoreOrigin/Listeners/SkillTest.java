package com.telsazo.ItemLoreOrigin.Listeners;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.telsazo.ItemLoreOrigin.ServerTest;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/** Active skills by click, passive skills on hits, lore Attack on skill damage, the @lore chat tool. */
class SkillTest extends ServerTest {
    static final String ACTIVE = "技能类型: 主动|技能名称: ";

    @BeforeEach
    void writeSkills() throws Exception {
        // SkillAPI reads its skills.yml again when it changes, so it may come after the start.
        File f = new File(folder, "plugins/SkillAPI/skills.yml");
        f.getParentFile().mkdirs();
        Files.write(f.toPath(), Arrays.asList("Bolt: {kind: target, damage: 6}", "Nova: {kind: shot}",
                "Aura: {kind: passive}"),
                StandardCharsets.UTF_8);
    }

    private double mana(String player) {
        return server.skillData(server.online(player).getUniqueId()).getMana();
    }

    @Test
    void rightClickCastsTheSkillWithLoreAttackChargesManaAndStartsTheCooldown() throws Exception {
        config("allowSkillInterval", 0);
        run("join Caster", "spawn ZOMBIE Bob",
                "equip Caster hand BLAZE_ROD 1 攻击力: 4|" + ACTIVE + "Bolt|冷却时间: 10|消耗魔法: 30");
        List<String> out = run("interact Caster right");
        assertTrue(out.contains("SkillAPI: Caster cast Bolt on Bob: 10.0 damage, health 10.0/20.0"), out.toString());
        assertTrue(out.contains("[Caster] §c[系统]§a魔法值§c§l -30.0§a,剩余§b§l70"), out.toString());
        assertTrue(out.contains("[Caster actionbar] §e§l魔法值:  §b[" + String.join("", Collections.nCopies(14, "§3|"))
                + String.join("", Collections.nCopies(6, "§8|")) + "§b]  §3§l70§8§l/§b§l100"), out.toString());
        assertEquals(Arrays.asList("[Caster] §c[系统]§a技能正在冷却...请等待§e§l10秒"), run("interact Caster right"));
        assertEquals(70.0, mana("Caster"));
    }

    @Test
    void clickRulesIntervalLevelBowPassiveAndMana() throws Exception {
        // with allowSkillInterval 1 a second click at once is ignored, though the cooldown is 0
        run("join Clicker", "equip Clicker hand STICK 1 " + ACTIVE + "Nova|冷却时间: 0|消耗魔法: 10");
        List<String> out = run("interact Clicker right", "interact Clicker right");
        assertEquals(1, out.stream().filter(l -> l.startsWith("SkillAPI")).count(), out.toString());
        assertEquals(90.0, mana("Clicker"));
        config("allowSkillInterval", 0);
        run("equip Clicker hand BOW 1 " + ACTIVE + "Nova|冷却时间: 0|消耗魔法: 0|需要等级: 5");
        assertEquals(Arrays.asList("[Clicker] §c[系统]§a该装备你无法使用,你没有达到装备需要等级"),
                run("interact Clicker left"));
        run("level Clicker 5");
        assertTrue(run("interact Clicker left").contains("SkillAPI: Clicker cast Nova"));
        // a left click with anything but a bow; a passive skill, one SkillAPI lacks, one with no cooldown line
        for (String[] item : new String[][] {{"left", ACTIVE + "Nova|冷却时间: 0|消耗魔法: 0"},
                {"right", "技能类型: 被动|触发方式: 攻击|技能名称: Nova|触发几率: 100"},
                {"right", ACTIVE + "Nope|冷却时间: 0|消耗魔法: 0"}, {"right", ACTIVE + "Nova|消耗魔法: 0"}}) {
            run("equip Clicker hand STICK 1 " + item[1]);
            assertEquals(Arrays.asList(), run("interact Clicker " + item[0]), item[1]);
        }
        run("equip Clicker hand STICK 1 " + ACTIVE + "Nova|冷却时间: 0|消耗魔法: 91");
        assertEquals(Arrays.asList("[Clicker] §c[系统]§a你的魔法值不足,释放该技能需要§c§l91.0点§a魔法值"),
                run("interact Clicker right"));
    }

    @Test
    void passiveSkillsFireOnHittingAndOnBeingHit() {
        run("join Sparker", "join Sparked", "spawn ZOMBIE Bob",
                "equip Sparker hand IRON_SWORD 1 PVE攻击力: 4|技能类型: 被动|触发方式: 攻击|技能名称: Bolt|触发几率: 100",
                "equip Sparked chest IRON_CHESTPLATE 1 技能类型: 被动|触发方式: 受伤|技能名称: Aura|触发几率: 100");
        List<String> out = run("hit Sparker Sparked 1");
        assertTrue(out.containsAll(Arrays.asList("SkillAPI: Sparked cast Aura (passive)", "[Sparked] §c[系统]§a触发了被动技能§c§lAura",
                "SkillAPI: Sparker cast Bolt on Sparked: 6.0 damage, health 14.0/20.0",
                "[Sparker] §c[系统]§a触发了被动技能§c§lBolt")), out.toString());
        // the PVE Attack is added to the skill's damage on a mob only
        assertTrue(run("hit Sparker Bob 1").contains("SkillAPI: Sparker cast Bolt on Bob: 10.0 damage, health 10.0/20.0"));
        // the victim's passiveSkillInterval (1 s) has not passed: no skill either way
        assertEquals(Arrays.asList("Sparker hit Sparked: 1.0 damage, Sparked health 12.0/20.0"), run("hit Sparker Sparked 1"));
        // a hurt skill does not fire on hitting, an attack skill not on being hit; chance 0 and a level
        // too high fire nothing
        run("join Bystander", "equip Bystander hand STICK 1 技能类型: 被动|触发方式: 受伤|技能名称: Nova|触发几率: 100");
        assertFalse(run("hit Bystander Sparker 1").toString().contains("SkillAPI"));
        run("equip Sparker hand IRON_SWORD 1 技能类型: 被动|触发方式: 攻击|技能名称: Bolt|触发几率: 0",
                "equip Bystander hand STICK 1 技能类型: 被动|触发方式: 受伤|技能名称: Nova|触发几率: 100|需要等级: 5");
        assertFalse(run("hit Sparker Bystander 1").toString().contains("SkillAPI"));
    }

    @Test
    void anOpsLoreChatAddsALoreLine() {
        run("join Writer", "give Writer STICK 1 攻击力: 1", "Writer: @lore &a新的一行");
        assertEquals(Arrays.asList("攻击力: 1"), server.online("Writer").getItemInHand().getItemMeta().getLore());
        run("op Writer", "Writer: @lore &a新的一行", "tick");
        assertEquals(Arrays.asList("攻击力: 1", "§a新的一行"),
                server.online("Writer").getItemInHand().getItemMeta().getLore());
    }
}
