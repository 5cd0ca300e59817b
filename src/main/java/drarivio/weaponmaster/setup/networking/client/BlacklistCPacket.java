/*
 * Applies a blacklist string for one player, found by UUID, on the client. The buffer constructor
 * and toBytes must use the same field order: string, boolean, UUID. handle queues playerChanged on
 * the main thread and runs it only on the client dist. playerChanged stores the string in the
 * matching player's PlayerData. When that player is the local one and the flag is set, it also
 * writes the string to the common config and to ClientOnlyForgeSetup.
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

public class BlacklistCPacket {
	
	private String value;    
	private boolean setconfig;
	private UUID uuid;
	
	public BlacklistCPacket(FriendlyByteBuf buf) {
	    value = buf.readUtf();
	    setconfig = buf.readBoolean();
	    uuid = buf.readUUID();
	}

	public BlacklistCPacket(String value, boolean setConfigForClient, UUID uuid) {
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
				if (data != null) {
					// A value that ModUtils.stringExist rejects is stored as the literal "empty"
					// instead.
					if (ModUtils.stringExist(value))
						data.blacklist = value;
					else
						data.blacklist = "empty";
					if (target == Minecraft.getInstance().player)
						if (setconfig)
							try {
								// Both assignments share one try, so if the config set throws, the
								// static copy keeps its old value.
								ConfigHolder.COMMON.blacklist.set(data.blacklist);
								ClientOnlyForgeSetup.blacklist = data.blacklist;
							} catch (Exception e) {
							}
					}
			}
		}
	}
		
}
