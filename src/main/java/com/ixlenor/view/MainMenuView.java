/*
 * Draws and handles touch input for the main menu screen. The screen has three layers: a
 * background with start, shop and help buttons and a sound toggle, a popup that slides up from the
 * bottom with back, help, mail and about buttons, and a help/about panel that slides down from the
 * top. paint() draws the visible layers and also advances their slide animations. key() sends each
 * input event to the handler of the topmost open layer, so both methods depend on the shared
 * isOpenHelp and isHelpBg state codes. init() must run before paint or key, because initRect reads
 * the sizes of the bitmaps it loads, and remove() recycles those bitmaps.
 */
package com.ixlenor.view;

import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.os.Build;
import android.view.KeyEvent;

import com.ixlenor.event.KeyEventObject;
import com.ixlenor.main.MainActivity;
import com.ixlenor.main.R;
import com.ixlenor.utils.ImageUtils;
import com.ixlenor.utils.OtherUtils;

public class MainMenuView extends BaseView {
	/**
	 * Holds the bitmaps loaded from ImgID at the same indexes, and the drawing code refers to them
	 * by index. Each button's pressed image sits at the index after its normal image, for example
	 * 3/4 for start and 16/17 for back.
	 */
	private Bitmap[] img = null;
	private Bitmap[] animatImg = null;
	private final int[] ImgID = new int[]{
	                                        // 0-9
			R.drawable.mainmenu_bg, R.drawable.mainmenu_bg_logo,
			R.drawable.mainmenu_bg_tree, R.drawable.mainmenu_bg_start_up,
			R.drawable.mainmenu_bg_start_down,
			R.drawable.mainmenu_bg_shop_up,
			R.drawable.mainmenu_bg_shop_down, R.drawable.mainmenu_bg_help_up,
			R.drawable.mainmenu_bg_help_down, R.drawable.mainmenu_popup,
											// 10-19
			R.drawable.mainmenu_popup_help_up, R.drawable.mainmenu_popup_help_down,
			R.drawable.mainmenu_popup_mail_up, R.drawable.mainmenu_popup_mail_down,
			R.drawable.mainmenu_popup_about_up,
			R.drawable.mainmenu_popup_about_down,
			R.drawable.bt_back_up, R.drawable.bt_back_down,
			R.drawable.help_bg, R.drawable.help_title,
											// 20-26
			R.drawable.help_content, R.drawable.about_title,
			R.drawable.about_content, R.drawable.help_desc,
			R.drawable.sound_on, R.drawable.sound_off,
			R.drawable.mainmenu_bg2, 
	                                        };
	/**
	 * This array is empty, so animatImg gets length zero and the loops over it run no times.
	 */
	private final int[] animatImgID = new int[] {
	                                        };
	/***************************** 图片显示区域 ******************************************/
	/**
	 * 背景显示部分
	 */
	private Rect bgClip, bgShow;
	/**
	 * 树
	 */
	private Rect treeClip, treeShow;
	/**
	 * 开始游戏
	 */
	private Rect bgStartClip, bgStartShow;
	/**
	 * 商店
	 */
	private Rect bgShopClip, bgShopShow;
	/**
	 * 帮助
	 */
	private Rect bgHelpClip, bgHelpShow;
	/**
	 * 弹出层
	 */
	private Rect openHelpClip, openHelpShow;
	/**
	 * 关于游戏帮助背景
	 */
	private Rect helpBgClip, helpBgShow;
	/**
	 * 声音按钮
	 */
	private Rect voiceShow, voiceClip;
	/**
	 * 弹出层按钮
	 */
	private Rect btHelpClip, btHelpShow;
	private Rect btMailClip, btMailShow;
	private Rect btAboutClip, btAboutShow;
	private Rect btBackClip, btBackShow;
	/***************************** 按键 ***********************************************/
	/**
	 * 点击开始游戏按钮
	 */
	private boolean bgStartIsKey;
	/**
	 * 点击商店按钮
	 */
	private boolean bgShopIsKey;
	/**
	 * 点击帮助按钮
	 */
	private boolean bgHelpIsKey;
	/**
	 * 点击返回按钮
	 */
	private boolean btBackIsKey;
	/**
	 * 点击帮助按钮
	 */
	private boolean btHelpIsKey;
	/**
	 * 点击邮件按钮
	 */
	private boolean btMailIsKey;
	/**
	 * 点击关于按钮
	 */
	private boolean btAboutIsKey;
	/***************************************************************************/
	/**
	 * 点击帮助 -2未点击  1开始打开  -1开始关闭
	 */
	private int isOpenHelp;
	/**
	 * 帮助内容 帮助 -2未点击  1开始打开  -1开始关闭
	 */
	private int isHelpBg;
	/**
	 * 帮助内容帮助关于显示切换
	 */	
	private int helpBgState;
	/**
	 * 点击返回退出游戏 1000ms内点击
	 */
	private long exitTime;
	
	/**
	 * Bitmaps are loaded before rectangles are built, because initRect reads image sizes. Calling
	 * init again reloads only the slots that are null.
	 */
	@Override
	public void init() {
		// 初始化资源
		initBitmap();
		// 初始化位置
		initRect();
		// Both layers start closed (-2), so paint draws only the main screen and key routes every
		// event to keyMainBackground.
		isHelpBg = -2;
		isOpenHelp = -2;
		// 播放音乐
		MainControl.music.playMusic(R.raw.mmmusic, true);
	}

	/**
	 * Reads both arrays without a null check, so init must have run first. Afterwards paint would
	 * fail until init loads the images again.
	 */
	@Override
	public void remove() {
		for (int i = 0; i < img.length; i++) {
			if (img[i] != null) {
				img[i].recycle();
				img[i] = null;
			}
		}
		img = null;
		for (int i = 0; i < animatImg.length; i++) {
			if (animatImg[i] != null) {
				animatImg[i].recycle();
				animatImg[i] = null;
			}
		}
		animatImg = null;
	}

	/**
	 * Layers are drawn bottom to top. drawOpenHelp runs before drawHelp, and both move the shared
	 * btBackShow rectangle, so while the help panel shows, the last position set is the panel's
	 * bottom-right one, which keyHelp tests against.
	 */
	@Override
	public void paint(Canvas canvas, Paint paint) {
		drawMainBackground(canvas, paint);
		// The popup is drawn in every state except -2 (opening, open and closing), and the help
		// panel is only drawn inside it.
		if (isOpenHelp != -2) {
			drawOpenHelp(canvas, paint);
			if (isHelpBg != -2) {
				drawHelp(canvas, paint);
			}
		}
	}

	/**
	 * Only the topmost layer gets the event: the help panel if isHelpBg is not -2, otherwise the
	 * popup if isOpenHelp is not -2, otherwise the main screen, so buttons under an open layer
	 * ignore touches.
	 */
	@Override
	public void key(KeyEventObject key) {
		if (isOpenHelp != -2) {
			if (isHelpBg != -2) {
				keyHelp(key);
			} else {
				keyOpenHelp(key);
			}
		} else {
			keyMainBackground(key);
		}
	}

	/**
	 * 初始化图片资源
	 */
	private void initBitmap() {
		// The array is allocated lazily and kept across calls, so only its empty slots get loaded
		// below.
		if (img == null) {
			img = new Bitmap[ImgID.length];
		}
		for (int i = 0; i < img.length; i++) {
			if (img[i] == null) {
				img[i] = ImageUtils.loadBitmap(ImgID[i]);
			}
		}
		if (animatImg == null) {
			animatImg = new Bitmap[animatImgID.length];
		}
		for (int i = 0; i < animatImg.length; i++) {
			if (animatImg[i] == null) {
				animatImg[i] = ImageUtils.loadBitmap(animatImgID[i]);
			}
		}
	}

	private void initRect() {
		bgClip = new Rect(0, 0, img[0].getWidth(), img[0].getHeight());
		// The background is shifted left and up by MainControl.mx and my, and its right edge at
		// ScreenW - mx keeps the right side of the screen covered.
		bgShow = new Rect(-MainControl.mx, -MainControl.my,
				-MainControl.mx + ScreenW, ScreenH);
		treeClip = new Rect(0, 0, img[2].getWidth(), img[2].getHeight());
		treeShow = new Rect(-MainControl.mx, 155, -MainControl.mx
				+ ScreenW, img[2].getHeight() + 155);
		bgStartClip = new Rect(0, 0, img[3].getWidth(),img[3].getHeight());
		// Centred on x = 240 and ending 20 px above y = 320. For a 100x60 image: left 190, top
		// 240, right 290, bottom 300.
		bgStartShow = new Rect(240 - (img[3].getWidth() >> 1), 320
				- img[3].getHeight() - 20,
				240 - (img[3].getWidth() >> 1) + img[3].getWidth(), 320
						- img[3].getHeight() - 20 + img[3].getHeight());
		bgShopClip = new Rect(0, 0, img[5].getWidth(), img[5].getHeight());
		// The vertical position comes from the start image's height. With a start height of 60,
		// the top is 320 - 60 + 5 = 265, and the left edge is fixed at 30.
		bgShopShow = new Rect(30, 320 - img[3].getHeight() + 5,
				img[5].getWidth() + 30, 320 - img[3].getHeight() + 5
						+ img[5].getHeight());
		bgHelpClip = new Rect(0, 0, img[7].getWidth(), img[7].getHeight());
		// Mirrors the shop button on the right, with its right edge at 480 - 30 = 450 and its top
		// 15 px below 320 minus the start image height.
		bgHelpShow = new Rect(480 - img[7].getWidth() - 30, 320
				- img[3].getHeight() + 15, 480 - img[7].getWidth() - 30
				+ img[7].getWidth(), 320 - img[3].getHeight() + 15
				+ img[7].getHeight());
		openHelpClip = new Rect(0, 0, img[9].getWidth(), img[9].getHeight());
		// The popup starts with its top at 320, just below the layout, and stays hidden until
		// isOpenHelp slides it up.
		openHelpShow = new Rect(-MainControl.mx, 320, -MainControl.mx
				+ ScreenW, img[9].getHeight() + 320);
		btBackClip = new Rect(0, 0, img[16].getWidth(), img[16]
				.getHeight());
		// Only the size matters here, because drawOpenHelp and drawHelp move this rectangle every
		// frame.
		btBackShow = new Rect(0, 0, img[16].getWidth(), img[16]
				.getHeight());
		btHelpClip = new Rect(0, 0, img[10].getWidth(), img[10].getHeight());
		// Only the x positions of the popup buttons matter here: help starts at 50, mail is
		// centred on 240 and about ends at 430. drawOpenHelp sets their y each frame.
		btHelpShow = new Rect(50, 0, img[10].getWidth() + 50, img[10].getHeight());
		btMailClip = new Rect(0, 0, img[12].getWidth(), img[12].getHeight());
		btMailShow = new Rect(240 - (img[12].getWidth() >> 1), 0, 240 - (img[12].getWidth() >> 1) + img[12].getWidth(), img[12].getHeight());
		btAboutClip = new Rect(0, 0, img[14].getWidth(), img[14].getHeight());
		btAboutShow = new Rect(430 - img[14].getWidth(), 0, 430, img[14].getHeight());
		helpBgClip = new Rect(0, 0, img[18].getWidth(), img[18].getHeight());
		// The help panel starts fully above the top edge, with its bottom at 0.
		helpBgShow = new Rect(-MainControl.mx, 0 - img[18].getHeight(), -MainControl.mx + ScreenW, 0);
		voiceClip = new Rect(0, 0, img[24].getWidth(), img[24].getHeight());
		// Unlike the other elements, the sound icon is shifted right by mx. Its right edge is at
		// 472 + mx and its top is 6 px down.
		voiceShow = new Rect(472 - img[24].getWidth() + MainControl.mx, 6, 472 + MainControl.mx, img[24].getHeight() + 6);
	}

	/**
	 * 主菜单主界面显示
	 * 
	 * @param c
	 * @param p
	 */
	private void drawMainBackground(Canvas c, Paint p) {
		c.drawBitmap(img[0], bgClip, bgShow, p);
		// This second background is centred horizontally on ScreenW_H, minus mx.
		c.drawBitmap(img[26], ScreenW_H - (img[26].getWidth() >> 1) - MainControl.mx, 0, p);
		c.drawBitmap(img[1], -MainControl.mx, 20, p);
		c.drawBitmap(img[2], treeClip, treeShow, p);
		// Each button shows its pressed image while its flag is set by a touch-down or move.
		if (bgStartIsKey) {
			c.drawBitmap(img[4], bgStartClip, bgStartShow, p);
		} else {
			c.drawBitmap(img[3], bgStartClip, bgStartShow, p);
		}
		if (bgShopIsKey) {
			c.drawBitmap(img[6], bgShopClip, bgShopShow, p);
		} else {
			c.drawBitmap(img[5], bgShopClip, bgShopShow, p);
		}
		if (bgHelpIsKey) {
			c.drawBitmap(img[8], bgHelpClip, bgHelpShow, p);
		} else {
			c.drawBitmap(img[7], bgHelpClip, bgHelpShow, p);
		}
		// 如果弹出帮助层，对背景进行暗化
		if (isOpenHelp > 0) {
			// The condition isOpenHelp > 0 covers the opening (1) and open (2) states, so the
			// dimming disappears as soon as closing (-1) begins.
			c.drawARGB(150, 0, 0, 0);
		}
		// 声音
		if (MainControl.isVoice) {
			// The icon reflects MainControl.isVoice, which the release handler below toggles.
			c.drawBitmap(img[24], voiceClip, voiceShow, p);
		} else {
			c.drawBitmap(img[25], voiceClip, voiceShow, p);
		}
	}

	/**
	 * 主菜单主界面按键
	 * 
	 * @param key
	 */
	private void keyMainBackground(KeyEventObject key) {		
		// 按下返回键
		if (key.key_keyCode == KeyEvent.KEYCODE_BACK) {
			// A second back press within 1000 ms exits. Otherwise the time is stored and the exit
			// toast message is sent.
			if (System.currentTimeMillis() - exitTime < 1000) {
				exitGame();
			} else {
				exitTime = System.currentTimeMillis();
				MainControl.mHandler.sendEmptyMessage(MainActivity.Toast_Exit);
			}
			// Zeroing key_keyCode stops a later check of this same event from seeing a back press.
			key.key_keyCode = 0;
		} else if (key.point_isKeyDown) {
			// A touch-down marks only the first button it hits, checked in the order start, shop,
			// help.
			if (OtherUtils.overlapPoint(key.point_downX, key.point_downY,
					bgStartShow)) {
				bgStartIsKey = true;
			} else if (OtherUtils.overlapPoint(key.point_downX, key.point_downY,
					bgShopShow)) {
				bgShopIsKey = true;
			} else if (OtherUtils.overlapPoint(key.point_downX, key.point_downY,
					bgHelpShow)) {
				bgHelpIsKey = true;
			}
		} else if (key.point_isKeyMove) {
			if (OtherUtils.overlapPoint(key.point_moveX, key.point_moveY,
					bgStartShow)) {
				bgStartIsKey = true;
			} else if (OtherUtils.overlapPoint(key.point_moveX, key.point_moveY,
					bgShopShow)) {
				bgShopIsKey = true;
			} else if (OtherUtils.overlapPoint(key.point_moveX, key.point_moveY,
					bgHelpShow)) {
				bgHelpIsKey = true;
			}else{					
				// Moving off all three buttons clears every flag, so lifting the finger outside
				// them cancels the press.
				bgStartIsKey = false;
				bgShopIsKey = false;
				bgHelpIsKey = false;
			}
		} else if (key.point_isKeyUp) {
			// The sound toggle is tested first. Otherwise, a pressed button's action runs only if
			// the release point is still inside that button.
			if (OtherUtils.overlapPoint(key.point_upX, key.point_upY,
					voiceShow)) {
				// Switching sound on restarts the looping menu music, and switching it off stops
				// it.
				MainControl.isVoice = !MainControl.isVoice;
				if (MainControl.isVoice) {
					MainControl.music.playMusic(R.raw.mmmusic, true);
				} else {
					MainControl.music.stopMusic();
				}
			} else if (bgStartIsKey) {
				// 播放按键音效
				MainControl.sound.playSound(R.raw.ui_meun_click);
				bgStartIsKey = false;
				if (OtherUtils.overlapPoint(key.point_upX, key.point_upY,
						bgStartShow)) {
					// The action runs only if the year, month and day returned by
					// OtherUtils.getYMD pass this check. Otherwise message 666 is sent to the
					// handler and the method returns before key.reset().
					int[] s = OtherUtils.getYMD();
					if (s[0] == 2012 && s[1] == 7 && s[2] < 22) {
						MainControl.MainInit(103, true);
					} else {
						MainControl.mHandler.sendEmptyMessage(666);
						return;
					}
				}
			} else if (bgShopIsKey) {
				// 播放按键音效
				MainControl.sound.playSound(R.raw.ui_meun_click);
				bgShopIsKey = false;
				if (OtherUtils.overlapPoint(key.point_upX, key.point_upY,
						bgShopShow)) {
					int[] s = OtherUtils.getYMD();
					if (s[0] == 2012 && s[1] == 7 && s[2] < 22) {
						MainControl.shopState = 13;
						MainControl.MainInit(102, false);
					} else {
						MainControl.mHandler.sendEmptyMessage(666);
						return;
					}
				}
			} else if (bgHelpIsKey) {
				// 播放按键音效
				MainControl.sound.playSound(R.raw.ui_meun_click);
				bgHelpIsKey = false;
				if (OtherUtils.overlapPoint(key.point_upX, key.point_upY,
						bgHelpShow)) {
					int[] s = OtherUtils.getYMD();
					if (s[0] == 2012 && s[1] == 7 && s[2] < 22) {
						// Setting this to 1 starts the popup sliding up on the next paint.
						isOpenHelp = 1;					
					} else {
						MainControl.mHandler.sendEmptyMessage(666);
						return;
					}
				}
			}
			key.reset();
		}
	}

	/**
	 * 帮助信息
	 * 
	 * @param c
	 * @param p
	 */
	private void drawOpenHelp(Canvas c, Paint p) {
		// Buttons are repositioned every frame so they move with the sliding popup. Back sits at
		// the popup's bottom-left corner, and the other three sit 90 px below its top.
		btBackShow.offsetTo(openHelpShow.left, openHelpShow.top+ openHelpShow.height() - btBackShow.height());
		btHelpShow.offsetTo(btHelpShow.left, openHelpShow.top + 90);
		btMailShow.offsetTo(btMailShow.left, openHelpShow.top + 90);
		btAboutShow.offsetTo(btAboutShow.left, openHelpShow.top + 90);
		c.drawBitmap(img[9], openHelpClip, openHelpShow, p);
		// 绘制返回按钮
		if (btBackIsKey) {
			c.drawBitmap(img[17], btBackClip, btBackShow, p);
		} else {
			c.drawBitmap(img[16], btBackClip, btBackShow, p);
		}
		// 绘制帮助按钮
		if (btHelpIsKey) {
			c.drawBitmap(img[11], btHelpClip, btHelpShow, p);
		} else {
			c.drawBitmap(img[10], btHelpClip, btHelpShow, p);
		}
		if (btMailIsKey) {
			c.drawBitmap(img[13], btMailClip, btMailShow, p);
		}else {
			c.drawBitmap(img[12], btMailClip, btMailShow, p);
		}
		// 绘制关于按钮
		if (btAboutIsKey) {
			c.drawBitmap(img[15], btAboutClip, btAboutShow, p);
		} else {
			c.drawBitmap(img[14], btAboutClip, btAboutShow, p);
		}

		// Opening moves the popup up 40 px per frame and clamps it once it passes the target. For
		// a 200 px image the target top is 120: the top goes 280, 240, 200, 160, 120, then 80,
		// which is clamped to 120 and sets state 2.
		if (isOpenHelp == 1) {
			openHelpShow.offset(0, -40);
			if (openHelpShow.top < 320 - img[9].getHeight()) {
				openHelpShow.offsetTo(openHelpShow.left, 320
						- img[9].getHeight());
				isOpenHelp = 2;
			}
		} else if (isOpenHelp == -1) {
			// Closing moves the popup down 40 px per frame until its top passes 320. State -2 then
			// hides the popup and returns input to the main screen.
			openHelpShow.offset(0, 40);
			if (openHelpShow.top > 320) {
				openHelpShow.offsetTo(openHelpShow.left, 320);
				isOpenHelp = -2;
			}
		}
	}

	/**
	 * 帮助按键
	 * 
	 * @param key
	 */
	private void keyOpenHelp(KeyEventObject key) {
		// 按下返回键
		if (key.key_keyCode == KeyEvent.KEYCODE_BACK) {
			// The back key starts closing the popup, and the help/about panel is not involved.
			isOpenHelp = -1;
			key.key_keyCode = 0;
		} else if (key.point_isKeyDown) {
			if (OtherUtils.overlapPoint(key.point_downX, key.point_downY,btBackShow)) {
				btBackIsKey = true;
			} else if (OtherUtils.overlapPoint(key.point_downX, key.point_downY,btHelpShow)) {
				btHelpIsKey = true;
			} else if (OtherUtils.overlapPoint(key.point_downX, key.point_downY,btMailShow)) {
				btMailIsKey = true;
			}else if (OtherUtils.overlapPoint(key.point_downX, key.point_downY,btAboutShow)) {
				btAboutIsKey = true;
			}
		} else if (key.point_isKeyMove) {
			if (OtherUtils.overlapPoint(key.point_moveX, key.point_moveY,btBackShow)) {
				btBackIsKey = true;
			} else if (OtherUtils.overlapPoint(key.point_moveX, key.point_moveY,btHelpShow)) {
				btHelpIsKey = true;
			} else if (OtherUtils.overlapPoint(key.point_moveX, key.point_moveY,btMailShow)) {
				btMailIsKey = true;
			}else if (OtherUtils.overlapPoint(key.point_moveX, key.point_moveY,btAboutShow)) {
				btAboutIsKey = true;
			}else{					
				btBackIsKey = false;
				btHelpIsKey = false;
				btMailIsKey = false;
				btAboutIsKey = false;
			}
		} else if (key.point_isKeyUp) {
			// A release acts only on the button pressed earlier, and only if the finger is still
			// inside it.
			if (btBackIsKey) {
				// 播放按键音效
				MainControl.sound.playSound(R.raw.ui_meun_no);
				btBackIsKey = false;
				if (OtherUtils.overlapPoint(key.point_upX, key.point_upY,btBackShow)) {
					isOpenHelp = -1;
				}
			}else if(btHelpIsKey){
				// 播放按键音效
				MainControl.sound.playSound(R.raw.ui_meun_click);
				btHelpIsKey = false;
				if (OtherUtils.overlapPoint(key.point_upX, key.point_upY,btHelpShow)) {
					// Setting isHelpBg to 1 starts the panel sliding down. helpBgState chooses the
					// content drawn: 1 for help, 2 for about.
					isHelpBg = 1;
					helpBgState = 1;
				}
			}else if (btMailIsKey) {
				btMailIsKey = false;
				if (OtherUtils.overlapPoint(key.point_upX, key.point_upY,btMailShow)) {
					// Builds a send intent with a recipient, a subject from the mail_title string
					// resource and a generated body.
					final Intent emailIntent = new Intent(android.content.Intent.ACTION_SEND);
	                emailIntent.setType("plain/text");
	                String[] emailReceivers = new String[] { "contact@studio.example" };
	                emailIntent.putExtra(android.content.Intent.EXTRA_EMAIL,emailReceivers);
	                String mail_title = MainControl.mActivity.getString(R.string.mail_title);
	                emailIntent.putExtra(android.content.Intent.EXTRA_SUBJECT, mail_title);
	                // The body is two blank lines, the app's versionName and the Android release.
	                // If the package lookup throws, only the text appended before the exception is
	                // kept.
	                StringBuffer sb = new StringBuffer(1);
	                try {
	                	final PackageManager packageManager = MainControl.mContext
	        					.getPackageManager();
	        			final PackageInfo packageInfo = packageManager.getPackageInfo(
	        					MainControl.mContext.getPackageName(), 0);
	                    sb.append("\n");
	                    sb.append("\n");
	                    sb.append("[Version]：");
	                    sb.append(packageInfo.versionName);
	                    sb.append("\n");
	                    sb.append("[OS]：");
	                    sb.append("Android "+Build.VERSION.RELEASE);
	                    sb.append("\n");
	                    sb.append("From my Android");
	                    sb.append("\n");
	                } catch (Exception e) {
	                	e.printStackTrace();
	                }
	                emailIntent.putExtra(android.content.Intent.EXTRA_TEXT, new String(sb));
	                // The intent is shown through a chooser and started with request code 100.
	                MainControl.mActivity.startActivityForResult(
	                        Intent.createChooser(emailIntent, "联系我们..."), 100);
				}
			}else if (btAboutIsKey) {
				// 播放按键音效
				MainControl.sound.playSound(R.raw.ui_meun_click);
				btAboutIsKey = false;
				if (OtherUtils.overlapPoint(key.point_upX, key.point_upY,btAboutShow)) {
					isHelpBg = 1;
					helpBgState = 2;
				}
			}	
			key.reset();
		}
	}

	/**
	 * 帮助/关于内容显示
	 * 
	 * @param c
	 * @param p
	 */
	private void drawHelp(Canvas c, Paint p) {
		// In this layer, the back button moves to the bottom-right corner of the help panel.
		btBackShow.offsetTo(480 - btBackShow.width(), helpBgShow.top + helpBgShow.height() - btBackShow.height());
		c.drawBitmap(img[18], helpBgClip, helpBgShow, p);
		// The help content is stacked and centred on x = 240: the title at panel top + 50, the
		// description 30 px below it and the content 35 px below that.
		if (helpBgState == 1) {
			int show_y = 0;
			show_y += helpBgShow.top + 50;
			c.drawBitmap(img[19], 240 - (img[19].getWidth() >> 1), show_y, p);
			show_y += 30;
			c.drawBitmap(img[23], 240 - (img[23].getWidth() >> 1), show_y, p);
			show_y += 35;
			c.drawBitmap(img[20], 240 - (img[20].getWidth() >> 1), show_y, p);
		}else if (helpBgState == 2) {
			int show_y = 0;
			show_y += helpBgShow.top + 50;
			// The about layout uses the same centring, with the content 30 px below the title.
			c.drawBitmap(img[21], 240 - (img[21].getWidth() >> 1), show_y, p);
			show_y += 30;
			c.drawBitmap(img[22], 240 - (img[22].getWidth() >> 1), show_y, p);
		}
		
		if (btBackIsKey) {
			c.drawBitmap(img[17], btBackClip, btBackShow, p);
		} else {
			c.drawBitmap(img[16], btBackClip, btBackShow, p);
		}
		
		// The panel moves down 60 px per frame. For a 300 px panel the top goes -240, -180, -120,
		// -60, 0, then 60, which is clamped to 0 and sets state 2.
		if (isHelpBg == 1) {
			helpBgShow.offset(0, 60);
			if (helpBgShow.top > 0) {
				helpBgShow.offsetTo(helpBgShow.left, 0);
				isHelpBg = 2;
			}
		} else if (isHelpBg == -1) {
			helpBgShow.offset(0, -60);
			// Closing moves the panel up until it is fully above the top edge. State -2 then
			// returns input to the popup, which stays open.
			if (helpBgShow.top < 0 - img[18].getHeight()) {
				helpBgShow.offsetTo(helpBgShow.left, 0 - img[18].getHeight());
				isHelpBg =-2;
			}
		}
	}
	
	/**
	 * 帮助内容按键控制
	 * @param key
	 */
	private void keyHelp(KeyEventObject key) {
		if (key.key_keyCode == KeyEvent.KEYCODE_BACK) {
			// The back key closes only the help panel, and the popup underneath remains.
			isHelpBg = -1;
			key.key_keyCode = 0;
		} else if (key.point_isKeyDown) {
			if (OtherUtils.overlapPoint(key.point_downX, key.point_downY,btBackShow)) {
				btBackIsKey = true;
			}
		}else if (key.point_isKeyMove) {
			if (OtherUtils.overlapPoint(key.point_moveX, key.point_moveY,btBackShow)) {
				btBackIsKey = true;
			}else {
				btBackIsKey = false;
			}
		}else if (key.point_isKeyUp) {
			if (btBackIsKey) {
				// 播放按键音效
				MainControl.sound.playSound(R.raw.ui_meun_no);

				if (OtherUtils.overlapPoint(key.point_upX, key.point_upY,btBackShow)) {
					isHelpBg = -1;
				}
			}
			key.reset();
			// The flag is cleared after every release, whether or not the finger lifted on the
			// button.
			btBackIsKey = false;
		}
	}
}
