package com.ixlenor.view;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import com.ixlenor.data.RoleData;
import com.ixlenor.data.TutorialData;
import com.ixlenor.main.R;
import com.ixlenor.object.BaseButton;
import com.ixlenor.object.BaseHit;
import com.ixlenor.object.BaseMagic;
import com.ixlenor.object.BaseMap;
import com.ixlenor.object.BaseRole;
import com.ixlenor.utils.ImageUtils;
import com.ixlenor.xml.XMLAction;
import com.ixlenor.xml.XMLFrame;
import java.util.Vector;

public class GameRunView extends BaseView {

	private BaseButton btItemGyb;

	private BaseMap mapLevel;

	private XMLFrame finger;

	private XMLAction homeHitAction;
	private XMLAction roleHitAction;
	private int missionParam;
	private int towerKillNum;
	private int tutorialType;

	private XMLFrame unlock_Bg;
	private Bitmap unlock_Img;
	private int unlock_Index;
	private XMLFrame unlock_Str;
	private int unlock_Time;

	private Bitmap img_MapUI = null;

	private final int PATH_LEFT;
	private final int PATH_RIGHT;
	private final int PATH_TOP;
	private final int PATH_BOTTOM;
	private final int[][] PATH_XIAN;
	private final int[][] PATH_SAN;

	private final int[][] PATH_YUAN;
	private final int[][] PATH_FANG;
	private final int[][] PATH_Z;

	private Paint linePaint;
	private final int[] PathColor;

	private Vector<BaseHit> vecHit;
	private void ptWestAttack(BaseRole role, Vector<BaseRole> vecTarget,
			int attAdd) {
		for (int i = 0; i < vecTarget.size(); i++) {
			BaseRole target = vecTarget.elementAt(i);
			int hurt = getRoleAttack(role) - target.def;
			// attAdd is a percentage bonus applied after defence, truncated: hurt 40 with attAdd
			// 25 gives 40 + 10 = 50.
			hurt += (hurt * attAdd) / 100;
			// Every hit deals at least 1, and getHitNum is only applied above that floor.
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
				vecHit.addElement(createHit(role, addHP, 2, null));
			}
			if (target.campType == 10 || target.campType == 11) {
				// For winType 4 the mission progress follows the hp of the campType 11 target.
				if (mapLevel.winType == 4 && target.campType == 11) {
					missionParam = target.hp;
				}
				playRoleSound(role);
				vecHit.addElement(createHit(target, hurt, 3, homeHitAction));
			} else {
				// 保护刑天
				if (mapLevel.winType == 2 && target.campType == 12) {
					missionParam = target.hp;
				}

				if (target.hp <= 0) {
					target.actionType = "Die_";
					target.frameIndex = 0;
					// Kills by campType 20 scale the victim's skill1. Kills 1 to 30 keep 33% (90
					// becomes 29), kills 31 to 50 keep 20%, and later kills set it to 1. The
					// counter is raised first, so the 31st kill already uses 20%.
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
				vecHit.addElement(createHit(target, hurt, 3, roleHitAction));
			}
		}
	}

	private void ptEastAttack(BaseRole role, Vector<BaseRole> vecTarget) {
		for (int i = 0; i < vecTarget.size(); i++) {
			BaseRole target = vecTarget.elementAt(i);
			// Targets still being born or casting take no damage from this attacker.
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
				// Only campType 0 targets get the defensive passive. It may replace hurt with a
				// sentinel.
				hurt = defSkill(role, target, hurt);
			}
			// 被动技能：刑天闪避
			if (hurt == -100 || hurt == -200) {
				MainControl.sound.playSound(R.raw.game_att_blow_1);
				vecHit.addElement(createHit(target, hurt, 3, roleHitAction));
				continue;
			}

			target.hp -= hurt;
			// campType 10 and 11 take damage but never enter the death or passive-skill handling
			// below.
			if (target.campType == 10 || target.campType == 11) {
				MainControl.sound.playSound(R.raw.game_att_blow_2);
				vecHit.addElement(createHit(target, hurt, 3, homeHitAction));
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
						// nextInt(99) + 1 yields 1 to 99, so a param3 of 99 or more always
						// triggers the revive cast and 0 never does; the chance is param3 percent
						// of 99 outcomes.
						int v = MainControl.mRan.nextInt(100 - 1) + 1;
						if (v <= param3) {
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
						// skillAtk == 0 makes this bonus apply once. Example: atk 80 with param 25
						// gives skillAtk 20.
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
						// isSkill2 is cleared on trigger, so the cast at 35% hp (70 of 200) fires
						// only once.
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
						// Reflection only happens when the attacker has range of at least 150 or
						// is roleType 0, 9 or 5. The attacker takes the same hurt.
						if (role.range >= 150 || role.roleType == 0
								|| role.roleType == 9 || role.roleType == 5) {
							int param1 = getSkillsParam(target.skill1,
									target.skill1_lv, target.lv);
							int v1 = MainControl.mRan.nextInt(100 - 1) + 1;
							if (v1 <= param1) {
								// 遇强越强
								role.hp -= hurt;
								vecHit.addElement(createHit(role, hurt, 3,
										roleHitAction));
							}
						}
						break;
					}
				}
				// The hit sound and number are added whether or not the target died.
				MainControl.sound.playSound(R.raw.game_att_blow_1);
				vecHit.addElement(createHit(target, hurt, 3, roleHitAction));
			}
		}
	}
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
				// This overload of defSkill takes no attacker.
				hurt = defSkill(target, hurt);
			}
			// 被动技能：刑天闪避
			if (hurt == -100 || hurt == -200) {
				MainControl.sound.playSound(R.raw.game_att_blow_1);
				vecHit.addElement(createHit(target, hurt, 3, roleHitAction));
				continue;
			}

			target.hp -= hurt;
			if (target.campType == 10 || target.campType == 11) {
				MainControl.sound.playSound(R.raw.game_att_blow_2);
				vecHit.addElement(createHit(target, hurt, 3, homeHitAction));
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
						int v = MainControl.mRan.nextInt(100 - 1) + 1;
						if (v <= param3) {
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
							// For magic the reflection has no attacker-type condition and hits the
							// caster.
							int param1 = getSkillsParam(target.skill1,
									target.skill1_lv, target.lv);
							int v1 = MainControl.mRan.nextInt(100 - 1) + 1;
							if (v1 <= param1) {
								// 遇强越强
								magic.role.hp -= hurt;
								vecHit.addElement(createHit(magic.role, hurt, 3,
										roleHitAction));
							}
						break;
					}
				}
				MainControl.sound.playSound(R.raw.game_att_blow_1);
				vecHit.addElement(createHit(target, hurt, 3, roleHitAction));
			}
		}
	}	private int pathIndex;

	/**
	 * 查询新手引导
	 * 
	 * @return 当前关卡在引导关卡表中的索引，没有则返回 -1
	 */
	private int searchTutorial() {
		// The first matching entry wins. -1 means the level has no tutorial.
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
		int num = -1;
		for (int i = 0; i < RoleData.Unlock_Waiiior.length; i++) {
			// Column 0 of each unlock row is the level number. Column 3 is the image loaded in
			// drawUnlock.
			if (MainControl.selectLevel == RoleData.Unlock_Waiiior[i][0]) {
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

	private XMLFrame[] godBar;

	private void drawUnlock(Canvas canvas, Paint paint) {
		// unlock_Time counts down one per frame. The image is loaded on the first frame shown and
		// recycled once the count reaches 0.
		if (unlock_Time > 0) {
			unlock_Time--;
			if (unlock_Img == null) {
				unlock_Img = ImageUtils
						.loadBitmap(RoleData.Unlock_Waiiior[unlock_Index][3]);
			}

			unlock_Bg.draw(canvas, paint, img_MapUI, ScreenW_H, ScreenH_H - 98,
					7);

			// The image is centred horizontally with its bottom edge at ScreenH_H + 60.
			int showX = ScreenW_H - (unlock_Img.getWidth() >> 1);
			int showY = ScreenH_H + 60 - unlock_Img.getHeight();
			canvas.save();
			canvas.setDrawFilter(MainControl.mFilter);
			// The scale pivots on the image's bottom centre, so it grows upward and outward from
			// its base.
			canvas.scale(1.5f, 1.5f, ScreenW_H, ScreenH_H + 60);
			canvas.drawBitmap(unlock_Img, showX, showY, paint);
			canvas.restore();

			unlock_Str.draw(canvas, paint, img_MapUI, ScreenW_H + 25,
					ScreenH_H - 98, 7);
		} else {
			if (unlock_Img != null) {
				unlock_Img.recycle();
				unlock_Img = null;
			}
		}
	}

	private void drawTutorial(Canvas canvas, Paint paint) {
		Path path = new Path();
		RectF rect = new RectF();
		int dx = 9;
		int dy = 7;
		switch (tutorialType) {
		case 0:
			path.rewind();
			// The path corners are taken every 8 points, so these arrays need at least 11, 17 or
			// 25 entries.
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
			// Strokes go from widest to narrowest so each colour shows as a band. With 3 colours
			// the widths are 5, 3 and 1.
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
			// The finger is skipped one frame in four, which makes it blink.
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
		// Any language other than "zh" gets the English text.
		if (MainControl.mLanguage.equals("zh")) {
			desc = TutorialData.game_tutorial_desc_zh[tutorialType][0];
		} else {
			desc = TutorialData.game_tutorial_desc_en[tutorialType][0];
		}
		// Type 5 raises the text box 50 px.
		if (tutorialType == 5) {
			drawGameDesc(canvas, paint, 0, ScreenH - 80 - 50, desc);
		} else {
			drawGameDesc(canvas, paint, 0, ScreenH - 80, desc);
		}

	}

}
