package com.ixlenor.voice;

import android.content.Context;
import android.media.AudioManager;
import android.media.SoundPool;

public class MySound {

	private Context mContext;

	private SoundPool soundPool = null;

	public MySound(Context cxt) {
		mContext = cxt;
		// Allows up to 200 streams at once on the music stream. The last argument is the source
		// quality.
		soundPool = new SoundPool(200, AudioManager.STREAM_MUSIC, 1);
	}

	/**
	 * 加载响声
	 * 
	 * @param soundResourceId
	 * @return
	 */
	public int load(int soundResourceId) {
		return soundPool.load(mContext, soundResourceId, 1);
	}

	/**
	 * 播放响声
	 * 
	 * @param songID
	 * @param loop
	 * @return
	 */
	public int play(int songID, int loop) {
		// Full volume on both channels, priority 1 and normal speed (1.0).
		float left = 1.0f;
		float right = 1.0f;
		// loop is the SoundPool loop count: 0 plays once and -1 repeats forever. Returns the stream
		// id, or 0 if playback failed.
		return soundPool.play(songID, left, right, 1, loop, 1.0f);
	}

	/**
	 * 停止播放响声
	 * 
	 * @param songID
	 */
	public void stop(int songID) {
		soundPool.stop(songID);
	}

	/**
	 * 删除资源
	 */
	public void release() {
		soundPool.release();
		soundPool = null;
	}
}
