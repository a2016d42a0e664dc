package com.ixlenor.utils;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.os.Vibrator;

import com.ixlenor.event.KeyEventObject;
import com.ixlenor.view.MainControl;
import com.ixlenor.xml.XMLDecodeHandler;
import com.ixlenor.xml.XMLFrame;

import java.util.Calendar;
import java.util.HashMap;
import java.util.Vector;

import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;

import org.xml.sax.InputSource;
import org.xml.sax.XMLReader;

/**
 * 功能：其他工具类
 */
public class OtherUtils {
	
	/**
	 * 获取最大值的百分比值
	 * @param max
	 * @param percent
	 * @return max * percent / 100
	 */
	public static int getPercent(int max, int percent){
		// Integer division truncates: getPercent(250, 15) = 3750 / 100 = 37. max * percent is computed
		// in int and can overflow for large inputs.
		return max * percent / 100;
	}

	/**
	 * 获取可用内存
	 * @param context
	 */
    public static void displayBriefMemory(Context context) {
		ActivityManager activityManager = (ActivityManager) context
				.getSystemService(Context.ACTIVITY_SERVICE);
		ActivityManager.MemoryInfo info = new ActivityManager.MemoryInfo();
		activityManager.getMemoryInfo(info);
		// availMem is in bytes; shifting right by 10 prints kilobytes.
		System.out.println("系统剩余内存:" + (info.availMem >> 10) + "k");
		System.out.println("系统是否处于低内存运行：" + info.lowMemory);
		System.out.println("当系统剩余内存低于" + info.threshold + "时就看成低内存运行");
    }
	
	
	/**
	 * 解析XML文件
	 * @param xmlName
	 * @return
	 */
	public static HashMap<String, XMLFrame> parseXML(String xmlName){
		// Returns null if the asset is missing or parsing throws; the exception is only printed.
		HashMap<String, XMLFrame> infoFrame = null;
		try {
			SAXParser sp = SAXParserFactory.newInstance().newSAXParser();
			XMLReader xr = sp.getXMLReader();
			XMLDecodeHandler xmlDHandler = new XMLDecodeHandler();
			xr.setContentHandler(xmlDHandler);
			xr.parse(new InputSource(MainControl.mContext.getAssets().open(xmlName)));
			infoFrame = xmlDHandler.getXMLFrame();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return infoFrame;
	}
	
	public static void logKeyEvent(KeyEventObject kEO){
		System.out.println("IsDown=" + kEO.point_isKeyDown + ",DownX=" + kEO.point_downX + ",DownY=" + kEO.point_downY);
		System.out.println("IsMove=" + kEO.point_isKeyMove + ",MoveX=" + kEO.point_moveX + ",MoveY=" + kEO.point_moveY);
		System.out.println("IsUp=" + kEO.point_isKeyUp + ",UpX=" + kEO.point_upX + ",UpY=" + kEO.point_upY);
		System.out.println("IsCancel=" + kEO.point_isKeyCancel + ",CancelX=" + kEO.point_cancelX + ",CancelY=" + kEO.point_cancelY);
		System.out.println("================================================================");
	}
	
	/**
	 * 判断两个矩形是否相交(x1,y1,w1,h1);(x2,y2,w2,h2)
	 * @return 矩形相交，返回true
	 */
	public static boolean overlapRect(int x1, int y1, int w1, int h1, 
			int x2, int y2, int w2, int h2){ 
		// Compares the distance between centres with half the summed sizes on each axis. Odd sizes
		// round down through >> 1. The comparison is strict, so rectangles that only share an edge
		// do not overlap. Example: (0,0,10,10) and (10,0,10,10) give distance 10, which is not
		// below 10, so false.
		return Math.abs(((w1 >> 1) + x1) - x2 - (w2 >> 1)) < ((w1 + w2) >> 1) 
				&& Math.abs(((h1 >> 1) + y1) - y2 - (h2 >> 1)) < ((h1 + h2 ) >> 1);
	}
	
	 /**
	  * 判断是否碰撞,2个矩形
	  * @param rect1 矩形1
	  * @param rect2 矩形2
	  * @return true碰撞
	  */
	 public static boolean overlapRect(Rect rect1, Rect rect2){
		 int x1 = rect1.left;
		 int y1 = rect1.top;
		 int w1 = rect1.width();
		 int h1 = rect1.height();
		 
		 int x2 = rect2.left;
		 int y2 = rect2.top;
		 int w2 = rect2.width();
		 int h2 = rect2.height();
		 
		 return overlapRect(x1, y1, w1, h1, x2, y2, w2, h2);
	 }
	 
	 /**
	  * 判断是否碰撞
	  * @param x 矩形1的x坐标
	  * @param y 矩形1的y坐标
	  * @param w 矩形1的宽度
	  * @param h 矩形1的高度
	  * @param rect 矩形2
	  * @return true碰撞
	  */
	 public static boolean overlapRect(int x, int y, int w, int h, 
			 Rect rect){
		 int x2 = rect.left;
		 int y2 = rect.top;
		 int w2 = rect.width();
		 int h2 = rect.height();
		 
		 return overlapRect(x, y, w, h, x2, y2, w2, h2);
	 }
	 
	 /**
	  * 判断点是否在矩形里面
	  * @param x x坐标
	  * @param y y坐标
	  * @return true碰撞
	  */
	 public static boolean overlapPoint(int x, int y, int x1, int y1, 
			 int w1, int h1){
		 // Outside the run and loading states, MainControl.mx and my are subtracted from the point
		 // before the test.
		 if (MainControl.GameState != MainControl.STATE_RUN
				&& MainControl.GameState != MainControl.STATE_LOADING) {
			 x -= MainControl.mx;
			 y -= MainControl.my;			
		 }
		 
		 // Strict comparisons, so a point on the border is outside. Example: x1=0, w1=10 accepts x
		 // from 1 to 9.
		 return (x > x1 && x < (x1 + w1) && y > y1 && y < (y1 + h1));
	 }

	 /**
	  * 判断点是否在矩形里面
	  * @param x x坐标
	  * @param y y坐标
	  * @param rect 矩形
	  * @return true碰撞
	  */
	 public static boolean overlapPoint(int x, int y, Rect rect){
		 // Goes through the overload above, so the same mx/my shift applies.
		 int x1 = rect.left;
		 int y1 = rect.top;
		 int w1 = rect.width();
		 int h1 = rect.height();
		 
		 return overlapPoint(x, y, x1, y1, w1, h1);
	 }
	 
	/**  
	* 将长度超出限制的字符串截取为长度合适的字符串数组  
	* @param string 欲截取的字符串  
	* @param paint 用于测量字符串长度  
	* @param maxLen 最大长度  
	* @return 截取后的字符串数组  
	*/  
	public static String[] subStringOfWidth(String string, Paint paint, int maxLen){   
	   // A string that fits comes back as one element. This includes an empty string when maxLen
	   // is zero or more.
	   if(paint.measureText(string) <= maxLen){   
	       return new String[] {string};   
	   }   
	   int strLen = string.length();   
	   char[] chars = string.toCharArray();   
	   Vector<String> subs = new Vector<String>(1,1);
	   int curLen = 1;   //自增1
	   int index = 0;   
	   // Grows the window one char at a time while its width is below maxLen. The first window
	   // that reaches maxLen, including the char that crossed it, becomes a line, so a line can be
	   // a little wider than maxLen. A single char wider than maxLen becomes its own line, so the
	   // loop always moves on.
	   while(index + curLen < strLen){   
		   if(paint.measureText(chars, index, curLen) < maxLen){   
			   curLen++;   
		   }   
		   else{   
			   subs.addElement(string.substring(index, index + curLen));  
			   index += curLen;   
			   curLen = 1;   //重置为1   
		   }   
	   }   
	   // Adds the remainder, which the loop never measured against maxLen.
	   if(index < strLen){   
		   subs.addElement(string.substring(index));
	   }   
	   String[] resString = new String[subs.size()];
	   subs.copyInto(resString);
	   return resString;   
	}  
	
	/**  
	* 将长度超出限制的字符串数组截取为长度合适的字符串数组  
	*/  
	public static String[] subStringOfWidth(String[] string, Paint paint, int maxLen){   
	   // Each input element starts a new line. Its pieces are added in order.
	   Vector<String> subs = new Vector<String>(1,1);
	   for(int i = 0; i < string.length; i++){
		   String[] str = subStringOfWidth(string[i], paint, maxLen);
		   for (int j = 0; j < str.length; j++) {
			   subs.addElement(str[j]);
		   }
	   } 
	   String[] resString = new String[subs.size()];
	   subs.copyInto(resString);
	   return resString;   
	}
	
	/**
	 * 对于长度超出的文字进行换行绘制
	 * @param canvas
	 * @param paint
	 * @param strText 汉字字符串
	 * @param x 绘制的x坐标
	 * @param y 绘制的y坐标
	 * @param maxLen 绘制的最大长度
	 */
	public static void drawStringOfWidth(Canvas canvas, Paint paint, String strText, int x, int y, int maxLen){
		String[] text = subStringOfWidth(strText, paint, maxLen);		//技能描述换行
		for(int i = 0; i < text.length; i++){
			// Fixed 18-pixel line step, whatever the paint's text size.
			canvas.drawText(text[i], x, y + 18 * i, paint);
		}
	}
	
	/**
	 * 对于长度超出的文字进行换行绘制
	 * @param canvas
	 * @param paint
	 * @param strText 汉字字符串数组
	 * @param x 绘制的x坐标
	 * @param y 绘制的y坐标
	 * @param maxLen 绘制的最大长度
	 */
	public static void drawStringOfWidth(Canvas canvas, Paint paint, String[] strText, int x, int y, int maxLen){
		String[] text = subStringOfWidth(strText, paint, maxLen);		//技能描述换行
		for(int i = 0; i < text.length; i++){
			canvas.drawText(text[i], x, y + 18 * i, paint);
		}
	}
	
	/**
	 * 时间（年-月-日）
	 * 数组0-YEAR，1-MONTH，2-DATE
	 * @return
	 */
	public static int[] getYMD(){
		int[] date = new int[3];
		final Calendar cal = Calendar.getInstance();  
		date[0] = cal.get(Calendar.YEAR);  
		// Calendar.MONTH counts from zero, hence + 1: January gives 1.
		date[1] = cal.get(Calendar.MONTH) + 1;  
		date[2] = cal.get(Calendar.DATE);  
		return date;
	}
	
	 public static void Vibrate(final Activity activity, long milliseconds) {
		 Vibrator vib = (Vibrator) activity.getSystemService(Context.VIBRATOR_SERVICE);
		 vib.vibrate(milliseconds);
	 }

	 public static void Vibrate(final Activity activity, long[] pattern,boolean isRepeat) {
		 Vibrator vib = (Vibrator) activity.getSystemService(Context.VIBRATOR_SERVICE);
		 // Repeat index 1 loops from pattern[1] after the first run; -1 plays the pattern once.
		 vib.vibrate(pattern, isRepeat ? 1 : -1);
	 }
}
