/*
 * Checks that SkillData builds 43 skills, each stored under its own skillIndex as a string, and
 * spot-checks one row's values and one English description.
 */
package com.ixlenor.data;

import static org.junit.Assert.assertEquals;

import com.ixlenor.object.BaseSkill;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SkillDataTest {

	@Test
	public void everyRowBecomesASkillUnderItsZeroBasedCode() {
		SkillData data = new SkillData();
		assertEquals(43, data.hashSkillData.size());
		for (int i = 0; i < 43; i++) {
			assertEquals(i, data.hashSkillData.get(String.valueOf(i)).skillIndex);
		}
		// row "40": type 0, 10 at level 1, 30 at level 30
		BaseSkill rebirth = data.hashSkillData.get("39");
		assertEquals(0, rebirth.skillType);
		assertEquals(10f, rebirth.skill1, 0f);
		assertEquals(30f, rebirth.skill30, 0f);
		// skillUp is the step per level from level 1 to level 30: (30 - 10) / 29, about 0.6897.
		assertEquals(20f / 29f, rebirth.skillUp, 1e-6f);
		assertEquals("Evasion: Has #% chance to dodge the enemies' attack", data.hashSkillData.get("18").skillDesc_en);
	}
}
