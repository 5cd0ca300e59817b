/*
 * Applies a player's per-slot scale array on the client; the array arrives with a flag and the
 * player's UUID. handle queues playerChanged on the main thread for the client dist only. The
 * matching player's PlayerData takes the array. When that player is the local one and the flag is
 * set, each entry also goes into the common config and the array becomes
 * ClientOnlyForgeSetup.scale.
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
import drarivio.weaponmaster.setup.playerdata.IPlayerData;
import drarivio.weaponmaster.setup.playerdata.PlayerData;

public class ScaleCPacket {
	
	private int[] value;    
	private boolean setconfig;
	private UUID uuid;
	
	public ScaleCPacket(FriendlyByteBuf buf) {
	    // This must read in the order toBytes writes: var-int array, boolean, UUID.
	    value = buf.readVarIntArray();
	    setconfig = buf.readBoolean();
	    uuid = buf.readUUID();
	}

	public ScaleCPacket(int[] value, boolean setConfigForClient, UUID uuid) {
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
        ctx.enqueueWork(() -> DistExecutor.unsafeRunWhenOn(Dist.CLIENT, () -> () -> playerChanged()));
        ctx.setPacketHandled(true);
	}
	
	@OnlyIn( Dist.CLIENT )
	public void playerChanged(){
		for(Player target:Minecraft.getInstance().level.players()){
			if (target.getUUID().equals(uuid)) {
				PlayerData data = ((IPlayerData)target).getPlayerData();
				if (data != null)
					if (value != null) {
						data.scale = value;
						if (target == Minecraft.getInstance().player)
							if (setconfig){
								for(int i = 0; i < data.scale.length; ++i)
									try {
										ConfigHolder.COMMON.scale[i].set(data.scale[i]);
									} catch (Exception e) {
									}
								// This assigns the same array object that PlayerData holds.
								ClientOnlyForgeSetup.scale = data.scale;
							}
					}
			}
		}
	}
		
}
