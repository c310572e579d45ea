/*
 * Turns seven parallel string lists of review data into rows of the review layout for a list view.
 * The product id list alone sets the row count, and each row reads the same index from the star,
 * date, text and user name lists, so those lists must be at least as long. getView reuses a
 * recycled row or inflates a new one, then fills the rating bar and text views, rendering date,
 * text and user name as HTML.
 */
package com.brataza.zombideals;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.graphics.Typeface;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RatingBar;
import android.widget.TextView;

import com.brataza.zombideals.config.NetworkUtils;

import java.util.ArrayList;

public class Review_Adapter extends BaseAdapter{

	private Activity  activity;
	/**
	 * Stores the caller's list objects rather than copies, indexed by row position.
	 */
	private ArrayList<String> Product_Id_List,Product_Name_List,User_Name_List,Review_Star_List,Review_Text_List,
	Review_Date_List,Review_Time_List; 
 
	private LayoutInflater inflater=null;
	/**
	 * Shared across calls; each getView points them at the current row's views.
	 */
	TextView Txt_Reviw_Date,Txt_Verified_Purchase,Txt_Review,Txt_User_Name;
	private ProgressDialog pDialog;
	NetworkUtils networkUtils;
	RatingBar ratingBar;
	private Typeface tf;
	public Review_Adapter(Activity act, ArrayList<String> Product_Id_List, 
			ArrayList<String> Product_Name_List,
			ArrayList<String> User_Name_List,
			ArrayList<String> Review_Star_List,
			ArrayList<String> Review_Text_List, 
			ArrayList<String> Review_Date_List,
			ArrayList<String> Review_Time_List){
		activity = act;
		this.Product_Id_List = Product_Id_List;
		this.Product_Name_List = Product_Name_List;
		this.User_Name_List = User_Name_List;
		this.Review_Star_List = Review_Star_List;
		this.Review_Text_List = Review_Text_List;
		this.Review_Date_List = Review_Date_List;
		this.Review_Time_List = Review_Time_List;
		inflater = (LayoutInflater)activity.
				getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		
	}

	@Override
	public int getCount() {
		return Product_Id_List.size();
	}

	@Override
	public Object getItem(int position) {
		// Returns the position itself, not a review record.
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		
		networkUtils = new NetworkUtils();
		// Inflates only when no recycled row is given; a recycled row's old values are overwritten
		// below.
		if(convertView==null)
            convertView = inflater.inflate(R.layout.review, null);
		// Loads Arial.ttf from the app assets on every call.
		tf = Typeface.createFromAsset(activity.getAssets(), "Arial.ttf"); 
		ratingBar = (RatingBar) convertView.findViewById(R.id.ratingBar);
		// The star string must parse as a float, so "4.5" gives four and a half stars; a
		// non-numeric value throws NumberFormatException.
		ratingBar.setRating(Float.parseFloat(Review_Star_List.get(position)));
		
		Txt_Reviw_Date = (TextView) convertView.findViewById(R.id.Txt_Reviw_Date);
		Txt_Reviw_Date.setTypeface(tf);
		Txt_Reviw_Date.setText(Html.fromHtml(Review_Date_List.get(position)));
		
		Txt_Verified_Purchase = (TextView) convertView.findViewById(R.id.Txt_Verified_Purchase);
		// Only the typeface is set here; the text comes from the layout.
		Txt_Verified_Purchase.setTypeface(tf);
		
		Txt_Review = (TextView) convertView.findViewById(R.id.Txt_Review);
		Txt_Review.setTypeface(tf);
		Txt_Review.setText(Html.fromHtml(Review_Text_List.get(position)));
		
		Txt_User_Name = (TextView) convertView.findViewById(R.id.Txt_User_Name);
		Txt_User_Name.setTypeface(tf);
		Txt_User_Name.setText(Html.fromHtml(User_Name_List.get(position)));
		
		return convertView;
	}

}
