// Stand-in for Minecraft's net.minecraft.core.component.DataComponents: the component keys in use
package net.minecraft.core.component;

import net.minecraft.world.item.component.Weapon;
import net.minecraft.world.item.equipment.Equippable;

/**
 * Only two keys exist here, unlike Minecraft's full list.
 */
public final class DataComponents {
    private DataComponents() {
    }

    public static final DataComponentType<Weapon> WEAPON = new DataComponentType<>("minecraft:weapon");
    public static final DataComponentType<Equippable> EQUIPPABLE = new DataComponentType<>("minecraft:equippable");
}
