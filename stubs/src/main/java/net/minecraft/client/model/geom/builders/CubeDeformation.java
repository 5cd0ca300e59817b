// Stand-in for Minecraft's net.minecraft.client.model.geom.builders.CubeDeformation: how much a box grows (unused: no boxes are kept)
package net.minecraft.client.model.geom.builders;

public record CubeDeformation(float grow) {
    public static final CubeDeformation NONE = new CubeDeformation(0.0F);

    public CubeDeformation extend(float grow) {
        return new CubeDeformation(this.grow + grow);
    }
}
