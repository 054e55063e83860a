// Stand-in for SkillAPI: SkillShot, a skill cast without a target.
package com.sucy.skill.api.skills;

import org.bukkit.entity.LivingEntity;

public interface SkillShot {
	boolean cast(LivingEntity user, int level);
}
