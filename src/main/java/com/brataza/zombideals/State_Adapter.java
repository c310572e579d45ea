/*
 * Turns two parallel lists, state ids and state names, into list rows that show the name in the
 * Arial asset font. The row count comes from the id list, while the text comes from the name list
 * at the same index, so the name list must have at least as many entries as the id list.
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

public class State_Adapter extends BaseAdapter {
    TextView Txt_Name;
    ArrayList<String> State_Id_List = new ArrayList<String>();
    ArrayList<String> State_Name_List = new ArrayList<String>();

    private Activity activity;
    private LayoutInflater inflater = null;
    private Typeface tf;

    public State_Adapter(Activity a, ArrayList<String> State_Id_List1, ArrayList<String> State_Name_List1) {

        activity = a;
        // The caller's lists are held, not copied, so changes the caller makes show up after
        // notifyDataSetChanged.
        State_Id_List = State_Id_List1;
        State_Name_List = State_Name_List1;
        inflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    public int getCount() {

        return State_Id_List.size();

    }

    /**
     * Returns the position itself as an Integer, not a list entry, so a row's id has to be read
     * from State_Id_List at the same index.
     */
    public Object getItem(int position) {
        return position;
    }

    public long getItemId(int position) {
        return position;
    }



    public View getView(final int position, View convertView, ViewGroup parent) {
        View vi = convertView;

        // A Typeface is created from the asset on every getView call.
        tf = Typeface.createFromAsset(activity.getAssets(), "Arial.ttf");

        if (vi == null) {
            // A new row is inflated only when there is no recycled view; otherwise the recycled
            // one is reused and its text overwritten.
            vi = inflater.inflate(R.layout.state, null);
        }

        Txt_Name = (TextView) vi.findViewById(R.id.Txt_Name);

        // Decodes twice, so escaped markup in a name is rendered. For example, "&amp;amp;" becomes
        // "&amp;" and then "&". The + "" turns a null name into the text "null".
        Txt_Name.setText(Html.fromHtml(Html.fromHtml(State_Name_List.get(position) + "").toString()));
        Txt_Name.setTypeface(tf);

        return vi;
    }

}
