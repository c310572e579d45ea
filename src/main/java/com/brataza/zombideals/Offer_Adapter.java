/*
 * Sizes the list by the text list and fills each row from the same position of all three lists,
 * inflating offer_row only when no recycled row is given. The text is parsed as HTML, the date is
 * set as is, and Glide loads the image into the row.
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
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;

import java.util.ArrayList;

/**
 * One row per offer: its image, text and date, from parallel lists indexed by position.
 */
public class Offer_Adapter extends BaseAdapter
{
    private Activity activity;
    private ArrayList<String> Offer_Image_List, Offer_Text_List, Offer_Date_List;
    private LayoutInflater inflater = null;
    private Typeface tf;

    public Offer_Adapter(Activity a, ArrayList<String> image, ArrayList<String> text, ArrayList<String> date)
    {
        activity = a;
        Offer_Image_List = image;
        Offer_Text_List = text;
        Offer_Date_List = date;
        inflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    public int getCount() {
        // The count follows the text list, so the image and date lists must be at least as long.
        return Offer_Text_List.size();
    }

    public Object getItem(int position) {
        // getItem returns the position itself, not an offer value.
        return position;
    }

    public long getItemId(int position) {
        return position;
    }

    public View getView(int position, View convertView, ViewGroup parent)
    {
        View vi = convertView;
        if (convertView == null)
            vi = inflater.inflate(R.layout.offer_row, null);

        tf = Typeface.createFromAsset(activity.getAssets(), "Arial.ttf");

        ImageView Img_Offer = (ImageView) vi.findViewById(R.id.Img_Offer);
        TextView Txt_Offer_Text = (TextView) vi.findViewById(R.id.Txt_Offer_Text);
        TextView Txt_Offer_Date = (TextView) vi.findViewById(R.id.Txt_Offer_Date);

        // Html.fromHtml turns markup such as <b> into styled text instead of showing the tags.
        Txt_Offer_Text.setText(Html.fromHtml(Offer_Text_List.get(position)));
        Txt_Offer_Date.setText(Offer_Date_List.get(position));
        Txt_Offer_Text.setTypeface(tf);
        Txt_Offer_Date.setTypeface(tf);

        // thumbnail(0.5f) shows a half-size version first, and DiskCacheStrategy.ALL keeps both
        // the source and the resized image on disk.
        Glide.with(activity).load(Offer_Image_List.get(position)).thumbnail(0.5f).crossFade().diskCacheStrategy(DiskCacheStrategy.ALL).into(Img_Offer);
        return vi;
    }
}
