// Stand-in for Minecraft's net.minecraft.client.renderer.rendertype.RenderTypes: makers of render types
package net.minecraft.client.renderer.rendertype;

import net.minecraft.resources.Identifier;

public final class RenderTypes {
    private RenderTypes() {
    }

    public static RenderType entityCutoutNoCull(Identifier texture) {
        // Makes a new object on each call; Minecraft caches one per texture.
        return new RenderType("entity_cutout_no_cull", texture);
    }
}
