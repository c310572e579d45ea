/*
 * Shows one order's details and lets the user return it. onCreateView fills the header fields from
 * the host activity's intent and reads the customer id from the local SQLite store. When a
 * connection is reported, it posts the order id to an order-details endpoint, whose success
 * listener fills eleven parallel lists and hands them, with the totals, to Order_Details_Adapter.
 * The return flow asks for confirmation, posts the order id to a return endpoint, and on the
 * expected reply opens Your_Orders. Both flows share the pDialog field and one static request
 * queue.
 */
package com.brataza.zombideals;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.SpannableString;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.Volley;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Order_Items extends Fragment{
	
	/**
	 * Each request replaces this with a new non-cancelable dialog, and the matching success or
	 * error listener dismisses it.
	 */
	ProgressDialog pDialog;
	TextView Txt_Title;
	ImageView menu,back; 
	RelativeLayout searchbar,Relative_Cart;
	
	TextView Txt_Ordno,Txt_Ordno1,Txt_Orddate,Txt_Orddate1,Txt_amt,Txt_amt1,Txt_status,Txt_status1,Txt_confirm,name;
	ListView Order_List;
	/**
	 * Date and Date2 both come from the "Date" extra; Year, Month and Day are its parts, and Date1
	 * is today in the same yyyy-MM-dd form.
	 */
	String Order_Id,Date,Date1,Year,Month,Day,Date2,Customer_Id;
	String Order_No,Total_Amount,Status,Subtotal,Charges,Total,Ddate,Dtime,Emcharge;
	private Typeface tf;
	/**
	 * Milliseconds from the order date to today; an order dated one day before today gives
	 * 86,400,000. It stays at its previous value if either parse fails.
	 */
	long diff;
	int No_Of_Days;
	String Return;
	SQLiteAdapter dbhelper;
	/**
	 * Static, so every instance of this fragment in the process reuses the same queue once
	 * getRequestQueue has created it.
	 */
	private static RequestQueue sRequestQueue;
	
	Order_Details_Adapter order_history_adapter;
	/**
	 * Parallel lists: index i in each one describes the same order line, so entries must be added
	 * to all of them together to keep them aligned for the adapter.
	 */
	ArrayList<String> Discount_List = new ArrayList<String>();
	ArrayList<String> Order_Details_Id_List = new ArrayList<String>();
	ArrayList<String> Order_Product_Name_List = new ArrayList<String>();
	ArrayList<String> Order_Product_Id_List = new ArrayList<String>();
	ArrayList<String> Order_Product_Packing_List = new ArrayList<String>();
	ArrayList<String> Order_Product_Rate_List = new ArrayList<String>();
	ArrayList<String> Order_Product_Quantity_List = new ArrayList<String>();
	ArrayList<String> Order_Product_Image_List = new ArrayList<String>();
	ArrayList<String> Order_Product_Unit_List = new ArrayList<String>();
	ArrayList<String> Coupon_Amount_List = new ArrayList<String>();
	ArrayList<String> Product_Delivery_Status_List = new ArrayList<String>();
	
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState){
        View v = inflater.inflate(R.layout.order_items, container, false);
        
        SpannableString spanString = new SpannableString("Return This Order");
        tf=Typeface.createFromAsset(getActivity().getAssets(), "Arial.ttf");
        
        Intent intent = getActivity().getIntent();
        Order_Id = intent.getStringExtra("Order_Id");
        Date = intent.getStringExtra("Date");
        Emcharge = intent.getStringExtra("Emcharge");
        
        // Order date comes as yyyy-MM-dd
        String[] separated = Date.split("-");
        // Needs at least three hyphen-separated parts; otherwise the index access throws before
        // any view is set up.
        Year = separated[0];
        Month = separated[1];
        Day = separated[2];
        Order_No = intent.getStringExtra("Order_No");
        Total_Amount = intent.getStringExtra("Total_Amount");
        Status = intent.getStringExtra("Status");
        Subtotal = intent.getStringExtra("Subtotal");
        Charges = intent.getStringExtra("Charges");
        Ddate = intent.getStringExtra("Ddate");
        Dtime = intent.getStringExtra("Dtime");
        Return = intent.getStringExtra("Return");
        Date2 = intent.getStringExtra("Date");
        
        // Today is formatted without a time and parsed back, so both dates sit at midnight and
        // diff is a whole number of days in milliseconds.
        Date Current_Date = Calendar.getInstance().getTime();
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
         
        Date1 = sdf.format(Current_Date);
        try {
			Date date1 = sdf.parse(Date2);
			Date date2 = sdf.parse(Date1);
			diff = date2.getTime() - date1.getTime();
			
			TimeUnit.DAYS.convert(diff, TimeUnit.MILLISECONDS);
		} catch (ParseException e) {
			e.printStackTrace();
		}
        
        Txt_Ordno = (TextView) v.findViewById(R.id.txt_ordno);
        Txt_Ordno1 =(TextView) v.findViewById(R.id.txt_ordno1);
        Txt_Orddate = (TextView) v.findViewById(R.id.txt_orddate);
        Txt_Orddate1 = (TextView) v.findViewById(R.id.txt_orddate1);
        Txt_amt = (TextView) v.findViewById(R.id.txt_amt);
        Txt_amt1 = (TextView) v.findViewById(R.id.txt_amt1);
        Txt_status = (TextView) v.findViewById(R.id.txt_status);
        Txt_status1 = (TextView) v.findViewById(R.id.txt_status1);
        Txt_status1 .setText(Status);
        
        // A total of "450" is shown as "450  Rs.".
        Txt_amt1.setText(Total_Amount+"  Rs.");
        // Reorders the yyyy-MM-dd parts into day-month-year for display.
        Txt_Orddate1.setText(Day+"-"+Month+"-"+Year);
        Txt_Ordno1.setText(Order_No);
        
        System.out.println("######Order_Id==="+Order_Id);
        searchbar = (RelativeLayout) v.findViewById(R.id.searchbar);
        Order_List = (ListView) v.findViewById(R.id.Order_List);
        Txt_confirm = (TextView) v.findViewById(R.id.Txt_confirm);
        
        dbhelper=new SQLiteAdapter(getActivity());
	    dbhelper.openToRead();
	    dbhelper.Get_Total_EmployeeData();
		// When there are several registration rows, the loop leaves Customer_Id holding the last
		// row's user id; with no rows it keeps its previous value.
		final ArrayList<Registration> registrationdata= dbhelper.retrieveAllEmployeeData();
		for(int i=0;i<registrationdata.size();i++){
			Customer_Id = registrationdata.get(i).getUserId();
			System.out.println("#####Customer_Id==="+Customer_Id);
		}
		dbhelper.close();
        
        String status = NetworkUtil.getConnectivityStatusString(getActivity());
        // Only this exact text from NetworkUtil skips the request; in that case the list gets no
        // adapter and the total label is left untouched.
        if(status.equals("Not connected to Internet")){
        	Toast.makeText(getActivity(), "Please Check Internet Connection!!!", Toast.LENGTH_SHORT).show();
		}
        else{
        	makeJsonGETList();
        }
        
        return v;
        
    }
    /**
     * Shows a blocking progress dialog, gives every line-item list a fresh instance, and posts the
     * order id; the success listener then fills the lists and binds them.
     */
    private void makeJsonGETList(){
    	pDialog=new ProgressDialog(getActivity());
		pDialog.setMessage("Please wait...");
		pDialog.setCancelable(false);
		pDialog.show();
		
		// New instances are created rather than cleared, so an adapter built earlier keeps its own
		// lists and is not changed by the rows added for this request.
		Order_Details_Id_List=new ArrayList<String>();
		Order_Product_Name_List=new ArrayList<String>();
		Order_Product_Packing_List=new ArrayList<String>();
		Order_Product_Quantity_List=new ArrayList<String>();
		Order_Product_Image_List=new ArrayList<String>();
		Order_Product_Rate_List=new ArrayList<String>();
		Order_Product_Unit_List=new ArrayList<String>();
		Discount_List=new ArrayList<String>();
		Coupon_Amount_List = new ArrayList<String>();
		Product_Delivery_Status_List = new ArrayList<String>();
		Order_Product_Id_List = new ArrayList<String>();
		
		Order_Details_Id_List.clear();
		Order_Product_Name_List.clear();
		Order_Product_Packing_List.clear();
		Order_Product_Quantity_List.clear();
		Order_Product_Image_List.clear();
		Order_Product_Rate_List.clear();
		Order_Product_Unit_List.clear();
		Discount_List.clear();
		Coupon_Amount_List.clear();
		Product_Delivery_Status_List.clear();
		Order_Product_Id_List.clear();
		
		Map<String, String> params=new HashMap<String, String>();
		params.put("order_id",Order_Id );
		
		System.out.println("######Order_Id======="+Order_Id);
		RequestQueue requestQueue = getRequestQueue();
        // Uses the CustomRequest from the config package. The reply is expected as a JSON object,
        // and both listeners run on the main thread, which lets them touch the views.
        com.brataza.zombideals.config.CustomRequest jsObjRequest = new com.brataza.zombideals.config.CustomRequest(Request.Method.POST,"https://shop-api.example/api/order_details.php?", params,this.createRequestSuccessListenerList(), this.createRequestErrorListenerList());
        requestQueue.add(jsObjRequest);
    }
    
    
    /**
     * Created lazily from the application context, so the static queue does not hold on to the
     * activity.
     */
    private RequestQueue getRequestQueue(){
    	if(sRequestQueue==null){
    		sRequestQueue = Volley.newRequestQueue(getActivity().getApplicationContext());
    	}
    	return sRequestQueue;
    }
    
    /**
     * On failure the dialog is dismissed and the error is only logged; the list gets no adapter
     * and the total label is not updated.
     */
    private Response.ErrorListener createRequestErrorListenerList() {
        return new Response.ErrorListener()
        {
            @Override
            public void onErrorResponse(VolleyError error)
            {
            	if(pDialog.isShowing()){
    		    	pDialog.dismiss();
    		    }
            	Log.i("##", "##"+error.toString());
            }
        };
    }

    private Response.Listener<JSONObject> createRequestSuccessListenerList() {
        return new Response.Listener<JSONObject>()
        {
            @Override
            public void onResponse(JSONObject response){
                // The dialog is dismissed before parsing, so it closes even if the reply cannot be
                // read.
                if(pDialog.isShowing()){
		        	pDialog.dismiss();
		        }
                try{
                	Double Final_total = response.getDouble("final_total");
                	// Rounds to the nearest whole number: 249.5 becomes "250" and 249.4 becomes
                	// "249".
                	Total = String.valueOf(Math.round(Final_total));
                	JSONArray mArray = response.getJSONArray("order_details");
                	System.out.print("##DAta=="+mArray);
                	
                	
                	// Each element adds one entry to every list, keeping all eleven lists the same
                	// length.
                	for (int i = 0; i < mArray.length(); i++){
                        JSONObject json_data = mArray.getJSONObject(i);
                        
                        String Order_Detail_Id = json_data.getString("order_detail_id");
                        String Order_Product_Name = json_data.getString("product_name");
                        String Order_Product_Packing = json_data.getString("sale_product_packing");
                        String Order_Product_Quantity = json_data.getString("order_qty");
                        String Order_Product_Image = json_data.getString("product_img");
                        String Order_Product_Rate = json_data.getString("fk_product_packing_rate");
                        String Order_Product_Unit = json_data.getString("unit_names");
                        String Discount = json_data.getString("disscount");
                        String Coupon_Amount = json_data.getString("coupan_amount");
                        String Product_Delivery_Status = json_data.getString("product_delivery_status");
                        String Order_Product_Id = json_data.getString("product_id");
                        
                        Order_Details_Id_List.add(Order_Detail_Id);
                    	Order_Product_Name_List.add(Order_Product_Name);
                    	Order_Product_Packing_List.add(Order_Product_Packing);
                    	Order_Product_Quantity_List.add(Order_Product_Quantity);
                    	Order_Product_Image_List.add(Order_Product_Image);
                    	Order_Product_Rate_List.add(Order_Product_Rate);
                    	Order_Product_Unit_List.add(Order_Product_Unit);
                    	Discount_List.add(Discount);
                    	Coupon_Amount_List.add(Coupon_Amount);
                    	Product_Delivery_Status_List.add(Product_Delivery_Status);
                    	Order_Product_Id_List.add(Order_Product_Id);
                	}
                }
                catch(Exception e){
                    System.out.println("Error in http connection " + e.toString());
                }
                Log.i("##", "##"+response.toString());
                // Runs even after a parsing error, so the adapter shows whatever rows were read,
                // together with the totals and the Return flag from the intent.
                order_history_adapter = new Order_Details_Adapter(getActivity(),Order_Details_Id_List, Order_Product_Name_List,Order_Product_Packing_List,
                		Order_Product_Quantity_List,Order_Product_Image_List, Order_Product_Rate_List, Order_Product_Unit_List, Total,Charges,Discount_List,Emcharge,
                		Coupon_Amount_List,Return,Product_Delivery_Status_List,Order_Product_Id_List);
        		Order_List.setAdapter(order_history_adapter);
        		
        		Txt_confirm.setText("Total Amount: "+Total+" Rs");
            }
        };
    }
    /**
     * Posts only the order id to the return endpoint, behind a new progress dialog that replaces
     * the field's earlier one.
     */
    private void Return_Order(){
    	pDialog=new ProgressDialog(getActivity());
		pDialog.setMessage("Please wait...");
		pDialog.setCancelable(false);
		pDialog.show();
		
		Map<String, String> params=new HashMap<String, String>();
		params.put("order_id",Order_Id );
		
		RequestQueue requestQueue = getRequestQueue();
        CustomRequest jsObjRequest = new CustomRequest(Request.Method.POST,"https://shop-api.example/api/click_to_return_order.php?", params,this.createRequestSuccessListener_Register(), this.createRequestErrorListener_Register());
        requestQueue.add(jsObjRequest);
    }
    
    /**
     * The dialog is closed and the error is logged, with no message shown to the user.
     */
    private Response.ErrorListener createRequestErrorListener_Register() {
        return new Response.ErrorListener()
        {
            @Override
            public void onErrorResponse(VolleyError error)
            {
            	Log.i("##", "##"+error.toString());
            	if(pDialog.isShowing()){
        	    	pDialog.dismiss();
        	    }
            }
        };
    }

    private Response.Listener<JSONObject> createRequestSuccessListener_Register() {
        return new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                if(pDialog.isShowing()){
            		pDialog.dismiss();
            	}
                Log.i("##", "##"+response.toString());
                String tab1res;
                try {
                	// The "Sucess" key must hold exactly this text to count as success; any other
                	// text shows the retry message. A missing key throws JSONException, which is
                	// printed and shows no dialog.
                	tab1res = response.getString("Sucess");
                	if(tab1res.equals("One Record sucessfully updated.")){
                		alertMessage1("Order Return Successfully....!!!");
                	}
                	else{
                		alertMessage("Order Is Not Return..! Please Try Again..!!!");
                	}
                	
				} 
                catch (JSONException e) {
					e.printStackTrace();
				}
            }
        };
    }
    
    /**
     * Simple notice whose Ok button only closes the dialog.
     */
    void alertMessage(String msg){
    	AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(getActivity());
	    alertDialogBuilder.setMessage(""+msg);
		alertDialogBuilder.setPositiveButton("Ok",new DialogInterface.OnClickListener() {
		public void onClick(DialogInterface dialog, int which) {
		} 
		});
		
		AlertDialog alertDialog = alertDialogBuilder.create();
		alertDialog.show();
    }
    /**
     * Ok opens Your_Orders and finishes the host activity, so Back does not lead to the order that
     * was just returned.
     */
    void alertMessage1(String msg){
    	AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(getActivity());
    	alertDialogBuilder.setMessage(""+msg);
    	alertDialogBuilder.setPositiveButton("Ok",new DialogInterface.OnClickListener() {
    		public void onClick(DialogInterface dialog, int which) {
    			Intent intent = new Intent(getActivity(),Your_Orders.class);
    			startActivity(intent);
    			getActivity().finish();
    		} 
    	});
    	
    	AlertDialog alertDialog = alertDialogBuilder.create();
    	alertDialog.show();
    }
    /**
     * Confirmation step for the return: Yes starts the network call in Return_Order(), and No only
     * closes the dialog.
     */
    void Return_Order(String msg){
    	AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(getActivity());
    	alertDialogBuilder.setMessage(""+msg);
    	alertDialogBuilder.setPositiveButton("Yes",new DialogInterface.OnClickListener() {
    		public void onClick(DialogInterface dialog, int which) {
    			Return_Order();
    		} 
    	});
    	alertDialogBuilder.setNegativeButton("No",new DialogInterface.OnClickListener() {
    		public void onClick(DialogInterface dialog, int which) {
    			
    		} 
    	});

    	AlertDialog alertDialog = alertDialogBuilder.create();
    	alertDialog.show();
    }
}
