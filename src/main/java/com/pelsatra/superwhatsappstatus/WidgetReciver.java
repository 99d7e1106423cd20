/*
 * Handles the broadcasts sent by the home-screen widget's buttons and by the repeating alarm,
 * choosing what to do by the intent action. The timer and refresh actions advance the static
 * ClickCount, then rebuild the widget's RemoteViews with the next status and fresh click intents
 * from WidgrtManager. The other actions open the write, main or single-status screens, or send the
 * current status as plain text. GetStatus reads the saved language and category from the
 * Whatsappplus preferences, loads every matching status from the bundled database and returns the
 * one at ClickCount, wrapping to the first once past the end.
 */
package com.pelsatra.superwhatsappstatus;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.os.PowerManager;
import android.widget.RemoteViews;

import java.io.IOException;

public class WidgetReciver extends BroadcastReceiver {

	/**
	 * Overwritten on each onReceive so the static GetStatus can reach preferences and the
	 * database. GetStatus therefore needs onReceive to have run first.
	 */
	public static Context context;
	/**
	 * Index of the status on show. updatestatus increments it, GetStatus wraps it,
	 * WidgrtManager.onUpdate resets it to 0, and the single-status screen receives it.
	 */
	public static int ClickCount = 0;
	static SharedPreferences sPreferences;

	@Override
	public void onReceive(Context context, Intent intent) {

		WidgetReciver.context = context;
		// This action comes from the repeating alarm that WidgrtManager.updateontime schedules.
		if (intent.getAction().equals(WidgrtManager.CHANGE_STATUS_ON_TIME)) {

			PowerManager pm = (PowerManager) context
					.getSystemService(Context.POWER_SERVICE);
			// A partial wake lock keeps the CPU running while the database is read and the widget
			// is pushed, because the alarm wakes the device only for the broadcast.
			PowerManager.WakeLock wl = pm.newWakeLock(
					PowerManager.PARTIAL_WAKE_LOCK, "STATUS_CHANGE");

			// Acquire the lock
			wl.acquire();

			updatestatus(context);

			wl.release();

		} else if (intent.getAction().equals(
				"com.statusdiary.whatsappstatusplus.STATUS_WRITE")) {

			Intent writepop = new Intent(context, WriteStatus.class);
			writepop.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			writepop.putExtra("EXIT", true);
			context.startActivity(writepop);
		} else if (intent.getAction().equals(
				"com.statusdiary.whatsappstatusplus.CHANGE_STATUS")) {

			updatestatus(context);
		} else if (intent.getAction().equals(
				"com.statusdiary.whatsappstatusplus.WHATSAPP_SEND")) {

			Intent whatint = new Intent(Intent.ACTION_SEND);
			whatint.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			whatint.setType("text/plain");
			// setPackage limits the send to that one package instead of offering every text/plain
			// app.
			whatint.setPackage("com.whatsapp");
			whatint.putExtra(Intent.EXTRA_TEXT, GetStatus());
			context.startActivity(whatint);

		} else if (intent.getAction().equals(
				"com.statusdiary.whatsappstatusplus.SHARE")) {

			// No package is set here, so the system resolves any app that accepts text/plain.
			Intent shareIntent = new Intent(Intent.ACTION_SEND);
			shareIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			shareIntent.setType("text/plain");
			shareIntent.putExtra(Intent.EXTRA_TEXT, GetStatus());
			context.startActivity(shareIntent);

		} else if (intent.getAction().equals(
				"com.statusdiary.whatsappstatusplus.WHATSAPP_OPEN")) {

			Intent opwnplus = new Intent(context,
					WhatsappstatusplusActivity.class);
			opwnplus.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			context.startActivity(opwnplus);
		} else if (intent.getAction().equals(
				"com.statusdiary.whatsappstatusplus.SINGLE_OPEN")) {

			Intent singleo = new Intent(context, WigetSingleStatus.class);
			singleo.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			// Passes the current index so the opened screen matches the status the widget shows.
			singleo.putExtra("position", ClickCount);
			context.startActivity(singleo);
		}
	}

	/**
	 * Increments before reading, so each call moves one status forward. With three statuses and
	 * ClickCount 2, it becomes 3, GetStatus wraps it to 0, and the first status shows. Every click
	 * intent is attached again because pushWidgetUpdate replaces the widget's whole view.
	 */
	private void updatestatus(Context context) {
		ClickCount++;

		RemoteViews remoteViews = new RemoteViews(context.getPackageName(),
				R.layout.widgettop);

		remoteViews.setOnClickPendingIntent(R.id.widgetrefresh,
				WidgrtManager.refresh(context));

		remoteViews.setTextViewText(R.id.widgettitle, GetTitle());

		remoteViews.setOnClickPendingIntent(R.id.openstatus,
				WidgrtManager.opensingalestatus(context));

		remoteViews.setTextViewText(R.id.widgetstatus, GetStatus());

		remoteViews.setOnClickPendingIntent(R.id.widgetimgwhats,
				WidgrtManager.Whatsapppending(context));

		remoteViews.setOnClickPendingIntent(R.id.widgetshare,
				WidgrtManager.sharepending(context));

		remoteViews.setOnClickPendingIntent(R.id.widgetwrite,
				WidgrtManager.WriteStatusPending(context));

		remoteViews.setOnClickPendingIntent(R.id.dst,
				WidgrtManager.OpenWplusPanding(context));
		WidgrtManager.pushWidgetUpdate(context.getApplicationContext(),
				remoteViews);
	}

	public static CharSequence GetTitle() {
		return "Super WhatsApp Status";
	}

	public static String GetStatus() {

		sPreferences = context.getSharedPreferences("Whatsappplus",
				Context.MODE_PRIVATE);

		String wid_table = null;
		int Cat_id = 0;
		// English and Hindi both read the same CategoryW key with default 3; only the table
		// differs.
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
			// createDataBase runs before every query. An IOException becomes an Error that ends
			// the receiver.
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

		// The category is a bound argument, but the table name must be concatenated because SQL
		// parameters cannot name tables.
		Cursor cur1 = db.rawQuery("SELECT * FROM " + wid_table
				+ " WHERE cat_id =?", cat_name);

		String[] str1 = new String[cur1.getCount()];

		// Copies the status column of every matching row into str1, in cursor order.
		cur1.moveToFirst();
		for (int i = 0; i < str1.length; i++) {
			str1[i] = cur1.getString(cur1.getColumnIndex("status"));
			cur1.moveToNext();
		}
		cur1.close();
		db.close();
		myDbHelper.close();

		// Wrap around to the first status once the end is reached
		if (ClickCount >= str1.length) {
			ClickCount = 0;
		}
		// With five rows, indices 0..4 are returned in turn, and an index of 5 becomes 0.
		return str1[ClickCount];
	}
}
