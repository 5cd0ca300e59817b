/*
 * Copies display settings from the common config into client-side static fields and handles three
 * client game events. On logging in to a world, onServerJoin fills the per-slot position, rotation
 * and scale arrays and the attachment, mover, unique-display and list strings. On logging out, the
 * multiplayer flag is cleared. On key input, the mod screen opens while the open-screen key is
 * held. Other code reads these public fields directly, so before the first login they hold array
 * zeros, nulls or the string defaults below.
 */
package drarivio.weaponmaster.setup.events_on_client;

import net.minecraft.client.Minecraft;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.event.ClientPlayerNetworkEvent;
import net.minecraftforge.client.event.InputEvent;
import net.minecraftforge.eventbus.api.listener.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

import drarivio.weaponmaster.WeaponMasterMod;
import drarivio.weaponmaster.gui.WeaponMasterScreen;
import drarivio.weaponmaster.setup.KeyHandler;
import drarivio.weaponmaster.setup.configs.ConfigHolder;

@Mod.EventBusSubscriber(modid = "weaponmaster_ydm", value = Dist.CLIENT, bus = Mod.EventBusSubscriber.Bus.FORGE)
public class ClientOnlyForgeSetup {
    /**
     * Three entries per display slot, indexed the same way as the config position array; every
     * entry stays zero until onServerJoin runs.
     */
    public static int[] slotPositions = new int[WeaponMasterMod.maxDisplaySlotNum * 3];
    public static int[] slotRotations = new int[WeaponMasterMod.maxDisplaySlotNum * 3];
    /**
     * One scale value per display slot, filled from the config at login.
     */
    public static int[] scale = new int[WeaponMasterMod.maxDisplaySlotNum];
    public static int xRot;
    public static int yRot;
    public static int fakexRot;
    public static int fakeyRot;
    public static int xPos;
    public static int yPos;

    /**
     * Default text used until onServerJoin overwrites it with the configured value.
     */
    public static String slotAttachment = "1-body,2-body,3-rleg,4-lleg,5-rleg,6-lleg,7-body,8-body,9-rleg,shield-body,banner-head,offhand-lleg,quiver-body";
    public static String slotMover = "none,chest;z;+_none,chest,1;z;+_none,legs;x;-_none,legs;x;+_none,legs,3;x;-_none,legs,4;x;+_none,chest,legs,1;z;+_none,shield;z;+_none,legs,3,5;x;-_none;z;-_none;z;-_none,legs,4,6;x;+_none;z;+";
    /**
     * Starts as null, like whitelist and blacklist, and is only assigned in onServerJoin here.
     */
    public static String uniqueItemDisplay;

    public static String whitelist;
    public static String blacklist;

    @SubscribeEvent
    public static void onServerLeave(ClientPlayerNetworkEvent.LoggingOut event) {
        // Cleared on every logout; nothing in this file sets it back to true.
        WeaponMasterMod.isMultiplayer = false;
    }

    @SubscribeEvent
    public static void keyPressed(InputEvent.Key event) {
        // isDown reports the held state, so any key event that fires while the binding is held
        // opens a new screen, not only the binding's own press.
        if (KeyHandler.OPEN_SCREEN.isDown()) {
            Minecraft.getInstance().setScreen(new WeaponMasterScreen());
        }
    }
    
    @SubscribeEvent
    public static void onServerJoin(ClientPlayerNetworkEvent.LoggingIn event) {
    	// Load the display settings from the config when joining a world
    	for(int i = 0; i < WeaponMasterMod.maxDisplaySlotNum*3; i++) {
    		// Requires each config array to hold at least maxDisplaySlotNum*3 entries; a shorter
    		// one throws ArrayIndexOutOfBoundsException at login.
    		slotPositions[i] = ConfigHolder.COMMON.positions[i].get();
    		slotRotations[i] = ConfigHolder.COMMON.rotations[i].get();
    	}
    	for(int i = 0; i < WeaponMasterMod.maxDisplaySlotNum; i++) {
    		scale[i] = ConfigHolder.COMMON.scale[i].get();
    	}
    	
    	// The strings are replaced wholesale on each join, so a config edit takes effect on the
    	// next world entry.
    	slotAttachment = ConfigHolder.COMMON.slot_attachment.get();
    	slotMover = ConfigHolder.COMMON.slotMover.get();
    	uniqueItemDisplay = ConfigHolder.COMMON.uniqueItemDisplay.get();
    	whitelist = ConfigHolder.COMMON.whitelist.get();
    	blacklist = ConfigHolder.COMMON.blacklist.get();
    }
}
