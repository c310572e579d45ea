/*
 * Lists the transfer requests held on the server for the user id read from the local SQLite
 * helper. onCreate reads that id from the helper's rows and sets up the header bar. When a
 * connection is reported, it calls makeJsonGETList, which shows a progress dialog and posts the id
 * through Volley. The success listener fills six parallel lists from the "transfer_request" array
 * and hands them to Transaction_List_Adapter; if no row arrives, it shows a dialog that closes the
 * screen. Both listeners share the pDialog field set by makeJsonGETList and dismiss it first.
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
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.Volley;
import com.brataza.zombideals.config.CustomRequest;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class Transaction_List extends AppCompatActivity {

    ListView Terms_List;
    RelativeLayout searchbar, Relative_Cart;

    ImageView back, menu;
    TextView Txt_Title;
    SQLiteAdapter dbhelper;
    private Typeface tf;
    StringBuffer sb;
    String Uid;
    String Emp_Id;
    String name1, email1, phone1, city1, address1, pass1;
    /**
     * Six parallel lists: index i of each holds one field of the same request object, and the
     * adapter reads all of them at the same position, so they must grow together.
     */
    ArrayList<String> Request_Id_List = new ArrayList<>();
    ArrayList<String> Customer_Id_List = new ArrayList<>();
    ArrayList<String> Request_Amount_List = new ArrayList<>();
    ArrayList<String> Request_Date_List = new ArrayList<>();
    ArrayList<String> Request_Status_List = new ArrayList<>();
    ArrayList<String> Request_Time_List = new ArrayList<>();


    Transaction_List_Adapter adapter;

    ProgressDialog pDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_transaction__list);
        Window window = getWindow();
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.setStatusBarColor(getResources().getColor(R.color.footer_color));
        sb = new StringBuffer("");
        dbhelper = new SQLiteAdapter(getApplicationContext());
        dbhelper.openToRead();
        dbhelper.Get_Total_EmployeeData();


        ArrayList<Registration> EmpData;
        EmpData = dbhelper.retrieveAllEmployeeData();
        // With several rows the fields end up holding the last row's values; with no row Uid stays
        // null, and that null is what makeJsonGETList puts into its parameters.
        for (int i = 0; i < EmpData.size(); i++) {
            name1 = EmpData.get(i).getName();
            System.out.println("Status==" + name1);
            email1 = EmpData.get(i).getEmail();
            phone1 = EmpData.get(i).getMobileno();
            city1 = EmpData.get(i).getCity();
            address1 = EmpData.get(i).getAddress();
            Uid = EmpData.get(i).getUserId();
            pass1 = EmpData.get(i).getPassword();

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
        Txt_Title = (TextView) findViewById(R.id.Txt_Title);
        Txt_Title.setText("My Transactions");
        Txt_Title.setTypeface(tf);

        menu.setVisibility(View.GONE);
        Relative_Cart = (RelativeLayout) findViewById(R.id.Relative_Cart);
        Relative_Cart.setVisibility(View.GONE);


        Terms_List = (ListView) findViewById(R.id.Terms_List);


        // Only this exact status string blocks the request; then just the toast appears, the list
        // stays empty and no alert is shown.
        String status = NetworkUtil.getConnectivityStatusString(Transaction_List.this);
        if ((status.equals("Not connected to Internet"))) {
            Toast.makeText(Transaction_List.this, "Please Check Internet Connection!!!", Toast.LENGTH_SHORT).show();
        } else {
            makeJsonGETList();
        }


    }

    /**
     * Called from onCreate after Terms_List is found; it shows a dialog and detaches the list's
     * adapter, so Terms_List must already be set.
     */
    private void makeJsonGETList() {
        pDialog = new ProgressDialog(this);
        // Showing progress dialog before making http request
        pDialog.setMessage("Please wait...");
        pDialog.setCancelable(false);
        pDialog.show();

        // New list instances mean an adapter built by an earlier call keeps its own lists instead
        // of seeing these ones change.
        Request_Id_List = new ArrayList<>();
        Customer_Id_List = new ArrayList<>();
        Request_Amount_List = new ArrayList<>();
        Request_Date_List = new ArrayList<>();
        Request_Status_List = new ArrayList<>();
        Request_Time_List = new ArrayList<>();



        Request_Id_List.clear();
        Customer_Id_List.clear();
        Request_Amount_List.clear();
        Request_Date_List.clear();
        Request_Status_List.clear();
        Request_Time_List.clear();

        // Detaching the adapter blanks the list while the request is in flight, so rows from an
        // earlier load don't stay on screen.
        Terms_List.setAdapter(null);

        Map<String, String> jsonParams = new HashMap<String, String>();
        jsonParams.put("fk_customer_id", Uid);


        System.out.println("##########Uid=======" + Uid);

        // CustomRequest posts jsonParams, and the reply reaches the success listener as a
        // JSONObject, as its Listener type shows.
        CustomRequest jsObjRequest = new CustomRequest(Request.Method.POST, "https://backend.example/zombi_deal_api/view_transfer_bank_account_request.php?", jsonParams, createRequestSuccessListenerList(), createRequestErrorListenerList());

        // A new Volley queue is created for each call rather than shared.
        Volley.newRequestQueue(Transaction_List.this).add(jsObjRequest);
    }



    /**
     * On failure the dialog is dismissed and the error logged; the list stays empty and, unlike an
     * empty result, no alert appears and the screen stays open.
     */
    private Response.ErrorListener createRequestErrorListenerList() {
        return new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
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


                    // A missing "transfer_request" key or a missing field in any element throws
                    // and jumps to the catch. Each element's six strings are read before any is
                    // added, so a failing element adds nothing and the lists keep equal lengths.
                    // Example: three elements where the second lacks "request_time" leave one
                    // entry in each list, and one row is shown.
                    JSONArray jarray=response.getJSONArray("transfer_request");

                    System.out.print("##DAta=="+jarray);
                    for (int i = 0; i < jarray.length(); i++) {
                        JSONObject jb=jarray.getJSONObject(i);

                        String Request_Id = jb.getString("request_id");
                        String Customer_Id = jb.getString("fk_customer_id");
                        String Request_Amount = jb.getString("request_amount");
                        String Request_Date = jb.getString("request_date");
                        String Request_Status = jb.getString("request_status");
                        String Request_Time = jb.getString("request_time");
                        Request_Id_List.add(Request_Id);
                        Customer_Id_List.add(Customer_Id);
                        Request_Amount_List.add(Request_Amount);
                        Request_Date_List.add(Request_Date);
                        Request_Status_List.add(Request_Status);
                        Request_Time_List.add(Request_Time);

                    }



                } catch (Exception e) {
                    System.out.println("Error in http connection " + e.toString());
                }


                // Zero rows covers both an empty array and a response that failed before its first
                // element; either way the alert closes the screen.
                if (Request_Id_List.size() == 0)

                {
                    alert();
                } else {
                    adapter = new Transaction_List_Adapter(Transaction_List.this, Request_Id_List, Customer_Id_List, Request_Amount_List, Request_Date_List, Request_Status_List, Request_Time_List);
                    Terms_List.setAdapter(adapter);
                }

            }
        };


    }
    /**
     * Pressing Ok finishes the activity, so an empty result sends the user back to the previous
     * screen.
     */
    private void alert()
    {

        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setMessage("You have no any transaction.");
        builder.setPositiveButton("Ok", new DialogInterface.OnClickListener() {

            public void onClick(DialogInterface dialog, int which) {


                finish();
            }

        });

        builder.show();
    }
}
