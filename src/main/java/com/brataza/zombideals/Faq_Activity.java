/*
 * Loads question and answer pairs from a web service and shows them in a list through Faq_Adapter.
 * onCreate sets up the title bar, hides search, menu and cart, checks connectivity, and only then
 * calls makeJsonGETList. That method shows a blocking progress dialog, clears the two shared lists
 * and posts an empty-parameter request on a new Volley queue. The success listener fills
 * Heading_List and Description_List in matching order and attaches the adapter, while the error
 * listener only dismisses the dialog and logs. onDestroy stops the queue when the screen goes
 * away.
 */
package com.brataza.zombideals;

import android.app.ProgressDialog;
import android.graphics.Typeface;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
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
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class Faq_Activity extends AppCompatActivity {
    ImageView back, menu;
    TextView Txt_Title;
    ProgressDialog pDialog;
    Faq_Adapter termsConditionAdapter;

    /**
     * Parallel lists: index i in both belongs to the same FAQ entry, and the adapter reads both at
     * the same position.
     */
    ArrayList<String> Heading_List = new ArrayList<String>();
    ArrayList<String> Description_List = new ArrayList<String>();
    private Typeface tf;
    private RequestQueue requestQueue;

    ListView Terms_List;
    RelativeLayout Relative_Cart, searchbar;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_faq_);

        Window window = this.getWindow();
        // clear FLAG_TRANSLUCENT_STATUS flag:
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        // add FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS flag to the window
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        // finally change the color
        window.setStatusBarColor(getResources().getColor(R.color.footer_color));
        tf = Typeface.createFromAsset(getAssets(), "Arial.ttf");

        searchbar =(RelativeLayout)findViewById(R.id.searchbar);
        searchbar.setVisibility(View.GONE);
        menu =(ImageView) findViewById(R.id.menu);
        back = (ImageView) findViewById(R.id.back);
        back.setVisibility(View.VISIBLE);
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        Txt_Title = (TextView) findViewById(R.id.Txt_Title);
        Txt_Title.setText("FAQ");
        Txt_Title.setTypeface(tf);
        menu.setVisibility(View.GONE);
        Relative_Cart = (RelativeLayout) findViewById(R.id.Relative_Cart);
        Relative_Cart.setVisibility(View.GONE);


        Terms_List = (ListView) findViewById(R.id.Terms_List);

        String status = NetworkUtil.getConnectivityStatusString(Faq_Activity.this);

        // Only this exact text skips the request; the user then sees a toast and the list stays
        // without an adapter.
        if (status.equals("Not connected to Internet")) {

            Toast.makeText(Faq_Activity.this, "Please Check Internet Connection!!!", Toast.LENGTH_SHORT).show();

        } else {
            makeJsonGETList();
        }

    }
    @Override
    protected void onDestroy() {
        if (requestQueue != null) {
            requestQueue.stop();
        }
        super.onDestroy();
    }

    private void makeJsonGETList() {


        // Not cancelable, so the dialog stays until one of the two listeners dismisses it.
        pDialog = new ProgressDialog(Faq_Activity.this);
        pDialog.setMessage("Please wait...");
        pDialog.setCancelable(false);
        pDialog.show();

        // Clearing before each load keeps a second call from appending duplicate entries to the
        // lists the adapter reads.
        Heading_List.clear();
        Description_List.clear();


        String url = "https://shop-api.example/api/faq_list.php";


        Map<String, String> jsonParams = new HashMap<>();


        // A new queue is built per call; the field keeps the latest one so onDestroy can stop it.
        requestQueue = Volley.newRequestQueue(this);


        CustomRequest jsObjRequest = new CustomRequest
                (Request.Method.POST, url, jsonParams, createRequestSuccessListenerList(), createRequestErrorListenerList());


        requestQueue.add(jsObjRequest);
    }

    private Response.ErrorListener createRequestErrorListenerList() {
        return new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // Checks isShowing before dismissing because the dialog is the one created by the
                // latest makeJsonGETList call.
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

                    // Expects a top-level "state" array whose items each carry faq_que and
                    // faq_ans; a missing key throws and lands in the catch below.
                    JSONArray array = response.getJSONArray("state");
                    System.out.print("##DAta==" + array);

                    for (int i=0;i<array.length();i++){

                        JSONObject obj_response = array.getJSONObject(i);
                        String Heading = obj_response.getString("faq_que");
                        String Descerption = obj_response.getString("faq_ans");


                        Heading_List.add(Heading);
                        Description_List.add(Descerption);

                    }
                } catch (Exception e) {
                    // Parsing stops at the first bad item, but entries already added stay in the
                    // lists.
                    System.out.println("Error in http connection " + e.toString());
                    Toast.makeText(Faq_Activity.this, "Unable to load FAQ. Please try again.", Toast.LENGTH_SHORT).show();
                }


                // The adapter is attached even after a parse failure, so partial results still
                // show; an empty array gives an empty list.
                termsConditionAdapter = new Faq_Adapter(Faq_Activity.this, Heading_List,Description_List);
                Terms_List.setAdapter(termsConditionAdapter);


            }

        };
    }

}
