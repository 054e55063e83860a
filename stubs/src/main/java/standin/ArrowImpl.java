// Stand-in server (host): the arrow of an arrow hit, shot by a living entity.
package standin;

import java.util.UUID;

import org.bukkit.Location;
import org.bukkit.World;
import org.bukkit.entity.Arrow;
import org.bukkit.projectiles.ProjectileSource;

public class ArrowImpl implements Arrow {
	private final LivingImpl shooter;
	private final UUID uuid = UUID.randomUUID();
	private Location location;

	ArrowImpl(LivingImpl shooter) {
		this.shooter = shooter;
		this.location = shooter.getEyeLocation();
	}

	@Override
	public ProjectileSource getShooter() {
		return shooter;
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
		return true;
	}

	@Override
	public boolean isDead() {
		// Always false here; Bukkit returns true once the arrow is removed from the world.
		return false;
	}

	@Override
	public void sendMessage(String message) {
	}

	@Override
	public String getName() {
		return "Arrow";
	}

	@Override
	public boolean isOp() {
		return false;
	}

	@Override
	public boolean hasPermission(String name) {
		return false;
	}
}
