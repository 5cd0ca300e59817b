/*
 * Tells the client which slot a player has selected. The int and the player's UUID are read back
 * in the order toBytes writes them, and handle queues playerChanged on the main thread for the
 * client dist. playerChanged scans the loaded players and stores the int in the matching player's
 * PlayerData selectedSlot. An unknown UUID or missing PlayerData changes nothing.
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

import drarivio.weaponmaster.setup.playerdata.IPlayerData;
import drarivio.weaponmaster.setup.playerdata.PlayerData;

public class SelectedSlotCPacket {
	
	private int value;   
	private UUID uuid;
	
	public SelectedSlotCPacket(FriendlyByteBuf buf) {
	    value = buf.readInt();
	    uuid = buf.readUUID();
	}

	public SelectedSlotCPacket(int slotnum, UUID uuid) {
		this.value = slotnum; 
		this.uuid = uuid;
	}

	public void toBytes(FriendlyByteBuf buf) {
	    buf.writeInt(this.value);
	    buf.writeUUID(this.uuid);
	}
	
	public void handle(CustomPayloadEvent.Context ctx) {
        ctx.enqueueWork(() -> DistExecutor.unsafeRunWhenOn(Dist.CLIENT, () -> () -> playerChanged()));
        ctx.setPacketHandled(true);
	}
	
	@OnlyIn( Dist.CLIENT )
	public void playerChanged(){
		for(Player target:Minecraft.getInstance().level.players()){
			if (target.getUUID().equals(uuid)) {
				PlayerData data = ((IPlayerData)target).getPlayerData();
				if (data != null) {
					data.selectedSlot = value;
				}
			}
		}
	}
		
}
