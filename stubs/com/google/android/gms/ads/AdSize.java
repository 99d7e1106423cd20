/*
 * Stand-in for the ad service's AdSize (stubs/): the ad service is not part of this build, so this
 * only carries the banner size the app asks for.
 */
package com.google.android.gms.ads;

public final class AdSize {
	public static final AdSize BANNER = new AdSize(320, 50);

	final int width, height;

	private AdSize(int width, int height) {
		this.width = width;
		this.height = height;
	}
}
