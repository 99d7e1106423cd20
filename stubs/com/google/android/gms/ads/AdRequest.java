/*
 * Stand-in for the ad service's AdRequest (stubs/): a request that no ad service ever answers.
 */
package com.google.android.gms.ads;

public final class AdRequest {
	private AdRequest() {
	}

	public static final class Builder {
		public AdRequest build() {
			return new AdRequest();
		}
	}
}
