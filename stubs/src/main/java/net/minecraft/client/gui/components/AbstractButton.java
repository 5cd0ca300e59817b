// Stand-in for Minecraft's net.minecraft.client.gui.components.AbstractButton: a widget pressed by click or Enter/Space
package net.minecraft.client.gui.components;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.input.InputWithModifiers;
import net.minecraft.client.input.KeyEvent;
import net.minecraft.client.input.MouseButtonEvent;
import net.minecraft.network.chat.Component;

public abstract class AbstractButton extends AbstractWidget {
    public AbstractButton(int x, int y, int width, int height, Component message) {
        super(x, y, width, height, message);
    }

    public abstract void onPress(InputWithModifiers input);

    @Override
    protected final void renderWidget(GuiGraphics graphics, int mouseX, int mouseY, float partialTick) {
        renderContents(graphics, mouseX, mouseY, partialTick);
    }

    /** Draws the button's face and message. */
    protected abstract void renderContents(GuiGraphics graphics, int mouseX, int mouseY, float partialTick);

    @Override
    public void onClick(MouseButtonEvent event, boolean doubleClick) {
        onPress(event);
    }

    /** Enter, Space or keypad Enter press the (focused) button. */
    @Override
    public boolean keyPressed(KeyEvent event) {
        if (!active || !visible) {
            return false;
        }
        int key = event.key();
        // No click sound is played in this stub; Minecraft's buttons play the button down sound
        // before onPress when a key presses them.
        if (key == 257 || key == 32 || key == 335) {
            onPress(event);
            return true;
        }
        return false;
    }
}
