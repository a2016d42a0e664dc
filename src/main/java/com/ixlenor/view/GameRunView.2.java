package com.ixlenor.view;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.view.KeyEvent;

import com.ixlenor.data.MapData;
import com.ixlenor.data.RoleData;
import com.ixlenor.event.KeyEventObject;
import com.ixlenor.main.R;
import com.ixlenor.object.BaseButton;
import com.ixlenor.object.BaseHit;
import com.ixlenor.object.BaseMagic;
import com.ixlenor.object.BaseMap;
import com.ixlenor.object.BaseRole;
import com.ixlenor.utils.ImageUtils;
import com.ixlenor.utils.OtherUtils;
import com.ixlenor.xml.XMLFrame;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Timer;
import java.util.TimerTask;
import java.util.Vector;

public class GameRunView extends BaseView
{
	// 图片信息
	private Bitmap		img_Map			= null;
	private Bitmap		img_MapUI		= null;

	// 地图背景
	private Rect		bgClip;
	private Rect		bgShow;

	// 地图远景
	private Rect		farClip;
	private Rect		farShow;

	// 地图近景
	private Rect[]		nearClip;
	private Rect[]		nearShow;
	private int			nearWidth;

	// 地面
	private Rect[]		floorClip;
	private Rect[]		floorShow;
	private int			floorWidth;

	// 地图数据
	private BaseMap		mapLevel;
	private float		mapX;

	// 动画对象
	private Vector<BaseRole>	vecWest;
	private Vector<BaseRole>	vecEast;
	private Vector<BaseHit>		vecHit;
	private Vector<BaseMagic>	vecWestMagic;
	private Vector<BaseMagic>	vecEastMagic;

	private BaseRole	leader;
	private BaseRole	towerFront;
	private BaseRole	towerBack;
	private BaseRole	homeEast;

	// 副本准备
	private BaseButton[]	starType;
	private int				selectStarType;
	private int				pathIndex;

	// 游戏状态
	private static int	isWin_Lost;
	private int			winX;
	private int			winY;
	private static int	isFinish_DH;
	private int			tempItemGYB;

	private int		readygoH;
	private float	readyScale;
	private float	goScale;
	private int		goShowTime;

	private boolean				isBoss;

	// xml数据
	private HashMap<String, XMLFrame>			xmlFrameUI;
	private HashMap<String, XMLFrame>			xmlFrameHome;
	private HashMap<String, XMLFrame> 			xmlFrameTower;
	private ArrayList<HashMap<String, XMLFrame>>	xmlFrameRole;
	private ArrayList<HashMap<String, XMLFrame>>	xmlFrameFoe;

	// 敌兵的数组
	private int[]	mapSelectFoe;
	private int		foeMaxNum;
	private int		unlock_Time;

	// 暂停数据
	private boolean		isRefresh;
	private boolean		isFirstRefresh;
	private int			refreshTime;
	public static int	isPause;
	private int			pauseX;
	private static int	pauseY;
	private static Rect	pauseBgShow;

	// 游戏记录
	private Paint	linePaint;
	private int		godForce;
	private int		levelGold;		// 游戏中获得的金币
	private int		levelKills;		// 游戏中击杀的敌人
	private int		towerKillNum;	// 炮塔击杀的敌人
	private float	forceNum;		// 剩余兵力数
	private float	forceMax;		// 最大兵力数

	private int		isHaveGod;

	// 地图移动目标点
	private boolean		isMoveMap;
	
	private boolean	isStar_perfect;
	private boolean[]	isStar_classical;
	private int			isStar_minimal;
	
	private int		uiSkipIndex;		// 显示说明下标

	// 任务参数
	private int		gameRunTime;		// 游戏运行时间，秒为单位
	private int		missionParam;		// 任务参数
	private int		missionMax;			// 任务参数最大值
	private int		missionBigShowTime;
	private float	missionBigScale;	// 任务大图缩放
	private Rect	missionBigShow;
	private Rect[]	missionBigDescShow;

	// 地图资源id
	private final int[]	mapResID;

	// 炮塔资源id
	private final String[]	towerXMLID;

	// 英雄资源ID
	private final String[]	roleXMLID;
	
	// 敌兵资源ID
	private final String[]	foeXMLID;
	
	private TimerTask	task;
	private Timer		timer;

	@Override
	public void remove()
	{
		removeXML();
		removeMap();
		removeRole();
		removeHome();
		removeTower();
		
		linePaint = null;

		MainControl.mHandler.sendEmptyMessage(21);
		MainControl.mHandler.sendEmptyMessage(11);
	}

	@Override
	public void paint(Canvas canvas, Paint paint)
	{
		////////////////////////////////////////////////////// draw
		// map ///////////////////////////////////////////////////////////////////////////////////////////
		drawMap(canvas, paint);
		///////////////////////////////////////// draw role / hit / magic /////////////////////////////////////////////////////////////////////////////
		drawRole(canvas, paint);
		/////////////////////////////////////////// draw mapui... etc //////////////////////////////////////////////////////////////////////////////////
		drawMapUI(canvas, paint);
		
		// The win/lost check runs after the frame is drawn, so a result shows from the next frame.
		isWinorLost();
		
		////////////////////////////////////////////////// map move to target //////////////////////////////////////////////////////////////////////
		if (isMoveMap)
		{
			mapMoveMubiao(50, leader);
		}
		
		////////////////////////////////////////////////// ui desc //////////////////////////////////////////////////////////////////////////////////
		if (isGameDesc)
		{
			if (gamedescTime > 0)
			{
				gamedescTime--;
				drawGameDesc(canvas, paint, 0, ScreenH - 80, gamedescStr[gamedescIndex]);
			}
			else
			{
				// Each description string shows for 30 frames. After the last one, 201 is sent and
				// the description state is cleared.
				if (gamedescIndex < gamedescStr.length - 1)
				{
					gamedescIndex++;
					gamedescTime = 30;
				}
				else
				{
					MainControl.mHandler.sendEmptyMessage(201);
					isGameDesc = false;
					gamedescStr = null;
					gamedescTime = 0;
					gamedescIndex = 0;
				}
			}
		}
		/////////////////////////////////////////////// draw win/lost //////////////////////////////////////////////////////////////////////
		if (isWin_Lost != 0)
		{
			drawWin_Lost(canvas, paint, winX, winY);

			// States 1 and -1 slide the panel in, while 2 and -2 hold it. With winY reset to -300
			// and 30 added per frame, it settles at 0 after 10 frames.
			if (isWin_Lost == 1 || isWin_Lost == -1)
			{
				winY += 30;
				if (winY > 0)
				{
					winY = 0;
					if (isWin_Lost == 1)
					{
						isWin_Lost = 2;
					}
					else if (isWin_Lost == -1)
					{
						isWin_Lost = -2;
					}
					MainControl.mHandler.sendEmptyMessage(21);
					MainControl.mHandler.sendEmptyMessage(11);
				}
			}
		}

		///////////////////////////////////////////////// draw pause //////////////////////////////////////////////////////////////////////////////////////
		if (isPause != -2)
		{
			drawPause(canvas, paint, pauseX, pauseY);

			// Pause states are -2 hidden, 1 sliding up, 2 shown and -1 sliding down. For example,
			// with a 200 px panel it moves 20 px per frame and stops after 10 frames.
			if (isPause == 1)
			{
				pauseY -= 20;
				if (pauseY < ScreenH - pauseBgShow.height())
				{
					pauseY = ScreenH - pauseBgShow.height();
					isPause = 2;
				}
			}
			else if (isPause == -1)
			{
				pauseY += 20;
				if (pauseY > ScreenH)
				{
					pauseY = ScreenH;
					isPause = -2;
					
					MainControl.mHandler.sendEmptyMessage(25);
					MainControl.mHandler.sendEmptyMessage(10);
				}
			}
		}

		/////////////////////////////////////////////// draw path line ////////////////////////////////////////////////////////////
		if ((isFinish_DH > 6 || isFinish_DH == -1) && isPause == -2 && isWin_Lost == 0)
		{
			drawPathLine(canvas, MainControl.mPath);
		}
	}

	@Override
	public void key(KeyEventObject keyEvent)
	{
		if (keyEvent.key_keyCode == KeyEvent.KEYCODE_BACK)
		{
			// Back toggles pause only after the intro and before a result. A closing panel (-1)
			// reopens, because the test is on sign.
			if (isFinish_DH == -1 && isWin_Lost == 0)
			{
				if (isPause > 0)
				{
					isPause = -1;
				}
				else if (isPause < 0)
				{
					isPause = 1;

					MainControl.mHandler.sendEmptyMessage(25);
					MainControl.mHandler.sendEmptyMessage(11);
				}
			}
			// The code is cleared so this event no longer reads as Back.
			keyEvent.key_keyCode = 0;
		}
		else
		{
			// Pause input takes precedence over the result screen, and both block map and role
			// input.
			if (isPause != -2)
			{
				keyPause(keyEvent);
			}
			else if (isWin_Lost != 0)
			{
				keyWin_Lost(keyEvent);
			}
			else if (isPause == -2 && isWin_Lost == 0)
			{
				keyMap(keyEvent);
				keyRole(keyEvent);
			}
		}
	}

	private void reset()
	{
		MainControl.mHandler.sendEmptyMessage(11);
		isMoveMap = false;
		isRefresh = true;
		refreshTime = -1;
		// With type 3, the first refresh is skipped.
		if (mapLevel.winType == 3)
		{
			isFirstRefresh = false;
		}
		else
		{
			isFirstRefresh = true;
		}

		isPause = -2;
		MainControl.mHandler.sendEmptyMessage(29);
		pauseY = ScreenH;
		isWin_Lost = 0;
		winX = ScreenW_H;
		winY = -300;
		
		levelGold = 0;
		levelKills = 0;
		mapX = 0;
		
		leader = null;
		unlock_Time = 0;
		isFinish_DH = 0;
		readygoH = 0;
		readyScale = 0.5f;
		goScale = 0.4f;
		goShowTime = 0;
		
		towerKillNum = 0;
		tempItemGYB = 0;
		
		isGameDesc = false;
		uiSkipIndex = 0;
		
		// reset mission param
		gameRunTime = 0;
		missionBigScale = 1;
		missionBigShowTime = 0;
		// Types 0, 1 and 3 start from winParam. Type 1 then counts down one per timer second, and
		// type 2 takes the boss hp below.
		if (mapLevel.winType == 0 || mapLevel.winType == 1 || mapLevel.winType == 3)
		{
			missionParam = mapLevel.winParam;
		}
		XMLFrame xmlF = xmlFrameUI.get("game_renwu_da");
		// This centres the frame on (ScreenW_H, ScreenH_H). For example, with ScreenW_H 400 and w
		// 300 it spans 250 to 550.
		missionBigShow.set(ScreenW_H - (xmlF.w >> 1), ScreenH_H - (xmlF.h >> 1), ScreenW_H - (xmlF.w >> 1) + xmlF.w, ScreenH_H - (xmlF.h >> 1) + xmlF.h);
		xmlF = xmlFrameUI.get("game_renwu_da_kill_01");
		// Description frames are placed by their reg point relative to the big frame, shifted 22
		// left and 7 up.
		missionBigDescShow[0].set(missionBigShow.left + xmlF.regx - 22, missionBigShow.top + xmlF.regy - 7, missionBigShow.left + xmlF.regx - 22 + xmlF.w, missionBigShow.top + xmlF.regy - 7 + xmlF.h);
		xmlF = xmlFrameUI.get("game_renwu_da_time_01");
		missionBigDescShow[1].set(missionBigShow.left + xmlF.regx - 22, missionBigShow.top + xmlF.regy - 7, missionBigShow.left + xmlF.regx - 22 + xmlF.w, missionBigShow.top + xmlF.regy - 7 + xmlF.h);
		xmlF = xmlFrameUI.get("game_renwu_da_boss_01");
		missionBigDescShow[2].set(missionBigShow.left + xmlF.regx - 22, missionBigShow.top + xmlF.regy - 7, missionBigShow.left + xmlF.regx - 22 + xmlF.w, missionBigShow.top + xmlF.regy - 7 + xmlF.h);
		xmlF = xmlFrameUI.get("game_renwu_da_daoda_01");
		missionBigDescShow[3].set(missionBigShow.left + xmlF.regx - 22, missionBigShow.top + xmlF.regy - 7, missionBigShow.left + xmlF.regx - 22 + xmlF.w, missionBigShow.top + xmlF.regy - 7 + xmlF.h);
		xmlF = xmlFrameUI.get("game_renwu_da_gongxian_02");
		missionBigDescShow[4].set(missionBigShow.left + xmlF.regx - 22, missionBigShow.top + xmlF.regy - 7, missionBigShow.left + xmlF.regx - 22 + xmlF.w, missionBigShow.top + xmlF.regy - 7 + xmlF.h);

		// All units are cleared before the homes and the boss are created below, so nothing from a
		// previous run stays.
		vecWest.removeAllElements();
		vecEast.removeAllElements();
		vecHit.removeAllElements();
		vecWestMagic.removeAllElements();
		vecEastMagic.removeAllElements();

		// Towers exist only when one is selected.
		if (MainControl.selectTower != -1)
		{
			towerFront.actionType = "Go_";
			towerFront.frameIndex = 0;
			towerBack.actionType = "Go_";
			towerBack.frameIndex = 0;
		}

		starType[0].iskey = false;
		starType[1].iskey = false;
		starType[2].iskey = false;
		starType[0].isDH = false;
		starType[1].isDH = false;
		starType[2].isDH = false;
		selectStarType = starType[0].type;

		initWestHome();
		// Only types 0 and 4 have an east home. Elsewhere homeEast is null and readers must allow
		// for that.
		if (mapLevel.winType == 0 || mapLevel.winType == 4)
		{
			initEastHome();
		}
		else
		{
			homeEast = null;
		}

		// The maximum force is looked up by the first force level.
		forceMax = RoleData.Force_Data[0][MainControl.forceLevel[0]];
		forceNum = forceMax;

		isStar_perfect = true;
		isStar_classical[0] = false;
		isStar_classical[1] = false;
		isStar_classical[2] = false;
		isStar_minimal = 0;
		godForce = 0;
		
		MainControl.sound.playSound(R.raw.game_start);

		pathIndex = 0;

		//Boss
		if (mapLevel.winType == 2)
		{
			isBoss = true;
			if (isBoss)
			{
				isBoss = false;
				// The boss has double hp and is placed ScreenW_H/2 past the start of the map's
				// last screen width.
				BaseRole md = initEastRole(0, 0, mapSelectFoe[4], "Go_", 4);
				md.campType = 12;
				md.hpMax *= 2;
				md.hp = md.hpMax;
				md.realX = mapLevel.mapWidth - ScreenW + (ScreenW_H >> 1);
				md.isBuff = false;
				setAllX(md);
				vecEast.addElement(md);
				if (mapLevel.winType == 2)
				{
					missionParam = md.hp;
					missionMax = md.hpMax;
				}
			}
		}

		isHaveGod = 0;
	}

	private void initMap()
	{
		// Bitmaps already loaded are kept, so repeated calls do not reload them.
		if (img_Map == null)
		{
			img_Map = ImageUtils.loadBitmap(mapResID[mapLevel.mapRes]);
		}

		if (img_MapUI == null)
		{
			img_MapUI = ImageUtils.loadBitmap(R.drawable.mapui);
		}

		task = new TimerTask()
		{
			@Override
			public void run()
			{
				// Runs on the timer thread, not the drawing thread. It counts only while unpaused
				// (-2), after the intro has finished (-1) and before any result, so gameRunTime is
				// in-play seconds.
				if (isPause == -2 && isFinish_DH == -1 && isWin_Lost == 0)
				{
					gameRunTime++;
					// 时间buff控制
					try
					{
						// Roles may be added or removed by the game loop while this runs. The
						// catch keeps a failed index from ending the tick, and the remaining timer
						// work still runs.
						for (int i = 0; i < vecWest.size(); i++)
						{
							BaseRole mr = vecWest.elementAt(i);
							if (mr.buffTime > 0)
							{
								mr.buffTime--;
							}
						}

					}
					catch (Exception e)
					{
						LogE("Error=" + e.getMessage());
						e.printStackTrace();
					}

					// 敌兵刷新
					if (refreshTime == 0 && vecEast.size() < foeMaxNum)
					{
						isRefresh = true;
					}

					// 副本目标
					if (mapLevel.winType == 1)
					{
						if (missionParam > 0)
						{
							missionParam--;
						}
					}

					if (refreshTime > 0)
					{
						refreshTime--;
					}
				}
			}
		};
		// A daemon timer, so it never keeps the process alive. The first run is immediate, then
		// one run every 1000 ms.
		timer = new Timer(true);
		timer.schedule(task, 0, 1000);

		initMapData();
		initMapUI();
	}

	private void initMapData()
	{
		// These widths are summed with += below, so they must restart at 0 on each call.
		floorWidth = 0;
		nearWidth = 0;

		// 背景图片
		bgClip = new Rect(MapData.mapData[mapLevel.mapRes][0][4], MapData.mapData[mapLevel.mapRes][0][5], MapData.mapData[mapLevel.mapRes][0][4] + MapData.mapData[mapLevel.mapRes][0][6], MapData.mapData[mapLevel.mapRes][0][5] + MapData.mapData[mapLevel.mapRes][0][7]);// 背景裁剪
		bgShow = new Rect(0, 0, ScreenW, ScreenH);// 背景显示

		// 远景
		farClip = new Rect(MapData.mapData[mapLevel.mapRes][1][4], MapData.mapData[mapLevel.mapRes][1][5], MapData.mapData[mapLevel.mapRes][1][4] + MapData.mapData[mapLevel.mapRes][1][6], MapData.mapData[mapLevel.mapRes][1][5] + MapData.mapData[mapLevel.mapRes][1][7]);
		farShow = new Rect(0, MapData.mapData[mapLevel.mapRes][1][1], farClip.width(), MapData.mapData[mapLevel.mapRes][1][1] + farClip.height());

		// Map 3 has no near view, so nearClip and nearShow are null and rows 2 to 6 are five floor
		// pieces. Other maps use rows 2 to 5 for the near view and 6 to 9 for the floor.
		if (mapLevel.mapRes == 3)
		{
			nearClip = null;
			nearShow = null;
			// 地面
			floorClip = new Rect[5];
			for (int i = 0; i < floorClip.length; i++)
			{
				floorClip[i] = new Rect(MapData.mapData[mapLevel.mapRes][i + 2][4], MapData.mapData[mapLevel.mapRes][i + 2][5], MapData.mapData[mapLevel.mapRes][i + 2][4] + MapData.mapData[mapLevel.mapRes][i + 2][6], MapData.mapData[mapLevel.mapRes][i + 2][5] + MapData.mapData[mapLevel.mapRes][i + 2][7]);
			}

			floorShow = new Rect[5];
			for (int i = 0; i < floorShow.length; i++)
			{
				floorShow[i] = new Rect(floorClip[i]);
				floorWidth += floorShow[i].width();
			}
		}
		else
		{
			// 近景
			nearClip = new Rect[4];
			for (int i = 0; i < nearClip.length; i++)
			{
				nearClip[i] = new Rect(MapData.mapData[mapLevel.mapRes][i + 2][4], MapData.mapData[mapLevel.mapRes][i + 2][5], MapData.mapData[mapLevel.mapRes][i + 2][4] + MapData.mapData[mapLevel.mapRes][i + 2][6], MapData.mapData[mapLevel.mapRes][i + 2][5] + MapData.mapData[mapLevel.mapRes][i + 2][7]);
			}
			nearShow = new Rect[4];
			for (int i = 0; i < nearShow.length; i++)
			{
				nearShow[i] = new Rect(nearClip[i]);
				nearWidth += nearShow[i].width();
			}

			// 地面
			floorClip = new Rect[4];
			for (int i = 0; i < floorClip.length; i++)
			{
				floorClip[i] = new Rect(MapData.mapData[mapLevel.mapRes][i + 6][4], MapData.mapData[mapLevel.mapRes][i + 6][5], MapData.mapData[mapLevel.mapRes][i + 6][4] + MapData.mapData[mapLevel.mapRes][i + 6][6], MapData.mapData[mapLevel.mapRes][i + 6][5] + MapData.mapData[mapLevel.mapRes][i + 6][7]);
			}
			floorShow = new Rect[4];
			for (int i = 0; i < floorShow.length; i++)
			{
				floorShow[i] = new Rect(floorClip[i]);
				floorWidth += floorShow[i].width();
			}
		}
	}

	private void initXML()
	{
		xmlFrameUI = OtherUtils.parseXML("xml/mapui.xml");
		xmlFrameHome = OtherUtils.parseXML("xml/home.xml");

		if (MainControl.selectTower != -1)
		{
			xmlFrameTower = OtherUtils.parseXML(towerXMLID[MainControl.selectTower]);
		}

		// 己方单位
		xmlFrameRole = new ArrayList<HashMap<String, XMLFrame>>();
		// Slots 0 to 4 come from selectWarrior, slot 5 is the god, and slot 6 loads roleXMLID[10]
		// only when selectWarrior[3] is 13. Empty (-1) slots add nothing, so list positions shift
		// past any empty slot.
		for (int i = 0; i < 6 + 1; i++)
		{
			if (i == 6)
			{
				if (MainControl.selectWarrior[3] == 13)
				{
					xmlFrameRole.add(OtherUtils.parseXML(roleXMLID[10]));
				}
			}
			else if (i == 5)
			{
				if (MainControl.selectGod != -1)
				{
					xmlFrameRole.add(OtherUtils.parseXML(roleXMLID[MainControl.selectGod]));
				}
			}
			else
			{
				if (MainControl.selectWarrior[i] != -1)
				{
					xmlFrameRole.add(OtherUtils.parseXML(roleXMLID[MainControl.selectWarrior[i]]));
				}
			}
		}

		// 敌方单位
		setFoeType(mapLevel.foeType0, mapLevel.foeType1, mapLevel.foeType2, mapLevel.foeType3, mapLevel.foeType4);

		xmlFrameFoe = new ArrayList<HashMap<String, XMLFrame>>();
		// As with the roles, -1 entries are skipped, so xmlFrameFoe is packed and its positions
		// need not match mapSelectFoe indexes.
		for (int i = 0; i < mapSelectFoe.length; i++)
		{
			if (mapSelectFoe[i] != -1)
			{
				xmlFrameFoe.add(OtherUtils.parseXML(foeXMLID[mapSelectFoe[i]]));
			}
		}
	}

	/**
	 * This assumes initXML has run. The tower map exists only when a tower was chosen.
	 */
	private void removeXML()
	{
		xmlFrameUI.clear();
		xmlFrameUI = null;
		xmlFrameHome.clear();
		xmlFrameHome = null;
		xmlFrameRole.clear();
		xmlFrameRole = null;
		xmlFrameFoe.clear();
		xmlFrameFoe = null;

		if (xmlFrameTower != null)
		{
			xmlFrameTower.clear();
			xmlFrameTower = null;
		}
	}
}
