/*
 * Applies a player's slot attachment string on the client; the string arrives with a flag and the
 * player's UUID. handle queues playerChanged on the main thread for the client dist only.
 * playerChanged stores the string in the matching player's PlayerData. When that player is the
 * local one and the flag is set, it also stores the string in the common config and in
 * ClientOnlyForgeSetup.slotAttachment.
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
import drarivio.weaponmaster.setup.events_on_client.ClientOnlyForgeSetup;
import drarivio.weaponmaster.setup.helper.ModUtils;
import drarivio.weaponmaster.setup.playerdata.IPlayerData;
import drarivio.weaponmaster.setup.playerdata.PlayerData;

public class SlotAttachmentCPacket {
	
	private String value;    
	private boolean setconfig;
	private UUID uuid;
	
	public SlotAttachmentCPacket(FriendlyByteBuf buf) {
	    // Fields are read in the order toBytes writes them: string, boolean, UUID.
	    value = buf.readUtf();
	    setconfig = buf.readBoolean();
	    uuid = buf.readUUID();
	}

	public SlotAttachmentCPacket(String value, boolean setConfigForClient, UUID uuid) {
		this.value = value;
		this.setconfig = setConfigForClient;
		this.uuid = uuid;
	}

	public void toBytes(FriendlyByteBuf buf) {
	    buf.writeUtf(this.value);
	    buf.writeBoolean(this.setconfig);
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
				if (data != null)
					if (ModUtils.stringExist(value)) {
						data.slotAttachments = value;
						if (target == Minecraft.getInstance().player)
							if (setconfig)
								try {
									// Both lines share one try, so if the config set throws, the
									// static field is not updated.
									ConfigHolder.COMMON.slot_attachment.set(data.slotAttachments);
									ClientOnlyForgeSetup.slotAttachment = data.slotAttachments;
								} catch (Exception e) {
								}
					}
			}
		}
	}
		
}
