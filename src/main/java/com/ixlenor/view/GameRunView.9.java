package com.ixlenor.view;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import com.ixlenor.data.RoleData;
import com.ixlenor.data.TutorialData;
import com.ixlenor.event.KeyEventObject;
import com.ixlenor.main.R;
import com.ixlenor.object.BaseButton;
import com.ixlenor.object.BaseMagic;
import com.ixlenor.object.BaseMap;
import com.ixlenor.object.BaseRole;
import com.ixlenor.utils.ImageUtils;
import com.ixlenor.utils.OtherUtils;
import com.ixlenor.voice.MusicManager;
import com.ixlenor.xml.XMLAction;
import com.ixlenor.xml.XMLFrame;
import java.util.HashMap;
import java.util.Vector;

/**
 * Battle screen holding both homes, the two unit lists, map scrolling, gesture spawning and the
 * pause panel.
 */
public class GameRunView extends BaseView {
    private static int isFinish_DH;
    public static int isPause;
    private static Rect pauseBgShow;
    // 地图ui图片
    private Bitmap img_MapUI = null;
    private HashMap<String, XMLFrame> xmlFrameUI;
    // 地图上的农场图片、XML数据
    private Bitmap img_Home = null;
    private HashMap<String, XMLFrame> xmlFrameHome;
    private XMLFrame xmlHomeWest, xmlHomeWest_TU, xmlHomeEast, xmlHomeEast_TU;
    private XMLAction xmlHomeWest_DH, xmlHomeEast_DH1, xmlHomeEast_DH2;
    // 农场受击、角色受击动画、闪电攻击受击动画、加攻、加防动画
    private XMLAction homeHitAction, roleHitAction, lightningHitAction, atkBuffAction, defBuffAction;
    // 存放地图上的双方角色
    private Vector<BaseRole> vecWest, vecEast;
    private BaseRole leader, homeWest, homeEast;// 领导、西方农场、东方农场
    private XMLFrame[] homeHP;// 农场血条
    private int missionParam, missionMax;// 任务参数的当前值和最大值
    private boolean isStar_perfect;// 力量不足时出兵会置为false
    private BaseMap mapLevel;
    private Rect uiBgShow2;
    private int eastLV;
    private float forceNum;
    private final int[] FORCE_USE;
    private XMLAction[] number;
    // 暂停界面
    private BaseButton pauseButton, pauseVoice, pauseBack, pauseReset, pauseQuit;
    private Rect pauseBgClip;

    // 初始化农场
    private void initHome() {
	if (img_Home == null) {
	    img_Home = ImageUtils.loadBitmap(R.drawable.home);
	}
	// 西方农场资源
	xmlHomeWest = xmlFrameHome.get("west_home");
	xmlHomeWest_TU = xmlFrameHome.get("west_home_tu");
	xmlHomeWest_DH = new XMLAction();
	for (int i = 0; i < 5; i++) {
	    xmlHomeWest_DH.addXMLFrame(xmlFrameHome.get("west_home_0_" + i));
	}

	// 东方农场资源
	xmlHomeEast = xmlFrameHome.get("east_home");
	xmlHomeEast_TU = xmlFrameHome.get("east_home_tu");
	xmlHomeEast_DH1 = new XMLAction();
	for (int i = 0; i < 16; i++) {
	    xmlHomeEast_DH1.addXMLFrame(xmlFrameHome.get("east_home_0_" + i));
	}
	xmlHomeEast_DH2 = new XMLAction();
	for (int i = 0; i < 15; i++) {
	    xmlHomeEast_DH2.addXMLFrame(xmlFrameHome.get("east_home_1_" + i));
	}

	// 各种动画
	homeHitAction = new XMLAction();
	roleHitAction = new XMLAction();
	lightningHitAction = new XMLAction();
	atkBuffAction = new XMLAction();
	defBuffAction = new XMLAction();
	for (int i = 0; i < 5; i++) {
	    homeHitAction.addXMLFrame(xmlFrameHome.get("home_hit_" + i));
	    roleHitAction.addXMLFrame(xmlFrameHome.get("Role_Hit_" + i));
	    lightningHitAction.addXMLFrame(xmlFrameHome.get("Lightning_Hit_" + i));
	    atkBuffAction.addXMLFrame(xmlFrameHome.get("atk_up_" + i));
	    defBuffAction.addXMLFrame(xmlFrameHome.get("def_up_" + i));
	}
    }

    // 销毁农场
    private void removeHome() {
	// img_Home must be set back to null after recycling, because initHome reloads the bitmap only
	// when the field is null.
	img_Home.recycle();
	img_Home = null;
	homeHitAction = null;
	roleHitAction = null;
	lightningHitAction = null;
	homeWest = null;
	homeEast = null;
    }

    // 初始化西方农场
    private void initWestHome() {
	// An existing BaseRole is reused, so a reset refills hp without allocating a new one.
	if (homeWest == null) {
	    homeWest = new BaseRole();
	}
	// hp and def both use forceLevel[2] as the index, but they come from rows 2 and 1 of
	// Force_Data.
	homeWest.hpMax = RoleData.Force_Data[2][MainControl.forceLevel[2]];
	homeWest.hp = homeWest.hpMax;
	homeWest.hp_dx = -90;
	homeWest.hp_dy = -150;
	homeWest.hit_y = -90;
	homeWest.def = RoleData.Force_Data[1][MainControl.forceLevel[2]];
	homeWest.campType = 10;
	homeWest.frameIndex = 0;
	homeWest.realX = 150;
	homeWest.showY = uiBgShow2.top + 15;
	homeWest.landY = uiBgShow2.top + 15;
    }

    // 初始化东方农场
    private void initEastHome() {
	if (homeEast == null) {
	    homeEast = new BaseRole();
	}
	// The east home's hp grows with eastLV, so level 5 gives 4500.
	homeEast.hpMax = eastLV * 300 + 3000;
	homeEast.hp = homeEast.hpMax;
	homeEast.hp_dx = 160;
	homeEast.hp_dy = -163;
	homeEast.hit_y = -100;
	homeEast.campType = 11;
	homeEast.frameIndex = 0;
	homeEast.realX = mapLevel.mapWidth - 260;
	homeEast.showY = uiBgShow2.top + 20;
	homeEast.landY = uiBgShow2.top + 20;
	// With winType 4, the mission counter tracks the east home's hp.
	if (mapLevel.winType == 4) {
	    missionParam = homeEast.hp;
	    missionMax = homeEast.hpMax;
	}
    }

    // 绘制西方农场
    private void drawWestHome(Canvas canvas, Paint paint) {
	if (homeWest != null) {
	    homeWest.showX = (int) (floorX + homeWest.realX);
	    int dx = xmlHomeWest.getDX(6);
	    int dy = xmlHomeWest.getDY(6);
	    xmlHomeWest.draw(canvas, paint, img_Home, homeWest.showX, homeWest.showY, dx, dy);
	    // The frame index loops with runIndex over the action's length. The TU layer is drawn
	    // after the animation at landY, and the HP bar is drawn on top of everything.
	    xmlHomeWest_DH.draw(canvas, paint, img_Home, homeWest.showX, homeWest.showY, dx, dy,
		    MainControl.runIndex % xmlHomeWest_DH.vecLen);
	    xmlHomeWest_TU.draw(canvas, paint, img_Home, homeWest.showX, homeWest.landY, dx, dy);
	    drawRoleHP(canvas, paint, homeWest, homeHP);
	}
    }

    // 绘制东方农场
    private void drawEastHome(Canvas canvas, Paint paint) {
	if (homeEast != null) {
	    homeEast.showX = (int) (floorX + homeEast.realX);
	    int dx = xmlHomeEast.getDX(3);
	    int dy = xmlHomeEast.getDY(3);
	    xmlHomeEast.draw(canvas, paint, img_Home, homeEast.showX, homeEast.showY, dx, dy);
	    xmlHomeEast_DH1.draw(canvas, paint, img_Home, homeEast.showX, homeEast.showY, dx, dy,
		    MainControl.runIndex % xmlHomeEast_DH1.vecLen);
	    xmlHomeEast_DH2.draw(canvas, paint, img_Home, homeEast.showX, homeEast.showY, dx, dy,
		    MainControl.runIndex % xmlHomeEast_DH2.vecLen);
	    xmlHomeEast_TU.draw(canvas, paint, img_Home, homeEast.showX, homeEast.landY, dx, dy);
	    drawRoleHP(canvas, paint, homeEast, homeHP);
	}
    }

    // 出生点在对方单位之后
    private int getBirthX(int bx) {
	int res = bx;
	for (int i = 0; i < vecEast.size(); i++) {
	    BaseRole foe = vecEast.elementAt(i);
	    if (res > foe.showX) {
		res = foe.showX;
	    }
	}
	return res;
    }

    // 按手势出兵
    private void keyRole(KeyEventObject keyEvent) {
	// Units can only be spawned while isFinish_DH is -1; any other value drops the gesture without
	// consuming it.
	if (isFinish_DH != -1) {
	    return;
	}
	int bfb;
	if (keyEvent.gesture_type.equals("X")) {
	    // With enough force the unit keeps the gesture's own percentage and exactly the cost is
	    // deducted.
	    if (forceNum >= FORCE_USE[0]) {
		bfb = keyEvent.gesture_bfb;
		forceNum -= FORCE_USE[0];
		addGodForce(0);
	    } else {
		isStar_perfect = false;
		// When force is short, the unit spawns anyway at a reduced percentage and all remaining
		// force is spent. The cast applies to forceNum before the multiply, so 37.5 force against
		// a cost of 50 gives 37 * 100 / 50 = 74. Any force below 1 gives 0, which is raised to 1
		// so the unit never spawns at zero strength.
		bfb = (int) forceNum * 100 / FORCE_USE[0];
		if (bfb <= 0) {
		    bfb = 1;
		}
		forceNum = 0;
	    }
	    MainControl.sound.playSound(R.raw.game_birth);
	    // Adds half of point_RIGHT to point_LEFT, so 200 and 100 give 250. The result is then
	    // pulled back by getBirthX.
	    int center = keyEvent.point_LEFT + (keyEvent.point_RIGHT >> 1);
	    int BirthX = getBirthX(center);
	    vecWest.addElement(initWestRole(BirthX, keyEvent.point_cancelY, MainControl.selectWarrior[0], "Birth_", 0,
		    bfb));
	    keyEvent.reset();
	} else if (keyEvent.gesture_type.equals("S")) {
	    // S, Y, F and Z are gated by allowLevel against the tutorial levels, while X is always
	    // available. The gesture is reset even when the gate blocks it, so a locked gesture is
	    // consumed rather than retried.
	    if (MainControl.allowLevel >= TutorialData.game_tutorial_level[1]) {
		if (forceNum >= FORCE_USE[1]) {
		    bfb = keyEvent.gesture_bfb;
		    forceNum -= FORCE_USE[1];
		    addGodForce(1);
		} else {
		    isStar_perfect = false;
		    bfb = (int) forceNum * 100 / FORCE_USE[1];
		    if (bfb <= 0) {
			bfb = 1;
		    }
		    forceNum = 0;
		}
		MainControl.sound.playSound(R.raw.game_birth);
		int center = keyEvent.point_LEFT + (keyEvent.point_RIGHT >> 1);
		int BirthX = getBirthX(center);
		vecWest.addElement(initWestRole(BirthX, keyEvent.point_cancelY, MainControl.selectWarrior[1], "Birth_", 1,
			bfb));
	    }
	    keyEvent.reset();
	} else if (keyEvent.gesture_type.equals("Y")) {
	    if (MainControl.allowLevel >= TutorialData.game_tutorial_level[2]) {
		if (forceNum >= FORCE_USE[2]) {
		    bfb = keyEvent.gesture_bfb;
		    forceNum -= FORCE_USE[2];
		    addGodForce(2);
		} else {
		    isStar_perfect = false;
		    bfb = (int) forceNum * 100 / FORCE_USE[2];
		    if (bfb <= 0) {
			bfb = 1;
		    }
		    forceNum = 0;
		}
		MainControl.sound.playSound(R.raw.game_birth);
		int center = keyEvent.point_LEFT + (keyEvent.point_RIGHT >> 1);
		int BirthX = getBirthX(center);
		vecWest.addElement(initWestRole(BirthX, keyEvent.point_cancelY, MainControl.selectWarrior[2], "Birth_", 2,
			bfb));
	    }
	    keyEvent.reset();
	} else if (keyEvent.gesture_type.equals("F")) {
	    if (MainControl.allowLevel >= TutorialData.game_tutorial_level[3]) {
		if (forceNum >= FORCE_USE[3]) {
		    bfb = keyEvent.gesture_bfb;
		    forceNum -= FORCE_USE[3];
		    addGodForce(3);
		} else {
		    isStar_perfect = false;
		    bfb = (int) forceNum * 100 / FORCE_USE[3];
		    if (bfb <= 0) {
			bfb = 1;
		    }
		    forceNum = 0;
		}
		MainControl.sound.playSound(R.raw.game_birth);
		int center = keyEvent.point_LEFT + (keyEvent.point_RIGHT >> 1);
		int BirthX = getBirthX(center);
		vecWest.addElement(initWestRole(BirthX, keyEvent.point_cancelY, MainControl.selectWarrior[3], "Birth_", 3,
			bfb));
	    }
	    keyEvent.reset();
	} else if (keyEvent.gesture_type.equals("Z")) {
	    if (MainControl.allowLevel >= TutorialData.game_tutorial_level[4]) {
		if (forceNum >= FORCE_USE[4]) {
		    bfb = keyEvent.gesture_bfb;
		    forceNum -= FORCE_USE[4];
		    addGodForce(4);
		} else {
		    isStar_perfect = false;
		    bfb = (int) forceNum * 100 / FORCE_USE[4];
		    if (bfb <= 0) {
			bfb = 1;
		    }
		    forceNum = 0;
		}
		MainControl.sound.playSound(R.raw.game_birth);
		int center = keyEvent.point_LEFT + (keyEvent.point_RIGHT >> 1);
		int BirthX = getBirthX(center);
		vecWest.addElement(initWestRole(BirthX, keyEvent.point_cancelY, MainControl.selectWarrior[4], "Birth_", 4,
			bfb));
	    }
	    keyEvent.reset();
	} else if (keyEvent.gesture_type.equals("ZD")) {// 发现不规则手势
	    keyEvent.gesture_type = "";
	    OtherUtils.Vibrate(MainControl.mActivity, 500L);
	    keyEvent.reset();
	}
    }

    // 初始化暂停
    private void initPause() {
	pauseButton = new BaseButton(ScreenW - 68, -2);
	XMLFrame frame = xmlFrameUI.get("game_btn_stop");
	pauseButton.initButtonUp(frame);
	XMLFrame frame1 = xmlFrameUI.get("game_btn_stop_2");
	pauseButton.initButtonDown(frame1);

	frame = xmlFrameUI.get("game_background_01");
	pauseBgClip = new Rect(frame.x, frame.y, frame.x + frame.w, frame.y + frame.h);
	pauseBgShow = new Rect(0, 0, ScreenW, frame.h);

	pauseVoice = new BaseButton();
	// iskey starts from MainControl.isVoice so the button matches the current sound setting.
	pauseVoice.iskey = MainControl.isVoice;
	frame = xmlFrameUI.get("sound_off");
	pauseVoice.initButtonUp(frame);
	frame = xmlFrameUI.get("sound_on");
	pauseVoice.initButtonDown(frame);

	pauseBack = new BaseButton();
	frame = xmlFrameUI.get("game_btn_resume");
	pauseBack.initButtonUp(frame);
	frame = xmlFrameUI.get("game_btn_resume_2");
	pauseBack.initButtonDown(frame);

	pauseReset = new BaseButton();
	frame = xmlFrameUI.get("game_btn_restart");
	pauseReset.initButtonUp(frame);
	frame = xmlFrameUI.get("game_btn_restart_2");
	pauseReset.initButtonDown(frame);

	pauseQuit = new BaseButton();
	frame = xmlFrameUI.get("game_btn_mainmenu");
	pauseQuit.initButtonUp(frame);
	frame = xmlFrameUI.get("game_btn_mainmenu_2");
	pauseQuit.initButtonDown(frame);
    }

    // 绘制暂停
    private void drawPause(Canvas canvas, Paint paint, int x, int y) {
	// Dims the game underneath with translucent black before drawing the panel.
	canvas.drawARGB(150, 0, 0, 0);
	// pauseBgShow is static and is moved to x, y on every draw.
	pauseBgShow.offsetTo(x, y);
	canvas.drawBitmap(img_MapUI, pauseBgClip, pauseBgShow, paint);
	pauseVoice.drawButton(canvas, paint, img_MapUI, x + 5, y + 31);
	pauseBack.drawButton(canvas, paint, img_MapUI, ScreenW_H - (pauseReset.button_up.show.width() >> 1) - 160, y
		+ 64);
	pauseReset.drawButton(canvas, paint, img_MapUI, ScreenW_H - (pauseReset.button_up.show.width() >> 1), y + 64);
	// The three buttons are spaced 160 px apart, centred on ScreenW_H.
	pauseQuit.drawButton(canvas, paint, img_MapUI, ScreenW_H - (pauseReset.button_up.show.width() >> 1) + 160, y
		+ 64);
    }

    // 暂停界面的触摸处理
    private void keyPause(KeyEventObject keyEvent) {
	if (keyEvent.point_isKeyDown) {
	    if (OtherUtils.overlapPoint(keyEvent.point_downX, keyEvent.point_downY, pauseBack.button_up.show)) {
		pauseBack.iskey = true;
	    } else if (OtherUtils.overlapPoint(keyEvent.point_downX, keyEvent.point_downY, pauseReset.button_up.show)) {
		pauseReset.iskey = true;
	    } else if (OtherUtils.overlapPoint(keyEvent.point_downX, keyEvent.point_downY, pauseQuit.button_up.show)) {
		pauseQuit.iskey = true;
	    }
	} else if (keyEvent.point_isKeyMove) {
	    if (OtherUtils.overlapPoint(keyEvent.point_moveX, keyEvent.point_moveY, pauseBack.button_up.show)) {
		pauseBack.iskey = true;
	    } else if (OtherUtils.overlapPoint(keyEvent.point_moveX, keyEvent.point_moveY, pauseReset.button_up.show)) {
		pauseReset.iskey = true;
	    } else if (OtherUtils.overlapPoint(keyEvent.point_moveX, keyEvent.point_moveY, pauseQuit.button_up.show)) {
		pauseQuit.iskey = true;
	    } else {
		pauseBack.iskey = false;
		pauseReset.iskey = false;
		pauseQuit.iskey = false;
	    }
	} else if (keyEvent.point_isKeyUp) {
	    // The voice button acts on release alone. The other buttons fire only when the release is
	    // over the same button that is still highlighted from a down or move event.
	    if (OtherUtils.overlapPoint(keyEvent.point_upX, keyEvent.point_upY, pauseVoice.button_up.show)) {
		MainControl.isVoice = !MainControl.isVoice;
		pauseVoice.iskey = MainControl.isVoice;
		if (MainControl.isVoice) {
		    MainControl.music.playMusic(MusicManager.MUSIC_MAP[MainControl.selectMap], true);
		} else {
		    MainControl.music.stopMusic();
		}
	    } else if (pauseBack.iskey) {
		pauseBack.iskey = false;
		if (OtherUtils.overlapPoint(keyEvent.point_upX, keyEvent.point_upY, pauseBack.button_up.show)) {
		    MainControl.sound.playSound(R.raw.ui_meun_click);
		    // Setting isPause to -1 resumes play.
		    isPause = -1;
		}
	    } else if (pauseReset.iskey) {
		pauseReset.iskey = false;
		if (OtherUtils.overlapPoint(keyEvent.point_upX, keyEvent.point_upY, pauseReset.button_up.show)) {
		    MainControl.sound.playSound(R.raw.ui_meun_click);
		    reset();
		}
	    } else if (pauseQuit.iskey) {
		pauseQuit.iskey = false;
		if (OtherUtils.overlapPoint(keyEvent.point_upX, keyEvent.point_upY, pauseQuit.button_up.show)) {
		    MainControl.sound.playSound(R.raw.ui_meun_click);
		    MainControl.MainInit(101, true);
		}
	    }
	    keyEvent.reset();
	}
    }

    // 设置百分比
    private void setRoleBFB(BaseRole role, int bfb) {
	// The new maximum comes from the current hp, and integer division truncates. With hp 200, atk
	// 30 and bfb 45, hp becomes 90 and atk becomes 13.
	role.hpMax = role.hp * bfb / 100;
	role.hp = role.hpMax;
	role.atk = role.atk * bfb / 100;
	role.def = role.def * bfb / 100;
    }

    private void setAllX() {
	// The far layer scrolls at one tenth of the map speed. mapX 250.7 gives farX -25, while nearX
	// and floorX give -250.
	farX = -((int) mapX / 10);
	nearX = -(int) mapX;
	floorX = -(int) mapX;
    }

    private void setAllX(BaseRole role) {
	farX = -((int) mapX / 10);
	nearX = -(int) mapX;
	floorX = -(int) mapX;
	if (role != null) {
	    role.showX = (int) (floorX + role.realX);
	    // 记录最靠前的存活己方角色
	    if (role.campType == 0 && !role.actionType.equals("Die_")) {
		if (leader == null) {
		    leader = role;
		} else if (leader.realX < role.realX) {
		    leader = role;
		}
	    }
	}
    }

    private void setAllX(BaseMagic magic) {
	farX = -((int) mapX / 10);
	nearX = -(int) mapX;
	floorX = -(int) mapX;
	if (magic != null) {
	    magic.showX = (int) (floorX + magic.realX);
	}
    }

    private int farX, nearX, floorX;
    private float mapX;
    private boolean isMoveMap;

    /**
     * Scrolls left and stops at 0, or when first is set, at first.realX - (ScreenW_H - 30). With
     * realX 700 and ScreenW_H 400 that stop is 330. isMoveMap is cleared only when a stop is hit.
     */
    private void mapMoveMubiao(float speed, BaseRole first) {
	mapX -= speed;
	if (first == null) {
	    if (mapX < 0) {
		mapX = 0;
		isMoveMap = false;
	    }
	} else {
	    if (mapX < 0) {
		mapX = 0;
		isMoveMap = false;
	    } else if (mapX < first.realX - (ScreenW_H - 30)) {
		mapX = first.realX - (ScreenW_H - 30);
		isMoveMap = false;
	    }
	}
	setAllX();
    }

    private void mapMoveLeft(float speed) {
	mapX -= speed;
	if (mapX < 0) {
	    mapX = 0;
	}
	setAllX();
    }

    private void mapMoveRight(float speed) {
	mapX += speed;
	// Keeps the view's right edge inside the map, so a map width of 2000 with ScreenW 800 gives a
	// maximum mapX of 1200.
	if (mapX > mapLevel.mapWidth - ScreenW) {
	    mapX = mapLevel.mapWidth - ScreenW;
	}
	setAllX();
    }

    // 初始化数字
    private void initNum() {
	number = new XMLAction[9];
	number[0] = new XMLAction();// VS时间数字
	// Frames 0 to 9 of each set hold the digits in index order, so a digit value can be used
	// directly as the frame index. Slots 10 and up hold extra glyphs.
	for (int i = 0; i < 11; i++) {
	    if (i == 10) {
		number[0].addXMLFrame(xmlFrameUI.get("0_0"));
	    } else {
		number[0].addXMLFrame(xmlFrameUI.get("" + i));
	    }
	}
	number[1] = new XMLAction();// 时间数字
	for (int i = 0; i < 11; i++) {
	    if (i == 10) {
		number[1].addXMLFrame(xmlFrameUI.get("big0_0"));
	    } else {
		number[1].addXMLFrame(xmlFrameUI.get("big" + i));
	    }
	}
	number[2] = new XMLAction();// 加号数字
	for (int i = 0; i < 11; i++) {
	    if (i == 10) {
		number[2].addXMLFrame(xmlFrameUI.get("add"));
	    } else {
		number[2].addXMLFrame(xmlFrameUI.get("add" + i));
	    }
	}
	number[3] = new XMLAction();// 红数字
	for (int i = 0; i < 10; i++) {
	    number[3].addXMLFrame(xmlFrameUI.get("red" + i));
	}
	number[4] = new XMLAction();// 蓝数字
	for (int i = 0; i < 10; i++) {
	    number[4].addXMLFrame(xmlFrameUI.get("blue" + i));
	}
	number[5] = new XMLAction();// 数量
	// This set has 12 frames, and slots 10 and 11 hold symbol glyphs rather than digits.
	for (int i = 0; i < 12; i++) {
	    if (i == 10) {
		number[5].addXMLFrame(xmlFrameUI.get("yongbing_x"));
	    } else if (i == 11) {
		number[5].addXMLFrame(xmlFrameUI.get("yongbing_gang"));
	    } else {
		number[5].addXMLFrame(xmlFrameUI.get("yongbing_" + i));
	    }
	}
	number[6] = new XMLAction();// 金钱
	for (int i = 0; i < 11; i++) {
	    if (i == 10) {
		number[6].addXMLFrame(xmlFrameUI.get("money"));
	    } else {
		number[6].addXMLFrame(xmlFrameUI.get("gold" + i));
	    }
	}
	number[7] = new XMLAction();// 积分
	for (int i = 0; i < 11; i++) {
	    number[7].addXMLFrame(xmlFrameUI.get("point" + i));
	}
	number[8] = new XMLAction();// 结算数字
	for (int i = 0; i < 10; i++) {
	    number[8].addXMLFrame(xmlFrameUI.get("over_win_" + i));
	}
    }
}
