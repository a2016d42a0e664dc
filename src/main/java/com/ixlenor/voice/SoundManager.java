/*
 * Loads a fixed list of raw sound effects into one SoundPool through MySound when the single
 * instance is created, and maps each resource id to the sample id SoundPool returns. Callers pass
 * resource ids, and playSound plays the mapped sample only while MainControl.isVoice is true. The
 * overload that takes a loop count also records the returned stream id so that stopSound can stop
 * it. removeSound releases the pool and clears the instance, so the next getSoundManager call
 * loads everything again.
 */
package com.ixlenor.voice;

import android.content.Context;

import com.ixlenor.main.R;
import com.ixlenor.view.MainControl;

import java.util.HashMap;

public class SoundManager {

	private static SoundManager mySelf = null;

	private HashMap<Integer, Integer> hashMapSound = null;

	/** The stream id of the last playSound(sid, isLoop) per resource id, which stopSound stops. */
	private HashMap<Integer, Integer> hashMapStream = new HashMap<Integer, Integer>();

	private MySound sound;

	private final int[] SOUND_ID = {
		R.raw.east_archer_burst, R.raw.east_master_att, R.raw.east_ninja_smoke, R.raw.game_att_blow_1, R.raw.game_att_blow_2,
		R.raw.game_att_fire, R.raw.game_att_hit_1, R.raw.game_att_hit_2, R.raw.game_att_hit_3, R.raw.game_att_mine,
		R.raw.game_att_spring, R.raw.game_birth, R.raw.game_buff_1, R.raw.game_buff_2, R.raw.game_buff_3, R.raw.game_foe_hit_1,
		R.raw.game_foe_hit_2, R.raw.game_foe_hit_3, R.raw.game_lose, R.raw.game_money,

		R.raw.game_start, R.raw.game_win, R.raw.god_panand_att, R.raw.god_tank_att, R.raw.god_tower_att, R.raw.magic_dolls_del,
		R.raw.magic_skull_del, R.raw.magic_wizard_charge, R.raw.readlygo,
		R.raw.ui_meun_click, R.raw.ui_meun_lv, R.raw.ui_meun_no, R.raw.ui_meun_ok, R.raw.west_armor_att, R.raw.west_gun_att,
		
		R.raw.game_west_start, R.raw.god_tank_appear, R.raw.god_panand_appear, R.raw.god_tower_appear,
	};

	private SoundManager(Context atyMenu) {
		sound = new MySound(atyMenu);
		initAllSound();
		mySelf = this;
	}

	public static SoundManager getSoundManager(Context atyMenu) {
		if (mySelf == null)
			mySelf = new SoundManager(atyMenu);
		return mySelf;
	}

	/**
	 * Clearing an existing map lets a reload start over. SoundPool loads samples asynchronously,
	 * so a sample may not play right after this returns.
	 */
	private void initAllSound() {
		if (hashMapSound == null)
			hashMapSound = new HashMap<Integer, Integer>(1);
		else
			hashMapSound.clear();
		for (int i = 0; i < SOUND_ID.length; i++) {
			int sid = sound.load(SOUND_ID[i]);
			hashMapSound.put(SOUND_ID[i], sid);
		}
	}

	public void playSound(int sid, int isLoop) {
		if (MainControl.isVoice)
			hashMapStream.put(sid, sound.play(hashMapSound.get(sid), isLoop));
	}

	/**
	 * The value -1 means no sound, and the method returns before the lookup. Any other sid must be
	 * one of the SOUND_ID resources, because only those have a sample id in hashMapSound.
	 */
	public void playSound(int sid) {
		if (sid == -1)
			return;
		if (MainControl.isVoice)
			sound.play(hashMapSound.get(sid), 0);
	}

	/**
	 * Only the latest stream recorded for that resource is stopped. The one-shot overload never
	 * records its stream.
	 */
	public void stopSound(int sidIndex) {
		if (hashMapStream.containsKey(sidIndex))
			sound.stop(hashMapStream.get(sidIndex));
	}

	public void removeSound() {
		if (sound != null) {
			hashMapSound.clear();
			hashMapSound = null;
			sound.release();
			sound = null;
			mySelf = null;
		}
	}
}
