/*
 * Adapts the six parallel string lists built by Network_List into rows of R.layout.network, one
 * row per list index, with the row count taken from Name_List. getView fills each row's text views
 * from the same index of every list, numbers the rows from 1 and colours the status by its value.
 * The constructor stores the list references as given, so the lists must keep equal lengths while
 * the adapter is attached.
 */
package com.brataza.zombideals;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.ArrayList;

public class Network_List_Adapter extends BaseAdapter
{
    /**
     * These fields hold whichever row's views were bound last; every getView call looks them up
     * again from its own row view.
     */
    TextView Txt_t1, Txt_t2, Txt_t3, Txt_sr, Txt_Refer_By, Txt_Refer_No, Txt_Descerption, Txt_Heading, Txt_Status;

    private Activity activity;
    private LayoutInflater inflater = null;
    private ArrayList<String> Total_List;
    private ArrayList<String> Status_List;
    private ArrayList<String> Contact_List;
    private ArrayList<String> Name_List;
    private ArrayList<String> Refer_Name_List;
    private ArrayList<String> Refer_Number_List;

    private Typeface tf;

    public Network_List_Adapter(Activity a, ArrayList<String> name_List, ArrayList<String> total_list, ArrayList<String> status_list, ArrayList<String> contact_list, ArrayList<String> refer_name_list, ArrayList<String> refer_number_list)
    {
        activity = a;

        this.Name_List = name_List;
        this.Total_List = total_list;
        this.Status_List = status_list;
        this.Contact_List = contact_list;
        this.Refer_Name_List = refer_name_list;
        this.Refer_Number_List = refer_number_list;

        // Each adapter keeps its own inflater, taken from the activity it was built with.
        inflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    public int getCount()
    {
        // The other lists are read at the same position, so each must be at least as long as
        // Name_List, or getView throws IndexOutOfBoundsException.
        return Name_List.size();
    }

    public Object getItem(int position) {
        return position;
    }

    public long getItemId(int position)
    {
        return position;
    }

    public View getView(final int position, View convertView, ViewGroup parent)
    {
        View vi = convertView;

        // A recycled row view is reused as it is and only its contents are refreshed; a new row is
        // inflated without a parent.
        if (convertView == null) {
            // inflate the layout
            vi = inflater.inflate(R.layout.network, null);
        }
        // The typeface is loaded from assets again for every row that is bound.
        tf = Typeface.createFromAsset(activity.getAssets(),"Arial.ttf");

        Txt_t1 = vi.findViewById(R.id.Txt_t1);
        // Name followed by the contact in brackets, e.g. name "Sam" and contact "12345" give "Sam
        // ( 12345 ) ".
        Txt_t1.setText(Html.fromHtml(Name_List.get(position) + " ( " + Contact_List.get(position) + " ) "));
        Txt_t1.setTypeface(tf);

        System.out.println("######Name========"+ Name_List.get(position));

        Txt_t2 = vi.findViewById(R.id.Txt_t2);
        Txt_t2.setText(Html.fromHtml(Contact_List.get(position)));
        Txt_t2.setTypeface(tf);

        Txt_t3 = vi.findViewById(R.id.Txt_t3);
        Txt_t3.setText(Html.fromHtml(Total_List.get(position)));
        Txt_t3.setTypeface(tf);

        Txt_sr = vi.findViewById(R.id.Txt_sr);
        Txt_sr.setTypeface(tf);

        // Positions start at 0, so the first row shows 1.
        int Srno = position + 1;
        Txt_sr.setText(""+Srno);

        Txt_Refer_By = vi.findViewById(R.id.Txt_Refer_By);
        Txt_Refer_By.setTypeface(tf);
        Txt_Refer_By.setText(Html.fromHtml(Refer_Name_List.get(position)));

        Txt_Refer_No = vi.findViewById(R.id.Txt_Refer_No);
        Txt_Refer_No.setTypeface(tf);
        // String concatenation turns the parsed HTML back into plain text, so the number is shown
        // in parentheses without any styling, e.g. "(12345)".
        Txt_Refer_No.setText("("+Html.fromHtml(Refer_Number_List.get(position))+")");

        Txt_Status = vi.findViewById(R.id.Txt_Status);
        Txt_Status.setTypeface(tf);
        Txt_Status.setText(Html.fromHtml(Status_List.get(position)));

        // Only the exact, case-sensitive value "Affilate" is shown in green; any other status is
        // red. Both branches set a colour, so a recycled row never keeps an earlier row's colour.
        if(Status_List.get(position).equals("Affilate"))
        {
            Txt_Status.setTextColor(Color.parseColor("#FF136420"));
        }
        else
        {
            Txt_Status.setTextColor(Color.parseColor("#ff0000"));
        }
        return vi;
    }
}
