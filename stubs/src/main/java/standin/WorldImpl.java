// Stand-in server (host): the one world "world": stone below y 64, air above, blocks that can change.
package standin;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.World;
import org.bukkit.block.Block;
import org.bukkit.entity.Entity;
import org.bukkit.entity.Item;
import org.bukkit.inventory.ItemStack;

public class WorldImpl implements World {
	private final Server server;
	private final Map<String, Material> changed = new HashMap<String, Material>();
	private boolean pvp;

	WorldImpl(Server server, boolean pvp) {
		this.server = server;
		this.pvp = pvp;
	}

	@Override
	public String getName() {
		return "world";
	}

	@Override
	public boolean getPVP() {
		return pvp;
	}

	public void setPVP(boolean pvp) {
		this.pvp = pvp;
	}

	@Override
	public Block getBlockAt(Location l) {
		return new BlockImpl(this, l.getBlockX(), l.getBlockY(), l.getBlockZ());
	}

	Material typeAt(int x, int y, int z) {
		Material m = changed.get(x + "," + y + "," + z);
		return m != null ? m : y < 64 ? Material.STONE : Material.AIR;
	}

	void setTypeAt(int x, int y, int z, Material m) {
		changed.put(x + "," + y + "," + z, m);
	}

	/** Online players and living mobs. */
	List<LivingImpl> entities() {
		List<LivingImpl> out = new ArrayList<LivingImpl>(server.onlinePlayers());
		for (MobImpl m : server.mobs) {
			if (!m.isDead()) {
				out.add(m);
			}
		}
		return out;
	}

	@Override
	public Collection<Entity> getNearbyEntities(Location l, double x, double y, double z) {
		List<Entity> out = new ArrayList<Entity>();
		for (LivingImpl e : entities()) {
			// Only online players and living mobs are tested, while Bukkit's version also returns
			// other entities inside the box, such as dropped items.
			if (e.meets(l.getX() - x, l.getY() - y, l.getZ() - z, l.getX() + x, l.getY() + y, l.getZ() + z)) {
				out.add(e);
			}
		}
		return out;
	}

	/** Prints the drop; the host keeps no item entities, so there is none to return. */
	@Override
	public Item dropItemNaturally(Location l, ItemStack item) {
		server.print("Dropped " + Verbs.describe(item) + " at " + l.getX() + " " + l.getY() + " " + l.getZ());
		// Bukkit spawns an item entity and returns it, while no entity is spawned here.
		return null;
	}

	public static class BlockImpl implements Block {
		private final WorldImpl world;
		private final int x;
		private final int y;
		private final int z;

		BlockImpl(WorldImpl world, int x, int y, int z) {
			this.world = world;
			this.x = x;
			this.y = y;
			this.z = z;
		}

		public Material getType() {
			return world.typeAt(x, y, z);
		}

		@Override
		public void setType(Material type) {
			world.setTypeAt(x, y, z, type);
		}

		@Override
		public World getWorld() {
			return world;
		}

		@Override
		public Location getLocation() {
			return new Location(world, x, y, z);
		}

		@Override
		public boolean isLiquid() {
			// Always false here, unlike Bukkit, where a water or lava block counts as liquid.
			return false;
		}

		@Override
		public boolean isEmpty() {
			return getType() == Material.AIR;
		}
	}
}
