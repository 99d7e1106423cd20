package com.pelsatra.superwhatsappstatus;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * When the network comes up, lets each screen that shows a banner add it; each screen only does so
 * while it is in front.
 */
public class NetworkChangeReceiver extends BroadcastReceiver {

	@Override
	public void onReceive(Context context, Intent intent) {
		if (new CheckInternet(context).isConnectingToInternet()) {
			WhatsappstatusplusActivity.ShowAdsONInterneton();
			ListViewCat.ShowAdsONInterneton();
			SingleStatus.ShowAdsONInterneton();
			RecentSingle.ShowAdsONInterneton();
			WigetSingleStatus.ShowAdsONInterneton();
		}
	}
}
