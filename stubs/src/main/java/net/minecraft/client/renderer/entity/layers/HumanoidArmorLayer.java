// Stand-in for Minecraft's net.minecraft.client.renderer.entity.layers.HumanoidArmorLayer: only its shouldRender test
package net.minecraft.client.renderer.entity.layers;

import net.minecraft.core.component.DataComponents;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.equipment.Equippable;

public final class HumanoidArmorLayer {
    private HumanoidArmorLayer() {
    }

    /** True when the stack is worn in that slot (its equippable component names the slot). */
    public static boolean shouldRender(ItemStack stack, EquipmentSlot slot) {
        if (stack == null || stack.isEmpty()) {
            return false;
        }
        // No asset id check here, unlike Minecraft.
        Equippable equippable = stack.get(DataComponents.EQUIPPABLE);
        return equippable != null && equippable.slot() == slot;
    }
}
