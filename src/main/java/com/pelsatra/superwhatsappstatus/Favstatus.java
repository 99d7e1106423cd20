/*
 * Lists only the favourite statuses of one category and opens a tapped one in SingleStatus. Every
 * onResume calls reload, which reads the table name and category id from the host intent, selects
 * that category's rows whose fav is 1, and rebuilds the adapter from three parallel arrays. Those
 * arrays and the tapped position are what onItemClick sends on; an empty result shows placeholder
 * text instead.
 */
package com.pelsatra.superwhatsappstatus;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.NavUtils;
import android.support.v4.app.TaskStackBuilder;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import java.io.IOException;

public class Favstatus extends Fragment implements AdapterView.OnItemClickListener{
	
int[] id = null;
String[] str2;
View rootView;
LazyAdapter adapter;
int[] fav=null;
String[] StatusArray=null;
String[] cat_name=null;
Context con;
String tbl_name;
int cat_idn=0;
private String ActionbarTitle;
String sub1;
/**
 * Holds the favourites query result from the query until the close at the end of reload.
 */
Cursor cursor;
/**
 * Placeholder view the list shows when there are no favourites.
 */
TextView emptyText;


@Override
public View onCreateView(LayoutInflater inflater, ViewGroup container,
    Bundle savedInstanceState) {
   rootView = inflater.inflate(R.layout.listview, container, false);
   
       	con=this.getActivity();
       	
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

@Override
public void onResume() {
	super.onResume();
	 // Reloading on each resume makes the list match the fav column as it stands now, not as it
	 // was when the fragment was created.
	 reload();
	 Log.w("resume", "resume called");
		
		}
    
@Override
public void onItemClick(AdapterView<?> arg0, View arg1, int pos, long arg3) {
	Intent i = new Intent(con, SingleStatus.class);
	
	i.putExtra("id", id);
	
	 i.putExtra("tbl_name", tbl_name);
	 i.putExtra("category",ActionbarTitle);
	i.putExtra("fav", fav);
	i.putExtra("single", StatusArray);
	// pos indexes the three arrays sent with it, so they must come from the same reload that
	// filled the list rows.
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

public void reload() {
	Log.w("called", "reload method call");
    tbl_name=((Activity) con).getIntent().getExtras().getString("tbl_name");
    cat_idn=((Activity) con).getIntent().getExtras().getInt("cat_name");
   
    // Two bound arguments in query order: the category id, then "1" for fav; for example, category
    // 5 gives {"5","1"}.
    String[] cat_name = {String.valueOf(cat_idn),String.valueOf(1)};
              	                 
   
    ListView lv = (ListView) rootView.findViewById(R.id.lv);
    // The font is loaded from assets on every reload, and the file font/DroidSerif.ttf must exist
    // there.
    Typeface face = Typeface.createFromAsset(con.getAssets(), "font/DroidSerif.ttf");
    
    emptyText=(TextView)rootView.findViewById(R.id.Emptylist);
    emptyText.setTypeface(face);
    emptyText.setText("\"Favorite status not available\"");

	DataBaseHelper myDbHelper = new DataBaseHelper(con);

	try {
		myDbHelper.createDataBase();
	} catch (IOException e) {
		// An IOException while creating the database is fatal, but an open failure is only printed
		// before getReadableDatabase is tried.
		throw new Error("Unable to create database");
	}

	try {
		myDbHelper.openDataBase();
	} catch (SQLException sqle) {
		sqle.printStackTrace();
	}

	SQLiteDatabase db = myDbHelper.getReadableDatabase();
	  
   cursor = db.rawQuery("SELECT * FROM " + tbl_name +" WHERE cat_id =? and fav=?", cat_name);
   
	// The arrays are sized by the row count; zero favourites leave them empty, and the empty view
	// then takes over.
	int array_length = cursor.getCount();
   	String[] data = new String[array_length];
   	// These locals shadow the id and fav fields, so the copy below needs this.id and this.fav.
   	int[] id = new int[array_length];
   	int[] fav = new int[array_length];
   	
   	cursor.moveToFirst();
   	
   	for (int i = 0; i < data.length; i++) {
   		
   		data[i] = cursor.getString(cursor.getColumnIndex("status"));
   		id[i] = cursor.getInt(cursor.getColumnIndex("status_id"));
   		fav[i] = cursor.getInt(cursor.getColumnIndex("fav"));
   		cursor.moveToNext();
   		
   	}
         StatusArray=data;
         this.id=id;
         this.fav=fav;
        
          
   adapter = new LazyAdapter((android.app.Activity) con, StatusArray);
    lv.setAdapter(adapter);
    // Set right after the adapter, so an empty adapter shows emptyText in place of the list.
    lv.setEmptyView(emptyText);
    lv.setOnItemClickListener(this);
    cursor.close();
    myDbHelper.close();

}

}
