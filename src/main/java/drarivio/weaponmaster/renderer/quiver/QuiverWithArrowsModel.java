package drarivio.weaponmaster.renderer.quiver;

import net.minecraft.client.model.EntityModel;
import net.minecraft.client.model.geom.ModelLayerLocation;
import net.minecraft.client.model.geom.ModelPart;
import net.minecraft.client.model.geom.PartPose;
import net.minecraft.client.model.geom.builders.CubeListBuilder;
import net.minecraft.client.model.geom.builders.LayerDefinition;
import net.minecraft.client.model.geom.builders.MeshDefinition;
import net.minecraft.client.model.geom.builders.PartDefinition;
import net.minecraft.client.renderer.entity.state.AvatarRenderState;
import net.minecraft.resources.Identifier;

/**
 * The quiver worn on the back, and the arrow shafts standing out of its top. Both layers use this
 * model class; the model has no animation of its own.
 */
public class QuiverWithArrowsModel<T> extends EntityModel<AvatarRenderState> {
	/**
	 * Two layer locations, each with its own mesh, so the quiver and the shafts can be drawn with
	 * different textures.
	 */
	public static final ModelLayerLocation LAYER_LOCATION = new ModelLayerLocation(Identifier.fromNamespaceAndPath("weaponmaster_ydm", "quiver"), "main");
	public static final ModelLayerLocation ARROWS_LAYER_LOCATION = new ModelLayerLocation(Identifier.fromNamespaceAndPath("weaponmaster_ydm", "quiver_arrows"), "main");

	public QuiverWithArrowsModel(ModelPart root) {
		super(root);
	}

	public static LayerDefinition createBodyLayer() {
		MeshDefinition mesh = new MeshDefinition();
		PartDefinition root = mesh.getRoot();
		// A box across the back, tilted so its opening sits behind the right shoulder.
		root.addOrReplaceChild("quiver", CubeListBuilder.create().texOffs(0, 0).addBox(-2.5F, -6.0F, -1.5F, 5.0F, 12.0F, 3.0F),
				PartPose.offsetAndRotation(0.0F, 6.0F, 0.0F, 0.0F, 0.0F, 0.6F));
		// The 5 by 12 by 3 box needs 2 × (3 + 5) = 16 by 3 + 12 = 15 texture pixels, inside the 32
		// by 32 sheet.
		return LayerDefinition.create(mesh, 32, 32);
	}

	public static LayerDefinition createArrowBodyLayer() {
		MeshDefinition mesh = new MeshDefinition();
		PartDefinition root = mesh.getRoot();
		// The same offset and 0.6 radian roll as the quiver, so the shafts tilt with it.
		PartDefinition arrows = root.addOrReplaceChild("arrows", CubeListBuilder.create(),
				PartPose.offsetAndRotation(0.0F, 6.0F, 0.0F, 0.0F, 0.0F, 0.6F));
		// Three shafts standing out of the quiver's top.
		arrows.addOrReplaceChild("arrow1", CubeListBuilder.create().texOffs(0, 0).addBox(-0.5F, -5.0F, -0.5F, 1.0F, 5.0F, 1.0F), PartPose.offset(-1.5F, -6.0F, 0.0F));
		arrows.addOrReplaceChild("arrow2", CubeListBuilder.create().texOffs(0, 0).addBox(-0.5F, -6.0F, -0.5F, 1.0F, 6.0F, 1.0F), PartPose.offset(0.0F, -6.0F, 0.5F));
		arrows.addOrReplaceChild("arrow3", CubeListBuilder.create().texOffs(0, 0).addBox(-0.5F, -4.0F, -0.5F, 1.0F, 4.0F, 1.0F), PartPose.offset(1.5F, -6.0F, -0.5F));
		return LayerDefinition.create(mesh, 32, 32);
	}

	/**
	 * Only puts every part back to its rest pose.
	 */
	public void setupAnim(float partialTick, T entity, float limbSwing, float limbSwingAmount, float ageInTicks, float netHeadYaw, float headPitch) {
		root().getAllParts().forEach(ModelPart::resetPose);
	}
}
