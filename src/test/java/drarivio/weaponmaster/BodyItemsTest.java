/*
 * Runs scripted sessions through Launch and checks its output lines. The tests cover which items
 * are drawn, how each kind is posed, what the quiver draws, and how its toggle pushes the bow.
 */
package drarivio.weaponmaster;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;
import java.util.stream.Collectors;

import org.junit.jupiter.api.Test;

/**
 * A player's own hotbar drawn on the body, third person.
 */
class BodyItemsTest {

	/**
	 * In a line such as "A: render A item minecraft:bow ...", the fifth space-separated word, at
	 * index 4, is the item id.
	 */
	private static List<String> drawn(Launch run, String prefix) {
		return run.lines(prefix).stream().map(l -> l.split(" ")[4]).collect(Collectors.toList());
	}

	@Test
	void unselectedHotbarItemsShieldAndBannerAreDrawn() {
		Launch run = Launch.run("join A", "A give 0 apple", "A give 1 bow", "A give 2 crossbow", "A give 3 trident",
				"A give 4 mace", "A give 5 diamond_axe", "A give 6 stick", "A give 7 shield", "A give 8 yellow_banner",
				"A give 9 shield", "A camera third", "tick", "A render", "A select 1", "tick", "A render");
		List<String> items = drawn(run, "A: render A item");
		// The bow from slot 1 shows in the first render but not in the second, after "A select 1".
		// The apple and the stick never show.
		assertEquals(List.of("minecraft:yellow_banner", "minecraft:shield", "minecraft:bow", "minecraft:crossbow",
				"minecraft:trident", "minecraft:mace", "minecraft:diamond_axe",
				"minecraft:yellow_banner", "minecraft:shield", "minecraft:crossbow",
				"minecraft:trident", "minecraft:mace", "minecraft:diamond_axe"), items);
		// Each of the two renders gives one banner line that begins with "minecraft:yellow_banner
		// NONE".
		assertEquals(2, run.lines("A: render A item minecraft:yellow_banner NONE").size());
	}

	@Test
	void eachKindHasItsOwnPose() {
		Launch run = Launch.run("join A", "A camera third", "A give 1 bow", "tick", "A render", "A give 1 crossbow", "tick", "A render",
				"A give 1 trident", "tick", "A render", "A give 1 diamond_sword", "tick", "A render", "A give 1 mace", "tick", "A render");
		// The text after the first "HAND" in each line stands for the pose compared here.
		List<String> origins = run.lines("A: render A item").stream()
				.map(l -> l.substring(l.indexOf("HAND") + 4)).collect(Collectors.toList());
		// Bow, crossbow, trident and sword, in that order, must give four different poses.
		assertEquals(4, origins.subList(0, 4).stream().distinct().count(), origins::toString);
		// Weapon-component items and maces share the pose.
		assertEquals(origins.get(3), origins.get(4));
	}

	@Test
	void theQuiverShowsTheArrowsOfTheBowsAmmunition() {
		Launch run = Launch.run("join A", "A camera third", "A give 1 bow", "tick", "A key 86", "A click 250 204", "A key 86",
				"A render", "A give 9 arrow", "tick", "A render", "A give 9 spectral_arrow", "tick", "A render");
		// The first render, before slot 9 holds any ammo, adds no model line. Each later render
		// draws the arrow shafts with the ammo's texture, then the quiver, both at the same spot.
		assertEquals(List.of(
				"A: render A model QuiverWithArrowsModel minecraft:textures/entity/projectiles/arrow.png 0.000 1.501 0.150",
				"A: render A model QuiverWithArrowsModel weaponmaster_ydm:textures/entity/quiver.png 0.000 1.501 0.150",
				"A: render A model QuiverWithArrowsModel minecraft:textures/entity/projectiles/spectral_arrow.png 0.000 1.501 0.150",
				"A: render A model QuiverWithArrowsModel weaponmaster_ydm:textures/entity/quiver.png 0.000 1.501 0.150"),
				run.lines("A: render A model"));
		// ConfigTest shows quiver = false on a first start, so the script's own steps turned it
		// on.
		assertTrue(run.config("A").contains("quiver = true"));
	}

	/**
	 * Slot 2's movers list the quiver. The push follows the quiver's toggle, not the banner's.
	 */
	@Test
	void theQuiverPushFollowsTheQuiverToggle() {
		String[] setup = {"join A", "join B", "A give 1 bow", "A give offhand arrow", "A select 5", "A camera third", "tick 3",
				"A key 86", "A click 20 228", "A click 24 10", "A click 141 200", "A key 86", "tick 2", "A render", "B render",
				"A click 75 204", "A click 250 204", "tick 2", "A render", "B render",
				"A click 75 204", "A click 250 204", "tick 2", "A render", "B render"};
		Launch run = Launch.run(setup);
		// Side B renders player A too, so the same numbers on B show that A's toggles reached the
		// other client.
		for (String side : new String[] {"A", "B"}) {
			List<String> bow = run.lines(side + ": render A item minecraft:bow");
			double off = Launch.origin(bow.get(0))[2], quiverOnly = Launch.origin(bow.get(1))[2], bannerOnly = Launch.origin(bow.get(2))[2];
			// Only the quiver's toggle pushes the bow out, by 0.042 along z; the banner's toggle
			// leaves it where it was.
			assertEquals(0.042, quiverOnly - off, 1e-3, side);
			assertEquals(off, bannerOnly, 1e-6, side);
			assertNotEquals(0, run.lines(side + ": render A model").size(), side);
		}
	}
}
