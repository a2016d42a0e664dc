package com.ixlenor.view;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;
import com.ixlenor.data.TutorialData;
import com.ixlenor.event.KeyEventObject;
import com.ixlenor.main.R;
import com.ixlenor.object.BaseButton;
import com.ixlenor.object.BaseRole;
import com.ixlenor.utils.OtherUtils;
import java.util.Vector;

public class GameRunView extends BaseView {
	

	/************************************static******************************************/
	public static int isPause;
	
	private static Rect pauseBgShow;
	private static int pauseY;
	private static int isWin_Lost;
	private static int isFinish_DH;

	private Bitmap img_MapUI = null;
	
	
	private final int[] FORCE_USE;//战力值消耗
	
	private final int[] ADD_GODFORCE;//增加神力的量
	
	private final int[] PathColor;
	
	/************************************play******************************************/
	private Vector<BaseRole> vecWest;
	private Paint linePaint;
	private int foeMinNum,foeMaxNum;

	private int godForce;
	private int isHaveGod;
	

	private float forceNum;
	private int tempItemGYB;


	private int tutorialType;
	
	private BaseButton btItemGyb,godButton;
	
	/************************************方法******************************************/
	
	private void keyTutorial(KeyEventObject keyEvent){
		// Each step from 0 to 4 waits for one gesture. The event is reset only on a match, so
		// other gestures pass through.
		switch(tutorialType){
		case 0:
			if(keyEvent.gesture_type.equals("X")){
				
				forceNum -= FORCE_USE[tutorialType];
				addGodForce(tutorialType);
				MainControl.sound.playSound(R.raw.game_birth);
				
				// The spawn x is point_LEFT plus half of point_RIGHT, passed through getBirthX.
				int BirthX = keyEvent.point_LEFT+(keyEvent.point_RIGHT>>1);
				BirthX = getBirthX(BirthX);
				vecWest.addElement(initWestRole(BirthX, keyEvent.point_cancelY, MainControl.selectWarrior[0], "Birth_", tutorialType,100));
				isFinish_DH = -1;
				// Skips entry 0 of the tutorial row. The length comes from the zh row, so the en
				// row must be at least as long.
				String desc[] = new String[TutorialData.game_tutorial_desc_zh[tutorialType].length-1];
				if(MainControl.mLanguage.equals("zh")){
					for(int i=0;i<desc.length;i++){
						desc[i] = TutorialData.game_tutorial_desc_zh[tutorialType][i+1];
					}
				}else{
					for(int i=0;i<desc.length;i++){
						desc[i] = TutorialData.game_tutorial_desc_en[tutorialType][i+1];
					}
				}
				setGameDesc(true, desc);
				keyEvent.reset();
			}
			
			break;
		case 1:
			if(keyEvent.gesture_type.equals("S")){
				
				forceNum -= FORCE_USE[tutorialType];
				addGodForce(tutorialType);
				MainControl.sound.playSound(R.raw.game_birth);
				
				int BirthX = keyEvent.point_LEFT+(keyEvent.point_RIGHT>>1);
				BirthX = getBirthX(BirthX);
				vecWest.addElement(initWestRole(BirthX, keyEvent.point_cancelY, MainControl.selectWarrior[tutorialType], "Birth_", tutorialType,100));
				isFinish_DH = -1;
				String desc[] = new String[TutorialData.game_tutorial_desc_zh[tutorialType].length-1];
				if(MainControl.mLanguage.equals("zh")){
					for(int i=0;i<desc.length;i++){
						desc[i] = TutorialData.game_tutorial_desc_zh[tutorialType][i+1];
					}
				}else{
					for(int i=0;i<desc.length;i++){
						desc[i] = TutorialData.game_tutorial_desc_en[tutorialType][i+1];
					}
				}
				setGameDesc(true, desc);
				keyEvent.reset();
			}
			
			break;
		case 2:
			if(keyEvent.gesture_type.equals("Y")){
				
				forceNum -= FORCE_USE[tutorialType];
				addGodForce(tutorialType);
				MainControl.sound.playSound(R.raw.game_birth);
				
				int BirthX = keyEvent.point_LEFT+(keyEvent.point_RIGHT>>1);
				BirthX = getBirthX(BirthX);
				vecWest.addElement(initWestRole(BirthX, keyEvent.point_cancelY, MainControl.selectWarrior[tutorialType], "Birth_", tutorialType,100));
				isFinish_DH = -1;
				String desc[] = new String[TutorialData.game_tutorial_desc_zh[tutorialType].length-1];
				if(MainControl.mLanguage.equals("zh")){
					for(int i=0;i<desc.length;i++){
						desc[i] = TutorialData.game_tutorial_desc_zh[tutorialType][i+1];
					}
				}else{
					for(int i=0;i<desc.length;i++){
						desc[i] = TutorialData.game_tutorial_desc_en[tutorialType][i+1];
					}
				}
				setGameDesc(true, desc);
				keyEvent.reset();
			}
			
			break;
		case 3:
			if(keyEvent.gesture_type.equals("F")){
				
				forceNum -= FORCE_USE[tutorialType];
				addGodForce(tutorialType);
				MainControl.sound.playSound(R.raw.game_birth);
				
				int BirthX = keyEvent.point_LEFT+(keyEvent.point_RIGHT>>1);
				BirthX = getBirthX(BirthX);
				vecWest.addElement(initWestRole(BirthX, keyEvent.point_cancelY, MainControl.selectWarrior[tutorialType], "Birth_", tutorialType,100));
				isFinish_DH = -1;
				String desc[] = new String[TutorialData.game_tutorial_desc_zh[tutorialType].length-1];
				if(MainControl.mLanguage.equals("zh")){
					for(int i=0;i<desc.length;i++){
						desc[i] = TutorialData.game_tutorial_desc_zh[tutorialType][i+1];
					}
				}else{
					for(int i=0;i<desc.length;i++){
						desc[i] = TutorialData.game_tutorial_desc_en[tutorialType][i+1];
					}
				}
				setGameDesc(true, desc);
				keyEvent.reset();
			}
			
			break;
		case 4:
			if(keyEvent.gesture_type.equals("Z")){
				
				forceNum -= FORCE_USE[tutorialType];
				addGodForce(tutorialType);
				MainControl.sound.playSound(R.raw.game_birth);
				
				int BirthX = keyEvent.point_LEFT+(keyEvent.point_RIGHT>>1);
				BirthX = getBirthX(BirthX);
				vecWest.addElement(initWestRole(BirthX, keyEvent.point_cancelY, MainControl.selectWarrior[tutorialType], "Birth_", tutorialType,100));
				isFinish_DH = -1;
				String desc[] = new String[TutorialData.game_tutorial_desc_zh[tutorialType].length-1];
				if(MainControl.mLanguage.equals("zh")){
					for(int i=0;i<desc.length;i++){
						desc[i] = TutorialData.game_tutorial_desc_zh[tutorialType][i+1];
					}
				}else{
					for(int i=0;i<desc.length;i++){
						desc[i] = TutorialData.game_tutorial_desc_en[tutorialType][i+1];
					}
				}
				setGameDesc(true, desc);
				keyEvent.reset();
			}
			
			break;
			
		// Button pattern: a press inside arms it, a drag tracks whether it is still inside, and a
		// release inside fires it.
		case 5:
			if(keyEvent.point_isKeyDown){
				if(OtherUtils.overlapPoint(keyEvent.point_downX, keyEvent.point_downY,
						btItemGyb.button_up.show)){
					btItemGyb.iskey = true;
				}
			}else if(keyEvent.point_isKeyMove){
				if(OtherUtils.overlapPoint(keyEvent.point_moveX, keyEvent.point_moveY,
						btItemGyb.button_up.show)){
					btItemGyb.iskey = true;
				}else{
					btItemGyb.iskey = false;
				}
			}else if(keyEvent.point_isKeyUp){
				if(btItemGyb.iskey){
					btItemGyb.iskey = false;
					if(OtherUtils.overlapPoint(keyEvent.point_upX, keyEvent.point_upY,
							btItemGyb.button_up.show)){
						// Uses a temporary item; roles are added only for tutorial slots already
						// unlocked by allowLevel. The text advances even when none is left.
						if(tempItemGYB>0){
							tempItemGYB--;
							vecWest.addElement(initWestRole(-20, -1000, MainControl.selectWarrior[0], "Go_", 0,100));
							if(MainControl.allowLevel >= TutorialData.game_tutorial_level[1])
								vecWest.addElement(initWestRole(-20, -1000, MainControl.selectWarrior[1], "Go_", 1,100));
							if(MainControl.allowLevel >= TutorialData.game_tutorial_level[2])
								vecWest.addElement(initWestRole(-20, -1000, MainControl.selectWarrior[2], "Go_", 2,100));
							if(MainControl.allowLevel >= TutorialData.game_tutorial_level[3])
								vecWest.addElement(initWestRole(-20, -1000, MainControl.selectWarrior[3], "Go_", 3,100));
							if(MainControl.allowLevel >= TutorialData.game_tutorial_level[4])
								vecWest.addElement(initWestRole(-20, -1000, MainControl.selectWarrior[4], "Go_", 4,100));
						}
						isFinish_DH = -1;
						String desc[] = new String[TutorialData.game_tutorial_desc_zh[tutorialType].length-1];
						if(MainControl.mLanguage.equals("zh")){
							for(int i=0;i<desc.length;i++){
								desc[i] = TutorialData.game_tutorial_desc_zh[tutorialType][i+1];
							}
						}else{
							for(int i=0;i<desc.length;i++){
								desc[i] = TutorialData.game_tutorial_desc_en[tutorialType][i+1];
							}
						}
						setGameDesc(true, desc);
					}
				}
				keyEvent.reset();
			}
			break;
		case 6:
			if(keyEvent.point_isKeyDown){
				// The god button can be armed only when godForce is full.
				if(godForce == 100){
					if(OtherUtils.overlapPoint(keyEvent.point_downX, keyEvent.point_downY,
							godButton.button_up.show)){
						godButton.iskey = true;
					}
				}
			}else if(keyEvent.point_isKeyMove){
				if(godForce == 100 && OtherUtils.overlapPoint(keyEvent.point_moveX, keyEvent.point_moveY,
						godButton.button_up.show)){
					godButton.iskey = true;
				}else{
					godButton.iskey = false;
				}
			}else if(keyEvent.point_isKeyUp){
				if(godButton.iskey){
					godButton.iskey = false;
					if(OtherUtils.overlapPoint(keyEvent.point_upX, keyEvent.point_upY,
							godButton.button_up.show)){
						
						// Using the god empties the charge, and it refills only through
						// addGodForce.
						godForce = 0;
						vecWest.addElement(initWestRole(0, 0, MainControl.selectGod, "Go_", 5,100));
						isFinish_DH = -1;
						String desc[] = new String[TutorialData.game_tutorial_desc_zh[tutorialType].length-1];
						if(MainControl.mLanguage.equals("zh")){
							for(int i=0;i<desc.length;i++){
								desc[i] = TutorialData.game_tutorial_desc_zh[tutorialType][i+1];
							}
						}else{
							for(int i=0;i<desc.length;i++){
								desc[i] = TutorialData.game_tutorial_desc_en[tutorialType][i+1];
							}
						}
						setGameDesc(true, desc);
					}
				}
				keyEvent.reset();
			}
			
			break;
		}
	}
	
	
	/**
	 * The minimum is always 2; the maximum grows with each band of 10 levels. For example, level
	 * 35 gives 2..6.
	 */
	private void setFoeNum(){
		if(MainControl.selectLevel < 10){
			foeMinNum = 2;
			foeMaxNum = 3;
		}else if(MainControl.selectLevel < 20){
			foeMinNum = 2;
			foeMaxNum = 4;
		}else if(MainControl.selectLevel < 30){
			foeMinNum = 2;
			foeMaxNum = 5;
		}else if(MainControl.selectLevel < 40){
			foeMinNum = 2;
			foeMaxNum = 6;
		}else if(MainControl.selectLevel < 50){
			foeMinNum = 2;
			foeMaxNum = 8;
		}else if(MainControl.selectLevel < 60){
			foeMinNum = 2;
			foeMaxNum = 10;
		}else{
			foeMinNum = 2;
			foeMaxNum = 12;
		}
	}
	
	/**
	 * Bubble sort by showY, ascending, so roles lower on screen are drawn later and on top. Equal
	 * showY values keep their order.
	 */
	private void paixu_Draw(Vector<BaseRole> vec){
		int len = vec.size();
		BaseRole role1 = null;
		BaseRole role2 = null;
		for(int i=0;i<len-1;i++){
			
			for(int j=0;j<len-1-i;j++){
				role1 = vec.elementAt(j);
				role2 = vec.elementAt(j+1);
				if(role1.showY > role2.showY){
					// Swaps neighbours j and j+1. Inserting role2 at j pushes role1 to j+1 and the
					// old role2 to j+2, and that copy is then removed.
					vec.insertElementAt(role2, j);
					vec.remove(j+1+1);
				}
			}
		}
	}
	
	private float getPXX(BaseRole role){
		float res = 0;
		// Role types 3, 8 and 12 are ranked 15 units further right than their realX.
		if(role.roleType == 3 || role.roleType == 8 || role.roleType == 12){
			res = role.realX + 15;
		}else{
			res = role.realX;
		}
		return res;
	}
	
	/**
	 * type -1 sorts ascending by realX; type 1 sorts descending by getPXX. Any other type leaves
	 * the order unchanged.
	 */
	private void paixu_AI(Vector<BaseRole> vec,int type){
		int len = vec.size();
		BaseRole role1 = null;
		BaseRole role2 = null;
		float r1X,r2X;
		for(int i=0;i<len-1;i++){
			
			for(int j=0;j<len-1-i;j++){
				role1 = vec.elementAt(j);
				role2 = vec.elementAt(j+1);
				switch(type){
				case -1:
					if(role1.realX > role2.realX){
						vec.insertElementAt(role2, j);
						vec.remove(j+1+1);
					}
					break;
				case 1:

					r1X = getPXX(role1);
					r2X = getPXX(role2);
					if(r1X < r2X){
						vec.insertElementAt(role2, j);
						vec.remove(j+1+1);
					}
					break;
				}
				
			}
		}
	}
	
	/**
	 * Applies the defender's skills to incoming damage. Returns the reduced amount, or one of the
	 * markers -100, -200 or 0 in its place. Here the type 3 skill3 roll applies only to attackers
	 * with range of at least 150 or of type 0, 5 or 9.
	 */
	private int defSkill(BaseRole role,BaseRole foe,int num){
		int res = num;
		switch(foe.roleType){
		case 3:
			if(foe.skill2_lv >= 0){
				int par2 = getSkillsParam(foe.skill2, foe.skill2_lv, foe.lv);
				// Percentage cut with integer truncation: 80 damage with par2 25 becomes 80 - 20 =
				// 60.
				res -= res*par2/100;
			}
			if(role.range >= 150 || role.roleType == 0 
					|| role.roleType == 9 || role.roleType == 5){
				int par3 = getSkillsParam(foe.skill3, foe.skill3_lv, foe.lv);
				// The roll is 1..99, so a parameter of 99 or more always triggers and 0 never
				// does.
				if(MainControl.mRan.nextInt(99)+1<=par3){
					res = -100;
				}
			}
			
			break;
		case 4:
			if(foe.isBuff){
				res = -100;
			}
			break;
		case 7:
			int par1 = getSkillsParam(foe.skill1, foe.skill1_lv, foe.lv);
			if(MainControl.mRan.nextInt(99)+1<=par1){
				res = -200;
			}
			
			break;
		case 8:
			par1 = getSkillsParam(foe.skill1, foe.skill1_lv, foe.lv);
			int par2 = getSkillsParam(foe.skill2, foe.skill2_lv, foe.lv);
			if(MainControl.mRan.nextInt(99)+1<=par1){
				res = -200;	
			}else{
				if(foe.skill2_lv >= 0){
					res -= res*par2/100;
				}
			}
			break;
		case 9:
			par2 = getSkillsParam(foe.skill2, foe.skill2_lv, foe.lv);
			if(MainControl.mRan.nextInt(99)+1<=par2){
				res = -200;
			}
			break;
		case 10:
			if(foe.actionType.equals("Skill3_")){
				res = 0;
			}
			break;
		case 11:
			if(foe.skill2_lv >= 0){
				if(foe.isSkill2){
					
				}else{
					if(foe.isBuff){
						par2 = getSkillsParam(foe.skill2, foe.skill2_lv, foe.lv);
						if(MainControl.mRan.nextInt(99)+1<=par2){
							res = -100;
						}
					}
				}
			}
			break;
		case 12:
			if(foe.skill1_lv >= 0){
				par1 = getSkillsParam(foe.skill1, foe.skill1_lv, foe.lv);
				res -= res*par1/100;
			}
			break;
		}
		return res;
	}
	
	/**
	 * Same as the overload above, except that the type 3 skill3 roll applies to every hit.
	 */
	private int defSkill(BaseRole foe,int num){
		int res = num;
		switch(foe.roleType){
		case 3:
			if(foe.skill2_lv >= 0){
				int par2 = getSkillsParam(foe.skill2, foe.skill2_lv, foe.lv);
				res -= res*par2/100;
			}
			
			int par3 = getSkillsParam(foe.skill3, foe.skill3_lv, foe.lv);
			if(MainControl.mRan.nextInt(99)+1<=par3){
				res = -100;
			}
			break;
		case 4:
			LogE("isBuff="+foe.isBuff);
			LogE("buffTime="+foe.buffTime);
			if(foe.isBuff){
				res = -100;
			}
			break;
		case 7:
			int par1 = getSkillsParam(foe.skill1, foe.skill1_lv, foe.lv);
			if(MainControl.mRan.nextInt(99)+1<=par1){
				res = -200;
			}
			
			break;
		case 8:
			par1 = getSkillsParam(foe.skill1, foe.skill1_lv, foe.lv);
			int par2 = getSkillsParam(foe.skill2, foe.skill2_lv, foe.lv);
			if(MainControl.mRan.nextInt(99)+1<=par1){
				res = -200;	
			}else{
				if(foe.skill2_lv >= 0){
					res -= res*par2/100;
				}
			}
			break;
		case 9:
			par2 = getSkillsParam(foe.skill2, foe.skill2_lv, foe.lv);
			if(MainControl.mRan.nextInt(99)+1<=par2){
				res = -200;
			}
			break;
		case 10:
			if(foe.actionType.equals("Skill3_")){
				res = 0;
			}
			break;
		case 11:
			if(foe.skill2_lv >= 0){
				if(foe.isSkill2){
					
				}else{
					if(foe.isBuff){
						par2 = getSkillsParam(foe.skill2, foe.skill2_lv, foe.lv);
						if(MainControl.mRan.nextInt(99)+1<=par2){
							res = -100;
						}
					}
				}
			}
			break;
		case 12:
			if(foe.skill1_lv >= 0){
				par1 = getSkillsParam(foe.skill1, foe.skill1_lv, foe.lv);
				res -= res*par1/100;
			}
			break;
		}
		return res;
	}
	
	/**
	 * Pauses only while no tutorial animation is pending (isFinish_DH -1) and the battle is
	 * undecided (isWin_Lost 0).
	 */
	public static void goPause(){
		if(isFinish_DH== -1 && isWin_Lost==0){
			// Places the pause panel so it sits flush with the bottom of the screen.
			pauseY = ScreenH-pauseBgShow.height();
			isPause = 2;
			MainControl.mHandler.sendEmptyMessage(25);
			MainControl.mHandler.sendEmptyMessage(11);
		}
	}
	
	/**
	 * Adds a random spread of up to 10% either way. nextInt() can be negative, so fu lies in (-n,
	 * n). For example, num 55 gives n 5 and a result of 51..59. Any num below 10 gives n 1, so fu
	 * is 0 and num comes back unchanged.
	 */
	private int getHitNum(int num){
		int n = (num*10)/100;
		if(n<=0){
			n = 1;
		}
		int fu = MainControl.mRan.nextInt()%n;
		int res = num+fu;
		return res;
	}
	
	/**
	 * bfbNum scales the summed attack as a percentage: a total of 120 with bfbNum 50 gives 60.
	 */
	private int getRoleAttack(BaseRole role){
		int total = role.atk+role.buffAtk+role.skillAtk;
		return (role.bfbNum*total)/100;
	}
	
	private int getRoleDefence(BaseRole role){
		int total = role.def+role.buffDef+role.skillDef;
		return (role.bfbNum*total)/100;
	}
	
	private int getRoleRange(BaseRole role){
		if(role.roleType == 2){
			// Type 2 recomputes its buff range from the current west roles on every call, so the
			// bonus disappears once no type 0 role remains.
			role.buffRange = getBuffRange(role);
		}
		int total = role.range+role.buffRange+role.skillRange;
		return total;
	}
	
	/**
	 * Uses the first type 0 role in vecWest. Its skill2 parameter is a percentage of the base
	 * range: range 200 with parameter 10 gives 20. Returns 0 without such a role or skill.
	 */
	private int getBuffRange(BaseRole huoqiang){
		boolean isHave = false;
		BaseRole role = null;
		for (int i = 0; i < vecWest.size(); i++) {
			role = vecWest.elementAt(i);
			if (role.roleType == 0) {
				isHave = true;
				break;
			}
		}
		int i;
		if(isHave && role != null){
			if(role.skill2_lv >= 0){
				int skpar = getSkillsParam(role.skill2, role.skill2_lv, role.lv);
				i = (huoqiang.range*skpar)/100;
			}else{
				i=0;
			}
		}else{
			i=0;
		}
		return i;
	}
	
	/**
	 * Returns the skill2 parameter of the first type 5 west role, or 0 when there is none or its
	 * skill2 is not learned.
	 */
	private int getFireBFB(){
		boolean isHave = false;
		BaseRole role = null;
		for (int i = 0; i < vecWest.size(); i++) {
			role = vecWest.elementAt(i);
			if (role.roleType == 5) {
				isHave = true;
				break;
			}
		}
		if(isHave && role != null){
			if(role.skill2_lv >= 0){
				return getSkillsParam(role.skill2, role.skill2_lv, role.lv);
			}else{
				return 0;
			}
		}else{
			return 0;
		}
	}
	
	private void playRoleSound(BaseRole role){
		// Action types other than these four play no sound.
		if(role.actionType.equals("Attack_")){
			MainControl.sound.playSound(role.atkSound);
		}else if(role.actionType.equals("Skill1_")){
			MainControl.sound.playSound(role.skill1Sound);
		}else if(role.actionType.equals("Skill2_")){
			MainControl.sound.playSound(role.skill2Sound);
		}else if(role.actionType.equals("Skill3_")){
			MainControl.sound.playSound(role.skill3Sound);
		}
	}
	
	private void drawItem(Canvas canvas,Paint paint,int x,int y){
		btItemGyb.drawButton(canvas, paint, img_MapUI, x, y);
		// Shows the stored count plus the tutorial's temporary items.
		drawNum(canvas, paint, x+50, y+9, MainControl.itemGYB+tempItemGYB, 5, 1);
	}
	
	/**
	 * Charges only while isHaveGod is 0. The clamp matters because the god button arms only at
	 * exactly 100.
	 */
	private void addGodForce(int index){
		if(isHaveGod == 0){
			godForce = godForce+ADD_GODFORCE[index];
			if(godForce>100){
				godForce = 100;
			}
		}
	}
	

	
	/**
	 * Draws the same path once per colour, from widest to narrowest in steps of 2. The last stroke
	 * is 1 wide, so three colours give widths 5, 3, 1.
	 */
	private void drawPathLine(Canvas canvas,Path path){
		int cu = (PathColor.length-1)*2+1;
		for (int i = 0; i < PathColor.length; i++) {
			linePaint.setColor(PathColor[i]);
			linePaint.setStrokeWidth(cu-i*2);
			canvas.drawPath(path, linePaint);
		}
	}
}
