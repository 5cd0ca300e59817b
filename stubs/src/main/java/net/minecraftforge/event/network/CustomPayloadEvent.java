// Stand-in for Forge's net.minecraftforge.event.network.CustomPayloadEvent: a received mod packet
package net.minecraftforge.event.network;

import net.minecraft.server.level.ServerPlayer;

public class CustomPayloadEvent {
    /** Where a packet came from: the sending player on the server, null on a client. */
    public static class Context {
        private final ServerPlayer sender;

        public Context(ServerPlayer sender) {
            this.sender = sender;
        }

        public ServerPlayer getSender() {
            return sender;
        }

        /** Packets are delivered on the side's main thread, so the work runs right away. */
        public void enqueueWork(Runnable work) {
            work.run();
        }

        /**
         * Ignored here; Forge records the flag to mark the packet handled.
         */
        public void setPacketHandled(boolean handled) {
        }
    }
}
