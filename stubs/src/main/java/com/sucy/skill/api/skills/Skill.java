// Stand-in for SkillAPI: Skill, the base of the skills of plugins/SkillAPI/skills.yml.
package com.sucy.skill.api.skills;

public abstract class Skill {
	private final String name;

	protected Skill(String name) {
		this.name = name;
	}

	public String getName() {
		return name;
	}
}
