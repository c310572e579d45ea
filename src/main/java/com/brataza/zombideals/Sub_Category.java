/*
 * Shows the subcategories of one main category, whose id and name arrive in the launching intent,
 * as a horizontal strip, with two product lists below it. On creation an AsyncTask fetches the
 * subcategories on a background thread. When it finishes, it builds the strip adapter with the
 * first entry as the selection and requests that subcategory's products through Volley into List1.
 * At the same time a separate Volley request loads products for the whole main category into
 * List2. Tapping a strip item sets ID and POS and repeats the product request. A worker thread
 * refreshes the cart badge from the local SQLite store once a second, and onDestroy stops that
 * thread, pending posts and the shared request queue.
 */
package com.brataza.zombideals;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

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

public class Sub_Category extends AppCompatActivity
{

    TextView t23, Txt_Title, Txt_Title1;
    ExpandableHeightGridView gridview, gridview1;
    LinearLayout Linear_Home, Linear_Categoary,Linear_Search,Linear_Offer,Linear_Basket,Linear_Business_Plan,Linear_Recharge;
    ImageView menu,back;
    private Typeface tf;
    RelativeLayout Relative_Cart;
    private RecyclerView mRecyclerView;
    NetworkUtils networkUtils;
    private SubActivityAdapter mAdapter;
    private RecyclerView.LayoutManager mLayoutManager;
    /**
     * Parallel lists for the subcategory strip: index i in each describes the same subcategory.
     * LoginTask replaces all three before each load, so the strip adapter only sees rows from one
     * response.
     */
    ArrayList<String> Id = new ArrayList<>();
    ArrayList<String> Cat_Name = new ArrayList<>();
    ArrayList<String> Cat_Image = new ArrayList<>();
    /**
     * Main_Category_Id comes from the intent. ID is the selected subcategory, sent as sub_cat_id.
     * P_ID only holds the last id parsed. Any of these stays null until it is assigned.
     */
    String Main_Category_Id, P_ID, Product_Name, ID;
    ListView Terms_List, List1, List2;
    /**
     * Shared by LoginTask and makeJsonGETCustomer3; each of them creates a new dialog and stores
     * it here, so a dismiss always acts on the most recently created one.
     */
    ProgressDialog pDialog;
    SQLiteAdapter dbhandle;
    Grid_Adapter2 grid_adapter2;
    Sub_Category_Adapter category_adapter;
    TextView texttotalcount1;
    RelativeLayout searchbar;
    /**
     * Built during field initialisation on the main thread, so runnables posted to it run on the
     * UI thread where views may be touched.
     */
    Handler mHandler = new Handler();
    private Thread cartThread;
    /**
     * Created lazily on the first subcategory product request and reused for later taps; onDestroy
     * stops it if it exists.
     */
    private RequestQueue customerQueue;
    /**
     * Index of the selected subcategory in Id, handed to SubActivityAdapter. It is set to 0 when
     * the first subcategory is parsed and to the tapped index on each tap.
     */
    int POS;
    /**
     * Parallel lists, one entry per product of the whole main category, filled by the List1
     * success listener and handed to Grid_Adapter2 for List2.
     */
    ArrayList<String> Product_Id_List = new ArrayList<String>();
    ArrayList<String> Product_Name_List = new ArrayList<String>();
    ArrayList<String> Product_Image_List = new ArrayList<String>();
    ArrayList<String> Product_Packing_Id_List = new ArrayList<String>();
    ArrayList<String> Product_Packing_List = new ArrayList<String>();
    ArrayList<String> Product_Packing_Purchase_List = new ArrayList<String>();
    ArrayList<String> Product_Packing_Sale_List = new ArrayList<String>();
    ArrayList<String> Product_Mrp_List = new ArrayList<String>();
    ArrayList<String> Product_Outofstock_List = new ArrayList<String>();
    ArrayList<String> Product_Rating_List = new ArrayList<String>();
    ArrayList<String> Product_Viewtotal_List = new ArrayList<String>();
    ArrayList<String> Product_Discount_List = new ArrayList<String>();
    /**
     * Parallel lists with the suffix 3 hold the products of the selected subcategory; they feed
     * New_Activity_Adapter in List1 and are replaced on every request.
     */
    ArrayList<String> Product_Id_List3 = new ArrayList<String>();
    ArrayList<String> Product_Name_List3 = new ArrayList<String>();
    ArrayList<String> Product_Image_List3 = new ArrayList<String>();
    ArrayList<String> Product_Packing_List3 = new ArrayList<String>();
    ArrayList<String> Product_Mrp_List3 = new ArrayList<String>();
    ArrayList<String> Product_Firstpacking_Id_List3 = new ArrayList<String>();
    ArrayList<String> Product_Firstpackingname_List3 = new ArrayList<String>();
    ArrayList<String> Product_Purchaserate_List3 = new ArrayList<String>();
    ArrayList<String> Product_Salerate_List3 = new ArrayList<String>();
    ArrayList<String> Product_Statusvalue_List3 = new ArrayList<String>();
    ArrayList<String> Product_Outofstock_List3 = new ArrayList<String>();
    ArrayList<String> Product_Description_List3 = new ArrayList<String>();
    ArrayList<String> Product_Rating_List3 = new ArrayList<String>();
    ArrayList<String> Product_Viewtotal_List3 = new ArrayList<String>();
    ArrayList<String> Product_Discount_List3 = new ArrayList<String>();
    ScrollView Scr;
    New_Activity_Adapter allCategoryAwards;
    TextView Txt_Home, Txt_Category,Txt_Search,Txt_Offer,Txt_Basket,Txt_P_Name;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sub__category);
        Window window = Sub_Category.this.getWindow();
        // Clearing the translucent flag and asking the window to draw system bar backgrounds are
        // both needed for setStatusBarColor to have a visible effect.
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.setStatusBarColor(getResources().getColor(R.color.footer_color));
        dbhandle = new SQLiteAdapter(getApplicationContext());
        networkUtils = new NetworkUtils();
        Intent intent = getIntent();
        // getStringExtra returns null for a missing extra. The concatenation below would then show
        // the literal text null as the name.
        Main_Category_Id = intent.getStringExtra("Main_Category_Id");
        Product_Name = intent.getStringExtra("Product_Name");
        tf = Typeface.createFromAsset(getAssets(), "Arial.ttf");
        searchbar = findViewById(R.id.searchbar);
        // This screen hides the search bar, menu and cart icon and shows only the back arrow,
        // which finishes the activity.
        searchbar.setVisibility(View.GONE);
        menu = findViewById(R.id.menu);
        back = findViewById(R.id.back);
        back.setVisibility(View.VISIBLE);
        back.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                finish();
            }
        });
        Txt_Title =  findViewById(R.id.Txt_Title);
        t23 = findViewById(R.id.t23);
        t23.setTypeface(tf);
        Txt_P_Name = findViewById(R.id.Txt_P_Name);
        Txt_P_Name.setTypeface(tf);
        Txt_P_Name.setText(""+Product_Name);
        Txt_Title.setTypeface(tf);
        menu.setVisibility(View.GONE);
        List1 = findViewById(R.id.List1);
        List2 = findViewById(R.id.List2);
        Relative_Cart =  findViewById(R.id.Relative_Cart);
        Relative_Cart.setVisibility(View.GONE);
        gridview = findViewById(R.id.gridview);
        gridview1 = findViewById(R.id.gridview1);
        Scr = findViewById(R.id.Scr);
        Linear_Home = findViewById(R.id.Linear_Home);
        Linear_Categoary = findViewById(R.id.Linear_Categoary);
        Linear_Search = findViewById(R.id.Linear_Search);
        Linear_Offer = findViewById(R.id.Linear_Offer);
        Linear_Basket = findViewById(R.id.Linear_Basket);
        Linear_Business_Plan = findViewById(R.id.Linear_Business_Plan);
        Linear_Recharge = findViewById(R.id.Linear_Recharge);
        Linear_Recharge.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                // Recharge opens the non-cancelable notice dialog defined in Coming_Soon.
                Coming_Soon("");
            }
        });
        texttotalcount1 = findViewById(R.id.texttotalcount1);
        // Refresh the cart count badge once a second
        cartThread = new Thread(new Runnable()
        {
            public void run()
            {
                while (true)
                {
                    // An interrupt ends the loop; other exceptions are ignored and the badge keeps
                    // refreshing once a second.
                    try
                    {
                        Thread.sleep(1000);
                        // Only the sleep runs on the worker thread. The SQLite read and the
                        // TextView update are posted to mHandler so they run on the UI thread.
                        mHandler.post(new Runnable()
                        {
                            @Override
                            public void run()
                            {
                                // The database is opened for each read and closed right after, so
                                // nothing stays open between ticks.
                                dbhandle.openToRead();
                                int totcart = dbhandle.Get_Total_Cart();
                                dbhandle.close();
                                texttotalcount1.setText("" + totcart);
                            }
                        });
                    }
                    catch (InterruptedException e)
                    {
                        return;
                    }
                    catch (Exception e)
                    {
                    }
                }
            }
        });
        // The thread runs until onDestroy interrupts it; without that interrupt it would keep
        // posting badge updates after the screen is gone.
        cartThread.start();
        texttotalcount1.setTypeface(tf);
        Linear_Home.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                // Home starts MainActivity and finishes this screen, so back does not return here.
                Intent intent = new Intent(Sub_Category.this, MainActivity.class);
                startActivity(intent);
                finish();
            }
        });
        mRecyclerView = findViewById(R.id.hrlist_recycler_view);
        mRecyclerView.setHasFixedSize(true);
        mLayoutManager = new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false);
        mRecyclerView.setLayoutManager(mLayoutManager);
        // Item taps on the strip are detected by RecyclerTouchListener. Long presses are ignored.
        mRecyclerView.addOnItemTouchListener(new RecyclerTouchListener(Sub_Category.this, mRecyclerView, new ClickListener()
        {
            @Override
            public void onClick(View view, final int position)
            {
                // Example: tapping the third chip gives position 2, so ID becomes Id.get(2) and
                // POS becomes 2.
                ID=Id.get(position);
                System.out.println("######Sub_Cat_Id========"+ID);
                // The product request is sent before the strip is rebuilt. Its listener replaces
                // List1 whenever the response arrives.
                makeJsonGETCustomer3();
                // The adapter is dropped and rebuilt with the new POS, so SubActivityAdapter is
                // constructed with the current selection. The scroll then keeps the tapped chip in
                // view.
                mRecyclerView.setAdapter(null);
                POS=position;
                mAdapter = new SubActivityAdapter(Sub_Category.this,Id,Cat_Name,Cat_Image,POS);
                mRecyclerView.setAdapter(mAdapter);
                mRecyclerView.scrollToPosition(position);
            }
            @Override
            public void onLongClick(View view, int position)
            {
            }
        }));
        Linear_Categoary.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {

                Intent intent = new Intent(Sub_Category.this, Category.class);
                startActivity(intent);
                finish();
            }
        });
        Linear_Search.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                // The stored employee row count decides the target. With zero rows,
                // Registration_Activity opens with CLEAR_TOP and this screen finishes. Otherwise
                // Wallet_Amount opens on top and this screen stays on the back stack.
                dbhandle.openToRead();
                int totaluser = dbhandle.Get_Total_EmployeeData();
                dbhandle.close();

                System.out.println("######Totaluser======" + totaluser);
                if (totaluser == 0)
                {
                    Intent intent=new Intent(Sub_Category.this,Registration_Activity.class);
                    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    startActivity(intent);
                    finish();
                }
                else
                {
                    Intent intent = new Intent(Sub_Category.this, Wallet_Amount.class);
                    startActivity(intent);
                }
            }
        });
        Linear_Offer.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {

            }
        });
        Linear_Business_Plan.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                // Business_Plan replaces this screen; finish removes it from the back stack.
                Intent intent1=new Intent(getApplicationContext(),Business_Plan.class);
                startActivity(intent1);
                finish();
            }
        });
        Linear_Basket.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                // With one or more cart entries the order confirmation screen opens; with zero,
                // the empty cart screen opens. Either way this activity finishes.
                dbhandle.openToRead();
                int totcart=dbhandle.Get_Total_Cart();
                dbhandle.close();
                if (totcart>0) {
                    Intent intent1 = new Intent(getApplicationContext(), Activity_ConfirmOrder.class);
                    startActivity(intent1);
                    finish();
                }else
                {
                    Intent intent1 = new Intent(getApplicationContext(), Empty_Cart.class);
                    startActivity(intent1);
                    finish();
                }
            }
        });
        // Both loads start here and can finish in either order. They fill separate list groups and
        // separate views, so neither waits for the other.
        LoginTask loginTask = new LoginTask();
        loginTask.execute();
        makeJsonGETList1();
        Txt_Home = findViewById(R.id.Txt_Home);
        Txt_Category = findViewById(R.id.Txt_Category);
        Txt_Search = findViewById(R.id.Txt_Search);
        Txt_Offer = findViewById(R.id.Txt_Offer);
        Txt_Basket = findViewById(R.id.Txt_Basket);
        Txt_Home.setTypeface(tf);
        Txt_Category.setTypeface(tf);
        Txt_Search.setTypeface(tf);
        Txt_Offer.setTypeface(tf);
        Txt_Basket.setTypeface(tf);
    }

    public class LoginTask extends AsyncTask<String, Void, Void>
    {
        String success = "";
        String studId = "";
        String status = "";

        /**
         * data keeps the parsed subcategory response after doInBackground returns.
         */
        JSONObject sendData, data;

        @Override
        protected void onPreExecute()
        {
            super.onPreExecute();
            // onPreExecute runs on the UI thread before the background work, so the dialog is
            // showing and the lists are fresh before any row is added.
            pDialog = new ProgressDialog(Sub_Category.this);
            pDialog.setMessage("Please wait...");
            pDialog.setCancelable(false);
            pDialog.show();
            Id = new ArrayList<String>();
            Cat_Name = new ArrayList<String>();
            Cat_Image = new ArrayList<String>();

        }

        @Override
        protected Void doInBackground(String... strings)
        {
            List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();
            try
            {
                // The main category id is sent under the key main_id. If it is null, the pair
                // still carries that null.
                nameValuePairs.add(new BasicNameValuePair(
                        "main_id", Main_Category_Id));
                System.out.println("######Main_Category_Id=======" + Main_Category_Id);
            } catch (Exception e) {
                e.printStackTrace();
            }
            try {
                Log.i("", "##" + nameValuePairs.toString());
                // A blocking call, which is why it runs in doInBackground and not on the UI
                // thread.
                String responce = networkUtils.getNormalResponce("https://api.example/shop_api/newProductCategory.php?",nameValuePairs);
                Log.i("##", "##" + responce);
                data = new JSONObject(responce);
                // Each element must have product_category_id, product_category_name and cat_img. A
                // missing key or a bad response throws, and the catch keeps whatever rows were
                // already added.
                JSONArray jsonArray = data.getJSONArray("product_category");
                for (int i = 0; i < jsonArray.length(); i++)
                {
                    JSONObject json_data = jsonArray.getJSONObject(i);
                    P_ID = json_data.getString("product_category_id");
                    String P_NAME = json_data.getString("product_category_name");
                    String CAT_IMG = json_data.getString("cat_img");
                    // The first element becomes the default selection. With an empty array ID
                    // keeps its earlier value, null on first load, and the product request below
                    // still uses it.
                    if (i==0)
                    {
                        ID = P_ID;
                        POS = i;
                    }
                    Id.add(P_ID);
                    Cat_Name.add(P_NAME);
                    Cat_Image.add(CAT_IMG);
                }

            } catch (Exception e)
            {
                System.out.println("Error in http connection " + e.toString());
            }
            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid)
        {
            super.onPostExecute(aVoid);
            // The check guards against dismissing a dialog that is no longer showing.
            if (pDialog.isShowing())
            {
                pDialog.dismiss();
            }
            // The adapter is built on the UI thread, after all rows are parsed. Only then are the
            // products of ID requested, so the default selection is known first.
            mAdapter = new SubActivityAdapter(Sub_Category.this,Id,Cat_Name,Cat_Image,POS);
            mRecyclerView.setAdapter(mAdapter);
            makeJsonGETCustomer3();
        }
    }
    private void makeJsonGETList1()
    {
        // Fresh lists mean an adapter built from an earlier response keeps its own data and is not
        // changed by this load.
        Product_Id_List = new ArrayList<String>();
        Product_Name_List = new ArrayList<String>();
        Product_Image_List = new ArrayList<String>();
        Product_Packing_List = new ArrayList<String>();
        Product_Packing_Id_List = new ArrayList<String>();
        Product_Mrp_List = new ArrayList<String>();
        Product_Packing_Purchase_List = new ArrayList<String>();
        Product_Packing_Sale_List = new ArrayList<String>();
        Product_Outofstock_List = new ArrayList<String>();
        Product_Rating_List = new ArrayList<String>();
        Product_Viewtotal_List = new ArrayList<String>();
        Product_Discount_List = new ArrayList<String>();
        Map<String, String> jsonParam = new HashMap<String, String>();
        // Sent under main_category_id, a different key from the main_id used by LoginTask.
        jsonParam.put("main_category_id", Main_Category_Id);
        System.out.println("########Main_Category====="+Main_Category_Id);
        // This request gets its own new queue rather than customerQueue.
        RequestQueue requestQueue = Volley.newRequestQueue(this);
        CustomRequest jsonRequest = new CustomRequest(Request.Method.POST, "https://api.example/shop_api/category_wise_10_product.php?", jsonParam,
                createRequestSuccessListenerList1(), createRequestErrorListenerList1());
        requestQueue.add(jsonRequest);
    }



    private Response.ErrorListener createRequestErrorListenerList1()
    {
        return new Response.ErrorListener()
        {

            @Override
            public void onErrorResponse(VolleyError error)
            {
                // Failures are only logged; List2 keeps whatever adapter it had, none on first
                // load.
                Log.i("##", "##" + error.toString());

            }
        };
    }



    private Response.Listener<JSONObject> createRequestSuccessListenerList1()
    {
        return new Response.Listener<JSONObject>()
        {
            @Override
            public void onResponse(JSONObject response)
            {
                try {
                    // Every element needs all twelve keys read below; the first missing one throws
                    // and ends parsing, leaving earlier rows in the lists.
                    JSONArray jsonArray = response.getJSONArray("product");
                    System.out.print("##DAta==" + jsonArray);
                    for (int i = 0; i < jsonArray.length(); i++)
                    {
                        JSONObject product = jsonArray.getJSONObject(i);
                        String productid = product.getString("product_id");
                        String productname = product.getString("product_name");
                        String productimage = product.getString("product_img");
                        String productpacking = product.getString("first_packing_name");
                        String productmrp = product.getString("product_mrp");
                        String productpacking_id = product.getString("first_packing_id");
                        String productpacking_rate = product.getString("first_packing_rate");
                        // The variable named productpackingsale_id holds product_sale_rate and
                        // goes into Product_Packing_Sale_List.
                        String productpackingsale_id = product.getString("product_sale_rate");
                        String productoutofstock = product.getString("product_stock");
                        String producteating = product.getString("review_star");
                        String producttotalreview = product.getString("review_user_count");
                        String productdiscount = product.getString("prod_disc");
                        Product_Id_List.add(productid);
                        Product_Name_List.add(productname);
                        Product_Image_List.add(productimage);
                        Product_Packing_List.add(productpacking);
                        Product_Mrp_List.add(productmrp);
                        Product_Packing_Id_List.add(productpacking_id);
                        Product_Packing_Purchase_List.add(productpacking_rate);
                        Product_Packing_Sale_List.add(productpackingsale_id);
                        Product_Outofstock_List.add(productoutofstock);
                        Product_Rating_List.add(producteating);
                        Product_Viewtotal_List.add(producttotalreview);
                        Product_Discount_List.add(productdiscount);
                    }
                }catch (Exception e)
                {
                    System.out.println("Error in http connection " + e.toString());
                }
                // The adapter is built even after a parse error, so List2 shows the rows parsed
                // before the failure, or none.
                grid_adapter2 = new Grid_Adapter2(Sub_Category.this, Product_Id_List, Product_Name_List, Product_Image_List, Product_Packing_List, Product_Mrp_List,
                        Product_Packing_Id_List, Product_Packing_Purchase_List, Product_Packing_Sale_List, Product_Outofstock_List, Product_Rating_List, Product_Viewtotal_List, Product_Discount_List);
                List2.setAdapter(grid_adapter2);
                // The height helper runs after the adapter is set, then the ScrollView returns to
                // the top.
                Utility.setListViewHeightBasedOnChildren(List2);
                Scr.scrollTo(0, 0);
            }
        };
    }

    private void makeJsonGETCustomer3()
    {

        // A new dialog is shown per request and stored in pDialog. The success path dismisses it
        // after a delay; the error path dismisses it at once.
        pDialog = new ProgressDialog(this);
        pDialog.setMessage("Please wait...");
        pDialog.setCancelable(false);
        pDialog.show();
        // Detaching the old adapter clears the previous subcategory's products from List1 while
        // the new request is pending.
        List1.setAdapter(null);
        // New list objects are created so the adapter from the previous request keeps its own
        // lists. The clear calls that follow run on these empty lists.
        Product_Id_List3 = new ArrayList<String>();
        Product_Name_List3 = new ArrayList<String>();
        Product_Image_List3 = new ArrayList<String>();
        Product_Packing_List3 = new ArrayList<String>();
        Product_Mrp_List3 = new ArrayList<String>();
        Product_Firstpacking_Id_List3 = new ArrayList<String>();
        Product_Firstpackingname_List3 = new ArrayList<String>();
        Product_Purchaserate_List3 = new ArrayList<String>();
        Product_Salerate_List3 = new ArrayList<String>();
        Product_Statusvalue_List3 = new ArrayList<String>();
        Product_Outofstock_List3 = new ArrayList<String>();
        Product_Description_List3 = new ArrayList<String>();
        Product_Rating_List3 = new ArrayList<String>();
        Product_Viewtotal_List3 = new ArrayList<String>();
        Product_Discount_List3 = new ArrayList<String>();
        Product_Id_List3.clear();
        Product_Name_List3.clear();
        Product_Image_List3.clear();
        Product_Packing_List3.clear();
        Product_Mrp_List3.clear();
        Product_Firstpacking_Id_List3.clear();
        Product_Firstpackingname_List3.clear();
        Product_Purchaserate_List3.clear();
        Product_Salerate_List3.clear();
        Product_Statusvalue_List3.clear();
        Product_Outofstock_List3.clear();
        Product_Description_List3.clear();
        Product_Rating_List3.clear();
        Product_Viewtotal_List3.clear();
        Product_Discount_List3.clear();
        gridview.setAdapter(null);
        Map<String, String> jsonParam = new HashMap<String, String>();
        // ID is the tapped subcategory, or the first one parsed by LoginTask.
        jsonParam.put("sub_cat_id", ID);
        System.out.println("#####333333Product_Id======="+ID);
        // Create the request queue once and reuse it for later taps
        if (customerQueue == null)
        {
            customerQueue = Volley.newRequestQueue(this);
        }
        RequestQueue requestQueue = customerQueue;
        // Create custom request
        CustomRequest jsonRequest = new CustomRequest(Request.Method.POST, "https://api.example/shop_api/new_product_list.php?", jsonParam,
                createRequestSuccessListenerCustomer3(), createRequestErrorListenerCustomer3());
        requestQueue.add(jsonRequest);
    }

    private Response.ErrorListener createRequestErrorListenerCustomer3()
    {
        return new Response.ErrorListener()
        {

            @Override
            public void onErrorResponse(VolleyError error) {
                // On failure the dialog closes immediately and List1 stays empty because its
                // adapter was detached.
                if (pDialog.isShowing())
                    pDialog.dismiss();
                Log.i("##", "##" + error.toString());

            }
        };
    }

    private Response.Listener<JSONObject> createRequestSuccessListenerCustomer3()
    {
        return new Response.Listener<JSONObject>()
        {
            @Override
            public void onResponse(JSONObject response)
            {
                try {
                    // Each element must have all fourteen keys read below; a missing key throws
                    // and stops parsing with the rows added so far.
                    JSONArray jsonArray = response.getJSONArray("product");
                    for (int i = 0; i < jsonArray.length(); i++)
                    {
                        JSONObject product = jsonArray.getJSONObject(i);
                        product.getString("product_id");
                        String productid = product.getString("product_id");
                        String productname = product.getString("product_name");
                        String productimage = product.getString("product_img");
                        // Key mapping differs from the whole-category list: Product_Mrp_List3 and
                        // Product_Salerate_List3 both receive product_sale_rate, and
                        // Product_Purchaserate_List3 receives product_mrp. New_Activity_Adapter
                        // reads them by position.
                        String productpacking = product.getString("purchase_product_packing");
                        String productmrp = product.getString("product_sale_rate");
                        String productpacking_id = product.getString("first_packing_id");
                        String productpacking_name = product.getString("first_packing_name");
                        String productpurchaserate = product.getString("product_mrp");
                        String productsalerate = product.getString("product_sale_rate");
                        String productoutofstock = product.getString("product_stock");
                        String productdescription = product.getString("product_description");
                        String producteating = product.getString("review_star");
                        String producttotalreview = product.getString("review_user_count");
                        String productdiscount = product.getString("prod_disc");
                        Product_Id_List3.add(productid);
                        Product_Name_List3.add(productname);
                        Product_Image_List3.add(productimage);
                        Product_Packing_List3.add(productpacking);
                        Product_Mrp_List3.add(productmrp);
                        Product_Firstpacking_Id_List3.add(productpacking_id);
                        Product_Firstpackingname_List3.add(productpacking_name);
                        Product_Purchaserate_List3.add(productpurchaserate);
                        Product_Salerate_List3.add(productsalerate);
                        // Every row starts with status value 0, one entry per product, so this
                        // list has the same length as the others.
                        Product_Statusvalue_List3.add("0");
                        Product_Outofstock_List3.add(productoutofstock);
                        Product_Description_List3.add(productdescription);
                        Product_Rating_List3.add(producteating);
                        Product_Viewtotal_List3.add(producttotalreview);
                        Product_Discount_List3.add(productdiscount);
                    }
                } catch (Exception e)
                {
                    System.out.println("Error in http connection " + e.toString());
                }
                // Built even after a parse error, so List1 shows only the rows parsed before it.
                allCategoryAwards = new New_Activity_Adapter(Sub_Category.this, Product_Id_List3, Product_Name_List3, Product_Image_List3,
                        Product_Packing_List3, Product_Mrp_List3, Product_Firstpacking_Id_List3,
                        Product_Firstpackingname_List3,Product_Purchaserate_List3,Product_Salerate_List3,Product_Statusvalue_List3,Product_Outofstock_List3,
                        Product_Description_List3,Product_Rating_List3,Product_Viewtotal_List3,Product_Discount_List3);

                List1.setAdapter(allCategoryAwards);
                Utility.setListViewHeightBasedOnChildren(List1);
                // Jumps the ScrollView to the top and then animates there, so the new list is
                // shown from its first row.
                Scr.fullScroll(View.FOCUS_UP);
                Scr.smoothScrollTo(0, 0);
                // The dialog closes 500 ms after the list is set. The isFinishing check skips the
                // dismiss once the activity is closing.
                new Handler().postDelayed(new Runnable()
                {
                    @Override
                    public void run()
                    {
                        if (Sub_Category.this != null && !Sub_Category.this.isFinishing())
                        {
                            if (pDialog.isShowing())
                            {
                                pDialog.dismiss();
                            }
                        }
                    }
                }, 500);
            }
        };
    }

    @Override
    protected void onDestroy()
    {
        if (cartThread != null)
        {
            // The interrupt wakes the sleeping badge thread, whose InterruptedException branch
            // returns. If it arrives between sleeps, the next sleep throws at once, so the loop
            // still ends.
            cartThread.interrupt();
        }
        // Removing every pending callback stops any badge update already queued from running after
        // destroy.
        mHandler.removeCallbacksAndMessages(null);
        if (customerQueue != null)
        {
            // Stopping the queue halts the shared queue's dispatchers for subcategory product
            // requests.
            customerQueue.stop();
        }
        super.onDestroy();
    }

    void Coming_Soon(String status)
    {
        // The dialog cannot be dismissed by back or by an outside tap; only its button closes it.
        final Dialog dialog = new Dialog(this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setCancelable(false);
        dialog.setContentView(R.layout.comming);
        Button button=(Button) dialog.findViewById(R.id.btn111);
        button.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                dialog.dismiss();
            }
        });
        dialog.show();
    }
}
