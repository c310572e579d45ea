/*
 * Shows a list of DataModel1 items as row_filter2 rows, each with the item's name and either a
 * read or an unread icon. The item's image field selects the icon: "1" shows read, any other value
 * shows unread. Tapping a row swaps the icons and writes "1" or "0" back into the same item, so a
 * later rebind of that row shows the new state. The radio button is hidden on every row.
 */
package com.brataza.zombideals;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.TextView;

import java.util.ArrayList;

public class Filter_Adapter2 extends ArrayAdapter<DataModel1>
{
    /**
     * The same list is given to the superclass. getCount and getItem read this field directly.
     */
    private ArrayList<DataModel1> dataSet;
    Context mContext;
    private Typeface tf;

    private static class ViewHolder
    {
        TextView Txt_Heading;
        RadioButton Radio_Button;
        ImageView Img_Unread,Img_Read;
    }

    public Filter_Adapter2(ArrayList<DataModel1> data, Context context)
    {
        super(context, R.layout.row_item, data);
        this.dataSet = data;
        this.mContext=context;
    }

    @Override
    public int getCount() {
        return dataSet.size();
    }

    @Override
    public DataModel1 getItem(int i)
    {
        return dataSet.get(i);
    }

    @SuppressLint("ViewHolder")
    @Override
    public View getView(int position, View convertView, ViewGroup parent)
    {
        // The typeface is loaded from assets on every bind.
        tf = Typeface.createFromAsset(getContext().getAssets(), "Arial.ttf");
        final ViewHolder viewHolder;
        final View result;

        if (convertView == null)
        {
            viewHolder = new ViewHolder();
            LayoutInflater inflater = LayoutInflater.from(parent.getContext());
            // Passing the parent with false applies the parent's layout params without attaching
            // the row. The list view attaches it.
            convertView = inflater.inflate(R.layout.row_filter2, parent, false);
            viewHolder.Txt_Heading=(TextView) convertView.findViewById(R.id.Txt_Heading);
            viewHolder.Radio_Button = (RadioButton) convertView.findViewById(R.id.Radio_Button);
            viewHolder.Img_Unread = (ImageView)convertView.findViewById(R.id.Img_Unread);
            viewHolder.Img_Read = (ImageView)convertView.findViewById(R.id.Img_Read);
            result=convertView;
            convertView.setTag(viewHolder);
        }
        else
        {
            viewHolder = (ViewHolder) convertView.getTag();
            result=convertView;
        }

        final DataModel1 item = getItem(position);
        viewHolder.Txt_Heading.setText(item.name);
        viewHolder.Txt_Heading.setTypeface(tf);

        System.out.println("########Position====="+item.getImage());

        // getImage must not return null, or equals throws. Example: "1" shows the read icon, while
        // "0" or "" shows the unread icon.
        if(item.getImage().equals("1"))
        {
            viewHolder.Img_Unread.setVisibility(View.GONE);
            viewHolder.Img_Read.setVisibility(View.VISIBLE);
            viewHolder.Radio_Button.setVisibility(View.GONE);
        }
        else
        {
            viewHolder.Img_Unread.setVisibility(View.VISIBLE);
            viewHolder.Img_Read.setVisibility(View.GONE);
            viewHolder.Radio_Button.setVisibility(View.GONE);
        }

        // Each bind replaces the row's listener. The new one captures this bind's holder and item,
        // so a recycled row always toggles the item it currently shows.
        result.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                // The branch is chosen from the visible icon, not the item field. The two stay in
                // step because both the bind and the click set them together.
                if(viewHolder.Img_Unread.getVisibility() == View.VISIBLE)
                {
                    viewHolder.Img_Unread.setVisibility(View.GONE);
                    viewHolder.Img_Read.setVisibility(View.VISIBLE);

                    // Writes the state back to the shared item so it survives recycling and later
                    // rebinds.
                    item.setImage("1");
                }
                else
                {
                    viewHolder.Img_Read.setVisibility(View.GONE);
                    viewHolder.Img_Unread.setVisibility(View.VISIBLE);

                    item.setImage("0");

                }
            }
        });

        return result;
    }
}
