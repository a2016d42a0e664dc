/*
 * Exercises the shop scene. Each test sets balances as decimal strings, opens a tab through
 * MainInit between loop frames, taps item rectangles read from the view, and checks gold, gems,
 * items, tower levels and the tab shown. Buying with too few gems switches to the gem tab instead
 * of charging. Leaving the shop saves, which the tests confirm by zeroing a field and reloading it
 * with RMS.load_All.
 */
package com.ixlenor.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.graphics.Rect;
import android.view.MotionEvent;

import com.ixlenor.main.GameHost;
import com.ixlenor.main.R;
import com.ixlenor.utils.RMS;


import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class ShopViewTest {

	private GameHost game;
	private ShopView view;

	@Before
	public void setUp() throws Exception {
		game = GameHost.launch();
		// The dragon tower slot starts at -1, not owned, so the gift that grants it can be bought
		// once.
		MainControl.towerLevel = new int[] { 0, 0, 0, -1 };
		MainControl.itemGYB = 0;
		MainControl.mygold = "0";
		game.frames(2);
	}

	@After
	public void tearDown() throws Exception {
		game.close();
	}

	/** Opens the shop on a tab as the game does, between two frames of the loop. */
	private void enter(int tab) throws InterruptedException {
		MainControl.shopState = tab;
		// MainInit runs between frames, as the game calls it; the two frames after it let the view
		// lay out its item rectangles before the tests read them.
		game.between(() -> MainControl.MainInit(102, false));
		game.frames(2);
		view = MainControl.shopView;
	}

	/** Taps an item on the part of it that the list window (130, 60, 420, 270) shows. */
	private void tapItem(int i) throws InterruptedException {
		// This is a copy, because Rect.intersect shrinks the rectangle it is called on and would
		// otherwise change the view's own array.
		Rect shown = new Rect(((Rect[]) ReflectionHelpers.getField(view, "shopItemShow"))[i]);
		// Fails when the item lies wholly outside the window, since it would then have no visible
		// part to tap.
		assertTrue(shown.intersect(130, 60, 420, 270));
		game.tapLayout(shown);
	}

	private int tab() {
		return ReflectionHelpers.getField(view, "shopState");
	}

	@Test
	public void goldForGemsTooFewGemsShowsTheGemTabAndBackSaves() throws Exception {
		MainControl.mygem = "59";
		enter(ShopView.STATE_GOLD);
		// Item 1 trades 50 gems for 55000 gold, so 59 - 50 = 9 gems are left.
		tapItem(1);
		assertEquals("55000", MainControl.mygold);
		assertEquals("9", MainControl.mygem);
		// Item 0 costs more than the 9 gems left, so nothing is charged and the gem tab opens with
		// a toast.
		tapItem(0);
		assertEquals(ShopView.STATE_GEM, tab());
		assertEquals(MainControl.mRes.getString(R.string.nogem), ShadowToast.getTextOfLatestToast());
		assertEquals("55000", MainControl.mygold);
		assertEquals("9", MainControl.mygem);

		game.tapLayout((Rect) ReflectionHelpers.getField(view, "btBackShow"));
		assertEquals(MainControl.STATE_MAINMENU, MainControl.GameState);
		// Zeroing and then reloading proves the Back button saved 55000 rather than only holding
		// it in memory.
		MainControl.mygold = "0";
		RMS.load_All();
		assertEquals("55000", MainControl.mygold);
	}

	@Test
	public void aTapBelowTheListWindowBuysNothingTheWindowHides() throws Exception {
		MainControl.mygem = "100";
		enter(ShopView.STATE_GOLD);
		// item 2 reaches below the window's bottom (270), over the balances
		Rect third = ((Rect[]) ReflectionHelpers.getField(view, "shopItemShow"))[2];
		// y 290 is below the window's bottom edge at 270, so the part of item 2 lying there does
		// not count as the item.
		game.tapLayout(third.centerX(), 290);
		assertEquals("0", MainControl.mygold);
		assertEquals("100", MainControl.mygem);
		// Inside the window the same item buys 120000 gold.
		game.tapLayout(third.centerX(), 250);
		assertEquals("120000", MainControl.mygold);
	}

	@Test
	public void theGiftTabHasNoFifthItemUnderTheFinger() throws Exception {
		MainControl.mygem = "100";
		// A new view is built, so the fifth item's rectangle has not been placed yet.
		MainControl.shopView = null; // the shop's first opening: the fifth item's place is still the top left
		enter(ShopView.STATE_GIFT);
		// gift 0 pressed where that place lies under it, the finger moving a little
		float x = 140 + MainControl.mx, y = 100 + MainControl.my;
		game.touch(MotionEvent.ACTION_DOWN, x, y);
		game.touch(MotionEvent.ACTION_MOVE, x + 2, y + 2);
		game.touch(MotionEvent.ACTION_UP, x + 2, y + 2);
		// Gift 0 was bought once, giving 10 items and leaving 100 - 80 = 20 gems.
		assertEquals(10, MainControl.itemGYB);
		assertEquals("20", MainControl.mygem);
		game.back();
		assertEquals(MainControl.STATE_MAINMENU, MainControl.GameState);
	}

	@Test
	public void giftPacksGiveTheDragonTowerOnceItemsAndGold() throws Exception {
		MainControl.mygem = "2600";
		enter(ShopView.STATE_GIFT);
		// Gift 1 grants the dragon tower for 75 gems: level -1 becomes 0 and 2600 becomes 2525.
		tapItem(1);
		assertEquals(0, MainControl.towerLevel[3]);
		assertEquals("2525", MainControl.mygem);
		// With the tower already owned, the same gift only shows a prompt and charges nothing.
		tapItem(1);
		assertTrue(view.isTiShi);
		assertEquals(MainControl.mRes.getString(R.string.tishi_buydragon), ReflectionHelpers.getField(view, "str"));
		assertEquals("2525", MainControl.mygem);
		game.back();
		assertTrue(game.until(() -> !view.isTiShi));
		assertEquals(MainControl.STATE_SHOP, MainControl.GameState);

		// Gift 3 costs 2500 gems, leaving 25; it sets items to 99 and gold to 3000000 and leaves
		// the tower untouched.
		tapItem(3);
		assertEquals(99, MainControl.itemGYB);
		assertEquals("3000000", MainControl.mygold);
		assertEquals("25", MainControl.mygem);
		assertEquals(0, MainControl.towerLevel[3]);
		// Gift 0 costs 80, more than the 25 left, so the tab switches to gems.
		tapItem(0);
		assertEquals(ShopView.STATE_GEM, tab());
		assertEquals(99, MainControl.itemGYB);
		assertEquals("25", MainControl.mygem);

		game.back();
		game.frames(1);
		assertEquals(MainControl.STATE_MAINMENU, MainControl.GameState);
		// Reloading restores 99, so leaving the shop saved the items.
		MainControl.itemGYB = 0;
		RMS.load_All();
		assertEquals(99, MainControl.itemGYB);
		assertFalse(view.isTiShi);
	}
}
