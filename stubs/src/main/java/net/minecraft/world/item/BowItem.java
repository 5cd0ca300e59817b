// Stand-in for Minecraft's net.minecraft.world.item.BowItem: a bow
package net.minecraft.world.item;

import java.util.function.Predicate;

/**
 * Declares only its ammo here; it has no drawing or shooting.
 */
public class BowItem extends ProjectileWeaponItem {
    public BowItem(Properties properties) {
        super(properties);
    }

    @Override
    public Predicate<ItemStack> getAllSupportedProjectiles() {
        return ARROW_ONLY;
    }
}
