/*
 * Receives a blacklist string from a client, stores it on the sender's PlayerData on the server,
 * and relays the result to every player in the sender's level as a BlacklistCPacket. Only the
 * string crosses the wire; the sender is taken from the context. A rejected string becomes
 * "empty". When the common config forbids changes and holds its own blacklist, that config value
 * replaces whatever the client sent.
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
import drarivio.weaponmaster.setup.playerdata.IPlayerData;
import drarivio.weaponmaster.setup.playerdata.PlayerData;

public class BlacklistSPacket {

	private String value;
	
	public BlacklistSPacket(FriendlyByteBuf buf) {
		
		this.value = buf.readUtf();
		
	}
	
	public BlacklistSPacket(String value) {
		
		this.value = value;
		
	}
	
	public void toBytes(FriendlyByteBuf buf) {
		
		buf.writeUtf(this.value);
		
	}
	
	public void handle(CustomPayloadEvent.Context ctx) {
				
		ctx.enqueueWork(() -> {
			// server side
			ServerPlayer sender = ctx.getSender();
        	if (!sender.level().isClientSide()) {
        		PlayerData data = ((IPlayerData) sender).getPlayerData();
        		if (data != null) {
        			
        			if (ModUtils.stringExist(this.value)) {
        				data.blacklist = this.value;
        			}
        			else {
        				data.blacklist = "empty";
        			}
        			
        			// the server's blacklist wins when players may not change it
        			if (!ConfigHolder.COMMON.CAN_CHANGE_BLACKLIST.get() && ModUtils.stringExist(ConfigHolder.COMMON.blacklist.get())) {
                		data.blacklist = ConfigHolder.COMMON.blacklist.get();
        			}
        			
                	// The relay uses false for the save flag, so receiving clients update only
                	// their in-memory PlayerData and never their config, including the sender's
                	// own client.
                	for (Player sp : ctx.getSender().level().players()) {
                		
                		Networking.sendToClient(new BlacklistCPacket(data.blacklist, false, sender.getUUID()), (ServerPlayer) sp);
                		
                	}
                	
                }
        	}
        });
		
		ctx.setPacketHandled(true);
		
	}

}
