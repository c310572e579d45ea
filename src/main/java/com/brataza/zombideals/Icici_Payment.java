/*
 * Requests a payment token from a remote payment API as soon as the screen opens, then lets the
 * pay button start the payment SDK with that token. onCreate builds a unique transaction string
 * and posts it with the amount, currency and contact fields. It stores the id from the JSON reply
 * in mPaymentToken, and the pay button refuses to go on until that field holds a real value.
 * setPaymentView hands the token and access key to the SDK and registers this activity as its
 * listener, whose two callbacks write the outcome into the response text view. A progress dialog
 * covers the wait and is dismissed on response, on error, after five seconds, or when the activity
 * is destroyed.
 */
package com.brataza.zombideals;

import android.app.ProgressDialog;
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
import com.open.open_web_sdk.OpenPayment;
import com.open.open_web_sdk.listener.PaymentStatusListener;
import com.open.open_web_sdk.model.TransactionDetails;

import java.util.HashMap;
import java.util.Map;
import java.util.Random;

import org.json.JSONException;
import org.json.JSONObject;

public class Icici_Payment extends AppCompatActivity implements PaymentStatusListener {
    /**
     * Null until a token response parses; read by the pay button and passed to the SDK.
     */
    private String mPaymentToken;
    private String mAccessKey = "YOUR_ACCESS_KEY";
    private TextView mTextViewResponseText;
    ProgressDialog dialog;
    ProgressDialog pDialog;
    String rand_int1;

    private ProgressDialog progressDialog;
    private String baseUrl;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_icici__payment2);

        baseUrl = "https://sandbox-icp-api.bankopen.co/api/payment_token";

        Random rand = new Random();  //instance of random class
        int upperbound = 1000;

        // Joins the current millisecond time with a random number from 0 to 999 as text; for
        // example 123456 and 7 give "1234567", which getParams sends as mtx.
        rand_int1 = System.currentTimeMillis() + String.valueOf(rand.nextInt(upperbound));

        mTextViewResponseText = (TextView) findViewById(R.id.responseText);
        findViewById(R.id.buttonPay).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Besides null and empty, the literal text "null" also counts as no token, so the
                // toast is shown instead of opening the SDK.
                if (mPaymentToken != null && !mPaymentToken.isEmpty() && !mPaymentToken.equals("null")) {
                    mTextViewResponseText.setText("");
                    setPaymentView(mPaymentToken, mAccessKey);
                } else {
                    Toast.makeText(getApplicationContext(), "Payment Token Is Not Generated...!!!!", Toast.LENGTH_SHORT).show();
                }
            }
        });


        StringRequest stringRequest = new StringRequest(Request.Method.POST, "https://icp-api.bankopen.co/api/payment_token",
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        // Volley delivers this on the main thread after onCreate has returned, so
                        // dialog, assigned after the request is queued, is already set here.
                        dialog.dismiss();
                        if (!response.equals(null)) {

                            Log.e("Your Array Response", response);
                            try {
                                JSONObject jsonObject = new JSONObject(response);
                                // A reply without an id string throws JSONException, which is only
                                // printed, leaving mPaymentToken unchanged so the pay button keeps
                                // showing the toast.
                                mPaymentToken = jsonObject.getString("id");
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                            System.out.println("#####Responce=====" + mPaymentToken);
                        } else {
                            Log.e("Your Array Response", "Data Null");
                            System.out.println("#####Responce=====" + response);
                        }
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        // On a network or HTTP error only the log is written and no token is
                        // stored.
                        dialog.dismiss();
                        Log.e("error is ", "" + error);

                    }
                }
        ) {
            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                Map<String, String> params = new HashMap<>();

                params.put("authorization", "YOUR_ACCESS_KEY:YOUR_SECRET_KEY");

                return params;
            }

            @Override
            protected Map<String, String> getParams() {
                Map<String, String> params = new HashMap<String, String>();
                params.put("amount", "10");
                params.put("currency", "INR");
                params.put("email_id", "customer@mail.example");
                params.put("contact_number", "5550100000");
                params.put("mtx", rand_int1);

                return params;
            }

        };
// Add the request to the RequestQueue.
        RequestQueue requestQueue = Volley.newRequestQueue(getApplicationContext());
        requestQueue.add(stringRequest);
        // Shown after queueing because the request runs off the main thread and cannot call back
        // before onCreate returns.
        dialog = ProgressDialog.show(Icici_Payment.this, "",
                "Please Wait...", true);
        dialog.show();

        final Handler handler = new Handler();
        // Closes the dialog after 5000 ms even if the token request is still pending, so a tap on
        // pay before the reply gets the toast.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                // Do something after 5s = 5000ms
                dialog.dismiss();
            }
        }, 5000);



    }

    //In this method we are going to show payment view
    private void setPaymentView(String paymentToken, String accessKey) {
        // Builds the SDK's payment screen for this activity with the token and access key in its
        // live environment.
        OpenPayment openPayment = new OpenPayment.Builder()
                .with(this)
                .setPaymentToken(paymentToken)
                .setAccessKey(accessKey)
                .setEnvironment(OpenPayment.Environment.LIVE)
                .build();

        // The listener is registered before startPayment so the result reaches the two callbacks
        // below.
        openPayment.setPaymentStatusListener(this);
        openPayment.startPayment();
    }

    @Override
    public void onTransactionCompleted(final TransactionDetails transactionDetails) {
        // runOnUiThread keeps the TextView update on the main thread whichever thread the SDK
        // calls back on.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                String str = "On Transaction Completed:" + "\n\n"
                        + " Payment Id: " + transactionDetails.paymentId + "\n"
                        + " Payment Token Id: " + transactionDetails.paymentTokenId + "\n"
                        + " Status: " + transactionDetails.status;
                mTextViewResponseText.setText(str);
            }
        });
    }

    @Override
    public void onError(final String error) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // The error text from the SDK is shown under an "onError:" line.
                mTextViewResponseText.setText(String.format("onError: \n%s", error));
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // onCreate assigns dialog before returning, so it is set here; it may already have been
        // dismissed by the reply, an error or the timer.
        dialog.dismiss();
    }
}
