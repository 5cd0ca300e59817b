/*
 * Registers a key-binding category for the mod's namespace and defines a screen-opening key
 * mapping in it that defaults to V.
 */
package drarivio.weaponmaster.setup;

import net.minecraft.client.KeyMapping;
import net.minecraft.resources.Identifier;

import org.lwjgl.glfw.GLFW;

public class KeyHandler {
	public static final KeyMapping.Category MOD_KEY = KeyMapping.Category.register(Identifier.fromNamespaceAndPath("weaponmaster_ydm", "category"));
	public static KeyMapping OPEN_SCREEN = new KeyMapping("key.weaponmaster_ydm.opengui", GLFW.GLFW_KEY_V, MOD_KEY);

}
