/*
 * Reports connectivity by asking the system ConnectivityManager for the active network and
 * checking whether that network is connected.
 */
package com.pelsatra.superwhatsappstatus;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * Tells whether the device has a connected network right now.
 */
public class CheckInternet {
	private Context con;

	public CheckInternet(Context context) {
		this.con = context;
	}

	public boolean isConnectingToInternet() {
		ConnectivityManager connectivity = (ConnectivityManager) con
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		// This is null when no network is active, and that case counts as offline.
		NetworkInfo info = connectivity.getActiveNetworkInfo();
		return info != null && info.isConnected();
	}
}
