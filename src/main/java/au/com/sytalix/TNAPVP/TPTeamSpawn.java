/*
 * Wraps one Location as a team spawn, and getSpawnPoint hands it back unchanged.
 */
package au.com.sytalix.TNAPVP;

import org.bukkit.Location;

public class TPTeamSpawn {
	
	private Location spawnPoint;
	
	public TPTeamSpawn(Location spawnPoint) {
		this.spawnPoint = spawnPoint;
	}
	
	public Location getSpawnPoint() {
		return spawnPoint;
	}
}
