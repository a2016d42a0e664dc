package com.ixlenor.view;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import com.ixlenor.data.RoleData;
import com.ixlenor.data.SkillData;
import com.ixlenor.data.TutorialData;
import com.ixlenor.object.BaseHit;
import com.ixlenor.object.BaseMap;
import com.ixlenor.object.BaseRole;
import com.ixlenor.object.BaseSkill;
import com.ixlenor.xml.XMLAction;
import java.util.Vector;

public class GameRunView extends BaseView
{

	private int missionParam;

	private BaseMap mapLevel;

	private XMLAction[] number;

	private BaseRole leader, homeEast;

	private Vector<BaseRole> vecWest, vecEast;

	private Vector<BaseHit> vecHit;

	private XMLAction roleHitAction;

	private XMLAction homeHitAction;

	private SkillData skillData;

	private Bitmap img_MapUI = null;

	private void drawNum(Canvas canvas, Paint paint, int x, int y, int num,
			int type, int fx)
	{
		int dx = number[type].vecAction.elementAt(0).getDX(fx);
		int dy = number[type].vecAction.elementAt(0).getDY(fx);
		int width = number[type].vecAction.elementAt(0).w;
		// Digits are drawn right to left from x, so for fx 7 or 8 x is pushed right by half a
		// digit per extra digit. For example, 3 digits shift by width and 4 digits by 1.5 * width,
		// while 5 or more digits get no shift.
		if (fx == 7 || fx == 8)
		{
			if (num >= 10 && num <= 99)
			{
				x += width >> 1;
			} else if (num >= 100 && num <= 999)
			{
				x += width;
			} else if (num >= 1000 && num <= 9999)
			{
				x += (width >> 1) + width;
			}
		}

		if (type == 7)
		{
			number[type].draw(canvas, paint, img_MapUI, x + width, y, dx, dy,
					10);
		}

		// Frame 10 of this strip is drawn first at x, then x moves to the rightmost digit slot so
		// the digits still come out left to right. For example, num 42 starts one slot further
		// right.
		if (type == 5)
		{
			// 先画符号，再从左往右排数字
			number[type].draw(canvas, paint, img_MapUI, x, y, dx, dy, 10);
			x += width + 1;
			if (num == 0)
			{
				number[type].draw(canvas, paint, img_MapUI, x, y, dx, dy, 0);
			} else
			{
				if (num <= 9)
				{
					x += (width + 1) * 0;
				} else if (num <= 99)
				{
					x += (width + 1) * 1;
				} else if (num <= 999)
				{
					x += (width + 1) * 2;
				}
				// Only positive values reach this loop. A negative num draws no digits.
				while (num > 0)
				{
					number[type].draw(canvas, paint, img_MapUI, x, y, dx, dy,
							num % 10);
					num /= 10;
					x -= (width + 1);
				}
			}
		} else
		{
			if (num == 0)
			{
				number[type].draw(canvas, paint, img_MapUI, x, y, dx, dy, 0);
				x -= (width + 1);
			} else
			{
				while (num > 0)
				{
					number[type].draw(canvas, paint, img_MapUI, x, y, dx, dy,
							num % 10);
					num /= 10;
					x -= (width + 1);
				}
			}
			// Frame 10 goes just left of the leftmost digit, 4 pixels further left for type 6.
			if (type == 2)
			{
				number[type].draw(canvas, paint, img_MapUI, x, y, dx, dy, 10);
			} else if (type == 6)
			{
				number[type].draw(canvas, paint, img_MapUI, x - 4, y, dx, dy,
						10);
			}
		}
	}

	private void drawNum(Canvas canvas, Paint paint, int x, int y, String num,
			int type, int fx)
	{
		int dx = number[type].vecAction.elementAt(0).getDX(fx);
		int dy = number[type].vecAction.elementAt(0).getDY(fx);
		int width = number[type].vecAction.elementAt(0).w;
		int index = 0;
		int len = num.length();
		for (int i = len - 1; i >= 0; i--)
		{
			char ch = num.charAt(i);
			if (ch == ':')
			{
				number[type].draw(canvas, paint, img_MapUI, x, y, dx, dy, 10);
			} else
			{
				// Every character other than ':' must be a decimal digit, or parseInt throws
				// NumberFormatException.
				index = Integer.parseInt(String.valueOf(ch));
				number[type].draw(canvas, paint, img_MapUI, x, y, dx, dy, index);
			}
			x -= (width + 1);
		}
	}

	/**
	 * The result is minutes:seconds with seconds padded and minutes not. For example, 125 gives
	 * "2:05" and 600 gives "10:00".
	 */
	private String formatTime(int time)
	{
		int fen = time / 60;
		int miao = time % 60;
		StringBuffer sb = new StringBuffer();
		sb.append(fen);
		sb.append(":");
		if (miao < 10)
		{
			sb.append(0);
			sb.append(miao);
		} else
		{
			sb.append(miao);
		}

		return sb.toString();

	}

	/**
	 * 获取等级系数
	 * 
	 * @param lv
	 * @return
	 */
	private int getLevelUp(int lv)
	{
		// Levels 1..10 weigh 1, 11..20 weigh 2, and above 20 weigh 3. For example, lv 25 gives 10
		// + 20 + 15 = 45, and lv 0 gives 0.
		int level1, level2, level3;
		if (lv > 20)
		{
			level3 = lv - 20;
			level2 = 10;
			level1 = 10;
		} else if (lv > 10)
		{
			level3 = 0;
			level2 = lv - 10;
			level1 = 10;
		} else
		{
			level3 = 0;
			level2 = 0;
			level1 = lv;
		}
		int levelUp = level1 + level2 * 2 + level3 * 3;
		return levelUp;
	}

	/**
	 * 获取关卡系数
	 * 
	 * @param stage
	 * @return
	 */
	private int getStageUp(int stage)
	{
		int stageUp;
		if (stage >= 60)
		{
			stageUp = 480;
		} else if (stage >= 50)
		{
			stageUp = 320;
		} else if (stage == 46)
		{
			stageUp = 220;
		} else if (stage >= 43)
		{
			stageUp = 280;
		} else if (stage >= 40)
		{
			stageUp = 290;
		} else if (stage >= 34)
		{
			stageUp = 250;
		} else if (stage >= 30)
		{
			stageUp = 200;
		} else if (stage == 25)
		{
			stageUp = 110;
		} else if (stage >= 23)
		{
			stageUp = 130;
		} else if (stage >= 18)
		{
			stageUp = 115;
		} else if (stage >= 10)
		{
			stageUp = 108;
		} else
		{
			stageUp = 100;
		}
		return stageUp;
	}

	/**
	 * 获取West角色等级升级后的血量
	 * 
	 * @param index
	 * @param lv
	 * @return
	 */
	private int getWestHpLevel(int index, int lv)
	{
		int addValue = RoleData.West_Role[index][3];// 初始血量
		int lvup = getLevelUp(lv);// 等级系数
		// For example, a base of 100 with growth 5 at lv 15 gives 100 + 5 * 20 = 200.
		addValue += RoleData.West_Role[index][9] * lvup;// 提升系数
		return addValue;
	}

	/**
	 * 获取West角色等级升级后的攻击力
	 * 
	 * @param index
	 * @param lv
	 * @return
	 */
	private int getWestAtkLevel(int index, int lv)
	{
		int addValue = RoleData.West_Role[index][1];// 初始攻击
		int lvup = getLevelUp(lv);// 等级系数
		addValue += RoleData.West_Role[index][7] * lvup;// 提升系数
		return addValue;
	}

	/**
	 * 获取West角色等级升级后的防御力
	 * 
	 * @param index
	 * @param lv
	 * @return
	 */
	private int getWestDefLevel(int index, int lv)
	{
		int addValue = RoleData.West_Role[index][2];// 初始防御
		int lvup = getLevelUp(lv);// 等级系数
		addValue += RoleData.West_Role[index][8] * lvup;// 提升系数
		return addValue;
	}

	/**
	 * 获取West角色出战时的速度
	 * 
	 * @param index
	 * @return
	 */
	private float getWestSpeed(int index)
	{
		float speed = RoleData.West_Role[index][4] / 12.0f;// 角色速度 / 12
		return speed;
	}

	/** 按我方最高等级和关卡系数获取East角色的等级 */
	private int getEastLv()
	{
		int lv = 0;
		for (int i = 0; i < MainControl.warriorLevel.length; i++)
		{
			if (lv < MainControl.warriorLevel[i])
			{
				lv = MainControl.warriorLevel[i];
			}
		}
		// stageUp is a percentage, and the division truncates. For example, a top level of 20 on
		// stage 50 gives 20 * 320 / 100 = 64. An empty warriorLevel gives 0.
		int stageup = getStageUp(MainControl.selectLevel);
		int res = (lv * stageup / 100);
		return res;
	}
	
	/**
	 * 获取East角色等级升级后的血量
	 * 
	 * @param index
	 * @param lv
	 * @return
	 */
	private int getEastHpLevel(int index, int lv)
	{
		int addValue = RoleData.East_Role[index][0];// 初始血量
		int lvup = getLevelUp(lv);// 等级系数
		addValue += RoleData.East_Role[index][7] * lvup;// 提升系数
		return addValue;
	}

	/**
	 * 获取East角色等级升级后的攻击力
	 * 
	 * @param index
	 * @param lv
	 * @return
	 */
	private int getEastAtkLevel(int index, int lv)
	{
		int addValue = RoleData.East_Role[index][2];// 初始攻击
		int lvup = getLevelUp(lv);// 等级系数
		addValue += RoleData.East_Role[index][6] * lvup;// 提升系数
		return addValue;
	}

	/**
	 * 获取East角色出战时的速度
	 * 
	 * @param index
	 * @return
	 */
	private float getEastSpeed(int index)
	{
		float speed = RoleData.East_Role[index][3] / 11.0f;// 角色速度 / 11
		return speed;
	}

	/**
	 * 获取技能参数，技能等级小于0时返回 -1
	 * 
	 * @param skillIndex
	 *            技能编号
	 * @param skillLv
	 *            技能等级
	 * @param roleLV
	 *            角色等级
	 * @return
	 */
	private int getSkillsParam(int skillIndex, int skillLv, float roleLV)
	{
		// A skill level below 0 yields -1. Rolls are nextInt(99) + 1, so 1..99, and compared with
		// "<=", so -1 never fires while 99 or more always does.
		int param;
		if (skillLv < 0)
		{
			param = -1;
		} else
		{
			BaseSkill skill = skillData.hashSkillData.get(String
					.valueOf(skillIndex));
			// roleLV is a float, and the cast truncates. For example, skill1 10 with skillUp 1.5
			// at level 7 gives 20.
			param = (int) (skill.skill1 + skill.skillUp * roleLV);
		}
		return param;
	}

	/**
	 * 根据当前动作选择角色的下一个动作
	 */
	private void actionStartEngine(BaseRole role, Vector<BaseRole> vec,
			String action)
	{
		// 判断角色行动会不会被打断
		if (action.equals("Go_"))
		{
			if (role.campType == 20)
			{
				if (isInRange_tower(role, vecEast, role.range, 1).size() > 0)
				{
					role.actionType = "Attack_";
					role.frameIndex = 0;
				}
			} else
			{
				int param;
				switch (role.roleType)
				{
				case 0:
				case 5:
					param = getSkillsParam(role.skill1, role.skill1_lv, role.lv);
					if (isInRange(role, homeEast, vecEast, param, false).size() > 0)
					{
						role.actionType = "Skill1_";
						role.frameIndex = 0;
					} else if (isInRange(role, homeEast, vecEast, role.range,
							false).size() > 0)
					{
						role.actionType = "Attack_";
						role.frameIndex = 0;
					}
					break;
				case 4:
					// isSkill2 is cleared on use, so Skill2 fires once, and only when at least two
					// West roles exist.
					if (role.skill2_lv >= 0 && role.isSkill2
							&& vecWest.size() >= 2)
					{
						role.isSkill2 = false;
						role.actionType = "Skill2_";
						role.frameIndex = 0;
					} else if (isAddHP(role, vecWest, role.range, false).size() > 0)
					{
						role.actionType = "Skill1_";
						role.frameIndex = 0;
					}
					break;
				case 6:
					if (isInRange(role, homeEast, vecEast,
							getRoleRange(role), false).size() > 0)
					{
						int smFireBFB = getFireBFB();
						role.fireBFB = smFireBFB;
						int smFireRate1 = role.fireBFB
								+ getSkillsParam(role.skill1, role.skill1_lv,
										role.lv); // 技能触发的概率
						int smFireRate3 = getSkillsParam(role.skill3,
								role.skill3_lv, role.lv);

						if (role.skill2_lv >= 0
								&& isInRange(role, homeEast, vecEast,
										role.spRange, false).size() > 0)
						{
							role.actionType = "Skill2_";
							role.frameIndex = 0;
						} else if (MainControl.mRan.nextInt(99) + 1 <= smFireRate3)
						{
							role.actionType = "Skill3_";
							role.frameIndex = 0;
						} else if (MainControl.mRan.nextInt(99) + 1 <= smFireRate1)
						{
							role.actionType = "Skill1_";
							role.frameIndex = 0;
						} else
						{
							role.actionType = "Attack_";
							role.frameIndex = 0;
						}
					}
					break;
				case 7:
					if (isInRange(role, homeEast, vecEast, role.range,
							false).size() > 0)
					{
						role.actionType = "Attack_";
						role.frameIndex = 0;
					} else if (role.skill2_lv >= 0
							&& isInRange(role, homeEast, vecEast, role.spRange,
									false).size() > 0)
					{
						role.actionType = "Skill2_";
						role.frameIndex = 0;
					}
					break;
				case 11:
					if (role.skill2_lv >= 0 && role.isSkill2)
					{
						role.isSkill2 = false;
						role.actionType = "Skill2_";
						role.frameIndex = 0;
					} else if (isInRange(role, homeEast, vecEast, role.range,
							false).size() > 0)
					{
						role.actionType = "Attack_";
						role.frameIndex = 0;
					}
					break;
				case 13:
					if (role.skill3_lv >= 0
							&& role.isSkill3
							&& isInRange(role, homeEast, vecEast, 100,
									false).size() > 0)
					{
						role.isSkill3 = false;
						role.actionType = "Skill3_";
						role.frameIndex = 0;
					} else if (role.skill2_lv >= 0 && role.isSkill2
							&& vecWest.size() >= 2)
					{
						role.isSkill2 = false;
						role.actionType = "Skill2_";
						role.frameIndex = 0;
					} else if (isAddHP(role, vecWest, role.range, false).size() > 0)
					{
						role.actionType = "Skill1_";
						role.frameIndex = 0;
					}
					break;
				case 14:
					if (isInRange(role, homeEast, vecEast,
							getRoleRange(role), false).size() > 0)
					{
						if (role.skill3_lv >= 0)
						{
							role.actionType = "Skill3_";
							role.frameIndex = 0;
						} else if (role.skill2_lv >= 0)
						{
							role.actionType = "Skill2_";
							role.frameIndex = 0;
						} else
						{
							role.actionType = "Attack_";
							role.frameIndex = 0;
						}
					}
					break;
				// Roles of type 15 are never interrupted while walking.
				case 15:
					break;
				default:
					if (isInRange(role, homeEast, vecEast, getRoleRange(role),
							false).size() > 0)
					{
						role.actionType = "Attack_";
						role.frameIndex = 0;
					}
					break;
				}
			}
		} else if (action.equals("Attack_"))
		{
			// vec is read only in this branch. logicGo passes null with "Go_", so callers using
			// "Attack_" must pass a non-null vector.
			if (vec.size() > 0)
			{
				if (role.campType == 20)
				{ // ***防御塔***//
					role.actionType = "Attack_";
					role.frameIndex = 0;
				} else
				{ // ***非防御塔***//
					int param;
					switch (role.roleType)
					{
					case 1:
						param = getSkillsParam(role.skill1, role.skill1_lv,
								role.lv);
						if (MainControl.mRan.nextInt(99) + 1 <= param)
						{
							role.actionType = "Skill1_";
							role.frameIndex = 0;
						} else
						{
							role.actionType = "Attack_";
							role.frameIndex = 0;
						}
						break;
					case 2:
						param = getSkillsParam(role.skill3, role.skill3_lv,
								role.lv);
						if (role.skill2_lv >= 0
								&& isInRange(role, homeEast, vecEast,
										role.spRange, false).size() > 0)
						{
							role.actionType = "Skill2_";
							role.frameIndex = 0;
						} else if (MainControl.mRan.nextInt(99) + 1 <= param)
						{
							role.actionType = "Skill3_";
							role.frameIndex = 0;
						} else
						{
							role.actionType = "Attack_";
							role.frameIndex = 0;
						}
						break;
					case 3:
						param = getSkillsParam(role.skill1, role.skill1_lv,
								role.lv);
						boolean flag = false;
						// Skill1 is not rolled if any target in vec has campType 11.
						for (int i = 0; i < vec.size(); i++)
						{
							if (vec.elementAt(i).campType == 11)
							{
								flag = true;
								break;
							}
						}
						if (!flag && MainControl.mRan.nextInt(99) + 1 <= param)
						{
							role.actionType = "Skill1_";
							role.frameIndex = 0;
						} else
						{
							role.actionType = "Attack_";
							role.frameIndex = 0;
						}
						break;
					case 5:
						param = getSkillsParam(role.skill3, role.skill3_lv,
								role.lv);
						if (MainControl.mRan.nextInt(99) + 1 <= param)
						{
							role.actionType = "Skill3_";
							role.frameIndex = 0;
						} else
						{
							role.actionType = "Attack_";
							role.frameIndex = 0;
						}
						break;
					case 6:
						int amFireBFB = getFireBFB();
						role.fireBFB = amFireBFB;
						int amFireRate1 = role.fireBFB
								+ getSkillsParam(role.skill1, role.skill1_lv,
										role.lv); // 技能触发的概率
						int amFireRate3 = getSkillsParam(role.skill3,
								role.skill3_lv, role.lv);

						if (role.skill2_lv >= 0
								&& isInRange(role, homeEast, vecEast,
										role.spRange, false).size() > 0)
						{
							role.actionType = "Skill2_";
							role.frameIndex = 0;
						} else if (MainControl.mRan.nextInt(99) + 1 <= amFireRate3)
						{
							role.actionType = "Skill3_";
							role.frameIndex = 0;
						} else if (MainControl.mRan.nextInt(99) + 1 <= amFireRate1)
						{
							role.actionType = "Skill1_";
							role.frameIndex = 0;
						} else
						{
							role.actionType = "Attack_";
							role.frameIndex = 0;
						}
						break;
					case 7:
						// The normal attack is preferred. Skill2 is chosen only for targets beyond
						// range but within spRange.
						if (isInRange(role, homeEast, vecEast, role.range,
								false).size() > 0)
						{
							role.actionType = "Attack_";
							role.frameIndex = 0;
						} else if (role.skill2_lv >= 0
								&& isInRange(role, homeEast, vecEast,
										role.spRange, false).size() > 0)
						{
							role.actionType = "Skill2_";
							role.frameIndex = 0;
						}
						break;
					case 8:
						param = getSkillsParam(role.skill3, role.skill3_lv,
								role.lv);
						if (MainControl.mRan.nextInt(99) + 1 <= param)
						{
							role.isCast = true;
							role.actionType = "Skill3_";
							role.frameIndex = 0;
						} else
						{
							role.actionType = "Attack_";
							role.frameIndex = 0;
						}
						break;
					case 9:
						param = getSkillsParam(role.skill3, role.skill3_lv,
								role.lv);
						if (MainControl.mRan.nextInt(99) + 1 <= param)
						{
							role.actionType = "Skill3_";
							role.frameIndex = 0;
						} else
						{
							role.actionType = "Attack_";
							role.frameIndex = 0;
						}
						break;
					case 14:
						if (role.skill3_lv >= 0)
						{
							role.actionType = "Skill3_";
							role.frameIndex = 0;
						} else if (role.skill2_lv >= 0)
						{
							role.actionType = "Skill2_";
							role.frameIndex = 0;
						} else
						{
							role.actionType = "Attack_";
							role.frameIndex = 0;
						}
						break;
					default: // 默认
						role.actionType = "Attack_";
						role.frameIndex = 0;
						break;
					}
				}
			} else if (role.frameIndex == role.xmlAction.get(role.actionType).vecLen - 1)
			{
				role.actionType = "Go_";
				role.frameIndex = 0;
			}
		}
	}

	/**
	 * 角色出生逻辑
	 */
	private void logicBirth(BaseRole role)
	{
		XMLAction xaction = role.xmlAction.get(role.actionType);
		switch (role.roleType)
		{
		case 9:
			// This break leaves only the switch, so the frame advance at the end still runs.
			if (role.frameIndex == 15)
			{
				role.showY = role.landY;
				break;
			}
			if (role.showY != role.landY)
			{
				role.showY -= 5;
			}
			if (role.frameIndex == xaction.vecLen - 1)
			{
				// At the end of the birth animation, bfbNum decides whether the role dies at once
				// or starts walking.
				if (role.bfbNum <= 20)
				{
					role.actionType = "Die_";
					// The tutorial flag is cleared right after use, so message 21 and the hint are
					// sent once. Any language other than "zh" gets the English text.
					if (TutorialData.isGameDesc[0])
					{
						MainControl.mHandler.sendEmptyMessage(21);
						TutorialData.isGameDesc[0] = false;
						if (MainControl.mLanguage.equals("zh"))
						{
							setGameDesc(true, TutorialData.game_tutorial2_zh[0]);
						} else
						{
							setGameDesc(true, TutorialData.game_tutorial2_en[0]);
						}
					}
				} else
				{
					role.actionType = "Go_";
				}
				role.frameIndex = 0;
			}
			break;
		default:
			if (role.isBirth)
			{
				role.showY += 15;
				if (role.showY > role.landY)
				{
					role.showY = role.landY;

					if (role.bfbNum <= 20)
					{
						role.actionType = "Die_";
						if (TutorialData.isGameDesc[0])
						{
							MainControl.mHandler.sendEmptyMessage(21);
							TutorialData.isGameDesc[0] = false;
							if (MainControl.mLanguage.equals("zh"))
							{
								setGameDesc(true, TutorialData.game_tutorial2_zh[0]);
							} else
							{
								setGameDesc(true, TutorialData.game_tutorial2_en[0]);
							}
						}
					} else
					{
						role.actionType = "Go_";
					}
					role.frameIndex = 0;
				}
			} else
			{
				role.showY -= role.birthSpeed;
				if (role.showY < role.birthY)
				{
					role.showY = role.birthY;
					if (role.frameIndex == xaction.vecLen - 1)
					{
						// Rising ends only when showY is clamped to birthY and the animation is on
						// its last frame. The fall of 15 per tick then starts next time.
						role.isBirth = true;
					}
				}
			}
			break;
		}
		// During birth the frame stops at the last index instead of looping. The checks on vecLen
		// - 1 above rely on that.
		if (role.frameIndex < xaction.vecLen - 1)
		{
			role.frameIndex += 1;
		}
	}

	/**
	 * 角色行进逻辑
	 */
	private void logicGo(BaseRole role)
	{
		XMLAction xaction = role.xmlAction.get(role.actionType);
		switch (role.roleType)
		{
		case 4:
		case 13:
			if (isNeedGo(role, vecWest, 100))
			{
				role.realX += role.speed;
				// The position is held 120 short of the map end. Passing ScreenW_H - 30 on screen
				// scrolls the map, but only for the leader.
				if (role.realX > mapLevel.mapWidth - 120)
				{
					role.realX = mapLevel.mapWidth - 120;
				}
				setAllX(role);
				if (role.showX > ScreenW_H - 30 && role.equals(leader))
				{
					mapMoveRight(role.speed);
				}
			}
			break;
		case 15:
			role.realX += role.speed;
			// Unlike other roles, this one is not held at mapWidth - 120. It runs to the map edge
			// and dies there.
			if (role.realX > mapLevel.mapWidth)
			{
				role.realX = mapLevel.mapWidth;
				role.actionType = "Die_";
				role.frameIndex = 0;
			}
			setAllX(role);
			if (role.showX > ScreenW_H - 30 && role.equals(leader))
			{
				mapMoveRight(role.speed);
			}
			// Contact damage is checked only while still "Go_". Reaching the map edge above has
			// already switched the role to "Die_".
			if (role.actionType.equals("Go_"))
			{
				Vector<BaseRole> vec = isInRange(role, homeEast, vecEast, 10, true);
				for (int i = 0; i < vec.size(); i++)
				{
					BaseRole enemy = vec.elementAt(i);
					// The blast damage is min(enemy.hp, role.hp) and both sides lose it. For
					// example, role hp 50 against enemy hp 80 leaves the enemy at 30 and the role
					// at 0.
					int hurt = enemy.hp;// 伤害值
					if (hurt > role.hp)
					{
						hurt = role.hp;
					}
					enemy.hp -= hurt;// 敌人扣血
					role.hp -= hurt;// 自爆角色扣血
					// Targets with campType 10 or 11 are never switched to "Die_" here and use
					// homeHitAction. Other targets use roleHitAction.
					if (enemy.campType == 10 || enemy.campType == 11)
					{
						if (mapLevel.winType == 4
								&& enemy.campType == 11)
						{
							missionParam = enemy.hp;
						}
						vecHit.addElement(createHit(enemy, -1, 3, homeHitAction));
					} else
					{
						if (mapLevel.winType == 2
								&& enemy.campType == 12)
						{
							missionParam = enemy.hp;
						}
						if (enemy.hp <= 0)
						{
							enemy.actionType = "Die_";
							enemy.frameIndex = 0;
						}
						vecHit.addElement(createHit(enemy, -1, 3, roleHitAction));
					}
					// Once the self-destructing role is used up, the loop stops, so no further
					// enemies in range take damage.
					if (role.hp <= 0)
					{
						role.actionType = "Die_";
						role.frameIndex = 0;
						break;
					}
				}
			}
			break;
		default:
			role.realX += role.speed;
			if (role.realX > mapLevel.mapWidth - 120)
			{
				role.realX = mapLevel.mapWidth - 120;
			}
			setAllX(role);
			if (role.showX > ScreenW_H - 30 && role.equals(leader))
			{
				mapMoveRight(role.speed);
			}
			break;
		}
		// Walking animation loops, unlike birth.
		if (role.frameIndex < xaction.vecLen - 1)
		{
			role.frameIndex += 1;
		} else
		{
			role.frameIndex = 0;
		}
		actionStartEngine(role, null, "Go_");
	}

	/**
	 * 获取 vecWest 中 realX 最大的角色，没有角色时返回 null
	 */
	private BaseRole getLeaderLine()
	{
		BaseRole returnRole = null;
		BaseRole role;
		int index = -1;// 记录下标
		// Starting at -1 means a role with realX of -1 or less is never picked. On ties the first
		// one in vecWest wins.
		float maxRealX = -1;// 当前最大的 realX
		for (int i = 0; i < vecWest.size(); i++)
		{
			role = vecWest.elementAt(i);
			if (maxRealX < role.realX)
			{
				maxRealX = role.realX;
				index = i;
			}
		}
		if (index != -1)
		{
			returnRole = vecWest.elementAt(index);
		}

		return returnRole;
	}

}
