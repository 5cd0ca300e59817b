// Launcher (stand-in for the game and FML): a session: the server, a client per joined player, the script's commands.
package standin;

import java.io.File;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.net.URL;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.function.Consumer;

/**
 * Runs on the launcher's own class loader and holds no game object: each side lives in its own
 * {@link SideLoader} and is driven through {@code standin.Side} with JDK types only.
 */
public final class Session implements AutoCloseable {
    /**
     * The game decides tracking by horizontal distance only, capped by the view distance; here it
     * is a distance in all three axes under 64 blocks.
     */
    static final double TRACKING_RANGE_SQR = 64 * 64;

    /** One side, seen from the launcher. */
    private static final class SideHandle {
        final String name;
        final SideLoader loader;
        final Object side;
        final Method call;

        SideHandle(String kind, String name, Path mod, Path runDir, Consumer<String> out) throws Exception {
            this.name = name;
            this.loader = new SideLoader(name, classPath(mod), Session.class.getClassLoader());
            Class<?> c = Class.forName("standin.Side", true, loader);
            this.side = invoke(() -> c.getConstructor(String.class, String.class, String.class, String.class, Consumer.class)
                    .newInstance(kind, name, mod.toString(), runDir.toString(), out));
            this.call = c.getMethod("call", String.class, Object[].class);
            invoke(() -> c.getMethod("start").invoke(side));
        }

        Object call(String op, Object... args) throws Exception {
            return invoke(() -> call.invoke(side, op, args));
        }

        interface Body { Object run() throws Exception; }

        private Object invoke(Body body) throws Exception {
            Thread t = Thread.currentThread();
            ClassLoader previous = t.getContextClassLoader();
            t.setContextClassLoader(loader);
            try {
                return body.run();
            } catch (InvocationTargetException e) {
                Throwable c = e.getCause();
                if (c instanceof Exception ex) throw ex;
                if (c instanceof Error err) throw err;
                throw e;
            } finally {
                t.setContextClassLoader(previous);
            }
        }
    }

    /** What the launcher keeps of a player: where it is (the game's tracking needs no more). */
    private static final class Player {
        final String name;
        String uuid, dimension = "minecraft:overworld";
        double x = 0, y = 64, z = 0;
        Player(String name) { this.name = name; }
    }

    private final Path mod, runRoot;
    private final Consumer<String> out;
    private SideHandle server;
    private final Map<String, SideHandle> clients = new LinkedHashMap<>();
    private final Map<String, Player> players = new LinkedHashMap<>();
    private final Set<String> tracking = new HashSet<>();   // "tracker>target"

    public Session(Path mod, Path runRoot, Consumer<String> out) {
        this.mod = mod.toAbsolutePath().normalize();
        this.runRoot = runRoot;
        this.out = out;
    }

    /** Runs a script and returns every line printed. */
    public static List<String> run(Path mod, Path runRoot, List<String> script) {
        List<String> lines = Collections.synchronizedList(new ArrayList<>());
        try (Session s = new Session(mod, runRoot, lines::add)) {
            for (String line : script) s.command(line);
        }
        return new ArrayList<>(lines);
    }

    /** The side loader's URLs: the class path (the runnable jar, or the test/IDE entries) without the mod, then the mod. */
    static URL[] classPath(Path mod) throws Exception {
        List<URL> urls = new ArrayList<>();
        // The stand-in first, so that its META-INF/services (the Mixin service) come before Mixin's own.
        Path self = Path.of(Session.class.getProtectionDomain().getCodeSource().getLocation().toURI()).toAbsolutePath().normalize();
        urls.add(self.toUri().toURL());
        for (String entry : System.getProperty("java.class.path").split(File.pathSeparator)) {
            if (entry.isEmpty()) continue;
            Path p = Path.of(entry).toAbsolutePath().normalize();
            if (!p.equals(mod) && !p.equals(self)) urls.add(p.toUri().toURL());
        }
        urls.add(mod.toUri().toURL());
        return urls.toArray(new URL[0]);
    }

    public void command(String line) {
        String trimmed = line.strip();
        if (trimmed.isEmpty() || trimmed.startsWith("#")) return;
        String[] w = trimmed.split("\\s+");
        String who = w[0].equals("join") || w[0].equals("leave") ? (w.length > 1 ? w[1] : "session")
                : w[0].equals("tick") ? "server" : w[0];
        try {
            switch (w[0]) {
                case "join" -> join(arg(w, 1));
                case "leave" -> leave(arg(w, 1));
                case "tick" -> { int n = w.length > 1 ? Integer.parseInt(w[1]) : 1; for (int i = 0; i < n; i++) tick(); }
                default -> playerCommand(w[0], arg(w, 1), w, rest(trimmed, 2));
            }
        } catch (VirtualMachineError e) {
            throw e;
        } catch (Throwable e) {
            String msg = e.getMessage() != null ? e.getMessage() : e.toString();
            out.accept(who + ": error " + msg.replace('\n', ' '));
        }
    }

    private static String arg(String[] w, int i) {
        if (w.length <= i) throw new IllegalArgumentException("missing argument");
        return w[i];
    }

    /** The text after the first n words, as written. */
    private static String rest(String line, int n) {
        String s = line;
        for (int i = 0; i < n; i++) s = s.replaceFirst("^\\S+\\s?", "");
        return s;
    }

    private SideHandle client(String name) {
        SideHandle c = clients.get(name);
        if (c == null) throw new IllegalArgumentException("no player " + name);
        return c;
    }

    private void join(String name) throws Exception {
        if (clients.containsKey(name)) throw new IllegalArgumentException(name + " has already joined");
        if (name.equals("server")) throw new IllegalArgumentException("server is not a player name");
        if (server == null) server = new SideHandle("server", "server", mod, runRoot.resolve("server"), out);
        SideHandle c = new SideHandle("client", name, mod, runRoot.resolve(name), out);
        Player p = new Player(name);
        p.uuid = (String) server.call("join", name, p.x, p.y, p.z);
        clients.put(name, c);
        players.put(name, p);
        c.call("login", p.uuid, name, p.dimension, p.x, p.y, p.z);
        // Each client gets every other player in its level as a remote player at once, whatever
        // the distance; the game sends only the players that client tracks.
        for (Player o : players.values()) {
            if (o == p || !o.dimension.equals(p.dimension)) continue;
            c.call("addRemote", o.uuid, o.name, o.x, o.y, o.z, server.call("equipment", o.name));
            clients.get(o.name).call("addRemote", p.uuid, p.name, p.x, p.y, p.z, server.call("equipment", p.name));
        }
        updateTracking();
    }

    private void leave(String name) throws Exception {
        SideHandle c = client(name);
        Player p = players.get(name);
        c.call("logout");
        server.call("leave", name);
        clients.remove(name);
        players.remove(name);
        tracking.removeIf(k -> k.startsWith(name + ">") || k.endsWith(">" + name));
        for (Player o : players.values()) if (o.dimension.equals(p.dimension)) clients.get(o.name).call("removeRemote", p.uuid);
        c.loader.close();
    }

    /** Packets go as bytes: what a client wrote reaches the server, what the server wrote reaches each client. */
    private void tick() throws Exception {
        if (server == null) return;
        for (String name : List.copyOf(clients.keySet())) {
            for (Object packet : (List<?>) clients.get(name).call("drain")) {
                Object[] pk = (Object[]) packet;
                server.call("receive", name, pk[0], pk[1]);
            }
        }
        server.call("tick");
        for (String name : List.copyOf(clients.keySet())) {
            SideHandle c = clients.get(name);
            for (Object packet : (List<?>) server.call("drain", name)) {
                Object[] pk = (Object[]) packet;
                c.call("receive", pk[0], pk[1]);
            }
            c.call("tick");
        }
    }

    /** StartTracking on the server for every pair of players that has just come within range in the same level. */
    private void updateTracking() throws Exception {
        for (Player t : players.values()) {
            for (Player g : players.values()) {
                if (t == g) continue;
                String key = t.name + ">" + g.name;
                double dx = t.x - g.x, dy = t.y - g.y, dz = t.z - g.z;
                boolean inRange = t.dimension.equals(g.dimension) && dx * dx + dy * dy + dz * dz < TRACKING_RANGE_SQR;
                // A pair leaving range is only dropped from the set, and no StopTracking event is
                // posted, unlike Forge, which posts one when a player stops tracking another.
                if (!inRange) tracking.remove(key);
                else if (tracking.add(key)) server.call("track", t.name, g.name);
            }
        }
    }

    /** The player's equipment, as the server has it, to every other client that sees that player. */
    private void sendEquipment(Player p, Object equipment) throws Exception {
        for (Player o : players.values()) {
            if (o != p && o.dimension.equals(p.dimension)) clients.get(o.name).call("equip", p.uuid, equipment);
        }
    }

    private void playerCommand(String name, String verb, String[] w, String text) throws Exception {
        SideHandle c = client(name);
        Player p = players.get(name);
        switch (verb) {
            case "give" -> { Object eq = server.call("give", name, arg(w, 2), arg(w, 3)); c.call("give", w[2], w[3]); sendEquipment(p, eq); }
            case "wear" -> { Object eq = server.call("wear", name, arg(w, 2), arg(w, 3)); c.call("wear", w[2], w[3]); sendEquipment(p, eq); }
            case "select" -> {
                int slot = Integer.parseInt(arg(w, 2));
                Object eq = server.call("select", name, slot);
                c.call("select", slot);
                sendEquipment(p, eq);
            }
            case "pos" -> {
                double x = Double.parseDouble(arg(w, 2)), y = Double.parseDouble(arg(w, 3)), z = Double.parseDouble(arg(w, 4));
                server.call("pos", name, x, y, z);
                p.x = x; p.y = y; p.z = z;
                for (Player o : players.values()) {
                    if (o.dimension.equals(p.dimension)) clients.get(o.name).call("pos", p.uuid, x, y, z);
                }
                updateTracking();
            }
            case "respawn" -> {
                server.call("respawn", name);
                c.call("respawn");
                tracking.removeIf(k -> k.startsWith(name + ">") || k.endsWith(">" + name));
                for (Player o : players.values()) {
                    if (o == p || !o.dimension.equals(p.dimension)) continue;
                    SideHandle oc = clients.get(o.name);
                    oc.call("removeRemote", p.uuid);
                    oc.call("addRemote", p.uuid, p.name, p.x, p.y, p.z, server.call("equipment", name));
                }
                updateTracking();
            }
            case "dimension" -> {
                String dim = arg(w, 2).contains(":") ? w[2] : "minecraft:" + w[2];
                server.call("dimension", name, dim);
                for (Player o : players.values()) {
                    if (o != p && o.dimension.equals(p.dimension)) clients.get(o.name).call("removeRemote", p.uuid);
                }
                p.dimension = dim;
                c.call("dimension", dim);
                tracking.removeIf(k -> k.startsWith(name + ">") || k.endsWith(">" + name));
                for (Player o : players.values()) {
                    if (o == p || !o.dimension.equals(dim)) continue;
                    c.call("addRemote", o.uuid, o.name, o.x, o.y, o.z, server.call("equipment", o.name));
                    clients.get(o.name).call("addRemote", p.uuid, p.name, p.x, p.y, p.z, server.call("equipment", name));
                }
                updateTracking();
            }
            case "key", "keydown", "keyup" -> c.call(verb, Integer.parseInt(arg(w, 2)));
            case "type", "clipboard" -> c.call(verb, text);
            case "click" -> c.call("click", Double.parseDouble(arg(w, 2)), Double.parseDouble(arg(w, 3)));
            case "drag" -> c.call("drag", Double.parseDouble(arg(w, 2)), Double.parseDouble(arg(w, 3)),
                    Double.parseDouble(arg(w, 4)), Double.parseDouble(arg(w, 5)));
            case "scroll" -> c.call("scroll", Double.parseDouble(arg(w, 2)), Double.parseDouble(arg(w, 3)), Double.parseDouble(arg(w, 4)));
            case "camera" -> {
                if (!arg(w, 2).equals("first") && !w[2].equals("third")) throw new IllegalArgumentException("camera first|third");
                c.call("camera", w[2]);
            }
            case "render", "screen" -> c.call(verb);
            case "screenshot" -> c.call("screenshot", arg(w, 2));
            default -> throw new IllegalArgumentException("unknown command " + verb);
        }
    }

    @Override public void close() {
        for (SideHandle c : clients.values()) { try { c.loader.close(); } catch (Exception ignored) { } }
        if (server != null) { try { server.loader.close(); } catch (Exception ignored) { } }
    }
}
