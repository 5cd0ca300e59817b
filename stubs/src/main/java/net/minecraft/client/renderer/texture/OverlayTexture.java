// Stand-in for Minecraft's net.minecraft.client.renderer.texture.OverlayTexture: packed overlay coordinates
package net.minecraft.client.renderer.texture;

public final class OverlayTexture {
    private OverlayTexture() {
    }

    /** Packs u (low 16 bits) and v (high 16 bits). */
    public static int pack(int u, int v) {
        return u | v << 16;
    }

    /** No hurt tint, no white flash. */
    public static final int NO_OVERLAY = pack(0, 10);
}
