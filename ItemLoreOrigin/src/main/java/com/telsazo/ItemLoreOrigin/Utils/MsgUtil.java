/*
 * Builds the text lines that show a player the combined lore attributes of their valid equipment.
 * getLoreMsgList wraps each item from ValidItem in its own ItemLoreManager and fires
 * ItemLoreStatusEvent with that list. It then asks AttributeUtil.getRawAttrib to total the
 * attributes for the pvp, pve and none damage types. Attributes that differ by damage type get one
 * line per type, prefixed with the configured PVP or PVE label. The rest come from a single pass
 * over the none-type map, and every label is read from Settings.I.
 */
package com.telsazo.ItemLoreOrigin.Utils;

import com.telsazo.ItemLoreOrigin.Config.Settings;
import com.telsazo.ItemLoreOrigin.Event.ItemLoreStatusEvent;
import com.telsazo.ItemLoreOrigin.ItemLoreData.ItemLoreManager;
import com.telsazo.ItemLoreOrigin.ItemLoreData.Origin.LoreOrigin;
import com.telsazo.ItemLoreOrigin.ItemLoreData.Origin.OriginArmor;
import com.telsazo.ItemLoreOrigin.ItemLoreData.Origin.OriginArmorPercent;
import com.telsazo.ItemLoreOrigin.ItemLoreData.Origin.OriginAttack;
import com.telsazo.ItemLoreOrigin.ItemLoreData.Origin.OriginAttackPercent;
import com.telsazo.ItemLoreOrigin.ItemLoreData.Origin.OriginBeheaded;
import com.telsazo.ItemLoreOrigin.ItemLoreData.Origin.OriginBlindness;
import com.telsazo.ItemLoreOrigin.ItemLoreData.Origin.OriginBlockThorns;
import com.telsazo.ItemLoreOrigin.ItemLoreData.Origin.OriginChaos;
import com.telsazo.ItemLoreOrigin.ItemLoreData.Origin.OriginCritChance;
import com.telsazo.ItemLoreOrigin.ItemLoreData.Origin.OriginCritDamage;
import com.telsazo.ItemLoreOrigin.ItemLoreData.Origin.OriginDamageBonus;
import com.telsazo.ItemLoreOrigin.ItemLoreData.Origin.OriginDefensiveBonus;
import com.telsazo.ItemLoreOrigin.ItemLoreData.Origin.OriginDevastate;
import com.telsazo.ItemLoreOrigin.ItemLoreData.Origin.OriginDivineTrial;
import com.telsazo.ItemLoreOrigin.ItemLoreData.Origin.OriginDodge;
import com.telsazo.ItemLoreOrigin.ItemLoreData.Origin.OriginExecuted;
import com.telsazo.ItemLoreOrigin.ItemLoreData.Origin.OriginExp;
import com.telsazo.ItemLoreOrigin.ItemLoreData.Origin.OriginFrozen;
import com.telsazo.ItemLoreOrigin.ItemLoreData.Origin.OriginHealthAdd;
import com.telsazo.ItemLoreOrigin.ItemLoreData.Origin.OriginHealthBonus;
import com.telsazo.ItemLoreOrigin.ItemLoreData.Origin.OriginHealthRatio;
import com.telsazo.ItemLoreOrigin.ItemLoreData.Origin.OriginHealthRecovery;
import com.telsazo.ItemLoreOrigin.ItemLoreData.Origin.OriginHitRate;
import com.telsazo.ItemLoreOrigin.ItemLoreData.Origin.OriginHolyStrike;
import com.telsazo.ItemLoreOrigin.ItemLoreData.Origin.OriginIgnoreDefense;
import com.telsazo.ItemLoreOrigin.ItemLoreData.Origin.OriginMagicRecovery;
import com.telsazo.ItemLoreOrigin.ItemLoreData.Origin.OriginMaxMagicAdd;
import com.telsazo.ItemLoreOrigin.ItemLoreData.Origin.OriginMortalStrike;
import com.telsazo.ItemLoreOrigin.ItemLoreData.Origin.OriginMoveSpeed;
import com.telsazo.ItemLoreOrigin.ItemLoreData.Origin.OriginParalysis;
import com.telsazo.ItemLoreOrigin.ItemLoreData.Origin.OriginPuncture;
import com.telsazo.ItemLoreOrigin.ItemLoreData.Origin.OriginRiotStrike;
import com.telsazo.ItemLoreOrigin.ItemLoreData.Origin.OriginShadowStrike;
import com.telsazo.ItemLoreOrigin.ItemLoreData.Origin.OriginSingleArmorPercent;
import com.telsazo.ItemLoreOrigin.ItemLoreData.Origin.OriginSingleAttackPercent;
import com.telsazo.ItemLoreOrigin.ItemLoreData.Origin.OriginSingleHealthBonus;
import com.telsazo.ItemLoreOrigin.ItemLoreData.Origin.OriginSkill;
import com.telsazo.ItemLoreOrigin.ItemLoreData.Origin.OriginTerrified;
import com.telsazo.ItemLoreOrigin.ItemLoreData.Origin.OriginThornsAmount;
import com.telsazo.ItemLoreOrigin.ItemLoreData.Origin.OriginThornsChance;
import com.telsazo.ItemLoreOrigin.ItemLoreData.Origin.OriginToughness;
import com.telsazo.ItemLoreOrigin.ItemLoreData.Origin.OriginVampireAmount;
import com.telsazo.ItemLoreOrigin.ItemLoreData.Origin.OriginVampireChance;
import com.telsazo.ItemLoreOrigin.ItemLoreData.Origin.OriginVampireResist;
import com.telsazo.ItemLoreOrigin.ItemLoreData.OriginManager;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.bukkit.Bukkit;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;

/**
 * Holds only the static method below and keeps no state between calls.
 */
public class MsgUtil {

    /**
     * The lines come in a fixed order: Attack, Armor, AttackPercent, SingleAttackPercent,
     * ArmorPercent and SingleArmorPercent, each as pvp then pve. The none-type entries follow. An
     * attribute whose LoreOrigin has a null name is skipped, which is how this method treats an
     * attribute no item supplied.
     */
    public static List<String> getLoreMsgList(Player p) {
        List<String> list = new ArrayList<>();
        //获取满足要求的，本人身上的装备
        List<ItemStack> itemList = ValidItem.getValidItem(p, false);
        // Holds one manager per item, in the order ValidItem returned the items. The same list
        // instance goes to the event and to every getRawAttrib call below.
        List<ItemLoreManager> ilmList = new ArrayList<>();

        for (ItemStack item : itemList) {
            // Each manager is built with the player and filled from one item only. The per-item
            // data stays separate until getRawAttrib sums across the list.
            ItemLoreManager ilm = new ItemLoreManager(p);
            ilm.initLoreData(item);//初始化物品lore数据，保存数据
            ilmList.add(ilm);
        }

        // The event fires after every manager is filled and before any total is read. Listeners
        // therefore run with the complete list before any line is built.
        ItemLoreStatusEvent event = new ItemLoreStatusEvent(p, ilmList);
        Bukkit.getPluginManager().callEvent(event);

        // Each lookup calls getRawAttrib afresh with the same player, type and list, then picks
        // one key and casts it. The cast holds only if the map stores that key as the named Origin
        // class. A missing key would make getName throw NullPointerException.
        OriginAttack oa = (OriginAttack) AttributeUtil.getRawAttrib(p, OriginManager.DamageType.pvp, ilmList).get("Attack");
        OriginDamageBonus odb = (OriginDamageBonus) AttributeUtil.getRawAttrib(p, OriginManager.DamageType.pvp, ilmList).get("DamageBonus");
        // Both ends of the range are raised by the DamageBonus percentage, which is read even when
        // that bonus has no name. Dividing by 100.0 keeps the math in floating point. Example: min
        // 10, max 20 and multiple 50 give 10 + 10*0.5 = 15.0 and 20 + 20*0.5 = 30.0, shown as
        // 15.0-30.0.
        if (oa.getName() != null) {
            // §a, §b, §c and §l are Minecraft colour and bold codes. TypeTarget supplies the PVP
            // label, and the first entry of loreType for Attack supplies the attribute name.
            list.add("§a" + Settings.I.TypeTarget.get("PVP") + " §b" + Settings.I.loreType.get("Attack").get(0) + ":§c§l" + (oa.getMin() + oa.getMin() * (odb.getMultiple() / 100.0)) + "-" + (oa.getMax() + oa.getMax() * (odb.getMultiple() / 100.0)));
        }

        // Same calculation for the pve damage type. The variables are reused, so the pvp line is
        // already in the list by now.
        oa = (OriginAttack) AttributeUtil.getRawAttrib(p, OriginManager.DamageType.pve, ilmList).get("Attack");
        odb = (OriginDamageBonus) AttributeUtil.getRawAttrib(p, OriginManager.DamageType.pve, ilmList).get("DamageBonus");
        if (oa.getName() != null) {
            list.add("§a" + Settings.I.TypeTarget.get("PVE") + " §b" + Settings.I.loreType.get("Attack").get(0) + ":§c§l" + (oa.getMin() + oa.getMin() * (odb.getMultiple() / 100.0)) + "-" + (oa.getMax() + oa.getMax() * (odb.getMultiple() / 100.0)));
        }

        // Armor follows the Attack pattern but scales by DefensiveBonus instead. Example: min 4,
        // max 8 and multiple 25 give 5.0-10.0.
        OriginArmor oar = (OriginArmor) AttributeUtil.getRawAttrib(p, OriginManager.DamageType.pvp, ilmList).get("Armor");
        OriginDefensiveBonus ods = (OriginDefensiveBonus) AttributeUtil.getRawAttrib(p, OriginManager.DamageType.pvp, ilmList).get("DefensiveBonus");
        if (oar.getName() != null) {
            list.add("§a" + Settings.I.TypeTarget.get("PVP") + " §b" + Settings.I.loreType.get("Armor").get(0) + ":§c§l" + (oar.getMin() + oar.getMin() * (ods.getMultiple() / 100.0)) + "-" + (oar.getMax() + oar.getMax() * (ods.getMultiple() / 100.0)));
        }
        // The pve armor range is computed the same way, from a fresh getRawAttrib call.
        oar = (OriginArmor) AttributeUtil.getRawAttrib(p, OriginManager.DamageType.pve, ilmList).get("Armor");
        ods = (OriginDefensiveBonus) AttributeUtil.getRawAttrib(p, OriginManager.DamageType.pve, ilmList).get("DefensiveBonus");
        if (oar.getName() != null) {
            list.add("§a" + Settings.I.TypeTarget.get("PVE") + " §b" + Settings.I.loreType.get("Armor").get(0) + ":§c§l" + (oar.getMin() + oar.getMin() * (ods.getMultiple() / 100.0)) + "-" + (oar.getMax() + oar.getMax() * (ods.getMultiple() / 100.0)));
        }

        // Percent attributes are printed as stored, followed by a % sign, with no bonus applied.
        OriginAttackPercent oatp = (OriginAttackPercent) AttributeUtil.getRawAttrib(p, OriginManager.DamageType.pvp, ilmList).get("AttackPercent");
        if (oatp.getName() != null) {
            list.add("§a" + Settings.I.TypeTarget.get("PVP") + " §b" + Settings.I.loreType.get("AttackPercent").get(0) + ":§c§l" + oatp.getPercent() + "%");
        }
        oatp = (OriginAttackPercent) AttributeUtil.getRawAttrib(p, OriginManager.DamageType.pve, ilmList).get("AttackPercent");
        if (oatp.getName() != null) {
            list.add("§a" + Settings.I.TypeTarget.get("PVE") + " §b" + Settings.I.loreType.get("AttackPercent").get(0) + ":§c§l" + oatp.getPercent() + "%");
        }

        // SingleAttackPercent gets its own lines, kept apart from AttackPercent, again pvp before
        // pve.
        OriginSingleAttackPercent osap = (OriginSingleAttackPercent) AttributeUtil.getRawAttrib(p, OriginManager.DamageType.pvp, ilmList).get("SingleAttackPercent");
        if (osap.getName() != null) {
            list.add("§a" + Settings.I.TypeTarget.get("PVP") + " §b" + Settings.I.loreType.get("SingleAttackPercent").get(0) + ":§c§l" + osap.getPercent() + "%");
        }
        osap = (OriginSingleAttackPercent) AttributeUtil.getRawAttrib(p, OriginManager.DamageType.pve, ilmList).get("SingleAttackPercent");
        if (osap.getName() != null) {
            list.add("§a" + Settings.I.TypeTarget.get("PVE") + " §b" + Settings.I.loreType.get("SingleAttackPercent").get(0) + ":§c§l" + osap.getPercent() + "%");
        }


        // Armor percentages keep the same pvp-then-pve order as the attack percentages above.
        OriginArmorPercent oarp = (OriginArmorPercent) AttributeUtil.getRawAttrib(p, OriginManager.DamageType.pvp, ilmList).get("ArmorPercent");
        if (oarp.getName() != null) {
            list.add("§a" + Settings.I.TypeTarget.get("PVP") + " §b" + Settings.I.loreType.get("ArmorPercent").get(0) + ":§c§l" + oarp.getPercent() + "%");
        }
        oarp = (OriginArmorPercent) AttributeUtil.getRawAttrib(p, OriginManager.DamageType.pve, ilmList).get("ArmorPercent");
        if (oarp.getName() != null) {
            list.add("§a" + Settings.I.TypeTarget.get("PVE") + " §b" + Settings.I.loreType.get("ArmorPercent").get(0) + ":§c§l" + oarp.getPercent() + "%");
        }

        // SingleArmorPercent is read and printed exactly like ArmorPercent, under its own key and
        // label.
        OriginSingleArmorPercent singleap = (OriginSingleArmorPercent) AttributeUtil.getRawAttrib(p, OriginManager.DamageType.pvp, ilmList).get("SingleArmorPercent");
        if (singleap.getName() != null) {
            list.add("§a" + Settings.I.TypeTarget.get("PVP") + " §b" + Settings.I.loreType.get("SingleArmorPercent").get(0) + ":§c§l" + singleap.getPercent() + "%");
        }
        singleap = (OriginSingleArmorPercent) AttributeUtil.getRawAttrib(p, OriginManager.DamageType.pve, ilmList).get("SingleArmorPercent");
        if (singleap.getName() != null) {
            list.add("§a" + Settings.I.TypeTarget.get("PVE") + " §b" + Settings.I.loreType.get("SingleArmorPercent").get(0) + ":§c§l" + singleap.getPercent() + "%");
        }

        // The none type gathers the attributes that are not split by pvp and pve. Lines from this
        // loop follow the key iteration order of the map getRawAttrib returns. Each key matches at
        // most one of the string checks below, and a key that no check names adds nothing.
        Map<String, LoreOrigin> map = AttributeUtil.getRawAttrib(p, OriginManager.DamageType.none, ilmList);
        for (String s : map.keySet()) {
            LoreOrigin lo = map.get(s);
            // Each branch casts the value for its key, then appends the first configured name and
            // the value. Chance values get a % sign.
            if (s.equals("CritChance") && lo.getName() != null) {
                OriginCritChance occ = (OriginCritChance) map.get(s);
                list.add("§a" + Settings.I.loreType.get(s).get(0) + ":§c§l" + occ.getChance() + "%");
            }
            // CritDamage prints its multiple bare, with no % sign, unlike CritChance above.
            if (s.equals("CritDamage") && lo.getName() != null) {
                OriginCritDamage ocd = (OriginCritDamage) map.get(s);
                list.add("§a" + Settings.I.loreType.get(s).get(0) + ":§c§l" + ocd.getMultiple());
            }
            if (s.equals("Dodge") && lo.getName() != null) {
                OriginDodge od = (OriginDodge) map.get(s);
                list.add("§a" + Settings.I.loreType.get(s).get(0) + ":§c§l" + od.getChance() + "%");
            }
            // Health is the summed HealthAdd, raised by the HealthBonus percentage when that bonus
            // has a name. The HealthBonus key must be present in the map, or getName throws
            // NullPointerException.
            if (s.equals("HealthAdd") && lo.getName() != null) {
                OriginHealthAdd oha = (OriginHealthAdd) map.get(s);
                double health = oha.add;
                if (map.get("HealthBonus").getName() != null) {
                    OriginHealthBonus otc = (OriginHealthBonus) map.get("HealthBonus");
                    double healthBouns = otc.multiple;
                    // Example: add 200 with a bonus of 15 gives 200 + 200*0.15 = 230.0.
                    health = (health + health * (healthBouns / 100.0));
                }
                // Never true here: SingleHealthBonus is already in oha.add, as ItemLoreManager raises
                // each item's own HealthAdd by it.
                if (s.equals("SingleHealthBonus") && lo.getName() != null) {
                    OriginSingleHealthBonus otc = (OriginSingleHealthBonus) map.get(s);
                    double healthBouns = otc.multiple;
                    health = (health + health * (healthBouns / 100.0));
                }
                // The cast to long drops the fraction, so 115.5 prints as 115.
                list.add("§a" + Settings.I.loreType.get(s).get(0) + ":§c§l" + (long) health);
            }
            // HealthRecovery and MoveSpeed print their fields directly, with no sign; HealthRatio
            // between them gets a %.
            if (s.equals("HealthRecovery") && lo.getName() != null) {
                OriginHealthRecovery ohr = (OriginHealthRecovery) map.get(s);
                list.add("§a" + Settings.I.loreType.get(s).get(0) + ":§c§l" + ohr.recovery);
            }
            if (s.equals("HealthRatio") && lo.getName() != null) {
                OriginHealthRatio ohra = (OriginHealthRatio) map.get(s);
                list.add("§a" + Settings.I.loreType.get(s).get(0) + ":§c§l" + ohra.ratio + "%");
            }
            if (s.equals("MoveSpeed") && lo.getName() != null) {
                OriginMoveSpeed oms = (OriginMoveSpeed) map.get(s);
                list.add("§a" + Settings.I.loreType.get(s).get(0) + ":§c§l" + oms.speed);
            }
            // VampireChance carries a % sign, while VampireAmount below prints its multiple bare.
            if (s.equals("VampireChance") && lo.getName() != null) {
                OriginVampireChance ovc = (OriginVampireChance) map.get(s);
                list.add("§a" + Settings.I.loreType.get(s).get(0) + ":§c§l" + ovc.getChance() + "%");
            }
            if (s.equals("VampireAmount") && lo.getName() != null) {
                OriginVampireAmount ova = (OriginVampireAmount) map.get(s);
                list.add("§a" + Settings.I.loreType.get(s).get(0) + ":§c§l" + ova.getMultiple());
            }
            // Frozen and Blindness are both shown as chances with a % sign.
            if (s.equals("Frozen") && lo.getName() != null) {
                OriginFrozen of = (OriginFrozen) map.get(s);
                list.add("§a" + Settings.I.loreType.get(s).get(0) + ":§c§l" + of.getChance() + "%");
            }
            if (s.equals("Blindness") && lo.getName() != null) {
                OriginBlindness ob = (OriginBlindness) map.get(s);
                list.add("§a" + Settings.I.loreType.get(s).get(0) + ":§c§l" + ob.getChance() + "%");
            }
            // A Skill origin with a name can still hold no skill. The extra null check keeps
            // getSkill().getName() from throwing.
            if (s.equals("Skill") && lo.getName() != null) {
                OriginSkill os = (OriginSkill) map.get(s);
                if (os.getSkill() != null) {
                    // The Chinese literals label the cooldown, magic cost and chance values that
                    // follow them.
                    list.add("§a" + Settings.I.loreType.get(s).get(0) + ":§c§l" + os.getSkill().getName() + ",冷却" + os.getCoolDown() + ",魔法" + os.getMagic() + ",几率" + os.getChance());
                }
            }

            if (s.equals("Exp") && lo.getName() != null) {
                OriginExp oe = (OriginExp) map.get(s);
                // The Chinese suffix after % marks the value as an increase.
                list.add("§a" + Settings.I.loreType.get(s).get(0) + ":§c§l" + oe.getPercent() + "%增加");
            }

            if (s.equals("MagicRecovery") && lo.getName() != null) {
                OriginMagicRecovery omr = (OriginMagicRecovery) map.get(s);
                list.add("§a" + Settings.I.loreType.get(s).get(0) + ":§c§l" + omr.getRecovery());
            }
            // ThornsAmount prints its multiple bare, while ThornsChance below gets a % sign.
            if (s.equals("ThornsAmount") && lo.getName() != null) {
                OriginThornsAmount ota = (OriginThornsAmount) map.get(s);
                list.add("§a" + Settings.I.loreType.get(s).get(0) + ":§c§l" + ota.getMultiple());
            }
            if (s.equals("ThornsChance") && lo.getName() != null) {
                OriginThornsChance otc = (OriginThornsChance) map.get(s);
                list.add("§a" + Settings.I.loreType.get(s).get(0) + ":§c§l" + otc.getChance() + "%");
            }
            if (s.equals("HitRate") && lo.getName() != null) {
                OriginHitRate otc = (OriginHitRate) map.get(s);
                list.add("§a" + Settings.I.loreType.get(s).get(0) + ":§c§l" + otc.getChance() + "%");
            }
            // IgnoreDefense prints bare, but Puncture, though also a multiple, gets a % sign.
            if (s.equals("IgnoreDefense") && lo.getName() != null) {
                OriginIgnoreDefense otc = (OriginIgnoreDefense) map.get(s);
                list.add("§a" + Settings.I.loreType.get(s).get(0) + ":§c§l" + otc.getMultiple());
            }

            if (s.equals("Puncture") && lo.getName() != null) {
                OriginPuncture otc = (OriginPuncture) map.get(s);
                list.add("§a" + Settings.I.loreType.get(s).get(0) + ":§c§l" + otc.getMultiple() + "%");
            }
            // When the none map carries DamageBonus or DefensiveBonus, each gets a line of its own
            // here as well. This is apart from their use in scaling the Attack and Armor ranges
            // above.
            if (s.equals("DamageBonus") && lo.getName() != null) {
                OriginDamageBonus otc = (OriginDamageBonus) map.get(s);
                list.add("§a" + Settings.I.loreType.get(s).get(0) + ":§c§l" + otc.getMultiple() + "%");
            }
            if (s.equals("DefensiveBonus") && lo.getName() != null) {
                OriginDefensiveBonus otc = (OriginDefensiveBonus) map.get(s);
                list.add("§a" + Settings.I.loreType.get(s).get(0) + ":§c§l" + otc.getMultiple() + "%");
            }
            // HealthBonus likewise gets its own line, besides raising the HealthAdd value above.
            if (s.equals("HealthBonus") && lo.getName() != null) {
                OriginHealthBonus otc = (OriginHealthBonus) map.get(s);
                list.add("§a" + Settings.I.loreType.get(s).get(0) + ":§c§l" + otc.getMultiple() + "%");
            }
            // Chaos is printed as a chance, while Devastate, Toughness, RiotStrike and BlockThorns
            // below print multiples; all of them get a % sign.
            if (s.equals("Chaos") && lo.getName() != null) {
                OriginChaos otc = (OriginChaos) map.get(s);
                list.add("§a" + Settings.I.loreType.get(s).get(0) + ":§c§l" + otc.getChance() + "%");
            }
            if (s.equals("Devastate") && lo.getName() != null) {
                OriginDevastate otc = (OriginDevastate) map.get(s);
                list.add("§a" + Settings.I.loreType.get(s).get(0) + ":§c§l" + otc.getMultiple() + "%");
            }
            if (s.equals("Toughness") && lo.getName() != null) {
                OriginToughness otc = (OriginToughness) map.get(s);
                list.add("§a" + Settings.I.loreType.get(s).get(0) + ":§c§l" + otc.getMultiple() + "%");
            }
            if (s.equals("RiotStrike") && lo.getName() != null) {
                OriginRiotStrike otc = (OriginRiotStrike) map.get(s);
                list.add("§a" + Settings.I.loreType.get(s).get(0) + ":§c§l" + otc.getMultiple() + "%");
            }
            if (s.equals("BlockThorns") && lo.getName() != null) {
                OriginBlockThorns otc = (OriginBlockThorns) map.get(s);
                list.add("§a" + Settings.I.loreType.get(s).get(0) + ":§c§l" + otc.getMultiple() + "%");
            }
            // VampireResist prints its chance with a % sign.
            if (s.equals("VampireResist") && lo.getName() != null) {
                OriginVampireResist otc = (OriginVampireResist) map.get(s);
                list.add("§a" + Settings.I.loreType.get(s).get(0) + ":§c§l" + otc.getChance() + "%");
            }
            // HolyStrike through DivineTrial are all shown as chances with a % sign.
            if (s.equals("HolyStrike") && lo.getName() != null) {
                OriginHolyStrike otc = (OriginHolyStrike) map.get(s);
                list.add("§a" + Settings.I.loreType.get(s).get(0) + ":§c§l" + otc.getChance() + "%");
            }
            if (s.equals("ShadowStrike") && lo.getName() != null) {
                OriginShadowStrike otc = (OriginShadowStrike) map.get(s);
                list.add("§a" + Settings.I.loreType.get(s).get(0) + ":§c§l" + otc.getChance() + "%");
            }
            if (s.equals("MortalStrike") && lo.getName() != null) {
                OriginMortalStrike oms = (OriginMortalStrike) map.get(s);
                list.add("§a" + Settings.I.loreType.get(s).get(0) + ":§c§l" + oms.getChance() + "%");
            }
            if (s.equals("Beheaded") && lo.getName() != null) {
                OriginBeheaded oms = (OriginBeheaded) map.get(s);
                list.add("§a" + Settings.I.loreType.get(s).get(0) + ":§c§l" + oms.getChance() + "%");
            }
            if (s.equals("Executed") && lo.getName() != null) {
                OriginExecuted oms = (OriginExecuted) map.get(s);
                list.add("§a" + Settings.I.loreType.get(s).get(0) + ":§c§l" + oms.getChance() + "%");
            }
            if (s.equals("Terrified") && lo.getName() != null) {
                OriginTerrified oms = (OriginTerrified) map.get(s);
                list.add("§a" + Settings.I.loreType.get(s).get(0) + ":§c§l" + oms.getChance() + "%");
            }
            if (s.equals("Paralysis") && lo.getName() != null) {
                OriginParalysis oms = (OriginParalysis) map.get(s);
                list.add("§a" + Settings.I.loreType.get(s).get(0) + ":§c§l" + oms.getChance() + "%");
            }
            if (s.equals("DivineTrial") && lo.getName() != null) {
                OriginDivineTrial oms = (OriginDivineTrial) map.get(s);
                list.add("§a" + Settings.I.loreType.get(s).get(0) + ":§c§l" + oms.getChance() + "%");
            }
            // MaxMagicAdd prints its add field directly, with no bonus and no sign.
            if (s.equals("MaxMagicAdd") && lo.getName() != null) {
                OriginMaxMagicAdd oms = (OriginMaxMagicAdd) map.get(s);
                list.add("§a" + Settings.I.loreType.get(s).get(0) + ":§c§l" + oms.add);
            }
        }
        // An empty list means no branch found a named attribute.
        return list;
    }
}
