package com.ixlenor.object;

/**
 * 功能：特技存储类
 */
public class BaseSkill {
	public int skillIndex;		//图标编号
	public int skillType;		//特技类型，0-位行特技，1-范围类的持续特技，2-范围类的一次性特技，3-瞬间恢复特技
	/**
	 * How skill1 and skill30 are read depends on skillType.
	 */
	public float skill1;		//特技属性1提升值或持续时间
	public float skill30;		//特技属性2提升值或扩大范围
	public float skillUp;		//特技属性
	public String skillDesc_en;	//特技英文描述
	public String skillDesc_zh;	//特技中文描述
}
