/*
 * Two static helpers: one reads a count from a box's text, the other sizes a ListView to the full
 * height of its rows.
 */
package com.brataza.zombideals;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ListAdapter;
import android.widget.ListView;

public class Utility {
    /** The count a quantity box holds. Text that is not a plain count, such as a cleared box, counts as 0. */
    public static int quantityOf(String boxText) {
        // The pattern must match the whole text: "12" gives 12, while "", "-3" or " 5" give 0.
        // Digits beyond int range, such as "3000000000", match but make parseInt throw
        // NumberFormatException.
        return boxText.matches("[0-9]+") ? Integer.parseInt(boxText) : 0;
    }

    public static void setListViewHeightBasedOnChildren(ListView listView){
        ListAdapter listAdapter = listView.getAdapter();

        if(listAdapter== null)
            return;
        // The current width is the upper bound, so a list not yet laid out measures its rows
        // against a width of 0.
        int desiredWidth = View.MeasureSpec.makeMeasureSpec(listView.getWidth(), View.MeasureSpec.AT_MOST);
        int totalHeight = 0;
        View view= null;
        for (int i = 0; i < listAdapter.getCount(); i++) {
            view = listAdapter.getView(i, null, listView);

            view.measure(desiredWidth,
                    View.MeasureSpec.UNSPECIFIED);
            totalHeight+=view.getMeasuredHeight();


        }
        ViewGroup.LayoutParams params = listView.getLayoutParams();
        // Example: rows of 100, 120 and 80 pixels with a 2-pixel divider give 300 + 2*2 = 304;
        // Math.max keeps an empty adapter at height 0.
        params.height=totalHeight + (listView.getDividerHeight() * Math.max(0, listAdapter.getCount() - 1));
        listView.setLayoutParams(params);
        listView.requestLayout();


    }}
