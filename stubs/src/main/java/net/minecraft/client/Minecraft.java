// Stand-in for Minecraft's net.minecraft.client.Minecraft: the client's singleton holding level, player, screen
package net.minecraft.client;

import java.nio.file.Path;

import com.mojang.blaze3d.platform.Window;

import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.multiplayer.ClientPacketListener;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.client.renderer.entity.EntityRenderDispatcher;
import net.minecraft.client.sounds.SoundManager;

public class Minecraft {
    /** One per class loader: each client side has its own. */
    private static Minecraft instance;

    public final Path gameDirectory;
    public ClientLevel level;
    public LocalPlayer player;
    public Screen screen;
    public final Options options = new Options();
    public final Font font = new Font();
    public final KeyboardHandler keyboardHandler = new KeyboardHandler();

    private final Window window = new Window();
    private final SoundManager soundManager = new SoundManager();
    private final EntityRenderDispatcher entityRenderDispatcher = new EntityRenderDispatcher();
    private ClientPacketListener connection;

    public Minecraft(Path runDir) {
        this.gameDirectory = runDir;
        instance = this;
    }

    public static Minecraft getInstance() {
        return instance;
    }

    /** Opens the given screen at the GUI size in place of the open one; null opens none. */
    public void setScreen(Screen newScreen) {
        // This stub only swaps and initialises the screen; Minecraft also calls removed on the old
        // screen, and given null with no level it opens the title screen.
        this.screen = newScreen;
        if (newScreen != null) {
            newScreen.init(this, window.getGuiScaledWidth(), window.getGuiScaledHeight());
        }
    }

    public ClientPacketListener getConnection() {
        return connection;
    }

    public void setConnection(ClientPacketListener connection) {
        this.connection = connection;
    }

    public SoundManager getSoundManager() {
        return soundManager;
    }

    public EntityRenderDispatcher getEntityRenderDispatcher() {
        return entityRenderDispatcher;
    }

    public Window getWindow() {
        return window;
    }
}
