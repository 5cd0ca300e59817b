// Stand-in for Minecraft's net.minecraft.server.level.ServerLevel: a server-side level
package net.minecraft.server.level;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.world.level.Level;

public class ServerLevel extends Level {
    private final List<ServerPlayer> players = new ArrayList<>();

    public ServerLevel(String dimension) {
        super(dimension);
    }

    @Override
    public boolean isClientSide() {
        return false;
    }

    /** The live list (the launcher adds and removes players). */
    @Override
    public List<ServerPlayer> players() {
        return players;
    }

    public void addPlayer(ServerPlayer player) {
        if (!players.contains(player)) {
            players.add(player);
        }
        player.setLevel(this);
    }

    public void removePlayer(ServerPlayer player) {
        players.remove(player);
    }
}
