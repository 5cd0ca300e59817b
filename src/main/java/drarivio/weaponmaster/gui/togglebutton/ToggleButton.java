package drarivio.weaponmaster.gui.togglebutton;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.AbstractButton;
import net.minecraft.client.input.InputWithModifiers;
import net.minecraft.network.chat.Component;

/**
 * A button drawn as on or off. Pressing only runs the action: every caller flips toggle itself.
 * Look 0 is the tab and option style, look 1 the body part style.
 */
public class ToggleButton extends AbstractButton {
	public boolean toggle;
	private final int look;
	private final OnPress onPress;

	public ToggleButton(int x, int y, int width, int height, Component message, OnPress onPress, boolean toggle, int look) {
		super(x, y, width, height, message);
		this.onPress = onPress;
		this.toggle = toggle;
		this.look = look;
	}

	@Override
	public void onPress(InputWithModifiers input) {
		this.onPress.onPress(this);
	}

	@Override
	protected void renderWidget(GuiGraphics guiGraphics, int mouseX, int mouseY, float partialTick) {
		int on = look == 0 ? 0xFF2E7D32 : 0xFF6A1B9A;
		int off = look == 0 ? 0xFF3A3A3A : 0xFF25025D;
		guiGraphics.fill(getX(), getY(), getX() + getWidth(), getY() + getHeight(), 0xFF120313);
		guiGraphics.fill(getX() + 1, getY() + 1, getX() + getWidth() - 1, getY() + getHeight() - 1, toggle ? on : off);
		guiGraphics.drawCenteredString(Minecraft.getInstance().font, getMessage(), getX() + getWidth() / 2, getY() + (getHeight() - 8) / 2, isHovered() ? 0xFFFFFFA0 : 0xFFFFFFFF);
	}

	public interface OnPress {
		void onPress(ToggleButton button);
	}
}
