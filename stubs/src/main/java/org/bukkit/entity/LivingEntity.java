// Stand-in for the Bukkit API: LivingEntity with health, potion effects and equipment.
package org.bukkit.entity;

import org.bukkit.Location;
import org.bukkit.inventory.EntityEquipment;
import org.bukkit.potion.PotionEffect;
import org.bukkit.projectiles.ProjectileSource;

public interface LivingEntity extends Entity, ProjectileSource {
	double getHealth();

	/** Throws IllegalArgumentException outside 0..max health. */
	void setHealth(double health);

	void damage(double amount);

	double getMaxHealth();

	void setMaxHealth(double health);

	boolean addPotionEffect(PotionEffect effect);

	boolean addPotionEffect(PotionEffect effect, boolean force);

	EntityEquipment getEquipment();

	Location getEyeLocation();

	void setCollidable(boolean collidable);
}
