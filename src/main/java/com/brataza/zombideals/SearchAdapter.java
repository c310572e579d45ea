/*
 * Feeds a list view with a list of names, one row per name, built from the search_item layout.
 * Rows are recycled through a small holder stored as the view tag, and each row gets a font from
 * assets and a background that alternates by position.
 */
package com.brataza.zombideals;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;

public class SearchAdapter extends BaseAdapter {
	String id;
	private Typeface tf;
	Activity activity;
	ArrayList<String> cust_id_list = new ArrayList<String>();
	ArrayList<String> cust_name_list = new ArrayList<String>();
	/**
	 * Keeps references to the lists passed in, so changes the caller makes to them show after the
	 * view is refreshed.
	 */
	public SearchAdapter(Activity activity,ArrayList<String> cust_id_list,ArrayList<String> cust_name_list){
		this.activity=activity;
		this.cust_id_list=cust_id_list;
		this.cust_name_list=cust_name_list;
	}
	@Override
	public int getCount() {
		// Row count comes from the name list, so getView never reads past it.
		return cust_name_list.size();
	}
	@Override
	public Object getItem(int position) {
		return cust_name_list.get(position);
	}
	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		LayoutInflater inflater = activity
				.getLayoutInflater();
		// Loads the font from assets on each call, before the recycling check.
		tf = Typeface.createFromAsset(activity.getAssets(), "Arial.ttf");
		if (convertView == null) {
			// Inflates a new row only when nothing can be recycled, then stores the found views in
			// the tag so later reuse skips findViewById.
			convertView = inflater.inflate(R.layout.search_item, null);
			holder = new ViewHolder();
			holder.sitem = (TextView)convertView.findViewById(R.id.text_search);
			holder.Linear123 = (LinearLayout)convertView.findViewById(R.id.Linear123);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		holder.sitem.setText(cust_name_list.get(position));
		holder.sitem.setTypeface(tf);
		// Even positions get light grey and odd ones white, e.g. row 0 grey, row 1 white; both
		// branches set a colour so a recycled row never keeps its old one.
		if(position%2==0){
			holder.Linear123.setBackgroundColor(Color.parseColor("#F8F8F8"));
		}else{
			holder.Linear123.setBackgroundColor(Color.parseColor("#FFFFFF"));
		}
		return convertView;
	}

	private class ViewHolder {
		TextView sitem;
		LinearLayout Linear123;
	}
}
