/*
 * Receives a player's per-slot scale values from a client, stores them in that player's PlayerData
 * on the server thread, and rebroadcasts the stored array to every player in the same level as a
 * ScaleCPacket. When the common config forbids changing scale, the configured values overwrite
 * what the client sent before the broadcast, so all players see the enforced values.
 */
package drarivio.weaponmaster.setup.networking.server;

import java.util.Arrays;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.player.Player;
import net.minecraftforge.event.network.CustomPayloadEvent;

import drarivio.weaponmaster.setup.configs.ConfigHolder;
import drarivio.weaponmaster.setup.networking.Networking;
import drarivio.weaponmaster.setup.networking.client.ScaleCPacket;
import drarivio.weaponmaster.setup.playerdata.IPlayerData;
import drarivio.weaponmaster.setup.playerdata.PlayerData;

public class ScaleSPacket {

	private int[] value;

	public ScaleSPacket(FriendlyByteBuf buf) {
		value = buf.readVarIntArray();
	}

	public ScaleSPacket(int[] value) {
		this.value = value;
	}

	public void toBytes(FriendlyByteBuf buf) {
		buf.writeVarIntArray(value);
	}

	public void handle(final CustomPayloadEvent.Context ctx) {
		ctx.enqueueWork(() -> {
			ServerPlayer player = ctx.getSender();
			if(!player.level().isClientSide()) {
				PlayerData data = ((IPlayerData)player).getPlayerData();
				if(data != null && this.value != null) {
					int[] scale = this.value;
					// A short array is zero-padded up to the config length. For example, a client
					// sending [5, 7] against four config entries yields [5, 7, 0, 0], which keeps
					// the override loop below in bounds. Longer arrays are kept as they are.
					if(ConfigHolder.COMMON.scale != null && scale.length < ConfigHolder.COMMON.scale.length) {
						scale = Arrays.copyOf(scale, ConfigHolder.COMMON.scale.length);
					}
					data.scale = scale;
					
					if(!ConfigHolder.COMMON.CAN_CHANGE_SCALE.get() && ConfigHolder.COMMON.scale != null) {
						for(int i = 0; i < ConfigHolder.COMMON.scale.length; i++) {
							data.scale[i] = ConfigHolder.COMMON.scale[i].get();
						}
					}
					
					for(Player sp : ctx.getSender().level().players()) {
						Networking.sendToClient(new ScaleCPacket(data.scale, false, player.getUUID()), (ServerPlayer)sp);
					}
				}
			}
		});
		ctx.setPacketHandled(true);
	}
}
