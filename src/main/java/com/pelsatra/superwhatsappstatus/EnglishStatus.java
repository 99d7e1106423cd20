/*
 * Shows the English categories as a grid, giving CustomAdapter the names, drawables, language tag
 * and category ids.
 */
package com.pelsatra.superwhatsappstatus;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;

public class EnglishStatus extends Fragment{
	Context cont;
	public static String[] catName= new String[] {"Love",
				   "Friendship","Funny", "Sad",
				   "Romantic","Inspiring","Morning","Night","Attitude",
				   "Group","Brithday","Break up",
				   "Festivals","New Year",
				   "LIfe",
				   "Father","Mother",
				   "Thinkers",
				   "Other"};
	/**
	 * Must keep the same length and order as catName and catImages: index 0 is "Love" with
	 * R.drawable.love and id 5, and index 18 is "Other" with R.drawable.othernew and id 19.
	 */
	public static int[] Cat_id=new int[] {5,3,2,6,11,8,12,13,1,14,
						     15,16,17,18,4,9,7,10,
						     19};
	public static int[] catImages=new int[]{R.drawable.love,R.drawable.frandshipok,R.drawable.funny,R.drawable.sad,
				R.drawable.romantic,R.drawable.inspiring,R.drawable.morning,R.drawable.goodnight
				,R.drawable.attitude,R.drawable.group,R.drawable.birthday,R.drawable.brakup
				,R.drawable.festival,R.drawable.newyear,R.drawable.life
				,R.drawable.father,R.drawable.mother,R.drawable.thinker
				,R.drawable.othernew};
	GridView gv;
	/**
	 * Language tag handed to CustomAdapter alongside the arrays; HindiStatus passes "Hindistatus"
	 * instead.
	 */
	String LangName="Englishstatus";
	

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
	    Bundle savedInstanceState) {
		View rootView = inflater.inflate(R.layout.englishstatus, container, false);
		// cont is the host activity, used as the adapter's context.
		cont=getActivity();
		gv=(GridView)rootView.findViewById(R.id.gridView1);
		gv.setAdapter(new CustomAdapter(cont,catName,catImages,LangName,Cat_id));
		return rootView;
	}
}
