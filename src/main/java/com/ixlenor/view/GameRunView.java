package com.ixlenor.view;

import android.graphics.Bitmap;
import android.graphics.Paint;
import android.graphics.Rect;
import com.ixlenor.data.SkillData;
import com.ixlenor.main.R;
import com.ixlenor.object.BaseButton;
import com.ixlenor.object.BaseHit;
import com.ixlenor.object.BaseMagic;
import com.ixlenor.object.BaseMap;
import com.ixlenor.object.BaseRole;
import com.ixlenor.voice.MusicManager;
import com.ixlenor.xml.XMLAction;
import com.ixlenor.xml.XMLFrame;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Timer;
import java.util.TimerTask;
import java.util.Vector;

public class GameRunView extends BaseView {
    /** ****************************** 基本变量，公共变量 *********************************** */
    private static Rect pauseBgShow;
    private static int pauseY;
    private SkillData skillData; // 技能数据对象
    /**
     * Static, so every instance shares it and it keeps its value from one level to the next.
     */
    public static int isPause = 0;// 是否暂停
    private int pauseX;
    private Rect pauseBgClip;
    private int winX; // 胜利图片起始点
    private int winY;
    private float readyScale;
    private float goScale;
    private int goShowTime;

    /** ****************************** 各对象 *********************************** */
    private TimerTask task; // 任务
    private Timer timer; // 任务计时器
    private int gameRunTime; // 游戏运行时间
    private int refreshTime;
    private boolean isRefresh;
    private boolean isFirstRefresh;
    private int foeMaxNum;
    private int foeMinNum;
    private int levelGold;
    private int levelKills;
    private int towerKillNum;
    private int tutorialType;
    private int tempItemGYB;

    /** ****************************** 基本控件 *********************************** */
    private boolean isMoveMap; // 是否可拖动地图
    private BaseButton btItemGyb; // 免费技能按钮

    /** ****************************** 地图相关 *********************************** */
    private Bitmap img_Map = null;
    private Bitmap img_MapUI = null;

    private Bitmap img_Home = null;
    private int nearX; // 近景背景图片X位置
    private int farX; // 远景背景图片X位置
    private Rect farClip;
    private Rect farShow;
    private Rect[] nearClip;
    private Rect[] nearShow;
    private int nearWidth;
    private Rect[] floorClip;
    private Rect[] floorShow;
    private int floorWidth;
    private int floorX;
    private float mapX;
    private Rect bgClip;
    private Rect bgShow;

    private float forceMax;
    private float forceNum;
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
    private XMLAction homeHitAction;
    private XMLAction lightningHitAction;
    private XMLFrame[] roleHP = null;
    private XMLFrame[] homeHP = null;
    private XMLFrame[] bossHP;
    private XMLAction roleHitAction;
    private XMLAction atkBuffAction;
    private XMLAction defBuffAction;
    private BaseRole leader;

    /** ***************************** 各部TOWER相关 ********************************** */
    private BaseRole towerFront; // 炮台前部分
    private BaseRole towerBack; // 炮台后部分

    private Bitmap img_Tower = null;
    private XMLFrame xmlTowerBody;
    private XMLAction xmlTowerAct;
    private HashMap<String, XMLFrame> xmlFrameTower = null;

    /** ******************************* 地图附加图片 ********************************** */
    private Rect missionBigShow;
    private Rect missionBigClip;
    private int missionBigDX;
    private int missionBigDY;
    private Rect[] missionBigDescShow;
    private Rect[] missionBigDescClip;
    private int missionBigShowTime;
    private float missionBigScale;
    private Rect missionSmallShow;
    private Rect missionSmallClip;
    private Rect[] missionSmallDescShow;
    private Rect[] missionSmallDescClip;
    private Rect missionSmallBgShow;
    private Rect missionSmallBgClip;
    private int missionMax;

    /** ****************************** 地图UI图片 *********************************** */
    private Rect uiBgShow1;
    private Rect uiBgShow2;
    private Rect uiBgClip1;
    private Rect uiBgClip2;

    /** ****************************** 地图跳过按钮 *********************************** */
    private Rect uiSkipShow;
    private Rect uiSkipClip;
    private int uiSkipIndex;

    /** ****************************** 存储XML帧对象 *********************************** */
    // 各UI元素
    private HashMap<String, XMLFrame> xmlFrameUI = null;
    private ArrayList<HashMap<String, XMLFrame>> xmlFrameRole = null;
    private Bitmap[] img_WestRole = null;
    private Bitmap[] img_EastRole = null;
    private Vector<BaseRole> vecWest = null;
    private Vector<BaseRole> vecEast = null;
    private Vector<BaseHit> vecHit = null;
    private Vector<BaseMagic> vecWestMagic = null;
    private Vector<BaseMagic> vecEastMagic = null;
    private ArrayList<HashMap<String, XMLFrame>> xmlFrameFoe = null;
    private HashMap<String, XMLFrame> xmlFrameHome = null;
    /**
     * Parallel to towerXMLID with four entries each, one image and one frame file per tower.
     */
    private final int[] towerID = { R.drawable.tower0, R.drawable.tower1, R.drawable.tower2, R.drawable.tower3 };

    /** ****************************** 存储地图对象 ******************************* */
    private final int[] mapResID = { R.drawable.map0, R.drawable.map1, R.drawable.map2, R.drawable.map3, R.drawable.map4,
            R.drawable.map5 };

    private int mapSelectFoeLen;
    private int mapSelectFoe[];
    /**
     * Parallel to roleXMLID with 18 entries each. Keep their order identical.
     */
    private final int roleResID[] = { R.drawable.west_0_0, R.drawable.west_0_1, R.drawable.west_0_2,
            R.drawable.west_0_3, R.drawable.west_0_4, R.drawable.west_1_0, R.drawable.west_1_1, R.drawable.west_1_2,
            R.drawable.west_1_3, R.drawable.west_1_4, R.drawable.west_2_0, R.drawable.west_2_1, R.drawable.west_2_2,
            R.drawable.west_2_3, R.drawable.west_2_4, R.drawable.west_god_0, R.drawable.west_god_1,
            R.drawable.west_god_2 };

    private final String towerXMLID[] = { "xml/tower0.xml", "xml/tower1.xml", "xml/tower2.xml", "xml/tower3.xml" };
    private final String roleXMLID[] = { "xml/west_0_0.xml", "xml/west_0_1.xml", "xml/west_0_2.xml",
            "xml/west_0_3.xml", "xml/west_0_4.xml", "xml/west_1_0.xml", "xml/west_1_1.xml", "xml/west_1_2.xml",
            "xml/west_1_3.xml", "xml/west_1_4.xml", "xml/west_2_0.xml", "xml/west_2_1.xml", "xml/west_2_2.xml",
            "xml/west_2_3.xml", "xml/west_2_4.xml", "xml/west_god_0.xml", "xml/west_god_1.xml", "xml/west_god_2.xml" };
    /**
     * Parallel to foeXMLID: both hold 33 entries in the same order, so index i names one foe's
     * bitmap and its frame file. Insert or remove in both arrays at the same position.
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
    private BaseMap mapLevel = null;// 与游戏内容相关
    // 各地图的雾颜色 (A, R, G, B)
    private final int[][] fogARGB = { { 100, 168, 171, 92 }, { 110, 255, 224, 173 }, { 110, 126, 116, 176 },
            { 110, 182, 204, 245 }, { 110, 182, 204, 245 }, { 130, 244, 225, 141 } };

    /** ******************************* 游戏预备图片 ********************************** */
    private int readygoH = 0;
    private Rect readygo = new Rect();
    private XMLFrame game_ready;
    private XMLFrame game_go;
    private int missionParam;

    /** ****************************** 目的地 *********************************** */
    private XMLAction destination;
    private XMLAction destinationArrow;
    private XMLAction destinationWin;

    /** ****************************** 解锁 *********************************** */
    private XMLFrame unlock_Bg;
    private Bitmap unlock_Img;
    private int unlock_Index;
    private XMLFrame unlock_Str;
    private int unlock_Time;

    private int eastLV = 0;

    private BaseButton pauseButton;
    private BaseButton pauseReset;
    private BaseButton pauseVoice;
    private BaseButton pauseBack;
    private BaseButton pauseQuit;

    private boolean isStar_perfect;
    private int isStar_minimal;
    private int selectStarType;
    private BaseButton[] starType;

    private BaseButton star_perfect;
    private BaseButton star_time;
    private BaseButton star_classical;
    private BaseButton star_minimal;
    private BaseButton star_unversehrt;
    /**
     * The star types are numbered 11 to 15, not from 0, so they cannot serve directly as indices
     * into starType.
     */
    private final int STAR_TYPE_PERFECT = 11;
    private final int STAR_TYPE_TIME = 12;
    private final int STAR_TYPE_CLASSICAL = 13;
    private final int STAR_TYPE_MINIMAL = 14;
    private final int STAR_TYPE_UNVERSEHRT = 15;
    /**
     * One flag per entry, three in total.
     */
    private boolean[] isStar_classical = new boolean[3];

    private XMLFrame str_perfect;
    private XMLFrame str_time;
    private XMLFrame str_classical;
    private XMLFrame str_minimal;
    private XMLFrame str_unversehrt;

    /**
     * Static like isWin_Lost below, so both outlive the view instance unless they are set again.
     */
    private static int isFinish_DH;
    private static int isWin_Lost;

    private boolean isBoss;
    private XMLFrame lostBg;

    BaseButton bt_restart = null;
    BaseButton bt_menu = null;
    BaseButton bt_next = null;

    private XMLFrame winBg;

    private XMLAction win_effect;
    private XMLFrame[] miniIcon;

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
     * FORCE_USE and ADD_GODFORCE both have five entries. Any code that indexes one with the
     * other's index needs them to stay the same length.
     */
    private final int []FORCE_USE=new int[]{20,30,45,55,80};
    private final int[] ADD_GODFORCE = { 5, 8, 10, 12, 15 };
    private XMLFrame[] godBar;
    private XMLFrame[] uiForce;
    private XMLFrame[][] uiForceFlag;
    private XMLFrame[] missionHP;
    private BaseButton godButton;
    private XMLFrame finger;
    private int isHaveGod = 0;

    /** ****************************** 路径相关 *********************************** */
    private final int PATH_LEFT = ScreenW_H - 80;
    private final int PATH_RIGHT = ScreenW_H + 80;
    private final int PATH_TOP = ScreenH_H - 90;
    private final int PATH_BOTTOM = ScreenH_H + 70;
    private final int PATH_CENTER_X = ScreenW_H;
    /**
     * The point -10 is the midpoint of TOP and BOTTOM: (-90 + 70) / 2 = -10. Every path below
     * depends on this, so keep it in step if TOP or BOTTOM change.
     */
    private final int PATH_CENTER_Y = ScreenH_H - 10;
    /**
     * Eleven points 20 apart on the centre line, from LEFT - 20 to LEFT + 180 (RIGHT + 20). This
     * line reaches 20 past both edges of the box.
     */
    private final int[][] PATH_XIAN = { { PATH_LEFT - 20, PATH_CENTER_Y }, { PATH_LEFT, PATH_CENTER_Y },
            { PATH_LEFT + 20, PATH_CENTER_Y }, { PATH_LEFT + 40, PATH_CENTER_Y }, { PATH_LEFT + 60, PATH_CENTER_Y },
            { PATH_LEFT + 80, PATH_CENTER_Y }, { PATH_LEFT + 100, PATH_CENTER_Y }, { PATH_LEFT + 120, PATH_CENTER_Y },
            { PATH_LEFT + 140, PATH_CENTER_Y }, { PATH_LEFT + 160, PATH_CENTER_Y },
            { PATH_LEFT + 180, PATH_CENTER_Y } };
    /**
     * Twenty-five points in 10 x 20 steps down-left from the top centre, along the bottom edge,
     * then back up-right. The last point, (RIGHT - 80, BOTTOM - 160), equals the first, so the
     * outline closes.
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
     * Seventeen points on a circle of radius 80 around (PATH_CENTER_X, PATH_CENTER_Y), 22.5
     * degrees apart, running top, left, bottom, right and back to the top point. For example,
     * (-31, -74) from the centre gives about 80.2.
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
     * A square traced clockwise from the top-left corner in steps of 20. It ends at (LEFT, BOTTOM
     * - 160), which is the starting corner again.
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
     * Top edge left to right, a diagonal back to the bottom-left corner, then the bottom edge left
     * to right. The diagonal's next step after (RIGHT - 140, TOP + 140) is exactly (LEFT, BOTTOM).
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
    private int pathIndex;
    private Paint linePaint = null;
    /**
     * Packed Android ARGB ints. Every value lies between -16777216 and -1, so every colour has a
     * full alpha byte and is opaque.
     */
    private final int[] PathColor = { -12599848, -9385765, -5972503, -3413006, -1116424 };

    private final int[] Role1_1_degrees = { -35, -25, -15, -5, 0, 0, 0, 5, 10, 20, 30, 40, 50, 55 };
    private final int[] JiFei = { -20, -15, -10, -5, 0, 5, 10, 15, 20 };
    private final int towerFrontX = 200;
    private int towerFrontY = 270;
    private final int towerBackX = 230;
    private int towerBackY = 240;
    /**
     * Each of the three rows repeats its first x, y pair as its second pair.
     */
    private final int[][] towerRoleXY = { { 55, -110, 55, -110 }, { 13, -97, 13, -97 }, { 42, -140, 42, -140 } };

    /**
     * Loads everything for the level in MainControl.selectLevel and starts its music. The steps
     * run in a fixed order, ending with reset() once all resources are in place.
     */
    @Override
    public void init() {

        // HashMap.get returns null for a level with no entry, and the next line would then throw.
        // The object returned is the one stored in mapData, not a copy.
        mapLevel = MainControl.mapData.hashMapData.get(String.valueOf(MainControl.selectLevel));

        // This writes into the shared map data object. The narrowed width therefore stays in place
        // for every later run of this level.
        if (mapLevel.winType == 1) {
            mapLevel.mapWidth = ScreenW;
        }

        // The paint is built only on the first init() and kept for later runs of this view.
        if (linePaint == null) {
            linePaint = new Paint();
            linePaint.setAntiAlias(true);
            linePaint.setStyle(Paint.Style.STROKE);
            linePaint.setStrokeJoin(Paint.Join.ROUND);
            linePaint.setStrokeCap(Paint.Cap.ROUND);
        }

        // This is set before the init* steps, so any of them that reads eastLV sees this level's
        // value rather than the previous one.
        eastLV = getEastLv();

        initXML();
        initNum();
        initPause();
        initMap();
        initHome();
        initRole();
        initTower();
        // reset() comes after every resource is loaded.
        reset();
        // The track is chosen by selectMap, not selectLevel. It is started with looping on.
        MainControl.music.playMusic(MusicManager.MUSIC_MAP[MainControl.selectMap], true);

    }

}
