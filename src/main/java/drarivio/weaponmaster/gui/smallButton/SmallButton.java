/*
 * A flat step button that keeps Button's press handling and replaces only the drawing.
 */
package drarivio.weaponmaster.gui.smallButton;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.network.chat.Component;
import net.minecraft.util.ARGB;

import drarivio.weaponmaster.gui.normalbutton.Button;
import drarivio.weaponmaster.setup.helper.FastColor;

/**
 * The narrow step button beside the sliders, drawn flat without a frame.
 */
public class SmallButton extends Button {

	public SmallButton(int x, int y, int width, int height, Component message, OnPress onPress) {
		super(x, y, width, height, message, onPress);
	}

	@Override
	protected void renderContents(GuiGraphics guiGraphics, int mouseX, int mouseY, float partialTick) {
		// One fill and no frame, so the hover colour covers the whole button, edges included.
		guiGraphics.fill(getX(), getY(), getX() + getWidth(), getY() + getHeight(), isHovered() ? FastColor.ARGB32.color(255, 74, 28, 140) : FastColor.ARGB32.color(255, 37, 2, 93));
		// The label is placed as on Button, treating the text as 8 pixels high.
		guiGraphics.drawCenteredString(Minecraft.getInstance().font, getMessage(), getX() + getWidth() / 2, getY() + (getHeight() - 8) / 2, ARGB.colorFromFloat(1.0F, 1.0F, 1.0F, 1.0F));
	}
}
