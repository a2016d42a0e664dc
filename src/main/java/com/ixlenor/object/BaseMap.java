package com.ixlenor.object;

/**
 * Plain data holder for one map. foeType0 to foeType5 allow at most six enemy kinds per map.
 */
public class BaseMap {
	public int mapIndex;		//地图编号
	public int mapRes;			//地图图片编号	
	public String mapDesc_en;	//地图英文说明
	public String mapDesc_zh;	//地图中文说明
	public int mapWidth;		//地图宽度
	//地图怪物设置
	public int foeTime;			//怪物出现时间
	public int foeNum;			//怪物总数
	public int foeLogic;		//怪物出生逻辑处理，1-根据类型，2-随机出现
	public int foeType0;		//怪物种类0
	public int foeType1;		//怪物种类1
	public int foeType2;		//怪物种类2
	public int foeType3;		//怪物种类3
	public int foeType4;		//怪物种类4
	public int foeType5;		//怪物种类5
	
	//任务相关
	public int isMission;		//有无任务
	public String missionName;	//任务名称
	public String missionDesc;	//任务描述
	public int winType;			//胜利，1-任意，2-计时
	public int winParam;		//胜利参数值

	
}
