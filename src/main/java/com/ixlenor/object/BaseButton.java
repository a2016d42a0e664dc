/*
 * Draws a button from one shared image in either its up or its down state, picked by iskey. The
 * two init methods store the given frames (overwriting that frame's clip and show fields) and work
 * out each frame's source rectangle in the image and its screen rectangle. Both must be called
 * before any drawButton, since drawing reads both frames. The offset overload moves both screen
 * rectangles before drawing.
 */
package com.ixlenor.object;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;

import com.ixlenor.xml.XMLFrame;

/**
 * 功能：按钮类
 */
public class BaseButton {
	public XMLFrame button_up;
	private XMLFrame button_down;
	public int type;	//用户数据
	public boolean isDH;
	
	private int showX = 0;
	private int showY = 0;

	public boolean iskey = false;	//是否被按下，true/false

	public BaseButton(){
		
	} 

	public BaseButton(int showX, int showY){
		this.showX = showX;
		this.showY = showY;
		this.iskey = false;
	} 

	/**
	 * 初始化按钮在弹起状态下的动画帧
	 * @param infoFrame
	 */
	public void initButtonUp(XMLFrame infoFrame){
		// The screen rectangle is the button position plus the frame's registration offset: showX
		// 100, regx -10, w 40 gives left 90 and right 130.
		this.button_up = infoFrame;
		this.button_up.clip = new Rect(infoFrame.x, infoFrame.y, infoFrame.x + infoFrame.w, infoFrame.y + infoFrame.h);
		this.button_up.show = new Rect(showX + infoFrame.regx, showY + infoFrame.regy,
				showX + infoFrame.regx + infoFrame.w, showY + infoFrame.regy + infoFrame.h);
	}

	/**
	 * 初始化按钮在点击状态下的动画帧
	 * @param infoFrame
	 */
	public void initButtonDown(XMLFrame infoFrame){
		this.button_down = infoFrame;
		this.button_down.clip = new Rect(infoFrame.x, infoFrame.y, infoFrame.x + infoFrame.w, infoFrame.y + infoFrame.h);
		this.button_down.show = new Rect(showX + infoFrame.regx, showY + infoFrame.regy,
				showX + infoFrame.regx + infoFrame.w, showY + infoFrame.regy + infoFrame.h);
	}

	/**
	 * 绘制按钮
	 * @param canvas
	 * @param paint
	 * @param image
	 * @param offsetX
	 * @param offsetY
	 */
	public void drawButton(Canvas canvas, Paint paint, Bitmap image, int offsetX, int offsetY) {
		// offsetTo keeps width and height and puts the top-left at reg + offset, so showX and
		// showY drop out; the moved rectangles stay in place for later calls to the three-argument
		// overload.
		this.button_down.show.offsetTo(this.button_down.regx + offsetX, this.button_down.regy + offsetY);
		this.button_up.show.offsetTo(this.button_up.regx + offsetX, this.button_up.regy + offsetY);
		if (iskey) {
			canvas.drawBitmap(image, this.button_down.clip, this.button_down.show, paint);
		} else {
			canvas.drawBitmap(image, this.button_up.clip, this.button_up.show, paint);
		}
	}
	
	/**
	 * 绘制按钮
	 * @param canvas
	 * @param paint
	 * @param image
	 */
	public void drawButton(Canvas canvas, Paint paint, Bitmap image) {
		if (this.iskey) {
			canvas.drawBitmap(image, this.button_down.clip, this.button_down.show, paint);
		} else {
			canvas.drawBitmap(image, this.button_up.clip, this.button_up.show, paint);
		}
	}
}
