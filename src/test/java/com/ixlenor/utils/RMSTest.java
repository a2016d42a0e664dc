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
		MainControl.mActivity = Robolectric.buildActivity(MainActivity.class).get();
	}

	private static void fill(int base) {
		MainControl.isVoice = base % 2 == 0;
		MainControl.allowLevel = base + 1;
		MainControl.mygold = String.valueOf(base * 1000 + 2);
		MainControl.mygem = String.valueOf(base + 3);
		for (int i = 0; i < MainControl.starLevel.length; i++) {
			MainControl.starLevel[i] = (base + i) % 4;
		}
		for (int i = 0; i < MainControl.warriorLevel.length; i++) {
			MainControl.warriorLevel[i] = base + i - 3;
		}
		MainControl.towerLevel = new int[] { base + 4, -1, base + 5, base + 6 };
		MainControl.forceLevel = new int[] { base + 7, base + 8, base + 9 };
		MainControl.selectWarrior = new int[] { base + 10, base + 11, base + 12, base + 13, base + 14 };
		MainControl.selectGod = base + 15;
		MainControl.selectTower = base + 16;
		for (int i = 0; i < MainControl.isNeedTutorial.length; i++) {
			MainControl.isNeedTutorial[i] = (base + i) % 3 == 0;
		}
		MainControl.itemGYB = base + 17;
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
		fill(20);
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

		RMS.del_RMS();
		assertFalse(MainControl.mActivity.getFileStreamPath("DWar.rms").exists());
		fill(20);
		String kept = dump();
		RMS.load_All();
		assertEquals(kept, dump());
	}
}
