/*
 * Shows recent statuses one per page in a swipeable pager, starting at the page the caller chose.
 * Buttons copy the status, send it to one named app package, or share it through the system
 * chooser. The status array and the start position arrive as intent extras and are kept in static
 * fields, which the nested adapter reads to build each page fragment and its title. Every button
 * acts on the page currently shown, indexing the array with mViewPager.getCurrentItem(). An
 * interstitial is preloaded and reloaded after each close, and a banner is added at start only
 * when connected, or later through the static ShowAdsONInterneton while the screen is in front.
 */
package com.pelsatra.superwhatsappstatus;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.app.NavUtils;
import android.support.v4.app.TaskStackBuilder;
import android.support.v4.view.ViewPager;
import android.support.v7.app.ActionBar;
import android.support.v7.app.ActionBarActivity;
import android.text.ClipboardManager;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

public class RecentSingle extends ActionBarActivity {
	/**
	 * Start page, taken from the "position" extra.
	 */
	static int posi;
	/**
	 * Statuses from the "recent" extra, kept static so the static adapter class can read them;
	 * index i is page i.
	 */
	public static String[] StatusArray=null;
	/**
	 * Set to this activity in onCreate; ShowAdsONInterneton casts it back to Activity to find the
	 * banner container.
	 */
	static Context con;
	static int id[];
	static ImageView imgcopy, imgshare;
	static ImageView imgws;
	static int fav[];
	int favValue;
	DemoCollectionPagerAdapter mDemoCollectionPagerAdapter;
	ViewPager mViewPager;
	DataBaseHelper myDbHelper;
	static Activity activityA=null;
	String tbl_name;
	/**
	 * Written by getCount and read by getPageTitle, so titles use the array length from the last
	 * count.
	 */
	static int totalstatus;
	InterstitialAd interstitialAds;
	
	/**
	 * Whether the activity is in front or not
	 */
	private static boolean isInfront;
	
	public static Activity getInstance() {
	    return activityA;
	}
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.recentnumbertitle);
		imgcopy = (ImageView) findViewById(R.id.recentimgcopy);
		imgshare = (ImageView) findViewById(R.id.recentimgshare);
		imgws = (ImageView) findViewById(R.id.recentimgws);
		// Both extras are required; without them getExtras() or the later use of the array fails.
		StatusArray = getIntent().getExtras().getStringArray("recent");
		posi = getIntent().getExtras().getInt("position");
		activityA=this;

		ActionBar actionBar = getSupportActionBar();
		    actionBar.setTitle("Recent");
		    actionBar.setDisplayHomeAsUpEnabled(true);
		    Drawable actionBart = new ColorDrawable(Color.parseColor("#74b2dd"));
			actionBar.setBackgroundDrawable(actionBart);
			interstitialAds = new InterstitialAd(this);
			interstitialAds.setAdUnitId("YOUR_INTERSTITIAL_AD_UNIT_ID");
			
			interstitialAds.setAdListener(new AdListener() {

				@Override
				public void onAdClosed() {
					RequestNewAds();
				}

			});

			// Loading starts now so an ad can be ready by the first back press or menu action.
			RequestNewAds();
		mDemoCollectionPagerAdapter = new DemoCollectionPagerAdapter(getSupportFragmentManager());
		mViewPager = (ViewPager) findViewById(R.id.pager);
		mViewPager.setAdapter(mDemoCollectionPagerAdapter);
		// This must follow setAdapter, because the pager can only move to a page that its adapter
		// provides.
		mViewPager.setCurrentItem(posi);
		// con is assigned after the listeners are created, but they read it only on click, by
		// which time it is set.
		con = this; 
		
		/** Status Copy */
		imgcopy.setOnClickListener(new View.OnClickListener() {

			@SuppressLint("NewApi")
			@Override
			public void onClick(View v) {

				// Below Honeycomb only the older text clipboard exists; from Honeycomb on, the
				// text goes in as a plain-text ClipData labelled "status".
				if (Build.VERSION.SDK_INT < Build.VERSION_CODES.HONEYCOMB) {
					ClipboardManager clipboard = (ClipboardManager) con
							.getSystemService(Context.CLIPBOARD_SERVICE);
					clipboard
							.setText(StatusArray[mViewPager.getCurrentItem()]);
					
				} else {
					android.content.ClipboardManager clipboard = (android.content.ClipboardManager) con
							.getSystemService(Context.CLIPBOARD_SERVICE);
					android.content.ClipData clip = android.content.ClipData
							.newPlainText("status",
									StatusArray[mViewPager.getCurrentItem()]);
					clipboard.setPrimaryClip(clip);
					
				}
				
				Toast.makeText(con, "Status Copied", Toast.LENGTH_SHORT).show();
			}
		});

		/** WhatsApp Share */

		imgws.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				Intent sendIntent = new Intent();
				sendIntent.setAction(Intent.ACTION_SEND);
				sendIntent.setType("text/plain");
				// Limiting the intent to one package makes startActivity throw
				// ActivityNotFoundException when that app is absent, and the catch turns that into
				// a toast.
				sendIntent.setPackage("com.whatsapp");
				sendIntent.putExtra(Intent.EXTRA_TEXT,
						StatusArray[mViewPager.getCurrentItem()]);
				try {
					startActivity(sendIntent);
				} catch (ActivityNotFoundException ex) {
					Toast.makeText(con,
							"Whatsapp have not been installed.", 1000).show();
				}
			}
		});

		/** Status Simple Share */
		imgshare.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				Intent sendIntent = new Intent();
				sendIntent.setAction(Intent.ACTION_SEND);
				sendIntent.setType("text/plain");
				sendIntent.putExtra(Intent.EXTRA_TEXT,
						StatusArray[mViewPager.getCurrentItem()]);
				try {
					// The chooser lets the user pick any app that handles plain-text sends.
					startActivity(Intent.createChooser(sendIntent, "Share via"));
				} catch (ActivityNotFoundException ex) {

				}

			}
		});
		CheckInternet ci =new CheckInternet(this);
   	 boolean Net_status=ci.isConnectingToInternet();
   	 
      // The banner is added only when connected at creation; otherwise ShowAdsONInterneton may add
      // it later.
      if(Net_status){
    	 ShowBannerAds();
   	  }
	}
	
	@Override
	protected void onPause() {
		super.onPause();
		isInfront = false;
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		isInfront = true;
	}
	
	/** Showing Ban_add
	 * 
	 */
	private void ShowBannerAds() {

		AdView myadv = new AdView(this);
		myadv.setAdUnitId("YOUR_BANNER_AD_UNIT_ID");
		myadv.setAdSize(AdSize.BANNER);
		RelativeLayout layout = (RelativeLayout) findViewById(R.id.mainLayoutads);
		RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
		layout.addView(myadv, params);
		myadv.loadAd(new AdRequest.Builder().build());
	}

	/**
	 * State adapter, so pages away from the current one can be destroyed and rebuilt through
	 * getItem, which rereads StatusArray.
	 */
	public static class DemoCollectionPagerAdapter extends
	 FragmentStatePagerAdapter {

	public DemoCollectionPagerAdapter(FragmentManager fm) {
		super(fm);
	}
	@Override
	public Fragment getItem(int i) {
		// Each page gets its status text through the fragment arguments under statuskey, so a
		// rebuilt fragment shows the same text.
		Fragment fragment = new DemoObjectFragment();
	      Bundle args = new Bundle();
	      args.putString(DemoObjectFragment.statuskey, StatusArray[i]);
	      fragment.setArguments(args);
		return fragment;
	}

	@Override
	public int getCount() {
		// The count equals the array length, so an empty array yields zero pages.
		totalstatus=StatusArray.length;
		return totalstatus;
	}

	@Override
	public CharSequence getPageTitle(int position) {
		// Titles are 1-based: position 0 of 5 statuses gives "#1/5".
		return "#"+(position+1)+"/"+totalstatus;
	}
	}

// Instances of this class are fragments representing a single
// object in our collection.
	public static class DemoObjectFragment extends Fragment {
		public static final String statuskey = "status";
		Bundle args;
		@Override
		public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
			// The last two arguments ensure LayoutParams are inflated
			// properly.
			View rootView = inflater.inflate(R.layout.singlestatus, container, false);
			// These are the arguments set by getItem; the text goes into the view with id text1 in
			// the singlestatus layout.
			args = getArguments();
			((TextView) rootView.findViewById(android.R.id.text1)).setText(args.getString(statuskey));
			return rootView;
		}
	}
	
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {

		switch (item.getItemId()) {

		case android.R.id.home:
			Intent upIntent = new Intent(this, RecentStatus.class);
			// If this activity runs outside the app's own task, a new task is started with the
			// parent and this activity is finished; otherwise it navigates up within the current
			// task.
			if (NavUtils.shouldUpRecreateTask(this, upIntent)) {
				// This activity is NOT part of this app's task, so create a new
				// task
				TaskStackBuilder.from(this).addNextIntent(upIntent)
						.startActivities();

				finish();
			} else {
				// This activity is part of this app's task, so simply
				// navigate up to the logical parent activity.
				NavUtils.navigateUpTo(this, upIntent);
			}
			return true;
		// Any other item first shows an interstitial if one is loaded, then gets the default
		// handling.
		default:
			ShowAds();
			return super.onOptionsItemSelected(item);
		}

	}
	public void onBackPressed() {
		super.onBackPressed();
		ShowAds();
	}
	public void ShowAds() {
    	// Shows nothing until the load started in RequestNewAds has finished.
    	if(interstitialAds.isLoaded()){
    	  interstitialAds.show();
    	}
	}
	
	public void RequestNewAds(){
		AdRequest adRequest1 = new AdRequest.Builder()
		.build();
    	interstitialAds.loadAd(adRequest1);
	}
	/**
	 * Show the banner ad once the internet is on, if the activity is in front.
	 */
	public static void ShowAdsONInterneton() {
		
		// Acts only between onResume and onPause, and adds and loads a banner only when the
		// container is still empty.
		if(isInfront){
		AdView myadv = new AdView(con);
		myadv.setAdUnitId("YOUR_BANNER_AD_UNIT_ID");
		myadv.setAdSize(AdSize.BANNER);
		// Uses R.id.mainLayoutads, as ShowBannerAds does, so a banner shown at start is not doubled.
		RelativeLayout layout = (RelativeLayout) ((Activity) con)
				.findViewById(R.id.mainLayoutads);
		RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
		if (layout.getChildCount() == 0) {
		layout.addView(myadv, params);
		myadv.loadAd(new AdRequest.Builder().build());
		}
		}
	}
}
