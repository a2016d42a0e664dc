/*
 * Describes one animation frame cut from a shared sprite bitmap. clip is the source area and show
 * is the destination rectangle, which each draw method moves or resets before it draws. Positions
 * come from the registration offset regx/regy, measured either against an anchor given by one of
 * the nine XMLUtils constants or against explicit indexX/indexY offsets. getDX and getDY return
 * the same anchor offsets that the anchored draw uses, so callers can line other graphics up with
 * a frame.
 */
package com.ixlenor.xml;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;

import com.ixlenor.view.MainControl;

public class XMLFrame {

	// 切图区域
	public int x, y, w, h;
	// 参考点位置
	public int regx, regy, regw, regh;
	// 动作帧名称
	public String name = "";
	public Rect clip = new Rect();
	public Rect show = new Rect();

	/**
	 * 在指定的坐标处按照制定的参考点来显示当前的动画帧
	 * 
	 * @param canvas
	 * @param paint
	 * @param img
	 *            位图
	 * @param x
	 *            x
	 * @param y
	 *            y
	 * @param fx
	 *            参考点的位置
	 */
	public void draw(Canvas canvas, Paint paint, Bitmap img, int x, int y, int fx) {
		int dx = 0;
		int dy = 0;
		// Example with regx=10, regy=20, w=40, h=30 and CENTER_BOTTOM: dx=30 and dy=50, so show's
		// top-left moves to (x-20, y-30). A w-by-h show then has its bottom centre at (x, y). An
		// unknown fx leaves both offsets at 0.
		switch (fx) {
		case XMLUtils.LEFT_TOP:// 顶左
			dx = regx;
			dy = regy;
			break;
		case XMLUtils.LEFT_CENTER:// 中左
			dx = regx;
			dy = regy + (h >> 1);
			break;
		case XMLUtils.LEFT_BOTTOM:// 底左
			dx = regx;
			dy = regy + h;
			break;
		case XMLUtils.RIGHT_TOP:// 顶右
			dx = regx + w;
			dy = regy;
			break;
		case XMLUtils.RIGHT_CENTER:// 中右
			dx = regx + w;
			dy = regy + (h >> 1);
			break;
		case XMLUtils.RIGHT_BOTTOM:// 底右
			dx = regx + w;
			dy = regy + h;
			break;
		case XMLUtils.CENTER_TOP:// 中上
			dx = regx + (w >> 1);
			dy = regy;
			break;
		case XMLUtils.CENTER_CENTER:// 中中
			dx = regx + (w >> 1);
			dy = regy + (h >> 1);
			break;
		case XMLUtils.CENTER_BOTTOM:// 中下
			dx = regx + (w >> 1);
			dy = regy + h;
			break;
		}
		// offsetTo only moves show and keeps its width and height.
		show.offsetTo(regx + x - dx, regy + y - dy);
		canvas.drawBitmap(img, clip, show, paint);
	}

	public void draw(Canvas canvas, Paint paint, Bitmap img, int x, int y,
			int indexX, int indexY) {
		// indexX and indexY replace the anchor offset, so passing regx and regy puts show's
		// top-left at (x, y).
		show.offsetTo(regx + x - indexX, regy + y - indexY);
		canvas.drawBitmap(img, clip, show, paint);
	}

	public void draw(Canvas canvas, Paint paint, Bitmap img, int x, int y,
			int indexX, int indexY, int angle, int orientation) {
		show.offsetTo(regx + x - indexX, regy + y - indexY);
		// A zero angle skips the save, rotate and restore steps entirely.
		if (angle == 0) {
			canvas.drawBitmap(img, clip, show, paint);
		} else {
			canvas.save();
			switch (orientation) {
			case 0:// 绕中心旋转
				canvas.rotate(angle, show.centerX(), show.centerY());
				break;
			case 1:
				canvas.rotate(angle, show.left, show.centerY());// 左侧边中点
				break;
			}
			canvas.drawBitmap(img, clip, show, paint);
			canvas.restore();
		}
	}

	/**
	 * 根据绘图区域绘制image
	 * 
	 * @param canvas
	 * @param paint
	 * @param img
	 * @param rect
	 * @param orientation
	 */
	public void draw(Canvas canvas, Paint paint, Bitmap img, Rect rect,
			int orientation) {
		show.set(rect);
		// Here orientation is used directly as the rotation angle in degrees, and 0 skips the
		// rotation. Both branches set MainControl.mFilter before drawing.
		if (orientation == 0) {
			canvas.save();
			canvas.setDrawFilter(MainControl.mFilter);
			canvas.drawBitmap(img, clip, show, paint);
			canvas.restore();
		} else {
			canvas.save();
			canvas.setDrawFilter(MainControl.mFilter);
			canvas.rotate(orientation, show.centerX(), show.centerY());
			canvas.drawBitmap(img, clip, show, paint);
			canvas.restore();
		}
	}

	/**
	 * 获取坐标偏移量
	 * 
	 * @param fx
	 * @return
	 */
	public int getDX(int fx) {
		// Left anchors give regx, right anchors regx+w, and centre anchors regx+w/2 (w=41 gives
		// regx+20). An unknown fx returns 0.
		int dx = 0;
		switch (fx) {
		case XMLUtils.LEFT_TOP:// 顶左
			dx = regx;
			break;
		case XMLUtils.LEFT_CENTER:// 中左
			dx = regx;
			break;
		case XMLUtils.LEFT_BOTTOM:// 底左
			dx = regx;
			break;
		case XMLUtils.RIGHT_TOP:// 顶右
			dx = regx + w;
			break;
		case XMLUtils.RIGHT_CENTER:// 中右
			dx = regx + w;
			break;
		case XMLUtils.RIGHT_BOTTOM:// 底右
			dx = regx + w;
			break;
		case XMLUtils.CENTER_TOP:// 中上
			dx = regx + (w >> 1);
			break;
		case XMLUtils.CENTER_CENTER:// 中中
			dx = regx + (w >> 1);
			break;
		case XMLUtils.CENTER_BOTTOM:// 中下
			dx = regx + (w >> 1);
			break;
		}
		return dx;
	}

	/**
	 * 获取坐标偏移量
	 * 
	 * @param fx
	 * @return
	 */
	public int getDY(int fx) {
		// Top anchors give regy, middle anchors regy+h/2, and bottom anchors regy+h. An unknown fx
		// returns 0.
		int dy = 0;
		switch (fx) {
		case XMLUtils.LEFT_TOP:// 顶左
			dy = regy;
			break;
		case XMLUtils.LEFT_CENTER:// 中左
			dy = regy + (h >> 1);
			break;
		case XMLUtils.LEFT_BOTTOM:// 底左
			dy = regy + h;
			break;
		case XMLUtils.RIGHT_TOP:// 顶右
			dy = regy;
			break;
		case XMLUtils.RIGHT_CENTER:// 中右
			dy = regy + (h >> 1);
			break;
		case XMLUtils.RIGHT_BOTTOM:// 底右
			dy = regy + h;
			break;
		case XMLUtils.CENTER_TOP:// 中上
			dy = regy;
			break;
		case XMLUtils.CENTER_CENTER:// 中中
			dy = regy + (h >> 1);
			break;
		case XMLUtils.CENTER_BOTTOM:// 中下
			dy = regy + h;
			break;
		}
		return dy;
	}
}
