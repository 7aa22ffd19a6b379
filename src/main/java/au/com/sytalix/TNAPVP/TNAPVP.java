/*
 * Plugin entry point: on enable it builds the team manager and messenger, binds the tnapvp and tc
 * commands to their executors and registers the player listener, all of which are handed this
 * plugin to reach getManager and getMessenger. Disabling clears teams and listeners, and reload
 * runs disable then enable to rebuild everything. It also maps colour names or ampersand codes to
 * ChatColor and prints a help list filtered by the viewer's permissions.
 */
package au.com.sytalix.TNAPVP;

import org.bukkit.ChatColor;
import org.bukkit.entity.Player;
import org.bukkit.event.HandlerList;
import org.bukkit.plugin.java.JavaPlugin;

public class TNAPVP extends JavaPlugin {

	/**
	 * Created in onEnable and set to null in onDisable; callers between a disable and the next
	 * enable get null from getMessenger.
	 */
	private Messenger messenger;
	private TPPlayerListener playerListener;
	private TPTeamManager manager;
	
	@Override
	public void onEnable() {
		manager = new TPTeamManager(this);
		// resetTeams runs on each enable and disable, including both halves of a reload.
		manager.resetTeams();
		messenger = new Messenger(this);
		
		/* Commands */
		getCommand("tnapvp").setExecutor(new TPCommandExecutor(this));
	    getCommand("tc").setExecutor(new ChatCommandExecutor(this));
		
	    /* Events */
	    playerListener = new TPPlayerListener(this);
	    getServer().getPluginManager().registerEvents(playerListener, this);
	}
	
	@Override
	public void onDisable() {
		messenger = null;
		manager.resetTeams();
		// Drops every listener this plugin registered, so the registerEvents call in the next
		// onEnable does not add a second copy during reload.
		HandlerList.unregisterAll(this);
	}
	
	/**
	 * A new manager, messenger, listener and executors replace the old ones; setExecutor
	 * overwrites the previous executor binding for each command.
	 */
	public void reload(){
		onDisable();
		this.onEnable();
	}
	
	public Messenger getMessenger(){
		return messenger;
	}
	
	/**
	 * Lower-cases the input, then matches a colour name or an ampersand code, e.g. "&C" becomes
	 * "&c" and gives RED; any unmatched string falls back to WHITE, and a null one throws at
	 * toLowerCase. The accepted names are spelled "dark_grey" and "gray".
	 */
	public ChatColor getChatColor(String color){
		switch(color.toLowerCase()){
			case "red": return ChatColor.RED;
			case "aqua": return ChatColor.AQUA;
			case "black": return ChatColor.BLACK;
			case "blue": return ChatColor.BLUE;
			case "dark_aqua": return ChatColor.DARK_AQUA;
			case "dark_blue": return ChatColor.DARK_BLUE;
			case "dark_grey": return ChatColor.DARK_GRAY;
			case "dark_green": return ChatColor.DARK_GREEN;
			case "dark_purple": return ChatColor.DARK_PURPLE;
			case "dark_red": return ChatColor.DARK_RED;
			case "gold": return ChatColor.GOLD;
			case "gray": return ChatColor.GRAY;
			case "green": return ChatColor.GREEN;
			case "white": return ChatColor.WHITE;
			case "light_purple": return ChatColor.LIGHT_PURPLE;
			case "yellow": return ChatColor.YELLOW;
			case "&0": return ChatColor.BLACK;
			case "&1": return ChatColor.DARK_BLUE;
			case "&2": return ChatColor.DARK_GREEN;
			case "&3": return ChatColor.DARK_AQUA;
			case "&4": return ChatColor.DARK_RED;
			case "&5": return ChatColor.DARK_PURPLE;
			case "&6": return ChatColor.GOLD;
			case "&7": return ChatColor.GRAY;
			case "&8": return ChatColor.DARK_GRAY;
			case "&9": return ChatColor.BLUE;
			case "&a": return ChatColor.GREEN;
			case "&b": return ChatColor.AQUA;
			case "&c": return ChatColor.RED;
			case "&d": return ChatColor.LIGHT_PURPLE;
			case "&e": return ChatColor.YELLOW;
			case "&f": return ChatColor.WHITE;
			default:
				return ChatColor.WHITE;
		}
	}
	
	/**
	 * Sends a tag-prefixed header, then one unprefixed line per command whose permission the
	 * player holds, so a player with none sees only the header.
	 */
	public void help(Player player){
		messenger.sendMessage(player, "Command Usage", true);
		if(player.hasPermission("tnapvp.help"))
			messenger.sendMessage(player, ChatColor.RED + "/tnapvp help" + ChatColor.WHITE + " Lists your command options", false);
		if(player.hasPermission("tnapvp.list"))
			messenger.sendMessage(player, ChatColor.RED + "/tnapvp list" + ChatColor.WHITE + " View the current teams", false);
		if(player.hasPermission("tnapvp.join.self"))
			messenger.sendMessage(player, ChatColor.RED + "/tnapvp join [team]" + ChatColor.WHITE + " Add yourself to [team]", false);
		if(player.hasPermission("tnapvp.join.other"))
			messenger.sendMessage(player, ChatColor.RED + "/tnapvp join [team] [player]" + ChatColor.WHITE + " Add [player] to [team]", false);
		if(player.hasPermission("tnapvp.leave.self"))
			messenger.sendMessage(player, ChatColor.RED + "/tnapvp leave" + ChatColor.WHITE + " Leaves the current team", false);
		if(player.hasPermission("tnapvp.leave.other"))
			messenger.sendMessage(player, ChatColor.RED + "/tnapvp leave [player]" + ChatColor.WHITE + " Removes [player] from their current team", false);
		if(player.hasPermission("tnapvp.reset"))
			messenger.sendMessage(player, ChatColor.RED + "/tnapvp reset" + ChatColor.WHITE + " Resets the current teams", false);
		if(player.hasPermission("tnapvp.lock"))
			messenger.sendMessage(player, ChatColor.RED + "/tnapvp lock [team]" + ChatColor.WHITE + " Locks players from joining [team] with /tnapvp join [team]", false);
		if(player.hasPermission("tnapvp.unlock"))
			messenger.sendMessage(player, ChatColor.RED + "/tnapvp unlock [team]" + ChatColor.WHITE + " Unlocks [team]", false);
		if(player.hasPermission("tnapvp.add"))
			messenger.sendMessage(player, ChatColor.RED + "/tnapvp add [team]" + ChatColor.WHITE + " Adds [team] to the teams list", false);
		if(player.hasPermission("tnapvp.remove"))
			messenger.sendMessage(player, ChatColor.RED + "/tnapvp remove [team]" + ChatColor.WHITE + " Removes [team] from the teams list", false);
		if(player.hasPermission("tnapvp.rename"))
			messenger.sendMessage(player, ChatColor.RED + "/tnapvp rename [oldteamname] [newteamname]" + ChatColor.WHITE + " Renames [oldteamname] with [newteamname]", false);
		if(player.hasPermission("tnapvp.home"))
			messenger.sendMessage(player, ChatColor.RED + "/tnapvp home" + ChatColor.WHITE + " Teleport to your Team Spawn Point", false);
	}
	
	/**
	 * Replaced with a new instance on each enable, so holders of an old reference keep the
	 * previous manager after reload.
	 */
	public TPTeamManager getManager(){
		return manager;
	}
}
