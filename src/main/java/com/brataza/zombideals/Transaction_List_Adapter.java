/*
 * Adapts the activity's parallel request lists to a ListView: getCount follows the id list, and
 * getView fills one transaction row with date, amount, time and a status text derived from the
 * status code.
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

public class Transaction_List_Adapter extends BaseAdapter {

    private Activity activity;
    /**
     * These hold the caller's lists themselves, not copies, so getView reads whatever they contain
     * when a row is drawn.
     */
    private ArrayList<String> Request_Id_List;
    private ArrayList<String> Customer_Id_List;
    private ArrayList<String> Request_Amount_List;
    private ArrayList<String> Request_Date_List;
    private ArrayList<String> Request_Status_List;
    private ArrayList<String> Request_Time_List;

    private LayoutInflater inflater = null;
    private Typeface tf;
    TextView Txt_Descerption,Txt_Payment,Txt_Date,Txt_Time,Txt_Heading,Txt_Status;

    public Transaction_List_Adapter(Activity a, ArrayList<String> Request_Id_List, ArrayList<String> Customer_Id_List, ArrayList<String> Request_Amount_List, ArrayList<String> Request_Date_List, ArrayList<String> Request_Status_List, ArrayList<String> Request_Time_List) {
        activity = a;
        this.Request_Id_List=Request_Id_List;
        this.Customer_Id_List=Customer_Id_List;
        this.Request_Amount_List=Request_Amount_List;
        this.Request_Date_List = Request_Date_List;
        this.Request_Status_List=Request_Status_List;
        this.Request_Time_List=Request_Time_List;
        inflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }


    @Override
    public int getCount() {
        // The other lists are read at the same positions, so each must be at least this long or
        // get throws IndexOutOfBoundsException.
        return Request_Id_List.size();
    }

    @Override
    public Object getItem(int position) {
        // Returns the position itself, boxed, rather than any request data.
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    public View getView(int position, View convertView, ViewGroup parent) {
        View vi = convertView;

        // A recycled row is reused and its texts overwritten; otherwise a new one is inflated
        // without a parent.
        if (vi == null)
            vi = inflater.inflate( R.layout.transaction,null);

        tf = Typeface.createFromAsset(activity.getAssets(),
                "Arial.ttf");

        Txt_Date=(TextView)vi.findViewById(R.id.Txt_Date);

        // Html.fromHtml renders markup and entities in the server strings, so "&amp;" shows as
        // "&".
        Txt_Date.setText(Html.fromHtml(Request_Date_List.get(position)));
        Txt_Date.setTypeface(tf);

        Txt_Payment=(TextView)vi.findViewById(R.id.Txt_Payment);

        Txt_Payment.setText(Html.fromHtml(Request_Amount_List.get(position)));
        Txt_Payment.setTypeface(tf);

        Txt_Time=(TextView)vi.findViewById(R.id.Txt_Time);

        Txt_Time.setText(Html.fromHtml(Request_Time_List.get(position)));
        Txt_Time.setTypeface(tf);

        Txt_Status=(TextView)vi.findViewById(R.id.Txt_Status);

        // Only the exact code "0" reads as Pending; any other value, such as "1" or "", reads as
        // Completed.
        if(Request_Status_List.get(position).equals("0")) {
            Txt_Status.setText("Payment Status : "+"Pending");

            Txt_Status.setTypeface(tf);
        }
        else {
            Txt_Status.setText("Payment Status : "+"Completed");

            Txt_Status.setTypeface(tf);
        }


        return vi;
    }


}
