/*
 * Robolectric tests for the single-status pager, the recent-status pager and the widget's status
 * pager. Each test opens a screen, acts on its favourite, copy, send and share buttons, then
 * checks the database, clipboard, toasts and started intents. Database checks go through
 * CategoryTest.query, and the shared helpers here read the shown page, the title strip and the
 * recent table.
 */
package com.pelsatra.superwhatsappstatus;

import android.app.Activity;
import android.app.Application;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.support.v4.view.PagerTitleStrip;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** One status, the recent pager, and the widget's status pager. */
@RunWith(RobolectricTestRunner.class)
public class StatusPagerTest {
	private final Application app = RuntimeEnvironment.getApplication();

	@Test
	public void singleStatusFavouriteCopySendShareBlastAndUp() {
		ListViewCat list = CategoryTest.openCategory(app, "Love", "Englishstatus", 5).get();
		ListView lv = CategoryTest.list(list, Allstatus.class);
		// Opens the second status of Love, id 5, the way a tap on the list does.
		lv.performItemClick(lv.getChildAt(1), 1, 1);
		Intent open = shadowOf(list).getNextStartedActivity();
		SingleStatus single = Robolectric.buildActivity(SingleStatus.class, open).setup().get();
		String status = CategoryTest.rows("Englishstatus", 5).get(1);
		assertEquals(status, shown(single));
		// The title is the one-based position over the total, so position 1 of N shows "#2/N".
		assertEquals("#2/" + open.getStringArrayExtra("single").length, title(single));

		ImageView fav = (ImageView) single.findViewById(R.id.imgfavrouite);
		// The first tap sets fav to 1 and the second clears it; after each tap the icon shows the
		// opposite action.
		fav.performClick();
		assertEquals(1, favOf("Englishstatus", status));
		assertEquals(R.drawable.unfavourite, shadowOf(fav.getDrawable()).getCreatedFromResId());
		fav.performClick();
		assertEquals(0, favOf("Englishstatus", status));
		assertEquals(R.drawable.favourite, shadowOf(fav.getDrawable()).getCreatedFromResId());

		single.findViewById(R.id.imgcopy).performClick();
		assertCopied(status);
		assertSendsAndShares(single, R.id.imgws, R.id.imgshare, status);
		// Copy, send and share together leave a single recent entry for the status.
		assertEquals(Arrays.asList(status), recent());

		shadowOf(single).clickMenuItem(R.id.action_blast);
		Intent blast = shadowOf(single).getNextStartedActivity();
		// The blast action targets a separate app by package name and passes the status as text.
		assertEquals("com.pelsatra.messageblast", blast.getPackage());
		assertEquals(status, blast.getStringExtra(Intent.EXTRA_TEXT));

		shadowOf(single).clickMenuItem(android.R.id.home);
		assertTrue(single.isFinishing());
		// Up finishes the screen and restarts ListViewCat with the category's table, id and name,
		// so the list can be rebuilt.
		Intent up = shadowOf(single).getNextStartedActivity();
		assertEquals(ListViewCat.class.getName(), up.getComponent().getClassName());
		assertEquals("Englishstatus", up.getStringExtra("tbl_name"));
		assertEquals(5, up.getIntExtra("cat_name", -1));
		assertEquals("Love", up.getStringExtra("category"));
	}

	@Test
	public void blastWithoutItsAppOpensItsStorePage() {
		Intent market = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=com.pelsatra.messageblast"));
		ResolveInfo store = new ResolveInfo();
		store.activityInfo = new ActivityInfo();
		store.activityInfo.packageName = "store";
		store.activityInfo.name = "store.Main";
		// Only the store page is made resolvable, and checkActivities stops any intent that cannot
		// resolve, so the blast app's own intent is not started.
		shadowOf(app.getPackageManager()).addResolveInfoForIntent(market, store);
		shadowOf(app).checkActivities(true);
		SingleStatus single = Robolectric.buildActivity(SingleStatus.class, statuses("a")).setup().get();
		shadowOf(single).clickMenuItem(R.id.action_blast);
		assertEquals(market.getData(), shadowOf(single).getNextStartedActivity().getData());
		// Falling back to the store page records nothing in recent.
		assertTrue(recent().isEmpty());
	}

	@Test
	public void recentKeepsEachTextOnceAndTheHundredNewest() {
		// 101 distinct texts are one more than recent keeps.
		String[] texts = new String[101];
		for (int i = 0; i < texts.length; i++) {
			texts[i] = "status " + i;
		}
		SingleStatus single = Robolectric.buildActivity(SingleStatus.class, statuses(texts)).setup().get();
		ViewPager pager = (ViewPager) single.findViewById(R.id.pager);
		single.findViewById(R.id.imgws).performClick();
		single.findViewById(R.id.imgshare).performClick();
		// Sending and then sharing the same status leaves it in recent only once.
		assertEquals(Arrays.asList("status 0"), recent());
		for (int i = 1; i < texts.length; i++) {
			pager.setCurrentItem(i);
			single.findViewById(R.id.imgws).performClick();
		}
		List<String> recent = recent();
		// After 101 distinct sends only the 100 newest remain, so "status 0" is dropped and
		// "status 1" becomes the oldest.
		assertEquals(100, recent.size());
		assertEquals("status 100", recent.get(0));
		assertEquals("status 1", recent.get(99));
	}

	@Test
	public void recentPagerActsOnThePageShown() {
		SQLiteDatabase db = new DataBaseHelper(app).getWritableDatabase();
		// "newer" is inserted second, so it gets the higher status_id and is listed first.
		db.execSQL("INSERT INTO Recentstatus (status) VALUES ('older'), ('newer')");
		db.close();
		WhatsappstatusplusActivity main = Robolectric.setupActivity(WhatsappstatusplusActivity.class);
		main.mViewPager.setCurrentItem(2);
		ListView lv = (ListView) CategoryTest.page(main, RecentStatus.class).findViewById(R.id.lv);
		lv.performItemClick(lv.getChildAt(0), 0, 0);
		RecentSingle recent = Robolectric.buildActivity(RecentSingle.class, shadowOf(main).getNextStartedActivity()).setup().get();
		assertEquals("newer", shown(recent));
		// Row 0 of the newest-first list opens as "newer", titled page 1 of 2.
		assertEquals("#1/2", title(recent));

		((ViewPager) recent.findViewById(R.id.pager)).setCurrentItem(1);
		recent.findViewById(R.id.recentimgcopy).performClick();
		assertCopied("older");
		assertSendsAndShares(recent, R.id.recentimgws, R.id.recentimgshare, "older");
	}

	@Test
	public void widgetPagerShowsTheSavedCategory() {
		app.getSharedPreferences("Whatsappplus", Context.MODE_PRIVATE).edit()
				.putString("LanguageW", "Hindi").putInt("CategoryW", 3).commit();
		WigetSingleStatus widget = Robolectric.buildActivity(WigetSingleStatus.class,
				new Intent(app, WigetSingleStatus.class).putExtra("position", 1)).setup().get();
		String status = CategoryTest.rows("Hindistatus", 3).get(1);
		// Hindi category 3 gives this title, and position 1 selects that category's second status.
		assertEquals("मजेदार", widget.getSupportActionBar().getTitle());
		assertEquals(status, shown(widget));

		widget.findViewById(R.id.imgfavrouite).performClick();
		assertEquals(1, favOf("Hindistatus", status));
		widget.findViewById(R.id.imgcopy).performClick();
		assertCopied(status);
		assertSendsAndShares(widget, R.id.imgws, R.id.imgshare, status);
		assertEquals(Arrays.asList(status), recent());

		shadowOf(widget).clickMenuItem(android.R.id.home);
		assertTrue(widget.isFinishing());

		// With the preferences cleared, the screen falls back to English category 3.
		app.getSharedPreferences("Whatsappplus", Context.MODE_PRIVATE).edit().clear().commit();
		widget = Robolectric.buildActivity(WigetSingleStatus.class,
				new Intent(app, WigetSingleStatus.class).putExtra("position", 0)).setup().get();
		assertEquals("Friendship", widget.getSupportActionBar().getTitle());
		assertEquals(CategoryTest.rows("Englishstatus", 3).get(0), shown(widget));
	}

	private Intent statuses(String... texts) {
		// fav and id are zero-filled arrays of the same length as the texts, so every status
		// starts as not favourite.
		return new Intent(app, SingleStatus.class).putExtra("single", texts).putExtra("posi", 0)
				.putExtra("fav", new int[texts.length]).putExtra("id", new int[texts.length])
				.putExtra("catid", 0).putExtra("tbl_name", "Englishstatus").putExtra("category", "Test");
	}

	/** The text of the page the pager shows. */
	static String shown(Activity activity) {
		ViewPager pager = (ViewPager) activity.findViewById(R.id.pager);
		for (android.support.v4.app.Fragment f : ((AppCompatActivity) activity).getSupportFragmentManager().getFragments()) {
			// The shown page is the fragment with its user-visible hint set; a fragment without a
			// view is skipped.
			if (f != null && f.getUserVisibleHint() && f.getView() != null) {
				return ((TextView) f.getView().findViewById(android.R.id.text1)).getText().toString();
			}
		}
		// Reached only when no fragment reports itself visible.
		throw new AssertionError("no page shown at " + pager.getCurrentItem());
	}

	/** The page title in the middle of the title strip. */
	static String title(Activity activity) {
		ViewGroup strip = null;
		ViewGroup pager = (ViewGroup) activity.findViewById(R.id.pager);
		for (int i = 0; i < pager.getChildCount(); i++) {
			// The title strip is a child of the pager; if more than one is present the last is
			// used.
			if (pager.getChildAt(i) instanceof PagerTitleStrip) {
				strip = (ViewGroup) pager.getChildAt(i);
			}
		}
		// Child 1 is taken as the middle of the strip's three title views.
		return ((TextView) strip.getChildAt(1)).getText().toString();
	}

	static void assertCopied(String status) {
		ClipboardManager clipboard = (ClipboardManager) RuntimeEnvironment.getApplication()
				.getSystemService(Context.CLIPBOARD_SERVICE);
		// Checks only the first item of the clipboard's primary clip, along with the latest toast.
		assertEquals(status, clipboard.getPrimaryClip().getItemAt(0).getText().toString());
		assertEquals("Status Copied", ShadowToast.getTextOfLatestToast());
	}

	static void assertSendsAndShares(Activity activity, int whatsapp, int share, String status) {
		activity.findViewById(whatsapp).performClick();
		// The send button must target the messaging app's package with the status as EXTRA_TEXT.
		Intent send = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_SEND, send.getAction());
		assertEquals("com.whatsapp", send.getPackage());
		assertEquals(status, send.getStringExtra(Intent.EXTRA_TEXT));
		activity.findViewById(share).performClick();
		Intent chooser = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		Intent shared = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(status, shared.getStringExtra(Intent.EXTRA_TEXT));
	}

	static int favOf(String table, String status) {
		// Takes the fav value of the first row with this text; it throws if no row matches.
		return Integer.parseInt(CategoryTest.query("SELECT fav FROM " + table + " WHERE status = ?", status).get(0));
	}

	/** Recentstatus, newest first. */
	static List<String> recent() {
		// The highest status_id is the newest row, so sorting descending puts it first.
		return CategoryTest.query("SELECT status FROM Recentstatus ORDER BY status_id DESC");
	}
}
