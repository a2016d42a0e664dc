package com.punchbox;

/**
 * Stand-in for the PunchBox ad SDK's banner sizes.
 */
public enum PBDisplayAdSize {
	PB_AD_BANNERSIZE_320X50(320, 50);

	public final int width;
	public final int height;

	PBDisplayAdSize(int width, int height) {
		this.width = width;
		this.height = height;
	}
}
