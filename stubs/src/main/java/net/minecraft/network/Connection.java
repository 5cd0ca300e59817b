// Stand-in for Minecraft's net.minecraft.network.Connection: one end of a link, queueing outgoing payloads
package net.minecraft.network;

import java.util.ArrayList;
import java.util.List;

/** Payloads sent through it wait in {@link #outbox} until the launcher delivers them. */
public class Connection {
    private final String name;
    /** Entries are {@code {String channel, byte[] data}}, oldest first. */
    public final List<Object[]> outbox = new ArrayList<>();

    public Connection(String name) {
        this.name = name;
    }

    public synchronized void send(String channel, byte[] data) {
        outbox.add(new Object[] {channel, data});
    }

    /** Takes every queued payload. */
    public synchronized List<Object[]> drain() {
        List<Object[]> out = new ArrayList<>(outbox);
        outbox.clear();
        return out;
    }

    @Override
    public String toString() {
        return "Connection[" + name + "]";
    }
}
