/*
 * Builds the offers screen with back and title only, reads the id of the last user stored in
 * SQLite, and, when a network is up, asks the server for the offers. makeJsonGETList shows a
 * blocking dialog, empties the four parallel lists and posts fk_cust_id through a new Volley
 * queue. The success listener fills the lists from "bg_place", toasts when nothing was found and
 * binds Offer_Adapter with the image, text and date lists; the error listener only dismisses and
 * logs.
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

/**
 * Lists the offers that the notification bell on the main screen counts, loaded by one POST when
 * the screen opens.
 */
public class Offer extends AppCompatActivity {
    ImageView back, menu;
    TextView Txt_Title;
    ProgressDialog pDialog;
    Offer_Adapter offerAdapter;

    /**
     * Parallel lists: index i of each holds the same offer, taken from element i of "bg_place".
     */
    ArrayList<String> Offer_Id_List = new ArrayList<String>();
    ArrayList<String> Offer_Image_List = new ArrayList<String>();
    ArrayList<String> Offer_Text_List = new ArrayList<String>();
    ArrayList<String> Offer_Date_List = new ArrayList<String>();
    private Typeface tf;

    ListView Offer_List;
    RelativeLayout Relative_Cart, searchbar;
    SQLiteAdapter dbhelper;
    // A guest sends an empty id and gets only the offers meant for everyone.
    String Customer_Id = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_offer);

        Window window = this.getWindow();
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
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
                // Back only finishes this screen, returning to whatever opened it.
                finish();
            }
        });

        Txt_Title = (TextView) findViewById(R.id.Txt_Title);
        Txt_Title.setText("Offers");
        Txt_Title.setTypeface(tf);
        menu.setVisibility(View.GONE);
        Relative_Cart = (RelativeLayout) findViewById(R.id.Relative_Cart);
        Relative_Cart.setVisibility(View.GONE);

        Offer_List = (ListView) findViewById(R.id.Offer_List);

        // The last stored user's id is sent, as MainActivity does for the bell's count.
        dbhelper = new SQLiteAdapter(getApplicationContext());
        // Each stored user overwrites Customer_Id in turn, so the last row wins; with no rows the
        // empty id stays.
        dbhelper.openToRead();
        ArrayList<Registration> pet = dbhelper.retrieveAllEmployeeData();
        for (int i = 0; i < pet.size(); i++) {
            Customer_Id = pet.get(i).getUserId();
        }
        dbhelper.close();

        String status = NetworkUtil.getConnectivityStatusString(Offer.this);

        // The exact offline text is compared; offline, only a toast appears and the list stays
        // empty.
        if (status.equals("Not connected to Internet")) {

            Toast.makeText(Offer.this, "Please Check Internet Connection!!!", Toast.LENGTH_SHORT).show();

        } else {
            makeJsonGETList();
        }

    }

    private void makeJsonGETList() {

        pDialog = new ProgressDialog(Offer.this);
        pDialog.setMessage("Please wait...");
        // Not cancelable, so the screen is blocked until one of the listeners dismisses it.
        pDialog.setCancelable(false);
        pDialog.show();

        // The lists are emptied before each load so rows are never appended twice.
        Offer_Id_List.clear();
        Offer_Image_List.clear();
        Offer_Text_List.clear();
        Offer_Date_List.clear();

        String url = "https://shop.example/api/offer_list.php?";

        Map<String, String> jsonParams = new HashMap<>();
        jsonParams.put("fk_cust_id", Customer_Id);

        // The queue is a local, not kept after this method.
        RequestQueue requestQueue = Volley.newRequestQueue(this);

        CustomRequest jsObjRequest = new CustomRequest
                (Request.Method.POST, url, jsonParams, createRequestSuccessListenerList(), createRequestErrorListenerList());

        requestQueue.add(jsObjRequest);
    }

    private Response.ErrorListener createRequestErrorListenerList() {
        return new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // Failures only close the dialog and log; no adapter is set and no message is
                // shown.
                if (pDialog.isShowing())
                    pDialog.dismiss();

                Log.i("##", "##" + error.toString());
            }
        };
    }

    /**
     * Expects a "bg_place" array of objects, each with "co_id", "co_img", "co_offer_text" and
     * "co_date".
     */
    private Response.Listener<JSONObject> createRequestSuccessListenerList() {
        return new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {

                if (pDialog.isShowing())
                    pDialog.dismiss();

                try {
                    // A missing array or key throws and ends the loop; rows added before the
                    // failure stay.
                    JSONArray jsonArray = response.getJSONArray("bg_place");

                    for (int i = 0; i < jsonArray.length(); i++) {
                        JSONObject feeds = jsonArray.getJSONObject(i);

                        String co_id = feeds.getString("co_id");
                        String co_img = feeds.getString("co_img");
                        String co_offer_text = feeds.getString("co_offer_text");
                        String co_date = feeds.getString("co_date");

                        // All four values are read before any is added, so the lists keep the same
                        // length even when one key is missing.
                        Offer_Id_List.add(co_id);
                        Offer_Image_List.add(co_img);
                        Offer_Text_List.add(co_offer_text);
                        Offer_Date_List.add(co_date);
                    }
                } catch (Exception e) {
                    System.out.println("Error in http connection " + e.toString());
                }

                // An empty array and a failure on the first element both leave zero rows and show
                // this message.
                if (Offer_Id_List.size() == 0) {
                    Toast.makeText(Offer.this, "No Offers Available", Toast.LENGTH_SHORT).show();
                }

                // The adapter is bound even when empty, replacing any earlier one.
                offerAdapter = new Offer_Adapter(Offer.this, Offer_Image_List, Offer_Text_List, Offer_Date_List);
                Offer_List.setAdapter(offerAdapter);
            }
        };
    }

}
