// Stand-in for Forge's net.minecraftforge.event.TickEvent: per-tick events
package net.minecraftforge.event;

import net.minecraft.world.entity.player.Player;

public abstract class TickEvent {
    public abstract static class PlayerTickEvent extends TickEvent {
        private final Player player;

        protected PlayerTickEvent(Player player) {
            this.player = player;
        }

        public Player player() {
            return player;
        }

        /** Posted after the player's tick. */
        public static final class Post extends PlayerTickEvent {
            public Post(Player player) {
                super(player);
            }
        }
    }
}
