/*
 * List adapter over four parallel string lists (id, name, number, status) that shows each contact
 * with a checkbox mirroring whether its id has an entry in SQLiteAdapter's States table. Binding a
 * row queries the table to set the box. Clicking inserts the contact's four values or deletes its
 * entry by id. The row count comes from the id list, so the other three lists must be at least as
 * long.
 */
package com.brataza.zombideals;

import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.TextView;

import java.util.ArrayList;

public class CustomAdapter extends BaseAdapter {
    private Context context;
    private ArrayList<String> Contact_Id_List;
    private ArrayList<String> Contact_Name_List;
    private ArrayList<String> Contact_Number_List;
    /**
     * Its value at a position is stored as the fourth value of the States entry when that row is
     * ticked.
     */
    private ArrayList<String> Contact_Checkbox_List;
    /**
     * These fields are shared by all rows; the click handler overwrites them on each click before
     * using them.
     */
    String result,Id,Name,Number,Status;
    SQLiteAdapter adapter;
    private Typeface tf;

    public CustomAdapter(Context c,ArrayList<String> contact_Id_List,
                         ArrayList<String> contact_Name_List,ArrayList<String> contact_Number_List,ArrayList<String> contact_Checkbox_List){
        context = c;
        Contact_Id_List=contact_Id_List;
        Contact_Name_List=contact_Name_List;
        Contact_Number_List=contact_Number_List;
        Contact_Checkbox_List=contact_Checkbox_List;
    }

    /**
     * With a single view type, any recycled row view can be reused for any position.
     */
    @Override
    public int getViewTypeCount() {
        return 1;
    }

    public int getCount() {
        return Contact_Id_List.size();
    }

    @Override
    public Object getItem(int i) {
        return Contact_Name_List.get(i);
    }

    /**
     * Every row reports id 0, so item ids cannot tell rows apart.
     */
    @Override
    public long getItemId(int i) {
        return 0;
    }

    @Override
    public int getItemViewType(int position) {
        return 0;
    }

    @Override
    public View getView(final int position, View view, ViewGroup parent) {
        // A new SQLiteAdapter is made on every bind, and the click listener reads this field when
        // the click happens.
        adapter = new SQLiteAdapter(context);
        final ViewHolder holder;
        tf = Typeface.createFromAsset(context.getAssets(), "Arial.ttf");

        if (view == null) {

            holder = new ViewHolder();
            LayoutInflater inflater = (LayoutInflater) context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            // With a null parent the attachToRoot flag has no effect, and the inflated root itself
            // is returned.
            view = inflater.inflate(R.layout.lv_item, null, true);
            holder.tvname = (TextView) view.findViewById(R.id.name);
            holder.tvnumber=(TextView) view.findViewById(R.id.number);
            holder.Check_Box=(CheckBox)view.findViewById(R.id.Check_Box);
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }
        holder.tvname.setText(Contact_Name_List.get(position));
        holder.tvname.setTypeface(tf);

        holder.tvnumber.setText(Contact_Number_List.get(position));
        holder.tvnumber.setTypeface(tf);

        adapter.openToRead();
        result = adapter.Entry_From_States(Contact_Id_List.get(position));
        adapter.close();
        System.out.println("##REsult======"+result);
        // Only the exact string "-1" leaves the box unticked; any other result ticks it.
        if(result.equals("-1"))
        {
            holder.Check_Box.setChecked(false);
        }
        else {
            holder.Check_Box.setChecked(true);

        }


        // Replaced on every bind, so a recycled row's listener always acts on the row now shown at
        // this position.
        holder.Check_Box.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                Id = Contact_Id_List.get(position);
                Name =Contact_Name_List.get(position);
                Number = Contact_Number_List.get(position);
                Status = Contact_Checkbox_List.get(position);
                // The box has already toggled when this runs, so checked means the user just
                // ticked it and the entry is inserted; otherwise it is deleted by id.
                if(holder.Check_Box.isChecked())
                {
                    adapter.openToRead();
                    adapter.insertStates(Id,Name,Number,Status);
                    System.out.println("####datainsert===="+Number);
                    adapter.close();
                }
                else{
                    adapter.openToRead();
                    adapter.delete_singal_States(Id);
                    adapter.close();
                }
            }
        });


        return view;
    }

    /**
     * Holds the row's child views in the view tag, so rebinding a recycled row needs no new
     * lookups.
     */
    private class ViewHolder {
        protected TextView tvname,tvnumber;
        CheckBox Check_Box;
    }

}
