package com.ixlenor.view;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import com.ixlenor.data.RoleData;
import com.ixlenor.main.R;
import com.ixlenor.object.BaseHit;
import com.ixlenor.object.BaseMagic;
import com.ixlenor.object.BaseMap;
import com.ixlenor.object.BaseRole;
import com.ixlenor.xml.XMLAction;
import com.ixlenor.xml.XMLFrame;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Vector;

public class GameRunView extends BaseView {
	/**
	 * 游戏胜负状态，0-进行中
	 */
	private static int isWin_Lost;
	/**
	 * 暂停状态，-2进行中
	 */
	public static int isPause;
	/**
	 * 闯关动画状态
	 */
	private static int isFinish_DH;
	// ***********************************************************//
	// 资源属性
	/**
	 * X坐标偏移
	 */
	private int floorX;
	/**
	 * 敌将等级
	 */
	private int eastLV;
	// *************************************************************//
	/**
	 * 图片-主基地
	 */
	private Bitmap img_Home = null;
	/**
	 * 图片-防御塔
	 */
	private Bitmap img_Tower;
	/**
	 * 己方角色帧资源
	 */
	private ArrayList<HashMap<String, XMLFrame>> xmlFrameRole;
	/**
	 * 敌方角色帧资源
	 */
	private ArrayList<HashMap<String, XMLFrame>> xmlFrameFoe;
	/**
	 * 关卡地图
	 */
	private BaseMap mapLevel;
	/**
	 * 图片-己方角色资源
	 */
	private Bitmap[] img_WestRole;
	/**
	 * 图片-敌方角色资源
	 */
	private Bitmap[] img_EastRole;
	/**
	 * 敌方角色
	 */
	private Vector<BaseRole> vecEast;
	/**
	 * 受击效果数组
	 */
	private Vector<BaseHit> vecHit;

	/**
	 * 敌方基地
	 */
	private BaseRole homeEast;
	/**
	 * 出场角色类别标记
	 */
	private boolean[] isStar_classical;
	/**
	 * 地图X轴位置
	 */
	private float mapX;
	/**
	 * 旋转角度表
	 */
	private final int[] Role1_1_degrees;
	/**
	 * UI背景显示矩形
	 */
	private Rect uiBgShow2;
	/**
	 * 出场角色数量
	 */
	private int isStar_minimal;

	/**
	 * 添加我方角色
	 * 
	 * @param pointX
	 *            创建该角色的X点
	 * @param pointY
	 *            如果该值为-1000为直接出现在场景中
	 * @param roleType
	 *            我方角色类型
	 * @param actionType
	 *            角色初始动作类型
	 * @param arrayIndex
	 *            角色资源在资源数组的位置
	 * @param bfb
	 *            角色出生比例，小于100时另行设置位置
	 * @return 创建的角色
	 */
	private BaseRole initWestRole(int pointX, int pointY, int roleType,
			String actionType, int arrayIndex, int bfb) {
		// arrayIndex selects both the frame set here and, through br.arrayIndex, the bitmap in
		// img_WestRole used when drawing.
		BaseRole br = new BaseRole(xmlFrameRole.get(arrayIndex));
		// 类型15-17等级固定为0
		if (roleType == 15 || roleType == 16 || roleType == 17) {
			br.lv = 0;
		} else {
			br.lv = MainControl.warriorLevel[roleType];
		}
		br.hpMax = getWestHpLevel(roleType, br.lv);
		br.hp = br.hpMax;
		// 血条,攻击线算法
		XMLAction xmlAction = br.xmlAction.get("Go_");
		if (roleType == 0) {
			// The bar is offset from half the width of frame 3 of Go_. For w 100 this is -30 here,
			// -65 for type 2, -55 for type 5 and -50 otherwise.
			br.hp_dx = -((xmlAction.vecAction.elementAt(3).w >> 1) - 20);
		} else if (roleType == 2) {
			br.hp_dx = -((xmlAction.vecAction.elementAt(3).w >> 1) + 15);
		} else if (roleType == 5) {
			br.hp_dx = -((xmlAction.vecAction.elementAt(3).w >> 1) + 5);
		} else {
			br.hp_dx = -((xmlAction.vecAction.elementAt(3).w) >> 1);// 血条与人物间距
		}
		// The bar sits 5 px above the first Go_ frame, and hits land at half its height.
		br.hp_dy = -(xmlAction.vecAction.elementAt(0).h + 5);
		br.hit_y = -(xmlAction.vecAction.elementAt(0).h >> 1);
		br.atk = getWestAtkLevel(roleType, br.lv);
		br.def = getWestDefLevel(roleType, br.lv);
		br.speed = getWestSpeed(roleType);
		br.range = RoleData.West_Role[roleType][5];
		br.spRange = RoleData.West_Role[roleType][6];
		br.skill1 = RoleData.West_Role[roleType][10];
		br.skill2 = RoleData.West_Role[roleType][11];
		br.skill3 = RoleData.West_Role[roleType][12];

		br.skill1_lv = br.lv;
		// skill2_lv and skill3_lv trail the role level by 14 and 29, so they go negative at low
		// levels: lv 10 gives skill2_lv -4 and skill3_lv -19.
		br.skill2_lv = br.lv - 14;
		br.skill3_lv = br.lv - 29;
		br.atkFrame = RoleData.West_Role_Other[roleType][0];
		br.campType = 0;
		br.roleType = roleType;
		br.actionType = actionType;
		br.frameIndex = 0;
		br.isBirth = false;
		// 空降起始高度
		br.birthY = 70;
		// 落地高度带随机偏移
		br.landY = uiBgShow2.top - 5 + MainControl.mRan.nextInt() % 10;
		// 出生位置
		if (pointX > ScreenW_H - 30) {
			// A spawn X beyond ScreenW_H - 30 is pulled back to ScreenW_H - 35, so the role never
			// starts past that point.
			br.realX = mapX + ScreenW_H - 35;
		} else {
			br.realX = mapX + pointX;
		}
		br.drawDX = br.xmlAction.get("Go_").vecAction.elementAt(0).getDX(6);
		br.drawDY = br.xmlAction.get("Go_").vecAction.elementAt(0).getDY(6);
		br.arrayIndex = arrayIndex;
		// 是否显示空降动画
		if (pointY != -1000 && roleType != 15 && roleType != 16
				&& roleType != 17) {
			// 需要空降
			br.showY = ScreenH_H;
			// Spread the drop evenly over the Birth_ frames. For example, showY 240 with birthY 70
			// and 10 frames moves 17 per frame.
			br.birthSpeed = (br.showY - br.birthY)
					/ br.xmlAction.get("Birth_").vecLen;
		} else {
			// 在场景中
			br.showY = br.landY;
		}
		// 三个技能默认激活
		br.isSkill1 = true;
		br.isSkill2 = true;
		br.isSkill3 = true;
		// 根据角色类型做相应处理
		if (roleType == 2) {
			int skillTemp = getSkillsParam(br.skill1, br.skill1_lv, br.lv);
			// Skill params are percentages of the base stat. Range 200 with a param of 30 gives
			// skillRange 60.
			br.skillRange = (br.range * skillTemp) / 100;
		} else if (roleType == 10) {
			int skillTemp = getSkillsParam(br.skill1, br.skill1_lv, br.lv);
			br.skillDef = skillTemp;
		} else if (roleType == 11) {
			int skillTemp = getSkillsParam(br.skill1, br.skill1_lv, br.lv);
			br.skillAtk = (br.atk * skillTemp) / 100;
		} else if (roleType == 14) {
			// 攻击力和范围加成
			int skillTemp = getSkillsParam(br.skill1, br.skill1_lv, br.lv);
			br.skillAtk = (br.atk * skillTemp) / 100;
			skillTemp = getSkillsParam(br.skill2, br.skill2_lv, br.lv);
			br.skillRange = (br.range * skillTemp) / 100;
		}
		// setAllX is called after realX, drawDX and the skill stats are final.
		setAllX(br);

		br.bfbNum = bfb;
		// -1000 places the role straight on the map, so bfbIndex -1 disables the walk-in progress.
		if (pointY == -1000) {
			// 直接在地图中加载使用 这个参数让它无效
			br.bfbIndex = -1;
		} else {
			// 走路出生使用
			br.bfbIndex = 0;
		}
		// setRoleBFB only runs below 100, and 100 means no adjustment.
		if (bfb < 100) {
			setRoleBFB(br, bfb);
		}
		// This counts every west role created, including types 15–17.
		isStar_minimal++;

		// 记录出场过的角色类别
		if (br.roleType == 4 || br.roleType == 13) {
			// Types 4 and 13 mark slot 2, types 3, 8 and 12 mark slot 1, and everything else marks
			// slot 0.
			isStar_classical[2] = true;
		} else if (br.roleType == 3 || br.roleType == 8 || br.roleType == 12) {
			isStar_classical[1] = true;
		} else {
			isStar_classical[0] = true;
		}

		// 设置角色声音
		setRoleSound(br);

		return br;
	}
	
	/**
	 * 添加敌方部队
	 */
	private BaseRole initEastRole(int pointX, int pointY, int roleType,
			String actionType, int arrayIndex) {
		BaseRole br = new BaseRole(xmlFrameFoe.get(arrayIndex));
		br.lv = eastLV;
		br.hpMax = getEastHpLevel(roleType, br.lv);
		br.hp = br.hpMax;
		// 血条
		XMLAction xmlAction = br.xmlAction.get("Go_");
		br.hp_dx = xmlAction.vecAction.elementAt(0).w >> 1;
		br.hp_dy = -(xmlAction.vecAction.elementAt(0).regh - xmlAction.vecAction
				.elementAt(0).regy);
		br.hit_y = (xmlAction.vecAction.elementAt(0).h >> 1) + br.hp_dy;

		br.atk = getEastAtkLevel(roleType, br.lv);
		// Enemy defense is always 0, whatever the type or level.
		br.def = 0;
		br.speed = getEastSpeed(roleType);
		br.range = RoleData.East_Role[roleType][5];
		br.skill1 = RoleData.East_Role[roleType][4];
		br.atkFrame = RoleData.Eest_Role_Other[roleType][0];
		br.campType = 1;
		br.roleType = roleType;
		br.actionType = actionType;
		br.frameIndex = 0;

		// X轴位置
		br.realX = mapLevel.mapWidth + MainControl.mRan.nextInt(ScreenW_H >> 1);
		// The same -9..9 jitter as west landing puts enemies between top - 14 and top + 4.
		br.showY = uiBgShow2.top - 5 + MainControl.mRan.nextInt() % 10;

		br.drawDX = br.xmlAction.get("Go_").vecAction.elementAt(0).getDX(3);
		// drawDY comes from the last frame of Go_ for type 20 and from the last frame of Die_ for
		// the rest. That action must therefore have at least one frame.
		if (br.roleType == 20) {
			xmlAction = br.xmlAction.get("Go_");
		} else {
			xmlAction = br.xmlAction.get("Die_");
		}
		br.drawDY = xmlAction.vecAction.elementAt(xmlAction.vecLen - 1)
				.getDY(3);

		br.arrayIndex = arrayIndex;
		// Only these enemy types start with isBirth true. West roles are always created with it
		// false.
		if (roleType == 19 || roleType == 20 || roleType == 21 || roleType == 24 || roleType == 27) {
			br.isBirth = true;
		} else {
			br.isBirth = false;
		}
		br.bfbNum = 100;
		setAllX(br);
		return br;
	}

	/**
	 * 创建HIT数据
	 * 
	 * @param role
	 * @param dm
	 * @param daiType
	 * @return 创建的HIT数据
	 */
	private BaseHit createHit(BaseRole role, int dm, int daiType,
			XMLAction xmlAction) {
		return createHit(role, dm, daiType, xmlAction, null);
	}

	private BaseHit createHit(BaseRole role, int dm, int daiType,
			XMLAction xmlAction, Bitmap bmp) {
		BaseHit hit = new BaseHit();
		// Camps 10 and 11 scatter the hit by up to ±49 px and lift the damage text 20 px. Other
		// camps scatter by ±9 px because nextInt() can be negative, so % 10 gives -9..9.
		if (role.campType == 10 || role.campType == 11) {
			hit.hitAction = xmlAction;
			hit.hitX = role.showX + role.hp_dx + MainControl.mRan.nextInt() % 50;
			hit.hitY = role.showY + role.hit_y + MainControl.mRan.nextInt() % 50;
			hit.damX = hit.hitX;
			hit.damY = hit.hitY - 20;
		} else {
			hit.hitAction = xmlAction;
			hit.hitX = role.showX + role.hp_dx + MainControl.mRan.nextInt() % 10;
			hit.hitY = role.showY + role.hit_y + MainControl.mRan.nextInt() % 10;
			hit.damX = hit.hitX;
			hit.damY = hit.hitY;
		}

		hit.damType = daiType;
		hit.dam = dm;
		hit.damIndex = 0;
		hit.hitIndex = 0;
		// With no bitmap given, the hit effect is drawn from img_Home.
		if (bmp == null) {
			hit.bmp = img_Home;
		} else {
			hit.bmp = bmp;
		}
		return hit;
	}

	/**
	 * 绘制受击效果和伤害数字
	 */
	private void drawHit(Canvas canvas, Paint paint) {
		BaseHit hit;
		int arr0;
		int arr1;
		for (int i = 0; i < vecHit.size(); i++) {
			hit = vecHit.elementAt(i);
			if (hit.hitAction != null) {
				arr0 = hit.hitAction.vecAction.elementAt(0).getDX(8);
				arr1 = hit.hitAction.vecAction.elementAt(0).getDY(8);
				hit.hitAction.draw(canvas, paint, hit.bmp, hit.hitX, hit.hitY,
						arr0, arr1, hit.hitIndex);
				// hitIndex advances one frame per draw and the hit is removed once its last frame
				// has been shown.
				if (hit.hitIndex < hit.hitAction.vecLen - 1) {
					hit.hitIndex = hit.hitIndex + 1;
				} else {
					// 删除
					vecHit.remove(hit);
				}
			}
			// --------------------------------------
			// 绘制伤害
			if (hit.dam > 0) {
				// The text shows for 5 draws and rises 2 px each time, 10 px in all.
				if (hit.damIndex < 5) {
					hit.damIndex = hit.damIndex + 1;
					hit.damY = hit.damY - 2;
					// 绘制伤害数字
					drawNum(canvas, paint, hit.damX, hit.damY, hit.dam,
							hit.damType, 7);
				}
			} else if (hit.dam == -100) {
				// 免疫
				if (hit.damIndex < 5) {
					hit.damIndex = hit.damIndex + 1;
					hit.damY = hit.damY - 2;
					String str = MainControl.mActivity.getString(R.string.immunity);
					int strW = (int) paint.measureText(str);
					paint.setColor(-16265743);
					paint.setTextSize(16);
					canvas.drawText(str, hit.damX - (strW >> 1), hit.damY, paint);
				}
			} else if (hit.dam == -200) {
				// miss
				if (hit.damIndex < 5) {
					hit.damIndex = hit.damIndex + 1;
					hit.damY = hit.damY - 2;
					String str = MainControl.mActivity.getString(R.string.miss);
					int strW = (int) paint.measureText(str);
					paint.setColor(0xffff0000);
					paint.setTextSize(16);
					canvas.drawText(str, hit.damX - (strW >> 1), hit.damY, paint);
				}
			}
		}
	}

	/**
	 * 创建炮弹数据
	 * 
	 * @param role
	 * @param xmlAction
	 * @return 创建的炮弹数据
	 */
	private BaseMagic creatMagic(BaseRole role, XMLAction xmlAction, int cishu) {
		BaseMagic magic = new BaseMagic();
		magic.frameIndex = 0;
		magic.magicAction = xmlAction;
		magic.atk = getRoleAttack(role);
		// The speed is 30 unless an enemy type below overrides it.
		magic.speed = 30;

		magic.realX = role.realX;
		magic.showY = role.showY;
		magic.drawDX = role.drawDX;
		magic.drawDY = role.drawDY;
		// 如果是己方技能
		if (role.campType == 0) {

			if (role.roleType == 1) {
				// 需要计算技能的范围
				int skillTemp = getSkillsParam(role.skill3, role.skill3_lv,
						role.lv);
				int add = 0;
				if (skillTemp > 0) {
					// add stays 0 unless the skill param is positive, so the reach never shrinks
					// below realX + 180.
					add = 180 * skillTemp / 100;
				}
				// For roleType 1, rotateIndex holds an X end point, not an angle. realX 300 with a
				// skill param of 50 gives add 90 and an end point of 570, which isInRange then
				// uses as the reach.
				magic.rotateIndex = (int) (magic.realX + 180.0f + add);
				magic.vecMB = isInRange(role, homeEast, vecEast,
						magic.rotateIndex, true);
				magic.magicSound = role.skill1Sound;

			} else if (role.roleType == 16) {
				magic.vecMB = isInRange(role, homeEast, vecEast, role.range,
						true);
				// 攻击声效
				magic.magicSound = role.atkSound;
			}
		} else if (role.campType == 1 || role.campType == 12) {
			// 敌方
			// 根据不同的类型进行处理
			if (role.roleType == 6) {
				magic.speed = 25;
				// Enemy shots aim left, so the target X is realX minus the role's range.
				magic.rotateIndex = (int) (magic.realX - role.range);
				magic.realX = role.realX;
				magic.show_dx = -50;
				magic.show_dy = -20;

				magic.drawDX = xmlAction.vecAction.elementAt(5).getDX(3);
				magic.drawDY = xmlAction.vecAction.elementAt(5).getDY(3);
				magic.isHit = false;
			} else if (role.roleType == 24) {
				magic.speed = 35;
			} else if (role.roleType == 25) {
				magic.rotateIndex = (int) (magic.realX - role.range);
				magic.speed = 28;
				magic.realX = role.realX - 15;
				magic.show_dy = -role.hit_y;
			} else if (role.roleType == 16) {
				magic.rotateIndex = (int) (magic.realX - role.range);
				magic.speed = 35;
				magic.show_dx = 50;
				magic.show_dy = 115;
			}

		}
		// resIndex picks the bitmap from img_WestRole for camp 0 and from img_EastRole otherwise.
		magic.resIndex = role.arrayIndex;
		magic.cishu = cishu;
		magic.type = role.roleType;
		magic.campType = role.campType;

		setAllX(magic);
		return magic;
	}

	/**
	 * 在目标位置创建触电数据
	 * 
	 * @param role
	 * @param foe
	 * @param xmlAction
	 * @return 创建的数据
	 */
	private BaseMagic creatFoeLightning(BaseRole role, BaseRole foe,
			XMLAction xmlAction) {
		BaseMagic magic = new BaseMagic();
		magic.frameIndex = 0;
		magic.magicAction = xmlAction;
		magic.resIndex = role.arrayIndex;
		magic.type = role.roleType;
		magic.campType = role.campType;
		magic.atk = getRoleAttack(role);

		magic.realX = foe.realX;
		magic.show_dx = foe.hp_dx;
		magic.showY = foe.showY;
		magic.drawDX = xmlAction.vecAction.elementAt(1).getDX(9);
		magic.drawDY = xmlAction.vecAction.elementAt(1).getDY(9);
		setAllX(magic);
		return magic;
	}

	/**
	 * 创建链接攻击数据
	 * 
	 * @param role
	 * @param xmlAction
	 * @param vec
	 * @return 创建的数据
	 */
	private BaseMagic creatLightningMagic(BaseRole role, XMLAction xmlAction,
			Vector<BaseRole> vec) {
		BaseMagic magic = new BaseMagic();
		magic.frameIndex = 0;
		magic.magicAction = xmlAction;
		magic.atk = getRoleAttack(role);
		magic.realX = role.realX + 10;
		magic.showY = role.showY + role.hp_dy - 5;
		magic.vecMB = vec;
		magic.resIndex = role.arrayIndex;
		// One hop is used per target in vec, so an empty vec gives cishu 0.
		magic.cishu = vec.size();
		magic.type = role.roleType;
		magic.campType = role.campType;
		setAllX(magic);
		return magic;
	}

	/**
	 * 在指定坐标创建链接攻击数据
	 */
	private BaseMagic creatLightningMagic(BaseRole role, XMLAction xmlAction,
			Vector<BaseRole> vec, int RX, int RY) {
		BaseMagic magic = new BaseMagic();
		magic.frameIndex = 0;
		magic.magicAction = xmlAction;
		magic.atk = getRoleAttack(role);
		// RX is shifted by floorX before being stored as realX, plus 8 px toward the origin of the
		// chain.
		magic.realX = RX + 8 - floorX;
		magic.showY = role.hp_dy + RY;
		magic.vecMB = vec;
		magic.resIndex = role.arrayIndex;
		magic.cishu = vec.size();
		magic.type = role.roleType;
		magic.campType = role.campType;
		setAllX(magic);
		return magic;
	}

	/**
	 * 创建箭矢数据
	 */
	private BaseMagic creatBowMagic(BaseRole role, XMLAction xmlAction,
			int cishu, int dy, int add) {
		BaseMagic magic = new BaseMagic();
		magic.frameIndex = 0;
		magic.magicAction = xmlAction;
		magic.atk = getRoleAttack(role);
		// add is a percent bonus. atk 40 with add 25 gives 50.
		magic.atk = magic.atk + ((magic.atk * add) / 100);

		magic.speed = 13;

		magic.realX = role.realX;
		magic.showY = role.showY + role.hp_dy + dy;

		magic.rotateIndex = 0;
		magic.resIndex = role.arrayIndex;
		magic.cishu = cishu;
		magic.type = role.roleType;
		magic.campType = role.campType;
		// 命中声音
		magic.magicSound = R.raw.game_att_hit_2;

		setAllX(magic);
		return magic;
	}

	/**
	 * 在指定坐标创建箭矢数据
	 */
	private BaseMagic creatBowMagic(BaseRole role, XMLAction xmlAction,
			int cishu, int dy, int add, int RX, int RY) {
		BaseMagic magic = new BaseMagic();
		magic.frameIndex = 0;
		magic.magicAction = xmlAction;
		magic.atk = getRoleAttack(role);
		magic.atk = magic.atk + ((magic.atk * add) / 100);

		magic.speed = 10;

		// The same floorX shift as the chain shot applies, but without the 8 px.
		magic.realX = RX - floorX;
		magic.showY = role.hp_dy + RY + dy;
		magic.rotateIndex = 0;
		magic.resIndex = role.arrayIndex;
		magic.cishu = cishu;
		magic.type = role.roleType;
		magic.campType = role.campType;
		// 命中声音
		magic.magicSound = R.raw.game_att_hit_2;

		setAllX(magic);
		return magic;
	}

	/**
	 * 绘制炮弹
	 */
	private void drawMagic(Canvas canvas, Paint paint,
			Vector<BaseMagic> vecM, Vector<BaseRole> vecR, BaseRole home) {
		BaseMagic mag;
		for (int i = 0; i < vecM.size(); i++) {
			mag = vecM.elementAt(i);
			if (mag.campType == 0 && mag.type == 6) {
				// 带旋转角度绘制
				mag.magicAction.draw(canvas, paint, img_WestRole[mag.resIndex],
						mag.showX, mag.showY, mag.drawDX, mag.drawDY,
						mag.frameIndex, Role1_1_degrees[mag.rotateIndex], 0);
			} else if (mag.campType == 20 && mag.type == 1) {
				mag.magicAction.draw(canvas, paint, img_Tower, mag.showX,
						mag.showY, mag.drawDX, mag.drawDY, mag.frameIndex,
						Role1_1_degrees[mag.rotateIndex], 0);
			} else if (mag.campType == 0 && mag.type == 11) {
				// 连接攻击，依次连到每个目标
				Rect r;
				BaseRole heroTemp;
				BaseRole hero;
				// The first segment runs from the shot to the first target, and each later one
				// runs from the previous target to the next.
				for (int j = 0; j < mag.vecMB.size(); j++) {
					r = new Rect();
					if (j == 0) {
						heroTemp = mag.vecMB.elementAt(j);
						r.set(mag.showX, mag.showY, heroTemp.showX
								+ heroTemp.hp_dx, heroTemp.showY);
						mag.magicAction.draw(canvas, paint,
								img_WestRole[mag.resIndex], r, mag.frameIndex, 0);
					} else {
						heroTemp = mag.vecMB.elementAt(j - 1);
						hero = mag.vecMB.elementAt(j);
						// Later segments start at the shot's own showY rather than at the previous
						// target's height.
						r.set(heroTemp.showX + heroTemp.hp_dx, mag.showY,
								hero.showX + hero.hp_dx, hero.showY);
						mag.magicAction.draw(canvas, paint,
								img_WestRole[mag.resIndex], r, mag.frameIndex, 0);
					}
				}
			} else if (mag.campType == 20 && mag.type == 2) {
				// 三个角度各绘制一次
				mag.magicAction.draw(canvas, paint, img_Tower, mag.showX,
						mag.showY, mag.drawDX, mag.drawDY, mag.frameIndex, 35,
						1);
				mag.magicAction.draw(canvas, paint, img_Tower, mag.showX,
						mag.showY, mag.drawDX, mag.drawDY, mag.frameIndex, 55,
						1);
				mag.magicAction.draw(canvas, paint, img_Tower, mag.showX,
						mag.showY, mag.drawDX, mag.drawDY, mag.frameIndex, 75,
						1);

			} else if ((mag.campType == 1 || mag.campType == 12)
					&& mag.type == 27) {
				mag.magicAction
						.draw(canvas, paint, img_EastRole[mag.resIndex],
								mag.showX + mag.show_dx, mag.showY,
								mag.drawDX, mag.drawDY, mag.frameIndex);
			} else {
				if (mag.campType == 0) {
					mag.magicAction.draw(canvas, paint,
							img_WestRole[mag.resIndex], mag.showX, mag.showY,
							mag.drawDX, mag.drawDY, mag.frameIndex);
				} else {
					mag.magicAction.draw(canvas, paint,
							img_EastRole[mag.resIndex], mag.showX
									+ mag.show_dx, mag.showY + mag.show_dy,
							mag.drawDX, mag.drawDY, mag.frameIndex);
				}
			}

			// Magic is still drawn while paused, finishing or decided, but magicAI only runs when
			// isPause is -2, isFinish_DH is -1 and isWin_Lost is 0.
			if (isPause == -2 && isFinish_DH == -1 && isWin_Lost == 0) {
				magicAI(mag, vecM);
			}
		}
	}
}
