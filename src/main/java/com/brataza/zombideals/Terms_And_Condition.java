/*
 * Shows the store's terms and conditions as a list. onCreate styles the window, hides the search
 * bar, menu and cart, and wires the back arrow to finish the activity. It then sends one POST
 * request, but only when the connectivity text allows it. The success listener dismisses the
 * progress dialog, reads heading and description pairs into two parallel lists and hands them to
 * Terms_Condition_Adapter; the error listener only dismisses the dialog and logs. onDestroy stops
 * the request queue.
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

public class Terms_And_Condition extends AppCompatActivity

{

    RelativeLayout searchbar,Relative_Cart;
    ImageView menu,back;
    TextView Txt_Title;
    private Typeface tf;

    ListView Terms_List;
    Terms_Condition_Adapter termsConditionAdapter;

    /**
     * Created in makeJsonGETList before the request is queued, and both listeners dismiss it, so
     * they rely on that order.
     */
    ProgressDialog pDialog;
    /**
     * Kept as a field so onDestroy can stop it; it stays null when no request was sent.
     */
    RequestQueue queue;
    /**
     * Parallel lists: index i of each is one term. Both are filled in one step per row and passed
     * to the adapter by reference.
     */
    ArrayList<String> Heading_List =new ArrayList<>();
    ArrayList<String> Description_List =new ArrayList<>();

    protected void onCreate(Bundle savedInstanceState) 
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_terms__and__condition);

        Window window = getWindow();
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.setStatusBarColor(getResources().getColor(R.color.footer_color));

        //...........Font add...........
        tf = Typeface.createFromAsset(getAssets(), "Arial.ttf");
        //................................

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
        Txt_Title.setText("Terms & Conditions");
        Txt_Title.setTypeface(tf);
        menu.setVisibility(View.GONE);

        Relative_Cart=(RelativeLayout) findViewById(R.id.Relative_Cart);
        Relative_Cart.setVisibility(View.GONE);


        Terms_List=(ListView) findViewById(R.id.Terms_List);

        String Status= NetworkUtil.getConnectivityStatusString(Terms_And_Condition.this);
        // Only this exact text skips the request; any other status string sends it.
        if(Status.equals("Not connected to Internet"))
        {
            // No request is sent, so the list gets no adapter and stays empty.
            Toast.makeText(Terms_And_Condition.this, "Please Check Internet Connection!!!",Toast.LENGTH_SHORT).show();
        }
        else
        {
          makeJsonGETList();
        }



    }

    private void makeJsonGETList() 
    {

        pDialog = new ProgressDialog(Terms_And_Condition.this);
        pDialog.setMessage("Please wait...");
        // Not cancelable, so it stays on screen until a listener dismisses it.
        pDialog.setCancelable(false);
        pDialog.show();

        // Emptied first so that a repeated call does not append a second copy of the terms.
        Heading_List.clear();
        Description_List.clear();

        String url = "https://store.example/api/term_condition.php?";

        Map<String, String> jsonParams1 = new HashMap<String, String>();
        jsonParams1.put("action", "term");

        // A new queue is made on each call and stored in the field that onDestroy stops.
        queue = Volley.newRequestQueue(Terms_And_Condition.this);

        CustomRequest request = new CustomRequest(Request.Method.POST, url, jsonParams1, createRequestSuccessListenerList(), createRequestErrorListenerList());
        queue.add(request);
    }


    @Override
    protected void onDestroy()
    {
        if (queue != null)
        {
            // Stops the queue's dispatchers, so no further requests from it are processed once the
            // activity is gone.
            queue.stop();
        }
        super.onDestroy();
    }

    private Response.ErrorListener createRequestErrorListenerList() 
    {
        return new Response.ErrorListener()
        {

            public void onErrorResponse(VolleyError volleyError) 
            {
                if (pDialog.isShowing())
                {
                    pDialog.dismiss();
                }
                // The error is only logged: the user sees no message and no adapter is set.
                Log.i("##","##"+volleyError.toString());

            }
        };
    }

    private Response.Listener<JSONObject> createRequestSuccessListenerList() 
    {

        return new Response.Listener<JSONObject>()
        {

            public void onResponse(JSONObject response) 
            {
                if (pDialog.isShowing())
                {
                pDialog.dismiss();
                }
                try
                {
                    JSONArray ja_data = response.getJSONArray("state");
                     System.out.print("##DAta=="+ja_data);
                    // A row missing either key throws before anything is added for it, so the two
                    // lists stay equal in length. The catch below ends the loop at that row and
                    // keeps the rows read before it.
                    for (int i=0;i<ja_data.length();i++)
                    {
                        JSONObject json_data1 = ja_data.getJSONObject(i);
                        String term_condition_heading=json_data1.getString("term_condition_heading");
                        String term_condition_desc=json_data1.getString("term_condition_desc");


                        Heading_List.add(term_condition_heading);
                        Description_List.add(term_condition_desc);
                       }
                } catch (Exception e) {
                    System.out.println("Error in http connection "+e.toString());
                    Toast.makeText(Terms_And_Condition.this, "Unable to load terms. Please try again.",Toast.LENGTH_SHORT).show();
                }

                // Runs after the try block whatever happened, so a failed parse still shows the
                // rows read before the failure, or an empty list.
                termsConditionAdapter= new Terms_Condition_Adapter(Terms_And_Condition.this,Heading_List,Description_List);
                Terms_List.setAdapter(termsConditionAdapter);
                

            }
        };
    }

}
