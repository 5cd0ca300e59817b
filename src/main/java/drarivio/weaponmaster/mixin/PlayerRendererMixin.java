/*
 * Hooks the avatar renderer's render-state extraction so each state built for a player-type entity
 * also records that player, through the accessor added to the render state by the render-state
 * mixin.
 */
package drarivio.weaponmaster.mixin;

import net.minecraft.client.entity.ClientAvatarEntity;
import net.minecraft.client.model.player.PlayerModel;
import net.minecraft.client.player.AbstractClientPlayer;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.client.renderer.entity.LivingEntityRenderer;
import net.minecraft.client.renderer.entity.player.AvatarRenderer;
import net.minecraft.client.renderer.entity.state.AvatarRenderState;
import net.minecraft.world.entity.Avatar;
import net.minecraft.world.entity.EntityType;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

import drarivio.weaponmaster.interfaces.IPlayerRenderState;

@Mixin(value = AvatarRenderer.class, remap = false)
public abstract class PlayerRendererMixin<AvatarlikeEntity extends Avatar & ClientAvatarEntity> extends LivingEntityRenderer<AvatarlikeEntity, AvatarRenderState, PlayerModel>  {

    public PlayerRendererMixin(EntityRendererProvider.Context context, PlayerModel model, float shadowSize) {
        super(context, model, shadowSize);
    }

    /**
     * Runs at the head of extractRenderState, before the renderer copies entity data into the
     * state; it never cancels, so the normal extraction always follows.
     */
    @Inject(at = @At("HEAD"), method = "extractRenderState", cancellable = true)
    public void extractRenderState(AvatarlikeEntity entity, AvatarRenderState renderState, float partialTick, CallbackInfo ci) {
        // Other avatar types leave the state's player as it was; the cast below assumes a client
        // entity of type PLAYER is an AbstractClientPlayer.
        if(entity.getType() != EntityType.PLAYER){
            return;
        }
        ((IPlayerRenderState)renderState).setPlayer((AbstractClientPlayer)entity);
    }
}
