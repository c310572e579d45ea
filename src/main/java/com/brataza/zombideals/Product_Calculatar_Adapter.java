/*
 * List adapter that renders title and value pairs, one row per title, using the calculatar layout.
 * Titles are shown as HTML. Each value is parsed as a double and formatted with "#.##", so
 * "3.14159" shows as "3.14" and "7.0" shows as "7". A value that is not a number throws
 * NumberFormatException when its row is drawn.
 */
package com.brataza.zombideals;

import android.app.Activity;
import android.content.Context;
import android.graphics.Typeface;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.text.DecimalFormat;
import java.util.ArrayList;

public class Product_Calculatar_Adapter extends BaseAdapter
{

    private Activity activity;

    private LayoutInflater inflater = null;

    /**
     * Held by reference from the caller, so the caller's later changes to these lists affect what
     * is drawn.
     */
    private ArrayList<String> Title_List;
    private ArrayList<String> Value_List;
    TextView Txt_Title,Txt_Value;
    private Typeface tf;

    public Product_Calculatar_Adapter(Activity activity1, ArrayList<String> type, ArrayList<String> rate) {

        activity = activity1;
        Title_List=type;
        Value_List=rate;

        inflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

   @Override
    public int getCount() {
        // The row count comes from Title_List alone. Value_List must have at least as many
        // entries, or getView fails with an index error.
        return Title_List.size();
    }

    @Override
    public Object getItem(int position) {
        // Returns the position itself, not the row's data.
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }
    @Override
    public View getView(final int position, View view, ViewGroup parent)
    {


        // Inflates only when there is no recycled row. Otherwise the recycled view is refilled in
        // place.
        if (view == null)
            view = inflater.inflate(R.layout.calculatar, null);

        // The font is loaded from assets on every getView call.
        tf=Typeface.createFromAsset(activity.getAssets(), "Arial.ttf");

        Txt_Title=(TextView) view.findViewById(R.id.Txt_Title);
        Txt_Title.setText(Html.fromHtml(Title_List.get(position)));
        Txt_Title.setTypeface(tf);
        Txt_Value=(TextView) view.findViewById(R.id.Txt_Value);

        DecimalFormat df = new DecimalFormat("#.##");
        // Parse, format, then HTML: "12.50" becomes 12.5 and is displayed as "12.5".
        Txt_Value.setText(Html.fromHtml(String.valueOf(df.format(Double.parseDouble(Value_List.get(position))))));

        Txt_Value.setTypeface(tf);


        return view;
    }


}
