/*
 * Shows the members who joined under a user, fetched from a remote endpoint, and lets the viewer
 * step down the chain one tap at a time. onCreate takes the user id and name from the last
 * registration row in the local SQLite store. If a connection exists, it then calls
 * makeJsonGETList, which posts that id and fills four parallel lists from the JSON reply before
 * binding them through Main_Activity_Adapter. Each tap swaps Uid for the tapped member's id and
 * repeats the fetch, while sb keeps the growing breadcrumb shown in Txt_Name.
 */
package com.brataza.zombideals;

import android.app.ProgressDialog;
import android.graphics.Typeface;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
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

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class Main2Activity extends AppCompatActivity {
    ProgressDialog pDialog ;
    /**
     * Parallel lists filled in lockstep by the success listener, so index i in each refers to the
     * same joined member; the adapter and the click handler both rely on this alignment.
     */
    ArrayList<String> Contact_Id_List = new ArrayList<String>();
    ArrayList<String> Contact_Name_List = new ArrayList<String>();
    ArrayList<String> Contact_Number_List = new ArrayList<String>();
    ArrayList<String> Contact_Date_List = new ArrayList<String>();

    /**
     * Uid starts as the id from the last registration row and is overwritten on each row tap, so
     * it holds the id whose members the next request asks for.
     */
    String name1, email1, phone1, city1, address1, Uid, pass1;

    ListView Terms_List;
    Main_Activity_Adapter adapter;
    SQLiteAdapter dbhelper;

    TextView Txt_Name,Txt_Title;
    RelativeLayout Relative_Cart,searchbar;
    /**
     * Breadcrumb of the names visited, starting with the user's name; it is only appended to, so
     * the text grows with every tap.
     */
    StringBuffer sb;
    ImageView menu, back;
    private Typeface tf;
    /**
     * Created on the first fetch and reused for later ones; onDestroy stops it.
     */
    private RequestQueue requestQueue;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main2);
        Window window = getWindow();
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.setStatusBarColor(getResources().getColor(R.color.footer_color));

        sb = new StringBuffer("");
        dbhelper = new SQLiteAdapter(getApplicationContext());
        dbhelper.openToRead();
        dbhelper.Get_Total_EmployeeData();

        // The last stored registration wins
        ArrayList ab = dbhelper.retrieveAllEmployeeData();
        for (int i = 0; i < ab.size(); i++) {
            name1 = ((Registration) ab.get(i)).getName();
            System.out.println("Status==" + name1);
            email1 = ((Registration) ab.get(i)).getEmail();
            phone1 = ((Registration) ab.get(i)).getMobileno();
            city1 = ((Registration) ab.get(i)).getCity();
            address1 = ((Registration) ab.get(i)).getAddress();
            Uid = ((Registration) ab.get(i)).getUserId();
            pass1 = ((Registration) ab.get(i)).getPassword();

        }
        tf = Typeface.createFromAsset(getAssets(), "Arial.ttf");
        searchbar = (RelativeLayout)findViewById(R.id.searchbar);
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
        Txt_Title.setText("Joined Contact List");
        Txt_Title.setTypeface(tf);


        Txt_Name = (TextView) findViewById(R.id.Txt_Name);
        // If no registration row exists, name1 is still null and string concatenation writes the
        // text "null" here and in Txt_Name.
        sb.append(""+name1);
        Txt_Name.setText(""+name1);
        Txt_Name.setTypeface(tf);
        menu.setVisibility(View.GONE);
        Relative_Cart = (RelativeLayout) findViewById(R.id.Relative_Cart);
        Relative_Cart.setVisibility(View.GONE);

        Terms_List = (ListView) findViewById(R.id.Terms_List);

        // The fetch runs only when NetworkUtil reports a connection; otherwise the list stays
        // empty and only a toast is shown.
        if (NetworkUtil.getConnectivityStatusString(Main2Activity.this).equals("Not connected to Internet")) {
            Toast.makeText(Main2Activity.this, "Please Check Internet Connection!!!", Toast.LENGTH_SHORT).show();
        } else {
            makeJsonGETList();
        }

        // Drill down into the joined members of the tapped contact
        Terms_List.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {

                // Example: starting from name1 "A", tapping a row named "B" makes the breadcrumb
                // "A -> B"; the same index i picks the matching id from Contact_Id_List, which
                // becomes the next request's fk_user_id.
                sb.append(" -> "+Contact_Name_List.get(i));
                Txt_Name.setText(""+sb);
                Uid=Contact_Id_List.get(i);
                makeJsonGETList();
            }
        });


    }
    /**
     * Shows a non-cancelable progress dialog, resets the lists and detaches the current adapter,
     * then queues a POST whose listeners either fill the lists and rebind, or just dismiss the
     * dialog.
     */
    private void makeJsonGETList() {
        pDialog = new ProgressDialog(this);
        pDialog.setMessage("Please wait...");
        pDialog.setCancelable(false);
        pDialog.show();
        // The id and name lists get fresh instances while the number and date lists are cleared in
        // place; the adapter is detached right after, so the list no longer shows rows from the
        // emptied lists.
        Contact_Id_List = new ArrayList<String>();
        Contact_Name_List = new ArrayList<String>();
        Contact_Id_List.clear();
        Contact_Name_List.clear();
        Contact_Number_List.clear();
        Contact_Date_List.clear();
        Terms_List.setAdapter(null);
        String url = "https://shop-api.example/api/join_member.php?";
        Map<String, String> params = new HashMap<String, String>();
        params.put("fk_user_id", Uid);
        System.out.println("##########Uid=======" + Uid);
        com.brataza.zombideals.config.CustomRequest jsonObjReq = new com.brataza.zombideals.config.CustomRequest(Request.Method.POST,
                url, params,createRequestSuccessListenerList(), createRequestErrorListenerList());


        if (requestQueue == null)
            requestQueue = Volley.newRequestQueue(this);
        requestQueue.add(jsonObjReq);
    }

    @Override
    protected void onDestroy() {
        if (requestQueue != null)
            requestQueue.stop();
        super.onDestroy();
    }
    private Response.ErrorListener createRequestErrorListenerList() {
        return new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {


                // On a network or server error the dialog is closed and the error is only logged,
                // leaving the list empty because the adapter was detached before the request.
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
                    // Each element of "join_customer" must carry all four keys; getString throws
                    // on a missing one, which jumps to the catch below.
                    JSONArray jsonarray = response.getJSONArray("join_customer");
                    System.out.print("##DAta==" + jsonarray);
                    for (int i = 0; i < jsonarray.length(); i++) {
                        JSONObject jsonobject = jsonarray.getJSONObject(i);
                        String id = jsonobject.getString("join_id");
                        String number = jsonobject.getString("join_mobile_no");
                        String category = jsonobject.getString("join_user_name");
                        String category_name = jsonobject.getString("join_date_time");
                        Contact_Id_List.add(id);
                        Contact_Number_List.add(number);
                        Contact_Name_List.add(category);
                        Contact_Date_List.add(category_name);

                    }
                } catch (Exception e) {
                    // Rows parsed before the failure stay in the lists but are not shown, because
                    // the early return skips binding a new adapter.
                    System.out.println("Error in http connection " + e.toString());
                    Toast.makeText(Main2Activity.this, "Unable to load contact list", Toast.LENGTH_SHORT).show();
                    return;
                }
                // A new adapter is built for every reply rather than notifying the old one, since
                // makeJsonGETList has already replaced the id and name list instances.
                adapter = new Main_Activity_Adapter(Main2Activity.this, Contact_Id_List,Contact_Number_List, Contact_Name_List,Contact_Date_List);
                Terms_List.setAdapter(adapter);


            }
        };
    }
}
