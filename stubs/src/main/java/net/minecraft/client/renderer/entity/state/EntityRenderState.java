// Stand-in for Minecraft's net.minecraft.client.renderer.entity.state.EntityRenderState: what a renderer draws of an entity
package net.minecraft.client.renderer.entity.state;

public class EntityRenderState {
    public static final int NO_OUTLINE = 0;

    public int outlineColor = NO_OUTLINE;
    public int lightCoords = 15728880;
}
