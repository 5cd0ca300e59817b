// Stand-in for Minecraft's net.minecraft.client.renderer.SubmitNodeStorage: records submissions as lines
package net.minecraft.client.renderer;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;

import org.joml.Matrix4f;

import com.mojang.blaze3d.vertex.PoseStack;

import net.minecraft.client.model.Model;
import net.minecraft.client.renderer.feature.ModelFeatureRenderer;
import net.minecraft.client.renderer.rendertype.RenderType;
import net.minecraft.world.item.ItemDisplayContext;
import net.minecraft.world.item.ItemStack;

/**
 * Lines: "item ID CONTEXT x y z" and "model CLASS TEXTURE x y z", x y z being the pose's origin
 * (3 decimals). {@link #getLines()} gives them in draw order: ascending order index, then in the
 * order submitted.
 */
public class SubmitNodeStorage implements SubmitNodeCollector {
    public record Submission(int order, int sequence, String line) {
    }

    private final List<Submission> submissions = new ArrayList<>();

    @Override
    public OrderedSubmitNodeCollector order(int order) {
        // The ordered view only tags each line with the order, unlike Minecraft, which queues the
        // submission for drawing.
        return new OrderedSubmitNodeCollector() {
            @Override
            public <S> void submitModel(Model<? super S> model, S state, PoseStack poseStack, RenderType renderType,
                    int light, int overlay, int outlineColor, ModelFeatureRenderer.CrumblingOverlay crumbling) {
                // Light, overlay, outline colour, crumbling and the state are dropped, as in the
                // plain submitModel.
                add(order, modelLine(model, poseStack, renderType));
            }

            @Override
            public void submitItem(PoseStack poseStack, ItemStack stack, ItemDisplayContext context, int light) {
                add(order, itemLine(poseStack, stack, context));
            }
        };
    }

    @Override
    public <S> void submitModel(Model<? super S> model, S state, PoseStack poseStack, RenderType renderType, int light,
            int overlay, int outlineColor, ModelFeatureRenderer.CrumblingOverlay crumbling) {
        add(0, modelLine(model, poseStack, renderType));
    }

    @Override
    public void submitItem(PoseStack poseStack, ItemStack stack, ItemDisplayContext context, int light) {
        // Light is dropped; only the item, display context and pose origin are kept.
        add(0, itemLine(poseStack, stack, context));
    }

    /** The submissions in draw order. */
    public List<Submission> getSubmissions() {
        List<Submission> sorted = new ArrayList<>(submissions);
        sorted.sort(Comparator.comparingInt(Submission::order).thenComparingInt(Submission::sequence));
        return sorted;
    }

    /** The lines in draw order. */
    public List<String> getLines() {
        List<String> lines = new ArrayList<>();
        for (Submission s : getSubmissions()) {
            lines.add(s.line());
        }
        return lines;
    }

    private void add(int order, String line) {
        submissions.add(new Submission(order, submissions.size(), line));
    }

    private static String modelLine(Model<?> model, PoseStack poseStack, RenderType renderType) {
        return "model " + model.getClass().getSimpleName() + " " + (renderType == null ? "none" : renderType.texture())
                + " " + origin(poseStack);
    }

    private static String itemLine(PoseStack poseStack, ItemStack stack, ItemDisplayContext context) {
        return "item " + stack.getItem() + " " + context + " " + origin(poseStack);
    }

    private static String origin(PoseStack poseStack) {
        Matrix4f m = poseStack.last().pose();
        return num(m.m30()) + " " + num(m.m31()) + " " + num(m.m32());
    }

    private static String num(float value) {
        String s = String.format(Locale.ROOT, "%.3f", value);
        return s.equals("-0.000") ? "0.000" : s;
    }
}
