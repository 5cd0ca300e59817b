/*
 * A whole-number slider for the settings screens. Whenever value is set it is snapped to the
 * nearest whole number of the range, and the label is rebuilt from getValueInt. applyValue hands
 * each real change to whichever settings screen is open. Clicks and drags both turn the mouse's x
 * into a knob place and go through setSliderValue.
 */
package drarivio.weaponmaster.gui.slider;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.AbstractWidget;
import net.minecraft.client.gui.narration.NarrationElementOutput;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.input.MouseButtonEvent;
import net.minecraft.network.chat.Component;
import net.minecraft.util.ARGB;

import drarivio.weaponmaster.gui.DetailedSettingsScreen;
import drarivio.weaponmaster.gui.UniqueItemSettingScreen;
import drarivio.weaponmaster.setup.helper.FastColor;

/**
 * A slider shaped like Forge's ForgeSlider, with a step of 1. value is the knob's place from 0 to
 * 1 between minValue and maxValue. Every change by the mouse or by setSliderValue is written back
 * through the static setData of the settings screen it is on.
 */
public class NewForgeSlider extends AbstractWidget {
	public double value;
	public double minValue;
	public double maxValue;
	protected final Component prefix;
	protected final Component suffix;
	protected final boolean drawString;
	protected final double stepSize = 1.0D;

	public NewForgeSlider(int x, int y, int width, int height, Component prefix, Component suffix, double minValue, double maxValue, double currentValue, boolean drawString) {
		super(x, y, width, height, Component.literal(""));
		this.prefix = prefix;
		this.suffix = suffix;
		this.minValue = minValue;
		this.maxValue = maxValue;
		this.drawString = drawString;
		// Construction snaps the value and builds the label but never calls applyValue, so
		// creating a slider writes nothing back.
		this.value = snapToNearest((currentValue - minValue) / (maxValue - minValue));
		updateMessage();
	}

	public double getValue() {
		return this.value * (this.maxValue - this.minValue) + this.minValue;
	}

	public int getValueInt() {
		return (int) Math.round(getValue());
	}

	/**
	 * Rounds a knob place to the nearest step of the range and returns it as a knob place again.
	 */
	public double snapToNearest(double value) {
		// Clamping first means a mouse left of the track gives minValue and one right of it gives
		// maxValue.
		value = Math.max(0.0D, Math.min(1.0D, value));
		// For example, with the range -60 to 160 and place 0.503: -60 + 110.66 = 50.66, which
		// rounds to 51, so the place becomes 111 / 220.
		double actual = Math.round((this.minValue + value * (this.maxValue - this.minValue)) / this.stepSize) * this.stepSize;
		actual = Math.max(this.minValue, Math.min(this.maxValue, actual));
		return (actual - this.minValue) / (this.maxValue - this.minValue);
	}

	public void setSliderValue(double value) {
		double old = this.value;
		this.value = snapToNearest(value);
		// Only a change of step rebuilds the label and writes back, so drag events within one step
		// write nothing.
		if (old != this.value) {
			updateMessage();
			applyValue();
		}
	}

	public void updateMessage() {
		// A prefix of "X: " and a value of 50 give "X: 50", the text ConfigTest looks for.
		setMessage(Component.literal(this.drawString ? this.prefix.getString() + getValueInt() + this.suffix.getString() : ""));
	}

	protected void applyValue() {
		Screen screen = Minecraft.getInstance().screen;
		if (screen instanceof DetailedSettingsScreen) {
			DetailedSettingsScreen.setData();
		} else if (screen instanceof UniqueItemSettingScreen) {
			UniqueItemSettingScreen.setData();
		}
	}

	private void setValueFromMouse(double mouseX) {
		// The knob is 8 wide, so its centre travels width - 8 pixels, starting 4 in. With width
		// 108, a mouse at getX() + 54 gives 50 / 100 = 0.5.
		setSliderValue((mouseX - (getX() + 4)) / (getWidth() - 8));
	}

	@Override
	public void onClick(MouseButtonEvent event, boolean doubleClick) {
		setValueFromMouse(event.x());
	}

	@Override
	protected void onDrag(MouseButtonEvent event, double dragX, double dragY) {
		setValueFromMouse(event.x());
	}

	@Override
	protected void updateWidgetNarration(NarrationElementOutput output) {
		defaultButtonNarrationText(output);
	}

	@Override
	protected void renderWidget(GuiGraphics guiGraphics, int mouseX, int mouseY, float partialTick) {
		guiGraphics.fill(getX(), getY(), getX() + getWidth(), getY() + getHeight(), FastColor.ARGB32.color(255, 18, 3, 19));
		// The same width - 8 span keeps the knob inside the track: place 0.5 at width 108 draws it
		// from getX() + 50.
		int knob = getX() + (int) (this.value * (getWidth() - 8));
		guiGraphics.fill(knob, getY(), knob + 8, getY() + getHeight(), isHovered() ? FastColor.ARGB32.color(255, 74, 28, 140) : FastColor.ARGB32.color(255, 37, 2, 93));
		guiGraphics.drawCenteredString(Minecraft.getInstance().font, getMessage(), getX() + getWidth() / 2, getY() + (getHeight() - 8) / 2, ARGB.colorFromFloat(1.0F, 1.0F, 1.0F, 1.0F));
	}
}
