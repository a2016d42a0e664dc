/*
 * Shows a screen for choosing up to five soldiers and one god, and writes each choice into
 * MainControl.selectWarrior and MainControl.selectGod. init loads the bitmaps, then builds
 * rectangles sized from them, then decides whether the guided tutorial step runs. Each frame,
 * paint draws either the normal screen or the tutorial overlay and advances the timed description
 * strings. key sends touches to the tutorial handler or to the back button, the next button and
 * the warrior tiles. Back returns to the upgrade state; next saves through RMS and switches to the
 * loading state.
 */
package com.ixlenor.view;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.view.KeyEvent;

import com.ixlenor.data.TutorialData;
import com.ixlenor.event.KeyEventObject;
import com.ixlenor.main.R;
import com.ixlenor.utils.ImageUtils;
import com.ixlenor.utils.OtherUtils;
import com.ixlenor.utils.RMS;

public class SelectWarriorView extends BaseView{
	// 资源
	private Bitmap[] img = null;
	/**
	 * Indices follow ImgWarriorID: 0-14 are soldiers laid out as three rows of five, and 15 and up
	 * are gods. drawBg and setSelectWarrior both split on the value 15.
	 */
	private Bitmap[] imgWarrior = null;//0-14 士兵，15-17 神
	private Bitmap[] imgNum = null;
	// 图片资源文件ID
	private final int[] ImgID = {
/* 0*/		R.drawable.bt_back_up, R.drawable.bt_back_down, R.drawable.bt_next_up, R.drawable.bt_next_down,
			R.drawable.select_warrior_bg2, R.drawable.select_warrior_style, R.drawable.select_warrior_wenzi,
			R.drawable.select_warrior_pt_up, R.drawable.select_warrior_pt_down,
			R.drawable.select_warrior_jy_up, R.drawable.select_warrior_jy_down,
			R.drawable.select_warrior_ready,
/* 12*/		R.drawable.select_warrior_bg1, R.drawable.jiaocheng_shou};
	private final int[] ImgWarriorID = {
/* 0*/		R.drawable.icon_west_0_0, R.drawable.icon_west_0_1, R.drawable.icon_west_0_2, R.drawable.icon_west_0_3, R.drawable.icon_west_0_4,
			R.drawable.icon_west_1_0, R.drawable.icon_west_1_1, R.drawable.icon_west_1_2, R.drawable.icon_west_1_3, R.drawable.icon_west_1_4,
			R.drawable.icon_west_2_0, R.drawable.icon_west_2_1, R.drawable.icon_west_2_2, R.drawable.icon_west_2_3, R.drawable.icon_west_2_4,
			R.drawable.icon_west_god_0, R.drawable.icon_west_god_1, R.drawable.icon_west_god_2};
	private final int[] ImgNumID = {
			R.drawable.num_small_0, R.drawable.num_small_1, R.drawable.num_small_2, R.drawable.num_small_3, R.drawable.num_small_4,
			R.drawable.num_small_5, R.drawable.num_small_6, R.drawable.num_small_7, R.drawable.num_small_8, R.drawable.num_small_9};
	// 剪裁区域
	private Rect btBackClip;
	private Rect btNextClip;
	private Rect mapBgClip;
	private Rect warriorClip;
	// 显示区域
	private Rect mapBgShow;
	private Rect btBackShow;
	private Rect btNextShow;
	/**
	 * Holds one hit rectangle per tile. drawBg moves each one to its place every frame, so before
	 * the first paint they all sit at the origin.
	 */
	private Rect[] warriorShow;
	// 按键是否被点
	private boolean btNextIsKey;
	private boolean btBackIsKey;
	
	@Override
	public void init() {
		// initRect reads bitmap sizes, so it must run after initBitmap.
		initBitmap();
		initRect();
		initTutorial();
		
	}

	@Override
	public void remove() {
		for(int i=0; i<img.length; i++){
			if(img[i] != null){
				img[i].recycle();
				img[i] = null;
			}
		}
		img = null;
		for(int i=0; i<imgWarrior.length; i++){
			if(imgWarrior[i] != null){
				imgWarrior[i].recycle();
				imgWarrior[i] = null;
			}
		}
		imgWarrior = null;
		for(int i=0; i<imgNum.length; i++){
			if(imgNum[i] != null){
				imgNum[i].recycle();
				imgNum[i] = null;
			}
		}
		imgNum = null;
	}

	@Override
	public void paint(Canvas canvas, Paint paint) {
		if(isTutorial){
			drawTutorial(canvas, paint);
		}else{
			drawBg(canvas, paint);
		}
		// Each string shows for gamedescTime frames and then the next starts with DESCTIME. After
		// the last string runs out, the description state is cleared. With two strings, the first
		// counts down, then index 1 gets a fresh timer, then isGameDesc turns false.
		if(isGameDesc){
			if(gamedescTime > 0){
				gamedescTime--;
				drawGameDesc(canvas, paint, 0, ScreenH-80, -MainControl.mx, -MainControl.my, gamedescStr[gamedescIndex]);
			}else{
				if(gamedescIndex < gamedescStr.length-1){
					gamedescIndex++;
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
		if(isTutorial){
			keyTutorial(keyEvent);
		}else{
			// The code is zeroed so the same back-key event is not acted on again.
			if(keyEvent.key_keyCode == KeyEvent.KEYCODE_BACK){
				MainControl.MainInit(MainControl.STATE_UPGRADE, true);
				keyEvent.key_keyCode = 0;
			}else if(keyEvent.point_isKeyDown){
				if(OtherUtils.overlapPoint(keyEvent.point_downX, keyEvent.point_downY, btBackShow))
					btBackIsKey = true;
				else if(OtherUtils.overlapPoint(keyEvent.point_downX, keyEvent.point_downY, btNextShow))
					btNextIsKey = true;
			}else if(keyEvent.point_isKeyMove){
				// Dragging onto a button marks it pressed, and dragging off both buttons clears
				// both flags, so a later release does nothing.
				if(OtherUtils.overlapPoint(keyEvent.point_moveX, keyEvent.point_moveY, btBackShow))
					btBackIsKey = true;
				else if(OtherUtils.overlapPoint(keyEvent.point_moveX, keyEvent.point_moveY, btNextShow))
					btNextIsKey = true;
				else{
					btBackIsKey = false;
					btNextIsKey = false;
				}
			}else if(keyEvent.point_isKeyUp){
				// The sound plays on any release after a press, but the action needs the release
				// to be inside the same button.
				if(btBackIsKey){
					MainControl.sound.playSound(R.raw.ui_meun_no);
					btBackIsKey = false;
					if(OtherUtils.overlapPoint(keyEvent.point_upX, keyEvent.point_upY, btBackShow)){
						MainControl.MainInit(MainControl.STATE_UPGRADE, true);
					}
				}else if(btNextIsKey){
					MainControl.sound.playSound(R.raw.ui_meun_click);
					btNextIsKey = false;
					if(OtherUtils.overlapPoint(keyEvent.point_upX, keyEvent.point_upY, btNextShow)){
						RMS.save_All();
						MainControl.MainInit(MainControl.STATE_LOADING, true);
					}
				}else{
					// A release that started on neither button selects the first tile containing
					// the release point.
					for(int i=0; i<warriorShow.length; i++){
						if(OtherUtils.overlapPoint(keyEvent.point_upX, keyEvent.point_upY, warriorShow[i])){
							MainControl.sound.playSound(R.raw.ui_meun_click);
							setSelectWarrior(i);
							break;
						}
					}
				}
				// Resets the event so it is treated as consumed.
				keyEvent.reset();
			}
		}
	}

	/**
	 * Only null slots are loaded, so calling init again keeps bitmaps that are already present.
	 */
	private void initBitmap(){
		if(img == null)
			img = new Bitmap[ImgID.length];
		for(int i=0; i<img.length; i++){
			if(img[i] == null){
				img[i] = ImageUtils.loadBitmap(ImgID[i]);
			}
		}
		if(imgWarrior == null)
			imgWarrior = new Bitmap[ImgWarriorID.length];
		for(int i=0; i<imgWarrior.length; i++){
			if(imgWarrior[i] == null){
				imgWarrior[i] = ImageUtils.loadBitmap(ImgWarriorID[i]);
			}
		}
		if(imgNum == null)
			imgNum = new Bitmap[ImgNumID.length];
		for(int i=0; i<imgNum.length; i++){
			if(imgNum[i] == null){
				imgNum[i] = ImageUtils.loadBitmap(ImgNumID[i]);
			}
		}
	}

	private void initRect(){
		btBackClip = new Rect(0,0, img[0].getWidth(), img[0].getHeight());
		// Places back at the bottom-left and next at the bottom-right of a 480x320 layout, pushed
		// outward by MainControl.mx.
		btBackShow = new Rect(0-MainControl.mx, 320-img[0].getHeight(),
				img[0].getWidth()-MainControl.mx, 320);
		btNextClip = new Rect(0,0, img[2].getWidth(), img[2].getHeight());
		btNextShow = new Rect(480-img[2].getWidth()+MainControl.mx, 320-img[2].getHeight(),
				480+MainControl.mx, 320);
		mapBgClip = new Rect(0, 0, img[12].getWidth(), img[12].getHeight());
		mapBgShow = new Rect(-MainControl.mx, 0,
				ScreenW-MainControl.mx, 320);
		warriorClip = new Rect(0, 0, imgWarrior[0].getWidth(), imgWarrior[0].getHeight());
		// Counts warriors whose level is non-negative. Tile i always draws warrior i, so the tiles
		// are numbered 0..count-1 whichever entries passed. A count of 16 gives 15 soldiers plus
		// god 15.
		int warriorLen = 0;
		for(int i=0; i<MainControl.warriorLevel.length; i++){
			if(MainControl.warriorLevel[i] >= 0)
				warriorLen++;
		}
		warriorShow = new Rect[warriorLen];
		for(int i=0; i<warriorShow.length; i++){
			// Each copy has the icon size at the origin; drawBg shifts it with offsetTo.
			warriorShow[i] = new Rect(warriorClip);
		}
	}

	private void drawBg(Canvas canvas, Paint paint){
		canvas.drawBitmap(img[12], mapBgClip, mapBgShow, paint);
		canvas.drawBitmap(img[4], 0, 0, paint);
		canvas.drawBitmap(img[6], 240-(img[6].getWidth()>>1), 270, paint);
		int adjustx = 12, adjusty = 0, gapx = 75, gapy = 60;
		
		for(int i=0; i<warriorShow.length; i++){
			if(i < 15){
				// For example, i=7 gives column 2, row 1, so the icon goes to (170,66) and its
				// frame to (162,60).
				warriorShow[i].offsetTo((i%5)*gapx + adjustx + 8, (i/5)*gapy + adjusty + 6);
				canvas.drawBitmap(imgWarrior[i], warriorClip, warriorShow[i], paint);
				drawPTK(canvas, paint, (i%5)*gapx + adjustx, (i/5)*gapy + adjusty, i);
			}else{
				// Gods stack in the right column at x=395; i=16 lands at y=66.
				warriorShow[i].offsetTo(375+20, adjusty + (i-15)*gapy + 6);
				canvas.drawBitmap(imgWarrior[i], warriorClip, warriorShow[i], paint);
				drawJYK(canvas, paint, 375+12, adjusty + (i-15)*gapy, i);
			}
		}
		// 绘出已选中的角色
		for(int i=0; i<MainControl.selectWarrior.length; i++){
			if(MainControl.selectWarrior[i] != -1){
				canvas.save();
				// Slot i shows its soldier at x=i*75+21, clipped to a 58x55 window. For slot 1 the
				// window runs from x 101 to 159 and y 197 to 252.
				canvas.clipRect(i*gapx + adjustx + 9 + 5, 197, i*gapx + adjustx + 9 + 5 + 58, 252);
				canvas.drawBitmap(imgWarrior[MainControl.selectWarrior[i]], i*gapx + adjustx + 9, 190, paint);
				canvas.restore();
			}
		}
		// 绘出已选中的神
		int selectGodX = 375 + adjustx;
		// A value of -1 means no god is chosen.
		if(MainControl.selectGod != -1){
			canvas.drawBitmap(imgWarrior[MainControl.selectGod], selectGodX + 9, 194, paint);
		}
		// 绘出回视图按钮
		if(btBackIsKey)
			canvas.drawBitmap(img[1], btBackClip, btBackShow, paint);
		else
			canvas.drawBitmap(img[0], btBackClip, btBackShow, paint);
		// 绘出进关按钮
		if(btNextIsKey)
			canvas.drawBitmap(img[3], btNextClip, btNextShow, paint);
		else
			canvas.drawBitmap(img[2], btNextClip, btNextShow, paint);
	}
	/** 有新手教程时，初始化 */
	private int tutorialType;
	private boolean isTutorial;
	private void initTutorial(){
		// The tutorial runs only when the selected level has an entry, allowLevel equals that
		// entry's level, and its isNeedTutorial flag is still set.
		tutorialType = searchTutorial();
		if(tutorialType != -1 &&
				MainControl.allowLevel == TutorialData.lvup_tutorial_level[tutorialType]
				&& MainControl.isNeedTutorial[tutorialType]){
			isTutorial = true;
			// The first two strings of the entry show now; the third shows once the step is done.
			String[] desc = new String[2];
			if(MainControl.mLanguage.equals("zh")){
				for(int i=0; i<desc.length; i++){
					desc[i] = TutorialData.lvup_tutorial_zh[tutorialType][i];
				}
			}else{
				for(int i=0; i<desc.length; i++){
					desc[i] = TutorialData.lvup_tutorial_en[tutorialType][i];
				}
			}
			setGameDesc(false, desc);
		}else{
			isTutorial = false;
			tutorialType = -1;
		}
	}
	/** 绘制新手教程 */
	private void drawTutorial(Canvas canvas, Paint paint){
		int shouX = 9, shouY = 7;
		drawBg(canvas, paint);
		// The hand blinks, hidden on one frame in four, with its offset point at the centre of
		// tile 5.
		if(MainControl.runIndex%4 != 0){
			canvas.drawBitmap(img[13], warriorShow[5].centerX()-shouX, warriorShow[5].centerY()-shouY, paint);
		}
		// Unlike the loop in paint, the last string stays on screen until the tutorial step ends.
		if(gamedescIndex == gamedescStr.length-1){
			drawGameDesc(canvas, paint, 0, ScreenH-80, -MainControl.mx, -MainControl.my, gamedescStr[gamedescIndex]);
		}else{
			if(gamedescTime > 0){
				gamedescTime--;
				drawGameDesc(canvas, paint, 0, ScreenH-80, -MainControl.mx, -MainControl.my, gamedescStr[gamedescIndex]);
			}else{
				if(gamedescIndex < gamedescStr.length-1){
					gamedescIndex++;
					gamedescTime = DESCTIME;
				}
			}
		}
		
	}
	/** 处理新手教程相关触屏事件 */
	private void keyTutorial(KeyEventObject keyEvent){
		// Only a release on tile 5, the first soldier of the second row, ends the tutorial. Any
		// other release is consumed and ignored.
		if(keyEvent.point_isKeyUp){
			if(OtherUtils.overlapPoint(keyEvent.point_upX, keyEvent.point_upY, warriorShow[5])){
				MainControl.sound.playSound(R.raw.ui_meun_click);
				setSelectWarrior(5);
				isTutorial = false;
				// Clearing the flag stops the tutorial from returning when init runs again.
				MainControl.isNeedTutorial[tutorialType] = false;
				String[] desc = new String[1];
				if(MainControl.mLanguage.equals("zh")){
					desc[0] = TutorialData.lvup_tutorial_zh[tutorialType][2];
				}else{
					desc[0] = TutorialData.lvup_tutorial_en[tutorialType][2];
				}
				setGameDesc(true, desc);
			}
			keyEvent.reset();
		}
	}
	/** 根据MainControl.selectLevel查找出即将要执行的新手教程在数据中的index值，没有时返回-1 */
	private int searchTutorial(){
		int index = -1;
		// Only tutorial entry 5 is checked; any other level returns -1.
		if(MainControl.selectLevel == TutorialData.lvup_tutorial_level[5]){
			index = 5;
			
		}
		return index;
	}
	
	/** 绘制普通士兵的选择框和等级 */
	private void drawPTK(Canvas canvas, Paint paint, int x, int y, int index){
		// 判断哪个英雄被选择了
		if(index != MainControl.selectWarrior[0] &&
				index != MainControl.selectWarrior[1] &&
				index != MainControl.selectWarrior[2] &&
				index != MainControl.selectWarrior[3] &&
				index != MainControl.selectWarrior[4]){
			canvas.drawBitmap(img[8], x, y, paint);
		}else{
			canvas.drawBitmap(img[7], x, y, paint);
			canvas.drawBitmap(img[11], x, y, paint);
		}
		drawNum(canvas, paint, x+38, y+51, MainControl.warriorLevel[index]+1);
	}
	/** 绘制神的选择框和等级 */
	private void drawJYK(Canvas canvas, Paint paint, int x, int y, int index){
		if(index == MainControl.selectGod){
			canvas.drawBitmap(img[9], x, y, paint);
			canvas.drawBitmap(img[11], x, y, paint);
		}else{
			canvas.drawBitmap(img[10], x, y, paint);
			
		}
		// Gods always show level 1.
		drawNum(canvas, paint, x+38, y+51, 1);
	}
	/** 设置当前选择的神或士兵 */
	private void setSelectWarrior(int index){
		if(index >= 15){
			MainControl.selectGod = index;
		}else{
			// The column picks the slot, so soldiers in the same column compete for it. Index 12
			// goes to slot 2 and replaces whoever was there.
			int slot = index%5;
			MainControl.selectWarrior[slot] = index;
		}
	}
	private void drawNum(Canvas canvas, Paint paint, int x, int y, int sum){
		// Draws digits from right to left, 8 pixels apart: 12 puts '2' at x and '1' at x-8. Zero
		// or a negative value draws nothing.
		while(sum > 0){
			canvas.drawBitmap(imgNum[sum%10], x, y, paint);
			sum /= 10;
			x-=8;
		}
	}

}
