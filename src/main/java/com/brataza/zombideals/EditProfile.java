/*
 * Profile editing screen. Fields are prefilled from the launching intent's extras, a state list is
 * fetched over Volley when the screen opens, and picking a state clears the city and fetches that
 * state's cities for the city picker. Submit copies the fields into the Str_ values, then an
 * AsyncTask sends name, email and user id to the server. Only when the reply holds the exact
 * success text does a dialog appear whose OK button writes name, email, address and password to
 * the local SQLite store and opens MyProfile. The Str_ fields, the id and name lists, the request
 * queue and the shared progress dialog tie these steps together.
 */
package com.brataza.zombideals;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.ArrayAdapter;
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
import com.brataza.zombideals.config.NetworkUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONObject;

public class EditProfile extends AppCompatActivity{
    TextView t1,t2,t3,t4,t5,t6,t8,Txt_Title;
    ImageView back,menu;

    RelativeLayout Relative_Cart,searchbar;
    Button Btn_Submit;
    LinearLayout request;
    private Typeface tf;
    EditText Edt_name,Edt_email,Edt_add,Edt_pass,Edt_City,Edt_State,Edt_Pincode;
    String Str_Name,Str_Email,Str_Address,Str_Password,Str_city,Str_Mobileno,Str_picode;
    ProgressDialog pDialog;
    /**
     * Values from the launching intent; state_id and city_id are replaced by picker choices, and
     * state_id is what City_List sends.
     */
    String Uname,Uaddress,Uemail,Umobile,Uid,city,PINCODE,state_id,state_name,city_id,pass;


    /**
     * Local store, written only after the server confirms the update.
     */
    SQLiteAdapter dbhelper;


    NetworkUtils networkUtils;

    private RequestQueue requestQueue;

    /**
     * Parallel lists: index i of an id list belongs to index i of its name list, because both are
     * filled together from one response and cleared together.
     */
    ArrayList<String> State_Id_List = new ArrayList<String>();
    ArrayList<String> State_Name_List = new ArrayList<String>();

    ArrayList<String> City_Id_List = new ArrayList<String>();
    ArrayList<String> City_Name_List = new ArrayList<String>();


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_edit_profile);
        Window w = getWindow();
        // Clearing translucent status and drawing system bar backgrounds are both needed for
        // setStatusBarColor to take effect.
        w.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        w.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        w.setStatusBarColor(getResources().getColor(R.color.footer_color));
        tf = Typeface.createFromAsset(getAssets(), "Arial.ttf");

        networkUtils = new NetworkUtils();
        dbhelper = new SQLiteAdapter(getApplicationContext());

        searchbar = (RelativeLayout)findViewById(R.id.searchbar);
        // Header parts this screen does not use (search bar, menu and cart) are hidden.
        searchbar.setVisibility(View.GONE);
        menu = (ImageView)findViewById(R.id.menu);
        back = (ImageView)findViewById(R.id.back);
        t1 = (TextView)findViewById(R.id.t1);
        t1.setTypeface(tf);
        t2 = (TextView)findViewById(R.id.t2);
        t2.setTypeface(tf);
        t3 = (TextView)findViewById(R.id.t3);
        t3.setTypeface(tf);
        t4 = (TextView)findViewById(R.id.t4);
        t4.setTypeface(tf);
        t5 = (TextView)findViewById(R.id.t5);
        t5.setTypeface(tf);
        t6 = (TextView)findViewById(R.id.t6);
        t6.setTypeface(tf);
        t8 = (TextView)findViewById(R.id.t8);
        t8.setTypeface(tf);

        Txt_Title = (TextView)findViewById(R.id.Txt_Title);
        Txt_Title.setText("Profile");
        Txt_Title.setTypeface(tf);


        back.setVisibility(View.VISIBLE);

        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                // finish only closes this screen; nothing entered is saved.
                finish();
            }
        });
        menu.setVisibility(View.GONE);

        Relative_Cart = (RelativeLayout)findViewById(R.id.Relative_Cart);
        Relative_Cart.setVisibility(View.GONE);

        Btn_Submit = (Button)findViewById(R.id.Btn_Submit);
        Btn_Submit.setTypeface(tf);
        Edt_name = (EditText)findViewById(R.id.Edt_name);
        Edt_email= (EditText)findViewById(R.id.Edt_email);
        Edt_add= (EditText)findViewById(R.id.Edt_add);
        Edt_pass= (EditText)findViewById(R.id.Edt_pass);
        Edt_City= (EditText)findViewById(R.id.Edt_City);
        Edt_Pincode= (EditText)findViewById(R.id.Edt_Pincode);
        Edt_State= (EditText)findViewById(R.id.Edt_State);
        Edt_State.setTypeface(tf);
        Edt_City.setTypeface(tf);
        Edt_Pincode.setTypeface(tf);
        Edt_name.setTypeface(tf);
        Edt_email.setTypeface(tf);
        Edt_add.setTypeface(tf);
        Edt_pass.setTypeface(tf);

        Intent i = getIntent();
        Uname = i.getStringExtra("Uname");
        Uaddress= i.getStringExtra("Uaddress");
        Uemail = i.getStringExtra("Uemail");
        Umobile = i.getStringExtra("Umobile");
        // Read from the "UId" extra; this value is sent as user_id on submit and cannot be edited
        // here.
        Uid = i.getStringExtra("UId");
        city = i.getStringExtra("City");
        pass= i.getStringExtra("pass");
        PINCODE = i.getStringExtra("PINCODE");
        state_id = i.getStringExtra("STATE_ID");
        state_name = i.getStringExtra("STATENAME");
        city_id = i.getStringExtra("City_ID");

        System.out.println("######State_Name====="+state_name);

        // Extras may be missing or hold the literal text "null"; a field is filled only for a real
        // value and otherwise stays empty.
        if (Uname!=null&&!Uname.isEmpty()&&!Uname.equals("null")){
            Edt_name.setText(Uname);
        }

        if (Uemail!=null&&!Uemail.isEmpty()&&!Uemail.equals("null")){
            Edt_email.setText(Uemail);
        }

        if (Uaddress!=null&&!Uaddress.isEmpty()&&!Uaddress.equals("null")){
            Edt_add.setText(Uaddress);
        }
        if (pass!=null&&!pass.isEmpty()&&!pass.equals("null")){
            Edt_pass.setText(pass);
        }

        if (city!=null&&!city.isEmpty()&&!city.equals("null")){
            Edt_City.setText(city);
        }
        if (state_name!=null&&!state_name.isEmpty()&&!state_name.equals("null")){
            Edt_State.setText(state_name);
        }

        if (PINCODE!=null&&!PINCODE.isEmpty()&&!PINCODE.equals("null")){
            Edt_Pincode.setText(PINCODE);
        }


        Edt_State.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A new state clears the city text first, since a city picked earlier may not
                // belong to the new state.
                Edt_City.setText("");
                InputMethodManager imm = (InputMethodManager) getSystemService(getApplicationContext().INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(Edt_State.getWindowToken(), 0);
                AlertDialog.Builder builder = new AlertDialog.Builder(EditProfile.this);
                builder.setTitle("Select State");
                // The adapter wraps the live name list, so if the state request has not answered
                // yet the dialog shows no entries.
                ArrayAdapter arrayAdapter = new ArrayAdapter(EditProfile.this, R.layout.dorpdowntext, State_Name_List);
                builder.setAdapter(arrayAdapter, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // which indexes both state lists, relying on their alignment.
                        Edt_State.setText(State_Name_List.get(which));
                        state_id = State_Id_List.get(which);
                        // Offline is detected by comparing with this exact status text; the city
                        // lists are then emptied so the city picker cannot offer cities of the
                        // previous state.
                        if (NetworkUtil.getConnectivityStatusString(EditProfile.this).equals("Not connected to Internet")) {
                            Toast.makeText(EditProfile.this, "Please Check Internet Connection!!!", Toast.LENGTH_SHORT).show();
                            City_Id_List.clear();
                            City_Name_List.clear();
                        } else {
                            City_List();
                        }
                        dialog.dismiss();
                    }
                });
                builder.create().show();
            }
        });
        // Offers whatever City_List last loaded, which is nothing before a state is picked on this
        // screen or while the city request is pending.
        Edt_City.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                InputMethodManager imm = (InputMethodManager) getSystemService(getApplicationContext().INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(Edt_City.getWindowToken(), 0);
                AlertDialog.Builder builder = new AlertDialog.Builder(
                        EditProfile.this);
                builder.setTitle("Select City");

                ArrayAdapter arrayAdapter = new ArrayAdapter(
                        EditProfile.this, R.layout.dorpdowntext, City_Name_List);
                builder.setAdapter(arrayAdapter,
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                Edt_City.setText(City_Name_List.get(which));
                                // city_id comes from the same index as the chosen name.
                                city_id = City_Id_List.get(which);
                                dialog.dismiss(); // dismissing the pop up dialog
                            }
                        });

                builder.create().show(); // showing pop up dialog
            }
        });




        // This is the only request for the state list, made once per creation; if offline at this
        // moment, the state picker stays empty.
        if (NetworkUtil.getConnectivityStatusString(EditProfile.this).equals("Not connected to Internet")) {
            Toast.makeText(EditProfile.this, "Please Check Internet Connection!!!", Toast.LENGTH_SHORT).show();
        }
        else
        {
            State_List();
        }



        Btn_Submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // All fields are read, but only name and email are sent; address and password
                // reach only the local store, after success. The field shows the stored hash; a
                // password typed over it is stored hashed.
                Str_Name =Edt_name.getText().toString();
                Str_Email =Edt_email.getText().toString();
                Str_Address =Edt_add.getText().toString();
                // When the pass extra was absent or "null", the field starts empty, so the
                // comparison fails and the typed text, even when empty, is hashed.
                Str_Password =Edt_pass.getText().toString().equals(pass) ? pass : SQLiteAdapter.passwordHash(Edt_pass.getText().toString());
                Str_city =Edt_City.getText().toString();
                Str_picode=Edt_Pincode.getText().toString();

                // An offline submit only shows a toast; nothing is sent or saved.
                if (NetworkUtil.getConnectivityStatusString(EditProfile.this).equals("Not connected to Internet"))
                {
                    Toast.makeText(EditProfile.this,"Please Check Internet Connection!!!", Toast.LENGTH_SHORT).show();
                }

                else
                {
                    // A new task instance is made each time, since an AsyncTask can run only once.
                    new Update_Profile().execute();
                }

            }
        });
    }





    /**
     * Plain notice; OK just closes the dialog.
     */
    void alertMessage(String msg)
    {
        AlertDialog.Builder builder = new AlertDialog.Builder(EditProfile.this);

        builder.setMessage(""+msg);

        builder.setPositiveButton("Ok", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog,int id) {
            }
        });

        builder.show();

    }
    /**
     * Success notice. The local save happens only when OK is pressed, so a dialog cancelled by
     * back or an outside tap saves nothing locally.
     */
    void alertMessage1(String msg)
    {
        AlertDialog.Builder builder = new AlertDialog.Builder(EditProfile.this);

        builder.setMessage(""+msg);

        builder.setPositiveButton("Ok", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog,int id) {

                dbhelper.openToRead();
                // Writes the Str_ values captured at submit time, not the current field text.
                dbhelper.update_User(Str_Name,Str_Email,Str_Address,Str_Password);
                dbhelper.close();
                Intent i = new Intent(EditProfile.this, MyProfile.class);
                startActivity(i);
                // finish removes this screen, so going back from MyProfile does not return to the
                // edit form.
                finish();

            }
        });

        builder.show();

    }



    private void State_List() {
        // Both lists are cleared before each request, so a repeated call does not duplicate
        // entries.
        State_Id_List.clear();
        State_Name_List.clear();

        // Empty body: the state list request takes no parameters.
        final Map<String, String> params = new HashMap<>();

        CustomRequest jsonObjReq = new CustomRequest(Request.Method.POST,
                "https://shop.example/api/stateList.php", params,
                createRequestSuccessListenerTaluka_List(), createRequestErrorListenerTaluka_List());


        // The queue is created lazily, shared with City_List and stopped in onDestroy.
        if (requestQueue == null) {
            requestQueue = Volley.newRequestQueue(getApplicationContext());
        }
        requestQueue.add(jsonObjReq);

    }

    private Response.ErrorListener createRequestErrorListenerTaluka_List()
    {
        return new Response.ErrorListener() {
            @Override

            public void onErrorResponse(VolleyError error) {
                // Failures are only logged; the state lists stay empty and the user sees no
                // message.
                Log.i("##", "##" + error.toString());
            }
        };
    }

    private Response.Listener<JSONObject> createRequestSuccessListenerTaluka_List() {
        return new Response.Listener<JSONObject>() {

            @Override
            public void onResponse(JSONObject jsonObject) {

                
                try {
                    // Expects a "state" array of objects with state_id and state_name; each id and
                    // name are appended in the same step to keep the lists aligned.
                    JSONArray jArray = jsonObject.getJSONArray("state");
                    for (int i = 0; i < jArray.length(); i++) {
                        JSONObject jobj = jArray.getJSONObject(i);
                        String Id = jobj.getString("state_id");
                        String Text = jobj.getString("state_name");
                        State_Id_List.add(Id);
                        State_Name_List.add(Text);
                    }
                } catch (Exception e) {
                    // A missing key or malformed reply ends the loop; entries added before it
                    // remain, and the user is asked to try again.
                    System.out.println("Error in http connection " + e.toString());
                    alertMessage("Unable to load states, please try again.");
                }
            }
        };
    }


    private void City_List() {

        // pDialog is shared with Update_Profile, and listeners dismiss whichever was created last.
        // It is not cancelable, so it stays until a listener dismisses it.
        pDialog = new ProgressDialog(EditProfile.this);
        pDialog.setMessage("Please wait...");
        pDialog.setCancelable(false);
        pDialog.show();

        City_Id_List.clear();
        City_Name_List.clear();

        final Map<String, String> params = new HashMap<>();
        // Sends the state chosen in the picker; state_id is set just before this call.
        params.put("fk_state_id",state_id);

        CustomRequest jsonObjReq = new CustomRequest(Request.Method.POST,
                "https://shop.example/api/city_list.php", params,
                createRequestSuccessListenerCity_List(), createRequestErrorListenerCity_List());

        if (requestQueue == null) {
            requestQueue = Volley.newRequestQueue(getApplicationContext());
        }
        requestQueue.add(jsonObjReq);


    }

    @Override
    protected void onDestroy() {
        if (requestQueue != null) {
            // Stopping the queue halts its dispatchers, so queued requests are not processed once
            // the screen is destroyed.
            requestQueue.stop();
        }
        super.onDestroy();
    }

    private Response.ErrorListener createRequestErrorListenerCity_List()
    {
        return new Response.ErrorListener() {
            @Override

            public void onErrorResponse(VolleyError error) {

                // The progress dialog is closed on failure too, or the screen would stay blocked;
                // the city lists stay empty.
                if(pDialog.isShowing())
                    pDialog.dismiss();

                Log.i("##", "##" + error.toString());
            }
        };
    }

    private Response.Listener<JSONObject> createRequestSuccessListenerCity_List() {
        return new Response.Listener<JSONObject>() {

            @Override
            public void onResponse(JSONObject jsonObject) {

               
                if (pDialog.isShowing())
                    pDialog.dismiss();

                try {
                    // City replies reuse the "state" array key, with city_id and city_name in each
                    // entry.
                    JSONArray jArray = jsonObject.getJSONArray("state");
                    for (int i = 0; i < jArray.length(); i++) {
                        JSONObject jobj = jArray.getJSONObject(i);
                        String Id = jobj.getString("city_id");
                        String Text = jobj.getString("city_name");
                        City_Id_List.add(Id);
                        City_Name_List.add(Text);
                    }
                } catch (Exception e) {
                    // Parse errors are only printed; the user sees no message and the picker keeps
                    // any entries added so far.
                    System.out.println("Error in http connection " + e.toString());
                }
            }
        };
    }

    /**
     * Runs the profile update off the main thread: onPreExecute shows the progress dialog,
     * doInBackground sends and parses, and onPostExecute picks the outcome from success.
     */
    public class Update_Profile extends AsyncTask<String, Void, Void> {
        JSONObject sendData, data;
        /**
         * success starts empty, so any failure in the background leaves it empty and leads to the
         * failure message.
         */
        String success = "", studId = "", status = "";

        @Override
        protected void onPreExecute() {
            super.onPreExecute();

            pDialog = new ProgressDialog(EditProfile.this);
            pDialog.setMessage("Please wait...");
            pDialog.setCancelable(false);
            pDialog.show();





        }

        @Override
        protected Void doInBackground(String... params) {

            // Request fields are user_name, user_email_id and user_id, the last taken from the
            // intent rather than from a form field.
            List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();
            try {
                nameValuePairs.add(new BasicNameValuePair("user_name",Str_Name));
                nameValuePairs.add(new BasicNameValuePair("user_email_id", Str_Email));
                nameValuePairs.add(new BasicNameValuePair("user_id",Uid));
                System.out.println("###Value==="+Str_Name);
                System.out.println("###Value==="+Str_Email);
                System.out.println("###Value==="+Uid);
            } catch (Exception e2) {
                e2.printStackTrace();
            }

            try {
                Log.i("", "##" + nameValuePairs.toString());

                // getNormalResponce receives the endpoint and the pairs, and its reply text is
                // parsed as one JSON object.
                String responce = networkUtils.getNormalResponce(
                        "https://shop.example/api/update_profile.php?", nameValuePairs);
                Log.i("##", "##" + responce);
                data = new JSONObject(responce);

                // Reads the "Sucess" key exactly as spelled; a missing key throws, and success
                // stays empty.
                success = data.getString("Sucess");

                Log.i("##", "###" + success);

            } catch (Exception e) {
                System.out.println("Error in http connection " + e.toString());
            }
            return null;
        }

        @SuppressWarnings("deprecation")
        @Override
        protected void onPostExecute(Void result) {
            super.onPostExecute(result);


            // Closes the dialog shown in onPreExecute before any result dialog appears.
            if (pDialog.isShowing()) {
                pDialog.dismiss();
            }

            System.out.println("## status:" + status);

            // Success needs this exact string, spelling included; any other text, an empty value
            // or a failed request shows the failure alert instead.
            if (success.equals("One Record sucessfully insereted.")) {

                alertMessage1("Profile Updated Successfully!");


            }

            else
            {
                alertMessage("Update Failed Please try again....!!!!");
            }



        }
    }




}
