/*
 * Answers PlaceholderAPI requests with colour-coded attribute text computed from the lore of a
 * player's items. On every request the player's items from ValidItem.getValidItem are turned into
 * one ItemLoreManager each. AdminCommand.getAttrib then folds that list into a map from attribute
 * name to LoreOrigin for a given damage type. Attack, Armor and ArmorPercent have PVP and PVE
 * variants that each query their own damage type. Every other placeholder is looked up by its own
 * name in the map for the none type. Labels come from Settings.I, and anything unmatched or
 * without a name ends as an empty string.
 */
package com.telsazo.ItemLoreOrigin.hook;

import com.telsazo.ItemLoreOrigin.Commands.AdminCommand;
import com.telsazo.ItemLoreOrigin.Config.Settings;
import com.telsazo.ItemLoreOrigin.ItemLoreData.ItemLoreManager;
import com.telsazo.ItemLoreOrigin.ItemLoreData.Origin.LoreOrigin;
import com.telsazo.ItemLoreOrigin.ItemLoreData.Origin.OriginArmor;
import com.telsazo.ItemLoreOrigin.ItemLoreData.Origin.OriginArmorPercent;
import com.telsazo.ItemLoreOrigin.ItemLoreData.Origin.OriginAttack;
import com.telsazo.ItemLoreOrigin.ItemLoreData.Origin.OriginBlindness;
import com.telsazo.ItemLoreOrigin.ItemLoreData.Origin.OriginBlockThorns;
import com.telsazo.ItemLoreOrigin.ItemLoreData.Origin.OriginChaos;
import com.telsazo.ItemLoreOrigin.ItemLoreData.Origin.OriginCritChance;
import com.telsazo.ItemLoreOrigin.ItemLoreData.Origin.OriginCritDamage;
import com.telsazo.ItemLoreOrigin.ItemLoreData.Origin.OriginDamageBonus;
import com.telsazo.ItemLoreOrigin.ItemLoreData.Origin.OriginDefensiveBonus;
import com.telsazo.ItemLoreOrigin.ItemLoreData.Origin.OriginDevastate;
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
import com.telsazo.ItemLoreOrigin.ItemLoreData.Origin.OriginMortalStrike;
import com.telsazo.ItemLoreOrigin.ItemLoreData.Origin.OriginMoveSpeed;
import com.telsazo.ItemLoreOrigin.ItemLoreData.Origin.OriginPuncture;
import com.telsazo.ItemLoreOrigin.ItemLoreData.Origin.OriginRiotStrike;
import com.telsazo.ItemLoreOrigin.ItemLoreData.Origin.OriginShadowStrike;
import com.telsazo.ItemLoreOrigin.ItemLoreData.Origin.OriginSkill;
import com.telsazo.ItemLoreOrigin.ItemLoreData.Origin.OriginTerrified;
import com.telsazo.ItemLoreOrigin.ItemLoreData.Origin.OriginThornsAmount;
import com.telsazo.ItemLoreOrigin.ItemLoreData.Origin.OriginThornsChance;
import com.telsazo.ItemLoreOrigin.ItemLoreData.Origin.OriginToughness;
import com.telsazo.ItemLoreOrigin.ItemLoreData.Origin.OriginVampireAmount;
import com.telsazo.ItemLoreOrigin.ItemLoreData.Origin.OriginVampireChance;
import com.telsazo.ItemLoreOrigin.ItemLoreData.Origin.OriginVampireResist;
import com.telsazo.ItemLoreOrigin.ItemLoreData.Origin.OriginBeheaded;
import com.telsazo.ItemLoreOrigin.ItemLoreData.OriginManager;
import com.telsazo.ItemLoreOrigin.Utils.ValidItem;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import me.clip.placeholderapi.external.EZPlaceholderHook;

import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;
import org.bukkit.plugin.Plugin;

/**
 * Holds no state of its own, so each request is computed from scratch. PlaceholderAPI passes
 * onPlaceholderRequest the text after this hook's identifier, so a placeholder like
 * %identifier_Dodge% arrives as Dodge.
 */
public class AttributeHook extends EZPlaceholderHook {


    /**
     * Only forwards the plugin and identifier to EZPlaceholderHook, which uses them when the hook
     * is registered with PlaceholderAPI.
     */
    public AttributeHook(Plugin plugin, String identifier) {
        super(plugin, identifier);
    }


    /**
     * Works as a chain of exact, case-sensitive string matches, and the first branch that returns
     * wins. The damage-type variants come first, then CritChance, then the null guard, then the
     * named-attribute branches. The result is display text built as a label, a colon and a value,
     * where §a, §c and §l are Minecraft colour and bold codes.
     */
    @Override
    public String onPlaceholderRequest(Player player, String placeholder) {
        // Items are read again on every call, so the text follows whatever the player holds or
        // wears at that moment.
        List<ItemStack> itemList = ValidItem.getValidItem(player,false);
        List<ItemLoreManager> ilmList = new ArrayList<>();
        for (ItemStack item : itemList) {
            // A new manager per item keeps each item's parsed lore separate, and getAttrib
            // combines them afterwards.
            ItemLoreManager ilm = new ItemLoreManager();
            ilm.initLoreData(item);
            ilmList.add(ilm);
        }
        // Shows the damage range with DamageBonus applied as a percentage on both ends, truncated
        // by the int cast. For example, min 10, max 25 and a bonus of 50 give 10+10*0.5=15 and
        // 25+25*0.5=37.5, which becomes 37, so the text is 15-37.
        if (placeholder.equals("AttackPVP")) {
                    // Neither lookup result is null-checked, so getAttrib must supply both Attack
                    // and DamageBonus entries for the pvp type. The label is the first entry of
                    // the Attack list in Settings.I.loreType.
                    OriginAttack oa = (OriginAttack) AdminCommand.getAttrib(OriginManager.DamageType.pvp,ilmList).get("Attack");
                    OriginDamageBonus odb = (OriginDamageBonus) AdminCommand.getAttrib(OriginManager.DamageType.pvp,ilmList).get("DamageBonus");
                    return Settings.I.TypeTarget.get("PVP")+" "+ Settings.I.loreType.get("Attack").get(0)+":§c§l"+(int)(oa.getMin()+oa.getMin()*(odb.getMultiple()/100D))+"-"+(int)(oa.getMax()+oa.getMax()*(odb.getMultiple()/100D));
                }
        // Same range formula as AttackPVP, but both attributes come from the pve map and the label
        // from the PVE target text.
        if (placeholder.equals("AttackPVE")) {
                OriginAttack oa = (OriginAttack) AdminCommand.getAttrib(OriginManager.DamageType.pve,ilmList).get("Attack");
                OriginDamageBonus odb = (OriginDamageBonus) AdminCommand.getAttrib(OriginManager.DamageType.pve,ilmList).get("DamageBonus");
                return Settings.I.TypeTarget.get("PVE")+" "+ Settings.I.loreType.get("Attack").get(0)+":§c§l"+(int)(oa.getMin()+oa.getMin()*(odb.getMultiple()/100D))+"-"+(int)(oa.getMax()+oa.getMax()*(odb.getMultiple()/100D));
            }
        // Armor uses the same percentage formula as Attack, with DefensiveBonus as the multiplier.
        // For example, min 8, max 12 and a bonus of 25 give 10 and 15.
        if (placeholder.equals("ArmorPVP")) {
            OriginArmor oar = (OriginArmor) AdminCommand.getAttrib(OriginManager.DamageType.pvp,ilmList).get("Armor");
            OriginDefensiveBonus ods = (OriginDefensiveBonus) AdminCommand.getAttrib(OriginManager.DamageType.pvp,ilmList).get("DefensiveBonus");
                // Only armor with a name is shown; otherwise control falls through to the generic
                // lookup below instead of returning here.
                if (oar.getName()!=null)
                return "§a类型:"+Settings.I.TypeTarget.get("PVP")+" "+ Settings.I.loreType.get("Armor").get(0)+":§c§l"+(int)(oar.getMin()+oar.getMin()*(ods.getMultiple()/100D))+"-"+(int)(oar.getMax()+oar.getMax()*(ods.getMultiple()/100D));
        }
        // PVE counterpart of ArmorPVP, using the pve map and the PVE label, with the same
        // fall-through when the armor has no name.
        if (placeholder.equals("ArmorPVE")) {
            OriginArmor oar = (OriginArmor) AdminCommand.getAttrib(OriginManager.DamageType.pve,ilmList).get("Armor");
            OriginDefensiveBonus ods = (OriginDefensiveBonus) AdminCommand.getAttrib(OriginManager.DamageType.pve,ilmList).get("DefensiveBonus");
            if (oar.getName()!=null)
                return "§a类型:"+Settings.I.TypeTarget.get("PVE")+" "+ Settings.I.loreType.get("Armor").get(0)+":§c§l"+(int)(oar.getMin()+oar.getMin()*(ods.getMultiple()/100D))+"-"+(int)(oar.getMax()+oar.getMax()*(ods.getMultiple()/100D));
        }
        // The percentage is printed as stored, with no bonus or rounding applied, followed by a
        // percent sign.
        if (placeholder.equals("ArmorPercentPVP")) {
            OriginArmorPercent oarp = (OriginArmorPercent) AdminCommand.getAttrib(OriginManager.DamageType.pvp,ilmList).get("ArmorPercent");
            if (oarp.getName()!=null)
                return "§a类型:"+Settings.I.TypeTarget.get("PVP")+" "+ Settings.I.loreType.get("ArmorPercent").get(0)+":§c§l"+oarp.getPercent()+"%";
        }
        // Same as ArmorPercentPVP, but read from the pve map.
        if (placeholder.equals("ArmorPercentPVE")) {
            OriginArmorPercent oarp = (OriginArmorPercent) AdminCommand.getAttrib(OriginManager.DamageType.pve,ilmList).get("ArmorPercent");
            if (oarp.getName()!=null)
                return "§a类型:"+Settings.I.TypeTarget.get("PVE")+" "+ Settings.I.loreType.get("ArmorPercent").get(0)+":§c§l"+oarp.getPercent()+"%";
        }
        // From here on every placeholder is resolved against this single none-type map, keyed by
        // the placeholder text itself.
        Map<String,LoreOrigin> map = AdminCommand.getAttrib(OriginManager.DamageType.none,ilmList);
        // Checked before the null guard and without a getName test, so it formats whatever
        // CritChance entry getAttrib returns and expects one to exist.
        if (placeholder.equals("CritChance")) {
        OriginCritChance occ = (OriginCritChance) map .get(placeholder);
        return "§a"+Settings.I.loreType.get(placeholder).get(0)+":§c§l"+occ.getChance()+"%";
    }

        // The fetched entry serves only as the null and getName gate. Each branch below fetches it
        // again and casts it to its concrete type.
        LoreOrigin lo = map.get(placeholder);
        // unknown placeholder names have no attribute entry
        if (lo == null)
            return new String();
        // Each branch below requires a non-null name, and the cast must match the type getAttrib
        // stored under that key. A wrong type there would throw ClassCastException rather than
        // fall through.
        if (placeholder.equals("CritDamage") && lo.getName()!=null){
            OriginCritDamage ocd = (OriginCritDamage) map .get(placeholder);
            return "§a"+Settings.I.loreType.get(placeholder).get(0)+":§c§l"+ocd.getMultiple();
        }
        if (placeholder.equals("Dodge") && lo.getName()!=null){
            OriginDodge od = (OriginDodge) map .get(placeholder);
            return "§a"+Settings.I.loreType.get(placeholder).get(0)+":§c§l"+od.getChance()+"%";
        }
        // Flat health is truncated first, then raised by HealthBonus as a percentage when that
        // entry exists and has a name. For example, add 20.7 becomes 20, a multiple of 25.9
        // becomes 25, and 20+20*0.25 gives 25. Without a bonus entry the truncated 20 is shown.
        if (placeholder.equals("HealthAdd") && lo.getName()!=null){
            OriginHealthAdd oha = (OriginHealthAdd) map .get(placeholder);
            int health = (int) oha.add;
            LoreOrigin bonus = map.get("HealthBonus");
            if (bonus != null && bonus.getName()!=null){
                OriginHealthBonus otc = (OriginHealthBonus) bonus;
                int healthBouns = (int) otc.multiple;
                health = (int)(health+health*(healthBouns/100D));
            }
            return "§a"+Settings.I.loreType.get(placeholder).get(0)+":§c§l"+health;
        }
        // Recovery, ratio and speed are read from public fields rather than getters and printed
        // without rounding.
        if (placeholder.equals("HealthRecovery") && lo.getName()!=null){
            OriginHealthRecovery ohr = (OriginHealthRecovery) map .get(placeholder);
            return "§a"+Settings.I.loreType.get(placeholder).get(0)+":§c§l"+ohr.recovery;
        }
        if (placeholder.equals("HealthRatio") && lo.getName()!=null){
            OriginHealthRatio ohra = (OriginHealthRatio) map .get(placeholder);
            return "§a"+Settings.I.loreType.get(placeholder).get(0)+":§c§l"+ohra.ratio+"%";
        }
        if (placeholder.equals("MoveSpeed") && lo.getName()!=null){
            OriginMoveSpeed oms = (OriginMoveSpeed) map .get(placeholder);
            return "§a"+Settings.I.loreType.get(placeholder).get(0)+":§c§l"+oms.speed;
        }
        // Chance-type attributes such as VampireChance, Frozen and Blindness print their chance
        // followed by a percent sign. Multiple-type values like VampireAmount print bare.
        if (placeholder.equals("VampireChance") && lo.getName()!=null){
            OriginVampireChance ovc = (OriginVampireChance) map .get(placeholder);
            return "§a"+Settings.I.loreType.get(placeholder).get(0)+":§c§l"+ovc.getChance()+"%";
        }
        if (placeholder.equals("VampireAmount") && lo.getName()!=null){
            OriginVampireAmount ova = (OriginVampireAmount) map .get(placeholder);
            return "§a"+Settings.I.loreType.get(placeholder).get(0)+":§c§l"+ova.getMultiple();
        }
        if (placeholder.equals("Frozen") && lo.getName()!=null){
            OriginFrozen of = (OriginFrozen) map .get(placeholder);
            return "§a"+Settings.I.loreType.get(placeholder).get(0)+":§c§l"+of.getChance()+"%";
        }
        if (placeholder.equals("Blindness") && lo.getName()!=null){
            OriginBlindness ob = (OriginBlindness) map .get(placeholder);
            return "§a"+Settings.I.loreType.get(placeholder).get(0)+":§c§l"+ob.getChance()+"%";
        }
        // A Skill entry that has a name but no actual skill yields an empty string. Otherwise the
        // text lists the skill's name, cooldown, magic cost and chance, separated by commas.
        if (placeholder.equals("Skill") && lo.getName()!=null){
            OriginSkill os = (OriginSkill) map .get(placeholder);
            return os.getSkill()==null?new String():
                    "§a"+Settings.I.loreType.get(placeholder).get(0)+":§c§l"+os.getSkill().getName()+",冷却"+os.getCoolDown()+",魔法"+os.getMagic()+",几率"+os.getChance();
        }
        // The Exp percentage is followed by a fixed suffix after the percent sign, unlike the
        // other percentage placeholders.
        if (placeholder.equals("Exp") && lo.getName()!=null){
            OriginExp oe = (OriginExp) map .get(placeholder);
            return "§a"+Settings.I.loreType.get(placeholder).get(0)+":§c§l"+oe.getPercent()+"%增加";
        }
        if (placeholder.equals("MagicRecovery") && lo.getName()!=null){
            OriginMagicRecovery omr = (OriginMagicRecovery) map .get(placeholder);
            return "§a"+Settings.I.loreType.get(placeholder).get(0)+":§c§l"+omr.getRecovery();
        }
        // ThornsAmount prints its multiple bare, while ThornsChance and HitRate below append a
        // percent sign to their chance.
        if (placeholder.equals("ThornsAmount") && lo.getName()!=null){
            OriginThornsAmount ota = (OriginThornsAmount) map .get(placeholder);
            return "§a"+Settings.I.loreType.get(placeholder).get(0)+":§c§l"+ota.getMultiple();
        }
        if (placeholder.equals("ThornsChance") && lo.getName()!=null){
            OriginThornsChance otc = (OriginThornsChance) map .get(placeholder);
            return "§a"+Settings.I.loreType.get(placeholder).get(0)+":§c§l"+otc.getChance()+"%";
        }
        if (placeholder.equals("HitRate") && lo.getName()!=null){
            OriginHitRate otc = (OriginHitRate) map .get(placeholder);
            return "§a"+Settings.I.loreType.get(placeholder).get(0)+":§c§l"+otc.getChance()+"%";
        }
        // IgnoreDefense shows its multiple without a percent sign, while Puncture, which also uses
        // getMultiple, appends one.
        if (placeholder.equals("IgnoreDefense") && lo.getName()!=null){
            OriginIgnoreDefense otc = (OriginIgnoreDefense) map .get(placeholder);
            return "§a"+Settings.I.loreType.get(placeholder).get(0)+":§c§l"+otc.getMultiple();
        }
        if (placeholder.equals("Puncture") && lo.getName()!=null){
            OriginPuncture otc = (OriginPuncture) map .get(placeholder);
            return "§a"+Settings.I.loreType.get(placeholder).get(0)+":§c§l"+otc.getMultiple()+"%";
        }
        // Shown on its own, the DamageBonus, DefensiveBonus and HealthBonus multiples are printed
        // raw with a percent sign. Only the Attack, Armor and HealthAdd placeholders fold them
        // into a computed value.
        if (placeholder.equals("DamageBonus") && lo.getName()!=null){
            OriginDamageBonus otc = (OriginDamageBonus) map .get(placeholder);
            return "§a"+Settings.I.loreType.get(placeholder).get(0)+":§c§l"+otc.getMultiple()+"%";
        }
        if (placeholder.equals("DefensiveBonus") && lo.getName()!=null){
            OriginDefensiveBonus otc = (OriginDefensiveBonus) map .get(placeholder);
            return "§a"+Settings.I.loreType.get(placeholder).get(0)+":§c§l"+otc.getMultiple()+"%";
        }
        if (placeholder.equals("HealthBonus") && lo.getName()!=null){
            OriginHealthBonus otc = (OriginHealthBonus) map .get(placeholder);
            return "§a"+Settings.I.loreType.get(placeholder).get(0)+":§c§l"+otc.getMultiple()+"%";
        }
        // Chaos uses its chance, while Devastate, Toughness, RiotStrike and BlockThorns below use
        // getMultiple. All of them are printed with a percent sign.
        if (placeholder.equals("Chaos") && lo.getName()!=null){
            OriginChaos otc = (OriginChaos) map .get(placeholder);
            return "§a"+Settings.I.loreType.get(placeholder).get(0)+":§c§l"+otc.getChance()+"%";
        }
        if (placeholder.equals("Devastate") && lo.getName()!=null){
            OriginDevastate otc = (OriginDevastate) map .get(placeholder);
            return "§a"+Settings.I.loreType.get(placeholder).get(0)+":§c§l"+otc.getMultiple()+"%";
        }
        if (placeholder.equals("Toughness") && lo.getName()!=null){
            OriginToughness otc = (OriginToughness) map .get(placeholder);
            return "§a"+Settings.I.loreType.get(placeholder).get(0)+":§c§l"+otc.getMultiple()+"%";
        }
        if (placeholder.equals("RiotStrike") && lo.getName()!=null){
            OriginRiotStrike otc = (OriginRiotStrike) map .get(placeholder);
            return "§a"+Settings.I.loreType.get(placeholder).get(0)+":§c§l"+otc.getMultiple()+"%";
        }
        if (placeholder.equals("BlockThorns") && lo.getName()!=null){
            OriginBlockThorns otc = (OriginBlockThorns) map .get(placeholder);
            return "§a"+Settings.I.loreType.get(placeholder).get(0)+":§c§l"+otc.getMultiple()+"%";
        }
        // VampireResist, HolyStrike, ShadowStrike and the strike-style placeholders after it all
        // print their chance as a percentage.
        if (placeholder.equals("VampireResist") && lo.getName()!=null){
            OriginVampireResist otc = (OriginVampireResist) map .get(placeholder);
            return "§a"+Settings.I.loreType.get(placeholder).get(0)+":§c§l"+otc.getChance()+"%";
        }
        if (placeholder.equals("HolyStrike") && lo.getName()!=null){
            OriginHolyStrike otc = (OriginHolyStrike) map .get(placeholder);
            return "§a"+Settings.I.loreType.get(placeholder).get(0)+":§c§l"+otc.getChance()+"%";
        }
        if (placeholder.equals("ShadowStrike") && lo.getName()!=null){
            OriginShadowStrike otc = (OriginShadowStrike) map .get(placeholder);
            return "§a"+Settings.I.loreType.get(placeholder).get(0)+":§c§l"+otc.getChance()+"%";
        }
        if (placeholder.equals("MortalStrike") && lo.getName()!=null){
            OriginMortalStrike oms = (OriginMortalStrike) map .get(placeholder);
            return "§a"+Settings.I.loreType.get(placeholder).get(0)+":§c§l"+oms.getChance()+"%";
        }
        if (placeholder.equals("Beheaded") && lo.getName()!=null){
            OriginBeheaded oms = (OriginBeheaded) map .get(placeholder);
            return "§a"+Settings.I.loreType.get(placeholder).get(0)+":§c§l"+oms.getChance()+"%";
        }
        if (placeholder.equals("Executed") && lo.getName()!=null){
            OriginExecuted oms = (OriginExecuted) map .get(placeholder);
            return "§a"+Settings.I.loreType.get(placeholder).get(0)+":§c§l"+oms.getChance()+"%";
        }
        if (placeholder.equals("Terrified") && lo.getName()!=null){
            OriginTerrified oms = (OriginTerrified) map .get(placeholder);
            return "§a"+Settings.I.loreType.get(placeholder).get(0)+":§c§l"+oms.getChance()+"%";
        }
        // The combo placeholders never read their LoreOrigin's values. Once the entry exists and
        // has a name, the value text is the literal word null.
        if (placeholder.equals("ComboDamage") && lo.getName()!=null){
            return "§a"+Settings.I.loreType.get(placeholder).get(0)+":§c§lnull";
        }
        if (placeholder.equals("ComboChance") && lo.getName()!=null){
            return "§a"+Settings.I.loreType.get(placeholder).get(0)+":§c§lnull";
        }
    // Reached when the placeholder matched nothing above, or its entry exists but has a null name.
    // PlaceholderAPI then gets empty text rather than null.
    return new String();
    }
}
