/*
 * Lets the user write a status and hands it to WhatsApp as plain text through a share intent. On
 * creation it finishes any of four other screens that are still open, then wires up the layout and
 * the ads. Two banners are attached only when a connection is reported. An interstitial is kept
 * loaded, reloaded after each close, and shown on back press. Up navigation leads to
 * WhatsappstatusplusActivity.
 */
package com.pelsatra.superwhatsappstatus;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v4.app.NavUtils;
import android.support.v4.app.TaskStackBuilder;
import android.support.v7.app.ActionBar;
import android.support.v7.app.ActionBarActivity;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

public class WriteStatusFull extends ActionBarActivity {
	private ImageView qsend;
	private EditText txtstatus;
	private String Status;
	InterstitialAd interstitialAds;

	@Override
	protected void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		// Each screen is finished only if its static getInstance returns a reference, so screens
		// that are not open are skipped.
		if (WhatsappstatusplusActivity.getInstance() != null)
			WhatsappstatusplusActivity.getInstance().finish();
		if (ListViewCat.getInstance() != null)
			ListViewCat.getInstance().finish();
		if (SingleStatus.getInstance() != null)
			SingleStatus.getInstance().finish();
		if (RecentSingle.getInstance() != null)
			RecentSingle.getInstance().finish();

		setContentView(R.layout.fullwritestatus);
		ActionBar actionBar = getSupportActionBar();
		actionBar.setDisplayHomeAsUpEnabled(true);
		actionBar.setBackgroundDrawable(new ColorDrawable(Color
				.parseColor("#74b2dd")));

		qsend = (ImageView) findViewById(R.id.widimgbtnsendfull);
		txtstatus = (EditText) findViewById(R.id.txtstatusfull);
		
		// The listener reloads after every close, so a later back press can again find an ad
		// ready.
		interstitialAds= new InterstitialAd(this);
		 interstitialAds.setAdUnitId("YOUR_INTERSTITIAL_AD_UNIT_ID");       
		 interstitialAds.setAdListener(new AdListener(){
				public void onAdClosed(){
					RequestNewAds();
								}
			});	
		RequestNewAds();
		CheckInternet ci = new CheckInternet(this);
		boolean Net_status = ci.isConnectingToInternet();
		
		// Offline, no AdViews are created and both containers stay empty. Each banner needs its
		// own AdView because a view can be added to only one parent.
		if (Net_status) {
			AdView mAdView = new AdView(this);
			AdView mAdView1 = new AdView(this);
			
		    mAdView.setAdUnitId("YOUR_BOTTOM_BANNER_AD_UNIT_ID");
		    mAdView1.setAdUnitId("YOUR_TOP_BANNER_AD_UNIT_ID");
		    
		    mAdView.setAdSize(AdSize.BANNER);
		    mAdView1.setAdSize(AdSize.BANNER);
		    
		    RelativeLayout layout = (RelativeLayout) findViewById(R.id.fullstatusAds);
		    RelativeLayout layout1 = (RelativeLayout) findViewById(R.id.fullstatustopAds);
		    
			RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
					RelativeLayout.LayoutParams.MATCH_PARENT,
					RelativeLayout.LayoutParams.WRAP_CONTENT);
			RelativeLayout.LayoutParams params1 = new RelativeLayout.LayoutParams(
					RelativeLayout.LayoutParams.MATCH_PARENT,
					RelativeLayout.LayoutParams.WRAP_CONTENT);
			
		    layout.addView(mAdView, params);
		    layout1.addView(mAdView1, params1);
		    
		    mAdView.loadAd(new AdRequest.Builder().build());
		    mAdView1.loadAd(new AdRequest.Builder().build());
		}

		qsend.setOnClickListener(new View.OnClickListener() {

			public void onClick(View v) {

				// The field is refreshed on every click. Only an empty string is rejected, so
				// whitespace-only text is still sent.
				Status = txtstatus.getText().toString();

				if (!(Status.equals(""))) {
					Intent whatint = new Intent(Intent.ACTION_SEND);
					whatint.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					whatint.setType("text/plain");
					// setPackage narrows the share target to WhatsApp instead of showing a
					// chooser.
					whatint.setPackage("com.whatsapp");
					whatint.putExtra(Intent.EXTRA_TEXT, Status);
					startActivity(whatint);
					// The editor closes once the share activity has been started.
					finish();
				}

				else
					Toast.makeText(WriteStatusFull.this, "Type message",
							Toast.LENGTH_SHORT).show();

			}

		});

	}

	 @Override
		public void onBackPressed(){
		    	// The superclass call finishes the activity first; the interstitial then appears
		    	// only if isLoaded is true, otherwise nothing is shown.
		    	super.onBackPressed();
		    	 ShowAds();
		}
	     
		public void ShowAds(){
			
		 	if (interstitialAds.isLoaded())
		 		interstitialAds.show();
		 	}
			
		public void RequestNewAds(){
			
			// Each call builds a fresh request, which is how onAdClosed queues the next
			// interstitial.
			AdRequest adRequest1 = new AdRequest.Builder().build();
			 interstitialAds.loadAd(adRequest1);
			 
		}
		 
		

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {

		switch (item.getItemId()) {
		case android.R.id.home:
			Intent upIntent = new Intent(this, WhatsappstatusplusActivity.class);
			// When the parent is not in the current task, a new back stack starting at the main
			// screen is built; otherwise navigateUpTo returns to the existing one.
			if (NavUtils.shouldUpRecreateTask(this, upIntent)) {

				TaskStackBuilder.from(this).addNextIntent(upIntent)
						.startActivities();
				finish();
			} else {

				NavUtils.navigateUpTo(this, upIntent);

			}
			return true;
		default:
			return super.onOptionsItemSelected(item);
		}

	}
}
