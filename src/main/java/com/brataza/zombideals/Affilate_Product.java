/*
 * Shows a grid of affiliate products on an Android screen. onCreate reads the stored user row from
 * SQLite, sets up the header bar and then calls makeJsonGETList5, which posts an empty parameter
 * map through a Volley queue. The success listener parses the "product" array into twelve parallel
 * string lists and hands them all to a new Grid_Adapter4 bound to gridview4. The error listener
 * only logs. onDestroy stops and drops the shared queue.
 */
package com.brataza.zombideals;

import android.annotation.SuppressLint;
import android.graphics.Typeface;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.Volley;
import com.brataza.zombideals.config.CustomRequest;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONObject;

public class Affilate_Product extends AppCompatActivity {


    /**
     * Gets its adapter only inside the success listener, so it has none until a response has been
     * parsed.
     */
    ExpandableHeightGridView gridview4;
    Grid_Adapter4 grid_adapter4;
    RelativeLayout searchbar;
    ImageView menu, back;

    /**
     * Parallel lists: index i of every list describes the same product, because each loop pass
     * appends one value to each list in the same order.
     */
    ArrayList<String> PRODUCT_ID_LIST1;
    ArrayList<String> PRODUCT_NAME_LIST1;
    ArrayList<String> PRODUCT_PURCHASE_LIST1;
    ArrayList<String> PRODUCT_SALEPRICE_LIST1;
    ArrayList<String> PRODUCT_IMAGE_LIST1;
    ArrayList<String> PRODUCT_RATING_LIST1;
    ArrayList<String> PRODUCT_PACKING_ID_LIST1;
    ArrayList<String> PRODUCT_FIRST_PACKING_ID_LIST1;
    ArrayList<String> PRODUCT_FIRST_PACKING_NAME_LIST1;
    ArrayList<String> PRODUCT_DESCRIPTION_LIST1;
    ArrayList<String> PRODUCT_VIEWTOTAL_LIST1;
    ArrayList<String> PRODUCT_DISCOUNT_LIST1;

    SQLiteAdapter dbhelper;
    /**
     * Filled from the local employee table in onCreate; when it holds several rows the last row's
     * values win, and when it holds none they stay null.
     */
    String User_Email, User_Contact, Employee_Id, Name;
    private Typeface tf;
    TextView Txt_Title;
    /**
     * Created lazily by makeJsonGETList5 and shared by its requests; onDestroy stops it and sets
     * it to null.
     */
    private RequestQueue requestQueue;

    /**
     * Allocates the lists so they are never null, though makeJsonGETList5 swaps in fresh ones
     * before each fetch.
     */
    public Affilate_Product() {
        PRODUCT_ID_LIST1 = new ArrayList<String>();
        PRODUCT_NAME_LIST1 = new ArrayList<String>();
        PRODUCT_PURCHASE_LIST1 = new ArrayList<String>();
        PRODUCT_SALEPRICE_LIST1 = new ArrayList<String>();
        PRODUCT_IMAGE_LIST1 = new ArrayList<String>();
        PRODUCT_RATING_LIST1 = new ArrayList<String>();
        PRODUCT_PACKING_ID_LIST1 = new ArrayList<String>();
        PRODUCT_FIRST_PACKING_ID_LIST1 = new ArrayList<String>();
        PRODUCT_FIRST_PACKING_NAME_LIST1 = new ArrayList<String>();
        PRODUCT_DESCRIPTION_LIST1 = new ArrayList<String>();
        PRODUCT_VIEWTOTAL_LIST1 = new ArrayList<String>();
        PRODUCT_DISCOUNT_LIST1 = new ArrayList<String>();
    }

    @SuppressLint("WrongConstant")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_affilate__product);
        Window window = getWindow();

// clear FLAG_TRANSLUCENT_STATUS flag:
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);

// add FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS flag to the window
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);

// finally change the color
        window.setStatusBarColor(getResources().getColor(R.color.footer_color));
        // The database is opened for reading and closed again before any view work, so no
        // connection stays open while the screen is in use.
        dbhelper = new SQLiteAdapter(getApplicationContext());
        dbhelper.openToRead();

        dbhelper.Get_Total_EmployeeData();
        ArrayList<Registration> registration = dbhelper.retrieveAllEmployeeData();

        // Each pass overwrites the four fields, so after the loop they hold the values of the
        // final Registration.
        for (int i = 0; i < registration.size(); i++) {
            Employee_Id = registration.get(i).getUserId();
            System.out.print("#####Employee_Id====" + Employee_Id);

            Name = registration.get(i).getName();
            User_Email = registration.get(i).getEmail();
            User_Contact = registration.get(i).getMobileno();
        }
        dbhelper.close();
        // Loads the font from the app's assets; the file must exist there or this call throws and
        // onCreate stops.
        tf = Typeface.createFromAsset(getAssets(), "Arial.ttf");
        searchbar = findViewById(R.id.searchbar);
        // The shared header holds a search bar and a menu button; this screen hides both and shows
        // only the back arrow and the title.
        searchbar.setVisibility(View.GONE);
        menu = findViewById(R.id.menu);
        back = findViewById(R.id.back);
        back.setVisibility(View.VISIBLE);
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        Txt_Title = findViewById(R.id.Txt_Title);
        Txt_Title.setText("Affilate Product");
        Txt_Title.setTypeface(tf);
        menu.setVisibility(View.GONE);

        gridview4 = findViewById(R.id.gridview4);

        // Fetches asynchronously; onCreate returns right away and the grid fills in when the
        // response arrives.
        makeJsonGETList5();

    }

    /**
     * Stopping the queue keeps it from dispatching any more of this activity's requests once the
     * activity is gone.
     */
    @Override
    protected void onDestroy() {
        if (requestQueue != null) {
            requestQueue.stop();
            requestQueue = null;
        }
        super.onDestroy();
    }

    private void makeJsonGETList5() {

        // Fresh list objects mean that any adapter built from an earlier fetch keeps its old data
        // rather than seeing these lists change.
        PRODUCT_ID_LIST1 = new ArrayList<String>();
        PRODUCT_NAME_LIST1 = new ArrayList<String>();
        PRODUCT_PURCHASE_LIST1 = new ArrayList<String>();
        PRODUCT_SALEPRICE_LIST1 = new ArrayList<String>();
        PRODUCT_IMAGE_LIST1 = new ArrayList<String>();
        PRODUCT_PACKING_ID_LIST1 = new ArrayList<String>();
        PRODUCT_FIRST_PACKING_ID_LIST1 = new ArrayList<String>();
        PRODUCT_FIRST_PACKING_NAME_LIST1 = new ArrayList<String>();
        PRODUCT_DESCRIPTION_LIST1 = new ArrayList<String>();
        PRODUCT_RATING_LIST1 = new ArrayList<String>();
        PRODUCT_VIEWTOTAL_LIST1 = new ArrayList<String>();
        PRODUCT_DISCOUNT_LIST1 = new ArrayList<String>();

        PRODUCT_ID_LIST1.clear();
        PRODUCT_NAME_LIST1.clear();
        PRODUCT_PURCHASE_LIST1.clear();
        PRODUCT_SALEPRICE_LIST1.clear();
        PRODUCT_IMAGE_LIST1.clear();
        PRODUCT_PACKING_ID_LIST1.clear();
        PRODUCT_FIRST_PACKING_ID_LIST1.clear();
        PRODUCT_FIRST_PACKING_NAME_LIST1.clear();
        PRODUCT_DESCRIPTION_LIST1.clear();
        PRODUCT_RATING_LIST1.clear();
        PRODUCT_VIEWTOTAL_LIST1.clear();
        PRODUCT_DISCOUNT_LIST1.clear();


        String url = "https://shop.example/api/affiliate_product_list.php?";

        // Nothing is added, so the POST goes out with no form parameters.
        HashMap<String, String> hParams = new HashMap<String, String>();


        // Reuses the queue across calls; it is recreated only after onDestroy has set it to null.
        if (requestQueue == null) {
            requestQueue = Volley.newRequestQueue(Affilate_Product.this);
        }
        CustomRequest customreq = new CustomRequest(Request.Method.POST, url, hParams, createRequestSuccessListenerList5(), createRequestErrorListenerList5());

        // Initial timeout of 50000 ms with Volley's default retry count; the multiplier of 1.0
        // adds the full current timeout on each retry, so a single retry waits 100000 ms.
        customreq.setRetryPolicy(new DefaultRetryPolicy(50000, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, 1.0f));
        requestQueue.add(customreq);
    }

    /**
     * On a network or HTTP failure this only logs, so no adapter is set and the grid stays empty.
     */
    private com.android.volley.Response.ErrorListener createRequestErrorListenerList5() {
        return new com.android.volley.Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                Log.i("##", "##" + error.toString());
            }
        };
    }

    /**
     * Runs on the main thread, which is why it can touch gridview4 directly.
     */
    private com.android.volley.Response.Listener<JSONObject> createRequestSuccessListenerList5() {
        return new com.android.volley.Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {

                JSONArray ListName = null;
                // getJSONArray and getString throw if a key is missing, so one product lacking any
                // field ends the loop there; products appended before it are kept and still shown.
                try {
                    ListName = response.getJSONArray("product");
                    System.out.print("##DAta==" + ListName);
                    // An empty "product" array leaves every list empty, and the adapter below is
                    // then built with no items.
                    for (int i = 0; i < ListName.length(); i++) {
                        JSONObject c = ListName.getJSONObject(i);
                        String product_id = c.getString("product_id");
                        String product_name = c.getString("product_name");
                        String product_mrp = c.getString("product_mrp");
                        String product_sale_rate = c.getString("product_sale_rate");
                        String product_img = c.getString("product_img");
                        String productpacking_id = c.getString("product_packing_id");
                        String product_sub_sub_type = c.getString("first_packing_id");
                        String product_sub_sub_type_name = c.getString("first_packing_name");
                        String productdescription = c.getString("product_description");
                        String productrating = c.getString("review_star");
                        String review_user_cout = c.getString("review_user_count");
                        // All twelve values are read before any list is appended, so a missing
                        // field on this product adds it to none of the lists and keeps them the
                        // same length.
                        String prod_disc = c.getString("prod_disc");

                        PRODUCT_ID_LIST1.add(product_id);
                        PRODUCT_NAME_LIST1.add(product_name);
                        PRODUCT_PURCHASE_LIST1.add(product_mrp);
                        PRODUCT_SALEPRICE_LIST1.add(product_sale_rate);
                        PRODUCT_IMAGE_LIST1.add(product_img);
                        PRODUCT_PACKING_ID_LIST1.add(productpacking_id);
                        PRODUCT_FIRST_PACKING_ID_LIST1.add(product_sub_sub_type);
                        PRODUCT_FIRST_PACKING_NAME_LIST1.add(product_sub_sub_type_name);
                        PRODUCT_DESCRIPTION_LIST1.add(productdescription);
                        PRODUCT_RATING_LIST1.add(productrating);
                        // The review_user_count value goes into the list named for view totals.
                        PRODUCT_VIEWTOTAL_LIST1.add(review_user_cout);
                        PRODUCT_DISCOUNT_LIST1.add(prod_disc);
                    }

                } catch (Exception e) {
                    System.out.println("Error in http connection " + e.toString());
                }

                // Runs after the try block even when parsing failed, so the grid always gets an
                // adapter with whatever rows were parsed. For example, if the third product lacks
                // "prod_disc", the grid shows the first two.
                grid_adapter4 = new Grid_Adapter4(Affilate_Product.this, PRODUCT_ID_LIST1, PRODUCT_NAME_LIST1, PRODUCT_PURCHASE_LIST1, PRODUCT_SALEPRICE_LIST1, PRODUCT_IMAGE_LIST1, PRODUCT_PACKING_ID_LIST1, PRODUCT_FIRST_PACKING_ID_LIST1, PRODUCT_FIRST_PACKING_NAME_LIST1, PRODUCT_DESCRIPTION_LIST1, PRODUCT_RATING_LIST1, PRODUCT_VIEWTOTAL_LIST1, PRODUCT_DISCOUNT_LIST1);
                gridview4.setAdapter(grid_adapter4);


            }
        };
    }
}
