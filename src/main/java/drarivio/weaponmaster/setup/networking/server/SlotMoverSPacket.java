/*
 * Stores a client's slot mover string as mover in the sender's PlayerData, then relays the
 * resulting value, tagged with the sender's UUID, to every player in the sender's level, all
 * inside work queued on the server thread.
 */
package drarivio.weaponmaster.setup.networking.server;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.player.Player;
import net.minecraftforge.event.network.CustomPayloadEvent;

import drarivio.weaponmaster.setup.configs.ConfigHolder;
import drarivio.weaponmaster.setup.helper.ModUtils;
import drarivio.weaponmaster.setup.networking.Networking;
import drarivio.weaponmaster.setup.networking.client.SlotMoverCPacket;
import drarivio.weaponmaster.setup.playerdata.IPlayerData;
import drarivio.weaponmaster.setup.playerdata.PlayerData;

public class SlotMoverSPacket {

	private String value;

	public SlotMoverSPacket(FriendlyByteBuf buf) {
		value = buf.readUtf();
	}

	public SlotMoverSPacket(String value) {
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
				// A string that stringExist rejects leaves mover unchanged and sends nothing.
				if(data != null && ModUtils.stringExist(this.value)) {
					data.mover = this.value;

					// With CAN_CHANGE_MOVERS off, a valid configured slotMover wins over the
					// client's choice, so players cannot set their own mover.
					if(!ConfigHolder.COMMON.CAN_CHANGE_MOVERS.get() && ModUtils.stringExist(ConfigHolder.COMMON.slotMover.get())) {
						data.mover = ConfigHolder.COMMON.slotMover.get();
					}

					for(Player sp : ctx.getSender().level().players()) {
						Networking.sendToClient(new SlotMoverCPacket(data.mover, false, player.getUUID()), (ServerPlayer)sp);
					}
				}
			}
		});
		ctx.setPacketHandled(true);
	}
}
