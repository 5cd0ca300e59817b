// Stand-in for Minecraft's net.minecraft.world.item.ProjectileWeaponItem: weapons that shoot ammo
package net.minecraft.world.item;

import java.util.function.Predicate;

import net.minecraft.world.entity.LivingEntity;

public abstract class ProjectileWeaponItem extends Item {
    /**
     * Minecraft tests the arrows item tag; here any ArrowItem passes.
     */
    public static final Predicate<ItemStack> ARROW_ONLY = stack -> stack.getItem() instanceof ArrowItem;
    public static final Predicate<ItemStack> ARROW_OR_FIREWORK = ARROW_ONLY.or(stack -> stack.getItem() == Items.FIREWORK_ROCKET);

    public ProjectileWeaponItem(Properties properties) {
        super(properties);
    }

    /** Ammo that may be used from the hands. */
    public Predicate<ItemStack> getSupportedHeldProjectiles() {
        return getAllSupportedProjectiles();
    }

    /** Ammo that may be used from the inventory. */
    public abstract Predicate<ItemStack> getAllSupportedProjectiles();

    /** The off hand item, then the main hand item, that the predicate accepts; else EMPTY. */
    public static ItemStack getHeldProjectile(LivingEntity entity, Predicate<ItemStack> predicate) {
        if (predicate.test(entity.getOffhandItem())) {
            return entity.getOffhandItem();
        }
        return predicate.test(entity.getMainHandItem()) ? entity.getMainHandItem() : ItemStack.EMPTY;
    }
}
