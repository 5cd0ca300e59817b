// Stand-in for Minecraft's net.minecraft.client.player.AbstractClientPlayer: a player as a client sees it
package net.minecraft.client.player;

import java.util.UUID;

import net.minecraft.client.entity.ClientAvatarEntity;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.entity.player.PlayerModelType;

public abstract class AbstractClientPlayer extends Player implements ClientAvatarEntity {
    /**
     * This stays WIDE, unlike Minecraft, which takes the model type from the player's skin.
     */
    private PlayerModelType modelType = PlayerModelType.WIDE;

    public AbstractClientPlayer(ClientLevel level, UUID uuid, String name) {
        super(level, uuid, name);
    }

    @Override
    public PlayerModelType getModelType() {
        return modelType;
    }
}
