/*
 * Lists the customers linked to the signed-in user, either affiliate or non-affiliate depending on
 * the Status extra the activity was started with. onCreate reads the login id from the local
 * database, sets up a header with only a back button, and when a connection is reported starts
 * makeJsonGETList. That method posts the login id through Volley, and the success listener fills
 * four parallel lists, one entry per customer, which My_Customer_Adapter shows in the list view.
 * An empty result shows a message whose Ok button closes the activity.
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

public class My_Customer extends AppCompatActivity {


    RelativeLayout searchbar, Relative_Cart;
    ImageView menu, back;
    ListView Terms_List;
    TextView T1, T2, T3, Txt_Title;
    private Typeface tf;
    My_Customer_Adapter adapter;
    /**
     * Parallel lists: index i of each describes the same customer, so entries are always appended
     * to all four together.
     */
    ArrayList<String> Customer_Id_List = new ArrayList<>();
    ArrayList<String> Customer_Name_List = new ArrayList<>();
    ArrayList<String> Customer_Status_List = new ArrayList<>();
    ArrayList<String> Customer_Contact_List = new ArrayList<>();
    SQLiteAdapter dbhelper;

    StringBuffer sb;
    /**
     * STATUS holds the Status extra; 0 selects non-affiliate customers, any other value affiliate
     * ones.
     */
    String STATUS, Position;
    String name1, email1, phone1, city1, address1, pass1, Uid;
    ProgressDialog pDialog;
    /**
     * Kept so onDestroy can stop pending requests once the activity is gone.
     */
    private RequestQueue requestQueue;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my__customer);


        Window window = getWindow();
        // Clearing translucency and enabling system bar background drawing lets setStatusBarColor
        // take effect.
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.setStatusBarColor(getResources().getColor(R.color.footer_color));


        sb= new StringBuffer("");

        dbhelper=new SQLiteAdapter(getApplicationContext());
        dbhelper.openToRead();
        dbhelper.Get_Total_EmployeeData();
        // Each row overwrites the fields, so only the last row's values remain; with no rows Uid
        // stays null.
        ArrayList<Registration> data_list = dbhelper.retrieveAllEmployeeData();
        for (int i = 0; i < data_list.size(); i++) {
            name1 = data_list.get(i).getName();
            System.out.println("Status==" + name1);
            email1 = data_list.get(i).getEmail();
            phone1 = data_list.get(i).getMobileno();
            city1 = data_list.get(i).getCity();
            address1 = data_list.get(i).getAddress();
            Uid = data_list.get(i).getUserId();
            pass1 = data_list.get(i).getPassword();
        }



        // The launching intent must supply Status, since STATUS.equals below throws when it is
        // absent.
        STATUS = getIntent().getStringExtra("Status");
        System.out.println("#######Position=====" + STATUS);


        tf = Typeface.createFromAsset(My_Customer.this.getAssets(), "Arial.ttf");

        searchbar = (RelativeLayout) findViewById(R.id.searchbar);
        searchbar.setVisibility(View.GONE);

        menu = (ImageView) findViewById(R.id.menu);

        back = (ImageView) findViewById(R.id.back);
        back.setVisibility(View.VISIBLE);
        back.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                My_Customer.this.finish();
            }
        });

        Txt_Title = (TextView) findViewById(R.id.Txt_Title);
        Txt_Title.setTypeface(tf);

        if (STATUS.equals("0")){
            Txt_Title.setText("Non Affilate Customer");
        }else{
            Txt_Title.setText("Affilate Customer");
        }


        T1 = (TextView) findViewById(R.id.T1);
        T1.setTypeface(tf);
        T2 = (TextView) findViewById(R.id.T2);
        T2.setTypeface(tf);
        T3 = (TextView) findViewById(R.id.T3);
        T3.setTypeface(tf);


        menu.setVisibility(View.GONE);
        Relative_Cart = (RelativeLayout) findViewById(R.id.Relative_Cart);
        Relative_Cart.setVisibility(View.GONE);

        Terms_List = (ListView) findViewById(R.id.Terms_List);


        // NetworkUtil reports no connection with exactly this text; then only a toast appears and
        // the list stays empty with no retry.
        if (NetworkUtil.getConnectivityStatusString(My_Customer.this).equals("Not connected to Internet")) {
            Toast.makeText(My_Customer.this, "Please Check Internet Connection!!!", Toast.LENGTH_SHORT).show();
        } else {
            makeJsonGETList();
        }

    }

    @Override
    protected void onDestroy() {
        if (requestQueue != null)
            requestQueue.stop();
        super.onDestroy();
    }

    private void makeJsonGETList() {
        // The non-cancelable progress dialog stays up until one of the two listeners dismisses it.
        pDialog = new ProgressDialog(My_Customer.this);
        pDialog.setMessage("Please wait...");
        pDialog.setCancelable(false);
        pDialog.show();

        // Fresh lists are created and the list view is detached so no rows from an earlier load
        // remain while this one runs.
        Customer_Id_List = new ArrayList<>();
        Customer_Name_List = new ArrayList<>();
        Customer_Status_List = new ArrayList<>();
        Customer_Contact_List = new ArrayList<>();

        Customer_Id_List.clear();
        Customer_Name_List.clear();
        Customer_Status_List.clear();
        Customer_Contact_List.clear();

        Terms_List.setAdapter(null);

        Map<String, String> params = new HashMap<String, String>();
        // The server identifies the user by fk_login_id, the value taken from the last database
        // row in onCreate.
        params.put("fk_login_id", Uid);

        System.out.println("#####Login_Id=======" +Uid);

        // A new queue is made per call and stored, so onDestroy stops the most recently created
        // one.
        RequestQueue sr = Volley.newRequestQueue(this);
        requestQueue = sr;

        CustomRequest jor = new CustomRequest(Request.Method.POST,
                "https://shop.example/api/join_customer_affiliate_regular_list.php?", params,
                createRequestSuccessListenerList(), createRequestErrorListenerList());

        // Adding request to request queue
        sr.add(jor);
    }

    private Response.ErrorListener createRequestErrorListenerList() {
        return new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError error) {

                // On failure the dialog closes and the error is only logged; the list stays empty
                // and no message is shown.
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

                    // The branch only picks the array key; both arrays are read with the same four
                    // fields. All four fields of an entry are read before any list is appended, so
                    // a missing field throws before a partial add: earlier entries are kept, later
                    // ones dropped, and the lists stay aligned.
                    if (STATUS.equals("0")){

                        JSONArray jsonArray = response.getJSONArray("joinNonAffiliateCustomer");
                        for (int i = 0; i < jsonArray.length(); i++) {
                            JSONObject object = jsonArray.getJSONObject(i);
                            String customer_id = object.getString("user_id");

                            String customer_name = object.getString("customer_name");

                            String customer_status = object.getString("affilate_status");

                            String customer_contact = object.getString("user_mobile_no");

                            Customer_Id_List.add(customer_id);
                            Customer_Name_List.add(customer_name);
                            Customer_Status_List.add(customer_status);
                            Customer_Contact_List.add(customer_contact);

                        }

                    }else {
                        JSONArray jsonArray = response.getJSONArray("joinAffiliateCustomer");
                        for (int i = 0; i < jsonArray.length(); i++) {
                            JSONObject object = jsonArray.getJSONObject(i);
                            String customer_id = object.getString("user_id");

                            String customer_name = object.getString("customer_name");

                            String customer_status = object.getString("affilate_status");

                            String customer_contact = object.getString("user_mobile_no");

                            Customer_Id_List.add(customer_id);
                            Customer_Name_List.add(customer_name);
                            Customer_Status_List.add(customer_status);
                            Customer_Contact_List.add(customer_contact);

                        }

                    }





                } catch (Exception e) {
                    // A missing array key or field ends parsing here; the size check below still
                    // runs on whatever was collected.
                    System.out.println("Error in http connection " + e.toString());
                }


                // Zero entries, from an empty array or a failed parse, show the message; for
                // example STATUS 1 with joinAffiliateCustomer as [] ends here.
                if (Customer_Id_List.size() == 0) {

                    alertMessage("No Record Are Present...!!!");

                } else {

                        // The adapter receives the four lists positionally, so their order must
                        // match its constructor.
                        adapter = new My_Customer_Adapter(My_Customer.this, Customer_Id_List, Customer_Name_List, Customer_Status_List,Customer_Contact_List);
                        Terms_List.setAdapter(adapter);
                   }
            }
        };
    }

    /**
     * Ok finishes the activity; the builder's default cancelable setting lets back dismiss the
     * alert and leave the empty screen open.
     */
    void alertMessage(String msg) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setMessage(msg + "");
        builder.setPositiveButton("Ok", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                My_Customer.this.finish();
            }
        });
        builder.show();

    }
}
