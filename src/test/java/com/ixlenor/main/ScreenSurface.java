package com.ixlenor.main;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.view.Surface;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.locks.ReentrantLock;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowSurfaceView;

/**
 * The host's screen for a SurfaceView: Robolectric's own holder hands out no canvas and calls no
 * callback. This one paints into a bitmap and keeps the last posted frame, and {@link #create}
 * creates the surface as a device does.
 */
@Implements(SurfaceView.class)
public class ScreenSurface extends ShadowSurfaceView implements SurfaceHolder {

	/** Held while a frame is painted, so the host can act between two frames. */
	final ReentrantLock painting = new ReentrantLock();
	private final List<Callback> callbacks = new ArrayList<Callback>();
	private Bitmap buffer;
	private Bitmap frame;
	private int posted;

	@Implementation
	public SurfaceHolder getHolder() {
		return this;
	}

	public void create(int width, int height) {
		buffer = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
		for (Callback c : new ArrayList<Callback>(callbacks)) {
			c.surfaceCreated(this);
			c.surfaceChanged(this, PixelFormat.RGBA_8888, width, height);
		}
	}

	/** How many frames have been posted. */
	public synchronized int posted() {
		return posted;
	}

	/** The last frame posted (an immutable copy of the screen), or null before the first. */
	public synchronized Bitmap lastFrame() {
		return frame;
	}

	@Override
	public void addCallback(Callback callback) {
		callbacks.add(callback);
	}

	@Override
	public void removeCallback(Callback callback) {
		callbacks.remove(callback);
	}

	@Override
	public Canvas lockCanvas() {
		if (buffer == null) {
			return null;
		}
		painting.lock();
		return new Canvas(buffer);
	}

	@Override
	public Canvas lockCanvas(Rect dirty) {
		return lockCanvas();
	}

	@Override
	public synchronized void unlockCanvasAndPost(Canvas canvas) {
		frame = buffer.copy(Bitmap.Config.ARGB_8888, false);
		posted++;
		painting.unlock();
	}

	@Override
	public boolean isCreating() {
		return false;
	}

	@Override
	public void setType(int type) {
	}

	@Override
	public void setFixedSize(int width, int height) {
	}

	@Override
	public void setSizeFromLayout() {
	}

	@Override
	public void setFormat(int format) {
	}

	@Override
	public void setKeepScreenOn(boolean screenOn) {
	}

	@Override
	public Surface getSurface() {
		return null;
	}

	@Override
	public Rect getSurfaceFrame() {
		return buffer == null ? new Rect() : new Rect(0, 0, buffer.getWidth(), buffer.getHeight());
	}
}
