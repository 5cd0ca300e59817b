// Stand-in for Minecraft's com.mojang.blaze3d.platform.Window: size and the set of pressed keys
package com.mojang.blaze3d.platform;

import java.util.HashSet;
import java.util.Set;

public class Window {
    private final Set<Integer> pressedKeys = new HashSet<>();
    /**
     * Size and scale are fixed in this stub, giving a 427x240 GUI; in Minecraft the framebuffer
     * and options set them.
     */
    private int width = 854;
    private int height = 480;
    private int guiScale = 2;

    public void setKeyDown(int key, boolean down) {
        if (down) {
            pressedKeys.add(key);
        } else {
            pressedKeys.remove(key);
        }
    }

    public boolean isKeyDown(int key) {
        return pressedKeys.contains(key);
    }

    public int getGuiScaledWidth() {
        return (int) Math.ceil(width / (double) guiScale);
    }

    public int getGuiScaledHeight() {
        return (int) Math.ceil(height / (double) guiScale);
    }
}
