/*
 * Screen that builds a personal invite link from the user id stored in the local SQLite data and
 * shares it. The header keeps only the title and a back button that closes the screen. Tapping the
 * "get invite link" text shares a promotional message followed by the link. Tapping the link field
 * shares only the field's text. Both go through the system share chooser.
 */
package com.brataza.zombideals;

import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import java.util.ArrayList;

public class Generate_Referral_Link extends AppCompatActivity
{
    ImageView back,menu;
    TextView Txt_Title,T1,T2,T3,Txt_Get_Invite_Link;
    private Typeface tf;
    RelativeLayout Relative_Cart,searchbar;
    EditText Edt_Link;
    SQLiteAdapter dbhelper;
    String Employee_Id,Link;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_generate__referral__link);

        // Clearing the translucent flag and adding the bar-backgrounds flag is what lets
        // setStatusBarColor take effect.
        Window window = this.getWindow();
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.setStatusBarColor(getResources().getColor(R.color.footer_color));

        dbhelper= new SQLiteAdapter(getApplicationContext());
        // The database is opened before the reads and closed after them.
        dbhelper.openToRead();
        dbhelper.Get_Total_EmployeeData();
        ArrayList<Registration> arrayList_login= dbhelper.retrieveAllEmployeeData();
        // Keeps the user id of the last record. An empty result leaves Employee_Id null.
        for (int i = 0; i < arrayList_login.size(); i++)
        {
            Employee_Id = arrayList_login.get(i).getUserId();
            System.out.println("#####Customer_Id==="+Employee_Id);
        }
        dbhelper.close();

        // With no record, the link is left empty and both share actions are turned off below.
        Link = Employee_Id == null ? "" : "https://deals-shop.example/User/account?share_id=" + Employee_Id;

        // The typeface is loaded once and applied to the title, text labels and link field.
        tf = Typeface.createFromAsset(getAssets(),"Arial.ttf");
        searchbar=(RelativeLayout)findViewById(R.id.searchbar);
        searchbar.setVisibility(View.GONE);
        menu =(ImageView)findViewById(R.id.menu);
        back = (ImageView)findViewById(R.id.back);
        Txt_Title=(TextView)findViewById(R.id.Txt_Title);
        Txt_Title.setTypeface(tf);
        Txt_Title.setText("ZombiDeals");
        back.setVisibility(View.VISIBLE);

        back.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                // Closes this screen and returns to the previous one.
                finish();
            }
        });

        menu.setVisibility(View.GONE);
        Relative_Cart = (RelativeLayout)findViewById(R.id.Relative_Cart);
        Relative_Cart.setVisibility(View.GONE);

        T1=(TextView)findViewById(R.id.T1);
        T2=(TextView)findViewById(R.id.T2);
        T2.setTypeface(tf);
        T3=(TextView)findViewById(R.id.T3);
        T3.setTypeface(tf);
        Txt_Get_Invite_Link=(TextView)findViewById(R.id.Txt_Get_Invite_Link);
        Txt_Get_Invite_Link.setTypeface(tf);
        Edt_Link=(EditText)findViewById(R.id.Edt_Link);
        Edt_Link.setTypeface(tf);
        // Concatenating with "" turns the link into a String for setText.
        Edt_Link.setText(""+Link);
        if (Employee_Id == null)
        {
            Txt_Get_Invite_Link.setEnabled(false);
            Edt_Link.setEnabled(false);
        }

        // Any exception while sending is caught and ignored, so a failed share shows nothing to
        // the user.
        Txt_Get_Invite_Link.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View view)
            {
                try
                {
                    Intent intent = new Intent(Intent.ACTION_SEND);
                    intent.setType("text/plain");
                    intent.putExtra(Intent.EXTRA_SUBJECT, "ZombiDeals");
                    // The link is read from the field when tapped, so any text the user typed into
                    // the field is what gets shared.
                    intent.putExtra(Intent.EXTRA_TEXT, "\n ZombiDeals has an awesome Referral Program! Use my referral link to get amazing offers and income opportunities. \n\n" + Edt_Link.getText().toString());

                    startActivity(Intent.createChooser(intent, "choose one"));
                }
                catch (Exception e)
                {

                }
            }
        });

        // Shares only the field's current text, with no promotional message.
        Edt_Link.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View view)
            {
                try
                {
                    Intent intent = new Intent(Intent.ACTION_SEND);
                    intent.setType("text/plain");
                    intent.putExtra(Intent.EXTRA_SUBJECT, "ZombiDeals");
                    intent.putExtra(Intent.EXTRA_TEXT, Edt_Link.getText().toString());

                    startActivity(Intent.createChooser(intent, "choose one"));
                }
                catch (Exception e)
                {

                }
            }
        });
    }
}
