/*
 * Shows the signed-in user's saved shipping addresses as the first checkout step, and once they
 * are loaded sends the cart as a provisional order. onCreate reads the cart rows from the local
 * SQLite store, summing each row's packing total into Total and copying name, quantity and rate
 * into mixList, then reads the user id from the stored registration rows. When connected, it fires
 * two Volley POSTs on one shared queue: one fills four parallel lists that back the address
 * adapter, the other fetches the minimum order amount and delivery charge. That second response
 * sets Flag and then launches SubmitOrder, which turns mixList into JSON and posts it on a
 * background thread. The step headers and the continue area move on to later steps only when the
 * local store already holds a shipping row or a time row.
 */
package com.brataza.zombideals;

import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.style.UnderlineSpan;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioButton;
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

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONObject;

public class Shipping_Address_Activity extends AppCompatActivity {

    private Typeface tf;
    ListView list;
    Shipping_Address_Adapter shipping_address_adapter;
    ImageView menu, back;
    TextView Txt_Title;
    TextView Text_Head,Text_Changeaddress,Text_Maplocation;
    /**
     * Default coordinates kept until a map result arrives; onActivityResult overwrites both with
     * the values parsed from the map screen's result.
     */
    double Latitude = 19.9975;
    double Longitude = 73.7898;
    RadioButton radio1, radio2;
    RelativeLayout searchbar, Relative_Cart;
    /**
     * Raw strings from the map screen's result; these, not the doubles above, are what get written
     * to the local store.
     */
    String LATITUDE ="",LOGITUDE ="";
    TextView Txt_Shop_More,Txt_Address1,Txt_Address2;
    SQLiteAdapter dbhelper;
    ProgressDialog pDialog;
    /**
     * These four lists are kept parallel: index i in each describes the same address, in the order
     * the server returned them, and all four go to the adapter together.
     */
    ArrayList<String> Shipping_Address_Id = new ArrayList<String>();
    ArrayList<String> Shipping_City_Name = new ArrayList<String>();
    ArrayList<String> Shipping_Location = new ArrayList<String>();
    ArrayList<String> Shipping_Area_Pincode = new ArrayList<String>();
    GetCurrentLocation currentLoc;
    /**
     * Counts read from the local store right before a step change; a value of zero blocks that
     * navigation and shows a toast instead.
     */
    int pk_id,Time_Count,Ship_Count;
    /**
     * The cart fields are overwritten for each row, so after the loop they hold only the last
     * row's values; mixList keeps the full set.
     */
    String pk_name,pk_qty,pk_price,type,pk_price_total,Employee_Id,Name,Shipping_Id;
    /**
     * Running sum of every cart row's packing total, starting at 0.0; with an empty cart it stays
     * 0.0.
     */
    Double Total=0.0;
    JSONObject jsonObjectMix = new JSONObject();
    JSONArray jsonArrayMix = new JSONArray();
    LinearLayout Linearw;
    int Total_Coupon;
    String V_Amount;
    /**
     * Flag "0" means the delivery charge applies; it becomes "1" when the cart total reaches the
     * minimum order amount, and SubmitOrder then sends a charge of "0".
     */
    String Sub_Total,Delivery_Charges,Total_Amount_Bill,Flag = "0";
    Double SUB_TOTAL,DELIVERY_CHARGES,REMAINGVALUE;
    /**
     * One Packages1 per cart row, in store order; it is the only source of the order lines that
     * SubmitOrder sends.
     */
    ArrayList<Packages1> mixList = new ArrayList<Packages1>();
    int Totalshipping;
    NetworkUtils networkUtils;
    /**
     * Created lazily by whichever request runs first and shared by both; stopped in onDestroy.
     */
    RequestQueue requestQueue;
    String Delivery_Date,Delivery_Date1,Delivery_Time;
    TextView Txt_Step1,Txt_Step2,Txt_Step3,Txt_Step4;
    String pk_gst;
    int Order_Id;

    protected void onCreate(Bundle savedInstanceState){
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_shipping__address_);

        Window window = getWindow();
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.setStatusBarColor(getResources().getColor(R.color.footer_color));

        tf = Typeface.createFromAsset(getAssets(),"Arial.ttf");
        dbhelper = new SQLiteAdapter(getApplicationContext());
        currentLoc = new GetCurrentLocation(this);
        networkUtils=new NetworkUtils();

        // Each read opens the store, reads and closes it again; every block below keeps the same
        // open/close pairing.
        dbhelper.openToRead();
        ArrayList<Cart> data = dbhelper.retrieveAllCart();
        for(int i=0;i<data.size();i++){
            // parseInt throws NumberFormatException if a stored id is not a plain integer, which
            // ends onCreate at this point.
            pk_id = Integer.parseInt(data.get(i).getp_id());
            pk_name = data.get(i).getpacking_id();
            pk_price = data.get(i).getpacking_rate();
            pk_qty = data.get(i).getpacking_qty();
            type = data.get(i).getpacking_total();
            pk_price_total = data.get(i).getpacking_total();
            System.out.println("######Id======="+pk_id);
            System.out.println("######Id1======="+pk_name);
            System.out.println("######Id2======="+pk_price);
            System.out.println("######Id3======="+pk_qty);
            System.out.println("######Id4======="+type);
            // Double.valueOf parses the stored text total; for example rows with totals "120.50"
            // and "80" give Total 200.5.
            Total = Total+Double.valueOf(pk_price_total);

            // Constructor order is name, quantity, rate; SubmitOrder reads them back with
            // getPk_name, getQty and getPk_price.
            mixList.add(new Packages1(pk_name,pk_qty,pk_price));
        }
        dbhelper.close();

        SpannableString content = new SpannableString("Add More Address");
        // The underline span covers the whole text, from index 0 to its length, so the link reads
        // as underlined end to end.
        content.setSpan(new UnderlineSpan(), 0, content.length(), 51);

        SpannableString content1 = new SpannableString("Set Map Location");
        content1.setSpan(new UnderlineSpan(), 0, content1.length(), 51);

        dbhelper.openToRead();
        // Totalshipping is only logged here; the navigation handlers query the count again at
        // click time.
        Totalshipping =  dbhelper.Get_Total_Shipping();
        System.out.println("#####Totalshipping====="+Totalshipping);
        ArrayList<Registration> data1 = dbhelper.retrieveAllEmployeeData();
        // With several registration rows the loop keeps the last one's id and name; with none,
        // Employee_Id stays null.
        for (int i = 0; i < data1.size(); i++) {
            Employee_Id = data1.get(i).getUserId();
            System.out.print("#####Employee_Id===="+Employee_Id);
            Name = data1.get(i).getName();
        }
        dbhelper.close();

        Txt_Shop_More = (TextView)findViewById(R.id.Txt_Shop_More);
        Txt_Shop_More.setTypeface(tf);

        Linearw = (LinearLayout)findViewById(R.id.Linearw);
        // Continue area: moves to Step2 only if the store already has at least one shipping row,
        // passing the id of the last row read.
        Linearw.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dbhelper.openToRead();
                Ship_Count = dbhelper.Get_Total_Shipping();
                dbhelper.close();
                if(Ship_Count > 0){
                    dbhelper.openToRead();
                    ArrayList<Shipping> data = dbhelper.retrieveAllShippingdata();
                    // The loop keeps the last shipping row's id, so with several rows only that
                    // one is passed on.
                    for (int i = 0; i < data.size(); i++) {
                        Shipping_Id = data.get(i).getShip_Id();
                        System.out.println("#####Shipping_Id====="+Shipping_Id);
                    }
                    dbhelper.close();
                    Intent msg = new Intent(Shipping_Address_Activity.this, Step2.class);
                    msg.putExtra("Shipping_Id",Shipping_Id);
                    startActivity(msg);
                    // Finishing removes this screen from the back stack; back navigation is routed
                    // explicitly through onBackPressed instead.
                    finish();
                }
                else{
                    Toast.makeText(Shipping_Address_Activity.this, "First select shipping address...!!!", Toast.LENGTH_LONG).show();
                }
            }
        });

        Txt_Step1 = (TextView)findViewById(R.id.Txt_Step1);
        Txt_Step2 = (TextView)findViewById(R.id.Txt_Step2);
        Txt_Step3 = (TextView)findViewById(R.id.Txt_Step3);
        Txt_Step4 = (TextView)findViewById(R.id.Txt_Step4);
        Txt_Step1.setTypeface(tf);
        Txt_Step2.setTypeface(tf);
        Txt_Step3.setTypeface(tf);
        Txt_Step4.setTypeface(tf);

        Linearw = (LinearLayout)findViewById(R.id.Linearw);
        // setOnClickListener replaces any earlier listener on the same view, so this one runs; it
        // behaves the same as the one above.
        Linearw.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dbhelper.openToRead();
                Ship_Count = dbhelper.Get_Total_Shipping();
                dbhelper.close();
                if(Ship_Count > 0){
                    dbhelper.openToRead();
                    ArrayList<Shipping> data = dbhelper.retrieveAllShippingdata();
                    for (int i = 0; i < data.size(); i++) {
                        Shipping_Id = data.get(i).getShip_Id();
                        System.out.println("#####Shipping_Id====="+Shipping_Id);
                    }
                    dbhelper.close();
                    Intent msg = new Intent(Shipping_Address_Activity.this, Step2.class);
                    msg.putExtra("Shipping_Id",Shipping_Id);
                    startActivity(msg);
                    finish();
                }
                else{
                    Toast.makeText(Shipping_Address_Activity.this, "First select shipping address...!!!", Toast.LENGTH_LONG).show();
                }
            }
        });

        list = (ListView) findViewById(R.id.list);
        radio1 = (RadioButton) findViewById(R.id.radio1);
        radio2 = (RadioButton) findViewById(R.id.radio2);
        tf = Typeface.createFromAsset(getAssets(), "Arial.ttf");
        searchbar = (RelativeLayout) findViewById(R.id.searchbar);
        radio1.setTypeface(tf);
        radio2.setTypeface(tf);
        Txt_Step1.setTypeface(tf);
        Txt_Step2.setTypeface(tf);
        Txt_Step3.setTypeface(tf);
        Txt_Step4.setTypeface(tf);
        // Step3 header is allowed only once at least one time row exists in the store, which a
        // later step writes.
        Txt_Step3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dbhelper.openToRead();
                Time_Count = dbhelper.Get_Total_Time();
                dbhelper.close();
                if(Time_Count > 0){
                    Intent msg = new Intent(Shipping_Address_Activity.this, Step3.class);
                    startActivity(msg);
                    finish();
                }
                else{
                    Toast.makeText(Shipping_Address_Activity.this, "First goto step2 and select time interval...!!!", Toast.LENGTH_LONG).show();
                }
            }
        });

        // Step2 header uses the same shipping-row check as the continue area and passes the last
        // shipping id.
        Txt_Step2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dbhelper.openToRead();
                Ship_Count = dbhelper.Get_Total_Shipping();
                dbhelper.close();
                if(Ship_Count > 0){
                    dbhelper.openToRead();
                    ArrayList<Shipping> data = dbhelper.retrieveAllShippingdata();
                    for (int i = 0; i < data.size(); i++) {
                        Shipping_Id = data.get(i).getShip_Id();
                        System.out.println("#####Shipping_Id====="+Shipping_Id);
                    }
                    dbhelper.close();
                    Intent msg = new Intent(Shipping_Address_Activity.this, Step2.class);
                    msg.putExtra("Shipping_Id",Shipping_Id);
                    startActivity(msg);
                    finish();
                }
                else{
                    Toast.makeText(Shipping_Address_Activity.this, "First select shipping address...!!!", Toast.LENGTH_LONG).show();
                }
            }
        });
        // Step4 header uses the same time-row check as Step3.
        Txt_Step4.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dbhelper.openToRead();
                Time_Count = dbhelper.Get_Total_Time();
                dbhelper.close();
                if(Time_Count > 0){
                    Intent msg = new Intent(Shipping_Address_Activity.this, Step4.class);
                    startActivity(msg);
                    finish();
                }
                else{
                    Toast.makeText(Shipping_Address_Activity.this, "First goto step2 and select time interval...!!!", Toast.LENGTH_LONG).show();
                }
            }
        });

        // Each click checks its own button and clears the other, so exactly one of the pair stays
        // checked.
        radio1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                radio1.setChecked(true);
                radio2.setChecked(false);
            }
        });

        radio2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                radio2.setChecked(true);
                radio1.setChecked(false);
            }
        });

        // Hides the search bar, menu and cart icon of the shared header, leaving only the back
        // arrow visible.
        searchbar.setVisibility(View.GONE);
        menu = (ImageView) findViewById(R.id.menu);
        back = (ImageView) findViewById(R.id.back);
        back.setVisibility(View.VISIBLE);
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Back arrow goes to the confirm-order screen and finishes this one, matching
                // onBackPressed.
                Intent msg = new Intent(Shipping_Address_Activity.this, Activity_ConfirmOrder.class);
                startActivity(msg);
                finish();

            }
        });

        Txt_Title = (TextView) findViewById(R.id.Txt_Title);

        Text_Head = (TextView)findViewById(R.id.Text_Head);
        Text_Head.setTypeface(tf);

        Text_Changeaddress = (TextView)findViewById(R.id.Text_Changeaddress);
        Text_Changeaddress.setTypeface(tf);
        Text_Changeaddress.setText(content);

        Text_Changeaddress.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the address-entry screen and finishes this one.
                Intent msg = new Intent(Shipping_Address_Activity.this, Check_Out_Address.class);
                startActivity(msg);
                finish();
            }
        });

        Text_Maplocation = (TextView)findViewById(R.id.Text_Maplocation);
        Text_Maplocation.setText(content1);
        Text_Maplocation.setTypeface(tf);
        Text_Maplocation.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Coordinates are read as strings at click time from the location helper, which is
                // connected in onResume and disconnected in onStop.
                String latitude = currentLoc.latitude;
                String longitude = currentLoc.longitude;
                Intent msg = new Intent(Shipping_Address_Activity.this, Google_Map.class);
                msg.putExtra("latitude",latitude);
                msg.putExtra("longitude",longitude);
                // Request code 2 is the one onActivityResult checks for.
                startActivityForResult(msg,2);
            }
        });

        Text_Head.setTypeface(tf);
        Txt_Title.setTypeface(tf);
        menu.setVisibility(View.GONE);

        Relative_Cart = (RelativeLayout)findViewById(R.id.Relative_Cart);
        Relative_Cart.setVisibility(View.GONE);

        Txt_Address2 = (TextView)findViewById(R.id.Txt_Address2);
        Txt_Address1 = (TextView)findViewById(R.id.Txt_Address1);
        Txt_Address2.setTypeface(tf);
        Txt_Address1.setTypeface(tf);

        // Only this exact status text counts as offline; any other text starts both requests. When
        // offline, the list gets no adapter and no order is sent.
        if (NetworkUtil.getConnectivityStatusString(Shipping_Address_Activity.this).equals("Not connected to Internet")) {
            Toast.makeText(Shipping_Address_Activity.this, "Please Check Internet Connection!!!", Toast.LENGTH_SHORT).show();
        } else {
            makeJsonGETList();
            makeJsonGETList5();
        }
    }

    private void makeJsonGETList() {
        // The dialog cannot be cancelled by the user; only the success or error listener below
        // dismisses it.
        pDialog = new ProgressDialog(this);
        pDialog.setMessage("Please wait...");
        pDialog.setCancelable(false);
        pDialog.show();

        // New lists on each call, so a repeated call never appends to data held by an earlier
        // adapter.
        Shipping_Address_Id = new ArrayList<String>();
        Shipping_City_Name = new ArrayList<String>();
        Shipping_Location = new ArrayList<String>();
        Shipping_Area_Pincode = new ArrayList<String>();

        Shipping_Address_Id.clear();
        Shipping_City_Name.clear();
        Shipping_Location.clear();
        Shipping_Area_Pincode.clear();

        String url = "https://shop-backend.example/api/view_shipping_address.php?";
        HashMap<String, String> businessValues = new HashMap<String, String>();
        // The user id read in onCreate goes to the server as the fk_user_id form value.
        businessValues.put("fk_user_id", Employee_Id);
        System.out.println("########Employee_Id======="+Employee_Id);
        if (requestQueue == null) requestQueue = Volley.newRequestQueue(this);
        // Sent as POST; CustomRequest hands a parsed JSONObject to the success listener and
        // failures to the error listener.
        CustomRequest request = new CustomRequest(Request.Method.POST, url, businessValues, createRequestSuccessListenerList(), createRequestErrorListenerList());
        requestQueue.add(request);
    }

    private Response.ErrorListener createRequestErrorListenerList() {
        return new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // On failure the dialog is closed and the error logged; the list is left without
                // an adapter.
                if (pDialog.isShowing()) {
                    pDialog.dismiss();
                }
                Log.i("##", "##" + error.toString());
            }
        };
    }

    private Response.Listener<JSONObject> createRequestSuccessListenerList() {
        return new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                if (pDialog.isShowing()) {
                    pDialog.dismiss();
                }
                try {
                    // Expects a "data" array whose elements carry four string fields; getString
                    // throws JSONException on a missing key, and the catch below keeps rows added
                    // before the bad one.
                    JSONArray arry = response.getJSONArray("data");
                    System.out.print("##DAta==" + arry);
                    for (int i = 0; i < arry.length(); i++) {
                        JSONObject obj = arry.getJSONObject(i);
                        String Shipping_Address_Id1 = obj.getString("user_ship_add_id");
                        String Shipping_City_Name1 = obj.getString("fk_city_id");
                        String Shipping_Location1 = obj.getString("user_ship_add_location");
                        String Shipping_Area_Pincode1 = obj.getString("fk_area_pin_code_id");

                        Shipping_Address_Id.add(Shipping_Address_Id1);
                        Shipping_City_Name.add(Shipping_City_Name1);
                        Shipping_Location.add(Shipping_Location1);
                        Shipping_Area_Pincode.add(Shipping_Area_Pincode1);
                    }
                } catch (Exception e) {
                    System.out.println("Error in http connection " + e.toString());
                }
                // The adapter is set even after a parse error, so a partial or empty list is shown
                // rather than nothing.
                shipping_address_adapter = new Shipping_Address_Adapter(Shipping_Address_Activity.this,
                        Shipping_Address_Id, Shipping_City_Name, Shipping_Location, Shipping_Area_Pincode);
                list.setAdapter(shipping_address_adapter);
            }
        };
    }

    @Override
    public void onBackPressed(){
        Intent msg = new Intent(Shipping_Address_Activity.this, Activity_ConfirmOrder.class);
        startActivity(msg);
        finish();
    }

    private void makeJsonGETList5() {
        // Posted with an empty form map; the server needs no user data for this lookup.
        String url = "https://shop-backend.example/api/delivery_charges.php";
        HashMap<String, String> businessValues = new HashMap<String, String>();
        if (requestQueue == null) requestQueue = Volley.newRequestQueue(this);
        CustomRequest request = new CustomRequest(Request.Method.POST, url, businessValues, createRequestSuccessListenerList5(), createRequestErrorListenerList5());
        requestQueue.add(request);
    }

    /**
     * Errors are ignored here, so on failure Flag stays "0" and no order is submitted.
     */
    private Response.ErrorListener createRequestErrorListenerList5() {
        return new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {}
        };
    }

    private Response.Listener<JSONObject> createRequestSuccessListenerList5() {
        return new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                try {
                    // Expects a "delivery" array; the loop keeps only the last element's minimum
                    // amount and charge.
                    JSONArray arry = response.getJSONArray("delivery");
                    System.out.print("##DAta==" + arry);
                    for (int i = 0; i < arry.length(); i++) {
                        JSONObject obj = arry.getJSONObject(i);
                        Sub_Total = obj.getString("minimum_order_amt");
                        Delivery_Charges = obj.getString("delivery_charge");
                    }
                }
                catch (Exception e) {
                    System.out.println("Error in http connection " + e.toString());
                }
                // If either value was never read, processing stops here: Flag is unchanged and no
                // order is submitted.
                if (Sub_Total == null || Delivery_Charges == null) {
                    return;
                }
                // parseDouble throws NumberFormatException on non-numeric text, and it is not
                // caught inside this listener.
                SUB_TOTAL = Double.parseDouble(Sub_Total) ;
                DELIVERY_CHARGES = Double.parseDouble(Delivery_Charges);
                // Example: minimum 500 and Total 620 give Flag "1" and bill "620.0"; with Total
                // 300, REMAINGVALUE becomes 200 and Flag stays "0", so the delivery charge is
                // sent.
                if(SUB_TOTAL <= Total){
                    Total_Amount_Bill = String.valueOf(Total);
                    Flag = "1";
                }
                else{
                    REMAINGVALUE = SUB_TOTAL - Total;
                    Double SUBTOTAL = Double.valueOf(Total+DELIVERY_CHARGES);
                }

                // Connectivity is checked again before the background post, since time has passed
                // since onCreate.
                if (NetworkUtil.getConnectivityStatusString(Shipping_Address_Activity.this).equals("Not connected to Internet")) {
                    Toast.makeText(Shipping_Address_Activity.this, "Please Check Internet Connection!!!", Toast.LENGTH_SHORT).show();
                } else {
                    // An AsyncTask instance can run only once, so each response creates a new one.
                    new SubmitOrder().execute();
                }
            }
        };
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Connects the location helper while the screen is visible; onStop disconnects it, so the
        // two calls stay paired.
        currentLoc.connectGoogleApi();
    }

    @Override
    protected void onStop() {
        super.onStop();
        currentLoc.disConnectGoogleApi();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops the shared queue's dispatch threads so no further queued requests are processed
        // for this activity.
        if (requestQueue != null) {
            requestQueue.stop();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Handles only the map screen's result and does not check resultCode; a missing "LAT" or
        // "LONG" extra makes parseDouble throw NullPointerException.
        if(requestCode==2 && data != null){
            LATITUDE = data.getStringExtra("LAT");
            LOGITUDE = data.getStringExtra("LONG");

            Latitude = Double.parseDouble(LATITUDE) ;
            Longitude = Double.parseDouble(LOGITUDE);

            System.out.println("######Latitude====="+Latitude);
            System.out.println("######Latitude====="+Longitude);

            // Deletion runs before insertion within one open/close of the store, and the original
            // strings, not the parsed doubles, are stored.
            dbhelper.openToRead();
            dbhelper.deleteLatlong();
            dbhelper.insertLat_Long(LATITUDE,LOGITUDE);
            dbhelper.close();
        }
    }

    /**
     * Builds the order JSON from mixList and posts it off the main thread; success holds the
     * response's "Sucess" value, or "" if anything fails.
     */
    public class SubmitOrder extends AsyncTask<String, Void, Void> {
        JSONObject sendData,data;
        String success = "";
        String studId = "";
        String status = "";
        String statement = "";

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected Void doInBackground(String... params) {

            // The array is rebuilt on every run, so a second execution never carries over lines
            // from the first.
            jsonArrayMix = new JSONArray();
            try {
                System.out.println("## mix list size:" + mixList.size());
                for(int i=0;i<mixList.size();i++){
                    String pk_name = mixList.get(i).getPk_name();
                    String pk_qty = mixList.get(i).getQty();
                    String pk_price = mixList.get(i).getPk_price();

                    jsonObjectMix = new JSONObject();
                    try {

                        // item_id takes the cart row's packing id, stored earlier as pk_name.
                        jsonObjectMix.put("item_id", pk_name);
                        jsonObjectMix.put("qty", pk_qty);
                        jsonObjectMix.put("rate", pk_price);
                        // put(i, ...) places each line at its mixList index; two cart rows give a
                        // two-element array of item_id, qty and rate objects.
                        jsonArrayMix.put(i, jsonObjectMix);
                    } catch (Exception e) {
                        System.out.println("## ee:" + e);
                    }
                }

            } catch (Exception e) {
                System.out.println("## e:" + e);
            }

            sendData = new JSONObject();
            try {
                sendData.put("result", "success");
                sendData.put("cust_id",Employee_Id);
                // Date, time, coordinates, payment mode and coupon fields are sent as empty
                // strings at this stage.
                sendData.put("delivery_date", "");
                sendData.put("delivery_time", "");
                sendData.put("ord_lat_point", "");
                sendData.put("ord_long_point", "");
                sendData.put("payment_mode", "");
                sendData.put("coupan_amount", "");
                sendData.put("coupan_id", "");

                // With Flag "0" the charge from the delivery response is sent; with "1" it is "0"
                // because the minimum order amount was met.
                if (Flag.equals("0")) {
                    sendData.put("ord_delivery_charges", Delivery_Charges);
                } else {
                    sendData.put("ord_delivery_charges", "0");
                }
                sendData.put("orderdata", jsonArrayMix);
                System.out.printf("##jsonArrayMix=" + jsonArrayMix);
            } catch (Exception e) {
            }
            List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();
            try {
                // The whole order object travels as one string in the "jsondata" form field.
                nameValuePairs.add(new BasicNameValuePair("jsondata", sendData.toString()));
                System.out.println("##JSONARRAY++" + jsonArrayMix.toString());
            } catch (Exception exception) {
                exception.printStackTrace();
            }
            try {
                Log.i("", "##" + nameValuePairs.toString());
                // Blocking network call, allowed here because doInBackground runs off the main
                // thread; any failure in the call or JSON parsing leaves success as "".
                String responce = networkUtils.getNormalResponce("https://shop-backend.example/api/order_place_temp.php", nameValuePairs);
                Log.i("##", "##" + responce);
                data = new JSONObject(responce);
                success = data.getString("Sucess");
                System.out.print("##ResultString==" + success);
                Log.i("##Responce", "The value of success is" + success);
            } catch (Exception ex) {
                System.out.println("Error in http connection " + ex.toString());
            }
            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);
            System.out.print("##success="+success);
            String success1 = "One Record sucessfully insereted.";
            success.equals(success1);
        }
    }
}
