package drarivio.weaponmaster.setup.playerdata;

import java.util.Arrays;

import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;

import drarivio.weaponmaster.WeaponMasterMod;

/**
 * One player's display settings and displayed items, as the server stores them and as every client
 * keeps them for the players it draws. Positions and rotations hold three ints per display slot.
 */
public class PlayerData {
	public int[] positions = new int[WeaponMasterMod.maxDisplaySlotNum * 3];
	public int[] rotations = new int[WeaponMasterMod.maxDisplaySlotNum * 3];
	public int[] scale = new int[WeaponMasterMod.maxDisplaySlotNum];
	/**
	 * One more entry than the slot count, for the quiver at index 13. 1 means shown.
	 */
	public int[] toggleSlots = new int[WeaponMasterMod.maxDisplaySlotNum + 1];
	/**
	 * Hotbar 0 to 8, the offhand at 9 and the ammo at 10.
	 */
	public ItemStack[] inventory = new ItemStack[WeaponMasterMod.maxDisplaySlotNum];
	public int selectedSlot;
	/**
	 * These two start at the defaults, unlike the three strings below, which stay null.
	 */
	public String slotAttachments = WeaponMasterMod.defaultSlotAttachment;
	public String mover = WeaponMasterMod.defaultSlotMover;
	/**
	 * Null until the player sends them; their readers skip null.
	 */
	public String blacklist, whitelist, uniqueItemDisplay;

	public PlayerData() {
		// Every slot starts shown, and every item starts as ItemStack.EMPTY rather than null.
		Arrays.fill(toggleSlots, 1);
		Arrays.fill(inventory, ItemStack.EMPTY);
	}

	public void tick(Player player) {
		// Nothing reads a per-tick state of the player, so a tick keeps none.
	}
}
