/*
 * List adapter that inflates one row_filter row per entry and writes the name at the same index
 * into the heading in Arial.
 */
package com.brataza.zombideals;

import android.app.Activity;
import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;

public class Filter_Adapter extends BaseAdapter {
	
	ArrayList<String> Filter_Id_List = new ArrayList<String>();
	ArrayList<String> Filter_Name_List = new ArrayList<String>();
	Activity activity;
	private LayoutInflater layoutInflater;
	
	private Typeface tf;



	public Filter_Adapter(Activity a, ArrayList<String> Filter_Id_List1, ArrayList<String> Filter_Name_List1) {
		this.activity = a;
		Filter_Id_List=Filter_Id_List1;
		Filter_Name_List=Filter_Name_List1;
		layoutInflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}

	@Override
	public int getCount() {
		// The row count follows the id list while getView reads the name list, so the name list
		// needs at least as many entries as the id list.
		return Filter_Id_List.size();
	}

	@Override
	public Object getItem(int position) {
		// Returns the position itself rather than the name or the id at that position.
		return position;
	}


	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolderItem holder = null;
		// The typeface is loaded again from assets on each call, for new and reused rows alike.
		tf = Typeface.createFromAsset(activity.getAssets(), "Arial.ttf");

		// A new row stores its looked-up views in a ViewHolderItem as its tag; a recycled row
		// reads them back from the tag and skips findViewById.
		if (convertView == null) {
			convertView = layoutInflater.inflate(R.layout.row_filter, null);
			holder = new ViewHolderItem();
			holder.Txt_Heading = (TextView) convertView.findViewById(R.id.Txt_Heading); 		
			holder.profile = (CircleImageView) convertView.findViewById(R.id.profile);
			convertView.setTag(holder);
		}
		else {
			holder = (ViewHolderItem) convertView.getTag();
		}
		
			holder.Txt_Heading.setText(""+Filter_Name_List.get(position));
			holder.Txt_Heading.setTypeface(tf);

		
		return convertView;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	static class ViewHolderItem {
		TextView Txt_Heading;
		CircleImageView profile;
	}
}
