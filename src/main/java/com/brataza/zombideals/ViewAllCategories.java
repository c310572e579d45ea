/*
 * Shows the products of one category, whose id and name arrive as intent extras. onCreate wires up
 * the views, starts a background thread that refreshes the cart count every second through
 * mHandler, and sends the category id to the product-list endpoint. The success listener fills
 * eleven parallel string lists, which stay index-aligned, and hands productdetails objects to the
 * list adapter. Tapping the search box opens a dialog that filters those lists by a
 * case-insensitive name prefix and opens Product_Search for the picked item. The cart button opens
 * Activity_ConfirmOrder only when the cart database holds items; otherwise it shows an alert.
 */
package com.brataza.zombideals;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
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

public class ViewAllCategories extends AppCompatActivity {
    /**
     * Adapter behind the main list; it starts empty and is filled only through addToMix once the
     * product response has been parsed.
     */
    Productdetails_Adaptor productdetails_Adaptor;
    ImageView back, menu;
    ListView list;
    /**
     * ID is the category id from the launching intent; it is sent as the product_category_id POST
     * parameter and passed on to Product_Search.
     */
    String ID, Categoary_Name;
    TextView Txt_Title, Txt_Categoary;
    private Typeface tf;
    ProgressDialog pDialog;
    /**
     * Scratch fields overwritten for every product in the response loop, so after parsing they
     * hold the last product's values.
     */
    String Id, fk_product_category_id1;
    EditText Edt_Search;
    RelativeLayout searchbar, Relative_Cart;
    SQLiteAdapter dbhandle;
    TextView  texttotalcount;
    /**
     * Created with the no-argument constructor while the activity is built on the main thread, so
     * runnables posted to it run on the UI thread.
     */
    Handler mHandler = new Handler();
    /**
     * Volatile so the polling thread sees the write made by onDestroy on the main thread.
     */
    private volatile boolean pollingStopped;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_view_all_categories);
        // SET STATUS BAR COLOR
        Window window = this.getWindow();
// clear FLAG_TRANSLUCENT_STATUS flag:
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
// add FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS flag to the window
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
// finally change the color
        window.setStatusBarColor(getResources().getColor(R.color.footer_color));
        // One typeface, loaded from the bundled asset and reused for the title, both search fields
        // and the cart count.
        tf = Typeface.createFromAsset(getAssets(), "Arial.ttf");
        list = (ListView) findViewById(R.id.list);

        back = (ImageView) findViewById(R.id.back);
        back.setVisibility(View.VISIBLE);
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        Txt_Title = (TextView) findViewById(R.id.Txt_Title);
        Txt_Title.setTypeface(tf);

        // The row layout passed here is used for every product row of the main list.
        productdetails_Adaptor = new Productdetails_Adaptor(this, R.layout.notification_row);
        list.setAdapter(productdetails_Adaptor);
        productdetails_Adaptor.setNotifyOnChange(true);
        productdetails_Adaptor.notifyDataSetChanged();

        menu = (ImageView) findViewById(R.id.menu);
        Edt_Search = (EditText) findViewById(R.id.Edt_Search);
        Edt_Search.setTypeface(tf);
        Txt_Categoary = (TextView) findViewById(R.id.Txt_Categoary);
        // Every read goes through an openToRead, Get_Total_Cart, close sequence, both in the cart
        // click and in the poll.
        dbhandle = new SQLiteAdapter(getApplicationContext());
        menu.setVisibility(View.GONE);
        searchbar = (RelativeLayout) findViewById(R.id.searchbar);
        searchbar.setVisibility(View.GONE);


        // Both extras must be set by the launching activity; ID has to be read here because
        // makeJsonGETCustomer3, called further down, puts it into the request.
        Intent in = getIntent();
        ID = in.getStringExtra("ID");
        Categoary_Name = in.getStringExtra("Categoary_Name");
        Txt_Title.setText(Categoary_Name);
        Relative_Cart = (RelativeLayout) findViewById(R.id.Relative_Cart);
        Relative_Cart.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dbhandle.openToRead();
                int i = dbhandle.Get_Total_Cart();
                dbhandle.close();
                // Any positive count leaves for order confirmation and finishes this screen; a
                // count of zero or less shows the empty-cart alert instead.
                if (i > 0) {

                    Intent i1 = new Intent(getApplicationContext(), Activity_ConfirmOrder.class);
                    startActivity(i1);
                    finish();
                } else {
                    alert();
                }

            }
        });


        texttotalcount = (TextView) findViewById(R.id.texttotalcount);
        // CART COUNT

        Thread th = new Thread(new Runnable() {
            @Override
            public void run() {
                // Polls the cart count once per second. The database read and setText are posted
                // through mHandler so the TextView is only touched on the main thread. The loop
                // ends once onDestroy sets pollingStopped; any exception, including an interrupted
                // sleep, is swallowed and polling continues.
                while (!pollingStopped) {
                    try {
                        // Sleeping before the first post means the label keeps the initial "0" for
                        // about a second after start.
                        Thread.sleep(1000);
                        mHandler.post(new Runnable() {

                            @Override
                            public void run() {
                                // A runnable posted just before onDestroy can still run after it,
                                // so the flag is checked again to avoid opening the database on a
                                // destroyed screen.
                                if (pollingStopped) {
                                    return;
                                }
                                dbhandle.openToRead();
                                int i = dbhandle.Get_Total_Cart();
                                dbhandle.close();
                                // Concatenating with "" turns the count into a CharSequence;
                                // passing the bare int would select the setText overload that
                                // takes a string resource id.
                                texttotalcount.setText("" + i);

                            }
                        });

                    } catch (Exception e) {
                    }
                }
            }
        });

        th.start();

        // Placeholder shown until the first poll result arrives.
        texttotalcount.setText("0");


        // Must follow the adapter setup and the reading of ID, because the response is added to
        // productdetails_Adaptor and the request carries ID.
        makeJsonGETCustomer3();
        texttotalcount.setTypeface(tf);

        Edt_Search.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each tap builds a new dialog and reassigns dialog, Txt_Friuti, Edt_Search1, lv
                // and adapter12, so these fields always refer to the latest dialog.
                dialog = new Dialog(ViewAllCategories.this);
                dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                dialog.setCancelable(true);
                dialog.setContentView(R.layout.product_search);
                Txt_Friuti = (TextView) dialog.findViewById(R.id.Txt_Friuti);
                Txt_Friuti.setText(Categoary_Name);
                Txt_Friuti.setTypeface(tf);

                Edt_Search1 = (EditText) dialog.findViewById(R.id.Edt_Search1);
                Edt_Search1.setTypeface(tf);

                lv = (ListView) dialog.findViewById(R.id.lv_customerlist);
                // The unfiltered list binds whatever product_id and product_name hold at tap time;
                // before the response arrives they are empty.
                adapter12 = new SearchAdapter(ViewAllCategories.this, product_id, product_name);
                lv.setAdapter(adapter12);
                lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                        // The row position must index the lists that are bound: the full lists
                        // when the box is empty, the filtered lists otherwise. With Apple, Banana
                        // and Avocado and the text "a", position 1 is Avocado from product_id2,
                        // not Banana from product_id.
                        String Packing_Id1 = "";
                        if (Edt_Search1.getText().toString().equals("")) {
                            Packing_Id1 = product_id.get(position);

                        } else {
                            Packing_Id1 = product_id2.get(position);
                        }
                        // The chosen product id travels under the Packing_Id key, together with
                        // the category name and id; the dialog is dismissed and this activity
                        // finished.
                        Intent i = new Intent(ViewAllCategories.this, Product_Search.class);
                        i.putExtra("Categoary_Name", Categoary_Name);
                        i.putExtra("ID", ID);
                        i.putExtra("Packing_Id", Packing_Id1);
                        startActivity(i);
                        dialog.dismiss();
                        finish();
                    }
                });


                Edt_Search1.addTextChangedListener(new TextWatcher() {
                    // Receives the text after the edit; every filtered list is emptied first so no
                    // match from an earlier keystroke survives.
                    public void onTextChanged(CharSequence s, int start, int before, int count) {
                        String search = s + "";
                        // EDIT TEXT AUTO SEARCH
                        product_id2.clear();
                        product_name2.clear();
                        fk_product_category_id2.clear();
                        product_disscount2.clear();
                        product_stock2.clear();
                        product_description2.clear();
                        product_upc_codes2.clear();
                        product_img2.clear();
                        product_packing2.clear();
                        product_price2.clear();
                        product_packing_id2.clear();
                        mixList1.clear();

                        // An empty box skips filtering and rebinds the full lists.
                        if (!search.equals("")) {
                            for (int index1 = 0; index1 < product_name.size(); index1++) {
                                // Both sides are lowercased, so the match is a case-insensitive
                                // prefix: "ap" matches "Apple" but not "Grape".
                                if (product_name.get(index1).toLowerCase().startsWith(search.toLowerCase())) {
                                    product_id2.add(product_id.get(index1));
                                    product_name2.add(product_name.get(index1));
                                    fk_product_category_id2.add(fk_product_category_id.get(index1));
                                    product_disscount2.add(product_disscount.get(index1));
                                    product_stock2.add(product_stock.get(index1));
                                    product_description2.add(product_description.get(index1));
                                    product_upc_codes2.add(product_upc_codes.get(index1));
                                    product_img2.add(product_img.get(index1));
                                    product_packing2.add(product_packing.get(index1));
                                    product_price2.add(product_price.get(index1));


                                    product_packing_id2.add(product_packing_id.get(index1));


                                    // parseInt is not guarded here, so a product id that is not a
                                    // plain integer throws out of the watcher.
                                    mixList1.add(new productdetails(Integer.parseInt(product_id.get(index1)), product_name.get(index1), fk_product_category_id.get(index1), product_disscount.get(index1), product_stock.get(index1), product_description.get(index1), product_upc_codes.get(index1), product_img.get(index1), product_packing.get(index1), product_price.get(index1), product_packing_id.get(index1)));


                                } else {

                                    adapter12 = new SearchAdapter(ViewAllCategories.this, product_id, product_name);
                                    lv.setAdapter(adapter12);

                                }

                            }
                            // Binds the filtered names so the dialog's list shows only prefix
                            // matches.
                            adapter12 = new SearchAdapter(ViewAllCategories.this, product_id2, product_name2);
                            lv.setAdapter(adapter12);

                        } else {
                            adapter12 = new SearchAdapter(ViewAllCategories.this, product_id, product_name);
                            lv.setAdapter(adapter12);

                        }

                    }

                    // Receives the text before the edit and runs the same filter on it;
                    // onTextChanged runs next with the new text, so the list ends up matching the
                    // new text.
                    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                        String search = s + "";
                        // EDIT TEXT AUTO SEARCH
                        product_id2.clear();
                        product_name2.clear();
                        fk_product_category_id2.clear();
                        product_disscount2.clear();
                        product_stock2.clear();
                        product_description2.clear();
                        product_upc_codes2.clear();
                        product_img2.clear();
                        product_packing2.clear();
                        product_price2.clear();
                        product_packing_id2.clear();

                        if (!search.equals("")) {
                            for (int index1 = 0; index1 < product_name.size(); index1++) {
                                if (product_name.get(index1).toLowerCase().startsWith(search.toLowerCase())) {
                                    product_id2.add(product_id.get(index1));
                                    product_name2.add(product_name.get(index1));
                                    fk_product_category_id2.add(fk_product_category_id.get(index1));
                                    product_disscount2.add(product_disscount.get(index1));
                                    product_stock2.add(product_stock.get(index1));
                                    product_description2.add(product_description.get(index1));
                                    product_upc_codes2.add(product_upc_codes.get(index1));
                                    product_img2.add(product_img.get(index1));
                                    product_packing2.add(product_packing.get(index1));
                                    product_price2.add(product_price.get(index1));


                                    product_packing_id2.add(product_packing_id.get(index1));


                                    mixList1.add(new productdetails(Integer.parseInt(product_id.get(index1)), product_name.get(index1), fk_product_category_id.get(index1), product_disscount.get(index1), product_stock.get(index1), product_description.get(index1), product_upc_codes.get(index1), product_img.get(index1), product_packing.get(index1), product_price.get(index1), product_packing_id.get(index1)));


                                } else {

                                    adapter12 = new SearchAdapter(ViewAllCategories.this, product_id, product_name);
                                    lv.setAdapter(adapter12);

                                }

                            }
                            adapter12 = new SearchAdapter(ViewAllCategories.this, product_id2, product_name2);
                            lv.setAdapter(adapter12);

                        } else {
                            adapter12 = new SearchAdapter(ViewAllCategories.this, product_id, product_name);
                            lv.setAdapter(adapter12);

                        }

                    }

                    // No action is needed after the edit, since both earlier callbacks already
                    // rebound the list.
                    public void afterTextChanged(Editable s) {
                    }
                });

                dialog.show();
            }

        });


    }

    /**
     * Collects every parsed productdetails; the success listener adds each one to the main
     * adapter.
     */
    ArrayList<productdetails> mixList = new ArrayList<>();
    /**
     * Parallel lists: index i of each describes the same product, and the search filter and item
     * clicks depend on that alignment.
     */
    ArrayList<String> product_id = new ArrayList<String>();
    ArrayList<String> product_name = new ArrayList<String>();
    ArrayList<String> fk_product_category_id = new ArrayList<String>();
    ArrayList<String> product_disscount = new ArrayList<String>();
    ArrayList<String> product_stock = new ArrayList<String>();
    ArrayList<String> product_description = new ArrayList<String>();
    ArrayList<String> product_upc_codes = new ArrayList<String>();
    ArrayList<String> product_img = new ArrayList<String>();
    ArrayList<String> product_packing = new ArrayList<String>();
    ArrayList<String> product_price = new ArrayList<String>();
    ArrayList<String> product_packing_id = new ArrayList<String>();

    /**
     * Shows a non-cancelable progress dialog, resets the parallel lists and posts the category id;
     * either listener dismisses the dialog, so a request that never completes leaves it up.
     */
    private void makeJsonGETCustomer3() {
        pDialog = new ProgressDialog(this);
        pDialog.setMessage("Please wait...");
        pDialog.setCancelable(false);
        pDialog.show();

        // Fresh empty lists are assigned so the response appends to new objects rather than to
        // earlier data.
        product_id = new ArrayList<String>();
        product_name = new ArrayList<String>();
        fk_product_category_id = new ArrayList<String>();
        product_disscount = new ArrayList<String>();
        product_stock = new ArrayList<String>();
        product_description = new ArrayList<String>();
        product_upc_codes = new ArrayList<String>();
        product_img = new ArrayList<String>();
        product_packing = new ArrayList<String>();
        product_price = new ArrayList<String>();
        product_packing_id = new ArrayList<String>();
        Map<String, String> postParam = new HashMap<>();
        postParam.put("product_category_id", ID);


        // A new request queue is built on every call.
        RequestQueue requestQueue = Volley.newRequestQueue(this);
        // Success goes to the JSON listener below and failure to the error listener; both are
        // built by factory methods so each call gets its own instances.
        CustomRequest jsObjRequest = new CustomRequest(Request.Method.POST, "https://shop.example/api/product_list.php?", postParam, createRequestSuccessListenerCustomer3(), createRequestErrorListenerCustomer3());
        requestQueue.add(jsObjRequest);
    }


    private Response.ErrorListener createRequestErrorListenerCustomer3() {
        return new Response.ErrorListener() {


            // On failure only the progress dialog is closed and the error logged; the product list
            // stays empty.
            public void onErrorResponse(VolleyError error) {
                if (pDialog.isShowing())
                    pDialog.dismiss();
                Log.i("##", "##" + error.toString());

            }
        };
    }

    private Response.Listener<JSONObject> createRequestSuccessListenerCustomer3() {
        return new Response.Listener<JSONObject>() {


            public void onResponse(JSONObject response) {

                if (pDialog.isShowing())
                    pDialog.dismiss();
                try {

                    // A missing "product" key throws into the catch below, leaving every list
                    // empty.
                    JSONArray catArray = response.getJSONArray("product");
                    System.out.println("########catArray==" + catArray);
                    for (int i = 0; i < catArray.length(); i++) {

                        JSONObject cat = catArray.getJSONObject(i);
                        // All fields are read before anything is appended, so a product missing a
                        // key throws before any list grows and the parallel lists stay aligned;
                        // products read earlier are kept.
                        Id = cat.getString("product_id");
                        String name = cat.getString("product_name");
                        String img = cat.getString("product_img");
                        fk_product_category_id1 = cat.getString("fk_product_category_id");
                        String disscount = cat.getString("product_disscount");
                        String stock = cat.getString("product_stock");
                        String description = cat.getString("product_name");
                        String upc_codes = cat.getString("product_upc_codes");
                        // Only the first packing's name, rate and id are taken for each product.
                        String Packing_Name = cat.getString("first_packing_name");
                        String Price = cat.getString("first_packing_rate");
                        String Packing_id = cat.getString("first_packing_id");


                        product_id.add(Id);
                        product_name.add(name);
                        product_img.add(img);
                        fk_product_category_id.add(fk_product_category_id1);
                        product_disscount.add(disscount);
                        product_stock.add(stock);
                        product_description.add(description);
                        product_upc_codes.add(upc_codes);
                        product_packing.add(Packing_Name);
                        product_price.add(Price);
                        product_packing_id.add(Packing_id);

                        // parseInt runs after the parallel lists were appended, so a non-numeric
                        // id leaves that product in those lists but not in mixList and ends the
                        // loop through the catch.
                        mixList.add(new productdetails(Integer.parseInt(Id), name, fk_product_category_id1, disscount, stock, description, upc_codes, img, Packing_Name, Price, Packing_id));


                    }
                } catch (Exception e) {
                    System.out.println("Error in http connection " + e.toString());
                }
                // Logged whether or not parsing succeeded.
                Log.i("##", "##" + response.toString());


                // Runs even after a parse failure, so the products collected before it still
                // appear.
                for (int i = 0; i < mixList.size(); i++) {
                    addToMix(mixList.get(i));
                }
            }
        };
    }

    /**
     * Appends one product to the main list's adapter.
     */
    private void addToMix(final productdetails names) {
        productdetails_Adaptor.add(names);

    }

    /**
     * Same behaviour as addToMix, adding to the same adapter.
     */
    private void addToMix1(final productdetails names) {
        productdetails_Adaptor.add(names);

    }

    /**
     * The button's handler is empty, so pressing it only closes the alert.
     */
    private void alert() {
        AlertDialog.Builder alert = new AlertDialog.Builder(ViewAllCategories.this);
        alert.setMessage("Oop's... your cart is empty");
        alert.setPositiveButton("Start New Order", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int whichButton) {
            }
        });


        alert.show();
    }

    @Override
    protected void onDestroy() {
        // Set before the superclass call; the thread stops after its current sleep and queued
        // posts return without touching the database.
        pollingStopped = true;
        super.onDestroy();
    }

    /**
     * Search dialog views, replaced each time the search box is tapped.
     */
    Dialog dialog;
    EditText Edt_Search1, edtsearch;
    ListView lv;
    SearchAdapter adapter12;
    TextView Txt_Friuti;


    /**
     * Filtered counterparts of the parallel lists, rebuilt by the text watcher with the same index
     * alignment; product_id2 resolves taps while the search text is non-empty.
     */
    ArrayList<productdetails> mixList1 = new ArrayList<>();
    ArrayList<String> product_id2 = new ArrayList<String>();
    ArrayList<String> product_name2 = new ArrayList<String>();
    ArrayList<String> fk_product_category_id2 = new ArrayList<String>();
    ArrayList<String> product_disscount2 = new ArrayList<String>();
    ArrayList<String> product_stock2 = new ArrayList<String>();
    ArrayList<String> product_description2 = new ArrayList<String>();
    ArrayList<String> product_upc_codes2 = new ArrayList<String>();
    ArrayList<String> product_img2 = new ArrayList<String>();
    ArrayList<String> product_packing2 = new ArrayList<String>();
    ArrayList<String> product_price2 = new ArrayList<String>();
    ArrayList<String> product_packing_id2 = new ArrayList<String>();
}
