// Stand-in for Minecraft's net.minecraft.client.gui.narration.NarratedElementType: the kinds of narrated text
package net.minecraft.client.gui.narration;

public enum NarratedElementType {
    /**
     * Only TITLE; the game also has POSITION, HINT and USAGE.
     */
    TITLE
}
