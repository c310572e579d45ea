/*
 * Lets the user pick or type a mobile number. LongOperation reads every phone entry sorted by
 * display name, trims each number to its last ten characters and then attaches the adapter. Typing
 * filters that adapter and shows a "+ 91" prefix while the field is non-empty. Tapping a row or
 * pressing back returns the number as the "MESSAGE" extra with result code 2.
 */
package com.brataza.zombideals;

import android.app.ProgressDialog;
import android.content.ContentResolver;
import android.content.Intent;
import android.database.Cursor;
import android.os.AsyncTask;
import android.os.Bundle;
import android.provider.ContactsContract;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;

import androidx.appcompat.app.AppCompatActivity;

import java.util.ArrayList;
import java.util.Locale;

public class Mobile_Contact_List extends AppCompatActivity {
    ListView Contact_List;
    EditText Edt_Mobileno,Edt_Mobileno1;
    Mobile_Contact_List_Adapter mobile_contact_list_adapter;
    /**
     * Filled by LongOperation and handed to the adapter by reference. Because the adapter's filter
     * clears and refills this same list, its positions always match the visible rows used in
     * onItemClick.
     */
    ArrayList<WorldPopulation1> arraylist = new ArrayList<WorldPopulation1>();
    ProgressDialog pDialog;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mobile__contact__list);
        Contact_List=(ListView) findViewById(R.id.Contact_List);
        Edt_Mobileno=(EditText) findViewById(R.id.Edt_Mobileno);
        Edt_Mobileno1=(EditText) findViewById(R.id.Edt_Mobileno1);
        // mobile_contact_list_adapter is assigned only in onPostExecute, so the text watcher
        // depends on the load having finished.
        new LongOperation().execute();
        Edt_Mobileno.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before,int count) {
                // The prefix field mirrors whether any text has been entered; it holds "+ 91" only
                // while the number field is non-empty.
                if(Edt_Mobileno.getText().toString().equals("")) {
                    Edt_Mobileno1.setText("");
                }else{
                    Edt_Mobileno1.setText("+ 91");
                }


            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Each edit narrows the shared contact list to entries whose number or name
                // contains the typed text.
                String text = Edt_Mobileno.getText().toString().toLowerCase(Locale.getDefault());
                mobile_contact_list_adapter.filter(text);
            }
        });
        Contact_List.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Setting the text fires the watcher and refilters before the number is read back
                // and returned.
                Edt_Mobileno.setText(arraylist.get(position).getContact_Number());
                String Mobile = Edt_Mobileno.getText().toString();
                Intent intent = new Intent();
                intent.putExtra("MESSAGE", Mobile);
                // Result code 2 together with the "MESSAGE" extra is what the calling screen
                // receives.
                setResult(2, intent);
                finish();
            }
        });

    }
    @Override
    public void onBackPressed() {
        // Back returns whatever is typed, which may be an empty string.
        String Mobile=Edt_Mobileno.getText().toString();
        Intent intent = new Intent();
        intent.putExtra("MESSAGE",Mobile);
        setResult(2, intent);
        finish();
    }

    // Loads the phone contacts in the background
    private class LongOperation extends AsyncTask<String, Void, String> {

        ProgressDialog progress;

        @Override
        protected void onPreExecute() {
            // Start Progress Dialog (Message)
            pDialog = new ProgressDialog(Mobile_Contact_List.this);
            pDialog.setMessage("Please wait...");
            pDialog.setCancelable(false);
            pDialog.show();
        }

        // Call after onPreExecute method

        @Override
        protected String doInBackground(String... params) {
            ContentResolver cr = getContentResolver();
            // A null projection returns all columns, and the rows are sorted by display name in
            // ascending order.
            Cursor cur = cr.query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI,
                    null, null, null, ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME + " ASC");
            while (cur.moveToNext()) {
                String name=cur.getString(cur.getColumnIndex(ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME));
                String phoneNumber = cur.getString(cur.getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER));
                // Only plain spaces are removed; other separators such as dashes stay in the
                // number.
                String With_space_string = phoneNumber.replace(" ", "");
                System.out.println("######With_space_string======" + phoneNumber);
                String With_space_string1 = With_space_string;
                System.out.println("######With_space_string1======" + With_space_string1);
                String Phone_Number="";
                // Longer numbers keep their last ten characters, so "+911234567890" becomes
                // "1234567890". Numbers of ten or fewer characters are kept as they are.
                if(With_space_string1.length()>10){
                    Phone_Number  = With_space_string1.substring(With_space_string1.length() - 10);
                }else{
                    Phone_Number=With_space_string1;
                }
                System.out.println("#####Phone_Number====" + With_space_string1);
                String Contact_Id=cur.getString(cur.getColumnIndex(ContactsContract.CommonDataKinds.Phone._ID));
                WorldPopulation1 wp = new WorldPopulation1(Contact_Id,name,Phone_Number);
                arraylist.add(wp);
            }
            cur.close();
            return "Executed";
        }

        @Override
        protected void onPostExecute(String result) {
            pDialog.dismiss();
            // The adapter receives arraylist itself, not a copy, which is what keeps click
            // positions aligned after filtering.
            mobile_contact_list_adapter = new Mobile_Contact_List_Adapter(Mobile_Contact_List.this,arraylist);
            Contact_List.setAdapter(mobile_contact_list_adapter);

        }
    }
}
