/*
 * Lets the player edit one comma-separated whitelist or blacklist string kept in
 * ClientOnlyForgeSetup, chosen by textType. Typed text becomes a new entry through the button or
 * Enter, and clicking a listed entry deletes it. textFromConfig mirrors the list, and render and
 * mouseClicked both split it and lay it out, so their positions must stay in step. Shift-scrolling
 * pages the list, plain scrolling resizes the player model, and dragging rotates the model through
 * rotation fields shared in ClientOnlyForgeSetup. Closing writes the list into ConfigHolder, sends
 * it to the server when multiplayer, and returns to DetailedSettingsScreen.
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

import org.lwjgl.glfw.GLFW;

import drarivio.weaponmaster.WeaponMasterMod;
import drarivio.weaponmaster.gui.normalbutton.Button;
import drarivio.weaponmaster.setup.KeyHandler;
import drarivio.weaponmaster.setup.configs.ConfigHolder;
import drarivio.weaponmaster.setup.events_on_client.ClientOnlyForgeSetup;
import drarivio.weaponmaster.setup.helper.FastColor;
import drarivio.weaponmaster.setup.helper.KeyHelper;
import drarivio.weaponmaster.setup.helper.ModUtils;
import drarivio.weaponmaster.setup.networking.Networking;
import drarivio.weaponmaster.setup.networking.server.BlacklistSPacket;
import drarivio.weaponmaster.setup.networking.server.WhitelistSPacket;

public class EditTextListScreen extends Screen {
	
	/**
	 * Static, so every instance shares it; the constructor overwrites it each time a screen is
	 * built.
	 */
	public static int textType = 0; //0 = whitelist, 1 = blacklist
	
	/**
	 * Current contents of the input box. It starts as the word "empty", which addText refuses to
	 * add.
	 */
	public String text = "empty";
	/**
	 * Local copy of the list being shown. It starts from the saved config value and is replaced
	 * with the ClientOnlyForgeSetup string after each add or removal.
	 */
	public String textFromConfig = "empty";
	
	public boolean textFocused = false;
	/**
	 * Set by select-all. While it is true, the next paste, Backspace or other key replaces or
	 * clears the whole text instead of editing its end.
	 */
	public boolean selectText = false;
	/**
	 * Set by a click anywhere on the screen and cleared when the mouse is released; mouseMoved
	 * rotates the model only while it is set.
	 */
	private boolean draggingPlayerMode;
	
	/**
	 * Index of the first list entry drawn, counted over the split entries with "empty" ones
	 * included; only shift-scrolling changes it.
	 */
	public int hoverValue = 0;
	
	public boolean shiftDown = false;
	
	public EditTextListScreen(int textType) {
		super(Component.translatable(WeaponMasterMod.MODID+".screen3"));
		this.textType = textType;
		if (this.textType == 0) {
			this.textFromConfig = ConfigHolder.COMMON.whitelist.get();
		} else if (this.textType == 1) {
			this.textFromConfig = ConfigHolder.COMMON.blacklist.get();
		}
	}
	
	@Override
	protected void init() {
		// The button is the label width plus 10 wide, and its x is moved left by half that width,
		// so it sits centred under the input box.
		this.addRenderableWidget(new Button(this.width / 2 - 5 - this.font.width(Component.translatable(WeaponMasterMod.MODID+".screen.addtext")) / 2, 50, 
				10 + this.font.width(Component.translatable(WeaponMasterMod.MODID+".screen.addtext")), 20, Component.translatable(WeaponMasterMod.MODID+".screen.addtext"), (button) -> {
					this.addText();
		}));
		super.init();
	}
	
	/**
	 * Only sends the in-memory list; writing the list into the config happens in onClose.
	 */
	public void saveAllData() {
		if (WeaponMasterMod.isMultiplayer) {
			if (this.textType == 0) {
				Networking.sendToServer(new WhitelistSPacket(ClientOnlyForgeSetup.whitelist));
			} else {
				Networking.sendToServer(new BlacklistSPacket(ClientOnlyForgeSetup.blacklist));
			}
		}
	}
	
	/**
	 * Appends the text with a leading comma, so a list of "empty" plus the text "sword" becomes
	 * "empty,sword", and render and mouseClicked skip the "empty" entry. The input is cleared only
	 * after the list has been extended.
	 */
	public void addText() {
		if (ModUtils.stringExist(this.text)) {
			if (!ModUtils.stringEquals(this.text, "empty")) {
				try {
					if (this.textType == 0) {
						ClientOnlyForgeSetup.whitelist += ","+this.text;
						this.textFromConfig = ClientOnlyForgeSetup.whitelist;
					} else if (this.textType == 1){
						ClientOnlyForgeSetup.blacklist += ","+this.text;
						this.textFromConfig = ClientOnlyForgeSetup.blacklist;
					}
					this.text = "";
				} catch (Exception e) {}
			}
		}
	}
	
	public static void setClipboard(String string) {
		Minecraft minecraft = Minecraft.getInstance();
		if (minecraft != null) {
			minecraft.keyboardHandler.setClipboard(string);
		}
	}

	public static String getClipboard() {
		Minecraft minecraft = Minecraft.getInstance();
		if (minecraft != null) {
			// Carriage returns and formatting codes are removed so that pasted text cannot carry
			// them into an entry.
			return ChatFormatting.stripFormatting(minecraft.keyboardHandler.getClipboard().replaceAll("\\r", ""));
		}
		return "";
	}
	
	@Override
	public boolean charTyped(CharacterEvent event) { // needed it to allow text to do normal texting stuff
		char c = (char) event.codepoint();
		if (StringUtil.isAllowedChatCharacter(c) && this.textFocused) {
			this.text += c;
			// Input is kept lowercase and commas are stripped, because a comma would split one
			// entry into two when the list is split.
			this.text = StringUtil.filterText(this.text).toLowerCase();
			if (ModUtils.stringContains(this.text, ",")) {
				this.text = this.text.replace(",", "");
			}
			Minecraft.getInstance().getSoundManager().play(SimpleSoundInstance.forUI(SoundEvents.UI_BUTTON_CLICK, 1));
		}
		return super.charTyped(event);
	}

	@Override
	public boolean keyPressed(KeyEvent key) {
		Minecraft minecraft = Minecraft.getInstance();
		int keyCode = key.key();
		// The branches are tried in order, so Enter wins over the clipboard shortcuts and each key
		// runs only one action.
		if (keyCode == GLFW.GLFW_KEY_ENTER && this.textFocused && ModUtils.stringExist(this.text)) {
			this.addText();
			minecraft.getSoundManager().play(SimpleSoundInstance.forUI(SoundEvents.UI_BUTTON_CLICK, 1));
		} else if (KeyHelper.isSelectAll(keyCode) && ModUtils.stringExist(this.text)) {
			this.selectText = true;
		} else if (KeyHelper.isCopy(keyCode) && ModUtils.stringExist(this.text) && this.selectText) {
			setClipboard(this.text);
		} else if (KeyHelper.isCut(keyCode) && ModUtils.stringExist(this.text)) {
			setClipboard(this.text);
			this.text = "";
		} else if (KeyHelper.isPaste(keyCode)) {
			if (this.selectText) {
				this.text = getClipboard();
			} else {
				this.text += getClipboard();
			}
			// Pasted text goes through the same filtering as typed text, so it cannot bring commas
			// or uppercase letters into an entry.
			this.text = StringUtil.filterText(this.text).toLowerCase().replace(",", "");
		} else {
			// Any other key pressed while the text is selected clears it first, so with a
			// selection Backspace has nothing left to delete.
			if (this.selectText && ModUtils.stringExist(this.text)) {
				this.text = "";
			}
			if (ModUtils.stringExist(this.text) && this.textFocused) {
				// Backspace and Delete both remove the last character, since the box keeps no
				// cursor position.
				if (keyCode == GLFW.GLFW_KEY_BACKSPACE || keyCode == GLFW.GLFW_KEY_DELETE) {
					if (this.selectText) {
						this.text = "";
					} else {
						this.text = this.text.substring(0, this.text.length()-1);
					}
					minecraft.getSoundManager().play(SimpleSoundInstance.forUI(SoundEvents.UI_BUTTON_CLICK, 1));
				}
			} else if (keyCode == KeyHandler.OPEN_SCREEN.getKey().getValue() && !this.textFocused) {
				this.onClose();
				return true;
			}
			// Every key handled in this branch ends the selection.
			this.selectText = false;
		}
		return super.keyPressed(key);
	}
	
	@Override
	public void render(GuiGraphics guiGraphics, int mouseX, int mouseY, float partialTick) {
		guiGraphics.fillGradient(0, 0, this.width, this.height, -1072689136, -804253680);
		int posx, posy;
		Component type = Component.translatable("weaponmaster_ydm.screen.blacklist");
		if (this.textType == 0) {
			type = Component.translatable("weaponmaster_ydm.screen.whitelist");
		}
		
		guiGraphics.drawString(this.font, type, this.width / 2 - this.font.width(type) / 2, 10, ARGB.colorFromFloat(1.0F, 1.0F, 1.0F, 1.0F), false);
		
		type = Component.literal(this.text);
		// The box is the text width plus 10 wide and starts 5 pixels left of the text, so the text
		// sits centred with 5 pixels on each side.
		posx = this.width / 2 - 5 - this.font.width(type) / 2;
		posy = 25;
		
		if (this.selectText) {
			guiGraphics.fillGradient(posx + 5, posy, posx + this.font.width(type) + 5, posy + 20, -1072689136, -804253680);
		}
		// Negating both gradient colours gives the focused box a different look from the unfocused
		// one.
		guiGraphics.fillGradient(posx, posy, posx + this.font.width(type) + 10, posy + 20, -1072689136 * (this.textFocused ? -1 : 1), -804253680 * (this.textFocused ? -1 : 1));
		
		guiGraphics.drawString(this.font, type, this.width / 2 - this.font.width(type) / 2, posy + 5, ARGB.colorFromFloat(1.0F, 1.0F, 1.0F, 1.0F), false);
		
		if (ModUtils.stringContains(this.textFromConfig, ",")) {
			String[] txtArray = this.textFromConfig.split(",");
			int line = 0;
			int maxposy = this.height / 20;
			// Shows at most 2*maxposy entries, starting from hoverValue. Entries equal to
			// "empty" are skipped and take no line. At height 240, maxposy is 12, so lines 0 to 11
			// go down the left edge and later lines go down the right edge.
			for (int i = this.hoverValue; i < txtArray.length && line < maxposy * 2; i++) {
				if (!ModUtils.stringEquals(txtArray[i], "empty")) {
					posx = line+1 > maxposy ? this.width-this.font.width(Component.literal(txtArray[i]))-5 : 5;
					posy = (line*20)+5-(line+1 > maxposy ? maxposy*20 : 0);
					
					// Four fills of the same width, stacked with 1-pixel offsets, draw a dark
					// frame with a lighter border around the entry.
					guiGraphics.fill(posx-3, posy-4, (posx+3)+this.font.width(Component.literal(txtArray[i])), posy+12, FastColor.ARGB32.color(255, 18, 3, 19));
					guiGraphics.fill(posx-4, posy-3, (posx+4)+this.font.width(Component.literal(txtArray[i])), posy+11, FastColor.ARGB32.color(255, 18, 3, 19));
					guiGraphics.fill(posx-3, posy-3, (posx+3)+this.font.width(Component.literal(txtArray[i])), posy+11, FastColor.ARGB32.color(255, 37, 2, 93));
					guiGraphics.fill(posx-2, posy-2, (posx+2)+this.font.width(Component.literal(txtArray[i])), posy+10, FastColor.ARGB32.color(255, 18, 3, 19));
					
					guiGraphics.drawString(this.font, txtArray[i], posx, posy, ARGB.colorFromFloat(1.0F, 1.0F, 1.0F, 1.0F), false);
					line++;
				}
			}
			// Compares the full array length, "empty" entries included, with the number of lines
			// that fit.
			if (txtArray.length > (maxposy * 2)) {
				String s = Component.translatable("weaponmaster_ydm.screen.shiftscroll").getString();
				int tempx, tempy;
				tempx = this.width / 2 - this.font.width(s) / 2;
				tempy = this.height - 11;
				
				guiGraphics.fill(tempx-3, tempy-4, (tempx+3)+this.font.width(Component.literal(s)), tempy+12, FastColor.ARGB32.color(255, 18, 3, 19));
				
				guiGraphics.drawString(this.font, s, tempx, tempy, ARGB.colorFromFloat(1.0F, 1.0F, 1.0F, 1.0F), false);
			}
		} else if (ModUtils.stringExist(this.textFromConfig)) {
			posx = 5;
			posy = 5;
			if (!ModUtils.stringEquals(this.textFromConfig, "empty")) {
				guiGraphics.fill(posx-3, posy-4, (posx+3)+this.font.width(Component.literal(this.textFromConfig)), posy+12, FastColor.ARGB32.color(255, 18, 3, 19));
				guiGraphics.fill(posx-4, posy-3, (posx+4)+this.font.width(Component.literal(this.textFromConfig)), posy+11, FastColor.ARGB32.color(255, 18, 3, 19));
				guiGraphics.fill(posx-3, posy-3, (posx+3)+this.font.width(Component.literal(this.textFromConfig)), posy+11, FastColor.ARGB32.color(255, 37, 2, 93));
				guiGraphics.fill(posx-2, posy-2, (posx+2)+this.font.width(Component.literal(this.textFromConfig)), posy+10, FastColor.ARGB32.color(255, 18, 3, 19));
				
				guiGraphics.drawString(this.font, this.textFromConfig, posx, posy, ARGB.colorFromFloat(1.0F, 1.0F, 1.0F, 1.0F), false);
			}
		}
		
		
		super.render(guiGraphics, mouseX, mouseY, partialTick);
		
		// The model size is 60 plus the scale that scrolling adjusts, so it ranges from 0 to 220.
		WeaponMasterScreen.renderEntityInInventory(guiGraphics, this.width / 2 - 90, this.height / 2 - 75, 60 + DetailedSettingsScreen.scale, 0, 0, Minecraft.getInstance().player);
	}
	
	/**
	 * Overridden with no body so that no default background is drawn; render paints its own
	 * gradient first.
	 */
	@Override
	public void renderBackground(GuiGraphics guiGraphics, int mouseX, int mouseY, float partialTick) {
		
	}
	
	/**
	 * Saves before leaving. A list that stringExist rejects is set to "empty" in both
	 * ClientOnlyForgeSetup and the config. saveAllData then sends the list when multiplayer, and
	 * DetailedSettingsScreen is reopened on its selected page.
	 */
	@Override
	public void onClose() {
		
		if (this.textType == 0) {
			if (ModUtils.stringExist(ClientOnlyForgeSetup.whitelist)) {
				ConfigHolder.COMMON.whitelist.set(ClientOnlyForgeSetup.whitelist);
			} else {
				ClientOnlyForgeSetup.whitelist = "empty";
				ConfigHolder.COMMON.whitelist.set("empty");
			}
		} else if (this.textType == 1) {
			if (ModUtils.stringExist(ClientOnlyForgeSetup.blacklist)) {
				ConfigHolder.COMMON.blacklist.set(ClientOnlyForgeSetup.blacklist);
			} else {
				ClientOnlyForgeSetup.blacklist = "empty";
				ConfigHolder.COMMON.blacklist.set("empty");
			}
		}
		
		this.saveAllData();
		Minecraft.getInstance().setScreen(new DetailedSettingsScreen(DetailedSettingsScreen.selectedScreen));
	}
	
	/**
	 * Half-open rectangle test: the left and top edges count as inside, the right and bottom edges
	 * do not.
	 */
	public boolean isMouseOverArea(double mouseX, double mouseY, int posX, int posY, int sizeX, int sizeY) {
		return mouseX >= posX && mouseX < posX + sizeX && mouseY >= posY && mouseY < posY + sizeY;
	}
	
	@Override
	public boolean mouseClicked(MouseButtonEvent event, boolean doubleClick) {
		
		double mouseX = event.x();
		double mouseY = event.y();
		int posx, posy, tempposx, tempposy;
		Component type = Component.literal(this.text);
		// Same input box position as in render, used for the focus hit test at the end.
		posx = this.width / 2 - 5 - this.font.width(type) / 2;
		posy = 25;
		
		if (ModUtils.stringContains(this.textFromConfig, ",")) {
			String[] txtArray = this.textFromConfig.split(",");
			int line = 0;
			int maxposy = this.height / 20;
			// Walks the entries exactly as render does, so that each hit box lines up with its
			// drawn frame.
			for (int i = this.hoverValue; i < txtArray.length && line < maxposy * 2; i++) {
				if (!ModUtils.stringEquals(txtArray[i], "empty")) {
					// The hit box starts 4 pixels left of and above the drawn text and is the text
					// width plus 8 by 17, matching the outer frame. A left entry drawn at x 5, y 5
					// is hit from x 1 up to width+9 and from y 1 up to 18.
					tempposx = line+1 > maxposy ? this.width-this.font.width(Component.literal(txtArray[i]))-8 : 1;
					tempposy = (line*20)+1-(line+1 > maxposy ? maxposy*20 : 0);
					
					if (!ModUtils.stringEquals(txtArray[i], "empty") && !ModUtils.stringEquals(this.textFromConfig, "empty")) {
						if (this.isMouseOverArea(mouseX, mouseY, tempposx, tempposy, this.font.width(txtArray[i]) + 8, 17)) {
							String newtxt = "";
							// Rebuilds the list without any entry equal to the clicked one,
							// duplicates included, and drops blank entries, so
							// "empty,axe,sword,axe" with axe clicked becomes "empty,sword". The
							// first kept entry gets no leading comma.
							for (int j = 0; j < txtArray.length; j++) {
								String txt = txtArray[j];
								if (!ModUtils.stringExist(newtxt)) {
									if (!ModUtils.stringEquals(txt, txtArray[i]) && ModUtils.stringExist(txt)) {
										newtxt += txt;
									}
								} else {
									if (!ModUtils.stringEquals(txt, txtArray[i]) && ModUtils.stringExist(txt)) {
										newtxt += ","+txt;
									}
								}
							}
							
							try {
								if (this.textType == 0) {
									ClientOnlyForgeSetup.whitelist = newtxt;
									this.textFromConfig = newtxt;
								} else if (this.textType == 1) {
									ClientOnlyForgeSetup.blacklist = newtxt;
									this.textFromConfig = newtxt;
								}
								// Sends the shortened list at once, whereas an added entry is sent
								// only on close.
								this.saveAllData();
							} catch (Exception e) {}
							Minecraft.getInstance().getSoundManager().play(SimpleSoundInstance.forUI(SoundEvents.UI_BUTTON_CLICK, 1));
						}
					}
					line++;
				}
			}
		} else if (ModUtils.stringExist(this.textFromConfig)) {
			tempposx = 1;
			tempposy = 1;
			if (this.isMouseOverArea(mouseX, mouseY, tempposx, tempposy, this.font.width(this.textFromConfig) + 8, 17)) {
				if (!ModUtils.stringEquals(this.textFromConfig, "empty")) {
					try {
						if (this.textType == 0) {
							// The single entry is replaced by the word "empty" instead of being
							// cut out, which render then shows as no entries.
							ClientOnlyForgeSetup.whitelist = ClientOnlyForgeSetup.whitelist.replace(this.textFromConfig, "empty");
							this.textFromConfig = ClientOnlyForgeSetup.whitelist;
						} else if (this.textType == 1) {
							ClientOnlyForgeSetup.blacklist = ClientOnlyForgeSetup.blacklist.replace(this.textFromConfig, "empty");
							this.textFromConfig = ClientOnlyForgeSetup.blacklist;
						}
					} catch (Exception e) {}
					Minecraft.getInstance().getSoundManager().play(SimpleSoundInstance.forUI(SoundEvents.UI_BUTTON_CLICK, 1));
				}
			}
		}
		
		// Clicking the input box focuses it; any other click unfocuses it and drops the selection.
		if (this.isMouseOverArea(mouseX, mouseY, posx, posy, this.font.width(type) + 10, 20)) {
			this.textFocused = true;
			Minecraft.getInstance().getSoundManager().play(SimpleSoundInstance.forUI(SoundEvents.UI_BUTTON_CLICK, 1));
		} else {
			this.textFocused = false;
			this.selectText = false;
		}
		// Every click inside the screen also starts a drag, even one on an entry or the box. It
		// saves the mouse position and current rotation as the anchor for mouseMoved.
		if (this.isMouseOverArea(mouseX, mouseY, 0, 0, this.width, this.height)) {
			draggingPlayerMode = true;
			ClientOnlyForgeSetup.xPos = (int) Math.floor(mouseX); ClientOnlyForgeSetup.yPos = (int) Math.floor(mouseY);
			ClientOnlyForgeSetup.fakexRot = ClientOnlyForgeSetup.xRot; ClientOnlyForgeSetup.fakeyRot = ClientOnlyForgeSetup.yRot;
		}
		return super.mouseClicked(event, doubleClick);
	}
	
	@Override
	public boolean mouseReleased(MouseButtonEvent event) {
		if (this.draggingPlayerMode) {
			this.draggingPlayerMode = false;
		}
		if (this.shiftDown) {
			this.shiftDown = false;
		}
		return super.mouseReleased(event);
	}
	
	@Override
	public boolean mouseScrolled(double mouseX, double mouseY, double distanceX, double distanceY) {
		if (!KeyHelper.hasShiftDown()) {
			// Without Shift, scrolling changes the model scale by 2 per step, clamped to -60..160:
			// at 159, one step up would give 161, so the scale is set to 160.
			if (distanceY < 0 && DetailedSettingsScreen.scale + distanceY * 2 < -60) {
				DetailedSettingsScreen.scale = -60;
			} else if (distanceY > 0 && DetailedSettingsScreen.scale + distanceY * 2 > 160) {
				DetailedSettingsScreen.scale = 160;
			} else {
				DetailedSettingsScreen.scale += distanceY * 2;
			}
		} else {
			if (ModUtils.stringContains(this.textFromConfig, ",")) {
				String[] txtArray = this.textFromConfig.split(",");
				// With Shift, scrolling down moves the first shown entry forward. The offset stays
				// at or above 0, and no higher than lets a full page of 2*(height/20) entries fit:
				// with 30 entries at height 240 the page is 24, so the offset is at most 6. A step
				// that would go below 0 leaves the offset unchanged.
				if (this.hoverValue + (distanceY * -1) >= 0 && this.hoverValue + (distanceY * -1) + (this.height/20 * 2) <= txtArray.length) {
					this.hoverValue += distanceY * -1;
				} else if (this.hoverValue + (distanceY * -1) + (this.height/20 * 2) > txtArray.length) {
					// Past the end, the offset snaps to the last full page, or to 0 when the list
					// is shorter than a page.
					this.hoverValue = (txtArray.length - (this.height/20 * 2)) < 0 ? 0 : (txtArray.length - (this.height/20 * 2));
				}
			}
		}
		return super.mouseScrolled(mouseX, mouseY, distanceX, distanceY);
	}
	
	@Override
	public void mouseMoved(double mouseX, double mouseY) {
		if (draggingPlayerMode) {
			// The rotation is the value saved at the click minus how far the mouse has moved
			// since, so dragging right by 30 from 10 gives -20.
			ClientOnlyForgeSetup.xRot = ClientOnlyForgeSetup.fakexRot - (int) ((mouseX - ClientOnlyForgeSetup.xPos));
			ClientOnlyForgeSetup.yRot = ClientOnlyForgeSetup.fakeyRot - (int) ((mouseY - ClientOnlyForgeSetup.yPos));
			// A value that reaches 360 or -360 is moved one full turn back toward zero.
			if (ClientOnlyForgeSetup.xRot >= 360) ClientOnlyForgeSetup.xRot -= 360;else if (ClientOnlyForgeSetup.xRot <= -360) ClientOnlyForgeSetup.xRot += 360;
			if (ClientOnlyForgeSetup.yRot >= 360) ClientOnlyForgeSetup.yRot -= 360;else if (ClientOnlyForgeSetup.yRot <= -360) ClientOnlyForgeSetup.yRot += 360;
		}
		super.mouseMoved(mouseX, mouseY);
	}
}
