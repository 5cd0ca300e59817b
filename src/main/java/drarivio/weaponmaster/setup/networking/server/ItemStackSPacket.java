/*
 * Sends one item choice for a numbered slot from a client to the server. The server records it in
 * the sender's PlayerData inventory and rebroadcasts it to every player in the sender's level.
 * Only the item's registry id and the slot number are written, as two ints; the stack count and
 * other stack data are not sent.
 */
package drarivio.weaponmaster.setup.networking.server;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.event.network.CustomPayloadEvent;

import drarivio.weaponmaster.setup.networking.Networking;
import drarivio.weaponmaster.setup.networking.client.ItemStackCPacket;
import drarivio.weaponmaster.setup.playerdata.IPlayerData;
import drarivio.weaponmaster.setup.playerdata.PlayerData;

public class ItemStackSPacket {

	private ItemStack value;
	private int itemID;
	private int slot;
	
	public ItemStackSPacket(FriendlyByteBuf buf) {
		
		// only the item id is sent, the stack is rebuilt from it
		this.itemID = buf.readInt();
		// The decoded stack is always built fresh from the id with a count of one.
		this.value = new ItemStack(Item.byId(itemID));
		this.slot = buf.readInt();
		
	}
	
	public ItemStackSPacket(ItemStack stack, int slotnum) {
		
		// The instanceof test is false only for null, and a null stack is then sent as id 0.
		if (stack instanceof ItemStack) {
			this.itemID = Item.getId(stack.getItem());
		}
		else {
			this.itemID = 0;
		}
		
		this.value = stack;	
		slot = slotnum;
		
	}
	
	public void toBytes(FriendlyByteBuf buf) {
		
		buf.writeInt(this.itemID);
		buf.writeInt(slot);
		
	}
	
	public void handle(CustomPayloadEvent.Context ctx) {
				
		ctx.enqueueWork(() -> {
			// server side
			ServerPlayer sender = ctx.getSender();
        	if (!sender.level().isClientSide()) {
        		PlayerData data = ((IPlayerData) sender).getPlayerData();
        		// The slot must lie inside the inventory array, for example 0 to 8 for nine
        		// entries. Any other slot is dropped without storing or relaying anything.
        		if (data != null && this.value != null && data.inventory != null && slot >= 0 && slot < data.inventory.length) {
        			
        			data.inventory[slot] = this.value;
        			                	
                	for (Player sp : ctx.getSender().level().players()) {
                		
                		Networking.sendToClient(new ItemStackCPacket(this.value, slot, sender.getUUID()), (ServerPlayer) sp);
                		
                	}
                	
                }
        	}
        });
		
		ctx.setPacketHandled(true);
		
	}
	
}
