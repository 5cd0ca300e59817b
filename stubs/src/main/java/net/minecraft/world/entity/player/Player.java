// Stand-in for Minecraft's net.minecraft.world.entity.player.Player: a player with inventory
package net.minecraft.world.entity.player;

import java.util.UUID;

import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.Avatar;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

/**
 * Equipment lives in the inventory: main hand = selected hotbar slot, armour = slots 36-39,
 * off hand = slot 40.
 */
public abstract class Player extends Avatar {
    private final String name;
    private final Inventory inventory = new Inventory();
    private final Abilities abilities = new Abilities();

    public Player(Level level, UUID uuid, String name) {
        super(EntityType.PLAYER, level);
        this.name = name;
        setUUID(uuid);
    }

    public Inventory getInventory() {
        return inventory;
    }

    public Abilities getAbilities() {
        return abilities;
    }

    @Override
    public Component getName() {
        return Component.literal(name);
    }

    @Override
    public ItemStack getItemBySlot(EquipmentSlot slot) {
        return slot == EquipmentSlot.MAINHAND ? inventory.getSelectedItem() : inventory.getItem(inventoryIndex(slot));
    }

    @Override
    public void setItemSlot(EquipmentSlot slot, ItemStack stack) {
        inventory.setItem(slot == EquipmentSlot.MAINHAND ? inventory.getSelectedSlot() : inventoryIndex(slot), stack);
    }

    private static int inventoryIndex(EquipmentSlot slot) {
        return switch (slot) {
            case FEET -> 36;
            case LEGS -> 37;
            case CHEST -> 38;
            case HEAD -> 39;
            case OFFHAND -> Inventory.SLOT_OFFHAND;
            case MAINHAND -> throw new IllegalArgumentException("main hand has no fixed slot");
        };
    }

    /**
     * Only calls Entity's empty tick, unlike Minecraft's Player tick, which updates timers, food
     * and more.
     */
    @Override
    public void tick() {
        super.tick();
    }

    @Override
    public String toString() {
        return getClass().getSimpleName() + "['" + name + "']";
    }
}
