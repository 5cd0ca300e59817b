package drarivio.weaponmaster;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Stream;

import org.junit.jupiter.api.Test;

/**
 * The white and black lists (settings screen, "Whitelist" and "Blacklist"): editing, storing, and
 * what they do to the items drawn on the body.
 */
class ItemListsTest {
	/**
	 * SETTINGS opens the settings screen. WHITE and BLACK then press its Whitelist or Blacklist
	 * button, at x 180 or 240 on row 228.
	 */
	static final String SETTINGS = "A key 86\nA click 20 228";
	static final String WHITE = SETTINGS + "\nA click 180 228", BLACK = SETTINGS + "\nA click 240 228";
	/** Focuses the field and empties it (Ctrl+A, Backspace). */
	static final String CLEAR = "A click 212 35\n" + ctrl("A") + "\nA key 259";
	/**
	 * Groups are x, y, colour and the quoted text. The greedy last group keeps any quotes inside
	 * the text.
	 */
	static final Pattern TEXT = Pattern.compile("A:   text (-?\\d+) (-?\\d+) #\\w+ \"(.*)\"");

	/**
	 * The modifier is held down around the keys, and each key is sent by its char code: ctrl("AC")
	 * gives keydown 341, key 65, key 67, keyup 341.
	 */
	static String ctrl(String keys) {
		StringBuilder s = new StringBuilder("A keydown 341");
		for (char k : keys.toCharArray()) {
			s.append("\nA key ").append((int) k);
		}
		return s.append("\nA keyup 341").toString();
	}

	/** Runs script blocks, each one or more lines. */
	static Launch session(Path root, String... blocks) {
		// Blocks are split on newlines so one constant can carry several commands.
		return Launch.run(root, Stream.of(blocks).flatMap(b -> Stream.of(b.split("\n"))).toArray(String[]::new));
	}

	/** The entry names a list screen shows, in order: texts on the 20-pixel rows at the left or right edge. */
	static List<String> entries(List<String> screen) {
		List<String> names = new ArrayList<>();
		for (String l : screen) {
			Matcher m = TEXT.matcher(l);
			if (m.matches()) {
				int x = Integer.parseInt(m.group(1)), y = Integer.parseInt(m.group(2));
				// Rows sit at y 5, 25, ... 225, so the field at 30 and the footer at 229 never
				// count. Right-column names end at 422 at 6 pixels a character: "e30" at 404 gives
				// 404 + 3 × 6 = 422.
				if (y % 20 == 5 && (x == 5 || x + 6 * m.group(3).length() == 422)) {
					names.add(m.group(3));
				}
			}
		}
		return names;
	}

	/** The text drawn at height y (the list screen's field is at 30). */
	static String textAt(List<String> screen, int y) {
		for (String l : screen) {
			Matcher m = TEXT.matcher(l);
			if (m.matches() && m.group(2).equals(String.valueOf(y))) {
				return m.group(3);
			}
		}
		throw new AssertionError("no text at y " + y + " in " + screen);
	}

	static int drawn(Launch run, String item) {
		// The trailing space keeps one item name from matching a longer one that starts with it.
		return run.lines("A: render A item minecraft:" + item + " ").size();
	}

	@Test
	void typedNamesAreAddedStoredAndObeyedOnTheBody() {
		Launch run = session(Launch.newRoot(), "join A", "A give 1 diamond_sword\nA give 2 stick\nA give 3 bow",
				"A camera third\nA select 0\ntick 2\nA render",
				BLACK, CLEAR, "A type diamond_sword\nA key 257", "A key 256",
				WHITE, CLEAR, "A type stick\nA click 212 60\nA screen",
				"A click 400 200\nA key 86\nA render");
		// totem_of_undying is already on a new whitelist, ahead of the added stick.
		assertEquals(List.of("totem_of_undying", "stick"), entries(run.screens("A").get(0)));
		String toml = run.config("A");
		// Stored lists lead with "empty".
		assertTrue(toml.contains("blacklist = \"empty,diamond_sword\""), toml);
		assertTrue(toml.contains("whitelist = \"empty,totem_of_undying,stick\""), toml);
		// Drawn before: the sword, not the stick; after: the stick, not the sword; the bow both times.
		assertEquals(1, drawn(run, "diamond_sword"), String.join("\n", run.out));
		assertEquals(1, drawn(run, "stick"), String.join("\n", run.out));
		assertEquals(2, drawn(run, "bow"));
		assertTrue(run.out.indexOf(run.line("A: render A item minecraft:diamond_sword"))
				< run.out.indexOf(run.line("A: render A item minecraft:stick")));
	}

	@Test
	void clickingAnEntryRemovesItWithItsCopiesAndAnEmptiedListIsStoredAsEmpty() {
		Path root = Launch.newRoot();
		Launch.in(root, "A/config/weaponmaster_ydm-common.toml",
				"[model_options]\nwhitelist = \"empty,stick,totem_of_undying,stick\"\nblacklist = \"bow,bow\"\n");
		// "empty" is not shown, so the first whitelist row is stick. 240 228 is BLACK's button, so
		// closing the whitelist returns to the settings screen.
		Launch run = session(root, "join A\nA give 1 stick\nA camera third\nA select 0\ntick 2\nA render",
				WHITE, "A click 20 5\nA screen\nA key 256",
				"A click 240 228\nA screen\nA click 10 5\nA screen\nA key 256\nA render");
		List<List<String>> screens = run.screens("A");
		assertEquals(List.of("totem_of_undying"), entries(screens.get(0)));
		// Duplicates are shown one per row, and one click on a row removes every copy.
		assertEquals(List.of("bow", "bow"), entries(screens.get(1)));
		assertEquals(List.of(), entries(screens.get(2)));
		String toml = run.config("A");
		assertTrue(toml.contains("whitelist = \"empty,totem_of_undying\""), toml);
		// An emptied list is stored as "empty", not left blank.
		assertTrue(toml.contains("blacklist = \"empty\""), toml);
		assertEquals(1, drawn(run, "stick"), "drawn while whitelisted, then no more");
	}

	@Test
	void ctrlShortcutsSelectCopyCutAndPasteTheField() {
		Launch run = session(Launch.newRoot(), "join A", BLACK, CLEAR, "A type bow", ctrl("AC"), "A screen",
				"A key 259", ctrl("VV"), "A screen", // copy kept "bow"; paste appends
				ctrl("AX"), "A screen", ctrl("V"), "A screen", // cut empties the field into the clipboard
				"A clipboard sword", ctrl("AV"), "A screen", "A key 257\nA screen"); // paste replaces a selection
		// Dumps: 0 after select-all and copy, 1 after Backspace and two pastes, 2 after cut, 3
		// after paste, 4 after pasting over a selection, 5 after the entry is added.
		List<List<String>> s = run.screens("A");
		assertEquals("bow", textAt(s.get(0), 30));
		// Select all marks the text: a second gradient over the field, from 5 pixels in.
		assertTrue(s.get(0).contains("A:   gradient 204 25 222 45 #C0101010 #D0101010"), String.join("\n", s.get(0)));
		assertEquals("bowbow", textAt(s.get(1), 30));
		assertEquals("", textAt(s.get(2), 30));
		assertEquals("bowbow", textAt(s.get(3), 30));
		assertEquals("sword", textAt(s.get(4), 30));
		assertEquals(List.of("sword"), entries(s.get(5)));
	}

	@Test
	void typedCommaBlankAndReservedNameAddNothingWrong() {
		Launch run = session(Launch.newRoot(), "join A", WHITE, CLEAR, "A type Sti,ck", "A screen\nA key 257",
				"A click 212 60", // blank field: Add does nothing
				"A click 212 35\nA type empty\nA key 257\nA screen\nA key 256");
		List<List<String>> s = run.screens("A");
		// The typed name comes out lower-cased, with the comma dropped.
		assertEquals("stick", textAt(s.get(0), 30));
		assertEquals(List.of("totem_of_undying", "stick"), entries(s.get(1)));
		String toml = run.config("A");
		// Typing "empty" adds nothing, so the stored list is unchanged.
		assertTrue(toml.contains("whitelist = \"empty,totem_of_undying,stick\""), toml);
	}

	@Test
	void shiftWheelPagesALongList() {
		StringBuilder list = new StringBuilder("e01");
		for (int i = 2; i <= 30; i++) {
			list.append(String.format(",e%02d", i));
		}
		Path root = Launch.newRoot();
		Launch.in(root, "A/config/weaponmaster_ydm-common.toml", "[model_options]\nblacklist = \"" + list + "\"\n");
		String down = "A scroll 300 100 -1", up = "A scroll 300 100 1";
		// 30 entries against 24 on a screen: 12 rows from y 5 to 225 in each of two columns.
		Launch run = session(root, "join A", BLACK, down, "A screen", // without shift the wheel zooms
				"A keydown 340", down, down, down, "A screen", "A scroll 300 100 -20\nA screen",
				up, up, up, up, up, up, "A screen\nA keyup 340");
		List<List<String>> s = run.screens("A");
		assertEquals("Shift + scroll for more", textAt(s.get(0), 229));
		assertEquals("e01", entries(s.get(0)).get(0));
		// Each shifted notch moves the list by one entry, so three down start it at e04.
		assertEquals("e04", entries(s.get(1)).get(0));
		List<String> last = entries(s.get(2));
		// Scrolling stops once the screen ends with e30, at most 30 - 24 = 6 entries in.
		assertEquals(List.of("e07", "e30"), List.of(last.get(0), last.get(last.size() - 1)));
		assertTrue(s.get(2).contains("A:   text 404 225 #FFFFFFFF \"e30\""), "last entry at the foot of the right column");
		// Six notches up from 6 come back to the start and no further.
		assertEquals("e01", entries(s.get(3)).get(0));
	}
}
