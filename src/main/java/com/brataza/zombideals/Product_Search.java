/*
 * Lists the products of one category, chosen by the "ID" and "Categoary_Name" extras of the
 * starting intent, and keeps a cart counter current. onCreate wires the views and starts a
 * background thread that each second posts a cart-count read from SQLiteAdapter to the UI thread.
 * It then calls makeJsonGETCustomer3, which POSTs the category id through Volley. The success
 * listener parses the "product" array into parallel string lists and productdetails objects in
 * mixList, then feeds those objects to the list adapter. Polling runs until onDestroy sets
 * pollingStopped, and both the back arrow and the back button reopen ViewAllCategories with the
 * same extras and finish this screen.
 */
package com.brataza.zombideals;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.Volley;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class Product_Search extends AppCompatActivity {

	RelativeLayout Relative_Cart;
	SearchAdapter adapter12;


	String Id;
	String Packing_Id;
	Dialog dialog;
	ImageView back, menu;
	SQLiteAdapter dbhandle;

	private Typeface tf;
	Handler mHandler = new Handler();
	TextView Txt_Title;
	EditText Edt_Search, Edt_Search1;
	EditText edtsearch;
	TextView texttotalcount, Txt_Categoary;
	RelativeLayout searchbar;
	Productdetails_Adaptor1 productdetails_Adaptor;
	String Categoary_Name, ID;
	/**
	 * Created once per activity and never cleared before a fetch; onCreate is the only caller of
	 * makeJsonGETCustomer3, so it holds exactly one response's products.
	 */
	ArrayList<productdetails> mixList = new ArrayList<productdetails>();
	ArrayList<productdetails> mixList1 = new ArrayList<productdetails>();
	ProgressDialog pDialog;
	ListView lv, list;
	/**
	 * Parallel lists: index i in each refers to the same parsed product; makeJsonGETCustomer3
	 * swaps in fresh empty lists before every request.
	 */
	ArrayList<String> product_id = new ArrayList<String>();
	ArrayList<String> product_name = new ArrayList<String>();
	ArrayList<String> fk_product_category_id = new ArrayList<String>();
	ArrayList<String> product_disscount = new ArrayList<String>();
	ArrayList<String> product_stock = new ArrayList<String>();
	ArrayList<String> product_description = new ArrayList<String>();
	ArrayList<String> product_upc_codes = new ArrayList<String>();
	ArrayList<String> product_img = new ArrayList<String>();
	ArrayList<String> product_packing = new ArrayList<String>();
	ArrayList<String> product_price = new ArrayList<String>();
	ArrayList<String> product_packing_id = new ArrayList<String>();
	
	String fk_product_category_id1;
	/**
	 * volatile so the polling thread sees the write made by onDestroy on the UI thread; without it
	 * the loop could keep reading the database after the activity is gone.
	 */
	private volatile boolean pollingStopped;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_product__search);
		Window window = getWindow();

		// The status bar colour takes effect only with the translucent flag cleared and system-bar
		// background drawing enabled.
		window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
		window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
		window.setStatusBarColor(getResources().getColor(R.color.footer_color));
		tf = Typeface.createFromAsset(getAssets(), "Adobe-Garamond-Pro-Bold_2008.ttf");
		list = (ListView) findViewById(R.id.list);

		back = (ImageView) findViewById(R.id.back);
		back.setVisibility(View.VISIBLE);
		// Hands back the same ID and name this screen was started with, then finishes so this
		// activity does not stay on the back stack.
		back.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent = new Intent(Product_Search.this, ViewAllCategories.class);
				intent.putExtra("Categoary_Name", Categoary_Name);
				intent.putExtra("ID", ID);
				startActivity(intent);


				finish();

			}
		});
		Txt_Title = (TextView) findViewById(R.id.Txt_Title);
		Txt_Title.setTypeface(tf);
		// The adapter starts empty; rows arrive later through addToMix from the network callback.
		productdetails_Adaptor = new Productdetails_Adaptor1(
				Product_Search.this, R.layout.notification_row);
		list.setAdapter(productdetails_Adaptor);
		productdetails_Adaptor.setNotifyOnChange(true);
		productdetails_Adaptor.notifyDataSetChanged();


		menu = (ImageView) findViewById(R.id.menu);
		Edt_Search = (EditText) findViewById(R.id.Edt_Search);
		Edt_Search.setTypeface(tf);
		Txt_Categoary = (TextView) findViewById(R.id.Txt_Categoary);
		dbhandle = new SQLiteAdapter(getApplicationContext());




		menu.setVisibility(View.GONE);

		searchbar=(RelativeLayout)findViewById(R.id.searchbar);
		searchbar.setVisibility(View.GONE);

		Intent intent = getIntent();
		// getStringExtra returns null when the extra is absent, and that null is passed on
		// unchanged as the request's category id.
		ID = intent.getStringExtra("ID");
		Categoary_Name = intent.getStringExtra("Categoary_Name");
		System.out.println("#####ID1======" + ID);
		System.out.println("#####ID1======" + Categoary_Name);
		Txt_Title.setText(Categoary_Name);

		Relative_Cart = (RelativeLayout) findViewById(R.id.Relative_Cart);
		// A total above zero opens Activity_ConfirmOrder and finishes this screen; zero or less
		// shows the empty-cart dialog and stays here.
		Relative_Cart.setOnClickListener(new View.OnClickListener() {

			public void onClick(View view) {

				// The database is opened and closed around each single read, the same pattern the
				// polling runnable uses.
				dbhandle.openToRead();
				int items = dbhandle.Get_Total_Cart();
				dbhandle.close();

				if(items >0){
					Intent intent = new Intent(getApplicationContext(),
							Activity_ConfirmOrder.class);

					startActivity(intent);
					finish();

				}
				else{

					alert();
				}


			}
		});

		texttotalcount = (TextView) findViewById(R.id.texttotalcount);


		// Refresh the cart count once per second
		new Thread(new Runnable() {
			// This thread only sleeps and posts. mHandler was created during construction on the
			// main thread, so the database read and setText run on the UI thread.
			public void run() {
				while (!pollingStopped) {
					try {
						Thread.sleep(1000);
						mHandler.post(new Runnable() {
							public void run() {
								// Checked again because a runnable posted just before onDestroy
								// can still run after it.
								if (pollingStopped) {
									return;
								}

								dbhandle.openToRead();

								int items_cart = dbhandle.Get_Total_Cart();
								dbhandle.close();

								texttotalcount.setText("" + items_cart);

							}
						});
					} catch (Exception e) {
					}
				}
			}
		}).start();
		// Shows 0 until the first poll lands about one second later.
		texttotalcount.setText("0");

		makeJsonGETCustomer3();

		texttotalcount.setTypeface(tf);
	}

	private void makeJsonGETCustomer3() {
		// Not cancelable, so the dialog blocks the screen until one of the two listeners below
		// dismisses it.
		pDialog = new ProgressDialog(Product_Search.this);
		pDialog.setMessage("Please wait...");
		pDialog.setCancelable(false);
		pDialog.show();
		product_id = new ArrayList<String>();
		product_name = new ArrayList<String>();
		fk_product_category_id = new ArrayList<String>();
		product_disscount = new ArrayList<String>();
		product_stock = new ArrayList<String>();
		product_description = new ArrayList<String>();
		product_upc_codes = new ArrayList<String>();
		product_img = new ArrayList<String>();
		product_packing = new ArrayList<String>();
		product_price = new ArrayList<String>();
		product_packing_id = new ArrayList<String>();
		Map<String, String> jsonParams = new HashMap<String, String>();
		// The category id is sent under the key "product_category_id".
		jsonParams.put("product_category_id", ID);
		System.out.println("######product_category_id=====" + ID);
		// A new request queue is built on every call.
		RequestQueue rq = Volley.newRequestQueue(Product_Search.this);

		com.brataza.zombideals.config.CustomRequest jsObjRequest = new com.brataza.zombideals.config.CustomRequest(
				Request.Method.POST, "https://api.example/store_api/product_list.php?", jsonParams,
				createRequestSuccessListenerCustomer3(),
				createRequestErrorListenerCustomer3());

		rq.add(jsObjRequest);

	}

	private Response.ErrorListener createRequestErrorListenerCustomer3() {
		return new Response.ErrorListener() {
			@Override
			public void onErrorResponse(VolleyError error) {
				// Guarded with isShowing so a dialog that is already closed is not dismissed a
				// second time.
				if (pDialog.isShowing()) {
					pDialog.dismiss();
				}
				Log.i("##", "##" + error.toString());
			}
		};
	}

	private Response.Listener<JSONObject> createRequestSuccessListenerCustomer3() {
		return new Response.Listener<JSONObject>() {
			@Override
			public void onResponse(JSONObject response) {
				if (pDialog.isShowing()) {
					pDialog.dismiss();
				}
				try {

					// getString throws when a key is missing, and Integer.parseInt throws on a
					// non-numeric id. Either one ends the loop, but items parsed before the
					// failure remain in mixList. For example, if the third of five products lacks
					// "product_img", the first two are still shown. Only the description has a
					// fallback, the product name.
					JSONArray catArray = response.getJSONArray("product");
					System.out.println("########catArray==" + catArray);
					for (int i = 0; i < catArray.length(); i++) {
						JSONObject catObj = catArray.getJSONObject(i);

						Id = catObj.getString("product_id");
						String product_name1 = catObj.getString("product_name");
						String product_img1 = catObj.getString("product_img");
						fk_product_category_id1 = catObj.getString("fk_product_category_id");
						String product_disscount1 = catObj.getString("product_disscount");
						String product_stock1 = catObj.getString("product_stock");
						String product_description1 = catObj.optString("product_description", product_name1);
						String product_upc_codes1 = catObj.getString("product_upc_codes");
						String product_packing1 = catObj.getString("first_packing_name");
						String product_price1 = catObj.getString("first_packing_rate");
						String product_packing_id1 = catObj.getString("first_packing_id");

						

						// The strings are appended before parseInt runs. A bad id therefore leaves
						// the parallel lists one entry longer than mixList.
						product_id.add(Id);
						product_name.add(product_name1);
						product_img.add(product_img1);
						fk_product_category_id.add(fk_product_category_id1);
						product_disscount.add(product_disscount1);
						product_stock.add(product_stock1);
						product_description.add(product_description1);
						product_upc_codes.add(product_upc_codes1);
						product_packing.add(product_packing1);
						product_price.add(product_price1);
						product_packing_id.add(product_packing_id1);

						productdetails store = new productdetails(
								Integer.parseInt(Id),
								product_name1,
								fk_product_category_id1,
								product_disscount1,
								product_stock1,
								product_description1,
								product_upc_codes1,
								product_img1,
								product_packing1,
								product_price1,
								product_packing_id1);
						mixList.add(store);

					}
				}

				catch (Exception e) {
					System.out.println("Error in http connection " + e.toString());
				}

				Log.i("##", "##" + response.toString());

				// Runs after the catch, so a partly parsed response still fills the list.
				for (int i = 0; i < mixList.size(); i++) {
					addToMix(mixList.get(i));
				}

			}
		};
	}

	/**
	 * Each call appends one row; setNotifyOnChange(true) in onCreate makes the ListView refresh
	 * after every add.
	 */
	private void addToMix(productdetails user) {
		productdetails_Adaptor.add(user);
	}

	private void addToMix1(productdetails user) {
		productdetails_Adaptor.add(user);
	}


	/**
	 * The button's handler is empty, so pressing it only closes the dialog and leaves the user on
	 * this screen.
	 */
	private void alert() {

		AlertDialog.Builder dialog = new AlertDialog.Builder(this);

		dialog.setMessage("Oop's... your cart is empty");

		dialog.setPositiveButton("Start New Order",
				new DialogInterface.OnClickListener() {

					@Override
					public void onClick(DialogInterface arg0, int arg1) {

					}
				});

		dialog.show();

	}


	@Override
	protected void onDestroy() {
		// Set before super.onDestroy so the polling loop and any pending posted runnable stop
		// touching the views and the database.
		pollingStopped = true;
		super.onDestroy();
	}

	@Override
	public void onBackPressed() {

		Intent intent = new Intent(this, ViewAllCategories.class);
		intent.putExtra("Categoary_Name", Categoary_Name);
		intent.putExtra("ID", ID);
		startActivity(intent);

		finish();

	}

}
