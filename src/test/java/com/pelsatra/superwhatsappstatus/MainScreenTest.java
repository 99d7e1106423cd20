/*
 * Robolectric tests for the main screen: tabs kept in step with the pager, the two-press back
 * exit, menu actions for settings, store links and sharing, and banners that appear when the
 * network comes up. Connectivity is simulated through the shadow ConnectivityManager. A network
 * change is sent as a real CONNECTIVITY_ACTION broadcast and the main looper is then run, so the
 * registered receiver handles it.
 */
package com.pelsatra.superwhatsappstatus;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.Looper;
import android.support.v7.app.ActionBar;
import android.view.ViewGroup;

import com.google.android.gms.ads.AdView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Main screen, its menu, and a banner on a later connection. */
@RunWith(RobolectricTestRunner.class)
public class MainScreenTest {
	private Application app;

	@Before
	public void setUp() {
		// The Robolectric application is fetched fresh for each test.
		app = RuntimeEnvironment.getApplication();
	}

	@Test
	public void tabsFollowThePagerAndBackTwiceExits() {
		WhatsappstatusplusActivity main = Robolectric.setupActivity(WhatsappstatusplusActivity.class);
		ActionBar bar = main.getSupportActionBar();
		assertEquals(3, bar.getTabCount());
		assertEquals("English", bar.getTabAt(0).getText());
		assertEquals("Hindi", bar.getTabAt(1).getText());
		assertEquals("Recent", bar.getTabAt(2).getText());
		// The logo flag is one bit among the display options, so it is tested with a mask.
		assertTrue((bar.getDisplayOptions() & ActionBar.DISPLAY_USE_LOGO) != 0);

		// Selecting a tab must move the pager, and moving the pager must select the matching tab.
		bar.selectTab(bar.getTabAt(2));
		assertEquals(2, main.mViewPager.getCurrentItem());
		main.mViewPager.setCurrentItem(1);
		assertEquals(1, bar.getSelectedNavigationIndex());

		// The first press only shows a toast and leaves the activity open.
		main.onBackPressed();
		assertEquals("Press again to exit", ShadowToast.getTextOfLatestToast());
		assertFalse(main.isFinishing());
		// After 2 s the first press no longer counts.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2100));
		// Coming after the window has passed, this press counts as a first press again, so only
		// the next one finishes.
		main.onBackPressed();
		assertFalse(main.isFinishing());
		main.onBackPressed();
		assertTrue(main.isFinishing());
	}

	@Test
	public void menuOpensSettingsStoreLinksAndShare() {
		WhatsappstatusplusActivity main = Robolectric.setupActivity(WhatsappstatusplusActivity.class);
		shadowOf(main).clickMenuItem(R.id.action_settings);
		assertEquals(Setitng.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());

		shadowOf(main).clickMenuItem(R.id.moreApp_action);
		// The developer search link uses the market scheme.
		assertEquals("market://search?q=pub:Example Apps", shadowOf(main).getNextStartedActivity().getDataString());
		shadowOf(main).clickMenuItem(R.id.rateApp_action);
		assertEquals("market://details?id=" + app.getPackageName(),
				shadowOf(main).getNextStartedActivity().getDataString());

		// Sharing wraps a send intent in a chooser, and the shared text contains the app's store
		// id.
		shadowOf(main).clickMenuItem(R.id.ShreApp_action);
		Intent chooser = shadowOf(main).getNextStartedActivity();
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).contains("id=" + app.getPackageName()));

		// With no store installed, the store links only tell so.
		shadowOf(app).checkActivities(true);
		shadowOf(main).clickMenuItem(R.id.rateApp_action);
		// With checkActivities on, an intent nothing can handle is not started, so no intent is
		// recorded and a toast appears instead.
		assertNull(shadowOf(main).getNextStartedActivity());
		assertEquals("You don't have Google Play installed", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void bannerComesWithTheNetworkToTheScreenInFront() {
		ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
		// With no active network the screen starts without a banner, so the banner has to come
		// from the later broadcast.
		shadowOf(cm).setActiveNetworkInfo(null);
		ActivityController<WhatsappstatusplusActivity> main = Robolectric.buildActivity(WhatsappstatusplusActivity.class).setup();
		ViewGroup ads = (ViewGroup) main.get().findViewById(R.id.addlayout);
		assertEquals(0, ads.getChildCount());

		// A paused screen gains no banner; back in front, it does.
		main.pause();
		shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
				ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
		// The receiver runs, but the paused screen must not add a banner.
		networkComes();
		assertEquals(0, ads.getChildCount());
		main.resume();
		networkComes();
		// Exactly one banner view is added to the ad container once the screen is in front again.
		assertEquals(1, ads.getChildCount());
		assertTrue(ads.getChildAt(0) instanceof AdView);

		// One opened online has it at once, and a later event adds no second one.
		main.pause();
		ListViewCat list = CategoryTest.openCategory(app, "Love", "Englishstatus", 5).get();
		ViewGroup listAds = (ViewGroup) list.findViewById(R.id.addlayout);
		// Already online when created, the list screen adds its banner during start-up; the
		// broadcast must not add a second.
		assertEquals(1, listAds.getChildCount());
		networkComes();
		assertEquals(1, listAds.getChildCount());
	}

	private void networkComes() {
		// Sends the broadcast and then runs the main looper so the receiver's work is done before
		// the caller checks.
		app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
		shadowOf(Looper.getMainLooper()).idle();
	}

	/**
	 * Builds the same extras a category tile puts in its intent; "cat_name" holds the id.
	 */
	static Bundle category(String name, String table, int catId) {
		Bundle extras = new Bundle();
		extras.putString("category", name);
		extras.putString("tbl_name", table);
		extras.putInt("cat_name", catId);
		return extras;
	}
}
