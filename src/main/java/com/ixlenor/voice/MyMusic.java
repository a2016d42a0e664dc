/*
 * Wraps one MediaPlayer built from a raw resource and replaces it each time a new source is set.
 * Until setMusicSource succeeds there is no player, so play, pause and stop do nothing, and
 * release prints the caught exception. stop prepares the player again so a later play can start
 * it.
 */
package com.ixlenor.voice;

import android.content.Context;
import android.media.MediaPlayer;

public class MyMusic {

	private Context mContext;

	private MediaPlayer mediaPlayer = null;

	public MyMusic(Context cxt) {
		mContext = cxt;
	}

	/**
	 * 获得要播放声音的音频数据
	 * 
	 * @param musicResourceId
	 *            音频资源ID
	 */
	public void setMusicSource(int musicResourceId) {
		try {
			if (mediaPlayer != null) {
				if (mediaPlayer.isPlaying()) {
					mediaPlayer.stop();
					mediaPlayer.prepare();
				}
				mediaPlayer.release();
			}
			// MediaPlayer.create returns a player that is already prepared, so play can start it
			// at once; it returns null if creation fails, and the null checks handle that.
			mediaPlayer = MediaPlayer.create(mContext, musicResourceId);
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}

	/**
	 * 播放音频
	 * @param isLoop 是否循环播放
	 */
	public void play(boolean isLoop) {
		// The isPlaying check keeps a running track from restarting or having its looping changed.
		if (mediaPlayer != null && !mediaPlayer.isPlaying()) {
			mediaPlayer.setLooping(isLoop);
			mediaPlayer.start();
		}
	}

	public void play() {// keeps the track's own looping
		this.play(mediaPlayer != null && mediaPlayer.isLooping());
	}

	/**
	 * 暂停音乐
	 */
	public void pause() {
		if (mediaPlayer != null && mediaPlayer.isPlaying())
			mediaPlayer.pause();
	}

	/**
	 * 停止音乐
	 */
	public void stop() {
		if (mediaPlayer != null) {
			try {
				mediaPlayer.stop();
				mediaPlayer.prepare();// 在调用stop后如果需要再次通过start进行播放,需要之前调用prepare函数
			} catch (Exception ex) {
				ex.printStackTrace();
			}
		}
	}

	/**
	 * 删除资源
	 */
	public void release() {
		try {
			mediaPlayer.stop();
			mediaPlayer.prepare(); // 在调用stop后如果需要再次通过start进行播放,需要之前调用prepare函数
			mediaPlayer.release(); // 释放资源
			mediaPlayer = null;
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}
}
