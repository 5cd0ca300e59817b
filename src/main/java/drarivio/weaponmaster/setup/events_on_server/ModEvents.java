/*
 * Handles two mod-bus setup events. During common setup it registers the network messages. On a
 * config event whose spec is the common spec, it bakes that config's values through ConfigHelper.
 */
package drarivio.weaponmaster.setup.events_on_server;

import net.minecraftforge.eventbus.api.listener.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.event.config.ModConfigEvent;
import net.minecraftforge.fml.event.lifecycle.FMLCommonSetupEvent;

import drarivio.weaponmaster.setup.configs.ConfigHelper;
import drarivio.weaponmaster.setup.configs.ConfigHolder;
import drarivio.weaponmaster.setup.networking.Networking;

@Mod.EventBusSubscriber(modid = "weaponmaster_ydm", bus = Mod.EventBusSubscriber.Bus.MOD)
public class ModEvents {
	@SubscribeEvent
	public static void init(final FMLCommonSetupEvent event) {
		Networking.registerMessages();
	}
	
	@SubscribeEvent
	public static void onModConfigEvent(final ModConfigEvent configEvent) {
		// This is an identity check, so other configs belonging to the mod are ignored.
		// ModConfigEvent covers both loading and reloading, so the baked values are refreshed in
		// either case.
		if (configEvent.getConfig().getSpec() == ConfigHolder.COMMON_SPEC) {
			ConfigHelper.bakeCommon(configEvent.getConfig());
		}
	}
}
