/*
 * Stand-in for the ad service's AdListener (stubs/): since no ad ever loads, no callback is made.
 */
package com.google.android.gms.ads;

public abstract class AdListener {
	public void onAdClosed() {
	}
}
