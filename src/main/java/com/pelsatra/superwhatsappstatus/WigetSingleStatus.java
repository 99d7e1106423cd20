/*
 * Shows the statuses of one saved category in a swipeable pager, with copy, favourite, send and
 * share actions that act on the status currently shown. onCreate reads the language and category
 * from the "Whatsappplus" preferences and loads each matching row's text, id and fav flag into
 * static parallel arrays. It then gives StatusArray to the pager adapter, which builds one
 * fragment per entry. Every button indexes those arrays with the pager's current item, so the
 * arrays must keep the row order and length the pager sees. Sending or sharing records the text in
 * Recentstatus and trims that table, and interstitial and banner ads load alongside.
 */
package com.pelsatra.superwhatsappstatus;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.ClipData;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.app.ActionBar;
import android.support.v7.app.ActionBarActivity;
import android.text.ClipboardManager;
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

import java.io.IOException;

/**
 * The pager, the buttons and the ad helpers all share the static fields below, which onCreate
 * fills for the current instance.
 */
public class WigetSingleStatus extends ActionBarActivity {

    DemoCollectionPagerAdapter mDemoCollectionPagerAdapter;
    ViewPager mViewPager;
    /**
     * Holds the status texts of the chosen category; the static adapter and fragments read it, so
     * it must be assigned before setAdapter runs.
     */
    public static String[] StatusArray = null;
    static ImageView imgcopy, imgws, imgshare, imgfav;
    /**
     * Parallel to EnglishcatName: the category id at index i selects the title at the same index,
     * e.g. a saved id 3 is found at index 1 and gives "Friendship".
     */
    int[] EnglishCant_id = {5, 3, 2, 6, 11, 8, 12, 13, 1, 14, 15, 16, 17, 18, 4, 9, 7, 10, 19};
    public static String[] EnglishcatName = {"Love", "Friendship", "Funny", "Sad", "Romantic", "Inspiring",
            "Morning", "Night", "Attitude", "Group", "Brithday", "Break up", "Festivals", "New Year", "LIfe", "Father", "Mother", "Thinkers", "Other"};
    /**
     * Parallel to HindicatName, 21 entries each; if no id matches, the loop in onCreate leaves
     * ActionbarTitle null.
     */
    int[] HindiCant_id = {4, 7, 3, 2, 10, 17, 19, 1, 18, 16, 9, 6, 5, 8, 11, 12, 13, 14, 15, 23, 22};
    public static String[] HindicatName = {"प्रेम", "मित्रता", "मजेदार", "दर्द", "प्रेरणा", "सुप्रभात", "गुड नाईट", "दृष्टिकोण", "जन्मदिन", "नया साल", "जीवन", "पिता", "माँ", "सत्य",
            "अनुभव", "प्रसन्नता", "आशा", "सफलता", "समय", "अन्य", "विचारक"};
    /**
     * Points at the running instance so that other screens, or a new instance of this one, can
     * finish it through getInstance.
     */
    static Activity activityA;
    /**
     * Per-status favourite flag where 1 means favourite, indexed like StatusArray and id; the
     * favourite click changes it in place so the icon updates without a new query.
     */
    static int[] fav;
    String tbl_name;
    DataBaseHelper myDbHelper;
    /**
     * totalstatus is written by the adapter's getCount and read by getPageTitle; posi is the page
     * the pager opens on.
     */
    static int totalstatus, posi;
    static int crid;
    static int id[];
    String ActionbarTitle;
    /**
     * This activity, used for toasts and the database helper, and by the static
     * ShowAdsONInterneton, which casts it back to Activity.
     */
    static Context con;
    int favValue;
    InterstitialAd interstitialAds;
    /**
     * True between onResume and onPause; ShowAdsONInterneton adds a banner only while it is set.
     */
    private static boolean isInfront;

    static SharedPreferences sPreferences;

    public static Activity getInstance() {
        return activityA;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        con = this;
        // Each check finishes another screen only if it has a live instance, so only this screen
        // remains open.
        if (WhatsappstatusplusActivity.getInstance() != null) {
            WhatsappstatusplusActivity.getInstance().finish();
        }
        if (ListViewCat.getInstance() != null) {
            ListViewCat.getInstance().finish();
        }
        if (SingleStatus.getInstance() != null) {
            SingleStatus.getInstance().finish();
        }
        if (RecentSingle.getInstance() != null) {
            RecentSingle.getInstance().finish();
        }
        if (Setitng.getInstance() != null) {
            Setitng.getInstance().finish();
        }
        // Finishes an earlier instance of this activity; activityA is pointed at this one further
        // down.
        if (getInstance() != null) {
            getInstance().finish();
        }
        setContentView(R.layout.numbertitle);
        imgcopy = (ImageView) findViewById(R.id.imgcopy);
        imgfav = (ImageView) findViewById(R.id.imgfavrouite);
        imgshare = (ImageView) findViewById(R.id.imgshare);
        imgws = (ImageView) findViewById(R.id.imgws);

        ActionBar actionBar = getSupportActionBar();
        actionBar.setDisplayHomeAsUpEnabled(true);
        actionBar.setBackgroundDrawable(new ColorDrawable(Color.parseColor("#74b2dd")));
        sPreferences = getSharedPreferences("Whatsappplus", Context.MODE_PRIVATE);
        // If the language is neither "English" nor "Hindi", wid_table stays null and Cat_id stays
        // 0.
        String SaveLang = sPreferences.getString("LanguageW", "English");
        String wid_table = null;
        int Cat_id = 0;
        if (SaveLang.equals("English")) {
            wid_table = "Englishstatus";
            // Falls back to category 3 when none has been saved.
            Cat_id = sPreferences.getInt("CategoryW", 3);
            for (int i = 0; i < EnglishCant_id.length; i++) {
                if (EnglishCant_id[i] == Cat_id) {
                    ActionbarTitle = EnglishcatName[i];
                    break;
                }
            }

        } else if (SaveLang.equals("Hindi")) {
            wid_table = "Hindistatus";
            Cat_id = sPreferences.getInt("CategoryW", 3);
            for (int i = 0; i < HindiCant_id.length; i++) {
                if (HindiCant_id[i] == Cat_id) {
                    ActionbarTitle = HindicatName[i];
                    break;
                }
            }
        }
        // The category id goes in as a selection argument bound to the ? in the query; the table
        // name is concatenated.
        String cat_name[] = {String.valueOf(Cat_id)};
        myDbHelper = new DataBaseHelper(con);
        try {
            // createDataBase must run before openDataBase; its IOException is rethrown as an
            // Error, so onCreate stops there.
            myDbHelper.createDataBase();
        } catch (IOException ioe) {
            throw new Error("Unable to create database");
        }
        try {
            myDbHelper.openDataBase();
        } catch (SQLException sqle) {
            sqle.printStackTrace();
        }
        SQLiteDatabase db = myDbHelper.getReadableDatabase();
        Cursor cur1 = db.rawQuery("SELECT * FROM " + wid_table + " WHERE cat_id =?", cat_name);
        // All three arrays are sized from the row count, so a category with zero rows gives empty
        // arrays.
        String str1[] = new String[cur1.getCount()];
        int idl[] = new int[cur1.getCount()];
        int favl[] = new int[cur1.getCount()];
        cur1.moveToFirst();
        // Each pass reads the current row and then advances the cursor, so index i in all three
        // arrays refers to the same row.
        for (int i = 0; i < str1.length; i++) {
            str1[i] = cur1.getString(cur1.getColumnIndex("status"));
            idl[i] = cur1.getInt(cur1.getColumnIndex("status_id"));
            favl[i] = cur1.getInt(cur1.getColumnIndex("fav"));
            cur1.moveToNext();
        }
        // The cursor and database are closed after loading; every later handler reopens and closes
        // the database on its own.
        cur1.close();
        db.close();
        myDbHelper.close();
        StatusArray = str1;
        // Reads the starting page from the launching intent's "position" extra.
        posi = getIntent().getExtras().getInt("position");
        fav = favl;
        id = idl;
        crid = Cat_id;
        tbl_name = wid_table;
        activityA = this;
        actionBar.setTitle(ActionbarTitle);

        // The listener requests a new interstitial when one is closed, so the next ShowAds may
        // find one loaded.
        interstitialAds = new InterstitialAd(this);
        interstitialAds.setAdUnitId("YOUR_INTERSTITIAL_AD_UNIT_ID");
        interstitialAds.setAdListener(new AdListener() {
            @Override
            public void onAdClosed() {
                RequestNewAds();
            }
        });

        RequestNewAds();

        // Built only after StatusArray is set, because getCount and getItem read it directly.
        mDemoCollectionPagerAdapter = new DemoCollectionPagerAdapter(getSupportFragmentManager()
        );
        mViewPager = (ViewPager) findViewById(R.id.pager);
        mViewPager.setAdapter(mDemoCollectionPagerAdapter);
        // The starting page is selected before toggleimages, so the first favourite icon matches
        // the status shown.
        mViewPager.setCurrentItem(posi);

        toggleimages();
        // A fresh helper shared by the click handlers, which each open and close it around their
        // work.
        myDbHelper = new DataBaseHelper(con);

        mViewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

            @Override
            public void onPageSelected(int position) {
                toggleimages();
            }

            @Override
            public void onPageScrolled(int arg0, float arg1, int arg2) {

            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });

        imgfav.setOnClickListener(new View.OnClickListener() {
            int FavValues;

            @Override
            public void onClick(View v) {
                // A flag of 1 means favourite; any other value counts as not favourite,
                // so the click sets it to 1.
                if (fav[mViewPager.getCurrentItem()] == 1) {
                    FavValues = 0;
                    Toast.makeText(con, "Status remove from Favorite", Toast.LENGTH_SHORT).show();
                } else {
                    FavValues = 1;
                    Toast.makeText(con, "Status add to Favorite", Toast.LENGTH_SHORT).show();
                }
                try {
                    myDbHelper.openDataBase();
                } catch (SQLException sqle) {
                    sqle.printStackTrace();
                }
                SQLiteDatabase db = myDbHelper.getReadableDatabase();
                ContentValues cv = new ContentValues();
                cv.put("fav", FavValues);
                // Updates the row whose Status_id matches the current page, then mirrors the new
                // value in fav so toggleimages shows it.
                db.update(tbl_name, cv, "Status_id =" + id[mViewPager.getCurrentItem()], null);
                fav[mViewPager.getCurrentItem()] = FavValues;
                toggleimages();
                db.close();
                myDbHelper.close();
            }

        });

        imgcopy.setOnClickListener(new View.OnClickListener() {

            @SuppressLint("NewApi")
            @Override
            public void onClick(View v) {
                // Before Honeycomb the older android.text.ClipboardManager takes plain text; later
                // versions take a ClipData labelled "status".
                if (Build.VERSION.SDK_INT < android.os.Build.VERSION_CODES.HONEYCOMB) {
                    ClipboardManager clipboard = (ClipboardManager) getSystemService(CLIPBOARD_SERVICE);
                    clipboard.setText(StatusArray[mViewPager.getCurrentItem()]);
                } else {
                    android.content.ClipboardManager clipboard = (android.content.ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
                    android.content.ClipData clip = ClipData.newPlainText("status", StatusArray[mViewPager.getCurrentItem()]);
                    clipboard.setPrimaryClip(clip);
                }
                Toast.makeText(con, "Status Copied", Toast.LENGTH_SHORT).show();

            }

        });

        imgws.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                Intent sendIntent = new Intent();
                sendIntent.setAction(Intent.ACTION_SEND);
                sendIntent.setType("text/plain");
                // setPackage limits the send to the com.whatsapp package; if it is missing,
                // startActivity throws ActivityNotFoundException and a toast is shown.
                sendIntent.setPackage("com.whatsapp");
                sendIntent.putExtra(Intent.EXTRA_TEXT, StatusArray[mViewPager.getCurrentItem()]);
                try {
                    startActivity(sendIntent);
                } catch (android.content.ActivityNotFoundException e) {
                    Toast.makeText(con, "Whatsapp have not been installed.", 1000).show();
                }
                // The recent list is updated after the try, whether or not the send started.
                InsertRecent();
                DeleteRecord();
            }
        });

        imgshare.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent sendIntent = new Intent();
                sendIntent.setAction(Intent.ACTION_SEND);
                sendIntent.setType("text/plain");
                sendIntent.putExtra(Intent.EXTRA_TEXT, StatusArray[mViewPager.getCurrentItem()]);
                try {
                    // The chooser lets the user pick any app that accepts plain text.
                    startActivity(Intent.createChooser(sendIntent, "Share via"));
                } catch (android.content.ActivityNotFoundException ex) {
                }
                InsertRecent();
                DeleteRecord();
            }
        });
        // A banner is added at creation only when connected; ShowAdsONInterneton can add one
        // later.
        CheckInternet ch = new CheckInternet(WigetSingleStatus.this);
        if (ch.isConnectingToInternet()) {
            ShowBannerAds();
        }

    }

    protected void onPause() {
        super.onPause();
        isInfront = false;
    }

    protected void onResume() {
        super.onResume();
        isInfront = true;
    }

    /**
     * The activity finishes first, then a loaded interstitial is shown.
     */
    public void onBackPressed() {
        super.onBackPressed();
        ShowAds();
    }

    /**
     * Does nothing when no interstitial has finished loading yet.
     */
    public void ShowAds() {
        if (interstitialAds.isLoaded()) {
            interstitialAds.show();
        }
    }

    public void RequestNewAds() {
        AdRequest adRequest1 = new AdRequest.Builder().build();
        interstitialAds.loadAd(adRequest1);
    }

    /**
     * Adds a full-width banner to the singleads layout and starts loading it.
     */
    private void ShowBannerAds() {
        AdView myadv = new AdView(WigetSingleStatus.this);
        myadv.setAdUnitId("YOUR_BANNER_AD_UNIT_ID");
        myadv.setAdSize(AdSize.BANNER);
        RelativeLayout layout = (RelativeLayout) findViewById(R.id.singleads);
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        layout.addView(myadv, params);
        myadv.loadAd(new AdRequest.Builder().build());
    }


    // Keeps only the 100 newest entries in the recent list
    private void DeleteRecord() {
        // The subquery keeps the 100 highest status_id values; e.g. with ids 1 to 105, ids 1 to 5
        // are deleted.
        String query = "delete from Recentstatus where status_id not in (select status_id from Recentstatus order by status_id desc limit 100)";
        try {
            myDbHelper.openDataBase();
        } catch (SQLException sqle) {
            sqle.printStackTrace();
        }
        SQLiteDatabase db = myDbHelper.getReadableDatabase();
        db.execSQL(query);
        db.close();
        myDbHelper.close();
    }

    /**
     * Copies the current status into Recentstatus; any row with the same text is deleted first, so
     * resending a status leaves one row for it instead of a duplicate.
     */
    private void InsertRecent() {
        try {
            myDbHelper.openDataBase();
        } catch (SQLException sqle) {
            sqle.printStackTrace();
        }
        SQLiteDatabase db = myDbHelper.getReadableDatabase();
        ContentValues insertvalue = new ContentValues();
        insertvalue.put("status", StatusArray[mViewPager.getCurrentItem()]);
        db.delete("Recentstatus", "status =?", new String[]{StatusArray[mViewPager.getCurrentItem()]});
        db.insert("Recentstatus", null, insertvalue);
        db.close();
        myDbHelper.close();

    }

    /**
     * A flag of 1 shows the unfavourite drawable and any other value shows the favourite drawable,
     * for the status on the current page.
     */
    private void toggleimages() {
        if (fav[mViewPager.getCurrentItem()] == 1) {
            imgfav.setImageResource(R.drawable.unfavourite);
        } else {
            imgfav.setImageResource(R.drawable.favourite);
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.blast, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            // Home shows a loaded interstitial and finishes this screen.
            case android.R.id.home:
                ShowAds();
                finish();
                break;
            case R.id.action_blast:
                Intent sendIntent = new Intent();
                sendIntent.setAction(Intent.ACTION_SEND);
                sendIntent.setType("text/plain");
                // Sends to the com.pelsatra.messageblast package; recent is updated only if the
                // start succeeds, otherwise its market page is opened, and a toast is shown if
                // nothing can open that link.
                sendIntent.setPackage("com.pelsatra.messageblast");
                sendIntent.putExtra(Intent.EXTRA_TEXT, StatusArray[mViewPager.getCurrentItem()]);
                try {
                    startActivity(sendIntent);
                    InsertRecent();
                    DeleteRecord();
                } catch (android.content.ActivityNotFoundException e) {
                    Uri uri = Uri.parse("market://details?id=com.pelsatra.messageblast");
                    Intent myAppLinkToMarket = new Intent(Intent.ACTION_VIEW, uri);
                    try {
                        startActivity(myAppLinkToMarket);
                    } catch (android.content.ActivityNotFoundException e1) {
                        Toast.makeText(con, "You don't have Google Play installed", Toast.LENGTH_SHORT).show();
                    }
                }
            default:
                break;
        }
        // Runs after every menu item, so for home it is tried a second time.
        ShowAds();
        return super.onOptionsItemSelected(item);
    }

    /**
     * Static, so it can be called without a reference to the activity; it builds the banner from
     * con and adds it while isInfront is true and R.id.singleads holds none yet.
     */
    public static void ShowAdsONInterneton() {
        if (isInfront) {
            AdView myadv = new AdView(con);
            myadv.setAdUnitId("YOUR_BANNER_AD_UNIT_ID");
            myadv.setAdSize(AdSize.BANNER);
            RelativeLayout layout = (RelativeLayout) ((Activity) con).findViewById(R.id.singleads);
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
            if (layout.getChildCount() == 0) {
            layout.addView(myadv, params);
            myadv.loadAd(new AdRequest.Builder().build());
            }
        }
    }

    /**
     * Creates a new fragment for each position from StatusArray; FragmentStatePagerAdapter keeps
     * only the saved state of fragments that are off screen.
     */
    public static class DemoCollectionPagerAdapter extends FragmentStatePagerAdapter {

        public DemoCollectionPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int i) {
            Fragment fragment = new DemoObjectFragment();
            Bundle args = new Bundle();
            args.putString(DemoObjectFragment.statuskey, StatusArray[i]);
            fragment.setArguments(args);
            return fragment;
        }

        @Override
        public int getCount() {
            // Stores the count in totalstatus so getPageTitle can show it.
            totalstatus = StatusArray.length;
            return totalstatus;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            // E.g. position 0 of 25 statuses gives "#1/25".
            return "#" + (position + 1) + "/" + totalstatus;
        }
    }

    /**
     * Shows one status, taken from the "status" argument that getItem sets.
     */
    public static class DemoObjectFragment extends Fragment {
        public static final String statuskey = "status";
        Bundle args;

        @Override
        public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
            View rootView = inflater.inflate(R.layout.singlestatus, container, false);
            args = getArguments();
            ((TextView) rootView.findViewById(android.R.id.text1)).setText(args.getString(statuskey));
            return rootView;
        }
    }
}
