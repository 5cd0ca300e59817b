package drarivio.weaponmaster.setup.helper;

/**
 * Packs colour channels into one int, as the screens draw them.
 */
public class FastColor {
	public static class ARGB32 {
		public static int color(int alpha, int red, int green, int blue) {
			// Each channel must be 0 to 255 or it spills into the next; (255, 18, 3, 19) gives
			// 0xFF120313.
			return alpha << 24 | red << 16 | green << 8 | blue;
		}
	}
}
