/*
 * Robolectric tests of the home-screen widget and its interval setting. The tests cover placing a
 * widget, choosing a language and then a category, the widget's buttons, the repeating alarm that
 * changes the status, and the interval screen. Widgets are placed through the shadow
 * AppWidgetManager, and their views are read back by id after each change. Clicks and broadcasts
 * are handled on the main looper, so checks that follow them idle that looper first.
 */
package com.pelsatra.superwhatsappstatus;

import android.app.AlarmManager;
import android.app.Application;
import android.appwidget.AppWidgetManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowAppWidgetManager;

import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Interval; widget placed, updated and removed; widget category; widget buttons and alarm. */
@RunWith(RobolectricTestRunner.class)
public class WidgetTest {
	private Application app;
	private AlarmManager alarms;
	/**
	 * Shadow of the widget manager, used to place WidgrtManager widgets and read their views back
	 * by id.
	 */
	private ShadowAppWidgetManager widgets;

	@Before
	public void setUp() {
		app = RuntimeEnvironment.getApplication();
		alarms = (AlarmManager) app.getSystemService(Context.ALARM_SERVICE);
		widgets = shadowOf(AppWidgetManager.getInstance(app));
		// The static click counter is reset so that every test starts from zero.
		WidgetReciver.ClickCount = 0;
	}

	@Test
	public void placedWidgetAsksForACategoryShowsAStatusAndSchedulesTheAlarm() {
		// Placing a widget must open Choosecat and schedule a repeating alarm whose intent has the
		// CHANGE_STATUS_ON_TIME action.
		int id = widgets.createWidget(WidgrtManager.class, R.layout.widgettop);
		assertEquals(Choosecat.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
		ShadowAlarmManager.ScheduledAlarm alarm = shadowOf(alarms).peekNextScheduledAlarm();
		// 181000 ms is the interval when no interval has been saved; compare 301000 for a saved
		// 300 in the interval test.
		assertEquals(181000, alarm.interval);
		assertEquals("CHANGE_STATUS_ON_TIME", shadowOf(alarm.operation).getSavedIntent().getAction());

		View widget = widgets.getViewFor(id);
		assertEquals("Super WhatsApp Status", text(widget, R.id.widgettitle));
		// With no category chosen yet, the status shown is the first row of category 3 in the
		// Englishstatus table.
		assertEquals(CategoryTest.rows("Englishstatus", 3).get(0), text(widget, R.id.widgetstatus));
		for (int button : new int[] {R.id.dst, R.id.openstatus, R.id.widgetrefresh, R.id.widgetimgwhats,
				R.id.widgetshare, R.id.widgetwrite}) {
			assertTrue(widget.findViewById(button).hasOnClickListeners());
		}

		// Removing the last widget sends ACTION_APPWIDGET_DISABLED; once the looper delivers it,
		// no alarm is left.
		app.sendBroadcast(new Intent(AppWidgetManager.ACTION_APPWIDGET_DISABLED).setClass(app, WidgrtManager.class));
		shadowOf(Looper.getMainLooper()).idle();
		assertNull(shadowOf(alarms).peekNextScheduledAlarm());
	}

	@Test
	public void chosenCategoryIsSavedAndShownOnEveryWidget() {
		int id = widgets.createWidget(WidgrtManager.class, R.layout.widgettop);
		Choosecat choose = Robolectric.setupActivity(Choosecat.class);
		ListView languages = (ListView) choose.findViewById(R.id.dialoglist);
		assertEquals("Hindi", languages.getAdapter().getItem(0));
		assertEquals("English", languages.getAdapter().getItem(1));
		// Row 1 is English; the click starts the category list with the English category names as
		// the categoryarray extra.
		languages.performItemClick(languages.getChildAt(1), 1, 1);
		Intent pick = shadowOf(choose).getNextStartedActivity();
		assertArrayEquals(Choosecat.EnglishcatName, pick.getStringArrayExtra("categoryarray"));

		SelectCategoryWidget select = Robolectric.buildActivity(SelectCategoryWidget.class, pick).setup().get();
		ListView categories = (ListView) select.findViewById(R.id.dialoglist);
		assertEquals("Love", categories.getAdapter().getItem(0));
		categories.performItemClick(categories.getChildAt(0), 0, 0);
		SharedPreferences prefs = app.getSharedPreferences("Whatsappplus", Context.MODE_PRIVATE);
		// Picking row 0, Love, stores 5 rather than 0, so the saved value is not the row index;
		// the widget then shows row 0 of category 5.
		assertEquals(5, prefs.getInt("CategoryW", 0));
		assertEquals("English", prefs.getString("LanguageW", null));
		assertEquals(CategoryTest.rows("Englishstatus", 5).get(0), text(widgets.getViewFor(id), R.id.widgetstatus));
		assertTrue(select.isFinishing());

		// Handing the category screen's result back to Choosecat makes it finish as well.
		shadowOf(choose).receiveResult(pick, shadowOf(select).getResultCode(), null);
		assertTrue(choose.isFinishing());
	}

	@Test
	public void widgetButtonsAndAlarmActOnTheShownStatus() throws Exception {
		int id = widgets.createWidget(WidgrtManager.class, R.layout.widgettop);
		// Placing the widget started Choosecat; clearing that keeps click() from returning it
		// instead of the activity a button starts.
		shadowOf(app).clearNextStartedActivities();
		List<String> statuses = CategoryTest.rows("Englishstatus", 3);
		View widget = widgets.getViewFor(id);

		widget.findViewById(R.id.widgetrefresh).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		// Refresh moves one row forward, from row 0 to row 1.
		assertEquals(statuses.get(1), text(widgets.getViewFor(id), R.id.widgetstatus));
		shadowOf(alarms).getNextScheduledAlarm().operation.send();
		shadowOf(Looper.getMainLooper()).idle();
		// The alarm also moves one row forward, wrapping to row 0 when the category has only two
		// rows, so row 2 or row 0 is expected.
		assertEquals(statuses.size() == 2 ? statuses.get(0) : statuses.get(2), text(widgets.getViewFor(id), R.id.widgetstatus));
		String shown = text(widgets.getViewFor(id), R.id.widgetstatus);

		Intent send = click(id, R.id.widgetimgwhats);
		assertEquals(Intent.ACTION_SEND, send.getAction());
		assertEquals("com.whatsapp", send.getPackage());
		assertEquals(shown, send.getStringExtra(Intent.EXTRA_TEXT));
		Intent share = click(id, R.id.widgetshare);
		assertEquals(Intent.ACTION_SEND, share.getAction());
		// Unlike the WhatsApp button, Share sets no package, so the text is not tied to one app.
		assertNull(share.getPackage());
		assertEquals(shown, share.getStringExtra(Intent.EXTRA_TEXT));
		assertEquals(WhatsappstatusplusActivity.class.getName(), click(id, R.id.dst).getComponent().getClassName());
		Intent single = click(id, R.id.openstatus);
		assertEquals(WigetSingleStatus.class.getName(), single.getComponent().getClassName());
		// The single-status screen receives the row index of the shown status as position.
		assertEquals(statuses.indexOf(shown), single.getIntExtra("position", -1));
		assertEquals(WriteStatus.class.getName(), click(id, R.id.widgetwrite).getComponent().getClassName());
	}

	@Test
	public void intervalIsSavedAndTheAlarmRescheduled() {
		Setitng setting = Robolectric.setupActivity(Setitng.class);
		Spinner spinner = (Spinner) setting.findViewById(R.id.spntime);
		// Index 3 is "5 min", which is stored as 300 seconds.
		assertEquals(Arrays.asList("30 sec", "1 min", "3 min", "5 min", "30 min", "1 Hover"), CategoryTest.items(spinner));
		long before = System.currentTimeMillis();
		spinner.setSelection(3);
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(300, app.getSharedPreferences("Whatsappplus", Context.MODE_PRIVATE).getInt("time", 0));
		assertEquals(1, shadowOf(alarms).getScheduledAlarms().size());
		ShadowAlarmManager.ScheduledAlarm alarm = shadowOf(alarms).getNextScheduledAlarm();
		// The repeat is the stored seconds times 1000 plus 1000, so 300 gives 301000.
		assertEquals(301000, alarm.interval);
		// The first firing comes at least the stored 300 seconds after the selection.
		assertTrue(alarm.triggerAtTime >= before + 300000);

		// Opened again, the screen shows the stored choice and keeps it.
		spinner = (Spinner) Robolectric.setupActivity(Setitng.class).findViewById(R.id.spntime);
		// Runs the spinner's callback for the restored choice; the later check shows that this
		// callback leaves the stored 300 unchanged.
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("5 min", spinner.getSelectedItem());
		assertEquals(300, app.getSharedPreferences("Whatsappplus", Context.MODE_PRIVATE).getInt("time", 0));
	}

	/**
	 * Clicks a button in the widget's current view, lets the looper handle it, and returns the
	 * started activity, or null.
	 */
	private Intent click(int widgetId, int button) {
		widgets.getViewFor(widgetId).findViewById(button).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		return shadowOf(app).getNextStartedActivity();
	}

	private static String text(View widget, int id) {
		return ((TextView) widget.findViewById(id)).getText().toString();
	}
}
