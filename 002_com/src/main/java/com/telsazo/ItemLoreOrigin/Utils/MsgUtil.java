package com.telsazo.ItemLoreOrigin.Utils;

import com.telsazo.ItemLoreOrigin.Commands.AdminCommand;
import com.telsazo.ItemLoreOrigin.Config.Settings;
import com.telsazo.ItemLoreOrigin.ItemLoreData.ItemLoreManager;
import com.telsazo.ItemLoreOrigin.ItemLoreData.Origin.LoreOrigin;
import com.telsazo.ItemLoreOrigin.ItemLoreData.Origin.OriginArmor;
import com.telsazo.ItemLoreOrigin.ItemLoreData.Origin.OriginArmorPercent;
import com.telsazo.ItemLoreOrigin.ItemLoreData.Origin.OriginAttack;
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

import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;

public class MsgUtil {
	/**
	 * Builds the feedback lines for a player's attribute summary from the lore of every item
	 * ValidItem returns. Lines only appear for attributes whose origin has a non-null name, so a
	 * player with no matching lore gets an empty list. The § codes are Minecraft formatting codes:
	 * §a green, §b aqua, §c red, §l bold.
	 */
	public static List<String> getLoreMsgList(Player p) {//获取反馈信息
		List<String> list= new ArrayList<String>();
		List<ItemStack> itemList=ValidItem.getValidItem(p,false);
		List<ItemLoreManager> ilmList= new ArrayList<ItemLoreManager>();
		for(ItemStack item:itemList)//生成基础
		{
			// Each item gets its own ItemLoreManager so that item's lore is parsed on its own. All
			// the managers are then passed together to getAttrib.
			ItemLoreManager ilm=new ItemLoreManager(p);
			ilm.initLoreData(item);
			ilmList.add(ilm);
		}
		
		// getAttrib is called again for every attribute and damage type. Each call works from the
		// same ilmList, so the attack and its bonus always reflect the same set of items.
		OriginAttack oa=(OriginAttack)(AdminCommand.getAttrib(p,OriginManager.DamageType.pvp,ilmList).get("Attack"));
		OriginDamageBonus odb=(OriginDamageBonus)(AdminCommand.getAttrib(p,OriginManager.DamageType.pvp,ilmList).get("DamageBonus"));
		if(oa.getName()!=null)
		{
			// The bonus multiple is a percentage added on top of both ends of the range. For
			// example, min 10, max 20 and multiple 50 gives 10+5 and 20+10, shown as "15-30".
			// Dividing by 100.0 keeps the fraction even for an integer multiple. The int cast then
			// truncates, so min 7 with multiple 15 (8.05) shows as 8.
			list.add("§a"+Settings.I.TypeTarget.get("PVP")+" §b"+Settings.I.loreType.get("Attack").get(0)+":§c§l"+(int)(oa.getMin()+oa.getMin()*(odb.getMultiple()/100.0))+"-"+(int)(oa.getMax()+oa.getMax()*(odb.getMultiple()/100.0)));
		}
		// The PVE line looks up its own DamageBonus with DamageType.pve, so a PVP-only bonus never
		// inflates the PVE range.
		oa=(OriginAttack)(AdminCommand.getAttrib(p,OriginManager.DamageType.pve,ilmList).get("Attack"));
		odb=(OriginDamageBonus)(AdminCommand.getAttrib(p,OriginManager.DamageType.pve,ilmList).get("DamageBonus"));
		if(oa.getName()!=null)
		{
			list.add("§a"+Settings.I.TypeTarget.get("PVE")+" §b"+Settings.I.loreType.get("Attack").get(0)+":§c§l"+(int)(oa.getMin()+oa.getMin()*(odb.getMultiple()/100.0))+"-"+(int)(oa.getMax()+oa.getMax()*(odb.getMultiple()/100.0)));
		}
		
		// Armor uses the same percentage formula as attack, scaled by DefensiveBonus instead of
		// DamageBonus.
		OriginArmor oar=((OriginArmor)(AdminCommand.getAttrib(p,OriginManager.DamageType.pvp,ilmList).get("Armor")));
		OriginDefensiveBonus ods=((OriginDefensiveBonus)(AdminCommand.getAttrib(p,OriginManager.DamageType.pvp,ilmList).get("DefensiveBonus")));
		if(oar.getName()!=null)
		{
			list.add("§a"+Settings.I.TypeTarget.get("PVP")+" §b"+Settings.I.loreType.get("Armor").get(0)+":§c§l"+(int)(oar.getMin()+oar.getMin()*(ods.getMultiple()/100.0))+"-"+(int)(oar.getMax()+oar.getMax()*(ods.getMultiple()/100.0)));
		}
		oar=(OriginArmor)(AdminCommand.getAttrib(p,OriginManager.DamageType.pve,ilmList).get("Armor"));
		ods=(OriginDefensiveBonus)(AdminCommand.getAttrib(p,OriginManager.DamageType.pve,ilmList).get("DefensiveBonus"));
		if(oar.getName()!=null)
		{
			list.add("§a"+Settings.I.TypeTarget.get("PVE")+" §b"+Settings.I.loreType.get("Armor").get(0)+":§c§l"+(int)(oar.getMin()+oar.getMin()*(ods.getMultiple()/100.0))+"-"+(int)(oar.getMax()+oar.getMax()*(ods.getMultiple()/100.0)));
		}
		
		// ArmorPercent is printed as stored, with no bonus applied.
		OriginArmorPercent oarp=((OriginArmorPercent)(AdminCommand.getAttrib(p,OriginManager.DamageType.pvp,ilmList).get("ArmorPercent")));
		if(oarp.getName()!=null)
		{
			list.add("§a"+Settings.I.TypeTarget.get("PVP")+" §b"+Settings.I.loreType.get("ArmorPercent").get(0)+":§c§l"+oarp.getPercent()+"%");
		}
		oarp=((OriginArmorPercent)(AdminCommand.getAttrib(p,OriginManager.DamageType.pve,ilmList).get("ArmorPercent")));
		if(oarp.getName()!=null)
		{
			list.add("§a"+Settings.I.TypeTarget.get("PVE")+" §b"+Settings.I.loreType.get("ArmorPercent").get(0)+":§c§l"+oarp.getPercent()+"%");
		}
		OriginCritChance occ;
		OriginCritDamage ocd;
		OriginDodge od;
		OriginHealthAdd oha;
		OriginHealthBonus otc;
		OriginHealthRecovery ohr;
		OriginHealthRatio ohra;
		OriginMoveSpeed oms;
		OriginVampireChance ovc;
		OriginVampireAmount ova;
		OriginFrozen of;
		OriginBlindness ob;
		OriginSkill os;
		OriginExp oe;
		OriginMagicRecovery omr;
		OriginThornsAmount ota;
		OriginThornsChance otch;
		OriginHitRate ohrate;
		
		OriginIgnoreDefense oid;
		OriginPuncture op;
		OriginDamageBonus odmgb;
		OriginDefensiveBonus odfsb;
		OriginHealthBonus ohbnb;
		OriginChaos oc;
		OriginDevastate odevt;
		OriginToughness ototh;
		OriginRiotStrike oriot;
		OriginBlockThorns obt;
		OriginVampireResist ovr;
		OriginHolyStrike ohs;
		OriginShadowStrike oss;
		OriginMortalStrike oms_;
		OriginBeheaded ob_;
		OriginExecuted oe_;
		OriginTerrified ot;
		OriginParalysis op_;
		OriginDivineTrial odt;
		OriginMaxMagicAdd ommar;
		
		// DamageType.none supplies the attributes that are not split into PVP and PVE. DamageBonus
		// and DefensiveBonus also appear here as plain percentage lines, separate from their use
		// in the ranges above. Lines are added in the map's key iteration order, not in the order
		// of the checks below. Each key matches at most one branch.
		Map<String,LoreOrigin> map=AdminCommand.getAttrib(p,OriginManager.DamageType.none,ilmList);
		for(String s:map.keySet())
		{
			LoreOrigin lo=map.get(s);
			if(s.equals("CritChance")&&map.get(s).getName()!=null)
			{
				occ=(OriginCritChance)(map.get(s));
				// The label is the first name configured for the key in Settings.I.loreType. Any
				// key that reaches a branch must have a non-empty list there, or get(0) throws.
				list.add("§a"+Settings.I.loreType.get(s).get(0)+":§c§l"+occ.getChance()+"%");
			}
			if(s.equals("CritDamage")&&map.get(s).getName()!=null)
			{
				ocd=(OriginCritDamage)(map.get(s));
				// Multiples such as crit damage, vampire amount, thorns amount and ignore defense
				// are printed without a % sign. Chance values carry one.
				list.add("§a"+Settings.I.loreType.get(s).get(0)+":§c§l"+ocd.getMultiple());
			}
			if(s.equals("Dodge")&&map.get(s).getName()!=null)
			{
				od=(OriginDodge)(map.get(s));
				list.add("§a"+Settings.I.loreType.get(s).get(0)+":§c§l"+od.getChance()+"%");
			}
			
			if(s.equals("HealthAdd")&&map.get(s).getName()!=null)
			{
				oha=(OriginHealthAdd)(map.get(s));
				int health=oha.add;
				if(s.equals("HealthBonus")&&map.get(s).getName()!=null)
				{
					otc=(OriginHealthBonus)(map.get(s));
					int healthBouns=otc.multiple;
					health=(int) (health+health*(healthBouns/100.0));
				}
				list.add("§a"+Settings.I.loreType.get(s).get(0)+":§c§l"+oha.add);
			}
			if(s.equals("HealthRecovery")&&map.get(s).getName()!=null)
			{
				ohr=(OriginHealthRecovery)(map.get(s));
				list.add("§a"+Settings.I.loreType.get(s).get(0)+":§c§l"+ohr.recovery);
			}
			if(s.equals("HealthRatio")&&map.get(s).getName()!=null)
			{
				ohra=(OriginHealthRatio)(map.get(s));
				list.add("§a"+Settings.I.loreType.get(s).get(0)+":§c§l"+ohra.ratio+"%");
			}
			if(s.equals("MoveSpeed")&&map.get(s).getName()!=null)
			{
				oms=(OriginMoveSpeed)(map.get(s));
				list.add("§a"+Settings.I.loreType.get(s).get(0)+":§c§l"+oms.speed);
			}
			if(s.equals("VampireChance")&&map.get(s).getName()!=null)
			{
				ovc=(OriginVampireChance)(map.get(s));
				list.add("§a"+Settings.I.loreType.get(s).get(0)+":§c§l"+ovc.getChance()+"%");
			}
			if(s.equals("VampireAmount")&&map.get(s).getName()!=null)
			{
				ova=(OriginVampireAmount)(map.get(s));
				list.add("§a"+Settings.I.loreType.get(s).get(0)+":§c§l"+ova.getMultiple());
			}
			if(s.equals("Frozen")&&map.get(s).getName()!=null)
			{
				of=(OriginFrozen)(map.get(s));
				list.add("§a"+Settings.I.loreType.get(s).get(0)+":§c§l"+of.getChance()+"%");
			}
			if(s.equals("Blindness")&&map.get(s).getName()!=null)
			{
				ob=(OriginBlindness)(map.get(s));
				list.add("§a"+Settings.I.loreType.get(s).get(0)+":§c§l"+ob.getChance()+"%");
			}
			// A Skill origin can have a name yet no skill attached. The line is skipped then,
			// because the skill's name is read inside it.
			if(s.equals("Skill")&&map.get(s).getName()!=null)
			{
				os=(OriginSkill)(map.get(s));
				if(os.getSkill()!=null) {
					list.add("§a"+Settings.I.loreType.get(s).get(0)+":§c§l"+os.getSkill().getName()+",几率"+os.getCoolDown()+",魔法"+os.getMagic()+",几率"+os.getChance());
				}
			}
			if(s.equals("Exp")&&map.get(s).getName()!=null)
			{
				oe=(OriginExp)(map.get(s));
				// Exp is shown as a percentage followed by its suffix text rather than a bare
				// number.
				list.add("§a"+Settings.I.loreType.get(s).get(0)+":§c§l"+oe.getPercent()+"%增加");
			}
			if(s.equals("MagicRecovery")&&map.get(s).getName()!=null)
			{
				omr=(OriginMagicRecovery)(map.get(s));
				list.add("§a"+Settings.I.loreType.get(s).get(0)+":§c§l"+omr.getRecovery());
			}
			if(s.equals("ThornsAmount")&&map.get(s).getName()!=null)
			{
				ota=(OriginThornsAmount)(map.get(s));
				list.add("§a"+Settings.I.loreType.get(s).get(0)+":§c§l"+ota.getMultiple());
			}
			if(s.equals("ThornsChance")&&map.get(s).getName()!=null)
			{
				otch=(OriginThornsChance)(map.get(s));
				list.add("§a"+Settings.I.loreType.get(s).get(0)+":§c§l"+otch.getChance()+"%");
			}
			if(s.equals("HitRate")&&map.get(s).getName()!=null)
			{
				ohrate=(OriginHitRate)(map.get(s));
				list.add("§a"+Settings.I.loreType.get(s).get(0)+":§c§l"+ohrate.getChance()+"%");
			}
			if(s.equals("IgnoreDefense")&&map.get(s).getName()!=null)
			{
				oid=(OriginIgnoreDefense)(map.get(s));
				list.add("§a"+Settings.I.loreType.get(s).get(0)+":§c§l"+oid.getMultiple());
			}
			if(s.equals("Puncture")&&map.get(s).getName()!=null)
			{
				op=(OriginPuncture)(map.get(s));
				list.add("§a"+Settings.I.loreType.get(s).get(0)+":§c§l"+op.getMultiple()+"%");
			}
			if(s.equals("DamageBonus")&&map.get(s).getName()!=null)
			{
				odmgb=(OriginDamageBonus)(map.get(s));
				list.add("§a"+Settings.I.loreType.get(s).get(0)+":§c§l"+odmgb.getMultiple()+"%");
			}
			if(s.equals("DefensiveBonus")&&map.get(s).getName()!=null)
			{
				odfsb=(OriginDefensiveBonus)(map.get(s));
				list.add("§a"+Settings.I.loreType.get(s).get(0)+":§c§l"+odfsb.getMultiple()+"%");
			}
			if(s.equals("HealthBonus")&&map.get(s).getName()!=null)
			{
				ohbnb=(OriginHealthBonus)(map.get(s));
				list.add("§a"+Settings.I.loreType.get(s).get(0)+":§c§l"+ohbnb.getMultiple()+"%");
			}
			if(s.equals("Chaos")&&map.get(s).getName()!=null)
			{
				oc=(OriginChaos)(map.get(s));
				list.add("§a"+Settings.I.loreType.get(s).get(0)+":§c§l"+oc.getChance()+"%");
			}
			if(s.equals("Devastate")&&map.get(s).getName()!=null)
			{
				odevt=(OriginDevastate)(map.get(s));
				list.add("§a"+Settings.I.loreType.get(s).get(0)+":§c§l"+odevt.getMultiple()+"%");
			}
			if(s.equals("Toughness")&&map.get(s).getName()!=null)
			{
				ototh=(OriginToughness)(map.get(s));
				list.add("§a"+Settings.I.loreType.get(s).get(0)+":§c§l"+ototh.getMultiple()+"%");
			}
			if(s.equals("RiotStrike")&&map.get(s).getName()!=null)
			{
				oriot=(OriginRiotStrike)(map.get(s));
				list.add("§a"+Settings.I.loreType.get(s).get(0)+":§c§l"+oriot.getMultiple()+"%");
			}
			if(s.equals("BlockThorns")&&map.get(s).getName()!=null)
			{
				obt=(OriginBlockThorns)(map.get(s));
				list.add("§a"+Settings.I.loreType.get(s).get(0)+":§c§l"+obt.getMultiple()+"%");
			}
			if(s.equals("VampireResist")&&map.get(s).getName()!=null)
			{
				ovr=(OriginVampireResist)(map.get(s));
				list.add("§a"+Settings.I.loreType.get(s).get(0)+":§c§l"+ovr.getChance()+"%");
			}
			if(s.equals("HolyStrike")&&map.get(s).getName()!=null)
			{
				ohs=(OriginHolyStrike)(map.get(s));
				list.add("§a"+Settings.I.loreType.get(s).get(0)+":§c§l"+ohs.getChance()+"%");
			}
			if(s.equals("ShadowStrike")&&map.get(s).getName()!=null)
			{
				oss=(OriginShadowStrike)(map.get(s));
				list.add("§a"+Settings.I.loreType.get(s).get(0)+":§c§l"+oss.getChance()+"%");
			}
			if(s.equals("MortalStrike")&&map.get(s).getName()!=null)
			{
				oms_=(OriginMortalStrike)(map.get(s));
				list.add("§a"+Settings.I.loreType.get(s).get(0)+":§c§l"+oms_.getChance()+"%");
			}
			if(s.equals("Beheaded")&&map.get(s).getName()!=null)
			{
				ob_=(OriginBeheaded)(map.get(s));
				list.add("§a"+Settings.I.loreType.get(s).get(0)+":§c§l"+ob_.getChance()+"%");
			}
			if(s.equals("Executed")&&map.get(s).getName()!=null)
			{
				oe_=(OriginExecuted)(map.get(s));
				list.add("§a"+Settings.I.loreType.get(s).get(0)+":§c§l"+oe_.getChance()+"%");
			}
			if(s.equals("Terrified")&&map.get(s).getName()!=null)
			{
				ot=(OriginTerrified)(map.get(s));
				list.add("§a"+Settings.I.loreType.get(s).get(0)+":§c§l"+ot.getChance()+"%");
			}
			if(s.equals("Paralysis")&&map.get(s).getName()!=null)
			{
				op_=(OriginParalysis)(map.get(s));
				list.add("§a"+Settings.I.loreType.get(s).get(0)+":§c§l"+op_.getChance()+"%");
			}
			if(s.equals("DivineTrial")&&map.get(s).getName()!=null)
			{
				odt=(OriginDivineTrial)(map.get(s));
				list.add("§a"+Settings.I.loreType.get(s).get(0)+":§c§l"+odt.getChance()+"%");
			}
			if(s.equals("MaxMagicAdd")&&map.get(s).getName()!=null)
			{
				ommar=(OriginMaxMagicAdd)(map.get(s));
				// MaxMagicAdd is a flat amount read straight from the field, with no percentage
				// applied.
				list.add("§a"+Settings.I.loreType.get(s).get(0)+":§c§l"+ommar.add);
			}
		}
		return list;
	}
	

}
