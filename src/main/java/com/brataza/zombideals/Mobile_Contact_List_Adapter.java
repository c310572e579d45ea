/*
 * Shows contact name and number rows from a list shared with the caller. At construction it copies
 * the full set into a private snapshot. filter rebuilds the shared list from that snapshot by a
 * case-insensitive substring match on number or name, then refreshes the view.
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
import java.util.List;
import java.util.Locale;

public class Mobile_Contact_List_Adapter extends BaseAdapter {
    Context mContext;
    LayoutInflater inflater;
    private List<WorldPopulation1> worldpopulationlist = null;
    String result;
    /**
     * A snapshot taken once in the constructor and never changed afterwards, so every filter
     * searches the full contact set.
     */
    private ArrayList<WorldPopulation1> arraylist;
    private Typeface tf;
    SQLiteAdapter adapter;
    public Mobile_Contact_List_Adapter(Context context,
                                       List<WorldPopulation1> worldpopulationlist) {
        mContext = context;
        // Stored by reference, so filter's clear and add calls also change the caller's list.
        this.worldpopulationlist = worldpopulationlist;
        inflater = LayoutInflater.from(mContext);
        this.arraylist = new ArrayList<WorldPopulation1>();
        this.arraylist.addAll(worldpopulationlist);
    }
    public class ViewHolder {
        protected TextView tvname, tvnumber;

    }
    @Override
    public int getCount() {
        return worldpopulationlist.size();
    }
    @Override
    public WorldPopulation1 getItem(int position) {
        return worldpopulationlist.get(position);
    }
    @Override
    public long getItemId(int position) {
        // The row position serves as the item id.
        return position;
    }
    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        final ViewHolder holder;
        // The typeface is loaded from assets on every getView call.
        tf = Typeface.createFromAsset(mContext.getAssets(), "Arial.ttf");
        adapter = new SQLiteAdapter(mContext);
        // A new row is inflated only when no recycled view is supplied. Otherwise the ViewHolder
        // stored in the tag avoids repeated findViewById calls.
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = inflater.inflate(R.layout.mobile_contact_list, null);
            holder.tvname = (TextView) convertView.findViewById(R.id.name);
            holder.tvnumber = (TextView) convertView.findViewById(R.id.number);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        holder.tvname.setText(worldpopulationlist.get(position).getContact_Name());
        holder.tvname.setTypeface(tf);
        holder.tvnumber.setText(worldpopulationlist.get(position).getContact_Number());
        holder.tvnumber.setTypeface(tf);
        return convertView;
    }
    public void filter(String charText) {
        // Matching uses the default locale in lower case. Empty text restores the full snapshot;
        // otherwise "12" keeps every entry whose number or name contains "12".
        charText = charText.toLowerCase(Locale.getDefault());
        worldpopulationlist.clear();
        if (charText.length() == 0) {
            worldpopulationlist.addAll(arraylist);
        } else {
            for (WorldPopulation1 wp : arraylist) {
                if (wp.getContact_Number().toLowerCase(Locale.getDefault())
                        .contains(charText) || wp.getContact_Name().toLowerCase(Locale.getDefault()).contains(charText)){
                    worldpopulationlist.add(wp);
                }
            }
        }
        // Tells the ListView to redraw from the rebuilt list.
        notifyDataSetChanged();
    }
}
