// Stand-in server (host): what players and mobs share: name, place, health, potion effects, equipment.
package standin;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import org.bukkit.Location;
import org.bukkit.World;
import org.bukkit.entity.LivingEntity;
import org.bukkit.event.entity.PlayerDeathEvent;
import org.bukkit.inventory.EntityEquipment;
import org.bukkit.potion.PotionEffect;
import org.bukkit.potion.PotionEffectType;

public abstract class LivingImpl implements LivingEntity {
	final Server server;
	final String name;
	final UUID uuid;
	final double width;
	final double height;
	Location location;
	double health;
	double maxHealth;
	boolean dead;
	boolean collidable = true;
	int teleports;
	final Map<PotionEffectType, PotionEffect> effects = new LinkedHashMap<PotionEffectType, PotionEffect>();

	LivingImpl(Server server, String name, UUID uuid, Location location, double maxHealth, double width, double height) {
		this.server = server;
		this.name = name;
		this.uuid = uuid;
		this.location = location.clone();
		this.maxHealth = maxHealth;
		this.health = maxHealth;
		this.width = width;
		this.height = height;
	}

	abstract EquipmentImpl equipment();

	@Override
	public String getName() {
		return name;
	}

	@Override
	public UUID getUniqueId() {
		return uuid;
	}

	@Override
	public World getWorld() {
		return location.getWorld();
	}

	@Override
	public Location getLocation() {
		return location.clone();
	}

	@Override
	public boolean teleport(Location to) {
		location = to.clone();
		teleports++;
		return true;
	}

	@Override
	public boolean isDead() {
		return dead;
	}

	@Override
	public double getHealth() {
		return health;
	}

	@Override
	public void setHealth(double h) {
		if (h < 0 || h > maxHealth) {
			throw new IllegalArgumentException("Health must be between 0 and " + maxHealth + ", not " + h);
		}
		setHealthRaw(h);
	}

	/** Sets the health (0 at least); reaching 0 kills: "<name> died", and PlayerDeathEvent for a player. */
	void setHealthRaw(double h) {
		health = Math.max(0, h);
		if (health <= 0 && !dead) {
			dead = true;
			server.print(name + " died");
			// Only players get a death event here; Bukkit also fires EntityDeathEvent when a mob
			// dies.
			if (this instanceof PlayerImpl) {
				server.pluginManager.callEvent(new PlayerDeathEvent((PlayerImpl) this));
			}
		}
	}

	/** Takes the amount from the health (no damage event). */
	@Override
	public void damage(double amount) {
		if (dead || amount <= 0) {
			return;
		}
		setHealthRaw(health - amount);
	}

	@Override
	public double getMaxHealth() {
		return maxHealth;
	}

	@Override
	public void setMaxHealth(double h) {
		if (h <= 0) {
			throw new IllegalArgumentException("Max health must be greater than 0, not " + h);
		}
		maxHealth = h;
		health = Math.min(health, h);
	}

	@Override
	public boolean addPotionEffect(PotionEffect effect) {
		return addPotionEffect(effect, false);
	}

	@Override
	public boolean addPotionEffect(PotionEffect effect, boolean force) {
		PotionEffect old = effects.get(effect.getType());
		if (old != null && !force && old.getAmplifier() > effect.getAmplifier()) {
			return false;
		}
		effects.put(effect.getType(), effect);
		return true;
	}

	/** The active potion effects (durations count down with the ticks). */
	public List<PotionEffect> effects() {
		return new ArrayList<PotionEffect>(effects.values());
	}

	void tickEffects() {
		Iterator<Map.Entry<PotionEffectType, PotionEffect>> it = effects.entrySet().iterator();
		while (it.hasNext()) {
			Map.Entry<PotionEffectType, PotionEffect> e = it.next();
			PotionEffect p = e.getValue();
			if (p.getDuration() <= 1) {
				it.remove();
			} else {
				e.setValue(new PotionEffect(p.getType(), p.getDuration() - 1, p.getAmplifier()));
			}
		}
	}

	@Override
	public EntityEquipment getEquipment() {
		return equipment();
	}

	@Override
	public Location getEyeLocation() {
		return location.clone().add(0, height * 0.9, 0);
	}

	@Override
	public void setCollidable(boolean c) {
		collidable = c;
	}

	public boolean isCollidable() {
		return collidable;
	}

	/** Whether the bounding box meets the box [min, max]. */
	boolean meets(double x0, double y0, double z0, double x1, double y1, double z1) {
		double hw = width / 2;
		return location.getX() - hw <= x1 && location.getX() + hw >= x0 && location.getY() <= y1
				&& location.getY() + height >= y0 && location.getZ() - hw <= z1 && location.getZ() + hw >= z0;
	}

	@Override
	public void sendMessage(String message) {
	}

	@Override
	public boolean isOp() {
		return false;
	}

	@Override
	public boolean hasPermission(String perm) {
		// Always false here; Bukkit answers from the permission's default, so a permission that
		// defaults to true is granted.
		return false;
	}

	@Override
	public String toString() {
		return getClass().getSimpleName() + "{" + name + "}";
	}
}
