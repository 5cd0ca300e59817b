// Launcher (stand-in for the game and FML): the dedicated server: its levels, players and their connections.
package standin;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.UUID;

import net.minecraft.core.UUIDUtil;
import net.minecraft.network.Connection;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.server.network.ServerGamePacketListenerImpl;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.event.entity.player.PlayerEvent;

final class ServerGame extends Game {
    static final String OVERWORLD = "minecraft:overworld";
    private final Map<String, ServerLevel> levels = new LinkedHashMap<>();
    private final Map<String, ServerPlayer> players = new LinkedHashMap<>();

    ServerGame(Side side) { super(side); }

    @Override void start() throws Exception {
        loadMod(Dist.DEDICATED_SERVER);
        // Only the overworld is made at start; the game creates every level when the server
        // starts, but here other levels appear when a player is first sent there.
        level(OVERWORLD);
        printMixins();
    }

    private ServerLevel level(String dim) {
        return levels.computeIfAbsent(dim, ServerLevel::new);
    }

    private ServerPlayer player(Object name) {
        ServerPlayer p = players.get((String) name);
        if (p == null) throw new IllegalArgumentException("no player " + name + " on the server");
        return p;
    }

    /** A new ServerPlayer on the connection of that client. */
    private ServerPlayer newPlayer(ServerLevel level, UUID uuid, String name, Connection connection) {
        ServerPlayer p = new ServerPlayer(level, uuid, name);
        p.connection = new ServerGamePacketListenerImpl(connection, p);
        level.addPlayer(p);
        players.put(name, p);
        return p;
    }

    @Override Object call(String op, Object[] a) throws Exception {
        switch (op) {
            case "join": {
                String name = (String) a[0];
                if (players.containsKey(name)) throw new IllegalArgumentException(name + " is already on the server");
                // Each player gets the offline-mode UUID made from the name, which an online-mode
                // game server would not use.
                ServerPlayer p = newPlayer(level(OVERWORLD), UUIDUtil.createOfflinePlayerUUID(name), name, new Connection(name));
                p.setPos(d(a[1]), d(a[2]), d(a[3]));
                Events.post(new PlayerEvent.PlayerLoggedInEvent(p));
                return p.getUUID().toString();
            }
            case "leave": {
                ServerPlayer p = player(a[0]);
                Events.post(new PlayerEvent.PlayerLoggedOutEvent(p));
                ((ServerLevel) p.level()).removePlayer(p);
                players.remove((String) a[0]);
                return null;
            }
            case "track":
                Events.post(new PlayerEvent.StartTracking(player(a[0]), player(a[1])));
                return null;
            case "tick":
                // Only players are ticked here; the game also ticks each level's other entities,
                // blocks and chunks.
                for (ServerLevel level : levels.values()) tickPlayers(level.players());
                return null;
            case "receive":
                receive((String) a[1], (byte[]) a[2], player(a[0]));
                return null;
            case "drain":
                return players.containsKey((String) a[0]) ? drain(player(a[0]).connection.getConnection()) : java.util.List.of();
            case "give":
                give(player(a[0]), (String) a[1], (String) a[2]);
                return equipment(player(a[0]));
            case "wear":
                player(a[0]).setItemSlot(armourSlot((String) a[1]), stack((String) a[2]));
                return equipment(player(a[0]));
            case "select":
                select(player(a[0]), (Integer) a[1]);
                return equipment(player(a[0]));
            case "equipment":
                return equipment(player(a[0]));
            case "pos":
                player(a[0]).setPos(d(a[1]), d(a[2]), d(a[3]));
                return null;
            case "respawn": {
                // Death and respawn: a new player object with the same UUID on the same connection.
                ServerPlayer old = player(a[0]);
                ServerLevel level = (ServerLevel) old.level();
                level.removePlayer(old);
                ServerPlayer p = newPlayer(level, old.getUUID(), (String) a[0], old.connection.getConnection());
                // The new player stays where the old one was; the game moves a respawned player to
                // its respawn point.
                p.setPos(old.getX(), old.getY(), old.getZ());
                Events.post(new PlayerEvent.Clone(p, old, true));
                Events.post(new PlayerEvent.PlayerRespawnEvent(p, false));
                return null;
            }
            case "dimension": {
                ServerPlayer p = player(a[0]);
                ServerLevel from = (ServerLevel) p.level(), to = level((String) a[1]);
                if (from == to) throw new IllegalArgumentException(a[0] + " is already in " + a[1]);
                from.removePlayer(p);
                p.setLevel(to);
                to.addPlayer(p);
                Events.post(new PlayerEvent.PlayerChangedDimensionEvent(p, from.dimension(), to.dimension()));
                return null;
            }
            default:
                throw new IllegalArgumentException("unknown server operation " + op);
        }
    }
}
