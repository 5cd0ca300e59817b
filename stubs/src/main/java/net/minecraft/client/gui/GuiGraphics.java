// Stand-in for Minecraft's net.minecraft.client.gui.GuiGraphics: records the GUI's draws instead of drawing
package net.minecraft.client.gui;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

import org.joml.Matrix3x2fStack;
import org.joml.Quaternionf;
import org.joml.Vector2f;
import org.joml.Vector3f;

import com.mojang.blaze3d.vertex.PoseStack;

import net.minecraft.client.Minecraft;
import net.minecraft.client.renderer.SubmitNodeStorage;
import net.minecraft.client.renderer.entity.EntityRenderer;
import net.minecraft.client.renderer.entity.state.AvatarRenderState;
import net.minecraft.client.renderer.entity.state.EntityRenderState;
import net.minecraft.network.chat.Component;
import net.minecraft.world.item.ItemStack;

/**
 * Every draw is kept as a text line (see {@link #getDraws()}). Positions are GUI coordinates after the
 * {@link #pose()} transform, rounded to whole pixels.
 */
public class GuiGraphics {
    private final Matrix3x2fStack pose = new Matrix3x2fStack(16);
    private final List<String> draws = new ArrayList<>();

    public GuiGraphics(Minecraft minecraft, int mouseX, int mouseY) {
    }

    public Matrix3x2fStack pose() {
        return pose;
    }

    /** The draws as text lines, in order. */
    public List<String> getDraws() {
        return Collections.unmodifiableList(draws);
    }

    public void fill(int x1, int y1, int x2, int y2, int color) {
        int[] r = rect(x1, y1, x2, y2);
        draws.add("fill " + r[0] + " " + r[1] + " " + r[2] + " " + r[3] + " " + hex(color));
    }

    public void fillGradient(int x1, int y1, int x2, int y2, int colorTop, int colorBottom) {
        int[] r = rect(x1, y1, x2, y2);
        draws.add("gradient " + r[0] + " " + r[1] + " " + r[2] + " " + r[3] + " " + hex(colorTop) + " " + hex(colorBottom));
    }

    public void drawString(Font font, String text, int x, int y, int color) {
        drawString(font, text, x, y, color, true);
    }

    /** Text whose colour has alpha 0 is not drawn (as since 1.21.6). */
    public void drawString(Font font, String text, int x, int y, int color, boolean shadow) {
        if (text == null || (color >>> 24) == 0) {
            return;
        }
        // The shadow flag is ignored here; the game draws a drop shadow when it is true.
        Vector2f p = pose.transformPosition(x, y, new Vector2f());
        int px = Math.round(p.x);
        int py = Math.round(p.y);
        draws.add("text " + px + " " + py + " " + hex(color) + " \"" + text + "\"");
    }

    public void drawString(Font font, Component text, int x, int y, int color) {
        drawString(font, text, x, y, color, true);
    }

    public void drawString(Font font, Component text, int x, int y, int color, boolean shadow) {
        drawString(font, text == null ? null : text.getString(), x, y, color, shadow);
    }

    public void drawCenteredString(Font font, String text, int centreX, int y, int color) {
        drawString(font, text, centreX - font.width(text) / 2, y, color);
    }

    public void drawCenteredString(Font font, Component text, int centreX, int y, int color) {
        drawCenteredString(font, text == null ? null : text.getString(), centreX, y, color);
    }

    /** A 16x16 item icon; an empty stack draws nothing. */
    public void renderItem(ItemStack stack, int x, int y) {
        if (stack == null || stack.isEmpty()) {
            return;
        }
        Vector2f p = pose.transformPosition(x, y, new Vector2f());
        int px = Math.round(p.x);
        int py = Math.round(p.y);
        String id = stack.getItem().toString();
        draws.add("item " + px + " " + py + " " + id);
    }

    /**
     * Records an "entity x0 y0 x1 y1 scale=S yaw=Y pitch=P NAME" draw, then submits the state through the
     * renderer that draws it and adds each submission, indented by two spaces.
     */
    @SuppressWarnings({"rawtypes", "unchecked"})
    public void submitEntityRenderState(EntityRenderState state, float scale, Vector3f translation, Quaternionf rotation,
            Quaternionf cameraOrientation, int x0, int y0, int x1, int y1) {
        Vector3f angles = rotation == null ? new Vector3f() : rotation.getEulerAnglesYXZ(new Vector3f());
        int[] r = rect(x0, y0, x1, y1);
        draws.add("entity " + r[0] + " " + r[1] + " " + r[2] + " " + r[3] + " scale=" + fmt(scale)
                + " yaw=" + fmt((float) Math.toDegrees(angles.y)) + " pitch=" + fmt((float) Math.toDegrees(angles.x))
                + " " + (state instanceof AvatarRenderState avatar ? avatar.name : ""));
        EntityRenderer renderer = Minecraft.getInstance().getEntityRenderDispatcher().getRenderer(state);
        if (renderer != null) {
            SubmitNodeStorage storage = new SubmitNodeStorage();
            // The renderer gets a fresh identity pose here, while the game applies the scale,
            // translation and rotation first; translation and cameraOrientation go unused.
            renderer.submit(state, new PoseStack(), storage);
            for (String line : storage.getLines()) {
                draws.add("  " + line);
            }
        }
    }

    private static String fmt(float value) {
        String s = String.format(Locale.ROOT, "%.1f", value);
        return s.equals("-0.0") ? "0.0" : s;
    }

    /** The rectangle's corners through the pose, ordered so that x1 <= x2 and y1 <= y2. */
    private int[] rect(int x1, int y1, int x2, int y2) {
        Vector2f a = pose.transformPosition(x1, y1, new Vector2f());
        Vector2f b = pose.transformPosition(x2, y2, new Vector2f());
        return new int[] {Math.round(Math.min(a.x, b.x)), Math.round(Math.min(a.y, b.y)),
                Math.round(Math.max(a.x, b.x)), Math.round(Math.max(a.y, b.y))};
    }

    public static String hex(int color) {
        return String.format(Locale.ROOT, "#%08X", color);
    }
}
