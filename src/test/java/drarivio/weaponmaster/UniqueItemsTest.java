/*
 * Checks the unique item settings screen of client A. Entries are seeded through a config file
 * with withEntries, the screen is opened with OPEN and list rows are clicked with row. Results are
 * read back from screen dumps through shows, slotsOn and ItemListsTest's entries and textAt, and
 * from the uniqueitems line of the saved config. One test compares a bow's render lines against a
 * run whose display slot position, rotation and scale are set directly.
 */
package drarivio.weaponmaster;

import static drarivio.weaponmaster.ItemListsTest.ctrl;
import static drarivio.weaponmaster.ItemListsTest.entries;
import static drarivio.weaponmaster.ItemListsTest.session;
import static drarivio.weaponmaster.ItemListsTest.textAt;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;

import org.junit.jupiter.api.Test;

/**
 * Unique item settings (settings screen, "Unique item settings"): per-item offsets for one display
 * slot, kept as "name,x,y,z,xrot,yrot,zrot,scale,slot" entries separated by spaces.
 */
class UniqueItemsTest {
	static final String OPEN = ItemListsTest.SETTINGS + "\nA click 340 228";
	/**
	 * Default tail of an entry: zero for the three offsets, the three rotations and the scale, and
	 * display slot 1.
	 */
	static final String ZERO = ",0,0,0,0,0,0,0,1";
	/** Clicks the n-th listed entry (rows of 20 pixels down the right edge). */
	static String row(int n) {
		// entries reads list texts at y 5, 25, 45 and so on, so n = 0 clicks y 8 and n = 1 clicks
		// y 28, a few pixels below each row's text.
		return "A click 420 " + (8 + 20 * n);
	}

	static Path withEntries(String entries) {
		Path root = Launch.newRoot();
		Launch.in(root, "A/config/weaponmaster_ydm-common.toml", "[model_options]\nuniqueitems = \"" + entries + "\"\n");
		return root;
	}

	static boolean shows(List<String> screen, String text) {
		// Matches a text draw whose quoted string is exactly text, whatever its position or
		// colour.
		return screen.stream().anyMatch(l -> l.startsWith("A:   text ") && l.endsWith(" \"" + text + "\""));
	}

	/** The labels of the slot toggles that are on (green). */
	static List<String> slotsOn(List<String> screen) {
		List<String> on = new ArrayList<>();
		for (int i = 0; i + 1 < screen.size(); i++) {
			// A fill from y 1 to 19 in this green marks a toggle that is on. Its label must be the
			// next dump line, where the text between the quotes is kept. The loop stops one line
			// early so that i + 1 stays in range.
			if (screen.get(i).matches("A:   fill \\d+ 1 \\d+ 19 #FF2E7D32")) {
				on.add(screen.get(i + 1).replaceAll(".*\"(.*)\"", "$1"));
			}
		}
		return on;
	}

	static String uniqueItems(Launch run) {
		// orElseThrow fails the test when the saved config has no uniqueitems line. trim drops the
		// indentation so the whole line can be compared.
		return run.config("A").lines().filter(l -> l.trim().startsWith("uniqueitems = ")).findFirst().orElseThrow().trim();
	}

	@Test
	void addedNameGetsADefaultEntryStoredOnClose() {
		Launch run = session(Launch.newRoot(), "join A", OPEN, "A click 212 60", ctrl("A"), "A key 259",
				"A type b o,w", "A screen\nA key 257\nA screen\nA key 256");
		List<List<String>> s = run.screens("A");
		assertEquals("bow", textAt(s.get(0), 55), "space and comma are stripped");
		assertEquals(List.of("name", "bow"), entries(s.get(1)));
		// Entries are joined by single spaces, and the added "bow" gets ZERO's defaults after the
		// existing "name" entry.
		assertEquals("uniqueitems = \"name" + ZERO + " bow" + ZERO + "\"", uniqueItems(run));
	}

	@Test
	void selectingLoadsAnEntryAndSlidersButtonsAndSlotsRewriteIt() {
		// Trace: the bow entry loads X 5, Y rot -90 and slot 3. X > makes X 6, the drag sets Y to
		// 54, Z < makes Z -1 and slot 2 replaces 3, giving bow,6,54,-1,0,-90,0,0,2.
		Launch run = session(withEntries("name" + ZERO + " bow,5,0,0,0,-90,0,0,3"), "join A", OPEN, row(1), "A screen",
				"A click 136 84", // X >
				"A drag 72 98 97 98", // Y slider knob from the middle to 54
				"A click 7 112", // Z <
				"A click 24 10", // slot 2
				"A screen\nA key 256");
		List<List<String>> s = run.screens("A");
		assertTrue(shows(s.get(0), "X: 5") && shows(s.get(0), "Y: 0") && shows(s.get(0), "Y rot: -90"), String.join("\n", s.get(0)));
		assertEquals(List.of("3"), slotsOn(s.get(0)));
		assertTrue(shows(s.get(1), "X: 6") && shows(s.get(1), "Y: 54") && shows(s.get(1), "Z: -1"), String.join("\n", s.get(1)));
		assertEquals(List.of("2"), slotsOn(s.get(1)));
		assertEquals("uniqueitems = \"name" + ZERO + " bow,6,54,-1,0,-90,0,0,2\"", uniqueItems(run));
	}

	@Test
	void resetZeroesTheSelectedEntryAndRemoveDropsIt() {
		// Reset on bow zeroes its seven numbers but keeps slot 2. Then row 2, the stick, is
		// selected and removed, leaving name and bow.
		Launch run = session(withEntries("name" + ZERO + " bow,5,6,7,8,9,10,11,2 stick,1,1,1,1,1,1,1,4"), "join A", OPEN,
				row(1), "A click 188 210\nA screen", // Reset
				row(2), "A click 240 210\nA screen\nA key 256"); // Remove
		List<List<String>> s = run.screens("A");
		for (String zero : new String[] {"X: 0", "Y: 0", "Z: 0", "X rot: 0", "Y rot: 0", "Z rot: 0", "Scale: 0"}) {
			assertTrue(shows(s.get(0), zero), zero + "\n" + String.join("\n", s.get(0)));
		}
		assertEquals(List.of("2"), slotsOn(s.get(0)));
		assertEquals(List.of("name", "bow"), entries(s.get(1)));
		assertFalse(shows(s.get(1), "Remove"), "nothing is selected after a removal");
		assertEquals("uniqueitems = \"name" + ZERO + " bow,0,0,0,0,0,0,0,2\"", uniqueItems(run));
	}

	@Test
	void anEntryAddsItsOffsetsToThatItemInItsSlotOnly() {
		String[] script = {"join A", "A give 1 bow", "A give 2 bow", "A camera third", "A select 0", "tick 2", "A render"};
		// Both runs hold bows in slots 2 and 3. The entry must change only the slot 2 bow, which
		// should render exactly like the run whose display slot values are set directly.
		Launch unique = Launch.run(withEntries("name" + ZERO + " bow,10,-20,5,30,0,0,15,2"), script);
		// The same offsets put into display slot 2's own position, rotation and scale.
		Path root = Launch.newRoot();
		Launch.in(root, "A/config/weaponmaster_ydm-common.toml", "[model_options]\n[model_options.positions_rotations]\n"
				+ "x_position3 = 45\ny_position4 = 15\nz_position5 = 5\nx_rotation3 = 30\nscale1 = 15\n");
		Launch moved = Launch.run(root, script);
		String bow = "A: render A item minecraft:bow ";
		assertEquals(moved.lines(bow).get(0), unique.lines(bow).get(0), "bow in slot 2");
		assertEquals(moved.lines(bow).get(1), unique.lines(bow).get(1), "bow in slot 3, as without an entry");
	}

	@Test
	void aDecimalFieldCountsAsZero() {
		// X holds 1.5, which loads as 0 while Y -20 still loads, and the bow is still rendered
		// once.
		Launch run = session(withEntries("name" + ZERO + " bow,1.5,-20,0,0,0,0,0,2"), "join A", "A give 1 bow",
				"A camera third", "tick 2", "A render", OPEN, row(1), "A screen");
		assertEquals(1, run.lines("A: render A item minecraft:bow ").size());
		List<String> s = run.screens("A").get(0);
		assertTrue(shows(s, "X: 0") && shows(s, "Y: -20"), String.join("\n", s));
	}

	@Test
	void shiftWheelUpBringsTheFirstEntryBack() {
		// Twenty entries, name then i01 to i19. One shift-scroll down moves the first shown entry
		// from name to i01, and one scroll up brings name back.
		StringBuilder list = new StringBuilder("name" + ZERO);
		for (int i = 1; i <= 19; i++) {
			list.append(String.format(" i%02d", i)).append(ZERO);
		}
		Launch run = session(withEntries(list.toString()), "join A", OPEN,
				"A keydown 340\nA scroll 300 100 -1\nA screen\nA scroll 300 100 1\nA screen\nA keyup 340");
		List<List<String>> s = run.screens("A");
		assertEquals("i01", entries(s.get(0)).get(0));
		assertEquals("name", entries(s.get(1)).get(0));
	}

	@Test
	void editingAndRemovingBowLeaveCrossbowInTheSameSlotUntouched() {
		// crossbow is row 0 and bow row 1, both in slot 1. After bow's X is changed, selecting
		// crossbow must still show 3, 3, 3, and removing bow leaves only the crossbow entry
		// stored.
		Launch run = session(withEntries("crossbow,3,3,3,0,0,0,0,1 bow" + ZERO), "join A", OPEN,
				row(1), "A click 136 84", // bow: X >
				row(0), "A screen", row(1), "A click 240 210\nA key 256"); // remove bow
		List<String> s = run.screens("A").get(0);
		assertEquals(List.of("crossbow", "bow"), entries(s));
		assertTrue(shows(s, "X: 3") && shows(s, "Y: 3") && shows(s, "Z: 3"), String.join("\n", s));
		assertEquals("uniqueitems = \"crossbow,3,3,3,0,0,0,0,1\"", uniqueItems(run));
	}
}
