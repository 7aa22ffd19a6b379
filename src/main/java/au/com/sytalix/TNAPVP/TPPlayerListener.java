package au.com.sytalix.TNAPVP;

import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.entity.EntityDamageByEntityEvent;

/**
 * Only direct hits between two players count; the && order keeps the casts from running on other
 * entities.
 */
public class TPPlayerListener implements Listener {
	
	private TNAPVP plugin;
	
	public TPPlayerListener(TNAPVP plugin) {
		this.plugin = plugin;
	}
	
	/**
	 * Cancels damage between players on the same team. Players of different teams, or with no
	 * team, hurt each other as usual.
	 */
	@EventHandler
	public void onEntityDamageByEntity(EntityDamageByEntityEvent event) {
		if (event.getDamager() instanceof Player && event.getEntity() instanceof Player
		&&  plugin.getManager().onSameTeam((Player) event.getDamager(), (Player) event.getEntity())) {
			event.setCancelled(true);
		}
	}
}
