// Stand-in for Minecraft's net.minecraft.world.item.ItemDisplayContext: how an item model is posed
package net.minecraft.world.item;

public enum ItemDisplayContext {
    /**
     * Only three contexts here; Minecraft also has GUI, GROUND, HEAD and others.
     */
    NONE, THIRD_PERSON_LEFT_HAND, THIRD_PERSON_RIGHT_HAND
}
