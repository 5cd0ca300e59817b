/*
 * Copies the spec value objects from ConfigHolder.COMMON into the static fields of
 * WeaponsMasterMultiModConfig so other code can read settings through those statics.
 */
package drarivio.weaponmaster.setup.configs;

import net.minecraftforge.fml.config.ModConfig;

public final class ConfigHelper {
    /**
     * The config argument is not read. Until this runs every static it assigns is null;
     * QUIVER_DISPLAY, MAINHAND_DISPLAY, OFFHAND_DISPLAY and scaleLimitForServers are not assigned
     * here.
     */
    public static void bakeCommon(final ModConfig config) {
        // References, not values, are copied: the static arrays are the same array objects, and
        // get on a static returns whatever the spec currently holds.
        WeaponsMasterMultiModConfig.TOGGLE_SLOT_MODEL = ConfigHolder.COMMON.TOGGLE_SLOT_MODEL;
        WeaponsMasterMultiModConfig.CAN_HIDE_ITEMS = ConfigHolder.COMMON.CAN_HIDE_ITEMS;
        WeaponsMasterMultiModConfig.CAN_CHANGE_POS_AND_ROT = ConfigHolder.COMMON.CAN_CHANGE_POS_AND_ROT;
        WeaponsMasterMultiModConfig.CAN_CHANGE_ATTACHMENT = ConfigHolder.COMMON.CAN_CHANGE_ATTACHMENT;
        WeaponsMasterMultiModConfig.CAN_CHANGE_MOVERS = ConfigHolder.COMMON.CAN_CHANGE_MOVERS;
        WeaponsMasterMultiModConfig.CAN_CHANGE_UNIQUE_ITEM_SETTINGS = ConfigHolder.COMMON.CAN_CHANGE_UNIQUE_ITEM_SETTINGS;
        WeaponsMasterMultiModConfig.CAN_CHANGE_SCALE = ConfigHolder.COMMON.CAN_CHANGE_SCALE;
        WeaponsMasterMultiModConfig.CAN_CHANGE_BLACKLIST = ConfigHolder.COMMON.CAN_CHANGE_BLACKLIST;
        WeaponsMasterMultiModConfig.CAN_CHANGE_WHITELIST = ConfigHolder.COMMON.CAN_CHANGE_WHITELIST;
WeaponsMasterMultiModConfig.SHOW_IN_FIRST_PERSON = ConfigHolder.COMMON.SHOW_IN_FIRST_PERSON;
        WeaponsMasterMultiModConfig.positions = ConfigHolder.COMMON.positions;
WeaponsMasterMultiModConfig.rotations = ConfigHolder.COMMON.rotations;
WeaponsMasterMultiModConfig.slotMover = ConfigHolder.COMMON.slotMover;
WeaponsMasterMultiModConfig.slot_attachment = ConfigHolder.COMMON.slot_attachment;
WeaponsMasterMultiModConfig.blacklist = ConfigHolder.COMMON.blacklist;
WeaponsMasterMultiModConfig.whitelist = ConfigHolder.COMMON.whitelist;
WeaponsMasterMultiModConfig.uniqueItemDisplay = ConfigHolder.COMMON.uniqueItemDisplay;
// Shared with CommonConfig, so hideTick keeps its 0 to Integer.MAX_VALUE range.
WeaponsMasterMultiModConfig.hideTick = ConfigHolder.COMMON.hideTick;
WeaponsMasterMultiModConfig.scale = ConfigHolder.COMMON.scale;
}
}
