package com.ixlenor.view;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import com.ixlenor.data.RoleData;
import com.ixlenor.main.R;
import com.ixlenor.object.BaseHit;
import com.ixlenor.object.BaseMagic;
import com.ixlenor.object.BaseMap;
import com.ixlenor.object.BaseRole;
import com.ixlenor.utils.ImageUtils;
import com.ixlenor.xml.XMLAction;
import com.ixlenor.xml.XMLFrame;
import java.util.HashMap;
import java.util.Vector;

public class GameRunView extends BaseView {
	public static int isPause;// -2运行中
	private static int isWin_Lost;// 0表示未分胜负
	private static int isFinish_DH;

	// 角色
	private Vector<BaseRole> vecWest;// 我方
	private Vector<BaseRole> vecEast;// 敌方

	// 大本营
	private BaseRole homeEast;
	private BaseRole homeWest;

	// 子弹
	private Vector<BaseMagic> vecWestMagic;
	private Vector<BaseMagic> vecEastMagic;

	// 击飞时每帧的纵向偏移
	private final int[] JiFei;
	private Vector<BaseHit> vecHit;// 伤害提示

	private int levelKills;// 击杀数
	private int levelGold;// 获得的金币
	private BaseRole leader;
	private Bitmap[] img_EastRole;// 敌方角色图片

	private BaseMap mapLevel;// 地图

	// 塔
	private XMLAction xmlTowerAct;// 塔动作效果
	private HashMap<String, XMLFrame> xmlFrameTower;// 塔帧数据
	private XMLFrame xmlTowerBody;// 塔本体
	private Bitmap img_Tower;// 塔(动作 框体 本体)图片
	private BaseRole towerFront;
	private BaseRole towerBack;
	private final int[] towerID;
	private int towerFrontY;
	private int towerBackY;
	private final int[][] towerRoleXY;

	private int missionParam;
	private boolean isRefresh;

	private void eastRoleAI(BaseRole role) {
		Vector<BaseRole> vecFoe = null;
		BaseRole foe = null;
		if (role.isBuff) {
			// Knock-back pushes the role 20 right per frame and applies JiFei row by row. The buff
			// clears one frame after the table runs out, so it lasts JiFei.length + 1 frames.
			if (role.buffIndex < this.JiFei.length) {
				role.realX += 20.0f;
				role.showY += this.JiFei[role.buffIndex];
				role.buffIndex++;
			} else {
				role.isBuff = false;
			}
		} else if (role.actionType.equals("Go_")) {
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
				if (role.campType == 12) {
					// Once anything comes within 240, isSkill1 latches, and the role keeps walking
					// from then on.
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
			// Reward and kill count are applied once, because removal from vecEast stops further
			// AI calls. Type 20 is removed at once; others wait for the last Die_ frame.
			if (role.roleType == 20) {
				this.levelGold += role.skill1;
				this.levelKills++;
				this.vecHit.addElement(createHit(role, role.skill1, 6, null));
				this.vecEast.remove(role);
				// Under winType 0, missionParam counts down once per enemy removed.
				if (this.mapLevel.winType == 0) {
					this.missionParam--;
				}
			} else if (role.frameIndex == role.xmlAction.get(role.actionType).vecLen - 1) {
				this.levelGold += role.skill1;
				this.levelKills++;
				this.vecHit.addElement(createHit(role, role.skill1, 6, null));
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
				// With no target, the role leaves Attack_ only on the last frame, so the attack
				// animation always plays out.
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
					for (int i = 0; i < vecFoe.size(); i++) {
						foe = vecFoe.elementAt(i);
						foe.hp += role.atk;
						if (foe.hp > foe.hpMax) {
							foe.hp = foe.hpMax;
						}
						this.vecHit.addElement(createHit(foe, role.atk, 2,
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
		// Frames loop for every action except Die_, which holds its last frame so the removal
		// check above can match.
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
	 * @param qt
	 *            目标数量上限,-1为不限
	 * @return 范围内的目标
	 */
	private Vector<BaseRole> isInRange(BaseRole role, BaseRole home,
			Vector<BaseRole> vec, int range, int qt) {
		Vector<BaseRole> vecFoe = new Vector<BaseRole>(1, 1);
		BaseRole foe = null;
		for (int i = 0; i < vec.size(); i++) {
			foe = vec.elementAt(i);
			if (!foe.actionType.equals("Die_")
					&& Math.abs(role.realX - foe.realX) <= range) {
				// -1 keeps every match. Any other value up to 1, including 0, returns on the first
				// match, so the home is never added in that case. A larger qt can still gain the
				// home after units fill it, giving qt + 1 results.
				if (qt == -1) {
					vecFoe.addElement(foe);
				} else if (qt <= 1) {
					vecFoe.addElement(foe);
					return vecFoe;
				} else {
					vecFoe.addElement(foe);
					qt--;
				}
			}
		}
		/** **异常处理************************/
		if (home == null) {
			return vecFoe;
		}
		/** ***********************************/
		if (home.campType == 10) {
			// With a camp-10 home at realX 100 and range 50, a role at 130 gives |130 - 80| = 50,
			// which is in range.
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
	 * @param qt
	 *            目标数量上限,-1为不限
	 * @return 范围内的目标
	 */
	private Vector<BaseRole> isInRange_tower(BaseRole role,
			Vector<BaseRole> vec, int range, int qt) {
		Vector<BaseRole> vecFoe = new Vector<BaseRole>(1, 1);
		BaseRole foe = null;
		for (int i = 0; i < vec.size(); i++) {
			foe = vec.elementAt(i);
			// Only targets strictly ahead (greater realX) count, unlike isInRange, which looks
			// both ways.
			if (!foe.actionType.equals("Die_") && role.realX < foe.realX
					&& foe.realX - role.realX <= range) {
				if (qt == -1) {
					vecFoe.addElement(foe);
				} else if (qt <= 1) {
					vecFoe.addElement(foe);
					return vecFoe;
				} else {
					vecFoe.addElement(foe);
					qt--;
				}
			}
		}
		return vecFoe;
	}

	private Vector<BaseRole> isInRange(BaseRole role, BaseRole home,
			Vector<BaseRole> vec, int range, boolean qt) {
		Vector<BaseRole> vecFoe = new Vector<BaseRole>(1, 1);
		BaseRole foe = null;
		for (int i = 0; i < vec.size(); i++) {
			foe = vec.elementAt(i);
			if (!foe.actionType.equals("Die_")
					&& Math.abs(role.realX - foe.realX) <= range) {
				if (!qt) {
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

	private boolean isInRange(BaseMagic magic, BaseRole foe, int juli) {
		if (foe.actionType.equals("Die_")) {
			return false;
		}
		if (Math.abs(magic.realX - foe.realX) <= juli) {
			return true;
		}
		return false;
	}

	private Vector<BaseRole> isInRange(BaseMagic magic, BaseRole home,
			Vector<BaseRole> vec, int range, boolean qt) {
		Vector<BaseRole> vecFoe = new Vector<BaseRole>(1, 1);
		BaseRole foe = null;
		for (int i = 0; i < vec.size(); i++) {
			foe = vec.elementAt(i);
			if (!foe.actionType.equals("Die_")
					&& Math.abs(magic.realX - foe.realX) <= range) {
				// 我方6类子弹须在目标的纵向范围内才算命中
				if (magic.campType == 0 && magic.type == 6) {
					// The hit window is between showY + hp_dy and showY, both ends excluded, so it
					// is empty unless hp_dy is negative. Towers set hp_dy to -(h + 5).
					if (magic.showY > foe.showY + foe.hp_dy
							&& magic.showY < foe.showY) {
						if (!qt) {
							vecFoe.addElement(foe);
							return vecFoe;
						} else {
							vecFoe.addElement(foe);
						}
					}
				} else {
					if (!qt) {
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
		BaseRole role = null;
		boolean isNeed = true;
		// With range 200, juli is 190. Walking stops while the leader stands between 20 behind and
		// juli ahead. juli comes from role1.range, not the range argument.
		int juli = role1.range * 95 / 100;// 范围百分比
		if (role1.campType == 0) {
			for (int i = 0; i < vec.size(); i++) {
				role = vec.elementAt(i);
				// Roles of type 4 and 13 are skipped.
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
			// Any enemy unit or the east home within range also stops the walk. Camps other than 0
			// and 1 always keep walking.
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

	private Vector<BaseRole> isAddHP(BaseRole role, Vector<BaseRole> vec,
			int range, boolean qt) {
		Vector<BaseRole> vecFoe = new Vector<BaseRole>(1, 1);
		BaseRole foe = null;
		for (int i = 0; i < vec.size(); i++) {
			foe = vec.elementAt(i);
			// Only living, wounded allies other than the healer itself qualify.
			if (!foe.actionType.equals("Die_") && !role.equals(foe)
					&& Math.abs(role.realX - foe.realX) <= range
					&& foe.hp < foe.hpMax) {
				if (!qt) {
					vecFoe.addElement(foe);
					return vecFoe;
				} else {
					vecFoe.addElement(foe);
				}
			}
		}
		return vecFoe;
	}

	private Vector<BaseRole> isBuffSkill(BaseRole role, Vector<BaseRole> vec,
			boolean qt) {
		Vector<BaseRole> vecFoe = new Vector<BaseRole>(1, 1);
		BaseRole foe = null;
		for (int i = 0; i < vec.size(); i++) {
			foe = vec.elementAt(i);
			// Distance is not checked; every living role qualifies.
			if (!foe.actionType.equals("Die_")) {
				if (!qt) {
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
		if (MainControl.selectTower != -1) {
			// Art and frames load only while img_Tower is null. removeTower clears it, so the next
			// initTower reloads for the current selectTower.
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
			// Tower 3 uses fixed offsets and the stored Y values. Other towers read rows of
			// towerRoleXY as front X, front Y, back X, back Y.
			if (MainControl.selectTower == 3) {
				this.towerFront = initTowerRole(200, 200, this.towerFrontY);
				this.towerBack = initTowerRole(230, 230, this.towerBackY);
				return;
			}
			this.towerFront = initTowerRole(200,
					this.towerRoleXY[MainControl.selectTower][0],
					this.towerRoleXY[MainControl.selectTower][1]);
			this.towerBack = initTowerRole(230,
					this.towerRoleXY[MainControl.selectTower][2],
					this.towerRoleXY[MainControl.selectTower][3]);
		}
	}

	private BaseRole initTowerRole(int towerX, int showX, int showY) {
		String[] name = new String[] { "Go_", "Attack_",
				"Attack_Effect_" };
		BaseRole tower = new BaseRole(this.xmlFrameTower, name);
		tower.roleType = MainControl.selectTower;
		tower.campType = 20;
		tower.lv = MainControl.towerLevel[tower.roleType];
		// Attack comes from the tower table at the tower's current level.
		tower.atk = RoleData.Tower_Data[tower.roleType][tower.lv];
		if (tower.roleType == 1) {
			tower.range = 200;
		} else {
			tower.range = 150;
		}
		// Tower 3's hit position ignores showX. Otherwise, towerX 200 with showX 30 gives realX
		// 230.
		if (MainControl.selectTower == 3) {
			tower.realX = towerX + 40;
		} else {
			tower.realX = towerX + showX;
		}
		tower.showX = showX;
		tower.showY = showY;
		tower.drawDX = tower.xmlAction.get("Go_").vecAction.elementAt(0)
				.getDX(6);
		tower.drawDY = tower.xmlAction.get("Go_").vecAction.elementAt(0)
				.getDY(6);
		tower.actionType = "Go_";
		tower.frameIndex = 0;
		tower.bfbNum = 100;
		XMLAction action = tower.xmlAction.get("Go_");
		// This places the health bar 5 above the top of the first Go_ frame.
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

	private void drawTower(Canvas canvas, Paint paint, BaseRole tower,
			int towerX, int towerY) {
		XMLAction action = null;
		Vector<BaseRole> vecFoe = null;
		// After removeTower, xmlTowerBody is null, so nothing is drawn or advanced.
		if (MainControl.selectTower != -1 && this.xmlTowerBody != null) {
			int dx = this.xmlTowerBody.getDX(9);
			int dy = this.xmlTowerBody.getDY(9);
			action = tower.xmlAction.get(tower.actionType);
			// Draw order sets what lies on top. For tower 3 the body covers the role; for the
			// others the role sits between the act layer and the body.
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
			// Frames advance only while the game is running, so pausing still draws but freezes
			// the tower.
			if (isPause == -2 && isFinish_DH == -1 && isWin_Lost == 0) {
				if (tower.actionType.equals("Go_")) {
					if (tower.frameIndex < action.vecLen - 1) {
						tower.frameIndex++;
					} else {
						tower.frameIndex = 0;
					}
					// Go_ loops, and actionStartEngine is called each frame.
					actionStartEngine(tower, null, "Go_");
				} else if (tower.actionType.equals("Attack_")) {
					switch (tower.roleType) {
					case 0:
						vecFoe = isInRange_tower(tower, this.vecEast,
								tower.range, 1);
						if (vecFoe.size() > 0
								&& (tower.frameIndex == 5 || tower.frameIndex == 8)) {
							ptWestAttack(tower, vecFoe, 0);
						}
						break;
					case 1:
						vecFoe = isInRange(tower, null, this.vecEast,
								tower.range, 1);
						if (vecFoe.size() > 0 && tower.frameIndex == 8) {
							MainControl.sound
									.playSound(R.raw.east_archer_burst);
							// Three arrows leave at frame 8, spread by -5, 0 and 5.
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
						// Up to five targets ahead are passed to one lightning effect.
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
						// Every target within range on either side is hit on frames 11, 12 and 13.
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
						// On the last attack frame the engine receives the current targets, which
						// are null for tower types above 3.
						actionStartEngine(tower, vecFoe, "Attack_");
					}
				}
			}
		}
	}
}
