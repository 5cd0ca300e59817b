// Stand-in for Minecraft's net.minecraft.client.renderer.OrderedSubmitNodeCollector: takes render submissions
package net.minecraft.client.renderer;

import com.mojang.blaze3d.vertex.PoseStack;

import net.minecraft.client.model.Model;
import net.minecraft.client.renderer.feature.ModelFeatureRenderer;
import net.minecraft.client.renderer.rendertype.RenderType;
import net.minecraft.world.item.ItemDisplayContext;
import net.minecraft.world.item.ItemStack;

public interface OrderedSubmitNodeCollector {
    <S> void submitModel(Model<? super S> model, S state, PoseStack poseStack, RenderType renderType, int light,
            int overlay, int outlineColor, ModelFeatureRenderer.CrumblingOverlay crumbling);

    /** Stand-in simplification: an item in its display context at the pose. */
    void submitItem(PoseStack poseStack, ItemStack stack, ItemDisplayContext context, int light);
}
