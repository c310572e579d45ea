/*
 * Supplies a list view with search results, one row per product name, each shown in a typeface
 * loaded from the app's assets. The lists passed in are read by row position, so they must stay
 * index-aligned. A tap on a row opens Search_Product with that row's product id and then finishes
 * the current activity.
 */
package com.brataza.zombideals;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;

public class Search_Adapter extends BaseAdapter {

    /**
     * Row labels; their size sets the row count, so the id lists read on a tap need at least as
     * many entries.
     */
    ArrayList<String> Product_Name_List = new ArrayList<>();
    Activity activity;
    ArrayList<String> Subcategory_Name_List = new ArrayList<>();
    ArrayList<String> Subcategory_Id_List = new ArrayList<>();
    ArrayList<String> Found_Row_List = new ArrayList<>();
    ArrayList<String> Product_Id_List = new ArrayList<>();
    String Product_Name, id, Product_Id;
    private Typeface tf;

    /**
     * Keeps the caller's lists by reference, so later changes to them show up after
     * notifyDataSetChanged.
     */
    public Search_Adapter(Activity activity, ArrayList<String> product_Name_List, ArrayList<String> subcategory_Name_List, ArrayList<String> subcategory_Id_List,
                          ArrayList<String> found_Row_List, ArrayList<String> product_Id_List) {
        this.activity = activity;
        Product_Name_List = product_Name_List;
        Subcategory_Name_List = subcategory_Name_List;
        Subcategory_Id_List = subcategory_Id_List;
        Found_Row_List = found_Row_List;
        Product_Id_List = product_Id_List;
    }

    @Override
    public int getCount() {
        return Product_Name_List.size();
    }

    @Override
    public Object getItem(int position) {
        return Product_Name_List.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        LayoutInflater inflater = activity.getLayoutInflater();
        // The typeface is built from the asset on every call, before the recycled-view check.
        tf = Typeface.createFromAsset(activity.getAssets(), "Arial.ttf");

        // A row is inflated only when no recycled view is passed in. Its holder caches the two
        // looked-up views in the view's tag, so a reused row skips findViewById.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.search, null);
            holder = new ViewHolder();
            holder.sitem = (TextView) convertView.findViewById(R.id.text_search);
            holder.Linear123 = (LinearLayout) convertView.findViewById(R.id.Linear123);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        holder.sitem.setText(Product_Name_List.get(position));
        holder.sitem.setTypeface(tf);

        // A new listener is set on every bind, replacing the one on a recycled row, so the
        // captured position always matches the item now shown.
        holder.Linear123.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {

                Intent intent = new Intent(activity, Search_Product.class);

                // Both extras carry this row's product id under two different keys.
                intent.putExtra("Category_Result", Product_Id_List.get(position));
                intent.putExtra("Main_Category_Result", Product_Id_List.get(position));
                System.out.println("#############cat_id======" + Subcategory_Id_List.get(position));
                activity.startActivity(intent);
                // Finishing takes this activity off the back stack, so Back from the opened screen
                // does not return here.
                activity.finish();
            }

        });

        return convertView;
    }
    private class ViewHolder {
        TextView sitem;
        LinearLayout Linear123;
    }
}
