/*
 * Lists the products of one category that the launching intent names. onCreate first deletes any
 * voucher rows from the local SQLiteAdapter database. It then wires the header and footer
 * navigation, starts a worker thread that refreshes the cart badges once a second, and, when a
 * connection is reported, posts Category_Result to the server through Volley. The success listener
 * appends each product's fields to parallel lists and binds New_Activity_Adapter2 over them to the
 * ListView. The navigation handlers read local row counts (cart items, user rows) to pick the next
 * screen, and onDestroy raises pollingStopped so the polling ends.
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

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class Show_Filter_Result1 extends AppCompatActivity {

    ListView List;
    ImageView back;
    LinearLayout Linearw,Linear_Filter;
    TextView Txt_Shop_More,Txt_Count,Txt_Check_Out,Txt_Title,Txt_Home,Txt_Category,Txt_Search,Txt_Offer,Txt_Basket,Txt_Categoary;
    String ID,Product_Id,Product_Id1,Product_Name1;
    Dialog dialog;
    LinearLayout Linear_Home,Linear_Categoary,Linear_Search,Linear_Offer,Linear_Basket;
    ProgressDialog pDialog;
    SQLiteAdapter dbhandle;
    ListView lv;
    /**
     * Created during field initialisation on the thread that builds the activity, which is the
     * main thread, so it is bound to the main looper and everything posted to it runs on the UI
     * thread.
     */
    Handler mHandler = new Handler();
    /**
     * Volatile because onDestroy writes it on the main thread while the polling worker reads it;
     * without it the worker might never see the change.
     */
    private volatile boolean pollingStopped;
    private Typeface tf;
    String temp;
    RelativeLayout Relative_Cart;
    TextView texttotalcount,texttotalcount1;
    EditText Edt_Search1,Edt_Search;
    String Id,Status,Description,Product_Name,Image_Path,Categoary_Name,Packing_Id,PACKING_NAME,PRODUCT_ID;
    /**
     * The Product_* lists are parallel: index i in each belongs to the same product. onResponse
     * appends to all twelve in one step per product, so their sizes stay equal, and the adapter
     * depends on that.
     */
    ArrayList<String> Name_List = new ArrayList<String> ();
    New_Activity_Adapter2 allCategoryAwards;
    String fk_product_category_id1,Category_Result,Main_Category_Result;
    ArrayList<String> Product_Id_List = new ArrayList<String> ();
    ArrayList<String> Product_Name_List = new ArrayList<String> ();
    ArrayList<String> Product_Image_List = new ArrayList<String> ();
    ArrayList<String> Product_Packing_List = new ArrayList<String> ();
    ArrayList<String> Product_Mrp_List = new ArrayList<String> ();
    ArrayList<String> Product_Firstpacking_Id_List = new ArrayList<String> ();
    ArrayList<String> Product_Firstpackingname_List = new ArrayList<String> ();
    ArrayList<String> Product_Purchaserate_List = new ArrayList<String> ();
    ArrayList<String> Product_Salerate_List = new ArrayList<String> ();
    ArrayList<String> Product_Statusvalue_List = new ArrayList<String> ();
    ArrayList<String> Product_Stock_Status_List = new ArrayList<String> ();
    ArrayList<String> Product_Description_List = new ArrayList<String> ();

    ArrayList<String> Packing_Catid_List = new ArrayList<String>();
            ArrayList<String> Packing_Id_List = new ArrayList<String>();
    ArrayList<String> Packing_Name_List = new ArrayList<String>();
    ArrayList<String> Packing_Mrp_List = new ArrayList<String>();
    ArrayList<String> Packing_Discount_List = new ArrayList<String>();

    ImageView menu;

    SearchAdapter adapter12;

    RelativeLayout searchbar;

    EditText edtsearch;

    ArrayList<productdetails> mixList = new ArrayList<productdetails>();
    ArrayList<productdetails> mixList1 = new ArrayList<productdetails>();

    GridView gridview;
    Productdetails_Adaptor1 productdetails_Adaptor;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_show__filter__result);

        Window window = getWindow();
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);

        // setStatusBarColor only takes effect once the translucent flag is cleared and
        // FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS is set, which is why those two calls come first.
        window.setStatusBarColor(getResources().getColor(R.color.footer_color));

        // Counts voucher rows and deletes them only when there is at least one. The database is
        // opened and closed around each use rather than held open.
        dbhandle = new SQLiteAdapter(getApplicationContext());
        dbhandle.openToRead();
        int i = dbhandle.Get_Total_Vaucher();
        dbhandle.close();

        if (i > 0) {
            dbhandle.openToRead();
            dbhandle.deleteVaucher();
            dbhandle.close();
        }

        gridview = (GridView)findViewById(R.id.gridview);
        // Loaded once from assets and shared by every TextView that is styled below.
        tf = Typeface.createFromAsset(getAssets(), "Arial.ttf");

        Intent intent3 = getIntent();
        // Category_Result is the value sent as product_id in the request; Main_Category_Result is
        // only printed.
        Category_Result = intent3.getStringExtra("Category_Result");
        Main_Category_Result = intent3.getStringExtra("Main_Category_Result");
        System.out.println("########Category_Result========"+Category_Result);
        System.out.println("########Category_Result========"+Main_Category_Result);

        List = (ListView) findViewById(R.id.List);
        back = (ImageView) findViewById(R.id.back);
        Linearw = (LinearLayout) findViewById(R.id.Linearw);
        Txt_Shop_More = (TextView) findViewById(R.id.Txt_Shop_More);
        Txt_Count = (TextView) findViewById(R.id.Txt_Count);
        Txt_Count.setTypeface(tf);

        // finish() with no new intent returns to whichever activity is below this one on the back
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

        // Routes by the number of rows Get_Total_EmployeeData reports: zero goes to registration,
        // any other count goes to order confirmation. Both paths finish this screen.
        Txt_Check_Out.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                dbhandle.openToRead();

                int totaluser = dbhandle.Get_Total_EmployeeData();

                dbhandle.close();

                System.out.println("######Totaluser======" + totaluser);

                if (totaluser  == 0) {

                    Intent mainIntent = new Intent(getApplicationContext(), Registration_Activity.class);
                    mainIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    startActivity(mainIntent);
                    finish();


                } else {

                    Intent intent133 = new Intent(getApplicationContext(), Activity_ConfirmOrder.class);
                    intent133.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    startActivity(intent133);

                    finish();

                }
            }
        });

        // Unlike Shop More, the back arrow always starts MainActivity rather than returning to the
        // previous screen, matching onBackPressed.
        back.setVisibility(View.VISIBLE);
        back.setOnClickListener(new View.OnClickListener() {

            public void onClick(View v) {

                Intent intent = new Intent(Show_Filter_Result1.this,
                        MainActivity.class);
                startActivity(intent);
                finish();
            }
        });

        Linear_Filter = (LinearLayout) findViewById(R.id.Linear_Filter);
        // Opens Filter and finishes this screen, so it is not left underneath the filter on the
        // back stack.
        Linear_Filter.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Intent intent133 = new Intent(Show_Filter_Result1.this, Filter.class);
                startActivity(intent133);
                finish();
            }
        });

        Txt_Title = (TextView) findViewById(R.id.Txt_Title);
        Txt_Title.setTypeface(tf);

        // The grid gets an adapter built from the context and a row layout only; the fetched
        // products are bound to List further down, not to this grid.
        productdetails_Adaptor = new Productdetails_Adaptor1 (Show_Filter_Result1.this, R.layout.notification_row);
        gridview.setAdapter(productdetails_Adaptor);
        productdetails_Adaptor.setNotifyOnChange(true);
        productdetails_Adaptor.notifyDataSetChanged();

        menu = (ImageView) findViewById(R.id.menu);

        Edt_Search = (EditText) findViewById(R.id.Edt_Search);
        Edt_Search.setTypeface(tf);
        Txt_Categoary = (TextView)findViewById(R.id.Txt_Categoary);

        // Replaces the instance created above. The click handlers and the polling refresh all read
        // the field later, so they use this second instance.
        dbhandle = new SQLiteAdapter(getApplicationContext());

        // The menu icon and the search bar are hidden on this screen.
        menu.setVisibility(View.GONE);

        searchbar = (RelativeLayout) findViewById(R.id.searchbar);
        searchbar.setVisibility(View.GONE);

        Intent intent = getIntent();
        // The Product_Id extra is stored in ID, and Product_Name1 becomes the title text.
        ID = intent.getStringExtra("Product_Id");
        System.out.println("######Product_Id=========="+Product_Id);
        Product_Id1 = intent.getStringExtra("Product_Id1");
        Product_Name1 = intent.getStringExtra("Product_Name1");

        Txt_Title.setText(Product_Name1);

        Relative_Cart = (RelativeLayout)findViewById(R.id.Relative_Cart);
        // The cart area starts hidden. If it is shown, a click opens order confirmation only when
        // the cart has items; with an empty cart the click does nothing.
        Relative_Cart.setVisibility(View.GONE);
        Relative_Cart.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                dbhandle.openToRead();

                int Total = dbhandle.Get_Total_Cart();

                dbhandle.close();

                if (Total > 0) {
                    Intent intent = new Intent(getApplicationContext(), Activity_ConfirmOrder.class);
                    startActivity(intent);
                    finish();

                }

            }
        });

        texttotalcount = (TextView)findViewById(R.id.texttotalcount);
        texttotalcount1 = (TextView)findViewById(R.id.texttotalcount1);



        // Refresh the cart count badges once per second.
        new Thread(new Runnable() {

            @Override
            public void run() {

                // Polls the cart count every second until onDestroy. The database read and the
                // text updates are posted to mHandler, which was created with the activity on the
                // UI thread, so they run on the main thread rather than on this worker. The sleep
                // comes first, so the first refresh lands about one second after start.
                while(!pollingStopped) {

                    // Any exception, including an interrupt during sleep, is swallowed and the
                    // loop tests pollingStopped again. Only that flag ends the thread.
                    try{
                        Thread.sleep(1000);
                        mHandler.post(new Runnable() {

                            @Override
                            public void run() {
                                // A refresh queued just before onDestroy can still run after it;
                                // checking the flag here skips the database read and view updates
                                // on a destroyed activity.
                                if (pollingStopped) {
                                    return;
                                }

                                dbhandle.openToRead();
                                int cartTotalue_List1 = dbhandle.Get_Total_Cart();
                                dbhandle.close();

                                // Concatenating with "" turns the count into a String. setText
                                // with a bare int would be read as a string resource id, so 3
                                // would not display as "3".
                                texttotalcount.setText(""+cartTotalue_List1);
                                texttotalcount1.setText(""+cartTotalue_List1);


                            }
                        });
                    } catch (Exception e) {}
                }

            }
        }).start();

        // The badges show "0" until the first poll completes, about one second after start.
        texttotalcount.setText("0");
        texttotalcount1.setText("0");
        // Only the exact string "Not connected to Internet" from NetworkUtil suppresses the fetch;
        // any other status sends the request. With no connection the list stays empty and nothing
        // retries.
        if (NetworkUtil.getConnectivityStatusString(Show_Filter_Result1.this).equals("Not connected to Internet"))
        {
            Toast.makeText(Show_Filter_Result1.this, "Please Check Internet Connection!!!",Toast.LENGTH_SHORT).show();

        }
        else
        {
            makeJsonGETCustomer3();
        }

        texttotalcount.setTypeface(tf);
        texttotalcount1.setTypeface(tf);

        Txt_Home = (TextView)findViewById(R.id.Txt_Home);
        Txt_Category = (TextView)findViewById(R.id.Txt_Category);
        Txt_Search = (TextView) findViewById(R.id.Txt_Search);
        Txt_Offer = (TextView)findViewById(R.id.Txt_Offer);
        Txt_Basket = (TextView)findViewById(R.id.Txt_Basket);

        Txt_Home.setTypeface(tf);
        Txt_Category.setTypeface(tf);
        Txt_Search.setTypeface(tf);
        Txt_Offer.setTypeface(tf);
        Txt_Basket.setTypeface(tf);

        Linear_Home = (LinearLayout)findViewById(R.id.Linear_Home);
        Linear_Categoary = (LinearLayout)findViewById(R.id.Linear_Categoary);
        Linear_Search = (LinearLayout)findViewById(R.id.Linear_Search);
        Linear_Offer = (LinearLayout)findViewById(R.id.Linear_Offer);
        Linear_Basket = (LinearLayout)findViewById(R.id.Linear_Basket);

        Linear_Home.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The footer Home tab behaves like the back arrow: it starts MainActivity and
                // finishes this screen.
                Intent intent = new Intent(Show_Filter_Result1.this, MainActivity.class);
                startActivity(intent);
                finish();
            }
        });

        Linear_Categoary.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Intent intent = new Intent(Show_Filter_Result1.this, Category.class);
                startActivity(intent);
                finish();
            }
        });

        // The footer Search tab uses the same user-row check as checkout. Registered users go to
        // MyProfile without finishing, so Back returns here; others go to registration and this
        // screen finishes.
        Linear_Search.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                dbhandle.openToRead();

                int totaluser = dbhandle.Get_Total_EmployeeData();

                dbhandle.close();

                System.out.println("######Totaluser======" + totaluser);

                if (totaluser  == 0) {

                    Intent intent = new Intent(Show_Filter_Result1.this, Registration_Activity.class);
                    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    startActivity(intent);
                    finish();


                } else {

                    Intent intent12 = new Intent(Show_Filter_Result1.this, MyProfile.class);
                    startActivity(intent12);


                }

            }
        });

        // Only recolours the footer labels, red for Offer and grey for the rest; it starts no
        // activity.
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

        // Highlights Basket, then routes by cart count: any items open order confirmation, zero
        // opens Empty_Cart, and this screen finishes either way.
        Linear_Basket.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Txt_Home.setTextColor(Color.parseColor("#808080"));
                Txt_Category.setTextColor(Color.parseColor("#808080"));
                Txt_Search.setTextColor(Color.parseColor("#808080"));
                Txt_Offer.setTextColor(Color.parseColor("#808080"));
                Txt_Basket.setTextColor(Color.parseColor("#ff0000"));

                dbhandle.openToRead();

                int Total = dbhandle.Get_Total_Cart();

                dbhandle.close();

                if (Total > 0) {
                    Intent intent1 = new Intent(getApplicationContext(), Activity_ConfirmOrder.class);
                    startActivity(intent1);
                    finish();

                } else {

                    Intent intent2 = new Intent(getApplicationContext(), Empty_Cart.class);
                    startActivity(intent2);
                    finish();

                }

            }
        });

    }


    /**
     * Sends one POST whose parameter map holds only product_id. A new RequestQueue is built on
     * each call, and Volley delivers the listeners' callbacks on the main thread, so they may
     * update views directly.
     */
    private void makeJsonGETCustomer3() {

        Map<String, String> jsonParams = new HashMap<String, String>();

        jsonParams.put("product_id",Category_Result);
        System.out.println("#######Category_Result123======="+Category_Result);

        RequestQueue queue = Volley.newRequestQueue(this);
        com.brataza.zombideals.config.CustomRequest myReq = new com.brataza.zombideals.config.CustomRequest(
                Request.Method.POST, "https://shop-api.example/api/newSingleProductView.php?", jsonParams,
                createRequestSuccessListenerCustomer3(), createRequestErrorListenerCustomer3());
        queue.add(myReq);

    }


    /**
     * Failures are only logged: the list stays unbound and Txt_Count keeps its layout text.
     */
    private Response.ErrorListener createRequestErrorListenerCustomer3() {
        return new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {

                Log.i("##", "##" + error.toString());

            }
        };

    }


    private Response.Listener<JSONObject> createRequestSuccessListenerCustomer3() {
        return new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {

                try {

                    // Reads the "product" array, and each element must carry every key read below.
                    // getString throws on a missing key, which ends the loop: if element 2 of 5
                    // lacks a key, elements 0 and 1 are kept and 2 to 4 are dropped.
                    JSONArray itemsArray = response.getJSONArray("product");

                    for (int i = 0; i < itemsArray.length(); i++) {
                        JSONObject jobject = itemsArray.getJSONObject(i);

                        // PRODUCT_ID ends up holding the last parsed product's id.
                        PRODUCT_ID = jobject.getString("product_id");
                        String Product_Id = jobject.getString("product_id");
                        String Product_Name = jobject.getString("product_name");
                        String Product_Image = jobject.getString("product_img");
                        String Product_Packing = jobject.getString("purchase_product_packing");
                        // Product_Mrp_List is filled from product_sale_rate and
                        // Product_Purchaserate_List from product_mrp, so the adapter receives
                        // those keys in those list positions.
                        String Product_Mrp = jobject.getString("product_sale_rate");
                        String Product_Firstpacking_Id = jobject.getString("first_packing_id");
                        String Product_Firstpackingname = jobject.getString("first_packing_name");
                        String Product_Purchaserate = jobject.getString("product_mrp");
                        String Product_Salerate = jobject.getString("product_sale_rate");
                        String Product_Stock_Status = jobject.getString("product_stock");
                        String Product_Description = jobject.getString("product_description");

                        Product_Id_List.add(Product_Id);
                        Product_Name_List.add(Product_Name);
                        Product_Image_List.add(Product_Image);
                        Product_Packing_List.add(Product_Packing);
                        Product_Mrp_List.add(Product_Mrp);
                        Product_Firstpacking_Id_List.add(Product_Firstpacking_Id);
                        Product_Firstpackingname_List.add(Product_Firstpackingname);
                        Product_Purchaserate_List.add(Product_Purchaserate);
                        Product_Salerate_List.add(Product_Salerate);
                        // Each product starts with status "0"; the response has no field for it.
                        Product_Statusvalue_List.add("0");
                        Product_Stock_Status_List.add(Product_Stock_Status);
                        Product_Description_List.add(Product_Description);


                    }

                } catch (Exception e) {
                    System.out.println("Error in http connection "+e.toString());
                }

                // Runs even after a parse exception, so the count equals the number of products
                // fully appended, for example "2  Items Avaliable" in the case above. The lists
                // are never cleared, so a second response would add to these totals.
                Txt_Count.setText(""+Product_Name_List.size () +"  Items Avaliable");

                System.out.println("#########Packing_Discount_List====" + Packing_Discount_List.size());


                // The arguments are passed positionally, so their order must match the
                // New_Activity_Adapter2 constructor exactly.
                allCategoryAwards = new New_Activity_Adapter2(Show_Filter_Result1.this,
                        Product_Id_List, Product_Name_List, Product_Image_List, Product_Packing_List, Product_Mrp_List, Product_Firstpacking_Id_List, Product_Firstpackingname_List, Product_Purchaserate_List, Product_Salerate_List,  Product_Statusvalue_List, Product_Stock_Status_List,Product_Description_List);

                List.setAdapter(allCategoryAwards);



            }

        };
    }

    @Override
    public void onBackPressed() {

        // Back always opens MainActivity and finishes this screen instead of popping to the
        // previous activity.
        Intent intent = new Intent(Show_Filter_Result1.this, MainActivity.class);
        startActivity(intent);
        finish();

    }

    @Override
    protected void onDestroy() {
        // Raised before super.onDestroy(). The worker notices it only after its current sleep, so
        // it can outlive the activity by up to a second, while pending posts return early through
        // the check in run().
        pollingStopped = true;
        super.onDestroy();
    }

}
