// Stand-in for Forge's net.minecraftforge.network.ChannelBuilder: builds a mod network channel
package net.minecraftforge.network;

import net.minecraft.resources.Identifier;

public class ChannelBuilder {
    final Identifier name;
    int protocolVersion;
    Channel.VersionTest clientAcceptedVersions;
    Channel.VersionTest serverAcceptedVersions;
    boolean optional;

    private ChannelBuilder(Identifier name) {
        this.name = name;
    }

    public static ChannelBuilder named(Identifier name) {
        return new ChannelBuilder(name);
    }

    public ChannelBuilder networkProtocolVersion(int version) {
        this.protocolVersion = version;
        return this;
    }

    public ChannelBuilder clientAcceptedVersions(Channel.VersionTest test) {
        this.clientAcceptedVersions = test;
        return this;
    }

    public ChannelBuilder serverAcceptedVersions(Channel.VersionTest test) {
        this.serverAcceptedVersions = test;
        return this;
    }

    /** The connection is allowed when the other side lacks the channel. */
    public ChannelBuilder optional() {
        this.optional = true;
        return this;
    }

    /** Builds and registers the channel (see {@link SimpleChannel#byName}). */
    public SimpleChannel simpleChannel() {
        int version = protocolVersion;
        Channel.VersionTest sameVersion = (status, v) -> status == Channel.VersionTest.Status.PRESENT && v == version;
        if (clientAcceptedVersions == null) {
            clientAcceptedVersions = sameVersion;
        }
        if (serverAcceptedVersions == null) {
            serverAcceptedVersions = sameVersion;
        }
        SimpleChannel channel = new SimpleChannel(this);
        SimpleChannel.register(channel);
        return channel;
    }
}
