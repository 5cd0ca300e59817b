// Stand-in for Minecraft's net.minecraft.client.renderer.entity.state.ArmedEntityRenderState: render state of an entity with hands
package net.minecraft.client.renderer.entity.state;

import net.minecraft.world.entity.HumanoidArm;

public class ArmedEntityRenderState extends LivingEntityRenderState {
    public HumanoidArm mainArm = HumanoidArm.RIGHT;
}
