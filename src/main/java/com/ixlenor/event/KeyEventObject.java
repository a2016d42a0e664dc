/*
 * Holds the latest input state as public fields that input callbacks write and the game reads: a
 * key code, a flag and coordinates for each touch phase, sensor values, the recognized gesture
 * name with a confidence percentage, and the leftmost and rightmost touch x. reset() puts every
 * field back to its initial value.
 */
package com.ixlenor.event;

public class KeyEventObject {
	//Key按键事件
	public int key_keyCode;//获取按键编码
	
	//Touch点击事件
	public boolean point_isKeyDown;//获取是否按下
	public boolean point_isKeyMove;//获取是否滑动
	public boolean point_isKeyUp;//获取是否抬起
	public boolean point_isKeyCancel;//获取是否取消
	
	public int point_downX;//获取坐标点
	public int point_downY;
	
	public int point_moveX;
	public int point_moveY;
	
	public int point_upX;
	public int point_upY;
	
	public int point_cancelX;
	public int point_cancelY;
	
	public int point_backX;
	public int point_backY;
	
	//Sensor重力事件
	public int sensor_dataX;
	public int sensor_dataY;
	public int sensor_dataZ;
	
	public float sensor_getX;
	public float sensor_getY;
	public float sensor_getZ;
	
	//Gesture手势事件
	public String gesture_type="";
	/**
	 * Confidence percentage for gesture_type; onGesturePerformed sets it to 100, 66 or 0 from the
	 * top prediction score.
	 */
	public int gesture_bfb=100;
	public static final String Gesture_S="S";
	public static final String Gesture_X="X";
	public static final String Gesture_Y="Y";
	public static final String Gesture_Z="Z";
	public static final String Gesture_ZD="ZD";
	public static final String Gesture_F="F";
	//Point点击事件
	public int point_LEFT=-100;
	public int point_RIGHT=-100;
	public void reset(){
		//Key按键事件
		key_keyCode=0;//获取按键编码
		
		//Touch点击事件
		point_isKeyDown=false;//获取是否按下
		point_isKeyMove=false;//获取是否滑动
		point_isKeyUp=false;//获取是否抬起
		point_isKeyCancel=false;//获取是否取消
		
		point_downX=0;//获取坐标点
		point_downY=0;
		
		point_moveX=0;
		point_moveY=0;
		
		point_upX=0;
		point_upY=0;
		
		point_cancelX=0;
		point_cancelY=0;
		
		point_backX=0;
		point_backY=0;
		
		//Sensor重力事件
		sensor_dataX=0;
		sensor_dataY=0;
		sensor_dataZ=0;
		
		sensor_getX=0;
		sensor_getY=0;
		sensor_getZ=0;
		
		//Gesture手势事件
		gesture_type="";
		gesture_bfb=100;
		//Point点击事件
		point_LEFT=-100;
		point_RIGHT=-100;
	}
}
