package drarivio.weaponmaster.setup.configs;

import net.minecraftforge.common.ForgeConfigSpec;

/**
 * Static mirror of the common config, filled by ConfigHelper.bakeCommon. Every field is null
 * before that call.
 */
public final class WeaponsMasterMultiModConfig {
    //model
    public static ForgeConfigSpec.BooleanValue[] TOGGLE_SLOT_MODEL;
    public static ForgeConfigSpec.BooleanValue
            CAN_HIDE_ITEMS, CAN_CHANGE_POS_AND_ROT, CAN_CHANGE_ATTACHMENT,
            CAN_CHANGE_MOVERS, CAN_CHANGE_BLACKLIST, CAN_CHANGE_WHITELIST,
            CAN_CHANGE_UNIQUE_ITEM_SETTINGS, CAN_CHANGE_SCALE;

    /**
     * Three entries per slot, x, y, z from index slot*3, the same layout as in CommonConfig.
     */
    public static ForgeConfigSpec.IntValue[] positions, rotations;

    /**
     * Pairs each model slot with a player body part (e.g. shield to the body)
     */
    public static ForgeConfigSpec.ConfigValue<String> slot_attachment;

    /**
     * Which active slot and equipment should move the item models away
     */
    public static ForgeConfigSpec.ConfigValue<String> slotMover;
    /**
     * Blacklist and whitelist normally visible and invisible items by name
     */
    public static ForgeConfigSpec.ConfigValue<String> blacklist, whitelist;
    //Unique item configs
    public static ForgeConfigSpec.ConfigValue<String> uniqueItemDisplay;

    public static ForgeConfigSpec.BooleanValue QUIVER_DISPLAY, MAINHAND_DISPLAY, OFFHAND_DISPLAY;
    /**
     * Ticks after which the main hand and off hand items are displayed on the body.
     */
    public static ForgeConfigSpec.IntValue hideTick;
    /**
     * scale has one entry per slot, indexed by slot rather than by slot*3.
     */
    public static ForgeConfigSpec.IntValue[] scale, scaleLimitForServers;
    public static ForgeConfigSpec.BooleanValue SHOW_IN_FIRST_PERSON;
}
