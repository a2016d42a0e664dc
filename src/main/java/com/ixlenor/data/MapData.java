/*
 * Turns two parallel tables into the game's 70 levels. Each row of level parameters, together with
 * the description row at the same index, becomes one BaseMap stored in the inherited hashMapData
 * under that index as a decimal string. The layer rectangles are static and shared, while both
 * level tables are instance fields read only by the constructor, so every new MapData rebuilds all
 * levels. Foe kind slots that a row does not fill are set to -1.
 */
package com.ixlenor.data;

import com.ixlenor.object.BaseMap;

/**********************
 * 地图数据:
 * 
 * 1.mapData[地图图片编号][层][8]：0~3显示区域(x,y,w,h)，4~7切图区域(x,y,w,h)<BR>
 * 层：0背景 1远景(显示区域的y为远景的纵坐标) 2~5近景 6~9地面；3号地图没有近景，2~6为地面<BR>
 * 2.关卡：hashMapData(继承自FoeData)中键"0"~"69"各一个BaseMap
 ***********************/
public class MapData extends FoeData
{

	// 有近景的地图：背景480x320，远景960x100，近景4块120x70，地面4块120x40
	private static final int[][] LAYER = { { 0, 0, 480, 320, 0, 0, 480, 320 }, { 0, 120, 960, 100, 0, 320, 960, 100 },
			{ 0, 0, 120, 70, 0, 420, 120, 70 }, { 0, 0, 120, 70, 120, 420, 120, 70 },
			{ 0, 0, 120, 70, 240, 420, 120, 70 }, { 0, 0, 120, 70, 360, 420, 120, 70 },
			{ 0, 0, 120, 40, 480, 420, 120, 40 }, { 0, 0, 120, 40, 600, 420, 120, 40 },
			{ 0, 0, 120, 40, 720, 420, 120, 40 }, { 0, 0, 120, 40, 840, 420, 120, 40 } };

	// 3号地图：背景、远景，地面5块120x40
	private static final int[][] LAYER_3 = { { 0, 0, 480, 320, 0, 0, 480, 320 }, { 0, 120, 960, 100, 0, 320, 960, 100 },
			{ 0, 0, 120, 40, 0, 420, 120, 40 }, { 0, 0, 120, 40, 120, 420, 120, 40 },
			{ 0, 0, 120, 40, 240, 420, 120, 40 }, { 0, 0, 120, 40, 360, 420, 120, 40 },
			{ 0, 0, 120, 40, 480, 420, 120, 40 } };

	/**
	 * Indexed by BaseMap.mapRes, so it needs one entry for each map image, 0 to 5. Entries 0, 1,
	 * 2, 4 and 5 are the same LAYER array object, so editing one of its rows changes all five
	 * maps. In LAYER the near pieces are clipped side by side from y 420, and the ground pieces
	 * continue along that strip. Row 6, the first ground piece, starts at x 480 because the four
	 * 120-wide near pieces end at 4 * 120 = 480.
	 */
	public static final int[][][] mapData = { LAYER, LAYER, LAYER, LAYER_3, LAYER, LAYER };

	/**
	 * 关卡：地图图片、地图宽度、出怪时间(秒)、每波怪物数、胜利类型、胜利参数、怪物种类0~5(顺序同foeXMLID，可少于6个，第5个为首领)
	 * 胜利类型：0消灭n个敌人 1坚守n秒 2击败首领 3到达位置n 4攻陷敌人巢穴
	 */
	private final int[][] LevelPlist = {
			{ 0, 1200, 10, 2, 0, 5, 2, 4 },
			{ 0, 1400, 10, 2, 0, 8, 4, 2, 8 },
			{ 0, 800, 9, 3, 1, 60, 4, 2, 5 },
			{ 0, 1600, 9, 3, 0, 12, 5, 4, 8 },
			{ 0, 1800, 9, 3, 3, 1600, 2, 8, 5 },
			{ 0, 1600, 8, 3, 0, 15, 1, 4, 8 },
			{ 0, 1800, 8, 3, 4, 0, 5, 1, 9 },
			{ 0, 1800, 8, 3, 2, 12, 4, 8, 1, 9, 3 },
			{ 1, 800, 8, 3, 1, 90, 1, 9, 8 },
			{ 1, 2000, 8, 4, 0, 18, 9, 5, 1 },
			{ 1, 2000, 7, 4, 3, 1800, 6, 9, 4 },
			{ 1, 2000, 7, 4, 4, 0, 7, 0, 1, 6 },
			{ 1, 2200, 7, 4, 0, 22, 8, 9, 6, 7 },
			{ 1, 800, 7, 4, 1, 120, 0, 1, 6 },
			{ 1, 2400, 7, 4, 2, 16, 1, 6, 9, 7, 10 },
			{ 2, 1800, 8, 3, 0, 15, 12, 2, 4 },
			{ 2, 2000, 8, 3, 0, 18, 11, 12, 5 },
			{ 2, 800, 8, 4, 1, 90, 14, 11, 9 },
			{ 2, 2200, 8, 4, 3, 2000, 13, 12, 0 },
			{ 2, 2000, 7, 4, 4, 0, 10, 14, 8 },
			{ 2, 2200, 7, 4, 0, 22, 15, 11, 12 },
			{ 2, 2200, 7, 4, 0, 24, 13, 14, 10, 6 },
			{ 2, 2400, 7, 4, 2, 18, 11, 12, 14, 13, 17 },
			{ 2, 800, 7, 4, 1, 120, 15, 17, 10 },
			{ 2, 2400, 7, 5, 3, 2200, 16, 13, 12 },
			{ 2, 2400, 6, 5, 4, 0, 17, 10, 14, 16 },
			{ 2, 2400, 6, 5, 0, 26, 15, 16, 13 },
			{ 2, 2600, 6, 5, 0, 28, 10, 17, 15, 18 },
			{ 2, 800, 6, 5, 1, 150, 16, 15, 17 },
			{ 2, 2600, 6, 5, 2, 22, 15, 16, 17, 10, 18 },
			{ 3, 2200, 7, 4, 0, 20, 23, 14, 17 },
			{ 3, 2400, 7, 4, 0, 22, 19, 23, 11 },
			{ 3, 800, 7, 5, 1, 120, 23, 15, 16 },
			{ 3, 2600, 7, 5, 3, 2400, 19, 17, 23 },
			{ 3, 2400, 6, 5, 4, 0, 23, 19, 13, 15 },
			{ 3, 2600, 6, 5, 0, 24, 22, 23, 17 },
			{ 3, 2600, 6, 5, 2, 24, 23, 17, 16, 15, 19 },
			{ 3, 800, 6, 5, 1, 150, 21, 23, 19 },
			{ 3, 2600, 6, 5, 0, 26, 23, 22, 16, 18 },
			{ 3, 2800, 6, 5, 3, 2600, 19, 23, 17 },
			{ 4, 2600, 6, 5, 0, 24, 20, 23, 15 },
			{ 4, 2600, 6, 6, 4, 0, 23, 19, 22, 21 },
			{ 4, 2800, 6, 6, 0, 28, 21, 23, 16 },
			{ 4, 2800, 5, 6, 2, 26, 23, 19, 16, 22, 20 },
			{ 4, 800, 5, 6, 1, 150, 23, 21, 22 },
			{ 4, 2800, 5, 6, 0, 30, 20, 23, 19, 21 },
			{ 4, 3000, 5, 6, 3, 2800, 23, 22, 16, 20 },
			{ 4, 3000, 5, 6, 4, 0, 21, 20, 23, 19 },
			{ 4, 800, 5, 6, 1, 180, 19, 21, 22 },
			{ 4, 3000, 5, 6, 2, 28, 23, 19, 16, 20, 21 },
			{ 5, 2400, 6, 5, 0, 30, 29, 30, 26 },
			{ 5, 2600, 6, 5, 0, 30, 31, 29, 25 },
			{ 5, 800, 6, 6, 1, 150, 26, 32, 30 },
			{ 5, 2800, 6, 6, 3, 2600, 25, 26, 31 },
			{ 5, 2800, 5, 6, 4, 0, 24, 29, 26, 30 },
			{ 5, 2800, 5, 6, 0, 32, 27, 26, 31 },
			{ 5, 3000, 5, 6, 2, 30, 29, 30, 31, 25, 26 },
			{ 5, 800, 5, 6, 1, 180, 26, 29, 30, 28 },
			{ 5, 3000, 5, 7, 0, 34, 25, 27, 32 },
			{ 5, 3000, 5, 7, 3, 2800, 24, 26, 30, 27 },
			{ 5, 3000, 5, 7, 4, 0, 29, 31, 25, 28 },
			{ 5, 3000, 4, 7, 0, 36, 27, 25, 26 },
			{ 5, 3200, 4, 7, 2, 32, 30, 32, 24, 26, 27 },
			{ 5, 800, 4, 7, 1, 200, 26, 25, 29, 24 },
			{ 5, 3200, 4, 7, 0, 38, 31, 30, 27, 28 },
			{ 5, 3200, 4, 7, 3, 3000, 24, 27, 25, 26 },
			{ 5, 3200, 4, 8, 4, 0, 26, 29, 27, 28 },
			{ 5, 3200, 4, 8, 0, 40, 25, 26, 24, 27 },
			{ 5, 800, 4, 8, 1, 240, 24, 26, 27, 28 },
			{ 5, 3200, 4, 8, 2, 36, 26, 25, 27, 24, 28 } };

	/**
	 * 关卡说明：中文、英文
	 */
	private final String[][] LevelDesc = {
			{ "林间空地，野鹿和狐狸闯进了营地。", "A forest clearing. Deer and foxes have wandered into the camp." },
			{ "狐狸在树丛间出没，小心偷袭。", "Foxes lurk in the bushes. Beware of ambushes." },
			{ "兽群来袭，守住营地！", "A herd is charging. Hold the camp!" },
			{ "林中老鼠成群，乌龟挡在路上。", "Mice swarm the woods and turtles block the path." },
			{ "穿过密林，到达林边的旗帜。", "Cross the thick woods and reach the flag at the edge." },
			{ "鳄鱼爬出了林间的水塘。", "Crocodiles crawl out of the forest ponds." },
			{ "虫穴就在林子深处，摧毁它。", "The worms' nest lies deep in the woods. Destroy it." },
			{ "巨蝇统领着林中的兽群。", "A giant fly leads the beasts of the forest." },
			{ "河谷入口，虫群顺流而下。", "The mouth of the valley. Worms drift down the river." },
			{ "河滩上满是老鼠和虫子。", "The riverbank crawls with mice and worms." },
			{ "沿着河岸前进，避开毒蛇。", "Follow the riverbank and watch out for snakes." },
			{ "古树守护着河谷的巢穴。", "Ancient trees guard the nest in the valley." },
			{ "毒蛇与古树遍布河谷。", "Snakes and trees fill the valley." },
			{ "飞鸟遮天，坚守阵地。", "Birds darken the sky. Hold your ground." },
			{ "猩猩首领出现在河谷尽头。", "An ape chieftain waits at the end of the valley." },
			{ "沼泽边缘，野猪四处乱撞。", "The edge of the marsh. Boars charge everywhere." },
			{ "野牛群踏过泥沼。", "A herd of bison tramples through the mud." },
			{ "河马从泥潭中冒出，坚守营地。", "Hippos rise from the mire. Hold the camp." },
			{ "乌鸦盘旋，穿过沼泽。", "Crows circle overhead. Cross the marsh." },
			{ "猩猩在沼泽中筑起了巢穴。", "Apes have built a nest in the marsh." },
			{ "花豹潜伏在芦苇中。", "Leopards hide among the reeds." },
			{ "乌鸦与河马结成了兽群。", "Crows and hippos gather into one herd." },
			{ "巨猪统领着沼泽的野兽。", "A giant pig rules the beasts of the marsh." },
			{ "夜幕降临，兽群不断涌来。", "Night falls and the beasts keep coming." },
			{ "狮子在远处咆哮，冲过去！", "Lions roar in the distance. Break through!" },
			{ "狮群守护着沼泽深处的巢穴。", "Lions guard the nest deep in the marsh." },
			{ "豹与狮在迷雾中游荡。", "Leopards and lions roam the mist." },
			{ "狼群出现了，小心狼王。", "Wolves appear. Beware of the wolf king." },
			{ "沼泽之夜，坚持到天明。", "A night in the marsh. Hold out until dawn." },
			{ "狼王亲自出战。", "The wolf king comes to fight." },
			{ "雪原上，鲨鱼破冰而出。", "On the snowfield, sharks burst through the ice." },
			{ "巨熊在雪中醒来。", "Giant bears wake in the snow." },
			{ "暴风雪中坚守营地。", "Hold the camp in the blizzard." },
			{ "踏雪前进，到达雪原尽头。", "March through the snow to the end of the field." },
			{ "熊窝就在冰湖对岸。", "The bears' den lies across the frozen lake." },
			{ "鸵鸟群在雪地上狂奔。", "Ostriches race across the snow." },
			{ "巨熊首领挡住了去路。", "A bear chieftain blocks the way." },
			{ "猛犸象踏碎了冰面，守住！", "Mammoths crack the ice. Hold on!" },
			{ "狼群与鸵鸟在风雪中集结。", "Wolves and ostriches gather in the storm." },
			{ "穿过雪原，神兵将会降临。", "Cross the snowfield and God's Warrior will come." },
			{ "冰川入口，雪人出没。", "The glacier's gate. Yetis roam here." },
			{ "冰川中的巨兽巢穴。", "A nest of giant beasts in the glacier." },
			{ "猛犸象群横穿冰川。", "Mammoths cross the glacier." },
			{ "雪人首领在冰川上咆哮。", "The yeti chieftain roars on the glacier." },
			{ "冰崩之夜，坚守阵地。", "A night of avalanches. Hold your ground." },
			{ "雪人与猛犸并肩而来。", "Yetis and mammoths march side by side." },
			{ "越过冰川的裂谷。", "Cross the rifts of the glacier." },
			{ "冰川深处的最后巢穴。", "The last nest deep in the glacier." },
			{ "极寒之中，坚持下去。", "Endure the bitter cold." },
			{ "猛犸之王统领冰川。", "The mammoth king rules the glacier." },
			{ "荒原上弥漫着黑暗的气息。", "Darkness hangs over the wasteland." },
			{ "被黑暗侵蚀的鼠群。", "Mice corrupted by darkness." },
			{ "黑暗生物不断涌来，守住！", "Dark creatures keep coming. Hold on!" },
			{ "穿越荒原的黑暗地带。", "Cross the dark lands of the wasteland." },
			{ "黑暗圆球守护着巢穴。", "Dark orbs guard the nest." },
			{ "黑暗多边形降下雷电。", "Dark polygons call down lightning." },
			{ "黑暗三角统领着兽群。", "A dark triangle leads the beasts." },
			{ "黑暗巨块出现了，坚守营地。", "Dark blocks appear. Hold the camp." },
			{ "雷电与黑暗交织。", "Lightning and darkness intertwine." },
			{ "在黑暗中前进。", "Advance through the darkness." },
			{ "摧毁黑暗生物的巢穴。", "Destroy the nest of the dark creatures." },
			{ "黑暗越来越浓。", "The darkness grows thicker." },
			{ "黑暗多边形的首领现身。", "The lord of the dark polygons appears." },
			{ "黑暗之夜，坚持到最后。", "A night of darkness. Hold out to the end." },
			{ "巨块与雷电一同袭来。", "Blocks and lightning strike together." },
			{ "穿过黑暗的中心。", "Pass through the heart of darkness." },
			{ "黑暗巢穴就在眼前。", "The dark nest lies ahead." },
			{ "所有黑暗生物集结于此。", "Every dark creature gathers here." },
			{ "最后的黑夜，守住营地！", "The last night. Hold the camp!" },
			{ "黑暗巨块之王，最后一战。", "The king of dark blocks. The final battle." } };

	/**
	 * Rows are processed in order, and row i is stored under key String.valueOf(i). LevelDesc must
	 * have at least as many rows as LevelPlist, or the description lookup throws
	 * ArrayIndexOutOfBoundsException.
	 */
	public MapData() {
		for (int i = 0; i < LevelPlist.length; i++) {
			int[] level = LevelPlist[i];
			// A new array is made for each row, so slots that a shorter row leaves untouched hold
			// -1 rather than kinds left over from the previous row.
			int[] foe = { -1, -1, -1, -1, -1, -1 };
			// Columns 0 to 5 are the fixed parameters and every later column is a foe kind, so a
			// row needs between 6 and 12 columns or arraycopy throws. Row 0, {0, 1200, 10, 2, 0,
			// 5, 2, 4}, copies two kinds and yields {2, 4, -1, -1, -1, -1}. Boss rows such as row
			// 7 list five kinds, so slot 4 gets 3 and slot 5 stays -1.
			System.arraycopy(level, 6, foe, 0, level.length - 6);
			BaseMap map = new BaseMap();
			// Column 0 of a description row is the Chinese text and column 1 the English.
			map.mapDesc_zh = LevelDesc[i][0];
			map.mapDesc_en = LevelDesc[i][1];
			// mapRes is the index into mapData, so it must lie between 0 and 5.
			map.mapRes = level[0];
			map.mapWidth = level[1];
			// foeTime and foeNum are copied unchanged. Across the table the interval falls from 10
			// to 4 while the wave size rises from 2 to 8.
			map.foeTime = level[2];
			map.foeNum = level[3];
			// winParam is read according to the win type. Row 0 (type 0) asks for 5 kills, row 2
			// (type 1) for 60 seconds, and row 4 (type 3) for position 1600 on a map 1800 wide.
			// Nest rows (type 4) carry 0.
			map.winType = level[4];
			map.winParam = level[5];
			// Slots are copied one by one. Slot 4 is the boss slot, so rows with fewer than five
			// kinds leave it at -1.
			map.foeType0 = foe[0];
			map.foeType1 = foe[1];
			map.foeType2 = foe[2];
			map.foeType3 = foe[3];
			map.foeType4 = foe[4];
			map.foeType5 = foe[5];
			// Keys are decimal strings, so a caller asks for level 12 as "12". Putting a map under
			// an existing key replaces the earlier map.
			hashMapData.put(String.valueOf(i), map);
		}
	}
}
