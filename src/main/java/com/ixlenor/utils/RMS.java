/*
 * Saves and restores player progress, held in static MainControl fields, in a private app file.
 * Each value is written with no tags or counts, so load_All must read the same fields in the same
 * order, and each array must have the same length as when it was saved. Any exception is printed
 * and ends the operation, leaving values already written or read as they are. del_RMS removes the
 * file.
 */
package com.ixlenor.utils;

import android.content.Context;

import com.ixlenor.view.MainControl;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.FileInputStream;
import java.io.FileOutputStream;

public class RMS {
	private static final String fileName = "DWar.rms";
	
	/**
	 * 保存所有变量数据
	 */
	public static void save_All(){
		try {
			// MODE_PRIVATE replaces any earlier save with this one.
			FileOutputStream file = MainControl.mActivity.openFileOutput(fileName, Context.MODE_PRIVATE);
			DataOutputStream dos = new DataOutputStream(file);
			
			//音乐音效
			dos.writeBoolean(MainControl.isVoice);
			//主页面参数
			dos.writeInt(MainControl.allowLevel);
			// Gold and gem are held as strings; if either doesn't parse as an int, the exception
			// ends the save and leaves only the values written before it.
			dos.writeInt(Integer.parseInt(MainControl.mygold));
			dos.writeInt(Integer.parseInt(MainControl.mygem));
			
			//关卡参数
			for(int i = 0; i < MainControl.starLevel.length; i++){
				dos.writeInt(MainControl.starLevel[i]);
			}
			//武将
			for(int i = 0; i < MainControl.warriorLevel.length; i++){
				dos.writeInt(MainControl.warriorLevel[i]);
			}
			//防御塔
			for(int i = 0; i < MainControl.towerLevel.length; i++){
				dos.writeInt(MainControl.towerLevel[i]);
			}
			//野战军
			for(int i = 0; i < MainControl.forceLevel.length; i++){
				dos.writeInt(MainControl.forceLevel[i]);
			}
			//武将选择
			for(int i = 0; i < MainControl.selectWarrior.length; i++){
				dos.writeInt(MainControl.selectWarrior[i]);
			}
			//主神选择
			dos.writeInt(MainControl.selectGod);
			//防御塔选择
			dos.writeInt(MainControl.selectTower);
			//新手指导
			for(int i = 0; i < MainControl.isNeedTutorial.length; i++){
				dos.writeBoolean(MainControl.isNeedTutorial[i]);
			}
			dos.writeInt(MainControl.itemGYB);
			
			dos.flush();
			dos.close();
			file.close();
			
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * 读取所有变量数据
	 */
	public static void load_All(){
		// If the file doesn't exist yet, opening throws, the catch prints it, and every field
		// keeps its current value.
		try (FileInputStream file = MainControl.mActivity.openFileInput(fileName)) {
			DataInputStream dis = new DataInputStream(file);
			//音乐音效
			MainControl.isVoice = dis.readBoolean();
			//主页面参数
			MainControl.allowLevel = dis.readInt();
			// Values are turned back into the decimal strings that save_All parsed.
			MainControl.mygold = String.valueOf(dis.readInt());
			MainControl.mygem = String.valueOf(dis.readInt());
			
			//关卡参数
			for(int i = 0; i < MainControl.starLevel.length; i++){
				MainControl.starLevel[i] = dis.readInt();
			}
			//武将
			for(int i = 0; i < MainControl.warriorLevel.length; i++){
				MainControl.warriorLevel[i] = dis.readInt();
			}
			//防御塔
			for(int i = 0; i < MainControl.towerLevel.length; i++){
				MainControl.towerLevel[i] = dis.readInt();
			}
			//野战军
			for(int i = 0; i < MainControl.forceLevel.length; i++){
				MainControl.forceLevel[i] = dis.readInt();
			}
			//武将选择
			for(int i = 0; i < MainControl.selectWarrior.length; i++){
				MainControl.selectWarrior[i] = dis.readInt();
			}
			
			//主神选择
			MainControl.selectGod = dis.readInt();
			//防御塔选择
			MainControl.selectTower =dis.readInt();
			// A saved tower selection of -1 becomes 0 when the first tower's level is zero or
			// more.
			if(MainControl.selectTower == -1 && MainControl.towerLevel[0] >= 0){
				MainControl.selectTower = 0;
			}
			//新手指导
			for(int i = 0; i < MainControl.isNeedTutorial.length; i++){
				MainControl.isNeedTutorial[i] = dis.readBoolean();
			}
			
			MainControl.itemGYB = dis.readInt();
			
			dis.close();
			file.close();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * 删除RMS文件
	 */
	public static void del_RMS(){
		try {
			// deleteFile returns false rather than throwing when there is no save file.
			MainControl.mActivity.deleteFile(fileName);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
