/*
 * Shows the packing options of one product, fetched from a server, and sends the user on to
 * checkout, to order confirmation or back to a product listing. onCreate reads the intent extras,
 * wires the buttons, starts a background thread that refreshes the cart badge from the local
 * SQLite store, and sends the POST request. The success listener fills parallel lists and passes
 * them to AllCategoryAwards, which becomes the list adapter. Checkout needs a stored user, then an
 * enabled location provider, then, on API 23 and above, runtime permissions. The same
 * cart-check-and-clear step runs from three places, and onDestroy sets the flag that ends the
 * polling thread.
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
import android.graphics.Typeface;
import android.location.LocationManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.provider.Settings;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;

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

public class Show_Product_Packing extends AppCompatActivity
{
    ImageView back, menu;
    String Categoary_Name;
    String ID;
    String Description;
    private Typeface tf;
    TextView Txt_Categoary, Txt_Shop_More, Txt_Check_Out;
    EditText Edt_Search,Edt_Search1;
    ListView lv;
    String Image_Path;
    RelativeLayout searchbar;
    String Product_Id;
    String Product_Name;
    String Product_Id1;
    String Product_Name1;

    private static final int PENDING_INTENT_REQUEST_CODE = 123;
    private static String[] PERMISSION = {Manifest.permission.READ_PHONE_STATE, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA};

    /**
     * These hold checkSelfPermission results and start at -1, the same value as
     * PackageManager.PERMISSION_DENIED; requestPermission overwrites them on each checkout
     * attempt.
     */
    private int READ_PHONE_STATE = -1;
    private int CAMERA = -1;
    private int WRITE_EXTERNAL_STORAGE = -1;
    /**
     * Request code passed to requestPermissions for the whole checkout request of up to four
     * permissions, and matched in onRequestPermissionsResult.
     */
    private final static int MY_PREMISSIONS_REQUEST_EXTERNAL_STORAGE = 100;
    private int ACCESS_FINE_LOCATION=-1;

    Dialog dialog;
    SQLiteAdapter dbhandle;
    String Status;
    EditText edtsearch;
    /**
     * A no-argument Handler binds to the looper of the thread that builds the activity, the main
     * thread, so runnables posted from the polling thread run on the UI thread and may touch
     * views.
     */
    Handler mHandler = new Handler();
    /**
     * Volatile so the polling thread sees the write from onDestroy without any locking.
     */
    private volatile boolean pollingStopped;
    TextView Txt_Title;
    RelativeLayout Relative_Cart;
    TextView texttotalcount;
    SearchAdapter adapter12;

    Productdetails_Adaptor1 productdetails_Adaptor;

    String  fk_product_category_id1;

    AllCategoryAwards allCategoryAwards;
    ProgressDialog pDialog;
    ListView list;
    LinearLayout Linearw;
    ArrayList<productdetails> mixList = new ArrayList<productdetails>();
    ArrayList<productdetails> mixList1 = new ArrayList<productdetails>();

    /**
     * Parallel lists: index i in every list describes the i-th packing object of the response.
     * Nothing here clears them, so each successful response appends to what is already held.
     */
    ArrayList<String> Packing_Id_List = new ArrayList<String>();
    ArrayList<String> Name_List = new ArrayList<String>();
    ArrayList<String> Id_List = new ArrayList<String>();
    ArrayList<String> Purchase_Packing_List = new ArrayList<String>();
    ArrayList<String> Sale_Packing_List = new ArrayList<String>();
    ArrayList<String> Sale_Rate_List = new ArrayList<String>();
    ArrayList<String> Purchase_Rate_List = new ArrayList<String>();
    ArrayList<String> Desc_List = new ArrayList<String>();
    ArrayList<String> Fk_Unitid_List = new ArrayList<String>();
    ArrayList<String> Nos_List = new ArrayList<String>();
    String Packing_Id;
    String Id;
    ArrayList<String>product_stock_status_list = new ArrayList<String>();
    ArrayList<String> Discount_List = new ArrayList<String>();

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_show__product__packing);

        // Clearing the translucent flag and adding FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS is required
        // for setStatusBarColor to take effect.
        Window window = Show_Product_Packing.this.getWindow();
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.setStatusBarColor(getResources().getColor(R.color.footer_color));

        dbhandle = new SQLiteAdapter(getApplicationContext());
        tf = Typeface.createFromAsset(getAssets(), "Adobe-Garamond-Pro-Bold_2008.ttf");
        list=(ListView)findViewById(R.id.list);
        back=(ImageView)findViewById(R.id.back);
        Linearw = (LinearLayout) findViewById(R.id.Linearw);
        Txt_Shop_More=(TextView) findViewById(R.id.Txt_Shop_More);

        Txt_Shop_More.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Closes this screen and returns to whatever activity is below it in the back
                // stack.
                finish();

            }
        });
        Txt_Shop_More.setTypeface(tf);
        Txt_Check_Out=(TextView) findViewById(R.id.Txt_Check_Out);
        Txt_Check_Out.setTypeface(tf);
        Txt_Check_Out.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Counts the stored user rows. Zero means no registration exists yet, so the user
                // goes to Registration_Activity with CLEAR_TOP and this screen closes.
                dbhandle.openToRead();
                int total_user = dbhandle.Get_Total_EmployeeData();
                dbhandle.close();
                System.out.println("######Totaluser======" + total_user);

                if (total_user == 0) {

                    final Intent in = new Intent(getApplicationContext(), Registration_Activity.class);
                    in.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    startActivity(in);
                    finish();

                } else {

                    LocationManager locationManager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
                    // With GPS off, the inner check re-queries both providers. Because GPS is
                    // already known to be off, its condition holds, so the dialog is shown and
                    // checkout stops here. OK opens the system location settings and Cancel only
                    // closes the dialog.
                    if (!locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER)) {

                        LocationManager manager = (LocationManager) getSystemService( Context.LOCATION_SERVICE );
                        if ( !manager.isProviderEnabled( LocationManager.GPS_PROVIDER ) || !manager.isProviderEnabled( LocationManager.NETWORK_PROVIDER ) ) {
                            AlertDialog.Builder builder = new AlertDialog.Builder(Show_Product_Packing.this);
                            builder.setTitle("Enable Location");
                            builder.setMessage("Enable location to automatically find the devivery area..!!!");
                            builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int which) {

                                    Intent intent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
                                    startActivity(intent);

                                }
                            });
                            builder.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int which) {


                                }
                            });
                            android.app.AlertDialog alert = builder.create();
                            // Only the two buttons can dismiss the dialog; taps outside it are
                            // ignored.
                            alert.setCanceledOnTouchOutside(false);

                            alert.show();
                        }
                    } else {

                        // Below API 23, permissions are granted at install time, so checkout goes
                        // straight to the cart check. Otherwise requestPermission takes over and
                        // continues checkout itself once everything is granted.
                        if (Build.VERSION.SDK_INT < 23) {

                            dbhandle.openToRead();
                            int total_cart = dbhandle.Get_Total_Cart();
                            dbhandle.close();

                            // Only a non-empty cart proceeds. Saved time and shipping rows are
                            // deleted before the address screen opens, and this screen finishes so
                            // it is not left in the back stack.
                            if (total_cart > 0) {

                                dbhandle.openToRead();
                                dbhandle.deleteTimeData();
                                dbhandle.deleteShippingData();
                                dbhandle.close();

                                Intent in =new Intent(Show_Product_Packing.this,Shipping_Address_Activity.class);
                                startActivity(in);
                                finish();
                            } else {
                                Message("Cart Is Empty");

                            }
                        } else {
                            requestPermission();
                        }
                    }
                }
            }
        });

        back.setVisibility(View.VISIBLE);

        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // A Status of "2" returns to Show_All_Porduct with both id/name pairs. Any other
                // value opens Subcategoary_Activity, and the second pair is sent under the first
                // pair's key names. Status is read at the end of onCreate, before any click can
                // arrive.
                if(Status.equals("2")){

                    Intent intent = new Intent(Show_Product_Packing.this, Show_All_Porduct.class);
                    intent.putExtra("Product_Id", Product_Id);
                    intent.putExtra("Product_Name", Product_Name);

                    intent.putExtra("Product_Id1", Product_Id1);
                    intent.putExtra("Product_Name1", Product_Name1);

                    startActivity(intent);
                    finish();
                }

                else {

                    Intent intent11 = new Intent(Show_Product_Packing.this, Subcategoary_Activity.class);
                    intent11.putExtra("Product_Id", Product_Id1);
                    intent11.putExtra("Product_Name", Product_Name1);
                    startActivity(intent11);
                    finish();
                }
            }
        });
        Txt_Title=(TextView) findViewById(R.id.Txt_Title);
        Txt_Title.setTypeface(tf);


        // Temporary empty adapter; the success listener replaces it with AllCategoryAwards once
        // the packing list arrives.
        productdetails_Adaptor = new Productdetails_Adaptor1(Show_Product_Packing.this,R.layout.notification_row);
        list.setAdapter(productdetails_Adaptor);
        productdetails_Adaptor.setNotifyOnChange(true);
        productdetails_Adaptor.notifyDataSetChanged();

        menu=(ImageView)findViewById(R.id.menu);
        Edt_Search=(EditText)findViewById(R.id.Edt_Search);
        Edt_Search.setTypeface(tf);
        Txt_Categoary=(TextView)findViewById(R.id.Txt_Categoary);

        dbhandle=new SQLiteAdapter(getApplicationContext());
        // The menu icon and search bar are hidden on this screen.
        menu.setVisibility(View.GONE);
        searchbar=(RelativeLayout)findViewById(R.id.searchbar);
        searchbar.setVisibility(View.GONE);
        Intent intent=getIntent();
        // ID is sent to the server as fk_product_id. The other extras are forwarded to
        // AllCategoryAwards and to the back navigation targets.
        ID=intent.getStringExtra("ID");
        Categoary_Name=intent.getStringExtra("Categoary_Name");
        Image_Path=intent.getStringExtra("Image_Path");
        Description=intent.getStringExtra("Description");

        Product_Id=intent.getStringExtra("Product_Id");
        Product_Name=intent.getStringExtra("Product_Name");

        Product_Id1=intent.getStringExtra("Product_Id1");
        Product_Name1=intent.getStringExtra("Product_Name1");

        Status=intent.getStringExtra("Status");

        Txt_Title.setText(Categoary_Name);

        Relative_Cart = (RelativeLayout) findViewById(R.id.Relative_Cart);
        Relative_Cart.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v)
            {
                dbhandle.openToRead();
                int total_cart = dbhandle.Get_Total_Cart();
                dbhandle.close();

                // The cart icon opens order confirmation only when the cart has items; tapping it
                // with an empty cart does nothing.
                if (total_cart > 0) {

                    Intent in = new Intent(getApplicationContext(), Activity_ConfirmOrder.class);
                    startActivity(in);
                    finish();
                }

            }
        });

        texttotalcount =(TextView)findViewById(R.id.texttotalcount);

        // Refreshes the cart count once a second
        new Thread(new Runnable() {
            @Override
            public void run() {
                // The sleep runs off the main thread and only the database read is posted to the
                // Handler. Any exception, InterruptedException included, is swallowed, and the
                // loop keeps running until pollingStopped is set.
                while (!pollingStopped)
                {
                    try {

                        Thread.sleep(1000);
                        mHandler.post(new Runnable() {
                            @Override
                            public void run() {
                                // A runnable queued just before onDestroy can still run after it,
                                // so the flag is checked again before touching the database and
                                // views.
                                if (pollingStopped) {
                                    return;
                                }

                                dbhandle.openToRead();
                                int total_cart = dbhandle.Get_Total_Cart();
                                dbhandle.close();
                                texttotalcount.setText(""+total_cart);

                            }
                        });

                    }catch (Exception e) {
                    }
                }
            }
        }
        ).start();

        // Shows 0 until the first polling tick, about one second later.
        texttotalcount.setText("0");
        // The packing list is requested once for each creation of the activity.
        makeJsonGETCustomer3();



        texttotalcount.setTypeface(tf);
    }

    private void makeJsonGETCustomer3() {
        // The product ID is sent as the fk_product_id form parameter. A new RequestQueue is built
        // on each call, and Volley delivers the reply to the listeners on the main thread.
        Map<String, String> params = new HashMap<>();
        params.put("fk_product_id", ID);
        System.out.println("#####121Product_Id======="+ID);
        RequestQueue queu3eue = Volley.newRequestQueue(Show_Product_Packing.this);
        CustomRequest jsonObjReq3 = new CustomRequest(Request.Method.POST, "https://store.example/api/packing_list.php?", params,
                createRequestSuccessListenerCustomer3(), createRequestErrorListenerCustomer3());
        queu3eue.add(jsonObjReq3);
    }

    private Response.ErrorListener createRequestErrorListenerCustomer3() {
        return new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // Failures are only logged, so the list keeps the empty adapter.
                Log.i("##", "##" + error.toString());
            }
        };
    }

    private Response.Listener<JSONObject> createRequestSuccessListenerCustomer3() {
        return new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                try {
                    // Expects a "product" array. getString throws JSONException when a key is
                    // missing, and the catch below then ends the loop. Entries already appended
                    // are kept, and the lists stay the same length because all eleven fields are
                    // read before any list is appended. Example: if the third object lacks
                    // product_disscount, two rows remain.
                    JSONArray Array = response.getJSONArray("product");

                    for (int i = 0; i < Array.length(); i++) {
                        JSONObject object = Array.getJSONObject(i);
                        String Packing_Id = object.getString("product_packing_id");
                        String Id = object.getString("fk_product_id");
                        String Sale_Pack = object.getString("sale_product_packing");
                        String Purchase_Pack = object.getString("purchase_product_packing");
                        String Sale_Rate = object.getString("product_sale_rate");
                        String Purchase_Rate = object.getString("product_purchase_rate");
                        String Desc = object.getString("product_packing_desc");
                        String Fk_Unitid = object.getString("fk_unit_id");
                        String Nos = object.getString("product_pices");
                        String product_stock_status = object.getString("product_stock_status");
                        String Discount_Rate = object.getString("product_disscount");

                        Packing_Id_List.add(Packing_Id);
                        Name_List.add(Id);
                        Purchase_Packing_List.add(Sale_Pack);
                        Sale_Packing_List.add(Purchase_Pack);
                        Sale_Rate_List.add(Sale_Rate);
                        Purchase_Rate_List.add(Purchase_Rate);
                        Desc_List.add(Desc);
                        Fk_Unitid_List.add(Fk_Unitid);
                        Nos_List.add(Nos);
                        product_stock_status_list.add(product_stock_status);
                        Discount_List.add(Discount_Rate);

                    }
                } catch (Exception e) {
                    System.out.println("Error in http connection " + e.toString());
                }

                // Built even after a parse failure or an empty array, so the list shows whatever
                // was parsed, possibly nothing.
                allCategoryAwards = new AllCategoryAwards(Show_Product_Packing.this, Packing_Id_List, Name_List, Purchase_Packing_List, Sale_Packing_List, Sale_Rate_List,Purchase_Rate_List,Desc_List,Fk_Unitid_List,Image_Path,Categoary_Name,ID,Description,Nos_List,product_stock_status_list,Product_Id,Product_Name,Product_Id1,Product_Name1,Discount_List);
                list.setAdapter(allCategoryAwards);


            }
        };
    }

    @Override
    protected void onDestroy() {
        // Setting the flag before super lets the polling loop end within about one sleep interval.
        pollingStopped = true;
        super.onDestroy();
    }

    @Override
    public void onBackPressed() {
        // Gives the system back key the same routing as the on-screen back arrow.
        if(Status.equals("2")){

            Intent intent = new Intent(Show_Product_Packing.this, Show_All_Porduct.class);
            intent.putExtra("Product_Id", Product_Id);
            intent.putExtra("Product_Name", Product_Name);

            intent.putExtra("Product_Id1", Product_Id1);
            intent.putExtra("Product_Name1", Product_Name1);

            startActivity(intent);
            finish();
        }

        else {

            Intent intent11 = new Intent(Show_Product_Packing.this, Subcategoary_Activity.class);
            intent11.putExtra("Product_Id", Product_Id1);
            intent11.putExtra("Product_Name", Product_Name1);
            startActivity(intent11);
            finish();
        }
    }

    /**
     * One-button alert; "Yes" only dismisses it.
     */
    void Message(String message)
    {
        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder( Show_Product_Packing.this);
        alertDialogBuilder.setMessage(""+message);

        alertDialogBuilder.setPositiveButton("Yes", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface arg0, int arg1) {
            }
        });

        AlertDialog alertDialog = alertDialogBuilder.create();
        alertDialog.show();
    }


    /**
     * Checks four permissions and requests only the missing ones. If none are missing, it goes
     * straight to the cart check; otherwise the outcome arrives in onRequestPermissionsResult.
     */
    private void requestPermission() {


        final ArrayList<String> permissionsList;
        CAMERA = ActivityCompat.checkSelfPermission(this, Manifest.permission.CAMERA);
        READ_PHONE_STATE = ActivityCompat.checkSelfPermission(this, Manifest.permission.READ_PHONE_STATE);
        WRITE_EXTERNAL_STORAGE = ActivityCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        ACCESS_FINE_LOCATION = ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION);

        permissionsList = new ArrayList();
        if (READ_PHONE_STATE != PackageManager.PERMISSION_GRANTED) {
            permissionsList.add(Manifest.permission.READ_PHONE_STATE);
        }
        if (CAMERA != PackageManager.PERMISSION_GRANTED) {
            permissionsList.add(Manifest.permission.CAMERA);
        }
        if (WRITE_EXTERNAL_STORAGE != PackageManager.PERMISSION_GRANTED) {
            permissionsList.add(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        }

        if (ACCESS_FINE_LOCATION != PackageManager.PERMISSION_GRANTED) {
            permissionsList.add(Manifest.permission.ACCESS_FINE_LOCATION);
        }
        if (permissionsList.size() > 0) {

            String[] requestPermissionArray = permissionsList.toArray(new String[permissionsList.size()]);
            ActivityCompat.requestPermissions(this, requestPermissionArray, MY_PREMISSIONS_REQUEST_EXTERNAL_STORAGE);
        }
        else {

            dbhandle.openToRead();
            int total_cart = dbhandle.Get_Total_Cart();
            dbhandle.close();

            if (total_cart > 0) {
                dbhandle.openToRead();
                dbhandle.deleteTimeData();
                dbhandle.deleteShippingData();
                dbhandle.close();

                Intent in =new Intent(Show_Product_Packing.this,Shipping_Address_Activity.class);
                startActivity(in);
                finish();
            } else {
                Message("Cart Is Empty");

            }


        }

   }


    /**
     * Counts denials among the returned results. Zero denials continues to the same cart check
     * used elsewhere, and any denial closes the activity. Example: four requested, one denied,
     * count 1, so the activity finishes.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String permissions[], int[] grantResults) {
        switch (requestCode) {
            case MY_PREMISSIONS_REQUEST_EXTERNAL_STORAGE:
                int count = 0;
                try {
                    for (int i = 0; i < permissions.length; i++) {
                        if (grantResults[i] != PackageManager.PERMISSION_GRANTED)
                        {
                            count++;
                        }
                    }
                    if (count == 0)
                     {
                        dbhandle.openToRead();
                        int total_cart = dbhandle.Get_Total_Cart();
                        dbhandle.close();

                        if (total_cart > 0) {
                            dbhandle.openToRead();
                            dbhandle.deleteTimeData();
                            dbhandle.deleteShippingData();
                            dbhandle.close();

                            Intent in =new Intent(Show_Product_Packing.this,Shipping_Address_Activity.class);
                            startActivity(in);
                            finish();

                        }else {
                            Message("Cart Is Empty");

                        }

                    } else {

                        finish();

                    }


                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
        }
    }
}
