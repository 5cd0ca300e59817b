/*
 * Every test opens the screen with the shared steps and then adds its own. It then compares bow
 * render lines, screen texts and the saved TOML. Bow positions are read in render order, so each
 * assertion's index names one of the test's renders.
 */
package drarivio.weaponmaster;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;

import org.junit.jupiter.api.Test;

/**
 * The detailed settings screen on one client: tab 2 is hotbar slot 2, where the bow lies.
 */
class DetailedSettingsTest {
	private static final String BOW = "A: render A item minecraft:bow";
	/**
	 * The shared start of every script: player A gets a bow, the camera goes to third person, one
	 * tick runs, then key 86 and two clicks reach tab 2.
	 */
	private static final String[] OPEN_TAB_2 = {"join A", "A give 1 bow", "A camera third", "tick", "A key 86", "A click 20 228", "A click 24 10"};

	/**
	 * Returns the shared steps followed by the test's own, in that order.
	 */
	private static String[] script(String... more) {
		String[] all = new String[OPEN_TAB_2.length + more.length];
		System.arraycopy(OPEN_TAB_2, 0, all, 0, OPEN_TAB_2.length);
		System.arraycopy(more, 0, all, OPEN_TAB_2.length, more.length);
		return all;
	}

	/**
	 * The bow's position in the test's i-th render, counting from 0.
	 */
	private static double[] at(Launch run, int i) {
		return Launch.origin(run.lines(BOW).get(i));
	}

	@Test
	void slidersButtonsAndAttachmentsMoveTheItemAndClosingSavesThem() {
		Launch run = Launch.run(script("A render",
				"A click 135 54", "A render",           // x position >
				"A drag 72 54 92 54", "A render",       // x position slider to 78
				"A click 135 99", "A click 135 146",    // x rotation > and scale >
				"A click 390 150", "A render",          // right leg
				"A click 85 225", "A click 133 225",    // mover axis x, sign -
				"A screen", "A key 86"));
		// One step moves the drawn bow 0.01 the other way on x. The slider at 78 is 43 steps past
		// the default 35, hence 0.43.
		assertEquals(at(run, 0)[0] - 0.01, at(run, 1)[0], 1e-3);
		assertEquals(at(run, 0)[0] - 0.43, at(run, 2)[0], 1e-3);
		// Attached to the right leg, the bow is drawn more than 0.5 lower.
		assertTrue(at(run, 3)[1] < at(run, 2)[1] - 0.5, "on the leg, lower down");
		List<String> texts = run.lines("A:   text");
		assertTrue(texts.stream().anyMatch(l -> l.endsWith("\"X rot: 1\"")), texts::toString);
		assertTrue(texts.stream().anyMatch(l -> l.endsWith("\"Scale: 1\"")), texts::toString);
		String toml = run.config("A");
		// After the final key 86, the file holds every change made on the screen.
		assertTrue(toml.contains("x_position3 = 78"), toml);
		assertTrue(toml.contains("x_rotation3 = 1"), toml);
		assertTrue(toml.contains("scale1 = 1"), toml);
		assertTrue(toml.contains("attachment = \"1-body,2-rleg,3-rleg"), toml);
		assertTrue(toml.contains("slot_mover = \"none,chest;z;+_none,chest,1;x;-_none,legs;x;-"), toml);
	}

	@Test
	void moversPushByEachListedItemAndByWornArmour() {
		// Slot 2's movers list slot 1 and the chest piece; the mover button adds slot 3.
		Launch run = Launch.run(script("A select 5", "tick", "A render",
				"A give 0 diamond_sword", "tick", "A render",
				"A wear chest diamond_chestplate", "tick", "A render",
				"A click 33 200", "A give 2 crossbow", "tick", "A render"));
		// The pushes along z are 0.042 for the sword given to hotbar 0 and 0.038 for the
		// chestplate. They are 0.042 again for the crossbow once the mover click lists slot 3.
		assertEquals(0.042, at(run, 1)[2] - at(run, 0)[2], 1e-3);
		assertEquals(0.038, at(run, 2)[2] - at(run, 1)[2], 1e-3);
		assertEquals(0.042, at(run, 3)[2] - at(run, 2)[2], 1e-3);
	}

	@Test
	void resetRestoresTheShownSlotAndTheDefaultAttachmentsAndMovers() {
		// Tab 3 goes to the left leg; after the reset a click on tab 2's body rewrites every attachment.
		Launch run = Launch.run(script("A render", "A click 135 54", "A click 390 150", "A click 33 200",
				"A click 40 10", "A click 390 130", "A click 24 10",
				"A click 415 228", "A render", "A click 390 70", "A key 86"));
		// The renders before and after the reset put the bow in the same place, and the file is
		// back at the defaults.
		assertArrayEquals(at(run, 0), at(run, 1), 1e-6);
		String toml = run.config("A");
		assertTrue(toml.contains("x_position3 = 35"), toml);
		assertTrue(toml.contains("attachment = \"" + WeaponMasterMod.defaultSlotAttachment + "\""), toml);
		assertTrue(toml.contains("slot_mover = \"" + WeaponMasterMod.defaultSlotMover + "\""), toml);
	}

	@Test
	void theFirstPersonButtonHidesOwnItemsInFirstPerson() {
		Launch run = Launch.run(script("A click 380 207", "A key 86", "A key 86",
				"A camera first", "A render", "A camera third", "A render"));
		assertTrue(run.config("A").contains("show_in_fps_view = false"));
		// Of the two renders, only the third-person one draws the bow.
		assertEquals(1, run.lines(BOW).size());
	}

	@Test
	void theLabelsAreDrawnOpaque() {
		Launch run = Launch.run(script("A screen"));
		for (String label : new String[] {"Attached to", "Moved away by", "Axis and direction", "2"}) {
			// Each label must be drawn in #FFFFFFFF, the full-alpha white that the mod's widgets
			// draw their labels with.
			assertTrue(run.lines("A:   text").stream().anyMatch(l -> l.endsWith("#FFFFFFFF \"" + label + "\"")), label);
		}
	}
}
