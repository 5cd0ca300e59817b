/*
 * Adds a player field and its accessors to the avatar render state through Mixin, so code holding
 * only the render state can reach the player it was built from.
 */
package drarivio.weaponmaster.mixin;

import net.minecraft.client.player.AbstractClientPlayer;
import net.minecraft.client.renderer.entity.state.AvatarRenderState;
import net.minecraft.client.renderer.entity.state.HumanoidRenderState;
import net.minecraft.world.entity.player.Player;

import org.spongepowered.asm.mixin.Mixin;

import drarivio.weaponmaster.interfaces.IPlayerRenderState;

@Mixin(value = AvatarRenderState.class, remap = false)
public abstract class PlayerRenderStateMixin extends HumanoidRenderState implements IPlayerRenderState{
    /**
     * Null until setPlayer is called for this state.
     */
    public Player player;

    @Override
    public Player getPlayer() {
        return player;
    }

    @Override
    public void setPlayer(AbstractClientPlayer newPlayer) {
        this.player = newPlayer;
    }
}
