/*
 * Shows the products of one sub-category, chosen by the "ID" intent extra, and links to the app's
 * other screens through a footer bar. onCreate starts a Volley POST whose success listener parses
 * the "product" array into fifteen position-aligned string lists and hands them to
 * New_Activity_Adapter for the ListView. Two background threads wake every second and post work to
 * mHandler, which reads the cart total from SQLiteAdapter into the two cart badges. This repeats
 * until onDestroy sets pollingStopped. The cart and basket buttons send the user to order
 * confirmation or the empty-cart screen, depending on that same total.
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
import android.widget.ImageView;
import android.widget.LinearLayout;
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
import com.brataza.zombideals.config.NetworkUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class All_Category_Details extends AppCompatActivity {
    ListView List1;
    New_Activity_Adapter allCategoryAwards;
    /**
     * Sub-category id taken from the launching intent and sent as the "sub_cat_id" request
     * parameter; it is read before makeJsonGETCustomer3 runs, since that method uses it.
     */
    String ID;
    ProgressDialog pDialog;
    TextView Txt_Title;
    ImageView back,menu;
    SQLiteAdapter dbhandle;
    TextView texttotalcount,texttotalcount1;
    RelativeLayout Relative_Cart;
    LinearLayout Linear_Filter,Linear_Business_Plan,Linear_Home,Linear_Categoary,Linear_Search,Linear_Offer,Linear_Basket,Linear_Recharge;
    /**
     * These lists are parallel: for any index, every list holds a field of the same product, so
     * they must always grow together. makeJsonGETCustomer3 replaces them with fresh instances
     * before each fetch.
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
    ArrayList<String> Product_Description_List3=new ArrayList<String>();
    ArrayList<String> Product_Rating_List3=new ArrayList<String>();
    ArrayList<String> Product_Viewtotal_List3=new ArrayList<String>();
    ArrayList<String> Product_Discount_List3=new ArrayList<String>();
    ArrayList<String> tempList = new ArrayList<String>();
    RelativeLayout searchbar;
    NetworkUtils networkUtils;
    private Typeface tf;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_all__category__details);
        Window window = this.getWindow();
        // Clearing the translucent flag and requesting system-bar background drawing are both
        // needed for setStatusBarColor to take effect.
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.setStatusBarColor(this.getResources().getColor(R.color.footer_color));
        dbhandle = new SQLiteAdapter(getApplicationContext());
        networkUtils = new NetworkUtils();
        tf = Typeface.createFromAsset(getAssets(), "Arial.ttf");
        searchbar = findViewById(R.id.searchbar);
        searchbar.setVisibility(View.GONE);
        menu = findViewById(R.id.menu);
        menu.setVisibility(View.GONE);
        back = findViewById(R.id.back);
        back.setVisibility(View.VISIBLE);
        back .setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                finish();
            }
        });
        Txt_Title = findViewById(R.id.Txt_Title);
        Intent intent_1 = getIntent();
        // If the extra is absent, ID is null and that null is what goes into the request
        // parameters.
        ID = intent_1.getStringExtra("ID");
        List1 = findViewById(R.id.List1);
        // The fetch starts here, before the footer views are looked up; its result arrives later
        // on the main thread, so nothing below depends on it having finished.
        makeJsonGETCustomer3();
        Linear_Filter = findViewById(R.id.Linear_Filter);
        Linear_Business_Plan = findViewById(R.id.Linear_Business_Plan);
        Linear_Home = findViewById(R.id.Linear_Home);
        Linear_Categoary = findViewById(R.id.Linear_Categoary);
        Linear_Search = findViewById(R.id.Linear_Search);
        Linear_Offer = findViewById(R.id.Linear_Offer);
        Linear_Basket = findViewById(R.id.Linear_Basket);
        Linear_Recharge = findViewById(R.id.Linear_Recharge);
        texttotalcount1 = findViewById(R.id.texttotalcount1);
        // Refresh the cart count every second
        new Thread(new Runnable() {
            public void run() {
                while (!pollingStopped) {
                    try {
                        Thread.sleep(1000);
                        mHandler.post(new Runnable() {
                            public void run() {
                                // A runnable queued just before onDestroy can still run
                                // afterwards; this check keeps it from opening the database or
                                // touching views of a destroyed activity.
                                if (pollingStopped) {
                                    return;
                                }
                                // Each tick opens and closes the database around the single count
                                // query rather than holding it open between ticks.
                                dbhandle.openToRead();
                                int A = dbhandle.Get_Total_Cart();
                                dbhandle.close();
                                texttotalcount1.setText("" + A);
                            }
                        });
                    } catch (Exception e) {
                    }
                }
            }
        }).start();
        texttotalcount1.setTypeface(tf);
        texttotalcount = findViewById(R.id.texttotalcount);
        // Second poller, identical to the first except that it writes texttotalcount, so each
        // badge is refreshed by its own thread.
        new Thread(new Runnable() {
            public void run() {
                while (!pollingStopped) {
                    try {
                        Thread.sleep(1000);
                        mHandler.post(new Runnable() {

                            public void run() {
                                if (pollingStopped) {
                                    return;
                                }
                                dbhandle.openToRead();
                                int A = dbhandle.Get_Total_Cart();
                                dbhandle.close();
                                texttotalcount.setText("" + A);
                            }
                        });
                    } catch (Exception e) {
                    }
                }
            }
        }).start();
        texttotalcount.setTypeface(tf);
        Relative_Cart = findViewById(R.id.Relative_Cart);
        // A total above zero leads to order confirmation; zero or less leads to the empty-cart
        // screen. This activity finishes in both cases, so Back does not return here.
        Relative_Cart.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                dbhandle.openToRead();
                int A = dbhandle.Get_Total_Cart();
                dbhandle.close();
                if(A>0) {
                    Intent intent_1 = new Intent(getApplicationContext(), Activity_ConfirmOrder.class);
                    startActivity(intent_1);
                    finish();
                }else {
                    Intent a2 = new Intent(getApplicationContext(), Empty_Cart.class);
                    startActivity(a2);
                    finish();
                }

            }
        });
        // Each footer link starts its screen and finishes this one, so the product list does not
        // stay on the back stack.
        Linear_Home.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                Intent intent_1 = new Intent(All_Category_Details.this,MainActivity.class);
                startActivity(intent_1);
                finish();
            }
        });
        Linear_Business_Plan.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                Intent intent_1 = new Intent(getApplicationContext(),Business_Plan.class);
                startActivity(intent_1);
                finish();
            }
        });
        Linear_Categoary.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                Intent intent_1 = new Intent(All_Category_Details.this,Category.class);
                startActivity(intent_1);
                finish();
            }
        });
        // The recharge entry only opens the "coming soon" dialog and stays on this screen.
        Linear_Recharge.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
               Coming_Soon("");
            }
        });
        Linear_Search.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // The stored employee-data row count serves as a login check. Zero sends the user
                // to registration with CLEAR_TOP and closes this screen. Otherwise the wallet
                // screen opens without finish(), so Back returns to this list.
                dbhandle.openToRead();
                int Total_userId = dbhandle.Get_Total_EmployeeData();
                dbhandle.close();
                System.out.println("######Totaluser======"+Total_userId);
                if(Total_userId==0)
                {
                    Intent intent_1 = new Intent(All_Category_Details.this, Registration_Activity.class);
                    intent_1.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    startActivity(intent_1);
                    finish();
                }
                else{
                    Intent intent_1 = new Intent(All_Category_Details.this,Wallet_Amount.class);
                    startActivity(intent_1);
                }

            }
        });
        Linear_Offer.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {

            }
        });
        Linear_Basket.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // Same decision as the cart icon above: a positive cart total goes to
                // confirmation, otherwise to the empty-cart screen, and this activity finishes
                // either way.
                dbhandle.openToRead();
                int A = dbhandle.Get_Total_Cart();
                dbhandle.close();
                if(A>0) {
                    Intent intent_1 = new Intent(getApplicationContext(), Activity_ConfirmOrder.class);
                    startActivity(intent_1);
                    finish();
                }else {
                    Intent a2 = new Intent(getApplicationContext(), Empty_Cart.class);
                    startActivity(a2);
                    finish();
                }
            }
        });
        Linear_Filter.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {

            }
        });
    }

    /**
     * Created when the activity is constructed on the main thread, so it is bound to the main
     * looper; runnables posted from the polling threads therefore run where views may be updated.
     */
    Handler mHandler = new Handler();
    /**
     * Volatile so the polling threads see the write made on the main thread in onDestroy without
     * extra locking.
     */
    private volatile boolean pollingStopped;
    private void makeJsonGETCustomer3() {

        // The dialog is not cancelable, so the screen stays blocked until one of the two listeners
        // below dismisses it.
        pDialog = new ProgressDialog(All_Category_Details.this);
        pDialog.setMessage("Please wait...");
        pDialog.setCancelable(false);
        pDialog.show();
        // New list instances are assigned before the request, and the success listener appends
        // into these same instances before building the adapter from them.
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
        Product_Outofstock_List3=new ArrayList<String>();
        Product_Description_List3 = new ArrayList<String>();
        Product_Rating_List3=new ArrayList<String>();
        Product_Viewtotal_List3=new ArrayList<String>();
        Product_Discount_List3=new ArrayList<String>();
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
        Map<String, String> params = new HashMap<String, String>();
        params.put("sub_cat_id",ID);
        System.out.println("#####333333Product_Id======="+ID);
        // A new Volley queue is created for each call. The request carries only sub_cat_id, and
        // its response goes to exactly one of the two listeners created below.
        RequestQueue requestQueue = Volley.newRequestQueue(this);
        CustomRequest jsonObjectRequest = new CustomRequest(Request.Method.POST,
                "https://shop.example/api/new_product_list.php?", params,
                createRequestSuccessListenerCustomer3(),
                createRequestErrorListenerCustomer3());
        requestQueue.add(jsonObjectRequest);

    }
    /**
     * On a network or server error, the dialog is closed and the error is logged. No adapter is
     * set, so the ListView keeps whatever it showed before, which is nothing on first load.
     */
    private Response.ErrorListener createRequestErrorListenerCustomer3() {
        return new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                if (pDialog.isShowing())
                    pDialog.dismiss();
                Log.i("##", "##" + error.toString());
            }
        };
    }
    /**
     * Volley delivers the response on the main thread, so the parsing loop and the adapter
     * assignment both run there.
     */
    private Response.Listener<JSONObject> createRequestSuccessListenerCustomer3() {
        return new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                try {

                    // getJSONArray throws if "product" is missing or is not an array. The catch
                    // below then swallows it, and the code still builds an adapter over empty
                    // lists.
                    JSONArray jsonArray = response.getJSONArray("product");
                    for (int i = 0; i < jsonArray.length(); i++) {
                        // Every field is read with getString before anything is appended. A
                        // missing key therefore throws before this product touches any list, which
                        // keeps all fifteen lists the same length. Products parsed earlier are
                        // kept, and later ones are skipped.
                        JSONObject explrObject = jsonArray.getJSONObject(i);
                        String ID = explrObject.getString("product_id");
                        String product_id_master_id = explrObject.getString("product_id");
                        String product_name = explrObject.getString("product_name");
                        String product_image = explrObject.getString("product_img");
                        String product_packing = explrObject.getString("purchase_product_packing");
                        String product_sale_rate = explrObject.getString("product_sale_rate");
                        String first_packing_id = explrObject.getString("first_packing_id");
                        String first_packing_name = explrObject.getString("first_packing_name");
                        String product_mrp = explrObject.getString("product_mrp");
                        String product_sale_rate1 = explrObject.getString("product_sale_rate");
                        String product_stock = explrObject.getString("product_stock");
                        String product_description = explrObject.getString("product_description");
                        String review_star = explrObject.getString("review_star");
                        String review_user_count = explrObject.getString("review_user_count");
                        String prod_disc = explrObject.getString("prod_disc");
                        {
                            // Values are stored by position in the adapter's argument order, not
                            // by matching names. The list passed as the fifth argument receives
                            // product_sale_rate, the eighth receives product_mrp, and the ninth
                            // receives product_sale_rate again.
                            Product_Id_List3.add(product_id_master_id);
                            Product_Name_List3.add(product_name);
                            Product_Image_List3.add(product_image);
                            Product_Packing_List3.add(product_packing);
                            Product_Mrp_List3.add(product_sale_rate);
                            Product_Firstpacking_Id_List3.add(first_packing_id);
                            Product_Firstpackingname_List3.add(first_packing_name);
                            Product_Purchaserate_List3.add(product_mrp);
                            Product_Salerate_List3.add(product_sale_rate1);
                            // Every product starts with status "0"; the response holds no field
                            // for this value.
                            Product_Statusvalue_List3.add("0");
                            Product_Outofstock_List3.add(product_stock);
                            Product_Description_List3.add(product_description);
                            Product_Rating_List3.add(review_star);
                            Product_Viewtotal_List3.add(review_user_count);
                            Product_Discount_List3.add(prod_disc);

                        }

                    }

                } catch (Exception e) {
                    System.out.println("Error in http connection " + e.toString());

                }
                // Runs after the try/catch, so the list is rebuilt on both full and partial
                // parses. With an empty or missing array, the adapter is built over fifteen empty
                // lists.
                allCategoryAwards = new New_Activity_Adapter(All_Category_Details.this, Product_Id_List3, Product_Name_List3, Product_Image_List3, Product_Packing_List3, Product_Mrp_List3, Product_Firstpacking_Id_List3, Product_Firstpackingname_List3, Product_Purchaserate_List3, Product_Salerate_List3, Product_Statusvalue_List3, Product_Outofstock_List3, Product_Description_List3, Product_Rating_List3,Product_Viewtotal_List3,Product_Discount_List3);
                List1.setAdapter(allCategoryAwards);

                // Dismissed only after the adapter is set, so the user never sees the list area
                // before it is filled.
                if (pDialog.isShowing()) {
                    pDialog.dismiss();
                }
            }
        };
    }
    /**
     * Shows a title-less modal from the "comming" layout. Since it is not cancelable, Back and
     * outside taps do nothing, and only the btn111 button closes it. The Value argument is not
     * read.
     */
    void Coming_Soon(String Value) {
        // custom dialog
        final Dialog dialog = new Dialog(All_Category_Details.this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setCancelable(false);
        dialog.setContentView(R.layout.comming);
        // Click cancel to dismiss the dialog
        Button btn = dialog.findViewById(R.id.btn111);
        btn.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    @Override
    protected void onDestroy() {
        // Set before super.onDestroy so both polling loops stop on their next check, and any
        // runnable still queued on mHandler returns without querying the database.
        pollingStopped = true;
        super.onDestroy();
    }

}
