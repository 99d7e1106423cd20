/*
 * Runs the app's main screen: a three-tab action bar kept in step with a ViewPager of status
 * fragments, and a menu that opens settings, store pages or a share sheet. onCreate stores this
 * instance in the static fields activityA and context. The lifecycle callbacks keep isInfront and
 * whats_status current, so the static ShowAdsONInterneton can later add a banner to the same
 * addlayout that onCreate fills when a connection is present. Tabs and pages drive each other:
 * onTabSelected moves the pager, and the page listener moves the selected tab. Back must be
 * pressed twice within two seconds to leave.
 */
package com.pelsatra.superwhatsappstatus;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.view.ViewPager;
import android.support.v7.app.ActionBar;
import android.support.v7.app.ActionBarActivity;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;

public class WhatsappstatusplusActivity extends ActionBarActivity implements
		ActionBar.TabListener {
	/**
	 * Set true in onStart and false in onStop, so it holds whether this screen is currently
	 * visible.
	 */
	static boolean whats_status = false;
	/**
	 * Set only in onCreate. ShowAdsONInterneton casts it back to Activity to find addlayout, so it
	 * must hold an Activity.
	 */
	private static Context context;
	/**
	 * True between onResume and onPause. ShowAdsONInterneton does nothing while it is false.
	 */
	private static boolean isInfront;
	static Activity activityA;

	AppSectionsPagerAdapter mAppSectionsPagerAdapter;
	ViewPager mViewPager;
	private static final String DeveloperId = "Example Apps";

	/**
	 * Returns the most recently created instance, or null before any onCreate has run.
	 */
	public static Activity getInstance() {
		return activityA;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_whatsappstatusplus);
		Log.w("dd", "on create");
		activityA = this;

		context = this;

		mAppSectionsPagerAdapter = new AppSectionsPagerAdapter(
				getSupportFragmentManager());

		// Declared final because the page-change listener below captures it.
		final ActionBar actionBar = getSupportActionBar();
		actionBar.setLogo(getResources().getDrawable(R.drawable.logomini));
		actionBar.setBackgroundDrawable(new ColorDrawable(Color
				.parseColor("#74b2dd")));
		actionBar.setStackedBackgroundDrawable(new ColorDrawable(Color
				.parseColor("#74b2dd")));
		actionBar.setHomeButtonEnabled(false);
		// Tab navigation mode is needed for the tabs added in the loop below to appear.
		actionBar.setNavigationMode(ActionBar.NAVIGATION_MODE_TABS);

		// view pager
		mViewPager = (ViewPager) findViewById(R.id.pager);
		mViewPager.setAdapter(mAppSectionsPagerAdapter);

		// Swiping to page n selects tab n. onTabSelected does the reverse, so either control can
		// lead.
		mViewPager
				.setOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
					@Override
					public void onPageSelected(int position) {
						actionBar.setSelectedNavigationItem(position);
					}
				});

		// Adds one tab per adapter page, in order, so tab index i always maps to page i.
		for (int i = 0; i < mAppSectionsPagerAdapter.getCount(); i++) {
			actionBar.addTab(actionBar
					.newTab()
					.setText(mAppSectionsPagerAdapter.getPageTitle(i))
					.setTabListener(this));
		}

		// The banner is added here only if a connection exists now. ShowAdsONInterneton can add it
		// later, and its child-count check stops a second banner.
		CheckInternet ci = new CheckInternet(this);
		boolean Net_status = ci.isConnectingToInternet();
		if (Net_status) {
			ShowBannerAds();
		}
	}

	private void ShareApp() {
		Intent sendIntent = new Intent();
		sendIntent.setAction(Intent.ACTION_SEND);
		// The shared text ends with a store URL built from the running package name.
		sendIntent
				.putExtra(
						Intent.EXTRA_TEXT,
						"Hey! you know about new awesome android App\n\nWhatsApp Status\n\nDownload App Here...\n"
								+ "http://play.google.com/store/apps/details?id="
								+ context.getPackageName());
		sendIntent.setType("text/plain");
		startActivity(Intent.createChooser(sendIntent, "Share via"));
	}

	protected void MoreApp() {
		// If no installed app handles the market: scheme, startActivity throws
		// ActivityNotFoundException. The catch turns that into a short toast.
		Uri uri = Uri.parse("market://search?q=pub:" + DeveloperId);
		Intent myAppLinkToMarket = new Intent(Intent.ACTION_VIEW, uri);
		try {
			startActivity(myAppLinkToMarket);
		} catch (ActivityNotFoundException e) {
			Toast.makeText(context, "You don't have Google Play installed",
					Toast.LENGTH_SHORT).show();
		}

	}

	protected void RateApp() {
		// Opens this package's store details page, with the same toast fallback as MoreApp.
		Uri uri = Uri.parse("market://details?id="
				+ context.getPackageName());
		Intent myAppLinkToMarket = new Intent(Intent.ACTION_VIEW, uri);
		try {
			startActivity(myAppLinkToMarket);
		} catch (ActivityNotFoundException e) {
			Toast.makeText(context, "You don't have Google Play installed",
					Toast.LENGTH_SHORT).show();
		}

	}

	/**
	 * Builds a banner that fills the width of addlayout and takes its height from the ad, then
	 * requests an ad. Unlike ShowAdsONInterneton, it does not check whether addlayout already has
	 * a child.
	 */
	private void ShowBannerAds() {
		AdView myadv = new AdView(this);
		myadv.setAdUnitId("ca-app-pub-0000000000000000/0000000000");
		myadv.setAdSize(AdSize.BANNER);
		RelativeLayout layout = (RelativeLayout) findViewById(R.id.addlayout);

		RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.WRAP_CONTENT);
		layout.addView(myadv, params);
		AdRequest adRequest = new AdRequest.Builder().build();
		myadv.loadAd(adRequest);
	}

	@Override
	protected void onPause() {
		super.onPause();
		isInfront = false;
		Log.w("dd", "on pouse");
	}

	@Override
	protected void onResume() {
		super.onResume();
		isInfront = true;
		Log.w("dd", "on resume");
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.whatsappstatusplus, menu);
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// Handle action bar item clicks here.
		int id = item.getItemId();
		switch (id) {
		case R.id.action_settings:
			// Opens the settings activity on top of this one.
			Intent setting = new Intent(this, Setitng.class);
			startActivity(setting);
			break;
		case R.id.moreApp_action:
			MoreApp();
			break;
		case R.id.rateApp_action:
			RateApp();
			break;
		case R.id.ShreApp_action:
			ShareApp();
			break;
		default:
			break;
		}
		// Every case, handled or not, goes on to the superclass, and its result is returned.
		return super.onOptionsItemSelected(item);
	}

	@Override
	public void onTabSelected(ActionBar.Tab tab,
			FragmentTransaction fragmentTransaction) {
		// When the given tab is selected, switch to the corresponding page in
		// the ViewPager.
		mViewPager.setCurrentItem(tab.getPosition());
	}

	@Override
	public void onTabReselected(ActionBar.Tab tab,
			FragmentTransaction fragmentTransaction) {
	}

	@Override
	public void onTabUnselected(ActionBar.Tab tab,
			FragmentTransaction fragmentTransaction) {
	}

	/**
	 * A {@link FragmentPagerAdapter} that returns the fragment for each tab.
	 */
	public static class AppSectionsPagerAdapter extends FragmentPagerAdapter {

		public AppSectionsPagerAdapter(FragmentManager fm) {
			super(fm);
		}

		/**
		 * Maps a page index to a new fragment: 0 English, 1 Hindi, 2 Recent. FragmentPagerAdapter
		 * calls this only when the fragment for that position does not already exist in the
		 * FragmentManager.
		 */
		@Override
		public Fragment getItem(int i) {
			Fragment fragment = null;
			switch (i) {
			case 0:
				fragment = new EnglishStatus();
				break;
			case 1:
				fragment = new HindiStatus();
				break;
			case 2:
				fragment = new RecentStatus();
				break;

			default:
				break;
			}

			return fragment;
		}

		@Override
		public CharSequence getPageTitle(int position) {
			// Titles follow the same order as getItem. A position outside 0..2 throws
			// ArrayIndexOutOfBoundsException.
			String[] TabList = { "English", "Hindi", "Recent" };
			return TabList[position];
		}

		@Override
		public int getCount() {

			// Fixes the page count at three. It also bounds the tab loop in onCreate, so it must
			// agree with getItem and getPageTitle.
			return 3;
		}
	}

	@Override
	protected void onStart() {
		super.onStart();
		whats_status = true;
		Log.w("dd", "on start");
	}

	@Override
	protected void onStop() {
		super.onStop();
		whats_status = false;
		Log.w("dd", "on stop");
	}

	/**
	 * Uses the static context of the last created instance, so it needs onCreate to have run; it
	 * adds a banner only when addlayout has none yet.
	 */
	public static void ShowAdsONInterneton() {
		// The views of the stored instance are touched only while that screen is resumed.
		if (isInfront) {
			AdView myadv = new AdView(context);
			myadv.setAdUnitId("ca-app-pub-0000000000000000/0000000000");
			myadv.setAdSize(AdSize.BANNER);
			RelativeLayout layout = (RelativeLayout) ((Activity) context)
					.findViewById(R.id.addlayout);

			RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
					ViewGroup.LayoutParams.MATCH_PARENT,
					ViewGroup.LayoutParams.WRAP_CONTENT);
			if (layout.getChildCount() == 0) {
			layout.addView(myadv, params);
			AdRequest adRequest = new AdRequest.Builder().build();
			myadv.loadAd(adRequest);
			}
		}
	}

	/**
	 * Set by the first Back press and cleared by a delayed task 2000 ms later.
	 */
	boolean doubleBackToExitPressedOnce = false;

	@Override
	public void onBackPressed() {
		// Presses at 0 s and 1.5 s exit the screen. Presses at 0 s and 2.5 s show the toast twice,
		// because the flag was reset at 2 s.
		if (doubleBackToExitPressedOnce) {
			super.onBackPressed();
		} else {
			doubleBackToExitPressedOnce = true;
			Toast.makeText(this, "Press again to exit", Toast.LENGTH_SHORT)
					.show();

			// The Handler is created on the main thread, so the reset runs there after 2000 ms.
			new Handler().postDelayed(new Runnable() {
				@Override
				public void run() {
					doubleBackToExitPressedOnce = false;
				}
			}, 2000);
		}
	}
}
