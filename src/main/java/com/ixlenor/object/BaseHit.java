package com.ixlenor.object;

import android.graphics.Bitmap;

import com.ixlenor.xml.XMLAction;

/**
 * Plain data holder for one hit; damType picks damage, healing or magic.
 */
public class BaseHit {
	public int dam;			//每次造成的伤害值
	public int damType;		//伤害的类型：0-扣血、1-加血、2-魔法
	public Bitmap bmp;		//魔法攻击图片
	public int hitX;		//每次攻击的x坐标位置
	public int hitY;		//每次攻击的y坐标位置
	public int damX;		//扣血的x坐标位置
	public int damY;		//扣血的y坐标位置
	
	public int hitIndex;	//每次攻击的动作帧
	public int damIndex;	//扣血的动作帧
	public XMLAction hitAction;	//播放的动画帧
}
