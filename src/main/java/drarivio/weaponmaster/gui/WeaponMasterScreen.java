package drarivio.weaponmaster.gui;

import org.joml.Quaternionf;
import org.joml.Vector3f;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.input.KeyEvent;
import net.minecraft.client.input.MouseButtonEvent;
import net.minecraft.client.renderer.entity.state.EntityRenderState;
import net.minecraft.network.chat.Component;
import net.minecraft.util.ARGB;
import net.minecraft.world.entity.LivingEntity;

import drarivio.weaponmaster.WeaponMasterMod;
import drarivio.weaponmaster.gui.normalbutton.Button;
import drarivio.weaponmaster.gui.togglebutton.ToggleButton;
import drarivio.weaponmaster.setup.KeyHandler;
import drarivio.weaponmaster.setup.configs.ConfigHolder;
import drarivio.weaponmaster.setup.events_on_client.ClientOnlyForgeSetup;
import drarivio.weaponmaster.setup.networking.Networking;
import drarivio.weaponmaster.setup.networking.server.GetServerConfigSettingsSPacket;
import drarivio.weaponmaster.setup.networking.server.ToggleSPacket;

/**
 * The screen that the open key shows: one toggle per displayed slot, the way to the detailed
 * settings and, in multiplayer, to the server's settings, beside the player preview.
 */
public class WeaponMasterScreen extends Screen {

	private boolean draggingPlayerMode = false;
	/**
	 * One widget per config entry, at the same index, so render can copy each entry into its
	 * toggle.
	 */
	private final ToggleButton[] toggles = new ToggleButton[ConfigHolder.COMMON.TOGGLE_SLOT_MODEL.length];

	public WeaponMasterScreen() {
		super(Component.translatable(WeaponMasterMod.MODID + ".screen"));
	}

	@Override
	protected void init() {
		// Slots 1 to 9 along the top, then shield, banner, main hand, off hand and quiver along the
		// bottom, in the order of TOGGLE_SLOT_MODEL.
		String[] names = {"shield", "banner", "mainhand", "offhand", "quiver"};
		// The nine 18-wide number toggles with 2-pixel gaps span 178 pixels from here.
		int xpos = width / 2 - 81;
		for (int i = 0; i < ConfigHolder.COMMON.TOGGLE_SLOT_MODEL.length; i++) {
			// The action lambda needs an effectively final copy of i.
			int slot = i;
			// Entries from index 9 take their label from names[i - 9], so TOGGLE_SLOT_MODEL may
			// hold at most 14 entries.
			Component text = i < 9 ? Component.literal(String.valueOf(i + 1)) : Component.translatable("gui.weaponmaster_ydm.slot." + names[i - 9]);
			int xsize = i < 9 ? 18 : 10 + font.width(text);
			// The bottom row restarts at the left margin.
			if (i == 9) {
				xpos = 5;
			}
			// Top row at y 22; bottom row at height - 46, one 20-high button plus a 6-pixel gap
			// above the settings button at height - 22.
			toggles[i] = this.addRenderableWidget(new ToggleButton(xpos, i < 9 ? 22 : height - 46, xsize, 20, text,
					button -> toggleSlot(slot), ConfigHolder.COMMON.TOGGLE_SLOT_MODEL[i].get(), 0));
			xpos += xsize + 2;
		}
		Component settings = Component.translatable(WeaponMasterMod.MODID + ".screen.settings");
		this.addRenderableWidget(new Button(5, height - 22, 10 + font.width(settings), 20, settings,
				button -> Minecraft.getInstance().setScreen(new DetailedSettingsScreen(DetailedSettingsScreen.selectedScreen))));
		if (WeaponMasterMod.isMultiplayer) {
			Component serverSettings = Component.translatable(WeaponMasterMod.MODID + ".screen.serversettings");
			// Right edge at width - 15 + 10 = width - 5, mirroring the 5-pixel left margin.
			this.addRenderableWidget(new Button(width - 15 - font.width(serverSettings), height - 22, 10 + font.width(serverSettings), 20, serverSettings,
					button -> Networking.sendToServer(new GetServerConfigSettingsSPacket())));
		}
		super.init();
	}

	/**
	 * Flips one slot's toggle in the config and, in multiplayer, sends all toggles, 1 for shown.
	 */
	public void toggleSlot(int slot) {
		// The toggle widget picks this up on the next frame, through render.
		ConfigHolder.COMMON.TOGGLE_SLOT_MODEL[slot].set(!ConfigHolder.COMMON.TOGGLE_SLOT_MODEL[slot].get());
		if (WeaponMasterMod.isMultiplayer) {
			// The whole set is sent, not just the flipped slot, so the server's copy is replaced
			// in full.
			int[] toggleSlots = new int[ConfigHolder.COMMON.TOGGLE_SLOT_MODEL.length];
			for (int i = 0; i < toggleSlots.length; i++) {
				toggleSlots[i] = ConfigHolder.COMMON.TOGGLE_SLOT_MODEL[i].get() ? 1 : 0;
			}
			Networking.sendToServer(new ToggleSPacket(toggleSlots));
		}
	}

	@Override
	public void render(GuiGraphics guiGraphics, int mouseX, int mouseY, float partialTick) {
		// The toggles follow the config, which the server's settings may also rewrite.
		for (int i = 0; i < toggles.length; i++) {
			// Copied before super.render so this frame already draws the current value.
			toggles[i].toggle = ConfigHolder.COMMON.TOGGLE_SLOT_MODEL[i].get();
		}
		// The backdrop is painted here, under the widgets, since renderBackground draws nothing.
		guiGraphics.fillGradient(0, 0, this.width, this.height, -1072689136, -804253680);
		guiGraphics.drawString(this.font, this.title, this.width / 2 - this.font.width(this.title) / 2, 8, ARGB.colorFromFloat(1.0F, 1.0F, 1.0F, 1.0F), false);
		super.render(guiGraphics, mouseX, mouseY, partialTick);
		// Drawn after the widgets, so on top of them. Size 60 + scale runs from 0 at scale -60 to
		// 220 at scale 160.
		renderEntityInInventory(guiGraphics, this.width / 2 - 90, this.height / 2 - 75, 60 + DetailedSettingsScreen.scale, 0.0F, 0.0F, Minecraft.getInstance().player);
	}

	/**
	 * Left empty so the gradient in render is the only backdrop.
	 */
	@Override
	public void renderBackground(GuiGraphics guiGraphics, int mouseX, int mouseY, float partialTick) {
	}

	/**
	 * Draws the entity in the 180 by 150 box whose top left corner is x, y, at the given size,
	 * turned by the preview's drag rotation plus yaw and pitch, all in degrees: the entity's render
	 * state from its renderer, handed to the GUI as the game's own inventory preview does.
	 */
	public static void renderEntityInInventory(GuiGraphics guiGraphics, int x, int y, int size, float yaw, float pitch, LivingEntity entity) {
		// The horizontal drag, xRot, turns around the vertical axis; yRot tilts around the
		// horizontal one. Degrees become radians here.
		Quaternionf rotation = new Quaternionf().rotationYXZ((float) Math.toRadians(ClientOnlyForgeSetup.xRot + yaw),
				(float) Math.toRadians(ClientOnlyForgeSetup.yRot + pitch), 0.0F);
		EntityRenderState state = Minecraft.getInstance().getEntityRenderDispatcher().getRenderer(entity).createRenderState(entity, 1.0F);
		guiGraphics.submitEntityRenderState(state, size, new Vector3f(), rotation, null, x, y, x + 180, y + 150);
	}

	@Override
	public boolean keyPressed(KeyEvent e) {
		// The open key also closes the screen; returning true keeps it from being handled again.
		if (KeyHandler.OPEN_SCREEN.matches(e)) {
			onClose();
			return true;
		}
		return super.keyPressed(e);
	}

	@Override
	public boolean mouseClicked(MouseButtonEvent e, boolean doubleClick) {
		// As on the other screens, a press anywhere starts turning the preview from this point.
		draggingPlayerMode = true;
		// The press point and the rotation at that moment are the base that mouseMoved measures
		// from.
		ClientOnlyForgeSetup.xPos = (int) Math.floor(e.x());
		ClientOnlyForgeSetup.yPos = (int) Math.floor(e.y());
		ClientOnlyForgeSetup.fakexRot = ClientOnlyForgeSetup.xRot;
		ClientOnlyForgeSetup.fakeyRot = ClientOnlyForgeSetup.yRot;
		// Still passed on, so widgets under the cursor get the click too.
		return super.mouseClicked(e, doubleClick);
	}

	@Override
	public boolean mouseReleased(MouseButtonEvent e) {
		draggingPlayerMode = false;
		return super.mouseReleased(e);
	}

	@Override
	public void mouseMoved(double mouseX, double mouseY) {
		if (draggingPlayerMode) {
			// Example: pressed at x 100 with xRot 30, moved to x 130, xRot becomes 0.
			ClientOnlyForgeSetup.xRot = ClientOnlyForgeSetup.fakexRot - (int) (mouseX - ClientOnlyForgeSetup.xPos);
			ClientOnlyForgeSetup.yRot = ClientOnlyForgeSetup.fakeyRot - (int) (mouseY - ClientOnlyForgeSetup.yPos);
			// Folds back by 360 at most once per move, so 365 becomes 5.
			if (ClientOnlyForgeSetup.xRot >= 360) ClientOnlyForgeSetup.xRot -= 360; else if (ClientOnlyForgeSetup.xRot <= -360) ClientOnlyForgeSetup.xRot += 360;
			if (ClientOnlyForgeSetup.yRot >= 360) ClientOnlyForgeSetup.yRot -= 360; else if (ClientOnlyForgeSetup.yRot <= -360) ClientOnlyForgeSetup.yRot += 360;
		}
		super.mouseMoved(mouseX, mouseY);
	}

	@Override
	public boolean mouseScrolled(double mouseX, double mouseY, double scrollX, double scrollY) {
		// The same zoom as the settings screens, kept between -60 and 160.
		if (scrollY < 0 && scrollY * 2 + DetailedSettingsScreen.scale < -60) DetailedSettingsScreen.scale = -60;
		else if (scrollY > 0 && scrollY * 2 + DetailedSettingsScreen.scale > 160) DetailedSettingsScreen.scale = 160;
		else DetailedSettingsScreen.scale = (int) (DetailedSettingsScreen.scale + scrollY * 2);
		return super.mouseScrolled(mouseX, mouseY, scrollX, scrollY);
	}
}
