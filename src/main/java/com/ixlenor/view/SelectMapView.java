/*
 * Runs the map-selection screen: init loads the bitmaps, lays out every on-screen rectangle from
 * their sizes and starts looping music, paint draws one frame, and key turns back-key and touch
 * events into screen changes through MainControl. The press flags are the state shared between the
 * two: touch down and move set them, paint picks the pressed or raised image from them, and touch
 * up consumes them and acts only if the finger is still on the same control. Each paint also
 * advances a zoom animation for the icon and map items and slides two decorative bars toward their
 * resting places. init must run before paint or key, and remove nulls both bitmap arrays, so init
 * has to run again before the next paint.
 */
package com.ixlenor.view;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.view.KeyEvent;

import com.ixlenor.event.KeyEventObject;
import com.ixlenor.main.R;
import com.ixlenor.utils.ImageUtils;
import com.ixlenor.utils.OtherUtils;

// 地图选择界面
public class SelectMapView extends BaseView {

	/**
	 * Positions here are hard-coded in paint and drawMapItem: an unlocked map item's raised image
	 * is read at 9 + index and its pressed image at 13 + index, so both groups must stay
	 * contiguous and in map order.
	 */
	private final int ImgID[] = { R.drawable.bt_back_up,
			// 0 返回按钮抬起
			R.drawable.bt_back_down,// 1 返回按钮按下
			R.drawable.select_map_0_bg,// 2 地图背景

			R.drawable.select_map_k,// 3 钻石下方的K
			R.drawable.select_map_title,// 4 钻石
			R.drawable.select_map_come_up,// 5 watch汇图片抬起
			R.drawable.select_map_come_down,// 6 watch汇图片按下
			R.drawable.select_map_k_top, // 7 钻石X轴上方的第一个K
			R.drawable.select_map_k_bottom, // 8 钻石X轴下方的第一个K
			R.drawable.select_map_0_up, // 9地图0抬起
			R.drawable.select_map_1_up, // 10地图1抬起
			R.drawable.select_map_2_up, // 11地图2抬起
			R.drawable.select_map_3_up, // 12地图3抬起

			R.drawable.select_map_0_down, // 13地图0按下
			R.drawable.select_map_1_down, // 14地图1按下
			R.drawable.select_map_2_down, // 15地图2按下
			R.drawable.select_map_3_down, // 16地图3按下

			R.drawable.select_map_no_up, // 17未开放地图Item抬起
			R.drawable.select_map_no_down, // 18未开放地图Item按下

			R.drawable.bt_next_up, // 19Next按钮抬起
			R.drawable.bt_next_down,// 20Next按钮按下
	};
	/**
	 * The array index equals the digit drawn, and index 10 is the slash; drawNum depends on this
	 * layout.
	 */
	private final int ImgNumID[] = { R.drawable.num_small_0, // 收集到的钻石数量0
			R.drawable.num_small_1,// 收集到的钻石数量1
			R.drawable.num_small_2,// 收集到的钻石数量2
			R.drawable.num_small_3,// 收集到的钻石数量3
			R.drawable.num_small_4,// 收集到的钻石数量4
			R.drawable.num_small_5,// 收集到的钻石数量5
			R.drawable.num_small_6,// 收集到的钻石数量6
			R.drawable.num_small_7,// 收集到的钻石数量7
			R.drawable.num_small_8,// 收集到的钻石数量8
			R.drawable.num_small_9,// 收集到的钻石数量9
			R.drawable.num_small_xie,// 收集到的钻石数量/
	};
	/**
	 * Filled lazily by initBitmap; remove recycles each entry and nulls the arrays.
	 */
	private Bitmap img[] = null;
	private Bitmap imgNum[] = null;

	/**
	 * Zoom factor for the icon and the map items. init sets it to 0.1 and each paint adds 0.3,
	 * giving roughly 0.1, 0.4, 0.7, 1.0; once it is at least 1 it is pinned to 1.0.
	 */
	private float scale;

	// 地图按钮(已选择 、可选择)
	private Rect mapItemClip;

	// 地图按钮
	private Rect[] mapItemShow;
	/**
	 * One press flag per map item, sized from MainControl.mapTotalLevel in initRect.
	 */
	private boolean[] mapItemIsKey;

	private Rect mapBgShow;
	private Rect mapBgClip;

	// 地图钻石Icon
	private Rect mapKShow;
	private Rect mapKClip;

	// 地图No.0
	private Rect mapTopShow;
	private Rect mapTopClip;
	private Rect mapBottomShow;
	private Rect mapBottomClip;

	// 地图评分Icon
	private Rect mapComeShow;
	private Rect mapComeClip;
	private boolean mapComeIsKey;

	// 返回按钮
	private Rect btBackShow;
	private Rect btBackClip;
	private boolean btBackIsKey;

	// 下一步按钮(Next OR Book)
	private Rect btNextShow;
	private Rect btNextClip;
	private boolean btNextIsKey;

	/**
	 * Nothing is built here; bitmaps and rectangles are created in init.
	 */
	public SelectMapView() {

	}

	@Override
	public void init() {
		// Bitmaps must load first because initRect takes every rectangle's size from them.
		initBitmap();
		initRect();
		scale = 0.1F;
		MainControl.music.playMusic(R.raw.mmmusic, true);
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
	}

	@Override
	public void paint(Canvas canvas, Paint paint) {
		// 地图背景
		canvas.drawBitmap(img[2], mapBgClip, mapBgShow, paint);
		// 钻石下方K
		canvas.drawBitmap(img[3], mapKClip, mapKShow, paint);
		// 钻石
		canvas.drawBitmap(img[4], 240 - (img[4].getWidth() >> 1),
				mapKShow.top + 27, paint);

		// 钻石上方K
		canvas.drawBitmap(img[7], mapTopClip, mapTopShow, paint);
		// The top bar is drawn first and moved afterwards, so each shift shows on the next frame.
		// It starts one bitmap height above the screen, moves down 15 per frame, and is clamped so
		// its top rests at 0.
		mapTopShow.offset(0, 15);
		if (mapTopShow.top > 0) {
			mapTopShow.offsetTo(mapTopShow.left, 0);
		}
		// 钻石下方K
		canvas.drawBitmap(img[8], mapBottomClip, mapBottomShow, paint);
		// The bottom bar starts at y 320 and rises 15 per frame until its bottom edge sits on y
		// 320.
		mapBottomShow.offset(0, -15);
		if (mapBottomShow.top < 320 - mapBottomShow.height()) {
			mapBottomShow.offsetTo(mapBottomShow.left, 320
					- mapBottomShow.height());
		}
		// 地图评分Icon
		if (scale >= 1) {
			if (mapComeIsKey) {
				canvas.drawBitmap(img[6], mapComeClip, mapComeShow, paint);

			} else {
				canvas.drawBitmap(img[5], mapComeClip, mapComeShow, paint);

			}
		} else {
			// 此处为什么要保存画布呢？因为下面那个画布的缩放是和这个没关系的(让其缩放)
			canvas.save();
			// Scaling about the icon's own centre makes it grow in place. save and restore keep
			// the scale from affecting anything drawn later.
			canvas.scale(scale, scale, mapComeShow.centerX(), mapComeShow
					.centerY());
			if (mapComeIsKey) {
				canvas.drawBitmap(img[6], mapComeClip, mapComeShow, paint);
			} else {
				canvas.drawBitmap(img[5], mapComeClip, mapComeShow, paint);
			}
			canvas.restore();
		}
		// 地图Item
		for (int i = 0; i < mapItemShow.length; i++) {
			if (scale >= 1) {
				drawMapItem(canvas, paint, i);
			} else {
				canvas.save();
				canvas.scale(scale, scale, mapItemShow[i].centerX(),
						mapItemShow[i].centerY());
				drawMapItem(canvas, paint, i);
				canvas.restore();
			}
		}
		// The step comes after every scaled draw, so the first frame is drawn at 0.1.
		if (scale < 1) {
			scale += 0.3F;
		} else {
			scale = 1.0F;
		}
		// 返回按钮
		if (btBackIsKey) {
			canvas.drawBitmap(img[1], btBackClip, btBackShow, paint);
		} else {
			canvas.drawBitmap(img[0], btBackClip, btBackShow, paint);
		}

		/** 跳转到下一个界面的按钮 */
		if (btNextIsKey) {
			canvas.drawBitmap(img[20], btNextClip, btNextShow, paint);
		} else {
			canvas.drawBitmap(img[19], btNextClip, btNextShow, paint);
		}
	}

	@Override
	public void key(KeyEventObject keyEvent) {
		// ==================键盘类==================
		// 系统返回键
		if (keyEvent.key_keyCode == KeyEvent.KEYCODE_BACK) {
			// The system back key goes straight to the main menu. The key code is then cleared so
			// the same event is not handled again.
			MainControl.MainInit(MainControl.STATE_MAINMENU, true);
			keyEvent.key_keyCode = KeyEvent.KEYCODE_UNKNOWN;
			// ==================触屏类==================
		} else if (keyEvent.point_isKeyDown) {
			// On touch down only the first control hit, checked in the order back, next, icon,
			// items, gets its flag set.
			if (OtherUtils.overlapPoint(keyEvent.point_downX,
					keyEvent.point_downY, btBackShow)) {
				btBackIsKey = true;
			} else if (OtherUtils.overlapPoint(keyEvent.point_downX,
					keyEvent.point_downY, btNextShow)) {
				btNextIsKey = true;
			}
			// watch汇
			else if (OtherUtils.overlapPoint(keyEvent.point_downX,
					keyEvent.point_downY, mapComeShow)) {
				mapComeIsKey = true;
				// 地图Item
			} else {
				for (int i = 0; i < mapItemShow.length; i++) {
					// 地图Item
					if (OtherUtils.overlapPoint(keyEvent.point_downX,
							keyEvent.point_downY, mapItemShow[i])) {
						mapItemIsKey[i] = true;
						break;
					}
				}
			}
		} else if (keyEvent.point_isKeyMove) {
			// A move onto a button sets its flag. A move off every button clears the three button
			// flags and sets each item's flag from whether the point is inside that item.
			if (OtherUtils.overlapPoint(keyEvent.point_moveX,
					keyEvent.point_moveY, btBackShow)) {
				btBackIsKey = true;
			} else if (OtherUtils.overlapPoint(keyEvent.point_moveX,
					keyEvent.point_moveY, btNextShow)) {
				btNextIsKey = true;
			}
			/** 按钮按下 */
			// watch汇
			else if (OtherUtils.overlapPoint(keyEvent.point_moveX,
					keyEvent.point_moveY, mapComeShow)) {
				mapComeIsKey = true;
			} else {
				btBackIsKey = false;
				btNextIsKey = false;
				mapComeIsKey = false;
				for (int i = 0; i < mapItemShow.length; i++) {
					// 地图Item
					if (OtherUtils.overlapPoint(keyEvent.point_moveX,
							keyEvent.point_moveY, mapItemShow[i])) {
						mapItemIsKey[i] = true;
					} else {
						mapItemIsKey[i] = false;
					}
				}
			}
		} else if (keyEvent.point_isKeyUp) {
			// 如果按下返回按钮，松开时该返回按钮亦处于“未按下”状态，则进行相应操作
			if (btBackIsKey) {
				// The sound plays on any release of a pressed back button, but the screen changes
				// only if the finger is lifted inside the button.
				MainControl.sound.playSound(R.raw.ui_meun_no);
				btBackIsKey = false;
				if (OtherUtils.overlapPoint(keyEvent.point_upX,
						keyEvent.point_upY, btBackShow)) {
					MainControl.MainInit(MainControl.STATE_MAINMENU, true);
				}
			} else if (btNextIsKey) {
				MainControl.sound.playSound(R.raw.ui_meun_click);
				btNextIsKey = false;
				if (OtherUtils.overlapPoint(keyEvent.point_upX,
						keyEvent.point_upY, btNextShow)) {
					// Next opens the first map whose inclusive start..end range holds allowLevel.
					// For example, with starts {0,10}, ends {9,19} and allowLevel 12, map 1 is
					// chosen. If no range matches, nothing happens.
					for (int i = 0; i < MainControl.mapStartLevel.length; i++) {
						if (MainControl.allowLevel >= MainControl.mapStartLevel[i]
								&& MainControl.allowLevel <= MainControl.mapEndLevel[i]) {
							MainControl.selectMap = i;
							MainControl.MainInit(
									MainControl.STATE_SELECTLEVEL, true);
							LogE("进入地图："+MainControl.selectMap);
							break;
						}
					}
				}
				// 地图评分图标
			} else if (mapComeIsKey) {
				MainControl.sound.playSound(R.raw.ui_meun_click);
				mapComeIsKey = false;
				OtherUtils.overlapPoint(keyEvent.point_upX,
						keyEvent.point_upY, mapComeShow);
				// 地图Item
			} else {
				for (int i = 0; i < mapItemShow.length; i++) {
					// 地图Item
					if (mapItemIsKey[i]) {
						MainControl.sound.playSound(R.raw.ui_meun_click);
						mapItemIsKey[i] = false;
						if (OtherUtils.overlapPoint(keyEvent.point_upX,
								keyEvent.point_upY, mapItemShow[i])) {
							// A tapped item opens its level list only once allowLevel has reached
							// that map's start level.
							if (MainControl.allowLevel >= MainControl.mapStartLevel[i]) {
								MainControl.selectMap = i;
								MainControl.MainInit(
										MainControl.STATE_SELECTLEVEL, true);
								LogE("进入地图："+MainControl.selectMap);
							}
						}
						// Only the first pressed item is handled on release.
						break;
					}
				}
			}
			// Every touch-up clears the event, whichever branch ran.
			keyEvent.reset();
		}

	}

	/**
	 * 初始化所有图片资源
	 */
	private void initBitmap() {
		// Only null entries are loaded, so calling init again reuses any bitmaps that are still
		// held.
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
	}

	/**
	 * 初始化所有图片剪辑以及所有图片显示范围
	 */
	private void initRect() {
		// 返回按钮
		btBackClip = new Rect(0, 0, img[0].getWidth(), img[0].getHeight());
		// Layout assumes a 480 by 320 area. Controls anchored to the left edge are shifted by
		// -MainControl.mx and those anchored to the right edge by +mx.
		btBackShow = new Rect(-MainControl.mx, 320 - img[0].getHeight(),
				-MainControl.mx + img[0].getWidth(), 320);
		// 下一步按钮
		btNextClip = new Rect(0, 0, img[19].getWidth(), img[19]
				.getHeight());
		btNextShow = new Rect(480 - img[19].getWidth()
				+ MainControl.mx, 320 - img[19]
				.getHeight(), 480 + MainControl.mx, 320);

		// 地图背景
		mapBgClip = new Rect(0, 0, img[2].getWidth(), img[2]
				.getHeight());
		mapBgShow = new Rect(-MainControl.mx, 0, -MainControl.mx
				+ ScreenW, 320);
		// 钻石下方K
		mapKClip = new Rect(0, 0, img[3].getWidth(), img[3].getHeight());
		mapKShow = new Rect(-MainControl.mx, 0 + 10, -MainControl.mx
				+ ScreenW, 10 + img[3].getHeight());

		// 钻石上方K
		int top = -img[7].getHeight();
		mapTopClip = new Rect(0, 0, img[7].getWidth(), img[7].getHeight());
		// The top bar starts fully above the screen, ending at y 0, so paint can slide it in.
		mapTopShow = new Rect(-MainControl.mx, top, -MainControl.mx
				+ ScreenW, 0);
		// 钻石下方K
		top = 320;
		mapBottomClip = new Rect(0, 0, img[8].getWidth(), img[8].getHeight());
		// The bottom bar starts just below y 320.
		mapBottomShow = new Rect(-MainControl.mx, top,
				-MainControl.mx + ScreenW, top + img[8].getHeight());

		// 地图评分Icon
		int left = 240 - (img[5].getWidth() >> 1);
		top = 200;
		mapComeClip = new Rect(0, 0, img[5].getWidth(), img[5].getHeight());
		// The icon is centred on x 240 with its top at y 200.
		mapComeShow = new Rect(left, top, left + img[5].getWidth(), top
				+ img[5].getHeight());

		// Item设置(第一行)
		int offX = 0;
		// The item row sits 75 below the top of the K bar, so at y 85.
		int offY = mapKShow.top + 75;
		int dis = 118;
		mapItemClip = new Rect(0, 0, img[9].getWidth(), img[9]
				.getHeight());
		mapItemIsKey = new boolean[MainControl.mapTotalLevel.length];
		//地图按钮
		mapItemShow = new Rect[MainControl.mapTotalLevel.length];
		for (int i = 0; i < mapItemShow.length; i++) {
			// Items are 118 apart starting at x 0 (0, 118, 236, 354 for four maps), and all take
			// the size of the raised image of map 0.
			mapItemShow[i] = new Rect(i * dis + offX, offY, i * dis + offX
					+ img[9].getWidth(), offY + img[9].getHeight());
		}
	}

	// 从右向左画出 "已得数量/总数"
	private void drawNum(Canvas canvas, Paint paint, int x, int y, int stars, int total) {
		// Digits are drawn right to left, 8 px apart, starting at x. For example, total 24, stars
		// 7 and x 100 give 4 at 100, 2 at 92, the slash at 84 and 7 at 76. If total is 0, no digit
		// is drawn before the slash.
		while (total > 0) {
			canvas.drawBitmap(imgNum[total % 10], x, y, paint);
			total /= 10;
			x -= 8;
		}
		canvas.drawBitmap(imgNum[10], x, y, paint);
		x -= 8;
		// The loop would draw nothing for zero, so a single 0 is drawn instead.
		if (stars == 0) {
			canvas.drawBitmap(imgNum[0], x, y, paint);
		} else {
			while (stars > 0) {
				canvas.drawBitmap(imgNum[stars % 10], x, y, paint);
				stars /= 10;
				x -= 8;
			}
		}
	}
	
	
	
	//画出可以选择的Item
	private void drawMapItem(Canvas canvas, Paint paint,int index) {
		// 地图Item
		if (MainControl.allowLevel >= MainControl.mapStartLevel[index]) {
			// 地图Item
			if (mapItemIsKey[index]) {
				// Unlocked items use the map's own images, with digits placed 100 px right of and
				// below the item's top-left corner.
				canvas.drawBitmap(img[13 + index], mapItemClip,
						mapItemShow[index], paint);

			} else {
				canvas.drawBitmap(img[9 + index], mapItemClip,
						mapItemShow[index], paint);
			}
			int stars = getStarNum(index);
			// The maximum counts three stars per level in the map.
			int total = MainControl.mapTotalLevel[index] * 3;
			drawNum(canvas, paint, mapItemShow[index].left + 100,
					mapItemShow[index].top + 100, stars, total);
		} else {
			// 地图Item
			if (mapItemIsKey[index]) {
				canvas.drawBitmap(img[18], mapItemClip, mapItemShow[index],
						paint);

			} else {
				// Locked maps all share the same not-open images and show no star count.
				canvas.drawBitmap(img[17], mapItemClip, mapItemShow[index],
						paint);
			}
		}
	}
	
	//获取每个地图获得的星级的数量
	private int getStarNum(int map) {
		int num = 0;
		// Sums the stars of every level from the map's start level to its end level, inclusive.
		for (int i = MainControl.mapStartLevel[map]; i <= MainControl.mapEndLevel[map]; i++) {
			num += MainControl.starLevel[i];
		}
		return num;
	}
}
