/*
 * Lets the user choose the home screen widget's category from a list passed in by the caller, then
 * saves the choice and refreshes any placed widgets. A tapped list position becomes a category id
 * through one of two fixed tables, chosen by the language extra. The id and the language are
 * stored in the "Whatsappplus" preferences before the widgets are updated and the activity
 * finishes.
 */
package com.pelsatra.superwhatsappstatus;

import android.app.Activity;
import android.appwidget.AppWidgetManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

public class SelectCategoryWidget extends Activity {
/**
 * Entry n is the id for list position n in English; the caller's array must follow the same order
 * and have no more than 19 entries, or the lookup goes out of bounds.
 */
int EnglishCant_id[]=new int[]{5,3,2,6,11,8,12,13,1,14,15,16,17,18,4,9,7,10,19};
/**
 * The same mapping for Hindi, with 21 entries.
 */
int HindiCant_id[]=new int[]{4,7,3,2,10,17,19,1,18,16,9,6,5,8,11,12,13,14,15,23,22};
SharedPreferences sPreferences;
Context con;
String Language;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.choosecatdilog);
		con=this;
		sPreferences = getSharedPreferences("Whatsappplus", Context.MODE_PRIVATE);
		TextView dialogtitle=(TextView) findViewById(R.id.dialogtitle);
		dialogtitle.setText("Select category");
		String[] cat=getIntent().getExtras().getStringArray("categoryarray");
		// The "Lang" extra must be present; a null value would make the equals check in the click
		// handler throw.
		Language=getIntent().getExtras().getString("Lang");
		ListView dialog_list=(ListView) findViewById(R.id.dialoglist);
		ArrayAdapter<String> arrayAdapter = new ArrayAdapter<String>(this,
				android.R.layout.simple_list_item_1, cat);
		dialog_list.setAdapter(arrayAdapter);
		dialog_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int pos, long arg3) {
				SharedPreferences.Editor wap = sPreferences.edit();
				int fcid;
				 // Only the exact value "Hindi" selects the Hindi table, and any other language
				 // uses the English one; for example, position 0 gives id 4 in Hindi and 5
				 // otherwise.
				 if(Language.equals("Hindi")){
					  fcid=HindiCant_id[pos];
				 }else{
					  fcid=EnglishCant_id[pos];
				 }
				wap.putInt("CategoryW", fcid);
				wap.putString("LanguageW", Language);
				// commit writes synchronously, so the values are stored before updateAllWidgets
				// runs.
				wap.commit();	
				setResult(RESULT_OK, null);
				updateAllWidgets();
				finish();
			}
		});

	}
	
	/**
	 * Finds every placed widget of WidgrtManager and calls its onUpdate directly with their ids;
	 * when no widgets are placed, nothing is called.
	 */
	private void updateAllWidgets() {
	    final AppWidgetManager mgr=AppWidgetManager.getInstance(getApplicationContext());
	    final ComponentName cn=
	      new ComponentName(this, WidgrtManager.class);

	    int[] appWidgetIds=mgr.getAppWidgetIds(cn);

	   if (appWidgetIds.length>0) {
	      new WidgrtManager().onUpdate(this, mgr, appWidgetIds);
	    }
	  }

}
