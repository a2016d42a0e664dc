package com.ixlenor.view;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Paint.Style;
import android.graphics.Rect;
import com.ixlenor.data.RoleData;
import com.ixlenor.data.TutorialData;
import com.ixlenor.event.KeyEventObject;
import com.ixlenor.main.R;
import com.ixlenor.object.BaseButton;
import com.ixlenor.object.BaseMap;
import com.ixlenor.object.BaseRole;
import com.ixlenor.utils.OtherUtils;
import com.ixlenor.utils.RMS;
import com.ixlenor.xml.XMLFrame;
import java.util.Vector;

@SuppressWarnings("unused")
public class GameRunView extends BaseView{

	
	public static int isPause;
	private static int isFinish_DH, // -1进行中 2任务说明 3开始条幅 4 ready出现 5和6 go出现 7教程
			isWin_Lost; // 0进行 1游戏胜利 -1游戏失败
	private Vector<BaseRole>vecWest;
	private BaseRole homeWest,homeEast,leader;	
	private int levelGold,isStar_minimal;
	private boolean isStar_perfect;
	private boolean[] isStar_classical;
	private int gameRunTime;
	
	private BaseMap mapLevel;

	// ------------------地图相关------------------
    private Bitmap img_MapUI = null;
    private BaseButton pauseButton;

    BaseButton bt_menu,bt_restart,bt_next;
	// ------------------------天神------------------------
	private int godForce;
	private float forceNum, forceMax;
	private XMLFrame[] uiForce;
	private XMLFrame[][] uiForceFlag;
	private final int[] FORCE_USE;
	
	// -------------开启-------------
	private int 	readygoH;
	private float readyScale, goScale;
	private Rect readygo;
	private int goShowTime;
	private XMLFrame game_ready;
	private XMLFrame game_go;
			// ------------------------动画------------------------
		private Rect 	missionBigClip, missionBigShow,
		    			missionSmallBgClip, missionSmallBgShow,
		    			missionSmallClip, missionSmallShow,
		    			uiBgClip1, uiBgShow1,
		    			uiBgClip2, uiBgShow2;
	
	private int 	missionBigShowTime, missionBigDX, missionBigDY,
	missionParam, missionMax;
    // UI显示
	private float missionBigScale;
	private Rect[] missionSmallDescClip,missionBigDescClip,missionSmallDescShow,missionBigDescShow;

	// ------------------------胜负界面------------------------
	private XMLFrame winBg, lostBg;
	private int selectStarType;
	private BaseButton[] starType;
	private BaseButton star_perfect, star_time, star_classical, star_minimal, star_unversehrt;
	private XMLFrame str_perfect, str_time, str_classical, str_minimal, str_unversehrt;

	// ------------------------提示界面------------------------
	private int tutorialType,tempItemGYB;
	private int unlock_Index,unlock_Time;
	
	
	private void drawMapUI(Canvas canvas,Paint mPaint) {// ##MAP_UI####
        canvas.drawBitmap(img_MapUI, uiBgClip1, uiBgShow1, mPaint);
        canvas.drawBitmap(img_MapUI, uiBgClip2, uiBgShow2, mPaint); 
		
		// UI部分和天神生命
		for (int i = 0; i < uiForce.length; i++) {
			if (i == 1) {// 按当前值裁剪天神血条
				// forceNum is cut to an int before scaling, so the bar grows in whole force units;
				// e.g. forceNum 37.8, forceMax 200, w 120 gives 37*100/200 = 18.5, times 120 / 100
				// = 22 px. forceMax must be positive.
				int ddd = (int) ((int) forceNum * 100 / forceMax * uiForce[i].w / 100.0f);
				uiForce[i].clip.set(uiForce[i].clip.left, uiForce[i].clip.top,
						uiForce[i].clip.left + ddd, uiForce[i].clip.bottom);
				uiForce[i].show.set(uiForce[i].clip);
			}
			uiForce[i].draw(canvas, mPaint, img_MapUI, 0, 0, 0, 0);

			if (i == 1) {
				for (int j = 0; j < uiForceFlag.length; j++) {
					// Integer math places each cost marker; e.g. cost 50, forceMax 200, w 120
					// gives 5000/200 = 25, times 120 / 100 = 30, drawn at x 64. FORCE_USE needs at
					// least as many entries as uiForceFlag.
					int xxx = FORCE_USE[j] * 100 / (int) (forceMax) * uiForce[i].w / 100;
					// Variant 0 marks a cost the current force can pay; variant 1 marks one it
					// cannot.
					if (forceNum >= FORCE_USE[j]) {
						uiForceFlag[j][0].draw(canvas, mPaint, img_MapUI,
								xxx + 34, 16, 7);
					} else {
						uiForceFlag[j][1].draw(canvas, mPaint, img_MapUI,
								xxx + 34, 16, 7);
					}
				}
			}
		}

		if (isPause == -2 && isFinish_DH == -1 && isWin_Lost == 0) {
			// Force regenerates only in play (isPause -2, intro done, no result), by 0.001 of the
			// table value per frame; e.g. 500 adds 0.5 per frame, clamped to forceMax.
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
		// Fill is used only for the bottom strip; stroke is restored for later drawing.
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
	
		if (isFinish_DH == 2) {// 大任务目标
			canvas.save();
			canvas.scale(missionBigScale, missionBigScale,missionBigShow.centerX(), missionBigShow.centerY());
			canvas.drawBitmap(img_MapUI, missionBigClip, missionBigShow,mPaint);
			canvas.drawBitmap(img_MapUI, missionBigDescClip[mapLevel.winType],missionBigDescShow[mapLevel.winType],mPaint);
			if (mapLevel.winType == 0) {
				drawNum(canvas, mPaint, missionBigShow.left + 230,missionBigShow.top + 30, mapLevel.winParam, 1, 1);
			} else if (mapLevel.winType == 1) {
				drawNum(canvas, mPaint, missionBigShow.left + 240,missionBigShow.top + 32, formatTime(mapLevel.winParam), 1, 1);
			}
			canvas.restore();

			// The big mission card holds for 6 frames, then each frame slides by (DX, -DY) and
			// shrinks by 0.1. The 0.5 clamp absorbs float drift, and state 3 starts the banner.
			if (missionBigShowTime < 6) {
				missionBigShowTime++;
			} else {
				missionBigShow.offset(missionBigDX, -missionBigDY);
				// The description moves with the card so the two stay aligned under the scale.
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
        	drawNum(canvas, mPaint, missionSmallShow.left + 100, missionSmallShow.top + 13, missionParam,0,1);
        	break;
        case 1:
        	canvas.drawBitmap(img_MapUI, missionSmallDescClip[1], missionSmallDescShow[1], mPaint);
        	drawNum(canvas, mPaint, missionSmallShow.left + 104, missionSmallShow.top + 13, formatTime(missionParam),0,1);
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
		if(isFinish_DH>=3&&isFinish_DH<=6){
			mPaint.setARGB(150, 0, 0, 0);
			mPaint.setStyle(Style.FILL); 
			// 开启条幅区域
			readygo.set(0, ScreenH_H - readygoH, ScreenW, ScreenH_H+ readygoH);
			canvas.drawRect(readygo, mPaint);
			
			mPaint.setARGB(255, 0, 0, 0);
			mPaint.setStyle(Style.STROKE);
		
			// The banner's half height grows 10 px per frame to 50. Only state 3 moves on to 4, so
			// the sound plays once.
			readygoH += 10;
			if (readygoH > 50) {
				readygoH = 50;
				if(isFinish_DH>0&&isFinish_DH<4){
				isFinish_DH = 4;
				MainControl.sound.playSound(R.raw.readlygo);
				}
			}
		}

		if(isFinish_DH == 4) {
			canvas.save();
			canvas.setDrawFilter(MainControl.mFilter);
			canvas.scale(readyScale, readyScale, ScreenW_H,ScreenH_H);
			game_ready.draw(canvas,mPaint, img_MapUI, ScreenW_H, ScreenH_H,8);
			canvas.restore();
			
			// "Ready" grows by 0.1 per frame; once past 1.0 it gives way to "Go".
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
			game_go.draw(canvas, mPaint, img_MapUI,ScreenW_H, ScreenH_H,8);
			canvas.restore();

			goScale += 0.2f;

			if (goScale > 1.4f) {
				// On entering state 6 the scale is 1.0, so the first shrink step falls below 1.1
				// and is held at 1.1.
				goScale = 1.0f;
				if(isFinish_DH>0&&isFinish_DH<6){
				isFinish_DH = 6;
				}
			}
		} else if (isFinish_DH == 6) {
			canvas.save();
			canvas.setDrawFilter(MainControl.mFilter);
			canvas.scale(goScale, goScale,ScreenW_H, ScreenH_H);
			game_go.draw(canvas, mPaint, img_MapUI,ScreenW_H, ScreenH_H,8);
			canvas.restore();

			goScale -= 0.1f;

			if (goScale < 1.1f) {
				goScale = 1.1f;
				if(isFinish_DH>0){
				// "Go" stays for 5 more frames before play or a tutorial begins.
				if (goShowTime < 5) {
					goShowTime++;
				} else {
					// 教程信息搜寻
					tutorialType = searchTutorial();
					// A tutorial shows only when its level is the newest unlocked one.
					if (tutorialType != -1
							&& TutorialData.game_tutorial_level[tutorialType] == MainControl.allowLevel) {
						isFinish_DH = 7;

						if (tutorialType == 5) {
							tempItemGYB = 2;
						} else if (tutorialType == 6) {
							godForce = 100;
						}
					} else {
						isFinish_DH = -1;
						// Message 201 goes out only when play starts without a tutorial; message
						// 10 goes out in both cases.
						MainControl.mHandler.sendEmptyMessage(201);
					}
					MainControl.mHandler.sendEmptyMessage(10);
				}
			}
		}
	}else if(isFinish_DH == 7){
		drawTutorial(canvas,mPaint);
		}
      }
			
		}
		// ------------------------模拟界面------------------------
		drawBrowser(canvas,mPaint);
	}
	

	// ------------------判断游戏胜负------------------
	private void isWinorLost() {
		// Runs only while no result is set, so gold and saving happen once per round.
		if (isWin_Lost == 0) {
			// ------------游戏失败------------
			if (homeWest.hp <= 0) {
				isWin_Lost = -1;
				MainControl.sound.playSound(R.raw.game_lose);

				// Replaying an older level pays less: 10% less per level behind the newest, never
				// under 20%; e.g. allowLevel 12, selectLevel 9 gives 7/10, so 300 becomes 210.
				// levelGold itself is overwritten, so the result screen shows the scaled amount.
				if (MainControl.selectLevel != MainControl.allowLevel) {
					int temp = 10 - (MainControl.allowLevel - MainControl.selectLevel);
					if (temp < 2) {
						temp = 2;
					}
					levelGold = levelGold * temp / 10;
				}

				int mygold = Integer.parseInt(MainControl.mygold);
				// A loss pays half the scaled gold, matching the halved figure drawn on the loss
				// screen. mygold must hold a decimal int, or parseInt throws
				// NumberFormatException.
				MainControl.mygold = String.valueOf(mygold + (levelGold >> 1));

				RMS.save_All();
			} 
			// ------------游戏胜利------------
			else {
				switch (mapLevel.winType) {
				case 0:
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
	private void setWinLevel(){
		if (MainControl.selectLevel != MainControl.allowLevel) {
			int temp = 10 - (MainControl.allowLevel - MainControl.selectLevel);
			if (temp < 2) {
				temp = 2;
			}
			levelGold = levelGold * temp / 10;
		}

		int mygold = Integer.parseInt(MainControl.mygold);
		MainControl.mygold = String.valueOf(mygold + levelGold);

		// Items granted by tutorial 5 are credited only on winning that tutorial's level.
		if (MainControl.allowLevel == TutorialData.game_tutorial_level[5]) {
			MainControl.itemGYB += tempItemGYB;
		}	
		unlock_Index = searchUnlock();

		// An unlock fires only on the first clear of its level. Indexes 2, 8 and 14 raise a tower
		// level; the rest raise a warrior level.
		if (unlock_Index != -1&& RoleData.Unlock_Waiiior[unlock_Index][0] == MainControl.allowLevel) {
			unlock_Time = 20;
			
			if (unlock_Index == 2|| unlock_Index == 8||unlock_Index == 14) {
				MainControl.towerLevel[RoleData.Unlock_Waiiior[unlock_Index][1]] 
						= RoleData.Unlock_Waiiior[unlock_Index][2];
				// Gives a default selection when nothing was chosen before.
				if (MainControl.selectTower == -1) {
					MainControl.selectTower = 0;
				}
			} else {
				MainControl.warriorLevel[RoleData.Unlock_Waiiior[unlock_Index][1]]
						= RoleData.Unlock_Waiiior[unlock_Index][2];
				
				if ((unlock_Index == 17 || unlock_Index == 18||unlock_Index == 19) && MainControl.selectGod == -1) {
					MainControl.selectGod = 15;
				}

			}
		}

		
		
		MainControl.sound.playSound(R.raw.game_win);

		isWin_Lost = 1;

		
		// allowLevel still holds the pre-win value here, which the tutorial and unlock checks
		// above rely on. It advances only when the newest level was cleared (allowLevel <=
		// selectLevel), and never past 69.
		if (MainControl.allowLevel < MainControl.selectLevel + 1&& MainControl.allowLevel < 69) {
			MainControl.allowLevel++;
		}

		int startNum = 0;
		for (int i = 0; i < starType.length; i++) {
			setStarType(starType[i]);

			if (starType[i].iskey) {
				startNum++;
			}
		}

		// The stored star count only ever rises.
		if (MainControl.starLevel[MainControl.selectLevel] < startNum) {
			MainControl.starLevel[MainControl.selectLevel] = startNum;
		}
		
		RMS.save_All();
	}
	private void setStarType(BaseButton star) {
		switch (star.type) {
		case 11:// ^^^^^^^^^^^ 完美
			if (isStar_perfect) {
				star.iskey = true;
			}
			break;
		case 12:// ^^^^^^^^^^^ 时间
			if (mapLevel.winType == 0 || mapLevel.winType == 2) {
				// The time star threshold depends on winType: winParam*11 for 0 and 2, winParam/15
				// for 3, selectLevel*10 for 4; winType 1 never earns it.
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
		case 13:// ^^^^^^^^^^^ 古典
			if (isStar_classical[0]&&isStar_classical[1]&&isStar_classical[2]) {
				star.iskey = true;
			}
			break;
		case 14:// ^^^^^^^^^^^ 最简
			int size = vecWest.size();
			// Zero is skipped to avoid dividing by zero. At least 75% is needed; e.g. 3 of 4 gives
			// 75 and passes, 2 of 3 gives 66 and fails.
			if(isStar_minimal>0){
				if ((size * 100 / isStar_minimal) >= 75) {
					star.iskey = true;
				}
			}
			break;
		case 15:// ^^^^^^^^^^^ 毫发无损:要塞不被破坏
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
		canvas.drawARGB(150, 0, 0, 0);
		if (isWin_Lost > 0) {
			winBg.draw(canvas, mPaint, img_MapUI, x, y, 7);
			starType[0].drawButton(canvas, mPaint, img_MapUI, x - 80, y + 121);
			starType[1].drawButton(canvas, mPaint, img_MapUI, x - 10, y + 121);
			starType[2].drawButton(canvas, mPaint, img_MapUI, x + 60, y + 121);

			switch (selectStarType) {
			case 11:
				if (isWin_Lost == 2) {
					canvas.save();
					canvas.setDrawFilter(MainControl.mFilter);
					// Scaling without a pivot also scales the offsets, so the icon lands at 0.6
					// times (x - 50, y + 328).
					canvas.scale(0.6f, 0.6f);
					star_perfect.drawButton(canvas, mPaint, img_MapUI, x - 50, y + 328);
					canvas.restore();
				}
				str_perfect.draw(canvas, mPaint, img_MapUI, x - 44, y + 213, 1);
				break;
			case 12:
				if (isWin_Lost == 2) {
					canvas.save();
					canvas.setDrawFilter(MainControl.mFilter);
					canvas.scale(0.6f, 0.6f);
					star_time.drawButton(canvas, mPaint, img_MapUI, x - 50, y + 328);
					canvas.restore();
				}
				str_time.draw(canvas, mPaint, img_MapUI, x - 44, y + 213, 1);
				break;
			case 13:
				if (isWin_Lost == 2) {
					canvas.save();
					canvas.setDrawFilter(MainControl.mFilter);
					canvas.scale(0.6f, 0.6f);
					star_classical.drawButton(canvas, mPaint, img_MapUI, x - 50, y + 328);
					canvas.restore();
				}
				str_classical.draw(canvas, mPaint, img_MapUI, x - 44, y + 213, 1);
				break;
			case 14:
				if (isWin_Lost == 2) {
					canvas.save();
					canvas.setDrawFilter(MainControl.mFilter);
					canvas.scale(0.6f, 0.6f);
					star_minimal.drawButton(canvas, mPaint, img_MapUI, x - 50, y + 328);
					canvas.restore();
				}
				str_minimal.draw(canvas, mPaint, img_MapUI, x - 44, y + 213, 1);
				break;
			case 15:
				if (isWin_Lost == 2) {
					canvas.save();
					canvas.setDrawFilter(MainControl.mFilter);
					canvas.scale(0.6f, 0.6f);
					star_unversehrt.drawButton(canvas, mPaint, img_MapUI, x - 50, y + 328);
					canvas.restore();
				}
				str_unversehrt.draw(canvas, mPaint, img_MapUI, x - 44, y + 213, 1);
				break;
			default:
				break;
			}

			drawNum(canvas, mPaint, x + 85, y + 80, levelGold, 8, 1);
			bt_menu.drawButton(canvas, mPaint, img_MapUI, x - 150, y + 235);
			bt_restart.drawButton(canvas, mPaint, img_MapUI, x - 50, y + 235);
			bt_next.drawButton(canvas, mPaint, img_MapUI, x + 50, y + 235);
		} else if (isWin_Lost < 0) {
			lostBg.draw(canvas, mPaint, img_MapUI, x, y, 7);
			// 失败只得一半金币
			drawNum(canvas, mPaint, x + 85, y + 80, levelGold >> 1, 8, 1);
			bt_menu.drawButton(canvas, mPaint, img_MapUI, x - 150, y + 235);
			bt_restart.drawButton(canvas, mPaint, img_MapUI, x - 50, y + 235);
		}
		drawUnlock(canvas, mPaint);
	}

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
			// Star buttons are hit-tested before the command buttons, so a release on a star
			// changes only the selected description.
			if (OtherUtils.overlapPoint(keyEvent.point_upX, keyEvent.point_upY, starType[0].button_up.show)) {
				selectStarType = starType[0].type;
			} else if (OtherUtils.overlapPoint(keyEvent.point_upX, keyEvent.point_upY, starType[1].button_up.show)) {
				selectStarType = starType[1].type;
			} else if (OtherUtils.overlapPoint(keyEvent.point_upX, keyEvent.point_upY, starType[2].button_up.show)) {
				selectStarType = starType[2].type;
			} else if (bt_menu.iskey) {
				bt_menu.iskey = false;
				// A command runs only if it was pressed and then released inside the same button.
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
					if (isWin_Lost > 0) {
						// Advances only to an already unlocked level. If no map range contains it,
						// selectMap keeps its old value.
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
			// Clears the event so the release is handled only once.
			keyEvent.reset();
		}
	}
}
