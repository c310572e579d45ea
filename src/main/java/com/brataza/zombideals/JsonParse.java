package com.brataza.zombideals;

import android.util.Log;

import com.brataza.zombideals.config.NetworkUtils;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

// Blocking product search for SuggestionAdapter; call it off the main thread.
public class JsonParse {

    // Rows parsed before a failure are kept; on any failure the list may be empty.
    public List<SuggestGetSet> getParseJsonWCF(String searchTerm) {
        List<SuggestGetSet> list = new ArrayList<SuggestGetSet>();
        List<NameValuePair> params = new ArrayList<NameValuePair>();
        params.add(new BasicNameValuePair("searchTerm", searchTerm));
        try {
            String result = new NetworkUtils().getNormalResponce("https://shop.example/api/search_product_and_subcategory_list.php?", params);
            JSONArray data = new JSONObject(result).getJSONArray("sub_cat");
            for (int i = 0; i < data.length(); i++) {
                JSONObject row = data.getJSONObject(i);
                list.add(new SuggestGetSet(row.getString("product_name"), row.getString("sub_cat_id"),
                        row.getString("product_id"), row.getString("found_rows")));
            }
        } catch (Exception e) {
            Log.i("##", "##" + e);
        }
        return list;
    }
}
