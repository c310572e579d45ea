/*
 * Shows the screen for an empty basket, with a button back to the main screen and a bottom bar of
 * tabs that lead to other screens. The search and basket tabs first read a count from the local
 * SQLite store through dbhandle, opening and closing it on each click, and choose their target
 * screen from that count. Most tabs finish this screen after starting the next one, so it does not
 * stay on the back stack.
 */
package com.brataza.zombideals;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

public class Empty_Cart extends AppCompatActivity {
    TextView t1, t2, Txt_Home, Txt_Category, Txt_Search, Txt_Offer, Txt_Basket;

    private Typeface tf;

    Button btn_submit;
    LinearLayout Linear_Home, Linear_Categoary, Linear_Search, Linear_Offer, Linear_Basket,Linear_Business_Plan, Linear_Recharge;
    /**
     * Local database helper built once in onCreate; every click that uses it calls openToRead
     * first and close afterwards, so it stays closed between clicks.
     */
    SQLiteAdapter dbhandle;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_empty__cart);

        // Paints the status bar in the footer colour; the translucent flag has to be cleared and
        // the system-bar flag set, or setStatusBarColor has no visible effect.
        Window window = this.getWindow();
        // clear FLAG_TRANSLUCENT_STATUS flag:
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        // add FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS flag to the window
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        // finally change the color
        window.setStatusBarColor(getResources().getColor(R.color.footer_color));

        dbhandle = new SQLiteAdapter(getApplication());

        // Font is loaded from assets once here and shared by every label and button on this
        // screen.
        tf = Typeface.createFromAsset(getAssets(), "Arial.ttf");


        t1 = (TextView) findViewById(R.id.t1);
        t2 = (TextView) findViewById(R.id.t2);

        btn_submit = (Button) findViewById(R.id.btn_submit);

        t1.setTypeface(tf);
        t2.setTypeface(tf);

        btn_submit.setTypeface(tf);


        // Returns to MainActivity and finishes, so pressing back from there does not come back to
        // the empty basket.
        btn_submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(Empty_Cart.this, MainActivity.class);
                startActivity(intent);
                finish();
            }
        });



        Txt_Home = (TextView) findViewById(R.id.Txt_Home);
        Txt_Category = (TextView) findViewById(R.id.Txt_Category);
        Txt_Search = (TextView) findViewById(R.id.Txt_Search);
        Txt_Offer = (TextView) findViewById(R.id.Txt_Offer);
        Txt_Basket = (TextView) findViewById(R.id.Txt_Basket);

        Txt_Home.setTypeface(tf);
        Txt_Category.setTypeface(tf);
        Txt_Search.setTypeface(tf);
        Txt_Offer.setTypeface(tf);
        Txt_Basket.setTypeface(tf);

        Linear_Home = (LinearLayout) findViewById(R.id.Linear_Home);
        Linear_Categoary = (LinearLayout) findViewById(R.id.Linear_Categoary);
        Linear_Search = (LinearLayout) findViewById(R.id.Linear_Search);
        Linear_Offer = (LinearLayout) findViewById(R.id.Linear_Offer);
        Linear_Basket = (LinearLayout) findViewById(R.id.Linear_Basket);
        Linear_Business_Plan = (LinearLayout) findViewById(R.id.Linear_Business_Plan);

        Linear_Recharge = (LinearLayout) findViewById(R.id.Linear_Recharge);


        // The recharge tab only shows the coming-soon dialog and stays on this screen.
        Linear_Recharge.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Coming_Soon("");
            }
        });

        Linear_Home.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(Empty_Cart.this, MainActivity.class);
                startActivity(intent);
                finish();
            }
        });

        Linear_Categoary.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(Empty_Cart.this, Category.class);
                startActivity(intent);
                finish();
            }
        });

        // The search tab uses the number of stored user rows to decide between registration and
        // the profile screen.
        Linear_Search.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                dbhandle .openToRead();
                int Totaluser = dbhandle .Get_Total_EmployeeData();
                dbhandle .close();

                System.out.println("######Totaluser======"+Totaluser);

                // With zero stored users registration opens with CLEAR_TOP and this screen
                // finishes; with, for example, one user MyProfile opens without finish, so back
                // returns here.
                if (Totaluser == 0) {
                    Intent intent = new Intent(Empty_Cart.this, Registration_Activity.class);
                    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    startActivity(intent);
                    finish();

                } else {
                    Intent intent = new Intent(Empty_Cart.this, MyProfile.class);
                    startActivity(intent);
                }

            }
        });

        Linear_Offer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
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
        // Counts stored cart rows at the moment of the click, not when the screen was built, so
        // items added elsewhere are seen.
        Linear_Basket.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {


                dbhandle.openToRead();
                int Totalcart = dbhandle.Get_Total_Cart();

                dbhandle.close();

                // For example, Totalcart 3 opens order confirmation; 0 starts a fresh Empty_Cart
                // and finishes this instance, so the screen reloads in place.
                if (Totalcart > 0) {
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

    }



    /**
     * Back always goes to MainActivity, with CLEAR_TOP, and finishes this screen, instead of
     * returning to whatever screen opened it.
     */
    @Override
    public void onBackPressed() {
        Intent intent = new Intent(this,
                MainActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
        finish();
    }
    /**
     * Shows a title-less dialog that cannot be cancelled by back or an outside tap; only its
     * btn111 button dismisses it.
     */
    void Coming_Soon(String message) {
        final Dialog dialog = new Dialog(Empty_Cart.this);

        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setCancelable(false);

        dialog.setContentView(R.layout.comming);

        Button btn_order =(Button) dialog.findViewById(R.id.btn111);
        btn_order.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();

            }
        });
        dialog.show();

    }

}
