/*
 * Pushes one player's whitelist string from server to client. The value, save flag and UUID travel
 * in that order in both toBytes and the buffer constructor. The client applies the string to the
 * player with that UUID. If that player is the local one and the flag is set, it also copies the
 * string into the common config and ClientOnlyForgeSetup.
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

public class WhitelistCPacket {

	private String value;
	private boolean setconfig;
	private UUID uuid;
	
	public WhitelistCPacket(FriendlyByteBuf buf) {
		
		this.value = buf.readUtf();
		this.setconfig = buf.readBoolean();
		this.uuid = buf.readUUID();
		
	}
	
	public WhitelistCPacket(String value, boolean setConfigForClient, UUID uuid) {
		
		this.value = value;
		this.setconfig = setConfigForClient;
		this.uuid = uuid;
		
	}
	
	public void toBytes(FriendlyByteBuf buf) {
		
		buf.writeUtf(this.value);	
		buf.writeBoolean(this.setconfig);
		buf.writeUUID(this.uuid);
		
	}
	
	/**
	 * Marks the packet handled at once. The queued work runs later on the main thread and only on
	 * a physical client, so a dedicated server does nothing with it.
	 */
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
        // Players not in the client's level, or with no PlayerData, are left alone and nothing is
        // stored for them.
        for (Player target : Minecraft.getInstance().level.players()) {
            if (target.getUUID().equals(uuid)) {
            	PlayerData data = ((IPlayerData) target).getPlayerData();
            	if (data != null) {
            		
            		if (ModUtils.stringExist(this.value)) {
            			data.whitelist = this.value;
            		}
            		else {
            			data.whitelist = "empty";
            		}
            		
                	if (target == Minecraft.getInstance().player && this.setconfig) {
                		try {
                			ConfigHolder.COMMON.whitelist.set(data.whitelist);
                			ClientOnlyForgeSetup.whitelist = data.whitelist;
                		}
                		catch(Exception e) {}
        			}
                	
                }
            }
        }
    }

}
