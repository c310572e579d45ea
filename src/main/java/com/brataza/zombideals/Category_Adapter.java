/*
 * Adapts three parallel category lists into grid cells, each showing a name and an image. The row
 * count comes from Id. Views are reused from convertView, but every bind still calls findViewById.
 * A tap opens New_Activity with the category id as "Product_Id", "0" as "Product_Id1" and the name
 * as "Product_Name1", then finishes the host activity.
 */
package com.brataza.zombideals;

import android.app.Activity;
import android.app.ProgressDialog;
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
import com.bumptech.glide.load.engine.DiskCacheStrategy;

import java.util.ArrayList;

public class Category_Adapter extends BaseAdapter {




    ArrayList<String> Id = new ArrayList<String>();
    ArrayList<String> Cat_Name = new ArrayList<String>();
    ArrayList<String> Cat_Image = new ArrayList<String>();

    private Activity activity;
    private LayoutInflater inflater;
      private Typeface tf;
      /**
       * These fields hold only the views of the cell bound last, since every getView overwrites
       * them.
       */
      TextView textView;
      ImageView imageView;

    private ProgressDialog pDialog;


    public Category_Adapter(Activity activity, ArrayList<String> Id, ArrayList<String> Cat_Name,
                            ArrayList<String> Cat_Image) {
        this.activity = activity;
        this.Id = Id;
        this.Cat_Name=Cat_Name;
        this.Cat_Image=Cat_Image;
        inflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public int getCount()
    {
        return Id.size();
    }

    @Override
    public Object getItem(int number)
    {
        return number;
    }

    @Override
    public long getItemId(int number)
    {

        return number;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent)
    {
        tf= Typeface.createFromAsset(activity.getAssets(),"Arial.ttf");

        if (convertView == null)
            convertView = inflater.inflate(R.layout.gird_items1, null);
         textView =(TextView)convertView.findViewById(R.id.textView);
         imageView= (ImageView) convertView.findViewById(R.id.imageView);

         // The name is HTML-decoded twice, so double-escaped text comes out plain: "&amp;amp;"
         // becomes "&amp;" and then "&".
         textView.setText(Html.fromHtml(String.valueOf(Html.fromHtml(""+Cat_Name.get(position)))));
         textView.setTypeface(tf);
         // Glide first shows a thumbnail at half size and cross-fades to the full image.
         // DiskCacheStrategy.ALL stores both the source and the resized result on disk.
         Glide.with(activity)
                .load(Cat_Image.get(position)).thumbnail(0.5f)
                .crossFade()
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .into(imageView);

         convertView.setOnClickListener(new View.OnClickListener() {
             @Override
             public void onClick(View v) {

                 // The category id travels as "Product_Id", and the extra "Product_Id1" is always
                 // "0".
                 Intent intent1=new Intent(activity,New_Activity.class);
                 intent1.putExtra("Product_Id",Id.get(position));
                 intent1.putExtra("Product_Id1","0");
                 intent1.putExtra("Product_Name1",Cat_Name.get(position));
                 activity.startActivity(intent1);
                 // The host activity is finished, so back from New_Activity does not return to
                 // this grid.
                 activity.finish();
             }
         });

        return convertView;

    }



}
