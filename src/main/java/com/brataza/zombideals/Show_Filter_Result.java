/*
 * Shows the products that match one filter value passed in the launching Intent, laid out in a
 * grid, with a bottom bar of navigation shortcuts and a live cart counter. onCreate wires the
 * views, clears any stored voucher rows and starts a polling thread. When a connection is
 * reported, it runs LoginTask, which posts the filter value to the product-list endpoint off the
 * main thread. The task fills ten parallel lists, and onPostExecute hands them to a
 * Show_Filter_Result_Adapter set on the grid. The polling thread and its posted updates share the
 * volatile pollingStopped flag, which onDestroy sets so both stop.
 */
package com.brataza.zombideals;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.GridView;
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
import com.brataza.zombideals.config.NetworkUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONObject;

public class Show_Filter_Result extends AppCompatActivity {
    /**
     * Category_Result is the value sent to the server as brand_tbl_id by both request paths; both
     * fields are read from the launching Intent in onCreate.
     */
    String Category_Result, Main_Category_Result;
    private Typeface tf;
    String Categoary_Name, Product_Id, Product_Id1, ID, Id, Product_Name1, Packing_Id, temp;

    ListView lv;
    ProgressDialog pDialog;
    Dialog dialog;
    ImageView back;
    TextView Txt_Title, Txt_Home, Txt_Category, Txt_Search, Txt_Offer, Txt_Basket, texttotalcount, texttotalcount1, Txt_Count
            ,Txt_Check_Out,Txt_Shop_More,Txt_Categoary;
    /**
     * Gives the grid an adapter from creation onward; it is replaced by allCategoryAwards once the
     * product list arrives.
     */
    Productdetails_Adaptor1 productdetails_Adaptor;


    EditText Edt_Search;
    ImageView menu;
    GridView gridview;

    /**
     * Rebuilt from the current parallel lists each time a result is received, then set on the grid
     * in place of the previous adapter.
     */
    Show_Filter_Result_Adapter allCategoryAwards;

    RelativeLayout searchbar, Relative_Cart;
    SearchAdapter adapter12;
    EditText Edt_Search1, edtsearch;
    LinearLayout Linear_Home, Linear_Categoary, Linear_Search, Linear_Offer, Linear_Basket,Linear_Filter,Linearw;

    //*********Sqlite************//
    SQLiteAdapter dbhandle;


    //**********Category Theek*********//
    String PRODUCT_ID, Product_Name, fk_product_category_id1, PACKING_NAME, Image_Path, Status, Description;
    /**
     * Created during field initialisation on the main thread, so it is bound to the main looper
     * and the runnables the polling thread posts to it touch the views and database on the UI
     * thread.
     */
    Handler mHandler = new Handler();
    /**
     * Volatile so the write made on the main thread in onDestroy is seen by the polling thread's
     * loop check without any other synchronisation.
     */
    private volatile boolean pollingStopped;

    //****Serach******//
    ArrayList<productdetails> mixList = new ArrayList<productdetails>();
    ArrayList<productdetails> mixList1 = new ArrayList<productdetails>();


    //*****Category Theek****//
    ArrayList<String> Product_Id_List = new ArrayList<>();
    /**
     * These lists and Product_Id_List are parallel: each parsed product adds exactly one entry to
     * every list, so index i in each refers to the same product and all ten sizes stay equal,
     * which the adapter relies on.
     */
    ArrayList<String> Product_Name_List = new ArrayList<>();
    ArrayList<String> Product_Image_List = new ArrayList<>();
    ArrayList<String> Product_Packing_List = new ArrayList<>();
    ArrayList<String> Product_Mrp_List = new ArrayList<>();
    ArrayList<String> Product_Firstpacking_Id_List = new ArrayList<>();
    ArrayList<String> Product_Firstpackingname_List = new ArrayList<>();
    ArrayList<String> Product_Purchaserate_List = new ArrayList<>();
    ArrayList<String> Product_Salerate_List = new ArrayList<>();
    /**
     * Holds a per-product status string; every product starts at "0" when parsed.
     */
    ArrayList<String> Product_Statusvalue_List = new ArrayList<>();


    //*****Category Theek****//
    ArrayList<String> Packing_Catid_List = new ArrayList<>();
    ArrayList<String> Packing_Id_List = new ArrayList<>();
    ArrayList<String> Packing_Name_List = new ArrayList<>();
    ArrayList<String> Packing_Mrp_List = new ArrayList<>();
    ArrayList<String> Packing_Discount_List = new ArrayList<>();
    ArrayList<String> Name_List = new ArrayList<>();

    /**
     * Used by LoginTask to make a blocking POST and return the response body as a string.
     */
    NetworkUtils networkUtils;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_show__filter__result);
        Window window = this.getWindow();

        // clear FLAG_TRANSLUCENT_STATUS flag:
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);

        // add FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS flag to the window
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);

        // finally change the color
        window.setStatusBarColor(getResources().getColor(R.color.footer_color));
        networkUtils = new NetworkUtils();

        // Voucher rows left from an earlier visit are deleted each time this screen is created;
        // the count is read first so the delete runs only when rows exist. Each database call is
        // bracketed by openToRead and close.
        dbhandle = new SQLiteAdapter(getApplicationContext());
        dbhandle.openToRead();
        int availabilityCount1 = dbhandle.Get_Total_Vaucher();
        dbhandle.close();
        if (availabilityCount1 > 0) {
            dbhandle.openToRead();
            dbhandle.deleteVaucher();
            dbhandle.close();
        }

        gridview = (GridView) findViewById(R.id.gridview);

        // Typeface.createFromAsset throws if Arial.ttf is not in the assets folder, so the font
        // file is required for this screen to start.
        tf = Typeface.createFromAsset(getAssets(), "Arial.ttf");
        Intent i = getIntent();
        // getStringExtra returns null when the extra is absent, and that null is what gets sent as
        // the brand_tbl_id parameter.
        Category_Result = i.getStringExtra("Category_Result");
        Main_Category_Result = i.getStringExtra("Main_Category_Result");
        System.out.println("########Category_Result========" + Category_Result);
        System.out.println("########Category_Result========" + Main_Category_Result);
        back = (ImageView) findViewById(R.id.back);
        Linearw = (LinearLayout) findViewById(R.id.Linearw);
        Txt_Shop_More = (TextView) findViewById(R.id.Txt_Shop_More);
        Txt_Count = (TextView) findViewById(R.id.Txt_Count);
        Txt_Count.setTypeface(tf);

        // Finishes without starting anything, so the user returns to whatever activity lies below
        // this one in the back stack.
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
            public void onClick(View view) {

                // Checkout branches on whether a user row is stored: with zero rows the user is
                // sent to registration, otherwise to order confirmation. FLAG_ACTIVITY_CLEAR_TOP
                // clears any activities above an existing instance of the target in the task.
                dbhandle.openToRead();
                int Totaluser = dbhandle.Get_Total_EmployeeData();
                dbhandle.close();
                System.out.println("######Totaluser======" + Totaluser);
                if (Totaluser == 0) {
                    Intent main = new Intent(getApplicationContext(), Registration_Activity.class);
                    main.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    startActivity(main);
                    finish();
                } else {
                    Intent main = new Intent(getApplicationContext(), Activity_ConfirmOrder.class);
                    main.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    startActivity(main);
                    finish();
                }
            }
        });

        back.setVisibility(View.VISIBLE);
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Starts a new MainActivity and finishes this screen, rather than simply popping
                // back.
                Intent intent = new Intent(Show_Filter_Result.this, MainActivity.class);
                startActivity(intent);
                finish();
            }
        });
//Linear_Filter
        Linear_Filter = (LinearLayout)findViewById(R.id.Linear_Filter);
        Linear_Filter.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // This screen is finished when the filter is opened, so a new filter choice is
                // shown in a fresh instance of this activity.
                Intent i = new Intent(Show_Filter_Result.this, Filter.class);
                startActivity(i);
                finish();
            }
        });
        Txt_Title = (TextView) findViewById(R.id.Txt_Title);
        Txt_Title.setTypeface(tf);
        productdetails_Adaptor = new Productdetails_Adaptor1(this, R.layout.notification_row);
        gridview.setAdapter(productdetails_Adaptor);
        productdetails_Adaptor.setNotifyOnChange(true);
        productdetails_Adaptor.notifyDataSetChanged();
        menu = (ImageView) findViewById(R.id.menu);
        Edt_Search = (EditText) findViewById(R.id.Edt_Search);
        Edt_Search.setTypeface(tf);
        Txt_Categoary = (TextView) findViewById(R.id.Txt_Categoary);
        dbhandle = new SQLiteAdapter(getApplicationContext());
        menu.setVisibility(View.GONE);

        searchbar = (RelativeLayout) findViewById(R.id.searchbar);
        searchbar.setVisibility(View.GONE);
        Intent i1 = getIntent();
        ID = i1.getStringExtra("Product_Id");
        System.out.println("######Product_Id==========" + Product_Id);
        Product_Id1 = i1.getStringExtra("Product_Id1");
        Product_Name1 = i1.getStringExtra("Product_Name1");
        // TextView.setText treats null as empty text, so a missing Product_Name1 extra leaves the
        // title blank.
        Txt_Title.setText(Product_Name1);


        Relative_Cart = (RelativeLayout) findViewById(R.id.Relative_Cart);
        Relative_Cart.setVisibility(View.GONE);

        // Opens order confirmation only when the cart has at least one row; with an empty cart the
        // click does nothing.
        Relative_Cart.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                dbhandle.openToRead();
                int availabilityCount1 = dbhandle.Get_Total_Cart();
                dbhandle.close();
                if (availabilityCount1 > 0) {
                    Intent i = new Intent(getApplicationContext(), Activity_ConfirmOrder.class);
                    startActivity(i);
                    finish();
                }
            }
        });
        texttotalcount = (TextView) findViewById(R.id.texttotalcount);
        texttotalcount1 = (TextView) findViewById(R.id.texttotalcount1);
        // Refreshes the cart counters once a second
        new Thread(new Runnable() {
            public void run() {

                // The flag is checked once per iteration. Each iteration sleeps one second before
                // posting, so the first refresh appears about a second after start and the thread
                // exits within a second of onDestroy.
                while (!pollingStopped) {
                    try {
                        Thread.sleep(1000);
                        // The worker thread only sleeps and posts; the database read and the
                        // setText calls run inside this runnable on the main thread, where view
                        // changes are allowed.
                        mHandler.post(new Runnable() {
                            public void run() {
                                // A runnable posted just before onDestroy can still run
                                // afterwards, so the flag is checked again to avoid touching the
                                // database and views of a destroyed activity.
                                if (pollingStopped) {
                                    return;
                                }

                                dbhandle.openToRead();
                                int availabilityCount1 = dbhandle.Get_Total_Cart();
                                dbhandle.close();
                                // Both counters show the same cart row count, e.g. 2 rows give "2"
                                // in each.
                                texttotalcount.setText("" + availabilityCount1);
                                texttotalcount1.setText("" + availabilityCount1);
                            }
                        });
                    } catch (Exception e) {
                    }
                }
            }
        }).start();
        // Shows zero until the first polling tick replaces it about a second later.
        texttotalcount.setText("0");
        texttotalcount1.setText("0");


        //********Category Theek******//
        if (NetworkUtil.getConnectivityStatusString(this).equals("Not connected to Internet")) {

            // When offline, no request is made: the grid keeps its initial adapter and Txt_Count
            // keeps whatever the layout set.
            Toast.makeText(this, "Please Check Internet Connection!!!", Toast.LENGTH_SHORT).show();
        } else {
            // An AsyncTask can run only once, so a new LoginTask instance is created for each
            // load.
            LoginTask loginTask = new LoginTask();
            loginTask.execute();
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


        Linear_Home.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Intent i = new Intent(Show_Filter_Result.this, MainActivity.class);
                startActivity(i);
                finish();
            }
        });

        Linear_Categoary.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Intent i = new Intent(Show_Filter_Result.this, Category.class);
                startActivity(i);
                finish();
            }
        });

        // Opens MyProfile when a user row is stored, or registration when none is. Unlike the
        // other tabs, the profile path leaves this screen on the back stack.
        Linear_Search.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                dbhandle.openToRead();
                int Totaluser = dbhandle.Get_Total_EmployeeData();
                dbhandle.close();
                System.out.println("######Totaluser======" + Totaluser);
                if (Totaluser == 0) {
                    Intent main = new Intent(Show_Filter_Result.this, Registration_Activity.class);
                    main.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    startActivity(main);
                    finish();
                } else {
                    Intent main = new Intent(Show_Filter_Result.this, MyProfile.class);
                    startActivity(main);
                }
            }
        });

        // Only recolours the tab labels, red for the offer tab and grey for the rest; no screen is
        // opened.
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

        // Highlights the basket tab, then opens order confirmation when the cart has rows or the
        // empty-cart screen when it has none, finishing this screen either way.
        Linear_Basket.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Txt_Home.setTextColor(Color.parseColor("#808080"));
                Txt_Category.setTextColor(Color.parseColor("#808080"));
                Txt_Search.setTextColor(Color.parseColor("#808080"));

                Txt_Offer.setTextColor(Color.parseColor("#808080"));
                Txt_Basket.setTextColor(Color.parseColor("#ff0000"));

                dbhandle.openToRead();
                int Cartcount = dbhandle.Get_Total_Cart();
                dbhandle.close();
                if (Cartcount > 0) {
                    Intent i = new Intent(getApplicationContext(), Activity_ConfirmOrder.class);
                    startActivity(i);
                    finish();
                } else {
                    Intent i = new Intent(getApplicationContext(), Empty_Cart.class);
                    startActivity(i);
                    finish();
                }
            }
        });
    }


    /**
     * Sends the same brand_tbl_id filter as LoginTask, but through Volley as a POST, with results
     * handled by the listeners built below. A new RequestQueue is created on each call.
     */
    private void makeJsonGETCustomer3() {

        String url = "https://store.example/api/filterProductList.php?";
        Map<String, String> params = new HashMap<String, String>();
        params.put("brand_tbl_id", Category_Result);
        System.out.println("#######Category_Result123=======" + Category_Result);

        RequestQueue postRequest = Volley.newRequestQueue(this);

        CustomRequest postNetworkRequest = new CustomRequest(Request.Method.POST, url, params,
                createRequestSuccessListenerCustomer3(), createRequestErrorListenerCustomer3());

        // add your request to the Volley
        postRequest.add(postNetworkRequest);


    }

    /**
     * Failures are only logged, so the lists, count label and grid stay as they were.
     */
    private Response.ErrorListener createRequestErrorListenerCustomer3() {
        return new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {

                Log.i("##", "##" + error.toString());
            }
        };
    }

    /**
     * Volley calls this listener on the main thread, so it can update the views directly.
     */
    private Response.Listener<JSONObject> createRequestSuccessListenerCustomer3() {
        return new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {


                // Appends to the current lists without clearing them, so a response arriving after
                // earlier results adds to them. A parse error partway through keeps the rows
                // already added and still shows them.
                try {
                    JSONArray Data = response.getJSONArray("product");
                    for (int i = 0; i < Data.length(); i++) {
                        JSONObject d = Data.getJSONObject(i);

                        // Overwritten on every row, so after the loop it holds the id of the last
                        // product parsed.
                        PRODUCT_ID = d.getString("product_id");

                        String Product_Id = d.getString("product_id");
                        String Product_Name = d.getString("product_name");
                        String PRODUCT_IMAGE = d.getString("product_img");
                        String PRODUCT_PACKINGNAME = d.getString("purchase_product_packing");
                        String PRODUCT_MRPRATE = d.getString("product_sale_rate");
                        String PRODUCT_FIRSTPACKINGID = d.getString("first_packing_id");
                        String PRODUCT_FIRSTPACKINGNAME = d.getString("first_packing_name");
                        String PRODUCT_PURCHASERATE = d.getString("product_mrp");
                        String PRODUCT_SALERATE = d.getString("product_sale_rate");

                        Product_Id_List.add(Product_Id);
                        Product_Name_List.add(Product_Name);
                        Product_Image_List.add(PRODUCT_IMAGE);
                        Product_Packing_List.add(PRODUCT_PACKINGNAME);
                        Product_Mrp_List.add(PRODUCT_MRPRATE);
                        Product_Firstpacking_Id_List.add(PRODUCT_FIRSTPACKINGID);
                        Product_Firstpackingname_List.add(PRODUCT_FIRSTPACKINGNAME);
                        Product_Purchaserate_List.add(PRODUCT_PURCHASERATE);
                        Product_Salerate_List.add(PRODUCT_SALERATE);
                        Product_Statusvalue_List.add("0");

                    }
                } catch (Exception e) {
                    System.out.println("Error in http connection " + e.toString());
                }
                // The label counts the names list, e.g. a response with 3 products gives "3  Items
                // Avaliable".
                Txt_Count.setText(Product_Name_List.size() + "  Items Avaliable");
                System.out.println("#########Packing_Discount_List====" + Packing_Discount_List.size());
                allCategoryAwards = new Show_Filter_Result_Adapter(Show_Filter_Result.this, Product_Id_List, Product_Name_List, Product_Image_List, Product_Packing_List, Product_Mrp_List,
                        Product_Firstpacking_Id_List, Product_Firstpackingname_List, Product_Purchaserate_List, Product_Salerate_List
                        , Product_Statusvalue_List);
                // Replacing the adapter makes the grid redraw with the new product rows.
                gridview.setAdapter(allCategoryAwards);

            }
        };
    }


    //***********Category Theek******//


    public class LoginTask extends AsyncTask<String, Void, Void> {

        String success = "";
        String studId = "";
        String status = "";
        /**
         * data holds the whole parsed response object from the background request.
         */
        JSONObject data, sendData;


        @Override
        protected void onPreExecute() {
            super.onPreExecute();

            // Shown non-cancellable on the UI thread before the background work starts, and
            // dismissed in onPostExecute, so the user waits for the load to finish.
            pDialog = new ProgressDialog(Show_Filter_Result.this);
            pDialog.setMessage("Please wait...");
            pDialog.setCancelable(false);
            pDialog.show();
            // Fresh lists are assigned here so a new load starts empty and does not append to
            // earlier results; any adapter built earlier keeps its own list objects.
            Product_Id_List = new ArrayList<>();
            Product_Name_List = new ArrayList<>();
            Product_Image_List = new ArrayList<>();
            Product_Packing_List = new ArrayList<>();
            Product_Mrp_List = new ArrayList<>();
            Product_Firstpacking_Id_List = new ArrayList<>();
            Product_Firstpackingname_List = new ArrayList<>();
            Product_Purchaserate_List = new ArrayList<>();
            Product_Salerate_List = new ArrayList<>();
            Product_Statusvalue_List = new ArrayList<>();


        }

        @Override
        protected Void doInBackground(String... str) {
            // Runs on a worker thread. The filter value is sent as a single brand_tbl_id
            // name-value pair, and the call to networkUtils blocks until the body is returned.
            List<NameValuePair> valuePairs = new ArrayList<NameValuePair>();
            try {
                valuePairs.add(new BasicNameValuePair("brand_tbl_id", Category_Result));

                System.out.println("#######Category_Result=====" + Category_Result);
            } catch (Exception ex) {
                ex.printStackTrace();
            }

            try {

                Log.i("", "##" + valuePairs.toString());

                String Responce = networkUtils.getNormalResponce("https://store.example/api/filterProductList.php?", valuePairs);


                Log.i("##", "##" + Responce);
                // Any exception while fetching or parsing is caught below, leaving the lists with
                // whatever rows were added before the failure, possibly none, so the screen then
                // reports "0  Items Avaliable".
                data = new JSONObject(Responce);
                JSONArray Data = data.getJSONArray("product");
                // The lists are filled on the worker thread. The main thread reads them only in
                // onPostExecute, which AsyncTask runs after doInBackground has returned.
                for (int i = 0; i < Data.length(); i++) {
                    JSONObject d = Data.getJSONObject(i);

                    PRODUCT_ID = d.getString("product_id");

                    String Product_Id = d.getString("product_id");
                    String Product_Name = d.getString("product_name");
                    String PRODUCT_IMAGE = d.getString("product_img");
                    String PRODUCT_PACKINGNAME = d.getString("purchase_product_packing");
                    String PRODUCT_MRPRATE = d.getString("product_sale_rate");
                    String PRODUCT_FIRSTPACKINGID = d.getString("first_packing_id");
                    String PRODUCT_FIRSTPACKINGNAME = d.getString("first_packing_name");
                    String PRODUCT_PURCHASERATE = d.getString("product_mrp");
                    String PRODUCT_SALERATE = d.getString("product_sale_rate");

                    Product_Id_List.add(Product_Id);
                    Product_Name_List.add(Product_Name);
                    Product_Image_List.add(PRODUCT_IMAGE);
                    Product_Packing_List.add(PRODUCT_PACKINGNAME);
                    Product_Mrp_List.add(PRODUCT_MRPRATE);
                    Product_Firstpacking_Id_List.add(PRODUCT_FIRSTPACKINGID);
                    Product_Firstpackingname_List.add(PRODUCT_FIRSTPACKINGNAME);
                    Product_Purchaserate_List.add(PRODUCT_PURCHASERATE);
                    Product_Salerate_List.add(PRODUCT_SALERATE);
                    Product_Statusvalue_List.add("0");

                }
            } catch (Exception e) {
                // Errors end the task normally, so onPostExecute still runs, dismisses the dialog
                // and builds the grid from whatever was parsed.
                System.out.println("Error in http connection " + e.toString());
            }

            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);
            // The dialog is dismissed only if still showing, so a dialog already closed is not
            // dismissed twice.
            if (pDialog.isShowing()) {
                pDialog.dismiss();
            }
            // Same count rule as the Volley path: the size of the names list followed by the label
            // text.
            Txt_Count.setText(Product_Name_List.size() + "  Items Avaliable");
            System.out.println("#########Packing_Discount_List====" + Packing_Discount_List.size());
            allCategoryAwards = new Show_Filter_Result_Adapter(Show_Filter_Result.this, Product_Id_List, Product_Name_List, Product_Image_List, Product_Packing_List, Product_Mrp_List,
                    Product_Firstpacking_Id_List, Product_Firstpackingname_List, Product_Purchaserate_List, Product_Salerate_List
                    , Product_Statusvalue_List);
            // The adapter receives the same list objects this task filled, not copies made here.
            gridview.setAdapter(allCategoryAwards);

        }

    }

    @Override
    public void onBackPressed() {

        // The back key always opens a new MainActivity instead of returning to the previous
        // screen.
        startActivity(new Intent(Show_Filter_Result.this, MainActivity.class));
        finish();
    }

    @Override
    protected void onDestroy() {
        // Set before super.onDestroy so the polling loop exits after its current sleep and any
        // runnable already queued returns without touching the views.
        pollingStopped = true;
        super.onDestroy();
    }
}
