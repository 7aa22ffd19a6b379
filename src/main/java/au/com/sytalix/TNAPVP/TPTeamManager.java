/*
 * Holds the teams and the participating players, and carries out joins, leaves, switches, locks,
 * renames and spawn teleports, telling the affected players through the plugin's messenger.
 * Looking up a team by name is a case-insensitive binary search, so adding or renaming a team
 * re-sorts the list with TeamNameComparator. resetTeams creates both lists and must run first,
 * which the constructor does. Membership is found by scanning each team's player list.
 */
package au.com.sytalix.TNAPVP;

import java.util.ArrayList;
import java.util.Collections;

import org.bukkit.ChatColor;
import org.bukkit.entity.Player;

public class TPTeamManager {
	
	/**
	 * Must stay sorted by name, ignoring case, for getTeam(String) to work.
	 */
	private ArrayList<TPTeam> teams;
	private ArrayList<Player> participants;
	private TNAPVP plugin;
	
	public TPTeamManager(TNAPVP plugin) {
		this.plugin = plugin;
		resetTeams();
		sortTeams();
	}
	
	private void sortTeams() {
		Collections.sort(teams, new TeamNameComparator());
	}
	
	public boolean isOnTeam(Player player) {
		
		for (int i = 0; i < teams.size(); i++) {
			if (teams.get(i).getPlayers().contains(player)) {
				return true;
			}
		}
		
		return false;

	}
	
	/**
	 * A player not yet on a team is added here, and one already on a team goes to switchTeam;
	 * either way tpHome runs afterwards without the no-spawn warning.
	 */
	public void joinTeam(Player player, String teamname, boolean ignoreLock) {
		
		if (!isOnTeam(player)) {
		
			// Runs before the team lookup, so it also runs for an unknown team name.
			participants.add(player);
	
			TPTeam teamToJoin = getTeam(teamname);
			
			if (teamToJoin instanceof TPTeam) {
				
				if (ignoreLock) {
			
					// Current members are told before addPlayer, so the joining player does not
					// get their own "has joined" notice.
					for (Player mate : teamToJoin.getPlayers()) {
						plugin.getMessenger().sendMessage(mate, ChatColor.YELLOW + player.getName() +
										" has joined the " + teamToJoin.getTeamColor() + 
										teamToJoin.getTeamName() + ChatColor.YELLOW + " team." ,true);
					}
					teamToJoin.addPlayer(player);
				
					plugin.getMessenger().sendMessage(player, "You are on the " + teamToJoin.getTeamColor() +
	    									teamToJoin.getTeamName() + ChatColor.WHITE + " team.", true);
	    	
			
				} else {
					if (!teamToJoin.isLocked()) {
						for (Player mate : teamToJoin.getPlayers()) {
							plugin.getMessenger().sendMessage(mate, ChatColor.YELLOW + player.getName() +
									" has joined the " + teamToJoin.getTeamColor() + 
									teamToJoin.getTeamName() + ChatColor.YELLOW + " team." ,true);
						}
						teamToJoin.addPlayer(player);
	        	
						plugin.getMessenger().sendMessage(player, "You are on the " + teamToJoin.getTeamColor() +
	        									teamToJoin.getTeamName() + ChatColor.WHITE + " team.", true);
					} else {
						plugin.getMessenger().sendMessage(player,  "Team " + teamToJoin.getTeamColor() +
	        								teamToJoin.getTeamName() + ChatColor.WHITE + " is locked.", true);
	        	}
	        }
	    }
		
		} else {
			//Already on a team: leave the old team, and join the new one.
			switchTeam(player, teamname, ignoreLock);
		}
		//Send the player to their team's spawn, if one is set.
		tpHome(player, false);
	 }
		
		
	public ArrayList<TPTeam> getTeams() {
		return teams;
	}
	
	public void unlockTeam(String teamname) {
		TPTeam teamToUnlock = getTeam(teamname);
		if (teamToUnlock instanceof TPTeam) {
			teamToUnlock.setLocked(false);
		}
	}
	
	public void lockTeam(String teamname) {
		TPTeam teamToLock = getTeam(teamname);
		if (teamToLock instanceof TPTeam) {
			teamToLock.setLocked(true);
		}
	}
	
	/**
	 * Sends a header, then one line per team in name order, then a footer explaining "(*)" if any
	 * team is locked. For example, a locked Red team with members A and B gives "(*)Red: A, B"
	 * with colour codes.
	 */
	public void listTeams(Player sender) {
		
		String teamlist = "";
		boolean lockedTeam = false;
		plugin.getMessenger().sendMessage(sender, "Current Team Roster", true);
		for (int i = 0; i < teams.size(); i++) {
			teamlist = "";
			if (teams.get(i).isLocked()) {
				teamlist = teamlist + teams.get(i).getTeamColor() + "(*)";
				lockedTeam = true;
			}
			teamlist = teamlist + teams.get(i).getTeamColor() + teams.get(i).getTeamName() + ": " + ChatColor.WHITE;
			for (int j = 0; j < teams.get(i).getPlayers().size();j++) {
				teamlist =  teamlist + teams.get(i).getPlayers().get(j).getName();
				// No separator follows the last name, so an empty team shows only "Red: ".
				if (j != teams.get(i).getPlayers().size() - 1) {
					teamlist = teamlist + ", ";
				}
				
			}
			plugin.getMessenger().sendMessage(sender, teamlist, false);
		}
		
		if (lockedTeam) {
			plugin.getMessenger().sendMessage(sender, "(*) Indicates locked team", false);
		}

	}
	
	/**
	 * True only if one team contains both players; passing the same player twice gives true when
	 * that player is on a team.
	 */
	public boolean onSameTeam(Player p1, Player p2) {
		
		for (int i = 0; i < teams.size(); i++) {
			if (teams.get(i).getPlayers().contains(p1) && teams.get(i).getPlayers().contains(p2)) {
				return true;
			}
		}
		
		return false;
	}

	/**
	 * Does nothing if the team is unknown or already has the player. The lock is checked before
	 * leaving, so a refused switch keeps the player on their old team.
	 */
	private void switchTeam(Player player, String newteam, boolean ignoreLock) {

		TPTeam teamToJoin = getTeam(newteam);
		
		if (teamToJoin instanceof TPTeam) {
			if (!teamToJoin.getPlayers().contains(player)) {
				
				if (!ignoreLock) {
					if (!teamToJoin.isLocked()) {
						leaveTeam(player);
						joinTeam(player, newteam, ignoreLock);
					} else {
						plugin.getMessenger().sendMessage(player,  "Team " + teamToJoin.getTeamColor() +
	        					teamToJoin.getTeamName() + ChatColor.WHITE + " is locked.", true);
					}
				} else {
					leaveTeam(player);
					joinTeam(player, newteam, ignoreLock);
				}
			}
		}
	}


	/**
	 * Checks whether a team exists.
	 */
	public boolean isTeam(String teamname) {
		TPTeam team = getTeam(teamname);
		if (team instanceof TPTeam) {
			return true;
		}
		return false;
	}
	
	/**
	 * Removes the player from participants and from every team that lists them. Teammates are told
	 * after the removal, so the leaver gets only "You have left". A player on no team gets no
	 * message.
	 */
	public void leaveTeam(Player player) {
		if (participants.contains(player)) {
			participants.remove(player);
		}
		for (int i = 0; i < teams.size(); i++) {
			if (teams.get(i).getPlayers().contains(player)) {
				teams.get(i).removePlayer(player);
				
				plugin.getMessenger().sendMessage(player, "You have left the " +
	    							teams.get(i).getTeamColor() + teams.get(i).getTeamName() + 
	    							ChatColor.WHITE + " team.", true);
	    				
				for (Player mate : teams.get(i).getPlayers()) {
					plugin.getMessenger().sendMessage(mate, ChatColor.YELLOW + player.getName() +
	    							" has left the " + teams.get(i).getTeamColor() + 
	    							teams.get(i).getTeamName() + ChatColor.YELLOW + " team." ,true);
	    		}
	    	}
		}		
	}	
	
	public void resetTeams() {
		
		// Builds new lists instead of clearing the old ones, so a list obtained earlier from
		// getTeams keeps the old teams.
		teams = new ArrayList<TPTeam>();
		participants = new ArrayList<Player>();
		teams.add(new TPTeam("Red", ChatColor.RED));
		teams.add(new TPTeam("Blue", ChatColor.BLUE));
		teams.add(new TPTeam("Green", ChatColor.GREEN));
		teams.add(new TPTeam("Yellow", ChatColor.YELLOW));
		teams.add(new TPTeam("Purple", ChatColor.DARK_PURPLE));
		teams.add(new TPTeam("Orange", ChatColor.GOLD));
		// The defaults sort as Blue, Green, Orange, Purple, Red, Yellow.
		sortTeams();

	}
	
	public void addTeam(String teamname, String color) {
		
		if (!isTeam(teamname)) {
			teams.add(new TPTeam(teamname, plugin.getChatColor(color)));
		}
		
		sortTeams();
	}

	public void removeTeam(String teamname) {
		
		TPTeam teamToRemove = getTeam(teamname);
		
		if (teamToRemove instanceof TPTeam) {
			teams.remove(teamToRemove);
		}
	}

	public TPTeam getTeam(Player player) {
		
		
		for (int i = 0; i < teams.size(); i++) {
			if (teams.get(i).getPlayers().contains(player)) {
				return teams.get(i);
	    	}
		}

		return null;
		
	}
	
	/**
	 * Binary search by name, ignoring case. With the six defaults, "red" starts at
	 * mid=(0+5+1)/2=3, which is Purple; Purple sorts below "red", so low=4 and mid=4 finds Red.
	 * For "black" the search visits Purple, Green and Blue, the range closes, mid becomes -1 and
	 * null is returned.
	 */
	public TPTeam getTeam(String searchValue) {
		
		final int NOT_FOUND = -1;
	   
		int low = 0;
		int high = teams.size() - 1;
		int mid = 0;
		if (high % 2 == 1) {
			mid = (low + high + 1) / 2;
		} else {
			mid = (low + high) / 2;
		}

		while (low <= high && !teams.get(mid).getTeamName().equalsIgnoreCase(searchValue)) {
			if (teams.get(mid).getTeamName().compareToIgnoreCase(searchValue) < 0) {
				low = mid + 1;
			} else {
				high = mid - 1;
			}
       
			mid = (low + high) / 2;
       
			if (low > high) {
				mid = NOT_FOUND;
			}
		}
		
		// An empty list never enters the loop, so mid is still 0 there.
		if (mid >= 0 && !teams.isEmpty()) {
			return teams.get(mid);
		} else {
			return null;
		}
	}
	
	/**
	 * The same team object takes the new name and colour, and the list is re-sorted because the
	 * new name can change the team's position.
	 */
	public void renameTeam(String oldteamname, String newteamname, String color) {
		if (getTeam(oldteamname) instanceof TPTeam) {
			if (!isTeam(newteamname)) {
				getTeam(oldteamname).setTeamName(newteamname, plugin.getChatColor(color));
			}
		}
		sortTeams();
		
	}

	/**
	 * Teleports a player only if their team has a spawn set. With warning true, a team member
	 * whose team has no spawn is told so; a player on no team gets nothing.
	 */
	public void tpHome(Player player, boolean warning) {
		
		if (getTeam(player) instanceof TPTeam && getTeam(player).getSpawn() instanceof TPTeamSpawn) {
			player.teleport(getTeam(player).getSpawn().getSpawnPoint());
		} else {
			if (getTeam(player) instanceof TPTeam && !(getTeam(player).getSpawn() instanceof TPTeamSpawn) && warning) {
				plugin.getMessenger().sendMessage(player, "No spawn set for your Team.", ChatColor.WHITE);
			}
		}
	
	}

}
