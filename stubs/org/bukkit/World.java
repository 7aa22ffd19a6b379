/* Stand-in for the Bukkit API, not the real one: only what TNAPVP and stubs/standin call (see README.md). */
package org.bukkit;

public class World {
	private final String name;

	public World(String name) {
		this.name = name;
	}

	public String getName() {
		return name;
	}
}
