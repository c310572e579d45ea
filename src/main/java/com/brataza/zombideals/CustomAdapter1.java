/*
 * Binds three parallel string lists (names, numbers and statuses) to list rows, one row per name.
 * getView inflates the result layout only when no row view is passed in, caches its widgets in a
 * ViewHolder stored as the view's tag, and on every call writes the name and number and picks a
 * checked or unchecked look from the status. Each position is reported as its own view type, so a
 * row handed back for reuse was built for that same position.
 */
package com.brataza.zombideals;

import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.ArrayList;

public class CustomAdapter1 extends BaseAdapter {

    private ArrayList<String> Result_Name_List;
    private ArrayList<String> Result_Number_List;
    private ArrayList<String> Result_Status_List;
    private Context context;
    String Name, Number, Id, Status, result;
    SQLiteAdapter adapter;
    private Typeface tf;


    /**
     * Keeps the caller's three lists as given; they must stay index-aligned, with the number and
     * status lists at least as long as the name list, because getCount follows the name list
     * alone.
     */
    public CustomAdapter1(Context context, ArrayList<String> Result_Name_List, ArrayList<String> Result_Number_List, ArrayList<String> Result_Status_List) {
        super();
        this.context = context;
        this.Result_Name_List = Result_Name_List;
        this.Result_Number_List = Result_Number_List;
        this.Result_Status_List = Result_Status_List;

    }
    @Override
    public int getViewTypeCount() {
        // Math.max keeps the type count at one for an empty list, since the framework needs at
        // least one type; with 5 names it reports 5 types.
        return Math.max(1, getCount());
    }

    @Override
    public int getItemViewType(int position) {
        // Position doubles as the type, matching the count above: position 3 gets type 3, which
        // stays within the 0 to count-1 range.
        return position;
    }
    public int getCount() {
        return Result_Name_List.size();
    }

    public Object getItem(int position) {
        return Result_Name_List.get(position);
    }

    public long getItemId(int position) {

        // Every row reports id 0, so rows are not told apart by id.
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
            // With a null root the row is built unattached, and the list view attaches it itself.
            rowView = inflater.inflate(R.layout.result, null, true);
            holder.Txt_Name = (TextView)rowView.findViewById(R.id.Txt_Name);
            holder.Txt_Mobileno = (TextView)rowView.findViewById(R.id.Txt_Mobileno);
            holder.Img_Result = (ImageView)rowView.findViewById(R.id.Img_Result);
            holder.Txt_Join = (TextView)rowView.findViewById(R.id.Txt_Join);

            // Storing the holder as the tag lets a reused row skip the findViewById lookups in the
            // else branch.
            rowView.setTag(holder);
        }
        else {
            holder = (ViewHolder)rowView.getTag();
        }

        holder.Txt_Name.setText(Result_Name_List.get(position));
        holder.Txt_Name.setTypeface(tf);
        holder.Txt_Mobileno.setText(Result_Number_List.get(position));
        holder.Txt_Mobileno.setTypeface(tf);
        holder.Txt_Join.setTypeface(tf);

        // Only the exact text "1" counts as done: it shows the check icon and hides Txt_Join,
        // while "0", "" or anything else shows the uncheck icon and Txt_Join. Both branches set
        // both widgets, so a reused row keeps no look from before; a null status here throws.
        if(Result_Status_List.get(position).equals("1")) {
            holder.Img_Result.setImageResource(R.drawable.check);
            holder.Txt_Join.setVisibility(View.GONE);
        }

        else {
            holder.Img_Result.setImageResource(R.drawable.uncheck);
            holder.Txt_Join.setVisibility(View.VISIBLE);
        }



        return rowView;
    }

    private class ViewHolder {
        protected TextView Txt_Name,Txt_Mobileno, Txt_Join;
        ImageView Img_Result;
    }
}
