package com.ixlenor.view;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import com.ixlenor.data.TutorialData;
import com.ixlenor.object.BaseButton;
import com.ixlenor.object.BaseMap;
import com.ixlenor.xml.XMLAction;
import com.ixlenor.xml.XMLFrame;

import java.util.HashMap;
import java.util.Timer;
import java.util.TimerTask;

public class GameRunView extends BaseView {

	private Timer timer;
	private TimerTask task;

	private Bitmap img_Map = null;
	private Bitmap img_MapUI = null;

	private BaseButton btItemGyb;
	private BaseButton pauseButton;
	private BaseButton godButton;

	private Rect uiSkipClip, uiSkipShow;

	private XMLFrame[] uiForce;
	private XMLFrame[][] uiForceFlag;

	private Bitmap unlock_Img;
	private XMLFrame unlock_Bg, unlock_Str;

	private BaseMap mapLevel;
	private float mapX;

	private Rect bgClip, bgShow, farClip, farShow,
			uiBgClip1, uiBgShow1, uiBgClip2, uiBgShow2;

	private int farX;
	private int nearX, nearWidth;
	private int floorX, floorWidth;

	private int towerFrontY;
	private int towerBackY;

	/* ----------------------------------------------------------------- */

	private Rect missionSmallClip, missionSmallShow, missionSmallBgClip,
			missionSmallBgShow;
	private Rect[] missionSmallDescClip, missionSmallDescShow;
	private Rect missionBigClip, missionBigShow;
	private Rect[] missionBigDescClip, missionBigDescShow;
	private int missionBigDX, missionBigDY;

	private int missionParam;

	private XMLAction destination, destinationArrow, destinationWin;

	private XMLFrame[] roleHP, homeHP, bossHP, missionHP;

	private XMLFrame winBg, lostBg;
	private BaseButton[] starType;

	private BaseButton star_perfect, star_time, star_classical,
			star_minimal, star_unversehrt;
	private XMLFrame str_perfect, str_time, str_classical,
			str_minimal, str_unversehrt;
	private XMLAction win_effect;

	BaseButton bt_menu, bt_restart, bt_next;

	private XMLFrame game_ready, game_go;
	private XMLFrame[] miniIcon;
	private XMLFrame[] godBar;
	private XMLFrame finger;

	private HashMap<String, XMLFrame> xmlFrameUI;

	/* 加载UI */
	private void initMapUI() {
		XMLFrame xmlObj;

		xmlObj = xmlFrameUI.get("game_skip");
		uiSkipClip = new Rect(xmlObj.x, xmlObj.y, xmlObj.x + xmlObj.w, xmlObj.y
				+ xmlObj.h);
		// Centred horizontally on ScreenW_H at y 200. A 120 px wide frame gets left = ScreenW_H -
		// 60.
		uiSkipShow = new Rect(ScreenW_H - (uiSkipClip.width() >> 1), 200,
				ScreenW_H - (uiSkipClip.width() >> 1) + uiSkipClip.width(),
				200 + uiSkipClip.height());

		xmlObj = xmlFrameUI.get("game_background_02");
		uiBgClip1 = new Rect(xmlObj.x, xmlObj.y, xmlObj.x + xmlObj.w, xmlObj.y
				+ xmlObj.h);
		uiBgShow1 = new Rect(0, 0, ScreenW, uiBgClip1.height());

		xmlObj = xmlFrameUI.get("game_background_03");
		uiBgClip2 = new Rect(xmlObj.x, xmlObj.y, xmlObj.x + xmlObj.w, xmlObj.y
				+ xmlObj.h);
		// The lower band ends 50 px above the bottom of the screen.
		uiBgShow2 = new Rect(0, ScreenH - 50 - uiBgClip2.height(), ScreenW,
				ScreenH - 50);

		// Front towers stand 30 px lower than back towers, both measured from the lower band's
		// top.
		towerFrontY = uiBgShow2.top + 30;
		towerBackY = uiBgShow2.top;

		uiForce = new XMLFrame[4];
		for (int i = 0; i < uiForce.length; i++) {
			uiForce[i] = xmlFrameUI.get("game_tiaozi_background_0" + (i + 1));
		}

		// Thresholds are tested from highest to lowest, so the first match wins. The row count (1
		// to 5) grows with allowLevel, and each row pairs an _01 frame with an _02 frame. Below
		// game_tutorial_level[0] no branch runs and uiForceFlag keeps its previous value.
		if (MainControl.allowLevel >= TutorialData.game_tutorial_level[4]) {
			uiForceFlag = new XMLFrame[5][2];
			uiForceFlag[0][0] = xmlFrameUI.get("game_tiaozi_xian_01");
			uiForceFlag[0][1] = xmlFrameUI.get("game_tiaozi_xian_02");
			uiForceFlag[1][0] = xmlFrameUI.get("game_tiaozi_sanjiao_01");
			uiForceFlag[1][1] = xmlFrameUI.get("game_tiaozi_sanjiao_02");
			uiForceFlag[2][0] = xmlFrameUI.get("game_tiaozi_yuan_01");
			uiForceFlag[2][1] = xmlFrameUI.get("game_tiaozi_yuan_02");
			uiForceFlag[3][0] = xmlFrameUI.get("game_tiaozi_fang_01");
			uiForceFlag[3][1] = xmlFrameUI.get("game_tiaozi_fang_02");
			uiForceFlag[4][0] = xmlFrameUI.get("game_tiaozi_z_01");
			uiForceFlag[4][1] = xmlFrameUI.get("game_tiaozi_z_02");
		} else if (MainControl.allowLevel >= TutorialData.game_tutorial_level[3]) {
			uiForceFlag = new XMLFrame[4][2];
			uiForceFlag[0][0] = xmlFrameUI.get("game_tiaozi_xian_01");
			uiForceFlag[0][1] = xmlFrameUI.get("game_tiaozi_xian_02");
			uiForceFlag[1][0] = xmlFrameUI.get("game_tiaozi_sanjiao_01");
			uiForceFlag[1][1] = xmlFrameUI.get("game_tiaozi_sanjiao_02");
			uiForceFlag[2][0] = xmlFrameUI.get("game_tiaozi_yuan_01");
			uiForceFlag[2][1] = xmlFrameUI.get("game_tiaozi_yuan_02");
			uiForceFlag[3][0] = xmlFrameUI.get("game_tiaozi_fang_01");
			uiForceFlag[3][1] = xmlFrameUI.get("game_tiaozi_fang_02");
		} else if (MainControl.allowLevel >= TutorialData.game_tutorial_level[2]) {
			uiForceFlag = new XMLFrame[3][2];
			uiForceFlag[0][0] = xmlFrameUI.get("game_tiaozi_xian_01");
			uiForceFlag[0][1] = xmlFrameUI.get("game_tiaozi_xian_02");
			uiForceFlag[1][0] = xmlFrameUI.get("game_tiaozi_sanjiao_01");
			uiForceFlag[1][1] = xmlFrameUI.get("game_tiaozi_sanjiao_02");
			uiForceFlag[2][0] = xmlFrameUI.get("game_tiaozi_yuan_01");
			uiForceFlag[2][1] = xmlFrameUI.get("game_tiaozi_yuan_02");
		} else if (MainControl.allowLevel >= TutorialData.game_tutorial_level[1]) {
			uiForceFlag = new XMLFrame[2][2];
			uiForceFlag[0][0] = xmlFrameUI.get("game_tiaozi_xian_01");
			uiForceFlag[0][1] = xmlFrameUI.get("game_tiaozi_xian_02");
			uiForceFlag[1][0] = xmlFrameUI.get("game_tiaozi_sanjiao_01");
			uiForceFlag[1][1] = xmlFrameUI.get("game_tiaozi_sanjiao_02");
		} else if (MainControl.allowLevel >= TutorialData.game_tutorial_level[0]) {
			uiForceFlag = new XMLFrame[1][2];
			uiForceFlag[0][0] = xmlFrameUI.get("game_tiaozi_xian_01");
			uiForceFlag[0][1] = xmlFrameUI.get("game_tiaozi_xian_02");
		}

		btItemGyb = new BaseButton();
		xmlObj = xmlFrameUI.get("game_btn_guyongbing");
		btItemGyb.initButtonUp(xmlObj);
		xmlObj = xmlFrameUI.get("game_btn_guyongbing_2");
		btItemGyb.initButtonDown(xmlObj);

		xmlObj = xmlFrameUI.get("game_renwu_1");
		missionSmallClip = new Rect(xmlObj.x, xmlObj.y, xmlObj.x + xmlObj.w,
				xmlObj.y + xmlObj.h);
		// Reads pauseButton's screen rectangle, so pauseButton must be built before this runs. The
		// small mission panel sits flush against the left of that button, 8 px from the top.
		missionSmallShow = new Rect(pauseButton.button_up.show.left - xmlObj.w,
				8, pauseButton.button_up.show.left, xmlObj.h + 8);

		xmlObj = xmlFrameUI.get("game_renwu");
		missionSmallBgClip = new Rect(xmlObj.x, xmlObj.y, xmlObj.x + xmlObj.w,
				xmlObj.y + xmlObj.h);
		// The background extends 3 px beyond the small panel on every side.
		missionSmallBgShow = new Rect(missionSmallShow.left - 3,
				missionSmallShow.top - 3, missionSmallShow.right + 3,
				missionSmallShow.bottom + 3);

		missionSmallDescClip = new Rect[5];
		missionSmallDescShow = new Rect[5];
		xmlObj = xmlFrameUI.get("game_renwu_kill_01");
		missionSmallDescClip[0] = new Rect(xmlObj.x, xmlObj.y, xmlObj.x
				+ xmlObj.w, xmlObj.y + xmlObj.h);
		// Each description is placed at its frame's reg offset, shifted by -4/-7 from the small
		// panel. Indices 0 to 4 follow the same order as missionBigDesc*, so one index selects the
		// matching small and big text.
		missionSmallDescShow[0] = new Rect(missionSmallShow.left + xmlObj.regx
				- 4, missionSmallShow.top + xmlObj.regy - 7, missionSmallShow.left
				+ xmlObj.regx - 4 + xmlObj.w, missionSmallShow.top + xmlObj.regy
				- 7 + xmlObj.h);

		xmlObj = xmlFrameUI.get("game_renwu_time_01");
		missionSmallDescClip[1] = new Rect(xmlObj.x, xmlObj.y, xmlObj.x
				+ xmlObj.w, xmlObj.y + xmlObj.h);
		missionSmallDescShow[1] = new Rect(missionSmallShow.left + xmlObj.regx
				- 4, missionSmallShow.top + xmlObj.regy - 7, missionSmallShow.left
				+ xmlObj.regx - 4 + xmlObj.w, missionSmallShow.top + xmlObj.regy
				- 7 + xmlObj.h);

		xmlObj = xmlFrameUI.get("game_renwu_boss_01");
		missionSmallDescClip[2] = new Rect(xmlObj.x, xmlObj.y, xmlObj.x
				+ xmlObj.w, xmlObj.y + xmlObj.h);
		missionSmallDescShow[2] = new Rect(missionSmallShow.left + xmlObj.regx
				- 4, missionSmallShow.top + xmlObj.regy - 7, missionSmallShow.left
				+ xmlObj.regx - 4 + xmlObj.w, missionSmallShow.top + xmlObj.regy
				- 7 + xmlObj.h);

		xmlObj = xmlFrameUI.get("game_renwu_daoda_01");
		missionSmallDescClip[3] = new Rect(xmlObj.x, xmlObj.y, xmlObj.x
				+ xmlObj.w, xmlObj.y + xmlObj.h);
		missionSmallDescShow[3] = new Rect(missionSmallShow.left + xmlObj.regx
				- 4, missionSmallShow.top + xmlObj.regy - 7, missionSmallShow.left
				+ xmlObj.regx - 4 + xmlObj.w, missionSmallShow.top + xmlObj.regy
				- 7 + xmlObj.h);

		xmlObj = xmlFrameUI.get("game_renwu_gongxian_02");
		missionSmallDescClip[4] = new Rect(xmlObj.x, xmlObj.y, xmlObj.x
				+ xmlObj.w, xmlObj.y + xmlObj.h);
		missionSmallDescShow[4] = new Rect(missionSmallShow.left + xmlObj.regx
				- 4, missionSmallShow.top + xmlObj.regy - 7, missionSmallShow.left
				+ xmlObj.regx - 4 + xmlObj.w, missionSmallShow.top + xmlObj.regy
				- 7 + xmlObj.h);

		xmlObj = xmlFrameUI.get("game_renwu_da");
		missionBigClip = new Rect(xmlObj.x, xmlObj.y, xmlObj.x + xmlObj.w,
				xmlObj.y + xmlObj.h);
		// Centred on (ScreenW_H, ScreenH_H) using half the frame's width and height.
		missionBigShow = new Rect(ScreenW_H - (xmlObj.w >> 1), ScreenH_H
				- (xmlObj.h >> 1), ScreenW_H - (xmlObj.w >> 1) + xmlObj.w,
				ScreenH_H - (xmlObj.h >> 1) + xmlObj.h);

		missionBigDescClip = new Rect[5];
		missionBigDescShow = new Rect[5];
		xmlObj = xmlFrameUI.get("game_renwu_da_kill_01");
		missionBigDescClip[0] = new Rect(xmlObj.x, xmlObj.y, xmlObj.x
				+ xmlObj.w, xmlObj.y + xmlObj.h);
		// Same placement as the small descriptions, but shifted by -22/-7 from the big panel.
		missionBigDescShow[0] = new Rect(missionBigShow.left + xmlObj.regx
				- 22, missionBigShow.top + xmlObj.regy - 7, missionBigShow.left
				+ xmlObj.regx - 22 + xmlObj.w, missionBigShow.top + xmlObj.regy
				- 7 + xmlObj.h);

		xmlObj = xmlFrameUI.get("game_renwu_da_time_01");
		missionBigDescClip[1] = new Rect(xmlObj.x, xmlObj.y, xmlObj.x
				+ xmlObj.w, xmlObj.y + xmlObj.h);
		missionBigDescShow[1] = new Rect(missionBigShow.left + xmlObj.regx
				- 22, missionBigShow.top + xmlObj.regy - 7, missionBigShow.left
				+ xmlObj.regx - 22 + xmlObj.w, missionBigShow.top + xmlObj.regy
				- 7 + xmlObj.h);

		xmlObj = xmlFrameUI.get("game_renwu_da_boss_01");
		missionBigDescClip[2] = new Rect(xmlObj.x, xmlObj.y, xmlObj.x
				+ xmlObj.w, xmlObj.y + xmlObj.h);
		missionBigDescShow[2] = new Rect(missionBigShow.left + xmlObj.regx
				- 22, missionBigShow.top + xmlObj.regy - 7, missionBigShow.left
				+ xmlObj.regx - 22 + xmlObj.w, missionBigShow.top + xmlObj.regy
				- 7 + xmlObj.h);

		xmlObj = xmlFrameUI.get("game_renwu_da_daoda_01");
		missionBigDescClip[3] = new Rect(xmlObj.x, xmlObj.y, xmlObj.x
				+ xmlObj.w, xmlObj.y + xmlObj.h);
		missionBigDescShow[3] = new Rect(missionBigShow.left + xmlObj.regx
				- 22, missionBigShow.top + xmlObj.regy - 7, missionBigShow.left
				+ xmlObj.regx - 22 + xmlObj.w, missionBigShow.top + xmlObj.regy
				- 7 + xmlObj.h);

		xmlObj = xmlFrameUI.get("game_renwu_da_gongxian_02");
		missionBigDescClip[4] = new Rect(xmlObj.x, xmlObj.y, xmlObj.x
				+ xmlObj.w, xmlObj.y + xmlObj.h);
		missionBigDescShow[4] = new Rect(missionBigShow.left + xmlObj.regx
				- 22, missionBigShow.top + xmlObj.regy - 7, missionBigShow.left
				+ xmlObj.regx - 22 + xmlObj.w, missionBigShow.top + xmlObj.regy
				- 7 + xmlObj.h);

		// Per-step distance between the big panel's centre and the small panel background's
		// centre, taken over 5 steps. Integer division truncates: a 403 px gap gives 80 per step,
		// so 5 steps cover 400 px. Math.abs drops the direction, so the caller must supply the
		// sign.
		missionBigDX = Math
				.abs((missionBigShow.centerX() - missionSmallBgShow.centerX())
						/ 5);
		missionBigDY = Math
				.abs((missionBigShow.centerY() - missionSmallBgShow.centerY())
						/ 5);

		// The loop counts (5, 6, 8) must match how many numbered frames exist under each name.
		destination = new XMLAction();
		for (int i = 0; i < 5; i++)
			destination.addXMLFrame(xmlFrameUI.get("destination_" + i));
		destinationWin = new XMLAction();
		for (int i = 0; i < 6; i++)
			destinationWin.addXMLFrame(xmlFrameUI.get("destinationwin_" + i));
		destinationArrow = new XMLAction();
		for (int i = 0; i < 8; i++)
			destinationArrow.addXMLFrame(xmlFrameUI.get("destination_arrow_"
					+ i));

		roleHP = new XMLFrame[2];
		roleHP[0] = xmlFrameUI.get("xiaoguai");
		roleHP[1] = xmlFrameUI.get("xiaoguai_2");

		homeHP = new XMLFrame[2];
		homeHP[0] = xmlFrameUI.get("chenbao");
		homeHP[1] = xmlFrameUI.get("chenbao_2");

		bossHP = new XMLFrame[2];
		bossHP[0] = xmlFrameUI.get("daguai_1");
		bossHP[1] = xmlFrameUI.get("daguai_2");

		missionHP = new XMLFrame[2];
		missionHP[0] = xmlFrameUI.get("game_renwu_xuetiao_01");
		missionHP[1] = xmlFrameUI.get("game_renwu_xuetiao_02");

		winBg = xmlFrameUI.get("over_win_background");
		lostBg = xmlFrameUI.get("over_losed_background");

		star_perfect = new BaseButton();
		// Types 11 to 15 tell the five win stars apart.
		star_perfect.type = 11;
		star_perfect.initButtonUp(xmlFrameUI.get("over_win_star_perfect_null"));
		star_perfect.initButtonDown(xmlFrameUI.get("over_win_star_perfect"));

		star_time = new BaseButton();
		star_time.type = 12;
		star_time.initButtonUp(xmlFrameUI.get("over_win_star_time_null"));
		star_time.initButtonDown(xmlFrameUI.get("over_win_star_time"));

		star_classical = new BaseButton();
		star_classical.type = 13;
		star_classical
				.initButtonUp(xmlFrameUI.get("over_win_star_jingdian_null"));
		star_classical.initButtonDown(xmlFrameUI.get("over_win_star_jingdian"));

		star_minimal = new BaseButton();
		star_minimal.type = 14;
		star_minimal.initButtonUp(xmlFrameUI.get("over_win_star_bing_null"));
		star_minimal.initButtonDown(xmlFrameUI.get("over_win_star_bing"));

		star_unversehrt = new BaseButton();
		star_unversehrt.type = 15;
		star_unversehrt
				.initButtonUp(xmlFrameUI.get("over_win_star_chengbao_null"));
		star_unversehrt.initButtonDown(xmlFrameUI.get("over_win_star_chengbao"));

		str_perfect = xmlFrameUI.get("over_win_wenzi_perfect");
		str_time = xmlFrameUI.get("over_win_wenzi_time");
		str_classical = xmlFrameUI.get("over_win_wenzi_classic");
		str_minimal = xmlFrameUI.get("over_win_wenzi_minimal");
		str_unversehrt = xmlFrameUI.get("over_win_wenzi_no");

		win_effect = new XMLAction();
		for (int i = 0; i < 6; i++)
			win_effect.addXMLFrame(xmlFrameUI.get("win_effect_" + i));

		// Runs after all five star buttons are assigned.
		starType = getWinStarType();

		bt_menu = new BaseButton();
		bt_menu.initButtonUp(xmlFrameUI.get("over_btn_menu"));
		bt_menu.initButtonDown(xmlFrameUI.get("over_btn_menu_2"));

		bt_restart = new BaseButton();
		bt_restart.initButtonUp(xmlFrameUI.get("over_btn_return"));
		bt_restart.initButtonDown(xmlFrameUI.get("over_btn_return_2"));

		bt_next = new BaseButton();
		bt_next.initButtonUp(xmlFrameUI.get("over_btn_next"));
		bt_next.initButtonDown(xmlFrameUI.get("over_btn_next_2"));

		game_ready = xmlFrameUI.get("game_ready");
		game_go = xmlFrameUI.get("game_go");

		// Loads frames miniicon_0 through miniicon_10.
		miniIcon = new XMLFrame[11];
		for (int i = 0; i < miniIcon.length; i++)
			miniIcon[i] = xmlFrameUI.get("miniicon_" + i);

		godButton = new BaseButton();
		godButton.initButtonUp(xmlFrameUI.get("game_btn_shen"));
		godButton.initButtonDown(xmlFrameUI.get("game_btn_shen_2"));

		godBar = new XMLFrame[2];
		godBar[0] = xmlFrameUI.get("game_btn_shen_00");
		godBar[1] = xmlFrameUI.get("game_btn_shen_01");

		finger = xmlFrameUI.get("jiaocheng_shou");

		unlock_Bg = xmlFrameUI.get("game_new_background_01");
		unlock_Str = xmlFrameUI.get("game_newsoldier_wenzi");
	}

	/* 退出 */
	private void removeMap() {
		// Expects img_Map, img_MapUI, timer and task to be non-null, so call this once per loaded
		// map. unlock_Img alone may be absent.
		img_Map.recycle();
		img_Map = null;
		img_MapUI.recycle();
		img_MapUI = null;
		if (unlock_Img != null) {
			unlock_Img.recycle();
			unlock_Img = null;
		}
		timer.cancel();
		timer = null;
		task.cancel();
		task = null;
		// drawMap uses destination and destinationArrow when winType is 3, so it must not run
		// after this.
		destination = null;
		destinationArrow = null;
		destinationWin = null;
	}

	// 每种地图的遮罩颜色 (A, R, G, B)
	private final int[][] fogARGB;

	/**
	 * Layers are drawn back to front: background, far, near, fog tint, floor, then the destination
	 * marker. Reordering changes what gets covered or tinted.
	 */
	private void drawMap(Canvas canvas, Paint paint) {

		// 背景图像
		canvas.save();
		canvas.drawBitmap(img_Map, bgClip, bgShow, paint);
		canvas.restore();

		// 远景图像
		farShow.offsetTo(farX, farShow.top);
		canvas.drawBitmap(img_Map, farClip, farShow, paint);

		// 中景及地面图像
		if (mapLevel.mapRes == 3) {
			// Map 3 has no near layer, so the fog tint covers only the background and far layers.
			// fogARGB needs a row for every mapRes value in use.
			canvas.drawARGB(fogARGB[mapLevel.mapRes][0],
					fogARGB[mapLevel.mapRes][1], fogARGB[mapLevel.mapRes][2],
					fogARGB[mapLevel.mapRes][3]);

			// Floor tiles start at floorX and repeat every floorWidth until x reaches the visible
			// map end (mapWidth - mapX). For example, floorX -30, floorWidth 200 and an end of 500
			// draw tiles at -30, 170 and 370. floorWidth must be positive or the loop never ends.
			for (int i = floorX; i < mapLevel.mapWidth - mapX; i += floorWidth) {
				drawFloor(canvas, paint, i, ScreenH - 40);
			}
		} else {
			// 近景、地面半透明黑透
			for (int i = nearX; i < mapLevel.mapWidth - mapX; i += nearWidth) {
				if (mapLevel.mapRes == 2) {
					// Map 2's near layer is drawn 30 px lower than the others (offset 20 instead
					// of 50).
					drawNear(canvas, paint, i, ScreenH - 40 - 20);
				} else {
					drawNear(canvas, paint, i, ScreenH - 40 - 50);
				}
			}
			// The tint is drawn after the near layer and before the floor, so the near layer is
			// shaded and the floor stays untinted.
			canvas.drawARGB(fogARGB[mapLevel.mapRes][0],
					fogARGB[mapLevel.mapRes][1], fogARGB[mapLevel.mapRes][2],
					fogARGB[mapLevel.mapRes][3]);

			for (int i = floorX; i < mapLevel.mapWidth - mapX; i += floorWidth) {
				drawFloor(canvas, paint, i, ScreenH - 40);
			}
		}

		// 地图上的目的地标记
		if (mapLevel.winType == 3) {

			// Converts the map-space destination to screen x by subtracting the scroll offset.
			int x = missionParam - (int) mapX;
			// Both offsets come from frame 9 of the first frame set. The arrow below reuses this
			// dy.
			int dx = destination.vecAction.elementAt(0).getDX(9);
			int dy = destination.vecAction.elementAt(0).getDY(9);
			// runIndex modulo vecLen cycles the animation, so vecLen must be non-zero.
			destination.draw(canvas, paint, img_MapUI, x, 280, dx, dy,
					MainControl.runIndex % destination.vecLen);

			dx = destinationArrow.vecAction.elementAt(0).getDX(9);
			// The arrow is drawn 20 px above the marker.
			destinationArrow.draw(canvas, paint, img_MapUI, x, 260, dx, dy,
					MainControl.runIndex % destinationArrow.vecLen);
		}
	}
}
