/*
 * Runs a shop screen with three tabs (gem, gold and gift) that shows the player's gold and gem
 * balances and a scrollable two-column grid of items. init loads the bitmaps before building
 * rects, because initRect reads their sizes. paint then draws from these rects, and key handles
 * the back key, presses, drags and releases over the same rects. shopState holds the active tab,
 * and its value is also the img index of that tab's first item picture and, minus STATE_GEM, the
 * offset into price. Gold and gift purchases spend gems from the string balances in MainControl,
 * while gem purchases are passed as a Message to MainControl.mHandler. remove recycles every
 * bitmap, so init must run again before the next paint.
 */
package com.ixlenor.view;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.os.Message;
import android.view.KeyEvent;

import com.ixlenor.event.KeyEventObject;
import com.ixlenor.main.MainActivity;
import com.ixlenor.main.R;
import com.ixlenor.utils.ImageUtils;
import com.ixlenor.utils.OtherUtils;
import com.ixlenor.utils.RMS;

public class ShopView extends BaseView {

	//本地
	private Bitmap[] img=null;
	/**
	 * Price digit glyphs: the index equals the digit for 0-9, 10 is the comma and 11 is the
	 * decimal point, so drawPrice can index with num%10.
	 */
	private Bitmap[] imgNum=null;
	/**
	 * Balance digit glyphs for drawGoldNum: the digit at its own index and the comma at 10.
	 */
	private Bitmap[] imgGoldNum=null;
	/**
	 * Small and big count digits for drawItemNum: the digit at its own index and the "add" glyph
	 * at 10.
	 */
	private Bitmap[] imgNumSmall=null;
	private Bitmap[] imgNumBig=null;
	/**
	 * paint and drawShopItem read these indices directly, so the order must not change. Item
	 * pictures start at the STATE_* values, so for example STATE_GOLD item 3 draws
	 * img[18+3]=img[21].
	 */
	private final int[] ImgID={
			R.drawable.bt_back_up,// 0 [back up]
			R.drawable.bt_back_down,// 1 [back down]			
			R.drawable.shop_bg,// 2 [bg]
			R.drawable.shop_title,// 3 [title]			
			R.drawable.shop_icon_0_up,// 4 [gem up]
			R.drawable.shop_icon_0_down,// 5 [gem down]			
			R.drawable.shop_icon_1_up,// 6 [gold up]
			R.drawable.shop_icon_1_down,// 7 [gold down]			
			R.drawable.shop_icon_2_up,// 8 [gift up]
			R.drawable.shop_icon_2_down,// 9 [gift down]			
			R.drawable.shop_item_bg,// 10 [bg]
			R.drawable.shop_item_k_up,// 11 [up]
			R.drawable.shop_item_k_down,// 12 [down]			
			R.drawable.shop_item_0_0,// 13 [0 0]
			R.drawable.shop_item_0_1,// 14 [0 1]
			R.drawable.shop_item_0_2,// 15 [0 2]
			R.drawable.shop_item_0_3,// 16 [0 3]
			R.drawable.shop_item_0_4,// 17 [0 4]
			R.drawable.shop_item_1_0,// 18 [1 0]
			R.drawable.shop_item_1_1,// 19 [1 1]
			R.drawable.shop_item_1_2,// 20 [1 2]
			R.drawable.shop_item_1_3,// 21 [1 3]
			R.drawable.shop_item_1_4,// 22 [1 4]
			R.drawable.shop_item_2_0,// 23 [2 0]
			R.drawable.shop_item_2_1,// 24 [2 1]
			R.drawable.shop_item_2_2,// 25 [2 2]
			R.drawable.shop_item_2_3,// 26 [2 3]			
			R.drawable.icon_rmb,// 27 [rmb]
			R.drawable.icon_gem,// 28 [gem]			
			R.drawable.tishi_bg,// 29 [tishi bg]
			R.drawable.help_bg,// 30 [help bg]
			R.drawable.shop_item_free,// 31 [free]
	};
	private final int[] ImgNumSmallID={
			R.drawable.shop_num_small_0,
			R.drawable.shop_num_small_1,
			R.drawable.shop_num_small_2,
			R.drawable.shop_num_small_3,
			R.drawable.shop_num_small_4,
			R.drawable.shop_num_small_5,
			R.drawable.shop_num_small_6,
			R.drawable.shop_num_small_7,
			R.drawable.shop_num_small_8,
			R.drawable.shop_num_small_9,
			R.drawable.shop_num_small_add,
	};
	private final int[] ImgNumBigID={
			R.drawable.shop_num_big_0,
			R.drawable.shop_num_big_1,
			R.drawable.shop_num_big_2,
			R.drawable.shop_num_big_3,
			R.drawable.shop_num_big_4,
			R.drawable.shop_num_big_5,
			R.drawable.shop_num_big_6,
			R.drawable.shop_num_big_7,
			R.drawable.shop_num_big_8,
			R.drawable.shop_num_big_9,
			R.drawable.shop_num_big_add,
	};
	private final int[] ImgNumID={
			R.drawable.num_price_0,//0
			R.drawable.num_price_1,//1
			R.drawable.num_price_2,//2
			R.drawable.num_price_3,//3
			R.drawable.num_price_4,//4
			R.drawable.num_price_5,//5
			R.drawable.num_price_6,//6
			R.drawable.num_price_7,//7
			R.drawable.num_price_8,//8
			R.drawable.num_price_9,//9
			R.drawable.num_price_comma,//,
			R.drawable.num_price_point,//.
	};
	private final int[] ImgGoldNumID={
			R.drawable.gold_0,//0
			R.drawable.gold_1,//1
			R.drawable.gold_2,//2
			R.drawable.gold_3,//3
			R.drawable.gold_4,//4
			R.drawable.gold_5,//5
			R.drawable.gold_6,//6
			R.drawable.gold_7,//7
			R.drawable.gold_8,//8
			R.drawable.gold_9,//9
			R.drawable.gold_comma,//,
	};
	/**
	 * Prices are indexed as state+i-STATE_GEM, so the rows must stay in the order gem (0-4), gold (5-9),
	 * gift (10-13). For example, STATE_GOLD item 2 reads price[7]=100.
	 */
	private final int[] price={
			//宝石商品价格
			199,499,999,1999,4999,
			//金币商品价格 (宝石)
			10,50,100,200,400,
			//礼包商品价格 (宝石)
			80,75,500,2500,
	};
	/**
	 * Bonus amount per gem item, drawn small above the main count together with the free badge.
	 * Item 0 has 0, so no bonus line is drawn for it.
	 */
	private final int[] addfree={
			0,5,15,35,200
	};
	//状态
	/**
	 * 商店界面索引
	 */
	public static final int STATE_GEM=13;
	/**
	 * 商店界面索引
	 */
	public static final int STATE_GOLD=18;
	/**
	 * 商店界面索引
	 */
	public static final int STATE_GIFT=23;

	//rect
	private Rect btBackShow;
	/**
	 * Each *Clip rect covers its whole bitmap as the source, and the matching *Show rect is where
	 * it lands on screen; the *Show rects are also the touch areas.
	 */
	private Rect btBackClip;
	private Rect shopBg1Show;
	private Rect shopBg1Clip;
	private Rect shopBg2Show;
	private Rect shopBg2Clip;
	private Rect btGemShow;
	private Rect btGemClip;
	private Rect btGoldShow;
	private Rect btGoldClip;
	private Rect btGiftShow;
	private Rect btGiftClip;
	/**
	 * Five rects are shared by all tabs. drawShopItem moves them each frame, so key hit-tests
	 * items where they were last painted.
	 */
	private Rect shopItemShow[];
	private Rect shopItemClip;
	/**
	 * Drags that touch this area scroll the item list.
	 */
	private Rect moveClip;
	private Rect listClip;

	//is key
	private boolean btBackIsKey;
	/**
	 * Pressed flags, parallel to shopItemShow; a pressed item draws its "down" frame.
	 */
	private boolean shopItemIsKey[];

	//data
	private int shopState;
	/**
	 * Top-left of item 0. Scrolling changes itemY within [270-h, 50], and switching tabs resets it
	 * to 50.
	 */
	private int itemX;
	private int itemY;
	/**
	 * Grid spacing: column step and row step.
	 */
	private final int itemW=150;
	private final int itemH=170;
	/**
	 * Columns: the count string, which is parsed for drawing and sent as "Coin_num", then "Money",
	 * then "Subject"; all three go into the purchase Message.
	 */
	private final String[][] GEM_DATA={
			{"32","0.01","一把宝石"},
			{"85","0.01","一袋宝石"},			
			{"175","0.01","一桶宝石"},
			{"385","0.01","一箱宝石"},
			{"1000","0.01","一车宝石"},
	};
	/**
	 * Gold added by each gold item, also drawn as that item's count.
	 */
	private final int[] GOLD_DATA={
			10000,55000,120000,260000,600000
	};
	/**
	 * Columns per gift item: amount added to MainControl.itemGYB, value set into towerLevel[3]
	 * while it is -1, and gold added.
	 */
	private final int[][] GIFT_DATA={
			{10,-1,0},{0,0,0},{10,0,600000},
			{99,0,3000000},
	};

	@Override
	public void init() {
		initBitmap();
		initRect();
		shopState=MainControl.shopState;
		itemX=125;
		itemY=50;
	}
	@Override
	public void remove(){
		for(int i = 0; i < img.length; i++)	{
			if (img[i] != null)	{	
				img[i].recycle();
				img[i] = null;
			}
		}
		img = null;
		for(int i = 0; i < imgNum.length; i++)	{
			if (imgNum[i] != null)	{	
				imgNum[i].recycle();
				imgNum[i] = null;
			}
		}
		imgNum = null;
		for(int i = 0; i < imgGoldNum.length; i++)	{
			if (imgGoldNum[i] != null)	{	
				imgGoldNum[i].recycle();
				imgGoldNum[i] = null;
			}
		}
		imgGoldNum = null;
		for(int i = 0; i < imgNumSmall.length; i++)	{
			if (imgNumSmall[i] != null)	{	
				imgNumSmall[i].recycle();
				imgNumSmall[i] = null;
			}
		}
		imgNumSmall = null;
		for(int i = 0; i < imgNumBig.length; i++)	{
			if (imgNumBig[i] != null)	{	
				imgNumBig[i].recycle();
				imgNumBig[i] = null;
			}
		}
		imgNumBig = null;
	}

	@Override
	public void paint(Canvas canvas, Paint paint) {
		//bg
		canvas.drawBitmap(img[30],shopBg1Clip,shopBg1Show, paint);
		canvas.drawBitmap(img[2],shopBg2Clip,shopBg2Show, paint);
		canvas.drawBitmap(img[3], 53, 35, paint);
		//gold
		drawGoldNum(canvas, paint, 248, 287, MainControl.mygold);
		//gem
		drawGoldNum(canvas, paint, 423, 287, MainControl.mygem);
		//bt
		switch(shopState){
		// The selected tab draws its "up" image and the other two draw "down".
		case STATE_GEM:
			canvas.drawBitmap(img[4],btGemClip,btGemShow, paint);
			canvas.drawBitmap(img[7],btGoldClip,btGoldShow, paint);
			canvas.drawBitmap(img[9],btGiftClip,btGiftShow, paint);
			break;
		case STATE_GOLD:
			canvas.drawBitmap(img[5],btGemClip,btGemShow, paint);
			canvas.drawBitmap(img[6],btGoldClip,btGoldShow, paint);
			canvas.drawBitmap(img[9],btGiftClip,btGiftShow, paint);
			break;
		case STATE_GIFT:
			canvas.drawBitmap(img[5],btGemClip,btGemShow, paint);
			canvas.drawBitmap(img[7],btGoldClip,btGoldShow, paint);
			canvas.drawBitmap(img[8],btGiftClip,btGiftShow, paint);
			break;
		}
		//shop item
		canvas.save();
		// save/restore limits the clip to the list, so the back button and the prompt drawn later
		// are not cut off.
		canvas.clipRect(listClip);
		switch(shopState){
		case STATE_GEM:
			for(int i = 0; i < 5; i++){
				// Column is i%2 and row is i>>1; for example i=3 lands at x=125+150=275,
				// y=itemY+170.
				drawShopItem(canvas, paint, itemX + i%2 * itemW, itemY + (i>>1) * itemH, shopState, i);
			}
			break;
		case STATE_GOLD:
			for(int i = 0; i < 5; i++){
				drawShopItem(canvas, paint, itemX + i%2 * itemW, itemY + (i>>1) * itemH, shopState, i);
			}
			break;
		case STATE_GIFT:
			// The gift tab has only four items (price rows 10-13).
			for(int i = 0; i < 4; i++){
				drawShopItem(canvas, paint, itemX + i%2 * itemW, itemY + (i>>1) * itemH, shopState, i);
			}
			break;
		}
		canvas.restore();
		//bt Back
		if(btBackIsKey){
			canvas.drawBitmap(img[1],btBackClip,btBackShow, paint);
		}else{
			canvas.drawBitmap(img[0],btBackClip,btBackShow, paint);
		}
		// Dims everything with black at alpha 150, then draws the prompt box at 85,50.
		if(isTiShi) {
			canvas.drawARGB(150, 0, 0, 0);
			drawTS(canvas, paint, 85, 50);
		}
	}

	@Override
	public void key(KeyEventObject event) {
		// Back closes an open prompt; otherwise it saves, releases the bitmaps and returns to
		// MainControl.backGameState.
		if(event.key_keyCode == KeyEvent.KEYCODE_BACK){
			if(isTiShi){
				setOutTS(true);
			}else{
				RMS.save_All();
				remove();
				MainControl.GameState = MainControl.backGameState;
				MainControl.runIndex = 0;
				event.key_keyCode = 0;
			}
			event.reset();
		}else if(isTiShi){
			// While the prompt is up, touches are passed to keyTS only when isInOut is set, and
			// are ignored otherwise.
			if(isInOut){
				keyTS(event);
			}
		}else{
			if(event.point_isKeyDown){
				if(OtherUtils.overlapPoint(event.point_downX, event.point_downY, btBackShow)){
					btBackIsKey = true;
				}else{
					// Only the first item under the finger is marked as pressed, and only where
					// the list window shows it. The gift tab shows four items.
					for(int i = 0; i < (shopState == STATE_GIFT ? 4 : shopItemShow.length); i++){
						if( OtherUtils.overlapPoint(event.point_downX, event.point_downY, shopItemShow[i]) && OtherUtils.overlapPoint(event.point_downX, event.point_downY, listClip) ){
							shopItemIsKey[i] = true;
							break;
						}
					}
					if(OtherUtils.overlapPoint(event.point_downX, event.point_downY, moveClip)){
						// Records the list offset at the start of a drag. A drag that starts
						// outside moveClip records it on its first move there.
						event.point_backY = itemY;
					}
				}
			}else if(event.point_isKeyMove){
				// Marks are recomputed against the current finger position, so sliding off an item
				// unmarks it.
				if(OtherUtils.overlapPoint(event.point_moveX, event.point_moveY, btBackShow)){
					btBackIsKey = true;
				}else{
					btBackIsKey = false;
					for(int i = 0; i < (shopState == STATE_GIFT ? 4 : shopItemShow.length); i++){
						if( OtherUtils.overlapPoint(event.point_moveX, event.point_moveY, shopItemShow[i]) && OtherUtils.overlapPoint(event.point_moveX, event.point_moveY, listClip)){
							shopItemIsKey[i] = true;
						}else{
							shopItemIsKey[i] = false;
						}
					}
					if(OtherUtils.overlapPoint(event.point_moveX, event.point_moveY, moveClip)){
						// A zero point_backY is taken to mean no offset was recorded yet, which is
						// the case when the drag began outside moveClip.
						if(event.point_backY == 0 && !OtherUtils.overlapPoint(event.point_downX, event.point_downY, moveClip)){
							event.point_backY = itemY;
						}
						// Example: with point_backY=50 and the finger moved up 100px, itemY
						// becomes -50 before clamping.
						int dy = event.point_moveY - event.point_downY;
						itemY = event.point_backY + dy;
						// total height of the scrollable item list
						int h;
						if(shopState == STATE_GIFT){
							h = 338;
						}else{
							h = 507;
						}
						// Keeps the list bottom at or below 270. Non-gift tabs can scroll to
						// itemY=270-507=-237, and gift to 270-338=-68.
						if(itemY > 50){
							itemY = 50;
						}else if(itemY + h < 270){
							itemY = 270 - h;
						}
						// A drag beyond 15px clears every item mark, so a scroll ends without
						// buying.
						if(Math.abs(dy) > 15){
							for(int i = 0; i < shopItemShow.length; i++){
								shopItemIsKey[i] = false;
							}
						}
					}
				}
			}else if(event.point_isKeyUp){
				/*
				 *	bt
				 */
				if(OtherUtils.overlapPoint(event.point_upX, event.point_upY, btGemShow)){
					// Tabs react to the release point alone; tapping the current tab keeps its
					// scroll.
					if(shopState != STATE_GEM){
						shopState = STATE_GEM;
						itemY = 50;
					}
				}else if(OtherUtils.overlapPoint(event.point_upX, event.point_upY, btGoldShow)){
					if(shopState != STATE_GOLD){
						shopState = STATE_GOLD;
						itemY = 50;
					}
				}else if(OtherUtils.overlapPoint(event.point_upX, event.point_upY, btGiftShow)){
					if(shopState != STATE_GIFT){
						shopState = STATE_GIFT;
						itemY = 50;
					}
				}else if(btBackIsKey){
					MainControl.sound.playSound(R.raw.ui_meun_no);
					btBackIsKey = false;
					if(OtherUtils.overlapPoint(event.point_upX, event.point_upY, btBackShow)){						
						RMS.save_All();
						remove();
						MainControl.GameState=MainControl.backGameState;
						MainControl.runIndex=0;
					}
				}else{
					// A purchase needs both the mark from the press or move and a release inside
					// the same item.
					for(int i = 0; i < shopItemShow.length; i++){
						if(shopItemIsKey[i] == true){
							shopItemIsKey[i] = false;
							if(OtherUtils.overlapPoint(event.point_upX, event.point_upY, shopItemShow[i])){
								switch(shopState){
								case STATE_GEM:
									// Gem items change no balance here; the three GEM_DATA strings
									// go to the handler with what=30.
									Message msg = new Message();
									msg.getData().putString("Coin_num", GEM_DATA[i][0]);
									msg.getData().putString("Money", GEM_DATA[i][1]);
									msg.getData().putString("Subject", GEM_DATA[i][2]);
									msg.what = 30;
									MainControl.mHandler.sendMessage(msg);
									break;
								case STATE_GOLD:{
									// Balances are stored as decimal strings. Example: gold item 0
									// costs price[5]=10 gems and adds 10000 gold.
									int gold = Integer.parseInt(MainControl.mygold);
									int gem = Integer.parseInt(MainControl.mygem);
									// 18+i-13 = i+5 selects the gold row of price.
									int num = price[shopState+i-STATE_GEM];
									// On too few gems, no balance changes. The view jumps to the
									// gem tab and NO_GEM goes to the handler.
									if(gem >= num){
										MainControl.mygold = String.valueOf(gold + GOLD_DATA[i]);
										MainControl.mygem = String.valueOf(gem - num);
									}else{
										shopState = STATE_GEM;
										itemY = 50;
										MainControl.mHandler.sendEmptyMessage(MainActivity.NO_GEM);
									}
								}
								break;
								case STATE_GIFT:{
									int gold = Integer.parseInt(MainControl.mygold);
									int gem = Integer.parseInt(MainControl.mygem);
									// 23+i-13 = i+10; for example gift item 2 costs price[12]=500
									// gems.
									int num = price[shopState+i-STATE_GEM];
									if(gem >= num){
										// Item 1 charges only when towerLevel[3] is still -1,
										// setting it to GIFT_DATA[1][1]=0. Otherwise it shows the
										// tishi_buydragon prompt and charges nothing.
										if(i == 1){
											if(MainControl.towerLevel[3] == -1){
												MainControl.towerLevel[3] = GIFT_DATA[i][1];
												MainControl.mygem = String.valueOf(gem - num);
											}else{
												setInTS(MainControl.mRes.getString(R.string.tishi_buydragon), -1);
											}
										}else{
											// Example: item 2 adds 10 to itemGYB and 600000 gold
											// for 500 gems.
											MainControl.itemGYB += GIFT_DATA[i][0];
											if(MainControl.towerLevel[3] == -1){
												MainControl.towerLevel[3] = GIFT_DATA[i][1];
											}
											MainControl.mygold = String.valueOf(gold + GIFT_DATA[i][2]);
											MainControl.mygem = String.valueOf(gem - num);
										}
									}else{
										shopState = STATE_GEM;
										itemY = 50;
										MainControl.mHandler.sendEmptyMessage(MainActivity.NO_GEM);
									}
								}
								break;
								}
							}
						}
					}
					// Stores the offset after a release in moveClip, so the next drag continues
					// from the current scroll.
					if(OtherUtils.overlapPoint(event.point_upX, event.point_upY, moveClip)){
						event.point_backY = itemY;
					}
				}
				event.reset();
			}
		}
	}
	/**
	 * Acts on a gesture by where it went down: on OK or on close. A release on the same button
	 * closes the prompt; the two differ only in sound.
	 */
	private void keyTS(KeyEventObject keyEvent){
		if(OtherUtils.overlapPoint(keyEvent.point_downX, keyEvent.point_downY, tsOkShow)){
			if(keyEvent.point_isKeyDown){
				tsOkIsKey = true;
			}else if(keyEvent.point_isKeyMove){
				if(OtherUtils.overlapPoint(keyEvent.point_moveX, keyEvent.point_moveY, tsOkShow)){
					tsOkIsKey = true;
				}else{
					tsOkIsKey = false;
				}
			}else if(keyEvent.point_isKeyUp){
				MainControl.sound.playSound(R.raw.ui_meun_click);
				tsOkIsKey = false;				
				if(OtherUtils.overlapPoint(keyEvent.point_upX, keyEvent.point_upY, tsOkShow)){
					setOutTS(true);
				}
				keyEvent.reset();
			}
		}else if(OtherUtils.overlapPoint(keyEvent.point_downX, keyEvent.point_downY, tsCloseShow)){
			if(keyEvent.point_isKeyDown){
				tsCloseIsKey = true;
			}else if(keyEvent.point_isKeyMove){
				if(OtherUtils.overlapPoint(keyEvent.point_moveX, keyEvent.point_moveY, tsCloseShow)){
					tsCloseIsKey = true;
				}else{
					tsCloseIsKey = false;
				}
			}else if(keyEvent.point_isKeyUp){
				MainControl.sound.playSound(R.raw.ui_meun_no);
				tsCloseIsKey = false;				
				if(OtherUtils.overlapPoint(keyEvent.point_upX, keyEvent.point_upY, tsCloseShow)){
					setOutTS(true);
				}
				keyEvent.reset();
			}
		}
	}
	/**
	 * Arrays are created only when null and only null slots are loaded, so a repeated call reloads
	 * just what is missing.
	 */
	private void initBitmap(){
		if(img == null){
			img = new Bitmap[ImgID.length];
		}
		for (int i = 0; i < img.length; i++) {
			if (img[i] == null) {
				img[i] = ImageUtils.loadBitmap(ImgID[i]);
			}
		}
		if(imgNum == null) {
			imgNum = new Bitmap[ImgNumID.length];
		}
		for (int i = 0; i < imgNum.length; i++) {
			if (imgNum[i] == null) {
				imgNum[i] = ImageUtils.loadBitmap(ImgNumID[i]);
			}
		}
		if(imgGoldNum == null) {
			imgGoldNum = new Bitmap[ImgGoldNumID.length];
		}
		for (int i = 0; i < imgGoldNum.length; i++) {
			if (imgGoldNum[i] == null) {
				imgGoldNum[i] = ImageUtils.loadBitmap(ImgGoldNumID[i]);
			}
		}
		if(imgNumSmall == null) {
			imgNumSmall = new Bitmap[ImgNumSmallID.length];
		}
		for (int i = 0; i < imgNumSmall.length; i++) {
			if (imgNumSmall[i] == null) {
				imgNumSmall[i] = ImageUtils.loadBitmap(ImgNumSmallID[i]);
			}
		}
		if(imgNumBig == null) {
			imgNumBig = new Bitmap[ImgNumBigID.length];
		}
		for (int i = 0; i < imgNumBig.length; i++) {
			if (imgNumBig[i] == null) {
				imgNumBig[i] = ImageUtils.loadBitmap(ImgNumBigID[i]);
			}
		}
	}
	private void initRect(){
		// The back button sits at the top right of the 480-wide layout, shifted by MainControl.mx;
		// the outer background spans ScreenW shifted by -mx.
		btBackClip=new Rect(0,0,img[0].getWidth(),img[0].getHeight());
		btBackShow=new Rect(480 - img[0].getWidth() + MainControl.mx,0,480 + MainControl.mx,img[0].getHeight());
		shopBg1Clip=new Rect(0,0,img[30].getWidth(),img[30].getHeight());
		shopBg1Show=new Rect(-MainControl.mx,0,ScreenW - MainControl.mx,320);
		shopBg2Clip=new Rect(0,0,img[2].getWidth(),img[2].getHeight());
		shopBg2Show=new Rect(0,0,480,320);
		
		// The tabs stack at x=40 from y=109, each one starting h=21px above the bottom of the
		// previous one so they overlap.
		int x = 40;
		int y = 109;
		int h = 21;
		btGemClip = new Rect(0, 0, img[4].getWidth(), img[4].getHeight());
		btGemShow = new Rect(x, y, x + img[4].getWidth(), y + img[4].getHeight());
		btGoldClip = new Rect(0, 0, img[6].getWidth(), img[6].getHeight());
		btGoldShow = new Rect(x, btGemShow.bottom - h, x + img[6].getWidth(), btGemShow.bottom - h + img[6].getHeight());
		btGiftClip = new Rect(0, 0, img[8].getWidth(), img[8].getHeight());
		btGiftShow = new Rect(x, btGoldShow.bottom - h, x + img[8].getWidth(), btGoldShow.bottom - h + img[8].getHeight());
		
		shopItemClip = new Rect(0, 0, img[10].getWidth(), img[10].getHeight());
		// Each rect copies the item background's size; drawShopItem sets its position.
		shopItemShow = new Rect[5];
		for(int i = 0; i < shopItemShow.length; i++){
			shopItemShow[i] = new Rect(shopItemClip);
		}
		shopItemIsKey = new boolean[shopItemShow.length];
		moveClip = new Rect(150, 0, 440, 320);
		// The window the list is drawn in; items outside it are clipped and take no touch.
		listClip = new Rect(130, 60, 420, 270);
	}
	
	private void drawShopItem(Canvas canvas, Paint paint, int x, int y, int state, int index){
		// Moving the rect here keeps hit tests in key aligned with what is drawn.
		shopItemShow[index].offsetTo(x, y);
		canvas.drawBitmap(img[10], shopItemClip, shopItemShow[index], paint);
		if(shopItemIsKey[index]){
			canvas.drawBitmap(img[12], shopItemShow[index].left, shopItemShow[index].top, paint);
		}else{
			canvas.drawBitmap(img[11], shopItemShow[index].left, shopItemShow[index].top, paint);
		}
		// state+index picks the item picture, for example STATE_GIFT item 1 draws img[24].
		canvas.drawBitmap(img[state+index], shopItemShow[index].left, shopItemShow[index].top, paint);
		// Gem items show the icon at img[27], the count and the addfree bonus. Gold items show the
		// icon at img[28] and the GOLD_DATA count. Gift items show the icon at img[28] and no
		// count.
		if(state == STATE_GEM){
			canvas.drawBitmap(img[27], shopItemShow[index].left + 24, shopItemShow[index].top + 133, paint);
			drawItemNum(canvas, paint, x + 116, y + 117, Integer.parseInt(GEM_DATA[index][0]), addfree[index]);
		}else{
			canvas.drawBitmap(img[28], shopItemShow[index].left + 25, shopItemShow[index].top + 132, paint);
			if(state == STATE_GOLD){
				drawItemNum(canvas, paint, x + 116, y + 117, GOLD_DATA[index], 0);
			}			
		}
		// The price ends at left+109 and grows leftward.
		drawPrice(canvas, paint, shopItemShow[index].left + 109, shopItemShow[index].top + 139, price[state+index-STATE_GEM], state);		
	}
	/**
	 * Draws glyphs right to left in 13px steps; a price of 0 or less draws nothing.
	 */
	private void drawPrice(Canvas canvas, Paint paint, int x, int y, int num, int state){
		int cishu = 0;
		switch(state){
		case STATE_GEM:
			// digits right to left, decimal point after the second digit
			while(true){
				// Gem prices are in hundredths: 199 draws 9, 9, the point, then 1, giving "1.99".
				// A price of 50 gets a leading 0 after the point, giving "0.50".
				if(cishu == 2){
					canvas.drawBitmap(imgNum[11], x, y, paint);
					if(num <= 0){
						canvas.drawBitmap(imgNum[0], x - 13, y, paint);
						return;
					}
				}else{
					if(num <= 0){
						return;
					}
					canvas.drawBitmap(imgNum[num%10], x, y, paint);
					num /= 10;
				}
				cishu++;
				x-=13;
			}
		case STATE_GOLD:
		case STATE_GIFT:
			// digits right to left, comma after the third digit
			while(true){
				// 2500 draws 0, 0, 5, a comma (since 2 remains), then 2, giving "2,500". For 500
				// nothing remains after three digits, so no comma is drawn.
				if(cishu == 3){
					if(num > 0){
						canvas.drawBitmap(imgNum[10], x, y, paint);
					}
				}else{
					if(num <= 0){
						return;
					}
					canvas.drawBitmap(imgNum[num%10], x, y, paint);
					num /= 10;
				}
				cishu++;
				x-=13;
			}
		}
	}
	/**
	 * The big count is right-aligned at x in 10px steps with the "add" glyph 3px before it, and 0
	 * or less draws a single 0. A positive num2 is drawn 16px higher in small digits with its own
	 * "add" glyph and the free badge 30px further left.
	 */
	private void drawItemNum(Canvas canvas, Paint paint, int x, int y, int num1, int num2){
		int x_back_num1 = x;
		int x_back_num2 = x;
		if(num1 <= 0){
			canvas.drawBitmap(imgNumBig[0], x_back_num1, y, paint);
		}else{
			while(num1 > 0){
				canvas.drawBitmap(imgNumBig[num1%10], x_back_num1, y, paint);
				num1 /= 10;
				x_back_num1 -= 10;
			}
			canvas.drawBitmap(imgNumBig[10], x_back_num1-3, y, paint);
		}
		if(num2 > 0){
			y -= 16;
			while(num2 > 0){
				canvas.drawBitmap(imgNumSmall[num2%10], x_back_num2, y, paint);
				num2 /= 10;
				x_back_num2 -= 10;
			}
			canvas.drawBitmap(imgNumSmall[10], x_back_num2, y, paint);
			canvas.drawBitmap(img[31], x_back_num2 - 30, y - 5, paint);
		}
	}
	/**
	 * cishu counts glyphs, so commas fall after the third digit and after the sixth: 1234567 draws
	 * "1,234,567". A comma is drawn 4px right of the cursor and moves it 6px; a digit moves it
	 * 10px. Zero or less draws a single 0.
	 */
	private void drawGoldNum(Canvas canvas, Paint paint, int x, int y, int num){
		int cishu = 0;
		if(num > 0){
			while(num > 0){
				if(cishu == 3 || cishu == 7){
					canvas.drawBitmap(imgGoldNum[10], x+4, y, paint);
					x-=6;
				}else{
					canvas.drawBitmap(imgGoldNum[num%10], x, y, paint);
					num /= 10;
					x -= 10;
				}
				cishu++;
			}
		}else{
			canvas.drawBitmap(imgGoldNum[0], x, y, paint);
		}
	}	
	/**
	 * Parses the string balances in MainControl before drawing.
	 */
	private void drawGoldNum(Canvas canvas, Paint paint, int x, int y, String num){
		drawGoldNum(canvas, paint, x, y, Integer.parseInt(num));
	}
}
