// Stand-in for Minecraft's net.minecraft.util.StringUtil: chat character checks
package net.minecraft.util;

public final class StringUtil {
    private StringUtil() {
    }

    /** Printable and not the § formatting sign. */
    public static boolean isAllowedChatCharacter(char c) {
        return c != '\u00a7' && c >= ' ' && c != 127;
    }

    /** The text without the characters that chat does not allow. */
    public static String filterText(String text) {
        StringBuilder sb = new StringBuilder(text.length());
        for (int i = 0; i < text.length(); i++) {
            char c = text.charAt(i);
            if (isAllowedChatCharacter(c)) {
                sb.append(c);
            }
        }
        return sb.toString();
    }
}
