package com.ixlenor.data;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.ixlenor.main.R;
import com.ixlenor.object.BaseMap;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class MapDataTest {

	@Test
	public void everyLevelHasAMapAndFoeKindsThatExist() {
		MapData data = new MapData();
		int winTypes = RuntimeEnvironment.getApplication().getResources().getStringArray(R.array.win_desc).length;
		assertEquals(70, data.hashMapData.size());
		for (int level = 0; level <= 69; level++) {
			BaseMap map = data.hashMapData.get(String.valueOf(level));
			assertNotNull("level " + level, map);
			// map 3 has background, far view and five floor pieces; the others add four near pieces
			assertEquals(map.mapRes == 3 ? 7 : 10, MapData.mapData[map.mapRes].length);
			assertTrue(map.winType >= 0 && map.winType < winTypes);
			if (map.winType == 3) {
				// roles stop 120 short of the map end
				assertTrue(map.winParam <= map.mapWidth - 120);
			}
			// kinds fill the slots from 0 without a gap; a boss (slot 4) comes with four other kinds
			int[] foe = { map.foeType0, map.foeType1, map.foeType2, map.foeType3, map.foeType4, map.foeType5 };
			for (int i = 0; i < foe.length; i++) {
				boolean set = foe[i] != -1;
				assertTrue("level " + level, !set || foe[i] < RoleData.East_Role.length && (i == 0 || foe[i - 1] != -1));
				assertTrue("level " + level, i > 0 || set);
			}
		}
		// foe numbers come from FoeData: foe_Low_deer
		assertArrayEquals(new int[] { 100, 0, 7, 30, 140, 20, 2, 40 }, RoleData.East_Role[2]);
	}
}
