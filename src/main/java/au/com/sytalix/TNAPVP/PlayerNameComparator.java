/*
 * Orders players alphabetically by name ignoring case, so "alex" sorts before "Bob".
 */
package au.com.sytalix.TNAPVP;

import java.util.Comparator;

import org.bukkit.entity.Player;

class PlayerNameComparator implements Comparator<Player> {
    @Override
    public int compare(Player playerA, Player playerB){
        return playerA.getName().compareToIgnoreCase(playerB.getName());
    }
}
