package com.ixlenor.object;

import com.ixlenor.xml.XMLAction;
import com.ixlenor.xml.XMLFrame;
import com.ixlenor.xml.XMLUtils;

import java.util.HashMap;

/**
 * 功能：角色存储类
 */
public class BaseRole {
	public int arrayIndex;		//数组索引，也作为该角色(导入类)的值
	/**
	 * Starts as an empty string rather than null, whichever constructor is used.
	 */
	public String actionType = "";	//武将名称，如：Warrior0-1
	/**
	 * Keyed by action name. Null when the no-argument constructor was used.
	 */
	public HashMap<String, XMLAction> xmlAction;		//角色的动画帧集合
	public int frameIndex;		//动画编号

	public int roleType;		//角色类型。0-较小、1-较大、2-360射击、3-单体直线、4-矩形、5-飞龙、6-空中单体、7-随机群体、8-英雄
	public int campType;		//角色所属阵营，0-我方阵营，1-敌方阵营

	/**
	 * realX and speed are floats so movement can add up by fractions of a pixel; showX and showY
	 * are the int screen position.
	 */
	public float realX;		//实际坐标X
	public int lv;			//级别
	public int atk;			//攻击力
	public int def;			//防御
	public int hpMax;		//血
	public int spRange;		//特殊值，0-近战，1-远程，2-魔法
	public int range;		//移动半径，近战类单位km，远程类单位尺
	public int atkSound;	//攻击音效

	public float speed;		//移动速度
	public int atkFrame;	//第几帧攻击
	public int drawDX;		//单位行走或攻击时向前移动的X坐标
	public int drawDY;		//单位行走或攻击时向前移动的Y坐标
	public int showX;		//显示位置坐标X
	public int showY;		//显示位置坐标Y
	
	public int hp_dx;		//血投影坐标X
	public int hp_dy;		//血投影坐标Y

	public int hp;			//当前血
	public int hit_y;		//攻击位置y
	public int landY;		//落地y

	//特技相关
	public int skill1_lv;	//特技等级
	public int skill2_lv;	//特技等级
	public int skill3_lv;	//特技等级
	public int skill1;		//特技1图标编号
	public int skill2;		//特技2图标编号
	public int skill3;		//特技3图标编号
	
	public int skill1Sound;	//特技1音效
	public int skill2Sound;	//特技2音效
	public int skill3Sound;	//特技3音效
	
	public int skillAtk;	//特技恢复攻击力
	public int skillDef;	//特技提升防御力
	public int skillRange;	//特技恢复范围
	
	public boolean isSkill1;	//当前特技是否可用
	public boolean isSkill2;	//当前特技是否可用
	public boolean isSkill3;	//当前特技是否可用

	//施法信息
	public boolean isCast;	//是否在施法
	public boolean isBuff;	//目标是否被施法
	public int fireBFB;		//施法帧
	public boolean isBirth;	//是否正在出生
	public int birthSpeed;	//出生飞龙速度
	public int birthY;		//出生飞龙在天空上的Y坐标

	public int addDam;		//增加的伤害
	public int cutDam;		//降低的伤害
	
	//子弹属性
	public int bfbIndex;	//子弹起始图标
	public int bfbNum;		//子弹图标个数
	
	//施法buff信息
	public int buffIndex;
	public int buffAtk;		//buff特技属性
	public int buffDef;
	public int buffRange;
	public int buffTime;
	public XMLAction buffAction;		//buff动画帧
	
	public BaseRole(){
		
	}
	
	/**
	 * Builds the action table from the parsed frames with XMLUtils.formatXML.
	 */
	public BaseRole(HashMap<String, XMLFrame> xmlFrame){
		this.xmlAction = XMLUtils.formatXML(xmlFrame);
	}
	
	/**
	 * Same as above, but also passes actionName to formatXML.
	 */
	public BaseRole(HashMap<String, XMLFrame> xmlFrame, String[] actionName){
		this.xmlAction = XMLUtils.formatXML(xmlFrame, actionName);
	}
}
