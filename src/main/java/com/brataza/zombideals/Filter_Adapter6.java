/*
 * Shows brands as rows of a name with a checkbox. Each row's checked state comes from a "1"/"0"
 * flag list that taps update in place. The caller's flag list therefore holds the current
 * selection. Each position reports its own view type, so a recycled row handed to getView was
 * built for that same position.
 */
package com.brataza.zombideals;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.TextView;

import java.util.ArrayList;

public class Filter_Adapter6 extends BaseAdapter
{
    private Context context;
    /**
     * The id, name and flag lists are read by the same index. getCount uses the id list's size.
     */
    private ArrayList<String> Brand_Id_List = new ArrayList<String>();
    private ArrayList<String> Brand_Name_List = new ArrayList<String>();
    private ArrayList<String> Brand_Checkbox_List = new ArrayList<String>();
    String Name,Id,Number,result,Status;
    private Typeface tf;
    SQLiteAdapter adapter;

    public Filter_Adapter6(Context context, ArrayList<String> Brand_Id_List, ArrayList<String> Brand_Name_List, ArrayList<String> Brand_Checkbox_List)
    {
        this.context = context;
        this.Brand_Id_List = Brand_Id_List;
        this.Brand_Name_List = Brand_Name_List;
        this.Brand_Checkbox_List = Brand_Checkbox_List;
    }

    @Override
    public int getViewTypeCount()
    {
        // Gives one view type per row, with at least 1, since a list view needs one type even when
        // empty. Example: 5 brands give 5 types, and 0 brands give 1.
        return Math.max(getCount(), 1);
    }

    @Override
    public int getCount()
    {
        return Brand_Id_List.size();
    }

    @Override
    public Object getItem(int i)
    {
        return Brand_Id_List.get(i);
    }

    @Override
    public long getItemId(int i)
    {
        // Every row reports id 0.
        return 0;
    }

    @Override
    public int getItemViewType(int position)
    {
        // Makes each position its own type, so rows are never recycled into a different position.
        return position;
    }

    @SuppressLint("ViewHolder")
    @Override
    public View getView(final int position, View view, ViewGroup parent)
    {
        adapter = new SQLiteAdapter(context);
        View vi;
        ViewHolder holder;
        tf = Typeface.createFromAsset(context.getAssets(),"Arial.ttf");

        if (view == null)
        {
            holder = new ViewHolder();
            LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            // Inflated without a parent, so the root's layout params from the XML are not applied.
            vi = inflater.inflate(R.layout.brand, null, true);
            holder.tvname = (TextView) vi.findViewById(R.id.name);
            holder.Check_Box = (CheckBox) vi.findViewById(R.id.Check_Box);
            vi.setTag(holder);
        }
        else
        {
            holder = (ViewHolder) view.getTag();
            vi = view;
        }

        // The name list must be at least as long as the id list, or this throws.
        holder.tvname.setText(Brand_Name_List.get(position));
        holder.tvname.setTypeface(tf);

        // The box is bound from the flag list. Each tap flips the stored flag: "0" becomes
        // "1", and any other value becomes "0".
        holder.Check_Box.setChecked(Brand_Checkbox_List.get(position).equals("1"));
        // Each bind replaces the listener. The new one captures this bind's final position. The
        // CheckBox toggles its own check on click, and the list keeps a matching flag. Example:
        // flag "1" is shown checked, and a tap unchecks the box and sets the flag to "0".
        holder.Check_Box.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View view)
            {
                if(Brand_Checkbox_List.get(position).equals("0"))
                {
                    Brand_Checkbox_List.set(position,"1");
                }
                else
                {
                    Brand_Checkbox_List.set(position,"0");
                }
            }
        });

        return vi;
    }

    /**
     * Caches the two child views of an inflated row.
     */
    private class ViewHolder
    {
        protected TextView tvname;
        CheckBox Check_Box;
    }
}
