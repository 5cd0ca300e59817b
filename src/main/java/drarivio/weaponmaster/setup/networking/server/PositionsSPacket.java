/*
 * Takes a client's model position values and stores them on the sender's PlayerData on the server.
 * It then relays the stored array to every player in the sender's level as a PositionsCPacket with
 * the save flag false. The array travels as var-ints and is the only payload.
 */
package drarivio.weaponmaster.setup.networking.server;

import java.util.Arrays;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.player.Player;
import net.minecraftforge.event.network.CustomPayloadEvent;

import drarivio.weaponmaster.setup.configs.ConfigHolder;
import drarivio.weaponmaster.setup.networking.Networking;
import drarivio.weaponmaster.setup.networking.client.PositionsCPacket;
import drarivio.weaponmaster.setup.playerdata.IPlayerData;
import drarivio.weaponmaster.setup.playerdata.PlayerData;

public class PositionsSPacket {

	private int[] value;
	
	public PositionsSPacket(FriendlyByteBuf buf) {
		
		this.value = buf.readVarIntArray();
		
	}
	
	public PositionsSPacket(int[] value) {
		
		this.value = value;
		
	}
	
	public void toBytes(FriendlyByteBuf buf) {
		
		buf.writeVarIntArray(this.value);
		
	}
	
	public void handle(CustomPayloadEvent.Context ctx) {
				
		ctx.enqueueWork(() -> {
			// server side
			ServerPlayer sender = ctx.getSender();
        	if (!sender.level().isClientSide()) {
        		PlayerData data = ((IPlayerData) sender).getPlayerData();
        		if (data != null && this.value != null) {
        			
        			int[] positions = this.value;
        			// A short array is padded with zeros up to the config length. For example, 3
        			// values against 6 config entries become 6 values with the last three set to
        			// 0, so the override loop below cannot run past the end. Longer arrays are
        			// kept whole.
        			if (ConfigHolder.COMMON.positions != null && positions.length < ConfigHolder.COMMON.positions.length) {
        				positions = Arrays.copyOf(positions, ConfigHolder.COMMON.positions.length);
        			}
        			data.positions = positions;
        			
        			// the server's positions win when players may not change them
        			if (!ConfigHolder.COMMON.CAN_CHANGE_POS_AND_ROT.get() && ConfigHolder.COMMON.positions != null) {
        				// Every index up to the config length is replaced by the server's value,
        				// while any extra entries the client sent beyond it stay.
        				for (int i = 0; i < ConfigHolder.COMMON.positions.length; i++) {
        					data.positions[i] = ConfigHolder.COMMON.positions[i].get();
        				}
        			}
                	
                	for (Player sp : ctx.getSender().level().players()) {
                		
                		Networking.sendToClient(new PositionsCPacket(data.positions, false, sender.getUUID()), (ServerPlayer) sp);
                		
                	}
                	
                }
        	}
        });
		
		ctx.setPacketHandled(true);
		
	}
	
}
