/*
 * Shows a signed-in user's wallet: balance, income breakdown, three account requirements, and past
 * bank-transfer requests, with actions to add money and request a withdrawal. onCreate takes the
 * user from the local database and binds the views. When online, it sends three POST requests
 * whose replies fill the screen in any order. onResume re-fetches the account status. A withdrawal
 * runs in a fixed order: Withdrawal_Amount fetches the withdrawable amount, alertMessage2 opens
 * the form, its submit checks the input and starts Update_Bank_Details, and alertMessage reports
 * the outcome and closes the screen. The steps pass data to each other only through shared fields.
 */
package com.brataza.zombideals;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.style.UnderlineSpan;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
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
 * Keeps no state outside its fields, which the network callbacks and the withdrawal dialog read
 * and write on the main thread.
 */
public class Wallet_Amount extends AppCompatActivity {

    /**
     * Reassigned by every step that shows a blocking spinner (wallet fetch, withdrawal fetch,
     * transfer task), so each isShowing/dismiss check acts on the latest spinner only.
     */
    ProgressDialog pDialog;
    NetworkUtils networkUtils;
    /**
     * Opened and closed around each read, both in onCreate and inside the bottom-bar click
     * handlers.
     */
    SQLiteAdapter dbhelper;
    RelativeLayout searchbar, Relative_Cart ;
    ImageView menu, back;
    TextView Txt_Title, t14, t15, t13, t12, t11, Txt_Coupon_Wallet, Txt_Coupon_Wallet_Amount1, Txt_Add_Money_Towallet, Txt_Wallet1,
            Txt_Wallet_Amount, Txt_Wallet_Amount1, Txt_Wallet_Amount2, Txt_Total_Amount1, Txt_Note, Txt_Note1, Txt_Total_Payment1,
            Txt_Total_Amount, Txt_Total_Earning, Txt_Total_Payment, Txt_Direct_Income, Txt_Reward_Income,
            Txt_Generation_Income, Txt_Bonus_Income, Txt_Referal_Bonus, Txt_Referal_Bonus1, Txt_Direct_Income1,
            Txt_Reward_Income1, Txt_Generation_Income1, Txt_Bonus_Income1, Txt_As_Per_Condition, Txt_As_Per_Condition1, Txt_As_Per_Condition2;
    EditText Edt_Walletamount, Edt_Amount, Edt_Withdral_Amt;
    LinearLayout Linear_Home, Linear_Categoary, Linear_Search, Linear_Offer, Linear_Basket, Linear_Business_Plan;
    private Typeface tf;
    /**
     * Employee_Id is sent as the user key in every request. Wallet_Amount_2 is the balance taken
     * from the wallet reply. The status strings come from the account-status reply.
     */
    String  Employee_Id, Name, User_Email, User_Contact, Wallet_Id, Wallet_Amount_2, Feedback, AFFILATE_STATUS;
    Button Btn_Add_Money, Btn_Req_Trans_Amt, Btn_Submit, Btn_Cancel;
    ImageView Img3, Img2, Img33, Img22, Img1, Img11;
    ExpandableHeightGridView gridview1;
    Transaction_List_Adapter adapter;
    Faq_Adapter termsConditionAdapter;
    /**
     * These six lists run in parallel: index i in each one describes the same transfer request,
     * and the adapter receives all six together.
     */
    ArrayList<String> Request_Id_List = new ArrayList<String>();
    ArrayList<String> Customer_Id_List = new ArrayList<String>();
    ArrayList<String> Request_Amount_List = new ArrayList<String>();
    ArrayList<String> Request_Date_List = new ArrayList<String>();
    ArrayList<String> Request_Status_List = new ArrayList<String>();
    ArrayList<String> Request_Time_List = new ArrayList<String>();
    ArrayList<String> Heading_List = new ArrayList<String>();
    ArrayList<String> Description_List = new ArrayList<String>();
    /**
     * Income values are kept as the raw strings from the wallet reply and shown without any
     * formatting.
     */
    String Direct_Income, Generation_Income, Reward_Income, Bonus_Income, Referal_Bonus, Total_Earning;
    String  Delivery_Time = "6.00pm-7.30pm", Delivery_Date;
    /**
     * "0" marks a requirement as not met. The withdrawal button needs each of these to be exactly
     * "1".
     */
    String BANK_STATUS, KYC_STATUS;
    TextView Txt_Next_Withdral_Amt1;
    TextView Txt_Next_Withdral_Date1;
    /**
     * Withdrawal_Amt and Withdrawal_Date come from the withdrawal reply. Bank_Transfer_Amount is
     * the amount typed into the form. The transfer task sends it and also shows it in its result.
     */
    String Withdrawal_Amt, Withdrawal_Date, Withdrawal_Id, Bank_Transfer_Amount;
    String Withdrawal_Amt1;
    TextView Txt_Withdral;
    /**
     * Computed by the form's submit before the transfer task starts, and read back by that task's
     * onPostExecute to build the result message.
     */
    Double Tds_Amount, Service_Charge, Transfer_Amt;
    /**
     * The withdrawal form built by alertMessage2. alertMessage dismisses it, so it must already
     * exist before the transfer result is shown.
     */
    Dialog dialog;
    TextView Txt_Next_Withdral_Amt;
    TextView Txt_Next_Withdral_Date;
    String Coupon_Wallet_Amount;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_wallet__amount);

        // setStatusBarColor only takes effect when the window draws the system bar backgrounds and
        // is not translucent, so both flag changes must come first.
        Window window = this.getWindow();
        // clear FLAG_TRANSLUCENT_STATUS flag:
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        // add FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS flag to the window:
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        // finally change the color:
        window.setStatusBarColor(this.getResources().getColor(R.color.footer_color));

        // Keeps the keyboard closed when the screen opens, even though it contains amount inputs.
        getWindow().setSoftInputMode
                (WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);

        gridview1 = (ExpandableHeightGridView) findViewById(R.id.gridview1);
        networkUtils = new NetworkUtils();
        dbhelper = new SQLiteAdapter(getApplicationContext());
        dbhelper.openToRead();
        dbhelper.Get_Total_EmployeeData();

        // The loop overwrites the user fields on each row, so the last stored row wins. With no
        // rows, every field stays null and the requests send a null user id.
        ArrayList<Registration> adminLoginArraylist = dbhelper.retrieveAllEmployeeData();

        for (int i = 0; i < adminLoginArraylist.size(); i++) {

            Employee_Id = adminLoginArraylist.get(i).getUserId();
            System.out.print("#####Employee_Id====" + Employee_Id);
            Name = adminLoginArraylist.get(i).getName();
            User_Email = adminLoginArraylist.get(i).getEmail();
            User_Contact = adminLoginArraylist.get(i).getMobileno();

        }

        // Closed here; each later click that needs the database reopens it for its own read.
        dbhelper.close();

        // Loaded once and applied to most labels, buttons and inputs, including those in the
        // withdrawal dialog.
        tf = Typeface.createFromAsset(getAssets(), "Arial.ttf");

        searchbar = (RelativeLayout) findViewById(R.id.searchbar);
        // The shared header is trimmed for this screen: the search bar, menu and cart are hidden
        // and only the back arrow is shown.
        searchbar.setVisibility(View.GONE);
        menu = (ImageView) findViewById(R.id.menu);
        back = (ImageView) findViewById(R.id.back);
        back.setVisibility(View.VISIBLE);


        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        Btn_Add_Money = (Button) findViewById(R.id.Btn_Add_Money);
        Btn_Add_Money.setTypeface(tf);
        Edt_Walletamount = (EditText) findViewById(R.id.Edt_Walletamount);
        Edt_Walletamount.setTypeface(tf);

        Txt_Title = (TextView) findViewById(R.id.Txt_Title);
        Txt_Title.setText("Wallet Amount");
        Txt_Title.setTypeface(tf);
        menu.setVisibility(View.GONE);


        Relative_Cart = (RelativeLayout) findViewById(R.id.Relative_Cart);
        Relative_Cart.setVisibility(View.GONE);


        Txt_Wallet_Amount = (TextView) findViewById(R.id.Txt_Wallet_Amount);
        Txt_Wallet_Amount1 = (TextView) findViewById(R.id.Txt_Wallet_Amount1);
        Txt_Wallet_Amount2 = (TextView) findViewById(R.id.Txt_Wallet_Amount2);
        Txt_Add_Money_Towallet = (TextView) findViewById(R.id.Txt_Add_Money_Towallet);
        Txt_Coupon_Wallet = (TextView) findViewById(R.id.Txt_Coupon_Wallet);
        Txt_Coupon_Wallet_Amount1 = (TextView) findViewById(R.id.Txt_Coupon_Wallet_Amount1);
        Txt_Coupon_Wallet_Amount1.setTypeface(tf);
        Txt_Coupon_Wallet.setTypeface(tf);
        Txt_Add_Money_Towallet.setTypeface(tf);
        Txt_Wallet_Amount.setTypeface(tf);
        Txt_Wallet_Amount1.setTypeface(tf);
        Txt_Wallet_Amount2.setTypeface(tf);
        Txt_Total_Amount1 = (TextView) findViewById(R.id.Txt_Total_Amount1);
        Txt_Total_Amount1.setTypeface(tf);
        Txt_Note = (TextView) findViewById(R.id.Txt_Note);
        Txt_Note.setTypeface(tf);
        Txt_Wallet1 = (TextView) findViewById(R.id.Txt_Wallet1);
        Txt_Wallet1.setTypeface(tf);
        Txt_Total_Earning = (TextView) findViewById(R.id.Txt_Total_Earning);

        t15 = (TextView) findViewById(R.id.t15);
        t15.setTypeface(tf);
        // Name is concatenated as is, so with no stored user the greeting reads "Dear null".
        t15.setText("Dear " + Name + ", shopnova transfers your payments on 15th and 30th of every month.");

        Txt_Note1 = (TextView) findViewById(R.id.Txt_Note1);
        Txt_Note1.setTypeface(tf);
        Edt_Amount = (EditText) findViewById(R.id.Edt_Amount);
        Edt_Amount.setTypeface(tf);
        Txt_Total_Amount = (TextView) findViewById(R.id.Txt_Total_Amount);
        Txt_Total_Amount.setTypeface(tf);

        Img1 = (ImageView) findViewById(R.id.Img1);
        Img2 = (ImageView) findViewById(R.id.Img2);
        Img3 = (ImageView) findViewById(R.id.Img3);
        Img11 = (ImageView) findViewById(R.id.Img11);
        Img22 = (ImageView) findViewById(R.id.Img22);
        Img33 = (ImageView) findViewById(R.id.Img33);

        Btn_Req_Trans_Amt = (Button) findViewById(R.id.Btn_Req_Trans_Amt);
        Btn_Req_Trans_Amt.setTypeface(tf);


//intilize label
        t11 = (TextView) findViewById(R.id.t11);
        t12 = (TextView) findViewById(R.id.t12);
        t12.setTypeface(tf);
        // The three underlined links match the three requirements whose status images are set from
        // the account-status reply. The affiliate link opens the product screen, and the bank and
        // KYC links both open the profile.
        t12.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                Intent intent = new Intent(Wallet_Amount.this, Affilate_Product.class);
                startActivity(intent);
            }
        });


        t13 = (TextView) findViewById(R.id.t13);
        t13.setTypeface(tf);
        t13.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                Intent intent = new Intent(Wallet_Amount.this, MyProfile.class);
                startActivity(intent);
            }
        });


        t14 = (TextView) findViewById(R.id.t14);
        t14.setTypeface(tf);
        t14.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                Intent intent = new Intent(Wallet_Amount.this, MyProfile.class);
                startActivity(intent);
            }
        });


        // Each span covers the whole string (0 to length), which makes the label look like a link.
        SpannableString content = new SpannableString(" - Buy/Sell an affiliate product");
        content.setSpan(new UnderlineSpan(), 0, content.length(), 0);
        t12.setText(content);

        SpannableString content1 = new SpannableString(" - Update bank details");
        content1.setSpan(new UnderlineSpan(), 0, content1.length(), 0);
        t13.setText(content1);

        SpannableString content2 = new SpannableString(" - Upload KYC document");
        content2.setSpan(new UnderlineSpan(), 0, content2.length(), 0);
        t14.setText(content2);


        Txt_Direct_Income = (TextView) findViewById(R.id.Txt_Direct_Income);
        Txt_Direct_Income.setTypeface(tf);
        Txt_Reward_Income = (TextView) findViewById(R.id.Txt_Reward_Income);
        Txt_Reward_Income.setTypeface(tf);
        Txt_Generation_Income = (TextView) findViewById(R.id.Txt_Generation_Income);
        Txt_Generation_Income.setTypeface(tf);
        Txt_Bonus_Income = (TextView) findViewById(R.id.Txt_Bonus_Income);
        Txt_Bonus_Income.setTypeface(tf);
        Txt_Direct_Income1 = (TextView) findViewById(R.id.Txt_Direct_Income1);
        Txt_Direct_Income1.setTypeface(tf);
        Txt_Reward_Income1 = (TextView) findViewById(R.id.Txt_Reward_Income1);
        Txt_Reward_Income1.setTypeface(tf);
        Txt_Generation_Income1 = (TextView) findViewById(R.id.Txt_Generation_Income1);
        Txt_Generation_Income1.setTypeface(tf);
        Txt_Bonus_Income1 = (TextView) findViewById(R.id.Txt_Bonus_Income1);
        Txt_Bonus_Income1.setTypeface(tf);
        Txt_Referal_Bonus = (TextView) findViewById(R.id.Txt_Referal_Bonus);
        Txt_Referal_Bonus.setTypeface(tf);
        Txt_Referal_Bonus1 = (TextView) findViewById(R.id.Txt_Referal_Bonus1);
        Txt_Referal_Bonus1.setTypeface(tf);

        Txt_As_Per_Condition = (TextView) findViewById(R.id.Txt_As_Per_Condition);
        Txt_As_Per_Condition.setTypeface(tf);
        Txt_As_Per_Condition1 = (TextView) findViewById(R.id.Txt_As_Per_Condition1);
        Txt_As_Per_Condition1.setTypeface(tf);
        Txt_As_Per_Condition2 = (TextView) findViewById(R.id.Txt_As_Per_Condition2);
        Txt_As_Per_Condition2.setTypeface(tf);

//check internet connection
        if (NetworkUtil.getConnectivityStatusString(Wallet_Amount.this).equals("Not connected to Internet")) {

            Toast.makeText(Wallet_Amount.this, "Please Check Internet Connection!!!", Toast.LENGTH_SHORT).show();

        } else {

            // load wallet amounts, account status and transfer history
            makeJsonGETList4();
            makeJsonGETList5();
            makeJsonGETList();

        }


        // Rejects only an empty field. Any other text is passed as the payment amount unchanged,
        // along with the stored user's id, email, contact and name.
        Btn_Add_Money.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                if (Edt_Walletamount.getText().toString().equals("")) {

                    Toast.makeText(Wallet_Amount.this, "First Enter Amount...!!!", Toast.LENGTH_LONG).show();

                } else {

                    Intent intent = new Intent(Wallet_Amount.this, Wallet_Payumoney.class);
                    intent.putExtra("Amount", Edt_Walletamount.getText().toString());
                    intent.putExtra("User_Id", Employee_Id);
                    intent.putExtra("User_Email", User_Email);
                    intent.putExtra("User_Contact", User_Contact);
                    intent.putExtra("User_Name", Name);
                    startActivity(intent);
                }

            }
        });


        Linear_Home = (LinearLayout) findViewById(R.id.Linear_Home);
        Linear_Categoary = (LinearLayout) findViewById(R.id.Linear_Categoary);
        Linear_Search = (LinearLayout) findViewById(R.id.Linear_Search);
        Linear_Offer = (LinearLayout) findViewById(R.id.Linear_Offer);
        Linear_Basket = (LinearLayout) findViewById(R.id.Linear_Basket);
        Linear_Business_Plan = (LinearLayout) findViewById(R.id.Linear_Business_Plan);


        // Home, Category and Business Plan finish this screen, so Back from there does not return
        // to it.
        Linear_Home.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                Intent intent = new Intent(Wallet_Amount.this, MainActivity.class);
                startActivity(intent);
                finish();

            }
        });

        Linear_Categoary.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                Intent intent = new Intent(Wallet_Amount.this, Category.class);
                startActivity(intent);
                finish();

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

        // With no stored user it clears the stack down to registration. Otherwise it opens a fresh
        // copy of this same screen on top, without finishing this one.
        Linear_Search.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {


                dbhelper.openToRead();
                int userCount = dbhelper.Get_Total_EmployeeData();
                dbhelper.close();

                System.out.println("######Totaluser======" + userCount);

                if (userCount == 0) {

                    Intent intent = new Intent(Wallet_Amount.this, Registration_Activity.class);
                    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    startActivity(intent);
                    finish();

                } else {
                    Intent intent = new Intent(Wallet_Amount.this, Wallet_Amount.class);
                    startActivity(intent);

                }

            }
        });

        Linear_Offer.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

            }
        });

        // A cart count above zero leads to order confirmation, and zero leads to the empty-cart
        // screen. Either way this screen is finished.
        Linear_Basket.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                dbhelper.openToRead();
                int i = dbhelper.Get_Total_Cart();
                dbhelper.close();

                if (i > 0) {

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

        // The account-status reply disables this button unless all three requirements are "1".
        // When enabled, it starts the withdrawal flow by fetching the withdrawable amount.
        Btn_Req_Trans_Amt.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {



                Withdrawal_Amount();

            }
        });


    }


    /**
     * Shows a non-cancelable spinner, then POSTs fk_user_id on a new queue. The spinner is
     * dismissed by either listener below.
     */
    private void makeJsonGETList4() {


        pDialog = new ProgressDialog(Wallet_Amount.this);
        pDialog.setMessage("Please wait...");
        pDialog.setCancelable(false);
        pDialog.show();
        String url = "https://backend.example/app_api/get_violet_amount.php?";

        Map<String, String> params = new HashMap<>();

        params.put("fk_user_id", Employee_Id);

        System.out.println("######fk_user_id====" + Employee_Id);

        RequestQueue requestQueue = Volley.newRequestQueue(Wallet_Amount.this);
        CustomRequest customRequest = new CustomRequest(Request.Method.POST, url, params, createRequestSuccessListenerList4(), createRequestErrorListenerList4());
        requestQueue.add(customRequest);
    }

    /**
     * On failure the spinner is dismissed and the error is only logged, so the amount views keep
     * their layout text.
     */
    private Response.ErrorListener createRequestErrorListenerList4() {
        return new com.android.volley.Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                if (pDialog.isShowing())
                    pDialog.dismiss();
                Log.i("##", "##" + error.toString());
            }
        };
    }

    /**
     * Reads the get_violet_amount array and copies each element's fields into the shared strings,
     * so the last element wins. A missing key stops the loop with some fields already set. The
     * views below are filled in every case with whatever the fields hold at that point.
     */
    private Response.Listener<JSONObject> createRequestSuccessListenerList4() {
        return new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {

                if (pDialog.isShowing())
                    pDialog.dismiss();


                try {

                    JSONArray jsonArray = response.getJSONArray("get_violet_amount");

                    System.out.print("##DAta==" + jsonArray);

                    for (int i = 0; i < jsonArray.length(); i++) {

                        JSONObject json_data = jsonArray.getJSONObject(i);

                        Wallet_Id = json_data.getString("violet_id");
                        Wallet_Amount_2 = json_data.getString("violet_volue");
                        Direct_Income = json_data.getString("direct_income");
                        Generation_Income = json_data.getString("generation_income");
                        Reward_Income = json_data.getString("reward_income");
                        Bonus_Income = json_data.getString("bonus_income");
                        Referal_Bonus = json_data.getString("referral_income");
                        Total_Earning = json_data.getString("total_earning");

                    }

                } catch (Exception e) {
                    System.out.println("Error in http connection " + e.toString());
                }

                DecimalFormat df = new DecimalFormat("#.##");

                // The balance goes to three places. Txt_Total_Amount1 matters most, because the
                // withdrawal submit parses its text as a double, so it must hold a plain number.
                Txt_Wallet_Amount1.setText(Wallet_Amount_2);
                Txt_Direct_Income1.setText(Direct_Income);
                Txt_Reward_Income1.setText(Reward_Income);
                Txt_Generation_Income1.setText(Generation_Income);
                Txt_Bonus_Income1.setText(Bonus_Income);
                Txt_Referal_Bonus1.setText(Referal_Bonus);
                // String concatenation turns a missing total into the text "null".
                Txt_Total_Earning.setText("" + Total_Earning);
                Txt_Total_Amount1.setText(Wallet_Amount_2);
                Edt_Amount.setText(Wallet_Amount_2);


            }
        };
    }


    /**
     * Sends no spinner. It POSTs fk_user_id and is called from both onCreate and onResume.
     */
    private void makeJsonGETList5() {
        String url = "https://backend.example/app_api/get_user_acoount_status_new_server.php?";

        Map<String, String> params = new HashMap<>();

        params.put("fk_user_id", Employee_Id);

        System.out.println("######fk_user_id====" + Employee_Id);

        RequestQueue requestQueue = Volley.newRequestQueue(Wallet_Amount.this);
        CustomRequest customRequest = new CustomRequest(Request.Method.POST, url, params, createRequestSuccessListenerList5(), createRequestErrorListenerList5());
        requestQueue.add(customRequest);
    }

    /**
     * On failure the images and the button keep whatever state the last successful reply gave
     * them.
     */
    private Response.ErrorListener createRequestErrorListenerList5() {
        return new com.android.volley.Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {

                Log.i("##", "##" + error.toString());
            }
        };
    }

    private Response.Listener<JSONObject> createRequestSuccessListenerList5() {
        return new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {

                // A status the reply lacks counts as not met.
                AFFILATE_STATUS = BANK_STATUS = KYC_STATUS = "0";
                // The last array element wins for each status. If parsing stops partway, the
                // statuses not yet read keep the "0" set just above.
                try {

                    JSONArray jsonArray = response.getJSONArray("user_account_status");

                    for (int i = 0; i < jsonArray.length(); i++) {

                        JSONObject json_data = jsonArray.getJSONObject(i);

                        AFFILATE_STATUS = json_data.getString("affiliate_product_status");
                        BANK_STATUS = json_data.getString("bank_details_status");
                        KYC_STATUS = json_data.getString("kyc_status");

                    }

                } catch (Exception e) {
                    System.out.println("Error in http connection " + e.toString());
                }

                // Each requirement drives a pair of images: "0" shows the unmet image (Img11,
                // Img22, Img33), and any other value shows the met one (Img1, Img2, Img3). For
                // example, a reply of 1/1/0 shows Img1, Img2 and Img33.
                if (AFFILATE_STATUS.equals("0")) {

                    Img1.setVisibility(View.GONE);
                    Img11.setVisibility(View.VISIBLE);

                } else {

                    Img1.setVisibility(View.VISIBLE);
                    Img11.setVisibility(View.GONE);
                }

                if (BANK_STATUS.equals("0")) {

                    Img2.setVisibility(View.GONE);
                    Img22.setVisibility(View.VISIBLE);

                } else {

                    Img2.setVisibility(View.VISIBLE);
                    Img22.setVisibility(View.GONE);
                }

                if (KYC_STATUS.equals("0")) {

                    Img3.setVisibility(View.GONE);
                    Img33.setVisibility(View.VISIBLE);

                } else {

                    Img3.setVisibility(View.VISIBLE);
                    Img33.setVisibility(View.GONE);
                }

                // withdrawal is only allowed once all three requirements are met
                if (AFFILATE_STATUS.equals("1") && BANK_STATUS.equals("1") && KYC_STATUS.equals("1")) {

                    // This branch needs exactly "1" for all three, so a value such as "2" shows
                    // the met image yet still disables the button.
                    Btn_Req_Trans_Amt.setEnabled(true);

                } else {

                    Btn_Req_Trans_Amt.setEnabled(false);
                    // An alpha of 100 out of 255 dims the button so it looks disabled.
                    Btn_Req_Trans_Amt.getBackground().setAlpha(100);

                }
            }
        };
    }


    /**
     * Android calls onResume right after onCreate and again on each return, for example from the
     * profile screen. On first open the status request therefore goes out twice, and it refreshes
     * the images after the user updates bank or KYC details.
     */
    @Override
    public void onResume() {
        super.onResume();

        if (NetworkUtil.getConnectivityStatusString(Wallet_Amount.this).equals("Not connected to Internet")) {

            Toast.makeText(Wallet_Amount.this, "Please Check Internet Connection!!!", Toast.LENGTH_SHORT).show();

        } else {

            // refresh account status
            makeJsonGETList5();

        }

    }


    /**
     * Used for both transfer outcomes. OK dismisses the withdrawal form held in dialog and
     * finishes the screen. This works because the transfer task is started only from that form's
     * submit, so dialog is already set.
     */
    void alertMessage(String message) {

        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(Wallet_Amount.this);
        alertDialogBuilder.setMessage("" + message);
        alertDialogBuilder.setPositiveButton("Ok",
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int which) {

                        dialog.dismiss();

                        finish();

                    }
                });
        alertDialogBuilder.show();
    }


    /**
     * OK only finishes the screen and touches no form dialog.
     */
    void alertMessage1(String message) {

        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(Wallet_Amount.this);
        alertDialogBuilder.setMessage("" + message);
        alertDialogBuilder.setPositiveButton("Ok",
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int which) {

                        finish();

                    }
                });
        alertDialogBuilder.show();
    }


    /**
     * Swaps in fresh lists and detaches the adapter so old rows disappear while loading. It then
     * POSTs fk_customer_id.
     */
    private void makeJsonGETList() {


        Request_Id_List = new ArrayList<String>();
        Customer_Id_List = new ArrayList<String>();
        Request_Amount_List = new ArrayList<String>();
        Request_Date_List = new ArrayList<String>();
        Request_Status_List = new ArrayList<String>();
        Request_Time_List = new ArrayList<String>();

        Request_Id_List.clear();
        Customer_Id_List.clear();
        Request_Amount_List.clear();
        Request_Date_List.clear();
        Request_Status_List.clear();
        Request_Time_List.clear();

        gridview1.setAdapter(null);

        String url = "https://backend.example/app_api/view_transfer_bank_account_request.php?";

        Map<String, String> params = new HashMap<>();

        params.put("fk_customer_id", Employee_Id);


        RequestQueue requestQueue = Volley.newRequestQueue(Wallet_Amount.this);
        CustomRequest customRequest = new CustomRequest(Request.Method.POST, url, params, createRequestSuccessListenerList(), createRequestErrorListenerList());
        requestQueue.add(customRequest);


    }

    private Response.ErrorListener createRequestErrorListenerList() {
        return new com.android.volley.Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {

                Log.i("##", "##" + error.toString());
            }
        };
    }

    /**
     * All six getString calls run before any add, so an element missing a key adds nothing and the
     * lists stay the same length. The adapter is built after the loop even when parsing stopped,
     * so any rows read before the error are still shown.
     */
    private Response.Listener<JSONObject> createRequestSuccessListenerList() {
        return new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {


                try {

                    JSONArray jsonArray = response.getJSONArray("transfer_request");

                    System.out.print("##DAta==" + jsonArray);

                    for (int i = 0; i < jsonArray.length(); i++) {

                        JSONObject json_data = jsonArray.getJSONObject(i);

                        String Request_Id = json_data.getString("request_id");
                        String Customer_Id = json_data.getString("fk_customer_id");
                        String Request_Amount = json_data.getString("request_amount");
                        String Request_Date = json_data.getString("request_date");
                        String Request_Status = json_data.getString("request_status");
                        String Request_Time = json_data.getString("request_time");


                        Request_Id_List.add(Request_Id);
                        Customer_Id_List.add(Customer_Id);
                        Request_Amount_List.add(Request_Amount);
                        Request_Date_List.add(Request_Date);
                        Request_Status_List.add(Request_Status);
                        Request_Time_List.add(Request_Time);

                    }

                } catch (Exception e) {
                    System.out.println("Error in http connection " + e.toString());
                }
                adapter = new Transaction_List_Adapter(Wallet_Amount.this, Request_Id_List, Customer_Id_List, Request_Amount_List, Request_Date_List, Request_Status_List, Request_Time_List);
                gridview1.setAdapter(adapter);

            }
        };
    }


    /**
     * Builds a non-cancelable form, so only Cancel, Submit or the result alert closes it. The
     * transparent window background lets the layout's own shape show.
     */
    void alertMessage2(String message) {

        dialog = new Dialog(Wallet_Amount.this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setCancelable(false);
        dialog.setContentView(R.layout.registration);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        Txt_Total_Payment = (TextView) dialog.findViewById(R.id.Txt_Total_Payment);
        Txt_Total_Payment.setTypeface(tf);
        Btn_Submit = (Button) dialog.findViewById(R.id.Btn_Submit);
        Btn_Cancel = (Button) dialog.findViewById(R.id.Btn_Cancel);
        Btn_Submit.setTypeface(tf);
        Btn_Cancel.setTypeface(tf);
        Edt_Withdral_Amt = (EditText) dialog.findViewById(R.id.Edt_Withdral_Amt);

        Btn_Cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                dialog.dismiss();
            }
        });


        // The checks run in this order. First the balance text is parsed. Then the typed amount is
        // checked for empty input, and the typed and withdrawable amounts are parsed as integers,
        // so both must be whole-number strings. Finally the balance must be above 0, the amount at
        // least 500 (above 499), and the amount no more than Withdrawal_Amt. For example, 450 gets
        // the minimum message, and 600 against a withdrawable 500 gets the "greater" message.
        Btn_Submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Double Total_Amt = Double.parseDouble(Txt_Total_Amount1.getText().toString());
                Bank_Transfer_Amount = Edt_Withdral_Amt.getText().toString();

                if (!Bank_Transfer_Amount.equals("")) {

                    int Withdral_Amt = Integer.parseInt(Bank_Transfer_Amount);
                    int Next_Withdral_Amt = Integer.parseInt(Withdrawal_Amt);

                    if (Total_Amt > 0) {

                        if (Withdral_Amt > 499) {

                            if (Withdral_Amt <= Next_Withdral_Amt) {

                                // 10% TDS and 5% service charge are deducted from the requested amount
                                Tds_Amount = (Double.parseDouble(Bank_Transfer_Amount) * 10) / 100;
                                // For a request of 1000: TDS is 100, service charge is 50, and the
                                // transfer amount is 1000 - 150 = 850.
                                Service_Charge = (Double.parseDouble(Bank_Transfer_Amount) * 5) / 100;
                                Transfer_Amt = Double.parseDouble(Bank_Transfer_Amount) - (Tds_Amount + Service_Charge);

                                System.out.println("#####Amt1=====" + Tds_Amount);
                                System.out.println("#####Amt1=====" + Service_Charge);
                                System.out.println("#####Amt1=====" + Transfer_Amt);

                                // The task reads Bank_Transfer_Amount and the three computed
                                // amounts from fields, so they must be set before this line.
                                new Update_Bank_Details().execute();


                            } else {

                                Toast.makeText(Wallet_Amount.this, "Withdrawal amount is gratter than next withdrawal amount..!!", Toast.LENGTH_SHORT).show();

                            }
                        } else {

                            Toast.makeText(Wallet_Amount.this, "Withdrawal amount is should be atleast Rs. 500 ..!!", Toast.LENGTH_SHORT).show();

                        }

                    } else {

                        Toast.makeText(Wallet_Amount.this, "Not Sufficient Amount Is Available..!!!", Toast.LENGTH_SHORT).show();
                    }

                } else {

                    Toast.makeText(Wallet_Amount.this, "Enter Withdrawal Amount..!!!", Toast.LENGTH_SHORT).show();
                }


            }
        });

        Txt_Total_Payment1 = (TextView) dialog.findViewById(R.id.Txt_Total_Payment1);
        Txt_Total_Payment1.setTypeface(tf);

        // The form shows the balance from the wallet reply and the withdrawable amount and date
        // from the withdrawal reply. Withdrawal_Amt1 holds the same value as Withdrawal_Amt.
        Txt_Total_Payment.setText("Rs. " + Wallet_Amount_2);

        Txt_Next_Withdral_Amt = (TextView) dialog.findViewById(R.id.Txt_Next_Withdral_Amt);
        Txt_Next_Withdral_Amt.setTypeface(tf);
        Txt_Next_Withdral_Amt1 = (TextView) dialog.findViewById(R.id.Txt_Next_Withdral_Amt1);
        Txt_Next_Withdral_Amt1.setTypeface(tf);
        Txt_Next_Withdral_Amt.setText("Rs. " + Withdrawal_Amt1);

        Txt_Next_Withdral_Date = (TextView) dialog.findViewById(R.id.Txt_Next_Withdral_Date);
        Txt_Next_Withdral_Date.setTypeface(tf);
        Txt_Next_Withdral_Date1 = (TextView) dialog.findViewById(R.id.Txt_Next_Withdral_Date1);
        Txt_Next_Withdral_Date1.setTypeface(tf);
        Txt_Next_Withdral_Date.setText(Withdrawal_Date);

        Txt_Withdral = (TextView) dialog.findViewById(R.id.Txt_Withdral);
        Txt_Withdral.setTypeface(tf);
        dialog.show();

    }


    /**
     * Shows a non-cancelable spinner and POSTs customer_id. A successful reply opens the
     * withdrawal form.
     */
    private void Withdrawal_Amount() {

        pDialog = new ProgressDialog(Wallet_Amount.this);
        pDialog.setMessage("Please wait...");
        pDialog.setCancelable(false);
        pDialog.show();
        String url = "https://backend.example/app_api/withdraw_amt.php?";

        Map<String, String> params = new HashMap<>();

        params.put("customer_id", Employee_Id);

        System.out.println("######fk_user_id====" + Employee_Id);

        RequestQueue requestQueue = Volley.newRequestQueue(Wallet_Amount.this);
        CustomRequest customRequest = new CustomRequest(Request.Method.POST, url, params, createRequestSuccessListenerWithdrawal_Amount(), createRequestErrorListenerWithdrawal_Amount());
        requestQueue.add(customRequest);
    }

    /**
     * On failure the spinner is dismissed and no form opens.
     */
    private Response.ErrorListener createRequestErrorListenerWithdrawal_Amount() {
        return new com.android.volley.Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                if (pDialog.isShowing())
                    pDialog.dismiss();
                Log.i("##", "##" + error.toString());
            }
        };
    }

    /**
     * Reads the withdraw_amt array, where the last element wins. The withdrawable amount is stored
     * twice: one copy is compared at submit and the other is displayed.
     */
    private Response.Listener<JSONObject> createRequestSuccessListenerWithdrawal_Amount() {
        return new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {

                if (pDialog.isShowing())
                    pDialog.dismiss();

                // The form opens only when this reply gives the withdrawable amount that its submit
                // compares with; a reply without it opens nothing, as a failed request does.
                Withdrawal_Amt = null;
                try {

                    JSONArray jsonArray = response.getJSONArray("withdraw_amt");

                    System.out.print("##DAta==" + jsonArray);

                    for (int i = 0; i < jsonArray.length(); i++) {

                        JSONObject json_data = jsonArray.getJSONObject(i);


                        Withdrawal_Amt = json_data.getString("withdrawable_amt");
                        Withdrawal_Amt1 = json_data.getString("withdrawable_amt");
                        Withdrawal_Date = json_data.getString("withdrawal_date");

                    }

                } catch (Exception e) {
                    System.out.println("Error in http connection " + e.toString());
                }

                if (Withdrawal_Amt != null) {
                    alertMessage2("");
                }

            }
        };
    }


    /**
     * AsyncTask: onPreExecute shows the spinner on the main thread. doInBackground posts the
     * transfer form off the main thread through networkUtils. onPostExecute reports the result on
     * the main thread.
     */
    public class Update_Bank_Details extends AsyncTask<String, Void, Void> {

        JSONObject sendData, data;
        String success = "", studId = "", status = "";


        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            pDialog = new ProgressDialog(Wallet_Amount.this);
            pDialog.setMessage("Please wait...");
            pDialog.setCancelable(false);
            pDialog.show();
        }

        @Override
        protected Void doInBackground(String... params) {

            // The form sends the user id and the exact text typed as the withdrawal amount.
            List<NameValuePair> pairs = new ArrayList<>();

            try {

                pairs.add(new BasicNameValuePair("fk_customer_id", Employee_Id));
                pairs.add(new BasicNameValuePair("bank_transfer_amount", Bank_Transfer_Amount));

            } catch (Exception e) {
                e.printStackTrace();
            }

            try {

                Log.i("", "##" + pairs.toString());
                String response = networkUtils.getNormalResponce("https://backend.example/app_api/transfer_bank_account_request.php?", pairs);
                Log.i("##", "##" + response);

                // Any failure here, whether the call, the JSON or a missing "Sucess" key, leaves
                // success empty, and that leads to the failure alert.
                data = new JSONObject(response);

                success = data.getString("Sucess");
                Log.i("##", "###" + success);

            } catch (Exception e) {
                System.out.println("Error in http connection " + e.toString());
            }
            return null;

        }

        @Override
        protected void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);

            if (pDialog.isShowing())
                pDialog.dismiss();

            System.out.println("## status:" + status);

            // Only the exact text "Request Received" counts as success. Each figure is rounded on
            // its own: a request of 555 shows TDS 56 (from 55.5), charges 28 (from 27.75) and
            // transfer 472 (from 471.75).
            if (success.equals("Request Received")) {

                alertMessage("Your Request Proceed Successfully...!!!\n\n" +
                        "- Requested Amount = " + Math.round(Double.parseDouble(Bank_Transfer_Amount)) + "\n\n" +
                        "- TDS 10% = " + Math.round(Tds_Amount) + "\n\n" +
                        "- Services Charges = " + Math.round(Service_Charge) + "\n\n" +
                        "- Transfer Amount = " + Math.round(Transfer_Amt));

            }  else {

                // The failure alert also goes through alertMessage, so OK closes the form and the
                // screen, and a retry means reopening the wallet.
                alertMessage("Request Failed...!!!  Please try again....!!!!");
            }
        }
    }
}
