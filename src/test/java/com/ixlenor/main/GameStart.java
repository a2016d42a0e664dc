package com.ixlenor.main;

import android.graphics.Bitmap;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Starts the game (README: mvn -B test -Dtest=GameStart): MainActivity in a landscape 800x480
 * screen, its loop painting for about two seconds; the last frame goes to target/screen.png.
 */
@RunWith(RobolectricTestRunner.class)
public class GameStart {

	@Test
	public void start() throws Exception {
		GameHost game = GameHost.launch();
		game.frames(40);
		Bitmap frame = game.screen.lastFrame();
		try (FileOutputStream out = new FileOutputStream(new File("target/screen.png"))) {
			frame.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		game.close();
	}
}
