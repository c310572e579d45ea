/*
 * Backs a list of operators from three parallel lists of ids, names and image addresses, with one
 * row for each entry in the id list. getView reuses a recycled row when the list offers one, or
 * inflates a new one. It then decodes the name twice through showMe and loads the image with
 * Glide. The row's views are looked up again on every bind and kept in fields.
 */
package com.brataza.zombideals;

import android.app.Activity;
import android.app.ProgressDialog;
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

public class Operator_Adapter extends BaseAdapter {
    private Activity activity;
    private Typeface tf;
    private ProgressDialog pDialog;
    private LayoutInflater inflater = null;
    /**
     * All three lists are read by row position. The row count comes from the id list, so the name
     * and image lists must be at least as long, or getView throws IndexOutOfBoundsException.
     */
    ArrayList<String> Operator_Id_List;
    ArrayList<String> Operator_Name_List;
    ArrayList<String> Operator_Image_List;
    /**
     * Overwritten on every getView call, so these fields point at whichever row was bound last.
     */
    TextView Txt_Name;
    ImageView Img_Cart;

    public Operator_Adapter(Activity activity, ArrayList<String> id, ArrayList<String> name,ArrayList<String> image) {
        this.activity = activity;
        Operator_Id_List = id;
        Operator_Name_List = name;
        Operator_Image_List=image;
        inflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    public int getCount() {
        return Operator_Id_List.size();
    }

    public Object getItem(int position) {
        // Returns the position itself, not a list entry; a caller that wants the operator id must
        // read it from the id list.
        return position;
    }

    public long getItemId(int position) {
        return position;
    }

    public View getView(int position, View convertView, ViewGroup parent) {

        View vi = convertView;

        // A recycled row keeps its old text and image until the lines below overwrite both.
        if (convertView == null) {

            vi = inflater.inflate(R.layout.operator_adapter, null);
        }

        tf=Typeface.createFromAsset(activity.getAssets(),"Arial.ttf");

        Txt_Name=(TextView)vi.findViewById(R.id.Txt_Name);
        Txt_Name.setTypeface(tf);

        Img_Cart=(ImageView)vi.findViewById(R.id.Img_Cart);

        showMe(Operator_Name_List.get(position).toString(),Txt_Name);

        // Glide first shows a thumbnail at half size, cross-fades to the full image, and keeps
        // both source and resized images in its disk cache.
        Glide.with(activity).load(Operator_Image_List.get(position)).thumbnail(0.5f).crossFade().diskCacheStrategy(DiskCacheStrategy.ALL).into(Img_Cart);

        return vi;
    }

    // Decodes the HTML twice, so escaped markup in the name is rendered too
    private void showMe(String order_name,TextView text) {

        String name=order_name;
        Object result = Html.fromHtml("" + name);
        // For example, the stored text &lt;b&gt;Gas&lt;/b&gt; becomes the plain string <b>Gas</b>
        // after the first pass, and the second pass renders it as a bold Gas.
        String s1 = String.valueOf(result);
        text.setText(Html.fromHtml(s1));
    }
}
