/*
 * List adapter that builds one row per position from five parallel lists given to the constructor.
 * Each row shows the package name, the MRP struck through, the discounted price and the saving
 * between them. The row count comes from the category-id list, so the name, MRP and discount lists
 * must hold at least as many items.
 */
package com.brataza.zombideals;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.brataza.zombideals.config.NetworkUtils;

import java.text.DecimalFormat;
import java.util.ArrayList;

public class Packing_Adapter extends BaseAdapter{

    TextView Packing_Name,Packing_Mrp,Packing_Discount,save1;
    private Typeface tf;

    private  ProgressDialog pDialog;


    private Activity activity;
    private LayoutInflater inflater=null;
    private ArrayList<String> Packing_Catid_List1;
    private ArrayList<String> Packing_Id_List1;
    private ArrayList<String> Packing_Name_List1;
    private ArrayList<String> Packing_Mrp_List1;
    private ArrayList<String> Packing_Discount_List1;

    NetworkUtils networkUtils;

    public Packing_Adapter(Activity a, ArrayList<String> cat_id, ArrayList<String> pk_id, ArrayList<String> pk_name,ArrayList<String> mrp_price,ArrayList<String> discount) {
        activity = a;
        Packing_Catid_List1 = cat_id;
        Packing_Id_List1 = pk_id;
        Packing_Name_List1 = pk_name;
        Packing_Mrp_List1 = mrp_price;
        Packing_Discount_List1 = discount;
        inflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    public int getCount() {
        // The size of the category-id list sets the row count, even though getView never reads
        // that list.
        return Packing_Catid_List1.size();
    }

    public Object getItem(int position) {
        // Returns the position itself rather than a list element.
        return position;
    }

    public long getItemId(int position) {
        return position;
    }







    public View getView(final int position, View convertView, ViewGroup parent) {



        // A new NetworkUtils and a newly loaded typeface are created on every getView call.
        networkUtils=new NetworkUtils();
        View vi = convertView;
        // A recycled row is reused as is. Every text view is reset below, so no stale text
        // remains.
        if (convertView == null)
            vi = inflater.inflate(R.layout.packing, null);

        tf = Typeface.createFromAsset(activity.getAssets(),
                "Arial.ttf");

        Packing_Name=(TextView)vi.findViewById(R.id.Packing_Name);
        Packing_Name.setText(Packing_Name_List1.get(position));
        Packing_Name.setTypeface(tf);

        Packing_Mrp=(TextView)vi.findViewById(R.id.Packing_Mrp);
        Packing_Mrp.setText(Packing_Mrp_List1.get(position));
        Packing_Mrp.setTypeface(tf);
        // Adds the strike-through flag to the existing paint flags, keeping the other flags.
        Packing_Mrp.setPaintFlags(Packing_Mrp.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);

        Packing_Discount=(TextView)vi.findViewById(R.id.Packing_Discount);
        Packing_Discount.setText(" - MRP Rs. - Rs."+ Packing_Discount_List1.get(position));
        Packing_Discount.setTypeface(tf);

        // Both values must parse as numbers, or parseDouble throws. For example, MRP "120" and
        // discount "99.5" give 20.5, which "#.##" shows as "20.5", and equal values show "0".
        Double save= Double.parseDouble(Packing_Mrp_List1.get(position))- Double.parseDouble(Packing_Discount_List1.get(position)) ;

        DecimalFormat df2 = new DecimalFormat("#.##");
        save1=(TextView)vi.findViewById(R.id.save);
        save1.setText(" - Save Rs "+df2.format(save));
        save1.setTypeface(tf);



        return vi;
    }

}
