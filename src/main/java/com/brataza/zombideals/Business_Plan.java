/*
 * Builds the business plan screen: it restyles the status bar, hides the search bar, menu and
 * cart, wires the back icon and bottom bar, then loads the list when a network is up.
 * makeJsonGETList shows a blocking dialog, empties the two parallel lists and posts
 * action=business_plan through a Volley queue kept in a field. The success listener fills the
 * lists from the "state" array and binds Terms_Condition_Adapter, while the error listener only
 * dismisses and logs. onDestroy stops the queue.
 */
package com.brataza.zombideals;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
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
 * Shows the business plan as heading and description pairs, loaded by one POST when the screen
 * opens, under the common bottom bar.
 */
public class Business_Plan extends AppCompatActivity
{

    RelativeLayout searchbar,Relative_Cart;
    ImageView menu,back;
    TextView Txt_Title,Txt_Home,Txt_Category,Txt_Search,Txt_Offer,Txt_Basket;
    LinearLayout Linear_Home,Linear_Categoary,Linear_Search,Linear_Basket,Linear_Recharge;
    private Typeface tf;
    /**
     * Opened for reading and closed again around each count query in the bottom bar listeners, so
     * no handle stays open between taps.
     */
    SQLiteAdapter dbhandle;

    ListView Terms_List;
    Terms_Condition_Adapter termsConditionAdapter;

    ProgressDialog pDialog;
    /**
     * Kept in a field so onDestroy can stop it.
     */
    RequestQueue queue;
    /**
     * Parallel to Description_List: index i of both comes from element i of the response's "state"
     * array, so the adapter can read them by the same position.
     */
    ArrayList<String> Heading_List =new ArrayList<>();
    ArrayList<String> Description_List =new ArrayList<>();

    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_business__plan);

        // Clearing the translucent flag and asking to draw system bar backgrounds are both needed
        // before setStatusBarColor has any effect.
        Window window = getWindow();
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.setStatusBarColor(getResources().getColor(R.color.footer_color));

        dbhandle = new SQLiteAdapter(getApplicationContext());
        tf = Typeface.createFromAsset(getAssets(), "Arial.ttf");

        searchbar=(RelativeLayout) findViewById(R.id.searchbar);
        searchbar.setVisibility(View.GONE);

        menu=(ImageView) findViewById(R.id.menu);
        back=(ImageView) findViewById(R.id.back);
        back.setVisibility(View.VISIBLE);
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        Txt_Title=(TextView) findViewById(R.id.Txt_Title);
        Txt_Title.setText("Business Plan");
        Txt_Title.setTypeface(tf);
        menu.setVisibility(View.GONE);

        Relative_Cart=(RelativeLayout) findViewById(R.id.Relative_Cart);
        Relative_Cart.setVisibility(View.GONE);

        Txt_Home = (TextView) findViewById(R.id.Txt_Home);
        Txt_Category = (TextView) findViewById(R.id.Txt_Category);
        Txt_Search = (TextView) findViewById(R.id.Txt_Search);
        Txt_Offer = (TextView) findViewById(R.id.Txt_Offer);
        Txt_Basket = (TextView) findViewById(R.id.Txt_Basket);
        Txt_Home.setTypeface(tf);
        Txt_Category.setTypeface(tf);
        Txt_Search.setTypeface(tf);
        Txt_Offer.setTypeface(tf);
        Txt_Basket.setTypeface(tf);

        Linear_Home = (LinearLayout) findViewById(R.id.Linear_Home);
        Linear_Categoary = (LinearLayout) findViewById(R.id.Linear_Categoary);
        Linear_Search = (LinearLayout) findViewById(R.id.Linear_Search);
        Linear_Basket = (LinearLayout) findViewById(R.id.Linear_Basket);
        Linear_Recharge = (LinearLayout) findViewById(R.id.Linear_Recharge);

        Linear_Recharge.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Recharge only opens the coming-soon dialog; this screen stays open underneath.
                Coming_Soon("");
            }
        });
        Linear_Home.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(Business_Plan.this, MainActivity.class);
                startActivity(intent);
                // Each bar tab except Recharge and the wallet branch finishes this screen, so it
                // is not left in the stack behind the new one.
                finish();
            }
        });
        Linear_Categoary.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(Business_Plan.this, Category.class);
                startActivity(intent);
                finish();
            }
        });
        // Guests go to registration; a stored user opens the wallet.
        Linear_Search.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The user count is read and the database closed before branching, so the handle
                // is released whichever screen opens next.
                dbhandle.openToRead();
                int Totaluser = dbhandle.Get_Total_EmployeeData();
                dbhandle.close();
                if (Totaluser == 0) {
                    Intent intent = new Intent(Business_Plan.this, Registration_Activity.class);
                    // CLEAR_TOP removes any activities above an existing Registration_Activity in
                    // the task before it is shown.
                    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    startActivity(intent);
                    finish();
                } else {
                    // The wallet opens without finishing this screen, so Back from the wallet
                    // returns here.
                    Intent intent = new Intent(Business_Plan.this, Wallet_Amount.class);
                    startActivity(intent);
                }
            }
        });
        Linear_Basket.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dbhandle.openToRead();
                int Totalcart = dbhandle.Get_Total_Cart();
                dbhandle.close();
                // A cart with at least one row goes to order confirmation; a count of zero shows
                // the empty cart screen. Both branches finish this screen.
                if (Totalcart > 0) {
                    Intent intent = new Intent(getApplicationContext(), Activity_ConfirmOrder.class);
                    startActivity(intent);
                    finish();
                } else {
                    Intent intent = new Intent(getApplicationContext(), Empty_Cart.class);
                    startActivity(intent);
                    finish();
                }
            }
        });

        Terms_List=(ListView) findViewById(R.id.Terms_List);

        // The exact offline text from NetworkUtil is compared; when it matches, only a toast
        // appears, no request is made and the list stays empty.
        String Status= NetworkUtil.getConnectivityStatusString(Business_Plan.this);
        if(Status.equals("Not connected to Internet"))
        {
            Toast.makeText(Business_Plan.this, "Please Check Internet Connection!!!",Toast.LENGTH_SHORT).show();
        }
        else
        {
          makeJsonGETList();
        }
    }

    private void makeJsonGETList()
    {
        // Not cancelable, so the user cannot touch the screen until one of the two listeners
        // dismisses it.
        pDialog = new ProgressDialog(Business_Plan.this);
        pDialog.setMessage("Please wait...");
        pDialog.setCancelable(false);
        pDialog.show();

        // Both lists are emptied before each load so a repeated call does not append a second copy
        // of the rows.
        Heading_List.clear();
        Description_List.clear();

        String url = "https://store.example/api/term_condition.php?";

        Map<String, String> jsonParams1 = new HashMap<String, String>();
        // The server picks the business plan data set from action=business_plan.
        jsonParams1.put("action", "business_plan");

        // A new queue is built per call and replaces the one in the field.
        queue = Volley.newRequestQueue(Business_Plan.this);

        // The map travels as the POST parameters; Volley later calls one of the two listeners on
        // the main thread.
        CustomRequest request = new CustomRequest(Request.Method.POST, url, jsonParams1, createRequestSuccessListenerList(), createRequestErrorListenerList());
        queue.add(request);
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
                // Failures are only logged: no adapter is set and no message is shown, so the list
                // stays blank.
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
                    // Each element of "state" must hold "term_condition_heading" and
                    // "term_condition_desc"; a missing array or key throws, the loop stops and
                    // rows already added stay.
                    JSONArray ja_data = response.getJSONArray("state");
                    for (int i=0;i<ja_data.length();i++)
                    {
                        JSONObject json_data1 = ja_data.getJSONObject(i);
                        String term_condition_heading=json_data1.getString("term_condition_heading");
                        String term_condition_desc=json_data1.getString("term_condition_desc");

                        // Both values are read before either is added, so a failure on either key
                        // leaves the two lists the same length.
                        Heading_List.add(term_condition_heading);
                        Description_List.add(term_condition_desc);
                    }
                } catch (Exception e) {
                    System.out.println("Error in http connection "+e.toString());
                    Toast.makeText(Business_Plan.this, "Unable to load business plan. Please try again.",Toast.LENGTH_SHORT).show();
                }

                // The adapter is bound even after a parse failure, so partial data still shows: if
                // the third of three elements lacks a key, two rows appear along with the error
                // toast.
                termsConditionAdapter= new Terms_Condition_Adapter(Business_Plan.this,Heading_List,Description_List);
                Terms_List.setAdapter(termsConditionAdapter);
            }
        };
    }

    @Override
    protected void onDestroy() {
        // Null when onCreate found no network, since makeJsonGETList then never ran.
        if (queue != null) {
            queue.stop();
        }
        super.onDestroy();
    }

    /**
     * The callers finish themselves when they open this tab, so Back leads to the main screen.
     */
    @Override
    public void onBackPressed() {
        // CLEAR_TOP removes any activities above an existing MainActivity in the task, and finish
        // closes this screen, so one main screen is left on top.
        Intent intent = new Intent(this, MainActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
        finish();
    }

    void Coming_Soon(String message) {
        // A title-less, non-cancelable dialog from the comming layout; only its btn111 button
        // closes it.
        final Dialog dialog = new Dialog(Business_Plan.this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setCancelable(false);
        dialog.setContentView(R.layout.comming);
        Button btn_order =(Button) dialog.findViewById(R.id.btn111);
        btn_order.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.show();
    }
}
