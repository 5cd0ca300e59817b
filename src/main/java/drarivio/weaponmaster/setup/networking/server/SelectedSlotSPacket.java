/*
 * Carries the client's chosen slot number as a plain int, records it as selectedSlot in the
 * sender's PlayerData on the server thread, and relays it with the sender's UUID to every player
 * in the sender's level.
 */
package drarivio.weaponmaster.setup.networking.server;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.player.Player;
import net.minecraftforge.event.network.CustomPayloadEvent;

import drarivio.weaponmaster.setup.networking.Networking;
import drarivio.weaponmaster.setup.networking.client.SelectedSlotCPacket;
import drarivio.weaponmaster.setup.playerdata.IPlayerData;
import drarivio.weaponmaster.setup.playerdata.PlayerData;

public class SelectedSlotSPacket {

	private int value;

	public SelectedSlotSPacket(FriendlyByteBuf buf) {
		value = buf.readInt();
	}

	public SelectedSlotSPacket(int slotnum) {
		this.value = slotnum;
	}

	public void toBytes(FriendlyByteBuf buf) {
		buf.writeInt(value);
	}

	public void handle(final CustomPayloadEvent.Context ctx) {
		ctx.enqueueWork(() -> {
			ServerPlayer player = ctx.getSender();
			if(!player.level().isClientSide()) {
				PlayerData data = ((IPlayerData)player).getPlayerData();
				if(data != null) {
					// The value is stored as received, with no range check against any slot count
					// or config.
					data.selectedSlot = this.value;
					
					for(Player sp : ctx.getSender().level().players()) {
						Networking.sendToClient(new SelectedSlotCPacket(value, player.getUUID()), (ServerPlayer)sp);
					}
				}
			}
		});
		// The packet is marked handled at once, while the queued work runs later on the main
		// thread.
		ctx.setPacketHandled(true);
	}
}
