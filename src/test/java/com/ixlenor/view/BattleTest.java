package com.ixlenor.view;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.gesture.Gesture;
import android.gesture.GestureOverlayView;
import android.gesture.GesturePoint;
import android.gesture.GestureStroke;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import com.ixlenor.main.GameHost;
import com.ixlenor.main.R;
import com.ixlenor.object.BaseButton;
import com.ixlenor.object.BaseMap;
import com.ixlenor.object.BaseRole;
import com.ixlenor.utils.RMS;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;
import java.util.Vector;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.util.ReflectionHelpers;

/** The battle (200): entered through loading, waves, drawn warriors, the win and lose screens. */
@RunWith(RobolectricTestRunner.class)
public class BattleTest {

	// shapes as a finger draws them, 160 px wide around (180, 230); triangle and circle go the
	// way the tutorial draws them (from the top, leftwards)
	private static final int[][] LINE = { { 100, 230 }, { 260, 230 } };
	private static final int[][] BOWED_LINE = { { 100, 230 }, { 180, 150 }, { 260, 230 } };
	private static final int[][] TRIANGLE = { { 180, 150 }, { 100, 310 }, { 260, 310 }, { 180, 150 } };
	private static final int[][] SQUARE = { { 100, 150 }, { 260, 150 }, { 260, 310 }, { 100, 310 }, { 100, 150 } };
	private static final int[][] ZED = { { 100, 150 }, { 260, 150 }, { 100, 310 }, { 260, 310 } };
	private static final int[][] VEE = { { 100, 150 }, { 180, 310 }, { 260, 150 } };
	private static final int[][] CIRCLE = new int[33][];
	static {
		for (int i = 0; i < CIRCLE.length; i++) {
			double a = -Math.PI / 2 - 2 * Math.PI * i / 32;
			CIRCLE[i] = new int[] { 180 + (int) (80 * Math.cos(a)), 230 + (int) (80 * Math.sin(a)) };
		}
	}

	private GameHost game;
	private GameRunView battle;

	@After
	public void close() throws Exception {
		MainControl.isVoice = true;
		if (game != null) {
			game.close();
		}
	}

	private <T> T get(String field) {
		return ReflectionHelpers.getField(battle, field);
	}

	private static int stateOf(String field) {
		return ReflectionHelpers.getStaticField(GameRunView.class, field);
	}

	/** Points along the corners (8 steps an edge unless given densely), with a hand's small wobble. */
	private static float[][] stroke(int[][] corners) {
		int steps = corners.length > 8 ? 1 : 8;
		ArrayList<float[]> pts = new ArrayList<float[]>();
		for (int i = 0; i <= (corners.length - 1) * steps; i++) {
			int[] from = corners[i / steps];
			int[] to = corners[Math.min(i / steps + 1, corners.length - 1)];
			float f = i % steps / (float) steps;
			pts.add(new float[] { from[0] + (to[0] - from[0]) * f + 4 * (float) Math.sin(i),
					from[1] + (to[1] - from[1]) * f + 4 * (float) Math.cos(i * 1.3) });
		}
		return pts.toArray(new float[0][]);
	}

	/** A new game at a level: chosen as the warrior screen does, through loading into the battle. */
	private void enterLevel(int level, int allowLevel, int forceLevel) throws Exception {
		game = GameHost.launch();
		MainControl.selectMap = level < 15 ? 0 : level < 30 ? 1 : level < 50 ? 2 : 3;
		MainControl.selectLevel = level;
		MainControl.allowLevel = allowLevel;
		MainControl.forceLevel = new int[] { forceLevel, 0, 0 };
		MainControl.selectWarrior = new int[] { 0, 1, 2, 3, 4 };
		game.enter(99);
		assertEquals(99, MainControl.GameState);
		assertTrue(game.until(() -> MainControl.GameState == 200));
		battle = ReflectionHelpers.getStaticField(MainControl.class, "gamerunView");
	}

	/** Skips the map browse with a tap and waits through ready and go; returns the stages seen. */
	private Set<Integer> startPlay() throws Exception {
		game.tap(400, 240);
		Set<Integer> seen = new HashSet<Integer>();
		for (int i = 0; i < 60 && stateOf("isFinish_DH") != -1; i++) {
			seen.add(stateOf("isFinish_DH"));
			game.frames(1);
		}
		assertEquals(-1, stateOf("isFinish_DH"));
		game.frames(1);
		return seen;
	}

	/**
	 * Draws on the gesture overlay, which performs the gesture as its trace fades; returns once the
	 * battle has taken it.
	 */
	private void draw(int[][] corners) throws Exception {
		GestureOverlayView overlay = game.activity.findViewById(R.id.gesture);
		float[][] pts = stroke(corners);
		long t0 = SystemClock.uptimeMillis();
		for (int i = 0; i < pts.length; i++) {
			int action = i == 0 ? MotionEvent.ACTION_DOWN : i == pts.length - 1 ? MotionEvent.ACTION_UP : MotionEvent.ACTION_MOVE;
			MotionEvent e = MotionEvent.obtain(t0, t0 + i * 16L, action, pts[i][0], pts[i][1], 0);
			overlay.dispatchTouchEvent(e);
			e.recycle();
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16));
		}
		game.frames(1);
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
		assertTrue(game.until(() -> MainControl.keyEvent.gesture_type.isEmpty()));
	}

	/** The force left less what it regained (0.15 a frame), and the frame, read between two frames. */
	private float[] force() throws Exception {
		float[] force = new float[1];
		game.between(() -> force[0] = (float) get("forceNum") - 0.15f * MainControl.runIndex);
		return force;
	}

	/** A finger on a button of the result screen. */
	private void press(BaseButton button) throws Exception {
		game.tap(button.button_up.show.centerX(), button.button_up.show.centerY());
	}

	/** Foes brought down as a blow does it: hp 0 and the dying action. */
	private void killFoes() throws Exception {
		Vector<BaseRole> east = get("vecEast");
		int kills = east.size();
		game.between(() -> {
			for (BaseRole foe : east) {
				foe.hp = 0;
				foe.actionType = "Die_";
				foe.frameIndex = 0;
			}
		});
		assertTrue(game.until(() -> (int) get("levelKills") == kills));
	}

	@Test
	public void battleOpensWithReadyGoAndTheFoesOfItsLevel() throws Exception {
		enterLevel(0, 69, 0);
		BaseMap map = get("mapLevel");
		Vector<BaseRole> east = get("vecEast");
		assertTrue(game.until(() -> !east.isEmpty()));
		// the first wave: foeNum foes, the level's kinds in turn, beyond the map's right end
		Set<Integer> kinds = new HashSet<Integer>();
		for (BaseRole foe : east) {
			kinds.add(foe.roleType);
			assertTrue(foe.realX >= map.mapWidth);
		}
		assertEquals(map.foeNum, east.size());
		assertEquals(new HashSet<Integer>(Arrays.asList(map.foeType0, map.foeType1)), kinds);

		Set<Integer> stages = startPlay();
		assertTrue(stages.toString(), stages.containsAll(Arrays.asList(4, 5, 6)));
		assertEquals(View.VISIBLE, game.activity.findViewById(R.id.gesture).getVisibility());
		// the next wave waits five times foeTime after the first, then foeTime
		int wait = get("refreshTime");
		assertTrue("" + wait, wait <= map.foeTime * 5 && wait > map.foeTime * 4);
		game.between(() -> ReflectionHelpers.setField(battle, "refreshTime", 1));
		assertTrue(game.until(() -> east.size() == 2 * map.foeNum));
		assertTrue(map.foeTime - (int) get("refreshTime") <= 1);
	}

	@Test
	public void drawnShapesCreateTheirWarriorsAndSpendForce() throws Exception {
		enterLevel(0, 69, 10);
		startPlay();
		Vector<BaseRole> west = get("vecWest");
		int[][][] shapes = { LINE, TRIANGLE, CIRCLE, SQUARE, ZED };
		int[] cost = { 20, 30, 45, 55, 80 };
		for (int i = 0; i < shapes.length; i++) {
			float[] before = force();
			draw(shapes[i]);
			assertEquals("shape " + i, i + 1, west.size());
			BaseRole warrior = west.lastElement();
			assertEquals(MainControl.selectWarrior[i], warrior.roleType);
			assertEquals(i, warrior.arrayIndex);
			assertEquals(100, warrior.bfbNum);
			assertEquals(-cost[i], force()[0] - before[0], 1f);
		}
		// a scribble nothing in the library is like creates none and costs nothing
		float[] before = force();
		draw(VEE);
		assertEquals(5, west.size());
		assertEquals(0, force()[0] - before[0], 1f);
	}

	@Test
	public void gestureScoreGivesFullOrTwoThirdsStrengthOrNone() throws Exception {
		game = GameHost.launch();
		GestureOverlayView overlay = game.activity.findViewById(R.id.gesture);
		game.activity.addGestureView();
		int[][][] shapes = { LINE, BOWED_LINE, VEE };
		String[] type = { "X", "X", "ZD" };
		int[] bfb = { 100, 66, 0 };
		for (int i = 0; i < shapes.length; i++) {
			ArrayList<GesturePoint> pts = new ArrayList<GesturePoint>();
			for (float[] p : stroke(shapes[i])) {
				pts.add(new GesturePoint(p[0], p[1], pts.size() * 16L));
			}
			Gesture gesture = new Gesture();
			gesture.addStroke(new GestureStroke(pts));
			int shape = i;
			game.between(() -> {
				game.activity.onGesturePerformed(overlay, gesture);
				assertEquals(type[shape], MainControl.keyEvent.gesture_type);
				assertEquals(bfb[shape], MainControl.keyEvent.gesture_bfb);
			});
			float score = MainControl.gesture_score[0];
			assertTrue(score + "", i == 0 ? score >= 2.6f : i == 1 ? score > 2.0f && score < 2.6f : score <= 2.0f);
		}
	}

	@Test
	public void winningShowsStarsAndGoldUnlocksAndSaves() throws Exception {
		enterLevel(5, 5, 0);
		MainControl.mygold = "100";
		MainControl.starLevel[5] = 0;
		MainControl.warriorLevel[3] = -1;
		startPlay();
		draw(LINE);
		killFoes();
		int gold = get("levelGold");
		assertEquals(110 + 175 + 275, gold);
		BaseRole home = get("homeEast");
		game.between(() -> home.hp = 0);
		assertTrue(game.until(() -> stateOf("isWin_Lost") == 2));
		// perfect, in time, every warrior alive: three stars
		BaseButton[] stars = get("starType");
		for (BaseButton star : stars) {
			assertTrue(star.iskey);
		}
		assertEquals(View.GONE, game.activity.findViewById(R.id.gesture).getVisibility());
		// the level's unlock: warrior 3, shown over the result
		assertEquals(3, (int) get("unlock_Index"));
		assertTrue((int) get("unlock_Time") > 0);
		assertEquals(3, MainControl.starLevel[5]);
		assertEquals("660", MainControl.mygold);
		assertEquals(6, MainControl.allowLevel);
		assertEquals(0, MainControl.warriorLevel[3]);

		MainControl.mygold = "0";
		MainControl.allowLevel = 0;
		MainControl.starLevel[5] = 0;
		MainControl.warriorLevel[3] = -1;
		RMS.load_All();
		assertEquals("660", MainControl.mygold);
		assertEquals(6, MainControl.allowLevel);
		assertEquals(3, MainControl.starLevel[5]);
		assertEquals(0, MainControl.warriorLevel[3]);

		// next: the next level's description
		press(get("bt_next"));
		assertTrue(game.until(() -> MainControl.GameState == 105));
		assertEquals(6, MainControl.selectLevel);
	}

	@Test
	public void losingPaysHalfTheGoldAndOpensNothing() throws Exception {
		enterLevel(5, 5, 0);
		MainControl.mygold = "100";
		MainControl.starLevel[5] = 1;
		startPlay();
		killFoes();
		BaseRole home = get("homeWest");
		game.between(() -> home.hp = 0);
		assertTrue(game.until(() -> stateOf("isWin_Lost") == -2));
		assertEquals("380", MainControl.mygold);
		assertEquals(5, MainControl.allowLevel);
		assertEquals(1, MainControl.starLevel[5]);
		MainControl.mygold = "0";
		RMS.load_All();
		assertEquals("380", MainControl.mygold);

		// restart: the same level again from the map browse, the home whole
		press(get("bt_restart"));
		assertEquals(0, stateOf("isWin_Lost"));
		assertEquals(home.hpMax, home.hp);
	}

	/** A level's battle set up by its own init(), beside the loop (which shows the main menu), for its rules. */
	private GameRunView standalone(int level) {
		MainControl.isVoice = false;
		MainControl.selectLevel = level;
		battle = new GameRunView();
		battle.init();
		return battle;
	}

	private int judge() {
		ReflectionHelpers.callInstanceMethod(battle, "isWinorLost");
		return stateOf("isWin_Lost");
	}

	@Test
	public void theBattleIsWonByTheLevelsGoalAndLostWithTheHome() throws Exception {
		game = GameHost.launch();
		MainControl.allowLevel = 69;
		// levels with the goals kill n, hold out n s, beat the boss, reach x, take the nest
		for (int level : new int[] { 5, 2, 7, 4, 6 }) {
			standalone(level);
			BaseMap map = get("mapLevel");
			assertEquals(0, judge());
			if (map.winType == 3) {
				BaseRole leader = new BaseRole();
				leader.realX = (int) get("missionParam") - 1;
				ReflectionHelpers.setField(battle, "leader", leader);
				assertEquals(0, judge());
				leader.realX++;
			} else {
				ReflectionHelpers.setField(battle, "missionParam", 0);
			}
			assertEquals("level " + level, 1, judge());
			// the home falling loses even with the goal met
			ReflectionHelpers.setStaticField(GameRunView.class, "isWin_Lost", 0);
			((BaseRole) get("homeWest")).hp = 0;
			assertEquals(-1, judge());
			battle.remove();
		}
		// killing n is also won by taking the foes' home
		standalone(5);
		((BaseRole) get("homeEast")).hp = 0;
		assertEquals(1, judge());
		battle.remove();
	}

	@Test
	public void starsCountTheGoalsMetAndTheBestIsKept() throws Exception {
		game = GameHost.launch();
		MainControl.allowLevel = 9;
		MainControl.starLevel[5] = 2;
		MainControl.mygold = "0";
		standalone(5);
		// perfect, time (15 * 11 s) and minimal: short of force once, a second late, 2 of 3 alive
		Vector<BaseRole> west = get("vecWest");
		west.add(new BaseRole());
		west.add(new BaseRole());
		ReflectionHelpers.setField(battle, "isStar_perfect", false);
		ReflectionHelpers.setField(battle, "gameRunTime", 166);
		ReflectionHelpers.setField(battle, "isStar_minimal", 3);
		ReflectionHelpers.setField(battle, "levelGold", 500);
		ReflectionHelpers.setField(battle, "missionParam", 0);
		assertEquals(1, judge());
		for (BaseButton star : (BaseButton[]) get("starType")) {
			assertFalse(star.iskey);
		}
		assertEquals(2, MainControl.starLevel[5]);
		// a level four behind the newest pays 60%
		assertEquals("300", MainControl.mygold);

		ReflectionHelpers.callInstanceMethod(battle, "reset");
		west.add(new BaseRole());
		west.add(new BaseRole());
		west.add(new BaseRole());
		ReflectionHelpers.setField(battle, "gameRunTime", 165);
		ReflectionHelpers.setField(battle, "isStar_minimal", 4);
		ReflectionHelpers.setField(battle, "missionParam", 0);
		assertEquals(1, judge());
		assertEquals(3, MainControl.starLevel[5]);
		battle.remove();

		// holding out: perfect, classical (all three kinds drawn), home unharmed
		standalone(2);
		boolean[] kinds = get("isStar_classical");
		kinds[0] = kinds[1] = true;
		ReflectionHelpers.setField(battle, "missionParam", 0);
		assertEquals(1, judge());
		BaseButton[] stars = get("starType");
		assertArrayEquals(new boolean[] { true, false, true }, new boolean[] { stars[0].iskey, stars[1].iskey, stars[2].iskey });
		battle.remove();
	}
}
