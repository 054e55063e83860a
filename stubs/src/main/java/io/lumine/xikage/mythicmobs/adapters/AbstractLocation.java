// Stand-in for MythicMobs 4: AbstractLocation.
package io.lumine.xikage.mythicmobs.adapters;

public class AbstractLocation {
	private final String world;
	private final double x;
	private final double y;
	private final double z;

	public AbstractLocation(String world, double x, double y, double z) {
		this.world = world;
		this.x = x;
		this.y = y;
		this.z = z;
	}

	@Override
	public String toString() {
		return x + " " + y + " " + z;
	}
}
