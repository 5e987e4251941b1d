// Stand-in for the ad service's banner sizes: a width and a height in dp.
package com.google.android.gms.ads;

import android.content.Context;

public class AdSize {
	public static final AdSize BANNER = new AdSize(320, 50);

	final int width;
	final int height;

	private AdSize(int width, int height) {
		this.width = width;
		this.height = height;
	}

	/**
	 * A banner as wide as the given width in dp, at the plain banner height.
	 */
	public static AdSize getCurrentOrientationAnchoredAdaptiveBannerAdSize(Context context, int width) {
		// The SDK's adaptive height can be larger.
		return new AdSize(width, BANNER.height);
	}
}
