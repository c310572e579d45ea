/*
 * Shows the signed-in user's referral network. On creation it reads the stored user rows through
 * SQLiteAdapter to get the user id and takes the "Position" extra from the launching intent. If a
 * connection is reported, it posts both values to a server endpoint through a Volley queue. The
 * success listener parses the returned array into six parallel string lists and hands them to
 * Network_List_Adapter for the ListView, while the error listener only closes the progress dialog
 * and logs. makeJsonGETList creates pDialog and the lists, and both listeners read them, so it
 * must run before either callback fires.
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

public class Network_List extends AppCompatActivity
{
    TextView Txt_Title, T1, T2, T3;
    ImageView back, menu;
    RelativeLayout searchbar, Relative_Cart;
    ListView Terms_List;

    /* Progress Dialog */
    ProgressDialog pDialog;

    ArrayList<String> Contact_Id_List = new ArrayList<String>();
    ArrayList<String> Contact_Name_List = new ArrayList<String>();

    ArrayList<String> Id_List = new ArrayList<String>();
    ArrayList<String> Name_List = new ArrayList<String>();

    /**
     * Parallel lists: index i of each holds one field of the same network row, in server order.
     * They are handed by reference to the adapter, which reads all of them by row position.
     */
    ArrayList<String> Total_List = new ArrayList<String>();
    ArrayList<String> Status_List = new ArrayList<String>();
    ArrayList<String> Contact_List = new ArrayList<String>();

    ArrayList<String> Refer_Name_List = new ArrayList<String>();
    ArrayList<String> Refer_Number_List = new ArrayList<String>();


    Network_List_Adapter adapter;

    private RequestQueue rq;

    private Typeface tf;
    SQLiteAdapter dbhelper;

    /**
     * Uid comes from the last stored user row in onCreate and is sent as fk_login_id; it stays
     * null when no row is stored. Position comes from the intent's "Position" extra and is sent as
     * position.
     */
    String Uid = null;
    String Position = null;

    String name1 = null, email1 = null, phone1 = null, city1 = null, address1 = null, pass1 = null;
    StringBuffer sb = null;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_network__list);

        /* --------- Colour the status bar ------------ */
        Window window = Network_List.this.getWindow();
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.setStatusBarColor(Network_List.this.getResources().getColor(R.color.footer_color));

        sb = new StringBuffer("");
        dbhelper = new SQLiteAdapter(getApplicationContext());
        dbhelper.openToRead();

        dbhelper.Get_Total_EmployeeData();

        // Each loop pass overwrites the same fields, so with several stored rows only the last
        // row's values remain; with no rows they all stay null.
        ArrayList<Registration> EmployeeInfoArrlist = dbhelper.retrieveAllEmployeeData();

        for (int i = 0; i < EmployeeInfoArrlist.size(); i++) {
            name1 = EmployeeInfoArrlist.get(i).getName();
            System.out.println("Status==" + name1);
            email1 = EmployeeInfoArrlist.get(i).getEmail();
            phone1 = EmployeeInfoArrlist.get(i).getMobileno();
            city1 = EmployeeInfoArrlist.get(i).getCity();
            address1 = EmployeeInfoArrlist.get(i).getAddress();
            Uid = EmployeeInfoArrlist.get(i).getUserId();
            pass1 = EmployeeInfoArrlist.get(i).getPassword();
        }

        Intent intent = getIntent();
        Position = intent.getStringExtra("Position");
        System.out.println("#######Position=====" + Position);

        // One typeface loaded from assets is shared by the title and the three header views.
        tf = Typeface.createFromAsset(getAssets(),"Arial.ttf");

        searchbar = (RelativeLayout) findViewById(R.id.searchbar);
        searchbar.setVisibility(View.GONE);

        menu=(ImageView)findViewById(R.id.menu);
        back=(ImageView)findViewById(R.id.back);
        back.setVisibility(View.VISIBLE);
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Network_List.this.finish();
            }
        });

        Txt_Title = (TextView) findViewById(R.id.Txt_Title);
        Txt_Title.setText("My Zombi Network");
        Txt_Title.setTypeface(tf);

        T1 = (TextView) findViewById(R.id.T1);
        T1.setTypeface(tf);
        T2 = (TextView) findViewById(R.id.T2);
        T2.setTypeface(tf);
        T3 = (TextView) findViewById(R.id.T3);
        T3.setTypeface(tf);

        menu.setVisibility(View.GONE);
        Relative_Cart=(RelativeLayout)findViewById(R.id.Relative_Cart);
        Relative_Cart.setVisibility(View.GONE);
        Terms_List=(ListView)findViewById(R.id.Terms_List);

        // The request is made only when NetworkUtil returns some status other than this exact
        // text. With no connection a toast is shown and the list is left without an adapter, so it
        // stays empty.
        if (NetworkUtil.getConnectivityStatusString(Network_List.this).equals("Not connected to Internet"))
        {
            Toast.makeText(Network_List.this, "Please Check Internet Connection!!!", Toast.LENGTH_SHORT).show();
        } else
        {
            makeJsonGETList();
        }
    }

    @Override
    protected void onDestroy()
    {
        // rq is null if no request was ever made, so it is only stopped when it exists; stopping
        // it means pending requests are not dispatched after the activity closes.
        if (rq != null)
            rq.stop();
        super.onDestroy();
    }

    private void makeJsonGETList()
    {
        // The dialog cannot be cancelled, so the screen waits until one of the two listeners
        // dismisses it. Both listeners read this field, which is why it is set before the request
        // is queued.
        pDialog = new ProgressDialog(Network_List.this);
        pDialog.setMessage("Please wait...");
        pDialog.setCancelable(false);
        pDialog.show();

        // New lists are made on every call, so an adapter from an earlier load keeps its own lists
        // untouched while this load fills the new ones.
        this.Id_List = new ArrayList<String>();
        this.Name_List = new ArrayList<String>();
        this.Total_List = new ArrayList<String>();
        this.Status_List = new ArrayList<String>();
        this.Contact_List = new ArrayList<String>();
        this.Refer_Name_List = new ArrayList<String>();
        this.Refer_Number_List = new ArrayList<String>();

        Id_List.clear();
        Name_List.clear();
        Total_List.clear();
        Status_List.clear();
        Contact_List.clear();
        Refer_Name_List.clear();
        Refer_Number_List.clear();

        // Detaching the adapter empties the visible list during the load. If the request fails the
        // list stays empty, because only the success listener sets an adapter.
        Terms_List.setAdapter(null);

        /* ------ post params to server ------ */
        Map<String, String> jsonParams = new HashMap<String, String>();
        jsonParams.put("fk_login_id", Uid);
        jsonParams.put("position", Position);
        System.out.println("##########Uid======="+ Uid);
        System.out.println("##########Uid======="+ Position);

        // The queue is created once per activity and stopped in onDestroy.
        if (rq == null)
            rq = Volley.newRequestQueue(Network_List.this);

        CustomRequest csr=null;

        String url = "https://api.shop.example/app_api/my_level_details.php?";
        // A POST carrying both parameters; fresh success and error listeners are built for each
        // request, and both close the shared dialog.
        csr = new CustomRequest(Request.Method.POST, url, jsonParams,
                createRequestSuccessListenerList(), createRequestErrorListenerList());

        rq.add(csr);
    }

    /*
Function use for server failure response
*/

    private Response.ErrorListener createRequestErrorListenerList()
    {
        // On a network or server error the dialog is closed and the error is logged; no toast is
        // shown and no adapter is set.
        return new Response.ErrorListener()
        {
            @Override
            public void onErrorResponse(VolleyError error)
            {
                if(pDialog.isShowing())
                    pDialog.dismiss();
                Log.i("##","##"+error.toString());
            }
        };
    }

    /*
    Function use for server response on success request
    */
    private Response.Listener<JSONObject> createRequestSuccessListenerList()
    {
        return new Response.Listener<JSONObject>()
        {
            @Override
            public void onResponse(JSONObject response)
            {
                if(pDialog.isShowing())
                    pDialog.dismiss();

                try
                {
                    // Parsing json object response
                    // response will be a json object
                    JSONArray jsonArray = response.getJSONArray("joinCustomerResultDetails");
                    System.out.print("##DAta==" + jsonArray);

                    // getString throws when a key is missing, and the six adds run only after all
                    // six reads succeed. The lists therefore keep equal lengths even when parsing
                    // stops partway.
                    for (int i = 0; i < jsonArray.length(); i++)
                    {
                        JSONObject obj = jsonArray.getJSONObject(i);
                        String name = obj.getString("customer_name");
                        String total = obj.getString("order_total");
                        String status = obj.getString("status");
                        String contact = obj.getString("user_mobile_no");
                        String referred = obj.getString("ref_customer_name");
                        String number = obj.getString("ref_user_mobile_no");

                        Name_List.add(name);
                        Total_List.add(total);
                        Status_List.add(status);
                        Contact_List.add(contact);
                        Refer_Name_List.add(referred);
                        Refer_Number_List.add(number);
                    }
                }
                catch (Exception e)
                {
                    // Rows read before the failure are kept. For example, an error on the third
                    // element leaves two rows, which are still shown below along with this toast.
                    System.out.println("Error in http connection " + e.toString());
                    Toast.makeText(Network_List.this, "Unable to load the complete network list", Toast.LENGTH_SHORT).show();
                }

                // Built after the try block, so it runs both on full success and after a partial
                // parse.
                adapter = new Network_List_Adapter(Network_List.this, Name_List, Total_List, Status_List, Contact_List, Refer_Name_List, Refer_Number_List);
                Terms_List.setAdapter(adapter);
            }
        }; // Response.Listener
    }
}
