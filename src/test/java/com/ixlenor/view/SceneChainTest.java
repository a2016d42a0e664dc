/*
 * Drives the menu scenes through MainControl's static state. Each test resets the static progress
 * fields, enters a scene with GameHost.enter, taps layout points, and reads GameState and private
 * view fields by reflection. The chain test walks map selection, level selection, map description,
 * upgrade, warrior selection and loading into the running battle. The other tests check list
 * dragging, the tutorial gate in warrior selection, the help popup with its mail intent, and
 * locking by allowLevel.
 */
package com.ixlenor.view;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.MotionEvent;

import com.ixlenor.main.GameHost;
import com.ixlenor.main.R;

import java.util.Arrays;
import java.util.Vector;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

/**
 * The scenes behind the main menu's date check, entered as the menu would after it and then driven
 * by taps through MainControl's own loop.
 */
@RunWith(RobolectricTestRunner.class)
public class SceneChainTest {

	private GameHost game;

	@Before
	public void setUp() throws Exception {
		// MainControl's fields are static and outlive a single test, so each is reset here after
		// launch; allowLevel 20 unlocks maps 0 and 1 but not map 2, which starts at level 30.
		game = GameHost.launch();
		MainControl.allowLevel = 20;
		Arrays.fill(MainControl.starLevel, 0);
		Arrays.fill(MainControl.warriorLevel, 0);
		Arrays.fill(MainControl.isNeedTutorial, false);
		// Five distinct starting picks; the warrior test relies on slot 1 still holding 1 until
		// the tutorial pick is made.
		MainControl.selectWarrior = new int[] { 0, 1, 2, 3, 4 };
		MainControl.selectGod = 15;
	}

	@After
	public void tearDown() throws Exception {
		game.close();
	}

	/**
	 * Reads a private static view of MainControl by name, so a renamed field fails here at run
	 * time rather than at compile time.
	 */
	private static Object view(String name) {
		return ReflectionHelpers.getStaticField(MainControl.class, name);
	}

	/**
	 * The same two points serve as Back and Next on every scene in the chain; BACK_X is negative,
	 * left of the layout origin.
	 */
	private static final int BACK_X = -115, NEXT_X = 595, BUTTON_Y = 298;

	@Test
	public void chainFromSelectMapToBattleWithBackAndNext() throws Exception {
		game.enter(MainControl.STATE_SELECTMAP);
		game.tapLayout(BACK_X, BUTTON_Y);
		assertEquals(MainControl.STATE_MAINMENU, MainControl.GameState);
		game.enter(MainControl.STATE_SELECTMAP);
		// Map m is tapped at x = m * 118 + 56, so map 0 is at 56.
		game.tapLayout(56, 141); // map 0
		assertEquals(MainControl.STATE_SELECTLEVEL, MainControl.GameState);
		assertEquals(0, MainControl.selectMap);
		// Map 0 holds levels 0 to 14; with allowLevel 20 beyond it, Next picks its last level, 14,
		// while on map 1 further on Next picks allowLevel itself, 20.
		game.tapLayout(NEXT_X, BUTTON_Y); // allowLevel 20 is past map 0: its last level
		assertEquals(MainControl.STATE_MAPDESC, MainControl.GameState);
		assertEquals(14, MainControl.selectLevel);
		game.tapLayout(BACK_X, BUTTON_Y);
		assertEquals(MainControl.STATE_SELECTLEVEL, MainControl.GameState);
		game.tapLayout(BACK_X, BUTTON_Y);
		assertEquals(MainControl.STATE_SELECTMAP, MainControl.GameState);
		game.tapLayout(NEXT_X, BUTTON_Y); // the map holding allowLevel
		assertEquals(MainControl.STATE_SELECTLEVEL, MainControl.GameState);
		assertEquals(1, MainControl.selectMap);
		// Level cells are 74 wide from x 49, so x 197 is the third cell of map 1's first row: 15 +
		// 2 = 17, below allowLevel, so it opens.
		game.tapLayout(49 + 74 * 2, 71); // level 17
		assertEquals(MainControl.STATE_MAPDESC, MainControl.GameState);
		assertEquals(17, MainControl.selectLevel);
		Object desc = view("mapDescView");
		// Checks that the description view was filled for level 17, not for the level picked
		// earlier.
		assertEquals("胜利条件：坚守90秒", ReflectionHelpers.getField(desc, "winStr"));
		assertEquals(3, ((Vector<?>) ReflectionHelpers.getField(desc, "vec_foe")).size());
		game.tapLayout(NEXT_X, BUTTON_Y);
		// Next from the description goes to upgrade, whose Back returns to level selection rather
		// than to the description.
		assertEquals(MainControl.STATE_UPGRADE, MainControl.GameState);
		game.tapLayout(BACK_X, BUTTON_Y);
		assertEquals(MainControl.STATE_SELECTLEVEL, MainControl.GameState);
		game.tapLayout(NEXT_X, BUTTON_Y);
		assertEquals(MainControl.STATE_MAPDESC, MainControl.GameState);
		// Next on map 1's level list selects allowLevel 20 again, replacing the earlier pick of
		// 17.
		assertEquals(20, MainControl.selectLevel);
		game.tapLayout(NEXT_X, BUTTON_Y);
		// Two Nexts: description to upgrade, then upgrade to warrior selection.
		game.tapLayout(NEXT_X, BUTTON_Y);
		assertEquals(MainControl.STATE_SELECTWARRIOR, MainControl.GameState);
		game.tapLayout(BACK_X, BUTTON_Y);
		assertEquals(MainControl.STATE_UPGRADE, MainControl.GameState);
		game.tapLayout(NEXT_X, BUTTON_Y);
		// Warrior selection's Next leads to loading; the battle state is reached only in later
		// frames, hence the wait.
		game.tapLayout(NEXT_X, BUTTON_Y);
		assertEquals(MainControl.STATE_LOADING, MainControl.GameState);
		assertTrue(game.until(() -> MainControl.GameState == MainControl.STATE_RUN));
	}

	@Test
	public void theLevelListOfALongMapFollowsTheFinger() throws Exception {
		// Map 2 holds twenty levels, more than the list shows at once, so it scrolls.
		MainControl.selectMap = 2; // levels 30 to 49
		game.enter(MainControl.STATE_SELECTLEVEL);
		Object levels = view("selectLevelView");
		assertEquals(35, state(levels, "levelItemY"));
		// touch takes raw screen coordinates, so the layout offset mx, my is added by hand.
		float x = 240 + MainControl.mx, y = 200 + MainControl.my;
		game.touch(MotionEvent.ACTION_DOWN, x, y);
		// Moves of 25, 35 and 45 upward; the list tracks the total offset from the down point, not
		// each step, so levelItemY ends at 35 - 45 = -10.
		for (int dy = 25; dy <= 45; dy += 10) {
			game.touch(MotionEvent.ACTION_MOVE, x, y - dy);
		}
		assertEquals(35 - 45, state(levels, "levelItemY"));
		game.touch(MotionEvent.ACTION_UP, x, y - 45);
		// A release after a drag opens no level.
		assertEquals(MainControl.STATE_SELECTLEVEL, MainControl.GameState);
	}

	@Test
	public void selectWarriorPicksFiveWarriorsAndTheGodAfterItsTutorial() throws Exception {
		// Level 16 with the tutorial flag for warrior 5 set puts the scene in tutorial mode.
		MainControl.allowLevel = MainControl.selectLevel = 16;
		MainControl.isNeedTutorial[5] = true;
		game.enter(MainControl.STATE_SELECTWARRIOR);
		// warriorX(11) = 1 * 75 + 52 = 127 and warriorY(11) = 2 * 60 + 37 = 157; while the
		// tutorial waits for warrior 5, this tap changes nothing.
		game.tapLayout(warriorX(11), warriorY(11)); // the tutorial wants warrior 5
		assertEquals(1, MainControl.selectWarrior[1]);
		// Picking warrior 5 ends the tutorial and fills slot 0.
		game.tapLayout(warriorX(5), warriorY(5));
		assertFalse(MainControl.isNeedTutorial[5]);
		// The later picks fill slots 1 to 4 in tap order, replacing the initial 1, 2, 3, 4.
		for (int i : new int[] { 11, 7, 13, 9 }) {
			game.tapLayout(warriorX(i), warriorY(i));
		}
		// x 427 is where a sixth column would lie (5 * 75 + 52), and y is row 2's; the test reads
		// that place as god 17.
		game.tapLayout(427, 2 * 60 + 37); // god 17
		assertArrayEquals(new int[] { 5, 11, 7, 13, 9 }, MainControl.selectWarrior);
		assertEquals(17, MainControl.selectGod);
	}

	/**
	 * Centre of warrior i in a five-column grid, 75 apart horizontally and 60 apart vertically.
	 */
	private static int warriorX(int i) {
		return (i % 5) * 75 + 52;
	}

	private static int warriorY(int i) {
		return (i / 5) * 60 + 37;
	}

	@Test
	public void helpPopupShowsHelpAboutAndSendsMail() throws Exception {
		Object menu = view("mainmenuView");
		// The popup's opening moves isOpenHelp from 1 to 2 and its closing to -2; isHelpBg does
		// the same for the inner page, whose content helpBgState picks, 1 for help and 2 for
		// about.
		ReflectionHelpers.setField(menu, "isOpenHelp", 1); // what the Help button does after the date check
		assertTrue(game.until(() -> state(menu, "isOpenHelp") == 2));
		game.tapLayout(105, 245); // help
		assertTrue(game.until(() -> state(menu, "isHelpBg") == 2));
		assertEquals(1, state(menu, "helpBgState"));
		game.tapLayout(435, 298); // the page's back
		assertTrue(game.until(() -> state(menu, "isHelpBg") == -2));
		game.tapLayout(375, 245); // about
		assertTrue(game.until(() -> state(menu, "isHelpBg") == 2));
		assertEquals(2, state(menu, "helpBgState"));
		game.tapLayout(435, 298);
		assertTrue(game.until(() -> state(menu, "isHelpBg") == -2));
		game.tapLayout(240, 245); // mail
		// The mail button starts a chooser for result, wrapping an ACTION_SEND intent whose
		// subject is the mail_title string.
		Intent chooser = shadowOf(game.activity).getNextStartedActivityForResult().intent;
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		Intent mail = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Intent.ACTION_SEND, mail.getAction());
		assertEquals(game.activity.getString(R.string.mail_title), mail.getStringExtra(Intent.EXTRA_SUBJECT));
		game.tapLayout(BACK_X, BUTTON_Y); // the popup's back
		assertTrue(game.until(() -> state(menu, "isOpenHelp") == -2));
	}

	/**
	 * Reads an int field of a view by reflection; unboxing throws if the field does not hold an
	 * Integer.
	 */
	private static int state(Object view, String field) {
		return ReflectionHelpers.getField(view, field);
	}

	@Test
	public void mapsAndLevelsLockAboveAllowLevelAndStarsCountPerMap() throws Exception {
		MainControl.allowLevel = 16;
		// Stars add up per map: map 0 holds levels 0 and 14, giving 3 + 2 = 5, and level 15 opens
		// map 1, giving 1.
		MainControl.starLevel[0] = 3;
		MainControl.starLevel[14] = 2;
		MainControl.starLevel[15] = 1;
		game.enter(MainControl.STATE_SELECTMAP);
		Object map = view("selectMapView");
		assertEquals(5, (int) ReflectionHelpers.callInstanceMethod(map, "getStarNum", ClassParameter.from(int.class, 0)));
		assertEquals(1, (int) ReflectionHelpers.callInstanceMethod(map, "getStarNum", ClassParameter.from(int.class, 1)));
		// Map 2 starts at level 30, above allowLevel 16, so this tap stays on map selection.
		game.tapLayout(2 * 118 + 56, 141); // map 2 starts at level 30
		assertEquals(MainControl.STATE_SELECTMAP, MainControl.GameState);
		game.tapLayout(118 + 56, 141);
		assertEquals(MainControl.STATE_SELECTLEVEL, MainControl.GameState);
		// Level 17 lies above allowLevel 16 and stays locked.
		game.tapLayout(49 + 74 * 2, 71); // level 17
		assertEquals(MainControl.STATE_SELECTLEVEL, MainControl.GameState);
	}
}
