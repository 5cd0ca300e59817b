// Stand-in for Minecraft's net.minecraft.client.renderer.entity.state.AvatarRenderState: render state of a player-like avatar
package net.minecraft.client.renderer.entity.state;

public class AvatarRenderState extends HumanoidRenderState {
    public String name = "";
}
