// Stand-in for Minecraft's net.minecraft.ChatFormatting: the § formatting codes
package net.minecraft;

import java.util.regex.Pattern;

public enum ChatFormatting {
    /**
     * No constants here, unlike the game's enum of every code.
     */
    ;

    private static final Pattern CODES = Pattern.compile("(?i)\u00a7[0-9a-fk-or]");

    /** Removes every § code; null stays null. */
    public static String stripFormatting(String text) {
        return text == null ? null : CODES.matcher(text).replaceAll("");
    }
}
