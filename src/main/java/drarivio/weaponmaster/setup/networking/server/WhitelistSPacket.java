/*
 * Takes a whitelist string from a client, stores it in the sender's PlayerData on the server
 * thread, and sends the resulting whitelist with the sender's UUID to every player in the sender's
 * level.
 */
package drarivio.weaponmaster.setup.networking.server;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.player.Player;
import net.minecraftforge.event.network.CustomPayloadEvent;

import drarivio.weaponmaster.setup.configs.ConfigHolder;
import drarivio.weaponmaster.setup.helper.ModUtils;
import drarivio.weaponmaster.setup.networking.Networking;
import drarivio.weaponmaster.setup.networking.client.WhitelistCPacket;
import drarivio.weaponmaster.setup.playerdata.IPlayerData;
import drarivio.weaponmaster.setup.playerdata.PlayerData;

public class WhitelistSPacket {

	private String value;

	public WhitelistSPacket(FriendlyByteBuf buf) {
		value = buf.readUtf();
	}

	public WhitelistSPacket(String value) {
		this.value = value;
	}

	public void toBytes(FriendlyByteBuf buf) {
		buf.writeUtf(value);
	}

	public void handle(final CustomPayloadEvent.Context ctx) {
		ctx.enqueueWork(() -> {
			ServerPlayer player = ctx.getSender();
			if(!player.level().isClientSide()) {
				PlayerData data = ((IPlayerData)player).getPlayerData();
				if(data != null) {
					// An input rejected by stringExist becomes the literal "empty" instead of
					// aborting, so a broadcast happens whenever PlayerData exists.
					if(ModUtils.stringExist(this.value)) {
						data.whitelist = this.value;
					}
					else {
						data.whitelist = "empty";
					}

					// When CAN_CHANGE_WHITELIST is off, a configured whitelist that passes
					// stringExist overrides both the client's value and the fallback.
					if(!ConfigHolder.COMMON.CAN_CHANGE_WHITELIST.get() && ModUtils.stringExist(ConfigHolder.COMMON.whitelist.get())) {
						data.whitelist = ConfigHolder.COMMON.whitelist.get();
					}

					for(Player sp : ctx.getSender().level().players()) {
						Networking.sendToClient(new WhitelistCPacket(data.whitelist, false, player.getUUID()), (ServerPlayer)sp);
					}
				}
			}
		});
		ctx.setPacketHandled(true);
	}

}
