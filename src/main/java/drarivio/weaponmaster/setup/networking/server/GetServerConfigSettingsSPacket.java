/*
 * Lets a client ask the server for the server's configured settings. The packet carries no data.
 * On the server, handle copies each setting from the common config into the sender's PlayerData.
 * It then sends nine client packets holding those values, with the save flag true, to each player
 * near the sender. Each receiving client updates that player's PlayerData, and the packets
 * addressed to its local player also write the values into its config, so the sender's client
 * adopts the server configuration.
 */
package drarivio.weaponmaster.setup.networking.server;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.player.Player;
import net.minecraftforge.event.network.CustomPayloadEvent;

import drarivio.weaponmaster.setup.configs.ConfigHolder;
import drarivio.weaponmaster.setup.helper.ModUtils;
import drarivio.weaponmaster.setup.networking.Networking;
import drarivio.weaponmaster.setup.networking.client.BlacklistCPacket;
import drarivio.weaponmaster.setup.networking.client.PositionsCPacket;
import drarivio.weaponmaster.setup.networking.client.RotationsCPacket;
import drarivio.weaponmaster.setup.networking.client.ScaleCPacket;
import drarivio.weaponmaster.setup.networking.client.SlotAttachmentCPacket;
import drarivio.weaponmaster.setup.networking.client.SlotMoverCPacket;
import drarivio.weaponmaster.setup.networking.client.ToggleCPacket;
import drarivio.weaponmaster.setup.networking.client.UniqueItemSettingsCPacket;
import drarivio.weaponmaster.setup.networking.client.WhitelistCPacket;
import drarivio.weaponmaster.setup.playerdata.IPlayerData;
import drarivio.weaponmaster.setup.playerdata.PlayerData;

public class GetServerConfigSettingsSPacket {

	/**
	 * Nothing is read or written, so the request is only a signal; the sender's identity comes
	 * from the context.
	 */
	public GetServerConfigSettingsSPacket(FriendlyByteBuf buf) {}
	
	public GetServerConfigSettingsSPacket() {}
	
	public void toBytes(FriendlyByteBuf buf) {}
	
	public void handle(CustomPayloadEvent.Context ctx) {
		
		ctx.enqueueWork(() -> {
			// server side
			ServerPlayer sender = ctx.getSender();
        	if (!sender.level().isClientSide()) {
        		PlayerData data = ((IPlayerData) sender).getPlayerData();
        		if (data != null) {
        			
        			if (ConfigHolder.COMMON.positions != null) {
        				// Numeric settings are copied index by index into the existing arrays, so
        				// each PlayerData array must be at least as long as its config array. The
        				// null checks skip any setting whose config array was never built.
        				for (int i = 0; i < ConfigHolder.COMMON.positions.length; i++) {
        					data.positions[i] = ConfigHolder.COMMON.positions[i].get();
                		}
        			}
        			
        			if (ConfigHolder.COMMON.rotations != null) {
        				for (int i = 0; i < ConfigHolder.COMMON.rotations.length; i++) {
        					data.rotations[i] = ConfigHolder.COMMON.rotations[i].get();
        				}
        			}
        			
        			if (ConfigHolder.COMMON.scale != null) {
        				for (int i = 0; i < ConfigHolder.COMMON.scale.length; i++) {
							data.scale[i] = ConfigHolder.COMMON.scale[i].get();
        				}
        			}
        			
        			if (ConfigHolder.COMMON.TOGGLE_SLOT_MODEL != null) {
                		for (int i = 0; i < ConfigHolder.COMMON.TOGGLE_SLOT_MODEL.length; i++) {
                			// Booleans become ints here, true as 1 and false as 0, the form
                			// ToggleCPacket turns back into booleans on the client.
                			data.toggleSlots[i] = ConfigHolder.COMMON.TOGGLE_SLOT_MODEL[i].get() ? 1 : 0;
                		}
        			}
                	
                	// String settings replace the player's value only when ModUtils.stringExist
                	// accepts the config value. Otherwise the player keeps what it had, and that
                	// old value is what gets sent.
                	if (ModUtils.stringExist(ConfigHolder.COMMON.slot_attachment.get())) {
                		data.slotAttachments = ConfigHolder.COMMON.slot_attachment.get();
        			}
                	
                	if (ModUtils.stringExist(ConfigHolder.COMMON.slotMover.get())) {
                		data.mover = ConfigHolder.COMMON.slotMover.get();
        			}
                	
                	if (ModUtils.stringExist(ConfigHolder.COMMON.blacklist.get())) {
                		data.blacklist = ConfigHolder.COMMON.blacklist.get();
        			}
                	
                	if (ModUtils.stringExist(ConfigHolder.COMMON.whitelist.get())) {
                		data.whitelist = ConfigHolder.COMMON.whitelist.get();
        			}
                	
                	if (ModUtils.stringExist(ConfigHolder.COMMON.uniqueItemDisplay.get())) {
                		data.uniqueItemDisplay = ConfigHolder.COMMON.uniqueItemDisplay.get();
        			}
                	
                	// All of PlayerData is filled before this loop, so every packet sent carries
                	// the finished values.
                	for (Player sp : ctx.getSender().level().players()) {
                		
                		// only players near the sender get the settings
                		if (sp.distanceToSqr(sender) < 4000) {
                			Networking.sendToClient(new PositionsCPacket(data.positions, true, sender.getUUID()), (ServerPlayer) sp);
                    		Networking.sendToClient(new RotationsCPacket(data.rotations, true, sender.getUUID()), (ServerPlayer) sp);
                    		Networking.sendToClient(new ScaleCPacket(data.scale, true, sender.getUUID()), (ServerPlayer) sp);
                    		Networking.sendToClient(new ToggleCPacket(data.toggleSlots, true, sender.getUUID()), (ServerPlayer) sp);
                    		Networking.sendToClient(new SlotAttachmentCPacket(data.slotAttachments, true, sender.getUUID()), (ServerPlayer) sp);
                			Networking.sendToClient(new SlotMoverCPacket(data.mover, true, sender.getUUID()), (ServerPlayer) sp);
                			Networking.sendToClient(new BlacklistCPacket(data.blacklist, true, sender.getUUID()), (ServerPlayer) sp);
                			Networking.sendToClient(new WhitelistCPacket(data.whitelist, true, sender.getUUID()), (ServerPlayer) sp);
                			Networking.sendToClient(new UniqueItemSettingsCPacket(data.uniqueItemDisplay, true, sender.getUUID()), (ServerPlayer) sp);
                		}
                		
                	}
                	
                }
        	}
        });
		
		ctx.setPacketHandled(true);
		
	}
	
}
