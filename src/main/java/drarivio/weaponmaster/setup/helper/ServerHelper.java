/*
 * Server-side helpers that find the ammunition a projectile weapon would use, and that push one
 * player's stored display data to a chosen player's client. getProjectile tries held items first,
 * then the inventory, then a creative fallback, and routes each result through Forge's projectile
 * hook. sendAllDataToClient reads the target's PlayerData and sends one Networking packet per
 * populated field. Each packet carries the target's UUID.
 */
package drarivio.weaponmaster.setup.helper;

import java.util.function.Predicate;

import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.ProjectileWeaponItem;
import net.minecraftforge.common.ForgeHooks;

import drarivio.weaponmaster.WeaponMasterMod;
import drarivio.weaponmaster.setup.networking.Networking;
import drarivio.weaponmaster.setup.networking.client.BlacklistCPacket;
import drarivio.weaponmaster.setup.networking.client.ItemStackCPacket;
import drarivio.weaponmaster.setup.networking.client.PositionsCPacket;
import drarivio.weaponmaster.setup.networking.client.RotationsCPacket;
import drarivio.weaponmaster.setup.networking.client.ScaleCPacket;
import drarivio.weaponmaster.setup.networking.client.SelectedSlotCPacket;
import drarivio.weaponmaster.setup.networking.client.SlotAttachmentCPacket;
import drarivio.weaponmaster.setup.networking.client.SlotMoverCPacket;
import drarivio.weaponmaster.setup.networking.client.ToggleCPacket;
import drarivio.weaponmaster.setup.networking.client.UniqueItemSettingsCPacket;
import drarivio.weaponmaster.setup.networking.client.WhitelistCPacket;
import drarivio.weaponmaster.setup.playerdata.IPlayerData;
import drarivio.weaponmaster.setup.playerdata.PlayerData;

public class ServerHelper {
    
    /**
     * Returns ItemStack.EMPTY for any item that is not a ProjectileWeaponItem; otherwise it
     * returns the first match in the order below, as adjusted by the Forge hook.
     */
    public static ItemStack getProjectile(Player player, ItemStack weaponStack)
    {
        if (!(weaponStack.getItem() instanceof ProjectileWeaponItem))
        {
            return ItemStack.EMPTY;
        }
        else
        {
            Predicate<ItemStack> predicate = ((ProjectileWeaponItem)weaponStack.getItem()).getSupportedHeldProjectiles();
            // Held items are tried first, using the weapon's held-projectile predicate.
            ItemStack heldProjectile = ProjectileWeaponItem.getHeldProjectile(player, predicate);
            if (!heldProjectile.isEmpty())
            {
                return ForgeHooks.getProjectile(player, weaponStack, heldProjectile);
            }
            else
            {
                // Only when nothing suitable is held does the search switch to the all-projectiles
                // predicate and scan the inventory.
                predicate = ((ProjectileWeaponItem)weaponStack.getItem()).getAllSupportedProjectiles();

                // Slots are scanned from index 0 upward, and the first match returns at once, so
                // the lowest matching slot wins.
                for (int i = 0; i < player.getInventory().getContainerSize(); ++i)
                {
                    ItemStack slotStack = player.getInventory().getItem(i);
                    if (predicate.test(slotStack))
                    {
                        return ForgeHooks.getProjectile(player, weaponStack, slotStack);
                    }
                }

                // With no ammunition anywhere, a player with instabuild gets a new arrow stack and
                // everyone else gets an empty stack; either one still passes through the Forge
                // hook.
                return ForgeHooks.getProjectile(player, weaponStack, player.getAbilities().instabuild ? new ItemStack(Items.ARROW) : ItemStack.EMPTY);
            }
        }
    }
    
    /**
     * Sends target's state to player's connection; every packet names target by UUID, so the two
     * may be different players.
     */
    public static void sendAllDataToClient(Player target, ServerPlayer player)
    {
        // The cast requires target to implement IPlayerData, and a null PlayerData means nothing
        // is sent at all.
        PlayerData data = ((IPlayerData)target).getPlayerData();
        if(data != null)
        {
            if(data.positions != null)
            {
                // Each optional field gets its own packet, and null fields are skipped rather than
                // sent.
                Networking.sendToClient(new PositionsCPacket(data.positions, false, target.getUUID()), player);
            }
            if(data.rotations != null)
            {
                Networking.sendToClient(new RotationsCPacket(data.rotations, false, target.getUUID()), player);
            }
            if(data.scale != null)
            {
                Networking.sendToClient(new ScaleCPacket(data.scale, false, target.getUUID()), player);
            }
            if(data.toggleSlots != null)
            {
                Networking.sendToClient(new ToggleCPacket(data.toggleSlots, false, target.getUUID()), player);
            }
            // Assumes data.inventory has at least maxDisplaySlotNum entries; each non-null slot
            // goes out as a separate packet carrying its index i.
            for(int i = 0; i < WeaponMasterMod.maxDisplaySlotNum; i++)
            {
                if(data.inventory[i] != null)
                {
                    Networking.sendToClient(new ItemStackCPacket(data.inventory[i], i, target.getUUID()), player);
                }
            }
            // The selected slot is sent unconditionally, with no null check, unlike the fields
            // around it.
            Networking.sendToClient(new SelectedSlotCPacket(data.selectedSlot, target.getUUID()), player);
            if(data.slotAttachments != null)
            {
                Networking.sendToClient(new SlotAttachmentCPacket(data.slotAttachments, false, target.getUUID()), player);
            }
            if(data.mover != null)
            {
                Networking.sendToClient(new SlotMoverCPacket(data.mover, false, target.getUUID()), player);
            }
            if(data.blacklist != null)
            {
                Networking.sendToClient(new BlacklistCPacket(data.blacklist, false, target.getUUID()), player);
            }
            if(data.whitelist != null)
            {
                Networking.sendToClient(new WhitelistCPacket(data.whitelist, false, target.getUUID()), player);
            }
            if(data.uniqueItemDisplay != null)
            {
                Networking.sendToClient(new UniqueItemSettingsCPacket(data.uniqueItemDisplay, false, target.getUUID()), player);
            }
        }
    }
}
