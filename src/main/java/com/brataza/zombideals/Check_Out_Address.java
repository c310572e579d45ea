/*
 * Collects a shipping address for the logged-in user and posts it to the shop API. Screen setup
 * reads the user id from the local SQLite store, then fetches the state list. Picking a state
 * fetches its cities, picking a city fetches its pin codes, and each pick clears the fields below
 * it. Id lists kept index-aligned with the name lists supply the ids sent with the address. Submit
 * checks each field in a fixed order before posting, and a success reply leads on to
 * Shipping_Address_Activity.
 */
package com.brataza.zombideals;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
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
import com.brataza.zombideals.config.NetworkUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Activity holding the form, the parallel id and name lists filled by the network callbacks, and
 * the single progress dialog field those callbacks dismiss.
 */
public class Check_Out_Address extends AppCompatActivity
{
    RelativeLayout Relative_Cart;
    ImageView menu,back;
    RelativeLayout searchbar;
    LinearLayout request;
    private Typeface tf;
    TextView t1,t2,t3,t4,txt_msg1,Txt_Title,t11;
    /**
     * State_Id and City_Id are set from the dialog picks and sent as request parameters, while
     * City_Name and Pincode are copied from the fields on submit.
     */
    String City_Name,City_Id,State_Id,Pincode;
    /**
     * Each Id and Name list pair is filled together by one response loop, so index i in one names
     * the same entry as index i in the other. The pickers rely on this to map a tapped position to
     * an id.
     */
    ArrayList<String> State_Id_List = new ArrayList<>();
    ArrayList<String> State_Name_List = new ArrayList<>();
    ArrayList<String> City_Id_List = new ArrayList<>();
    ArrayList<String> City_Name_List = new ArrayList<>();
    ArrayList<String> Pincode_Id_List = new ArrayList<>();
    ArrayList<String> Pincode_Name_List = new ArrayList<>();
    /**
     * Filtered copies of the pin code lists built by the search box. They are replaced with new
     * lists on every text change and are read by the pin code list only while the search text is
     * not empty.
     */
    ArrayList<String> Pincode_Id_List1 = new ArrayList<>();
    ArrayList<String> Pincode_Name_List1 = new ArrayList<>();
    TextView txt_flatno,txt_buildingname,txt_societyname,txt_roadname,txt_landmark;
    EditText edt_Flatno,edt_buildingname,edt_societyname,edt_roadname,edt_landmark;
    NetworkUtils networkUtils;
    /**
     * Shared by City_List, Pincode_List and Registration. Each call replaces it, and the response
     * listeners dismiss whichever instance the field holds when the reply arrives.
     */
    ProgressDialog pDialog;
    EditText Edt_State,Edt_City,Edt_Pincode,Edt_pass;
    Button Btn_Submit;
    SQLiteAdapter dbhelper;
    /**
     * Uid comes from the last stored user record and is sent as fk_user_id. The address parts are
     * copied from the form on submit and later joined into Location.
     */
    String Uname,Uemail,Umobile,Str_Address,Str_Name,Str_Email,Str_Mobileno,Str_Password,pass,Location,Pincode_Id,Uaddress,flatno,buildingname,societyname,landmark,roadname,Address,Uid;
    Custom_Adapter1 customAdapter;
    ListView Contact_List;
    EditText Edt_Search1;
    /**
     * Pin code picker dialog, kept as a field so the list click listener can close it.
     */
    Dialog dialog;
    private RequestQueue requestQueue;

    /**
     * Creates the Volley queue on first use with the application context, so each request of this
     * screen goes through one shared queue.
     */
    private RequestQueue getQueue()
    {
        if (requestQueue == null)
            requestQueue = Volley.newRequestQueue(getApplicationContext());
        return requestQueue;
    }

    @Override
    protected void onDestroy()
    {
        super.onDestroy();
        // Stops the queue's dispatchers when the screen goes away, so queued requests are no
        // longer processed for a finished activity.
        if (requestQueue != null)
            requestQueue.stop();
    }

    /**
     * Binds the views, reads the stored user, and wires the three pickers and the submit button.
     * The state fetch is started last, after all listeners are set.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_check__out__address);
        // Clearing the translucent flag and enabling system bar backgrounds lets setStatusBarColor
        // take effect.
        Window window1 = getWindow();
        window1.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window1.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window1.setStatusBarColor(this.getResources().getColor(R.color.footer_color));
        // One typeface is loaded from the asset Arial.ttf and applied to the labels, fields and
        // button below.
        tf = Typeface.createFromAsset(getAssets(), "Arial.ttf");
        networkUtils=new NetworkUtils();

        dbhelper = new SQLiteAdapter(getApplicationContext());

        txt_msg1=(TextView)findViewById(R.id.txt_msg1);
        txt_msg1.setTypeface(tf);
        txt_msg1.setText("(We Currently Delivered Only To the Available Pincode)");
        txt_msg1.setVisibility(View.GONE);

        searchbar=(RelativeLayout)findViewById(R.id.searchbar);
        searchbar.setVisibility(View.GONE);
        menu=(ImageView)findViewById(R.id.menu);
        back=(ImageView)findViewById(R.id.back);
        t1=(TextView)findViewById(R.id.t1);
        t1.setTypeface(tf);
        t2=(TextView)findViewById(R.id.t2);
        t2.setTypeface(tf);
        t3=(TextView)findViewById(R.id.t3);
        t3.setTypeface(tf);
        t4=(TextView)findViewById(R.id.t4);
        t4.setTypeface(tf);
        t11=(TextView)findViewById(R.id.t11);
        t11.setTypeface(tf);
        Txt_Title=(TextView)findViewById(R.id.Txt_Title);
        Txt_Title.setTypeface(tf);
        back.setVisibility(View.VISIBLE);
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v)
            {
                finish();
            }
        });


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

        edt_Flatno=(EditText)findViewById(R.id.edt_Flatno);
        edt_Flatno.setTypeface(tf);

        edt_buildingname=(EditText)findViewById(R.id.edt_buildingname);
        edt_buildingname.setTypeface(tf);

        edt_societyname=(EditText)findViewById(R.id.edt_societyname);
        edt_societyname.setTypeface(tf);

        edt_roadname=(EditText)findViewById(R.id.edt_roadname);
        edt_roadname.setTypeface(tf);

        edt_landmark=(EditText)findViewById(R.id.edt_landmark);
        edt_landmark.setTypeface(tf);


        // Opened for reading before the user records are fetched below.
        dbhelper = new SQLiteAdapter(getApplicationContext());
        dbhelper.openToRead();

        dbhelper.Get_Total_EmployeeData();
        ArrayList<Registration> datas = dbhelper.retrieveAllEmployeeData();

        // Only the last record survives the loop, because each pass overwrites Uname, Uemail,
        // Umobile and Uid. With records A then B, the screen uses B's user id. With no records,
        // Uid stays null.
        for (int i = 0; i < datas.size(); i++)
        {
            Uname = datas.get(i).getName();
            System.out.println("Status=="+Uname);

            Uemail = datas.get(i).getEmail();
            Umobile = datas.get(i).getMobileno();
            Uid = datas.get(i).getUserId();
        }

        menu.setVisibility(View.GONE);
        Relative_Cart = (RelativeLayout) findViewById(R.id.Relative_Cart);
        Relative_Cart.setVisibility(View.GONE);

        Btn_Submit = (Button) findViewById(R.id.Btn_Submit);
        Btn_Submit.setTypeface(tf);

        Edt_State = (EditText) findViewById(R.id.Edt_State);
        Edt_City = (EditText) findViewById(R.id.Edt_City);
        Edt_Pincode = (EditText) findViewById(R.id.Edt_Pincode);
        Edt_pass=(EditText)findViewById(R.id.Edt_pass);

        Edt_State.setTypeface(tf);
        Edt_City.setTypeface(tf);
        Edt_Pincode.setTypeface(tf);
        Edt_pass.setTypeface(tf);

        Edt_State.setTypeface(tf);

        // City picking requires a state. The list shown is whatever City_List has loaded so far,
        // so it may be empty while that request is still running.
        Edt_City.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                if(Edt_State.getText().toString().equals(""))
                {
                    alertMessage("First Select State");
                }
                else
                {
                    InputMethodManager inputMethodManager3 = (InputMethodManager) getSystemService(Activity.INPUT_METHOD_SERVICE);
                    inputMethodManager3.hideSoftInputFromWindow(Edt_City.getWindowToken(), 0);
                    AlertDialog.Builder alert = new AlertDialog.Builder(Check_Out_Address.this);
                    alert.setTitle("Select City");

                    // Rows use the dorpdowntext layout, and the adapter wraps City_Name_List as it
                    // stands when the dialog opens.
                    ListAdapter a = new ArrayAdapter<String>(Check_Out_Address.this, R.layout.dorpdowntext, City_Name_List);

                    alert.setAdapter(a, new DialogInterface.OnClickListener()
                    {
                        public void onClick(DialogInterface dialog, int which)
                        {
                            // Position which indexes both city lists, so the name shown and
                            // City_Id always come from the same response entry.
                            Edt_City.setText(City_Name_List.get(which));
                            City_Id = City_Id_List.get(which);

                            // A new city triggers a fresh pin code fetch. When offline, the old
                            // pin code lists stay as they were.
                            if (NetworkUtil.getConnectivityStatusString(Check_Out_Address.this).equals("Not connected to Internet"))
                            {
                                Toast.makeText(Check_Out_Address.this, "Please Check Internet Connection!!!", Toast.LENGTH_SHORT).show();
                            }
                            else
                            {
                                Pincode_List();
                            }
                            dialog.dismiss();
                        }
                    }).create().show();
                }
            }
        });
        // Opens the searchable pin code dialog rather than a plain list. No city check is made
        // here, so before any city is picked the list is empty.
        Edt_Pincode.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                alertMessage10("Select Pincode");
            }
        });
        Edt_State.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                // Clearing city and pin code on the tap itself, and again after a pick, keeps
                // lower-level choices from outliving a state change. The fields are cleared even
                // if the dialog is then dismissed without a choice.
                Edt_City.setText("");
                Edt_Pincode.setText("");

                InputMethodManager inputMethodManager3 = (InputMethodManager) getSystemService(Activity.INPUT_METHOD_SERVICE);
                inputMethodManager3.hideSoftInputFromWindow(Edt_State.getWindowToken(), 0);

                AlertDialog.Builder alert = new AlertDialog.Builder(Check_Out_Address.this);
                alert.setTitle("Select State");

                ListAdapter a = new ArrayAdapter<String>(Check_Out_Address.this, R.layout.dorpdowntext, State_Name_List);

                alert.setAdapter(a, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which)
                    {
                        Edt_State.setText(State_Name_List.get(which));
                        // State_Id is what City_List sends, and Registration later sends it as
                        // fk_state_id.
                        State_Id = State_Id_List.get(which);

                        Edt_City.setText("");
                        Edt_Pincode.setText("");

                        if (NetworkUtil.getConnectivityStatusString(Check_Out_Address.this).equals("Not connected to Internet"))
                        {
                            Toast.makeText(Check_Out_Address.this, "Please Check Internet Connection!!!", Toast.LENGTH_SHORT).show();
                        }
                        else
                        {
                            // Loads cities for the newly set State_Id. City_List reads that field,
                            // so the assignment above must come first.
                            City_List();
                        }
                        dialog.dismiss();
                    }
                }).create().show();
            }
        });
        // Reads each field first, then checks them in form order, and the first empty one stops
        // the submit with its own message. For example, an empty building name with a filled flat
        // no shows Enter Building Name. State is not checked directly, though a city can only be
        // chosen after a state.
        Btn_Submit.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                flatno=edt_Flatno.getText().toString();
                buildingname=edt_buildingname.getText().toString();
                societyname=edt_societyname.getText().toString();
                roadname=edt_roadname.getText().toString();
                landmark=edt_landmark.getText().toString();
                City_Name=Edt_City.getText().toString();
                Pincode=Edt_Pincode.getText().toString();

                // Nested checks give each missing field its own message. The city and pin code
                // checks read the fields again rather than the copies taken above, with the same
                // result.
                if (!flatno.equals(""))
                {
                    if (!buildingname.equals(""))
                    {
                        if (!societyname.equals(""))
                        {
                            if (!roadname.equals(""))
                            {
                                if (!landmark.equals(""))
                                {
                                    if (!Edt_City.getText().toString().equals(""))
                                    {
                                        if (!Edt_Pincode.getText().toString().equals(""))
                                        {
                                            if (NetworkUtil.getConnectivityStatusString(Check_Out_Address.this).equals("Not connected to Internet"))
                                            {
                                                Toast.makeText(Check_Out_Address.this, "Please Check Internet Connection!!!", Toast.LENGTH_SHORT).show();
                                            }
                                            else
                                            {
                                                // Only reached with all seven values non-empty and a
                                                // connection present.
                                                Registration();
                                            }
                                        }
                                        else
                                        {
                                            alertMessage("Enter Pincode.");
                                        }
                                    }
                                    else
                                    {
                                        alertMessage("Enter City.");
                                    }
                                }
                                else
                                {
                                    alertMessage("Enter Land Mark...!!!");
                                }
                            }
                            else
                            {
                                alertMessage("Enter Road Name...!!!");
                            }
                        }
                        else
                        {
                            alertMessage("Enter Society Name...!!!");
                        }
                    }
                    else
                    {
                        alertMessage("Enter Building Name...!!!");
                    }
                }
                else
                {
                    alertMessage("Enter Flat No...!!!");
                }
            }
        });
        // The state list is requested once per screen creation. When offline, State_Name_List
        // stays empty and the state dialog shows no items.
        if (NetworkUtil.getConnectivityStatusString(Check_Out_Address.this).equals("Not connected to Internet"))
        {
            Toast.makeText(Check_Out_Address.this, "Please Check Internet Connection!!!", Toast.LENGTH_SHORT).show();
        }
        else
        {
            State_List();
        }
    }
    /**
     * Shows a message with a single Yes button that only closes the dialog.
     */
    void Message(String message)
    {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setMessage("" + message);
        builder.setPositiveButton("Yes", new DialogInterface.OnClickListener()
        {
            @Override
            public void onClick(DialogInterface dialog, int which) {
            }
        });
        builder.show();
    }

    /**
     * Both lists are cleared before the request so a reload does not append to old entries. The
     * request carries no parameters.
     */
    private void State_List() {
        State_Id_List.clear();
        State_Name_List.clear();

        Map<String, String> postParams = new HashMap<String, String>();
        RequestQueue queue = getQueue();
        CustomRequest jsObjRequest = new CustomRequest(Request.Method.POST, "https://store.example/shop_api/stateList.php", postParams,
                createRequestSuccessListenerTaluka_List(), createRequestErrorListenerTaluka_List());
        queue.add(jsObjRequest);
    }

    /**
     * Failures are only logged. No progress dialog is shown for this request, so there is none to
     * dismiss.
     */
    private Response.ErrorListener createRequestErrorListenerTaluka_List() {
        return new Response.ErrorListener() {
            @Override
            public void onErrorResponse(final VolleyError error) {
                Log.i("##", "##" + error.toString());
            }
        };
    }

    /**
     * Fills the state lists in reply order, so the dialog shows states in the order the server
     * sends them.
     */
    private Response.Listener<JSONObject> createRequestSuccessListenerTaluka_List() {
        return new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                // A missing "state" key or field throws. Entries added before the failure stay in
                // the lists, the rest are dropped, and the error is printed and shown.
                try {
                    // Expects a state array of objects, each with state_id and state_name.
                    JSONArray array = response.getJSONArray("state");
                    for (int i = 0; i < array.length(); i++) {
                        JSONObject jsonObject = array.getJSONObject(i);

                        String State_Id = jsonObject.getString("state_id");
                        String State_Name = jsonObject.getString("state_name");

                        State_Id_List.add(State_Id);
                        State_Name_List.add(State_Name);
                    }
                } catch (final Exception e) {
                    System.out.println("Error in http connection " + e.toString());
                    alertMessage("Unable to load states, please try again.");
                }
            }
        };
    }


    /**
     * Shows a non-cancellable spinner, clears the city lists, and posts the chosen state id as
     * fk_state_id. Either listener below dismisses the spinner.
     */
    private void City_List() {
        pDialog = new ProgressDialog(Check_Out_Address.this);
        pDialog.setMessage("Please wait...");
        pDialog.setCancelable(false);
        pDialog.show();
        City_Id_List.clear();
        City_Name_List.clear();

        Map<String, String> postParams = new HashMap<String, String>();
        // State_Id is the value set by the last state pick.
        postParams.put("fk_state_id", State_Id);
        RequestQueue queue = getQueue();
        CustomRequest jsObjRequest = new CustomRequest(Request.Method.POST, "https://store.example/shop_api/city_list.php", postParams,
                createRequestSuccessListenerCity_List(), createRequestErrorListenerCity_List());
        queue.add(jsObjRequest);
    }

    private Response.ErrorListener createRequestErrorListenerCity_List() {
        return new Response.ErrorListener() {
            @Override
            public void onErrorResponse(final VolleyError error) {
                // On failure the lists stay empty after the clear, so the city dialog has no items
                // until another state is picked.
                if (pDialog.isShowing())
                    pDialog.dismiss();
                Log.i("##", "##" + error.toString());
            }
        };
    }

    private Response.Listener<JSONObject> createRequestSuccessListenerCity_List() {
        return new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                if (pDialog.isShowing())
                    pDialog.dismiss();
                try {
                    // The city reply is also read from an array under the state key, each entry
                    // with city_id and city_name. Parse errors are only printed, with no alert.
                    JSONArray array = response.getJSONArray("state");
                    for (int i = 0; i < array.length(); i++) {
                        JSONObject jsonObject = array.getJSONObject(i);

                        String CityId = jsonObject.getString("city_id");
                        String CityName = jsonObject.getString("city_name");
                        City_Id_List.add(CityId);
                        City_Name_List.add(CityName);
                    }
                } catch (final Exception e) {
                    System.out.println("Error in http connection " + e.toString());
                }
            }
        };
    }


    /**
     * Same pattern as City_List, keyed on City_Id sent as fk_city_id, with both pin code lists
     * cleared first.
     */
    private void Pincode_List() {
        pDialog = new ProgressDialog(Check_Out_Address.this);
        pDialog.setMessage("Please wait...");
        pDialog.setCancelable(false);
        pDialog.show();
        Pincode_Id_List.clear();
        Pincode_Name_List.clear();

        Map<String, String> postParams = new HashMap<String, String>();
        postParams.put("fk_city_id", City_Id);
        RequestQueue queue = getQueue();
        CustomRequest jsObjRequest = new CustomRequest(Request.Method.POST, "https://store.example/shop_api/area_pincode.php?", postParams,
                createRequestSuccessListenerPincode_List(), createRequestErrorListenerPincode_List());
        queue.add(jsObjRequest);
    }

    private Response.ErrorListener createRequestErrorListenerPincode_List() {
        return new Response.ErrorListener() {
            @Override
            public void onErrorResponse(final VolleyError error) {
                if (pDialog.isShowing())
                    pDialog.dismiss();
                Log.i("##", "##" + error.toString());
            }
        };
    }

    /**
     * Dismisses the spinner before parsing, so it closes even if the parse below fails.
     */
    private Response.Listener<JSONObject> createRequestSuccessListenerPincode_List() {
        return new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                if (pDialog.isShowing())
                    pDialog.dismiss();
                try {
                    // Each entry gives area_id, stored as the pin code id, and area_pin_code, the
                    // text shown in the picker.
                    JSONArray array = response.getJSONArray("state");
                    for (int i = 0; i < array.length(); i++) {
                        JSONObject jsonObject = array.getJSONObject(i);

                        String PincodeId = jsonObject.getString("area_id");
                        String PincodeName = jsonObject.getString("area_pin_code");
                        Pincode_Id_List.add(PincodeId);
                        Pincode_Name_List.add(PincodeName);
                    }
                } catch (final Exception e) {
                    System.out.println("Error in http connection " + e.toString());
                }
            }
        };
    }

    /**
     * Shows a message with an Ok button that only closes the dialog. It is used for validation and
     * error messages.
     */
    void alertMessage(String message)
    {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setMessage("" + message);
        builder.setPositiveButton("Ok", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which)
            {
            }
        });
        builder.show();
    }
    /**
     * Posts the address with the ids gathered from the pickers and the user id read in onCreate.
     * The spinner shown here is dismissed by either submit listener.
     */
    private void Registration()
    {
        pDialog = new ProgressDialog(Check_Out_Address.this);
        pDialog.setMessage("Please wait...");
        pDialog.setCancelable(false);
        pDialog.show();

        // Joins the five parts with a spaced comma. For example, 12, Rose, Green, MG and Park give
        // 12 , Rose , Green , MG , Park.
        Location=flatno+" , "+buildingname+" , "+societyname+" , "+roadname+" , "+landmark;


        Map<String, String> postParams = new HashMap<String, String>();
        postParams.put("user_ship_add_location",Location);
        postParams.put("fk_city_id",City_Id);
        postParams.put("fk_state_id",State_Id);
        postParams.put("fk_user_id",Uid);
        // The pin code text shown in the field is what is sent under fk_area_pin_code_id.
        postParams.put("fk_area_pin_code_id",Edt_Pincode.getText().toString());
        postParams.put("flat_no",flatno);
        postParams.put("building_name",buildingname);
        postParams.put("society_name",societyname);
        postParams.put("road_name",roadname);
        postParams.put("land_mark",landmark);

        RequestQueue queue = getQueue();
        CustomRequest jsObjRequest = new CustomRequest(Request.Method.POST, "https://store.example/shop_api/add_shipping_address.php?", postParams,
                createRequestSuccessListener_pay_by_cash(), createRequestErrorListener_pay_by_cash());
        queue.add(jsObjRequest);
    }
    /**
     * Handles network or server errors for the submit.
     */
    private Response.ErrorListener createRequestErrorListener_pay_by_cash() {
        return new Response.ErrorListener() {
            @Override
            public void onErrorResponse(final VolleyError error) {
                Log.i("##", "##" + error.toString());
                // The spinner is dismissed after logging and the retry alert is shown. A failed
                // submit leaves the form as it was.
                if (pDialog.isShowing())
                    pDialog.dismiss();
                alertMessage("Address Not Submitted..!!,Try again..!");
            }
        };
    }

    /**
     * On a reply the spinner is closed first, then the response is logged and checked.
     */
    private Response.Listener<JSONObject> createRequestSuccessListener_pay_by_cash() {
        return new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                if (pDialog.isShowing())
                    pDialog.dismiss();
                Log.i("##", "##" + response.toString());
                try {
                    // Success needs the key spelled "Sucess" and exactly this message text. Any
                    // other text shows the retry alert. A missing key throws JSONException, which
                    // is printed and also shows the retry alert.
                    String Success = response.getString("Sucess");
                    if(Success.equals("One Record sucessfully insereted."))
                    {
                        alertMessage2("Submit Address Successfully....!");
                    }
                    else
                    {
                        alertMessage("Address Not Submitted..!!,Try again..!");
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    alertMessage("Address Not Submitted..!!,Try again..!");
                }
            }
        };
    }
    /**
     * Unlike alertMessage, pressing Ok here opens Shipping_Address_Activity and finishes this
     * screen, so going back does not return to the filled form.
     */
    void alertMessage2(String message)
    {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setMessage("" + message);
        builder.setPositiveButton("Ok", new DialogInterface.OnClickListener()
        {
            @Override
            public void onClick(DialogInterface dialog, int which)
            {
                // Starts the address list screen, then closes this one.
                Intent intent = new Intent(Check_Out_Address.this, Shipping_Address_Activity.class);
                startActivity(intent);
                finish();
            }
        });
        builder.show();
    }

    /**
     * Builds a new dialog from the pincode layout on every call.
     */
    void alertMessage10(String message)
    {
        dialog = new Dialog(this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.pincode);
        // A transparent window background lets the layout's own background show.
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));

        Edt_Search1 = (EditText) dialog.findViewById(R.id.Edt_Search1);
        Contact_List = (ListView) dialog.findViewById(R.id.Contact_List);

        Edt_Search1.setTypeface(tf);
        TextView Txt_Heading = (TextView) dialog.findViewById(R.id.Txt_Heading);
        Txt_Heading.setTypeface(tf);

        // With no pin codes loaded, the list gets no adapter and stays empty.
        if(Pincode_Id_List.size() > 0)
        {
            customAdapter = new Custom_Adapter1(Check_Out_Address.this, Pincode_Id_List, Pincode_Name_List);
            Contact_List.setAdapter(customAdapter);
        }
        // Set once per dialog. The filtered lists it may read are the ones the search watcher last
        // built.
        Contact_List.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id)
            {
                // After a search the rows are the filtered lists, so the position indexes those.
                boolean searched = !Edt_Search1.getText().toString().equals("");
                Edt_Pincode.setText((searched ? Pincode_Name_List1 : Pincode_Name_List).get(position));
                Pincode_Id = (searched ? Pincode_Id_List1 : Pincode_Id_List).get(position);
                dialog.dismiss();
            }
        });
        // Narrow the pin code list to entries starting with the typed text
        Edt_Search1.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count)
            {
                // Rebuilds the filtered lists from scratch on each change, keeping entries that
                // match the typed text as a case-insensitive prefix. Typing 41 over 411001, 400001
                // and 411002 keeps 411001 and 411002, and tapping the second row then picks
                // 411002.
                String Str_Search = "" + s;
                Pincode_Id_List1 = new ArrayList<>();
                Pincode_Name_List1 = new ArrayList<>();

                // For non-empty text, every full-list entry is scanned and matching id and name
                // pairs are copied at the same step, keeping both filtered lists aligned.
                if (!Str_Search.equals("")) {
                    for (int i = 0; i < Pincode_Name_List.size(); i++) {
                        if (Pincode_Name_List.get(i).toLowerCase().startsWith(Str_Search.toLowerCase())) {
                            Pincode_Id_List1.add(Pincode_Id_List.get(i));
                            Pincode_Name_List1.add(Pincode_Name_List.get(i));

                        } else {
                            // Whatever is set inside the loop, the adapter set after it is the one
                            // left, so the shown list ends as the filtered one.
                            customAdapter = new Custom_Adapter1(Check_Out_Address.this, Pincode_Id_List, Pincode_Name_List);
                            Contact_List.setAdapter(customAdapter);
                        }
                    }
                    customAdapter = new Custom_Adapter1(Check_Out_Address.this, Pincode_Id_List1, Pincode_Name_List1);
                    Contact_List.setAdapter(customAdapter);
                } else {
                    // Empty search text shows the full list again, matching the click listener,
                    // which reads the full lists when the search box is empty.
                    customAdapter = new Custom_Adapter1(Check_Out_Address.this, Pincode_Id_List, Pincode_Name_List);
                    Contact_List.setAdapter(customAdapter);
                }
            }

            // Runs the same filter on the text before the change. onTextChanged follows with the
            // new text and sets the final adapter, so the list and the filtered lists end up
            // matching the current text.
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after)
            {
                String Str_Search = "" + s;
                Pincode_Id_List1 = new ArrayList<>();
                Pincode_Name_List1 = new ArrayList<>();

                if (!Str_Search.equals("")) {
                    for (int i = 0; i < Pincode_Name_List.size(); i++) {
                        if (Pincode_Name_List.get(i).toLowerCase().startsWith(Str_Search.toLowerCase())) {
                            Pincode_Id_List1.add(Pincode_Id_List.get(i));
                            Pincode_Name_List1.add(Pincode_Name_List.get(i));

                        } else {
                            customAdapter = new Custom_Adapter1(Check_Out_Address.this, Pincode_Id_List, Pincode_Name_List);
                            Contact_List.setAdapter(customAdapter);
                        }
                    }
                    customAdapter = new Custom_Adapter1(Check_Out_Address.this, Pincode_Id_List1, Pincode_Name_List1);
                    Contact_List.setAdapter(customAdapter);
                } else {
                    customAdapter = new Custom_Adapter1(Check_Out_Address.this, Pincode_Id_List, Pincode_Name_List);
                    Contact_List.setAdapter(customAdapter);
                }
            }

            // Nothing runs after the change, since filtering is done in the two callbacks above.
            @Override
            public void afterTextChanged(Editable s)
            {
            }
        });
        dialog.show();
    }
}
