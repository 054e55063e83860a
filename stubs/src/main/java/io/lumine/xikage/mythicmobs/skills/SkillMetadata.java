// Stand-in for MythicMobs 4: SkillMetadata, who casts, on what, with which power.
package io.lumine.xikage.mythicmobs.skills;

import io.lumine.xikage.mythicmobs.adapters.AbstractEntity;
import io.lumine.xikage.mythicmobs.adapters.AbstractLocation;

import java.util.Set;

public class SkillMetadata {
	/**
	 * This stub keeps cause, origin and locationTargets but gives them no getters, unlike the
	 * SkillMetadata of MythicMobs, which exposes them.
	 */
	private final SkillTrigger cause;
	private final SkillCaster caster;
	private final AbstractEntity trigger;
	private final AbstractLocation origin;
	private final Set<AbstractEntity> entityTargets;
	private final Set<AbstractLocation> locationTargets;
	private final float power;

	public SkillMetadata(SkillTrigger cause, SkillCaster caster, AbstractEntity trigger, AbstractLocation origin,
			Set<AbstractEntity> entityTargets, Set<AbstractLocation> locationTargets, float power) {
		this.cause = cause;
		this.caster = caster;
		this.trigger = trigger;
		this.origin = origin;
		this.entityTargets = entityTargets;
		this.locationTargets = locationTargets;
		this.power = power;
	}

	public SkillCaster getCaster() {
		return caster;
	}

	public AbstractEntity getTrigger() {
		return trigger;
	}

	public Set<AbstractEntity> getEntityTargets() {
		return entityTargets;
	}

	public float getPower() {
		return power;
	}
}
