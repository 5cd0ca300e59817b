// Stand-in for Minecraft's net.minecraft.client.renderer.ItemInHandRenderer: submits held/worn items
package net.minecraft.client.renderer;

import com.mojang.blaze3d.vertex.PoseStack;

import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.ItemDisplayContext;
import net.minecraft.world.item.ItemStack;

public class ItemInHandRenderer {
    /** Submits the item at the current pose; an empty stack submits nothing. */
    public void renderItem(LivingEntity entity, ItemStack stack, ItemDisplayContext context, PoseStack poseStack,
            SubmitNodeCollector collector, int light) {
        if (stack.isEmpty()) {
            return;
        }
        collector.submitItem(poseStack, stack, context, light);
    }
}
