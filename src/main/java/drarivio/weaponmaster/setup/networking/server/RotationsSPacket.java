/*
 * Does for rotations what PositionsSPacket does for positions. A client sends a var-int array, and
 * the server stores it on the sender's PlayerData. The server then relays it to all players in the
 * sender's level with the save flag false. The only payload is the array; the sender comes from
 * the context.
 */
package drarivio.weaponmaster.setup.networking.server;

import java.util.Arrays;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.player.Player;
import net.minecraftforge.event.network.CustomPayloadEvent;

import drarivio.weaponmaster.setup.configs.ConfigHolder;
import drarivio.weaponmaster.setup.networking.Networking;
import drarivio.weaponmaster.setup.networking.client.RotationsCPacket;
import drarivio.weaponmaster.setup.playerdata.IPlayerData;
import drarivio.weaponmaster.setup.playerdata.PlayerData;

public class RotationsSPacket {

	private int[] value;
	
	public RotationsSPacket(FriendlyByteBuf buf) {
		
		this.value = buf.readVarIntArray();
		
	}
	
	public RotationsSPacket(int[] value) {
		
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
        			
        			int[] rotations = this.value;
        			// Padding with Arrays.copyOf fills missing entries with 0. For example, 4
        			// rotations against a 6-entry config become 6, with indices 4 and 5 set to
        			// zero, which keeps the override loop below in bounds.
        			if (ConfigHolder.COMMON.rotations != null && rotations.length < ConfigHolder.COMMON.rotations.length) {
        				rotations = Arrays.copyOf(rotations, ConfigHolder.COMMON.rotations.length);
        			}
        			data.rotations = rotations;
        			
        			// the server's rotations win when players may not change them
        			if (!ConfigHolder.COMMON.CAN_CHANGE_POS_AND_ROT.get() && ConfigHolder.COMMON.rotations != null) {
        				for (int i = 0; i < ConfigHolder.COMMON.rotations.length; i++) {
        					data.rotations[i] = ConfigHolder.COMMON.rotations[i].get();
        				}
        			}
                	
                	// The relay goes out after any override, so clients always see the server's
                	// values when changes are locked.
                	for (Player sp : ctx.getSender().level().players()) {
                		
                		Networking.sendToClient(new RotationsCPacket(data.rotations, false, sender.getUUID()), (ServerPlayer) sp);
                		
                	}
                	
                }
        	}
        });
		
		ctx.setPacketHandled(true);
		
	}
	
}
