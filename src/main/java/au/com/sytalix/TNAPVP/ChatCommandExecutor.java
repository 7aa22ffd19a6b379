/*
 * Relays the command's arguments as one chat line to the sender's team and copies it to online
 * non-members holding tnapvp.chat.other, formatting through the plugin's Messenger.
 */
package au.com.sytalix.TNAPVP;

import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

public class ChatCommandExecutor implements CommandExecutor {
	private TNAPVP plugin;
	
	public ChatCommandExecutor(TNAPVP plugin){
		this.plugin = plugin;
	}

	public boolean onCommand(CommandSender sender, Command cmd, String label, String[] args) {
		if(args.length > 0){
			if(sender.hasPermission("tnapvp.chat.team")){
				TPTeam team = plugin.getManager().getTeam(plugin.getServer().getPlayer(sender.getName()));
				// instanceof also rejects a null team, so nothing is sent then.
				if(team instanceof TPTeam){
					// team message
					plugin.getMessenger().sendMessage(team.getPlayers(), sender.getName(), team.getColoredName(), args);
					
					// relay to other listeners
					for(Player player : plugin.getServer().getOnlinePlayers()){
						if(player.hasPermission("tnapvp.chat.other") && !team.getPlayers().contains(player))
							plugin.getMessenger().sendMessage(player, sender.getName(), team.getColoredName(), args);
					}
				}
			}
			// True even when the permission or team check fails, so Bukkit shows no usage text;
			// only empty arguments return false.
			return true;
		}
		
		return false;
	}
}
