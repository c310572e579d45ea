/*
 * Fills a grid of categories through a BaseAdapter. getView inflates gird_items1 only when no
 * recycled view is passed in, then writes the cell's name and Glide-loaded image into it. The id,
 * name and image lists are parallel, and the count comes from the id list. Tapping a cell opens
 * New_Activity with the cell's id as Product_Id, "0" as Product_Id1 and its name as Product_Name1.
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

public class Sub_Category_Adapter extends BaseAdapter {
ArrayList<String> Id=new ArrayList<>();
ArrayList<String> Cat_Name=new ArrayList<>();
ArrayList<String> Cat_Image=new ArrayList<>();
    private Activity activity;
    /**
     * inflater belongs to this adapter and comes from the activity passed to it.
     */
    private LayoutInflater inflater=null;
    /**
     * Hold the views of the most recently bound cell only; each getView call overwrites them.
     */
    TextView textView;
    ImageView imageView;
    private Typeface tf;
    private ProgressDialog pDialog;

    public Sub_Category_Adapter(Activity activity, ArrayList<String> Id, ArrayList<String> Cat_Name, ArrayList<String> Cat_Image) {
        this.activity = activity;
         this.Id = Id;
        this.Cat_Name = Cat_Name;
        this.Cat_Image = Cat_Image;
        inflater = (LayoutInflater)activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);     


    }


    public int getCount() {
        return Id.size();
    }


    public Object getItem(int position) {
        // Returns the position itself rather than a list element, so getItem(3) is the Integer 3.
        return position;
    }


    public long getItemId(int position) {
        return position;
    }


    public View getView(final int position, View convertView, ViewGroup parent) {
        // The font is read from assets on every call, once for each cell shown.
        tf = Typeface.createFromAsset(activity.getAssets(), "Arial.ttf");
            if(convertView==null)
            convertView = inflater.inflate(R.layout.gird_items1 ,null);
        textView =(TextView)convertView.findViewById(R.id.textView);
        imageView = (ImageView) convertView.findViewById(R.id.imageView);
        // Concatenating with "" turns a null name into the text "null" instead of throwing.
        final String html5 = "" + Cat_Name.get(position);
        // The name goes through Html.fromHtml twice. For example "&lt;b&gt;Hi" first becomes the
        // text "<b>Hi" and is then rendered as bold "Hi".
        textView.setText(Html.fromHtml(String.valueOf(Html.fromHtml(html5))));
        textView.setTypeface(tf);
        // thumbnail(0.5f) first shows a half-resolution version, crossFade animates the switch,
        // and ALL caches both the source and the transformed image on disk.
        Glide.with(activity).load(Cat_Image.get(position))
                .thumbnail(0.5f)
                .crossFade()
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .into(imageView);

        // A new listener is set on every bind, replacing the one from the cell's previous
        // position, so a recycled view opens the item it now shows.
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(activity, New_Activity.class);
                intent.putExtra("Product_Id",Id.get(position));
                intent.putExtra("Product_Id1","0");
                intent.putExtra("Product_Name1",Cat_Name.get(position));
                activity.startActivity(intent);
            }
        });
        return convertView;
    }




}
