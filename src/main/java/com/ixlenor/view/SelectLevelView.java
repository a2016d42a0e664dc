/*
 * Draws the level-selection screen for the map chosen in MainControl.selectMap and turns touches
 * on it into navigation. init loads the bitmaps and builds the rectangles, paint animates and
 * draws a grid of level tiles, and key updates the pressed flags that paint reads. Each level
 * tile's state comes from comparing its global level number with MainControl.allowLevel and
 * starLevel. levelItemShow rectangles are positioned only in paint, so key tests touches against
 * where the tiles were last drawn. remove recycles every bitmap.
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

public class SelectLevelView extends BaseView {
	/**
	 * Screen rectangle of the back button, also its touch target; btBackIsKey is true while a
	 * finger holds it and picks the pressed bitmap.
	 */
	private Rect btBackShow;
	private Rect btBackClip;
	private boolean btBackIsKey;

	private Rect btNextShow;
	private Rect btNextClip;
	private boolean btNextIsKey;

	private Rect mapBgShow;
	private Rect mapBgClip;

	private Rect levelTopShow;
	private Rect levelTopClip;

	private Rect levelBottomShow;
	private Rect levelBottomClip;

	/**
	 * One rectangle per level of the selected map, at the tile's last drawn position.
	 */
	private Rect levelItemShow[];// 关卡资源块
	private Rect levelItemClip;
	private boolean levelItemIsKey[];// 触摸状态
	/**
	 * True from each touch-down until a drag starts; while false, moving the finger cannot press a
	 * tile.
	 */
	private boolean isKeyMove;

	/**
	 * Also the clip for drawing tiles, and drags only scroll when the finger is inside it.
	 */
	private Rect moveClip;// 关卡移动范围

	/**
	 * Top-left of the first grid cell; levelItemY changes while dragging and stays between
	 * moveClip.top - 80 and 35.
	 */
	private int levelItemX;
	private int levelItemY;

	private float scale;// 缩放比例

	/**
	 * Slots 0-2 hold the selected map's background, top bar and bottom bar; slots 3-15 follow
	 * ImgID order, so 3/4 are back, 5-12 are up/down pairs per tile state, 13 is the star and
	 * 14/15 are next.
	 */
	private Bitmap img[] = null;
	private Bitmap imgNum[] = null;
	// 4个地图
	private final int ImgMapID[][] = {
			{ R.drawable.select_map_0_bg, R.drawable.select_level_k_0_top,
					R.drawable.select_level_k_0_bottom },
			{ R.drawable.select_map_1_bg, R.drawable.select_level_k_1_top,
					R.drawable.select_level_k_1_bottom },
			{ R.drawable.select_map_2_bg, R.drawable.select_level_k_2_top,
					R.drawable.select_level_k_2_bottom },
			{ R.drawable.select_map_3_bg, R.drawable.select_level_k_3_top,
					R.drawable.select_level_k_3_bottom }, };
	private final int ImgID[] = { R.drawable.bt_back_up,
			R.drawable.bt_back_down, R.drawable.select_level_lock_up,
			R.drawable.select_level_lock_down, R.drawable.select_level_perfect_up,
			R.drawable.select_level_perfect_down, R.drawable.select_level_pass_up,
			R.drawable.select_level_pass_down, R.drawable.select_level_now_up,
			R.drawable.select_level_now_down, R.drawable.select_level_star,
			R.drawable.bt_next_up, R.drawable.bt_next_down 
			};
	private final int ImgNumID[] = {R.drawable.num_big_0, R.drawable.num_big_1, R.drawable.num_big_2, R.drawable.num_big_3,
			R.drawable.num_big_4, R.drawable.num_big_5, R.drawable.num_big_6,
			R.drawable.num_big_7, R.drawable.num_big_8, R.drawable.num_big_9};
	
	/**
	 * These four values serve only as switch tags in drawLevelItem.
	 */
	private final int Type_Lock = 10;// 此关卡未解锁
	private final int Type_Perfect = 11;// 此关卡已经完美通过
	private final int Type_Pass = 12;// 此关卡已经通过
	private final int Type_Now = 13;// 此关卡是当前刚解锁的关卡

	@Override
	public void init() {
		initBitmap();
		// initRect reads bitmap sizes, so it must run after initBitmap.
		initRect();
		scale = 0.1f;
		levelItemX = 13;
		levelItemY = 35;
	}

	@Override
	public void remove() {
		// Nulling img and imgNum makes a later initBitmap allocate fresh arrays and reload
		// everything.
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
		canvas.drawBitmap(img[0], mapBgClip, mapBgShow, paint);
		canvas.drawBitmap(img[1], levelTopClip, levelTopShow, paint);
		// The slide happens after drawing, so it shows on the next frame; the bar starts at top =
		// -height and moves 20 px per frame until its top reaches 0.
		levelTopShow.offset(0, 20);
		if (levelTopShow.top > 0) {
			levelTopShow.offsetTo(levelTopShow.left, 0);
		}
		canvas.drawBitmap(img[2], levelBottomClip, levelBottomShow, paint);
		// The bottom bar starts at top 320 and rises 20 px per frame until its bottom edge sits at
		// 320.
		levelBottomShow.offset(0, -20);
		if (levelBottomShow.top < 320 - levelBottomShow.height()) {
			levelBottomShow
					.offsetTo(levelBottomShow.left, 320
							- levelBottomShow.height());
		}
		// 绘制关卡
		int interval_x = 74;
		int interval_y = 72;
		canvas.save();
		canvas.clipRect(moveClip);
		for (int i = 0; i < levelItemShow.length; i++) {
			// Six tiles per row; for i = 7, x = 13 + 74 = 87 and y = levelItemY + 72.
			int temp_x = levelItemX + (i % 6) * interval_x;
			int temp_y = levelItemY + (i / 6) * interval_y;
			// Levels below allowLevel are passed, 3 stars marking perfect; allowLevel itself is
			// the current one; higher levels are locked.
			int level = i + MainControl.mapStartLevel[MainControl.selectMap];
			if (level < MainControl.allowLevel) {// 已通关的
				if (MainControl.starLevel[level] == 3) {// 获得3星的（完美通关）
					drawLevelItem(canvas, paint, i, temp_x,
							temp_y, Type_Perfect, level, scale);
				} else {// 获得小于3星的（普通通关）
					drawLevelItem(canvas, paint, i, temp_x,
							temp_y, Type_Pass, level, scale);
				}
			} else if (level == MainControl.allowLevel) {// 解锁成功，可玩关卡
				drawLevelItem(canvas, paint, i, temp_x,
						temp_y, Type_Now, level, scale);
			} else {// 未解锁
				drawLevelItem(canvas, paint, i, temp_x,
						temp_y, Type_Lock, level, scale);
			}
		}

		canvas.restore();
		// Tiles pop in at scale 0.1, 0.4, 0.7, then about 1.0; once at or above 1 the value is
		// pinned to 1.
		if (scale < 1.0f) {
			scale += 0.3f;
		} else {
			scale = 1.0f;
		}

		// Buttons are drawn after restore, so moveClip does not cut them off.
		if (btBackIsKey) {
			canvas.drawBitmap(img[4], btBackClip, btBackShow, paint);
		} else {
			canvas.drawBitmap(img[3], btBackClip, btBackShow, paint);
		}
		if (btNextIsKey) {
			canvas.drawBitmap(img[15], btNextClip, btNextShow, paint);
		} else {
			canvas.drawBitmap(img[14], btNextClip, btNextShow, paint);
		}
	}

	@Override
	public void key(KeyEventObject keyEvent) {
		// The back key returns to map selection at once, whatever touch state is held.
		if (keyEvent.key_keyCode == KeyEvent.KEYCODE_BACK) {
			MainControl.MainInit(MainControl.STATE_SELECTMAP, true);
			keyEvent.key_keyCode = 0;
		} else {
			// At most one target is pressed per touch-down: buttons take priority, then the first
			// tile containing the point.
			if (keyEvent.point_isKeyDown) {
				if (OtherUtils.overlapPoint(keyEvent.point_downX,
						keyEvent.point_downY, btBackShow)) {
					btBackIsKey = true;
				} else if (OtherUtils.overlapPoint(keyEvent.point_downX,
						keyEvent.point_downY, btNextShow)) {
					btNextIsKey = true;
				} else {
					for (int i = 0; i < levelItemShow.length; i++) {
						if (OtherUtils.overlapPoint(keyEvent.point_downX,
								keyEvent.point_downY, levelItemShow[i])) {
							levelItemIsKey[i] = true;
							break;
						}
					}
				}
				isKeyMove = true;
			} else if (keyEvent.point_isKeyMove) {
				if (OtherUtils.overlapPoint(keyEvent.point_moveX,
						keyEvent.point_moveY, btBackShow)) {
					btBackIsKey = true;
				} else if (OtherUtils.overlapPoint(keyEvent.point_moveX,
						keyEvent.point_moveY, btNextShow)) {
					btNextIsKey = true;
				} else {
					// Moving off both buttons releases them; a tile stays pressed only while the
					// finger is on it and no drag has begun.
					btBackIsKey = false;
					btNextIsKey = false;
					for (int i = 0; i < levelItemShow.length; i++) {
						if (OtherUtils.overlapPoint(keyEvent.point_moveX,
								keyEvent.point_moveY, levelItemShow[i])) {
							if (isKeyMove) {
								levelItemIsKey[i] = true;
							}
						} else {
							levelItemIsKey[i] = false;
						}
					}
				}

				// 关卡数超过18个时可上下拖动列表
				if (levelItemShow.length > 18
						&& OtherUtils.overlapPoint(keyEvent.point_moveX,
								keyEvent.point_moveY, moveClip)) {
					// Measured from the touch-down, not the last move: down at y 100 and moving to
					// 130 gives 30.
					int offset_y = (keyEvent.point_moveY - keyEvent.point_downY);
					// Movements of 20 px or less count as a tap, not a drag.
					if (Math.abs(offset_y) > 20) {
						// The list's place is taken once, on the drag's first step.
						if (isKeyMove) {
							keyEvent.point_backY = levelItemY;
						}
						// Example: with levelItemY 35 and offset -60 the list goes to -25; offset
						// +30 would give 65, clamped to 35.
						levelItemY = keyEvent.point_backY + offset_y;
						if (levelItemY > 35) {
							levelItemY = 35;
						}
						if (levelItemY < moveClip.top - 80) {
							levelItemY = moveClip.top - 80;
						}
						// Clearing pressed tiles here means releasing after a drag opens no level.
						for (int i = 0; i < levelItemIsKey.length; i++) {
							levelItemIsKey[i] = false;
						}
						isKeyMove = false;
					}
				}
			} else if (keyEvent.point_isKeyUp) {
				// The sound plays on any release after pressing, but navigation needs the release
				// inside the button.
				if (btBackIsKey) {
					MainControl.sound.playSound(R.raw.ui_meun_no);
					btBackIsKey = false;
					if (OtherUtils.overlapPoint(keyEvent.point_upX,
							keyEvent.point_upY, btBackShow)) {
						MainControl.MainInit(MainControl.STATE_SELECTMAP,
								true);
					}
				} else if (btNextIsKey) {
					MainControl.sound.playSound(R.raw.ui_meun_click);
					btNextIsKey = false;
					if (OtherUtils.overlapPoint(keyEvent.point_upX,
							keyEvent.point_upY, btNextShow)) {
						// When every level of this map is unlocked, next opens the map's last
						// level; otherwise it opens the current unlocked one.
						if (MainControl.allowLevel >= MainControl.mapEndLevel[MainControl.selectMap]) {//该地图已经全通了
							MainControl.selectLevel = MainControl.mapEndLevel[MainControl.selectMap];
							MainControl.MainInit(MainControl.STATE_MAPDESC, true);
							LogE("进入关卡："+MainControl.selectLevel);
						} else {
							MainControl.selectLevel = MainControl.allowLevel;
							MainControl.MainInit(MainControl.STATE_MAPDESC, true);
							LogE("进入关卡："+MainControl.selectLevel);
						}
				
						
					}
				}else{
					// Only the first pressed tile is handled; a locked tile plays the click but
					// opens nothing.
					for (int i = 0; i < levelItemShow.length; i++) {
						if (levelItemIsKey[i]) {
							MainControl.sound.playSound(R.raw.ui_meun_click);
							levelItemIsKey[i] = false;
							if (OtherUtils.overlapPoint(keyEvent.point_upX,
									keyEvent.point_upY, levelItemShow[i])) {
								int level = i + MainControl.mapStartLevel[MainControl.selectMap];
								if (level <= MainControl.allowLevel) {
									MainControl.selectLevel = level;
									MainControl.MainInit(
											MainControl.STATE_MAPDESC, true);
									LogE("进入关卡："+MainControl.selectLevel);
								}
							}
							break;
						}
					}
				}
				// The event is reset after each release, so the next gesture starts clean.
				keyEvent.reset();
			}
		}
	}

	private void initBitmap() {
		if (img == null) {
			// 13 ImgID entries plus 3 map entries gives 16 slots.
			img = new Bitmap[ImgID.length + ImgMapID[0].length];
		}
		for (int i = 0; i < img.length; i++) {
			// Slots from 3 upward map to ImgID shifted by three, e.g. i = 3 loads ImgID[0].
			if (i < 3) {
				// Only empty slots load, so init after init reuses existing bitmaps.
				if (img[i] == null) {
					img[i] = ImageUtils
							.loadBitmap(ImgMapID[MainControl.selectMap][i]);
				}
			} else {
				if (img[i] == null) {
					img[i] = ImageUtils
							.loadBitmap(ImgID[i - ImgMapID[0].length]);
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
	}

	private void initRect() {
		// Back sits bottom-left shifted by -mx; next mirrors it at the right edge shifted by +mx.
		btBackClip = new Rect(0, 0, img[3].getWidth(), img[3].getHeight());
		btBackShow = new Rect(0 - MainControl.mx,
				320 - img[3].getHeight(),
				img[3].getWidth() - MainControl.mx, 320);

		btNextClip = new Rect(0, 0, img[14].getWidth(), img[14].getHeight());
		btNextShow = new Rect(480 - img[14].getWidth()+ MainControl.mx,
				320 - img[14].getHeight(),
				MainControl.mx + 480, 320);

		mapBgClip = new Rect(0, 0, img[0].getWidth(), img[0].getHeight());
		mapBgShow = new Rect(-MainControl.mx, 0, -MainControl.mx
				+ ScreenW, 320);

		// The top bar starts just above the screen, its bottom at 0, so paint can slide it in.
		int top = -img[1].getHeight();
		levelTopClip = new Rect(0, 0, img[1].getWidth(), img[1].getHeight());
		levelTopShow = new Rect(-MainControl.mx, top, -MainControl.mx
				+ ScreenW, 0);

		top = 320;
		levelBottomClip = new Rect(0, 0, img[2].getWidth(), img[2].getHeight());
		levelBottomShow = new Rect(-MainControl.mx, top,
				-MainControl.mx + ScreenW, img[2].getHeight() + top);

		// 关卡信息初始化
		levelItemShow = new Rect[MainControl.mapTotalLevel[MainControl.selectMap]];
		levelItemIsKey = new boolean[MainControl.mapTotalLevel[MainControl.selectMap]];

		// Every tile uses the size of the locked-up bitmap, and each state bitmap is drawn into
		// that same rectangle.
		int width = img[5].getWidth();
		int height = img[5].getHeight();

		levelItemClip = new Rect(0, 0, width, height);

		for (int i = 0; i < levelItemShow.length; i++) {
			levelItemShow[i] = new Rect(0, 0, width, height);
		}

		moveClip = new Rect(0, 40, 480, 255);
	}

	private void drawLevelItem(Canvas canvas, Paint paint, int index, int left,
			int top, int type, int num) {
		// Moving the rectangle here is also what updates the touch target used by key.
		levelItemShow[index].offsetTo(left, top);
		switch (type) {
		case Type_Lock:
			if (levelItemIsKey[index]) {
				canvas.drawBitmap(img[6], levelItemClip, levelItemShow[index],
						paint);
			} else {
				canvas.drawBitmap(img[5], levelItemClip, levelItemShow[index],
						paint);
			}
			break;
		case Type_Perfect:
			if (levelItemIsKey[index]) {
				canvas.drawBitmap(img[8], levelItemClip, levelItemShow[index],
						paint);
			} else {
				canvas.drawBitmap(img[7], levelItemClip, levelItemShow[index],
						paint);
			}
			// 绘制关卡数字
			drawNum(canvas, paint, levelItemShow[index].left+43, levelItemShow[index].top+19, num + 1);
			break;
		case Type_Pass:
			if (levelItemIsKey[index]) {
				canvas.drawBitmap(img[10], levelItemClip, levelItemShow[index],
						paint);
			} else {
				canvas.drawBitmap(img[9], levelItemClip, levelItemShow[index],
						paint);
			}
			// 绘制关卡数字
			drawNum(canvas, paint, levelItemShow[index].left+43, levelItemShow[index].top+19, num + 1);
			// 根据已获得星星数绘制星星
			drawStar(canvas, paint, levelItemShow[index].left+24, levelItemShow[index].top+61, MainControl.starLevel[num]);
			break;
		case Type_Now:
			if (levelItemIsKey[index]) {
				canvas.drawBitmap(img[12], levelItemClip, levelItemShow[index],
						paint);
			} else {
				canvas.drawBitmap(img[11], levelItemClip, levelItemShow[index],
						paint);
			}
			// 绘制关卡数字
			drawNum(canvas, paint, levelItemShow[index].left+43, levelItemShow[index].top+19, num + 1);
			break;
		}
	}

	private void drawLevelItem(Canvas canvas, Paint paint, int index, int left,
			int top, int type, int num, float scale) {
		// Below full size the canvas is scaled around the tile rectangle's centre, and the drawing
		// is then restored so other tiles are unaffected.
		if (scale >= 1.0f) {
			drawLevelItem(canvas, paint, index, left, top, type, num);
		} else {
			canvas.save();
			canvas.scale(scale, scale, levelItemShow[index].centerX(),
					levelItemShow[index].exactCenterY());
			drawLevelItem(canvas, paint, index, left, top, type, num);
			canvas.restore();
		}
	}
	
	private void drawNum(Canvas canvas, Paint paint, int x, int y, int num) {
		// Digits are drawn right to left, 9 px apart; 12 puts '2' at x and '1' at x - 18, while 5
		// lands at x - 9; 0 or less draws nothing.
		while (num > 0) {
			// 从个位开始向左绘制，最高位再左移9像素，使一位数的关卡号居中
			if (num < 10) {
				canvas.drawBitmap(imgNum[num % 10], x - 9, y, paint);
			} else {
				canvas.drawBitmap(imgNum[num % 10], x, y, paint);
			}

			num /= 10;
			x -= 9;
		}
		
	}
	
	private void drawStar(Canvas canvas, Paint paint, int x, int y, int num) {
		// Stars are placed 13 px apart; counts above 3 draw none.
		if (num <= 3) {
			for (int i=0; i<num; i++) {
				canvas.drawBitmap(img[13], x + i*13, y, paint);
			}
		}
	}
}
