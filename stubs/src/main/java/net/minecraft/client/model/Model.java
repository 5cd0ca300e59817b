// Stand-in for Minecraft's net.minecraft.client.model.Model: a part tree
package net.minecraft.client.model;

import net.minecraft.client.model.geom.ModelPart;

public abstract class Model<S> {
    protected final ModelPart root;

    public Model(ModelPart root) {
        this.root = root;
    }

    public final ModelPart root() {
        return root;
    }

    /** Poses the parts for the state; by default they go back to their baked pose. */
    public void setupAnim(S state) {
        resetPose();
    }

    public final void resetPose() {
        for (ModelPart part : root.getAllParts()) {
            part.resetPose();
        }
    }
}
