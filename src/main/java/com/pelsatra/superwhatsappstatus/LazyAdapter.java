/*
 * Adapts an array of status strings to list rows, one row per string, and reuses recycled rows.
 */
package com.pelsatra.superwhatsappstatus;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

/**
 * One list row per status text.
 */
public class LazyAdapter extends BaseAdapter {
	/**
	 * Held as given, with no copy; position i shows data[i].
	 */
	private String[] data;
	private LayoutInflater inflater;

	public LazyAdapter(Activity a, String[] d) {
		data = d;
		inflater = LayoutInflater.from(a);
	}

	public int getCount() {
		return data.length;
	}

	public Object getItem(int position) {
		return data[position];
	}

	public long getItemId(int position) {
		return position;
	}

	public View getView(int position, View convertView, ViewGroup parent) {
		View vi = convertView;
		// A recycled row is only given new text; a row is inflated only when none is supplied.
		if (convertView == null)
			vi = inflater.inflate(R.layout.listrow, parent, false);
		((TextView) vi.findViewById(R.id.rowtext)).setText(data[position]);
		return vi;
	}
}
