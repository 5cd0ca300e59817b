// Stand-in for Minecraft's net.minecraft.client.renderer.feature.ModelFeatureRenderer: only its CrumblingOverlay type
package net.minecraft.client.renderer.feature;

public final class ModelFeatureRenderer {
    private ModelFeatureRenderer() {
    }

    /** Block-breaking progress drawn over a model (unused by the stand-in's recording). */
    public record CrumblingOverlay(int progress) {
    }
}
