// Stand-in for Minecraft's net.minecraft.client.KeyboardHandler: the clipboard, held as a string
package net.minecraft.client;

public class KeyboardHandler {
    /**
     * Held in memory, not the system clipboard.
     */
    private String clipboard = "";

    public String getClipboard() {
        return clipboard;
    }

    public void setClipboard(String text) {
        this.clipboard = text == null ? "" : text;
    }
}
