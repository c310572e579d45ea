/*
 * Binds time-slot names to radio-button rows and ties the selection to a time stored through
 * SQLiteAdapter. Each bind reads the stored time and checks the row whose name matches it. A click
 * clears the stored time and saves the row's name in its place. It then opens Step4 with the
 * hosting activity's intent extras and finishes the host. Row backgrounds alternate by position
 * parity.
 */
package com.brataza.zombideals;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import java.util.ArrayList;

public class Step2_Adapter extends BaseAdapter {
    /**
     * Time holds the stored time read during the latest bind and is compared against each row's
     * name.
     */
    String Name,Time;
    int Cnt;
    SQLiteAdapter adapter;
    String id;
    Activity activity;
    int selectedPosition = 0;
    ArrayList<String> Time_Id_List = new ArrayList<String>();
    ArrayList<String> Time_Name_List = new ArrayList<String>();
    private Typeface tf;

    public Step2_Adapter(Activity a, ArrayList<String> Time_Id_List1, ArrayList<String> Time_Name_List1) {

        activity = a;
        // Both lists are indexed together: the ids give the row count and the names give the row
        // text.
        Time_Id_List = Time_Id_List1;
        Time_Name_List = Time_Name_List1;
    }

    @Override
    public int getCount() {
        return Time_Id_List.size();
    }

    @Override
    public Object getItem(int i) {
        return Time_Id_List.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    public View getView(final int position, View convertView, ViewGroup parent) {


        // A new database helper is made on each bind; the click listeners read this field, so they
        // use the instance from the latest getView call.
        adapter = new SQLiteAdapter(activity);
        View vi = convertView;
        ViewHolder holder;
        LayoutInflater inflater = activity.getLayoutInflater();
        tf = Typeface.createFromAsset(activity.getAssets(), "Arial.ttf");

        // The first inflate caches the three child views in the row's tag; a recycled row reads
        // them back and skips findViewById.
        if (vi == null) {

            vi = inflater.inflate(R.layout.shipping2, null);

            holder = new ViewHolder();

            holder.radio2 = (RadioButton) vi.findViewById(R.id.radio2);
            holder.Txt_Address2 = (TextView) vi.findViewById(R.id.Txt_Address2);
            holder.Linear12 = (LinearLayout) vi.findViewById(R.id.Linear12);


            vi.setTag(holder);

        } else {
            holder = (ViewHolder) vi.getTag();
        }

        // Even positions (0, 2, 4) get the first background and odd positions the second,
        // producing striped rows.
        if (position % 2 == 0) {
            holder.Linear12.setBackgroundColor(Color.parseColor("#F8F8F8"));
        } else {
            holder.Linear12.setBackgroundColor(Color.parseColor("#FFFFFF"));
        }

        // The name is parsed as HTML, so entities and tags in it render as text and formatting.
        holder.radio2.setText(Html.fromHtml(Time_Name_List.get(position)));
        holder.Txt_Address2.setTypeface(tf);
        holder.radio2.setTypeface(tf);


        // When the stored count is 0, the checked state is not set here, and the radio keeps
        // whatever state it already had.
        adapter.openToRead();
        Cnt = adapter.Get_Total_Time();
        adapter.close();
        System.out.println("######Count======"+Cnt);

        if (Cnt>0){
            adapter.openToRead();
            ArrayList<Time> al = adapter.retrieveAllTimedata();
            // Only the last record's time survives the loop; records [a, b] leave Time = b.
            for (int i = 0; i <al.size(); i++) {
                Time =al.get(i).gettime();
            }
            adapter.close();
            // Compares against the raw name before HTML parsing, so the match needs the stored
            // string to be identical.
            if (Time.equals(Time_Name_List.get(position))){
                holder.radio2.setChecked(true);
            }else {
                holder.radio2.setChecked(false);
            }

        }
        final ViewHolder clickHolder = holder;
        holder.radio2.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View view) {

                    // Clears the stored times and then saves this row's name, so the next bind
                    // checks this row.
                    adapter.openToRead();
                    adapter.deleteTimeData();
                    adapter.close();

                    adapter.openToRead();
                    adapter.insertTime(Time_Name_List.get(position));
                    System.out.println("######Shipping123====="+Time_Name_List.get(position));
                    adapter.close();


                    // The tag is set on the clicked radio before it is read back, so view.getTag()
                    // yields this row's position; clicking row 3 makes selectedPosition 3.
                    clickHolder.radio2.setChecked(position == selectedPosition);
                    clickHolder.radio2.setTag( position );
                    selectedPosition = (Integer)view.getTag();
                    notifyDataSetChanged();

                    Intent iv = new Intent(activity, Step4.class);
                    // Copies the host's extras, such as a shipping id, so Step4 receives what this
                    // screen was given.
                    iv.putExtras(activity.getIntent());
                    activity.startActivity(iv);
                    activity.finish();


                }

            }

        );
        return vi;
    }

    /**
     * Caches one row's views so recycled rows avoid repeated lookups.
     */
    private class ViewHolder {
        RadioButton radio2;
        TextView Txt_Address2;
        LinearLayout Linear12;

    }
}
