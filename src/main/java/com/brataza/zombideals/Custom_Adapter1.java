/*
 * Shows pin code entries as single-text rows, reading from two parallel lists. The id list sets
 * the row count and is what getItem returns, while the name list supplies the text shown. A row
 * inflates the pin layout only when no view is passed in, keeps its TextView in a ViewHolder tag,
 * and each position is its own view type.
 */
package com.brataza.zombideals;

import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.ArrayList;

public class Custom_Adapter1 extends BaseAdapter {

    private ArrayList<String> Pincode_Id_List;
    private ArrayList<String> Pincode_Name_List;

    private Context context;
    String Name, Number, Id, Status, result;
    SQLiteAdapter adapter;
    private Typeface tf;


    /**
     * The name list must be at least as long as the id list, since getView indexes it with every
     * position below the id count.
     */
    public Custom_Adapter1(Context context, ArrayList<String> Pincode_Id_List, ArrayList<String> Pincode_Name_List) {
        super();
        this.context = context;
        this.Pincode_Id_List = Pincode_Id_List;
        this.Pincode_Name_List = Pincode_Name_List;

    }

    public int getViewTypeCount() {
        // Never below one, so an empty list still reports a valid type count.
        return Math.max(1, getCount());
    }

    public int getItemViewType(int position) {
        return position;
    }

    public int getCount() {
        return Pincode_Id_List.size();
    }

    public Object getItem(int position) {
        // Returns the id for a position, not the displayed name.
        return Pincode_Id_List.get(position);
    }

    public long getItemId(int position) {

        // All rows share id 0.
        return 0;
    }

    public View getView(int position, View convertView, ViewGroup parent) {
        View rowView = convertView;
        ViewHolder holder = null;
        adapter = new SQLiteAdapter(context);
        tf = Typeface.createFromAsset(context.getAssets(), "Arial.ttf");


        if (rowView == null) {
            holder = new ViewHolder();
            LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            rowView = inflater.inflate(R.layout.pin, null, true);
            holder.tvname = (TextView) rowView.findViewById(R.id.name);


            rowView.setTag(holder);
        } else {
            holder = (ViewHolder) rowView.getTag();
        }


        // Text and typeface are set on every call, for new and reused rows alike, so the row
        // always shows its own position's name.
        holder.tvname.setText(Pincode_Name_List.get(position));
        holder.tvname.setTypeface(tf);


        return rowView;
    }

    private class ViewHolder {

        protected TextView tvname;

    }
}
