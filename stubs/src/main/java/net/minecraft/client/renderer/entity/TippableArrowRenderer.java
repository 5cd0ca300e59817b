// Stand-in for Minecraft's net.minecraft.client.renderer.entity.TippableArrowRenderer: only its plain arrow texture name
package net.minecraft.client.renderer.entity;

import net.minecraft.resources.Identifier;

public final class TippableArrowRenderer {
    public static final Identifier NORMAL_ARROW_LOCATION =
            Identifier.withDefaultNamespace("textures/entity/projectiles/arrow.png");

    private TippableArrowRenderer() {
    }
}
