/*
 * Shows the subcategories of one category in a grid, with a live product search above it, both fed
 * by JSON POST requests through a single Volley queue. onCreate wires the toolbar, drawer and
 * search box, reads Product_Id and Product_Name from the starting intent, and then calls
 * makeJsonGETList. Its response fills four parallel lists and builds a new Subcategoary_Adapter.
 * Each edit of the search text calls makeJsonGETCustomer3, which cancels any pending search and
 * posts the new term; its response fills five parallel lists and a Search_Adapter for the list
 * view. onDestroy dismisses the dialog, then cancels and stops the queue.
 */
package com.brataza.zombideals;

import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.util.Log;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.drawerlayout.widget.DrawerLayout;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.Volley;
import com.brataza.zombideals.config.CustomRequest;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class Subcategoary_Activity extends AppCompatActivity {
    ProgressDialog pDialog;
    Toolbar toolbar;
    AppNavigationDrawer1 navigationDrawer;
    GridView Terms_List;
    Subcategoary_Adapter termsConditionAdapter;
    ImageView menu;
    private Typeface tf;
    ImageView back, Img_Home, back1;
    RelativeLayout Relative_Cart;
    TextView Txt_Title;
    String Product_Id, Product_Name;
    EditText Edt_Search;
    ListView List;
    Search_Adapter search_adapter;
    String Text;
    RelativeLayout searchbar;
    String Sub_Categoary_Id;

    /**
     * Parallel search result lists: each hit adds one entry to all five at the same index.
     * makeJsonGETCustomer3 replaces them with new instances before every request.
     */
    ArrayList<String> Name_List = new ArrayList<>();
    ArrayList<String> SubCategoary_List = new ArrayList<>();
    ArrayList<String> SubCategoaryname_List = new ArrayList<>();
    ArrayList<String> Productid_List = new ArrayList<>();
    ArrayList<String> Row_List = new ArrayList<>();
    /**
     * Parallel grid lists filled by the list response and handed to Subcategoary_Adapter by
     * reference; the same instances are reused on every load.
     */
    ArrayList<String> Categoary_Id_List = new ArrayList<>();
    ArrayList<String> Categoary_Name_List = new ArrayList<>();
    ArrayList<String> Categoary_Image_List = new ArrayList<>();
    ArrayList<String> Stock_Status_List = new ArrayList<>();

    ArrayList<SuggestGetSet> mixList = new ArrayList<>();
    ArrayList<String> Categoary_Id_List1 = new ArrayList<>();
    ArrayList<String> Categoary_Name_List1 = new ArrayList<>();
    ArrayList<String> Categoary_Image_List1 = new ArrayList<>();
    ArrayList<String> Stock_Status_List1 = new ArrayList<>();
    ArrayList<String> All_Product_Id_List = new ArrayList<>();
    ArrayList<String> All_Product_Name_List = new ArrayList<>();
    List<SuggestGetSet> ListData = new ArrayList<>();
    /**
     * Created lazily by getRequestQueue and set back to null in onDestroy.
     */
    private RequestQueue requestQueue;
    /**
     * Only search requests carry this tag, so cancelAll(SEARCH_TAG) drops pending searches without
     * touching the grid request.
     */
    private static final Object SEARCH_TAG = new Object();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_subcategoary_);


        // The status bar is tinted with footer_color; setStatusBarColor only takes effect when the
        // translucent flag is cleared and FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS is set.
        Window window = getWindow();
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(getResources().getColor(R.color.footer_color));


        toolbar = (Toolbar) findViewById(R.id.toolbar);
        mixList = new ArrayList<>();
        // findFragmentById returns null if drawer_fragment is not in this layout, and the setUp
        // call would then throw.
        navigationDrawer = (AppNavigationDrawer1) getSupportFragmentManager()
                .findFragmentById(R.id.drawer_fragment);
        navigationDrawer.setUp(R.id.drawer_fragment,
                (DrawerLayout) findViewById(R.id.drawer_layout), toolbar);

        // Either extra may be absent, which leaves the field null; Product_Id is sent as
        // fk_cat_id, and both values are passed on to the grid adapter.
        Intent in = getIntent();
        Product_Id = in.getStringExtra("Product_Id");
        Product_Name = in.getStringExtra("Product_Name");
        tf = Typeface.createFromAsset(getAssets(), "Arial.ttf");
        searchbar = (RelativeLayout) findViewById(R.id.searchbar);
        Img_Home = (ImageView) findViewById(R.id.Img_Home);
        Img_Home.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent in = new Intent(Subcategoary_Activity.this, MainActivity.class);
                // If MainActivity is already in the task, CLEAR_TOP closes every activity above
                // it, this one included.
                in.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(in);
            }
        });

        Edt_Search = (EditText) findViewById(R.id.Edt_Search);
        Edt_Search.setTypeface(tf);
        // TYPE_NULL keeps the soft keyboard from opening when the screen starts; the touch
        // listener below switches the field to text input on touch.
        Edt_Search.setInputType(InputType.TYPE_NULL);

        Edt_Search.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {

                // The input type is set again on every touch. The event is then handed to the
                // EditText's own handler so focus and the caret still work, and returning true
                // stops the touch from going further.
                Edt_Search.setInputType(InputType.TYPE_CLASS_TEXT);
                Edt_Search.onTouchEvent(event);               // Call native handler
                return true;
            }
        });
        menu = (ImageView) findViewById(R.id.menu);
        back = (ImageView) findViewById(R.id.back);
        back1 = (ImageView) findViewById(R.id.back1);
        // Both back buttons start hidden while the menu button is shown, so navigation from here
        // goes through the drawer or the home icon.
        back.setVisibility(View.GONE);
        back1.setVisibility(View.GONE);

        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                finish();
            }
        });

        Txt_Title = (TextView) findViewById(R.id.Txt_Title);
        menu.setVisibility(View.VISIBLE);
        menu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                navigationDrawer.openDrawer(Gravity.LEFT);

            }
        });
        Relative_Cart = (RelativeLayout) findViewById(R.id.Relative_Cart);
        Relative_Cart.setVisibility(View.GONE);
        Terms_List = (GridView) findViewById(R.id.gridview);
        List=(ListView)findViewById(R.id.List);
        // Every change of the text sends a search, so typing "abc" queues up to three requests;
        // each new one cancels the previous one if it is still pending.
        Edt_Search.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                // The result list is hidden before every change and shown again in
                // afterTextChanged only when text remains.
                List.setVisibility(View.GONE);
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {

                // Emptying the field hides the list and sends no request.
                if (Edt_Search.getText().toString().equals("")) {
                    List.setVisibility(View.GONE);
                } else {
                    List.setVisibility(View.VISIBLE);
                    Text = Edt_Search.getText().toString();
                    makeJsonGETCustomer3();
                }
            }
        });

        makeJsonGETList();

    }


    /**
     * Loads the subcategories of Product_Id into the grid. The four lists are cleared first, so a
     * repeated call does not append to old rows. The dialog cannot be cancelled and is closed by
     * one of the two listeners below or when the screen is destroyed.
     */
    private void makeJsonGETList() {
        // A new dialog is created on every call; both listeners and onDestroy read the pDialog
        // field, so they act on the newest one.
        pDialog = new ProgressDialog(Subcategoary_Activity.this);
        pDialog.setMessage("Please wait...");
        pDialog.setCancelable(false);
        pDialog.show();
        Categoary_Id_List.clear();
        Categoary_Name_List.clear();
        Categoary_Image_List.clear();
        Stock_Status_List.clear();
        Map<String, String> postParam = new HashMap<>();
        postParam.put("fk_cat_id", Product_Id);
        System.out.println("########Product_Id======" + Product_Id);
        // The request queue is shared by this screen and stopped in onDestroy.
        RequestQueue queue = getRequestQueue();
        // Volley delivers both listeners on the main thread, so they can update the dialog and the
        // grid directly.
        queue.add(new CustomRequest(Request.Method.POST, "https://shop.example/api/product_subcategory_category.php?", postParam,
                createRequestSuccessListenerList(), createRequestErrorListenerList()));

    }

    private Response.ErrorListener createRequestErrorListenerList() {

        return new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // Only the loading dialog is closed; the grid keeps whatever adapter it had, so a
                // failed first load leaves it empty.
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
                // The dialog is closed before parsing, so it disappears even if the JSON below is
                // malformed.
                if (pDialog.isShowing())
                    pDialog.dismiss();
                try {
                    // A missing sub_cat key or field throws JSONException, which is caught below;
                    // rows parsed before the failure stay in the lists.
                    JSONArray data = response.getJSONArray("sub_cat");
                    System.out.print("#####DAta===="+ data);
                    for (int i = 0; i < data.length(); i++) {

                        JSONObject jsonObject = data.getJSONObject(i);
                        String Categoary_Id = jsonObject.getString("sub_cat_id");
                        String Categoary_Name = jsonObject.getString("sub_cat_name");
                        String Categoary_Image = jsonObject.getString("cat_img");
                        // The stock status is kept as text; Subcategoary_Adapter treats "0" as out
                        // of stock.
                        String Stock_Status = jsonObject.getString("product_stock_status");
                        System.out.print("##Sub_Categoary_Id==" + Categoary_Name);
                        Categoary_Id_List.add(Categoary_Id);
                        Categoary_Name_List.add(Categoary_Name);
                        Categoary_Image_List.add(Categoary_Image);
                        Stock_Status_List.add(Stock_Status);

                    }
                } catch (Exception e) {
                    System.out.println("Error in http connection " + e.toString());
                }
                // The adapter is built even after a parse error, so the grid shows whatever rows
                // were read, possibly none.
                termsConditionAdapter = new Subcategoary_Adapter(Subcategoary_Activity.this, Categoary_Id_List, Categoary_Name_List,
                        Categoary_Image_List, Product_Id, Product_Name, Stock_Status_List);
                Terms_List.setAdapter(termsConditionAdapter);

            }
        };
    }


    private void makeJsonGETCustomer3() {
        // New list instances leave the adapter now on screen with its old lists, and this
        // request's response fills the new ones. The adapter is unset first, so the list stays
        // empty until the response arrives.
        Name_List = new ArrayList<>();
        SubCategoary_List = new ArrayList<>();
        Productid_List = new ArrayList<>();
        Row_List = new ArrayList<>();
        SubCategoaryname_List = new ArrayList<>();

        List.setAdapter(null);
        Name_List.clear();
        SubCategoary_List.clear();
        Productid_List.clear();
        Row_List.clear();
        SubCategoaryname_List.clear();
        Map<String, String> postParam = new HashMap<String, String>();
        postParam.put("searchTerm", Text);
        System.out.print("#####Sub_Categoary_Id==" + Text);
        RequestQueue queue = getRequestQueue();
        // Pending searches are cancelled before the new one is queued. Volley does not deliver
        // responses for cancelled requests, so only the latest term fills the lists.
        queue.cancelAll(SEARCH_TAG);
        queue.add(new CustomRequest(Request.Method.POST,
                "https://shop.example/api/search_product_and_subcategory_list.php?", postParam,
                createRequestSuccessListenerCustomer3(), createRequestErrorListenerCustomer3()).setTag(SEARCH_TAG));

    }
    private Response.ErrorListener createRequestErrorListenerCustomer3() {

        return new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // A failed search is only logged; the list stays visible with no adapter.
                Log.i("##", "##" + error.toString());
            }
        };
    }

    private Response.Listener<JSONObject> createRequestSuccessListenerCustomer3() {

        return new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                try{
                    // Search hits come under the same sub_cat key as the grid data but carry
                    // product fields; each hit adds one entry at the same index in all five lists.
                    JSONArray data= response.getJSONArray("sub_cat");
                    System.out.print("##Produt=="+ data);
                    for (int i = 0; i < data.length(); i++) {
                        JSONObject jsonObject = data.getJSONObject(i);
                        String ProductName = jsonObject.getString("product_name");
                        String Sub_Categoary_Id = jsonObject.getString("sub_cat_id");
                        System.out.print("##ProductName=="+ProductName);
                        String Productid = jsonObject.getString("product_id");
                        System.out.print("##ProductName=="+Productid);
                        String Row = jsonObject.getString("found_rows");
                        String SubCategoaryname = jsonObject.getString("sub_cat_name");

                        Name_List.add(ProductName);
                        SubCategoary_List.add(Sub_Categoary_Id);
                        Productid_List.add(Productid);
                        Row_List.add(Row);
                        SubCategoaryname_List.add(SubCategoaryname);

                    }
                } catch (Exception e) {
                    System.out.println("Error in http connection " + e.toString());
                }
                // As with the grid, the adapter is set even when parsing stopped part way.
                search_adapter = new Search_Adapter(Subcategoary_Activity.this, Name_List, SubCategoaryname_List, SubCategoary_List, Row_List, Productid_List);
                List.setAdapter(search_adapter);
            }
        };
    }

    /**
     * Creates the queue on first use and returns the same one afterwards, so both requests and
     * cancelAll(SEARCH_TAG) act on one queue.
     */
    private RequestQueue getRequestQueue() {
        if (requestQueue == null) {
            requestQueue = Volley.newRequestQueue(Subcategoary_Activity.this);
        }
        return requestQueue;
    }

    @Override
    protected void onDestroy() {
        // A dialog still showing when its activity is destroyed would leak its window, so it is
        // dismissed before super.onDestroy.
        if (pDialog != null && pDialog.isShowing()) {
            pDialog.dismiss();
        }
        if (requestQueue != null) {
            // The filter accepts every request, tagged or not, so no listener runs against the
            // destroyed activity. stop() then ends the queue's dispatcher threads, and the field
            // is cleared.
            requestQueue.cancelAll(new RequestQueue.RequestFilter() {
                @Override
                public boolean apply(Request<?> request) {
                    return true;
                }
            });
            requestQueue.stop();
            requestQueue = null;
        }
        super.onDestroy();
    }


}
