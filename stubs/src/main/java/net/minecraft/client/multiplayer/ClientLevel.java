// Stand-in for Minecraft's net.minecraft.client.multiplayer.ClientLevel: the level a client sees (its players only)
package net.minecraft.client.multiplayer;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.UUID;

import net.minecraft.client.player.AbstractClientPlayer;
import net.minecraft.world.level.Level;

public class ClientLevel extends Level {
    private final List<AbstractClientPlayer> players = new ArrayList<>();

    public ClientLevel(String dimension) {
        super(dimension);
    }

    @Override
    public boolean isClientSide() {
        return true;
    }

    /** Adds the player (replacing one with the same UUID) and puts it in this level. */
    public void addPlayer(AbstractClientPlayer player) {
        removePlayer(player.getUUID());
        players.add(player);
        player.setLevel(this);
    }

    public void removePlayer(UUID uuid) {
        players.removeIf(p -> p.getUUID().equals(uuid));
    }

    @Override
    public List<AbstractClientPlayer> players() {
        return Collections.unmodifiableList(players);
    }
}
