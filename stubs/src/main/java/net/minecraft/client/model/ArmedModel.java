// Stand-in for Minecraft's net.minecraft.client.model.ArmedModel: a model that can hold items in its arms
package net.minecraft.client.model;

import com.mojang.blaze3d.vertex.PoseStack;

import net.minecraft.world.entity.HumanoidArm;

public interface ArmedModel {
    /** Moves the pose to the given arm. */
    void translateToHand(HumanoidArm arm, PoseStack poseStack);
}
