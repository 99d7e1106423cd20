/*
 * Lets the user pick Hindi or English and then hands the matching category-name list to
 * SelectCategoryWidget. On create it first finishes any live instance of the app's other
 * activities, found through their static getInstance accessors, then shows a two-item language
 * list. The pick starts SelectCategoryWidget for a result with request code 50, and when that
 * returns RESULT_OK this activity finishes too.
 */
package com.pelsatra.superwhatsappstatus;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

public class Choosecat extends Activity{
/**
 * Category names offered when English is picked, in the same order as EnglishStatus.catName.
 */
public	static String[] EnglishcatName= new String[] {"Love","Friendship","Funny", 
													   "Sad","Romantic","Inspiring","Morning","Night",
													  "Attitude","Group","Brithday","Break up","Festivals",
													  "New Year","LIfe","Father","Mother",
													  "Thinkers","Other"};
	
/**
 * Category names offered when Hindi is picked, with the same 21 entries and order as
 * HindiStatus.catName.
 */
public	static String[] HindicatName=new String[] {"प्रेम","मित्रता", "मजेदार", 
														"दर्द", "प्रेरणा"/*"Inspiring"*/,"सुप्रभात"/*"Morning"*/,"गुड नाईट",
														"दृष्टिकोण", "जन्मदिन", "नया साल",
														"जीवन","पिता","माँ",/*"Mother"*/
														"सत्य",
														"अनुभव"/*"Experiyance"*/,"प्रसन्नता"/*"happyness"*/,
														"आशा"/*Hope*/,"सफलता"/*Success*/,"समय"/*"Time"*/,
														"अन्य","विचारक"};

	
	@Override
	protected void onCreate(Bundle icicle) {
		super.onCreate(icicle);
		
		// Each block finishes the instance returned by that class's getInstance when one exists,
		// so the other screens are closed while this picker runs.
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
		if(WigetSingleStatus.getInstance()!=null){
			WigetSingleStatus.getInstance().finish();
		}
		
	setContentView(R.layout.choosecatdilog);
	
	// Positions matter: index 0 is Hindi and 1 is English, matching the cases in the click
	// handler, and the chosen label is sent as the Lang extra.
	final String [] Language={"Hindi","English"};
	
	TextView title=(TextView) findViewById(R.id.dialogtitle);
	title.setText("Select language");
	ListView dialog_list=(ListView) findViewById(R.id.dialoglist);
	 ArrayAdapter<String> arrayAdapter =      
             new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1, Language);

	
	dialog_list.setAdapter(arrayAdapter);
	dialog_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {

	      @Override
	      public void onItemClick(AdapterView<?> parent, View view,
	              int position, long id) {
	          
	          switch (position) {
	          case 0:
	              Intent i = new Intent(Choosecat.this,
	                      SelectCategoryWidget.class);
	              i.putExtra("categoryarray", HindicatName);
	              i.putExtra("Lang",Language[position]);
	              startActivityForResult(i, 50);
	              break;
	              
	          case 1:
	              Intent i1 = new Intent(Choosecat.this,
	                      SelectCategoryWidget.class);
	              i1.putExtra("categoryarray", EnglishcatName);
	              i1.putExtra("Lang",Language[position]);
	              startActivityForResult(i1, 50);
	              break;
	
	          default:

	              break;
	          }
	      }
	  });
	      }

	      @Override
	      protected void onActivityResult(int requestCode, int resultCode, Intent data) {

	          // Only a RESULT_OK reply to request 50 closes this picker; a cancelled child leaves
	          // the language list on screen.
	          if (requestCode == 50 && resultCode == RESULT_OK) {
	              Log.w("finish", "call");
	              Choosecat.this.finish();
	          }
	          
	  }
	         }
