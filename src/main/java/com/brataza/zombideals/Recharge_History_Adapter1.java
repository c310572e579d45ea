/*
 * Shows recharge history rows from parallel string lists, using the same recharge_history row
 * layout and the same binding steps as its sibling adapter. The one difference is the fallback
 * title: when the recharge name is blank, the operator name is shown. The id list sets the row
 * count, and getView indexes the recharge-name, operator-name, amount, date, time, mobile-number
 * and image lists at the same position. Every list read must therefore be at least as long as the
 * id list.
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

public class Recharge_History_Adapter1 extends BaseAdapter {
    /**
     * Overwritten per bind, these fields point only at the most recently bound row's views.
     */
    ImageView imageDrawerView;
    TextView Txt_Name, Txt_Amount, Txt_Time, Txt_Closing;
    private Activity activity;
    private LayoutInflater inflater = null;
    private Typeface tf;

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

    /**
     * The caller's lists are kept by reference and are not copied.
     */
    public Recharge_History_Adapter1(Activity a, ArrayList<String> history_Id_List, ArrayList<String> history_Customerno_List,
                                     ArrayList<String> history_Mobileno_List, ArrayList<String> history_Amount_List,
                                     ArrayList<String> history_Status_List, ArrayList<String> history_Date_List,
                                     ArrayList<String> history_Time_List, ArrayList<String> history_Refno_List,
                                     ArrayList<String> history_Responcestatus_List, ArrayList<String> history_Category_List,
                                     ArrayList<String> history_Operatorname_List, ArrayList<String> history_Username_List,
                                     ArrayList<String> history_Image_List, ArrayList<String> history_Rechargename_List
                                    ) {
        activity = a;
        History_Id_List = history_Id_List;
        History_Customerno_List = history_Customerno_List;
        History_Mobileno_List = history_Mobileno_List;
        History_Amount_List = history_Amount_List;
        History_Status_List = history_Status_List;
        History_Date_List = history_Date_List;
        History_Time_List = history_Time_List;
        History_Refno_List = history_Refno_List;
        History_Responcestatus_List = history_Responcestatus_List;
        History_Category_List = history_Category_List;
        History_Operatorname_List = history_Operatorname_List;
        History_Username_List =history_Username_List;
        History_Image_List = history_Image_List;
        History_Rechargename_List = history_Rechargename_List;
        inflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }


    /**
     * Rows are numbered 0 to size minus one of the id list, and those indices are read from each
     * list getView uses.
     */
    public int getCount() {
        return History_Id_List.size();
    }

    /**
     * The position is returned in place of a record.
     */
    public Object getItem(int position) {
        return position;
    }

    public long getItemId(int position) {
        return position;
    }

    public View getView(final int index, View convertView, ViewGroup parent) {
        View vi = convertView;
        // A recycled row keeps its views, and every text, typeface and image is set again below,
        // so no stale data remains.
        if (convertView == null)
            vi = inflater.inflate(R.layout.recharge_history, null);

        // The typeface is rebuilt from the asset on each call.
        tf = Typeface.createFromAsset(activity.getAssets(), "Arial.ttf");
        Txt_Name = (TextView) vi.findViewById(R.id.Txt_Name);

        // Null, empty or the literal "null" sends the title to the operator name. For example,
        // "Jio" is kept only if the recharge name is blank.
        if(History_Rechargename_List.get(index) !=null && !History_Rechargename_List.get(index).isEmpty()
                && !History_Rechargename_List.get(index).equals("null")) {

            Txt_Name.setText(Html.fromHtml(History_Rechargename_List.get(index)));
        }
        else {
            // The fallback also goes through Html.fromHtml, so operator names containing markup
            // are rendered.
            Txt_Name.setText(Html.fromHtml(History_Operatorname_List.get(index)));
        }


        Txt_Name.setTypeface(tf);

        Txt_Amount = (TextView) vi.findViewById(R.id.Txt_Amount);
        Txt_Amount.setText( Html.fromHtml(History_Amount_List.get(index)));
        Txt_Amount.setTypeface(tf);

        Txt_Time = (TextView) vi.findViewById(R.id.Txt_Time);
        // Amount 50, date D and time T give "Bill payment of Rs. 50 on D T".
        Txt_Time.setText( Html.fromHtml( "Bill payment of Rs. " +History_Amount_List.get(index)+" on "+History_Date_List.get(index)+" "+History_Time_List.get(index)   ));
        Txt_Time.setTypeface(tf);


        Txt_Closing = (TextView) vi.findViewById(R.id.Txt_Closing);
        // Txt_Closing shows the mobile number for this entry.
        Txt_Closing.setText( Html.fromHtml(History_Mobileno_List.get(index)));
        Txt_Closing.setTypeface(tf);

        imageDrawerView = (ImageView) vi.findViewById(R.id.imageDrawerView);

        // Glide loads the image URL off the main thread and replaces any earlier request on this
        // ImageView.
        Glide.with(activity)
                .load(History_Image_List.get(index))
                .into(imageDrawerView);


        return vi;
    }

}
