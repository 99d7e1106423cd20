/*
 * Application subclass with no behaviour of its own; it only exposes the ad unit ids for the
 * interstitial, banner and top-banner ads as public constants.
 */
package com.pelsatra.superwhatsappstatus;

import android.app.Application;

public class Ads extends Application {
	public static final String interid = "ca-app-pub-0000000000000000/0000000000";
	public static final String bannerid = "ca-app-pub-0000000000000000/0000000000";
	public static final String topbannerid = "ca-app-pub-0000000000000000/0000000000";
}
