// Stand-in for Forge's net.minecraftforge.client.event.EntityRenderersEvent: model layers and renderer layers setup
package net.minecraftforge.client.event;

import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;
import java.util.function.Supplier;

import net.minecraft.client.model.geom.ModelLayerLocation;
import net.minecraft.client.model.geom.builders.LayerDefinition;
import net.minecraft.client.renderer.entity.EntityRenderer;
import net.minecraft.client.renderer.entity.player.AvatarRenderer;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.entity.player.PlayerModelType;

public abstract class EntityRenderersEvent {
    /** Mods give the definitions of their model layers. */
    public static class RegisterLayerDefinitions extends EntityRenderersEvent {
        private final Map<ModelLayerLocation, Supplier<LayerDefinition>> definitions = new LinkedHashMap<>();

        public RegisterLayerDefinitions() {
        }

        public void registerLayerDefinition(ModelLayerLocation location, Supplier<LayerDefinition> supplier) {
            definitions.put(location, supplier);
        }

        public Map<ModelLayerLocation, Supplier<LayerDefinition>> getDefinitions() {
            return Collections.unmodifiableMap(definitions);
        }
    }

    /** Mods add render layers to the existing renderers. */
    public static class AddLayers extends EntityRenderersEvent {
        private final Map<PlayerModelType, AvatarRenderer<?>> playerRenderers;

        public AddLayers(Map<PlayerModelType, AvatarRenderer<?>> playerRenderers) {
            this.playerRenderers = playerRenderers;
        }

        public Set<PlayerModelType> getModelTypes() {
            return Collections.unmodifiableSet(playerRenderers.keySet());
        }

        /** The player renderer of that model type, or null. */
        @SuppressWarnings("unchecked")
        public <R extends EntityRenderer<? extends Player, ?>> R getPlayerRenderer(PlayerModelType type) {
            return (R) playerRenderers.get(type);
        }
    }
}
