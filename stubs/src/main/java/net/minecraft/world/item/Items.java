// Stand-in for Minecraft's net.minecraft.world.item.Items: the registered items
package net.minecraft.world.item;

import java.util.function.Function;

import net.minecraft.core.component.DataComponents;
import net.minecraft.resources.Identifier;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.item.component.Weapon;
import net.minecraft.world.item.equipment.Equippable;

/**
 * Registers twenty items in declaration order, so their ids run from air at 0 upward in that
 * order; the game registers far more items than these.
 */
public final class Items {
    private Items() {
    }

    public static final Item AIR = register("air", Item::new);
    public static final Item STICK = register("stick", Item::new);
    public static final Item APPLE = register("apple", Item::new);
    /**
     * Swords and the axe get only a weapon component here; the game's weapons also carry
     * durability and attack data.
     */
    public static final Item IRON_SWORD = register("iron_sword", Item::new, weapon());
    public static final Item DIAMOND_SWORD = register("diamond_sword", Item::new, weapon());
    public static final Item DIAMOND_AXE = register("diamond_axe", Item::new, weapon());
    /**
     * Armor pieces get only the slot they are worn in here; the game's armor also carries
     * durability and protection attributes.
     */
    public static final Item DIAMOND_HELMET = register("diamond_helmet", Item::new, worn(EquipmentSlot.HEAD));
    public static final Item DIAMOND_CHESTPLATE = register("diamond_chestplate", Item::new, worn(EquipmentSlot.CHEST));
    public static final Item DIAMOND_LEGGINGS = register("diamond_leggings", Item::new, worn(EquipmentSlot.LEGS));
    public static final Item DIAMOND_BOOTS = register("diamond_boots", Item::new, worn(EquipmentSlot.FEET));
    public static final Item BOW = register("bow", BowItem::new);
    public static final Item ARROW = register("arrow", ArrowItem::new);
    public static final Item SPECTRAL_ARROW = register("spectral_arrow", SpectralArrowItem::new);
    public static final Item CROSSBOW = register("crossbow", CrossbowItem::new);
    public static final Item FIREWORK_ROCKET = register("firework_rocket", Item::new);
    public static final Item TRIDENT = register("trident", TridentItem::new);
    public static final Item MACE = register("mace", MaceItem::new);
    public static final Item SHIELD = register("shield", ShieldItem::new);
    public static final Item YELLOW_BANNER = register("yellow_banner", BannerItem::new);
    public static final Item TOTEM_OF_UNDYING = register("totem_of_undying", Item::new);

    /** Forces the registrations above (used by Item's registry look-ups). */
    static void init() {
    }

    /** "bow" or "minecraft:bow"; null when no such item is registered. */
    public static Item byName(String name) {
        Identifier id = name.indexOf(':') >= 0 ? Identifier.tryBuild(name.substring(0, name.indexOf(':')), name.substring(name.indexOf(':') + 1))
                : Identifier.tryBuild(Identifier.DEFAULT_NAMESPACE, name);
        return id == null ? null : Item.byName(id);
    }

    private static Item register(String name, Function<Item.Properties, Item> factory) {
        return register(name, factory, new Item.Properties());
    }

    private static Item register(String name, Function<Item.Properties, Item> factory, Item.Properties properties) {
        return Item.register(name, factory.apply(properties));
    }

    private static Item.Properties weapon() {
        return new Item.Properties().component(DataComponents.WEAPON, new Weapon(1));
    }

    private static Item.Properties worn(EquipmentSlot slot) {
        return new Item.Properties().component(DataComponents.EQUIPPABLE, new Equippable(slot));
    }
}
