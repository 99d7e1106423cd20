/*
 * Robolectric tests for the category grids, the per-category status lists with their all and
 * favourite tabs, the recent-status page and the filling of the status database. Expected rows
 * come straight from the app's database through the rows and query helpers, so the tests never
 * hard-code status texts. The static helpers openCategory, page, list, items, rows and query are
 * also used by the other test classes.
 */
package com.pelsatra.superwhatsappstatus;

import android.app.Application;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v7.app.ActionBar;
import android.view.View;
import android.widget.Adapter;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Category grids, all statuses, favourites, the recent list and the database. */
@RunWith(RobolectricTestRunner.class)
public class CategoryTest {
	private final Application app = RuntimeEnvironment.getApplication();

	@Test
	public void englishTileOpensItsCategoryList() {
		// setupActivity runs the full start-up, so the pager's fragments and their grids are
		// created before the lookup.
		WhatsappstatusplusActivity main = Robolectric.setupActivity(WhatsappstatusplusActivity.class);
		GridView grid = (GridView) page(main, EnglishStatus.class).findViewById(R.id.gridView1);
		// The English grid has 19 categories, and the first is "Love".
		assertEquals(19, grid.getAdapter().getCount());
		assertEquals("Love", grid.getAdapter().getItem(0));

		// getChildAt only reaches tiles the grid has laid out; the third tile's click should open
		// its category through the captured intent.
		grid.getChildAt(2).performClick();
		Intent open = shadowOf(main).getNextStartedActivity();
		ListViewCat list = Robolectric.buildActivity(ListViewCat.class, open).setup().get();
		assertEquals("Funny", list.getSupportActionBar().getTitle());
		// The Funny tile carries category id 2, so its list must equal the rows of Englishstatus
		// with cat_id 2.
		assertEquals(rows("Englishstatus", 2), items(list(list, Allstatus.class)));
	}

	@Test
	public void hindiTileOpensItsCategoryList() {
		WhatsappstatusplusActivity main = Robolectric.setupActivity(WhatsappstatusplusActivity.class);
		GridView grid = (GridView) page(main, HindiStatus.class).findViewById(R.id.gridView1);
		assertEquals(21, grid.getAdapter().getCount());

		// The tile at position 20 may not be laid out, so it is built through the adapter; the
		// tile it returns has the same click listener as a laid-out one.
		grid.getAdapter().getView(20, null, grid).performClick();
		Intent open = shadowOf(main).getNextStartedActivity();
		assertEquals("विचारक", open.getStringExtra("category"));
		ListViewCat list = Robolectric.buildActivity(ListViewCat.class, open).setup().get();
		// The last Hindi tile, at position 20, carries id 22, so Hindi positions and ids differ.
		assertEquals(rows("Hindistatus", 22), items(list(list, Allstatus.class)));
	}

	@Test
	public void tappingAStatusOpensItAtItsPosition() {
		ListViewCat list = openCategory(app, "Sad", "Englishstatus", 6).get();
		ListView lv = list(list, Allstatus.class);
		List<String> statuses = items(lv);
		assertEquals(rows("Englishstatus", 6), statuses);

		// Clicks the second row, position 1 with id 1; the started intent must carry that
		// position.
		lv.performItemClick(lv.getChildAt(1), 1, 1);
		Intent single = shadowOf(list).getNextStartedActivity();
		assertEquals(SingleStatus.class.getName(), single.getComponent().getClassName());
		assertEquals(1, single.getIntExtra("posi", -1));
		// The whole list, not just one status, is passed on so the single screen can page through
		// it, with id and fav arrays of the same length.
		assertArrayEquals(statuses.toArray(), single.getStringArrayExtra("single"));
		assertEquals(statuses.size(), single.getIntArrayExtra("id").length);
		assertEquals(statuses.size(), single.getIntArrayExtra("fav").length);
		assertEquals("Englishstatus", single.getStringExtra("tbl_name"));
		assertEquals("Sad", single.getStringExtra("category"));
		assertEquals(6, single.getIntExtra("catid", -1));
	}

	@Test
	public void favouriteTabListsOnlyFavouritesAfterReselect() {
		ListViewCat list = openCategory(app, "Love", "Englishstatus", 5).get();
		ListView lv = list(list, Favstatus.class);
		// A new category has no favourites, so the list is empty and its empty view must be
		// showing.
		assertEquals(0, lv.getAdapter().getCount());
		TextView empty = (TextView) lv.getEmptyView();
		assertEquals("\"Favorite status not available\"", empty.getText().toString());
		assertEquals(View.VISIBLE, empty.getVisibility());

		String second = rows("Englishstatus", 5).get(1);
		SQLiteDatabase db = new DataBaseHelper(app).getWritableDatabase();
		ContentValues fav = new ContentValues();
		fav.put("fav", 1);
		// The favourite flag is written straight to the table, so the open list does not see it
		// yet.
		db.update("Englishstatus", fav, "status = ?", new String[] {second});
		db.close();
		ActionBar bar = list.getSupportActionBar();
		// Switching away from the favourites tab and back makes it reload from the database.
		bar.selectTab(bar.getTabAt(0));
		bar.selectTab(bar.getTabAt(1));
		lv = list(list, Favstatus.class);
		assertEquals(Arrays.asList(second), items(lv));

		// The favourite's screen gets the category id, so Up from it finds the category again.
		lv.performItemClick(lv.getChildAt(0), 0, 0);
		Intent single = shadowOf(list).getNextStartedActivity();
		// Both the category id and the position within the favourites list, 0 here, are passed on.
		assertEquals(5, single.getIntExtra("catid", -1));
		assertEquals(0, single.getIntExtra("posi", -1));
	}

	@Test
	public void recentTabListsNewestFirst() {
		ActivityController<WhatsappstatusplusActivity> main = Robolectric.buildActivity(WhatsappstatusplusActivity.class).setup();
		// The recent page is third, so the pager is moved there before its list is read.
		main.get().mViewPager.setCurrentItem(2);
		ListView lv = (ListView) page(main.get(), RecentStatus.class).findViewById(R.id.lv);
		assertEquals(0, lv.getAdapter().getCount());
		assertEquals("\"Recent status not available\"", ((TextView) lv.getEmptyView()).getText().toString());

		SQLiteDatabase db = new DataBaseHelper(app).getWritableDatabase();
		// Rows inserted in this order get rising status_ids, so "second sent" is the newer row.
		for (String status : new String[] {"first sent", "second sent"}) {
			ContentValues cv = new ContentValues();
			cv.put("status", status);
			db.insert("Recentstatus", null, cv);
		}
		db.close();
		// Pausing and resuming makes the recent page read the table again.
		main.pause().resume();
		assertEquals(Arrays.asList("second sent", "first sent"), items(lv));

		// Position 1 in the newest-first list is "first sent"; the intent carries the whole array
		// and that index.
		lv.performItemClick(lv.getChildAt(1), 1, 1);
		Intent recent = shadowOf(main.get()).getNextStartedActivity();
		assertEquals(RecentSingle.class.getName(), recent.getComponent().getClassName());
		assertArrayEquals(new String[] {"second sent", "first sent"}, recent.getStringArrayExtra("recent"));
		assertEquals(1, recent.getIntExtra("position", -1));
	}

	@Test
	public void databaseIsMadeOnceWithRowsForEveryCategory() throws Exception {
		DataBaseHelper helper = new DataBaseHelper(app);
		helper.createDataBase();
		// Every English and every Hindi category id must have at least two statuses after the
		// first fill.
		for (int id : EnglishStatus.Cat_id) {
			assertTrue("English " + id, rows("Englishstatus", id).size() >= 2);
		}
		for (int id : HindiStatus.Cat_id) {
			assertTrue("Hindi " + id, rows("Hindistatus", id).size() >= 2);
		}
		SQLiteDatabase db = helper.getWritableDatabase();
		// Marks every status of Hindi category 4 as favourite, so a second fill that reloaded the
		// tables would lose these flags.
		db.execSQL("UPDATE Hindistatus SET fav = 1 WHERE cat_id = 4");
		db.close();
		helper.createDataBase();
		// Only category 4's rows may be favourites, which shows the second createDataBase call
		// left the data untouched.
		assertEquals(rows("Hindistatus", 4), query("SELECT status FROM Hindistatus WHERE fav = 1"));
	}

	/**
	 * Starts ListViewCat the way a tapped category tile does, using the same extras, and returns
	 * the controller after setup.
	 */
	static ActivityController<ListViewCat> openCategory(Application app, String name, String table, int catId) {
		Intent open = new Intent(app, ListViewCat.class).putExtras(MainScreenTest.category(name, table, catId));
		return Robolectric.buildActivity(ListViewCat.class, open).setup();
	}

	static View page(FragmentActivity activity, Class<? extends Fragment> type) {
		for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
			if (type.isInstance(fragment)) {
				return fragment.getView();
			}
		}
		// Fails the test when no fragment of the requested type is attached.
		throw new AssertionError("no page " + type.getSimpleName());
	}

	/**
	 * Each list page uses the id lv for its ListView.
	 */
	static ListView list(FragmentActivity activity, Class<? extends Fragment> type) {
		return (ListView) page(activity, type).findViewById(R.id.lv);
	}

	static List<String> items(AdapterView<?> view) {
		Adapter adapter = view.getAdapter();
		List<String> items = new ArrayList<String>();
		for (int i = 0; i < adapter.getCount(); i++) {
			// The cast assumes the adapter's items are strings, as they are for the status
			// adapters.
			items.add((String) adapter.getItem(i));
		}
		return items;
	}

	/** The statuses of a category, in table order, read straight from the app's database. */
	static List<String> rows(String table, int catId) {
		// The table name is put into the SQL text, and only the category id is bound as a
		// parameter.
		return query("SELECT status FROM " + table + " WHERE cat_id = ?", String.valueOf(catId));
	}

	/** The first column of a query on the app's database. */
	static List<String> query(String sql, String... args) {
		DataBaseHelper helper = new DataBaseHelper(RuntimeEnvironment.getApplication());
		try {
			// Filling the database first lets the helpers be called before any activity has
			// created it; a fill that is already done returns at once.
			helper.createDataBase();
		} catch (Exception e) {
			throw new AssertionError(e);
		}
		// Arguments are bound to the ? placeholders in order; only column 0 of each row is read,
		// as a string.
		Cursor cur = helper.getReadableDatabase().rawQuery(sql, args);
		List<String> rows = new ArrayList<String>();
		while (cur.moveToNext()) {
			rows.add(cur.getString(0));
		}
		cur.close();
		// Closing the helper also closes the database it opened, so every call starts from a fresh
		// connection.
		helper.close();
		return rows;
	}
}
