/*
 * Shows a recharge checkout screen where the user can pay from a wallet balance fetched from the
 * backend, or pass the remaining amount to Recharge_Payment. onCreate reads the user id from the
 * local SQLite store and the recharge details from the launching Intent, then requests the wallet
 * balance; the response fills txt1, which both click handlers parse. When the balance covers the
 * amount and the wallet box is checked, Pay Now sends the recharge request. A "Success" status
 * then leads, through the dialog's Ok button, to a second request that records the recharge and
 * closes the screen. All requests share one lazily created Volley queue, and each request replaces
 * the shared pDialog.
 */
package com.brataza.zombideals;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.Volley;
import com.brataza.zombideals.config.NetworkUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Wallet_Recharge extends AppCompatActivity {

    /**
     * Opened only for reading in onCreate and closed right after the user id is read.
     */
    SQLiteAdapter dbhelper;

    TextView txt1,txt10,Txt_Amount,Txt_Availablebalance,Txt_Selectoption_Amount;
    Button Btn_paynow;
    RelativeLayout searchbar;
    CheckBox Chk_Wallet;
    LinearLayout Linear_Wallet1;
    ImageView Img_selectoption,chk_img;
    /**
     * Wallet_Amount and Wallet_Id come from the last element of the balance response.
     * Wallet_Amount stays null until that response arrives, and becomes "0" if the response gave
     * none.
     */
    String Wallet_Amount,Emp_Id,Wallet_Id;
    ProgressDialog pDialog;
    private Typeface tf;
    RadioButton Red_Paynow;
    /**
     * Copied from the launching Intent in onCreate. R_REFNO is the exception: every Pay Now click
     * overwrites it with a fresh random number.
     */
    String R_MOBILENO,R_API,R_REQTYPE,R_REFNO,R_SERCODE,R_CUSTNO,R_AMOUNT,R_STV,R_RESTYPE,Recharge_Cat_Id,Operator_Id,Recharge_Name;
    NetworkUtils networkUtils;
    /**
     * Sent as rur_response_status when the recharge is recorded. The recharge response sets it to
     * "1" or "0".
     */
    String Responce = "1 ";
    /**
     * Created on first use by getRequestQueue and stopped in onDestroy.
     */
    private RequestQueue requestQueue;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_wallet__recharge);
        Window window = Wallet_Recharge.this.getWindow();
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.setStatusBarColor(getResources().getColor(R.color.footer_color));
        networkUtils = new NetworkUtils();
        tf = Typeface.createFromAsset(getAssets(), "Arial.ttf");

        dbhelper = new SQLiteAdapter(getApplicationContext());
        dbhelper.openToRead();
        // If there are several rows, the loop keeps only the last row's user id. An empty table
        // leaves Emp_Id null, and that null is later sent as fk_user_id.
        ArrayList<Registration> custmert = dbhelper.retrieveAllEmployeeData();
        for (int i = 0; i < custmert.size(); i++) {
            Emp_Id = custmert.get(i).getUserId();
            System.out.println("Status==" + Emp_Id);
        }
        dbhelper.close();

        Red_Paynow =(RadioButton)findViewById(R.id.Red_Paynow); Red_Paynow.setTypeface(tf);

        Intent I = getIntent();
        R_MOBILENO = I.getStringExtra("R_MOBILENO");
        R_API = I.getStringExtra("R_API");
        R_REQTYPE = I.getStringExtra("R_REQTYPE");
        R_REFNO = I.getStringExtra("R_REFNO");
        R_SERCODE = I.getStringExtra("R_SERCODE");
        R_CUSTNO = I.getStringExtra("R_CUSTNO");
        R_AMOUNT = I.getStringExtra("R_AMOUNT");
        R_STV = I.getStringExtra("R_STV");
        R_RESTYPE = I.getStringExtra("R_RESTYPE");
        Recharge_Cat_Id = I.getStringExtra("Cat_Id");
        Operator_Id = I.getStringExtra("Operator_Id");
        Recharge_Name = I.getStringExtra("Recharge_Name");

        System.out.println("#####Id1====="+Recharge_Cat_Id);
        System.out.println("#####Id1====="+Operator_Id);

        Img_selectoption  = (ImageView)findViewById(R.id.Img_selectoption);
        searchbar = (RelativeLayout) findViewById(R.id.searchbar);
        searchbar.setVisibility(View.GONE);

        Linear_Wallet1 = (LinearLayout) findViewById(R.id.Linear_Wallet1);

        txt1 = (TextView)findViewById(R.id.txt1); txt1.setTypeface(tf);
        Btn_paynow = (Button)findViewById(R.id.Btn_paynow);  Btn_paynow.setTypeface(tf);
        txt10 = (TextView)findViewById(R.id.txt10);  txt10.setTypeface(tf);
        Chk_Wallet = (CheckBox)findViewById(R.id.Chk_Wallet); Chk_Wallet.setTypeface(tf);
        Txt_Amount = (TextView)findViewById(R.id.Txt_Amount);  Txt_Amount.setTypeface(tf);
        // Both click handlers parse this text as a double. A missing R_AMOUNT extra shows as
        // "null", which Double.parseDouble rejects with a NumberFormatException.
        Txt_Amount.setText(""+ R_AMOUNT);
        Txt_Selectoption_Amount = (TextView)findViewById(R.id.Txt_Selectoption_Amount);  Txt_Selectoption_Amount.setTypeface(tf);
        Txt_Availablebalance = (TextView)findViewById(R.id.Txt_Availablebalance);  Txt_Availablebalance.setTypeface(tf);

        chk_img = (ImageView)findViewById(R.id.chk_img);

        // Compares the recharge amount with the wallet balance and updates the summary. For
        // example, with wallet 150 and amount 100, a checked box shows 100.0 in txt10, a "Recharge
        // Now" button and 0.0 still to pay. With wallet 40 and amount 100, txt10 shows the raw
        // balance and 60 is still to pay.
        Chk_Wallet.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // txt1 holds the balance as written by the balance response, for example "150.0".
                Double W_Amount = Double.parseDouble(txt1.getText().toString());
                Double Payment_Amount =  Double.parseDouble(Txt_Amount.getText().toString());
                Double Pay_Amount = Payment_Amount - W_Amount;

                if (Payment_Amount <= W_Amount){
                    if (Chk_Wallet.isChecked()) {
                        txt10.setText("" + Payment_Amount);
                        Btn_paynow.setText("Recharge Now");
                    }else {
                        Btn_paynow.setText("Pay Now");
                    }

                }else {
                    txt10.setText(""+Wallet_Amount);
                    Btn_paynow.setText("Pay Now");
                }
                // Math.round returns a long, so a shortfall of 60.0 is shown as "60", not "60.0".
                if (Payment_Amount <= W_Amount){
                    Txt_Selectoption_Amount.setText("0.0");
                }else {
                    Txt_Selectoption_Amount.setText("" + Math.round(Pay_Amount));
                }

                // Unchecking uses GONE for the option views, so their space collapses, but
                // INVISIBLE for txt10 and chk_img, so their space stays in the layout.
                if(Chk_Wallet.isChecked())
                {
                    Img_selectoption.setVisibility(View.VISIBLE);
                    Txt_Selectoption_Amount.setVisibility(View.VISIBLE);
                    txt10.setVisibility(View.VISIBLE);
                    chk_img.setVisibility(View.VISIBLE);
                }
                else
                {
                    Img_selectoption.setVisibility(View.GONE);
                    Txt_Selectoption_Amount.setVisibility(View.GONE);
                    txt10.setVisibility(View.INVISIBLE);

                    chk_img.setVisibility(View.INVISIBLE);

                }
            }
        });

        Btn_paynow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                    // The comparison is recomputed from the current texts on each click, so the
                    // chosen path does not depend on the checkbox handler having run.
                    Double W_Amount1 = Double.parseDouble(txt1.getText().toString());
                    Double Payment_Amount1 = Double.parseDouble(Txt_Amount.getText().toString());
                    Double Pay_Amount = Payment_Amount1 - W_Amount1;

                    // six-digit reference number for the recharge request
                    Random ran = new Random();
                    int min = 100000;
                    int max = 1000000;
                    // nextInt(900000) + 100000 gives a value from 100000 to 999999. A new one is
                    // drawn on every click, even when the click only opens Recharge_Payment.
                    int random_int = ran.nextInt(max - min) + min;
                    R_REFNO = String.valueOf(random_int);

                    // The recharge API is called directly only when the wallet covers the whole
                    // amount and the box is checked. The other three branches open
                    // Recharge_Payment.
                    if (Payment_Amount1 <= W_Amount1) {

                        if (Chk_Wallet.isChecked()) {

                            System.out.println("#######Value======="+R_MOBILENO);
                            System.out.println("#######Value1======="+R_API);
                            System.out.println("#######Value2======="+R_REQTYPE);
                            System.out.println("#######Value3======="+R_REFNO);
                            System.out.println("#######Value4======="+R_SERCODE);
                            System.out.println("#######Value5======="+R_CUSTNO);
                            System.out.println("#######Value6======="+R_AMOUNT);
                            System.out.println("#######Value7======="+R_STV);
                            System.out.println("#######Value8======="+R_RESTYPE);

                            Mobile_Recharge();

                        } else {

                            Intent I = new Intent(Wallet_Recharge.this, Recharge_Payment.class);
                            I.putExtra("R_MOBILENO", R_MOBILENO);
                            I.putExtra("R_API", R_API);
                            I.putExtra("R_REQTYPE", R_REQTYPE);
                            I.putExtra("R_REFNO" ,R_REFNO);
                            I.putExtra("R_SERCODE", R_SERCODE);
                            I.putExtra("R_CUSTNO", R_CUSTNO);
                            I.putExtra("R_AMOUNT", R_AMOUNT);
                            I.putExtra("R_STV", R_STV);
                            I.putExtra("R_RESTYPE", R_RESTYPE);
                            I.putExtra("Recharge_Cat_Id", Recharge_Cat_Id);
                            I.putExtra("Operator_Id", Operator_Id);
                            I.putExtra("Recharge_Name",Recharge_Name);
                            startActivity(I);
                        }
                    } else {

                        if (Chk_Wallet.isChecked()) {
                            Intent I = new Intent(Wallet_Recharge.this, Recharge_Payment.class);
                            I.putExtra("R_MOBILENO", R_MOBILENO);
                            I.putExtra("R_API", R_API);
                            I.putExtra("R_REQTYPE", R_REQTYPE);
                            I.putExtra("R_REFNO" ,R_REFNO);
                            I.putExtra("R_SERCODE", R_SERCODE);
                            I.putExtra("R_CUSTNO", R_CUSTNO);
                            // Only this branch passes the shortfall instead of the full amount.
                            // For example, 100 - 40 = 60.0 is rounded and sent as "60".
                            I.putExtra("R_AMOUNT", String.valueOf(Math.round(Pay_Amount)));
                            I.putExtra("R_STV", R_STV);
                            I.putExtra("R_RESTYPE", R_RESTYPE);
                            I.putExtra("Recharge_Cat_Id", Recharge_Cat_Id);
                            I.putExtra("Operator_Id", Operator_Id);
                            I.putExtra("Recharge_Name",Recharge_Name);
                            startActivity(I);

                        } else {
                            Intent I = new Intent(Wallet_Recharge.this, Recharge_Payment.class);
                            I.putExtra("R_MOBILENO", R_MOBILENO);
                            I.putExtra("R_API", R_API);
                            I.putExtra("R_REQTYPE", R_REQTYPE);
                            I.putExtra("R_REFNO" ,R_REFNO);
                            I.putExtra("R_SERCODE", R_SERCODE);
                            I.putExtra("R_CUSTNO", R_CUSTNO);
                            I.putExtra("R_AMOUNT", R_AMOUNT);
                            I.putExtra("R_STV", R_STV);
                            I.putExtra("R_RESTYPE", R_RESTYPE);
                            I.putExtra("Recharge_Cat_Id", Recharge_Cat_Id);
                            I.putExtra("Operator_Id", Operator_Id);
                            I.putExtra("Recharge_Name",Recharge_Name);
                            startActivity(I);
                        }
                    }
            }
        });

        // Starts the balance request as soon as the screen is set up. Until the response arrives,
        // txt1 does not hold a balance.
        makeJsonGETList4();

    }

    /**
     * Creates the queue on first call and reuses it for every later request in this activity.
     */
    private RequestQueue getRequestQueue() {
        if (requestQueue == null)
            requestQueue = Volley.newRequestQueue(getApplicationContext());
        return requestQueue;
    }

    @Override
    protected void onDestroy() {
        // Stopping the queue keeps pending requests from running after the activity is gone. Any
        // listener that has not run yet will not fire.
        if (requestQueue != null)
            requestQueue.stop();
        super.onDestroy();
    }

    /**
     * Shows a non-cancelable progress dialog and posts the user id to fetch the wallet balance.
     * One of the two listeners dismisses the dialog.
     */
    private void makeJsonGETList4() {
        pDialog = new ProgressDialog(this);
        pDialog.setMessage("Please wait...");
        pDialog.setCancelable(false);
        pDialog.show();
        List<String> Catid = new ArrayList<String>();
        List<String> Catname = new ArrayList<String>();
        List<String> imgname = new ArrayList<String>();
        List<String> Catname2 = new ArrayList<String>();
        List<String> imgname2 = new ArrayList<String>();

        Catid.clear();
        Catname.clear();
        imgname.clear();
        Catname2.clear();
        imgname2.clear();

        Map<String, String> params = new HashMap<String, String>();
        params.put("fk_user_id", Emp_Id);
        System.out.println("######fk_user_id====" + Emp_Id);
        RequestQueue queue = getRequestQueue();
        String select = "https://shop-backend.example/api/get_violet_amount.php?";
        // Uses the CustomRequest class from the config package, named in full here.
        // Mobile_Recharge and Submit_Mobile_Recharge use the unqualified CustomRequest from this
        // package instead.
        com.brataza.zombideals.config.CustomRequest jsonReq = new com.brataza.zombideals.config.CustomRequest(Request.Method.POST,
                select, params, createRequestSuccessListenerList4(), createRequestErrorListenerList4());
        queue.add(jsonReq);
    }

    private Response.ErrorListener createRequestErrorListenerList4() {
        return new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // On failure, txt1 and the balance label are never updated from the response.
                if(pDialog.isShowing())
                    pDialog.dismiss();
                Log.i("##", "##" + error.toString());
            }
        };
    }

    private Response.Listener<JSONObject> createRequestSuccessListenerList4() {
        return new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {

                if(pDialog.isShowing())
                    pDialog.dismiss();

                try {
                    JSONArray data = response.getJSONArray("get_violet_amount");
                    System.out.print("##DAta==" + data);

                    // Each element overwrites the previous one, so the last element's id and
                    // amount are kept.
                    for (int i = 0; i < data.length(); i++) {
                        JSONObject catObj = data.getJSONObject(i);

                        Wallet_Id = catObj.getString("violet_id");
                        Wallet_Amount = catObj.getString("violet_volue");

                    }
                } catch (Exception e) {
                    // A missing key or malformed array is only logged, and the code carries on to
                    // the default below.
                    System.out.println("Error in http connection " + e.toString());
                }

                // Defaulting to "0" keeps parseDouble from failing when the array is empty or
                // missing. For example, "250" is shown as 250.0 in txt1, while the label shows the
                // raw "250".
                if (Wallet_Amount == null)
                    Wallet_Amount = "0";
                Double aDouble = Double.parseDouble(Wallet_Amount);
                txt1.setText(""+aDouble);

                System.out.println("######Wallet_Amount======"+Wallet_Amount);
                Txt_Availablebalance.setText("(Available Balance Rs "+ Wallet_Amount+")");

            }
        };
    }



    /**
     * Posts the Intent's recharge fields together with the fresh R_REFNO from the click. It is
     * reached only when the wallet covers the amount and the box is checked.
     */
    private void Mobile_Recharge() {

        pDialog = new ProgressDialog(this);
        pDialog.setMessage("Please wait...");
        pDialog.setCancelable(false);
        pDialog.show();

        Map<String, String> params = new HashMap<String, String>();
        params.put("MobileNo", R_MOBILENO);
        params.put("APIKey", R_API);
        params.put("REQTYPE", R_REQTYPE);
        params.put("REFNO", R_REFNO);
        params.put("SERCODE", R_SERCODE);
        params.put("CUSTNO", R_CUSTNO);
        params.put("AMT", R_AMOUNT);
        params.put("R_STV", R_STV);
        params.put("RESPTYPE", R_RESTYPE);


        RequestQueue queue = getRequestQueue();

        String register = "https://www.rechargedaddy.in/RDRechargeAPI/RechargeAPI.aspx?";

        CustomRequest jsonReq = new CustomRequest(com.android.volley.Request.Method.POST,
                register, params, createRequestSuccessListener_Mobile_Recharge(), createRequestErrorListener_Mobile_Recharge());
        queue.add(jsonReq);

    }

    /**
     * Only logs and dismisses the dialog. No alert is shown, Responce keeps its value, and nothing
     * is recorded.
     */
    private Response.ErrorListener createRequestErrorListener_Mobile_Recharge() {
        return new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                Log.i("##", "##" + error.toString());

                if (pDialog.isShowing())
                    pDialog.dismiss();
            }
        };
    }

    private Response.Listener<JSONObject> createRequestSuccessListener_Mobile_Recharge() {
        return new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {

                if (pDialog.isShowing())
                    pDialog.dismiss();

                Log.i("##", "##" + response.toString());
                try {
                    // getString throws a JSONException if STATUSMSG is absent. The catch below
                    // then shows no dialog, and the recharge is not recorded.
                    String success_or_error = response.getString("STATUSMSG");

                    // The match is exact and case-sensitive, so any other wording counts as
                    // failure.
                    if (success_or_error.equals("Success")) {

                      // show() returns at once, so Responce is already "1" by the time the user
                      // presses Ok and Submit_Mobile_Recharge sends it.
                      alertMessage1("Bill Payment Sucessfully");
                        Responce = "1";

                    } else {
                        // On this path the dialog's Ok does nothing, so a failed recharge is not
                        // recorded.
                        Responce = "0";
                        alertMessage("Please Try Again..!!!");
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        };
    }

    /**
     * Shows a message whose Ok button only closes the dialog.
     */
    void alertMessage(String Message)
    {
        AlertDialog.Builder builder = new AlertDialog.Builder(Wallet_Recharge.this);
        builder.setMessage(""+Message);
        builder.setPositiveButton("Ok",new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface arg0, int arg1) {

            }
        });
        builder.show();
    }

    /**
     * Recording the recharge depends on the user pressing Ok. Dismissing the dialog any other way
     * skips Submit_Mobile_Recharge.
     */
    void alertMessage1(String Message)
    {
        AlertDialog.Builder builder = new AlertDialog.Builder(Wallet_Recharge.this);
        builder.setMessage(""+Message);
        builder.setPositiveButton("Ok",new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface arg0, int arg1) {

                Submit_Mobile_Recharge();

            }
        });
        builder.show();
    }


    /**
     * Records the finished recharge with the same R_REFNO that was sent to the recharge API, which
     * ties the two requests together. It also sends the full R_AMOUNT and the Responce flag.
     */
    private void Submit_Mobile_Recharge() {

        pDialog = new ProgressDialog(this);
        pDialog.setMessage("Please wait...");
        pDialog.setCancelable(false);
        pDialog.show();

        Map<String, String> params = new HashMap<String, String>();
        params.put("rur_consumer_no", R_MOBILENO);
        params.put("rur_mobile_no", R_CUSTNO);
        params.put("rur_amount", R_AMOUNT);
        params.put("rur_stv_status", R_STV);
        params.put("rur_ref_no", R_REFNO);
        params.put("rur_response_status", Responce);
        params.put("fk_rcat_id", Recharge_Cat_Id);
        params.put("fk_rop_id", Operator_Id);
        params.put("fk_user_id", Emp_Id);

        RequestQueue queue = getRequestQueue();

        String register = "https://shop-backend.example/api/rech_add_user_recharge.php?";

        CustomRequest jsonReq = new CustomRequest(com.android.volley.Request.Method.POST,
                register, params, createRequestSuccessListener_Submit_Mobile_Recharge(), createRequestErrorListener_Submit_Mobile_Recharge());
        queue.add(jsonReq);

    }

    /**
     * Only logs and dismisses the dialog. The activity stays open, with no message to the user.
     */
    private Response.ErrorListener createRequestErrorListener_Submit_Mobile_Recharge() {
        return new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                Log.i("##", "##" + error.toString());

                if (pDialog.isShowing())
                    pDialog.dismiss();
            }
        };
    }

    private Response.Listener<JSONObject> createRequestSuccessListener_Submit_Mobile_Recharge() {
        return new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {

                if (pDialog.isShowing())
                    pDialog.dismiss();

                Log.i("##", "##" + response.toString());
                try {
                    // The key and the expected message are matched exactly as written. Any other
                    // reply, or a missing key, leaves the screen open.
                    String success_or_error = response.getString("Sucess");

                    if (success_or_error.equals("One Record sucessfully insereted.")) {
                        // Closes this screen once the backend confirms the insert.
                        finish();

                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        };
    }

}
