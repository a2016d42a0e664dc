/*
 * Base screen class: subclasses override the empty init, remove, paint and key hooks, and they
 * inherit shared helpers for a sliding prompt panel, a caption banner and an achievement popup.
 * setInTS and setOutTS only set flags. drawTS reads those flags and moves the panel one step per
 * call, so it must be called every frame for the slide to finish. Panel images come from
 * MainControl.imgTS. The achievement icon is loaded lazily, and only the current id's bitmap is
 * kept in the array. exitGame writes all data through RMS before it ends the activity and process.
 */
package com.ixlenor.view;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Paint.Style;
import android.graphics.Rect;
import android.os.Process;
import android.util.Log;

import com.ixlenor.data.AchievementData;
import com.ixlenor.event.KeyEventObject;
import com.ixlenor.main.R;
import com.ixlenor.utils.ImageUtils;
import com.ixlenor.utils.OtherUtils;
import com.ixlenor.utils.RMS;

public class BaseView
{
	/**
	 * Design resolution; the halves are 240 and 160.
	 */
	public static final int WIDTH = 480;
	public static final int HEIGHT = 320;
	public static final int WIDTH_H = WIDTH/2;
	public static final int HEIGHT_H = HEIGHT/2;
	public static int ScreenW;	//实际屏幕宽度
	public static int ScreenH;	//实际屏幕高度
	/**
	 * Half of the real screen width, used below as the horizontal centre for text.
	 */
	public static int ScreenW_H;
	public static int ScreenH_H;

	/**
	 * True while the prompt is shown; drawTS clears it once the slide-out ends.
	 */
	public boolean isTiShi;
	/**
	 * Current top edge of the prompt panel; it starts at TY and moves 60 pixels per drawTS call.
	 */
	public int tishiY;
	public boolean isInOut;
	private String str;
	public int tsType;
	public final int IMG_TYPE_NONE = 0;
	public final int IMG_TYPE_HORIZONTAL = 4;
	public final int IMG_TYPE_VERTICAL = 5;
	/**
	 * Off-screen resting position that the panel slides in from and back to.
	 */
	private final int TY = -220;
	/**
	 * Source area of one 76x66 button image; the two show rects are copies that offsetTo moves
	 * each frame.
	 */
	public Rect tsClip = new Rect(0,0,76,66);
	public Rect tsOkShow = new Rect(tsClip);
	/**
	 * Picks the pressed image (index 2) instead of the normal one (index 1).
	 */
	public boolean tsOkIsKey;
	public Rect tsCloseShow = new Rect(tsClip);
	public boolean tsCloseIsKey;
	
	public boolean isGameDesc;
	public String[] gamedescStr;
	public int gamedescTime;
	public int gamedescIndex;
	/**
	 * setGameDesc reloads gamedescTime with this value.
	 */
	public final int DESCTIME = 30;
	
	private Bitmap[] achievementImg = null;
	/**
	 * Indexed by the id passed to drawAchievement, so ids must be 0 to 19.
	 */
	private final int[] achievementImgID = 
		new int[]{
		R.drawable.achievement_0,
		R.drawable.achievement_1,
		R.drawable.achievement_2,
		R.drawable.achievement_3,
		R.drawable.achievement_4,
		R.drawable.achievement_5,
		R.drawable.achievement_6,
		R.drawable.achievement_7,
		R.drawable.achievement_8,
		R.drawable.achievement_9,
		R.drawable.achievement_10,
		R.drawable.achievement_11,
		R.drawable.achievement_12,
		R.drawable.achievement_13,
		R.drawable.achievement_14,
		R.drawable.achievement_15,
		R.drawable.achievement_16,
		R.drawable.achievement_17,
		R.drawable.achievement_18,
		R.drawable.achievement_19,
	};
	private Rect imgClip = new Rect();
	private Rect imgShow = new Rect();
	
	public void init()
	{
		
	}
	
	public void remove()
	{
		
	}
	
	public void paint(Canvas g, Paint p)
	{
		
	}
	
	public void key(KeyEventObject e)
	{
		
	}

	public void setInTS(String str, int type)
	{
		// Restarts the slide-in from TY even if a prompt is already showing.
		isTiShi = true;
		isInOut = true;
		tishiY = TY;
		
		this.str = str;
		tsType = type;
	}

	/**
	 * Leaves tishiY alone, so the panel slides up from wherever it currently is.
	 */
	public void setOutTS(boolean isTiShi)
	{
		this.isTiShi = isTiShi;
		isInOut = false;
	}
	public void drawTS(Canvas g, Paint p, int x, int y)
	{
		//绘制提示面板背景
		g.drawBitmap(MainControl.imgTS[0], x, tishiY, p);
	
		//绘制确定按钮
		tsOkShow.offsetTo(x+30, tishiY+170);
		if(tsOkIsKey)
			g.drawBitmap(MainControl.imgTS[2], tsClip, tsOkShow, p);
		else
			g.drawBitmap(MainControl.imgTS[1], tsClip, tsOkShow, p);
		
		//绘制关闭按钮
		tsCloseShow.offsetTo(x+30+150, tishiY+170);
		if(tsCloseIsKey)
			g.drawBitmap(MainControl.imgTS[4], tsClip, tsCloseShow, p);
		else
			g.drawBitmap(MainControl.imgTS[3], tsClip, tsCloseShow, p);
		
		//绘制文字
		p.setTextSize(18);
		p.setColor(Color.BLACK);
		// Wraps the text to 230 pixels; each line sits 18 pixels below the previous, starting 90
		// below the panel top.
		String[] strs = OtherUtils.subStringOfWidth(str, p, 230);
		for(int i=0;i<strs.length;i++)
			g.drawText(strs[i], ScreenW_H-120-MainControl.mx, tishiY+90+i*18, p);
		
		if(isInOut)
		{
			// From -220 with y = 40, the steps are -160, -100, -40, 20, then 80 clamped to 40:
			// five frames to settle.
			tishiY += 60;
			if(tishiY>y)
			{
				tishiY = y;
			}
		}
		else
		{
			// From 40, the steps are -20, -80, -140, -200, then -260 clamped to -220, which also
			// hides the prompt.
			tishiY -= 60;
			if(tishiY<TY)
			{
				tishiY = TY;
				isTiShi = false;
			}
		}
	}
	public void LogE(String msg)
	{
		Log.e("DrawingWar",msg);
	}

	public void exitGame()
	{
		// Saves before finishing so progress is written before the process is torn down.
		RMS.save_All();
		MainControl.mActivity.finish();
		System.exit(0);
		Process.killProcess(Process.myPid());
	}
	
	//设置page的描述
	public void setGameDesc(boolean sh, String[] str)
	{
		isGameDesc = sh;
		gamedescTime = DESCTIME;
		gamedescIndex = 0;
		gamedescStr = str;
	}
	public void drawGameDesc(Canvas g, Paint p, int x, int y, String desc)
	{
		// Translucent black band, 80 pixels tall, from x to the right screen edge; the text is
		// centred on the screen, not on x.
		p.setARGB(150, 0, 0, 0);
		p.setStyle(Style.FILL);
		g.drawRect(x, y, ScreenW, y+80, p);
		
		p.setARGB(255, 255, 255, 255);
		p.setStyle(Style.STROKE);
		p.setTextSize(20);
		int len = (int)p.measureText(desc);
		g.drawText(desc, ScreenW_H-(len>>1), y+45, p);
	}
	
	public void drawGameDesc(Canvas g, Paint p, int x, int y, int ox, int oy, String desc)
	{
		p.setARGB(150, 0, 0, 0);
		p.setStyle(Style.FILL);
		g.drawRect(x+ox, y+oy, ScreenW, ScreenH, p);
		
		p.setARGB(255, 255, 255, 255);
		p.setStyle(Style.STROKE);
		p.setTextSize(20);
		int len = (int)p.measureText(desc);
		// Wide text is wrapped into a block ScreenW-100 wide. With ScreenW 480, the lines start at
		// 240-190 = 50, plus ox.
		if(len > ScreenW-100)
		{
			String[] strs = OtherUtils.subStringOfWidth(desc, p, ScreenW-100);
			for(int i=0;i<strs.length;i++)
				g.drawText(strs[i], ScreenW_H-((ScreenW-100)>>1)+ox, y+40+i*20+oy, p);
		}
		else
			g.drawText(desc, ScreenW_H-(len>>1)+ox, y+45+oy, p);
	}
	
	/**
	 * Allocates the array once, loads only slot id and nulls every other slot, so switching ids
	 * drops the previous bitmap reference.
	 */
	private void loadAchievementImg(int id)
	{
		if(achievementImg == null)
		{
			achievementImg = new Bitmap[achievementImgID.length];
		}
		for(int i=0;i<achievementImg.length;i++)
		{
			if(i == id)
			{
				achievementImg[i] = ImageUtils.loadBitmap(achievementImgID[i]);
			}
			else
			{
				achievementImg[i] = null;
			}
		}
	}
	//获得成就对话框
	public void drawAchievement(Canvas g, Paint p, int id, int x, int y)
	{
		// Reloads only when the slot is empty, so repeated frames for the same id reuse the loaded
		// bitmap.
		if(achievementImg == null || achievementImg[id] == null)
		{
			loadAchievementImg(id);
		}
		// Panel background is stretched to 320x180 at (x, y); the title is centred on x+160.
		imgClip.set(0, 0, MainControl.imgTS[0].getWidth(), MainControl.imgTS[0].getHeight());
		imgShow.set(x, y, x+320, y+180);
		g.drawBitmap(MainControl.imgTS[0], imgClip, imgShow, p);
		
		p.setColor(Color.BLACK);
		p.setTextSize(22);
		String str = "获得成就";
		int len = (int)p.measureText(str);
		g.drawText(str, x+160-(len>>1), y+30, p);
		
		imgClip.set(0, 0, achievementImg[id].getWidth(), achievementImg[id].getHeight());
		// Icon is scaled to 100x100 at (x+40, y+80).
		imgShow.set(x+40, y+30+50, x+40+100, y+30+50+100);
		g.drawBitmap(achievementImg[id], imgClip, imgShow, p);
		
		p.setColor(Color.GREEN);
		p.setTextSize(16);
		// Description wraps at 150 pixels, starting at x+208.
		OtherUtils.drawStringOfWidth(g, p, AchievementData.AchievementDesc_zh[id], 
				x+60+128+20, y+30+50+10, 150);
	}

}
