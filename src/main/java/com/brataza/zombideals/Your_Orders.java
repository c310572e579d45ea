/*
 * Shows the signed-in customer's order history. onCreate sets up the toolbar and reads the
 * customer id from the local SQLite store. When NetworkUtil reports a connection, makeJsonGETList
 * posts that id behind a blocking progress dialog. The success listener flattens the "product"
 * array into two sets of parallel string lists, one entry per order and one per ordered item, and
 * passes all of them to Order_History_Adapter1. Flag then decides whether the list or the
 * empty-cart prompt is shown, while the error listener only closes the dialog and logs.
 */
package com.brataza.zombideals;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.style.UnderlineSpan;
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

public class Your_Orders extends AppCompatActivity {

    ListView Order_List;
    Order_History_Adapter1 order_history_adapter;

    SQLiteAdapter dbhelper;
    /**
     * Flag stays "0" until at least one order has been read in full; nothing here sets it back, so
     * it acts as a one-way "has orders" switch for this screen.
     */
    String Customer_Id,Flag="0";
    /**
     * Order-level lists: index k of every list from here through Coupon_Amount_List describes the
     * k-th order in the response, so they must always grow together.
     */
    ArrayList<String> Order_Id_List=new ArrayList<>();
    ArrayList<String> Order_No_List=new ArrayList<>();
    ArrayList<String> Order_Date_List=new ArrayList<>();
    ArrayList<String> Order_Amount_List=new ArrayList<>();
    ArrayList<String> Order_Status_List=new ArrayList<>();
    ArrayList<String> Order_Items_List=new ArrayList<>();
    ArrayList<String> Order_Time_List=new ArrayList<>();
    ArrayList<String> Order_Deliverycharges_List=new ArrayList<>();
    ArrayList<String> Order_Returnflag_List=new ArrayList<>();
    ArrayList<String> Order_D_Date_List=new ArrayList<>();
    ArrayList<String> Order_D_Time_List=new ArrayList<>();
    ArrayList<String> Order_Emstatus_List=new ArrayList<>();
    ArrayList<String> Order_Emcharges_List=new ArrayList<>();

    ArrayList<String> Coupon_Amount_List=new ArrayList<>();
    /**
     * Item-level lists: one entry per ordered item across all orders, in response order, so item
     * rows of the first order come first, then those of the second, and so on.
     */
    ArrayList<String> ORDER_ID_LIST = new ArrayList<String>();
    ArrayList<String> PRODUCT_ID_LIST = new ArrayList<String>();
    ArrayList<String> ORDER_IMAGE_LIST = new ArrayList<String>();
    ArrayList<String> ORDER_NAME_LIST = new ArrayList<String>();
    ArrayList<String> ORDER_PACKING_LIST = new ArrayList<String>();
    ArrayList<String> ORDER_RATE_LIST = new ArrayList<String>();
    ArrayList<String> ORDER_QUANTITY_LIST = new ArrayList<String>();
    /**
     * One entry per order holding that order's item count as a string, which is the only link from
     * the flat item lists back to orders. For example, orders with 2 and 3 items give ["2","3"]
     * and 5 entries in each item list, the first 2 belonging to order 0.
     */
    ArrayList<String> ITEM_SIZE_LIST = new ArrayList<String>();
    ArrayList<String> ORDER_PRODUCT_DELEVERED_STATUS = new ArrayList<String>();
    ArrayList<String> ORDER_DETAILS_ID_STATUS = new ArrayList<String>();

    RelativeLayout Relative_Cart;
    ImageView menu,back;
    RelativeLayout searchbar;
    TextView name,Txt_Title,Txt_Cartempty,Txt_Starttoshopping;
    ProgressDialog pDialog;
    private Typeface tf;
    /**
     * Kept as a field, not a local, so onDestroy can stop the queue created by makeJsonGETList.
     */
    private RequestQueue requestQueue;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_your__orders);

        // color the status bar
        Window window = getWindow();
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.setStatusBarColor(getResources().getColor(R.color.footer_color));

        Txt_Starttoshopping=(TextView)findViewById(R.id.Txt_Starttoshopping);

        // The typeface is loaded before any setTypeface call below that uses tf.
        tf = Typeface.createFromAsset(getAssets(), "Arial.ttf");

        SpannableString content = new SpannableString("Start To Shopping");
        content.setSpan(new UnderlineSpan(), 0, content.length(), 51);
        Txt_Starttoshopping.setText(content);

        Order_List=(ListView)findViewById(R.id.Order_List);
        searchbar=(RelativeLayout)findViewById(R.id.searchbar);
        searchbar.setVisibility(View.GONE);
        menu=(ImageView)findViewById(R.id.menu);
        back=(ImageView)findViewById(R.id.back);
        Txt_Title=(TextView)findViewById(R.id.Txt_Title);
        Txt_Title.setTypeface(tf);
        Txt_Title.setText("My Order");
        Txt_Cartempty=(TextView)findViewById(R.id.Txt_Cartempty);
        Txt_Cartempty.setTypeface(tf);
        Txt_Starttoshopping.setTypeface(tf);
        back.setVisibility(View.VISIBLE);
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        menu.setVisibility(View.GONE);
        Relative_Cart=(RelativeLayout)findViewById(R.id.Relative_Cart);
        Relative_Cart.setVisibility(View.GONE);

        // The local store is opened, read and closed here, before any network work, so no database
        // handle outlives onCreate.
        dbhelper=new SQLiteAdapter(getApplicationContext());
        dbhelper.openToRead();

        dbhelper.Get_Total_EmployeeData();
        ArrayList<Registration> arrayList = dbhelper.retrieveAllEmployeeData();
        // Only the last stored row's user id survives the loop. With no rows Customer_Id stays
        // null, and that null is what goes into the request map.
        for (int i = 0; i < arrayList.size(); i++) {
            Customer_Id = arrayList.get(i).getUserId();
            System.out.println("#####Customer_Id===" + Customer_Id);
        }

        dbhelper.close();
        // The request is sent only when NetworkUtil's status text differs from this exact string.
        // Offline, only a toast appears, no dialog opens and requestQueue stays null.
        if (NetworkUtil.getConnectivityStatusString(Your_Orders.this).equals("Not connected to Internet")) {
            Toast.makeText(Your_Orders.this, "Please Check Internet Connection!!!", Toast.LENGTH_SHORT).show();
        } else {
            makeJsonGETList();
        }

        // Both this prompt and the back arrow simply finish the activity and return to the
        // previous screen.
        Txt_Starttoshopping.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
    }

    @Override
    protected void onDestroy() {
        // The null check covers the offline path, where makeJsonGETList never ran. Stopping the
        // queue halts its dispatchers so no listener fires for an activity that is going away.
        if (requestQueue != null) {
            requestQueue.stop();
        }
        super.onDestroy();
    }

    /**
     * Opens a non-cancelable progress dialog, resets every list, and queues one POST carrying the
     * customer id. Results arrive later through the two listeners below, which must close the
     * dialog.
     */
    private void makeJsonGETList() {
        pDialog = new ProgressDialog(this);
        pDialog.setMessage("Please wait...");
        pDialog.setCancelable(false);
        pDialog.show();
        // Fresh list objects are made on each call, so lists already held by an earlier adapter
        // are left untouched.
        Order_Id_List = new ArrayList<String>();
        Order_Date_List = new ArrayList<String>();
        Order_Amount_List = new ArrayList<String>();
        Order_Status_List = new ArrayList<String>();
        Order_No_List=new ArrayList<String>();
        Order_Items_List=new ArrayList<String>();
        Order_Time_List=new ArrayList<String>();
        Order_Returnflag_List=new ArrayList<String>();
        Order_Deliverycharges_List=new ArrayList<String>();
        Order_D_Date_List=new ArrayList<String>();
        Order_D_Time_List=new ArrayList<String>();
        Order_Emstatus_List=new ArrayList<String>();
        Order_Emcharges_List=new ArrayList<String>();
        Coupon_Amount_List=new ArrayList<String>();

        ORDER_ID_LIST=new ArrayList<String>();
        ORDER_IMAGE_LIST=new ArrayList<String>();
        ORDER_NAME_LIST=new ArrayList<String>();
        ORDER_PACKING_LIST=new ArrayList<String>();
        ORDER_RATE_LIST=new ArrayList<String>();
        ORDER_QUANTITY_LIST=new ArrayList<String>();
        ITEM_SIZE_LIST=new ArrayList<String>();
        ORDER_PRODUCT_DELEVERED_STATUS=new ArrayList<String>();
        PRODUCT_ID_LIST=new ArrayList<>();
        ORDER_DETAILS_ID_STATUS=new ArrayList<>();

        Order_Id_List.clear();
        Order_Date_List.clear();
        Order_Amount_List.clear();
        Order_Status_List.clear();
        Order_No_List.clear();
        Order_Items_List.clear();
        Order_Time_List.clear();
        Order_Returnflag_List.clear();
        Order_Deliverycharges_List.clear();
        Order_D_Date_List.clear();
        Order_D_Time_List.clear();
        Order_Emstatus_List.clear();
        Order_Emcharges_List.clear();
        Coupon_Amount_List.clear();

        ORDER_ID_LIST.clear();
        ORDER_IMAGE_LIST.clear();
        ORDER_NAME_LIST.clear();
        ORDER_PACKING_LIST.clear();
        ORDER_RATE_LIST.clear();
        ORDER_QUANTITY_LIST.clear();
        ITEM_SIZE_LIST.clear();
        ORDER_PRODUCT_DELEVERED_STATUS.clear();
        PRODUCT_ID_LIST.clear();
        ORDER_DETAILS_ID_STATUS.clear();

        // The map's single entry keys the customer id as "fk_customer_id". How it is put on the
        // wire is up to CustomRequest.
        Map<String, String> headers = new HashMap<String, String>();
        headers.put("fk_customer_id", Customer_Id);
        System.out.println("#####Customer_Id======" + Customer_Id);

        // A new queue is created on every call and replaces the field, so onDestroy stops only the
        // most recent one.
        requestQueue = Volley.newRequestQueue(Your_Orders.this);
        CustomRequest jsArrRequest = new CustomRequest(
                Request.Method.POST,
                "https://shop.example/deal_api/my_order.php?", headers,
                createRequestSuccessListenerList(),
                createRequestErrorListenerList());
        requestQueue.add(jsArrRequest);
    }

    /**
     * Failure path: it closes the dialog and logs, but leaves the list and the empty-cart views as
     * they were.
     */
    private Response.ErrorListener createRequestErrorListenerList() {
        return new Response.ErrorListener() {

            @SuppressWarnings("deprecation")
            @Override
            public void onErrorResponse(VolleyError error) {
                // The isShowing check keeps dismiss from running on a dialog that is already gone.
                if (pDialog.isShowing()) {
                    pDialog.dismiss();
                }
                Log.i("##", "##" + error.toString());

            }
        };
    }

    /**
     * Success path: it parses the whole response first, then picks the list view or the empty
     * prompt once, based on Flag.
     */
    private Response.Listener<JSONObject> createRequestSuccessListenerList() {
        return new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                if (pDialog.isShowing()) {
                    pDialog.dismiss();
                }
                try {
                    // A missing "product" array or any missing key read with getString throws
                    // JSONException, which jumps to the catch below. Rows appended before that
                    // point stay in the lists.
                    JSONArray jobjt = response.getJSONArray("product");
                    System.out.print("##DAta=="+jobjt);
                    for (int i = 0; i < jobjt.length(); i++) {
                        JSONObject object = jobjt.getJSONObject(i);

                        String order_id = object.getString("order_id");
                        String order_no  = object.getString("order_no");
                        String order_date = object.getString("order_date");
                        String order_total = object.getString("order_total");
                        String order_status = object.getString("order_status");
                        String total_item= object.getString("Total_item");
                        String ord_time = object.getString("order_time");
                        String return_flag = object.getString("return_flag");
                        String delivery_Charges = object.getString("ord_delivery_charges");
                        String ord_deliver_date = object.getString("ord_deliver_date");
                        String ord_deliver_time = object.getString("ord_deliver_time");
                        String ord_express_status=object.getString("express_delivery_status");
                        String ord_express_charges=object.getString("express_delivery_chages");
                        String cupan_amount=object.getString("coupan_amount");

                        // Each order carries its own "order_details" array of items, walked before
                        // the order's own fields are appended.
                        JSONArray Array=object.getJSONArray("order_details");
                        System.out.println("########Array======="+Array);
                        // The count is stored before the items are read, e.g. "3" for an order
                        // with three details.
                        ITEM_SIZE_LIST.add(String.valueOf(Array.length()));

                        for (int j = 0; j < Array.length(); j++) {
                            JSONObject Object = Array.getJSONObject(j);

                            String item_product_id=Object.getString("product_id");
                            System.out.println("######Array_Value======"+item_product_id);
                            String item_product_img=Object.getString("product_img");
                            System.out.println("######Array_Value======"+item_product_img);
                            String item_product_name=Object.getString("product_name");
                            System.out.println("######Array_Value======"+item_product_name);
                            String item_packing=Object.getString("sale_product_packing");
                            System.out.println("######Array_Value======"+item_packing);
                            String item_rate=Object.getString("fk_product_packing_rate");
                            System.out.println("######Array_Value======"+item_rate);
                            String item_qunatity=Object.getString("order_qty");
                            System.out.println("######Array_Value======"+item_qunatity);
                            String item_delivered_status=Object.getString("product_delivery_status");
                            String order_detail_id=Object.getString("order_detail_id");
                            System.out.println("######Array_Value======"+item_delivered_status);

                            // The parent order_id is repeated on every item row, so an order with
                            // 3 items adds it 3 times here and once to Order_Id_List.
                            ORDER_ID_LIST.add(order_id);
                            ORDER_IMAGE_LIST.add(item_product_img);
                            ORDER_NAME_LIST.add(item_product_name);
                            ORDER_PACKING_LIST.add(item_packing);
                            ORDER_RATE_LIST.add(item_rate);
                            ORDER_QUANTITY_LIST.add(item_qunatity);
                            ORDER_PRODUCT_DELEVERED_STATUS.add(item_delivered_status);
                            PRODUCT_ID_LIST.add(item_product_id);
                            ORDER_DETAILS_ID_STATUS.add(order_detail_id);

                        }
                        // Order-level values are appended only after all of the order's items have
                        // been read successfully.
                        Order_Id_List.add(order_id);
                        Order_No_List.add(order_no);
                        Order_Date_List.add(order_date);
                        Order_Amount_List.add(order_total);
                        Order_Status_List.add(order_status);
                        Order_Items_List.add(total_item);
                        Order_Time_List.add(ord_time);
                        Order_Returnflag_List.add(return_flag);
                        Order_Deliverycharges_List.add(delivery_Charges);
                        Order_D_Date_List.add(ord_deliver_date);
                        Order_D_Time_List.add(ord_deliver_time);
                        Order_Emstatus_List.add(ord_express_status);
                        Order_Emcharges_List.add(ord_express_charges);
                        Coupon_Amount_List.add(cupan_amount);

                        // Set after each finished order, so one fully read order is enough to
                        // switch the screen to list mode.
                        Flag="1";

                    }
                } catch (final Exception e) {
                    // An exception ends parsing at the first bad field. The orders already
                    // appended remain, and Flag alone decides what is shown.
                    System.out.println("Error in http connection " + e.toString());
                }

                Log.i("##", "##" + response.toString());
                if (Flag.equals("1")) {
                    Txt_Cartempty.setVisibility(View.GONE);
                    Txt_Starttoshopping.setVisibility(View.GONE);
                    // The adapter gets the lists themselves, in this fixed order, so the argument
                    // order must match Order_History_Adapter1's constructor parameters.
                    order_history_adapter = new Order_History_Adapter1(Your_Orders.this, Order_Id_List, Order_No_List, Order_Date_List, Order_Amount_List,Order_Status_List,
                    Order_Items_List,Order_Time_List,Order_Returnflag_List,Order_Deliverycharges_List,Order_D_Date_List,Order_D_Time_List,Order_Emstatus_List,Order_Emcharges_List,
                            Coupon_Amount_List,  ORDER_ID_LIST,   ORDER_IMAGE_LIST,    ORDER_NAME_LIST,    ORDER_PACKING_LIST,  ORDER_RATE_LIST,  ORDER_QUANTITY_LIST,
                            ITEM_SIZE_LIST,  ORDER_PRODUCT_DELEVERED_STATUS,  PRODUCT_ID_LIST,  ORDER_DETAILS_ID_STATUS);
                    Order_List.setAdapter(order_history_adapter);
                } else {

                        // Reached when the array was empty, missing or failed before the first
                        // order finished. The empty-cart text and the shopping prompt are shown
                        // instead of the list.
                        Txt_Starttoshopping.setVisibility(View.VISIBLE);
                        Txt_Cartempty.setVisibility(View.VISIBLE);
                }
            }
        };
    }

    /**
     * Shows a one-button dialog. The "Ok" handler is empty, so pressing it just closes the dialog
     * through AlertDialog's default behaviour. Concatenating with "" turns a null Message into the
     * text "null".
     */
    void alertMessage(String Message)
    {
        AlertDialog.Builder builder = new AlertDialog.Builder(Your_Orders.this);
        builder.setMessage(""+Message);
        builder.setPositiveButton("Ok", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {

            }
        });

        builder.show();
    }
}
