// Stand-in for Minecraft's net.minecraft.client.renderer.entity.EntityRenderDispatcher: finds the renderer for an entity
package net.minecraft.client.renderer.entity;

import java.util.Collections;
import java.util.EnumMap;
import java.util.Map;

import net.minecraft.client.player.AbstractClientPlayer;
import net.minecraft.client.renderer.ItemInHandRenderer;
import net.minecraft.client.renderer.entity.player.AvatarRenderer;
import net.minecraft.client.renderer.entity.state.AvatarRenderState;
import net.minecraft.client.renderer.entity.state.EntityRenderState;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.PlayerModelType;

public class EntityRenderDispatcher {
    private final ItemInHandRenderer itemInHandRenderer = new ItemInHandRenderer();
    private final Map<PlayerModelType, AvatarRenderer<AbstractClientPlayer>> playerRenderers =
            new EnumMap<>(PlayerModelType.class);

    public ItemInHandRenderer getItemInHandRenderer() {
        return itemInHandRenderer;
    }

    /** Sets the renderers for wide-armed and slim-armed players (the launcher makes them). */
    public void setPlayerRenderers(AvatarRenderer<AbstractClientPlayer> wide, AvatarRenderer<AbstractClientPlayer> slim) {
        playerRenderers.put(PlayerModelType.WIDE, wide);
        playerRenderers.put(PlayerModelType.SLIM, slim);
    }

    /** The player renderers by model type (read-only view). */
    public Map<PlayerModelType, AvatarRenderer<?>> getPlayerRenderers() {
        return Collections.unmodifiableMap(playerRenderers);
    }

    /** The renderer for the player's model type; null when none was set. */
    public AvatarRenderer<AbstractClientPlayer> getPlayerRenderer(AbstractClientPlayer player) {
        return playerRenderers.get(player.getModelType());
    }

    /** The renderer of an entity: a client player's by its model type; the stand-in draws no other entity. */
    @SuppressWarnings("unchecked")
    public <T extends Entity> EntityRenderer<? super T, ?> getRenderer(T entity) {
        return entity instanceof AbstractClientPlayer player ? (EntityRenderer<? super T, ?>) (EntityRenderer<?, ?>) getPlayerRenderer(player) : null;
    }

    /** The renderer that draws a render state: the player renderer of an avatar's model type. */
    public EntityRenderer<?, ?> getRenderer(EntityRenderState state) {
        // Non-avatar states give null here; Minecraft finds a renderer by the state's entity type.
        return state instanceof AvatarRenderState avatar ? playerRenderers.get(avatar.modelType) : null;
    }
}
