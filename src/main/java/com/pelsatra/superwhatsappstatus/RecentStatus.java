/*
 * Lists recent statuses read from the Recentstatus table and opens RecentSingle at the tapped
 * entry. The list is rebuilt from the database in every onResume, so entries added while the
 * fragment was hidden appear on return. onCreateView keeps the root view and the context that
 * onResume then uses.
 */
package com.pelsatra.superwhatsappstatus;

import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import java.io.IOException;

public class RecentStatus extends Fragment implements AdapterView.OnItemClickListener {
View rootView ;
LazyAdapter adapter;
TextView emptyText;
/**
 * Rows from the last load, in list order, so a click position indexes the same status.
 */
String recentArray[];
Context con ; 
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		rootView = inflater.inflate(R.layout.listview, container, false);
		con=getActivity();
		return rootView;
	}
	
	@Override
	public void onResume() {
		super.onResume();
		Log.w("resume for recent","recent resume");
		ListView lv=(ListView) rootView.findViewById(R.id.lv);	
		Typeface face=Typeface.createFromAsset(con.getAssets(),"font/DroidSerif.ttf");
		emptyText =(TextView) rootView.findViewById(R.id.Emptylist);
		emptyText.setTypeface(face);
		emptyText.setText("\"Recent status not available\"");
		
		/**Database call */
		DataBaseHelper myDbHelper = new DataBaseHelper(con);
		
		try {

			// A failure to create the database stops the app with an Error, while a failure to
			// open it is only printed and loading continues.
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
		// Ordered by status_id descending, so the row with the highest id comes first in the list.
		Cursor cur1 = db.rawQuery("SELECT * FROM Recentstatus order by status_id desc", null);
		// The array is sized from the row count; for an empty table it has length 0, the loop does
		// nothing and the list shows emptyText.
		String Status[]=new String[cur1.getCount()];
		cur1.moveToFirst();
		  for(int i=0;i<Status.length;i++){
			  Status[i]=cur1.getString(cur1.getColumnIndex("status"));
			  cur1.moveToNext();
		  }	 
		  recentArray=Status;
		adapter =new LazyAdapter(getActivity(),Status);
        lv.setAdapter(adapter);
        lv.setEmptyView(emptyText); 
		lv.setOnItemClickListener(this);
		// The cursor and helper are closed only after all rows have been copied into the array.
		cur1.close();
		myDbHelper.close();
	}

	@Override
	public void onItemClick(AdapterView<?> arg0, View arg1, int position, long id) {
		Intent gointent =new Intent(con, RecentSingle.class);
		// Passes the whole array and the tapped index, which RecentSingle reads as "recent" and
		// "position" to open its pager at that entry.
		gointent.putExtra("recent", recentArray);
		gointent.putExtra("position", position);
		startActivity(gointent);
	}
	
	
}
