/*
 * Draws a player's hotbar items, first shield, first banner and a quiver onto the body model, as
 * extra render submissions layered on the normal held-item layer. submit gets the player from the
 * render state and calls renderPlayerWithItems, which either runs renderWithItems for the local
 * player or hands other players to RenderHelper in multiplayer. renderWithItems parses config
 * strings from ClientOnlyForgeSetup on every call: slotMover (per-slot push rules), slotAttachment
 * (which body part each slot follows) and uniqueItemDisplay (per-item offsets). Each slot pushes
 * the pose stack, follows its body part, adds config offsets and pushes, then renders and pops, so
 * every push is matched before returning.
 */
package drarivio.weaponmaster.itemlayers;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.math.Axis;

import net.minecraft.client.Minecraft;
import net.minecraft.client.model.ArmedModel;
import net.minecraft.client.model.EntityModel;
import net.minecraft.client.model.HeadedModel;
import net.minecraft.client.model.HumanoidModel;
import net.minecraft.client.model.geom.ModelPart;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.client.renderer.SubmitNodeCollector;
import net.minecraft.client.renderer.entity.RenderLayerParent;
import net.minecraft.client.renderer.entity.SpectralArrowRenderer;
import net.minecraft.client.renderer.entity.TippableArrowRenderer;
import net.minecraft.client.renderer.entity.layers.HumanoidArmorLayer;
import net.minecraft.client.renderer.entity.layers.ItemInHandLayer;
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
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemDisplayContext;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.MaceItem;
import net.minecraft.world.item.ProjectileWeaponItem;
import net.minecraft.world.item.ShieldItem;
import net.minecraft.world.item.SpectralArrowItem;
import net.minecraft.world.item.TridentItem;

import org.apache.commons.lang3.StringUtils;
import org.apache.commons.lang3.math.NumberUtils;

import drarivio.weaponmaster.WeaponMasterMod;
import drarivio.weaponmaster.interfaces.IPlayerRenderState;
import drarivio.weaponmaster.renderer.quiver.QuiverWithArrowsModel;
import drarivio.weaponmaster.setup.configs.ConfigHolder;
import drarivio.weaponmaster.setup.events_on_client.ClientOnlyForgeSetup;
import drarivio.weaponmaster.setup.helper.ModUtils;
import drarivio.weaponmaster.setup.helper.ServerHelper;

/**
 * Layer over ItemInHandLayer whose parent model must also be a HumanoidModel, because
 * copyModelPartRotation casts it to pick body parts. Slot indices 0-8 are hotbar slots, 9 the
 * shield, 10 the banner and 12 the quiver; these index toggleSlots, moveTypes, bodyattachment and
 * the position, rotation and scale arrays.
 */
@SuppressWarnings("rawtypes")
public class HumanoidItemLayer<S extends AvatarRenderState, M extends EntityModel<S> & ArmedModel & HeadedModel> extends ItemInHandLayer<S, M>
{
	/**
	 * Quiver model, baked on the first call to renderPlayerWithItems and reused after that.
	 */
	public QuiverWithArrowsModel quiver;
	
	/**
	 * Arrow model drawn inside the quiver, baked lazily in the same way as quiver.
	 */
	public QuiverWithArrowsModel arrows;
	
	public HumanoidItemLayer(RenderLayerParent<S, M> parent) 
	{
		super(parent);
	}
	
	public static Identifier QUIVER = Identifier.tryBuild("weaponmaster_ydm", "textures/entity/quiver.png");
	public static Identifier TEXTURE = Identifier.tryBuild("weaponmaster_ydm", "textures/entity/quiver_with_arrows.png");
	public static Identifier TEXTURE_SPECTRAL = Identifier.tryBuild("weaponmaster_ydm", "textures/entity/quiver_with_spectral_arrows.png");
	
	public static Identifier ARROW_TEXTURE = Identifier.tryBuild("weaponmaster_ydm", "textures/entity/arrow.png");
	public static Identifier ARROW_TEXTURE_SPECTRAL = Identifier.tryBuild("weaponmaster_ydm", "textures/entity/spectral_arrow.png");
	
	/**
	 * Both models are baked here before any drawing, so later code can pass them to submitModel
	 * without null checks.
	 */
	public void renderPlayerWithItems(LivingEntity entity, PoseStack poseStack, 
			SubmitNodeCollector nodeCollector, int packedLight, S state) 
	{
		if(quiver == null)
			quiver = new QuiverWithArrowsModel(QuiverWithArrowsModel.createBodyLayer().bakeRoot());
		if(arrows == null)
			arrows = new QuiverWithArrowsModel(QuiverWithArrowsModel.createArrowBodyLayer().bakeRoot());
		
		// A local player is drawn only in third person, or in first person when
		// SHOW_IN_FIRST_PERSON is enabled. Other players are drawn only when the mod is in
		// multiplayer and the parent model is humanoid.
		if(entity instanceof LocalPlayer)
		{
			if(!Minecraft.getInstance().options.getCameraType().isFirstPerson() 
					|| ConfigHolder.COMMON.SHOW_IN_FIRST_PERSON.get()) 
				renderWithItems(entity, poseStack, nodeCollector, packedLight, state);
		}
		else if(WeaponMasterMod.isMultiplayer && entity instanceof Player 
				&& getParentModel() instanceof HumanoidModel)
		{
			RenderHelper.renderOtherPlayerWithItems((Player) entity, poseStack, nodeCollector, 
					packedLight, (HumanoidModel) getParentModel(), state);
		}
	}
	
	/**
	 * Returns true when the part of item.toString() after the first colon equals any
	 * comma-separated entry of the blacklist. When the text has no colon, the whole string is
	 * compared instead. For example, a blacklist of "torch,stick" matches an item whose string
	 * ends in ":stick". A null blacklist matches nothing.
	 */
	public boolean blackListed(Item item)
	{
		if(ClientOnlyForgeSetup.blacklist != null)
		{
			String[] blacklist = ClientOnlyForgeSetup.blacklist.split(",");
			
			for(String bl : blacklist)
			{
				// With a colon present, only the suffix is compared, so entries must not include a
				// namespace to match.
				if(ModUtils.stringContains(item.toString(), ":"))
				{
					String temp = StringUtils.substringAfter(item.toString(), ":");
					if(ModUtils.stringExist(temp))
					{
						if(temp.equals(bl))
							return true;
					}
				}
				else if(item.toString().equals(bl))
					return true;
			}
		}
		
		return false;
	}
	
	/**
	 * Same matching as blackListed but against the whitelist. renderWithItems only draws items
	 * without a WEAPON component, apart from maces, bows, crossbows and tridents, when they match
	 * here.
	 */
	public boolean whiteListed(Item item)
	{
		if(ClientOnlyForgeSetup.whitelist != null)
		{
			String[] whitelist = ClientOnlyForgeSetup.whitelist.split(",");
			
			for(String wl : whitelist)
			{
				if(ModUtils.stringContains(item.toString(), ":"))
				{
					String temp = StringUtils.substringAfter(item.toString(), ":");
					if(ModUtils.stringExist(temp))
					{
						if(temp.equals(wl))
							return true;
					}
				}
				else if(item.toString().equals(wl))
					return true;
			}
		}
		
		return false;
	}
	
	/**
	 * Counts the occupants that push this slot away from the body. Field 0 of the slot's mover
	 * rule lists triggers: each hotbar digit 1-9 it contains adds one for a non-empty, toggled,
	 * unselected hotbar slot. "shield", "banner" and "quiver" add at most one each. For example, a
	 * rule "23shield" with slots 2 and 3 filled and a shield shown gives 3, which callers turn
	 * into 0.042 * 3 = 0.126 of translation.
	 */
	private int hasItems(Player player, String[][] moveTypes, int slot, int selected, 
			int shieldSlot, int bannerSlot, int[] toggleSlots)
	{
		int i = 0;
		
		for(int j=0; j<9; j++)
		{
			// Matching is a substring test on the digit, so one rule string can list several
			// slots, such as "135".
			if(moveTypes[slot][0].contains(String.valueOf((j+1))))
			{
				if(!player.getInventory().getItem(j).isEmpty()
					&& player.getInventory().getSelectedSlot() != j)
				{
					if(toggleSlots[j] == 1)
						i++;
				}
			}
		}
		
		if(moveTypes[slot][0].contains("shield"))
		{
			if(shieldSlot > -1 && player.getInventory().getSelectedSlot() != shieldSlot)
			{
				if(toggleSlots[9] == 1)
					i++;
			}
		}
		
		if(moveTypes[slot][0].contains("banner"))
		{
			if(bannerSlot > -1 && player.getInventory().getSelectedSlot() != bannerSlot)
			{
				if(toggleSlots[10] == 1)
					i++;
			}
		}
		
		// Adds one for the first hotbar stack whose projectile from ServerHelper.getProjectile is
		// an arrow, then stops so the quiver counts at most once.
		if(moveTypes[slot][0].contains("quiver"))
		{
			for(int j=0; j<9; j++)
			{
				if(ServerHelper.getProjectile(player, player.getInventory().getItem(j)) != null)
				{
					if(ServerHelper.getProjectile(player, player.getInventory().getItem(j)).getItem() instanceof ArrowItem
						&& !player.getInventory().getItem(j).isEmpty())
					{
						if(toggleSlots[13] == 1)
						{
							i++;
							break;
						}
					}
				}
			}
		}
		
		return i;
	}

	/**
	 * Balances its own push and pop so that no transform from the layered items leaks into later
	 * layers. A state whose player is null draws nothing.
	 */
	@Override
	public void submit(PoseStack poseStack, SubmitNodeCollector nodeCollector, int packedLight,
			S state, float limbSwing, float limbSwingAmount)
	{
		poseStack.pushPose();
		
		LivingEntity entity = ((IPlayerRenderState) state).getPlayer();
		
		if(entity != null)
			renderPlayerWithItems(entity, poseStack, nodeCollector, packedLight, state);
		
		poseStack.popPose();
	}
	
	/**
	 * Shifts along the axis named in field 1 of the slot's mover rule ("x", "y" or "z"), negated
	 * when field 2 is "-". Any other axis text leaves the pose unchanged. For example, rule fields
	 * {"2", "z", "-"} with translation 0.042 translate by (0, 0, -0.042).
	 */
	private void move(PoseStack matrixStack, String[][] moveTypes, int slot, float translation)
	{
		if(moveTypes[slot][2].equals("-"))
			translation = -translation;
		
		if(moveTypes[slot][1].equals("x"))
			matrixStack.translate(translation, 0, 0);
		else if(moveTypes[slot][1].equals("y"))
			matrixStack.translate(0, translation, 0);
		else if(moveTypes[slot][1].equals("z"))
			matrixStack.translate(0, 0, translation);
	}
	
	/**
	 * Returns a copy of the item in that equipment slot when HumanoidArmorLayer would draw it,
	 * otherwise EMPTY. The result is only checked for emptiness here.
	 */
	public static ItemStack getEquipmentIfRenderable(LivingEntity entity, EquipmentSlot slot) 
	{
		ItemStack itemstack = entity.getItemBySlot(slot);
		return HumanoidArmorLayer.shouldRender(itemstack, slot) ? itemstack.copy() : ItemStack.EMPTY;
	}
	
	/**
	 * True when any armor piece named in field 0 of the slot's mover rule ("helm", "chest",
	 * "legs", "boots") is renderable. Callers then push the item out by a fixed 0.038.
	 */
	private boolean hasEquipments(Player player, String[][] moveTypes, int slot)
	{
		boolean move = false;
		
		if(moveTypes[slot][0].contains("helm"))
		{
			if(!getEquipmentIfRenderable(player, EquipmentSlot.HEAD).isEmpty())
				move = true;
		}
		if(moveTypes[slot][0].contains("chest"))
		{
			if(!getEquipmentIfRenderable(player, EquipmentSlot.CHEST).isEmpty())
				move = true;
		}
		if(moveTypes[slot][0].contains("legs"))
		{
			if(!getEquipmentIfRenderable(player, EquipmentSlot.LEGS).isEmpty())
				move = true;
		}
		if(moveTypes[slot][0].contains("boots"))
		{
			if(!getEquipmentIfRenderable(player, EquipmentSlot.FEET).isEmpty())
				move = true;
		}
		
		return move;
	}

	/**
	 * Needs slotMover to have at least 13 underscore-separated rules and slotAttachment to have at
	 * least maxDisplaySlotNum comma-separated "a-part" entries. Otherwise the indexing below
	 * throws.
	 */
	@SuppressWarnings("unchecked")
	private void renderWithItems(LivingEntity entity, PoseStack poseStack, SubmitNodeCollector nodeCollector, 
			int packedLight, S state) 
	{
		String[] moveSlots = ClientOnlyForgeSetup.slotMover.split("_");
		String[][] moveTypes = new String[][] 
		{
			moveSlots[0].split(";"), moveSlots[1].split(";"), moveSlots[2].split(";"), 
			moveSlots[3].split(";"), moveSlots[4].split(";"), moveSlots[5].split(";"), 
			moveSlots[6].split(";"),moveSlots[7].split(";"), moveSlots[8].split(";"), 
			moveSlots[9].split(";"), moveSlots[10].split(";"), moveSlots[11].split(";"),
			moveSlots[12].split(";")
		};
		
		Player p = (Player) entity;
		int selected = p.getInventory().getSelectedSlot();
		// Blacklisted hotbar stacks are replaced by EMPTY, so later checks skip them and they
		// never count as a shield, banner or bow.
		ItemStack stack1 = blackListed(p.getInventory().getItem(0).getItem()) ? ItemStack.EMPTY : p.getInventory().getItem(0);
		ItemStack stack2 = blackListed(p.getInventory().getItem(1).getItem()) ? ItemStack.EMPTY : p.getInventory().getItem(1);
		ItemStack stack3 = blackListed(p.getInventory().getItem(2).getItem()) ? ItemStack.EMPTY : p.getInventory().getItem(2);
		ItemStack stack4 = blackListed(p.getInventory().getItem(3).getItem()) ? ItemStack.EMPTY : p.getInventory().getItem(3);
		ItemStack stack5 = blackListed(p.getInventory().getItem(4).getItem()) ? ItemStack.EMPTY : p.getInventory().getItem(4);
		ItemStack stack6 = blackListed(p.getInventory().getItem(5).getItem()) ? ItemStack.EMPTY : p.getInventory().getItem(5);
		ItemStack stack7 = blackListed(p.getInventory().getItem(6).getItem()) ? ItemStack.EMPTY : p.getInventory().getItem(6);
		ItemStack stack8 = blackListed(p.getInventory().getItem(7).getItem()) ? ItemStack.EMPTY : p.getInventory().getItem(7);
		ItemStack stack9 = blackListed(p.getInventory().getItem(8).getItem()) ? ItemStack.EMPTY : p.getInventory().getItem(8);
		ItemStack ammo = blackListed(p.getInventory().getItem(10).getItem()) ? ItemStack.EMPTY : p.getInventory().getItem(10);
		ItemStack offhand = ItemStack.EMPTY;
		
		// Array positions match the slot indices used throughout: 0-8 hotbar, 9 offhand, 10 ammo.
		ItemStack[] items = new ItemStack[] {stack1, stack2, stack3, stack4, 
				stack5, stack6, stack7, stack8, stack9, offhand, ammo};
		
		// Defaults show every slot. Only a LocalPlayer replaces these, along with positions,
		// rotations and scale, with the configured values; otherwise positions and rotations stay
		// all zero.
		int[] toggleSlots = new int[] {1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1};
		int[] slotPositions = new int[WeaponMasterMod.maxDisplaySlotNum * 3];
		int[] slotRotations = new int[WeaponMasterMod.maxDisplaySlotNum * 3];
		int[] scale = new int[WeaponMasterMod.maxDisplaySlotNum];
		
		String[] bodyattachments = ClientOnlyForgeSetup.slotAttachment.split(",");
		
		String[][] bodyattachment = new String[WeaponMasterMod.maxDisplaySlotNum][2];
		
		for(int i=0; i<WeaponMasterMod.maxDisplaySlotNum; i++)
		{
			// Only the text after the dash is read later, as the body part name used by
			// copyModelPartRotation.
			bodyattachment[i][0] = bodyattachments[i].split("-")[0];
			bodyattachment[i][1] = bodyattachments[i].split("-")[1];
		}
		
		if(p instanceof LocalPlayer)
		{
			toggleSlots = new int[] 
			{
				ConfigHolder.COMMON.TOGGLE_SLOT_MODEL[0].get() ? 1 : 0,
				ConfigHolder.COMMON.TOGGLE_SLOT_MODEL[1].get() ? 1 : 0,
				ConfigHolder.COMMON.TOGGLE_SLOT_MODEL[2].get() ? 1 : 0,
				ConfigHolder.COMMON.TOGGLE_SLOT_MODEL[3].get() ? 1 : 0,
				ConfigHolder.COMMON.TOGGLE_SLOT_MODEL[4].get() ? 1 : 0,
				ConfigHolder.COMMON.TOGGLE_SLOT_MODEL[5].get() ? 1 : 0,
				ConfigHolder.COMMON.TOGGLE_SLOT_MODEL[6].get() ? 1 : 0,
				ConfigHolder.COMMON.TOGGLE_SLOT_MODEL[7].get() ? 1 : 0,
				ConfigHolder.COMMON.TOGGLE_SLOT_MODEL[8].get() ? 1 : 0,
				ConfigHolder.COMMON.TOGGLE_SLOT_MODEL[9].get() ? 1 : 0,
				ConfigHolder.COMMON.TOGGLE_SLOT_MODEL[10].get() ? 1 : 0,
				ConfigHolder.COMMON.TOGGLE_SLOT_MODEL[11].get() ? 1 : 0,
				ConfigHolder.COMMON.TOGGLE_SLOT_MODEL[12].get() ? 1 : 0,
				ConfigHolder.COMMON.TOGGLE_SLOT_MODEL[13].get() ? 1 : 0
			};
			slotPositions = ClientOnlyForgeSetup.slotPositions;
			slotRotations = ClientOnlyForgeSetup.slotRotations;
			scale = ClientOnlyForgeSetup.scale;
		}
		
		// Only the first shield and first banner in the hotbar get their special placement. Those
		// slots are skipped in the generic item loop at the end.
		int shieldAt = -1;
		for(int i=0; i<9; i++)
		{
			if(items[i].getItem() instanceof ShieldItem)
			{
				shieldAt = i;
				break;
			}
		}
		
		int bannerAt = -1;
		for(int i=0; i<9; i++)
		{
			if(items[i].getItem() instanceof BannerItem)
			{
				bannerAt = i;
				break;
			}
		}
		
		/** BANNER **/
		if(bannerAt != -1)
		{
			// A shield or banner in the selected slot is left to the held-item rendering and not
			// drawn on the body.
			if(selected != bannerAt && toggleSlots[10] == 1)
			{
				poseStack.pushPose();

				// Positions from here are relative to the body part chosen for slot 10, so the
				// banner moves with that part.
				this.copyModelPartRotation(poseStack, 10, bodyattachment, 0.01f, 1.0f);
				
				// Both pushes come before the configured translation and rotation, so they act
				// along the body part's axes and not the item's rotated ones.
				float moveBy2 = 0.042f * hasItems(p, moveTypes, 10, selected, shieldAt, bannerAt, toggleSlots);
				move(poseStack, moveTypes, 10, moveBy2);
				
				float moveBy = hasEquipments(p, moveTypes, 10) ? 0.038f : 0.0f;
				move(poseStack, moveTypes, 10, moveBy);
				
				int[] add = uniqueSettings(items[bannerAt], 10);
				
				// Config offsets are in hundredths of a block: for example, slotPositions[30] = 5
				// plus a per-item offset of 3 gives 0.08.
				poseStack.translate((slotPositions[30] + add[0]) / 100.0f, 
						(slotPositions[31] + add[1]) / 100.0f, 
						(slotPositions[32] + add[2]) / 100.0f);
				poseStack.mulPose(Axis.XP.rotationDegrees(slotRotations[30] + add[3]));
				poseStack.mulPose(Axis.YP.rotationDegrees(slotRotations[31] + add[4]));
				poseStack.mulPose(Axis.ZP.rotationDegrees(slotRotations[32] + add[5]));
				
				// The two half turns and the shift to (0, 0.6, -0.3) set the banner's base pose
				// before scaling.
				poseStack.mulPose(Axis.YP.rotationDegrees(180));
				poseStack.mulPose(Axis.ZP.rotationDegrees(180));
				poseStack.translate(0, 0.6D, -0.3D);
				
				float size = 0.75f;
				// Config scale is added to the base size in hundredths. For example, scale[10] =
				// 10 with no per-item value gives 0.75 + 0.10001 = 0.85001. The 0.001 keeps the
				// factor from being exactly the base when both values are zero.
				float scalePlus = (scale[10] + 0.001f + add[6]) / 100.0f;
				
				poseStack.scale(size + scalePlus, size + scalePlus, size + scalePlus);
				
				Minecraft.getInstance().getEntityRenderDispatcher().getItemInHandRenderer().renderItem(entity, 
						items[bannerAt], ItemDisplayContext.NONE, poseStack, nodeCollector, packedLight);
				poseStack.popPose();
			}
		}
		
		// Shield, quiver and generic items are nested under this push, which is popped at the end
		// of the method. The banner above is drawn outside it.
		poseStack.pushPose();
		
		/** SHIELD **/
		if(shieldAt != -1)
		{
			if(selected != shieldAt && toggleSlots[9] == 1)
			{
				poseStack.pushPose();

				this.copyModelPartRotation(poseStack, 9, bodyattachment, 1.0f, 1.0f);
				
				float moveBy2 = 0.042f * hasItems(p, moveTypes, 9, selected, shieldAt, bannerAt, toggleSlots);
				move(poseStack, moveTypes, 9, moveBy2);
				
				float moveBy = hasEquipments(p, moveTypes, 9) ? 0.038f : 0.0f;
				move(poseStack, moveTypes, 9, moveBy);
				
				int[] add = uniqueSettings(items[shieldAt], 9);
				
				// Shield uses config indices 27-29, i.e. slot 9 * 3.
				poseStack.translate((slotPositions[27] + add[0]) / 100.0f, 
						(slotPositions[28] + add[1]) / 100.0f, 
						(slotPositions[29] + add[2]) / 100.0f);
				poseStack.translate(0.0D, 0.0D, 0.015D);
				poseStack.mulPose(Axis.XP.rotationDegrees(slotRotations[27] + add[3]));
				poseStack.mulPose(Axis.YP.rotationDegrees(slotRotations[28] + add[4]));
				poseStack.mulPose(Axis.ZP.rotationDegrees(slotRotations[29] + add[5]));
				
				poseStack.translate(0.3F, 0.7D, 0.5D);
				
				float size = 0.6F;
				float scalePlus = (scale[9] + 0.001f + add[6]) / 100.0f;
				
				poseStack.scale(size + scalePlus, size + scalePlus, size + scalePlus);
				// After scaling, this offset and the quarter turn set how the shield model sits
				// against the body.
				poseStack.translate(-0.25D, -0.375D, -0.625D);
				poseStack.mulPose(Axis.YP.rotationDegrees(-90.0F));
				
				Minecraft.getInstance().getEntityRenderDispatcher().getItemInHandRenderer().renderItem(entity, 
						items[shieldAt], ItemDisplayContext.THIRD_PERSON_RIGHT_HAND, poseStack, nodeCollector, packedLight);
				poseStack.popPose();
			}
		}
		
		/** QUIVER **/
		if(p.getInventory() != null)
		{
			if(toggleSlots[13] == 1)
			{
				// The first bow or crossbow in the hotbar decides the ammo, with the offhand
				// checked only if none is found. The quiver is drawn only when that weapon's
				// projectile stack is non-empty.
				boolean hasBowOrCrossbow = false;
				ItemStack projectile = new ItemStack(Items.AIR);
				
				for(int i=0; i<9; i++)
				{
					if(items[i] != null)
					{
						if(items[i].getItem() instanceof ProjectileWeaponItem)
						{
							projectile = ServerHelper.getProjectile(p, items[i]);
							hasBowOrCrossbow = true;
							break;
						}
					}
				}
				
				if(!hasBowOrCrossbow)
				{
					if(p.getOffhandItem() != null)
					{
						if(p.getOffhandItem().getItem() instanceof ProjectileWeaponItem)
						{
							hasBowOrCrossbow = true;
							projectile = ServerHelper.getProjectile(p, p.getOffhandItem());
						}
					}
				}
				
				int size = projectile.getCount();
				
				if(size > 0 && hasBowOrCrossbow)
				{
					poseStack.pushPose();

					this.copyModelPartRotation(poseStack, 12, bodyattachment, 1.0f, 1.0f);
					
					// The quiver has no per-item overrides, so its added offsets are all zero.
					int[] add = new int[] {0, 0, 0, 0, 0, 0, 0};
					
					// Quiver uses config indices 36-38, i.e. slot 12 * 3. Here the configured
					// translation comes before the pushes, unlike the shield and banner.
					poseStack.translate((slotPositions[36] + add[0]) / 100.0f, 
							(slotPositions[37] + add[1]) / 100.0f, 
							(slotPositions[38] + add[2]) / 100.0f);
					
					float moveBy = 0.042f * hasItems(p, moveTypes, 12, selected, shieldAt, bannerAt, toggleSlots);
					move(poseStack, moveTypes, 12, moveBy);
					
					float moveBy2 = hasEquipments(p, moveTypes, 12) ? 0.038f : 0.0f;
					move(poseStack, moveTypes, 12, moveBy2);
					
					poseStack.mulPose(Axis.XP.rotationDegrees(slotRotations[36] + add[3]));
					poseStack.mulPose(Axis.YP.rotationDegrees(slotRotations[37] + add[4]));
					poseStack.mulPose(Axis.ZP.rotationDegrees(slotRotations[38] + add[5]));
					
					float size2 = 0.5F;
					float scalePlus = (scale[12] + 0.001f + add[6]) / 100.0f;
					
					poseStack.scale(size2 + scalePlus, size2 + scalePlus, size2 + scalePlus);
					
					// The quiver body always uses the plain quiver texture; only the arrow model's
					// texture depends on the projectile.
					Identifier texture = QUIVER;
					
					if(projectile.getItem() != null 
						&& projectile.getItem() != Items.AIR)
					{
						// Spectral arrows are checked first. SpectralArrowItem is tested
						// separately from ArrowItem, and the other branch covers all remaining
						// ArrowItem subclasses with the normal arrow texture.
						if(projectile.getItem() instanceof SpectralArrowItem)
						{
							Identifier arrow = SpectralArrowRenderer.SPECTRAL_ARROW_LOCATION;
							
							// Arrows are submitted at order 10 and the quiver at order 20, so the
							// arrow model is ordered before the quiver shell.
							nodeCollector.order(10).submitModel(arrows, state, poseStack, 
									RenderTypes.entityCutoutNoCull(arrow), packedLight, 
									OverlayTexture.NO_OVERLAY, state.outlineColor, null);
						}
						else if(projectile.getItem() instanceof ArrowItem)
						{
							Identifier arrow = TippableArrowRenderer.NORMAL_ARROW_LOCATION;
							
							nodeCollector.order(10).submitModel(arrows, state, poseStack, 
									RenderTypes.entityCutoutNoCull(arrow), packedLight, 
									OverlayTexture.NO_OVERLAY, state.outlineColor, null);
						}
					}
					
					nodeCollector.order(20).submitModel(quiver, state, poseStack, 
							RenderTypes.entityCutoutNoCull(texture), packedLight, 
							OverlayTexture.NO_OVERLAY, state.outlineColor, null);
					
					poseStack.popPose();
				}
			}
		}
		
		/** ITEMS **/
		for(int slot=0; slot<9; slot++)
		{
			// A hotbar slot is drawn on the body only if it is non-empty, not held, not the chosen
			// shield or banner slot, and toggled on.
			if(!items[slot].isEmpty()
				&& selected != slot
				&& shieldAt != slot
				&& bannerAt != slot
				&& toggleSlots[slot] == 1)
			{
				poseStack.pushPose();

				this.copyModelPartRotation(poseStack, slot, bodyattachment, 1.0f, 1.0f);
				
				int[] add = uniqueSettings(items[slot], slot);
				
				// Each hotbar slot reads its three offsets at slot * 3. For example, slot 4 uses
				// indices 12, 13 and 14.
				poseStack.translate((slotPositions[slot * 3] + add[0]) / 100.0f, 
						(slotPositions[(slot * 3) + 1] + add[1]) / 100.0f, 
						(slotPositions[(slot * 3) + 2] + add[2]) / 100.0f);
				
				float moveBy = 0.042f * hasItems(p, moveTypes, slot, selected, shieldAt, bannerAt, toggleSlots);
				move(poseStack, moveTypes, slot, moveBy);
				
				float moveBy2 = hasEquipments(p, moveTypes, slot) ? 0.038f : 0.0f;
				move(poseStack, moveTypes, slot, moveBy2);
				
				poseStack.mulPose(Axis.XP.rotationDegrees(slotRotations[slot * 3] + add[3]));
				poseStack.mulPose(Axis.YP.rotationDegrees(slotRotations[(slot * 3) + 1] + add[4]));
				poseStack.mulPose(Axis.ZP.rotationDegrees(slotRotations[(slot * 3) + 2] + add[5]));
				
				ItemDisplayContext ctx = ItemDisplayContext.THIRD_PERSON_RIGHT_HAND;
				boolean rightHanded = entity.getMainArm() == HumanoidArm.RIGHT;
				
				if(slot == 11) ctx = rightHanded ? ItemDisplayContext.THIRD_PERSON_RIGHT_HAND : ItemDisplayContext.THIRD_PERSON_LEFT_HAND;
				
				float size = 1.0F;
				float scalePlus = (scale[slot] + 0.001f + add[6]) / 100.0f;
				
				poseStack.scale(size + scalePlus, size + scalePlus, size + scalePlus);
				
				// Type checks run in order: bow, crossbow, exact TridentItem class, then
				// non-weapons (drawn only if whitelisted), and finally anything with a WEAPON
				// component or any mace. A subclass of TridentItem therefore falls through to the
				// later branches.
				if(items[slot].getItem() instanceof BowItem)
					renderBowItem(slot, entity, items[slot], poseStack, nodeCollector, packedLight, ctx);
				else if(items[slot].getItem() instanceof CrossbowItem)
					renderCrossbowItem(slot, entity, items[slot], poseStack, nodeCollector, packedLight, ctx);
				else if(items[slot].getItem().getClass().equals(TridentItem.class))
					renderTridentItem(slot, entity, items[slot], poseStack, nodeCollector, packedLight, ctx);
				else if(items[slot].get(DataComponents.WEAPON) == null
					&& !(items[slot].getItem() instanceof MaceItem))
				{
					if(whiteListed(items[slot].getItem()))
					{
						// Whitelisted plain items are raised and half-turned about Z before
						// renderNormalItem applies its own base pose.
						poseStack.translate(0.0D, 0.7D, 0.0D);
						poseStack.mulPose(Axis.ZP.rotationDegrees(180.0F));
						renderNormalItem(slot, entity, items[slot], poseStack, nodeCollector, packedLight, ctx);
					}
				}
				else 
					renderTieredItem(slot, entity, items[slot], poseStack, nodeCollector, packedLight, ctx);
				
				poseStack.popPose();
			}
		}
		
		poseStack.popPose();
	}
	
	/**
	 * Ignores arm and only applies the given part's transform.
	 */
	public void translateToHand(ModelPart part, HumanoidArm arm, PoseStack poseStack) 
	{
		part.translateAndRotate(poseStack);
	}
	
	/**
	 * Translation values are in model pixels, divided by 16 to get blocks. Rotations are in
	 * radians, applied Z, then Y, then X, and skipped when zero; scaling is skipped when all three
	 * factors are 1.
	 */
	public void translateAndRotate(PoseStack poseStack, float x, float y, float z, float xRot, 
			float yRot, float zRot, float xScale, float yScale, float zScale) 
	{
		poseStack.translate(x / 16.0F, y / 16.0F, z / 16.0F);
		
		if (zRot != 0.0F) 
			poseStack.mulPose(Axis.ZP.rotation(zRot));
		
		if (yRot != 0.0F) 
			poseStack.mulPose(Axis.YP.rotation(yRot));
		
		if (xRot != 0.0F) 
			poseStack.mulPose(Axis.XP.rotation(xRot));
		
		if (xScale != 1.0F || yScale != 1.0F || zScale != 1.0F) 
			poseStack.scale(xScale, yScale, zScale);
	}
	
	/**
	 * Applies the transform of the body part named in bodyattachment[slot][1] ("head", "body",
	 * "rarm", "larm", "rleg", "lleg"). Any other name falls back to the body, so later offsets
	 * follow that part's pose and animation.
	 */
	public void copyModelPartRotation(PoseStack ps, int slot, String[][] bodyattachment, 
			float multiplier, float maxRotateChanger)
	{
		HumanoidModel model = (HumanoidModel) getParentModel();
		
		ModelPart part = model.body;
		
		if(bodyattachment[slot][1].equals("head"))
			part = model.getHead();
		else if(bodyattachment[slot][1].equals("body"))
			part = model.body;
		else if(bodyattachment[slot][1].equals("rarm"))
			part = model.rightArm;
		else if(bodyattachment[slot][1].equals("larm"))
			part = model.leftArm;
		else if(bodyattachment[slot][1].equals("rleg"))
			part = model.rightLeg;
		else if(bodyattachment[slot][1].equals("lleg"))
			part = model.leftLeg;
		
		part.translateAndRotate(ps);
	}

	/**
	 * Fixed base pose for a trident on the back; the slot's config offsets are already on the
	 * stack.
	 */
	private void renderTridentItem(int slot, LivingEntity entity, ItemStack itemStack, 
			PoseStack poseStack, SubmitNodeCollector nodeCollector, int packedLight, ItemDisplayContext ctx)
	{
		poseStack.pushPose();
		poseStack.mulPose(Axis.ZP.rotationDegrees(140.0F));
		poseStack.translate(0.7F, 0.9D, 0.61D);
		float size = 0.9f;
		poseStack.scale(size, size, size);
		poseStack.translate(-0.45F, -1.07F, -0.535F);
		poseStack.mulPose(Axis.YP.rotationDegrees(-60));
		Minecraft.getInstance().getEntityRenderDispatcher().getItemInHandRenderer().renderItem(entity, 
				itemStack, ctx, poseStack, nodeCollector, packedLight);
		poseStack.popPose();
	}
	
	/**
	 * Fixed base pose for crossbows. The negative Y and Z scale mirrors the model on those axes
	 * before the final turns.
	 */
	private void renderCrossbowItem(int slot, LivingEntity entity, ItemStack itemStack, 
			PoseStack poseStack, SubmitNodeCollector nodeCollector, int packedLight, ItemDisplayContext ctx)
	{
    	poseStack.pushPose();
		poseStack.translate(-0.05, 0.35D, 0.16D);
		poseStack.mulPose(Axis.YP.rotationDegrees(180));
		poseStack.mulPose(Axis.ZP.rotationDegrees(270));

		float size = 0.8f;
		poseStack.scale(size, -size, -size);
		
		poseStack.translate(0.1F, -0.2F, 0.0F);
		
		poseStack.mulPose(Axis.YP.rotationDegrees(0));
		poseStack.mulPose(Axis.ZP.rotationDegrees(60));
		poseStack.mulPose(Axis.XP.rotationDegrees(90));
		Minecraft.getInstance().getEntityRenderDispatcher().getItemInHandRenderer().renderItem(entity, 
				itemStack, ctx, poseStack, nodeCollector, packedLight);
		poseStack.popPose();
	}
	
	/**
	 * Fixed base pose for bows, using the same mirrored scale as the crossbow with different final
	 * angles.
	 */
	private void renderBowItem(int slot, LivingEntity entity, ItemStack itemStack, 
			PoseStack poseStack, SubmitNodeCollector nodeCollector, int packedLight, ItemDisplayContext ctx)
	{
		poseStack.pushPose();
		poseStack.translate(0.0D, 0.35D, 0.16D);
		poseStack.mulPose(Axis.YP.rotationDegrees(180));
		poseStack.mulPose(Axis.ZP.rotationDegrees(180));
		float size = 0.8f;
		poseStack.scale(size, -size, -size);
		poseStack.translate(-0.05, 0.2, -0.07);
		poseStack.mulPose(Axis.YP.rotationDegrees(97));
		poseStack.mulPose(Axis.ZP.rotationDegrees(-6));
		poseStack.mulPose(Axis.XP.rotationDegrees(40));
		Minecraft.getInstance().getEntityRenderDispatcher().getItemInHandRenderer().renderItem(entity, 
				itemStack, ctx, poseStack, nodeCollector, packedLight);
		poseStack.popPose();
	}

	/**
	 * Base pose for whitelisted non-weapon items: mirrored scale and a small shift, with no extra
	 * rotation.
	 */
	private void renderNormalItem(int slot, LivingEntity entity, ItemStack itemStack, 
			PoseStack poseStack, SubmitNodeCollector nodeCollector, int packedLight, ItemDisplayContext ctx)
	{
		poseStack.pushPose();
		poseStack.translate(0.0D, 0.35D, 0.16D);
		poseStack.mulPose(Axis.YP.rotationDegrees(180));
		poseStack.mulPose(Axis.ZP.rotationDegrees(180));
		float size = 0.8f;
		poseStack.scale(size, -size, -size);
		poseStack.translate(0.1F, -0.1F, -0.08F);
		Minecraft.getInstance().getEntityRenderDispatcher().getItemInHandRenderer().renderItem(entity, 
				itemStack, ctx, poseStack, nodeCollector, packedLight);
		poseStack.popPose();
	}
	
	/**
	 * Base pose for items with a WEAPON component or maces: mirrored scale, a quarter turn about Y
	 * and 55 degrees about X.
	 */
	private void renderTieredItem(int slot, LivingEntity entity, ItemStack itemStack, 
			PoseStack poseStack, SubmitNodeCollector nodeCollector, int packedLight, ItemDisplayContext ctx)
	{
		poseStack.pushPose();
		poseStack.translate(-0.05, 0.3D, 0.16D);
		poseStack.mulPose(Axis.YP.rotationDegrees(180));
		poseStack.mulPose(Axis.ZP.rotationDegrees(180));
		float size = 0.8f;
		poseStack.scale(size, -size, -size);
		poseStack.translate(-0.2, -0.1, -0.0);
		poseStack.mulPose(Axis.YP.rotationDegrees(90));
		poseStack.mulPose(Axis.XP.rotationDegrees(55));
		Minecraft.getInstance().getEntityRenderDispatcher().getItemInHandRenderer().renderItem(entity, 
				itemStack, ctx, poseStack, nodeCollector, packedLight);
		poseStack.popPose();
	}
	
	/**
	 * Looks up a per-item adjustment for this slot in uniqueItemDisplay. Entries are separated by
	 * spaces and fields by commas, in the form name,x,y,z,xrot,yrot,zrot,scale,slot. The slot
	 * token is "1"-"9" for hotbar indices 0-8, or "shield", "banner", "offhand", "quiver". For
	 * example, "iron_sword,5,0,-2,0,90,0,10,3" gives {5,0,-2,0,90,0,10} for an item whose string
	 * ends in ":iron_sword" at index 2. The first matching entry wins; with no match, all zeros
	 * are returned.
	 */
	public static int[] uniqueSettings(ItemStack stack, int slotNumber)
	{
		String selectedSlotNumber = "0";
		
		if(slotNumber < 9)
			selectedSlotNumber = String.valueOf(slotNumber+1);
		else if(slotNumber == 9)
			selectedSlotNumber = "shield";
		else if(slotNumber == 10)
			selectedSlotNumber = "banner";
		else if(slotNumber == 11)
			selectedSlotNumber = "offhand";
		else if(slotNumber == 12) 
			selectedSlotNumber = "quiver";

		if(stack != null && stack.getItem() != null)
		{
			// A setting with no comma cannot hold any entry and yields zeros.
			if(ModUtils.stringContains(ClientOnlyForgeSetup.uniqueItemDisplay, ","))
			{
				if(ModUtils.stringContains(ClientOnlyForgeSetup.uniqueItemDisplay, " "))
				{
					String[] allData = ClientOnlyForgeSetup.uniqueItemDisplay.split(" ");
					
					for(int i=0; i<allData.length; i++)
					{
						if(ModUtils.stringContains(allData[i], ","))
						{
							String name = StringUtils.substringBefore(allData[i], ",");
							String[] data = allData[i].split(",");
							
							// The slot token is field 8, so an entry must pass
							// ModUtils.arrayExist(data, 9) before it is read.
							if(ModUtils.arrayExist(data, 9))
							{
								if(ModUtils.stringContains(stack.getItem().toString(), ":"))
								{
									String temp = StringUtils.substringAfter(stack.getItem().toString(), ":");
									if(ModUtils.stringEquals(temp, name))
									{
										if(ModUtils.stringEquals(data[8], selectedSlotNumber))
											return getData(allData[i]);
									}
								}
								else if(stack.getItem().toString() != null)
								{
									if(stack.getItem().toString().equals(name))
									{
										if(ModUtils.stringEquals(data[8], selectedSlotNumber))
											return getData(allData[i]);
									}
								}
							}
						}
					}
				}
				else
				{
					// With no space in the setting, the whole string is treated as one entry and
					// matched the same way.
					String name = StringUtils.substringBefore(ClientOnlyForgeSetup.uniqueItemDisplay, ",");
					String[] data = ClientOnlyForgeSetup.uniqueItemDisplay.split(",");
					if(ModUtils.arrayExist(data, 9))
					{
						if(ModUtils.stringContains(stack.getItem().toString(), ":"))
						{
							String temp = StringUtils.substringAfter(stack.getItem().toString(), ":");
							if(ModUtils.stringEquals(temp, name))
							{
								if(ModUtils.stringEquals(data[8], selectedSlotNumber))
									return getData(ClientOnlyForgeSetup.uniqueItemDisplay);
							}
						}
						else if(stack.getItem().toString() != null)
						{
							if(stack.getItem().toString().equals(name))
							{
								if(ModUtils.stringEquals(data[8], selectedSlotNumber))
									return getData(ClientOnlyForgeSetup.uniqueItemDisplay);
							}
						}
					}
				}
			}
		}
		
		return new int[] {0, 0, 0, 0, 0, 0, 0};
	}
	
	/**
	 * Returns {x, y, z, xrot, yrot, zrot, scale} from fields 1-7. A field that is not a whole number
	 * becomes 0. Fewer than 8 fields gives all zeros.
	 */
	public static int[] getData(String s)
	{
		String[] txtArray = s.split(",");
		
		if(ModUtils.arrayExist(txtArray, 8))
		{
			int x = 0;
			if(NumberUtils.isCreatable(txtArray[1]))
				x = NumberUtils.toInt(txtArray[1]);
			int y = 0;
			if(NumberUtils.isCreatable(txtArray[2]))
				y = NumberUtils.toInt(txtArray[2]);
			int z = 0;
			if(NumberUtils.isCreatable(txtArray[3]))
				z = NumberUtils.toInt(txtArray[3]);
			
			int xrot = 0;
			if(NumberUtils.isCreatable(txtArray[4]))
				xrot = NumberUtils.toInt(txtArray[4]);
			int yrot = 0;
			if(NumberUtils.isCreatable(txtArray[5]))
				yrot = NumberUtils.toInt(txtArray[5]);
			int zrot = 0;
			if(NumberUtils.isCreatable(txtArray[6]))
				zrot = NumberUtils.toInt(txtArray[6]);
			int scale = 0;
			if(NumberUtils.isCreatable(txtArray[7]))
				scale = NumberUtils.toInt(txtArray[7]);
			
			return new int[] {x, y, z, xrot, yrot, zrot, scale};
		}
		else
			return new int[] {0, 0, 0, 0, 0, 0, 0};
	}
}
