// Stand-in for Minecraft's net.minecraft.client.gui.Font: text metrics, a fixed width per character
package net.minecraft.client.gui;

import net.minecraft.network.chat.Component;

public class Font {
    public static final int CHAR_WIDTH = 6;

    public int width(String text) {
        // § codes add width here; the game's font skips them.
        return text == null ? 0 : CHAR_WIDTH * text.length();
    }

    public int width(Component text) {
        return text == null ? 0 : width(text.getString());
    }
}
