/*
 * Supplies dropdown suggestions for a text field. The filter fetches products that match the typed
 * text through JsonParse, and the results replace both the adapter's list of names and its
 * matching list of full product records. performFiltering runs on a Filter worker thread and
 * publishResults runs on the UI thread, so the lists are swapped only there.
 */
package com.brataza.zombideals;

import android.app.Activity;
import android.widget.ArrayAdapter;
import android.widget.Filter;

import java.util.ArrayList;
import java.util.List;

public class SuggestionAdapter extends ArrayAdapter<String> {

    protected static final String TAG = "SuggestionAdapter";

    /**
     * Has the same length and order as suggestions, so position i in the dropdown maps to
     * mixList.get(i) for that product's ids.
     */
    ArrayList<SuggestGetSet> mixList=new ArrayList<>();

    private List<String> suggestions = new ArrayList<String>();

    public SuggestionAdapter(Activity context,
                             String nameFilter) {
        // No items are passed to the superclass; getCount and getItem below serve everything from
        // suggestions.
        super(context, android.R.layout.simple_dropdown_item_1line);
    }

    public int getCount() {
        return suggestions.size();
    }

    public String getItem(int index) {
        return suggestions.get(index);
    }

    public Filter getFilter() {
        Filter myFilter = new Filter() {

            protected FilterResults performFiltering(CharSequence constraint) {
                FilterResults filterResults = new FilterResults();
                JsonParse jsonParse=new JsonParse();

                // With a null constraint, values stays null and count stays 0, so publishResults
                // keeps the current lists and invalidates the view.
                if (constraint != null) {

                    // Fetch matching products for the typed text
                    List<SuggestGetSet> map =jsonParse.getParseJsonWCF(constraint.toString());

                    // Both lists are built together, so index i in suggestions and
                    // index i in mixList describe the same product.
                    ArrayList<String> newSuggestions = new ArrayList<String>();
                    ArrayList<SuggestGetSet> newMixList = new ArrayList<>();
                    for (int i=0;i<map.size();i++)
                    {
                        newSuggestions.add(map.get(i).getProduct_Name());
                        newMixList.add(new SuggestGetSet(map.get(i).getProduct_Name(),map.get(i).getSubcategeory_Id(),map.get(i).getProduct_Id(),map.get(i).getTotal_Row()));
                    }
                    // FilterResults has a single values slot, so both lists travel in one array
                    // and are read back as index 0 and index 1.
                    filterResults.values = new Object[]{newSuggestions, newMixList};
                    filterResults.count = newSuggestions.size();
                }
                return filterResults;
            }

            @SuppressWarnings("unchecked")
            protected void publishResults(CharSequence contraint,
                                          FilterResults results) {
                if (results != null && results.values instanceof Object[]) {
                    Object[] lists = (Object[]) results.values;
                    suggestions = (List<String>) lists[0];
                    mixList = (ArrayList<SuggestGetSet>) lists[1];
                }
                // An empty match list still replaces both lists, and the view is then invalidated
                // rather than notified.
                if (results != null && results.count > 0) {
                    notifyDataSetChanged();
                } else {
                    notifyDataSetInvalidated();
                }
            }
        };
        return myFilter;
    }
}
