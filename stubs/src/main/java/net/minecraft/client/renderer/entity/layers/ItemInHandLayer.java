// Stand-in for Minecraft's net.minecraft.client.renderer.entity.layers.ItemInHandLayer: the layer for held items
package net.minecraft.client.renderer.entity.layers;

import net.minecraft.client.model.ArmedModel;
import net.minecraft.client.model.EntityModel;
import net.minecraft.client.renderer.entity.RenderLayerParent;
import net.minecraft.client.renderer.entity.state.ArmedEntityRenderState;

/** Abstract here: the stand-in's render states carry no held items, so only a subclass's own submit draws. */
public abstract class ItemInHandLayer<S extends ArmedEntityRenderState, M extends EntityModel<S> & ArmedModel>
        extends RenderLayer<S, M> {
    public ItemInHandLayer(RenderLayerParent<S, M> renderer) {
        super(renderer);
    }
}
