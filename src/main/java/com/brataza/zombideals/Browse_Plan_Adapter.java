/*
 * Feeds ListView rows from six parallel string lists, one group of TextViews per row. getCount
 * uses only Data_List's size, and getView reads every list at the same position, so each list must
 * hold at least that many entries or an IndexOutOfBoundsException follows. Inflated rows keep
 * their TextViews in a ViewHolderItem tag, so recycled rows skip the lookups.
 */
package com.brataza.zombideals;

import android.app.Activity;
import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.ArrayList;

public class Browse_Plan_Adapter extends BaseAdapter {
    Activity activity;
    ArrayList<String> Data_List,Talktime_List,Validity_List,Amount_List,Description_List,Description_List1;
    private LayoutInflater layoutInflater;
    private Typeface tf;


    /**
     * The raw ArrayList parameters are assigned to ArrayList<String> fields without a check and
     * kept by reference. A non-String element fails with ClassCastException only when its row is
     * drawn.
     */
    public Browse_Plan_Adapter(Activity act, ArrayList Data_List, ArrayList Talktime_List,
                               ArrayList Validity_List,ArrayList Amount_List,ArrayList Description_List, ArrayList Description_List1) {

        this.activity = act;
        this.Data_List = Data_List;
        this.Talktime_List = Talktime_List;
        this.Validity_List = Validity_List;
        this.Amount_List = Amount_List;
        this.Description_List = Description_List;
        this.Description_List1 = Description_List1;

        layoutInflater = (LayoutInflater) activity
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }


    public int getCount() {
        return Data_List.size();
    }


    /**
     * Returns the position itself, boxed as an Integer, not the row's strings; callers that want
     * row data must read the lists directly.
     */
    public Object getItem(int location) {
        return location;
    }


    public long getItemId(int position) {
        return position;
    }

    /**
     * Caches a row's TextViews. The unsuffixed Talktime, Data and Validity views only get a
     * typeface here and are never given text, while their 1-suffixed partners receive the values.
     */
    static class ViewHolderItem {
        TextView Txt_Talktime,Txt_Talktime1,Txt_Data,Txt_Data1,Txt_Validity,Txt_Validity1,Txt_Amount,Txt_Description,Txt_Description1;

    }


    public View getView(int position, View convertView, ViewGroup parent) {

        View view = convertView;
        final ViewHolderItem viewHolder;
        // A Typeface is loaded from the assets on every call, although only freshly inflated rows
        // apply it.
        tf = Typeface.createFromAsset(activity.getAssets(), "Arial.ttf");

        // With no recycled view, the row is inflated and its holder stored as the tag; otherwise
        // the holder is read back from the tag set here.
        if (convertView == null) {
            view = layoutInflater.inflate(R.layout.browse, null);
            viewHolder = new ViewHolderItem();
            viewHolder.Txt_Talktime = (TextView)  view.findViewById(R.id.Txt_Talktime);
            viewHolder.Txt_Talktime1 = (TextView)  view.findViewById(R.id.Txt_Talktime1);
            viewHolder.Txt_Data = (TextView)  view.findViewById(R.id.Txt_Data);
            viewHolder.Txt_Data1 = (TextView)  view.findViewById(R.id.Txt_Data1);
            viewHolder.Txt_Validity = (TextView)  view.findViewById(R.id.Txt_Validity);
            viewHolder.Txt_Validity1 = (TextView)  view.findViewById(R.id.Txt_Validity1);
            viewHolder.Txt_Amount = (TextView)  view.findViewById(R.id.Txt_Amount);
            viewHolder.Txt_Description = (TextView)  view.findViewById(R.id.Txt_Description);
            viewHolder.Txt_Description1 = (TextView)  view.findViewById(R.id.Txt_Description1);

            viewHolder.Txt_Talktime.setTypeface(tf);
            viewHolder.Txt_Talktime1.setTypeface(tf);
            viewHolder.Txt_Data.setTypeface(tf);
            viewHolder.Txt_Validity.setTypeface(tf);
            viewHolder.Txt_Validity1.setTypeface(tf);
            viewHolder.Txt_Amount.setTypeface(tf);
            viewHolder.Txt_Description.setTypeface(tf);
            viewHolder.Txt_Description1.setTypeface(tf);
            view.setTag(viewHolder);
        }
        else {
            viewHolder = (ViewHolderItem) view.getTag();

        }
        // Each row is rewritten from its position, because a recycled view still shows the
        // previous row's text.
        viewHolder.Txt_Data1.setText(Data_List.get(position));
        viewHolder.Txt_Talktime1.setText(Talktime_List.get(position));
        viewHolder.Txt_Validity1.setText(Validity_List.get(position));
        viewHolder.Txt_Amount.setText(Amount_List.get(position));
        viewHolder.Txt_Description.setText(Description_List.get(position));
        viewHolder.Txt_Description1.setText(Description_List1.get(position));


        return view;
    }
}
