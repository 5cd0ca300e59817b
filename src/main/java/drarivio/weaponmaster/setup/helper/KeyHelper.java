/*
 * Asks the window whether modifier keys are held at the moment of the call, not an event's
 * modifier flags. It matches Control shortcuts against a GLFW key code.
 */
package drarivio.weaponmaster.setup.helper;

import org.lwjgl.glfw.GLFW;

import com.mojang.blaze3d.platform.InputConstants;

import net.minecraft.client.Minecraft;

/**
 * Text-field shortcuts for the list screens, read from the window's key state: Control with A, C, X
 * or V, and neither Shift nor Alt held.
 */
public class KeyHelper {
	private static boolean isDown(int key) {
		return InputConstants.isKeyDown(Minecraft.getInstance().getWindow(), key);
	}

	public static boolean hasControlDown() {
		return isDown(GLFW.GLFW_KEY_LEFT_CONTROL) || isDown(GLFW.GLFW_KEY_RIGHT_CONTROL);
	}

	public static boolean hasShiftDown() {
		return isDown(GLFW.GLFW_KEY_LEFT_SHIFT) || isDown(GLFW.GLFW_KEY_RIGHT_SHIFT);
	}

	public static boolean hasAltDown() {
		return isDown(GLFW.GLFW_KEY_LEFT_ALT) || isDown(GLFW.GLFW_KEY_RIGHT_ALT);
	}

	/**
	 * Holding Shift or Alt cancels the shortcut, so Control+Shift+C is not a copy; either Control
	 * key counts.
	 */
	private static boolean isControlShortcut(int keyCode, int key) {
		return keyCode == key && hasControlDown() && !hasShiftDown() && !hasAltDown();
	}

	/**
	 * keyCode must be a GLFW key code, since it is compared with the GLFW key constants.
	 */
	public static boolean isSelectAll(int keyCode) {
		return isControlShortcut(keyCode, GLFW.GLFW_KEY_A);
	}

	public static boolean isCopy(int keyCode) {
		return isControlShortcut(keyCode, GLFW.GLFW_KEY_C);
	}

	public static boolean isCut(int keyCode) {
		return isControlShortcut(keyCode, GLFW.GLFW_KEY_X);
	}

	public static boolean isPaste(int keyCode) {
		return isControlShortcut(keyCode, GLFW.GLFW_KEY_V);
	}
}
