// Stand-in for MythicMobs 4: SkillTrigger.
package io.lumine.xikage.mythicmobs.skills;

public enum SkillTrigger {
	DEFAULT, API
}
