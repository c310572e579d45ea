/*
 * Shows a screen of product categories fetched from a server and lets the user open the products
 * of one category in the same list. onCreate wires the footer buttons, starts a background thread
 * that refreshes the cart count from SQLiteAdapter once a second through mHandler, and sends the
 * category request. The category response fills the parallel lists Id, Cat_Name and Cat_Image and
 * binds them to the ListView List through CategoryAdapter. A tap on a row of the RecyclerView
 * stores that row's category id in ID and requests its products, whose response replaces List's
 * adapter with a New_Activity_Adapter2. onDestroy stops the refresh thread, pending posts and the
 * request queue.
 */
package com.brataza.zombideals;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.DefaultRetryPolicy;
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

public class Category extends AppCompatActivity
{
  
  
    RelativeLayout searchbar,Relative_Cart;
    ListView List;
    ImageView back,menu;
    TextView Txt_Title,Txt_Home,Txt_Category,Txt_Search,Txt_Offer,Txt_Basket;
    /**
     * P_ID holds the id of the last category row parsed, and PRODUCT_ID the id of the last product
     * row parsed; both are overwritten on every row.
     */
    String P_ID,PRODUCT_ID;

    GridView gridview;

    LinearLayout Linear_Home,Linear_Categoary,Linear_Search,
                 Linear_Offer, Linear_Basket,Linear_Business_Plan,Linear_Recharge;


    /**
     * The product lists are parallel: index i in each list describes the same product.
     * makeJsonGETCustomer3 clears them all together, and its success listener appends to all of
     * them together.
     */
    ArrayList<String> Product_Id_List = new ArrayList<String>();
    ArrayList<String> Product_Name_List = new ArrayList<String>();
    ArrayList<String> Product_Image_List = new ArrayList<String>();
    ArrayList<String> Product_Packing_List = new ArrayList<String>();
    ArrayList<String> Product_Mrp_List = new ArrayList<String>();
    ArrayList<String> Product_Outofstock_Status_List = new ArrayList<String>();
    ArrayList<String> Product_Firstpacking_Id_List = new ArrayList<String>();
    ArrayList<String> Product_Firstpackingname_List = new ArrayList<String>();
    ArrayList<String> Product_Purchaserate_List = new ArrayList<String>();
    ArrayList<String> Product_Salerate_List = new ArrayList<String>();
    ArrayList<String> Product_Statusvalue_List = new ArrayList<String>();
    ArrayList<String> Product_Description_List = new ArrayList<String>();

    ArrayList<String> Packing_Catid_List = new ArrayList<String>();
    ArrayList<String> Packing_Id_List = new ArrayList<String>();
    ArrayList<String> Packing_Name_List = new ArrayList<String>();
    ArrayList<String> Packing_Mrp_List = new ArrayList<String>();
    ArrayList<String> Packing_Discount_List = new ArrayList<String>();

    /**
     * Parallel category lists, filled by the category response and handed by reference to
     * CategoryAdapter, so the adapter sees exactly these objects.
     */
    ArrayList<String> Id = new ArrayList<String>();
    ArrayList<String> Cat_Name = new ArrayList<String>();
    ArrayList<String> Cat_Image = new ArrayList<String>();
  
    private Typeface tf;
    ListView Terms_List;
    /**
     * Category id sent as sub_cat_id in the product request. It starts as the first category's id
     * when the list loads, and a tap on a recycler row overwrites it.
     */
    String ID;
  
    New_Activity_Adapter2 allCategoryAwards;
    Category_Adapter category_adapter;
    CategoryAdapter adapter;
  
    /**
     * Both requests assign a new dialog to this one field. Each listener reads the field when it
     * runs, so it dismisses the dialog of the request made most recently.
     */
    ProgressDialog pDialog;

    /**
     * Initialize the activity
     */
    @Override protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_category);
          // On Android, setStatusBarColor only takes effect when the window draws the system bar
          // backgrounds and is not translucent, hence the two flag changes before it.
          Window window = Category.this.getWindow();

          // clear FLAG_TRANSLUCENT_STATUS flag:
          window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);

          // add FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS flag to the window
          window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);

          // finally change the color
          window.setStatusBarColor(getResources().getColor(R.color.footer_color));


          // Must exist before the cart thread and the footer handlers run, since they all read the
          // cart and user tables through it.
          dbhandle = new SQLiteAdapter(getApplicationContext());


        tf= Typeface.createFromAsset(getAssets(),"Arial.ttf");
        searchbar =(RelativeLayout)findViewById(R.id.searchbar);
        searchbar.setVisibility(View.GONE);
        menu =(ImageView)findViewById(R.id.menu);
        back =(ImageView)findViewById(R.id.back);
        back.setVisibility(View.VISIBLE);
        // The back arrow only finishes this activity, unlike onBackPressed, which also starts
        // MainActivity.
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        Txt_Title =(TextView)findViewById(R.id.Txt_Title);
        Txt_Title.setTypeface(tf);
        menu.setVisibility(View.GONE);
        Relative_Cart =(RelativeLayout)findViewById(R.id.Relative_Cart);
        Relative_Cart.setVisibility(View.GONE);



        gridview =(GridView)findViewById(R.id.gridview);

        Linear_Home =(LinearLayout)findViewById(R.id.Linear_Home);
        Linear_Categoary=(LinearLayout)findViewById(R.id.Linear_Categoary);
        Linear_Search =(LinearLayout)findViewById(R.id.Linear_Search);
        Linear_Offer=(LinearLayout)findViewById(R.id.Linear_Offer);
        Linear_Basket=(LinearLayout)findViewById(R.id.Linear_Basket);
        Linear_Business_Plan=(LinearLayout)findViewById(R.id.Linear_Business_Plan);
        texttotalcount1=(TextView)findViewById(R.id.texttotalcount1);

          // refresh the cart count every second
          Thread t = new Thread(new Runnable() {

              @Override
              public void run() {
                  while (!Thread.currentThread().isInterrupted()) {
                      try {
                          Thread.sleep(1000);
                          mHandler.post(new Runnable() {
                              @Override
                              public void run() {


                                  dbhandle.openToRead();
                                  int Total_Cart_Count = dbhandle.Get_Total_Cart();
                                  dbhandle.close();
                                  texttotalcount1.setText("" + Total_Cart_Count);

                              }
                          });
                      } catch (InterruptedException e) {
                          return;
                      } catch (Exception e) {
                      }
                  }
              }
          });

          // Kept so that onDestroy can interrupt the thread. Without this, the loop would outlive
          // the activity and keep posting.
          mCartThread = t;
          t.start();

        texttotalcount1.setTypeface(tf);
        List=(ListView)findViewById(R.id.List);


        Linear_Home.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View view)
            {
                // Home opens MainActivity and finishes this screen, so back from home does not
                // return here.
                Intent intent1=new Intent(Category.this,MainActivity.class);
                startActivity(intent1);
                finish();
            }
        });
        Linear_Recharge=(LinearLayout)findViewById(R.id.Linear_Recharge);
        Linear_Recharge.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View view)
            {

                // Recharge only shows the coming-soon dialog and starts no activity.
                Coming_Soon("");
            }
        });
        Linear_Categoary.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View view)
            {
                // Starts a fresh Category and finishes this one, so the category request runs
                // again in a new instance.
                Intent intent1=new Intent(Category.this,Category.class);
                startActivity(intent1);
                finish();

            }
        });
        Linear_Search.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View view)
            {

                // Zero saved users sends the user to registration with CLEAR_TOP and finishes this
                // screen. Otherwise Wallet_Amount opens on top, and this screen stays on the back
                // stack.
                dbhandle.openToRead();
                int Total_User_Ids = dbhandle.Get_Total_EmployeeData();
                dbhandle.close();
                System.out.println("######Totaluser======"+Total_User_Ids);
                if(Total_User_Ids==0)
                {
                    Intent login = new Intent(Category.this,Registration_Activity.class);
                    login.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    startActivity(login);
                    finish();

                }
                else
                {
                    Intent login = new Intent(Category.this,Wallet_Amount.class);
                    startActivity(login);
                }
             
            }
        });
        Linear_Offer.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View view)
            {

            }
        });

        Linear_Basket.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View view)
            {
              
                // The cart count decides the target: more than zero opens order confirmation, zero
                // opens the empty-cart screen. This activity finishes in both cases.
                dbhandle.openToRead();
                int Total_Cart_Count = dbhandle.Get_Total_Cart();
                dbhandle.close();
                if (Total_Cart_Count > 0)
                {

                    Intent intent = new Intent(getApplicationContext(), Activity_ConfirmOrder.class);
                    startActivity(intent);
                    finish();
                }
                else
                {

                    Intent intent = new Intent(getApplicationContext(), Empty_Cart.class);
                    startActivity(intent);
                    finish();
                }

            }
        });

        // Opens Business_Plan and finishes this screen.
        Linear_Business_Plan.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View view)
            {

                Intent login = new Intent(getApplicationContext(),Business_Plan.class);
                startActivity(login);
                finish();
            }
        });
        
        
        mRecyclerView = (RecyclerView) findViewById(R.id.hrlist_recycler_view);
        // use this setting to improve performance if you know that changes
        // in content do not change the layout size of the RecyclerView
        mRecyclerView.setHasFixedSize(true);
  
        // A vertical list that is not reversed; the false argument is reverseLayout.
        int orientation = LinearLayoutManager.VERTICAL;
        mLayoutManager = new LinearLayoutManager(this, orientation, false);

        mRecyclerView.setLayoutManager(mLayoutManager);
        // The touch position indexes Id, so recycler rows must follow the same order as the
        // category lists.
        mRecyclerView.addOnItemTouchListener(
                new RecyclerTouchListener(this, mRecyclerView, new ClickListener()
                {
                    @Override
                    public void onClick(View view, final int position) {

                        ID= Id.get(position);

                        makeJsonGETCustomer3();

                    }

                    @Override
                    public void onLongClick(View view, int position) {
                    }
                })
        );


        // The first network call. Everything shown on List starts from this response.
        makeJsonGETList();
  
    }

    /**
     * Shows a dialog that cannot be cancelled, then sends a POST with an empty parameter map. The
     * dialog closes only in the success or error listener.
     */
    private void makeJsonGETList()
    {
        pDialog = new ProgressDialog(this);
        pDialog.setMessage("Please wait...");
        pDialog.setCancelable(false);
        pDialog.show();
        final Map<String, String> params = new HashMap<String, String>();

// Instantiate the RequestQueue.
        if (mRequestQueue == null)
            mRequestQueue = Volley.newRequestQueue(this);
        RequestQueue queue = mRequestQueue;
        String url = "https://shop.example/api/product_category.php";

        CustomRequest jsObjRequest = new CustomRequest
                (Request.Method.POST, url, params, createRequestSuccessListenerList(), createRequestErrorListenerList());
        // Volley's retry policy here means a first timeout of 50000 ms and DEFAULT_MAX_RETRIES
        // retries. With DEFAULT_BACKOFF_MULT of 1, each retry's timeout is the previous one plus 1
        // times itself, so the second attempt waits 100000 ms.
        jsObjRequest.setRetryPolicy(new DefaultRetryPolicy(50000, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
// Add the request to the RequestQueue.
        queue.add(jsObjRequest);

    }

    /**
     * On failure the dialog closes and the error is logged. The lists stay empty, and List gets no
     * adapter.
     */
    private Response.ErrorListener createRequestErrorListenerList() {
        return new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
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

                if (pDialog.isShowing())
                    pDialog.dismiss();

                try {
                    // A missing "product_category" key throws straight into the catch. The adapter
                    // is still built after it, over empty lists.
                    final JSONArray contacts = response.getJSONArray("product_category");
                    System.out.print("##DAta==" + contacts);

                    for (int i = 0; i < contacts.length(); i++) {

                        JSONObject c = contacts.getJSONObject(i);
                        // All three getString calls come before any add. A row missing a key
                        // therefore throws before any list grows, and the lists keep equal sizes.
                        // The rows parsed before it are kept: if the third element lacks cat_img,
                        // two categories are shown.
                        P_ID = c.getString("product_category_id");
                        String P_Name = c.getString("product_category_name");
                        String Cat_Img = c.getString("cat_img");

                        if(i==0)
                        ID=P_ID;
                      
                        Id.add(P_ID);
                        Cat_Name.add(P_Name);
                        Cat_Image.add(Cat_Img);
                    }

                } catch (Exception e) {
                    System.out.println("Error in http connection " + e.toString());

                }
                // The adapter is bound outside the try, so a parse failure still shows whatever
                // was parsed.
                adapter = new CategoryAdapter(Category.this, Id, Cat_Name,Cat_Image);

                List.setAdapter(adapter);
            }
        };
    }

    private void makeJsonGETCustomer3()
    {
        pDialog = new ProgressDialog(this);
        pDialog.setMessage("Please wait...");
        pDialog.setCancelable(false);
        pDialog.show();

        // The old products are cleared and List is detached before the request, so the list stays
        // blank while loading and also after an error.
        Product_Id_List.clear();
        Product_Name_List.clear();
        Product_Image_List.clear();
        Product_Packing_List.clear();
        Product_Mrp_List.clear();
        Product_Firstpacking_Id_List.clear();
        Product_Firstpackingname_List.clear();
        Product_Purchaserate_List.clear();
        Product_Salerate_List.clear();
        Product_Statusvalue_List.clear();
        Product_Outofstock_Status_List.clear();
        Product_Description_List.clear();
        List.setAdapter(null);
        final Map<String, String> params = new HashMap<String, String>();
        // The server picks products by ID, which the recycler tap has just set.
        params.put("sub_cat_id", ID);
        System.out.println("#####333333Product_Id======="+ID);
        if (mRequestQueue == null)
            mRequestQueue = Volley.newRequestQueue(this);
        RequestQueue queue = mRequestQueue;
        String url = "https://shop.example/api/new_product_list.php?";

        CustomRequest jsObjRequest = new CustomRequest
                (Request.Method.POST, url, params, createRequestSuccessListenerCustomer3(), createRequestErrorListenerCustomer3());
        // Same retry policy as the category request: 50000 ms, then 100000 ms on retry.
        jsObjRequest.setRetryPolicy(new DefaultRetryPolicy(50000, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));

// Add the request to the RequestQueue.
        queue.add(jsObjRequest);

    }

    /**
     * On error the list stays blank, because the adapter was already detached before the request.
     */
    private Response.ErrorListener createRequestErrorListenerCustomer3() {
        return new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                Log.i("##", "##" + error.toString());

                if (pDialog.isShowing())
                    pDialog.dismiss();

            }
        };
    }

    private Response.Listener<JSONObject> createRequestSuccessListenerCustomer3() {
        return new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {

                if (pDialog.isShowing())
                    pDialog.dismiss();


                try {
                    // As in the category parser, each row reads every field before appending any
                    // of them. A bad row stops the loop, and the rows parsed before it are kept.
                    final JSONArray contacts = response.getJSONArray("product");
                    for (int i = 0; i < contacts.length(); i++) {
                        JSONObject c = contacts.getJSONObject(i);
                        PRODUCT_ID = c.getString("product_id");
                        String P_Id = c.getString("product_id");
                        String P_Name = c.getString("product_name");
                        String P_Image = c.getString("product_img");
                        String P_Packing = c.getString("purchase_product_packing");
                        // The Mrp list and the sale-rate list are both filled from
                        // product_sale_rate, and the purchase-rate list is filled from
                        // product_mrp.
                        String P_Mrp = c.getString("product_sale_rate");
                        String P_Firstpacking_Id = c.getString("first_packing_id");
                        String P_First_Packing = c.getString("first_packing_name");
                        String Product_Purchase_Rate = c.getString("product_mrp");
                        String Product_Sale_Rate = c.getString("product_sale_rate");
                        String Outofstock_Status = c.getString("product_stock");
                        String Description = c.getString("product_description");

                        Product_Id_List.add(P_Id);
                        Product_Name_List.add(P_Name);
                        Product_Image_List.add(P_Image);
                        Product_Packing_List.add(P_Packing);
                        Product_Mrp_List.add(P_Mrp);
                        Product_Firstpacking_Id_List.add(P_Firstpacking_Id);
                        Product_Firstpackingname_List.add(P_First_Packing);
                        Product_Purchaserate_List.add(Product_Purchase_Rate);
                        Product_Salerate_List.add(Product_Sale_Rate);
                        // Every product starts with status "0"; the response carries no value for
                        // it.
                        Product_Statusvalue_List.add("0");
                        Product_Outofstock_Status_List.add(Outofstock_Status);
                        Product_Description_List.add(Description);
                    }

                } catch (Exception e) {
                    System.out.println("Error in http connection " + e.toString());
                }
                System.out.println("#########Packing_Discount_List====" + Packing_Discount_List.size());

                // Replaces the category adapter on the same ListView, so List switches from
                // categories to products.
                allCategoryAwards = new New_Activity_Adapter2(Category.this, Product_Id_List, Product_Name_List, Product_Image_List, Product_Packing_List,
                        Product_Mrp_List,Product_Firstpacking_Id_List,Product_Firstpackingname_List
                        , Product_Purchaserate_List, Product_Salerate_List,Product_Statusvalue_List, Product_Outofstock_Status_List, Product_Description_List);
                List.setAdapter(allCategoryAwards);
            }
        };
    }


    /**
     * System back goes to MainActivity with CLEAR_TOP and finishes this activity, instead of
     * returning to the previous screen.
     */
    @Override
    public void onBackPressed()
    {
        Intent intent = new Intent(Category.this, MainActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
        finish();
    }

    //########## Coming Soon
    void Coming_Soon(String msg) {

        final Dialog dialog = new Dialog(this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setCancelable(false);
        dialog.setContentView(R.layout.comming);
        Button dialogButton = (Button) dialog.findViewById(R.id.btn111);
        // if button is clicked, close the custom dialog
        dialogButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        dialog.show();
    }
    /**
     * The order matters: the thread is stopped first so it posts nothing new. Pending runnables
     * are removed so no cart refresh touches dbhandle after teardown. Then the queue's dispatchers
     * are stopped.
     */
    @Override
    protected void onDestroy()
    {
        if (mCartThread != null)
            mCartThread.interrupt();
        mHandler.removeCallbacksAndMessages(null);
        if (mRequestQueue != null)
            mRequestQueue.stop();
        super.onDestroy();
    }

    private Thread mCartThread;
    private RequestQueue mRequestQueue;
    /**
     * A Handler made with no arguments binds to the looper of the thread that creates it. An
     * activity is constructed on the main thread, so posted runnables run there.
     */
    Handler mHandler = new Handler();
    SQLiteAdapter dbhandle;
    TextView texttotalcount1;
    private RecyclerView mRecyclerView;
    private RecyclerView.LayoutManager mLayoutManager;
}
