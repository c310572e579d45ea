/*
 * Binds one row for each ordered product. A line total is worked out from quantity, unit rate and
 * percentage discount, and a bill summary appears under the last row, built from the order-wide
 * bill, delivery charge, extra charge and coupon amount. Every bind also reads the stored user id
 * from the local SQLite table. Tapping Return asks for confirmation and then posts the order
 * detail id with Volley; on success the row's delivery status becomes "1" and the list rebinds.
 * Tapping the rate label opens a review dialog that posts product id, user id, stars and text.
 * Both requests use one lazily created queue and the one pDialog field.
 */
package com.brataza.zombideals;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Typeface;
import android.text.Html;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.Volley;
import com.bumptech.glide.Glide;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class Order_Details_Adapter extends BaseAdapter {
    private Activity activity;
    private Typeface tf;
    private ProgressDialog pDialog;
    private LayoutInflater inflater = null;
    /**
     * Parallel per-row lists, all read by position. getCount follows the order detail id list, so
     * every other list must be at least that long.
     */
    private ArrayList<String> Order_Details_Id_List;
    private ArrayList<String> Coupon_Amount_List;
    private ArrayList<String> Order_Product_Name_List;
    private ArrayList<String> Order_Product_Packing_List;
    private ArrayList<String> Order_Product_Quantity_List;
    private ArrayList<String> Order_Product_Image_List;
    private ArrayList<String> Order_Product_Rate_List;
    private ArrayList<String> Product_Delivery_Status_List;
    private ArrayList<String> Order_Product_Id_List;
    private ArrayList<String> Order_Product_Unit_List;
    private ArrayList<String> Discount_List;
    /**
     * Order-wide values passed in as strings. Total_Bill and Charges must parse as doubles when
     * the last row is bound. Return must be non-null, and the value "1" turns on the return and
     * rate actions.
     */
    String Charges, Total_Bill,Emcharge, Return,Order_Id, ID, Day,USER_ID;
    /**
     * Scratch values overwritten on each bind; Tot holds the grand total from the last time the
     * final row was bound.
     */
    Double Rate, Tot, Charg, Sub;
    TextView Txt_Discount,Txt_Return,Txt_pname,Txt_Product_Rate, Txt_Process_To_Return;
    TextView Txt_Total,Txt_Rate,Txt_Packing,Txt_Quantity;
    TextView Txt_Bill_Amount,Txt_Totalamount,Txt_Totalamount1, Txt_Net_Amount,Txt_Net_Amount1, Txt_Discount_Amount,Txt_Discount_Amount1,Txt_Deliverycharge,Txt_Deliverycharge1,Txt_Bill_Amount1,Txt_emer,Txt_emer1;

    ImageView Img_product;
    LinearLayout Linear_Bill, Linear_Return;
    String Total;
    int Quantity;
    Dialog dialog;
    RatingBar ratingbar;
    /**
     * Set by the rate click and the dialog's submit handler, then read by Product_Review when it
     * builds its request.
     */
    String STAR_RATE, REVIEW_TEXT, PRODUCT_ID;
    EditText Edt_Rating;
    SQLiteAdapter adapter;
    /**
     * Position of the row whose Return was tapped; alertMessage1 uses it to mark that row as
     * returned.
     */
    int selectedPosition;
    private RequestQueue requestQueue;

    public Order_Details_Adapter(Activity activity, ArrayList<String> orderid, ArrayList<String> productname,ArrayList<String> productpacking,ArrayList<String> productquantity,ArrayList<String> productimage,
                                 ArrayList<String> productrate, ArrayList<String> productunit, String total_bill, String charges,ArrayList<String> discount,String emcharge, ArrayList<String> couponamount,String returnvalue, ArrayList<String> deliverystatus, ArrayList<String> productid) {

        this.activity = activity;
        Order_Details_Id_List = orderid;
        Order_Product_Name_List = productname;
        Order_Product_Packing_List = productpacking;
        Order_Product_Quantity_List = productquantity;
        Order_Product_Image_List = productimage;
        Order_Product_Rate_List=productrate;
        Order_Product_Unit_List = productunit;
        Total_Bill = total_bill;
        Charges = charges;
        Discount_List = discount;
        Emcharge = emcharge;
        Coupon_Amount_List = couponamount;
        Return = returnvalue;
        Product_Delivery_Status_List = deliverystatus;
        Order_Product_Id_List = productid;
        inflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    public int getCount() {
        return Order_Details_Id_List.size();
    }

    public Object getItem(int position) {
        return position;
    }

    public long getItemId(int position) {
        return position;
    }

    public View getView(final int position, View convertView, ViewGroup parent) {

        View vi = convertView;

        if (convertView == null) {

            vi = inflater.inflate(R.layout.order_details_items, null);

        }

        // Reads every stored registration on each bind. USER_ID ends up as the user id of the last
        // record. If the table is empty it keeps its earlier value, which is null before any
        // record is read.
        adapter = new SQLiteAdapter(activity);
        adapter.openToRead();
        ArrayList<Registration> list = adapter.retrieveAllEmployeeData();

        for(int i=0;i<list.size();i++) {

            USER_ID =list.get(i).getUserId();
            System.out.println("#####Customer_Id===" + USER_ID);

        }
        adapter.close();

        tf=Typeface.createFromAsset(activity.getAssets(),"Arial.ttf");

        Img_product=(ImageView)vi.findViewById(R.id.Img_product);
        Linear_Bill=(LinearLayout)vi.findViewById(R.id.Linear_Bill);
        Txt_Bill_Amount1 = (TextView)vi.findViewById(R.id.Txt_Bill_Amount1);
        Txt_Totalamount = (TextView)vi.findViewById(R.id.Txt_Totalamount);
        Txt_Totalamount1 = (TextView)vi.findViewById(R.id.Txt_Totalamount1);
        Txt_Deliverycharge = (TextView)vi.findViewById(R.id.Txt_Deliverycharge);
        Txt_Deliverycharge1 = (TextView)vi.findViewById(R.id.Txt_Deliverycharge1);
        Txt_Discount = (TextView)vi.findViewById(R.id.Txt_Discount);
        Txt_emer = (TextView)vi.findViewById(R.id.Txt_emer);
        Txt_emer1 = (TextView)vi.findViewById(R.id.Txt_emer1);
        Linear_Return = (LinearLayout)vi.findViewById(R.id.Linear_Return);
        Txt_Return = (TextView)vi.findViewById(R.id.Txt_Return);
        Txt_Product_Rate = (TextView)vi.findViewById(R.id.Txt_Product_Rate);
        Txt_Product_Rate.setTypeface(tf);
        Txt_Process_To_Return = (TextView)vi.findViewById(R.id.Txt_Process_To_Return);
        Txt_Process_To_Return.setTypeface(tf);
        Txt_Return.setTypeface(tf);
        Txt_Discount.setTypeface(tf);
        Txt_Totalamount.setTypeface(tf);
        Txt_Totalamount1.setTypeface(tf);
        Txt_Deliverycharge.setTypeface(tf);
        Txt_Deliverycharge1.setTypeface(tf);
        Txt_Bill_Amount1.setTypeface(tf);
        Txt_emer.setTypeface(tf);
        Txt_emer1.setTypeface(tf);

        Txt_pname=(TextView)vi.findViewById(R.id.Txt_pname);
        Txt_pname.setTypeface(tf);
        Txt_Total=(TextView)vi.findViewById(R.id.Txt_Total);
        Txt_Total.setTypeface(tf);
        Txt_Rate=(TextView)vi.findViewById(R.id.Txt_Rate);
        Txt_Rate.setTypeface(tf);
        Txt_Packing=(TextView)vi.findViewById(R.id.Txt_Packing);
        Txt_Packing.setTypeface(tf);
        Txt_Quantity=(TextView)vi.findViewById(R.id.Txt_Quantity);
        Txt_Quantity.setTypeface(tf);
        Txt_Bill_Amount=(TextView)vi.findViewById(R.id.Txt_Bill_Amount);
        Txt_Bill_Amount.setTypeface(tf);
        Txt_Discount_Amount=(TextView)vi.findViewById(R.id.Txt_Discount_Amount);
        Txt_Discount_Amount.setTypeface(tf);
        Txt_Discount_Amount1=(TextView)vi.findViewById(R.id.Txt_Discount_Amount1);
        Txt_Discount_Amount1.setTypeface(tf);
        Txt_Net_Amount = (TextView) vi.findViewById(R.id.Txt_Net_Amount);
        Txt_Net_Amount.setTypeface(tf);
        Txt_Net_Amount1 = (TextView) vi.findViewById(R.id.Txt_Net_Amount1);
        Txt_Net_Amount1.setTypeface(tf);

        Txt_pname.setText(Html.fromHtml(Order_Product_Name_List.get(position)));
        Txt_Rate.setText(Html.fromHtml(Order_Product_Rate_List.get(position)+"  "+"Rs"));
        Txt_Quantity.setText(Html.fromHtml("Qty: "+Order_Product_Quantity_List.get(position)));
        Glide.with(activity).load(Order_Product_Image_List.get(position)).into(Img_product);

        // With returns on, a delivery status of "0" shows the Return action and any other status
        // shows the processing label. With returns off, the rate action and both labels are
        // hidden.
        if (Return.equals("1")) {
            Txt_Product_Rate.setVisibility(View.VISIBLE);
            if (Product_Delivery_Status_List.get(position).equals("0")) {
                Txt_Return.setVisibility(View.VISIBLE);
                Txt_Process_To_Return.setVisibility(View.GONE);
            } else {
                Txt_Return.setVisibility(View.GONE);
                Txt_Process_To_Return.setVisibility(View.VISIBLE);
            }
        }
        else {
            Txt_Product_Rate.setVisibility(View.GONE);
            Txt_Return.setVisibility(View.GONE);
            Txt_Process_To_Return.setVisibility(View.GONE);
        }

        // Only the exact string "0" takes this path; "0.0" goes to the discount branch and applies
        // a zero percent discount there.
        if (Discount_List.get(position).equals("0")) {
            Txt_Discount.setVisibility(View.GONE);
            // A non-numeric quantity throws NumberFormatException here, while the discount branch
            // falls back to zero.
            Quantity=Integer.parseInt(Order_Product_Quantity_List.get(position));
            Rate=Double.parseDouble(Order_Product_Rate_List.get(position));
            Total=String.valueOf(Quantity*Rate);
            // Quantity 3 at rate 49.5 gives 148.5, which Math.round turns into 149, shown as "Rs
            // 149".
            int t=(int)Math.round(Float.parseFloat(Total));
            Txt_Total.setText("Rs "+t);
            Txt_Packing.setText(Order_Product_Packing_List.get(position)+" / "+Order_Product_Rate_List.get(position)+"  "+"Rs");
        }
        else {
            try {
                Quantity=Integer.parseInt(Order_Product_Quantity_List.get(position));
            }
            catch (NumberFormatException e) {
                Quantity=0;
            }
            Double dis = Double.valueOf(Discount_List.get(position));
            Double basic_value = Double.valueOf(Order_Product_Rate_List.get(position));
            // Rate 200 with discount 10 gives 200 - 2000/100 = 180 per unit. Quantity 2 then shows
            // "Rs 360.0", which is not rounded, unlike the branch above.
            Double net_amount = basic_value - (basic_value * dis) / 100;
            Double rater = net_amount;
            Total=String.valueOf(Quantity*rater);
            Txt_Total.setText("Rs "+Total);
            Txt_Discount.setVisibility(View.VISIBLE);
            Txt_Discount.setText(Discount_List.get(position)+" "+"% off");
            // The packing line here shows the discounted unit price, not the list rate.
            Txt_Packing.setText(Order_Product_Packing_List.get(position)+" / "+net_amount+"  "+"Rs");
        }

        // The bill summary is shown only under the last item
        if (position==getCount()-1) {
            // ".0" is appended to the raw strings, so a bill of "250" shows as "250.0 Rs".
            Txt_Bill_Amount.setText(Total_Bill+".0 Rs    ");
            Txt_Deliverycharge1.setText(Charges+".0 Rs    ");
            Charg= Double.parseDouble(Charges);
            Sub= Double.parseDouble(Total_Bill);
            // An absent extra charge, including the literal text "null", counts as zero. For
            // example, bill 250, delivery 30 and extra 20 give Tot 330.0.
            if (Emcharge == null || Emcharge.isEmpty() || Emcharge.equals("null")) {
                Txt_emer1.setText("0.0 Rs    ");
                Tot=Charg+Sub+0.00;
            }
            else {
                Txt_emer1.setText(Emcharge+".0 Rs    ");
                Tot=Charg+Sub+Double.parseDouble(Emcharge);
            }
            Txt_Totalamount1.setText(String.valueOf(Tot+" Rs    "));
            Linear_Bill.setVisibility(View.VISIBLE);
            // The coupon amount is taken at the last row's position and subtracted from Tot, so a
            // coupon of 50 against Tot 330.0 shows a net of 280.0.
            Txt_Discount_Amount1.setText(Coupon_Amount_List.get(position)+" Rs    ");
            Txt_Net_Amount1.setText(String.valueOf(Tot-(Double.parseDouble(Coupon_Amount_List.get(position)))+" Rs    "));
        }
        else {
            Linear_Bill.setVisibility(View.GONE);
        }

        // Listeners are set again on every bind, so on a recycled view the captured position
        // always matches the row now shown.
        Txt_Return.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Kept in fields because the confirmation dialog and the request callbacks run
                // later and read them from there.
                selectedPosition=position;
                ID=Order_Details_Id_List.get(position);
                Return_Order("Are You Sure To Return This Item..?");
            }
        });

        Txt_Product_Rate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // PRODUCT_ID is read later by Product_Review when the review is submitted.
                PRODUCT_ID=Order_Product_Id_List.get(position);
                Product_Rate("");
            }
        });

        return vi;

    }

    /**
     * Only Yes starts the return request; No just closes the dialog.
     */
    void Return_Order(String errorMessage) {

        AlertDialog.Builder dialog = new AlertDialog.Builder(activity);
        dialog.setMessage("" + errorMessage);

        dialog.setPositiveButton("Yes", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface arg0, int arg1) {

                Return_Product();
            }
        });

        dialog.setNegativeButton("No", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface arg0, int arg1) {

            }
        });
        dialog.show();
    }

    /**
     * The progress dialog cannot be cancelled; both listeners dismiss it. One request queue is
     * shared by all calls.
     */
    private void Return_Product() {
        pDialog = new ProgressDialog(activity);
        pDialog.setMessage("Please wait...");
        pDialog.setCancelable(false);
        pDialog.show();

        Map<java.lang.String, java.lang.String> params = new HashMap<java.lang.String, java.lang.String>();

        // Sends just the order detail id stored by the last Return tap.
        params.put("order_detail_id", ID);

        RequestQueue RegisterRequestQueue = getRequestQueue();
        String REGISTER_URL="https://shop.example/api/update_return_product.php?";
        CustomRequest jsObjRequest = new CustomRequest(Request.Method.POST,REGISTER_URL, params,
                this.createRequestSuccessListener_Register(),
                this.createRequestErrorListener_Register());
        RegisterRequestQueue.add(jsObjRequest);

    }

    /**
     * Builds the Volley queue on the first call and returns that same instance on later calls.
     */
    private RequestQueue getRequestQueue() {
        if (requestQueue == null) {
            requestQueue = Volley.newRequestQueue(activity);
        }
        return requestQueue;
    }

    private Response.ErrorListener createRequestErrorListener_Register() {
        return new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                Log.i("##", "##" + error.toString());
                // The error path only logs and hides the progress dialog; no message is shown to
                // the user.
                if (pDialog.isShowing())
                    pDialog.dismiss();
            }
        };
    }

    private Response.Listener<JSONObject> createRequestSuccessListener_Register() {
        return new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                if (pDialog.isShowing())
                    pDialog.dismiss();

                Log.i("##", "##" + response.toString());
                try {
                    String Status = response.getString("status");
                    // Only this exact status counts as success. A missing "status" key throws
                    // JSONException, which is logged, and the retry message is shown.
                    if (Status.equals("updated Successfully")) {
                        alertMessage1("Product Return Successfully....!!!");
                    }
                    else {
                        alertMessage("Order Is Not Canceled..! Please Try Again..!!!");
                    }
                }
                catch (JSONException e) {
                    e.printStackTrace();
                    alertMessage("Order Is Not Canceled..! Please Try Again..!!!");
                }
            }
        };
    }

    /**
     * Shows a message whose Ok button only closes the dialog.
     */
    void alertMessage(String errorMessage) {

        AlertDialog.Builder dialog = new AlertDialog.Builder(activity);
        dialog.setMessage("" + errorMessage);

        dialog.setPositiveButton("Ok", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface arg0, int arg1) {

            }
        });
        dialog.show();
    }

    void alertMessage1(String errorMessage) {

        AlertDialog.Builder dialog = new AlertDialog.Builder(activity);
        dialog.setMessage("" + errorMessage);

        dialog.setPositiveButton("Ok", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface arg0, int arg1) {

                // Marking the tapped row "1" makes the next bind show the processing label for it
                // instead of Return.
                Product_Delivery_Status_List.set(selectedPosition,"1");
                // The loop sets the two label fields, which belong to the last bound row, once for
                // each entry, so the final entry's status decides their state.
                // notifyDataSetChanged then rebinds the visible rows from the updated list.
                for (int i=0; i<Product_Delivery_Status_List.size(); i++) {
                    if (Product_Delivery_Status_List.get(i).equals("0")) {
                        Txt_Return.setVisibility(View.VISIBLE);
                        Txt_Process_To_Return.setVisibility(View.GONE);
                    }
                    else {
                        Txt_Return.setVisibility(View.GONE);
                        Txt_Process_To_Return.setVisibility(View.VISIBLE);
                    }
                }
                notifyDataSetChanged();
            }
        });
        dialog.show();
    }

    void Product_Rate(String errorMessage) {

        // The dialog is kept in a field so the review callbacks can dismiss it. It cannot be
        // cancelled and closes only through Cancel or a review response.
        dialog = new Dialog(activity);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setCancelable(false);
        dialog.setContentView(R.layout.comming_soon);
        ratingbar = (RatingBar) dialog.findViewById(R.id.ratingBar);
        Button btn_cancel=(Button)dialog.findViewById(R.id.Btn_Cancel);
        Button but=(Button)dialog.findViewById(R.id.btn111);
        Edt_Rating = (EditText)dialog.findViewById(R.id.Edt_Rating);
        but.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                STAR_RATE=String.valueOf(ratingbar.getRating());
                REVIEW_TEXT=Edt_Rating.getText().toString();

                // Empty review text is checked first, then a zero rating. The review is posted
                // only when both are given.
                if (!Edt_Rating.getText().toString().equals("")) {
                    if (ratingbar.getRating() != 0) {
                        Product_Review();
                    }
                    else {
                        Toast.makeText(activity,"First Give Rating....!!!",Toast.LENGTH_LONG).show();
                    }
                }
                else {
                    Toast.makeText(activity,"First Enter Your Review....!!!",Toast.LENGTH_LONG).show();
                }
            }
        });

        btn_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                dialog.dismiss();
            }
        });

        dialog.show();
    }

    private void Product_Review() {
        pDialog = new ProgressDialog(activity);
        pDialog.setMessage("Please wait...");
        pDialog.setCancelable(false);
        pDialog.show();

        Map<java.lang.String, java.lang.String> params = new HashMap<java.lang.String, java.lang.String>();

        // USER_ID comes from the last SQLite read in getView, so it is null if no registration was
        // ever found.
        params.put("fk_product_id", PRODUCT_ID);
        params.put("fk_user_id", USER_ID);
        params.put("review_star", STAR_RATE);
        params.put("review_text", REVIEW_TEXT);

        RequestQueue RegisterRequestQueue = getRequestQueue();
        String REGISTER_URL="https://shop.example/api/upload_review.php?";
        CustomRequest jsObjRequest = new CustomRequest(Request.Method.POST,REGISTER_URL, params,
                this.createRequestSuccessListener_Register2(),
                this.createRequestErrorListener_Register2());
        RegisterRequestQueue.add(jsObjRequest);
    }

    private Response.ErrorListener createRequestErrorListener_Register2() {
        return new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                Log.i("##", "##" + error.toString());
                // Only the progress dialog is dismissed; the rating dialog stays open.
                if (pDialog.isShowing())
                    pDialog.dismiss();
            }
        };
    }

    private Response.Listener<JSONObject> createRequestSuccessListener_Register2() {
        return new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                if (pDialog.isShowing())
                    pDialog.dismiss();

                Log.i("##", "##" + response.toString());
                try {
                    // A missing "Sucess" key only prints the exception, so no message appears and
                    // the rating dialog stays open.
                    String Status = response.getString("Sucess");
                    // Either outcome shows its message and then closes the rating dialog.
                    if (Status.equals("One Record sucessfully insereted.")) {
                        alertMessage("Review Submitted Successfully....!!!");
                        dialog.dismiss();
                    }
                    else {
                        alertMessage("Review Not Submitted..!! Please Try Again..!!!");
                        dialog.dismiss();
                    }
                }
                catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        };
    }


}
