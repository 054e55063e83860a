// Stand-in server (host): mobs of the spawn verb; ZOMBIE, SKELETON, GIANT are Monsters, COW, PIG, SHEEP Animals.
package standin;

import java.util.UUID;

import org.bukkit.Location;
import org.bukkit.entity.Animals;
import org.bukkit.entity.Giant;
import org.bukkit.entity.Skeleton;
import org.bukkit.entity.Zombie;
import org.bukkit.event.inventory.InventoryType;

public class MobImpl extends LivingImpl {
	final String type;
	private final EquipmentImpl equipment = new EquipmentImpl(new InventoryImpl(InventoryType.CHEST, 6, "equipment", 0), 0, 1, 2, 3, 4, 5);

	MobImpl(Server s, String type, String name, Location at, double maxHealth, double width, double height) {
		super(s, name, UUID.randomUUID(), at, maxHealth, width, height);
		this.type = type;
	}

	@Override
	EquipmentImpl equipment() {
		return equipment;
	}

	/** A new mob, or null for an unknown type. */
	static MobImpl create(Server s, String type, String name, Location at) {
		switch (type) {
			case "ZOMBIE":
				return new ZombieMob(s, type, name, at, 20, 0.6, 1.95);
			case "SKELETON":
				return new SkeletonMob(s, type, name, at, 20, 0.6, 1.99);
			case "GIANT":
				return new GiantMob(s, type, name, at, 100, 3.6, 12);
			case "COW":
				return new AnimalMob(s, type, name, at, 10, 0.9, 1.8);
			case "PIG":
				return new AnimalMob(s, type, name, at, 10, 0.9, 1.8);
			case "SHEEP":
				return new AnimalMob(s, type, name, at, 8, 0.9, 1.8);
			default:
				return null;
		}
	}

	public static class ZombieMob extends MobImpl implements Zombie {
		ZombieMob(Server s, String t, String n, Location l, double h, double w, double ht) {
			super(s, t, n, l, h, w, ht);
		}
	}

	public static class SkeletonMob extends MobImpl implements Skeleton {
		SkeletonMob(Server s, String t, String n, Location l, double h, double w, double ht) {
			super(s, t, n, l, h, w, ht);
		}
	}

	public static class GiantMob extends MobImpl implements Giant {
		GiantMob(Server s, String t, String n, Location l, double h, double w, double ht) {
			super(s, t, n, l, h, w, ht);
		}
	}

	/** Animals are as tall as a player here, so a player's view at eye height meets them. */
	public static class AnimalMob extends MobImpl implements Animals {
		AnimalMob(Server s, String t, String n, Location l, double h, double w, double ht) {
			super(s, t, n, l, h, w, ht);
		}
	}
}
