/*
 * Keeps one shared background-music player and forwards calls to a MyMusic wrapper, ignoring play,
 * pause and resume while MainControl.isVoice is false. musicID records the loaded track, so a
 * repeat playMusic call for the same track does not restart it. stopMusic and removeMusic reset it
 * to -1 so the next playMusic call reloads.
 */
package com.ixlenor.voice;

import android.content.Context;

import com.ixlenor.main.R;
import com.ixlenor.view.MainControl;

public class MusicManager {

	private static MusicManager mySelf = null;

	private MyMusic music;

	private int musicID;

	public static final int MUSIC_MAINMENU = R.raw.mmmusic;

	public static final int[] MUSIC_MAP = {
		R.raw.bgmusic1, R.raw.bgmusic2, R.raw.bgmusic3, R.raw.bgmusic4, R.raw.bgmusic5
	};

	private MusicManager(Context aty) {
		music = new MyMusic(aty);
		mySelf = this;
		musicID = -1;
	}

	/**
	 * The context is used only when no instance exists yet; later calls get the existing instance
	 * whatever they pass.
	 */
	public static MusicManager getMusicManager(Context atyMenu) {
		if (mySelf == null)
			mySelf = new MusicManager(atyMenu);
		return mySelf;
	}

	public void playMusic(int RID, boolean isLoop) {
		if (MainControl.isVoice) {
			if (musicID != RID) {
				musicID = RID;
				music.setMusicSource(RID);
				music.play(isLoop);
			}
		}
	}

	public void pauseMusic() {
		if (MainControl.isVoice)
			music.pause();
	}

	public void replayMusic() {
		if (MainControl.isVoice)
			music.play();
	}

	public void stopMusic() {
		music.stop();
		musicID = -1;
	}

	public void removeMusic() {
		if (music != null) {
			music.release();
			music = null;
			mySelf = null;
			musicID = -1;
		}
	}

}
