/*
 * Entry point that Forge builds when it loads the mod. Its constructor registers the common config
 * spec and a display test that accepts any remote version. Static fields hold defaults and client
 * state that other code reads.
 */
package drarivio.weaponmaster;

import net.minecraftforge.fml.IExtensionPoint;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.config.ModConfig;
import net.minecraftforge.fml.javafmlmod.FMLJavaModLoadingContext;

import drarivio.weaponmaster.setup.configs.ConfigHolder;

@Mod(WeaponMasterMod.MODID)
public class WeaponMasterMod {
	
	public static final String MODID = "weaponmaster_ydm";
	
	public static int maxDisplaySlotNum = 13;
	
	/**
	 * Read by EditTextListScreen.saveAllData; list edits are sent to the server only when this is
	 * true.
	 */
	public static boolean isMultiplayer = false;
	/**
	 * Comma-separated entries, each a slot name and a body part joined by a hyphen.
	 */
	public static String defaultSlotAttachment = "1-body,2-body,3-rleg,4-lleg,5-rleg,6-lleg,7-body,8-body,9-rleg,shield-body,banner-head,offhand-lleg,quiver-body";
	
	public static String defaultSlotMover = "none,chest;z;+_none,chest,1;z;+_none,legs;x;-_none,legs;x;+_none,legs,3;x;-_none,legs,4;x;+_none,"
			+ "chest,legs,1;z;+_none,shield;z;+_none,legs,3,5;x;-_none;z;-_none;z;-_none,legs,4,6;x;+_none;z;+";
	
	public WeaponMasterMod(FMLJavaModLoadingContext context) {
		context.registerConfig(ModConfig.Type.COMMON, ConfigHolder.COMMON_SPEC);
		context.registerExtensionPoint(IExtensionPoint.DisplayTest.class, () -> new IExtensionPoint.DisplayTest(() -> "", (remoteVersion, isNetwork) -> true)); // used to allow mod to connect with servers with different versions.
	}
}
