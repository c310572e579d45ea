package com.brataza.zombideals;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Typeface;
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

/**
 * Screen with five bank detail fields and a submit button. The title reads "Profile".
 */
public class Update_Bank_Details extends AppCompatActivity {
    ImageView back, menu;
    TextView Txt_Title;
    RelativeLayout searchbar, Relative_Cart;
    private Typeface tf;
    SQLiteAdapter dbhelper;
    EditText Edt_Bank_Holder_Name, Edt_Bank_Name, Edt_Branch_Name, Edt_Bank_Account_Number, Edt_Bank_IFSC_Code;
    String Str_Name, Str_Email, Str_Mobileno, Str_Address, Str_Password;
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
        // The helper is not opened here. alertMessage1 opens it just before its update and closes
        // it right after.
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
            }


        });
    }

    /**
     * Plain notice dialog whose Ok button only dismisses it. Prefixing "" makes a null message
     * show as the text "null".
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
     * Confirmation dialog. Ok writes the current Str_Name, Str_Email, Str_Address and Str_Password
     * to the local user record. It then opens MyProfile and finishes, so Back does not return to
     * this screen.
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
}
