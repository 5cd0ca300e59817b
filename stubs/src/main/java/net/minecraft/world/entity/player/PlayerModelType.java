// Stand-in for Minecraft's net.minecraft.world.entity.player.PlayerModelType: wide or slim skin model
package net.minecraft.world.entity.player;

public enum PlayerModelType {
    WIDE, SLIM
}
