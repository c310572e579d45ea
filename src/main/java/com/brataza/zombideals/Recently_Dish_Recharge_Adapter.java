/*
 * Shows recharge history rows from parallel string lists passed to the constructor, one row per
 * entry of the id list. getView inflates or reuses a row view and fills the operator name, amount,
 * a sentence built from amount, date and time, and the mobile number, each parsed as HTML. It then
 * loads the row's image URL with Glide.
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
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;

import java.util.ArrayList;

public class Recently_Dish_Recharge_Adapter extends BaseAdapter {
    private Activity activity;
    /**
     * The lists are kept by reference. Every list read in getView must have at least as many
     * entries as History_Id_List, because each is indexed by the same position.
     */
    private ArrayList<String> History_Id_List;
    private ArrayList<String> History_Customerno_List;
    private ArrayList<String> History_Mobileno_List;
    private ArrayList<String> History_Amount_List;
    private ArrayList<String> History_Status_List;
    private ArrayList<String> History_Date_List;
    private ArrayList<String> History_Time_List;
    private ArrayList<String> History_Refno_List;
    private ArrayList<String> History_Responcestatus_List;
    private ArrayList<String> History_Category_List;
    private ArrayList<String> History_Operatorname_List;
    private ArrayList<String> History_Username_List;
    private ArrayList<String> History_Image_List;
    private ArrayList<String> History_Rechargename_List;
    private LayoutInflater inflater;
    /**
     * These view fields are reassigned on every getView call, so they refer only to the last drawn
     * row's views.
     */
    TextView Txt_Name, Txt_Amount, Txt_Time, Txt_Closing;
    ImageView imageDrawerView;
    private Typeface tf;

    public Recently_Dish_Recharge_Adapter(Activity a, ArrayList<String> ID_List, ArrayList<String> Customerno_List,
                                          ArrayList<String> Mobileno_List, ArrayList<String> Amount_List, ArrayList<String> Status_List,
                                          ArrayList<String> Date_List, ArrayList<String> Time_List, ArrayList<String> Refno_List,
                                          ArrayList<String> Responcestatus_List, ArrayList<String> Category_List, ArrayList<String> Operatorname_List,
                                          ArrayList<String> Username_List, ArrayList<String> Image_List, ArrayList<String> Rechargename_List) {
        this.activity = a;
        this.History_Id_List = ID_List;
        this.History_Customerno_List = Customerno_List;
        this.History_Mobileno_List = Mobileno_List;
        this.History_Amount_List = Amount_List;
        this.History_Status_List = Status_List;
        this.History_Date_List = Date_List;
        this.History_Time_List = Time_List;
        this.History_Refno_List = Refno_List;
        this.History_Responcestatus_List = Responcestatus_List;
        this.History_Category_List = Category_List;
        this.History_Operatorname_List = Operatorname_List;
        this.History_Username_List = Username_List;
        this.History_Image_List = Image_List;
        this.History_Rechargename_List = Rechargename_List;

        inflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public int getCount() {
        // The row count comes from the id list alone.
        return History_Id_List.size();
    }

    @Override
    public Object getItem(int position) {
        // Returns the position itself rather than any row data.
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        View vi = convertView;
        // A recycled view is reused as is, but findViewById still runs on every call.
        if (convertView == null)
            vi = inflater.inflate(R.layout.recharge_history, null);
        // The font asset is loaded again on each getView call.
        tf = Typeface.createFromAsset(activity.getAssets(), "Arial.ttf");

        Txt_Name = (TextView) vi.findViewById(R.id.Txt_Name);
        Txt_Name.setText(Html.fromHtml(History_Operatorname_List.get(position)));
        Txt_Name.setTypeface(tf);

        Txt_Amount = (TextView) vi.findViewById(R.id.Txt_Amount);
        Txt_Amount.setText(Html.fromHtml(History_Amount_List.get(position)));
        Txt_Amount.setTypeface(tf);

        Txt_Time = (TextView) vi.findViewById(R.id.Txt_Time);
        // Example: amount "100", date D, time T gives "Bill payment of Rs. 100 on D T"; HTML in
        // any of these strings is rendered.
        Txt_Time.setText(Html.fromHtml("Bill payment of Rs. "+History_Amount_List.get(position)+" on "+
                History_Date_List.get(position)+" "+History_Time_List.get(position)));
        Txt_Time.setTypeface(tf);

        Txt_Closing = (TextView) vi.findViewById(R.id.Txt_Closing);
        Txt_Closing.setText(Html.fromHtml(History_Mobileno_List.get(position)));
        Txt_Closing.setTypeface(tf);
        imageDrawerView = (ImageView) vi.findViewById(R.id.imageDrawerView);
        // Glide loads the image URL into the view, replacing whatever a recycled view showed
        // before.
        Glide.with(activity).load(History_Image_List.get(position)).into(imageDrawerView);


        return vi;
    }
}
