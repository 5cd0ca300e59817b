// Launcher (stand-in for the game and FML): one client: its Minecraft, level, players, input, render and screen.
package standin;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;
import java.util.UUID;

import com.mojang.blaze3d.platform.InputConstants;
import com.mojang.blaze3d.vertex.PoseStack;

import net.minecraft.client.CameraType;
import net.minecraft.client.KeyMapping;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.input.CharacterEvent;
import net.minecraft.client.input.KeyEvent;
import net.minecraft.client.input.MouseButtonEvent;
import net.minecraft.client.input.MouseButtonInfo;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.multiplayer.ClientPacketListener;
import net.minecraft.client.player.AbstractClientPlayer;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.client.player.RemotePlayer;
import net.minecraft.client.renderer.SubmitNodeStorage;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.client.renderer.entity.player.AvatarRenderer;
import net.minecraft.client.renderer.entity.state.AvatarRenderState;
import net.minecraft.network.Connection;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.event.ClientPlayerNetworkEvent;
import net.minecraftforge.client.event.EntityRenderersEvent;
import net.minecraftforge.client.event.InputEvent;
import net.minecraftforge.client.event.RegisterKeyMappingsEvent;

final class ClientGame extends Game {
    static final int WIDTH = 427, HEIGHT = 240;
    private Minecraft mc;
    private final Set<Integer> held = new LinkedHashSet<>();
    private double mouseX, mouseY;

    ClientGame(Side side) { super(side); }

    @Override void start() throws Exception {
        mc = new Minecraft(side.runDir);
        loadMod(Dist.CLIENT);
        RegisterKeyMappingsEvent keys = Events.post(new RegisterKeyMappingsEvent());
        for (KeyMapping k : keys.getMappings()) print("key mapping " + k.getName() + " = " + k.getKey().getValue());
        EntityRenderersEvent.RegisterLayerDefinitions layers = Events.post(new EntityRenderersEvent.RegisterLayerDefinitions());
        layers.getDefinitions().forEach((location, supplier) -> supplier.get().bakeRoot());
        print("layer definitions baked: " + layers.getDefinitions().size());
        // The game makes its player renderers (wide and slim arms) when it loads its resources, then lets mods add layers.
        EntityRendererProvider.Context context = new EntityRendererProvider.Context();
        mc.getEntityRenderDispatcher().setPlayerRenderers(new AvatarRenderer<>(context, false), new AvatarRenderer<>(context, true));
        Events.post(new EntityRenderersEvent.AddLayers(mc.getEntityRenderDispatcher().getPlayerRenderers()));
        printMixins();
    }

    private AbstractClientPlayer find(Object uuid) {
        UUID id = UUID.fromString((String) uuid);
        for (AbstractClientPlayer p : mc.level.players()) if (p.getUUID().equals(id)) return p;
        throw new IllegalArgumentException("no player " + uuid + " in the client level");
    }

    /** The open screen, after a frame of it is drawn, as the game draws one between inputs. */
    private Screen screen() {
        if (mc.screen == null) throw new IllegalStateException("no screen");
        paintScreen();
        return mc.screen;
    }

    private LocalPlayer newLocal(ClientLevel level, UUID uuid, String name) {
        LocalPlayer p = new LocalPlayer(level, uuid, name);
        level.addPlayer(p);
        mc.level = level;
        mc.player = p;
        return p;
    }

    /**
     * Each operation acts at once when called, with no game loop: ticks, frames and input happen
     * only when an operation asks for them, where the real client drives them from its own loop
     * every frame.
     */
    @Override Object call(String op, Object[] a) throws Exception {
        switch (op) {
            case "login": {   // uuid, name, dimension, x, y, z
                Connection connection = new Connection(side.name);
                mc.setConnection(new ClientPacketListener(connection));
                LocalPlayer p = newLocal(new ClientLevel((String) a[2]), UUID.fromString((String) a[0]), (String) a[1]);
                p.setPos(d(a[3]), d(a[4]), d(a[5]));
                Events.post(new ClientPlayerNetworkEvent.LoggingIn(p));
                return null;
            }
            case "logout":
                if (mc.screen != null) mc.setScreen(null);
                // mc.player and mc.level stay set after this, while the game clears both when it
                // disconnects.
                Events.post(new ClientPlayerNetworkEvent.LoggingOut(mc.player));
                return null;
            case "addRemote": {   // uuid, name, x, y, z, equipment
                RemotePlayer p = new RemotePlayer(mc.level, UUID.fromString((String) a[0]), (String) a[1]);
                p.setPos(d(a[2]), d(a[3]), d(a[4]));
                setEquipment(p, a[5]);
                mc.level.addPlayer(p);
                return null;
            }
            case "removeRemote":
                mc.level.removePlayer(UUID.fromString((String) a[0]));
                return null;
            case "equip":
                setEquipment(find(a[0]), a[1]);
                return null;
            case "pos":
                find(a[0]).setPos(d(a[1]), d(a[2]), d(a[3]));
                return null;
            case "give": give(mc.player, (String) a[0], (String) a[1]); return null;
            case "wear": mc.player.setItemSlot(armourSlot((String) a[0]), stack((String) a[1])); return null;
            case "select": select(mc.player, (Integer) a[0]); return null;
            case "respawn": {   // a new LocalPlayer with the same UUID in the same level
                LocalPlayer old = mc.player;
                mc.level.removePlayer(old.getUUID());
                LocalPlayer p = newLocal(mc.level, old.getUUID(), old.getName().getString());
                p.setPos(old.getX(), old.getY(), old.getZ());
                return null;
            }
            case "dimension": {   // a new level, and a new LocalPlayer in it with the inventory that the server keeps
                LocalPlayer old = mc.player;
                LocalPlayer p = newLocal(new ClientLevel((String) a[0]), old.getUUID(), old.getName().getString());
                for (int i = 0; i < old.getInventory().getContainerSize(); i++) p.getInventory().setItem(i, old.getInventory().getItem(i));
                p.getInventory().setSelectedSlot(old.getInventory().getSelectedSlot());
                p.setPos(old.getX(), old.getY(), old.getZ());
                return null;
            }
            case "tick":
                tickPlayers(mc.level.players());
                return null;
            case "receive":
                receive((String) a[0], (byte[]) a[1], null);
                return null;
            case "drain":
                return mc.getConnection() == null ? List.of() : drain(mc.getConnection().getConnection());
            case "keydown": keyDown((Integer) a[0]); return null;
            case "keyup": keyUp((Integer) a[0]); return null;
            case "key": keyDown((Integer) a[0]); keyUp((Integer) a[0]); return null;
            case "type":
                ((String) a[0]).codePoints().forEach(cp -> screen().charTyped(new CharacterEvent(cp, mods())));
                return null;
            case "click": {
                MouseButtonEvent e = mouse(d(a[0]), d(a[1]));
                screen().mouseClicked(e, false);
                if (mc.screen != null) mc.screen.mouseReleased(e);
                return null;
            }
            case "drag": {
                MouseButtonEvent start = mouse(d(a[0]), d(a[1])), end = new MouseButtonEvent(d(a[2]), d(a[3]), start.buttonInfo());
                screen().mouseClicked(start, false);
                mouseX = end.x();
                mouseY = end.y();
                if (mc.screen != null) mc.screen.mouseMoved(end.x(), end.y());
                // The whole move reaches the screen as one mouseDragged with the full delta, where
                // the game sends one for each cursor movement.
                if (mc.screen != null) mc.screen.mouseDragged(end, end.x() - start.x(), end.y() - start.y());
                if (mc.screen != null) mc.screen.mouseReleased(end);
                return null;
            }
            case "scroll":
                mouseX = d(a[0]);
                mouseY = d(a[1]);
                // The horizontal scroll amount is always 0 here, where the game passes the mouse's
                // own horizontal scroll.
                screen().mouseScrolled(mouseX, mouseY, 0, d(a[2]));
                return null;
            case "clipboard": mc.keyboardHandler.setClipboard((String) a[0]); return null;
            case "camera":
                mc.options.setCameraType(a[0].equals("first") ? CameraType.FIRST_PERSON : CameraType.THIRD_PERSON_BACK);
                return null;
            case "render": render(); return null;
            case "screen": {
                GuiGraphics g = paintScreen();
                if (g == null) { print("no screen"); return null; }
                print("screen " + mc.screen.getClass().getSimpleName() + " " + mc.screen.getTitle().getString());
                for (String line : g.getDraws()) print("  " + line);
                return null;
            }
            case "screenshot": {
                GuiGraphics g = paintScreen();
                Path file = side.runDir.resolve((String) a[0]);
                if (file.getParent() != null) Files.createDirectories(file.getParent());
                Screenshot.write(g, WIDTH, HEIGHT, file);
                print("screenshot " + file);
                return null;
            }
            default:
                throw new IllegalArgumentException("unknown client operation " + op);
        }
    }

    /** Control (2), Shift (1) and Alt (4) from the keys held down. */
    private int mods() {
        int m = 0;
        if (held.contains(340) || held.contains(344)) m |= 1;
        if (held.contains(341) || held.contains(345)) m |= 2;
        if (held.contains(342) || held.contains(346)) m |= 4;
        return m;
    }

    private void keyDown(int code) {
        held.add(code);
        mc.getWindow().setKeyDown(code, true);
        int mods = mods();
        if (mc.screen != null) screen().keyPressed(new KeyEvent(code, 0, mods));
        else KeyMapping.set(InputConstants.Type.KEYSYM.getOrCreate(code), true);
        Events.post(new InputEvent.Key(code, 0, 1, mods));
    }

    private void keyUp(int code) {
        held.remove(code);
        mc.getWindow().setKeyDown(code, false);
        int mods = mods();
        KeyMapping.set(InputConstants.Type.KEYSYM.getOrCreate(code), false);
        if (mc.screen != null) mc.screen.keyReleased(new KeyEvent(code, 0, mods));
        Events.post(new InputEvent.Key(code, 0, 0, mods));
    }

    private MouseButtonEvent mouse(double x, double y) {
        mouseX = x;
        mouseY = y;
        return new MouseButtonEvent(x, y, new MouseButtonInfo(0, mods()));
    }

    private GuiGraphics paintScreen() {
        if (mc.screen == null) return null;
        GuiGraphics g = new GuiGraphics(mc, (int) mouseX, (int) mouseY);
        // The partial tick is always 0 here, where the game passes the frame's fraction of a tick.
        mc.screen.renderWithTooltipAndSubtitles(g, (int) mouseX, (int) mouseY, 0f);
        return g;
    }

    /** Every player of the level through its renderer into a recording collector; one line per submission. */
    @SuppressWarnings({"rawtypes", "unchecked"})
    private void render() {
        int lines = 0;
        // Every player is drawn, the local one included, with no culling and no check of the
        // camera type in this loop; the game's level renderer skips the camera's own entity in
        // first person.
        for (AbstractClientPlayer p : List.copyOf(mc.level.players())) {
            AvatarRenderer renderer = mc.getEntityRenderDispatcher().getPlayerRenderer(p);
            AvatarRenderState state = (AvatarRenderState) renderer.createRenderState();
            renderer.extractRenderState(p, state, 1f);
            SubmitNodeStorage collector = new SubmitNodeStorage();
            renderer.submit(state, new PoseStack(), collector);
            for (String line : collector.getLines()) {
                print("render " + p.getName().getString() + " " + line);
                lines++;
            }
        }
        if (lines == 0) print("render nothing");
    }
}
