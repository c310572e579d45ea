/*
 * Runs the checkout screen for the cart. It reads the cart rows and the registered user through
 * SQLiteAdapter, then asks the store API for each cart packing's product details, the delivery
 * charge settings and whether ordering is open, and fills the item list and the subtotal,
 * delivery, total and "You save" labels from the replies. The checkout button waits for the
 * delivery and open-status replies, then checks registration, location providers, runtime
 * permissions, the minimum order and the cart row count before it opens the shipping address
 * screen. A worker thread wakes every second and posts a recount of the savings to the main thread
 * until onDestroy sets pollingStopped. The Volley listeners deliver on the main thread and share
 * the product lists, Save_Total and the pk_* fields with onCreate and call().
 */
package com.brataza.zombideals;

import android.Manifest;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.Typeface;
import android.location.LocationManager;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.provider.Settings;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.Volley;
import com.brataza.zombideals.config.CustomRequest;
import com.brataza.zombideals.config.NetworkUtils;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Most fields are plain mutable state that onCreate, the Volley listeners, the checkout click and
 * the polling runnable read and write in turn, all on the main thread. pollingStopped is the only
 * field the worker thread itself reads.
 */
public class Activity_ConfirmOrder extends AppCompatActivity {
    ListView mixlistview;
    SelectedItemsAdapter selectedItemsAdapter;
    TextView Txt_Subtotal,Txt_Deliverycharges,Txt_free,texttotalcount,Txt_Subtotal1,Txt_Deliverycharges1,Txt_Remainigtot;
    SQLiteAdapter dbhelper,dbhandle;
    TextView Txt_Title,Txt_confirm, Txt_Select, Txt_Shop_More, Txt_Totalamt, Txt_Totalsave;
    RelativeLayout Relative_Cart;
    /**
     * pk_name holds the packing id of the cart row being handled (it is filled from
     * getpacking_id), and makeJsonGETList sends it as product_packing_id. Flag starts at "0" and
     * becomes "1" when the delivery reply finds the subtotal at or above the free-delivery amount.
     * Order_Time_Status and MESSAGE come from the open-status reply, and Dc_Limit comes from the
     * delivery reply.
     */
    String pk_id,pk_id1,pk_qty1,type, pk_name,Local_Quantity,Local_Quantity2, pk_price, pk_qty, pk_price_total,pk_gst,Sub_Total,Flag="0",Total_Amount_Bill,Uid,User_Id,User_Amount,Order_Time_Status,User_Name,User_Email,User_Contact,MESSAGE,Qty1,Delivery_Charges,Dc_Limit;
    JSONArray jsonArrayMix = new JSONArray();
    JSONObject jsonObjectMix = new JSONObject();
    /**
     * Holds one Packages1 per cart row (packing id, quantity, rate), in cart order. SubmitOrder
     * turns it into the orderdata array.
     */
    ArrayList<Packages1> mixList = new ArrayList<>();
    private static final int PENDING_INTENT_REQUEST_CODE = 123;
    private static String[] PERMISSION = {Manifest.permission.READ_PHONE_STATE, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA};
    /**
     * This code is passed to requestPermissions and matched again in onRequestPermissionsResult,
     * so both places must use the same constant.
     */
    private static final int MY_PREMISSIONS_REQUEST_EXTERNAL_STORAGE = 100;
    /**
     * These hold -1 until requestPermission stores the checkSelfPermission result for each
     * permission.
     */
    private int READ_PHONE_STATE = -1;
    private int CAMERA = -1;
    private int WRITE_EXTERNAL_STORAGE = -1;
    private int ACCESS_FINE_LOCATION = -1;
    /**
     * The time window uses non-breaking spaces around the dash. SubmitOrder sends it unchanged as
     * delivery_time.
     */
    String Date = "7.00 am\u00A0-\u00A011.00 am";
    /**
     * Total_Bill stays null until the delivery reply arrives, and the checkout click tests for
     * that. REMAINGVALUE, SUB_TOTAL and DELIVERY_CHARGES are filled in the same listener.
     */
    Double Total_Bill,REMAINGVALUE,DELIVERY_CHARGES,SUB_TOTAL,prce;
    NetworkUtils networkUtils;
    ProgressDialog pDialog;
    /**
     * This is the running cart subtotal. makeJsonGETList1 sets it back to zero before each
     * delivery request, so the listener sums from a clean start.
     */
    Double Total = 0.0 ;
    /**
     * The Handler is created with the activity, so it is bound to the main looper. The polling
     * thread posts its UI work through it.
     */
    Handler mHandler = new Handler();
    /**
     * It is volatile so the worker loop sees the write from onDestroy without extra locking.
     */
    private volatile boolean pollingStopped;
    int Order_Id;
    ImageView back,menu,Img_Home;
    EditText Edt_Search;
    /**
     * Because it is static, the value survives from one instance of this activity to the next.
     * Only call() sets it back to zero, and each product reply adds to it.
     */
    static Double Save_Total=0.0;
    private Typeface tf;


    /**
     * These are parallel lists: index i of each one describes the same product element from a
     * details reply. They are handed together to SelectedItemsAdapter. Total_Save_List stores the
     * running Save_Total after each product, not that product's own saving.
     */
    ArrayList<String> Product_Name = new ArrayList<>();
    ArrayList<String> Product_Id = new ArrayList<>();
    ArrayList<String> Product_Packing_Id = new ArrayList<>();
    ArrayList<String> Product_sale_rate = new ArrayList<>();
    ArrayList<String> Product_img = new ArrayList<>();
    ArrayList<String> Product_Packing = new ArrayList<>();
    ArrayList<String> Product_Salerate = new ArrayList<>();
    ArrayList<String> Product_Mrp = new ArrayList<>();
    ArrayList<Double> Total_Save_List = new ArrayList<>();

    /**
     * These copies of packing id, sale rate and mrp are kept in the same order. The polling
     * runnable walks them by index to recount the savings from current cart quantities.
     */
    ArrayList<String> Product_Packing_Id1 = new ArrayList<>();
    ArrayList<String> Product_Salerate1 = new ArrayList<>();
    ArrayList<String> Product_Mrp1 = new ArrayList<>();




    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.order);
        // setStatusBarColor only takes effect when the window draws its own system bar backgrounds
        // and the status bar is not translucent, which is why the two flag changes come first.
        Window window = getWindow();
        // clear FLAG_TRANSLUCENT_STATUS flag:
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        // add FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS flag to the window
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        // finally change the color
        window.setStatusBarColor(getResources().getColor(R.color.footer_color));
        Txt_Remainigtot=(TextView)findViewById(R.id.Txt_Remainigtot);
        // The Arial asset is loaded once and applied to most of the labels below.
        tf=Typeface.createFromAsset(getAssets(),"Arial.ttf");
        networkUtils=new NetworkUtils();

        Img_Home = (ImageView) findViewById(R.id.Img_Home);
        // The home icon is hidden here, so its click listener runs only if the view is made
        // visible again.
        Img_Home.setVisibility(View.GONE);
        Img_Home.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent ii = new Intent(Activity_ConfirmOrder.this,MainActivity.class);
                // With FLAG_ACTIVITY_CLEAR_TOP, an existing MainActivity in the task is brought
                // forward and the activities above it are removed, instead of stacking a new copy.
                ii.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(ii);
            }
        });
        back = (ImageView) findViewById(R.id.back);
        back.setVisibility(View.VISIBLE);
        Txt_Shop_More = (TextView) findViewById(R.id.Txt_Shop_More);
        Txt_Shop_More.setTypeface(tf);
        Txt_Totalamt = (TextView) findViewById(R.id.Txt_Totalamt);
        Txt_Totalamt.setTypeface(tf);
        Txt_Totalsave = (TextView) findViewById(R.id.Txt_Totalsave);
        Txt_Totalsave.setTypeface(tf);
        // Unlike the back arrow, this path does not call finish(). Clearing the stack above an
        // existing MainActivity still removes this screen.
        Txt_Shop_More.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent ii = new Intent(Activity_ConfirmOrder.this,MainActivity.class);
                ii.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(ii);
            }
        });

        // The character class removes whitespace, non-breaking spaces and '|'. For example, "7.00
        // am - 11.00 am" becomes "7.00am-11.00am". The result is only printed.
        String result = Date.replaceAll( "[\\s|\\u00A0]+", "");
        System.out.println("######date====="+result);

        // Any stored voucher rows are deleted each time the screen opens. The count is read and
        // the delete is done in two separate open/close rounds.
        dbhelper = new SQLiteAdapter(getApplicationContext());
        dbhelper.openToRead();
        int total_rows = dbhelper.Get_Total_Vaucher();
        dbhelper.close();
        if (total_rows > 0) {
            dbhelper.openToRead();
            dbhelper.deleteVaucher();
            dbhelper.close();
        }

        dbhelper.openToRead();
        ArrayList<Registration> products = dbhelper.retrieveAllEmployeeData();
        // If there are several registered rows, the last one wins. With none, User_Id, User_Name,
        // User_Email and User_Contact stay null.
        for (int i = 0; i < products.size(); i++) {
            User_Id = products.get(i).getUserId();
            User_Name = products.get(i).getName();
            User_Email = products.get(i).getEmail();
            User_Contact = products.get(i).getMobileno();
        }
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The back arrow finishes this activity after starting MainActivity, so the
                // checkout screen does not stay in the back stack.
                Intent ii = new Intent(Activity_ConfirmOrder.this,MainActivity.class);
                ii.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(ii);
                finish();
            }
        });
        Relative_Cart = (RelativeLayout) findViewById(R.id.Relative_Cart);
        // The cart badge in the shared header is hidden on this screen.
        Relative_Cart.setVisibility(View.GONE);
        Txt_free=(TextView)findViewById(R.id.Txt_free);
        Txt_free.setTypeface(tf);

        Txt_Title = (TextView) findViewById(R.id.Txt_Title);
        Txt_Title.setTypeface(tf);
        Txt_Select = (TextView) findViewById(R.id.Txt_Select);
        Txt_Select.setTypeface(tf);
        menu=(ImageView)findViewById(R.id.menu);
        menu.setVisibility(View.GONE);
        Txt_Subtotal=(TextView)findViewById(R.id.Txt_Subtotal);
        Txt_Deliverycharges=(TextView)findViewById(R.id.Txt_Deliverycharges);
        Txt_Deliverycharges.setTypeface(tf);
        Txt_Subtotal.setTypeface(tf);
        Txt_Subtotal1=(TextView)findViewById(R.id.Txt_Subtotal1);
        Txt_Deliverycharges1=(TextView)findViewById(R.id.Txt_Deliverycharges1);
        Txt_Deliverycharges1.setTypeface(tf);
        Txt_Subtotal1.setTypeface(tf);
        Txt_Select.setTypeface(tf);

        mixlistview = (ListView) findViewById(R.id.mixlistview);
        mixList = new ArrayList<>();
        dbhandle = new SQLiteAdapter(getApplication());
        dbhandle.openToRead();
        ArrayList<Cart> products23 = dbhandle.retrieveAllCart();
        // Each cart row stores its fields in the shared pk_* fields, adds a Packages1 to mixList
        // and, when online, sends one details request built from that row's pk_name. The loop runs
        // on the main thread, so every request is queued before any reply is delivered. Each reply
        // therefore appends to the lists created by the last call, and each one rebuilds the
        // adapter over everything received so far.
        for (int i5 = 0; i5 < products23.size(); i5++) {
            pk_id = products23.get(i5).getp_id();
            pk_name = products23.get(i5).getpacking_id();
            System.out.println("#####Packing_Id1234====="+pk_name);
            pk_price = products23.get(i5).getpacking_rate();
            pk_qty = products23.get(i5).getpacking_qty();
            Local_Quantity = products23.get(i5).getpacking_qty();
            System.out.println("######LOCAL_QUANTITY======"+Local_Quantity);
            type = products23.get(i5).getpacking_total();
            pk_price_total = products23.get(i5).getpacking_total();
            mixList.add(new Packages1(pk_name, pk_qty,pk_price));

            // The connection is checked once per cart row, so when offline one toast is queued for
            // each row.
            if (NetworkUtil.getConnectivityStatusString(Activity_ConfirmOrder.this).equals("Not connected to Internet")) {
                Toast.makeText(Activity_ConfirmOrder.this, "Please Check Internet Connection!!!", Toast.LENGTH_SHORT).show();
            } else {
               // The request is asynchronous. Its listener reads the product lists when the
               // response arrives, not when this call was made, and the row's quantity from the cart.
               makeJsonGETList();
            }
        }
        dbhandle.close();

        // The delivery and open-status requests are sent once per onCreate. makeJsonGETList1 must
        // run first because it creates pDialog, and the open-status listener dismisses it without
        // a null check.
        if (NetworkUtil.getConnectivityStatusString(Activity_ConfirmOrder.this).equals("Not connected to Internet")) {
            Toast.makeText(Activity_ConfirmOrder.this, "Please Check Internet Connection!!!", Toast.LENGTH_SHORT).show();
        } else {
            makeJsonGETList1();
            makeJsonGETList23();
        }
        Txt_confirm = (TextView) findViewById(R.id.Txt_confirm);
        Txt_confirm.setTypeface(tf);

        texttotalcount = (TextView) findViewById(R.id.texttotalcount);

        // settext replaces dbhandle with a new adapter, and every later use of dbhandle in this
        // class goes through that instance.
        settext();

        dbhandle.openToRead();
        dbhandle.Get_Total_EmployeeData();
        // Uid takes the id of the last registered row. SubmitOrder later sends it as cust_id.
        ArrayList<Registration> products1 = dbhandle.retrieveAllEmployeeData();
        for (int i = 0; i < products1.size(); i++) {
            Uid = products1.get(i).getUserId();
        }
        Txt_confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Until both responses have arrived (none does when the screen opened offline or a
                // request failed), checkout only asks for the connection.
                if (Order_Time_Status == null || Total_Bill == null) {
                    Toast.makeText(Activity_ConfirmOrder.this, "Please Check Internet Connection!!!", Toast.LENGTH_SHORT).show();
                    return;
                }
                // Only the status "1" goes on to the checkout checks. Any other value shows the
                // server's message text.
                if (Order_Time_Status.equals("1")) {

                    dbhandle.openToRead();
                    int total_employee = dbhandle.Get_Total_EmployeeData();
                    dbhandle.close();
                    System.out.println("######Totaluser======" + total_employee);
                    // With no registered user, the click sends the user to registration and closes
                    // this screen, so checkout starts over afterwards.
                    if (total_employee == 0) {
                        Context context = getApplicationContext();
                        Intent intent = new Intent(context, Registration_Activity.class);
                        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        startActivity(intent);
                        finish();
                    } else {
                        // An exception from either provider query is ignored and leaves that
                        // provider counted as disabled.
                        LocationManager locationManager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
                        boolean gps_enabled = false;
                        boolean network_enabled = false;
                        try {
                            gps_enabled = locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER);
                        } catch (Exception ex) {
                        }
                        try {
                            network_enabled = locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER);
                        } catch (Exception ex) {
                        }


                        // Checkout needs at least one of the GPS or network providers to be
                        // enabled. With both off, only the settings prompt appears.
                        if (!gps_enabled && !network_enabled) {
                            // notify user
                            buildAlertMessageNoGps();
                        } else {

                            // On Android M and above, requestPermission either asks for the
                            // missing permissions or runs the same minimum-order and cart checks
                            // itself. Older versions run the checks here directly.
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                                //Do Permission stuff
                                requestPermission();
                            } else {
                                //Do Stuff for lesser API

                                double Comparevalue1 = Double.parseDouble(Dc_Limit);
                                System.out.println("######Comparevalue1===" + Comparevalue1);
                                System.out.println("######Comparevalue===" + Total_Bill);
                                // The order goes ahead only when Total_Bill is strictly above
                                // dc_limit. For example, with a limit of 100, a bill of 100 shows
                                // the minimum message and a bill of 100.5 proceeds. Below the
                                // free-delivery amount, Total_Bill already includes the delivery
                                // charge.
                                if (Comparevalue1 >= Total_Bill) {
                                    Message("Order should be minimum " + Comparevalue1 +" and above..!!");

                                } else {
                                    dbhandle.openToRead();
                                    int rowCount = dbhandle.Get_Total_Cart();
                                    dbhandle.close();
                                    if (rowCount > 0) {

                                        // deleteTimeData and deleteShippingData run only when the
                                        // cart has rows and the minimum is met, right before the
                                        // shipping address screen starts.
                                        dbhandle.openToRead();
                                        dbhandle.deleteTimeData();
                                        dbhandle.deleteShippingData();
                                        dbhandle.close();

                                        Intent intent = new Intent(Activity_ConfirmOrder.this, Shipping_Address_Activity.class);
                                        startActivity(intent);
                                        finish();

                                    } else {
                                        Message("Cart Is Empty");
                                    }
                                }
                            }
                        }
                    }
                }else{
                    // Message123 shows the same plain Ok dialog as Message. Here it shows the
                    // "massage" text from the open-status reply.
                    Message123(MESSAGE);
                }
            }
        });

        // refreshes the saved amount from the cart quantities every second
        Thread t = new Thread(new Runnable() {
            // The loop sleeps for one second, then posts the recount to the main thread. The catch
            // swallows interrupts along with any other exception thrown while sleeping or posting.
            public void run() {
                while (!pollingStopped) {
                    try {

                        Thread.sleep(1000);
                        mHandler.post(new Runnable() {
                            @Override
                            public void run() {
                                // A runnable posted just before onDestroy can still run after it,
                                // so the flag is checked again on the main thread before the views
                                // are touched.
                                if (pollingStopped) {
                                    return;
                                }

                                Double Total123=0.0;
                                // For each packing in Product_Packing_Id1, the cart is read again
                                // and the row with the same packing id supplies pk_qty1. Each
                                // packing is read with its own open/close of dbhandle.
                                for (int i1=0;i1<Product_Packing_Id1.size();i1++) {

                                    dbhandle.openToWrite();
                                    ArrayList<Cart> countries8 = dbhandle.retrieveAllCart();
                                    for (int j1 = 0; j1 < countries8.size(); j1++) {

                                        if (Product_Packing_Id1.get(i1).equals(countries8.get(j1).getpacking_id())) {
                                            pk_id1 = countries8.get(j1).getp_id();
                                            pk_qty1 = countries8.get(j1).getpacking_qty();
                                        }
                                    }
                                    dbhandle.close();

                                    // Each packing adds qty×mrp − qty×sale rate. For example, a
                                    // quantity of 2, an mrp of 50 and a sale rate of 45 add 100 −
                                    // 90 = 10.
                                    Total123=Total123+((Double.valueOf(pk_qty1)*Double.valueOf(Product_Mrp1.get(i1))))-((Double.valueOf(pk_qty1)*Double.valueOf(Product_Salerate1.get(i1))));
                                    System.out.println("#####Total123====="+Total123);
                                }

                                // Math.round rounds half up, so a saving of 14.5 is shown as 15.
                                Txt_Totalsave.setText("You save Rs. " + Math.round(Total123));




                            }
                        });

                    } catch (Exception e) {
                    }
                }
            }
        });
        // One polling thread is started per onCreate. It ends only once pollingStopped is set.
        t.start();

    }

    /**
     * Writes the number of cart rows into Txt_Select, or "No Items" when there are none. It also
     * leaves dbhandle pointing at the new adapter it creates.
     */
    public void settext() {
        dbhandle = new SQLiteAdapter(getApplicationContext());
        dbhandle.openToRead();
        ArrayList<Cart> products2 = dbhandle.retrieveAllCart();
        dbhandle.close();
        if (products2.size() > 0) {
            Txt_Select.setText(products2.size() + " Items");
        } else {
            Txt_Select.setText("No Items");
        }

    }

    /** The quantity of a packing in the cart. */
    private String cartQuantity(String packing_id) {
        // openToRead returns the adapter, so the call can be chained. The listeners parse the
        // returned quantity with Double.valueOf, and a value that cannot be parsed throws into
        // their catch, which stops the rest of that reply.
        SQLiteAdapter cart = new SQLiteAdapter(getApplication()).openToRead();
        String qty = cart.qty_From_Cart1(packing_id);
        cart.close();
        return qty;
    }

    /**
     * Sets Save_Total and every product list back to empty, then sends one makeJsonGETList12
     * request per cart row, or shows one toast per row when offline. The replies refill the
     * savings label and the polling lists, but not the list adapter.
     */
    public void call() {
        Save_Total=0.0;
        Product_Id = new ArrayList<>();
        Product_Packing_Id = new ArrayList<>();
        Product_Name = new ArrayList<>();
        Product_sale_rate = new ArrayList<>();
        Product_img = new ArrayList<>();
        Product_Packing = new ArrayList<>();
        Product_Salerate = new ArrayList<>();
        Product_Mrp = new ArrayList<>();
        Total_Save_List = new ArrayList<>();

        Product_Packing_Id1 = new ArrayList<>();


        Product_Salerate1 = new ArrayList<>();
        Product_Mrp1 = new ArrayList<>();

        Product_Id.clear();
        Product_Packing_Id.clear();
        Product_Name.clear();
        Product_sale_rate.clear();
        Product_img.clear();
        Product_Packing.clear();
        Product_Salerate.clear();
        Product_Mrp.clear();
        Total_Save_List.clear();

        Product_Packing_Id1.clear();


        Product_Salerate1.clear();
        Product_Mrp1.clear();


        dbhandle.openToRead();
        ArrayList<Cart> products23 = dbhandle.retrieveAllCart();

        for (int i5 = 0; i5 < products23.size(); i5++) {
            pk_id = products23.get(i5).getp_id();
            pk_name = products23.get(i5).getpacking_id();
            System.out.println("#####Packing_Id1234====="+pk_name);
            pk_price = products23.get(i5).getpacking_rate();
            pk_qty = products23.get(i5).getpacking_qty();
            Local_Quantity = products23.get(i5).getpacking_qty();
            System.out.println("######LOCAL_QUANTITY======"+Local_Quantity);
            type = products23.get(i5).getpacking_total();
            pk_price_total = products23.get(i5).getpacking_total();

            if (NetworkUtil.getConnectivityStatusString(Activity_ConfirmOrder.this).equals("Not connected to Internet")) {
                Toast.makeText(Activity_ConfirmOrder.this, "Please Check Internet Connection!!!", Toast.LENGTH_SHORT).show();
            } else {
                makeJsonGETList12();
            }
        }
       dbhandle.close();

    }

    /**
     * Shows a plain dialog with an Ok button. The button has no action of its own, so it only
     * closes the dialog.
     */
    void Message(String msg) {
        AlertDialog.Builder b = new AlertDialog.Builder(Activity_ConfirmOrder.this);
        b.setMessage("" + msg);
        b.setPositiveButton("Ok", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
            }
        });
        b.show();
    }
    void Message123(String msg) {
        AlertDialog.Builder b = new AlertDialog.Builder(Activity_ConfirmOrder.this);
        b.setMessage("" + msg);
        b.setPositiveButton("Ok", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
            }
        });
        b.show();
    }


    /**
     * Each call replaces all twelve product lists with new empty ones before the request is sent.
     * pk_name is read now, so the request carries the packing id of the cart row being looped
     * over. A new Volley queue is created on every call.
     */
    private void makeJsonGETList(){
        Product_Id = new ArrayList<>();
        Product_Packing_Id = new ArrayList<>();
        Product_Name = new ArrayList<>();
        Product_sale_rate = new ArrayList<>();
        Product_img = new ArrayList<>();
        Product_Packing = new ArrayList<>();
        Product_Salerate = new ArrayList<>();
        Product_Mrp = new ArrayList<>();
        Total_Save_List = new ArrayList<>();

        Product_Packing_Id1 = new ArrayList<>();
        Product_Salerate1 = new ArrayList<>();
        Product_Mrp1 = new ArrayList<>();


        Map<String, String> param = new HashMap<>();
        param.put("product_packing_id",pk_name);

        System.out.println("######Id3======="+Local_Quantity);
        System.out.print("######Packing_Quantity=="+pk_name);
        RequestQueue queue = Volley.newRequestQueue(this);
        CustomRequest jsonRequest = new CustomRequest(Request.Method.POST, "https://shop.example/store_api/product_details_from_packing.php?", param,
                createRequestSuccessListenerList(), createRequestErrorListenerList());
        queue.add(jsonRequest);
    }

    //create an error listener
    private Response.ErrorListener createRequestErrorListenerList() {
        // A failed request is only logged. The list and the savings label keep whatever earlier
        // replies put there.
        return new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                Log.i("##", "##" + volleyError.toString());
            }
        };
    }

    //create a success listener
    private Response.Listener<JSONObject> createRequestSuccessListenerList() {

        // Every element of the "product" array appends one entry to each parallel list and adds
        // its saving to Save_Total. If parsing throws, the catch stops the loop at that element
        // but keeps the entries added before it, and the label and adapter below are still
        // updated.
        return new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {

                System.out.println("######Local_Quantity123====="+Local_Quantity);

                try {

                    JSONArray jArray = response.getJSONArray("product");
                    System.out.print("##DAta==" + jArray);
                    for (int i = 0; i < jArray.length(); i++) {

                        JSONObject json = jArray.getJSONObject(i);
                        String product_id = json.getString("product_id");
                        System.out.println("#####Id1====="+product_id);
                        String product_name = json.getString("product_name");
                        String product_sale_rate = json.getString("product_sale_rate");
                        String product_img = json.getString("product_img");
                        String packing_id = json.getString("packing_id");
                        String sale_product_packing = json.getString("sale_product_packing");
                        String product_sale_rate1 = json.getString("product_sale_rate");
                        String product_mrp = json.getString("product_mrp");


                        System.out.println("#####TotalSave123112========="+Save_Total);

                        // Local_Quantity is this row's cart quantity. Example:
                        // quantity 3, mrp 40 and sale rate 35 add 120 - 105 = 15.
                        Local_Quantity = cartQuantity(packing_id);
                        Save_Total = Save_Total + ((Double.valueOf(Local_Quantity)*Double.valueOf(product_mrp))-(Double.valueOf(Local_Quantity)*Double.valueOf(product_sale_rate1)));
                        System.out.print("######product_packing_id12111==" + Save_Total);
                        System.out.print("######product_packing_id12111==" + Save_Total);
                        Product_Id.add(product_id);
                        Product_Name.add(product_name);
                        Product_sale_rate.add(product_sale_rate);
                        Product_img.add(product_img);
                        Product_Packing_Id.add(packing_id);
                        Product_Packing.add(sale_product_packing);
                        Product_Salerate.add(product_sale_rate1);
                        // Because Save_Total keeps running, the stored entries grow with each
                        // product. For example, starting from 0, products saving 15 and 10 store
                        // 15 and then 25.
                        Total_Save_List.add(Save_Total);
                        Product_Mrp.add(product_mrp);

                        // These copies feed the per-second recount, which uses live cart
                        // quantities instead of the quantity read here.
                        Product_Packing_Id1.add(packing_id);
                        Product_Salerate1.add(product_sale_rate1);
                        Product_Mrp1.add(product_mrp);

                    }


                } catch (Exception e) {
                    System.out.println("Error in http connection " + e.toString());
                }

                Txt_Totalsave.setText("You save Rs. "+ Math.round(Save_Total));

                // A new adapter is built from the shared lists on every reply, so the last reply
                // to arrive decides what the list view shows.
                selectedItemsAdapter = new SelectedItemsAdapter(Activity_ConfirmOrder.this, Product_Id, Product_Name, Product_sale_rate,Product_img,Product_Packing_Id,Product_Packing, Product_Salerate,Total_Save_List,Product_Mrp);
                mixlistview.setAdapter(selectedItemsAdapter);
            }
        };
    }

    /**
     * Shows the popup_window layout as a dialog with no title that cannot be cancelled. The cancel
     * button is hidden, so Ok is the only way to close it.
     */
    void alertMessage(String s1) {

        final Dialog dialog1 = new Dialog(Activity_ConfirmOrder.this);
        dialog1.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog1.setCancelable(false);
        dialog1.setContentView(R.layout.popup_window);
        TextView tv_popup = (TextView) dialog1.findViewById(R.id.tv_popup);
        tv_popup.setText("" + s1);

        Button ok = (Button) dialog1.findViewById(R.id.Btn_Ok);
        Button cancel = (Button) dialog1.findViewById(R.id.cancel);
        cancel.setVisibility(View.GONE);

        ok.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                dialog1.dismiss();
            }
        });
        cancel.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                dialog1.dismiss();

            }
        });

        dialog1.show();
    }

    /**
     * The body is the same as alertMessage. SubmitOrder uses this one for the success message.
     */
    void alertMessage1(String s1) {

        final Dialog dialog1 = new Dialog(Activity_ConfirmOrder.this);
        dialog1.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog1.setCancelable(false);
        dialog1.setContentView(R.layout.popup_window);
        TextView tv_popup = (TextView) dialog1.findViewById(R.id.tv_popup);
        tv_popup.setText("" + s1);

        Button ok = (Button) dialog1.findViewById(R.id.Btn_Ok);
        Button cancel = (Button) dialog1.findViewById(R.id.cancel);
        cancel.setVisibility(View.GONE);

        ok.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                dialog1.dismiss();



            }
        });
        cancel.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                dialog1.dismiss();

            }
        });

        dialog1.show();
    }

    @Override
    public void onBackPressed() {
        // The system back key behaves like the back arrow: it clears the stack to MainActivity and
        // finishes this screen.
        Intent ii = new Intent(Activity_ConfirmOrder.this,MainActivity.class);
        ii.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(ii);
        finish();
    }

    @Override
    protected void onDestroy() {
        // Setting the flag ends the worker loop after its current sleep and makes any runnable
        // already posted return without work.
        pollingStopped = true;
        super.onDestroy();
    }

    public void makeJsonGETList1(){
        // Total is cleared before the request because the listener adds each cart row's amount
        // onto it.
        Total = 0.0;
        pDialog = new ProgressDialog(this);
        pDialog.setMessage("Please wait...");
        // The progress dialog cannot be cancelled, so it stays on screen until one of the response
        // listeners dismisses it.
        pDialog.setCancelable(false);
        pDialog.show();

        Map<String, String> param = new HashMap<>();
        RequestQueue queue = Volley.newRequestQueue(this);
        CustomRequest jsonRequest = new CustomRequest(Request.Method.POST, "https://shop.example/store_api/delivery_charges.php", param,
                createRequestSuccessListenerList1(), createRequestErrorListenerList1());
        queue.add(jsonRequest);
    }

    //create an error listener
    private Response.ErrorListener createRequestErrorListenerList1() {
        return new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                // After a failure, only the dialog is dismissed. Total_Bill stays null, so the
                // checkout click keeps asking for the connection.
                if (pDialog.isShowing()) {
                    pDialog.dismiss();
                }
                Log.i("##", "##" + volleyError.toString());
            }
        };
    }

    //create a success listener
    private Response.Listener<JSONObject> createRequestSuccessListenerList1() {
        return new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {

                if (pDialog != null && pDialog.isShowing()) {
                    pDialog.dismiss();
                }

                try {

                    JSONArray jArray = response.getJSONArray("delivery");
                    System.out.print("##DAta==" + jArray);
                    // If the "delivery" array has several elements, the last one sets Sub_Total,
                    // Delivery_Charges and Dc_Limit.
                    for (int i = 0; i < jArray.length(); i++) {

                        JSONObject json = jArray.getJSONObject(i);
                        Sub_Total = json.getString("minimum_order_amt");
                        Delivery_Charges = json.getString("delivery_charge");
                        Dc_Limit = json.getString("dc_limit");
                    }

                } catch (Exception e) {
                    System.out.println("Error in http connection " + e.toString());
                }

                Txt_free.setText("Free Delivery Above Rs " + Sub_Total);

                dbhandle.openToRead();
                ArrayList<Cart> cartItems = dbhandle.retrieveAllCart();
                // The subtotal is the sum of rate×qty over the local cart rows, not the product
                // reply. For example, 30×2 + 45×1 gives 105.
                for (int i = 0; i < cartItems.size(); i++) {
                    String rate = cartItems.get(i).getpacking_rate();
                    String qty = cartItems.get(i).getpacking_qty();
                    System.out.println("########Rate1========" + rate);
                    System.out.println("########Rate========" + qty);
                    double amount = Double.parseDouble(rate) * Double.parseDouble(qty);
                    Total = Total + Double.valueOf(amount);
                    new DecimalFormat("#.##").format(Total);
                }

                // Math.ceil returns a double, so the label shows a value such as 104.2 as "105.0
                // Rs.".
                Txt_Subtotal.setText(Math.ceil(Total) + "  Rs.");
                SUB_TOTAL = Double.parseDouble(Sub_Total);
                DELIVERY_CHARGES = Double.parseDouble(Delivery_Charges);

                // Delivery is free when minimum_order_amt is at or below the subtotal. Otherwise
                // the remainder is shown and the charge is added to Total_Bill. For example, with
                // a threshold of 200, a subtotal of 150 and a charge of 20, the label reads "Shop
                // Rs 50 More" and Total_Bill is 170. In both branches Txt_Totalamt shows the
                // subtotal without delivery.
                if (SUB_TOTAL <= Total) {
                    Txt_Remainigtot.setText("Delivery Free");
                    Txt_Remainigtot.setTextColor(Color.parseColor("#FF409B76"));
                    Txt_confirm.setText("CHECKOUT ");
                    Txt_Totalamt.setText("Rs. " + Math.ceil(Total));
                    // In the free branch, Total_Bill keeps the exact subtotal, while
                    // Total_Amount_Bill holds the rounded-up value as text.
                    Total_Bill = Total;
                    Total_Amount_Bill = String.valueOf(Math.ceil(Total));
                    Txt_Deliverycharges.setText("Free");
                    // No shown code sets Flag back to "0", so once it is "1" it stays "1" for the
                    // life of this instance.
                    Flag = "1";
                } else {
                    REMAINGVALUE = SUB_TOTAL - Total;
                    Txt_Remainigtot.setText("Shop Rs " + Math.round(REMAINGVALUE) + " More To Get Free Delivery");
                    Txt_Deliverycharges.setText(DELIVERY_CHARGES + " Rs.");
                    Double totalWithDelivery = Total + DELIVERY_CHARGES;
                    Txt_confirm.setText("CHECKOUT");
                    Txt_Totalamt.setText("Rs. " + Math.ceil(Total));
                    Total_Bill = totalWithDelivery;
                    Total_Amount_Bill = String.valueOf(totalWithDelivery);
                }
            }
        };
    }

    /**
     * An AsyncTask: onPreExecute shows a progress dialog on the main thread, doInBackground builds
     * the order JSON and posts it through networkUtils on a worker thread, and onPostExecute reads
     * the reply's success text. Its fields carry the reply from the background step to
     * onPostExecute.
     */
    public class SubmitOrder extends AsyncTask<String, Void, Void> {
        String success = "", studId = "", status = "", statement = "";
        JSONObject sendData,data;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            pDialog = new ProgressDialog(Activity_ConfirmOrder.this);
            pDialog.setMessage("Please wait...");
            pDialog.setCancelable(false);
            pDialog.show();
        }

        @Override
        protected Void doInBackground(String... params) {

            // The orderdata array is rebuilt from mixList, with each item placed at its mixList
            // index.
            jsonArrayMix = new JSONArray();

            try {
                System.out.println("## mix list size:" + mixList.size());
                for (int mm = 0; mm < mixList.size(); mm++) {
                    String item_id = mixList.get(mm).getPk_name();
                    String qty = mixList.get(mm).getQty();
                    String rate = mixList.get(mm).getPk_price();

                    jsonObjectMix = new JSONObject();
                    try {
                        jsonObjectMix.put("item_id", item_id);
                        jsonObjectMix.put("qty", qty);
                        jsonObjectMix.put("rate", rate);
                        jsonArrayMix.put(mm, jsonObjectMix);
                    } catch (Exception e) {
                        System.out.println("## ee:" + e);
                    }
                }

            } catch (Exception e) {
                System.out.println("## e:" + e);
            }

            // The payload has these fields: result, delivery_date, delivery_time from Date,
            // cust_id from Uid, ord_delivery_charges and the orderdata array.
            sendData = new JSONObject();
            try {
                sendData.put("result", "success");
                sendData.put("delivery_date", "2018-02-03");
                sendData.put("delivery_time", Date);
                sendData.put("cust_id", Uid);
                // When Flag is "0" (delivery not free), the fetched delivery_charge is sent. When
                // it is "1", "0" is sent.
                if (Flag.equals("0")) {
                    sendData.put("ord_delivery_charges", Delivery_Charges);
                } else {
                    sendData.put("ord_delivery_charges", "0");
                }
                sendData.put("orderdata", jsonArrayMix);
                System.out.printf("##jsonArrayMix=" + jsonArrayMix);

            } catch (Exception e) {
            }

            List<NameValuePair> nameValuePairs = new ArrayList<>();

            try {
                // The whole payload is sent as a single form field named jsondata.
                nameValuePairs.add(new BasicNameValuePair("jsondata", sendData.toString()));

                System.out.println("##JSONARRAY++" + jsonArrayMix.toString());
            } catch (Exception e) {
                e.printStackTrace();
            }


            try {
                Log.i("", "##" + nameValuePairs.toString());
                String response = networkUtils.getNormalResponce("https://shop.example/store_api/order_place.php", nameValuePairs);
                Log.i("##", "##" + response);
                data = new JSONObject(response);
                // The reply's "Sucess" key supplies the status text. If the request or the parse
                // fails, success stays an empty string.
                success = data.getString("Sucess");
                System.out.print("##ResultString==" + success);
                Log.i("##Responce", "The value of success is" + success);
            } catch (Exception e) {
                System.out.println("Error in http connection " + e.toString());
            }

            return null;

        }

        @Override
        protected void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);
            if (pDialog.isShowing()) {
                pDialog.dismiss();
            }
            System.out.print("##success=" + success);
            // Only this exact reply text counts as a placed order. Any other text, including the
            // empty string, shows "Please Try Again".
            if (success.equals("One Record sucessfully insereted.")) {
                alertMessage1("Order Placed Successfully");
            } else {
                alertMessage("Please Try Again");
            }


        }
    }


    /**
     * Collects every one of the four permissions that is not yet granted. If any are missing, it
     * requests them and the checkout continues in onRequestPermissionsResult. If none are missing,
     * it runs the minimum-order and cart checks here.
     */
    private void requestPermission() {
        READ_PHONE_STATE = ActivityCompat.checkSelfPermission(Activity_ConfirmOrder.this, android.Manifest.permission.READ_PHONE_STATE);
        CAMERA = ActivityCompat.checkSelfPermission(Activity_ConfirmOrder.this, Manifest.permission.CAMERA);
        WRITE_EXTERNAL_STORAGE = ActivityCompat.checkSelfPermission(Activity_ConfirmOrder.this, android.Manifest.permission.WRITE_EXTERNAL_STORAGE);
        ACCESS_FINE_LOCATION = ActivityCompat.checkSelfPermission(Activity_ConfirmOrder.this, android.Manifest.permission.ACCESS_FINE_LOCATION);

        ArrayList<String> listPermissionsNeeded = new ArrayList<>();


        if (READ_PHONE_STATE != PackageManager.PERMISSION_GRANTED) {
            listPermissionsNeeded.add(Manifest.permission.READ_PHONE_STATE);
        }

        if (CAMERA != PackageManager.PERMISSION_GRANTED) {
            listPermissionsNeeded.add(Manifest.permission.CAMERA);
        }

        if (WRITE_EXTERNAL_STORAGE != PackageManager.PERMISSION_GRANTED) {
            listPermissionsNeeded.add(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        }
        if (ACCESS_FINE_LOCATION != PackageManager.PERMISSION_GRANTED) {
            listPermissionsNeeded.add(Manifest.permission.ACCESS_FINE_LOCATION);
        }


        if (!listPermissionsNeeded.isEmpty()) {
            ActivityCompat.requestPermissions(Activity_ConfirmOrder.this, listPermissionsNeeded.toArray(new String[listPermissionsNeeded.size()]), MY_PREMISSIONS_REQUEST_EXTERNAL_STORAGE);
        }else{

            dbhandle.openToRead();
            dbhandle.Get_Total_Cart();
            dbhandle.close();
            double Comparevalue2 = Double.parseDouble(Dc_Limit);
            System.out.println("######Comparevalue2===" + Comparevalue2);
            System.out.println("######Comparevalue===" + Total_Bill);
            // The same strict rule as the click handler applies: the bill must exceed dc_limit, so
            // a bill equal to the limit is refused.
            if (Comparevalue2 >= Total_Bill) {
                Message("Order should be minimum " + Comparevalue2+" and above..!!");

            } else {

                dbhandle.openToRead();
                int rowCount11 = dbhandle.Get_Total_Cart();
                dbhandle.close();
                if (rowCount11 > 0) {

                    dbhandle.openToRead();
                    dbhandle.deleteTimeData();
                    dbhandle.deleteShippingData();
                    dbhandle.close();

                    startActivity(new Intent(this, Shipping_Address_Activity.class));
                    finish();

                } else {
                    Message("Cart Is Empty");
                }

            }
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String permissions[], int[] grantResults) {
        if (requestCode == MY_PREMISSIONS_REQUEST_EXTERNAL_STORAGE) {

            // Checkout continues only if every requested permission was granted. A single denial
            // leaves the user on this screen with no message.
            boolean allGranted = true;
            try {
                for (int i = 0; i < permissions.length; i++) {
                    if (grantResults[i] != PackageManager.PERMISSION_GRANTED) {
                        allGranted = false;
                    }
                }

                if (allGranted) {

                    double Comparevalue1 = Double.parseDouble(Dc_Limit);
                    System.out.println("######Comparevalue1===" + Comparevalue1);
                    System.out.println("######Comparevalue===" + Total_Bill);
                    if (Comparevalue1 >= Total_Bill) {
                        Message("Order should be minimum " + Comparevalue1 +" and above..!!");

                    } else {
                        dbhandle.openToRead();
                        int rowCount = dbhandle.Get_Total_Cart();
                        dbhandle.close();
                        if (rowCount > 0) {

                            dbhandle.openToRead();
                            dbhandle.deleteTimeData();
                            dbhandle.deleteShippingData();
                            dbhandle.close();

                            startActivity(new Intent(this, Shipping_Address_Activity.class));
                            finish();

                            finish();

                        } else {
                            Message("Cart Is Empty");
                        }
                    }
                }
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
    }

    private void buildAlertMessageNoGps() {
        // The dialog cannot be cancelled from outside. "Yes" opens the system location settings
        // without closing this screen, and "No" just closes the dialog.
        final AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setMessage("Your GPS seems to be disabled, do you want to enable it?")
                .setCancelable(false)
                .setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                    public void onClick(@SuppressWarnings("unused") final DialogInterface dialog, @SuppressWarnings("unused") final int id) {
                        startActivity(new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS));
                    }
                })
                .setNegativeButton("No", new DialogInterface.OnClickListener() {
                    public void onClick(final DialogInterface dialog, @SuppressWarnings("unused") final int id) {
                        dialog.cancel();
                    }
                });
        final AlertDialog alert = builder.create();
        alert.show();
    }

    @Override
    public void onResume() {

        super.onResume();
    }

    /**
     * Sends the same details request as makeJsonGETList for pk_name, but its listener only
     * refreshes the savings and the three polling lists. Total_Save_List and Save_Total are left
     * to call() to reset.
     */
    private void makeJsonGETList12(){
        Product_Id = new ArrayList<>();
        Product_Packing_Id = new ArrayList<>();
        Product_Name = new ArrayList<>();
        Product_sale_rate = new ArrayList<>();
        Product_img = new ArrayList<>();
        Product_Packing = new ArrayList<>();
        Product_Salerate = new ArrayList<>();
        Product_Mrp = new ArrayList<>();


        Product_Salerate1 = new ArrayList<>();
        Product_Mrp1 = new ArrayList<>();
        Product_Packing_Id1 = new ArrayList<>();


        Map<String, String> param = new HashMap<>();
        param.put("product_packing_id",pk_name);

        System.out.println("######Id3======="+Local_Quantity);
        System.out.print("######Packing_Quantity=="+pk_name);
        RequestQueue queue = Volley.newRequestQueue(this);
        CustomRequest jsonRequest = new CustomRequest(Request.Method.POST, "https://shop.example/store_api/product_details_from_packing.php?", param,
                createRequestSuccessListenerList12(), createRequestErrorListenerList12());
        queue.add(jsonRequest);
    }

    //create an error listener
    private Response.ErrorListener createRequestErrorListenerList12() {
        return new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                Log.i("##", "##" + volleyError.toString());
            }
        };
    }

    //create a success listener
    private Response.Listener<JSONObject> createRequestSuccessListenerList12() {

        return new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {

                System.out.println("######Local_Quantity123====="+Local_Quantity);

                try {

                    JSONArray jArray = response.getJSONArray("product");
                    System.out.print("##DAta==" + jArray);
                    for (int i = 0; i < jArray.length(); i++) {

                        JSONObject json = jArray.getJSONObject(i);
                        String product_id = json.getString("product_id");
                        System.out.println("#####Id1====="+product_id);
                        String product_name = json.getString("product_name");
                        String product_sale_rate = json.getString("product_sale_rate");
                        String product_img = json.getString("product_img");
                        String packing_id = json.getString("packing_id");
                        String sale_product_packing = json.getString("sale_product_packing");
                        String product_sale_rate1 = json.getString("product_sale_rate");
                        String product_mrp = json.getString("product_mrp");

                        // These appends keep the polling lists in reply order, and the per-second
                        // recount indexes them together.
                        Product_Packing_Id1.add(packing_id);
                        Product_Salerate1.add(product_sale_rate1);
                        Product_Mrp1.add(product_mrp);


                        // This uses the same saving formula as the list reply, added onto the
                        // static Save_Total that call() cleared.
                        Local_Quantity = cartQuantity(packing_id);
                        Save_Total = Save_Total + ((Double.valueOf(Local_Quantity)*Double.valueOf(product_mrp))-(Double.valueOf(Local_Quantity)*Double.valueOf(product_sale_rate1)));
                        System.out.print("######product_packing_id12111==" + Local_Quantity);
                        System.out.print("######product_packing_id12111==" + product_sale_rate1);
                        System.out.print("######product_packing_id12111==" + product_mrp);
                    }

                } catch (Exception e) {
                    System.out.println("Error in http connection " + e.toString());
                }

                // The label is set even when parsing stopped early, using whatever total had been
                // reached by then.
                Txt_Totalsave.setText("You save Rs. "+ Math.round(Save_Total));
                System.out.println("######Total_Save====="+Math.round(Save_Total));
            }
        };
    }




    /**
     * Sends an empty POST whose reply says whether ordering is open.
     */
    private void makeJsonGETList23(){
        Map<String, String> param = new HashMap<>();
        RequestQueue queue = Volley.newRequestQueue(this);
        CustomRequest jsonRequest = new CustomRequest(Request.Method.POST, "https://shop.example/store_api/get_time_interval.php", param,
                createRequestSuccessListenerList23(), createRequestErrorListenerList23());
        queue.add(jsonRequest);
    }

    //create an error listener
    private Response.ErrorListener createRequestErrorListenerList23() {
        return new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                Log.i("##", "##" + volleyError.toString());
            }
        };
    }

    //create a success listener
    private Response.Listener<JSONObject> createRequestSuccessListenerList23() {
        return new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {


                // This listener relies on pDialog already existing, which holds because onCreate
                // queues makeJsonGETList1 before this request.
                if(pDialog.isShowing()){
                    pDialog.dismiss();
                }

                try {

                    // If "openStatus" is missing, the exception leaves Order_Time_Status null, and
                    // the checkout click keeps showing the connection toast.
                    Order_Time_Status = response.getString("openStatus");
                    MESSAGE = response.getString("massage");

                } catch (Exception e) {
                    System.out.println("Error in http connection " + e.toString());
                }
                System.out.println("####Order_Time_Status======"+Order_Time_Status);
                System.out.println("####Order_Time_Status======"+MESSAGE);
            }
        };
    }
}
