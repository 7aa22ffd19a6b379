/*
 * Holds one team's name, chat colour, member list, lock flag and optional spawn point.
 * getColoredName puts the colour code in front of the name so it prints in the team colour.
 * addPlayer re-sorts the list with PlayerNameComparator after each add. getPlayers returns the
 * list itself, so changes made through it bypass that sort.
 */
package au.com.sytalix.TNAPVP;

import java.util.ArrayList;
import java.util.Collections;

import org.bukkit.ChatColor;
import org.bukkit.Location;
import org.bukkit.World;
import org.bukkit.entity.Player;

/**
 * A team starts unlocked, with no players and no spawn.
 */
public class TPTeam {
	
	private String teamName;
	private ChatColor teamColor;
	private ArrayList<Player> players = new ArrayList<Player>();
	private boolean locked = false;
	/**
	 * Stays null until one of the setSpawn overloads runs, so getSpawn returns null for a team
	 * that has no spawn.
	 */
	private TPTeamSpawn spawn;
	
	public TPTeam(String teamName, ChatColor teamColor) {
		setTeamName(teamName, teamColor);
	}
	
	public String getTeamName() {
		return teamName;
	}
	
	public ChatColor getTeamColor() {
		return teamColor;
	}
	
	public String getColoredName() {
		// Concatenating a ChatColor adds its colour code. For example, RED + "Red" prints "Red" in
		// red.
		return teamColor + teamName;
	}
	
	public void setTeamName(String teamName, ChatColor teamColor) {
		this.teamName = teamName;
		this.teamColor = teamColor;
	}
	
	/**
	 * Returns the live list, kept in name order so rosters list by name.
	 */
	public ArrayList<Player> getPlayers() {
		return players;
	}
	
	public void addPlayer(Player player) {
		// Nothing checks for duplicates, so a player added twice is listed twice. removePlayer
		// then takes out only one of the two entries.
		players.add(player);
		Collections.sort(players, new PlayerNameComparator());
	}
	
	public void removePlayer(Player player) {
		players.remove(player);
	}
	
	public boolean isLocked() {
		return locked;
	}
	
	public void setLocked(boolean locked) {
		this.locked = locked;
	}
	
	public TPTeamSpawn getSpawn() {
		return spawn;
	}
	
	/**
	 * Uses the player's current position and facing.
	 */
	public void setSpawn(Player player) {
		spawn = new TPTeamSpawn(player.getLocation());
	}
	
	public void setSpawn(World world, int x, int y, int z) {
		// The shorter overloads pass 0 for the missing angles. For example, setSpawn(world, 4, 65,
		// 6, 45) gives yaw 45.0 and pitch 0.0. Because the coordinates are ints, the point lands
		// on a block corner such as 4.0, never 4.5.
		setSpawn(world, x, y, z, 0);
	}
	
	public void setSpawn(World world, int x, int y, int z, float yaw) {
		setSpawn(world, x, y, z, yaw, 0);
	}
	
	public void setSpawn(World world, int x, int y, int z, float yaw, float pitch) {
		spawn = new TPTeamSpawn(new Location(world, x, y, z, yaw, pitch));
	}
}
