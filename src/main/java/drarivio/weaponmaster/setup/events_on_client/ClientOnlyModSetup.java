/*
 * Sets up client-only input and rendering at startup. It registers the open-screen key mapping and
 * binds two quiver layer locations to their mesh factories. For every player model type, it
 * attaches a HumanoidItemLayer to that type's renderer, and that layer draws the displayed items.
 */
package drarivio.weaponmaster.setup.events_on_client;

import net.minecraft.client.renderer.entity.EntityRenderer;
import net.minecraft.client.renderer.entity.LivingEntityRenderer;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.event.EntityRenderersEvent;
import net.minecraftforge.client.event.RegisterKeyMappingsEvent;
import net.minecraftforge.eventbus.api.listener.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

import drarivio.weaponmaster.itemlayers.HumanoidItemLayer;
import drarivio.weaponmaster.renderer.quiver.QuiverWithArrowsModel;
import drarivio.weaponmaster.setup.KeyHandler;

@Mod.EventBusSubscriber(modid = "weaponmaster_ydm", value = Dist.CLIENT)
public class ClientOnlyModSetup {
	@SubscribeEvent
	public static void registerKeybinds(RegisterKeyMappingsEvent event) {
		event.register(KeyHandler.OPEN_SCREEN);
	}

	@SubscribeEvent
	public static void registerLayerDefinitions(EntityRenderersEvent.RegisterLayerDefinitions event) {
		// The quiver body and its arrows use separate layer locations, and each location has its
		// own factory method.
		event.registerLayerDefinition(QuiverWithArrowsModel.LAYER_LOCATION, QuiverWithArrowsModel::createBodyLayer);
		event.registerLayerDefinition(QuiverWithArrowsModel.ARROWS_LAYER_LOCATION,
				QuiverWithArrowsModel::createArrowBodyLayer);
	}

	@SubscribeEvent
	public static void addLayers(EntityRenderersEvent.AddLayers evt) {
		// Attach the item display layer to every player model type
		evt.getModelTypes().forEach(s -> {
			EntityRenderer renderer = evt.getPlayerRenderer(s);
			// The instanceof check skips a null or non-living renderer, since addLayer exists only
			// on LivingEntityRenderer.
			if (renderer instanceof LivingEntityRenderer) {
				LivingEntityRenderer livingRenderer = (LivingEntityRenderer) renderer;
				livingRenderer.addLayer(new HumanoidItemLayer<>(livingRenderer));
			}
		});
	}

}
