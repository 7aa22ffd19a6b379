/*
 * JUnit tests that drive the plug-in through ConsoleServer, typing console lines and comparing the
 * printed text exactly. Because start runs before each test, every test gets a newly enabled
 * plug-in, three online players, and Carol as operator. type clears the capture buffer first, so
 * it returns only the output of its own lines with colour codes removed. A test that reads bytes
 * directly afterwards sees the raw, coloured output of the last type call.
 */
package au.com.sytalix.TNAPVP;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.io.StringReader;

import org.bukkit.ChatColor;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

import standin.ConsoleServer;

/**
 * Each test starts the stand-in server with the plug-in loaded, and types console lines at it as
 * the README shows. Alice and Bob are players; Carol is an operator.
 */
class TNAPVPTest {
	private static final String TAG = "[TNAPVP] ";
	private static final String DENIED = TAG + "You do not have permission for this command.";
	/**
	 * These are the six default teams in name order, none with members. list prints "Name: "
	 * followed by the members, so an empty team's line ends in a space.
	 */
	private static final String ROSTER = "Blue: \nGreen: \nOrange: \nPurple: \nRed: \nYellow: \n";

	private final ByteArrayOutputStream bytes = new ByteArrayOutputStream();
	private ConsoleServer server;

	@BeforeEach
	void start() throws Exception {
		// Autoflush is on and the encoding is UTF-8, so each printed line reaches the buffer at
		// once and decodes the same way in type.
		server = new ConsoleServer(new PrintStream(bytes, true, "UTF-8"));
		type("join Alice", "join Bob", "join Carol", "op Carol");
	}

	/** Types the lines and returns what they printed, colour codes taken out. */
	private String type(String... lines) throws Exception {
		bytes.reset();
		for (String line : lines) {
			server.handle(line);
		}
		// The pattern removes the section sign and the single code character after it. For
		// example, "§cRed: §fAlice" becomes "Red: Alice".
		return bytes.toString("UTF-8").replaceAll("\u00A7.", "");
	}

	/** Alice's /tnapvp list, without its header. */
	private String aliceList() throws Exception {
		// Removes the "[Alice] " prefix from every line and drops the header line, leaving only
		// the team lines. With six empty teams the result equals ROSTER.
		return type("Alice /tnapvp list").replace("[Alice] ", "").replace(TAG + "Current Team Roster\n", "");
	}

	@Test
	void loadsWithSixTeamsCommandsAndListenerAndStopDisables() throws Exception {
		assertEquals(ROSTER, aliceList());
		assertEquals("[Alice] /tc <message>\n", type("Alice /tc"));
		// Enabling the plug-in registers exactly one listener.
		assertEquals(1, server.getPluginManager().getListeners().size());
		// run stops at "stop", so the list line after it is never handled. The listener is gone
		// only if onDisable unregistered it.
		server.run(new BufferedReader(new StringReader("stop\nAlice /tnapvp list")));
		assertTrue(server.getPluginManager().getListeners().isEmpty());
	}

	@Test
	void helpShowsOnlyThePermittedLines() throws Exception {
		String alice = type("Alice /tnapvp help");
		assertTrue(alice.startsWith("[Alice] " + TAG + "Command Usage\n[Alice] /tnapvp help Lists"));
		assertTrue(alice.contains("/tnapvp join [team] Add yourself"));
		assertFalse(alice.contains("/tnapvp reset"));
		assertTrue(type("Carol /tnapvp help").contains("[Carol] /tnapvp reset Resets"));
	}

	@Test
	void listShowsColouredTeamsMembersAndLocks() throws Exception {
		// "RED" joins the same team as "red". Alice is listed before Bob even though Bob joined
		// first, because of the name sort.
		type("Bob /tnapvp join red", "Alice /tnapvp join RED", "Carol /tnapvp lock blue");
		assertEquals(ROSTER.replace("Blue", "(*)Blue").replace("Red: ", "Red: Alice, Bob") + "(*) Indicates locked team\n",
				aliceList());
		// bytes still holds the coloured output of the type call made inside aliceList.
		String raw = bytes.toString("UTF-8");
		// A locked team gets "(*)" in its own colour before the name, and the member list is
		// printed in white.
		assertTrue(raw.contains("[Alice] " + ChatColor.BLUE + "(*)" + ChatColor.BLUE + "Blue: " + ChatColor.WHITE + "\n"));
		assertTrue(raw.contains("[Alice] " + ChatColor.RED + "Red: " + ChatColor.WHITE + "Alice, Bob\n"));
	}

	@Test
	void joinRefusesLockedTeamsAndSwitchesTellingBothTeams() throws Exception {
		// The console sets the Green spawn, so joining Green ends with a teleport line.
		type("Alice /tnapvp join red", "Bob /tnapvp join red", "Carol /tnapvp join green", "Carol /tnapvp lock blue",
				"CONSOLE /tnapvp setspawn green world 5 70 5");
		assertEquals("[Alice] " + TAG + "Team Blue is locked.\n", type("Alice /tnapvp join blue"));
		// The output order is: the player leaves the old team, the old team is told, the new team
		// is told, the player is told, and the teleport follows.
		assertTrue(type("Alice /tnapvp join green").startsWith("[Alice] " + TAG + "You have left the Red team.\n"
				+ "[Bob] " + TAG + "Alice has left the Red team.\n"
				+ "[Carol] " + TAG + "Alice has joined the Green team.\n"
				+ "[Alice] " + TAG + "You are on the Green team.\n"
				+ "Alice teleported to world 5.0 70.0 5.0 0.0 0.0\n"));
	}

	@Test
	void anOperatorPlacesAnotherPlayerEvenIntoALockedTeam() throws Exception {
		type("Carol /tnapvp lock blue");
		// Naming another player needs a node that Alice lacks. Carol, as operator, can even put
		// Bob into the locked Blue team.
		assertEquals("[Alice] " + DENIED + "\n", type("Alice /tnapvp join blue Bob"));
		assertEquals("[Bob] " + TAG + "You are on the Blue team.\n", type("Carol /tnapvp join blue Bob"));
	}

	@Test
	void leaveTellsThePlayerAndTheTeamAndTakesTheLeaveOtherNode() throws Exception {
		type("Alice /tnapvp join red", "Bob /tnapvp join red", "join Dave", "Dave /tnapvp join red");
		assertEquals("[Dave] " + TAG + "You have left the Red team.\n[Alice] " + TAG + "Dave has left the Red team.\n"
				+ "[Bob] " + TAG + "Dave has left the Red team.\n", type("Dave /tnapvp leave"));
		// This is refused until the next line grants tnapvp.leave.other.
		assertEquals("[Alice] " + DENIED + "\n", type("Alice /tnapvp leave Bob"));
		assertEquals("[Bob] " + TAG + "You have left the Red team.\n[Alice] " + TAG + "Bob has left the Red team.\n",
				type("perm Alice tnapvp.leave.other", "Alice /tnapvp leave Bob"));
	}

	@Test
	void setspawnAndHome() throws Exception {
		type("Alice /tnapvp join red", "Bob /tnapvp join blue");
		assertEquals("[Alice] " + TAG + "No spawn set for your Team.\n", type("Alice /tnapvp home"));
		// An unknown team name prints nothing, both with and without coordinates.
		assertEquals("", type("Carol /tnapvp setspawn redd", "Carol /tnapvp setspawn redd world 1 2 3"));
		// setspawn without coordinates takes Carol's position, so the fractional x of 1.5, yaw 90
		// and pitch 10 are all kept.
		type("tp Carol world_nether 1.5 80 -3 90 10", "Carol /tnapvp setspawn red");
		assertEquals("Alice teleported to world_nether 1.5 80.0 -3.0 90.0 10.0\n", type("Alice /tnapvp home"));
		// The form with yaw only leaves pitch at 0.0.
		assertEquals("Bob teleported to world 4.0 65.0 6.0 45.0 0.0\n",
				type("CONSOLE /tnapvp setspawn blue world 4 65 6 45", "Bob /tnapvp home"));
		assertEquals("Bob teleported to world 1.0 2.0 3.0 0.0 0.0\n",
				type("Carol /tnapvp setspawn blue world 1 2 3", "Carol /tnapvp home Bob"));
	}

	@Test
	void addRemoveAndRenameTeams() throws Exception {
		// The expected list shows that renaming Red to Blue, a name already taken, left Red
		// unchanged. Alice's add, made without permission, created no Pink team.
		type("Carol /tnapvp add Cyan aqua", "Carol /tnapvp remove green", "Carol /tnapvp rename yellow Amber gold",
				"Carol /tnapvp rename red Blue", "Alice /tnapvp add Pink");
		assertEquals("Amber: \nBlue: \nCyan: \nOrange: \nPurple: \nRed: \n", aliceList());
		assertTrue(bytes.toString("UTF-8").contains(ChatColor.GOLD + "Amber"));
	}

	@Test
	void lockAndUnlock() throws Exception {
		type("Carol /tnapvp lock orange", "Carol /tnapvp unlock orange");
		assertEquals("[Alice] " + TAG + "You are on the Orange team.\n", type("Alice /tnapvp join orange"));
	}

	@Test
	void resetBringsBackTheSixEmptyTeams() throws Exception {
		type("Alice /tnapvp join red", "Carol /tnapvp lock blue", "Carol /tnapvp remove green",
				"Carol /tnapvp setspawn red world 1 2 3");
		// The expected output shows one confirmation message, sent only to Carol.
		assertEquals("[Carol] " + TAG + "Team Rosters reset.\n", type("Carol /tnapvp reset"));
		assertEquals(ROSTER, aliceList());
		// No teleport line appears, so reset also cleared Red's spawn. The lock on Blue and the
		// removal of Green are undone as well.
		assertEquals("[Alice] " + TAG + "You are on the Red team.\n", type("Alice /tnapvp join red"));
	}

	@Test
	void reloadStartsFreshWithOneListener() throws Exception {
		// Bob's reload is refused, which leaves his team in place until Carol's reload rebuilds
		// every team empty.
		type("Alice /tnapvp join red", "Bob /tnapvp join red", "Bob /tnapvp reload", "Carol /tnapvp reload");
		assertEquals(ROSTER, aliceList());
		// Reloading does not add a second listener, so each hit is judged once.
		assertEquals(1, server.getPluginManager().getListeners().size());
		assertEquals("Alice hits Bob: cancelled\n", type("Alice /tnapvp join red", "Bob /tnapvp join red", "Alice hits Bob")
				.replaceAll("\\[.*\n", ""));
	}

	@Test
	void teamChatReachesTheTeamAndChatOtherHolders() throws Exception {
		type("Alice /tnapvp join red", "Bob /tnapvp join red", "join Dave", "Dave /tnapvp join blue");
		// Team chat prints "[Team]<name> message" to team members. Carol, an operator holding
		// every node, also sees chat from teams she is not on.
		assertEquals("[Dave] [Blue]<Dave> hi\n[Carol] [Blue]<Dave> hi\n", type("Dave /tc hi"));
		assertEquals("[Alice] [Red]<Alice> hello all\n[Bob] [Red]<Alice> hello all\n[Carol] [Red]<Alice> hello all\n",
				type("Alice /tc hello all"));
	}

	@Test
	void teammatesCannotHurtEachOther() throws Exception {
		type("Alice /tnapvp join red", "Bob /tnapvp join red");
		// Carol has no team, so damage between her and Alice goes through in both directions.
		assertEquals("Alice hits Bob: cancelled\nAlice hits Carol: damage dealt\nCarol hits Alice: damage dealt\n",
				type("Alice hits Bob", "Alice hits Carol", "Carol hits Alice"));
	}

	@Test
	void refusalsAndUsage() throws Exception {
		String usage = "[Alice] /tnapvp help|list|join|leave|home|setspawn|add|remove|rename|lock|unlock|reset|reload\n";
		// An empty subcommand and an unknown one both make onCommand return false, so the server
		// prints the plugin.yml usage each time.
		assertEquals(usage + usage, type("Alice /tnapvp", "Alice /tnapvp dance"));
		assertEquals("[Alice] " + DENIED + "\n[Alice] " + DENIED + "\n", type("Alice /tnapvp reset", "Alice /tnapvp lock red"));
		// A refused reload or a refused home for another player prints nothing, whereas reset and
		// lock print DENIED.
		assertEquals("", type("Alice /tnapvp reload", "Alice /tnapvp home Bob"));
	}

	@Test
	void teamsCanBeBuiltAgainAfterAllAreRemoved() throws Exception {
		// Splitting on ": \n" yields the six team names, because split drops the trailing empty
		// piece.
		for (String team : ROSTER.split(": \n")) {
			type("Carol /tnapvp remove " + team);
		}
		assertEquals("", aliceList());
		// Once no team exists, joining prints nothing at all.
		assertEquals("", type("Alice /tnapvp join red"));
		type("Carol /tnapvp add Red red");
		assertEquals("Red: \n", aliceList());
	}
}
