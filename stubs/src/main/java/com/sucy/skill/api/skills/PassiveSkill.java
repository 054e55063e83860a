// Stand-in for SkillAPI: PassiveSkill.
package com.sucy.skill.api.skills;

import org.bukkit.entity.LivingEntity;

public interface PassiveSkill {
	void initialize(LivingEntity user, int level);
}
