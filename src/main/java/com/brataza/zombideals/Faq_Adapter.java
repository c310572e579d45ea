/*
 * Feeds FAQ rows to a ListView from two parallel string lists, numbering each question and
 * rendering both texts from HTML.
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

import java.util.ArrayList;

public class Faq_Adapter extends BaseAdapter {

    TextView Txt_Heading, Txt_Descerption;
    private Typeface tf;

    // Declare Variables
    private Activity activity;
    private LayoutInflater inflater=null;

    private ArrayList<String> Heading_List;
    private ArrayList<String> Description_List;

    // Constructor
    public Faq_Adapter(Activity act, ArrayList<String> heading_List, ArrayList<String> description_List) {
        this.activity = act;

        this.Heading_List = heading_List;
        this.Description_List = description_List;

        inflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    /**
     * The row count comes from Heading_List alone, so Description_List must hold at least as many
     * entries.
     */
    public int getCount() {
        return Heading_List.size();
    }

    /**
     * Returns the position itself, not the question text.
     */
    public Object getItem(int position) {
        return position;
    }

    public long getItemId(int position) {
        return position;
    }

    public View getView(final int position, View convertView, ViewGroup parent) {

        View vi = convertView;
        // A recycled row view is reused as is; only a new row is inflated.
        if (convertView == null)

            vi = inflater.inflate(R.layout.faq, null);

        // The font is loaded from assets again on every getView call.
        tf = Typeface.createFromAsset(activity.getAssets(), "Arial.ttf");

        Txt_Heading = (TextView) vi.findViewById(R.id.Txt_Heading);
        Txt_Descerption = (TextView) vi.findViewById(R.id.Txt_Descerption);

        // Numbers from one, so position 0 shows as "Q:1 " followed by the HTML-rendered question.
        Txt_Heading.setText("Q:"+(position+1)+" "+ Html.fromHtml(Heading_List.get(position)));
        Txt_Descerption.setText("" + Html.fromHtml(Description_List.get(position)));

        Txt_Heading.setTypeface(tf);
        Txt_Descerption.setTypeface(tf);
        return vi;
    }
}
