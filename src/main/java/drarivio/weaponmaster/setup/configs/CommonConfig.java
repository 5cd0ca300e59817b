/*
 * Builds the mod's common config spec: inside a model_options section it defines the item-hiding
 * delay, the item lists, per-slot display toggles, slot attachment and mover strings, per-slot
 * position, rotation and scale values, and the permission flags for what players may change. Each
 * value object is kept in a final field so other code can read it after the spec loads. Builder
 * pushes and pops must stay balanced, and every array index used here needs
 * WeaponMasterMod.maxDisplaySlotNum to be at least 13.
 */
package drarivio.weaponmaster.setup.configs;

import net.minecraftforge.common.ForgeConfigSpec;

import drarivio.weaponmaster.WeaponMasterMod;

public final class CommonConfig {
    /**
     * One toggle per entry; indices 0 to 13 are filled below, so the +1 size gives exactly 14
     * entries when maxDisplaySlotNum is 13.
     */
    public final ForgeConfigSpec.BooleanValue[] TOGGLE_SLOT_MODEL = new ForgeConfigSpec.BooleanValue[WeaponMasterMod.maxDisplaySlotNum + 1];
    public final ForgeConfigSpec.BooleanValue CAN_HIDE_ITEMS, CAN_CHANGE_POS_AND_ROT, CAN_CHANGE_SCALE, CAN_CHANGE_ATTACHMENT, CAN_CHANGE_MOVERS, CAN_CHANGE_UNIQUE_ITEM_SETTINGS, CAN_CHANGE_BLACKLIST, CAN_CHANGE_WHITELIST, SHOW_IN_FIRST_PERSON;
    public final ForgeConfigSpec.IntValue hideTick;
    /**
     * Flat x, y, z layout: slot i uses indices i*3, i*3+1 and i*3+2; rotations uses the same
     * layout.
     */
    public final ForgeConfigSpec.IntValue[] positions = new ForgeConfigSpec.IntValue[WeaponMasterMod.maxDisplaySlotNum * 3];
    public final ForgeConfigSpec.IntValue[] rotations = new ForgeConfigSpec.IntValue[WeaponMasterMod.maxDisplaySlotNum * 3];
    public final ForgeConfigSpec.ConfigValue<String> slot_attachment, slotMover, blacklist, whitelist, uniqueItemDisplay;
    /**
     * One scale entry per slot, indexed by slot i directly.
     */
    public final ForgeConfigSpec.IntValue[] scale = new ForgeConfigSpec.IntValue[WeaponMasterMod.maxDisplaySlotNum];

    CommonConfig(ForgeConfigSpec.Builder builder) {
        builder.push("model_options");
        // At the game's 20 ticks per second the default 200 is about 10 seconds; 0 is the lowest
        // accepted value.
        hideTick = builder.comment("put main and off hand items after x tick to display on the body! 100 tick ~ 5 sec").defineInRange("hidetick", 200, 0, Integer.MAX_VALUE);
        uniqueItemDisplay = builder.comment("Put in the name, x,y,z, x-y-z rotation values and the slot where to apply the changes 1-9, shield, banner, offhand! Separate items with a space character")
                .define("uniqueitems", "name,0,0,0,0,0,0,0,1");
        whitelist = builder.comment("Whitelists item that are normally not visible").define("whitelist", "empty,totem_of_undying");
        blacklist = builder.comment("Blacklists item that are normally visible").define("blacklist", "empty");
        // Keys s1 to s9 go to indices 0 to 8: the keys are one-based while the array is
        // zero-based.
        TOGGLE_SLOT_MODEL[0] = builder.comment("Slot 1").define("s1", true);
        TOGGLE_SLOT_MODEL[1] = builder.comment("Slot 2").define("s2", true);
        TOGGLE_SLOT_MODEL[2] = builder.comment("Slot 3").define("s3", true);
        TOGGLE_SLOT_MODEL[3] = builder.comment("Slot 4").define("s4", true);
        TOGGLE_SLOT_MODEL[4] = builder.comment("Slot 5").define("s5", true);
        TOGGLE_SLOT_MODEL[5] = builder.comment("Slot 6").define("s6", true);
        TOGGLE_SLOT_MODEL[6] = builder.comment("Slot 7").define("s7", true);
        TOGGLE_SLOT_MODEL[7] = builder.comment("Slot 8").define("s8", true);
        TOGGLE_SLOT_MODEL[8] = builder.comment("Slot 9").define("s9", true);
        TOGGLE_SLOT_MODEL[9] = builder.comment("Shield").define("shield", true);
        TOGGLE_SLOT_MODEL[10] = builder.comment("Banner").define("banner", true);
        TOGGLE_SLOT_MODEL[11] = builder.comment("main hand").define("main_hand", false);
        TOGGLE_SLOT_MODEL[12] = builder.comment("off hand").define("off_hand", false);
        TOGGLE_SLOT_MODEL[13] = builder.comment("quiver").define("quiver", false);
        // Default entries are comma separated slot-bodypart pairs, for example 3-rleg or
        // banner-head.
        slot_attachment = builder.comment("Body part attachment to a slot").define("attachment", "1-body,2-body,3-rleg,4-lleg,5-rleg,6-lleg,7-body,8-body,9-rleg,shield-body,banner-head,offhand-lleg,quiver-body");
        slotMover = builder.comment("Which active slot and equipment should move the item model away").define("slot_mover", "none,chest;z;+_none,chest,1;z;+_none,legs;x;-_none,legs;x;+_none,legs,3;x;-_none,legs,4;x;+_none,chest,legs,1;z;+_none,shield;z;+_none,legs,3,5;x;-_none;z;-_none;z;-_none,legs,4,6;x;+_none;z;+");
        ForgeConfigSpec.IntValue[] scaleLimitForServers = null;
        // One call per slot index 0 to 12, each giving default x, y, z position, x, y, z rotation
        // and scale; the last call writes positions and rotations up to index 38 and scale up to
        // index 12.
        initPositionsRotations(builder, positions, rotations, scale, scaleLimitForServers, 0, 0, 0, -2, 0, 0, 0, 0);
        initPositionsRotations(builder, positions, rotations, scale, scaleLimitForServers, 1, 35, 35, 0, 0, 0, 90, 0);
        initPositionsRotations(builder, positions, rotations, scale, scaleLimitForServers, 2, 1, -20, 12, 0, -90, 0, 0);
        initPositionsRotations(builder, positions, rotations, scale, scaleLimitForServers, 3, 32, -20, 12, 0, -90, 0, 0);
        initPositionsRotations(builder, positions, rotations, scale, scaleLimitForServers, 4, 1, -24, 0, 0, -90, -30, 0);
        initPositionsRotations(builder, positions, rotations, scale, scaleLimitForServers, 5, 31, -24, 0, 0, -90, -30, 0);
        initPositionsRotations(builder, positions, rotations, scale, scaleLimitForServers, 6, -13, 34, -1, 0, 0, -35, 0);
        initPositionsRotations(builder, positions, rotations, scale, scaleLimitForServers, 7, 25, 20, 12, 0, 0, 45, 0);
        initPositionsRotations(builder, positions, rotations, scale, scaleLimitForServers, 8, 1, -14, 20, 0, -90, 20, 0);
        // Indices 9 and 10 default to zero offset, zero rotation and zero scale.
        initPositionsRotations(builder, positions, rotations, scale, scaleLimitForServers, 9, 0, 0, 0, 0, 0, 0, 0);
        initPositionsRotations(builder, positions, rotations, scale, scaleLimitForServers, 10, 0, 0, 0, 0, 0, 0, 0);
        initPositionsRotations(builder, positions, rotations, scale, scaleLimitForServers, 11, -2, 22, -14, 110, 90, 0, 0);
        initPositionsRotations(builder, positions, rotations, scale, scaleLimitForServers, 12, 0, 0, 15, 0, 0, 0, 0);
        // The permission flags are defined after the position entries, still inside model_options
        // because that section is popped only at the end.
        CAN_HIDE_ITEMS = builder.comment("Players can hide items with the toggle settings").define("canhideitems", true);
        CAN_CHANGE_POS_AND_ROT = builder.comment("Players can change the position and rotation of the displayed items").define("can_change_pos_and_rot", true);
        CAN_CHANGE_ATTACHMENT = builder.comment("Players can change the attachment of the slots").define("can_change_attachment", true);
        CAN_CHANGE_MOVERS = builder.comment("Players can change the movers of the slots").define("can_change_movers", true);
        CAN_CHANGE_UNIQUE_ITEM_SETTINGS = builder.comment("Players can change their unique item settings").define("can_change_uit", true);
        CAN_CHANGE_SCALE = builder.comment("Players can change their items scale settings").define("can_change_scale", true);
        CAN_CHANGE_BLACKLIST = builder.comment("Players can change their blacklist").define("can_change_blacklist", true);
        CAN_CHANGE_WHITELIST = builder.comment("Players can change their whitelist").define("can_change_whitelist", true);
        SHOW_IN_FIRST_PERSON = builder.comment("If another mod makes weaponmaster show up in First person view, then you can disable it here. This is client-only.").define("show_in_fps_view", true);
        // Balances the push at the start of the constructor.
        builder.pop();
    }

    /**
     * Defines the seven entries for slot i and stores each value object in the given arrays at i*3
     * to i*3+2 and at scale[i]. Key suffixes use the flat index, not the slot: for i = 2 the keys
     * are x_position6, y_position7, z_position8, x_rotation6, y_rotation7, z_rotationn8 and
     * scale2.
     */
    public void initPositionsRotations(ForgeConfigSpec.Builder builder, ForgeConfigSpec.IntValue[] pos, ForgeConfigSpec.IntValue[] rot,
                                       ForgeConfigSpec.IntValue[] scale, ForgeConfigSpec.IntValue[] scaleLimitForServers,
                                       int i, int xpos, int ypos, int zpos, int xrot, int yrot, int zrot, int defaultscale) {
        // Each call pushes and pops the same name, so all slots' entries share one
        // positions_rotations subsection under model_options.
        builder.push("positions_rotations").comment("Position and rotation settings");
        // The full int range is allowed, so the range never limits the position or rotation value.
        pos[i * 3] = builder.comment("x position" + String.valueOf((i * 3)))
                .defineInRange("x_position" + String.valueOf((i * 3)), xpos, Integer.MIN_VALUE, Integer.MAX_VALUE);
        pos[i * 3 + 1] = builder.comment("y position" + String.valueOf(i * 3 + 1))
                .defineInRange("y_position" + String.valueOf(i * 3 + 1), ypos, Integer.MIN_VALUE, Integer.MAX_VALUE);
        pos[i * 3 + 2] = builder.comment("z position" + String.valueOf((i * 3 + 2)))
                .defineInRange("z_position" + String.valueOf(i * 3 + 2), zpos, Integer.MIN_VALUE, Integer.MAX_VALUE);
        rot[i * 3] = builder.comment("x rotation" + String.valueOf((i * 3)))
                .defineInRange("x_rotation" + String.valueOf((i * 3)), xrot, Integer.MIN_VALUE, Integer.MAX_VALUE);
        rot[i * 3 + 1] = builder.comment("y rotation" + String.valueOf((i * 3 + 1)))
                .defineInRange("y_rotation" + String.valueOf((i * 3 + 1)), yrot, Integer.MIN_VALUE, Integer.MAX_VALUE);
        rot[i * 3 + 2] = builder.comment("z rotation" + String.valueOf(i * 3 + 2))
                .defineInRange("z_rotationn" + String.valueOf(i * 3 + 2), zrot, Integer.MIN_VALUE, Integer.MAX_VALUE);
        // Scale is the only bounded entry here: values below -100 are out of range; every call
        // passes a default of 0.
        scale[i] = builder.comment("scale" + String.valueOf(i))
                .defineInRange("scale" + String.valueOf(i), defaultscale, -100, Integer.MAX_VALUE);
        // Returns to model_options so the next call and the remaining constructor entries are not
        // nested inside positions_rotations.
        builder.pop();
    }
}
