/* Stand-in for the Bukkit API, not the real one: only what TNAPVP and stubs/standin call (see README.md). */
package org.bukkit.event;

import org.bukkit.plugin.Plugin;

public class HandlerList {
	/** Removes every listener that the plug-in registered. */
	public static void unregisterAll(Plugin plugin) {
		plugin.getServer().getPluginManager().getListeners().values().removeIf(plugin::equals);
	}
}
