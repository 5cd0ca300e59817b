// Stand-in for Forge's net.minecraftforge.network.ChannelBuilder: builds a mod network channel
package net.minecraftforge.network;

import net.minecraft.resources.Identifier;

public class ChannelBuilder {
    final Identifier name;

    private ChannelBuilder(Identifier name) {
        this.name = name;
    }

    public static ChannelBuilder named(Identifier name) {
        return new ChannelBuilder(name);
    }

    /**
     * Ignores the test here; Forge checks the other side's version with it.
     */
    public ChannelBuilder clientAcceptedVersions(Channel.VersionTest test) {
        return this;
    }

    public ChannelBuilder serverAcceptedVersions(Channel.VersionTest test) {
        return this;
    }

    /** The connection is allowed when the other side lacks the channel. */
    public ChannelBuilder optional() {
        return this;
    }

    /** Builds and registers the channel (see {@link SimpleChannel#byName}). */
    public SimpleChannel simpleChannel() {
        SimpleChannel channel = new SimpleChannel(this);
        SimpleChannel.register(channel);
        return channel;
    }
}
