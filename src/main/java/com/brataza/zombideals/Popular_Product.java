/*
 * Shows one product's detail screen from the fields passed in the launching Intent, and lets the
 * user add the chosen packing to a cart kept in a local SQLite store through SQLiteAdapter, then
 * raise or lower its quantity. At the end of onCreate, two POST requests fill parallel lists: one
 * holds the product's packings for the packing picker dialog, the other holds reviews shown under
 * the product. The cart handlers share the PRODUCT_* fields, and the packing picker overwrites
 * them, so the Add, plus and minus handlers act on whichever packing was picked last. Each
 * SQLiteAdapter call here is wrapped in openToRead or openToWrite and close. A background thread
 * posts a cart-count refresh to the main thread once a second until onDestroy sets pollingStopped.
 */
package com.brataza.zombideals;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Color;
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
 * State lives in fields rather than locals because the anonymous listeners set up in onCreate read
 * and rewrite it long after onCreate has returned.
 */
public class Popular_Product extends AppCompatActivity {

    LinearLayout Linear_Home,Linear_Categoary,Linear_Basket,Linear_Search,Linear_Offer, Linear_Business_Plan,Linear_Recharge;
    /**
     * Both adapters wrap the application context. dbhelper is used only in onCreate to read the
     * stored user; dbhandler serves every cart read and write.
     */
    SQLiteAdapter dbhandler;
    SQLiteAdapter dbhelper;

    TextView Txt_Discount,Txt_Discount1;

    TextView Txt_Title;
    TextView Txt_Description;
    TextView Txt_Customer_Review;

    NetworkUtils networkUtils;

    TextView Txt_Gotocarts;
    TextView Txt_Continue_Shoping;

    ImageView Product_Image,Img_Plus,Img_Minus;
    TextView Txt_Name;
    TextView Txt_Price;
    TextView Txt_Price1;

    private Typeface tf;

    LinearLayout Linear_Quantity,Linear_Quantity1,Layout2;
    EditText Edt_Packing,Edt_Qty1;
    TextView  Txt_Add,texttotalcount1;

    /**
     * These start out as Intent extras. The packing dialog replaces the packing id, packing name,
     * purchase price and sale price, and the plus and minus handlers may overwrite the prices with
     * the cart row's rate or with the fallback "2".
     */
    String PRODUCT_ID,PRODUCT_NAME,PRODUCT_PURCHASE,PRODUCT_SALEPRICE,PRODUCT_IMAGE,PRODUCT_PACKING_ID,PRODUCT_FIRST_PACKING_ID,
            PRODUCT_FIRST_PACKING_NAME, Product_Name, PRODUCT_DESCRIPTION,DISCOUNT;

    /**
     * Unit price multiplied by quantity to get a cart line total; each cart handler recomputes it
     * before it writes.
     */
    Double prce;
    ProgressDialog pDialog;

    /**
     * Result is the cart quantity for the opening packing, where "-1" means no cart row.
     * Customer_Id keeps the user id of the last stored registration row and stays null when none
     * exists.
     */
    String Result, QUANTITY, Customer_Id;

    RelativeLayout searchbar,Relative_Cart;
    ImageView menu;
    ImageView back;
    Activity activity;
    ArrayList<String> Product_Id_List = new ArrayList<String>();
    ArrayList<String> Product_Name_List = new ArrayList<String>();
    ArrayList<String> User_Name_List = new ArrayList<String>();
    ArrayList<String> Review_Star_List = new ArrayList<String>();
    ArrayList<String> Review_Text_List = new ArrayList<String>();
    ArrayList<String> Review_Date_List = new ArrayList<String>();
    ArrayList<String> Review_Time_List = new ArrayList<String>();
    /**
     * The five Packing_* lists and All_List are parallel: index i in each describes the same
     * packing. Only the packing-list response appends to them, and the picker dialog reads them by
     * position.
     */
    ArrayList<String> Packing_Catid_List1 = new ArrayList<String>();
    ArrayList<String> Packing_Id_List1 = new ArrayList<String>();
    ArrayList<String> Packing_Name_List1 = new ArrayList<String>();
    ArrayList<String> Packing_Mrp_List1 = new ArrayList<String>();
    ArrayList<String> Packing_Discount_List1 = new ArrayList<String>();
    ArrayList<String> All_List = new ArrayList<String>();
    ListView List_View,Review_List,Packing_List;
    Review_Adapter review_adapter;
    Packing_Adapter packing_adapter;
    Dialog dialog;

    /**
     * Created on the main thread in onCreate, so the runnables the polling thread posts run there
     * and may touch views.
     */
    Handler mHandler;
    /**
     * Volatile so the background loop sees the write made by onDestroy on the main thread.
     */
    private volatile boolean pollingStopped;
    String PACKING_NAME,RATE,PURCHASE,SELL;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_popular__product);

        Window window=getWindow();
        // Android draws the custom status bar colour set below only when translucent status is off
        // and system bar backgrounds are drawn.
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.setStatusBarColor(getResources().getColor(R.color.footer_color));

        mHandler = new Handler();

        dbhandler = new SQLiteAdapter(getApplicationContext());
        networkUtils = new NetworkUtils();
        tf = Typeface.createFromAsset(getAssets(), "Arial.ttf");

        searchbar=(RelativeLayout)findViewById(R.id.searchbar);
        // The shared header layout is trimmed for this screen: search, cart and menu are hidden,
        // and back just finishes this activity.
        searchbar.setVisibility(View.GONE);
        Relative_Cart=(RelativeLayout)findViewById(R.id.Relative_Cart);
        Relative_Cart.setVisibility(View.GONE);
        menu=(ImageView) findViewById(R.id.menu);
        menu.setVisibility(View.GONE);
        back=(ImageView) findViewById(R.id.back);
        back.setVisibility(View.VISIBLE);
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        Txt_Title = (TextView) findViewById(R.id.Txt_Title);

        Txt_Description = (TextView)findViewById(R.id.Txt_Description);
        Txt_Description.setTypeface(tf);

        Layout2=(LinearLayout)findViewById(R.id.Layout2);
        Review_List=(ListView) findViewById(R.id.Review_List);
        Txt_Customer_Review=(TextView)findViewById(R.id.Txt_Customer_Review);
        Txt_Customer_Review.setTypeface(tf);

        Txt_Discount1 = (TextView) findViewById(R.id.Txt_Discount1);
        Txt_Discount = (TextView) findViewById(R.id.Txt_Discount);
        Txt_Discount1.setTypeface(tf);
        Txt_Discount.setTypeface(tf);


        dbhelper = new SQLiteAdapter(getApplicationContext());
        dbhelper.openToRead();
        ArrayList<Registration> list = dbhelper.retrieveAllEmployeeData();
        // Every stored row overwrites Customer_Id, so the last row's user id wins; with no rows it
        // stays null.
        for (int i = 0; i < list.size(); i++) {
            Customer_Id = list.get(i).getUserId();
            System.out.println("#####Customer_Id===" + Customer_Id);
        }
        dbhelper.close();

        Intent i = getIntent();
        PRODUCT_ID = i.getStringExtra("PRODUCT_ID");
        System.out.println("########PRODUCT_ID=======" + PRODUCT_ID);
        PRODUCT_NAME = i.getStringExtra("PRODUCT_NAME");
        PRODUCT_PURCHASE = i.getStringExtra("PRODUCT_PURCHASE");
        PRODUCT_SALEPRICE = i.getStringExtra("PRODUCT_SALEPRICE");
        PRODUCT_IMAGE = i.getStringExtra("PRODUCT_IMAGE");
        PRODUCT_PACKING_ID = i.getStringExtra("PRODUCT_PACKING_ID");
        PRODUCT_FIRST_PACKING_ID = i.getStringExtra("PRODUCT_FIRST_PACKING_ID");
        PRODUCT_FIRST_PACKING_NAME = i.getStringExtra("PRODUCT_FIRST_PACKING_NAME");
        PRODUCT_DESCRIPTION = i.getStringExtra("PRODUCT_DESCRIPTION");
        DISCOUNT = i.getStringExtra("DISCOUNT");


        Txt_Description.setText(Html.fromHtml(PRODUCT_DESCRIPTION));
        // Shows the raw extra with a percent sign, e.g. "15" becomes "15 %".
        Txt_Discount.setText(DISCOUNT + " %");


        dbhandler.openToRead();
        // Quantity already in the cart for the packing passed in; "-1" is treated as not in the
        // cart.
        Result = dbhandler.qty_From_Cart1(PRODUCT_PACKING_ID);
        dbhandler.close();

        Txt_Gotocarts  = (TextView) findViewById(R.id.Txt_Gotocarts);
        Txt_Gotocarts.setTypeface(tf);
        Txt_Continue_Shoping  = (TextView) findViewById(R.id.Txt_Continue_Shoping);
        Txt_Continue_Shoping.setTypeface(tf);

        Product_Image=(ImageView)findViewById(R.id.Product_Image);

        Txt_Name = (TextView) findViewById(R.id.Txt_Name);
        Txt_Name.setTypeface(tf);
        Txt_Name.setText(""+PRODUCT_NAME);
        Edt_Packing=(EditText) findViewById(R.id.Edt_Packing);
        Edt_Packing.setTypeface(tf);
        Txt_Price = (TextView) findViewById(R.id.Txt_Price);
        Txt_Price.setTypeface(tf);
        Txt_Price1 = (TextView) findViewById(R.id.Txt_Price1);
        Txt_Price1.setTypeface(tf);

        Linear_Quantity = (LinearLayout) findViewById(R.id.Linear_Quantity);
        Linear_Quantity1 = (LinearLayout) findViewById(R.id.Linear_Quantity1);
        Edt_Qty1 = (EditText) findViewById(R.id.Edt_Qty1);
        Edt_Qty1.setTypeface(tf);
        Txt_Add  = (TextView) findViewById(R.id.Txt_Add);
        Txt_Add.setTypeface(tf);

        Glide.with(this)
                .load(PRODUCT_IMAGE)
                .into(Product_Image);
        Edt_Packing.setText(PRODUCT_FIRST_PACKING_NAME);
        Txt_Price.setText(PRODUCT_PURCHASE);
        // The MRP is struck through and the sale price in Txt_Price1 stands beside it.
        Txt_Price.setPaintFlags(Txt_Price.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
        Txt_Price1.setText(PRODUCT_SALEPRICE);


        Img_Plus = (ImageView) findViewById(R.id.Img_Plus);
        Img_Minus = (ImageView) findViewById(R.id.Img_Minus);

        // Picks which panel shows: with a cart row, the quantity stepper with the stored count;
        // otherwise the Add panel, with the hidden count set to "0" so plus starts from zero.
        if (!Result.equals("-1")) {
            Edt_Qty1.setText(Result);
            Linear_Quantity1.setVisibility(View.VISIBLE);
            Linear_Quantity.setVisibility(View.GONE);
        }
        else
        {
            Edt_Qty1.setText("0");
            Linear_Quantity1.setVisibility(View.GONE);
            Linear_Quantity.setVisibility(View.VISIBLE);
        }
        texttotalcount1=(TextView)findViewById(R.id.texttotalcount1);
        // Refresh the cart badge once per second
        new Thread(new Runnable() {
            public void run() {
                // Sleeps a second, then hands the count read to the main thread; any exception,
                // including an interrupt, is swallowed and the loop continues until pollingStopped
                // is true.
                while (!pollingStopped) {
                    try {
                        Thread.sleep(1000);
                        mHandler.post(new Runnable() {
                            @Override
                            public void run() {
                                // Checked again because a runnable posted just before onDestroy
                                // can still run afterwards; returning here keeps it away from the
                                // database.
                                if (pollingStopped) {
                                    return;
                                }
                                dbhandler.openToRead();
                                int total_Cart = dbhandler.Get_Total_Cart();
                                dbhandler.close();
                                // The badge shows the value of Get_Total_Cart, e.g. 3 gives "3".
                                texttotalcount1.setText(""+total_Cart);
                            }
                        });
                    } catch (Exception e) {
                    }
                }
            }
        }).start();

        texttotalcount1.setTypeface(tf);

        Linear_Home = (LinearLayout) findViewById(R.id.Linear_Home);
        Linear_Categoary = (LinearLayout) findViewById(R.id.Linear_Categoary);
        Linear_Search = (LinearLayout) findViewById(R.id.Linear_Search);
        Linear_Offer = (LinearLayout) findViewById(R.id.Linear_Offer);
        Linear_Basket = (LinearLayout) findViewById(R.id.Linear_Basket);
        Linear_Business_Plan = (LinearLayout) findViewById(R.id.Linear_Business_Plan);
        Linear_Recharge = (LinearLayout) findViewById(R.id.Linear_Recharge);

        Linear_Recharge.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Coming_Soon("");
            }
        });

        Linear_Home.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                Intent in = new Intent(Popular_Product.this, MainActivity.class);
                startActivity(in);
                finish();
            }
        });

        Linear_Categoary.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                Intent in = new Intent(Popular_Product.this, Category.class);
                startActivity(in);
                finish();
            }
        });

        Linear_Search.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                dbhandler.openToRead();
                int Totaluser = dbhandler.Get_Total_EmployeeData();
                dbhandler.close();
                System.out.println("######Totaluser======" + Totaluser);

                // With no stored user, the search tab goes to registration and finishes this
                // screen; otherwise it opens Wallet_Amount and keeps this screen on the back
                // stack.
                if (Totaluser == 0){
                    Intent intent = new Intent(Popular_Product.this, Registration_Activity.class);
                    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    startActivity(intent);
                    finish();
                }
                else {
                    Intent intent = new Intent(Popular_Product.this, Wallet_Amount.class);
                    startActivity(intent);
                }
            }
        });

        Linear_Offer.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
            }
        });

        Linear_Business_Plan.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                Intent in = new Intent(getApplicationContext(),Business_Plan.class);
                startActivity(in);
                finish();
            }
        });

        Linear_Basket.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {

                dbhandler.openToRead();
                int total = dbhandler.Get_Total_Cart();
                dbhandler.close();

                // The basket tab routes on the cart count: more than zero opens order
                // confirmation, zero opens the empty-cart screen, and both finish this screen.
                if (total > 0) {
                    Intent in = new Intent(getApplicationContext(),Activity_ConfirmOrder.class);
                    startActivity(in);
                    finish();
                } else {
                    Intent in = new Intent(getApplicationContext(),Empty_Cart.class);
                    startActivity(in);
                    finish();
                }

            }
        });


        Product_Image.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                Intent i = new Intent(Popular_Product.this,View_Photo.class);
                // View_Photo gets the same image URL Glide loaded, under the key "Image_Path".
                i.putExtra("Image_Path", PRODUCT_IMAGE);
                System.out.println("####Image_Path======" + PRODUCT_IMAGE);
                startActivity(i);
            }
        });

        Txt_Add.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // A sale price that is null, empty or the literal text "null" falls back to "2",
                // so Double.parseDouble gets a number in those cases.
                if (PRODUCT_SALEPRICE != null && !PRODUCT_SALEPRICE.isEmpty()
                        && !PRODUCT_SALEPRICE.equals("null")) {
                    PRODUCT_SALEPRICE = PRODUCT_SALEPRICE;
                    prce = Double.parseDouble(PRODUCT_SALEPRICE);
                } else {
                    PRODUCT_SALEPRICE = "2";
                    prce = Double.parseDouble("2");
                }

                dbhandler.openToRead();
                String qty_from_cart = dbhandler.qty_From_Cart1(PRODUCT_PACKING_ID);
                dbhandler.close();

                // Inserts only when the packing has no cart row; an existing row is left as is and
                // a toast is shown instead.
                if (qty_from_cart.equals("-1")) {
                    dbhandler.openToWrite();
                    // Stores quantity "1" with line total prce times one, e.g. sale price "99.5"
                    // stores total "99.5". The packing label, MRP and sale price come from the
                    // current PRODUCT_* fields.
                    dbhandler.insertCart(PRODUCT_ID, PRODUCT_PACKING_ID,PRODUCT_SALEPRICE,
                            "1", String.valueOf(prce * Double.parseDouble("1")),
                            PRODUCT_FIRST_PACKING_NAME,PRODUCT_PURCHASE,PRODUCT_SALEPRICE);
                    dbhandler.close();
                } else {
                    Toast.makeText(Popular_Product.this,"This product is allready added to carts!",Toast.LENGTH_LONG).show();
                }

                dbhandler.openToRead();
                // Reads the cart again after the write so the panels match what was actually
                // stored rather than what was attempted.
                String qty_from_cart2 = dbhandler.qty_From_Cart1(PRODUCT_PACKING_ID);
                dbhandler.close();
                if (!qty_from_cart2.equals("-1")) {
                    Edt_Qty1.setText(qty_from_cart2);
                    Linear_Quantity1.setVisibility(View.VISIBLE);
                    Linear_Quantity.setVisibility(View.GONE);
                }
                else
                {
                    Edt_Qty1.setText("0");
                    Linear_Quantity1.setVisibility(View.GONE);
                    Linear_Quantity.setVisibility(View.VISIBLE);
                }
            }
        });

        Img_Minus.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {

                // The minus handler starts from the purchase price; the cart row lookup below may
                // replace it.
                if (PRODUCT_PURCHASE != null && !PRODUCT_PURCHASE.isEmpty()
                        && !PRODUCT_PURCHASE.equals("null")) {
                    PRODUCT_PURCHASE = PRODUCT_PURCHASE;
                    prce = Double.parseDouble(PRODUCT_PURCHASE);
                } else {
                    PRODUCT_PURCHASE = "2";
                    prce = Double.parseDouble("2");
                }

                String Qty = Edt_Qty1.getText().toString();
                // E.g. a field showing "3" gives 2. A field showing "0" gives -1, and the check
                // below then skips every write.
                int total = Utility.quantityOf(Qty) - 1;
                if (!("" + total).equals("-1")) {
                    Qty = "" + total;
                    Edt_Qty1.setText(Qty);

                    dbhandler.openToWrite();
                    // Of the product's cart rows, only the row of the picked packing gives the
                    // rate; the delete or update below acts on that packing's row.
                    ArrayList<Cart> lst = dbhandler.Retriew_Singal_Cart(PRODUCT_ID);
                    for (int i = 0; i < lst.size(); i++) {

                        if (PRODUCT_PACKING_ID.equals(lst.get(i).getpacking_id())) {
                            System.out.println("#####Packing_Id1234====="
                                    + PRODUCT_PACKING_ID);
                            // The rate is read from the matching cart row for this packing; with
                            // no matching row, PRODUCT_PURCHASE keeps its value.
                            PRODUCT_PURCHASE = lst.get(i).getpacking_rate();
                        }
                    }

                    // Same fallback to "2" for a missing, empty or "null" rate, applied after the
                    // cart lookup.
                    if (PRODUCT_PURCHASE != null
                            && !PRODUCT_PURCHASE.isEmpty()
                            && !PRODUCT_PURCHASE.equals("null")) {
                        PRODUCT_PURCHASE = PRODUCT_PURCHASE;
                        prce = Double.parseDouble(PRODUCT_PURCHASE);
                    } else {
                        PRODUCT_PURCHASE = "2";
                        prce = Double.parseDouble("2");
                    }
                    dbhandler.close();


                    String Totalcart = Edt_Qty1.getText().toString();

                    // Reaching zero deletes the packing's row and brings back the Add panel, so no
                    // cart row is ever left with quantity "0".
                    if (Totalcart.equals("0")) {
                        dbhandler.openToWrite();
                        dbhandler.deleteCart(PRODUCT_PACKING_ID);
                        dbhandler.close();

                        Linear_Quantity1.setVisibility(View.GONE);
                        Linear_Quantity.setVisibility(View.VISIBLE);

                    }
                    else {
                        dbhandler.openToWrite();
                        // Qty and Totalcart hold the same new count here. E.g. rate 99.5 and count
                        // 2 store quantity "2" and total "199.0", since String.valueOf on a double
                        // keeps the decimal point.
                        dbhandler.UpdateCart(PRODUCT_PACKING_ID, Totalcart, String.valueOf(prce * Double.parseDouble(Qty)));
                        dbhandler.close();
                        System.out.println("## Update  ");
                    }
                }
            }
        });

        Txt_Gotocarts.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                dbhandler.openToRead();
                int total = dbhandler.Get_Total_Cart();
                dbhandler.close();

                // Same routing as the basket tab: confirmation when the cart has any items, the
                // empty-cart screen otherwise.
                if (total > 0) {
                    Intent in = new Intent(getApplicationContext(),Activity_ConfirmOrder.class);
                    startActivity(in);
                    finish();
                } else {
                    Intent in = new Intent(getApplicationContext(),Empty_Cart.class);
                    startActivity(in);
                    finish();
                }

            }
        });

        Txt_Continue_Shoping.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                Intent in = new Intent(Popular_Product.this,MainActivity.class);
                startActivity(in);
                finish();
            }
        });

        Img_Plus.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                if (PRODUCT_SALEPRICE != null && !PRODUCT_SALEPRICE.isEmpty()
                        && !PRODUCT_SALEPRICE.equals("null")) {
                    PRODUCT_SALEPRICE = PRODUCT_SALEPRICE;
                    prce = Double.parseDouble(PRODUCT_SALEPRICE);
                } else {
                    PRODUCT_SALEPRICE = "2";
                    prce = Double.parseDouble("2");
                }

                String Totalcart = Edt_Qty1.getText().toString();

                // E.g. a field showing "2" becomes 3, which is written back to the field and used
                // below as the new cart quantity.
                int total = Utility.quantityOf(Totalcart) + 1;
                Totalcart = "" + total;
                Edt_Qty1.setText(Totalcart);

                String total120 = Edt_Qty1.getText().toString();
                // Parses the text just written, so iQTY equals total.
                int iQTY = Integer.parseInt(Edt_Qty1.getText().toString());
                if (iQTY > 0) {
                    dbhandler.openToRead();
                    String qty_from_cart = dbhandler.qty_From_Cart1(PRODUCT_PACKING_ID);
                    dbhandler.close();
                    System.out.println("##total2====" + total120);
                    // When no cart row exists yet, a new one is created with the new count, e.g.
                    // prce 99.5 and count 3 store total "298.5"; otherwise the row's own rate is
                    // looked up and the row updated.
                    if (qty_from_cart.equals("-1")) {
                        dbhandler.openToWrite();
                        dbhandler.insertCart(PRODUCT_ID, PRODUCT_PACKING_ID,PRODUCT_SALEPRICE,
                                total120, String.valueOf(prce * Double.parseDouble(Totalcart)),
                                PRODUCT_FIRST_PACKING_NAME,PRODUCT_PURCHASE,PRODUCT_SALEPRICE);
                        dbhandler.close();
                    } else {
                        dbhandler.openToWrite();
                        // Of the product's cart rows, only the row of the picked packing gives
                        // PRODUCT_SALEPRICE for the update below.
                        ArrayList<Cart> lst = dbhandler.Retriew_Singal_Cart(PRODUCT_ID);
                        for (int i = 0; i < lst.size(); i++) {

                            if (PRODUCT_PACKING_ID.equals(lst.get(i).getpacking_id())) {
                                System.out.println("#####Packing_Id1234====="
                                        + PRODUCT_PACKING_ID);

                                // The matching cart row's rate replaces PRODUCT_SALEPRICE, and
                                // later handlers will see that value too.
                                PRODUCT_SALEPRICE = lst.get(i).getpacking_rate();
                            }
                        }
                        if (PRODUCT_SALEPRICE != null
                                && !PRODUCT_SALEPRICE.isEmpty()
                                && !PRODUCT_SALEPRICE.equals("null")) {
                            PRODUCT_SALEPRICE = PRODUCT_SALEPRICE;
                            prce = Double.parseDouble(PRODUCT_SALEPRICE);
                        } else {
                            PRODUCT_SALEPRICE = "2";
                            prce = Double.parseDouble("2");
                        }
                        dbhandler.close();
                        dbhandler.openToWrite();
                        // Overwrites the packing's row with the new count and a total of rate
                        // times count, e.g. 99.5 times 4 stores "398.0".
                        dbhandler.UpdateCart(PRODUCT_PACKING_ID, total120,
                                String.valueOf(prce * Double.parseDouble(Totalcart)));
                        dbhandler.close();
                    }
                } else {
                    iQTY++;
                    Edt_Qty1.setText("" + iQTY);
                    dbhandler.openToWrite();
                    dbhandler.insertCart(PRODUCT_ID, PRODUCT_PACKING_ID,PRODUCT_SALEPRICE,
                            total120, String.valueOf(prce * Double.parseDouble(Totalcart)),
                            PRODUCT_FIRST_PACKING_NAME,PRODUCT_PURCHASE,PRODUCT_SALEPRICE);
                    dbhandler.close();
                }

            }
        });

        // Both requests run at the same time. Until the packing response arrives, the packing
        // lists are empty, so the picker shows no rows if tapped earlier.
        makeJsonGETCustomer1();
        makeJsonGETCustomer5();

        Edt_Packing.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A new dialog and adapter are built on each tap, so the picker always shows the
                // packing lists as they stand at that moment.
                dialog = new Dialog(Popular_Product.this);
                dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);


                dialog.setContentView(R.layout.pack_list);
                dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

                Packing_List = (ListView) dialog.findViewById(R.id.Packing_List);

                packing_adapter = new Packing_Adapter(Popular_Product.this, Packing_Catid_List1,
                        Packing_Id_List1,Packing_Name_List1,Packing_Mrp_List1,Packing_Discount_List1);
                Packing_List.setAdapter(packing_adapter);

                Packing_List.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    public void onItemClick(AdapterView<?> a, View v, int position, long id) {

                        // position indexes every parallel list. The All_List label becomes
                        // PRODUCT_FIRST_PACKING_NAME, which is what later cart inserts store as
                        // the packing name.
                        PRODUCT_PACKING_ID = Packing_Id_List1.get(position);

                        PRODUCT_FIRST_PACKING_NAME = All_List.get(position);
                        PRODUCT_PURCHASE = Packing_Mrp_List1.get(position);
                        PRODUCT_SALEPRICE = Packing_Discount_List1.get(position);
                        Edt_Packing.setText(All_List.get(position));
                        System.out.println("#######Settext======" + All_List.get(position));
                        // Prices go through Html.fromHtml before display, and the MRP gets the
                        // strike-through again.
                        Txt_Price.setText(Html.fromHtml(""+Packing_Mrp_List1.get(position)));
                        Txt_Price.setPaintFlags(Txt_Price.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
                        Txt_Price1.setText(Html.fromHtml(""+Packing_Discount_List1.get(position)));
                        System.out.println("######Mrp======"+Packing_Mrp_List1.get(position));
                        System.out.println("######Mrp======"+Packing_Discount_List1.get(position));

                        dbhandler.openToRead();
                        // Looks up the newly picked packing's cart row so the stepper or Add panel
                        // reflects that packing, not the one shown before.
                        String qty_from_cart = dbhandler.qty_From_Cart1(PRODUCT_PACKING_ID);
                        dbhandler.close();
                        if (qty_from_cart.equals("-1")) {
                            Edt_Qty1.setText("0");
                            Linear_Quantity.setVisibility(View.VISIBLE);
                            Linear_Quantity1.setVisibility(View.GONE);

                        } else {
                            Edt_Qty1.setText("" + qty_from_cart);
                            Linear_Quantity1.setVisibility(View.VISIBLE);
                            Linear_Quantity.setVisibility(View.GONE);

                        }
                        // Closing the dialog only after the fields and panels are updated leaves
                        // the screen consistent with the pick.
                        dialog.cancel();
                    }
                });
                dialog.show();
            }
        });
    }

    /**
     * Sends fk_product_id to the packing-list endpoint, using a new Volley request queue on each
     * call; results arrive on the listener built below.
     */
    private void makeJsonGETCustomer1()
    {


        Map<String, String> params = new HashMap<String, String>();
        params.put("fk_product_id", PRODUCT_ID);
        System.out.println("#####121Product_Id=======" + PRODUCT_ID);

        RequestQueue requestQueue = Volley.newRequestQueue(this);
        CustomRequest jsObjRequest = new CustomRequest(Request.Method.POST, "https://shop.example/api/packing_list.php?",params,
                createRequestSuccessListenerCustomer1(),createRequestErrorListenerCustomer1());
        requestQueue.add(jsObjRequest);
    }

    private Response.ErrorListener createRequestErrorListenerCustomer1()
    {
        return new Response.ErrorListener()
        {
            @Override
            public void onErrorResponse(VolleyError error)
            {
                // A failed packing request is only logged, so the packing lists stay empty and the
                // picker shows nothing.
                Log.i("##", "##" + error.toString());
            }
        };
    }
    private Response.Listener<JSONObject> createRequestSuccessListenerCustomer1()
    {
        return new Response.Listener<JSONObject>()
        {
            @Override
            public void onResponse(JSONObject response)
            {
                try
                {
                    // Expects a "product" array. A missing key or field throws into the catch
                    // below, which ends the loop and keeps the entries added so far.
                    JSONArray jarray = response.getJSONArray("product");
                    for (int i = 0; i < jarray.length(); i++)
                    {
                        JSONObject jb = jarray.getJSONObject(i);

                        String Product_Id = jb.getString("fk_product_id");
                        String Product_Packing_Id = jb.getString("product_packing_id");
                        String Product_Packing_Name = jb.getString("sale_product_packing");
                        System.out.println("########Product_Packing_Name======"+Product_Packing_Name);
                        String Product_Mrp = jb.getString("product_mrp");
                        String Product_Rate = jb.getString("product_sale_rate");
                        // Both prices are parsed before anything is appended. A bad number
                        // therefore throws before this entry touches any list, keeping all the
                        // parallel lists the same length.
                        double pro_mrp = Double.parseDouble(Product_Mrp);
                        double sale_mrp = Double.parseDouble(Product_Rate);

                        Packing_Catid_List1.add(Product_Id);
                        Packing_Id_List1.add(Product_Packing_Id);
                        Packing_Name_List1.add(Product_Packing_Name);
                        Packing_Mrp_List1.add(Product_Mrp);
                        Packing_Discount_List1.add(Product_Rate);

                        // Saving is MRP minus sale rate. E.g. 120 and 99.5 give 20.5; "#.##"
                        // prints at most two decimals, so 20.0 prints as "20".
                        double total_sale = (pro_mrp - sale_mrp);
                        DecimalFormat df = new DecimalFormat("#.##");
                        String srf = df.format(total_sale);
                        // E.g. "1 kg - MRP Rs.120 - Sale Rs.99.5- Save Rs 20.5"; this string is
                        // both the picker label and the packing name stored in the cart.
                        All_List.add(Product_Packing_Name+" - MRP Rs."+Product_Mrp+" - Sale Rs."+Product_Rate+"- Save Rs "+ srf);
                    }
                }
                catch (Exception e)
                {
                    System.out.println("Error in http connection " + e.toString());
                }
            }
        };
    }

    /**
     * Shows a non-cancelable progress dialog, then posts the product and user ids to the review
     * endpoint; the success listener dismisses the dialog.
     */
    private void makeJsonGETCustomer5()
    {
        pDialog = new ProgressDialog(Popular_Product.this);
        pDialog.setMessage("Please wait...");
        pDialog.setCancelable(false);
        pDialog.show();

        // The review lists are replaced with new instances, so the adapter built on success reads
        // only this request's entries.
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


        Map<String, String> params = new HashMap<String, String>();
        params.put("fk_product_id", PRODUCT_ID);
        params.put("fk_user_id", Customer_Id);

        RequestQueue requestQueue = Volley.newRequestQueue(this);
        CustomRequest jsObjRequest = new CustomRequest(Request.Method.POST, "https://shop.example/api/review_list.php?",params,
                createRequestSuccessListenerCustomer5(),createRequestErrorListenerCustomer5());
        requestQueue.add(jsObjRequest);
    }

    private Response.ErrorListener createRequestErrorListenerCustomer5()
    {
        if (pDialog.isShowing())
            pDialog.dismiss();

        return new Response.ErrorListener()
        {
            @Override
            public void onErrorResponse(VolleyError error)
            {
                // A failed review request is only logged; the review section keeps whatever
                // visibility the layout gave it.
                Log.i("##", "##" + error.toString());
            }
        };
    }
    private Response.Listener<JSONObject> createRequestSuccessListenerCustomer5()
    {
        return new Response.Listener<JSONObject>()
        {
            @Override
            public void onResponse(JSONObject response)
            {
                // Dismissed before parsing, so a parse error cannot leave the blocking dialog on
                // screen.
                if (pDialog.isShowing())
                    pDialog.dismiss();
                try
                {
                    JSONArray jarray = response.getJSONArray("product");
                    for (int i = 0; i < jarray.length(); i++)
                    {
                        JSONObject jb = jarray.getJSONObject(i);

                        // All seven fields are read before any list is appended, so a missing key
                        // throws before this review enters any list and keeps the lists aligned.
                        String Product_Id = jb.getString("product_id");
                        String Product_Name = jb.getString("product_name");
                        String User_Name = jb.getString("user_name");
                        String Review_Star = jb.getString("review_star");
                        String Review_Text = jb.getString("review_text");
                        String Review_Date = jb.getString("review_date");
                        String Review_Time = jb.getString("review_time");

                        Product_Id_List.add(Product_Id);
                        Product_Name_List.add(Product_Name);
                        User_Name_List.add(User_Name);
                        Review_Star_List.add(Review_Star);
                        Review_Text_List.add(Review_Text);
                        Review_Date_List.add(Review_Date);
                        Review_Time_List.add(Review_Time);

                    }
                }
                catch (Exception e)
                {
                    System.out.println("Error in http connection " + e.toString());
                }

                // With no reviews, the whole review section is hidden; otherwise a fresh adapter
                // is bound and the list goes to Utility.setListViewHeightBasedOnChildren.
                if(Product_Id_List.size()==0){
                    Layout2.setVisibility(View.GONE);
                }else {
                    Layout2.setVisibility(View.VISIBLE);
                    review_adapter = new Review_Adapter(Popular_Product.this, Product_Id_List,
                            Product_Name_List,User_Name_List,Review_Star_List,Review_Text_List,
                            Review_Date_List,Review_Time_List);
                    Review_List.setAdapter(review_adapter);
                    Utility.setListViewHeightBasedOnChildren(Review_List);
                }
            }
        };
    }

    /**
     * Shows a modal placeholder dialog that back or an outside tap cannot close; only its OK
     * button dismisses it.
     */
    void Coming_Soon(String Title) {
        final Dialog dialog = new Dialog(Popular_Product.this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setCancelable(false);
        dialog.setContentView(R.layout.comming);
        Button Btn_Ok = (Button) dialog.findViewById(R.id.btn111);

        Btn_Ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                dialog.dismiss();
            }
        });
        dialog.show();

    }

    @Override
    protected void onDestroy() {
        // Stops the polling loop after its current sleep, and makes any refresh runnable already
        // posted return without reading the database.
        pollingStopped = true;
        super.onDestroy();
    }

}
