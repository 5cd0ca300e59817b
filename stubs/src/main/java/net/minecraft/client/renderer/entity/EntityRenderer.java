// Stand-in for Minecraft's net.minecraft.client.renderer.entity.EntityRenderer: turns an entity into a render state and submissions
package net.minecraft.client.renderer.entity;

import com.mojang.blaze3d.vertex.PoseStack;

import net.minecraft.client.renderer.SubmitNodeCollector;
import net.minecraft.client.renderer.entity.state.EntityRenderState;
import net.minecraft.world.entity.Entity;

public abstract class EntityRenderer<T extends Entity, S extends EntityRenderState> {
    protected EntityRenderer(EntityRendererProvider.Context context) {
    }

    public abstract S createRenderState();

    /** A fresh state filled from the entity. */
    public final S createRenderState(T entity, float partialTick) {
        // Fresh state each call here; Minecraft refills one reused state.
        S state = createRenderState();
        extractRenderState(entity, state, partialTick);
        return state;
    }

    /** Copies what drawing needs from the entity into the state; a bare entity needs nothing. */
    public void extractRenderState(T entity, S state, float partialTick) {
    }

    /** Submits the state's drawing; a bare entity has nothing to draw. */
    public void submit(S state, PoseStack poseStack, SubmitNodeCollector collector) {
    }
}
