// Stand-in for SkillAPI: SkillDamageEvent, fired before a target skill's damage is applied.
package com.sucy.skill.api.event;

import org.bukkit.entity.LivingEntity;
import org.bukkit.event.Cancellable;
import org.bukkit.event.Event;

public class SkillDamageEvent extends Event implements Cancellable {
	private final LivingEntity damager;
	private final LivingEntity target;
	private double damage;
	private boolean cancelled;

	public SkillDamageEvent(LivingEntity damager, LivingEntity target, double damage) {
		this.damager = damager;
		this.target = target;
		this.damage = damage;
	}

	public LivingEntity getDamager() {
		return damager;
	}

	public LivingEntity getTarget() {
		return target;
	}

	public double getDamage() {
		return damage;
	}

	public void setDamage(double damage) {
		this.damage = damage;
	}

	@Override
	public boolean isCancelled() {
		return cancelled;
	}

	@Override
	public void setCancelled(boolean cancel) {
		cancelled = cancel;
	}
}
