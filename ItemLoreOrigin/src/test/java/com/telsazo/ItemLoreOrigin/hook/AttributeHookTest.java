/*
 * Checks the %ilo_<id>% placeholders, which show a player's attribute totals from his item lore as
 * text. papi joins many ids into one console line, so each test compares a single output string.
 * The first test reads every identifier off one item that has every attribute. The second checks a
 * player with no items, and names that are unknown or in the wrong case.
 */
package com.telsazo.ItemLoreOrigin.hook;

import static org.junit.jupiter.api.Assertions.assertEquals;

import com.telsazo.ItemLoreOrigin.ServerTest;

import java.util.Collections;
import java.util.List;

import org.junit.jupiter.api.Test;

class AttributeHookTest extends ServerTest {

    /** Resolves %ilo_id% for each id, joined by '|'. */
    private List<String> papi(String... ids) {
        // For example, the ids A and B give "%ilo_A%|%ilo_B%".
        return run("papi Steve %ilo_" + String.join("%|%ilo_", ids) + "%");
    }

    @Test
    void everyIdentifierGivesThePlayersValue() {
        // One sword carries every attribute, one lore line for each, split at '|'.
        run("join Steve", "give Steve DIAMOND_SWORD 1 攻击力: 10-20|PVP攻击力: 4|伤害加成: 50|PVE护甲值: 3|护甲值: 2-4|防御加成: 25|"
                + "伤害减免: 10|PVP伤害减免: 5|暴击几率: 11|暴击伤害: 12|闪避几率: 13|生命值: 20|生命加成: 50|生命恢复: 2|"
                + "生命比例恢复: 3|移动速度: 4|吸血几率: 14|吸血比例: 15|冰冻几率: 16|致盲几率: 17|经验加成: 18|魔法恢复: 5|"
                + "反伤比例: 19|反伤几率: 21|命中率: 22|忽视防御: 23|穿刺: 24|混乱几率: 26|破甲: 27|韧性: 28|暴击抵抗: 29|"
                + "反伤抵抗: 30|吸血抵抗: 31|神圣一击: 32|暗影打击: 33|致命一击: 34|斩首: 35|处决: 36|惊吓: 37|连击几率: 38|连击伤害: 39");
        // Attack PVP is (10 + 4) to (20 + 4), raised 50% to 21-36. Armour PVE is (2 + 3) to (4 +
        // 3), raised 25% to 6.25-8.75 and shown as 6-8. PVP damage reduction is 10 + 5 = 15%, and
        // health is 20 × 1.5 = 30. The two combo ids show null.
        assertEquals(Collections.singletonList("PVP 攻击力:§c§l21-36|PVE 攻击力:§c§l15-30|§a类型:PVP 护甲值:§c§l2-5|"
                + "§a类型:PVE 护甲值:§c§l6-8|§a类型:PVP 伤害减免:§c§l15%|§a类型:PVE 伤害减免:§c§l10%|§a暴击几率:§c§l11%|"
                + "§a暴击伤害:§c§l12|§a闪避几率:§c§l13%|§a生命值:§c§l30|§a生命恢复:§c§l2|§a生命比例恢复:§c§l3%|"
                + "§a移动速度:§c§l4|§a吸血几率:§c§l14%|§a吸血比例:§c§l15|§a冰冻几率:§c§l16%|§a致盲几率:§c§l17%|"
                + "§a经验加成:§c§l18%增加|§a魔法恢复:§c§l5|§a反伤比例:§c§l19|§a反伤几率:§c§l21%|§a命中率:§c§l22%|"
                + "§a忽视防御:§c§l23|§a穿刺:§c§l24%|§a伤害加成:§c§l50%|§a防御加成:§c§l25%|§a生命加成:§c§l50%|"
                + "§a混乱几率:§c§l26%|§a破甲:§c§l27%|§a韧性:§c§l28%|§a暴击抵抗:§c§l29%|§a反伤抵抗:§c§l30%|"
                + "§a吸血抵抗:§c§l31%|§a神圣一击:§c§l32%|§a暗影打击:§c§l33%|§a致命一击:§c§l34%|§a斩首:§c§l35%|"
                + "§a处决:§c§l36%|§a惊吓:§c§l37%|§a连击伤害:§c§lnull|§a连击几率:§c§lnull"),
                papi("AttackPVP", "AttackPVE", "ArmorPVP", "ArmorPVE", "ArmorPercentPVP", "ArmorPercentPVE", "CritChance",
                        "CritDamage", "Dodge", "HealthAdd", "HealthRecovery", "HealthRatio", "MoveSpeed", "VampireChance",
                        "VampireAmount", "Frozen", "Blindness", "Exp", "MagicRecovery", "ThornsAmount", "ThornsChance",
                        "HitRate", "IgnoreDefense", "Puncture", "DamageBonus", "DefensiveBonus", "HealthBonus", "Chaos",
                        "Devastate", "Toughness", "RiotStrike", "BlockThorns", "VampireResist", "HolyStrike",
                        "ShadowStrike", "MortalStrike", "Beheaded", "Executed", "Terrified", "ComboDamage", "ComboChance"));
    }

    @Test
    void absentAttributesAndUnknownNames() {
        run("join Steve");
        // Attack and CritChance are shown without a name check; the others give ""
        assertEquals(Collections.singletonList("PVP 攻击力:§c§l0-0|§a暴击几率:§c§l0%||||||"),
                papi("AttackPVP", "CritChance", "ArmorPVE", "ArmorPercentPVP", "Dodge", "Skill", "Nope", "attackpvp"));
    }
}
