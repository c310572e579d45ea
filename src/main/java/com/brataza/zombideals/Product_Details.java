/*
 * Shows one product from the extras of the starting intent and lets the user pick a packing and
 * set how many of it are in a cart kept in a local SQLite store, through SQLiteAdapter. Two POST
 * requests start in onCreate: one fills parallel packing lists that the packing picker dialog
 * reads at tap time, the other fills the review list. The picker, the add button and the plus and
 * minus buttons all share the fields PACKING_ID, PACKING_NAME, PURCHASE, SELL and RATE, so
 * whatever packing was last picked decides which cart row they read and write. A background thread
 * wakes once a second and posts a cart-count refresh to the main thread until onDestroy sets the
 * stop flag.
 */
package com.brataza.zombideals;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.text.Html;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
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
import com.bumptech.glide.Glide;
import com.brataza.zombideals.config.CustomRequest;
import com.brataza.zombideals.config.NetworkUtils;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Single-screen activity. Every cart change opens the adapter, does one operation and closes it
 * again, so no database handle stays open between user actions.
 */
public class Product_Details extends AppCompatActivity {
    /**
     * Bottom navigation entries; each click handler in onCreate either opens another screen, opens
     * the coming-soon dialog or, for Linear_Offer, does nothing.
     */
    LinearLayout Linear_Home, Linear_Categoary, Linear_Search, Linear_Recharge, Linear_Business_Plan,
            Linear_Offer, Linear_Basket;
    /**
     * texttotalcount1 shows the number returned by Get_Total_Cart and is rewritten by the polling
     * thread roughly once a second.
     */
    TextView texttotalcount1 ,  Txt_Name,Txt_Description;
    String Product_Name;
    TextView Txt_Price, Txt_Price1, Txt_Add;
    /**
     * Shows the chosen packing label; tapping it opens the packing picker, and while its text is
     * empty the minus button only shows a toast.
     */
    EditText Edt_Packing;
    Dialog dialog;
    private Typeface tf;
    LinearLayout Linear_Quantity, Linear_Quantity1;
    ImageView Img_Plus, Img_Minus;
    /**
     * Holds the cart quantity of the current packing as text. "0" means the packing is not in the
     * cart, and the plus and minus handlers read their starting count from it.
     */
    EditText Edt_Qty1;
    ImageView Product_Image;
    /**
     * Both adapters point at the same store; dbhelper is used only once in onCreate to read the
     * registered user, dbhandler for everything else.
     */
    SQLiteAdapter dbhandler, dbhelper;
    /**
     * Describe the currently chosen packing. RATE is the unit price string that is parsed into
     * prce and multiplied by the quantity to get a cart line total.
     */
    String PRODUCT_ID, PRODUCT_NAME, PACKING_ID, PACKING_NAME, PURCHASE, SELL, RATE, QUANTITY;
    ListView Packing_List;
    Packing_Adapter packing_adapter;
    /**
     * Cart quantity of the starting packing as read in onCreate; the value "-1" means that packing
     * has no cart row.
     */
    String Result;
    String Customer_Id, PRODUCT_IMAGE, PRODUCT_FIRST_PACKING_NAME, PRODUCT_PURCHASE, PRODUCT_SALEPRICE, ID, STATUS, DESCRIPTION;
    /**
     * The five Packing_*_List1 lists and All_List are parallel: index i of each describes the same
     * packing. The picker uses one list position across all of them, so they must grow together
     * and keep the same order.
     */
    ArrayList<String> Packing_Catid_List1 = new ArrayList<String>();
    ArrayList<String> Packing_Id_List1 = new ArrayList<String>();
    ArrayList<String> Packing_Name_List1 = new ArrayList<String>();
    ArrayList<String> Packing_Mrp_List1 = new ArrayList<String>();
    ArrayList<String> Packing_Discount_List1 = new ArrayList<String>();
    ArrayList<String> All_List = new ArrayList<String>();
    ImageView menu, back;
    /**
     * Numeric form of RATE, recomputed from RATE before each cart write.
     */
    Double prce;
    NetworkUtils networkUtils;
    String DISCOUNT;
    TextView Txt_Discount, Txt_Discount1, Txt_Gotocarts, Txt_Continue_Shoping;
    /**
     * Created while onCreate runs on the main thread, so runnables posted to it run on the main
     * thread and may touch views.
     */
    Handler mHandler = new Handler();
    /**
     * Volatile so that the background polling thread sees the write made by onDestroy on the main
     * thread.
     */
    private volatile boolean pollingStopped;
    RelativeLayout searchbar, Relative_Cart;
    /* Customer Review List */
    ArrayList<String> Product_Id_List = new ArrayList<String>();
    /**
     * Parallel review lists; index i of each list belongs to the same review. makeJsonGETCustomer5
     * replaces them with fresh lists on each call.
     */
    ArrayList<String> Product_Name_List = new ArrayList<String>();
    ArrayList<String> User_Name_List = new ArrayList<String>();
    ArrayList<String> Review_Star_List = new ArrayList<String>();
    ArrayList<String> Review_Text_List = new ArrayList<String>();
    ArrayList<String> Review_Date_List = new ArrayList<String>();
    ArrayList<String> Review_Time_List = new ArrayList<String>();
    LinearLayout Layout2;
    TextView Txt_Customer_Review;
    ListView Review_List;
    Review_Adapter review_adapter;
    /**
     * Non-cancelable progress dialog shown from the start of the review request until its success
     * or error listener runs.
     */
    ProgressDialog pDialog;
    TextView Txt_Title;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The layout must be set before any findViewById call below, or the lookups would return
        // null.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_product__details);

        Window window = this.getWindow();

// clear FLAG_TRANSLUCENT_STATUS flag:
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);

// add FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS flag to the window
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);

// finally change the color
        window.setStatusBarColor(getResources().getColor(R.color.footer_color));

        // Shared cart adapter; the click handlers and the polling runnable all use this one
        // instance.
        dbhandler=new SQLiteAdapter(getApplicationContext());
        networkUtils = new NetworkUtils();
        // Loads Arial.ttf from assets once and applies it to each text view below.
        tf = Typeface.createFromAsset(getAssets(), "Arial.ttf");
        searchbar = (RelativeLayout) findViewById(R.id.searchbar);
        searchbar.setVisibility(View.GONE);
        Relative_Cart = (RelativeLayout) findViewById(R.id.Relative_Cart);
        Relative_Cart.setVisibility(View.GONE);
        menu = (ImageView) findViewById(R.id.menu);
        menu.setVisibility(View.GONE);
        back = (ImageView) findViewById(R.id.back);
        back.setVisibility(View.VISIBLE);
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        Txt_Title = (TextView) findViewById(R.id.Txt_Title);


        Txt_Description = (TextView) findViewById(R.id.Txt_Description);
        Txt_Description.setTypeface(tf);
        Txt_Discount = (TextView) findViewById(R.id.Txt_Discount);
        Txt_Discount1 = (TextView) findViewById(R.id.Txt_Discount1);
        Txt_Discount.setTypeface(tf);
        Txt_Discount1.setTypeface(tf);
        Txt_Gotocarts = (TextView) findViewById(R.id.Txt_Gotocarts);
        Txt_Gotocarts.setTypeface(tf);
        Txt_Continue_Shoping = (TextView) findViewById(R.id.Txt_Continue_Shoping);
        Txt_Continue_Shoping.setTypeface(tf);
        /* Customer Review List */
        Layout2 = (LinearLayout) findViewById(R.id.Layout2);
        Review_List = (ListView) findViewById(R.id.Review_List);
        Txt_Customer_Review = (TextView) findViewById(R.id.Txt_Customer_Review);
        Txt_Customer_Review.setTypeface(tf);

        // Reads the registered user rows. The loop keeps the id of the last row, so with several
        // rows the last one wins and with none Customer_Id stays null; it is later sent with the
        // review request.
        dbhelper = new SQLiteAdapter(getApplicationContext());
        dbhelper.openToRead();
        ArrayList<Registration> reg = dbhelper.retrieveAllEmployeeData();
        for (int t = 0; t < reg.size(); t++) {
            Customer_Id = reg.get(t).getUserId();
            System.out.println("#####Customer_Id===" + Customer_Id );
        }
        dbhelper.close();

        // Any extra that the caller did not put in the intent comes back as null here.
        Intent intent = getIntent();
        PRODUCT_NAME = intent.getStringExtra("PRODUCT_NAME");
        PACKING_ID = intent.getStringExtra("PACKING_ID");
        RATE = intent.getStringExtra("RATE");
        PACKING_NAME = intent.getStringExtra("PACKING_NAME");
        PURCHASE = intent.getStringExtra("PURCHASE");
        SELL = intent.getStringExtra("SELL");
        PRODUCT_IMAGE = intent.getStringExtra("PRODUCT_IMAGE");
        PRODUCT_FIRST_PACKING_NAME = intent.getStringExtra("PRODUCT_FIRST_PACKING_NAME");
        PRODUCT_PURCHASE = intent.getStringExtra("PRODUCT_PURCHASE");
        PRODUCT_SALEPRICE = intent.getStringExtra("PRODUCT_SALEPRICE");
        ID = intent.getStringExtra("ID");
        STATUS = intent.getStringExtra("STATUS");
        DESCRIPTION = intent.getStringExtra("DESCRIPTION");
        DISCOUNT = intent.getStringExtra("DISCOUNT");

        // Null, empty and the literal text "null" are all treated as absent, so the description
        // view keeps its layout default in those cases.
        if (DESCRIPTION != null && !DESCRIPTION.isEmpty() && !DESCRIPTION.equals("null")) {
            Txt_Description.setText(Html.fromHtml(DESCRIPTION));
        }
        if (DISCOUNT != null && !DISCOUNT.isEmpty() && !DISCOUNT.equals("null")) {
            Txt_Discount.setText(DISCOUNT + " %");
        }
        // A missing rate falls back to "2", giving prce 2.0; the same check is repeated before
        // every cart write so RATE is never parsed while null.
        if (RATE != null && !RATE.isEmpty() && !RATE.equals("null")) {
            RATE = RATE;
            prce = Double.parseDouble(RATE);
        } else {
            RATE = "2";
            prce = Double.parseDouble(RATE);
        }

        // qty_From_Cart1 returns the stored quantity as a string, or "-1" when no row has this
        // packing id; the UI below uses that to choose which quantity layout to show.
        dbhandler.openToRead();
        Result = dbhandler.qty_From_Cart1(PACKING_ID);
        dbhandler.close();

        Product_Image = (ImageView) findViewById(R.id.Product_Image);
        Txt_Name = (TextView) findViewById(R.id.Txt_Name);

        Txt_Name.setTypeface(tf);

        Txt_Name.setText("" + PRODUCT_NAME);
        Edt_Packing = (EditText) findViewById(R.id.Edt_Packing);

        Edt_Packing.setTypeface(tf);
        Txt_Price = (TextView) findViewById(R.id.Txt_Price);
        Txt_Price1 = (TextView) findViewById(R.id.Txt_Price1);
        Txt_Price.setTypeface(tf);
        Txt_Price1.setTypeface(tf);
        Linear_Quantity = (LinearLayout) findViewById(R.id.Linear_Quantity);
        Linear_Quantity1 = (LinearLayout) findViewById(R.id.Linear_Quantity1);
        Edt_Qty1 = (EditText) findViewById(R.id.Edt_Qty1);
        Edt_Qty1.setTypeface(tf);
        Txt_Add = (TextView) findViewById(R.id.Txt_Add);
        Txt_Add.setTypeface(tf);

        // STATUS must be present in the intent since equals is called on it; only the value "1"
        // shows the packing field.
        if (STATUS.equals("1")) {
            Edt_Packing.setVisibility(View.VISIBLE);
        } else {
            Edt_Packing.setVisibility(View.GONE);
        }

        Glide.with(this).load(PRODUCT_IMAGE).into(Product_Image);
        Edt_Packing.setText(PRODUCT_FIRST_PACKING_NAME);
        // The purchase price is drawn struck through next to the plain sale price; the picker
        // repeats the same pair when a packing is chosen.
        Txt_Price.setText(PRODUCT_PURCHASE);
        Txt_Price.setPaintFlags(Txt_Price.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
        Txt_Price1.setText(PRODUCT_SALEPRICE);

        Img_Plus = (ImageView) findViewById(R.id.Img_Plus);
        Img_Minus = (ImageView) findViewById(R.id.Img_Minus);

        // Exactly one of the two quantity layouts is visible: Linear_Quantity1 when the packing
        // has a cart row, Linear_Quantity otherwise. The add, minus and picker handlers keep this
        // same pairing.
        if (!Result.equals("-1")) {
            Edt_Qty1.setText(Result);
            Linear_Quantity1.setVisibility(View.VISIBLE);
            Linear_Quantity.setVisibility(View.GONE);
        } else {
            Edt_Qty1.setText("0");
            Linear_Quantity1.setVisibility(View.GONE);
            Linear_Quantity.setVisibility(View.VISIBLE);
        }


        texttotalcount1 = (TextView) findViewById(R.id.texttotalcount1);

        // Refreshes the cart counter once a second
        Thread t = new Thread(new Runnable() {
            // Runs off the main thread and never touches views itself; it only schedules work on
            // mHandler.
            public void run() {
                // Exits once onDestroy sets pollingStopped, at the latest about one second later,
                // after the current sleep ends.
                while (!pollingStopped) {
                    try {
                        // Sleeping first means the counter is first refreshed about one second
                        // after the screen opens.
                        Thread.sleep(1000);
                        // Views may only be changed on the main thread, so the database read and
                        // the text update are posted rather than done here.
                        mHandler.post(new Runnable() {
                            @Override
                            public void run() {
                                // A runnable posted just before onDestroy can still run
                                // afterwards; this check stops it from using the adapter and views
                                // of a destroyed activity.
                                if (pollingStopped) {
                                    return;
                                }
                                dbhandler.openToRead();
                                int Result = dbhandler.Get_Total_Cart();
                                dbhandler.close();
                                // For example, a store with three cart rows would show "3",
                                // assuming Get_Total_Cart counts rows.
                                texttotalcount1.setText("" + Result);
                            }
                        });
                    } catch (Exception e) {
                    }
                }
            }
        });
        t.start();
        texttotalcount1.setTypeface(tf);

        Linear_Home = (LinearLayout) findViewById(R.id.Linear_Home);
        Linear_Categoary = (LinearLayout) findViewById(R.id.Linear_Categoary);
        Linear_Search = (LinearLayout) findViewById(R.id.Linear_Search);
        Linear_Offer = (LinearLayout) findViewById(R.id.Linear_Offer);
        Linear_Basket = (LinearLayout) findViewById(R.id.Linear_Basket);
        Linear_Business_Plan = (LinearLayout) findViewById(R.id.Linear_Business_Plan);
        // Opens the full photo screen, passing the same image path that Glide loaded above.
        Product_Image.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(Product_Details.this, View_Photo.class);
                intent.putExtra("Image_Path", PRODUCT_IMAGE);
                System.out.println("####Image_Path======" + PRODUCT_IMAGE);
                startActivity(intent);

            }

        });
        Linear_Home.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(Product_Details.this, MainActivity.class);
                startActivity(intent);
                finish();
            }
        });
        Linear_Categoary.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(Product_Details.this, Category.class);
                startActivity(intent);
                finish();
            }
        });
        // With no registered user row this sends the user to registration and closes this screen;
        // otherwise it opens Wallet_Amount and keeps this screen on the back stack.
        Linear_Search.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dbhandler.openToRead();
                int Totaluser = dbhandler.Get_Total_EmployeeData();
                dbhandler.close();
                System.out.println("######Totaluser======" + Totaluser);
                if (Totaluser == 0) {
                    Intent intent = new Intent(Product_Details.this, Registration_Activity.class);
                    // FLAG_ACTIVITY_CLEAR_TOP removes activities above an existing registration
                    // screen in the task instead of stacking a second one.
                    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    startActivity(intent);
                    finish();
                } else {
                    Intent intent = new Intent(Product_Details.this, Wallet_Amount.class);
                    startActivity(intent);
                }

            }
        });
        // Intentionally empty handler; tapping the offer entry does nothing.
        Linear_Offer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });
        Linear_Business_Plan.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getApplicationContext(), Business_Plan.class);
                startActivity(intent);
                finish();
            }
        });
        Linear_Recharge = (LinearLayout) findViewById(R.id.Linear_Recharge);
        // Shows the coming-soon dialog; the empty string argument is not read by Coming_Soon.
        Linear_Recharge.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Coming_Soon("");
            }
        });
        // An empty cart leads to Empty_Cart and a non-empty one to Activity_ConfirmOrder; either
        // way this screen is finished.
        Linear_Basket.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dbhandler.openToRead();
                int count_cart = dbhandler.Get_Total_Cart();
                dbhandler.close();
                if (count_cart > 0) {
                    Intent intent = new Intent(getApplicationContext(), Activity_ConfirmOrder.class);
                    startActivity(intent);
                    finish();
                } else {
                    Intent intent = new Intent(getApplicationContext(), Empty_Cart.class);
                    startActivity(intent);
                    finish();
                }

            }
        });
        // Same cart-count branching as the basket entry in the bottom bar.
        Txt_Gotocarts.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dbhandler.openToRead();
                int count_cart = dbhandler.Get_Total_Cart();
                dbhandler.close();
                if (count_cart > 0) {
                    Intent intent = new Intent(getApplicationContext(), Activity_ConfirmOrder.class);
                    startActivity(intent);
                    finish();
                } else {
                    Intent intent = new Intent(getApplicationContext(), Empty_Cart.class);
                    startActivity(intent);
                    finish();
                }

            }
        });
        Txt_Continue_Shoping.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(Product_Details.this, MainActivity.class);
                startActivity(intent);
                finish();
            }
        });

        // Adds the current packing with quantity 1 only if it has no cart row yet. A rate of "45"
        // stores quantity "1" and line total "45.0", since prce is a Double.
        Txt_Add.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                System.out.println("######Rate=========" + RATE);
                if (RATE != null && !RATE.isEmpty() && !RATE.equals("null")) {
                    RATE = RATE;
                    prce = Double.parseDouble(RATE);
                } else {
                    RATE = "2";
                    prce = Double.parseDouble(RATE);
                }

                // Checks for an existing row first so a second tap cannot insert a duplicate row
                // for the same packing.
                dbhandler.openToRead();
                String Result = dbhandler.qty_From_Cart1(PACKING_ID);
                dbhandler.close();

                if (Result.equals("-1")) {
                    dbhandler.openToWrite();
                    dbhandler.insertCart(ID, PACKING_ID, RATE, "1", String.valueOf((prce) * Integer.parseInt("1")), PACKING_NAME, PURCHASE, SELL);
                    dbhandler.close();
                } else {
                    Toast.makeText(Product_Details.this, "This product is allready added to carts!", Toast.LENGTH_LONG).show();
                }
                // The quantity is read back from the store instead of assuming the insert worked,
                // so the UI shows what was actually saved.
                dbhandler.openToRead();
                String Result_Value = dbhandler.qty_From_Cart1(PACKING_ID);
                dbhandler.close();

                System.out.println("###Result_Value======" + Result_Value);
                if (!Result_Value.equals("-1")) {
                    System.out.println("###Result_Value111======");
                    Edt_Qty1.setText(Result_Value);
                    Linear_Quantity.setVisibility(View.GONE);
                    Linear_Quantity1.setVisibility(View.VISIBLE);
                } else {
                    System.out.println("###Result_Value222======");
                    Edt_Qty1.setText("0");
                    Linear_Quantity.setVisibility(View.VISIBLE);
                    Linear_Quantity1.setVisibility(View.GONE);
                }
            }
        });

        // Lowers the quantity by one and deletes the cart row when it reaches zero. Nothing
        // happens when no packing text is shown.
        Img_Minus.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (Edt_Packing.getText().toString().equals("")) {
                    Toast.makeText(Product_Details.this, "First Select Product Packing!", Toast.LENGTH_LONG).show();
                } else {
                    if (RATE != null && !RATE.isEmpty() && !RATE.equals("null")) {
                        RATE = RATE;
                        prce = Double.parseDouble(RATE);
                    } else {
                        RATE = "2";
                        prce = Double.parseDouble(RATE);
                    }

                    String Quantity1 = Edt_Qty1.getText().toString();
                    // Edt_Qty1 text that is not a plain count, such as a cleared box, counts as 0.
                    int quantity = Utility.quantityOf(Quantity1);
                    // Starting from 0 this gives -1, which the next check skips, so the count
                    // never goes below zero.
                    quantity--;

                    if (!String.valueOf(quantity).equals("-1")) {
                        Edt_Qty1.setText("" + quantity);

                        // The unit price is taken from the stored row of this packing when one
                        // exists, so the new total uses the same rate as the existing line.
                        dbhandler.openToWrite();
                        // Of this product's cart rows, only the row of the picked packing gives
                        // the rate; that packing's row is the one changed or deleted below.
                        ArrayList<Cart> reg = dbhandler.Retriew_Singal_Cart(ID);
                        for (int t = 0; t < reg.size(); t++) {
                            if (PACKING_ID.equals(reg.get(t).getpacking_id())) {
                                System.out.println("#####Packing_Id1234=====" + PACKING_ID);
                                RATE = reg.get(t).getpacking_rate();
                            }
                        }
                        // If the stored row has no usable rate, the same "2" fallback as elsewhere
                        // applies.
                        if (RATE != null && !RATE.isEmpty() && !RATE.equals("null")) {
                            RATE = RATE;
                            prce = Double.parseDouble(RATE);
                        } else {
                            RATE = "2";
                            prce = Double.parseDouble(RATE);
                        }
                        dbhandler.close();
                        // Re-read from the field just set, so total always equals the decremented
                        // quantity as text.
                        String total = Edt_Qty1.getText().toString();                       //finalvalue
                        // At zero the row is deleted and the add layout shown again; otherwise
                        // quantity and line total are updated, e.g. rate "30" and quantity "2"
                        // store total "60.0".
                        if (total.equals("0")) {
                            dbhandler.openToWrite();
                            dbhandler.deleteCart(PACKING_ID);
                            dbhandler.close();
                            Linear_Quantity.setVisibility(View.VISIBLE);
                            Linear_Quantity1.setVisibility(View.GONE);
                        } else {

                            dbhandler.openToWrite();
                            dbhandler.UpdateCart(PACKING_ID, total, String.valueOf(prce * Double.parseDouble(total)));
                            dbhandler.close();
                            System.out.println("## Update  ");

                        }
                    }
                }

            }
        });

        // Raises the quantity by one and inserts a cart row if this packing has none yet, or
        // updates the existing row otherwise.
        Img_Plus.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (RATE != null && !RATE.isEmpty() && !RATE.equals("null")) {
                    RATE = RATE;
                    prce = Double.parseDouble(RATE);
                } else {
                    RATE = "2";
                    prce = Double.parseDouble(RATE);
                }

                String Quantity1 = Edt_Qty1.getText().toString();
                // Unreadable or cleared text counts as 0, so the first tap always gives quantity
                // 1.
                int quantity = Utility.quantityOf(Quantity1);
                quantity++;

                Edt_Qty1.setText("" + quantity);

                String total = Edt_Qty1.getText().toString();                      //finalvalue
                // Parsed from the text written just above, so it equals the incremented quantity.
                int quantity1 = Integer.parseInt(Edt_Qty1.getText().toString());
                if (quantity1 > 0) {
                    dbhandler.openToRead();
                    String Result = dbhandler.qty_From_Cart1(PACKING_ID);
                    dbhandler.close();
                    System.out.println("##total2====" + total);
                    // With no row yet the new row gets the incremented quantity directly, e.g.
                    // rate "45" and quantity 1 store total "45.0".
                    if (Result.equals("-1")) {
                        dbhandler.openToWrite();
                        dbhandler.insertCart(ID, PACKING_ID, RATE, String.valueOf(total), String.valueOf(prce * Integer.parseInt(total)), PACKING_NAME, PURCHASE, SELL);
                        dbhandler.close();
                    } else {
                        dbhandler.openToWrite();
                        // For an existing row the stored rate of the matching packing replaces
                        // RATE before the total is worked out, as in the minus handler.
                        ArrayList<Cart> reg = dbhandler.Retriew_Singal_Cart(ID);
                        for (int t = 0; t < reg.size(); t++) {
                            if (PACKING_ID.equals(reg.get(t).getpacking_id())) {
                                System.out.println("#####Packing_Id1234=====" + PACKING_ID);
                                RATE = reg.get(t).getpacking_rate();
                            }
                        }
                        if (RATE != null && !RATE.isEmpty() && !RATE.equals("null")) {
                            RATE = RATE;
                            prce = Double.parseDouble(RATE);
                        } else {
                            RATE = "2";
                            prce = Double.parseDouble(RATE);
                        }
                        dbhandler.close();

                        dbhandler.openToWrite();
                        dbhandler.UpdateCart(PACKING_ID, total, String.valueOf(prce * Double.parseDouble(total)));
                        dbhandler.close();
                    }
                } else {
                    // Reached only when the incremented quantity is not positive.
                    int count1 = Integer.parseInt(Edt_Qty1.getText().toString());
                    count1++;
                    Edt_Qty1.setText("" + count1);

                    dbhandler.openToWrite();
                    dbhandler.insertCart(ID, PACKING_ID, RATE, String.valueOf(total), String.valueOf(prce * Integer.parseInt(Quantity1)), PACKING_NAME, PURCHASE, SELL);
                    dbhandler.close();
                }

            }
        });

        // Both requests run asynchronously; the packing lists fill in whenever the response
        // arrives, and a picker opened before then shows only what is there.
        makeJsonGETCustomer1();
        makeJsonGETCustomer5();

        // Builds a new dialog and adapter on each tap, over the same shared packing lists, so the
        // picker always reflects everything loaded so far.
        Edt_Packing.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog = new Dialog(Product_Details.this);

                dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                dialog.setContentView(R.layout.pack_list);
                dialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
                Packing_List = (ListView) dialog.findViewById(R.id.Packing_List);
                packing_adapter = new Packing_Adapter(Product_Details.this, Packing_Catid_List1, Packing_Id_List1, Packing_Name_List1, Packing_Mrp_List1, Packing_Discount_List1);
                Packing_List.setAdapter(packing_adapter);
                Packing_List.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                        // One position indexes every parallel list. RATE and SELL both become the
                        // sale rate, PURCHASE the MRP, and PACKING_NAME the full label from
                        // All_List rather than the plain packing name.
                        PACKING_ID = Packing_Id_List1.get(position);
                        PACKING_NAME = All_List.get(position);
                        PURCHASE = Packing_Mrp_List1.get(position);
                        SELL = Packing_Discount_List1.get(position);
                        RATE = Packing_Discount_List1.get(position);
                        Edt_Packing.setText(All_List.get(position));
                        System.out.println("#######Settext======" + All_List.get(position));
                        // Prices go through Html.fromHtml, so any markup in the server text is
                        // rendered rather than shown raw.
                        Txt_Price.setText(Html.fromHtml("" + Packing_Mrp_List1.get(position)));
                        Txt_Price.setPaintFlags(Txt_Price.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
                        Txt_Price1.setText(Html.fromHtml("" + Packing_Discount_List1.get(position)));
                        System.out.println("######Mrp======" + Packing_Mrp_List1.get(position));
                        System.out.println("######Mrp======" + Packing_Discount_List1.get(position));
                        // Switching packing looks up that packing's own cart row, so the quantity
                        // shown always belongs to the packing just picked.
                        dbhandler.openToRead();
                        String Result = dbhandler.qty_From_Cart1(PACKING_ID);
                        dbhandler.close();

                        if (Result.equals("-1")) {
                            Edt_Qty1.setText("0");
                            Linear_Quantity.setVisibility(View.VISIBLE);
                            Linear_Quantity1.setVisibility(View.GONE);
                        } else {
                            Edt_Qty1.setText("" + Result);
                            Linear_Quantity1.setVisibility(View.VISIBLE);
                            Linear_Quantity.setVisibility(View.GONE);
                        }
                        // Closing the dialog here means one tap both chooses a packing and
                        // dismisses the picker.
                        dialog.cancel();
                    }
                });


                dialog.show();
            }
        });

    }

    /* Packing List */
    private void makeJsonGETCustomer1() {
        // The product id from the intent selects which packings the server returns.
        Map<String, String> jsonParams = new HashMap<String, String>();
        jsonParams.put("fk_product_id", ID);
        System.out.println("#####121Product_Id=======" + ID);

        // Each call creates its own request queue through Volley.newRequestQueue.
        RequestQueue requestQueue = Volley.newRequestQueue(this);
        // POST to the packing endpoint; the listeners made by the two factory methods below
        // receive the parsed result or the error.
        CustomRequest jsObjRequest = new CustomRequest(Request.Method.POST, "https://store-backend.example/api/packing_list.php?", jsonParams, createRequestSuccessListenerCustomer1(), createRequestErrorListenerCustomer1());
        requestQueue.add(jsObjRequest);
    }

    /**
     * On failure the error is only logged; the packing lists stay as they were, so the picker may
     * show no rows.
     */
    private Response.ErrorListener createRequestErrorListenerCustomer1() {
        return new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                Log.i("##", "##" + error.toString());
            }
        };
    }

    /**
     * Reads the "product" array and appends one entry per packing to each parallel list and to
     * All_List.
     */
    private Response.Listener<JSONObject> createRequestSuccessListenerCustomer1() {
        return new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                try {
                    JSONArray members = response.getJSONArray("product");
                    for (int i = 0; i < members.length(); i++) {
                        JSONObject walkerArr = members.getJSONObject(i);
                        // All fields of an entry are read before any list is changed, so a missing
                        // key throws before a partial entry is added and the lists stay aligned,
                        // though later entries are then skipped.
                        String Catid = walkerArr.getString("fk_product_id");
                        String Packing_Id = walkerArr.getString("product_packing_id");
                        String Packing_Name = walkerArr.getString("sale_product_packing");
                        System.out.println("########Product_Packing_Name======" + Packing_Name);
                        String mrp = walkerArr.getString("product_mrp");
                        String Discount = walkerArr.getString("product_sale_rate");
                        /* Save Calculation */
                        Double diff = Double.parseDouble(mrp) - Double.parseDouble(Discount);
                        Packing_Catid_List1.add(Catid);
                        Packing_Id_List1.add(Packing_Id);
                        Packing_Name_List1.add(Packing_Name);
                        Packing_Mrp_List1.add(mrp);
                        Packing_Discount_List1.add(Discount);
                        // "#.##" prints at most two decimals and drops trailing zeros, so 20.5
                        // prints as "20.5" and 21.0 as "21".
                        DecimalFormat precision = new DecimalFormat("#.##");

                        // For the example above the label reads "... - MRP Rs.120 - Sale Rs.99.5-
                        // Save Rs 20.5", and this is the text the picker places into Edt_Packing.
                        All_List.add(Packing_Name + " - MRP Rs." + mrp + " - Sale Rs." + Discount + "- Save Rs " + precision.format(diff));

                    }
                } catch (Exception e) {
                    System.out.println("Error in http connection " + e.toString());
                }

            }
        };
    }

    /* Review List */

    private void makeJsonGETCustomer5() {
        // The dialog cannot be cancelled by the user; only the success or error listener closes
        // it.
        pDialog = new ProgressDialog(Product_Details.this);
        // Showing progress dialog before making http request
        pDialog.setMessage("Please wait...");
        pDialog.setCancelable(false);
        pDialog.show();
        // Each call starts from new empty review lists, so repeated requests never append to an
        // earlier result.
        Product_Id_List = new ArrayList<String>();
        Product_Name_List = new ArrayList<String>();
        User_Name_List = new ArrayList<String>();
        Review_Star_List = new ArrayList<String>();
        Review_Text_List = new ArrayList<String>();
        Review_Date_List = new ArrayList<String>();
        Review_Time_List = new ArrayList<String>();
        Product_Id_List.clear();
        Product_Name_List.clear();
        User_Name_List.clear();
        Review_Star_List.clear();
        Review_Text_List.clear();
        Review_Date_List.clear();
        Review_Time_List.clear();
        Map<String, String> jsonParams = new HashMap<String, String>();
        jsonParams.put("fk_product_id", ID);
        // Customer_Id is null when no registered user row was found in onCreate.
        jsonParams.put("fk_user_id", Customer_Id);

        RequestQueue requestQueue = Volley.newRequestQueue(Product_Details.this);
        CustomRequest jsObjRequest = new CustomRequest(Request.Method.POST, "https://store-backend.example/api/review_list.php?", jsonParams,
                createRequestSuccessListenerCustomer5(), createRequestErrorListenerCustomer5());
        requestQueue.add(jsObjRequest);
    }

    /**
     * Closes the progress dialog on failure too, so the screen is not blocked; the review section
     * keeps its layout visibility.
     */
    private Response.ErrorListener createRequestErrorListenerCustomer5() {
        return new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                if (pDialog.isShowing())
                    pDialog.dismiss();
                Log.i("##", "##" + error.toString());
            }
        };
    }

    /**
     * Dismissing first means the dialog closes even if the parsing below throws.
     */
    private Response.Listener<JSONObject> createRequestSuccessListenerCustomer5() {
        return new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                if (pDialog.isShowing()) {
                    pDialog.dismiss();
                }
                try {
                    JSONArray walkerArray = response.getJSONArray("product");
                    for (int i = 0; i < walkerArray.length(); i++) {
                        // As with packings, all seven fields are read before any list grows, so a
                        // bad entry ends the loop without leaving the lists unequal in length.
                        JSONObject walkerObject = walkerArray.getJSONObject(i);
                        String ProductId = walkerObject.getString("product_id");
                        String ProductName = walkerObject.getString("product_name");
                        String UserName = walkerObject.getString("user_name");
                        String Reviewstar = walkerObject.getString("review_star");
                        String ReviewText = walkerObject.getString("review_text");
                        String ReviewDate = walkerObject.getString("review_date");
                        String ReviewTime = walkerObject.getString("review_time");
                        Product_Id_List.add(ProductId);
                        Product_Name_List.add(ProductName);
                        User_Name_List.add(UserName);
                        Review_Star_List.add(Reviewstar);
                        Review_Text_List.add(ReviewText);
                        Review_Date_List.add(ReviewDate);
                        Review_Time_List.add(ReviewTime);
                    }
                } catch (Exception e) {
                    System.out.println("Error in http connection " + e.toString());
                }

                // With no parsed reviews, whether the array was empty or parsing failed at the
                // first entry, the whole review section is hidden.
                if (Product_Id_List.size() == 0) {
                    Layout2.setVisibility(View.GONE);
                } else {
                    Layout2.setVisibility(View.VISIBLE);
                    review_adapter = new Review_Adapter(Product_Details.this, Product_Id_List, Product_Name_List, User_Name_List, Review_Star_List, Review_Text_List, Review_Date_List, Review_Time_List);
                    Review_List.setAdapter(review_adapter);
                    // Called after setAdapter so the helper can measure the rows the adapter now
                    // supplies.
                    Utility.setListViewHeightBasedOnChildren(Review_List);

                }
            }
        };
    }




    //Coming soon

    void Coming_Soon(String Media_Url) {
        // The dialog cannot be dismissed with back or an outside touch; only its button closes it.
        final Dialog dialog = new Dialog(Product_Details.this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setCancelable(false);
        dialog.setContentView(R.layout.comming);
        Button btn = (Button) dialog.findViewById(R.id.btn111);
        btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    /**
     * Setting the flag stops the polling loop and makes any update already posted return without
     * using the database or views.
     */
    @Override
    protected void onDestroy() {
        pollingStopped = true;
        super.onDestroy();
    }
}
