/*
 * Drives the app's home screen: on creation it reads the locally stored registration rows, wires
 * the bottom bar, drawer and header buttons to other screens, and starts several POST requests
 * whose listeners fill parallel string lists and hand them to grid, pager and list adapters. Two
 * Timers and a polling thread post to the main thread to rotate the two banner pagers and refresh
 * the cart count, and onDestroy stops all three. Inviting contacts runs in a fixed order:
 * LongOperation reads the phone's contacts into arraylist, alertMessage12 shows them for picking,
 * LongOperation1 joins the picked ones into Total_Contact_List, LoginTask posts them and
 * alertMessage15 lists what was sent and what failed. Check_Version compares the installed version
 * name with the server's and prompts an update when they differ. Fields are shared between request
 * and listener, so most list-filling requests replace their lists before sending and the matching
 * listener reads them back.
 */
package com.brataza.zombideals;

import android.Manifest;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.provider.ContactsContract;
import android.telephony.TelephonyManager;
import android.text.Editable;
import android.text.SpannableString;
import android.text.TextWatcher;
import android.text.style.UnderlineSpan;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TableRow;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ViewFlipper;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.app.ActivityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.viewpager.widget.ViewPager;

import com.android.volley.AuthFailureError;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.daimajia.slider.library.SliderTypes.BaseSliderView;
import com.daimajia.slider.library.Tricks.ViewPagerEx;
import com.brataza.zombideals.config.CustomRequest;
import com.brataza.zombideals.config.NetworkUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MainActivity extends AppCompatActivity
        implements BaseSliderView.OnSliderClickListener, ViewPagerEx.OnPageChangeListener {
    /**
     * Drawer fragment looked up from the layout in onCreate and bound to the drawer layout and
     * toolbar there; the menu icon opens it from the left edge.
     */
    AppNavigationDrawer1 navigationDrawer;
    Toolbar toolbar;
    ImageView menu, search;
    EditText Edt_Search, Edt_Search1;
    RelativeLayout searchbar, Relative_Cart, Relative_Notification;
    Grid_Adapter1 grid_adapter1;
    Grid_Adapter4 grid_adapter4;
    Grid_Adapter3 grid_adapter3;
    Contact_Search_Adapter contact_search_adapter;
    Grid_Adapter2 grid_adapter2;
    /**
     * Session and scratch strings. Customer_Id, Employee_Id, EmployeeId and Emp_Id are each set,
     * in different places, to the user id of the last stored registration row; Text holds the
     * current search term; ACTIVE_AMOUNT and PASSIVE_AMOUNT keep the two counts read by the
     * account request and shown in the header.
     */
    String image1, Customer_Id, P_ID, Employee_Id, Product_Id, Text, Emp_Id, ACTIVE_AMOUNT, PASSIVE_AMOUNT,EmployeeId, WALLET_AMOUNT;
    LinearLayout Linear_Home, Linear_Categoary, Linear_Search, Linear_Offer, Linear_Recharge, Linear_Basket,Linear_Business_Plan,
            Linear_Add_Contact;
    TextView Txt_Home,Txt_Title,Txt_Category, Txt_Search, Txt_Offer, Txt_Basket,Txt_Join_Member,Txt_Your_Referal,
            Txt_paymentcount,Txt_Your_Referal1,Txt_Joined_Member,texttotalcount1,texttotalcount,Txt_Joined_Total,Txt_Add;
    Button Btn_Ok,Btn_Ok1;
    ImageView Img,Img_Business_Plan,Img_Share,Img_Logo;
    CategoryAdapter categoryAdapter;
    /**
     * Both point at the same local store; every use is wrapped in openToRead and close. dbhandle
     * is replaced with a fresh adapter several times in this class, so a listener always uses
     * whichever instance the field holds when it runs.
     */
    SQLiteAdapter dbhelper, dbhandle;
    ViewPager viewPager,viewPager2;
    HashMap<String, String> Hash_file_maps;
    TableRow tr;
    /**
     * Contact rows built by LongOperation; the picker dialog's adapter is given this list and
     * filters it as the user types.
     */
    ArrayList<WorldPopulation> arraylist = new ArrayList<WorldPopulation>();
    /**
     * Result_Name_List, Result_Number_List and Result_Status_List are parallel by index; LoginTask
     * writes "1" in the status list for each sent entry and "0" for each failed one.
     */
    ArrayList<String> Result_Name_List = new ArrayList<String>();
    ArrayList<String> Result_Number_List = new ArrayList<String>();
    ArrayList<String> Result_Status_List = new ArrayList<String>();
    /**
     * Contact_Id_List, Contact_Name_List and Contact_Number_List are parallel by index: entry j of
     * each describes the same phone row, and LongOperation1 relies on that when it joins the
     * picked contacts.
     */
    ArrayList<String> Contact_Id_List = new ArrayList<String>();
    ArrayList<String> Contact_Name_List = new ArrayList<String>();
    ArrayList<String> Contact_Number_List = new ArrayList<String>();
    ArrayList<String> Contact_Checkbox_List = new ArrayList<String>();
    ArrayList<String> Contact_Id_List1 = new ArrayList<String>();
    ArrayList<String> Contact_Name_List1 = new ArrayList<String>();
    ArrayList<String> Contact_Number_List1 = new ArrayList<String>();
    ArrayList<String> Contact_Checkbox_List1 = new ArrayList<String>();
    /**
     * Filled by the offer request; only the size of Offer_Id_List is read, as the count shown in
     * Txt_paymentcount.
     */
    ArrayList<String> Offer_Id_List = new ArrayList<String>();
    ArrayList<String> Offer_Image_List = new ArrayList<String>();
    ArrayList<String> Offer_Text_List = new ArrayList<String>();
    ArrayList<String> Offer_Date_List = new ArrayList<String>();
    /**
     * Search results, parallel by index. A new Product_Name_List12 object is made for each search,
     * and its identity tells the response listener whether its search is still the latest one.
     */
    ArrayList<String> Product_Name_List12 = new ArrayList<String>();
    ArrayList<String> Subcategory_Name_List12 = new ArrayList<String>();
    ArrayList<String> Subcategory_Id_List12 = new ArrayList<String>();
    ArrayList<String> Found_Row_List12 = new ArrayList<String>();
    ArrayList<String> Product_Id_List12 = new ArrayList<String>();
    /**
     * Parallel lists for gridview2, one entry per product from the random-products request; the *1
     * lists below hold the same fields for gridview4 from the affiliate request.
     */
    ArrayList<String> PRODUCT_ID_LIST = new ArrayList<String>();
    ArrayList<String> PRODUCT_NAME_LIST = new ArrayList<String>();
    ArrayList<String> PRODUCT_PURCHASE_LIST = new ArrayList<String>();
    ArrayList<String> PRODUCT_SALEPRICE_LIST = new ArrayList<String>();
    ArrayList<String> PRODUCT_IMAGE_LIST = new ArrayList<String>();
    ArrayList<String> PRODUCT_RATING_LIST = new ArrayList<String>();
    ArrayList<String> PRODUCT_VIEWTOTAL_LIST = new ArrayList<String>();
    ArrayList<String> PRODUCT_DISCOUNT_LIST = new ArrayList<String>();
    ArrayList<String> PRODUCT_PACKING_ID_LIST = new ArrayList<String>();
    ArrayList<String> PRODUCT_FIRST_PACKING_ID_LIST = new ArrayList<String>();
    ArrayList<String> PRODUCT_FIRST_PACKING_NAME_LIST = new ArrayList<String>();
    ArrayList<String> PRODUCT_DESCRIPTION_LIST = new ArrayList<String>();
    ArrayList<String> PRODUCT_ID_LIST1 = new ArrayList<String>();
    ArrayList<String> PRODUCT_NAME_LIST1 = new ArrayList<String>();
    ArrayList<String> PRODUCT_PURCHASE_LIST1 = new ArrayList<String>();
    ArrayList<String> PRODUCT_SALEPRICE_LIST1 = new ArrayList<String>();
    ArrayList<String> PRODUCT_IMAGE_LIST1 = new ArrayList<String>();
    ArrayList<String> PRODUCT_RATING_LIST1 = new ArrayList<String>();
    ArrayList<String> PRODUCT_PACKING_ID_LIST1 = new ArrayList<String>();
    ArrayList<String> PRODUCT_FIRST_PACKING_ID_LIST1 = new ArrayList<String>();
    ArrayList<String> PRODUCT_FIRST_PACKING_NAME_LIST1 = new ArrayList<String>();
    ArrayList<String> PRODUCT_DESCRIPTION_LIST1 = new ArrayList<String>();
    ArrayList<String> PRODUCT_VIEWTOTAL_LIST1 = new ArrayList<String>();
    ArrayList<String> PRODUCT_DISCOUNT_LIST1 = new ArrayList<String>();
    Dialog dialog;
    ExpandableHeightGridView gridview,gridview2,gridview1,gridview4;
    ProgressDialog pDialog;
    ListView List_View4,List_View,Contact_List,Contact_List1;
    Search_Adapter search_adapter;
    ScrollView Scr;
    /**
     * COUNT is the number of stored registration rows read at start-up; makeJsonGETList sends
     * user_id only when it is above zero.
     */
    int COUNT,versionNumber,versionNumber1;
    NetworkUtils networkUtils;
    String Total_Contact_List, IMEI_Number, versionName, versionName1;
    private CustomAdapter1 customAdapter1;
    private CustomAdapter customAdapter;
    private Typeface tf;
    private ArrayList<Contact> contactModelArrayList;
    static final int PICK_CONTACT=1;
    /**
     * Index of the next page for viewPager's auto-advance. The runnable sets it then increments
     * it, so with three banners the pages shown are 0, 1, 2, 0, 1 and so on.
     */
    int currentPage = 0;
    Timer timer;
    final long DELAY_MS = 500;//delay in milliseconds before task is to be executed
    final long PERIOD_MS = 5000;//time in milliseconds between successive task executions.
    int currentPage1 = 0;
    Timer timer1;
    final long DELAY_MS1 = 300;//delay in milliseconds before task is to be executed
    final long PERIOD_MS1 = 3000;//time in milliseconds between successive task executions.
    /**
     * Both banner pagers use the same adapter class, one over image and one over image2.
     */
    MyCustomPagerAdapter1 myCustomPagerAdapter;
    MyCustomPagerAdapter1 myCustomPagerAdapter1;
    private ArrayList<Integer> ImagesArray = new ArrayList<Integer>();
    /**
     * Banner image paths from the gallery request: entries whose slider_type is "0" go to image,
     * all others to image2.
     */
    ArrayList<String> image = new ArrayList<String>();
    ArrayList<String> image_id = new ArrayList<String>();
    ArrayList<String> image2 = new ArrayList<String>();
    ArrayList<String> image_id2 = new ArrayList<String>();
    ArrayList<String> Id = new ArrayList<String>();
    ArrayList<String> Cat_Name = new ArrayList<String>();
    ArrayList<String> Cat_Image = new ArrayList<String>();
    ArrayList<String> Product_Id_List = new ArrayList<String>();
    ArrayList<String> Product_Name_List = new ArrayList<String>();
    ArrayList<String> Product_Outofstock_List = new ArrayList<String>();
    ArrayList<String> Product_Image_List = new ArrayList<String>();
    ArrayList<String> Product_Packing_Id_List = new ArrayList<String>();
    ArrayList<String> Product_Packing_List = new ArrayList<String>();
    ArrayList<String> Product_Packing_Purchase_List = new ArrayList<String>();
    ArrayList<String> Product_Packing_Sale_List = new ArrayList<String>();
    ArrayList<String> Product_Mrp_List = new ArrayList<String>();
    int[] images = {R.drawable.aa,  R.drawable.bb, R.drawable.cc};
    int[] images2 = {R.drawable.aaa,  R.drawable.bbb, R.drawable.ccc, R.drawable.ddd, R.drawable.eee, R.drawable.fff};
    int[] images1 = {R.drawable.dd,  R.drawable.ee, R.drawable.ff};

    private static final int PENDING_INTENT_REQUEST_CODE = 123;

    //  Check Permission...!!!

    private static final int MY_PREMISSIONS_REQUEST_EXTERNAL_STORAGE = 100;
    private static String[] PERMISSION = {
            Manifest.permission.READ_PHONE_STATE,Manifest.permission.WRITE_EXTERNAL_STORAGE,Manifest.permission.CAMERA,
    };
    /**
     * Results of checkSelfPermission, filled by requestPermission; -1 is the platform's
     * PERMISSION_DENIED value, so each reads as not granted until checked.
     */
    private int READ_PHONE_STATE = -1,CAMERA=-1,WRITE_EXTERNAL_STORAGE=-1,ACCESS_FINE_LOCATION=-1;
    /**
     * Toggle for the flipper; on a new instance it is 0, so onCreate always starts flipping.
     */
    int mFlipping = 0;
    /**
     * Created during construction on the main thread, so runnables posted to it by the polling
     * thread run where views may be touched.
     */
    Handler mHandler = new Handler();
    /**
     * volatile so the polling thread sees the true written by onDestroy and leaves its loop.
     */
    private volatile boolean pollingStopped;
    /**
     * Created on the first search and reused for later keystrokes; onDestroy stops it if it
     * exists.
     */
    private RequestQueue searchQueue;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        dbhelper = new SQLiteAdapter(getApplicationContext());
        Window window =  getWindow();

        // clear FLAG_TRANSLUCENT_STATUS flag:
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);

        // add FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS flag to the window
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);

        // finally change the color
        window.setStatusBarColor( getResources().getColor(R.color.footer_color));
        // Keeps the keyboard closed at launch even though the search field is on screen.
        getWindow().setSoftInputMode( WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        networkUtils = new NetworkUtils();
        Relative_Cart=(RelativeLayout)findViewById(R.id.Relative_Cart);
        Relative_Cart.setVisibility(View.GONE);
        // Package info gives the installed version name that Check_Version compares with the
        // server's.
        PackageInfo pInfo = null;
        try {
            pInfo = getPackageManager().getPackageInfo(getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        // Reads the stored registration rows; the loop leaves the last row's user id in
        // EmployeeId, and COUNT decides whether makeJsonGETList sends it.
        dbhandle = new SQLiteAdapter(getApplicationContext());
        dbhandle.openToRead();
        COUNT = dbhandle.Get_Total_EmployeeData();
        ArrayList<Registration> employeeLists = dbhandle.retrieveAllEmployeeData();

        for (int i = 0; i < employeeLists.size(); i++) {
            EmployeeId = employeeLists.get(i).getUserId();
        }
        dbhandle.close();
        versionNumber = pInfo.versionCode;
        versionName = pInfo.versionName;
        System.out.println("########versionNumber====" + versionNumber);
        System.out.println("########versionName====" + versionName);
        searchbar = (RelativeLayout) findViewById(R.id.searchbar);
        Img=(ImageView)findViewById(R.id.Img);
        // Tapping the header image opens the affiliate dialog built in alertMessage3.
        Img.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                alertMessage3("'Want to become affiliate'");
            }
        });

        ViewFlipper viewflipper1=(ViewFlipper)findViewById(R.id.flipper1);

        // With mFlipping at 0 this starts the flipper and sets the flag to 1; the else branch runs
        // only if the flag was already set.
        if (mFlipping == 0) {
            viewflipper1.startFlipping();
            mFlipping = 1;
        } else {
            // If already started, stop it
            viewflipper1.stopFlipping();
            mFlipping = 0;
        }

        Relative_Notification = (RelativeLayout) findViewById(R.id.Relative_Notification);
        Relative_Notification.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent i=new Intent(MainActivity.this,Offer.class);
                startActivity(i);
            }
        });
        Linear_Add_Contact=(LinearLayout)findViewById(R.id.Linear_Add_Contact);
        // The connectivity helper returns a text status, and only this exact text counts as
        // offline; the version check runs only when online.
        if ((NetworkUtil.getConnectivityStatusString(this)).equals("Not connected to Internet")) {
            Toast.makeText(this, "Please Check Internet Connection!!!", Toast.LENGTH_SHORT).show();
        }else {
            new Check_Version().execute();
        }

        Txt_Join_Member=(TextView)findViewById(R.id.Txt_Join_Member);
        Txt_Your_Referal=(TextView)findViewById(R.id.Txt_Your_Referal);

        Txt_Your_Referal1=(TextView)findViewById(R.id.Txt_Your_Referal1);


        Txt_Joined_Total=(TextView)findViewById(R.id.Txt_Joined_Total);
        Txt_Add = (TextView) findViewById(R.id.Txt_Add);
        Txt_Add.setTypeface(tf);
        Txt_Joined_Member=(TextView)findViewById(R.id.Txt_Joined_Member);
        Txt_Joined_Member.setTypeface(tf);
        // With no stored user both header counts show zero; otherwise the last row's id goes into
        // Customer_Id and Offer_List3 fetches the counts.
        dbhandle.openToRead();
        int Totaluser = dbhandle.Get_Total_EmployeeData();
        dbhandle.close();
        System.out.println("######Totaluser======" + Totaluser);
        if (Totaluser == 0) {
            Txt_Joined_Total.setText("0");
            Txt_Your_Referal1.setText(" 0 ");
        } else {
            dbhelper.openToRead();
            ArrayList<Registration> employeeLists1 = dbhelper.retrieveAllEmployeeData();

            for (int i = 0; i < employeeLists1.size(); i++) {
                Customer_Id = employeeLists1.get(i).getUserId();
                System.out.println("#####Customer_Id1232123===" + Customer_Id);
            }
            dbhelper.close();
            Offer_List3();

        }
        String STRING = "JOINED:370";
        SpannableString spanString1 = new SpannableString(STRING);
        // The span end of 10 equals the length of "JOINED:370", so the underline covers the whole
        // text.
        spanString1.setSpan(new UnderlineSpan(), 0, 10, 0);
        Txt_paymentcount =(TextView) findViewById(R.id.Txt_paymentcount);
        // An unregistered user is sent to registration; a registered one starts LongOperation,
        // which loads the phone's contacts and then opens the picker dialog.
        Linear_Add_Contact.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dbhandle.openToRead();
                int Totaluser = dbhandle.Get_Total_EmployeeData();
                dbhandle.close();
                System.out.println("######Totaluser======" + Totaluser);
                if (Totaluser == 0) {
                    Intent intent=new Intent(MainActivity.this, Registration_Activity.class);
                    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    startActivity(intent);
                } else {
                    new LongOperation().execute("");                }
            }
        });
        List_View = (ListView) findViewById(R.id.List_View);
        Scr = (ScrollView) findViewById(R.id.Scr);

        tf = Typeface.createFromAsset(getAssets(), "Arial.ttf");
        Edt_Search = (EditText) findViewById(R.id.Edt_Search);
        Edt_Search.setTypeface(tf);
        Txt_Title = (TextView) findViewById(R.id.Txt_Title);
        Img_Logo=(ImageView) findViewById(R.id.Img_Logo);
        Img_Share=(ImageView) findViewById(R.id.Img_Share);
        Img_Share.setVisibility(View.VISIBLE);
        // Shares a text message with a store link built from the app's package name; any exception
        // while starting the chooser is swallowed, so a failure does nothing visible.
        Img_Share.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    Intent shareIntent = new Intent(Intent.ACTION_SEND);
                    shareIntent.setType("text/plain");
                    shareIntent.putExtra(Intent.EXTRA_SUBJECT, "GBazzar");
                    String shareMessage = "\n Let me recommend you this application\n\n";
                    shareMessage = shareMessage + "https://play.google.com/store/apps/details?id=" + "com.brataza.zombideals" + "\n\n";
                    shareIntent.putExtra(Intent.EXTRA_TEXT, shareMessage);
                    startActivity(Intent.createChooser(shareIntent, "choose one"));
                } catch (Exception e) {
                }
            }
        });
        Txt_Title.setTypeface(Txt_Title.getTypeface(), Typeface.BOLD);
        // From here on dbhandle is an adapter on the application object; the click listeners below
        // use whatever instance the field holds when clicked.
        dbhandle = new SQLiteAdapter(getApplication());
        Txt_Home = (TextView) findViewById(R.id.Txt_Home);
        Txt_Category = (TextView) findViewById(R.id.Txt_Category);
        Txt_Search = (TextView) findViewById(R.id.Txt_Search);
        Txt_Offer = (TextView) findViewById(R.id.Txt_Offer);
        Txt_Basket = (TextView) findViewById(R.id.Txt_Basket);

        Txt_Home.setTypeface(tf);
        Txt_Category.setTypeface(tf);
        Txt_Search.setTypeface(tf);
        Txt_Offer.setTypeface(tf);
        Txt_Basket.setTypeface(tf);
        Linear_Home = (LinearLayout) findViewById(R.id.Linear_Home);
        Linear_Categoary = (LinearLayout) findViewById(R.id.Linear_Categoary);
        Linear_Search = (LinearLayout) findViewById(R.id.Linear_Search);
        Linear_Offer = (LinearLayout) findViewById(R.id.Linear_Offer);
        Linear_Basket = (LinearLayout) findViewById(R.id.Linear_Basket);
        Linear_Business_Plan = (LinearLayout) findViewById(R.id.Linear_Business_Plan);
        Linear_Recharge = (LinearLayout) findViewById(R.id.Linear_Recharge);
        Linear_Recharge.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Coming_Soon("");
            }
        });

        // Starts a new copy of this screen and finishes the current one, so pressing Home reloads
        // every request and restarts the timers.
        Linear_Home.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent in = new Intent(MainActivity.this, MainActivity.class);
                startActivity(in);
                finish();
            }
        });
        Linear_Categoary.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent in = new Intent(MainActivity.this, Category.class);
                startActivity(in);
                finish();
            }
        });
        // Despite the label, a registered user is sent to the wallet screen; an unregistered user
        // goes to registration and this screen is finished.
        Linear_Search.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dbhandle.openToRead();
                int Totaluser = dbhandle.Get_Total_EmployeeData();
                dbhandle.close();
                System.out.println("######Totaluser======" + Totaluser);
                if (Totaluser == 0) {
                    Intent intent=new Intent(MainActivity.this, Registration_Activity.class);
                    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    startActivity(intent);
                    finish();
                } else {
                    Intent intent = new Intent(MainActivity.this, Wallet_Amount.class);
                    startActivity(intent);
                }

            }
        });
        Linear_Offer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {


            }
        });
        Linear_Business_Plan.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent in=new Intent(getApplicationContext(), Business_Plan.class);
                startActivity(in);
                finish();
            }
        });

        // Opens order confirmation when the local cart has at least one row and the empty-cart
        // screen otherwise; either way this screen is finished. The search icon below does the
        // same.
        Linear_Basket.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dbhandle.openToRead();
                int Total = dbhandle.Get_Total_Cart();
                dbhandle.close();
                if (Total > 0) {
                    Intent in = new Intent(getApplicationContext(), Activity_ConfirmOrder.class);
                    startActivity(in);
                    finish();
                } else {
                    Intent i=new Intent(getApplicationContext(),Empty_Cart.class);
                    startActivity(i);
                    finish();
                }
            }
        });


        List_View4 =(ListView)findViewById(R.id.List_View4);
        Edt_Search.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                List_View4.setVisibility(View.GONE);

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Empty text hides the result list; any other text stores the term in Text and
                // sends a new search, so each keystroke fires one request.
                if (Edt_Search.getText().toString().equals("")) {
                    List_View4.setVisibility(View.GONE);
                } else {
                    List_View4.setVisibility(View.VISIBLE);
                    Text = Edt_Search.getText().toString();
                    makeJsonGETCustomer3();
                    System.out.println("###############Text===================" + Text);
                }
            }
        });

        // Leaves the last stored row's user id in Employee_Id.
        dbhandle.openToRead();
        ArrayList<Registration> employeeLists1 = dbhandle.retrieveAllEmployeeData();

        for (int i = 0; i < employeeLists1.size(); i++) {
            Employee_Id = employeeLists1.get(i).getUserId();
        }
        dbhandle.close();

        toolbar=(Toolbar) findViewById(R.id.toolbar);

        navigationDrawer=(AppNavigationDrawer1) getSupportFragmentManager().findFragmentById(R.id.drawer_fragment);
        // setUp needs the drawer layout and toolbar found in this same layout, so it must follow
        // setContentView.
        navigationDrawer.setUp(R.id.drawer_fragment,(DrawerLayout)findViewById(R.id.drawer_layout),toolbar);

        menu=(ImageView) findViewById(R.id.menu);
        menu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                navigationDrawer.openDrawer(Gravity.LEFT);
            }
        });
        search=(ImageView) findViewById(R.id.search);
        search.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dbhandle.openToRead();
                int Total = dbhandle.Get_Total_Cart();
                dbhandle.close();
                if (Total > 0) {
                    Intent in = new Intent(getApplicationContext(), Activity_ConfirmOrder.class);
                    startActivity(in);
                    finish();
                } else {
                    Intent i=new Intent(getApplicationContext(),Empty_Cart.class);
                    startActivity(i);
                    finish();
                }

            }
        });

        searchbar=(RelativeLayout) findViewById(R.id.searchbar);
        if ((NetworkUtil.getConnectivityStatusString(this)).equals("Not connected to Internet")) {
            Toast.makeText(this, "Please Check Internet Connection!!!", Toast.LENGTH_SHORT).show();
        }
        // The gallery request is sent whether or not the offline toast above was shown.
        makeJsonGETCustomer1();

        viewPager = (ViewPager) findViewById(R.id.viewPager);
        // The handler is made on the main thread; the Timer's own thread cannot touch views, so
        // each tick only posts Update here.
        final Handler handler = new Handler();
        final Runnable Update = new Runnable() {
            public void run() {
                // image is the list the pager's adapter shows, so the counter wraps after its
                // last page.
                if (currentPage >= image.size()) {
                    currentPage = 0;
                }
                // Smooth-scrolls to the stored index; the post-increment leaves currentPage one
                // ahead for the next tick.
                viewPager.setCurrentItem(currentPage++, true);
            }
        };
        timer = new Timer(); // This will create a new Thread
        timer.schedule(new TimerTask() { // task to be scheduled

            @Override
            public void run() {
                handler.post(Update);
            }
        }, DELAY_MS, PERIOD_MS);

        viewPager2 = (ViewPager) findViewById(R.id.viewPager2);
        final Handler handler1 = new Handler();
        final Runnable Update1 = new Runnable() {
            public void run() {


                // Same wrap rule for the second pager, over image2, ticking every 3000 ms after a
                // 300 ms start.
                if (currentPage1 >= image2.size()) {
                    currentPage1 = 0;
                }
                viewPager2.setCurrentItem(currentPage1++, true);
            }
        };
        timer1 = new Timer(); // This will create a new Thread
        timer1.schedule(new TimerTask() { // task to be scheduled

            @Override
            public void run() {
                handler1.post(Update1);
            }
        }, DELAY_MS1, PERIOD_MS1);


        texttotalcount=(TextView)findViewById(R.id.texttotalcount);
        texttotalcount1=(TextView)findViewById(R.id.texttotalcount1);
        // Refreshes the cart item count every second
        new Thread(new Runnable() {
            @Override
            public void run() {
                // Every second posts one cart count read to the main thread; any exception,
                // including an interrupted sleep, is ignored and the loop carries on until
                // pollingStopped is set.
                while(!pollingStopped) {
                    try {
                        Thread.sleep(1000);
                        mHandler.post(new Runnable() {
                            @Override
                            public void run() {
                                // Runs on the main thread through mHandler, so both count views
                                // can be updated directly.
                                dbhandle.openToRead();
                                int Total = dbhandle.Get_Total_Cart();
                                dbhandle.close();
                                texttotalcount.setText("" +Total);
                                texttotalcount1.setText("" +Total);
                            }
                        });
                    } catch (Exception e) {
                    }
                }
            }
        }).start();
        texttotalcount1.setTypeface(tf);
        gridview = (ExpandableHeightGridView) findViewById(R.id.gridview);
        gridview1 = (ExpandableHeightGridView) findViewById(R.id.gridview1);
        gridview2 = (ExpandableHeightGridView) findViewById(R.id.gridview2);
        gridview4 = (ExpandableHeightGridView) findViewById(R.id.gridview4);
        // Online, the category grid, the random product grid and the affiliate product grid are
        // requested; a stored user additionally gets the offer count, with the last row's id in
        // Customer_Id.
        if ((NetworkUtil.getConnectivityStatusString(this)).equals("Not connected to Internet")) {
            Toast.makeText(this, "Please Check Internet Connection!!!", Toast.LENGTH_SHORT).show();
        } else {
            makeJsonGETList();
            makeJsonGETList1();
            makeJsonGETList5();
            dbhandle.openToRead();
            int Totaluser1 = dbhandle.Get_Total_EmployeeData();
            dbhandle.close();
            System.out.println("######Totaluser======" + Totaluser1);
            if (Totaluser1 > 0) {
                dbhandle = new SQLiteAdapter(getApplicationContext());
                dbhandle.openToRead();
                dbhandle.Get_Total_EmployeeData();
                ArrayList<Registration> pet = dbhandle.retrieveAllEmployeeData();

                for (int i = 0; i < pet.size(); i++) {
                    Customer_Id = pet.get(i).getUserId();
                }
                dbhandle.close();
                Offer_List();

            }
        }
        // Sent on every creation; it returns early when no device token has been stored.
        sendTokenToServer();
    }

    /**
     * Shows the slider's "extra" bundle value as a toast; string concatenation turns a missing
     * value into the text "null".
     */
    public void onSliderClick(BaseSliderView slider) {
        Toast.makeText(this, slider.getBundle().get("extra") + "", Toast.LENGTH_SHORT).show();
    }

    /**
     * Page changes are only logged; the timers keep their own page counters.
     */
    @Override
    public void onPageSelected(int position) {
        Log.d("Slider Demo", "Page Changed: " + position);
    }

    @Override
    public void onPageScrolled(int i, float v, int i1) {

    }

    @Override
    public void onPageScrollStateChanged(int i) {

    }


    /**
     * Gives both banner lists fresh objects before the request, so the response fills empty lists;
     * the timer runnables read image.size() and image2.size() for wrap-around, which are 0 until
     * the response arrives.
     */
    private void makeJsonGETCustomer1() {
        image_id = new ArrayList<String>();
        image = new ArrayList<String>();

        image_id.clear();
        image.clear();
        image_id2 = new ArrayList<String>();
        image2 = new ArrayList<String>();

        image_id2.clear();
        image2.clear();
        Map<String, String> postParam = new HashMap<String, String>();
        RequestQueue queue = Volley.newRequestQueue(this.getApplicationContext());
        String url = "https://shop.example/api/select_gallery.php";

        CustomRequest jsonObjReq = new CustomRequest(com.android.volley.Request.Method.POST,
                url, postParam,
                createRequestSuccessListenerCustomer1(), createRequestErrorListenerCustomer1());

        //response (JSON Object) contain the result of request
        //error is the object containing info of error in case
        //something went wrong

        jsonObjReq.setRetryPolicy(new DefaultRetryPolicy(50000, DefaultRetryPolicy.DEFAULT_MAX_RETRIES,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));

        queue.add(jsonObjReq);
    }

    /**
     * On failure nothing is logged or shown and neither pager gets an adapter.
     */
    private Response.ErrorListener createRequestErrorListenerCustomer1() {
        return new Response.ErrorListener() {
            public void onErrorResponse(VolleyError error) {
            }
        };
    }


    private Response.Listener<JSONObject> createRequestSuccessListenerCustomer1() {
        return new Response.Listener<JSONObject>() {
            public void onResponse(JSONObject response) {
                try {
                    // Each gallery item adds its path to one list by slider_type. Example: types
                    // "0", "1", "0" give image two entries and image2 one.
                    JSONArray jsonArray = response.getJSONArray("gallery_table");
                    System.out.print("DATA===" + jsonArray);

                    for (int i = 0; i < jsonArray.length(); i++) {
                        JSONObject feeds = jsonArray.getJSONObject(i);
                        image1 = feeds.getString("g_img_app");
                        String slider_type = feeds.getString("slider_type");

                        System.out.print("####Image_Paths==========" + image1);
                        if (slider_type.equals("0"))
                        {
                            image.add(image1);
                        }else
                        {
                            image2.add(image1);
                        }



                    }
                } catch (Exception es) {
                }
                System.out.println("########size1======" + image.size());
                System.out.println("########size2======" + image2.size());
                // Adapters are built even when parsing threw, so items read before the failure are
                // still shown, and an empty list gives an empty pager.
                myCustomPagerAdapter = new MyCustomPagerAdapter1(MainActivity.this, image);
                viewPager.setAdapter(myCustomPagerAdapter);

                myCustomPagerAdapter1 = new MyCustomPagerAdapter1(MainActivity.this, image2);
                viewPager2.setAdapter(myCustomPagerAdapter1);
            }


        };
    }



    /**
     * Shows a non-cancelable progress dialog that either listener dismisses. Id, Cat_Name and
     * Cat_Image are appended to and not replaced here; each activity instance calls this once from
     * onCreate.
     */
    private void makeJsonGETList() {

        pDialog = new ProgressDialog(MainActivity.this);
        pDialog.setMessage("Please wait...");
        pDialog.setCancelable(false);
        pDialog.show();
        Map<String, String> postParam = new HashMap<String, String>();

        if (COUNT > 0) {
            postParam.put("user_id",EmployeeId );
        }

        RequestQueue queue = Volley.newRequestQueue(this);
        String url = "https://shop.example/api/product_main_category.php?";

        CustomRequest jsonObjReq = new CustomRequest(com.android.volley.Request.Method.POST,
                url, postParam,
                createRequestSuccessListenerList(), createRequestErrorListenerList());

        jsonObjReq.setRetryPolicy(new DefaultRetryPolicy(50000, DefaultRetryPolicy.DEFAULT_MAX_RETRIES,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));

        queue.add(jsonObjReq);
    }

    /**
     * Dismisses the progress dialog so a failed request does not leave the screen blocked.
     */
    private Response.ErrorListener createRequestErrorListenerList() {
        return new Response.ErrorListener() {
            public void onErrorResponse(VolleyError error) {
                if (pDialog.isShowing()) {
                    pDialog.dismiss();
                }

                Log.i("##", "##" + error.toString());

            }
        };
    }


    private Response.Listener<JSONObject> createRequestSuccessListenerList() {
        return new Response.Listener<JSONObject>() {
            public void onResponse(JSONObject response) {
                // Dismissed first, so the dialog closes even when the parsing below throws.
                if (pDialog.isShowing()) {
                    pDialog.dismiss();
                }
                try {
                    JSONArray jsonArray = response.getJSONArray("product_category");


                    System.out.print("##DAta==" + jsonArray);

                    for (int i = 0; i < jsonArray.length(); i++) {
                        JSONObject feeds = jsonArray.getJSONObject(i);

                        P_ID = feeds.getString("main_category_id");
                        String cat_name = feeds.getString("main_category_name");
                        String cat_img = feeds.getString("cat_img");

                        Id.add(P_ID);
                        Cat_Name.add(cat_name);
                        Cat_Image.add(cat_img);

                    }

                } catch (Exception e) {
                    System.out.println("Error in http connection " + e.toString());
                }
                grid_adapter1 = new Grid_Adapter1(MainActivity.this, Id, Cat_Name,Cat_Image);
                gridview.setAdapter(grid_adapter1);
                // Returns the scroll view to the top after the grid is filled.
                Scr.scrollTo(0, 0);


            }
        };
    }

    /**
     * Gives all twelve product lists fresh objects so the response fills them from empty; they
     * must stay the same length because the grid adapter reads them by a shared index.
     */
    private void makeJsonGETList1() {
        PRODUCT_ID_LIST = new ArrayList<String>();
        PRODUCT_NAME_LIST = new ArrayList<String>();
        PRODUCT_PURCHASE_LIST = new ArrayList<String>();
        PRODUCT_SALEPRICE_LIST = new ArrayList<String>();
        PRODUCT_IMAGE_LIST = new ArrayList<String>();
        PRODUCT_PACKING_ID_LIST = new ArrayList<String>();
        PRODUCT_FIRST_PACKING_ID_LIST = new ArrayList<String>();
        PRODUCT_FIRST_PACKING_NAME_LIST = new ArrayList<String>();
        PRODUCT_DESCRIPTION_LIST = new ArrayList<String>();
        PRODUCT_RATING_LIST = new ArrayList<String>();
        PRODUCT_VIEWTOTAL_LIST = new ArrayList<String>();
        PRODUCT_DISCOUNT_LIST = new ArrayList<String>();

        PRODUCT_ID_LIST.clear();
        PRODUCT_NAME_LIST.clear();
        PRODUCT_PURCHASE_LIST.clear();
        PRODUCT_SALEPRICE_LIST.clear();
        PRODUCT_IMAGE_LIST.clear();
        PRODUCT_PACKING_ID_LIST.clear();
        PRODUCT_FIRST_PACKING_ID_LIST.clear();
        PRODUCT_FIRST_PACKING_NAME_LIST.clear();
        PRODUCT_DESCRIPTION_LIST.clear();
        PRODUCT_RATING_LIST.clear();
        PRODUCT_VIEWTOTAL_LIST.clear();
        PRODUCT_DISCOUNT_LIST.clear();

        Map<String, String> postParam = new HashMap<String, String>();

        RequestQueue queue = Volley.newRequestQueue(this);
        String url = "https://shop.example/api/random_12_product_list.php?";

        CustomRequest jsonObjReq = new CustomRequest(com.android.volley.Request.Method.POST,
                url, postParam,
                createRequestSuccessListenerList1(), createRequestErrorListenerList1());
        jsonObjReq.setRetryPolicy(new DefaultRetryPolicy(50000, DefaultRetryPolicy.DEFAULT_MAX_RETRIES,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));

        queue.add(jsonObjReq);
    }

    private Response.ErrorListener createRequestErrorListenerList1() {
        return new Response.ErrorListener() {
            public void onErrorResponse(VolleyError error) {
                Log.i("##", "##" + error.toString());

            }
        };
    }


    private Response.Listener<JSONObject> createRequestSuccessListenerList1() {
        return new Response.Listener<JSONObject>() {
            public void onResponse(JSONObject response) {
                try {
                    // Every item reads all its keys before adding anything, so a missing key
                    // throws before the adds and the twelve lists stay the same length; items
                    // parsed earlier are kept.
                    JSONArray jsonArray = response.getJSONArray("product");


                    System.out.print("##DAta==" + jsonArray);

                    for (int i = 0; i < jsonArray.length(); i++) {
                        JSONObject feeds = jsonArray.getJSONObject(i);

                        String product_id = feeds.getString("product_id");
                        String product_name = feeds.getString("product_name");

                        String product_mrp = feeds.getString("product_mrp");

                        String product_sale_rate = feeds.getString("product_sale_rate");
                        String product_img = feeds.getString("product_img");
                        String product_packing_id = feeds.getString("product_packing_id");
                        String first_packing_id = feeds.getString("first_packing_id");
                        String first_packing_name = feeds.getString("first_packing_name");
                        String product_description = feeds.getString("product_description");
                        String review_star = feeds.getString("review_star");
                        String review_user_count = feeds.getString("review_user_count");
                        String prod_disc = feeds.getString("prod_disc");

                        PRODUCT_ID_LIST.add(product_id);
                        PRODUCT_NAME_LIST.add(product_name);
                        // The product_mrp value is what this grid receives as its purchase list.
                        PRODUCT_PURCHASE_LIST.add(product_mrp);
                        PRODUCT_SALEPRICE_LIST.add(product_sale_rate);
                        PRODUCT_IMAGE_LIST.add(product_img);
                        PRODUCT_PACKING_ID_LIST.add(product_packing_id);
                        PRODUCT_FIRST_PACKING_ID_LIST.add(first_packing_id);
                        PRODUCT_FIRST_PACKING_NAME_LIST.add(first_packing_name);
                        PRODUCT_DESCRIPTION_LIST.add(product_description);
                        PRODUCT_RATING_LIST.add(review_star);
                        PRODUCT_VIEWTOTAL_LIST.add(review_user_count);
                        PRODUCT_DISCOUNT_LIST.add( prod_disc);

                    }

                } catch (Exception e) {
                    System.out.println("Error in http connection " + e.toString());
                }
                // The adapter is created even on a failed parse, so gridview2 may show fewer items
                // or none.
                grid_adapter3 = new Grid_Adapter3(MainActivity.this, PRODUCT_ID_LIST, PRODUCT_NAME_LIST,
                        PRODUCT_PURCHASE_LIST, PRODUCT_SALEPRICE_LIST, PRODUCT_IMAGE_LIST,
                        PRODUCT_PACKING_ID_LIST, PRODUCT_FIRST_PACKING_ID_LIST, PRODUCT_FIRST_PACKING_NAME_LIST, PRODUCT_DESCRIPTION_LIST, PRODUCT_RATING_LIST, PRODUCT_VIEWTOTAL_LIST, PRODUCT_DISCOUNT_LIST);
                gridview2.setAdapter(grid_adapter3);


            }
        };
    }
    /**
     * Same request shape and list handling as makeJsonGETList1, for the affiliate product list
     * shown in gridview4.
     */
    private void makeJsonGETList5() {
        PRODUCT_ID_LIST1 = new ArrayList<String>();
        PRODUCT_NAME_LIST1 = new ArrayList<String>();
        PRODUCT_PURCHASE_LIST1 = new ArrayList<String>();
        PRODUCT_SALEPRICE_LIST1 = new ArrayList<String>();
        PRODUCT_IMAGE_LIST1 = new ArrayList<String>();
        PRODUCT_PACKING_ID_LIST1 = new ArrayList<String>();
        PRODUCT_FIRST_PACKING_ID_LIST1 = new ArrayList<String>();
        PRODUCT_FIRST_PACKING_NAME_LIST1 = new ArrayList<String>();
        PRODUCT_DESCRIPTION_LIST1 = new ArrayList<String>();
        PRODUCT_RATING_LIST1 = new ArrayList<String>();
        PRODUCT_VIEWTOTAL_LIST1 = new ArrayList<String>();
        PRODUCT_DISCOUNT_LIST1 = new ArrayList<String>();

        PRODUCT_ID_LIST1.clear();
        PRODUCT_NAME_LIST1.clear();
        PRODUCT_PURCHASE_LIST1.clear();
        PRODUCT_SALEPRICE_LIST1.clear();
        PRODUCT_IMAGE_LIST1.clear();
        PRODUCT_PACKING_ID_LIST1.clear();
        PRODUCT_FIRST_PACKING_ID_LIST1.clear();
        PRODUCT_FIRST_PACKING_NAME_LIST1.clear();
        PRODUCT_DESCRIPTION_LIST1.clear();
        PRODUCT_RATING_LIST1.clear();
        PRODUCT_VIEWTOTAL_LIST1.clear();
        PRODUCT_DISCOUNT_LIST1.clear();

        Map<String, String> postParam = new HashMap<String, String>();

        RequestQueue queue = Volley.newRequestQueue(this);
        String url = "https://shop.example/api/affiliate_product_list.php?";

        CustomRequest jsonObjReq = new CustomRequest(com.android.volley.Request.Method.POST,
                url, postParam,
                createRequestSuccessListenerList5(), createRequestErrorListenerList5());
        jsonObjReq.setRetryPolicy(new DefaultRetryPolicy(50000, DefaultRetryPolicy.DEFAULT_MAX_RETRIES,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));

        queue.add(jsonObjReq);
    }

    private Response.ErrorListener createRequestErrorListenerList5() {
        return new Response.ErrorListener() {
            public void onErrorResponse(VolleyError error) {
                Log.i("##", "##" + error.toString());

            }
        };
    }


    /**
     * Same all-keys-before-adds order as the random-product listener, so the *1 lists stay
     * aligned.
     */
    private Response.Listener<JSONObject> createRequestSuccessListenerList5() {
        return new Response.Listener<JSONObject>() {
            public void onResponse(JSONObject response) {
                try {
                    JSONArray jsonArray = response.getJSONArray("product");


                    System.out.print("##DAta==" + jsonArray);

                    for (int i = 0; i < jsonArray.length(); i++) {
                        JSONObject feeds = jsonArray.getJSONObject(i);

                        String product_id = feeds.getString("product_id");
                        String product_name = feeds.getString("product_name");

                        String product_mrp = feeds.getString("product_mrp");

                        String product_sale_rate = feeds.getString("product_sale_rate");
                        String product_img = feeds.getString("product_img");
                        String product_packing_id = feeds.getString("product_packing_id");
                        String first_packing_id = feeds.getString("first_packing_id");
                        String first_packing_name = feeds.getString("first_packing_name");
                        String product_description = feeds.getString("product_description");
                        String review_star = feeds.getString("review_star");
                        String review_user_count = feeds.getString("review_user_count");
                        String prod_disc = feeds.getString("prod_disc");

                        PRODUCT_ID_LIST1.add(product_id);
                        PRODUCT_NAME_LIST1.add(product_name);
                        PRODUCT_PURCHASE_LIST1.add(product_mrp);
                        PRODUCT_SALEPRICE_LIST1.add(product_sale_rate);
                        PRODUCT_IMAGE_LIST1.add(product_img);
                        PRODUCT_PACKING_ID_LIST1.add(product_packing_id);
                        PRODUCT_FIRST_PACKING_ID_LIST1.add(first_packing_id);
                        PRODUCT_FIRST_PACKING_NAME_LIST1.add(first_packing_name);
                        PRODUCT_DESCRIPTION_LIST1.add(product_description);
                        PRODUCT_RATING_LIST1.add(review_star);
                        PRODUCT_VIEWTOTAL_LIST1.add(review_user_count);
                        PRODUCT_DISCOUNT_LIST1.add(prod_disc);

                    }

                } catch (Exception e) {
                    System.out.println("Error in http connection " + e.toString());
                }
                grid_adapter4 = new Grid_Adapter4(MainActivity.this, PRODUCT_ID_LIST1, PRODUCT_NAME_LIST1,
                        PRODUCT_PURCHASE_LIST1, PRODUCT_SALEPRICE_LIST1, PRODUCT_IMAGE_LIST1,
                        PRODUCT_PACKING_ID_LIST1, PRODUCT_FIRST_PACKING_ID_LIST1, PRODUCT_FIRST_PACKING_NAME_LIST1, PRODUCT_DESCRIPTION_LIST1, PRODUCT_RATING_LIST1, PRODUCT_VIEWTOTAL_LIST1, PRODUCT_DISCOUNT_LIST1);
                gridview4.setAdapter(grid_adapter4);


            }
        };
    }

    /**
     * Builds an empty-cart notice whose single button only closes it.
     */
    private void alert() {
        AlertDialog.Builder builder = new AlertDialog.Builder(MainActivity.this);
        builder.setMessage("Oop's... your cart is empty");

        builder.setPositiveButton("Start New Order", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {

            }
        });
        builder.show();
    }

    /**
     * Back asks for confirmation through backButtonHandler instead of closing the screen directly.
     */
    @Override
    public void onBackPressed() {
        backButtonHandler();
    }

    /**
     * Stops the polling loop, both timers and the search queue; without the cancels the Timer
     * threads would keep posting page changes to handlers whose views are gone.
     */
    @Override
    protected void onDestroy() {
        pollingStopped = true;
        timer.cancel();
        timer1.cancel();
        if (searchQueue != null) {
            searchQueue.stop();
        }
        super.onDestroy();
    }

    /**
     * Non-cancelable exit prompt: No closes it, Yes ends the process.
     */
    public void backButtonHandler() {
        AlertDialog.Builder alertDialog = new AlertDialog.Builder(MainActivity.this);
        // Setting Dialog Message
        alertDialog.setMessage("Are you sure, You want to leave the application?");
        alertDialog.setCancelable(false);
        alertDialog.setNegativeButton("No", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                dialog.cancel();
            }
        });
        alertDialog.setPositiveButton("Yes", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                System.exit(0);
                moveTaskToBack(true);
                finish();

            }
        });
        AlertDialog alertD = alertDialog.create();
        alertD.show();
        // Buttons are colored after show() because an AlertDialog hands out its buttons only once
        // it has been shown.
        Button nbutton = alertD.getButton(DialogInterface.BUTTON_NEGATIVE);
        nbutton.setTextColor(Color.BLACK);
        Button pbutton = alertD.getButton(DialogInterface.BUTTON_POSITIVE);
        pbutton.setTextColor(Color.BLACK);
    }

    /**
     * Non-cancelable update prompt. OK tries the store app's market: link first and falls back to
     * the web page when no app handles it, then finishes this screen and exits the process.
     */
    void alertMessage(String msg) {
        AlertDialog.Builder alert = new AlertDialog.Builder(this);
        alert.setCancelable(false);
        alert.setMessage("" + msg);
        alert.setPositiveButton("Ok", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface arg0, int arg1) {
                final String appPackageName = getPackageName(); // getPackageName() from Context or Activity object
                try {
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + appPackageName)));
                } catch (ActivityNotFoundException anfe) {
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + appPackageName)));
                }
                finish();
                System.exit(0);

            }
        });
        alert.show();
    }



    /**
     * Registers this device's stored token with the server together with the device id and user
     * id; with no stored token nothing is sent. The reply's message is parsed only to surface JSON
     * errors in the log.
     */
    private void sendTokenToServer() {

        final String token = SharedPrefManager.getInstance(this).getDeviceToken();
        if (token == null) {
            return;
        }

        StringRequest stringRequest = new StringRequest(com.android.volley.Request.Method.POST, "https://shop.example/api/API/RegisterDevice.php?",
                new Response.Listener<String>() {

                    @Override
                    public void onResponse(String s) {
                        try {
                            JSONObject obj = new JSONObject(s);
                            obj.getString("message");
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }

                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError volleyError) {

                    }
                }) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                // getParams is read when Volley builds the body, so IMEI_Number and Customer_Id
                // are taken as they stand at send time; one still null is sent empty.
                Map<String, String> params = new HashMap<>();

                params.put("imei_no", IMEI_Number == null ? "" : IMEI_Number);
                System.out.println("###IMEI_Number==" + IMEI_Number);
                params.put("token", token);
                params.put("cust_id", Customer_Id == null ? "" : Customer_Id);

                return params;


            }



        };

        // A new request queue is made for this single request.
        Volley.newRequestQueue(this).add(stringRequest);
    }
    /*-------------------------------------------Check Any New Version Available--------------------------*/

    public class Check_Version extends AsyncTask<String, Void, Void> {
        /**
         * Parsed version reply, kept on the task between its background and main-thread halves.
         */
        JSONObject data;
        String success;


        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected Void doInBackground(String... arg0) {
            ArrayList<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();

            try {
                // Plain fetch of the current version; when the array has several items the loop
                // leaves the last mv_value in versionName1.
                String strResponse = networkUtils.getResponce("https://shop.example/api/get_current_version.php?");
                Log.i("##", "#strResponse: " + strResponse);
                data = new JSONObject(strResponse);
                JSONArray hotelDetailsJson1 = data.getJSONArray("mobile_version");

                for (int j = 0; j < hotelDetailsJson1.length(); j++) {
                    JSONObject post = hotelDetailsJson1.getJSONObject(j);


                    versionName1 = post.getString("mv_value");

                }
            } catch (Exception e) {
                System.out.println("Error in http connection " + e.toString());

            }
            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            super.onPostExecute(result);
            System.out.println("#####Version_Code======" + versionName1);
            System.out.println("#####Version_Code======" + versionName1);
            // Any difference counts, not only a newer server version: "1.2" installed against
            // "1.3", or against "1.1", both prompt.
            if (!versionName.equals(versionName1)) {
                alertMessage("Please,update it to the latest version");
            }
        }

    }

    /**
     * Contact picker dialog over arraylist. Each edit lowercases the text in the default locale
     * and filters the adapter; OK starts LongOperation1 to collect the picked contacts.
     */
    void alertMessage12(final String msg) {
        dialog = new Dialog(MainActivity.this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.contact_list);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        Edt_Search1 = (EditText)dialog.findViewById(R.id.Edt_Search1);
        Contact_List = (ListView) dialog.findViewById(R.id.Contact_List);
        Btn_Ok = (Button) dialog.findViewById(R.id.Btn_Ok);
        Edt_Search1.setTypeface(tf);
        Btn_Ok.setTypeface(tf);
        TextView Txt_Heading = (TextView) dialog.findViewById(R.id.Txt_Heading);
        Txt_Heading.setTypeface(tf);
        System.out.println("######Contact_Size========" + Contact_Number_List.size());

        contact_search_adapter= new Contact_Search_Adapter(this,arraylist);
        Contact_List.setAdapter(contact_search_adapter);
        Edt_Search1.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                String text = Edt_Search1.getText().toString().toLowerCase(Locale.getDefault());
                contact_search_adapter.filter(text);
            }
        });

        Btn_Ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                new LongOperation1().execute("");

            }
        });
        dialog.show();
    }

    public class LoginTask extends AsyncTask<String, Void, Void> {

        /**
         * success starts as "", so a failed request falls through to the retry alert in
         * onPostExecute.
         */
        JSONObject data, sendData;
        String success = "", studId = "", status = "";

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // The result lists get fresh objects on the main thread before doInBackground fills
            // them, so an earlier result dialog keeps its own lists.
            Result_Name_List = new ArrayList<String>();
            Result_Number_List = new ArrayList<String>();
            Result_Status_List = new ArrayList<String>();
            Result_Name_List.clear();
            Result_Number_List.clear();
            Result_Status_List.clear();
        }

        @Override
        protected Void doInBackground(String... strings) {
            List<NameValuePair> value = new ArrayList<NameValuePair>();
            try {


                // Emp_Id and Total_Contact_List are set by LongOperation1 just before this task
                // starts.
                value.add(new BasicNameValuePair("fk_user_id", Emp_Id));
                value.add(new BasicNameValuePair("join_mobile_no_string", Total_Contact_List));
                System.out.println("######Contact_List========" + Total_Contact_List);

            } catch (Exception e) {
                e.printStackTrace();
            }
            try {
                Log.i("", "##" + value.toString());
                String strResponse = networkUtils.getNormalResponce("https://shop.example/api/join_user.php?",
                        value);
                Log.i("##", "##" + strResponse);
                data = new JSONObject(strResponse);

                // The server's message text, compared with fixed strings in onPostExecute.
                success = data.getString("Sucess");

                // Sent entries are added first with status "1", then failed ones with "0", so the
                // result list shows all sent contacts before any failed one.
                JSONArray jsonArray4 = data.getJSONArray("sentResulArray");


                System.out.print("##CAtegory==" + jsonArray4);
                for (int j = 0; j < jsonArray4.length(); j++) {
                    JSONObject post1 = jsonArray4.getJSONObject(j);

                    String name = post1.getString("name");
                    String mobile_number = post1.getString("mobile_number");
                    Result_Name_List.add(name);
                    Result_Number_List.add(mobile_number);
                    Result_Status_List.add("1");

                }

                JSONArray jsonArray5 = data.getJSONArray("failResulArray");


                System.out.print("##CAtegory==" + jsonArray5);
                for (int j = 0; j < jsonArray5.length(); j++) {
                    JSONObject post1 = jsonArray5.getJSONObject(j);

                    String name = post1.getString("name");
                    String mobile_number = post1.getString("mobile_number");
                    Result_Name_List.add(name);
                    Result_Number_List.add(mobile_number);
                    Result_Status_List.add("0");

                }

            } catch (Exception e) {
                System.out.println("Error in http connection " + e.toString());

            }


            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            super.onPostExecute(result);
            System.out.println("## status:" + status);
            // Either of the two known messages opens the result dialog; any other text, including
            // the "" kept after a failed request, shows the retry alert.
            if (success.equals("One Record sucessfully insereted.")) {
                alertMessage15("Contact List Added");

            }else if (success.equals("already sent")) {
                alertMessage15("Contact List Added");

            } else {
                alertMessage2("Please try again....!!!!");
            }


        }

    }


    /************************** Requesting User Permission *****************************************************************************************/
    private void requestPermission() {
        // Gathers each permission not yet granted and asks for all of them in one call with
        // request code 100. If all are already granted it reads the device id and, when online
        // with a stored user, the last row's user id.
        CAMERA = ActivityCompat.checkSelfPermission(MainActivity.this, Manifest.permission.CAMERA);
        READ_PHONE_STATE = ActivityCompat.checkSelfPermission(MainActivity.this, Manifest.permission.READ_PHONE_STATE);
        WRITE_EXTERNAL_STORAGE = ActivityCompat.checkSelfPermission(MainActivity.this, Manifest.permission.WRITE_EXTERNAL_STORAGE);

        ACCESS_FINE_LOCATION = ActivityCompat.checkSelfPermission(MainActivity.this, Manifest.permission.ACCESS_FINE_LOCATION);

        List<String> listPermissionsNeeded = new ArrayList<>();   // add your permission in this list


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


        // The request is made only when at least one permission is missing; the result arrives in
        // onRequestPermissionsResult.
        if (listPermissionsNeeded.size() > 0) {
            ActivityCompat.requestPermissions(MainActivity.this, listPermissionsNeeded.toArray(new String[listPermissionsNeeded.size()]), MY_PREMISSIONS_REQUEST_EXTERNAL_STORAGE);
        } else {
            TelephonyManager telephonyManager = (TelephonyManager) getApplicationContext().getSystemService(Context.TELEPHONY_SERVICE);
            IMEI_Number = telephonyManager.getDeviceId();
            System.out.println("IMEI_Number" + IMEI_Number);


            if ((NetworkUtil.getConnectivityStatusString(this)).equals("Not connected to Internet")) {
                Toast.makeText(this, "Please Check Internet Connection!!!", Toast.LENGTH_SHORT).show();
            } else {
                dbhandle.openToRead();
                int Totaluser = dbhandle.Get_Total_EmployeeData();
                dbhandle.close();
                System.out.println("######Totaluser======" + Totaluser);
                if (Totaluser > 0) {
                    dbhandle = new SQLiteAdapter(getApplicationContext());
                    dbhandle.openToRead();
                    dbhandle.Get_Total_EmployeeData();
                    ArrayList<Registration> pet = dbhandle.retrieveAllEmployeeData();

                    for (int i = 0; i < pet.size(); i++) {
                        Customer_Id = pet.get(i).getUserId();
                    }
                    dbhandle.close();
                }
            }

        }
    }

    /**
     * ANDs every grant result together, so any refusal blocks the rest. Example: results granted
     * and denied give false. Exceptions inside, such as a refused device-id read, are only
     * printed.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        if (requestCode == MY_PREMISSIONS_REQUEST_EXTERNAL_STORAGE) {
            boolean isGranted = true;
            try {
                for (int i = 0; i < permissions.length; i++) {
                    isGranted = isGranted && (grantResults[i] == PackageManager.PERMISSION_GRANTED);  // all the permission list granted value is stored in granted
                }

                if (isGranted) {
                    TelephonyManager telephonyManager = (TelephonyManager) getApplicationContext().getSystemService(Context.TELEPHONY_SERVICE);
                    IMEI_Number = telephonyManager.getDeviceId();
                    System.out.println("IMEI_Number" + IMEI_Number);

                    if ((NetworkUtil.getConnectivityStatusString(this)).equals("Not connected to Internet")) {
                        Toast.makeText(this, "Please Check Internet Connection!!!", Toast.LENGTH_SHORT).show();
                    } else {
                        dbhandle.openToRead();
                        int Totaluser = dbhandle.Get_Total_EmployeeData();
                        dbhandle.close();
                        System.out.println("######Totaluser======" + Totaluser);
                        if (Totaluser > 0) {
                            dbhandle = new SQLiteAdapter(getApplicationContext());
                            dbhandle.openToRead();
                            dbhandle.Get_Total_EmployeeData();
                            ArrayList<Registration> pet = dbhandle.retrieveAllEmployeeData();

                            for (int i = 0; i < pet.size(); i++) {
                                Customer_Id = pet.get(i).getUserId();
                            }
                            dbhandle.close();
                        }
                    }

                }

            } catch (Exception e) {
                e.printStackTrace();
            }

        }

    }

    /**
     * Clears the result list view and gives the five result lists fresh objects; the new
     * Product_Name_List12 object marks this search as the latest one for the listener.
     */
    private void makeJsonGETCustomer3() {
        Product_Name_List12 = new ArrayList<String>();
        Subcategory_Name_List12 = new ArrayList<String>();
        Subcategory_Id_List12 = new ArrayList<String>();
        Found_Row_List12 = new ArrayList<String>();
        Product_Id_List12 = new ArrayList<String>();

        /************ Making Json Object Request **********************************/
        List_View4.setAdapter(null);
        Product_Name_List12.clear();
        Subcategory_Name_List12.clear();
        Subcategory_Id_List12.clear();
        Found_Row_List12.clear();
        Product_Id_List12.clear();


        Map<String, String> postParam = new HashMap<String, String>();
        // Text is read now, so the term sent is the field test at the moment of the keystroke.
        postParam.put("searchTerm", Text);
        System.out.print("#####Sub_Categoary_Id==" + Text);

        // Reusing one queue for all keystrokes lets onDestroy stop pending searches in one call.
        if (searchQueue == null) {
            searchQueue = Volley.newRequestQueue(this);
        }
        RequestQueue queue = searchQueue;
        String url = "https://shop.example/api/search_product_and_subcategory_list.php?";

        CustomRequest jsonObjReq = new CustomRequest(com.android.volley.Request.Method.POST,
                url, postParam,
                createRequestSuccessListenerCustomer3(), createRequestErrorListenerCustomer3());

        //response (JSON Object) contain the result of request
        //error is the object containing info of error in case
        //something went wrong

        jsonObjReq.setRetryPolicy(new DefaultRetryPolicy(50000, DefaultRetryPolicy.DEFAULT_MAX_RETRIES,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));

        queue.add(jsonObjReq);
    }

    private Response.ErrorListener createRequestErrorListenerCustomer3() {
        return new Response.ErrorListener() {
            public void onErrorResponse(VolleyError error) {
                Log.i("##", "##" + error.toString());

            }
        };
    }


    private Response.Listener<JSONObject> createRequestSuccessListenerCustomer3() {
        // Captures the list object that belonged to this request. Example: typing "ab" then "abc"
        // replaces the list, so when the "ab" reply arrives after that, the check below drops it
        // and only the "abc" reply fills the view.
        final ArrayList<String> requestList = Product_Name_List12;
        return new Response.Listener<JSONObject>() {
            public void onResponse(JSONObject response) {
                if (requestList != Product_Name_List12) {
                    return;
                }
                try {
                    // Each item adds one entry to all five lists, keeping them aligned for the
                    // adapter.
                    JSONArray jsonArray = response.getJSONArray("sub_cat");
                    System.out.print("##Produt==" + jsonArray);



                    for (int i = 0; i < jsonArray.length(); i++) {
                        JSONObject feeds = jsonArray.getJSONObject(i);

                        String product_name= feeds.getString("product_name");
                        String sub_cat_name = feeds.getString("sub_cat_name");
                        String sub_cat_id = feeds.getString("sub_cat_id");
                        String found_rows = feeds.getString("found_rows");
                        String product_id = feeds.getString("product_id");

                        Product_Name_List12.add(product_name);
                        Subcategory_Name_List12.add(sub_cat_name);
                        Subcategory_Id_List12.add(sub_cat_id);
                        Found_Row_List12.add(found_rows);
                        Product_Id_List12.add(product_id);


                    }

                } catch (Exception e) {
                    System.out.println("Error in http connection " + e.toString());
                }

                search_adapter =  new Search_Adapter(MainActivity.this, Product_Name_List12, Subcategory_Name_List12, Subcategory_Id_List12, Found_Row_List12, Product_Id_List12);

                List_View4.setAdapter(search_adapter);
                Utility.setListViewHeightBasedOnChildren(List_View4);

            }


        };
    }
    /**
     * Gives the offer lists fresh objects and posts the stored customer id as fk_cust_id;
     * Customer_Id must be set before this is called.
     */
    private void Offer_List() {
        Offer_Id_List = new ArrayList<String>();
        Offer_Image_List = new ArrayList<String>();
        Offer_Text_List = new ArrayList<String>();
        Offer_Date_List = new ArrayList<String>();

        Offer_Id_List.clear();
        Offer_Image_List.clear();
        Offer_Text_List.clear();
        Offer_Date_List.clear();
        Map<String, String> postParam = new HashMap<String, String>();


        postParam.put("fk_cust_id", Customer_Id);

        System.out.println("######Customer_Id======" + Customer_Id);


        RequestQueue queue = Volley.newRequestQueue(this);
        String url = "https://shop.example/api/offer_list.php?";

        CustomRequest jsonObjReq = new CustomRequest(com.android.volley.Request.Method.POST,
                url, postParam,
                createRequestSuccessListenerOffer_List(), createRequestErrorListenerOffer_List());
        jsonObjReq.setRetryPolicy(new DefaultRetryPolicy(50000, DefaultRetryPolicy.DEFAULT_MAX_RETRIES,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));

        queue.add(jsonObjReq);
    }

    private Response.ErrorListener createRequestErrorListenerOffer_List() {
        return new Response.ErrorListener() {
            public void onErrorResponse(VolleyError error) {
                Log.i("##", "##" + error.toString());

            }
        };
    }


    private Response.Listener<JSONObject> createRequestSuccessListenerOffer_List() {
        return new Response.Listener<JSONObject>() {
            public void onResponse(JSONObject response) {
                try {
                    JSONArray jsonArray = response.getJSONArray("bg_place");


                    System.out.print("##DAta==" + jsonArray);

                    for (int i = 0; i < jsonArray.length(); i++) {
                        JSONObject feeds = jsonArray.getJSONObject(i);

                        String co_id = feeds.getString("co_id");
                        String co_img = feeds.getString("co_img");

                        String co_offer_text = feeds.getString("co_offer_text");

                        String co_date = feeds.getString("co_date");

                        Offer_Id_List.add(co_id);
                        Offer_Image_List.add(co_img);
                        Offer_Text_List.add(co_offer_text);
                        Offer_Date_List.add(co_date);


                    }

                } catch (Exception e) {
                    System.out.println("Error in http connection " + e.toString());
                }



                // Both branches show the offer count as text: an empty reply shows "0", four
                // offers show "4".
                if ( Offer_Id_List.size()==0){
                    Txt_paymentcount.setText("0");
                }else {
                    Txt_paymentcount.setText(""+ Offer_Id_List.size());
                }

                System.out.println("#######Count=======" + Offer_Id_List.size());

            }
        };
    }
    /**
     * Cancelable message dialog whose OK button only closes it.
     */
    void alertMessage2(final String msg) {
        AlertDialog.Builder alert = new AlertDialog.Builder(this);
        alert.setMessage("" + msg);
        alert.setPositiveButton("Ok", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface arg0, int arg1) {
            }
        });
        alert.show();
    }
    /**
     * Fetches the two header counts for the stored user; called from onCreate and again after the
     * invite results dialog is closed, so the counts refresh after inviting.
     */
    private void Offer_List3() {
        Map<String, String> postParam = new HashMap<String, String>();


        postParam.put("fk_user_id", Customer_Id);

        System.out.println("##########Customer_Id=======" + Customer_Id);


        RequestQueue queue = Volley.newRequestQueue(this);
        String url = "https://shop.example/api/account_user.php?";

        CustomRequest jsonObjReq = new CustomRequest(com.android.volley.Request.Method.POST,
                url, postParam,
                createRequestSuccessListenerOffer_List3(), createRequestErrorListenerOffer_List3());
        jsonObjReq.setRetryPolicy(new DefaultRetryPolicy(50000, DefaultRetryPolicy.DEFAULT_MAX_RETRIES,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));

        queue.add(jsonObjReq);
    }

    private Response.ErrorListener createRequestErrorListenerOffer_List3() {
        return new Response.ErrorListener() {
            public void onErrorResponse(VolleyError error) {
                Log.i("##", "##" + error.toString());

            }
        };
    }


    private Response.Listener<JSONObject> createRequestSuccessListenerOffer_List3() {
        return new Response.Listener<JSONObject>() {
            public void onResponse(JSONObject response) {
                try {
                    JSONArray jsonArray = response.getJSONArray("List");


                    System.out.print("##Produt==" + jsonArray);

                    // When the array has several items the last one wins; the fields keep their
                    // earlier values when a later reply has none.
                    for (int i = 0; i < jsonArray.length(); i++) {
                        JSONObject feeds = jsonArray.getJSONObject(i);

                        ACTIVE_AMOUNT = feeds.getString("join_member");
                        PASSIVE_AMOUNT = feeds.getString("active_join_member");

                    }

                } catch (Exception e) {
                    System.out.println("Error in http connection " + e.toString());
                }

                // A missing value, an empty string or the text "null" (what JSON null reads as
                // through getString) all show as 0.
                if (ACTIVE_AMOUNT == null || ACTIVE_AMOUNT.isEmpty() || ACTIVE_AMOUNT.equals("null")) {
                    Txt_Your_Referal.setText("0");
                }else{
                    Txt_Your_Referal.setText(""+ACTIVE_AMOUNT);

                }
                if (PASSIVE_AMOUNT == null || PASSIVE_AMOUNT.isEmpty() || PASSIVE_AMOUNT.equals("null")) {
                    Txt_Joined_Member.setText("0");
                }else{
                    Txt_Joined_Member.setText(""+PASSIVE_AMOUNT);

                }

                System.out.println("#######Count=======" + Offer_Id_List.size());

            }
        };
    }
    /**
     * Result dialog for the invite request; the list gets an adapter only when there is at least
     * one result. OK closes it and refreshes the header counts.
     */
    void alertMessage15(String msg) {
        dialog = new Dialog(MainActivity.this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.contact_result);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        Contact_List1 = (ListView) dialog.findViewById(R.id.Contact_List);
        Btn_Ok1 = (Button) dialog.findViewById(R.id.Btn_Ok);
        Btn_Ok1.setTypeface(tf);
        TextView Txt_Heading = (TextView) dialog.findViewById(R.id.Txt_Heading);
        Txt_Heading.setTypeface(tf);
        if (Result_Name_List.size() > 0) {
            customAdapter1 = new CustomAdapter1(MainActivity.this, Result_Name_List, Result_Number_List,Result_Status_List);
            Contact_List1.setAdapter(customAdapter1);

        }

        Btn_Ok1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                Offer_List3();

            }
        });
        dialog.show();

    }

    /**
     * Non-cancelable affiliate dialog with two underlined links. The span ends 13 and 22 are the
     * lengths of "Business Plan" and "Affiliate Registration", so each whole label is underlined.
     */
    void alertMessage3(final String msg) {
        final Dialog dialog = new Dialog(MainActivity.this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setCancelable(false);
        dialog.setContentView(R.layout.dialog3);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        TextView Text_Message = (TextView) dialog.findViewById(R.id.tv_popup);
        TextView Text_Message1 = (TextView) dialog.findViewById(R.id.tv_popup1);
        String STRING = "Business Plan";
        SpannableString spanString1 = new SpannableString(STRING);
        spanString1.setSpan(new UnderlineSpan(), 0, 13, 0);
        Text_Message1.setText(spanString1);

        TextView Text_Message2 = (TextView) dialog.findViewById(R.id.tv_popup2);
        String STRING2 = "Affiliate Registration";
        SpannableString spanString2 = new SpannableString(STRING2);
        spanString2.setSpan(new UnderlineSpan(), 0, 22, 0);
        Text_Message2.setText(spanString2);


        Text_Message1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent in=new Intent(MainActivity.this, Business_Plan.class);
                startActivity(in);
                dialog.dismiss();


            }
        });
        Text_Message2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Without a stored user this opens sign-in with Status "Sign_Up"; with one it
                // opens the affiliate product screen. The dialog is closed either way.
                dbhandle.openToRead();
                int Totaluser = dbhandle.Get_Total_EmployeeData();
                dbhandle.close();
                System.out.println("######Totaluser======" + Totaluser);
                if (Totaluser == 0) {
                    Intent in = new Intent(MainActivity.this, Sign_In_Up_Activity.class);
                    in.putExtra("Status","Sign_Up");
                    startActivity(in);
                    dialog.dismiss();
                } else {
                    Intent in=new Intent(MainActivity.this, Affilate_Product.class);
                    startActivity(in);
                    dialog.dismiss();
                }

            }
        });
        TextView t1 = (TextView) dialog.findViewById(R.id.t1);
        t1.setTypeface(tf);
        TextView t2 = (TextView) dialog.findViewById(R.id.t2);
        t2.setTypeface(tf);
        TextView t3 = (TextView) dialog.findViewById(R.id.t3);
        t3.setTypeface(tf);
        TextView t4 = (TextView) dialog.findViewById(R.id.t4);
        t4.setTypeface(tf);
        TextView t5 = (TextView) dialog.findViewById(R.id.t5);
        t5.setTypeface(tf);
        TextView t6 = (TextView) dialog.findViewById(R.id.t6);
        t6.setTypeface(tf);
        Text_Message.setText(""+msg);
        Button dialogButton = (Button) dialog.findViewById(R.id.cancel);
        dialogButton.setTypeface(tf);
        dialogButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.show();
    }
    /**
     * Non-cancelable notice, so only its button closes it.
     */
    void Coming_Soon(final String msg) {
        final Dialog dialog = new Dialog(MainActivity.this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setCancelable(false);
        dialog.setContentView(R.layout.comming);
        Button btn111=(Button) dialog.findViewById(R.id.btn111);
        btn111.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.show();
    }
    /**
     * Background task started by the picker's OK button: it reads the current user id, joins every
     * picked contact into one string and starts the invite request when at least one was picked.
     */
    private class LongOperation1 extends AsyncTask<String, Void, String> {

        ProgressDialog progress;

        @Override
        protected void onPreExecute() {
            pDialog = new ProgressDialog(MainActivity.this);
            pDialog.setMessage("Please wait...");
            pDialog.setCancelable(false);
            pDialog.show();

        }


        @Override
        protected String doInBackground(String... params) {
            // A new adapter replaces dbhelper here; the loop leaves the last stored row's user id
            // in Emp_Id for LoginTask.
            dbhelper = new SQLiteAdapter(getApplicationContext());
            dbhelper.openToRead();
            dbhelper.Get_Total_EmployeeData();
            ArrayList<Registration> pet = dbhelper.retrieveAllEmployeeData();
            for (int i = 0; i < pet.size(); i++) {
                Emp_Id = pet.get(i).getUserId();

                System.out.println("#####Customer_Id===" + Emp_Id);


            }
            dbhelper.close();

            // Collects the selected contacts as "name_number," entries
            StringBuffer sbf = new StringBuffer("");
            String  status="0";

            // A contact counts as picked when Entry_From_States does not return "-1" for its id.
            // Example: names A, B, C with numbers 111, 222, 333 and B returning "-1" give
            // "A_111,C_333,", with a comma after the last entry.
            for (int j = 0; j < Contact_Name_List.size(); j++) {
                dbhelper.openToRead();

                String status1 = dbhelper.Entry_From_States(Contact_Id_List.get(j));
                dbhelper.close();
                System.out.println("##REsult======" + status1);
                if (!status1.equals("-1")) {
                    sbf.append(Contact_Name_List.get(j)+"_"+Contact_Number_List.get(j)+",");
                    status="1";
                }
            }

            Total_Contact_List =sbf.toString();
            // With at least one contact picked the invite task starts and the picker closes;
            // otherwise a toast is shown through runOnUiThread because this runs off the main
            // thread.
            if (status.equals("1")) {

                new LoginTask().execute();
                dialog.dismiss();
            } else {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        Toast.makeText(getApplicationContext(), "Select Atleast One Contact...!!!", Toast.LENGTH_SHORT).show();
                    }
                });
            }

            return "Executed";
        }

        @Override
        protected void onPostExecute(String result) {

            // Closes the progress dialog whether or not the invite task was started.
            pDialog.dismiss();
        }
    }
    /**
     * Background task that clears the stored contact selections and rebuilds the contact lists
     * from the phone's numbers before the picker opens.
     */
    private class LongOperation extends AsyncTask<String, Void, String> {

        ProgressDialog progress;

        @Override
        protected void onPreExecute() {
            pDialog = new ProgressDialog(MainActivity.this);
            pDialog.setMessage("Please wait...");
            pDialog.setCancelable(false);
            pDialog.show();


        }


        @Override
        protected String doInBackground(String... params) {
            // deleteStates runs first so no contact from an earlier session starts out picked.
            dbhelper.openToRead();
            dbhelper.deleteStates();
            dbhelper.close();

            arraylist.clear();
            Contact_Id_List = new ArrayList<String>();
            Contact_Name_List = new ArrayList<String>();
            Contact_Number_List = new ArrayList<String>();
            Contact_Checkbox_List = new ArrayList<String>();
            Contact_Name_List.clear();
            Contact_Number_List.clear();
            Contact_Checkbox_List.clear();
            Contact_Id_List.clear();
            // One row per phone number, sorted by display name, so a contact with two numbers
            // appears twice.
            Cursor phones = getContentResolver().query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI, null, null, null, ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME + " ASC");
            while (phones.moveToNext()) {
                String Name = phones.getString(phones.getColumnIndex(ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME));
                String PhoneNumber = phones.getString(phones.getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER));
                // Only spaces are removed; dashes or brackets stay and count toward the length.
                // Example: "+1 555 123 4567" becomes "+15551234567", 12 characters, and the branch
                // below keeps "5551234567".
                String With_space_string =PhoneNumber.replace(" ", "");
                System.out.println("######With_space_string======" + PhoneNumber);
                System.out.println("######With_space_string1======" + With_space_string);
                String Phone_Number ="";
                // Keeps only the last 10 digits of longer numbers
                if (With_space_string.length() > 10) {
                    String newNumber = With_space_string.substring(With_space_string.length()- 10);

                    Phone_Number = newNumber
                            ;
                } else {
                    Phone_Number= With_space_string;
                }

                System.out.println("#####Phone_Number====" + With_space_string);

                // The phone row's id is the key used to look up whether that entry was picked.
                String ID = phones.getString(phones.getColumnIndex(ContactsContract.CommonDataKinds.Phone._ID));
                Contact_Id_List.add(ID);
                Contact_Name_List.add(Name);

                Contact_Number_List.add(Phone_Number);
                // Every entry starts with flag "0" in both the checkbox list and its row object.
                Contact_Checkbox_List.add("0");
                WorldPopulation wp = new WorldPopulation(ID,Name,Phone_Number,"0");
                // Binds all strings into an array
                arraylist.add(wp);

            }
            phones.close();


            return "Executed";
        }

        @Override
        protected void onPostExecute(String result) {

            // Once loading has finished, the progress dialog closes and the picker opens over the
            // freshly built arraylist.
            pDialog.dismiss();
            alertMessage12("Contact List...!!!");
        }
    }}
