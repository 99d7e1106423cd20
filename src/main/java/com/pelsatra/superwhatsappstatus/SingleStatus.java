/*
 * Shows a list of statuses from the launching intent as a swipeable pager with one fragment per
 * status, starting at the page given by "posi". Toolbar icons act on the status at the pager's
 * current index. They toggle its favorite flag in the table tbl_name, copy it to the clipboard,
 * send it to the com.whatsapp package, or open a share chooser. Sending and sharing also record
 * the text in Recentstatus, which is cut back to 100 rows. Static fields are read by the nested
 * adapter, the nested fragment and the static ShowAdsONInterneton, so they always reflect the most
 * recently created instance.
 */
package com.pelsatra.superwhatsappstatus;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.app.NavUtils;
import android.support.v4.app.TaskStackBuilder;
import android.support.v4.view.ViewPager;
import android.support.v7.app.ActionBar;
import android.support.v7.app.ActionBarActivity;
import android.view.LayoutInflater;
import android.view.Menu;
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

public class SingleStatus extends ActionBarActivity {
	/* ================================ *
	 *    Initialize object/variable    *
	 * ================================ */	
	static ImageView imgcopy,imgfav,imgshare,imgws;
	/**
	 * StatusArray, fav and id are parallel arrays: the pager position indexes all three, so entry
	 * i of each belongs to the same status.
	 */
	public static String[] StatusArray = null;
	static int [] fav;
	static int [] id;
	static int posi;
	/**
	 * Written by getCount and read by getPageTitle, so page titles use the count from the last
	 * getCount call.
	 */
	static int totalstatus;
	DemoCollectionPagerAdapter mDemoCollectionPagerAdapter;
	ViewPager mViewPager;
	int favValue;
	DataBaseHelper myDbHelper;
	/**
	 * Static so that ShowAdsONInterneton can reach the current screen; it holds the last created
	 * instance.
	 */
	static Context con;
	static int crid;
	String tbl_name;
	/**
	 * True only between onResume and onPause, so ShowAdsONInterneton adds a banner only while this
	 * screen is visible.
	 */
	private static boolean isInfront;
	static Activity activityA= null;
	public static Activity getInstance(){
		return activityA;
	}
	/* ====================================================== *
	 *    When single Status is Create Do anything in this    *
	 * ======================================================	*/	 
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.numbertitle);		
		imgcopy=(ImageView) findViewById(R.id.imgcopy);
		imgfav=(ImageView) findViewById(R.id.imgfavrouite);
		imgshare=(ImageView) findViewById(R.id.imgshare);
		imgws=(ImageView) findViewById(R.id.imgws);
		// All extras are read without null checks, so the launching intent must supply "single",
		// "posi", "fav", "id", "catid", "tbl_name" and "category", with the three arrays of equal
		// length.
		StatusArray=getIntent().getExtras().getStringArray("single");
		posi=getIntent().getExtras().getInt("posi");
		fav=getIntent().getExtras().getIntArray("fav");
		id=getIntent().getExtras().getIntArray("id");
		crid=getIntent().getExtras().getInt("catid");
		tbl_name=getIntent().getExtras().getString("tbl_name");		
		ActionbarTitle = getIntent().getExtras().getString("category");
		activityA= this;
		/*================================================
		     Change the colour & Title of action bar.
		  =================================================*/
		ActionBar actionBar = getSupportActionBar();
		actionBar.setDisplayHomeAsUpEnabled(true);
		actionBar.setBackgroundDrawable(new ColorDrawable(Color.parseColor("#74b2dd")));
		actionBar.setTitle(ActionbarTitle);
		interstitialAds = new InterstitialAd(this);
		interstitialAds.setAdUnitId("ca-app-pub-0000000000000000/0000000000");
		interstitialAds.setAdListener(new AdListener(){
			
			@Override
			public void onAdClosed() {
				RequestNewAds();
			}
		});
		RequestNewAds();
		/* =================================================================== *
		 *    Specifying a Pager Adapter with the Correct Number of Tabs.      *
		 * ===================================================================	*/	 
		mDemoCollectionPagerAdapter = new DemoCollectionPagerAdapter(getSupportFragmentManager());
		mViewPager = (ViewPager) findViewById(R.id.pager);
		mViewPager.setAdapter(mDemoCollectionPagerAdapter);
		// This must run after setAdapter so that the pager opens on the page the caller selected.
		mViewPager.setCurrentItem(posi);
		con=this;
		// Runs once before the page listener is attached, so the favorite icon matches the first
		// page shown.
		toggleimages();
		/* ====================================================== *
		 *    Initialize database instance database helper        *
		 * ======================================================	*/	
		myDbHelper = new DataBaseHelper(con);				
		mViewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

			@Override
			public void onPageSelected(int arg0) {
				// Refreshes the favorite icon for the newly selected page, because each page has
				// its own fav value.
				toggleimages();
			}

			@Override
			public void onPageScrolled(int arg0, float arg1, int arg2) {	
			}

			@Override
			public void onPageScrollStateChanged(int arg0) {			
			}
		});
		imgfav.setOnClickListener(new View.OnClickListener() {
			// Overwritten on every click before use; it holds the new flag being written.
			int FavValues = 0;

			@Override
			public void onClick(View v) {
				// A stored 1 means the status is already a favorite, so the click writes 0; any
				// other value writes 1. For example, fav[3]==1 on page 3 gives an update to 0 and
				// the "remove" toast.
				if (fav[mViewPager.getCurrentItem()] == 1) {
					FavValues = 0;
					Toast.makeText(con, "Status remove from Favorite", Toast.LENGTH_SHORT).show();
				} else {
					FavValues = 1;
					Toast.makeText(con, "Status add to Favorite", Toast.LENGTH_SHORT).show();				
				}
				/* ====================================================== *
				 *    Open exist database & update the favorite column    *
				 * ======================================================	*/	
				try {
					myDbHelper.openDataBase();
				} catch (SQLException sqle) {
					sqle.printStackTrace();
				}
				// A failed openDataBase is only logged, and the method still goes on to get a
				// database.
				SQLiteDatabase db = myDbHelper.getReadableDatabase();
				ContentValues cv = new ContentValues();
				cv.put("fav", FavValues);
				// The row is matched on Status_id from the id array at the current position. The
				// local fav entry is then set to the same value, so the icon and the next click
				// see the new state without a query.
				db.update(tbl_name, cv,
						"Status_id =" + id[mViewPager.getCurrentItem()], null);
				fav[mViewPager.getCurrentItem()] = FavValues;
				toggleimages();
				db.close();
				myDbHelper.close();
			}
		});
		/* =============================================================================== *
		 *    Copy the current status to the clipboard, using the old clipboard API        *
		 *    below SDK 11 and the new one otherwise.                                      *
		 * ===============================================================================	*/	
		imgcopy.setOnClickListener(new View.OnClickListener() {
			@SuppressLint("NewApi")
			public void onClick(View v) {	
				// API levels below 11 use the text-only android.text.ClipboardManager; from API 11
				// on, the text is wrapped in a ClipData labeled "status".
				if(android.os.Build.VERSION.SDK_INT < android.os.Build.VERSION_CODES.HONEYCOMB) {
					android.text.ClipboardManager clipboard = (android.text.ClipboardManager)
							getSystemService(Context.CLIPBOARD_SERVICE); 
					clipboard.setText(StatusArray[mViewPager.getCurrentItem()]); 
				} else {
					android.content.ClipboardManager clipboard = (android.content.ClipboardManager)
							getSystemService(Context.CLIPBOARD_SERVICE); 
					android.content.ClipData clip = 
							android.content.ClipData.newPlainText("status" , StatusArray[mViewPager.getCurrentItem()]); 
					clipboard.setPrimaryClip(clip); 
				}                
				Toast.makeText(con, "Status Copied", Toast.LENGTH_SHORT).show();
			}
		});
		/* ============================================================= *
		 *    Send the status to Whats app... If Whats app is not        *
		 *    installed it shows a toast.                                * 
		 * =============================================================	*/	
		imgws.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				Intent sendIntent = new Intent();
				sendIntent.setAction(Intent.ACTION_SEND);
				sendIntent.setType("text/plain");
				// setPackage limits the send to that one package. If it is not installed,
				// startActivity throws ActivityNotFoundException, which is caught and turned into
				// a toast.
				sendIntent.setPackage("com.whatsapp");
				sendIntent.putExtra(Intent.EXTRA_TEXT, StatusArray[mViewPager.getCurrentItem()]);
				try {
					startActivity(sendIntent);
				}
				catch(android.content.ActivityNotFoundException ex)
				{
					Toast.makeText(con, "Whatsapp have not been installed.", 1000).show();
				}
				// The recent list is updated even when the send failed. Insertion comes before
				// trimming, so the new entry counts toward the 100-row limit.
				InsertRecent();	
				DeleteRecord();
			}
		});
		/* ================================================================== *
		 *    Open Share intent........                                        * 
		 * ==================================================================	*/	
		imgshare.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				Intent sendIntent = new Intent();
				sendIntent.setAction(Intent.ACTION_SEND);
				sendIntent.setType("text/plain");
				sendIntent.putExtra(Intent.EXTRA_TEXT,StatusArray[mViewPager.getCurrentItem()]);
				try{
					// The chooser lets the user pick any app that accepts plain text; as with the
					// direct send, the status is recorded as recent whatever the outcome.
					startActivity(Intent.createChooser(sendIntent, "Share via"));
				}
				catch(android.content.ActivityNotFoundException ex)
				{
				}
				InsertRecent();	
				DeleteRecord();
			}
		});
		/* ================================================================== *
		 *    Show the banner ad when the network is available.               * 
		 * ==================================================================	*/	
		CheckInternet ci= new CheckInternet(this);
		boolean Net_status=ci.isConnectingToInternet();	
		if(Net_status){
			ShowBannerAds();
		}	
	}
	
	@Override
	protected void onPause() {
		super.onPause();
		isInfront=false;
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		isInfront=true;
	}
	
	@Override
	public void onBackPressed() {
		super.onBackPressed();
		ShowAds();
	}
	InterstitialAd interstitialAds;
	public void ShowAds() {
		if(interstitialAds.isLoaded()){
			interstitialAds.show();
		}
		
	}
	public void RequestNewAds() {
		AdRequest adRequest1 = new AdRequest.Builder().build();
		interstitialAds.loadAd(adRequest1);
	}
	/* ====================================================================================== *
	 *    Shows a banner ad in the ad layout.                                                 *
	 * ======================================================================================	*/	     
	private void ShowBannerAds() {
		AdView myadv= new AdView(this);
		myadv.setAdUnitId("ca-app-pub-0000000000000000/1111111111");
		myadv.setAdSize(AdSize.BANNER);
		RelativeLayout layout= (RelativeLayout) findViewById(R.id.singleads);
		RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams
		(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
		layout.addView(myadv,params);
		myadv.loadAd(new AdRequest.Builder().build());
	}

	// Keeps only the 100 newest recent statuses.
	private void DeleteRecord() {
		// The subquery keeps the rows with the 100 largest status_id values and deletes the rest;
		// with 105 rows, the 5 smallest ids are removed.
		String deletequery = "delete from Recentstatus where status_id not in (select status_id from Recentstatus order by status_id desc limit 100)";
		try {
			myDbHelper.openDataBase();
		} catch (SQLException sqle) {
			sqle.printStackTrace();
		}
		SQLiteDatabase db = myDbHelper.getReadableDatabase();
		db.execSQL(deletequery);
		db.close();
		myDbHelper.close();
	}
	
	private void InsertRecent() {
		try {
			myDbHelper.openDataBase();
		} catch (SQLException sqle) {
			sqle.printStackTrace();
		}
		SQLiteDatabase db = myDbHelper.getReadableDatabase();
		ContentValues insertvalue = new ContentValues();
		insertvalue.put("status", StatusArray[mViewPager.getCurrentItem()]);
		// Any existing row with the same text is deleted before the insert, so each status appears
		// once and is stored again as a new row.
		db.delete("Recentstatus",
				"status =?",
				new String[] { StatusArray[mViewPager.getCurrentItem()] });
		db.insert("Recentstatus", null, insertvalue);
		db.close();
		myDbHelper.close();
	}
	
	private void toggleimages() {		
		// A favorite shows the "unfavourite" drawable and any other value shows "favourite", so
		// the icon shows what a click will do.
		if (fav[mViewPager.getCurrentItem()] == 1) {
			imgfav.setImageResource(R.drawable.unfavourite);
		} else {
			imgfav.setImageResource(R.drawable.favourite);
		}		
	}	
	/* =========================================================== *
	 *    This method is used to create option menu.. when user    *
	 *    press on menu button, it will create option menu        *
	 * ===========================================================	*/	
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// R.menu.blast supplies the action_blast item handled in onOptionsItemSelected.
		getMenuInflater().inflate(R.menu.blast, menu);
		return true;
	}

	String ActionbarTitle;
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
		case android.R.id.home:

			// Up returns to ListViewCat with the table name, category id (under the "cat_name"
			// key) and title, so that screen can rebuild its list.
			Intent upIntent = new Intent(this, ListViewCat.class);
			upIntent.putExtra("tbl_name", tbl_name);
			upIntent.putExtra("cat_name", crid);
			upIntent.putExtra("category", ActionbarTitle);
			if (NavUtils.shouldUpRecreateTask(this, upIntent)) {
				TaskStackBuilder.from(this)
						.addNextIntent(upIntent).startActivities();
				finish();
			} else {
				NavUtils.navigateUpTo(this, upIntent);
			}
			break;

		// On a successful send to the com.pelsatra.messageblast package, the status is recorded as
		// recent and the switch exits. If the package is missing, its market page is opened
		// instead, and control then runs on through default to ShowAds.
		case R.id.action_blast:
			/* =================================================================================== *
			 *    Send the status to the message blast app; if it is not installed, open its       *
			 *    Google Play page                                                                 *
			 * ===================================================================================	*/	
			Intent sendIntent = new Intent();
			sendIntent.setAction(Intent.ACTION_SEND);
			sendIntent.setType("text/plain");
			sendIntent.setPackage("com.pelsatra.messageblast");
			sendIntent.putExtra(Intent.EXTRA_TEXT, StatusArray[mViewPager.getCurrentItem()]);
			try {
				startActivity(sendIntent);
				InsertRecent();			
				DeleteRecord();
				break;
			}
			catch(android.content.ActivityNotFoundException ex){				
			}
			// The market: scheme is handled by an installed app store; if none is present, the
			// catch below shows a toast.
			Uri uri = Uri.parse("market://details?id=com.pelsatra.messageblast");
			Intent myAppLinkToMarket = new Intent(Intent.ACTION_VIEW, uri);
			try {
				startActivity(myAppLinkToMarket);
			} catch (ActivityNotFoundException e) {
				Toast.makeText(con, "You don't have Google Play installed", Toast.LENGTH_SHORT).show();
			}	

		default:
			break;
		}
		// Reached by every menu item, including Up, so each may show the interstitial before the
		// default handling.
		ShowAds();
		return super.onOptionsItemSelected(item);
	}	

	/**
	 *	Shows a banner ad when the network becomes available and this screen is in front.
	 */
	public static void ShowAdsONInterneton() {	
		// Uses the static con, which is the last created SingleStatus. A call while in front adds
		// an AdView to R.id.singleads only when it holds none yet.
		if(isInfront){
			AdView myadv= new AdView(con);
			myadv.setAdUnitId("ca-app-pub-0000000000000000/1111111111");
			myadv.setAdSize(AdSize.BANNER);
			RelativeLayout layout= (RelativeLayout) ((Activity) con).findViewById(R.id.singleads);
			RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams
			(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
			if(layout.getChildCount()==0){
			layout.addView(myadv,params);
			myadv.loadAd(new AdRequest.Builder().build());
			}
		}
	}	
	/*
	 * This class is used in view pager....
	 */
	public static class DemoCollectionPagerAdapter extends FragmentStatePagerAdapter {

		public DemoCollectionPagerAdapter(FragmentManager fm) {
			super(fm);
		}

		/**
		 *  This method is used to get view pager current item and show data ...
		 */
		@Override
		public Fragment getItem(int i) {
			// A fresh fragment is built for each requested position and given the status text
			// through its arguments under statuskey, so it needs no reference to the activity.
			Fragment fragment = new DemoObjectFragment();
			Bundle args = new Bundle();
			args.putString(DemoObjectFragment.statuskey, StatusArray[i]);
			fragment.setArguments(args);
			return fragment;
		}
		/**
		 * This method is used to all get counts of status array
		 */
		@Override
		public int getCount() {
			// Reads the static StatusArray and caches its length for getPageTitle. For example, 25
			// statuses give position 0 the title "#1/25".
			totalstatus=StatusArray.length;
			return totalstatus;
		}
		/**
		 * Page title showing the status position.
		 */
		@Override
		public CharSequence getPageTitle(int position) {
			return "#"+(position + 1)+"/"+totalstatus;
		}
	}

	public static class DemoObjectFragment extends Fragment {
		public static final String statuskey = "status";
		Bundle args;
		@Override
		public View onCreateView(LayoutInflater inflater, ViewGroup container,
				Bundle savedInstanceState) {
			View rootView = inflater.inflate(R.layout.singlestatus,container, false);
			// The text comes from the arguments set in getItem and goes into android.R.id.text1 of
			// R.layout.singlestatus.
			args = getArguments();        
			((TextView) rootView.findViewById(android.R.id.text1)).setText(args.getString(statuskey));
			return rootView;
		}
	}
}
