package com.ixlenor.view;

import android.graphics.Bitmap;
import com.ixlenor.main.R;
import com.ixlenor.object.BaseHit;
import com.ixlenor.object.BaseMagic;
import com.ixlenor.object.BaseMap;
import com.ixlenor.object.BaseRole;
import com.ixlenor.xml.XMLAction;
import java.util.Vector;

//游戏运行界面
public class GameRunView extends BaseView {
	private boolean isMoveMap = false;// 地图移动
	private BaseRole leader;// 中心角色
	private XMLAction roleHitAction;// 角色受击动作,血
	private XMLAction homeHitAction;// 基地受击动作,血
	private int missionParam;// 任务参数
	private BaseRole homeEast;// 敌方基地

	private int isHaveGod;// 是否召唤了战神

	private Vector<BaseRole> vecWest;
	// 敌方角色集合
	private Vector<BaseRole> vecEast;
	// 投掷物集合
	private Vector<BaseMagic> vecWestMagic;
	// 飘血集合
	private Vector<BaseHit> vecHit;
	// 角色图片数组
	private Bitmap[] img_WestRole;
	// 游戏地图
	private BaseMap mapLevel;

	// 角色死亡了
	private void logicDie(BaseRole hero) {
		XMLAction action = hero.xmlAction.get(hero.actionType);
		// Death is resolved only on the last frame of the death animation. Until then the frame
		// advances below, and it then stays on the last frame.
		if (hero.frameIndex == action.vecLen - 1) {
			// A learned, unused skill 3 on this role revives it once with 1 hp. isSkill3 is
			// cleared so a second death removes it.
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
				// Losing one of these roles resets isHaveGod to 0.
				isHaveGod = 0;
				vecWest.remove(hero);
				// With no west roles left there is no leader, and the map is set to move.
				if (vecWest.size() == 0) {
					leader = null;
					isMoveMap = true;
				} else {
					if (hero.equals(leader)) {
						// Relies on getLeaderLine returning a role whenever vecWest is non-empty,
						// since showX is read right away.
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
		if (hero.roleType == 17 || hero.roleType == 14) {
			vTemp = isInRange(hero, homeEast, vecEast, getRoleRange(hero), true);
		} else {
			vTemp = isInRange(hero, homeEast, vecEast, getRoleRange(hero),false);
		}

		if (vTemp.size() > 0) {// 判断帧数
			// Damage is dealt only on atkFrame, so once per animation cycle however long the
			// target stays in range.
			if (hero.frameIndex == hero.atkFrame) {
				if (hero.roleType == 6) {
					if (hero.actionType.equals("Attack_")) {// 普通攻击
						vecWestMagic.addElement(creatBowMagic(hero, hero.xmlAction.get("Attack_Effect_"), 1,0, 0));
						// With ten or more of this roleType on the field the attack plays no
						// sound.
						if (searchRoleNum(vecWest, hero.roleType) < 10) {
							playRoleSound(hero);
						}
					}
				} else if (hero.roleType == 11) {
					int paramSkiil = getSkillsParam(hero.skill3,hero.skill3_lv, hero.lv);
					// nextInt(99) + 1 yields 1 to 99, so paramSkiil is a chance out of 99: at 30,
					// 30 of the 99 rolls chain to the spRange targets, and at 99 or more it always
					// chains.
					if (MainControl.mRan.nextInt(99) + 1 <= paramSkiil) {
						Vector<BaseRole> tv = isInRange(hero, homeEast,vecEast, hero.spRange, 3);
						vecWestMagic.addElement(creatLightningMagic(hero, hero.xmlAction.get("Attack_Effect_"), tv));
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
			// On the last frame actionStartEngine chooses the next action from the targets found
			// this frame.
			actionStartEngine(hero, vTemp, "Attack_");
		}
	}

	// 技能逻辑
	private void logicSkills(BaseRole hero, int index, int skLV) {
		XMLAction action = hero.xmlAction.get(hero.actionType);
		int paramSkiil = 0;
		switch (index) {
		case 0:
			// The dash moves 3 times the normal speed and is clamped 120 short of the map's right
			// edge.
			hero.realX = hero.realX + hero.speed * 3;
			if (hero.realX > mapLevel.mapWidth - 120) {
				hero.realX = mapLevel.mapWidth - 120;
			}
			setAllX(hero);
			// The map scrolls only when the dashing hero is the leader and has passed ScreenW_H -
			// 30.
			if (hero.showX > ScreenW_H - 30 && hero.equals(leader)) {
				mapMoveRight(hero.speed * 3);
			}
			if (hero.frameIndex < action.vecLen - 1) {
				hero.frameIndex += 1;
			} else {
				// The dash loops its animation until an enemy comes into range. It ends in Skill3_
				// for roleType 0 with skill 3 learned, and in Attack_ otherwise.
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
				// Four hits per cycle, on frames 1, 3, 6 and 8.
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
				if (hero.frameIndex == 5) {
					paramSkiil = getSkillsParam(hero.skill2, hero.skill2_lv,
							hero.lv);
					ptWestAttack(hero, vecLS, paramSkiil);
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
				if (hero.frameIndex == 6) {
					// A fixed 25 is passed here instead of a skill value; case 16 passes 30.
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
				hero.realX = hero.realX - 120;
				// hp is set, not added: hpMax 500 gives 150 whatever the hero had. The hero also
				// steps back 120.
				int sHP = hero.hpMax * 30 / 100;
				hero.hp = sHP;
				hero.actionType = "Go_";
				hero.frameIndex = 0;
				vecHit.addElement(createHit(hero, sHP, 2, null));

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
				if (hero.frameIndex == 11) {
					for (int gyi = 0; gyi < vf.size(); gyi++) {
						BaseRole e1 = (BaseRole) vf.elementAt(gyi);
						// 9999 is dealt to every target in range. Targets in camp 10 or 11 get the
						// base hit effect and no Die_ switch. missionParam follows the target's hp
						// and can go below zero.
						int harm = 9999;
						e1.hp = e1.hp - harm;
						if (e1.campType == 10 || e1.campType == 11) {
							if (mapLevel.winType == 4
									&& e1.campType == 11) {
								missionParam = e1.hp;
							}
							vecHit.addElement(createHit(e1, harm, 3,
									homeHitAction));
						} else {
							if (mapLevel.winType == 2
									&& e1.campType == 12) {
								missionParam = e1.hp;
							}
							if (e1.hp <= 0) {
								e1.actionType = "Die_";
								e1.frameIndex = 0;
							}
							vecHit.addElement(createHit(e1, harm, 3,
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
				// A buffTime of -1 is what this buff is given, unlike the timed buff set from
				// skill 3.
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
						BaseRole e = (BaseRole) vM.elementAt(i);
						int showHP = getSkillsParam(hero.skill1, hero.skill1_lv,hero.lv);
						// The heal is the skill value scaled by bfbNum percent and capped at
						// hpMax: a value of 200 with bfbNum 50 heals 100.
						showHP = hero.bfbNum * showHP / 100;
						e.hp = e.hp + showHP;
						if (e.hp > e.hpMax) {
							e.hp = e.hpMax;
						}
						vecHit.addElement(createHit(e,showHP,2,hero.xmlAction.get("Skill1_Effect_"), img_WestRole[hero.arrayIndex]));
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
			// Targets are gathered every frame but applied only on frame 4.
			if (hero.frameIndex == 4) {
				int tempAddDef = getSkillsParam(hero.skill2, hero.skill2_lv,hero.lv);
				for (int i = 0; i < vbc.size(); i++) {
					BaseRole e = (BaseRole) vbc.elementAt(i);
					if (tempAddDef > 0) {
						// buffDef is overwritten, not stacked, and a zero or negative value leaves
						// the old buff in place.
						e.buffDef = tempAddDef;
					}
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
				paramSkiil = getSkillsParam(hero.skill3, hero.skill3_lv,hero.lv);
				BaseRole xh1 = this.initWestRole(hero.showX, hero.showY, 10,
						"Skill3_", 6, 100);
				xh1.frameIndex = 0;
				xh1.showY = hero.showY;
				// The summoned role starts with paramSkiil percent of its own hpMax.
				xh1.hp = xh1.hpMax * paramSkiil / 100;
				this.vecWest.addElement(xh1);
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
					paramSkiil = getSkillsParam(hero.skill3, hero.skill3_lv,
							hero.lv);
					ptWestAttack(hero, vc, paramSkiil);
				}
			}
			if (hero.frameIndex < action.vecLen - 1) {
				hero.frameIndex += 1;
			} else {
				actionStartEngine(hero, vc, "Attack_");
			}
			break;
		case 32:
			// A null base means the enemy base is never a target here.
			Vector<BaseRole> vq = isInRange(hero, null, vecEast,hero.range, false);
			if (vq.size() > 0) {
				if (hero.frameIndex == 5) {
					ptWestAttack(hero, vq, 0);
					// Only the first target is knocked back, and not one that is dying, in camp
					// 12, or of roleType 7.
					BaseRole e = (BaseRole) vq.elementAt(0);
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
				// fireBFB raises the chance by a percentage of itself: paramSkill1 20 with fireBFB
				// 50 gives 20 + 10 = 30.
				paramSkill1 = paramSkill1 + paramSkill1 * hero.fireBFB / 100;
				if (hero.frameIndex == 8) {
					MainControl.sound.playSound(hero.skill3Sound);
					// Each of the three arrows rolls on its own, so one volley can mix fire and
					// plain arrows.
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
				int amc = getSkillsParam(hero.skill2, hero.skill2_lv, hero.lv);
				hero.skillDef = amc;
				// 拥有技能3时按百分比回血
				if (hero.skill3_lv >= 0 && hero.isSkill3) {
					hero.isSkill3 = false;
					int lcc = getSkillsParam(hero.skill3,
							hero.skill3_lv, hero.lv);
					// hp may already be negative here; it is lifted to 0 first so the heal counts
					// from zero. With hpMax 400 and lcc 25 the hero ends on 100.
					if (hero.hp < 0) {
						hero.hp = 0;
					}
					hero.hp = hero.hp + hero.hpMax * lcc / 100;
					if (hero.hp > hero.hpMax) {
						hero.hp = hero.hpMax;
					}
					vecHit.addElement(createHit(hero, lcc, 2, null));
				}
			}
			break;
		case 39:
			// The animation holds on its current frame while buffTime is positive. Only an hp of 1
			// or less is replaced at the end, so a hero healed meanwhile keeps its hp.
			if (hero.buffTime <= 0) {
				if (hero.frameIndex < action.vecLen - 1) {
					hero.frameIndex += 1;
				} else {
					hero.isCast = false;
					playRoleSound(hero);
					hero.isSkill3 = false;
					paramSkiil = getSkillsParam(hero.skill3, hero.skill3_lv,hero.lv);
					if (hero.hp <= 1) {
						hero.hp = hero.hpMax * paramSkiil / 100;
					}
					hero.actionType = "Go_";
					hero.frameIndex = 0;
				}
			}
			break;

		case 40:// 加血
			Vector<BaseRole> vX = isAddHP(hero, vecWest, hero.range, false);
			if (vX.size() > 0) {
				if (hero.frameIndex == 3) {
					for (int i = 0; i < vX.size(); i++) {
						BaseRole e = (BaseRole) vX.elementAt(i);
						int showHP = getSkillsParam(hero.skill1, hero.skill1_lv,hero.lv);
						showHP = hero.bfbNum * showHP / 100;
						e.hp = e.hp + showHP;
						if (e.hp > e.hpMax) {
							e.hp = e.hpMax;
						}
						vecHit.addElement(createHit(e, showHP, 2,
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
				int abd = getSkillsParam(hero.skill2, hero.skill2_lv, hero.lv);
				for (int i = 0; i < v4.size(); i++) {
					BaseRole e = (BaseRole) v4.elementAt(i);
					if (abd > 0) {
						// Worked as a percent of base attack: atk 80 with abd 25 gives buffAtk 20.
						// Repeated casts overwrite it.
						e.buffAtk = e.atk * abd / 100;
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
				// The buff length is the skill 3 value, so it grows with skill level.
				hero.buffTime = getSkillsParam(hero.skill3, hero.skill3_lv,hero.lv);
				hero.buffAction = hero.xmlAction.get("Skill3_Effect_");
				hero.actionType = "Go_";
				hero.frameIndex = 0;
			}
			break;
		}
	}
}
