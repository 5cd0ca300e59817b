// Stand-in for Minecraft's net.minecraft.client.model.player.PlayerModel: the humanoid model of a player (wide or slim arms)
package net.minecraft.client.model.player;

import net.minecraft.client.model.HumanoidModel;
import net.minecraft.client.model.geom.ModelPart;
import net.minecraft.client.model.geom.PartPose;
import net.minecraft.client.model.geom.builders.CubeDeformation;
import net.minecraft.client.model.geom.builders.CubeListBuilder;
import net.minecraft.client.model.geom.builders.MeshDefinition;
import net.minecraft.client.model.geom.builders.PartDefinition;
import net.minecraft.client.renderer.entity.state.AvatarRenderState;

public class PlayerModel extends HumanoidModel<AvatarRenderState> {
    /**
     * The slim flag is ignored, unlike Minecraft's PlayerModel, which keeps it.
     */
    public PlayerModel(ModelPart root, boolean slim) {
        super(root);
    }

    /** The humanoid mesh; slim arms are 3 pixels wide and pivot at y 2.5. */
    public static MeshDefinition createMesh(CubeDeformation deformation, boolean slim) {
        // No jacket, sleeve or pants parts are added, unlike Minecraft's player mesh.
        MeshDefinition mesh = HumanoidModel.createMesh(deformation, 0.0F);
        if (slim) {
            PartDefinition root = mesh.getRoot();
            root.addOrReplaceChild("left_arm",
                    CubeListBuilder.create().texOffs(32, 48).addBox(-1.0F, -2.0F, -2.0F, 3.0F, 12.0F, 4.0F, deformation),
                    PartPose.offset(5.0F, 2.5F, 0.0F));
            root.addOrReplaceChild("right_arm",
                    CubeListBuilder.create().texOffs(40, 16).addBox(-2.0F, -2.0F, -2.0F, 3.0F, 12.0F, 4.0F, deformation),
                    PartPose.offset(-5.0F, 2.5F, 0.0F));
        }
        return mesh;
    }
}
