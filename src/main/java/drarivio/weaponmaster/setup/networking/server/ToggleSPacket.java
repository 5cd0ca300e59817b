/*
 * Receives per-slot toggle flags as ints from a client, stores them as toggleSlots in the sender's
 * PlayerData, and broadcasts the stored array in a ToggleCPacket to all players in the same level.
 * When CAN_HIDE_ITEMS is off, each entry covered by TOGGLE_SLOT_MODEL is overwritten from the
 * config before the broadcast.
 */
package drarivio.weaponmaster.setup.networking.server;

import java.util.Arrays;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.player.Player;
import net.minecraftforge.event.network.CustomPayloadEvent;

import drarivio.weaponmaster.setup.configs.ConfigHolder;
import drarivio.weaponmaster.setup.networking.Networking;
import drarivio.weaponmaster.setup.networking.client.ToggleCPacket;
import drarivio.weaponmaster.setup.playerdata.IPlayerData;
import drarivio.weaponmaster.setup.playerdata.PlayerData;

public class ToggleSPacket {

	private int[] value;

	public ToggleSPacket(FriendlyByteBuf buf) {
		value = buf.readVarIntArray();
	}

	public ToggleSPacket(int[] value) {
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
					int[] toggleSlots = this.value;
					// A short array is zero-padded to the config length. For example, [1] with
					// three config entries becomes [1, 0, 0], so the loop below never indexes past
					// the end. Longer arrays are kept as they are.
					if(ConfigHolder.COMMON.TOGGLE_SLOT_MODEL != null && toggleSlots.length < ConfigHolder.COMMON.TOGGLE_SLOT_MODEL.length) {
						toggleSlots = Arrays.copyOf(toggleSlots, ConfigHolder.COMMON.TOGGLE_SLOT_MODEL.length);
					}
					data.toggleSlots = toggleSlots;
					
					if(!ConfigHolder.COMMON.CAN_HIDE_ITEMS.get() && ConfigHolder.COMMON.TOGGLE_SLOT_MODEL != null) {
						for(int i = 0; i < ConfigHolder.COMMON.TOGGLE_SLOT_MODEL.length; i++) {
							// Config booleans are stored as 1 for true and 0 for false.
							data.toggleSlots[i] = ConfigHolder.COMMON.TOGGLE_SLOT_MODEL[i].get() ? 1 : 0;
						}
					}
					
					for(Player sp : ctx.getSender().level().players()) {
						Networking.sendToClient(new ToggleCPacket(data.toggleSlots, false, player.getUUID()), (ServerPlayer)sp);
					}
				}
			}
		});
		ctx.setPacketHandled(true);
	}
}
