// Stand-in for Minecraft's net.minecraft.client.renderer.entity.state.LivingEntityRenderState: render state of a living entity
package net.minecraft.client.renderer.entity.state;

public class LivingEntityRenderState extends EntityRenderState {
}
