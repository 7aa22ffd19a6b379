/*
 * Orders teams alphabetically by name, ignoring case, for TPTeamManager's binary search.
 */
package au.com.sytalix.TNAPVP;

import java.util.Comparator;

class TeamNameComparator implements Comparator<TPTeam> {
	@Override
	public int compare(TPTeam teamA, TPTeam teamB) {
		return teamA.getTeamName().compareToIgnoreCase(teamB.getTeamName());
	}
}
