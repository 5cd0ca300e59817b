// Stand-in for Minecraft's net.minecraft.client.renderer.entity.player.AvatarRenderer: renders players (wide or slim model)
package net.minecraft.client.renderer.entity.player;

import net.minecraft.client.entity.ClientAvatarEntity;
import net.minecraft.client.model.geom.builders.CubeDeformation;
import net.minecraft.client.model.geom.builders.LayerDefinition;
import net.minecraft.client.model.player.PlayerModel;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.client.renderer.entity.LivingEntityRenderer;
import net.minecraft.client.renderer.entity.state.AvatarRenderState;
import net.minecraft.world.entity.Avatar;

/**
 * Keep it generic exactly so: javac then emits extractRenderState(Avatar, AvatarRenderState, float)
 * before its bridge methods, and a mixin that names the method only picks the real one.
 */
public class AvatarRenderer<AvatarlikeEntity extends Avatar & ClientAvatarEntity>
        extends LivingEntityRenderer<AvatarlikeEntity, AvatarRenderState, PlayerModel> {

    public AvatarRenderer(EntityRendererProvider.Context context, boolean slim) {
        super(context, new PlayerModel(LayerDefinition.create(PlayerModel.createMesh(CubeDeformation.NONE, slim), 64, 64)
                .bakeRoot(), slim), 0.5F);
    }

    @Override
    public AvatarRenderState createRenderState() {
        return new AvatarRenderState();
    }

    @Override
    public void extractRenderState(AvatarlikeEntity entity, AvatarRenderState state, float partialTick) {
        // Copies only the name and model type in this stub; Minecraft's version also extracts the
        // skin and arm poses.
        super.extractRenderState(entity, state, partialTick);
        state.name = entity.getName().getString();
        state.modelType = entity.getModelType();
    }
}
