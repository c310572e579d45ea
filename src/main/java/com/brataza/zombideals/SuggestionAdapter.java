package com.brataza.zombideals;

import android.app.Activity;
import android.widget.ArrayAdapter;
import android.widget.Filter;

import java.util.ArrayList;
import java.util.List;

/**
 * Dropdown adapter whose items come from a remote lookup inside the filter, not from the
 * ArrayAdapter's own list, which is why getCount and getItem read suggestions.
 */
public class SuggestionAdapter extends ArrayAdapter<String> {

    protected static final String TAG = "SuggestionAdapter";

    ArrayList<SuggestGetSet> mixList=new ArrayList<>();

    private List<String> suggestions = new ArrayList<String>();

    public SuggestionAdapter(Activity context,
                             String nameFilter) {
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

            // Runs on the Filter's worker thread, so the blocking lookup in getParseJsonWCF does
            // not stall the UI thread.
            protected FilterResults performFiltering(CharSequence constraint) {
                FilterResults filterResults = new FilterResults();
                JsonParse jsonParse=new JsonParse();

                // A null constraint returns results with count 0, which sends publishResults down
                // the invalidate path.
                if (constraint != null) {

                    // Fetch matching products for the typed text
                    List<SuggestGetSet> map =jsonParse.getParseJsonWCF(constraint.toString());

                    // Both lists are cleared and refilled together, so index i in suggestions and
                    // index i in mixList describe the same product.
                    suggestions.clear();
                    mixList.clear();
                    for (int i=0;i<map.size();i++)
                    {
                        suggestions.add(map.get(i).getProduct_Name());
                        mixList.add(new SuggestGetSet(map.get(i).getProduct_Name(),map.get(i).getSubcategeory_Id(),map.get(i).getProduct_Id(),map.get(i).getTotal_Row()));
                    }
                    filterResults.values = suggestions;
                    filterResults.count = suggestions.size();
                }
                return filterResults;
            }

            protected void publishResults(CharSequence contraint,
                                          FilterResults results) {
                // Any count of 0, including an empty lookup, invalidates the data set rather than
                // refreshing it.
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
