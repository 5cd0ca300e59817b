package drarivio.weaponmaster;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import java.util.stream.Collectors;

import org.junit.jupiter.api.Test;

/**
 * Between players: a server and clients A, B (and C) through the launcher. What B
 * draws of A ({@code B render}) is compared with what A draws of itself from its own settings.
 */
class MultiplayerTest {
	static final String CONFIG = "/config/weaponmaster_ydm-common.toml";
	static final String BS = "A key 259";   // backspace: the text fields start with "empty"

	/** Slots 1-8, and arrows for the bow. Each item shows one of the settings that A_CONFIG changes. */
	static final String[] KIT = {"0 stick", "1 diamond_sword", "2 bow", "3 crossbow", "4 trident", "5 mace",
			"6 iron_sword", "7 diamond_axe", "20 arrow"};

	/** One changed setting per item: whitelist, x position, y rotation, scale, unique entry, blacklist,
	 * attachment (slot 7 on the left arm), mover (slot 8 pushed by slot 1), the quiver's toggle. */
	static final String A_CONFIG = """
			[model_options]
			whitelist = "stick"
			blacklist = "mace"
			quiver = true
			uniqueitems = "trident,0,0,20,0,0,0,0,5"
			attachment = "1-body,2-body,3-rleg,4-lleg,5-rleg,6-lleg,7-larm,8-body,9-rleg,shield-body,banner-head,offhand-lleg,quiver-body"
			slot_mover = "none,chest;z;+_none,chest,1;z;+_none,legs;x;-_none,legs;x;+_none,legs,3;x;-_none,legs,4;x;+_none,chest,legs,1;z;+_none,shield,1;z;+_none,legs,3,5;x;-_none;z;-_none;z;-_none,legs,4,6;x;+_none;z;+"
			[model_options.positions_rotations]
			x_position3 = 45
			y_rotation7 = 0
			scale3 = 50
			""";

	static final String QUIVER_ON = "[model_options]\nquiver = true\n";

	/**
	 * String arrays are spread into the script. Anything else must be a String.
	 */
	static String[] script(Object... parts) {
		List<String> s = new ArrayList<>();
		for (Object p : parts) {
			if (p instanceof String[] a) s.addAll(List.of(a)); else s.add((String) p);
		}
		return s.toArray(new String[0]);
	}

	/** The kit given to a player, who then selects the empty slot 9. */
	static String[] kit(String p) {
		List<String> s = new ArrayList<>();
		for (String k : KIT) s.add(p + " give " + k);
		// Index 8 is shown as slot 9, so the hand stays empty.
		s.add(p + " select 8");
		return s.toArray(new String[0]);
	}

	static String[] times(int n, String command) {
		String[] s = new String[n];
		java.util.Arrays.fill(s, command);
		return s;
	}

	/** Each {@code render} of viewer, in order: its lines about target, after "viewer: render target ". */
	static List<List<String>> views(Launch run, String viewer, String target) {
		List<List<String>> views = new ArrayList<>();
		// A view is a run of consecutive render lines of the viewer, and any other line ends it. A
		// render that prints nothing adds no view, and two renders with nothing between merge into
		// one.
		String r = viewer + ": render ", t = r + target + " ";
		boolean in = false;
		for (String l : run.out) {
			if (!l.startsWith(r)) { in = false; continue; }
			if (!in) views.add(new ArrayList<>());
			in = true;
			// A view stays empty when the target is not drawn, as after it left.
			if (l.startsWith(t)) views.get(views.size() - 1).add(l.substring(t.length()));
		}
		return views;
	}

	/** The line of a view that draws an item (bow) or a texture (projectiles/arrow.png), or null. */
	static String drawn(List<String> view, String part) {
		// A part with a dot is a texture path, matched anywhere. An item name gets its namespace
		// and a trailing space, so "arrow" cannot match spectral_arrow.
		String key = part.contains(".") ? part : "minecraft:" + part + " ";
		return view.stream().filter(l -> l.contains(key)).findFirst().orElse(null);
	}

	static double x(List<String> view, String item) {
		// Throws when the item is not drawn, since drawn then returns null.
		return Launch.origin(drawn(view, item))[0];
	}

	static void noErrors(Launch run) {
		// Compared with an empty list so that a failure prints every error line.
		assertEquals(List.of(), run.out.stream().filter(l -> l.contains(": error ")).collect(Collectors.toList()));
	}

	static Launch run(String aConfig, String serverConfig, String... script) {
		Path root = Launch.newRoot();
		// A null config writes no file, leaving that side on its defaults.
		if (aConfig != null) Launch.in(root, "A" + CONFIG, aConfig);
		if (serverConfig != null) Launch.in(root, "server" + CONFIG, serverConfig);
		return Launch.run(root, script);
	}

	/** The default server config allows every change, so A's own settings pass. */
	@Test
	void handshakeSendsAJoinersSettingsAndItemsToEveryPlayer() {
		// B joins before A and C joins after, so A's data has to reach both an earlier and a later
		// player.
		Launch run = run(A_CONFIG, null, script("join B", "join A", "join C", kit("A"), kit("C"), "tick 4", "B render", "A render"));
		List<String> ofA = views(run, "B", "A").get(0), ofC = views(run, "B", "C").get(0);
		assertEquals(views(run, "A", "A").get(0), ofA);
		// C keeps the defaults: B holds each player's own data.
		assertEquals(0.1, Math.abs(x(ofA, "diamond_sword") - x(ofC, "diamond_sword")), 1e-6);
		for (String item : List.of("bow", "crossbow", "trident", "iron_sword", "diamond_axe")) {
			assertNotEquals(drawn(ofC, item), drawn(ofA, item), item);
		}
		assertNotNull(drawn(ofA, "stick"));
		assertNull(drawn(ofC, "stick"));
		assertNull(drawn(ofA, "mace"));
		assertNotNull(drawn(ofC, "mace"));
		assertNotNull(drawn(ofA, "projectiles/arrow.png"));
		assertNull(drawn(ofC, "projectiles/arrow.png"));
		noErrors(run);
	}

	/** Each change on A's screens, then B's and A's drawings of A. */
	@Test
	void changesOnAsScreensReachB() {
		// Each text field starts as "empty", five letters, hence five backspaces before typing.
		// Views 0 to 5 are the start and the five changes.
		Launch run = Launch.run(script("join A", "join B", "A give 0 stick", "A give 1 diamond_sword", "A give 2 bow", "A select 8",
				"tick 3", "B render", "A render",
				// main screen: hide slot 3
				"A key 86", "A click 178 28", "tick 2", "B render", "A render",
				// detailed settings of slot 2: x position, left arm, pushed along x
				"A click 10 224", "A click 21 6", "A drag 72 54 77 54", "A click 370 86", "A click 82 221", "A key 86",
				"tick 2", "B render", "A render",
				// whitelist: the stick
				"A click 10 224", "A click 154 224", "A click 212 30", times(5, BS), "A type stick", "A key 257", "A key 256",
				"tick 2", "B render", "A render",
				// unique item settings: a stick entry (slot 1), moved in x
				"A click 282 224", "A click 200 55", times(5, BS), "A type stick", "A key 257", "A click 395 26",
				"A drag 72 84 77 84", "A key 256", "tick 2", "B render", "A render",
				// blacklist: the sword
				"A click 218 224", "A click 212 30", times(5, BS), "A type diamond_sword", "A key 257", "A key 256",
				"tick 2", "B render", "A render"));
		List<List<String>> b = views(run, "B", "A");
		assertEquals(views(run, "A", "A"), b);
		assertEquals(6, b.size());
		for (int i = 1; i < b.size(); i++) {
			assertNotEquals(b.get(i - 1), b.get(i), "change " + i);
		}
		// Hiding slot 3 removes the bow, the third item given.
		assertNull(drawn(b.get(1), "bow"));
		assertNotEquals(x(b.get(1), "diamond_sword"), x(b.get(2), "diamond_sword"));
		assertNotNull(drawn(b.get(3), "stick"));
		assertNotEquals(x(b.get(3), "stick"), x(b.get(4), "stick"));
		assertNull(drawn(b.get(5), "diamond_sword"));
		noErrors(run);
	}

	/** B follows A's hotbar, off hand (ammunition), selection; B beyond 63 blocks gets nothing. */
	@Test
	void hotbarChangesReachPlayersInRange() {
		Launch run = run(QUIVER_ON, null, "join A", "join B", "A give 1 diamond_sword", "A give 2 bow", "A select 8",
				"tick 3", "B render", "A render",
				"A give offhand arrow", "A give 3 mace", "A select 1", "tick 2", "B render", "A render",
				"A give offhand spectral_arrow", "tick 2", "B render", "A render",
				"B pos 63.5 64 0", "A give 4 trident", "A select 2", "A give offhand air", "tick 2", "B render", "A render");
		List<List<String>> b = views(run, "B", "A"), a = views(run, "A", "A");
		assertEquals(a.subList(0, 3), b.subList(0, 3));
		// With nothing in the off hand yet, no quiver is drawn.
		assertNull(drawn(b.get(0), "quiver.png"));
		assertNull(drawn(b.get(1), "diamond_sword"));
		assertNotNull(drawn(b.get(1), "mace"));
		assertNotNull(drawn(b.get(1), "projectiles/arrow.png"));
		assertNotNull(drawn(b.get(2), "projectiles/spectral_arrow.png"));
		// Once B stands 63.5 blocks off, A's own view changes but B's stays as before.
		assertNotEquals(a.get(2), a.get(3));
		assertEquals(b.get(2), b.get(3));
		noErrors(run);
	}

	/** With every permission false, what A sends is replaced by the server's values (x
	 * position 25 for slot 2); C, with the default config, gets the same. */
	@Test
	void serverWithoutPermissionsReplacesAsSettingsWithItsOwn() {
		String server = """
				[model_options]
				canhideitems = false
				can_change_pos_and_rot = false
				can_change_scale = false
				can_change_attachment = false
				can_change_movers = false
				can_change_blacklist = false
				can_change_whitelist = false
				can_change_uit = false
				[model_options.positions_rotations]
				x_position3 = 25
				""";
		Launch run = run(A_CONFIG, server,
				script("join B", "join A", "join C", kit("A"), kit("C"), "tick 4", "B render", "A render"));
		List<String> ofA = views(run, "B", "A").get(0), own = views(run, "A", "A").get(0);
		// A's settings give way to the server's, so B draws A exactly as it draws C.
		assertEquals(views(run, "B", "C").get(0), ofA);
		// A draws itself from its own 45. The others get the server's 25, which is 0.2 away.
		assertEquals(0.2, Math.abs(x(own, "diamond_sword") - x(ofA, "diamond_sword")), 1e-6);
		noErrors(run);
	}

	/** With a bow before a crossbow, B draws the bow's arrows every tick, as A does,
	 * though the crossbow would take the rocket in A's off hand. */
	@Test
	void theFirstLauncherInTheHotbarDecidesTheAmmunition() {
		Launch run = run(QUIVER_ON, null, "join A", "join B", "A give 1 bow", "A give 2 crossbow", "A give 20 arrow",
				"A give offhand firework_rocket", "A select 8", "tick 3", "B render", "A render", "tick", "B render", "A render");
		// The renders are a tick apart, so the bow's ammunition must hold on later ticks too.
		assertEquals(views(run, "A", "A"), views(run, "B", "A"));
	}

	static final String SERVER_SETTINGS = """
			[model_options]
			whitelist = "stick"
			s3 = false
			uniqueitems = "trident,0,0,20,0,0,0,0,5"
			[model_options.positions_rotations]
			x_position3 = 25
			scale3 = 50
			""";

	/** The server-settings button, there once the handshake made the game multiplayer. */
	@Test
	void serverSettingsButtonWritesTheServersConfigIntoAs() {
		Launch run = run(null, SERVER_SETTINGS, "join A", "join B", "A give 0 stick", "A give 1 diamond_sword", "A give 2 bow",
				"A give 3 crossbow", "A give 4 trident", "A select 8", "A key 86", "A screen", "A key 86", "tick 3",
				"B render", "A key 86", "A screen", "A click 370 228", "tick 2", "B render", "A render");
		// Text at 327 224 is the button's label, and exactly one dump shows it.
		List<String> button = run.lines("A:   text 327 224 #FFFFFFFF \"Server settings\"");
		assertEquals(1, button.size());
		// Only the later main-screen dump, after the ticks, has the button. The first opening came
		// before the handshake.
		assertTrue(run.out.indexOf(button.get(0)) > run.out.lastIndexOf("A: screen WeaponMasterScreen Weapon Master"));
		String config = run.config("A");
		for (String v : List.of("whitelist = \"stick\"", "s3 = false", "uniqueitems = \"trident,0,0,20,0,0,0,0,5\"",
				"x_position3 = 25", "scale3 = 50")) {
			assertTrue(config.contains(v), v);
			// The values go into A's file only, and B keeps its own.
			assertFalse(run.config("B").contains(v), v);
		}
		List<List<String>> b = views(run, "B", "A");
		assertEquals(views(run, "A", "A").get(0), b.get(1));
		// b.get(0) is from before the button click and b.get(1) from after it.
		assertNotEquals(b.get(0), b.get(1));
		assertNotNull(drawn(b.get(1), "stick"));
		assertNull(drawn(b.get(1), "bow"));
		noErrors(run);
	}

	/** The open main screen shows the toggles that the server settings wrote. */
	@Test
	void mainScreenShowsTheTogglesThatTheServerSettingsWrote() {
		Launch run = run(null, SERVER_SETTINGS, "join A", "join B", "tick 3", "A key 86", "A click 370 228", "tick 2", "A screen");
		// Slot 3's toggle: green when shown, grey when hidden.
		assertEquals(List.of("A:   fill 173 23 189 41 #FF3A3A3A"), run.lines("A:   fill 173 23 189 41"));
	}

	/** A's data outlives a respawn and reaches whoever starts tracking A: C joining later, B
	 * coming into A's dimension, B coming back into range. */
	@Test
	void asDataOutlivesRespawnAndReachesEveryNewTracker() {
		String aConfig = "[model_options]\ns3 = false\n[model_options.positions_rotations]\nx_position3 = 45\n";
		Launch run = run(aConfig, null, "join A", "join B", "A give 1 diamond_sword", "A give 2 bow", "A select 8", "tick 3",
				"A respawn", "A give 1 diamond_sword", "A give 2 bow", "A select 8", "join C", "tick 3",
				"B render", "A render", "C render",
				"A dimension the_nether", "tick 2", "B render", "A render",
				"B dimension the_nether", "tick 2", "B render", "A render",
				"B pos 200 64 0", "A give 3 mace", "tick 2", "B pos 0 64 0", "tick 2", "B render", "A render");
		List<List<String>> b = views(run, "B", "A"), a = views(run, "A", "A");
		// s3 = false hides the bow in slot 3, and this survives the respawn.
		assertNull(drawn(a.get(0), "bow"));
		assertNotNull(drawn(a.get(3), "mace"));
		// The empty view is B in the overworld while A is in the nether. The last is B back in
		// range after the mace came while it was away.
		assertEquals(List.of(a.get(0), List.of(), a.get(2), a.get(3)), b);
		// C joined after the respawn and still gets A's data.
		assertEquals(a.get(0), views(run, "C", "A").get(0));
		noErrors(run);
	}

	/** Once A leaves (with a screen open), B draws no A, and B plays on. */
	@Test
	void leavingRemovesThePlayerFromTheOthers() {
		Launch run = Launch.run("join A", "join B", "A give 1 diamond_sword", "B give 1 iron_sword", "A select 8", "B select 8",
				"tick 3", "B render", "A render", "A key 86", "A click 10 224", "leave A", "B give 2 bow", "tick 2", "B render");
		// One view before A leaves and one after, which is empty.
		assertEquals(2, views(run, "B", "A").size());
		assertNotNull(drawn(views(run, "B", "A").get(0), "diamond_sword"));
		assertEquals(List.of(), views(run, "B", "A").get(1));
		assertNotNull(drawn(views(run, "B", "B").get(1), "bow"));
		noErrors(run);
	}
}
