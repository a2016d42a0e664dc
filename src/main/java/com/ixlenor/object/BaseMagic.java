package com.ixlenor.object;

import com.ixlenor.xml.XMLAction;

import java.util.Vector;

/**
 * Plain data holder for one magic effect. realX is a float so fractional steps can add up while
 * showX stays an int.
 */
public class BaseMagic {
	public int campType;	//0-友军魔法，1-敌军魔法
	public int type;		//0-直线魔法，1-投射魔法，2-落石魔法，3-轰炸魔法
	public int resIndex;	//图片编号
	public int magicSound;	//音效编号
	public XMLAction magicAction;
	public int frameIndex;	//动画帧数
	
	public int atk;			//攻击力
	public int speed;		//移动速度
	
	public int drawDX;		//图片移动目的坐标X
	public int drawDY;		//图片移动目的坐标Y
	public int showX;		//显示X
	public int showY;		//显示Y
	public float realX;		//实际X
	public int show_dx;		//每次移动X
	public int show_dy;		//每次移动Y
	public int rotateIndex;	//旋转的角度
	
	public boolean isHit;		//有没有攻击的目标
	public Vector<BaseRole> vecMB;		//目标敌人
	public BaseRole role;		//目标单位
	
	public int cishu;
}
