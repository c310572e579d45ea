/*
 * Turns four parallel lists into numbered rows, reusing another adapter's row layout with its
 * three referral views hidden; the count comes from Id_List, and each row reads the other lists at
 * the same position.
 */
package com.brataza.zombideals;

import android.app.Activity;
import android.graphics.Typeface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.ArrayList;

// My_Customer's rows, on Network_List_Adapter's row layout "network": serial, name, contact, status.
public class My_Customer_Adapter extends BaseAdapter {

    private Activity activity;
    /**
     * All four lists are indexed by row position, so the name, status and contact lists must be at
     * least as long as Id_List.
     */
    private ArrayList<String> Id_List, Name_List, Status_List, Contact_List;
    private Typeface tf;

    public My_Customer_Adapter(Activity a, ArrayList<String> id_list, ArrayList<String> name_list,
                               ArrayList<String> status_list, ArrayList<String> contact_list) {
        activity = a;
        Id_List = id_list;
        Name_List = name_list;
        Status_List = status_list;
        Contact_List = contact_list;
        tf = Typeface.createFromAsset(a.getAssets(), "Arial.ttf");
    }

    public int getCount() {
        return Id_List.size();
    }

    public Object getItem(int position) {
        return Id_List.get(position);
    }

    public long getItemId(int position) {
        return position;
    }

    public View getView(int position, View convertView, ViewGroup parent) {
        View vi = convertView;
        // The three views are hidden only when a row is inflated; a recycled row comes from this
        // adapter and already has them hidden.
        if (vi == null) {
            vi = activity.getLayoutInflater().inflate(R.layout.network, parent, false);
            vi.findViewById(R.id.Txt_t3).setVisibility(View.GONE);
            vi.findViewById(R.id.Txt_Refer_By).setVisibility(View.GONE);
            vi.findViewById(R.id.Txt_Refer_No).setVisibility(View.GONE);
        }
        // Serial numbers start at one: position 0 shows "1".
        setText(vi, R.id.Txt_sr, "" + (position + 1));
        setText(vi, R.id.Txt_t1, Name_List.get(position));
        setText(vi, R.id.Txt_t2, Contact_List.get(position));
        setText(vi, R.id.Txt_Status, Status_List.get(position));
        return vi;
    }

    private void setText(View row, int id, String text) {
        TextView tv = row.findViewById(id);
        tv.setText(text);
        tv.setTypeface(tf);
    }
}
