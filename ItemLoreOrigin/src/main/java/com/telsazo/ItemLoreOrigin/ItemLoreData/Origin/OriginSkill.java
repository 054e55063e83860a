/*
 * Builds a skill binding from several lore lines. init(List) matches each colour-stripped line
 * against six configured templates and fills in the skill type, trigger, skill, chance, cooldown
 * and magic. It then sets name only when every field that type requires is present, so a null name
 * marks an unusable binding. init(String) sets the name without parsing, and push does nothing, so
 * instances are not merged.
 */
package com.telsazo.ItemLoreOrigin.ItemLoreData.Origin;

import com.telsazo.ItemLoreOrigin.Config.Settings;
import com.telsazo.ItemLoreOrigin.ItemLoreData.Origin.Skill.LoreSkill;
import com.sucy.skill.SkillAPI;
import com.sucy.skill.api.skills.Skill;

import java.util.Iterator;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.bukkit.ChatColor;

public class OriginSkill extends LoreOrigin implements LoreSkill
{
	private String name;
	private TargetType targetType;

	private Skill skill;
	private SkillType skillType;
	private TriggerType triggerType;

	/**
	 * chance, magic and cooldown use -1 to mean unset; isNum admits only non-negative values, so
	 * parsing never yields -1.
	 */
	private long chance;
	private double magic;
	private long cooldown;

	@Override
	public TargetType getTargetType() {
		return targetType;
	}

	@Override
	public String getName() {
		return name;
	}
	
	@Override
	public void init(String lore) {
		name = "Skill";
	}

	@SuppressWarnings("deprecation")
	@Override
	public void init(List<String> lore)
	{
		// Templates are read by position, 0 to 5, so SkillLore must hold at least six entries.
		String typeText = Settings.I.SkillLore.get(0);
		String tiggerText = Settings.I.SkillLore.get(1);
		String skillText = Settings.I.SkillLore.get(2);
		String chanceText = Settings.I.SkillLore.get(3);
		String cdText = Settings.I.SkillLore.get(4);
		String magicText = Settings.I.SkillLore.get(5);

		chance = -1;
		cooldown = -1;
		magic = -1;

		// Each lore line is matched against the configured text before its placeholder
		Iterator<String> loreIterator = lore.iterator();
		while (loreIterator.hasNext())
		{
			String s = loreIterator.next();
			s = ChatColor.stripColor(s);
			// The text before a placeholder is the prefix. split treats it as a regular
			// expression, and element 1 is what follows its first match up to any second match;
			// for example, template "Magic: <Magic>" and line "Magic: 20" give "20".
			if (s.startsWith(typeText.split("<SkillType>")[0]))
			{
				String temp = s.split(typeText.split("<SkillType>")[0], -1)[1];
				temp = temp.replaceAll(" ", "");
				Iterator<String> skillTypeIterator = Settings.I.SkillType.keySet().iterator();
				while (skillTypeIterator.hasNext())
				{
					String ts = skillTypeIterator.next();
					if (temp.equalsIgnoreCase(Settings.I.SkillType.get(ts)))
					{
						// Key Active gives active and any other matching key gives passive; if
						// several values match, the last one iterated wins.
						if (ts.equals("Active"))
							skillType = SkillType.active;
						else
							skillType = SkillType.passive;
					}
				}
			} else if (s.startsWith(tiggerText.split("<TriggerType>")[0]))
			{
				String temp = s.split(tiggerText.split("<TriggerType>")[0], -1)[1];
				temp = temp.replaceAll(" ", "");
				Iterator<String> triggerTypeIterator = Settings.I.TriggerType.keySet().iterator();
				while (triggerTypeIterator.hasNext())
				{
					String ts = triggerTypeIterator.next();
					if (temp.equalsIgnoreCase(Settings.I.TriggerType.get(ts)))
					{
						if (ts.equals("Attack"))
							triggerType = TriggerType.attack;
						else
							triggerType = TriggerType.hurt;
					}
				}
			} else if (s.startsWith(skillText.split("<SkillName>")[0]))
			{
				String temp = s.split(skillText.split("<SkillName>")[0], -1)[1];
				// An unknown skill name ends parsing at once and leaves name null.
				if (!SkillAPI.getSkills().containsKey(temp))
					return;
				skill = SkillAPI.getSkills().get(temp);
			} else if (s.startsWith(magicText.split("<Magic>")[0]))
			{
				String temp = s.split(magicText.split("<Magic>")[0], -1)[1];
				// isNum allows 1 to 9 digits, so the largest value is 999999999, which always fits
				// Integer.parseInt.
				if (!isNum(temp))
					return;
				magic = Integer.parseInt(temp);
			} else if (skillType == SkillType.passive)
			{
				if (s.startsWith(chanceText.split("<Chance>")[0]))
				{
					String temp = s.split(chanceText.split("<Chance>")[0], -1)[1];
					if (!isNum(temp))
						return;
					chance = Integer.parseInt(temp);
				}
			} else if (skillType == SkillType.active)
			{
				if (s.startsWith(cdText.split("<Cooldown>")[0]))
				{
					String temp = s.split(cdText.split("<Cooldown>")[0], -1)[1];
					if (!isNum(temp))
						return;
					cooldown = Integer.parseInt(temp);
				}
			}
		}
		// Active skills need magic and cooldown, and passive ones need a trigger and a chance;
		// magic is not required for passive skills.
		if (skillType == null || skill == null)
			return;
		if (skillType == SkillType.active)
		{
			if (magic == -1)
				return;
			else if (cooldown == -1)
				return;
		} else
		{
			if (triggerType == null)
				return;
			else if (chance == -1)
				return;
		}
		name = "Skill";
	}

	@Override
	public void push(LoreOrigin lo)
	{
	}

	@Override
	public String toString()
	{
		return null;
	}

	@Override
	public SkillType getSkillType() {
		return skillType;
	}

	@Override
	public Skill getSkill() {
		return skill;
	}

	@Override
	public long getChance() {
		return chance;
	}

	@Override
	public double getMagic() {
		return magic;
	}

	@Override
	public long getCoolDown() {
		return cooldown;
	}
	
	public TriggerType getTiggerType()
	{
		return triggerType;
	}
	
	public static enum SkillType
	{
		active, passive;
	}
	public static enum TriggerType
	{
		attack, hurt;
	}
	public boolean isNum(String text) {
		Pattern pattern = Pattern.compile("[0-9]{1,9}");
		Matcher isNum = pattern.matcher(text);
		return isNum.matches();
	}
}
