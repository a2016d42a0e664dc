/*
 * Loading screen that picks one of twelve picture-and-caption pairs at random from a single atlas
 * bitmap and shows a progress bar that fills over ten frames. init loads the atlas and then builds
 * every source and destination rectangle through initRect. Each paint call draws the pieces,
 * widens the bar for the next frame and advances loadIndex. When loadIndex is 10, paint switches
 * the game to the run state through MainControl.MainInit. remove recycles the atlas, so paint must
 * not run after it.
 */
package com.ixlenor.view;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;

import com.ixlenor.event.KeyEventObject;
import com.ixlenor.main.R;
import com.ixlenor.utils.ImageUtils;

public class LoadingView extends BaseView
{
	private Rect BgClip;				//背景
	private Rect BgShow;
	/**
	 * Rows are {x, y, width, height} inside the loading atlas.
	 */
	private final int[][] clipBg = 
	{
		{  0,  0,480,320},				//背景
		{302,485,266, 46},				//进度条底图
		{787,154,217, 26},				//进度条
	};
	
	private Rect Bar1Clip;				//进度条底图
	private Rect Bar1Show;				//进度条底图
	private Rect Bar2Clip;				//进度条
	private Rect Bar2Show;				//进度条
	/**
	 * Bar width for each frame, rising to 217, the full width of clipBg[2].
	 */
	private final int[] Bar2W = 
		{21,42,63,85,107,129,151,173,195,217};
	
	private Rect ImgClip;				//图
	private Rect ImgShow;
	/**
	 * Indexed [kind][ranIndex][x, y, w, h]; kind 0 is the picture, 1 the Chinese caption, 2 the
	 * caption for other languages.
	 */
	private final int[][][] clipTS = 
	{
		//图片
		{
			{481,199,292,134},
			{580,452,278, 86},
			{315,334,264,119},
			{  0,321,314,163},
			{481,  0,305,198},
			{  0,485,301, 85},
			{481,  0,305,198},
			{481,  0,305,198},
			{580,334,258,117},
			{774,199,246,123},
			{787,  0,160,153},
			{481,  0,305,198},
		},
		//图片文字(中文)
		{
			{  0,653,204, 13},
			{787,181,231, 13},
			{408,657,191, 13},
			{839,337,164, 13},
			{547,643,244, 13},
			{792,643,205, 13},
			{333,575,257, 13},
			{839,351,151, 13},
			{205,657,202, 13},
			{298,643,248, 13},
			{315,454,261, 24},
			{839,323,177, 13},
		},
		//图片文字(其他语言)
		{
			{641,539,336, 25},
			{  0,575,332, 25},
			{603,617,300, 25},
			{600,668,342,  9},
			{657,591,309, 25},
			{  0,627,297, 25},
			{641,565,332, 25},
			{333,591,323, 25},
			{302,617,300, 25},
			{600,657,312, 10},
			{302,539,338, 35},
			{  0,601,301, 25},
		},
	};
	private int ranIndex;

	
	private Rect StrClip;				//加载文字
	private Rect StrShow;
	
	private Bitmap imgLoading;
	/**
	 * Counts paint calls; it drives both the bar width and the state switch.
	 */
	private int loadIndex;
	
	@Override
	public void init()
	{
		imgLoading = ImageUtils.loadBitmap(R.drawable.loading);
		// Picks 0 to 11; must be set before initRect reads the tables.
		ranIndex = MainControl.mRan.nextInt(12);
		initRect();
		loadIndex = 0;
		LogE("ranIndex="+ranIndex);
		
		//停止声音
		MainControl.music.stopMusic();
	}

	@Override
	public void remove()
	{
		imgLoading.recycle();
		imgLoading = null;
	}
	
	@Override
	public void paint(Canvas g, Paint p)
	{
		//绘制背景
		g.drawBitmap(imgLoading, BgClip, BgShow, p);
		//绘制图
		g.drawBitmap(imgLoading, ImgClip, ImgShow, p);
		//绘制 文字
		g.drawBitmap(imgLoading, StrClip, StrShow, p);
		//绘制进度条
		g.drawBitmap(imgLoading, Bar1Clip, Bar1Show, p);
		g.drawBitmap(imgLoading, Bar2Clip, Bar2Show, p);
		
		//loadIndex 载入
		switch(loadIndex)
		{
		// Reached on the eleventh paint call; loadIndex keeps rising past 10, so MainInit runs
		// once.
		case 10:
			MainControl.MainInit(MainControl.STATE_RUN, true);
			break;
		}
		
		// Keeps the Bar2W index in 0..9. For example, loadIndex 3 gives 85 of 217 pixels.
		if(loadIndex < 10)
		{
			// Used on the next paint, so the first frame draws the zero-width bar from initRect.
			Bar2Clip.set(clipBg[2][0],clipBg[2][1],clipBg[2][0]+Bar2W[loadIndex],clipBg[2][1]+clipBg[2][3]);
			// Fill sits 20 pixels in from the left and 11 pixels down from the top of the bar
			// base.
			Bar2Show.set(Bar1Show.left+20, Bar1Show.top+11, 
					Bar1Show.left+20+Bar2Clip.width(), Bar1Show.top+11+Bar2Clip.height());
		}
		loadIndex++;
	}

	@Override
	public void key(KeyEventObject e)
	{
		
	}

	
	private void initRect()
	{
		BgClip = new Rect(clipBg[0][0],clipBg[0][1],clipBg[0][0]+clipBg[0][2],clipBg[0][1]+clipBg[0][3]);
		BgShow = new Rect(0,0,ScreenW,ScreenH);
		
		Bar1Clip = new Rect(clipBg[1][0],clipBg[1][1],clipBg[1][0]+clipBg[1][2],clipBg[1][1]+clipBg[1][3]);
		// Base is centred horizontally with its top 70 pixels above the bottom. With ScreenW 480,
		// left is 240-133 = 107.
		Bar1Show = new Rect(ScreenW_H-(clipBg[1][2]>>1),ScreenH-70,ScreenW_H-(clipBg[1][2]>>1)+clipBg[1][2],ScreenH-70+clipBg[1][3]);
		
		// Right edge equals left, so the bar starts empty.
		Bar2Clip = new Rect(clipBg[2][0],clipBg[2][1],clipBg[2][0],clipBg[2][1]+clipBg[2][3]);
		Bar2Show = new Rect(Bar1Show.left+20, Bar1Show.top+11, 
				Bar1Show.left+20+Bar2Clip.width(), Bar1Show.top+11+Bar2Clip.height());
		
		ImgClip = new Rect(clipTS[0][ranIndex][0],clipTS[0][ranIndex][1],
				clipTS[0][ranIndex][0]+clipTS[0][ranIndex][2],clipTS[0][ranIndex][1]+clipTS[0][ranIndex][3]);
		// Picture is centred horizontally and placed 30 pixels above the vertical centre.
		ImgShow = new Rect(ScreenW_H-(clipTS[0][ranIndex][2]>>1),ScreenH_H-30-(clipTS[0][ranIndex][3]>>1),
				ScreenW_H-(clipTS[0][ranIndex][2]>>1)+clipTS[0][ranIndex][2],ScreenH_H-30-(clipTS[0][ranIndex][3]>>1)+clipTS[0][ranIndex][3]);
		
		// Chinese captions sit 5 pixels under the picture, others 10.
		if(MainControl.mLanguage.equals("zh"))
		{
			StrClip = new Rect(clipTS[1][ranIndex][0],clipTS[1][ranIndex][1],
					clipTS[1][ranIndex][0]+clipTS[1][ranIndex][2],clipTS[1][ranIndex][1]+clipTS[1][ranIndex][3]);
			StrShow = new Rect(ScreenW_H-(clipTS[1][ranIndex][2]>>1),ImgShow.bottom+5,
					ScreenW_H-(clipTS[1][ranIndex][2]>>1)+clipTS[1][ranIndex][2],ImgShow.bottom+5+clipTS[1][ranIndex][3]);
		}
		else
		{
			StrClip = new Rect(clipTS[2][ranIndex][0],clipTS[2][ranIndex][1],
					clipTS[2][ranIndex][0]+clipTS[2][ranIndex][2],clipTS[2][ranIndex][1]+clipTS[2][ranIndex][3]);
			StrShow = new Rect(ScreenW_H-(clipTS[2][ranIndex][2]>>1),ImgShow.bottom+10,
					ScreenW_H-(clipTS[2][ranIndex][2]>>1)+clipTS[2][ranIndex][2],ImgShow.bottom+10+clipTS[2][ranIndex][3]);
		}
		
		
	}
}
