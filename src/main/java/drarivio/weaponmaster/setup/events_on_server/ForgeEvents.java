/*
 * Keeps a server-side PlayerData cache for each player and pushes changes to clients. On clone,
 * the data moves from the old entity to the new one. Respawn, dimension change and start of
 * tracking each send a full copy through ServerHelper, and login sends a handshake packet. Each
 * server tick, playerTick compares the selected slot, hotbar stacks 0 to 8, the offhand at index 9
 * and the projectile ammo at index 10 against the cache. For each difference, it updates the cache
 * and sends a packet to nearby players, so packets go out only on change.
 */
package drarivio.weaponmaster.setup.events_on_server;

import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.ProjectileWeaponItem;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.event.entity.player.PlayerEvent;
import net.minecraftforge.eventbus.api.listener.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

import drarivio.weaponmaster.setup.helper.ServerHelper;
import drarivio.weaponmaster.setup.networking.Networking;
import drarivio.weaponmaster.setup.networking.client.ItemStackCPacket;
import drarivio.weaponmaster.setup.networking.client.SelectedSlotCPacket;
import drarivio.weaponmaster.setup.networking.client.SendHandshakeCPacket;
import drarivio.weaponmaster.setup.playerdata.IPlayerData;
import drarivio.weaponmaster.setup.playerdata.PlayerData;

@Mod.EventBusSubscriber(modid = "weaponmaster_ydm", bus = Mod.EventBusSubscriber.Bus.FORGE)
public class ForgeEvents {
	@SubscribeEvent
	public static void onPlayerClone(PlayerEvent.Clone event) {
		// The original's capabilities are revived so its data can be read after death, then
		// invalidated once the data has been handed over.
		event.getOriginal().reviveCaps();
		((IPlayerData) event.getEntity()).setPlayerData(((IPlayerData) (event.getOriginal())).getPlayerData());
		event.getOriginal().invalidateCaps();
	}

	@SubscribeEvent
	public static void onPlayerRespawn(PlayerEvent.PlayerRespawnEvent event) {
		// Server side only; the ServerPlayer cast below depends on this check.
		if (!event.getEntity().level().isClientSide()) {
			ServerPlayer player = (ServerPlayer) event.getEntity();
			// Here the target and the recipient are the same entity, so the player gets their own
			// data back.
			Player target = event.getEntity();
			ServerHelper.sendAllDataToClient(target, player);
		}
	}

	@SubscribeEvent
	public static void onPlayerChangeDimension(PlayerEvent.PlayerChangedDimensionEvent event) {
		if (!event.getEntity().level().isClientSide()) {
			ServerPlayer player = (ServerPlayer) event.getEntity();
			Player target = event.getEntity();
			ServerHelper.sendAllDataToClient(target, player);
		}
	}

	@SubscribeEvent
	public static void onPlayerStartTracking(PlayerEvent.StartTracking event) {
		// Only tracked players carry PlayerData, so tracking any other entity is ignored.
		if (!(event.getTarget() instanceof Player)) {
			return;
		}

		if (!event.getEntity().level().isClientSide()) {
			// The tracking player receives the tracked player's data.
			ServerPlayer player = (ServerPlayer) event.getEntity();
			Player target = (Player) event.getTarget();
			ServerHelper.sendAllDataToClient(target, player);
		}
	}

	@SubscribeEvent
	public static void playerLoggedIn(PlayerEvent.PlayerLoggedInEvent event) {
		Player player = event.getEntity();
		if (player != null) {
			// The cast assumes the login event arrives with a server player.
			Networking.sendToClient(new SendHandshakeCPacket(player.getUUID()), (ServerPlayer) player);
		}
	}

	@SubscribeEvent
	public static void playerTick(TickEvent.PlayerTickEvent.Post event) {
		if (!event.player().level().isClientSide()) {
			Player player = event.player();
			if (player != null) {
				PlayerData data = ((IPlayerData) player).getPlayerData();
				if (data != null && player.getInventory() != null) {
					// Changes are only sent to players within range
					if (player.getInventory().getSelectedSlot() != data.selectedSlot) {
						data.selectedSlot = player.getInventory().getSelectedSlot();
						for (Player sp : player.level().players()) {
							// 4000 is a squared distance, so the range is about 63.2 blocks. The
							// moving player is included at distance 0.
							if (sp.distanceToSqr(player) < 4000) {
								Networking.sendToClient(
										new SelectedSlotCPacket(player.getInventory().getSelectedSlot(), player.getUUID()),
										(ServerPlayer) sp);
							}
						}
					}

					// Hotbar slots 0 to 8 map straight to data.inventory indices 0 to 8.
					for (int i = 0; i < 9; i++) {
						// isSameItemSameComponents ignores the stack count, so a change in count
						// alone sends no packet.
						if (player.getInventory().getItem(i) != null && !ItemStack.isSameItemSameComponents(player.getInventory().getItem(i),
								data.inventory[i])) {
							// A copy is cached because the live stack is later mutated in place;
							// caching it by reference would make every later comparison match.
							data.inventory[i] = player.getInventory().getItem(i).copy();
							for (Player sp : player.level().players()) {
								if (sp.distanceToSqr(player) < 4000) {
									Networking.sendToClient(new ItemStackCPacket(data.inventory[i], i, player.getUUID()),
											(ServerPlayer) sp);
								}
							}
						}
					}

					// Index 9 holds the offhand item
					if (player.getOffhandItem() != null && !ItemStack.isSameItemSameComponents(player.getOffhandItem(), data.inventory[9])) {
						data.inventory[9] = player.getOffhandItem().copy();
						for (Player sp : player.level().players()) {
							if (sp.distanceToSqr(player) < 4000) {
								Networking.sendToClient(new ItemStackCPacket(data.inventory[9], 9, player.getUUID()), (ServerPlayer) sp);
							}
						}
					}
					
					// Index 10 holds the ammo of a projectile weapon in the hotbar
					boolean hasProjectileWeaponItem = false;
					// Only the first hotbar projectile weapon decides the ammo, which is sent when
					// it differs from inventory[10].
					for (int i = 0; i < 9; i++) {
						if (data.inventory[i] != null && data.inventory[i].getItem() instanceof ProjectileWeaponItem) {
							hasProjectileWeaponItem = true;
							// The ammo is looked up for the cached weapon stack.
							ItemStack ammo = ServerHelper.getProjectile(player, data.inventory[i]);
							if(!ItemStack.isSameItemSameComponents(data.inventory[10], ammo)) {
								// The copy is cached, but the packet carries the looked-up stack
								// itself.
								data.inventory[10] = ammo.copy();
								for (Player sp : player.level().players()) {
									if (sp.distanceToSqr(player) < 4000) {
										Networking.sendToClient(new ItemStackCPacket(ammo, 10, player.getUUID()), (ServerPlayer) sp);
									}
								}
							}
							// Stops at the first projectile weapon, so a second one in the hotbar
							// never decides the ammo.
							break;
						}
					}
					// Clears the ammo slot once when no hotbar weapon remains; later ticks then
					// match EMPTY and send nothing.
					if(!hasProjectileWeaponItem && !ItemStack.isSameItemSameComponents(data.inventory[10], ItemStack.EMPTY)) {
						data.inventory[10] = ItemStack.EMPTY;
						for (Player sp : player.level().players()) {
							if (sp.distanceToSqr(player) < 4000) {
								Networking.sendToClient(new ItemStackCPacket(ItemStack.EMPTY, 10, player.getUUID()), (ServerPlayer) sp);
							}
						}
					}
				}
			}
		}
	}

}
