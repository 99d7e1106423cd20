/*
 * Shows the Hindi categories as a grid through CustomAdapter, reusing the englishstatus layout
 * with Hindi names, drawables and ids.
 */
package com.pelsatra.superwhatsappstatus;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;

public class HindiStatus extends Fragment{
	Context cont;
	
	
	public static String[] catName=new String[] {
		 "प्रेम",/*"Love"*/
		"मित्रता",
		"मजेदार","दर्द",/*"Sad"*/
		"प्रेरणा"/*"Inspiring"*/,"सुप्रभात"/*"Morning"*/,"गुड नाईट",
		"दृष्टिकोण", "जन्मदिन", "नया साल",
		"जीवन","पिता","माँ",/*"Mother"*/
		"सत्य",
		"अनुभव"/*"Experiyance"*/,"प्रसन्नता"/*"happyness"*/,"आशा"/*Hope*/,"सफलता"/*Success*/,"समय"/*"Time"*/,
		"अन्य","विचारक"
		};
	
	/**
	 * Parallel to catName and catImages, with 21 entries each: index 0 pairs प्रेम with
	 * R.drawable.love and id 4, and index 20 pairs विचारक with R.drawable.thinker and id 22.
	 */
	public static int[] Cat_id={4,7,3,2,10,17,19,1,18,16,9,6,
										5,8,11,12,13,14,15,
										23,22};
	
	public static int[] catImages=new int[]{R.drawable.love,R.drawable.frandshipok,R.drawable.funny,R.drawable.sad,
			R.drawable.inspiring,R.drawable.morning,R.drawable.goodnight
			,R.drawable.attitude, R.drawable.birthday,R.drawable.newyear,R.drawable.life
			,R.drawable.father,R.drawable.mother,R.drawable.truth,
			R.drawable.experiyance,R.drawable.happyness,R.drawable.hope,R.drawable.success,
			R.drawable.time,R.drawable.othernew,R.drawable.thinker};	
	GridView gv;
	/**
	 * Language tag passed to CustomAdapter in place of EnglishStatus's "Englishstatus".
	 */
	String LangName="Hindistatus";

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
	    Bundle savedInstanceState) {
		// Uses the same layout and grid id as EnglishStatus; only the data differs.
		View rootView = inflater.inflate(R.layout.englishstatus, container, false);
		cont=getActivity();
		gv=(GridView)rootView.findViewById(R.id.gridView1);
		gv.setAdapter(new CustomAdapter(cont,catName,catImages,LangName,Cat_id));
		return rootView;
	}
}
