/*
 * Fills a grid of subcategories through a BaseAdapter, one cell per entry of the id list. Each
 * cell shows the name, the image and an out-of-stock label read from the same index of the
 * parallel lists. The lists are the caller's own instances, kept by reference. Tapping a cell
 * opens New_Activity for that subcategory, passing along the parent category id and name given at
 * construction, and then closes the host activity.
 */
package com.brataza.zombideals;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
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

public class Subcategoary_Adapter extends BaseAdapter {
    private ArrayList<String> Categoary_Id_List;
    private ArrayList<String> Categoary_Name_List;
    private ArrayList<String> Categoary_Image_List;
    private ArrayList<String> Stock_Status_List;
    /**
     * Parent category id and name, the same for every cell, forwarded as Product_Id1 and
     * Product_Name1.
     */
    String Product_Id, Product_Name;
    private Activity activity;
    /**
     * Inflater of this adapter's host activity, set in the constructor.
     */
    private LayoutInflater inflater = null;
    /**
     * Views of the cell bound last; each getView call overwrites them.
     */
    ImageView img;
    TextView name,Txt_Stock_Out;
    private Typeface tf;

    public Subcategoary_Adapter(Activity activity, ArrayList<String> Categoary_Id_List, ArrayList<String> Categoary_Name_List, ArrayList<String> Categoary_Image_List,String Product_Id, String Product_Name, ArrayList<String> Stock_Status_List) {
        this.activity = activity;
        this.Categoary_Id_List = Categoary_Id_List;
        this.Categoary_Name_List = Categoary_Name_List;
        this.Categoary_Image_List = Categoary_Image_List;
        this.Product_Id=Product_Id;
        this.Product_Name=Product_Name;
        this.Stock_Status_List=Stock_Status_List;
        inflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

    }

    @Override
    public int getCount() {
        return Categoary_Id_List.size();
    }

    @Override
    public Object getItem(int position) {
        // Returns the position, not a list element.
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        if (convertView == null)
            convertView = inflater.inflate(R.layout.subcategoary, null);
        tf = Typeface.createFromAsset(activity.getAssets(), "Arial.ttf");
        name = (TextView) convertView.findViewById(R.id.name);
        Txt_Stock_Out = (TextView) convertView.findViewById(R.id.Txt_Stock_Out);
        
        String Stock_Status = Stock_Status_List.get(position);
        // Only the exact text "0" shows the label; any other value, including an empty string,
        // hides it. INVISIBLE keeps the label's space in the layout, and both branches are needed
        // because recycled cells keep their last visibility.
        if(Stock_Status.equals("0")){
            Txt_Stock_Out.setVisibility(View.VISIBLE);
        }else{
            Txt_Stock_Out.setVisibility(View.INVISIBLE);
        }
        img = (ImageView) convertView.findViewById(R.id.img);
        // Names are decoded once as HTML, so "A &amp; B" shows as "A & B".
        name.setText(Html.fromHtml(Categoary_Name_List.get(position)));
        name.setTypeface(tf);
        Glide.with(activity).load(Categoary_Image_List.get(position)).into(img);
        System.out.println("#####Image_Path========" + Categoary_Image_List.get(position));

        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
               Intent intent = new Intent(activity, New_Activity.class);
                intent.putExtra("Product_Id", Categoary_Id_List.get(position));
                intent.putExtra("Product_Id1", Product_Id);
                intent.putExtra("Product_Name1", Product_Name);
                activity.startActivity(intent);
                // Finishing the host removes this screen from the back stack, so going back from
                // New_Activity skips it.
                activity.finish();
            }
        });
        return convertView;
    }

}
