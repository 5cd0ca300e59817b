/*
 * Builds the mod's single Forge network channel, registers every packet type on it with an
 * encoder, a decoder and a main-thread handler, and offers a send helper for each direction.
 * registerMessages must run before sendToClient or sendToServer, because both use the INSTANCE it
 * assigns. Message IDs come from a shared counter, so each type's ID is fixed by its position in
 * registerMessages. ServerHelper sends the C-suffixed types to clients.
 */
package drarivio.weaponmaster.setup.networking;

import net.minecraft.client.Minecraft;
import net.minecraft.resources.Identifier;
import net.minecraft.server.level.ServerPlayer;
import net.minecraftforge.network.ChannelBuilder;
import net.minecraftforge.network.SimpleChannel;

import drarivio.weaponmaster.setup.networking.client.BlacklistCPacket;
import drarivio.weaponmaster.setup.networking.client.ItemStackCPacket;
import drarivio.weaponmaster.setup.networking.client.PositionsCPacket;
import drarivio.weaponmaster.setup.networking.client.RotationsCPacket;
import drarivio.weaponmaster.setup.networking.client.ScaleCPacket;
import drarivio.weaponmaster.setup.networking.client.SelectedSlotCPacket;
import drarivio.weaponmaster.setup.networking.client.SendHandshakeCPacket;
import drarivio.weaponmaster.setup.networking.client.SlotAttachmentCPacket;
import drarivio.weaponmaster.setup.networking.client.SlotMoverCPacket;
import drarivio.weaponmaster.setup.networking.client.ToggleCPacket;
import drarivio.weaponmaster.setup.networking.client.UniqueItemSettingsCPacket;
import drarivio.weaponmaster.setup.networking.client.WhitelistCPacket;
import drarivio.weaponmaster.setup.networking.server.BlacklistSPacket;
import drarivio.weaponmaster.setup.networking.server.GetServerConfigSettingsSPacket;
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

public class Networking {
    
    /**
     * Null until registerMessages assigns it, so any send before that throws a
     * NullPointerException.
     */
    private static SimpleChannel INSTANCE;
    /**
     * Next free message ID. It is static and never reset, so after the 24 registrations below it
     * stands at 24.
     */
    private static int ID = 0;
    
    /**
     * Post-increment returns the current value and then advances, giving 0 to the first caller, 1
     * to the next, and so on.
     */
    private static int nextID()
    {
        return ID++;
    }
    
    public static void registerMessages() 
    {
    	// Both version predicates return true for any status and version, so no protocol version
    	// is rejected; optional() then marks the channel optional.
    	INSTANCE = ChannelBuilder.named(Identifier.tryBuild("weaponmaster_ydm", "networking"))
                .serverAcceptedVersions((status, version) -> true)
                .clientAcceptedVersions((status, version) -> true)
                .optional()
                .simpleChannel();
    
    	// Gets ID 0. Each registration pairs toBytes for writing, the class's buffer-reading
    	// constructor for reading, and handle, which consumerMainThread runs on the main game
    	// thread rather than the network thread.
    	INSTANCE.messageBuilder(SendHandshakeCPacket.class, nextID())
                .encoder(SendHandshakeCPacket::toBytes)
                .decoder(SendHandshakeCPacket::new)
                .consumerMainThread(SendHandshakeCPacket::handle)
                .add();
        
        // Gets ID 1. Inserting, removing or reordering any registration shifts every later ID, so
        // both sides must run this same sequence to agree on which ID means which type.
        INSTANCE.messageBuilder(GetServerConfigSettingsSPacket.class, nextID())
                .encoder(GetServerConfigSettingsSPacket::toBytes)
                .decoder(GetServerConfigSettingsSPacket::new)
                .consumerMainThread(GetServerConfigSettingsSPacket::handle)
                .add();
        
        // IDs 2 and 3 go to the positions pair. From here on, each data kind registers its S type
        // first and then its C type, on consecutive IDs.
        INSTANCE.messageBuilder(PositionsSPacket.class, nextID())
                .encoder(PositionsSPacket::toBytes)
                .decoder(PositionsSPacket::new)
                .consumerMainThread(PositionsSPacket::handle)
                .add();
        
        INSTANCE.messageBuilder(PositionsCPacket.class, nextID())
                .encoder(PositionsCPacket::toBytes)
                .decoder(PositionsCPacket::new)
                .consumerMainThread(PositionsCPacket::handle)
                .add();
        
        // The rotations pair takes IDs 4 and 5.
        INSTANCE.messageBuilder(RotationsSPacket.class, nextID())
                .encoder(RotationsSPacket::toBytes)
                .decoder(RotationsSPacket::new)
                .consumerMainThread(RotationsSPacket::handle)
                .add();
        
        INSTANCE.messageBuilder(RotationsCPacket.class, nextID())
                .encoder(RotationsCPacket::toBytes)
                .decoder(RotationsCPacket::new)
                .consumerMainThread(RotationsCPacket::handle)
                .add();
        
        // The scale pair takes IDs 6 and 7.
        INSTANCE.messageBuilder(ScaleSPacket.class, nextID())
                .encoder(ScaleSPacket::toBytes)
                .decoder(ScaleSPacket::new)
                .consumerMainThread(ScaleSPacket::handle)
                .add();
        
        INSTANCE.messageBuilder(ScaleCPacket.class, nextID())
                .encoder(ScaleCPacket::toBytes)
                .decoder(ScaleCPacket::new)
                .consumerMainThread(ScaleCPacket::handle)
                .add();
        
        // The toggle pair takes IDs 8 and 9.
        INSTANCE.messageBuilder(ToggleSPacket.class, nextID())
                .encoder(ToggleSPacket::toBytes)
                .decoder(ToggleSPacket::new)
                .consumerMainThread(ToggleSPacket::handle)
                .add();
        
        INSTANCE.messageBuilder(ToggleCPacket.class, nextID())
                .encoder(ToggleCPacket::toBytes)
                .decoder(ToggleCPacket::new)
                .consumerMainThread(ToggleCPacket::handle)
                .add();
        
        // The item stack pair takes IDs 10 and 11; as ServerHelper's constructor call shows,
        // ItemStackCPacket carries a slot index alongside the stack.
        INSTANCE.messageBuilder(ItemStackSPacket.class, nextID())
                .encoder(ItemStackSPacket::toBytes)
                .decoder(ItemStackSPacket::new)
                .consumerMainThread(ItemStackSPacket::handle)
                .add();
        
        INSTANCE.messageBuilder(ItemStackCPacket.class, nextID())
                .encoder(ItemStackCPacket::toBytes)
                .decoder(ItemStackCPacket::new)
                .consumerMainThread(ItemStackCPacket::handle)
                .add();
        
        // The selected slot pair takes IDs 12 and 13.
        INSTANCE.messageBuilder(SelectedSlotSPacket.class, nextID())
                .encoder(SelectedSlotSPacket::toBytes)
                .decoder(SelectedSlotSPacket::new)
                .consumerMainThread(SelectedSlotSPacket::handle)
                .add();
        
        INSTANCE.messageBuilder(SelectedSlotCPacket.class, nextID())
                .encoder(SelectedSlotCPacket::toBytes)
                .decoder(SelectedSlotCPacket::new)
                .consumerMainThread(SelectedSlotCPacket::handle)
                .add();
        
        // The slot attachment pair takes IDs 14 and 15.
        INSTANCE.messageBuilder(SlotAttachmentSPacket.class, nextID())
                .encoder(SlotAttachmentSPacket::toBytes)
                .decoder(SlotAttachmentSPacket::new)
                .consumerMainThread(SlotAttachmentSPacket::handle)
                .add();
        
        INSTANCE.messageBuilder(SlotAttachmentCPacket.class, nextID())
                .encoder(SlotAttachmentCPacket::toBytes)
                .decoder(SlotAttachmentCPacket::new)
                .consumerMainThread(SlotAttachmentCPacket::handle)
                .add();
        
        // The slot mover pair takes IDs 16 and 17.
        INSTANCE.messageBuilder(SlotMoverSPacket.class, nextID())
                .encoder(SlotMoverSPacket::toBytes)
                .decoder(SlotMoverSPacket::new)
                .consumerMainThread(SlotMoverSPacket::handle)
                .add();
        
        INSTANCE.messageBuilder(SlotMoverCPacket.class, nextID())
                .encoder(SlotMoverCPacket::toBytes)
                .decoder(SlotMoverCPacket::new)
                .consumerMainThread(SlotMoverCPacket::handle)
                .add();
        
        // The blacklist pair takes IDs 18 and 19.
        INSTANCE.messageBuilder(BlacklistSPacket.class, nextID())
                .encoder(BlacklistSPacket::toBytes)
                .decoder(BlacklistSPacket::new)
                .consumerMainThread(BlacklistSPacket::handle)
                .add();
        
        INSTANCE.messageBuilder(BlacklistCPacket.class, nextID())
                .encoder(BlacklistCPacket::toBytes)
                .decoder(BlacklistCPacket::new)
                .consumerMainThread(BlacklistCPacket::handle)
                .add();
        
        // The whitelist pair takes IDs 20 and 21.
        INSTANCE.messageBuilder(WhitelistSPacket.class, nextID())
                .encoder(WhitelistSPacket::toBytes)
                .decoder(WhitelistSPacket::new)
                .consumerMainThread(WhitelistSPacket::handle)
                .add();
        
        INSTANCE.messageBuilder(WhitelistCPacket.class, nextID())
                .encoder(WhitelistCPacket::toBytes)
                .decoder(WhitelistCPacket::new)
                .consumerMainThread(WhitelistCPacket::handle)
                .add();
        
        // The unique item settings pair takes IDs 22 and 23.
        INSTANCE.messageBuilder(UniqueItemSettingsSPacket.class, nextID())
                .encoder(UniqueItemSettingsSPacket::toBytes)
                .decoder(UniqueItemSettingsSPacket::new)
                .consumerMainThread(UniqueItemSettingsSPacket::handle)
                .add();
        
        // Last registration, with ID 23, which leaves the counter at 24; any new type added after
        // it would get 24.
        INSTANCE.messageBuilder(UniqueItemSettingsCPacket.class, nextID())
                .encoder(UniqueItemSettingsCPacket::toBytes)
                .decoder(UniqueItemSettingsCPacket::new)
                .consumerMainThread(UniqueItemSettingsCPacket::handle)
                .add();
    }
    
    /**
     * Sends through the given player's own connection, so only that one client receives it; the
     * packet must be one of the types registered above for the channel to encode it.
     */
    public static void sendToClient(Object packet, ServerPlayer player)
    {
        INSTANCE.send(packet, player.connection.getConnection());
    }
    
    /**
     * Uses the client-only Minecraft singleton, so this may only be called on the client, and it
     * needs an active connection to a server to send through.
     */
    public static void sendToServer(Object packet)
    {
        INSTANCE.send(packet, Minecraft.getInstance().getConnection().getConnection());
    }
}
