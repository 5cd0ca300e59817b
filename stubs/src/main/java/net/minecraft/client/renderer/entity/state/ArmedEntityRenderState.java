// Stand-in for Minecraft's net.minecraft.client.renderer.entity.state.ArmedEntityRenderState: render state of an entity with hands
package net.minecraft.client.renderer.entity.state;

public class ArmedEntityRenderState extends LivingEntityRenderState {
}
