/*
 * Shows a "Privacy Policy" screen whose content is a list of heading and description pairs fetched
 * from the terms-and-condition endpoint. onCreate styles the status bar and header, then starts
 * the request only if NetworkUtil does not report the device as offline. makeJsonGETList opens a
 * blocking progress dialog and posts the request. One of the two listeners then dismisses that
 * dialog. On success the listener fills two parallel lists from the "state" array and binds them
 * to Terms_List through Terms_Condition_Adapter. The pDialog field is the state shared between the
 * request method and its listeners.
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
 * Single-screen activity whose only exit in the shown code is the back arrow, which calls
 * finish().
 */
public class Privacy_Policy extends AppCompatActivity {

    RelativeLayout searchbar;
    ImageView back,menu;
    private Typeface tf;
    RelativeLayout Relative_Cart;
    TextView Txt_Title;
    ListView Terms_List;

    /**
     * Parallel lists: the heading at index i belongs with the description at index i. The adapter
     * receives both lists by reference.
     */
    ArrayList<String> Heading_List = new ArrayList<String>();
    ArrayList<String> Description_List = new ArrayList<String>();

   Terms_Condition_Adapter termsConditionAdapter;



    /**
     * Created in makeJsonGETList and read by both listeners. The listeners check isShowing so they
     * only dismiss a dialog that is still on screen.
     */
    ProgressDialog pDialog;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_privacy__policy);

        Window window = getWindow();

// clear FLAG_TRANSLUCENT_STATUS flag:
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);

// add FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS flag to the window
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);

// finally change the color
        window.setStatusBarColor(getResources().getColor(R.color.footer_color));

        tf=Typeface.createFromAsset(getAssets(), "Arial.ttf");
        searchbar=(RelativeLayout) findViewById(R.id.searchbar);
        searchbar.setVisibility(View.GONE);
        menu=(ImageView) findViewById(R.id.menu);

        back=(ImageView) findViewById(R.id.back);
        back.setVisibility(View.VISIBLE);
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
               finish();
            }
        });
        Txt_Title=(TextView) findViewById(R.id.Txt_Title);
        Txt_Title.setText("Privacy Policy");
        Txt_Title.setTypeface(tf);
        menu.setVisibility(View.GONE);

        Relative_Cart=(RelativeLayout) findViewById(R.id.Relative_Cart);
        Relative_Cart.setVisibility(View.GONE);

        Terms_List=(ListView) findViewById(R.id.Terms_List);


        // Only this exact status string counts as offline. In that case no request is sent, no
        // retry is scheduled, and the list stays empty until the activity is reopened.
        if (NetworkUtil.getConnectivityStatusString(this).equals("Not connected to Internet")) {
            Toast.makeText(this, "Please Check Internet Connection!!!", Toast.LENGTH_SHORT).show();

        } else {
            makeJsonGETList();
        }
    }
    /**
     * Sends one network request per call. Clearing the two lists first keeps a repeated call from
     * appending the same rows twice. The dialog is not cancelable, so the user waits until a
     * listener dismisses it.
     */
    private void makeJsonGETList() {
        pDialog = new ProgressDialog(this);
        pDialog.setMessage("Please wait...");
        pDialog.setCancelable(false);
        pDialog.show();
        Heading_List.clear();
        Description_List.clear();
        Map<String, String> params = new HashMap<String, String>();

        // The only request parameter is the action name.
        params.put("action", "return");

        // A fresh Volley queue is created for each call and is not kept in a field.
        RequestQueue queue = Volley.newRequestQueue(this);
        CustomRequest req = new CustomRequest(Request.Method.POST, "https://store.example/api/term_condition.php?",
                params, createRequestSuccessListenerList(), createRequestErrorListenerList());


        queue.add(req);
    }
    /**
     * On any Volley failure the dialog is closed and the error is only logged. No adapter is set,
     * so the screen stays blank.
     */
    private Response.ErrorListener createRequestErrorListenerList() {
        return new Response.ErrorListener()
        {
            @Override
            public void onErrorResponse(VolleyError error) {
                if (pDialog.isShowing())
                    pDialog.dismiss();


                Log.i("##", "##"+error.toString());

            }
        };
    }
    private Response.Listener<JSONObject> createRequestSuccessListenerList() {
        return new Response.Listener<JSONObject>()
        {
            @Override
            public void onResponse(JSONObject response) {


                if (pDialog.isShowing())
                    pDialog.dismiss();

                // Each element of "state" must carry both keys. A missing key or a missing array
                // throws JSONException, which ends the loop. Rows parsed before that point stay in
                // the lists.
                try{
                    JSONArray jsonArry= response.getJSONArray("state");
                    System.out.print("##DAta=="+jsonArry);
                    for(int i=0;i<jsonArry.length();i++){
                        JSONObject jobj= jsonArry.getJSONObject(i);

                        String heading=jobj.getString("term_condition_heading");
                        String description=jobj.getString("term_condition_desc");

                        Heading_List.add(heading);
                        Description_List.add(description);

                    }

                }
                catch (Exception e) {
                    System.out.println("Error in http connection " + e.toString());
                }

                // Runs even after a parse exception, so a partial or empty list is still bound.
                // For example, if the third element lacks a key, only two rows are shown.
                termsConditionAdapter = new Terms_Condition_Adapter(Privacy_Policy.this, Heading_List,Description_List);
                Terms_List.setAdapter(termsConditionAdapter);

            }
        };
    }
}
