// Stand-in for Minecraft's com.mojang.blaze3d.platform.InputConstants: key identities and key state
package com.mojang.blaze3d.platform;

import java.util.HashMap;
import java.util.Map;

public final class InputConstants {
    private InputConstants() {
    }

    /** True while the window holds the key down. */
    public static boolean isKeyDown(Window window, int key) {
        return window.isKeyDown(key);
    }

    public enum Type {
        KEYSYM, SCANCODE, MOUSE;

        private final Map<Integer, Key> keys = new HashMap<>();

        public synchronized Key getOrCreate(int value) {
            return keys.computeIfAbsent(value, v -> new Key(this, v));
        }
    }

    public static final class Key {
        private final Type type;
        private final int value;

        Key(Type type, int value) {
            this.type = type;
            this.value = value;
        }

        public Type getType() {
            return type;
        }

        public int getValue() {
            return value;
        }

        /**
         * Names here come from the enum name and number, so key 65 gives key.keysym.65; Minecraft
         * gives translation keys such as key.keyboard.a instead.
         */
        public String getName() {
            return "key." + type.name().toLowerCase(java.util.Locale.ROOT) + "." + value;
        }

        @Override
        public boolean equals(Object o) {
            return o instanceof Key k && k.type == type && k.value == value;
        }

        @Override
        public int hashCode() {
            return type.hashCode() * 31 + value;
        }

        @Override
        public String toString() {
            return getName();
        }
    }

    public static final Key UNKNOWN = Type.KEYSYM.getOrCreate(-1);
}
