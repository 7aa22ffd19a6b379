/*
 * Stand-in for a Bukkit Minecraft server, not the real one: it loads the plug-in that plugin.yml
 * names and reads console lines from standard input (the lines are listed in README.md).
 */
package standin;

import java.io.BufferedReader;
import java.io.FileDescriptor;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.PrintStream;
import java.util.Arrays;
import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;

import org.bukkit.Location;
import org.bukkit.Server;
import org.bukkit.World;
import org.bukkit.command.CommandSender;
import org.bukkit.command.PluginCommand;
import org.bukkit.entity.Player;
import org.bukkit.event.entity.EntityDamageByEntityEvent;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;
import org.yaml.snakeyaml.Yaml;

public class ConsoleServer implements Server {
	private final PrintStream out;
	private final Map<String, World> worlds = new HashMap<String, World>();
	private final Map<String, OnlinePlayer> players = new LinkedHashMap<String, OnlinePlayer>();
	private final Map<String, PluginCommand> commands = new HashMap<String, PluginCommand>();
	/** The nodes whose plugin.yml default is true: every player holds them. */
	private final Set<String> defaultNodes = new HashSet<String>();
	private final PluginManager pluginManager = new PluginManager();
	private final Sender console = new Sender("CONSOLE", true);
	private final JavaPlugin plugin;

	/** Loads and enables the plug-in that plugin.yml on the classpath names. */
	@SuppressWarnings("unchecked")
	public ConsoleServer(PrintStream out) throws ReflectiveOperationException {
		this.out = out;
		// Only these two worlds exist, so getWorld returns null for any other name and a tp to it
		// is rejected.
		for (String name : new String[] { "world", "world_nether" }) {
			worlds.put(name, new World(name));
		}
		Map<String, Object> description = new Yaml().load(getClass().getResourceAsStream("/plugin.yml"));
		for (Map.Entry<String, Map<String, Object>> command : ((Map<String, Map<String, Object>>) description.get("commands")).entrySet()) {
			commands.put(command.getKey(), new PluginCommand((String) command.getValue().get("usage")));
		}
		for (Map.Entry<String, Map<String, Object>> node : ((Map<String, Map<String, Object>>) description.get("permissions")).entrySet()) {
			if (Boolean.TRUE.equals(node.getValue().get("default"))) {
				defaultNodes.add(node.getKey());
			}
		}
		plugin = (JavaPlugin) Class.forName((String) description.get("main")).getConstructor().newInstance();
		plugin.init(this);
		plugin.onEnable();
	}

	public static void main(String[] args) throws Exception {
		PrintStream out = new PrintStream(new FileOutputStream(FileDescriptor.out), true, "UTF-8");
		new ConsoleServer(out).run(new BufferedReader(new InputStreamReader(System.in, "UTF-8")));
	}

	/** Runs each line until "stop" or the end of input, then disables the plug-in. */
	public void run(BufferedReader in) throws IOException {
		String line;
		while ((line = in.readLine()) != null && !line.trim().equals("stop")) {
			handle(line);
		}
		plugin.onDisable();
	}

	/** Runs one console line; a line it can't run gets a one-line complaint. */
	public void handle(String line) {
		try {
			handle(line.trim().split("\\s+"));
		} catch (NumberFormatException e) {
			out.println("Can't read: " + line);
		} catch (IllegalArgumentException e) {
			out.println(e.getMessage());
		}
	}

	private void handle(String[] words) {
		if (words.length >= 2 && words[1].startsWith("/")) {
			CommandSender sender = words[0].equals("CONSOLE") ? console : online(words[0]);
			command(sender, words[1].substring(1), Arrays.copyOfRange(words, 2, words.length));
		} else if (words.length == 2 && words[0].equals("join")) {
			OnlinePlayer player = new OnlinePlayer(words[1], new Location(worlds.get("world"), 0, 64, 0, 0, 0));
			players.putIfAbsent(words[1].toLowerCase(), player);
		} else if (words.length == 2 && words[0].equals("op")) {
			online(words[1]).op = true;
		} else if (words.length == 3 && words[0].equals("perm")) {
			online(words[1]).granted.add(words[2]);
		} else if ((words.length == 6 || words.length == 8) && words[0].equals("tp")) {
			World world = getWorld(words[2]);
			if (world == null) {
				throw new IllegalArgumentException("No world " + words[2]);
			}
			float yaw = words.length == 8 ? Float.parseFloat(words[6]) : 0;
			float pitch = words.length == 8 ? Float.parseFloat(words[7]) : 0;
			online(words[1]).teleport(new Location(world, Double.parseDouble(words[3]), Double.parseDouble(words[4]),
					Double.parseDouble(words[5]), yaw, pitch));
		} else if (words.length == 3 && words[1].equals("hits")) {
			EntityDamageByEntityEvent event = new EntityDamageByEntityEvent(online(words[0]), online(words[2]));
			pluginManager.callEvent(event);
			out.println(words[0] + " hits " + words[2] + ": " + (event.isCancelled() ? "cancelled" : "damage dealt"));
		} else if (!words[0].isEmpty()) {
			throw new IllegalArgumentException("Can't read: " + String.join(" ", words));
		}
	}

	private void command(CommandSender sender, String label, String[] args) {
		PluginCommand command = getPluginCommand(label);
		if (command == null) {
			throw new IllegalArgumentException("Unknown command: /" + label);
		}
		try {
			if (!command.getExecutor().onCommand(sender, command, label, args)) {
				sender.sendMessage(command.getUsage().replace("<command>", label));
			}
		} catch (RuntimeException e) {
			sender.sendMessage("An internal error occurred while attempting to perform this command");
			e.printStackTrace();
		}
	}

	private OnlinePlayer online(String name) {
		OnlinePlayer player = players.get(name.toLowerCase());
		if (player == null) {
			throw new IllegalArgumentException(name + " is not online");
		}
		return player;
	}

	/**
	 * Only the full name matches, in any case. Bukkit's getPlayer also accepts a unique prefix of
	 * an online player's name.
	 */
	public Player getPlayer(String name) {
		return players.get(name.toLowerCase());
	}

	public Collection<? extends Player> getOnlinePlayers() {
		return players.values();
	}

	public World getWorld(String name) {
		return worlds.get(name);
	}

	public void broadcastMessage(String message) {
		for (Player player : players.values()) {
			player.sendMessage(message);
		}
		console.sendMessage(message);
	}

	public PluginManager getPluginManager() {
		return pluginManager;
	}

	public PluginCommand getPluginCommand(String name) {
		return commands.get(name.toLowerCase());
	}

	/** The console, or a player: the console and operators hold every node. */
	private class Sender implements CommandSender {
		private final String name;
		boolean op;
		final Set<String> granted = new HashSet<String>();

		Sender(String name, boolean op) {
			this.name = name;
			this.op = op;
		}

		public String getName() {
			return name;
		}

		public boolean hasPermission(String node) {
			// Here an operator holds every node. In Bukkit, a node declared with default false is
			// withheld from operators too unless it is granted.
			return op || defaultNodes.contains(node) || granted.contains(node);
		}

		public void sendMessage(String message) {
			out.println("[" + name + "] " + message);
		}
	}

	private class OnlinePlayer extends Sender implements Player {
		private Location location;

		OnlinePlayer(String name, Location location) {
			super(name, false);
			this.location = location;
		}

		public Location getLocation() {
			return location;
		}

		public World getWorld() {
			return location.getWorld();
		}

		public void teleport(Location location) {
			this.location = location;
			// Printing this line goes beyond a Bukkit teleport, which prints nothing. The tests
			// read this line to see where a player was sent.
			out.println(getName() + " teleported to " + location);
		}
	}
}
