/*
 * Renders each term as a heading and a description, both parsed as HTML, from two parallel lists
 * that it holds by reference.
 */
package com.brataza.zombideals;

import android.app.Activity;
import android.content.Context;
import android.graphics.Typeface;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.ArrayList;

public class Terms_Condition_Adapter extends BaseAdapter
{
	private Activity activity;
	private ArrayList<String> Heading_List,Description_List;
	private Typeface tf;
	private LayoutInflater inflater=null;
	public Terms_Condition_Adapter(Activity a, ArrayList<String> headingList, ArrayList<String> descriptionList) 
	{
		activity = a;
		Heading_List =headingList;
		Description_List = descriptionList;

		inflater = (LayoutInflater)activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}

	public int getCount() 
	{
		// The row count comes from the headings alone, so Description_List must hold at least as
		// many entries.
		return Heading_List.size();
	}

	public Object getItem(int position)
	{
		// Returns the position itself, not the heading text.
		return position;
	}

	public long getItemId(int position)
	{
		return position;
	}
	TextView Txt_Heading,Txt_Descerption;
	public View getView(final int position, View convertView, ViewGroup parent) 
	{
	View vi=convertView;
		// A recycled row is reused; a new one is inflated only when none is given.
		if(convertView==null)
			vi = inflater.inflate(R.layout.terms_condition, null);

		// The font is loaded from assets on every call.
		tf = Typeface.createFromAsset(activity.getAssets(),
				"Arial.ttf");

		Txt_Heading=(TextView) vi.findViewById(R.id.Txt_Heading);
		Txt_Descerption=(TextView) vi.findViewById(R.id.Txt_Descerption);


		// fromHtml turns markup in the server text into styled text.
		Txt_Heading.setText(Html.fromHtml(Heading_List.get(position)));
		Txt_Descerption.setText(Html.fromHtml(Description_List.get(position)));


		Txt_Heading.setTypeface(tf);
		Txt_Descerption.setTypeface(tf);

		return vi;
	}
}
