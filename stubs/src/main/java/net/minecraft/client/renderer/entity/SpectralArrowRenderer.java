// Stand-in for Minecraft's net.minecraft.client.renderer.entity.SpectralArrowRenderer: only its texture name
package net.minecraft.client.renderer.entity;

import net.minecraft.resources.Identifier;

/**
 * Only the texture constant is kept; Minecraft's class is a full arrow renderer.
 */
public final class SpectralArrowRenderer {
    public static final Identifier SPECTRAL_ARROW_LOCATION =
            Identifier.withDefaultNamespace("textures/entity/projectiles/spectral_arrow.png");

    private SpectralArrowRenderer() {
    }
}
