// Stand-in for Forge's net.minecraftforge.client.event.InputEvent: raw input on the client
package net.minecraftforge.client.event;

public abstract class InputEvent {
    /** A keyboard key was pressed (action 1), released (0) or repeated (2). */
    public static class Key extends InputEvent {
        /**
         * All arguments are dropped here; Forge keeps them for getKey, getAction and the like.
         */
        public Key(int key, int scanCode, int action, int modifiers) {
        }
    }
}
