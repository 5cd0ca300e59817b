package drarivio.weaponmaster.gui.togglebutton;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.network.chat.Component;
import net.minecraft.util.ARGB;

import drarivio.weaponmaster.gui.normalbutton.Button;
import drarivio.weaponmaster.setup.helper.FastColor;

/**
 * A button drawn as on or off. Pressing only runs the action; the screen sets toggle, in the action or,
 * on the main screen, from the config every frame.
 * Look 0 is the tab and option style, look 1 the body part style.
 */
public class ToggleButton extends Button {
	public boolean toggle;
	private final int look;

	public ToggleButton(int x, int y, int width, int height, Component message, OnPress onPress, boolean toggle, int look) {
		// The cast holds because Button always passes itself, and here that is this ToggleButton.
		super(x, y, width, height, message, button -> onPress.onPress((ToggleButton) button));
		this.toggle = toggle;
		this.look = look;
	}

	@Override
	protected void renderContents(GuiGraphics guiGraphics, int mouseX, int mouseY, float partialTick) {
		// Any look other than 0 takes the look 1 colours.
		int on = look == 0 ? FastColor.ARGB32.color(255, 46, 125, 50) : FastColor.ARGB32.color(255, 106, 27, 154);
		int off = look == 0 ? FastColor.ARGB32.color(255, 58, 58, 58) : FastColor.ARGB32.color(255, 37, 2, 93);
		guiGraphics.fill(getX(), getY(), getX() + getWidth(), getY() + getHeight(), FastColor.ARGB32.color(255, 18, 3, 19));
		// The on or off colour fills inside a 1-pixel frame, as in Button.
		guiGraphics.fill(getX() + 1, getY() + 1, getX() + getWidth() - 1, getY() + getHeight() - 1, toggle ? on : off);
		// Hovering tints the text, not the fill, so the on or off colour stays readable.
		guiGraphics.drawCenteredString(Minecraft.getInstance().font, getMessage(), getX() + getWidth() / 2, getY() + (getHeight() - 8) / 2, isHovered() ? FastColor.ARGB32.color(255, 255, 255, 160) : ARGB.colorFromFloat(1.0F, 1.0F, 1.0F, 1.0F));
	}

	public interface OnPress {
		void onPress(ToggleButton button);
	}
}
