/*
 * Gives the mod's screens a plain button. The game's AbstractButton calls onPress when the button
 * is clicked or activated by key, and that passes this button to the stored action. renderContents
 * paints a frame, a fill that changes on hover, and a white centred label; SmallButton and
 * ToggleButton replace only that drawing.
 */
package drarivio.weaponmaster.gui.normalbutton;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.AbstractButton;
import net.minecraft.client.gui.narration.NarrationElementOutput;
import net.minecraft.client.input.InputWithModifiers;
import net.minecraft.network.chat.Component;
import net.minecraft.util.ARGB;

import drarivio.weaponmaster.setup.helper.FastColor;

/**
 * A plain labelled button of the mod's screens; pressing it runs its action.
 */
public class Button extends AbstractButton {
	/**
	 * ToggleButton wraps its own callback in a lambda that casts the button back, so this one
	 * field serves every subclass.
	 */
	protected final OnPress onPress;

	public Button(int x, int y, int width, int height, Component message, OnPress onPress) {
		super(x, y, width, height, message);
		this.onPress = onPress;
	}

	@Override
	public void onPress(InputWithModifiers input) {
		this.onPress.onPress(this);
	}

	@Override
	protected void updateWidgetNarration(NarrationElementOutput output) {
		defaultButtonNarrationText(output);
	}

	@Override
	protected void renderContents(GuiGraphics guiGraphics, int mouseX, int mouseY, float partialTick) {
		// The full rectangle is filled first and the inner one, a pixel smaller on each side, is
		// drawn over it, which leaves a one-pixel frame.
		guiGraphics.fill(getX(), getY(), getX() + getWidth(), getY() + getHeight(), FastColor.ARGB32.color(255, 18, 3, 19));
		guiGraphics.fill(getX() + 1, getY() + 1, getX() + getWidth() - 1, getY() + getHeight() - 1, isHovered() ? FastColor.ARGB32.color(255, 74, 28, 140) : FastColor.ARGB32.color(255, 37, 2, 93));
		// The label is treated as 8 pixels high, so in a 20-high button it starts 6 below the top.
		guiGraphics.drawCenteredString(Minecraft.getInstance().font, getMessage(), getX() + getWidth() / 2, getY() + (getHeight() - 8) / 2, ARGB.colorFromFloat(1.0F, 1.0F, 1.0F, 1.0F));
	}

	public interface OnPress {
		void onPress(Button button);
	}
}
