/*
 * Reads the user id from the "Otp_Id" extra and waits for the button: an empty field or no network
 * only shows a toast, otherwise Verify_Otp posts user_id and otp. The success listener opens
 * sign-in on a "match" result and finishes this screen, or reports a wrong OTP and leaves the
 * field for another try; the error listener only logs. One request queue is created on first use,
 * reused by later attempts and stopped in onDestroy.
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
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.Volley;
import com.brataza.zombideals.config.CustomRequest;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Takes the OTP sent to the new user's mobile at sign-up and has the server check it for the user
 * in the "Otp_Id" extra. A match verifies the account and goes on to log-in.
 */
public class OTPScreen extends AppCompatActivity {

    TextView Txt_Head;
    EditText Edt_Otp;
    Button Btn_Close;
    ProgressDialog pDialog;
    private Typeface tf;
    /**
     * OTP is captured from the field at each tap and read when Verify_Otp builds its parameters.
     */
    String Otp_Id, OTP;
    private RequestQueue requestQueue;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.otp);

        Window window = this.getWindow();
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.setStatusBarColor(getResources().getColor(R.color.footer_color));
        tf = Typeface.createFromAsset(getAssets(), "Arial.ttf");

        // Sent as user_id with every verification attempt.
        Otp_Id = getIntent().getStringExtra("Otp_Id");

        Txt_Head = (TextView) findViewById(R.id.Txt_Head);
        Txt_Head.setText("Enter the OTP sent to your mobile");
        Txt_Head.setTypeface(tf);
        Edt_Otp = (EditText) findViewById(R.id.Edt_Otp);
        Edt_Otp.setTypeface(tf);
        Btn_Close = (Button) findViewById(R.id.Btn_Close);
        Btn_Close.setTypeface(tf);
        Btn_Close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                OTP = Edt_Otp.getText().toString();
                // Only an empty string is refused; a field holding spaces is sent as typed.
                if (!OTP.equals("")) {
                    if (NetworkUtil.getConnectivityStatusString(OTPScreen.this).equals("Not connected to Internet")) {
                        Toast.makeText(OTPScreen.this, "Please Check Internet Connection!!!", Toast.LENGTH_SHORT).show();
                    } else {
                        Verify_Otp();
                    }
                } else {
                    Toast.makeText(OTPScreen.this, "Enter OTP...!!!", Toast.LENGTH_LONG).show();
                }
            }
        });
    }

    @Override
    protected void onDestroy() {
        if (requestQueue != null) {
            // Null when no attempt was made, since the queue is created only in Verify_Otp.
            requestQueue.stop();
        }
        super.onDestroy();
    }

    private void Verify_Otp() {
        // A non-cancelable dialog blocks further taps until a listener dismisses it, so only one
        // check runs at a time.
        pDialog = new ProgressDialog(this);
        pDialog.setMessage("Please wait...");
        pDialog.setCancelable(false);
        pDialog.show();
        Map<String, String> params = new HashMap<String, String>();
        params.put("user_id", Otp_Id);
        params.put("otp", OTP);
        if (requestQueue == null) {
            requestQueue = Volley.newRequestQueue(this);
        }
        CustomRequest request = new CustomRequest(Request.Method.POST, "https://api.deals-shop.example/deal_api/verify_otp.php?", params, createRequestSuccessListener_Verify(), createRequestErrorListener_Verify());
        requestQueue.add(request);
    }

    private Response.ErrorListener createRequestErrorListener_Verify() {
        return new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // A failed request only logs and closes the dialog; the user sees no message and
                // can tap again.
                Log.i("##", "##" + error.toString());
                if (pDialog.isShowing()) {
                    pDialog.dismiss();
                }
            }
        };
    }

    private Response.Listener<JSONObject> createRequestSuccessListener_Verify() {
        return new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                if (pDialog.isShowing()) {
                    pDialog.dismiss();
                }
                Log.i("##", "##" + response.toString());
                try {
                    // A response without "result" throws; the dialog is already closed and nothing
                    // is shown.
                    String result = response.getString("result");
                    // Only the exact text "match" verifies; any other value, even "Match", counts
                    // as a wrong OTP.
                    if (result.equals("match")) {
                        Toast.makeText(OTPScreen.this, "Mobile No. Verified Successfully...!!!", Toast.LENGTH_LONG).show();
                        Intent intent = new Intent(OTPScreen.this, Sign_In_Up_Activity.class);
                        intent.putExtra("Status", "Sign_In");
                        startActivity(intent);
                        // Finishing after the start keeps Back from returning to the OTP screen.
                        finish();
                    } else {
                        Toast.makeText(OTPScreen.this, "Incorrect OTP entered..!!!", Toast.LENGTH_LONG).show();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        };
    }
}
