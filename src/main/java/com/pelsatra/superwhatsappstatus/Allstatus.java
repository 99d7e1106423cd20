/*
 * Lists every status in one category and opens a tapped one in SingleStatus. onCreateView only
 * inflates the layout, keeps the host activity and shows the up arrow. onResume reads the table
 * name and category id from the host intent, queries that table, and fills three parallel arrays
 * (text, status id, fav flag) that back the adapter. A tap sends all three arrays and the tapped
 * position to SingleStatus.
 */
package com.pelsatra.superwhatsappstatus;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.NavUtils;
import android.support.v4.app.TaskStackBuilder;
import android.support.v7.app.AppCompatActivity;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import java.io.IOException;

public class Allstatus extends Fragment implements AdapterView.OnItemClickListener  {
	
int[] id = null;
String[] str2;
View rootView;
LazyAdapter adapter;
int[] fav=null;
String[] StatusArray=null;
Context con;
String tbl_name;
int cat_idn=0;
String ActionbarTitle,sub1;

@Override
public View onCreateView(LayoutInflater inflater, ViewGroup container,
    Bundle savedInstanceState) {
   rootView = inflater.inflate(R.layout.listview, container, false);
   
       	// con holds the host activity; later code casts it to both Activity and AppCompatActivity,
       	// so this fragment must sit in an AppCompatActivity.
       	con=this.getActivity();
       	ListviewData = con.getSharedPreferences(
				"com.statusdiary.whatsappstatusplus", Context.MODE_PRIVATE);
       	
       	((AppCompatActivity) con).getSupportActionBar().setDisplayHomeAsUpEnabled(true);
       	
       	ActionbarTitle=ListViewCat.ActionbarTitle;
       	
       	return rootView;
       
}
public View.OnClickListener listener = new View.OnClickListener() {
	
	@Override
	public void onClick(View view) {
		adapter.notifyDataSetChanged();
	}
};

SharedPreferences ListviewData;
@Override
public void onResume() {
	super.onResume();
	 

       // Runs on every resume, so the rows are read from the database again each time the screen
       // comes back.
       tbl_name=((Activity) con).getIntent().getExtras().getString("tbl_name");
       // The category id arrives as an int extra keyed "cat_name" and becomes the query's only
       // bound argument.
       cat_idn=((Activity) con).getIntent().getExtras().getInt("cat_name");
      

       String[] cat_name = {String.valueOf(cat_idn)};
                 	                 
      
       ListView lv = (ListView) rootView.findViewById(R.id.lv);
       
   	DataBaseHelper myDbHelper = new DataBaseHelper(con);

   	try {
   		// A failure to create the database is fatal because the IOException becomes an Error,
   		// while an open failure below is only printed and getReadableDatabase is still tried.
   		myDbHelper.createDataBase();
   	} catch (IOException e) {
   		throw new Error("Unable to create database");
   	}

   	try {
   		myDbHelper.openDataBase();
   	} catch (SQLException sqle) {
   		sqle.printStackTrace();
   	}

   	SQLiteDatabase db = myDbHelper.getReadableDatabase();

       // Only the category id is a bound parameter; the table name is joined into the SQL text, so
       // it must name a real table with cat_id, status, status_id and fav columns.
       Cursor cur1 = db.rawQuery("SELECT * FROM " + tbl_name +" WHERE cat_id =?", cat_name);
       
		// The arrays are sized from the row count: with 0 rows the loop never runs and the list is
		// empty, and with 3 rows indexes 0 to 2 hold the rows in cursor order.
		int array_length = cur1.getCount();
       	String[] data = new String[array_length];
       	// These locals shadow the id and fav fields, which is why the copy below uses this.id and
       	// this.fav.
       	int[] id = new int[array_length];
       	int[] fav = new int[array_length];
       	
       	cur1.moveToFirst();
       	
       	for (int i = 0; i < data.length; i++) {
       		
       		data[i] = cur1.getString(cur1.getColumnIndex("status"));
       		id[i] = cur1.getInt(cur1.getColumnIndex("status_id"));
       		fav[i] = cur1.getInt(cur1.getColumnIndex("fav"));
       		cur1.moveToNext();
       		
       	}
             StatusArray=data;
             this.id=id;
             this.fav=fav;
      
              
       adapter = new LazyAdapter((android.app.Activity) con, StatusArray);
        lv.setAdapter(adapter);
        lv.setOnItemClickListener(this);
        // The arrays already hold every value needed, so the cursor is closed with the helper.
        cur1.close();
        myDbHelper.close();


	
}

@Override
public void onItemClick(AdapterView<?> arg0, View arg1, int pos, long arg3) {
	Intent i = new Intent(con, SingleStatus.class);
	
	i.putExtra("id", id);
	i.putExtra("tbl_name", tbl_name);
	i.putExtra("category",ActionbarTitle);
	i.putExtra("fav", fav);
	i.putExtra("single", StatusArray);
	i.putExtra("posi", pos);
	i.putExtra("catid", cat_idn);
	startActivity(i);

	
}

@Override
public boolean onOptionsItemSelected(MenuItem item) {
	boolean ret = true;
    switch (item.getItemId()) {
        case android.R.id.home:{
            // app icon in action bar clicked; goto parent activity.
            Intent upIntent = new Intent(con, WhatsappstatusplusActivity.class);
            if (NavUtils.shouldUpRecreateTask((android.app.Activity) con, upIntent)){
                // This activity is NOT part of this app's task, so create a new task
                // when navigating up, with a synthesized back stack.
                TaskStackBuilder.from((android.app.Activity) con)
                        // Add all of this activity's parents to the back stack
                        .addNextIntent(upIntent)
                        // Navigate up to the closest parent
                        .startActivities();
                 ((android.app.Activity) con).finish();
            } else {
                // This activity is part of this app's task, so simply
                // navigate up to the logical parent activity.
                NavUtils.navigateUpTo((android.app.Activity) con, upIntent);
            }
            break;
        }
        default:
            ret = super.onOptionsItemSelected(item);
    }
	return ret;

}
}
