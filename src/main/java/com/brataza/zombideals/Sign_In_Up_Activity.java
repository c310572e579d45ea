/*
 * Runs the sign-in and sign-up screen: it swaps between a login panel and a registration panel,
 * and adds dialogs for coupon checking, a terms text, pincode search and a three-step password
 * reset. Most server calls follow one pattern: a method fills a parameter map, shows the shared
 * progress dialog and queues a POST on one static Volley queue, and a matching pair of listener
 * factories dismisses that dialog and reads the JSON reply. Several flows chain through fields
 * rather than arguments: a state pick sets State_Id and starts the city fetch, a city pick sets
 * City_Id and starts the pincode fetch, and a coupon check leaves ID1 for Registration to send.
 * The password reset must run in order (mobile number, then OTP, then new password), with mobile1
 * and User_Id carrying values between the steps. A successful login replaces the locally stored
 * user row through SQLiteAdapter and opens MainActivity, and the same stored row makes onCreate go
 * straight to MainActivity.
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
import android.os.Bundle;
import android.text.Editable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextWatcher;
import android.text.style.UnderlineSpan;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.Volley;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.regex.Pattern;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Volley delivers success and error callbacks on the main thread, which is why every listener
 * below can touch views, dialogs and fields directly.
 */
public class Sign_In_Up_Activity extends AppCompatActivity {
    /**
     * Only one of the registration and login panels is visible at a time; Liner_Coupon is shown
     * after a matching coupon check and hidden after a failed one.
     */
    LinearLayout Linear_Registration,Linear_Login,Liner_Coupon;
    TextView Txt_Forgetpassword,Txt_Login,Txt_Signup,Txt_login,Txt_State,t1,t2,t3,t4,t5,t6,t7,t8,t9,t14,txt_buildingname,txt_flatno,txt_societyname,txt_roadname,txt_landmark;
    TextView Txt_pincode;
    EditText edt_buildingname,edt_societyname,edt_roadname,edt_landmark,edt_name,edt_mobile,edt_email,edt_location,edt_pincode,
            edt_password,edt_state,edt_Flatno,edt_Referalcode,userid,pass;
    Button Btn_Submit,btn_submit1;
    /**
     * Snapshot of the registration form, copied from the EditTexts when Submit is pressed;
     * Registration reads these fields rather than the views, so the submit handler has to fill
     * them first.
     */
    String Referalcode,flatno,buildingname,societyname,roadname,landmark,Name,Mobile_No,Email,Location,Password,state,Address;
    /**
     * Login credentials captured by the login button; Pass is also written into the local user row
     * after a successful login.
     */
    String Pass,User;
    /**
     * One progress dialog slot for every request: each request method replaces it with a new
     * dialog, and each listener dismisses whatever dialog the field holds when its reply arrives.
     */
    ProgressDialog pDialog;
    /**
     * Mobile number typed in the forgot-password dialog; Register and Register1 both send it, so
     * it has to survive from the first reset step to the OTP step.
     */
    String mobile1;
    ListView Contact_List;
    Custom_Adapter1 customAdapter;
    /**
     * Edt_Search1 is the search box inside the pincode dialog. Edt_pincode only gets the font in
     * onCreate; the form value and the picker both use edt_pincode, declared above.
     */
    EditText Edt_Search1,Edt_pincode;
    TextView Txt_Apply_Couponcode,Txt_Couponname,Txt_Termscondition;
    /**
     * Defaults sent by Registration until the state and city pickers overwrite them; City_List1
     * also asks for the cities of state id 2.
     */
    String State_Id="2";
    String City_Id="1";
    /**
     * Coupon details from the last coupon check. ID1 null means no coupon applies, and
     * Registration then sends 0 as cc_tbl_id; VALUE1 feeds the applied-coupon label and
     * TERMSCONDITION1 the terms dialog.
     */
    String pincode,ID1,CODE1,TERMSCONDITION1,VALUE1;
    /**
     * Parallel lists: the id and the name at the same index describe one state, city or pincode.
     * Each response handler appends to both lists together and each fetch clears both together,
     * which keeps a picker row index valid for the matching id list.
     */
    ArrayList<String>  State_Id_List = new ArrayList<String>();
    ArrayList<String> State_Name_List = new ArrayList<String>();
    ArrayList<String>  City_Id_List = new ArrayList<String>();
    ArrayList<String> City_Name_List = new ArrayList<String>();
    ArrayList<String>  Pincode_Id_List = new ArrayList<String>();
    ArrayList<String> Pincode_Name_List = new ArrayList<String>();
    /**
     * Filtered copies of the pincode lists built by the search box; they are replaced with fresh
     * lists on every text change and hold the rows on screen while the search text is non-empty.
     */
    ArrayList<String> Pincode_Id_List1 = new ArrayList<String>();
    ArrayList<String> Pincode_Name_List1 = new ArrayList<String>();
    /**
     * Otp_Id is the user id returned by registration and passed to the OTP screen, Pincode_Id is
     * set by the pincode picker, Status is the launch extra choosing the first panel, and OTP is
     * the code typed during password reset.
     */
    String Otp_Id,Pincode_Id,Status,OTP;
    /**
     * Shared by the coupon dialog and the pincode dialog; whichever opened last owns it, and
     * alertMessage11122 dismisses whatever it holds.
     */
    Dialog dialog;
    Button Btn_Ok,Btn_Cancel;
    EditText Edt_Coupon_Code;
    TextView txt_msg,Txt_Head,tv_msg,Txt_Heading;
    /**
     * New password typed in the reset dialog and sent by Register3.
     */
    String Reset;
    EditText Edt_Password,Edt_Otp;
    Button Btn_Resetpassword,Btn_Close;
    /**
     * Coupon code typed in the coupon dialog; Register123 sends it and alertMessage11122 reuses it
     * in the applied-coupon label.
     */
    String NAME;
    /**
     * User id returned by the OTP match step; Register3 sends it, so the reset request only
     * carries a real id after a match reply has set it.
     */
    String User_Id;
    private Typeface tf;
    SQLiteAdapter dbhelper;
    /**
     * Static, so one queue serves every instance of this activity and lives as long as the
     * process.
     */
    private static RequestQueue sRequestQueue;

    /**
     * Creates the queue on first use and returns the same one afterwards. The application context
     * is used rather than the activity so the long-lived static queue is not built around one
     * activity instance.
     */
    private RequestQueue requestQueue() {
        if (sRequestQueue == null) {
            sRequestQueue = Volley.newRequestQueue(getApplicationContext());
        }
        return sRequestQueue;
    }

    /**
     * Builds the whole screen: redirects a user who is already signed in, binds every view, picks
     * the starting panel from the Status extra, attaches the handlers for both forms and the
     * pickers, and finally starts the state fetch if the device is online.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sign__in__up_);

        Window window = getWindow();

        // Clearing the translucent flag and asking the window to draw system bar backgrounds are
        // both needed before setStatusBarColor has a visible effect.
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);

        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);

        window.setStatusBarColor(getResources().getColor(R.color.footer_color));
        // Loads the font asset once; the same Typeface object is applied to nearly every text view
        // and field below and inside the dialogs.
        tf = Typeface.createFromAsset(getAssets(), "Arial.ttf");

        // A stored user row means someone is already signed in, so the activity closes and
        // MainActivity opens. finish only schedules the close, so the rest of onCreate still runs
        // on this instance.
        dbhelper =new SQLiteAdapter(getApplicationContext());
        dbhelper.openToRead();
        int  l =dbhelper.Get_Total_EmployeeData();
        dbhelper.retrieveAllEmployeeData();
        if ( l > 0)
        {
            finish();
            Intent intent = new Intent(getApplicationContext(), MainActivity.class);
            startActivity(intent);
        }
        // The helper is closed here, before a later login reopens it for its delete and insert.
        dbhelper.close();

        // The launch intent is expected to carry Status, since its value is compared below without
        // a null check. Sign_In opens the login panel and any other value opens registration.
        Status=getIntent().getStringExtra("Status");

        userid=(EditText)findViewById(R.id.userid);
        userid.setTypeface(tf);
        pass=(EditText)findViewById(R.id.pass);
        pass.setTypeface(tf);

        Linear_Registration=(LinearLayout)findViewById(R.id.Linear_Registration);
        Linear_Login=(LinearLayout)findViewById(R.id.Linear_Login);
        Liner_Coupon=(LinearLayout)findViewById(R.id.Liner_Coupon);

        Txt_Forgetpassword=(TextView)findViewById(R.id.Txt_Forgetpassword);
        Txt_Forgetpassword.setTypeface(tf);
        // The span covers the full text length so the whole label is underlined like a link.
        SpannableString content = new SpannableString("Forget Password?");
        content.setSpan(new UnderlineSpan(), 0, content.length(), Spannable.SPAN_PARAGRAPH);
        Txt_Forgetpassword.setText(content);
        // Opens the first dialog of the password-reset sequence.
        Txt_Forgetpassword.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                alertMessage3("Please Enter Your Mobile No.");
            }
        });
        Txt_Login=(TextView)findViewById(R.id.Txt_Login);
        Txt_Signup=(TextView)findViewById(R.id.Txt_Signup);
        Txt_pincode=(TextView)findViewById(R.id.Txt_pincode);
        Txt_pincode.setTypeface(tf);
        Edt_pincode=(EditText)findViewById(R.id.Edt_pincode);
        Edt_pincode.setTypeface(tf);

        // Switches to the login panel and restyles the two tabs; the Txt_Signup handler below does
        // the mirror image.
        Txt_Login.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Txt_Login.setBackgroundResource(R.drawable.nwe_back);
                Txt_Login.setTextColor(Color.parseColor("#c98383"));
                Txt_Signup.setTextColor(Color.parseColor("#ffffff"));
                Txt_Signup.setBackgroundResource(android.R.color.transparent);

                Linear_Registration.setVisibility(View.GONE);
                Linear_Login.setVisibility(View.VISIBLE);
            }
        });

        Txt_Apply_Couponcode=(TextView)findViewById(R.id.Txt_Apply_Couponcode);
        Txt_Couponname=(TextView)findViewById(R.id.Txt_Couponname);
        Txt_Termscondition=(TextView)findViewById(R.id.Txt_Termscondition);
        SpannableString content3 = new SpannableString("Terms & Conditions");
        content3.setSpan(new UnderlineSpan(), 0, content3.length(), Spannable.SPAN_PARAGRAPH);
        Txt_Termscondition.setText(content3);

        // Shows the terms text saved from the last coupon check.
        Txt_Termscondition.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                alertLogin("");
            }
        });

        // Opens the coupon-code dialog; a matching code sets the coupon fields that Registration
        // later sends.
        Txt_Apply_Couponcode.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                alertMessage12("Apply Coupon Code...!!!");
            }
        });

        Txt_Apply_Couponcode.setTypeface(tf);
        Txt_Couponname.setTypeface(tf);
        Txt_Termscondition.setTypeface(tf);

        Txt_Signup.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Txt_Signup.setBackgroundResource(R.drawable.nwe_back);
                Txt_Signup.setTextColor(Color.parseColor("#c98383"));
                Txt_Login.setTextColor(Color.parseColor("#ffffff"));
                Txt_Login.setBackgroundResource(android.R.color.transparent);
                Linear_Registration.setVisibility(View.VISIBLE);
                Linear_Login.setVisibility(View.GONE);
            }
        });

        Txt_login=(TextView)findViewById(R.id.Txt_login);
        Txt_login.setTypeface(tf);

        // Restarts this activity with Status Sign_In and closes the current instance, which resets
        // both forms and runs the signed-in check and the state fetch again.
        Txt_login.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent im = new Intent(Sign_In_Up_Activity.this,Sign_In_Up_Activity.class);
                im.putExtra("Status","Sign_In");
                startActivity(im);
                finish();
            }
        });

        t1=(TextView)findViewById(R.id.t1);
        t2=(TextView)findViewById(R.id.t2);
        t3=(TextView)findViewById(R.id.t3);
        t4=(TextView)findViewById(R.id.t4);
        t5=(TextView)findViewById(R.id.t5);
        t6=(TextView)findViewById(R.id.t6);
        t7=(TextView)findViewById(R.id.t7);
        t8=(TextView)findViewById(R.id.t8);
        t9=(TextView)findViewById(R.id.t9);
        t14=(TextView)findViewById(R.id.t14);
        txt_buildingname=(TextView)findViewById(R.id.txt_buildingname);
        txt_flatno=(TextView)findViewById(R.id.txt_flatno);
        txt_societyname=(TextView)findViewById(R.id.txt_societyname);
        txt_roadname=(TextView)findViewById(R.id.txt_roadname);
        txt_landmark=(TextView)findViewById(R.id.txt_landmark);

        txt_buildingname.setTypeface(tf);
        txt_flatno.setTypeface(tf);
        txt_societyname.setTypeface(tf);
        txt_roadname.setTypeface(tf);
        txt_landmark.setTypeface(tf);

        txt_msg=(TextView)findViewById(R.id.txt_msg);
        txt_msg.setTypeface(tf);
        txt_msg.setVisibility(View.GONE);
        txt_msg.setText("(We Currently Delivered Only To the Available Pincode)");
        Txt_State=(TextView)findViewById(R.id.Txt_State);
        Txt_State.setTypeface(tf);
        t1.setTypeface(tf);
        t2.setTypeface(tf);
        t3.setTypeface(tf);
        t4.setTypeface(tf);
        t5.setTypeface(tf);
        t6.setTypeface(tf);
        t7.setTypeface(tf);
        t8.setTypeface(tf);
        t9.setTypeface(tf);
        t14.setTypeface(tf);
        t9.setText("");


        // Same tab styling as the two tab handlers, chosen once from the launch extra.
        if(Status.equals("Sign_In"))
        {
            Txt_Login.setBackgroundResource(R.drawable.nwe_back);
            Txt_Login.setTextColor(Color.parseColor("#c98383"));
            Txt_Signup.setTextColor(Color.parseColor("#ffffff"));
            Txt_Signup.setBackgroundResource(android.R.color.transparent);

            Linear_Registration.setVisibility(View.GONE);
            Linear_Login.setVisibility(View.VISIBLE);
        }
        else
        {
            Txt_Signup.setBackgroundResource(R.drawable.nwe_back);
            Txt_Signup.setTextColor(Color.parseColor("#c98383"));
            Txt_Login.setTextColor(Color.parseColor("#ffffff"));
            Txt_Login.setBackgroundResource(android.R.color.transparent);
            Linear_Registration.setVisibility(View.VISIBLE);
            Linear_Login.setVisibility(View.GONE);
        }

        edt_buildingname=(EditText)findViewById(R.id.edt_buildingname);
        edt_buildingname.setTypeface(tf);
        edt_societyname=(EditText)findViewById(R.id.edt_societyname);
        edt_societyname.setTypeface(tf);
        edt_roadname=(EditText)findViewById(R.id.edt_roadname);
        edt_roadname.setTypeface(tf);
        edt_landmark=(EditText)findViewById(R.id.edt_landmark);
        edt_landmark.setTypeface(tf);
        edt_name=(EditText)findViewById(R.id.edt_name);
        edt_name.setTypeface(tf);
        edt_mobile=(EditText)findViewById(R.id.edt_mobile);
        edt_mobile.setTypeface(tf);
        edt_email=(EditText)findViewById(R.id.edt_email);
        edt_email.setTypeface(tf);
        edt_location=(EditText)findViewById(R.id.edt_location);
        edt_location.setTypeface(tf);
        edt_password=(EditText)findViewById(R.id.edt_password);
        edt_password.setTypeface(tf);
        edt_state=(EditText)findViewById(R.id.edt_state);
        edt_state.setTypeface(tf);
        edt_pincode=(EditText)findViewById(R.id.edt_pincode);
        edt_pincode.setTypeface(tf);
        edt_Flatno=(EditText)findViewById(R.id.edt_Flatno);
        edt_Flatno.setTypeface(tf);
        Btn_Submit=(Button)findViewById(R.id.btn_submit);
        Btn_Submit.setTypeface(tf);
        edt_Referalcode=(EditText)findViewById(R.id.edt_Referalcode);
        edt_Referalcode.setTypeface(tf);

        // Reads every field once, validates them in a fixed order and only then calls
        // Registration, which relies on the values copied here.
        Btn_Submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Referalcode=edt_Referalcode.getText().toString();
                Name=edt_name.getText().toString();
                Mobile_No=edt_mobile.getText().toString();
                Email=edt_email.getText().toString();
                Location=edt_location.getText().toString();
                Password=edt_password.getText().toString();
                state=edt_state.getText().toString();
                pincode=edt_pincode.getText().toString();
                flatno=edt_Flatno.getText().toString();
                buildingname=edt_buildingname.getText().toString();
                societyname=edt_societyname.getText().toString();
                roadname=edt_roadname.getText().toString();
                landmark=edt_landmark.getText().toString();
                // The checks run top to bottom and the first empty field stops the chain with its
                // own message, so at most one alert appears per press. Only the mobile number gets
                // more than an emptiness check.
                if(Name.equals("")) {
                    alertMessage("Enter Name...!!!");
                }else if(Mobile_No.equals("")) {
                    alertMessage("Enter Mobile No...!!!");
                }else if(Mobile_No.length()!=10&&Mobile_No.length()!=11&&Mobile_No.length()!=12){
                    alertMessage("Enter Valid Mobile No...!!!");
                }
                else if(Email.equals("")) {
                    alertMessage("Enter Email...!!!");
                }else if(Location.equals("")) {
                    alertMessage("Enter City...!!!");
                }
                else if(Password.equals("")) {
                    alertMessage("Enter Password...!!!");
                }else if(state.equals("")) {
                    alertMessage("Enter State...!!!");
                }else if(pincode.equals("")) {
                    alertMessage("Enter Pincode...!!!");
                }else if(flatno.equals("")) {
                    alertMessage("Enter Flat No...!!!");
                }else if(buildingname.equals("")) {
                    alertMessage("Enter Building Name...!!!");
                }else if(societyname.equals("")) {
                    alertMessage("Enter Society Name...!!!");
                }else if(roadname.equals("")) {
                    alertMessage("Enter Road Name...!!!");
                }else if(landmark.equals("")) {
                    alertMessage("Enter Land Mark...!!!");
                }

                else {
                    // The connectivity helper reports its state as a string, and only the exact
                    // text Not connected to Internet blocks the request; any other string is
                    // treated as online.
                    String status = NetworkUtil.getConnectivityStatusString(Sign_In_Up_Activity.this);
                    if(status.equals("Not connected to Internet"))
                    {
                        Toast.makeText(Sign_In_Up_Activity.this,"Please Check Internet Connection!!!",Toast.LENGTH_SHORT).show();
                    }
                    else {
                        Registration();
                    }
                }
            }
        });

        btn_submit1=(Button)findViewById(R.id.btn_submit1);
        btn_submit1.setTypeface(tf);

        // Login needs only two non-empty fields; both values stay in User and Pass for the request
        // and for the local row saved after success.
        btn_submit1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                User=userid.getText().toString();
                Pass=pass.getText().toString();

                if(User.equals("")) {
                    alertMessage("Please Enter User Name");
                }
                else if(Pass.equals("")) {
                    alertMessage("Please Enter Password");
                }
                else {
                    String status = NetworkUtil.getConnectivityStatusString(Sign_In_Up_Activity.this);
                    if(status.equals("Not connected to Internet"))
                    {

                        Toast.makeText(Sign_In_Up_Activity.this,"Please Check Internet Connection!!!",Toast.LENGTH_SHORT).show();
                    }
                    else {
                        Login();
                    }
                }
            }
        });

        // State picker. It lists whatever State_List has loaded so far; if that fetch failed or
        // has not returned yet, the dialog opens with no rows.
        edt_state.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View v) {
                // The city depends on the state, so the old city text is cleared as soon as the
                // picker opens, even if no state ends up being chosen.
                edt_location.setText("");
                InputMethodManager imm = (InputMethodManager)getSystemService(INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(edt_state.getWindowToken(), 0);
                AlertDialog.Builder builder = new AlertDialog.Builder(Sign_In_Up_Activity.this);
                builder.setTitle("Select State");
                ArrayAdapter<String> salutationAdapter = new ArrayAdapter<String>(Sign_In_Up_Activity.this, R.layout.dorpdowntext, State_Name_List);
                builder.setAdapter(salutationAdapter, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        edt_state.setText(State_Name_List.get(which));
                        // The dialog row index also indexes State_Id_List because both lists are
                        // filled in step. A new state starts a fresh city fetch, which clears the
                        // old city lists first.
                        State_Id=State_Id_List.get(which);
                        String status = NetworkUtil.getConnectivityStatusString(Sign_In_Up_Activity.this);
                        if(status.equals("Not connected to Internet"))
                        {

                            Toast.makeText(Sign_In_Up_Activity.this,"Please Check Internet Connection!!!",Toast.LENGTH_SHORT).show();
                        }
                        else {
                            City_List();
                        }
                        dialog.dismiss();
                    }
                }).create().show();
            }
        });

        // City picker; it refuses to open until a state name is present, because the city lists
        // are only filled after a state pick.
        edt_location.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View v) {
                if (edt_state.getText().toString().equals("")) {
                    alertMessage("First Select State");
                } else {
                    InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(edt_location.getWindowToken(), 0);
                    AlertDialog.Builder builder = new AlertDialog.Builder(Sign_In_Up_Activity.this);
                    builder.setTitle("Select City");
                    ArrayAdapter<String> salutationAdapter = new ArrayAdapter<String>(Sign_In_Up_Activity.this, R.layout.dorpdowntext, City_Name_List);
                    builder.setAdapter(salutationAdapter, new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                            edt_location.setText(City_Name_List.get(which));
                            City_Id = City_Id_List.get(which);
                            // A city pick starts the pincode fetch at once; City_Id has to hold
                            // the new id first because Pincode_List reads it. No connectivity
                            // check precedes this call, unlike the state pick.
                            Pincode_List();
                            dialog.dismiss();
                        }
                    }).create().show();
                }
            }
        });

        // Opens the searchable pincode dialog built from the lists Pincode_List loaded for the
        // chosen city.
        edt_pincode.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View v) {
                alertMessage10("Pincode List...!!!");
            }
        });

        // The state list is fetched once per launch. Offline, a toast appears and the lists stay
        // empty, so the state picker has nothing to show until the activity starts again.
        String status = NetworkUtil.getConnectivityStatusString(Sign_In_Up_Activity.this);
        if(status.equals("Not connected to Internet"))
        {
            Toast.makeText(Sign_In_Up_Activity.this,"Please Check Internet Connection!!!",Toast.LENGTH_SHORT).show();
        }
        else {
            State_List();
        }
    }

    /**
     * Sends the registration form. It expects the submit handler to have filled the form fields
     * and the pickers to have set State_Id and City_Id; the reply decides whether the OTP screen
     * opens.
     */
    private void Registration() {
        pDialog = new ProgressDialog(this);
        pDialog.setMessage("Please wait...");
        pDialog.setCancelable(false);
        pDialog.show();
        // Joins the five address parts with spaces around commas: 12, Rose Tower, Green Park, MG
        // Road and City Mall become 12 , Rose Tower , Green Park , MG Road , City Mall.
        Address = flatno+" , "+buildingname+" , "+societyname+" , "+roadname+" , "+landmark;
        Map<String, String> params = new HashMap<String, String>();
        params.put("user_name",Name);
        params.put("user_mobile_no",Mobile_No);
        params.put("user_email_id",Email);
        // The ids come from the pickers, or the defaults 1 and 2 if no pick replaced them;
        // fk_area_pincode carries the pincode text from the form field, not Pincode_Id.
        params.put("fk_city_id",City_Id);
        params.put("fk_state_id",State_Id);
        params.put("fk_area_pincode",pincode);
        params.put("user_address",Address);
        params.put("user_password",Password);
        params.put("Referral_Code",Referalcode);

        // Any missing coupon is sent as 0. ID1 can be null before any check or after a failed one,
        // empty, or the text null when getString read a JSON null; all three cases send 0.
        if(ID1==null||ID1.isEmpty()||ID1.equals("null")){
            params.put("cc_tbl_id","0");
        }
        else {
            params.put("cc_tbl_id",ID1);
        }
        RequestQueue rq = requestQueue();
        rq.add(new CustomRequest(Request.Method.POST,"https://shop.example/api/register_user.php?",
                params,
                createRequestSuccessListener_pay_by_cash(),
                createRequestErrorListener_pay_by_cash()));

    }
    /**
     * On a network or server error the failure is only logged and the spinner closed; the user
     * gets no message and can press Submit again.
     */
    private Response.ErrorListener createRequestErrorListener_pay_by_cash() {
        return new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                Log.i("##", "##" + error.toString());
                if(pDialog.isShowing()) {
                    pDialog.dismiss();
                }
            }
        };
    }

    /**
     * Reads the outcome text under the key Sucess and the new user id, then picks the dialog by
     * exact string comparison.
     */
    private Response.Listener<JSONObject> createRequestSuccessListener_pay_by_cash() {
        return new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {

                if(pDialog.isShowing()) {
                    pDialog.dismiss();
                }
                try {
                    String Msg = response.getString("Sucess");
                    // user_id is read before the message is compared, so a reply without it throws
                    // JSONException into the catch and shows no dialog at all, even when the
                    // message reports a successful insert.
                    Otp_Id = response.getString("user_id");

                    // Both a new record and an existing record open alertMessage2, which leads to
                    // the OTP screen; any other text shows a plain failure alert.
                    if(Msg.equals("One Record sucessfully insereted."))
                    {
                        alertMessage2("Registration Successfully!");
                    }
                    else if(Msg.equals("Record Allready Present"))
                    {
                        alertMessage2("Record Allready Present!");
                    }

                    else {
                        alertMessage("Registration Failed,Try again!");
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

        };
    }
    /**
     * Popup with an OK button that only closes it; the cancel button is hidden, and back or an
     * outside touch does nothing because the dialog is not cancelable.
     */
    void alertMessage1(String s)
    {
        final Dialog dialog = new Dialog(this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setCancelable(false);
        dialog.setContentView(R.layout.popup_window);
        TextView tv_msg=(TextView)dialog.findViewById(R.id.tv_popup);
        tv_msg.setText(""+s);
        Button Btn_Ok=(Button)dialog.findViewById(R.id.Btn_Ok);
        Button cancel=(Button)dialog.findViewById(R.id.cancel);
        cancel.setVisibility(View.GONE);

        Btn_Ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
        dialog.show();
    }
    /**
     * Same popup as alertMessage1, but OK moves on to OTPScreen with Otp_Id, so it only makes
     * sense after the registration reply has set that field.
     */
    void alertMessage2(String s)
    {
        final Dialog dialog = new Dialog(this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setCancelable(false);
        dialog.setContentView(R.layout.popup_window);
        TextView tv_msg=(TextView)dialog.findViewById(R.id.tv_popup);
        tv_msg.setText(""+s);
        Button Btn_Ok=(Button)dialog.findViewById(R.id.Btn_Ok);
        Button cancel=(Button)dialog.findViewById(R.id.cancel);
        cancel.setVisibility(View.GONE);

        Btn_Ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent im = new Intent(Sign_In_Up_Activity.this,OTPScreen.class);
                im.putExtra("Otp_Id",Otp_Id);
                startActivity(im);
                dialog.dismiss();
                // This activity is finished, so back from the OTP screen does not return to this
                // form.
                finish();
            }
        });
        dialog.show();
    }

    /**
     * Plain alert whose Ok button only closes it; used for validation messages and server
     * rejections.
     */
    void alertMessage(String s)
    {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setMessage(""+s)
                .setPositiveButton("Ok", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                    }
                });
        builder.show();
    }

    /**
     * Loads the state lists. Both lists are cleared before the request so a repeat call does not
     * duplicate entries; no progress dialog is shown, so the form stays usable while it loads.
     */
    private void State_List() {
        State_Id_List.clear();
        State_Name_List.clear();
        String URL="https://shop.example/api/stateList.php";
        Map<String, String> params = new HashMap<String, String>();
        RequestQueue rq = requestQueue();
        rq.add(new CustomRequest(Request.Method.POST,URL,
                params,
                createRequestSuccessListenerTaluka_List(),
                createRequestErrorListenerTaluka_List()));

    }

    /**
     * Errors are only logged, and the state lists stay empty.
     */
    private Response.ErrorListener createRequestErrorListenerTaluka_List() {
        return new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                Log.i("##", "##" + error.toString());
            }
        };
    }

    /**
     * Appends each entry of the state array to both lists in the same order. A malformed entry
     * throws partway through, leaving the entries before it in place.
     */
    private Response.Listener<JSONObject> createRequestSuccessListenerTaluka_List() {
        return new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {

                String state_id = null,state_name=null;
                try {
                    JSONArray firstAry = response.getJSONArray("state");
                    for (int i=0; i<firstAry.length(); i++){
                        JSONObject obj1 = firstAry.getJSONObject(i);
                        state_id = obj1.getString("state_id");
                        state_name = obj1.getString("state_name");

                        State_Id_List.add(state_id);
                        State_Name_List.add(state_name);
                    }
                } catch (Exception e) {
                    System.out.println("Error in http connection "+e.toString());
                }

            }
        };
    }

    /**
     * Loads the cities of the current State_Id behind a non-cancelable spinner. Clearing first
     * means the city picker never mixes in cities of the previously chosen state.
     */
    private void City_List() {
        pDialog = new ProgressDialog(this);
        pDialog.setMessage("Please wait...");
        pDialog.setCancelable(false);
        pDialog.show();
        City_Id_List.clear();
        City_Name_List.clear();
        Map<String, String> params = new HashMap<String, String>();
        params.put("fk_state_id",State_Id);
        RequestQueue rq = requestQueue();
        rq.add(new CustomRequest(Request.Method.POST,"https://shop.example/api/city_list.php",
                params,
                createRequestSuccessListenerCity_List(),
                createRequestErrorListenerCity_List()));
    }

    private Response.ErrorListener createRequestErrorListenerCity_List() {
        return new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                if(pDialog.isShowing()) {
                    pDialog.dismiss();
                }
                Log.i("##", "##" + error.toString());
            }
        };
    }

    /**
     * City entries are read from an array under the key state, each with city_id and city_name.
     */
    private Response.Listener<JSONObject> createRequestSuccessListenerCity_List() {
        return new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {

                if(pDialog.isShowing()) {
                    pDialog.dismiss();
                }
                String city_id = null,city_name=null;
                try {
                    JSONArray firstAry = response.getJSONArray("state");
                    for (int i=0; i<firstAry.length(); i++){
                        JSONObject obj1 = firstAry.getJSONObject(i);
                        city_id = obj1.getString("city_id");
                        city_name = obj1.getString("city_name");
                        City_Id_List.add(city_id);
                        City_Name_List.add(city_name);
                    }
                } catch (Exception e) {
                    System.out.println("Error in http connection "+e.toString());
                }
            }
        };
    }

    /**
     * Variant that always asks for the cities of state id 2, with no spinner and an error listener
     * that does nothing; it fills the same city lists as City_List.
     */
    private void City_List1() {
        City_Id_List.clear();
        City_Name_List.clear();
        Map<String, String> params = new HashMap<String, String>();
        params.put("fk_state_id","2");
        RequestQueue rq = requestQueue();
        rq.add(new CustomRequest(Request.Method.POST,"https://shop.example/api/city_list.php",
                params,
                createRequestSuccessListenerCity_List1(),
                createRequestErrorListenerCity_List1()));
    }

    private Response.ErrorListener createRequestErrorListenerCity_List1() {
        return new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {

            }
        };
    }

    private Response.Listener<JSONObject> createRequestSuccessListenerCity_List1() {
        return new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {

                String city_id = null,city_name=null;
                try {
                    JSONArray firstAry = response.getJSONArray("state");
                    for (int i=0; i<firstAry.length(); i++){
                        JSONObject obj1 = firstAry.getJSONObject(i);
                        city_id = obj1.getString("city_id");
                        city_name = obj1.getString("city_name");
                        City_Id_List.add(city_id);
                        City_Name_List.add(city_name);
                    }
                } catch (Exception e) {
                    System.out.println("Error in http connection "+e.toString());
                }
            }
        };
    }

    /**
     * Loads the pincodes of the current City_Id behind a spinner, clearing both pincode lists
     * first so the dialog only offers pincodes of the selected city.
     */
    private void Pincode_List() {
        pDialog = new ProgressDialog(this);
        pDialog.setMessage("Please wait...");
        pDialog.setCancelable(false);
        pDialog.show();
        Pincode_Id_List.clear();
        Pincode_Name_List.clear();
        Map<String, String> params = new HashMap<String, String>();
        params.put("fk_city_id",City_Id);
        System.out.println("#######City_Id======="+City_Id);
        RequestQueue rq = requestQueue();
        rq.add(new CustomRequest(Request.Method.POST,"https://shop.example/api/area_pincode.php?",
                params,
                createRequestSuccessListenerPincode_List(),
                createRequestErrorListenerPincode_List()));
    }

    private Response.ErrorListener createRequestErrorListenerPincode_List() {
        return new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                if(pDialog.isShowing()) {
                    pDialog.dismiss();
                }
                Log.i("##", "##" + error.toString());
            }
        };
    }

    /**
     * Pincode entries also come under the key state; area_id goes to the id list, and
     * area_pin_code, the text that is shown and searched, goes to the name list.
     */
    private Response.Listener<JSONObject> createRequestSuccessListenerPincode_List() {
        return new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {

                if(pDialog.isShowing()) {
                    pDialog.dismiss();
                }
                String area_id = null,area_pin_code=null;
                try {
                    JSONArray firstAry = response.getJSONArray("state");
                    for (int i=0; i<firstAry.length(); i++){
                        JSONObject obj1 = firstAry.getJSONObject(i);
                        area_id=obj1.getString("area_id");
                        area_pin_code=obj1.getString("area_pin_code");
                        Pincode_Id_List.add(area_id);
                        Pincode_Name_List.add(area_pin_code);
                    }
                } catch (Exception e) {
                    System.out.println("Error in http connection "+e.toString());
                }
            }
        };
    }
    /**
     * Returns false without an alert for a string made only of letters, such as abcdef. Otherwise
     * length alone decides: under 6 or over 13 characters shows an alert and returns false, so
     * 12345 fails, and 6 to 13 returns true. The pattern must match the whole string, so a mix
     * such as 98ab76 does not count as letters only and passes on its length of 6.
     */
    private boolean isValidMobile(String phone) {
        boolean check = false;
        if (!Pattern.matches("[a-zA-Z]+", phone)) {
            if (phone.length() < 6 || phone.length() > 13) {
                alertMessage("Not Valid Number");
                check = false;
            } else {
                check = true;
            }
        } else {
            check = false;
        }
        return check;
    }
    /**
     * Back always goes to MainActivity and closes this screen, instead of returning to whatever
     * screen launched it.
     */
    @Override
    public void onBackPressed() {
        Intent intent =new Intent(Sign_In_Up_Activity.this,MainActivity.class);
        startActivity(intent);
        finish();
    }

    /**
     * First step of the password reset: asks for a mobile number, stores it in mobile1 and
     * requests an OTP through Register.
     */
    void alertMessage3(String s)
    {
        final Dialog dialog = new Dialog(this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setCancelable(false);

        dialog.setContentView(R.layout.dialog1);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));

        TextView tv_msg=(TextView)dialog.findViewById(R.id.tv_popup);
        tv_msg.setTypeface(tf);
        final EditText mobile=(EditText)dialog.findViewById(R.id.mobile);
        mobile.setTypeface(tf);
        tv_msg.setText(""+s);

        Button cancel=(Button)dialog.findViewById(R.id.cancel);
        cancel.setTypeface(tf);
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });

        Button Btn_Ok=(Button)dialog.findViewById(R.id.close);
        Btn_Ok.setTypeface(tf);
        Btn_Ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Kept in a field because Register and later Register1 both send it.
                mobile1=mobile.getText().toString();
                if (mobile1.equals(""))
                {
                    Toast.makeText(Sign_In_Up_Activity.this, "First Enter Your Mobile No...!!!", Toast.LENGTH_LONG).show();
                }else{
                    String status = NetworkUtil.getConnectivityStatusString(Sign_In_Up_Activity.this);
                    if (status.equals("Not connected to Internet")) {
                        Toast.makeText(Sign_In_Up_Activity.this, "Please Check Internet Connection!!!", Toast.LENGTH_SHORT).show();
                    } else {
                        Register();
                    }
                    // The dialog closes once a number has been entered, even when the request was
                    // skipped for lack of a connection; an empty number keeps it open with a
                    // toast.
                    dialog.dismiss();
                }
            }
        });
        dialog.show();
    }

    /**
     * Asks the server to send a reset OTP to mobile1; success opens the OTP dialog.
     */
    private void Register() {
        pDialog = new ProgressDialog(this);
        pDialog.setMessage("Please wait...");
        pDialog.setCancelable(false);
        pDialog.show();
        Map<String, String> params = new HashMap<String, String>();
        params.put("mobile", mobile1);
        System.out.print("##au_mobile_no=="+mobile1);
        RequestQueue rq = requestQueue();
        rq.add(new CustomRequest(Request.Method.POST,"https://shop.example/api/forget_pass.php?",
                params,
                createRequestSuccessListener_Register(),
                createRequestErrorListener_Register()));
    }

    private Response.ErrorListener createRequestErrorListener_Register() {
        return new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                Log.i("##", "##" + error.toString());
                if (pDialog.isShowing()) {
                    pDialog.dismiss();
                }
            }
        };
    }

    /**
     * Only the exact text Send Sucessfully under result counts as sent; any other text asks the
     * user to try again, and a reply without result shows nothing.
     */
    private Response.Listener<JSONObject> createRequestSuccessListener_Register() {
        return new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                if (pDialog.isShowing()) {
                    pDialog.dismiss();
                }
                Log.i("##", "##" + response.toString());
                try {
                    String DATA = response.getString("result");
                    System.out.print("##DATA==" + response.toString());
                    if (DATA.equals("Send Sucessfully")) {
                        alertMessage5("Enter Your OTP");
                    } else {
                        alertMessage("Please Try Again..!!!");
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        };
    }
    /**
     * Second reset step: collects the OTP. Its Btn_Close button submits rather than closes, and
     * there is no cancel path, so the dialog stays until a non-empty code is entered.
     */
    void alertMessage5(String s)
    {
        final Dialog dialog = new Dialog(this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setCancelable(false);
        dialog.setContentView(R.layout.otp);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
        Txt_Head=(TextView)dialog.findViewById(R.id.Txt_Head);
        Txt_Head.setText(""+s);
        Txt_Head.setTypeface(tf);
        Edt_Otp=(EditText)dialog.findViewById(R.id.Edt_Otp);
        Edt_Otp.setTypeface(tf);

        Btn_Close=(Button)dialog.findViewById(R.id.Btn_Close);
        Btn_Close.setTypeface(tf);
        Btn_Close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                OTP=Edt_Otp.getText().toString();
                if (Edt_Otp.getText().toString().equals(""))
                {
                    Toast.makeText(Sign_In_Up_Activity.this, "Enter OTP...!!!", Toast.LENGTH_LONG).show();
                }else{
                    String status = NetworkUtil.getConnectivityStatusString(Sign_In_Up_Activity.this);
                    if (status.equals("Not connected to Internet")) {
                        Toast.makeText(Sign_In_Up_Activity.this, "Please Check Internet Connection!!!", Toast.LENGTH_SHORT).show();
                    } else {
                        Register1();
                    }
                    dialog.dismiss();
                }
            }
        });
        dialog.show();
    }

    /**
     * Sends mobile1 with the typed OTP; a match reply carries the user id that the final reset
     * call needs.
     */
    private void Register1() {
        pDialog = new ProgressDialog(this);
        pDialog.setMessage("Please wait...");
        pDialog.setCancelable(false);
        pDialog.show();
        Map<String, String> params = new HashMap<String, String>();
        params.put("user_mobile", mobile1);
        params.put("otp", OTP);
        System.out.println("#####mobile1====="+mobile1);
        RequestQueue rq = requestQueue();
        rq.add(new CustomRequest(Request.Method.POST,"https://shop.example/api/match_otp_for_reset_password.php?",
                params,
                createRequestSuccessListener_Register1(),
                createRequestErrorListener_Register1()));
    }

    private Response.ErrorListener createRequestErrorListener_Register1() {
        return new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                Log.i("##", "##" + error.toString());
                if (pDialog.isShowing()) {
                    pDialog.dismiss();
                }
            }
        };
    }

    /**
     * user_id is read right after result and before the comparison, so a reply that lacks it skips
     * both the reset dialog and the incorrect-OTP popup. On a match the id stays in User_Id for
     * Register3.
     */
    private Response.Listener<JSONObject> createRequestSuccessListener_Register1() {
        return new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                if (pDialog.isShowing()) {
                    pDialog.dismiss();
                }
                Log.i("##", "##" + response.toString());
                try {
                    String DATA = response.getString("result");
                    User_Id=response.getString("user_id");
                    if (DATA.equals("match")) {
                        alertMessage8("Reset Password");
                    } else {
                        alertMessage9("Incorrect OTP entered..!!!");
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        };
    }
    /**
     * Third reset step: collects the new password. Like the OTP dialog it cannot be cancelled and
     * stays open until something is typed; there is no confirmation field.
     */
    void alertMessage8(String s)
    {
        final Dialog dialog = new Dialog(this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setCancelable(false);
        dialog.setContentView(R.layout.reset);

        Edt_Password=(EditText)dialog.findViewById(R.id.Edt_Password);
        Edt_Password.setTypeface(tf);
        TextView Txt_Head1=(TextView)dialog.findViewById(R.id.Txt_Head1);
        Txt_Head1.setTypeface(tf);
        Txt_Head1.setText(""+s);

        Btn_Resetpassword=(Button)dialog.findViewById(R.id.Btn_Resetpassword);
        Btn_Resetpassword.setTypeface(tf);
        Btn_Resetpassword.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Reset=Edt_Password.getText().toString();
                if (Reset.equals(""))
                {
                    Toast.makeText(Sign_In_Up_Activity.this, "First Enter Password...!!!", Toast.LENGTH_LONG).show();
                }else{
                    String status = NetworkUtil.getConnectivityStatusString(Sign_In_Up_Activity.this);
                    if (status.equals("Not connected to Internet")) {
                        Toast.makeText(Sign_In_Up_Activity.this, "Please Check Internet Connection!!!", Toast.LENGTH_SHORT).show();
                    } else {
                        Register3();
                    }
                    dialog.dismiss();
                }
            }
        });
        dialog.show();
    }
    /**
     * Error popup with OK only; it just closes, and the user can restart the reset from the Forget
     * Password link.
     */
    void alertMessage9(String s)
    {
        final Dialog dialog = new Dialog(this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setCancelable(false);
        dialog.setContentView(R.layout.popup_window);

        TextView tv_msg=(TextView)dialog.findViewById(R.id.tv_popup);
        tv_msg.setText(""+s);

        Button Btn_Ok=(Button)dialog.findViewById(R.id.Btn_Ok);

        Button cancel=(Button)dialog.findViewById(R.id.cancel);
        cancel.setVisibility(View.GONE);
        Btn_Ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    /**
     * Final reset call: pairs User_Id from the match step with the new password in Reset.
     */
    private void Register3() {
        pDialog = new ProgressDialog(this);
        pDialog.setMessage("Please wait...");
        pDialog.setCancelable(false);
        pDialog.show();
        Map<String, String> params = new HashMap<String, String>();
        params.put("user_id", User_Id);
        params.put("password", Reset);
        System.out.print("##au_mobile_no=="+mobile1);
        RequestQueue rq = requestQueue();
        rq.add(new CustomRequest(Request.Method.POST,"https://shop.example/api/reset_password.php?",
                params,
                createRequestSuccessListener_Register3(),
                createRequestErrorListener_Register3()));
    }

    private Response.ErrorListener createRequestErrorListener_Register3() {
        return new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                Log.i("##", "##" + error.toString());
                if (pDialog.isShowing()) {
                    pDialog.dismiss();
                }
            }
        };
    }

    /**
     * The outcome is read under the key success and reported only as a toast; the user stays on
     * this screen to log in.
     */
    private Response.Listener<JSONObject> createRequestSuccessListener_Register3() {
        return new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                if (pDialog.isShowing()) {
                    pDialog.dismiss();
                }
                Log.i("##", "##" + response.toString());
                try {
                    String DATA = response.getString("success");
                    System.out.print("##DATA==" + response.toString());
                    if (DATA.equals("Reset successfully")) {
                        Toast.makeText(Sign_In_Up_Activity.this,"Your Password Reset Sucessfully...!!!",Toast.LENGTH_LONG).show();
                    } else {
                        Toast.makeText(Sign_In_Up_Activity.this,"Faild ...!!! Please try again...!!!",Toast.LENGTH_LONG).show();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        };
    }

    /**
     * Sends the typed mobile number and password; the reply decides whether the local user row is
     * replaced and MainActivity opens.
     */
    private void Login() {
        pDialog = new ProgressDialog(this);
        pDialog.setMessage("Please wait...");
        pDialog.setCancelable(false);
        pDialog.show();
        Map<String, String> params = new HashMap<String, String>();
        params.put("user_mobile_no", User);
        params.put("user_password", Pass);
        RequestQueue rq = requestQueue();
        rq.add(new CustomRequest(Request.Method.POST,"https://shop.example/api/login.php?",
                params,
                createRequestSuccessListener_Login(),
                createRequestErrorListener_Login()));
    }
    private Response.ErrorListener createRequestErrorListener_Login() {
        return new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                Log.i("##", "##" + error.toString());
                if (pDialog.isShowing()) {
                    pDialog.dismiss();
                }
            }
        };
    }
    /**
     * Profile values from the login reply, kept as fields so the insert after the loop can use
     * them.
     */
    String u_id,u_name,u_email,u_mobileno,u_state,u_city,u_pincode,u_state_id,u_city_id,u_pincode_id,u_address;
    private Response.Listener<JSONObject> createRequestSuccessListener_Login() {
        return new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                if (pDialog.isShowing()) {
                    pDialog.dismiss();
                }
                Log.i("##", "##" + response.toString());
                try {
                    // data is read before result, so a reply without a data array throws and shows
                    // nothing, leaving the user on the form even when the result text reports a
                    // failure.
                    JSONArray firstAry = response.getJSONArray("data");
                    System.out.print("##CAtegory==" + firstAry);
                    // Each entry overwrites the same fields, so when the array holds several users
                    // the last one is stored; an empty array leaves the fields at their earlier
                    // values, which are null on a first login.
                    for (int i = 0; i < firstAry.length(); i++) {
                        JSONObject obj1 = firstAry.getJSONObject(i);
                        u_id=obj1.getString("user_id");
                        u_name=obj1.getString("user_name");
                        u_email=obj1.getString("user_email_id");
                        u_mobileno=obj1.getString("user_mobile_no");
                        u_state=obj1.getString("state_name");
                        u_city=obj1.getString("city_name");
                        u_pincode=obj1.getString("fk_area_pincode");
                        u_state_id=obj1.getString("state_id");
                        u_city_id=obj1.getString("city_id");
                        // u_pincode_id is read from the same key as u_pincode, so the stored row
                        // holds the pincode text twice.
                        u_pincode_id=obj1.getString("fk_area_pincode");
                        u_address=obj1.getString("user_address");

                    }
                    String result = response.getString("result");

                    // The old row is deleted before the new one is inserted, so the table keeps a
                    // single signed-in user, which is what onCreate counts. The delete runs with
                    // the helper opened for reading and the insert with it opened for writing.
                    if (result.equals("Sucessfull")) {
                        dbhelper.openToRead();
                        dbhelper.deleteEmployeeData();
                        dbhelper.close();

                        dbhelper.openToWrite();
                        dbhelper.insertEmployeeData(u_id,u_name,u_mobileno,u_email,u_state,u_city,u_pincode,u_state_id,
                                u_city_id,u_pincode_id,u_address,Pass);
                        dbhelper.close();

                        // Calling finish after startActivity removes the login screen from the
                        // back stack.
                        Intent im = new Intent(Sign_In_Up_Activity.this,MainActivity.class);
                        startActivity(im);
                        finish();
                    } else {
                        alertMessage("Please Check Your Mobile No. Or Password..!!!");
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        };
    }

    /**
     * Coupon entry dialog. It is stored in the shared dialog field because the success path closes
     * it from alertMessage11122 rather than from here.
     */
    void alertMessage12(String s)
    {
        dialog = new Dialog(this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setCancelable(false);
        dialog.setContentView(R.layout.send_message);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));

        Edt_Coupon_Code=(EditText)dialog.findViewById(R.id.Edt_Coupon_Code);
        Txt_Heading=(TextView)dialog.findViewById(R.id.Txt_Heading);
        Txt_Heading.setTypeface(tf);
        Edt_Coupon_Code.setTypeface(tf);
        Btn_Cancel=(Button)dialog.findViewById(R.id.Btn_Cancel);
        Btn_Cancel.setTypeface(tf);
        Btn_Cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        Btn_Ok=(Button)dialog.findViewById(R.id.Btn_Ok);
        Btn_Ok.setTypeface(tf);
        // OK does not close the dialog: a failed check leaves it open for another try, and a match
        // closes it through alertMessage11122.
        Btn_Ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NAME = Edt_Coupon_Code.getText().toString();
                if (NAME.equals("")) {
                    Toast.makeText(Sign_In_Up_Activity.this,"Enter Coupon Code...!!!",Toast.LENGTH_SHORT).show();
                }else {
                    Register123();
                }
            }
        });
        dialog.show();
    }

    /**
     * Checks the typed coupon code; the reply sets the coupon fields used by the label, the terms
     * dialog and Registration.
     */
    private void Register123() {
        pDialog = new ProgressDialog(this);
        pDialog.setMessage("Please wait...");
        pDialog.setCancelable(false);
        pDialog.show();
        Map<String, String> params = new HashMap<String, String>();
        params.put("cc_code",NAME);
        RequestQueue rq = requestQueue();
        rq.add(new CustomRequest(Request.Method.POST,"https://shop.example/api/check_coupan_code.php?",
                params,
                createRequestSuccessListener_Register5(),
                createRequestErrorListener_Register5()));
    }

    private Response.ErrorListener createRequestErrorListener_Register5() {
        return new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                Log.i("##", "##" + error.toString());
                if (pDialog.isShowing()) {
                    pDialog.dismiss();
                }
            }
        };
    }

    /**
     * massage is read first and cdata second, so a reply without cdata throws, shows nothing and
     * leaves ID1 as it was.
     */
    private Response.Listener<JSONObject> createRequestSuccessListener_Register5() {
        return new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                if (pDialog.isShowing()) {
                    pDialog.dismiss();
                }
                Log.i("##", "##" + response.toString());
                try {
                    String massage = response.getString("massage");

                    JSONArray firstAry = response.getJSONArray("cdata");
                    System.out.print("##CAtegory==" + firstAry);
                    // Fields from the last entry win when cdata holds more than one.
                    for (int i = 0; i < firstAry.length(); i++) {
                        JSONObject obj1 = firstAry.getJSONObject(i);
                        ID1=obj1.getString("cc_tbl_id");
                        CODE1=obj1.getString("cc_code");
                        VALUE1=obj1.getString("cc_value");
                        TERMSCONDITION1=obj1.getString("cc_term_condition");
                    }
                    // Only the exact text Match applies the coupon and reveals the coupon row. Any
                    // other text clears ID1 so Registration sends 0, while VALUE1 and
                    // TERMSCONDITION1 keep whatever the reply set.
                    if(massage.equals("Match")){
                        alertMessage11122("Coupon Code Apply Successfully...!!!");
                        Liner_Coupon.setVisibility(View.VISIBLE);
                    }
                    else {
                        ID1=null;
                        Liner_Coupon.setVisibility(View.GONE);
                        alertMessage("Coupon Code Not Applied..!!!");
                    }
                }  catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        };
    }

    /**
     * Confirmation for an applied coupon. Its Ok button closes the coupon dialog held in the
     * shared dialog field and writes the label: code SAVE50 with value 50 gives SAVE50 Applied
     * with value 50 Rs.
     */
    void alertMessage11122(String s)
    {
        final AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setMessage(""+s)
                .setPositiveButton("Ok", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialogInterface, int id) {
                        dialog.dismiss();
                        Txt_Couponname.setText(NAME+" Applied with value "+VALUE1+" Rs.");
                    }
                });
        builder.show();
    }

    /**
     * Terms popup showing TERMSCONDITION1. Before any coupon check that field is null, and the
     * string concatenation shows the word null.
     */
    void alertLogin(String s)
    {
        final Dialog dialog1 = new Dialog(this);
        dialog1.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog1.setCancelable(false);

        dialog1.setContentView(R.layout.terms);
        TextView tv_head=(TextView)dialog1.findViewById(R.id.t1);
        tv_head.setText("Terms & Conditions");

        tv_msg=(TextView)dialog1.findViewById(R.id.tv_msg);
        tv_msg.setText(""+TERMSCONDITION1);
        tv_head.setTypeface(tf);
        tv_msg.setTypeface(tf);
        Button Btn_Close=(Button)dialog1.findViewById(R.id.close);
        Btn_Close.setTypeface(tf);
        Btn_Close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog1.dismiss();
            }
        });
        dialog1.show();
    }

    /**
     * Searchable pincode picker. Unlike the other popups it stays cancelable, so back or a touch
     * outside closes it without a pick. Rows come from Custom_Adapter1, built from the id and name
     * lists.
     */
    void alertMessage10(String s)
    {
        dialog = new Dialog(this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.pincode);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
        Edt_Search1=(EditText)dialog.findViewById(R.id.Edt_Search1);
        Contact_List=(ListView)dialog.findViewById(R.id.Contact_List);
        Edt_Search1.setTypeface(tf);
        TextView Txt_Heading=(TextView)dialog.findViewById(R.id.Txt_Heading);
        Txt_Heading.setTypeface(tf);
        // With no pincodes loaded, for example before a city is chosen, the list gets no adapter
        // and shows nothing.
        if ( Pincode_Id_List.size()> 0 )
        {
            customAdapter = new Custom_Adapter1(Sign_In_Up_Activity.this, Pincode_Id_List,Pincode_Name_List);
            Contact_List.setAdapter(customAdapter);
        }
        // Picking a row puts its pincode text into the form field and its id into Pincode_Id, then
        // closes the dialog.
        Contact_List.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                // After a search the rows are the filtered lists, so the position indexes those.
                boolean searched = !Edt_Search1.getText().toString().equals("");
                edt_pincode.setText((searched ? Pincode_Name_List1 : Pincode_Name_List).get(position));
                Pincode_Id = (searched ? Pincode_Id_List1 : Pincode_Id_List).get(position);
                dialog.dismiss();
            }
        });

        // Rebuilds the filtered lists and the adapter whenever the text changes. beforeTextChanged
        // runs with the old text and onTextChanged with the new, so the adapter left in place
        // after a keystroke reflects the new text.
        Edt_Search1.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                String SearchName=""+s;
                Pincode_Id_List1 = new ArrayList<String>();
                Pincode_Name_List1 = new ArrayList<String>();

                if(!SearchName.equals(""))
                {
                    for(int i=0; i < Pincode_Name_List.size(); i++)
                    {
                        // Case-insensitive prefix match on the pincode text: with 411001, 411002
                        // and 422001 loaded, typing 41 keeps the first two.
                        if(Pincode_Name_List.get(i).toLowerCase().startsWith(SearchName.toLowerCase()))
                        {
                            Pincode_Id_List1.add(Pincode_Id_List.get(i));
                            Pincode_Name_List1.add(Pincode_Name_List.get(i));
                        }
                        else {
                            // This full-list adapter is replaced by the filtered one right after
                            // the loop, so it never stays on screen.
                            customAdapter = new Custom_Adapter1(Sign_In_Up_Activity.this, Pincode_Id_List,Pincode_Name_List);
                            Contact_List.setAdapter(customAdapter);
                        }
                    }
                    customAdapter = new Custom_Adapter1(Sign_In_Up_Activity.this, Pincode_Id_List1,Pincode_Name_List1);
                    Contact_List.setAdapter(customAdapter);
                }
                else {
                    // Empty search text shows all loaded pincodes again; the filtered lists are
                    // left empty, and the item click then uses the full lists.
                    customAdapter = new Custom_Adapter1(Sign_In_Up_Activity.this, Pincode_Id_List,Pincode_Name_List);
                    Contact_List.setAdapter(customAdapter);
                }
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Same filtering as beforeTextChanged, applied to the new text; this pass leaves
                // Pincode_Id_List1 and Pincode_Name_List1 matching the rows on screen, which the
                // item click relies on.
                String SearchName=""+s;
                Pincode_Id_List1 = new ArrayList<String>();
                Pincode_Name_List1 = new ArrayList<String>();

                if(!SearchName.equals(""))
                {
                    for(int i=0; i < Pincode_Name_List.size(); i++)
                    {
                        if(Pincode_Name_List.get(i).toLowerCase().startsWith(SearchName.toLowerCase()))
                        {
                            Pincode_Id_List1.add(Pincode_Id_List.get(i));
                            Pincode_Name_List1.add(Pincode_Name_List.get(i));
                        }
                        else {
                            customAdapter = new Custom_Adapter1(Sign_In_Up_Activity.this, Pincode_Id_List,Pincode_Name_List);
                            Contact_List.setAdapter(customAdapter);
                        }
                    }
                    customAdapter = new Custom_Adapter1(Sign_In_Up_Activity.this, Pincode_Id_List1,Pincode_Name_List1);
                    Contact_List.setAdapter(customAdapter);

                }
                else {
                    customAdapter = new Custom_Adapter1(Sign_In_Up_Activity.this, Pincode_Id_List,Pincode_Name_List);
                    Contact_List.setAdapter(customAdapter);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        dialog.show();
    }
}
