// Stand-in for Minecraft's net.minecraft.client.entity.ClientAvatarEntity: a client-side avatar (player-like) entity
package net.minecraft.client.entity;

import net.minecraft.world.entity.player.PlayerModelType;

public interface ClientAvatarEntity {
    /** Which player model (wide or slim arms) draws this avatar. */
    PlayerModelType getModelType();
}
