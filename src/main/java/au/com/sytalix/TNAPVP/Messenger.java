/*
 * Formats and delivers the plugin's chat output, either to one player or as a server broadcast:
 * plain lines get a yellow-bracketed tag prefix, warnings get the same prefix turned red, and
 * team-chat lines are built from team and player prefixes. The prefix builders are string helpers
 * that the send overloads call on each message.
 */
package au.com.sytalix.TNAPVP;

import java.util.ArrayList;

import org.apache.commons.lang.StringUtils;
import org.bukkit.ChatColor;
import org.bukkit.entity.Player;

public class Messenger {
	
	private TNAPVP plugin;
	
	public Messenger(TNAPVP plugin){
		this.plugin = plugin;
	}
	
	public void sendMessage(Player target, String message, ChatColor colour){
		target.sendMessage(getTAGPrefix() + colour + message);
	}
	
	public void sendWarning(Player target, String message, ChatColor colour){
		target.sendMessage(getWarningPrefix() + colour + message);
	}
	
	public void sendMessage(String message, ChatColor colour){
		plugin.getServer().broadcastMessage(getTAGPrefix() + colour + message);
	}
	
	public void sendWarning(String message, ChatColor colour){
		plugin.getServer().broadcastMessage(getWarningPrefix() + colour + message);
	}
	
	/**
	 * With prefix false the text is sent untouched; team-chat lines use this so they carry the
	 * team and player prefixes instead of the tag.
	 */
	public void sendMessage(Player target, String message, boolean prefix){
		if(prefix)
			target.sendMessage(getTAGPrefix() + message);
		else
			target.sendMessage(message);
	}
	
	public void sendWarning(Player target, String message){
		target.sendMessage(getWarningPrefix() + message);
	}
	
	public void sendMessage(String message){
		plugin.getServer().broadcastMessage(getTAGPrefix() + message);
	}
	
	public void sendWarning(String message){
		plugin.getServer().broadcastMessage(getWarningPrefix() + message);
	}
	
	public String getTAGPrefix(){
		return ChatColor.YELLOW + "[" + ChatColor.BLUE + "TNAPVP" + ChatColor.YELLOW + "] " + ChatColor.WHITE;
	}
	
	/**
	 * Ends in RED after the tag's WHITE, so warning text is red unless a later colour code
	 * overrides it, as the colour overloads do.
	 */
	public String getWarningPrefix(){
		return getTAGPrefix() + ChatColor.RED;
	}
	
	public String getTEAMPrefix(String teamname){
		return ChatColor.YELLOW + "["+ teamname + ChatColor.YELLOW + "]" + ChatColor.WHITE;
	}
	
	public String getPlayerPrefix(String playername){
		return ChatColor.DARK_GREEN + "<"+ ChatColor.DARK_GREEN + playername + ChatColor.DARK_GREEN + "> " + ChatColor.WHITE;
	}
	
	/**
	 * Joins the words with single spaces, e.g. {"gg","all"} becomes "gg all", and sends the same
	 * line to each listed player.
	 */
	public void sendMessage(ArrayList<Player> players, String sender, String teamname, String[] message){
		String msg = StringUtils.join(message, " ");
		for(int i = 0; i < players.size(); i++){
			sendMessage(players.get(i), getTEAMPrefix(teamname) + getPlayerPrefix(sender) + msg, false);
		}
	}
	
	public void sendMessage(Player player, String sender, String teamname, String[] message){
		String msg = StringUtils.join(message, " ");
		sendMessage(player, getTEAMPrefix(teamname) + getPlayerPrefix(sender) + msg, false);
	}
}
