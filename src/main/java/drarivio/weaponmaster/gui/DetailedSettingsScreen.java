/*
 * Edits how each display slot is placed on the player model: position, rotation and scale sliders,
 * a body-part attachment, and a mover list with an axis and sign. init builds the widgets for
 * every slot in one pass and then shows only the widgets of the slot indexed by the static
 * selectedScreen; the tab row switches which set is visible. Attachment and mover edits are
 * written straight back into ClientOnlyForgeSetup's shared strings, and the arrow buttons copy
 * slider values into its arrays through setData. saveAllData sends everything to the server in
 * multiplayer, and it runs on each tab switch and on close. Dragging outside the top-left slider
 * panel rotates the previewed player, and scrolling resizes it.
 */
package drarivio.weaponmaster.gui;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.input.KeyEvent;
import net.minecraft.client.input.MouseButtonEvent;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.Identifier;
import net.minecraft.util.ARGB;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;

import org.joml.Matrix3x2fStack;

import drarivio.weaponmaster.WeaponMasterMod;
import drarivio.weaponmaster.gui.normalbutton.Button;
import drarivio.weaponmaster.gui.slider.NewForgeSlider;
import drarivio.weaponmaster.gui.smallButton.SmallButton;
import drarivio.weaponmaster.gui.togglebutton.ToggleButton;
import drarivio.weaponmaster.setup.Helper;
import drarivio.weaponmaster.setup.KeyHandler;
import drarivio.weaponmaster.setup.configs.ConfigHolder;
import drarivio.weaponmaster.setup.events_on_client.ClientOnlyForgeSetup;
import drarivio.weaponmaster.setup.networking.Networking;
import drarivio.weaponmaster.setup.networking.server.PositionsSPacket;
import drarivio.weaponmaster.setup.networking.server.RotationsSPacket;
import drarivio.weaponmaster.setup.networking.server.ScaleSPacket;
import drarivio.weaponmaster.setup.networking.server.SlotAttachmentSPacket;
import drarivio.weaponmaster.setup.networking.server.SlotMoverSPacket;

public class DetailedSettingsScreen extends Screen {
	public static final Identifier BG = Identifier.tryBuild("weaponmaster_ydm", "textures/gui/gui_page_version.png");
	
	/**
	 * Index of the slot being edited. It is static so it outlives each screen instance and can be
	 * read by the static setData; the constructor and openOtherScreen overwrite it.
	 */
	public static int selectedScreen = 0;
	/**
	 * Set by a click outside the 150x160 slider panel and cleared on any mouse release; while set,
	 * mouseMoved turns mouse travel into preview rotation.
	 */
	public boolean draggingPlayerMode = false;
	/**
	 * Offset added to the preview size of 60 in render. mouseScrolled clamps it to -60..160, so
	 * the drawn size runs from 0 to 220.
	 */
	public static int scale = 0;
	/**
	 * One comma-separated entry per slot, each in the form "name-part". init reads
	 * maxDisplaySlotNum entries and expects a '-' in each of them.
	 */
	public String[] bodyattachments = ClientOnlyForgeSetup.slotAttachment.split(",");
	/**
	 * Parsed form of bodyattachments: [i][0] holds the slot name and [i][1] holds the attached
	 * body part. setAttachment rebuilds the shared string from this array.
	 */
	public String[][] bodyattachment = new String[WeaponMasterMod.maxDisplaySlotNum][2];
	/**
	 * Six toggles per slot, indexed 0 head, 1 body, 2 rarm, 3 larm, 4 rleg, 5 lleg. init fills
	 * them in a different order, but always into these indexes, and setAttachment relies on this
	 * mapping.
	 */
	private ToggleButton[][] attachmentButton = new ToggleButton[WeaponMasterMod.maxDisplaySlotNum][6];
	private ToggleButton[] slotMoverSlots = new ToggleButton[WeaponMasterMod.maxDisplaySlotNum];
	/**
	 * Static like the slider arrays, so the static setData and later instances see the widgets
	 * built by the last init.
	 */
	private static ToggleButton[] slotButton = new ToggleButton[WeaponMasterMod.maxDisplaySlotNum];
	/**
	 * Sliders for each slot share one screen position; visible() decides which slot's sliders are
	 * shown.
	 */
	private static NewForgeSlider[] posx = new NewForgeSlider[WeaponMasterMod.maxDisplaySlotNum];
	private static NewForgeSlider[] posy = new NewForgeSlider[WeaponMasterMod.maxDisplaySlotNum];
	private static NewForgeSlider[] posz = new NewForgeSlider[WeaponMasterMod.maxDisplaySlotNum];
	private static NewForgeSlider[] rotx = new NewForgeSlider[WeaponMasterMod.maxDisplaySlotNum];
	private static NewForgeSlider[] roty = new NewForgeSlider[WeaponMasterMod.maxDisplaySlotNum];
	private static NewForgeSlider[] rotz = new NewForgeSlider[WeaponMasterMod.maxDisplaySlotNum];
	private static NewForgeSlider[] scaleButton = new NewForgeSlider[WeaponMasterMod.maxDisplaySlotNum];

	/**
	 * The step buttons are shared by all slots and always act on the sliders of selectedScreen.
	 */
	private static SmallButton scalePlus;
	private static SmallButton scaleMinus;
	private static SmallButton posxplus;
	private static SmallButton posyplus;
	private static SmallButton poszplus;
	private static SmallButton rotxplus;
	private static SmallButton rotyplus;
	private static SmallButton rotzplus;
	private static SmallButton posxminus;
	private static SmallButton posyminus;
	private static SmallButton poszminus;
	private static SmallButton rotxminus;
	private static SmallButton rotyminus;
	private static SmallButton rotzminus;

	private ToggleButton helmet;
	private ToggleButton chestplate;
	private ToggleButton legs;
	private ToggleButton boots;
	private ToggleButton slotMoverX;
	private ToggleButton slotMoverY;
	private ToggleButton slotMoverZ;
	private ToggleButton slotMoverPlus;
	private ToggleButton slotMoverMinus;
	/**
	 * The mover string has one '_'-separated section per slot. Each section splits on ';' into
	 * three fields: [0] a comma list of moved items, [1] the axis x, y or z, and [2] the sign + or
	 * -. Example: "none,legs;x;-".
	 */
	private String[] moveSlots = ClientOnlyForgeSetup.slotMover.split("_");
	/**
	 * Rows 0 to 12 are indexed by hand, so the mover string needs at least 13 sections or
	 * construction throws. The same literal is rebuilt after every change.
	 */
	private String[][] moveTypes = new String[][] {
		moveSlots[0].split(";"),
		moveSlots[1].split(";"),
		moveSlots[2].split(";"),
		moveSlots[3].split(";"),
		moveSlots[4].split(";"),
		moveSlots[5].split(";"),
		moveSlots[6].split(";"),
		moveSlots[7].split(";"),
		moveSlots[8].split(";"),
		moveSlots[9].split(";"),
		moveSlots[10].split(";"),
		moveSlots[11].split(";"),
		moveSlots[12].split(";")
	};
	
	/**
	 * Changes the static selection before init runs, so init shows the widgets for slot i.
	 */
	public DetailedSettingsScreen(int i) {
		super(Component.translatable("weaponmaster_ydm.screen2"));
		selectedScreen = i;
	}
	
	/**
	 * Replaces this screen without calling saveAllData or setData, unlike onClose.
	 */
	public void openWhitelist() {
		Minecraft.getInstance().setScreen(new EditTextListScreen(0));
	}
	
	public void openBlacklist() {
		Minecraft.getInstance().setScreen(new EditTextListScreen(1));
	}
	
	public void openUniqueItemSettings() {
		Minecraft.getInstance().setScreen(new UniqueItemSettingScreen());
	}

	/**
	 * Screen calls init again on resize, and each call rebuilds every widget and reassigns the
	 * static arrays. All widgets start visible until the loop at the end of init.
	 */
	@Override
	protected void init() {
		// The bottom row is laid out around the centre: the blacklist button starts at width/2,
		// the whitelist button sits just left of it, and the unique-item button sits just right of
		// it. Each width is its label width plus 10.
		this.addRenderableWidget(new Button(width/2, height-22, 10+font.width(Component.translatable("weaponmaster_ydm.screen.blacklist")), 20, Component.translatable("weaponmaster_ydm.screen.blacklist"), button -> openBlacklist()));
		this.addRenderableWidget(new Button(width/2-10-font.width(Component.translatable("weaponmaster_ydm.screen.whitelist")), height-22, 10+font.width(Component.translatable("weaponmaster_ydm.screen.whitelist")), 20, Component.translatable("weaponmaster_ydm.screen.whitelist"), button -> openWhitelist()));
		this.addRenderableWidget(new Button(width/2+10+font.width(Component.translatable("weaponmaster_ydm.screen.blacklist")), height-22, 10+font.width(Component.translatable("weaponmaster_ydm.screen4")), 20, Component.translatable("weaponmaster_ydm.screen4"), button -> openUniqueItemSettings()));
		this.addRenderableWidget(new Button(width-11-font.width(Component.translatable("weaponmaster_ydm.screen.reset")), height-22, 10+font.width(Component.translatable("weaponmaster_ydm.screen.reset")), 20, Component.translatable("weaponmaster_ydm.screen.reset"), button -> resetConfig()));
		// The config is flipped first, then the button's own toggle flag, so the button mirrors
		// the new config value.
		this.addRenderableWidget(new ToggleButton(width-15-font.width(Component.translatable("weaponmaster_ydm.screen.firstperson")), height-43, 15+font.width(Component.translatable("weaponmaster_ydm.screen.firstperson")), 20, Component.translatable("weaponmaster_ydm.screen.firstperson"), button -> {firstpersonConfig(); button.toggle=!button.toggle;}, ConfigHolder.COMMON.SHOW_IN_FIRST_PERSON.get(),0));
		
		// Each pass builds one slot's tab, seven sliders, six attachment toggles and one mover
		// toggle.
		for(int i=0;i<WeaponMasterMod.maxDisplaySlotNum;i++) {
			// An entry without '-' makes the [1] lookup throw and aborts init.
			bodyattachment[i][0] = bodyattachments[i].split("-")[0];
			bodyattachment[i][1] = bodyattachments[i].split("-")[1];
			// This copy is what the lambdas capture, because the loop variable i changes on each
			// pass.
			int slot = i;
			Component text = Component.literal(String.valueOf(slot+1));
			int xsize = 16;
			// Ordinary tabs are 16 px wide and placed side by side. Example: slot 3 gives xpos 49,
			// so the button is drawn at x 48.
			int xpos = 1+slot*xsize;
			int ypos = 0;
			// Slots 9 to 12 get text labels and wider tabs, and their x adds the label widths of
			// the earlier wide tabs. Slot 12 uses slot-1 and so gets the same x as slot 11;
			// visible() always hides slot 11's tab, which leaves that place to slot 12.
			if(i==9) {
				text = Component.translatable("gui.weaponmaster_ydm.slot.shield");
				xsize = 20+font.width(Component.translatable("gui.weaponmaster_ydm.slot.shield").getString());
				xpos = 1+slot*16;
			}
			else if(i==10) {
				text = Component.translatable("gui.weaponmaster_ydm.slot.banner");
				xsize = 20+font.width(Component.translatable("gui.weaponmaster_ydm.slot.banner").getString());
				xpos = 4+slot*16+font.width(Component.translatable("gui.weaponmaster_ydm.slot.shield").getString());
			}
			else if(i==11) {
				text = Component.translatable("gui.weaponmaster_ydm.slot.offhand");
				xsize = 20+font.width(Component.translatable("gui.weaponmaster_ydm.slot.banner").getString());
				xpos = 8+slot*16+font.width(Component.translatable("gui.weaponmaster_ydm.slot.banner").getString())+font.width(Component.translatable("gui.weaponmaster_ydm.slot.shield").getString());
			}
			else if(i==12) {
				text = Component.translatable("gui.weaponmaster_ydm.slot.quiver");
				xsize = 20+font.width(Component.translatable("gui.weaponmaster_ydm.slot.quiver").getString());
				xpos = 8+(slot-1)*16+font.width(Component.translatable("gui.weaponmaster_ydm.slot.banner").getString())+font.width(Component.translatable("gui.weaponmaster_ydm.slot.shield").getString());
			}
			// The tab is marked when it is the selected slot. Clicking it calls openOtherScreen,
			// which switches the visible widget set.
			slotButton[i] = this.addRenderableWidget(new ToggleButton(xpos-1, ypos, xsize, 20, text, button -> openOtherScreen(slot), slot==selectedScreen,0));
			
			//Position Sliders
			xpos = 150-128;
			ypos = 131;
			posx[i] = this.addRenderableWidget(new NewForgeSlider(xpos, ypos-83, 100, 13, Component.translatable("gui.weaponmaster_ydm.slot.posx"), Component.literal(""), (double)ClientOnlyForgeSetup.slotPositions[i*3]-100, (double)ClientOnlyForgeSetup.slotPositions[i*3]+100, (double)ClientOnlyForgeSetup.slotPositions[i*3], true));
			posy[i] = this.addRenderableWidget(new NewForgeSlider(xpos, ypos-69, 100, 13, Component.translatable("gui.weaponmaster_ydm.slot.posy"), Component.literal(""), (double)ClientOnlyForgeSetup.slotPositions[i*3+1]-100, (double)ClientOnlyForgeSetup.slotPositions[i*3+1]+100, (double)ClientOnlyForgeSetup.slotPositions[i*3+1], true));
			posz[i] = this.addRenderableWidget(new NewForgeSlider(xpos, ypos-55, 100, 13, Component.translatable("gui.weaponmaster_ydm.slot.posz"), Component.literal(""), (double)ClientOnlyForgeSetup.slotPositions[i*3+2]-100, (double)ClientOnlyForgeSetup.slotPositions[i*3+2]+100, (double)ClientOnlyForgeSetup.slotPositions[i*3+2], true));
			//Rotation Sliders
			rotx[i] = this.addRenderableWidget(new NewForgeSlider(xpos, ypos-38, 100, 13, Component.translatable("gui.weaponmaster_ydm.slot.rotx"), Component.literal(""), -180, 180, ClientOnlyForgeSetup.slotRotations[i*3], true));
			roty[i] = this.addRenderableWidget(new NewForgeSlider(xpos, ypos-24, 100, 13, Component.translatable("gui.weaponmaster_ydm.slot.roty"), Component.literal(""), -180, 180, ClientOnlyForgeSetup.slotRotations[i*3+1], true));
			rotz[i] = this.addRenderableWidget(new NewForgeSlider(xpos, ypos-10, 100, 13, Component.translatable("gui.weaponmaster_ydm.slot.rotz"), Component.literal(""), -180, 180, ClientOnlyForgeSetup.slotRotations[i*3+2], true));
			//Scale Sliders
			scaleButton[i] = this.addRenderableWidget(new NewForgeSlider(xpos, ypos+9, 100, 13, Component.translatable("gui.weaponmaster_ydm.slot.scale"), Component.literal(""), -100, 100, ClientOnlyForgeSetup.scale[i], true));

			// attachments
			int yplus = 15;
			xsize = 10+font.width(Component.translatable("gui.weaponmaster_ydm.attach.head"));
			xpos = width - 15 - font.width(Component.translatable("gui.weaponmaster_ydm.attach.head"));
			ypos = yplus+25;
			attachmentButton[i][0] = this.addRenderableWidget(new ToggleButton(xpos, ypos, xsize, 20, Component.translatable("gui.weaponmaster_ydm.attach.head"), button -> setAttachment(slot, "head"), bodyattachment[i][1].equals("head"),1));
			xpos = width - 15 - font.width(Component.translatable("gui.weaponmaster_ydm.attach.body"));
			ypos = yplus+25+20;
			xsize = 10+font.width(Component.translatable("gui.weaponmaster_ydm.attach.body"));
			attachmentButton[i][1] = this.addRenderableWidget(new ToggleButton(xpos, ypos, xsize, 20, Component.translatable("gui.weaponmaster_ydm.attach.body"), button -> setAttachment(slot, "body"), bodyattachment[i][1].equals("body"),1));
			xpos = width - 14 - font.width(Component.translatable("gui.weaponmaster_ydm.attach.larm"));
			ypos = yplus+25+20+20;
			xsize = 10+font.width(Component.translatable("gui.weaponmaster_ydm.attach.larm"));
			// larm goes into index 3 and rarm into index 2, even though larm is drawn above rarm.
			attachmentButton[i][3] = this.addRenderableWidget(new ToggleButton(xpos, ypos, xsize, 20, Component.translatable("gui.weaponmaster_ydm.attach.larm"), button -> setAttachment(slot, "larm"), bodyattachment[i][1].equals("larm"),1));
			xpos = width - 15 - font.width(Component.translatable("gui.weaponmaster_ydm.attach.rarm"));
			ypos = yplus+25+20+20+20;
			xsize = 10+font.width(Component.translatable("gui.weaponmaster_ydm.attach.rarm"));
			attachmentButton[i][2] = this.addRenderableWidget(new ToggleButton(xpos, ypos, xsize, 20, Component.translatable("gui.weaponmaster_ydm.attach.rarm"), button -> setAttachment(slot, "rarm"), bodyattachment[i][1].equals("rarm"),1));
			xpos = width - 14 - font.width(Component.translatable("gui.weaponmaster_ydm.attach.lleg"));
			ypos = yplus+25+20+20+20+20;
			xsize = 10+font.width(Component.translatable("gui.weaponmaster_ydm.attach.lleg"));
			attachmentButton[i][5] = this.addRenderableWidget(new ToggleButton(xpos, ypos, xsize, 20, Component.translatable("gui.weaponmaster_ydm.attach.lleg"), button -> setAttachment(slot, "lleg"), bodyattachment[i][1].equals("lleg"),1));
			xpos = width - 15 - font.width(Component.translatable("gui.weaponmaster_ydm.attach.rleg"));
			ypos = yplus+25+20+20+20+20+20;
			xsize = 10+font.width(Component.translatable("gui.weaponmaster_ydm.attach.rleg"));
			attachmentButton[i][4] = this.addRenderableWidget(new ToggleButton(xpos, ypos, xsize, 20, Component.translatable("gui.weaponmaster_ydm.attach.rleg"), button -> setAttachment(slot, "rleg"), bodyattachment[i][1].equals("rleg"),1));
			
			// slot mover
			xsize = 12;
			// Mover toggles are 12 px wide starting at x 4. Slot 12 reuses slot 11's column, and
			// visible() never shows slot 11's mover toggle.
			xpos = 5+(i==12?slot-1:slot)*xsize;
			ypos = 190;
			// For slots 0 to 8 the item name is the tab label, i.e. "1" to "9". The label-less
			// shield and banner buttons are covered by the item icons that render draws at x 111
			// and 122.
			String string = text.getString();
			if(i==9) {
				text = Component.literal("");
				string = "shield";
			}
			else if(i==10) {
				text = Component.literal("");
				string = "banner";
			}
			else if(i==11) {
				text = Component.literal("O");
				string = "offhand";
			}
			else if(i==12) {
				text = Component.literal("Q");
				string = "quiver";
			}
			String str = string;
			// The lambda reads the static selectedScreen at click time, so it edits whichever
			// slot's section is selected. The initial state is a substring test over that whole
			// section.
			slotMoverSlots[i] = this.addRenderableWidget(new ToggleButton(xpos-1, ypos, xsize, 20, text, button -> changeSlotMover(selectedScreen, slot, 0, str), moveSlots[selectedScreen].contains(str), i==selectedScreen?1:0));
		}
		// slot mover
		Component text = Component.literal("");
		int xsize = 14;
		int xpos = 3;
		int ypos = 215;
		int slot = 1;
		helmet = this.addRenderableWidget(new ToggleButton(xpos-1, ypos, xsize, 20, text, button -> changeSlotMover(selectedScreen, slot, 0, "helm"), moveSlots[selectedScreen].contains("helm"), 0));
		xpos = 3+xsize;
		chestplate = this.addRenderableWidget(new ToggleButton(xpos-1, ypos, xsize, 20, text, button -> changeSlotMover(selectedScreen, slot, 0, "chest"), moveSlots[selectedScreen].contains("chest"), 0));
		xpos = 3+xsize*2;
		legs = this.addRenderableWidget(new ToggleButton(xpos-1, ypos, xsize, 20, text, button -> changeSlotMover(selectedScreen, slot, 0, "legs"), moveSlots[selectedScreen].contains("legs"), 0));
		xpos = 3+xsize*3;
		boots = this.addRenderableWidget(new ToggleButton(xpos-1, ypos, xsize, 20, text, button -> changeSlotMover(selectedScreen, slot, 0, "boots"), moveSlots[selectedScreen].contains("boots"), 0));
		
		xsize = 12;
		text = Component.literal("x");
		xpos = 80;
		ypos = 215;
		// Axis and sign toggles act as radio groups: changeSlotMover replaces field 1 or field 2
		// outright instead of toggling an item.
		slotMoverX = this.addRenderableWidget(new ToggleButton(xpos-1, ypos, xsize, 20, text, button -> changeSlotMover(selectedScreen, slot, 1, "x"), moveTypes[selectedScreen][1].equals("x"), 0));
		text = Component.literal("y");
		xpos = 80+xsize;
		slotMoverY = this.addRenderableWidget(new ToggleButton(xpos-1, ypos, xsize, 20, text, button -> changeSlotMover(selectedScreen, slot, 1, "y"), moveTypes[selectedScreen][1].equals("y"), 0));
		text = Component.literal("z");
		xpos = 80+xsize*2;
		slotMoverZ = this.addRenderableWidget(new ToggleButton(xpos-1, ypos, xsize, 20, text, button -> changeSlotMover(selectedScreen, slot, 1, "z"), moveTypes[selectedScreen][1].equals("z"), 0));

		text = Component.literal("+");
		xpos = 80+xsize*3;
		slotMoverPlus = this.addRenderableWidget(new ToggleButton(xpos-1, ypos, xsize, 20, text, button -> changeSlotMover(selectedScreen, slot, 2, "+"), moveTypes[selectedScreen][2].equals("+"), 0));
		text = Component.literal("-");
		xpos = 80+xsize*4;
		slotMoverMinus = this.addRenderableWidget(new ToggleButton(xpos-1, ypos, xsize, 20, text, button -> changeSlotMover(selectedScreen, slot, 2, "-"), moveTypes[selectedScreen][2].equals("-"), 0));

		xsize = 12;
		text = Component.literal(">");
		xpos = 150-20;
		ypos = 120;
		// The y of each step button matches the slider it steps. Example: 120-72 = 48 = 131-83 for
		// posx, and 120-27 = 93 = 131-38 for rotx.
		posxplus = this.addRenderableWidget(new SmallButton(xpos,ypos-72,xsize,13, text, button -> changePosOrRot(true, "x", true)));
		posyplus = this.addRenderableWidget(new SmallButton(xpos,ypos-58,xsize,13, text, button -> changePosOrRot(true, "y", true)));
		poszplus = this.addRenderableWidget(new SmallButton(xpos,ypos-44,xsize,13, text, button -> changePosOrRot(true, "z", true)));
		rotxplus = this.addRenderableWidget(new SmallButton(xpos,ypos-27,xsize,13, text, button -> changePosOrRot(false, "x", true)));
		rotyplus = this.addRenderableWidget(new SmallButton(xpos,ypos-13,xsize,13, text, button -> changePosOrRot(false, "y", true)));
		rotzplus = this.addRenderableWidget(new SmallButton(xpos,ypos+1,xsize,13, text, button -> changePosOrRot(false, "z", true)));
		xsize = 12;
		text = Component.literal("<");
		xpos = 1;
		ypos = 120;
		posxminus = this.addRenderableWidget(new SmallButton(xpos,ypos-72,xsize,13, text, button -> changePosOrRot(true, "x", false)));
		posyminus = this.addRenderableWidget(new SmallButton(xpos,ypos-58,xsize,13, text, button -> changePosOrRot(true, "y", false)));
		poszminus = this.addRenderableWidget(new SmallButton(xpos,ypos-44,xsize,13, text, button -> changePosOrRot(true, "z", false)));
		rotxminus = this.addRenderableWidget(new SmallButton(xpos,ypos-27,xsize,13, text, button -> changePosOrRot(false, "x", false)));
		rotyminus = this.addRenderableWidget(new SmallButton(xpos,ypos-13,xsize,13, text, button -> changePosOrRot(false, "y", false)));
		rotzminus = this.addRenderableWidget(new SmallButton(xpos,ypos+1,xsize,13, text, button -> changePosOrRot(false, "z", false)));
		
		ypos = 120;
		xpos = 150-20;
		scalePlus = this.addRenderableWidget(new SmallButton(xpos,ypos+20,xsize,13,Component.literal(">"), button -> changePosOrRot(false, "scale", true)));
		xpos = 1;
		scaleMinus = this.addRenderableWidget(new SmallButton(xpos,ypos+20,xsize,13,Component.literal("<"), button -> changePosOrRot(false, "scale", false)));

		// Hides the widgets of every slot except the selected one and shows the selected slot's
		// set.
		for(int i = 0;i<WeaponMasterMod.maxDisplaySlotNum;i++)
			if(i!=selectedScreen)
				visible(i, false);
			else
				visible(i, true);
	}
	private void firstpersonConfig() {
		// This only changes the config value; the caller flips the button's visual state.
		ConfigHolder.COMMON.SHOW_IN_FIRST_PERSON.set(!ConfigHolder.COMMON.SHOW_IN_FIRST_PERSON.get());
	}

	/**
	 * For id 0, the item is removed if the text contains it and appended after a comma otherwise.
	 * Example: "none,chest" becomes "none,chest,1", and a second click restores it. For ids 1 and
	 * 2 the field is replaced. The parameter shadows the static selectedScreen.
	 */
	public void changeSlotMover(int selectedScreen, int slot, int id, String containedstr) {
		if(id == 0) {
			if(moveTypes[selectedScreen][id].contains(containedstr)) {
				moveTypes[selectedScreen][id] = moveTypes[selectedScreen][id].replace(","+containedstr, "");
			}
			else moveTypes[selectedScreen][id] += ","+containedstr;
		}
		else {
			moveTypes[selectedScreen][id] = containedstr;
		}
		// Collapses double commas that removals and appends can leave behind.
		moveTypes[selectedScreen][id] = moveTypes[selectedScreen][id].replace(",,", ",");

		// The full mover string is rebuilt, joining fields with ';' and sections with '_'. The
		// inner bound uses the selected row's length for every row, so all sections must have the
		// same field count.
		String string = "";
		for(int i=0;i<moveTypes.length;i++) {
			for(int j=0;j<moveTypes[selectedScreen].length;j++) {
				string += moveTypes[i][j];
				if(j!=moveTypes[selectedScreen].length-1) string += ";";
			}
			if(i!=moveTypes.length-1) string += "_";
		}
		// The shared string is updated here but not sent to the server; that happens in
		// saveAllData on a tab switch or on close.
		ClientOnlyForgeSetup.slotMover = string;
		moveSlots = ClientOnlyForgeSetup.slotMover.split("_");
		moveTypes = new String[][] {
			moveSlots[0].split(";"),
			moveSlots[1].split(";"),
			moveSlots[2].split(";"),
			moveSlots[3].split(";"),
			moveSlots[4].split(";"),
			moveSlots[5].split(";"),
			moveSlots[6].split(";"),
			moveSlots[7].split(";"),
			moveSlots[8].split(";"),
			moveSlots[9].split(";"),
			moveSlots[10].split(";"),
			moveSlots[11].split(";"),
			moveSlots[12].split(";")
		};
		changeMover();
	}
	/**
	 * Syncs every mover toggle with the selected section, so the buttons reflect the string and
	 * not just the last click.
	 */
	public void changeMover() {
		for(int i=0;i<WeaponMasterMod.maxDisplaySlotNum;i++)
			slotMoverSlots[i].toggle = moveSlots[selectedScreen].contains(String.valueOf(i+1));
		slotMoverSlots[9].toggle = moveSlots[selectedScreen].contains("shield");
		slotMoverSlots[10].toggle = moveSlots[selectedScreen].contains("banner");
		slotMoverSlots[11].toggle = moveSlots[selectedScreen].contains("offhand");
		slotMoverSlots[12].toggle = moveSlots[selectedScreen].contains("quiver");
		helmet.toggle = moveSlots[selectedScreen].contains("helm");
		chestplate.toggle = moveSlots[selectedScreen].contains("chest");
		legs.toggle = moveSlots[selectedScreen].contains("legs");
		boots.toggle = moveSlots[selectedScreen].contains("boots");

		// Axis and sign use exact field equality, so exactly one toggle of each group lights up
		// when the field holds a valid value.
		slotMoverX.toggle = moveTypes[selectedScreen][1].equals("x");
		slotMoverY.toggle = moveTypes[selectedScreen][1].equals("y");
		slotMoverZ.toggle = moveTypes[selectedScreen][1].equals("z");
		slotMoverPlus.toggle = moveTypes[selectedScreen][2].equals("+");
		slotMoverMinus.toggle = moveTypes[selectedScreen][2].equals("-");
	}
	/**
	 * The rebuilt string keeps every slot's name and puts the new part only on the given slot. The
	 * toggles updated afterwards are the selected row's; that row is the same slot, because only
	 * the selected row is visible and clickable.
	 */
	private void setAttachment(int slot, String part) {
		bodyattachment[slot][1] = part;
		String newString = "";
		for(int i=0;i<WeaponMasterMod.maxDisplaySlotNum;i++) {
			newString+=bodyattachment[i][0]+"-";
			newString+=bodyattachment[i][1];
			if(i!=WeaponMasterMod.maxDisplaySlotNum-1) newString+=",";
		}
		// Like mover edits, this reaches the server only through saveAllData.
		ClientOnlyForgeSetup.slotAttachment = newString;
		bodyattachments = ClientOnlyForgeSetup.slotAttachment.split(",");
		if(part.equals("head")) {
			attachmentButton[selectedScreen][0].toggle = true;
			attachmentButton[selectedScreen][1].toggle = false;
			attachmentButton[selectedScreen][2].toggle = false;
			attachmentButton[selectedScreen][3].toggle = false;
			attachmentButton[selectedScreen][4].toggle = false;
			attachmentButton[selectedScreen][5].toggle = false;
		}
		else if(part.equals("body")) {
			attachmentButton[selectedScreen][0].toggle = false;
			attachmentButton[selectedScreen][1].toggle = true;
			attachmentButton[selectedScreen][2].toggle = false;
			attachmentButton[selectedScreen][3].toggle = false;
			attachmentButton[selectedScreen][4].toggle = false;
			attachmentButton[selectedScreen][5].toggle = false;
		}
		else if(part.equals("rarm")) {
			attachmentButton[selectedScreen][0].toggle = false;
			attachmentButton[selectedScreen][1].toggle = false;
			attachmentButton[selectedScreen][2].toggle = true;
			attachmentButton[selectedScreen][3].toggle = false;
			attachmentButton[selectedScreen][4].toggle = false;
			attachmentButton[selectedScreen][5].toggle = false;
		}
		else if(part.equals("larm")) {
			attachmentButton[selectedScreen][0].toggle = false;
			attachmentButton[selectedScreen][1].toggle = false;
			attachmentButton[selectedScreen][2].toggle = false;
			attachmentButton[selectedScreen][3].toggle = true;
			attachmentButton[selectedScreen][4].toggle = false;
			attachmentButton[selectedScreen][5].toggle = false;
		}
		else if(part.equals("rleg")) {
			attachmentButton[selectedScreen][0].toggle = false;
			attachmentButton[selectedScreen][1].toggle = false;
			attachmentButton[selectedScreen][2].toggle = false;
			attachmentButton[selectedScreen][3].toggle = false;
			attachmentButton[selectedScreen][4].toggle = true;
			attachmentButton[selectedScreen][5].toggle = false;
		}
		else if(part.equals("lleg")) {
			attachmentButton[selectedScreen][0].toggle = false;
			attachmentButton[selectedScreen][1].toggle = false;
			attachmentButton[selectedScreen][2].toggle = false;
			attachmentButton[selectedScreen][3].toggle = false;
			attachmentButton[selectedScreen][4].toggle = false;
			attachmentButton[selectedScreen][5].toggle = true;
		}
	}
	
	/**
	 * Steps the selected slot's slider in its normalised 0..1 value. For position and scale, 0.005
	 * of a 200-wide range is one unit; for rotation, 0.0025 of 360 degrees is 0.9 degrees. The
	 * guards stop stepping within 0.01 of either end.
	 */
	private void changePosOrRot(boolean position, String direction, boolean plus) {
		if(direction.equals("scale")) {
			if(plus && scaleButton[selectedScreen].value <= 0.99) scaleButton[selectedScreen].setSliderValue(scaleButton[selectedScreen].value + 0.005);
			else if(!plus && scaleButton[selectedScreen].value >= 0.01) scaleButton[selectedScreen].setSliderValue(scaleButton[selectedScreen].value - 0.005);
		}
		else if(position) {
			if(plus) {
				if(direction.equals("x") && posx[selectedScreen].value <= 0.99) posx[selectedScreen].setSliderValue(posx[selectedScreen].value + 0.005);
				else if(direction.equals("y") && posy[selectedScreen].value <= 0.99) posy[selectedScreen].setSliderValue(posy[selectedScreen].value + 0.005);
				else if(direction.equals("z") && posz[selectedScreen].value <= 0.99) posz[selectedScreen].setSliderValue(posz[selectedScreen].value + 0.005);
			}
			else {
				if(direction.equals("x") && posx[selectedScreen].value >= 0.01) posx[selectedScreen].setSliderValue(posx[selectedScreen].value - 0.005);
				else if(direction.equals("y") && posy[selectedScreen].value >= 0.01) posy[selectedScreen].setSliderValue(posy[selectedScreen].value - 0.005);
				else if(direction.equals("z") && posz[selectedScreen].value >= 0.01) posz[selectedScreen].setSliderValue(posz[selectedScreen].value - 0.005);
			}
		}
		else {
			if(plus) {
				if(direction.equals("x") && rotx[selectedScreen].value <= 0.99) rotx[selectedScreen].setSliderValue(rotx[selectedScreen].value + 0.0025);
				else if(direction.equals("y") && roty[selectedScreen].value <= 0.99) roty[selectedScreen].setSliderValue(roty[selectedScreen].value + 0.0025);
				else if(direction.equals("z") && rotz[selectedScreen].value <= 0.99) rotz[selectedScreen].setSliderValue(rotz[selectedScreen].value + 0.0025);
			}
			else {
				if(direction.equals("x") && rotx[selectedScreen].value >= 0.01) rotx[selectedScreen].setSliderValue(rotx[selectedScreen].value - 0.0025);
				else if(direction.equals("y") && roty[selectedScreen].value >= 0.01) roty[selectedScreen].setSliderValue(roty[selectedScreen].value - 0.0025);
				else if(direction.equals("z") && rotz[selectedScreen].value >= 0.01) rotz[selectedScreen].setSliderValue(rotz[selectedScreen].value - 0.0025);
			}
		}
		// Copies all seven slider values of the selected slot into the shared arrays, not just the
		// one that changed.
		setData();
	}
	
	public void resetConfig() {
		// Each call passes slot, x, y, z, x/y/z rotation and scale. Only the call whose slot
		// equals selectedScreen changes anything, so a reset affects the current slot's transform.
		resetPositionsRotations(0, 0, 0, -2, 0, 0, 0, 0);
		resetPositionsRotations(1, 35,35,0, 0,0,90,0);
		resetPositionsRotations(2, 1,-20,12, 0,-90,0,0);
		resetPositionsRotations(3, 32,-20,12, 0,-90,0,0);
		resetPositionsRotations(4, 1,-24,0, 0,-90,-30,0);
		resetPositionsRotations(5, 31,-24,0, 0,-90,-30,0);
		resetPositionsRotations(6, -13,34,-1, 0,0,-35,0);
		resetPositionsRotations(7, 25,20,12, 0,0,45,0);
		resetPositionsRotations(8, 1,-14,20, 0,-90,20,0);
		resetPositionsRotations(9, 0,0,0, 0,0,0,0);
		resetPositionsRotations(10, 0,0,0, 0,0,0,0);
		resetPositionsRotations(11, -2,22,-14, 110,90,0,0);
		resetPositionsRotations(12, 0,0,15, 0,0,0,0);
	}
	
	// Resets the selected slot to the given defaults and restores the default attachment and mover settings
	public void resetPositionsRotations(int i, int x, int y, int z, int xr, int yr, int zr, int scale) {
		// All other slots return without doing anything.
		if(i==selectedScreen) {
			// Any exception in this block is swallowed, and whatever was written before it stays
			// in place.
			try {
				ClientOnlyForgeSetup.slotPositions[i*3] = x;
				ClientOnlyForgeSetup.slotPositions[i*3+1] = y;
				ClientOnlyForgeSetup.slotPositions[i*3+2] = z;
				ClientOnlyForgeSetup.slotRotations[i*3] = xr;
				ClientOnlyForgeSetup.slotRotations[i*3+1] = yr;
				ClientOnlyForgeSetup.slotRotations[i*3+2] = zr;
				ClientOnlyForgeSetup.scale[i] = scale;
				// Writes the defaults into the config as well as the client arrays, so they
				// persist without waiting for setData.
				ConfigHolder.COMMON.scale[i].set(ClientOnlyForgeSetup.scale[i]);
				ConfigHolder.COMMON.positions[i*3].set(ClientOnlyForgeSetup.slotPositions[i*3]);
				ConfigHolder.COMMON.positions[i*3+1].set(ClientOnlyForgeSetup.slotPositions[i*3+1]);
				ConfigHolder.COMMON.positions[i*3+2].set(ClientOnlyForgeSetup.slotPositions[i*3+2]);
				ConfigHolder.COMMON.rotations[i*3].set(ClientOnlyForgeSetup.slotRotations[i*3]);
				ConfigHolder.COMMON.rotations[i*3+1].set(ClientOnlyForgeSetup.slotRotations[i*3+1]);
				ConfigHolder.COMMON.rotations[i*3+2].set(ClientOnlyForgeSetup.slotRotations[i*3+2]);

				// Re-centres each slider's range around its new value and moves its knob there.
				setValues(posx[i], ClientOnlyForgeSetup.slotPositions[i*3], i);
				setValues(posy[i], ClientOnlyForgeSetup.slotPositions[i*3+1], i);
				setValues(posz[i], ClientOnlyForgeSetup.slotPositions[i*3+2], i);
				setValues(rotx[i], ClientOnlyForgeSetup.slotRotations[i*3], i);
				setValues(roty[i], ClientOnlyForgeSetup.slotRotations[i*3+1], i);
				setValues(rotz[i], ClientOnlyForgeSetup.slotRotations[i*3+2], i);
				setValues(scaleButton[i], ClientOnlyForgeSetup.scale[i], i);
				
				// Attachment and mover strings are reset for all slots at once, while positions,
				// rotations and scale are reset only for slot i.
				ClientOnlyForgeSetup.slotAttachment = "1-body,2-body,3-rleg,4-lleg,5-rleg,6-lleg,7-body,8-body,9-rleg,shield-body,banner-head,offhand-lleg,quiver-body";
				ClientOnlyForgeSetup.slotMover = "none,chest;z;+_none,chest,1;z;+_none,legs;x;-_none,legs;x;+_none,legs,3;x;-_none,legs,4;x;+_none,chest,legs,1;z;+_none,shield;z;+_none,legs,3,5;x;-_none;z;-_none;z;-_none,legs,4,6;x;+_none;z;+";
				ConfigHolder.COMMON.slot_attachment.set(ClientOnlyForgeSetup.slotAttachment);
				ConfigHolder.COMMON.slotMover.set(ClientOnlyForgeSetup.slotMover);

				// Every slot's entry is re-read, so a later setAttachment builds on the reset
				// string; only the selected slot's toggles are set.
				bodyattachments = ClientOnlyForgeSetup.slotAttachment.split(",");
				for(int j=0;j<WeaponMasterMod.maxDisplaySlotNum;j++) {
					bodyattachment[j][0] = bodyattachments[j].split("-")[0];
					bodyattachment[j][1] = bodyattachments[j].split("-")[1];
				}
				attachmentButton[i][0].toggle = bodyattachment[i][1].equals("head");
				attachmentButton[i][1].toggle = bodyattachment[i][1].equals("body");
				attachmentButton[i][2].toggle = bodyattachment[i][1].equals("rarm");
				attachmentButton[i][3].toggle = bodyattachment[i][1].equals("larm");
				attachmentButton[i][4].toggle = bodyattachment[i][1].equals("rleg");
				attachmentButton[i][5].toggle = bodyattachment[i][1].equals("lleg");

				moveSlots = ClientOnlyForgeSetup.slotMover.split("_");
				moveTypes = new String[][] {
					moveSlots[0].split(";"),
					moveSlots[1].split(";"),
					moveSlots[2].split(";"),
					moveSlots[3].split(";"),
					moveSlots[4].split(";"),
					moveSlots[5].split(";"),
					moveSlots[6].split(";"),
					moveSlots[7].split(";"),
					moveSlots[8].split(";"),
					moveSlots[9].split(";"),
					moveSlots[10].split(";"),
					moveSlots[11].split(";"),
					moveSlots[12].split(";")
				};
				// Refreshes the mover toggles from the reset string.
				changeMover();
			}
			catch(Exception ignored){}
		}
	}
	/**
	 * Maps the real value v onto the slider's 0..1 scale after choosing the range by which slider
	 * array b came from. Example: a position of 35 gives -65..135 and a value of 0.5; a rotation
	 * of -90 gives (-90+180)/360 = 0.25.
	 */
	public void setValues(NewForgeSlider b, double v, int i) {
		double minValue = v-100;
		double maxValue = v+100;
		
		// Reference comparison; b must be one of slot i's own sliders for the fixed ranges to
		// apply.
		if(b == scaleButton[i]) { minValue = -100; maxValue = 100; }
		if(b == rotx[i] || b == roty[i] || b == rotz[i]) { minValue = -180; maxValue = 180; }
		b.minValue = minValue;
		b.maxValue = maxValue;
		b.value = b.snapToNearest((v - b.minValue)/(b.maxValue - b.minValue));
		b.updateMessage();
	}

	/**
	 * Switches the visible widget set and the mover toggles to the new slot, then pushes all
	 * current data. It does not call setData, so unstepped slider edits are not copied here.
	 */
	public void openOtherScreen(int slot) {
		selectedScreen = slot;
		for(int i=0;i<WeaponMasterMod.maxDisplaySlotNum;i++) {
			if(i!=slot) visible(i, false);
			else visible(i, true);
		}
		changeMover();
		saveAllData();
	}

	public void saveAllData() {
		// In single-player nothing is sent from here.
		if(WeaponMasterMod.isMultiplayer) {
			Networking.sendToServer(new PositionsSPacket(ClientOnlyForgeSetup.slotPositions));
			Networking.sendToServer(new RotationsSPacket(ClientOnlyForgeSetup.slotRotations));
			Networking.sendToServer(new ScaleSPacket(ClientOnlyForgeSetup.scale));
			Networking.sendToServer(new SlotAttachmentSPacket(ClientOnlyForgeSetup.slotAttachment));
			Networking.sendToServer(new SlotMoverSPacket(ClientOnlyForgeSetup.slotMover));
		}
	}
	
	public void visible(int i, boolean value) {
		// Mover toggles are shown for every slot except the selected one, and slot 11's is never
		// shown. render draws the selected slot's number in its empty cell.
		slotMoverSlots[i].visible = i==11 ? false : !value;
		slotButton[i].toggle = value;
		if(i==11) slotButton[i].visible = false;
		posx[i].visible = value;
		posy[i].visible = value;
		posz[i].visible = value;
		rotx[i].visible = value;
		roty[i].visible = value;
		rotz[i].visible = value;
		scaleButton[i].visible = value;
		attachmentButton[i][0].visible = value;
		attachmentButton[i][1].visible = value;
		attachmentButton[i][2].visible = value;
		attachmentButton[i][3].visible = value;
		attachmentButton[i][4].visible = value;
		attachmentButton[i][5].visible = value;
	}

	/**
	 * Left empty so no default background is drawn over the gradient that render paints itself.
	 */
	@Override
	public void renderBackground(final GuiGraphics graphics, final int mouseX, final int mouseY, final float partialTick) {
	}
	
	@Override
	public void render(GuiGraphics graphics, int mouseX, int mouseY, float partialTick) {
		graphics.fillGradient(0, 0, width, height, -1072689136, -804253680);
		Matrix3x2fStack pose = graphics.pose();
		pose.pushMatrix();
		graphics.drawString(this.font, Component.translatable("gui.weaponmaster_ydm.attach"), 5, 245, ARGB.colorFromFloat(1.0F, 1.0F, 1.0F, 1.0F));
		graphics.drawString(this.font, Component.translatable("gui.weaponmaster_ydm.mover"), 5, 180, ARGB.colorFromFloat(1.0F, 1.0F, 1.0F, 1.0F));
		graphics.drawString(this.font, Component.translatable("gui.weaponmaster_ydm.arrowright"), 64, 222, ARGB.colorFromFloat(1.0F, 1.0F, 1.0F, 1.0F));
		// Marks the selected slot's position in the mover row, where its own toggle is hidden.
		// Slots 9 and above get an empty label.
		graphics.drawString(this.font, Component.literal(selectedScreen<9? String.valueOf(selectedScreen+1):""), 7+selectedScreen*12, 196, ARGB.colorFromFloat(1.0F, 1.0F, 1.0F, 1.0F));

		// Item icons are drawn after the widgets so they sit on top of the label-less shield,
		// banner and armour buttons.
		super.render(graphics, mouseX, mouseY, partialTick);
		graphics.renderItem(new ItemStack(Items.SHIELD), 111, 192);
		graphics.renderItem(new ItemStack(Items.YELLOW_BANNER), 122, 192);
		graphics.renderItem(new ItemStack(Items.DIAMOND_HELMET), 1, 218);
		graphics.renderItem(new ItemStack(Items.DIAMOND_CHESTPLATE), 15, 218);
		graphics.renderItem(new ItemStack(Items.DIAMOND_LEGGINGS), 29, 218);
		graphics.renderItem(new ItemStack(Items.DIAMOND_BOOTS), 43, 218);
		
		// Preview size is 60 plus the scroll offset; ClientOnlyForgeSetup's rotation fields are
		// updated by mouseMoved during a drag.
		WeaponMasterScreen.renderEntityInInventory(graphics, width/2-90, height/2-75, 60+scale, 0.0F, 0.0F, Minecraft.getInstance().player);
		pose.popMatrix();
	}
	
	public boolean isPauseScreen() {
		return true;
	}

	@Override
	public void mouseMoved(double mouseX, double mouseY) {
		if(draggingPlayerMode) {
			// Rotation is the value at drag start minus the pixels moved since the click. Example:
			// a start of 10 and a move from x 100 to 500 give -390, which wraps to -30.
			ClientOnlyForgeSetup.xRot = ClientOnlyForgeSetup.fakexRot - (int)(mouseX - ClientOnlyForgeSetup.xPos);
			ClientOnlyForgeSetup.yRot = ClientOnlyForgeSetup.fakeyRot - (int)(mouseY - ClientOnlyForgeSetup.yPos);
			// A single wrap by 360 keeps each rotation inside (-360, 360) as long as one move
			// stays under 720 pixels past the limit.
			if(ClientOnlyForgeSetup.xRot >= 360) ClientOnlyForgeSetup.xRot -= 360;
			else if(ClientOnlyForgeSetup.xRot <= -360) ClientOnlyForgeSetup.xRot += 360;
			if(ClientOnlyForgeSetup.yRot >= 360) ClientOnlyForgeSetup.yRot -= 360;
			else if(ClientOnlyForgeSetup.yRot <= -360) ClientOnlyForgeSetup.yRot += 360;
		}
		super.mouseMoved(mouseX, mouseY);
	}
	
	@Override
	public boolean mouseScrolled(double mouseX, double mouseY, double scrollX, double scrollY) {
		// Each scroll step changes the size by 2, and any step that would cross -60 or 160 snaps
		// to that limit instead.
		if(scrollY < 0 && scrollY*2 + scale < -60) scale = -60;
		else if(scrollY > 0 && scrollY*2 + scale > 160) scale = 160;
		else
			scale = (int) (scale + scrollY*2);
		return super.mouseScrolled(mouseX, mouseY, scrollX, scrollY);
	}
	
	@Override
	public boolean mouseClicked(MouseButtonEvent e, boolean doubleClick) {
		double mouseX = e.x(), mouseY = e.y();
		
		// Any click outside the top-left slider panel starts a drag, including clicks on buttons
		// there; the widgets still receive the click through super.
		if(isMouseOverArea(mouseX, mouseY, 0, 0, width, height) &&
		   !isMouseOverArea(mouseX, mouseY, 0, 0, 150, 160))
		{
			draggingPlayerMode = true;
			// The start mouse position and rotation are saved so mouseMoved can measure the drag
			// from this point.
			ClientOnlyForgeSetup.xPos = (int) Math.floor(mouseX);
			ClientOnlyForgeSetup.yPos = (int) Math.floor(mouseY);
			ClientOnlyForgeSetup.fakexRot = ClientOnlyForgeSetup.xRot;
			ClientOnlyForgeSetup.fakeyRot = ClientOnlyForgeSetup.yRot;
		}
		return super.mouseClicked(e, doubleClick);
	}
	
	@Override
	public boolean mouseReleased(MouseButtonEvent e) {
		if(draggingPlayerMode) { draggingPlayerMode = false; }
		return super.mouseReleased(e);
	}
	
	@Override
	public void onClose() {
		// Returns to WeaponMasterScreen instead of closing, after saving and sending the current
		// values.
		Helper.setData();
		saveAllData();
		Minecraft.getInstance().setScreen(new WeaponMasterScreen());
	}
	
	@Override
	public boolean keyPressed(KeyEvent e) {
		// The same key that opens the screen also leaves it through onClose, so the data is saved.
		if (KeyHandler.OPEN_SCREEN.matches(e)) {
			onClose();
			return true;
		}
		return super.keyPressed(e);
	}
	
	public boolean isMouseOverArea(double mouseX, double mouseY, int posX, int posY, int sizeX, int sizeY) {
		// The rectangle is half-open: its left and top edges count as inside, its right and bottom
		// edges do not.
		return mouseX >= posX && mouseX < posX + sizeX && mouseY >= posY && mouseY < posY + sizeY;
	}

	/**
	 * Copies the selected slot's slider values, as integers, into the shared arrays. The static
	 * sliders must already have been built by init, or this throws.
	 */
	public static void setData() {
		int i = selectedScreen;
		ClientOnlyForgeSetup.slotPositions[i*3] = posx[i].getValueInt();
		ClientOnlyForgeSetup.slotPositions[i*3+1] = posy[i].getValueInt();
		ClientOnlyForgeSetup.slotPositions[i*3+2] = posz[i].getValueInt();
		ClientOnlyForgeSetup.slotRotations[i*3] = rotx[i].getValueInt();
		ClientOnlyForgeSetup.slotRotations[i*3+1] = roty[i].getValueInt();
		ClientOnlyForgeSetup.slotRotations[i*3+2] = rotz[i].getValueInt();
		ClientOnlyForgeSetup.scale[i] = scaleButton[i].getValueInt();
	}
}
