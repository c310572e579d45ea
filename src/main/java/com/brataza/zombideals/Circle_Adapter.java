/*
 * Adapter that binds three parallel lists to rows of the circle layout: a name shown as
 * HTML-decoded text, and an image loaded by Glide from the string at the same position. The row
 * count comes from the id list, so the name and image lists need at least that many entries. The
 * code list is stored but never read here.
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

@SuppressWarnings("deprecation")
public class Circle_Adapter extends BaseAdapter {

    private Activity activity;
    private LayoutInflater inflater=null;
    ArrayList<String> Id_List2;
    ArrayList<String> Name_List2;
    ArrayList<String> Image_List2;
    ArrayList<String> Code_List2;

    TextView Txt_Name;
    ImageView Product_Image;
    private Typeface tf;

    public  Circle_Adapter(Activity a, ArrayList<String> id_List,ArrayList<String> name_List,
                                        ArrayList<String> image_List,ArrayList<String> code_List) {
        activity = a;

        this.Id_List2=id_List;
        this.Name_List2=name_List;
        this.Image_List2=image_List;
        this.Code_List2=code_List;

        inflater = (LayoutInflater)activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

    }

    public int getCount() {
        return Id_List2.size();
    }

    /**
     * Returns the position index itself, not the row's data.
     */
    public Object getItem(int position) {
        return position;
    }

    public long getItemId(int position) {
        return position;
    }


    public View getView(final int position, View convertView, ViewGroup parent) {
        // The typeface is recreated from assets on every row bind.
        tf = Typeface.createFromAsset(activity.getAssets(), "Arial.ttf");
        View vi=convertView;
        // A layout is inflated only when there is no recycled view to reuse.
        if(convertView==null)
            vi = inflater.inflate(R.layout.circle, null);
        Txt_Name=(TextView)vi.findViewById(R.id.Txt_Name);

        Product_Image=(ImageView)vi.findViewById(R.id.Product_Image);

        // The name is decoded twice, so entities that survive the first pass are decoded again.
        // Example: "&amp;amp;" becomes "&amp;" after the first pass and "&" after the second.
        Txt_Name.setText(Html.fromHtml(String.valueOf(Html.fromHtml("" +Name_List2.get(position)))));
        Txt_Name.setTypeface(tf);

        // Glide shows a half-size thumbnail first, cross-fades to the full image, and caches both
        // the source and the resized result on disk.
        Glide.with(activity).load(Image_List2.get(position)).thumbnail(0.5f).crossFade().diskCacheStrategy(DiskCacheStrategy.ALL).into(Product_Image);

        return vi;
    }
}
