// Stand-in for Forge's net.minecraftforge.network.Channel: a named mod network channel
package net.minecraftforge.network;

import net.minecraft.resources.Identifier;

public abstract class Channel<MSG> {
    private final Identifier name;

    protected Channel(ChannelBuilder builder) {
        this.name = builder.name;
    }

    public Identifier getName() {
        return name;
    }

    /** Decides whether the other side's version of a channel is accepted. */
    @FunctionalInterface
    public interface VersionTest {
        boolean accepts(Status status, int version);

        enum Status {
            PRESENT, MISSING, VANILLA
        }
    }
}
