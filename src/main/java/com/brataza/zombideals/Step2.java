/*
 * Checkout step that totals the cart from the local database, fetches delivery rules, the
 * customer's cancellation charge and the available coupons from the server, and shows the payable
 * amount with optional express delivery and voucher deductions. onCreate reads the stored voucher,
 * the cart rows and the user id, then starts the delivery request and the coupon list request. The
 * delivery response sets Total_Amount and then chains the cancellation request, which adds any
 * cancellation amount. Checkbox toggles and list voucher picks derive the shown figure from
 * Total_Amount, Coupon_Discount and the express charge. A typed code goes through Vaucher and, on
 * success, stores a percentage discount and opens Step4; all requests share one lazily built
 * Volley queue.
 */
package com.brataza.zombideals;

import android.Manifest;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.Volley;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Holds the running money figures as fields shared between onCreate, the click listeners and the
 * Volley callbacks, so the order in which responses arrive decides which figure is on screen.
 */
public class Step2 extends AppCompatActivity {

    TextView Txt_Shop_More,Txt_Voucher_Code,Txt_Title,Text_Head,Txt_Subtotal,Txt_Deliverycharges,Txt_Totalamount,Txt_Vaucture_Codeamount,Txt_Payableamount,Txt_Subtotal1,Txt_Deliverycharges1,Txt_Totalamount1,Txt_Vaucture_Codeamount1,Txt_Payableamount1;
    RelativeLayout Relative_Cart;
    /**
     * Emp_Id is the user id from the last registration row and is sent as the customer id in the
     * voucher, cancellation and coupon list requests.
     */
    String Name,Emp_Id;
    String User_Id,User_Name,User_Email,User_Contact;
    /**
     * One adapter instance is opened and closed around each read or write instead of being held
     * open, so every database block below pairs openToRead with close.
     */
    SQLiteAdapter dbhelper;
    TextView Txt_Step1,Txt_Step2,Txt_Step3,Txt_Step4;
    int pk_id;
    String pk_name;
    String pk_price;
    /**
     * The pk_ fields are overwritten on every cart row, so after the loop they hold only the last
     * row's values.
     */
    String pk_qty,pk_price_total,Vc_Code;
    ImageView back,menu;
    RelativeLayout searchbar;
    private Typeface tf;
    EditText Edt_Voucher_Code;
    /**
     * VAU_PAT is the code of the voucher stored locally and Vc_Amount, Vc_Id and result come from
     * the server's reply to a typed code.
     */
    String Uid,result,Vc_Amount,Vc_Id,VAU_PAT;
    LinearLayout Linearw,Linear_Cancel;
    String type;
    ListView listView;
    AlertDialog dialog;
    TextView Txt_Heading;
    Button Btn_Apply;
    ProgressDialog pDialog;
    /**
     * Built afresh each time the voucher field is tapped, from the seven parallel lists below.
     */
    Voucher_Code_Adapter voucher_code_adapter;
    TextView Txt_Zombicash,Txt_Total_Zombicash,Txt_Zombicash_Amt,Txt_Zombicash_Amt1,Txt_Emergancy,Txt_Emergancy1,Txt_Skip,Txt_Codeapplied,Txt_Cancellation,Txt_Cancellation1;
    CheckBox Chk_Zombicash,Chk_Emergancy;
    /**
     * These seven lists are filled in step by the coupon list response, one entry per voucher at
     * the same index, so a list view position indexes all of them at once.
     */
    ArrayList<String> Voucher_Id_List=new ArrayList<String>();
    ArrayList<String> Voucher_Code_List=new ArrayList<String>();
    ArrayList<String> Voucher_Value_List=new ArrayList<String>();
    ArrayList<String> Voucher_Termscondition_List=new ArrayList<String>();
    ArrayList<String> Voucher_Balance_Amt_List=new ArrayList<String>();
    ArrayList<String> Voucher_Use_Amt_List=new ArrayList<String>();
    ArrayList<String> Voucher_Min_Amt_List=new ArrayList<String>();

    //delivery charges
    String Sub_Total,Delivery_Charges,Ex_Delivery_Charges;
    String User_Amount;
    String Total_Amount_Bill;
    /**
     * Server string for the customer's cancellation charge, where "0" means none and hides the
     * cancellation row.
     */
    String Canellation_Order_Amount;
    /**
     * Express choice as strings: "1" with the charge when checked, "0" and "0" otherwise. Skip, the
     * next button, Step4 and a successful voucher apply forward them under these exact extra keys.
     */
    String express_delivery_status = "0";
    String express_delivery_chages = "0";

    /**
     * Back always leads to the shipping address screen and finishes this one, rather than popping
     * the task stack.
     */
    @Override
    public void onBackPressed() {
        Intent intent = new Intent(Step2.this, Shipping_Address_Activity.class);
        startActivity(intent);
        finish();
    }

    /**
     * One queue per activity instance, shared by the delivery, cancellation, voucher and coupon
     * list requests.
     */
    private RequestQueue sharedQueue;

    /**
     * Creates the queue on first use only, so the three requests started from onCreate and the
     * delivery callback all land on the same queue.
     */
    private RequestQueue getSharedQueue() {
        if (sharedQueue == null) {
            sharedQueue = Volley.newRequestQueue(this);
        }
        return sharedQueue;
    }

    @Override
    protected void onDestroy() {
        // Stopping the queue on destroy keeps pending callbacks from touching views of a finished
        // activity; nulling it lets a later getSharedQueue call build a new one.
        if (sharedQueue != null) {
            sharedQueue.stop();
            sharedQueue = null;
        }
        super.onDestroy();
    }

    private static String[] PERMISSION = new String[]{ Manifest.permission.READ_PHONE_STATE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE,Manifest.permission.CAMERA};
    private int READ_PHONE_STATE = -1;
    private int CAMERA = -1;
    private int WRITE_EXTERNAL_STORAGE = -1;
    private int ACCESS_FINE_LOCATION = -1;
    /**
     * Set to "1" by the delivery response when the cart reaches the free-delivery minimum.
     */
    String Flag = "0";
    /**
     * Total is the cart sum of qty times rate. Total_Amount is the payable figure built by the
     * delivery and cancellation responses, with the stored voucher taken back out when a list
     * voucher is picked. Total_Amount2 is only the figure shown after a toggle
     * or voucher pick.
     */
    Double Total_Amount = 0.0,Total = 0.0,DELIVERY_CHARGES,SUB_TOTAL,VAUCHER_CODE = 0.0,REMAINGVALUE,Total_Amount2 = 0.0;
    /**
     * Amount of the voucher picked from the list, subtracted from Total_Amount whenever the
     * express checkbox is toggled; it starts at 0.0 so the first toggle subtracts nothing.
     */
    Double Coupon_Discount = 0.0;
    /**
     * Count of voucher rows stored locally, read in onCreate and again after a list pick.
     */
    int Total_Coupon;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_step2);

        // Makes the status bar opaque and draws its background in the footer colour.
        Window window = getWindow();
        // clear FLAG_TRANSLUCENT_STATUS flag:
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        // finally change the color
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.setStatusBarColor(getResources().getColor(R.color.footer_color));

        // Loads the font from assets once; every text view below gets this typeface.
        this.tf = Typeface.createFromAsset(getAssets(), "Arial.ttf");

        Linearw = (LinearLayout) findViewById(R.id.Linearw);
        Txt_Codeapplied = (TextView)findViewById(R.id.Txt_Codeapplied);

        Txt_Codeapplied.setTypeface(tf);
        // Uses the application context so the adapter does not hold on to this activity.
        dbhelper=new SQLiteAdapter(getApplication());
        dbhelper.openToRead();
        // Counts stored vouchers first so the list is read only when at least one exists.
        Total_Coupon = dbhelper.Get_Total_Vaucher();
        dbhelper.close();
        //GET VAUCHER CODE
        if(Total_Coupon >0) {
            dbhelper.openToRead();
            ArrayList<Vaucher> vauchers = dbhelper.retrieveAllVaucher();
            // With several stored rows, the last one's value and code win, and the label shows
            // that code; for example a stored row of "50" and its code sets VAUCHER_CODE to 50.0.
            for (int i = 0; i < vauchers.size(); i++) {
                VAUCHER_CODE = Double.parseDouble(vauchers.get(i).getvau());
                VAU_PAT = vauchers.get(i).getvau_code();
                Txt_Codeapplied.setVisibility(View.VISIBLE);
                Txt_Codeapplied.setText("" + VAU_PAT + " code applied..!!!");
            }
            dbhelper.close();
        }else{
            // With nothing stored the voucher deduction is zero, so the delivery response
            // subtracts nothing.
            VAUCHER_CODE = 0.0;
            Txt_Codeapplied.setVisibility(View.GONE);
        }

        //GET CART
        dbhelper.openToRead();
        ArrayList<Cart> cart = dbhelper.retrieveAllCart();
        // Total is the sum of quantity times rate over all cart rows, for example rows of 2 at 150
        // and 1 at 200 give 500.0; an empty cart leaves it at 0.0.
        for (int i = 0; i < cart.size(); i++) {
            pk_id = Integer.parseInt(cart.get(i).getp_id());
            pk_name = cart.get(i).getpacking_id();
            pk_price = cart.get(i).getpacking_rate();
            pk_qty = cart.get(i).getpacking_qty();
            type = cart.get(i).getpacking_total();
            pk_price_total = cart.get(i).getpacking_total();
            Total = Total + Double.valueOf(pk_qty) * Double.valueOf(pk_price);
        }
        dbhelper.close();

        //INTERNET CHEACK
        if(NetworkUtil.getConnectivityStatusString(this).equals("Not connected to Internet")){
            Toast.makeText(this, "Please Check Internet Connection!!!", Toast.LENGTH_SHORT).show();
        }else{
            //GET DELIVEY DETAILS
            makeJsonGETList1();
        }

        dbhelper.openToRead();
        ArrayList<Registration> registrations = dbhelper.retrieveAllEmployeeData();
        // Keeps the user id of the last registration row.
        for (int i = 0; i < registrations.size(); i++) {
            Emp_Id = registrations.get(i).getUserId();
            System.out.println("Status==" + Emp_Id);
        }
        dbhelper.close();

            // Reads the same table a second time for the user's id, name, email and mobile number,
            // again keeping the last row.
            dbhelper.openToRead();
            ArrayList<Registration> registrations1 = dbhelper.retrieveAllEmployeeData();
            for (int i = 0; i < registrations1.size(); i++) {
                User_Id = registrations1.get(i).getUserId();
                User_Name = registrations1.get(i).getName();
                User_Email = registrations1.get(i).getEmail();
                User_Contact = registrations1.get(i).getMobileno();
            }
            dbhelper.close();

        //EMERGANCY DELIVERY
        Chk_Emergancy = (CheckBox)findViewById(R.id.Chk_Emergancy);
        Chk_Emergancy.setTypeface(tf);

        Linear_Cancel = (LinearLayout) findViewById(R.id.Linear_Cancel);
        // Checking adds the express charge to Total_Amount and takes off Coupon_Discount;
        // unchecking shows Total_Amount less Coupon_Discount. For example, with Total_Amount 475,
        // express 60 and coupon 30, checking shows 505 and unchecking shows 445.
        Chk_Emergancy.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                if(Chk_Emergancy.isChecked()) {
                    // Before the delivery response has set the express charge there is nothing to
                    // add, so the tick is undone and the totals are left as they are.
                    if (Ex_Delivery_Charges == null) {
                        Chk_Emergancy.setChecked(false);
                        return;
                    }
                    Total_Amount2 = 0.0;
                    Txt_Emergancy1.setVisibility(View.GONE);
                    Txt_Emergancy.setVisibility(View.VISIBLE);
                    Total_Amount2 = Total_Amount + Double.parseDouble(Ex_Delivery_Charges) - Coupon_Discount;
                    Txt_Payableamount.setText(":   "+String.valueOf(Math.round(Total_Amount2))+"  Rs.");
                    // Records the choice as strings for the extras passed to Step3 and Step4.
                    express_delivery_status = "1";
                    express_delivery_chages = Ex_Delivery_Charges;

                }else{
                    Total_Amount2 = 0.0;
                    Txt_Emergancy.setVisibility(View.GONE);
                    Txt_Emergancy1.setVisibility(View.VISIBLE);
                    Total_Amount2 = Total_Amount - Coupon_Discount;
                    Txt_Payableamount.setText(":   "+String.valueOf(Math.round(Total_Amount2))+"  Rs.");
                    express_delivery_status = "0";
                    express_delivery_chages = "0";
                }
            }
        });

        Txt_Cancellation1 = (TextView)findViewById(R.id.Txt_Cancellation1);
        Txt_Cancellation = (TextView)findViewById(R.id.Txt_Cancellation);
        Txt_Cancellation1.setTypeface(tf);
        Txt_Cancellation.setTypeface(tf);

        Txt_Emergancy = (TextView)findViewById(R.id.Txt_Emergancy);
        Txt_Emergancy.setTypeface(tf);
        Txt_Emergancy1 = (TextView)findViewById(R.id.Txt_Emergancy1);
        Txt_Emergancy1.setTypeface(tf);
        Txt_Skip = (TextView)findViewById(R.id.Txt_Skip);
        Txt_Skip.setTypeface(tf);

        Chk_Zombicash = (CheckBox)findViewById(R.id.Chk_Zombicash);
        Chk_Zombicash.setTypeface(tf);
        Txt_Zombicash = (TextView)findViewById(R.id.Txt_Zombicash);
        Txt_Zombicash.setTypeface(tf);
        Txt_Total_Zombicash = (TextView)findViewById(R.id.Txt_Total_Zombicash);
        Txt_Total_Zombicash.setTypeface(tf);
        Txt_Zombicash_Amt = (TextView)findViewById(R.id.Txt_Zombicash_Amt);
        Txt_Zombicash_Amt.setTypeface(tf);
        Txt_Zombicash_Amt1 = (TextView)findViewById(R.id.Txt_Zombicash_Amt1);
        Txt_Zombicash_Amt1.setTypeface(tf);
        // The zombicash amount is struck through from the start, and both checkbox branches apply
        // the flag again.
        Txt_Zombicash_Amt.setPaintFlags(Txt_Zombicash_Amt.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);

        //SELECT ZOMBI CASH
        Chk_Zombicash.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                if(Chk_Zombicash.isChecked()) {
                    Txt_Zombicash_Amt1.setVisibility(View.VISIBLE);
                    Txt_Zombicash_Amt.setVisibility(View.GONE);
                    Txt_Zombicash_Amt.setPaintFlags(Txt_Zombicash_Amt.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
                    Total_Amount2 = 0.0;
                }else{
                    Txt_Zombicash_Amt.setVisibility(View.VISIBLE);
                    Txt_Zombicash_Amt1.setVisibility(View.GONE);
                    Txt_Zombicash_Amt.setPaintFlags(Txt_Zombicash_Amt.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
                    Total_Amount2 = 0.0;
                }
            }
        });

        // Skipping the voucher step goes to Step3 with the current express choice.
        Txt_Skip.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                    Intent intent = new Intent(Step2.this, Step3.class);
                    intent.putExtra("express_delivery_status", express_delivery_status);
                    intent.putExtra("express_delivery_chages", express_delivery_chages);
                    startActivity(intent);
                    finish();
            }
        });

        searchbar = (RelativeLayout) findViewById(R.id.searchbar);
        Edt_Voucher_Code = (EditText)findViewById(R.id.Edt_Voucher_Code);
        Btn_Apply = (Button)findViewById(R.id.Btn_Apply);
        Btn_Apply.setTypeface(tf);
        Edt_Voucher_Code.setTypeface(tf);
        // The search bar and menu belong to a shared header layout and are hidden on this screen,
        // while back is shown.
        searchbar.setVisibility(View.GONE);
        menu = (ImageView) findViewById(R.id.menu);
        back = (ImageView) findViewById(R.id.back);
        back.setVisibility(View.VISIBLE);
        menu.setVisibility(View.GONE);
        Txt_Voucher_Code = (TextView)findViewById(R.id.Txt_Voucher_Code);
        Txt_Voucher_Code.setTypeface(tf);
        Txt_Shop_More = (TextView)findViewById(R.id.Txt_Shop_More);
        Txt_Shop_More.setTypeface(tf);
        Txt_Subtotal = (TextView)findViewById(R.id.Txt_Subtotal);
        Txt_Subtotal.setTypeface(tf);
        Txt_Subtotal1 = (TextView)findViewById(R.id.Txt_Subtotal1);
        Txt_Subtotal1.setTypeface(tf);
        Txt_Deliverycharges = (TextView)findViewById(R.id.Txt_Deliverycharges);
        Txt_Deliverycharges.setTypeface(tf);
        Txt_Deliverycharges1 = (TextView)findViewById(R.id.Txt_Deliverycharges1);
        Txt_Deliverycharges1.setTypeface(tf);
        Relative_Cart = (RelativeLayout) findViewById(R.id.Relative_Cart);
        Txt_Totalamount = (TextView)findViewById(R.id.Txt_Totalamount);
        Txt_Totalamount.setTypeface(tf);
        Txt_Totalamount1 = (TextView)findViewById(R.id.Txt_Totalamount1);
        Txt_Totalamount1.setTypeface(tf);
        Txt_Vaucture_Codeamount = (TextView)findViewById(R.id.Txt_Vaucture_Codeamount);
        Txt_Vaucture_Codeamount.setTypeface(tf);
        Txt_Vaucture_Codeamount1 = (TextView)findViewById(R.id.Txt_Vaucture_Codeamount1);
        Txt_Vaucture_Codeamount1.setTypeface(tf);
        Txt_Payableamount = (TextView)findViewById(R.id.Txt_Payableamount);
        Txt_Payableamount.setTypeface(tf);
        Txt_Payableamount1 = (TextView)findViewById(R.id.Txt_Payableamount1);
        Txt_Payableamount1.setTypeface(tf);
        // The cart summary block stays hidden on this step, and the subtotal text shows the
        // rounded cart sum right away, before any network reply.
        Relative_Cart.setVisibility(View.GONE);
        Txt_Subtotal.setText(":   "+String.valueOf(Math.round(Total))+"  Rs.");
        back.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                Intent intent = new Intent(Step2.this, Shipping_Address_Activity.class);
                startActivity(intent);
                finish();
            }
        });

        Txt_Step1 = (TextView)findViewById(R.id.Txt_Step1);
        Txt_Step2 = (TextView)findViewById(R.id.Txt_Step2);
        Txt_Step3 = (TextView)findViewById(R.id.Txt_Step3);
        Txt_Step4 = (TextView)findViewById(R.id.Txt_Step4);

        // Tapping the current step restarts this activity, which reloads the cart and refetches
        // every figure from scratch.
        Txt_Step2.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                    Intent intent = new Intent(Step2.this, Step2.class);
                    startActivity(intent);
                    finish();

            }
        });

        // Unlike Skip and the next button, this path starts Step3 without the express extras.
        Txt_Step3.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {

                    Intent intent = new Intent(Step2.this, Step3.class);
                    startActivity(intent);
                    finish();

            }
        });

        // Step one is the shipping address screen, the same target as back.
        Txt_Step1.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                Intent intent = new Intent(Step2.this, Shipping_Address_Activity.class);
                startActivity(intent);
                finish();
            }
        });



        Txt_Step4.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                    Intent intent = new Intent(Step2.this, Step4.class);
                    intent.putExtra("express_delivery_status", express_delivery_status);
                    intent.putExtra("express_delivery_chages", express_delivery_chages);
                    startActivity(intent);
                    finish();

            }
        });

        Txt_Step1.setTypeface(tf);
        Txt_Step2.setTypeface(tf);
        Txt_Step3.setTypeface(tf);
        Txt_Step4.setTypeface(tf);
        Txt_Title = (TextView)findViewById(R.id.Txt_Title);
        Text_Head = (TextView)findViewById(R.id.Text_Head);
        Txt_Title.setTypeface(tf);


        // Apply needs a non-empty code. If a voucher is stored and the typed code equals it, only
        // a toast is shown; any other code hides the applied label and is sent to the server when
        // online.
        Btn_Apply.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {

               Vc_Code  = Edt_Voucher_Code.getText().toString();
                if(!Vc_Code.equals("")) {


                    if(Total_Coupon >0) {
                        // Exact string match, so a code typed in a different case counts as a new
                        // code.
                        if(Vc_Code.equals(VAU_PAT)){
                            Toast.makeText(Step2.this, ""+VAU_PAT +" code allready applied..!!!" , Toast.LENGTH_LONG).show();
                        }else{
                            Txt_Codeapplied.setVisibility(View.GONE);
                            //INTERNET CHEACK
                            if(NetworkUtil.getConnectivityStatusString(Step2.this).equals("Not connected to Internet")){
                                Toast.makeText(Step2.this, "Please Check Internet Connection!!!", Toast.LENGTH_SHORT).show();
                            }else{
                                Vaucher();
                            }
                        }
                    }else{
                        Txt_Codeapplied.setVisibility(View.GONE);
                        //INTERNET CHEACK
                        if(NetworkUtil.getConnectivityStatusString(Step2.this).equals("Not connected to Internet")){
                            Toast.makeText(Step2.this, "Please Check Internet Connection!!!", Toast.LENGTH_SHORT).show();
                        }else{
                            Vaucher();
                        }
                    }

                }
                else {
                    Toast.makeText(Step2.this, "First Enter Your Vaucher Code...!!!", Toast.LENGTH_LONG).show();
                }

            }
        });


        // The next button clears activities above Step3 if it is already on the stack and forwards
        // the express choice.
        Linearw.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                Intent intent = new Intent(Step2.this, Step3.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                intent.putExtra("express_delivery_status", express_delivery_status);
                intent.putExtra("express_delivery_chages", express_delivery_chages);
                startActivity(intent);
                finish();
            }
        });


        // Starts the coupon list request with the progress dialog; the lists are empty until its
        // reply arrives, so tapping the voucher field before then shows an empty list.
        makeJsonGETList();

        // Tapping the code field opens a list of available vouchers instead of relying on typing
        // alone.
        Edt_Voucher_Code.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AlertDialog.Builder builder = new AlertDialog.Builder(Step2.this);
                builder.setView(R.layout.update_message);
                dialog = builder.create();
                dialog.show();
                // The lookups come after show because the dialog's views are created when it is
                // first shown.
                listView = (ListView) dialog.findViewById(R.id.List_View);
                Txt_Heading = (TextView) dialog.findViewById(R.id.Txt_Heading);

                Txt_Heading.setTypeface(tf);
                // The adapter gets the current list objects and the cart total; the lists are
                // replaced, not refilled, by makeJsonGETList, so an adapter holds the lists that
                // existed when it was built.
                voucher_code_adapter = new Voucher_Code_Adapter(Step2.this, Voucher_Id_List, Voucher_Code_List, Voucher_Value_List, Voucher_Termscondition_List, Voucher_Balance_Amt_List, Voucher_Use_Amt_List, Voucher_Min_Amt_List,Total);
                listView.setAdapter(voucher_code_adapter);
                listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                        // The cart total must reach the voucher's minimum order amount, for
                        // example 500.0 against a minimum of "600" is refused and the dialog
                        // closes without changing anything.
                        if(Total < Double.parseDouble(Voucher_Min_Amt_List.get(position))){
                            alertMessage25("You Have To Maintain Minimum Order As Per Coupon Code Terms & Conditions");
                            dialog.cancel();
                        }else {

                            // A server value of the text "null" is treated like a missing code, so
                            // the field keeps what it had.
                            if (Voucher_Code_List.get(position) != null && !Voucher_Code_List.get(position).isEmpty() && !Voucher_Code_List.get(position).equals("null")) {
                                Edt_Voucher_Code.setText("" + Voucher_Code_List.get(position));
                            }
                            if (Voucher_Use_Amt_List.get(position) != null && !Voucher_Use_Amt_List.get(position).isEmpty() && !Voucher_Use_Amt_List.get(position).equals("null")) {
                                Txt_Vaucture_Codeamount.setText(":  " + Voucher_Use_Amt_List.get(position) + "  Rs.");

                            }
                            if (Voucher_Use_Amt_List.get(position) != null && !Voucher_Use_Amt_List.get(position).isEmpty() && !Voucher_Use_Amt_List.get(position).equals("null")) {

                                // Total_Amount gets the stored voucher amount added back and the
                                // previous Coupon_Discount subtracted before Coupon_Discount takes
                                // the picked voucher's use amount. For example Total_Amount 450
                                // with a stored 50 and no earlier pick becomes 500; picking a use
                                // amount of 30 then shows 470 plus the express charge.
                                Total_Amount = Total_Amount + VAUCHER_CODE - Coupon_Discount;
                                Coupon_Discount = Double.parseDouble(Voucher_Use_Amt_List.get(position));

                                Total_Amount2 = 0.0;
                                Total_Amount2 = Total_Amount - Coupon_Discount + Double.parseDouble(express_delivery_chages);
                                Txt_Payableamount.setText(":   "+String.valueOf(Math.round(Total_Amount2))+"  Rs.");
                                // The picked voucher replaces whatever was stored, so at most one
                                // row is written here.
                                dbhelper.openToRead();
                                dbhelper.deleteVaucher();
                                dbhelper.insertVaucher(Voucher_Id_List.get(position), Voucher_Use_Amt_List.get(position), Voucher_Code_List.get(position));
                                dbhelper.close();


                            }


                            //GET VAUCHER CODE
                            dbhelper.openToRead();
                            Total_Coupon = dbhelper.Get_Total_Vaucher();
                            dbhelper.close();
                            if (Total_Coupon > 0) {
                                dbhelper.openToRead();
                                ArrayList<Vaucher> vauchers = dbhelper.retrieveAllVaucher();
                                for (int i = 0; i < vauchers.size(); i++) {
                                    VAUCHER_CODE = Double.parseDouble(vauchers.get(i).getvau());
                                    VAU_PAT = vauchers.get(i).getvau_code();
                                    Txt_Codeapplied.setVisibility(View.VISIBLE);
                                    Txt_Codeapplied.setText("" + VAU_PAT + " code applied..!!!");
                                }
                                dbhelper.close();
                            } else {
                                VAUCHER_CODE = 0.0;
                                Txt_Codeapplied.setVisibility(View.GONE);
                            }

                            dialog.cancel();
                        }
                    }
                });

                dialog.show();
            }
        });

    }

    //GET DELVERY ChARGES
    private void makeJsonGETList1() {

        Map<String, String> params = new HashMap<String, String>();

        RequestQueue requestQueue = getSharedQueue();
        com.brataza.zombideals.config.CustomRequest jsonObjectRequest = new com.brataza.zombideals.config.CustomRequest(Request.Method.POST, "https://shop.example/deal_api/delivery_charges.php", params,
                createRequestSuccessListenerList1(), createRequestErrorListenerList1());

        requestQueue.add(jsonObjectRequest);

    }

    private Response.ErrorListener createRequestErrorListenerList1() {
        return new Response.ErrorListener() {

            // On a network failure nothing is set, so the payable text stays unset and the express
            // checkbox keeps refusing ticks.
            @Override
            public void onErrorResponse(VolleyError error) {

            }
        };
    }


    private Response.Listener<JSONObject> createRequestSuccessListenerList1() {
        return new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {

                JSONArray jsonArray;

                try {
                    jsonArray = response.getJSONArray("delivery");


                    System.out.print("##DAta=="+jsonArray);
                    // If the array holds several rows, the last row's values are kept.
                    for (int i = 0; i < jsonArray.length(); i++) {
                        JSONObject jo = jsonArray.getJSONObject(i);

                        Sub_Total = jo.getString("minimum_order_amt");
                        Delivery_Charges =jo.getString("delivery_charge");
                        Ex_Delivery_Charges =jo.getString("express_delivery_charges");

                    }
                } catch (Exception e) {

                    System.out.println("Error in http connection "+e.toString());
                }

                // Both parses run after the try block, so they depend on the loop having set
                // Sub_Total and Delivery_Charges.
                SUB_TOTAL = Double.parseDouble(Sub_Total);
                DELIVERY_CHARGES = Double.parseDouble(Delivery_Charges);


                // Delivery is free once the cart reaches the minimum. For example, a minimum of
                // 500 with a cart of 600 gives Total_Amount 600 less the stored voucher; a cart of
                // 400 with a charge of 40 gives 440 less the voucher.
                if(SUB_TOTAL <= Total){
                    // The express charge is shown in both views, the second struck through, and
                    // the express checkbox swaps which of them is visible.
                    Txt_Emergancy.setText(":   "+Ex_Delivery_Charges+"  Rs.");
                    Txt_Emergancy1.setText(":   "+Ex_Delivery_Charges+"  Rs.");
                    Txt_Emergancy1.setPaintFlags(Txt_Emergancy1.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
                    Txt_Totalamount.setText(":   "+ Math.round(Total)+"  Rs.");
                    Total_Amount_Bill = String.valueOf(Total);

                    Txt_Deliverycharges.setText(":      Free");
                    Txt_Vaucture_Codeamount.setText(":   "+VAUCHER_CODE+"  Rs.");
                    Txt_Payableamount.setText(":   "+String.valueOf(Math.round(Total - VAUCHER_CODE))+"  Rs.");
                    Flag = "1";
                    Total_Amount = Total - VAUCHER_CODE;
                }else{
                    Txt_Emergancy.setText(":   "+Ex_Delivery_Charges+"  Rs.");
                    Txt_Emergancy1.setText(":   "+Ex_Delivery_Charges+"  Rs.");
                    Txt_Emergancy1.setPaintFlags(Txt_Emergancy1.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);

                    // The shortfall to the free-delivery minimum, 100 in the 400 example.
                    REMAINGVALUE = SUB_TOTAL - Total;

                    Txt_Deliverycharges.setText(":   "+DELIVERY_CHARGES+" Rs.");
                    Double SUB_Total = Total + DELIVERY_CHARGES;
                    Txt_Totalamount.setText(":   "+ Math.round(SUB_Total)+"  Rs.");

                    // The bill amount includes the delivery charge but not the voucher, which is
                    // subtracted only for Total_Amount.
                    Total_Amount_Bill = String.valueOf(SUB_Total);
                    Txt_Vaucture_Codeamount.setText(":   "+VAUCHER_CODE+"  Rs.");
                    Txt_Payableamount.setText(":   "+String.valueOf(Math.round(SUB_Total - VAUCHER_CODE))+"  Rs.");
                    Total_Amount = SUB_Total - VAUCHER_CODE;
                }
                // The cancellation request is chained here so it adds to a Total_Amount that
                // already holds delivery and voucher.
                Cancellation_Order();
                System.out.println("######Total_Amount========"+Total_Amount);
            }
        };
    }

    /**
     * Sends the typed code with the user id. The stored voucher row is deleted before the request,
     * so after an error or a reply other than "apply" no voucher stays stored.
     */
    private void Vaucher() {
        // The dialog cannot be cancelled and is dismissed by either listener; it replaces any
        // earlier dialog in pDialog.
        pDialog = new ProgressDialog(Step2.this);
        pDialog.setMessage("Please wait...");
        pDialog.setCancelable(false);
        pDialog.show();

        Map<String, String> params = new HashMap<String, String>();
        params.put("login_id",Emp_Id);
        params.put("vc_code", Vc_Code);

        System.out.println("########Vauchar======"+Emp_Id);
        System.out.println("########Vauchar======"+Vc_Code);
        dbhelper.openToRead();
        dbhelper.deleteVaucher();
        dbhelper.close();

        RequestQueue requestQueue = getSharedQueue();
        CustomRequest jsonObjectRequest = new CustomRequest(Request.Method.POST,"https://shop.example/deal_api/voucher_code.php?", params,
                createRequestSuccessListener_Vaucher(), createRequestErrorListener_Vaucher());

        requestQueue.add(jsonObjectRequest);

    }

    private Response.ErrorListener createRequestErrorListener_Vaucher() {
        return new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // Logs the error and closes the wait dialog; no message is shown to the user.
                Log.i("##", "##" + error.toString());
                if (pDialog.isShowing())
                    pDialog.dismiss();
            }
        };
    }

    private Response.Listener<JSONObject> createRequestSuccessListener_Vaucher() {
        return new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                // Reads pDialog at reply time, so it closes whichever progress dialog the field
                // holds then.
                if (pDialog.isShowing())
                    pDialog.dismiss();


                Log.i("##", "##" + response.toString());
                try {

                    // The reply key is spelled "Sucess" and its value "apply" marks success; any
                    // other value is reported as an already-used code.
                    result = response.getString("Sucess");

                    Vc_Amount = response.getString("vc_value");
                    Vc_Id = response.getString("vc_id");
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                if (result.equals("apply")) {
                    alertMessage2("Your Vaucher Code Apply Successfully...!!!");



                } else {
                    alertMessage1("Your Vaucher Code Is Allready Used..!!!");
                }
            }
        };
    }

    /**
     * Confirming a successful code turns its value into an amount, stores it as the voucher and
     * opens Step4 with the express extras.
     */
    void alertMessage2(String msg) {
        final android.app.AlertDialog.Builder alertDialogBuilder = new android.app.AlertDialog.Builder(this);
        alertDialogBuilder.setMessage(""+msg);
        alertDialogBuilder.setPositiveButton("Ok",
                new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int arg1) {

                        // voucher value is a percentage of the cart subtotal
                        Double Total = (Double.parseDouble(Vc_Amount)*(Double.parseDouble(String.valueOf(Step2.this.Total))))/100;

                        Txt_Vaucture_Codeamount.setText(":   "+Total+"  Rs.");
                        // Starts from Total_Amount, adds back the earlier stored voucher, takes
                        // off the list pick and then the new percentage amount, for example 450 +
                        // 50 − 0 − 50 = 450.
                        Txt_Payableamount.setText(":   "+ String.valueOf(Math.round(Total_Amount + VAUCHER_CODE - Coupon_Discount-(Total)))+"  Rs.");
                        dbhelper.openToRead();
                        // Stored as the text of the computed amount, so on the next load
                        // VAUCHER_CODE is that amount and not the percentage.
                        dbhelper.insertVaucher(Vc_Id, String.valueOf(Total), Vc_Code);
                        dbhelper.close();
                        Txt_Codeapplied.setVisibility(View.VISIBLE);
                        Txt_Codeapplied.setText("" + Vc_Code + " code applied..!!!");
                        Intent intent = new Intent(Step2.this, Step4.class);
                        intent.putExtra("express_delivery_status", express_delivery_status);
                        intent.putExtra("express_delivery_chages", express_delivery_chages);
                        startActivity(intent);
                        finish();
                    }
                });
        alertDialogBuilder.show();
    }
    /**
     * Shows a message with an Ok button that only closes the dialog.
     */
    void alertMessage1(String msg) {
        final android.app.AlertDialog.Builder alertDialogBuilder = new android.app.AlertDialog.Builder(this);
        alertDialogBuilder.setMessage(""+msg);
        alertDialogBuilder.setPositiveButton("Ok",
                new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int arg1) {

                    }
                });
        alertDialogBuilder.show();
    }


    //GET CANCELLATION CHARGES
    private void Cancellation_Order() {


        Map<String, String> params = new HashMap<String, String>();
        params.put("fk_customer_id", Emp_Id);


        RequestQueue requestQueue = getSharedQueue();
        CustomRequest jsonObjectRequest = new CustomRequest(Request.Method.POST, "https://shop.example/deal_api/myCancelOrderStatus.php?", params,
                createRequestSuccessListener_Cancellation_Order(), createRequestErrorListener_Cancellation_Order());

        requestQueue.add(jsonObjectRequest);

    }

    private Response.ErrorListener createRequestErrorListener_Cancellation_Order() {
        return new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // On failure the payable text keeps the value set by the delivery response.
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

                    Canellation_Order_Amount = response.getString("orderCancelAmt");
                } catch (JSONException e) {
                    e.printStackTrace();
                }

                // A value of "0" hides the cancellation row and shows Total_Amount as is; any
                // other value is parsed and added, for example 450 plus 25 gives 475.
                if(Canellation_Order_Amount.equals("0")){
                    Linear_Cancel.setVisibility(View.GONE);
                    Txt_Payableamount.setText(":   "+String.valueOf(Math.round(Total_Amount))+"  Rs.");
                }else{
                    Linear_Cancel.setVisibility(View.VISIBLE);
                    Txt_Cancellation.setText(":   "+Canellation_Order_Amount+"  Rs.");
                    Total_Amount = Total_Amount+Double.parseDouble(Canellation_Order_Amount);
                    Txt_Payableamount.setText(":   "+String.valueOf(Math.round(Total_Amount))+"  Rs.");
                }


            }
        };
    }

    //GET AVAILABLE COUPON CODES
    private void makeJsonGETList() {
        pDialog = new ProgressDialog(Step2.this);
        pDialog.setMessage("Please wait...");
        pDialog.setCancelable(false);
        pDialog.show();

        // New list objects are made here, so an adapter built earlier keeps its old lists; the
        // clear calls below act on lists that are already empty.
        Voucher_Id_List=new ArrayList<String>();
        Voucher_Code_List=new ArrayList<String>();
        Voucher_Value_List=new ArrayList<String>();
        Voucher_Termscondition_List=new ArrayList<String>();
        Voucher_Balance_Amt_List=new ArrayList<String>();
        Voucher_Use_Amt_List=new ArrayList<String>();
        Voucher_Min_Amt_List=new ArrayList<String>();
        Voucher_Id_List.clear();
        Voucher_Code_List.clear();
        Voucher_Value_List.clear();
        Voucher_Termscondition_List.clear();
        Voucher_Balance_Amt_List.clear();
        Voucher_Use_Amt_List.clear();
        Voucher_Min_Amt_List.clear();

        Map<String, String> params = new HashMap<String, String>();
        params.put("fk_customer_id", Emp_Id);
        System.out.println("#####EMPLOYEE_ID========="+Emp_Id);
        RequestQueue requestQueue = getSharedQueue();
        com.brataza.zombideals.config.CustomRequest jsonObjectRequest = new com.brataza.zombideals.config.CustomRequest(Request.Method.POST, "https://shop.example/deal_api/available_coupon_code.php?", params,
                createRequestSuccessListenerList(), createRequestErrorListenerList());

        requestQueue.add(jsonObjectRequest);

    }

    private Response.ErrorListener createRequestErrorListenerList() {
        return new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // A failed request leaves the lists empty, so the voucher dialog shows no entries.
                if (pDialog.isShowing()) {
                    pDialog.dismiss();
                }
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

                JSONArray jsonArray;

                try {
                    jsonArray = response.getJSONArray("bg_place");


                    System.out.print("##DAta=="+jsonArray);
                    // All seven values of a row are read before any is added, so a row missing a
                    // key adds nothing and the lists keep equal length; the exception ends the
                    // loop, keeping only the rows read before it.
                    for (int i = 0; i < jsonArray.length(); i++) {
                        JSONObject jo = jsonArray.getJSONObject(i);



                        String Voucher_Id =jo.getString("customer_cc_code_id");
                        String Voucher_Code =jo.getString("cc_code");
                        String Vouchere_Value =jo.getString("cc_value");
                        String Termscondition =jo.getString("cc_term_condition");
                        String BalancedAmt =jo.getString("balanceAmount");
                        String Use_Amount =jo.getString("cc_use_amt");
                        String Min_Amt =jo.getString("minimum_order_amt");


                        Voucher_Id_List.add(Voucher_Id);
                        Voucher_Code_List.add(Voucher_Code);
                        Voucher_Value_List.add(Vouchere_Value);
                        Voucher_Termscondition_List.add(Termscondition);
                        Voucher_Balance_Amt_List.add(BalancedAmt);
                        Voucher_Use_Amt_List.add(Use_Amount);
                        Voucher_Min_Amt_List.add(Min_Amt);

                    }
                } catch (Exception e) {

                    System.out.println("Error in http connection "+e.toString());
                }



            }
        };
    }

    /**
     * Used for the minimum order refusal; the Ok button only closes the dialog.
     */
    void alertMessage25(String msg) {
        final android.app.AlertDialog.Builder alertDialogBuilder = new android.app.AlertDialog.Builder(this);
        alertDialogBuilder.setMessage(""+msg);
        alertDialogBuilder.setPositiveButton("Ok",
                new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int arg1) {

                    }
                });
        alertDialogBuilder.show();
    }
}
