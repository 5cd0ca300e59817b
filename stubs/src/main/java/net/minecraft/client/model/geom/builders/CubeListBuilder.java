// Stand-in for Minecraft's net.minecraft.client.model.geom.builders.CubeListBuilder: a part's boxes, which the stand-in never draws
package net.minecraft.client.model.geom.builders;

/** Keeps no boxes: nothing reads them, the parts' poses alone place what the mod draws. */
public class CubeListBuilder {
    public static CubeListBuilder create() {
        return new CubeListBuilder();
    }

    public CubeListBuilder texOffs(int u, int v) {
        return this;
    }

    public CubeListBuilder mirror() {
        return this;
    }

    public CubeListBuilder addBox(float x, float y, float z, float width, float height, float depth) {
        return this;
    }

    public CubeListBuilder addBox(float x, float y, float z, float width, float height, float depth,
            CubeDeformation deformation) {
        return this;
    }
}
