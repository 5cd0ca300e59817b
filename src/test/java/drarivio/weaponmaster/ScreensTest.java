/*
 * Drives client A through the launcher and checks screen switching and slot hiding from the
 * printed output alone. The first test presses V and clicks buttons, then compares the ordered "A:
 * screen" titles. The second switches slot 2 off, checks that the bow is no longer rendered and
 * that the config stores s2 = false. It then starts again in the same run folder and switches the
 * slot back on.
 */
package drarivio.weaponmaster;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;

import org.junit.jupiter.api.Test;

/**
 * Key V and the main screen's slot toggles.
 */
class ScreensTest {

	@Test
	void keyVOpensAndClosesTheScreensAsEachOnCloseSays() {
		Launch run = Launch.run("join A", "tick",
				"A key 86", "A screen",                      // opens the main screen
				"A key 86", "A screen",                      // and closes it
				"A key 86", "A click 20 228", "A screen",    // settings
				"A click 180 228", "A screen",               // whitelist
				"A key 86", "A screen",                      // back to the settings
				"A click 340 228", "A key 86", "A screen",   // unique items, back to the settings
				"A key 86", "A screen",                      // back to the main screen
				"A key 86", "A screen");
		assertEquals(List.of("A: screen WeaponMasterScreen Weapon Master", "A: screen DetailedSettingsScreen Display settings",
				"A: screen EditTextListScreen Item list", "A: screen DetailedSettingsScreen Display settings",
				"A: screen DetailedSettingsScreen Display settings", "A: screen WeaponMasterScreen Weapon Master"),
				run.lines("A: screen "));
		// Eight screen dumps but six titles: the second V press closes the main screen, and the
		// last V press closes it again, so those two dumps print "A: no screen".
		assertEquals(2, run.lines("A: no screen").size());
	}

	@Test
	void aSlotSwitchedOffIsHiddenUntilSwitchedOn() {
		Launch run = Launch.run("join A", "A give 1 bow", "A give 2 diamond_sword", "A camera third", "tick",
				"A key 86", "A click 158 30", "A render", "A screen");
		assertEquals(List.of(), run.lines("A: render A item minecraft:bow"));
		assertEquals(1, run.lines("A: render A item minecraft:diamond_sword").size());
		assertTrue(run.lines("A:     item minecraft:bow").isEmpty());
		assertTrue(run.config("A").contains("s2 = false"));

		// Reusing runRoot loads the config saved above with s2 = false, so the same toggle click
		// now switches slot 2 back on.
		run = Launch.run(run.runRoot, "join A", "A give 1 bow", "A camera third", "tick",
				"A key 86", "A click 158 30", "A render");
		assertEquals(1, run.lines("A: render A item minecraft:bow").size());
		assertTrue(run.config("A").contains("s2 = true"));
	}
}
