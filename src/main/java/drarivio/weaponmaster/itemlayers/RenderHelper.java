/*
 * Positions and draws a player's hotbar items, first shield, first banner and a quiver on a
 * humanoid model, using per-player display settings. renderOtherPlayerWithItems reads those
 * settings from PlayerData and replaces blacklisted stacks with EMPTY. For each shown item it
 * anchors the pose to a body part with copyModelPartRotation, shifts it with move by amounts from
 * hasItems and hasEquipments, and adds slot offsets plus per-item offsets from uniqueSettings. It
 * then hands off to a type-specific render method, or submits cached quiver and arrow models. Each
 * draw is wrapped in pushPose/popPose, so the caller's pose stack comes back as it was passed in.
 */
package drarivio.weaponmaster.itemlayers;

import com.google.common.collect.Maps;
import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.math.Axis;

import java.util.Map;

import net.minecraft.client.Minecraft;
import net.minecraft.client.model.HumanoidModel;
import net.minecraft.client.model.geom.ModelPart;
import net.minecraft.client.renderer.SubmitNodeCollector;
import net.minecraft.client.renderer.entity.SpectralArrowRenderer;
import net.minecraft.client.renderer.entity.TippableArrowRenderer;
import net.minecraft.client.renderer.entity.layers.HumanoidArmorLayer;
import net.minecraft.client.renderer.entity.state.AvatarRenderState;
import net.minecraft.client.renderer.rendertype.RenderTypes;
import net.minecraft.client.renderer.texture.OverlayTexture;
import net.minecraft.core.component.DataComponents;
import net.minecraft.resources.Identifier;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.HumanoidArm;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ArrowItem;
import net.minecraft.world.item.BannerItem;
import net.minecraft.world.item.BowItem;
import net.minecraft.world.item.CrossbowItem;
import net.minecraft.world.item.ItemDisplayContext;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.MaceItem;
import net.minecraft.world.item.ShieldItem;
import net.minecraft.world.item.SpectralArrowItem;
import net.minecraft.world.item.TridentItem;

import org.apache.commons.lang3.StringUtils;
import org.apache.commons.lang3.math.NumberUtils;

import drarivio.weaponmaster.WeaponMasterMod;
import drarivio.weaponmaster.renderer.quiver.QuiverWithArrowsModel;
import drarivio.weaponmaster.setup.helper.ModUtils;
import drarivio.weaponmaster.setup.helper.ServerHelper;
import drarivio.weaponmaster.setup.playerdata.IPlayerData;
import drarivio.weaponmaster.setup.playerdata.PlayerData;

/**
 * Holds only static members; the two model maps are its only state, shared across every call.
 */
public class RenderHelper {

	/**
	 * Quiver body models, one per player name, created on first use by renderOtherPlayerWithItems
	 * and reused on later frames; this class only ever adds entries.
	 */
	public static final Map<String, QuiverWithArrowsModel<Player>> quiverModels = Maps.newHashMap();
	/**
	 * Arrow models that fill the quiver, cached per player name in the same way as quiverModels.
	 */
	public static final Map<String, QuiverWithArrowsModel<Player>> arrowsModels = Maps.newHashMap();

	/**
	 * Looks up per-item offsets in txt, a space-separated list of comma-separated entries; field 0
	 * is the item name and field 8 the slot label; the first entry matching both the stack and
	 * slot wins, and all zeros means no extra offset.
	 */
	public static int[] uniqueSettings(ItemStack stack, int slotNumber, String txt) {

		// Converts the numeric slot to the label stored in field 8: 0-8 become "1"-"9", 9-12
		// become shield, banner, offhand and quiver, and 12 upward stays "0" so no entry matches.
		String selectedSlotNumber = "0";
		if (slotNumber < 9) {
			selectedSlotNumber = String.valueOf((slotNumber + 1));
		} else if (slotNumber == 9) {
			selectedSlotNumber = "shield";
		} else if (slotNumber == 10) {
			selectedSlotNumber = "banner";
		} else if (slotNumber == 11) {
			selectedSlotNumber = "offhand";
		} else if (slotNumber == 12) {
			selectedSlotNumber = "quiver";
		}

		// Check that there is a stack to look up
		if (stack != null && stack.getItem() != null) {
			// Text without any comma cannot hold an entry, so it falls straight through to the
			// all-zero result.
			if (ModUtils.stringContains(txt, ",")) {
				// Check for multiple items
				if (ModUtils.stringContains(txt, " ")) {
					// Several entries are present; they are scanned in order and the first one
					// matching the stack and slot is returned.
					String[] allData = txt.split(" ");
					// Check each item
					for (int i = 0; i < allData.length; i++) {
						if (ModUtils.stringContains(allData[i], ",")) {
							// Name is the text before the first comma, compared against the item's
							// string after its first ":" or, when there is no ":", against the
							// whole string.
							String name = StringUtils.substringBefore(allData[i], ",");
							String data[] = allData[i].split(",");
							// Check for items if any modified
							if (ModUtils.arrayExist(data, 9)) {
								if (ModUtils.stringContains(stack.getItem().toString(), ":")) {
									String temp = StringUtils.substringAfter(stack.getItem().toString(), ":");
									if (ModUtils.stringEquals(temp, name)) {
										// Check if the slot is correct
										if (ModUtils.stringEquals(data[8], selectedSlotNumber)) {
											return getData(allData[i]);
										}
									}
								} else if (stack.getItem().toString() != null && stack.getItem().toString().equals(name)) {
									if (ModUtils.stringEquals(data[8], selectedSlotNumber)) {
										return getData(allData[i]);
									}
								}
							}
						}
					}
				} else {
					// For only 1 item
					String name = StringUtils.substringBefore(txt, ",");
					// Single-entry text takes the same name and slot checks, but returns getData
					// on the whole string.
					String data[] = txt.split(",");
					// Check for items if any modified
					if (ModUtils.arrayExist(data, 9)) {
						if (ModUtils.stringContains(stack.getItem().toString(), ":")) {
							String temp = StringUtils.substringAfter(stack.getItem().toString(), ":");
							if (ModUtils.stringEquals(temp, name)) {
								// Check if the slot is correct
								if (ModUtils.stringEquals(data[8], selectedSlotNumber)) {
									return getData(txt);
								}
							}
						} else if (stack.getItem().toString() != null && stack.getItem().toString().equals(name)) {
							if (ModUtils.stringEquals(data[8], selectedSlotNumber)) {
								return getData(txt);
							}
						}
					}
				}
			}
		}

		// If nothing found at all
		return new int[] { 0, 0, 0, 0, 0, 0, 0 };
	}

	/**
	 * Reads fields 1-7 of one comma-separated entry as integers, so "bow,5,-2,0,0,90,0,10,1" gives
	 * {5, -2, 0, 0, 90, 0, 10}. A field that is not a whole number, such as "1.5", leaves that value at 0.
	 */
	public static int[] getData(String s) {
		String txtArray[] = s.split(",");
		// Fields 0 (name) and 8 (slot label) are not returned; uniqueSettings has already matched
		// on them before calling here.
		if (ModUtils.arrayExist(txtArray, 8)) {
			int x = 0;
			if (NumberUtils.isCreatable(txtArray[1]))
				x = NumberUtils.toInt(txtArray[1]);
			int y = 0;
			if (NumberUtils.isCreatable(txtArray[2]))
				y = NumberUtils.toInt(txtArray[2]);
			int z = 0;
			if (NumberUtils.isCreatable(txtArray[3]))
				z = NumberUtils.toInt(txtArray[3]);
			int xrot = 0;
			if (NumberUtils.isCreatable(txtArray[4]))
				xrot = NumberUtils.toInt(txtArray[4]);
			int yrot = 0;
			if (NumberUtils.isCreatable(txtArray[5]))
				yrot = NumberUtils.toInt(txtArray[5]);
			int zrot = 0;
			if (NumberUtils.isCreatable(txtArray[6]))
				zrot = NumberUtils.toInt(txtArray[6]);
			int scale = 0;
			if (NumberUtils.isCreatable(txtArray[7]))
				scale = NumberUtils.toInt(txtArray[7]);
			// Order is position x, y, z, rotation x, y, z, then scale; callers read add[0]-add[6]
			// in exactly this order.
			return new int[] { x, y, z, xrot, yrot, zrot, scale };
		}
		return new int[] { 0, 0, 0, 0, 0, 0, 0 };
	}

	/**
	 * True when any comma-separated name in txt matches the stack; a null list or null stack gives
	 * false, so nothing is hidden.
	 */
	public static boolean blackListed(ItemStack item, String txt) {
		if (txt != null) {
			if (item != null) {
				String blacklist[] = txt.split(",");
				for (String bl : blacklist) {
					// For namespaced names
					if (ModUtils.stringContains(item.toString(), ":")) {
						String temp = StringUtils.substringAfter(item.toString(), ":");
						if (ModUtils.stringEquals(temp, bl)) {
							return true;
						}
					} else {
						// For plain names
						if (ModUtils.stringEquals(item.getItem().toString(), bl)) {
							return true;
						}
					}
				}
			}
		}
		return false;
	}

	/**
	 * Same matching as blackListed, but a match allows a plain, non-weapon item to be drawn in
	 * renderOtherPlayerWithItems; a null list shows none of them.
	 */
	public static boolean whiteListed(ItemStack item, String txt) {
		if (txt != null) {
			if (item != null) {
				String whitelist[] = txt.split(",");
				for (String wl : whitelist) {
					// For namespaced names
					if (ModUtils.stringContains(item.toString(), ":")) {
						String temp = StringUtils.substringAfter(item.toString(), ":");
						if (ModUtils.stringEquals(temp, wl)) {
							return true;
						}
					} else {
						// For plain names
						if (ModUtils.stringEquals(item.getItem().toString(), wl)) {
							return true;
						}
					}
				}
			}
		}

		return false;
	}

	/**
	 * Each moveTypes row is [trigger names, axis, sign]; shifts the pose along axis "x", "y" or
	 * "z", negated when the sign is "-". With translation 0.084, axis "y" and sign "-" the result
	 * is translate(0, -0.084, 0); any other axis leaves the pose unchanged.
	 */
	public static void move(PoseStack matrixStack, String[][] moveTypes, int slot, float translation) {

		if (moveTypes[slot][2].equals("-")) {
			translation = -translation;
		}

		if (moveTypes[slot][1].equals("x")) {
			matrixStack.translate(translation, 0, 0);
		} else if (moveTypes[slot][1].equals("y")) {
			matrixStack.translate(0, translation, 0);
		} else if (moveTypes[slot][1].equals("z")) {
			matrixStack.translate(0, 0, translation);
		}

	}

	/**
	 * Counts how many displayed things named in moveTypes[slot][0] are present; callers multiply
	 * the count by 0.042 to push the item aside so it does not overlap them.
	 */
	public static int hasItems(ItemStack[] items, Player player, String[][] moveTypes, int slot, int selected, int shieldSlot, int bannerSlot, int[] toggleSlots) {
		int i = 0;
		// Hotbar slot j is named by its 1-based number and counts only when non-empty, not the
		// selected slot and toggled on (toggleSlots[j] == 1).
		for (int j = 0; j < 9; j++) {
			if (moveTypes[slot][0].contains(String.valueOf(j + 1)) && items[j] != null && !items[j].isEmpty() && selected != j && toggleSlots[j] == 1) {
				i += 1;
			}
		}

		// Shield and banner add one each when present in the hotbar, not selected and toggled on
		// at toggle indices 9 and 10.
		if (moveTypes[slot][0].contains("shield") && shieldSlot > -1 && selected != shieldSlot && toggleSlots[9] == 1) {
			i += 1;
		}

		if (moveTypes[slot][0].contains("banner") && bannerSlot > -1 && selected != bannerSlot && toggleSlots[10] == 1) {
			i += 1;
		}

		// Quiver adds at most one, at the first hotbar slot whose projectile is an ArrowItem while
		// toggle 13 is on; the break stops further counting.
		if (moveTypes[slot][0].contains("quiver")) {
			for (int j = 0; j < 9; j++) {
				if (ServerHelper.getProjectile(player, items[j]) != null && ServerHelper.getProjectile(player, items[j]).getItem() instanceof ArrowItem && !items[j].isEmpty() && toggleSlots[13] == 1) {
					i += 1;
					break;
				}
			}
		}

		// Example: if the trigger names cover two filled, unselected, toggled slots plus the
		// shield, this returns 3 and the caller shifts by 3 × 0.042 = 0.126.
		return i;
	}

	/**
	 * Returns a copy of the slot's stack only when HumanoidArmorLayer would draw it, otherwise
	 * EMPTY.
	 */
	public static ItemStack getEquipmentIfRenderable(LivingEntity entity, EquipmentSlot slot) {
		ItemStack itemstack = entity.getItemBySlot(slot);
		return HumanoidArmorLayer.shouldRender(itemstack, slot) ? itemstack.copy() : ItemStack.EMPTY;
	}

	/**
	 * True if any armor slot named in moveTypes[slot][0] (helm, chest, legs, boots) holds a
	 * renderable piece; callers shift by a flat 0.038 however many pieces match.
	 */
	public static boolean hasEquipments(Player player, String[][] moveTypes, int slot) {
		boolean move = false;
		if (moveTypes[slot][0].contains("helm") && !getEquipmentIfRenderable(player, EquipmentSlot.HEAD).isEmpty()) {
			move = true;
		}
		if (moveTypes[slot][0].contains("chest") && !getEquipmentIfRenderable(player, EquipmentSlot.CHEST).isEmpty()) {
			move = true;
		}
		if (moveTypes[slot][0].contains("legs") && !getEquipmentIfRenderable(player, EquipmentSlot.LEGS).isEmpty()) {
			move = true;
		}
		if (moveTypes[slot][0].contains("boots") && !getEquipmentIfRenderable(player, EquipmentSlot.FEET).isEmpty()) {
			move = true;
		}
		return move;
	}

	/**
	 * Applies the model part's own translation and rotation to the pose stack.
	 */
	public static void translateToHand(ModelPart modelPart, HumanoidArm arm, PoseStack poseStack) {
		modelPart.translateAndRotate(poseStack);
	}

	/**
	 * Positions are divided by 16, so x = 8 moves half a block; rotations are in radians and
	 * applied Z, then Y, then X.
	 */
	public static void translateAndRotate(PoseStack poseStack, float x, float y, float z, float xRot, float yRot, float zRot, float xScale, float yScale, float zScale) {
		poseStack.translate(x / 16.0F, y / 16.0F, z / 16.0F);
		if (zRot != 0.0F) {
			poseStack.mulPose(Axis.ZP.rotation(zRot));
		}

		if (yRot != 0.0F) {
			poseStack.mulPose(Axis.YP.rotation(yRot));
		}

		if (xRot != 0.0F) {
			poseStack.mulPose(Axis.XP.rotation(xRot));
		}

		// Scaling is skipped when all three factors are exactly 1, leaving the matrix untouched.
		if (xScale != 1.0F || yScale != 1.0F || zScale != 1.0F) {
			poseStack.scale(xScale, yScale, zScale);
		}

	}

	/**
	 * Anchors the pose to the body part named in bodyattachment[slot][1], so the item follows that
	 * part's swing and turn.
	 */
	public static void copyModelPartRotation(HumanoidModel model, PoseStack ps, int slot, String bodyattachment[][], float multiplier, float maxRotateChanger) {
		// Body is the default, used for any name other than head, body, rarm, larm, rleg or lleg.
		ModelPart part = model.body;

		if (bodyattachment[slot][1].equals("head")) {
			part = model.getHead();
		} else if (bodyattachment[slot][1].equals("body")) {
			part = model.body;
		} else if (bodyattachment[slot][1].equals("rarm")) {
			part = model.rightArm;
		} else if (bodyattachment[slot][1].equals("larm")) {
			part = model.leftArm;
		} else if (bodyattachment[slot][1].equals("rleg")) {
			part = model.rightLeg;
		} else if (bodyattachment[slot][1].equals("lleg")) {
			part = model.leftLeg;
		}

		part.translateAndRotate(ps);
	}

	/**
	 * Fixed transforms for tridents carried on the body; the push/pop pair keeps them out of the
	 * caller's pose.
	 */
	public static void renderTridentItem(int slot, LivingEntity player, ItemStack itemStack, PoseStack poseStack, SubmitNodeCollector collector, int light, ItemDisplayContext ctx) {
		poseStack.pushPose();
		// Steps apply in order to the item's local frame, so the later translate and the -60
		// degree Y turn happen inside the 140 degree Z-rotated, 0.9-scaled frame.
		poseStack.mulPose(Axis.ZP.rotationDegrees(140));
		poseStack.translate(0.7, 0.9, 0.61);
		poseStack.scale(0.9F, 0.9F, 0.9F);

		poseStack.translate(-0.45, -1.07, -0.535);

		poseStack.mulPose(Axis.YP.rotationDegrees(-60));

		Minecraft.getInstance().getEntityRenderDispatcher().getItemInHandRenderer().renderItem(player, itemStack, ctx, poseStack, collector, light);
		poseStack.popPose();
	}

	/**
	 * Fixed on-body pose for crossbows, built on the same base translate, rotate and mirrored
	 * scale as the other render methods, then tuned with its own offsets and Z and X turns.
	 */
	public static void renderCrossbowItem(int slot, LivingEntity player, ItemStack itemStack, PoseStack poseStack, SubmitNodeCollector collector, int light, ItemDisplayContext ctx) {
		poseStack.pushPose();

		poseStack.translate(-0.05, 0.35, 0.16);

		poseStack.mulPose(Axis.YP.rotationDegrees(180));
		poseStack.mulPose(Axis.ZP.rotationDegrees(270));
		// Scaling by (0.8, -0.8, -0.8) shrinks to 80% and, since flipping Y and Z together equals
		// a 180 degree turn about X, also turns the item over.
		poseStack.scale(0.8F, -0.8F, -0.8F);
		poseStack.translate(0.1F, -0.2F, 0.0F);
		poseStack.mulPose(Axis.YP.rotationDegrees(0));
		poseStack.mulPose(Axis.ZP.rotationDegrees(60));
		poseStack.mulPose(Axis.XP.rotationDegrees(90));

		Minecraft.getInstance().getEntityRenderDispatcher().getItemInHandRenderer().renderItem(player, itemStack, ctx, poseStack, collector, light);
		poseStack.popPose();
	}

	/**
	 * Fixed on-body pose for bows; the final Y, Z and X turns of 97, -6 and 40 degrees are applied
	 * in the mirrored, scaled frame.
	 */
	public static void renderBowItem(int slot, LivingEntity player, ItemStack itemStack, PoseStack poseStack, SubmitNodeCollector collector, int light, ItemDisplayContext ctx) {
		poseStack.pushPose();

		poseStack.translate(0, 0.35, 0.16);

		poseStack.mulPose(Axis.YP.rotationDegrees(180));
		poseStack.mulPose(Axis.ZP.rotationDegrees(180));
		poseStack.scale(0.8F, -0.8F, -0.8F);
		poseStack.translate(-0.05, 0.2, -0.07);
		poseStack.mulPose(Axis.YP.rotationDegrees(97));
		poseStack.mulPose(Axis.ZP.rotationDegrees(-6));
		poseStack.mulPose(Axis.XP.rotationDegrees(40));

		Minecraft.getInstance().getEntityRenderDispatcher().getItemInHandRenderer().renderItem(player, itemStack, ctx, poseStack, collector, light);
		poseStack.popPose();
	}

	/**
	 * Base pose for whitelisted plain items; the caller has already moved up 0.7 and turned 180
	 * degrees about Z before calling.
	 */
	public static void renderNormalItem(int slot, LivingEntity player, ItemStack itemStack, PoseStack poseStack, SubmitNodeCollector collector, int light, ItemDisplayContext ctx) {
		poseStack.pushPose();

		poseStack.translate(0, 0.35, 0.16);

		poseStack.mulPose(Axis.YP.rotationDegrees(180));
		poseStack.mulPose(Axis.ZP.rotationDegrees(180));
		poseStack.scale(0.8F, -0.8F, -0.8F);
		poseStack.translate(0.1F, -0.1F, -0.08F);

		Minecraft.getInstance().getEntityRenderDispatcher().getItemInHandRenderer().renderItem(player, itemStack, ctx, poseStack, collector, light);
		poseStack.popPose();
	}

	/**
	 * Pose for items carrying the WEAPON data component and for maces, ending with a 90 degree Y
	 * turn and a 55 degree X tilt.
	 */
	public static void renderTieredItem(int slot, LivingEntity player, ItemStack itemStack, PoseStack poseStack, SubmitNodeCollector collector, int light, ItemDisplayContext ctx) {
		poseStack.pushPose();

		poseStack.translate(-0.05, 0.3, 0.16);

		poseStack.mulPose(Axis.YP.rotationDegrees(180));
		poseStack.mulPose(Axis.ZP.rotationDegrees(180));
		poseStack.scale(0.8F, -0.8F, -0.8F);
		poseStack.translate(-0.2, -0.1, -0.0);
		poseStack.mulPose(Axis.YP.rotationDegrees(90));
		poseStack.mulPose(Axis.XP.rotationDegrees(55));

		Minecraft.getInstance().getEntityRenderDispatcher().getItemInHandRenderer().renderItem(player, itemStack, ctx, poseStack, collector, light);
		poseStack.popPose();
	}

	/**
	 * Draws every displayed item for one player. The outer push before the shield is popped only at
	 * the end, so all shield, quiver and hotbar poses stay inside it.
	 */
	public static void renderOtherPlayerWithItems(Player player, PoseStack poseStack, SubmitNodeCollector collector, int light, HumanoidModel model, AvatarRenderState state) {
		// Models are looked up by player name and baked only the first time that name is seen;
		// later frames reuse the cached instances.
		QuiverWithArrowsModel<Player> quiver = null;
		QuiverWithArrowsModel<Player> arrows = null;
		String playername = player.getName().getString();
		if (!quiverModels.containsKey(playername)) {
			quiverModels.put(playername, new QuiverWithArrowsModel<>(QuiverWithArrowsModel.createBodyLayer().bakeRoot()));
			quiver = quiverModels.get(playername);
		} else {
			quiver = quiverModels.get(playername);
		}
		if (!arrowsModels.containsKey(playername)) {
			arrowsModels.put(playername, new QuiverWithArrowsModel<>(QuiverWithArrowsModel.createArrowBodyLayer().bakeRoot()));
			arrows = arrowsModels.get(playername);
		} else {
			arrows = arrowsModels.get(playername);
		}

		// Player must implement IPlayerData; all display settings come from its PlayerData.
		PlayerData data = ((IPlayerData) player).getPlayerData();
		String uniqueItemSettings = data.uniqueItemDisplay;
		String whitelist = data.whitelist;

		// Mover text must split on "_" into at least 13 groups (0-8 hotbar, 9 shield, 10 banner,
		// 12 quiver), each split on ";" into the [names, axis, sign] rows used by move and
		// hasItems.
		String moveSlots[] = data.mover.split("_");
		String moveTypes[][] = { moveSlots[0].split(";"), moveSlots[1].split(";"), moveSlots[2].split(";"), moveSlots[3].split(";"), moveSlots[4].split(";"), moveSlots[5].split(";"),
				moveSlots[6].split(";"), moveSlots[7].split(";"), moveSlots[8].split(";"), moveSlots[9].split(";"), moveSlots[10].split(";"), moveSlots[11].split(";"),
				moveSlots[12].split(";") };

		// Selected slot is skipped everywhere below, since that item is held rather than worn.
		int selected = data.selectedSlot;

		int num = 0;
		// Blacklisted stacks become EMPTY, so later checks treat them as absent. data.inventory
		// must hold at least 11 entries; index 9 is the offhand and 10 the ammo.
		ItemStack stack1 = (blackListed(data.inventory[num], data.blacklist) ? ItemStack.EMPTY : data.inventory[num]);
		num++;
		ItemStack stack2 = (blackListed(data.inventory[num], data.blacklist) ? ItemStack.EMPTY : data.inventory[num]);
		num++;
		ItemStack stack3 = (blackListed(data.inventory[num], data.blacklist) ? ItemStack.EMPTY : data.inventory[num]);
		num++;
		ItemStack stack4 = (blackListed(data.inventory[num], data.blacklist) ? ItemStack.EMPTY : data.inventory[num]);
		num++;
		ItemStack stack5 = (blackListed(data.inventory[num], data.blacklist) ? ItemStack.EMPTY : data.inventory[num]);
		num++;
		ItemStack stack6 = (blackListed(data.inventory[num], data.blacklist) ? ItemStack.EMPTY : data.inventory[num]);
		num++;
		ItemStack stack7 = (blackListed(data.inventory[num], data.blacklist) ? ItemStack.EMPTY : data.inventory[num]);
		num++;
		ItemStack stack8 = (blackListed(data.inventory[num], data.blacklist) ? ItemStack.EMPTY : data.inventory[num]);
		num++;
		ItemStack stack9 = (blackListed(data.inventory[num], data.blacklist) ? ItemStack.EMPTY : data.inventory[num]);
		num++;
		// Offhand is always EMPTY here; num still advances so ammo is read from index 10.
		ItemStack offhand = ItemStack.EMPTY;
		num++;

		ItemStack ammo = (blackListed(data.inventory[num], data.blacklist) ? ItemStack.EMPTY : data.inventory[num]);

		ItemStack items[] = { stack1, stack2, stack3, stack4, stack5, stack6, stack7, stack8, stack9, offhand, ammo };

		// Toggle indices used below: 0-8 hotbar, 9 shield, 10 banner, 13 quiver; only the value 1
		// shows an item.
		int toggleSlots[] = data.toggleSlots;

		// Positions and rotations hold three values per slot at slot*3, so the shield uses 27-29,
		// the banner 30-32 and the quiver 36-38; scale holds one value per slot index.
		int slotPositions[] = data.positions;
		int slotRotations[] = data.rotations;
		int scale[] = data.scale;

		// Rotation - Body attachment points
		String bodyattachments[] = data.slotAttachments.split(",");
		// Each attachment entry must contain "-", and there must be at least maxDisplaySlotNum
		// entries, or the split lookups below fail.
		String bodyattachment[][] = new String[WeaponMasterMod.maxDisplaySlotNum][2];
		for (int i = 0; i < WeaponMasterMod.maxDisplaySlotNum; i++) {
			bodyattachment[i][0] = bodyattachments[i].split("-")[0];
			bodyattachment[i][1] = bodyattachments[i].split("-")[1];
		}

		// Only the first shield in the hotbar gets shield handling; a later shield goes through
		// the general loop and is drawn only if whitelisted.
		int shieldAt = -1;
		for (int i = 0; i < 9; i++) {
			if (items[i].getItem() instanceof ShieldItem) {
				shieldAt = i;
				break;
			}
		}

		int bannerAt = -1;
		for (int i = 0; i < 9; i++) {
			if (items[i].getItem() instanceof BannerItem) {
				bannerAt = i;
				break;
			}
		}

		// Banner is drawn in its own push/pop before the outer push, with slot-10 movement, toggle
		// and position values.
		if (bannerAt != -1 && selected != bannerAt && toggleSlots[10] == 1) {
			poseStack.pushPose();
			copyModelPartRotation(model, poseStack, 10, bodyattachment, 0.01F, 1.0F);

			// Items - moving up
			float moveBy = hasItems(items, player, moveTypes, 10, selected, shieldAt, bannerAt, toggleSlots) * 0.042F;
			// Example: two counted items give 2 × 0.042 = 0.084 along the banner's configured
			// axis.
			move(poseStack, moveTypes, 10, moveBy);

			float moveBy2 = (hasEquipments(player, moveTypes, 10) ? 0.038F : 0.0F);
			move(poseStack, moveTypes, 10, moveBy2);

			// Per-item offsets are added to the slot settings; position values are hundredths of a
			// block, so 25 + 5 gives 0.30.
			int add[] = uniqueSettings(items[bannerAt], 10, uniqueItemSettings);

			// Position settings
			poseStack.translate((slotPositions[30] + add[0]) / 100.0F, (slotPositions[31] + add[1]) / 100.0F, (slotPositions[32] + add[2]) / 100.0F);

			// Rotation settings
			poseStack.mulPose(Axis.XP.rotationDegrees((slotRotations[30] + add[3])));
			// Rotations are in degrees, applied X, then Y, then Z, each as slot value plus
			// per-item offset.
			poseStack.mulPose(Axis.YP.rotationDegrees((slotRotations[31] + add[4])));
			poseStack.mulPose(Axis.ZP.rotationDegrees((slotRotations[32] + add[5])));

			// These fixed turns and the 0.6/-0.3 offset happen after the user rotations, so they
			// act in the already-rotated frame.
			poseStack.mulPose(Axis.YP.rotationDegrees(180.0F));
			poseStack.mulPose(Axis.ZP.rotationDegrees(180.0F));
			poseStack.translate(0, 0.6, -0.3);

			// Scale up
			float scalePlus = (scale[10] + 0.001F + add[6]) / 100.0F;
			// Example: scale[10] = 20 with no item offset gives scalePlus 0.20001 and a final
			// factor of 0.95001.
			poseStack.scale(0.75F + scalePlus, 0.75F + scalePlus, 0.75F + scalePlus);

			Minecraft.getInstance().getEntityRenderDispatcher().getItemInHandRenderer().renderItem(player, items[bannerAt], ItemDisplayContext.NONE, poseStack, collector, light);

			poseStack.popPose();
		}

		poseStack.pushPose();
		// Shield pose stays nested inside the outer push, with slot-9 movement and the shield's
		// own toggle.
		if (shieldAt != -1 && selected != shieldAt && toggleSlots[9] == 1) {
			poseStack.pushPose();
			copyModelPartRotation(model, poseStack, 9, bodyattachment, 1.0F, 1.0F);

			// Items - moving up
			float moveBy = hasItems(items, player, moveTypes, 9, selected, shieldAt, bannerAt, toggleSlots) * 0.042F;
			move(poseStack, moveTypes, 9, moveBy);

			float moveBy2 = (hasEquipments(player, moveTypes, 9) ? 0.038F : 0.0F);
			move(poseStack, moveTypes, 9, moveBy2);

			// Per-item offsets are looked up with slot label "shield", so entries must name that
			// slot to apply.
			int add[] = uniqueSettings(items[shieldAt], 9, uniqueItemSettings);

			// Position settings
			poseStack.translate((slotPositions[27] + add[0]) / 100.0F, (slotPositions[28] + add[1]) / 100.0F, (slotPositions[29] + add[2]) / 100.0F);

			// Small depth offset
			poseStack.translate(0, 0, 0.015);

			// Rotation settings
			poseStack.mulPose(Axis.XP.rotationDegrees((slotRotations[27] + add[3])));
			poseStack.mulPose(Axis.YP.rotationDegrees((slotRotations[28] + add[4])));
			poseStack.mulPose(Axis.ZP.rotationDegrees((slotRotations[29] + add[5])));

			// Do the offsets
			poseStack.translate(0.3F, 0.7F, 0.5F);
			// Scale up
			float scalePlus = (scale[9] + 0.001F + add[6]) / 100.0F;
			// Shield base scale is 0.6 plus the slot and per-item scale in hundredths.
			poseStack.scale(0.6F + scalePlus, 0.6F + scalePlus, 0.6F + scalePlus);
			// Applied after scaling, so this fixed offset shrinks or grows with the user's scale
			// setting.
			poseStack.translate(-0.25F, -0.375F, -0.625F);
			poseStack.mulPose(Axis.YP.rotationDegrees(-90));

			// Render
			Minecraft.getInstance().getEntityRenderDispatcher().getItemInHandRenderer().renderItem(player, items[shieldAt], ItemDisplayContext.THIRD_PERSON_RIGHT_HAND, poseStack, collector,
					light);

			poseStack.popPose();
		}

		// Quiver
		if (items != null && toggleSlots[13] == 1) {
			// Quiver is drawn only when the ammo slot holds a stack other than the shared EMPTY
			// instance; despite the flag's name, no bow is checked.
			boolean hasBowOrCrossbow = false;
			ItemStack projectile = new ItemStack(Items.AIR);
			if (ammo != null && ammo != ItemStack.EMPTY) {
				projectile = ammo;
				hasBowOrCrossbow = true;
			}

			// Ammo with a count of zero also hides the quiver.
			int size = projectile.getCount();

			if (size > 0 && hasBowOrCrossbow) {

				poseStack.pushPose();

				// Slot 12 settings control the quiver's attachment, movement, position, rotation
				// and scale.
				copyModelPartRotation(model, poseStack, 12, bodyattachment, 1.0F, 1.0F);

				// Quiver takes no per-item offsets; zeros keep only the slot settings.
				int add[] = { 0, 0, 0, 0, 0, 0, 0 };

				// Position settings
				poseStack.translate((slotPositions[36] + add[0]) / 100.0F, (slotPositions[37] + add[1]) / 100.0F, (slotPositions[38] + add[2]) / 100.0F);

				// Items - moving up
				float moveBy = hasItems(items, player, moveTypes, 12, selected, shieldAt, bannerAt, toggleSlots) * 0.042F;
				// Unlike banner and shield, the slot position is applied before the movement shift
				// here.
				move(poseStack, moveTypes, 12, moveBy);

				float moveBy2 = (hasEquipments(player, moveTypes, 12) ? 0.038F : 0.0F);
				move(poseStack, moveTypes, 12, moveBy2);

				// Rotation settings
				poseStack.mulPose(Axis.XP.rotationDegrees((slotRotations[36] + add[3])));
				poseStack.mulPose(Axis.YP.rotationDegrees((slotRotations[37] + add[4])));
				poseStack.mulPose(Axis.ZP.rotationDegrees((slotRotations[38] + add[5])));

				// Scale up
				float scalePlus = (scale[12] + 0.001F + add[6]) / 100.0F;
				// Quiver base scale is 0.5 plus the slot scale in hundredths.
				poseStack.scale(0.5F + scalePlus, 0.5F + scalePlus, 0.5F + scalePlus);

				// Resets the quiver pose with zero animation inputs, since the quiver does not
				// animate.
				quiver.setupAnim(0, player, 0, 0, 0, 0, 0);
				Identifier texture = HumanoidItemLayer.QUIVER;

				// Arrow models are drawn only for arrow ammo; any other projectile shows the empty
				// quiver alone.
				if (projectile.getItem() != null && projectile.getItem() != Items.AIR) {
					// SpectralArrowItem is a subclass of ArrowItem, so it must be tested first or
					// spectral arrows would get the normal texture.
					if (projectile.getItem() instanceof SpectralArrowItem) {
						Identifier arrow = SpectralArrowRenderer.SPECTRAL_ARROW_LOCATION;
						// Arrows are submitted with a lower order value (10) than the quiver body
						// (20).
						collector.order(10).submitModel(arrows, state, poseStack, RenderTypes.entityCutoutNoCull(arrow), light, OverlayTexture.NO_OVERLAY, state.outlineColor, null);
					} else if (projectile.getItem() instanceof ArrowItem) {
						Identifier arrow = TippableArrowRenderer.NORMAL_ARROW_LOCATION;
						collector.order(10).submitModel(arrows, state, poseStack, RenderTypes.entityCutoutNoCull(arrow), light, OverlayTexture.NO_OVERLAY, state.outlineColor, null);
					}
				}

				// Quiver body is always submitted once the ammo check passes, with or without
				// arrows.
				collector.order(20).submitModel(quiver, state, poseStack, RenderTypes.entityCutoutNoCull(texture), light, OverlayTexture.NO_OVERLAY, state.outlineColor, null);

				poseStack.popPose();
			}
		}

		// Hotbar slots only; the held slot and the slots already drawn as shield or banner are
		// skipped.
		for (int slot = 0; slot < 9; slot++) {
			if (!items[slot].isEmpty() && selected != slot && shieldAt != slot && bannerAt != slot && toggleSlots[slot] == 1) {

				poseStack.pushPose();
				copyModelPartRotation(model, poseStack, slot, bodyattachment, 1.0F, 1.0F);

				// Per-item offsets use this slot's 1-based label, so an entry applies only to its
				// own hotbar slot.
				int add[] = uniqueSettings(items[slot], slot, uniqueItemSettings);

				// Position settings
				poseStack.translate((slotPositions[slot * 3] + add[0]) / 100.0F, (slotPositions[(slot * 3) + 1] + add[1]) / 100.0F, (slotPositions[(slot * 3) + 2] + add[2]) / 100.0F);

				// Items - moving up
				float moveBy = hasItems(items, player, moveTypes, slot, selected, shieldAt, bannerAt, toggleSlots) * 0.042F;
				// Movement is added after the slot position, as for the quiver.
				move(poseStack, moveTypes, slot, moveBy);

				float moveBy2 = (hasEquipments(player, moveTypes, slot) ? 0.038F : 0.0F);
				move(poseStack, moveTypes, slot, moveBy2);

				// Rotation settings
				poseStack.mulPose(Axis.XP.rotationDegrees((slotRotations[slot * 3] + add[3])));
				poseStack.mulPose(Axis.YP.rotationDegrees((slotRotations[slot * 3 + 1] + add[4])));
				poseStack.mulPose(Axis.ZP.rotationDegrees((slotRotations[slot * 3 + 2] + add[5])));

				// ItemDisplayContext
				ItemDisplayContext ctx = ItemDisplayContext.THIRD_PERSON_RIGHT_HAND;
				boolean rightHanded = player.getMainArm() == HumanoidArm.RIGHT;
				if (slot == 11) {
					ctx = rightHanded ? ItemDisplayContext.THIRD_PERSON_RIGHT_HAND : ItemDisplayContext.THIRD_PERSON_LEFT_HAND;
				}

				// Scale up
				float scalePlus = (scale[slot] + 0.001F + add[6]) / 100.0F;
				// Hotbar items start at full size, 1.0, plus the scale in hundredths.
				poseStack.scale(1.0F + scalePlus, 1.0F + scalePlus, 1.0F + scalePlus);

				// Dispatch order matters: bow, then crossbow, then exact TridentItem class
				// (subclasses are excluded), then weapon-component items or maces, and finally
				// whitelisted plain items.
				if (items[slot].getItem() instanceof BowItem) {
					renderBowItem(slot, player, items[slot], poseStack, collector, light, ctx);
				} else if (items[slot].getItem() instanceof CrossbowItem) {
					renderCrossbowItem(slot, player, items[slot], poseStack, collector, light, ctx);
				} else if (items[slot].getItem().getClass().equals(TridentItem.class)) {
					// Exact class match, so trident subclasses fall through to the later checks.
					renderTridentItem(slot, player, items[slot], poseStack, collector, light, ctx);
				} else if (items[slot].get(DataComponents.WEAPON) != null || items[slot].getItem() instanceof MaceItem) {
					// Any item carrying the WEAPON data component, or any mace, gets the tiered
					// pose.
					renderTieredItem(slot, player, items[slot], poseStack, collector, light, ctx);
				} else {
					// Plain items not on the whitelist are not drawn at all, though their pose was
					// still pushed and popped.
					if (whiteListed(items[slot], whitelist)) {
						// Lifts the item 0.7 and turns it 180 degrees about Z before the shared
						// plain-item pose.
						poseStack.translate(0, 0.7, 0);
						poseStack.mulPose(Axis.ZP.rotationDegrees(180));
						renderNormalItem(slot, player, items[slot], poseStack, collector, light, ctx);
					}
				}

				poseStack.popPose();
			}
		}
		// Closes the outer push opened before the shield, restoring the caller's pose stack.
		poseStack.popPose();

	}

}
