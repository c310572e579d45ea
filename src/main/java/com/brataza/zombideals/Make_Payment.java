/*
 * Runs the checkout payment. onCreate reads the cart rows and the intent extras, requests a
 * payment token over HTTP and starts location updates. The pay button then hands the token and
 * access key to the OpenPayment SDK. The SDK reports back through the PaymentStatusListener
 * callbacks, and a "captured" status stores the payment id and runs SubmitOrder. SubmitOrder posts
 * the cart lines, amounts, delivery details and coordinates to the order server. The token, cart,
 * intent and location fields are shared state: onCreate and the location listener fill them, and
 * the token request and the background task read them later. A matching server reply clears the
 * local cart and voucher tables and opens Your_Orders; any other reply shows a retry popup.
 */
package com.brataza.zombideals;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.android.volley.AuthFailureError;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.brataza.zombideals.config.NetworkUtils;
import com.open.open_web_sdk.OpenPayment;
import com.open.open_web_sdk.listener.PaymentStatusListener;
import com.open.open_web_sdk.model.TransactionDetails;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implements PaymentStatusListener so that setPaymentView can register the activity itself to
 * receive the SDK's result callbacks.
 */
public class Make_Payment extends AppCompatActivity implements PaymentStatusListener {
    public static final String TAG = "Paymeny : ";
    private TextView mTextViewResponseText;
    private ProgressDialog progressDialog;
    /**
     * Set only from the "id" field of the token response. It stays null until that response
     * arrives and parses, which is why the pay button checks it first.
     */
    private String mPaymentToken;
    private String mAccessKey = "YOUR_ACCESS_KEY";
    private String baseUrl;
    private TextView logoutBtn;
    ProgressDialog dialog;
    /**
     * Filled from the launching intent in onCreate. Delivery_Date1 holds Delivery_Time with
     * whitespace removed, and Trans_Id is set only when a payment is captured.
     */
    String Sub_Total,Trans_Id,Shipping_Id,Delivery_Charges,Delivery_Date,Delivery_Time,Delivery_Date1,V_Id,V_Amt,User_Id,User_Email,User_Contact,User_Name,Flag;
    int Order_Id;
    ProgressDialog pDialog;
    SQLiteAdapter dbhelper;
    /**
     * The cart loop overwrites these on every row, so after the loop they hold the last row's
     * values. rand_int1 is the per-screen transaction reference sent as "mtx".
     */
    String rand_int1,pk_id,pk_name,pk_price,pk_qty,pk_price_total,pk_gst,type;
    /**
     * Rebuilt at the start of each SubmitOrder run, with one JSON object per entry of mixList.
     */
    JSONArray jsonArrayMix = new JSONArray();
    ArrayList<Packages1> mixList = new ArrayList<>();
    JSONObject jsonObjectMix = new JSONObject();
    /**
     * Package_Amount is both the token amount and the "payu_amout" order field. Bundle.getDouble
     * yields 0.0 when an extra is absent.
     */
    Double Package_Amount,Wallet_Amount;
    NetworkUtils networkUtils;
    GetCurrentLocation currentLoc;
    /**
     * Null until the location listener first fires. On Android, JSONObject.put with a null value
     * removes the key, so an order sent before any fix carries no coordinates.
     */
    String latitude;
    String longitude;
    String express_delivery_chages,express_delivery_status;
    /**
     * Kept in a field so that onDestroy can pass the same instance to removeUpdates.
     */
    private LocationListener locationListener;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_make__payment);

        baseUrl = "https://sandbox-icp-api.bankopen.co/api/payment_token";
        Random rand = new Random();
        // Current epoch milliseconds followed by a random number from 0 to 999, concatenated as
        // text. For example, 1000 ms and 7 give "10007".
        rand_int1 = System.currentTimeMillis() + String.valueOf(rand.nextInt(1000));

        mTextViewResponseText = (TextView) findViewById(R.id.responseText);
        View btn = findViewById(R.id.buttonPay);
        networkUtils = new NetworkUtils();
        currentLoc = new GetCurrentLocation(Make_Payment.this);
        dbhelper = new SQLiteAdapter(getApplicationContext());
        // The database is opened read-only for the cart scan and closed right after the loop.
        dbhelper.openToRead();
        ArrayList<Cart> cartpro = dbhelper.retrieveAllCart();
        for (int i = 0; i < cartpro.size(); i++) {
            pk_id = cartpro.get(i).getp_id();
            pk_name = cartpro.get(i).getpacking_id();
            pk_price = cartpro.get(i).getpacking_rate();
            pk_qty = cartpro.get(i).getpacking_qty();
            type = cartpro.get(i).getpacking_total();
            pk_price_total = cartpro.get(i).getpacking_total();
            // Each cart row becomes one Packages1 of packing id, quantity and rate. The packing id
            // is later sent as "item_id".
            mixList.add(new Packages1(pk_name, pk_qty, pk_price));
        }
        dbhelper.close();
        LocationManager mngr = (LocationManager) this.getSystemService(Context.LOCATION_SERVICE);
        // Zero minimum time and distance ask for every network-provider fix. The anonymous
        // listener is assigned to the field inside the call so it can be removed in onDestroy.
        mngr.requestLocationUpdates(LocationManager.NETWORK_PROVIDER, 0, 0, locationListener = new LocationListener() {
            @Override
            public void onLocationChanged(Location location) {
                // The Location argument is ignored; the coordinates are copied from
                // GetCurrentLocation's fields, which that helper keeps updated between onResume
                // and onStop.
                latitude = currentLoc.latitude;
                longitude = currentLoc.longitude;
                System.out.println("####latitude==" + latitude);
                System.out.println("####latitude==" + longitude);
            }

            @Override
            public void onProviderDisabled(String provider) {

            }

            @Override
            public void onProviderEnabled(String provider) {

            }

            @Override
            public void onStatusChanged(String provider, int status, Bundle extras) {

            }
        });
        final Intent intent = getIntent();
        Bundle bundle = getIntent().getExtras();
        express_delivery_status = intent.getStringExtra("express_delivery_status");
        express_delivery_chages = intent.getStringExtra("express_delivery_chages");
        Package_Amount = bundle.getDouble("key");
        System.out.println("#######Package_Amount====" + Package_Amount);
        Wallet_Amount = getIntent().getExtras().getDouble("key1");
        System.out.println("#######Package_Amount====" + Wallet_Amount);
        Shipping_Id = intent.getStringExtra("Shipping_Id");
        User_Id = intent.getStringExtra("User_Id");
        User_Email = intent.getStringExtra("User_Email");
        User_Contact = intent.getStringExtra("User_Contact");
        User_Name = intent.getStringExtra("User_Name");
        Flag = intent.getStringExtra("Flag");
        Delivery_Charges = intent.getStringExtra("Delivery_Charges");
        Delivery_Date = intent.getStringExtra("Delivery_Date");
        Delivery_Time = intent.getStringExtra("Delivery_Time");
        System.out.println("#######Delivery_Date====" + Delivery_Date);
        System.out.println("#######Delivery_Date====" + Delivery_Time);
        V_Id = intent.getStringExtra("V_Id");
        V_Amt = intent.getStringExtra("V_Amt");
        System.out.println("#######V_Id====" + V_Id);
        System.out.println("#######V_Id====" + V_Amt);
        // The class removes runs of whitespace, '|' and no-break spaces. For example, "10:00 AM -
        // 12:00 PM" becomes "10:00AM-12:00PM". The Delivery_Time extra must be present, because
        // replaceAll is called on it.
        Delivery_Date1 = Delivery_Time.replaceAll("[\\s|\\u00A0]+","");
        btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Besides null and empty, the literal text "null" is rejected, which is what
                // getString returns for a JSON null id.
                if (mPaymentToken == null || mPaymentToken.isEmpty() || mPaymentToken.equals("null")) {
                    Toast.makeText(getApplicationContext(), "Payment Token Is Not Generated...!!!!", Toast.LENGTH_SHORT).show();
                } else {
                    mTextViewResponseText.setText("");
                    // The previous result text is cleared before the SDK flow starts.
                    setPaymentView(mPaymentToken, mAccessKey);
                }
            }
        });

        // The token request is built and queued right in onCreate, so the token usually exists
        // before the user taps pay. Volley delivers the listener calls on the main thread.
        StringRequest request = new StringRequest(com.android.volley.Request.Method.POST, "https://icp-api.bankopen.co/api/payment_token",
                new com.android.volley.Response.Listener<String>() {
                    @Override
                    public void onResponse(String response1) {
                        // Dismissing here and in the 5000 ms handler is harmless, because dismiss
                        // on an already closed dialog does nothing.
                        dialog.dismiss();
                        if (response1.equals(null)) {
                            Log.e("Your Array Response", "Data Null");
                            System.out.println("#####Responce=====" + response1);

                        } else {
                            Log.e("Your Array Response", response1);
                            try {
                                JSONObject jObj = new JSONObject(response1);
                                // If the body is not JSON or lacks "id", the exception is only
                                // printed and mPaymentToken stays unset, so the pay button keeps
                                // showing the toast.
                                mPaymentToken = jObj.getString("id");
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                            System.out.println("#####Responce=====" + mPaymentToken);
                        }
                    }
                },
                new com.android.volley.Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(com.android.volley.VolleyError error) {
                        dialog.dismiss();
                        Log.e("error is ", "" + error);
                    }
                }) {
            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                Map<String, String> params = new HashMap<String, String>();
                String cred1 = "YOUR_ACCESS_KEY:YOUR_SECRET_KEY";
                params.put("authorization", cred1);

                return params;
            }

            @Override
            protected Map<String, String> getParams() {
                Map<String, String> param = new HashMap<String, String>();
                param.put("amount", String.valueOf(Package_Amount));
                param.put("currency", "INR");
                param.put("email_id", User_Email);
                param.put("contact_number", User_Contact);
                param.put("mtx", rand_int1);

                return param;
            }

        };

        RequestQueue rQueue = Volley.newRequestQueue(getApplicationContext());
        rQueue.add(request);
        // ProgressDialog.show already displays the dialog. The handler below closes it after 5
        // seconds even if no response has arrived, so a stalled request cannot lock the screen.
        dialog = ProgressDialog.show(Make_Payment.this, "", "Please Wait...", true);
        dialog.show();
        Handler handler = new Handler();
        handler.postDelayed(new Runnable() {
            public void run() {
                dialog.dismiss();
            }
        }, 5000);
    }

    /**
     * Builds the SDK payment against the LIVE environment and registers this activity as the
     * listener. The outcome arrives later through onTransactionCompleted or onError.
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

        // The SDK callbacks may arrive off the main thread, so the toast, the AsyncTask start and
        // the text update run through runOnUiThread.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {

                String transactionDetailsString = "On Transaction Completed:\n\n" + " Payment Id: " + transactionDetails.paymentId + "\n Payment Token Id: " + transactionDetails.paymentTokenId + "\n Status: " + transactionDetails.status;

                // The connectivity check only shows a toast; it does not stop the order submission
                // below.
                String status = NetworkUtil.getConnectivityStatusString(Make_Payment.this);
                if (status.equals("Not connected to Internet")) {
                    Toast.makeText(Make_Payment.this, "Please Check Internet Connection!!!", Toast.LENGTH_SHORT).show();
                }
                // Only a "captured" status submits the order. Any other status just displays the
                // details.
                if (transactionDetails.status.equals("captured")) {
                    Trans_Id = transactionDetails.paymentId;
                    new SubmitOrder().execute();
                }
                mTextViewResponseText.setText(transactionDetailsString);
            }
        });
    }

    @Override
    public void onError(final String errorMessage) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                String errorStatus = String.format("onError: \n%s", errorMessage);
                mTextViewResponseText.setText(errorStatus);
            }
        });
    }

    /**
     * Posts the completed order to the server in the background. It stores the server's "Sucess"
     * text in success, which onPostExecute compares to decide between clearing the cart and
     * showing a retry popup.
     */
    public class SubmitOrder extends AsyncTask<String, Void, Void> {
        /**
         * success starts empty, so any failure that skips the response parse falls into the retry
         * branch.
         */
        String success = "", studId = "", status = "", statement = "";
        JSONObject sendData, data;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // The dialog is not cancelable, which blocks input until onPostExecute dismisses it.
            pDialog = new ProgressDialog(Make_Payment.this);
            pDialog.setMessage("Please wait...");
            pDialog.setCancelable(false);
            pDialog.show();

        }

        @Override
        protected Void doInBackground(String... params) {

            jsonArrayMix = new JSONArray();
            try {
                System.out.println("## mix list size:" + mixList.size());
                int y = 0;
                for (int x = 0; x < mixList.size(); x++) {
                    String pk_name = mixList.get(x).getPk_name();
                    String qty = mixList.get(x).getQty();
                    String pk_price = mixList.get(x).getPk_price();
                    jsonObjectMix = new JSONObject();
                    try {
                        jsonObjectMix.put("item_id", pk_name);
                        jsonObjectMix.put("qty", qty);
                        jsonObjectMix.put("rate", pk_price);
                        // y advances in step with x, so three cart rows fill indices 0, 1 and 2.
                        jsonArrayMix.put(y, jsonObjectMix);
                    } catch (Exception ee) {
                        System.out.println("## ee:" + ee);
                    }
                    y = y + 1;
                }
            } catch (Exception e) {
                System.out.println("## e:" + e);
            }

            sendData = new JSONObject();
            try {
                sendData.put("result", "success");
                sendData.put("cust_id", User_Id);
                sendData.put("delivery_date", Delivery_Date);
                sendData.put("delivery_time", Delivery_Date1);
                sendData.put("ord_lat_point", latitude);
                sendData.put("ord_long_point", longitude);
                sendData.put("payment_mode", "instant payment");
                sendData.put("payu_amout", Package_Amount);
                sendData.put("wallet_amount", Wallet_Amount);
                sendData.put("coupan_amount", V_Amt);
                sendData.put("coupan_id", V_Id);
                sendData.put("txnid", Trans_Id);
                sendData.put("user_ship_add_id", Shipping_Id);
                sendData.put("express_delivery_status", express_delivery_status);
                sendData.put("express_delivery_chages", express_delivery_chages);
                // A Flag of "0" sends the passed delivery charge; any other value sends "0".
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
                // The whole order is sent as a single form field, "jsondata", holding the
                // serialized JSON text.
                nameValuePairs.add(new BasicNameValuePair("jsondata", sendData.toString()));
                System.out.println("##JSONARRAY++" + jsonArrayMix.toString());
            } catch (Exception e) {
                e.printStackTrace();
            }
            try {
                Log.i("", "##" + nameValuePairs.toString());
                // The reply must be a JSON object. A network error, non-JSON text or a missing
                // "Sucess" key is caught below and leaves success empty.
                String response1 = networkUtils.getNormalResponce("https://store.example/api/order_place.php", nameValuePairs);
                Log.i("##", "##" + response1);
                data = new JSONObject(response1);
                success = data.getString("Sucess");

                System.out.print("##ResultString==" + success);
                Log.i("##Responce", "The value of success is" + success);

            } catch (Exception e) {
                System.out.println("Error in http connection " + e.toString());
            }
            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            super.onPostExecute(result);
            if (pDialog.isShowing())
                pDialog.dismiss();
            System.out.print("##success=" + success);
            // Requires an exact string match. On success the cart and voucher tables are emptied,
            // Your_Orders opens, and finish removes this screen from the back stack.
            if (success.equals("One Record sucessfully insereted.")) {
                dbhelper.openToWrite();
                dbhelper.deleteCart();
                dbhelper.deleteVaucher();
                dbhelper.close();
                Intent intent = new Intent(Make_Payment.this, Your_Orders.class);
                startActivity(intent);
                finish();
            } else {
                alertMessage("Please Try Again");
            }
        }
    }

    /**
     * Shows a one-button popup. The cancel button is hidden and the dialog is not cancelable, so
     * OK is the only way to close it.
     */
    void alertMessage(String messges) {
        final Dialog dialog = new Dialog(this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setCancelable(false);
        dialog.setContentView(R.layout.popup_window);
        TextView tv = (TextView) dialog.findViewById(R.id.tv_popup);
        tv.setText("" + messges);
        Button set_btn = (Button) dialog.findViewById(R.id.Btn_Ok);
        Button cancel_btn = (Button) dialog.findViewById(R.id.cancel);
        cancel_btn.setVisibility(View.GONE);
        set_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                dialog.dismiss();
            }
        });

        cancel_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                dialog.dismiss();
            }
        });
        dialog.show();
    }

    /**
     * Same popup as alertMessage, but OK also empties the cart and voucher tables and closes the
     * activity.
     */
    void alertMessage1(String messges) {
        final Dialog dialog = new Dialog(this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setCancelable(false);
        dialog.setContentView(R.layout.popup_window);
        TextView tv = (TextView) dialog.findViewById(R.id.tv_popup);
        tv.setText("" + messges);
        Button set_btn = (Button) dialog.findViewById(R.id.Btn_Ok);
        Button cancel_btn = (Button) dialog.findViewById(R.id.cancel);
        cancel_btn.setVisibility(View.GONE);
        set_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dbhelper.openToWrite();
                dbhelper.deleteCart();
                dbhelper.deleteVaucher();
                dbhelper.close();
                finish();
                dialog.dismiss();
            }
        });

        cancel_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                dialog.dismiss();
            }
        });
        dialog.show();
    }

    /**
     * Back always navigates explicitly to Step4 and finishes this screen instead of popping the
     * back stack.
     */
    @Override
    public void onBackPressed() {
        startActivity(new Intent(Make_Payment.this, Step4.class));
        finish();
    }
    @Override
    protected void onResume() {
        // Paired with onStop: the location helper connects while the screen is visible and
        // disconnects when it is hidden.
        super.onResume();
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
        // Refers to the token wait dialog assigned in onCreate.
        dialog.dismiss();
        // Stops the network-provider updates so the listener does not outlive the activity.
        if (locationListener != null) {
            ((LocationManager) getSystemService(Context.LOCATION_SERVICE)).removeUpdates(locationListener);
        }
    }

}
