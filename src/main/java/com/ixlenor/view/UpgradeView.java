/*
 * Runs the between-levels upgrade screen, where gold kept as a decimal string in MainControl buys
 * levels for warriors, towers and force items, and 80 gems buy a full reset that refunds the gold
 * spent. init loads every bitmap and builds the hit rectangles, and it must run before paint or
 * key; remove recycles the bitmaps again. key sends each touch to the first of these that applies:
 * the tutorial, the back key, the open prompt, the shared buttons, and then the handler of the
 * active tab. The draw methods move the Show rectangles with offsetTo on every frame, so the key
 * handlers hit-test against the positions from the last painted frame.
 */
package com.ixlenor.view;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.view.KeyEvent;

import com.ixlenor.data.RoleData;
import com.ixlenor.data.SkillData;
import com.ixlenor.data.TutorialData;
import com.ixlenor.event.KeyEventObject;
import com.ixlenor.main.R;
import com.ixlenor.utils.ImageUtils;
import com.ixlenor.utils.OtherUtils;
import com.ixlenor.utils.RMS;

// 游戏界面升级界面
public class UpgradeView extends BaseView {

	/**
	 * Screen-wide bitmaps loaded in ImgID order. Draw code reaches them by fixed index (for
	 * example 16/17 reset button, 18–21 upgrade and max buttons, 22 gold icon, 23 tutorial hand),
	 * so ImgID must keep the same order.
	 */
	private Bitmap[] img = null;
	/**
	 * Digit glyphs at the index of their digit, so num%10 selects the glyph directly; index 10 is
	 * the separator glyph drawn by drawGoldNum.
	 */
	private Bitmap[] imgNum = null;
	/**
	 * Indices 0–2 are the stat labels, 3–5 are the type icons chosen as 3+SoldierType, and 6 is
	 * the row background drawn by drawWarriorItem.
	 */
	private Bitmap[] imgWarrior = null;
	/**
	 * Index 0 is the panel, 1 and 2 are frames, 3 and 4 mark the selected tower, 5–8 are the tower
	 * icons, and 9–12 are the names chosen as selectTower+9.
	 */
	private Bitmap[] imgTower = null;
	/**
	 * Index 0 is the row background and 1 is the level star; drawForceItem chooses icons as
	 * 2+index and captions as 5+index.
	 */
	private Bitmap[] imgForce = null;
	private Bitmap[] imgSoldier = null;
	private Bitmap[] imgSkill = null;
	/**
	 * Array position here becomes the index into img used throughout the draw code.
	 */
	private final int[] ImgID = new int[] { R.drawable.bt_back_up,
			R.drawable.bt_back_down, R.drawable.bt_next_up,
			R.drawable.bt_next_down, R.drawable.upgrade_bg,
			R.drawable.upgrade_title, R.drawable.upgrade_lan,
			R.drawable.upgrade_add_up, R.drawable.upgrade_add_down,
			R.drawable.upgrade_warrior_up, R.drawable.upgrade_warrior_down,
			R.drawable.upgrade_tower_up, R.drawable.upgrade_tower_down,
			R.drawable.upgrade_force_up, R.drawable.upgrade_force_down,
			R.drawable.upgrade_init_bg, R.drawable.upgrade_init_bt_up,
			R.drawable.upgrade_init_bt_down, R.drawable.upgrade_btup_up,
			R.drawable.upgrade_btup_down, R.drawable.upgrade_btmax_up,
			R.drawable.upgrade_btmax_down, R.drawable.icon_gold,R.drawable.jiaocheng_shou };
	/**
	 * Glyphs 0–9 in digit order, then the separator at index 10.
	 */
	private final int[] ImgNumID = new int[] { R.drawable.gold_0,
			R.drawable.gold_1, R.drawable.gold_2, R.drawable.gold_3,
			R.drawable.gold_4, R.drawable.gold_5, R.drawable.gold_6,
			R.drawable.gold_7, R.drawable.gold_8, R.drawable.gold_9,
			R.drawable.gold_comma };
	private final int[] ImgWarriorID = new int[] { R.drawable.upgrade_warrior_life,
			R.drawable.upgrade_warrior_attack, R.drawable.upgrade_warrior_heal,
			R.drawable.upgrade_icon_attack, R.drawable.upgrade_icon_defend,
			R.drawable.upgrade_icon_heal,R.drawable.upgrade_warrior_bg };
	private final int[] ImgTowerID = new int[] { R.drawable.upgrade_tower_bg,
			R.drawable.upgrade_tower_k0,R.drawable.upgrade_tower_k1,R.drawable.upgrade_tower_select,
			R.drawable.upgrade_tower_equip,R.drawable.upgrade_tower_icon_0,
			R.drawable.upgrade_tower_icon_1,R.drawable.upgrade_tower_icon_2,
			R.drawable.upgrade_tower_icon_3,R.drawable.upgrade_tower_str_0,
			R.drawable.upgrade_tower_str_1,R.drawable.upgrade_tower_str_2,
			R.drawable.upgrade_tower_str_3};
	private final int[] ImgForceID = new int[] { R.drawable.upgrade_force_bg,
			R.drawable.upgrade_force_star,R.drawable.upgrade_force_icon_0,
			R.drawable.upgrade_force_icon_1,R.drawable.upgrade_force_icon_2,
			R.drawable.upgrade_force_str_0,R.drawable.upgrade_force_str_1,
			R.drawable.upgrade_force_str_2};
	/**
	 * One portrait per warrior row, taken by row index in drawWarriorItem.
	 */
	private final int[] ImgSoldierID = new int[] { R.drawable.icon_west_0_0,
			R.drawable.icon_west_0_1,R.drawable.icon_west_0_2,
			R.drawable.icon_west_0_3,R.drawable.icon_west_0_4,
			R.drawable.icon_west_1_0,R.drawable.icon_west_1_1,
			R.drawable.icon_west_1_2,R.drawable.icon_west_1_3,
			R.drawable.icon_west_1_4,R.drawable.icon_west_2_0,
			R.drawable.icon_west_2_1,R.drawable.icon_west_2_2,
			R.drawable.icon_west_2_3,R.drawable.icon_west_2_4};
	/**
	 * Entries 0–42 are indexed by the skill id stored in RoleData.West_Role columns 10–12; the
	 * last entry (index 43) is the mask drawn over skills not yet unlocked.
	 */
	private final int[] ImgSkillID = new int[] { R.drawable.skill0,
			R.drawable.skill1, R.drawable.skill2, R.drawable.skill3,
			R.drawable.skill4, R.drawable.skill5, R.drawable.skill6,
			R.drawable.skill7, R.drawable.skill8, R.drawable.skill9,
			R.drawable.skill10,R.drawable.skill11,R.drawable.skill12,
			R.drawable.skill13,R.drawable.skill14,R.drawable.skill15,
			R.drawable.skill16,R.drawable.skill17,R.drawable.skill18,
			R.drawable.skill19,R.drawable.skill20,R.drawable.skill21,
			R.drawable.skill22,R.drawable.skill23,R.drawable.skill24,
			R.drawable.skill25,R.drawable.skill26,R.drawable.skill27,
			R.drawable.skill28,R.drawable.skill29,R.drawable.skill30,
			R.drawable.skill31,R.drawable.skill32,R.drawable.skill33,
			R.drawable.skill34,R.drawable.skill35,R.drawable.skill36,
			R.drawable.skill37,R.drawable.skill38,R.drawable.skill39,
			R.drawable.skill40,R.drawable.skill41,R.drawable.skill42,
			R.drawable.skill_mask };
	
	/**
	 * Per warrior row. The value offsets the type icon (imgWarrior[3+value]), and a value of 2
	 * also swaps the attack label for the heal label. For example, row 4 holds 2, so it shows
	 * imgWarrior[5] and imgWarrior[2].
	 */
	private final int[] SoldierType = new int[] { 0,0,0,1,2,
			0,0,0,1,0,
			0,0,1,2,0};

	/**
	 * Show rectangles are screen positions used for both drawing and hit tests, and Clip
	 * rectangles are source bounds within the bitmap. An IsKey flag marks a button as pressed: the
	 * pressed image is drawn, and the release acts only if the flag was set.
	 */
	private Rect btBackShow;
	private Rect btBackClip;
	private boolean btBackIsKey;
	private Rect btNextShow;
	private Rect btNextClip;
	private boolean btNextIsKey;
	private Rect mapBgShow;
	private Rect mapBgClip;
	private Rect btInitShow;
	private Rect btInitClip;
	private boolean btInitIsKey;
	private Rect btAddGoldShow;
	private Rect btAddGoldClip;
	private boolean btAddGoldIsKey;
	private Rect btAddGemShow;
	private Rect btAddGemClip;
	private boolean btAddGemIsKey;
	/**
	 * One source rectangle shared by all three tab buttons, sized from img[9].
	 */
	private Rect btUpStateClip;
	private Rect btWarriorShow;
	private Rect btTowerShow;
	private Rect btForceShow;
	private Rect btTowerIconClip;
	private Rect btTowerIconShow0;
	private Rect btTowerIconShow1;
	private Rect btTowerIconShow2;
	private Rect btTowerIconShow3;
	private Rect btUpgradeClip;
	private Rect btUpgradeShow;
	private boolean btUpgradeIsKey;
	private Rect iconGoldShow;
	private Rect iconGoldClip;
	private Rect towerAttackShow;
	private Rect towerAttackClip;
	/**
	 * Holds one entry per unlocked force item (0–3, set from allowLevel in initRect), while
	 * btForceUpIsKey always has 3 slots.
	 */
	private Rect[] btForceUpShow;
	private boolean[] btForceUpIsKey;
	/**
	 * Holds one entry per unlocked warrior, counted in initRect. The same count sizes
	 * btWarriorUpIsKey and skillShow.
	 */
	private Rect[] btWarriorUpShow;
	private boolean[] btWarriorUpIsKey;
	/**
	 * Three skill icon rectangles per warrior row. drawSkills positions them, and keyWarrior
	 * hit-tests them to open the skill popup.
	 */
	private Rect[][] skillShow;
	
	private final int STATE_WARRIOR = 0x01;
	private final int STATE_TOWER = 0x02;
	private final int STATE_FORCE = 0x03;
	/**
	 * Selects which tab drawUpState paints and which key handler receives touches that miss the
	 * shared buttons.
	 */
	private int upgradeState;
	
	/**
	 * Screen y of the scrolled warrior list. Drags change it, and keyWarrior clamps it to
	 * rectClip.
	 */
	private int upWarriorY;
	private int upForceY;
	
	/**
	 * Vertical pitch between list rows, shared by the warrior and force lists and by their scroll
	 * bounds.
	 */
	private final int upItemH = 98;
	private int upForceX;
	private int upWarriorX;
	
	private String[] warriorName;
	private Rect rectClip;
	private SkillData skillData;
	private Rect skillClip;
	private Rect skillShowShow;
	/**
	 * The two lines of the skill popup: [0] is the description with each "#" replaced by the
	 * current value, and [1] is either the unlock level or the next level's value.
	 */
	private String[] descStr = new String[2];
	private Rect skillDescShow;
	private Rect skillDescClip;
	/**
	 * False when the skill shown in the popup is still locked, which makes drawSkillDesc add the
	 * mask.
	 */
	private boolean skillHave;
	private int skillDescIndex;
	/**
	 * -2 means the skill popup is closed; keyWarrior sets 1 to open it. Any other value counts as
	 * open in key, keyWarrior and drawWarrior.
	 */
	private int isSkillDesc = -2;
	
	@Override
	public void init() {
		// initRect reads bitmap widths and heights, so bitmaps must be loaded first.
		initBitmap();
		initRect();
		initTutorial();
		skillData = new SkillData();
		warriorName = MainControl.mRes.getStringArray(R.array.warrior_name);
		upgradeState = STATE_WARRIOR;
		// A start of 90 equals rectClip.top, so both lists open scrolled to their top.
		upWarriorX = 16;
		upWarriorY = 90;
		upForceX = 20;
		upForceY = 90;
	}

	@Override
	public void remove() {
		for (int i = 0; i < img.length; i++) {
			if (img[i] != null) {
				img[i].recycle();
				img[i] = null;
			}
		}
		img = null;
		for (int i = 0; i < imgNum.length; i++) {
			if (imgNum[i] != null) {
				imgNum[i].recycle();
				imgNum[i] = null;
			}
		}
		imgNum = null;
		for (int i = 0; i < imgWarrior.length; i++) {
			if (imgWarrior[i] != null) {
				imgWarrior[i].recycle();
				imgWarrior[i] = null;
			}
		}
		imgWarrior = null;
		for (int i = 0; i < imgTower.length; i++) {
			if (imgTower[i] != null) {
				imgTower[i].recycle();
				imgTower[i] = null;
			}
		}
		imgTower = null;
		for (int i = 0; i < imgForce.length; i++) {
			if (imgForce[i] != null) {
				imgForce[i].recycle();
				imgForce[i] = null;
			}
		}
		imgForce = null;
		for (int i = 0; i < imgSoldier.length; i++) {
			if (imgSoldier[i] != null) {
				imgSoldier[i].recycle();
				imgSoldier[i] = null;
			}
		}
		imgSoldier = null;
		for (int i = 0; i < imgSkill.length; i++) {
			if (imgSkill[i] != null) {
				imgSkill[i].recycle();
				imgSkill[i] = null;
			}
		}
		imgSkill = null;
		// Skill data is released and dropped together with the bitmaps, and init rebuilds it.
		skillData.removeSkillData();
		skillData = null;
	}

	@Override
	public void paint(Canvas canvas, Paint paint) {
		
		if (isTutorial) {
			drawTutorial(canvas, paint);
		}else{	
			drawUpBg(canvas, paint);
			drawUpState(canvas, paint);
			
			if (isTiShi) {
				// Black at alpha 150 dims everything drawn so far behind the prompt.
				canvas.drawARGB(150, 0, 0, 0);
				drawTS(canvas, paint, 85, 50);
			}
		}
		
		if (isGameDesc) {
			// Each message stays for gamedescTime frames, then the next one gets DESCTIME frames.
			// After the last message the ticker clears its state. For example, two messages take
			// about 2×DESCTIME frames in total.
			if (gamedescTime > 0) {
				gamedescTime--;
				drawGameDesc(canvas, paint, 0, ScreenH-80, -MainControl.mx, -MainControl.my, gamedescStr[gamedescIndex]);
			}else{
				if (gamedescIndex < gamedescStr.length-1) {
					gamedescIndex ++;
					gamedescTime = DESCTIME;
				}else{
					isGameDesc = false;
					gamedescStr = null;
					gamedescTime = 0;
					gamedescIndex = 0;
				}
			}
		}
		
	}

	@Override
	public void key(KeyEventObject keyEvent) {
		if (isTutorial) {
			keyTutorial(keyEvent);
		}else if (keyEvent.key_keyCode == KeyEvent.KEYCODE_BACK) {
			// Back closes the innermost layer first (skill popup, then prompt) and leaves for
			// level select only when neither is open. The key code is then zeroed so the same
			// event is not handled twice.
			if (isSkillDesc != -2) {
				isSkillDesc = -2;
			}else if (isTiShi) {
				setOutTS(true);
			}else{
				MainControl.MainInit(MainControl.STATE_SELECTLEVEL, true);
			}
			keyEvent.key_keyCode = 0;
		}else if (isTiShi) {
			// While the prompt is up it takes all touch input, and only once isInOut is set.
			if (isInOut) {
				keyTS(keyEvent);
			}
		}else if (keyEvent.point_isKeyDown) {
			// A press on a shared button marks only that button. Anything else goes to the tab
			// handler so that list buttons and scroll start can be recorded.
			if (OtherUtils.overlapPoint(keyEvent.point_downX, keyEvent.point_downY, btBackShow)) {
				btBackIsKey = true;
			}else if (OtherUtils.overlapPoint(keyEvent.point_downX, keyEvent.point_downY, btNextShow)) {
				btNextIsKey = true;
			}else if (OtherUtils.overlapPoint(keyEvent.point_downX, keyEvent.point_downY, btAddGoldShow)) {
				btAddGoldIsKey = true;
			}else if (OtherUtils.overlapPoint(keyEvent.point_downX, keyEvent.point_downY, btAddGemShow)) {
				btAddGemIsKey = true;
			}else if (OtherUtils.overlapPoint(keyEvent.point_downX, keyEvent.point_downY, btInitShow)) {
				btInitIsKey = true;
			}else{
				switch (upgradeState) {
				case STATE_WARRIOR:
					keyWarrior(keyEvent);
					break;
				case STATE_TOWER:
					keyTower(keyEvent);
					break;
				case STATE_FORCE:
					keyForce(keyEvent);
					break;
				}
			}
			
		}else if (keyEvent.point_isKeyMove) {
			if (OtherUtils.overlapPoint(keyEvent.point_moveX, keyEvent.point_moveY, btBackShow)) {
				btBackIsKey = true;
			}else if (OtherUtils.overlapPoint(keyEvent.point_moveX, keyEvent.point_moveY, btNextShow)) {
				btNextIsKey = true;
			}else if (OtherUtils.overlapPoint(keyEvent.point_moveX, keyEvent.point_moveY, btAddGoldShow)) {
				btAddGoldIsKey = true;
			}else if (OtherUtils.overlapPoint(keyEvent.point_moveX, keyEvent.point_moveY, btAddGemShow)) {
				btAddGemIsKey = true;
			}else if (OtherUtils.overlapPoint(keyEvent.point_moveX, keyEvent.point_moveY, btInitShow)) {
				btInitIsKey = true;
			}else{
				// A finger that slides off every shared button unpresses all of them before the
				// tab handler sees the move.
				btBackIsKey = false;
				btNextIsKey = false;
				btAddGoldIsKey = false;
				btAddGemIsKey = false;
				btInitIsKey = false;
				
				switch (upgradeState) {
				case STATE_WARRIOR:
					keyWarrior(keyEvent);
					break;
				case STATE_TOWER:
					keyTower(keyEvent);
					break;
				case STATE_FORCE:
					keyForce(keyEvent);
					break;
				}
			}
		}else if (keyEvent.point_isKeyUp) {
			// The tab buttons act on release without needing a press flag. Tower needs
			// towerLevel[0] to be unlocked (not -1), and force needs allowLevel of 7 or more.
			if (OtherUtils.overlapPoint(keyEvent.point_upX, keyEvent.point_upY, btWarriorShow)) {
				if (upgradeState != STATE_WARRIOR) {
					upgradeState = STATE_WARRIOR;
				}
			}else if (OtherUtils.overlapPoint(keyEvent.point_upX, keyEvent.point_upY, btTowerShow)) {
				if (MainControl.towerLevel[0] != -1 && upgradeState != STATE_TOWER) {
					upgradeState = STATE_TOWER;
				}
			}else if (OtherUtils.overlapPoint(keyEvent.point_upX, keyEvent.point_upY, btForceShow)) {
				if (MainControl.allowLevel >= 7 && upgradeState != STATE_FORCE) {
					upgradeState = STATE_FORCE;
				}
			}else if (btBackIsKey) {
				MainControl.sound.playSound(R.raw.ui_meun_no);
				btBackIsKey = false;
				if (OtherUtils.overlapPoint(keyEvent.point_upX, keyEvent.point_upY, btBackShow)) {
					MainControl.MainInit(MainControl.STATE_SELECTLEVEL, true);
				}
			}else if (btNextIsKey) {
				MainControl.sound.playSound(R.raw.ui_meun_click);
				btNextIsKey = false;
				if (OtherUtils.overlapPoint(keyEvent.point_upX, keyEvent.point_upY, btNextShow)) {
					// Progress is saved before leaving. If warriorLevel[5] is unlocked, warrior
					// selection comes next; otherwise the level loads directly.
					RMS.save_All();
					if (MainControl.warriorLevel[5] != -1) {
						MainControl.MainInit(MainControl.STATE_SELECTWARRIOR, true);
					}else{
						MainControl.MainInit(MainControl.STATE_LOADING, true);
					}
				}
			}else if (btAddGoldIsKey) {
				MainControl.sound.playSound(R.raw.ui_meun_click);
				btAddGoldIsKey = false;
				if (OtherUtils.overlapPoint(keyEvent.point_upX, keyEvent.point_upY, btAddGoldShow)) {
					MainControl.shopState = ShopView.STATE_GOLD;
					MainControl.MainInit(MainControl.STATE_SHOP, false);
				}
			}else if (btAddGemIsKey) {
				MainControl.sound.playSound(R.raw.ui_meun_click);
				btAddGemIsKey = false;
				if (OtherUtils.overlapPoint(keyEvent.point_upX, keyEvent.point_upY, btAddGemShow)) {
					MainControl.shopState = ShopView.STATE_GEM;
					MainControl.MainInit(MainControl.STATE_SHOP, false);
				}
			}else if (btInitIsKey) {
				MainControl.sound.playSound(R.raw.ui_meun_click);
				btInitIsKey = false;
				if (OtherUtils.overlapPoint(keyEvent.point_upX, keyEvent.point_upY, btInitShow)) {
					// The reset costs 80 gems, the same amount keyTS deducts. Prompt type -1 marks
					// the reset confirmation, which keyTS recognises by tsType < 0; a shop tab
					// number instead makes OK open the shop.
					if (Integer.parseInt(MainControl.mygem)>=80) {
						setInTS(MainControl.mRes.getString(R.string.tishi_buyinit),-1);
					}else{
						setInTS(MainControl.mRes.getString(R.string.tishi_buygem),ShopView.STATE_GEM);
					}
				}
			}else{
				switch (upgradeState) {
				case STATE_WARRIOR:
					keyWarrior(keyEvent);
					break;
				case STATE_TOWER:
					keyTower(keyEvent);
					break;
				case STATE_FORCE:
					keyForce(keyEvent);
					break;
				}
			}
			// The gesture state is cleared on release so the next touch starts fresh.
			keyEvent.reset();
		}
		
	}
	
	/**
	 * Allocates each array from its ID list only if it is missing and loads only null slots, so a
	 * second init reuses any bitmaps still present.
	 */
	private void initBitmap(){
		if (img == null) {
			img = new Bitmap[ImgID.length];
		}
		for (int i = 0; i < img.length; i++) {
			if (img[i] == null) {
				img[i] = ImageUtils.loadBitmap(ImgID[i]);
			}
		}
		if (imgNum == null) {
			imgNum = new Bitmap[ImgNumID.length];
		}
		for (int i = 0; i < imgNum.length; i++) {
			if (imgNum[i] == null) {
				imgNum[i] = ImageUtils.loadBitmap(ImgNumID[i]);
			}
		}
		if (imgWarrior == null) {
			imgWarrior = new Bitmap[ImgWarriorID.length];
		}
		for (int i = 0; i < imgWarrior.length; i++) {
			if (imgWarrior[i] == null) {
				imgWarrior[i] = ImageUtils.loadBitmap(ImgWarriorID[i]);
			}
		}
		if (imgTower == null) {
			imgTower = new Bitmap[ImgTowerID.length];
		}
		for (int i = 0; i < imgTower.length; i++) {
			if (imgTower[i] == null) {
				imgTower[i] = ImageUtils.loadBitmap(ImgTowerID[i]);
			}
		}
		if (imgForce == null) {
			imgForce = new Bitmap[ImgForceID.length];
		}
		for (int i = 0; i < imgForce.length; i++) {
			if (imgForce[i] == null) {
				imgForce[i] = ImageUtils.loadBitmap(ImgForceID[i]);
			}
		}
		if (imgSoldier == null) {
			imgSoldier = new Bitmap[ImgSoldierID.length];
		}
		for (int i = 0; i < imgSoldier.length; i++) {
			if (imgSoldier[i] == null) {
				imgSoldier[i] = ImageUtils.loadBitmap(ImgSoldierID[i]);
			}
		}
		if (imgSkill == null) {
			imgSkill = new Bitmap[ImgSkillID.length];
		}
		for (int i = 0; i < imgSkill.length; i++) {
			if (imgSkill[i] == null) {
				imgSkill[i] = ImageUtils.loadBitmap(ImgSkillID[i]);
			}
		}
	}
	/**
	 * Sizes come from the loaded bitmaps, so initBitmap must run first. Coordinates use a 480×320
	 * layout, and MainControl.mx pushes edge-anchored items outward horizontally.
	 */
	private void initRect(){
		btBackClip = new Rect(0, 0, img[0].getWidth(), img[0].getHeight());
		// Back is anchored bottom-left and shifted left by mx; next is anchored bottom-right and
		// shifted right by mx.
		btBackShow = new Rect(0-MainControl.mx, 320 - img[0].getHeight(), img[0].getWidth()-MainControl.mx, 320);
		
		btNextClip = new Rect(0, 0, img[2].getWidth(), img[2].getHeight());
		btNextShow = new Rect(480 - img[2].getWidth() + MainControl.mx, 320 - img[2].getHeight(), 480 + MainControl.mx, 320);
		
		mapBgClip = new Rect(0, 0, img[4].getWidth(), img[4].getHeight());
		mapBgShow = new Rect(-MainControl.mx, 0, -MainControl.mx+ScreenW, 320);
		
		btInitClip = new Rect(0, 0, img[16].getWidth(), img[16].getHeight());
		// Only the size matters here; drawUpBg moves it into place every frame, so before the
		// first paint it sits at 0,0.
		btInitShow = new Rect(btInitClip);
		
		btAddGoldClip = new Rect(0, 0, img[7].getWidth(), img[7].getHeight());
		btAddGoldShow = new Rect(189, 279, 189+img[7].getWidth(), 279+img[7].getHeight());
		
		btAddGemClip = new Rect(0, 0, img[7].getWidth(), img[7].getHeight());
		btAddGemShow = new Rect(357, 279, 357+img[7].getWidth(), 279+img[7].getHeight());
		
		btUpStateClip = new Rect(0, 0, img[9].getWidth(), img[9].getHeight());
		// Three tabs 70 px apart at y = 9, all sized from img[9].
		btWarriorShow = new Rect(0-MainControl.mx, 9, 0+img[9].getWidth()-MainControl.mx, 9+img[9].getHeight());
		btTowerShow = new Rect(70-MainControl.mx, 9, 70+img[9].getWidth()-MainControl.mx, 9+img[9].getHeight());
		btForceShow = new Rect(140-MainControl.mx, 9, 140+img[9].getWidth()-MainControl.mx, 9+img[9].getHeight());
		
		btTowerIconClip = new Rect(0, 0, imgTower[5].getWidth(), imgTower[5].getHeight());
		// Copies of the icon size; drawTower places them at their columns each frame.
		btTowerIconShow0 = new Rect(btTowerIconClip);
		btTowerIconShow1 = new Rect(btTowerIconClip);
		btTowerIconShow2 = new Rect(btTowerIconClip);
		btTowerIconShow3 = new Rect(btTowerIconClip);
		
		btUpgradeClip = new Rect(0, 0, img[18].getWidth(), img[18].getHeight());
		btUpgradeShow = new Rect(383,182,383+img[18].getWidth(), 182+img[18].getHeight());
		iconGoldClip = new Rect(0, 0, img[22].getWidth(), img[22].getHeight());
		// A single 20×20 rectangle reused for every price label and moved before each use.
		iconGoldShow = new Rect(0, 0, 20, 20);
		towerAttackClip = new Rect(0, 0, imgWarrior[1].getWidth(), imgWarrior[1].getHeight());
		towerAttackShow = new Rect(75, 215, 75+imgWarrior[1].getWidth(), 215+imgWarrior[1].getHeight());
		
		// allowLevel unlocks force rows: 9 or more gives 3, 8 gives 2, 7 gives 1, lower gives 0.
		// For example, allowLevel 8 builds two rows.
		btForceUpIsKey = new boolean[3];
		int n = 0;
		if (MainControl.allowLevel >= 9) {
			n = 3;
		}else if (MainControl.allowLevel >= 8) {
			n = 2;
		}else if (MainControl.allowLevel >= 7) {
			n = 1;
		}
		btForceUpShow = new Rect[n];
		for (int i = 0; i < btForceUpShow.length; i++) {
			btForceUpShow[i] = new Rect(btUpgradeClip);
		}
		n = 0;
		// Counts the leading unlocked warriors (level ≥ 0) among all but the last three entries
		// and stops at the first -1. For example, levels {3, 0, -1, 2, …} give n = 2, so entries
		// after a locked one are ignored.
		for (int i = 0; i < MainControl.warriorLevel.length-3; i++) {
			if (MainControl.warriorLevel[i] >= 0) {
				n ++;
			}else{
				break;
			}
		}
		btWarriorUpIsKey = new boolean[n];
		btWarriorUpShow = new Rect[n];
		for (int i = 0; i < btWarriorUpShow.length; i++) {
			btWarriorUpShow[i] = new Rect(btUpgradeClip);
		}
		// The list viewport from y = 90 to 250. It clips list drawing, bounds scrolling, and
		// restricts warrior button hits to the visible part.
		rectClip = new Rect(0, 90, 480, 250);
		skillClip = new Rect(0, 0, imgSkill[0].getWidth(), imgSkill[0].getHeight());
		skillShow = new Rect[n][3];
		for (int i = 0; i < skillShow.length; i++) {
			skillShow[i][0] = new Rect(0, 0, 35, 35);
			skillShow[i][1] = new Rect(0, 0, 35, 35);
			skillShow[i][2] = new Rect(0, 0, 35, 35);
		}
		skillDescClip = new Rect(0, 0, MainControl.imgTS[0].getWidth(), MainControl.imgTS[0].getHeight());
		// Width comes from the prompt background, but the height is fixed at 160, so the bitmap is
		// stretched to that height.
		skillDescShow = new Rect(0, 0, MainControl.imgTS[0].getWidth(), 160);
		skillShowShow = new Rect(skillClip);
	}
	
	/**
	 * Every branch is chosen by where the gesture went down, so a touch belongs to the button it
	 * started on. The release only acts if it also ends on that same button.
	 */
	private void keyTS(KeyEventObject keyEvent) {
		if (OtherUtils.overlapPoint(keyEvent.point_downX, keyEvent.point_downY, tsOkShow)) {
			if (keyEvent.point_isKeyDown) {
				tsOkIsKey = true;
			}else if (keyEvent.point_isKeyMove) {
				if (OtherUtils.overlapPoint(keyEvent.point_moveX, keyEvent.point_moveY, tsOkShow)) {
					tsOkIsKey = true;
				}else{
					tsOkIsKey = false;
				}
			}else if (keyEvent.point_isKeyUp) {
				MainControl.sound.playSound(R.raw.ui_meun_click);
				tsOkIsKey = false;
				if (OtherUtils.overlapPoint(keyEvent.point_upX, keyEvent.point_upY, tsOkShow)) {
					
					// Reset path: 80 gems are taken, then the refund is computed from the current
					// levels, and only afterwards are the levels zeroed. Reversing that order
					// would make getInitAddGold return 0.
					if (tsType < 0) {
						setOutTS(false);
						int gem = Integer.parseInt(MainControl.mygem);
						MainControl.mygem = String.valueOf(gem-80);
						
						int gold = Integer.parseInt(MainControl.mygold);
						int num = getInitAddGold();
						MainControl.mygold = String.valueOf(gold+num);
						
						// Only levels above 0 are reset, so locked entries (-1) stay locked.
						for (int i = 0; i < MainControl.warriorLevel.length; i++) {
							if (MainControl.warriorLevel[i]>0) {
								MainControl.warriorLevel[i] = 0;
							}
						}
						for (int i = 0; i < 4; i++) {
							if (MainControl.towerLevel[i]>0) {
								MainControl.towerLevel[i] = 0;
							}
						}
						for (int i = 0; i < 3; i++) {
							if (MainControl.forceLevel[i]>0) {
								MainControl.forceLevel[i] = 0;
							}
						}
					}else{
						// A non-negative tsType is the shop tab to open.
						setOutTS(false);
						MainControl.shopState = tsType;
						MainControl.MainInit(MainControl.STATE_SHOP, false);
					}
					
				}
				
				keyEvent.reset();
			}
		}else if (OtherUtils.overlapPoint(keyEvent.point_downX, keyEvent.point_downY, tsCloseShow)) {
			if (keyEvent.point_isKeyDown) {
				tsCloseIsKey = true;
			}else if (keyEvent.point_isKeyMove) {
				if (OtherUtils.overlapPoint(keyEvent.point_moveX, keyEvent.point_moveY, tsCloseShow)) {
					tsCloseIsKey = true;
				}else{
					tsCloseIsKey = false;
				}
			}else if (keyEvent.point_isKeyUp) {
				MainControl.sound.playSound(R.raw.ui_meun_no);
				tsCloseIsKey = false;
				if (OtherUtils.overlapPoint(keyEvent.point_upX, keyEvent.point_upY, tsCloseShow)) {
					setOutTS(true);
				}
				keyEvent.reset();
			}
		}
	}
	/**
	 * Draws the backdrop, the title centred at x = 240 and the bottom bar. The reset panel sits at
	 * the right edge, x = 480 − width − 20. Gold and gem totals are drawn right-aligned, ending at
	 * x = 180 and x = 348.
	 */
	private void drawUpBg(Canvas canvas,Paint paint) {
		
		canvas.drawBitmap(img[4], mapBgClip, mapBgShow, paint);
		
		canvas.drawBitmap(img[5], 240-(img[5].getWidth()>>1), 0, paint);
		canvas.drawBitmap(img[6], 0, 320-img[6].getHeight(), paint);
		
		int x = 480 - img[15].getWidth() - 20;
		int y = 20;
		canvas.drawBitmap(img[15], x+MainControl.mx, y, paint);
		// Placing the reset button here also gives key() its hit rectangle, one pixel left of and
		// three above the panel.
		btInitShow.offsetTo(x-1+MainControl.mx, 17);
		if (btInitIsKey) {
			canvas.drawBitmap(img[17], btInitClip, btInitShow, paint);
		}else{
			canvas.drawBitmap(img[16], btInitClip, btInitShow, paint);
		}
		
		drawGoldNum(canvas, paint, 180, 296, MainControl.mygold);
		if (btAddGoldIsKey) {
			canvas.drawBitmap(img[8], btAddGoldClip, btAddGoldShow, paint);
		}else{
			canvas.drawBitmap(img[7], btAddGoldClip, btAddGoldShow, paint);
		}
		
		drawGoldNum(canvas, paint, 348, 296, MainControl.mygem);
		if (btAddGemIsKey) {
			canvas.drawBitmap(img[8], btAddGemClip, btAddGemShow, paint);
		}else{
			canvas.drawBitmap(img[7], btAddGemClip, btAddGemShow, paint);
		}
		
		if (btBackIsKey) {
			canvas.drawBitmap(img[1], btBackClip, btBackShow, paint);
		}else{
			canvas.drawBitmap(img[0], btBackClip, btBackShow, paint);
		}
		
		if (btNextIsKey) {
			canvas.drawBitmap(img[3], btNextClip, btNextShow, paint);
		}else{
			canvas.drawBitmap(img[2], btNextClip, btNextShow, paint);
		}
	}
	
	/**
	 * The active tab uses the "up" image (9, 11, 13) and the others the "down" image (10, 12, 14).
	 * Locked tower and force tabs are not drawn at all.
	 */
	private void drawUpState(Canvas canvas,Paint paint) {
		switch (upgradeState) {
		case STATE_WARRIOR:
			canvas.drawBitmap(img[9], btUpStateClip, btWarriorShow, paint);
			if (MainControl.towerLevel[0] != -1) {
				canvas.drawBitmap(img[12], btUpStateClip, btTowerShow, paint);
			}
			if (MainControl.allowLevel >= 7) {
				canvas.drawBitmap(img[14], btUpStateClip, btForceShow, paint);
			}
			drawWarrior(canvas, paint);
			break;
		case STATE_TOWER:
			canvas.drawBitmap(img[10], btUpStateClip, btWarriorShow, paint);
			canvas.drawBitmap(img[11], btUpStateClip, btTowerShow, paint);
			if (MainControl.allowLevel >= 7) {
				canvas.drawBitmap(img[14], btUpStateClip, btForceShow, paint);
			}
			drawTower(canvas, paint);
			break;
		case STATE_FORCE:
			canvas.drawBitmap(img[10], btUpStateClip, btWarriorShow, paint);
			if (MainControl.towerLevel[0] != -1) {
				canvas.drawBitmap(img[12], btUpStateClip, btTowerShow, paint);
			}
			canvas.drawBitmap(img[13], btUpStateClip, btForceShow, paint);
			drawForce(canvas, paint);
			break;
		}
	}
	
	/**
	 * Rows are drawn in reverse, so row 0 is at the bottom: y = upWarriorY + (n−1−i)×98. With n =
	 * 3 and upWarriorY = 90, row 2 is at 90, row 1 at 188 and row 0 at 286, clipped to rectClip.
	 * The popup is drawn after restore so the clip does not cut it off.
	 */
	private void drawWarrior(Canvas canvas,Paint paint) {
		canvas.save();
		canvas.clipRect(rectClip);
		for (int i = 0; i < btWarriorUpShow.length; i++) {
			drawWarriorItem(canvas, paint, i, upWarriorX, upWarriorY+(btWarriorUpShow.length-1-i)*upItemH);
		}
		canvas.restore();
		if (isSkillDesc != -2) {
			canvas.drawARGB(150, 0, 0, 0);
			drawSkillDesc(canvas, paint, 240-(MainControl.imgTS[0].getWidth()>>1), 80, skillDescIndex,skillHave);
		}
	}
	
	/**
	 * While the skill popup is open, only its close button responds. Otherwise a drag scrolls the
	 * list, and a release buys a level or opens a skill popup. point_backY holds the list position
	 * at the start of the gesture, and 0 is treated as not yet set.
	 */
	private void keyWarrior(KeyEventObject keyEvent) {
		if (isSkillDesc != -2) {
			if (keyEvent.point_isKeyDown) {
				if (OtherUtils.overlapPoint(keyEvent.point_downX, keyEvent.point_downY, tsCloseShow)) {
					tsCloseIsKey = true;
				}
			}else if (keyEvent.point_isKeyMove) {
				if (OtherUtils.overlapPoint(keyEvent.point_moveX, keyEvent.point_moveY, tsCloseShow)) {
					tsCloseIsKey = true;
				}else{
					tsCloseIsKey = false;
				}
			}else if (keyEvent.point_isKeyUp) {
				if (tsCloseIsKey) {
					tsCloseIsKey = false;
					if (OtherUtils.overlapPoint(keyEvent.point_upX, keyEvent.point_upY, tsCloseShow)) {
						isSkillDesc = -2;
					}
				}
			}
		}else{
			if (keyEvent.point_isKeyDown) {
				for (int i = 0; i < btWarriorUpShow.length; i++) {
					// A button hit counts only inside the viewport, so rows scrolled out of view
					// cannot be pressed.
					if (OtherUtils.overlapPoint(keyEvent.point_downX, keyEvent.point_downY, btWarriorUpShow[i]) && OtherUtils.overlapPoint(keyEvent.point_downX, keyEvent.point_downY, rectClip)) {
						btWarriorUpIsKey[i] = true;
						break;
					}
				}
				if (OtherUtils.overlapPoint(keyEvent.point_downX, keyEvent.point_downY, 0, 0, 480, 320)) {
					keyEvent.point_backY = upWarriorY;
				}
			}else if (keyEvent.point_isKeyMove) {
				for (int i = 0; i < btWarriorUpShow.length; i++) {
					if (OtherUtils.overlapPoint(keyEvent.point_moveX, keyEvent.point_moveY, btWarriorUpShow[i]) && OtherUtils.overlapPoint(keyEvent.point_moveX, keyEvent.point_moveY, rectClip)) {
						btWarriorUpIsKey[i] = true;
					}else{
						btWarriorUpIsKey[i] = false;
					}
				}
				if (OtherUtils.overlapPoint(keyEvent.point_moveX, keyEvent.point_moveY, 0, 0, 480, 320)) {
					if (keyEvent.point_backY == 0) {
						keyEvent.point_backY = upWarriorY;
					}
					int dy = keyEvent.point_moveY - keyEvent.point_downY;
					// A move of 10 px or less counts as a tap and leaves the list where it is. A
					// longer one scrolls and cancels every pressed button.
					if (Math.abs(dy) > 10) {
						upWarriorY = keyEvent.point_backY+dy;
						for (int i = 0; i < btWarriorUpIsKey.length; i++) {
							btWarriorUpIsKey[i] = false;
						}
					}else{
						return;
					}
					// Scroll bounds: upWarriorY may not go below the viewport top, and the list
					// bottom may not rise above the viewport bottom. With n = 3, h = 288, so
					// upWarriorY stays between 250−288 = −38 and 90.
					int h = btWarriorUpShow.length*upItemH-6;	
					if (upWarriorY > rectClip.top) {
						upWarriorY = rectClip.top;
					}else if (upWarriorY+h < rectClip.bottom) {
						upWarriorY = rectClip.bottom-h;
					}
				}
				
			}else if (keyEvent.point_isKeyUp) {
				for (int i = 0; i < btWarriorUpShow.length; i++) {
					if (btWarriorUpIsKey[i]) {
						btWarriorUpIsKey[i] = false;
						if (OtherUtils.overlapPoint(keyEvent.point_upX, keyEvent.point_upY, btWarriorUpShow[i])) {
							// At the level cap the tap does nothing. Below it, the cost is
							// LevelUp_Warrior[current level]; with too little gold, a prompt
							// offers the gold shop instead.
							if (MainControl.warriorLevel[i] < MainControl.warriorMaxLV) {
								int mygold = Integer.parseInt(MainControl.mygold);
								if (mygold >= RoleData.LevelUp_Warrior[MainControl.warriorLevel[i]]) {
									MainControl.mygold = String.valueOf(mygold-RoleData.LevelUp_Warrior[MainControl.warriorLevel[i]]);
									MainControl.warriorLevel[i]++;
									MainControl.sound.playSound(R.raw.ui_meun_lv);
								}else{
									setInTS(MainControl.mRes.getString(R.string.tishi_buygold), ShopView.STATE_GOLD);
								}
							}
							break;
						}
						
					}
				}
				for (int i = 0; i < skillShow.length; i++) {
					for (int j = 0; j < skillShow[i].length; j++) {
						// A skill tap needs both the down and the up point on the same icon, so a
						// drag that crosses an icon does not open the popup.
						if (OtherUtils.overlapPoint(keyEvent.point_downX, keyEvent.point_downY, skillShow[i][j]) && 
								OtherUtils.overlapPoint(keyEvent.point_upX, keyEvent.point_upY, skillShow[i][j])) {
							isSkillDesc = 1;
							skillDescIndex = RoleData.West_Role[i][j+10];
							if (MainControl.mLanguage.equals("zh")) {
								descStr[0] = skillData.hashSkillData.get(String.valueOf(skillDescIndex)).skillDesc_zh;
							}else{
								descStr[0] = skillData.hashSkillData.get(String.valueOf(skillDescIndex)).skillDesc_en;
							}
							// Values grow linearly and are truncated to int: now = skill1 +
							// level×skillUp, next uses level+1. For example, skill1 = 10, skillUp
							// = 1.5 and level 4 give now 16 and next 17 (17.5 truncated).
							float lv1 = skillData.hashSkillData.get(String.valueOf(skillDescIndex)).skill1;
							float lvup = skillData.hashSkillData.get(String.valueOf(skillDescIndex)).skillUp;
							float lv = MainControl.warriorLevel[i];
							// Slot 1 unlocks at stored level 14, shown as Lv15 because the display
							// adds one. Until then, line [1] shows the unlock level and the mask
							// is drawn.
							if (j==1) {
								int now = (int) (lv1+(lv*lvup));
								int next = (int) (lv1+(lv+1f)*lvup);
								if (lv < 14) {
									descStr[1] = MainControl.mRes.getString(R.string.have_level)+"Lv15";
									descStr[0] = descStr[0].replaceAll("#", String.valueOf(now));
									skillHave = false;
								}else{
									// If the description contains "#%", the next value also gets a
									// "%" so it matches the placeholder's unit.
									if (descStr[0].indexOf("#%") == -1) {
										descStr[1] = MainControl.mRes.getString(R.string.next_level)+next;
									}else{
										descStr[1] = MainControl.mRes.getString(R.string.next_level)+next+"%";
									}
									descStr[0] = descStr[0].replaceAll("#", String.valueOf(now));
									skillHave = true;
								}
							}else if (j==2) {
								int now = (int) (lv1+(lv*lvup));
								int next = (int) (lv1+(lv+1f)*lvup);
								
								// Slot 2 unlocks at stored level 29, shown as Lv30.
								if (lv < 29) {
									descStr[1] = MainControl.mRes.getString(R.string.have_level)+"Lv30";
									descStr[0] = descStr[0].replaceAll("#", String.valueOf(now));
									skillHave = false;
								}else{
									if (descStr[0].indexOf("#%") == -1) {
										descStr[1] = MainControl.mRes.getString(R.string.next_level)+next;
									}else{
										descStr[1] = MainControl.mRes.getString(R.string.next_level)+next+"%";
									}
									descStr[0] = descStr[0].replaceAll("#", String.valueOf(now));
									skillHave = true;
								}
							}else{
								// Slot 0 has no unlock level, so it always shows the next value
								// and counts as owned.
								int now = (int) (lv1+(lv*lvup));
								int next = (int) (lv1+(lv+1f)*lvup);
								if (descStr[0].indexOf("#%") == -1) {
									descStr[1] = MainControl.mRes.getString(R.string.next_level)+next;
								}else{
									descStr[1] = MainControl.mRes.getString(R.string.next_level)+next+"%";
								}
								descStr[0] = descStr[0].replaceAll("#", String.valueOf(now));
								skillHave = true;
							}
						}
					}
				}
				// The release stores the final scroll position as the base for the next drag.
				if (OtherUtils.overlapPoint(keyEvent.point_upX, keyEvent.point_upY, 0, 0, 480, 320)) {
					keyEvent.point_backY = upWarriorY;
				}
				keyEvent.reset();
			}
		}
	}
	
	/**
	 * Lays out one warrior row at offset x,y. Life and attack are shown as "current > next" from
	 * getLifeLevel and getAttackLevel, and the name is shown with level+1. The row's upgrade
	 * button is also moved here, which is where keyWarrior hit-tests it.
	 */
	private void drawWarriorItem(Canvas canvas,Paint paint,int index,int x,int y){
		canvas.drawBitmap(imgWarrior[6], x, y, paint);
		canvas.drawBitmap(imgSoldier[index], x+30, y+10, paint);
		
		canvas.drawBitmap(imgWarrior[3+SoldierType[index]], x+77, y+8, paint);
		
		
		StringBuffer sb = new StringBuffer();
		int level= MainControl.warriorLevel[index];
		
		// Type 2 rows show the heal label in place of the attack label on the second stat line.
		canvas.drawBitmap(imgWarrior[0], x+120, y+15, paint);
		if (SoldierType[index] == 2) {
			canvas.drawBitmap(imgWarrior[2], x+120, y+45, paint);
		}else{
			canvas.drawBitmap(imgWarrior[1], x+120, y+45, paint);
		}
		
//		heart
		paint.setTextSize(11f);
		paint.setColor(Color.BLACK);
		sb.setLength(0);
		sb.append(getLifeLevel(index, level));
		sb.append(" > ");
		sb.append(getLifeLevel(index, level+1));
		canvas.drawText(sb.toString(), x+150, y+36, paint);
//		attack
		sb.setLength(0);
		sb.append(getAttackLevel(index, level));
		sb.append(" > ");
		sb.append(getAttackLevel(index, level+1));
		canvas.drawText(sb.toString(), x+150, y+65, paint);
//		level
		sb.setLength(0);
		sb.append(warriorName[index]);
		sb.append(" Lv：");
		sb.append(level+1);
		paint.setTextSize(16f);
		canvas.drawText(sb.toString(), x+240, y+33, paint);
//		skill
		drawSkills(canvas,paint,index,x+236,y+40,level);
		
//		button
		btWarriorUpShow[index].offsetTo(x+372, y+11);
		// The image depends on two things: the pressed flag chooses between pressed and normal,
		// and reaching warriorMaxLV switches both to the max variant.
		if (btWarriorUpIsKey[index]) {
			if (MainControl.warriorLevel[index] >= MainControl.warriorMaxLV) {
				canvas.drawBitmap(img[21], btUpgradeClip, btWarriorUpShow[index], paint);
			}else{
				canvas.drawBitmap(img[19], btUpgradeClip, btWarriorUpShow[index], paint);
			}
		}else{
			if (MainControl.warriorLevel[index] >= MainControl.warriorMaxLV) {
				canvas.drawBitmap(img[20], btUpgradeClip, btWarriorUpShow[index], paint);
			}else{
				canvas.drawBitmap(img[18], btUpgradeClip, btWarriorUpShow[index], paint);
			}
		}
		// The price label sits 54 px below the button and 5 px in from its left edge, with the
		// text 20 px further right.
		iconGoldShow.offsetTo(btWarriorUpShow[index].left+5, btWarriorUpShow[index].top+54);
		canvas.drawBitmap(img[22], iconGoldClip, iconGoldShow, paint);
		paint.setTextSize(12f);
		sb.setLength(0);
		sb.append(RoleData.LevelUp_Warrior[MainControl.warriorLevel[index]]);
		canvas.drawText(sb.toString(), iconGoldShow.left+20, iconGoldShow.top+15, paint);
	}
	
	/**
	 * Draws three skill icons 36 px apart, with ids from West_Role columns 10–12. Slot 1 is masked
	 * below level 14, slot 2 below level 29, and slot 0 is never masked; keyWarrior uses the same
	 * thresholds.
	 */
	private void drawSkills(Canvas canvas,Paint paint,int index,int x,int y,int lv){
		canvas.save();
		canvas.setDrawFilter(MainControl.mFilter);
		for (int i = 0; i < skillShow[index].length; i++) {
			int sIndex = RoleData.West_Role[index][i+10];
			skillShow[index][i].offsetTo(x+i*36, y);
			canvas.drawBitmap(imgSkill[sIndex], skillClip, skillShow[index][i], paint);
			if (i==1) {
				if (lv < 14) {
					canvas.drawBitmap(imgSkill[43], skillClip, skillShow[index][i], paint);
				}
			}else if(i==2) {
				if (lv < 29) {
					canvas.drawBitmap(imgSkill[43], skillClip, skillShow[index][i], paint);
				}
			}
		}
		canvas.restore();
	}
	
	/**
	 * Icons 0–2 are drawn only when unlocked, and icon 3 is always drawn because tapping it while
	 * locked offers a purchase. Icons stand 95 px apart from x = 58, and the selection frame sits
	 * at 36 + selectTower×97.
	 */
	private void drawTower(Canvas canvas,Paint paint){
		canvas.drawBitmap(imgTower[0], 240-(imgTower[0].getWidth()>>1), 102, paint);
		canvas.drawBitmap(imgTower[1], 240-(imgTower[0].getWidth()>>1), 82, paint);
		
		int x = 58;
		int y = 99;
		btTowerIconShow0.offsetTo(x, y);
		if (MainControl.towerLevel[0] >= 0) {
			canvas.drawBitmap(imgTower[5], btTowerIconClip, btTowerIconShow0, paint);
		}
		btTowerIconShow1.offsetTo(153, y);
		if (MainControl.towerLevel[1] >= 0) {
			canvas.drawBitmap(imgTower[6], btTowerIconClip, btTowerIconShow1, paint);
		}
		btTowerIconShow2.offsetTo(248, y);
		if (MainControl.towerLevel[2] >= 0) {
			canvas.drawBitmap(imgTower[7], btTowerIconClip, btTowerIconShow2, paint);
		}
		btTowerIconShow3.offsetTo(343, y);
		canvas.drawBitmap(imgTower[8], btTowerIconClip, btTowerIconShow3, paint);
		
		x = 36;
		y = 82;
		int w = 97;
		
		canvas.drawBitmap(imgTower[3], x+MainControl.selectTower*w, y, paint);
		canvas.drawBitmap(imgTower[4], x+MainControl.selectTower*w, y, paint);
		canvas.drawBitmap(imgTower[2], 240-(imgTower[0].getWidth()>>1), 82, paint);
	
		paint.setTextSize(20f);
		paint.setColor(Color.BLACK);
		// The stored level starts at 0, so the display adds one.
		canvas.drawText("LV："+(MainControl.towerLevel[MainControl.selectTower]+1), 70, 205, paint);
		paint.setTextSize(16f);
		StringBuffer atk = new StringBuffer();
		atk.append("：");
		atk.append(RoleData.Tower_Data[MainControl.selectTower][MainControl.towerLevel[MainControl.selectTower]]);
		// The next attack value is shown only below towerMaxLV, so Tower_Data is never read one
		// past the cap.
		if (MainControl.towerLevel[MainControl.selectTower]<MainControl.towerMaxLV) {
			atk.append(" > ");
			atk.append(RoleData.Tower_Data[MainControl.selectTower][MainControl.towerLevel[MainControl.selectTower]+1]);
		}
		canvas.drawText(atk.toString(), 110, 237, paint);
		canvas.drawBitmap(imgWarrior[1], towerAttackClip, towerAttackShow, paint);
		canvas.drawBitmap(imgTower[MainControl.selectTower+9], 240, 190, paint);
		
		if (btUpgradeIsKey) {
			if (MainControl.towerLevel[MainControl.selectTower] >= MainControl.towerMaxLV ) {
				canvas.drawBitmap(img[21], btUpgradeClip, btUpgradeShow, paint);
			}else{
				canvas.drawBitmap(img[19], btUpgradeClip, btUpgradeShow, paint);
			}
		}else{
			if (MainControl.towerLevel[MainControl.selectTower] >= MainControl.towerMaxLV ) {
				canvas.drawBitmap(img[20], btUpgradeClip, btUpgradeShow, paint);
			}else{
				canvas.drawBitmap(img[18], btUpgradeClip, btUpgradeShow, paint);
			}
		}
		iconGoldShow.offsetTo(btUpgradeShow.left, btUpgradeShow.top+54);
		canvas.drawBitmap(img[22], iconGoldClip, iconGoldShow, paint);
		paint.setTextSize(12f);
		atk.setLength(0);
		atk.append(RoleData.LevelUp_Tower[MainControl.towerLevel[MainControl.selectTower]]);
		canvas.drawText(atk.toString(), iconGoldShow.left+20, iconGoldShow.top+15, paint);
	}
	
	/**
	 * Tower 3 reacts on press as well as release; when it is locked, a prompt offers the gift tab
	 * of the shop. Towers 0–2 are selected on release, and only if unlocked. The upgrade button
	 * charges LevelUp_Tower[level] and prompts for gold when too little is held.
	 */
	private void keyTower(KeyEventObject keyEvent){
		
		if (keyEvent.point_isKeyDown) {
			if (OtherUtils.overlapPoint(keyEvent.point_downX, keyEvent.point_downY, btTowerIconShow3)) {
				if (MainControl.towerLevel[3] >= 0) {
					MainControl.selectTower = 3;
				}else{
					setInTS(MainControl.mRes.getString(R.string.tishi_buytower), ShopView.STATE_GIFT);
				}
			}else if (OtherUtils.overlapPoint(keyEvent.point_downX, keyEvent.point_downY, btUpgradeShow)) {
				btUpgradeIsKey = true;
			}
		}else if (keyEvent.point_isKeyMove) {
			if (OtherUtils.overlapPoint(keyEvent.point_moveX, keyEvent.point_moveY, btUpgradeShow)) {
				btUpgradeIsKey = true;
			}else{
				btUpgradeIsKey = false;
			}
		}else if (keyEvent.point_isKeyUp) {
			if (btUpgradeIsKey) {
				btUpgradeIsKey = false;
				if (OtherUtils.overlapPoint(keyEvent.point_upX, keyEvent.point_upY, btUpgradeShow)) {
					if (MainControl.towerLevel[MainControl.selectTower] < MainControl.towerMaxLV ) {
						int mygold = Integer.parseInt(MainControl.mygold);
						if (mygold >= RoleData.LevelUp_Tower[MainControl.towerLevel[MainControl.selectTower]]) {
							MainControl.mygold = String.valueOf(mygold-RoleData.LevelUp_Tower[MainControl.towerLevel[MainControl.selectTower]]);
							MainControl.towerLevel[MainControl.selectTower] ++;
							MainControl.sound.playSound(R.raw.ui_meun_lv);
						}else{
							setInTS(MainControl.mRes.getString(R.string.tishi_buygold), ShopView.STATE_GOLD);
						}
					}
				}
			}else if (OtherUtils.overlapPoint(keyEvent.point_upX, keyEvent.point_upY, btTowerIconShow0)) {
				if (MainControl.towerLevel[0] >= 0) {
					MainControl.selectTower = 0;
				}
			}else if (OtherUtils.overlapPoint(keyEvent.point_upX, keyEvent.point_upY, btTowerIconShow1)) {
				if (MainControl.towerLevel[1] >= 0) {
					MainControl.selectTower = 1;
				}
			}else if (OtherUtils.overlapPoint(keyEvent.point_upX, keyEvent.point_upY, btTowerIconShow2)) {
				if (MainControl.towerLevel[2] >= 0) {
					MainControl.selectTower = 2;
				}
			}else if (OtherUtils.overlapPoint(keyEvent.point_upX, keyEvent.point_upY, btTowerIconShow3)) {
				if (MainControl.towerLevel[3] >= 0) {
					MainControl.selectTower = 3;
				}else{
					setInTS(MainControl.mRes.getString(R.string.tishi_buytower), ShopView.STATE_GIFT);
				}
			}
		}
		
	}
	
	/**
	 * Force rows run top to bottom in index order: y = upForceY + i×98, clipped to rectClip.
	 */
	private void drawForce(Canvas canvas,Paint paint){
		canvas.save();
		canvas.clipRect(rectClip);
		for (int i = 0; i < btForceUpShow.length; i++) {
			drawForceItem(canvas, paint, i, upForceX, upForceY+i*upItemH);
		}
		canvas.restore();
	}
	
	/**
	 * Unlike the warrior list, any move scrolls with no tap threshold, and scrolling is enabled
	 * only when allowLevel is 8 or more, so a single row stays fixed. Purchases are priced from
	 * the LevelUp_Tower table, indexed by force level.
	 */
	private void keyForce(KeyEventObject keyEvent){
		if (keyEvent.point_isKeyDown) {
			for (int i = 0; i < btForceUpShow.length; i++) {
				if (OtherUtils.overlapPoint(keyEvent.point_downX, keyEvent.point_downY, btForceUpShow[i])) {
					btForceUpIsKey[i] = true;
					break;
				}
			}
			if (OtherUtils.overlapPoint(keyEvent.point_downX, keyEvent.point_downY, 0, 0, 480, 320)) {
				keyEvent.point_backY = upForceY;
			}
		}else if (keyEvent.point_isKeyMove) {
			for (int i = 0; i < btForceUpShow.length; i++) {
				if (OtherUtils.overlapPoint(keyEvent.point_moveX, keyEvent.point_moveY, btForceUpShow[i])) {
					btForceUpIsKey[i] = true;
				}else{
					btForceUpIsKey[i] = false;
				}
			}
			if (OtherUtils.overlapPoint(keyEvent.point_moveX, keyEvent.point_moveY, 0, 0, 480, 320)) {
				if (MainControl.allowLevel >= 8) {
					if (keyEvent.point_backY == 0) {
						keyEvent.point_backY = upForceY;
					}
					upForceY = keyEvent.point_backY+(keyEvent.point_moveY - keyEvent.point_downY);
					// With n = 3, h = 290, so upForceY stays between −40 and 90; with n = 2, h =
					// 192, giving 58 to 90.
					int h = btForceUpShow.length*upItemH-4;
					if (upForceY > rectClip.top) {
						upForceY = rectClip.top;
					}else if (upForceY+h < rectClip.bottom) {
						upForceY = rectClip.bottom-h;
					}
				}
			}
		}else if (keyEvent.point_isKeyUp) {
			for (int i = 0; i < btForceUpShow.length; i++) {
				if (btForceUpIsKey[i]) {
					btForceUpIsKey[i] = false;
					if (OtherUtils.overlapPoint(keyEvent.point_upX, keyEvent.point_upY, btForceUpShow[i])) {
						if (MainControl.forceLevel[i] < MainControl.forceMaxLV) {
							int mygold = Integer.parseInt(MainControl.mygold);
							if (mygold >= RoleData.LevelUp_Tower[MainControl.forceLevel[i]]) {
								MainControl.mygold = String.valueOf(mygold-RoleData.LevelUp_Tower[MainControl.forceLevel[i]]);
								MainControl.forceLevel[i] ++;
								MainControl.sound.playSound(R.raw.ui_meun_lv);
							}else{
								setInTS(MainControl.mRes.getString(R.string.tishi_buygold), ShopView.STATE_GOLD);
							}
						}
					}
					// Only the first pressed button is handled and the loop stops, since at most
					// one can be pressed after a down.
					break;
				}
			}
			if (OtherUtils.overlapPoint(keyEvent.point_upX, keyEvent.point_upY, 0, 0, 480, 320)) {
				keyEvent.point_backY = upForceY;
			}
			keyEvent.reset();
		}
	}
	
	/**
	 * One force row: background, icon, caption, stars, then the upgrade button moved to x+356 so
	 * keyForce can hit-test it, and the price below it.
	 */
	private void drawForceItem(Canvas canvas,Paint paint,int index,int x,int y){
		canvas.drawBitmap(imgForce[0], x, y, paint);
		canvas.drawBitmap(imgForce[2+index], x, y+3, paint);
		
		canvas.drawBitmap(imgForce[5+index], x+107, y+19, paint);
		
		drawForceItemStar(canvas, paint, index, x+103, y+40);
		btForceUpShow[index].offsetTo(x+356, y+11);
		if (btForceUpIsKey[index]) {
			if (MainControl.forceLevel[index] >= MainControl.forceMaxLV) {
				canvas.drawBitmap(img[21], btUpgradeClip, btForceUpShow[index], paint);
			}else{
				canvas.drawBitmap(img[19], btUpgradeClip, btForceUpShow[index], paint);
			}
		}else{
			if (MainControl.forceLevel[index] >= MainControl.forceMaxLV) {
				canvas.drawBitmap(img[20], btUpgradeClip, btForceUpShow[index], paint);
			}else{
				canvas.drawBitmap(img[18], btUpgradeClip, btForceUpShow[index], paint);
			}
		}
		iconGoldShow.offsetTo(btForceUpShow[index].left, btForceUpShow[index].top+54);
		canvas.drawBitmap(img[22], iconGoldClip, iconGoldShow, paint);
		
		paint.setTextSize(12f);
		paint.setColor(Color.BLACK);
		String gold = String.valueOf(RoleData.LevelUp_Tower[MainControl.forceLevel[index]]);
		canvas.drawText(gold, iconGoldShow.left+20, iconGoldShow.top+15, paint);
	}
	
	/**
	 * One star per level, 24 px apart, so level 0 draws none.
	 */
	private void drawForceItemStar(Canvas canvas,Paint paint,int index,int x,int y){
		int level = MainControl.forceLevel[index];
		for (int i = 0; i < level; i++) {
			canvas.drawBitmap(imgForce[1], x+i*24, y, paint);
		}
	}
	/**
	 * Draws the number right to left starting at x, units first, with a separator after the 3rd
	 * and 6th digits. For 12345 the glyphs land at x (5), x−10 (4), x−20 (3), the separator at
	 * x−26, then x−36 (2) and x−46 (1), reading "12,345". Zero or a negative value draws a single
	 * 0.
	 */
	private void drawGoldNum(Canvas canvas,Paint paint,int x,int y,int num){
		int cishu = 0;
		if (num > 0) {
			while (true) {
				if (cishu == 3 || cishu == 7) {
					if (num > 0) {
						canvas.drawBitmap(imgNum[10], x+4, y, paint);
						x -= 6;
					}else{
						break;
					}
				}else{
					if (num > 0) {
						canvas.drawBitmap(imgNum[num%10], x, y, paint);
						num = num/10;
						x -= 10;
					}else{
						break;
					}
				}
				cishu ++;
			}
		}else{
			canvas.drawBitmap(imgNum[0], x, y, paint);
		}
		
	}
	/**
	 * Parses the stored string first; Integer.parseInt throws NumberFormatException on text that
	 * is not an integer.
	 */
	private void drawGoldNum(Canvas canvas,Paint paint,int x,int y,String num){
		drawGoldNum(canvas, paint, x, y, Integer.parseInt(num));
	}
	
	/**
	 * Converts a level into weighted growth steps: levels 1–10 add 1 each, 11–20 add 2 each, and
	 * above 20 add 3 each. For example, lv 25 gives 10 + 10×2 + 5×3 = 45, and lv 7 gives 7.
	 */
	private int getLevelUp(int lv){
		int level1= 0;
		int level2 = 0;
		int level3 = 0;
		
		if (lv > 20) {
			level3 = lv - 20;
			level2 = 10;
			level1 = 10;
		}else if (lv > 10) {
			level2 = lv - 10;
			level1 = 10;
		}else{
			level1 = lv;
		}
		return level1 + level2*2 + level3* 3 ;
	}
	/**
	 * Life is base column 3 plus growth column 9 times the weighted steps. For example, base 100,
	 * growth 5 and lv 12 give 100 + 5×14 = 170.
	 */
	private int getLifeLevel(int index,int lv){
		int life = RoleData.West_Role[index][3];
		int lvup = getLevelUp(lv);
		return life+RoleData.West_Role[index][9]*lvup;
	}
	/**
	 * Attack is base column 1 plus growth column 7 times the weighted steps.
	 */
	private int getAttackLevel(int index,int lv){
		int attack = RoleData.West_Role[index][1];
		int lvup = getLevelUp(lv);
		return attack+RoleData.West_Role[index][7]*lvup;
	}
	
	/**
	 * Draws the popup panel, the skill icon (masked when not owned) and the two text lines wrapped
	 * to 150 px. The close button is moved to the panel's top-right and drawn at 0.85 scale about
	 * its centre; the scale affects drawing only, so tsCloseShow keeps its full size for hit
	 * tests.
	 */
	private void drawSkillDesc(Canvas canvas, Paint paint,int x,int y,int index,boolean isHave){
		skillDescShow.offsetTo(x, y);
		canvas.drawBitmap(MainControl.imgTS[0], skillDescClip, skillDescShow, paint);
		
		skillShowShow.offsetTo(x+20, y+30);
		canvas.drawBitmap(imgSkill[index], skillClip, skillShowShow, paint);
		if (!isHave) {
			canvas.drawBitmap(imgSkill[43], skillClip, skillShowShow, paint);
		}
		
		paint.setTextSize(16f);
		paint.setColor(Color.BLACK);
		OtherUtils.drawStringOfWidth(canvas, paint, descStr, x+125, y+60, 150);
		tsCloseShow.offsetTo(x+267, y-25);
		canvas.save();
		canvas.scale(0.85f,0.85f,tsCloseShow.centerX(), tsCloseShow.centerY());
		canvas.setDrawFilter(MainControl.mFilter);
		if (tsCloseIsKey) {
			canvas.drawBitmap(MainControl.imgTS[4], tsClip, tsCloseShow, paint);
		}else{
			canvas.drawBitmap(MainControl.imgTS[3], tsClip, tsCloseShow, paint);
		}
		canvas.restore();
	}
	
	/**
	 * Refund for the reset: for each positive level k, the sum of the first k costs in its table.
	 * Towers (4) and force items (3) both use LevelUp_Tower, and force sums are added into
	 * TowerNum.
	 */
	private int getInitAddGold(){
		int warriorNum = 0;
		int TowerNum = 0;
		int ForceNum = 0;
		
		for (int i = 0; i < MainControl.warriorLevel.length; i++) {
			int k = MainControl.warriorLevel[i];
			if (k>0) {
				warriorNum += getLevelUpGold(RoleData.LevelUp_Warrior, k);
			}
		}
		for (int i = 0; i < 4; i++) {
			int k = MainControl.towerLevel[i];
			if (k>0) {
				TowerNum += getLevelUpGold(RoleData.LevelUp_Tower, k);
			}
		}
		for (int i = 0; i < 3; i++) {
			int k = MainControl.forceLevel[i];
			if (k>0) {
				TowerNum += getLevelUpGold(RoleData.LevelUp_Tower, k);
			}
		}
		return warriorNum+TowerNum+ForceNum;
	}
	/**
	 * Total gold spent to reach level lv from 0. For example, a table {100, 200, 300} with lv 2
	 * gives 300.
	 */
	private int getLevelUpGold(int[] levelup ,int lv){
		int num = 0;
		for (int i = 0; i < lv; i++) {
			num += levelup[i];
		}
		return num;
	}
	
	
//	newplayer tutorial
	private int tutorialType;
	/**
	 * While true, paint and key go to the tutorial methods instead of the normal screen.
	 */
	private boolean isTutorial;
	/**
	 * A tutorial is chosen by the selected level. It runs only if allowLevel equals that same
	 * level and its isNeedTutorial flag is still set. Lines [0] and [1] of the tutorial text show
	 * now; line [2] is kept for completion.
	 */
	private void initTutorial(){
		tutorialType = searchTutorial();
		if (tutorialType != -1 && MainControl.allowLevel == TutorialData.lvup_tutorial_level[tutorialType] && MainControl.isNeedTutorial[tutorialType] ) {
			isTutorial = true;
			String[] desc = new String[2];
			if (MainControl.mLanguage.equals("zh")) {
				for (int i = 0; i < desc.length; i++) {
					desc[i] = TutorialData.lvup_tutorial_zh[tutorialType][i];
				}
			}else{
				for (int i = 0; i < desc.length; i++) {
					desc[i] = TutorialData.lvup_tutorial_en[tutorialType][i];
				}
			}
			setGameDesc(false, desc);
		}else{
			isTutorial = false;
			tutorialType = -1;
		}
	}
	/**
	 * Scans the first five tutorial levels and returns the first match, or -1 if none matches.
	 */
	private int searchTutorial() {
		int index = -1;
		for (int i = 0; i < 5; i++) {
			if (MainControl.selectLevel == TutorialData.lvup_tutorial_level[i]) {
				index = i;
				break;
			}
		}
		return index;
	}
	
	/**
	 * Draws the normal screen plus a hand pointer, offset 9,7 from the target's centre, that
	 * blinks off on every fourth frame. Type 0 points at warrior row 1's button, so it needs at
	 * least two unlocked warriors. The last message stays on screen; earlier ones advance after
	 * their frames run out.
	 */
	private void drawTutorial(Canvas canvas,Paint paint){
		final int dx = 9;
		final int dy = 7;
		switch (tutorialType) {
		case 0:
			drawUpBg(canvas, paint);
			drawUpState(canvas, paint);
			if (MainControl.runIndex%4 != 0) {
				canvas.drawBitmap(img[23], btWarriorUpShow[1].centerX()-dx, btWarriorUpShow[1].centerY()-dy, paint);
			}
			break;
		case 1:
			drawUpBg(canvas, paint);
			drawUpState(canvas, paint);
			if (MainControl.runIndex%4 != 0) {
				canvas.drawBitmap(img[23], btTowerShow.centerX()-dx, btTowerShow.centerY()-dy, paint);
			}
			break;
		case 2:
		case 3:
		case 4:
			drawUpBg(canvas, paint);
			drawUpState(canvas, paint);
			if (MainControl.runIndex%4 != 0) {
				canvas.drawBitmap(img[23], btForceShow.centerX()-dx, btForceShow.centerY()-dy, paint);
			}
			break;
		}
		
		if (gamedescIndex == gamedescStr.length-1) {
			drawGameDesc(canvas, paint, 0, ScreenH-80, -MainControl.mx, -MainControl.my, gamedescStr[gamedescIndex]);
		}else{
			if (gamedescTime > 0) {
				gamedescTime--;
				drawGameDesc(canvas, paint, 0, ScreenH-80, -MainControl.mx, -MainControl.my, gamedescStr[gamedescIndex]);
			}else{
				if (gamedescIndex < gamedescStr.length-1) {
					gamedescIndex ++;
					gamedescTime = DESCTIME;
				}
			}
		}
	}
	
	/**
	 * Only the control the tutorial points at responds. Completing it clears isTutorial and the
	 * tutorial's isNeedTutorial flag, so it does not run again, and shows line [2] of the tutorial
	 * text, except for types 3 and 4.
	 */
	private void keyTutorial(KeyEventObject keyEvent){
		switch (tutorialType) {
		case 0:
			if (keyEvent.point_isKeyDown) {
				if (OtherUtils.overlapPoint(keyEvent.point_downX, keyEvent.point_downY, btWarriorUpShow[1])) {
					btWarriorUpIsKey[1] = true;
				}
			}else if (keyEvent.point_isKeyMove) {
				if (OtherUtils.overlapPoint(keyEvent.point_moveX, keyEvent.point_moveY, btWarriorUpShow[1])) {
					btWarriorUpIsKey[1] = true;
				}else{
					btWarriorUpIsKey[1] = false;
				}
			}else if (keyEvent.point_isKeyUp) {
				if (btWarriorUpIsKey[1]) {
					btWarriorUpIsKey[1] = false;
					if (OtherUtils.overlapPoint(keyEvent.point_upX, keyEvent.point_upY, btWarriorUpShow[1])) {
						// During the tutorial an unaffordable upgrade shows no prompt, and the
						// tutorial still ends.
						if (MainControl.warriorLevel[1] < MainControl.warriorMaxLV) {
							int mygold = Integer.parseInt(MainControl.mygold);
							if (mygold >= RoleData.LevelUp_Warrior[MainControl.warriorLevel[1]]) {
								MainControl.mygold = String.valueOf(mygold-RoleData.LevelUp_Warrior[MainControl.warriorLevel[1]]);
								MainControl.warriorLevel[1]++;
								MainControl.sound.playSound(R.raw.ui_meun_lv);
							}
						}
						isTutorial = false;
						MainControl.isNeedTutorial[tutorialType] = false;
						String[] desc = new String[1];
						if (MainControl.mLanguage.equals("zh")) {
							desc[0] = TutorialData.lvup_tutorial_zh[tutorialType][2];
						}else{
							desc[0] = TutorialData.lvup_tutorial_en[tutorialType][2];
						}
						setGameDesc(true, desc);
					}
				}
				keyEvent.reset();
			}
			break;
		case 1:
			// Checks the up coordinates on every event type and resets the event each time, so
			// only a release on the tower tab can complete this step.
			if (OtherUtils.overlapPoint(keyEvent.point_upX, keyEvent.point_upY, btTowerShow)) {
				if (MainControl.towerLevel[0] != -1) {
					if (upgradeState != STATE_TOWER) {
						upgradeState = STATE_TOWER;
					}
					isTutorial = false;
					MainControl.isNeedTutorial[tutorialType] = false;
					String[] desc = new String[1];
					if (MainControl.mLanguage.equals("zh")) {
						desc[0] = TutorialData.lvup_tutorial_zh[tutorialType][2];
					}else{
						desc[0] = TutorialData.lvup_tutorial_en[tutorialType][2];
					}
					setGameDesc(true, desc);
				}
			}
			keyEvent.reset();
			break;
		case 2:
		case 3:
		case 4:
			if (OtherUtils.overlapPoint(keyEvent.point_upX, keyEvent.point_upY, btForceShow)) {
				if (MainControl.allowLevel >= 7) {
					if (upgradeState != STATE_FORCE) {
						upgradeState = STATE_FORCE;
					}
					isTutorial = false;
					MainControl.isNeedTutorial[tutorialType] = false;
					// Only type 2 shows a closing message; types 3 and 4 just switch tabs and end.
					if (tutorialType == 2) {
						String[] desc = new String[1];
						if (MainControl.mLanguage.equals("zh")) {
							desc[0] = TutorialData.lvup_tutorial_zh[tutorialType][2];
						}else{
							desc[0] = TutorialData.lvup_tutorial_en[tutorialType][2];
						}
						setGameDesc(true, desc);
					}
				}
			}
			keyEvent.reset();
			break;
			
		}
	}
}
