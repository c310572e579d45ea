/*
 * Shows a grid of products from parallel lists. Each cell shows the product name decoded from
 * HTML, an image loaded by Glide, and an out-of-stock label when the stock flag is "0". Tapping a
 * cell's image opens Show_Product_Packing with that product's id, name, image and description. The
 * intent also carries four fixed values given to the constructor, and the current activity is then
 * finished.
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

public class Grid_Adapter extends BaseAdapter
{
    /**
     * The inflater is taken from the activity when the adapter is built.
     */
    private LayoutInflater inflater=null;
    private Activity activity;
    /**
     * These fields are overwritten on every bind, so they point at the views of the last cell
     * bound. The click listener does not use them.
     */
    TextView textView,Txt_Stock_Out1;
    ImageView imageView;
    private Typeface tf;
    private ProgressDialog pDialog;
    /**
     * The lists are read by the same index. getCount uses the id list's size, so the name, image,
     * description and stock lists must be at least as long.
     */
    ArrayList<String> Crop_Id_List = new ArrayList<String>();
    ArrayList<String> Crop_Name_List = new ArrayList<String>();
    ArrayList<String> Crop_Image_List = new ArrayList<String>();
    ArrayList<String> Product_Description_List = new ArrayList<String>();
    ArrayList<String> Stock_Test_List = new ArrayList<String>();
    /**
     * Passed unchanged into every click's intent.
     */
    String Product_Id,Product_Name,Product_Id1,Product_Name1;

    public Grid_Adapter(Activity activity, ArrayList<String> Crop_Id_List, ArrayList<String> Crop_Name_List, ArrayList<String> Crop_Image_List, ArrayList<String> Product_Description_List, String Product_Id, String Product_Name,String Product_Id1, String Product_Name1, ArrayList<String> Stock_Test_List)
    {
        this.activity = activity;
        this.Crop_Id_List = Crop_Id_List;
        this.Crop_Name_List = Crop_Name_List;
        this.Crop_Image_List = Crop_Image_List;
        this.Product_Description_List = Product_Description_List;
        this.Product_Id = Product_Id;
        this.Product_Name = Product_Name;
        this.Product_Id1 = Product_Id1;
        this.Product_Name1 = Product_Name1;
        this.Stock_Test_List = Stock_Test_List;
        inflater = ( LayoutInflater )activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public int getCount()
    {
        return Crop_Id_List.size();
    }

    @Override
    public Object getItem(int position)
    {
        // Returns the boxed position, not a list entry.
        return position;
    }

    @Override
    public long getItemId(int position)
    {
        return position;
    }

    public View getView(final int position, View convertView, ViewGroup parent)
    {
        View vi = convertView;
        // A recycled cell is reused as is. Without a holder, its child views are looked up again
        // on each bind.
        if(convertView==null)
            vi = inflater.inflate(R.layout.grid_items, null);
        // The typeface is loaded from assets on every bind.
        tf = Typeface.createFromAsset(activity.getAssets(),"Arial.ttf");

        textView = (TextView)vi.findViewById(R.id.textView);
        textView.setTypeface(tf);
        Txt_Stock_Out1 = (TextView)vi.findViewById(R.id.Txt_Stock_Out1);
        imageView = (ImageView)vi.findViewById(R.id.imageView);

        // The name goes through Html.fromHtml twice. The first pass turns escaped entities into
        // tags, and the second renders them. Example: "&lt;b&gt;Tea&lt;/b&gt;" becomes
        // "<b>Tea</b>", then shows as bold "Tea".
        textView.setText(Html.fromHtml(String.valueOf(Html.fromHtml(""+Crop_Name_List.get(position)))));

        // Loads a half-size thumbnail first and cross-fades to the full image.
        // DiskCacheStrategy.ALL keeps both the source and the resized images on disk.
        Glide.with(activity).load(Crop_Image_List.get(position)).thumbnail(0.5f).crossFade().diskCacheStrategy(DiskCacheStrategy.ALL).into(imageView);

        // Each bind sets a new listener that captures this bind's position, so a recycled cell
        // opens its current product.
        imageView.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                Intent intent = new Intent(activity,Show_Product_Packing.class);
                intent.putExtra("ID", Crop_Id_List.get(position));
                // A fixed status of "2" is passed to the next screen.
                intent.putExtra("Status", "2");
                intent.putExtra("Categoary_Name", Crop_Name_List.get(position));
                intent.putExtra("Image_Path", Crop_Image_List.get(position));
                intent.putExtra("Description", Product_Description_List.get(position));
                intent.putExtra("Product_Id", Product_Id);
                intent.putExtra("Product_Name", Product_Name);
                intent.putExtra("Product_Id1", Product_Id1);
                intent.putExtra("Product_Name1", Product_Name1);
                activity.startActivity(intent);
                // Finishing after the start means pressing back on the next screen does not return
                // to this grid.
                activity.finish();
            }
        });

        // "0" shows the out-of-stock label. Any other value makes it INVISIBLE, which keeps its
        // space in the cell. A null entry throws.
        if(Stock_Test_List.get(position).equals("0"))
        {
            Txt_Stock_Out1.setVisibility(View.VISIBLE);
        }
        else
        {
            Txt_Stock_Out1.setVisibility(View.INVISIBLE);
        }

        return vi;
    }
}
