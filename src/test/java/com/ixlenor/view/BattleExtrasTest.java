/*
 * The helpers read GameRunView's private fields by reflection, looking up MainControl's static
 * gamerunView on each call. Tests set their loadout in MainControl's static fields and enter a
 * level with battle(). They change the running game only inside game.between, so edits such as
 * parking foes land between two frames. settle() and tap() pace the checks by the loop's runIndex.
 */
package com.ixlenor.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.gesture.Gesture;
import android.gesture.GestureOverlayView;
import android.gesture.GesturePoint;
import android.gesture.GestureStroke;
import android.graphics.Rect;

import com.ixlenor.data.RoleData;
import com.ixlenor.data.TutorialData;
import com.ixlenor.main.GameHost;
import com.ixlenor.main.R;
import com.ixlenor.object.BaseButton;
import com.ixlenor.object.BaseRole;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Vector;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.util.ReflectionHelpers;

/**
 * The battle's towers, god warrior, mercenary item, tutorials and pause menu, played through the
 * game's own loop: the battle is entered through loading (99) as the game does, then driven by
 * taps, the back key and shapes handed to MainActivity.onGesturePerformed.
 */
@RunWith(RobolectricTestRunner.class)
public class BattleExtrasTest {

	private GameHost game;

	@Before
	public void start() throws Exception {
		// A fixed loadout before launch: warriors 0 to 4 at level 0, the fourth tower kind locked
		// (-1), god 15, no mercenary items and sound on.
		MainControl.selectWarrior = new int[] { 0, 1, 2, 3, 4 };
		MainControl.warriorLevel = new int[18];
		MainControl.forceLevel = new int[3];
		MainControl.towerLevel = new int[] { 0, 0, 0, -1 };
		MainControl.selectTower = 0;
		MainControl.selectGod = 15;
		MainControl.itemGYB = 0;
		MainControl.isVoice = true;
		game = GameHost.launch();
	}

	@After
	public void close() throws Exception {
		game.close();
	}

	private static Object view() {
		return ReflectionHelpers.getStaticField(MainControl.class, "gamerunView");
	}

	private static <T> T get(String field) {
		return ReflectionHelpers.getField(view(), field);
	}

	private static int intro() {
		return ReflectionHelpers.getStaticField(GameRunView.class, "isFinish_DH");
	}

	private static Vector<BaseRole> west() {
		return get("vecWest");
	}

	/** Enters a level through loading, skips the map browse with a tap and waits for play or its tutorial. */
	private void battle(int level, int allowLevel) throws Exception {
		MainControl.selectLevel = level;
		MainControl.allowLevel = allowLevel;
		MainControl.selectMap = 0;
		// Picks the first map whose end level reaches the chosen level.
		while (level > MainControl.mapEndLevel[MainControl.selectMap]) {
			MainControl.selectMap++;
		}
		game.enter(MainControl.STATE_LOADING);
		assertTrue(game.until(() -> MainControl.GameState == MainControl.STATE_RUN));
		// The tap skips the map browse. An intro value of 7 means the level opened with a tutorial
		// instead of plain play (-1).
		game.tap(400, 200);
		assertTrue(game.until(() -> intro() == -1 || intro() == 7));
	}

	private static boolean godOnField() {
		for (BaseRole role : west()) {
			if (role.roleType == MainControl.selectGod) {
				return true;
			}
		}
		return false;
	}

	/** Waits for two more frames of the game's loop. */
	private void settle() throws Exception {
		int frame = MainControl.runIndex;
		// The wait also stops if runIndex falls below its starting value, so a counter that starts
		// again from a lower number does not leave it waiting for a value it has already passed.
		game.until(() -> MainControl.runIndex >= frame + 2 || MainControl.runIndex < frame);
	}

	/** Taps a button where it was last drawn. */
	private void tap(String button) throws Exception {
		// Settling first makes button_up.show the rect of the latest frame. Settling afterwards
		// lets the loop handle the tap before the caller checks.
		settle();
		Rect r = ((BaseButton) get(button)).button_up.show;
		game.tap(r.centerX(), r.centerY());
		settle();
	}

	/** A line drawn on the gesture overlay, as MainActivity hears of it. */
	private void drawLine() throws Exception {
		ArrayList<GesturePoint> points = new ArrayList<GesturePoint>();
		for (int x = 300; x <= 500; x += 50) {
			// Five points from x 300 to 500 along y 240, each with a timestamp equal to its x. The
			// shape goes straight to onGesturePerformed, skipping the overlay's touch handling.
			points.add(new GesturePoint(x, 240, x));
		}
		Gesture gesture = new Gesture();
		gesture.addStroke(new GestureStroke(points));
		game.activity.onGesturePerformed((GestureOverlayView) game.activity.findViewById(R.id.gesture), gesture);
		settle();
	}

	/** Keeps foes of the wave standing at the given x (map coordinates); the others are sent away. */
	private BaseRole[] foesAt(float... x) throws Exception {
		Vector<BaseRole> east = get("vecEast");
		BaseRole[] foes = new BaseRole[x.length];
		game.between(() -> {
			for (int i = 0; i < east.size(); i++) {
				BaseRole foe = east.get(i);
				// Every foe is parked at 2000, out of reach, and the first x.length foes are then
				// placed and stopped with speed 0. If the wave has fewer foes than positions, the
				// tail of the array stays null.
				foe.realX = 2000;
				if (i < x.length) {
					foes[i] = foe;
					foe.realX = x[i];
					foe.speed = 0;
				}
			}
		});
		return foes;
	}

	@Test
	public void theTowerStrikesAFoeAheadWithTheAttackOfItsLevel() throws Exception {
		MainControl.towerLevel[0] = 3;
		battle(2, 20);
		BaseRole front = get("towerFront");
		BaseRole back = get("towerBack");
		// ahead of the back tower (reach 150) but past the front one's
		BaseRole foe = foesAt(back.realX + 140)[0];
		assertTrue(game.until(() -> foe.hp < foe.hpMax));
		int hit = foe.hpMax - foe.hp;
		// Tower_Data[0][3] is the first tower kind's attack at level 3. The hit must fall strictly
		// within 10% of it; for example, an attack of 100 allows 91 to 109 under integer division.
		int atk = RoleData.Tower_Data[0][3];
		assertTrue("hit " + hit, hit > atk * 9 / 10 && hit < atk * 11 / 10);
		assertEquals("Go_", front.actionType);
	}

	@Test
	public void eachTowerKindReachesItsOwnWay() throws Exception {
		// Unlocks the fourth kind, so each of kinds 1 to 3 can be chosen, and each pass enters a
		// new battle.
		MainControl.towerLevel[3] = 0;
		for (int tower = 1; tower <= 3; tower++) {
			MainControl.selectTower = tower;
			battle(2, 20);
			BaseRole front = get("towerFront");
			// One foe stands 60 ahead of the front tower and one 60 behind it.
			BaseRole[] foes = foesAt(front.realX + 60, front.realX - 60);
			assertTrue("tower " + tower, game.until(() -> foes[0].hp < foes[0].hpMax));
			// the iron caltrops strike all round, the others only ahead
			assertEquals("tower " + tower, tower == 3, foes[1].hp < foes[1].hpMax);
		}
	}

	@Test
	public void theGodWarriorComesWhenTheWarriorsFillItsGauge() throws Exception {
		battle(2, 20);
		ReflectionHelpers.setField(view(), "godForce", 98);
		drawLine();
		assertEquals(1, west().size());
		// a line adds 5 and the gauge stops at 100
		assertEquals(100, (int) get("godForce"));
		tap("godButton");
		assertTrue(godOnField());
		assertEquals(0, (int) get("godForce"));
		// while the god fights, warriors charge nothing
		drawLine();
		// Three roles are on the field: the first line's warrior, the god and the new warrior.
		assertEquals(3, west().size());
		assertEquals(0, (int) get("godForce"));
	}

	@Test
	public void theGuardSkillEndsBackOnTheMarch() throws Exception {
		// Warrior 12 leads the selection at level 14, so the first line draws it.
		MainControl.selectWarrior = new int[] { 12, 1, 2, 3, 4 };
		MainControl.warriorLevel[12] = 14;
		battle(2, 20);
		drawLine();
		BaseRole hero = west().get(0);
		assertTrue(game.until(() -> hero.actionType.equals("Go_")));
		// brought low, the warrior casts its guard as a blow sets it going
		game.between(() -> {
			hero.isCast = true;
			hero.isSkill2 = false;
			hero.actionType = "Skill2_";
			hero.frameIndex = 0;
		});
		// The skill must end, leave a positive skillDef, and after two frames the warrior must
		// have left Skill2_.
		assertTrue(game.until(() -> !hero.isCast));
		assertTrue(hero.skillDef > 0);
		settle();
		assertFalse(hero.actionType.equals("Skill2_"));
	}

	@Test
	public void theMercenaryItemSendsTheSquadAndOpensTheShopWhenNoneIsLeft() throws Exception {
		MainControl.itemGYB = 1;
		battle(2, 20);
		tap("btItemGyb");
		// One item sends the whole squad: five warriors, each of the kind its arrayIndex picks in
		// selectWarrior, all marching.
		assertEquals(0, MainControl.itemGYB);
		assertEquals(5, west().size());
		for (BaseRole role : west()) {
			assertEquals(MainControl.selectWarrior[role.arrayIndex], role.roleType);
			assertEquals("Go_", role.actionType);
		}
		// With none left, the tap opens the shop at its gift page and adds no warriors. Back then
		// returns to the battle paused (2).
		tap("btItemGyb");
		assertEquals(MainControl.STATE_SHOP, MainControl.GameState);
		assertEquals(ShopView.STATE_GIFT, MainControl.shopState);
		assertEquals(5, west().size());
		game.back();
		assertEquals(MainControl.STATE_RUN, MainControl.GameState);
		assertEquals(2, GameRunView.isPause);
	}

	@Test
	public void theFirstLevelTeachesTheLineAndStepsOnWhenItIsDrawn() throws Exception {
		// Level 0 as the newest level opens tutorial 7 of type 0. The drawn line ends it and
		// leaves one warrior of the first selected kind.
		battle(0, 0);
		assertEquals(7, intro());
		assertEquals(0, (int) get("tutorialType"));
		drawLine();
		assertEquals(-1, intro());
		assertEquals(1, west().size());
		assertEquals(MainControl.selectWarrior[0], west().get(0).roleType);
		// the rest of the lesson follows line by line
		assertTrue(get("isGameDesc"));
		String[] lesson = TutorialData.game_tutorial_desc_en[0];
		// gamedescStr holds the lesson's lines after its first, and gamedescIndex must advance to
		// 1.
		assertEquals(Arrays.asList(lesson).subList(1, lesson.length), Arrays.asList((String[]) get("gamedescStr")));
		assertTrue(game.until(() -> (int) get("gamedescIndex") == 1));
	}

	@Test
	public void tutorialsShowOnlyOnTheNewestLevelAndLendWhatTheyTeach() throws Exception {
		// Level 0 while allowLevel is 5 is not the newest level, so it opens without a tutorial.
		battle(0, 5);
		assertEquals(-1, intro());

		battle(14, 14);
		// Tutorial 5 lends two mercenary items in tempItemGYB. Tapping spends one of those, and
		// the player's own itemGYB stays 0.
		assertEquals(5, (int) get("tutorialType"));
		assertEquals(2, (int) get("tempItemGYB"));
		tap("btItemGyb");
		assertEquals(-1, intro());
		assertEquals(1, (int) get("tempItemGYB"));
		assertEquals(0, MainControl.itemGYB);
		assertEquals(5, west().size());

		battle(39, 39);
		// Tutorial 6 fills godForce to 100, so the god can be called at once, which ends the
		// tutorial.
		assertEquals(6, (int) get("tutorialType"));
		assertEquals(100, (int) get("godForce"));
		tap("godButton");
		assertEquals(-1, intro());
		assertTrue(godOnField());
	}

	@Test
	public void thePauseMenuResumesRestartsTogglesSoundAndQuits() throws Exception {
		MainControl.selectMap = 0;
		MainControl.selectLevel = 5;
		MainControl.allowLevel = 20;
		game.enter(MainControl.STATE_LOADING);
		assertTrue(game.until(() -> MainControl.GameState == MainControl.STATE_RUN));
		// no pause while the map is shown
		game.back();
		// Back during the map browse leaves isPause at -2, so there is no pause.
		assertEquals(-2, GameRunView.isPause);
		game.tap(400, 200);
		assertTrue(game.until(() -> intro() == -1));

		tap("pauseButton");
		assertTrue(game.until(() -> GameRunView.isPause == 2));
		tap("pauseVoice");
		assertFalse(MainControl.isVoice);
		tap("pauseVoice");
		assertTrue(MainControl.isVoice);
		tap("pauseBack");
		assertTrue(game.until(() -> GameRunView.isPause == -2));

		drawLine();
		assertEquals(1, west().size());
		game.back();
		assertTrue(game.until(() -> GameRunView.isPause == 2));
		// Reset returns to the map browse: intro 0, no warriors, and force refilled to within 1 of
		// its maximum.
		tap("pauseReset");
		assertEquals(-2, GameRunView.isPause);
		assertEquals(0, intro());
		assertTrue(west().isEmpty());
		assertEquals((float) get("forceMax"), (float) get("forceNum"), 1f);

		game.tap(400, 200);
		assertTrue(game.until(() -> intro() == -1));
		// Back toggles the pause on, off, then on again before quitting to the main menu.
		game.back();
		assertTrue(game.until(() -> GameRunView.isPause == 2));
		game.back();
		assertTrue(game.until(() -> GameRunView.isPause == -2));
		game.back();
		assertTrue(game.until(() -> GameRunView.isPause == 2));
		tap("pauseQuit");
		assertEquals(MainControl.STATE_MAINMENU, MainControl.GameState);
	}
}
