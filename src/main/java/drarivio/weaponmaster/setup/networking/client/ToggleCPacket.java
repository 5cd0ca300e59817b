/*
 * Sends one player's slot model toggles, an int array, from server to client. The fields go over
 * the wire as a var-int array, a flag and a UUID, and are read back in that order. On the client,
 * playerChanged finds the player with that UUID and replaces its toggleSlots array. When that
 * player is the local one and the flag is set, it also mirrors each entry into the
 * TOGGLE_SLOT_MODEL config booleans.
 */
package drarivio.weaponmaster.setup.networking.client;

import java.util.UUID;

import net.minecraft.client.Minecraft;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.world.entity.player.Player;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.api.distmarker.OnlyIn;
import net.minecraftforge.event.network.CustomPayloadEvent;
import net.minecraftforge.fml.DistExecutor;

import drarivio.weaponmaster.setup.configs.ConfigHolder;
import drarivio.weaponmaster.setup.playerdata.IPlayerData;
import drarivio.weaponmaster.setup.playerdata.PlayerData;

public class ToggleCPacket {

	private int[] value;
	private boolean setconfig;
	private UUID uuid;
	
	public ToggleCPacket(FriendlyByteBuf buf) {
		
		this.value = buf.readVarIntArray();
		this.setconfig = buf.readBoolean();
		this.uuid = buf.readUUID();
		
	}
	
	public ToggleCPacket(int[] value, boolean setConfigForClient, UUID uuid) {
		
		this.value = value;
		this.setconfig = setConfigForClient;
		this.uuid = uuid;
		
	}
	
	public void toBytes(FriendlyByteBuf buf) {
		
		buf.writeVarIntArray(this.value);	
		buf.writeBoolean(this.setconfig);
		buf.writeUUID(this.uuid);
		
	}
	
	public void handle(CustomPayloadEvent.Context ctx) {
		
		ctx.enqueueWork(() -> {
			// client side 
        	DistExecutor.unsafeRunWhenOn(Dist.CLIENT, () -> () -> { 
        		playerChanged();
        	});
        });
		
		ctx.setPacketHandled(true);
		
	}
	
	@OnlyIn(Dist.CLIENT)
    public void playerChanged() {
        for (Player target : Minecraft.getInstance().level.players()) {
            if (target.getUUID().equals(uuid)) {
            	PlayerData data = ((IPlayerData) target).getPlayerData();
            	if (data != null && this.value != null) {
            		
            		data.toggleSlots = this.value;
                	
                	if (target == Minecraft.getInstance().player && this.setconfig) {
                		
                		// 1 means the slot model is shown
                		for (int i = 0; i < data.toggleSlots.length; i++) {
                			// Each entry is written under its own try, so an index with no
                			// matching config entry (for example index 5 when the config holds 5
                			// entries) throws and is skipped while the rest still save. An array
                			// {1,0,2} becomes true, false, false.
                			try {
                				ConfigHolder.COMMON.TOGGLE_SLOT_MODEL[i].set(data.toggleSlots[i] == 1);
                			}
                			catch (Exception e) {}
                		}
                		
                	}
                	
                }
                
            }
        }
    }

}
