/*
 * Round-trips MainControl's saved fields through RMS.save_All and load_All. fill writes one of two
 * distinct value sets, and dump renders them with deepToString so arrays compare by content. A
 * save of set 1 must survive fill(2) followed by a load.
 */
package com.ixlenor.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import com.ixlenor.main.MainActivity;
import com.ixlenor.view.MainControl;

import java.util.Arrays;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class RMSTest {

	@Before
	public void setUp() {
		// RMS reaches its save file through MainControl.mActivity, so each test gives it an
		// activity first.
		MainControl.mActivity = Robolectric.buildActivity(MainActivity.class).get();
	}

	/** Gives every saved field a value of its range that differs between b = 1 and b = 2. */
	private static void fill(int b) {
		MainControl.isVoice = b == 2;
		MainControl.allowLevel = 10 * b;
		MainControl.mygold = String.valueOf(1000 * b + 7);
		MainControl.mygem = String.valueOf(10 * b + 3);
		for (int i = 0; i < MainControl.starLevel.length; i++) {
			// (b + i) % 4 keeps every star count within 0 to 3.
			MainControl.starLevel[i] = (b + i) % 4;
		}
		for (int i = 0; i < MainControl.warriorLevel.length; i++) {
			MainControl.warriorLevel[i] = b + i;
		}
		// With b = 1 the last tower is -1, and with b = 2 it is 0; gold becomes 1007 or 2007.
		MainControl.towerLevel = new int[] { b, b + 1, b + 2, b - 2 };
		MainControl.forceLevel = new int[] { b, b + 2, b + 4 };
		MainControl.selectWarrior = new int[] { b, b + 1, b + 2, b + 3, b + 4 };
		MainControl.selectGod = 14 + b;
		MainControl.selectTower = b;
		for (int i = 0; i < MainControl.isNeedTutorial.length; i++) {
			MainControl.isNeedTutorial[i] = (b + i) % 2 == 0;
		}
		MainControl.itemGYB = 5 * b;
	}

	private static String dump() {
		return Arrays.deepToString(new Object[] { MainControl.isVoice, MainControl.allowLevel, MainControl.mygold,
				MainControl.mygem, MainControl.starLevel, MainControl.warriorLevel, MainControl.towerLevel,
				MainControl.forceLevel, MainControl.selectWarrior, MainControl.selectGod, MainControl.selectTower,
				MainControl.isNeedTutorial, MainControl.itemGYB });
	}

	@Test
	public void saveAndLoadKeepEveryField() {
		fill(1);
		String saved = dump();
		RMS.save_All();
		fill(2);
		RMS.load_All();
		assertEquals(saved, dump());
	}

	@Test
	public void anUnsetTowerLoadsAsTheFirstAndDelRmsDropsTheSave() {
		fill(1);
		MainControl.selectTower = -1;
		RMS.save_All();
		RMS.load_All();
		assertEquals(0, MainControl.selectTower);

		// After del_RMS removes DWar.rms, load_All finds no save and must leave the fill(2) values
		// as they are.
		RMS.del_RMS();
		assertFalse(MainControl.mActivity.getFileStreamPath("DWar.rms").exists());
		fill(2);
		String kept = dump();
		RMS.load_All();
		assertEquals(kept, dump());
	}
}
