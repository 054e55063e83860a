// Stand-in for MythicMobs 4: a skill of plugins/MythicMobs/skills.yml; it damages each entity target by damage x power.
package io.lumine.xikage.mythicmobs.skills;

import io.lumine.xikage.mythicmobs.adapters.AbstractEntity;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import org.bukkit.entity.Entity;
import org.bukkit.entity.LivingEntity;

import standin.Server;

public class Skill {
	private final String name;
	private final double damage;

	public Skill(String name, double damage) {
		this.name = name;
		this.damage = damage;
	}

	/** Usable unless the caster is gone. */
	public boolean usable(SkillMetadata data, SkillTrigger trigger) {
		// Checks only that the caster is alive; MythicMobs' own usable also weighs the skill's
		// cooldown and conditions.
		AbstractEntity c = data.getCaster() == null ? null : data.getCaster().getEntity();
		return c != null && c.getBukkitEntity() != null && !c.getBukkitEntity().isDead();
	}

	public boolean execute(SkillMetadata data) {
		Server s = Server.require();
		Entity caster = data.getCaster().getEntity().getBukkitEntity();
		Entity trigger = data.getTrigger() == null ? null : data.getTrigger().getBukkitEntity();
		List<Entity> targets = new ArrayList<Entity>();
		if (data.getEntityTargets() != null) {
			for (AbstractEntity e : data.getEntityTargets()) {
				if (e != null && e.getBukkitEntity() != null) {
					targets.add(e.getBukkitEntity());
				}
			}
		}
		Collections.sort(targets, new Comparator<Entity>() {
			@Override
			public int compare(Entity a, Entity b) {
				return a.getName().compareTo(b.getName());
			}
		});
		s.print("MythicMobs: " + caster.getName() + " cast " + name + " (power " + (double) data.getPower() + ", trigger "
				+ (trigger == null ? "none" : trigger.getName()) + ", " + targets.size() + " targets)");
		for (Entity e : targets) {
			if (e instanceof LivingEntity && !e.isDead()) {
				LivingEntity le = (LivingEntity) e;
				double d = damage * data.getPower();
				s.print("MythicMobs: " + name + " hit " + le.getName() + " for " + d + ", health "
						+ Math.max(0, le.getHealth() - Math.max(0, d)) + "/" + le.getMaxHealth());
				le.damage(d);
			}
		}
		return true;
	}
}
