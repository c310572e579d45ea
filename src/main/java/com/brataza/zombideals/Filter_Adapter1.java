/*
 * Shows categories from parallel lists as rows of row_filter2. Each row shows the category name
 * from the name list. When Status is "0", each row also gets a radio button, and only the row at
 * selectedPosition is checked. Tapping a radio button replaces the stored time record in
 * SQLiteAdapter with that row's category id, then redraws the list so the check moves. For any
 * other Status the radio buttons are hidden and taps do nothing.
 */
package com.brataza.zombideals;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.TextView;

import java.util.ArrayList;

public class Filter_Adapter1 extends BaseAdapter
{
    /**
     * Selects the row mode. "0" turns on the radio buttons. It is compared with equals in getView,
     * so a null value passed to the constructor throws there.
     */
    String Status="0";
    Activity activity;
    private LayoutInflater layoutInflater;
    /**
     * Index of the checked row. It starts at 0, so the first row shows as checked before any tap.
     */
    int selectedPosition = 0;
    private Typeface tf;
    SQLiteAdapter adapter;
    /**
     * The lists are read by the same index. getCount takes its size from the id list, so the name
     * list must be at least as long or getView throws.
     */
    ArrayList<String> Category_Id_List = new ArrayList<String>();
    ArrayList<String> Category_Name_List = new ArrayList<String>();
    ArrayList<String> Category_Image_List = new ArrayList<String>();
    ArrayList<String> Category_Status_List = new ArrayList<String>();

    /**
     * Keeps references to the caller's lists, so later changes to those lists appear after the
     * next redraw.
     */
    public Filter_Adapter1(Activity activity, ArrayList<String> Category_Id_List, ArrayList<String> Category_Name_List, ArrayList<String> Category_Image_List, ArrayList<String> Category_Status_List, String Status)
    {
        this.activity = activity;
        this.Category_Id_List = Category_Id_List;
        this.Category_Name_List = Category_Name_List;
        this.Category_Image_List = Category_Image_List;
        this.Category_Status_List = Category_Status_List;
        this.Status = Status;
        layoutInflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public long getItemId(int position)
    {
        return position;
    }

    @Override
    public Object getItem(int position)
    {
        // Returns the boxed position, not a list entry.
        return position;
    }

    @Override
    public int getCount()
    {
        return Category_Id_List.size();
    }

    @SuppressLint("ViewHolder")
    @Override
    public View getView(final int position, View view, ViewGroup parent)
    {
        ViewHolderItem viewHolder ;
        View v = view;
        tf = Typeface.createFromAsset(activity.getAssets(),"Arial.ttf");
        // A new SQLiteAdapter is created on every bind. Click listeners read this field when the
        // tap happens, so they use the instance from the latest bind.
        adapter = new SQLiteAdapter(activity);

        if(view==null)
        {
            v = layoutInflater.inflate(R.layout.row_filter2, null);
            viewHolder = new ViewHolderItem();
            viewHolder.Txt_Heading = (TextView) v.findViewById(R.id.Txt_Heading);
            viewHolder.Radio_Button = (RadioButton) v.findViewById(R.id.Radio_Button);
            viewHolder.Img_Unread = (ImageView) v.findViewById(R.id.Img_Unread);
            viewHolder.Img_Read = (ImageView) v.findViewById(R.id.Img_Read);

            v.setTag(viewHolder);
            // Both images are hidden only when the row is first inflated. Recycled rows keep that
            // state because nothing here shows the images again.
            viewHolder.Img_Unread.setVisibility(View.GONE);
            viewHolder.Img_Read.setVisibility(View.GONE);
        }
        else
        {
            viewHolder = (ViewHolderItem) v.getTag();
        }

        viewHolder.Txt_Heading.setText(""+ Category_Name_List.get(position));
        viewHolder.Txt_Heading.setTypeface(tf);

        if(Status.equals("0"))
        {
            viewHolder.Radio_Button.setVisibility(View.VISIBLE);
            viewHolder.Radio_Button.setChecked(position == selectedPosition);
            // The tag holds the position of the row just bound, so a recycled button reports its
            // current row when tapped.
            viewHolder.Radio_Button.setTag(position);
            viewHolder.Radio_Button.setOnClickListener(new View.OnClickListener()
            {
                @Override
                public void onClick(View v)
                {
                    selectedPosition = (Integer)v.getTag();

                    // The old record is deleted and the new id inserted, each inside its own
                    // open/close pair, so one selection is stored at a time. Example: with ids [a,
                    // b, c], tapping row 2 stores "c".
                    adapter.openToRead();
                    adapter.deleteTimeData();
                    adapter.close();

                    adapter.openToRead();
                    adapter.insertTime(Category_Id_List.get(selectedPosition));
                    adapter.close();

                    // Rebinds every visible row so the previously checked button is cleared.
                    notifyDataSetChanged();
                }
            });
        }
        else
        {
            viewHolder.Radio_Button.setVisibility(View.GONE);
        }

        return v;
    }

    /**
     * Holds the row's child views so recycled rows skip the findViewById lookups.
     */
    static class ViewHolderItem
    {
        TextView Txt_Heading,Txt_Heading1;
        RadioButton Radio_Button;
        ImageView Img_Unread,Img_Read;
    }
}
