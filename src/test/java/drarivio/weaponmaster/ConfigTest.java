/*
 * Launches with and without a prepared config file and reads the written TOML back from each side.
 */
package drarivio.weaponmaster;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Path;

import org.junit.jupiter.api.Test;

/**
 * The common config: written on a first start, read when edited, mended when out of range.
 */
class ConfigTest {

	@Test
	void firstStartWritesEveryKeyWithItsDefault() {
		// Both the server and client A write the file on their first start.
		Launch run = Launch.run("join A");
		for (String side : new String[] {"server", "A"}) {
			String toml = run.config(side);
			assertTrue(toml.contains("[model_options]"), toml);
			assertTrue(toml.contains("[model_options.positions_rotations]"), toml);
			assertTrue(toml.contains("hidetick = 200"), toml);
			assertTrue(toml.contains("whitelist = \"empty,totem_of_undying\""), toml);
			assertTrue(toml.contains("quiver = false"), toml);
			assertTrue(toml.contains("x_position3 = 35"), toml);
			assertTrue(toml.contains("z_rotationn38 = 0"), toml);
			assertTrue(toml.contains("show_in_fps_view = true"), toml);
		}
	}

	@Test
	void editedValuesAreUsedAndOutOfRangeOnesPutBack() {
		Path root = Launch.newRoot();
		// The file is placed under client A's config folder before the run, so the run starts from
		// these edited values.
		Launch.in(root, "A/config/weaponmaster_ydm-common.toml", "[model_options]\nhidetick = -5\n"
				+ "[model_options.positions_rotations]\nx_position3 = 50\nscale3 = -500\n");
		Launch run = Launch.run(root, "join A", "A give 1 bow", "A camera third", "tick", "A render",
				"A key 86", "A click 20 228", "A click 24 10", "A screen");
		String toml = run.config("A");
		// Out-of-range values are rewritten: hidetick goes from -5 back to its default 200, and
		// scale3 from -500 to 0. x_position3 = 50 is kept.
		assertTrue(toml.contains("hidetick = 200"), toml);
		assertTrue(toml.contains("scale3 = 0"), toml);
		assertTrue(toml.contains("x_position3 = 50"), toml);
		// The bow in slot 2 sits 15 hundredths further out than at the default 35 (x is mirrored).
		assertEquals(0.010, Launch.origin(run.line("A: render A item minecraft:bow"))[0], 1e-3);
		// The screen, opened with the same clicks as in DetailedSettingsTest, shows the edited
		// value as "X: 50".
		assertTrue(run.lines("A:   text").stream().anyMatch(l -> l.endsWith("\"X: 50\"")), String.join("\n", run.out));
	}
}
