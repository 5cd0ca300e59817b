// Stand-in for Minecraft's net.minecraft.client.input.KeyEvent: a key press or release
package net.minecraft.client.input;

public record KeyEvent(int key, int scancode, int modifiers) implements InputWithModifiers {
}
