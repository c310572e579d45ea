/*
 * Tops up a user's wallet through an external payment SDK, using the amount and user details
 * passed in the starting intent. On creation it posts a payment-token request and shows a wait
 * dialog; the response stores the token, which the pay button needs before it can launch the SDK.
 * When the SDK reports a captured transaction, its payment id is kept and sent with the amount and
 * user id to a server that credits the wallet. The activity closes only when that server answers
 * with the expected success text. The request queue is static, so all instances of this activity
 * share it.
 */
package com.brataza.zombideals;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.widget.Button;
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

public class Wallet_Payumoney extends AppCompatActivity implements PaymentStatusListener {

    public static final String TAG = "Paymeny : " ;
    /**
     * Passed to the SDK together with the token in setPaymentView.
     */
    private String mAccessKey = "YOUR_ACCESS_KEY";

    private String baseUrl;

    /**
     * Stays null until the token response is parsed; the pay button reads it.
     */
    private String mPaymentToken;

    private TextView mTextViewResponseText;

    SQLiteAdapter dbhelper;

    String  Amount, User_Name, User_Email, User_Id, User_Contact,Trans_Id;
    ProgressDialog dialog,pDialog;

    JSONObject jsonObjectMix = new JSONObject();
    String rand_int1;
    private String userEmail, userMobile;
    private ProgressDialog progressDialog;
    /**
     * Created lazily on first use and then reused by every request and every later instance.
     */
    private static RequestQueue requestQueue;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_wallet__payumoney);
        baseUrl = "https://sandbox-icp-api.bankopen.co/api/payment_token";

        Random rand = new Random();

        Intent i = getIntent();
        Amount = i.getStringExtra("Amount");
        User_Id = i.getStringExtra("User_Id");
        System.out.println("#####User_Id====="+User_Id);
        User_Email = i.getStringExtra("User_Email");
        User_Contact = i.getStringExtra("User_Contact");
        User_Name=i.getStringExtra("User_Name");

        // Merchant transaction id built by joining the current milliseconds with a random 0–999
        // value, e.g. 12345 and 7 give "123457".
        rand_int1 = System.currentTimeMillis() + String.valueOf(rand.nextInt(1000));

        mTextViewResponseText = (TextView) findViewById(R.id.responseText);
        Button buttonPay = findViewById(R.id.buttonPay);
        buttonPay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Rejects a missing or empty token and also the literal text "null", so payment
                // starts only after a real id was parsed.
                if (mPaymentToken != null && !mPaymentToken.isEmpty() && !mPaymentToken.equals("null")) {
                    mTextViewResponseText.setText("");

                    // Clears any earlier result text before the SDK opens.
                    setPaymentView(mPaymentToken, mAccessKey);
                } else {
                    Toast.makeText(getApplicationContext(), "Payment Token Is Not Generated...!!!!", Toast.LENGTH_SHORT).show();
                }
            }
        });

        // Requests a payment token for the amount before the payment can start
        StringRequest sr = new StringRequest(Request.Method.POST, "https://icp-api.bankopen.co/api/payment_token", new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                // Volley delivers on the main thread after onCreate returns, so dialog is already
                // assigned below by the time this runs.
                dialog.dismiss();
                if (!response.equals(null)) {
                    Log.e("Your Array Response", response);
                    try {

                        JSONObject jObj = new JSONObject(response);
                        // The token is the "id" field; if parsing fails it stays null and the pay
                        // button only shows a toast.
                        mPaymentToken = jObj.getString("id");

                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                    System.out.println("#####Responce====="+mPaymentToken);

                } else { //Data Null
                    Log.e("Your Array Response", "Data Null");

                    System.out.println("#####Responce====="+response);

                }

            }
        },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        // On failure no token is stored, so payment cannot start in this instance.
                        dialog.dismiss();
                        Log.e("error is ", "" + error);
                    }
                }
        )

        {
            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                Map<String, String> params = new HashMap<String, String>();
                params.put("authorization", "YOUR_ACCESS_KEY:YOUR_SECRET_KEY");

                return params;
            }
            @Override
            protected Map<String, String> getParams() {
                // Sent as form fields; "mtx" carries rand_int1, so each activity instance sends
                // its own transaction id.
                Map<String, String> params = new HashMap<String, String>();
                params.put("amount", Amount);
                params.put("currency", "INR");
                params.put("email_id", User_Email);
                params.put("contact_number", User_Contact);
                params.put("mtx", rand_int1);

                return params;
            }
        };
        if (requestQueue == null) {
            requestQueue = Volley.newRequestQueue(getApplicationContext());
        }
        requestQueue.add(sr);

        dialog = ProgressDialog.show(Wallet_Payumoney.this, "", "Please Wait...", true);
        dialog.show();

        // Closes the wait dialog after five seconds even if the token response has not arrived;
        // the listeners close it sooner when it does.
        new Handler().postDelayed(new Runnable() {
            public void run() {
                dialog.dismiss();
            }
        }, 5000);

    }

    private void setPaymentView(String paymentToken, String accessKey) {
        // Built with the stored token and key in the live environment; registering this activity
        // as listener routes completion and error callbacks to the methods below.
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

        // Switches to the UI thread because the callback updates a TextView and may show toasts
        // and dialogs.
        runOnUiThread(new Runnable() {
            public void run() {
                String text = "On Transaction Completed:\n\n Payment Id: " + transactionDetails.paymentId + "\n Payment Token Id: " + transactionDetails.paymentTokenId + "\n Status: " + transactionDetails.status;
                // Only a "captured" status credits the wallet; any other status just shows the
                // details text.
                if (transactionDetails.status.equals("captured")) {
                    // Stored before Make_Payment because its request and error toast both read
                    // Trans_Id.
                    Trans_Id = transactionDetails.paymentId;
                    String status = NetworkUtil.getConnectivityStatusString(Wallet_Payumoney.this);
                    // Both branches call Make_Payment; the offline branch only adds a toast first.
                    if (status.equals(("Not connected to Internet"))) {
                        Toast.makeText(Wallet_Payumoney.this, "Please Check Internet Connection!!!", Toast.LENGTH_SHORT).show();
                        Make_Payment();
                    }

                    else{
                        Make_Payment();
                    }
                }
                mTextViewResponseText.setText(text);
            }
        });
    }

    @Override
    public void onError(final String errorMessage) {

        runOnUiThread(new Runnable() {
            public void run() {
                mTextViewResponseText.setText(String.format("onError: \n%s", errorMessage));
            }
        });
    }


    // Credits the paid amount to the user's wallet
    private void Make_Payment() {
        // Not cancelable, so it stays up until one of the two listeners below dismisses it.
        pDialog = new ProgressDialog(this);
        pDialog.setMessage("Please wait...");
        pDialog.setCancelable(false);
        pDialog.show();

        Map<String, String> postParam = new HashMap<String, String>();
        postParam.put("cw_wallet_amount", Amount);
        postParam.put("fk_au_id", User_Id);
        postParam.put("payu_tran_id", Trans_Id);

        // The listeners built below receive the JSON reply or the error for this request.
        CustomRequest jsObjRequest_pay_by_cash = new CustomRequest(Request.Method.POST, "https://shop.example/api/add_amount_to_valet.php?", postParam,
                createRequestSuccessListener_pay_by_cash(), createRequestErrorListener_pay_by_cash());
        if (requestQueue == null) {
            requestQueue = Volley.newRequestQueue(getApplicationContext());
        }
        requestQueue.add(jsObjRequest_pay_by_cash);
    }

    private Response.ErrorListener createRequestErrorListener_pay_by_cash() {
        return new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                Log.i("##", "##" + error.toString());
                // The isShowing check keeps a dialog that is already closed from being dismissed
                // again.
                if (pDialog.isShowing())
                    pDialog.dismiss();
                // The message includes Trans_Id so the captured payment can still be identified
                // when crediting fails.
                Toast.makeText(Wallet_Payumoney.this, "Payment received but wallet could not be updated. Payment Id: " + Trans_Id, Toast.LENGTH_LONG).show();
            }
        };
    }

    private Response.Listener<JSONObject> createRequestSuccessListener_pay_by_cash() {
        return new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                if (pDialog.isShowing())
                    pDialog.dismiss();
                Log.i("##", "##" + response.toString());

                try {
                    // A reply without the "Sucess" key throws JSONException, which is caught and
                    // printed, leaving the screen open.
                    String Check = response.getString("Sucess");

                    // Only this exact text closes the activity; any other value leaves it open.
                    if (Check.equals("One Record sucessfully insereted.")) {
                        finish();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        };
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // dialog is always assigned in onCreate, so it is non-null here.
        dialog.dismiss();
    }
}
