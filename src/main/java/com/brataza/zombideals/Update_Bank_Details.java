/*
 * Collects five bank fields and sends them, with the user id, to the server's bank update
 * endpoint. Submit first reads the local user row into fields, then starts Save_Bank_Details. That
 * task shows a progress dialog, posts the data off the UI thread and reads the reply's "status".
 * An exact "updated Successfully" leads to alertMessage1, whose Ok writes the read user values
 * back through update_User, opens MyProfile and finishes. Anything else leads to alertMessage,
 * which only closes the dialog.
 */
package com.brataza.zombideals;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.brataza.zombideals.config.NetworkUtils;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONObject;

public class Update_Bank_Details extends AppCompatActivity {
    ImageView back, menu;
    TextView Txt_Title;
    RelativeLayout searchbar, Relative_Cart;
    private Typeface tf;
    SQLiteAdapter dbhelper;
    EditText Edt_Bank_Holder_Name, Edt_Bank_Name, Edt_Branch_Name, Edt_Bank_Account_Number, Edt_Bank_IFSC_Code;
    /**
     * Filled from the local user row on each Submit; with several rows the last one wins, and with
     * none Uid stays null and is passed as the fk_user_id value.
     */
    String Str_Name, Str_Email, Str_Mobileno, Str_Address, Str_Password, Uid;
    Button  Btn_Submit;
    ProgressDialog pDialog;
    LinearLayout  request;
    NetworkUtils networkUtils;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_update__bank__details);
        Window window = this.getWindow();
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.setStatusBarColor(getResources().getColor(R.color.footer_color));
        tf = Typeface.createFromAsset(getAssets(),
                "Arial.ttf");
        networkUtils = new NetworkUtils();
        // The helper is not opened here. Submit and alertMessage1 open it just before their use and
        // close it right after.
        dbhelper = new SQLiteAdapter(getApplicationContext());
        searchbar = (RelativeLayout) findViewById(R.id.searchbar);
        searchbar.setVisibility(View.GONE);
        menu = (ImageView) findViewById(R.id.menu);
        back = (ImageView) findViewById(R.id.back);
        Txt_Title = (TextView) findViewById(R.id.Txt_Title);
        Txt_Title.setText("Profile");
        Txt_Title.setTypeface(tf);
        back.setVisibility(View.VISIBLE);
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });



        menu.setVisibility(View.GONE);
        Relative_Cart = (RelativeLayout) findViewById(R.id.Relative_Cart);
        Relative_Cart.setVisibility(View.GONE);

        Btn_Submit=(Button)findViewById(R.id.Btn_Submit);
        Btn_Submit.setTypeface(tf);

        Edt_Bank_Holder_Name=(EditText)findViewById(R.id.Edt_Bank_Holder_Name);
        Edt_Bank_Name=(EditText)findViewById(R.id.Edt_Bank_Name);
        Edt_Branch_Name=(EditText)findViewById(R.id.Edt_Branch_Name);
        Edt_Bank_Account_Number=(EditText)findViewById(R.id.Edt_Bank_Account_Number);
        Edt_Bank_IFSC_Code=(EditText)findViewById(R.id.Edt_Bank_IFSC_Code);


        Edt_Bank_Holder_Name.setTypeface(tf);
        Edt_Bank_Name.setTypeface(tf);
        Edt_Branch_Name.setTypeface(tf);
        Edt_Bank_Account_Number.setTypeface(tf);
        Edt_Bank_IFSC_Code.setTypeface(tf);

        Btn_Submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // the user row is read so that alertMessage1 writes its own values back
                dbhelper.openToRead();
                // This runs on the UI thread before execute, so Uid is already set when
                // doInBackground reads it on the worker thread.
                for (Registration user : dbhelper.retrieveAllEmployeeData()) {
                    Uid = user.getUserId();
                    Str_Name = user.getName();
                    Str_Email = user.getEmail();
                    Str_Address = user.getAddress();
                    Str_Password = user.getPassword();
                }
                dbhelper.close();
                // The argument order fixes the indices doInBackground reads; reordering them would
                // post values under the wrong keys.
                new Save_Bank_Details().execute(Edt_Bank_Name.getText().toString(), Edt_Bank_IFSC_Code.getText().toString(),
                        Edt_Bank_Account_Number.getText().toString(), Edt_Bank_Holder_Name.getText().toString(),
                        Edt_Branch_Name.getText().toString());
            }


        });
    }

    /**
     * Used for failure: Ok just closes the dialog, leaving the form and its entries in place for
     * another try.
     */
    void alertMessage(String Message) {
        AlertDialog.Builder builder = new AlertDialog.Builder(Update_Bank_Details.this);
        builder.setMessage("" + Message);
        builder.setPositiveButton("Ok", new DialogInterface.OnClickListener() {

            public void onClick(DialogInterface dialog, int which) {

            }

        });

        builder.show();
    }

    /**
     * Used on success: the database write happens first, and finishing after starting MyProfile
     * keeps Back from returning to this form.
     */
    void alertMessage1(String Message) {
        AlertDialog.Builder builder = new AlertDialog.Builder(Update_Bank_Details.this);
        builder.setMessage("" + Message);
        builder.setPositiveButton("Ok", new DialogInterface.OnClickListener() {

            public void onClick(DialogInterface dialog, int which) {
                dbhelper.openToRead();
                dbhelper.update_User(Str_Name, Str_Email, Str_Address, Str_Password);
                dbhelper.close();

                Intent intent = new Intent(Update_Bank_Details.this, MyProfile.class);
                startActivity(intent);
                finish();
            }

        });

        builder.show();
    }

    /**
     * Posts the five fields (bank name, IFSC, account number, holder name, branch) as MyProfile's
     * bank update does.
     */
    public class Save_Bank_Details extends AsyncTask<String, Void, String> {

        @Override
        protected void onPreExecute() {
            // A fresh non-cancelable dialog for each run blocks further taps on Submit until
            // onPostExecute dismisses it.
            pDialog = new ProgressDialog(Update_Bank_Details.this);
            pDialog.setMessage("Please wait...");
            pDialog.setCancelable(false);
            pDialog.show();
        }

        @Override
        protected String doInBackground(String... fields) {
            List<NameValuePair> parameters = new ArrayList<NameValuePair>();
            parameters.add(new BasicNameValuePair("bank_name", fields[0]));
            parameters.add(new BasicNameValuePair("bank_ifsc", fields[1]));
            parameters.add(new BasicNameValuePair("bank_account_number", fields[2]));
            parameters.add(new BasicNameValuePair("account_holder_name", fields[3]));
            parameters.add(new BasicNameValuePair("bank_branch", fields[4]));
            parameters.add(new BasicNameValuePair("fk_user_id", Uid));
            try {
                // Network errors, a non-JSON reply or a missing "status" key all end in the catch
                // and return "", which onPostExecute treats as failure.
                return new JSONObject(networkUtils.getNormalResponce("https://backend.example/shop_api/update_bank_details.php?", parameters)).getString("status");
            } catch (Exception e) {
                System.out.println("Error in http connection " + e.toString());
                return "";
            }
        }

        @Override
        protected void onPostExecute(String success) {
            if (pDialog.isShowing())
                pDialog.dismiss();
            // The match is exact and case-sensitive: "Updated Successfully" or "updated
            // successfully" takes the failure branch.
            if (success.equals("updated Successfully")) {
                alertMessage1("Bank Details Updated Successfully!");
            } else {
                alertMessage("Update Failed Please try again....!!!!");
            }
        }
    }
}
