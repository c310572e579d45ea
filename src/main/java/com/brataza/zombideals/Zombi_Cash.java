/*
 * Shows the user's referral income from their wallet record. onCreate reads the user's id and
 * contact details from the local SQLite store and sets up the toolbar. It then calls
 * makeJsonGETList4, which posts the id behind a non-cancelable progress dialog. The success
 * listener copies the "get_violet_amount" entries into the wallet fields and, when a referral
 * value arrived, writes it rounded to at most two decimals into Txt_Zombi_Cash. The error listener
 * only closes the dialog and logs.
 */
package com.brataza.zombideals;

import android.app.ProgressDialog;
import android.graphics.Typeface;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.Volley;
import com.brataza.zombideals.config.CustomRequest;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class Zombi_Cash extends AppCompatActivity {

    LinearLayout Linear_Home, Linear_Categoary, Linear_Basket, Linear_Offer, Linear_Search,Linear_Business_Plan;
    TextView  Txt_Zombi_Cash,Txt_Title,Txt_Wallet_Amount,Txt_Bonus_Income,
            Txt_Bonus_Income1,Txt_Direct_Income,Txt_Direct_Income1,Txt_Generation_Income,Txt_Generation_Income1,
            Txt_As_Per_Condition,Txt_As_Per_Condition1,Txt_As_Per_Condition2,
            Txt_Wallet_Amount1,Txt_Wallet_Amount2,Txt_Referal_Bonus,Txt_Referal_Bonus1,Txt_Add_Money_Towallet,
            Txt_Coupon_Wallet_Amount1,Txt_Coupon_Wallet,Txt_Reward_Income,Txt_Reward_Income1,Txt_Note;
    Button Btn_Add_Money;
    EditText Edt_Walletamount;
    SQLiteAdapter dbhelper;
    /**
     * These wallet fields are filled only by the success listener and stay null until a response
     * with at least one entry has been parsed.
     */
    String Employee_Id,Wallet_Id,Wallet_Amount,Referal_Bonus,Feedback,User_Email,User_Contact,Name,
            Delivery_Time="6.00pm-7.30pm",Delivery_Date;
    RelativeLayout Relative_Cart,searchbar;
    ImageView menu,back;
    ProgressDialog pDialog;
    private Typeface tf;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_zombi__cash);
        // color the status bar
        Window window = getWindow();
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.setStatusBarColor(getResources().getColor(R.color.footer_color));

        dbhelper = new SQLiteAdapter(getApplicationContext());
        dbhelper.openToRead();
        dbhelper.Get_Total_EmployeeData();
        ArrayList<Registration> arrayList = dbhelper.retrieveAllEmployeeData();
        // Each row overwrites the previous one, so the last stored row wins. With no rows,
        // Employee_Id stays null and goes into the request as a null value.
        for (int i = 0; i < arrayList.size(); i++) {
            Employee_Id = arrayList.get(i).getUserId();
            System.out.print("#####Employee_Id====" + Employee_Id);
            Name = arrayList.get(i).getName();
            User_Email = arrayList.get(i).getEmail();
            User_Contact = arrayList.get(i).getMobileno();
        }
        dbhelper.close();
        // The typeface must be loaded before the setTypeface calls below.
        tf = Typeface.createFromAsset(getAssets(), "Arial.ttf");


        searchbar=(RelativeLayout)findViewById(R.id.searchbar);
        searchbar.setVisibility(View.GONE);
        menu=(ImageView)findViewById(R.id.menu);
        back=(ImageView)findViewById(R.id.back);
        back.setVisibility(View.VISIBLE);
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        Relative_Cart=(RelativeLayout)findViewById(R.id.Relative_Cart);
        Relative_Cart.setVisibility(View.GONE);

        Txt_Zombi_Cash=(TextView)findViewById(R.id.Txt_Zombi_Cash);
        Txt_Zombi_Cash.setTypeface(tf);

        Txt_Title=(TextView)findViewById(R.id.Txt_Title);
        Txt_Title.setText("Zombi Cash");
        Txt_Title.setTypeface(tf);
        Txt_Note=(TextView)findViewById(R.id.Txt_Note);
        Txt_Note.setTypeface(tf);

        // The request is sent from onCreate without a connectivity check, so failures surface only
        // through the error listener.
        makeJsonGETList4();



    }

    private void makeJsonGETList4() {
        pDialog = new ProgressDialog(Zombi_Cash.this);
        pDialog.setMessage("Please wait...");
        pDialog.setCancelable(false);
        pDialog.show();

        // The map's single entry keys the user id as "fk_user_id"; CustomRequest decides how it is
        // sent.
        Map<String, String> headers = new HashMap<String, String>();
        headers.put("fk_user_id", Employee_Id);
        System.out.println("######fk_user_id====" + Employee_Id);

        // This queue is local to the method, so nothing keeps a handle to it once the request is
        // queued.
        RequestQueue requestQueue = Volley.newRequestQueue(Zombi_Cash.this);
        CustomRequest jsArrRequest = new CustomRequest(
                Request.Method.POST,
                "https://shop.example/deal_api/get_violet_amount.php?", headers,
                createRequestSuccessListenerList4(),
                createRequestErrorListenerList4());
        requestQueue.add(jsArrRequest);
    }

    /**
     * Failure path: it closes the dialog and logs, leaving Txt_Zombi_Cash as it was.
     */
    private Response.ErrorListener createRequestErrorListenerList4() {
        return new Response.ErrorListener() {

            @SuppressWarnings("deprecation")
            @Override
            public void onErrorResponse(VolleyError error) {
                if (pDialog.isShowing()) {
                    pDialog.dismiss();
                }
                Log.i("##", "##" + error.toString());

            }
        };
    }

    private Response.Listener<JSONObject> createRequestSuccessListenerList4() {
        return new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                // The isShowing check keeps dismiss from running on a dialog that is already gone.
                if (pDialog.isShowing()) {
                    pDialog.dismiss();
                }
                try {
                    // A missing array or key throws JSONException, caught below. Fields already
                    // assigned keep their values.
                    JSONArray jobjt = response.getJSONArray("get_violet_amount");
                    System.out.print("##DAta==" + jobjt);
                    // Every entry overwrites the three fields, so only the last entry's wallet id,
                    // value and referral income remain.
                    for (int i = 0; i < jobjt.length(); i++) {
                        JSONObject object = jobjt.getJSONObject(i);

                        Wallet_Id = object.getString("violet_id");
                        Wallet_Amount = object.getString("violet_volue");
                        Referal_Bonus = object.getString("referral_income");

                    }
                } catch (final Exception e) {
                    System.out.println("Error in http connection " + e.toString());
                }
                // nothing to show when the response held no wallet entry
                if (Referal_Bonus != null) {
                    // The "#.##" pattern drops trailing zeros and keeps at most two decimals, e.g.
                    // "10.0" shows as "10" and "3.14159" as "3.14".
                    DecimalFormat df = new DecimalFormat("#.##");
                    // Double.parseDouble runs outside the try block above, so it has its own.
                    try {
                        Txt_Zombi_Cash.setText(String.valueOf(df.format(Double.parseDouble(Referal_Bonus))));
                    } catch (NumberFormatException e) {
                        // A non-numeric referral_income leaves Txt_Zombi_Cash unchanged and is
                        // only logged.
                        Log.i("##", "##" + e.toString());
                    }
                }

            }
        };
    }
}
