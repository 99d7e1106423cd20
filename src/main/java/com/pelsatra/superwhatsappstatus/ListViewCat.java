/*
 * Hosts a two-tab screen for one category, with an All page and a Favorite page in a ViewPager,
 * and keeps the action bar tabs and the pager in step both ways. onCreate reads the category title
 * from the launching intent, builds the pager adapter and preloads an interstitial ad. It adds a
 * banner only when CheckInternet reports a connection. Static fields hold the latest instance, its
 * context and whether it is in front, so the static ShowAdsONInterneton can add the banner later
 * to the live screen. Interstitials are shown on back press and on menu items other than Up, and a
 * new one is requested after each is closed.
 */
package com.pelsatra.superwhatsappstatus;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.app.NavUtils;
import android.support.v4.app.TaskStackBuilder;
import android.support.v4.view.ViewPager;
import android.support.v7.app.ActionBar;
import android.support.v7.app.ActionBarActivity;
import android.view.MenuItem;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

import java.util.HashMap;
import java.util.Map;

public class ListViewCat extends ActionBarActivity implements ActionBar.TabListener {
    /**
     * Application context stored in onCreate; ShowAdsONInterneton builds its AdView from it, since
     * a static method has no activity of its own.
     */
    static Context con;
    AppSectionsPagerAdapter mAppSectionsPagerAdapter; 
    ViewPager mViewPager; 
    InterstitialAd interstitialAds;
    /**
     * Category name from the intent extra "category", used as the action bar title.
     */
    public static String ActionbarTitle;
    /**
     * Last created instance, set in onCreate and returned by getInstance; ShowAdsONInterneton
     * looks up the banner container through it.
     */
    static Activity activityA=null;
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
        setContentView(R.layout.activity_whatsappstatusplus);
        con=getApplicationContext();
        // getExtras() must be non-null, so the launching intent has to carry the "category" extra
        // or this line throws.
        ActionbarTitle=getIntent().getExtras().getString("category");
        activityA =this;
        mAppSectionsPagerAdapter = new AppSectionsPagerAdapter(getSupportFragmentManager(),con); 
        final ActionBar actionBar = getSupportActionBar();
        
        actionBar.setDisplayHomeAsUpEnabled(true);    
        actionBar.setTitle(ActionbarTitle);
        Drawable actionBart = new ColorDrawable(Color.parseColor("#74b2dd"));
		actionBar.setBackgroundDrawable(actionBart);
		actionBar.setStackedBackgroundDrawable(new ColorDrawable(Color.parseColor("#74b2dd")));
		interstitialAds = new InterstitialAd(this);
		interstitialAds.setAdUnitId("YOUR_INTERSTITIAL_AD_UNIT_ID");
		
		// After an interstitial is closed, a fresh one is requested at once so that ShowAds has a
		// loaded ad ready next time.
		interstitialAds.setAdListener(new AdListener() {

			@Override
			public void onAdClosed() {
				RequestNewAds();
			}

		});

		RequestNewAds();
        actionBar.setNavigationMode(ActionBar.NAVIGATION_MODE_TABS);
        mViewPager = (ViewPager) findViewById(R.id.pager);
        mViewPager.setAdapter(mAppSectionsPagerAdapter);
        // Swiping the pager selects the matching tab, and that selection calls onTabSelected,
        // whose setCurrentItem targets the page already shown.
        mViewPager.setOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
            	actionBar.setSelectedNavigationItem(position);
            }
        });

        
        // The pager and its adapter are set up above because adding the first tab selects it,
        // which calls onTabSelected and uses mViewPager. Tab order matches getItem, with All at
        // position 0 and Favorite at position 1.
        actionBar.addTab(actionBar.newTab().setText("All").setTabListener(this));
        actionBar.addTab(actionBar.newTab().setText("Favorite").setTabListener(this));
        
        CheckInternet ci =new CheckInternet(this);
    	 boolean Net_status=ci.isConnectingToInternet();
    	 
      // The banner is added only when connected at creation; otherwise ShowAdsONInterneton can add
      // it later.
      if(Net_status){
    	  ShowBannerAds();
      }
        
        
    }
	/** Showing Ban_add
	 * 
	 */
	private void ShowBannerAds() {
		AdView myadv = new AdView(this);
		myadv.setAdUnitId("YOUR_BANNER_AD_UNIT_ID");
		myadv.setAdSize(AdSize.BANNER);
		RelativeLayout layout = (RelativeLayout) findViewById(R.id.addlayout);
		RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
					RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
		layout.addView(myadv, params);
		myadv.loadAd(new AdRequest.Builder().build());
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
	 /**
	  * Fixed two-page adapter that also records each page's fragment tag as the page is
	  * instantiated, so the activity can fetch the live fragment for a position.
	  */
	 public static class AppSectionsPagerAdapter extends FragmentPagerAdapter {
		 private Map<Integer, String> mFragmentTags;
		    private FragmentManager mFragmentManager;
			private Context mContext;
		   
		    public AppSectionsPagerAdapter(FragmentManager fm,Context context) {
		        super(fm);
		        mFragmentManager = fm;
		        mFragmentTags = new HashMap<Integer, String>();
		        mContext=context;
		    }

		    @Override
		    public Fragment getItem(int i) {
		        Fragment fragment = null;
		        // getCount is 2, so only positions 0 and 1 are requested; any other index would
		        // return null.
		        switch (i) {
		            case 0:
		            	fragment=new Allstatus();
		                break;
		            
		           case 1:
		        	   fragment = new Favstatus();
		               break;
		           
		        }
		        
		        return fragment;

		        
		    }

		    @Override
		    public int getCount() {
		        return 2;
		    }

		   
		    @Override
		    public Object instantiateItem(ViewGroup container, int position) {
		    	Fragment fd;
		    	// super.instantiateItem returns the existing fragment or a newly added one; its
		    	// tag is stored under its position, replacing any earlier tag for that position.
		    	Object obj=super.instantiateItem(container, position);
		    	 if (obj instanceof Fragment) {
		             fd = (Fragment) obj;
		            String Tag=fd.getTag();
		           mFragmentTags.put(position, Tag);
		         }
		    	return obj;
		    }

		    /**
		     * Returns null until the page at that position has been instantiated, and otherwise
		     * returns the fragment the manager finds under the saved tag.
		     */
		    public Fragment getFragment(int Posi) {
		          String tag = mFragmentTags.get(Posi);
		          if (tag == null)
		            return null;

		          return mFragmentManager.findFragmentByTag(tag);
		        }
		}

	

	@Override
	public void onTabReselected(ActionBar.Tab arg0, FragmentTransaction arg1) {
		
	}

	@Override
	public void onTabSelected(ActionBar.Tab tab, FragmentTransaction arg1) {
		mViewPager.setCurrentItem(tab.getPosition());
		 
		// Selecting the Favorite tab (position 1) calls its fragment's onResume again when that
		// fragment already exists, so its resume code runs on every switch to that tab, not only
		// on a lifecycle resume.
		Fragment frs= mAppSectionsPagerAdapter.getFragment(tab.getPosition());
		
		if(tab.getPosition()==1 && (frs!=null)){
			frs.onResume();
		}
		
	}

	@Override
	public void onTabUnselected(ActionBar.Tab arg0, FragmentTransaction arg1) {
		
	}
	
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
	   
	    switch (item.getItemId()) {
	      
	    // For Up, if this activity runs outside the app's own task, a new task is started with the
	    // parent and this activity is finished; otherwise it navigates up to the parent within the
	    // current task.
	    case android.R.id.home:    	
	    	Intent upIntent = new Intent(this,WhatsappstatusplusActivity.class);
				if (NavUtils.shouldUpRecreateTask(this, upIntent)) {
						    	// This activity is NOT part of this app's task, so create a new task
								TaskStackBuilder.from(this).addNextIntent(upIntent).startActivities();
							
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
		// The interstitial is shown after the default back handling has started finishing this
		// activity.
		super.onBackPressed();
		ShowAds();
	}
    public void ShowAds() {
    	// Does nothing when no ad has finished loading, for example right after start or when
    	// offline.
    	if(interstitialAds.isLoaded()){
    	  interstitialAds.show();
    	}
	}
	
	/**
	 * Starts an asynchronous load; isLoaded becomes true only once the load completes.
	 */
	public void RequestNewAds(){
		AdRequest adRequest1 = new AdRequest.Builder()
		.build();
    	interstitialAds.loadAd(adRequest1);
	}

	/**
	 * Show the banner ad once the internet is on, if the activity is in front.
	 */
	public static void ShowAdsONInterneton() {
		// Runs only while an instance is between onResume and onPause. The child count check
		// leaves the container alone when it already holds a view, so a banner added in onCreate
		// is not doubled.
		if(isInfront){
		AdView myadv = new AdView(con);
		myadv.setAdUnitId("YOUR_BANNER_AD_UNIT_ID");
		myadv.setAdSize(AdSize.BANNER);
		RelativeLayout layout = (RelativeLayout) activityA
				.findViewById(R.id.addlayout);
		RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
		if (layout.getChildCount() == 0) {
		layout.addView(myadv, params);
		myadv.loadAd(new AdRequest.Builder().build());}}
	}
}
