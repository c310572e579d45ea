/*
 * Adapts three parallel category lists, shared by reference with the caller, into ListView rows.
 * Each row shows the category name decoded from HTML, and tapping the row opens
 * All_Category_Details with that category's id under the extra "ID". New rows are inflated from
 * listitem, and a ViewHolder kept in the view's tag spares the view lookups when a row is reused.
 * The row count is the size of Id, so Cat_Name must be at least that long.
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
import android.widget.GridView;
import android.widget.TableLayout;
import android.widget.TextView;

import java.util.ArrayList;

public class CategoryAdapter extends BaseAdapter {






    ArrayList<String> Id = new ArrayList<String>();
    ArrayList<String> Cat_Name = new ArrayList<String>();
    ArrayList<String> Cat_Image = new ArrayList<String>();
    ArrayList<String> Crop_Id_List = new ArrayList<String>();
    ArrayList<String> Crop_Id_List1 = new ArrayList<String>();
    ArrayList<String> Crop_Name_List = new ArrayList<String>();
    ArrayList<String> Crop_Image_List = new ArrayList<String>();
    ArrayList<String> Crop_Pid_List = new ArrayList<String>();
  
    Activity activity;
    private LayoutInflater layoutInflater;
      private Typeface tf;
    Grid_Adapter grid_adapter;
    ViewHolder viewHolder;
    SQLiteAdapter dbhandler;
    String result, id, P_Id, P_Name, P_Id1, P_Name1;

  
    ProgressDialog pDialog;


    public CategoryAdapter(Activity activity, ArrayList<String> Id, ArrayList<String> Cat_Name,
                           ArrayList<String> Cat_Image) {
        this.activity = activity;
        this.Id = Id;
        this.Cat_Name=Cat_Name;
        this.Cat_Image=Cat_Image;
        layoutInflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public int getCount()
    {
        return Id.size();
    }

    /**
     * Returns the position itself as a boxed Integer, not a category value; getItemId likewise
     * returns the position.
     */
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

        // The typeface and the database handle are created anew on every bind, including when a
        // row is reused.
        tf= Typeface.createFromAsset(activity.getAssets(),"Arial.ttf");
        dbhandler=new SQLiteAdapter(activity);
        if (convertView == null)
        {
            // The quantity lookup runs only when a row is inflated for the first time, not when a
            // recycled row is rebound.
            convertView = layoutInflater.inflate(R.layout.listitem, null);
            viewHolder = new ViewHolder(convertView);
            dbhandler.openToRead();
            result=  dbhandler.qty_From_Grid(position);
            dbhandler.close();
            System.out.println("##REsult======"+result);
            result.equals("-1");

            convertView.setTag(viewHolder);
        }
        else
        {
            // A recycled row brings back the holder stored in its tag, so no findViewById runs
            // again.
            viewHolder = (ViewHolder) convertView.getTag();
        }
        viewHolder.viewall.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });

        // Html.fromHtml turns entities in the name into plain characters, for example "&amp;" into
        // "&".
        viewHolder.name.setText(Html.fromHtml(Cat_Name.get(position)));
        viewHolder.name.setTypeface(tf);
        viewHolder.viewall.setTypeface(tf);
          System.out.println("##Cat_Name==" + Cat_Name.get(position));
        id = Id.get(position);

       
        // The listener is set again on every bind and captures the current position, so a recycled
        // row opens the category it now shows.
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {


                Intent intent = new Intent(activity,All_Category_Details.class);
                intent.putExtra("ID",Id.get(position));
                activity.startActivity(intent);

            }
        });


        return convertView;

    }


    /**
     * Caches the views of one inflated listitem row.
     */
    public class ViewHolder {
        TextView name,viewall;
        GridView gridView;
        TableLayout t1;
      
      
        public ViewHolder(View v) {
           name = (TextView) v.findViewById(R.id.Txt_cat_name);
            viewall = (TextView) v.findViewById(R.id.viewall);
            gridView = (GridView) v.findViewById(R.id.gridview);
            t1 =(TableLayout)v.findViewById(R.id.t1);
        }
    }

 

}
