// Stand-in for Forge's net.minecraftforge.common.ForgeHooks: hooks other mods could change
package net.minecraftforge.common;

import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.ItemStack;

public final class ForgeHooks {
    private ForgeHooks() {
    }

    /** The ammo a weapon will use; no mod here replaces it, so it is the ammo given. */
    public static ItemStack getProjectile(LivingEntity entity, ItemStack projectileWeapon, ItemStack ammo) {
        // No LivingGetProjectileEvent is posted here, unlike Forge.
        return ammo;
    }
}
