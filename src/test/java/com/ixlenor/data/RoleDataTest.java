package com.ixlenor.data;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.xml.sax.Attributes;
import org.xml.sax.InputSource;
import org.xml.sax.helpers.DefaultHandler;

import java.util.HashSet;
import java.util.Set;

import javax.xml.parsers.SAXParserFactory;

@RunWith(RobolectricTestRunner.class)
public class RoleDataTest {

	/** Frame names of an asset frame file. */
	private static Set<String> frames(String file) throws Exception {
		final Set<String> names = new HashSet<String>();
		SAXParserFactory.newInstance().newSAXParser().parse(
				new InputSource(RuntimeEnvironment.getApplication().getAssets().open("xml/" + file)),
				new DefaultHandler() {
					@Override
					public void startElement(String uri, String local, String qName, Attributes attr) {
						if (attr.getValue("n") != null) {
							names.add(attr.getValue("n"));
						}
					}
				});
		return names;
	}

	/** Frames of an action as XMLUtils gathers them: name + 0, 1, ... up to the first gap. */
	private static int count(Set<String> names, String action) {
		int n = 0;
		while (names.contains(action + n)) {
			n++;
		}
		return n;
	}

	@Test
	public void everyRoleFileReachesItsAttackFrame() throws Exception {
		for (int i = 0; i < 18; i++) {
			String file = i < 15 ? "west_" + i / 5 + "_" + i % 5 + ".xml" : "west_god_" + (i - 15) + ".xml";
			Set<String> f = frames(file);
			assertTrue(file, count(f, "Attack_") > RoleData.West_Role_Other[i][0]);
			// the hp bar is placed from Go_ frame 3; the drop speed is divided by the Birth_ length
			assertTrue(file, count(f, "Go_") >= 4 && count(f, "Die_") > 0);
			assertTrue(file, i >= 15 || count(f, "Birth_") > 0);
		}
		String[][] foe = new FoeData().East_Role;
		for (int i = 0; i < foe.length; i++) {
			String file = foe[i][1].toLowerCase() + ".xml";
			Set<String> f = frames(file);
			assertTrue(file, count(f, "Attack_") > RoleData.East_Role_Other[i][0]);
			assertTrue(file, count(f, "Go_") > 0 && count(f, "Die_") > 0);
		}
		// towers strike on fixed frames: 8, 8, 5 and 13
		int[] towerAttack = { 9, 9, 6, 14 };
		for (int t = 0; t < 4; t++) {
			Set<String> f = frames("tower" + t + ".xml");
			assertTrue(count(f, "Attack_") >= towerAttack[t] && count(f, "Go_") > 0);
			assertTrue(f.contains("Tower_Body") && count(f, "Tower_Act_") == 5);
		}
		// frames read by number: roleType 9 lands on Birth_ 15, the chariot shell lives 6 frames,
		// the snake's shot starts from frame 5, the worm strikes on frame 10, the polygon's bolt on 1
		Object[][] fixed = { { "west_1_4.xml", "Birth_", 17 }, { "west_god_1.xml", "Attack_Effect_", 6 },
				{ "foe_low_snake.xml", "Attack_Effect_", 6 }, { "foe_low_worm.xml", "Attack_", 11 },
				{ "foe_dark_article.xml", "Attack_Effect_", 2 } };
		for (Object[] r : fixed) {
			assertTrue((String) r[0], count(frames((String) r[0]), (String) r[1]) >= (Integer) r[2]);
		}
	}

	@Test
	public void tablesCoverTheLevelsAndIndicesTheirReadersUse() {
		SkillData skills = new SkillData();
		for (int[] role : RoleData.West_Role) {
			for (int j = 10; j <= 12; j++) {
				assertNotNull(skills.hashSkillData.get(String.valueOf(role[j])));
			}
		}
		// warriors up to Lv50 (price shown at the cap), towers up to 9 (next value shown), force up to 10
		assertEquals(50, RoleData.LevelUp_Warrior.length);
		assertEquals(11, RoleData.LevelUp_Tower.length);
		for (int[] tower : RoleData.Tower_Data) {
			assertEquals(10, tower.length);
		}
		for (int[] force : RoleData.Force_Data) {
			assertEquals(11, force.length);
		}
		// rows 2, 8 and 14 unlock towers, rows 17-19 the gods, the rest warriors; one row per level
		Set<Integer> levels = new HashSet<Integer>();
		for (int i = 0; i < RoleData.Unlock_Warrior.length; i++) {
			int[] row = RoleData.Unlock_Warrior[i];
			int index = row[1];
			if (i == 2 || i == 8 || i == 14) {
				assertTrue(index < 4);
			} else {
				assertTrue(i >= 17 ? index >= 15 && index < 18 : index < 15);
			}
			assertTrue(row[0] <= 69 && levels.add(row[0]));
		}
	}
}
