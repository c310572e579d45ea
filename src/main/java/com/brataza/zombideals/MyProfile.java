/*
 * Profile screen that reads the signed-in user from the local SQLite table, then fetches the
 * profile, the terms list and the shipping addresses from the backend with Volley and fills the
 * views from the replies. The user id read from the local table in onCreate must be set before the
 * profile and address requests are queued, because both send it. Four browse buttons set
 * Button_Status, and the camera or gallery result then stores one file path for that document
 * slot. Submit checks the PAN pattern, each document slot and the terms checkbox before an
 * AsyncTask uploads the picked files as multipart. Bank details go out through a second AsyncTask,
 * and one shared ProgressDialog field covers whichever request is running.
 */
package com.brataza.zombideals;

import android.Manifest;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.InputType;
import android.text.SpannableString;
import android.text.style.UnderlineSpan;
import android.util.Log;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.FileProvider;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.Volley;
import com.bumptech.glide.Glide;
import com.brataza.zombideals.config.MultipartUtility;
import com.brataza.zombideals.config.NetworkUtils;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Fields fall into three groups: views found once in onCreate, strings copied from the local table
 * (name1 to pass1 and Uid) or from the profile reply (the upper-case NAME to PAN_CARD_NUMBER), and
 * per-slot document state kept in the fileurllist and fileurllist_status fields.
 */
public class MyProfile extends AppCompatActivity
{
	/**
	 * Arial typeface read from assets in each onCreate and applied to the labels, buttons and
	 * EditTexts below, and to the terms dialog's cancel button.
	 */
	private Typeface tf;
	RelativeLayout searchbar;
	ImageView back, menu, edit_profile;
	/**
	 * Copied from the last row of the local employee table in onCreate. Uid and pass1 feed the
	 * requests and the edit-profile intent, and they stay null when the table has no rows.
	 */
	String name1, email1, phone1, address1, city1, Uid, pass1;
	NetworkUtils networkUtils;

	LinearLayout Linear_Home, Linear_Categoary, Linear_Search, Linear_Offer, Linear_Basket, Linear_Business_Plan;
	private ProgressDialog pDialog;
	SQLiteAdapter dbhelper;
	TextView name, email, phone, address, city;
	TextView Txt_Title, Txt_Update_Profile, Txt_Add_New_Address, Txt_Terms_Condition, Txt_KYC_Document, Txt_Adhar_Card, Txt_Pancard, Txt_Cancel_Cheque, Txt_Adhar_Number, Txt_Pan_Number;
	ListView list, Terms_List;
	TextView Txt_Personal_Information, Txt_Update_Bank_details, Txt_Bank__Holder_Name, Txt_Bank__Name, Txt_Branch__Name, Txt_Bankaccount_Number, Txt_IFSC_Code, Txt_Bank_Details;

	String Bank_Holder_Name, Bank_Name, Branch_Name, Bank_Account_Number, Bank_IFSC_Code, ADHAR_NUMBER, PAN_NUMBER;
	/**
	 * Filled by the profile reply and null until it arrives, so a tap on edit_profile before then
	 * passes null extras.
	 */
	String NAME, EMAIL, PHONE_NO, ADDRESS, CITY, CITY_ID, PINCODE, STATE_NAME, STATE_ID;
	String BANK_HOLDER_NAME, BANK_NAME, BRANCH_NAME, BANK_ACCOUNT_NUMBER, IFSC_CODE;

	/**
	 * Server image URLs of the four KYC documents and the stored Adhar and PAN numbers, all from
	 * the same profile reply.
	 */
	String ADHAR_CARD, PAN_CARD, CANCEL_CHEQUE, ADHAR_BACK, ADHAR_CARD_NUMBER, PAN_CARD_NUMBER;

	EditText Edt_Bank_Holder_Name, Edt_Bank_Name, Edt_Branch_Name, Edt_Bank_Account_Number, Edt_Bank_IFSC_Code, Edt_Adhar_Number, Edt_Pan_Number;

	Button Btn_Update_Bank_Details;

	CheckBox Check_Box;
	ScrollView Scroll_View;
	Button Btn_Browse, Btn_Browse1, Btn_Browse2, Btn_Browse3;
	Button Btn_Submit;

	ImageView Image_Pancard, Image_Photo, Image_Pancard1, Image_Photo1;
	/**
	 * Parallel lists filled index by index from the shipping-address reply. Entry i of each list
	 * describes the same address, so the four lists must always grow together. Shipping_City_Name
	 * holds the fk_city_id value.
	 */
	ArrayList<String> Shipping_Address_Id = new ArrayList<String>();
	ArrayList<String> Shipping_City_Name = new ArrayList<String>();
	ArrayList<String> Shipping_Location = new ArrayList<String>();
	ArrayList<String> Shipping_Area_Pincode = new ArrayList<String>();
	/**
	 * Parallel terms lists filled by makeJsonGETList and shown by the dialog that alertMessage3
	 * opens. Heading i goes with description i.
	 */
	ArrayList<String> Heading_List = new ArrayList<String>();
	ArrayList<String> Description_List = new ArrayList<String>();

	Shipping_Address_Adapter1 shipping_address_adapter;
	Terms_Condition_Adapter termsConditionAdapter;

	/**
	 * Outcome of the KYC upload. It is written on the background thread and read in onPostExecute,
	 * starts as "false", and becomes "true" only when the reply status equals the exact success
	 * text.
	 */
	String flag = "false";

	String str_imageurl1, str_imageurl2, str_imageurl3, str_imageurl4;

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_my_profile);
		Window window = this.getWindow();
		// Clearing the translucent flag and adding DRAWS_SYSTEM_BAR_BACKGROUNDS lets the
		// setStatusBarColor call below take effect; without that flag the window ignores the
		// colour.
		window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
		window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
		getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
		window.setStatusBarColor(this.getResources().getColor(R.color.footer_color));

		// typeface:Arial
		tf = Typeface.createFromAsset(getAssets(), "Arial.ttf");

		searchbar = (RelativeLayout) findViewById(R.id.searchbar);
		networkUtils = new NetworkUtils();
		searchbar.setVisibility(View.GONE);

		list = (ListView) findViewById(R.id.list);

		menu = (ImageView) findViewById(R.id.menu);
		back = (ImageView) findViewById(R.id.back);

		Txt_Title = (TextView) findViewById(R.id.Txt_Title);
		Txt_Title.setTypeface(tf);
		Txt_Title.setText("Profile");

		Txt_Personal_Information = (TextView) findViewById(R.id.Txt_Personal_Information);
		Txt_Personal_Information.setTypeface(tf);

		Txt_Bank_Details = (TextView) findViewById(R.id.Txt_Bank_Details);
		Txt_Bank_Details.setTypeface(tf);
		Txt_Update_Bank_details = (TextView) findViewById(R.id.Txt_Update_Bank_details);
		Txt_Update_Bank_details.setTypeface(tf);
		Txt_Bank__Holder_Name = (TextView) findViewById(R.id.Txt_Bank__Holder_Name);
		Txt_Bank__Holder_Name.setTypeface(tf);
		Txt_Bank__Name = (TextView) findViewById(R.id.Txt_Bank__Name);
		Txt_Bank__Name.setTypeface(tf);
		Txt_Branch__Name = (TextView) findViewById(R.id.Txt_Branch__Name);
		Txt_Branch__Name.setTypeface(tf);
		Txt_Bankaccount_Number = (TextView) findViewById(R.id.Txt_Bankaccount_Number);
		Txt_Bankaccount_Number.setTypeface(tf);
		Txt_IFSC_Code = (TextView) findViewById(R.id.Txt_IFSC_Code);
		Txt_IFSC_Code.setTypeface(tf);

		Txt_Update_Profile = (TextView) findViewById(R.id.Txt_Update_Profile);
		Txt_Update_Profile.setTypeface(tf);

		Txt_KYC_Document = (TextView) findViewById(R.id.Txt_KYC_Document);
		Txt_KYC_Document.setTypeface(tf);

		Txt_Adhar_Card = (TextView) findViewById(R.id.Txt_Adhar_Card);
		Txt_Adhar_Card.setTypeface(tf);
		Txt_Pancard = (TextView) findViewById(R.id.Txt_Pancard);
		Txt_Pancard.setTypeface(tf);
		Txt_Cancel_Cheque = (TextView) findViewById(R.id.Txt_Cancel_Cheque);
		Txt_Cancel_Cheque.setTypeface(tf);

		Txt_Adhar_Number = (TextView) findViewById(R.id.Txt_Adhar_Number);
		Txt_Adhar_Number.setTypeface(tf);
		Txt_Pan_Number = (TextView) findViewById(R.id.Txt_Pan_Number);
		Txt_Pan_Number.setTypeface(tf);

		Txt_Terms_Condition = (TextView) findViewById(R.id.Txt_Terms_Condition);
		Txt_Terms_Condition.setTypeface(tf);

		// The quoted text is exactly 60 characters long: 58 for the sentence plus two quote marks.
		// The span from 0 to 60 therefore underlines all of it, and the end index must change if
		// the text changes, or setSpan will reject an end past the length.
		SpannableString mystring = new SpannableString("'I agree to all the Terms and Conditions and Privacy Policy'");
		UnderlineSpan underlineSpan = new UnderlineSpan();
		mystring.setSpan(underlineSpan, 0, 60, 0);

		Txt_Terms_Condition.setText(mystring);

		Check_Box = (CheckBox) findViewById(R.id.Check_Box);
		Scroll_View = (ScrollView) findViewById(R.id.Scroll_View);

		Txt_Add_New_Address = (TextView) findViewById(R.id.Txt_Add_New_Address);
		Txt_Add_New_Address.setTypeface(tf);
		// Opens the address screen and finishes this one, so Back from there does not return to
		// the profile.
		Txt_Add_New_Address.setOnClickListener(new OnClickListener()
		{

			@Override
			public void onClick(View arg0)
			{
				Intent call = new Intent(MyProfile.this, Check_Out_Address1.class);
				startActivity(call);
				finish();
			}
		});

		// The dialog lists whatever makeJsonGETList has collected so far. If its reply has not
		// arrived yet, the list is empty.
		Txt_Terms_Condition.setOnClickListener(new OnClickListener()
		{

			@Override
			public void onClick(View arg0)
			{
				alertMessage3("'I agree to all the Terms and Conditions and Privacy Policy'");
			}
		});

		Btn_Browse = (Button) findViewById(R.id.Btn_Browse);
		Btn_Browse.setTypeface(tf);
		Btn_Browse3 = (Button) findViewById(R.id.Btn_Browse3);
		Btn_Browse3.setTypeface(tf);
		Btn_Browse1 = (Button) findViewById(R.id.Btn_Browse1);
		Btn_Browse1.setTypeface(tf);
		Btn_Browse2 = (Button) findViewById(R.id.Btn_Browse2);
		Btn_Browse2.setTypeface(tf);
		Btn_Submit = (Button) findViewById(R.id.Btn_Submit);
		Btn_Submit.setTypeface(tf);

		Image_Pancard = (ImageView) findViewById(R.id.Image_Pancard);
		Image_Pancard1 = (ImageView) findViewById(R.id.Image_Pancard1);
		Image_Photo = (ImageView) findViewById(R.id.Image_Photo);
		Image_Photo1 = (ImageView) findViewById(R.id.Image_Photo1);

		// Each browse button records its slot before opening the chooser: "1" is the Adhar front
		// (Image_Pancard, fileurllist), "2" the PAN card (Image_Photo, fileurllist1), "3" the
		// cancel cheque (Image_Photo1, fileurllist2), and "4" the Adhar back (Image_Pancard1,
		// fileurllist3). onActivityResult and openCameraIntent read this value back, so it must be
		// set before the picker is shown.
		Btn_Browse.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				Button_Status = "1";
				selectProfileImage();
			}
		});

		Btn_Browse3.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				Button_Status = "4";
				selectProfileImage();
			}
		});

		Btn_Browse1.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				Button_Status = "2";
				selectProfileImage();
			}
		});

		Btn_Browse2.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				Button_Status = "3";
				selectProfileImage();
			}
		});

		Edt_Bank_Holder_Name = (EditText) findViewById(R.id.Edt_Bank_Holder_Name);
		Edt_Bank_Name = (EditText) findViewById(R.id.Edt_Bank_Name);
		Edt_Branch_Name = (EditText) findViewById(R.id.Edt_Branch_Name);
		Edt_Bank_Account_Number = (EditText) findViewById(R.id.Edt_Bank_Account_Number);
		Edt_Bank_IFSC_Code = (EditText) findViewById(R.id.Edt_Bank_IFSC_Code);
		Edt_Adhar_Number = (EditText) findViewById(R.id.Edt_Adhar_Number);
		Edt_Pan_Number = (EditText) findViewById(R.id.Edt_Pan_Number);

		Edt_Adhar_Number.setTypeface(tf);
		Edt_Pan_Number.setTypeface(tf);

		Edt_Bank_Holder_Name.setTypeface(tf);
		Edt_Bank_Name.setTypeface(tf);
		Edt_Branch_Name.setTypeface(tf);
		Edt_Bank_Account_Number.setTypeface(tf);
		Edt_Bank_IFSC_Code.setTypeface(tf);

		Btn_Update_Bank_Details = (Button) findViewById(R.id.Btn_Update_Bank_Details);
		Btn_Update_Bank_Details.setTypeface(tf);

		back.setVisibility(View.VISIBLE);
		back.setOnClickListener(new OnClickListener()
		{

			@Override
			public void onClick(View arg0)
			{
				finish();
			}
		});

		menu.setVisibility(View.GONE);

		Relative_Cart = (RelativeLayout) findViewById(R.id.Relative_Cart);
		Relative_Cart.setVisibility(View.GONE);

		name = (TextView) findViewById(R.id.name);
		name.setTypeface(tf);
		email = (TextView) findViewById(R.id.email);
		email.setTypeface(tf);
		phone = (TextView) findViewById(R.id.phone);
		phone.setTypeface(tf);
		city = (TextView) findViewById(R.id.city);
		city.setTypeface(tf);
		address = (TextView) findViewById(R.id.address);
		address.setTypeface(tf);
		pass = (TextView) findViewById(R.id.pass);
		pass.setTypeface(tf);

		// The local table is opened for reading only around this loop. Each pass overwrites the
		// same fields, so with several rows the last row's values win, and with none every field
		// stays null.
		dbhelper = new SQLiteAdapter(getApplicationContext());
		dbhelper.openToRead();

		dbhelper.Get_Total_EmployeeData();

		ArrayList<Registration> listSearch = dbhelper.retrieveAllEmployeeData();
		for (int i = 0; i < listSearch.size(); i++)
		{

			name1 = listSearch.get(i).getName();
			System.out.println("Status==" + name1);
			email1 = listSearch.get(i).getEmail();
			phone1 = listSearch.get(i).getMobileno();
			city1 = listSearch.get(i).getCity();
			address1 = listSearch.get(i).getAddress();
			Uid = listSearch.get(i).getUserId();
			pass1 = listSearch.get(i).getPassword();
		}
		dbhelper.close();

		edit_profile = (ImageView) findViewById(R.id.edit_profile);
		// Forwards the server-side profile values together with the locally stored Uid and
		// password, then finishes this screen. The edit screen therefore needs
		// makeJsonGETCustomer3 to have answered first for the profile extras to be non-null.
		edit_profile.setOnClickListener(new View.OnClickListener()
		{

			@Override
			public void onClick(View arg0)
			{
				Intent call = new Intent(MyProfile.this, EditProfile.class);
				call.putExtra("Uname", NAME);
				call.putExtra("Uaddress", ADDRESS);
				call.putExtra("Uemail", EMAIL);
				call.putExtra("Umobile", PHONE_NO);
				call.putExtra("City", CITY);
				call.putExtra("City_ID", CITY_ID);
				call.putExtra("STATENAME", STATE_NAME);
				call.putExtra("STATE_ID", STATE_ID);
				call.putExtra("PINCODE", PINCODE);
				call.putExtra("UId", Uid);
				call.putExtra("pass", pass1);
				startActivity(call);
				finish();

				System.out.println("#####Value1=======" + STATE_NAME);
				System.out.println("#####Value2=======" + STATE_ID);
				System.out.println("#####Value3=======" + CITY);
				System.out.println("#####Value4=======" + CITY_ID);
			}
		});


		Linear_Home = (LinearLayout) findViewById(R.id.Linear_Home);
		Linear_Categoary = (LinearLayout) findViewById(R.id.Linear_Categoary);
		Linear_Search = (LinearLayout) findViewById(R.id.Linear_Search);
		Linear_Offer = (LinearLayout) findViewById(R.id.Linear_Offer);
		Linear_Basket = (LinearLayout) findViewById(R.id.Linear_Basket);
		Linear_Business_Plan = (LinearLayout) findViewById(R.id.Linear_Business_Plan);


		// Bottom navigation. Each target is started and this activity finished, except the search
		// item when a user already exists.
		Linear_Home.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View arg0)
			{
				Intent call = new Intent(MyProfile.this, MainActivity.class);
				startActivity(call);
				finish();

			}
		});

		Linear_Categoary.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View arg0)
			{
				Intent call = new Intent(MyProfile.this, Category.class);
				startActivity(call);
				finish();
			}
		});

		Linear_Business_Plan.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View arg0)
			{
				Intent loginact = new Intent(getApplicationContext(), Business_Plan.class);
				startActivity(loginact);
				finish();

			}
		});

		// Counts local users at tap time. With 0, the registration screen opens with CLEAR_TOP and
		// this one finishes. Otherwise a fresh MyProfile is pushed on top of this one, which stays
		// on the back stack.
		Linear_Search.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View arg0)
			{
				dbhelper.openToRead();
				int totaluser = dbhelper.Get_Total_EmployeeData();
				dbhelper.close();
				System.out.println("######Totaluser======" + totaluser);
				if (totaluser == 0)
				{
					Intent call = new Intent(MyProfile.this, Registration_Activity.class);
					call.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
					startActivity(call);
					finish();
				}
				else
				{
					Intent call = new Intent(MyProfile.this, MyProfile.class);
					startActivity(call);
				}
			}
		});

		// Tapping the offer item consumes the click and does nothing.
		Linear_Offer.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View arg0)
			{
			}
		});

		// A cart count above 0 leads to order confirmation; 0 leads to the empty-cart screen.
		// Either way this activity finishes.
		Linear_Basket.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View arg0)
			{

				dbhelper.openToRead();
				int cartcount = dbhelper.Get_Total_Cart();
				dbhelper.close();

				if (cartcount > 0)
				{
					Intent loginact = new Intent(getApplicationContext(), Activity_ConfirmOrder.class);
					startActivity(loginact);
					finish();
				}
				else
				{
					Intent emptyact = new Intent(getApplicationContext(), Empty_Cart.class);
					startActivity(emptyact);
					finish();

				}
			}
		});


		// makeJsonGETList needs no user id, while Address_List and the profile request at the end
		// of onCreate send Uid. All three share one Volley queue, and their replies arrive later
		// on the main thread in no fixed order.
		makeJsonGETList();
		Address_List();

		Btn_Update_Bank_Details.setOnClickListener(new View.OnClickListener()
		{

			@Override
			public void onClick(View arg0)
			{
				// The values are kept in fields because Update_Bank_Details reads them from its
				// background thread after this handler returns.
				Bank_Holder_Name = Edt_Bank_Holder_Name.getText().toString();
				Bank_Name = Edt_Bank_Name.getText().toString();
				Branch_Name = Edt_Branch_Name.getText().toString();
				Bank_Account_Number = Edt_Bank_Account_Number.getText().toString();
				Bank_IFSC_Code = Edt_Bank_IFSC_Code.getText().toString();

				// The fields are checked in order: holder, bank, branch, account, IFSC. The first
				// one equal to the empty string shows its toast and stops. Only an exactly empty
				// field fails, so a field of spaces passes.
				if (!Bank_Holder_Name.equals(""))
				{
					if (!Bank_Name.equals(""))
					{
						if (!Branch_Name.equals(""))
						{
							if (!Bank_Account_Number.equals(""))
							{
								if (!Bank_IFSC_Code.equals(""))
								{
									new Update_Bank_Details().execute();

								}
								else
								{
									Toast.makeText(getApplicationContext(), "Enter Bank IFSC Code...!!!", Toast.LENGTH_SHORT).show();
									return;
								}
							}
							else
							{
								Toast.makeText(getApplicationContext(), "Enter Bank Account Number...!!!", Toast.LENGTH_SHORT).show();
								return;
							}

						}
						else
						{
							Toast.makeText(getApplicationContext(), "Enter Branch Name...!!!", Toast.LENGTH_SHORT).show();
							return;
						}

					}
					else
					{
						Toast.makeText(getApplicationContext(), "Enter Bank Name...!!!", Toast.LENGTH_SHORT).show();
						return;
					}
				}
				else
				{
					Toast.makeText(getApplicationContext(), "Enter Bank Holder Name...!!!", Toast.LENGTH_SHORT).show();
					return;
				}
			}
		});
		Btn_Submit.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				ADHAR_NUMBER = Edt_Adhar_Number.getText().toString();
				// Only the PAN number is trimmed; the Adhar number is taken exactly as typed.
				PAN_NUMBER = Edt_Pan_Number.getText().toString().trim();

				// Five upper-case letters, four digits, then one upper-case letter, with matches()
				// requiring the whole string. For example "ABCDE1234F" passes, while "abcde1234f"
				// fails, because there is no case-insensitive flag and the input is not
				// upper-cased.
				Pattern ptrn = Pattern.compile("[A-Z]{5}[0-9]{4}[A-Z]{1}");
				Matcher mtch = ptrn.matcher(PAN_NUMBER);

				String Check_Status = "";

				// "1" means the terms box is ticked. It is tested only after the PAN and document
				// checks, so those toasts come first.
				if (Check_Box.isChecked())
				{
					Check_Status = "1";
				}
				else
				{
					Check_Status = "2";
				}

				if (mtch.matches())
				{

					// documents already on the server skip the local file checks
					if (fileurllist_status1.equals("1") && fileurllist_status2.equals("1") && fileurllist_status3.equals("1") && fileurllist_status4.equals("1"))
					{
						if (Check_Status.equals("1"))
						{

							new submitproblem().execute();
						}
						else
						{
							Toast.makeText(getApplicationContext(), "Please Check Terms And Conditions ...!!!", Toast.LENGTH_SHORT).show();
						}
					}
					else
					{
						// Each slot passes if a file was picked in this session or the server
						// already holds that document. Example: the server has the Adhar front and
						// PAN card (statuses 1 and 2 are "1") but no cheque, and nothing was
						// picked, so the first two checks pass and the third shows "Add Cancel
						// Cheque Document".
						if (fileurllist.size() > 0 || fileurllist_status1.equals("1"))
						{
							if (fileurllist1.size() > 0 || fileurllist_status2.equals("1"))
							{
								if (fileurllist2.size() > 0 || fileurllist_status3.equals("1"))
								{
									if (fileurllist3.size() > 0 || fileurllist_status4.equals("1"))
									{
										if (Check_Status.equals("1"))
										{
											new submitproblem().execute();
										}
										else
										{
											Toast.makeText(getApplicationContext(), "Please Check Terms And Conditions ...!!!", Toast.LENGTH_SHORT).show();
										}
									}

									else
									{
										Toast.makeText(getApplicationContext(), "Add Adhar Card Back Side Document ...!!!", Toast.LENGTH_SHORT).show();
									}
								}

								else
								{
									Toast.makeText(getApplicationContext(), "Add Cancel Cheque Document ...!!!", Toast.LENGTH_SHORT).show();
								}
							}

							else
							{
								Toast.makeText(getApplicationContext(), "Add Pan Card Document ...!!!", Toast.LENGTH_SHORT).show();
							}

						}
						else
						{
							Toast.makeText(getApplicationContext(), "Add Adhar Card Fornt Side Document ...!!!", Toast.LENGTH_SHORT).show();
						}
					}
				}
				else
				{
					Toast.makeText(getApplicationContext(), "PAN Number Is Incorrect ...!!!", Toast.LENGTH_SHORT).show();
				}
			}
		});

		// Queued last and the only request that shows the blocking progress dialog. Its reply
		// fills the text views, the bank EditTexts and the four document slots.
		makeJsonGETCustomer3();
	}


	/**
	 * Slot number "1" to "4" written by the browse buttons. It is still null until one of them is
	 * tapped.
	 */
	String Button_Status;
	public static final int REQUEST_IMAGE = 100;
	private Bitmap bitmap;

	/**
	 * Shows the Camera/Gallery/Cancel chooser. Camera goes to openCameraIntent, and Gallery starts
	 * a pick with request code 2. Choosing any item also closes the list dialog, which is standard
	 * AlertDialog item behaviour.
	 */
	private void selectProfileImage()
	{
		final CharSequence[] options = {"Camera", "Gallery", "Cancel"};

		AlertDialog.Builder builder = new AlertDialog.Builder(MyProfile.this);
		builder.setTitle("Add Image");
		builder.setItems(options, new DialogInterface.OnClickListener()
		{
			@Override
			public void onClick(DialogInterface dialog, int item)
			{
				if (options[item].equals("Camera"))
				{
					openCameraIntent();
				}
				if (options[item].equals("Gallery"))
				{
					Intent i = new Intent(Intent.ACTION_PICK, android.provider.MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
					i.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
					startActivityForResult(i, 2);
				}
				else if (options[item].equals("Cancel"))
				{
					dialog.dismiss();
				}
			}
		});
		builder.show();
	}

	public static final int MEDIA_TYPE_IMAGE = 1;

	/**
	 * CAMERA_CAPTURE_IMAGE_REQUEST_CODE, REQUEST_IMAGE and the permission code all hold 100.
	 * onActivityResult treats request code 100 as the camera result.
	 */
	private static final int CAMERA_CAPTURE_IMAGE_REQUEST_CODE = 100;
	private static final int MY_PREMISSIONS_REQUEST_EXTERNAL_STORAGE = 100;
	private static final String IMAGE_DIRECTORY_NAME = "zombideal";


	private Uri fileUri;
	String str_imageurl = "";
	/**
	 * One list per document slot. Each holds at most one path, because it is cleared before every
	 * add, and a non-empty list means a local file was chosen in this session.
	 */
	ArrayList<String> fileurllist = new ArrayList<String>();
	ArrayList<String> fileurllist1 = new ArrayList<String>();
	ArrayList<String> fileurllist2 = new ArrayList<String>();
	ArrayList<String> fileurllist3 = new ArrayList<String>();


	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data)
	{
		super.onActivityResult(requestCode, resultCode, data);
		System.out.println("#######Result_Code=======" + requestCode);
		System.out.println("#######Result_Code=======" + Button_Status);


		if (requestCode == CAMERA_CAPTURE_IMAGE_REQUEST_CODE)
		{
			if (requestCode == CAMERA_CAPTURE_IMAGE_REQUEST_CODE)
			{
				// The camera app writes into imageFilePath, which createImageFile* set in
				// openCameraIntent just before launch. The stored path is the file system path,
				// not the content Uri handed to the camera. A cancel only shows a toast, and other
				// result codes are ignored.
				if (resultCode == RESULT_OK)
				{
					if (Button_Status.equals("1"))
					{
						Image_Pancard.setImageURI(Uri.parse(imageFilePath));
						fileurllist.clear();
						fileurllist.add(imageFilePath);
					}
					else if (Button_Status.equals("2"))
					{
						Image_Photo.setImageURI(Uri.parse(imageFilePath));
						fileurllist1.clear();
						fileurllist1.add(imageFilePath);
					}
					else if (Button_Status.equals("3"))
					{
						Image_Photo1.setImageURI(Uri.parse(imageFilePath));
						fileurllist2.clear();
						fileurllist2.add(imageFilePath);
					}
					else
					{
						Image_Pancard1.setImageURI(Uri.parse(imageFilePath));
						fileurllist3.clear();
						fileurllist3.add(imageFilePath);
					}
				}
				else if (resultCode == RESULT_CANCELED)
				{
					Toast.makeText(this, "You cancelled the operation", Toast.LENGTH_SHORT).show();
				}
			}

		}

		else if (requestCode == 2 && resultCode == RESULT_OK)
		{
			// Gallery result: the content Uri is resolved to a file path through the DATA column,
			// decoded at full size for the preview, and the same path is stored for upload. A
			// cancelled pick does not reach this branch.
			fileUri = data.getData();
			str_imageurl = getRealPathFromURI(fileUri);
			bitmap = BitmapFactory.decodeFile(str_imageurl);
			if (Button_Status.equals("1"))
			{
				fileurllist.clear();
				Image_Pancard.setImageBitmap(bitmap);
				fileurllist.add(str_imageurl.toString());
			}
			else if (Button_Status.equals("2"))
			{
				fileurllist1.clear();
				Image_Photo.setImageBitmap(bitmap);
				fileurllist1.add(str_imageurl.toString());
			}
			else if (Button_Status.equals("3"))
			{
				fileurllist2.clear();

				Image_Photo1.setImageBitmap(bitmap);
				fileurllist2.add(str_imageurl.toString());
			}
			else
			{
				fileurllist3.clear();

				Image_Pancard1.setImageBitmap(bitmap);
				fileurllist3.add(str_imageurl.toString());
			}
		}
	}

	/**
	 * Compresses the bitmap as JPEG at quality 100 into a byte stream, then inserts it into the
	 * shared image store under the title "Title" and turns the returned string into a Uri.
	 */
	public Uri getImageUri(Context inContext, Bitmap inImage)
	{
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		inImage.compress(Bitmap.CompressFormat.JPEG, 100, bytes);
		String path = MediaStore.Images.Media.insertImage(inContext.getContentResolver(), inImage, "Title", null);
		return Uri.parse(path);
	}

	public String getRealPathFromURI(Uri uri)
	{
		// Reads the DATA column of the first row the content resolver returns for the Uri. That
		// column holds the file path stored for that media entry.
		Cursor cursor = getContentResolver().query(uri, null, null, null, null);
		cursor.moveToFirst();
		int idx = cursor.getColumnIndex(MediaStore.Images.ImageColumns.DATA);
		String path = cursor.getString(idx);
		cursor.close();
		return path;
	}

	/**
	 * Creating file uri to store image
	 */
	public Uri getOutputMediaFileUri(int type)
	{
		return Uri.fromFile(getOutputMediaFile(type));
	}

	/**
	 * returning image
	 */
	private static File getOutputMediaFile(int type)
	{

		// External sdcard location
		File mediaStorageDir = new File(
				Environment
						.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES),
				IMAGE_DIRECTORY_NAME);

		// Create the storage directory if it does
		// not exist
		if (!mediaStorageDir.exists())
		{
			// If the "zombideal" folder under the public Pictures directory cannot be created, the
			// method logs the failure and returns null instead of a file.
			if (!mediaStorageDir.mkdirs())
			{
				Log.d(IMAGE_DIRECTORY_NAME, "Oops! "
						+ "Failed create "
						+ IMAGE_DIRECTORY_NAME + " directory");
				return null;
			}
		}

		// Create a media file name
		String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss",
				Locale.getDefault()).format(new Date());
		File mediaFile;
		// Only MEDIA_TYPE_IMAGE (1) yields a File; any other type, for example 2, returns null.
		// The name is "IMG_" plus the yyyyMMdd_HHmmss time plus ".jpg", so two calls within the
		// same second give the same name.
		if (type == MEDIA_TYPE_IMAGE)
		{
			mediaFile = new File(mediaStorageDir.getPath() + File.separator + "IMG_" + timeStamp + ".jpg");


		}

		else
		{
			return null;
		}
		return mediaFile;
	}

	/**
	 * Permissions requestPermission checks: phone state, external storage write and camera.
	 */
	private static String[] PERMISSION = {Manifest.permission.READ_PHONE_STATE, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA};

	/**
	 * These hold checkSelfPermission results. The starting value -1 equals
	 * PackageManager.PERMISSION_DENIED.
	 */
	private int READ_PHONE_STATE = -1;
	private int CAMERA = -1;
	private int WRITE_EXTERNAL_STORAGE = -1;
	private int ACCESS_FINE_LOCATION = -1;

	/**
	 * Launches the camera only if some activity can handle ACTION_IMAGE_CAPTURE; otherwise the tap
	 * does nothing. The output file is created first so the camera writes to a known path.
	 */
	private void openCameraIntent()
	{
		Intent pictureIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
		if (pictureIntent.resolveActivity(getPackageManager()) != null)
		{
			//Create a file to store the image
			File photoFile = null;
			try
			{
				// All four create methods set imageFilePath; the slot only decides which one runs.
				if (Button_Status.equals("1"))
				{
					photoFile = createImageFile();
				}
				else if (Button_Status.equals("2"))
				{
					photoFile = createImageFile1();
				}
				else if (Button_Status.equals("3"))
				{
					photoFile = createImageFile2();
				}
				else
				{
					photoFile = createImageFile3();
				}
			} catch (IOException ex)
			{
				// Error occurred while creating the File
				ex.printStackTrace();
			}
			// If file creation threw, photoFile stays null and the camera is not started, with no
			// message shown.
			if (photoFile != null)
			{
				// The authority is the package name plus ".provider". It has to match the
				// FileProvider authority declared for the app, or getUriForFile throws.
				Uri photoURI = FileProvider.getUriForFile(this,
						getPackageName() + ".provider",
						photoFile);
				pictureIntent.putExtra(MediaStore.EXTRA_OUTPUT, photoURI);
				startActivityForResult(pictureIntent, CAMERA_CAPTURE_IMAGE_REQUEST_CODE);
			}
		}
	}


	/**
	 * Path of the last file made for a camera capture. Each camera launch overwrites it, and
	 * onActivityResult reads it back.
	 */
	private String imageFilePath = "";

	/**
	 * createTempFile makes an empty file in the app's own Pictures folder, with a random number
	 * between "IMG_time_" and ".jpg". Two captures in the same second therefore still get
	 * different files.
	 */
	private File createImageFile() throws IOException
	{
		// Create an image file name
		String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.getDefault()).format(new Date());
		String imageFileName = "IMG_" + timeStamp + "_";
		File storageDir = getExternalFilesDir(Environment.DIRECTORY_PICTURES);
		File image = File.createTempFile(imageFileName, ".jpg", storageDir);
		imageFilePath = image.getAbsolutePath();
		System.out.println("######Image_Path========" + timeStamp);
		return image;
	}

	private File createImageFile1() throws IOException
	{

		// Create an image file name
		String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.getDefault()).format(new Date());
		String imageFileName = "IMG_" + timeStamp + "_";
		File storageDir = getExternalFilesDir(Environment.DIRECTORY_PICTURES);
		File image = File.createTempFile(imageFileName, ".jpg", storageDir);
		imageFilePath = image.getAbsolutePath();
		System.out.println("######Image_Path========" + timeStamp);
		return image;
	}

	private File createImageFile2() throws IOException
	{

		// Create an image file name
		String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.getDefault()).format(new Date());
		String imageFileName = "IMG_" + timeStamp + "_";
		File storageDir = getExternalFilesDir(Environment.DIRECTORY_PICTURES);
		File image = File.createTempFile(imageFileName, ".jpg", storageDir);
		imageFilePath = image.getAbsolutePath();
		System.out.println("######Image_Path========" + timeStamp);
		return image;
	}

	private File createImageFile3() throws IOException
	{

		// Create an image file name
		String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.getDefault()).format(new Date());
		String imageFileName = "IMG_" + timeStamp + "_";
		File storageDir = getExternalFilesDir(Environment.DIRECTORY_PICTURES);
		File image = File.createTempFile(imageFileName, ".jpg", storageDir);
		imageFilePath = image.getAbsolutePath();
		System.out.println("######Image_Path========" + timeStamp);
		return image;
	}

	/**
	 * Collects the permissions not yet granted. If none are missing, the chooser opens straight
	 * away. Otherwise they are requested with code 100, and the chooser is not opened from here in
	 * that case.
	 */
	private void requestPermission()
	{
		CAMERA = ActivityCompat.checkSelfPermission(this, Manifest.permission.CAMERA);
		READ_PHONE_STATE = ActivityCompat.checkSelfPermission(this, Manifest.permission.READ_PHONE_STATE);
		WRITE_EXTERNAL_STORAGE = ActivityCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE);
		List<String> listPermission = new ArrayList<>();
		if (READ_PHONE_STATE != PackageManager.PERMISSION_GRANTED)
		{
			listPermission.add(Manifest.permission.READ_PHONE_STATE);
		}
		if (CAMERA != PackageManager.PERMISSION_GRANTED)
		{
			listPermission.add(Manifest.permission.CAMERA);
		}
		if (WRITE_EXTERNAL_STORAGE != PackageManager.PERMISSION_GRANTED)
		{
			listPermission.add(Manifest.permission.WRITE_EXTERNAL_STORAGE);
		}

		if (listPermission.size() > 0)
		{
			ActivityCompat.requestPermissions(this, listPermission.toArray(new String[listPermission.size()]), MY_PREMISSIONS_REQUEST_EXTERNAL_STORAGE);
		}
		else
		{
			selectProfileImage();
		}
	}

	/**
	 * Message dialog whose OK button only closes it; used for failures so the user can retry on
	 * the same screen.
	 */
	void alertMessage(final String message1)
	{
		AlertDialog.Builder builder = new AlertDialog.Builder(MyProfile.this);
		builder.setMessage("" + message1);
		builder.setPositiveButton("Ok", new DialogInterface.OnClickListener()
		{
			public void onClick(DialogInterface dialog, int id)
			{

			}
		});

		builder.show();
	}

	/**
	 * Like alertMessage, but OK finishes the activity. It is used after a successful bank update
	 * or document upload.
	 */
	void alertMessage1(final String message1)
	{
		AlertDialog.Builder builder = new AlertDialog.Builder(MyProfile.this);
		builder.setMessage("" + message1);
		builder.setPositiveButton("Ok", new DialogInterface.OnClickListener()
		{
			public void onClick(DialogInterface dialog, int id)
			{
				finish();
			}
		});

		builder.show();
	}


	/**
	 * Shows a non-cancellable progress dialog and posts user_id. Both of its listeners dismiss the
	 * dialog, so it stays up until either one runs.
	 */
	private void makeJsonGETCustomer3()
	{
		pDialog = new ProgressDialog(MyProfile.this);
		pDialog.setMessage("Please wait...");
		pDialog.setCancelable(false);
		pDialog.show();

		Map<String, String> params = new HashMap<String, String>();
		params.put("user_id", Uid);

		System.out.println("######User_Id========" + Uid);
		RequestQueue requestQueue = getRequestQueue();
		// Unqualified CustomRequest is the same-package class, not the config.CustomRequest that
		// Address_List uses.
		CustomRequest jsObjRequest = new CustomRequest(Request.Method.POST, "https://backend.example/shop_api/user_profile.php?", params, createRequestSuccessListenerCustomer3(), createRequestErrorListenerCustomer3());
		requestQueue.add(jsObjRequest);
	}

	private Response.ErrorListener createRequestErrorListenerCustomer3()
	{
		return new Response.ErrorListener()
		{
			@Override
			public void onErrorResponse(VolleyError error)
			{
				// On a network error the dialog is closed and the error only logged. The views
				// keep their layout defaults, and all slot statuses stay "0".
				if (pDialog.isShowing())
					pDialog.dismiss();

				Log.i("##", "##" + error.toString());
			}
		};
	}


	private Response.Listener<JSONObject> createRequestSuccessListenerCustomer3()
	{
		return new Response.Listener<JSONObject>()
		{
			@Override
			public void onResponse(JSONObject response)
			{
				if (pDialog.isShowing())
					pDialog.dismiss();

				try
				{
					// Getting JSON Array node
					JSONArray catArray = response.getJSONArray("state");

					System.out.println("########catArray==" + catArray);

					for (int i = 0; i < catArray.length(); i++)
					{
						JSONObject catObj = (JSONObject) catArray.getJSONObject(i);
						NAME = catObj.getString("user_name");
						PHONE_NO = catObj.getString("user_mobile_no");
						EMAIL = catObj.getString("user_email_id");
						ADDRESS = catObj.getString("user_address");

						CITY = catObj.getString("city_name");
						CITY_ID = catObj.getString("city_id");

						STATE_NAME = catObj.getString("state_name");
						STATE_ID = catObj.getString("state_id");

						PINCODE = catObj.getString("area_pin_code");

						BANK_HOLDER_NAME = catObj.getString("account_holder_name");
						BANK_NAME = catObj.getString("bank_name");
						BRANCH_NAME = catObj.getString("bank_branch");
						BANK_ACCOUNT_NUMBER = catObj.getString("bank_account_number");
						IFSC_CODE = catObj.getString("bank_ifsc");

						ADHAR_CARD = catObj.getString("aadharCard");
						PAN_CARD = catObj.getString("PanCard");
						CANCEL_CHEQUE = catObj.getString("cancelCheque");
						ADHAR_BACK = catObj.getString("aadharCardBackSide");


						ADHAR_CARD_NUMBER = catObj.getString("adharcard_number");
						PAN_CARD_NUMBER = catObj.getString("pancard_number");


						System.out.println("#######value=====" + CITY);
						System.out.println("#######value=====" + CITY_ID);

						System.out.println("#######value=====" + STATE_NAME);
						System.out.println("#######value=====" + STATE_ID);

						// Each value is shown only if it is non-null, non-empty and not the text
						// "null". org.json's getString returns "null" for a JSON null, so a
						// missing value on the server leaves the view unchanged.
						if (NAME != null && !NAME.isEmpty() && !NAME.equals("null"))
						{
							name.setText(NAME);
						}

						if (EMAIL != null && !EMAIL.isEmpty() && !EMAIL.equals("null"))
						{
							email.setText(EMAIL);
						}

						if (PHONE_NO != null && !PHONE_NO.isEmpty() && !PHONE_NO.equals("null"))
						{
							phone.setText(PHONE_NO);
						}

						if (CITY != null && !CITY.isEmpty() && !CITY.equals("null"))
						{
							city.setText(CITY);

						}

						if (ADHAR_CARD_NUMBER != null && !ADHAR_CARD_NUMBER.isEmpty() && !ADHAR_CARD_NUMBER.equals("null"))
						{
							Edt_Adhar_Number.setText(ADHAR_CARD_NUMBER);
						}

						if (PAN_CARD_NUMBER != null && !PAN_CARD_NUMBER.isEmpty() && !PAN_CARD_NUMBER.equals("null"))
						{
							Edt_Pan_Number.setText(PAN_CARD_NUMBER);
						}

						if (ADDRESS != null && !ADDRESS.isEmpty() && !ADDRESS.equals("null"))
						{
							address.setText(ADDRESS);
						}

						// A bank value that already exists on the server is shown and its input
						// type set to TYPE_NULL, so no soft keyboard opens for it. Fields still
						// empty on the server stay editable.
						if (BANK_HOLDER_NAME != null && !BANK_HOLDER_NAME.isEmpty() && !BANK_HOLDER_NAME.equals("null"))
						{
							Edt_Bank_Holder_Name.setText("" + BANK_HOLDER_NAME);
							Edt_Bank_Holder_Name.setInputType(InputType.TYPE_NULL);
						}
						if (BANK_NAME != null && !BANK_NAME.isEmpty() && !BANK_NAME.equals("null"))
						{

							Edt_Bank_Name.setText("" + BANK_NAME);
							Edt_Bank_Name.setInputType(InputType.TYPE_NULL);
						}
						if (BRANCH_NAME != null && !BRANCH_NAME.isEmpty() && !BRANCH_NAME.equals("null"))
						{
							Edt_Branch_Name.setText("" + BRANCH_NAME);
							Edt_Branch_Name.setInputType(InputType.TYPE_NULL);
						}
						if (BANK_ACCOUNT_NUMBER != null && !BANK_ACCOUNT_NUMBER.isEmpty() && !BANK_ACCOUNT_NUMBER.equals("null"))
						{
							Edt_Bank_Account_Number.setText("" + BANK_ACCOUNT_NUMBER);
							Edt_Bank_Account_Number.setInputType(InputType.TYPE_NULL);
						}
						if (IFSC_CODE != null && !IFSC_CODE.isEmpty() && !IFSC_CODE.equals("null"))
						{
							Edt_Bank_IFSC_Code.setText("" + IFSC_CODE);
							Edt_Bank_IFSC_Code.setInputType(InputType.TYPE_NULL);
						}


						// The update button is hidden only when all five bank values are present.
						// For example, a missing IFSC alone keeps it visible so the user can fill
						// that field.
						if (BANK_HOLDER_NAME != null && !BANK_HOLDER_NAME.isEmpty() && !BANK_HOLDER_NAME.equals("null") && BANK_NAME != null && !BANK_NAME.isEmpty() && !BANK_NAME.equals("null") && BRANCH_NAME != null && !BRANCH_NAME.isEmpty() && !BRANCH_NAME.equals("null") && BANK_ACCOUNT_NUMBER != null && !BANK_ACCOUNT_NUMBER.isEmpty() && !BANK_ACCOUNT_NUMBER.equals("null") && IFSC_CODE != null && !IFSC_CODE.isEmpty() && !IFSC_CODE.equals("null"))
						{
							Btn_Update_Bank_Details.setVisibility(View.GONE);
						}
						else
						{
							Btn_Update_Bank_Details.setVisibility(View.VISIBLE);
						}


						// A document URL from the server is loaded into its preview with Glide,
						// and the slot status is set to "1". Submit then accepts that slot without
						// a local file. These statuses never go back to "0" while the activity
						// lives.
						if (ADHAR_CARD != null && !ADHAR_CARD.isEmpty() && !ADHAR_CARD.equals("null"))
						{
							Glide.with(MyProfile.this).load(ADHAR_CARD).into(Image_Pancard);
							fileurllist_status1 = "1";
						}
						if (PAN_CARD != null && !PAN_CARD.isEmpty() && !PAN_CARD.equals("null"))
						{
							Glide.with(MyProfile.this).load(PAN_CARD).into(Image_Photo);
							fileurllist_status2 = "1";
						}
						if (CANCEL_CHEQUE != null && !CANCEL_CHEQUE.isEmpty() && !CANCEL_CHEQUE.equals("null"))
						{
							Glide.with(MyProfile.this).load(CANCEL_CHEQUE).into(Image_Photo1);
							fileurllist_status3 = "1";
						}
						if (ADHAR_BACK != null && !ADHAR_BACK.isEmpty() && !ADHAR_BACK.equals("null"))
						{
							Glide.with(MyProfile.this).load(ADHAR_BACK).into(Image_Pancard1);
							fileurllist_status4 = "1";
						}

					}
				} catch (Exception e)
				{
					// Any missing key makes getString throw, which ends the loop early, so the
					// views and statuses after that key stay unset.
					System.out.println("Error in http connection " + e.toString());
				}

				// Both calls return the scroll view to the top after the reply has filled in the
				// content.
				Scroll_View.fullScroll(ScrollView.FOCUS_UP);
				Scroll_View.smoothScrollTo(0, 0);
			}
		};
	}

	TextView pass;

	/**
	 * Non-cancellable dialog with the terms list; only its cancel button closes it. A new adapter
	 * is built over the shared lists each time, so terms that arrive later show on the next open.
	 */
	void alertMessage3(final String message)
	{
		final Dialog dialog = new Dialog(MyProfile.this);
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.setCancelable(false);
		dialog.setContentView(R.layout.terms_condit);
		dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

		Button cancel = (Button) dialog.findViewById(R.id.cancel);
		cancel.setOnClickListener(new View.OnClickListener()
		{

			@Override
			public void onClick(View arg0)
			{
				dialog.dismiss();
			}
		});
		cancel.setTypeface(tf);
		Terms_List = (ListView) dialog.findViewById(R.id.Terms_List);
		termsConditionAdapter = new Terms_Condition_Adapter(MyProfile.this, Heading_List, Description_List);
		Terms_List.setAdapter(termsConditionAdapter);

		dialog.show();
	}

	/**
	 * Clears both terms lists before the request so repeated calls do not duplicate entries. The
	 * reply then appends heading and description pairs in order.
	 */
	private void makeJsonGETList()
	{
		Heading_List.clear();
		Description_List.clear();

		Map<String, String> params = new HashMap<String, String>();
		params.put("action", "term");

		RequestQueue requestQueue = getRequestQueue();
		CustomRequest jsObjRequest = new CustomRequest(Request.Method.POST, "https://backend.example/shop_api/term_condition.php?", params, createRequestSuccessListenerList(), createRequestErrorListenerList());
		requestQueue.add(jsObjRequest);
	}

	private Response.ErrorListener createRequestErrorListenerList()
	{
		return new Response.ErrorListener()
		{
			@Override
			public void onErrorResponse(VolleyError error)
			{

				// A failed terms request leaves both lists empty, and the dialog then shows no
				// rows.
				Log.i("##", "##" + error.toString());
			}
		};
	}

	private Response.Listener<JSONObject> createRequestSuccessListenerList()
	{
		return new Response.Listener<JSONObject>()
		{
			@Override
			public void onResponse(JSONObject response)
			{
				try
				{
					// Getting JSON Array node
					JSONArray catArray = response.getJSONArray("state");
					System.out.print("##DAta==" + catArray);
					// Heading and description are added in the same step, so the two lists stay
					// the same length. If a key is missing, the entries added before it are kept.
					for (int i = 0; i < catArray.length(); i++)
					{
						JSONObject catObj = (JSONObject) catArray.getJSONObject(i);
						String Heading = catObj.getString("term_condition_heading");
						String Description = catObj.getString("term_condition_desc");

						Heading_List.add(Heading);
						Description_List.add(Description);


					}
				} catch (Exception e)
				{
					System.out.println("Error in http connection " + e.toString());
				}
			}
		};
	}

	private void Address_List()
	{

		// Fresh lists are created, so the adapter built from the previous reply keeps its old
		// lists while the new reply fills these.
		Shipping_Address_Id = new ArrayList<String>();
		Shipping_City_Name = new ArrayList<String>();
		Shipping_Location = new ArrayList<String>();
		Shipping_Area_Pincode = new ArrayList<String>();
		Shipping_Address_Id.clear();
		Shipping_City_Name.clear();
		Shipping_Location.clear();
		Shipping_Area_Pincode.clear();

		Map<String, String> params = new HashMap<String, String>();
		params.put("fk_user_id", Uid);
		System.out.println("########Employee_Id=======" + Uid);
		RequestQueue requestQueue = getRequestQueue();
		com.brataza.zombideals.config.CustomRequest jsObjRequest = new com.brataza.zombideals.config.CustomRequest(Request.Method.POST, "https://backend.example/shop_api/view_shipping_address.php?", params, createRequestSuccessListenerAddress_List(), createRequestErrorListenerAddress_List());
		requestQueue.add(jsObjRequest);
	}

	private Response.ErrorListener createRequestErrorListenerAddress_List()
	{
		return new Response.ErrorListener()
		{
			@Override
			public void onErrorResponse(VolleyError error)
			{
				// On an error no adapter is set, and the address ListView stays empty.
				Log.i("##", "##" + error.toString());
			}
		};
	}

	private Response.Listener<JSONObject> createRequestSuccessListenerAddress_List()
	{
		return new Response.Listener<JSONObject>()
		{
			@Override
			public void onResponse(JSONObject response)
			{

				try
				{
					// Getting JSON Array node
					JSONArray catArray = response.getJSONArray("data");
					System.out.print("##DAta==" + catArray);
					for (int i = 0; i < catArray.length(); i++)
					{
						JSONObject catObj = (JSONObject) catArray.getJSONObject(i);
						String Shipping_Address_ID = catObj.getString("user_ship_add_id");
						String Shipping_City_ID = catObj.getString("fk_city_id");
						String Shipping_Location_name = catObj.getString("user_ship_add_location");
						String Shipping_Area_Pincode_ID = catObj.getString("fk_area_pin_code_id");
						Shipping_Address_Id.add(Shipping_Address_ID);
						Shipping_City_Name.add(Shipping_City_ID);
						Shipping_Location.add(Shipping_Location_name);
						Shipping_Area_Pincode.add(Shipping_Area_Pincode_ID);

					}
				} catch (Exception e)
				{
					System.out.println("Error in http connection " + e.toString());
				}
				// The adapter is built after the catch, so a reply that fails to parse still shows
				// the addresses read before the failure.
				shipping_address_adapter = new Shipping_Address_Adapter1(MyProfile.this, Shipping_Address_Id, Shipping_City_Name, Shipping_Location, Shipping_Area_Pincode);
				list.setAdapter(shipping_address_adapter);
				Utility.setListViewHeightBasedOnChildren(list);

				Scroll_View.fullScroll(ScrollView.FOCUS_UP);
				Scroll_View.smoothScrollTo(0, 0);
			}
		};
	}

	/**
	 * Posts the five bank values and Uid, then shows the success dialog, which closes the screen,
	 * or the retry dialog. It reads the Bank_* fields captured by the button handler.
	 */
	public class Update_Bank_Details extends AsyncTask<String, Void, Void>
	{

		JSONObject data, sendData;
		String success = "", studId = "", status = "";

		@Override
		protected void onPreExecute()
		{
			super.onPreExecute();
			// Replaces the shared pDialog field, so onPostExecute dismisses this task's dialog.
			pDialog = new ProgressDialog(MyProfile.this);
			pDialog.setMessage("Please wait...");
			pDialog.setCancelable(false);
			pDialog.show();
		}

		@Override
		protected Void doInBackground(String... params)
		{
			List parameters = new ArrayList();
			try
			{
				parameters.add(new BasicNameValuePair("bank_name", Bank_Name));
				parameters.add(new BasicNameValuePair("bank_ifsc", Bank_IFSC_Code));
				parameters.add(new BasicNameValuePair("bank_account_number", Bank_Account_Number));
				parameters.add(new BasicNameValuePair("account_holder_name", Bank_Holder_Name));

				parameters.add(new BasicNameValuePair("bank_branch", Branch_Name));
				parameters.add(new BasicNameValuePair("fk_user_id", Uid));
			} catch (Exception e1)
			{
				e1.printStackTrace();
			}
			String responce = "";
			try
			{
				Log.i("", ("##" + parameters.toString()));
				// The pairs go through networkUtils.getNormalResponce, and its reply is parsed as
				// JSON. Any exception leaves success as "" and leads to the failure dialog.
				responce = networkUtils.getNormalResponce("https://backend.example/shop_api/update_bank_details.php?", parameters);
				Log.i("##", "##" + responce);

				data = new JSONObject(responce);
				success = data.getString("status");

				Log.i("##", "###" + success);

			} catch (Exception e)
			{
				System.out.println("Error in http connection " + e.toString());
			}
			return null;
		}

		@Override
		protected void onPostExecute(Void result)
		{
			super.onPostExecute(result);
			if (pDialog.isShowing())
				pDialog.dismiss();

			System.out.println("## status:" + status);

			// Only the exact status "updated Successfully" counts as success; any other text, or a
			// different case, shows the failure dialog.
			if (success.equals("updated Successfully"))
			{
				alertMessage1("Bank Details Updated Successfully!");
			}
			else
			{
				alertMessage("Update Failed Please try again....!!!!");
			}

		}

	}

	/**
	 * Uploads the KYC data as one multipart POST: the user id, the files picked in this session,
	 * and both numbers. It then reports through flag.
	 */
	private class submitproblem extends AsyncTask<Void, Void, Void>
	{

		@Override
		protected void onPreExecute()
		{
			super.onPreExecute();

			pDialog = new ProgressDialog(MyProfile.this);
			pDialog.setMessage("Please wait...");
			pDialog.setCancelable(false);
			pDialog.show();
		}


		@Override
		protected Void doInBackground(Void... params)
		{

			if (fileurllist.size() > 0)
			{
				str_imageurl1 = fileurllist.get(0);
				str_imageurl1 = str_imageurl1.replace("file://", "");
			}
			else
			{
				str_imageurl1 = "";
			}

			if (fileurllist1.size() > 0)
			{
				str_imageurl2 = fileurllist1.get(0);
				str_imageurl2 = str_imageurl2.replace("file://", "");
			}
			else
			{
				str_imageurl2 = "";
			}

			if (fileurllist2.size() > 0)
			{
				str_imageurl3 = fileurllist2.get(0);
				str_imageurl3 = str_imageurl3.replace("file://", "");
			}
			else
			{
				str_imageurl3 = "";
			}

			if (fileurllist3.size() > 0)
			{
				str_imageurl4 = fileurllist3.get(0);
				str_imageurl4 = str_imageurl4.replace("file://", "");
			}
			else
			{
				str_imageurl4 = "";
			}

			File sourceFile1 = new File(str_imageurl1);
			File sourceFile2 = new File(str_imageurl2);
			File sourceFile3 = new File(str_imageurl3);
			File sourceFile4 = new File(str_imageurl4);

			try
			{
				// finish() sends the request and returns the server's reply text. An IOException
				// anywhere in building or sending sets flag to "false".
				MultipartUtility multipart = new MultipartUtility("https://backend.example/shop_api/updateKYCProcess.php?", "UTF-8");
				multipart.addHeaderField("Content-Type", "multipart/form-data");
				multipart.addFormField("fk_user_id", Uid);
				// only documents picked in this session are uploaded
				if (fileurllist.size() > 0)
				{
					multipart.addFilePart("aadharCard", sourceFile1);
					System.out.println("##images1========" + sourceFile1);
				}

				if (fileurllist1.size() > 0)
				{
					multipart.addFilePart("PanCard", sourceFile2);
					System.out.println("##images2========" + sourceFile2);
				}

				if (fileurllist2.size() > 0)
				{
					multipart.addFilePart("cancelCheque", sourceFile3);
					System.out.println("##images3========" + sourceFile3);
				}

				if (fileurllist3.size() > 0)
				{
					multipart.addFilePart("aadharCardBackSide", sourceFile4);
					System.out.println("##images3========" + sourceFile3);
				}

				// Both numbers are sent on every submit, even when every document came from the
				// server and no file part was added.
				multipart.addFormField("adharcard_number", ADHAR_NUMBER);
				multipart.addFormField("pancard_number", PAN_NUMBER);

				String response = multipart.finish();
				System.out.println("## SERVER REPLIED:" + response);

				try
				{
					JSONObject json = new JSONObject(response);
					Log.i("## Responce Json", "##" + json.toString());
					String strdata = json.getString("status");
					Log.i("### strdata", "##" + strdata);
					// flag changes to "true" only on the exact status text. A JSON parse error
					// sets it to "false".
					if (strdata.equals("updated Successfully"))
					{
						flag = "true";
					}

				} catch (Exception e)
				{
					flag = "false";
				}
			} catch (IOException ex)
			{
				System.err.println(ex);
				flag = "false";
			}
			return null;
		}

		@Override
		protected void onPostExecute(Void result)
		{
			super.onPostExecute(result);

			// Dismisses the dialog this task created in onPreExecute.
			pDialog.dismiss();

			if (flag.equals("true"))
			{
				alertMessage1("Document Submitted Sucessfully...!!!");
			}
			else
			{
				alertMessage("Failed...!! Please Try Again..!!");

			}
		}
	}

	private RequestQueue requestQueue;

	/**
	 * One Volley queue is created on first use and shared by the three requests of this screen.
	 */
	private RequestQueue getRequestQueue()
	{
		if (requestQueue == null)
			requestQueue = Volley.newRequestQueue(MyProfile.this);
		return requestQueue;
	}

	@Override
	protected void onDestroy()
	{
		super.onDestroy();
		// Stops the queue's dispatchers when the activity is destroyed, so requests still queued
		// are not processed for a screen that no longer exists.
		if (requestQueue != null)
			requestQueue.stop();
	}

	/**
	 * "1" means the server already holds that document (set from the profile reply), which lets
	 * Submit pass the slot with no local file. Slots 1 to 4 follow the same order as
	 * Button_Status.
	 */
	String fileurllist_status1 = "0";
	String fileurllist_status2 = "0";
	String fileurllist_status3 = "0";
	String fileurllist_status4 = "0";
	RelativeLayout Relative_Cart;

}
