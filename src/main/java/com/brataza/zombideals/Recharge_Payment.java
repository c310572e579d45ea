/*
 * Runs a pay-then-recharge flow. onCreate reads the stored user and the recharge details passed in
 * the Intent, then posts a request whose JSON reply supplies the payment token. Pressing pay with
 * a token opens the payment SDK, which reports back through this activity as its listener. A
 * captured transaction triggers Mobile_Recharge. Its result dialog, success or not, runs
 * Submit_Mobile_Recharge when Ok is pressed, which posts the record and finishes the activity on
 * the expected insertion message. The R_* fields, User_* fields, mPaymentToken and pDialog are
 * shared across these steps, and pDialog is reused by both requests.
 */
package com.brataza.zombideals;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.brataza.zombideals.config.NetworkUtils;
import com.open.open_web_sdk.OpenPayment;
import com.open.open_web_sdk.listener.PaymentStatusListener;
import com.open.open_web_sdk.model.TransactionDetails;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.Random;

import org.json.JSONException;
import org.json.JSONObject;

public class Recharge_Payment extends AppCompatActivity implements PaymentStatusListener {

    /**
     * Passed to the payment SDK together with the token when payment starts.
     */
    private String mAccessKey = "YOUR_ACCESS_KEY";
    private String baseUrl;

    /**
     * Stays null until the token response is parsed, and the pay button checks it.
     */
    private String mPaymentToken;
    private TextView mTextViewResponseText;
    private ProgressDialog progressDialog;

    public static final String TAG = "Paymeny : ";


    /**
     * Responce starts as "0" and is sent as rur_response_status. Nothing in this class assigns it
     * again.
     */
    String Recharge_Name, R_MOBILENO, R_API, R_REQTYPE, R_REFNO, R_SERCODE, R_CUSTNO,
            R_AMOUNT, R_STV, R_RESTYPE, Recharge_Cat_Id,Operator_Id,Responce="0";


    SQLiteAdapter dbhelper;
    GetCurrentLocation currentLoc;
    ProgressDialog dialog,pDialog;
    NetworkUtils networkUtils;
    JSONObject jsonObjectMix = new JSONObject();

    int Order_Id;

    String pk_id,User_Id,User_Name,User_Contact,User_Email,rand_int1,Trans_Id;


    private String userMobile;
    private String userEmail;
    private TextView logoutBtn;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_recharge__payment);
        baseUrl = "https://sandbox-icp-api.bankopen.co/api/payment_token";
        Random random = new Random();
        networkUtils = new NetworkUtils();
        currentLoc = new GetCurrentLocation(this);
        dbhelper = new SQLiteAdapter(getApplicationContext());
        dbhelper = new SQLiteAdapter(getApplicationContext());
        dbhelper.openToRead();
        ArrayList<Registration> values = dbhelper.retrieveAllEmployeeData();

        // Each record overwrites the user fields, so the last stored record is the one used. With
        // two rows, the second row's values remain.
        for(int i=0; i < values.size(); i++) {
            User_Id = values.get(i).getUserId();
            User_Name = values.get(i).getName();
            User_Contact =  values.get(i).getMobileno();
            User_Email =  values.get(i).getEmail();
        }
        dbhelper.close();


        Intent intent = getIntent();

        // getStringExtra returns null for any extra the Intent lacks, and these values later go
        // into both request parameter maps.
        R_MOBILENO = intent.getStringExtra("R_MOBILENO");
        R_API = intent.getStringExtra("R_API");
        R_REQTYPE= intent.getStringExtra("R_REQTYPE");
        R_REFNO= intent.getStringExtra("R_REFNO");
        R_SERCODE= intent.getStringExtra("R_SERCODE");
        R_CUSTNO= intent.getStringExtra("R_CUSTNO");
        R_AMOUNT= intent.getStringExtra("R_AMOUNT");
        R_STV= intent.getStringExtra("R_STV");
        R_RESTYPE= intent.getStringExtra("R_RESTYPE");
        Recharge_Cat_Id= intent.getStringExtra("Recharge_Cat_Id");
        Operator_Id= intent.getStringExtra("Operator_Id");
        Recharge_Name = intent.getStringExtra("Recharge_Name");


        // The current millisecond count is concatenated as text with a random number from 0 to
        // 999. For example, 5000 and 42 give "500042". It is sent as mtx.
        rand_int1 = System.currentTimeMillis() + String.valueOf(random.nextInt(1000));
        mTextViewResponseText = findViewById(R.id.responseText);
        findViewById(R.id.buttonPay).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The token is filled in asynchronously by the response below, so a tap before it
                // arrives, or after a failed parse, only shows the toast.
                if (mPaymentToken == null || mPaymentToken.isEmpty() || mPaymentToken.equals("null")) {
                    Toast.makeText(getApplicationContext(), "Payment Token Is Not Generated...!!!!", Toast.LENGTH_SHORT).show();
                    } else {

                    mTextViewResponseText.setText("");
                    setPaymentView(mPaymentToken, mAccessKey);
                }
            }
        });

        StringRequest stringRequest = new StringRequest(Request.Method.POST, "https://icp-api.bankopen.co/api/payment_token", new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                // The callback runs on the main thread after onCreate has returned, by which time
                // dialog is already assigned further down.
                dialog.dismiss();

                if (!response.equals(null)) {
                    Log.e("Your Array Response", response);
                    JSONObject jsonObj = null;
                    try {
                        jsonObj = new JSONObject(response);

                        // getString throws JSONException if "id" is absent. The token then stays
                        // null and the pay button keeps refusing.
                        mPaymentToken = jsonObj.getString("id");

                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    System.out.println("#####Responce=====" + mPaymentToken);


                } else {
                    Log.e("Your Array Response", "Data Null");

                    System.out.println("#####Responce=====" + response);
                }



            }

        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                dialog.dismiss();
                Log.e("error is ", "" + error);

            }
        }) {
            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                Map<String, String> params = new HashMap<String, String>();
                params.put("authorization", "YOUR_ACCESS_KEY:YOUR_SECRET_KEY");

                return params;
            }

            @Override
            protected Map<String, String> getParams() {
                Map<String, String> params = new HashMap<String, String>();
                params.put("amount", R_AMOUNT);
                params.put("currency", "INR");
                params.put("email_id", User_Email);
                params.put("contact_number", R_MOBILENO);
                params.put("mtx", rand_int1);

                return params;
            }
        };
        final RequestQueue requestQueue = Volley.newRequestQueue(getApplicationContext());
        requestQueue.add(stringRequest);


        dialog = ProgressDialog.show(Recharge_Payment.this, "",
                "Please Wait...", true);
        dialog.show();
        // Dismisses the wait dialog after 5000 ms, even if neither Volley callback has run yet.
        new Handler().postDelayed(new Runnable() {

            @Override
            public void run() {
                dialog.dismiss();

            }
        }, 5000L);
    }

    /**
     * This activity is registered as the listener before startPayment, so completion and error
     * callbacks reach the methods below.
     */
    private void setPaymentView(String paymentToken, String accessKey) {
        OpenPayment openPayment = new OpenPayment.Builder()
                .with(this)
                .setPaymentToken(paymentToken)
                .setAccessKey(accessKey)
                .setEnvironment(OpenPayment.Environment.LIVE)
                .build();
        openPayment.setPaymentStatusListener(this);
        openPayment.startPayment();

    }

    @Override
    public void onTransactionCompleted(final TransactionDetails transactionDetails) {
        // runOnUiThread makes the view updates here run on the main thread, whichever thread the
        // SDK calls from.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {

                String message = "On Transaction Completed:\n\n"
                        + " Payment Id: " + transactionDetails.paymentId + "\n"
                        + " Payment Token Id: " + transactionDetails.paymentTokenId + "\n"
                        + " Status: " + transactionDetails.status;

                // Only the status "captured" starts the recharge. Any other status only displays
                // the message.
                if(transactionDetails.status.equals("captured")) {
                    String status = NetworkUtil.getConnectivityStatusString(Recharge_Payment.this);
                    // Both branches call Mobile_Recharge; the offline branch first shows a toast.
                    if(status.equals("Not connected to Internet")) {
                        Toast.makeText(Recharge_Payment.this, "Please Check Internet Connection!!!", Toast.LENGTH_SHORT).show();
                        Mobile_Recharge();
                    }
                    else
                    {
                        Mobile_Recharge();
                    }

                }
                mTextViewResponseText.setText(message);
            }
        });
    }

    @Override
    public void onError(final String s) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                String message = String.format("onError: \n%s", s);
                mTextViewResponseText.setText(message);

            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Paired with the disconnect in onStop, so the location client is connected only while the
        // activity is visible.
        currentLoc.connectGoogleApi();
    }
    /**
     * The non-cancelable dialog stays up until one of the two listeners below dismisses it.
     */
    private void Mobile_Recharge() {
        pDialog = new ProgressDialog(Recharge_Payment.this);
        pDialog.setMessage("Please wait...");
        pDialog.setCancelable(false);
        pDialog.show();


        String baseurl = "https://www.rechargedaddy.in/RDRechargeAPI/RechargeAPI.aspx?";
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

        final RequestQueue requestQueue = Volley.newRequestQueue(Recharge_Payment.this);
        // The listener types show the reply is delivered as a JSONObject.
        CustomRequest jsonRequest = new CustomRequest(Request.Method.POST, baseurl, params, createRequestSuccessListener_Mobile_Recharge(), createRequestErrorListener_Mobile_Recharge());
        requestQueue.add(jsonRequest);

    }

    /**
     * Only logs and dismisses the dialog: no result dialog appears, so Submit_Mobile_Recharge is
     * not reached on this path.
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
                    // A STATUSMSG of exactly "Success" leads to the success dialog. Any other
                    // value, or a missing key caught below, leads to the retry dialog.
                    if (response.getString("STATUSMSG").equals("Success")) {

                        alertMessage1("Bill Payment Sucessfully");
                        return;

                    } else {
                               alertMessage("Please Try Again..!!!");
                    }
                } catch (JSONException e1) {
                    e1.printStackTrace();
                    alertMessage("Please Try Again..!!!");
                }

            }
        };
    }
    /**
     * Despite its text, Ok here also runs Submit_Mobile_Recharge. Closing the dialog without Ok
     * submits nothing.
     */
    void alertMessage(String message) {
        AlertDialog.Builder alert = new AlertDialog.Builder(Recharge_Payment.this);
        alert.setMessage("" + message);
        alert.setPositiveButton("Ok",
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog,
                                        int whichButton) {
                        Submit_Mobile_Recharge();
                    }
                });

        alert.show();
    }

    /**
     * Shown only after a successful recharge, and Ok posts the record.
     */
    void alertMessage1(String message) {
        AlertDialog.Builder alert = new AlertDialog.Builder(Recharge_Payment.this);
        alert.setMessage("" + message);
        alert.setPositiveButton("Ok",
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog,
                                        int whichButton) {
                        Submit_Mobile_Recharge();
                    }
                });

        alert.show();
    }
    /**
     * Reassigns pDialog, which the recharge listener has already dismissed.
     */
    private void Submit_Mobile_Recharge() {
        pDialog = new ProgressDialog(Recharge_Payment.this);
        pDialog.setMessage("Please wait...");
        pDialog.setCancelable(false);
        pDialog.show();


        // Each pair below is stored with the user id and the values taken from the Intent.
        String baseurl = "https://shop.example/deal_api/rech_add_user_recharge.php?";
        Map<String, String> params = new HashMap<String, String>();

        params.put("rur_consumer_no", R_MOBILENO);
        params.put("rur_mobile_no", R_CUSTNO);
        params.put("rur_amount", R_AMOUNT);
        params.put("rur_stv_status", R_STV);
        params.put("rur_ref_no", R_REFNO);
        params.put("rur_response_status", Responce);
        params.put("fk_rcat_id", Recharge_Cat_Id);
        params.put("fk_rop_id", Operator_Id);
        params.put("fk_user_id", User_Id);
        params.put("rur_person_name", Recharge_Name);

        final RequestQueue requestQueue = Volley.newRequestQueue(Recharge_Payment.this);
        CustomRequest jsonRequest = new CustomRequest(Request.Method.POST, baseurl, params, createRequestSuccessListener_Submit_Mobile_Recharge(), createRequestErrorListener_Submit_Mobile_Recharge());
        requestQueue.add(jsonRequest);

    }

    /**
     * On failure the activity stays open with no message beyond the log.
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
                    // The activity finishes only when the "Sucess" key holds exactly this text.
                    // Any other reply leaves the screen as it is.
                    if (response.getString("Sucess").equals("One Record sucessfully insereted.")) {

                         finish();
                        return;

                    }
                } catch (JSONException e1) {
                    e1.printStackTrace();
                }

            }
        };
    }
    @Override
    public void onBackPressed() {
        finish();
    }
    @Override
    protected void onStop() {
        super.onStop();
        currentLoc.disConnectGoogleApi();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // dialog is assigned in onCreate, so it is set by the time onDestroy runs.
        dialog.dismiss();
    }

}
