/*
 * Shows the summary of one order and lets the user ask to return it. onCreateView binds the text
 * views, takes the order's fields from the host activity's intent extras, and computes the total
 * as subtotal plus charges plus an optional extra charge. It then posts the order id to the
 * summary endpoint, and the success listener fills the views from the server's reply. When the
 * return row is shown and tapped, a confirmation dialog posts the same id to the return endpoint.
 * Both requests share the lazily built request queue and the pDialog field, and each response
 * listener dismisses that dialog.
 */
package com.brataza.zombideals;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.Volley;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Order_Summary extends Fragment {

    /**
     * Opened read-only and closed again within onCreateView. It is not held open between calls.
     */
    SQLiteAdapter dbhelper;
    /**
     * Replaced by a new dialog each time a request starts. Listeners dismiss whichever dialog is
     * current.
     */
    ProgressDialog pDialog;
    TextView Txt1, Txt2, Txt3, Txt4, Txt5, Txt6, Txt_Ord, Txt_Subamount, Txt_Delivercharge, Txt_Total, Txt_Invoice, Txt_Subamount1, Txt_Delivercharge1,
            Txt_Click_Here_Return, Txt_Status, Txt_Order_No, Txt_Items_No, Txt_Date, Txt_phone, Txt_Name, Txt_Discount_Amt, Txt_Time, Txt_Net_Amt, Txt_Emcharge, Txt_Emcharge1,
            Txt_address, Txt_Address, Txt_Payment, Txt_Delivery_Date, Txt_Delivery_Time, Txt_Delivery_datetime;
    private Typeface tf;
    private RequestQueue requestQueue;
    LinearLayout Linear_Click_Here_Return;
    /**
     * Filled by the summary response listener. They stay null until a reply with a non-empty
     * "product" array is parsed.
     */
    String Order_Date, Order_Time, Order_Status, Total_Items, Order_id, Order_No1,
            User_Name, Order_Total, User_Address, Phoneno, State_Name, City,
            Mobile_No, City1, Pincode, Name, Email, Address, Delivery_Date, Delivery_Time;
    /**
     * Set once in onCreateView from the intent extras. The response listener only reads them.
     */
    Double tot, sub, charg;

    /**
     * Read from the host activity's intent extras. Order_Id is the only value sent to either
     * endpoint.
     */
    String Return_Flag, Order_Id, Date, Order_No, Total_Amount, Status, Charges, Subtotal, Ddate, Dtime, Emcharge, coupan_amount;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View rootView = inflater.inflate(R.layout.order_summary, container, false);

        // Loaded from the app's assets on each view creation and applied to every bound text view.
        tf = Typeface.createFromAsset(getActivity().getAssets(),
                "Arial.ttf");

        Txt_Subamount=(TextView)rootView.findViewById(R.id.Txt_Subamount);
        Txt_Subamount.setTypeface(tf);
        Txt_Delivery_datetime=(TextView)rootView.findViewById(R.id.Txt_Delivery_datetime);
        Txt_Delivery_datetime.setTypeface(tf);
        Txt_Delivery_Date=(TextView)rootView.findViewById(R.id.Txt_Delivery_Date);
        Txt_Delivery_Date.setTypeface(tf);
        Txt_Delivery_Time=(TextView)rootView.findViewById(R.id.Txt_Delivery_Time);
        Txt_Delivery_Time.setTypeface(tf);
        Txt_Subamount1=(TextView)rootView.findViewById(R.id.Txt_Subamount1);
        Txt_Subamount1.setTypeface(tf);
        Txt_Delivercharge=(TextView)rootView.findViewById(R.id.Txt_Delivercharge);
        Txt_Delivercharge.setTypeface(tf);
        Txt_Delivercharge1=(TextView)rootView.findViewById(R.id.Txt_Delivercharge1);
        Txt_Delivercharge1.setTypeface(tf);

        Txt_Emcharge=(TextView)rootView.findViewById(R.id.Txt_Emcharge);
        Txt_Emcharge.setTypeface(tf);
        Txt_Emcharge1=(TextView)rootView.findViewById(R.id.Txt_Emcharge1);
        Txt_Emcharge1.setTypeface(tf);

        Txt1=(TextView)rootView.findViewById(R.id.Txt1);
        Txt2=(TextView)rootView.findViewById(R.id.Txt2);
        Txt3=(TextView)rootView.findViewById(R.id.Txt3);
        Txt4=(TextView)rootView.findViewById(R.id.Txt4);
        Txt1.setTypeface(tf);
        Txt2.setTypeface(tf);
        Txt3.setTypeface(tf);
        Txt4.setTypeface(tf);
        Txt5=(TextView)rootView.findViewById(R.id.Txt5);
        Txt5.setTypeface(tf);

        Txt_Discount_Amt=(TextView)rootView.findViewById(R.id.Txt_Discount_Amt);
        Txt_Discount_Amt.setTypeface(tf);

        Txt6=(TextView)rootView.findViewById(R.id.Txt6);
        Txt6.setTypeface(tf);
        Txt_Net_Amt=(TextView)rootView.findViewById(R.id.Txt_Net_Amt);
        Txt_Net_Amt.setTypeface(tf);
        Txt_Ord=(TextView)rootView.findViewById(R.id.Txt_Ord);
        Txt_Ord.setTypeface(tf);
        Txt_Address=(TextView)rootView.findViewById(R.id.Txt_Address);
        Txt_Address.setTypeface(tf);

        Txt_Payment=(TextView)rootView.findViewById(R.id.Txt_Payment);
        Txt_Payment.setTypeface(tf);

        dbhelper = new SQLiteAdapter(getActivity());
        dbhelper.openToRead();
        // Each pass overwrites the same fields, so only the last stored row's values remain.
        ArrayList<Registration> listem = dbhelper.retrieveAllEmployeeData();
        int len = listem.size();
        for (int i = 0; i < len; i++) {
            Name=listem.get(i).getName();
            System.out.println("Status=="+Name);
            Email=listem.get(i).getEmail();
            Phoneno=listem.get(i).getMobileno();
            City=listem.get(i).getCity();
            Address=listem.get(i).getAddress();
        }
        dbhelper.close();

        Linear_Click_Here_Return=(LinearLayout)rootView.findViewById(R.id.Linear_Click_Here_Return);
        Txt_Click_Here_Return=(TextView)rootView.findViewById(R.id.Txt_Click_Here_Return);
        Txt_Click_Here_Return.setTypeface(tf);
        Txt_Name=(TextView)rootView.findViewById(R.id.Txt_Name);
        Txt_Name.setTypeface(tf);
        Txt_address=(TextView)rootView.findViewById(R.id.Txt_address);
        Txt_address.setTypeface(tf);
        Txt_phone=(TextView)rootView.findViewById(R.id.Txt_phone);
        Txt_phone.setTypeface(tf);


        // The extras come from the activity hosting this fragment, not from fragment arguments.
        final Intent i1 = getActivity().getIntent();
        Return_Flag=i1.getStringExtra("Return_Flag");
        Order_Id=i1.getStringExtra("Order_Id");
        Date=i1.getStringExtra("Date");
        Order_No=i1.getStringExtra("Order_No");
        Total_Amount=i1.getStringExtra("Total_Amount");
        Status=i1.getStringExtra("Status");
        Subtotal=i1.getStringExtra("Subtotal");
        Charges=i1.getStringExtra("Charges");
        Ddate=i1.getStringExtra("Ddate");
        Dtime=i1.getStringExtra("Dtime");
        Emcharge=i1.getStringExtra("Emcharge");

        // Subtotal and Charges must be numeric strings. parseDouble throws on null or on text,
        // which aborts view creation.
        sub=Double.parseDouble(Subtotal);
        charg=Double.parseDouble(Charges);

        System.out.println("#######TTTTTTT======="+sub);
        System.out.println("#######TTTTTTT======="+charg);

        // An extra charge that is null, empty or the literal text "null" counts as zero. For
        // example, subtotal "250", charges "30" and extra "20" give tot 300.0, while extra "null"
        // gives 280.0.
        if(Emcharge!=null && !Emcharge.isEmpty() && !Emcharge.equals("null")) {
            tot = sub+charg+Double.parseDouble(Emcharge);
        }
        else{
            tot = sub+charg+0;
        }


        Txt_Date=(TextView)rootView.findViewById(R.id.Txt_Date);
        Txt_Date.setTypeface(tf);

        Txt_Status=(TextView)rootView.findViewById(R.id.Txt_Status);
        Txt_Status.setTypeface(tf);
        Txt_Order_No=(TextView)rootView.findViewById(R.id.Txt_Order_No);
        Txt_Order_No.setTypeface(tf);
        Txt_Items_No=(TextView)rootView.findViewById(R.id.Txt_Items_No);
        Txt_Items_No.setTypeface(tf);
        Txt_Total=(TextView)rootView.findViewById(R.id.Txt_Total);
        Txt_Total.setTypeface(tf);
        Txt_Invoice=(TextView)rootView.findViewById(R.id.Txt_Invoice);
        Txt_Invoice.setTypeface(tf);
        Txt_Time=(TextView)rootView.findViewById(R.id.Txt_Time);
        Txt_Time.setTypeface(tf);

        // The return option is offered only for delivered orders not yet returned
        if(Status.equals("Delivered")  && Return_Flag.equals("0"))
        {
            Linear_Click_Here_Return.setVisibility(View.VISIBLE);
        }
        else {
            Linear_Click_Here_Return.setVisibility(View.GONE);
        }


        // A tap only opens a confirmation dialog. The return request starts after "Yes".
        Linear_Click_Here_Return.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Return_Order("Are You Sure To Return This Order..?");
            }
        });

        // The request is skipped only when the connectivity text equals this exact string. In that
        // case the views keep their layout text.
        if (NetworkUtil.getConnectivityStatusString(getActivity()).equals("Not connected to Internet")) {
            Toast.makeText(getActivity(), "Please Check Internet Connection!!!", Toast.LENGTH_SHORT).show();
        } else {
            makeJsonGETList();
        }

        return rootView;
    }

    /**
     * Created on first use and then reused, so onDestroy can stop the one queue that both requests
     * went through.
     */
    private RequestQueue getRequestQueue() {
        if (requestQueue == null)
            requestQueue = Volley.newRequestQueue(getActivity());
        return requestQueue;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (requestQueue != null)
            requestQueue.stop();
    }

    private void makeJsonGETList() {
        // The dialog is non-cancelable, so it stays until one of the listeners dismisses it.
        pDialog = new ProgressDialog(getActivity());
        pDialog.setMessage("Please wait...");
        pDialog.setCancelable(false);
        pDialog.show();

        ArrayList<String> Order_Id_List = new ArrayList<>();
        ArrayList<String> Order_No_List = new ArrayList<>();
        ArrayList<String> Total_fees_List = new ArrayList<>();
        ArrayList<String> Date_List = new ArrayList<>();
        ArrayList<String> Total_Amount_List = new ArrayList<>();
        ArrayList<String> Status_List = new ArrayList<>();
        ArrayList<String> Return_Flag_List = new ArrayList<>();



        String addurl = "https://shop.example/deal_api/order_summery.php?";

        Map<String, String> jsonParams = new HashMap<String, String>();
        // order_id is sent as a POST form parameter. A null Order_Id is put into the map as is.
        jsonParams.put("order_id", Order_Id);
        System.out.println("#########Order_Id======" + Order_Id);


        // The request queue is shared across calls.
        RequestQueue rq = getRequestQueue();
        rq.add(new com.brataza.zombideals.config.CustomRequest(Request.Method.POST, addurl, jsonParams,
                createRequestSuccessListenerList(), createRequestErrorListenerList()));

    }

    /**
     * On failure it only dismisses the dialog and logs. The views keep their layout text, and the
     * user sees no message.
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
                // Dismissed before parsing, so the dialog closes even when the reply cannot be
                // read.
                if (pDialog.isShowing())
                    pDialog.dismiss();

                try {

                    // The reply must contain a "product" array. An empty array returns early and
                    // leaves every view unchanged.
                    JSONArray data2 = response.getJSONArray("product");
                    System.out.print("##DAta==" + data2);
                    if (data2.length() == 0)
                        return;

                    // Each element overwrites the same fields, so with two elements only the
                    // second one is displayed.
                    for (int k=0;k<data2.length();k++) {

                        JSONObject jsonObj = data2.getJSONObject(k);

                        // getString throws JSONException when a key is absent. The catch logs it
                        // and skips the display, so fields not yet assigned keep their earlier values, or null.
                        Order_id = jsonObj.getString("order_id");
                        Order_No1 = jsonObj.getString("order_no");
                        Order_Total = jsonObj.getString("order_total");
                        Order_Date = jsonObj.getString("order_date");
                        Order_Time = jsonObj.getString("order_time");
                        Total_Items = jsonObj.getString("Total_item");
                        User_Name = jsonObj.getString("user_name");
                        Mobile_No = jsonObj.getString("user_mobile_no");
                        State_Name = jsonObj.getString("state_name");
                        City1 = jsonObj.getString("city_name");
                        Pincode = jsonObj.getString("area_pin_code");
                        User_Address = jsonObj.getString("user_address");
                        Order_Status = jsonObj.getString("order_status");
                        Delivery_Date = jsonObj.getString("ord_deliver_date");
                        Delivery_Time = jsonObj.getString("ord_deliver_time");
                        coupan_amount = jsonObj.getString("coupan_amount");

                    }

                } catch (Exception e) {
                    System.out.println("Error in http connection " + e.toString());
                    return;
                }

                // Reverse the order of the date parts for display
                String date=Order_Date;
                // Order_Date must have at least three dash-separated parts, or indexing throws
                // outside the try. For example, "a-b-c" is shown as "c-b-a".
                String []date1=date.split("-");
                String day=date1[0];
                String month=date1[1];
                String year=date1[2];
                Txt_Date.setText(year+"-"+month+"-"+day);

                Txt_Time.setText(Order_Time);
                Txt_Status.setText("Order status : "+Order_Status);
                Txt_Name.setText(User_Name);
                Txt_phone.setText(Mobile_No);
                Txt_Order_No.setText(Order_No1);
                Txt_Items_No.setText(Total_Items);
                // sub and tot are doubles, so they print with a decimal, for example "Rs 250.0".
                // Charges is the raw extra with ".0" appended, so "30" shows as "Rs 30.0".
                Txt_Subamount1.setText("Rs "+sub);
                Txt_Delivercharge1.setText("Rs "+Charges+".0");
                Txt_Total.setText("Rs "+tot);
                Txt_Invoice.setText(Order_No1);
                // Joins address, pin code, city and state into one comma-separated line.
                Txt_address.setText(User_Address+" , "+Pincode+","+City1+","+State_Name);
                Txt_Delivery_Time.setText(Delivery_Time);

                String date_1=Delivery_Date;
                // The delivery date needs the same three-part dash format, and its parts are
                // reversed the same way.
                String []date11=date_1.split("-");
                String day1=date11[0];
                String month1=date11[1];
                String year1=date11[2];
                Txt_Delivery_Date.setText(year1+"-"+month1+"-"+day1);

                // Uses the same null, empty and "null" test as the total. Either the raw
                // extra-charge text or "0" is shown.
                Txt_Emcharge1.setText("Rs "+((Emcharge!=null && !Emcharge.isEmpty() && !Emcharge.equals("null")) ? Emcharge : "0"));
                Txt_Discount_Amt.setText("Rs "+coupan_amount);
                // coupan_amount must parse as a number. For example, tot 300.0 minus coupon "50"
                // shows "Rs 250.0".
                Txt_Net_Amt.setText("Rs "+(tot-Double.parseDouble(coupan_amount)));

            }
        };
    }

    /**
     * Asks for confirmation. "Yes" calls the no-argument overload that sends the request, and "No"
     * only closes the dialog.
     */
    void Return_Order(String text) {

        AlertDialog.Builder alert = new AlertDialog.Builder(getActivity());
        alert.setMessage("" + text);
        alert.setPositiveButton("Yes", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int whichButton) {
                Return_Order();
            }
        });
        alert.setNegativeButton("No", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int whichButton) {

            }
        });
        alert.show();
    }

    /**
     * Shows a fresh non-cancelable progress dialog and posts the stored Order_Id to the return
     * endpoint.
     */
    private void Return_Order() {
        pDialog = new ProgressDialog(getActivity());
        pDialog.setMessage("Please wait...");
        pDialog.setCancelable(false);
        pDialog.show();
        Map<String, String> jsonParams = new HashMap<String, String>();
        jsonParams.put("order_id", Order_Id);

        String addurl = "https://shop.example/deal_api/click_to_return_order.php?";
        RequestQueue rq = getRequestQueue();
        rq.add(new CustomRequest(Request.Method.POST, addurl, jsonParams,
                createRequestSuccessListener_Register(), createRequestErrorListener_Register()));


    }

    /**
     * Logs the error and dismisses the dialog. No alert is shown, so the user gets no failure
     * message.
     */
    private Response.ErrorListener createRequestErrorListener_Register() {
        return new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                Log.i("##", "##" + error.toString());
                if (pDialog.isShowing())
                    pDialog.dismiss();
            }
        };
    }

    /**
     * Dismisses the dialog first. It then picks the success or retry alert from the reply.
     */
    private Response.Listener<JSONObject> createRequestSuccessListener_Register() {
        return new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                if (pDialog.isShowing())
                    pDialog.dismiss();
                Log.i("##", "##" + response.toString());

                try {

                    // Success requires the "Sucess" key, spelled as the server sends it, to hold
                    // exactly this text. Any other text shows the retry message. A missing key
                    // throws JSONException, which is printed, and the retry message is shown.
                    if (response.getString("Sucess").equals("One Record sucessfully updated.")) {

                        alertMessage1("Order Return Successfully....!!!");
                    } else {

                        alertMessage("Order Is Not Return..! Please Try Again..!!!");
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    alertMessage("Order Is Not Return..! Please Try Again..!!!");
                }
            }
        };
    }

    /**
     * Informational alert. "Ok" only closes it, and the user stays on this summary.
     */
    void alertMessage(String text) {

        AlertDialog.Builder alert = new AlertDialog.Builder(getActivity());
        alert.setMessage("" + text);
        alert.setPositiveButton("Ok", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int whichButton) {


            }
        });

        alert.show();
    }

    /**
     * Success alert. "Ok" opens Your_Orders and finishes the host activity, so going back does not
     * return to this summary.
     */
    void alertMessage1(String text) {

        AlertDialog.Builder alert = new AlertDialog.Builder(getActivity());
        alert.setMessage("" + text);
        alert.setPositiveButton("Ok", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int whichButton) {
                Intent i2=new Intent(getActivity(), Your_Orders.class);
                startActivity(i2);
                getActivity().finish();

            }
        });

        alert.show();
    }
}
