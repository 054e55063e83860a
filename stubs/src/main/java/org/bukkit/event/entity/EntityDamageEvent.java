// Stand-in for the Bukkit API: EntityDamageEvent; the final damage is the base plus the modifiers (ARMOR, BLOCKING).
package org.bukkit.event.entity;

import java.util.EnumMap;
import java.util.Map;

import org.bukkit.entity.Entity;
import org.bukkit.event.Cancellable;
import org.bukkit.event.Event;

public class EntityDamageEvent extends Event implements Cancellable {
	public enum DamageCause {
		ENTITY_ATTACK, ENTITY_SWEEP_ATTACK, PROJECTILE, CUSTOM
	}

	public enum DamageModifier {
		BASE, BLOCKING, ARMOR
	}

	private final Entity entity;
	private final DamageCause cause;
	private final Map<DamageModifier, Double> modifiers = new EnumMap<DamageModifier, Double>(DamageModifier.class);
	private boolean cancelled;

	public EntityDamageEvent(Entity damagee, DamageCause cause, double damage) {
		this.entity = damagee;
		this.cause = cause;
		modifiers.put(DamageModifier.BASE, damage);
		// Armor and blocking start at zero, so getFinalDamage equals the base (6 gives 6) until a
		// handler sets them.
		modifiers.put(DamageModifier.BLOCKING, 0.0);
		modifiers.put(DamageModifier.ARMOR, 0.0);
	}

	public Entity getEntity() {
		return entity;
	}

	public DamageCause getCause() {
		return cause;
	}

	public double getDamage() {
		return modifiers.get(DamageModifier.BASE);
	}

	/**
	 * Only BASE changes here, while Bukkit also recomputes the other modifiers from the new base.
	 */
	public void setDamage(double damage) {
		modifiers.put(DamageModifier.BASE, damage);
	}

	public boolean isApplicable(DamageModifier type) {
		return modifiers.containsKey(type);
	}

	public void setDamage(DamageModifier type, double damage) {
		if (!isApplicable(type)) {
			throw new UnsupportedOperationException(type + " is not applicable to " + entity.getName());
		}
		modifiers.put(type, damage);
	}

	public double getFinalDamage() {
		double sum = 0;
		for (double d : modifiers.values()) {
			sum += d;
		}
		return sum;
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
