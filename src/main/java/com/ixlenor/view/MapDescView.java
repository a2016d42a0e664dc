/*
 * Shows the description screen for the selected level: a background, a title that slides down
 * carrying the level number, a panel that slides up with the win condition, the level text and an
 * animated row of the level's foes, plus back and next buttons. init must run first: it reads the
 * level's BaseMap, loads bitmaps, builds the layout rects and then creates one BaseRole per foe.
 * paint draws everything and advances the slide-in and frame animations on each call. key turns
 * touches into button state and screen changes through MainControl, and remove recycles every
 * bitmap.
 */
package com.ixlenor.view;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.view.KeyEvent;

import com.ixlenor.event.KeyEventObject;
import com.ixlenor.main.R;
import com.ixlenor.object.BaseMap;
import com.ixlenor.object.BaseRole;
import com.ixlenor.utils.ImageUtils;
import com.ixlenor.utils.OtherUtils;
import com.ixlenor.xml.XMLAction;
import com.ixlenor.xml.XMLUtils;

import java.util.Vector;

public class MapDescView extends BaseView {

	/**
	 * Index 0-6 hold the ImgID images in order and index 7 holds the background chosen by
	 * MainControl.selectMap, which is why initBitmap sizes it as ImgID.length + 1.
	 */
	private Bitmap img[] = null;
	private Bitmap imgNum[] = null;
	/**
	 * One bitmap per foe, in the same order as foeID and vec_foe, so drawFoe can pair them by
	 * index.
	 */
	private Bitmap img_foe[] = null;

	/**
	 * Each Clip rect covers its whole source bitmap and each Show rect is its destination;
	 * titleShow and mapDescShow are moved on every paint to slide in.
	 */
	private Rect btBackClip, btBackShow;
	private Rect btNextClip, btNextShow;
	private Rect mapBgClip, mapBgShow;
	private Rect titleClip, titleShow;
	private Rect mapDescClip, mapDescShow;

	/**
	 * Set while a touch is down or moving over the button; paint uses it to pick the pressed
	 * image, and a touch release acts on it.
	 */
	private boolean btBackIsKey;
	private boolean btNextIsKey;

	private String winStr;
	private String descStr;

	/**
	 * Up to six foe types copied from the map, with -1 for an empty slot; foeLen counts the slots
	 * that are not -1, and only the first foeLen slots are read later.
	 */
	private int foeID[];
	private int foeLen;
	private Vector<BaseRole> vec_foe = null;
	
	// Map_Map图像 0_返回（弹出） 1_返回（按下） 2_继续（弹出） 3_继续（按下） 4_地图说明背景
	// 5_地图说明标题 6_地图说明文字 7_背景
	private final int ImgID[] = { R.drawable.bt_back_up, R.drawable.bt_back_down,
			R.drawable.bt_next_up, R.drawable.bt_next_down,
			R.drawable.map_desc_bg, R.drawable.map_desc_title,
			R.drawable.map_desc_str };

	private final int ImgNumID[] = { R.drawable.num_big_0, R.drawable.num_big_1,
			R.drawable.num_big_2, R.drawable.num_big_3, R.drawable.num_big_4,
			R.drawable.num_big_5, R.drawable.num_big_6, R.drawable.num_big_7,
			R.drawable.num_big_8, R.drawable.num_big_9, R.drawable.num_big_xie };

	private final int ImgBgID[] = { R.drawable.select_map_0_bg, R.drawable.select_map_1_bg,
			R.drawable.select_map_2_bg, R.drawable.select_map_3_bg };

	/**
	 * Indexed by foe type number, in the same order as XmlFoeID, so one type number picks both the
	 * image and its animation file.
	 */
	private final int ImgFoeID[] = { R.drawable.foe_low_bird, R.drawable.foe_low_crocodile,
			R.drawable.foe_low_deer, R.drawable.foe_big_fly, R.drawable.foe_low_fox,
			R.drawable.foe_low_mouse, R.drawable.foe_low_snake, R.drawable.foe_low_tree,
			R.drawable.foe_low_turtle, R.drawable.foe_low_worm, R.drawable.foe_middle_ape,
			R.drawable.foe_middle_bison, R.drawable.foe_middle_boar, R.drawable.foe_middle_crow,
			R.drawable.foe_middle_hippo, R.drawable.foe_middle_leopard, R.drawable.foe_middle_lion,
			R.drawable.foe_middle_pig, R.drawable.foe_middle_wolf, R.drawable.foe_big_bear,
			R.drawable.foe_big_foot, R.drawable.foe_big_mammoth, R.drawable.foe_big_ostrich,
			R.drawable.foe_big_shark, R.drawable.foe_dark_round, R.drawable.foe_dark_square,
			R.drawable.foe_dark_triangle, R.drawable.foe_dark_article, R.drawable.foe_dark_block,
			R.drawable.foe_low_deer_power, R.drawable.foe_low_fox_power,
			R.drawable.foe_low_mouse_power, R.drawable.foe_low_turtle_power };

	private final String XmlFoeID[] = { "xml/foe_low_bird.xml", "xml/foe_low_crocodile.xml",
			"xml/foe_low_deer.xml", "xml/foe_big_fly.xml", "xml/foe_low_fox.xml",
			"xml/foe_low_mouse.xml", "xml/foe_low_snake.xml", "xml/foe_low_tree.xml",
			"xml/foe_low_turtle.xml", "xml/foe_low_worm.xml", "xml/foe_middle_ape.xml",
			"xml/foe_middle_bison.xml", "xml/foe_middle_boar.xml", "xml/foe_middle_crow.xml",
			"xml/foe_middle_hippo.xml", "xml/foe_middle_leopard.xml", "xml/foe_middle_lion.xml",
			"xml/foe_middle_pig.xml", "xml/foe_middle_wolf.xml", "xml/foe_big_bear.xml",
			"xml/foe_big_foot.xml", "xml/foe_big_mammoth.xml", "xml/foe_big_ostrich.xml",
			"xml/foe_big_shark.xml", "xml/foe_dark_round.xml", "xml/foe_dark_square.xml",
			"xml/foe_dark_triangle.xml", "xml/foe_dark_article.xml", "xml/foe_dark_block.xml",
			"xml/foe_low_deer_power.xml", "xml/foe_low_fox_power.xml",
			"xml/foe_low_mouse_power.xml", "xml/foe_low_turtle_power.xml" };

	
	// 创建对象时初始化
	/* 初始化 */
	@Override
	public void init() {

		BaseMap map = MainControl.mapData.hashMapData
				.get(String.valueOf(MainControl.selectLevel));

		// Order matters: initRect reads sizes from img, and initFoe uses the foeID and foeLen that
		// initBitmap sets.
		initBitmap(map);
		initRect();
		initFoe();
		
		String[] winArray = MainControl.mRes
				.getStringArray(R.array.win_desc);
		// map.winType indexes the win_desc string array, and every n in the chosen text is
		// replaced with map.winParam before the win_title prefix is added.
		String winDesc = winArray[map.winType];

		winStr = MainControl.mRes.getString(R.string.win_title)
				+ winDesc.replaceAll("n", map.winParam + "");

		// Only the language code zh selects the Chinese text; every other language falls back to
		// English.
		if (MainControl.mLanguage.equals("zh")) {
			descStr = map.mapDesc_zh;
		} else {
			descStr = map.mapDesc_en;
		}
		
		MainControl.music.playMusic(R.raw.mmmusic, true);
	}

	/* 释放内存 */
	@Override
	public void remove() {

		// Assumes init has run, since the arrays and vec_foe are used without null checks; paint
		// needs another init after this.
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

		for (int i = 0; i < img_foe.length; i++) {
			if (img_foe[i] != null) {
				img_foe[i].recycle();
				img_foe[i] = null;
			}
		}
		img_foe = null;

		vec_foe.removeAllElements();
		vec_foe = null;
	}

	/* 绘制 */
	@Override
	public void paint(Canvas canvas, Paint paint) {
		// Drawn in layers: the background first, then the title and the description panel (which
		// also draws the foes), then the buttons on top.
		canvas.drawBitmap(img[7], mapBgClip, mapBgShow, paint);
		drawTitle(canvas, paint);
		drawMapDesc(canvas, paint);
		
		if (btBackIsKey) {
			canvas.drawBitmap(img[1], btBackClip, btBackShow, paint);
		} else {
			canvas.drawBitmap(img[0], btBackClip, btBackShow, paint);
		}
		
		if (btNextIsKey) {
			canvas.drawBitmap(img[3], btNextClip, btNextShow, paint);
		} else {
			canvas.drawBitmap(img[2], btNextClip, btNextShow, paint);
		}
	}

	/* 按键处理 */
	@Override
	public void key(KeyEventObject keyEvent) {
		// The back key leaves for level selection, and setting the code to KEYCODE_UNKNOWN marks
		// the event as handled.
		if (keyEvent.key_keyCode == KeyEvent.KEYCODE_BACK) {
			MainControl.MainInit(MainControl.STATE_SELECTLEVEL, true);
			keyEvent.key_keyCode = KeyEvent.KEYCODE_UNKNOWN;

		} else if (keyEvent.point_isKeyDown) {
			if (OtherUtils.overlapPoint(keyEvent.point_downX,
					keyEvent.point_downY, btBackShow)) {
				btBackIsKey = true;
			} else if (OtherUtils.overlapPoint(keyEvent.point_downX,
					keyEvent.point_downY, btNextShow)) {
				btNextIsKey = true;
			}
		} else if (keyEvent.point_isKeyMove) {
			// Dragging sets the flag of whichever button lies under the pointer and clears both
			// flags when it is over neither, so a press can be cancelled by sliding off. Moving
			// straight from one button to the other leaves both flags set, and the release then
			// gives back priority.
			if (OtherUtils.overlapPoint(keyEvent.point_moveX,
					keyEvent.point_moveY, btBackShow)) {
				btBackIsKey = true;
			} else if (OtherUtils.overlapPoint(keyEvent.point_moveX,
					keyEvent.point_moveY, btNextShow)) {
				btNextIsKey = true;
			} else {
				btBackIsKey = false;
				btNextIsKey = false;
			}

		} else if (keyEvent.point_isKeyUp) {
			// The sound plays on any release after a press, but the screen changes only when the
			// release point is still inside the pressed button.
			if (btBackIsKey) {
				MainControl.sound.playSound(R.raw.ui_meun_no);
				btBackIsKey = false;
				if (OtherUtils.overlapPoint(keyEvent.point_upX,
						keyEvent.point_upY, btBackShow)) {
					MainControl.MainInit(MainControl.STATE_SELECTLEVEL, true);
				}
			} else if (btNextIsKey) {
				MainControl.sound.playSound(R.raw.ui_meun_click);
				btNextIsKey = false;
				if (OtherUtils.overlapPoint(keyEvent.point_upX,
						keyEvent.point_upY, btNextShow)) {
					// With allowLevel above 0 the next screen is the upgrade state; otherwise it
					// is loading.
					if (MainControl.allowLevel > 0) {
						MainControl.MainInit(MainControl.STATE_UPGRADE, true);
					} else {
						MainControl.MainInit(MainControl.STATE_LOADING, true);
					}
				}
			}
			keyEvent.reset();
		}
	}

	/* 初始化图像 */
	private void initBitmap(BaseMap map) {
		
		// Arrays are allocated once and slots are loaded only while null, so a repeated init
		// reuses bitmaps still held; remove nulls them so the next init loads afresh.
		if (img == null) {
			img = new Bitmap[ImgID.length + 1];
		}

		for (int i = 0; i < img.length; i++) {
			if (i == img.length - 1) {
				if (img[i] == null) {
					// The last slot holds the background for MainControl.selectMap rather than an
					// ImgID entry.
					img[i] = ImageUtils.loadBitmap(ImgBgID[MainControl.selectMap]);
				}
			} else {
				if (img[i] == null) {
					img[i] = ImageUtils.loadBitmap(ImgID[i]);
				}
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

		// Slots are filled from foeType0 to foeType5. For example, types 3 and 7 with -1 in the
		// rest give foeID {3, 7, -1, -1, -1, -1} and foeLen 2.
		foeID = new int[] { -1, -1, -1, -1, -1, -1 };
		foeLen = 0;
		if(map.foeType0 != -1) {
			foeID[0] = map.foeType0;
			foeLen++;
		}
		if(map.foeType1 != -1) {
			foeID[1] = map.foeType1;
			foeLen++;
		}
		if(map.foeType2 != -1) {
			foeID[2] = map.foeType2;
			foeLen++;
		}
		if(map.foeType3 != -1) {
			foeID[3] = map.foeType3;
			foeLen++;
		}
		if(map.foeType4 != -1) {
			foeID[4] = map.foeType4;
			foeLen++;
		}
		if(map.foeType5 != -1) {
			foeID[5] = map.foeType5;
			foeLen++;
		}
		
		// Only indices below foeLen are loaded, so foe types are expected to occupy the first
		// slots without gaps.
		img_foe = new Bitmap[foeLen];
		for (int i = 0; i < foeLen; i++) {
			if (img_foe[i] == null && foeID[i] != -1) {
				img_foe[i] = ImageUtils.loadBitmap(ImgFoeID[foeID[i]]);
			}
		}
	}

	/* 初始化位置信息 */
	private void initRect() {

		btBackClip = new Rect(0, 0, img[0].getWidth(), img[0].getHeight());
		
		// Layout uses a 480 by 320 space: the back button sits at the bottom-left, moved left by
		// MainControl.mx, and the next button at the bottom-right, moved right by the same amount.
		btBackShow = new Rect(0 - MainControl.mx, 320 - img[0].getHeight(),
				img[0].getWidth() - MainControl.mx, 320);

		btNextClip = new Rect(0, 0, img[2].getWidth(), img[2].getHeight());

		btNextShow = new Rect(480 - img[2].getWidth() + MainControl.mx,
				320 - img[2].getHeight(), MainControl.mx + 480, 320);

		mapBgClip = new Rect(0, 0, img[7].getWidth(), img[7].getHeight());

		mapBgShow = new Rect(-MainControl.mx, 0, -MainControl.mx + ScreenW,
				320);

		titleClip = new Rect(0, 0, img[5].getWidth(), img[5].getHeight());
		// 标题从屏幕上方滑入
		titleShow = new Rect(-MainControl.mx, -img[5].getHeight(), -MainControl.mx
				+ ScreenW, 0);

		mapDescClip = new Rect(0, 0, img[4].getWidth(), img[4].getHeight());

		// 地图说明从屏幕下方滑入
		mapDescShow = new Rect(-MainControl.mx, 320, -MainControl.mx
				+ ScreenW, img[4].getHeight() + 320);
	}

	/* 初始化敌人信息 */
	private void initFoe() {

		// The vector is reused across inits and emptied, so foes from a previous level do not
		// remain.
		if (vec_foe == null) {
			vec_foe = new Vector(1, 1);
		} else {
			vec_foe.removeAllElements();
		}

		// Action names looked up in each foe's parsed XML: Go_ is the animation shown, and Die_
		// supplies the vertical draw offset.
		String name[] = { "Go_", "Die_" };
		XMLAction action;
		BaseRole foe;

		// Map_Map_Desc_Foe敌人 0_鸟低级 1_鳄鱼低级 2_鹿低级 3_苍蝇大级 4_狐狸低级 5_老鼠低级 6_蛇低级 7_树低级
		// 8_乌龟低级 9_虫低级 10_猩猩中级 11_野牛中级 12_野猪中级 13_乌鸦中级 14_河马中级 15_花豹中级
		// 16_狮子中级 17_猪中级 18_狼中级 19_熊大级 20_雪人大级 21_猛犸大级 22_鸵鸟大级 23_鲨鱼大级
		// 24_圆黑暗 25_方黑暗 26_三角黑暗 27_多边形黑暗 28_块状黑暗 29_能力鹿低级 30_能力狐狸低级 31_能力老鼠低级
		// 32_能力乌龟低级

		for (int i = 0; i < foeLen; i++) {

			foe = new BaseRole(OtherUtils.parseXML(XmlFoeID[foeID[i]]),
					name);
			foe.roleType = foeID[i];
			// Foes are spaced 30 apart. For example, 3 foes sit at 280, 310 and 340.
			if(foeLen == 1){
				// A single foe sits at 310; six foes span 235 to 385, and a foeLen of 0 skips the
				// loop and leaves vec_foe empty.
				foe.showX = 310;
			}else if(foeLen == 2){
				foe.showX = 30 * i + 300;
			}else if(foeLen == 3){
				foe.showX = 30 * i + 280;
			}else if(foeLen == 4){
				foe.showX = 30 * i + 260;
			}else if(foeLen == 5){
				foe.showX = 30 * i + 250;
			}else if(foeLen == 6){
				foe.showX = 30 * i + 235;
			}

			foe.showY = 10;
			action = foe.xmlAction.get(name[0]);
			// The horizontal draw offset comes from the first Go_ frame, measured from the
			// left-bottom corner.
			foe.drawDX = action.vecAction.elementAt(0).getDX(XMLUtils.LEFT_BOTTOM);
			// The vertical offset comes from the last Die_ frame, except for type 20, which uses
			// its last Go_ frame instead.
			if (foe.roleType == 20)
				action = foe.xmlAction.get(name[0]);
			else
				action = foe.xmlAction.get(name[1]);
			foe.drawDY = action.vecAction.elementAt(
					action.vecLen - 1).getDY(XMLUtils.LEFT_BOTTOM);

			foe.actionType = name[0];
			foe.frameIndex = 0;
			vec_foe.addElement(foe);

		}
	}

	/* 绘制字符串中的数字 */
	private void drawNum(Canvas can, Paint pp, int x, int y, int num) {
		// Digits are drawn from the lowest up, stepping 18 pixels left, so x is the position of
		// the last digit: 12 draws 2 at 310 and 1 at 292. A value of 0 or less draws nothing.
		while (num > 0) {
			can.drawBitmap(imgNum[num % 10], x, y, pp);
			x -= 18;
			num = num / 10;
		}
	}

	/* 绘制标题 */
	private void drawTitle(Canvas can, Paint pp) {
		can.drawBitmap(img[5], titleClip, titleShow, pp);
		// 画标题
		can.drawBitmap(img[6], 160, titleShow.top + 11, pp);
		// 画第几关
		drawNum(can, pp, 310, titleShow.top + 21, MainControl.selectLevel + 1);
		
		// Slides down 20 pixels per frame and snaps to 0 once within 20 of it; a 90-pixel-high
		// title is drawn at -90, -70, -50, -30 and -10, then stays at 0.
		if (titleShow.top < -20) {
			titleShow.offset(0, 20);
		} else {
			titleShow.offsetTo(titleShow.left, 0);
		}
	}

	/* 绘制地图说明 */
	private void drawMapDesc(Canvas can, Paint pp) {
		// The paint is shared with the rest of paint, so the black color and text sizes set here
		// stay on it afterwards.
		pp.setColor(Color.BLACK);
		can.drawBitmap(img[4], mapDescClip, mapDescShow, pp);

		pp.setTextSize(20);
		// 过关条件

		can.drawText(winStr, mapDescShow.left + 10, mapDescShow.top + 90, pp);

		pp.setTextSize(16);
		// 地理环境
		OtherUtils.drawStringOfWidth(can, pp, descStr, mapDescShow.left + 10,
				mapDescShow.top + 120, 250);

		// Rises 60 pixels per frame and snaps to its resting top, 320 minus the panel height, once
		// within 60 of it; for a 260-pixel panel the top goes 320, 260, 200, 140 and 80, then
		// stays at 60.
		if (mapDescShow.top > 320 - img[4].getHeight() + 60) {
			mapDescShow.offset(0, -60);
		} else {
			mapDescShow
					.offsetTo(mapDescShow.left, 320 - img[4].getHeight());
		}

		// Foes are drawn 200 below the panel top, so they move with the panel while it slides.
		drawFoe(can, pp, mapDescShow.top + 200);
	}

	/* 绘制敌人 */
	private void drawFoe(Canvas can, Paint pp, int dy) {
		for (int i = 0; i < vec_foe.size(); i++) {
			BaseRole role = vec_foe.elementAt(i);
			XMLAction action = role.xmlAction.get(role.actionType);
			action.draw(can, pp, img_foe[i], role.showX, role.showY + dy,
					role.drawDX, role.drawDY, role.frameIndex);

			// Each call draws the current frame and then advances it, wrapping to 0 after the
			// action's last frame so the Go_ animation loops.
			if (role.frameIndex < action.vecLen - 1)
				role.frameIndex++;
			else
				role.frameIndex = 0;
		}
	}
}
