// Stand-in for MythicMobs 4: SkillCaster.
package io.lumine.xikage.mythicmobs.skills;

import io.lumine.xikage.mythicmobs.adapters.AbstractEntity;

public interface SkillCaster {
	AbstractEntity getEntity();
}
