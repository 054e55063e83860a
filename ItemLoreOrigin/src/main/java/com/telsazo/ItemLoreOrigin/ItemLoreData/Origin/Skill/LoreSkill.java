package com.telsazo.ItemLoreOrigin.ItemLoreData.Origin.Skill;

import com.telsazo.ItemLoreOrigin.ItemLoreData.Origin.OriginSkill;
import com.sucy.skill.api.skills.Skill;

import java.util.List;

/**
 * A lore-defined skill: its type, backing Skill, chance, magic cost and cooldown.
 */
public abstract interface LoreSkill
{
	public abstract OriginSkill.SkillType getSkillType();

	public abstract Skill getSkill();

	public abstract long getChance();

	public abstract double getMagic();

	public abstract long getCoolDown();

	public abstract void init(List<String> paramList);
}
