/*
 * Sends one display-inventory slot of a player to the client, where playerChanged puts the stack
 * into that player's PlayerData inventory at the given index. handle queues the work on the main
 * thread and runs it only on the client dist.
 */
package drarivio.weaponmaster.setup.networking.client;

import java.util.UUID;

import net.minecraft.client.Minecraft;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.api.distmarker.OnlyIn;
import net.minecraftforge.event.network.CustomPayloadEvent;
import net.minecraftforge.fml.DistExecutor;

import drarivio.weaponmaster.setup.playerdata.IPlayerData;
import drarivio.weaponmaster.setup.playerdata.PlayerData;

public class ItemStackCPacket {
	
	private ItemStack value;    
	private int itemID; 
	private int slot;
	private UUID uuid;

	public ItemStackCPacket(FriendlyByteBuf buf) {
	    itemID = buf.readInt();
	    // Only the numeric item id crosses the wire, so the rebuilt stack is one item of that
	    // type, with no count or other data from the sender.
	    value = new ItemStack(Item.byId(itemID));
	    slot = buf.readInt();
	    uuid = buf.readUUID();
	}

	public ItemStackCPacket(ItemStack stack, int slotnum, UUID uuid) {
		// A null stack fails the instanceof test and is sent as id 0.
		if(stack instanceof ItemStack)
			this.itemID = Item.getId(stack.getItem());
		else
			this.itemID = 0;
		this.value = stack;
		this.slot = slotnum;
		this.uuid = uuid;
	}

	public void toBytes(FriendlyByteBuf buf) {
	    buf.writeInt(this.itemID);
	    buf.writeInt(this.slot);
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
					if (value != null)
						data.inventory[slot] = value;
			}
		}			
	}
		
}
