/*
 * List adapter that shows WorldPopulation contacts with a checkbox for each, where a ticked box
 * means the contact id has an entry in SQLiteAdapter's States table. Each row bind queries the
 * table to set the box, and each click inserts or deletes that contact's entry by id. filter()
 * narrows the visible list by name against a full copy taken in the constructor, clearing and
 * refilling the list the caller passed in.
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
import java.util.List;
import java.util.Locale;

public class Contact_Search_Adapter extends BaseAdapter {

    String NAME1,NUMBER1,ID1,STATUS1;
    String result;
    SQLiteAdapter adapter;
    Context mContext;
    LayoutInflater inflater;
    /**
     * This is the list the caller passed in, and filter() clears and refills it in place.
     */
    private List<WorldPopulation> worldpopulationlist = null;
    /**
     * A copy of every item taken at construction; filter() rebuilds the visible list from it, so
     * items added to the caller's list later are not seen by filter().
     */
    private ArrayList<WorldPopulation> arraylist;
    private Typeface tf;

    public Contact_Search_Adapter(Context context, List<WorldPopulation> worldpopulationlist) {
        mContext = context;
        this.worldpopulationlist = worldpopulationlist;
        inflater = LayoutInflater.from(mContext);
        this.arraylist = new ArrayList<WorldPopulation>();
        this.arraylist.addAll(worldpopulationlist);


    }

    /**
     * Caches the row's child views in the view tag, so recycled rows skip the findViewById
     * lookups.
     */
    public class ViewHolder {
        protected TextView tvname,tvnumber;
        CheckBox Check_Box;

    }

    @Override
    public int getCount() {
        return worldpopulationlist.size();
    }

    @Override
    public WorldPopulation getItem(int position) {
        return worldpopulationlist.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View view, ViewGroup parent) {
        final ViewHolder holder;
        tf = Typeface.createFromAsset(mContext.getAssets(), "Arial.ttf");
        adapter = new SQLiteAdapter(mContext);
        if (view == null) {
            holder = new ViewHolder();
            view = inflater.inflate(R.layout.lv_item, null);
            holder.tvname = (TextView) view.findViewById(R.id.name);
            holder.tvnumber = (TextView) view.findViewById(R.id.number);
            holder.Check_Box =(CheckBox)view.findViewById(R.id.Check_Box);
            view.setTag(holder);

        } else {
            holder = (ViewHolder) view.getTag();

        }
        holder.tvname.setText(worldpopulationlist.get(position).getContact_Name());
        holder.tvname.setTypeface(tf);

        holder.tvnumber.setText(worldpopulationlist.get(position).getContact_Number());
        holder.tvnumber.setTypeface(tf);

        // Any result other than "-1" ticks the box; "-1" unticks it.
        adapter.openToRead();
        result = adapter.Entry_From_States(worldpopulationlist.get(position).getContact_Id());
        adapter.close();
        System.out.println("##REsult======"+result);
        if(result.equals("-1"))
        {
            holder.Check_Box.setChecked(false);
        }
        else {
            holder.Check_Box.setChecked(true);

        }
        // A new listener is set on every bind, replacing the one on a recycled view, so position
        // always refers to the row now shown.
        holder.Check_Box.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                ID1 = worldpopulationlist.get(position).getContact_Id();
                NAME1 =worldpopulationlist.get(position).getContact_Name();
                NUMBER1 = worldpopulationlist.get(position).getContact_Number();
                STATUS1 = worldpopulationlist.get(position).getContact_Checkbox();
                // isChecked() is read after the click has toggled the box, so a checked box means
                // the user just ticked it and the contact is inserted; otherwise its entry is
                // deleted by id.
                if(holder.Check_Box.isChecked())
                {
                    adapter.openToRead();
                    adapter.insertStates(ID1,NAME1,NUMBER1,STATUS1);
                    System.out.println("####datainsert===="+NUMBER1);
                    adapter.close();
                }
                else{
                    adapter.openToRead();
                    adapter.delete_singal_States(ID1);
                    adapter.close();
                }


            }
        });
        return view;
    }

    // Filters the list by contact name
    public void filter(String charText) {
        // Both the query and each name are lower-cased with the default locale, so the match is a
        // case-insensitive substring test. Example: "an" keeps "Anita" and "Susan". An empty query
        // restores every item from the copy.
        charText = charText.toLowerCase(Locale.getDefault());
        worldpopulationlist.clear();
        if (charText.length() == 0) {
            worldpopulationlist.addAll(arraylist);
        } else {
            for (WorldPopulation wp : arraylist) {
                if (wp.getContact_Name().toLowerCase(Locale.getDefault()).contains(charText)) {
                    worldpopulationlist.add(wp);
                }
            }
        }
        // Without this call the ListView would keep drawing the old rows after the list is
        // changed.
        notifyDataSetChanged();
    }

}
