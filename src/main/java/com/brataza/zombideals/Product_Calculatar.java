/*
 * Three-step product calculator. On start it loads the locally stored user record and, if online,
 * fetches the main categories. Tapping the category field lists those categories; picking one
 * stores Category_Id and fetches that category's products. Tapping the product field lists those
 * products; picking one stores Product_Id and Packing_Id and fetches title and value rows, which
 * are shown in Terms_List through Product_Calculatar_Adapter. All three requests share the pDialog
 * field, and each success listener fills parallel lists that the next tap reads by index.
 */
package com.brataza.zombideals;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.graphics.Typeface;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.RetryPolicy;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.Volley;
import com.brataza.zombideals.config.CustomRequest;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class Product_Calculatar extends AppCompatActivity {

    RelativeLayout searchbar;
    ImageView back,menu;
    private Typeface tf;
    RelativeLayout Relative_Cart;
    TextView Txt_Title;
    ListView Terms_List;

    EditText Edt_Category,Edt_Product;

    /**
     * Index-aligned lists: category i has Category_Id_List.get(i) as its id and
     * Category_Name_List.get(i) as its label. The three product lists follow the same rule, so the
     * dialog's "which" index selects matching entries from each.
     */
    ArrayList<String> Category_Id_List = new ArrayList<String>();
    ArrayList<String> Category_Name_List = new ArrayList<String>();
    ArrayList<String> Product_Id_List = new ArrayList<String>();
    ArrayList<String> Product_Name_List = new ArrayList<String>();
    ArrayList<String> Product_Packing_Id_List = new ArrayList<String>();


    StringBuffer sb;
    /**
     * Filled from the stored registration records in onCreate. These fields stay null if there are
     * no records.
     */
    String Uid,name1,address1,email1,city1,phone1,pass1;
SQLiteAdapter dbhelper;

Product_Calculatar_Adapter adapter;

    ArrayList<String> Id_List = new ArrayList<String>();
    ArrayList<String> Name_List = new ArrayList<String>();
    ArrayList<String> Total_List = new ArrayList<String>();
    ArrayList<String> Status_List = new ArrayList<String>();
    /**
     * Rows for the result list. makeJsonGETList replaces both lists on every call.
     */
    ArrayList<String> Title_List = new ArrayList<String>();
    ArrayList<String> Value_List = new ArrayList<String>();

    String Category_Id,Product_Id,Packing_Id;


    /**
     * Reassigned by each request method. A listener dismisses whichever dialog the field holds
     * when the response arrives.
     */
    ProgressDialog pDialog;
    /**
     * Only the category request's queue is kept here, so onDestroy can stop it.
     */
    RequestQueue categoryQueue;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_product__calculatar);

        Window window = getWindow();

// clear FLAG_TRANSLUCENT_STATUS flag:
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);

// add FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS flag to the window
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);

// finally change the color
        window.setStatusBarColor(getResources().getColor(R.color.footer_color));

        sb = new StringBuffer("");
        dbhelper = new SQLiteAdapter(getApplicationContext());
        // The database is opened for reading before any query below.
        dbhelper.openToRead();

        dbhelper.Get_Total_EmployeeData();
        final ArrayList<Registration> contactList = dbhelper.retrieveAllEmployeeData();
        // Each record overwrites the same fields, so after the loop they hold the values of the
        // last record. With three records, name1 ends up as the third record's name.
        for (int i1=0;i1<contactList.size(); i1++){
            name1 = contactList.get(i1).getName();
            System.out.println("Status=="+name1);
            email1=contactList.get(i1).getEmail();
            phone1=contactList.get(i1).getMobileno();
            city1=contactList.get(i1).getCity();
            address1=contactList.get(i1).getAddress();
            Uid=contactList.get(i1).getUserId();
            pass1=contactList.get(i1).getPassword();
        }


        tf=Typeface.createFromAsset(getAssets(), "Arial.ttf");
        searchbar=(RelativeLayout) findViewById(R.id.searchbar);
        searchbar.setVisibility(View.GONE);
        menu=(ImageView) findViewById(R.id.menu);

        back=(ImageView) findViewById(R.id.back);
        back.setVisibility(View.VISIBLE);
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
               finish();
            }
        });
        Txt_Title=(TextView) findViewById(R.id.Txt_Title);
        Txt_Title.setText("Product Calculator");
        Txt_Title.setTypeface(tf);

        Edt_Category=(EditText) findViewById(R.id.Edt_Category);
        Edt_Product=(EditText) findViewById(R.id.Edt_Product);

        Edt_Category.setTypeface(tf);
        Edt_Product.setTypeface(tf);

        menu.setVisibility(View.GONE);

        Relative_Cart=(RelativeLayout) findViewById(R.id.Relative_Cart);
        Relative_Cart.setVisibility(View.GONE);

        Terms_List=(ListView) findViewById(R.id.Terms_List);


        // Shows a picker over whatever categories have loaded so far. If the category request is
        // still pending or failed, the dialog opens with no entries.
        Edt_Category.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Hide the keyboard when the category field is clicked
                InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(Edt_Category.getWindowToken(), 0);

                final AlertDialog.Builder builder = new AlertDialog.Builder(Product_Calculatar.this);
                // Wraps the current Category_Name_List object. makeJsonGETList1 clears this list
                // in place rather than replacing it.
                final ArrayAdapter<String> adapter = new ArrayAdapter<String>(Product_Calculatar.this,R.layout.dorpdowntext,Category_Name_List);
                builder.setTitle("Select Product Category");

                builder.setAdapter(adapter, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {

                        // The tapped index picks both the label and its id from the aligned lists.
                        Edt_Category.setText(Category_Name_List.get(which));
                        Category_Id=Category_Id_List.get(which);
                        // Choosing a category immediately requests that category's products using
                        // the Category_Id just set.
                        makeJsonGETList2();
                        dialog.dismiss();
                    }
                }).create().show();

            }
        });
        Edt_Product.setOnClickListener(new View.OnClickListener()
        {

            @Override
            public void onClick(View v) {
                // The guard checks only that a category label has been chosen. The product list
                // can still be empty if the product request has not returned.
                if (Edt_Category.getText().toString().equals("")){
                    alertMessage("First Select Product Category");
                }
                else {

                    // Hide the keyboard when the product field is clicked
                    InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(Edt_Product.getWindowToken(), 0);

                    final AlertDialog.Builder builder = new AlertDialog.Builder(Product_Calculatar.this);
                    // Built on each tap from the field's current list, which makeJsonGETList2
                    // replaces with new objects.
                    final ArrayAdapter<String> adapter = new ArrayAdapter<String>(Product_Calculatar.this,R.layout.dorpdowntext,Product_Name_List);
                    builder.setTitle("Select ProductPincode");

                    builder.setAdapter(adapter, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {

                            Edt_Product.setText(Product_Name_List.get(which));
                            Product_Id=Product_Id_List.get(which);
                            // The same index gives the packing id, which is the only parameter of
                            // the calculation request.
                            Packing_Id=Product_Packing_Id_List.get(which);
                            makeJsonGETList();
                            dialog.dismiss();
                        }
                    }).create().show();

                }
            }
        });


        // Only the initial category load is gated on connectivity. Later requests start from the
        // pickers without this check.
        if (NetworkUtil.getConnectivityStatusString(this).equals("Not connected to Internet")) {
            Toast.makeText(this, "Please Check Internet Connection!!!", Toast.LENGTH_SHORT).show();

        } else {
            makeJsonGETList1();
        }
    }
    /**
     * Fetches the calculation rows for the selected Packing_Id and rebuilds the result list.
     */
    private void makeJsonGETList() {
        pDialog = new ProgressDialog(this);
        pDialog.setMessage("Please wait...");
        pDialog.setCancelable(false);
        pDialog.show();
        // New list objects are created so any earlier adapter keeps its own lists untouched.
        Title_List=new ArrayList<>();
        Value_List=new ArrayList<>();
        Title_List.clear();
        Value_List.clear();
        // Removes the previous result from the screen while the new request is running.
        Terms_List.setAdapter(null);
        Map<String, String> params = new HashMap<String, String>();
          params.put("product_packing_id",Packing_Id);

        System.out.println("##########Packing_Id======="+Packing_Id);

        RequestQueue queue = Volley.newRequestQueue(this);
        CustomRequest req = new CustomRequest(Request.Method.POST, "https://store.example/api/product_share_percentage.php?",
                params, createRequestSuccessListenerList(), createRequestErrorListenerList());


        queue.add(req);
    }
    /**
     * On failure the dialog closes and the error is logged. Terms_List keeps the null adapter, so
     * the result area stays empty.
     */
    private Response.ErrorListener createRequestErrorListenerList() {
        return new Response.ErrorListener()
        {
            @Override
            public void onErrorResponse(VolleyError error) {
                if (pDialog.isShowing())
                    pDialog.dismiss();


                Log.i("##", "##"+error.toString());

            }
        };
    }
    private Response.Listener<JSONObject> createRequestSuccessListenerList() {
        return new Response.Listener<JSONObject>()
        {
            @Override
            public void onResponse(JSONObject response) {


                if (pDialog.isShowing())
                    pDialog.dismiss();

                // Expects a "product" array whose elements each have "title" and "value". The
                // value is later parsed as a number by the adapter.
                try{
                    JSONArray jsonArry= response.getJSONArray("product");
                    System.out.print("##DAta=="+jsonArry);
                    for(int i=0;i<jsonArry.length();i++){
                        JSONObject jobj= jsonArry.getJSONObject(i);

                        String title=jobj.getString("title");
                        String value=jobj.getString("value");


                        Title_List.add(title);
                        Value_List.add(value);

                    }

                }
                catch (Exception e) {
                    System.out.println("Error in http connection " + e.toString());
                }

                // Bound even after a parse exception, so rows parsed before the error are still
                // shown.
                adapter = new Product_Calculatar_Adapter(Product_Calculatar.this, Title_List,Value_List);
                Terms_List.setAdapter(adapter);

            }
        };
    }

    /**
     * Loads the main categories. It sends no parameters.
     */
    private void makeJsonGETList1() {
        pDialog = new ProgressDialog(this);
        pDialog.setMessage("Please wait...");
        pDialog.setCancelable(false);
        pDialog.show();
        // Cleared in place, so a category dialog adapter built earlier sees the same list objects.
        Category_Id_List.clear();
        Category_Name_List.clear();
        Map<String, String> params = new HashMap<String, String>();



        RequestQueue queue = categoryQueue = Volley.newRequestQueue(this);
        // The first attempt may wait 50000 ms. DEFAULT_MAX_RETRIES allows one retry, and with a
        // backoff multiplier of 1.0 Volley doubles the timeout, so the retry may wait 100000 ms.
        int socketTimeout = 50000;//50 seconds
        RetryPolicy policy = new DefaultRetryPolicy(socketTimeout, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, 1.0f);
        CustomRequest req = new CustomRequest(Request.Method.POST, "https://store.example/api/product_main_category.php?",
                params, createRequestSuccessListenerList1(), createRequestErrorListenerList1());

        req.setRetryPolicy(policy);
        queue.add(req);
    }
    private Response.ErrorListener createRequestErrorListenerList1() {
        return new Response.ErrorListener()
        {
            @Override
            public void onErrorResponse(VolleyError error) {
                if (pDialog.isShowing())
                    pDialog.dismiss();


                Log.i("##", "##"+error.toString());

            }
        };
    }
    /**
     * Only fills the category lists; nothing is bound here. The lists are read when the category
     * field is tapped.
     */
    private Response.Listener<JSONObject> createRequestSuccessListenerList1() {
        return new Response.Listener<JSONObject>()
        {
            @Override
            public void onResponse(JSONObject response) {


                if (pDialog.isShowing())
                    pDialog.dismiss();

                try{
                    // Each element needs "main_category_id" and "main_category_name". A missing
                    // key ends parsing at that element.
                    JSONArray jsonArry= response.getJSONArray("product_category");
                    System.out.print("##DAta=="+jsonArry);
                    for(int i=0;i<jsonArry.length();i++){
                        JSONObject jobj= jsonArry.getJSONObject(i);

                        String id=jobj.getString("main_category_id");
                        String name=jobj.getString("main_category_name");


                        Category_Id_List.add(id);
                        Category_Name_List.add(name);

                    }

                }
                catch (Exception e) {
                    System.out.println("Error in http connection " + e.toString());
                }

            }
        };
    }




    /**
     * Fetches the products of the category in Category_Id.
     */
    private void makeJsonGETList2() {
        pDialog = new ProgressDialog(this);
        pDialog.setMessage("Please wait...");
        pDialog.setCancelable(false);
        pDialog.show();
        // New lists replace the old ones, dropping products from a previously selected category.
        Product_Id_List=new ArrayList<>();
        Product_Name_List=new ArrayList<>();
        Product_Packing_Id_List=new ArrayList<>();
        Map<String, String> params = new HashMap<String, String>();
         params.put("main_category_id", Category_Id);

        System.out.println("########Main_Category====="+Category_Id);

        // This queue is local, so unlike categoryQueue it is not stopped in onDestroy.
        RequestQueue queue = Volley.newRequestQueue(this);
        CustomRequest req = new CustomRequest(Request.Method.POST, "https://store.example/api/category_wise_10_product.php?",
                params, createRequestSuccessListenerList2(), createRequestErrorListenerList2());


        queue.add(req);
    }
    private Response.ErrorListener createRequestErrorListenerList2() {
        return new Response.ErrorListener()
        {
            @Override
            public void onErrorResponse(VolleyError error) {
                if (pDialog.isShowing())
                    pDialog.dismiss();


                Log.i("##", "##"+error.toString());

            }
        };
    }
    private Response.Listener<JSONObject> createRequestSuccessListenerList2() {
        return new Response.Listener<JSONObject>()
        {
            @Override
            public void onResponse(JSONObject response) {


                if (pDialog.isShowing())
                    pDialog.dismiss();

                try{
                    // Each product element must supply "product_id", "product_name" and
                    // "first_packing_id" for its row to be added to all three lists.
                    JSONArray jsonArry= response.getJSONArray("product");
                    System.out.print("##DAta=="+jsonArry);
                    for(int i=0;i<jsonArry.length();i++){
                        JSONObject jobj= jsonArry.getJSONObject(i);

                        String id=jobj.getString("product_id");
                        String name=jobj.getString("product_name");
                      String Packing_id=jobj.getString("first_packing_id");
                        System.out.println("#####Packing_Id======"+Packing_id);

                        Product_Id_List.add(id);
                        Product_Name_List.add(name);
                        Product_Packing_Id_List.add(Packing_id);

                    }

                }
                catch (Exception e) {
                    System.out.println("Error in http connection " + e.toString());
                }


            }
        };
    }
    /**
     * Stops the category queue's dispatchers when the activity is destroyed. The null check covers
     * the offline start, where makeJsonGETList1 never ran.
     */
    @Override
    protected void onDestroy() {
        if (categoryQueue != null)
            categoryQueue.stop();
        super.onDestroy();
    }
    /**
     * Shows a simple message box whose Ok button only closes it. Concatenating with "" turns a
     * null message into the text "null".
     */
    void alertMessage(String message){
        android.app.AlertDialog.Builder alertDialogBuilder= new android.app.AlertDialog.Builder(Product_Calculatar.this);
        alertDialogBuilder.setMessage(""+message);
        alertDialogBuilder.setPositiveButton("Ok",new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialogInterface,int i) {
            }
        });
        // show alert
        alertDialogBuilder.show();
    }
}
