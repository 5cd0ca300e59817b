// Stand-in for Forge's net.minecraftforge.client.event.ClientPlayerNetworkEvent: the client joins or leaves a world
package net.minecraftforge.client.event;

import net.minecraft.client.player.LocalPlayer;

public abstract class ClientPlayerNetworkEvent {
    /**
     * The player is dropped here; Forge's event keeps it for getPlayer().
     */
    protected ClientPlayerNetworkEvent(LocalPlayer player) {
    }

    /** The client's player has joined a server. */
    public static class LoggingIn extends ClientPlayerNetworkEvent {
        public LoggingIn(LocalPlayer player) {
            super(player);
        }
    }

    /** The client's player is leaving the server. */
    public static class LoggingOut extends ClientPlayerNetworkEvent {
        public LoggingOut(LocalPlayer player) {
            super(player);
        }
    }
}
