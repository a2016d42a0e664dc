/*
 * Runs one battle level: it loads the art and frame data for the chosen map, the player's units,
 * the enemy units, both bases and an optional tower, and then each paint call draws the scene,
 * steps unit and projectile logic, and checks for a win or a loss. Touch gestures spawn player
 * units and spend a force meter that refills over time, while buttons open the pause panel, summon
 * a god unit or use a free reinforcement item. A daemon timer ticks once a second to count play
 * time, buff time, the enemy wave countdown and the time mission. Phase fields isFinish_DH
 * (intro), isPause and isWin_Lost decide which logic runs, and init() must run before paint(),
 * while remove() frees the bitmaps and the timer.
 */
package com.ixlenor.view;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Paint.Style;
import android.graphics.Path;
import android.graphics.Rect;
import android.graphics.RectF;
import android.view.KeyEvent;
import com.ixlenor.data.MapData;
import com.ixlenor.data.RoleData;
import com.ixlenor.data.SkillData;
import com.ixlenor.data.TutorialData;
import com.ixlenor.event.KeyEventObject;
import com.ixlenor.main.R;
import com.ixlenor.object.BaseButton;
import com.ixlenor.object.BaseHit;
import com.ixlenor.object.BaseMagic;
import com.ixlenor.object.BaseMap;
import com.ixlenor.object.BaseRole;
import com.ixlenor.object.BaseSkill;
import com.ixlenor.utils.ImageUtils;
import com.ixlenor.utils.OtherUtils;
import com.ixlenor.utils.RMS;
import com.ixlenor.voice.MusicManager;
import com.ixlenor.xml.XMLAction;
import com.ixlenor.xml.XMLFrame;
import com.ixlenor.xml.XMLUtils;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Timer;
import java.util.TimerTask;
import java.util.Vector;

public class GameRunView extends BaseView {
    /** ****************************** 基本变量，公共变量 *********************************** */
    private static Rect pauseBgShow;
    /**
     * Top edge of the sliding pause panel. It is static because the static goPause() snaps it
     * straight to ScreenH minus the panel height.
     */
    private static int pauseY;
    private SkillData skillData; // 技能数据对象
    /**
     * Pause phase read by paint, key and the timer: -2 running, 1 sliding up, 2 fully shown, -1
     * sliding down. Play logic, force regen and the timer counters only advance at -2.
     */
    public static int isPause = 0;// 是否暂停
    private int pauseX;
    private Rect pauseBgClip;
    /**
     * Anchor of the win or loss panel. reset() puts winY at -300, and paint then drops it 30
     * pixels a frame until it passes 0.
     */
    private int winX; // 胜利图片起始点
    private int winY;
    /**
     * Zoom factors for the intro "ready" and "go" images, plus a hold counter for the frames "go"
     * stays on screen before play starts.
     */
    private float readyScale;
    private float goScale;
    private int goShowTime;

    /** ****************************** 各对象 *********************************** */
    private TimerTask task; // 任务
    /**
     * Daemon timer made in initMap that runs task once a second. removeMap cancels it.
     */
    private Timer timer; // 任务计时器
    /**
     * Counted by the timer only while running, unpaused and without a result, and compared against
     * the time limits in setStarType.
     */
    private int		gameRunTime;		// 游戏运行时间，秒为单位
    /**
     * Seconds until the next enemy wave. reset() sets -1 so the timer ignores it until refreshFoe
     * has spawned a wave and set a real delay. Once it reaches 0 it stays there until the next
     * refresh.
     */
    private int refreshTime;
    /**
     * Request flag read by refreshFoe on the next drawRole. It is set by reset, by the timer when
     * the countdown is done, and by a boss that spots player units.
     */
    private boolean isRefresh;
    /**
     * When true, the first wave gets five times the usual delay before the next one. reset clears
     * it for destination missions (winType 3).
     */
    private boolean isFirstRefresh;
    /**
     * Enemy count bounds from setFoeNum. Under foeMinNum a new wave spawns at once; at foeMaxNum
     * or more the timer will not request one.
     */
    private int foeMaxNum;
    private int foeMinNum;
    private int		levelGold;		// 游戏中获得的金币
    private int		levelKills;		// 游戏中击杀的敌人
    private int		towerKillNum;	// 炮塔击杀的敌人
    /**
     * Index into the tutorial tables picked by searchTutorial when the intro ends. drawTutorial
     * and keyTutorial branch on it.
     */
    private int tutorialType;
    /**
     * Free reinforcement charges granted by tutorial 5. They are spent before MainControl.itemGYB,
     * and setWinLevel adds any left over to the saved count only on that tutorial's level.
     */
    private int tempItemGYB;

    /** ****************************** 基本控件 *********************************** */
    private boolean isMoveMap = false;// 地图移动
    private BaseButton btItemGyb; // 免费技能按钮

    /** ****************************** 地图相关 *********************************** */
    private Bitmap img_Map = null;
    // 地图ui图片
    private Bitmap img_MapUI = null;

    /**
     * 图片-主基地
     */
    private Bitmap img_Home = null;
    /**
     * Screen x at which the first near and far layer tiles start. setAllX derives both from mapX;
     * the far layer moves at one tenth of the speed to give parallax.
     */
    private int nearX; // 近景背景图片X位置
    private int farX; // 远景背景图片X位置
    /**
     * Source rectangle of the far layer inside img_Map and its screen rectangle. Only the show
     * rectangle's left edge changes while drawing.
     */
    private Rect farClip;
    private Rect farShow;
    /**
     * Near layer pieces drawn left to right as one tile. They are null on map resource 3, which
     * has no near layer.
     */
    private Rect[] nearClip;
    private Rect[] nearShow;
    /**
     * Summed width of the near pieces and of the floor pieces. These widths are the steps used to
     * repeat each tile across the map.
     */
    private int nearWidth;
    private Rect[] floorClip;
    private Rect[] floorShow;
    private int floorWidth;
    private int floorX = 0;
    /**
     * 地图X轴位置
     */
    private float mapX;
    private Rect bgClip;
    private Rect bgShow;

    /**
     * Force meter. Gestures spend FORCE_USE amounts from forceNum, drawMapUI refills it each
     * running frame, and reset fills it to forceMax.
     */
    private float	forceMax;		// 最大兵力数
    private float	forceNum;		// 剩余兵力数
    /**
     * God meter from 0 to 100. addGodForce raises it on each gesture spawn, and the god button
     * only works at exactly 100.
     */
    private int godForce;

    /** ****************************** 基地相关 *********************************** */
    private BaseRole homeWest; // 石器人基地
    private BaseRole homeEast; // 恐龙基地
    private XMLFrame xmlHomeWest;
    private XMLFrame xmlHomeWest_TU;
    private XMLAction xmlHomeWest_DH;
    private XMLFrame xmlHomeEast;
    private XMLFrame xmlHomeEast_TU;
    private XMLAction xmlHomeEast_DH1;
    private XMLAction xmlHomeEast_DH2;
    /**
     * Shared hit animations built in initHome: a hit on a base, a hit on a unit, and a lightning
     * hit. createHit attaches one to each damage event.
     */
    private XMLAction homeHitAction;// 基地受击动作,血
    private XMLAction lightningHitAction;
    /**
     * Two-frame health bars: element 1 is drawn whole as the backdrop and element 0 is cropped to
     * the health ratio over it.
     */
    private XMLFrame[] roleHP = null;
    private XMLFrame[] homeHP = null;
    private XMLFrame[] bossHP;
    private XMLAction roleHitAction;// 角色受击动作,血
    private XMLAction atkBuffAction;
    private XMLAction defBuffAction;
    /**
     * Front-most living player unit, kept by setAllX(BaseRole). The camera follows it, support
     * units stop behind it, and destination missions test its realX.
     */
    private BaseRole leader;// 中心角色

    /** ***************************** 各部TOWER相关 ********************************** */
    private BaseRole towerFront; // 炮台前部分
    private BaseRole towerBack; // 炮台后部分

    private Bitmap img_Tower = null;
    private XMLFrame xmlTowerBody;// 塔本体
    private XMLAction xmlTowerAct;// 塔动作效果
    /**
     * Frame table for the chosen tower. It stays null when no tower is selected.
     */
    private HashMap<String, XMLFrame> xmlFrameTower = null;

    /** ******************************* 地图附加图片 ********************************** */
    private Rect missionBigShow;
    private Rect missionBigClip;
    /**
     * Pixels the big card moves right and up each frame, which is one fifth of the distance
     * between the two card centres.
     */
    private int missionBigDX;
    private int missionBigDY;
    private Rect[] missionBigDescShow;
    private Rect[] missionBigDescClip;
    /**
     * Frames the big card holds still before it starts to shrink.
     */
    private int missionBigShowTime;
    private float	missionBigScale;	// 任务大图缩放
    private Rect missionSmallShow;
    private Rect missionSmallClip;
    private Rect[] missionSmallDescShow;
    private Rect[] missionSmallDescClip;
    private Rect missionSmallBgShow;
    private Rect missionSmallBgClip;
    /**
     * Full value for the mission health bar, which is the boss's doubled hp in winType 2 or the
     * enemy base hp in winType 4.
     */
    private int		missionMax;			// 任务参数最大值

    /** ****************************** 地图UI图片 *********************************** */
    private Rect uiBgShow1;
    /**
     * UI背景显示矩形
     */
    private Rect uiBgShow2;
    private Rect uiBgClip1;
    private Rect uiBgClip2;

    /** ****************************** 地图跳过按钮 *********************************** */
    private Rect uiSkipShow;
    private Rect uiSkipClip;
    /**
     * Blink counter for the skip hint during the map preview. The hint shows while it is even.
     */
    private int		uiSkipIndex;		// 显示说明下标

    /** ****************************** 存储XML帧对象 *********************************** */
    // 各UI元素
    private HashMap<String, XMLFrame> xmlFrameUI = null;
    /**
     * Frame tables for player units indexed by BaseRole.arrayIndex. initXML fills them in slot
     * order, warriors first, then the god, then the extra role 10 table used by summons.
     */
    private ArrayList<HashMap<String, XMLFrame>> xmlFrameRole = null;
    /**
     * Seven sprite sheets: slots 0 to 4 hold warriors, 5 the god unit and 6 the role 10 sheet used
     * by summoned units.
     */
    private Bitmap[] img_WestRole = null;
    private Bitmap[] img_EastRole = null;
    /**
     * Live player units, enemy units, floating hit effects and the two projectile lists. They are
     * cleared by reset and released by removeRole.
     */
    private Vector<BaseRole> vecWest = null;
    private Vector<BaseRole> vecEast = null;
    private Vector<BaseHit> vecHit = null;
    private Vector<BaseMagic> vecWestMagic = null;
    private Vector<BaseMagic> vecEastMagic = null;
    /**
     * Enemy frame tables, one per non-empty foe slot of mapSelectFoe. arrayIndex on enemies
     * indexes this list and img_EastRole.
     */
    private ArrayList<HashMap<String, XMLFrame>> xmlFrameFoe = null;
    private HashMap<String, XMLFrame> xmlFrameHome = null;
    /**
     * Tower sprite sheets indexed by MainControl.selectTower, in parallel with towerXMLID.
     */
    private final int[] towerID = { R.drawable.tower0, R.drawable.tower1, R.drawable.tower2, R.drawable.tower3 };

    /** ****************************** 存储地图对象 ******************************* */
    private final int[] mapResID = { R.drawable.map0, R.drawable.map1, R.drawable.map2, R.drawable.map3, R.drawable.map4,
            R.drawable.map5 };

    /**
     * mapSelectFoeLen is one past the last used regular foe slot (0 to 3). mapSelectFoe holds five
     * foe type ids, with slot 4 being the boss and -1 meaning empty.
     */
    private int mapSelectFoeLen;
    private int mapSelectFoe[];
    /**
     * Player sprite sheets indexed by role type 0 to 17. Each entry pairs with the same index in
     * roleXMLID.
     */
    private final int roleResID[] = { R.drawable.west_0_0, R.drawable.west_0_1, R.drawable.west_0_2,
            R.drawable.west_0_3, R.drawable.west_0_4, R.drawable.west_1_0, R.drawable.west_1_1, R.drawable.west_1_2,
            R.drawable.west_1_3, R.drawable.west_1_4, R.drawable.west_2_0, R.drawable.west_2_1, R.drawable.west_2_2,
            R.drawable.west_2_3, R.drawable.west_2_4, R.drawable.west_god_0, R.drawable.west_god_1,
            R.drawable.west_god_2 };

    /**
     * Frame data paths for the four tower types, in the same order as towerID.
     */
    private final String towerXMLID[] = { "xml/tower0.xml", "xml/tower1.xml", "xml/tower2.xml", "xml/tower3.xml" };
    private final String roleXMLID[] = { "xml/west_0_0.xml", "xml/west_0_1.xml", "xml/west_0_2.xml",
            "xml/west_0_3.xml", "xml/west_0_4.xml", "xml/west_1_0.xml", "xml/west_1_1.xml", "xml/west_1_2.xml",
            "xml/west_1_3.xml", "xml/west_1_4.xml", "xml/west_2_0.xml", "xml/west_2_1.xml", "xml/west_2_2.xml",
            "xml/west_2_3.xml", "xml/west_2_4.xml", "xml/west_god_0.xml", "xml/west_god_1.xml", "xml/west_god_2.xml" };
    /**
     * Enemy sprite sheets indexed by foe type. Each entry pairs with the same index in foeXMLID,
     * so both arrays must keep the same order.
     */
    private final int[] foeResID = { R.drawable.foe_low_bird, R.drawable.foe_low_crocodile, R.drawable.foe_low_deer,
            R.drawable.foe_big_fly, R.drawable.foe_low_fox, R.drawable.foe_low_mouse, R.drawable.foe_low_snake,
            R.drawable.foe_low_tree, R.drawable.foe_low_turtle, R.drawable.foe_low_worm, R.drawable.foe_middle_ape,
            R.drawable.foe_middle_bison, R.drawable.foe_middle_boar, R.drawable.foe_middle_crow,
            R.drawable.foe_middle_hippo, R.drawable.foe_middle_leopard, R.drawable.foe_middle_lion,
            R.drawable.foe_middle_pig, R.drawable.foe_middle_wolf, R.drawable.foe_big_bear, R.drawable.foe_big_foot,
            R.drawable.foe_big_mammoth, R.drawable.foe_big_ostrich, R.drawable.foe_big_shark,
            R.drawable.foe_dark_round, R.drawable.foe_dark_square, R.drawable.foe_dark_triangle,
            R.drawable.foe_dark_article, R.drawable.foe_dark_block, R.drawable.foe_low_deer_power,
            R.drawable.foe_low_fox_power, R.drawable.foe_low_mouse_power, R.drawable.foe_low_turtle_power };
    private final String foeXMLID[] = { "xml/foe_low_bird.xml", "xml/foe_low_crocodile.xml", "xml/foe_low_deer.xml",
            "xml/foe_big_fly.xml", "xml/foe_low_fox.xml", "xml/foe_low_mouse.xml", "xml/foe_low_snake.xml",
            "xml/foe_low_tree.xml", "xml/foe_low_turtle.xml", "xml/foe_low_worm.xml", "xml/foe_middle_ape.xml",
            "xml/foe_middle_bison.xml", "xml/foe_middle_boar.xml", "xml/foe_middle_crow.xml",
            "xml/foe_middle_hippo.xml", "xml/foe_middle_leopard.xml", "xml/foe_middle_lion.xml",
            "xml/foe_middle_pig.xml", "xml/foe_middle_wolf.xml", "xml/foe_big_bear.xml", "xml/foe_big_foot.xml",
            "xml/foe_big_mammoth.xml", "xml/foe_big_ostrich.xml", "xml/foe_big_shark.xml", "xml/foe_dark_round.xml",
            "xml/foe_dark_square.xml", "xml/foe_dark_triangle.xml", "xml/foe_dark_article.xml",
            "xml/foe_dark_block.xml", "xml/foe_low_deer_power.xml", "xml/foe_low_fox_power.xml",
            "xml/foe_low_mouse_power.xml", "xml/foe_low_turtle_power.xml" };
    /**
     * Settings of the level being played, taken from MainControl.mapData by selectLevel in init().
     * winType picks the mission rule and winParam its target.
     */
    private BaseMap mapLevel = null;// 与游戏内容相关
    // 各地图的雾颜色 (A, R, G, B)
    private final int[][] fogARGB = { { 100, 168, 171, 92 }, { 110, 255, 224, 173 }, { 110, 126, 116, 176 },
            { 110, 182, 204, 245 }, { 110, 182, 204, 245 }, { 130, 244, 225, 141 } };

    /** ******************************* 游戏预备图片 ********************************** */
    private int readygoH = 0;
    /**
     * Reused rectangle for the dark intro banner, sized every frame from readygoH.
     */
    private Rect readygo = new Rect();
    private XMLFrame game_ready;
    private XMLFrame game_go;
    /**
     * Mission counter whose meaning depends on winType: kills still needed (0), seconds left (1),
     * boss hp (2), the destination's world x (3), or enemy base hp (4).
     */
    private int		missionParam;		// 任务参数

    /** ****************************** 目的地 *********************************** */
    private XMLAction destination;
    /**
     * Animations for the destination flag and its arrow, drawn only in destination missions.
     */
    private XMLAction destinationArrow;
    private XMLAction destinationWin;

    /** ****************************** 解锁 *********************************** */
    private XMLFrame unlock_Bg;
    /**
     * Bitmap of the newly unlocked unit. drawUnlock loads it lazily and recycles it once
     * unlock_Time reaches 0.
     */
    private Bitmap unlock_Img;
    /**
     * Row of RoleData.Unlock_Warrior shown after a win. unlock_Time is how many frames the unlock
     * overlay stays up.
     */
    private int unlock_Index;
    private XMLFrame unlock_Str;
    private int unlock_Time;

    /**
     * Enemy level, set once per init by getEastLv. It feeds enemy stats and the enemy base hp.
     */
    private int eastLV = 0;

    /**
     * Pause panel buttons. Only pauseButton appears during play; the others are drawn on the
     * sliding panel.
     */
    private BaseButton pauseButton;
    private BaseButton pauseReset;
    private BaseButton pauseVoice;
    private BaseButton pauseBack;
    private BaseButton pauseQuit;

    /**
     * Perfect star flag. keyRole clears it whenever a gesture spawns a unit without enough force.
     */
    private boolean isStar_perfect;// 力量不足时出兵会置为false
    /**
     * 出场角色数量
     */
    private int isStar_minimal;
    /**
     * Star whose description the result panel shows. Tapping a star button changes it.
     */
    private int selectStarType;
    /**
     * The three star buttons this level can award, chosen by getWinStarType from winType and level
     * number.
     */
    private BaseButton[] starType;

    /**
     * One button per star kind. The up image is the empty star and the down image the earned one.
     */
    private BaseButton star_perfect;
    private BaseButton star_time;
    private BaseButton star_classical;
    private BaseButton star_minimal;
    private BaseButton star_unversehrt;
    /**
     * Type codes stored in BaseButton.type so setStarType and drawWin_Lost can tell the star
     * buttons apart.
     */
    private final int STAR_TYPE_PERFECT = 11;
    private final int STAR_TYPE_TIME = 12;
    private final int STAR_TYPE_CLASSICAL = 13;
    private final int STAR_TYPE_MINIMAL = 14;
    private final int STAR_TYPE_UNVERSEHRT = 15;
    /**
     * Classical star needs one spawn from each of three unit groups. initWestRole sets the
     * matching flag.
     */
    private boolean[] isStar_classical = new boolean[3];

    /**
     * Description images for each star kind, shown under the stars on the win panel.
     */
    private XMLFrame str_perfect;
    private XMLFrame str_time;
    private XMLFrame str_classical;
    private XMLFrame str_minimal;
    private XMLFrame str_unversehrt;

    // 地图浏览动画状态: 0 右移, 1 左移, 2 结束
    private static int isFinish_DH = 0;
    /**
     * 游戏胜负状态，0-进行中
     */
    private static int isWin_Lost;

    /**
     * Set by setFoeType when the level has a boss slot. refreshFoe spawns the boss once and clears
     * it.
     */
    private boolean isBoss;
    private XMLFrame lostBg;

    BaseButton bt_restart = null;
    BaseButton bt_menu = null;
    BaseButton bt_next = null;

    private XMLFrame winBg;

    private XMLAction win_effect;
    /**
     * Minimap icons: player units use their arrayIndex, 6 and 9 mark the screen edges, 7 is a
     * regular enemy, 8 the boss and 10 the destination.
     */
    private XMLFrame[] miniIcon;

    /**
     * Indexes into number[], each a digit set built by initNum and picked by drawNum's type
     * argument.
     */
    private final int NUM_BLACK_SMALL = 0;
    private final int NUM_BLACK_BIG = 1;
    private final int NUM_GREEN = 2;
    private final int NUM_RED = 3;
    private final int NUM_BLUE = 4;
    private final int NUM_PURPLE = 5;
    private final int NUM_GOLD = 6;
    private final int NUM_RATE = 7;
    private final int NUM_WIN = 8;
    private XMLAction[] number;

    /**
     * Force cost of each gesture (X, S, Y, F, Z). drawMapUI also uses these values to place the
     * cost marks on the force bar.
     */
    private final int []FORCE_USE=new int[]{20,30,45,55,80};
    /**
     * God meter gain per gesture, indexed the same way as FORCE_USE.
     */
    private final int[] ADD_GODFORCE = { 5, 8, 10, 12, 15 };
    private XMLFrame[] godBar;
    private XMLFrame[] uiForce;
    /**
     * Lit and dim cost marks, one row per gesture unlocked so far. Row count comes from tutorial
     * progress in initMapUI.
     */
    private XMLFrame[][] uiForceFlag;
    private XMLFrame[] missionHP;
    private BaseButton godButton;
    private XMLFrame finger;
    /**
     * Set to 1 while a god unit is alive. addGodForce adds nothing during that time, and logicDie
     * clears it when a god unit is removed.
     */
    private int isHaveGod = 0;

    /** ****************************** 路径相关 *********************************** */
    private final int PATH_LEFT = ScreenW_H - 80;
    /**
     * Tutorial gesture box around the screen centre: 160 wide and 160 tall, lifted 10 pixels above
     * centre.
     */
    private final int PATH_RIGHT = ScreenW_H + 80;
    private final int PATH_TOP = ScreenH_H - 90;
    private final int PATH_BOTTOM = ScreenH_H + 70;
    private final int PATH_CENTER_X = ScreenW_H;
    private final int PATH_CENTER_Y = ScreenH_H - 10;
    /**
     * Sample points the tutorial finger steps through, one per frame, to draw the line gesture
     * from left to right.
     */
    private final int[][] PATH_XIAN = { { PATH_LEFT - 20, PATH_CENTER_Y }, { PATH_LEFT, PATH_CENTER_Y },
            { PATH_LEFT + 20, PATH_CENTER_Y }, { PATH_LEFT + 40, PATH_CENTER_Y }, { PATH_LEFT + 60, PATH_CENTER_Y },
            { PATH_LEFT + 80, PATH_CENTER_Y }, { PATH_LEFT + 100, PATH_CENTER_Y }, { PATH_LEFT + 120, PATH_CENTER_Y },
            { PATH_LEFT + 140, PATH_CENTER_Y }, { PATH_LEFT + 160, PATH_CENTER_Y },
            { PATH_LEFT + 180, PATH_CENTER_Y } };
    /**
     * Triangle gesture samples. Corners sit at indexes 0, 8 and 16, which drawTutorial joins with
     * lines.
     */
    private final int[][] PATH_SAN = { { PATH_CENTER_X, PATH_TOP }, { PATH_CENTER_X - 10, PATH_TOP + 20 },
            { PATH_CENTER_X - 20, PATH_TOP + 40 }, { PATH_CENTER_X - 30, PATH_TOP + 60 },
            { PATH_CENTER_X - 40, PATH_TOP + 80 }, { PATH_CENTER_X - 50, PATH_TOP + 100 },
            { PATH_CENTER_X - 60, PATH_TOP + 120 }, { PATH_CENTER_X - 70, PATH_TOP + 140 }, { PATH_LEFT, PATH_BOTTOM },
            { PATH_LEFT + 20, PATH_BOTTOM }, { PATH_LEFT + 40, PATH_BOTTOM }, { PATH_LEFT + 60, PATH_BOTTOM },
            { PATH_LEFT + 80, PATH_BOTTOM }, { PATH_LEFT + 100, PATH_BOTTOM }, { PATH_LEFT + 120, PATH_BOTTOM },
            { PATH_LEFT + 140, PATH_BOTTOM }, { PATH_RIGHT, PATH_BOTTOM }, { PATH_RIGHT - 10, PATH_BOTTOM - 20 },
            { PATH_RIGHT - 20, PATH_BOTTOM - 40 }, { PATH_RIGHT - 30, PATH_BOTTOM - 60 },
            { PATH_RIGHT - 40, PATH_BOTTOM - 80 }, { PATH_RIGHT - 50, PATH_BOTTOM - 100 },
            { PATH_RIGHT - 60, PATH_BOTTOM - 120 }, { PATH_RIGHT - 70, PATH_BOTTOM - 140 },
            { PATH_RIGHT - 80, PATH_BOTTOM - 160 } };
    /**
     * Circle gesture samples going counterclockwise from the top and ending back at the start
     * point.
     */
    private final int[][] PATH_YUAN = { { PATH_CENTER_X, PATH_TOP }, { PATH_CENTER_X - 31, PATH_TOP + 6 },
            { PATH_CENTER_X - 58, PATH_TOP + 25 }, { PATH_CENTER_X - 74, PATH_TOP + 49 }, { PATH_LEFT, PATH_CENTER_Y },
            { PATH_LEFT + 6, PATH_CENTER_Y + 31 }, { PATH_LEFT + 25, PATH_CENTER_Y + 58 },
            { PATH_LEFT + 49, PATH_CENTER_Y + 74 }, { PATH_CENTER_X, PATH_BOTTOM },
            { PATH_CENTER_X + 31, PATH_BOTTOM - 6 }, { PATH_CENTER_X + 58, PATH_BOTTOM - 25 },
            { PATH_CENTER_X + 74, PATH_BOTTOM - 49 }, { PATH_RIGHT, PATH_CENTER_Y },
            { PATH_RIGHT - 6, PATH_CENTER_Y - 31 }, { PATH_RIGHT - 25, PATH_CENTER_Y - 58 },
            { PATH_RIGHT - 49, PATH_CENTER_Y - 74 }, { PATH_CENTER_X, PATH_TOP } };
    /**
     * Square gesture samples with corners at indexes 0, 8, 16 and 24, traced clockwise from the
     * top left.
     */
    private final int[][] PATH_FANG = { { PATH_LEFT, PATH_TOP }, { PATH_LEFT + 20, PATH_TOP },
            { PATH_LEFT + 40, PATH_TOP }, { PATH_LEFT + 60, PATH_TOP }, { PATH_LEFT + 80, PATH_TOP },
            { PATH_LEFT + 100, PATH_TOP }, { PATH_LEFT + 120, PATH_TOP }, { PATH_LEFT + 140, PATH_TOP },
            { PATH_RIGHT, PATH_TOP }, { PATH_RIGHT, PATH_TOP + 20 }, { PATH_RIGHT, PATH_TOP + 40 },
            { PATH_RIGHT, PATH_TOP + 60 }, { PATH_RIGHT, PATH_TOP + 80 }, { PATH_RIGHT, PATH_TOP + 100 },
            { PATH_RIGHT, PATH_TOP + 120 }, { PATH_RIGHT, PATH_TOP + 140 }, { PATH_RIGHT, PATH_BOTTOM },
            { PATH_RIGHT - 20, PATH_BOTTOM }, { PATH_RIGHT - 40, PATH_BOTTOM }, { PATH_RIGHT - 60, PATH_BOTTOM },
            { PATH_RIGHT - 80, PATH_BOTTOM }, { PATH_RIGHT - 100, PATH_BOTTOM }, { PATH_RIGHT - 120, PATH_BOTTOM },
            { PATH_RIGHT - 140, PATH_BOTTOM }, { PATH_LEFT, PATH_BOTTOM }, { PATH_LEFT, PATH_BOTTOM - 20 },
            { PATH_LEFT, PATH_BOTTOM - 40 }, { PATH_LEFT, PATH_BOTTOM - 60 }, { PATH_LEFT, PATH_BOTTOM - 80 },
            { PATH_LEFT, PATH_BOTTOM - 100 }, { PATH_LEFT, PATH_BOTTOM - 120 }, { PATH_LEFT, PATH_BOTTOM - 140 },
            { PATH_LEFT, PATH_BOTTOM - 160 } };
    /**
     * Z gesture samples: along the top, down the diagonal, then along the bottom, with turns at
     * indexes 8, 16 and 24.
     */
    private final int[][] PATH_Z = { { PATH_LEFT, PATH_TOP }, { PATH_LEFT + 20, PATH_TOP },
            { PATH_LEFT + 40, PATH_TOP }, { PATH_LEFT + 60, PATH_TOP }, { PATH_LEFT + 80, PATH_TOP },
            { PATH_LEFT + 100, PATH_TOP }, { PATH_LEFT + 120, PATH_TOP }, { PATH_LEFT + 140, PATH_TOP },
            { PATH_RIGHT, PATH_TOP }, { PATH_RIGHT - 20, PATH_TOP + 20 }, { PATH_RIGHT - 40, PATH_TOP + 40 },
            { PATH_RIGHT - 60, PATH_TOP + 60 }, { PATH_RIGHT - 80, PATH_TOP + 80 },
            { PATH_RIGHT - 100, PATH_TOP + 100 }, { PATH_RIGHT - 120, PATH_TOP + 120 },
            { PATH_RIGHT - 140, PATH_TOP + 140 }, { PATH_LEFT, PATH_BOTTOM }, { PATH_LEFT + 20, PATH_BOTTOM },
            { PATH_LEFT + 40, PATH_BOTTOM }, { PATH_LEFT + 60, PATH_BOTTOM }, { PATH_LEFT + 80, PATH_BOTTOM },
            { PATH_LEFT + 100, PATH_BOTTOM }, { PATH_LEFT + 120, PATH_BOTTOM }, { PATH_LEFT + 140, PATH_BOTTOM },
            { PATH_RIGHT, PATH_BOTTOM } };
    /**
     * Current finger sample in the tutorial path. It wraps to 0 after the last point.
     */
    private int pathIndex;
    /**
     * Stroke paint for gesture trails, created once in init and set to null in remove.
     */
    private Paint linePaint = null;
    /**
     * Stroke colours drawPathLine lays down from the widest stroke to the thinnest.
     */
    private final int[] PathColor = { -12599848, -9385765, -5972503, -3413006, -1116424 };

    /**
     * Tilt per step for arcing projectiles, indexed by their rotateIndex. In magicAI, negative
     * steps lift the projectile 20 pixels and positive steps drop it 12.
     */
    private final int[] Role1_1_degrees = { -35, -25, -15, -5, 0, 0, 0, 5, 10, 20, 30, 40, 50, 55 };
    /**
     * Vertical offsets of the knock-back hop in eastRoleAI. They sum to 0, so after 9 steps a foe
     * lands at its old height, having been pushed 9 × 20 = 180 units right.
     */
    private final int[] JiFei = { -20, -15, -10, -5, 0, 5, 10, 15, 20 };
    /**
     * Screen x of the tower halves relative to floorX. The y values are recomputed from the UI bar
     * in initMapUI.
     */
    private final int towerFrontX = 200;
    private int towerFrontY = 270;
    private final int towerBackX = 230;
    private int towerBackY = 240;
    /**
     * Per tower type offsets of the moving part from the tower base, as front (x, y) and back (x,
     * y). Tower type 3 uses fixed values instead.
     */
    private final int[][] towerRoleXY = { { 55, -110, 55, -110 }, { 13, -97, 13, -97 }, { 42, -140, 42, -140 } };

    /**
     * Loads a level. The order matters: initXML fills xmlFrameUI for the UI builders, initPause
     * makes pauseButton, which initMapUI uses for placement, and initMapUI, initRole and initTower
     * build everything reset() touches.
     */
    @Override
    public void init() {

        mapLevel = MainControl.mapData.hashMapData.get(String.valueOf(MainControl.selectLevel));

        // Time missions (winType 1) shrink the map to a single screen, so the camera never
        // scrolls.
        if (mapLevel.winType == 1) {
            mapLevel.mapWidth = ScreenW;
        }

        // The paint is kept across init calls and only set to null in remove().
        if (linePaint == null) {
            linePaint = new Paint();
            linePaint.setAntiAlias(true);
            linePaint.setStyle(Paint.Style.STROKE);
            linePaint.setStrokeJoin(Paint.Join.ROUND);
            linePaint.setStrokeCap(Paint.Cap.ROUND);
        }

        // Enemy level must be known before initRole and reset, which create enemy units and the
        // enemy base.
        eastLV = getEastLv();

        initXML();
        initNum();
        initPause();
        initMap();
        initHome();
        initRole();
        initTower();
        reset();
        MainControl.music.playMusic(MusicManager.MUSIC_MAP[MainControl.selectMap], true);

    }

	/**
	 * Frees level assets in the reverse roles of init and tells the main handler the screen is
	 * closing. It also cancels the one-second timer in removeMap.
	 */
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

	/**
	 * One frame: map, then units (whose AI runs inside drawRole), then UI (which also runs the
	 * intro stages and force regen). After that come the result check, camera pan, description
	 * text, result panel, pause panel and gesture trail.
	 */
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
		
		// Checked after drawRole so damage dealt this frame can end the game in the same frame.
		isWinorLost();
		
		////////////////////////////////////////////////// map move to target //////////////////////////////////////////////////////////////////////
		if (isMoveMap)
		{
			mapMoveMubiao(50, leader);
		}
		
		////////////////////////////////////////////////// ui desc //////////////////////////////////////////////////////////////////////////////////
		if (isGameDesc)
		{
			// gamedescStr is shown one string at a time for 30 frames each, and after the last one
			// the handler gets message 201 and the description state is cleared.
			if (gamedescTime > 0)
			{
				gamedescTime--;
				drawGameDesc(canvas, paint, 0, ScreenH - 80, gamedescStr[gamedescIndex]);
			}
			else
			{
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

			// The panel slides from -300 in 30 pixel steps. It reaches 0 on the tenth step and
			// passes it on the eleventh, when it is clamped and the state moves to the settled 2
			// or -2.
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

			// Sliding up 20 pixels a frame until the panel's top is one panel height above the
			// bottom edge, then it holds at state 2.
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
				// Sliding back down. Once fully off screen, play resumes at -2 and the handler
				// gets messages 25 and 10.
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

	/**
	 * Routes input by phase. Back toggles pause; otherwise an open pause panel takes the input
	 * first, then the result panel, and only in normal play do map buttons and gestures run.
	 */
	@Override
	public void key(KeyEventObject keyEvent)
	{
		if (keyEvent.key_keyCode == KeyEvent.KEYCODE_BACK)
		{
			// Back only toggles pause during play with no result, and the key is consumed in every
			// case by zeroing its code.
			if (isFinish_DH == -1 && isWin_Lost == 0)
			{
				// A shown or opening panel (1 or 2) starts closing. A running game (-2) or a
				// closing panel (-1) starts opening, so a second press mid-slide reverses it.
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
			keyEvent.key_keyCode = 0;
		}
		else
		{
			// While the pause panel is up, even while it slides, all touches go to its buttons.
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

	/**
	 * Puts the level back to its starting state without reloading assets. init() calls it, and so
	 * do the restart buttons on the pause and result panels.
	 */
	private void reset()
	{
		MainControl.mHandler.sendEmptyMessage(11);
		isMoveMap = false;
		isRefresh = true;
		// A -1 countdown keeps the timer from requesting a wave, while isRefresh makes refreshFoe
		// spawn the first wave on the next frame.
		refreshTime = -1;
		if (mapLevel.winType == 3)
		{
			isFirstRefresh = false;
		}
		else
		{
			isFirstRefresh = true;
		}

		// Play is set to running, and the result panel is parked at -300 above the screen.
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
		// Kill, time and destination missions copy their target from winParam. Boss and base
		// missions get missionParam from that unit's hp further down.
		if (mapLevel.winType == 0 || mapLevel.winType == 1 || mapLevel.winType == 3)
		{
			missionParam = mapLevel.winParam;
		}
		// The big mission card and its text are rebuilt because the intro moved and shrank them.
		// The text offsets (-22, -7) match those used in initMapUI.
		XMLFrame xmlF = xmlFrameUI.get("game_renwu_da");
		missionBigShow.set(ScreenW_H - (xmlF.w >> 1), ScreenH_H - (xmlF.h >> 1), ScreenW_H - (xmlF.w >> 1) + xmlF.w, ScreenH_H - (xmlF.h >> 1) + xmlF.h);
		xmlF = xmlFrameUI.get("game_renwu_da_kill_01");
		missionBigDescShow[0].set(missionBigShow.left + xmlF.regx - 22, missionBigShow.top + xmlF.regy - 7, missionBigShow.left + xmlF.regx - 22 + xmlF.w, missionBigShow.top + xmlF.regy - 7 + xmlF.h);
		xmlF = xmlFrameUI.get("game_renwu_da_time_01");
		missionBigDescShow[1].set(missionBigShow.left + xmlF.regx - 22, missionBigShow.top + xmlF.regy - 7, missionBigShow.left + xmlF.regx - 22 + xmlF.w, missionBigShow.top + xmlF.regy - 7 + xmlF.h);
		xmlF = xmlFrameUI.get("game_renwu_da_boss_01");
		missionBigDescShow[2].set(missionBigShow.left + xmlF.regx - 22, missionBigShow.top + xmlF.regy - 7, missionBigShow.left + xmlF.regx - 22 + xmlF.w, missionBigShow.top + xmlF.regy - 7 + xmlF.h);
		xmlF = xmlFrameUI.get("game_renwu_da_daoda_01");
		missionBigDescShow[3].set(missionBigShow.left + xmlF.regx - 22, missionBigShow.top + xmlF.regy - 7, missionBigShow.left + xmlF.regx - 22 + xmlF.w, missionBigShow.top + xmlF.regy - 7 + xmlF.h);
		xmlF = xmlFrameUI.get("game_renwu_da_gongxian_02");
		missionBigDescShow[4].set(missionBigShow.left + xmlF.regx - 22, missionBigShow.top + xmlF.regy - 7, missionBigShow.left + xmlF.regx - 22 + xmlF.w, missionBigShow.top + xmlF.regy - 7 + xmlF.h);

		vecWest.removeAllElements();
		vecEast.removeAllElements();
		vecHit.removeAllElements();
		vecWestMagic.removeAllElements();
		vecEastMagic.removeAllElements();

		// The tower goes back to its idle animation. With no tower selected, towerFront and
		// towerBack stay null and are not touched.
		if (MainControl.selectTower != -1)
		{
			towerFront.actionType = "Go_";
			towerFront.frameIndex = 0;
			towerBack.actionType = "Go_";
			towerBack.frameIndex = 0;
		}

		// All three stars start unearned, and the result panel starts by describing the first one.
		starType[0].iskey = false;
		starType[1].iskey = false;
		starType[2].iskey = false;
		starType[0].isDH = false;
		starType[1].isDH = false;
		starType[2].isDH = false;
		selectStarType = starType[0].type;

		initWestHome();
		// Only kill and base missions have an enemy base. homeEast is null otherwise, and the
		// range and drawing code skip a null home.
		if (mapLevel.winType == 0 || mapLevel.winType == 4)
		{
			initEastHome();
		}
		else
		{
			homeEast = null;
		}

		// Force uses three upgrade columns: forceLevel[0] picks the meter size here, forceLevel[1]
		// the regen rate in drawMapUI, and forceLevel[2] the home hp and defence in initWestHome.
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
				BaseRole boss = initEastRole(0, 0, mapSelectFoe[4], "Go_", 4);
				boss.campType = 12;
				boss.hpMax *= 2;
				boss.hp = boss.hpMax;
				boss.realX = mapLevel.mapWidth - ScreenW + (ScreenW_H >> 1);
				boss.isBuff = false;
				setAllX(boss);
				vecEast.addElement(boss);
				if (mapLevel.winType == 2)
				{
					// The mission bar tracks the boss: missionParam follows its hp as it is hit,
					// and missionMax is its full hp.
					missionParam = boss.hp;
					missionMax = boss.hpMax;
				}
			}
		}

		isHaveGod = 0;
	}

	/**
	 * Loads the map and UI atlases once, starts the one-second game timer, then builds the map
	 * layer rectangles and every UI rectangle.
	 */
	private void initMap()
	{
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
				// Runs on the Timer's own thread and reads the unit vectors that the drawing code
				// also changes. It does nothing unless play is running with no result.
				if (isPause == -2 && isFinish_DH == -1 && isWin_Lost == 0)
				{
					gameRunTime++;
					// 时间buff控制
					try
					{
						// Buff seconds tick down here, and drawBuff ends the buff when it sees 0.
						// A buffTime of -1, used by permanent buffs, is left alone.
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
						// Time mission: missionParam is seconds left, and isWinorLost declares a
						// win when it reaches 0.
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
		// A daemon timer, so it will not keep the process alive. The task first runs at once and
		// then every 1000 ms.
		timer = new Timer(true);
		timer.schedule(task, 0, 1000);

		initMapData();
		initMapUI();
	}

	/**
	 * Builds the layer rectangles from MapData rows. Row 0 is the background, row 1 the far layer,
	 * and the rows after that are near pieces and floor pieces; columns 4 to 7 give the source x,
	 * y, width and height in img_Map.
	 */
	private void initMapData()
	{
		floorWidth = 0;
		nearWidth = 0;

		// 背景图片
		bgClip = new Rect(MapData.mapData[mapLevel.mapRes][0][4], MapData.mapData[mapLevel.mapRes][0][5], MapData.mapData[mapLevel.mapRes][0][4] + MapData.mapData[mapLevel.mapRes][0][6], MapData.mapData[mapLevel.mapRes][0][5] + MapData.mapData[mapLevel.mapRes][0][7]);// 背景裁剪
		bgShow = new Rect(0, 0, ScreenW, ScreenH);// 背景显示

		// 远景
		farClip = new Rect(MapData.mapData[mapLevel.mapRes][1][4], MapData.mapData[mapLevel.mapRes][1][5], MapData.mapData[mapLevel.mapRes][1][4] + MapData.mapData[mapLevel.mapRes][1][6], MapData.mapData[mapLevel.mapRes][1][5] + MapData.mapData[mapLevel.mapRes][1][7]);
		// The far layer is placed at the y in column 1 of its row. Its x is set on every drawMap
		// call.
		farShow = new Rect(0, MapData.mapData[mapLevel.mapRes][1][1], farClip.width(), MapData.mapData[mapLevel.mapRes][1][1] + farClip.height());

		// Map resource 3 has five floor pieces (rows 2 to 6) and no near layer. Other maps use
		// rows 2 to 5 for four near pieces and rows 6 to 9 for four floor pieces.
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
				// The show rectangles start as copies of the clips so they have the right size.
				// drawFloor and drawNear move them to their screen positions every frame.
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

	/**
	 * Parses frame tables for the UI, bases, tower, the player's chosen units and the level's
	 * foes. Player tables go into xmlFrameRole in slot order, which is the order initWestRole
	 * indexes by arrayIndex.
	 */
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
		// Slots 0 to 4 are warriors and slot 5 the god. Slot 6 is only added when warrior slot 3
		// holds role 13, and it reuses role 10's frames for the units that role summons.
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
		for (int i = 0; i < mapSelectFoe.length; i++)
		{
			if (mapSelectFoe[i] != -1)
			{
				xmlFrameFoe.add(OtherUtils.parseXML(foeXMLID[mapSelectFoe[i]]));
			}
		}
	}

	/**
	 * Drops the parsed frame tables. xmlFrameTower can be null when no tower was chosen.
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

	/* 加载UI */
	private void initMapUI() {
		// Builds every UI rectangle and button from the mapui frame table: each clip is the
		// frame's x, y, w, h in img_MapUI, and each show is its screen placement. The small
		// mission box depends on pauseButton, so initPause must run first.
		XMLFrame xmlObj;

		xmlObj = xmlFrameUI.get("game_skip");
		uiSkipClip = new Rect(xmlObj.x, xmlObj.y, xmlObj.x + xmlObj.w, xmlObj.y
				+ xmlObj.h);
		// The skip hint is centred horizontally with its top at y 200.
		uiSkipShow = new Rect(ScreenW_H - (uiSkipClip.width() >> 1), 200,
				ScreenW_H - (uiSkipClip.width() >> 1) + uiSkipClip.width(),
				200 + uiSkipClip.height());

		xmlObj = xmlFrameUI.get("game_background_02");
		uiBgClip1 = new Rect(xmlObj.x, xmlObj.y, xmlObj.x + xmlObj.w, xmlObj.y
				+ xmlObj.h);
		uiBgShow1 = new Rect(0, 0, ScreenW, uiBgClip1.height());

		xmlObj = xmlFrameUI.get("game_background_03");
		uiBgClip2 = new Rect(xmlObj.x, xmlObj.y, xmlObj.x + xmlObj.w, xmlObj.y
				+ xmlObj.h);
		// The lower UI bar sits directly above the 50 pixel strip that drawMapUI fills at the
		// bottom of the screen.
		uiBgShow2 = new Rect(0, ScreenH - 50 - uiBgClip2.height(), ScreenW,
				ScreenH - 50);

		// The tower halves follow the lower bar, so they line up on any screen height.
		towerFrontY = uiBgShow2.top + 30;
		towerBackY = uiBgShow2.top;

		// Force bar layers drawn in order. Layer 1 is the fill, which drawMapUI crops to the
		// current force each frame.
		uiForce = new XMLFrame[4];
		for (int i = 0; i < uiForce.length; i++) {
			uiForce[i] = xmlFrameUI.get("game_tiaozi_background_0" + (i + 1));
		}

		// Cost marks appear only for gestures unlocked so far: each tutorial level reached in
		// game_tutorial_level adds one more row, up to all five.
		if (MainControl.allowLevel >= TutorialData.game_tutorial_level[4]) {
			uiForceFlag = new XMLFrame[5][2];
			uiForceFlag[0][0] = xmlFrameUI.get("game_tiaozi_xian_01");
			uiForceFlag[0][1] = xmlFrameUI.get("game_tiaozi_xian_02");
			uiForceFlag[1][0] = xmlFrameUI.get("game_tiaozi_sanjiao_01");
			uiForceFlag[1][1] = xmlFrameUI.get("game_tiaozi_sanjiao_02");
			uiForceFlag[2][0] = xmlFrameUI.get("game_tiaozi_yuan_01");
			uiForceFlag[2][1] = xmlFrameUI.get("game_tiaozi_yuan_02");
			uiForceFlag[3][0] = xmlFrameUI.get("game_tiaozi_fang_01");
			uiForceFlag[3][1] = xmlFrameUI.get("game_tiaozi_fang_02");
			uiForceFlag[4][0] = xmlFrameUI.get("game_tiaozi_z_01");
			uiForceFlag[4][1] = xmlFrameUI.get("game_tiaozi_z_02");
		} else if (MainControl.allowLevel >= TutorialData.game_tutorial_level[3]) {
			uiForceFlag = new XMLFrame[4][2];
			uiForceFlag[0][0] = xmlFrameUI.get("game_tiaozi_xian_01");
			uiForceFlag[0][1] = xmlFrameUI.get("game_tiaozi_xian_02");
			uiForceFlag[1][0] = xmlFrameUI.get("game_tiaozi_sanjiao_01");
			uiForceFlag[1][1] = xmlFrameUI.get("game_tiaozi_sanjiao_02");
			uiForceFlag[2][0] = xmlFrameUI.get("game_tiaozi_yuan_01");
			uiForceFlag[2][1] = xmlFrameUI.get("game_tiaozi_yuan_02");
			uiForceFlag[3][0] = xmlFrameUI.get("game_tiaozi_fang_01");
			uiForceFlag[3][1] = xmlFrameUI.get("game_tiaozi_fang_02");
		} else if (MainControl.allowLevel >= TutorialData.game_tutorial_level[2]) {
			uiForceFlag = new XMLFrame[3][2];
			uiForceFlag[0][0] = xmlFrameUI.get("game_tiaozi_xian_01");
			uiForceFlag[0][1] = xmlFrameUI.get("game_tiaozi_xian_02");
			uiForceFlag[1][0] = xmlFrameUI.get("game_tiaozi_sanjiao_01");
			uiForceFlag[1][1] = xmlFrameUI.get("game_tiaozi_sanjiao_02");
			uiForceFlag[2][0] = xmlFrameUI.get("game_tiaozi_yuan_01");
			uiForceFlag[2][1] = xmlFrameUI.get("game_tiaozi_yuan_02");
		} else if (MainControl.allowLevel >= TutorialData.game_tutorial_level[1]) {
			uiForceFlag = new XMLFrame[2][2];
			uiForceFlag[0][0] = xmlFrameUI.get("game_tiaozi_xian_01");
			uiForceFlag[0][1] = xmlFrameUI.get("game_tiaozi_xian_02");
			uiForceFlag[1][0] = xmlFrameUI.get("game_tiaozi_sanjiao_01");
			uiForceFlag[1][1] = xmlFrameUI.get("game_tiaozi_sanjiao_02");
		} else if (MainControl.allowLevel >= TutorialData.game_tutorial_level[0]) {
			uiForceFlag = new XMLFrame[1][2];
			uiForceFlag[0][0] = xmlFrameUI.get("game_tiaozi_xian_01");
			uiForceFlag[0][1] = xmlFrameUI.get("game_tiaozi_xian_02");
		}

		btItemGyb = new BaseButton();
		xmlObj = xmlFrameUI.get("game_btn_guyongbing");
		btItemGyb.initButtonUp(xmlObj);
		xmlObj = xmlFrameUI.get("game_btn_guyongbing_2");
		btItemGyb.initButtonDown(xmlObj);

		xmlObj = xmlFrameUI.get("game_renwu_1");
		missionSmallClip = new Rect(xmlObj.x, xmlObj.y, xmlObj.x + xmlObj.w,
				xmlObj.y + xmlObj.h);
		// The small mission box sits just left of the pause button, 8 pixels from the top, with a
		// 3 pixel border frame around it.
		missionSmallShow = new Rect(pauseButton.button_up.show.left - xmlObj.w,
				8, pauseButton.button_up.show.left, xmlObj.h + 8);

		xmlObj = xmlFrameUI.get("game_renwu");
		missionSmallBgClip = new Rect(xmlObj.x, xmlObj.y, xmlObj.x + xmlObj.w,
				xmlObj.y + xmlObj.h);
		missionSmallBgShow = new Rect(missionSmallShow.left - 3,
				missionSmallShow.top - 3, missionSmallShow.right + 3,
				missionSmallShow.bottom + 3);

		missionSmallDescClip = new Rect[5];
		missionSmallDescShow = new Rect[5];
		xmlObj = xmlFrameUI.get("game_renwu_kill_01");
		missionSmallDescClip[0] = new Rect(xmlObj.x, xmlObj.y, xmlObj.x
				+ xmlObj.w, xmlObj.y + xmlObj.h);
		// Each mission text is placed by its registration point inside the small box, moved 4 left
		// and 7 up.
		missionSmallDescShow[0] = new Rect(missionSmallShow.left + xmlObj.regx
				- 4, missionSmallShow.top + xmlObj.regy - 7, missionSmallShow.left
				+ xmlObj.regx - 4 + xmlObj.w, missionSmallShow.top + xmlObj.regy
				- 7 + xmlObj.h);

		xmlObj = xmlFrameUI.get("game_renwu_time_01");
		missionSmallDescClip[1] = new Rect(xmlObj.x, xmlObj.y, xmlObj.x
				+ xmlObj.w, xmlObj.y + xmlObj.h);
		missionSmallDescShow[1] = new Rect(missionSmallShow.left + xmlObj.regx
				- 4, missionSmallShow.top + xmlObj.regy - 7, missionSmallShow.left
				+ xmlObj.regx - 4 + xmlObj.w, missionSmallShow.top + xmlObj.regy
				- 7 + xmlObj.h);

		xmlObj = xmlFrameUI.get("game_renwu_boss_01");
		missionSmallDescClip[2] = new Rect(xmlObj.x, xmlObj.y, xmlObj.x
				+ xmlObj.w, xmlObj.y + xmlObj.h);
		missionSmallDescShow[2] = new Rect(missionSmallShow.left + xmlObj.regx
				- 4, missionSmallShow.top + xmlObj.regy - 7, missionSmallShow.left
				+ xmlObj.regx - 4 + xmlObj.w, missionSmallShow.top + xmlObj.regy
				- 7 + xmlObj.h);

		xmlObj = xmlFrameUI.get("game_renwu_daoda_01");
		missionSmallDescClip[3] = new Rect(xmlObj.x, xmlObj.y, xmlObj.x
				+ xmlObj.w, xmlObj.y + xmlObj.h);
		missionSmallDescShow[3] = new Rect(missionSmallShow.left + xmlObj.regx
				- 4, missionSmallShow.top + xmlObj.regy - 7, missionSmallShow.left
				+ xmlObj.regx - 4 + xmlObj.w, missionSmallShow.top + xmlObj.regy
				- 7 + xmlObj.h);

		xmlObj = xmlFrameUI.get("game_renwu_gongxian_02");
		missionSmallDescClip[4] = new Rect(xmlObj.x, xmlObj.y, xmlObj.x
				+ xmlObj.w, xmlObj.y + xmlObj.h);
		missionSmallDescShow[4] = new Rect(missionSmallShow.left + xmlObj.regx
				- 4, missionSmallShow.top + xmlObj.regy - 7, missionSmallShow.left
				+ xmlObj.regx - 4 + xmlObj.w, missionSmallShow.top + xmlObj.regy
				- 7 + xmlObj.h);

		xmlObj = xmlFrameUI.get("game_renwu_da");
		missionBigClip = new Rect(xmlObj.x, xmlObj.y, xmlObj.x + xmlObj.w,
				xmlObj.y + xmlObj.h);
		missionBigShow = new Rect(ScreenW_H - (xmlObj.w >> 1), ScreenH_H
				- (xmlObj.h >> 1), ScreenW_H - (xmlObj.w >> 1) + xmlObj.w,
				ScreenH_H - (xmlObj.h >> 1) + xmlObj.h);

		missionBigDescClip = new Rect[5];
		missionBigDescShow = new Rect[5];
		xmlObj = xmlFrameUI.get("game_renwu_da_kill_01");
		missionBigDescClip[0] = new Rect(xmlObj.x, xmlObj.y, xmlObj.x
				+ xmlObj.w, xmlObj.y + xmlObj.h);
		missionBigDescShow[0] = new Rect(missionBigShow.left + xmlObj.regx
				- 22, missionBigShow.top + xmlObj.regy - 7, missionBigShow.left
				+ xmlObj.regx - 22 + xmlObj.w, missionBigShow.top + xmlObj.regy
				- 7 + xmlObj.h);

		xmlObj = xmlFrameUI.get("game_renwu_da_time_01");
		missionBigDescClip[1] = new Rect(xmlObj.x, xmlObj.y, xmlObj.x
				+ xmlObj.w, xmlObj.y + xmlObj.h);
		missionBigDescShow[1] = new Rect(missionBigShow.left + xmlObj.regx
				- 22, missionBigShow.top + xmlObj.regy - 7, missionBigShow.left
				+ xmlObj.regx - 22 + xmlObj.w, missionBigShow.top + xmlObj.regy
				- 7 + xmlObj.h);

		xmlObj = xmlFrameUI.get("game_renwu_da_boss_01");
		missionBigDescClip[2] = new Rect(xmlObj.x, xmlObj.y, xmlObj.x
				+ xmlObj.w, xmlObj.y + xmlObj.h);
		missionBigDescShow[2] = new Rect(missionBigShow.left + xmlObj.regx
				- 22, missionBigShow.top + xmlObj.regy - 7, missionBigShow.left
				+ xmlObj.regx - 22 + xmlObj.w, missionBigShow.top + xmlObj.regy
				- 7 + xmlObj.h);

		xmlObj = xmlFrameUI.get("game_renwu_da_daoda_01");
		missionBigDescClip[3] = new Rect(xmlObj.x, xmlObj.y, xmlObj.x
				+ xmlObj.w, xmlObj.y + xmlObj.h);
		missionBigDescShow[3] = new Rect(missionBigShow.left + xmlObj.regx
				- 22, missionBigShow.top + xmlObj.regy - 7, missionBigShow.left
				+ xmlObj.regx - 22 + xmlObj.w, missionBigShow.top + xmlObj.regy
				- 7 + xmlObj.h);

		xmlObj = xmlFrameUI.get("game_renwu_da_gongxian_02");
		missionBigDescClip[4] = new Rect(xmlObj.x, xmlObj.y, xmlObj.x
				+ xmlObj.w, xmlObj.y + xmlObj.h);
		missionBigDescShow[4] = new Rect(missionBigShow.left + xmlObj.regx
				- 22, missionBigShow.top + xmlObj.regy - 7, missionBigShow.left
				+ xmlObj.regx - 22 + xmlObj.w, missionBigShow.top + xmlObj.regy
				- 7 + xmlObj.h);

		// Integer steps of one fifth of the gap. With centres 300 pixels apart horizontally the
		// card moves 60 a frame, and drawMapUI applies them as (+DX, -DY), toward the top right.
		missionBigDX = Math
				.abs((missionBigShow.centerX() - missionSmallBgShow.centerX())
						/ 5);
		missionBigDY = Math
				.abs((missionBigShow.centerY() - missionSmallBgShow.centerY())
						/ 5);

		// Destination flag (5 frames), its win flash (6 frames) and its arrow (8 frames), built
		// from numbered frames in the UI table.
		destination = new XMLAction();
		for (int i = 0; i < 5; i++)
			destination.addXMLFrame(xmlFrameUI.get("destination_" + i));
		destinationWin = new XMLAction();
		for (int i = 0; i < 6; i++)
			destinationWin.addXMLFrame(xmlFrameUI.get("destinationwin_" + i));
		destinationArrow = new XMLAction();
		for (int i = 0; i < 8; i++)
			destinationArrow.addXMLFrame(xmlFrameUI.get("destination_arrow_"
					+ i));

		roleHP = new XMLFrame[2];
		roleHP[0] = xmlFrameUI.get("xiaoguai");
		roleHP[1] = xmlFrameUI.get("xiaoguai_2");

		homeHP = new XMLFrame[2];
		homeHP[0] = xmlFrameUI.get("chenbao");
		homeHP[1] = xmlFrameUI.get("chenbao_2");

		bossHP = new XMLFrame[2];
		bossHP[0] = xmlFrameUI.get("daguai_1");
		bossHP[1] = xmlFrameUI.get("daguai_2");

		missionHP = new XMLFrame[2];
		missionHP[0] = xmlFrameUI.get("game_renwu_xuetiao_01");
		missionHP[1] = xmlFrameUI.get("game_renwu_xuetiao_02");

		winBg = xmlFrameUI.get("over_win_background");
		lostBg = xmlFrameUI.get("over_losed_background");

		star_perfect = new BaseButton();
		star_perfect.type = STAR_TYPE_PERFECT;
		star_perfect.initButtonUp(xmlFrameUI.get("over_win_star_perfect_null"));
		star_perfect.initButtonDown(xmlFrameUI.get("over_win_star_perfect"));

		star_time = new BaseButton();
		star_time.type = STAR_TYPE_TIME;
		star_time.initButtonUp(xmlFrameUI.get("over_win_star_time_null"));
		star_time.initButtonDown(xmlFrameUI.get("over_win_star_time"));

		star_classical = new BaseButton();
		star_classical.type = STAR_TYPE_CLASSICAL;
		star_classical
				.initButtonUp(xmlFrameUI.get("over_win_star_jingdian_null"));
		star_classical.initButtonDown(xmlFrameUI.get("over_win_star_jingdian"));

		star_minimal = new BaseButton();
		star_minimal.type = STAR_TYPE_MINIMAL;
		star_minimal.initButtonUp(xmlFrameUI.get("over_win_star_bing_null"));
		star_minimal.initButtonDown(xmlFrameUI.get("over_win_star_bing"));

		star_unversehrt = new BaseButton();
		star_unversehrt.type = STAR_TYPE_UNVERSEHRT;
		star_unversehrt
				.initButtonUp(xmlFrameUI.get("over_win_star_chengbao_null"));
		star_unversehrt.initButtonDown(xmlFrameUI.get("over_win_star_chengbao"));

		str_perfect = xmlFrameUI.get("over_win_wenzi_perfect");
		str_time = xmlFrameUI.get("over_win_wenzi_time");
		str_classical = xmlFrameUI.get("over_win_wenzi_classic");
		str_minimal = xmlFrameUI.get("over_win_wenzi_minimal");
		str_unversehrt = xmlFrameUI.get("over_win_wenzi_no");

		win_effect = new XMLAction();
		for (int i = 0; i < 6; i++)
			win_effect.addXMLFrame(xmlFrameUI.get("win_effect_" + i));

		// The star set depends on the level, so it is picked once per load and reset only clears
		// the earned flags.
		starType = getWinStarType();

		bt_menu = new BaseButton();
		bt_menu.initButtonUp(xmlFrameUI.get("over_btn_menu"));
		bt_menu.initButtonDown(xmlFrameUI.get("over_btn_menu_2"));

		bt_restart = new BaseButton();
		bt_restart.initButtonUp(xmlFrameUI.get("over_btn_return"));
		bt_restart.initButtonDown(xmlFrameUI.get("over_btn_return_2"));

		bt_next = new BaseButton();
		bt_next.initButtonUp(xmlFrameUI.get("over_btn_next"));
		bt_next.initButtonDown(xmlFrameUI.get("over_btn_next_2"));

		game_ready = xmlFrameUI.get("game_ready");
		game_go = xmlFrameUI.get("game_go");

		// Eleven minimap icons, named miniicon_0 to miniicon_10.
		miniIcon = new XMLFrame[11];
		for (int i = 0; i < miniIcon.length; i++)
			miniIcon[i] = xmlFrameUI.get("miniicon_" + i);

		godButton = new BaseButton();
		godButton.initButtonUp(xmlFrameUI.get("game_btn_shen"));
		godButton.initButtonDown(xmlFrameUI.get("game_btn_shen_2"));

		godBar = new XMLFrame[2];
		godBar[0] = xmlFrameUI.get("game_btn_shen_00");
		godBar[1] = xmlFrameUI.get("game_btn_shen_01");

		finger = xmlFrameUI.get("jiaocheng_shou");

		unlock_Bg = xmlFrameUI.get("game_new_background_01");
		unlock_Str = xmlFrameUI.get("game_newsoldier_wenzi");
	}

	/* 退出 */
	private void removeMap() {
		// Frees the atlases and any unlock image, and cancels the timer and its task so the
		// one-second counters stop.
		img_Map.recycle();
		img_Map = null;
		img_MapUI.recycle();
		img_MapUI = null;
		if (unlock_Img != null) {
			unlock_Img.recycle();
			unlock_Img = null;
		}
		timer.cancel();
		timer = null;
		task.cancel();
		task = null;
		destination = null;
		destinationArrow = null;
		destinationWin = null;
	}

	/**
	 * Draws the world back to front: a fixed full-screen background, the far layer at parallax
	 * speed, the repeated near and floor tiles with a fog wash between them, and in destination
	 * missions the flag and arrow at the target.
	 */
	private void drawMap(Canvas canvas, Paint paint) {

		// 背景图像
		canvas.save();
		canvas.drawBitmap(img_Map, bgClip, bgShow, paint);
		canvas.restore();

		// 远景图像
		farShow.offsetTo(farX, farShow.top);
		// Only the far layer's x changes. Its y was fixed when initMapData built farShow.
		canvas.drawBitmap(img_Map, farClip, farShow, paint);

		// 中景及地面图像
		if (mapLevel.mapRes == 3) {
			canvas.drawARGB(fogARGB[mapLevel.mapRes][0],
					fogARGB[mapLevel.mapRes][1], fogARGB[mapLevel.mapRes][2],
					fogARGB[mapLevel.mapRes][3]);

			// Tiles start at floorX, which is -mapX, and repeat every floorWidth until past
			// mapWidth - mapX. With mapX 300, mapWidth 1600 and floorWidth 700 they start at -300,
			// 400 and 1000.
			for (int i = floorX; i < mapLevel.mapWidth - mapX; i += floorWidth) {
				drawFloor(canvas, paint, i, ScreenH - 40);
			}
		} else {
			// 近景、地面半透明黑透
			for (int i = nearX; i < mapLevel.mapWidth - mapX; i += nearWidth) {
				// Map 2's near layer sits 20 pixels above the floor line, and every other map's
				// sits 50 pixels above it.
				if (mapLevel.mapRes == 2) {
					drawNear(canvas, paint, i, ScreenH - 40 - 20);
				} else {
					drawNear(canvas, paint, i, ScreenH - 40 - 50);
				}
			}
			// The fog is drawn after the near layer and before the floor, so it tints the distant
			// layers but not the ground units stand on.
			canvas.drawARGB(fogARGB[mapLevel.mapRes][0],
					fogARGB[mapLevel.mapRes][1], fogARGB[mapLevel.mapRes][2],
					fogARGB[mapLevel.mapRes][3]);

			for (int i = floorX; i < mapLevel.mapWidth - mapX; i += floorWidth) {
				drawFloor(canvas, paint, i, ScreenH - 40);
			}
		}

		// 地图上的目的地标记
		if (mapLevel.winType == 3) {

			// missionParam holds the destination's world x here, and subtracting the camera offset
			// gives its screen x.
			int x = missionParam - (int) mapX;
			// Both offsets are the first frame's CENTER_BOTTOM anchor. The arrow below reuses this
			// dy.
			int dx = destination.vecAction.elementAt(0).getDX(XMLUtils.CENTER_BOTTOM);
			int dy = destination.vecAction.elementAt(0).getDY(XMLUtils.CENTER_BOTTOM);
			destination.draw(canvas, paint, img_MapUI, x, 280, dx, dy,
					MainControl.runIndex % destination.vecLen);

			dx = destinationArrow.vecAction.elementAt(0).getDX(XMLUtils.CENTER_BOTTOM);
			destinationArrow.draw(canvas, paint, img_MapUI, x, 260, dx, dy,
					MainControl.runIndex % destinationArrow.vecLen);
		}
	}
	
	
	/**
	 * Draws the top and bottom UI, the force bar with cost marks, force regen, pause button,
	 * minimap, god meter and item button. It also runs the intro stages (big mission card, banner,
	 * "ready", "go", tutorial hand-off) and then the map preview through drawBrowser.
	 */
	private void drawMapUI(Canvas canvas,Paint mPaint) {// ##MAP_UI####
        canvas.drawBitmap(img_MapUI, uiBgClip1, uiBgShow1, mPaint);
        canvas.drawBitmap(img_MapUI, uiBgClip2, uiBgShow2, mPaint); 
		
		// UI部分和天神生命
		for (int i = 0; i < uiForce.length; i++) {
			if (i == 1) {// 按当前值裁剪天神血条
				// forceNum is truncated first: with 37.6 of 120 and a 200 pixel bar, 37 × 100 /
				// 120 = 30.83 %, and 30.83 × 200 / 100 gives a 61 pixel fill.
				int fillW = (int) ((int) forceNum * 100 / forceMax * uiForce[i].w / 100.0f);
				uiForce[i].clip.set(uiForce[i].clip.left, uiForce[i].clip.top,
						uiForce[i].clip.left + fillW, uiForce[i].clip.bottom);
				// show is kept equal to the cropped clip so both rectangles carry the reduced
				// width.
				uiForce[i].show.set(uiForce[i].clip);
			}
			uiForce[i].draw(canvas, mPaint, img_MapUI, 0, 0, 0, 0);

			if (i == 1) {
				for (int j = 0; j < uiForceFlag.length; j++) {
					// A cost mark sits at the cost's share of the bar, in integer math: cost 45 of
					// max 120 on 200 pixels is 4500 / 120 = 37, then 74 pixels, drawn 34 pixels
					// further right. It is lit once forceNum covers the cost.
					int markX = FORCE_USE[j] * 100 / (int) (forceMax) * uiForce[i].w / 100;
					if (forceNum >= FORCE_USE[j]) {
						uiForceFlag[j][0].draw(canvas, mPaint, img_MapUI,
								markX + 34, 16, XMLUtils.CENTER_TOP);
					} else {
						uiForceFlag[j][1].draw(canvas, mPaint, img_MapUI,
								markX + 34, 16, XMLUtils.CENTER_TOP);
					}
				}
			}
		}

		// Force refills a thousandth of the regen table value each running frame, so a value of 50
		// adds 0.05 per frame, and it is capped at forceMax.
		if (isPause == -2 && isFinish_DH == -1 && isWin_Lost == 0) {
			float add = 0.001f * RoleData.Force_Data[0][MainControl.forceLevel[1]];
			forceNum += add;
			if (forceNum > forceMax) {
				forceNum = forceMax;
			}
		}

		// 暂停部分
		pauseButton.drawButton(canvas, mPaint, img_MapUI);

		// 底部区域
		mPaint.setColor(0xff591302);
		mPaint.setStyle(Style.FILL);
		canvas.drawRect(0, ScreenH - 50, ScreenW, ScreenH, mPaint);
		mPaint.setStyle(Style.STROKE);
		
		//----------小图标----------
		drawMiniIcon(canvas, mPaint);
		// 天神
		drawGodBar(canvas, mPaint, ScreenW_H - 23, 0);
		// 道具
		if(MainControl.allowLevel>=TutorialData.game_tutorial_level[5])
		drawItem(canvas, mPaint, 360,ScreenH - 45);
	
		// Intro stage 2: the big card holds for 6 frames, then moves toward the small box while
		// shrinking by 0.1 a frame. At a scale of 0.5 the intro moves to stage 3.
		if (isFinish_DH == 2) {// 大任务目标
			canvas.save();
			canvas.scale(missionBigScale, missionBigScale,missionBigShow.centerX(), missionBigShow.centerY());
			canvas.drawBitmap(img_MapUI, missionBigClip, missionBigShow,mPaint);
			canvas.drawBitmap(img_MapUI, missionBigDescClip[mapLevel.winType],missionBigDescShow[mapLevel.winType],mPaint);
			// Only kill and time missions print a target on the big card. The time is formatted as
			// minutes and seconds by formatTime.
			if (mapLevel.winType == 0) {
				drawNum(canvas, mPaint, missionBigShow.left + 230,missionBigShow.top + 30, mapLevel.winParam, NUM_BLACK_BIG, XMLUtils.LEFT_TOP);
			} else if (mapLevel.winType == 1) {
				drawNum(canvas, mPaint, missionBigShow.left + 240,missionBigShow.top + 32, formatTime(mapLevel.winParam), NUM_BLACK_BIG, XMLUtils.LEFT_TOP);
			}
			canvas.restore();

			if (missionBigShowTime < 6) {
				missionBigShowTime++;
			} else {
				missionBigShow.offset(missionBigDX, -missionBigDY);
				missionBigDescShow[mapLevel.winType].offset(missionBigDX,-missionBigDY);
				if (missionBigScale > 0.5f) {
					missionBigScale -= 0.1f;
				} else {
					missionBigScale = 0.5f;
					isFinish_DH=3;
				}
			}
		}else if(isFinish_DH==-1||isFinish_DH>=3){ // UI显示
        canvas.drawBitmap(img_MapUI, missionSmallBgClip, missionSmallBgShow,mPaint);
        canvas.drawBitmap(img_MapUI, missionSmallClip, missionSmallShow,mPaint);
        switch (mapLevel.winType) {
        case 0:
        	canvas.drawBitmap(img_MapUI, missionSmallDescClip[0], missionSmallDescShow[0], mPaint);
        	drawNum(canvas, mPaint, missionSmallShow.left + 100, missionSmallShow.top + 13, missionParam,NUM_BLACK_SMALL,XMLUtils.LEFT_TOP);
        	break;
        case 1:
        	canvas.drawBitmap(img_MapUI, missionSmallDescClip[1], missionSmallDescShow[1], mPaint);
        	drawNum(canvas, mPaint, missionSmallShow.left + 104, missionSmallShow.top + 13, formatTime(missionParam),NUM_BLACK_SMALL,XMLUtils.LEFT_TOP);
        	break;
        case 2:
        	canvas.drawBitmap(img_MapUI, missionSmallDescClip[2], missionSmallDescShow[2], mPaint);
        	drawMissionHP(canvas, mPaint, missionSmallShow.left + 30, missionSmallShow.top + 24, missionParam, missionMax);
        	break;
        case 3:
        	canvas.drawBitmap(img_MapUI, missionSmallDescClip[3], missionSmallDescShow[3], mPaint);
        	break;
        case 4:
        	canvas.drawBitmap(img_MapUI, missionSmallDescClip[4], missionSmallDescShow[4], mPaint);
        	drawMissionHP(canvas, mPaint, missionSmallShow.left + 30, missionSmallShow.top + 24, missionParam, missionMax);
        	break;
        default:
        	break;
        } 
      
		if(isFinish_DH!=-1){
		// Stages 3 to 6 draw a dark banner that grows 10 pixels a frame on each side to 50. Stage
		// 3 moves to 4 and plays the sound once the banner is full.
		if(isFinish_DH>=3&&isFinish_DH<=6){
			mPaint.setARGB(150, 0, 0, 0);
			mPaint.setStyle(Style.FILL); 
			// 开启条幅区域
			readygo.set(0, ScreenH_H - readygoH, ScreenW, ScreenH_H+ readygoH);
			canvas.drawRect(readygo, mPaint);
			
			mPaint.setARGB(255, 0, 0, 0);
			mPaint.setStyle(Style.STROKE);
		
			readygoH += 10;
			if (readygoH > 50) {
				readygoH = 50;
				if(isFinish_DH>0&&isFinish_DH<4){
				isFinish_DH = 4;
				MainControl.sound.playSound(R.raw.readlygo);
				}
			}
		}

		// "Ready" grows from 0.5 by 0.1 a frame to 1.0, and then "go" takes over at stage 5.
		if(isFinish_DH == 4) {
			canvas.save();
			canvas.setDrawFilter(MainControl.mFilter);
			canvas.scale(readyScale, readyScale, ScreenW_H,ScreenH_H);
			game_ready.draw(canvas,mPaint, img_MapUI, ScreenW_H, ScreenH_H,XMLUtils.CENTER_CENTER);
			canvas.restore();
			
			readyScale += 0.1f;
			
			if (readyScale > 1.0f) {
				readyScale = 1.0f;
				if(isFinish_DH>0&&isFinish_DH<5){
				isFinish_DH = 5;
				}
			}
		}else if (isFinish_DH == 5) {
			canvas.save();
			canvas.setDrawFilter(MainControl.mFilter);
			canvas.scale(goScale, goScale,ScreenW_H, ScreenH_H);
			game_go.draw(canvas, mPaint, img_MapUI,ScreenW_H, ScreenH_H,XMLUtils.CENTER_CENTER);
			canvas.restore();

			goScale += 0.2f;

			if (goScale > 1.4f) {
				goScale = 1.0f;
				if(isFinish_DH>0&&isFinish_DH<6){
				isFinish_DH = 6;
				}
			}
		} else if (isFinish_DH == 6) {
			// In stage 6 the first step takes 1.0 to 0.9, which is clamped to 1.1, so "go" then
			// holds at about 1.1 while goShowTime counts 5 frames before play starts.
			canvas.save();
			canvas.setDrawFilter(MainControl.mFilter);
			canvas.scale(goScale, goScale,ScreenW_H, ScreenH_H);
			game_go.draw(canvas, mPaint, img_MapUI,ScreenW_H, ScreenH_H,XMLUtils.CENTER_CENTER);
			canvas.restore();

			goScale -= 0.1f;

			if (goScale < 1.1f) {
				goScale = 1.1f;
				if(isFinish_DH>0){
				if (goShowTime < 5) {
					goShowTime++;
				} else {
					// 教程信息搜寻
					tutorialType = searchTutorial();
					if (tutorialType != -1
							&& TutorialData.game_tutorial_level[tutorialType] == MainControl.allowLevel) {
						isFinish_DH = 7;

						if (tutorialType == 5) {
							tempItemGYB = 2;
						} else if (tutorialType == 6) {
							godForce = 100;
						}
					} else {
						// With no tutorial, play starts at once (-1). Both paths then send message
						// 10 to the handler.
						isFinish_DH = -1;
						MainControl.mHandler.sendEmptyMessage(201);
					}
					MainControl.mHandler.sendEmptyMessage(10);
				}
			}
		}
	}else if(isFinish_DH == 7){
		// Stage 7 shows the tutorial's demo gesture and text until keyTutorial sees the right
		// input.
		drawTutorial(canvas,mPaint);
		}
      }
			
		}
		// ------------------------模拟界面------------------------
		drawBrowser(canvas,mPaint);
	}
	

	// ------------------判断游戏胜负------------------
	private void isWinorLost() {
		// Decides the result once per attempt: a loss when the player base falls, otherwise a win
		// when the mission rule for winType is met. Gold is scaled for replays, added to the saved
		// total, and the save is written.
		if (isWin_Lost == 0) {
			// ------------游戏失败------------
			if (homeWest.hp <= 0) {
				isWin_Lost = -1;
				MainControl.sound.playSound(R.raw.game_lose);

				if (MainControl.selectLevel != MainControl.allowLevel) {
					// Replaying an older level scales the gold: 10 minus the number of levels
					// behind the newest, in tenths, with a floor of 2. Being 3 levels behind keeps
					// 7/10.
					int goldTenths = 10 - (MainControl.allowLevel - MainControl.selectLevel);
					if (goldTenths < 2) {
						goldTenths = 2;
					}
					levelGold = levelGold * goldTenths / 10;
				}

				int mygold = Integer.parseInt(MainControl.mygold);
				// A loss only banks half the scaled gold, matching the half drawWin_Lost shows.
				MainControl.mygold = String.valueOf(mygold + (levelGold >> 1));

				RMS.save_All();
			} 
			// ------------游戏胜利------------
			else {
				switch (mapLevel.winType) {
				case 0:
					// Kill missions are also won by destroying the enemy base, since kills count
					// down missionParam and the base has its own hp.
					if (missionParam <= 0 || homeEast.hp <= 0) {
						setWinLevel();
					}
					break;
				case 1:
					if (missionParam <= 0) {
						setWinLevel();
					}
					break;
				case 2:
					if (missionParam <= 0) {
						setWinLevel();
					}
					break;
				case 3:
					// Destination missions are won once the front-most player unit reaches the
					// target x. With no player units on the field, nothing is checked.
					if (leader != null) {
						if (leader.realX >= missionParam) {
							setWinLevel();
						}
					}
					break;
				case 4:
					if (missionParam <= 0) {
						setWinLevel();
					}
					break;
				default:
					break;
				}
			}
		}

	}
	/**
	 * Records a win: scales and banks gold, keeps tutorial item charges, applies any first-clear
	 * unlock, raises allowLevel, scores the stars, keeps the best star count and saves.
	 */
	private void setWinLevel(){
		if (MainControl.selectLevel != MainControl.allowLevel) {
			int goldTenths = 10 - (MainControl.allowLevel - MainControl.selectLevel);
			if (goldTenths < 2) {
				goldTenths = 2;
			}
			levelGold = levelGold * goldTenths / 10;
		}

		int mygold = Integer.parseInt(MainControl.mygold);
		MainControl.mygold = String.valueOf(mygold + levelGold);

		if (MainControl.allowLevel == TutorialData.game_tutorial_level[5]) {
			MainControl.itemGYB += tempItemGYB;
		}	
		// searchUnlock returns the first unlock row for this level. The row is only applied when
		// this level is also the newest one, so a replay unlocks nothing.
		unlock_Index = searchUnlock();

		if (unlock_Index != -1&& RoleData.Unlock_Warrior[unlock_Index][0] == MainControl.allowLevel) {
			unlock_Time = 20;
			
			// Unlock rows 2, 8 and 14 raise a tower level and pick tower 0 if none was chosen.
			// Other rows raise a warrior level, and rows 17 to 19 also equip god 15 when no god
			// was chosen.
			if (unlock_Index == 2|| unlock_Index == 8||unlock_Index == 14) {
				MainControl.towerLevel[RoleData.Unlock_Warrior[unlock_Index][1]] 
						= RoleData.Unlock_Warrior[unlock_Index][2];
				if (MainControl.selectTower == -1) {
					MainControl.selectTower = 0;
				}
			} else {
				MainControl.warriorLevel[RoleData.Unlock_Warrior[unlock_Index][1]]
						= RoleData.Unlock_Warrior[unlock_Index][2];
				
				if ((unlock_Index == 17 || unlock_Index == 18||unlock_Index == 19) && MainControl.selectGod == -1) {
					MainControl.selectGod = 15;
				}

			}
		}

		
		
		MainControl.sound.playSound(R.raw.game_win);

		isWin_Lost = 1;

		
		// A new level opens only when the cleared one was the newest, capped at MAXLEVEL. The
		// unlock check above runs before this so it still sees the old allowLevel.
		if (MainControl.allowLevel < MainControl.selectLevel + 1&& MainControl.allowLevel < MainControl.MAXLEVEL) {
			MainControl.allowLevel++;
		}

		// Each of the level's three stars is tested, and the saved count for the level only ever
		// goes up.
		int starNum = 0;
		for (int i = 0; i < starType.length; i++) {
			setStarType(starType[i]);

			if (starType[i].iskey) {
				starNum++;
			}
		}

		if (MainControl.starLevel[MainControl.selectLevel] < starNum) {
			MainControl.starLevel[MainControl.selectLevel] = starNum;
		}
		
		RMS.save_All();
	}
	/**
	 * Marks a star as earned when its condition holds at the moment of victory. Stars that fail
	 * are left as they were, so reset must clear them.
	 */
	private void setStarType(BaseButton star) {
		switch (star.type) {
		case STAR_TYPE_PERFECT:// ^^^^^^^^^^^ 完美
			if (isStar_perfect) {
				star.iskey = true;
			}
			break;
		case STAR_TYPE_TIME:// ^^^^^^^^^^^ 时间
			if (mapLevel.winType == 0 || mapLevel.winType == 2) {
				// Time limits: winParam × 11 seconds for kill and boss missions (a target of 20
				// gives 220 s), destination x / 15 for destination missions (3000 gives 200 s),
				// and selectLevel × 10 for base missions.
				if (gameRunTime <= mapLevel.winParam * 11) {
					star.iskey = true;
				}
			}else if (mapLevel.winType == 3){// 时间少于多少
				if (gameRunTime <= mapLevel.winParam / 15) {
					star.iskey = true;
				}
			} else if (mapLevel.winType == 4) {// 时间少于多少
				if (gameRunTime <= MainControl.selectLevel * 10) {
					star.iskey = true;
				}
			}
			break;
		case STAR_TYPE_CLASSICAL:// ^^^^^^^^^^^ 古典
			if (isStar_classical[0]&&isStar_classical[1]&&isStar_classical[2]) {
				star.iskey = true;
			}
			break;
		case STAR_TYPE_MINIMAL:// ^^^^^^^^^^^ 最简
			// Survivors over units spawned, as an integer percent of at least 75: 6 of 8 gives 75
			// and earns it, 5 of 8 gives 62 and does not. With no spawns the star is skipped, so
			// there is no division by zero.
			int size = vecWest.size();
			if(isStar_minimal>0){
				if ((size * 100 / isStar_minimal) >= 75) {
					star.iskey = true;
				}
			}
			break;
		case STAR_TYPE_UNVERSEHRT:// ^^^^^^^^^^^ 毫发无损:要塞不被破坏
			// The player base must be at full health.
			if (homeWest.hp == homeWest.hpMax) {
				star.iskey = true;
			}
			break;
		default:
			break;
		}
	}

	// ------------------------胜负界面------------------------
	private void drawWin_Lost(Canvas canvas, Paint mPaint, int x, int y) {
		// Draws the dimmed result panel at (x, y). A win shows three stars, the selected star's
		// description, the gold and three buttons; a loss shows half the gold and two buttons. The
		// unlock overlay is drawn on top either way.
		canvas.drawARGB(150, 0, 0, 0);
		if (isWin_Lost > 0) {
			winBg.draw(canvas, mPaint, img_MapUI, x, y, XMLUtils.CENTER_TOP);
			starType[0].drawButton(canvas, mPaint, img_MapUI, x - 80, y + 121);
			starType[1].drawButton(canvas, mPaint, img_MapUI, x - 10, y + 121);
			starType[2].drawButton(canvas, mPaint, img_MapUI, x + 60, y + 121);

			switch (selectStarType) {
			case STAR_TYPE_PERFECT:
				if (isWin_Lost == 2) {
					canvas.save();
					canvas.setDrawFilter(MainControl.mFilter);
					// scale has no pivot, so the drawing position is scaled too. With x 400 and y
					// 0 the large star lands at about (210, 197) in screen pixels.
					canvas.scale(0.6f, 0.6f);
					star_perfect.drawButton(canvas, mPaint, img_MapUI, x - 50, y + 328);
					canvas.restore();
				}
				str_perfect.draw(canvas, mPaint, img_MapUI, x - 44, y + 213, XMLUtils.LEFT_TOP);
				break;
			case STAR_TYPE_TIME:
				if (isWin_Lost == 2) {
					canvas.save();
					canvas.setDrawFilter(MainControl.mFilter);
					canvas.scale(0.6f, 0.6f);
					star_time.drawButton(canvas, mPaint, img_MapUI, x - 50, y + 328);
					canvas.restore();
				}
				str_time.draw(canvas, mPaint, img_MapUI, x - 44, y + 213, XMLUtils.LEFT_TOP);
				break;
			case STAR_TYPE_CLASSICAL:
				if (isWin_Lost == 2) {
					canvas.save();
					canvas.setDrawFilter(MainControl.mFilter);
					canvas.scale(0.6f, 0.6f);
					star_classical.drawButton(canvas, mPaint, img_MapUI, x - 50, y + 328);
					canvas.restore();
				}
				str_classical.draw(canvas, mPaint, img_MapUI, x - 44, y + 213, XMLUtils.LEFT_TOP);
				break;
			case STAR_TYPE_MINIMAL:
				if (isWin_Lost == 2) {
					canvas.save();
					canvas.setDrawFilter(MainControl.mFilter);
					canvas.scale(0.6f, 0.6f);
					star_minimal.drawButton(canvas, mPaint, img_MapUI, x - 50, y + 328);
					canvas.restore();
				}
				str_minimal.draw(canvas, mPaint, img_MapUI, x - 44, y + 213, XMLUtils.LEFT_TOP);
				break;
			case STAR_TYPE_UNVERSEHRT:
				if (isWin_Lost == 2) {
					canvas.save();
					canvas.setDrawFilter(MainControl.mFilter);
					canvas.scale(0.6f, 0.6f);
					star_unversehrt.drawButton(canvas, mPaint, img_MapUI, x - 50, y + 328);
					canvas.restore();
				}
				str_unversehrt.draw(canvas, mPaint, img_MapUI, x - 44, y + 213, XMLUtils.LEFT_TOP);
				break;
			default:
				break;
			}

			drawNum(canvas, mPaint, x + 85, y + 80, levelGold, NUM_WIN, XMLUtils.LEFT_TOP);
			bt_menu.drawButton(canvas, mPaint, img_MapUI, x - 150, y + 235);
			bt_restart.drawButton(canvas, mPaint, img_MapUI, x - 50, y + 235);
			bt_next.drawButton(canvas, mPaint, img_MapUI, x + 50, y + 235);
		} else if (isWin_Lost < 0) {
			lostBg.draw(canvas, mPaint, img_MapUI, x, y, XMLUtils.CENTER_TOP);
			// 失败只得一半金币
			drawNum(canvas, mPaint, x + 85, y + 80, levelGold >> 1, NUM_WIN, XMLUtils.LEFT_TOP);
			bt_menu.drawButton(canvas, mPaint, img_MapUI, x - 150, y + 235);
			bt_restart.drawButton(canvas, mPaint, img_MapUI, x - 50, y + 235);
		}
		// Drawn last so the unlock overlay covers the result panel while unlock_Time counts down.
		drawUnlock(canvas, mPaint);
	}

	/**
	 * Touch handling on the result panel. Press and move light a button, and release either picks
	 * a star to describe or fires the lit button if the finger is still on it. Every release is
	 * consumed.
	 */
	private void keyWin_Lost(KeyEventObject keyEvent) {
		if (keyEvent.point_isKeyDown) {
			if (OtherUtils.overlapPoint(keyEvent.point_downX, keyEvent.point_downY, bt_menu.button_up.show)) {
				bt_menu.iskey = true;
			} else if (OtherUtils.overlapPoint(keyEvent.point_downX, keyEvent.point_downY, bt_restart.button_up.show)) {
				bt_restart.iskey = true;
			} else if (OtherUtils.overlapPoint(keyEvent.point_downX, keyEvent.point_downY, bt_next.button_up.show)) {
				bt_next.iskey = true;
			}
		} else if (keyEvent.point_isKeyMove) {
			if (OtherUtils.overlapPoint(keyEvent.point_moveX, keyEvent.point_moveY, bt_menu.button_up.show)) {
				bt_menu.iskey = true;
			} else if (OtherUtils.overlapPoint(keyEvent.point_moveX, keyEvent.point_moveY, bt_restart.button_up.show)) {
				bt_restart.iskey = true;
			} else if (OtherUtils.overlapPoint(keyEvent.point_moveX, keyEvent.point_moveY, bt_next.button_up.show)) {
				bt_next.iskey = true;
			} else {
				bt_menu.iskey = false;
				bt_restart.iskey = false;
				bt_next.iskey = false;
			}
		} else if (keyEvent.point_isKeyUp) {
			if (OtherUtils.overlapPoint(keyEvent.point_upX, keyEvent.point_upY, starType[0].button_up.show)) {
				selectStarType = starType[0].type;
			} else if (OtherUtils.overlapPoint(keyEvent.point_upX, keyEvent.point_upY, starType[1].button_up.show)) {
				selectStarType = starType[1].type;
			} else if (OtherUtils.overlapPoint(keyEvent.point_upX, keyEvent.point_upY, starType[2].button_up.show)) {
				selectStarType = starType[2].type;
			} else if (bt_menu.iskey) {
				bt_menu.iskey = false;
				if (OtherUtils.overlapPoint(keyEvent.point_upX, keyEvent.point_upY, bt_menu.button_up.show)) {
					MainControl.sound.playSound(R.raw.ui_meun_click);
					MainControl.MainInit(103, true);
				}
			} else if (bt_restart.iskey) {
				bt_restart.iskey = false;
				if (OtherUtils.overlapPoint(keyEvent.point_upX, keyEvent.point_upY, bt_restart.button_up.show)) {
					MainControl.sound.playSound(R.raw.ui_meun_click);
					reset();
				}
			} else if (bt_next.iskey) {
				bt_next.iskey = false;
				if (OtherUtils.overlapPoint(keyEvent.point_upX, keyEvent.point_upY, bt_next.button_up.show)) {
					MainControl.sound.playSound(R.raw.ui_meun_click);
					// "Next" on a win moves to the following level if it is unlocked, finds the
					// map whose level range holds it, and reinitialises through MainInit(105). On
					// a loss it restarts instead.
					if (isWin_Lost > 0) {
						if (MainControl.selectLevel + 1 <= MainControl.allowLevel) {
							MainControl.selectLevel++;
							// 查找下一关所在的地图
							for (int i = 0; i < MainControl.mapStartLevel.length; i++) {
								if (MainControl.selectLevel >= MainControl.mapStartLevel[i]
										&& MainControl.selectLevel <= MainControl.mapEndLevel[i]) {
									MainControl.selectMap = i;
									break;
								}
							}
							MainControl.MainInit(105, true);
							LogE("进入关卡：" + MainControl.selectLevel);
						}
					} else if (isWin_Lost < 0) {
						reset();
					}
				}
			}
			keyEvent.reset();
		}
	}

	/**
	 * Picks the three star kinds for this level. Time missions use classical and unharmed; from
	 * level 14 on, boss and base missions swap the time star for classical. An unknown winType
	 * leaves the array empty.
	 */
	private BaseButton[] getWinStarType() {
		BaseButton[] getstar = new BaseButton[3];
		switch (mapLevel.winType) {
		case 0:
			getstar[0] = star_perfect;
			getstar[1] = star_time;
			getstar[2] = star_minimal;
			break;
		case 1:
			getstar[0] = star_perfect;
			getstar[1] = star_classical;
			getstar[2] = star_unversehrt;
			break;
		case 2:
			if (MainControl.selectLevel < 14) {
				getstar[0] = star_perfect;
				getstar[1] = star_time;
				getstar[2] = star_minimal;
			} else {
				getstar[0] = star_perfect;
				getstar[1] = star_classical;
				getstar[2] = star_minimal;
			}
			break;
		case 3:
			getstar[0] = star_perfect;
			getstar[1] = star_time;
			getstar[2] = star_minimal;
			break;
		case 4:
			if (MainControl.selectLevel < 14) {
				getstar[0] = star_perfect;
				getstar[1] = star_time;
				getstar[2] = star_minimal;
			} else {
				getstar[0] = star_perfect;
				getstar[1] = star_classical;
				getstar[2] = star_minimal;
			}
			break;
		default:
		}
		return getstar;
	}

	/**
	 * Stores the five foe slots. mapSelectFoeLen becomes one past the highest used regular slot:
	 * slots (5, -1, 7, -1) give 3. A boss in slot 4 only sets isBoss.
	 */
	private void setFoeType(int foeType0, int foeType1, int foeType2,
			int foeType3, int foeType4) {
		mapSelectFoeLen = 0;
		if (foeType0 != -1)
			mapSelectFoeLen = 1;
		if (foeType1 != -1)
			mapSelectFoeLen = 2;
		if (foeType2 != -1)
			mapSelectFoeLen = 3;
		if (foeType3 != -1)
			mapSelectFoeLen = 4;
		if (foeType4 != -1)
			isBoss = true;
		mapSelectFoe = new int[5];
		mapSelectFoe[0] = foeType0;
		mapSelectFoe[1] = foeType1;
		mapSelectFoe[2] = foeType2;
		mapSelectFoe[3] = foeType3;
		mapSelectFoe[4] = foeType4;
	}

	/**
	 * Lays near pieces end to end from x with their bottoms on y, and draws only the pieces that
	 * overlap the screen. Each piece starts at the right edge of the one before it.
	 */
	private void drawNear(Canvas g, Paint paint, int x, int y) {
		for (int i = 0; i < nearShow.length; i++) {
			if (i == 0) {
				nearShow[i].offsetTo(x, y - nearShow[i].height());
			} else {
				nearShow[i].offsetTo(nearShow[i - 1].right, y
						- nearShow[i].height());
			}
			if (nearShow[i].right >= 0 && nearShow[i].left <= ScreenW) {
				g.drawBitmap(img_Map, nearClip[i], nearShow[i], paint);
			}
		}
	}

	/**
	 * Same chaining as drawNear, for floor pieces.
	 */
	private void drawFloor(Canvas g, Paint paint, int x, int y) {
		for (int i = 0; i < floorShow.length; i++) {
			if (i == 0) {
				floorShow[i].offsetTo(x, y - floorShow[i].height());
			} else {
				floorShow[i].offsetTo(floorShow[i - 1].right, y
						- floorShow[i].height());
			}
			if (floorShow[i].right >= 0 && floorShow[i].left <= ScreenW) {
				g.drawBitmap(img_Map, floorClip[i], floorShow[i], paint);
			}
		}
	}

	/**
	 * Projects each unit onto the bottom strip. Every icon uses frame 6's centre-bottom offsets,
	 * and screen edge markers sit at 0 and ScreenW.
	 */
	private void drawMiniIcon(Canvas g, Paint paint) {
		final int w = miniIcon[6].getDX(XMLUtils.CENTER_BOTTOM);
		final int h = miniIcon[6].getDY(XMLUtils.CENTER_BOTTOM);
		// left right
		miniIcon[6].draw(g, paint, img_MapUI, 0, ScreenH - 50, w, h);
		miniIcon[9].draw(g, paint, img_MapUI, ScreenW, ScreenH - 50, w, h);

		// 基地提示
		if (mapLevel.winType == 3) {
			// World x to strip x in integer percent: x 800 on a 1600 wide map with an 800 pixel
			// screen gives 80000 / 1600 = 50, then 400.
			final int baseX = missionParam * 100 / mapLevel.mapWidth * ScreenW
					/ 100;
			miniIcon[10].draw(g, paint, img_MapUI, baseX, ScreenH - 50, w, h);
		}

		// friend
		int miniIconIndex, x, iconX, iconY;
		for (int i = 0; i < vecWest.size(); i++) {
			BaseRole role = vecWest.elementAt(i);
			x = (int) role.realX;
			iconX = x * 100 / mapLevel.mapWidth * ScreenW / 100;
			iconY = ScreenH - 50;
			miniIconIndex = role.arrayIndex;
			miniIcon[miniIconIndex].draw(g, paint, img_MapUI, iconX, iconY, w,
					h);
		}

		// foe
		for (int i = 0; i < vecEast.size(); i++) {
			BaseRole foe = vecEast.elementAt(i);
			x = (int) foe.realX;
			iconX = x * 100 / mapLevel.mapWidth * ScreenW / 100;
			iconY = ScreenH - 50;
			// The boss is told apart from other enemies by campType 12 and gets its own icon.
			if (foe.campType == 12) {
				miniIconIndex = 8;
			} else {
				miniIconIndex = 7;
			}
			miniIcon[miniIconIndex].draw(g, paint, img_MapUI, iconX, iconY, w,
					h);
		}
	}

	/**
	 * Shows nothing without a god selected, the summon button at a full meter, and otherwise an
	 * empty bar with a fill that rises from the bottom.
	 */
	private void drawGodBar(Canvas g, Paint paint, int x, int y) {
		if (MainControl.selectGod == -1) {
			return;
		}
		if (godForce == 100) {
			godButton.drawButton(g, paint, img_MapUI, x, y);
		} else {
			int w = godBar[0].getDX(XMLUtils.LEFT_TOP);
			int h = godBar[0].getDY(XMLUtils.LEFT_TOP);
			godBar[0].draw(g, paint, img_MapUI, x + 5, y + 6, w, h);
			int fillH;
			if (godForce == 0) {
				fillH = 0;
			} else {
				fillH = godForce * godBar[1].h / 100;
			}
			// The fill keeps the frame's bottom and moves its top up: godForce 25 on an 80 pixel
			// bar crops the bottom 20 pixels.
			godBar[1].clip.set(godBar[1].clip.left, godBar[1].clip.bottom - fillH,
					godBar[1].clip.right, godBar[1].clip.bottom);
			godBar[1].show.set(godBar[1].clip);
			// Offset by h - fillH so the bar fills from the bottom up. With h 80 and fillH 40 it starts
			// 40 pixels lower.
			godBar[1].draw(g, paint, img_MapUI, x + 5, y + 6 + (godBar[1].h - fillH), w, h);
		}
	}

	/**
	 * Map preview in stages 0 and 1: scroll right 20 a frame to the map's end, then back to 0,
	 * with a blinking skip hint. The exact equality tests work because mapMoveRight and
	 * mapMoveLeft clamp to those values.
	 */
	private void drawBrowser(Canvas g, Paint paint) {
		if (isFinish_DH == 0 || isFinish_DH == 1) {
			// uiSkipIndex rises every other frame, so the hint is shown for two frames and hidden
			// for two.
			if (MainControl.runIndex % 2 == 0) {
				uiSkipIndex++;
			}
			if (uiSkipIndex % 2 == 0) {
				g.drawBitmap(img_MapUI, uiSkipClip, uiSkipShow,
						paint);
			}
			if (isFinish_DH == 0) {
				mapMoveRight(20);
				if (mapX == mapLevel.mapWidth - ScreenW) {
					isFinish_DH = 1;
				}
			} else if (isFinish_DH == 1) {
				mapMoveLeft(20);
				if (mapX == 0) {
					isFinish_DH = 2;
				}
			}
			// AI is stopped during the preview, so the boss's frames are advanced here and it
			// stays animated and positioned on camera.
			if (mapLevel.winType == 2) {
				for (int i = 0; i < vecEast.size(); i++) {
					BaseRole foe = vecEast.elementAt(i);
					if (foe.campType == 12) {
						setAllX(foe);
						if(foe.frameIndex < foe.xmlAction.get(foe.actionType).vecLen - 1) {
							foe.frameIndex++;
						}else {
							foe.frameIndex = 0;
						}
						break;
					}
				}
			}
		}
	}

	/**
	 * Touch during the intro and normal play. Any release during the preview skips to the mission
	 * card; later intro stages go to keyTutorial. In play it handles the pause, god and item
	 * buttons with press, move and release tracking.
	 */
	private void keyMap(KeyEventObject ke) {
		if (isFinish_DH != -1) {
			if(isFinish_DH == 0 || isFinish_DH == 1) {
				if (ke.point_isKeyUp) {
					// Skipping puts the camera back at the start and refreshes the layer offsets
					// before the mission card shows.
					mapX = 0;
					setAllX();
					isFinish_DH = 2;
				}
				ke.reset();
			}else {
				keyTutorial(ke);
			}
		} else if (ke.point_isKeyDown) {
			if (OtherUtils.overlapPoint(ke.point_downX, ke.point_downY,
					pauseButton.button_up.show)) {
				pauseButton.iskey = true;
			} else if (godForce == 100
					&& OtherUtils.overlapPoint(ke.point_downX, ke.point_downY,
							godButton.button_up.show)) {
				godButton.iskey = true;
			} else if (OtherUtils.overlapPoint(ke.point_downX, ke.point_downY,
					btItemGyb.button_up.show)) {
				btItemGyb.iskey = true;
			}

		} else if (ke.point_isKeyMove) {
			if (OtherUtils.overlapPoint(ke.point_moveX, ke.point_moveY,
					pauseButton.button_up.show)) {
				pauseButton.iskey = true;
			} else if (godForce == 100
					&& OtherUtils.overlapPoint(ke.point_moveX, ke.point_moveY,
							godButton.button_up.show)) {
				godButton.iskey = true;
			} else if (OtherUtils.overlapPoint(ke.point_moveX, ke.point_moveY,
					btItemGyb.button_up.show)) {
				btItemGyb.iskey = true;
			} else {
				pauseButton.iskey = false;
				godButton.iskey = false;
				btItemGyb.iskey = false;
			}
		} else if (ke.point_isKeyUp) {
			if (pauseButton.iskey) {
				pauseButton.iskey = false;
				if (OtherUtils.overlapPoint(ke.point_upX, ke.point_upY,
						pauseButton.button_up.show)) {
					MainControl.sound.playSound(R.raw.ui_meun_click);
					isPause = 1;
					MainControl.mHandler.sendEmptyMessage(25);
					MainControl.mHandler.sendEmptyMessage(11);
				}
			} else if (godButton.iskey) {
				godButton.iskey = false;
				if (OtherUtils.overlapPoint(ke.point_upX, ke.point_upY,
						godButton.button_up.show)) {
					// Summoning empties the god meter and blocks further gain until the god dies.
					// The god spawns at x 0 and is not given a drop-in, because types 15 to 17 are
					// excluded from it.
					godForce = 0;
					vecWest.addElement(initWestRole(0, 0, MainControl.selectGod, //神兵
							"Go_", 5, 100));
					isHaveGod = 1;
					if (MainControl.selectGod == 15) {
						MainControl.sound.playSound(R.raw.god_tank_appear);
					} else if (MainControl.selectGod == 16) {
						MainControl.sound.playSound(R.raw.god_panand_appear);
					} else if (MainControl.selectGod == 17) {
						MainControl.sound.playSound(R.raw.god_tower_appear);
					}
				}
			} else if (btItemGyb.iskey) {
				btItemGyb.iskey = false;
				if (OtherUtils.overlapPoint(ke.point_upX, ke.point_upY,
						btItemGyb.button_up.show)) {
					// Free charges are used before saved ones. Each use drops one of every
					// unlocked warrior 20 units left of the camera, standing on the ground at once
					// (pointY -1000).
					if ((MainControl.itemGYB + tempItemGYB) > 0) {
						if (tempItemGYB > 0) {
							tempItemGYB--;
						} else {
							if (MainControl.itemGYB > 0) {
								MainControl.itemGYB--;
							}
						}
						vecWest.addElement(initWestRole(-20, -1000,
								MainControl.selectWarrior[0], "Go_", 0, 100));
						if (MainControl.allowLevel >= TutorialData.game_tutorial_level[1]) {
							vecWest.addElement(initWestRole(-20, -1000,
									MainControl.selectWarrior[1], "Go_", 1, 100));
						}
						if (MainControl.allowLevel >= TutorialData.game_tutorial_level[2]) {
							vecWest.addElement(initWestRole(-20, -1000,
									MainControl.selectWarrior[2], "Go_", 2, 100));
						}
						if (MainControl.allowLevel >= TutorialData.game_tutorial_level[3]) {
							vecWest.addElement(initWestRole(-20, -1000,
									MainControl.selectWarrior[3], "Go_", 3, 100));
						}
						if (MainControl.allowLevel >= TutorialData.game_tutorial_level[4]) {
							vecWest.addElement(initWestRole(-20, -1000,
									MainControl.selectWarrior[4], "Go_", 4, 100));
						}
						MainControl.sound.playSound(R.raw.game_west_start);
					} else {
						// With no charges, the game is paused at once and the shop opens.
						goPause();
						MainControl.shopState = 23;
						MainControl.MainInit(102, false);
					}
				}
			}
			ke.reset();
		}
	}

	/**
	 * Loads the player and enemy sprite sheets for the chosen units and foe slots, and creates or
	 * empties the unit, hit and projectile vectors. It also fixes the enemy count bounds for this
	 * level.
	 */
	private void initRole() {
		setFoeNum();
		skillData = new SkillData();
		if (img_WestRole == null) {
			img_WestRole = new Bitmap[7];
		}
		for (int i = 0; i < MainControl.selectWarrior.length; i++) {
			if (MainControl.selectWarrior[i] != -1) {
				img_WestRole[i] = ImageUtils.loadBitmap(roleResID[MainControl.selectWarrior[i]]);
			} else {
				img_WestRole[i] = null;
			}
		}
		if (MainControl.selectGod != -1) { // 神界兵
			img_WestRole[5] = ImageUtils.loadBitmap(roleResID[MainControl.selectGod]);
		} else {
			img_WestRole[5] = null;
		}

		// The extra slot 6 sheet is only needed when warrior slot 3 is role 13, whose summons use
		// role 10's art.
		if (MainControl.selectWarrior[3] == 13) {
			img_WestRole[6] = ImageUtils.loadBitmap(roleResID[10]);
		} else {
			img_WestRole[6] = null;
		}

		// The enemy array is sized to mapSelectFoe's length. Empty foe slots keep whatever they
		// held before.
		if (img_EastRole == null) {
			img_EastRole = new Bitmap[mapSelectFoe.length];
		}

		for (int i = 0; i < mapSelectFoe.length; i++) {
			if (mapSelectFoe[i] != -1) {
				img_EastRole[i] = ImageUtils.loadBitmap(foeResID[mapSelectFoe[i]]);
			}
		}

		if (vecWest == null) {
			vecWest = new Vector<BaseRole>(1, 1);
		} else {
			vecWest.removeAllElements();
		}
		if (vecEast == null) {
			vecEast = new Vector<BaseRole>(1, 1);
		} else {
			vecEast.removeAllElements();
		}
		if (vecHit == null) {
			vecHit = new Vector<BaseHit>(1, 1);
		} else {
			vecHit.removeAllElements();
		}
		if (vecWestMagic == null) {
			vecWestMagic = new Vector<BaseMagic>(1, 1);
		} else {
			vecWestMagic.removeAllElements();
		}
		if (vecEastMagic == null) {
			vecEastMagic = new Vector<BaseMagic>(1, 1);
		} else {
			vecEastMagic.removeAllElements();
		}
	}

	/**
	 * Sets the attack and three skill sounds by role type. -1 means that action is silent; types
	 * outside 0 to 17 keep their earlier values.
	 */
	private void setRoleSound(BaseRole belong) {
		switch (belong.roleType) {
		case 0:
			belong.atkSound = R.raw.game_att_hit_1;
			belong.skill1Sound = -1;
			belong.skill2Sound = -1;
			belong.skill3Sound = -1;
			break;
		case 1:
			belong.atkSound = R.raw.game_att_hit_3;
			belong.skill1Sound = R.raw.game_att_hit_1;
			belong.skill2Sound = -1;
			belong.skill3Sound = -1;
			break;
		case 2:
			belong.atkSound = R.raw.west_gun_att;
			belong.skill1Sound = -1;
			belong.skill2Sound = R.raw.game_att_blow_2;
			belong.skill3Sound = R.raw.west_gun_att;
			break;
		case 3:
			belong.atkSound = R.raw.game_att_hit_1;
			belong.skill1Sound = R.raw.game_att_spring;
			belong.skill2Sound = -1;
			belong.skill3Sound = -1;
			break;
		case 4:
			belong.atkSound = -1;
			belong.skill1Sound = R.raw.game_buff_2;
			belong.skill2Sound = R.raw.game_buff_1;
			belong.skill3Sound = R.raw.east_master_att;
			break;
		case 5:
			belong.atkSound = R.raw.game_att_hit_1;
			belong.skill1Sound = -1;
			belong.skill2Sound = -1;
			belong.skill3Sound = R.raw.game_att_hit_3;
			break;
		case 6:
			belong.atkSound = R.raw.east_archer_burst;
			belong.skill1Sound = R.raw.east_archer_burst;
			belong.skill2Sound = R.raw.game_att_hit_2;
			belong.skill3Sound = R.raw.east_archer_burst;
			break;
		case 7:
			belong.atkSound = R.raw.game_att_hit_3;
			belong.skill1Sound = -1;
			belong.skill2Sound = R.raw.game_att_hit_2;
			belong.skill3Sound = R.raw.east_ninja_smoke;
			break;
		case 8:
			belong.atkSound = R.raw.game_att_blow_2;
			belong.skill1Sound = -1;
			belong.skill2Sound = -1;
			belong.skill3Sound = R.raw.west_armor_att;
			break;
		case 9:
			belong.atkSound = R.raw.game_att_hit_3;
			belong.skill1Sound = R.raw.east_master_att;
			belong.skill2Sound = -1;
			belong.skill3Sound = R.raw.game_att_hit_3;
			break;
		case 10:
			belong.atkSound = R.raw.game_att_hit_1;
			belong.skill1Sound = -1;
			belong.skill2Sound = -1;
			belong.skill3Sound = R.raw.magic_skull_del;
			break;
		case 11:
			belong.atkSound = R.raw.game_att_mine;
			belong.skill1Sound = -1;
			belong.skill2Sound = R.raw.east_master_att;
			belong.skill3Sound = -1;
			break;
		case 12:
			belong.atkSound = R.raw.game_att_blow_1;
			belong.skill1Sound = -1;
			belong.skill2Sound = R.raw.magic_dolls_del;
			belong.skill3Sound = R.raw.game_buff_3;
			break;
		case 13:
			belong.atkSound = -1;
			belong.skill1Sound = R.raw.game_buff_2;
			belong.skill2Sound = R.raw.game_buff_1;
			belong.skill3Sound = R.raw.magic_wizard_charge;
			break;
		case 14:
			belong.atkSound = R.raw.game_att_fire;
			belong.skill1Sound = -1;
			belong.skill2Sound = R.raw.game_att_fire;
			belong.skill3Sound = R.raw.game_att_fire;
			break;
		case 15:
			belong.atkSound = R.raw.god_tank_att;
			belong.skill1Sound = -1;
			belong.skill2Sound = -1;
			belong.skill3Sound = -1;
			break;
		case 16:
			belong.atkSound = R.raw.god_panand_att;
			belong.skill1Sound = -1;
			belong.skill2Sound = -1;
			belong.skill3Sound = -1;
			break;
		case 17:
			belong.atkSound = R.raw.god_tower_att;
			belong.skill1Sound = -1;
			belong.skill2Sound = -1;
			belong.skill3Sound = -1;
			break;
		default:
			break;
		}
	}

	/**
	 * 添加我方角色
	 * 
	 * @param pointX
	 *            创建该角色的X点
	 * @param pointY
	 *            如果该值为-1000为直接出现在场景中
	 * @param roleType
	 *            我方角色类型
	 * @param actionType
	 *            角色初始动作类型
	 * @param arrayIndex
	 *            角色资源在资源数组的位置
	 * @param bfb
	 *            角色出生比例，小于100时另行设置位置
	 * @return 创建的角色
	 */
	private BaseRole initWestRole(int pointX, int pointY, int roleType,
			String actionType, int arrayIndex, int bfb) {
		// Frame tables come from the slot (arrayIndex), while stats come from the role type, so
		// the two must match.
		BaseRole br = new BaseRole(xmlFrameRole.get(arrayIndex));
		// 类型15-17等级固定为0
		if (roleType == 15 || roleType == 16 || roleType == 17) {
			br.lv = 0;
		} else {
			br.lv = MainControl.warriorLevel[roleType];
		}
		// Stats use the role's upgrade level. God types 15 to 17 are fixed at level 0, since
		// warriorLevel is not read for them.
		br.hpMax = getWestHpLevel(roleType, br.lv);
		br.hp = br.hpMax;
		// 血条,攻击线算法
		XMLAction xmlAction = br.xmlAction.get("Go_");
		if (roleType == 0) {
			br.hp_dx = -((xmlAction.vecAction.elementAt(3).w >> 1) - 20);
		} else if (roleType == 2) {
			br.hp_dx = -((xmlAction.vecAction.elementAt(3).w >> 1) + 15);
		} else if (roleType == 5) {
			br.hp_dx = -((xmlAction.vecAction.elementAt(3).w >> 1) + 5);
		} else {
			br.hp_dx = -((xmlAction.vecAction.elementAt(3).w) >> 1);// 血条与人物间距
		}
		br.hp_dy = -(xmlAction.vecAction.elementAt(0).h + 5);
		br.hit_y = -(xmlAction.vecAction.elementAt(0).h >> 1);
		br.atk = getWestAtkLevel(roleType, br.lv);
		br.def = getWestDefLevel(roleType, br.lv);
		br.speed = getWestSpeed(roleType);
		br.range = RoleData.West_Role[roleType][5];
		br.spRange = RoleData.West_Role[roleType][6];
		br.skill1 = RoleData.West_Role[roleType][10];
		br.skill2 = RoleData.West_Role[roleType][11];
		br.skill3 = RoleData.West_Role[roleType][12];

		// Skills 2 and 3 unlock at levels 14 and 29: at level 20, skill2_lv is 6 and skill3_lv is
		// -9, and a negative level makes getSkillsParam return -1.
		br.skill1_lv = br.lv;
		br.skill2_lv = br.lv - 14;
		br.skill3_lv = br.lv - 29;
		br.atkFrame = RoleData.West_Role_Other[roleType][0];
		br.campType = 0;
		br.roleType = roleType;
		br.actionType = actionType;
		br.frameIndex = 0;
		br.isBirth = false;
		// 空降起始高度
		br.birthY = 70;
		// 落地高度带随机偏移
		br.landY = uiBgShow2.top - 5 + MainControl.mRan.nextInt() % 10;
		// 出生位置
		if (pointX > ScreenW_H - 30) {
			br.realX = mapX + ScreenW_H - 35;
		} else {
			br.realX = mapX + pointX;
		}
		br.drawDX = br.xmlAction.get("Go_").vecAction.elementAt(0).getDX(XMLUtils.RIGHT_BOTTOM);
		br.drawDY = br.xmlAction.get("Go_").vecAction.elementAt(0).getDY(XMLUtils.RIGHT_BOTTOM);
		br.arrayIndex = arrayIndex;
		// 是否显示空降动画
		if (pointY != -1000 && roleType != 15 && roleType != 16
				&& roleType != 17) {
			// 需要空降
			br.showY = ScreenH_H;
			br.birthSpeed = (br.showY - br.birthY)
					/ br.xmlAction.get("Birth_").vecLen;
		} else {
			// 在场景中
			br.showY = br.landY;
		}
		// 三个技能默认激活
		br.isSkill1 = true;
		br.isSkill2 = true;
		br.isSkill3 = true;
		// 根据角色类型做相应处理
		if (roleType == 2) {
			int skillTemp = getSkillsParam(br.skill1, br.skill1_lv, br.lv);
			br.skillRange = (br.range * skillTemp) / 100;
		} else if (roleType == 10) {
			int skillTemp = getSkillsParam(br.skill1, br.skill1_lv, br.lv);
			br.skillDef = skillTemp;
		} else if (roleType == 11) {
			int skillTemp = getSkillsParam(br.skill1, br.skill1_lv, br.lv);
			br.skillAtk = (br.atk * skillTemp) / 100;
		} else if (roleType == 14) {
			// 攻击力和范围加成
			int skillTemp = getSkillsParam(br.skill1, br.skill1_lv, br.lv);
			br.skillAtk = (br.atk * skillTemp) / 100;
			skillTemp = getSkillsParam(br.skill2, br.skill2_lv, br.lv);
			br.skillRange = (br.range * skillTemp) / 100;
		}
		setAllX(br);

		// bfbNum is the unit's strength percent. getRoleAttack and getRoleDefence scale by it, and
		// drawRole shows it above the unit while bfbIndex is 0 or more.
		br.bfbNum = bfb;
		if (pointY == -1000) {
			// 直接在地图中加载使用 这个参数让它无效
			br.bfbIndex = -1;
		} else {
			// 走路出生使用
			br.bfbIndex = 0;
		}
		// Units under full strength also get hp, attack and defence cut by setRoleBFB.
		if (bfb < 100) {
			setRoleBFB(br, bfb);
		}
		// Every spawn counts toward the minimal star, including reinforcements, gods and summons.
		isStar_minimal++;

		// 记录出场过的角色类别
		if (br.roleType == 4 || br.roleType == 13) {
			isStar_classical[2] = true;
		} else if (br.roleType == 3 || br.roleType == 8 || br.roleType == 12) {
			isStar_classical[1] = true;
		} else {
			isStar_classical[0] = true;
		}

		// 设置角色声音
		setRoleSound(br);

		return br;
	}
	
	/**
	 * 添加敌方部队
	 */
	private BaseRole initEastRole(int pointX, int pointY, int roleType,
			String actionType, int arrayIndex) {
		// Builds an enemy unit of the given foe type from the foe slot's frames, at eastLV
		// strength, entering just past the map's right edge.
		BaseRole br = new BaseRole(xmlFrameFoe.get(arrayIndex));
		br.lv = eastLV;
		br.hpMax = getEastHpLevel(roleType, br.lv);
		br.hp = br.hpMax;
		// 血条
		XMLAction xmlAction = br.xmlAction.get("Go_");
		// Enemies face left, so the health bar is pushed right by half the frame width. hp_dy
		// comes from the frame's registration height, and hit_y is halfway down the frame.
		br.hp_dx = xmlAction.vecAction.elementAt(0).w >> 1;
		br.hp_dy = -(xmlAction.vecAction.elementAt(0).regh - xmlAction.vecAction
				.elementAt(0).regy);
		br.hit_y = (xmlAction.vecAction.elementAt(0).h >> 1) + br.hp_dy;

		br.atk = getEastAtkLevel(roleType, br.lv);
		br.def = 0;
		br.speed = getEastSpeed(roleType);
		br.range = RoleData.East_Role[roleType][5];
		br.skill1 = RoleData.East_Role[roleType][4];
		br.atkFrame = RoleData.East_Role_Other[roleType][0];
		br.campType = 1;
		br.roleType = roleType;
		br.actionType = actionType;
		br.frameIndex = 0;

		// X轴位置
		br.realX = mapLevel.mapWidth + MainControl.mRan.nextInt(ScreenW_H >> 1);
		br.showY = uiBgShow2.top - 5 + MainControl.mRan.nextInt() % 10;

		br.drawDX = br.xmlAction.get("Go_").vecAction.elementAt(0).getDX(XMLUtils.LEFT_BOTTOM);
		// The vertical anchor comes from the last Die_ frame. Type 20 uses Go_ instead because
		// drawRole never plays its death animation.
		if (br.roleType == 20) {
			xmlAction = br.xmlAction.get("Go_");
		} else {
			xmlAction = br.xmlAction.get("Die_");
		}
		br.drawDY = xmlAction.vecAction.elementAt(xmlAction.vecLen - 1)
				.getDY(XMLUtils.LEFT_BOTTOM);

		br.arrayIndex = arrayIndex;
		// For enemies, isBirth is passed to isInRange as its isAll flag in eastRoleAI, so these
		// types strike every player unit in range rather than one.
		if (roleType == 19 || roleType == 20 || roleType == 21 || roleType == 24 || roleType == 27) {
			br.isBirth = true;
		} else {
			br.isBirth = false;
		}
		// Full strength, so getRoleAttack applies no reduction to enemies.
		br.bfbNum = 100;
		setAllX(br);
		return br;
	}

	/**
	 * 创建HIT数据
	 * 
	 * @param role
	 * @param dam
	 * @param damType
	 * @return 创建的HIT数据
	 */
	private BaseHit createHit(BaseRole role, int dam, int damType,
			XMLAction xmlAction) {
		// createHit with the default bitmap, which is the base atlas holding the shared hit
		// animations.
		return createHit(role, dam, damType, xmlAction, null);
	}

	/**
	 * Places a hit effect and its damage text at the target's health bar anchor with a random
	 * spread. dam values 0 or less other than -100 and -200 draw no number.
	 */
	private BaseHit createHit(BaseRole role, int dam, int damType,
			XMLAction xmlAction, Bitmap bmp) {
		BaseHit hit = new BaseHit();
		// Bases get a wider spread of ±49 and their number 20 pixels higher; units get ±9.
		// nextInt() % n can be negative, which is what lets the spread go both ways.
		if (role.campType == 10 || role.campType == 11) {
			hit.hitAction = xmlAction;
			hit.hitX = role.showX + role.hp_dx + MainControl.mRan.nextInt() % 50;
			hit.hitY = role.showY + role.hit_y + MainControl.mRan.nextInt() % 50;
			hit.damX = hit.hitX;
			hit.damY = hit.hitY - 20;
		} else {
			hit.hitAction = xmlAction;
			hit.hitX = role.showX + role.hp_dx + MainControl.mRan.nextInt() % 10;
			hit.hitY = role.showY + role.hit_y + MainControl.mRan.nextInt() % 10;
			hit.damX = hit.hitX;
			hit.damY = hit.hitY;
		}

		hit.damType = damType;
		hit.dam = dam;
		hit.damIndex = 0;
		hit.hitIndex = 0;
		if (bmp == null) {
			hit.bmp = img_Home;
		} else {
			hit.bmp = bmp;
		}
		return hit;
	}

	/**
	 * 绘制受击效果和伤害数字
	 */
	private void drawHit(Canvas canvas, Paint paint) {
		// Plays each hit animation once and lifts its damage number 2 pixels a frame for 5 frames.
		// -100 shows the immunity text and -200 the miss text.
		BaseHit hit;
		int dx;
		int dy;
		for (int i = 0; i < vecHit.size(); i++) {
			hit = vecHit.elementAt(i);
			if (hit.hitAction != null) {
				dx = hit.hitAction.vecAction.elementAt(0).getDX(XMLUtils.CENTER_CENTER);
				dy = hit.hitAction.vecAction.elementAt(0).getDY(XMLUtils.CENTER_CENTER);
				hit.hitAction.draw(canvas, paint, hit.bmp, hit.hitX, hit.hitY,
						dx, dy, hit.hitIndex);
				if (hit.hitIndex < hit.hitAction.vecLen - 1) {
					hit.hitIndex = hit.hitIndex + 1;
				} else {
					// 删除
					vecHit.remove(hit);
					// The index is stepped back after a removal so the element that shifted into
					// this slot is not skipped.
					i--;
				}
			}
			// --------------------------------------
			// 绘制伤害
			if (hit.dam > 0) {
				if (hit.damIndex < 5) {
					hit.damIndex = hit.damIndex + 1;
					hit.damY = hit.damY - 2;
					// 绘制伤害数字
					drawNum(canvas, paint, hit.damX, hit.damY, hit.dam,
							hit.damType, XMLUtils.CENTER_TOP);
				}
			} else if (hit.dam == -100) {
				// 免疫
				if (hit.damIndex < 5) {
					hit.damIndex = hit.damIndex + 1;
					hit.damY = hit.damY - 2;
					String str = MainControl.mActivity.getString(R.string.immunity);
					int strW = (int) paint.measureText(str);
					paint.setColor(-16265743);
					paint.setTextSize(16);
					canvas.drawText(str, hit.damX - (strW >> 1), hit.damY, paint);
				}
			} else if (hit.dam == -200) {
				// miss
				if (hit.damIndex < 5) {
					hit.damIndex = hit.damIndex + 1;
					hit.damY = hit.damY - 2;
					String str = MainControl.mActivity.getString(R.string.miss);
					int strW = (int) paint.measureText(str);
					paint.setColor(0xffff0000);
					paint.setTextSize(16);
					canvas.drawText(str, hit.damX - (strW >> 1), hit.damY, paint);
				}
			}
		}
	}

	/**
	 * 创建炮弹数据
	 * 
	 * @param role
	 * @param xmlAction
	 * @return 创建的炮弹数据
	 */
	private BaseMagic creatMagic(BaseRole role, XMLAction xmlAction, int cishu) {
		// Builds a travelling or area projectile from its caster. rotateIndex is reused: it is an
		// arc step for arcing shots but the end x for several straight ones, and vecMB holds the
		// targets collected when it was fired.
		BaseMagic magic = new BaseMagic();
		magic.frameIndex = 0;
		magic.magicAction = xmlAction;
		magic.atk = getRoleAttack(role);
		magic.speed = 30;

		magic.realX = role.realX;
		magic.showY = role.showY;
		magic.drawDX = role.drawDX;
		magic.drawDY = role.drawDY;
		// 如果是己方技能
		if (role.campType == 0) {

			if (role.roleType == 1) {
				// 需要计算技能的范围
				int skillTemp = getSkillsParam(role.skill3, role.skill3_lv,
						role.lv);
				int add = 0;
				if (skillTemp > 0) {
					// Role 1's skill wave runs 180 units plus its skill percent of 180: skill 50
					// sets the stop x 270 ahead.
					add = 180 * skillTemp / 100;
				}
				magic.rotateIndex = (int) (magic.realX + 180.0f + add);
				magic.vecMB = isInRange(role, homeEast, vecEast,
						magic.rotateIndex, true);
				magic.magicSound = role.skill1Sound;

			} else if (role.roleType == 16) {
				// The god of type 16 locks in every unit in range now. magicAI then strikes each
				// one as the shot passes within 40.
				magic.vecMB = isInRange(role, homeEast, vecEast, role.range,
						true);
				// 攻击声效
				magic.magicSound = role.atkSound;
			}
		} else if (role.campType == 1 || role.campType == 12) {
			// 敌方
			// 根据不同的类型进行处理
			if (role.roleType == 6) {
				magic.speed = 25;
				// Enemy shots stop at the caster's x minus its range. Type 6's image offsets come
				// from Attack_Effect_ frame 5.
				magic.rotateIndex = (int) (magic.realX - role.range);
				magic.realX = role.realX;
				magic.show_dx = -50;
				magic.show_dy = -20;

				magic.drawDX = xmlAction.vecAction.elementAt(5).getDX(XMLUtils.LEFT_BOTTOM);
				magic.drawDY = xmlAction.vecAction.elementAt(5).getDY(XMLUtils.LEFT_BOTTOM);
				magic.isHit = false;
			} else if (role.roleType == 24) {
				magic.speed = 35;
			} else if (role.roleType == 25) {
				magic.rotateIndex = (int) (magic.realX - role.range);
				magic.speed = 28;
				magic.realX = role.realX - 15;
				magic.show_dy = -role.hit_y;
			} else if (role.roleType == 16) {
				magic.rotateIndex = (int) (magic.realX - role.range);
				magic.speed = 35;
				magic.show_dx = 50;
				magic.show_dy = 115;
			}

		}
		magic.resIndex = role.arrayIndex;
		magic.cishu = cishu;
		magic.type = role.roleType;
		magic.campType = role.campType;

		setAllX(magic);
		return magic;
	}

	/**
	 * 在目标位置创建触电数据
	 * 
	 * @param role
	 * @param foe
	 * @param xmlAction
	 * @return 创建的数据
	 */
	private BaseMagic creatFoeLightning(BaseRole role, BaseRole foe,
			XMLAction xmlAction) {
		// Strikes at the target's feet rather than travelling. The frame anchor comes from frame 1
		// of the effect.
		BaseMagic magic = new BaseMagic();
		magic.frameIndex = 0;
		magic.magicAction = xmlAction;
		magic.resIndex = role.arrayIndex;
		magic.type = role.roleType;
		magic.campType = role.campType;
		magic.atk = getRoleAttack(role);

		magic.realX = foe.realX;
		magic.show_dx = foe.hp_dx;
		magic.showY = foe.showY;
		magic.drawDX = xmlAction.vecAction.elementAt(1).getDX(XMLUtils.CENTER_BOTTOM);
		magic.drawDY = xmlAction.vecAction.elementAt(1).getDY(XMLUtils.CENTER_BOTTOM);
		setAllX(magic);
		return magic;
	}

	/**
	 * 创建链接攻击数据
	 * 
	 * @param role
	 * @param xmlAction
	 * @param vec
	 * @return 创建的数据
	 */
	private BaseMagic creatLightningMagic(BaseRole role, XMLAction xmlAction,
			Vector<BaseRole> vec) {
		// Chain effect from the caster to each unit in vec. cishu records how many links it has.
		BaseMagic magic = new BaseMagic();
		magic.frameIndex = 0;
		magic.magicAction = xmlAction;
		magic.atk = getRoleAttack(role);
		magic.realX = role.realX + 10;
		magic.showY = role.showY + role.hp_dy - 5;
		magic.vecMB = vec;
		magic.resIndex = role.arrayIndex;
		magic.cishu = vec.size();
		magic.type = role.roleType;
		magic.campType = role.campType;
		setAllX(magic);
		return magic;
	}

	/**
	 * 在指定坐标创建链接攻击数据
	 */
	private BaseMagic creatLightningMagic(BaseRole role, XMLAction xmlAction,
			Vector<BaseRole> vec, int RX, int RY) {
		BaseMagic magic = new BaseMagic();
		magic.frameIndex = 0;
		magic.magicAction = xmlAction;
		magic.atk = getRoleAttack(role);
		// RX is a screen position, and subtracting floorX (which is -mapX) turns it back into
		// world x, 8 units further right.
		magic.realX = RX + 8 - floorX;
		magic.showY = role.hp_dy + RY;
		magic.vecMB = vec;
		magic.resIndex = role.arrayIndex;
		magic.cishu = vec.size();
		magic.type = role.roleType;
		magic.campType = role.campType;
		setAllX(magic);
		return magic;
	}

	/**
	 * 创建箭矢数据
	 */
	private BaseMagic creatBowMagic(BaseRole role, XMLAction xmlAction,
			int cishu, int dy, int add) {
		// Arrow from the caster's health bar height plus dy, with attack raised by add percent: 60
		// with add 20 becomes 72. Arcing starts at step 0 of Role1_1_degrees.
		BaseMagic magic = new BaseMagic();
		magic.frameIndex = 0;
		magic.magicAction = xmlAction;
		magic.atk = getRoleAttack(role);
		magic.atk = magic.atk + ((magic.atk * add) / 100);

		magic.speed = 13;

		magic.realX = role.realX;
		magic.showY = role.showY + role.hp_dy + dy;

		magic.rotateIndex = 0;
		magic.resIndex = role.arrayIndex;
		magic.cishu = cishu;
		magic.type = role.roleType;
		magic.campType = role.campType;
		// 命中声音
		magic.magicSound = R.raw.game_att_hit_2;

		setAllX(magic);
		return magic;
	}

	/**
	 * 在指定坐标创建箭矢数据
	 */
	private BaseMagic creatBowMagic(BaseRole role, XMLAction xmlAction,
			int cishu, int dy, int add, int RX, int RY) {
		BaseMagic magic = new BaseMagic();
		magic.frameIndex = 0;
		magic.magicAction = xmlAction;
		magic.atk = getRoleAttack(role);
		magic.atk = magic.atk + ((magic.atk * add) / 100);

		magic.speed = 10;

		// Tower version: the arrow starts at the given screen point turned into world x, and moves
		// 3 units slower.
		magic.realX = RX - floorX;
		magic.showY = role.hp_dy + RY + dy;
		magic.rotateIndex = 0;
		magic.resIndex = role.arrayIndex;
		magic.cishu = cishu;
		magic.type = role.roleType;
		magic.campType = role.campType;
		// 命中声音
		magic.magicSound = R.raw.game_att_hit_2;

		setAllX(magic);
		return magic;
	}

	/**
	 * 绘制炮弹
	 */
	private void drawMagic(Canvas canvas, Paint paint,
			Vector<BaseMagic> vecM, Vector<BaseRole> vecR, BaseRole home) {
		// Draws each projectile with the sheet of its owner (player, tower or enemy), then steps
		// its logic while play runs. Arcing shots use the tilt table, chains draw a segment per
		// target, and tower type 2 draws three tilted copies.
		BaseMagic mag;
		for (int i = 0; i < vecM.size(); i++) {
			mag = vecM.elementAt(i);
			if (mag.campType == 0 && mag.type == 6) {
				// 带旋转角度绘制
				mag.magicAction.draw(canvas, paint, img_WestRole[mag.resIndex],
						mag.showX, mag.showY, mag.drawDX, mag.drawDY,
						mag.frameIndex, Role1_1_degrees[mag.rotateIndex], 0);
			} else if (mag.campType == 20 && mag.type == 1) {
				mag.magicAction.draw(canvas, paint, img_Tower, mag.showX,
						mag.showY, mag.drawDX, mag.drawDY, mag.frameIndex,
						Role1_1_degrees[mag.rotateIndex], 0);
			} else if (mag.campType == 0 && mag.type == 11) {
				// 连接攻击，依次连到每个目标
				Rect r;
				BaseRole heroTemp;
				BaseRole hero;
				// The first segment runs from the shot to the first target; later ones join
				// consecutive targets at their bar anchors.
				for (int j = 0; j < mag.vecMB.size(); j++) {
					r = new Rect();
					if (j == 0) {
						heroTemp = mag.vecMB.elementAt(j);
						r.set(mag.showX, mag.showY, heroTemp.showX
								+ heroTemp.hp_dx, heroTemp.showY);
						mag.magicAction.draw(canvas, paint,
								img_WestRole[mag.resIndex], r, mag.frameIndex, 0);
					} else {
						heroTemp = mag.vecMB.elementAt(j - 1);
						hero = mag.vecMB.elementAt(j);
						r.set(heroTemp.showX + heroTemp.hp_dx, mag.showY,
								hero.showX + hero.hp_dx, hero.showY);
						mag.magicAction.draw(canvas, paint,
								img_WestRole[mag.resIndex], r, mag.frameIndex, 0);
					}
				}
			} else if (mag.campType == 20 && mag.type == 2) {
				// 三个角度各绘制一次
				mag.magicAction.draw(canvas, paint, img_Tower, mag.showX,
						mag.showY, mag.drawDX, mag.drawDY, mag.frameIndex, 35,
						1);
				mag.magicAction.draw(canvas, paint, img_Tower, mag.showX,
						mag.showY, mag.drawDX, mag.drawDY, mag.frameIndex, 55,
						1);
				mag.magicAction.draw(canvas, paint, img_Tower, mag.showX,
						mag.showY, mag.drawDX, mag.drawDY, mag.frameIndex, 75,
						1);

			} else if ((mag.campType == 1 || mag.campType == 12)
					&& mag.type == 27) {
				mag.magicAction
						.draw(canvas, paint, img_EastRole[mag.resIndex],
								mag.showX + mag.show_dx, mag.showY,
								mag.drawDX, mag.drawDY, mag.frameIndex);
			} else {
				if (mag.campType == 0) {
					mag.magicAction.draw(canvas, paint,
							img_WestRole[mag.resIndex], mag.showX, mag.showY,
							mag.drawDX, mag.drawDY, mag.frameIndex);
				} else {
					mag.magicAction.draw(canvas, paint,
							img_EastRole[mag.resIndex], mag.showX
									+ mag.show_dx, mag.showY + mag.show_dy,
							mag.drawDX, mag.drawDY, mag.frameIndex);
				}
			}

			if (isPause == -2 && isFinish_DH == -1 && isWin_Lost == 0) {
				magicAI(mag, vecM);
			}
		}
	}

    /**
     * Moves one projectile, applies its damage, and removes it once it hits, finishes or lands.
     * Unit damage is attack minus defence with a minimum of 1 and a ±10 % jitter otherwise. Hits
     * on the boss or enemy base also update missionParam so the mission bar follows.
     */
    private void magicAI(BaseMagic magic, Vector<BaseMagic> vecM) {

        if ((magic.campType == 0 && magic.type == 6) || (magic.campType == 20 && magic.type == 1)) {

            // Arcing shots only test for hits after their first two steps, which keeps them from
            // striking right at the launch point.
            if (magic.rotateIndex > 1)

            {
                Vector<BaseRole> vecFoe = isInRange(magic, homeEast,
                        vecEast, 30, false);

                for (int j = 0; j < vecFoe.size(); j++) {

                    BaseRole foe = vecFoe.elementAt(j);
                    int num = magic.atk - foe.def;
                    if (num <= 1) {
                        num = 1;
                    } else {
                        num = getHitNum(num);

                    }
                    foe.hp -= num;
                    // Bases (10 and 11) only take damage and an effect; other units switch to Die_
                    // when hp reaches 0 or less.
                    if (foe.campType != 10 && foe.campType != 11) {

                        if (mapLevel.winType == 2 && foe.campType == 12) {

                            missionParam = foe.hp;
                        }

                        if (foe.hp <= 0) {
                            foe.actionType = "Die_";
                            foe.frameIndex = 0;
                        }
                        MainControl.sound.playSound(magic.magicSound);
                        vecHit.addElement(createHit(foe, num, NUM_RED, roleHitAction));

                    } else {

                        if (mapLevel.winType == 4 && foe.campType == 11) {

                            missionParam = foe.hp;

                        }
                        MainControl.sound.playSound(magic.magicSound);

                        vecHit.addElement(createHit(foe, num, NUM_RED, homeHitAction));

                    }

                    vecM.remove(magic);
                }

            }

            if (vecM.contains(magic)) {

                // Each step moves the shot right by speed and follows the tilt table up or down.
                // Reaching the ground line removes it.
                if (magic.showY < uiBgShow2.top - 5) {

                    if (magic.rotateIndex < Role1_1_degrees.length - 1) {
                        magic.rotateIndex++;
                    }

                    magic.realX += magic.speed;

                    if (Role1_1_degrees[magic.rotateIndex] < 0) {
                        magic.showY -= 20;
                    } else if (Role1_1_degrees[magic.rotateIndex] != 0) {
                        if (Role1_1_degrees[magic.rotateIndex] > 0) {
                            magic.showY += 12;
                        } else if (Role1_1_degrees[magic.rotateIndex] > 10) {
                            magic.showY += 16;
                        }
                    }

                } else {

                    vecM.remove(magic);
                }
            }

        } else if (magic.campType == 0 && magic.type == 16) {

            // The god's shot flies for 5 frames. Each locked target within 40 units is struck once
            // and taken off the list, so a target can't be hit twice.
            if (magic.frameIndex < 5) {
                magic.frameIndex++;
                magic.realX += magic.speed;
            } else {
                vecM.remove(magic);
            }

            for (int j = 0; j < magic.vecMB.size(); j++) {

                BaseRole foe = magic.vecMB.elementAt(j);

                if (isInRange(magic, foe, 40)) {

                    int num = magic.atk - foe.def;
                    if (num <= 1) {
                        num = 1;
                    } else {
                        num = getHitNum(num);

                    }
                    foe.hp -= num;
                    if (foe.campType != 10 && foe.campType != 11) {

                        if (mapLevel.winType == 2 && foe.campType == 12) {

                            missionParam = foe.hp;
                        }

                        if (foe.hp <= 0) {
                            foe.actionType = "Die_";
                            foe.frameIndex = 0;

                        }
                        vecHit.addElement(createHit(foe, num, NUM_RED,
                                roleHitAction));

                    } else {

                        if (mapLevel.winType == 4 && foe.campType == 11) {

                            missionParam = foe.hp;
                        }
                        vecHit.addElement(createHit(foe, num, NUM_RED,
                                homeHitAction));

                    }

                    magic.vecMB.remove(foe);
                    j--;
                }
            }

        } else if (magic.campType == 0 && magic.type == 1) {

            if (vecM.contains(magic)) {

                // Role 1's wave travels to its stop x. cishu caps how many targets it may strike;
                // at 0 it is removed.
                if (magic.realX < magic.rotateIndex) {
                    magic.realX += magic.speed;
                } else {
                    vecM.remove(magic);
                }
            }

            if (magic.frameIndex < magic.magicAction.vecLen - 1) {
                magic.frameIndex++;
            } else {
                magic.frameIndex = 0;
            }

            for (int j = 0; j < magic.vecMB.size(); j++) {

                if (magic.cishu > 0) {

                    BaseRole foe = magic.vecMB.elementAt(j);

                    if (isInRange(magic, foe, 30)) {

                        magic.cishu--;

                        int num = magic.atk - foe.def;
                        if (num <= 1) {
                            num = 1;
                        } else {
                            num = getHitNum(num);

                        }
                        foe.hp -= num;
                        if (foe.campType != 10 && foe.campType != 11) {

                            if (mapLevel.winType == 2 && foe.campType == 12) {

                                missionParam = foe.hp;
                            }

                            if (foe.hp <= 0) {
                                foe.actionType = "Die_";
                                foe.frameIndex = 0;
                            }
                            MainControl.sound.playSound(magic.magicSound);
                            vecHit.addElement(createHit(foe, num, NUM_RED,
                                    roleHitAction));

                        } else {

                            if (mapLevel.winType == 4 && foe.campType == 11) {

                                missionParam = foe.hp;
                            }
                            MainControl.sound.playSound(magic.magicSound);

                            vecHit.addElement(createHit(foe, num, NUM_RED,
                                    homeHitAction));

                        }
                        magic.vecMB.remove(foe);
                        j--;
                    }
                } else {
                    vecM.remove(magic);
                }

            }

        } else if (((magic.campType == 0 && magic.type == 11) || (magic.campType == 20 && magic.type == 2))) {

            // Chain lightning deals all its damage on its first frame and then just plays out its
            // animation.
            if (magic.frameIndex == 0) {

                for (int j = 0; j < magic.vecMB.size(); j++) {

                    BaseRole foe = magic.vecMB.elementAt(j);

                    int num = magic.atk - foe.def;
                    if (num <= 1) {
                        num = 1;
                    } else {
                        num = getHitNum(num);

                    }
                    foe.hp -= num;
                    if (foe.campType != 10 && foe.campType != 11) {

                        if (mapLevel.winType == 2 && foe.campType == 12) {

                            missionParam = foe.hp;
                        }

                        if (foe.hp <= 0) {
                            foe.actionType = "Die_";
                            foe.frameIndex = 0;
                        }
                        vecHit.addElement(createHit(foe, num, NUM_RED,
                                lightningHitAction));

                    } else {

                        if (mapLevel.winType == 4 && foe.campType == 11) {

                            missionParam = foe.hp;
                        }

                        vecHit.addElement(createHit(foe, num, NUM_RED,
                                homeHitAction));

                    }

                }

            }

            if (magic.frameIndex < magic.magicAction.vecLen - 1) {
                magic.frameIndex++;
            } else {
                vecM.remove(magic);
            }

        } else if (((magic.campType == 1 || magic.campType == 12) && magic.type == 6)) {

            // Enemy type 6's shot flies until something is within 30, deals damage once, then
            // plays frames 1 onward in place. It is also removed when it reaches its stop x
            // without hitting.
            if (!magic.isHit) {

                Vector<BaseRole> vecFoe = isInRange(magic, homeWest,
                        vecWest, 30, false);

                if (vecFoe.size() > 0) {

                    ptEastAttack(magic, vecFoe);

                    magic.frameIndex = 1;
                    magic.isHit = true;
                }
            }

            if (magic.frameIndex < magic.magicAction.vecLen - 1) {

                if (magic.frameIndex < 1 || magic.isHit) {
                    magic.frameIndex++;
                }

            } else {
                vecM.remove(magic);
            }

            if (vecM.contains(magic)) {

                if (magic.realX > magic.rotateIndex) {

                    if (magic.frameIndex <= 1) {
                        magic.realX -= magic.speed;
                    }

                } else {

                    magic.isHit = true;
                    vecM.remove(magic);
                }
            }

        } else if (((magic.campType == 1 || magic.campType == 12) && magic.type == 27)) {

            // Type 27's strike checks all player units within 50 on frame 1 only.
            if (magic.frameIndex == 1) {

                Vector<BaseRole> vecFoe = isInRange(magic, homeWest,
                        vecWest, 50, true);

                if (vecFoe.size() > 0) {

                    ptEastAttack(magic, vecFoe);

                }
            }

            if (magic.frameIndex < magic.magicAction.vecLen - 1) {

                magic.frameIndex++;

            } else {
                vecM.remove(magic);
            }

        } else if (((magic.campType == 1 || magic.campType == 12) && magic.type == 24)) {

            // Type 24's shot hits everything within 60 at first contact. Otherwise it advances
            // each frame until its animation ends.
            Vector<BaseRole> vecFoe = isInRange(magic, homeWest,
                    vecWest, 60, true);

            if (vecFoe.size() > 0) {

                ptEastAttack(magic, vecFoe);
                vecM.remove(magic);

            }

            if (vecM.contains(magic)) {
                if (magic.frameIndex < magic.magicAction.vecLen - 1) {
                    magic.frameIndex++;
                    magic.realX -= magic.speed;
                } else {
                    vecM.remove(magic);
                }
            }

        } else if (((magic.campType == 1 || magic.campType == 12) && magic.type == 25)) {

            // Types 25 and 16 hit the first unit within 40. 25 loops its animation while moving;
            // 16 holds on its last frame.
            Vector<BaseRole> vecFoe = isInRange(magic, homeWest,
                    vecWest, 40, false);

            if (vecFoe.size() > 0) {

                ptEastAttack(magic, vecFoe);
                vecM.remove(magic);
            }

            if (vecM.contains(magic)) {

                if (magic.realX > magic.rotateIndex) {

                    magic.realX -= magic.speed;

                    if (magic.frameIndex < magic.magicAction.vecLen - 1) {
                        magic.frameIndex++;
                    } else {
                        magic.frameIndex = 0;
                    }

                } else {
                    vecM.remove(magic);
                }
            }

        } else if (((magic.campType == 1 || magic.campType == 12) && magic.type == 16)) {

            Vector<BaseRole> vecFoe = isInRange(magic, homeWest,
                    vecWest, 40, false);

            if (vecFoe.size() > 0) {

                ptEastAttack(magic, vecFoe);
                vecM.remove(magic);
            }

            if (vecM.contains(magic)) {

                if (magic.realX > magic.rotateIndex) {

                    magic.realX -= magic.speed;

                    if (magic.frameIndex < magic.magicAction.vecLen - 1) {
                        magic.frameIndex++;
                    }

                } else {
                    vecM.remove(magic);
                }
            }

        }
        // The screen x is refreshed after every move so the next draw uses the new position.
        setAllX(magic);
    }

    /**
     * Loops the buff animation on the unit. When buffTime reaches 0 the buff ends; a buffTime of
     * -1 is skipped, so that buff stays.
     */
    private void drawBuff(Canvas canvas, Paint paint, BaseRole role) {

        role.buffAction.draw(canvas, paint, img_WestRole[role.arrayIndex], role.showX, role.showY, role.drawDX, role.drawDY, role.buffIndex);

        if (role.buffIndex < role.buffAction.vecLen - 1) {
            role.buffIndex++;
        } else {
            role.buffIndex = 0;
        }

        if (role.buffTime >= 0) {

            if (role.buffTime <= 0) {
                role.buffTime = 0;

                role.isBuff = false;
                role.buffAction = null;
            }

            LogE("buffTime=" + role.buffTime);
        }
    }

    /**
     * Attack and defence buff icons sit at the health bar anchor while the buff values are
     * non-zero, animated from the global frame counter.
     */
    private void drawBuff_AtkDef(Canvas canvas, Paint paint, BaseRole role) {

        if (role.buffAtk != 0) {

            int index = MainControl.runIndex
                    % atkBuffAction.vecLen;
            int fx = XMLUtils.LEFT_TOP;
            int dx = atkBuffAction.vecAction.elementAt(index).getDX(fx);
            int dy = atkBuffAction.vecAction.elementAt(index).getDY(fx);
            atkBuffAction.draw(canvas, paint, img_Home, role.showX
                    + role.hp_dx, role.showY + role.hp_dy, dx, dy, index);

        }

        if (role.buffDef != 0) {

            int index = MainControl.runIndex
                    % defBuffAction.vecLen;

            int fx = XMLUtils.RIGHT_TOP;
            int dx = defBuffAction.vecAction.elementAt(index).getDX(fx);
            int dy = defBuffAction.vecAction.elementAt(index).getDY(fx);
            defBuffAction.draw(canvas, paint, img_Home, role.showX
                    + role.hp_dx, role.showY + role.hp_dy, dx, dy, index);

        }

    }

    private void drawNumBFB(Canvas canvas, Paint paint, BaseRole role) {
        int x = role.showX-50;
        int y = ScreenH_H - 20;
        // bfbIndex runs 0 to 8. Frame 0 is drawn plain and frame 1 at 1.3 scale around (x, y).
        // Frames 2 to 8 rise 5 px per step, reaching 40 px at frame 8.
        switch (role.bfbIndex) {

            case 0:

                drawNum(canvas, paint, x, y,
                        role.bfbNum, NUM_RATE, XMLUtils.CENTER_CENTER);

                break;

            case 1:

                canvas.save();
                canvas.scale(1.3f, 1.3f, x, y);
                drawNum(canvas, paint, x, y,
                        role.bfbNum, NUM_RATE, XMLUtils.CENTER_CENTER);
                canvas.restore();

                break;

            case 2:
            case 3:
            case 4:
            case 5:
            case 6:
            case 7:
            case 8:

                drawNum(canvas, paint, x, y
                        - role.bfbIndex * 5, role.bfbNum, NUM_RATE, XMLUtils.CENTER_CENTER);

                break;
            default:
                break;
        }

        // After the last step bfbIndex becomes -1, so drawRole stops showing the percent for this
        // unit.
        if (role.bfbIndex < 8) {

            role.bfbIndex++;

        } else {

            role.bfbIndex = -1;
        }

    }

    /**
     * Frees the skill table, both sprite arrays and all the unit, hit and projectile vectors.
     */
    private void removeRole() {

        skillData.removeSkillData();
        skillData = null;

        // 全部已方自机
        for (int i = 0; i < img_WestRole.length; i++) {
            if (img_WestRole[i] != null) {
                img_WestRole[i].recycle();
                img_WestRole[i] = null;
            }
        }
        img_WestRole = null;

        for (int i = 0; i < img_EastRole.length; i++) {
            if (img_EastRole[i] != null) {
                img_EastRole[i].recycle();
                img_EastRole[i] = null;
            }
        }
        img_EastRole = null;

        vecWest.removeAllElements();
        vecWest = null;

        vecEast.removeAllElements();
        vecEast = null;

        vecHit.removeAllElements();
        vecHit = null;

        vecWestMagic.removeAllElements();
        vecWestMagic = null;

        vecEastMagic.removeAllElements();
        vecEastMagic = null;

    }

    /**
     * Draws and steps all units. Sprites are sorted by y so lower ones overlap higher ones; AI
     * then runs front-first; bases, hits, projectiles and the front tower follow, and spawn
     * percents are drawn last.
     */
    private void drawRole(Canvas canvas, Paint paint) {

        // floorX is read once before AI can move the camera, so both tower halves use the same
        // offset this frame.
        final int tempX = floorX;

        // tower2
        drawTower(canvas, paint, towerBack, tempX + towerBackX, towerBackY);

        // ●********************人*******************
        paixu_Draw(vecWest);

        for (int i = 0; i < vecWest.size(); i++) {

            BaseRole role = vecWest.elementAt(i);

            // 画动画
            XMLAction action = role.xmlAction.get(role.actionType);
            action.draw(canvas, paint, img_WestRole[role.arrayIndex], role.showX, role.showY, role.drawDX, role.drawDY, role.frameIndex);

            if (role.isBuff) {
                drawBuff(canvas, paint, role);
            }

            drawBuff_AtkDef(canvas, paint, role);

            drawRoleHP(canvas, paint, role, roleHP);
        }

        // ****************刷新野怪************
        refreshFoe();

        // ●********************怪*******************
        paixu_Draw(vecEast);
        for (int i = 0; i < vecEast.size(); i++) {
            BaseRole role = vecEast.elementAt(i);

            if (role.roleType == 20 && role.actionType == "Die_") {
                // 不画死亡动画
                XMLAction action = role.xmlAction.get("Go_");
                action.draw(canvas, paint, img_EastRole[role.arrayIndex], role.showX, role.showY, role.drawDX, role.drawDY, 0);

            } else {
                // 画动画
                XMLAction action = role.xmlAction.get(role.actionType);
                action.draw(canvas, paint, img_EastRole[role.arrayIndex], role.showX, role.showY, role.drawDX, role.drawDY, role.frameIndex);
            }

            if (role.campType == 12) {
                // HP
                drawRoleHP(canvas, paint, role, bossHP);
            } else {
                // HP
                drawRoleHP(canvas, paint, role, roleHP);
            }

        }

        // Player units run front-most first, using getSortX; enemies run nearest-first by realX.
        paixu_AI(vecWest, 1);
        paixu_AI(vecEast, -1);
        // ---------------------AI----------------------
        for (int i = 0; i < vecWest.size(); i++) {
            BaseRole role = vecWest.elementAt(i);
            // While paused, in the intro or after a result, player units freeze. Enemies still get
            // their screen x refreshed so they follow the camera during the preview.
            if (isPause != -2 || isFinish_DH != -1 || isWin_Lost != 0) {
                break;
            } else {
                westRoleAI(role);
            }
        }

        for (int i = 0; i < vecEast.size(); i++) {
            BaseRole role = vecEast.elementAt(i);
            if (isPause != -2 || isFinish_DH != -1 || isWin_Lost != 0) {

                setAllX(role);

            } else {
                eastRoleAI(role);
            }
        }

        drawWestHome(canvas, paint);
        drawEastHome(canvas, paint);

        drawHit(canvas, paint);

        drawMagic(canvas, paint, vecWestMagic, vecEast, homeEast);
        drawMagic(canvas, paint, vecEastMagic, vecWest, homeWest);

        // tower
        drawTower(canvas, paint, towerFront, tempX + towerFrontX, towerFrontY);

        for (int i = 0; i < vecWest.size(); i++) {
            BaseRole role = vecWest.elementAt(i);

            // God types have no strength percent, and units with bfbIndex -1 have finished their
            // popup.
            if (role.roleType != 15 && role.roleType != 16 && role.roleType != 17 && role.bfbIndex >= 0) {

                drawNumBFB(canvas, paint, role);

            }
        }

    }

    /**
     * Counts units in vec of the given type, including dying ones.
     */
    private int getVecFoeNum(Vector<BaseRole> vec, int foeType) {
        int res = 0;

        for (int i = 0; i < vec.size(); i++) {

            BaseRole role = vec.elementAt(i);

            if (role.roleType == foeType) {
                res++;
            }

        }

        return res;

    }

    /**
     * Spawns a wave of mapLevel.foeNum enemies when under the minimum or when asked. Types cycle
     * through the used slots: five foes over two slots give slots 0, 1, 0, 1, 0. The next wave
     * delay is then set, and a pending boss is spawned once.
     */
    private void refreshFoe() {

        if (vecEast.size() < foeMinNum || isRefresh) {

            isRefresh = false;

            for (int i = 0; i < mapLevel.foeNum; i++) {
                int arrayIndex = i % mapSelectFoeLen;
                int foeType = mapSelectFoe[arrayIndex];

                // these foe types are limited to two at a time
                if (foeType == mapSelectFoe[3] || foeType == 22
                        || foeType == 21 || foeType == 7 || foeType == 19
                        || foeType == 16 || foeType == 24) {

                    if (getVecFoeNum(vecEast, foeType) < 2) {

                        vecEast.addElement(initEastRole(0, 0, foeType, "Go_", arrayIndex));
                    }

                } else {
                    vecEast.addElement(initEastRole(0, 0, foeType, "Go_", arrayIndex));
                }

            }

            if (isFirstRefresh) {
                isFirstRefresh = false;

                // The first wave is followed by a delay of five times foeTime; later waves use
                // foeTime.
                refreshTime = mapLevel.foeTime * 5;
            } else {
                refreshTime = mapLevel.foeTime;
            }

        }

        if (isBoss) {
            isBoss = false;

            BaseRole boss = initEastRole(0, 0, mapSelectFoe[4], "Go_", 4);

            boss.campType = 12;
            boss.hpMax *= 2;
            boss.hp = boss.hpMax;
            boss.realX = mapLevel.mapWidth - ScreenW + (ScreenW_H >> 1);
            boss.isBuff = false;
            setAllX(boss);
            vecEast.addElement(boss);

            if (mapLevel.winType == 2) {
                missionParam = boss.hp;
                missionMax = boss.hpMax;
            }

        }

    }

    /**
     * Health bars are always shown for bases and the boss, and for other units only once they are
     * hurt.
     */
    private void drawRoleHP(Canvas canvas, Paint paint, BaseRole role,
                            XMLFrame[] hpBar) {

        if (role.campType == 10 || role.campType == 11 || role.campType == 12
                || role.hp < role.hpMax) {

            int dx = hpBar[1].getDX(XMLUtils.CENTER_BOTTOM);
            int dy = hpBar[1].getDY(XMLUtils.CENTER_BOTTOM);
            hpBar[1].draw(canvas, paint, img_MapUI, role.showX + role.hp_dx,
                    role.showY + role.hp_dy, dx, dy);

            int fillW;

            int hp = role.hp;
            int max = role.hpMax;
            int barW = hpBar[1].w;
            if (hp == 0) {
                fillW = 0;
            } else {
                // The percentage is taken first and truncated. For example, hp 37 of 120 with barW
                // 50 gives 3700/120 = 30 and 30*50/100 = 15 px.
                fillW = hp * 100 / max * barW / 100;
            }

            hpBar[0].clip.set(hpBar[0].clip.left, hpBar[0].clip.top,
                    hpBar[0].clip.left + fillW, hpBar[0].clip.bottom);
            hpBar[0].show.set(hpBar[0].clip);

            hpBar[0].draw(canvas, paint, img_MapUI, role.showX + role.hp_dx,
                    role.showY + role.hp_dy, dx, dy);

        }

    }

    /**
     * Mission bar with the same percent-first math as drawRoleHP, but always drawn and with no
     * zero case.
     */
    private void drawMissionHP(Canvas canvas, Paint paint, int x, int y,
                               int hp, int max) {

        int dx = missionHP[1].getDX(XMLUtils.LEFT_TOP);
        int dy = missionHP[1].getDY(XMLUtils.LEFT_TOP);
        missionHP[1].draw(canvas, paint, img_MapUI, x, y, dx, dy);

        int fillW;

        int barW = missionHP[1].w;
        fillW = hp * 100 / max * barW / 100;

        missionHP[0].clip.set(missionHP[0].clip.left, missionHP[0].clip.top,
                missionHP[0].clip.left + fillW, missionHP[0].clip.bottom);
        missionHP[0].show.set(missionHP[0].clip);

        missionHP[0].draw(canvas, paint, img_MapUI, x, y, dx, dy);

    }

    /**
     * Runs a player unit's per-frame logic for its current action, then refreshes its screen x and
     * the leader.
     */
    private void westRoleAI(BaseRole role) {
        if (role.actionType.equals("Birth_")) {
            logicBirth(role);
        } else if (role.actionType.equals("Go_")) {
            logicGo(role);
        } else if (role.actionType.equals("Die_")) {
            logicDie(role);
        } else if (role.actionType.equals("Attack_")) {
            logicAttack(role);
        } else if (role.actionType.equals("Skill1_")) {
            logicSkills(role, role.skill1, role.skill1_lv);
        } else if (role.actionType.equals("Skill2_")) {
            logicSkills(role, role.skill2, role.skill2_lv);
        } else if (role.actionType.equals("Skill3_")) {
            logicSkills(role, role.skill3, role.skill3_lv);
        }

        setAllX(role);
    }

	/**
	 * Per-frame logic for an enemy. A knock-back hop overrides everything; otherwise it walks,
	 * attacks by type, or finishes dying and pays out gold. The frame then advances, and Die_
	 * holds on its last frame until removed.
	 */
	private void eastRoleAI(BaseRole role) {
		Vector<BaseRole> vecFoe = null;
		BaseRole foe = null;
		if (role.isBuff) {
			// Knock-back lasts 9 frames of 20 units right with the JiFei hop.
			if (role.buffIndex < this.JiFei.length) {
				role.realX += 20.0f;
				role.showY += this.JiFei[role.buffIndex];
				role.buffIndex++;
			} else {
				role.isBuff = false;
			}
		} else if (role.actionType.equals("Go_")) {
			// Type 7 is a healer. It stops when player units or the base are within 100 and
			// attacks (heals) when an injured ally is in range.
			if (role.roleType == 7) {
				if (isNeedGo(role, this.vecEast, 100)) {
					role.realX -= role.speed;
					if (role.realX < 0.0f) {
						role.realX = 0.0f;
					}
					setAllX(role);
				}
				if (isAddHP(role, this.vecEast, role.range, false).size() > 0) {
					role.actionType = "Attack_";
					role.frameIndex = 0;
				}
			} else {
				// The boss waits until a player unit or the base is within 240, then calls a wave
				// and starts walking. isSkill1 is used as its "has seen the player" flag.
				if (role.campType == 12) {
					if (role.isSkill1) {
						role.realX -= role.speed;
						if (role.realX < 0.0f) {
							role.realX = 0.0f;
						}
						setAllX(role);
					} else if (isInRange(role, this.homeWest, this.vecWest, 240,
							false).size() > 0) {
						this.isRefresh = true;
						role.isSkill1 = true;
					}
				} else {
					role.realX -= role.speed;
					if (role.realX < 0.0f) {
						role.realX = 0.0f;
					}
					setAllX(role);
				}
				if (isInRange(role, this.homeWest, this.vecWest, role.range,
						false).size() > 0) {
					role.actionType = "Attack_";
					role.frameIndex = 0;
				}
			}
		} else if (role.actionType.equals("Die_")) {
			// Type 20 is paid out and removed at once; the others wait for their last Die_ frame.
			// Kill missions count each removal down.
			if (role.roleType == 20) {
				this.levelGold += role.skill1;
				this.levelKills++;
				this.vecHit.addElement(createHit(role, role.skill1, NUM_GOLD, null));
				this.vecEast.remove(role);
				if (this.mapLevel.winType == 0) {
					this.missionParam--;
				}
			} else if (role.frameIndex == role.xmlAction.get(role.actionType).vecLen - 1) {
				this.levelGold += role.skill1;
				this.levelKills++;
				this.vecHit.addElement(createHit(role, role.skill1, NUM_GOLD, null));
				this.vecEast.remove(role);
				if (this.mapLevel.winType == 0) {
					this.missionParam--;
				}
			}
		} else if (role.actionType.equals("Attack_")) {
			switch (role.roleType) {
			case 6:
				vecFoe = isInRange(role, this.homeWest, this.vecWest,
						role.range, false);
				if (vecFoe.size() <= 0) {
					if (role.frameIndex == role.xmlAction.get(role.actionType).vecLen - 1) {
						role.actionType = "Go_";
						role.frameIndex = 0;
						break;
					}
				} else if (role.frameIndex == role.atkFrame) {
					this.vecEastMagic.addElement(creatMagic(role,
							role.xmlAction.get("Attack_Effect_"), -1));
					break;
				}
				break;
			case 7:
				vecFoe = isAddHP(role, this.vecEast, role.range, true);
				if (vecFoe.size() <= 0) {
					if (role.frameIndex == role.xmlAction.get(role.actionType).vecLen - 1) {
						role.actionType = "Go_";
						role.frameIndex = 0;
					}
				} else if (role.frameIndex == role.atkFrame) {
					// The heal adds the healer's attack to every injured ally in range, capped at
					// full hp, and shows a green number.
					for (int i = 0; i < vecFoe.size(); i++) {
						foe = vecFoe.elementAt(i);
						foe.hp += role.atk;
						if (foe.hp > foe.hpMax) {
							foe.hp = foe.hpMax;
						}
						this.vecHit.addElement(createHit(foe, role.atk, NUM_GREEN,
								role.xmlAction.get("Attack_Effect_"),
								this.img_EastRole[role.arrayIndex]));
					}
				}
				break;
			case 9:
				vecFoe = isInRange(role, this.homeWest, this.vecWest,
						role.range, role.isBirth);
				if (vecFoe.size() <= 0) {
					if (role.frameIndex == role.xmlAction.get(role.actionType).vecLen - 1) {
						role.actionType = "Go_";
						role.frameIndex = 0;
						break;
					}
				} else if (role.frameIndex == 5 || role.frameIndex == 7
						|| role.frameIndex == 9 || role.frameIndex == 10) {
					ptEastAttack(role, vecFoe);
					break;
				}
				break;
			case 16:
				vecFoe = isInRange(role, this.homeWest, this.vecWest,
						role.range, false);
				if (vecFoe.size() <= 0) {
					if (role.frameIndex == role.xmlAction.get(role.actionType).vecLen - 1) {
						role.actionType = "Go_";
						role.frameIndex = 0;
						break;
					}
				} else if (role.frameIndex == role.atkFrame) {
					this.vecEastMagic.addElement(creatMagic(role,
							role.xmlAction.get("Attack_Effect_"), -1));
					break;
				}
				break;
			case 24:
				vecFoe = isInRange(role, this.homeWest, this.vecWest,
						role.range, false);
				if (vecFoe.size() <= 0) {
					if (role.frameIndex == role.xmlAction.get(role.actionType).vecLen - 1) {
						role.actionType = "Go_";
						role.frameIndex = 0;
						break;
					}
				} else if (role.frameIndex == role.atkFrame) {
					this.vecEastMagic.addElement(creatMagic(role,
							role.xmlAction.get("Attack_Effect_"), -1));
					break;
				}
				break;
			case 25:
				vecFoe = isInRange(role, this.homeWest, this.vecWest,
						role.range, false);
				if (vecFoe.size() <= 0) {
					if (role.frameIndex == role.xmlAction.get(role.actionType).vecLen - 1) {
						role.actionType = "Go_";
						role.frameIndex = 0;
						break;
					}
				} else if (role.frameIndex == role.atkFrame) {
					MainControl.sound.playSound(R.raw.game_foe_hit_3);
					this.vecEastMagic.addElement(creatMagic(role,
							role.xmlAction.get("Attack_Effect_"), -1));
					break;
				}
				break;
			case 27:
				vecFoe = isInRange(role, this.homeWest, this.vecWest,
						role.range, false);
				if (vecFoe.size() <= 0) {
					if (role.frameIndex == role.xmlAction.get(role.actionType).vecLen - 1) {
						role.actionType = "Go_";
						role.frameIndex = 0;
						break;
					}
				} else if (role.frameIndex == role.atkFrame) {
					foe = vecFoe.elementAt(0);
					MainControl.sound.playSound(R.raw.game_att_mine);
					this.vecEastMagic.addElement(creatFoeLightning(role, foe,
							role.xmlAction.get("Attack_Effect_")));
					break;
				}
				break;
			default:
				vecFoe = isInRange(role, this.homeWest, this.vecWest,
						role.range, role.isBirth);
				if (vecFoe.size() <= 0) {
					if (role.frameIndex == role.xmlAction.get(role.actionType).vecLen - 1) {
						role.actionType = "Go_";
						role.frameIndex = 0;
						break;
					}
				} else if (role.frameIndex == role.atkFrame) {
					ptEastAttack(role, vecFoe);
					break;
				}
				break;
			}
		}
		setAllX(role);
		if (role.frameIndex < role.xmlAction.get(role.actionType).vecLen - 1) {
			role.frameIndex++;
		} else if (!role.actionType.equals("Die_")) {
			role.frameIndex = 0;
		}
	}

	/**
	 * 范围内的目标
	 * 
	 * @param maxNum
	 *            目标数量上限,-1为不限
	 * @return 范围内的目标
	 */
	private Vector<BaseRole> isInRange(BaseRole role, BaseRole home,
			Vector<BaseRole> vec, int range, int maxNum) {
		// Finds player-side or enemy-side targets within range of role, keeping at most maxNum
		// units, and then may add the home. The west home is checked at realX - 20 and the east
		// home at realX + 70.
		Vector<BaseRole> vecFoe = new Vector<BaseRole>(1, 1);
		BaseRole foe = null;
		for (int i = 0; i < vec.size(); i++) {
			foe = vec.elementAt(i);
			if (!foe.actionType.equals("Die_")
					&& Math.abs(role.realX - foe.realX) <= range) {
				// -1 keeps every match. Any other value up to 1, including 0, returns on the first
				// match, so the home is never added in that case. A larger maxNum can still gain the
				// home after units fill it, giving maxNum + 1 results.
				if (maxNum == -1) {
					vecFoe.addElement(foe);
				} else if (maxNum <= 1) {
					vecFoe.addElement(foe);
					return vecFoe;
				} else {
					vecFoe.addElement(foe);
					maxNum--;
				}
			}
		}
		/** **异常处理************************/
		if (home == null) {
			return vecFoe;
		}
		/** ***********************************/
		if (home.campType == 10) {
			if (Math.abs(role.realX - (home.realX - 20.0f)) <= range) {
				vecFoe.addElement(home);
			}
		} else if (home.campType == 11
				&& Math.abs(role.realX - (home.realX + 70.0f)) <= range) {
			vecFoe.addElement(home);
		}
		return vecFoe;
	}

	/**
	 * 塔前方攻击范围内的目标
	 * 
	 * @param maxNum
	 *            目标数量上限,-1为不限
	 * @return 范围内的目标
	 */
	private Vector<BaseRole> isInRange_tower(BaseRole role,
			Vector<BaseRole> vec, int range, int maxNum) {
		// Tower targeting: only units ahead (larger x) within range count, so nothing behind the
		// tower is hit.
		Vector<BaseRole> vecFoe = new Vector<BaseRole>(1, 1);
		BaseRole foe = null;
		for (int i = 0; i < vec.size(); i++) {
			foe = vec.elementAt(i);
			if (!foe.actionType.equals("Die_") && role.realX < foe.realX
					&& foe.realX - role.realX <= range) {
				if (maxNum == -1) {
					vecFoe.addElement(foe);
				} else if (maxNum <= 1) {
					vecFoe.addElement(foe);
					return vecFoe;
				} else {
					vecFoe.addElement(foe);
					maxNum--;
				}
			}
		}
		return vecFoe;
	}

	/**
	 * With isAll false this returns at the first unit found, so the home is only reached when no
	 * unit is in range. With isAll true it collects every unit and then the home.
	 */
	private Vector<BaseRole> isInRange(BaseRole role, BaseRole home,
			Vector<BaseRole> vec, int range, boolean isAll) {
		Vector<BaseRole> vecFoe = new Vector<BaseRole>(1, 1);
		BaseRole foe = null;
		for (int i = 0; i < vec.size(); i++) {
			foe = vec.elementAt(i);
			if (!foe.actionType.equals("Die_")
					&& Math.abs(role.realX - foe.realX) <= range) {
				if (!isAll) {
					vecFoe.addElement(foe);
					return vecFoe;
				} else {
					vecFoe.addElement(foe);
				}
			}
		}
		/** **异常处理************************/
		if (home == null) {
			return vecFoe;
		}
		/** ***********************************/
		if (home.campType == 10) {
			if (Math.abs(role.realX - (home.realX - 20.0f)) <= range) {
				vecFoe.addElement(home);
			}
		} else if (home.campType == 11
				&& Math.abs(role.realX - (home.realX + 70.0f)) <= range) {
			vecFoe.addElement(home);
		}
		return vecFoe;
	}

	/**
	 * A purely horizontal test; dying units never count.
	 */
	private boolean isInRange(BaseMagic magic, BaseRole foe, int juli) {
		if (foe.actionType.equals("Die_")) {
			return false;
		}
		if (Math.abs(magic.realX - foe.realX) <= juli) {
			return true;
		}
		return false;
	}

	/**
	 * The projectile version of the isAll range check. Player arrows of type 6 also need their
	 * height between the target's bar top and its feet.
	 */
	private Vector<BaseRole> isInRange(BaseMagic magic, BaseRole home,
			Vector<BaseRole> vec, int range, boolean isAll) {
		Vector<BaseRole> vecFoe = new Vector<BaseRole>(1, 1);
		BaseRole foe = null;
		for (int i = 0; i < vec.size(); i++) {
			foe = vec.elementAt(i);
			if (!foe.actionType.equals("Die_")
					&& Math.abs(magic.realX - foe.realX) <= range) {
				// 我方6类子弹须在目标的纵向范围内才算命中
				if (magic.campType == 0 && magic.type == 6) {
					if (magic.showY > foe.showY + foe.hp_dy
							&& magic.showY < foe.showY) {
						if (!isAll) {
							vecFoe.addElement(foe);
							return vecFoe;
						} else {
							vecFoe.addElement(foe);
						}
					}
				} else {
					if (!isAll) {
						vecFoe.addElement(foe);
						return vecFoe;
					} else {
						vecFoe.addElement(foe);
					}
				}
			}
		}
		/** **异常处理************************/
		if (home == null) {
			return vecFoe;
		}
		/** ***********************************/
		if (home.campType == 10) {
			if (Math.abs(magic.realX - (home.realX - 20.0f)) <= range) {
				vecFoe.addElement(home);
			}
		} else if (home.campType == 11
				&& Math.abs(magic.realX - (home.realX + 70.0f)) <= range) {
			vecFoe.addElement(home);
		}
		return vecFoe;
	}

	/**
	 * 判断是否继续前进
	 * 
	 * @return boolean
	 */
	private boolean isNeedGo(BaseRole role1, Vector<BaseRole> vec, int range) {
		// Tells whether a unit should keep walking. Player support roles (4 and 13) stop when the
		// leader is just ahead or an enemy is within range; enemies stop when a player unit or the
		// base is within range.
		BaseRole role = null;
		boolean isNeed = true;
		// A support role stops once the leader is between 20 behind it and 95 % of its range
		// ahead: with range 200, that is up to 190 ahead.
		int juli = role1.range * 95 / 100;// 范围百分比
		if (role1.campType == 0) {
			for (int i = 0; i < vec.size(); i++) {
				role = vec.elementAt(i);
				if (role.roleType == 4 || role.roleType == 13) {
					continue;
				}
				if (role.equals(this.leader)) {
					if (role.realX > role1.realX - 20.0f
							&& role.realX < role1.realX + juli) {
						isNeed = false;
						break;
					}
				}
			}
			if (isNeed
					&& isInRange(role1, this.homeEast, this.vecEast, range,
							false).size() > 0) {
				isNeed = false;
			}
		} else if (role1.campType == 1) {
			if (isInRange(role1, this.homeWest, this.vecWest, range, false)
					.size() > 0) {
				isNeed = false;
			}
		}
		return isNeed;
	}

	/**
	 * Collects living, injured allies in range, leaving out the caller. With isAll false only the
	 * first is returned.
	 */
	private Vector<BaseRole> isAddHP(BaseRole role, Vector<BaseRole> vec,
			int range, boolean isAll) {
		Vector<BaseRole> vecFoe = new Vector<BaseRole>(1, 1);
		BaseRole foe = null;
		for (int i = 0; i < vec.size(); i++) {
			foe = vec.elementAt(i);
			if (!foe.actionType.equals("Die_") && !role.equals(foe)
					&& Math.abs(role.realX - foe.realX) <= range
					&& foe.hp < foe.hpMax) {
				if (!isAll) {
					vecFoe.addElement(foe);
					return vecFoe;
				} else {
					vecFoe.addElement(foe);
				}
			}
		}
		return vecFoe;
	}

	/**
	 * Collects every living unit in vec, including the caster. Buff skills use it to reach the
	 * whole side.
	 */
	private Vector<BaseRole> isBuffSkill(BaseRole role, Vector<BaseRole> vec,
			boolean isAll) {
		Vector<BaseRole> vecFoe = new Vector<BaseRole>(1, 1);
		BaseRole foe = null;
		for (int i = 0; i < vec.size(); i++) {
			foe = vec.elementAt(i);
			if (!foe.actionType.equals("Die_")) {
				if (!isAll) {
					vecFoe.addElement(foe);
					return vecFoe;
				} else {
					vecFoe.addElement(foe);
				}
			}
		}
		return vecFoe;
	}

	/** 初始化塔 */
	private void initTower() {
		// Loads the chosen tower's sheet and body frames once, then builds its front and back
		// halves. Tower type 3 uses fixed offsets and the current tower y values instead of
		// towerRoleXY.
		if (MainControl.selectTower != -1) {
			if (this.img_Tower == null) {
				this.img_Tower = ImageUtils
						.loadBitmap(this.towerID[MainControl.selectTower]);
				this.xmlTowerBody = this.xmlFrameTower
						.get("Tower_Body");
				this.xmlTowerAct = new XMLAction();
				for (int i = 0; i < 5; i++) {
					this.xmlTowerAct
							.addXMLFrame(this.xmlFrameTower
									.get("Tower_Act_" + i));
				}
			}
			if (MainControl.selectTower == 3) {
				this.towerFront = initTowerRole(this.towerFrontX, 200, this.towerFrontY);
				this.towerBack = initTowerRole(this.towerBackX, 230, this.towerBackY);
				return;
			}
			this.towerFront = initTowerRole(this.towerFrontX,
					this.towerRoleXY[MainControl.selectTower][0],
					this.towerRoleXY[MainControl.selectTower][1]);
			this.towerBack = initTowerRole(this.towerBackX,
					this.towerRoleXY[MainControl.selectTower][2],
					this.towerRoleXY[MainControl.selectTower][3]);
		}
	}

	/**
	 * Builds a tower half with only the Go_, Attack_ and Attack_Effect_ actions. Its attack comes
	 * from Tower_Data at the tower's upgrade level; its range is 200 for type 1 and 150 for the
	 * rest.
	 */
	private BaseRole initTowerRole(int towerX, int showX, int showY) {
		String[] name = new String[] { "Go_", "Attack_",
				"Attack_Effect_" };
		BaseRole tower = new BaseRole(this.xmlFrameTower, name);
		tower.roleType = MainControl.selectTower;
		tower.campType = 20;
		tower.lv = MainControl.towerLevel[tower.roleType];
		tower.atk = RoleData.Tower_Data[tower.roleType][tower.lv];
		if (tower.roleType == 1) {
			tower.range = 200;
		} else {
			tower.range = 150;
		}
		if (MainControl.selectTower == 3) {
			// realX is where range checks are measured from: the tower x plus 40 for type 3, or
			// plus the part's offset otherwise.
			tower.realX = towerX + 40;
		} else {
			tower.realX = towerX + showX;
		}
		tower.showX = showX;
		tower.showY = showY;
		tower.drawDX = tower.xmlAction.get("Go_").vecAction.elementAt(0)
				.getDX(XMLUtils.RIGHT_BOTTOM);
		tower.drawDY = tower.xmlAction.get("Go_").vecAction.elementAt(0)
				.getDY(XMLUtils.RIGHT_BOTTOM);
		tower.actionType = "Go_";
		tower.frameIndex = 0;
		tower.bfbNum = 100;
		XMLAction action = tower.xmlAction.get("Go_");
		tower.hp_dy = -(action.vecAction.elementAt(0).h + 5);
		switch (tower.roleType) {
		case 0:
			tower.atkSound = R.raw.west_gun_att;
			break;
		case 1:
			tower.atkSound = R.raw.east_archer_burst;
			break;
		case 2:
			tower.atkSound = R.raw.game_att_mine;
			break;
		case 3:
			tower.atkSound = R.raw.game_att_fire;
			break;
		}
		return tower;
	}

	private void removeTower() {
		if (this.img_Tower != null) {
			this.img_Tower.recycle();
			this.img_Tower = null;
		}
		this.xmlTowerBody = null;
		this.xmlTowerAct = null;
		this.towerFront = null;
		this.towerBack = null;
	}

	/**
	 * Draws a tower half and steps its logic while running. Idle loops Go_ and looks for targets;
	 * attack strikes on fixed frames by type, and at the end it either attacks again or returns to
	 * idle.
	 */
	private void drawTower(Canvas canvas, Paint paint, BaseRole tower,
			int towerX, int towerY) {
		XMLAction action = null;
		Vector<BaseRole> vecFoe = null;
		if (MainControl.selectTower != -1 && this.xmlTowerBody != null) {
			int dx = this.xmlTowerBody.getDX(XMLUtils.CENTER_BOTTOM);
			int dy = this.xmlTowerBody.getDY(XMLUtils.CENTER_BOTTOM);
			action = tower.xmlAction.get(tower.actionType);
			// Type 3 draws its action under the body; the others draw the effect, then the moving
			// part, then the body on top.
			if (tower.roleType == 3) {
				action.draw(canvas, paint, this.img_Tower, towerX, towerY, dx,
						dy, tower.frameIndex);
				this.xmlTowerBody.draw(canvas, paint, this.img_Tower, towerX,
						towerY, dx, dy);
				this.xmlTowerAct.draw(canvas, paint, this.img_Tower, towerX,
						towerY, dx, dy,
						MainControl.runIndex % this.xmlTowerAct.vecLen);
			} else {
				this.xmlTowerAct.draw(canvas, paint, this.img_Tower, towerX,
						towerY, dx, dy,
						MainControl.runIndex % this.xmlTowerAct.vecLen);
				action.draw(canvas, paint, this.img_Tower, towerX + tower.showX,
						towerY + tower.showY, tower.drawDX, tower.drawDY,
						tower.frameIndex);
				this.xmlTowerBody.draw(canvas, paint, this.img_Tower, towerX,
						towerY, dx, dy);
			}
			if (isPause == -2 && isFinish_DH == -1 && isWin_Lost == 0) {
				if (tower.actionType.equals("Go_")) {
					if (tower.frameIndex < action.vecLen - 1) {
						tower.frameIndex++;
					} else {
						tower.frameIndex = 0;
					}
					actionStartEngine(tower, null, "Go_");
				} else if (tower.actionType.equals("Attack_")) {
					switch (tower.roleType) {
					case 0:
						// Type 0 shoots the first enemy ahead twice, on frames 5 and 8.
						vecFoe = isInRange_tower(tower, this.vecEast,
								tower.range, 1);
						if (vecFoe.size() > 0
								&& (tower.frameIndex == 5 || tower.frameIndex == 8)) {
							ptWestAttack(tower, vecFoe, 0);
						}
						break;
					case 1:
						// Type 1 fires three arrows on frame 8 at -5, 0 and +5 pixels from its
						// barrel, at a target on either side.
						vecFoe = isInRange(tower, null, this.vecEast,
								tower.range, 1);
						if (vecFoe.size() > 0 && tower.frameIndex == 8) {
							MainControl.sound
									.playSound(R.raw.east_archer_burst);
							this.vecWestMagic.addElement(creatBowMagic(tower,
									tower.xmlAction.get("Attack_Effect_"), 1,
									-5, 0, towerX + tower.showX, towerY
											+ tower.showY));
							this.vecWestMagic.addElement(creatBowMagic(tower,
									tower.xmlAction.get("Attack_Effect_"), 1, 0,
									0, towerX + tower.showX, towerY
											+ tower.showY));
							this.vecWestMagic.addElement(creatBowMagic(tower,
									tower.xmlAction.get("Attack_Effect_"), 1,
									5, 0, towerX + tower.showX, towerY
											+ tower.showY));
						}
						break;
					case 2:
						// Type 2 chains to up to five enemies ahead on frame 5.
						vecFoe = isInRange_tower(tower, this.vecEast,
								tower.range, 5);
						if (vecFoe.size() > 0 && tower.frameIndex == 5) {
							MainControl.sound.playSound(R.raw.game_att_mine);
							this.vecWestMagic.addElement(creatLightningMagic(
									tower, tower.xmlAction.get("Attack_Effect_"),
									vecFoe, towerX + tower.showX, towerY
											+ tower.showY));
						}
						break;
					case 3:
						// Type 3 hits every enemy in range, ahead or behind, on frames 11 to 13.
						vecFoe = isInRange(tower, null, this.vecEast,
								tower.range, -1);
						if (vecFoe.size() > 0
								&& (tower.frameIndex == 11 || tower.frameIndex == 12 || tower.frameIndex == 13)) {
							ptWestAttack(tower, vecFoe, 0);
						}
						break;
					default:
						break;
					}
					if (tower.frameIndex < action.vecLen - 1) {
						tower.frameIndex++;
					} else {
						actionStartEngine(tower, vecFoe, "Attack_");
					}
				}
			}
		}
	}

    // 初始化农场
    private void initHome() {
	// Loads the base atlas once, then the frames and animations for both bases plus the shared hit
	// and buff effects, five frames each.
	if (img_Home == null) {
	    img_Home = ImageUtils.loadBitmap(R.drawable.home);
	}
	// 西方农场资源
	xmlHomeWest = xmlFrameHome.get("west_home");
	xmlHomeWest_TU = xmlFrameHome.get("west_home_tu");
	xmlHomeWest_DH = new XMLAction();
	for (int i = 0; i < 5; i++) {
	    xmlHomeWest_DH.addXMLFrame(xmlFrameHome.get("west_home_0_" + i));
	}

	// 东方农场资源
	xmlHomeEast = xmlFrameHome.get("east_home");
	xmlHomeEast_TU = xmlFrameHome.get("east_home_tu");
	xmlHomeEast_DH1 = new XMLAction();
	for (int i = 0; i < 16; i++) {
	    xmlHomeEast_DH1.addXMLFrame(xmlFrameHome.get("east_home_0_" + i));
	}
	xmlHomeEast_DH2 = new XMLAction();
	for (int i = 0; i < 15; i++) {
	    xmlHomeEast_DH2.addXMLFrame(xmlFrameHome.get("east_home_1_" + i));
	}

	// 各种动画
	homeHitAction = new XMLAction();
	roleHitAction = new XMLAction();
	lightningHitAction = new XMLAction();
	atkBuffAction = new XMLAction();
	defBuffAction = new XMLAction();
	for (int i = 0; i < 5; i++) {
	    homeHitAction.addXMLFrame(xmlFrameHome.get("home_hit_" + i));
	    roleHitAction.addXMLFrame(xmlFrameHome.get("Role_Hit_" + i));
	    lightningHitAction.addXMLFrame(xmlFrameHome.get("Lightning_Hit_" + i));
	    atkBuffAction.addXMLFrame(xmlFrameHome.get("atk_up_" + i));
	    defBuffAction.addXMLFrame(xmlFrameHome.get("def_up_" + i));
	}
    }

    // 销毁农场
    private void removeHome() {
	// Releases the base atlas and effects. The homes are dropped, and reset makes new ones if the
	// level is loaded again.
	img_Home.recycle();
	img_Home = null;
	homeHitAction = null;
	roleHitAction = null;
	lightningHitAction = null;
	homeWest = null;
	homeEast = null;
    }

    // 初始化西方农场
    private void initWestHome() {
	// The player base is reused across restarts. Its hp comes from row 2 and its defence from row
	// 1 of Force_Data, both at forceLevel[2]; it stands at world x 150 on the lower bar.
	if (homeWest == null) {
	    homeWest = new BaseRole();
	}
	homeWest.hpMax = RoleData.Force_Data[2][MainControl.forceLevel[2]];
	homeWest.hp = homeWest.hpMax;
	homeWest.hp_dx = -90;
	homeWest.hp_dy = -150;
	homeWest.hit_y = -90;
	homeWest.def = RoleData.Force_Data[1][MainControl.forceLevel[2]];
	homeWest.campType = 10;
	homeWest.frameIndex = 0;
	homeWest.realX = 150;
	homeWest.showY = uiBgShow2.top + 15;
	homeWest.landY = uiBgShow2.top + 15;
    }

    // 初始化东方农场
    private void initEastHome() {
	// Enemy base hp is eastLV × 300 + 3000, so eastLV 10 gives 6000. It stands 260 units before
	// the map's end. Base missions track its hp as missionParam.
	if (homeEast == null) {
	    homeEast = new BaseRole();
	}
	homeEast.hpMax = eastLV * 300 + 3000;
	homeEast.hp = homeEast.hpMax;
	homeEast.hp_dx = 160;
	homeEast.hp_dy = -163;
	homeEast.hit_y = -100;
	homeEast.campType = 11;
	homeEast.frameIndex = 0;
	homeEast.realX = mapLevel.mapWidth - 260;
	homeEast.showY = uiBgShow2.top + 20;
	homeEast.landY = uiBgShow2.top + 20;
	if (mapLevel.winType == 4) {
	    missionParam = homeEast.hp;
	    missionMax = homeEast.hpMax;
	}
    }

    // 绘制西方农场
    private void drawWestHome(Canvas canvas, Paint paint) {
	// Screen x is refreshed every frame from floorX. The body, its animation, the ground piece at
	// landY and the health bar are drawn in that order.
	if (homeWest != null) {
	    homeWest.showX = (int) (floorX + homeWest.realX);
	    int dx = xmlHomeWest.getDX(XMLUtils.RIGHT_BOTTOM);
	    int dy = xmlHomeWest.getDY(XMLUtils.RIGHT_BOTTOM);
	    xmlHomeWest.draw(canvas, paint, img_Home, homeWest.showX, homeWest.showY, dx, dy);
	    xmlHomeWest_DH.draw(canvas, paint, img_Home, homeWest.showX, homeWest.showY, dx, dy,
		    MainControl.runIndex % xmlHomeWest_DH.vecLen);
	    xmlHomeWest_TU.draw(canvas, paint, img_Home, homeWest.showX, homeWest.landY, dx, dy);
	    drawRoleHP(canvas, paint, homeWest, homeHP);
	}
    }

    // 绘制东方农场
    private void drawEastHome(Canvas canvas, Paint paint) {
	if (homeEast != null) {
	    homeEast.showX = (int) (floorX + homeEast.realX);
	    int dx = xmlHomeEast.getDX(XMLUtils.LEFT_BOTTOM);
	    int dy = xmlHomeEast.getDY(XMLUtils.LEFT_BOTTOM);
	    xmlHomeEast.draw(canvas, paint, img_Home, homeEast.showX, homeEast.showY, dx, dy);
	    xmlHomeEast_DH1.draw(canvas, paint, img_Home, homeEast.showX, homeEast.showY, dx, dy,
		    MainControl.runIndex % xmlHomeEast_DH1.vecLen);
	    xmlHomeEast_DH2.draw(canvas, paint, img_Home, homeEast.showX, homeEast.showY, dx, dy,
		    MainControl.runIndex % xmlHomeEast_DH2.vecLen);
	    xmlHomeEast_TU.draw(canvas, paint, img_Home, homeEast.showX, homeEast.landY, dx, dy);
	    drawRoleHP(canvas, paint, homeEast, homeHP);
	}
    }

    // 出生点在对方单位之后
    private int getBirthX(int bx) {
	// Pulls a spawn back to the left-most enemy's screen x: a gesture at 500 with enemies at 420
	// and 610 gives 420, so new units never appear behind enemy lines.
	int res = bx;
	for (int i = 0; i < vecEast.size(); i++) {
	    BaseRole foe = vecEast.elementAt(i);
	    if (res > foe.showX) {
		res = foe.showX;
	    }
	}
	return res;
    }

    // 按手势出兵
    private void keyRole(KeyEventObject keyEvent) {
	// Turns a recognised gesture into a spawn. X, S, Y, F and Z map to warrior slots 0 to 4 and
	// are accepted once their tutorial level is reached. Without enough force, all remaining force
	// is spent on a weaker unit. ZD is an unrecognised shape and makes the device vibrate for 500
	// ms.
	if (isFinish_DH != -1) {
	    return;
	}
	int bfb;
	if (keyEvent.gesture_type.equals("X")) {
	    if (forceNum >= FORCE_USE[0]) {
		bfb = keyEvent.gesture_bfb;
		forceNum -= FORCE_USE[0];
		addGodForce(0);
	    } else {
		isStar_perfect = false;
		// Strength is the force on hand over the cost, with a minimum of 1: 12 force against a
		// cost of 30 gives a 40 % unit.
		bfb = (int) forceNum * 100 / FORCE_USE[0];
		if (bfb <= 0) {
		    bfb = 1;
		}
		forceNum = 0;
	    }
	    MainControl.sound.playSound(R.raw.game_birth);
	    // The spawn point is point_LEFT plus half of point_RIGHT, then pulled back behind the
	    // enemies.
	    int center = keyEvent.point_LEFT + (keyEvent.point_RIGHT >> 1);
	    int BirthX = getBirthX(center);
	    vecWest.addElement(initWestRole(BirthX, keyEvent.point_cancelY, MainControl.selectWarrior[0], "Birth_", 0,
		    bfb));
	    keyEvent.reset();
	} else if (keyEvent.gesture_type.equals("S")) {
	    if (MainControl.allowLevel >= TutorialData.game_tutorial_level[1]) {
		if (forceNum >= FORCE_USE[1]) {
		    bfb = keyEvent.gesture_bfb;
		    forceNum -= FORCE_USE[1];
		    addGodForce(1);
		} else {
		    isStar_perfect = false;
		    bfb = (int) forceNum * 100 / FORCE_USE[1];
		    if (bfb <= 0) {
			bfb = 1;
		    }
		    forceNum = 0;
		}
		MainControl.sound.playSound(R.raw.game_birth);
		int center = keyEvent.point_LEFT + (keyEvent.point_RIGHT >> 1);
		int BirthX = getBirthX(center);
		vecWest.addElement(initWestRole(BirthX, keyEvent.point_cancelY, MainControl.selectWarrior[1], "Birth_", 1,
			bfb));
	    }
	    keyEvent.reset();
	} else if (keyEvent.gesture_type.equals("Y")) {
	    if (MainControl.allowLevel >= TutorialData.game_tutorial_level[2]) {
		if (forceNum >= FORCE_USE[2]) {
		    bfb = keyEvent.gesture_bfb;
		    forceNum -= FORCE_USE[2];
		    addGodForce(2);
		} else {
		    isStar_perfect = false;
		    bfb = (int) forceNum * 100 / FORCE_USE[2];
		    if (bfb <= 0) {
			bfb = 1;
		    }
		    forceNum = 0;
		}
		MainControl.sound.playSound(R.raw.game_birth);
		int center = keyEvent.point_LEFT + (keyEvent.point_RIGHT >> 1);
		int BirthX = getBirthX(center);
		vecWest.addElement(initWestRole(BirthX, keyEvent.point_cancelY, MainControl.selectWarrior[2], "Birth_", 2,
			bfb));
	    }
	    keyEvent.reset();
	} else if (keyEvent.gesture_type.equals("F")) {
	    if (MainControl.allowLevel >= TutorialData.game_tutorial_level[3]) {
		if (forceNum >= FORCE_USE[3]) {
		    bfb = keyEvent.gesture_bfb;
		    forceNum -= FORCE_USE[3];
		    addGodForce(3);
		} else {
		    isStar_perfect = false;
		    bfb = (int) forceNum * 100 / FORCE_USE[3];
		    if (bfb <= 0) {
			bfb = 1;
		    }
		    forceNum = 0;
		}
		MainControl.sound.playSound(R.raw.game_birth);
		int center = keyEvent.point_LEFT + (keyEvent.point_RIGHT >> 1);
		int BirthX = getBirthX(center);
		vecWest.addElement(initWestRole(BirthX, keyEvent.point_cancelY, MainControl.selectWarrior[3], "Birth_", 3,
			bfb));
	    }
	    keyEvent.reset();
	} else if (keyEvent.gesture_type.equals("Z")) {
	    if (MainControl.allowLevel >= TutorialData.game_tutorial_level[4]) {
		if (forceNum >= FORCE_USE[4]) {
		    bfb = keyEvent.gesture_bfb;
		    forceNum -= FORCE_USE[4];
		    addGodForce(4);
		} else {
		    isStar_perfect = false;
		    bfb = (int) forceNum * 100 / FORCE_USE[4];
		    if (bfb <= 0) {
			bfb = 1;
		    }
		    forceNum = 0;
		}
		MainControl.sound.playSound(R.raw.game_birth);
		int center = keyEvent.point_LEFT + (keyEvent.point_RIGHT >> 1);
		int BirthX = getBirthX(center);
		vecWest.addElement(initWestRole(BirthX, keyEvent.point_cancelY, MainControl.selectWarrior[4], "Birth_", 4,
			bfb));
	    }
	    keyEvent.reset();
	} else if (keyEvent.gesture_type.equals("ZD")) {// 发现不规则手势
	    keyEvent.gesture_type = "";
	    OtherUtils.Vibrate(MainControl.mActivity, 500L);
	    keyEvent.reset();
	}
    }

    // 初始化暂停
    private void initPause() {
	// Builds the pause button in the top right and the panel buttons. The sound toggle starts in
	// the current sound setting.
	pauseButton = new BaseButton(ScreenW - 68, -2);
	XMLFrame frame = xmlFrameUI.get("game_btn_stop");
	pauseButton.initButtonUp(frame);
	frame = xmlFrameUI.get("game_btn_stop_2");
	pauseButton.initButtonDown(frame);

	frame = xmlFrameUI.get("game_background_01");
	pauseBgClip = new Rect(frame.x, frame.y, frame.x + frame.w, frame.y + frame.h);
	pauseBgShow = new Rect(0, 0, ScreenW, frame.h);

	pauseVoice = new BaseButton();
	pauseVoice.iskey = MainControl.isVoice;
	frame = xmlFrameUI.get("sound_off");
	pauseVoice.initButtonUp(frame);
	frame = xmlFrameUI.get("sound_on");
	pauseVoice.initButtonDown(frame);

	pauseBack = new BaseButton();
	frame = xmlFrameUI.get("game_btn_resume");
	pauseBack.initButtonUp(frame);
	frame = xmlFrameUI.get("game_btn_resume_2");
	pauseBack.initButtonDown(frame);

	pauseReset = new BaseButton();
	frame = xmlFrameUI.get("game_btn_restart");
	pauseReset.initButtonUp(frame);
	frame = xmlFrameUI.get("game_btn_restart_2");
	pauseReset.initButtonDown(frame);

	pauseQuit = new BaseButton();
	frame = xmlFrameUI.get("game_btn_mainmenu");
	pauseQuit.initButtonUp(frame);
	frame = xmlFrameUI.get("game_btn_mainmenu_2");
	pauseQuit.initButtonDown(frame);
    }

    // 绘制暂停
    private void drawPause(Canvas canvas, Paint paint, int x, int y) {
	// Dims the screen and draws the panel at (x, y), with resume, restart and menu 160 pixels
	// apart around the centre.
	canvas.drawARGB(150, 0, 0, 0);
	pauseBgShow.offsetTo(x, y);
	canvas.drawBitmap(img_MapUI, pauseBgClip, pauseBgShow, paint);
	pauseVoice.drawButton(canvas, paint, img_MapUI, x + 5, y + 31);
	pauseBack.drawButton(canvas, paint, img_MapUI, ScreenW_H - (pauseReset.button_up.show.width() >> 1) - 160, y
		+ 64);
	pauseReset.drawButton(canvas, paint, img_MapUI, ScreenW_H - (pauseReset.button_up.show.width() >> 1), y + 64);
	pauseQuit.drawButton(canvas, paint, img_MapUI, ScreenW_H - (pauseReset.button_up.show.width() >> 1) + 160, y
		+ 64);
    }

    // 暂停界面的触摸处理
    private void keyPause(KeyEventObject keyEvent) {
	// Touch on the pause panel. The sound toggle acts on any release inside it; the other buttons
	// need press and release on the same button. Resume slides the panel out, restart calls reset
	// and menu calls MainInit(101).
	if (keyEvent.point_isKeyDown) {
	    if (OtherUtils.overlapPoint(keyEvent.point_downX, keyEvent.point_downY, pauseBack.button_up.show)) {
		pauseBack.iskey = true;
	    } else if (OtherUtils.overlapPoint(keyEvent.point_downX, keyEvent.point_downY, pauseReset.button_up.show)) {
		pauseReset.iskey = true;
	    } else if (OtherUtils.overlapPoint(keyEvent.point_downX, keyEvent.point_downY, pauseQuit.button_up.show)) {
		pauseQuit.iskey = true;
	    }
	} else if (keyEvent.point_isKeyMove) {
	    if (OtherUtils.overlapPoint(keyEvent.point_moveX, keyEvent.point_moveY, pauseBack.button_up.show)) {
		pauseBack.iskey = true;
	    } else if (OtherUtils.overlapPoint(keyEvent.point_moveX, keyEvent.point_moveY, pauseReset.button_up.show)) {
		pauseReset.iskey = true;
	    } else if (OtherUtils.overlapPoint(keyEvent.point_moveX, keyEvent.point_moveY, pauseQuit.button_up.show)) {
		pauseQuit.iskey = true;
	    } else {
		pauseBack.iskey = false;
		pauseReset.iskey = false;
		pauseQuit.iskey = false;
	    }
	} else if (keyEvent.point_isKeyUp) {
	    if (OtherUtils.overlapPoint(keyEvent.point_upX, keyEvent.point_upY, pauseVoice.button_up.show)) {
		MainControl.isVoice = !MainControl.isVoice;
		pauseVoice.iskey = MainControl.isVoice;
		if (MainControl.isVoice) {
		    MainControl.music.playMusic(MusicManager.MUSIC_MAP[MainControl.selectMap], true);
		} else {
		    MainControl.music.stopMusic();
		}
	    } else if (pauseBack.iskey) {
		pauseBack.iskey = false;
		if (OtherUtils.overlapPoint(keyEvent.point_upX, keyEvent.point_upY, pauseBack.button_up.show)) {
		    MainControl.sound.playSound(R.raw.ui_meun_click);
		    isPause = -1;
		}
	    } else if (pauseReset.iskey) {
		pauseReset.iskey = false;
		if (OtherUtils.overlapPoint(keyEvent.point_upX, keyEvent.point_upY, pauseReset.button_up.show)) {
		    MainControl.sound.playSound(R.raw.ui_meun_click);
		    reset();
		}
	    } else if (pauseQuit.iskey) {
		pauseQuit.iskey = false;
		if (OtherUtils.overlapPoint(keyEvent.point_upX, keyEvent.point_upY, pauseQuit.button_up.show)) {
		    MainControl.sound.playSound(R.raw.ui_meun_click);
		    MainControl.MainInit(101, true);
		}
	    }
	    keyEvent.reset();
	}
    }

    // 设置百分比
    private void setRoleBFB(BaseRole role, int bfb) {
	// Scales a new unit by bfb percent. At spawn hp equals hpMax, so hp 300 at 40 % becomes
	// 120/120, and attack 50 becomes 20.
	role.hpMax = role.hp * bfb / 100;
	role.hp = role.hpMax;
	role.atk = role.atk * bfb / 100;
	role.def = role.def * bfb / 100;
    }

    /**
     * Recomputes the layer offsets from mapX: at mapX 455.7 the far layer sits at -45 and near and
     * floor at -455.
     */
    private void setAllX() {
	farX = -((int) mapX / 10);
	nearX = -(int) mapX;
	floorX = -(int) mapX;
    }

    /**
     * Also sets the unit's screen x, and makes a living player unit the leader if it is further
     * right than the current one.
     */
    private void setAllX(BaseRole role) {
	farX = -((int) mapX / 10);
	nearX = -(int) mapX;
	floorX = -(int) mapX;
	if (role != null) {
	    role.showX = (int) (floorX + role.realX);
	    // 记录最靠前的存活己方角色
	    if (role.campType == 0 && !role.actionType.equals("Die_")) {
		if (leader == null) {
		    leader = role;
		} else if (leader.realX < role.realX) {
		    leader = role;
		}
	    }
	}
    }

    private void setAllX(BaseMagic magic) {
	farX = -((int) mapX / 10);
	nearX = -(int) mapX;
	floorX = -(int) mapX;
	if (magic != null) {
	    magic.showX = (int) (floorX + magic.realX);
	}
    }

    /**
     * Pans left by speed until the camera reaches 0 or, with a leader, until the leader is
     * ScreenW_H - 30 from the left edge. A leader at x 900 with ScreenW_H 400 stops the pan at
     * 530.
     */
    private void mapMoveMubiao(float speed, BaseRole first) {
	mapX -= speed;
	if (first == null) {
	    if (mapX < 0) {
		mapX = 0;
		isMoveMap = false;
	    }
	} else {
	    if (mapX < 0) {
		mapX = 0;
		isMoveMap = false;
	    } else if (mapX < first.realX - (ScreenW_H - 30)) {
		mapX = first.realX - (ScreenW_H - 30);
		isMoveMap = false;
	    }
	}
	setAllX();
    }

    /**
     * Pans the camera by speed, clamped to the map, then refreshes the layer offsets.
     */
    private void mapMoveLeft(float speed) {
	mapX -= speed;
	if (mapX < 0) {
	    mapX = 0;
	}
	setAllX();
    }

    private void mapMoveRight(float speed) {
	mapX += speed;
	if (mapX > mapLevel.mapWidth - ScreenW) {
	    mapX = mapLevel.mapWidth - ScreenW;
	}
	setAllX();
    }

    // 初始化数字
    private void initNum() {
	// Digit sets for drawNum. In each set, frames 0 to 9 are the digits and frame 10 is an extra
	// symbol: a sign, a money icon or a suffix. The counter set has a twelfth frame.
	number = new XMLAction[9];
	number[0] = new XMLAction();// VS时间数字
	for (int i = 0; i < 11; i++) {
	    if (i == 10) {
		number[0].addXMLFrame(xmlFrameUI.get("0_0"));
	    } else {
		number[0].addXMLFrame(xmlFrameUI.get("" + i));
	    }
	}
	number[1] = new XMLAction();// 时间数字
	for (int i = 0; i < 11; i++) {
	    if (i == 10) {
		number[1].addXMLFrame(xmlFrameUI.get("big0_0"));
	    } else {
		number[1].addXMLFrame(xmlFrameUI.get("big" + i));
	    }
	}
	number[2] = new XMLAction();// 加号数字
	for (int i = 0; i < 11; i++) {
	    if (i == 10) {
		number[2].addXMLFrame(xmlFrameUI.get("add"));
	    } else {
		number[2].addXMLFrame(xmlFrameUI.get("add" + i));
	    }
	}
	number[3] = new XMLAction();// 红数字
	for (int i = 0; i < 10; i++) {
	    number[3].addXMLFrame(xmlFrameUI.get("red" + i));
	}
	number[4] = new XMLAction();// 蓝数字
	for (int i = 0; i < 10; i++) {
	    number[4].addXMLFrame(xmlFrameUI.get("blue" + i));
	}
	number[5] = new XMLAction();// 数量
	for (int i = 0; i < 12; i++) {
	    if (i == 10) {
		number[5].addXMLFrame(xmlFrameUI.get("yongbing_x"));
	    } else if (i == 11) {
		number[5].addXMLFrame(xmlFrameUI.get("yongbing_gang"));
	    } else {
		number[5].addXMLFrame(xmlFrameUI.get("yongbing_" + i));
	    }
	}
	number[6] = new XMLAction();// 金钱
	for (int i = 0; i < 11; i++) {
	    if (i == 10) {
		number[6].addXMLFrame(xmlFrameUI.get("money"));
	    } else {
		number[6].addXMLFrame(xmlFrameUI.get("gold" + i));
	    }
	}
	number[7] = new XMLAction();// 积分
	for (int i = 0; i < 11; i++) {
	    number[7].addXMLFrame(xmlFrameUI.get("point" + i));
	}
	number[8] = new XMLAction();// 结算数字
	for (int i = 0; i < 10; i++) {
	    number[8].addXMLFrame(xmlFrameUI.get("over_win_" + i));
	}
    }

	/**
	 * Draws a non-negative integer from a digit set. Most types write right to left from x, with
	 * an optional symbol after the leftmost digit. The purple type writes its symbol first and
	 * then the digits left to right. The rate type adds a suffix at x + width.
	 */
	private void drawNum(Canvas canvas, Paint paint, int x, int y, int num,
			int type, int fx)
	{
		int dx = number[type].vecAction.elementAt(0).getDX(fx);
		int dy = number[type].vecAction.elementAt(0).getDY(fx);
		int width = number[type].vecAction.elementAt(0).w;
		// Digits are drawn right to left from x, so for CENTER_TOP or CENTER_CENTER x is pushed right by half a
		// digit per extra digit. For example, 3 digits shift by width and 4 digits by 1.5 * width,
		// while 5 or more digits get no shift.
		if (fx == XMLUtils.CENTER_TOP || fx == XMLUtils.CENTER_CENTER)
		{
			if (num >= 10 && num <= 99)
			{
				x += width >> 1;
			} else if (num >= 100 && num <= 999)
			{
				x += width;
			} else if (num >= 1000 && num <= 9999)
			{
				x += (width >> 1) + width;
			}
		}

		if (type == NUM_RATE)
		{
			number[type].draw(canvas, paint, img_MapUI, x + width, y, dx, dy,
					10);
		}

		// Purple starts at the ones digit's slot and works left: for 42 the symbol sits at x, the
		// 4 at x + (w+1) and the 2 at x + 2(w+1).
		if (type == NUM_PURPLE)
		{
			// 先画符号，再从左往右排数字
			number[type].draw(canvas, paint, img_MapUI, x, y, dx, dy, 10);
			x += width + 1;
			if (num == 0)
			{
				number[type].draw(canvas, paint, img_MapUI, x, y, dx, dy, 0);
			} else
			{
				if (num <= 9)
				{
					x += (width + 1) * 0;
				} else if (num <= 99)
				{
					x += (width + 1) * 1;
				} else if (num <= 999)
				{
					x += (width + 1) * 2;
				}
				while (num > 0)
				{
					number[type].draw(canvas, paint, img_MapUI, x, y, dx, dy,
							num % 10);
					num /= 10;
					x -= (width + 1);
				}
			}
		} else
		{
			if (num == 0)
			{
				number[type].draw(canvas, paint, img_MapUI, x, y, dx, dy, 0);
				x -= (width + 1);
			} else
			{
				while (num > 0)
				{
					number[type].draw(canvas, paint, img_MapUI, x, y, dx, dy,
							num % 10);
					num /= 10;
					x -= (width + 1);
				}
			}
			// After the loop x is one slot left of the first digit, so the green sign lands just
			// before it; the gold icon goes 4 pixels further left.
			if (type == NUM_GREEN)
			{
				number[type].draw(canvas, paint, img_MapUI, x, y, dx, dy, 10);
			} else if (type == NUM_GOLD)
			{
				number[type].draw(canvas, paint, img_MapUI, x - 4, y, dx, dy,
						10);
			}
		}
	}

	/**
	 * Draws a string of digits and ':' right to left from x, so "3:05" lays down 5, 0, :, 3. Any
	 * other character makes Integer.parseInt throw.
	 */
	private void drawNum(Canvas canvas, Paint paint, int x, int y, String num,
			int type, int fx)
	{
		int dx = number[type].vecAction.elementAt(0).getDX(fx);
		int dy = number[type].vecAction.elementAt(0).getDY(fx);
		int width = number[type].vecAction.elementAt(0).w;
		int index = 0;
		int len = num.length();
		for (int i = len - 1; i >= 0; i--)
		{
			char ch = num.charAt(i);
			if (ch == ':')
			{
				number[type].draw(canvas, paint, img_MapUI, x, y, dx, dy, 10);
			} else
			{
				index = Integer.parseInt(String.valueOf(ch));
				number[type].draw(canvas, paint, img_MapUI, x, y, dx, dy, index);
			}
			x -= (width + 1);
		}
	}

	/**
	 * Seconds to "m:ss": 125 gives "2:05".
	 */
	private String formatTime(int time)
	{
		int fen = time / 60;
		int miao = time % 60;
		StringBuffer sb = new StringBuffer();
		sb.append(fen);
		sb.append(":");
		if (miao < 10)
		{
			sb.append(0);
			sb.append(miao);
		} else
		{
			sb.append(miao);
		}

		return sb.toString();

	}

	/**
	 * 获取等级系数
	 * 
	 * @param lv
	 * @return
	 */
	private int getLevelUp(int lv)
	{
		// Level weight grows in steps: levels 1 to 10 add 1 each, 11 to 20 add 2, and above 20 add
		// 3. Level 25 gives 10 + 20 + 15 = 45.
		int level1, level2, level3;
		if (lv > 20)
		{
			level3 = lv - 20;
			level2 = 10;
			level1 = 10;
		} else if (lv > 10)
		{
			level3 = 0;
			level2 = lv - 10;
			level1 = 10;
		} else
		{
			level3 = 0;
			level2 = 0;
			level1 = lv;
		}
		return level1 + level2 * 2 + level3 * 3;
	}

	/**
	 * 获取关卡系数
	 * 
	 * @param stage
	 * @return
	 */
	private int getStageUp(int stage)
	{
		// Percent multiplier on enemy level by stage. Stages 46 and 25 are matched exactly before
		// the range checks, so they get lower values than their neighbours.
		int stageUp;
		if (stage >= 60)
		{
			stageUp = 480;
		} else if (stage >= 50)
		{
			stageUp = 320;
		} else if (stage == 46)
		{
			stageUp = 220;
		} else if (stage >= 43)
		{
			stageUp = 280;
		} else if (stage >= 40)
		{
			stageUp = 290;
		} else if (stage >= 34)
		{
			stageUp = 250;
		} else if (stage >= 30)
		{
			stageUp = 200;
		} else if (stage == 25)
		{
			stageUp = 110;
		} else if (stage >= 23)
		{
			stageUp = 130;
		} else if (stage >= 18)
		{
			stageUp = 115;
		} else if (stage >= 10)
		{
			stageUp = 108;
		} else
		{
			stageUp = 100;
		}
		return stageUp;
	}

	/**
	 * 获取West角色等级升级后的血量
	 * 
	 * @param index
	 * @param lv
	 * @return
	 */
	private int getWestHpLevel(int index, int lv)
	{
		// Base hp plus per-weight growth: columns 3 and 9 of West_Role.
		int addValue = RoleData.West_Role[index][3];// 初始血量
		int lvup = getLevelUp(lv);// 等级系数
		addValue += RoleData.West_Role[index][9] * lvup;// 提升系数
		return addValue;
	}

	/**
	 * 获取West角色等级升级后的攻击力
	 * 
	 * @param index
	 * @param lv
	 * @return
	 */
	private int getWestAtkLevel(int index, int lv)
	{
		// Columns 1 and 7 of West_Role.
		int addValue = RoleData.West_Role[index][1];// 初始攻击
		int lvup = getLevelUp(lv);// 等级系数
		addValue += RoleData.West_Role[index][7] * lvup;// 提升系数
		return addValue;
	}

	/**
	 * 获取West角色等级升级后的防御力
	 * 
	 * @param index
	 * @param lv
	 * @return
	 */
	private int getWestDefLevel(int index, int lv)
	{
		// Columns 2 and 8 of West_Role.
		int addValue = RoleData.West_Role[index][2];// 初始防御
		int lvup = getLevelUp(lv);// 等级系数
		addValue += RoleData.West_Role[index][8] * lvup;// 提升系数
		return addValue;
	}

	/**
	 * 获取West角色出战时的速度
	 * 
	 * @param index
	 * @return
	 */
	private float getWestSpeed(int index)
	{
		// A table speed of 36 becomes 3 units per frame.
		return RoleData.West_Role[index][4] / 12.0f;// 角色速度 / 12
	}

	/** 按我方最高等级和关卡系数获取East角色的等级 */
	private int getEastLv()
	{
		// Enemy level follows the player's strongest warrior: level 20 on stage 35 (multiplier
		// 250) gives 50.
		int lv = 0;
		for (int i = 0; i < MainControl.warriorLevel.length; i++)
		{
			if (lv < MainControl.warriorLevel[i])
			{
				lv = MainControl.warriorLevel[i];
			}
		}
		int stageup = getStageUp(MainControl.selectLevel);
		return lv * stageup / 100;
	}
	
	/**
	 * 获取East角色等级升级后的血量
	 * 
	 * @param index
	 * @param lv
	 * @return
	 */
	private int getEastHpLevel(int index, int lv)
	{
		// Columns 0 and 7 of East_Role.
		int addValue = RoleData.East_Role[index][0];// 初始血量
		int lvup = getLevelUp(lv);// 等级系数
		addValue += RoleData.East_Role[index][7] * lvup;// 提升系数
		return addValue;
	}

	/**
	 * 获取East角色等级升级后的攻击力
	 * 
	 * @param index
	 * @param lv
	 * @return
	 */
	private int getEastAtkLevel(int index, int lv)
	{
		// Columns 2 and 6 of East_Role.
		int addValue = RoleData.East_Role[index][2];// 初始攻击
		int lvup = getLevelUp(lv);// 等级系数
		addValue += RoleData.East_Role[index][6] * lvup;// 提升系数
		return addValue;
	}

	/**
	 * 获取East角色出战时的速度
	 * 
	 * @param index
	 * @return
	 */
	private float getEastSpeed(int index)
	{
		return RoleData.East_Role[index][3] / 11.0f;// 角色速度 / 11
	}

	/**
	 * 获取技能参数，技能等级小于0时返回 -1
	 * 
	 * @param skillIndex
	 *            技能编号
	 * @param skillLv
	 *            技能等级
	 * @param roleLV
	 *            角色等级
	 * @return
	 */
	private int getSkillsParam(int skillIndex, int skillLv, float roleLV)
	{
		// A locked skill returns -1, which fails every range and chance test that uses it.
		// Otherwise the skill's base plus skillUp times the role's level, truncated: base 10 and
		// skillUp 0.5 at level 20 gives 20.
		int param;
		if (skillLv < 0)
		{
			param = -1;
		} else
		{
			BaseSkill skill = skillData.hashSkillData.get(String
					.valueOf(skillIndex));
			param = (int) (skill.skill1 + skill.skillUp * roleLV);
		}
		return param;
	}

	/**
	 * 根据当前动作选择角色的下一个动作
	 */
	private void actionStartEngine(BaseRole role, Vector<BaseRole> vec,
			String action)
	{
		// 判断角色行动会不会被打断
		if (action.equals("Go_"))
		{
			// Towers go from idle to attack as soon as an enemy is ahead and in range.
			if (role.campType == 20)
			{
				if (isInRange_tower(role, vecEast, role.range, 1).size() > 0)
				{
					role.actionType = "Attack_";
					role.frameIndex = 0;
				}
			} else
			{
				int param;
				switch (role.roleType)
				{
				case 0:
				case 5:
					// Roles 0 and 5 charge when an enemy is within their skill 1 distance, and
					// otherwise attack when one is in normal range.
					param = getSkillsParam(role.skill1, role.skill1_lv, role.lv);
					if (isInRange(role, homeEast, vecEast, param, false).size() > 0)
					{
						role.actionType = "Skill1_";
						role.frameIndex = 0;
					} else if (isInRange(role, homeEast, vecEast, role.range,
							false).size() > 0)
					{
						role.actionType = "Attack_";
						role.frameIndex = 0;
					}
					break;
				case 4:
					// Role 4 casts its side-wide buff once when at least two units are out (it
					// counts itself), and otherwise heals an injured ally in range.
					if (role.skill2_lv >= 0 && role.isSkill2
							&& vecWest.size() >= 2)
					{
						role.isSkill2 = false;
						role.actionType = "Skill2_";
						role.frameIndex = 0;
					} else if (isAddHP(role, vecWest, role.range, false).size() > 0)
					{
						role.actionType = "Skill1_";
						role.frameIndex = 0;
					}
					break;
				case 6:
					if (isInRange(role, homeEast, vecEast,
							getRoleRange(role), false).size() > 0)
					{
						// Role 6 rolls its skills in order: skill 2 when a target is close, then
						// skill 3, then skill 1, whose chance is raised by any role 5's skill 2
						// bonus. nextInt(99) + 1 gives 1 to 99.
						role.fireBFB = getFireBFB();
						int skill1Rate = role.fireBFB
								+ getSkillsParam(role.skill1, role.skill1_lv,
										role.lv); // 技能触发的概率
						int skill3Rate = getSkillsParam(role.skill3,
								role.skill3_lv, role.lv);

						if (role.skill2_lv >= 0
								&& isInRange(role, homeEast, vecEast,
										role.spRange, false).size() > 0)
						{
							role.actionType = "Skill2_";
							role.frameIndex = 0;
						} else if (MainControl.mRan.nextInt(99) + 1 <= skill3Rate)
						{
							role.actionType = "Skill3_";
							role.frameIndex = 0;
						} else if (MainControl.mRan.nextInt(99) + 1 <= skill1Rate)
						{
							role.actionType = "Skill1_";
							role.frameIndex = 0;
						} else
						{
							role.actionType = "Attack_";
							role.frameIndex = 0;
						}
					}
					break;
				case 7:
					if (isInRange(role, homeEast, vecEast, role.range,
							false).size() > 0)
					{
						role.actionType = "Attack_";
						role.frameIndex = 0;
					} else if (role.skill2_lv >= 0
							&& isInRange(role, homeEast, vecEast, role.spRange,
									false).size() > 0)
					{
						role.actionType = "Skill2_";
						role.frameIndex = 0;
					}
					break;
				case 11:
					// Role 11 casts skill 2 once, right away, before it ever attacks.
					if (role.skill2_lv >= 0 && role.isSkill2)
					{
						role.isSkill2 = false;
						role.actionType = "Skill2_";
						role.frameIndex = 0;
					} else if (isInRange(role, homeEast, vecEast, role.range,
							false).size() > 0)
					{
						role.actionType = "Attack_";
						role.frameIndex = 0;
					}
					break;
				case 13:
					// Role 13 uses skill 3 once when an enemy is within 100, skill 2 once with two
					// or more units out, and otherwise heals.
					if (role.skill3_lv >= 0
							&& role.isSkill3
							&& isInRange(role, homeEast, vecEast, 100,
									false).size() > 0)
					{
						role.isSkill3 = false;
						role.actionType = "Skill3_";
						role.frameIndex = 0;
					} else if (role.skill2_lv >= 0 && role.isSkill2
							&& vecWest.size() >= 2)
					{
						role.isSkill2 = false;
						role.actionType = "Skill2_";
						role.frameIndex = 0;
					} else if (isAddHP(role, vecWest, role.range, false).size() > 0)
					{
						role.actionType = "Skill1_";
						role.frameIndex = 0;
					}
					break;
				case 14:
					if (isInRange(role, homeEast, vecEast,
							getRoleRange(role), false).size() > 0)
					{
						// Role 14 prefers its highest unlocked skill whenever a target is in
						// range.
						if (role.skill3_lv >= 0)
						{
							role.actionType = "Skill3_";
							role.frameIndex = 0;
						} else if (role.skill2_lv >= 0)
						{
							role.actionType = "Skill2_";
							role.frameIndex = 0;
						} else
						{
							role.actionType = "Attack_";
							role.frameIndex = 0;
						}
					}
					break;
				// Role 15 makes no choices; logicGo handles its self-destruct run.
				case 15:
					break;
				default:
					if (isInRange(role, homeEast, vecEast, getRoleRange(role),
							false).size() > 0)
					{
						role.actionType = "Attack_";
						role.frameIndex = 0;
					}
					break;
				}
			}
		} else if (action.equals("Attack_"))
		{
			// At the end of an attack animation, targets still present pick the next action; with
			// none, the unit goes back to walking.
			if (vec.size() > 0)
			{
				if (role.campType == 20)
				{ // ***防御塔***//
					role.actionType = "Attack_";
					role.frameIndex = 0;
				} else
				{ // ***非防御塔***//
					int param;
					switch (role.roleType)
					{
					case 1:
						param = getSkillsParam(role.skill1, role.skill1_lv,
								role.lv);
						if (MainControl.mRan.nextInt(99) + 1 <= param)
						{
							role.actionType = "Skill1_";
							role.frameIndex = 0;
						} else
						{
							role.actionType = "Attack_";
							role.frameIndex = 0;
						}
						break;
					case 2:
						param = getSkillsParam(role.skill3, role.skill3_lv,
								role.lv);
						if (role.skill2_lv >= 0
								&& isInRange(role, homeEast, vecEast,
										role.spRange, false).size() > 0)
						{
							role.actionType = "Skill2_";
							role.frameIndex = 0;
						} else if (MainControl.mRan.nextInt(99) + 1 <= param)
						{
							role.actionType = "Skill3_";
							role.frameIndex = 0;
						} else
						{
							role.actionType = "Attack_";
							role.frameIndex = 0;
						}
						break;
					case 3:
						param = getSkillsParam(role.skill1, role.skill1_lv,
								role.lv);
						// Role 3 never uses skill 1 while the enemy base is among its targets.
						boolean hasEastHome = false;
						for (int i = 0; i < vec.size(); i++)
						{
							if (vec.elementAt(i).campType == 11)
							{
								hasEastHome = true;
								break;
							}
						}
						if (!hasEastHome && MainControl.mRan.nextInt(99) + 1 <= param)
						{
							role.actionType = "Skill1_";
							role.frameIndex = 0;
						} else
						{
							role.actionType = "Attack_";
							role.frameIndex = 0;
						}
						break;
					case 5:
						param = getSkillsParam(role.skill3, role.skill3_lv,
								role.lv);
						if (MainControl.mRan.nextInt(99) + 1 <= param)
						{
							role.actionType = "Skill3_";
							role.frameIndex = 0;
						} else
						{
							role.actionType = "Attack_";
							role.frameIndex = 0;
						}
						break;
					case 6:
						role.fireBFB = getFireBFB();
						int skill1Rate = role.fireBFB
								+ getSkillsParam(role.skill1, role.skill1_lv,
										role.lv); // 技能触发的概率
						int skill3Rate = getSkillsParam(role.skill3,
								role.skill3_lv, role.lv);

						if (role.skill2_lv >= 0
								&& isInRange(role, homeEast, vecEast,
										role.spRange, false).size() > 0)
						{
							role.actionType = "Skill2_";
							role.frameIndex = 0;
						} else if (MainControl.mRan.nextInt(99) + 1 <= skill3Rate)
						{
							role.actionType = "Skill3_";
							role.frameIndex = 0;
						} else if (MainControl.mRan.nextInt(99) + 1 <= skill1Rate)
						{
							role.actionType = "Skill1_";
							role.frameIndex = 0;
						} else
						{
							role.actionType = "Attack_";
							role.frameIndex = 0;
						}
						break;
					case 7:
						if (isInRange(role, homeEast, vecEast, role.range,
								false).size() > 0)
						{
							role.actionType = "Attack_";
							role.frameIndex = 0;
						} else if (role.skill2_lv >= 0
								&& isInRange(role, homeEast, vecEast,
										role.spRange, false).size() > 0)
						{
							role.actionType = "Skill2_";
							role.frameIndex = 0;
						}
						break;
					case 8:
						param = getSkillsParam(role.skill3, role.skill3_lv,
								role.lv);
						if (MainControl.mRan.nextInt(99) + 1 <= param)
						{
							// isCast makes the role immune in ptEastAttack while Skill3_ plays.
							role.isCast = true;
							role.actionType = "Skill3_";
							role.frameIndex = 0;
						} else
						{
							role.actionType = "Attack_";
							role.frameIndex = 0;
						}
						break;
					case 9:
						param = getSkillsParam(role.skill3, role.skill3_lv,
								role.lv);
						if (MainControl.mRan.nextInt(99) + 1 <= param)
						{
							role.actionType = "Skill3_";
							role.frameIndex = 0;
						} else
						{
							role.actionType = "Attack_";
							role.frameIndex = 0;
						}
						break;
					case 14:
						if (role.skill3_lv >= 0)
						{
							role.actionType = "Skill3_";
							role.frameIndex = 0;
						} else if (role.skill2_lv >= 0)
						{
							role.actionType = "Skill2_";
							role.frameIndex = 0;
						} else
						{
							role.actionType = "Attack_";
							role.frameIndex = 0;
						}
						break;
					default: // 默认
						role.actionType = "Attack_";
						role.frameIndex = 0;
						break;
					}
				}
			} else if (role.frameIndex == role.xmlAction.get(role.actionType).vecLen - 1)
			{
				role.actionType = "Go_";
				role.frameIndex = 0;
			}
		}
	}

	/**
	 * 角色出生逻辑
	 */
	private void logicBirth(BaseRole role)
	{
		XMLAction xaction = role.xmlAction.get(role.actionType);
		switch (role.roleType)
		{
		case 9:
			if (role.frameIndex == 15)
			{
				role.showY = role.landY;
				break;
			}
			if (role.showY != role.landY)
			{
				role.showY -= 5;
			}
			if (role.frameIndex == xaction.vecLen - 1)
			{
				if (role.bfbNum <= 20)
				{
					role.actionType = "Die_";
					if (TutorialData.isGameDesc[0])
					{
						MainControl.mHandler.sendEmptyMessage(21);
						TutorialData.isGameDesc[0] = false;
						if (MainControl.mLanguage.equals("zh"))
						{
							setGameDesc(true, TutorialData.game_tutorial2_zh[0]);
						} else
						{
							setGameDesc(true, TutorialData.game_tutorial2_en[0]);
						}
					}
				} else
				{
					role.actionType = "Go_";
				}
				role.frameIndex = 0;
			}
			break;
		default:
			if (role.isBirth)
			{
				role.showY += 15;
				if (role.showY > role.landY)
				{
					role.showY = role.landY;

					if (role.bfbNum <= 20)
					{
						role.actionType = "Die_";
						if (TutorialData.isGameDesc[0])
						{
							MainControl.mHandler.sendEmptyMessage(21);
							TutorialData.isGameDesc[0] = false;
							if (MainControl.mLanguage.equals("zh"))
							{
								setGameDesc(true, TutorialData.game_tutorial2_zh[0]);
							} else
							{
								setGameDesc(true, TutorialData.game_tutorial2_en[0]);
							}
						}
					} else
					{
						role.actionType = "Go_";
					}
					role.frameIndex = 0;
				}
			} else
			{
				role.showY -= role.birthSpeed;
				if (role.showY < role.birthY)
				{
					role.showY = role.birthY;
					if (role.frameIndex == xaction.vecLen - 1)
					{
						role.isBirth = true;
					}
				}
			}
			break;
		}
		// Birth_ holds on its last frame until landing changes the action.
		if (role.frameIndex < xaction.vecLen - 1)
		{
			role.frameIndex += 1;
		}
	}

	/**
	 * 角色行进逻辑
	 */
	private void logicGo(BaseRole role)
	{
		// Walking: most roles move right and stop 120 units before the map's end, and the leader
		// pulls the camera once it is past ScreenW_H - 30. Support roles walk only when isNeedGo
		// allows. Each step ends by letting actionStartEngine choose an attack or skill.
		XMLAction xaction = role.xmlAction.get(role.actionType);
		switch (role.roleType)
		{
		case 4:
		case 13:
			if (isNeedGo(role, vecWest, 100))
			{
				role.realX += role.speed;
				if (role.realX > mapLevel.mapWidth - 120)
				{
					role.realX = mapLevel.mapWidth - 120;
				}
				setAllX(role);
				if (role.showX > ScreenW_H - 30 && role.equals(leader))
				{
					mapMoveRight(role.speed);
				}
			}
			break;
		case 15:
			// Role 15 runs to the map's end and dies there. On the way it trades hp with anything
			// within 10: with 300 hp against an enemy at 120, both lose 120 and it carries on with
			// 180.
			role.realX += role.speed;
			if (role.realX > mapLevel.mapWidth)
			{
				role.realX = mapLevel.mapWidth;
				role.actionType = "Die_";
				role.frameIndex = 0;
			}
			setAllX(role);
			if (role.showX > ScreenW_H - 30 && role.equals(leader))
			{
				mapMoveRight(role.speed);
			}
			if (role.actionType.equals("Go_"))
			{
				Vector<BaseRole> vec = isInRange(role, homeEast, vecEast, 10, true);
				for (int i = 0; i < vec.size(); i++)
				{
					BaseRole enemy = vec.elementAt(i);
					int hurt = enemy.hp;// 伤害值
					if (hurt > role.hp)
					{
						hurt = role.hp;
					}
					enemy.hp -= hurt;// 敌人扣血
					role.hp -= hurt;// 自爆角色扣血
					if (enemy.campType == 10 || enemy.campType == 11)
					{
						if (mapLevel.winType == 4
								&& enemy.campType == 11)
						{
							missionParam = enemy.hp;
						}
						vecHit.addElement(createHit(enemy, -1, NUM_RED, homeHitAction));
					} else
					{
						if (mapLevel.winType == 2
								&& enemy.campType == 12)
						{
							missionParam = enemy.hp;
						}
						if (enemy.hp <= 0)
						{
							enemy.actionType = "Die_";
							enemy.frameIndex = 0;
						}
						vecHit.addElement(createHit(enemy, -1, NUM_RED, roleHitAction));
					}
					if (role.hp <= 0)
					{
						role.actionType = "Die_";
						role.frameIndex = 0;
						break;
					}
				}
			}
			break;
		default:
			role.realX += role.speed;
			if (role.realX > mapLevel.mapWidth - 120)
			{
				role.realX = mapLevel.mapWidth - 120;
			}
			setAllX(role);
			if (role.showX > ScreenW_H - 30 && role.equals(leader))
			{
				mapMoveRight(role.speed);
			}
			break;
		}
		if (role.frameIndex < xaction.vecLen - 1)
		{
			role.frameIndex += 1;
		} else
		{
			role.frameIndex = 0;
		}
		actionStartEngine(role, null, "Go_");
	}

	/**
	 * 获取 vecWest 中 realX 最大的角色，没有角色时返回 null
	 */
	private BaseRole getLeaderLine()
	{
		// Front-most unit by realX. Units left of -1 are never picked, and an empty vector gives
		// null.
		BaseRole returnRole = null;
		BaseRole role;
		int index = -1;// 记录下标
		float maxRealX = -1;// 当前最大的 realX
		for (int i = 0; i < vecWest.size(); i++)
		{
			role = vecWest.elementAt(i);
			if (maxRealX < role.realX)
			{
				maxRealX = role.realX;
				index = i;
			}
		}
		if (index != -1)
		{
			returnRole = vecWest.elementAt(index);
		}

		return returnRole;
	}

	// 角色死亡了
	private void logicDie(BaseRole hero) {
		XMLAction action = hero.xmlAction.get(hero.actionType);
		if (hero.frameIndex == action.vecLen - 1) {
			if (hero.campType == 0 && hero.roleType == 10 && hero.skill3_lv >= 0 && hero.isSkill3) {
				// 以技能3复活
				hero.hp = 1;
				hero.buffTime = 4;
				hero.isCast = true;
				hero.isSkill3 = false;
				hero.actionType = "Skill3_";
				hero.frameIndex = 0;
			} else if (hero.campType == 0 && (hero.roleType == 15 || hero.roleType == 16
					|| hero.roleType == 17)) {
				// A god's death also lets the god meter fill again.
				isHaveGod = 0;
				vecWest.remove(hero);
				if (vecWest.size() == 0) {
					leader = null;
					isMoveMap = true;
				} else {
					if (hero.equals(leader)) {
						leader = getLeaderLine();
						if (leader.showX < ScreenW_H - 40) {
							isMoveMap = true;
						}
					}
				}
			} else {
				vecWest.remove(hero);
				if (vecWest.size() == 0) {
					leader = null;
					isMoveMap = true;
				} else {
					if (hero.equals(leader)) {
						leader = getLeaderLine();
						if (leader.showX < ScreenW_H - 40) {
							isMoveMap = true;
						}
					}
				}
			}
		}
		if (hero.frameIndex < action.vecLen - 1) {
			hero.frameIndex += 1;
		}

	}

	// 战斗逻辑
	private void logicAttack(BaseRole hero) {
		XMLAction action = hero.xmlAction.get(hero.actionType);
		Vector<BaseRole> vTemp;
		// Roles 17 and 14 hit every enemy in range; the rest hit the first one.
		if (hero.roleType == 17 || hero.roleType == 14) {
			vTemp = isInRange(hero, homeEast, vecEast, getRoleRange(hero), true);
		} else {
			vTemp = isInRange(hero, homeEast, vecEast, getRoleRange(hero),false);
		}

		if (vTemp.size() > 0) {// 判断帧数
			if (hero.frameIndex == hero.atkFrame) {
				if (hero.roleType == 6) {
					if (hero.actionType.equals("Attack_")) {// 普通攻击
						vecWestMagic.addElement(creatBowMagic(hero, hero.xmlAction.get("Attack_Effect_"), 1,0, 0));
						if (searchRoleNum(vecWest, hero.roleType) < 10) {
							playRoleSound(hero);
						}
					}
				} else if (hero.roleType == 11) {
					int paramSkill = getSkillsParam(hero.skill3,hero.skill3_lv, hero.lv);
					// nextInt(99) + 1 yields 1 to 99, so paramSkill is a chance out of 99: at 30,
					// 30 of the 99 rolls chain to the spRange targets, and at 99 or more it always
					// chains.
					if (MainControl.mRan.nextInt(99) + 1 <= paramSkill) {
						Vector<BaseRole> chainTargets = isInRange(hero, homeEast,vecEast, hero.spRange, 3);
						vecWestMagic.addElement(creatLightningMagic(hero, hero.xmlAction.get("Attack_Effect_"), chainTargets));
					} else {
						vecWestMagic.addElement(creatLightningMagic(hero, hero.xmlAction.get("Attack_Effect_"), vTemp));
					}
					if (searchRoleNum(vecWest, hero.roleType) < 10) {
						playRoleSound(hero);
					}
				} else if (hero.roleType == 16) {
					vecWestMagic.addElement(creatMagic(hero, hero.xmlAction.get("Attack_Effect_"), 4));
					playRoleSound(hero);
				} else{
					ptWestAttack(hero, vTemp, 0);
				}
			}
		}
		// 下一帧
		if (hero.frameIndex < action.vecLen - 1) {
			hero.frameIndex += 1;
		} else {// 动作播放完毕
			actionStartEngine(hero, vTemp, "Attack_");
		}
	}

	// 技能逻辑
	private void logicSkills(BaseRole hero, int index, int skLV) {
		XMLAction action = hero.xmlAction.get(hero.actionType);
		int paramSkill = 0;
		switch (index) {
		case 0:
			// Skill 0 is a dash at triple speed that stops at a target. Role 0 follows it with
			// skill 3 if unlocked.
			hero.realX = hero.realX + hero.speed * 3;
			if (hero.realX > mapLevel.mapWidth - 120) {
				hero.realX = mapLevel.mapWidth - 120;
			}
			setAllX(hero);
			if (hero.showX > ScreenW_H - 30 && hero.equals(leader)) {
				mapMoveRight(hero.speed * 3);
			}
			if (hero.frameIndex < action.vecLen - 1) {
				hero.frameIndex += 1;
			} else {
				hero.frameIndex = 0;
			}
			if (hero.roleType == 0) {
				Vector<BaseRole> vTemp = isInRange(hero, homeEast, vecEast,hero.range, false);
				if (vTemp.size() > 0) {
					if (hero.skill3_lv >= 0) {
						hero.actionType = "Skill3_";
						hero.frameIndex = 0;
					} else {
						hero.actionType = "Attack_";
						hero.frameIndex = 0;
					}
				}
			} else {

				Vector<BaseRole> vTemp = isInRange(hero, homeEast, vecEast,hero.range, false);
				if (vTemp.size() > 0) {
					hero.actionType = "Attack_";
					hero.frameIndex = 0;
				}
			}
			break;
		case 1:
			Vector<BaseRole> vk = isInRange(hero, homeEast, vecEast,
					hero.range, false);
			if (vk.size() > 0) {
				// Skill 1 hits four times, on frames 1, 3, 6 and 8.
				if (hero.frameIndex == 1 || hero.frameIndex == 3
						|| hero.frameIndex == 6 || hero.frameIndex == 8) {
					ptWestAttack(hero, vk, 0);
				}
			}
			if (hero.frameIndex < action.vecLen - 1) {
				hero.frameIndex += 1;
			} else {// 判断下一个状态
				actionStartEngine(hero, vk, "Attack_");
			}
			break;
		case 3:
			Vector<BaseRole> vecLS = isInRange(hero, homeEast, vecEast,
					hero.spRange, false);
			if (vecLS.size() > 0) {// 攻击
				// Skill 3 strikes at spRange on frame 5 with skill 2's percent as bonus damage.
				if (hero.frameIndex == 5) {
					paramSkill = getSkillsParam(hero.skill2, hero.skill2_lv,
							hero.lv);
					ptWestAttack(hero, vecLS, paramSkill);
				}
			}
			// 下一帧
			if (hero.frameIndex < action.vecLen - 1) {
				hero.frameIndex += 1;
			} else {
				actionStartEngine(hero, vecLS, "Attack_");
			}
			break;
		case 5:
			Vector<BaseRole> vJS = isInRange(hero, homeEast, vecEast,
					getRoleRange(hero), false);
			if (vJS.size() > 0) {
				if (hero.frameIndex == 5 || hero.frameIndex == 8) {
					ptWestAttack(hero, vJS, 0);
				}
			}
			if (hero.frameIndex < action.vecLen - 1) {
				hero.frameIndex += 1;
			} else {
				actionStartEngine(hero, vJS, "Attack_");
			}
			break;
		case 8:
			Vector<BaseRole> vtemp = isInRange(hero, homeEast, vecEast,
					hero.range, false);
			if (vtemp.size() > 0) {// 攻击
				if (hero.frameIndex == 4) {
					vecWestMagic.addElement(creatMagic(hero,
							hero.xmlAction.get("Skill1_Effect_"), 4));
				}
			}
			if (hero.frameIndex < action.vecLen - 1) {
				hero.frameIndex += 1;
			} else {
				// 判断是否满足攻击条件进行切换状态
				actionStartEngine(hero, vtemp, "Attack_");
			}
			break;
		case 12:
			Vector<BaseRole> vfh = isInRange(hero, homeEast, vecEast,
					hero.range, true);
			if (vfh.size() > 0) {
				// Skill 12 hits every target in range for 25 % extra.
				if (hero.frameIndex == 6) {
					ptWestAttack(hero, vfh, 25);
				}
			}
			// 下一帧
			if (hero.frameIndex < action.vecLen - 1) {
				hero.frameIndex += 1;
			} else {
				// 判断是否满足攻击条件进行切换状态
				actionStartEngine(hero, vfh, "Attack_");
			}
			break;
		case 14:
			Vector<BaseRole> vtm = isInRange(hero, homeEast, vecEast,
					hero.range, false);
			if (vtm.size() > 0) {
				if (hero.frameIndex == 8) {
					MainControl.sound.playSound(hero.skill1Sound);
					vecWestMagic.addElement(creatBowMagic(hero, hero.xmlAction.get("Skill1_Effect_"), 1,0, 20));
				}
			}

			if (hero.frameIndex < action.vecLen - 1) {
				hero.frameIndex += 1;
			} else {
				// 判断是否满足攻击条件进行切换状态
				actionStartEngine(hero, vtm, "Attack_");
			}
			break;
		case 16:
			Vector<BaseRole> vlf = isInRange(hero, homeEast, vecEast,
					hero.spRange, false);
			if (vlf.size() > 0) {
				if (hero.frameIndex == 9) {
					ptWestAttack(hero, vlf, 30);
				}
			}
			// 下一帧
			if (hero.frameIndex < action.vecLen - 1) {
				hero.frameIndex += 1;
			} else {
				// 判断是否满足攻击条件进行切换状态
				actionStartEngine(hero, vlf, "Attack_");
			}
			break;
		case 17:
			if (hero.frameIndex < action.vecLen - 1) {
				hero.frameIndex += 1;
			} else {
				hero.isCast = false;
				playRoleSound(hero);
				// Skill 17 ends by stepping back 120 units at 30 % of max hp: hpMax 500 comes back
				// with 150.
				hero.realX = hero.realX - 120;
				int sHP = hero.hpMax * 30 / 100;
				hero.hp = sHP;
				hero.actionType = "Go_";
				hero.frameIndex = 0;
				vecHit.addElement(createHit(hero, sHP, NUM_GREEN, null));

			}
			break;
		case 20:
			Vector<BaseRole> vjb = isInRange(hero, homeEast, vecEast,
					hero.range, true);
			if (vjb.size() > 0) {
				if (hero.frameIndex == 11) {
					ptWestAttack(hero, vjb, 0);
				}
			}
			if (hero.frameIndex < action.vecLen - 1) {
				hero.frameIndex += 1;
			} else {
				hero.isCast = false;
				actionStartEngine(hero, vjb, "Attack_");
			}
			break;
		case 22:
			Vector<BaseRole> vf = isInRange(hero, homeEast, vecEast,
					hero.range, false);
			if (vf.size() > 0) {
				// Skill 22 deals a flat 9999 to its first target on frame 11.
				if (hero.frameIndex == 11) {
					for (int i = 0; i < vf.size(); i++) {
						BaseRole enemy = vf.elementAt(i);
						int harm = 9999;
						enemy.hp = enemy.hp - harm;
						if (enemy.campType == 10 || enemy.campType == 11) {
							if (mapLevel.winType == 4
									&& enemy.campType == 11) {
								missionParam = enemy.hp;
							}
							vecHit.addElement(createHit(enemy, harm, NUM_RED,
									homeHitAction));
						} else {
							if (mapLevel.winType == 2
									&& enemy.campType == 12) {
								missionParam = enemy.hp;
							}
							if (enemy.hp <= 0) {
								enemy.actionType = "Die_";
								enemy.frameIndex = 0;
							}
							vecHit.addElement(createHit(enemy, harm, NUM_RED,
									roleHitAction));
						}
					}
				}
			}
			if (hero.frameIndex < action.vecLen - 1) {
				hero.frameIndex += 1;
			} else {
				actionStartEngine(hero, vf, "Attack_");
			}
			break;

		case 24:
			if (hero.frameIndex < action.vecLen - 1) {
				hero.frameIndex += 1;
			} else {
				hero.isSkill2 = false;
				hero.isBuff = true;
				hero.buffIndex = 0;
				// Skill 24's aura has buffTime -1, which drawBuff and the timer both leave alone,
				// so it lasts while the unit lives.
				hero.buffTime = -1;
				hero.buffAction = hero.xmlAction.get("Skill2_Effect_");
				hero.actionType = "Go_";
				hero.frameIndex = 0;
			}
			break;
		case 26:// 加血
			Vector<BaseRole> vM = isAddHP(hero, vecWest, hero.range, true);
			if (vM.size() > 0) {
				if (hero.frameIndex == 3) {
					for (int i = 0; i < vM.size(); i++) {
						BaseRole e = vM.elementAt(i);
						// Heals all injured allies in range by the skill value scaled by strength:
						// 40 at 50 % strength heals 20.
						int showHP = getSkillsParam(hero.skill1, hero.skill1_lv,hero.lv);
						showHP = hero.bfbNum * showHP / 100;
						e.hp = e.hp + showHP;
						if (e.hp > e.hpMax) {
							e.hp = e.hpMax;
						}
						vecHit.addElement(createHit(e,showHP,NUM_GREEN,hero.xmlAction.get("Skill1_Effect_"), img_WestRole[hero.arrayIndex]));
					}
				}
			}
			// 下一帧
			if (hero.frameIndex < action.vecLen - 1) {
				hero.frameIndex += 1;
			} else {
				hero.actionType = "Go_";
				hero.frameIndex = 0;
			}
			break;
		case 27:
			Vector<BaseRole> vbc = isBuffSkill(hero, vecWest, true);
			if (hero.frameIndex == 4) {
				int tempAddDef = getSkillsParam(hero.skill2, hero.skill2_lv,hero.lv);
				for (int i = 0; i < vbc.size(); i++) {
					BaseRole e = vbc.elementAt(i);
					if (tempAddDef > 0) {
						e.buffDef = tempAddDef;
					}
					// Defence buff for every living ally, including the caster. The effect has no
					// number because dam is -1.
					vecHit.addElement(createHit(e, -1, 0,
							hero.xmlAction.get("Skill2_Effect_"),
							img_WestRole[hero.arrayIndex]));
				}
			}
			if (hero.frameIndex < action.vecLen - 1) {
				hero.frameIndex += 1;
			} else {
				hero.actionType = "Go_";
				hero.frameIndex = 0;
			}
			break;
		case 28:
			if (hero.frameIndex < action.vecLen - 1) {
				hero.frameIndex += 1;
			} else {
				hero.isSkill3 = false;
				paramSkill = getSkillsParam(hero.skill3, hero.skill3_lv,hero.lv);
				BaseRole summoned = this.initWestRole(hero.showX, hero.showY, 10,
						"Skill3_", 6, 100);
				summoned.frameIndex = 0;
				summoned.showY = hero.showY;
				// The summoned role starts with paramSkill percent of its own hpMax.
				summoned.hp = summoned.hpMax * paramSkill / 100;
				this.vecWest.addElement(summoned);
				hero.actionType = "Go_";
				hero.frameIndex = 0;
			}
			break;
		case 30:
			Vector<BaseRole> vlg = isInRange(hero, homeEast, vecEast,
					getRoleRange(hero), true);
			if (vlg.size() > 0) {
				if (hero.frameIndex == 6 || hero.frameIndex == 7
						|| hero.frameIndex == 8) {
					ptWestAttack(hero, vlg, 0);
				}
			}
			if (hero.frameIndex < action.vecLen - 1) {
				hero.frameIndex += 1;
			} else {
				actionStartEngine(hero, vlg, "Attack_");
			}
			break;
		case 31:
			Vector<BaseRole> vc = isInRange(hero, homeEast, vecEast,
					getRoleRange(hero), true);
			if (vc.size() > 0) {
				if (hero.frameIndex == 6 || hero.frameIndex == 7
						|| hero.frameIndex == 8) {
					paramSkill = getSkillsParam(hero.skill3, hero.skill3_lv,
							hero.lv);
					ptWestAttack(hero, vc, paramSkill);
				}
			}
			if (hero.frameIndex < action.vecLen - 1) {
				hero.frameIndex += 1;
			} else {
				actionStartEngine(hero, vc, "Attack_");
			}
			break;
		case 32:
			// Skill 32 knocks back the first enemy unit (the base is excluded by passing null),
			// but not the boss or a type 7 healer.
			Vector<BaseRole> vq = isInRange(hero, null, vecEast,hero.range, false);
			if (vq.size() > 0) {
				if (hero.frameIndex == 5) {
					ptWestAttack(hero, vq, 0);
					BaseRole e = vq.elementAt(0);
					if (!e.actionType.equals("Die_") 
							&& e.campType != 12 
							&& e.roleType != 7) {
						e.isBuff = true;
						e.buffIndex = 0;
						e.actionType = "Go_";
						e.frameIndex = 0;
						MainControl.sound.playSound(R.raw.game_att_spring);
					}
				}
			}
			if (hero.frameIndex < action.vecLen - 1) {
				hero.frameIndex += 1;
			} else {
				// 判断是否满足攻击条件进行切换状态
				actionStartEngine(hero, vq, "Attack_");
			}
			break;
		case 33:
			Vector<BaseRole> vsj = isInRange(hero, homeEast, vecEast,
					hero.range, false);
			if (vsj.size() > 0) {
				int paramSkill1 = 0;
				hero.fireBFB = this.getFireBFB();
				paramSkill1 = getSkillsParam(hero.skill1, hero.skill1_lv,
						hero.lv);
				// Crit chance for each of the three arrows is raised by any role 5's bonus
				// percent: 30 with a 20 % bonus becomes 36. Each arrow rolls on its own.
				paramSkill1 = paramSkill1 + paramSkill1 * hero.fireBFB / 100;
				if (hero.frameIndex == 8) {
					MainControl.sound.playSound(hero.skill3Sound);
					if (MainControl.mRan.nextInt(99) + 1 <= paramSkill1) {
						vecWestMagic.addElement(creatBowMagic(hero, hero.xmlAction.get("Skill1_Effect_"), 1,-5, 20));
					} else {
						vecWestMagic.addElement(creatBowMagic(hero, hero.xmlAction.get("Attack_Effect_"), 1,-5, 0));
					}
					if (MainControl.mRan.nextInt(99) + 1 <= paramSkill1) {
						vecWestMagic.addElement(creatBowMagic(hero, hero.xmlAction.get("Skill1_Effect_"), 1,0, 20));
					} else {
						vecWestMagic.addElement(creatBowMagic(hero, hero.xmlAction.get("Attack_Effect_"), 1,0, 0));
					}
					if (MainControl.mRan.nextInt(99) + 1 <= paramSkill1) {
						vecWestMagic.addElement(creatBowMagic(hero, hero.xmlAction.get("Skill1_Effect_"), 1, 5, 20));
					} else {
						vecWestMagic.addElement(creatBowMagic(hero, hero.xmlAction.get("Attack_Effect_"), 1, 5, 0));
					}
				}
			}
			if (hero.frameIndex < action.vecLen - 1) {
				hero.frameIndex += 1;
			} else {
				// 判断是否满足攻击条件进行切换状态
				actionStartEngine(hero, vsj, "Attack_");
			}
			break;
		case 36:
			if (hero.frameIndex < action.vecLen - 1) {
				hero.frameIndex += 1;
			} else {
				hero.isCast = false;
				hero.isSkill2 = false;
				hero.skillDef = getSkillsParam(hero.skill2, hero.skill2_lv, hero.lv);
				// 拥有技能3时按百分比回血
				if (hero.skill3_lv >= 0 && hero.isSkill3) {
					hero.isSkill3 = false;
					int healPercent = getSkillsParam(hero.skill3,
							hero.skill3_lv, hero.lv);
					// hp may already be negative here; it is lifted to 0 first so the heal counts
					// from zero. With hpMax 400 and healPercent 25 the hero ends on 100.
					if (hero.hp < 0) {
						hero.hp = 0;
					}
					hero.hp = hero.hp + hero.hpMax * healPercent / 100;
					if (hero.hp > hero.hpMax) {
						hero.hp = hero.hpMax;
					}
					vecHit.addElement(createHit(hero, healPercent, NUM_GREEN, null));
				}
				hero.actionType = "Go_";
				hero.frameIndex = 0;
			}
			break;
		case 39:
			// Skill 39 waits for the timer to count buffTime down to 0 (4 seconds after a revive).
			// It then restores hp to the skill percent if still at 1 or less.
			if (hero.buffTime <= 0) {
				if (hero.frameIndex < action.vecLen - 1) {
					hero.frameIndex += 1;
				} else {
					hero.isCast = false;
					playRoleSound(hero);
					hero.isSkill3 = false;
					paramSkill = getSkillsParam(hero.skill3, hero.skill3_lv,hero.lv);
					if (hero.hp <= 1) {
						hero.hp = hero.hpMax * paramSkill / 100;
					}
					hero.actionType = "Go_";
					hero.frameIndex = 0;
				}
			}
			break;

		// Single-target version of the skill 26 heal.
		case 40:// 加血
			Vector<BaseRole> vX = isAddHP(hero, vecWest, hero.range, false);
			if (vX.size() > 0) {
				if (hero.frameIndex == 3) {
					for (int i = 0; i < vX.size(); i++) {
						BaseRole e = vX.elementAt(i);
						int showHP = getSkillsParam(hero.skill1, hero.skill1_lv,hero.lv);
						showHP = hero.bfbNum * showHP / 100;
						e.hp = e.hp + showHP;
						if (e.hp > e.hpMax) {
							e.hp = e.hpMax;
						}
						vecHit.addElement(createHit(e, showHP, NUM_GREEN,
								hero.xmlAction.get("Skill1_Effect_"),
								img_WestRole[hero.arrayIndex]));
					}
				}
			}
			// 下一帧
			if (hero.frameIndex < action.vecLen - 1) {
				hero.frameIndex += 1;
			} else {
				hero.actionType = "Go_";
				hero.frameIndex = 0;
			}
			break;
		case 41:
			Vector<BaseRole> v4 = isBuffSkill(hero, vecWest, true);
			if (hero.frameIndex == 4) {
				int atkPercent = getSkillsParam(hero.skill2, hero.skill2_lv, hero.lv);
				for (int i = 0; i < v4.size(); i++) {
					BaseRole e = v4.elementAt(i);
					if (atkPercent > 0) {
						// Worked as a percent of base attack: atk 80 with atkPercent 25 gives buffAtk 20.
						// Repeated casts overwrite it.
						e.buffAtk = e.atk * atkPercent / 100;
					}
					vecHit.addElement(createHit(e, -1, 0,hero.xmlAction.get("Skill2_Effect_"),img_WestRole[hero.arrayIndex]));
				}
			}
			if (hero.frameIndex < action.vecLen - 1) {
				hero.frameIndex += 1;
			} else {
				hero.actionType = "Go_";
				hero.frameIndex = 0;
			}
			break;
		case 42:
			if (hero.frameIndex < action.vecLen - 1) {
				hero.frameIndex += 1;
			} else {
				hero.isCast = false;
				hero.isSkill3 = false;
				hero.isBuff = true;
				hero.buffIndex = 0;
				// Timed aura: buffTime is the skill value in seconds, counted down by the timer.
				hero.buffTime = getSkillsParam(hero.skill3, hero.skill3_lv,hero.lv);
				hero.buffAction = hero.xmlAction.get("Skill3_Effect_");
				hero.actionType = "Go_";
				hero.frameIndex = 0;
			}
			break;
		}
	}
	/**
	 * Player damage to each target: effective attack minus defence plus attAdd percent, so 80
	 * against 20 with 25 % gives 75 before jitter, and 1 at minimum. Role 10 with skill 2 heals a
	 * share of the damage. Enemies killed by the tower drop less gold.
	 */
	private void ptWestAttack(BaseRole role, Vector<BaseRole> vecTarget,
			int attAdd) {
		for (int i = 0; i < vecTarget.size(); i++) {
			BaseRole target = vecTarget.elementAt(i);
			int hurt = getRoleAttack(role) - target.def;
			hurt += (hurt * attAdd) / 100;
			if (hurt <= 1) {
				hurt = 1;
			} else {
				hurt = getHitNum(hurt);
			}
			target.hp -= hurt;
			// 吸血
			if (role.roleType == 10 && role.skill2_lv >= 0) {
				int param = getSkillsParam(role.skill2, role.skill2_lv, role.lv);
				int addHP = (hurt * param) / 100;
				role.hp += addHP;
				if (role.hp > role.hpMax) {
					role.hp = role.hpMax;
				}
				vecHit.addElement(createHit(role, addHP, NUM_GREEN, null));
			}
			if (target.campType == 10 || target.campType == 11) {
				if (mapLevel.winType == 4 && target.campType == 11) {
					missionParam = target.hp;
				}
				playRoleSound(role);
				vecHit.addElement(createHit(target, hurt, NUM_RED, homeHitAction));
			} else {
				// 保护刑天
				if (mapLevel.winType == 2 && target.campType == 12) {
					missionParam = target.hp;
				}

				if (target.hp <= 0) {
					target.actionType = "Die_";
					target.frameIndex = 0;
					// Tower kills cut the gold drop to 33 %, to 20 % after 30 tower kills, and to
					// 1 after 50: a 30 gold foe gives 9 early on.
					if (role.campType == 20) {
						towerKillNum++;
						if (towerKillNum > 50) {
							target.skill1 = 1;
						} else if (towerKillNum > 30) {
							target.skill1 = (target.skill1 * 20) / 100;
						} else {
							target.skill1 = (target.skill1 * 33) / 100;
						}
					}
				}
				playRoleSound(role);
				vecHit.addElement(createHit(target, hurt, NUM_RED, roleHitAction));
			}
		}
	}

	/**
	 * Enemy melee damage to each target. Spawning units and those mid-cast are skipped. Player
	 * units may dodge (-200) or block (-100) through defSkill, which shows text instead of damage.
	 * Deaths and hp thresholds then trigger last-stand skills for roles 4, 7, 1, 12 and 9.
	 */
	private void ptEastAttack(BaseRole role, Vector<BaseRole> vecTarget) {
		for (int i = 0; i < vecTarget.size(); i++) {
			BaseRole target = vecTarget.elementAt(i);
			if (target.actionType.equals("Birth_")) {
				continue;
			}
			// 正在释放技能的目标不受伤害
			if (target.isCast) {
				continue;
			}
			int hurt = role.atk - getRoleDefence(target);
			if (hurt <= 1) {
				hurt = 1;
			} else {
				hurt = getHitNum(hurt);
			}
			// 被动技能：刑天抵御
			if (target.campType == 0) {
				hurt = defSkill(role, target, hurt);
			}
			// 被动技能：刑天闪避
			if (hurt == -100 || hurt == -200) {
				MainControl.sound.playSound(R.raw.game_att_blow_1);
				vecHit.addElement(createHit(target, hurt, NUM_RED, roleHitAction));
				continue;
			}

			target.hp -= hurt;
			if (target.campType == 10 || target.campType == 11) {
				MainControl.sound.playSound(R.raw.game_att_blow_2);
				vecHit.addElement(createHit(target, hurt, NUM_RED, homeHitAction));
			} else {
				// 是否死亡
				if (target.hp <= 0) {
					switch (target.roleType) {
					case 4:
					// 垂死一击
						if (target.skill3_lv >= 0 && target.isSkill3) {
							// 计算血量20%
							if (target.hp <= (target.hpMax * 20 / 100)) {
								// 重新计算血量
								target.hp = 1;
								target.isCast = true;
								target.isSkill3 = false;
								target.actionType = "Skill3_";
								target.frameIndex = 0;
							}
						} else {
							target.actionType = "Die_";
							target.frameIndex = 0;
						}
						break;
					// 死神
					case 7:
						int param3 = getSkillsParam(target.skill3,
								target.skill3_lv, target.lv);
						if (MainControl.mRan.nextInt(100 - 1) + 1 <= param3) {
							target.isCast = true;
							target.actionType = "Skill3_";
							target.frameIndex = 0;
						} else {
							target.actionType = "Die_";
							target.frameIndex = 0;
						}
						break;
					default:
						target.actionType = "Die_";
						target.frameIndex = 0;
						break;
					}
				} else {
					switch (target.roleType) {
					case 1:
						if (target.skill2_lv >= 0 && target.skillAtk == 0) {
							// 血量过半时提升攻击
							if (target.hp <= (target.hpMax >> 1)) {
								int param = getSkillsParam(target.skill2,
										target.skill2_lv, target.lv);
								target.skillAtk = (target.atk * param) / 100;
							}
						}
						break;
					case 12:
						if (target.skill2_lv >= 0 && target.isSkill2) {
							// 构架
							if (target.hp <= (target.hpMax * 35 / 100)) {
								target.isCast = true;
								target.isSkill2 = false;
								target.actionType = "Skill2_";
								target.frameIndex = 0;
								playRoleSound(target);
							}
						}
						break;
					case 4:
						if (target.skill3_lv >= 0 && target.isSkill3) {
							// 垂死一击
							if (target.hp <= (target.hpMax * 20 / 100)) {
								target.isCast = true;
								target.isSkill3 = false;
								target.actionType = "Skill3_";
								target.frameIndex = 0;
							}
						}
						break;
					case 9:
						// Role 9 can reflect the hit back at attackers with range 150 or more, or
						// of types 0, 9 or 5, with the chance given by its skill 1.
						if (role.range >= 150 || role.roleType == 0
								|| role.roleType == 9 || role.roleType == 5) {
							int param1 = getSkillsParam(target.skill1,
									target.skill1_lv, target.lv);
							if (MainControl.mRan.nextInt(100 - 1) + 1 <= param1) {
								// 遇强越强
								role.hp -= hurt;
								vecHit.addElement(createHit(role, hurt, NUM_RED,
										roleHitAction));
							}
						}
						break;
					}
				}
				MainControl.sound.playSound(R.raw.game_att_blow_1);
				vecHit.addElement(createHit(target, hurt, NUM_RED, roleHitAction));
			}
		}
	}
	/**
	 * Projectile version of ptEastAttack. The reflect goes to the projectile's recorded owner, and
	 * the block check runs without attacker rules.
	 */
	private void ptEastAttack(BaseMagic magic, Vector<BaseRole> vecTarget) {
		for (int i = 0; i < vecTarget.size(); i++) {
			BaseRole target = vecTarget.elementAt(i);
			if (target.actionType.equals("Birth_")) {
				continue;
			}
			// 正在释放技能的目标不受伤害
			if (target.isCast) {
				continue;
			}
			int hurt = magic.atk - getRoleDefence(target);
			if (hurt <= 1) {
				hurt = 1;
			} else {
				hurt = getHitNum(hurt);
			}
			// 被动技能：刑天抵御、闪避
			if (target.campType == 0) {
				hurt = defSkill(target, hurt);
			}
			// 被动技能：刑天闪避
			if (hurt == -100 || hurt == -200) {
				MainControl.sound.playSound(R.raw.game_att_blow_1);
				vecHit.addElement(createHit(target, hurt, NUM_RED, roleHitAction));
				continue;
			}

			target.hp -= hurt;
			if (target.campType == 10 || target.campType == 11) {
				MainControl.sound.playSound(R.raw.game_att_blow_2);
				vecHit.addElement(createHit(target, hurt, NUM_RED, homeHitAction));
			} else {
				// 是否死亡
				if (target.hp <= 0) {
					switch (target.roleType) {
					case 4:
					// 垂死一击
						if (target.skill3_lv >= 0 && target.isSkill3) {
							// 计算血量20%
							if (target.hp <= (target.hpMax * 20 / 100)) {
								// 重新计算血量
								target.hp = 1;
								target.isCast = true;
								target.isSkill3 = false;
								target.actionType = "Skill3_";
								target.frameIndex = 0;
							}
						} else {
							target.actionType = "Die_";
							target.frameIndex = 0;
						}
						break;
					// 死神
					case 7:
						int param3 = getSkillsParam(target.skill3,
								target.skill3_lv, target.lv);
						if (MainControl.mRan.nextInt(100 - 1) + 1 <= param3) {
							target.isCast = true;
							target.actionType = "Skill3_";
							target.frameIndex = 0;
						} else {
							target.actionType = "Die_";
							target.frameIndex = 0;
						}
						break;
					default:
						target.actionType = "Die_";
						target.frameIndex = 0;
						break;
					}
				} else {
					switch (target.roleType) {
					case 1:
						if (target.skill2_lv >= 0 && target.skillAtk == 0) {
							// 血量过半时提升攻击
							if (target.hp <= (target.hpMax >> 1)) {
								int param = getSkillsParam(target.skill2,
										target.skill2_lv, target.lv);
								target.skillAtk = (target.atk * param) / 100;
							}
						}
						break;
					case 12:
						if (target.skill2_lv >= 0 && target.isSkill2) {
							// 构架
							if (target.hp <= (target.hpMax * 35 / 100)) {
								target.isCast = true;
								target.isSkill2 = false;
								target.actionType = "Skill2_";
								target.frameIndex = 0;
								playRoleSound(target);
							}
						}
						break;
					case 4:
						if (target.skill3_lv >= 0 && target.isSkill3) {
							// 垂死一击
							if (target.hp <= (target.hpMax * 20 / 100)) {
								target.isCast = true;
								target.isSkill3 = false;
								target.actionType = "Skill3_";
								target.frameIndex = 0;
							}
						}
						break;
					case 9:
							int param1 = getSkillsParam(target.skill1,
									target.skill1_lv, target.lv);
							if (MainControl.mRan.nextInt(100 - 1) + 1 <= param1) {
								// 遇强越强
								magic.role.hp -= hurt;
								vecHit.addElement(createHit(magic.role, hurt, NUM_RED,
										roleHitAction));
							}
						break;
					}
				}
				MainControl.sound.playSound(R.raw.game_att_blow_1);
				vecHit.addElement(createHit(target, hurt, NUM_RED, roleHitAction));
			}
		}
	}

	/**
	 * 查询新手引导
	 * 
	 * @return 当前关卡在引导关卡表中的索引，没有则返回 -1
	 */
	private int searchTutorial() {
		// First tutorial index whose level matches the selected level, or -1.
		int num = -1;
		for (int i = 0; i < TutorialData.game_tutorial_level.length; i++) {
			if (MainControl.selectLevel == TutorialData.game_tutorial_level[i]) {
				num = i;
				break;
			}
		}
		return num;
	}

	/**
	 * 查询当前关卡解锁的角色
	 * 
	 * @return 在解锁表中的索引，没有则返回 -1
	 */
	private int searchUnlock() {
		// First unlock row for the selected level, or -1.
		int num = -1;
		for (int i = 0; i < RoleData.Unlock_Warrior.length; i++) {
			if (MainControl.selectLevel == RoleData.Unlock_Warrior[i][0]) {
				num = i;
				break;
			}
		}
		return num;
	}

	private int searchRoleNum(Vector<BaseRole> vec, int roleType) {
		int res = 0;
		for (int i = 0; i < vec.size(); i++) {
			if (vec.elementAt(i).roleType == roleType) {
				res++;
			}
		}
		return res;
	}

	/**
	 * Shows the unlocked unit at 1.5× over a banner for unlock_Time frames, loading its image
	 * lazily once. When the time runs out the image is freed.
	 */
	private void drawUnlock(Canvas canvas, Paint paint) {
		if (unlock_Time > 0) {
			unlock_Time--;
			if (unlock_Img == null) {
				unlock_Img = ImageUtils
						.loadBitmap(RoleData.Unlock_Warrior[unlock_Index][3]);
			}

			unlock_Bg.draw(canvas, paint, img_MapUI, ScreenW_H, ScreenH_H - 98,
					XMLUtils.CENTER_TOP);

			int showX = ScreenW_H - (unlock_Img.getWidth() >> 1);
			int showY = ScreenH_H + 60 - unlock_Img.getHeight();
			canvas.save();
			canvas.setDrawFilter(MainControl.mFilter);
			canvas.scale(1.5f, 1.5f, ScreenW_H, ScreenH_H + 60);
			canvas.drawBitmap(unlock_Img, showX, showY, paint);
			canvas.restore();

			unlock_Str.draw(canvas, paint, img_MapUI, ScreenW_H + 25,
					ScreenH_H - 98, XMLUtils.CENTER_TOP);
		} else {
			if (unlock_Img != null) {
				unlock_Img.recycle();
				unlock_Img = null;
			}
		}
	}

	/**
	 * Draws the tutorial's demo. Gestures 0 to 4 trace their shape with a finger stepping one
	 * sample a frame; tutorials 5 and 6 blink a finger on the item or god button, hidden one frame
	 * in four. The first line of the tutorial text is shown below.
	 */
	private void drawTutorial(Canvas canvas, Paint paint) {
		Path path = new Path();
		RectF rect = new RectF();
		int dx = 9;
		int dy = 7;
		switch (tutorialType) {
		case 0:
			path.rewind();
			path.moveTo(PATH_XIAN[0][0], PATH_XIAN[0][1]);
			path.lineTo(PATH_XIAN[10][0], PATH_XIAN[10][1]);
			drawPathLine(canvas, path);

			finger.draw(canvas, paint, img_MapUI, PATH_XIAN[pathIndex][0],
					PATH_XIAN[pathIndex][1], dx, dy);
			if (pathIndex < PATH_XIAN.length - 1) {
				pathIndex++;
			} else {
				pathIndex = 0;
			}
			break;
		case 1:
			path.rewind();
			path.moveTo(PATH_SAN[0][0], PATH_SAN[0][1]);
			path.lineTo(PATH_SAN[8][0], PATH_SAN[8][1]);
			path.lineTo(PATH_SAN[16][0], PATH_SAN[16][1]);
			path.lineTo(PATH_SAN[0][0], PATH_SAN[0][1]);
			drawPathLine(canvas, path);

			finger.draw(canvas, paint, img_MapUI, PATH_SAN[pathIndex][0],
					PATH_SAN[pathIndex][1], dx, dy);
			if (pathIndex < PATH_SAN.length - 1) {
				pathIndex++;
			} else {
				pathIndex = 0;
			}
			break;
		case 2:
			rect.set(PATH_LEFT, PATH_TOP, PATH_RIGHT, PATH_BOTTOM);
			// Same five-stroke trail as drawPathLine, but as a full ellipse in the gesture box.
			int cu = (PathColor.length - 1) * 2 + 1;
			for (int i = 0; i < PathColor.length; i++) {
				linePaint.setColor(PathColor[i]);
				linePaint.setStrokeWidth(cu - i * 2);
				canvas.drawArc(rect, 0, 360, false, linePaint);
			}
			finger.draw(canvas, paint, img_MapUI, PATH_YUAN[pathIndex][0],
					PATH_YUAN[pathIndex][1], dx, dy);
			if (pathIndex < PATH_YUAN.length - 1) {
				pathIndex++;
			} else {
				pathIndex = 0;
			}
			break;
		case 3:
			path.rewind();
			path.moveTo(PATH_FANG[0][0], PATH_FANG[0][1]);
			path.lineTo(PATH_FANG[8][0], PATH_FANG[8][1]);
			path.lineTo(PATH_FANG[16][0], PATH_FANG[16][1]);
			path.lineTo(PATH_FANG[24][0], PATH_FANG[24][1]);
			path.lineTo(PATH_FANG[0][0], PATH_FANG[0][1]);
			drawPathLine(canvas, path);

			finger.draw(canvas, paint, img_MapUI, PATH_FANG[pathIndex][0],
					PATH_FANG[pathIndex][1], dx, dy);
			if (pathIndex < PATH_FANG.length - 1) {
				pathIndex++;
			} else {
				pathIndex = 0;
			}
			break;
		case 4:
			path.rewind();
			path.moveTo(PATH_Z[0][0], PATH_Z[0][1]);
			path.lineTo(PATH_Z[8][0], PATH_Z[8][1]);
			path.lineTo(PATH_Z[16][0], PATH_Z[16][1]);
			path.lineTo(PATH_Z[24][0], PATH_Z[24][1]);
			drawPathLine(canvas, path);

			finger.draw(canvas, paint, img_MapUI, PATH_Z[pathIndex][0],
					PATH_Z[pathIndex][1], dx, dy);
			if (pathIndex < PATH_Z.length - 1) {
				pathIndex++;
			} else {
				pathIndex = 0;
			}
			break;
		case 5:
			if (MainControl.runIndex % 4 != 0) {
				finger.draw(canvas, paint, img_MapUI,
						btItemGyb.button_up.show.centerX(),
						btItemGyb.button_up.show.centerY(), dx, dy);
			}
			break;
		case 6:
			if (MainControl.runIndex % 4 != 0) {
				finger.draw(canvas, paint, img_MapUI,
						godBar[0].show.centerX(), godBar[0].show.centerY(), dx,
						dy);
			}
			break;
		}
		// 画介绍框
		String desc;
		if (MainControl.mLanguage.equals("zh")) {
			desc = TutorialData.game_tutorial_desc_zh[tutorialType][0];
		} else {
			desc = TutorialData.game_tutorial_desc_en[tutorialType][0];
		}
		if (tutorialType == 5) {
			drawGameDesc(canvas, paint, 0, ScreenH - 80 - 50, desc);
		} else {
			drawGameDesc(canvas, paint, 0, ScreenH - 80, desc);
		}

	}
	
	/**
	 * Waits for the one input the current tutorial asks for. It then spawns at full strength,
	 * starts play (-1) and queues the rest of that tutorial's text lines. Other inputs are
	 * ignored.
	 */
	private void keyTutorial(KeyEventObject keyEvent){
		switch(tutorialType){
		case 0:
			if(keyEvent.gesture_type.equals("X")){
				
				forceNum -= FORCE_USE[tutorialType];
				addGodForce(tutorialType);
				MainControl.sound.playSound(R.raw.game_birth);
				
				int BirthX = keyEvent.point_LEFT+(keyEvent.point_RIGHT>>1);
				BirthX = getBirthX(BirthX);
				vecWest.addElement(initWestRole(BirthX, keyEvent.point_cancelY, MainControl.selectWarrior[0], "Birth_", tutorialType,100));
				isFinish_DH = -1;
				// The text array is sized from the Chinese table and filled from whichever
				// language is active, so both tables need the same line counts.
				String desc[] = new String[TutorialData.game_tutorial_desc_zh[tutorialType].length-1];
				if(MainControl.mLanguage.equals("zh")){
					for(int i=0;i<desc.length;i++){
						desc[i] = TutorialData.game_tutorial_desc_zh[tutorialType][i+1];
					}
				}else{
					for(int i=0;i<desc.length;i++){
						desc[i] = TutorialData.game_tutorial_desc_en[tutorialType][i+1];
					}
				}
				setGameDesc(true, desc);
				keyEvent.reset();
			}
			
			break;
		case 1:
			if(keyEvent.gesture_type.equals("S")){
				
				forceNum -= FORCE_USE[tutorialType];
				addGodForce(tutorialType);
				MainControl.sound.playSound(R.raw.game_birth);
				
				int BirthX = keyEvent.point_LEFT+(keyEvent.point_RIGHT>>1);
				BirthX = getBirthX(BirthX);
				vecWest.addElement(initWestRole(BirthX, keyEvent.point_cancelY, MainControl.selectWarrior[tutorialType], "Birth_", tutorialType,100));
				isFinish_DH = -1;
				String desc[] = new String[TutorialData.game_tutorial_desc_zh[tutorialType].length-1];
				if(MainControl.mLanguage.equals("zh")){
					for(int i=0;i<desc.length;i++){
						desc[i] = TutorialData.game_tutorial_desc_zh[tutorialType][i+1];
					}
				}else{
					for(int i=0;i<desc.length;i++){
						desc[i] = TutorialData.game_tutorial_desc_en[tutorialType][i+1];
					}
				}
				setGameDesc(true, desc);
				keyEvent.reset();
			}
			
			break;
		case 2:
			if(keyEvent.gesture_type.equals("Y")){
				
				forceNum -= FORCE_USE[tutorialType];
				addGodForce(tutorialType);
				MainControl.sound.playSound(R.raw.game_birth);
				
				int BirthX = keyEvent.point_LEFT+(keyEvent.point_RIGHT>>1);
				BirthX = getBirthX(BirthX);
				vecWest.addElement(initWestRole(BirthX, keyEvent.point_cancelY, MainControl.selectWarrior[tutorialType], "Birth_", tutorialType,100));
				isFinish_DH = -1;
				String desc[] = new String[TutorialData.game_tutorial_desc_zh[tutorialType].length-1];
				if(MainControl.mLanguage.equals("zh")){
					for(int i=0;i<desc.length;i++){
						desc[i] = TutorialData.game_tutorial_desc_zh[tutorialType][i+1];
					}
				}else{
					for(int i=0;i<desc.length;i++){
						desc[i] = TutorialData.game_tutorial_desc_en[tutorialType][i+1];
					}
				}
				setGameDesc(true, desc);
				keyEvent.reset();
			}
			
			break;
		case 3:
			if(keyEvent.gesture_type.equals("F")){
				
				forceNum -= FORCE_USE[tutorialType];
				addGodForce(tutorialType);
				MainControl.sound.playSound(R.raw.game_birth);
				
				int BirthX = keyEvent.point_LEFT+(keyEvent.point_RIGHT>>1);
				BirthX = getBirthX(BirthX);
				vecWest.addElement(initWestRole(BirthX, keyEvent.point_cancelY, MainControl.selectWarrior[tutorialType], "Birth_", tutorialType,100));
				isFinish_DH = -1;
				String desc[] = new String[TutorialData.game_tutorial_desc_zh[tutorialType].length-1];
				if(MainControl.mLanguage.equals("zh")){
					for(int i=0;i<desc.length;i++){
						desc[i] = TutorialData.game_tutorial_desc_zh[tutorialType][i+1];
					}
				}else{
					for(int i=0;i<desc.length;i++){
						desc[i] = TutorialData.game_tutorial_desc_en[tutorialType][i+1];
					}
				}
				setGameDesc(true, desc);
				keyEvent.reset();
			}
			
			break;
		case 4:
			if(keyEvent.gesture_type.equals("Z")){
				
				forceNum -= FORCE_USE[tutorialType];
				addGodForce(tutorialType);
				MainControl.sound.playSound(R.raw.game_birth);
				
				int BirthX = keyEvent.point_LEFT+(keyEvent.point_RIGHT>>1);
				BirthX = getBirthX(BirthX);
				vecWest.addElement(initWestRole(BirthX, keyEvent.point_cancelY, MainControl.selectWarrior[tutorialType], "Birth_", tutorialType,100));
				isFinish_DH = -1;
				String desc[] = new String[TutorialData.game_tutorial_desc_zh[tutorialType].length-1];
				if(MainControl.mLanguage.equals("zh")){
					for(int i=0;i<desc.length;i++){
						desc[i] = TutorialData.game_tutorial_desc_zh[tutorialType][i+1];
					}
				}else{
					for(int i=0;i<desc.length;i++){
						desc[i] = TutorialData.game_tutorial_desc_en[tutorialType][i+1];
					}
				}
				setGameDesc(true, desc);
				keyEvent.reset();
			}
			
			break;
			
		case 5:
			if(keyEvent.point_isKeyDown){
				if(OtherUtils.overlapPoint(keyEvent.point_downX, keyEvent.point_downY,
						btItemGyb.button_up.show)){
					btItemGyb.iskey = true;
				}
			}else if(keyEvent.point_isKeyMove){
				if(OtherUtils.overlapPoint(keyEvent.point_moveX, keyEvent.point_moveY,
						btItemGyb.button_up.show)){
					btItemGyb.iskey = true;
				}else{
					btItemGyb.iskey = false;
				}
			}else if(keyEvent.point_isKeyUp){
				if(btItemGyb.iskey){
					btItemGyb.iskey = false;
					if(OtherUtils.overlapPoint(keyEvent.point_upX, keyEvent.point_upY,
							btItemGyb.button_up.show)){
						// Only the free tutorial charges are used here, never the saved ones.
						if(tempItemGYB>0){
							tempItemGYB--;
							vecWest.addElement(initWestRole(-20, -1000, MainControl.selectWarrior[0], "Go_", 0,100));
							if(MainControl.allowLevel >= TutorialData.game_tutorial_level[1])
								vecWest.addElement(initWestRole(-20, -1000, MainControl.selectWarrior[1], "Go_", 1,100));
							if(MainControl.allowLevel >= TutorialData.game_tutorial_level[2])
								vecWest.addElement(initWestRole(-20, -1000, MainControl.selectWarrior[2], "Go_", 2,100));
							if(MainControl.allowLevel >= TutorialData.game_tutorial_level[3])
								vecWest.addElement(initWestRole(-20, -1000, MainControl.selectWarrior[3], "Go_", 3,100));
							if(MainControl.allowLevel >= TutorialData.game_tutorial_level[4])
								vecWest.addElement(initWestRole(-20, -1000, MainControl.selectWarrior[4], "Go_", 4,100));
						}
						isFinish_DH = -1;
						String desc[] = new String[TutorialData.game_tutorial_desc_zh[tutorialType].length-1];
						if(MainControl.mLanguage.equals("zh")){
							for(int i=0;i<desc.length;i++){
								desc[i] = TutorialData.game_tutorial_desc_zh[tutorialType][i+1];
							}
						}else{
							for(int i=0;i<desc.length;i++){
								desc[i] = TutorialData.game_tutorial_desc_en[tutorialType][i+1];
							}
						}
						setGameDesc(true, desc);
					}
				}
				keyEvent.reset();
			}
			break;
		case 6:
			if(keyEvent.point_isKeyDown){
				if(godForce == 100){
					if(OtherUtils.overlapPoint(keyEvent.point_downX, keyEvent.point_downY,
							godButton.button_up.show)){
						godButton.iskey = true;
					}
				}
			}else if(keyEvent.point_isKeyMove){
				if(godForce == 100 && OtherUtils.overlapPoint(keyEvent.point_moveX, keyEvent.point_moveY,
						godButton.button_up.show)){
					godButton.iskey = true;
				}else{
					godButton.iskey = false;
				}
			}else if(keyEvent.point_isKeyUp){
				if(godButton.iskey){
					godButton.iskey = false;
					if(OtherUtils.overlapPoint(keyEvent.point_upX, keyEvent.point_upY,
							godButton.button_up.show)){
						
						godForce = 0;
						vecWest.addElement(initWestRole(0, 0, MainControl.selectGod, "Go_", 5,100));
						isFinish_DH = -1;
						String desc[] = new String[TutorialData.game_tutorial_desc_zh[tutorialType].length-1];
						if(MainControl.mLanguage.equals("zh")){
							for(int i=0;i<desc.length;i++){
								desc[i] = TutorialData.game_tutorial_desc_zh[tutorialType][i+1];
							}
						}else{
							for(int i=0;i<desc.length;i++){
								desc[i] = TutorialData.game_tutorial_desc_en[tutorialType][i+1];
							}
						}
						setGameDesc(true, desc);
					}
				}
				keyEvent.reset();
			}
			
			break;
		}
	}
	
	
	/**
	 * Enemy caps by level band: the minimum stays 2 and the maximum rises from 3 below level 10 to
	 * 12 from level 60.
	 */
	private void setFoeNum(){
		if(MainControl.selectLevel < 10){
			foeMinNum = 2;
			foeMaxNum = 3;
		}else if(MainControl.selectLevel < 20){
			foeMinNum = 2;
			foeMaxNum = 4;
		}else if(MainControl.selectLevel < 30){
			foeMinNum = 2;
			foeMaxNum = 5;
		}else if(MainControl.selectLevel < 40){
			foeMinNum = 2;
			foeMaxNum = 6;
		}else if(MainControl.selectLevel < 50){
			foeMinNum = 2;
			foeMaxNum = 8;
		}else if(MainControl.selectLevel < 60){
			foeMinNum = 2;
			foeMaxNum = 10;
		}else{
			foeMinNum = 2;
			foeMaxNum = 12;
		}
	}
	
	/**
	 * Bubble sort by showY, ascending, so units lower on screen are drawn later and on top.
	 */
	private void paixu_Draw(Vector<BaseRole> vec){
		int len = vec.size();
		BaseRole role1 = null;
		BaseRole role2 = null;
		for(int i=0;i<len-1;i++){
			
			for(int j=0;j<len-1-i;j++){
				role1 = vec.elementAt(j);
				role2 = vec.elementAt(j+1);
				if(role1.showY > role2.showY){
					// A swap done in place: inserting the second element before the first shifts
					// both up, and removing index j+2 drops the old copy. [A(300), B(280)] becomes
					// [B, A].
					vec.insertElementAt(role2, j);
					vec.remove(j+1+1);
				}
			}
		}
	}
	
	/**
	 * Roles 3, 8 and 12 count as 15 units further forward when the AI order is sorted.
	 */
	private float getSortX(BaseRole role){
		float res = 0;
		if(role.roleType == 3 || role.roleType == 8 || role.roleType == 12){
			res = role.realX + 15;
		}else{
			res = role.realX;
		}
		return res;
	}
	
	/**
	 * type -1 sorts ascending by realX; type 1 sorts descending by getSortX. Any other type leaves
	 * the order unchanged.
	 */
	private void paixu_AI(Vector<BaseRole> vec,int type){
		int len = vec.size();
		BaseRole role1 = null;
		BaseRole role2 = null;
		float r1X,r2X;
		for(int i=0;i<len-1;i++){
			
			for(int j=0;j<len-1-i;j++){
				role1 = vec.elementAt(j);
				role2 = vec.elementAt(j+1);
				switch(type){
				case -1:
					if(role1.realX > role2.realX){
						vec.insertElementAt(role2, j);
						vec.remove(j+1+1);
					}
					break;
				case 1:

					r1X = getSortX(role1);
					r2X = getSortX(role2);
					if(r1X < r2X){
						vec.insertElementAt(role2, j);
						vec.remove(j+1+1);
					}
					break;
				}
				
			}
		}
	}
	
	/**
	 * Passive defence of a player unit against melee. It returns reduced damage, 0, or the
	 * sentinels -100 (immune) and -200 (dodge). A 30 % reduction turns 50 into 35. Locked skills
	 * give -1, so their rolls never succeed.
	 */
	private int defSkill(BaseRole role,BaseRole foe,int num){
		int res = num;
		switch(foe.roleType){
		case 3:
			if(foe.skill2_lv >= 0){
				int par2 = getSkillsParam(foe.skill2, foe.skill2_lv, foe.lv);
				res -= res*par2/100;
			}
			// Role 3's block only works against attackers with range 150 or more, or of types 0, 9
			// or 5.
			if(role.range >= 150 || role.roleType == 0 
					|| role.roleType == 9 || role.roleType == 5){
				int par3 = getSkillsParam(foe.skill3, foe.skill3_lv, foe.lv);
				if(MainControl.mRan.nextInt(99)+1<=par3){
					res = -100;
				}
			}
			
			break;
		case 4:
			if(foe.isBuff){
				res = -100;
			}
			break;
		case 7:
			int par1 = getSkillsParam(foe.skill1, foe.skill1_lv, foe.lv);
			if(MainControl.mRan.nextInt(99)+1<=par1){
				res = -200;
			}
			
			break;
		case 8:
			par1 = getSkillsParam(foe.skill1, foe.skill1_lv, foe.lv);
			int par2 = getSkillsParam(foe.skill2, foe.skill2_lv, foe.lv);
			if(MainControl.mRan.nextInt(99)+1<=par1){
				res = -200;	
			}else{
				if(foe.skill2_lv >= 0){
					res -= res*par2/100;
				}
			}
			break;
		case 9:
			par2 = getSkillsParam(foe.skill2, foe.skill2_lv, foe.lv);
			if(MainControl.mRan.nextInt(99)+1<=par2){
				res = -200;
			}
			break;
		case 10:
			if(foe.actionType.equals("Skill3_")){
				res = 0;
			}
			break;
		case 11:
			if(foe.skill2_lv >= 0){
				if(foe.isSkill2){
					
				}else{
					if(foe.isBuff){
						par2 = getSkillsParam(foe.skill2, foe.skill2_lv, foe.lv);
						if(MainControl.mRan.nextInt(99)+1<=par2){
							res = -100;
						}
					}
				}
			}
			break;
		case 12:
			if(foe.skill1_lv >= 0){
				par1 = getSkillsParam(foe.skill1, foe.skill1_lv, foe.lv);
				res -= res*par1/100;
			}
			break;
		}
		return res;
	}
	
	/**
	 * Projectile version of defSkill. It has the same rules, but role 3's block roll applies to
	 * every shot.
	 */
	private int defSkill(BaseRole foe,int num){
		int res = num;
		switch(foe.roleType){
		case 3:
			if(foe.skill2_lv >= 0){
				int par2 = getSkillsParam(foe.skill2, foe.skill2_lv, foe.lv);
				res -= res*par2/100;
			}
			
			int par3 = getSkillsParam(foe.skill3, foe.skill3_lv, foe.lv);
			if(MainControl.mRan.nextInt(99)+1<=par3){
				res = -100;
			}
			break;
		case 4:
			LogE("isBuff="+foe.isBuff);
			LogE("buffTime="+foe.buffTime);
			if(foe.isBuff){
				res = -100;
			}
			break;
		case 7:
			int par1 = getSkillsParam(foe.skill1, foe.skill1_lv, foe.lv);
			if(MainControl.mRan.nextInt(99)+1<=par1){
				res = -200;
			}
			
			break;
		case 8:
			par1 = getSkillsParam(foe.skill1, foe.skill1_lv, foe.lv);
			int par2 = getSkillsParam(foe.skill2, foe.skill2_lv, foe.lv);
			if(MainControl.mRan.nextInt(99)+1<=par1){
				res = -200;	
			}else{
				if(foe.skill2_lv >= 0){
					res -= res*par2/100;
				}
			}
			break;
		case 9:
			par2 = getSkillsParam(foe.skill2, foe.skill2_lv, foe.lv);
			if(MainControl.mRan.nextInt(99)+1<=par2){
				res = -200;
			}
			break;
		case 10:
			if(foe.actionType.equals("Skill3_")){
				res = 0;
			}
			break;
		case 11:
			if(foe.skill2_lv >= 0){
				if(foe.isSkill2){
					
				}else{
					if(foe.isBuff){
						par2 = getSkillsParam(foe.skill2, foe.skill2_lv, foe.lv);
						if(MainControl.mRan.nextInt(99)+1<=par2){
							res = -100;
						}
					}
				}
			}
			break;
		case 12:
			if(foe.skill1_lv >= 0){
				par1 = getSkillsParam(foe.skill1, foe.skill1_lv, foe.lv);
				res -= res*par1/100;
			}
			break;
		}
		return res;
	}
	
	/**
	 * Opens the pause panel at once (state 2) if a game is in play with no result. It is static so
	 * it can be called without this view's instance.
	 */
	public static void goPause(){
		if(isFinish_DH== -1 && isWin_Lost==0){
			pauseY = ScreenH-pauseBgShow.height();
			isPause = 2;
			MainControl.mHandler.sendEmptyMessage(25);
			MainControl.mHandler.sendEmptyMessage(11);
		}
	}
	
	/**
	 * Adds jitter of up to 10 %: 50 gives n 5 and nextInt() % 5 lies between -4 and 4, so 46 to
	 * 54. Under 10 the jitter is 0.
	 */
	private int getHitNum(int num){
		int n = (num*10)/100;
		if(n<=0){
			n = 1;
		}
		int fu = MainControl.mRan.nextInt()%n;
		return num+fu;
	}
	
	/**
	 * Base plus buff plus passive attack, scaled by strength: 40 + 10 at 50 % gives 25.
	 */
	private int getRoleAttack(BaseRole role){
		int total = role.atk+role.buffAtk+role.skillAtk;
		return (role.bfbNum*total)/100;
	}
	
	private int getRoleDefence(BaseRole role){
		int total = role.def+role.buffDef+role.skillDef;
		return (role.bfbNum*total)/100;
	}
	
	/**
	 * Role 2's range gains a bonus whenever a role 0 is on the field.
	 */
	private int getRoleRange(BaseRole role){
		if(role.roleType == 2){
			role.buffRange = getBuffRange(role);
		}
		return role.range+role.buffRange+role.skillRange;
	}
	
	/**
	 * Uses the first role 0 found: its skill 2 percent of this unit's range, so range 200 at 15 %
	 * adds 30.
	 */
	private int getBuffRange(BaseRole huoqiang){
		boolean isHave = false;
		BaseRole role = null;
		for (int i = 0; i < vecWest.size(); i++) {
			role = vecWest.elementAt(i);
			if (role.roleType == 0) {
				isHave = true;
				break;
			}
		}
		int buffRange;
		if(isHave && role != null){
			if(role.skill2_lv >= 0){
				int skpar = getSkillsParam(role.skill2, role.skill2_lv, role.lv);
				buffRange = (huoqiang.range*skpar)/100;
			}else{
				buffRange=0;
			}
		}else{
			buffRange=0;
		}
		return buffRange;
	}
	
	/**
	 * The first role 5's skill 2 value, or 0 with none out or the skill locked.
	 */
	private int getFireBFB(){
		boolean isHave = false;
		BaseRole role = null;
		for (int i = 0; i < vecWest.size(); i++) {
			role = vecWest.elementAt(i);
			if (role.roleType == 5) {
				isHave = true;
				break;
			}
		}
		if(isHave && role != null){
			if(role.skill2_lv >= 0){
				return getSkillsParam(role.skill2, role.skill2_lv, role.lv);
			}else{
				return 0;
			}
		}else{
			return 0;
		}
	}
	
	/**
	 * Plays the sound for the unit's current action. Walk, birth and death are silent.
	 */
	private void playRoleSound(BaseRole role){
		if(role.actionType.equals("Attack_")){
			MainControl.sound.playSound(role.atkSound);
		}else if(role.actionType.equals("Skill1_")){
			MainControl.sound.playSound(role.skill1Sound);
		}else if(role.actionType.equals("Skill2_")){
			MainControl.sound.playSound(role.skill2Sound);
		}else if(role.actionType.equals("Skill3_")){
			MainControl.sound.playSound(role.skill3Sound);
		}
	}
	
	private void drawItem(Canvas canvas,Paint paint,int x,int y){
		btItemGyb.drawButton(canvas, paint, img_MapUI, x, y);
		// Counts saved plus free charges together in the purple digits.
		drawNum(canvas, paint, x+50, y+9, MainControl.itemGYB+tempItemGYB, NUM_PURPLE, XMLUtils.LEFT_TOP);
	}
	
	/**
	 * God meter gain is ignored while a god is out and capped at 100, which is the exact value the
	 * summon button checks for.
	 */
	private void addGodForce(int index){
		if(isHaveGod == 0){
			godForce = godForce+ADD_GODFORCE[index];
			if(godForce>100){
				godForce = 100;
			}
		}
	}
	

	
	/**
	 * Strokes the path five times from wide to thin, with widths 9, 7, 5, 3 and 1, changing colour
	 * each pass.
	 */
	private void drawPathLine(Canvas canvas,Path path){
		int cu = (PathColor.length-1)*2+1;
		for (int i = 0; i < PathColor.length; i++) {
			linePaint.setColor(PathColor[i]);
			linePaint.setStrokeWidth(cu-i*2);
			canvas.drawPath(path, linePaint);
		}
	}
}
