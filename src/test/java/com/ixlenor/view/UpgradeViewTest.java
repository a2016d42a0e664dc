/*
 * Tests the upgrade scene, where gold buys warrior, tower and force levels and gems buy a reset.
 * setUp leaves every warrior unowned at -1, so each test owns only the warriors it sets. Each test
 * enters the scene between frames and taps rectangles read from the view by reflection; where a
 * prompt appears, it waits for the prompt to slide in before tapping OK. Short gold or gems, or a
 * missing dragon tower, lead through a prompt to the matching shop tab, and Back from the shop
 * returns here with the prompt closed.
 */
package com.ixlenor.view;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.graphics.Rect;
import android.view.MotionEvent;

import com.ixlenor.data.RoleData;
import com.ixlenor.main.GameHost;
import com.ixlenor.main.R;

import java.util.Arrays;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class UpgradeViewTest {

	private GameHost game;
	private UpgradeView view;

	@Before
	public void setUp() throws Exception {
		game = GameHost.launch();
		Arrays.fill(MainControl.isNeedTutorial, false);
		// Eighteen warrior slots, all -1, so no warrior is owned until a test sets its level.
		MainControl.warriorLevel = new int[18];
		Arrays.fill(MainControl.warriorLevel, -1);
		// Towers 0 to 2 start at level 0; the dragon tower at index 3 is -1, not owned.
		MainControl.towerLevel = new int[] { 0, 0, 0, -1 };
		MainControl.forceLevel = new int[3];
		MainControl.selectTower = 0;
		MainControl.allowLevel = 7;
		MainControl.selectLevel = 7;
		MainControl.mygem = "100";
		game.frames(2);
	}

	@After
	public void tearDown() throws Exception {
		game.close();
	}

	/** Enters the upgrade scene between two frames, as the game does. */
	private void enter() throws InterruptedException {
		game.enter(106);
		// The view is fetched after entering, so the test holds the instance the scene uses.
		view = ReflectionHelpers.getStaticField(MainControl.class, "upgradeView");
	}

	private void tap(String rect) throws InterruptedException {
		game.tapLayout((Rect) ReflectionHelpers.getField(view, rect));
	}

	/** Taps the prompt's OK once it has slid in. */
	private void ok() throws InterruptedException {
		// Waits for tishiY to reach 50, the prompt's resting place, so tsOkShow is tapped where
		// the button is drawn.
		assertTrue(game.until(() -> view.isTiShi && view.tishiY == 50));
		game.tapLayout(view.tsOkShow);
	}

	@Test
	public void warriorUpgradeSpendsGoldAndShortGoldLeadsToTheGoldShop() throws Exception {
		MainControl.warriorLevel[0] = 0;
		MainControl.warriorLevel[1] = 0;
		// Exactly the cost of two upgrades of warrior 1 from level 0, as LevelUp_Warrior[n] is
		// paid to go from level n to n + 1.
		MainControl.mygold = String.valueOf(RoleData.LevelUp_Warrior[0] + RoleData.LevelUp_Warrior[1]);
		enter();
		Rect up = ((Rect[]) ReflectionHelpers.getField(view, "btWarriorUpShow"))[1];
		game.tapLayout(up);
		game.tapLayout(up);
		assertEquals(2, MainControl.warriorLevel[1]);
		assertEquals("0", MainControl.mygold);
		// With 0 gold, the third tap leaves the level at 2 and raises the buy-gold prompt.
		game.tapLayout(up);
		assertEquals(2, MainControl.warriorLevel[1]);
		assertEquals(MainControl.mRes.getString(R.string.tishi_buygold), ReflectionHelpers.getField(view, "str"));
		// OK opens the shop on its gold tab; Back from there returns to upgrade with the prompt
		// closed.
		ok();
		assertEquals(MainControl.STATE_SHOP, MainControl.GameState);
		assertEquals(ShopView.STATE_GOLD, (int) ReflectionHelpers.getField(MainControl.shopView, "shopState"));
		game.back();
		game.frames(1);
		assertEquals(MainControl.STATE_UPGRADE, MainControl.GameState);
		assertFalse(view.isTiShi);
	}

	/** Enters with three warriors and gold enough; returns their rows' upgrade buttons. */
	private Rect[] threeWarriors() throws InterruptedException {
		// Warriors 0 to 2 owned at level 0, with gold far above any single upgrade.
		MainControl.warriorLevel[0] = MainControl.warriorLevel[1] = MainControl.warriorLevel[2] = 0;
		MainControl.mygold = "1000000";
		enter();
		return ReflectionHelpers.getField(view, "btWarriorUpShow");
	}

	@Test
	public void draggingTheListFromAnUpgradeButtonUpgradesNothing() throws Exception {
		Rect up = threeWarriors()[1];
		// touch takes raw screen coordinates, so the layout offset is added.
		float x = up.centerX() + MainControl.mx, y = up.centerY() + MainControl.my;
		game.touch(MotionEvent.ACTION_DOWN, x, y);
		game.touch(MotionEvent.ACTION_MOVE, x, y - 20);
		game.touch(MotionEvent.ACTION_MOVE, x, y - 40);
		// the list, and the button with it, followed the finger
		assertEquals(90 - 40, (int) ReflectionHelpers.getField(view, "upWarriorY"));
		game.touch(MotionEvent.ACTION_UP, x, y - 40);
		assertEquals(0, MainControl.warriorLevel[1]);
		assertEquals("1000000", MainControl.mygold);
	}

	@Test
	public void aRowHiddenBelowTheListDoesNotUpgradeFromTheFooter() throws Exception {
		// row 0 lies below the list's band (y 90 to 250), its button under the footer
		Rect up = threeWarriors()[0];
		// Row 0's button lies below y 250, the bottom of the list's band, under the footer.
		assertTrue(up.top > 250);
		// A tap at y 310 over the footer, in the button's column, upgrades nothing.
		game.tapLayout(up.centerX(), 310);
		assertEquals(0, MainControl.warriorLevel[0]);
		assertEquals("1000000", MainControl.mygold);
	}

	@Test
	public void skillsUnlockAtLv15AndLv30() throws Exception {
		MainControl.mygold = "1000000";
		// Each start is one level below an unlock: a single upgrade from 13 opens slot 1 (Lv15)
		// and one from 28 opens slot 2 (Lv30), so the stored level is one under the label shown.
		int[] before = { 13, 28 };
		for (int slot = 1; slot <= 2; slot++) {
			MainControl.warriorLevel[0] = before[slot - 1];
			enter();
			Rect skill = ((Rect[][]) ReflectionHelpers.getField(view, "skillShow"))[0][slot];
			// Before the upgrade the skill is locked and its description ends with the level it
			// needs.
			game.tapLayout(skill);
			assertFalse(ReflectionHelpers.<Boolean>getField(view, "skillHave"));
			assertTrue(((String[]) ReflectionHelpers.getField(view, "descStr"))[1].endsWith(slot == 1 ? "Lv15" : "Lv30"));
			// Back closes the skill detail, and the frame lets that take effect before the next
			// tap.
			game.back();
			game.frames(1);
			game.tapLayout(((Rect[]) ReflectionHelpers.getField(view, "btWarriorUpShow"))[0]);
			game.tapLayout(skill);
			assertTrue(ReflectionHelpers.<Boolean>getField(view, "skillHave"));
			// Once the skill is owned, the second description line starts with the next-level text
			// instead of the unlock level.
			assertTrue(((String[]) ReflectionHelpers.getField(view, "descStr"))[1].startsWith(MainControl.mRes.getString(R.string.next_level)));
			game.back();
			game.frames(1);
		}
	}

	@Test
	public void warriorTowerAndForceStopAtTheirCapsAndTheDragonTowerLeadsToTheGifts() throws Exception {
		// Each starts one below its cap, so two taps check that the first upgrades and the second
		// stops at the cap.
		MainControl.warriorLevel[0] = MainControl.warriorMaxLV - 1;
		MainControl.towerLevel[1] = MainControl.towerMaxLV - 1;
		MainControl.forceLevel[0] = MainControl.forceMaxLV - 1;
		MainControl.mygold = "1000000";
		enter();
		Rect warrior = ((Rect[]) ReflectionHelpers.getField(view, "btWarriorUpShow"))[0];
		game.tapLayout(warrior);
		game.tapLayout(warrior);
		// Switches to the tower tab, selects tower 1 and upgrades it twice.
		tap("btTowerShow");
		tap("btTowerIconShow1");
		assertEquals(1, MainControl.selectTower);
		tap("btUpgradeShow");
		tap("btUpgradeShow");
		tap("btForceShow");
		Rect force = ((Rect[]) ReflectionHelpers.getField(view, "btForceUpShow"))[0];
		game.tapLayout(force);
		game.tapLayout(force);
		assertEquals(MainControl.warriorMaxLV, MainControl.warriorLevel[0]);
		assertEquals(MainControl.towerMaxLV, MainControl.towerLevel[1]);
		assertEquals(MainControl.forceMaxLV, MainControl.forceLevel[0]);
		// Only the last step of each is paid; force levels are priced from LevelUp_Tower as well.
		int spent = RoleData.LevelUp_Warrior[MainControl.warriorMaxLV - 1] + RoleData.LevelUp_Tower[MainControl.towerMaxLV - 1]
				+ RoleData.LevelUp_Tower[MainControl.forceMaxLV - 1];
		assertEquals(String.valueOf(1000000 - spent), MainControl.mygold);
		// A tap at the cap raises no prompt.
		assertFalse(view.isTiShi);

		// the dragon tower is not owned yet: its icon offers the gift packs
		tap("btTowerShow");
		// towerLevel[3] is -1, so the icon prompts to buy the tower instead of selecting it, and
		// OK opens the gift tab.
		tap("btTowerIconShow3");
		assertEquals(MainControl.mRes.getString(R.string.tishi_buytower), ReflectionHelpers.getField(view, "str"));
		ok();
		assertEquals(MainControl.STATE_SHOP, MainControl.GameState);
		assertEquals(ShopView.STATE_GIFT, (int) ReflectionHelpers.getField(MainControl.shopView, "shopState"));
	}

	@Test
	public void resetRefundsEveryLevelForEightyGemsOrLeadsToTheGemShop() throws Exception {
		MainControl.warriorLevel[0] = 2;
		MainControl.warriorLevel[1] = 0;
		// Levels to refund: tower 0 at 1, tower 2 at 3, and force 0 at 2.
		MainControl.towerLevel = new int[] { 1, 0, 3, -1 };
		MainControl.forceLevel = new int[] { 2, 0, 0 };
		MainControl.mygold = "5";
		enter();
		tap("btInitShow");
		assertEquals(MainControl.mRes.getString(R.string.tishi_buyinit), ReflectionHelpers.getField(view, "str"));
		ok();
		// Sum of the paid steps: warrior 0's two levels (300 + 465), tower 0's one (500), tower
		// 2's three (500 + 900 + 1400) and force 0's two (500 + 900).
		int refund = 300 + 465 + 500 + (500 + 900 + 1400) + (500 + 900);
		assertEquals(String.valueOf(5 + refund), MainControl.mygold);
		// The reset costs 80 gems, 100 - 80 = 20; unowned warrior 2 stays -1 while owned ones
		// return to 0.
		assertEquals("20", MainControl.mygem);
		assertEquals(-1, MainControl.warriorLevel[2]);
		assertArrayEquals(new int[] { 0, 0, 0, -1 }, MainControl.towerLevel);
		assertArrayEquals(new int[] { 0, 0, 0 }, MainControl.forceLevel);
		assertEquals(0, MainControl.warriorLevel[0]);

		// A second reset with 20 gems is short, so OK leads to the gem tab and no gems are taken.
		tap("btInitShow");
		ok();
		assertEquals(MainControl.STATE_SHOP, MainControl.GameState);
		assertEquals(ShopView.STATE_GEM, (int) ReflectionHelpers.getField(MainControl.shopView, "shopState"));
		assertEquals("20", MainControl.mygem);
	}
}
