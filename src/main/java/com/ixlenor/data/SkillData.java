/*
 * Builds a lookup of skill definitions from a fixed string table when an instance is constructed.
 * The constructor turns every row of the table into a BaseSkill and stores it in a public map
 * keyed by the skill's zero-based index as text. It then drops the table, so the map can be built
 * only once per instance. Each skill gets its level 1 and level 30 values plus a per-level step
 * derived from them. Callers read hashSkillData directly and may empty it with removeSkillData,
 * after which the map is null.
 */
package com.ixlenor.data;

import android.util.Log;

import com.ixlenor.object.BaseSkill;

import java.util.HashMap;

/**********************
 * 技能初始数据:
 * 
 * 1.技能代码<BR>
 * 2.中文描述<BR>
 * 3.英文描述<BR>
 * 4.类型<BR>
 * 5.1级数值<BR>
 * 6.30级数值
 ***********************/
public class SkillData {
	/**
	 * Rows follow the column order in the class comment, all as strings parsed in initSkillData.
	 * Row order does not matter because the map is keyed by code, and codes 1 to 43 each appear
	 * once, so no row overwrites another.
	 */
	private String[][] SkillPlist = new String[][] {

	{ "40", "重生:死亡后5秒再次恢复#%的HP继续战斗", "Reincarnation : Allows you to resurrect yourself upon death with #% health",
			"0", "10", "30" },
	{ "21", "轰击:#%的概率造成群体伤害", "Thunder Clap: Has #% chance to blast the nearby enemies and knock them away", "1",
			"20", "40" },
	{ "3", "不屈:体力下降时防御力上升#", "Toughness: Increases the armor by # while losing HP", "0", "15", "60" },
	{ "28", "群体防御:我方所有单位获得#的防御", "Devotion: Increases all friendly units' armor by #", "1", "30",
			"60" },
	{ "33", "击飞:#%将敌人击飞", "Knock: Has #% chance to knock the enemies away", "1", "10", "35" },
	{ "14", "火把:增加弓箭手火箭几率#%", "Torch: Increases the archers' fire arrow chance by #%", "1", "5", "50" },
	{ "8", "坚毅:体力下降后攻击力上升#%", "Craze: Increases the attack power by #% while HP is losing", "0", "5",
			"45" },
	{ "26", "连环闪电:#%的概率连续攻击多个单位",
			"Chain Lightning: Hurls a lightning bolt at the enemy and then has #% chance to jump to additional nearby enemies.(Affects 3 total targets)",
			"1", "30", "45" },
	{ "31", "火焰掌握:龙炎的射程增加#%", "Fire Veins: Increases the attack range of Dragon's Breath by #%", "0", "10",
			"30" },
	{ "12", "望远镜:增加火枪手#%的射程", "Telescope: Increases the musketeers' shooting range by #%", "0", "5", "15" },
	{ "4", "格斗:近距离时用枪械砸人额外伤害#%", "Raptor Strike: Increases the damage by #% while attacking the nearby enemies", "0", "10", "55" },
	{ "38", "死亡护甲:提升#的防御力", "Cloak of Shadows: Increases the armor by #", "0", "10", "90" },
	{ "19", "飘逸:#%的概率闪避敌人攻击", "Evasion: Has #% chance to dodge the enemies' attack", "1", "10", "30" },
	{ "43","神佑：自身#秒内免疫所有伤害","Divine Shield: Protects you from all damage for # sec, but can only be used one time","1","5","15" },
	{ "24", "闪电:攻击力提升#%的闪电攻击", "Lightning: Increases #% additional lightning damage", "0", "1", "17" },
	{ "10", "远程抗性:#%的概率抵抗远程攻击", "Defensive Stance: Has #% chance to immune a ranged attack", "1", "30",
			"45" },
	{ "9", "冲刺攻击:#%概率穿刺攻击", "Sweeping Strike: Has #% chance to make additional impaling damage", "1",
			"10", "40" },
	{ "36", "石头再生:变为石头的时候恢复#%的生命", "Stone Restore: Heals #% of HP while turing into a rock", "1", "10",
			"35" },
	{ "17", "手里剑:远程使用攻击力#%的手里剑", "Heroic Throw: Throws a shuriken at an enemy causing #% damage", "0",
			"35", "70" },
	{ "41", "神恩：恢复一个单位#的HP", "Holy Light: Heals a friendly unit for #", "0", "60","360" },
	{ "22", "反射：有#%的概率反弹对方远程攻击", "Reflection: Has #% chance to reflect a ranged attack", "0", "15", "45" },
	{ "5", "瞄准:增加#%的射击距离", "Master Marksman: Increases the shooting range by #%", "0", "10", "40" },
	{ "29", "召唤:召唤一个#%HP的仆从助战", "Summon: Summon a #%HP spector to fight for you", "0", "30",
			"65" },
	{ "34", "箭雨:#%的概率进行齐射", "Multi-Shot: Has #% chance to shoot 3 arrows at one time", "1", "15", "45" },
	{ "15", "火箭:有#%的概率发动火焰攻击", "Fire Arrow: Has #% chance to shoot fire arrow", "1", "10", "35" },
	{ "20","金钟罩:免疫#%的攻击","Bulletproof Shield: Avoid #% strikes.","1","10","40" },
	{ "1", "冲刺:迅速向敌人前进#码", "Charge: Dashes # yards forward quickly", "0", "50", "200" },
	{ "27", "恢复: 群体恢复单位的HP，一次恢复HP#点", "Holy Nova: Heals all friendly units' HP by #", "0", "10","350" },
	{ "32", "魔法掌握:同时喷射冰及火的龙炎,提升#%的伤害", "Cold Snap: Adds ice element to the Dragon's Beathe increasing the damage to the enemies by #% and slowing the enemies' movement speed by 50% for 8 sec", "1", "10", "35" },
	{ "13", "怒火:有#%的概率增加刺穿攻击", "Rampage: Has #% chance to make additional impaling damage", "1", "10",  "45" },
	{ "6", "极限连击:#%的概率发动两枪射击", "Double Shot: Has #% chance to shoot twice", "1",  "5", "30" },
	{ "39", "嗜血:对敌人伤害#%转换为自己的HP", "Blood Strike: The #% of the damages to the enemies are converted to your HP","0",  "10", "35" },
	{ "25", "护盾: #%的概率免疫远程伤害", "Mana Shield: Has #% chance to immune a ranged damage", "0", "15", "45" },
	{ "30", "龙炎:火焰群体伤害并提升#%的攻击力", "Dragon's Breath: Makes flame attacking to the enemies increasing the attack power by #%", "0", "10", "30" },
	{ "11", "连击:有#%的可能发动两枪射击", "Double Shot: Has #% chance to shoot twice.", "1", "10", "45" },
	{ "2", "冲锋:冲刺时候重砍敌人增加#%的额外伤害", "Intercept: Charges an enemy increasing the damage by #%", "0", "30", "50" },
	{ "37", "阻挡:体力少于35%变为岩石,防御力提升#", "Rock: Turns into a rock once HP drops below 35%, meanwhile, increasing the armor for #", "0","45","160" },
	{ "18", "替身:#%的概率死亡出现木桩替身", "Blink: Has a #% chance that use a stand-in to dodge an attack which would kill you","1","30","65" },
	{ "42", "神威:增加全体单位#%的攻击力", "Blessing of Might: Increases all friendly units' attack power by #%", "1","10","30" },
	{ "23", "斩杀:#%的概率斩杀敌人", "Execute: Has #% chance to finish off the enemy", "1", "10", "30" },
	{ "7", "冲刺延长:延长冲刺#%的距离", "Stampede: Increases the charge distance by #%", "0", "1", "30" },
	{ "35", "坚固:减免#%的伤害", "Toughness: Increases the armor for # while losing HP", "0", "10", "45" },
	{ "16", "影遁:有#%的概率使用敌人攻击无效", "Evasion: Has #% chance to dodge the enemies' attack", "1", "10", "45" } };

	/**
	 * Keys are the skill code minus one as a string, so code "1" is stored under "0". The field is
	 * null before construction and again after removeSkillData.
	 */
	public HashMap<String, BaseSkill> hashSkillData = null;

	public SkillData() {
		initSkillData();

		// Must come after initSkillData, which reads the table. Once the table is null, calling
		// initSkillData again would fail on SkillPlist.length.
		SkillPlist = null;

		// Logs at error level the number of entries built, which is 43 with the current table.
		Log.e("DrawingWar", "技能数：" + hashSkillData.size());
	}

	// 初始化技能数据
	private void initSkillData() {
		if (hashSkillData == null) {
			// Initial capacity 1 only sets the starting size; the map grows as the loop adds
			// entries.
			hashSkillData = new HashMap<String, BaseSkill>(1);
		}

		// A malformed number in any cell makes parseInt or parseFloat throw NumberFormatException
		// out of the constructor, leaving the map partly filled.
		for (int i = 0; i < SkillPlist.length; i++) {
			// 技能代码
			int key = Integer.parseInt(SkillPlist[i][0]) - 1;
			BaseSkill baseSkill = new BaseSkill();
			baseSkill.skillIndex = key;
			baseSkill.skillDesc_zh = SkillPlist[i][1];
			baseSkill.skillDesc_en = SkillPlist[i][2];
			baseSkill.skillType = Integer.parseInt(SkillPlist[i][3]);
			baseSkill.skill1 = Float.parseFloat(SkillPlist[i][4]);
			baseSkill.skill30 = Float.parseFloat(SkillPlist[i][5]);
			// Spreads the gap over the 29 steps from level 1 to level 30; for Reincarnation, (30 -
			// 10) / 29 ≈ 0.69 per level.
			baseSkill.skillUp = (baseSkill.skill30 - baseSkill.skill1)
					/ 29.0f;
			// A repeated code would replace the earlier skill stored under the same key.
			hashSkillData.put(String.valueOf(key), baseSkill);
		}
	}

	/**
	 * Empties and releases the map, so any later read of hashSkillData fails with
	 * NullPointerException. The map cannot be rebuilt on this instance because the table is
	 * already gone.
	 */
	public void removeSkillData() {
		hashSkillData.clear();
		hashSkillData = null;
	}
}
