// Stand-in for Minecraft's net.minecraft.client.renderer.entity.state.AvatarRenderState: render state of a player-like avatar
package net.minecraft.client.renderer.entity.state;

import net.minecraft.world.entity.player.PlayerModelType;

public class AvatarRenderState extends HumanoidRenderState {
    public String name = "";
    public PlayerModelType modelType = PlayerModelType.WIDE;
}
