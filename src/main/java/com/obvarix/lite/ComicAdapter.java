/*
 * Builds one list row per Comic: the base ArrayAdapter keeps the items and their count, and
 * getView puts each comic's title into the row layout's toptext view.
 */
package com.obvarix.lite;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import java.util.ArrayList;

/**
 * Lists the comics of the archive, one row each with its title.
 */
public class ComicAdapter extends ArrayAdapter<Comic> {
	private int rowLayout;

	public ComicAdapter(Context context, int rowLayout, ArrayList<Comic> items) {
		super(context, rowLayout, items);
		this.rowLayout = rowLayout;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View v = convertView;
		// A recycled row is reused as it is; only a missing one is inflated, without attaching it
		// to the parent, which the list does itself.
		if (v == null) {
			v = LayoutInflater.from(getContext()).inflate(rowLayout, parent, false);
		}
		TextView titleView = (TextView) v.findViewById(R.id.toptext);
		titleView.setText(getItem(position).title);
		return v;
	}
}
