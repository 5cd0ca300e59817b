/*
 * Edits a space-separated list of per-item display entries. Each entry has nine comma-separated
 * fields: name, x, y and z offsets, x, y and z rotations, scale, and a slot that is a digit 1 to 9
 * or shield, banner, offhand or quiver. The working list lives in
 * ClientOnlyForgeSetup.uniqueItemDisplay, and textFromConfig is the copy that render and
 * mouseClicked lay out; every edit reassigns both. Clicking an entry stores it in selectedText,
 * and changeTheValuesOfTheButtons loads its fields into the sliders and slot toggles. Each later
 * slider step, slot pick or reset goes through setData, which rebuilds the list with that entry
 * replaced. A text box adds new entries, and onClose writes the list to the config, sends it to
 * the server in multiplayer and returns to DetailedSettingsScreen.
 */
package drarivio.weaponmaster.gui;

import net.minecraft.ChatFormatting;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.input.CharacterEvent;
import net.minecraft.client.input.KeyEvent;
import net.minecraft.client.input.MouseButtonEvent;
import net.minecraft.client.resources.sounds.SimpleSoundInstance;
import net.minecraft.network.chat.Component;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.util.ARGB;
import net.minecraft.util.StringUtil;

import org.apache.commons.lang3.StringUtils;
import org.apache.commons.lang3.math.NumberUtils;
import org.lwjgl.glfw.GLFW;

import drarivio.weaponmaster.WeaponMasterMod;
import drarivio.weaponmaster.gui.normalbutton.Button;
import drarivio.weaponmaster.gui.slider.NewForgeSlider;
import drarivio.weaponmaster.gui.smallButton.SmallButton;
import drarivio.weaponmaster.gui.togglebutton.ToggleButton;
import drarivio.weaponmaster.setup.KeyHandler;
import drarivio.weaponmaster.setup.configs.ConfigHolder;
import drarivio.weaponmaster.setup.events_on_client.ClientOnlyForgeSetup;
import drarivio.weaponmaster.setup.helper.FastColor;
import drarivio.weaponmaster.setup.helper.KeyHelper;
import drarivio.weaponmaster.setup.helper.ModUtils;
import drarivio.weaponmaster.setup.networking.Networking;
import drarivio.weaponmaster.setup.networking.server.UniqueItemSettingsSPacket;

/**
 * Most state is static so that the static setData can reach the sliders, toggles and selection.
 * The static widget fields are reassigned on each init, and the static strings keep their values
 * from one opening of the screen to the next until something reassigns them.
 */
public class UniqueItemSettingScreen extends Screen {
    /**
     * Contents of the entry-name input box. charTyped keeps it lowercase and free of spaces and
     * commas, so addText can append it as exactly one list entry.
     */
    public String text = "empty";
    /**
     * Copy of the list used for drawing and hit-testing. init, addText, remove and setData refresh
     * it from ClientOnlyForgeSetup.uniqueItemDisplay after each change.
     */
    public static String textFromConfig = "empty";
    /**
     * Set by clicking the input box. Typing, Enter and Backspace act only while it is true, and
     * the open-screen key closes the screen only while it is false.
     */
    public boolean textFocused = false;
    /**
     * Select-all state. While it is set the box shows a highlight, copy is allowed, paste replaces
     * instead of appending, and most other keys empty the box.
     */
    public boolean selectText = false;
    /**
     * True from a click outside the control panel until the next mouse release; mouseMoved turns
     * the player preview only while it is set.
     */
    private boolean draggingPlayerMode;
    /**
     * Index of the first list entry that is drawn and clickable; shift-scrolling moves it.
     */
    public int hoverValue = 0;
    public boolean shiftDown = false;
    private Button resetButton;
    private Button removeButton;
    /**
     * Full text of the entry being edited, or empty when none is selected. Its name and slot
     * fields locate the entry in the list, and setData replaces both the entry and this field with
     * the rewritten text after every change.
     */
    public static String selectedText = "";

    /**
     * Each slider keeps a fraction of its range in value. setValues sets the range and the
     * fraction, and setData reads the whole-number readout back through getValueInt.
     */
    public static NewForgeSlider posx;
    public static NewForgeSlider posy;
    public static NewForgeSlider posz;
    public static NewForgeSlider rotx;
    public static NewForgeSlider roty;
    public static NewForgeSlider rotz;
    public static NewForgeSlider scaleButton;
    public static SmallButton scalePlus;
    public static SmallButton scaleMinus;
    public static SmallButton posxplus;
    public static SmallButton posyplus;
    public static SmallButton poszplus;
    public static SmallButton rotxplus;
    public static SmallButton rotyplus;
    public static SmallButton rotzplus;
    public static SmallButton posxminus;
    public static SmallButton posyminus;
    public static SmallButton poszminus;
    public static SmallButton rotxminus;
    public static SmallButton rotyminus;
    public static SmallButton rotzminus;

    /**
     * One toggle per display slot. Indices 0 to 8 stand for slots 1 to 9, and indices 9 to 12
     * stand for shield, banner, offhand and quiver, matching the slot names setData writes.
     */
    public static ToggleButton[] slotButton = new ToggleButton[WeaponMasterMod.maxDisplaySlotNum];

    public UniqueItemSettingScreen() {
        super(Component.translatable("weaponmaster_ydm.screen4"));
    }

    /**
     * Does nothing without a selection. Passing zero puts position and scale at the middle of a
     * -100..100 range and rotation at the middle of -180..180, and setData then writes those zeros
     * into the selected entry while keeping the toggled slot.
     */
    public void reset() {
        if (ModUtils.stringContains(selectedText, ",")) {
            setValues(posx, 0);
            setValues(posy, 0);
            setValues(posz, 0);
            setValues(rotx, 0);
            setValues(roty, 0);
            setValues(rotz, 0);
            setValues(scaleButton, 0);
            setData();
        }
    }

    /**
     * Removes the selected entry from the list. Only the first entry whose name field equals the
     * selected name and whose slot field equals the selected slot is dropped; later duplicates are
     * kept.
     */
    public void remove() {
        // Acts only when the selection still occurs as text in the list and is a full entry rather
        // than the empty string.
        if (ModUtils.stringContains(ClientOnlyForgeSetup.uniqueItemDisplay, selectedText) && ModUtils.stringContains(selectedText, ",")) {
            //remove the selected
            String name = StringUtils.substringBefore(selectedText, ",");

            // The slot is matched together with the name, so one item can keep separate entries
            // for different slots. The value -1 stays when the selection has no usable slot field.
            String slot = "-1";
            String[] selectedArray = selectedText.split(",");
            if (ModUtils.arrayExist(selectedArray, 9) && ModUtils.stringExist(selectedArray[8])) {
                slot = selectedArray[8];
            }

            // A list without a space holds at most one entry, so removing it leaves a single
            // placeholder entry named empty, which render and mouseClicked skip.
            if (ModUtils.stringContains(ClientOnlyForgeSetup.uniqueItemDisplay, " ")) {
                String[] txtArray = ClientOnlyForgeSetup.uniqueItemDisplay.split(" ");

                String temptxt = "";
                boolean found = false;
                for (int i = 0; i < txtArray.length; i++) {
                    // Tokens without a comma, or failing the nine-field check, are not copied into
                    // the rebuilt list.
                    if (ModUtils.stringContains(txtArray[i], ",")) {
                        String[] data = txtArray[i].split(",");
                        if (ModUtils.arrayExist(data, 9)) {
                            // The name must match exactly, so "bow" never drops "crossbow".
                            if (found || !ModUtils.stringEquals(data[0], name) || !data[8].equals(slot)) {
                                if (ModUtils.stringExist(temptxt)) {
                                    temptxt += " ";
                                }
                                temptxt += txtArray[i];
                            } else {
                                found = true;
                            }
                        }
                    }
                }
                try {
                    selectedText = "";
                    ClientOnlyForgeSetup.uniqueItemDisplay = temptxt;
                } catch (Exception e) {
                }
            } else {
                try {
                    selectedText = "";
                    ClientOnlyForgeSetup.uniqueItemDisplay = "empty,0,0,0,0,0,0,0,1";
                } catch (Exception e) {
                }
            }

            // Keeps the displayed list in step. The cleared selectedText also hides the controls
            // on the next frame.
            textFromConfig = ClientOnlyForgeSetup.uniqueItemDisplay;
        }
    }

    @Override
    protected void init() {
        // Only a non-empty stored list replaces the display copy; otherwise the copy left from an
        // earlier opening stays.
        if (ModUtils.stringExist(ClientOnlyForgeSetup.uniqueItemDisplay)) {
            textFromConfig = ClientOnlyForgeSetup.uniqueItemDisplay;
        }

        //add
        this.addRenderableWidget(new Button(width / 2 - 5 - font.width(Component.translatable("weaponmaster_ydm.screen.addtext")) / 2, 75, 10 + font.width(Component.translatable("weaponmaster_ydm.screen.addtext")), 20, Component.translatable("weaponmaster_ydm.screen.addtext"), (button) -> {
            addText();
        }));

        //remove
        this.removeButton = this.addRenderableWidget(new Button(width / 2 + 5, height - 40, 10 + font.width(Component.translatable("weaponmaster_ydm.screen.remove")), 20, Component.translatable("weaponmaster_ydm.screen.remove"), (button) -> {
            remove();
        }));

        //reset
        this.resetButton = this.addRenderableWidget(new Button(width / 2 - 15 - font.width(Component.translatable("weaponmaster_ydm.screen.reset")), height - 40, 10 + font.width(Component.translatable("weaponmaster_ydm.screen.reset")), 20, Component.translatable("weaponmaster_ydm.screen.reset"), (button) -> {
            reset();
        }));

        // Base vertical offset from which the arrow buttons and sliders below are placed.
        int translateY = 30;

        for (int i = 0; i < WeaponMasterMod.maxDisplaySlotNum; i++) {
            // Copy of i captured by the click handler, because a lambda can only use an
            // effectively final variable.
            int slot = i;
            Component text = Component.literal(String.valueOf(slot + 1));
            int xsize = 16;
            int xpos = 1 + slot * 16;
            int ypos = 0;

            // Numbered slots are 16 pixels wide in one row. The named slots widen to fit their
            // labels and shift right past the wider named buttons before them.
            if (i == 9) {
                text = Component.translatable("gui.weaponmaster_ydm.slot.shield");
                xsize = 20 + font.width(Component.translatable("gui.weaponmaster_ydm.slot.shield").getString());
                xpos = 1 + slot * 16;
            } else if (i == 10) {
                text = Component.translatable("gui.weaponmaster_ydm.slot.banner");
                xsize = 20 + font.width(Component.translatable("gui.weaponmaster_ydm.slot.banner").getString());
                xpos = 4 + slot * 16 + font.width(Component.translatable("gui.weaponmaster_ydm.slot.shield").getString());
            } else if (i == 11) {
                text = Component.translatable("gui.weaponmaster_ydm.slot.offhand");
                xsize = 20 + font.width(Component.translatable("gui.weaponmaster_ydm.slot.banner").getString());
                xpos = 8 + slot * 16 + font.width(Component.translatable("gui.weaponmaster_ydm.slot.banner").getString()) + font.width(Component.translatable("gui.weaponmaster_ydm.slot.shield").getString());
            } else if (i == 12) {
                text = Component.translatable("gui.weaponmaster_ydm.slot.quiver");
                xsize = 20 + font.width(Component.translatable("gui.weaponmaster_ydm.slot.quiver").getString());
                // Using (slot - 1) * 16 and leaving out the offhand width puts quiver exactly
                // where offhand would sit, at 8 + 11 * 16 plus the shield and banner widths. The
                // offhand toggle is kept hidden by visible(), so quiver takes its place.
                xpos = 8 + (slot - 1) * 16 + font.width(Component.translatable("gui.weaponmaster_ydm.slot.banner").getString()) + font.width(Component.translatable("gui.weaponmaster_ydm.slot.shield").getString());
            }

            // Only slot 0 starts toggled, which matches the slot 1 that addText gives every new
            // entry.
            slotButton[i] = this.addRenderableWidget(new ToggleButton(xpos - 1, ypos, xsize, 20, text, (button) -> {
                selectSlot(slot);
            }, (slot == 0), 0));
        }

        //plus minus buttons
        int xsize = 12;
        // The > buttons sit at x 130, right of the sliders. Each button shares its y with its
        // slider: for position x, 150 - 72 and 161 - 83 both give 78.
        Component text = Component.literal(">");
        int xpos = 130;
        int ypos = (translateY) + 120;

        posxplus = this.addRenderableWidget(new SmallButton(xpos, ypos - 72, xsize, 13, text, (button) -> {
            changePosOrRot(true, "x", true);
        }));
        posyplus = this.addRenderableWidget(new SmallButton(xpos, ypos - 58, xsize, 13, text, (button) -> {
            changePosOrRot(true, "y", true);
        }));
        poszplus = this.addRenderableWidget(new SmallButton(xpos, ypos - 44, xsize, 13, text, (button) -> {
            changePosOrRot(true, "z", true);
        }));

        rotxplus = this.addRenderableWidget(new SmallButton(xpos, ypos - 27, xsize, 13, text, (button) -> {
            changePosOrRot(false, "x", true);
        }));
        rotyplus = this.addRenderableWidget(new SmallButton(xpos, ypos - 13, xsize, 13, text, (button) -> {
            changePosOrRot(false, "y", true);
        }));
        rotzplus = this.addRenderableWidget(new SmallButton(xpos, ypos + 1, xsize, 13, text, (button) -> {
            changePosOrRot(false, "z", true);
        }));

        xsize = 12;
        text = Component.literal("<");
        // The < buttons sit at x 1, left of the sliders, on the same rows as the > buttons.
        xpos = 1;
        ypos = (translateY) + 120;

        posxminus = this.addRenderableWidget(new SmallButton(xpos, ypos - 72, xsize, 13, text, (button) -> {
            changePosOrRot(true, "x", false);
        }));
        posyminus = this.addRenderableWidget(new SmallButton(xpos, ypos - 58, xsize, 13, text, (button) -> {
            changePosOrRot(true, "y", false);
        }));
        poszminus = this.addRenderableWidget(new SmallButton(xpos, ypos - 44, xsize, 13, text, (button) -> {
            changePosOrRot(true, "z", false);
        }));

        rotxminus = this.addRenderableWidget(new SmallButton(xpos, ypos - 27, xsize, 13, text, (button) -> {
            changePosOrRot(false, "x", false);
        }));
        rotyminus = this.addRenderableWidget(new SmallButton(xpos, ypos - 13, xsize, 13, text, (button) -> {
            changePosOrRot(false, "y", false);
        }));
        rotzminus = this.addRenderableWidget(new SmallButton(xpos, ypos + 1, xsize, 13, text, (button) -> {
            changePosOrRot(false, "z", false);
        }));

        //scale plus minus button
        ypos = (translateY) + 120;
        xpos = 130;
        // The scale arrows sit on the scale slider row at y 170, below the rotation rows.
        scalePlus = this.addRenderableWidget(new SmallButton(xpos, ypos + 20, xsize, 13, Component.literal(">"), (button) -> {
            changePosOrRot(false, "scale", true);
        }));
        xpos = 1;
        scaleMinus = this.addRenderableWidget(new SmallButton(xpos, ypos + 20, xsize, 13, Component.literal("<"), (button) -> {
            changePosOrRot(false, "scale", false);
        }));

        int xpos1 = 22;
        int ypos1 = (translateY) + 131;

        // Sliders span x 22 to 122, between the two arrow columns. Each starts centred at 0 until
        // setValues gives it a range around the loaded value.
        posx = this.addRenderableWidget(new NewForgeSlider(xpos1, ypos1 - 83, 100, 13, Component.translatable("gui.weaponmaster_ydm.slot.posx"), Component.literal(""), -100.0D, 100.0D, 0.0D, true));
        posy = this.addRenderableWidget(new NewForgeSlider(xpos1, ypos1 - 69, 100, 13, Component.translatable("gui.weaponmaster_ydm.slot.posy"), Component.literal(""), -100.0D, 100.0D, 0.0D, true));
        posz = this.addRenderableWidget(new NewForgeSlider(xpos1, ypos1 - 55, 100, 13, Component.translatable("gui.weaponmaster_ydm.slot.posz"), Component.literal(""), -100.0D, 100.0D, 0.0D, true));

        rotx = this.addRenderableWidget(new NewForgeSlider(xpos1, ypos1 - 38, 100, 13, Component.translatable("gui.weaponmaster_ydm.slot.rotx"), Component.literal(""), -180.0D, 180.0D, 0.0D, true));
        roty = this.addRenderableWidget(new NewForgeSlider(xpos1, ypos1 - 24, 100, 13, Component.translatable("gui.weaponmaster_ydm.slot.roty"), Component.literal(""), -180.0D, 180.0D, 0.0D, true));
        rotz = this.addRenderableWidget(new NewForgeSlider(xpos1, ypos1 - 10, 100, 13, Component.translatable("gui.weaponmaster_ydm.slot.rotz"), Component.literal(""), -180.0D, 180.0D, 0.0D, true));

        scaleButton = this.addRenderableWidget(new NewForgeSlider(xpos1, ypos1 + 9, 100, 13, Component.translatable("gui.weaponmaster_ydm.slot.scale"), Component.literal(""), -100.0D, 100.0D, 0.0D, true));

        super.init();
    }

    /**
     * Leaves exactly one toggle on, so the slot search in setData finds a single match. It is also
     * called while an entry is being loaded, which makes setData write the entry back from the
     * slider readouts.
     */
    public void selectSlot(int slot) {
        for (int i = 0; i < WeaponMasterMod.maxDisplaySlotNum; i++) {
            if (i == slot) {
                slotButton[i].toggle = true;
            } else {
                slotButton[i].toggle = false;
            }
        }

        //save changes
        setData();
    }

    /**
     * Called from render on every frame, so control visibility follows the current selection. The
     * offhand toggle at index 11 stays hidden whatever the argument, and remove and reset
     * additionally need a comma in selectedText.
     */
    public void visible(boolean value) {
        for (int i = 0; i < WeaponMasterMod.maxDisplaySlotNum; i++) {
            slotButton[i].visible = (i == 11 ? false : value);
        }

        posx.visible = value;
        posy.visible = value;
        posz.visible = value;

        rotx.visible = value;
        roty.visible = value;
        rotz.visible = value;

        scaleButton.visible = value;

        //plus minus
        scalePlus.visible = value;
        scaleMinus.visible = value;

        posxplus.visible = value;
        posyplus.visible = value;
        poszplus.visible = value;

        rotxplus.visible = value;
        rotyplus.visible = value;
        rotzplus.visible = value;

        posxminus.visible = value;
        posyminus.visible = value;
        poszminus.visible = value;

        rotxminus.visible = value;
        rotyminus.visible = value;
        rotzminus.visible = value;

        if (ModUtils.stringContains(selectedText, ",")) {
            removeButton.visible = value;
            resetButton.visible = value;
        } else {
            removeButton.visible = false;
            resetButton.visible = false;
        }
    }

    /**
     * Steps are fractions of the slider range. 0.005 of the 200-wide position and scale ranges is
     * one unit, and 0.0025 of the 360-degree rotation range is 0.9 degrees. A step is taken only
     * while the value is at most 0.99 going up or at least 0.01 going down, which keeps it near 0
     * to 1. setData runs even when no step was taken.
     */
    public void changePosOrRot(boolean position, String direction, boolean plus) {
        double plusvalue = 0.005D;
        if (direction.equals("scale")) {
            if (plus && scaleButton.value <= 0.99D) {
                scaleButton.setSliderValue(scaleButton.value + plusvalue);
            } else if (!plus && scaleButton.value >= 0.01D) {
                scaleButton.setSliderValue(scaleButton.value - plusvalue);
            }
        } else {
            if (position) {
                if (plus) {
                    if (direction.equals("x") && posx.value <= 0.99D) {
                        posx.setSliderValue(posx.value + plusvalue);
                    } else if (direction.equals("y") && posy.value <= 0.99D) {
                        posy.setSliderValue(posy.value + plusvalue);
                    } else if (direction.equals("z") && posz.value <= 0.99D) {
                        posz.setSliderValue(posz.value + plusvalue);
                    }
                } else {
                    if (direction.equals("x") && posx.value >= 0.01D) {
                        posx.setSliderValue(posx.value - plusvalue);
                    } else if (direction.equals("y") && posy.value >= 0.01D) {
                        posy.setSliderValue(posy.value - plusvalue);
                    } else if (direction.equals("z") && posz.value >= 0.01D) {
                        posz.setSliderValue(posz.value - plusvalue);
                    }
                }
            } else {
                plusvalue = 0.0025D;
                if (plus) {
                    if (direction.equals("x") && rotx.value <= 0.99D) {
                        rotx.setSliderValue(rotx.value + plusvalue);
                    } else if (direction.equals("y") && roty.value <= 0.99D) {
                        roty.setSliderValue(roty.value + plusvalue);
                    } else if (direction.equals("z") && rotz.value <= 0.99D) {
                        rotz.setSliderValue(rotz.value + plusvalue);
                    }
                } else {
                    if (direction.equals("x") && rotx.value >= 0.01D) {
                        rotx.setSliderValue(rotx.value - plusvalue);
                    } else if (direction.equals("y") && roty.value >= 0.01D) {
                        roty.setSliderValue(roty.value - plusvalue);
                    } else if (direction.equals("z") && rotz.value >= 0.01D) {
                        rotz.setSliderValue(rotz.value - plusvalue);
                    }
                }
            }
        }

        //save changes
        setData();
    }

    @Override
    public boolean keyPressed(KeyEvent e) {
        int keyCode = e.key();

        Minecraft minecraft = Minecraft.getInstance();

        // Enter adds an entry only when the box has focus and holds text. The branches below are
        // tried in order, so Enter takes precedence over the shortcut checks.
        if (keyCode == GLFW.GLFW_KEY_ENTER && textFocused && ModUtils.stringExist(text)) {
            addText();
            minecraft.getSoundManager().play(SimpleSoundInstance.forUI(SoundEvents.UI_BUTTON_CLICK, 1.0F));
        } else if (KeyHelper.isSelectAll(keyCode) && ModUtils.stringExist(text)) {
            selectText = true;
        } else if (KeyHelper.isCopy(keyCode) && ModUtils.stringExist(text) && selectText) {
            setClipboard(text);
        } else if (KeyHelper.isCut(keyCode) && ModUtils.stringExist(text)) {
            setClipboard(text);
            text = "";
        } else if (KeyHelper.isPaste(keyCode)) {
            // With select-all the clipboard replaces the text; otherwise it is appended at the
            // end.
            if (selectText) {
                text = getClipboard();
            } else {
                text += getClipboard();
            }
        } else {
            // Any other key replaces a select-all selection by first emptying the box.
            if (selectText && ModUtils.stringExist(text)) {
                text = "";
            }

            if (ModUtils.stringExist(text) && textFocused) {
                // Backspace and Delete both remove the last character; the click sound confirms
                // the edit.
                if (keyCode == GLFW.GLFW_KEY_BACKSPACE || keyCode == GLFW.GLFW_KEY_DELETE) {
                    if (selectText) {
                        text = "";
                    } else {
                        text = text.substring(0, text.length() - 1);
                    }
                    minecraft.getSoundManager().play(SimpleSoundInstance.forUI(SoundEvents.UI_BUTTON_CLICK, 1.0F));
                }
            } else {
                // Reached when the box is empty or unfocused. Closing also needs the box to be
                // unfocused, so a focused box keeps this key from closing the screen.
                if (keyCode == KeyHandler.OPEN_SCREEN.getKey().getValue() && !textFocused) {
                    this.onClose();
                    // Eat the input if we had a keybinding used to open it.
                    return true;
                }
            }
            // Every key that reaches this branch ends select-all.
            selectText = false;
        }

        return super.keyPressed(e);
    }

    /**
     * Appends the typed name as a new entry with all offsets, rotations and scale at 0 and slot 1;
     * for example, typing bow adds "bow,0,0,0,0,0,0,0,1". The name "empty" is refused, since
     * render and mouseClicked skip entries with that name.
     */
    public void addText() {
        if (ModUtils.stringExist(text) && !ModUtils.stringEquals(text, "empty")) {
            try {
                // The leading space is the entry separator. When the list was just "empty", that
                // token stays in front without a comma, so render, remove and setData all pass
                // over it.
                ClientOnlyForgeSetup.uniqueItemDisplay += (" " + text + ",0,0,0,0,0,0,0,1");
                textFromConfig = ClientOnlyForgeSetup.uniqueItemDisplay;
                text = "";
            } catch (Exception e) {
            }
        }
    }

    @Override
    public boolean charTyped(CharacterEvent e) {
        char character = (char) e.codepoint();

        // Only allowed chat characters are accepted, and only while the box has focus.
        if (StringUtil.isAllowedChatCharacter(character) && textFocused) {
            text += character;
            text = StringUtil.filterText(text).toLowerCase();
            // Spaces and commas are stripped because they separate entries and fields in the list,
            // so a name containing them would break the entry apart.
            if (ModUtils.stringContains(text, " ")) {
                text = text.replace(" ", "");
            }
            if (ModUtils.stringContains(text, ",")) {
                text = text.replace(",", "");
            }

            Minecraft.getInstance().getSoundManager().play(SimpleSoundInstance.forUI(SoundEvents.UI_BUTTON_CLICK, 1.0F));
        }

        return super.charTyped(e);
    }

    public static void setClipboard(String text) {
        Minecraft minecraft = Minecraft.getInstance();
        if (minecraft != null) {
            // Does nothing when no client instance is available.
            minecraft.keyboardHandler.setClipboard(text);
        }
    }

    public static String getClipboard() {
        Minecraft minecraft = Minecraft.getInstance();
        if (minecraft != null) {
            // Carriage returns and formatting codes are stripped from the pasted text before it
            // reaches the box.
            return ChatFormatting.stripFormatting(minecraft.keyboardHandler.getClipboard().replaceAll("\\r", ""));
        }
        return "";
    }

    @Override
    public void render(GuiGraphics guiGraphics, int mouseX, int mouseY, float partialTick) {
        // Full-screen gradient backdrop, painted first so everything else draws over it.
        guiGraphics.fillGradient(0, 0, width, height, -1072689136, -804253680);

        Component type = Component.translatable("weaponmaster_ydm.screen4");
        guiGraphics.drawString(font, type, (width / 2) - (font.width(type) / 2), 30, ARGB.colorFromFloat(1.0F, 1.0F, 1.0F, 1.0F), false);

        type = Component.literal(text);

        // The input box is centred on the text with 5 pixels of padding on each side, 20 high at y
        // 50; mouseClicked uses the same rectangle to focus it.
        int posx = (width / 2) - 5 - (font.width(type) / 2);
        int posy = 50;

        // The select-all highlight covers only the text width, inside the padding.
        if (selectText) {
            guiGraphics.fillGradient(posx + 5, posy, posx + font.width(type) + 5, posy + 20, -1072689136, -804253680);
        }

        // Negating both colours while focused gives the box a visibly different fill.
        guiGraphics.fillGradient(posx, posy, posx + font.width(type) + 10, posy + 20, -1072689136 * (textFocused ? -1 : 1), -804253680 * (textFocused ? -1 : 1));
        guiGraphics.drawString(font, type, (width / 2) - (font.width(type) / 2), posy + 5, ARGB.colorFromFloat(1.0F, 1.0F, 1.0F, 1.0F), false);

        if (ModUtils.stringContains(textFromConfig, " ")) {
            // Entries are drawn right-aligned from the top, one row per 20 pixels, starting at
            // index hoverValue.
            String[] txtArray = textFromConfig.split(" ");

            int line = 0;
            // height / 20 rows fit on screen. For example, at height 240 this is 12, and the loop
            // stops once i passes hoverValue + 24.
            int maxposy = (height / 20);
            for (int i = hoverValue; i < txtArray.length; i++) {
                if (ModUtils.stringContains(txtArray[i], ",")) {
                    if (i + 1 > maxposy * 2 + 1 + hoverValue) {
                        break;
                    }

                    String name = StringUtils.substringBefore(txtArray[i], ",");

                    // Entries named empty are skipped without taking a row, so the rows stay
                    // packed. mouseClicked counts rows the same way.
                    if (!ModUtils.stringEquals(name, "empty")) {
                        posx = width - font.width(Component.literal(name)) - 5;
                        posy = line * 20 + 5;

                        // Layered fills draw a frame and an inner panel around each name.
                        guiGraphics.fill(posx - 3, posy - 4, posx + 3 + font.width(Component.literal(name)), posy + 12, FastColor.ARGB32.color(255, 18, 3, 19));
                        guiGraphics.fill(posx - 4, posy - 3, posx + 4 + font.width(Component.literal(name)), posy + 11, FastColor.ARGB32.color(255, 18, 3, 19));
                        guiGraphics.fill(posx - 3, posy - 3, posx + 3 + font.width(Component.literal(name)), posy + 11, FastColor.ARGB32.color(255, 37, 2, 93));
                        guiGraphics.fill(posx - 2, posy - 2, posx + 2 + font.width(Component.literal(name)), posy + 10, FastColor.ARGB32.color(255, 18, 3, 19));
                        guiGraphics.drawString(font, name, posx, posy, ARGB.colorFromFloat(1.0F, 1.0F, 1.0F, 1.0F), false);

                        line++;
                    }
                }
            }

            // The shift-scroll hint appears at the bottom once the list has more tokens than there
            // are rows.
            if (txtArray.length > maxposy) {
                String s = Component.translatable("weaponmaster_ydm.screen.shiftscroll").getString();
                int tempx = width / 2 - font.width(s) / 2;
                int tempy = height - 11;

                guiGraphics.fill(tempx - 3, tempy - 4, tempx + 3 + font.width(Component.literal(s)), tempy + 12, FastColor.ARGB32.color(255, 18, 3, 19));
                guiGraphics.drawString(font, s, tempx, tempy, ARGB.colorFromFloat(1.0F, 1.0F, 1.0F, 1.0F), false);
            }
        } else if (ModUtils.stringExist(textFromConfig) && !ModUtils.stringEquals(textFromConfig, "empty") && ModUtils.stringContains(textFromConfig, ",")) {
            // A list with no space holds one entry, which is drawn alone in the top row unless the
            // list or its name is empty.
            String name = StringUtils.substringBefore(textFromConfig, ",");

            if (!ModUtils.stringEquals(name, "empty")) {
                posx = width - font.width(Component.literal(name)) - 5;
                posy = 5;

                guiGraphics.fill(posx - 3, posy - 4, posx + 3 + font.width(Component.literal(name)), posy + 12, FastColor.ARGB32.color(255, 18, 3, 19));
                guiGraphics.fill(posx - 4, posy - 3, posx + 4 + font.width(Component.literal(name)), posy + 11, FastColor.ARGB32.color(255, 18, 3, 19));
                guiGraphics.fill(posx - 3, posy - 3, posx + 3 + font.width(Component.literal(name)), posy + 11, FastColor.ARGB32.color(255, 37, 2, 93));
                guiGraphics.fill(posx - 2, posy - 2, posx + 2 + font.width(Component.literal(name)), posy + 10, FastColor.ARGB32.color(255, 18, 3, 19));
                guiGraphics.drawString(font, name, posx, posy, ARGB.colorFromFloat(1.0F, 1.0F, 1.0F, 1.0F), false);
            }
        }

        if (ModUtils.stringContains(selectedText, ",")) {
            String name = StringUtils.substringBefore(selectedText, ",");

            if (!ModUtils.stringEquals(name, "empty")) {
                guiGraphics.pose().pushMatrix();
                
                // The selected name is drawn in a panel centred at x 72, y 55, just above the
                // slider column.
                posx = 72;
                posy = 55;
                guiGraphics.fill(posx - 11 - font.width(Component.literal(name)) / 2, posy - 6, posx + 11 + font.width(Component.literal(name)) / 2, posy + 16, FastColor.ARGB32.color(255, 0, 0, 0));
                guiGraphics.fill(posx - 10 - font.width(Component.literal(name)) / 2, posy - 5, posx + 10 + font.width(Component.literal(name)) / 2, posy + 15, FastColor.ARGB32.color(255, 24, 25, 28));
                guiGraphics.drawString(font, name, posx - font.width(Component.literal(name)) / 2, posy + 1, ARGB.colorFromFloat(1.0F, 1.0F, 1.0F, 1.0F), false);

                guiGraphics.pose().popMatrix();
                
                // Visibility is set here on each frame, so choosing or clearing a selection shows
                // or hides the controls on the next frame.
                visible(true);
            } else {
                visible(false);
            }
        } else {
            visible(false);
        }

        // Widgets are drawn after the custom panels, so they appear on top of them.
        super.render(guiGraphics, mouseX, mouseY, partialTick);

        // Player preview to the left of centre. Its size is 60 plus the shared scale that
        // mouseScrolled changes.
        WeaponMasterScreen.renderEntityInInventory(guiGraphics, width / 2 - 90, height / 2 - 75, 60 + DetailedSettingsScreen.scale, 0.0F, 0.0F, Minecraft.getInstance().player);
    }

    /**
     * Empty body: any call draws nothing, which leaves the gradient painted in render as the only
     * backdrop.
     */
    public void renderBackground(GuiGraphics guiGraphics, int mouseX, int mouseY, float partialTick) {
    }

    @Override
    public void onClose() {
        // Saves the working list to the config. An empty list is stored as "empty" in both places.
        if (ModUtils.stringExist(ClientOnlyForgeSetup.uniqueItemDisplay)) {
            ConfigHolder.COMMON.uniqueItemDisplay.set(ClientOnlyForgeSetup.uniqueItemDisplay);
        } else {
            ClientOnlyForgeSetup.uniqueItemDisplay = "empty";
            ConfigHolder.COMMON.uniqueItemDisplay.set("empty");
        }

        // In multiplayer the whole list is also sent to the server.
        if (WeaponMasterMod.isMultiplayer) {
            //update for everyone multiplayer
            Networking.sendToServer(new UniqueItemSettingsSPacket(ClientOnlyForgeSetup.uniqueItemDisplay));
        }

        // selectedText is static, so it is cleared here to keep a selection from carrying into the
        // next opening.
        selectedText = "";

        // Closing always returns to the settings screen on its current page instead of leaving the
        // menus.
        Minecraft.getInstance().setScreen(new DetailedSettingsScreen(DetailedSettingsScreen.selectedScreen));
    }

    // MOUSE
    public boolean isMouseOverArea(double mouseX, double mouseY, int posX, int posY, int sizeX, int sizeY) {
        // Half-open rectangle: the left and top edges count as inside, the right and bottom edges
        // do not.
        return mouseX >= posX && mouseX < posX + sizeX && mouseY >= posY && mouseY < posY + sizeY;
    }

    @Override
    public boolean mouseClicked(MouseButtonEvent e, boolean doubleClick) {
        double mouseX = e.x();
        double mouseY = e.y();

        //changeable texts
        if (ModUtils.stringContains(textFromConfig, " ")) {
            // Rows are hit-tested with the layout render uses. A row's box starts 8 pixels left of
            // the name and 1 pixel below line * 20, and is 17 pixels high.
            String[] txtArray = textFromConfig.split(" ");

            int line = 0;
            int maxposy = (height / 20);
            for (int i = hoverValue; i < txtArray.length; i++) {
                // Only entries from hoverValue up to hoverValue + height / 20 are tested; for
                // example, at height 240 that is 13 entries.
                if (i + 1 > maxposy + 1 + hoverValue) {
                    break;
                }

                if (ModUtils.stringContains(txtArray[i], ",")) {
                    String name = StringUtils.substringBefore(txtArray[i], ",");

                    int tempposx = width - font.width(Component.literal(name)) - 8;
                    int tempposy = line * 20 + 1;

                    if (!ModUtils.stringEquals(txtArray[i], "empty") && !ModUtils.stringEquals(name, "empty")) {
                        if (isMouseOverArea(mouseX, mouseY, tempposx, tempposy, font.width(txtArray[i]) + 8, 17)) {

                            // Selecting stores the full entry text, and the sliders and slot
                            // toggles are then loaded from its fields.
                            selectedText = txtArray[i];

                            //change slider values
                            changeTheValuesOfTheButtons();

                            Minecraft.getInstance().getSoundManager().play(SimpleSoundInstance.forUI(SoundEvents.UI_BUTTON_CLICK, 1.0F));
                        }

                        line++;
                    }
                }
            }
        } else if (ModUtils.stringExist(textFromConfig) && ModUtils.stringContains(textFromConfig, ",")) {
            // A single entry without a space can be clicked in the top row, using the same offsets
            // as one row of the list.
            String name = StringUtils.substringBefore(textFromConfig, ",");

            if (!ModUtils.stringEquals(textFromConfig, "empty") && !ModUtils.stringEquals(name, "empty")) {
                int tempposx = width - font.width(Component.literal(name)) - 5;
                int tempposy = 1;

                if (isMouseOverArea(mouseX, mouseY, tempposx, tempposy, font.width(textFromConfig) + 8, 17) && !ModUtils.stringEquals(textFromConfig, "empty")) {
                    selectedText = textFromConfig;

                    //change slider values
                    changeTheValuesOfTheButtons();

                    Minecraft.getInstance().getSoundManager().play(SimpleSoundInstance.forUI(SoundEvents.UI_BUTTON_CLICK, 1.0F));
                }
            }
        }

        Component type = Component.literal(text);
        int posx = (width / 2) - 5 - (font.width(type) / 2);
        int posy = 50;

        // A click on the input box focuses it; a click anywhere else drops both focus and
        // select-all.
        if (isMouseOverArea(mouseX, mouseY, posx, posy, font.width(type) + 10, 20)) {
            textFocused = true;

            Minecraft.getInstance().getSoundManager().play(SimpleSoundInstance.forUI(SoundEvents.UI_BUTTON_CLICK, 1.0F));
        } else {
            textFocused = false;
            selectText = false;
        }

        //move 3D player
        if (isMouseOverArea(mouseX, mouseY, 0, 0, width, height) && !isMouseOverArea(mouseX, mouseY, 0, 50, 140, 135)) {
            // Clicks inside the 140 by 135 panel at (0, 50), which holds the sliders and arrow
            // buttons, do not start a drag. The start point and rotation are recorded so that
            // mouseMoved can turn the preview relative to them.
            this.draggingPlayerMode = true;
            ClientOnlyForgeSetup.xPos = (int) Math.floor(mouseX);
            ClientOnlyForgeSetup.yPos = (int) Math.floor(mouseY);
            ClientOnlyForgeSetup.fakexRot = ClientOnlyForgeSetup.xRot;
            ClientOnlyForgeSetup.fakeyRot = ClientOnlyForgeSetup.yRot;
        }

        return super.mouseClicked(e, doubleClick);
    }

    public void setValues(NewForgeSlider b, double v) {
        // Position sliders get a range of the value plus or minus 100, so the value lands in the
        // middle: for 30 the range is -70..130 and the fraction is 100 / 200 = 0.5.
        double minValue = v - 100;
        double maxValue = v + 100;

        // Scale keeps -100..100 and rotation keeps -180..180; for example, rotation 90 gives (90 +
        // 180) / 360 = 0.75.
        if (b == scaleButton) {
            minValue = -100;
            maxValue = 100;
        }
        if (b == rotx || b == roty || b == rotz) {
            minValue = -180;
            maxValue = 180;
        }

        b.minValue = minValue;
        b.maxValue = maxValue;

        b.value = b.snapToNearest((v - b.minValue) / (b.maxValue - b.minValue));

        // value is written directly, so the label has to be refreshed here.
        b.updateMessage();
    }

    public void changeTheValuesOfTheButtons() {
        if (ModUtils.stringContains(selectedText, ",")) {
            // Loads the selected entry into the sliders. Fields that are not whole numbers, such as
            // "1.5", default to 0.
            String[] txtArray = selectedText.split(",");
            if (ModUtils.arrayExist(txtArray, 9)) {
                //split array
                int x = 0;
                if (NumberUtils.isCreatable(txtArray[1])) {
                    x = NumberUtils.toInt(txtArray[1]);
                }
                int y = 0;
                if (NumberUtils.isCreatable(txtArray[2])) {
                    y = NumberUtils.toInt(txtArray[2]);
                }
                int z = 0;
                if (NumberUtils.isCreatable(txtArray[3])) {
                    z = NumberUtils.toInt(txtArray[3]);
                }
                int xrot = 0;
                if (NumberUtils.isCreatable(txtArray[4])) {
                    xrot = NumberUtils.toInt(txtArray[4]);
                }
                int yrot = 0;
                if (NumberUtils.isCreatable(txtArray[5])) {
                    yrot = NumberUtils.toInt(txtArray[5]);
                }
                int zrot = 0;
                if (NumberUtils.isCreatable(txtArray[6])) {
                    zrot = NumberUtils.toInt(txtArray[6]);
                }
                int scale = 0;
                if (NumberUtils.isCreatable(txtArray[7])) {
                    scale = NumberUtils.toInt(txtArray[7]);
                }

                //set slider values
                setValues(posx, x);
                setValues(posy, y);
                setValues(posz, z);

                setValues(rotx, xrot);
                setValues(roty, yrot);
                setValues(rotz, zrot);

                setValues(scaleButton, scale);

                // The slot field is matched by substring, first against the digits and then
                // against the named slots at fixed indices; for example, "banner" contains no
                // digit, so index 10 is selected. A field that matches nothing leaves the toggles
                // unchanged and skips the write-back.
                for (int i = 0; i < WeaponMasterMod.maxDisplaySlotNum; i++) {
                    if (ModUtils.stringContains(txtArray[8], String.valueOf(i + 1))) {
                        selectSlot(i);
                        break;
                    } else if (ModUtils.stringContains(txtArray[8], "shield") && i == 9) {
                        selectSlot(i);
                        break;
                    } else if (ModUtils.stringContains(txtArray[8], "banner") && i == 10) {
                        selectSlot(i);
                        break;
                    } else if (ModUtils.stringContains(txtArray[8], "offhand") && i == 11) {
                        selectSlot(i);
                        break;
                    } else if (ModUtils.stringContains(txtArray[8], "quiver") && i == 12) {
                        selectSlot(i);
                        break;
                    }
                }
            }
        }
    }

    @Override
    public boolean mouseReleased(MouseButtonEvent e) {
        // Releasing the mouse ends any preview drag.
        if (this.draggingPlayerMode) {
            this.draggingPlayerMode = false;
        }

        if (this.shiftDown) {
            // shiftDown is reset on release and is not read anywhere else in this class.
            this.shiftDown = false;
        }
        return super.mouseReleased(e);
    }

    /**
     * Without shift, the wheel zooms the preview in steps of 2 per notch, clamped to -60..160.
     * With shift, the wheel scrolls the entry list, keeping hoverValue between 0 and length minus
     * height/20.
     */
    @Override
    public boolean mouseScrolled(double mouseX, double mouseY, double scrollX, double scrollY) {
        if (!KeyHelper.hasShiftDown()) {
            // For example, a scale of 159 and one notch up gives 161, which is clamped to 160.
            // Otherwise the sum is truncated to an int.
            if (scrollY < 0 && scrollY * 2 + DetailedSettingsScreen.scale < -60) {
                DetailedSettingsScreen.scale = -60;
            } else if (scrollY > 0 && scrollY * 2 + DetailedSettingsScreen.scale > 160) {
                DetailedSettingsScreen.scale = 160;
            } else {
                DetailedSettingsScreen.scale = (int) (DetailedSettingsScreen.scale + scrollY * 2);
            }
        } else {
            if (ModUtils.stringContains(textFromConfig, " ")) {
                String[] txtArray = textFromConfig.split(" ");

                // The first test allows row 0, so scrolling up reaches the first entry again. The
                // second branch handles only overshoot past the end.
                if (hoverValue + scrollY * -1 >= 0 && hoverValue + scrollY * -1 + (height / 20) <= txtArray.length) {
                    // scrollY is negated, so a downward notch, which is negative, moves one entry
                    // further down the list.
                    hoverValue = (int) (hoverValue + scrollY * -1);
                } else if (hoverValue + scrollY * -1 + (height / 20) > txtArray.length) {
                    // For example, with 30 entries at height 240 (12 rows), one notch down from 18
                    // would reach 31 > 30, so hoverValue is pinned at 30 - 12 = 18. Short lists
                    // pin it to 0.
                    hoverValue = (txtArray.length - (height / 20) < 0 ? 0 : txtArray.length - (height / 20));
                }
            }
        }
        return super.mouseScrolled(mouseX, mouseY, scrollX, scrollY);
    }

    @Override
    public void mouseMoved(double mouseX, double mouseY) {
        if (this.draggingPlayerMode) {
            // The rotation is the starting rotation minus the distance moved since the click, then
            // wrapped once. For example, a start of 350 and a move 20 pixels left gives 370, which
            // is stored as 10.
            ClientOnlyForgeSetup.xRot = ClientOnlyForgeSetup.fakexRot - (int) (mouseX - ClientOnlyForgeSetup.xPos);
            ClientOnlyForgeSetup.yRot = ClientOnlyForgeSetup.fakeyRot - (int) (mouseY - ClientOnlyForgeSetup.yPos);

            if (ClientOnlyForgeSetup.xRot >= 360) {
                ClientOnlyForgeSetup.xRot -= 360;
            } else if (ClientOnlyForgeSetup.xRot <= -360) {
                ClientOnlyForgeSetup.xRot += 360;
            }

            if (ClientOnlyForgeSetup.yRot >= 360) {
                ClientOnlyForgeSetup.yRot -= 360;
            } else if (ClientOnlyForgeSetup.yRot <= -360) {
                ClientOnlyForgeSetup.yRot += 360;
            }
        }
        super.mouseMoved(mouseX, mouseY);
    }
    // MOUSE

    public static void setData() {
        // Builds the entry from the name in selectedText, the slider readouts and the toggled
        // slot, then puts it in place of the old entry. reset, selectSlot and changePosOrRot all
        // save through here.
        if (ModUtils.stringContains(selectedText, ",")) {
            String slot = "1";
            // The highest toggled index wins. With none toggled, the slot falls back to 1.
            for (int i = 0; i < WeaponMasterMod.maxDisplaySlotNum; i++) {
                if (slotButton[i].toggle) {
                    if (i < 9) {
                        slot = String.valueOf(i + 1);
                    } else {
                        if (i == 9) {
                            slot = "shield";
                        } else if (i == 10) {
                            slot = "banner";
                        } else if (i == 11) {
                            slot = "offhand";
                        } else if (i == 12) {
                            slot = "quiver";
                        }
                    }
                }
            }

            String name = StringUtils.substringBefore(selectedText, ",");

            // Fields follow the stored order, giving for example "bow,0,5,0,90,0,0,10,shield".
            String newtext = name + "," + posx.getValueInt() + "," + posy.getValueInt() + "," + posz.getValueInt() + "," +
                    rotx.getValueInt() + "," + roty.getValueInt() + "," + rotz.getValueInt() + "," +
                    scaleButton.getValueInt() + "," + slot;

            if (ModUtils.stringContains(ClientOnlyForgeSetup.uniqueItemDisplay, " ")) {
                String[] txtArray = ClientOnlyForgeSetup.uniqueItemDisplay.split(" ");

                String temptxt = "";
                // The old slot is read from selectedText before selectedText is overwritten below,
                // so after a slot change the entry is still found under its previous slot.
                String tempslot = "-1";
                String[] selectedArray = selectedText.split(",");
                if (ModUtils.arrayExist(selectedArray, 9) && ModUtils.stringExist(selectedArray[8])) {
                    tempslot = selectedArray[8];
                }

                boolean found = false;
                for (int i = 0; i < txtArray.length; i++) {
                    if (ModUtils.stringContains(txtArray[i], ",")) {
                        String[] data = txtArray[i].split(",");
                        if (ModUtils.arrayExist(data, 9)) {
                            // Only tokens passing the comma and nine-field checks are carried into
                            // the rebuilt list, each joined by one space.
                            if (ModUtils.stringExist(temptxt)) {
                                temptxt += " ";
                            }

                            // replace the first entry matching the selected name and slot
                            if (!found && ModUtils.stringEquals(data[0], name) && ModUtils.stringEquals(data[8], tempslot)) {
                                found = true;
                                temptxt += newtext;
                            } else {
                                temptxt += txtArray[i];
                            }
                        }
                    }
                }
                try {
                    // selectedText takes the new text, so the next call matches the entry under
                    // its new values and slot.
                    selectedText = newtext;
                    ClientOnlyForgeSetup.uniqueItemDisplay = temptxt;
                } catch (Exception e) {
                }
            } else {
                try {
                    selectedText = newtext;
                    // Without a space the list holds at most one entry, which is overwritten
                    // outright without a name or slot check.
                    ClientOnlyForgeSetup.uniqueItemDisplay = newtext;
                } catch (Exception e) {
                }
            }

            // The display copy is refreshed so the next frame and the next click use the rewritten
            // list.
            textFromConfig = ClientOnlyForgeSetup.uniqueItemDisplay;
        }
    }
}
