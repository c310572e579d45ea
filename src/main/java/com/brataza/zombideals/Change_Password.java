/*
 * Loads the locally stored user record, checks the three password fields on the screen, and sends
 * the user id and new password to a server in a background task. onCreate must run first, because
 * it fills Employee_Id and Pass from SQLite and the submit handler and Change_password read them.
 * The click handler sets New_Password on the UI thread before it starts the task, and
 * doInBackground reads that field. On the exact success reply the local employee data is deleted
 * and the registration screen opens; any other outcome shows an alert that only dismisses.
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
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.brataza.zombideals.config.NetworkUtils;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONObject;

public class Change_Password  extends AppCompatActivity {


    TextView  t13,t14,t12,t11;
    ImageView Img1, Img2,Img3,Img11, Img22,Img33;
    Button Btn_Add_Money, Btn_Req_Trans_Amt,Btn_Submit;
    EditText Edt_Password,Edt_New_Password,Edt_Confirmed_Password;
    ImageView menu,back;
    RelativeLayout searchbar;

    TextView Txt_Title,Txt_As_Per_Condition,Txt_As_Per_Condition1,Txt_As_Per_Condition2;
    RelativeLayout Relative_Cart;
    SQLiteAdapter dbhelper;

    TextView Txt_Direct_Income,Txt_Generation_Income,Txt_Bonus_Income,Txt_Reward_Income,Txt_Total_Amount;
    TextView Txt_Direct_Income1,Txt_Generation_Income1,Txt_Bonus_Income1,Txt_Reward_Income1,Txt_Total_Amount1;

    TextView Txt_Old_Password,Txt_New_Password,Txt_Confirmed_Password;

    private Typeface tf;
    NetworkUtils networkUtils;
    ProgressDialog pDialog;
    /**
     * Filled from the local employee table in onCreate and then reused by the submit checks and
     * the background request.
     */
    String Employee_Id,Name,User_Email,User_Contact,Pass;

    /**
     * Set on each submit click; New_Password must hold its value before Change_password runs,
     * because doInBackground reads it from this field.
     */
    String Old_Password,New_Password,Confirmed_Password;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_change__password);
        Window window = getWindow();
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.setStatusBarColor(getResources().getColor(R.color.footer_color));

        networkUtils = new NetworkUtils();


        dbhelper = new SQLiteAdapter(getApplicationContext());
        dbhelper.openToRead();
        dbhelper.Get_Total_EmployeeData();
        ArrayList<Registration> itemList = dbhelper.retrieveAllEmployeeData();
        // Each pass overwrites the fields, so with several rows the last row wins; with no rows
        // the fields stay null.
        for (int i = 0; i < itemList.size(); i++) {
            Employee_Id=itemList.get(i).getUserId();
            System.out.print("#####Employee_Id===="+Employee_Id);
            Name=itemList.get(i).getName();
            User_Email=itemList.get(i).getEmail();
            User_Contact=itemList.get(i).getMobileno();
            Pass=itemList.get(i).getPassword();
        }
        // The database is only needed for this one read, so it is closed before the views are set
        // up.
        dbhelper.close();



        tf = Typeface.createFromAsset(getAssets(), "Arial.ttf");

        searchbar=(RelativeLayout)findViewById(R.id.searchbar);
        searchbar.setVisibility(View.GONE);
        menu=(ImageView)findViewById(R.id.menu);

        back=(ImageView)findViewById(R.id.back);
        back.setVisibility(View.VISIBLE);

        // finish() closes this screen and returns to whatever activity started it, with nothing
        // saved.
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        Txt_Title=(TextView)findViewById(R.id.Txt_Title);
        Txt_Title.setText("Change Password");
        Txt_Title.setTypeface(tf);

        menu.setVisibility(View.GONE);

        Relative_Cart =(RelativeLayout)findViewById(R.id.Relative_Cart);
        Relative_Cart.setVisibility(View.GONE);


        Btn_Submit =(Button)findViewById(R.id.Btn_Submit);
        Btn_Submit.setTypeface(tf);


        Txt_Old_Password =(TextView)findViewById(R.id.Txt_Old_Password);
        Txt_Old_Password.setTypeface(tf);

        Txt_New_Password =(TextView)findViewById(R.id.Txt_New_Password);
        Txt_New_Password.setTypeface(tf);

        Txt_Confirmed_Password =(TextView)findViewById(R.id.Txt_Confirmed_Password);
        Txt_Confirmed_Password.setTypeface(tf);


        Edt_Password =(EditText)findViewById(R.id.Edt_Password);
        Edt_Password.setTypeface(tf);

        Edt_New_Password =(EditText)findViewById(R.id.Edt_New_Password);
        Edt_New_Password.setTypeface(tf);

        Edt_Confirmed_Password =(EditText)findViewById(R.id.Edt_Confirmed_Password);
        Edt_Confirmed_Password.setTypeface(tf);

        Btn_Submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Old_Password = Edt_Password.getText().toString();
                New_Password = Edt_New_Password.getText().toString();
                Confirmed_Password = Edt_Confirmed_Password.getText().toString();
                // The checks run in a fixed order and stop at the first failure: each field must
                // be non-empty, then new must equal confirmed, then the old password must match,
                // new must differ from the stored one, and new must have at least 4 characters.
                // Example: a correct old password with new "xyz" and confirmed "xyz" passes every
                // step up to the length check, and since 3 < 4 it shows the length toast.
                if (!Old_Password.equals("")) {
                    if (!New_Password.equals("")) {
                        if (!Confirmed_Password.equals("")) {
                            if (!New_Password.equals(Confirmed_Password)) {
                                Toast.makeText(getApplicationContext(), "Password and Confirmed password are not match...!!!", Toast.LENGTH_LONG).show();
                            }

                            else {
                                // Both this check and the next compare against the stored Pass
                                // through the same helper, so reusing the current password is
                                // rejected before the length rule is tested.
                                if(!SQLiteAdapter.passwordMatches(Old_Password, Pass)) {
                                    Toast.makeText(getApplicationContext(), "Old Password is incorrect...!!!", Toast.LENGTH_LONG).show();
                                }
                                else if(SQLiteAdapter.passwordMatches(New_Password, Pass)) {
                                    Toast.makeText(getApplicationContext(), "old Password and New password are same please enter different password...!!!", Toast.LENGTH_LONG).show();
                                }
                                else if(New_Password.length()<4) {
                                    Toast.makeText(getApplicationContext(), "Enter Password atleast 4 character...!!!", Toast.LENGTH_LONG).show();
                                }
                                else {
                                    // A new task object is made on every submit, because an
                                    // AsyncTask instance can be executed only once.
                                    new Change_password().execute();
                                }
                            }


                        }
                        else {
                            Toast.makeText(getApplicationContext(), "Please enter Confirmed password...!!!", Toast.LENGTH_LONG).show();
                        }
                    }
                    else {
                        Toast.makeText(getApplicationContext(), "Please enter New password...!!!", Toast.LENGTH_LONG).show();
                    }

                }
                else {
                    Toast.makeText(getApplicationContext(), "Please enter password...!!!", Toast.LENGTH_LONG).show();
                }

            }
        });

    }


    /**
     * Success dialog. Pressing Ok deletes the local employee data, closes this screen and opens
     * Registration_Activity; FLAG_ACTIVITY_CLEAR_TOP clears any activities above an existing
     * Registration_Activity in the task.
     */
    void alertMessage(String message) {
        AlertDialog.Builder alertDialog = new AlertDialog.Builder(Change_Password.this);
        // Concatenating with "" turns a null message into the text "null" rather than passing
        // null.
        alertDialog.setMessage(""+message);
        alertDialog.setPositiveButton("Ok", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                dbhelper.openToWrite();
                dbhelper.deleteEmployeeData();
                dbhelper.close();

                finish();
                Intent intent = new Intent(Change_Password.this, Registration_Activity.class);
                intent.addFlags(intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent);

            }
        });

        alertDialog.show();
    }


    /**
     * Failure dialog; its Ok button only dismisses it, so the screen and the local data stay as
     * they were.
     */
    void alertMessage1(String message) {
        AlertDialog.Builder alertDialog = new AlertDialog.Builder(Change_Password.this);
        alertDialog.setMessage(""+message);
        alertDialog.setPositiveButton("Ok", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {


            }
        });

        alertDialog.show();
    }

    /**
     * onPreExecute shows a blocking progress dialog on the UI thread, doInBackground posts the
     * form and reads the reply, and onPostExecute closes the dialog and picks the success or
     * failure alert from the reply.
     */
    public class Change_password extends AsyncTask<String, Void, Void> {

        JSONObject sendData, data;
        /**
         * Starts as "", so a failed request, a body that is not JSON, or a missing key all leave a
         * non-null value that falls into the failure branch.
         */
        String success = "";
        String studId = "";
        String status = "";



        @Override
        protected void onPreExecute() {

            super.onPreExecute();
            pDialog = new ProgressDialog(Change_Password.this);
            pDialog.setMessage("Please wait...");
            // Because the dialog cannot be cancelled, the user cannot interact with the screen
            // until onPostExecute dismisses it.
            pDialog.setCancelable(false);
            pDialog.show();

        }

        @Override
        protected Void doInBackground(String... params) {
            List<NameValuePair> postData = new ArrayList<NameValuePair>();
            String urlString = "https://shop.example/api/update_password.php";
            try {
                // The request carries two form fields, user_id and new_password, taken from the
                // activity's fields.
                postData.add(new BasicNameValuePair("user_id", Employee_Id));
                postData.add(new BasicNameValuePair("new_password", New_Password));
            } catch (Exception ex) {
                ex.printStackTrace();
            }
            // Every exception here, whether from the network call, the JSONObject parse or
            // getString on an absent "Sucess" key, is caught and printed, and success keeps its
            // last value.
            try {
                String responce = networkUtils
                        .getNormalResponce(urlString, postData);
                Log.i("##", "##" + responce);
                data = new JSONObject(responce);
                success = data.getString("Sucess");
                Log.i("##", "###" + success);

            } catch (Exception ex) {
                System.out.println("Error in http connection " + ex.toString());
            }
            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            super.onPostExecute(result);

            // Close the progressdialog
            if (pDialog.isShowing())
                pDialog.dismiss();
            System.out.println("## status:" + status);

            // The comparison is exact and case-sensitive, so any other reply text, including an
            // empty one, leads to the failure alert.
            if(success.equals("Password Updated sucessfully.")) {
                alertMessage("Password Change Sucessfully.!!!");

            }
            else {
                alertMessage1("Password Not Changed");
            }

        }

    }


}
