/*
 * Runs the final checkout step: it totals the locally stored cart, fetches the delivery charges,
 * the chosen shipping address, the delivery time slots and, for online payment, the wallet
 * balance, and then places the order. Cash on delivery requires an attached receipt image. It
 * posts the order through SubmitOrder and, once the server accepts it, uploads the image through
 * Submit_Profile. Online payment either places a wallet-only order through SubmitOrder3, when the
 * wallet covers the bill, or hands the amounts, voucher, shipping and delivery details to
 * Make_Payment. Listeners and inner tasks share state through fields such as Total, Flag, V_Amt,
 * Delivery_Date1, latitude and the single pDialog, so each submit path uses whatever the network
 * callbacks have stored by the time of the click.
 */
package com.brataza.zombideals;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.provider.MediaStore;
import android.text.Html;
import android.util.Log;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.FileProvider;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.Volley;
import com.brataza.zombideals.config.CustomRequest;
import com.brataza.zombideals.config.MultipartUtility;
import com.brataza.zombideals.config.NetworkUtils;
import com.google.android.gms.common.api.GoogleApiClient;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Holds all checkout state as plain fields. The inner AsyncTask classes are non-static, so they
 * read and write this activity's fields directly instead of receiving parameters.
 */
public class Step4 extends AppCompatActivity {
    /**
     * Location source used as a fallback when no Lat_Long row is stored. Its Google API connection
     * is opened in onResume and closed in onStop.
     */
    GetCurrentLocation currentLoc;
    Button Btn_Cashondelivery, Btn_paynow, Btn_Browse;
    RadioButton Red_Cashondelivery, Red_Paynow;
    RadioButton radio1, radio2;
    RelativeLayout Relative_Cart, searchbar;
    LinearLayout Linearw, Linear_Wallet, Linear_Wallet1, Linear_Cash;
    TextView Text_Total_Items, Txt_Title, Text_Delivery_Address, Text_Address, Text_Total_Selecteditems;
    TextView Txt_Step1, Txt_Step2, Txt_Step3, Txt_Step4, Text_Readytoplace, Text_Head, Text_Delivery_Time;
    TextView Text_Time, Txt_Shop_More, Txt_Total_Amount, Txt_Amount, txt1, txt10, Txt_Availablebalance, Txt_Selectoption;
    TextView Txt_Selectoption_Amount;
    TextView Txt_NOTE1, Txt_Bank_Name, Txt_Bank_Account, Txt_Bank_Ifsc, Txt_Ds, Txt_T1, Txt_T2;
    TextView Text_Changeaddress, Txt_Address1, Txt_Address2;
    CheckBox Chk_Wallet;
    ImageView menu, back, Img_selectoption, chk_img, Image_Pancard;
    ProgressDialog pDialog;
    /**
     * Opened and closed around each query. Every read in this class follows openToRead then close,
     * and the deletes after a confirmed order use openToWrite.
     */
    SQLiteAdapter dbhelper;
    private Typeface tf;
    Shipping_Address_Adapter shipping_address_adapter;
    String User_Id, User_Name, User_Email, User_Contact;
    NetworkUtils networkUtils;
    /**
     * Overwritten for each cart row in onCreate, so after the loop they hold only the last row's
     * values. The per-item values that are sent with the order live in mixList.
     */
    String pk_id, pk_name, pk_price, pk_qty, pk_gst, type, pk_price_total;
    /**
     * Outcome of the receipt upload in Submit_Profile, kept as the string "true" or "false" and
     * checked in that task's onPostExecute.
     */
    String flag = "false";
    ListView list;
    String Employee_Id;
    /**
     * Sub_Total holds the minimum order amount from the delivery-charges reply, not a sum of the
     * cart. Delivery_Time is the chosen slot as plain text.
     */
    String Name, Sub_Total, Delivery_Charges, User_Amount, Delivery_Time;
    LinearLayout L1, L2, L3, L4;
    /**
     * Delivery_Date1 is the slot text with its whitespace removed. It is the value every order
     * task sends as delivery_time.
     */
    String latitude, longitude, Delivery_Date, Delivery_Date1;
    /**
     * V_Amt and V_Id come from the last stored voucher row, or are "0" when none is stored.
     * Wallet_Amount is the balance string from the server, and Wallet_Amount1 is the amount
     * charged to the wallet by SubmitOrder3.
     */
    String V_Amt, V_Id, V_Amount, Wallet_Amount, Emp_Id, Wallet_Id, Wallet_Amount1;
    /**
     * Copied from the launching intent and forwarded unchanged to Make_Payment and SubmitOrder.
     * Either one is null if the caller did not put that extra.
     */
    String express_delivery_status, express_delivery_chages;
    String Canellation_Order_Amount;

    private static final int PENDING_INTENT_REQUEST_CODE = 123;
    /**
     * Today's date as year-month-day. Every order path sends it as the delivery date.
     */
    String Today_Date;
    int Order_Id, Total_Coupon;
    private Uri fileUri;
    private Bitmap bitmap;
    String str_imageurl1, str_imageurl2, str_imageurl3, str_imageurl4;
    public static final int MEDIA_TYPE_IMAGE = 1;
    private static final String IMAGE_DIRECTORY_NAME = "zombideal";
    public static final int REQUEST_IMAGE = 100;
    /**
     * Holds at most one path, because both createImageFile and the gallery result clear it before
     * adding. Cash on delivery refuses to submit while it is empty.
     */
    ArrayList<String> fileurllist = new ArrayList<String>();
    private String imageFilePath = "";
    /**
     * Path of the receipt image that Submit_Profile uploads. It is set by createImageFile for the
     * camera and by onActivityResult for the gallery.
     */
    String str_imageurl = "";
    private static final int CAMERA_CAPTURE_IMAGE_REQUEST_CODE = 100;
    /**
     * Voucher amount read in the delivery-charges listener and subtracted from the displayed bill.
     * It stays 0.0 while no voucher is stored.
     */
    Double VAUCHER_AMOUNT = 0.0;

    /**
     * SUB_TOTAL and DELIVERY_CHARGES are the parsed minimum order amount and delivery fee.
     * REMAINGVALUE is how far the cart falls short of that minimum.
     */
    Double SUB_TOTAL, REMAINGVALUE, DELIVERY_CHARGES, VAUCHER_ID;
    /**
     * Rebuilt by each order task right before sending, with one JSON object per mixList entry.
     */
    JSONArray jsonArrayMix = new JSONArray();
    private static String[] PERMISSION = {
            Manifest.permission.READ_PHONE_STATE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.CAMERA,
    };
    /**
     * Hold the results of checkSelfPermission. They start at -1, the value PackageManager uses for
     * a denied permission, until requestPermission fills them.
     */
    private int READ_PHONE_STATE = -1;
    private int CAMERA = -1;
    private int WRITE_EXTERNAL_STORAGE = -1;
    private int ACCESS_FINE_LOCATION = -1;
    /**
     * Request code for the permission dialog. It shares the value 100 with REQUEST_IMAGE, but
     * permission results and activity results arrive through different callbacks.
     */
    private static final int MY_PREMISSIONS_REQUEST_EXTERNAL_STORAGE = 100;

    JSONObject jsonObjectMix = new JSONObject();
    /**
     * One Packages1 per cart row, in cart order, built once in onCreate. The order tasks turn this
     * list into the orderdata array.
     */
    ArrayList<Packages1> mixList = new ArrayList<Packages1>();
    /**
     * Set to "1" once the cart total reaches the server's minimum order amount, which makes the
     * order tasks send zero delivery charges; otherwise it stays "0".
     */
    String Flag = "0";
    /**
     * Sum of rate times quantity over every cart row, computed once in onCreate and compared with
     * the minimum order amount.
     */
    Double Total = 0.0;
    /**
     * Id from the last stored shipping row. It picks the matching address out of the server reply
     * and is sent with every order.
     */
    String Shipping_Id;

    /**
     * Parallel lists: index i in each list describes the same server address row that matched
     * Shipping_Id.
     */
    ArrayList<String> Shipping_Address_Id = new ArrayList<String>();
    ArrayList<String> Shipping_State_Id = new ArrayList<String>();
    ArrayList<String> Shipping_City_Id = new ArrayList<String>();
    ArrayList<String> Shipping_Location = new ArrayList<String>();
    ArrayList<String> Shipping_State_Name = new ArrayList<String>();
    ArrayList<String> Shipping_City_Name = new ArrayList<String>();
    ArrayList<String> Shipping_Area_Pincode = new ArrayList<String>();

    private GoogleApiClient googleApiClient;

    /**
     * Created lazily by getRequestQueue and stopped in onDestroy. Every Volley request in this
     * class goes through it.
     */
    private RequestQueue mRequestQueue;

    public Step4() {
    }

    /**
     * Builds the screen in one pass. It reads the user, cart, voucher and shipping rows from
     * SQLite, wires the views and listeners, and then starts the delivery-charge, address and slot
     * requests when online.
     */
    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_step4);

        // Clearing the translucent flag and adding the bar-background flag is what lets
        // setStatusBarColor take effect.
        Window window = getWindow();
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.setStatusBarColor(getResources().getColor(R.color.footer_color));


        currentLoc = new GetCurrentLocation(this);
        Linearw = findViewById(R.id.Linearw);

        // Only the last employee row's id is kept in Emp_Id. The same table is read again below
        // into the User_* fields and into Employee_Id and Name.
        dbhelper = new SQLiteAdapter(getApplicationContext());
        dbhelper.openToRead();
        ArrayList<Registration> list;
        list = dbhelper.retrieveAllEmployeeData();
        for (int i = 0; i < list.size(); i++) {
            Emp_Id = list.get(i).getUserId();
            System.out.println("Status==" + Emp_Id);

        }
        dbhelper.close();

        Date d = new Date();
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        Today_Date = sdf.format(d);

        networkUtils = new NetworkUtils();

        Intent intent = getIntent();
        express_delivery_status = intent.getStringExtra("express_delivery_status");
        express_delivery_chages = intent.getStringExtra("express_delivery_chages");

        // Builds the bill from the local cart. Each row adds rate times quantity to Total; for
        // example, rate "45.5" and qty "2" add 91.0. Both strings must parse as doubles, or
        // onCreate throws NumberFormatException.
        dbhelper.openToRead();
        ArrayList<Cart> listdata1 = dbhelper.retrieveAllCart();
        for (int i = 0; i < listdata1.size(); i++) {
            pk_id = listdata1.get(i).getp_id();
            // pk_name takes the packing id, which is later sent as item_id. type and
            // pk_price_total both take the packing total.
            pk_name = listdata1.get(i).getpacking_id();
            pk_price = listdata1.get(i).getpacking_rate();
            pk_qty = listdata1.get(i).getpacking_qty();
            type = listdata1.get(i).getpacking_total();
            pk_price_total = listdata1.get(i).getpacking_total();

            System.out.println("######Id=======" + pk_id);
            System.out.println("######Id1=======" + pk_name);
            System.out.println("######Id2=======" + pk_price);
            System.out.println("######Id3=======" + pk_qty);
            System.out.println("######Id4=======" + type);
            System.out.println("######Id5=======" + pk_price_total);

            double price = Double.parseDouble(pk_price) * Double.parseDouble(pk_qty);
            Total = Total + price;

            // Packages1 is built from the packing id, quantity and rate, in that order. The order
            // tasks read them back through getPk_name, getQty and getPk_price.
            mixList.add(new Packages1(pk_name, pk_qty, pk_price));

        }
        dbhelper.close();

        // This voucher count is read again before each submit and in the delivery-charges
        // listener, so this value reflects only the state at startup.
        dbhelper.openToRead();
        Total_Coupon = dbhelper.Get_Total_Vaucher();
        dbhelper.close();

        System.out.println("######V_Amount=====" + V_Amount);

        dbhelper.openToRead();
        // The last employee row wins for all four user fields. User_Id is the id sent with the
        // wallet lookup and with every order.
        ArrayList<Registration> listdata11 = dbhelper.retrieveAllEmployeeData();
        for (int i = 0; i < listdata11.size(); i++) {

            User_Id = listdata11.get(i).getUserId();
            User_Name = listdata11.get(i).getName();
            User_Email = listdata11.get(i).getEmail();
            User_Contact = listdata11.get(i).getMobileno();

        }
        dbhelper.close();

        // Arial.ttf must exist in the app assets, because createFromAsset throws when the font
        // cannot be loaded.
        tf = Typeface.createFromAsset(getAssets(), "Arial.ttf");
        L1 = findViewById(R.id.L1);
        L2 = findViewById(R.id.L2);
        L3 = findViewById(R.id.L3);
        L4 = findViewById(R.id.L4);
        Linear_Cash = findViewById(R.id.Linear_Cash);
        Btn_Cashondelivery = findViewById(R.id.Btn_Cashondelivery);
        Btn_Cashondelivery.setTypeface(tf);
        Red_Cashondelivery = findViewById(R.id.Red_Cashondelivery);
        Red_Cashondelivery.setTypeface(tf);
        Red_Paynow = findViewById(R.id.Red_Paynow);
        Red_Paynow.setTypeface(tf);

        Btn_paynow = findViewById(R.id.Btn_paynow);
        Btn_paynow.setTypeface(tf);
        // Pay now is the visible action at startup. The two radio listeners below swap it with the
        // cash-on-delivery button.
        Btn_paynow.setVisibility(View.VISIBLE);

        chk_img = findViewById(R.id.chk_img);
        Image_Pancard = findViewById(R.id.Image_Pancard);

        Btn_Browse = findViewById(R.id.Btn_Browse);
        Btn_Browse.setTypeface(tf);
        Txt_Selectoption = findViewById(R.id.Txt_Selectoption);
        Txt_Selectoption.setTypeface(tf);
        Img_selectoption = findViewById(R.id.Img_selectoption);
        Txt_NOTE1 = findViewById(R.id.Txt_NOTE1);
        Txt_NOTE1.setTypeface(tf);
        Txt_NOTE1.setText("After successfully payment send receipt to +91- 9000000000");
        Txt_Bank_Name = findViewById(R.id.Txt_Bank_Name);
        Txt_Bank_Name.setTypeface(tf);
        Txt_Bank_Account = findViewById(R.id.Txt_Bank_Account);
        Txt_Bank_Account.setTypeface(tf);
        Txt_Bank_Ifsc = findViewById(R.id.Txt_Bank_Ifsc);
        Txt_Bank_Ifsc.setTypeface(tf);
        Txt_Ds = findViewById(R.id.Txt_Ds);
        Txt_Ds.setTypeface(tf);
        Txt_T1 = findViewById(R.id.Txt_T1);
        Txt_T1.setTypeface(tf);


        // Opens the Camera, Gallery and Cancel chooser straight away. The chosen image becomes the
        // receipt that cash on delivery requires.
        Btn_Browse.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                selectProfileImage();

            }
        });

        // Cash on delivery shows the cash button and the L1 to L4 group and hides both wallet
        // sections. These listeners use Linear_Wallet and Linear_Wallet1, which are looked up
        // later in onCreate; this works because a click can only arrive after onCreate returns.
        Red_Cashondelivery.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {

                Btn_Cashondelivery.setVisibility(View.VISIBLE);
                Btn_paynow.setVisibility(View.GONE);

                Red_Cashondelivery.setChecked(true);
                Red_Paynow.setChecked(false);


                Linear_Wallet.setVisibility(View.GONE);
                Linear_Wallet1.setVisibility(View.GONE);
                L1.setVisibility(View.VISIBLE);
                L2.setVisibility(View.VISIBLE);
                L3.setVisibility(View.VISIBLE);
                L4.setVisibility(View.VISIBLE);

            }
        });
        // Online payment shows the pay button and Linear_Wallet1, hides L1 to L4, and fetches the
        // wallet balance so that txt1 holds a number before the wallet box is used. When offline
        // it only shows a toast, and the balance is not loaded.
        Red_Paynow.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {

                Btn_Cashondelivery.setVisibility(View.GONE);
                Btn_paynow.setVisibility(View.VISIBLE);

                Red_Cashondelivery.setChecked(false);
                Red_Paynow.setChecked(true);


                Linear_Wallet.setVisibility(View.GONE);
                Linear_Wallet1.setVisibility(View.VISIBLE);
                L1.setVisibility(View.GONE);
                L2.setVisibility(View.GONE);
                L3.setVisibility(View.GONE);
                L4.setVisibility(View.GONE);


                // Connectivity is decided by comparing NetworkUtil's status text with this exact
                // phrase. Any other text counts as connected.
                if (NetworkUtil.getConnectivityStatusString(Step4.this).equals("Not connected to Internet")) {
                    Toast.makeText(Step4.this, "Please Check Internet Connection!!!", Toast.LENGTH_SHORT).show();
                } else {
                    makeJsonGETList4();
                }

            }
        });


        searchbar = findViewById(R.id.searchbar);
        searchbar.setVisibility(View.GONE);
        Linear_Wallet = findViewById(R.id.Linear_Wallet);
        Linear_Wallet.setVisibility(View.GONE);
        Linear_Wallet1 = findViewById(R.id.Linear_Wallet1);
        Chk_Wallet = findViewById(R.id.Chk_Wallet);
        Chk_Wallet.setTypeface(tf);

        // Recomputes the wallet split each time the box is toggled, and parses txt1 (the balance)
        // and Txt_Amount (the bill), so both must hold numbers. Example: with a bill of 150 and a
        // balance of 200, checked, txt10 shows "150.0", the remaining amount shows "0.0" and the
        // button reads "Submit Order". With a bill of 500 and a balance of 200, the remaining
        // amount is "300.0", txt10 shows the balance string and the button stays "Pay Now".
        Chk_Wallet.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {

                Double Wallet_Ammount = Double.parseDouble(txt1.getText().toString());
                Double Amount = Double.parseDouble(Txt_Amount.getText().toString());

                Double NET_AMOUNT = 0.0;

                NET_AMOUNT = Amount - Wallet_Ammount;


                // "Submit Order" appears only when the wallet covers the whole bill and the box is
                // checked. Btn_paynow's handler then sees a zero remaining amount and places the
                // order directly.
                if (Amount <= Wallet_Ammount) {
                    if (Chk_Wallet.isChecked()) {
                        txt10.setText("" + Amount);
                        Btn_paynow.setText("Submit Order");
                    } else {
                        Btn_paynow.setText("Pay Now");
                    }

                } else {
                    txt10.setText("" + Wallet_Amount);
                    Btn_paynow.setText("Pay Now");
                }

                // Btn_paynow later parses Txt_Selectoption_Amount as the amount left to pay, so it
                // must always hold a plain number.
                if (Amount <= Wallet_Ammount) {
                    Txt_Selectoption_Amount.setText("0.0");
                } else {
                    Txt_Selectoption_Amount.setText("" + NET_AMOUNT);
                }

                // Unchecking only hides the split views; the texts set above stay in place, and
                // Btn_paynow ignores them while the box is unchecked.
                if (Chk_Wallet.isChecked()) {
                    Img_selectoption.setVisibility(View.VISIBLE);
                    Txt_Selectoption_Amount.setVisibility(View.VISIBLE);
                    txt10.setVisibility(View.VISIBLE);
                    chk_img.setVisibility(View.VISIBLE);
                } else {
                    Img_selectoption.setVisibility(View.GONE);
                    Txt_Selectoption_Amount.setVisibility(View.GONE);
                    txt10.setVisibility(View.INVISIBLE);
                    chk_img.setVisibility(View.INVISIBLE);
                }
            }
        });
        Txt_Availablebalance = findViewById(R.id.Txt_Availablebalance);
        Txt_Availablebalance.setTypeface(tf);
        Txt_Total_Amount = findViewById(R.id.Txt_Total_Amount);
        Txt_Total_Amount.setTypeface(tf);
        Txt_Amount = findViewById(R.id.Txt_Amount);
        Txt_Amount.setTypeface(tf);
        menu = findViewById(R.id.menu);
        back = findViewById(R.id.back);
        back.setVisibility(View.VISIBLE);
        menu.setVisibility(View.GONE);
        Text_Delivery_Time = findViewById(R.id.Text_Delivery_Time);
        Text_Time = findViewById(R.id.Text_Time);

        Txt_Shop_More = findViewById(R.id.Txt_Shop_More);
        Txt_Shop_More.setTypeface(tf);
        Text_Delivery_Time.setTypeface(tf);
        Text_Time.setTypeface(tf);
        txt1 = findViewById(R.id.txt1);
        txt1.setTypeface(tf);

        txt10 = findViewById(R.id.txt10);
        txt10.setTypeface(tf);
        Relative_Cart = findViewById(R.id.Relative_Cart);
        Relative_Cart.setVisibility(View.GONE);
        Text_Address = findViewById(R.id.Text_Address);
        Text_Address.setTypeface(tf);
        // Returns to Step3 and finishes this activity, the same as the system back key.
        back.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                Intent intent = new Intent(Step4.this, Step3.class);
                startActivity(intent);
                finish();
            }
        });
        Text_Total_Selecteditems = findViewById(R.id.Text_Total_Selecteditems);
        Text_Total_Selecteditems.setTypeface(tf);

        Txt_Selectoption_Amount = findViewById(R.id.Txt_Selectoption_Amount);
        Txt_Selectoption_Amount.setTypeface(tf);

        Txt_Step1 = findViewById(R.id.Txt_Step1);
        Txt_Step2 = findViewById(R.id.Txt_Step2);
        Txt_Step3 = findViewById(R.id.Txt_Step3);
        Txt_Step4 = findViewById(R.id.Txt_Step4);

        // The Step3 link opens Step3 without finishing, so this screen stays on the back stack.
        // The Step2 link below also opens Step3 but finishes.
        Txt_Step3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(Step4.this, Step3.class);
                startActivity(intent);

            }
        });

        Txt_Step2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(Step4.this, Step3.class);
                startActivity(intent);
                finish();
            }
        });

        // The Step1 link goes back to address selection and closes this screen.
        Txt_Step1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(Step4.this, Shipping_Address_Activity.class);
                startActivity(intent);
                finish();
            }
        });
        Text_Readytoplace = findViewById(R.id.Text_Readytoplace);


        Txt_Step1.setTypeface(tf);
        Txt_Step2.setTypeface(tf);
        Txt_Step3.setTypeface(tf);
        Txt_Step4.setTypeface(tf);
        Text_Readytoplace.setTypeface(tf);

        Txt_Title = findViewById(R.id.Txt_Title);
        Text_Head = findViewById(R.id.Text_Head);


        Txt_Title.setTypeface(tf);
        Text_Delivery_Address = findViewById(R.id.Text_Delivery_Address);
        Text_Delivery_Address.setTypeface(tf);
        Text_Total_Items = findViewById(R.id.Text_Total_Items);
        Text_Total_Items.setTypeface(tf);

        // The item count is the number of cart rows, not the sum of their quantities.
        dbhelper.openToRead();
        ArrayList<Cart> list2 = dbhelper.retrieveAllCart();
        dbhelper.close();
        Text_Total_Items.setText("Order Items= " + list2.size());

        // If several shipping rows are stored, only the last id is kept.
        dbhelper.openToRead();
        ArrayList<Shipping> listData2;
        listData2 = dbhelper.retrieveAllShippingdata();
        for (int i = 0; i < listData2.size(); i++) {

            Shipping_Id = listData2.get(i).getShip_Id();


            System.out.println("#####Shipping_Id=====" + Shipping_Id);

        }

        dbhelper.close();

        // Reads the location, voucher and amounts at click time, so the values on screen at that
        // moment decide the payment path.
        Btn_paynow.setOnClickListener(new OnClickListener() {
            @SuppressLint("NewApi")
            @Override
            public void onClick(View v) {

                // A stored Lat_Long row takes priority over the live location. With several rows,
                // the last one wins.
                dbhelper.openToRead();
                int Total_Latlong = dbhelper.Get_Total_Latlong();
                dbhelper.close();

                if (Total_Latlong > 0) {

                    dbhelper.openToRead();
                    ArrayList<Lat_Long> listData5;
                    listData5 = dbhelper.retrieveAllLatlong();
                    for (int i = 0; i < listData5.size(); i++) {
                        latitude = listData5.get(i).getLatitude();
                        longitude = listData5.get(i).getLogitude();
                        System.out.println("#####Shipping_Id=====" + Shipping_Id);
                    }
                    dbhelper.close();

                } else {
                    latitude = currentLoc.latitude;
                    longitude = currentLoc.longitude;
                }


                // The voucher id and amount are both sent as "0" when no voucher is stored.
                dbhelper.openToRead();
                Total_Coupon = dbhelper.Get_Total_Vaucher();
                dbhelper.close();

                if (Total_Coupon > 0) {
                    dbhelper.openToRead();
                    ArrayList<Vaucher> listdata4 = dbhelper.retrieveAllVaucher();
                    for (int i = 0; i < listdata4.size(); i++) {
                        V_Amt = listdata4.get(i).getvau();
                        V_Id = listdata4.get(i).getvau_id();
                    }
                    dbhelper.close();

                } else {
                    V_Amt = "0";
                    V_Id = "0";
                }

                System.out.println("#######V_Amt=======" + V_Amt);
                Double Wallet_Ammount1, Amount, NET_AMOUNT, Net_Amount;

                // With the wallet box checked, the remaining amount in Txt_Selectoption_Amount
                // decides the path. A value of 0 places a wallet-only order; anything else goes to
                // Make_Payment with the remaining amount and the wallet balance.
                if (Chk_Wallet.isChecked()) {
                    Wallet_Ammount1 = Double.parseDouble(txt1.getText().toString());
                    Amount = Double.parseDouble(Txt_Amount.getText().toString());

                    NET_AMOUNT = Amount - Wallet_Ammount1;
                    Net_Amount = Double.parseDouble(Txt_Selectoption_Amount.getText().toString());
                    System.out.println("######Net_Amount========" + Net_Amount);

                    // Net_Amount == 0 matches the "0.0" the wallet listener writes when the
                    // balance covers the bill. The whole bill text is then charged to the wallet.
                    if (Net_Amount == 0) {
                        Wallet_Amount1 = Txt_Amount.getText().toString();
                        new SubmitOrder3().execute();

                    } else {
                        // Make_Payment receives the amount to pay under "key" and the wallet part
                        // under "key1". putExtras merges each bundle into the intent, so both keys
                        // arrive. Math.round turns, for example, 300.4 into 300, which is stored
                        // back as the double 300.0.
                        Intent iPayment = new Intent(Step4.this, Make_Payment.class);
                        Bundle b = new Bundle();
                        b.putDouble("key", Math.round(Net_Amount));
                        iPayment.putExtras(b);

                        Bundle b1 = new Bundle();
                        b1.putDouble("key1", Wallet_Ammount1);
                        iPayment.putExtras(b1);

                        iPayment.putExtra("User_Id", User_Id);
                        iPayment.putExtra("User_Email", User_Email);
                        iPayment.putExtra("User_Contact", User_Contact);
                        iPayment.putExtra("User_Name", User_Name);
                        iPayment.putExtra("Flag", Flag);
                        iPayment.putExtra("V_Id", V_Id);
                        iPayment.putExtra("V_Amt", V_Amt);
                        iPayment.putExtra("Shipping_Id", Shipping_Id);
                        iPayment.putExtra("Delivery_Charges", Delivery_Charges);
                        iPayment.putExtra("Delivery_Date", Today_Date);
                        iPayment.putExtra("Delivery_Time", Delivery_Time);
                        iPayment.putExtra("express_delivery_status", express_delivery_status);
                        iPayment.putExtra("express_delivery_chages", express_delivery_chages);

                        startActivity(iPayment);
                        finish();
                    }
                } else {

                    // Without the wallet, the full rounded bill goes to Make_Payment and key1
                    // carries 0.0.
                    Wallet_Ammount1 = 0.0;
                    Amount = Double.parseDouble(Txt_Amount.getText().toString());

                    Intent iPayment = new Intent(Step4.this, Make_Payment.class);
                    Bundle b = new Bundle();
                    b.putDouble("key", Math.round(Amount));
                    iPayment.putExtras(b);

                    Bundle b1 = new Bundle();
                    b1.putDouble("key1", Wallet_Ammount1);
                    iPayment.putExtras(b1);

                    iPayment.putExtra("User_Id", User_Id);
                    iPayment.putExtra("User_Email", User_Email);
                    iPayment.putExtra("User_Contact", User_Contact);
                    iPayment.putExtra("User_Name", User_Name);
                    iPayment.putExtra("Flag", Flag);
                    iPayment.putExtra("V_Id", V_Id);
                    iPayment.putExtra("V_Amt", V_Amt);
                    iPayment.putExtra("Shipping_Id", Shipping_Id);
                    iPayment.putExtra("Delivery_Charges", Delivery_Charges);
                    iPayment.putExtra("Delivery_Date", Today_Date);
                    iPayment.putExtra("Delivery_Time", Delivery_Time);
                    iPayment.putExtra("express_delivery_status", express_delivery_status);
                    iPayment.putExtra("express_delivery_chages", express_delivery_chages);

                    startActivity(iPayment);
                    finish();

                }
                System.out.println("#######Net_Amount======" + Total_Amount_Bill);

            }
        });

        // Employee_Id and Name come from the last employee row. Employee_Id is the user key for
        // the address request, and Name prefixes the address that request displays.
        dbhelper.openToRead();
        dbhelper.Get_Total_EmployeeData();
        ArrayList<Registration> listdata5 = dbhelper.retrieveAllEmployeeData();
        for (int i = 0; i < listdata5.size(); i++) {
            Employee_Id = listdata5.get(i).getUserId();
            System.out.print("#####Employee_Id====" + Employee_Id);

            Name = listdata5.get(i).getName();

        }
        dbhelper.close();

        // Delivery charges are requested first. If that request fails, its error listener disables
        // all three order controls, so no order can be placed without charge data.
        if (NetworkUtil.getConnectivityStatusString(Step4.this).equals("Not connected to Internet")) {
            Toast.makeText(Step4.this, "Please Check Internet Connection!!!", Toast.LENGTH_SHORT).show();
        } else {

            makeJsonGETList5();

        }
        dbhelper.close();
        Linearw.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(Step4.this, MainActivity.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent);
                finish();
            }
        });


        // The address and delivery-slot requests share one queue and run independently, so their
        // replies can arrive in either order.
        if (NetworkUtil.getConnectivityStatusString(Step4.this).equals("Not connected to Internet")) {
            Toast.makeText(Step4.this, "Please Check Internet Connection!!!", Toast.LENGTH_SHORT).show();
        } else {

            makeJsonGETList();
            makeJsonGETList1();

        }

        // The initial coordinates come from currentLoc here. Both submit buttons read them again
        // at click time.
        latitude = currentLoc.latitude;
        longitude = currentLoc.longitude;

        System.out.println("########Latitude=======" + latitude);
        System.out.println("########Latitude=======" + longitude);

        // Cash on delivery needs a receipt path in fileurllist. SubmitOrder then posts the order
        // and, on success, Submit_Profile uploads str_imageurl. The internet check comes before
        // the voucher read, so an offline click leaves V_Amt and V_Id unchanged.
        Btn_Cashondelivery.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                dbhelper.openToRead();
                int Total_Latlong = dbhelper.Get_Total_Latlong();
                dbhelper.close();

                if (Total_Latlong > 0) {

                    dbhelper.openToRead();
                    ArrayList<Lat_Long> listData5;
                    listData5 = dbhelper.retrieveAllLatlong();
                    for (int i = 0; i < listData5.size(); i++) {
                        latitude = listData5.get(i).getLatitude();
                        longitude = listData5.get(i).getLogitude();
                        System.out.println("#####Shipping_Id=====" + Shipping_Id);
                    }
                    dbhelper.close();

                } else {
                    latitude = currentLoc.latitude;
                    longitude = currentLoc.longitude;
                }

                System.out.println("########Latitude=======" + latitude);
                System.out.println("########Latitude=======" + longitude);

                if (NetworkUtil.getConnectivityStatusString(Step4.this).equals("Not connected to Internet")) {
                    Toast.makeText(Step4.this, "Please Check Internet Connection!!!", Toast.LENGTH_SHORT).show();
                } else {
                    dbhelper.openToRead();
                    Total_Coupon = dbhelper.Get_Total_Vaucher();
                    dbhelper.close();

                    if (Total_Coupon > 0) {
                        dbhelper.openToRead();
                        ArrayList<Vaucher> listdata4 = dbhelper.retrieveAllVaucher();
                        for (int i = 0; i < listdata4.size(); i++) {
                            V_Amt = listdata4.get(i).getvau();
                            V_Id = listdata4.get(i).getvau_id();
                        }
                        dbhelper.close();

                    } else {
                        V_Amt = "0";
                        V_Id = "0";
                    }


                    if (fileurllist.isEmpty()) {
                        Toast.makeText(getApplicationContext(), "First Attach Your Reciept...!!!", Toast.LENGTH_SHORT).show();
                    } else {
                        new SubmitOrder().execute();
                    }

                }

            }
        });


    }

    /**
     * Fetches the user's saved addresses and keeps only the one whose id equals Shipping_Id. The
     * lists are cleared first so that a repeat call does not append duplicates.
     */
    private void makeJsonGETList() {
        // pDialog is a shared field; the listener dismisses whichever dialog the field refers to
        // when the reply arrives.
        pDialog = new ProgressDialog(this);
        pDialog.setMessage("Please wait...");
        pDialog.setCancelable(false);
        pDialog.show();

        Shipping_Address_Id.clear();
        Shipping_State_Id.clear();
        Shipping_City_Id.clear();
        Shipping_Location.clear();
        Shipping_State_Name.clear();
        Shipping_City_Name.clear();
        Shipping_Area_Pincode.clear();

        String url = "https://shop.example/api/view_shipping_address.php?";
        Map<String, String> params = new HashMap<String, String>();
        params.put("fk_user_id", Employee_Id);

        CustomRequest jsonObjReq = new CustomRequest(Request.Method.POST, url, params, createRequestSuccessListenerList(), createRequestErrorListenerList());
        RequestQueue requestQueue = getRequestQueue();
        requestQueue.add(jsonObjReq);
    }

    /**
     * On failure only the dialog is dismissed, and Text_Address keeps its layout text.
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
                if (pDialog.isShowing())
                    pDialog.dismiss();
                try {
                    // Expects a "data" array. A missing key or field jumps to the catch, and rows
                    // after that point are not added.
                    JSONArray array = response.getJSONArray("data");
                    System.out.print("##DAta==" + array);
                    for (int i = 0; i < array.length(); i++) {
                        JSONObject object = array.getJSONObject(i);

                        String shipping_Id = object.getString("user_ship_add_id");
                        String shipping_city_id = object.getString("fk_city_id");
                        String shipping_location = object.getString("user_ship_add_location");
                        String shipping_pin_code = object.getString("fk_area_pin_code_id");
                        System.out.println("#######Id1111===" + Shipping_Id);
                        System.out.println("#######Id1111===" + shipping_Id);
                        // The ids are compared as exact strings, so an id that differs only in
                        // form, such as "07" against "7", does not match.
                        if (Shipping_Id.equals(shipping_Id)) {
                            Shipping_Address_Id.add(shipping_Id);
                            Shipping_City_Id.add(shipping_city_id);
                            Shipping_Location.add(shipping_location);
                            Shipping_Area_Pincode.add(shipping_pin_code);
                        }

                    }


                } catch (Exception e) {
                    System.out.println("Error in http connection " + e.toString());
                }

                // Each match overwrites the text, so the last match is shown, formatted as the
                // name, a newline, the location and a full stop.
                for (int i = 0; i < Shipping_Address_Id.size(); i++) {
                    Text_Address.setText(Name + ",\n" + Shipping_Location.get(i) + ".");

                }
            }
        };
    }


    /**
     * Slot ids and labels in server order. makeJsonGETList1 replaces both lists before each
     * request.
     */
    ArrayList<String> Time_Id_List = new ArrayList<String>();
    ArrayList<String> Time_Name_List = new ArrayList<String>();
    /**
     * Slot text from the last stored Time row, compared against the server labels.
     */
    String Time1;

    /**
     * Requests the delivery slots with no parameters. The reply listener fills the lists and
     * chooses Delivery_Time.
     */
    private void makeJsonGETList1() {
        Time_Id_List = new ArrayList<String>();
        Time_Name_List = new ArrayList<String>();
        Time_Id_List.clear();
        Time_Name_List.clear();

        String url = "https://shop.example/api/get_delivery_time_slot.php?";
        Map<String, String> params = new HashMap<String, String>();

        CustomRequest jsonObjReq = new CustomRequest(Request.Method.POST, url, params, createRequestSuccessListenerList1(), createRequestErrorListenerList1());
        RequestQueue requestQueue = getRequestQueue();
        requestQueue.add(jsonObjReq);
    }

    private Response.ErrorListener createRequestErrorListenerList1() {

        return new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                Log.i("##", "##" + error.toString());
            }
        };
    }

    private Response.Listener<JSONObject> createRequestSuccessListenerList1() {
        return new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {

                try {
                    // Slots are read from the "bg_district" array. Each entry's ti_from is its
                    // label, and the first label is shown straight away.
                    JSONArray array = response.getJSONArray("bg_district");
                    System.out.print("##DAta==" + array);
                    for (int i = 0; i < array.length(); i++) {
                        JSONObject object = array.getJSONObject(i);

                        String ID = object.getString("ti_id");
                        String Time_Name = object.getString("ti_from");

                        Time_Id_List.add(ID);
                        Time_Name_List.add(Time_Name);
                        if (i == 0) {
                            Text_Time.setText(Html.fromHtml(Time_Name));
                        }
                    }

                } catch (Exception e) {
                    System.out.println("Error in http connection " + e.toString());
                }

                dbhelper.close();
                dbhelper.openToRead();
                int count = dbhelper.Get_Total_Time();
                dbhelper.close();

                // With no stored slot, the first server slot is chosen. Delivery_Date1 strips
                // whitespace, non-breaking spaces and pipe characters from the plain text; for
                // example, "10:00 AM - 12:00 PM" becomes "10:00AM-12:00PM". That compact form is
                // what is sent as delivery_time.
                if (count == 0) {
                    for (int i = 0; i < Time_Name_List.size(); i++) {
                        if (i == 0) {
                            Text_Time.setText(Html.fromHtml(Time_Name_List.get(0)));
                            Delivery_Date = Today_Date;
                            Delivery_Time = String.valueOf(Html.fromHtml(Time_Name_List.get(i)));
                            Delivery_Date1 = Delivery_Time.replaceAll("[\\s|\\u00A0]+", "");

                            System.out.println("#######Delivery_Date====" + Delivery_Date);
                            System.out.println("#######Delivery_Date====" + Delivery_Time);

                        }
                    }

                } else {

                    // With stored slots, the last stored row is compared with the raw server
                    // labels, before HTML conversion. When nothing matches, Delivery_Time and
                    // Delivery_Date1 keep their earlier values.
                    ArrayList<Time> listData5;
                    dbhelper.openToRead();
                    listData5 = dbhelper.retrieveAllTimedata();
                    for (int i = 0; i < listData5.size(); i++) {
                        Time1 = listData5.get(i).gettime();
                        System.out.println("#####Shipping_Id=====" + Time1);
                    }
                    dbhelper.close();


                    for (int i = 0; i < Time_Name_List.size(); i++) {
                        if (Time1.equals(Time_Name_List.get(i))) {
                            Text_Time.setText(Html.fromHtml(Time_Name_List.get(i)));
                            Delivery_Date = Today_Date;
                            Delivery_Time = String.valueOf(Html.fromHtml(Time_Name_List.get(i)));
                            Delivery_Date1 = Delivery_Time.replaceAll("[\\s|\\u00A0]+", "");

                            System.out.println("#######Delivery_Date====" + Delivery_Date1);
                        }
                    }
                }


            }
        };
    }

    /**
     * Requests the minimum order amount and the delivery fee. This call shows no progress dialog.
     */
    private void makeJsonGETList5() {

        String url = "https://shop.example/api/delivery_charges.php";
        Map<String, String> params = new HashMap<String, String>();

        CustomRequest jsonObjReq = new CustomRequest(Request.Method.POST, url, params, createRequestSuccessListenerList5(), createRequestErrorListenerList5());
        RequestQueue requestQueue = getRequestQueue();
        requestQueue.add(jsonObjReq);
    }

    /**
     * Failure disables both order buttons and the wallet box and shows a retry message. Nothing
     * re-enables them on this screen.
     */
    private Response.ErrorListener createRequestErrorListenerList5() {

        return new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                Log.i("##", "##" + error.toString());
                Btn_paynow.setEnabled(false);
                Btn_Cashondelivery.setEnabled(false);
                Chk_Wallet.setEnabled(false);
                alertMessage("Please Try Again");
            }
        };
    }

    private Response.Listener<JSONObject> createRequestSuccessListenerList5() {
        return new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {

                try {
                    // With several "delivery" rows, the last one sets Sub_Total and
                    // Delivery_Charges.
                    JSONArray array = response.getJSONArray("delivery");
                    System.out.print("##DAta==" + array);
                    for (int i = 0; i < array.length(); i++) {
                        JSONObject object = array.getJSONObject(i);

                        Sub_Total = object.getString("minimum_order_amt");
                        Delivery_Charges = object.getString("delivery_charge");


                    }

                } catch (Exception e) {
                    System.out.println("Error in http connection " + e.toString());
                }

                SUB_TOTAL = Double.parseDouble(Sub_Total);
                DELIVERY_CHARGES = Double.parseDouble(Delivery_Charges);
                System.out.println("############compare_total======" + SUB_TOTAL);
                System.out.println("############compare_total======" + Total);

                // A cart at or above the minimum pays no delivery fee, and Flag becomes "1".
                // Example: with a minimum of 500, Total 620 and a voucher of 50, Txt_Amount shows
                // "570", or "620" without the voucher. Below the minimum the fee is added: Total
                // 300 with a fee of 40 gives 340, or "290" after a voucher of 50. Math.round
                // returns a long, so the text has no decimal part.
                if (SUB_TOTAL <= Total) {
                    Total_Amount_Bill = String.valueOf(Total);
                    Flag = "1";

                    dbhelper.openToRead();
                    Total_Coupon = dbhelper.Get_Total_Vaucher();
                    System.out.println("######Total========" + Total_Coupon);
                    dbhelper.close();
                    if (Total_Coupon > 0) {
                        dbhelper.openToRead();
                        ArrayList<Vaucher> listdata5 = dbhelper.retrieveAllVaucher();
                        for (int i = 0; i < listdata5.size(); i++) {
                            VAUCHER_AMOUNT = Double.parseDouble(listdata5.get(i).getvau());

                        }
                        dbhelper.close();

                        Txt_Amount.setText("" + Math.round(Double.parseDouble(Total_Amount_Bill) - VAUCHER_AMOUNT));
                    } else {
                        Txt_Amount.setText("" + Math.round(Double.parseDouble(Total_Amount_Bill)));
                    }
                } else {
                    // Shortfall to the minimum; for example, a minimum of 500 with Total 300 gives
                    // 200.
                    REMAINGVALUE = SUB_TOTAL - Total;
                    Double Total_With_Delivery_Charges = Total + DELIVERY_CHARGES;

                    dbhelper.openToRead();
                    Total_Coupon = dbhelper.Get_Total_Vaucher();
                    dbhelper.close();

                    if (Total_Coupon > 0) {
                        dbhelper.openToRead();
                        ArrayList<Vaucher> listdata5 = dbhelper.retrieveAllVaucher();
                        for (int i = 0; i < listdata5.size(); i++) {
                            VAUCHER_AMOUNT = Double.parseDouble(listdata5.get(i).getvau());

                        }
                        dbhelper.close();

                        Txt_Amount.setText("" + Math.round(Total_With_Delivery_Charges - VAUCHER_AMOUNT));

                    } else {
                        Total_Amount_Bill = String.valueOf(Total_With_Delivery_Charges);


                        Txt_Amount.setText("" + Math.round(Double.parseDouble(Total_Amount_Bill)));
                    }
                }

            }
        };
    }


    /**
     * Back always reopens Step3 as a new activity and closes this one, rather than just popping
     * the stack.
     */
    @Override
    public void onBackPressed() {
        Intent intent = new Intent(Step4.this, Step3.class);
        startActivity(intent);
        finish();
    }

    /**
     * Shows a non-cancelable popup with a single OK button. The cancel button is hidden, so OK is
     * the only way to close it. Every failure message in this class goes through it.
     */
    void alertMessage(String msg) {
        final Dialog dialog = new Dialog(this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setCancelable(false);
        dialog.setContentView(R.layout.popup_window);

        TextView tv = dialog.findViewById(R.id.tv_popup);
        tv.setText("" + msg);

        Button btnSubmitAdno = dialog.findViewById(R.id.Btn_Ok);

        Button cancel = dialog.findViewById(R.id.cancel);
        cancel.setVisibility(View.GONE);

        btnSubmitAdno.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        cancel.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        dialog.show();
    }

    /**
     * Posts User_Id to fetch the wallet balance behind a non-cancelable progress dialog.
     */
    private void makeJsonGETList4() {
        pDialog = new ProgressDialog(this);
        pDialog.setMessage("Please wait...");
        pDialog.setCancelable(false);
        pDialog.show();

        ArrayList<String> Wallet_Id_List = new ArrayList<String>();
        ArrayList<String> Wallet_Amount_List = new ArrayList<String>();
        ArrayList<String> User_Id_List = new ArrayList<String>();
        ArrayList<String> Date_List = new ArrayList<String>();
        ArrayList<String> Time_List = new ArrayList<String>();

        Wallet_Id_List.clear();
        Wallet_Amount_List.clear();
        User_Id_List.clear();
        Date_List.clear();
        Time_List.clear();

        String url = "https://shop.example/api/get_violet_amount.php?";
        Map<String, String> params = new HashMap<String, String>();
        params.put("fk_user_id", User_Id);

        System.out.println("######fk_user_id====" + User_Id);

        CustomRequest jsonObjReq = new CustomRequest(Request.Method.POST, url, params, createRequestSuccessListenerList4(), createRequestErrorListenerList4());
        RequestQueue requestQueue = getRequestQueue();
        requestQueue.add(jsonObjReq);
    }

    /**
     * On failure, txt1 keeps its previous text, which the wallet box then parses.
     */
    private Response.ErrorListener createRequestErrorListenerList4() {

        return new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                if (pDialog.isShowing())
                    pDialog.dismiss();
                Log.i("##", "##" + error.toString());
            }
        };
    }

    private Response.Listener<JSONObject> createRequestSuccessListenerList4() {
        return new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                if (pDialog.isShowing())
                    pDialog.dismiss();
                try {
                    // Reads the "get_violet_amount" array, where violet_volue holds the balance.
                    JSONArray array = response.getJSONArray("get_violet_amount");
                    System.out.print("##DAta==" + array);
                    for (int i = 0; i < array.length(); i++) {
                        JSONObject object = array.getJSONObject(i);

                        Wallet_Id = object.getString("violet_id");
                        Wallet_Amount = object.getString("violet_volue");


                    }

                } catch (Exception e) {
                    System.out.println("Error in http connection " + e.toString());
                }
                // This parse sits outside the try. If no wallet row has been read, the balance
                // is taken as "0"; with several rows the last one wins.
                if (Wallet_Amount == null) {
                    Wallet_Amount = "0";
                }
                Double roundOff = Double.parseDouble(Wallet_Amount);
                // txt1 shows the parsed value, so "250" becomes "250.0", while the balance label
                // shows the raw string.
                txt1.setText("" + roundOff);


                Txt_Availablebalance.setText("(Available Balance Rs " + Wallet_Amount + ")");
            }
        };
    }

    /**
     * Connects the location helper on every resume; onStop disconnects it on every stop.
     */
    @Override
    public void onResume() {
        super.onResume();
        currentLoc.connectGoogleApi();
    }


    @Override
    protected void onStop() {
        super.onStop();
        currentLoc.disConnectGoogleApi();
    }

    /**
     * Stopping the queue on destroy means no further queued requests are dispatched for this
     * screen.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mRequestQueue != null) {
            mRequestQueue.stop();
        }
    }

    /**
     * Creates one queue per activity instance on first use; every request here shares it.
     */
    private RequestQueue getRequestQueue() {
        if (mRequestQueue == null) {
            mRequestQueue = Volley.newRequestQueue(this);
        }
        return mRequestQueue;
    }

    // Uses the CustomRequest of this package, not the one in config
    private void Cancellation_Order() {

        // Asks for the customer's cancelled-order count, keyed by Emp_Id. The reply decides
        // whether the cash section is offered.
        String url = "https://shop.example/api/myCancelOrderStatus.php?";
        Map<String, String> params = new HashMap<String, String>();
        params.put("fk_customer_id", Emp_Id);

        com.brataza.zombideals.CustomRequest jsonObjReq = new com.brataza.zombideals.CustomRequest(Request.Method.POST, url, params, createRequestSuccessListener_Cancellation_Order(), createRequestErrorListener_Cancellation_Order());
        RequestQueue requestQueue = getRequestQueue();
        requestQueue.add(jsonObjReq);
    }

    private Response.ErrorListener createRequestErrorListener_Cancellation_Order() {

        return new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                Log.i("##", "##" + error.toString());
            }
        };
    }

    private Response.Listener<JSONObject> createRequestSuccessListener_Cancellation_Order() {
        return new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                Log.i("##", "##" + response.toString());
                try {
                    Canellation_Order_Amount = response.getString("orderCancelCount");
                } catch (JSONException e) {
                    e.printStackTrace();
                }

                // The cash section stays visible only when the count is exactly "0". Any other
                // value, such as "2", hides Linear_Cash.
                if (Canellation_Order_Amount.equals("0")) {
                    Linear_Cash.setVisibility(View.VISIBLE);
                } else {
                    Linear_Cash.setVisibility(View.GONE);
                }
            }
        };
    }

    /**
     * The bill as a string, set by the delivery-charges listener and logged by the pay button.
     */
    String Total_Amount_Bill;

    /**
     * Places a cash-on-delivery order. The items from mixList and the checkout fields are packed
     * into one JSON object and posted as the form field jsondata. Success is decided by the exact
     * "Sucess" text in the reply.
     */
    public class SubmitOrder extends AsyncTask<String, Void, Void> {
        JSONObject data, sendData;
        String success = "", studId = "", status = "", statement = "";


        @Override
        protected void onPreExecute() {
            super.onPreExecute();

            // The dialog stays up after a successful post, because onPostExecute hands over to
            // Submit_Profile, which dismisses it after the upload.
            pDialog = new ProgressDialog(Step4.this);
            pDialog.setMessage("Please wait...");
            pDialog.setCancelable(false);
            pDialog.show();
        }

        @Override
        protected Void doInBackground(String... arg0) {

            // Rebuilt from scratch so a retry does not resend items from an earlier attempt.
            // posMix always equals i, so the array has no gaps.
            jsonArrayMix = new JSONArray();
            try {
                System.out.println("## mix list size:" + mixList.size());

                int posMix = 0;
                for (int i = 0; i < mixList.size(); i++) {
                    String pk_name = mixList.get(i).getPk_name();
                    String qty = mixList.get(i).getQty();
                    String pk_price = mixList.get(i).getPk_price();

                    jsonObjectMix = new JSONObject();
                    try {

                        // item_id carries the packing id taken from the cart.
                        jsonObjectMix.put("item_id", pk_name);
                        jsonObjectMix.put("qty", qty);
                        jsonObjectMix.put("rate", pk_price);
                        jsonArrayMix.put(posMix, jsonObjectMix);

                    } catch (Exception ee) {
                        System.out.println("## ee:" + ee);
                    }

                    posMix++;
                }

            } catch (Exception e) {
                System.out.println("## e:" + e);
            }

            // An exception while filling sendData is ignored, so the fields put before the failure
            // are still sent.
            sendData = new JSONObject();
            try {
                sendData.put("result", "success");
                sendData.put("cust_id", User_Id);
                sendData.put("delivery_date", Today_Date);
                sendData.put("delivery_time", Delivery_Date1);
                sendData.put("ord_lat_point", latitude);
                sendData.put("ord_long_point", longitude);
                sendData.put("payment_mode", "cash on delivery");
                sendData.put("coupan_amount", V_Amt);
                sendData.put("coupan_id", V_Id);

                sendData.put("user_ship_add_id", Shipping_Id);

                sendData.put("express_delivery_status", express_delivery_status);
                sendData.put("express_delivery_chages", express_delivery_chages);

                // Delivery charges are sent only when Flag is "0", meaning the cart is below the
                // minimum order amount; otherwise "0" is sent.
                if (Flag.equals("0")) {
                    sendData.put("ord_delivery_charges", Delivery_Charges);
                } else {
                    sendData.put("ord_delivery_charges", "0");
                }


                sendData.put("orderdata", jsonArrayMix);
                System.out.printf("##jsonArrayMix=" + jsonArrayMix);

            } catch (Exception e) {

            }
            ArrayList<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();

            try {
                nameValuePairs.add(new BasicNameValuePair("jsondata", sendData.toString()));
                System.out.println("##JSONARRAY++" + jsonArrayMix.toString());
            } catch (Exception e) {
                e.printStackTrace();
            }

            try {
                Log.i("", "##" + nameValuePairs.toString());
                String geturl = "https://shop.example/api/order_place.php";
                // getNormalResponce runs on this background thread. Any exception, or a reply
                // without "Sucess", leaves success empty and leads to the retry message.
                String result = networkUtils.getNormalResponce(geturl, nameValuePairs);
                Log.i("##", "##" + result);

                data = new JSONObject(result);
                success = data.getString("Sucess");
                System.out.print("##ResultString==" + success);
                Log.i("##Responce", "The value of success is" + success);

            } catch (Exception e) {
                System.out.println("Error in http connection " + e.toString());

            }
            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            super.onPostExecute(result);

            System.out.print("##success=" + success);
            // Only this exact reply text counts as success. The local cart and voucher are then
            // deleted before the receipt upload starts, so a failed upload does not bring them
            // back.
            if (success.equals("One Record sucessfully insereted.")) {

                dbhelper.openToWrite();
                dbhelper.deleteCart();
                dbhelper.deleteVaucher();
                dbhelper.close();
                new Submit_Profile().execute();

            } else {
                if (pDialog.isShowing())
                    pDialog.dismiss();
                alertMessage("Please Try Again");

            }


        }

    }

    /**
     * Creates an empty, uniquely named JPEG in the app's external pictures folder for the camera
     * to write into. createTempFile adds a random part after the IMG_ and timestamp prefix. The
     * path is recorded in fileurllist and str_imageurl as soon as the file is created, before the
     * camera app runs.
     */
    private File createImageFile() throws IOException {

        fileurllist.clear();
        String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.getDefault()).format(new Date());
        String imageFileName = "IMG_" + timeStamp + "_";
        File storageDir = getExternalFilesDir(Environment.DIRECTORY_PICTURES);
        File image = File.createTempFile(
                imageFileName,  /* prefix */
                ".jpg",         /* suffix */
                storageDir      /* directory */
        );

        imageFilePath = image.getAbsolutePath();
        System.out.println("######Image_Path========" + timeStamp);
        fileurllist.add(imageFilePath);
        str_imageurl = imageFilePath;
        return image;
    }

    /**
     * Posts the same item list, date, slot, location and address as SubmitOrder, but with no
     * payment mode, coupon or express fields. On success it clears the cart and voucher and opens
     * Your_Orders.
     */
    public class SubmitOrder1 extends AsyncTask<String, Void, Void> {
        JSONObject data, sendData;
        String success = "", studId = "", status = "", statement = "";

        @Override
        protected void onPreExecute() {
            super.onPreExecute();

            pDialog = new ProgressDialog(Step4.this);
            pDialog.setMessage("Please wait...");
            pDialog.setCancelable(false);
            pDialog.show();
        }

        @Override
        protected Void doInBackground(String... arg0) {

            jsonArrayMix = new JSONArray();
            try {
                System.out.println("## mix list size:" + mixList.size());

                int posMix = 0;
                for (int i = 0; i < mixList.size(); i++) {
                    String pk_name = mixList.get(i).getPk_name();
                    String qty = mixList.get(i).getQty();
                    String pk_price = mixList.get(i).getPk_price();

                    jsonObjectMix = new JSONObject();
                    try {

                        jsonObjectMix.put("item_id", pk_name);
                        jsonObjectMix.put("qty", qty);
                        jsonObjectMix.put("rate", pk_price);
                        jsonArrayMix.put(posMix, jsonObjectMix);

                    } catch (Exception ee) {
                        System.out.println("## ee:" + ee);
                    }

                    posMix++;
                }

            } catch (Exception e) {
                System.out.println("## e:" + e);
            }

            sendData = new JSONObject();
            try {
                sendData.put("result", "success");
                sendData.put("cust_id", User_Id);
                sendData.put("delivery_date", Today_Date);
                sendData.put("delivery_time", Delivery_Date1);
                sendData.put("ord_lat_point", latitude);
                sendData.put("ord_long_point", longitude);

                sendData.put("user_ship_add_id", Shipping_Id);

                if (Flag.equals("0")) {
                    sendData.put("ord_delivery_charges", Delivery_Charges);
                } else {
                    sendData.put("ord_delivery_charges", "0");
                }


                sendData.put("orderdata", jsonArrayMix);
                System.out.printf("##jsonArrayMix=" + jsonArrayMix);

            } catch (Exception e) {

            }
            ArrayList<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();

            try {
                nameValuePairs.add(new BasicNameValuePair("jsondata", sendData.toString()));
                System.out.println("##JSONARRAY++" + jsonArrayMix.toString());
            } catch (Exception e) {
                e.printStackTrace();
            }

            try {
                Log.i("", "##" + nameValuePairs.toString());
                String geturl = "https://shop.example/api/order_place.php";
                String result = networkUtils.getNormalResponce(geturl, nameValuePairs);
                Log.i("##", "##" + result);

                data = new JSONObject(result);
                success = data.getString("Sucess");
                System.out.print("##ResultString==" + success);
                Log.i("##Responce", "The value of success is" + success);

            } catch (Exception e) {
                System.out.println("Error in http connection " + e.toString());

            }
            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            super.onPostExecute(result);
            if (pDialog.isShowing())
                pDialog.dismiss();

            System.out.print("##success=" + success);
            if (success.equals("One Record sucessfully insereted.")) {

                dbhelper.openToWrite();
                dbhelper.deleteCart();
                dbhelper.deleteVaucher();
                dbhelper.close();
                Intent i = new Intent(Step4.this, Your_Orders.class);
                startActivity(i);
                finish();


            } else {
                alertMessage("Please Try Again");

            }


        }

    }

    /**
     * This places a wallet-only order. On success it opens Your_Orders; on failure it shows
     * alertMessage.
     */
    public class SubmitOrder3 extends AsyncTask<String, Void, Void> {
        JSONObject data, sendData;
        String success = "", studId = "", status = "", statement = "";


        @Override
        protected void onPreExecute() {
            super.onPreExecute();

            pDialog = new ProgressDialog(Step4.this);
            pDialog.setMessage("Please wait...");
            pDialog.setCancelable(false);
            pDialog.show();
        }

        @Override
        protected Void doInBackground(String... arg0) {

            // The same item array as the other order tasks, one object per mixList entry.
            jsonArrayMix = new JSONArray();
            try {
                System.out.println("## mix list size:" + mixList.size());

                int posMix = 0;
                for (int i = 0; i < mixList.size(); i++) {
                    String pk_name = mixList.get(i).getPk_name();
                    String qty = mixList.get(i).getQty();
                    String pk_price = mixList.get(i).getPk_price();

                    jsonObjectMix = new JSONObject();
                    try {

                        jsonObjectMix.put("item_id", pk_name);
                        jsonObjectMix.put("qty", qty);
                        jsonObjectMix.put("rate", pk_price);
                        jsonArrayMix.put(posMix, jsonObjectMix);

                    } catch (Exception ee) {
                        System.out.println("## ee:" + ee);
                    }

                    posMix++;
                }

            } catch (Exception e) {
                System.out.println("## e:" + e);
            }

            sendData = new JSONObject();
            try {
                sendData.put("result", "success");
                sendData.put("cust_id", User_Id);
                sendData.put("delivery_date", Today_Date);
                sendData.put("delivery_time", Delivery_Date1);
                sendData.put("ord_lat_point", latitude);
                sendData.put("ord_long_point", longitude);

                // Marks the order as instant payment with a zero gateway amount and an empty
                // transaction id. The wallet pays Wallet_Amount1, which is the bill text copied by
                // Btn_paynow.
                sendData.put("payment_mode", "instant payment");
                sendData.put("payu_amout", "0.0");
                sendData.put("wallet_amount", Wallet_Amount1);
                sendData.put("coupan_amount", V_Amt);
                sendData.put("coupan_id", V_Id);
                sendData.put("txnid", "");

                sendData.put("user_ship_add_id", Shipping_Id);

                if (Flag.equals("0")) {
                    sendData.put("ord_delivery_charges", Delivery_Charges);
                } else {
                    sendData.put("ord_delivery_charges", "0");
                }


                sendData.put("orderdata", jsonArrayMix);
                System.out.printf("##jsonArrayMix=" + jsonArrayMix);

            } catch (Exception e) {

            }
            ArrayList<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();

            try {
                nameValuePairs.add(new BasicNameValuePair("jsondata", sendData.toString()));
                System.out.println("##JSONARRAY++" + jsonArrayMix.toString());
            } catch (Exception e) {
                e.printStackTrace();
            }

            try {
                Log.i("", "##" + nameValuePairs.toString());
                String geturl = "https://shop.example/api/order_place.php";
                String result = networkUtils.getNormalResponce(geturl, nameValuePairs);
                Log.i("##", "##" + result);

                data = new JSONObject(result);
                success = data.getString("Sucess");
                System.out.print("##ResultString==" + success);
                Log.i("##Responce", "The value of success is" + success);

            } catch (Exception e) {
                System.out.println("Error in http connection " + e.toString());

            }
            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            super.onPostExecute(result);
            if (pDialog.isShowing())
                pDialog.dismiss();

            System.out.print("##success=" + success);
            if (success.equals("One Record sucessfully insereted.")) {

                // Cart and voucher rows are removed only after the server confirms the order.
                dbhelper.openToWrite();
                dbhelper.deleteCart();
                dbhelper.deleteVaucher();
                dbhelper.close();
                Intent i = new Intent(Step4.this, Your_Orders.class);
                startActivity(i);
                finish();


            } else {
                // The wallet-only path reports failure and keeps the cart so the order can be retried.
                alertMessage("Please Try Again");

            }


        }

    }

    /**
     * Shows the shared dialog and starts SubmitOrder. Then, 5000 ms after its own background step
     * ends, it dismisses whichever dialog pDialog refers to at that moment.
     */
    private class LongOperation1 extends AsyncTask<String, Void, String> {
        ProgressDialog progress;

        @Override
        protected void onPreExecute() {
            pDialog = new ProgressDialog(Step4.this);
            pDialog.setMessage("Please wait...");
            pDialog.setCancelable(false);
            pDialog.show();
        }

        @Override
        protected String doInBackground(String... params) {
            new SubmitOrder().execute();
            return "Executed";
        }

        @Override
        protected void onPostExecute(String aaa) {

            Handler h = new Handler();
            h.postDelayed(new Runnable() {

                @Override
                public void run() {
                    if (pDialog.isShowing())
                        pDialog.dismiss();
                }
            }, 5000);
        }
    }

    /**
     * Uploads the receipt image as multipart form data after a cash-on-delivery order is accepted,
     * then shows either the thank-you dialog or a retry message.
     */
    private class Submit_Profile extends AsyncTask<Void, Void, Void> {

        protected void onPreExecute() {
            super.onPreExecute();
        }

        protected Void doInBackground(Void... voids) {

            String case_status = "";

            if (str_imageurl != null) {
                if (!str_imageurl.isEmpty()) {
                    if (!str_imageurl.equals("null")) {
                        str_imageurl = str_imageurl.replace("file://", "");
                        case_status = "0";
                    } else {
                        case_status = "1";
                    }
                } else {
                    case_status = "1";
                }
            } else {
                case_status = "1";
            }

            System.out.println("## STR_IMAGEURL: " + str_imageurl);
            // The File is built even when case_status is "1", but it is read only when the file
            // part is added.
            File ImageFile = new File(str_imageurl);

            System.out.println("## File: " + ImageFile);

            String charset = "UTF-8";

            try {
                MultipartUtility multipart = new MultipartUtility("https://shop.example/api/add_reciept.php?", charset);

                multipart.addHeaderField("Content-Type", "multipart/form-data");

                if (case_status.equals("0")) {
                    multipart.addFilePart("c_file", ImageFile);
                }

                // The reply text returned by finish is parsed as JSON below.
                String response = multipart.finish();

                System.out.println("## SERVER REPLIED:" + response);


                try {

                    JSONObject json = new JSONObject(response);
                    System.out.println("######Image_Responce======" + json.toString());
                    Log.i("## Responce Json", "##" + json.toString());

                    // flag becomes "true" only on the exact success text. A reply that parses but
                    // carries other text leaves flag as it was, and a parse failure sets it to
                    // "false".
                    if (json.getString("Sucess").equals("One Record sucessfully insereted.")) {
                        flag = "true";
                    }
                } catch (Exception e) {
                    flag = "false";
                }


            } catch (IOException ex) {
                System.err.println(ex);
                flag = "false";
            }

            return null;
        }

        protected void onPostExecute(Void result) {
            super.onPostExecute(result);

            // Dismisses the dialog SubmitOrder showed, which was left open across the upload.
            pDialog.dismiss();

            if (flag.equals("true")) {

                alert();
            } else {
                alertMessage("Data Not Added! Please Try Again..!!");
            }


        }
    }

    /**
     * Camera creates a file and launches capture with REQUEST_IMAGE, Gallery launches a picker
     * with request code 2, and Cancel just closes the list. The results come back through
     * onActivityResult.
     */
    private void selectProfileImage() {
        final CharSequence[] options = {"Camera", "Gallery", "Cancel"};

        AlertDialog.Builder builder = new AlertDialog.Builder(Step4.this);

        builder.setTitle("Add Image");

        builder.setItems(options, new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int item) {

                if (options[item].equals("Camera")) {

                    openCameraIntent();
                }
                if (options[item].equals("Gallery")) {
                    Intent iGallary = new Intent(Intent.ACTION_PICK,
                            MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                    iGallary.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                    startActivityForResult(iGallary, 2);
                } else if (options[item].equals("Cancel")) {
                    dialog.dismiss();
                }
            }

        });

        builder.show();
    }

    /**
     * Camera results preview the image from imageFilePath, whose path was already recorded when
     * the file was created. Gallery results resolve the picked content Uri to a file path, replace
     * fileurllist with it and preview the decoded bitmap.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);


        System.out.println("#######Result_Code=======" + requestCode);

        if (requestCode == REQUEST_IMAGE) {

            if (requestCode == REQUEST_IMAGE) {

                if (resultCode == RESULT_OK) {
                    Image_Pancard.setImageURI(Uri.parse(imageFilePath));
                } else if (resultCode == RESULT_CANCELED) {
                    Toast.makeText(this, "You cancelled the operation", Toast.LENGTH_SHORT).show();
                }
            }
        } else if (requestCode == 2) {

            if (resultCode == RESULT_OK) {
                fileUri = data.getData();
                String pickedPath = getRealPathFromURI(fileUri);
                // A picked Uri with no file path in the DATA column leaves the earlier receipt
                // selection unchanged.
                if (pickedPath == null) {
                    Toast.makeText(this, "Please Try Again", Toast.LENGTH_SHORT).show();
                    return;
                }
                str_imageurl = pickedPath;

                // decodeFile returns null for an unreadable file; the preview is then cleared, but
                // the path is still stored.
                bitmap = BitmapFactory.decodeFile(str_imageurl);
                fileurllist.clear();

                Image_Pancard.setImageBitmap(bitmap);
                fileurllist.add(str_imageurl.toString());
            }
        }
    }

    /**
     * Saves the bitmap into the shared image store under the title "Title" and returns the Uri for
     * the path the store reports.
     */
    public Uri getImageUri(Context inContext, Bitmap inImage) {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        inImage.compress(Bitmap.CompressFormat.JPEG, 100, bytes);
        String path = MediaStore.Images.Media.insertImage(inContext.getContentResolver(), inImage, "Title", null);
        return Uri.parse(path);
    }

    /**
     * Reads the DATA column of the first row the content resolver returns for the Uri. The cursor
     * is closed in the finally block whether or not a value is read.
     */
    public String getRealPathFromURI(Uri uri) {
        Cursor cursor = getContentResolver().query(uri, null, null, null, null);
        try {
            cursor.moveToFirst();
            int idx = cursor.getColumnIndex(MediaStore.Images.ImageColumns.DATA);
            return cursor.getString(idx);
        } finally {
            cursor.close();
        }
    }

    /**
     * The final confirmation after a successful upload. OK returns to MainActivity with CLEAR_TOP,
     * which removes the screens above it when MainActivity is already in the task.
     */
    private void alert() {

        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(Step4.this);

        alertDialogBuilder
                .setMessage("Thanks for placed your order...!!! After verifying order will be display in my order seaction.")
                .setPositiveButton("Ok", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {

                        Intent i = new Intent(Step4.this, MainActivity.class);
                        i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        startActivity(i);
                        finish();
                    }
                });

        AlertDialog alertDialog = alertDialogBuilder.create();

        alertDialog.show();

    }

    /**
     * Wraps getOutputMediaFile as a file Uri.
     */
    public Uri getOutputMediaFileUri(int type) {
        return Uri.fromFile(getOutputMediaFile(type));
    }

    /**
     * Builds a timestamped path in a zombideal folder under the shared pictures directory, named
     * IMG_ plus the yyyyMMdd_HHmmss time plus .jpg. It returns null when the folder cannot be
     * created or the type is not MEDIA_TYPE_IMAGE. Only the folder is created here, not the file.
     */
    private static File getOutputMediaFile(int type) {

        // External sdcard location
        File mediaStorageDir = new File(
                Environment
                        .getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES),
                IMAGE_DIRECTORY_NAME);

        // Create the storage directory if it does not exist
        if (!mediaStorageDir.exists()) {
            if (!mediaStorageDir.mkdirs()) {
                Log.d(IMAGE_DIRECTORY_NAME, "Oops! Failed create "
                        + IMAGE_DIRECTORY_NAME + " directory");
                return null;
            }
        }

        // Create a media file name
        String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss",
                Locale.getDefault()).format(new Date());
        File mediaFile;
        if (type == MEDIA_TYPE_IMAGE) {
            mediaFile = new File(mediaStorageDir.getPath() + File.separator
                    + "IMG_" + timeStamp + ".jpg");
        } else {
            return null;
        }

        return mediaFile;
    }


    /**
     * Launches only when some app can handle image capture. The output Uri comes from the app's
     * FileProvider, whose authority is the package name plus ".provider" and must match the
     * manifest declaration. If the file cannot be created, the camera is not started.
     */
    private void openCameraIntent() {

        Intent cameraIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);

        if (cameraIntent.resolveActivity(getPackageManager()) != null) {
            File file = null;
            try {
                file = createImageFile();
            } catch (IOException e) {
                e.printStackTrace();
                return;
            }
            cameraIntent.putExtra(MediaStore.EXTRA_OUTPUT, FileProvider.getUriForFile(Step4.this,
                    getPackageName() + ".provider", file));
            startActivityForResult(cameraIntent, REQUEST_IMAGE);
        }
    }

    /**
     * Collects only the permissions not yet granted and requests them together. When all three are
     * already granted, it opens the image chooser directly.
     */
    private void requestPermission() {
        CAMERA = ActivityCompat.checkSelfPermission(this, Manifest.permission.CAMERA);
        READ_PHONE_STATE = ActivityCompat.checkSelfPermission(this, Manifest.permission.READ_PHONE_STATE);
        WRITE_EXTERNAL_STORAGE = ActivityCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE);

        List<String> listRequestPermission = new ArrayList<String>();

        if (READ_PHONE_STATE != PackageManager.PERMISSION_GRANTED) {
            listRequestPermission.add(Manifest.permission.READ_PHONE_STATE);
        }
        if (CAMERA != PackageManager.PERMISSION_GRANTED) {
            listRequestPermission.add(Manifest.permission.CAMERA);
        }
        if (WRITE_EXTERNAL_STORAGE != PackageManager.PERMISSION_GRANTED) {
            listRequestPermission.add(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        }

        if (listRequestPermission.size() > 0) {
            ActivityCompat.requestPermissions(this, listRequestPermission.toArray(new String[listRequestPermission.size()]),
                    MY_PREMISSIONS_REQUEST_EXTERNAL_STORAGE);
        } else {
            selectProfileImage();
        }
    }


}
