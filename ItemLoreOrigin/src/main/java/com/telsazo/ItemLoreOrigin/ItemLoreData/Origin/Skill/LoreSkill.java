/*
 * Contract for a lore-defined skill: init parses lore lines, then the getters return its type,
 * skill, chance, magic cost and cooldown.
 */
package com.telsazo.ItemLoreOrigin.ItemLoreData.Origin.Skill;

import com.telsazo.ItemLoreOrigin.ItemLoreData.Origin.OriginSkill;
import com.sucy.skill.api.skills.Skill;

import java.util.List;

public interface LoreSkill
{
	OriginSkill.SkillType getSkillType();

	Skill getSkill();

	long getChance();

	double getMagic();

	long getCoolDown();

	void init(List<String> lore);
}
