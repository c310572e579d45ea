/*
 * Binds one row per order in an order history list from many parallel string lists that share an
 * index. Order-level lists are read at the row position, while the product lists are filtered by
 * matching order id into fresh per-row lists that feed an Order_Product_Adapter in the row's grid.
 * Tapping a row's details area opens the Order screen with that order's fields as extras, and
 * Pending or Processing orders show a cancel link. Cancelling runs in a fixed order: the link
 * stores the row's id in the shared Order_Id field, a Yes/No dialog confirms, and a Volley POST
 * carrying that id is queued behind a non-cancelable progress dialog. The response listeners
 * dismiss that dialog, stop the queue, and show either a success alert that opens Your_Orders or a
 * retry alert.
 */
package com.brataza.zombideals;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Typeface;
import android.text.SpannableString;
import android.text.style.UnderlineSpan;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.Volley;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The adapter stores the caller's lists by reference, not as copies, so changes the caller makes
 * show on the next bind. Every order-level list must hold at least getCount() entries, and the
 * product lists must be index-aligned with ORDER_ID_LIST.
 */
public class Order_History_Adapter1 extends BaseAdapter {
    /**
     * Scratch values rewritten on every getView call. Return is passed to the product adapter, and
     * Date, Day, Month and Year hold the split order date only while one row is bound.
     */
    String Return, Date;
    /**
     * Order_Id is shared between the cancel link's click handler and Cancel_Order(), which reads
     * it when the request is built.
     */
    String Day, Month, Year, Order_Id;
    /**
     * Working totals for the row being bound, overwritten by each getView call.
     */
    Double Subtotal, Charges, Total;
    /**
     * Per-row product lists, replaced with new objects on each bind and filled from the matching
     * entries of the full product lists.
     */
    ArrayList<String> ORDER_ID_LIST1 = new ArrayList<String>();
    ArrayList<String> ORDER_IMAGE_LIST1 = new ArrayList<String>();
    ArrayList<String> ORDER_NAME_LIST1 = new ArrayList<String>();
    ArrayList<String> ORDER_PACKING_LIST1 = new ArrayList<String>();
    ArrayList<String> ORDER_RATE_LIST1 = new ArrayList<String>();
    ArrayList<String> ORDER_QUANTITY_LIST1 = new ArrayList<String>();
    ArrayList<String> ORDER_PRODUCT_DELEVERED_STATUS1 = new ArrayList<String>();
    /**
     * Replaced in the constructor by the caller's list and read only in a debug print indexed by
     * row position.
     */
    ArrayList<String> ITEM_SIZE_LIST = new ArrayList<String>();
    ArrayList<String> PRODUCT_ID_LIST1 = new ArrayList<String>();
    ArrayList<String> ORDER_DETAILS_ID_STATUS1 = new ArrayList<String>();
    int p;
    /**
     * Holds the adapter created for the most recently bound row; each row's grid keeps its own
     * instance.
     */
    Order_Product_Adapter order_product_adapter;
    /**
     * The progress dialog and request queue are created anew by each Cancel_Order() call and read
     * later by the response listeners, so those listeners depend on that call having run first.
     */
    private ProgressDialog pDialog;
    private RequestQueue requestQueue;
    private Activity activity;

    /**
     * Order-level lists (the mixed-case ones plus Coupon_Amount_List) are indexed by row position,
     * while the upper-case product lists are one entry per ordered product and are linked to
     * orders through ORDER_ID_LIST.
     */
    private ArrayList<String> Order_Deliverycharges_List, Order_Id_List, Order_No_List, Order_Date_List, Order_Amount_List, Order_Status_List, Order_Items_List,
            Order_Time_List, Order_Returnflag_List, Order_D_Date_List, Order_D_Time_List, Order_Emstatus_List, Order_Emcharges_List, Coupon_Amount_List,
            ORDER_ID_LIST, ORDER_IMAGE_LIST, ORDER_NAME_LIST, ORDER_PACKING_LIST,
            ORDER_RATE_LIST, ORDER_QUANTITY_LIST, ORDER_PRODUCT_DELEVERED_STATUS,
            PRODUCT_ID_LIST, ORDER_DETAILS_ID_STATUS;

    private Typeface tf;

    private LayoutInflater inflater = null;
    /**
     * Keeps references to all 24 lists in parameter order. Callers must pass them in exactly this
     * order, because every parameter has the same type and the compiler cannot catch a swap.
     */
    public Order_History_Adapter1(Activity a, ArrayList<String> Order_Id_List,
                                  ArrayList<String> Order_No_List, ArrayList<String> Order_Date_List, ArrayList<String> Order_Amount_List,
                                  ArrayList<String> Order_Status_List, ArrayList<String> Order_Items_List, ArrayList<String> Order_Time_List,
                                  ArrayList<String> Order_Returnflag_List, ArrayList<String> Order_Deliverycharges_List,
                                  ArrayList<String> Order_D_Date_List, ArrayList<String> Order_D_Time_List,
                                  ArrayList<String> Order_Emstatus_List, ArrayList<String> Order_Emcharges_List, ArrayList<String> Coupon_Amount_List,
                                  ArrayList<String> ORDER_ID_LIST,
                                  ArrayList<String> ORDER_IMAGE_LIST,
                                  ArrayList<String> ORDER_NAME_LIST, ArrayList<String> ORDER_PACKING_LIST,
                                  ArrayList<String> ORDER_RATE_LIST, ArrayList<String> ORDER_QUANTITY_LIST,ArrayList<String> ITEM_SIZE_LIST, ArrayList<String> ORDER_PRODUCT_DELEVERED_STATUS,
                                  ArrayList<String> PRODUCT_ID_LIST, ArrayList<String> ORDER_DETAILS_ID_STATUS) {

        activity = a;
        this.Order_Deliverycharges_List = Order_Deliverycharges_List;
        this.Order_Id_List = Order_Id_List;
        this.Order_No_List = Order_No_List;
        this.Order_Date_List = Order_Date_List;
        this.Order_Amount_List = Order_Amount_List;
        this.Order_Status_List = Order_Status_List;
        this.Order_Items_List = Order_Items_List;
        this.Order_Time_List = Order_Time_List;
        this.Order_Returnflag_List = Order_Returnflag_List;
        this.Order_D_Date_List = Order_D_Date_List;
        this.Order_D_Time_List = Order_D_Time_List;
        this.Order_Emstatus_List = Order_Emstatus_List;
        this.Order_Emcharges_List = Order_Emcharges_List;
        this.Coupon_Amount_List = Coupon_Amount_List;
        this.ORDER_ID_LIST = ORDER_ID_LIST;
        this.ORDER_IMAGE_LIST = ORDER_IMAGE_LIST;
        this.ORDER_NAME_LIST = ORDER_NAME_LIST;
        this.ORDER_PACKING_LIST = ORDER_PACKING_LIST;
        this.ORDER_RATE_LIST = ORDER_RATE_LIST;
        this.ORDER_QUANTITY_LIST = ORDER_QUANTITY_LIST;
        this.ITEM_SIZE_LIST = ITEM_SIZE_LIST;
        this.ORDER_PRODUCT_DELEVERED_STATUS = ORDER_PRODUCT_DELEVERED_STATUS;
        this.PRODUCT_ID_LIST = PRODUCT_ID_LIST;
        this.ORDER_DETAILS_ID_STATUS = ORDER_DETAILS_ID_STATUS;
        inflater = (LayoutInflater) activity
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    /**
     * The row count comes only from Order_Id_List, so the other order-level lists must be at least
     * this long or getView throws IndexOutOfBoundsException.
     */
    public int getCount() {
        return Order_Id_List.size();
    }

    /**
     * Returns the boxed position rather than an order record. Callers needing data must index the
     * lists themselves.
     */
    public Object getItem(int position) {
        return position;
    }

    public long getItemId(int position) {
        return position;
    }

    /**
     * Declares one view type per row, with a minimum of 1 so an empty list still reports a valid
     * count.
     */
    public int getViewTypeCount() {

        return Math.max(1, getCount());

    }

    /**
     * Each position is its own view type, so ListView hands back a recycled row only for the same
     * position it was built for.
     */
    public int getItemViewType(int position) {

        return position;

    }

    /**
     * Builds or reuses a row, fills its text from the lists at this position, and installs a new
     * product adapter in its grid on every call.
     */
    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {

        View rowView = convertView;
        LayoutInflater li = activity.getLayoutInflater();
        // Loads the font from the app's assets on every bind. It is applied only when a new row is
        // inflated.
        tf = Typeface.createFromAsset(activity.getAssets(), "Arial.ttf");
        ViewHolder holder = null;

        // A new row is inflated and its views are looked up once, then cached in a ViewHolder
        // stored as the view's tag. Reused rows skip this lookup.
        if (convertView == null) {
            rowView = li.inflate(R.layout.history, null);
            holder = new ViewHolder();

            tf = Typeface.createFromAsset(activity.getAssets(), "Arial.ttf");

            holder.Linear_Show_Order = (LinearLayout) rowView.findViewById(R.id.Linear_Show_Order);
            holder.Linear_Click_Here = (LinearLayout) rowView.findViewById(R.id.Linear_Click_Here);
            holder.Txt_Click_Here = (TextView) rowView.findViewById(R.id.Txt_Click_Here);
            holder.Txt_Click_Here.setTypeface(tf);
            holder.Txt_Emcharges = (TextView) rowView.findViewById(R.id.Txt_Emcharges);
            holder.Txt_Emcharges.setTypeface(tf);
            holder.Txt_Emcharges1 = (TextView) rowView.findViewById(R.id.Txt_Emcharges1);
            holder.Txt_Emcharges1.setTypeface(tf);

            SpannableString spannableString = new SpannableString("Cancel This Order");
            spannableString.setSpan(new UnderlineSpan(), 0, spannableString.length(), 51);

            holder.Txt_Ordtime1 = (TextView) rowView.findViewById(R.id.Txt_Ordtime1);
            holder.Txt_Ordtime = (TextView) rowView.findViewById(R.id.Txt_Ordtime);
            holder.Linear121 = (LinearLayout) rowView.findViewById(R.id.Linear121);
            holder.Txt_Deliverycharges = (TextView) rowView.findViewById(R.id.Txt_Deliverycharges);
            holder.Txt_Deliverycharges.setTypeface(tf);
            holder.Txt_Deliverycharges1 = (TextView) rowView.findViewById(R.id.Txt_Deliverycharges1);
            holder.Txt_Deliverycharges1.setTypeface(tf);
            holder.Txt_Subtotal = (TextView) rowView.findViewById(R.id.Txt_Subtotal);
            holder.Txt_Subtotal.setTypeface(tf);
            holder.Txt_Subtotal1 = (TextView) rowView.findViewById(R.id.Txt_Subtotal1);
            holder.Txt_Subtotal1.setTypeface(tf);
            holder.Txt_Total_Amount = (TextView) rowView.findViewById(R.id.Txt_Total_Amount);
            holder.Txt_Total_Amount.setTypeface(tf);
            holder.Txt_Total_Amount1 = (TextView) rowView.findViewById(R.id.Txt_Total_Amount1);
            holder.Txt_Total_Amount1.setTypeface(tf);
            holder.Txt_Date = (TextView) rowView.findViewById(R.id.Txt_Date);
            holder.Txt_Date.setTypeface(tf);
            holder.Txt_Items = (TextView) rowView.findViewById(R.id.Txt_Items);
            holder.Txt_Items.setTypeface(tf);
            holder.Txt_Time = (TextView) rowView.findViewById(R.id.Txt_Time);
            holder.Txt_Time.setTypeface(tf);
            holder.Txt_Ordno = (TextView) rowView.findViewById(R.id.Txt_Ordno);
            holder.Txt_Ordno.setTypeface(tf);
            holder.Txt_Ordno1 = (TextView) rowView.findViewById(R.id.Txt_Ordno1);
            holder.Txt_Ordno1.setTypeface(tf);
            holder.Txt_Orddate = (TextView) rowView.findViewById(R.id.Txt_Orddate);
            holder.Txt_Orddate.setTypeface(tf);
            holder.Txt_Orddate1 = (TextView) rowView.findViewById(R.id.Txt_Orddate1);
            holder.Txt_Orddate1.setTypeface(tf);
            holder.Txt_amt1 = (TextView) rowView.findViewById(R.id.Txt_amt1);
            holder.Txt_amt1.setTypeface(tf);
            holder.Txt_status = (TextView) rowView.findViewById(R.id.Txt_status);
            holder.Txt_status.setTypeface(tf);
            holder.Txt_status1 = (TextView) rowView.findViewById(R.id.Txt_status1);
            holder.Txt_status1.setTypeface(tf);
            holder.Txt_Net_Amt = (TextView) rowView.findViewById(R.id.Txt_Net_Amt);
            holder.Txt_Net_Amt.setTypeface(tf);
            holder.Txt_Net_Amt1 = (TextView) rowView.findViewById(R.id.Txt_Net_Amt1);
            holder.Txt_Net_Amt1.setTypeface(tf);
            holder.Txt_Discount_Amt = (TextView) rowView.findViewById(R.id.Txt_Discount_Amt);
            holder.Txt_Discount_Amt.setTypeface(tf);
            holder.Txt_Discount_Amt1 = (TextView) rowView.findViewById(R.id.Txt_Discount_Amt1);
            holder.Txt_Discount_Amt1.setTypeface(tf);
            holder.gridview = (ExpandableHeightGridView) rowView.findViewById(R.id.gridview);
            rowView.setTag(holder);


        } else {
            // The tag was set when this row was first inflated, so the cast always finds a
            // ViewHolder here.
            holder = (ViewHolder) rowView.getTag();
        }
        // The order date must contain at least two dashes. An input with parts A-B-C shows below
        // as C-B-A followed by two spaces and the order time; fewer parts throw
        // ArrayIndexOutOfBoundsException.
        Date = Order_Date_List.get(position);
        String[] currentDate = Date.split("-");
        Year = currentDate[0];
        Month = currentDate[1];
        Day = currentDate[2];
        holder.Txt_Ordno1.setText(Order_No_List.get(position));
        holder.Txt_Date.setText(Order_D_Date_List.get(position));
        holder.Txt_Time.setText(Order_D_Time_List.get(position));
        holder.Txt_Orddate1.setText(Day + "-" + Month + "-" + Year + "  " + Order_Time_List.get(position));
        holder.Txt_amt1.setText("Rs " + Order_Amount_List.get(position));
        // The raw amount string is shown with ".00" appended. Total and net amounts below are
        // computed as doubles instead, so they show a single decimal, as in 280.0.
        holder.Txt_Subtotal1.setText("  Rs." + Order_Amount_List.get(position) + ".00");
        holder.Txt_Deliverycharges1.setText("  Rs." + Order_Deliverycharges_List.get(position) + ".00");
        holder.Txt_status1.setText("Order : " + Order_Status_List.get(position));
        holder.Txt_Items.setText(Order_Items_List.get(position)+" Items");
        holder.Txt_Discount_Amt1.setText("  Rs." + Coupon_Amount_List.get(position) + ".00");
        holder.Txt_Ordtime1.setText(Order_Time_List.get(position));


        // Amount and delivery charge must parse as numbers, or NumberFormatException escapes
        // getView. Example: amount "250" and delivery "30" give a Total of 280.0.
        Subtotal = Double.parseDouble(Order_Amount_List.get(position));
        Charges = Double.parseDouble(Order_Deliverycharges_List.get(position));
        Total = Subtotal + Charges;

        // With Emstatus "0", no extra charge is added. Continuing the example with a coupon of
        // "20", the total shows "  Rs.280.0" and the net shows "  Rs.260.0".
        if (Order_Emstatus_List.get(position).equals("0")) {
            holder.Txt_Total_Amount.setText(String.valueOf("  Rs." + Total));
            holder.Txt_Net_Amt1.setText("  Rs." + (Total - Double.parseDouble(Coupon_Amount_List.get(position))));
        } else {
            String aValue = Order_Emcharges_List.get(position);
            // Any Emstatus other than "0" adds the extra charge. With Emcharges "15", the total
            // becomes 295.0 and the net becomes 275.0 after the coupon of 20.
            Total = Total + Double.parseDouble(aValue);
            holder.Txt_Total_Amount.setText(String.valueOf("  Rs." + Total));
            holder.Txt_Net_Amt1.setText("  Rs." + (Total - Double.parseDouble(Coupon_Amount_List.get(position))));
        }

        // A tap on the details area opens the order screen for this row.
        holder.Linear121.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Passes the order's fields as string extras. Subtotal and Total_Amount both carry
                // the raw amount, not the computed total.
                Intent i = new Intent(activity, Order.class);
                i.putExtra("Order_Id", Order_Id_List.get(position));
                i.putExtra("Date", Order_Date_List.get(position));
                i.putExtra("Order_No", Order_No_List.get(position));
                i.putExtra("Total_Amount", Order_Amount_List.get(position));
                i.putExtra("Status", Order_Status_List.get(position));
                i.putExtra("Return_Flag", Order_Returnflag_List.get(position));
                i.putExtra("Subtotal", Order_Amount_List.get(position));
                i.putExtra("Charges", Order_Deliverycharges_List.get(position));
                i.putExtra("Ddate", Order_D_Date_List.get(position));
                i.putExtra("Dtime", Order_D_Time_List.get(position));
                i.putExtra("Emcharge", Order_Emcharges_List.get(position));
                // Computed from the status at tap time, matching the Return value given to the
                // product adapter.
                i.putExtra("Return", Order_Status_List.get(position).equals("Delivered") ? "1" : "0");
                activity.startActivity(i);
                // Finishing the history activity removes it from the back stack, so leaving the
                // Order screen does not come back to this list.
                activity.finish();
            }
        });

        // The cancel link shows only for the exact status strings "Pending" and "Processing".
        // Because rows are recycled, visibility has to be set in both branches.
        if (Order_Status_List.get(position).equals("Pending") || Order_Status_List.get(position).equals("Processing")) {
            holder.Linear_Click_Here.setVisibility(View.VISIBLE);
        } else {
            holder.Linear_Click_Here.setVisibility(View.GONE);
        }
        // The listener is replaced on every bind, so a recycled row's link always refers to the
        // current position.
        holder.Txt_Click_Here.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Stores the id before the dialog opens, because Cancel_Order() reads the field
                // rather than taking the id as a parameter.
                Order_Id = Order_Id_List.get(position);
                Cancel_Order("Are You Sure To Cancel This Order..?");

            }
        });

        // Delivery date and time are visible only for orders whose status is exactly "Delivered".
        if (Order_Status_List.get(position).equals("Delivered")) {
            holder.Txt_Date.setVisibility(View.VISIBLE);
            holder.Txt_Time.setVisibility(View.VISIBLE);

        } else {
            holder.Txt_Date.setVisibility(View.GONE);
            holder.Txt_Time.setVisibility(View.GONE);

        }

        // The extra charge is shown as the raw string when Emstatus is not "0", and as a fixed
        // zero text otherwise.
        if (Order_Emstatus_List.get(position).equals("0")) {
            holder.Txt_Emcharges1.setText("  Rs.0.0");
        } else {
            holder.Txt_Emcharges1.setText("  Rs." + Order_Emcharges_List.get(position));
        }

        // These fields get fresh list objects on each bind, so each row's product adapter keeps
        // its own lists.
        ORDER_ID_LIST1 = new ArrayList<String>();
        ORDER_IMAGE_LIST1 = new ArrayList<String>();
        ORDER_NAME_LIST1 = new ArrayList<String>();
        ORDER_PACKING_LIST1 = new ArrayList<String>();
        ORDER_RATE_LIST1 = new ArrayList<String>();
        ORDER_QUANTITY_LIST1 = new ArrayList<String>();
        ORDER_PRODUCT_DELEVERED_STATUS1 = new ArrayList<String>();
        PRODUCT_ID_LIST1 = new ArrayList<String>();
        ORDER_DETAILS_ID_STATUS1 = new ArrayList<String>();


        String selectedOrderId = Order_Id_List.get(position);
        // Detaches the old product adapter before the per-row lists are rebuilt.
        holder.gridview.setAdapter(null);
        // Collect the products belonging to this order
        for (int i = 0; i < ORDER_ID_LIST.size(); i++) {
            System.out.println("#######");
            // Compares against every product entry, so collecting products costs one pass over the
            // whole product list for each bound row. An order with no matching entries gets an
            // empty grid.
            if (ORDER_ID_LIST.get(i).equals(Order_Id_List.get(position))) {
                ORDER_ID_LIST1.add(ORDER_ID_LIST.get(i));
                ORDER_IMAGE_LIST1.add(ORDER_IMAGE_LIST.get(i));
                ORDER_NAME_LIST1.add(ORDER_NAME_LIST.get(i));
                ORDER_PACKING_LIST1.add(ORDER_PACKING_LIST.get(i));
                ORDER_RATE_LIST1.add(ORDER_RATE_LIST.get(i));
                ORDER_QUANTITY_LIST1.add(ORDER_QUANTITY_LIST.get(i));
                ORDER_PRODUCT_DELEVERED_STATUS1.add(ORDER_PRODUCT_DELEVERED_STATUS.get(i));
                PRODUCT_ID_LIST1.add(PRODUCT_ID_LIST.get(i));
                ORDER_DETAILS_ID_STATUS1.add(ORDER_DETAILS_ID_STATUS.get(i));
            }
        }
        // Set the same way as the Return extra at tap time. It tells the product adapter whether
        // the order was delivered.
        if (Order_Status_List.get(position).equals("Delivered")) {
            Return = "1";
        } else {
            Return = "0";
        }

        // Requires ITEM_SIZE_LIST to hold an entry at this position, or the bind throws
        // IndexOutOfBoundsException.
        System.out.println("########Size========" + ITEM_SIZE_LIST.get(position));

        // The adapter receives the per-row lists created for this bind, so later binds of other
        // rows do not change its contents.
        order_product_adapter = new Order_Product_Adapter(activity, ORDER_ID_LIST1, ORDER_IMAGE_LIST1, ORDER_NAME_LIST1,
                ORDER_PACKING_LIST1, ORDER_RATE_LIST1, ORDER_QUANTITY_LIST1, Return, ORDER_PRODUCT_DELEVERED_STATUS1,
                PRODUCT_ID_LIST1, ORDER_DETAILS_ID_STATUS1);
        holder.gridview.setAdapter(order_product_adapter);

        notifyDataSetChanged();
        return rowView;
    }

    /**
     * First step of cancelling. It asks for confirmation, and only "Yes" sends the request; "No"
     * just closes the dialog.
     */
    void Cancel_Order(String message) {
        final AlertDialog.Builder return_Alert = new AlertDialog.Builder(activity);

        return_Alert.setMessage("" + message);
        return_Alert.setPositiveButton("Yes", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                Cancel_Order();
            }
        });
        return_Alert.setNegativeButton("No", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
            }
        });
        return_Alert.show();
    }

    /**
     * Second step. It must run after Order_Id is set, and it creates the pDialog and requestQueue
     * that both listeners use.
     */
    private void Cancel_Order() {
        pDialog = new ProgressDialog(activity);
        pDialog.setMessage("Please wait...");
        // The progress dialog can't be dismissed by the user, so only a response listener closes
        // it.
        pDialog.setCancelable(false);
        pDialog.show();

        final Map<String, String> params = new HashMap<String, String>();

        params.put("order_id", Order_Id);

        // A new queue is created for each cancel request and stopped in whichever listener runs.
        requestQueue = Volley.newRequestQueue(activity);

        String url = "https://shop.example/api/click_to_cancel_order.php?";
        // Sends order_id as a POST parameter. The success listener receives the parsed JSON reply,
        // and the error listener receives network or server failures.
        final CustomRequest jsonObjectRequest = new CustomRequest(Request.Method.POST, url, params, createRequestSuccessListener_Register(), createRequestErrorListener_Register());
        requestQueue.add(jsonObjectRequest);
    }

    /**
     * Logs the error and cleans up without telling the user. The progress dialog closes and the
     * queue stops, and no alert is shown.
     */
    private Response.ErrorListener createRequestErrorListener_Register() {
        return new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                Log.i("##", "##" + error.toString());
                // The isShowing check keeps a second dismiss from happening if the dialog has
                // already closed.
                if (pDialog.isShowing()) {
                    pDialog.dismiss();
                }
                requestQueue.stop();

            }
        };
    }

    /**
     * Creates a new success Listener for volley request.
     *
     * @return {@link com.android.volley.Response.Listener} object.
     */
    private Response.Listener<JSONObject> createRequestSuccessListener_Register() {
        return new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                // Cleanup matches the error path, so the dialog and queue are released before any
                // alert appears.
                if (pDialog.isShowing()) {
                    pDialog.dismiss();
                }
                requestQueue.stop();
                Log.i("##", "##" + response.toString());

                try {
                    // Success is recognised only when the "Sucess" key holds exactly this text.
                    // Any other text shows the retry message. A missing key throws JSONException,
                    // which is logged, and the retry message is shown.
                    if (response.getString("Sucess").equals("One Record sucessfully updated.")) {
                        alertMessage1("Order Cancel Successfully....!!!");
                    } else {
                        alertMessage("Order Is Not Canceled..! Please Try Again..!!!");
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                    alertMessage("Order Is Not Canceled..! Please Try Again..!!!");
                }

            }
        };
    }

    /**
     * Shows a message with an "Ok" button that only closes the dialog, leaving the user on the
     * current screen.
     */
    void alertMessage(String message) {
        final AlertDialog.Builder return_Alert = new AlertDialog.Builder(activity);

        return_Alert.setMessage("" + message);
        return_Alert.setPositiveButton("Ok", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {

            }
        });
        return_Alert.show();
    }

    /**
     * Like alertMessage, but pressing "Ok" starts Your_Orders. It is used only after a successful
     * cancel.
     */
    void alertMessage1(String message) {
        final AlertDialog.Builder return_Alert = new AlertDialog.Builder(activity);

        return_Alert.setMessage("" + message);
        return_Alert.setPositiveButton("Ok", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                // Starts a new Your_Orders activity. The current activity is not finished here.
                Intent i11 = new Intent(activity, Your_Orders.class);
                activity.startActivity(i11);
            }
        });
        return_Alert.show();
    }

    /**
     * Caches the row's views so reused rows skip findViewById. Fields that are not looked up in
     * getView stay null.
     */
    private class ViewHolder {

        LinearLayout Linear_Click_Here, Linear121, Linear_Show_Order;
        ExpandableHeightGridView gridview;
        TextView Txt_amt, Txt_Subtotal, Txt_Subtotal1, Txt_Deliverycharges, Txt_Deliverycharges1, Txt_Total_Amount, Txt_Total_Amount1, Txt_Date,
                Txt_Items, Txt_Time, Txt_Ordno, Txt_Ordno1, Txt_Orddate, Txt_Orddate1, Txt_status, Txt_Click_Here, Txt_Net_Amt, Txt_Net_Amt1, Txt_Discount_Amt, Txt_Discount_Amt1,
                Txt_Ordtime1, Txt_Ordtime, Txt_status1, Txt_amt1, Txt_Emcharges, Txt_Emcharges1;
    }
}
