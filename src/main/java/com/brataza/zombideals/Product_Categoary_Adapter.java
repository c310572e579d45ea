/*
 * List adapter that shows one category name per row. Tapping a row opens Show_All_Porduct with
 * that row's id under "Product_Id" and its name under "Product_Name". The two constructor lists
 * must be index-aligned: the second list supplies the visible text and the first supplies the id
 * passed on.
 */
package com.brataza.zombideals;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;

public class Product_Categoary_Adapter extends BaseAdapter {

    private Activity activity;
    private ArrayList<String> Id;
    private ArrayList<String> Cat_Name;
    private LayoutInflater inflater = null;
    private ProgressDialog pDialog;

    LinearLayout Layout1;
    TextView Txt_CropName;
    /**
     * Both lists are stored by reference, so later changes by the caller show up on the next
     * redraw.
     */
    public Product_Categoary_Adapter(Activity activity1, ArrayList<String> productid, ArrayList<String> image) {
        activity = activity1;
        Id=productid;
        Cat_Name=image;
        inflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

   @Override
    public int getCount() {
        // The row count follows the id list, so the name list must be at least as long.
        return Id.size();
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
    public View getView(final int position, View view, ViewGroup parent) {

        // A recycled row is reused, and its text and click listener are overwritten below.
        if (view == null)
            view = inflater.inflate(R.layout.categoary_product_adapter, null);

        Txt_CropName=(TextView) view.findViewById(R.id.txt_cropname);
        Layout1 = (LinearLayout) view.findViewById(R.id.Layout1);


        Txt_CropName.setText(Cat_Name.get(position));

        // A new listener is set on every call so a recycled view opens the item at its current
        // position, not the one it first showed.
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent ii=new Intent(activity, Show_All_Porduct.class);
                ii.putExtra("Product_Id", Id.get(position));
                ii.putExtra("Product_Name", Cat_Name.get(position));
                activity.startActivity(ii);


            }
        });
        return view;
    }


}
