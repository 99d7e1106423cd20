/*
 * Feeds a GridView with category tiles drawn from three parallel arrays: names, image resources
 * and category ids, all indexed by position. Each tile opens ListViewCat, passing in the intent
 * the category name, the table name and the category id.
 */
package com.pelsatra.superwhatsappstatus;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

/**
 * Category tiles, image and name; a tap opens ListViewCat for that category of the given table.
 */
public class CustomAdapter extends BaseAdapter {
	/**
	 * The context that inflates tiles and starts activities.
	 */
	Context context;
	String[] result;
	int[] imageId;
	String tbl_name;
	/**
	 * These are matched to result by index, so imageId and cat_id must have at least as many
	 * entries as result.
	 */
	int[] cat_id;

	public CustomAdapter(Context context, String[] catName, int[] catImages, String LangName, int[] Cat_id) {
		this.context = context;
		result = catName;
		imageId = catImages;
		tbl_name = LangName;
		cat_id = Cat_id;
	}

	@Override
	public int getCount() {
		// The count comes from the names array alone; a shorter imageId or cat_id array would
		// throw when a late position is drawn.
		return result.length;
	}

	@Override
	public Object getItem(int position) {
		return result[position];
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		View rowView = convertView;
		// A recycled tile is reused and only refilled, so every field set below has to be set
		// again for each position.
		if (rowView == null)
			rowView = LayoutInflater.from(context).inflate(R.layout.gridtile, parent, false);
		((TextView) rowView.findViewById(R.id.tilename)).setText(result[position]);
		((ImageView) rowView.findViewById(R.id.tileimage)).setImageResource(imageId[position]);
		// The listener is replaced every time so that a recycled tile opens the category at its
		// current position, not the one it showed before.
		rowView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The keys ListViewCat, Allstatus and Favstatus read.
				Intent i = new Intent(context, ListViewCat.class);
				i.putExtra("category", result[position]);
				i.putExtra("tbl_name", tbl_name);
				// The key "cat_name" carries the numeric category id, not a name.
				i.putExtra("cat_name", cat_id[position]);
				context.startActivity(i);
			}
		});
		return rowView;
	}
}
