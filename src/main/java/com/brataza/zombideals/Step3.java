/*
 * Third checkout step: fetches delivery time slots with Volley and lists them through
 * Step2_Adapter, where picking a slot stores it locally and moves on to Step4. The step labels in
 * the header move between checkout screens. Forward moves (Step3, Step4) are allowed only when the
 * database reports a stored time count above zero. Back, from the toolbar or the system, reopens
 * Step2. The slot fetch starts only when NetworkUtil does not report the disconnected message, and
 * a non-cancelable progress dialog stays up until a response or error arrives. A second request
 * reads delivery charges and fills the free-delivery label.
 */
package com.brataza.zombideals;

import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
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

import org.json.JSONArray;
import org.json.JSONObject;

public class Step3 extends AppCompatActivity {
    Step2_Adapter shipping_address_adapter;
    ArrayList<String> Time_Id_List = new ArrayList<String>();
    ArrayList<String> Time_Name_List = new ArrayList<String>();
    TextView Text_Head,Txt_Step1,Txt_Step2,txt_note,Txt_Step3,Txt_Step4,Txt_free,Txt_free2;
    /**
     * Sub_Total, Delivery_Charges and Dc_Limit are filled from the delivery-charges response;
     * Shipping_Id comes from the starting intent.
     */
    String Shipping_Id,Name,Sub_Total,Delivery_Charges,Dc_Limit;
    /**
     * Total_Time is read once in onCreate; Time_Count is re-read on every forward click, so a slot
     * picked in the list since then is counted.
     */
    int Total_Time,Time_Count;
    RelativeLayout searchbar;
    ProgressDialog pDialog;
    ImageView menu, back;
    LinearLayout Linearw;
    RelativeLayout Relative_Cart;
    SQLiteAdapter dbhelper;
    ListView list;
    /**
     * Created lazily by makeJsonGETList and kept in a field so onDestroy can stop it.
     */
    private RequestQueue requestQueue;
    private Typeface tf;
    TextView Txt_Shop_More,Txt_Title;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_step3);

        Window window = getWindow();
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.setStatusBarColor(getResources().getColor(R.color.footer_color));


        Linearw = (LinearLayout) findViewById(R.id.Linearw);
        Linearw.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                Intent a = new Intent(Step3.this, MainActivity.class);
                // With CLEAR_TOP, an existing MainActivity instance is brought forward and the
                // activities above it are finished.
                a.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(a);
                finish();

            }
        });
        dbhelper = new SQLiteAdapter(getApplicationContext());
        dbhelper.openToRead();
        Total_Time = dbhelper.Get_Total_Time();
        dbhelper.close();

        tf = Typeface.createFromAsset(getAssets(), "Arial.ttf");
        Txt_Shop_More = (TextView) findViewById(R.id.Txt_Shop_More);
        Txt_Shop_More.setTypeface(tf);

        Txt_free2 = (TextView) findViewById(R.id.Txt_free2);
        Txt_free2.setTypeface(tf);

        txt_note = (TextView) findViewById(R.id.txt_note);
        txt_note.setTypeface(tf);

        Txt_free = (TextView) findViewById(R.id.Txt_free);
        Txt_free.setTypeface(tf);


        searchbar = (RelativeLayout) findViewById(R.id.searchbar);
        // Search, menu and cart are hidden and only back is shown on this step.
        searchbar.setVisibility(View.GONE);
        menu = (ImageView) findViewById(R.id.menu);
        back = (ImageView) findViewById(R.id.back);

        back.setVisibility(View.VISIBLE);
        menu.setVisibility(View.GONE);

        Relative_Cart = (RelativeLayout) findViewById(R.id.Relative_Cart);

        Relative_Cart.setVisibility(View.GONE);

        Txt_Step1 = (TextView) findViewById(R.id.Txt_Step1);
        Txt_Step2 = (TextView) findViewById(R.id.Txt_Step2);
        Txt_Step3 = (TextView) findViewById(R.id.Txt_Step3);
        Txt_Step4 = (TextView) findViewById(R.id.Txt_Step4);

        Txt_Step1.setTypeface(tf);
        Txt_Step2.setTypeface(tf);
        Txt_Step3.setTypeface(tf);
        Txt_Step4.setTypeface(tf);



        list = (ListView) findViewById(R.id.list);

        // Opens another Step3 on top without finishing this one, and only if a time is already
        // stored.
        Txt_Step3.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                dbhelper.openToRead();
                Time_Count = dbhelper.Get_Total_Time();
                dbhelper.close();

                if (Time_Count>0){
                    Intent step3 = new Intent(Step3.this, Step3.class);
                    startActivity(step3);
                }else {
                    Toast.makeText(Step3.this, "First Select Time Interval...!!!", Toast.LENGTH_LONG).show();
                }
            }
        });

        back.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                Intent iv = new Intent(Step3.this, Step2.class);
                startActivity(iv);
                finish();
            }
        });



        // Moves forward only when a time is stored. Otherwise it shows a toast, and the screen
        // stays.
        Txt_Step4.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                dbhelper.openToRead();
                Time_Count = dbhelper.Get_Total_Time();
                dbhelper.close();

                if (Time_Count>0){
                    Intent step4 = new Intent(Step3.this, Step4.class);
                    // Passes this screen's extras, including Shipping_Id, on to Step4.
                    step4.putExtras(getIntent());
                    startActivity(step4);
                    finish();
                }else {
                    Toast.makeText(Step3.this, "First Select Time Interval...!!!", Toast.LENGTH_LONG).show();
                }



            }
        });



        // Moving back to step 1 or 2 needs no stored time; this screen is finished so the back
        // stack does not grow.
        Txt_Step1.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                Intent iv = new Intent(Step3.this, Shipping_Address_Activity.class);
                startActivity(iv);
                finish();
            }
        });

        Txt_Step2.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                Intent iv = new Intent(Step3.this, Step2.class);
                startActivity(iv);
                finish();
            }
        });
        Text_Head = (TextView) findViewById(R.id.Text_Head);
        Txt_Title = (TextView) findViewById(R.id.Txt_Title);
        Txt_Title.setTypeface(tf);

        Intent in = getIntent();
        Shipping_Id = in.getStringExtra("Shipping_Id");

        // Compares against NetworkUtil's exact message; any other status string counts as
        // connected and starts the fetch.
        String status = NetworkUtil.getConnectivityStatusString(this);
        if (status.equals("Not connected to Internet")) {
            Toast.makeText(this, "Please Check Internet Connection!!!", Toast.LENGTH_SHORT).show();


        } else {

            makeJsonGETList();

        }


    }

    private void makeJsonGETList() {
        // Non-cancelable, so the user waits until one of the two listeners dismisses it.
        pDialog = new ProgressDialog(this);
        pDialog.setMessage("Please wait...");
        pDialog.setCancelable(false);
        pDialog.show();
        // Fresh lists are made on each call, so a repeated fetch does not add to lists that an
        // earlier adapter still holds.
        Time_Id_List = new ArrayList<String>();
        Time_Name_List = new ArrayList<String>();

        Time_Id_List.clear();
        Time_Name_List.clear();


        HashMap<String, String> params = new HashMap<String, String>();

        // One queue is made on first use and reused afterwards.
        if (requestQueue == null)
            requestQueue = Volley.newRequestQueue(this);
        RequestQueue rq = requestQueue;


        // POST with an empty parameter map; the listener pair below handles the two outcomes.
        rq.add(new CustomRequest(Request.Method.POST, "https://shop.example/api/get_delivery_time_slot.php?", params, createRequestSuccessListenerList(), createRequestErrorListenerList()));
    }

    private Response.ErrorListener createRequestErrorListenerList() {
        return new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // On failure no adapter is set, so the list stays as it was.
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
                    // Expects an array under "bg_district" whose elements have "ti_id" and
                    // "ti_from". Each id and name is appended together, so index i in both lists
                    // is the same slot.
                    JSONArray data = response.getJSONArray("bg_district");

                    System.out.print("##DAta==" + data);

                    for (int i = 0; i < data.length(); i++) {
                        JSONObject elem = data.getJSONObject(i);

                        String Id = elem.getString("ti_id");
                        String Name = elem.getString("ti_from");




                        Time_Id_List.add(Id);
                        Time_Name_List.add(Name);

                    }



                } catch (Exception e) {
                    System.out.println("Error in http connection " + e.toString());
                    // A missing key stops the loop partway, and slots parsed before it stay in the
                    // lists.
                    Toast.makeText(Step3.this, "Unable to load time slots", Toast.LENGTH_LONG).show();
                }

                // Built even after a parse error, so the list shows whatever was read before the
                // failure, or nothing at all.
                shipping_address_adapter = new Step2_Adapter(Step3.this,
                        Time_Id_List,
                        Time_Name_List);
                list.setAdapter(shipping_address_adapter);
            }
        };
    }


    @Override
    protected void onDestroy() {
        // Stops the queue's dispatch threads when the screen is destroyed.
        if (requestQueue != null)
            requestQueue.stop();
        super.onDestroy();
    }

    @Override
    public void onBackPressed() {
        // Reopens Step2 and finishes this screen instead of popping the back stack.
        Intent a = new Intent(Step3.this, Step2.class);
        startActivity(a);
        finish();
    }


    /**
     * Requests delivery charges on a queue created for this call alone, which onDestroy does not
     * stop.
     */
    public void makeJsonGETList1() {
        pDialog = new ProgressDialog(this);
        pDialog.setMessage("Please wait...");
        pDialog.setCancelable(false);
        pDialog.show();



        HashMap<String, String> params = new HashMap<String, String>();

        RequestQueue rq = Volley.newRequestQueue(this);


        rq.add(new CustomRequest(Request.Method.POST, "https://shop.example/api/delivery_charges.php", params, createRequestSuccessListenerList1(), createRequestErrorListenerList1()));
    }

    private Response.ErrorListener createRequestErrorListenerList1() {
        return new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                if (pDialog.isShowing())
                    pDialog.dismiss();
                Log.i("##", "##" + error.toString());
            }
        };
    }

    private Response.Listener<JSONObject> createRequestSuccessListenerList1() {
        return new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                if (pDialog.isShowing())
                    pDialog.dismiss();
                try {
                    // Each element of "delivery" overwrites the three fields, so the last element
                    // wins; with two elements, the second's values remain.
                    JSONArray data = response.getJSONArray("delivery");

                    System.out.print("##DAta==" + data);

                    for (int i = 0; i < data.length(); i++) {
                        JSONObject elem = data.getJSONObject(i);

                        Sub_Total = elem.getString("minimum_order_amt");
                        Delivery_Charges = elem.getString("delivery_charge");
                        Dc_Limit = elem.getString("dc_limit");







                    }



                } catch (Exception e) {
                    System.out.println("Error in http connection " + e.toString());
                }

                // Runs even after a parse failure; if Sub_Total was never set, string
                // concatenation shows "Free Delivery Above Rs null", and a value of "499" shows
                // "Free Delivery Above Rs 499".
                Txt_free.setText("Free Delivery Above Rs "+Sub_Total);
            }
        };
    }

}
