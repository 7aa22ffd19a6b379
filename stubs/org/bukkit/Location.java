/* Stand-in for the Bukkit API, not the real one: only what TNAPVP and stubs/standin call (see README.md). */
package org.bukkit;

/**
 * Final here; Bukkit's Location is mutable.
 */
public class Location {
	private final World world;
	private final double x, y, z;
	private final float yaw, pitch;

	public Location(World world, double x, double y, double z, float yaw, float pitch) {
		this.world = world;
		this.x = x;
		this.y = y;
		this.z = z;
		this.yaw = yaw;
		this.pitch = pitch;
	}

	public World getWorld() {
		return world;
	}

	/** WORLD X Y Z YAW PITCH, as the stand-in server prints a teleport. */
	@Override
	public String toString() {
		return world.getName() + " " + x + " " + y + " " + z + " " + yaw + " " + pitch;
	}
}
