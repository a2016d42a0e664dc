package com.ixlenor.view;

import android.app.KeyguardManager;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PaintFlagsDrawFilter;
import android.graphics.Path;
import android.os.Handler;
import android.util.Log;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import com.ixlenor.data.MapData;
import com.ixlenor.event.KeyEventObject;
import com.ixlenor.main.MainActivity;
import com.ixlenor.main.R;
import com.ixlenor.utils.ImageUtils;
import com.ixlenor.utils.RMS;
import com.ixlenor.voice.MusicManager;
import com.ixlenor.voice.SoundManager;

import java.util.Random;

/**
 * 游戏场景集
 */
public class MainControl extends SurfaceView implements Runnable, SurfaceHolder.Callback {

	public static final int D = 22;
	public static final String Language_ZH = "zh";
	public static final int M = 7;
	/**
	 * The last level index. Levels run 0..69 across the four maps, so starLevel holds 70 entries.
	 * Each map's total is end - start + 1, for example 69 - 50 + 1 = 20.
	 */
	public static final int MAXLEVEL = 69;
	/**计算用的 起始年份*/
	public static final int Y = 2012;
	/**计算后的语言环境*/
	public static String mLanguage;
	/**上下文类*/
	public static Context mContext;
	/**资源类*/
	public static Resources mRes;
	/**MainActivity对象*/
	public static MainActivity mActivity;
	/**处理句柄*/
	public static Handler mHandler;
	/**是否要降低画质*/
	public static final boolean onoff=true;
	/**画布偏移X*/
	public static int mx;
	/**画布偏移Y*/
	public static int my;
	/**降低画质对象*/
	public static PaintFlagsDrawFilter mFilter=new PaintFlagsDrawFilter(0, Paint.ANTI_ALIAS_FLAG|Paint.FILTER_BITMAP_FLAG);
	/**睡眠时间*/
	public static final long sleepTime = 50;
	/**运行索引*/
	public static int runIndex;
	public static int shopState;
	
	/**线程*/
	private Thread thread=null;
	/**是否执行线程中的逻辑*/
	private boolean threadRun = true;
	/**声明SurfaceHolder*/
	private SurfaceHolder sfh=null;
	/**声明Canvas*/
	private Canvas canvas=null;
	/**声明Paint*/
	private Paint paint=null;
	
	/**图形路径*/
	public static Path mPath;
	/**声音管理器*/
	public static MusicManager music;
	/**音效管理器*/
	public static SoundManager sound;
	/**地图数据对象*/
	public static MapData mapData;
	/**事件对象*/
	public static KeyEventObject keyEvent;
	

	
	/**加载状态*/
	public static final int STATE_LOADING=99;
	/**LOGO状态*/
	public static final int STATE_LOGO=100;
	/**主菜单状态*/
	public static final int STATE_MAINMENU=101;
	/**商店状态*/
	public static final int STATE_SHOP=102;
	/**选择地图状态*/
	public static final int STATE_SELECTMAP=103;
	/**选择关卡状态*/
	public static final int STATE_SELECTLEVEL=104;
	/**地图简介状态*/
	public static final int STATE_MAPDESC=105;
	/**升级信息状态*/
	public static final int STATE_UPGRADE=106;
	/**选择武将状态*/
	public static final int STATE_SELECTWARRIOR=107;
	/**运行状态*/
	public static final int STATE_RUN=200;
	
	/**地图关数*/
	public static final int[] mapStartLevel = new int[] {0, 15, 30, 50};
	/**地图关数*/
	public static final int[] mapEndLevel = new int[] {14, 29, 49, 69};
	/**地图关数*/
	public static final int[] mapTotalLevel = new int[] {15, 15, 20, 20};

	public static Random mRan = new Random();// 随机资源

	/**选择地图索引*/
	public static int selectMap=0;
	/**选择关卡索引*/
	public static int selectLevel=0;

	/**语音*/
	public static boolean isVoice=true;
	/**允许通过的关卡*/
	public static int allowLevel=69;
	/**木头资源*/
	public static String mygold="0";// 木头
	/**宝石资源*/
	public static String mygem="1000000";// 宝石
	/**关卡星级*/
	public static int[] starLevel = new int[70];
	/**武将等级*/
	public static int[] warriorLevel = new int[18];
	/**武将升级花费*/
	public static int[] forceLevel = new int[3];
	/**防御塔数量*/
	public static int[] towerLevel = new int[] { 0, 0, 0, -1 };//0.投石炮1.震天雷2.冷箭3.铁蒺藜
	/**选择武将*/
	public static int[] selectWarrior = new int[] { 0, 1, 2, 3, 4 };
	/**选择将灵*/
	public static int selectGod = 15;//0.掩护弩兵1.远攻弩兵2.佯装骑兵3.持盾弩兵
	/**选择防御塔*/
	public static int selectTower=0;//0.投石炮1.震天雷2.冷箭3.铁蒺藜
	/**是否开启第几次游戏帮助*/
	public static boolean[] isNeedTutorial={true,true,true,true,true,true};
	
	public static final int warriorMaxLV = 49;
	public static final int towerMaxLV = 9;
	public static final int forceMaxLV = 10;
	
	/**主要资源图*/
	private final int[] ImgTSID={
			R.drawable.tishi_bg,R.drawable.bt_ok_up,R.drawable.bt_ok_down,
			R.drawable.bt_close_up,R.drawable.bt_close_down};
	/**游戏中使用的国宝箱张数*/
	public static int itemGYB=0;
	/**主要资源图*/
	public static Bitmap[] imgTS=null;
	/**游戏状态*/
	public static int GameState=-1;
	/**回退游戏状态*/
	public static int backGameState=-1;
	/**应用是否被挂起*/
	public static volatile boolean threadPause=false;
	public static volatile boolean isOnGame=true;
	
	/*===============场景==============*/
	private static GameRunView gamerunView = null;
	private static MainMenuView mainmenuView = null;
	public static ShopView shopView = null;
	private static SelectMapView selectMapView = null;
	private static SelectLevelView selectLevelView = null;
	private static MapDescView mapDescView = null;
	private static UpgradeView upgradeView = null;
	private static SelectWarriorView selectWarriorView = null;
	private static LoadingView loadingView = null;
	public static String[] gesture_name = new String[5];
	public static float[] gesture_score = new float[5];
	
	/**
	 * 构造函数
	 * @param context:上下文类
	 * @param ScreenW:屏幕宽度
	 * @param ScreenH:屏幕高度
	 * @param h:句柄
	 */
	public MainControl(Context context, int ScreenW, int ScreenH, Handler h) {
		
		super(context);
		// The context must be a MainActivity, or the cast fails.
		mActivity=(MainActivity) context;
		mContext=context;
		mRes=context.getResources();
		mLanguage = mRes.getConfiguration().locale.getLanguage();
		Log.e("DrawingWar", "语言环境："+mLanguage);
		mHandler = h;
		initTS();
		
		/*全屏类型*/
		BaseView.ScreenW=ScreenW;
		BaseView.ScreenH=ScreenH;
		// Half of the screen size, for example 800 >> 1 = 400.
		BaseView.ScreenW_H = ScreenW >> 1;
		BaseView.ScreenH_H = ScreenH >> 1;
		// Centres the 480x320 layout. On an 800x480 screen, mx = (800-480)>>1 = 160 and my =
		// (480-320)>>1 = 80. A screen narrower than 480 gives a negative offset.
		mx = (BaseView.ScreenW-480)>>1;
		my = (BaseView.ScreenH-320)>>1;
		
		
		sfh=getHolder(); //获取holder
		sfh.addCallback(this);
		paint = new Paint();
		paint.setAntiAlias(true);
		mPath=new Path();
		/*事件初始化*/
		keyEvent=new KeyEventObject();
				
		mapData = new MapData();
		music = MusicManager.getMusicManager(mContext);
		sound = SoundManager.getSoundManager(mContext);
		
		// Saved values are loaded before the main menu is built.
		RMS.load_All();
		MainInit(STATE_MAINMENU,true);
	}
	
	/**
	 * Call with release true to release the current scene before the next one is set up. On the first
	 * call GameState is still -1, which matches no case, so nothing is removed. Each view is
	 * created once and kept; init() runs on every entry.
	 */
	public static void MainInit(int state, boolean release){ 
		//加载当前的游戏界面的资源
		if (release)
			MainRemove(GameState);
		switch(state){
			case STATE_LOADING://加载状态
				if(loadingView==null)loadingView=new LoadingView();
				loadingView.init();
				break;
			case STATE_MAINMENU: // 加载主菜单
				if(mainmenuView==null)mainmenuView=new MainMenuView();
				mainmenuView.init();
				break;
			case STATE_SHOP: // 加载商店集更
				if(shopView==null)shopView=new ShopView();
				shopView.init();
				break;
			case STATE_SELECTMAP: // 加载选择地图界面
				if(selectMapView==null)selectMapView=new SelectMapView();
				selectMapView.init();

				break;
			case STATE_SELECTLEVEL: // 加载选择关卡主菜单
				if(selectLevelView==null)selectLevelView=new SelectLevelView();
				selectLevelView.init();
				break;
			case STATE_MAPDESC: // 加载地图简介界面
				if(mapDescView==null)mapDescView=new MapDescView();
				mapDescView.init();
				break;
				
			case STATE_RUN:// 加载运行游戏界面
				if (gamerunView == null)
					gamerunView = new GameRunView();
				gamerunView.init();
				break;
			case STATE_UPGRADE:// 加载 武将升级界面
				if (upgradeView == null)
					upgradeView = new UpgradeView();
				upgradeView.init();
				break;
			case STATE_SELECTWARRIOR:// 加载 选择武将界面
				if (selectWarriorView == null)
					selectWarriorView = new SelectWarriorView();
				selectWarriorView.init();
				break;
			default:
				break;
		}
		// The previous state is kept in backGameState, and runIndex restarts so the new scene
		// counts its frames from 0.
		backGameState=GameState;
		GameState = state;
		runIndex = 0;
	}

	/**
	 * The view for state must already have been created by MainInit, or remove() throws a
	 * NullPointerException. An unknown state removes nothing but still requests a collection.
	 */
	public static void MainRemove(int state) {
		// 清除当前的游戏界面的资源
		switch (state) {
		case STATE_LOADING://加载状态
			loadingView.remove();
			break;
		case STATE_MAINMENU: // 清除主界面
			mainmenuView.remove();
			break;
		case STATE_SHOP: // 关闭商店
			shopView.remove();
			break;
		case STATE_SELECTMAP: // 清除选择地图
			selectMapView.remove();
			break;
		case STATE_SELECTLEVEL: // 清除选择关卡主菜单
			selectLevelView.remove();
			break;
		case STATE_MAPDESC: // 清除选择地图简介
			mapDescView.remove();
			break;
		case STATE_RUN: // 清除游戏画面
			gamerunView.remove();
			break;
		case STATE_UPGRADE: // 清除 武将升级界面
			upgradeView.remove();
			break;
		case STATE_SELECTWARRIOR: // 清除 选择武将界面
			selectWarriorView.remove();
			break;
		}
		// Only a request to the collector after the scene's resources are released.
		System.gc();
	}
	
	/**
	 * 画面绘制
	 */
	public void MainPaint(){
		if (sfh != null) {
			canvas = sfh.lockCanvas();
			if (canvas != null) {
				canvas.drawColor(Color.BLACK);
				// Only the run and loading scenes draw in full-screen coordinates. Every other
				// scene is laid out on a 480x320 area centred by mx and my.
				if(GameState!=STATE_RUN && GameState!=STATE_LOADING)
					canvas.translate(mx, my); 
				
				switch (GameState) {
					case STATE_LOADING:
						loadingView.paint(canvas, paint);
						// Input is handled after the scene is drawn, inside the same locked frame,
						// through the shared keyEvent.
						loadingView.key(keyEvent);
						break;
					case STATE_MAINMENU: // 主界面
						mainmenuView.paint(canvas, paint);
						mainmenuView.key(keyEvent);
						break;
					case STATE_SHOP: // 商店加更
						shopView.paint(canvas, paint);
						shopView.key(keyEvent);
						break;
					case STATE_SELECTMAP: // 选择地图
						selectMapView.paint(canvas, paint);
						selectMapView.key(keyEvent);
						break;
					case STATE_SELECTLEVEL: // 选择关卡场景
						selectLevelView.paint(canvas, paint);
						selectLevelView.key(keyEvent);
						break;
					case STATE_MAPDESC: // 选择地图简要场景
						mapDescView.paint(canvas, paint);
						mapDescView.key(keyEvent);
						break;
					case STATE_RUN: // 游戏场景
						gamerunView.paint(canvas, paint);
						gamerunView.key(keyEvent);
						break;
					case STATE_UPGRADE:
						upgradeView.paint(canvas, paint);
						upgradeView.key(keyEvent);
						break;
					case STATE_SELECTWARRIOR:
						selectWarriorView.paint(canvas, paint);
						selectWarriorView.key(keyEvent);
						break;
				}
				// A frame is drawn and posted only when lockCanvas returned a canvas.
				sfh.unlockCanvasAndPost(canvas);
			}
		}
	}
	
	/**
	 * Each pass sleeps 50 ms before painting, so at most about 20 frames per second. While paused,
	 * the loop waits until isOnGame is set and the screen is unlocked, then restarts the music.
	 * AD_DISAD2 goes to the handler only when resuming inside the run scene. Any exception,
	 * including an interrupt during sleep, ends the loop and the thread.
	 */
	public void run() {
		try {
		while ( threadRun) {
			//画面暂停
			if (!threadPause) {
				Thread.sleep(sleepTime);
				MainPaint();
				runIndex++;
			}else {
				if (isOnGame && !MainControl.isScreenLocked()) {
					MainControl.threadPause=false;
					MusicManager.getMusicManager(mContext).replayMusic();
					if(GameState==STATE_RUN)mHandler.sendEmptyMessage(MainActivity.AD_DISAD2);
				}
			}
		}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Loads only the entries that are still null, so repeated calls keep bitmaps already loaded.
	 * The array length follows ImgTSID.
	 */
	private void initTS() {
		if (imgTS == null) {
			imgTS = new Bitmap[ImgTSID.length];
		}
		for (int i = 0; i < imgTS.length; i++) {
			if (imgTS[i] == null) {
				imgTS[i] = ImageUtils.loadBitmap(ImgTSID[i]);
			}
		}
	}

	public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
	}

	public void surfaceCreated(SurfaceHolder holder) {
		// Only one render thread is ever started, even if the surface is created again.
		if(thread==null){ 
			thread=new Thread(this); 
			thread.start();			
		}
	}
	
	public void surfaceDestroyed(SurfaceHolder holder) {	      
	}
	
	/**
	 * 是否锁屏
	 * @return 是：锁屏，否：没有锁屏
	 */
	public final static boolean isScreenLocked() {
		/*锁屏管理器*/
		KeyguardManager mKeyguardManager =
		         (KeyguardManager) mContext.getSystemService(Context.KEYGUARD_SERVICE);
		// Depends on mContext, which the constructor sets. Before that this throws a
		// NullPointerException.
		return mKeyguardManager.inKeyguardRestrictedInputMode();
	}

}
