package com.ixlenor.xml;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;

import java.util.Vector;

/**
 * An ordered list of the key frames for one action. A frame's number is its position in vecAction.
 */
public class XMLAction {

	// 动画动作关键帧序列
	public Vector<XMLFrame> vecAction = new Vector<XMLFrame>(1, 1);
	// 动画长度
	public int vecLen = 0;

	/**
	 * 添加一个新的关键帧到当前动画动作
	 * 
	 * @param keyFrame
	 *            新的关键帧
	 */
	public void addXMLFrame(XMLFrame keyFrame) {
		vecAction.addElement(keyFrame);
		// vecLen stays equal to the size of vecAction only if frames are added through this
		// method.
		vecLen++;
	}

	/**
	 * 在指定的参考点处绘制当前动画的制定关键帧
	 * 
	 * @param canvas
	 * @param paint
	 * @param img
	 * @param x
	 * @param y
	 * @param regPoint
	 * @param frameNum
	 */
	public void draw(Canvas canvas, Paint paint, Bitmap img, int x, int y, int regPoint, int frameNum) {
		XMLFrame keyFrame;
		// frameNum must lie between 0 and vecLen - 1. elementAt throws
		// ArrayIndexOutOfBoundsException otherwise.
		keyFrame = vecAction.elementAt(frameNum);
		keyFrame.draw(canvas, paint, img, x, y, regPoint);
	}

	/**
	 * 在指定的坐标处按指定偏移绘制当前动画的制定关键帧
	 * 
	 * @param canvas
	 * @param paint
	 * @param img
	 * @param x
	 * @param y
	 * @param indexX
	 * @param indexY
	 * @param frameNum
	 */
	public void draw(Canvas canvas, Paint paint, Bitmap img, int x, int y, int indexX, int indexY, int frameNum) {
		XMLFrame keyFrame;
		keyFrame = vecAction.elementAt(frameNum);
		keyFrame.draw(canvas, paint, img, x, y, indexX, indexY);
	}

	/**
	 * angle is in degrees. orientation chooses the pivot: 0 is the center and 1 is the midpoint of
	 * the left edge.
	 */
	public void draw(Canvas canvas, Paint paint, Bitmap img, int x, int y, int indexX, int indexY, int frameNum, int angle, int orientation) {
		XMLFrame keyFrame;
		keyFrame = vecAction.elementAt(frameNum);
		keyFrame.draw(canvas, paint, img, x, y, indexX, indexY, angle, orientation);
	}

	/**
	 * Here orientation is itself the rotation angle in degrees around the center of rect.
	 */
	public void draw(Canvas canvas, Paint paint, Bitmap img, Rect rect, int frameNum, int orientation) {
		XMLFrame keyFrame;
		keyFrame = vecAction.elementAt(frameNum);
		keyFrame.draw(canvas, paint, img, rect, orientation);
	}

}
