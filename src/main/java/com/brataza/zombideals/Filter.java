/*
 * Activity that lets the user narrow products by main category and sub category, or search them by
 * text, and then opens a result screen. Tapping the first menu row fetches main categories into
 * the second list; tapping the second reads a main category id back from the SQLite time table and
 * fetches its sub categories into the third list. The filter button joins the ids of the sub
 * category rows whose getImage value is "1", pairs that string with the stored main category id
 * and passes both as extras to Show_Filter_Result. Typing in the search box posts the text to a
 * search endpoint on one reused queue, cancelling earlier searches by tag, and shows the matches
 * in the fourth list. The time table is emptied in onCreate, so any id read from it later was
 * stored after this screen opened.
 */
package com.brataza.zombideals;

import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.Volley;
import com.brataza.zombideals.config.CustomRequest;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class Filter extends AppCompatActivity {

    LinearLayout Linear_Home, Linear_Categoary, Linear_Search, Linear_Offer, Linear_Basket, L1, L2, L3;
    Typeface tf;
    TextView Txt_Home, Txt_Category, Txt_Search, Txt_Offer, Txt_Basket, Txt_Filter;
    SQLiteAdapter adapter;
    Filter_Adapter filter_adapter;
    ListView List_View1, List_View2, List_View3, List_View4;
    ProgressDialog pDialog;
    /**
     * Availability and Features are only created in onCreate; Locality holds the sub category rows
     * of the current main category, and the filter button includes a row's id when its getImage
     * value equals "1".
     */
    ArrayList<DataModel1> Availability, Locality, Features;
    String Main_Category_Id, Text, Status;
    Filter_Adapter1 filter_adapter1;
    /**
     * Both start at "0", which is what Show_Filter_Result receives when the sub category list is
     * empty or the time table has no rows.
     */
    String Main_Category_Result = "0", Category_Result = "0";
    /**
     * Menu rows for List_View1, paired by index with Filter_Id_List; the click handler branches on
     * the position, so the order of these entries matters.
     */
    ArrayList<String> Filter_Name_List = new ArrayList<>();
    ArrayList<String> Filter_Id_List = new ArrayList<>();
    ArrayList<String> Category_Id_List = new ArrayList<>();
    Filter_Adapter2 filter_adapter2;
    EditText Edt_Search;
    /**
     * Five parallel lists filled from the search response, one entry per match at the same index
     * in each; makeJsonGETCustomer3 replaces all five with new lists before each request.
     */
    ArrayList<String> Product_Name_List = new ArrayList<>();
    ArrayList<String> Subcategory_Name_List = new ArrayList<>();
    ArrayList<String> Subcategory_Id_List = new ArrayList<>();
    ArrayList<String> Found_Row_List = new ArrayList<>();
    ArrayList<String> Product_Id_List = new ArrayList<>();
    Search_Adapter search_adapter;
    /**
     * Created on the first search and then reused, so that cancelAll(SEARCH_TAG) can reach
     * searches sent by earlier keystrokes; onDestroy stops it and sets it back to null.
     */
    RequestQueue searchQueue;
    private static final String SEARCH_TAG = "search";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_filter);
        Window window = getWindow();
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.setStatusBarColor(getResources().getColor(R.color.footer_color));
        // The time table is cleared on every start, so a main category stored during an earlier
        // visit cannot be read back by the Sub Category row or the filter button.
        adapter = new SQLiteAdapter(getApplication());
        adapter.openToRead();
        adapter.deleteTimeData();
        adapter.close();
        // One Arial typeface is loaded from assets and shared by the search box and all footer
        // labels.
        tf = Typeface.createFromAsset(getAssets(), "Arial.ttf");
        Edt_Search = (EditText) findViewById(R.id.Edt_Search);
        Edt_Search.setTypeface(tf);
        Txt_Home = (TextView) findViewById(R.id.Txt_Home);
        Txt_Category = (TextView) findViewById(R.id.Txt_Category);
        Txt_Search = (TextView) findViewById(R.id.Txt_Search);
        Txt_Offer = (TextView) findViewById(R.id.Txt_Offer);
        Txt_Basket = (TextView) findViewById(R.id.Txt_Basket);
        Txt_Home.setTypeface(tf);
        Txt_Category.setTypeface(tf);
        Txt_Search.setTypeface(tf);
        Txt_Offer.setTypeface(tf);
        Txt_Basket.setTypeface(tf);


        Linear_Home = (LinearLayout) findViewById(R.id.Linear_Home);
        Linear_Categoary = (LinearLayout) findViewById(R.id.Linear_Categoary);
        Linear_Search = (LinearLayout) findViewById(R.id.Linear_Search);
        Linear_Offer = (LinearLayout) findViewById(R.id.Linear_Offer);
        Linear_Basket = (LinearLayout) findViewById(R.id.Linear_Basket);
        Linear_Home.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                Intent intent = new Intent(Filter.this, MainActivity.class);
                startActivity(intent);
                finish();

            }
        });

        Linear_Categoary.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                Intent intent = new Intent(Filter.this, Category.class);
                startActivity(intent);
                finish();

            }
        });
        Linear_Search.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                // Starts a fresh copy of this same activity and finishes the current one, which
                // reruns onCreate and clears the time table again.
                Intent intent = new Intent(Filter.this, Filter.class);
                startActivity(intent);
                finish();

            }
        });
        Linear_Offer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                // Only recolours the footer labels, with Offer in red; no screen is opened.
                Txt_Home.setTextColor(Color.parseColor("#808080"));
                Txt_Category.setTextColor(Color.parseColor("#808080"));
                Txt_Search.setTextColor(Color.parseColor("#808080"));
                Txt_Offer.setTextColor(Color.parseColor("#ff0000"));
                Txt_Basket.setTextColor(Color.parseColor("#808080"));


            }
        });

        Linear_Basket.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Txt_Home.setTextColor(Color.parseColor("#808080"));
                Txt_Category.setTextColor(Color.parseColor("#808080"));
                Txt_Search.setTextColor(Color.parseColor("#808080"));
                Txt_Offer.setTextColor(Color.parseColor("#808080"));
                Txt_Basket.setTextColor(Color.parseColor("#ff0000"));

                int Total_Cart;
                // The cart row count decides the target: a positive count opens
                // Activity_ConfirmOrder, zero or less opens Empty_Cart, and either way this screen
                // finishes.
                adapter.openToRead();
                Total_Cart = adapter.Get_Total_Cart();
                adapter.close();

                if (Total_Cart > 0) {

                    Intent intent = new Intent(getApplicationContext(), Activity_ConfirmOrder.class);
                    startActivity(intent);
                    finish();
                } else {

                    Intent intent = new Intent(getApplicationContext(), Empty_Cart.class);
                    startActivity(intent);
                    finish();
                }
            }
        });
        Availability = new ArrayList<>();
        Locality = new ArrayList<>();
        Features = new ArrayList<>();
        List_View1 = (ListView) findViewById(R.id.List_View1);
        List_View2 = (ListView) findViewById(R.id.List_View2);
        List_View3 = (ListView) findViewById(R.id.List_View3);
        List_View4 = (ListView) findViewById(R.id.List_View4);
        Txt_Filter = (TextView) findViewById(R.id.Txt_Filter);
        L1 = (LinearLayout) findViewById(R.id.L1);
        L2 = (LinearLayout) findViewById(R.id.L2);
        L3 = (LinearLayout) findViewById(R.id.L3);
        // Only the menu panel L1 starts visible; L2 and L3 are shown later by the menu clicks and
        // by the search box.
        L2.setVisibility(View.GONE);
        L3.setVisibility(View.GONE);
        Filter_Name_List.add("Main Category");
        Filter_Name_List.add("Sub Category");

        // Both menu rows get the id "0"; the row position, not this id, decides what a click does.
        Filter_Id_List.add("0");
        Filter_Id_List.add("0");
        filter_adapter = new Filter_Adapter(Filter.this, Filter_Id_List, Filter_Name_List);
        List_View1.setAdapter(filter_adapter);
        List_View1.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> arg0, View arg1, final int position, long arg3) {
                System.out.println("#####Position=======" + position);
                if (position == 0) {
                    // Status is set to "0" before the request, so Filter_Adapter1 is built with
                    // that value when the main category response arrives.
                    Status = "0";
                    L1.setVisibility(View.VISIBLE);
                    L2.setVisibility(View.GONE);
                    L3.setVisibility(View.GONE);
                    Main_Category();
                } else if (position == 1) {

                    // the selected main category is read back from the time table
                    adapter.openToRead();
                    // The loop keeps only the last row's value; with an empty table
                    // Main_Category_Id keeps whatever it held before, which is null if nothing has
                    // set it yet.
                    ArrayList<Time> time_list = adapter.retrieveAllTimedata();
                    for (int i = 0; i < time_list.size(); i++) {
                        Main_Category_Id = time_list.get(i).gettime();
                    }
                    adapter.close();
                    L2.setVisibility(View.VISIBLE);
                    L1.setVisibility(View.GONE);
                    L3.setVisibility(View.GONE);
                    Locality.clear();
                    Category();
                } else if (position == 2) {
                    Status = "0";
                    L2.setVisibility(View.GONE);
                    L1.setVisibility(View.GONE);
                    L3.setVisibility(View.VISIBLE);
                }
            }
        });
        List_View2.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> arg0, View arg1, final int position, long arg3) {
                // Main_Category_Id_List is the list the main category response fills, so the
                // tapped position maps straight to an id; this only sets the field and writes
                // nothing to the time table that the Sub Category row and the filter button read.
                Main_Category_Id = Main_Category_Id_List.get(position);
                System.out.println("#####Position=======" + Main_Category_Id);
            }
        });
        Txt_Filter.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                // An empty Locality sends "0", but a non-empty one with no row marked "1" sends an
                // empty string. For rows with ids 4, 9 and 12 marked "1", "0" and "1", the buffer
                // becomes "4,12," with a trailing comma.
                if (Locality.size() == 0) {
                    Category_Result = "0";
                } else {
                    StringBuffer stringbuffer = new StringBuffer("");
                    Category_Result = "";
                    int j = 0;
                    for (int i = 0; i < Locality.size(); i++) {
                        System.out.println("#####Array====" + Locality.get(i).getImage());
                        if (Locality.get(i).getImage().equals("1")) {

                            stringbuffer.append(Locality.get(i).getId() + ",");
                            j = 1 + j;

                            System.out.println("##Categoryid22222======" + j);
                        }
                    }
                    Category_Result = stringbuffer.toString();

                    System.out.println("##Categoryid11111======" + Category_Result);
                }


                // A count above zero means a main category was stored after onCreate cleared the
                // table; its last row then overrides Main_Category_Id, including any value set by
                // a tap in List_View2.
                adapter.openToRead();
                int Total_Sub;
                Total_Sub = adapter.Get_Total_Time();
                adapter.close();
                if (Total_Sub > 0) {
                    adapter.openToRead();
                    ArrayList<Time> time_list = adapter.retrieveAllTimedata();
                    for (int i = 0; i < time_list.size(); i++) {
                        Main_Category_Id = time_list.get(i).gettime();
                    }
                    adapter.close();
                    Main_Category_Result = Main_Category_Id;
                } else {
                    Main_Category_Result = "0";
                }
                // Both values travel as String extras, and finish() removes this screen, so Back
                // from the result screen does not return here.
                Intent intent = new Intent(Filter.this, Show_Filter_Result.class);
                intent.putExtra("Category_Result", Category_Result);
                intent.putExtra("Main_Category_Result", Main_Category_Result);
                startActivity(intent);
                finish();
            }
        });

        Edt_Search.addTextChangedListener(new TextWatcher() {

            public void onTextChanged(CharSequence s, int start,
                                      int before, int count) {


            }

            // Runs before every edit and resets to the menu panel with the results hidden;
            // afterTextChanged then sets the final layout for the new text.
            public void beforeTextChanged(CharSequence s, int start,
                                          int count, int after) {
                List_View4.setVisibility(View.GONE);
                L1.setVisibility(View.VISIBLE);
                L2.setVisibility(View.GONE);
                L3.setVisibility(View.GONE);
            }

            public void afterTextChanged(Editable edt) {
                // Empty text returns to the menu panel and sends nothing; any other text shows L3
                // and the results list and sends one search per edit with the full current text.
                if (Edt_Search.getText().toString().equals("")) {
                    List_View4.setVisibility(View.GONE);
                    L1.setVisibility(View.VISIBLE);
                    L2.setVisibility(View.GONE);
                    L3.setVisibility(View.GONE);
                } else {
                    L1.setVisibility(View.GONE);
                    L2.setVisibility(View.GONE);
                    L3.setVisibility(View.VISIBLE);
                    List_View4.setVisibility(View.VISIBLE);
                    Text = Edt_Search.getText().toString();
                    makeJsonGETCustomer3();
                    System.out.println("###############Text===================" + Text);
                }

            }

        });

    }

    /**
     * Four parallel lists for the main category rows, aligned by index; Main_Category swaps in new
     * instances before each request and the success listener appends to those.
     */
    ArrayList<String> Main_Category_Id_List = new ArrayList<>(), Main_Category_Name_List = new ArrayList<>(), Main_Category_Image_List = new ArrayList<>(), Main_Category_Status_List = new ArrayList<>();

    /**
     * Posts Main_Category_Id as main_Category_id to the sub category endpoint and blocks input
     * with a non-cancelable progress dialog until one of the two listeners dismisses it. Locality
     * and List_View3 are cleared first, so rows from a previously chosen main category cannot mix
     * with the new ones. Every call creates a new request queue.
     */
    private void Category() {
        pDialog = new ProgressDialog(Filter.this);
        pDialog.setMessage("Please wait...");
        pDialog.setCancelable(false);
        pDialog.show();
        Locality.clear();
        List_View3.setAdapter(null);
        Map<String, String> params = new HashMap<>();
        params.put("main_Category_id", Main_Category_Id);
        System.out.println("#######Category_Id========" + Main_Category_Id);

        RequestQueue rq = Volley.newRequestQueue(Filter.this);
        rq.add(new CustomRequest(Request.Method.POST, "https://api.example/shop_api/subcategory_of_main_category.php?", params, createRequestSuccessListenerList(), createRequestErrorListenerList()));

    }

    private Response.ErrorListener createRequestErrorListenerList() {
        return new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // On failure the dialog is dismissed and the error logged; List_View3 keeps no
                // adapter, because Category cleared it before sending.
                if (pDialog.isShowing())
                    pDialog.dismiss();
                Log.i("##", "##" + error.toString());
            }
        };
    }

    private Response.Listener<JSONObject> createRequestSuccessListenerList() {
        return new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                // pDialog refers to the dialog of the latest Category or Main_Category call, since
                // each call replaces the field.
                if (pDialog.isShowing())
                    pDialog.dismiss();

                try {

                    JSONArray jsonarry = response.getJSONArray("product_category");

                    System.out.print("##DAta==" + jsonarry);

                    for (int i = 0; i < jsonarry.length(); i++) {
                        JSONObject jsonobject = jsonarry.getJSONObject(i);

                        String category_id = jsonobject.getString("product_category_id");
                        String category_name = jsonobject.getString("product_category_name");
                        // Each sub category row is created with fixed values "0" and "1" as its
                        // last two constructor arguments, whatever the server sent.
                        Locality.add(new DataModel1(category_id, category_name, "0", "1"));

                    }
                } catch (Exception e) {
                    // A JSON error, such as a missing key, stops the loop but keeps the rows
                    // already added, and the adapter below is still built from them.
                    System.out.println("Error in http connection " + e.toString());
                }
                filter_adapter2 = new Filter_Adapter2(Locality, getApplicationContext());
                List_View3.setAdapter(filter_adapter2);


            }
        };
    }

    /**
     * Fetches every main category with an empty parameter map; the new lists created here are the
     * ones the success listener fills and the List_View2 click reads from.
     */
    private void Main_Category() {
        pDialog = new ProgressDialog(Filter.this);
        pDialog.setMessage("Please wait...");
        pDialog.setCancelable(false);
        pDialog.show();
        Main_Category_Id_List = new ArrayList<>();
        Main_Category_Name_List = new ArrayList<>();
        Main_Category_Image_List = new ArrayList<>();
        Main_Category_Status_List = new ArrayList<>();
        Main_Category_Id_List.clear();
        Main_Category_Name_List.clear();
        Main_Category_Image_List.clear();
        Main_Category_Status_List.clear();
        List_View2.setAdapter(null);
        HashMap<String, String> hashMap = new HashMap<>();

        RequestQueue rq = Volley.newRequestQueue(Filter.this);
        rq.add(new CustomRequest(Request.Method.POST, "https://api.example/shop_api/product_main_category.php?", hashMap, createRequestSuccessListenerList1(), createRequestErrorListenerList1()));

    }

    private Response.ErrorListener createRequestErrorListenerList1() {
        return new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {

                if (pDialog.isShowing())
                    pDialog.dismiss();
                Log.i("##", "##" + error.toString());

            }
        };
    }

    private Response.Listener<JSONObject> createRequestSuccessListenerList1() {
        return new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                if (pDialog.isShowing())
                    pDialog.dismiss();

                try {

                    JSONArray jsonarry = response.getJSONArray("product_category");

                    System.out.print("##DAta==" + jsonarry);

                    for (int i = 0; i < jsonarry.length(); i++) {
                        JSONObject jsonobject = jsonarry.getJSONObject(i);

                        String main_category_id = jsonobject.getString("main_category_id");
                        String main_category_name = jsonobject.getString("main_category_name");

                        Main_Category_Id_List.add(main_category_id);
                        Main_Category_Name_List.add(main_category_name);
                        Main_Category_Image_List.add("");
                        // Each main category gets an empty image string and the status "0"; only
                        // the id and name come from the response.
                        Main_Category_Status_List.add("0");
                    }
                } catch (Exception e) {
                    System.out.println("Error in http connection " + e.toString());
                }

                // Built with the current Status, which the Main Category row sets to "0" just
                // before sending the request.
                filter_adapter1 = new Filter_Adapter1(Filter.this, Main_Category_Id_List, Main_Category_Name_List, Main_Category_Image_List, Main_Category_Status_List, Status);
                List_View2.setAdapter(filter_adapter1);

            }
        };
    }

    /**
     * Sends Text as searchTerm. The five result lists are replaced and List_View4 is emptied
     * before posting, then every request tagged SEARCH_TAG is cancelled, so only the newest search
     * can fill the list; Volley does not deliver a response for a request cancelled on the main
     * thread. Each new request gets the tag, which keeps it reachable by the next keystroke's
     * cancel.
     */
    private void makeJsonGETCustomer3() {

        Product_Name_List = new ArrayList<>();
        Subcategory_Name_List = new ArrayList<>();
        Subcategory_Id_List = new ArrayList<>();
        Found_Row_List = new ArrayList<>();
        Product_Id_List = new ArrayList<>();

        List_View4.setAdapter(null);
        Product_Name_List.clear();
        Subcategory_Name_List.clear();
        Subcategory_Id_List.clear();
        Found_Row_List.clear();
        Product_Id_List.clear();
        Map<String, String> params = new HashMap<>();
        params.put("searchTerm", Text);

        System.out.print("#####Sub_Categoary_Id==" + Text);
        if (searchQueue == null) {
            searchQueue = Volley.newRequestQueue(Filter.this);
        }
        searchQueue.cancelAll(SEARCH_TAG);
        CustomRequest searchRequest = new CustomRequest(Request.Method.POST, "https://api.example/shop_api/search_product_and_subcategory_list.php?", params, createRequestSuccessListenerCustomer3(), createRequestErrorListenerCustomer3());
        searchRequest.setTag(SEARCH_TAG);
        searchQueue.add(searchRequest);
    }

    @Override
    protected void onDestroy() {
        // Cancels pending searches so that no listener touches the views after the activity is
        // gone, then stops the queue's threads and drops the reference, so a later search would
        // create a new queue.
        if (searchQueue != null) {
            searchQueue.cancelAll(SEARCH_TAG);
            searchQueue.stop();
            searchQueue = null;
        }
        super.onDestroy();
    }

    private Response.ErrorListener createRequestErrorListenerCustomer3() {
        return new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // Only logs the error; List_View4 stays empty, because makeJsonGETCustomer3
                // cleared it before sending.
                Log.i("##", "##" + error.toString());
            }
        };
    }

    private Response.Listener<JSONObject> createRequestSuccessListenerCustomer3() {
        return new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                try {

                    // Every entry of "sub_cat" must hold all five keys; a missing key ends parsing
                    // at that entry and the matches already read are kept.
                    JSONArray jsonarry = response.getJSONArray("sub_cat");

                    System.out.print("##Produt==" + jsonarry);

                    for (int j = 0; j < jsonarry.length(); j++) {
                        JSONObject jsonobject = jsonarry.getJSONObject(j);

                        String sku_name = jsonobject.getString("product_name");

                        String sub_cat_name = jsonobject.getString("sub_cat_name");
                        String sub_cat_id = jsonobject.getString("sub_cat_id");
                        String found_rows = jsonobject.getString("found_rows");
                        String product_id = jsonobject.getString("product_id");


                        Product_Name_List.add(sku_name);
                        Subcategory_Name_List.add(sub_cat_name);
                        Subcategory_Id_List.add(sub_cat_id);
                        Found_Row_List.add(found_rows);
                        Product_Id_List.add(product_id);
                    }


                } catch (Exception e) {
                    System.out.println("Error in http connection " + e.toString());
                }

                // The adapter is rebuilt even after a parse error, so a partial or empty result
                // replaces whatever List_View4 showed before.
                search_adapter = new Search_Adapter(Filter.this, Product_Name_List, Subcategory_Name_List, Subcategory_Id_List, Found_Row_List, Product_Id_List);
                List_View4.setAdapter(search_adapter);


            }
        };
    }


}
