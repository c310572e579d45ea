/*
 * Lets the stored user send a free-text feedback message to a web service. onCreate reads the user
 * id and name from the local SQLite store, then sets up the title bar and the submit button. A
 * click checks the text and connectivity, and Feedback() posts fk_user_id and ct_desc through a
 * Volley queue created on first use. The success listener checks the reply text and shows either a
 * dialog that closes the screen or one that leaves it open for another try.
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
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.HurlStack;
import com.android.volley.toolbox.Volley;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class Feedback extends AppCompatActivity {

    ImageView back, menu;
    TextView Txt_Title;
    SQLiteAdapter dbhelper;
    ProgressDialog pDialog;
    Button Btn_Submit_Feedback;
    TextView Txt_Feedback;
    EditText Edt_Feedback;
    String Feedback_2,Employee_Id,Name;

    Faq_Adapter termsConditionAdapter;

    ArrayList<String> Heading_List = new ArrayList<String>();
    ArrayList<String> Description_List = new ArrayList<String>();
    private Typeface tf;

    RelativeLayout Relative_Cart, searchbar;
    HurlStack hurlStack;
    RequestQueue requestQueue;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_feedback);

        Window window = this.getWindow();
        // clear FLAG_TRANSLUCENT_STATUS flag:
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        // add FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS flag to the window
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        // finally change the color
        window.setStatusBarColor(getResources().getColor(R.color.footer_color));

        dbhelper = new SQLiteAdapter(getApplicationContext());
        dbhelper.openToRead();
        dbhelper.Get_Total_EmployeeData();
        // Each row overwrites Employee_Id and Name, so with several rows the last one wins; with
        // no rows both stay null.
        ArrayList<Registration> arr = dbhelper.retrieveAllEmployeeData();
        for (int j = 0; j < arr.size(); j++) {
            Employee_Id = arr.get(j).getUserId();
            System.out.print("#####Employee_Id====" + Employee_Id);
            Name = arr.get(j).getName();

        }
        dbhelper.close();

        tf = Typeface.createFromAsset(getAssets(), "Arial.ttf");

        searchbar = (RelativeLayout) findViewById(R.id.searchbar);
        searchbar.setVisibility(View.GONE);
        menu = (ImageView) findViewById(R.id.menu);
        back = (ImageView) findViewById(R.id.back);
        back.setVisibility(View.VISIBLE);
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        Btn_Submit_Feedback = (Button) findViewById(R.id.Btn_Submit_Feedback);
        Btn_Submit_Feedback.setTypeface(tf);

        Txt_Feedback =(TextView) findViewById(R.id.Txt_Feedback);
        Txt_Feedback.setTypeface(tf);

        Edt_Feedback =(EditText) findViewById(R.id.Edt_Feedback);
        Edt_Feedback.setTypeface(tf);

        Txt_Title = (TextView) findViewById(R.id.Txt_Title);
        Txt_Title.setText("Feedback");
        Txt_Title.setTypeface(tf);
        menu.setVisibility(View.GONE);
        Relative_Cart = (RelativeLayout) findViewById(R.id.Relative_Cart);
        Relative_Cart.setVisibility(View.GONE);

        Btn_Submit_Feedback.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Feedback_2 = Edt_Feedback.getText().toString();
                // Only an exactly empty string is rejected; text made of spaces passes.
                if (!Feedback_2.equals("")){
                    String status = NetworkUtil.getConnectivityStatusString(Feedback.this);
                    // Only this exact connectivity text blocks sending; the typed feedback stays
                    // in the field.
                    if (status.equals("Not connected to Internet")) {

                        Toast.makeText(Feedback.this, "Please Check Internet Connection!!!", Toast.LENGTH_SHORT).show();

                    } else {
                        Feedback();
                    }
                }else {
                    alertMessage("Enter Your Feedback.");
                }

            }
        });


    }

    @Override
    protected void onDestroy() {
        if (requestQueue != null) {
            requestQueue.stop();
        }
        super.onDestroy();
    }

    /**
     * Uses Employee_Id from onCreate and Feedback_2 from the click that called it, so it must run
     * after both are set.
     */
    private void Feedback() {

        pDialog = new ProgressDialog(Feedback.this);
        pDialog.setMessage("Please wait...");
        pDialog.setCancelable(false);
        pDialog.show();

        String url = "https://shop-api.example/api/send_complaint.php?";


        Map<String, String> jsonParams = new HashMap<>();

        jsonParams.put("fk_user_id", Employee_Id);
        jsonParams.put("ct_desc", Feedback_2);

        // The queue is created once and reused by later submissions; onDestroy stops it.
        if (requestQueue == null) {
            requestQueue = Volley.newRequestQueue(getApplicationContext());
        }


        CustomRequest jsObjRequest = new CustomRequest
                (Request.Method.POST, url, jsonParams, createRequestSuccessListener_pay_by_cash(), createRequestErrorListener_pay_by_cash());


        requestQueue.add(jsObjRequest);

    }

    private Response.ErrorListener createRequestErrorListener_pay_by_cash() {
        return new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {

                Log.i("##", "##" + error.toString());

                    // Dismisses the progress dialog on failure so the screen is usable again; the
                    // user gets no message, only a log line.
                    if (pDialog.isShowing())
                        pDialog.dismiss();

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
                        // Only the exact text "Record save" in the "Sucess" field counts as
                        // success; any other text shows the retry alert, and a missing field
                        // throws JSONException, which is only printed, so no alert appears.
                        String res = response.getString("Sucess");
                        if (res.equals("Record save")) {

                            alertMessage5("Feedback Submited Successfully!");
                        }else {
                            alertMessage("Feedback Not Submited,Try again!");
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
            }
        };
    }
    /**
     * The Ok button only closes the alert, so the user stays on this screen with the text intact.
     */
    void alertMessage(String message) {
        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(
                Feedback.this);

        alertDialogBuilder.setMessage("" + message);

        // set positive button
        alertDialogBuilder.setPositiveButton("Ok",
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                    }
                });

        // create alert dialog
        AlertDialog alertDialog = alertDialogBuilder.create();

        // show alert
        alertDialog.show();
    }
    /**
     * Unlike alertMessage, the Ok button here finishes the activity, returning to the previous
     * screen.
     */
    void alertMessage5(String message) {
        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(
                Feedback.this);

        alertDialogBuilder.setMessage("" + message);

        // set positive button: closes this screen
        alertDialogBuilder.setPositiveButton("Ok",
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {

                        finish();

                    }
                });

        // create alert dialog
        AlertDialog alertDialog = alertDialogBuilder.create();

        // show alert
        alertDialog.show();
    }
}
