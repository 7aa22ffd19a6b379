/* Stand-in for the Bukkit API, not the real one: only what TNAPVP and stubs/standin call (see README.md). */
package org.bukkit;

import java.util.Collection;

import org.bukkit.command.PluginCommand;
import org.bukkit.entity.Player;
import org.bukkit.plugin.PluginManager;

public interface Server {
	/** The online player of that name, in any case, or null. */
	Player getPlayer(String name);

	Collection<? extends Player> getOnlinePlayers();

	/** The world of that name, or null. */
	World getWorld(String name);

	/** Sends the message to every online player and the console. */
	void broadcastMessage(String message);

	PluginManager getPluginManager();

	/** The command that plugin.yml names, or null. */
	PluginCommand getPluginCommand(String name);
}
