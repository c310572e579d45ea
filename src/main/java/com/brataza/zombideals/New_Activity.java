/*
 * Shows the products of one sub-category, whose id arrives in the launching Intent, as a list with
 * a bottom navigation bar and a live cart counter. onCreate clears any stored vouchers, wires the
 * buttons, and starts a background thread that re-reads the cart count each second through
 * mHandler. If the device is online, it posts the sub-category id to the server. The success
 * listener fills a set of parallel string lists that back a new New_Activity_Adapter. A second
 * request pair fetches packing rows for PRODUCT_ID into the packing lists, and onDestroy stops the
 * counter thread and drops its pending posts.
 */
package com.brataza.zombideals;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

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

/**
 * The state is held in fields rather than passed between methods: the response listeners write the
 * lists and the PRODUCT_ID and PACKING_NAME strings, and the click listeners read dbhandle when
 * they fire.
 */
public class New_Activity extends AppCompatActivity {

    ListView List;
    private Typeface tf;
    TextView Txt_Count,Txt_Check_Out,Txt_Shop_More;
    ImageView back;
    LinearLayout Linearw,Linear_Filter;
    /**
     * ID holds the "Product_Id" extra and is sent as the sub_cat_id request parameter, so it
     * selects which sub-category's products are listed.
     */
    String ID,Id,Description,Image_Path,Status;
    String temp, fk_product_category_id1,Product_Id1,Product_Name1,Product_Id,Product_Name,Packing_Id;

    New_Activity_Adapter allCategoryAwards;


    TextView Txt_Title, texttotalcount, texttotalcount1, Txt_Categoary;
    /**
     * PRODUCT_ID is overwritten for every product row, so after a full product response it holds
     * the last row's product_id. PACKING_NAME is assigned only from the first packing row.
     */
    String PRODUCT_ID, Categoary_Name, PACKING_NAME;

    ImageView menu;
    EditText Edt_Search, edtsearch, Edt_Search1;
    RelativeLayout Relative_Cart, searchbar;
    SQLiteAdapter dbhandle;
    Dialog dialog;
    LinearLayout Linear_Home, Linear_Categoary, Linear_Search, Linear_Offer, Linear_Basket;
    TextView Txt_Home, Txt_Category, Txt_Search, Txt_Offer, Txt_Basket;
    Handler mHandler = new Handler();
    /**
     * Keeps a reference to the counter thread so that onDestroy can interrupt it.
     */
    Thread countThread;

    ArrayList<productdetails> mixList = new ArrayList<productdetails>();
    ArrayList<productdetails> mixList1 = new ArrayList<productdetails>();

    SearchAdapter adapter12;
    Productdetails_Adaptor1 productdetails_Adaptor;
    ProgressDialog pDialog;

    /**
     * These lists are parallel: index i in each describes the same product. The product listener
     * appends to all of them only after every field of a row has been read, so their lengths stay
     * equal. Nothing here clears them, so each successful response appends to what is already
     * there.
     */
    ArrayList<String> Product_Id_List = new ArrayList<String>();
    ArrayList<String> Product_Name_List = new ArrayList<String>();
    ArrayList<String> Product_Image_List = new ArrayList<String>();
    ArrayList<String> Product_Packing_List = new ArrayList<String>();
    ArrayList<String> Product_Mrp_List = new ArrayList<String>();
    ArrayList<String> Product_Firstpacking_Id_List = new ArrayList<String>();
    ArrayList<String> Product_Firstpackingname_List = new ArrayList<String>();
    ArrayList<String> Product_Purchaserate_List = new ArrayList<String>();
    ArrayList<String> Product_Salerate_List = new ArrayList<String>();
    ArrayList<String> Product_Statusvalue_List = new ArrayList<String>();
    ArrayList<String> Product_Outofstock_List = new ArrayList<String>();
    ArrayList<String> Product_Description_List = new ArrayList<String>();
    ArrayList<String> Product_Rating_List = new ArrayList<String>();
    ArrayList<String> Product_Viewtotal_List = new ArrayList<String>();
    ArrayList<String> Product_Discount_List = new ArrayList<String>();

    /**
     * The packing lists are filled only by the packing response listener. They are parallel by
     * index in the same way as the product lists.
     */
    ArrayList<String> Packing_Catid_List = new ArrayList<String>();
    ArrayList<String> Packing_Id_List = new ArrayList<String>();
    ArrayList<String> Packing_Name_List = new ArrayList<String>();
    ArrayList<String> Packing_Mrp_List = new ArrayList<String>();
    ArrayList<String> Packing_Discount_List = new ArrayList<String>();

    ArrayList<String> Name_List = new ArrayList<String>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_new_);

        Window window = this.getWindow();
        // On Android, setStatusBarColor only takes effect when the translucent-status flag is
        // cleared and the window draws the system bar backgrounds itself, so both flag changes
        // must come first.
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.setStatusBarColor(this.getResources().getColor(R.color.footer_color));

        // Each database access opens the adapter, reads or writes, and closes it again. Every
        // later use in this class follows the same open/close pairing.
        dbhandle = new SQLiteAdapter(this.getApplicationContext());
        dbhandle.openToRead();
        int Totalvocher = dbhandle.Get_Total_Vaucher();
        dbhandle.close();

        // Any stored vouchers are deleted whenever this screen opens; with a count of zero the
        // delete is skipped.
        if (Totalvocher > 0) {
            dbhandle.openToRead();
            dbhandle.deleteVaucher();
            dbhandle.close();
        }
        List = (ListView) findViewById(R.id.List);
        tf = Typeface.createFromAsset(getAssets(), "Arial.ttf");
        back = (ImageView) findViewById(R.id.back);
        Linearw = (LinearLayout) findViewById(R.id.Linearw);

        Txt_Shop_More = (TextView) findViewById(R.id.Txt_Shop_More);
        Txt_Count = (TextView) findViewById(R.id.Txt_Count);
        Txt_Count.setTypeface(tf);
        // Shop More only finishes this activity, returning to whatever lies beneath it on the back
        // stack.
        Txt_Shop_More.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        Txt_Shop_More.setTypeface(tf);

        Txt_Check_Out = (TextView) findViewById(R.id.Txt_Check_Out);
        Txt_Check_Out.setTypeface(tf);
        Txt_Check_Out.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Checkout sends a user with no stored employee row to registration, and everyone
                // else to order confirmation. FLAG_ACTIVITY_CLEAR_TOP removes any activities above
                // the target if it is already in the task.
                dbhandle.openToRead();
                int user_valueData = dbhandle.Get_Total_EmployeeData();
                dbhandle.close();
                System.out.println("######Totaluser======" + user_valueData);
                if (user_valueData == 0) {
                    Intent i6 = new Intent(getApplicationContext(),
                            Registration_Activity.class);
                    i6.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    startActivity(i6);
                    finish();
                } else {


                    Intent i = new Intent(getApplicationContext(), Activity_ConfirmOrder.class);
                    i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    startActivity(i);
                    finish();

                }
            }
        });
        back.setVisibility(View.VISIBLE);
        // The back arrow behaves like onBackPressed: it starts a new MainActivity and finishes
        // this screen.
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(New_Activity.this, MainActivity.class);
                startActivity(intent);
                finish();
            }
        });

        Linear_Filter = (LinearLayout) findViewById(R.id.Linear_Filter);
        // Opening the filter also finishes this screen, so returning from the filter does not come
        // back here.
        Linear_Filter.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(New_Activity.this, Filter.class);
                startActivity(intent);
                finish();
            }
        });
        Txt_Title = (TextView) findViewById(R.id.Txt_Title);
        Txt_Title.setTypeface(tf);
        menu = (ImageView) findViewById(R.id.menu);
        Edt_Search = (EditText) findViewById(R.id.Edt_Search);
        Edt_Search.setTypeface(tf);
        Txt_Categoary = (TextView) findViewById(R.id.Txt_Categoary);
        // This replaces the adapter created above. The click listeners and the counter read the
        // dbhandle field when they run, so they all use this second instance.
        dbhandle = new SQLiteAdapter(getApplicationContext());

        menu.setVisibility(View.GONE);
        searchbar = (RelativeLayout) findViewById(R.id.searchbar);
        searchbar.setVisibility(View.GONE);
        // getStringExtra returns null for a missing extra, so ID, Product_Id1 and Product_Name1
        // are null when the caller did not supply them.
        Intent i = getIntent();
        ID = i.getStringExtra("Product_Id");
        System.out.println("######Product_Id==========" + ID);
        Product_Id1 = i.getStringExtra("Product_Id1");
        Product_Name1 = i.getStringExtra("Product_Name1");
        Txt_Title.setText(Product_Name1);

        Relative_Cart = (RelativeLayout) findViewById(R.id.Relative_Cart);
        // The cart layout is hidden, but its listener is still attached. When triggered, it opens
        // order confirmation only if the cart holds at least one row.
        Relative_Cart.setVisibility(View.GONE);
        Relative_Cart.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dbhandle.openToRead();
                int Totalcart = dbhandle.Get_Total_Cart();
                dbhandle.close();
                if (Totalcart > 0) {
                    Intent i = new Intent(getApplicationContext(), Activity_ConfirmOrder.class);
                    startActivity(i);
                    finish();
                }
            }
        });
        texttotalcount = (TextView) findViewById(R.id.texttotalcount);
        texttotalcount1 = (TextView) findViewById(R.id.texttotalcount1);
        // Refreshes the cart count every second
        Thread t = new Thread(new Runnable() {
            @Override
            public void run() {
                // The loop runs until the thread is interrupted. Each pass sleeps one second, then
                // posts the refresh to mHandler. That handler was created with the activity on the
                // main thread, so the TextViews are only touched on the UI thread. An interrupt
                // ends the loop; any other exception is swallowed and the loop goes on.
                while (!Thread.currentThread().isInterrupted()) {
                    try {
                        Thread.sleep(1000);
                        mHandler.post(new Runnable() {
                            @Override
                            public void run() {
                                // This read runs on the UI thread once a second, for as long as
                                // the counter thread lives.
                                dbhandle.openToRead();
                                int Totalcart = dbhandle.Get_Total_Cart();
                                dbhandle.close();
                                texttotalcount.setText("" + Totalcart);
                                texttotalcount1.setText("" + Totalcart);
                            }
                        });
                    } catch (InterruptedException e) {
                        return;
                    } catch (Exception e) {

                    }
                }
            }

        });
        // The first refresh is posted only after a one-second sleep, so the "0" placeholders set
        // just below are what show until then.
        t.start();
        countThread = t;

        texttotalcount.setText("0");
        texttotalcount1.setText("0");
        // The offline check compares the exact text returned by NetworkUtil. When offline, only a
        // toast is shown: no request is made or retried, so the list stays empty.
        if (NetworkUtil.getConnectivityStatusString(this).equals("Not connected to Internet")) {
            Toast toast = Toast.makeText(this, "Please Check Internet Connection!!!", Toast.LENGTH_SHORT);
            toast.show();
        } else {
            makeJsonGETCustomer3();
        }

        texttotalcount.setTypeface(tf);
        texttotalcount1.setTypeface(tf);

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

        // Home, Search and Offer only change which label is highlighted; none of them starts
        // another screen.
        Linear_Home.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Txt_Home.setTextColor(Color.parseColor("#ff0000"));
                Txt_Category.setTextColor(Color.parseColor("#808080"));
                Txt_Search.setTextColor(Color.parseColor("#808080"));
                Txt_Offer.setTextColor(Color.parseColor("#808080"));
                Txt_Basket.setTextColor(Color.parseColor("#808080"));


            }
        });
        // Category is started without finishing this activity, so Back from Category returns here.
        Linear_Categoary.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Txt_Category.setTextColor(Color.parseColor("#ff0000"));
                Txt_Home.setTextColor(Color.parseColor("#808080"));
                Txt_Search.setTextColor(Color.parseColor("#808080"));
                Txt_Offer.setTextColor(Color.parseColor("#808080"));
                Txt_Basket.setTextColor(Color.parseColor("#808080"));
                Intent intent = new Intent(New_Activity.this, Category.class);
                startActivity(intent);

            }
        });
        Linear_Search.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Txt_Home.setTextColor(Color.parseColor("#808080"));
                Txt_Category.setTextColor(Color.parseColor("#808080"));
                Txt_Search.setTextColor(Color.parseColor("#ff0000"));
                Txt_Offer.setTextColor(Color.parseColor("#808080"));
                Txt_Basket.setTextColor(Color.parseColor("#808080"));

            }
        });
        Linear_Offer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Txt_Home.setTextColor(Color.parseColor("#808080"));
                Txt_Category.setTextColor(Color.parseColor("#808080"));
                Txt_Search.setTextColor(Color.parseColor("#808080"));
                Txt_Offer.setTextColor(Color.parseColor("#ff0000"));
                Txt_Basket.setTextColor(Color.parseColor("#808080"));
            }
        });
        // With items in the cart, Basket opens order confirmation and keeps this screen. With an
        // empty cart, it opens Empty_Cart and finishes this screen. For example, a cart count of 3
        // goes to confirmation, and a count of 0 goes to Empty_Cart.
        Linear_Basket.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Txt_Home.setTextColor(Color.parseColor("#808080"));
                Txt_Category.setTextColor(Color.parseColor("#808080"));
                Txt_Search.setTextColor(Color.parseColor("#808080"));
                Txt_Offer.setTextColor(Color.parseColor("#808080"));
                Txt_Basket.setTextColor(Color.parseColor("#ff0000"));
                dbhandle.openToRead();
                int Totalcart = dbhandle.Get_Total_Cart();
                dbhandle.close();
                if (Totalcart > 0) {

                    Intent i = new Intent(getApplicationContext(), Activity_ConfirmOrder.class);
                    startActivity(i);

                } else {
                    Intent i2 = new Intent(getApplicationContext(), Empty_Cart.class);
                    startActivity(i2);
                    finish();
                }

            }
        });


    }

    /**
     * Posts sub_cat_id=ID as form parameters through CustomRequest on a new Volley queue. With
     * Volley's default delivery, the success or error listener runs later on the main thread,
     * which is why the listener can touch views directly.
     */
    private void makeJsonGETCustomer3() {
        Map<String, String> params = new HashMap();
        params.put("sub_cat_id", ID);


        System.out.println("#####333333Product_Id=======" + ID);
        RequestQueue rq = Volley.newRequestQueue(this);
        rq.add(new CustomRequest(Request.Method.POST, "https://store.example/api/new_product_list.php?", params,
                createRequestSuccessListenerCustomer3(), createRequestErrorListenerCustomer3()));
        return;
    }

    /**
     * Errors are only logged. The list keeps whatever adapter it had, and Txt_Count keeps its
     * previous text.
     */
    private Response.ErrorListener createRequestErrorListenerCustomer3() {
        return new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                Log.i("##", "##" + error.toString());
                return;
            }
        };
    }

    private Response.Listener<JSONObject> createRequestSuccessListenerCustomer3() {
        return new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                // getString throws if a key is missing, and the catch below ends the loop at that
                // row. Rows before it stay, and the failing row adds nothing, because all the
                // reads precede the appends. For example, if the third of five products lacks
                // "prod_disc", two rows are added.
                try {
                    JSONArray jsonArray = response.getJSONArray("product");

                    // An empty "product" array adds nothing, and the code below still runs,
                    // showing a count of 0 and an empty adapter.
                    for (int i = 0; i < jsonArray.length(); i++) {

                        JSONObject jsonObject = jsonArray.getJSONObject(i);
                        PRODUCT_ID = jsonObject.getString("product_id");
                        String Product_Id = jsonObject.getString("product_id");
                        String Product_Name = jsonObject.getString("product_name");
                        String Product_Image = jsonObject.getString("product_img");
                        String Product_Packing = jsonObject.getString("purchase_product_packing");
                        String Product_Mrp = jsonObject.getString("product_sale_rate");
                        String Product_Firstpacking_Id = jsonObject.getString("first_packing_id");
                        String Product_Firstpackingname = jsonObject.getString("first_packing_name");
                        String Product_Purchaserate = jsonObject.getString("product_mrp");
                        String Product_Salerate = jsonObject.getString("product_sale_rate");
                        String Product_Outofstock = jsonObject.getString("product_stock");
                        String Product_Description = jsonObject.getString("product_description");
                        String Product_Rating = jsonObject.getString("review_star");
                        String Product_Viewtotal = jsonObject.getString("review_user_count");
                        String Product_Discount = jsonObject.getString("prod_disc");

                        Product_Id_List.add(Product_Id);
                        Product_Name_List.add(Product_Name);
                        Product_Image_List.add(Product_Image);
                        Product_Packing_List.add(Product_Packing);
                        Product_Mrp_List.add(Product_Mrp);
                        Product_Firstpacking_Id_List.add(Product_Firstpacking_Id);
                        Product_Firstpackingname_List.add(Product_Firstpackingname);
                        Product_Purchaserate_List.add(Product_Purchaserate);
                        Product_Salerate_List.add(Product_Salerate);
                        // Every product starts with a status value of "0"; this value is not taken
                        // from the response.
                        Product_Statusvalue_List.add("0");
                        Product_Outofstock_List.add(Product_Outofstock);
                        Product_Description_List.add(Product_Description);
                        Product_Rating_List.add(Product_Rating);
                        Product_Viewtotal_List.add(Product_Viewtotal);
                        Product_Discount_List.add(Product_Discount);

                    }

                } catch (Exception ex) {
                    System.out.println("Error in http connection " + ex.toString());
                }
                // This runs even after a parse failure, so the count always reflects the rows
                // collected so far. In the example above, it shows "2  Items Avaliable".
                Txt_Count.setText(Product_Name_List.size() + "  " + "Items Avaliable");

                // The packing lists are filled only by the packing response, so this logs whatever
                // that response has added so far.
                System.out.println("#########Packing_Discount_List====" + Packing_Discount_List.size());
                // A new adapter is built over the same list objects on every successful response
                // and replaces the list's previous adapter.
                allCategoryAwards = new New_Activity_Adapter(New_Activity.this, Product_Id_List, Product_Name_List, Product_Image_List, Product_Packing_List,
                        Product_Mrp_List, Product_Firstpacking_Id_List, Product_Firstpackingname_List, Product_Purchaserate_List,
                        Product_Salerate_List, Product_Statusvalue_List, Product_Outofstock_List, Product_Description_List,
                        Product_Rating_List, Product_Viewtotal_List, Product_Discount_List);
                List.setAdapter(allCategoryAwards);
                return;
            }
        };
    }

    @Override
    public void onBackPressed() {
        // Back always starts a new MainActivity instead of returning to the previous screen, and
        // then finishes this one.
        Intent intent = new Intent(New_Activity.this, MainActivity.class);
        startActivity(intent);
        finish();
    }

    @Override
    protected void onDestroy() {
        // The interrupt wakes the counter thread from its sleep with an InterruptedException,
        // which makes its loop return. The null check covers an onCreate that stopped before the
        // thread was stored.
        if (countThread != null) {
            countThread.interrupt();
        }
        // Removing every pending callback keeps an already-posted refresh from touching this
        // activity's views after it is destroyed.
        mHandler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    /**
     * Sends fk_product_id=PRODUCT_ID. Before any product response, PRODUCT_ID is null; after one,
     * it is the last listed product's id, not a product the user chose.
     */
    private void makeJsonGETCustomer1() {
        Map<String, String> params = new HashMap();
        params.put("fk_product_id", PRODUCT_ID);


        System.out.println("#####121Product_Id=======" + PRODUCT_ID);
        RequestQueue rq = Volley.newRequestQueue(this);
        rq.add(new CustomRequest(Request.Method.POST, "https://store.example/api/packing_list.php?", params,
                createRequestSuccessListenerCustomer1(), createRequestErrorListenerCustomer1()));
        return;
    }

    private Response.ErrorListener createRequestErrorListenerCustomer1() {
        return new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                Log.i("##", "##" + error.toString());
                return;
            }
        };
    }

    private Response.Listener<JSONObject> createRequestSuccessListenerCustomer1() {
        return new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                try {
                    // The packing response is expected to carry its rows under the same "product"
                    // key as the product list.
                    JSONArray jsonArray = response.getJSONArray("product");

                    for (int i = 0; i < jsonArray.length(); i++) {

                        JSONObject jsonObject = jsonArray.getJSONObject(i);
                        String Packing_Catid = jsonObject.getString("fk_product_id");
                        String Packing_Id = jsonObject.getString("product_packing_id");
                        String Packing_Name = jsonObject.getString("sale_product_packing");
                        String Packing_Mrp = jsonObject.getString("product_purchase_rate");
                        String Packing_Discount = jsonObject.getString("product_sale_rate");

                        // Only index 0 sets PACKING_NAME, so it holds the first packing row's
                        // sale_product_packing value. The log line prints the value from before
                        // that assignment.
                        if (i == 0) {
                            System.out.println("######PACKING_NAME===========" + PACKING_NAME);
                            PACKING_NAME = jsonObject.getString("sale_product_packing");
                        }


                        // The five appends follow all five reads, so a missing key leaves the
                        // packing lists at equal lengths, just as with the product lists.
                        Packing_Catid_List.add(Packing_Catid);
                        Packing_Id_List.add(Packing_Id);
                        Packing_Name_List.add(Packing_Name);
                        Packing_Mrp_List.add(Packing_Mrp);
                        Packing_Discount_List.add(Packing_Discount);

                    }

                } catch (Exception ex) {
                    // A parse failure is only printed. Rows appended before it remain in the
                    // packing lists, and no view is updated here either way.
                    System.out.println("Error in http connection " + ex.toString());
                }


            }
        };
    }


}
