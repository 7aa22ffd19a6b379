/*
 * Dispatches the subcommands of a team PvP command on a Bukkit server. Each subcommand checks its
 * own permission node, then hands the work to the plugin's team manager, messenger, help or reload
 * methods. The first argument picks the subcommand, and the argument count picks the variant, such
 * as acting on the sender or on a named player. Players are looked up by name on each use, and a
 * result is passed on only after an instanceof check, which also filters out null for console
 * senders or offline names. Every known subcommand returns true; only an empty or unrecognised
 * first argument returns false.
 */
package au.com.sytalix.TNAPVP;

import org.bukkit.World;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

public class TPCommandExecutor implements CommandExecutor {
	
    /**
     * Gives access to the team manager, messenger, server, help and reload, none of which this
     * class keeps itself.
     */
    private TNAPVP plugin;
    public TPCommandExecutor(TNAPVP plugin) {
        this.plugin = plugin;
    }
    
	/**
	 * Returns true once a known subcommand is handled, even if it did nothing, so Bukkit prints
	 * the command's usage text only for a missing or unrecognised subcommand.
	 */
	public boolean onCommand(CommandSender sender, Command cmd, String label, String[] args) {
        
		if (args.length > 0) {
			// No permission for any tnapvp commands.
			if (!sender.hasPermission("tnapvp")) {
				// Returning true here ends silently, with neither a denial message nor usage text.
				return true;
			}
			switch(args[0]) {
	    		
			// help - shows help screen
	    		case "help":
	    			if (sender.hasPermission("tnapvp.help")) {
	    				// getPlayer returns null for the console or a name with no online player,
	    				// and instanceof is false for null, so help and the denial message reach
	    				// only players.
	    				if (plugin.getServer().getPlayer(sender.getName()) instanceof Player) {
	    					plugin.help(plugin.getServer().getPlayer(sender.getName()));
	    				}
	    			} else {
	    				if (plugin.getServer().getPlayer(sender.getName()) instanceof Player) {
		    				plugin.getMessenger().sendMessage(plugin.getServer().getPlayer(sender.getName()),
		    					"You do not have permission for this command." ,true);
	    				}
	    			}

	    			return true;
	    			
	    		// join - join a team
	    		case "join":
	    			// "join red somePlayer" (three arguments) assigns another player, and "join
	    			// red" (two) joins the sender; any other count does nothing and still returns
	    			// true.
	    			switch(args.length) {
		    				
	    				//Admins can assign others
		    			case 3:
		    				// The admin path passes ignoreLock true, so a locked team still takes
		    				// the player; an unknown team or an offline target does nothing,
		    				// without a message.
		    				if (sender.hasPermission("tnapvp.join.other")) {
		    					if (plugin.getManager().isTeam(args[1])
		    					&&  plugin.getServer().getPlayer(args[2]) instanceof Player) {
		    						plugin.getManager().joinTeam(plugin.getServer().getPlayer(args[2]), args[1], true);
		    					}
		    						
		    				} else {
		    					if (plugin.getServer().getPlayer(sender.getName()) instanceof Player) {
		    						plugin.getMessenger().sendMessage(plugin.getServer().getPlayer(sender.getName()),
	    								"You do not have permission for this command." ,true);
		    					}
		    				}
		    				return true;
		    			
		    			//Players can request
		    			case 2:
		    				// Self joins pass ignoreLock false, so the manager refuses a locked
		    				// team and tells the sender.
		    				if (sender.hasPermission("tnapvp.join.self")) {
		    					if (args.length == 2
		    					&&  plugin.getManager().isTeam(args[1])
		    					&&  plugin.getServer().getPlayer(sender.getName()) instanceof Player) { 

		    						plugin.getManager().joinTeam(plugin.getServer().getPlayer(sender.getName()), args[1], false);
		    					}
		    				} else {
		    					if (plugin.getServer().getPlayer(sender.getName()) instanceof Player) {
		    						plugin.getMessenger().sendMessage(plugin.getServer().getPlayer(sender.getName()),
	    								"You do not have permission for this command." ,true);
		    					}
		    				}
		    					
		    				return true;
	    			}
	    			return true;
	    					
	    		// leave - leave a team
	    		case "leave":
	    			// Two arguments remove a named player; any other count, including just
	    			// "leave", removes the sender from their team.
	    			switch(args.length) {
	    				//Admins can make others leave.
	    				case 2:
	    					if (sender.hasPermission("tnapvp.leave.other")) {
	    						if (plugin.getServer().getPlayer(args[1]) instanceof Player) {
	    							plugin.getManager().leaveTeam(plugin.getServer().getPlayer(args[1]));
	    						}
	    					} else {
	    				  		if (plugin.getServer().getPlayer(sender.getName()) instanceof Player) {
		    						plugin.getMessenger().sendMessage(plugin.getServer().getPlayer(sender.getName()),
	    								"You do not have permission for this command." ,true);
		    					}
		    				}
		    				return true;
	    				//Players can make themselves leave.
	    				default:
	    					// A self-leave needs the sender to be an online player; from the
	    					// console it does nothing and returns true.
	    					if (sender.hasPermission("tnapvp.leave.self")) {
		    					if (plugin.getServer().getPlayer(sender.getName()) instanceof Player) {
		    							plugin.getManager().leaveTeam(plugin.getServer().getPlayer(sender.getName()));
		    							return true;
		    					}
		    				} else {
		    					if (plugin.getServer().getPlayer(sender.getName()) instanceof Player) {
		    						plugin.getMessenger().sendMessage(plugin.getServer().getPlayer(sender.getName()),
	    								"You do not have permission for this command." ,true);
		    						return true;
		    					}	
		    				}
		    				return true;

	    			}
	    			
	    		// list - list teams
	    		case "list":
	    			if (sender.hasPermission("tnapvp.list")) {
	    				if (plugin.getServer().getPlayer(sender.getName()) instanceof Player) {
		    				plugin.getManager().listTeams(plugin.getServer().getPlayer(sender.getName()));
	    				}
	    			} else {
	    				if (plugin.getServer().getPlayer(sender.getName()) instanceof Player) {
		    				plugin.getMessenger().sendMessage(plugin.getServer().getPlayer(sender.getName()),
		    					"You do not have permission for this command." ,true);
	    				}
	    			}
	    			return true;
	    			
	    		// home - teleport to a spawn point
	    		case "home":
	    			// The two permission checks run independently. With one argument the sender
	    			// goes to their own team spawn and is warned if none is set; with two, the
	    			// named player is sent without a warning. Neither path sends a denial message.
	    			if (sender.hasPermission("tnapvp.home.self")) {
	    				if (args.length == 1 && plugin.getServer().getPlayer(sender.getName()) instanceof Player) {
	    					//Sender requested his own team spawn
	    					plugin.getManager().tpHome(plugin.getServer().getPlayer(sender.getName()), true);
	    				}
	    			}
	    			if (sender.hasPermission("tnapvp.home.other")) {
	    				if (args.length == 2 && plugin.getServer().getPlayer(args[1]) instanceof Player) {
	    					plugin.getManager().tpHome(plugin.getServer().getPlayer(args[1]), false);
	    				}
	    			}
	    			return true;
	    			
	    		// remove - remove team from game
	    		case "remove":
	    			if (sender.hasPermission("tnapvp.remove")) {
	    				// An unknown team name or another argument count does nothing.
	    				if (args.length == 2 && plugin.getManager().isTeam(args[1])) {
	    					plugin.getManager().removeTeam(args[1]);
	    				}
	    			} else {
	    				if (plugin.getServer().getPlayer(sender.getName()) instanceof Player) {
		    				plugin.getMessenger().sendMessage(plugin.getServer().getPlayer(sender.getName()),
		    					"You do not have permission for this command." ,true);
	    				}
	    			}
	    			return true;
	    			
	    		// add - add team to game
	    		case "add":
	    			if (sender.hasPermission("tnapvp.add")) {
	    				// Without a colour argument the team gets "white", which addTeam turns
	    				// into a chat colour through the plugin's getChatColor; a name already
	    				// taken, ignoring case, leaves the list unchanged.
	    				if (args.length == 2) {
	    					plugin.getManager().addTeam(args[1], "white");
	    				} else if (args.length == 3) {
	    					plugin.getManager().addTeam(args[1], args[2]);
	    				}
	    			} else {
	    				if (plugin.getServer().getPlayer(sender.getName()) instanceof Player) {
		    				plugin.getMessenger().sendMessage(plugin.getServer().getPlayer(sender.getName()),
		    					"You do not have permission for this command." ,true);
	    				}
	    			}
	    			return true;
	    		
	    		// setspawn - set teams spawn location
	    		case "setspawn":
	    			if (sender.hasPermission("tnapvp.setspawn")) {
	    				//tpsetspawn teamname - set specified teams spawn location at player position
	    				if (args.length == 2) {
	    					if (plugin.getManager().isTeam(args[1]) && plugin.getServer().getPlayer(sender.getName()) instanceof Player) {
	    						// Writes a line to standard output naming the team, the sender and
	    						// their world, then stores the sender's current position as the
	    						// spawn.
	    						System.out.println("Setting spawn for Team " + args[1] +
								                   " at " + sender.getName() + "'s location in " +
	    								plugin.getServer().getPlayer(sender.getName()).getWorld().getName());
	    						plugin.getManager().getTeam(args[1]).setSpawn(plugin.getServer().getPlayer(sender.getName()));
	    					}
	    				}
	    				//tpsetspawn teamname world x y z - set spawn on location, no facing (default)
	    				else if (args.length == 6) {
	    					// An unknown team or world name does nothing. Coordinates are parsed as whole
	    					// blocks, so "10.5" throws NumberFormatException.
	    					if (plugin.getManager().isTeam(args[1]) && plugin.getServer().getWorld(args[2]) instanceof World) {
	    						plugin.getManager().getTeam(args[1]).setSpawn(plugin.getServer().getWorld(args[2]),
	    								  Integer.valueOf(args[3]), Integer.valueOf(args[4]), Integer.valueOf(args[5]));
	    					}
	    				}
	    				//tpsetspawn teamname world x y z yaw - set spawn on location, no pitch
	    				else if (args.length == 7) {
	    					// Yaw is parsed as a float, so "90.5" is accepted here, unlike the
	    					// integer coordinates; a non-numeric yaw throws NumberFormatException.
	    					if (plugin.getManager().isTeam(args[1]) && plugin.getServer().getWorld(args[2]) instanceof World) {
	    						plugin.getManager().getTeam(args[1]).setSpawn(plugin.getServer().getWorld(args[2]),
	    								  Integer.valueOf(args[3]), Integer.valueOf(args[4]),
										  Integer.valueOf(args[5]), Float.valueOf(args[6]));
	    					}
	    				}
	    				//tpsetspawn teamname world x y z yaw pitch - set spawn on location, yaw, and pitch
	    				else if (args.length == 8) {
	    					if (plugin.getManager().isTeam(args[1]) && plugin.getServer().getWorld(args[2]) instanceof World) {
	    						plugin.getManager().getTeam(args[1]).setSpawn(plugin.getServer().getWorld(args[2]),
	    								  Integer.valueOf(args[3]), Integer.valueOf(args[4]), Integer.valueOf(args[5]),
	    								  Float.valueOf(args[6]), Float.valueOf(args[7]));
	    					}
	    				}
	    			} else {
	    				if (plugin.getServer().getPlayer(sender.getName()) instanceof Player) {
		    				plugin.getMessenger().sendMessage(plugin.getServer().getPlayer(sender.getName()),
		    					"You do not have permission for this command." ,true);
	    				}
	    			}
	    			return true;
	    		
	    		// reset - reset teams
	    		case "reset":
	    			if (sender.hasPermission("tnapvp.reset")) {
	    				// Replaces every team with a new default team and empties the participant
	    				// list, so all memberships and any added or renamed teams are dropped.
	    				plugin.getManager().resetTeams();
	    				if (plugin.getServer().getPlayer(sender.getName()) instanceof Player) {
		    				plugin.getMessenger().sendMessage(plugin.getServer().getPlayer(sender.getName()),
		    					"Team Rosters reset.", true);
	    				}
	    			} else {
	    				if (plugin.getServer().getPlayer(sender.getName()) instanceof Player) {
		    				plugin.getMessenger().sendMessage(plugin.getServer().getPlayer(sender.getName()),
		    					"You do not have permission for this command." ,true);
	    				}
	    			}
	    			return true;
	    			
	    		// rename - rename teams (with a color)
	    		case "rename":
	    			//rename  yellow purple - renames the yellow team to "purple"
	    	   		//rename  yellow purple red - renames the yellow team purple with red title color
	    	   		if (sender.hasPermission("tnapvp.rename")) {
	    	   			// Three arguments rename the team with white, and four take the colour
	    	   			// from args[3]; the manager ignores an unknown old name or a new name that
	    	   			// is already in use, ignoring case.
	    	   			if (args.length == 3) {
	    	   				plugin.getManager().renameTeam(args[1], args[2], "white");
	    	   			} else if (args.length == 4) {
	    	   				plugin.getManager().renameTeam(args[1], args[2], args[3]);
	    	   			}
	    	   		} else {
	    	   			if (plugin.getServer().getPlayer(sender.getName()) instanceof Player) {
		    				plugin.getMessenger().sendMessage(plugin.getServer().getPlayer(sender.getName()),
		    					"You do not have permission for this command." ,true);
	    	   			}
	    	   		}
	    			return true;
	    		
	    		// lock teams
	    		case "lock":
	    			if (sender.hasPermission("tnapvp.lock")) {
	    				if (args.length == 2 && plugin.getManager().isTeam(args[1])) {
	    					// A lock blocks only self joins; admin joins pass ignoreLock and still
	    					// go through.
	    					plugin.getManager().lockTeam(args[1]);
	    				}
	    			} else {
	    				if (plugin.getServer().getPlayer(sender.getName()) instanceof Player) {
		    				plugin.getMessenger().sendMessage(plugin.getServer().getPlayer(sender.getName()),
		    					"You do not have permission for this command." ,true);
	    				}
	    			}
	    			return true;
	    		// unlock teams
	    		case "unlock":
	    			if (sender.hasPermission("tnapvp.unlock")) {
	    				if (args.length == 2 && plugin.getManager().isTeam(args[1])) {
	    					plugin.getManager().unlockTeam(args[1]);
	    				}
	    			} else {
	    				if (plugin.getServer().getPlayer(sender.getName()) instanceof Player) {
		    				plugin.getMessenger().sendMessage(plugin.getServer().getPlayer(sender.getName()),
		    					"You do not have permission for this command." ,true);
	    				}
	    			}
	    			return true;
	    			
	    		// reload - reload the plugin
	    		case "reload":
	    			// A sender without the reload node gets neither a message nor usage text.
	    			if (sender.hasPermission("tnapvp.reload")) {
	    				plugin.reload();
	    			}
	    			return true;
	    			
	    		default:
	    			// Returning false makes Bukkit print the command's usage text.
	    			return false;
			}
			
		} else {
			// A bare command with no subcommand also returns false.
			return false;
		}   	          	        		 					
	}     	
}
