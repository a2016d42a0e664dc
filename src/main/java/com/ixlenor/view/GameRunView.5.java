package com.ixlenor.view;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import com.ixlenor.data.SkillData;
import com.ixlenor.data.TutorialData;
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
import java.util.Vector;

/**
 * 游戏运行画面类
 */
public class GameRunView extends BaseView {
	private BaseMap mapLevel;
	private Bitmap img_Map		= null;
	private Bitmap img_MapUI	= null;
	private Bitmap[] img_WestRole;
	private Bitmap[] img_EastRole;
	private Vector<BaseRole> vecWest;
	private Vector<BaseRole> vecEast;
	private Vector<BaseHit> vecHit;
	private Vector<BaseMagic> vecWestMagic;
	private Vector<BaseMagic> vecEastMagic;
	private SkillData skillData;
	private XMLFrame[] godBar;
	private XMLFrame[] miniIcon;
	private BaseButton godButton;
	private BaseButton pauseButton, btItemGyb;
	private float mapX;
	private int godForce;
	private Rect[] nearShow;
	private Rect[] nearClip;
	private Rect[] floorShow;
	private Rect[] floorClip;
	private int[] mapSelectFoe;
	private int mapSelectFoeLen;
	private boolean isBoss;
	private BaseButton star_perfect;
	private BaseButton star_time;
	private BaseButton star_classical;
	private BaseButton star_unversehrt;
	private BaseButton star_minimal;
	private BaseButton[] starType;
	private int missionParam;
	private int isHaveGod;
	public static int isPause;

	// 地图浏览动画状态: 0 右移, 1 左移, 2 结束
	private static int isFinish_DH = 0;
	private int uiSkipIndex;
	private Rect uiSkipClip;
	private Rect uiSkipShow;

	private int tempItemGYB;
	private final int[] roleResID;
	private final int[] foeResID;

	/**
	 * Picks the three star goals for the level's winType. For winTypes 2 and 4, levels from 14 on
	 * use the classical goal instead of the time goal. Any other winType leaves all three null.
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

	private void setFoeType(int foeType0, int foeType1, int foeType2,
			int foeType3, int foeType4) {
		// The length is one more than the index of the last non -1 entry among the first four, not
		// a count of set entries: (-1, 3, -1, -1) gives 2.
		mapSelectFoeLen = 0;
		if (foeType0 != -1)
			mapSelectFoeLen = 1;
		if (foeType1 != -1)
			mapSelectFoeLen = 2;
		if (foeType2 != -1)
			mapSelectFoeLen = 3;
		if (foeType3 != -1)
			mapSelectFoeLen = 4;
		// The fifth type marks a boss. isBoss is only ever set to true here.
		if (foeType4 != -1)
			isBoss = true;
		mapSelectFoe = new int[5];
		mapSelectFoe[0] = foeType0;
		mapSelectFoe[1] = foeType1;
		mapSelectFoe[2] = foeType2;
		mapSelectFoe[3] = foeType3;
		mapSelectFoe[4] = foeType4;
	}

	private void drawNear(Canvas g, Paint paint, int x, int y) {
		// Tiles are chained left to right from x, each starting at the previous tile's right edge
		// and bottom-aligned to y. Only tiles that overlap 0..ScreenW horizontally are drawn.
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

	private void drawFloor(Canvas g, Paint paint, int x, int y) {
		// Same chaining and culling as drawNear, using the floor tiles.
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

	private void drawMiniIcon(Canvas g, Paint paint) {
		final int w = miniIcon[6].getDX(9);
		final int h = miniIcon[6].getDY(9);
		// left right
		miniIcon[6].draw(g, paint, img_MapUI, 0, ScreenH - 50, w, h);
		miniIcon[9].draw(g, paint, img_MapUI, ScreenW, ScreenH - 50, w, h);

		// 基地提示
		if (mapLevel.winType == 3) {
			// missionParam is scaled like a role's x, with the same whole-percent truncation as
			// the icons below.
			final int baseX = missionParam * 100 / mapLevel.mapWidth * ScreenW
					/ 100;
			miniIcon[10].draw(g, paint, img_MapUI, baseX, ScreenH - 50, w, h);
		}

		// friend
		int miniIconIndex, x, iconX, iconY;
		for (int i = 0; i < vecWest.size(); i++) {
			BaseRole role = vecWest.elementAt(i);
			x = (int) role.realX;
			// Integer math truncates to a whole percent before scaling, so icons move in steps of
			// ScreenW/100. For example, x=450, mapWidth=1600 and ScreenW=800 give 45000/1600=28,
			// then 28*800/100=224.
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
			if (foe.campType == 12) {
				miniIconIndex = 8;
			} else {
				miniIconIndex = 7;
			}
			miniIcon[miniIconIndex].draw(g, paint, img_MapUI, iconX, iconY, w,
					h);
		}
	}

	private void drawGodBar(Canvas g, Paint paint, int x, int y) {
		// Without a selected god, the gauge and its button are not drawn.
		if (MainControl.selectGod == -1) {
			return;
		}
		if (godForce == 100) {
			godButton.drawButton(g, paint, img_MapUI, x, y);
		} else {
			int w = godBar[0].getDX(1);
			int h = godBar[0].getDY(1);
			godBar[0].draw(g, paint, img_MapUI, x + 5, y + 6, w, h);
			int dd;
			if (godForce == 0) {
				dd = 0;
			} else {
				// Filled height in pixels. For example, godForce 50 with h 80 gives 40.
				dd = godForce * godBar[1].h / 100;
			}
			// Only the top edge is rewritten, always from the unchanged bottom, so calling this
			// every frame does not shrink the clip step by step.
			godBar[1].clip.set(godBar[1].clip.left, godBar[1].clip.bottom - dd,
					godBar[1].clip.right, godBar[1].clip.bottom);
			godBar[1].show.set(godBar[1].clip);
			// Offset by h - dd so the bar fills from the bottom up. With h 80 and dd 40 it starts
			// 40 pixels lower.
			godBar[1].draw(g, paint, img_MapUI, x + 5, y + 6 + (godBar[1].h - dd), w, h);
		}
	}

	private void drawBrowser(Canvas g, Paint paint) {
		if (isFinish_DH == 0 || isFinish_DH == 1) {
			// uiSkipIndex advances every second frame and the skip hint is drawn only when it is
			// even, so the hint blinks.
			if (MainControl.runIndex % 2 == 0) {
				uiSkipIndex++;
			}
			if (uiSkipIndex % 2 == 0) {
				g.drawBitmap(img_MapUI, uiSkipClip, uiSkipShow,
						paint);
			}
			if (isFinish_DH == 0) {
				mapMoveRight(20);
				// The phase only changes when mapX equals the bound exactly.
				if (mapX == mapLevel.mapWidth - ScreenW) {
					isFinish_DH = 1;
				}
			} else if (isFinish_DH == 1) {
				mapMoveLeft(20);
				if (mapX == 0) {
					isFinish_DH = 2;
				}
			}
			if (mapLevel.winType == 2) {
				// Only the first foe with campType 12 is positioned and animated while browsing.
				// Its frame index wraps to 0 after the last frame.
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

	private void keyMap(KeyEventObject ke) {
		// -1 means normal play and 0 and 1 are the browse phases. Any other value routes touches
		// to the tutorial.
		if (isFinish_DH != -1) {
			if(isFinish_DH == 0 || isFinish_DH == 1) {
				// Releasing during the browse skips it: the map returns to x 0 and all roles are
				// realigned.
				if (ke.point_isKeyUp) {
					mapX = 0;
					setAllX();
					isFinish_DH = 2;
				}
				// Every touch during the browse is consumed, so no button can be pressed until it
				// ends.
				ke.reset();
			}else {
				keyTutorial(ke);
			}
		} else if (ke.point_isKeyDown) {
			// Buttons are checked in the order pause, god, item. The god button only takes a press
			// when godForce is exactly 100.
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
				// Sliding off every button cancels all pending presses.
				pauseButton.iskey = false;
				godButton.iskey = false;
				btItemGyb.iskey = false;
			}
		} else if (ke.point_isKeyUp) {
			// A button fires only if the release lands inside the same button that was pressed.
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
					// Summoning empties the gauge. The god unit uses index 5, matching
					// img_WestRole[5].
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
					if ((MainControl.itemGYB + tempItemGYB) > 0) {
						// tempItemGYB is spent before MainControl.itemGYB.
						if (tempItemGYB > 0) {
							tempItemGYB--;
						} else {
							if (MainControl.itemGYB > 0) {
								MainControl.itemGYB--;
							}
						}
						// Slot 0 always deploys. Slots 1 to 4 deploy only once allowLevel reaches
						// their tutorial level.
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
						// With no items left, the tap pauses the game and calls MainInit(102,
						// false) with shopState 23.
						goPause();
						MainControl.shopState = 23;
						MainControl.MainInit(102, false);
					}
				}
			}
			ke.reset();
		}
	}

	private void initRole() {
		setFoeNum();
		skillData = new SkillData();
		if (img_WestRole == null) {
			img_WestRole = new Bitmap[7];
		}
		// Warrior bitmaps fill indices from 0, the god uses 5, and index 6 holds roleResID[10]
		// when slot 3 is warrior 13. selectWarrior longer than 5 would collide with these indices.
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

		if (MainControl.selectWarrior[3] == 13) {
			img_WestRole[6] = ImageUtils.loadBitmap(roleResID[10]);
		} else {
			img_WestRole[6] = null;
		}

		if (img_EastRole == null) {
			// Allocated only once. setFoeType always makes mapSelectFoe 5 long, so the size fits
			// every level.
			img_EastRole = new Bitmap[mapSelectFoe.length];
		}

		for (int i = 0; i < mapSelectFoe.length; i++) {
			if (mapSelectFoe[i] != -1) {
				img_EastRole[i] = ImageUtils.loadBitmap(foeResID[mapSelectFoe[i]]);
			}
		}

		// The lists are reused between runs and only emptied.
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
	 * A value of -1 in any sound field means that action has no sound.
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

}
