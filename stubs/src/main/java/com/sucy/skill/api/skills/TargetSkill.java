// Stand-in for SkillAPI: TargetSkill, a skill cast on a target.
package com.sucy.skill.api.skills;

import org.bukkit.entity.LivingEntity;

public interface TargetSkill {
	boolean cast(LivingEntity user, LivingEntity target, int level, boolean ally);
}
