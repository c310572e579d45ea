/*
 * Turns the activity's four parallel lists into list rows, showing for each joined member the
 * mobile number, the name and the join date, each parsed as HTML and drawn in the Arial asset
 * font. The lists are held by reference, so the row count and contents follow whatever the lists
 * hold when getView runs.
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

public class Main_Activity_Adapter extends BaseAdapter {
    TextView Txt_Heading, Txt_Name, Txt_Descerption, Txt_Date;
    private Activity activity;
    private LayoutInflater inflater = null;
    private ArrayList<String> Contact_Id_List, Contact_Name_List;
    private ArrayList<String> Contact_Number_List, Contact_Date_List;
    private Typeface tf;

    /**
     * The second argument lands in Contact_Number_List, so callers must pass numbers second and
     * names third, as Main2Activity does.
     */
    public Main_Activity_Adapter(Activity a, ArrayList<String> id, ArrayList<String> heading, ArrayList<String> name,ArrayList<String> date) {
        activity = a;
        Contact_Id_List = id;
        Contact_Name_List = name;
        Contact_Number_List = heading;
        Contact_Date_List =date;
        inflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public int getCount() {
        // Row count comes from the id list alone; the other three lists must be at least as long
        // or getView throws on get(i).
        return Contact_Id_List.size();
    }

    @Override
    public Object getItem(int position) {
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int i, View v, ViewGroup parent) {
        View vi = v;
        // A recycled row is reused as is, and its text views are looked up and overwritten on
        // every call.
        if (v == null)
            vi = inflater.inflate(R.layout.main, null);
        tf = Typeface.createFromAsset(activity.getAssets(), "Arial.ttf");

        Txt_Descerption = (TextView) vi.findViewById(R.id.Txt_Descerption);
        Txt_Descerption.setText(Html.fromHtml(Contact_Number_List.get(i)));
        Txt_Descerption.setTypeface(tf);

        Txt_Name = (TextView) vi.findViewById(R.id.Txt_Name);
        // Mask missing names
        if (Contact_Name_List.get(i) == null || Contact_Name_List.get(i).isEmpty() || Contact_Name_List.get(i).equals("null")) {
            // Null, empty and the literal text "null" all get this placeholder instead of the
            // name.
            Txt_Name.setText("*** *** ***");
        }
        else {
            Txt_Name.setText(Html.fromHtml(Contact_Name_List.get(i)));
        }
        Txt_Name.setTypeface(tf);
        Txt_Date = (TextView) vi.findViewById(R.id.Txt_Date);
        Txt_Date.setText(Html.fromHtml(Contact_Date_List.get(i)));
        Txt_Date.setTypeface(tf);
        return vi;


    }
}
