/*
 * Collects a shipping address on one screen and posts it to the store API. On creation it reads
 * the signed-in user's id from the local SQLite store and requests the state list. Choosing a
 * state requests that state's cities, choosing a city requests its pin codes, and a searchable
 * dialog lets the user pick a pin code. The submit button checks the five text fields, the city
 * and the pin code in order, then posts them with the chosen ids and the user id. All requests
 * share one lazily created Volley queue that is stopped when the activity is destroyed; a success
 * reply leads to the profile screen, any other reply to a retry message.
 */
package com.brataza.zombideals;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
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
 * Activity whose fields hold both the views and the values carried between the dropdown callbacks
 * and the submit request; Volley delivers responses on the main thread, so the click handlers and
 * the response listeners touch these fields from the same thread.
 */
public class Check_Out_Address1 extends AppCompatActivity
{
    TextView Txt_Title;
    String Str_Email, Str_Mobileno, Str_Name, Str_Password, Str_Address;
    String Address;

    RelativeLayout Relative_Cart;
    RelativeLayout searchbar;
    ImageView menu, back;
    LinearLayout request;

    /**
     * Local SQLite store holding the signed-in user's row, opened for reading once in onCreate.
     */
    SQLiteAdapter dbhelper;
    NetworkUtils networkUtils;
    /**
     * The U fields are filled from the local user rows in onCreate, and flatno through landmark
     * from the form on submit; Uid is sent as the owner of the new address.
     */
    String Uaddress, Uemail, Umobile, Uid, Uname, flatno, buildingname, societyname, roadname, landmark, pass, city;
    TextView t1, t2, t3, t4, t11;
    private Typeface tf;

    TextView txt_buildingname, txt_flatno, txt_societyname, txt_roadname, txt_landmark, txt_msg1;
    EditText edt_Flatno, edt_buildingname, edt_societyname, edt_roadname, edt_landmark;

    ProgressDialog pDialog;
    Button Btn_Submit;
    RequestQueue requestQueue;

    /**
     * Parallel lists: index i of each id list belongs with index i of the matching name list, as
     * the response listeners append them together. The pickers show a name list and take the id at
     * the clicked position from its partner.
     */
    ArrayList<String> State_Id_List = new ArrayList<String>();
    ArrayList<String> State_Name_List = new ArrayList<String>();
    ArrayList<String> City_Id_List = new ArrayList<String>();
    ArrayList<String> City_Name_List = new ArrayList<String>();
    ArrayList<String> Pincode_Id_List = new ArrayList<String>();
    ArrayList<String> Pincode_Name_List = new ArrayList<String>();

    EditText Edt_City, Edt_State, Edt_Pincode, Edt_pass;
    /**
     * State_Id and City_Id are set by the dropdown choices and sent with later requests; Location
     * holds the joined address built in Registration.
     */
    String City_Id, City_Name, State_Id, Pincode_Id, Pincode, Location;

    // Pincode Popup
    Custom_Adapter1 customAdapter;
    /**
     * Pin code picker state: the dialog and its views are recreated on each open, and
     * Pincode_Id_List1 and Pincode_Name_List1 hold the current search matches.
     */
    Dialog dialog;
    EditText Edt_Search1;
    ArrayList<String> Pincode_Id_List1 = new ArrayList<String>();
    ArrayList<String> Pincode_Name_List1 = new ArrayList<String>();
    ListView Contact_List;
    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_check__out__address1);

        // setStatusBarColor only takes effect with FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS set and
        // translucency cleared, so the two flag calls must come first.
        Window window = getWindow();
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.setStatusBarColor(getResources().getColor(R.color.footer_color));

        // One typeface loaded from assets is applied to the text views and fields below;
        // createFromAsset throws if the font file is absent from assets.
        tf = Typeface.createFromAsset(getAssets(), "Arial.ttf");
        networkUtils = new NetworkUtils();
        dbhelper = new SQLiteAdapter(getApplicationContext());

        txt_msg1 = (TextView) findViewById(R.id.txt_msg1);
        txt_msg1.setTypeface(tf);
        txt_msg1.setText("(We Currently Delivered Only To the Available Pincode)");
        txt_msg1.setVisibility(View.GONE);

        searchbar = (RelativeLayout) findViewById(R.id.searchbar);
        searchbar.setVisibility(View.GONE);

        menu = (ImageView) findViewById(R.id.menu);
        back = (ImageView) findViewById(R.id.back);

        t1 = (TextView) findViewById(R.id.t1);
        t1.setTypeface(tf);

        t2 = (TextView) findViewById(R.id.t2);
        t2.setTypeface(tf);

        t3 = (TextView) findViewById(R.id.t3);
        t3.setTypeface(tf);

        t4 = (TextView) findViewById(R.id.t4);
        t4.setTypeface(tf);

        t11 = (TextView) findViewById(R.id.t11);
        t11.setTypeface(tf);

        Txt_Title = (TextView) findViewById(R.id.Txt_Title);
        Txt_Title.setTypeface(tf);

        back.setVisibility(View.VISIBLE);
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });


        txt_buildingname = (TextView) findViewById(R.id.txt_buildingname);
        txt_flatno = (TextView) findViewById(R.id.txt_flatno);
        txt_societyname = (TextView) findViewById(R.id.txt_societyname);
        txt_roadname = (TextView) findViewById(R.id.txt_roadname);
        txt_landmark = (TextView) findViewById(R.id.txt_landmark);
        txt_buildingname.setTypeface(tf);
        txt_flatno.setTypeface(tf);
        txt_societyname.setTypeface(tf);
        txt_roadname.setTypeface(tf);
        txt_landmark.setTypeface(tf);

        edt_Flatno = (EditText) findViewById(R.id.edt_Flatno);
        edt_Flatno.setTypeface(tf);

        edt_buildingname = (EditText) findViewById(R.id.edt_buildingname);
        edt_buildingname.setTypeface(tf);

        edt_societyname = (EditText) findViewById(R.id.edt_societyname);
        edt_societyname.setTypeface(tf);

        edt_roadname = (EditText) findViewById(R.id.edt_roadname);
        edt_roadname.setTypeface(tf);

        edt_landmark = (EditText) findViewById(R.id.edt_landmark);
        edt_landmark.setTypeface(tf);

        // Reads every locally stored user row; with several rows the loop leaves the last row's
        // values in the U fields, and with none Uid stays null.
        dbhelper = new SQLiteAdapter(getApplicationContext());
        dbhelper.openToRead();
        dbhelper.Get_Total_EmployeeData();
        ArrayList<Registration> retrieve = dbhelper.retrieveAllEmployeeData();

        for (int i = 0; i < retrieve.size(); i++)
        {
            Uname = retrieve.get(i).getName();
            System.out.println("Status==" + Uname);
            Uemail = retrieve.get(i).getEmail();
            Umobile = retrieve.get(i).getMobileno();
            Uid = retrieve.get(i).getUserId();
        }

        // The menu, search bar and cart views are hidden because this screen only needs the back
        // arrow and the form.
        menu.setVisibility(View.GONE);

        Relative_Cart = (RelativeLayout) findViewById(R.id.Relative_Cart);
        Relative_Cart.setVisibility(View.GONE);

        Btn_Submit = (Button) findViewById(R.id.Btn_Submit);
        Btn_Submit.setTypeface(tf);

        Edt_State = (EditText) findViewById(R.id.Edt_State);
        Edt_State.setTypeface(tf);

        Edt_City = (EditText) findViewById(R.id.Edt_City);
        Edt_City.setTypeface(tf);

        Edt_Pincode = (EditText) findViewById(R.id.Edt_Pincode);
        Edt_Pincode.setTypeface(tf);

        Edt_pass = (EditText) findViewById(R.id.Edt_pass);
        Edt_pass.setTypeface(tf);

        Edt_State.setTypeface(tf);

        // The pin code field opens the searchable dialog instead of the keyboard; the dialog shows
        // whatever pin codes the last city choice loaded, possibly none.
        Edt_Pincode.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v) {
                InputMethodManager inputManager = (InputMethodManager)
                        getSystemService(Context.INPUT_METHOD_SERVICE);
                inputManager.hideSoftInputFromWindow(Edt_Pincode.getWindowToken(), 0);
                alertMessage10("Select Pincode");
            }
        });

        // A city can only be picked once a state name is in the field. The dialog lists
        // City_Name_List as it stands at click time, so it is empty if the city request has not
        // returned yet.
        Edt_City.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v) {
                if (Edt_State.getText().toString().equals("")) {
                    alertMessage("First Select State");
                }
                else{
                InputMethodManager inputManager = (InputMethodManager)
                        getSystemService(Context.INPUT_METHOD_SERVICE);
                inputManager.hideSoftInputFromWindow(Edt_City.getWindowToken(), 0);
                AlertDialog.Builder builder = new AlertDialog.Builder(Check_Out_Address1.this);
                builder.setTitle("Select City");
                ArrayAdapter<String> adapter = new ArrayAdapter<String>(Check_Out_Address1.this, R.layout.dorpdowntext, City_Name_List);
                builder.setAdapter(adapter, new DialogInterface.OnClickListener()
                {
                    public void onClick(DialogInterface dialog, int position)
                    {
                        // The clicked position indexes both city lists, so the stored id matches
                        // the shown name; the pin code list for that city is requested only when a
                        // connection is reported.
                        Edt_City.setText(City_Name_List.get(position));
                        City_Id = City_Id_List.get(position);

                        if (NetworkUtil.getConnectivityStatusString(Check_Out_Address1.this).equals("Not connected to Internet")) {
                            Toast.makeText(Check_Out_Address1.this, "Please Check Internet Connection!!!", Toast.LENGTH_SHORT).show();
                        } else {
                            Pincode_List();
                        }
                        dialog.dismiss();
                    }
                });
                AlertDialog alert = builder.create();
                alert.show();
            }}
        });

        // Opening the state picker clears city and pin code at once, and a choice clears them
        // again, so a city or pin code from an earlier state cannot stay on screen.
        Edt_State.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v) {
                Edt_City.setText("");
                Edt_Pincode.setText("");

                InputMethodManager inputManager = (InputMethodManager)
                        getSystemService(Context.INPUT_METHOD_SERVICE);
                inputManager.hideSoftInputFromWindow(Edt_State.getWindowToken(), 0);
                AlertDialog.Builder builder = new AlertDialog.Builder(Check_Out_Address1.this);
                builder.setTitle("Select State");
                ArrayAdapter<String> adapter = new ArrayAdapter<String>(Check_Out_Address1.this, R.layout.dorpdowntext, State_Name_List);
                builder.setAdapter(adapter, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int position) {
                        // State_Id is stored before City_List runs, because the city request sends
                        // it as fk_state_id.
                        Edt_State.setText(State_Name_List.get(position));
                        State_Id = State_Id_List.get(position);
                        Edt_City.setText("");
                        Edt_Pincode.setText("");

                        if (NetworkUtil.getConnectivityStatusString(Check_Out_Address1.this).equals("Not connected to Internet")) {
                            Toast.makeText(Check_Out_Address1.this, "Please Check Internet Connection!!!", Toast.LENGTH_SHORT).show();
                        } else {
                            City_List();
                        }
                        dialog.dismiss();
                    }
                });
                AlertDialog alert = builder.create();
                alert.show();
            }
        });

        Btn_Submit.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {

                // The values are copied into fields here because Registration reads them from the
                // fields rather than from parameters.
                flatno = edt_Flatno.getText().toString();
                buildingname = edt_buildingname.getText().toString();
                societyname = edt_societyname.getText().toString();
                roadname = edt_roadname.getText().toString();
                landmark = edt_landmark.getText().toString();
                City_Name = Edt_City.getText().toString();
                Pincode = Edt_Pincode.getText().toString();

                // Checks run in a fixed order and only the first empty value gets a message; a
                // value of only spaces counts as filled. Example: flat number and building filled
                // but society empty shows "Enter Society Name...!!!" and sends nothing.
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
                                            // The connectivity result is compared with this exact
                                            // text, so the request is skipped only when that
                                            // string is returned.
                                            if (NetworkUtil.getConnectivityStatusString(Check_Out_Address1.this).equals("Not connected to Internet")) {
                                                Toast.makeText(Check_Out_Address1.this, "Please Check Internet Connection!!!", Toast.LENGTH_SHORT).show();
                                            }
                                            else
                                            {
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

        // State_List is called only here, so if no connection is reported at creation the state
        // picker stays empty until the screen is opened again.
        if (NetworkUtil.getConnectivityStatusString(Check_Out_Address1.this).equals("Not connected to Internet")) {
            Toast.makeText(Check_Out_Address1.this, "Please Check Internet Connection!!!", Toast.LENGTH_SHORT).show();
        } else {
            State_List();
        }
    }

    /**
     * Shows a message with a single Yes button whose handler does nothing beyond the dialog
     * closing itself.
     */
    void Message(String Title)
    {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setMessage("" + Title);
        builder.setPositiveButton("Yes" , new DialogInterface.OnClickListener()
        {
            public void onClick(DialogInterface dialog , int id)
            {

            }
        });
        builder.show();
    }

    //==============================================================================================

    private RequestQueue getRequestQueue()
    {
        // Creates the queue on first use and reuses it after that, built on the application
        // context so the queue does not keep a reference to this activity.
        if (requestQueue == null)
            requestQueue = Volley.newRequestQueue(getApplicationContext());
        return requestQueue;
    }

    @Override
    protected void onDestroy()
    {
        // Stops the shared queue's dispatchers when the screen is destroyed; the check avoids
        // touching a queue that was never created.
        super.onDestroy();
        if (requestQueue != null)
            requestQueue.stop();
    }

    private void State_List()
    {
        // The lists are cleared before the request so a repeat load does not append duplicates;
        // the response listener refills them.
        State_Id_List.clear();
        State_Name_List.clear();

        String endpoint = "https://store-api.example/v1/stateList.php";

        Map<String, String> jsonParams = new HashMap<String, String>();

        // Each call uses the activity's shared RequestQueue.
        RequestQueue requestQueue = getRequestQueue();
        // The state list needs no parameters, so an empty map is posted; the reply goes to the
        // listeners built below.
        CustomRequest jsObjRequest = new CustomRequest(Request.Method.POST, endpoint, jsonParams, createRequestSuccessListenerTaluka_List(), createRequestErrorListenerTaluka_List());
        // Add the request to the RequestQueue.
        requestQueue.add(jsObjRequest);
    }

    /**
     * On a failed state request the error is only logged, leaving the state lists empty with no
     * message shown.
     */
    private Response.ErrorListener createRequestErrorListenerTaluka_List()
    {
        return new Response.ErrorListener()
        {
            public void onErrorResponse(VolleyError error)
            {
                Log.i("##", "##" + error.toString());
            }
        };
    }

    private Response.Listener<JSONObject> createRequestSuccessListenerTaluka_List()
    {
        return new Response.Listener<JSONObject>()
        {
            public void onResponse(JSONObject response)
            {
                // Expects an object whose "state" array holds entries with state_id and
                // state_name. A missing key throws, entries read before the failure stay in the
                // lists, and the user is asked to try again.
                try {
                    JSONArray arr = response.getJSONArray("state");
                    for (int i = 0; i < arr.length(); i++)
                    {
                        JSONObject obj1 = arr.getJSONObject(i);
                        String Id = obj1.getString("state_id");
                        String Name = obj1.getString("state_name");
                        State_Id_List.add(Id);
                        State_Name_List.add(Name);
                    }
                }
                catch (Exception e)
                {
                    System.out.println("Error in http connection " + e.toString());
                    alertMessage("Unable to load states, please try again.");
                }
            }
        };
    }

    //==============================================================================================

    private void City_List()
    {
        // pDialog is replaced on each request and cannot be cancelled by the user; the listeners
        // read the field when they run, so they dismiss whichever dialog was created last.
        pDialog = new ProgressDialog(this);
        pDialog.setMessage("Please wait...");
        pDialog.setCancelable(false);
        pDialog.show();

        City_Id_List.clear();
        City_Name_List.clear();

        String endpoint = "https://store-api.example/v1/city_list.php";

        Map<String, String> jsonParams = new HashMap<String, String>();
        // Sends the id of the state picked; City_List runs only from the state picker, after
        // State_Id is set.
        jsonParams.put("fk_state_id", State_Id);

        RequestQueue requestQueue = getRequestQueue();
        CustomRequest jsObjRequest = new CustomRequest(Request.Method.POST, endpoint, jsonParams, createRequestSuccessListenerCity_List(), createRequestErrorListenerCity_List());
        // Add the request to the RequestQueue.
        requestQueue.add(jsObjRequest);
    }

    private Response.ErrorListener createRequestErrorListenerCity_List()
    {
        return new Response.ErrorListener()
        {
            public void onErrorResponse(VolleyError error)
            {
                // Dismisses the progress dialog so the screen is usable again; the city lists stay
                // empty and only a log line records the error.
                if (pDialog.isShowing())
                    pDialog.dismiss();

                Log.i("##", "##" + error.toString());
            }
        };
    }

    private Response.Listener<JSONObject> createRequestSuccessListenerCity_List()
    {
        return new Response.Listener<JSONObject>()
        {
            public void onResponse(JSONObject response)
            {
                if (pDialog.isShowing())
                    pDialog.dismiss();

                try {
                    // City entries are read from the array under the "state" key, each with
                    // city_id and city_name; a parse failure is only printed, keeping the entries
                    // read before it.
                    JSONArray arr = response.getJSONArray("state");
                    for (int i = 0; i < arr.length(); i++) {
                        JSONObject obj1 = arr.getJSONObject(i);
                        String Id = obj1.getString("city_id");
                        String Name = obj1.getString("city_name");
                        City_Id_List.add(Id);
                        City_Name_List.add(Name);
                    }
                } catch (Exception e) {
                    System.out.println("Error in http connection " + e.toString());
                }
            }
        };
    }

    //==============================================================================================

    private void Pincode_List()
    {
        // Same progress handling as the city request: a new non-cancellable dialog that the pin
        // code listeners dismiss.
        pDialog = new ProgressDialog(this);
        pDialog.setMessage("Please wait...");
        pDialog.setCancelable(false);
        pDialog.show();

        Pincode_Id_List.clear();
        Pincode_Name_List.clear();

        String endpoint = "https://store-api.example/v1/area_pincode.php?";

        Map<String, String> jsonParams = new HashMap<String, String>();
        // Sends the id of the city picked; Pincode_List runs only from the city picker, after
        // City_Id is set.
        jsonParams.put("fk_city_id", City_Id);

        RequestQueue requestQueue = getRequestQueue();
        CustomRequest jsObjRequest = new CustomRequest(Request.Method.POST, endpoint, jsonParams, createRequestSuccessListenerPincode_List(), createRequestErrorListenerPincode_List());
        // Add the request to the RequestQueue.
        requestQueue.add(jsObjRequest);
    }

    private Response.ErrorListener createRequestErrorListenerPincode_List()
    {
        return new Response.ErrorListener()
        {
            public void onErrorResponse(VolleyError error) {
                // A failed pin code request dismisses the progress dialog and only logs, so the
                // picker opens with no rows.
                if (pDialog.isShowing())
                    pDialog.dismiss();

                Log.i("##", "##" + error.toString());
            }
        };
    }

    private Response.Listener<JSONObject> createRequestSuccessListenerPincode_List()
    {
        return new Response.Listener<JSONObject>()
        {
            public void onResponse(JSONObject response)
            {
                if (pDialog.isShowing())
                    pDialog.dismiss();

                try {
                    // Pin codes come from the "state" array as area_id and area_pin_code pairs;
                    // the area_pin_code values are what the picker shows and filters on.
                    JSONArray arr = response.getJSONArray("state");
                    for (int i = 0; i < arr.length(); i++) {
                        JSONObject obj1 = arr.getJSONObject(i);
                        String Id = obj1.getString("area_id");
                        String Name = obj1.getString("area_pin_code");
                        Pincode_Id_List.add(Id);
                        Pincode_Name_List.add(Name);
                    }
                } catch (Exception e) {
                    System.out.println("Error in http connection " + e.toString());
                }
            }
        };
    }

    //==============================================================================================

    void alertMessage(String Title)
    {
        // Plain message with an Ok button that only closes it, used for validation and failure
        // text.
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setMessage("" + Title);
        builder.setPositiveButton("Ok", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int id) {

            }
        });
        builder.show();
    }

    //==============================================================================================

    private void Registration()
    {
        // The progress dialog stays up until the submit listeners respond, which blocks a second
        // tap on submit meanwhile.
        pDialog = new ProgressDialog(this);
        pDialog.setMessage("Please wait...");
        pDialog.setCancelable(false);
        pDialog.show();

        // Joins the five parts with " , ", for example flat "12", building "Rose", society
        // "Green", road "MG Road" and landmark "Park" give "12 , Rose , Green , MG Road , Park".
        Location = flatno + " , " + buildingname + " , " + societyname+ " , " + roadname+ " , " + landmark;

        String endpoint = "https://store-api.example/v1/add_shipping_add_from_user_id.php";
        Map<String, String> jsonParams = new HashMap<String, String>();
        // Every value comes from fields set earlier: the text values and Pincode from the submit
        // handler, State_Id and City_Id from the pickers, and Uid from the local user rows.
        jsonParams.put("flat_no" , flatno);
        jsonParams.put("building_name" , buildingname);
        jsonParams.put("society_name" , societyname);
        jsonParams.put("road_name" , roadname);
        jsonParams.put("land_mark" , landmark);
        jsonParams.put("user_ship_add_location" , Location);
        jsonParams.put("fk_city_id" , City_Id);
        jsonParams.put("fk_state_id" , State_Id);
        jsonParams.put("fk_area_pin_code_id" , Pincode);
        jsonParams.put("fk_user_id" , Uid);

        RequestQueue requestQueue = getRequestQueue();
        // The reply goes to the listeners below, which decide between the success dialog and the
        // retry message.
        CustomRequest jsObjRequest = new CustomRequest(Request.Method.POST, endpoint, jsonParams,
                createRequestSuccessListener_pay_by_cash(), createRequestErrorListener_pay_by_cash());
        // Add the request to the RequestQueue.
        requestQueue.add(jsObjRequest);
    }

    /**
     * A transport or server error dismisses the progress dialog and shows the retry message; the
     * form keeps its values so the user can submit again.
     */
    private Response.ErrorListener createRequestErrorListener_pay_by_cash() {
        return new Response.ErrorListener() {
            public void onErrorResponse(VolleyError error) {
                Log.i("##", "##" + error.toString());
                if (pDialog.isShowing())
                    pDialog.dismiss();
                alertMessage("Address Not Submitted..!!,Try again..!");
            }
        };
    }

    private Response.Listener<JSONObject> createRequestSuccessListener_pay_by_cash() {
        return new Response.Listener<JSONObject>()
        {
            public void onResponse(JSONObject response)
            {
                // The progress dialog is dismissed before parsing so it is gone whichever message
                // follows.
                if (pDialog.isShowing())
                    pDialog.dismiss();

                Log.i("##", "##" + response.toString());
                try
                {
                    // Success requires the "Sucess" value to equal this exact text. Any other text
                    // shows the retry message. A missing key throws, is printed, and also shows
                    // the retry message.
                    String Status = response.getString("Sucess");
                    if (Status.equals("One Record sucessfully insereted."))
                    {
                        alertMessage2("Submit Address Successfully....!");
                    }
                    else
                    {
                        alertMessage("Address Not Submitted..!!,Try again..!");
                    }
                }
                catch (JSONException e)
                {
                    e.printStackTrace();
                    alertMessage("Address Not Submitted..!!,Try again..!");
                }
            }
        };
    }

    /**
     * Success dialog whose Ok opens the profile screen and finishes this one, so pressing back
     * does not return to the submitted form.
     */
    void alertMessage2(String Title)
    {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setMessage("" + Title);
        builder.setPositiveButton("Ok", new DialogInterface.OnClickListener()
        {
            public void onClick(DialogInterface dialog, int id)
            {
                Intent intent = new Intent(Check_Out_Address1.this, MyProfile.class);
                startActivity(intent);
                finish();
            }
        });
        builder.show();
    }


    //==============================================================================================

    void alertMessage10(String Title)
    {
        // Builds a fresh dialog on each open, so earlier search text and filtered rows do not
        // carry over.
        dialog = new Dialog(this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.pincode);
        // A transparent window background leaves only the layout's own background visible around
        // the content.
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));

        Edt_Search1 = (EditText) dialog.findViewById(R.id.Edt_Search1);
        Contact_List = (ListView) dialog.findViewById(R.id.Contact_List);

        Edt_Search1.setTypeface(tf);

        TextView Txt_Heading =(TextView) dialog.findViewById(R.id.Txt_Heading);
        Txt_Heading.setTypeface(tf);

        // Show all loaded pincodes
        if(Pincode_Id_List .size()>0) {
            // With nothing loaded no adapter is set, so the list shows no rows.
            customAdapter = new Custom_Adapter1(this, Pincode_Id_List, Pincode_Name_List);
            Contact_List.setAdapter(customAdapter);
        }

        Contact_List.setOnItemClickListener(new AdapterView.OnItemClickListener()
        {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id)
            {
                // After a search the rows are the filtered lists, so the position indexes those.
                boolean searched = !Edt_Search1.getText().toString().equals("");
                // For example, with 411001, 411002 and 400050 loaded and "40" typed, position 0 is
                // 400050 taken from the filtered lists.
                Edt_Pincode.setText((searched ? Pincode_Name_List1 : Pincode_Name_List).get(position));
                Pincode_Id = (searched ? Pincode_Id_List1 : Pincode_Id_List).get(position);
                dialog.dismiss();
            }
        });

        Edt_Search1.addTextChangedListener(new TextWatcher()
        {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Rebuilds the match lists from scratch on each change; a name matches when it
                // starts with the search text, ignoring case. Example: with 411001, 411002 and
                // 400050 loaded, "41" leaves 411001 and 411002 at positions 0 and 1.
                String serchvalue = "" + s;
                Pincode_Id_List1 = new ArrayList<String>();
                Pincode_Name_List1 = new ArrayList<String>();

                if (!serchvalue.equals("")) {
                    for (int i = 0; i < Pincode_Name_List.size(); i++) {
                        if (Pincode_Name_List.get(i).toLowerCase().startsWith(serchvalue.toLowerCase())) {
                            Pincode_Id_List1.add(Pincode_Id_List.get(i));
                            Pincode_Name_List1.add(Pincode_Name_List.get(i));
                        } else {
                            // The full-list adapter set for a name that does not match is replaced
                            // by the filtered adapter right after the loop, so it is not what ends
                            // up shown.
                            customAdapter = new Custom_Adapter1(Check_Out_Address1.this, Pincode_Id_List, Pincode_Name_List);
                            Contact_List.setAdapter(customAdapter);
                        }
                    }
                    customAdapter = new Custom_Adapter1(Check_Out_Address1.this, Pincode_Id_List1 , Pincode_Name_List1);
                    Contact_List.setAdapter(customAdapter);
                } else {
                    // Empty search text shows the full lists again, and item clicks then index the
                    // full lists.
                    customAdapter = new Custom_Adapter1(Check_Out_Address1.this, Pincode_Id_List, Pincode_Name_List);
                    Contact_List.setAdapter(customAdapter);
                }
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                // Runs the same filter on the text as it was before the edit; onTextChanged
                // follows with the new text and sets the adapter and match lists that item clicks
                // then use.
                String serchvalue = "" + s;
                Pincode_Id_List1 = new ArrayList<String>();
                Pincode_Name_List1 = new ArrayList<String>();

                if (!serchvalue.equals("")) {
                    for (int i = 0; i < Pincode_Name_List.size(); i++) {
                        if (Pincode_Name_List.get(i).toLowerCase().startsWith(serchvalue.toLowerCase())) {
                            Pincode_Id_List1.add(Pincode_Id_List.get(i));
                            Pincode_Name_List1.add(Pincode_Name_List.get(i));
                        } else {
                            customAdapter = new Custom_Adapter1(Check_Out_Address1.this, Pincode_Id_List, Pincode_Name_List);
                            Contact_List.setAdapter(customAdapter);
                        }
                    }
                    customAdapter = new Custom_Adapter1(Check_Out_Address1.this, Pincode_Id_List1 , Pincode_Name_List1);
                    Contact_List.setAdapter(customAdapter);
                } else {
                    customAdapter = new Custom_Adapter1(Check_Out_Address1.this, Pincode_Id_List, Pincode_Name_List);
                    Contact_List.setAdapter(customAdapter);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        // The dialog is shown only after its adapter, click handler and search watcher are in
        // place.
        dialog.show();
    }
}
