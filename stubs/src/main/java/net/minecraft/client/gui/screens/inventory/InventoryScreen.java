// Stand-in for Minecraft's net.minecraft.client.gui.screens.inventory.InventoryScreen: the entity preview helper
package net.minecraft.client.gui.screens.inventory;

import java.util.Locale;

import org.joml.Quaternionf;
import org.joml.Vector3f;

import com.mojang.blaze3d.vertex.PoseStack;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.player.AbstractClientPlayer;
import net.minecraft.client.renderer.SubmitNodeStorage;
import net.minecraft.client.renderer.entity.player.AvatarRenderer;
import net.minecraft.client.renderer.entity.state.AvatarRenderState;
import net.minecraft.world.entity.LivingEntity;

public final class InventoryScreen {
    private InventoryScreen() {
    }

    /**
     * Records an "entity x0 y0 x1 y1 scale=S yaw=Y pitch=P NAME" draw, then, for a client player,
     * renders it through its AvatarRenderer and adds each submission, indented by two spaces.
     */
    public static void renderEntityInInventory(GuiGraphics graphics, int x0, int y0, int x1, int y1, float scale,
            Vector3f translation, Quaternionf rotation, Quaternionf cameraOrientation, LivingEntity entity) {
        if (entity == null) {
            return;
        }
        Vector3f angles = yawPitch(rotation);
        graphics.addEntity(x0, y0, x1, y1, "scale=" + fmt(scale) + " yaw=" + fmt(angles.y) + " pitch=" + fmt(angles.x)
                + " " + entity.getName().getString());
        if (entity instanceof AbstractClientPlayer player) {
            AvatarRenderer<AbstractClientPlayer> renderer =
                    Minecraft.getInstance().getEntityRenderDispatcher().getPlayerRenderer(player);
            if (renderer == null) {
                return;
            }
            AvatarRenderState state = renderer.createRenderState();
            renderer.extractRenderState(player, state, 1.0F);
            SubmitNodeStorage storage = new SubmitNodeStorage();
            renderer.submit(state, new PoseStack(), storage);
            for (String line : storage.getLines()) {
                graphics.addLine("  " + line);
            }
        }
    }

    /** Degrees about Y (yaw, in y) and X (pitch, in x) of the rotation, read as Y, then X, then Z. */
    private static Vector3f yawPitch(Quaternionf rotation) {
        if (rotation == null) {
            return new Vector3f();
        }
        Vector3f e = rotation.getEulerAnglesYXZ(new Vector3f());
        return new Vector3f((float) Math.toDegrees(e.x), (float) Math.toDegrees(e.y), 0.0F);
    }

    private static String fmt(float value) {
        String s = String.format(Locale.ROOT, "%.1f", value);
        return s.equals("-0.0") ? "0.0" : s;
    }
}
