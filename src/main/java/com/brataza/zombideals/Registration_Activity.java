/*
 * Runs sign-up, login, forgot-password and coupon checks from one activity, which switches between
 * a registration form and a login form in the same layout. Each action copies text out of the
 * views, checks it on the device, then posts a form map through one shared Volley queue and
 * handles the JSON reply in a listener built by a matching create...Listener method. The state,
 * city and pincode pickers cascade: states load at start, picking a state fetches its cities, and
 * picking a city fetches its pincodes. Each fetch fills paired id and name lists that the pickers
 * read by index. Forgot password chains dialogs and requests through fields, from mobile number to
 * OTP to new password. A verified login writes the user to the local store helper, whose row count
 * onCreate checks to skip this screen.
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
 * Most inputs and parsed results live in fields rather than locals, because the anonymous
 * listeners that run later read them. The submit handlers fill the form strings, the pickers set
 * the ids, and the response listeners set values such as Otp_Id, User_Id and ID1 that the next
 * step sends.
 */
public class Registration_Activity extends AppCompatActivity {

    LinearLayout Linear_Registration, Linear_Login, Liner_Coupon;
    TextView Txt_Signup, Txt_Login;
    /**
     * User id taken from the registration reply; alertMessage2 passes it to OTPScreen under the
     * extra "Otp_Id".
     */
    String Otp_Id;
    SQLiteAdapter dbhelper;
    EditText userid;
    EditText pass;
    Button btn_submit1;
    /**
     * Login inputs. After a verified login, Pass is also written to the local store alongside the
     * user's details from the reply.
     */
    String User;
    String Pass;
    private Typeface tf;
    String state;
    String Name, Mobile_No, Email, Location, Password, NAME;
    ProgressDialog pDialog;
    Button Btn_Submit;
    EditText edt_name, edt_mobile, edt_email, edt_location, edt_password, Edt_Coupon_Code,edt_Flatno,edt_buildingname,edt_societyname,edt_roadname,edt_landmark;
    EditText edt_state, edt_pincode,edt_Referalcode;
    String pincode;
    TextView Txt_pincode, Txt_State,Txt_Couponname,Txt_Apply_Couponcode,Txt_Termscondition;
    String flatno;
    String buildingname;
    String societyname;
    String roadname;
    String landmark;
    /**
     * Ids sent with registration. They hold these defaults until the state and city pickers
     * replace them with the id paired to the chosen name.
     */
    String State_Id = "2";
    String City_Id = "1", Pincode_Id;
    String Referalcode;
    /**
     * Each id list pairs with the name list after it. Both are cleared together and appended in
     * the same loop, so index i in one matches index i in the other, which the pickers rely on.
     */
    ArrayList<String> State_Id_List = new ArrayList<String>();
    ArrayList<String> State_Name_List = new ArrayList<String>();
    ArrayList<String> City_Id_List = new ArrayList<String>();
    ArrayList<String> City_Name_List = new ArrayList<String>();
    ArrayList<String> Pincode_Id_List = new ArrayList<String>();
    ArrayList<String> Pincode_Name_List = new ArrayList<String>();
    /**
     * Shared by the coupon dialog and the searchable pincode dialog. alertMessage11122 dismisses
     * whichever dialog was stored here last.
     */
    Dialog dialog;
    /**
     * Details of the last coupon row parsed from the coupon check. TERMSCONDITION1 feeds the terms
     * dialog and VALUE1 the applied-coupon label.
     */
    String CODE1,VALUE1,TERMSCONDITION1;
    /**
     * Filtered copies built by the search box in alertMessage10. They are replaced with new lists
     * on every text change, and a row tap reads them while search text is present.
     */
    ArrayList<String> Pincode_Id_List1 = new ArrayList<String>();
    ArrayList<String> Pincode_Name_List1 = new ArrayList<String>();
    EditText Edt_Search1;
    ListView Contact_List;
    Custom_Adapter1 customAdapter;
    TextView Txt_login,Txt_Head,tv_msg;
    Button Btn_Close,Btn_Resetpassword;
    EditText Edt_Otp,Edt_Password;
    /**
     * mobile1 and OTP carry the forgot-password inputs into Register and Register1. The u_ fields
     * and otp_status hold the last row of the login reply.
     */
    String mobile1,OTP,u_id,u_name,u_email,u_mobileno,u_state,u_city,u_pincode,u_address,otp_status;
    /**
     * Reset holds the new password typed in alertMessage8 until Register3 sends it.
     */
    String u_state_id,u_city_id,u_pincode_id,Reset;
    /**
     * User_Id comes from the OTP check reply and names the account Register3 resets. ID1 is the
     * applied coupon's id, or null after a coupon check that did not match.
     */
    String User_Id,ID1;
    EditText  Edt_pincode;
    TextView Txt_Forgetpassword;
    TextView Txt_Heading;
    Button Btn_Cancel, Btn_Ok;
    TextView t1,t2,t3,t4,t5,t6,t7,t8,t9,t14;
    String Address;
    TextView txt_msg;
    TextView txt_buildingname,txt_flatno,txt_societyname,txt_roadname,txt_landmark;
    /**
     * Static, so one Volley queue is reused by every instance of this activity; getRequestQueue
     * creates it on first use.
     */
    private static RequestQueue sharedRequestQueue;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_registration_);
        // Translucent status must be cleared and FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS set before
        // setStatusBarColor has any effect.
        Window window = this.getWindow();
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.setStatusBarColor(getResources().getColor(R.color.footer_color));
        // One typeface loaded from assets and reused on the views and dialogs below, so it is
        // created once instead of per view.
        tf = Typeface.createFromAsset(getAssets(), "Arial.ttf");
        dbhelper = new SQLiteAdapter(getApplicationContext());
        dbhelper.openToRead();
        // The helper is opened for reading only for this count and is closed right after the
        // check.
        int totalRowCount = dbhelper.Get_Total_EmployeeData();
        dbhelper.retrieveAllEmployeeData();
        // A stored user means the account is already logged in
        if (totalRowCount > 0) {
            // finish() only asks for the activity to close; the rest of onCreate still runs, so
            // the views and listeners below are still set up.
            finish();
            startActivity(new Intent(getApplicationContext(), MainActivity.class));
        }
        dbhelper.close();
        userid = (EditText) findViewById(R.id.userid);
        userid.setTypeface(tf);
        pass = (EditText)findViewById(R.id.pass);
        pass.setTypeface(tf);

        Linear_Registration = (LinearLayout) findViewById(R.id.Linear_Registration);
        Linear_Login = (LinearLayout) findViewById(R.id.Linear_Login);
        Liner_Coupon = (LinearLayout) findViewById(R.id.Liner_Coupon);
        Txt_Forgetpassword = (TextView)findViewById(R.id.Txt_Forgetpassword);
        Txt_Forgetpassword.setTypeface(tf);
        SpannableString FORGET = new SpannableString("Forget Password?");
        FORGET.setSpan(new UnderlineSpan(), 0, FORGET.length(), Spannable.SPAN_POINT_MARK_MASK);
        Txt_Forgetpassword.setText(FORGET);

        // Opens the mobile-number prompt that starts the forgot-password chain.
        Txt_Forgetpassword.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                alertMessage3("Please Enter Your Mobile No.");
            }
        });
        Txt_Login = (TextView) findViewById(R.id.Txt_Login);
        Txt_Signup = (TextView) findViewById(R.id.Txt_Signup);
        Txt_pincode = (TextView) findViewById(R.id.Txt_pincode);
        Txt_pincode.setTypeface(tf);
        Edt_pincode = (EditText) findViewById(R.id.Edt_pincode);
        Edt_pincode.setTypeface(tf);
        // Login tab: highlights Txt_Login, resets Txt_Signup, hides the registration form and
        // shows the login form.
        Txt_Login.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Txt_Login.setBackgroundResource(R.drawable.nwe_back);
                Txt_Login.setTextColor(Color.parseColor("#c98383"));
                Txt_Signup.setTextColor(Color.parseColor("#ffffff"));
                Txt_Signup.setBackgroundResource(android.R.color.transparent);
                Linear_Registration.setVisibility(View.GONE);
                Linear_Login.setVisibility(View.VISIBLE);
            }
        });
        Txt_Apply_Couponcode = (TextView) findViewById(R.id.Txt_Apply_Couponcode);
        Txt_Couponname = (TextView) findViewById(R.id.Txt_Couponname);
        Txt_Termscondition = (TextView) findViewById(R.id.Txt_Termscondition);
        SpannableString LOGIN1 = new SpannableString("Terms & Conditions");
        LOGIN1.setSpan(new UnderlineSpan(), 0, LOGIN1.length(), Spannable.SPAN_POINT_MARK_MASK);
        Txt_Termscondition.setText(LOGIN1);
        // Shows the terms text of the last coupon checked.
        Txt_Termscondition.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                alertLogin("");

            }
        });

        // Opens the coupon entry dialog. A matching code there fills Txt_Couponname, shows the
        // coupon section and sets ID1 for registration.
        Txt_Apply_Couponcode.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                alertMessage12("Apply Coupon Code...!!!");
            }
        });
        Txt_Apply_Couponcode.setTypeface(tf);
        Txt_Couponname.setTypeface(tf);
        Txt_Termscondition.setTypeface(tf);
        // Sign-up tab: the reverse of the login tab handler, showing the registration form again.
        Txt_Signup.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Txt_Signup.setBackgroundResource(R.drawable.nwe_back);
                Txt_Signup.setTextColor(Color.parseColor("#c98383"));
                Txt_Login.setTextColor(Color.parseColor("#ffffff"));
                Txt_Login.setBackgroundResource(android.R.color.transparent);
                Linear_Registration.setVisibility(View.VISIBLE);
                Linear_Login.setVisibility(View.GONE);
            }
        });
        Txt_login = (TextView)findViewById(R.id.Txt_login);
        Txt_login.setTypeface(tf);
        // Hands over to Sign_In_Up_Activity in its "Sign_In" mode and finishes, so back from there
        // does not return to this screen.
        Txt_login.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(Registration_Activity.this,Sign_In_Up_Activity.class);
                intent.putExtra("Status","Sign_In");
                startActivity(intent);
                finish();
            }
        });
        t1 = (TextView)findViewById(R.id.t1);
        t2 = (TextView)findViewById(R.id.t2);
        t3 = (TextView)findViewById(R.id.t3);
        t4 = (TextView)findViewById(R.id.t4);
        t5 = (TextView)findViewById(R.id.t5);
        t6 = (TextView)findViewById(R.id.t6);
        t7 = (TextView)findViewById(R.id.t7);
        t8 = (TextView)findViewById(R.id.t8);
        t9 = (TextView)findViewById(R.id.t9);
        t14 = (TextView)findViewById(R.id.t14);
        txt_buildingname = (TextView)findViewById(R.id.txt_buildingname);
        txt_flatno = (TextView)findViewById(R.id.txt_flatno);
        txt_societyname = (TextView)findViewById(R.id.txt_societyname);
        txt_roadname = (TextView)findViewById(R.id.txt_roadname);
        txt_landmark = (TextView)findViewById(R.id.txt_landmark);
        txt_buildingname.setTypeface(tf);
        txt_flatno.setTypeface(tf);
        txt_societyname.setTypeface(tf);
        txt_roadname.setTypeface(tf);
        txt_landmark.setTypeface(tf);
        txt_msg = (TextView)findViewById(R.id.txt_msg);
        txt_msg.setTypeface(tf);
        txt_msg.setVisibility(View.GONE);
        txt_msg.setText("(We Currently Delivered Only To the Available Pincode)");
        Txt_State = (TextView) findViewById(R.id.Txt_State);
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
         t9.setText("Zombi Deals");
        edt_buildingname = (EditText)findViewById(R.id.edt_buildingname);
        edt_buildingname.setTypeface(tf);
        edt_societyname = (EditText)findViewById(R.id.edt_societyname);
        edt_societyname.setTypeface(tf);
        edt_roadname = (EditText)findViewById(R.id.edt_roadname);
        edt_roadname.setTypeface(tf);
        edt_landmark = (EditText)findViewById(R.id.edt_landmark);
        edt_landmark.setTypeface(tf);
        edt_name = (EditText) findViewById(R.id.edt_name);
        edt_name.setTypeface(tf);
        edt_mobile = (EditText) findViewById(R.id.edt_mobile);
        edt_mobile.setTypeface(tf);
        edt_email = (EditText) findViewById(R.id.edt_email);
        edt_email.setTypeface(tf);
        edt_location = (EditText) findViewById(R.id.edt_location);
        edt_location.setTypeface(tf);
        edt_password = (EditText) findViewById(R.id.edt_password);
        edt_password.setTypeface(tf);
        edt_state = (EditText) findViewById(R.id.edt_state);
        edt_state.setTypeface(tf);
        edt_pincode = (EditText) findViewById(R.id.edt_pincode);
        edt_pincode.setTypeface(tf);
        edt_Flatno = (EditText)findViewById(R.id.edt_Flatno);
        edt_Flatno.setTypeface(tf);
        Btn_Submit = (Button) findViewById(R.id.btn_submit);
        Btn_Submit.setTypeface(tf);
        edt_Referalcode = (EditText)findViewById(R.id.edt_Referalcode);
        edt_Referalcode.setTypeface(tf);
        // Copies every form field first, then checks them in a fixed order and stops at the first
        // failure with an alert naming that field, so each tap shows at most one alert. Only the
        // mobile number has a length rule; every other field just has to be non-empty.
        Btn_Submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Referalcode = edt_Referalcode.getText().toString();
                Name = edt_name.getText().toString();
                Mobile_No = edt_mobile.getText().toString();
                Email = edt_email.getText().toString();
                Location = edt_location.getText().toString();
                Password = edt_password.getText().toString();
                state = edt_state.getText().toString();
                pincode = edt_pincode.getText().toString();
                flatno = edt_Flatno.getText().toString();
                buildingname = edt_buildingname.getText().toString();
                societyname = edt_societyname.getText().toString();
                roadname = edt_roadname.getText().toString();
                landmark = edt_landmark.getText().toString();
                if (!Name.equals("")) {
                    if (!Mobile_No.equals("")) {
                        // Accepts 10, 11 or 12 characters of any kind. For example "98765" (5
                        // characters) is rejected and "0123456789" (10) passes. Whether they are
                        // digits is not checked here.
                        if (Mobile_No.length() != 10 && Mobile_No.length() != 11 && Mobile_No.length() != 12) {
                            alertMessage("Enter Valid Mobile No...!!!");
                        } else {
                            // Email only has to be non-empty; its format is not checked.
                            if (!Email.equals("")) {
                                if (!Location.equals("")) {
                                    if (!Password.equals("")) {
                                        if (!state.equals("")) {
                                            if (!pincode.equals("")) {
                                                // The address parts are required in form order, from
                                                // flat number to landmark, and each missing one gets
                                                // its own alert.
                                                if (!flatno.equals("")) {
                                                    if (!buildingname.equals("")) {
                                                        if (!societyname.equals("")) {
                                                            if (!roadname.equals("")) {
                                                                if (!landmark.equals("")) {
                                                                    // NetworkUtil is compared on its exact returned
                                                                    // text. Any other status string counts as connected
                                                                    // and lets the request go out.
                                                                    if (NetworkUtil.getConnectivityStatusString(Registration_Activity.this).equals("Not connected to Internet")) {
                                                                        Toast.makeText(Registration_Activity.this, "Please Check Internet Connection!!!", Toast.LENGTH_SHORT).show();
                                                                    } else {
                                                                        Registration();
                                                                    }
                                                                }else {
                                                                    alertMessage("Enter Land Mark...!!!");
                                                                }
                                                            }else {
                                                                alertMessage("Enter Road Name...!!!");
                                                            }
                                                        }else {
                                                            alertMessage("Enter Society Name...!!!");
                                                        }
                                                    }else {
                                                        alertMessage("Enter Building Name...!!!");
                                                    }
                                                } else {
                                                    alertMessage("Enter Flat No...!!!");
                                                }
                                            } else {
                                                alertMessage("Enter Pincode...!!!");
                                            }
                                        } else {
                                            alertMessage("Enter State...!!!");
                                        }
                                    } else {
                                        alertMessage("Enter Password...!!!");
                                    }
                                } else {
                                    // edt_location holds the city, so the city alert belongs to
                                    // that field.
                                    alertMessage("Enter City...!!!");
                                }
                            } else {
                                alertMessage("Enter Email...!!!");
                            }
                        }
                    } else {
                        alertMessage("Enter Mobile No...!!!");
                    }
                } else {
                    alertMessage("Enter Name...!!!");
                }
            }

        });

        btn_submit1 = (Button) findViewById(R.id.btn_submit1);
        btn_submit1.setTypeface(tf);
        // Login needs a non-empty user, which is sent as the mobile number, a non-empty password
        // and a connection before Login() posts them.
        btn_submit1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                User = userid.getText().toString();
                Pass = pass.getText().toString();

                if (!User.equals("")) {
                    if (!Pass.equals("")) {
                        if (NetworkUtil.getConnectivityStatusString(Registration_Activity.this).equals("Not connected to Internet")) {
                            Toast.makeText(Registration_Activity.this, "Please Check Internet Connection!!!", Toast.LENGTH_SHORT).show();
                        } else {
                            Login();
                        }
                    } else {
                        alertMessage("Please Enter Password");
                    }
                } else {
                    alertMessage("Please Enter User Name");
                }
            }
        });

        // State picker: clears the city text because a new state invalidates it, hides the
        // keyboard, then lists State_Name_List. Until the start-up State_List reply arrives, that
        // list is empty and so is the dialog.
        edt_state.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                edt_location.setText("");
                InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(edt_state.getWindowToken(), 0);
                AlertDialog.Builder builder = new AlertDialog.Builder(Registration_Activity.this);
                builder.setTitle("Select State");
                // The adapter wraps the list object itself, so the dialog shows whatever the list
                // holds when it is built.
                ArrayAdapter<String> Taluka_List = new ArrayAdapter<String>(Registration_Activity.this, R.layout.dorpdowntext, State_Name_List);
                builder.setAdapter(Taluka_List, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        // which indexes both paired lists, so the chosen name and its id stay
                        // together.
                        edt_state.setText(State_Name_List.get(which));
                        State_Id = State_Id_List.get(which);
                        if (NetworkUtil.getConnectivityStatusString(Registration_Activity.this).equals("Not connected to Internet")) {
                            Toast.makeText(Registration_Activity.this, "Please Check Internet Connection!!!", Toast.LENGTH_SHORT).show();
                        } else {
                            // Refetches the cities for the new State_Id; City_List clears the old
                            // city lists before asking.
                            City_List();
                        }
                        dialog.dismiss();
                    }
                });
                AlertDialog alertDialog = builder.create();
                alertDialog.show();
            }
        });
        // City picker: refuses until a state is chosen, then lists the cities fetched for that
        // state.
        edt_location.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (edt_state.getText().toString().equals("")) {
                    alertMessage("First Select State");
                } else {
                    InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(edt_location.getWindowToken(), 0);
                    AlertDialog.Builder builder = new AlertDialog.Builder(Registration_Activity.this);
                    builder.setTitle("Select City");
                    ArrayAdapter<String> Taluka_List = new ArrayAdapter<String>(Registration_Activity.this, R.layout.dorpdowntext, City_Name_List);
                    builder.setAdapter(Taluka_List, new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                            edt_location.setText(City_Name_List.get(which));
                            City_Id = City_Id_List.get(which);
                            // Fetches the pincodes for the chosen city and replaces any earlier
                            // pincode lists.
                            Pincode_List();
                            dialog.dismiss();
                        }
                    });
                    AlertDialog alertDialog = builder.create();
                    alertDialog.show();
                }
            }
        });
        // Pincode picker: needs a city first, then shows a plain list dialog and right after it
        // the searchable dialog from alertMessage10, which opens second. A pick in either one
        // writes edt_pincode and Pincode_Id.
        edt_pincode.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (edt_location.getText().toString().equals("")) {
                    alertMessage("First Select City");
                } else {
                    InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(edt_pincode.getWindowToken(), 0);
                    AlertDialog.Builder builder = new AlertDialog.Builder(Registration_Activity.this);
                    builder.setTitle("Select Pincode");
                    ArrayAdapter<String> Taluka_List = new ArrayAdapter<String>(Registration_Activity.this, R.layout.dorpdowntext, Pincode_Name_List);
                    builder.setAdapter(Taluka_List, new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                            edt_pincode.setText(Pincode_Name_List.get(which));
                            Pincode_Id = Pincode_Id_List.get(which);
                            dialog.dismiss();
                        }
                    });
                    AlertDialog alertDialog = builder.create();
                    alertDialog.show();
                    alertMessage10("Pincode List...!!!");

                }
            }
        });
        // State_List runs only here. If there is no connection at start, the state picker stays
        // empty for the life of this activity instance.
        if (NetworkUtil.getConnectivityStatusString(Registration_Activity.this).equals("Not connected to Internet")) {
            Toast.makeText(this, "Please Check Internet Connection!!!", Toast.LENGTH_SHORT).show();
        } else {
            State_List();
        }
    }
    /**
     * Creates the shared queue lazily with the application context, so the static queue keeps no
     * reference to an activity instance. Later calls return the same queue.
     */
    private RequestQueue getRequestQueue() {
        if (sharedRequestQueue == null) {
            sharedRequestQueue = Volley.newRequestQueue(getApplicationContext());
        }
        return sharedRequestQueue;
    }
    /**
     * Posts the registration form. It reads the fields the submit handler filled, not the views,
     * so it has to run after that handler has copied them.
     */
    private void Registration() {
        // Each request method except State_List and City_List1 assigns a new ProgressDialog to the
        // shared pDialog field. The listeners dismiss whatever that field holds when the reply
        // arrives.
        pDialog = new ProgressDialog(this);
        pDialog.setMessage("Please wait...");
        pDialog.setCancelable(false);
        pDialog.show();
        // Joins the five address parts with " , ". For example "12", "Rose", "Green Park", "Main
        // Road" and "Temple" give "12 , Rose , Green Park , Main Road , Temple". The parts are
        // also sent one by one below.
        Address = flatno + " , " + buildingname + " , " + societyname + " , " + roadname + " , " + landmark;
        Map<String, String> params = new HashMap<String, String>();
        params.put("flat_no", flatno);
        params.put("building_name", buildingname);
        params.put("society_name", societyname);
        params.put("road_name", roadname);
        params.put("land_mark", landmark);
        params.put("user_name", Name);
        params.put("user_mobile_no", Mobile_No);
        params.put("user_email_id", Email);
        params.put("fk_city_id", City_Id);
        params.put("fk_state_id", State_Id);
        // fk_area_pincode carries the pincode text shown in the field, not Pincode_Id.
        params.put("fk_area_pincode", pincode);
        params.put("user_address", Address);
        params.put("user_password", Password);
        params.put("Referral_Code",Referalcode);
        // A coupon id is sent only when ID1 holds a value. null, empty, or the literal text "null"
        // all fall back to "0".
        if(ID1 != null && !ID1.isEmpty() && !ID1.equals("null")) {
            params.put("cc_tbl_id", ID1);
        }else {
            params.put("cc_tbl_id", "0");
        }
        RequestQueue requestQueue1 = getRequestQueue();
        // CustomRequest is given POST, the endpoint, the form map and the two listeners built
        // below; its success listener receives the reply as a JSONObject.
        CustomRequest request = new CustomRequest(Request.Method.POST, "https://api.deals-shop.example/deal_api/register_user.php?", params, createRequestSuccessListener_pay_by_cash(), createRequestErrorListener_pay_by_cash());
        requestQueue1.add(request);
    }
    /**
     * On a network or server error it only logs and closes the progress dialog, so the user sees
     * no message.
     */
    private Response.ErrorListener createRequestErrorListener_pay_by_cash() {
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
     * Closes the progress dialog, then branches on the exact text under "Sucess". A new record and
     * an already present record both go on to the OTP screen through alertMessage2; any other text
     * shows a failure alert.
     */
    private Response.Listener<JSONObject> createRequestSuccessListener_pay_by_cash() {
        return new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                if (pDialog.isShowing()) {
                    pDialog.dismiss();
                }
                try {

                    JSONObject jsonObject = response;
                    String massage = jsonObject.getString("Sucess");
                    // user_id is read before the branch, so a reply without it throws
                    // JSONException. The exception is only printed and no alert appears.
                    Otp_Id = jsonObject.getString("user_id");
                    if (massage.equals("One Record sucessfully insereted.")) {
                        alertMessage2("Registration Successfully!");
                    }else if (massage.equals("Record Allready Present")) {
                        alertMessage2("Record Allready Present!");
                    } else {
                        alertMessage("Registration Failed,Try again!");
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        };
    }
    /**
     * Custom popup whose OK only dismisses it. The cancel button is hidden, and
     * setCancelable(false) blocks back and outside taps, so OK is the one way out.
     */
    void alertMessage1(String msg) {
        final Dialog dialog = new Dialog(this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setCancelable(false);
        dialog.setContentView(R.layout.popup_window);
        TextView tv_popup = (TextView) dialog.findViewById(R.id.tv_popup);
        tv_popup.setText("" + msg);
        Button Btn_Ok = (Button) dialog.findViewById(R.id.Btn_Ok);
        Button cancel = (Button) dialog.findViewById(R.id.cancel);
        cancel.setVisibility(View.GONE);
        Btn_Ok.setOnClickListener(new View.OnClickListener() {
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
     * Same popup layout as alertMessage1, but OK opens OTPScreen with Otp_Id and finishes this
     * activity, so back from the OTP screen does not return here.
     */
    void alertMessage2(String msg) {
        final Dialog dialog = new Dialog(this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setCancelable(false);
        dialog.setContentView(R.layout.popup_window);
        TextView tv_popup = (TextView) dialog.findViewById(R.id.tv_popup);
        tv_popup.setText("" + msg);
        Button Btn_Ok = (Button) dialog.findViewById(R.id.Btn_Ok);
        Button cancel = (Button) dialog.findViewById(R.id.cancel);
        cancel.setVisibility(View.GONE);
        Btn_Ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(Registration_Activity.this, OTPScreen.class);
                intent.putExtra("Otp_Id", Otp_Id);
                startActivity(intent);
                dialog.dismiss();
                finish();
            }
        });
        dialog.show();
    }
    /**
     * Plain alert used for validation and failure messages. Its OK listener is empty, so the
     * button only does the default dismiss.
     */
    void alertMessage(String msg) {
        AlertDialog.Builder builder = new AlertDialog.Builder(Registration_Activity.this);
        builder.setMessage("" + msg);
        builder.setPositiveButton("Ok", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                    }
                }
        );
        builder.show();
    }

    /**
     * Clears and refills the state lists from the state endpoint. It sends no parameters and shows
     * no progress dialog, so the screen stays usable while it loads.
     */
    private void State_List() {
        State_Id_List.clear();
        State_Name_List.clear();
        Map<String, String> params = new HashMap<String, String>();
        RequestQueue requestQueue1 = getRequestQueue();
        CustomRequest request = new CustomRequest(Request.Method.POST, "https://api.deals-shop.example/deal_api/stateList.php", params, createRequestSuccessListenerTaluka_List(), createRequestErrorListenerTaluka_List());
        requestQueue1.add(request);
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
     * Appends one id/name pair per row of the "state" array. A bad row stops the loop but keeps
     * the pairs added before it, and the exception is only printed.
     */
    private Response.Listener<JSONObject> createRequestSuccessListenerTaluka_List() {
        return new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                try {
                    JSONArray jsonArray1 = response.getJSONArray("state");
                    for (int i = 0; i < jsonArray1.length(); i++) {
                        JSONObject jsonObject1 = jsonArray1.getJSONObject(i);
                        String state_id = jsonObject1.getString("state_id");
                        String state_name = jsonObject1.getString("state_name");
                        State_Id_List.add(state_id);
                        State_Name_List.add(state_name);
                    }
                } catch (Exception e) {
                    System.out.println("Error in http connection " + e.toString());
                }
            }
        };
    }

    /**
     * Shows a blocking progress dialog, clears the city lists and asks for the cities of State_Id.
     * Clearing first keeps the city picker from showing cities of the previous state while the
     * reply is pending.
     */
    private void City_List() {
        pDialog = new ProgressDialog(this);
        pDialog.setMessage("Please wait...");
        pDialog.setCancelable(false);
        pDialog.show();
        City_Id_List.clear();
        City_Name_List.clear();
        Map<String, String> params = new HashMap<String, String>();
        params.put("fk_state_id", State_Id);
        RequestQueue requestQueue1 = getRequestQueue();
        CustomRequest request = new CustomRequest(Request.Method.POST, "https://api.deals-shop.example/deal_api/city_list.php", params, createRequestSuccessListenerCity_List(), createRequestErrorListenerCity_List());
        requestQueue1.add(request);
    }

    /**
     * Closes the progress dialog through the pDialog field, then logs the error; the city lists
     * stay empty.
     */
    private Response.ErrorListener createRequestErrorListenerCity_List() {
        return new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                if (pDialog.isShowing()) {
                    pDialog.dismiss();
                }
                Log.i("##", "##" + error.toString());
            }
        };
    }

    /**
     * City rows arrive under the same "state" key as state rows, each with city_id and city_name.
     * They are appended in pairs like the state rows.
     */
    private Response.Listener<JSONObject> createRequestSuccessListenerCity_List() {
        return new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                if (pDialog.isShowing()) {
                    pDialog.dismiss();
                }
                try {
                    JSONArray jsonArray1 = response.getJSONArray("state");
                    for (int i = 0; i < jsonArray1.length(); i++) {
                        JSONObject jsonObject1 = jsonArray1.getJSONObject(i);
                        String city_id = jsonObject1.getString("city_id");
                        String city_name = jsonObject1.getString("city_name");
                        City_Id_List.add(city_id);
                        City_Name_List.add(city_name);
                    }
                } catch (Exception e) {
                    System.out.println("Error in http connection " + e.toString());
                }
            }
        };
    }
    /**
     * Like City_List, but it always sends the fixed state id "2", shows no progress dialog and has
     * an error listener that does nothing.
     */
    private void City_List1() {
        City_Id_List.clear();
        City_Name_List.clear();
        Map<String, String> params = new HashMap<String, String>();
        params.put("fk_state_id", "2");
        RequestQueue requestQueue1 = getRequestQueue();
        CustomRequest request = new CustomRequest(Request.Method.POST, "https://api.deals-shop.example/deal_api/city_list.php", params, createRequestSuccessListenerCity_List1(), createRequestErrorListenerCity_List1());
        requestQueue1.add(request);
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
                try {
                    JSONArray jsonArray1 = response.getJSONArray("state");
                    for (int i = 0; i < jsonArray1.length(); i++) {
                        JSONObject jsonObject1 = jsonArray1.getJSONObject(i);
                        String city_id = jsonObject1.getString("city_id");
                        String city_name = jsonObject1.getString("city_name");
                        City_Id_List.add(city_id);
                        City_Name_List.add(city_name);
                    }
                } catch (Exception e) {
                    System.out.println("Error in http connection " + e.toString());
                }
            }
        };
    }

    /**
     * Mirrors City_List for pincodes, keyed by the City_Id the city picker just set.
     */
    private void Pincode_List() {
        pDialog = new ProgressDialog(this);
        pDialog.setMessage("Please wait...");
        pDialog.setCancelable(false);
        pDialog.show();
        Pincode_Id_List.clear();
        Pincode_Name_List.clear();
        Map<String, String> params = new HashMap<String, String>();
        params.put("fk_city_id", City_Id);
        System.out.println("#######City_Id=======" +City_Id );
        RequestQueue requestQueue1 = getRequestQueue();
        CustomRequest request = new CustomRequest(Request.Method.POST, "https://api.deals-shop.example/deal_api/area_pincode.php?", params, createRequestSuccessListenerPincode_List(), createRequestErrorListenerPincode_List());
        requestQueue1.add(request);
    }

    private Response.ErrorListener createRequestErrorListenerPincode_List() {
        return new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                if (pDialog.isShowing()) {
                    pDialog.dismiss();
                }
                Log.i("##", "##" + error.toString());
            }
        };
    }

    /**
     * Each row gives area_id as the id and area_pin_code as the displayed name, again under the
     * "state" key.
     */
    private Response.Listener<JSONObject> createRequestSuccessListenerPincode_List() {
        return new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                if (pDialog.isShowing()) {
                    pDialog.dismiss();
                }
                try {
                    JSONArray jsonArray1 = response.getJSONArray("state");
                    for (int i = 0; i < jsonArray1.length(); i++) {
                        JSONObject jsonObject1 = jsonArray1.getJSONObject(i);
                        String area_id = jsonObject1.getString("area_id");
                        String area_pin_code = jsonObject1.getString("area_pin_code");
                        Pincode_Id_List.add(area_id);
                        Pincode_Name_List.add(area_pin_code);
                    }
                } catch (Exception e) {
                    System.out.println("Error in http connection " + e.toString());
                }
            }
        };
    }

    /**
     * Returns false for text made only of letters. Otherwise it returns true for lengths 6 to 13,
     * or shows "Not Valid Number" and returns false. "12ab5678" passes the first test, because the
     * pattern needs every character to be a letter.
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
     * Back leads to MainActivity and closes this screen instead of returning to the previous one.
     */
    @Override
    public void onBackPressed() {
        Intent intent = new Intent(Registration_Activity.this, MainActivity.class);
        startActivity(intent);
        finish();
    }
    /**
     * First step of the forgot-password chain: a dialog asking for the mobile number. OK stores it
     * in mobile1 for Register and Register1 and closes the dialog whether or not a request went
     * out. Empty input keeps the dialog open with a toast.
     */
    void alertMessage3(String msg) {
        final Dialog dialog = new Dialog(this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setCancelable(false);
        dialog.setContentView(R.layout.dialog1);
        // ColorDrawable(0) is fully transparent, so only the layout's own background shows.
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(0));
        final TextView tv_popup = (TextView) dialog.findViewById(R.id.tv_popup);
        tv_popup.setTypeface(tf);
        final EditText mobile = (EditText) dialog.findViewById(R.id.mobile);
        mobile.setTypeface(tf);
        tv_popup.setText("" + msg);
        Button cancel = (Button) dialog.findViewById(R.id.cancel);
        cancel.setTypeface(tf);
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();

            }
        });
        Button Btn_Ok = (Button) dialog.findViewById(R.id.close);
        Btn_Ok.setTypeface(tf);
        Btn_Ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mobile1 = mobile.getText().toString();
                if (!mobile1.equals("")) {
                    {
                            if (NetworkUtil.getConnectivityStatusString(Registration_Activity.this).equals("Not connected to Internet")) {
                                Toast.makeText(Registration_Activity.this, "Please Check Internet Connection!!!", Toast.LENGTH_SHORT).show();
                            } else {
                                Register();
                            }
                        dialog.dismiss();
                    }

                } else {
                    Toast.makeText(Registration_Activity.this, "First Enter Your Mobile No...!!!", Toast.LENGTH_LONG).show();

                }

            }
        });
        dialog.show();
    }
    /**
     * Asks the server to send an OTP to mobile1, posted under the key "mobile".
     */
    private void Register() {
        pDialog = new ProgressDialog(this);
        pDialog.setMessage("Please wait...");
        pDialog.setCancelable(false);
        pDialog.show();
        Map<String, String> params = new HashMap<String, String>();
        params.put("mobile", mobile1);
        System.out.print("##au_mobile_no==" + mobile1);
        RequestQueue requestQueue1 = getRequestQueue();
        CustomRequest request = new CustomRequest(Request.Method.POST, "https://api.deals-shop.example/deal_api/forget_pass.php?", params, createRequestSuccessListener_Register(), createRequestErrorListener_Register());
        requestQueue1.add(request);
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
     * Only the exact result "Send Sucessfully" opens the OTP dialog; any other result asks the
     * user to try again.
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

                    JSONObject jsonObject = response;
                    String result = "";
                    result = jsonObject.getString("result");
                    System.out.print("##DATA==" + response.toString());
                    if (result.equals("Send Sucessfully")) {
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
     * Second step: the OTP typed here goes into OTP, and Register1 checks it. Empty input keeps
     * the dialog open with a toast.
     */
    void alertMessage5(String msg) {
        final Dialog dialog = new Dialog(this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setCancelable(false);
        dialog.setContentView(R.layout.otp);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(0));
        Txt_Head = (TextView) dialog.findViewById(R.id.Txt_Head);
        Txt_Head.setText("" + msg);
        Txt_Head.setTypeface(tf);
        Edt_Otp = (EditText)dialog.findViewById(R.id.Edt_Otp);
        Edt_Otp.setTypeface(tf);
        Btn_Close = (Button)dialog.findViewById(R.id.Btn_Close);
        Btn_Close.setTypeface(tf);
        Btn_Close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                OTP = Edt_Otp.getText().toString();
                if (!Edt_Otp.getText().toString().equals("")) {
                    {
                        if (NetworkUtil.getConnectivityStatusString(Registration_Activity.this).equals("Not connected to Internet")) {
                            Toast.makeText(Registration_Activity.this, "Please Check Internet Connection!!!", Toast.LENGTH_SHORT).show();
                        } else {
                            Register1();
                        }
                        dialog.dismiss();
                    }

                } else {
                    Toast.makeText(Registration_Activity.this, "Enter OTP...!!!", Toast.LENGTH_LONG).show();
                }
            }
        });
        dialog.show();
    }
    /**
     * Posts mobile1 from the first step together with the entered OTP.
     */
    private void Register1() {
        pDialog = new ProgressDialog(this);
        pDialog.setMessage("Please wait...");
        pDialog.setCancelable(false);
        pDialog.show();
        Map<String, String> params = new HashMap<String, String>();
        params.put("user_mobile", mobile1);
        params.put("otp", OTP);
        System.out.println("#####mobile1=====" +mobile1);
        RequestQueue requestQueue1 = getRequestQueue();
        CustomRequest request = new CustomRequest(Request.Method.POST, "https://api.deals-shop.example/deal_api/match_otp_for_reset_password.php?", params, createRequestSuccessListener_Register1(), createRequestErrorListener_Register1());
        requestQueue1.add(request);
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
     * A result of "match" opens the reset dialog, and anything else shows the incorrect-OTP popup.
     * user_id is read first and kept in User_Id for Register3, so a reply without it runs neither
     * branch.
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

                    JSONObject jsonObject = response;
                    String result = "";
                    result = jsonObject.getString("result");
                    User_Id = jsonObject.getString("user_id");
                    if (result.equals("match")) {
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
     * Third step: collects the new password into Reset and calls Register3. The dialog cannot be
     * closed by back or outside taps, only by a non-empty submit.
     */
    void alertMessage8(String msg) {
        final Dialog dialog = new Dialog(this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setCancelable(false);
        dialog.setContentView(R.layout.reset);
        Edt_Password = (EditText)dialog.findViewById(R.id.Edt_Password);
        Edt_Password.setTypeface(tf);
        TextView Txt_Head1 = (TextView) dialog.findViewById(R.id.Txt_Head1);
        Txt_Head1.setTypeface(tf);
        Txt_Head1.setText("" + msg);
        Btn_Resetpassword = (Button)dialog.findViewById(R.id.Btn_Resetpassword);
        Btn_Resetpassword.setTypeface(tf);
        Btn_Resetpassword.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Reset = Edt_Password.getText().toString();
                if (!Reset.equals("")) {
                    {
                        if (NetworkUtil.getConnectivityStatusString(Registration_Activity.this).equals("Not connected to Internet")) {
                            Toast.makeText(Registration_Activity.this, "Please Check Internet Connection!!!", Toast.LENGTH_SHORT).show();
                        } else {
                            Register3();
                        }
                        dialog.dismiss();
                    }

                } else {
                    Toast.makeText(Registration_Activity.this, "First Enter Password...!!!", Toast.LENGTH_LONG).show();
                }
            }
        });
        dialog.show();
    }
    /**
     * Popup for a wrong OTP whose OK only closes it. It offers no retry, so the user starts again
     * from the mobile prompt.
     */
    void alertMessage9(String msg) {
        final Dialog dialog = new Dialog(this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setCancelable(false);
        dialog.setContentView(R.layout.popup_window);
        TextView tv_popup = (TextView) dialog.findViewById(R.id.tv_popup);
        tv_popup.setText("" + msg);
        Button Btn_Ok = (Button) dialog.findViewById(R.id.Btn_Ok);
        Button cancel = (Button) dialog.findViewById(R.id.cancel);
        cancel.setVisibility(View.GONE);
        Btn_Ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.show();
    }
    /**
     * Final step: sends User_Id from the OTP check with the new password.
     */
    private void Register3() {
        pDialog = new ProgressDialog(this);
        pDialog.setMessage("Please wait...");
        pDialog.setCancelable(false);
        pDialog.show();
        Map<String, String> params = new HashMap<String, String>();
        params.put("user_id", User_Id);
        params.put("password", Reset);
        System.out.print("##au_mobile_no==" + mobile1);
        RequestQueue requestQueue1 = getRequestQueue();
        CustomRequest request = new CustomRequest(Request.Method.POST, "https://api.deals-shop.example/deal_api/reset_password.php?", params, createRequestSuccessListener_Register3(), createRequestErrorListener_Register3());
        requestQueue1.add(request);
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
     * Reads the outcome under "success", unlike the "result" key of the earlier steps. Only "Reset
     * successfully" counts as done.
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

                    JSONObject jsonObject = response;
                    String result = "";
                    result = jsonObject.getString("success");
                    System.out.print("##DATA==" + response.toString());
                    if (result.equals("Reset successfully")) {
                        alertMessage("Your Password Reset Sucessfully...!!!");
                    } else {
                        alertMessage("Faild ...!!! Please try again...!!!");
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        };
    }
    /**
     * Posts the login fields. User goes out as user_mobile_no, so the user field expects the
     * mobile number.
     */
    private void Login() {
        pDialog = new ProgressDialog(this);
        pDialog.setMessage("Please wait...");
        pDialog.setCancelable(false);
        pDialog.show();
        Map<String, String> params = new HashMap<String, String>();
        params.put("user_mobile_no", User);
        params.put("user_password", Pass);
        RequestQueue requestQueue1 = getRequestQueue();
        CustomRequest request = new CustomRequest(Request.Method.POST, "https://api.deals-shop.example/deal_api/login.php?", params, createRequestSuccessListener_Login(), createRequestErrorListener_Login());
        requestQueue1.add(request);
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
     * Parses the "data" rows into the u_ fields, where a later row overwrites an earlier one, so
     * the last row wins. It then checks "result".
     */
    private Response.Listener<JSONObject> createRequestSuccessListener_Login() {
        return new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                if (pDialog.isShowing()) {
                    pDialog.dismiss();
                }
                Log.i("##", "##" + response.toString());
                try {
                    JSONObject jsonObject = response;
                    JSONArray jsonArray = jsonObject.getJSONArray("data");
                    System.out.print("##CAtegory==" + jsonArray);
                    for (int i = 0; i < jsonArray.length(); i++) {

                        JSONObject jsonObject1 = jsonArray.getJSONObject(i);
                        u_id = jsonObject1.getString("user_id");
                        u_name = jsonObject1.getString("user_name");
                        u_email = jsonObject1.getString("user_email_id");
                        u_mobileno = jsonObject1.getString("user_mobile_no");
                        u_state = jsonObject1.getString("state_name");
                        u_city = jsonObject1.getString("city_name");
                        u_pincode = jsonObject1.getString("fk_area_pincode");
                        u_state_id = jsonObject1.getString("state_id");
                        u_city_id = jsonObject1.getString("city_id");
                        u_pincode_id = jsonObject1.getString("fk_area_pincode");
                        u_address = jsonObject1.getString("user_address");
                        otp_status = jsonObject1.getString("otp_status");
                    }
                    // result is read after the rows, so a reply without "data" throws before this
                    // check and shows nothing.
                    String success = response.getString("result");
                    if (success.equals("Sucessfull")) {
                        // Verified accounts are stored locally; others still need the OTP check
                        if(otp_status.equals("1")){
                            // Clears the stored data, then reopens the helper for writing and
                            // inserts this user with the typed password. onCreate counts rows in
                            // this same store on later launches.
                            dbhelper.openToRead();
                            dbhelper.deleteEmployeeData();
                            dbhelper.close();
                            dbhelper.openToWrite();
                            dbhelper.insertEmployeeData(u_id, u_name, u_mobileno,
                                    u_email, u_state, u_city,u_pincode,u_state_id,u_city_id,u_pincode_id,u_address,Pass);
                            dbhelper.close();
                            // Opens MainActivity and finishes, so back does not land on the login
                            // form again.
                            Intent intent = new Intent(Registration_Activity.this, MainActivity.class);
                            startActivity(intent);
                            finish();
                        }else {
                            // Unverified accounts go to OTPScreen with their user id. This
                            // activity is not finished, so back from there returns to the login
                            // form.
                            Intent intent = new Intent(Registration_Activity.this, OTPScreen.class);
                            intent.putExtra("Otp_Id",u_id);
                            startActivity(intent);
                        }
                    }else {
                        alertMessage("Please Check Your Mobile No. Or Password..!!!");
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        };
    }
    /**
     * Coupon entry dialog, stored in the dialog field so the success alert can close it. OK with
     * text starts Register123, and the dialog stays open while the check runs.
     */
    void alertMessage12(String msg) {
        dialog = new Dialog(this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setCancelable(false);
        dialog.setContentView(R.layout.send_message);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(0));
        Edt_Coupon_Code = (EditText) dialog.findViewById(R.id.Edt_Coupon_Code);
        Txt_Heading = (TextView) dialog.findViewById(R.id.Txt_Heading);
        Txt_Heading.setTypeface(tf);
        Edt_Coupon_Code.setTypeface(tf);
        Btn_Cancel = (Button) dialog.findViewById(R.id.Btn_Cancel);
        Btn_Cancel.setTypeface(tf);
        Btn_Cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        Btn_Ok = (Button) dialog.findViewById(R.id.Btn_Ok);
        Btn_Ok.setTypeface(tf);
        Btn_Ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NAME = Edt_Coupon_Code.getText().toString();
                if (!NAME.equals("")) {
                    {
                        Register123();
                    }
                } else {
                    Toast.makeText(Registration_Activity.this, "Enter Coupon Code...!!!", Toast.LENGTH_SHORT).show();
                }
            }
        });
        dialog.show();
    }
    /**
     * Posts the typed code as cc_code for checking.
     */
    private void Register123() {
        pDialog = new ProgressDialog(this);
        pDialog.setMessage("Please wait...");
        pDialog.setCancelable(false);
        pDialog.show();
        Map<String, String> params = new HashMap<String, String>();
        params.put("cc_code", NAME);
        RequestQueue requestQueue1 = getRequestQueue();
        CustomRequest request = new CustomRequest(Request.Method.POST, "https://api.deals-shop.example/deal_api/check_coupan_code.php?", params, createRequestSuccessListener_Register5(), createRequestErrorListener_Register5());
        requestQueue1.add(request);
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
     * Reads "massage" and the "cdata" rows, keeping the last row's id, code, value and terms. On
     * "Match" the coupon section is shown. Otherwise ID1 is reset to null, so registration sends
     * "0", and the section is hidden.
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

                    JSONObject jsonObject = response;
                    String MASSAGE = "";
                    MASSAGE = jsonObject.getString("massage");

                    // cdata is read before the branch, so a reply without it throws and neither
                    // branch runs, which leaves ID1 unchanged.
                    JSONArray jsonArray = jsonObject.getJSONArray("cdata");
                    System.out.print("##CAtegory==" + jsonArray);

                    for (int i = 0; i < jsonArray.length(); i++) {
                        JSONObject jsonObject1 = jsonArray.getJSONObject(i);
                        ID1 = jsonObject1.getString("cc_tbl_id");
                        CODE1 = jsonObject1.getString("cc_code");
                        VALUE1 = jsonObject1.getString("cc_value");
                        TERMSCONDITION1 = jsonObject1.getString("cc_term_condition");
                     }
                    if (MASSAGE.equals("Match")) {
                       alertMessage11122("Coupon Code Apply Successfully...!!!");
                        Liner_Coupon.setVisibility(View.VISIBLE);
                    } else {
                        ID1 = null;
                        Liner_Coupon.setVisibility(View.GONE);
                        alertMessage("Coupon Code Not Applied..!!!");

                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        };
    }
    /**
     * Success alert for the coupon check. It reaches the coupon dialog through the dialog field,
     * not the DialogInterface argument, which is this alert itself.
     */
    void alertMessage11122(String msg) {
        AlertDialog.Builder builder = new AlertDialog.Builder(Registration_Activity.this);
        builder.setMessage("" + msg);
        builder.setPositiveButton("Ok", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                // Close the coupon entry dialog as well
                Registration_Activity.this.dialog.dismiss();
                // Labels the applied coupon; for example code SAVE10 with value 50 gives "SAVE10
                // Applied with value 50 Rs.".
                Txt_Couponname.setText(NAME + " Applied with value "+VALUE1 +" Rs.");
            }
        });
        builder.show();
    }
    /**
     * Terms dialog for the last coupon checked. The heading is fixed text, and the msg argument
     * does not appear anywhere.
     */
    void alertLogin(String msg) {
        final Dialog dialog = new Dialog(this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setCancelable(false);
        dialog.setContentView(R.layout.terms);
        TextView t1 = (TextView) dialog.findViewById(R.id.t1);
        t1.setText("Terms & Conditions");
        tv_msg = (TextView) dialog.findViewById(R.id.tv_msg);
        // If no coupon check has filled TERMSCONDITION1, string concatenation turns the null
        // reference into the text "null".
        tv_msg.setText(""+TERMSCONDITION1);
        t1.setTypeface(tf);
        tv_msg.setTypeface(tf);
        Button Btn_Ok = (Button) dialog.findViewById(R.id.close);
        Btn_Ok.setTypeface(tf);
        Btn_Ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    /**
     * Searchable pincode dialog over the lists fetched for the chosen city. Unlike the other
     * dialogs here it stays cancelable, and it is stored in the dialog field.
     */
    void alertMessage10(String msg) {
        dialog = new Dialog(this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.pincode);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(0));
        Edt_Search1 = (EditText)dialog.findViewById(R.id.Edt_Search1);
        Contact_List = (ListView) dialog.findViewById(R.id.Contact_List);
        Edt_Search1.setTypeface(tf);
        TextView Txt_Heading = (TextView) dialog.findViewById(R.id.Txt_Heading);
        Txt_Heading.setTypeface(tf);
        // With no pincodes loaded no adapter is set, so the list stays blank until a text change
        // sets one.
        if (Pincode_Id_List.size() > 0) {
            customAdapter = new Custom_Adapter1(this, Pincode_Id_List, Pincode_Name_List);
            Contact_List.setAdapter(customAdapter);
        }
        Contact_List.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // After a search the rows are the filtered lists, so the position indexes those.
                boolean searched = !Edt_Search1.getText().toString().equals("");
                edt_pincode.setText((searched ? Pincode_Name_List1 : Pincode_Name_List).get(position));
                Pincode_Id = (searched ? Pincode_Id_List1 : Pincode_Id_List).get(position);
                dialog.dismiss();
            }
        });
        // beforeTextChanged and onTextChanged both rebuild the filter. The first sees the old text
        // and the second the new, so the list ends up filtered by the new text.
        Edt_Search1.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                String text1 = s + "";
                // Fresh lists on every change, so a row tap after a search reads only the latest
                // filter.
                Pincode_Id_List1 = new ArrayList<>();
                Pincode_Name_List1 = new ArrayList<>();
                if (!text1.equals("")) {
                    for (int i = 0; i < Pincode_Name_List.size(); i++) {


                        // Case-insensitive prefix match: typing "41" keeps 411001 but not 560041.
                        if (Pincode_Name_List.get(i).toLowerCase().startsWith(text1.toLowerCase())) {

                            Pincode_Id_List1.add(Pincode_Id_List.get(i));
                            Pincode_Name_List1.add(Pincode_Name_List.get(i));
                        } else {
                            // A non-matching row briefly resets the full adapter, but the filtered
                            // adapter set after the loop replaces it, so the filtered rows are
                            // what shows.
                            customAdapter = new Custom_Adapter1(Registration_Activity.this, Pincode_Id_List, Pincode_Name_List);
                            Contact_List.setAdapter(customAdapter);
                        }
                    }
                    customAdapter = new Custom_Adapter1(Registration_Activity.this, Pincode_Id_List1, Pincode_Name_List1);
                    Contact_List.setAdapter(customAdapter);
                } else {
                    customAdapter = new Custom_Adapter1(Registration_Activity.this, Pincode_Id_List, Pincode_Name_List);
                    Contact_List.setAdapter(customAdapter);
                }
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Same filter as above, but run with the text after the change; this pass decides
                // what the list finally shows.
                String text1 = s + "";
                Pincode_Id_List1 = new ArrayList<>();
                Pincode_Name_List1 = new ArrayList<>();
                if (!text1.equals("")) {
                    for (int i = 0; i < Pincode_Name_List.size(); i++) {


                        if (Pincode_Name_List.get(i).toLowerCase().startsWith(text1.toLowerCase())) {

                            Pincode_Id_List1.add(Pincode_Id_List.get(i));
                            Pincode_Name_List1.add(Pincode_Name_List.get(i));
                        } else {
                            customAdapter = new Custom_Adapter1(Registration_Activity.this, Pincode_Id_List, Pincode_Name_List);
                            Contact_List.setAdapter(customAdapter);
                        }
                    }
                    customAdapter = new Custom_Adapter1(Registration_Activity.this, Pincode_Id_List1, Pincode_Name_List1);
                    Contact_List.setAdapter(customAdapter);
                } else {
                    // Empty search text shows the full list again and leaves the filtered lists
                    // empty, so a tap then reads the full lists.
                    customAdapter = new Custom_Adapter1(Registration_Activity.this, Pincode_Id_List, Pincode_Name_List);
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
