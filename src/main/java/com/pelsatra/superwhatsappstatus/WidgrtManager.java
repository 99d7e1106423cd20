/*
 * Provides the home-screen widget. It builds the widget's RemoteViews, attaches a broadcast
 * PendingIntent to each button, and schedules a repeating alarm whose broadcasts WidgetReciver
 * turns into status changes. onEnabled opens the category chooser, loads the interval from
 * preferences into the static timeinterval and starts the alarm; onDisabled cancels that alarm.
 * onUpdate resets WidgetReciver.ClickCount and shows the first status for the saved language and
 * category. WidgetReciver shares the static PendingIntent factories and pushWidgetUpdate, and
 * rebuilds the same layout on each change.
 */
package com.pelsatra.superwhatsappstatus;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProvider;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;
import android.widget.RemoteViews;

import java.io.IOException;

public class WidgrtManager extends AppWidgetProvider {
	static Context con;
	String titlString = "Super WhatsApp Status";
	/**
	 * WidgetReciver matches this action with equals. CancelAlaramManager must build an intent with
	 * the same action for the cancel to find the alarm.
	 */
	static final String CHANGE_STATUS_ON_TIME = "CHANGE_STATUS_ON_TIME";
	/**
	 * Seconds between alarm broadcasts, 180 by default. ChangeIntervalTime overwrites it from the
	 * time preference.
	 */
	private static int timeinterval = 3 * 60;
	static SharedPreferences sPreferences;

	@Override
	public void onEnabled(Context context) {

		con = context;
		Intent whatint = new Intent(context, Choosecat.class);
		whatint.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		context.startActivity(whatint);
		// Must come before updateontime, which reads timeinterval when it schedules the alarm.
		ChangeIntervalTime(con);
		updateontime(context);
	}

	/**
	 * The first broadcast fires timeinterval seconds from now, then repeats every timeinterval
	 * seconds plus one extra second. With the default 180, the first fires after 180000 ms and
	 * repeats every 181000 ms. RTC_WAKEUP wakes the device for each one.
	 */
	public static void updateontime(Context context) {

		AlarmManager am = (AlarmManager) context
				.getSystemService(Context.ALARM_SERVICE);
		Intent intentupdateontime = new Intent();
		intentupdateontime.setAction(CHANGE_STATUS_ON_TIME);
		PendingIntent pi = PendingIntent.getBroadcast(context, 0,
				intentupdateontime, 0);
		am.setRepeating(AlarmManager.RTC_WAKEUP, System.currentTimeMillis()
				+ (timeinterval * 1000), (timeinterval * 1000) + 1000, pi);

	}

	@Override
	public void onDisabled(Context context) {

		CancelAlaramManager(context);
		super.onDisabled(context);
	}

	public static void CancelAlaramManager(Context context) {
		Intent intent = new Intent();
		intent.setAction(CHANGE_STATUS_ON_TIME);
		// Built like the one in updateontime (request code 0, same action, no extras), so the
		// system treats both as the same PendingIntent and cancel removes the scheduled alarm.
		PendingIntent sender = PendingIntent.getBroadcast(context, 0, intent, 0);
		AlarmManager alarmManager = (AlarmManager) context
				.getSystemService(Context.ALARM_SERVICE);
		alarmManager.cancel(sender);
	}

	/**
	 * Resets ClickCount so the receiver's rotation restarts from the row shown here. The full
	 * layout is pushed through pushWidgetUpdate rather than to the given appWidgetIds.
	 */
	@Override
	public void onUpdate(Context context, AppWidgetManager appWidgetManager,
			int[] appWidgetIds) {
		Log.w("onupdate", "call");
		super.onUpdate(context, appWidgetManager, appWidgetIds);
		con = context;
		RemoteViews remoteViews = new RemoteViews(context.getPackageName(),
				R.layout.widgettop);
		remoteViews.setOnClickPendingIntent(R.id.dst, OpenWplusPanding(context));

		remoteViews.setOnClickPendingIntent(R.id.openstatus,
				opensingalestatus(context));

		remoteViews.setTextViewText(R.id.widgettitle, titlString);

		WidgetReciver.ClickCount = 0;
		remoteViews.setTextViewText(R.id.widgetstatus, GetStatus(context));

		remoteViews.setOnClickPendingIntent(R.id.widgetrefresh, refresh(context));

		remoteViews.setOnClickPendingIntent(R.id.widgetimgwhats,
				Whatsapppending(context));

		remoteViews.setOnClickPendingIntent(R.id.widgetshare,
				sharepending(context));

		remoteViews.setOnClickPendingIntent(R.id.widgetwrite,
				WriteStatusPending(context));

		pushWidgetUpdate(context, remoteViews);

	}

	/**
	 * Every factory here uses request code 0 with FLAG_UPDATE_CURRENT. Each uses a different
	 * action, so the system keeps them as separate PendingIntents instead of merging them.
	 */
	static PendingIntent opensingalestatus(Context context) {
		Intent singleopen = new Intent();
		singleopen.setAction("com.statusdiary.whatsappstatusplus.SINGLE_OPEN");

		return PendingIntent.getBroadcast(context, 0, singleopen,
				PendingIntent.FLAG_UPDATE_CURRENT);
	}

	static PendingIntent WriteStatusPending(Context context) {
		Intent writestattus = new Intent();
		writestattus.setAction("com.statusdiary.whatsappstatusplus.STATUS_WRITE");
		return PendingIntent.getBroadcast(context, 0, writestattus,
				PendingIntent.FLAG_UPDATE_CURRENT);
	}

	static PendingIntent OpenWplusPanding(Context context) {
		Intent whatsappplusStart = new Intent();
		whatsappplusStart.setAction("com.statusdiary.whatsappstatusplus.WHATSAPP_OPEN");
		return PendingIntent.getBroadcast(context, 0, whatsappplusStart,
				PendingIntent.FLAG_UPDATE_CURRENT);
	}

	public static PendingIntent refresh(Context context) {
		Intent refintent = new Intent();
		refintent.setAction("com.statusdiary.whatsappstatusplus.CHANGE_STATUS");

		return PendingIntent.getBroadcast(context, 0, refintent,
				PendingIntent.FLAG_UPDATE_CURRENT);
	}

	public static PendingIntent Whatsapppending(Context context) {
		Intent whatint = new Intent();
		whatint.setAction("com.statusdiary.whatsappstatusplus.WHATSAPP_SEND");
		return PendingIntent.getBroadcast(context, 0, whatint,
				PendingIntent.FLAG_UPDATE_CURRENT);
	}

	public static PendingIntent sharepending(Context context) {
		Intent shareIntent = new Intent();
		shareIntent.setAction("com.statusdiary.whatsappstatusplus.SHARE");
		return PendingIntent.getBroadcast(context, 0, shareIntent,
				PendingIntent.FLAG_UPDATE_CURRENT);
	}

	/**
	 * Updating by ComponentName applies the same views to every placed instance of this widget.
	 */
	public static void pushWidgetUpdate(Context context, RemoteViews remoteViews) {
		ComponentName myWidget = new ComponentName(context,
				WidgrtManager.class);
		AppWidgetManager manager = AppWidgetManager.getInstance(context);
		manager.updateAppWidget(myWidget, remoteViews);
	}

	/**
	 * Always returns the first matching row, unlike WidgetReciver.GetStatus, which rotates through
	 * them (onUpdate sets its index back to that row); throws if no rows match.
	 */
	public static String GetStatus(Context context) {
		sPreferences = context.getSharedPreferences("Whatsappplus",
				Context.MODE_PRIVATE);

		String wid_table = null;
		int Cat_id = 0;
		String SaveLang = sPreferences.getString("LanguageW", "English");
		if (SaveLang.equals("English")) {
			wid_table = "Englishstatus";
			Cat_id = sPreferences.getInt("CategoryW", 3);
		} else if (SaveLang.equals("Hindi")) {
			wid_table = "Hindistatus";
			Cat_id = sPreferences.getInt("CategoryW", 3);
		}

		String[] cat_name = { String.valueOf(Cat_id) };
		DataBaseHelper myDbHelper = new DataBaseHelper(context);
		try {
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
		Cursor cur1 = db.rawQuery("SELECT * FROM " + wid_table
				+ " WHERE cat_id =?", cat_name);

		String[] str1 = new String[cur1.getCount()];

		cur1.moveToFirst();
		for (int i = 0; i < str1.length; i++) {
			str1[i] = cur1.getString(cur1.getColumnIndex("status"));
			cur1.moveToNext();
		}
		cur1.close();
		db.close();
		myDbHelper.close();
		return str1[0];
	}

	/**
	 * Reads the time key as seconds, defaulting to 180. The new value takes effect only at the
	 * next updateontime call, since the alarm is scheduled only there.
	 */
	public static void ChangeIntervalTime(Context con) {
		sPreferences = con.getSharedPreferences("Whatsappplus",
				Context.MODE_PRIVATE);
		if (sPreferences != null) {
			timeinterval = sPreferences.getInt("time", 3 * 60);
		}
	}
}
