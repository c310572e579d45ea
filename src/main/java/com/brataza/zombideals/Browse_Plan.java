/*
 * Shows a list of plan rows (data, talktime, validity, amount, description) and hands the chosen
 * amount back to the screen that started it. onCreate styles the window, hides the shared
 * toolbar's search bar, menu and cart, and fills six parallel string lists with ten identical rows
 * before passing them to Browse_Plan_Adapter. A row tap puts that row's amount in the result and
 * finishes the activity.
 */
package com.brataza.zombideals;

import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import java.util.ArrayList;

public class Browse_Plan extends AppCompatActivity {
    TextView Txt_Title;
    RelativeLayout searchbar, Relative_Cart;
    Browse_Plan_Adapter browse_plan_adapter;
    ImageView menu, back;
    ListView Terms_List;
    ProgressDialog pDialog;
    private Typeface tf;
    /**
     * The lists passed to the adapter are parallel: index i of each describes row i, and the
     * adapter reads all of them at the same position, so they must stay the same length.
     */
    ArrayList<String> Data_List = new ArrayList<String>();
    ArrayList<String> Talktime_List = new ArrayList<String>();
    ArrayList<String> Filter_Id_List = new ArrayList<String>();
    ArrayList<String> Validity_List = new ArrayList<String>();
    ArrayList<String> Amount_List = new ArrayList<String>();
    ArrayList<String> Description_List = new ArrayList<String>();
    ArrayList<String> Description_List1 = new ArrayList<String>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_browse__plan);
        // Clearing the translucent flag and asking to draw system bar backgrounds are both needed
        // for setStatusBarColor to take effect.
        Window window = this.getWindow();
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.setStatusBarColor(getResources().getColor(R.color.footer_color));
        tf = Typeface.createFromAsset(getAssets(), "Arial.ttf");
        searchbar = (RelativeLayout) findViewById(R.id.searchbar);
        searchbar.setVisibility(View.GONE);
        menu = (ImageView) findViewById(R.id.menu);
        back = (ImageView) findViewById(R.id.back);
        back.setVisibility(View.VISIBLE);
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        Txt_Title = (TextView)findViewById(R.id.Txt_Title);
        Txt_Title.setText("Terms & Condition");
        Txt_Title.setTypeface(tf);
        menu.setVisibility(View.GONE);
        Relative_Cart = (RelativeLayout)findViewById(R.id.Relative_Cart);
        Relative_Cart.setVisibility(View.GONE);
        Terms_List = (ListView) findViewById(R.id.Terms_List);
        // Only warns: an offline device still gets the list, because it is built from the
        // constants below.
        String status = NetworkUtil.getConnectivityStatusString(this);
        if (status.equals("Not connected to Internet")) {
            Toast.makeText(this, "Please Check Internet Connection!!!", Toast.LENGTH_SHORT).show();
        }
        // Ten rows built from the same constants, so every row shows and returns the same values.
        for (int i = 0; i < 10; i++)
        {
            Data_List.add("1.5 GB/day");
            Talktime_List.add("299");
            Validity_List.add("365 days");
            Amount_List.add("2,020");
            Description_List.add("Data: 1.5 GB/day");
            Description_List1.add("Voice: Unlimited Calls jio to Non-jio FUP");
        }
        browse_plan_adapter = new Browse_Plan_Adapter(this, Data_List,Talktime_List,Validity_List,Amount_List, Description_List, Description_List1);
        Terms_List.setAdapter(browse_plan_adapter);
        Terms_List.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> arg0, View arg1, int position, long arg3) {
                // A caller that started this screen for a result gets result code 3, the tapped
                // row's amount under MESSAGE and a fixed R_STV of "1". Tapping any row returns
                // "2,020", comma included, because that is the string Amount_List holds.
                Intent intent = new Intent();
                String message = Amount_List.get(position);
                intent.putExtra("MESSAGE", message);
                intent.putExtra("R_STV", "1");
                setResult(3, intent);
                finish();
            }
        });

    }
}
