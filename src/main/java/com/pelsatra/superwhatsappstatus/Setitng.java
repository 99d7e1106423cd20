/*
 * Lets the user choose how often a refresh interval runs. The spinner position picks an entry from
 * the Timeinterval table, stores it in the "Whatsappplus" preferences under "time", and then calls
 * WidgrtManager to cancel, change and update the schedule. The screen also adds a banner ad when a
 * connection is available at creation. It keeps an interstitial ad that reloads after every close
 * and is shown on back presses and on menu items other than Up.
 */
package com.pelsatra.superwhatsappstatus;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.NavUtils;
import android.support.v4.app.TaskStackBuilder;
import android.support.v7.app.ActionBar;
import android.support.v7.app.ActionBarActivity;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.RelativeLayout;
import android.widget.Spinner;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

public class Setitng extends ActionBarActivity{
 
	Spinner spinner;
	/**
	 * Spinner labels, parallel to Timeinterval: index i of this array describes index i of that
	 * one, so both must keep the same length and order.
	 */
	String [] time=new String[]{"30 sec","1 min","3 min","5 min","30 min","1 Hover"};
	/**
	 * Values track the labels as seconds; for example, position 2 ("3 min") stores 180 and
	 * position 5 stores 60*60 = 3600.
	 */
	int Timeinterval [] = new int[]{30,60,180,300,1800,60*60};
	private SharedPreferences sPreferences;
	Context con;
	/**
	 * Set in onCreate to the most recently created instance and returned by getInstance; it is
	 * null before any instance is created and after that instance is destroyed.
	 */
	static Activity activityA= null;
	public static Activity getInstance(){
		return activityA;
	}

	@Override
	protected void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.setting);	
		con= this;
		activityA= this;
		 // Connectivity is checked once, at creation only, so a screen opened offline gets no
		 // banner.
		 CheckInternet ci= new CheckInternet(this);
		 boolean Net_status=ci.isConnectingToInternet();
		 if(Net_status){
		 ShowBannerAds();
		 }
		// The interstitial must exist before RequestNewAds and ShowAds run, because both
		// dereference this field.
		interstitialAds = new InterstitialAd(this);
		interstitialAds.setAdUnitId("ca-app-pub-0000000000000000/0000000000");
		// Requesting a new ad as soon as one closes means the next ShowAds call can find a loaded
		// ad.
		interstitialAds.setAdListener(new AdListener(){
			
			@Override
			public void onAdClosed() {
				RequestNewAds();
			}
		});
		RequestNewAds();
		// Assigned before the spinner listener is attached, because that listener edits these
		// preferences on every selection.
		sPreferences =getSharedPreferences("Whatsappplus",MODE_PRIVATE);
		ActionBar actionbar = 	getSupportActionBar();
		actionbar.setBackgroundDrawable(new ColorDrawable(Color.parseColor("#74b2dd")));
		actionbar.setTitle("Setting");
		actionbar.setDisplayHomeAsUpEnabled(true);
		spinner=(Spinner) findViewById(R.id.spntime);
		ArrayAdapter<String> myadp= new ArrayAdapter<String>(this,android.R.layout.simple_spinner_item, time);
		myadp.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		spinner.setAdapter(myadp);
		// Starts on the stored interval (180 s when none is stored, as in WidgrtManager), so the
		// spinner's first automatic selection stores that same value again.
		int stored = sPreferences.getInt("time", 3 * 60);
		for (int i = 0; i < Timeinterval.length; i++) {
			if (Timeinterval[i] == stored) {
				spinner.setSelection(i);
			}
		}
		spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

			@Override
			public void onItemSelected(AdapterView<?> parent, View view,
					int position, long id) {
				// commit() writes synchronously, so the new "time" value is stored before the
				// three WidgrtManager calls run; those calls run in the order cancel, change, then
				// update.
				SharedPreferences.Editor wap = sPreferences.edit();
				wap.putInt("time", Timeinterval[position]);
				wap.commit();

				WidgrtManager.CancelAlaramManager(con);
				WidgrtManager.ChangeIntervalTime(con);
				WidgrtManager.updateontime(con);	
			}

			@Override
			public void onNothingSelected(AdapterView<?> parent) {	
			}
		});
	}

	/**
	 * Shows a banner ad in the ad layout.
	 */
	private void ShowBannerAds() {
		AdView myadv= new AdView(this);
		myadv.setAdUnitId("ca-app-pub-0000000000000000/1111111111");
		myadv.setAdSize(AdSize.BANNER);
		// R.id.addlayout must be a RelativeLayout in R.layout.setting; otherwise the cast or
		// addView fails.
		RelativeLayout layout= (RelativeLayout) findViewById(R.id.addlayout);
		RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams
		(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
		layout.addView(myadv,params);
		myadv.loadAd(new AdRequest.Builder().build());
	}
	
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {	

		switch (item.getItemId()) {

		// Up goes to WhatsappstatusplusActivity. If a new task is needed, a fresh back stack is
		// built and this screen finishes; otherwise it navigates up within the current task.
		case android.R.id.home:
			Intent upIntent = new Intent(this, WhatsappstatusplusActivity.class);
			if (NavUtils.shouldUpRecreateTask(this, upIntent)) {
				TaskStackBuilder.from(this)

				.addNextIntent(upIntent)
				.startActivities();
				finish();
			} else {
				NavUtils.navigateUpTo(this, upIntent);
			}
			return true;
		default:
			// Every menu item other than Up tries to show the interstitial before the default
			// handling runs.
			ShowAds();
			return super.onOptionsItemSelected(item);
		}
	}
	
	@Override
	public void onBackPressed() {
		// The default handling runs first, so the activity is already finishing when the
		// interstitial is shown.
		super.onBackPressed();
		ShowAds();
	}
	@Override
	protected void onDestroy() {
		super.onDestroy();
		if (activityA == this) {
			activityA = null;
		}
	}

	InterstitialAd interstitialAds;
	public void ShowAds() {
		// If no ad has loaded yet, nothing is shown and no new request is made here; reloading
		// happens only in onCreate and onAdClosed.
		if(interstitialAds.isLoaded()){
			interstitialAds.show();
		}
		
	}
	public void RequestNewAds() {
		AdRequest adRequest1 = new AdRequest.Builder().build();
		interstitialAds.loadAd(adRequest1);
	}

}
