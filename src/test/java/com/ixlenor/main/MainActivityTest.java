/*
 * Drives MainActivity through GameHost and checks what the player meets outside a level: the main
 * menu with its saved progress and music, the sound button, the date-checked menu buttons, the
 * back key, pause and resume, ad messages and the gem-pack purchase. Buttons are found by reading
 * their Rect fields from MainControl's static views by reflection and are tapped at their centers.
 * The music is judged by reaching the MediaPlayer inside MusicManager, and each test launches its
 * own host, which close() shuts afterwards.
 */
package com.ixlenor.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.graphics.Rect;
import android.media.MediaPlayer;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.ixlenor.utils.RMS;
import com.ixlenor.view.GameRunView;
import com.ixlenor.view.MainControl;
import com.ixlenor.voice.MusicManager;

import java.security.Permission;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

	private GameHost game;

	@After
	public void close() throws Exception {
		if (game != null) {
			game.close();
		}
	}

	private static MediaPlayer player() {
		// Two reflective steps: first the manager's music field, then that object's mediaPlayer,
		// which may be null when no track is loaded.
		Object music = ReflectionHelpers.getField(MusicManager.getMusicManager(null), "music");
		return ReflectionHelpers.getField(music, "mediaPlayer");
	}

	private static boolean musicPlaying() {
		MediaPlayer player = player();
		return player != null && player.isPlaying();
	}

	private void tapMenu(String button) throws InterruptedException {
		// The button argument names a Rect field of the static menu view, and its center is tapped
		// in layout coordinates.
		Object menu = ReflectionHelpers.getStaticField(MainControl.class, "mainmenuView");
		Rect r = ReflectionHelpers.getField(menu, button);
		game.tapLayout(r.centerX(), r.centerY());
	}

	@Test
	public void launchShowsTheMainMenuWithMusicAndTheSavedProgress() throws Exception {
		game = GameHost.launch();
		MainControl.mygold = "1234";
		RMS.save_All();
		// The first launch writes 1234 gold to the save. Zeroing the field in memory before the
		// second launch means the assert below can only pass if launching loads the save.
		game.close();
		MainControl.mygold = "0";

		game = GameHost.launch();
		assertEquals(MainControl.STATE_MAINMENU, MainControl.GameState);
		assertEquals("1234", MainControl.mygold);
		// Music and the first frame come from the running loop, so they are polled through until
		// rather than read at once.
		assertTrue(game.until(MainActivityTest::musicPlaying));
		assertTrue((game.activity.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_FULLSCREEN) != 0);
		assertEquals("YOUR_APP_ID", game.activity.getSharedPreferences("cyledorSDK", Context.MODE_PRIVATE).getString("app_key", null));
		assertTrue(game.until(() -> game.screen.lastFrame() != null));
	}

	@Test
	public void soundButtonTurnsTheMusicOffAndOn() throws Exception {
		game = GameHost.launch();
		// Starting with sound on makes the first tap a known switch to off.
		MainControl.isVoice = true;
		tapMenu("voiceShow");
		assertFalse(MainControl.isVoice);
		assertFalse(musicPlaying());
		tapMenu("voiceShow");
		assertTrue(MainControl.isVoice);
		assertTrue(musicPlaying());
	}

	@Test
	public void startShopAndHelpAreStoppedByTheDateCheck() throws Exception {
		game = GameHost.launch();
		for (String button : new String[] { "bgStartShow", "bgShopShow", "bgHelpShow" }) {
			// Clearing the toasts makes the latest toast belong to this button's tap, and the
			// state must stay at the main menu.
			ShadowToast.reset();
			tapMenu(button);
			assertEquals("已禁止运行，请联系开发商", ShadowToast.getTextOfLatestToast());
			assertEquals(MainControl.STATE_MAINMENU, MainControl.GameState);
		}
	}

	@Test
	public void backOnceWarnsAndTwiceSavesAndFinishes() throws Exception {
		game = GameHost.launch();
		game.back();
		assertEquals(game.activity.getString(R.string.exit), ShadowToast.getTextOfLatestToast());

		// Set after the first back, so only the second back, which saves, can carry 4321 to the
		// save that is read back below.
		MainControl.mygold = "4321";
		SecurityManager keep = System.getSecurityManager();
		// Every permission check passes, including the one for restoring the old manager in
		// finally. System.exit becomes a SecurityException, so the second back cannot stop the
		// test JVM.
		System.setSecurityManager(new SecurityManager() {
			@Override
			public void checkPermission(Permission perm) {
			}

			@Override
			public void checkExit(int status) {
				throw new SecurityException("exit " + status);
			}
		});
		try {
			game.back();
		} finally {
			System.setSecurityManager(keep);
		}
		assertTrue(game.activity.isFinishing());
		MainControl.mygold = "0";
		RMS.load_All();
		assertEquals("4321", MainControl.mygold);
	}

	@Test
	public void pauseAndResumeStopAndRestartTheMusicAndTheBattle() throws Exception {
		game = GameHost.launch();
		assertTrue(game.until(MainActivityTest::musicPlaying));
		game.controller.pause();
		assertFalse(musicPlaying());
		game.controller.resume();
		assertTrue(musicPlaying());

		// Waits for the battle itself, in state run with its intro finished (-1), before the ad
		// and pause checks.
		game.enter(MainControl.STATE_LOADING);
		assertTrue(game.until(() -> MainControl.GameState == MainControl.STATE_RUN && (int) ReflectionHelpers.getStaticField(GameRunView.class, "isFinish_DH") == -1));
		LinearLayout ad = game.activity.findViewById(R.id.AdLinearLayout);
		game.activity.handler.sendEmptyMessage(MainActivity.AD_DISAD1);
		// One frame is run after each message before its effect is checked.
		game.frames(1);
		assertEquals(1, ad.getChildCount());
		// Pausing in battle sets isPause to 2 and moves the banner, and resuming keeps exactly one
		// banner.
		game.controller.pause();
		game.frames(1);
		assertEquals(2, GameRunView.isPause);
		// the pause panel asks for its banner at the top
		RelativeLayout.LayoutParams top = (RelativeLayout.LayoutParams) ad.getLayoutParams();
		assertEquals(RelativeLayout.TRUE, top.getRules()[RelativeLayout.ALIGN_PARENT_TOP]);
		game.controller.resume();
		game.frames(1);
		assertEquals(1, ad.getChildCount());
	}

	@Test
	public void anotherTrackReleasesThePlayerOfTheTrackBefore() throws Exception {
		game = GameHost.launch();
		assertTrue(game.until(MainActivityTest::musicPlaying));
		MediaPlayer menuTrack = player();
		// The track is switched between two frames, so the loop is not mid-frame. The menu track's
		// player must reach END, that is be released, while the new track plays.
		game.between(() -> MainControl.music.playMusic(MusicManager.MUSIC_MAP[0], true));
		assertEquals(ShadowMediaPlayer.State.END, shadowOf(menuTrack).getState());
		assertTrue(musicPlaying());
	}

	@Test
	public void pauseAndResumeWithNoTrackLoadedPlayNothing() throws Exception {
		game = GameHost.launch();
		// With the track removed, pause and resume must run without a player and start nothing.
		MusicManager.getMusicManager(null).removeMusic();
		game.controller.pause();
		game.controller.resume();
		assertFalse(musicPlaying());
	}

	@Test
	public void adRequestsPlaceTheBannerInTheAdLayout() throws Exception {
		game = GameHost.launch();
		LinearLayout ad = game.activity.findViewById(R.id.AdLinearLayout);
		// A banner is 320 wide. AD_CLOSE removes it, AD_PARAMS sets the layout to 50 high with one
		// child, and AD_SWITCH followed by AD_RESET leave none.
		game.activity.handler.sendEmptyMessage(MainActivity.AD_DISAD2);
		game.frames(1);
		View banner = ad.getChildAt(0);
		assertNotNull(banner);
		assertEquals(320, banner.getLayoutParams().width);
		game.activity.handler.sendEmptyMessage(MainActivity.AD_CLOSE);
		game.frames(1);
		assertEquals(0, ad.getChildCount());
		game.activity.handler.sendEmptyMessage(MainActivity.AD_PARAMS);
		game.frames(1);
		assertEquals(50, ad.getLayoutParams().height);
		assertEquals(1, ad.getChildCount());
		game.activity.handler.sendEmptyMessage(MainActivity.AD_SWITCH);
		game.activity.handler.sendEmptyMessage(MainActivity.AD_RESET);
		game.frames(1);
		assertEquals(0, ad.getChildCount());
	}

	private void buyFirstGemPack() throws InterruptedException {
		// Shop state 13 and STATE_SHOP are set between frames. Two frames let the shop draw, so
		// shopItemShow holds the item rects tapped below.
		MainControl.shopState = 13;
		game.between(() -> MainControl.MainInit(MainControl.STATE_SHOP, false));
		// the shop scene is kept between launches: close a tip an earlier purchase left open
		MainControl.shopView.setOutTS(false);
		game.frames(2);
		Rect[] items = ReflectionHelpers.getField(MainControl.shopView, "shopItemShow");
		game.tapLayout(items[0].centerX(), items[0].centerY());
	}

	@Test
	public void aGemPackIsAskedForAndComesBackUnpaid() throws Exception {
		// launch(true), unlike launch(false) in the next test, is the case with the payment app
		// present. The order fails, its text must end with the order id, and gems stay at 50.
		game = GameHost.launch(true);
		MainControl.mygem = "50";
		buyFirstGemPack();
		assertTrue(game.until(() -> {
			String text = ReflectionHelpers.getField(MainControl.shopView, "str");
			return text != null && text.startsWith("很遗憾！付费失败。你的订单号为：");
		}));
		String text = ReflectionHelpers.getField(MainControl.shopView, "str");
		assertTrue(text.endsWith(com.cyledor.usercenter.SingleGamePay.orderId));
		assertEquals("50", MainControl.mygem);
	}

	@Test
	public void withoutAlipayTheGemPackOffersItsInstall() throws Exception {
		// Without the payment app, the purchase ends at a confirm_install dialog and no gems are
		// added.
		game = GameHost.launch(false);
		MainControl.mygem = "50";
		buyFirstGemPack();
		String confirm = game.activity.getString(R.string.confirm_install);
		assertTrue(game.until(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog
				&& confirm.equals(shadowOf((AlertDialog) ShadowDialog.getLatestDialog()).getMessage())));
		assertEquals("50", MainControl.mygem);
	}
}
