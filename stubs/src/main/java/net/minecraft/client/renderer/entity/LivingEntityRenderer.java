// Stand-in for Minecraft's net.minecraft.client.renderer.entity.LivingEntityRenderer: a model renderer with layers
package net.minecraft.client.renderer.entity;

import java.util.ArrayList;
import java.util.List;

import com.mojang.blaze3d.vertex.PoseStack;

import net.minecraft.client.model.EntityModel;
import net.minecraft.client.renderer.SubmitNodeCollector;
import net.minecraft.client.renderer.entity.layers.RenderLayer;
import net.minecraft.client.renderer.entity.state.LivingEntityRenderState;
import net.minecraft.world.entity.LivingEntity;

public abstract class LivingEntityRenderer<T extends LivingEntity, S extends LivingEntityRenderState,
        M extends EntityModel<? super S>> extends EntityRenderer<T, S> implements RenderLayerParent<S, M> {
    /** Full brightness, as the stand-in has no light. */
    public static final int FULL_BRIGHT = 15728880;

    protected M model;
    protected final List<RenderLayer<S, M>> layers = new ArrayList<>();

    public LivingEntityRenderer(EntityRendererProvider.Context context, M model, float shadowRadius) {
        super(context);
        this.model = model;
    }

    public final boolean addLayer(RenderLayer<S, M> layer) {
        return layers.add(layer);
    }

    @Override
    public M getModel() {
        return model;
    }

    /**
     * Poses the model for the state, flips into model space (scale -1, -1, 1; down 1.501) and lets
     * every layer submit, in the order added.
     */
    @Override
    public void submit(S state, PoseStack poseStack, SubmitNodeCollector collector) {
        poseStack.pushPose();
        model.setupAnim(state);
        poseStack.scale(-1.0F, -1.0F, 1.0F);
        poseStack.translate(0.0F, -1.501F, 0.0F);
        // Only layers submit here, with fixed light and zero yaw and pitch; Minecraft also submits
        // the body model.
        for (RenderLayer<S, M> layer : layers) {
            layer.submit(poseStack, collector, FULL_BRIGHT, state, 0.0F, 0.0F);
        }
        poseStack.popPose();
        super.submit(state, poseStack, collector);
    }
}
