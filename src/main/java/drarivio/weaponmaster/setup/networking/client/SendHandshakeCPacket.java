/*
 * Answers a handshake on the client by sending the named player's settings and display items back
 * to the server. handle queues playerChanged on the main thread for the client dist only.
 * playerChanged finds the player with the packet's UUID and marks the mod as multiplayer. It then
 * snapshots per-slot values from the common config plus the player's items, and sends one server
 * packet per setting and one ItemStackSPacket per slot. Nothing is sent if no loaded player
 * matches the UUID.
 */
package drarivio.weaponmaster.setup.networking.client;

import java.util.UUID;

import net.minecraft.client.Minecraft;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.ProjectileWeaponItem;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.api.distmarker.OnlyIn;
import net.minecraftforge.event.network.CustomPayloadEvent;
import net.minecraftforge.fml.DistExecutor;

import drarivio.weaponmaster.WeaponMasterMod;
import drarivio.weaponmaster.setup.configs.ConfigHolder;
import drarivio.weaponmaster.setup.helper.ServerHelper;
import drarivio.weaponmaster.setup.networking.Networking;
import drarivio.weaponmaster.setup.networking.server.BlacklistSPacket;
import drarivio.weaponmaster.setup.networking.server.ItemStackSPacket;
import drarivio.weaponmaster.setup.networking.server.PositionsSPacket;
import drarivio.weaponmaster.setup.networking.server.RotationsSPacket;
import drarivio.weaponmaster.setup.networking.server.ScaleSPacket;
import drarivio.weaponmaster.setup.networking.server.SelectedSlotSPacket;
import drarivio.weaponmaster.setup.networking.server.SlotAttachmentSPacket;
import drarivio.weaponmaster.setup.networking.server.SlotMoverSPacket;
import drarivio.weaponmaster.setup.networking.server.ToggleSPacket;
import drarivio.weaponmaster.setup.networking.server.UniqueItemSettingsSPacket;
import drarivio.weaponmaster.setup.networking.server.WhitelistSPacket;

public class SendHandshakeCPacket {
	
	private UUID uuid;
	
	public SendHandshakeCPacket(FriendlyByteBuf buf) {
	    uuid = buf.readUUID();
	}

	public SendHandshakeCPacket(UUID uuid) {
		this.uuid = uuid;
	}

	public void toBytes(FriendlyByteBuf buf) {
	    buf.writeUUID(this.uuid);
	}
	
	public void handle(CustomPayloadEvent.Context ctx) {
        ctx.enqueueWork(() -> DistExecutor.unsafeRunWhenOn(Dist.CLIENT, () -> () -> playerChanged()));
        ctx.setPacketHandled(true);
	}
	
	@OnlyIn( Dist.CLIENT )
	public void playerChanged(){
		for(Player sp:Minecraft.getInstance().level.players()){
			if (sp.getUUID().equals(uuid)) {
					
					WeaponMasterMod.isMultiplayer = true;
					
					// Positions and rotations use three ints per slot, so with 13 slots each array
					// holds 39.
					int[] positionsTemp = new int[WeaponMasterMod.maxDisplaySlotNum*3];
					int[] rotationsTemp = new int[WeaponMasterMod.maxDisplaySlotNum*3];
					int[] scaleTemp = new int[WeaponMasterMod.maxDisplaySlotNum];
					// The toggle array has one entry more than the slot count; the last entry is
					// filled after the loop.
					int[] toggleSlotsTemp = new int[WeaponMasterMod.maxDisplaySlotNum+1];
					
					ItemStack[] inventory = new ItemStack[WeaponMasterMod.maxDisplaySlotNum];
					
					// Each pass copies the three position ints and the three rotation ints of slot
					// i, at indices i*3 to i*3+2, plus its scale; for slot 2 that is indices 6, 7
					// and 8.
					for(int i = 0; i < WeaponMasterMod.maxDisplaySlotNum; ++i) {
						toggleSlotsTemp[i] = ConfigHolder.COMMON.TOGGLE_SLOT_MODEL[i].get() ? 1 :0;
						positionsTemp[i*3] = ConfigHolder.COMMON.positions[i*3].get();
						positionsTemp[(i*3)+1] = ConfigHolder.COMMON.positions[(i*3)+1].get();
						positionsTemp[(i*3)+2] = ConfigHolder.COMMON.positions[(i*3)+2].get();
						rotationsTemp[i*3] = ConfigHolder.COMMON.rotations[i*3].get();
						rotationsTemp[(i*3)+1] = ConfigHolder.COMMON.rotations[(i*3)+1].get();
						rotationsTemp[(i*3)+2] = ConfigHolder.COMMON.rotations[(i*3)+2].get();
						scaleTemp[i] = ConfigHolder.COMMON.scale[i].get();
						
						// Slot 9 takes the offhand item, and a null result is replaced by an empty
						// air stack.
						if(i == 9)
							inventory[i] = sp.getOffhandItem()==null ? new ItemStack(Items.AIR) : sp.getOffhandItem();
						else {
							boolean ammo = false;
							if(i == 10) {
								// ammo slot: projectile of the first ranged weapon in the hotbar
								ammo = true;
								inventory[i] = new ItemStack(Items.AIR);
								// This scan reads inventory[0] to inventory[8], which earlier
								// passes of the outer loop have already filled, so slot 10 must
								// come after them; with no ranged weapon there, the slot stays
								// air.
								for(int j = 0; j < 9; ++j)
									if(inventory[j] != null && inventory[j].getItem() instanceof ProjectileWeaponItem) {
										inventory[i] = ServerHelper.getProjectile(sp, inventory[j]);
										break;
									}
							}
							if(!ammo)
								inventory[i] = sp.getInventory().getItem(i)==null ? new ItemStack(Items.AIR) : sp.getInventory().getItem(i);
						}
					}
					//toggle slots config sync
					toggleSlotsTemp[WeaponMasterMod.maxDisplaySlotNum] = ConfigHolder.COMMON.TOGGLE_SLOT_MODEL[WeaponMasterMod.maxDisplaySlotNum].get() ? 1 :0;
					
					int selectedSlot = sp.getInventory().getSelectedSlot();
					String slotAttachment = ConfigHolder.COMMON.slot_attachment.get();
					String slotMover = ConfigHolder.COMMON.slotMover.get();
					String blacklist = ConfigHolder.COMMON.blacklist.get();
					String whitelist = ConfigHolder.COMMON.whitelist.get();
					String uniqueItemSettings = ConfigHolder.COMMON.uniqueItemDisplay.get();
					
					if(WeaponMasterMod.isMultiplayer) { //check if multiplayer
						// The packets go out in this order: the three arrays, the toggles, the
						// items, then the selected slot and the string settings.
						Networking.sendToServer(new PositionsSPacket(positionsTemp));
						Networking.sendToServer(new RotationsSPacket(rotationsTemp));
						Networking.sendToServer(new ScaleSPacket(scaleTemp));
						Networking.sendToServer(new ToggleSPacket(toggleSlotsTemp));
						for(int i = 0; i < WeaponMasterMod.maxDisplaySlotNum; ++i) {
							// Each item packet carries its stack together with the slot index.
							Networking.sendToServer(new ItemStackSPacket(inventory[i], i));
						}
						Networking.sendToServer(new SelectedSlotSPacket(selectedSlot));
						Networking.sendToServer(new SlotAttachmentSPacket(slotAttachment));
						Networking.sendToServer(new SlotMoverSPacket(slotMover));
						Networking.sendToServer(new BlacklistSPacket(blacklist));
						Networking.sendToServer(new WhitelistSPacket(whitelist));
						Networking.sendToServer(new UniqueItemSettingsSPacket(uniqueItemSettings));
					}
			}
		}
	}
		
}
