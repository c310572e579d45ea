/*
 * Fills operator rows from four parallel lists of ids, names, images and codes. The row count
 * follows the id list. Each bind decodes the name twice as HTML, applies the asset font, and loads
 * the image through Glide into the row's Product_Image view.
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

public class Operator_Adapter1 extends BaseAdapter {
    private Activity activity;
    private Typeface tf;
    private LayoutInflater inflater = null;
    /**
     * Indexed by row position. getCount uses only the id list's size, so the name and image lists
     * must hold at least as many entries. getView does not read the code list.
     */
    ArrayList<String> Id_List;
    ArrayList<String> Name_List;
    ArrayList<String> Image_List;
    ArrayList<String> Code_List;
    TextView Txt_Name;
    ImageView Product_Image;

    public Operator_Adapter1(Activity activity, ArrayList<String> id, ArrayList<String> name, ArrayList<String> image, ArrayList<String> code) {
        this.activity = activity;
        Id_List = id;
        Name_List = name;
        Image_List=image;
        Code_List=code;
        inflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    public int getCount() {
        return Id_List.size();
    }

    public Object getItem(int position) {
        // Hands back the position rather than the stored id or name.
        return position;
    }

    public long getItemId(int position) {
        return position;
    }

    public View getView(int position, View convertView, ViewGroup parent) {

        tf=Typeface.createFromAsset(activity.getAssets(),"Arial.ttf");
        View vi = convertView;

        // The operator_adapter1 layout is inflated only when there is no recycled row to reuse.
        if (convertView == null) {

            vi = inflater.inflate(R.layout.operator_adapter1, null);
        }

        // Both views are found on every bind and stored in fields, so the fields refer to the most
        // recently bound row.
        Txt_Name=(TextView)vi.findViewById(R.id.Txt_Name);
        Product_Image = (ImageView)vi.findViewById(R.id.Product_Image);

        showMe(Name_List.get(position).toString(),Txt_Name);

        Txt_Name.setTypeface(tf);

        // The thumbnail is requested at half size before the full image, and Glide caches every
        // variant on disk.
        Glide.with(activity).load(Image_List.get(position)).thumbnail(0.5f).crossFade().diskCacheStrategy(DiskCacheStrategy.ALL).into(Product_Image);

        return vi;
    }

    // Decodes the HTML twice, so escaped markup in the name is rendered too
    private void showMe(String order_name,TextView text) {

        String name=order_name;
        // The first pass turns escaped entities into markup, for example &lt;i&gt;Net&lt;/i&gt;
        // into <i>Net</i>, and the second pass renders that markup as italic Net.
        Object result = Html.fromHtml("" + name);
        String s1 = String.valueOf(result);
        text.setText(Html.fromHtml(s1));
    }
}
