// Stand-in for Forge's net.minecraftforge.network.Channel: a named mod network channel
package net.minecraftforge.network;

import net.minecraft.resources.Identifier;

public abstract class Channel<MSG> {
    private final Identifier name;
    private final int protocolVersion;
    private final VersionTest clientAcceptedVersions;
    private final VersionTest serverAcceptedVersions;
    private final boolean optional;

    protected Channel(ChannelBuilder builder) {
        this.name = builder.name;
        this.protocolVersion = builder.protocolVersion;
        this.clientAcceptedVersions = builder.clientAcceptedVersions;
        this.serverAcceptedVersions = builder.serverAcceptedVersions;
        this.optional = builder.optional;
    }

    public Identifier getName() {
        return name;
    }

    public int getProtocolVersion() {
        return protocolVersion;
    }

    /** The test a client applies to the server's channel version. */
    public VersionTest getServerAcceptedVersions() {
        return serverAcceptedVersions;
    }

    /** The test a server applies to a client's channel version. */
    public VersionTest getClientAcceptedVersions() {
        return clientAcceptedVersions;
    }

    public boolean isOptional() {
        return optional;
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
