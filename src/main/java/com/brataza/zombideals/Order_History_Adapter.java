/*
 * Fills one list row per past order from parallel string lists handed in by the caller, showing
 * dates, amounts, status and a grid of that order's products, and lets the user open an order or
 * ask the server to cancel it. getView reads every list at the same position, computes the total
 * and net amount from parsed numbers, and filters the flat product lists down to the entries whose
 * order id matches the row. Tapping the cancel link stores the order id in a shared field. A
 * confirm dialog then posts it through a Volley queue, and the response listeners clear the
 * progress dialog and show the result alert.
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

public class Order_History_Adapter extends BaseAdapter {
    private Activity activity;
    String Day,Month,Year;
    ExpandableHeightGridView gridview;
    /**
     * Row views are held in fields rather than locals, so each getView call overwrites them with
     * the row being bound. Only the listeners' captured position and the Order_Id set on tap carry
     * per-row data past the call.
     */
    TextView Txt_Ordno,Txt_amt,Txt_Date,Txt_Time,Txt_amt1,Txt_Ordno1,Txt_Orddate,Txt_Orddate1,Txt_status,Txt_status1,Txt_Emcharges1,
            Txt_Emcharges,Txt_Subtotal,Txt_Subtotal1,Txt_Deliverycharges,Txt_Deliverycharges1,Txt_Total_Amount,Txt_Total_Amount1,
    Txt_Click_Here, Txt_Items, Txt_Ordtime, Txt_Ordtime1, Txt_Net_Amt1, Txt_Net_Amt, Txt_Discount_Amt, Txt_Discount_Amt1;
    /**
     * Order-level lists, all read at the same row position. Each must hold at least getCount()
     * entries or getView throws IndexOutOfBoundsException. Amount, delivery charge and coupon
     * entries must parse as doubles, and so must Emcharges whenever Emstatus is not "0".
     */
    private ArrayList<String> Order_Deliverycharges_List,Order_Id_List,Order_No_List,Order_Date_List,
            Order_Amount_List,Order_Status_List,Order_Items_List,Order_Time_List, Order_Returnflag_List, Order_D_Date_List, Order_D_Time_List,
            Order_Emstatus_List,Order_Emcharges_List,Coupon_Amount_List;
    private LayoutInflater inflater = null;
    /**
     * Order_Id is written by the cancel link's click listener and read by Cancel_Order(), so it
     * names the order of the row tapped last.
     */
    String Order_Id,Date,Emcharge;
    Order_Product_Adapter order_product_adapter;
    LinearLayout Linear121,Linear_Show_Order, Linear_Click_Here;
    private Typeface  tf;
    int p;
    /**
     * Replaced on each cancel request; the response listeners dismiss whichever dialog the field
     * holds when they run.
     */
    private ProgressDialog pDialog;
    private RequestQueue requestqueue;

    /**
     * Flat product lists for all orders, parallel to each other. ORDER_ID_LIST names the order
     * each product belongs to and is matched against Order_Id_List to build each row's grid.
     */
    private ArrayList<String> ORDER_ID_LIST,ORDER_IMAGE_LIST,ORDER_NAME_LIST,ORDER_PACKING_LIST,ORDER_RATE_LIST,ORDER_QUANTITY_LIST;
    /**
     * These start empty and end up holding the subset passed to the grid adapter of the row bound
     * last.
     */
    ArrayList<String> ORDER_ID_LIST1 = new ArrayList<>();
    ArrayList<String> ORDER_IMAGE_LIST1 = new ArrayList<>();
    ArrayList<String> ORDER_NAME_LIST1 = new ArrayList<>();
    ArrayList<String> ORDER_PACKING_LIST1 = new ArrayList<>();
    ArrayList<String> ORDER_RATE_LIST1 = new ArrayList<>();
    ArrayList<String> ORDER_QUANTITY_LIST1 = new ArrayList<>();
    /**
     * Subtotal and Charges are parsed from the row's strings. Total is their sum, plus Emcharges
     * when Emstatus is not "0".
     */
    Double Subtotal,Charges,Total;
    ArrayList<String> ITEM_SIZE_LIST = new ArrayList<>();

    /**
     * Keeps references to the caller's lists rather than copies, so later changes to them are read
     * on the next getView. Also builds the inflater used for every row.
     */
    public Order_History_Adapter(Activity activity, ArrayList<String> order_Id_List, ArrayList<String> order_No_List, ArrayList<String> order_Date_List,
                                 ArrayList<String> order_Amount_List, ArrayList<String> order_Status_List, ArrayList<String> order_Items_List,
                                 ArrayList<String> order_Time_List, ArrayList<String> order_Returnflag_List, ArrayList<String> order_Deliverycharges_List,
                                 ArrayList<String> order_D_Date_List, ArrayList<String> order_D_Time_List, ArrayList<String> order_Emstatus_List,
                                 ArrayList<String> order_Emcharges_List, ArrayList<String> coupon_Amount_List,
                                 ArrayList<String> product_order_Id_List, ArrayList<String> product_Image_List, ArrayList<String> product_Name_List,
                                 ArrayList<String> product_Packing_List, ArrayList<String> product_Rate_List,ArrayList<String> product_Quantity_List, ArrayList<String> item_size_List){
        this.activity = activity;
        Order_Deliverycharges_List = order_Deliverycharges_List;
        Order_Id_List = order_Id_List;
        Order_No_List = order_No_List;
        Order_Date_List = order_Date_List;
        Order_Amount_List = order_Amount_List;
        Order_Status_List = order_Status_List;
        Order_Items_List = order_Items_List;
        Order_Time_List = order_Time_List;
        Order_Returnflag_List = order_Returnflag_List;
        Order_D_Date_List = order_D_Date_List;
        Order_D_Time_List = order_D_Time_List;
        Order_Emstatus_List = order_Emstatus_List;
        Order_Emcharges_List = order_Emcharges_List;
        Coupon_Amount_List = coupon_Amount_List;
        ORDER_ID_LIST = product_order_Id_List;
        ORDER_IMAGE_LIST = product_Image_List;
        ORDER_NAME_LIST = product_Name_List;
        ORDER_PACKING_LIST = product_Packing_List;
        ORDER_RATE_LIST = product_Rate_List;
        ORDER_QUANTITY_LIST = product_Quantity_List;
        ITEM_SIZE_LIST = item_size_List;
        inflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    /**
     * Row count comes from Order_Id_List alone, so the other order lists must be at least as long.
     */
    @Override
    public int getCount() {
        return Order_Id_List.size();
    }

    /**
     * Returns the boxed position itself, not order data; callers read the lists by that index.
     */
    @Override
    public Object getItem(int position) {
        return position;
    }

    /**
     * Ids are positions, so they change if the lists are reordered.
     */
    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * Reuses convertView when given and inflates R.layout.history otherwise. It then looks up and
     * styles every child view on each call, so a recycled row is handled exactly like a new one.
     */
    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        View vi = convertView;
        if (convertView == null)
            vi = inflater.inflate(R.layout.history, null);

        Date = Order_Date_List.get(position);
        // The Arial.ttf asset is loaded again for every row bound.
        tf = Typeface.createFromAsset(activity.getAssets(), "Arial.ttf");
        // The date is split on '-' and read as year, month, day in that order, so a value of the
        // form Y-M-D is shown as D-M-Y in Txt_Orddate1. A value with fewer than three parts throws
        // ArrayIndexOutOfBoundsException.
        String[]DateSplit = Date.split("-");

        Year = DateSplit[0];
        Month = DateSplit[1];
        Day = DateSplit[2];
        Linear_Show_Order = (LinearLayout) vi.findViewById(R.id.Linear_Show_Order);
        Linear_Click_Here = (LinearLayout) vi.findViewById(R.id.Linear_Click_Here);

        Txt_Click_Here = (TextView) vi.findViewById(R.id.Txt_Click_Here);
        Txt_Click_Here.setTypeface(tf);

        Txt_Emcharges = (TextView) vi.findViewById(R.id.Txt_Emcharges);
        Txt_Emcharges.setTypeface(tf);

        Txt_Emcharges1 = (TextView) vi.findViewById(R.id.Txt_Emcharges1);
        Txt_Emcharges1.setTypeface(tf);

        SpannableString content = new SpannableString("Cancel This Order");
        content.setSpan(new UnderlineSpan(), 0, content.length(), 51);

        Txt_Ordtime1 = (TextView) vi.findViewById(R.id.Txt_Ordtime1);
        Txt_Ordtime = (TextView) vi.findViewById(R.id.Txt_Ordtime);
        Linear121 = (LinearLayout) vi.findViewById(R.id.Linear121);

        Txt_Deliverycharges = (TextView) vi.findViewById(R.id.Txt_Deliverycharges);
        Txt_Deliverycharges.setTypeface(tf);

        Txt_Deliverycharges1 = (TextView) vi.findViewById(R.id.Txt_Deliverycharges1);
        Txt_Deliverycharges1.setTypeface(tf);

        Txt_Subtotal = (TextView) vi.findViewById(R.id.Txt_Subtotal);
        Txt_Subtotal.setTypeface(tf);

        Txt_Subtotal1 = (TextView) vi.findViewById(R.id.Txt_Subtotal1);
        Txt_Subtotal1.setTypeface(tf);

        Txt_Total_Amount = (TextView) vi.findViewById(R.id.Txt_Total_Amount);
        Txt_Total_Amount.setTypeface(tf);

        Txt_Total_Amount1 = (TextView) vi.findViewById(R.id.Txt_Total_Amount1);
        Txt_Total_Amount1.setTypeface(tf);

        Txt_Date = (TextView) vi.findViewById(R.id.Txt_Date);
        Txt_Date.setTypeface(tf);

        Txt_Items = (TextView) vi.findViewById(R.id.Txt_Items);
        Txt_Items.setTypeface(tf);
        Txt_Items.setText(Order_Items_List.get(position) + " Items");

        Txt_Time = (TextView) vi.findViewById(R.id.Txt_Time);
        Txt_Time.setTypeface(tf);

        Txt_Ordno = (TextView) vi.findViewById(R.id.Txt_Ordno);
        Txt_Ordno.setTypeface(tf);

        Txt_Ordno1 = (TextView) vi.findViewById(R.id.Txt_Ordno1);
        Txt_Ordno1.setTypeface(tf);

        Txt_Orddate = (TextView) vi.findViewById(R.id.Txt_Orddate);
        Txt_Orddate.setTypeface(tf);

        Txt_Orddate1 = (TextView) vi.findViewById(R.id.Txt_Orddate1);
        Txt_Orddate1.setTypeface(tf);

        Txt_amt1 = (TextView) vi.findViewById(R.id.Txt_amt1);
        Txt_amt1.setTypeface(tf);

        Txt_status = (TextView) vi.findViewById(R.id.Txt_status);
        Txt_status.setTypeface(tf);

        Txt_status1 = (TextView) vi.findViewById(R.id.Txt_status1);
        Txt_status1.setTypeface(tf);

        Txt_Net_Amt = (TextView)vi.findViewById(R.id.Txt_Net_Amt);
        Txt_Net_Amt.setTypeface(tf);
        Txt_Net_Amt1 = (TextView)vi.findViewById(R.id.Txt_Net_Amt1);
        Txt_Net_Amt1.setTypeface(tf);
        Txt_Discount_Amt =(TextView)vi.findViewById(R.id.Txt_Discount_Amt);
        Txt_Discount_Amt.setTypeface(tf);
        Txt_Discount_Amt1 =(TextView)vi.findViewById(R.id.Txt_Discount_Amt1);
        Txt_Discount_Amt1.setTypeface(tf);

        gridview = (ExpandableHeightGridView) vi.findViewById(R.id.gridview);

        Txt_Ordno1.setText(Order_No_List.get(position));
        Txt_Date.setText(Order_D_Date_List.get(position));
        Txt_Time.setText(Order_D_Time_List.get(position));
        Txt_Orddate1.setText(Day + "-" + Month + "-" + Year + "  " + Order_Time_List.get(position));
        Txt_amt1.setText("Rs " + Order_Amount_List.get(position));
        // Subtotal, delivery and discount lines append a literal ".00" to the raw string. The
        // total and net lines use Double's own formatting. So an amount of 250 shows here as
        // "Rs.250.00", but with a delivery charge of 30 the total reads "Rs.280.0".
        Txt_Subtotal1.setText("  Rs." + Order_Amount_List.get(position) + ".00");
        Txt_Deliverycharges1.setText("  Rs." + Order_Deliverycharges_List.get(position) + ".00");
        Txt_status1.setText("Order : " + Order_Status_List.get(position));
        Txt_Discount_Amt1.setText("  Rs." + Coupon_Amount_List.get(position) + ".00");
        Txt_Ordtime1.setText(Order_Time_List.get(position));

        // An empty or non-numeric amount or charge throws NumberFormatException here, which fails
        // the whole row.
        Subtotal = Double.parseDouble(Order_Amount_List.get(position));
        Charges = Double.parseDouble(Order_Deliverycharges_List.get(position));

        Total = Subtotal + Charges;

        // Emstatus "0" leaves Emcharges out. Worked case: subtotal 250, delivery 30 and coupon 20
        // give Total 280.0 and net 260.0. With any other Emstatus and Emcharges 15, the else
        // branch gives Total 295.0 and net 275.0.
        if (Order_Emstatus_List.get(position).equals("0")) {
            Txt_Total_Amount.setText(String.valueOf("  Rs." + Total));
            Double toalamt = Total - Double.parseDouble(Coupon_Amount_List.get(position));
            Txt_Net_Amt1.setText("  Rs." + toalamt);
        } else {
            String Emcharge = Order_Emcharges_List.get(position);
            Double T = Total + Double.parseDouble(Emcharge);
            Total = T;
            Txt_Total_Amount.setText(String.valueOf("  Rs." + Total));
            Double toalamt = Total - Double.parseDouble(Coupon_Amount_List.get(position));
            Txt_Net_Amt1.setText("  Rs." + toalamt);
        }

        // Opens the Order screen with this row's data as extras and finishes the current activity,
        // so Back does not return to it. Return is "1" only when the status is exactly
        // "Delivered".
        Linear121.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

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
                i.putExtra("Date", Order_Date_List.get(position));

                if (Order_Status_List.get(position).equals("Delivered")) {
                    i.putExtra("Return", "1");
                } else {
                    i.putExtra("Return", "0");
                }
                activity.startActivity(i);
                activity.finish();
            }
        });

        //for gone linear layout
        if(Order_Status_List.get(position).equals("Pending")|| Order_Status_List.get(position).equals("Processing")){
            // The cancel link is shown only for the exact, case-sensitive status strings "Pending"
            // and "Processing".
            Linear_Click_Here.setVisibility(View.VISIBLE);
        } else {
            Linear_Click_Here.setVisibility(View.GONE);
        }
        //for click here to cancel order
        Txt_Click_Here.setOnClickListener(new View.OnClickListener() {
            // The position is captured per row, so the id stored is the tapped row's and not the
            // last row bound.
            @Override
            public void onClick(View v) {
                Order_Id = Order_Id_List.get(position);
                Cancel_Order("Are You Sure To Cancel This Order..?");
            }
        });

        // Delivery date and time appear only for orders whose status is exactly "Delivered".
        if (Order_Status_List.get(position).equals("Delivered")) {
            Txt_Date.setVisibility(View.VISIBLE);
            Txt_Time.setVisibility(View.VISIBLE);
        } else {
            Txt_Date.setVisibility(View.GONE);
            Txt_Time.setVisibility(View.GONE);
        }
        // Shows "Rs.0.0" when Emstatus is "0" even if Emcharges holds a value, matching the total
        // computed above.
        if (Order_Emstatus_List.get(position).equals("0")) {
            Txt_Emcharges1.setText("  Rs.0.0");
        } else {
            Txt_Emcharges1.setText("  Rs." + Order_Emcharges_List.get(position));
        }

        // These six lists get fresh objects on each getView call, so each row's product grid
        // keeps the products of its own order.
        ORDER_ID_LIST1 = new ArrayList<>();
        ORDER_IMAGE_LIST1 = new ArrayList<>();
        ORDER_NAME_LIST1 = new ArrayList<>();
        ORDER_PACKING_LIST1 = new ArrayList<>();
        ORDER_RATE_LIST1 = new ArrayList<>();
        ORDER_QUANTITY_LIST1 = new ArrayList<>();

        String Get_Order_ID = Order_Id_List.get(position);

        // Linear scan over every product for each row bound, keeping the products' original order.
        // A product whose id matches no order appears in no grid, and an order with no matching
        // products gets an empty grid.
        for (int i = 0; i < ORDER_ID_LIST.size(); i++) {
            System.out.println("#######");
            if (ORDER_ID_LIST.get(i).equals(Order_Id_List.get(position))) {

                ORDER_ID_LIST1.add(ORDER_ID_LIST.get(i));
                ORDER_IMAGE_LIST1.add(ORDER_IMAGE_LIST.get(i));
                ORDER_NAME_LIST1.add(ORDER_NAME_LIST.get(i));
                ORDER_PACKING_LIST1.add(ORDER_PACKING_LIST.get(i));
                ORDER_RATE_LIST1.add(ORDER_RATE_LIST.get(i));
                ORDER_QUANTITY_LIST1.add(ORDER_QUANTITY_LIST.get(i));
            }
        }
        // This adapter has no per-item delivery status, product id or detail id, so the items are
        // shown with Return "0", without the rate and return links; the order screen has those.
        order_product_adapter = new Order_Product_Adapter(activity, ORDER_ID_LIST1, ORDER_IMAGE_LIST1, ORDER_NAME_LIST1,
                ORDER_PACKING_LIST1, ORDER_RATE_LIST1, ORDER_QUANTITY_LIST1, "0", null, null, null);
        gridview.setAdapter(order_product_adapter);
        return vi;
    }

    /**
     * Confirmation step. Yes starts the network cancel for the id already stored in Order_Id, and
     * No only closes the dialog. The message is shown as passed.
     */
    void Cancel_Order(String toString) {
        AlertDialog.Builder builder1 = new AlertDialog.Builder(activity);
        builder1.setMessage(toString + "");
        builder1.setPositiveButton(
                "Yes",
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int id) {
                        Cancel_Order();
                    }
                });

        builder1.setNegativeButton(
                "No",
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {

                    }
                });
        AlertDialog alert11 = builder1.create();
        alert11.show();
    }

    /**
     * The progress dialog cannot be cancelled by the user, so only the listeners below close it.
     * The stored Order_Id is sent under the "order_id" key in the params map given to
     * CustomRequest.
     */
    private void Cancel_Order() {
        pDialog = new ProgressDialog(activity);
        pDialog.setMessage("Please wait...");
        pDialog.setCancelable(false);
        pDialog.show();

        Map<String, String> params = new HashMap<String, String>();
        params.put("order_id", Order_Id);

        // One request queue is created on first use and reused for later cancel requests.
        if (requestqueue == null)
            requestqueue = Volley.newRequestQueue(activity);
        // The success listener is typed for JSONObject, so the response is handed over as a parsed
        // JSON object.
        requestqueue.add(new CustomRequest(Request.Method.POST, "https://shop.example/api/click_to_cancel_order.php?", params,
                createRequestSuccessListener_Register(),
                createRequestErrorListener_Register()));

    }
    /**
     * On any Volley error the failure is only logged and the dialog closed; no alert is shown, so
     * the user gets no message.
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
     * Volley delivers responses on the main thread, so the alerts can be built directly here.
     */
    private Response.Listener<JSONObject> createRequestSuccessListener_Register() {
        return new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                // The dialog is dismissed before parsing, so a JSONException below still clears
                // it. In that case the retry alert is shown.
                if (pDialog.isShowing())
                    pDialog.dismiss();
                Log.i("##", "##" + response.toString());
                try {
                    String status = response.getString("Sucess");
                    // Success only when the "Sucess" key holds this exact text. Any other value
                    // shows the retry alert, and a missing key is caught and shows it too.
                    if (status.equals("One Record sucessfully updated.")) {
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
     * Plain information alert; OK only closes it.
     */
    void alertMessage(String toString) {
        AlertDialog.Builder builder1 = new AlertDialog.Builder(activity);
        builder1.setMessage(toString + "");
        builder1.setPositiveButton(
                "Ok",
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int id) {

                    }
                });
        AlertDialog alert11 = builder1.create();
        alert11.show();
    }
    /**
     * Alert shown after a successful cancel. OK starts Your_Orders without finishing this
     * activity, which stays below it in the back stack.
     */
    void alertMessage1(String toString) {
        AlertDialog.Builder builder1 = new AlertDialog.Builder(activity);
        builder1.setMessage(toString + "");
        builder1.setPositiveButton(
                "Ok",
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int id) {
                        Intent i = new Intent(activity, Your_Orders.class);
                        activity.startActivity(i);
                    }
                });
        AlertDialog alert11 = builder1.create();
        alert11.show();
    }
}
