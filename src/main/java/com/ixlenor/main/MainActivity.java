/*
 * Runs a full-screen game whose drawing and logic live in MainControl. onCreate builds that view
 * at the display's pixel size, makes this activity its touch listener, and starts the ad and
 * payment SDKs. Input callbacks return no data; they write into the static MainControl.keyEvent
 * and MainControl.mPath, where the game reads the latest touch, key, sensor and gesture state.
 * Work on views, ads, toasts and payment goes through message codes to the handler. Lifecycle
 * callbacks pause and resume the game thread, music and ads through static MainControl and
 * GameRunView flags.
 */
package com.ixlenor.main;

import android.app.Activity;
import android.gesture.Gesture;
import android.gesture.GestureLibraries;
import android.gesture.GestureLibrary;
import android.gesture.GestureOverlayView;
import android.gesture.Prediction;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.cyledor.usercenter.Init;
import com.cyledor.usercenter.ProductInfo;
import com.cyledor.usercenter.SingleGamePay;
import com.ixlenor.event.KeyEventObject;
import com.ixlenor.utils.RMS;
import com.ixlenor.view.GameRunView;
import com.ixlenor.view.MainControl;
import com.ixlenor.voice.MusicManager;
import com.punchbox.PBConnect;
import com.punchbox.PBDisplayAdNotifier;
import com.punchbox.PBDisplayAdSize;
import com.punchbox.PBLog;

import java.util.ArrayList;

public class MainActivity extends Activity implements View.OnTouchListener, SensorEventListener, GestureOverlayView.OnGesturePerformedListener ,
	PBDisplayAdNotifier
{

	
	
	public static final boolean IsSensor=false;//重力感应
	/**
	 * Created lazily by addGestureView; onGesturePerformed reads it, so gestures can only be
	 * recognized after OPEN_GESTURE has been handled.
	 */
	private GestureLibrary gestureLibrary=null;
	
	private LinearLayout adLayout;//广告布局
	private RelativeLayout.LayoutParams params;//用于布局
	/**
	 * Latest banner delivered by getDisplayAdResponse; AD_SHOW attaches it to adLayout.
	 */
	private View adView;//广告视图
	
	@Override
	public void onCreate(Bundle savedInstanceState){
		super.onCreate(savedInstanceState);
		
		Log.e("DrawingWar", "执行了 onCreate");
		
		// Window flags and the no-title feature must be set before setContentView, because
		// requestWindowFeature throws once content has been added.
		this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, 
				WindowManager.LayoutParams.FLAG_FULLSCREEN);//设置全屏
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);//去掉标题栏
		
		setContentView(R.layout.main);
		

		// Any exception during SDK setup, including a failed package version lookup, is only
		// printed, so the activity still starts without that SDK.
		try {
			Init mInit = new Init(this, handler);
			mInit.initSDK("YOUR_APP_ID", "YOUR_APP_KEY", this.getPackageManager().getPackageInfo(this.getPackageName(),0).versionName);
			} catch (Exception e) {
			e.printStackTrace();
			}
		
		PBLog.enableLogging(true);
		PBConnect.requestPBConnect(this, "YOUR_PB_APP_ID", "YOUR_PB_SECRET_KEY");
		

        adLayout=(LinearLayout)findViewById(R.id.AdLinearLayout);//得到广告位
		
		
		
		DisplayMetrics dm = new DisplayMetrics();  
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        int width=dm.widthPixels;//得到屏幕宽高
        int height=dm.heightPixels;
		
		// MainControl gets the display size in pixels and the handler, so it can post the message
		// codes below back to this activity.
		MainControl control=new MainControl(MainActivity.this,width,height,handler);//得到容器
        control.setKeepScreenOn(true);//屏幕保持常亮
        control.setOnTouchListener(this);//设置触摸
        RelativeLayout layout=(RelativeLayout)findViewById(R.id.main_layout);//得到主页面Id
        // Index 0 puts the game view first among the layout's children, so views already in the
        // layout draw on top of it.
        layout.addView(control,0);//添加视图
        
        
        // One Toast is reused; each handler case only changes its text before show().
        this.toast=Toast.makeText(this, R.string.exit, Toast.LENGTH_SHORT);
	}


	
	@Override
	protected void onStart() {
		super.onStart();
		Log.e("DrawingWar", "执行了 onStart");
	}
	
	@Override
	protected void onRestart() {
		super.onRestart();
		Log.e("DrawingWar", "执行了 onRestart");
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		Log.e("DrawingWar", "执行了 onResume");
		// isOnGame is set even while the screen is locked, but the thread and music resume only
		// once it is unlocked, and a banner is requested only during a running round.
		MainControl.isOnGame=true;
		if(!MainControl.isScreenLocked()){
			MainControl.threadPause=false;
			MusicManager.getMusicManager(this).replayMusic();
			if(MainControl.GameState==MainControl.STATE_RUN){
				handler.sendEmptyMessage(AD_DISAD2);
			}
		}
	}
	
	@Override
	protected void onPause() {
		super.onPause();
		Log.e("DrawingWar", "执行了 onPause");
		// The game thread and music are paused on every pause; during a running round GameRunView
		// is also put into its pause state and the banner is removed.
		MainControl.threadPause=true;
		MainControl.isOnGame=false;
		MusicManager.getMusicManager(this).pauseMusic();
		if(MainControl.GameState==MainControl.STATE_RUN){
			GameRunView.goPause();
			handler.sendEmptyMessage(AD_CLOSE);
		}
	}
	
	@Override
	protected void onStop() {
		super.onStop();
		Log.e("DrawingWar", "执行了 onStop");
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		Log.e("DrawingWar", "执行了 onDestroy");
	}
	
	/**
	 * Message codes for the handler's single switch, so each value must be distinct from the
	 * others.
	 */
	public static final int OPEN_GESTURE=10;
	public static final int CLOSE_GESTURE=11;
	public static final int Toast_Exit=12;
	public static final int NO_GEM=13;
	private Toast toast;
	
	public static final int AD_SWITCH=19;//切屏
	public static final int AD_CLOSE=21;//关闭
	public static final int AD_FAILED=22;//切换失败
	public static final int AD_HIDE=23;//隐藏
	public static final int AD_UPDATE=24;//更新
	public static final int AD_PARAMS=25;//更新广告布局参数
	public static final int AD_SHOW=26;//显示广告
	public static final int AD_RESET=29;//恢复广告栏
	
	public static final int AD_DISAD1=201;//下方广告
	public static final int AD_DISAD2=202;
	
	public static final int USER_PAY=30;//用户付费



	private ProductInfo mProductInfo;
	/**
	 * Created while the activity is constructed on the main thread, so handleMessage runs on the
	 * main looper and may change views. A code with no case is ignored.
	 */
	public Handler handler = new Handler(){
		@Override
		public void handleMessage(Message msg) {
			if(Thread.currentThread().isInterrupted()) return;
			
			switch (msg.what) {
			case OPEN_GESTURE:
				addGestureView();
				break;
			case CLOSE_GESTURE:
				removeGestureView();
				break;
			case Toast_Exit:
				toast.setText(R.string.exit);
				toast.show();
			break;
			case NO_GEM:
				toast.setText(R.string.nogem);
				toast.show();
			break;
			//以下广告代码开始
			
			case AD_SWITCH:
				PBConnect.getPBConnectInstance().updateSwitching();
				break;
			
	        // Both banner requests ask for a 320x50 ad and differ only in the boolean flag; the
	        // view arrives later through getDisplayAdResponse.
	        case AD_DISAD1:
	        	PBConnect.getPBConnectInstance().getDisplayAd(PBDisplayAdSize.PB_AD_BANNERSIZE_320X50, true, MainActivity.this);
	        	break;
	        
	        case AD_DISAD2:
	        	PBConnect.getPBConnectInstance().getDisplayAd(PBDisplayAdSize.PB_AD_BANNERSIZE_320X50, false, MainActivity.this);
	        	break;
	        	
	        case AD_CLOSE:
	        	// Only detaches the banner; adView is kept, so a later AD_SHOW can attach the same
	        	// view again.
	        	adLayout.removeAllViews();
				break;
				
			case AD_SHOW:
				// Clearing first keeps at most one banner in adLayout, and adding a view that
				// still has a parent would throw.
				adLayout.removeAllViews();
				adLayout.addView(adView);
				break;
				
			// Moves the 320x50 ad bar: when GameRunView.isPause is -2 it goes to the bottom with a
			// 10-pixel left margin and requests with true, otherwise it goes top-centre and
			// requests with false.
			case AD_PARAMS:
				params=new RelativeLayout.LayoutParams(320,50); 
				if(GameRunView.isPause==-2)
				{
					params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
					params.setMargins(10, 0, 0, 0);//（子View相对父View）
					PBConnect.getPBConnectInstance().getDisplayAd(PBDisplayAdSize.PB_AD_BANNERSIZE_320X50, true, MainActivity.this);
				}
				else
				{
					params.addRule(RelativeLayout.ALIGN_PARENT_TOP);
					params.addRule(RelativeLayout.CENTER_HORIZONTAL);
					PBConnect.getPBConnectInstance().getDisplayAd(PBDisplayAdSize.PB_AD_BANNERSIZE_320X50, false, MainActivity.this);
				}
				
				adLayout.setLayoutParams(params);
				break;
				
			case AD_RESET:
				// Puts the bar back at the bottom with the 10-pixel left margin but requests no
				// new banner.
				adLayout.removeAllViews();
				
				params=new RelativeLayout.LayoutParams(320,50); 
				params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
				params.setMargins(10, 0, 0, 0);//（子View相对父View）
				adLayout.setLayoutParams(params);
				break;

			case 666:
	        	toast.setText("已禁止运行，请联系开发商");
	        	toast.show();
	        	break;
	        	
	        	
			//以下支付代码
			case MainActivity.USER_PAY:
                //充值
                //设置商品属性
                String Coin_num = msg.getData().getString("Coin_num");
                // The sender puts Coin_num, Money and Subject strings in the message Bundle; a
                // missing key gives null, which goes into ProductInfo unchanged.
                String Money = msg.getData().getString("Money");
                String Subject = msg.getData().getString("Subject");
                Log.e("DrawingWar","Coin_num="+Coin_num+",Money="+Money+",Subject="+Subject);//Subject游戏中显示的内容
                //初始化单机SDK
                SingleGamePay mSingleGamePay = new SingleGamePay(MainActivity.this);
                // Kept in a field because case 90000 later reads its coin count; starting a second
                // purchase before the first result arrives replaces it.
                mProductInfo  = new ProductInfo(Coin_num, Money, Subject);//商品的属性
                // The handler is passed to the payment call; cases 90000 to 90003 below treat
                // their messages as purchase outcomes.
                mSingleGamePay.InitNologinPay(mProductInfo,handler);
                break;
            
            case 90000:
                // Adds the bought coins to the balance held as a decimal string, for example mygem
                // "120" plus Coin_num "50" becomes "170", then saves everything through RMS before
                // notifying the shop view. parseInt throws on non-numeric text, and mProductInfo
                // must already be set by USER_PAY.
                int oldgem=Integer.parseInt(MainControl.mygem);
                int addgem=Integer.parseInt(mProductInfo.getCoin_num());
                oldgem=oldgem+addgem;
                MainControl.mygem=String.valueOf(oldgem);
                RMS.save_All();
                MainControl.shopView.setInTS("恭喜！付费成功。获得"+addgem+"个U币",-1);
                break;
       
            // 90001 and 90003 report the order id from msg.obj in both the shop view and a toast,
            // while 90002 reports it only in the shop view; msg.obj must not be null.
            case 90001:
            case 90003:
                String order_id = msg.obj.toString();
                //返回信息
                MainControl.shopView.setInTS("很遗憾！付费失败。你的订单号为："+ order_id,-1);
                toast.setText("很遗憾！付费失败。你的订单号为："+ order_id);
                toast.show();
                break;
                
            case 90002:
                order_id = msg.obj.toString();
                //返回信息
                MainControl.shopView.setInTS("很遗憾！付费失败。你的订单号为："+ order_id,-1);
                break;
		}
			
		};
	};
	
	

	/**
	 * Back is consumed and only recorded in keyEvent.key_keyCode, so the default back action of
	 * finishing the activity does not happen here; other keys get default handling.
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if(keyCode==KeyEvent.KEYCODE_BACK){
			MainControl.keyEvent.key_keyCode = keyCode;
			return true;
		}else{
			return super.onKeyDown(keyCode, event);
		}
	}
	/**
	 * Stores each touch phase in keyEvent: that phase's coordinates, and exactly one phase flag
	 * set true, or none for other actions. A down rewinds mPath and starts a new stroke at the
	 * point, a move extends it, an up clears it, and a cancel adds the cancel point. getAction()
	 * is compared whole, so an action carrying a pointer index falls into the else branch.
	 * Returning true keeps the rest of the touch sequence coming to this listener.
	 */
	@Override
	public boolean onTouch(View v, MotionEvent event) {
		int MotionAction=event.getAction();
		if(MotionAction==MotionEvent.ACTION_DOWN){
			MainControl.keyEvent.point_downX=(int)event.getX();
			MainControl.keyEvent.point_downY=(int)event.getY();
			
			MainControl.keyEvent.point_isKeyDown=true;
			MainControl.keyEvent.point_isKeyMove=false;
			MainControl.keyEvent.point_isKeyUp=false;
			MainControl.keyEvent.point_isKeyCancel=false;
			
			MainControl.mPath.rewind();
			MainControl.mPath.moveTo(MainControl.keyEvent.point_downX, MainControl.keyEvent.point_downY);
		}else if(MotionAction==MotionEvent.ACTION_MOVE){
			MainControl.keyEvent.point_moveX=(int)event.getX();
			MainControl.keyEvent.point_moveY=(int)event.getY();
			
			MainControl.keyEvent.point_isKeyDown=false;
			MainControl.keyEvent.point_isKeyMove=true;
			MainControl.keyEvent.point_isKeyUp=false;
			MainControl.keyEvent.point_isKeyCancel=false;
			
			MainControl.mPath.lineTo(MainControl.keyEvent.point_moveX, MainControl.keyEvent.point_moveY);
		}else if(MotionAction==MotionEvent.ACTION_UP){
			MainControl.keyEvent.point_upX=(int)event.getX();
			MainControl.keyEvent.point_upY=(int)event.getY();
			
			MainControl.keyEvent.point_isKeyDown=false;
			MainControl.keyEvent.point_isKeyMove=false;
			MainControl.keyEvent.point_isKeyUp=true;
			MainControl.keyEvent.point_isKeyCancel=false;
			
			MainControl.mPath.rewind();
		}else if(MotionAction==MotionEvent.ACTION_CANCEL){
			MainControl.keyEvent.point_cancelX=(int)event.getX();
			MainControl.keyEvent.point_cancelY=(int)event.getY();
			
			MainControl.keyEvent.point_isKeyDown=false;
			MainControl.keyEvent.point_isKeyMove=false;
			MainControl.keyEvent.point_isKeyUp=false;
			MainControl.keyEvent.point_isKeyCancel=true;
			
			MainControl.mPath.lineTo(MainControl.keyEvent.point_cancelX, MainControl.keyEvent.point_cancelY);
		}else{
			MainControl.keyEvent.point_isKeyDown=false;
			MainControl.keyEvent.point_isKeyMove=false;
			MainControl.keyEvent.point_isKeyUp=false;
			MainControl.keyEvent.point_isKeyCancel=false;
		}
		// Runs after every touch event, so point_LEFT and point_RIGHT keep widening across strokes
		// until keyEvent is reset.
		setKeyPoint();
		return true;
	}


	/**
	 * Copies the first three sensor values into keyEvent; the event must carry at least three
	 * values.
	 */
	@Override
	public void onSensorChanged(SensorEvent event) {
		MainControl.keyEvent.sensor_getX=event.values[0];
		MainControl.keyEvent.sensor_getY=event.values[1];
		MainControl.keyEvent.sensor_getZ=event.values[2];
	}


	@Override
	public void onAccuracyChanged(Sensor sensor, int accuracy) {
		
	}
	
	/**
	 * Copies every prediction's name and score into MainControl's arrays in rank order, so those
	 * arrays must hold as many entries as the library returns. The top prediction is then graded:
	 * a score of 2.6 or more keeps its name at 100 percent, a score strictly between 2.0 and 2.6
	 * keeps it at 66, and any other score gives Gesture_ZD at 0. For example 2.3 gives 66, while
	 * exactly 2.0 gives Gesture_ZD. The drawn path is then cleared.
	 */
	@Override
	public void onGesturePerformed(GestureOverlayView overlay,Gesture gesture) {
		ArrayList<Prediction> predictions = gestureLibrary.recognize(gesture);
		for (int i=0;i<predictions.size();i++) {   
			Prediction p = predictions.get(i);
			MainControl.gesture_name[i]=p.name;
			MainControl.gesture_score[i]=(float)p.score;
		}
		Prediction p=predictions.get(0);
		if(p.score>=2.6){
			MainControl.keyEvent.gesture_type=p.name;
			MainControl.keyEvent.gesture_bfb=100;
		}else if(p.score>2.0&&p.score<2.6){
			MainControl.keyEvent.gesture_type=p.name;
			MainControl.keyEvent.gesture_bfb=66;
		}else{
			MainControl.keyEvent.gesture_type=KeyEventObject.Gesture_ZD;
			MainControl.keyEvent.gesture_bfb=0;
		}
		
		MainControl.mPath.rewind();
	}
	
	/**
	 * Shows the overlay with gesture colours of 0, which is fully transparent, so the overlay
	 * itself draws no stroke; it also sets an angle threshold of 360 and a 50 ms fade offset. Each
	 * call adds this activity as a listener again, so each OPEN_GESTURE should be paired with a
	 * CLOSE_GESTURE. The library is created only once but reloaded on every open.
	 */
	public void addGestureView(){
		GestureOverlayView ov=(GestureOverlayView)findViewById(R.id.gesture);
        // Touches on the overlay also reach onTouch, so keyEvent and mPath keep updating while a
        // gesture is drawn.
        ov.setOnTouchListener(this);
        ov.setVisibility(View.VISIBLE);
        ov.setGestureColor(0);
        ov.setUncertainGestureColor(0);
        ov.setGestureStrokeAngleThreshold(360);
        ov.setFadeOffset(50);
        ov.addOnGesturePerformedListener(this);
        if(gestureLibrary==null){
        	gestureLibrary=GestureLibraries.fromRawResource(this, R.raw.gestures);
        }
        gestureLibrary.load();
	}
	
	/**
	 * Removes every gesture listener at once, and GONE hides the overlay so it takes no layout
	 * space and gets no touches; the loaded library is kept for the next open.
	 */
	public void removeGestureView(){
		GestureOverlayView ov=(GestureOverlayView)findViewById(R.id.gesture);
		ov.removeAllOnGesturePerformedListeners();
		ov.setVisibility(View.GONE);
	}
	

	
	/**
	 * Widens point_LEFT down to the smallest and point_RIGHT up to the largest nonzero x among the
	 * four stored phase coordinates; a negative extreme counts as unset. An x of exactly 0 is
	 * skipped as absent, and stored coordinates keep their last values until reset. Example after
	 * reset: a down at 120 sets both to 120, a move to 80 lowers LEFT to 80, and a move to 200
	 * raises RIGHT to 200.
	 */
	private void setKeyPoint(){
		//记录触摸过程中最左和最右的横坐标
		if(MainControl.keyEvent.point_downX!=0){
			if(MainControl.keyEvent.point_LEFT<0||MainControl.keyEvent.point_LEFT>MainControl.keyEvent.point_downX)
				MainControl.keyEvent.point_LEFT=MainControl.keyEvent.point_downX;
		}
		if(MainControl.keyEvent.point_moveX!=0){
			if(MainControl.keyEvent.point_LEFT<0||MainControl.keyEvent.point_LEFT>MainControl.keyEvent.point_moveX)
				MainControl.keyEvent.point_LEFT=MainControl.keyEvent.point_moveX;
		}
		if(MainControl.keyEvent.point_upX!=0){
			if(MainControl.keyEvent.point_LEFT<0||MainControl.keyEvent.point_LEFT>MainControl.keyEvent.point_upX)
				MainControl.keyEvent.point_LEFT=MainControl.keyEvent.point_upX;
		}
		if(MainControl.keyEvent.point_cancelX!=0){
			if(MainControl.keyEvent.point_LEFT<0||MainControl.keyEvent.point_LEFT>MainControl.keyEvent.point_cancelX)
				MainControl.keyEvent.point_LEFT=MainControl.keyEvent.point_cancelX;
		}
		// This pass mirrors the one above for the maximum, with the comparison reversed.
		if(MainControl.keyEvent.point_downX!=0){
			if(MainControl.keyEvent.point_RIGHT<0||MainControl.keyEvent.point_RIGHT<MainControl.keyEvent.point_downX)
				MainControl.keyEvent.point_RIGHT=MainControl.keyEvent.point_downX;
		}
		if(MainControl.keyEvent.point_moveX!=0){
			if(MainControl.keyEvent.point_RIGHT<0||MainControl.keyEvent.point_RIGHT<MainControl.keyEvent.point_moveX)
				MainControl.keyEvent.point_RIGHT=MainControl.keyEvent.point_moveX;
		}
		if(MainControl.keyEvent.point_upX!=0){
			if(MainControl.keyEvent.point_RIGHT<0||MainControl.keyEvent.point_RIGHT<MainControl.keyEvent.point_upX)
				MainControl.keyEvent.point_RIGHT=MainControl.keyEvent.point_upX;
		}
		if(MainControl.keyEvent.point_cancelX!=0){
			if(MainControl.keyEvent.point_RIGHT<0||MainControl.keyEvent.point_RIGHT<MainControl.keyEvent.point_cancelX)
				MainControl.keyEvent.point_RIGHT=MainControl.keyEvent.point_cancelX;
		}
	}



	/**
	 * Stores the banner and posts AD_SHOW, so the view is attached by the handler on the main
	 * thread rather than inside the SDK callback.
	 */
	@Override
	public void getDisplayAdResponse(View v) {//获得广告
		Log.e("DrawingWar","广告调用成功");
		adView=v;
		handler.sendEmptyMessage(AD_SHOW);
	}

	@Override
	public void getDisplayAdResponseFailed(String error) {//广告错误
		Log.e("DrawingWar","广告调用失败："+error);
	}

	/**
	 * Update and hide notices from the ad SDK are ignored.
	 */
	@Override
	public void getDisplayAdUpdate() {
	}

	@Override
	public void getDisplayAdHide() {
	}
	

	
}
