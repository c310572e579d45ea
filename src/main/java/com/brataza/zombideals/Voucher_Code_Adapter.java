/*
 * Turns several parallel string lists of voucher data into rows of a list view, one row per index.
 * Each row reads the same index from the code, terms, balance and minimum-amount lists, so those
 * lists must be at least as long as the id list, which alone sets the row count. getView inflates
 * the voucher layout only when no recycled view is given, then rebinds every text field and the
 * heading section. The heading section is shown on the first row only.
 */
package com.brataza.zombideals;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.brataza.zombideals.config.NetworkUtils;

import java.util.ArrayList;

public class Voucher_Code_Adapter extends BaseAdapter {

    private Activity activity;
    private LayoutInflater inflater = null;
    /**
     * Voucher_Id_List only decides how many rows there are; Voucher_Code_List supplies the code
     * text shown in each row.
     */
    private ArrayList<String> Voucher_Id_List, Voucher_Code_List;

    private ProgressDialog pDialog;
    private Typeface tf;
    LinearLayout L11;

    private ArrayList<String> Voucher_Value_List;
    private ArrayList<String> Voucher_Termscondition_List;
    private ArrayList<String> Voucher_Balance_Amt_List;
    private ArrayList<String> Voucher_Use_Amt_List;
    private ArrayList<String> Voucher_Min_Amt_List;
    Double Total;

    /**
     * The lists are stored exactly as passed, so any index below the id list's size must also be
     * valid in each list that getView reads.
     */
    public Voucher_Code_Adapter(Activity activity, ArrayList<String> Voucher_Id_List, ArrayList<String> Voucher_Code_List, ArrayList<String> Voucher_Value_List, ArrayList<String> Voucher_Termscondition_List, ArrayList<String> Voucher_Balance_Amt_List, ArrayList<String> Voucher_Use_Amt_List, ArrayList<String> Voucher_Min_Amt_List, Double Total) {

        this.activity = activity;
        this.Voucher_Id_List = Voucher_Id_List;
        this.Voucher_Code_List = Voucher_Code_List;
        this.Voucher_Value_List = Voucher_Value_List;
        this.Voucher_Termscondition_List = Voucher_Termscondition_List;
        this.Voucher_Balance_Amt_List = Voucher_Balance_Amt_List;
        this.Voucher_Use_Amt_List = Voucher_Use_Amt_List;
        this.Voucher_Min_Amt_List = Voucher_Min_Amt_List;
        this.Total = Total;

        // Fetched once here and reused to inflate every new row.
        inflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    public int getCount() {
        // For example, three ids but only two codes gives three rows, and binding the third throws
        // IndexOutOfBoundsException.
        return Voucher_Id_List.size();
    }

    public Object getItem(int position) {
        // The row index itself is returned, so getItem and getItemId both yield the position.
        return position;
    }

    public long getItemId(int position) {
        return position;
    }

    /**
     * These view fields are overwritten on every getView call, so they only point at the most
     * recently bound row.
     */
    TextView Txt_Voucher_Code;
    TextView Txt_Termscondition, Txt_Apply, Txt_Minimum_Amt, Txt_Heading, Txt_Available_Amt;

    SQLiteAdapter dbhelper;
    NetworkUtils networkUtils;

    public View getView(final int position, View convertView, ViewGroup parent) {
        View vi = convertView;
        networkUtils = new NetworkUtils();

        dbhelper = new SQLiteAdapter(activity);

        // A recycled view already has the layout, and every field below is set again, so no text
        // from its previous row remains.
        if (convertView == null)
            vi = inflater.inflate(R.layout.voucher, null);

        // The font is loaded from assets again on each bind.
        tf = Typeface.createFromAsset(activity.getAssets(), "Arial.ttf");

        Txt_Voucher_Code = (TextView) vi.findViewById(R.id.Txt_Voucher_Code);
        Txt_Voucher_Code.setText(Voucher_Code_List.get(position));

        Txt_Apply = (TextView) vi.findViewById(R.id.Txt_Apply);

        Txt_Minimum_Amt = (TextView) vi.findViewById(R.id.Txt_Minimum_Amt);

        Txt_Termscondition = (TextView) vi.findViewById(R.id.Txt_Termscondition);
        Txt_Termscondition.setText("" + Voucher_Termscondition_List.get(position));
        Txt_Termscondition.setTypeface(tf);

        Txt_Heading=(TextView) vi.findViewById(R.id.Txt_Heading);

        L11=(LinearLayout) vi.findViewById(R.id.L11);

        Txt_Heading.setTypeface(tf);

        // Only the first row shows the heading section
        if(position==0){
            Txt_Heading.setVisibility(View.VISIBLE);
            L11.setVisibility(View.VISIBLE);
        }
        else{
            // This branch is required because a recycled view that was row 0 would otherwise keep
            // its heading visible in another row.
            Txt_Heading.setVisibility(View.GONE);
            L11.setVisibility(View.GONE);
        }

        Txt_Available_Amt=(TextView) vi.findViewById(R.id.Txt_Available_Amt);
        Txt_Available_Amt.setTypeface(tf);
        // For example, a balance of "250" is shown as "Bal Amt Rs. 250".
        Txt_Available_Amt.setText("Bal Amt Rs. "+Voucher_Balance_Amt_List.get(position));

        Txt_Minimum_Amt.setTypeface(tf);
        Txt_Minimum_Amt.setText("Min Ord Amt Rs. "+Voucher_Min_Amt_List.get(position));



        return vi;
    }



}
