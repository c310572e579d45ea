/*
 * Shows one product's detail page and keeps the local cart in step with it. onCreate wires the
 * views, starts a background loop that refreshes the cart badge each second, and posts the product
 * id from the "Category_Result" extra to the single-product endpoint. That reply fills the name,
 * image, prices and first packing, then starts two more requests keyed by the returned product id:
 * the packing list, which feeds the packing picker dialog, and the review list, which shows or
 * hides the review section. The fields ID, PACKING_ID, PACKING_NAME, RATE, PURCHASE and SELL hold
 * the chosen packing and are shared by the add, plus and minus handlers, which read and write cart
 * rows through dbhandler keyed by packing id. Those handlers depend on the product reply having
 * set these fields, and add and minus do nothing while the packing field is blank.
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

public class Search_Product extends AppCompatActivity {

    ImageView Product_Image, menu,back;
    TextView Txt_Name, Txt_Price, Txt_Price1, Txt_Description;
    LinearLayout Linear_Quantity,Linear_Quantity1,Layout2;
    EditText Edt_Qty1;
    TextView Txt_Add, Txt_Discount,Txt_Discount1, Txt_Gotocarts, Txt_Continue_Shoping,Txt_Customer_Review,Txt_Title;
    ImageView Img_Plus, Img_Minus;
    /**
     * Category_Result is the product id posted to the single-product endpoint; Result holds the
     * cart quantity found for the first packing, where "-1" means no cart row.
     */
    String Category_Result, Main_Category_Result, Result;
    RelativeLayout searchbar,Relative_Cart;
    /**
     * Opened and closed around every single cart read or write; no handler keeps it open between
     * calls.
     */
    SQLiteAdapter dbhandler;
    LinearLayout Linear_Home, Linear_Categoary, Linear_Search, Linear_Recharge, Linear_Offer, Linear_Basket, Linear_Business_Plan;
    TextView texttotalcount1;
    private Typeface tf;
    NetworkUtils networkUtils;
    EditText Edt_Packing;
    /**
     * Numeric form of RATE, refreshed from RATE before each cart write so a row's total is prce
     * times its quantity.
     */
    Double prce;
    /**
     * The upper-case fields describe the product and the packing currently chosen; the product
     * reply sets them first and a pick in the packing dialog replaces the packing ones.
     */
    String ID, PRODUCT_ID, PACKING_ID, PACKING_NAME, PRODUCT_NAME, PRODUCT_IMAGE, PURCHASE, SELL, DISCOUNT, QUANTITY, RATE, DESCRIPTION,PRODUCT_SALEPRICE,PRODUCT_FIRST_PACKING_NAME,PRODUCT_PURCHASE,STATUS,Product_Name,Customer_Id;
    ProgressDialog pDialog;
    ListView Packing_List,List_View,Review_List;
    Dialog dialog;
    Packing_Adapter packing_adapter;
    Review_Adapter review_adapter;
    /**
     * Packing lists that run in parallel: index i of each list, All_List included, describes the
     * same packing, because one loop pass appends to all of them, and the picker reads them all by
     * the clicked position.
     */
    ArrayList<String> Packing_Catid_List1 = new ArrayList<String>();
    ArrayList<String> Packing_Id_List1 = new ArrayList<String>();
    ArrayList<String> Packing_Name_List1 = new ArrayList<String>();
    ArrayList<String> Packing_Mrp_List1 = new ArrayList<String>();
    ArrayList<String> Packing_Discount_List1 = new ArrayList<String>();
    /**
     * Display labels for the picker, one per packing, built from name, MRP, sale rate and saving.
     */
    ArrayList<String> All_List = new ArrayList<String>();

    /**
     * Review lists that run in parallel; makeJsonGETCustomer5 replaces them with new lists before
     * each request, and the review reply fills them.
     */
    ArrayList<String> Product_Id_List = new ArrayList<String>();
    ArrayList<String> Product_Name_List = new ArrayList<String>();
    ArrayList<String> User_Name_List = new ArrayList<String>();
    ArrayList<String> Review_Star_List = new ArrayList<String>();
    ArrayList<String> Review_Text_List = new ArrayList<String>();
    ArrayList<String> Review_Date_List = new ArrayList<String>();
    ArrayList<String> Review_Time_List = new ArrayList<String>();

    SQLiteAdapter dbhelper;
    /**
     * Created with the activity on the main thread, so runnables the badge loop posts here run on
     * the UI thread, where views may be touched.
     */
    Handler mHandler = new Handler();
    /**
     * Volatile because onDestroy writes it on the main thread while the badge loop reads it on its
     * own thread.
     */
    private volatile boolean pollingStopped;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search__product);

        // Clearing the translucent flag and asking to draw bar backgrounds lets setStatusBarColor
        // take effect.
        Window window = Search_Product.this.getWindow();
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.setStatusBarColor(getResources().getColor(R.color.footer_color));

        dbhandler = new SQLiteAdapter(getApplicationContext());
        networkUtils = new NetworkUtils();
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
        Txt_Customer_Review = (TextView) findViewById(R.id.Txt_Customer_Review);
        Layout2 = (LinearLayout) findViewById(R.id.Layout2);

        Review_List = (ListView) findViewById(R.id.Review_List);

        // Reads the saved registration rows; the loop keeps the user id of the last row, so
        // Customer_Id stays null when there is none, and it is later posted with the review
        // request.
        dbhelper = new SQLiteAdapter(getApplicationContext());
        dbhelper.openToRead();
        ArrayList<Registration> studentList = dbhelper.retrieveAllEmployeeData();

        for (int i = 0; i < studentList.size(); i++) {
            Customer_Id = studentList.get(i).getUserId();
            System.out.println("#####Customer_Id===" + Customer_Id);
        }

        dbhelper.close();

        Intent in = getIntent();
        Category_Result = in.getStringExtra("Category_Result");
        Main_Category_Result = in.getStringExtra("Main_Category_Result");

        Product_Image = (ImageView) findViewById(R.id.Product_Image);
        Txt_Name = (TextView) findViewById(R.id.Txt_Name);
        Txt_Name.setTypeface(tf);
        Edt_Packing = (EditText) findViewById(R.id.Edt_Packing);
        Edt_Packing.setTypeface(tf);
        Txt_Price = (TextView) findViewById(R.id.Txt_Price);
        Txt_Price.setTypeface(tf);
        Txt_Price1 = (TextView) findViewById(R.id.Txt_Price1);
        Txt_Price1.setTypeface(tf);
        Linear_Quantity = (LinearLayout) findViewById(R.id.Linear_Quantity);
        Linear_Quantity1 = (LinearLayout) findViewById(R.id.Linear_Quantity1);
        Edt_Qty1 = (EditText) findViewById(R.id.Edt_Qty1);
        Edt_Qty1.setTypeface(tf);
        Txt_Add = (TextView) findViewById(R.id.Txt_Add);
        Txt_Add.setTypeface(tf);
        Txt_Discount = (TextView) findViewById(R.id.Txt_Discount);
        Txt_Discount1 = (TextView) findViewById(R.id.Txt_Discount1);
        Txt_Discount.setTypeface(tf);
        Txt_Discount1.setTypeface(tf);
        Txt_Gotocarts = (TextView) findViewById(R.id.Txt_Gotocarts);
        Txt_Gotocarts.setTypeface(tf);
        Txt_Continue_Shoping = (TextView) findViewById(R.id.Txt_Continue_Shoping);
        Txt_Continue_Shoping.setTypeface(tf);
        Img_Plus = (ImageView) findViewById(R.id.Img_Plus);
        Img_Minus = (ImageView) findViewById(R.id.Img_Minus);
        texttotalcount1 = (TextView) findViewById(R.id.texttotalcount1);

        // Refreshes the cart badge count once per second
        Thread th1 = new Thread(new Runnable() {
            @Override
            public void run() {
                // The flag is tested once per pass, so the loop ends within about a second of
                // onDestroy.
                while (!pollingStopped) {
                    try {
                        // An interrupted sleep is caught below and the loop simply goes round
                        // again.
                        Thread.sleep(1000);
                        mHandler.post(new Runnable() {
                            @Override
                            public void run() {
                                // A runnable posted just before onDestroy can still run
                                // afterwards; this second check keeps it off the database and the
                                // views.
                                if (pollingStopped) {
                                    return;
                                }
                                dbhandler.openToRead();
                                int prdcount12 = dbhandler.Get_Total_Cart();
                                dbhandler.close();
                                texttotalcount1.setText(prdcount12 + "");
                            }
                        });

                    } catch (Exception e) {
                    }
                }
            }
        });
        th1.start();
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
            public void onClick(View view) {
                Coming_Soon("");
            }
        });
        // PRODUCT_IMAGE is null until the product reply arrives, so a tap before then passes a
        // null path.
        Product_Image.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent in = new Intent(Search_Product.this, View_Photo.class);
                in.putExtra("Image_Path", PRODUCT_IMAGE);
                System.out.println("####Image_Path======" + PRODUCT_IMAGE);
                startActivity(in);
            }
        });
        Linear_Home.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent in = new Intent(Search_Product.this, MainActivity.class);
                startActivity(in);
                finish();
            }
        });

        Linear_Categoary.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent in = new Intent(Search_Product.this, Category.class);
                startActivity(in);
                finish();
            }
        });

        // With no registration rows the user is sent to registration, clearing the activities
        // above it in the task; otherwise the wallet screen opens on top of this one.
        Linear_Search.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                dbhandler.openToRead();
                int Totalemployeedetails = dbhandler.Get_Total_EmployeeData();
                dbhandler.close();

                System.out.println("######Totaluser======" + Totalemployeedetails);

                if (Totalemployeedetails == 0) {
                    Intent in = new Intent(Search_Product.this, Registration_Activity.class);
                    in.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    startActivity(in);
                    finish();
                } else {
                    Intent in = new Intent(Search_Product.this, Wallet_Amount.class);
                    startActivity(in);
                }

            }
        });

        Linear_Offer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
            }
        });
        Linear_Business_Plan.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                Intent in = new Intent(getApplicationContext(), Business_Plan.class);
                startActivity(in);
                finish();

            }
        });
        // Opens the order confirmation when the cart has at least one row, otherwise the
        // empty-cart screen; this activity finishes either way.
        Linear_Basket.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                dbhandler.openToRead();
                int Total_Cart = dbhandler.Get_Total_Cart();
                dbhandler.close();

                if (Total_Cart > 0) {
                    Intent in = new Intent(getApplicationContext(), Activity_ConfirmOrder.class);
                    startActivity(in);
                    finish();
                } else {
                    Intent in = new Intent(getApplicationContext(), Empty_Cart.class);
                    startActivity(in);
                    finish();
                }
            }
        });
        // Same cart check and routing as the basket tab.
        Txt_Gotocarts.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                dbhandler.openToRead();
                int Total_Cart = dbhandler.Get_Total_Cart();
                dbhandler.close();

                if (Total_Cart > 0) {
                    Intent in = new Intent(getApplicationContext(), Activity_ConfirmOrder.class);
                    startActivity(in);
                    finish();
                } else {
                    Intent in = new Intent(getApplicationContext(), Empty_Cart.class);
                    startActivity(in);
                    finish();
                }

            }
        });
        Txt_Continue_Shoping.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent in = new Intent(Search_Product.this, MainActivity.class);
                startActivity(in);
                finish();
            }
        });
        Txt_Add.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // As for minus and plus, a page without a packing, as after a reply without the
                // product, adds nothing.
                if (Edt_Packing.getText().toString().equals("")) {
                    Toast.makeText(Search_Product.this, "First Select Product Packing!", Toast.LENGTH_LONG).show();
                    return;
                }
                System.out.println("#######Product_Firstpacking_Id_List====" + PURCHASE);
                System.out.println("#######Product_Firstpacking_Id_List====" + SELL);

                // Rate fallback used throughout this file: a null, empty or literal "null" RATE
                // becomes "2". For example RATE "99.5" gives prce 99.5, and a null RATE gives prce
                // 2.0.
                if (RATE != null && !RATE.isEmpty() && !RATE.equals("null")) {

                    RATE = RATE;
                    prce = Double.parseDouble(RATE);

                } else {

                    RATE = "2";
                    prce = Double.parseDouble(RATE);

                }


                dbhandler.openToRead();
                // The cart lookup answers "-1" when this packing has no row, which is the only
                // case that inserts.
                String Qty = dbhandler.qty_From_Cart1(PACKING_ID);
                dbhandler.close();

                if (Qty.equals("-1")) {

                    dbhandler.openToWrite();
                    // A new row starts at quantity 1 with total prce times 1 as text, for example
                    // "99.5", or "2.0" under the fallback rate.
                    dbhandler.insertCart(ID, PACKING_ID, RATE, 1 + "", prce * Integer.parseInt("1") + "", PACKING_NAME, PURCHASE, SELL);
                    dbhandler.close();

                } else {

                    Toast.makeText(Search_Product.this, "This product is allready added to carts!", Toast.LENGTH_LONG).show();

                }


                // Read back after the write so the quantity box and the choice between the add
                // button and the stepper follow what the cart now holds.
                dbhandler.openToRead();
                String total2 = dbhandler.qty_From_Cart1(PACKING_ID);
                dbhandler.close();


                System.out.println("###Result_Value======" + total2);

                if (!total2.equals("-1")) {

                    System.out.println("###Result_Value111======");

                    Edt_Qty1.setText(total2);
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

        Img_Minus.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Without a packing there is no row to reduce, so only the prompt is shown.
                if (Edt_Packing.getText().toString().equals("")) {

                    Toast.makeText(Search_Product.this, "First Select Product Packing!", Toast.LENGTH_LONG).show();

                } else {

                    if (RATE != null && !RATE.isEmpty() && !RATE.equals("null")) {

                        RATE = RATE;
                        prce = Double.parseDouble(RATE);

                    } else {

                        RATE = "2";
                        prce = Double.parseDouble(RATE);

                    }

                    String value = Edt_Qty1.getText().toString();
                    // One less than the quantity shown; when that comes to -1 the check below
                    // leaves the box and the cart untouched.
                    int total = Utility.quantityOf(value) - 1;

                    String convertStringtototal = total + "";

                    if (!convertStringtototal.equals("-1")) {

                        Edt_Qty1.setText(total + "");

                        // Opened for writing although only a read follows; the rate of the stored
                        // row replaces RATE when one matches PACKING_ID.
                        dbhandler.openToWrite();
                        // Of this product's cart rows, only the row of the packing shown in
                        // Edt_Packing gives the rate; that packing's row is changed or deleted below.
                        ArrayList<Cart> studentList = dbhandler.Retriew_Singal_Cart(ID);

                        for (int i = 0; i < studentList.size(); i++) {

                            if (PACKING_ID.equals(studentList.get(i).getpacking_id())) {
                                System.out.println("#####Packing_Id1234=====" + PACKING_ID);
                                RATE = studentList.get(i).getpacking_rate();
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

                        // Reads back the quantity just written to the box, which is the new
                        // quantity as text.
                        String total2 = Edt_Qty1.getText().toString();

                        // Reaching zero deletes this packing's row and brings the add button back
                        // in place of the stepper.
                        if (total2.equals("0")) {

                            dbhandler.openToWrite();
                            dbhandler.deleteCart(PACKING_ID);
                            dbhandler.close();
                            Linear_Quantity.setVisibility(View.VISIBLE);
                            Linear_Quantity1.setVisibility(View.GONE);

                        } else {

                            dbhandler.openToWrite();
                            // Stores the new quantity and total, for example rate 99.5 and
                            // quantity 2 give "199.0".
                            dbhandler.UpdateCart(PACKING_ID, total2, String.valueOf(prce * Double.parseDouble(total2)));
                            dbhandler.close();

                            System.out.println("## Update  ");

                        }
                    }
                }
            }
        });

        // Unlike add and minus, plus does not check for a chosen packing, so it works with
        // whatever PACKING_ID holds.
        Img_Plus.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                if (RATE != null && !RATE.isEmpty() && !RATE.equals("null")) {

                    RATE = RATE;
                    prce = Double.parseDouble(RATE);

                } else {

                    RATE = "2";
                    prce = Double.parseDouble(RATE);

                }
                String value = Edt_Qty1.getText().toString();
                // One more than the quantity shown; quantitycheck below is parsed back from the
                // box, so it equals this value.
                int total1 = Utility.quantityOf(value) + 1;

                Edt_Qty1.setText(total1 + "");
                String total2 = Edt_Qty1.getText().toString();
                int quantitycheck = Integer.parseInt(Edt_Qty1.getText().toString());

                if (quantitycheck > 0) {

                    dbhandler.openToRead();
                    String Qty = dbhandler.qty_From_Cart1(PACKING_ID);
                    dbhandler.close();
                    System.out.println("##total2====" + total2);
                    // With no cart row for this packing, the first press inserts one. Otherwise
                    // this packing's row is updated with the new quantity, at its stored rate.
                    if (Qty.equals("-1")) {
                        dbhandler.openToWrite();
                        // The first press for a packing with no row stores the new quantity and
                        // prce times that quantity.
                        dbhandler.insertCart(ID, PACKING_ID, RATE, total2, prce * Integer.parseInt(total2) + "", PACKING_NAME, PURCHASE, SELL);
                        dbhandler.close();

                    } else {


                        dbhandler.openToWrite();
                        ArrayList<Cart> studentList = dbhandler.Retriew_Singal_Cart(ID);

                        for (int i = 0; i < studentList.size(); i++) {

                            if (PACKING_ID.equals(studentList.get(i).getpacking_id())) {
                                System.out.println("#####Packing_Id1234=====" + PACKING_ID);
                                RATE = studentList.get(i).getpacking_rate();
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
                        dbhandler.UpdateCart(PACKING_ID, total2, String.valueOf(prce * Double.parseDouble(total2)));
                        dbhandler.close();

                    }
                } else {

                    // Reached only when the new quantity is zero or less; the box then shows one
                    // more and a row is inserted with the earlier total2.
                    int total = quantitycheck + 1;
                    Edt_Qty1.setText(total + "");

                    dbhandler.openToWrite();
                    dbhandler.insertCart(ID, PACKING_ID, RATE, total2, prce * Integer.parseInt(total2) + "", PACKING_NAME, PURCHASE, SELL);
                    dbhandler.close();

                }
            }
        });

        // Sent after every listener is wired; its reply fills the shared product and packing
        // fields the handlers use.
        makeJsonGETCustomer3();

        Edt_Packing.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {


                // A new dialog and adapter are built on each tap, so the picker shows whatever the
                // packing lists hold at that moment.
                dialog = new Dialog(Search_Product.this);
                dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                dialog.setContentView(R.layout.pack_list);
                dialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
                Packing_List = (ListView) dialog.findViewById(R.id.Packing_List);

                packing_adapter = new Packing_Adapter(Search_Product.this, Packing_Catid_List1, Packing_Id_List1, Packing_Name_List1,
                        Packing_Mrp_List1, Packing_Discount_List1);
                Packing_List.setAdapter(packing_adapter);

                Packing_List.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {

                        // Position i indexes every parallel list, so the chosen packing's id,
                        // label, MRP and sale rate stay together; the sale rate also becomes RATE
                        // for later cart writes.
                        PACKING_ID = Packing_Id_List1.get(i);
                        PACKING_NAME = All_List.get(i);
                        PURCHASE = Packing_Mrp_List1.get(i);
                        SELL = Packing_Discount_List1.get(i);
                        RATE = Packing_Discount_List1.get(i);

                        Edt_Packing.setText(All_List.get(i));
                        System.out.println("#######Settext======" + All_List.get(i));
                        Txt_Price.setText(Html.fromHtml("" + Packing_Mrp_List1.get(i)));
                        // The MRP is shown struck through next to the sale rate.
                        Txt_Price.setPaintFlags(Txt_Price.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
                        Txt_Price1.setText(Html.fromHtml("" + Packing_Discount_List1.get(i)));
                        System.out.println("######Mrp======" + Packing_Mrp_List1.get(i));
                        System.out.println("######Mrp======" + Packing_Discount_List1.get(i));


                        // Shows the stored quantity of the newly chosen packing, or resets to the
                        // add button when it has no cart row.
                        dbhandler.openToRead();
                        String Qty = dbhandler.qty_From_Cart1(PACKING_ID);
                        dbhandler.close();

                        if (Qty.equals("-1")) {

                            Edt_Qty1.setText("0");
                            Linear_Quantity.setVisibility(View.VISIBLE);
                            Linear_Quantity1.setVisibility(View.GONE);

                        } else {

                            Edt_Qty1.setText(Qty + "");
                            Linear_Quantity1.setVisibility(View.VISIBLE);
                            Linear_Quantity.setVisibility(View.GONE);

                        }


                        dialog.cancel();

                    }
                });
                dialog.show();
            }
        });

    }

    /**
     * Posts the product id as fk_product_id; it is only called from the product reply, after ID is
     * set, and each call builds a new request queue.
     */
    private void makeJsonGETCustomer1() {

        Map<String, String> postParam = new HashMap<String, String>();
        postParam.put("fk_product_id", ID);
        System.out.println("#####121Product_Id=======" + ID);

        RequestQueue queue = Volley.newRequestQueue(this);
        String url = "https://store.example/shop_api/packing_list.php?";
        CustomRequest jsObjRequest = new CustomRequest(Request.Method.POST, url, postParam,
                createRequestSuccessListenerCustomer1(), createRequestErrorListenerCustomer1());
        queue.add(jsObjRequest);
    }

    private Response.ErrorListener createRequestErrorListenerCustomer1() {
        Response.ErrorListener response = new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {

                Log.i("##", "##" + error.toString());
            }
        };

        return response;
    }

    private Response.Listener<JSONObject> createRequestSuccessListenerCustomer1() {

        Response.Listener<JSONObject> response = new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {

                try {

                    // A reply without a "product" array throws here and the catch below leaves the
                    // packing lists as they were.
                    JSONArray array = response.getJSONArray("product");

                    for (int i = 0; i < array.length(); i++) {

                        JSONObject jsonobject = array.getJSONObject(i);

                        String Product_Catid = jsonobject.getString("fk_product_id");
                        String Product_Firstpacking_Id = jsonobject.getString("product_packing_id");
                        String Product_Firstpacking_Name = jsonobject.getString("sale_product_packing");
                        System.out.println("########Product_Packing_Name======" + Product_Firstpacking_Name);
                        String Product_Mrp = jsonobject.getString("product_mrp");
                        String Product_Salerate = jsonobject.getString("product_sale_rate");
                        // Saving is MRP minus sale rate, formatted with at most two decimals and
                        // no trailing zeros. For example, MRP "120" and sale "99.5" give "20.5",
                        // and "100" and "90" give "10". A non-numeric rate throws here, before
                        // this packing joins any list, and the outer catch ends the loop.
                        Double Save = Double.parseDouble(Product_Mrp) - Double.parseDouble(Product_Salerate);

                        Packing_Catid_List1.add(Product_Catid);
                        Packing_Id_List1.add(Product_Firstpacking_Id);
                        Packing_Name_List1.add(Product_Firstpacking_Name);
                        Packing_Mrp_List1.add(Product_Mrp);
                        Packing_Discount_List1.add(Product_Salerate);

                        // "#.##" keeps at most two decimals and drops trailing zeros, matching the
                        // saving examples above.
                        DecimalFormat decim = new DecimalFormat("#.##");
                        String saveas = decim.format(Save);

                        // For example name "1 kg", MRP "120" and sale "99.5" give "1 kg - MRP
                        // Rs.120 - Sale Rs.99.5- Save Rs 20.5".
                        All_List.add(Product_Firstpacking_Name + " - MRP Rs." + Product_Mrp + " - Sale Rs." + Product_Salerate + "- Save Rs " + saveas);

                    }

                } catch (Exception e) {
                    System.out.println("Error in http connection " + e.toString());
                }

            }
        };
        return response;
    }


    /**
     * Posts the extra received as Category_Result under product_id; the success listener builds
     * the page and chains the packing and review requests.
     */
    private void makeJsonGETCustomer3() {

        // The dialog is not cancelable and is dismissed first thing in the success or error
        // listener.
        pDialog = new ProgressDialog(this);
        pDialog.setMessage("Please wait...");
        pDialog.setCancelable(false);
        pDialog.show();

        Map<String, String> postParam = new HashMap<String, String>();
        postParam.put("product_id", Category_Result);
        System.out.println("#######Category_Result123=======" + Category_Result);

        RequestQueue queue = Volley.newRequestQueue(this);
        String url = "https://store.example/shop_api/newSingleProductView.php?";
        CustomRequest jsObjRequest = new CustomRequest(Request.Method.POST, url, postParam,
                createRequestSuccessListenerCustomer3(), createRequestErrorListenerCustomer3());
        queue.add(jsObjRequest);
    }

    private Response.ErrorListener createRequestErrorListenerCustomer3() {
        Response.ErrorListener response = new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // Dismissed only if still showing, since the error listener is the other path that
                // ends the wait.
                if (pDialog.isShowing())
                    pDialog.dismiss();

                Log.i("##", "##" + error.toString());
            }
        };

        return response;
    }

    private Response.Listener<JSONObject> createRequestSuccessListenerCustomer3() {


        Response.Listener<JSONObject> response = new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {

                if (pDialog.isShowing())
                    pDialog.dismiss();

                try {

                    // Each item in the array overwrites the same fields, so with several items the
                    // last one decides the page; with an empty array the fields keep their earlier
                    // values.
                    JSONArray array = response.getJSONArray("product");

                    for (int i = 0; i < array.length(); i++) {

                        JSONObject jsonobject = array.getJSONObject(i);

                        ID = jsonobject.getString("product_id");
                        PRODUCT_NAME = jsonobject.getString("product_name");
                        PRODUCT_IMAGE = jsonobject.getString("product_img");

                        jsonobject.getString("purchase_product_packing");
                        SELL = jsonobject.getString("product_sale_rate");
                        System.out.println("########SELL123=======" + SELL);
                        PACKING_ID = jsonobject.getString("first_packing_id");
                        PACKING_NAME = jsonobject.getString("first_packing_name");
                        PURCHASE = jsonobject.getString("product_mrp");

                        DISCOUNT = jsonobject.getString("prod_disc");
                        DESCRIPTION = jsonobject.getString("product_description");
                        // The sale rate becomes the cart rate, and the first packing's name, MRP
                        // and sale rate are kept for display below.
                        RATE = SELL;
                        PRODUCT_SALEPRICE = SELL;
                        PRODUCT_FIRST_PACKING_NAME = PACKING_NAME;
                        PRODUCT_PURCHASE = PURCHASE;
                        System.out.println("########Value=======" + SELL);

                    }

                } catch (Exception e) {
                    System.out.println("Error in http connection " + e.toString());
                }

                // Same rate fallback, applied after parsing so prce is ready even when the reply
                // had no product.
                if (RATE != null && !RATE.isEmpty() && !RATE.equals("null")) {

                    RATE = RATE;
                    prce = Double.parseDouble(RATE);

                } else {

                    RATE = "2";
                    prce = Double.parseDouble(RATE);

                }

                // Looks up whether the first packing is already in the cart, so a product added
                // before shows its quantity on reopening.
                dbhandler.openToRead();
                Result = dbhandler.qty_From_Cart1(PACKING_ID);
                dbhandler.close();

                // A reply without the product leaves the name and description null, and they stay
                // unshown.
                if (PRODUCT_NAME != null) {
                    Txt_Name.setText(Html.fromHtml(PRODUCT_NAME));
                }
                if (DESCRIPTION != null) {
                    Txt_Description.setText("" + Html.fromHtml(DESCRIPTION));
                }
                // Glide loads the image into the view; a null PRODUCT_IMAGE is handed to it as is.
                Glide.with(Search_Product.this).load(PRODUCT_IMAGE).into(Product_Image);

                Edt_Packing.setText(PRODUCT_FIRST_PACKING_NAME);
                Txt_Price.setText(PRODUCT_PURCHASE);
                Txt_Price.setPaintFlags(Txt_Price.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
                Txt_Price1.setText(SELL);
                // The discount text is shown with a percent sign, for example "10 %".
                Txt_Discount.setText(DISCOUNT + " %");

                // A stored quantity shows the stepper with that number; otherwise the add button
                // shows and the box reads "0".
                if (!Result.equals("-1")) {

                    Edt_Qty1.setText(Result);
                    Linear_Quantity1.setVisibility(View.VISIBLE);
                    Linear_Quantity.setVisibility(View.GONE);

                } else {

                    Edt_Qty1.setText("0");
                    Linear_Quantity1.setVisibility(View.GONE);
                    Linear_Quantity.setVisibility(View.VISIBLE);

                }
                // Both follow-up requests post the ID set above, so they must start only after
                // this reply is parsed.
                makeJsonGETCustomer1();
                makeJsonGETCustomer5();

            }
        };
        return response;
    }

    @Override
    public void onBackPressed() {
        startActivity(new Intent(this,MainActivity.class));
        finish();
    }

    @Override
    protected void onDestroy() {
        // Raising the flag before the activity goes stops the badge loop and any runnable it has
        // already posted.
        pollingStopped = true;
        super.onDestroy();
    }

    private void makeJsonGETCustomer5() {

        // Fresh lists mean an adapter built from an earlier reply keeps the lists it was given.
        Product_Id_List = new ArrayList<>();
        Product_Name_List = new ArrayList<>();
        User_Name_List = new ArrayList<>();
        Review_Star_List = new ArrayList<>();
        Review_Text_List = new ArrayList<>();
        Review_Date_List = new ArrayList<>();
        Review_Time_List = new ArrayList<>();
        Product_Id_List.clear();
        Product_Name_List.clear();
        User_Name_List.clear();
        Review_Star_List.clear();
        Review_Text_List.clear();
        Review_Date_List.clear();
        Review_Time_List.clear();

        // Posts the product id with the customer id taken from the registration rows, which is
        // null when none are saved.
        Map<String, String> postParam = new HashMap<String, String>();
        postParam.put("fk_product_id", ID);
        postParam.put("fk_user_id", Customer_Id);

        RequestQueue queue = Volley.newRequestQueue(this);
        String url = "https://store.example/shop_api/review_list.php?";
        CustomRequest jsObjRequest = new CustomRequest(Request.Method.POST, url, postParam,
                createRequestSuccessListenerCustomer5(), createRequestErrorListenerCustomer5());
        queue.add(jsObjRequest);

    }

    private Response.ErrorListener createRequestErrorListenerCustomer5() {

        Response.ErrorListener response = new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {

                Log.i("##", "##" + error.toString());
            }
        };
        return response;
    }

    private Response.Listener<JSONObject> createRequestSuccessListenerCustomer5() {

        Response.Listener<JSONObject> response = new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {

                try {

                    // A reply without a "product" array throws here, and the lists then stay
                    // empty, so the review section is hidden below.
                    JSONArray array = response.getJSONArray("product");

                    for (int i = 0; i < array.length(); i++) {

                        JSONObject jsonobject = array.getJSONObject(i);

                        // Every field is read before any list grows, so a missing key drops the
                        // whole review and the lists stay the same length.
                        String Product_Id = jsonobject.getString("product_id");
                        String Product_Name = jsonobject.getString("product_name");
                        String User_Name = jsonobject.getString("user_name");
                        String Review_Star = jsonobject.getString("review_star");
                        String Review_Text = jsonobject.getString("review_text");
                        String Review_Date = jsonobject.getString("review_date");
                        String Review_Time = jsonobject.getString("review_time");

                        Product_Id_List.add(Product_Id);
                        Product_Name_List.add(Product_Name);
                        User_Name_List.add(User_Name);
                        Review_Star_List.add(Review_Star);
                        Review_Text_List.add(Review_Text);
                        Review_Date_List.add(Review_Date);
                        Review_Time_List.add(Review_Time);


                    }

                } catch (Exception e) {
                    System.out.println("Error in http connection " + e.toString());
                }

                // With no reviews the review section is hidden; otherwise the list is filled and
                // sized.
                if (Product_Id_List.size() == 0) {

                    Layout2.setVisibility(View.GONE);

                } else {

                    Layout2.setVisibility(View.VISIBLE);

                    review_adapter = new Review_Adapter(Search_Product.this, Product_Id_List, Product_Name_List, User_Name_List,
                            Review_Star_List, Review_Text_List, Review_Date_List, Review_Time_List);
                    Review_List.setAdapter(review_adapter);

                    // Sizes the list view from its rows, so all reviews show at full height rather
                    // than in a scrolling box.
                    Utility.setListViewHeightBasedOnChildren(Review_List);

                }
            }
        };

        return response;
    }

    /**
     * Shows a dialog that cannot be cancelled by back or an outside tap; only its button closes
     * it.
     */
    void Coming_Soon(String message) {

        final Dialog dialog = new Dialog(Search_Product.this);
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
}
