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

/**
 * Binds three parallel string lists, matched by index, into grid cells; each cell shows a category
 * name and image and opens Sub_Category when tapped.
 */
public class Grid_Adapter1 extends BaseAdapter
{
    private Activity activity;

    /**
     * Index i of Id, Cat_Name and Cat_Image describes the same category; getCount uses Id's size,
     * so the other two lists must be at least as long.
     */
    ArrayList<String> Id = new ArrayList<String>();
    ArrayList<String> Cat_Name = new ArrayList<String>();
    ArrayList<String> Cat_Image = new ArrayList<String>();

    private LayoutInflater inflater = null;
    private Typeface tf;

    private ProgressDialog pDialog;
    ImageView imageView;
    TextView textView;

    public Grid_Adapter1(Activity a, ArrayList<String> _Id, ArrayList<String> _Cat_Name, ArrayList<String> _Cat_Image)
    {
        activity = a;
        // The caller's lists are kept by reference, replacing the empty initial lists.
        Id = _Id;
        Cat_Name = _Cat_Name;
        Cat_Image = _Cat_Image;

        inflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    public int getCount() {
        return Id.size();
    }

    /**
     * Returns the position itself, not the category data.
     */
    public Object getItem(int position) {
        return position;
    }

    public long getItemId(int position) {
        return position;
    }

    public View getView(final int p, View convertView, ViewGroup parent)
    {
        View vi = convertView;

        // The font is loaded from assets again on every bind.
        tf = Typeface.createFromAsset(activity.getAssets(), "Arial.ttf");

        // A recycled cell is reused as-is; a new one is inflated only when none is offered.
        if (convertView == null)
        {
            vi = inflater.inflate(R.layout.gid, null);
        }

        textView = (TextView) vi.findViewById(R.id.textView);
        imageView = (ImageView) vi.findViewById(R.id.imageView);

        //set title and font
        String title = "";
        title = Cat_Name.get(p);
        // Parsed twice: "&lt;b&gt;Sale&lt;/b&gt;" first becomes the text "<b>Sale</b>", which the
        // second pass renders bold.
        textView.setText(Html.fromHtml(String.valueOf(Html.fromHtml("" + title))));
        textView.setTypeface(tf);

        // Glide shows a half-size thumbnail first, then the full image, and caches both source and
        // resized data on disk.
        Glide.with(activity).load(Cat_Image.get(p)).thumbnail(0.5f).crossFade().diskCacheStrategy(DiskCacheStrategy.ALL).into(imageView);

        //goto next activity
        vi.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                Intent in = new Intent(activity,Sub_Category.class);
                in.putExtra("Main_Category_Id", Id.get(p));
                in.putExtra("Product_Name", Cat_Name.get(p));
                activity.startActivity(in);
            }
        });
        return vi;
    }
}
