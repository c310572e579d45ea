/*
 * Backs a product list in which each row shows a product's name, price, description and image, and
 * lets the user pick a packing and a quantity that are saved as cart entries through
 * SQLiteAdapter. When a row is drawn, getView reads the cart for that product id and fills the
 * row's quantity, packing label and packing id from any matching entry. Tapping the packing field
 * posts the product id with Volley, fills parallel lists from the JSON reply and shows them in a
 * dialog. Picking one stores the packing id, label and sale rate in adapter fields that every row
 * shares. The quantity dialog and the add view then insert or update the cart entry for that
 * packing id.
 */
package com.brataza.zombideals;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.Volley;
import com.bumptech.glide.Glide;
import com.brataza.zombideals.config.CustomRequest;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class Productdetails_Adaptor1 extends ArrayAdapter {
	SQLiteAdapter dbhandler;
    /**
     * Flag and Flag1 become "1" when the last cart scan found an entry whose packing id equals
     * Packing_Id, and "0" otherwise.
     */
    String Flag="0",Flag1="0",Flag2="0";
    /**
     * Sale rate of the packing last picked in any row; the quantity dialog replaces it with the
     * stored cart rate when that packing is already in the cart.
     */
    int prce;
	private Typeface tf;
	private RequestQueue requestQueue;
	/**
	 * getCount and getItem read this list rather than the superclass storage, so add and remove
	 * update both to keep them in step.
	 */
	private List noticeList = new ArrayList();
	/**
	 * Parallel lists filled from one packing-list reply, where index i of each list describes the
	 * same packing. onItemClick indexes product_packing_id, test_packing and product_sale_rate by
	 * the clicked position, so they must stay aligned with the dialog list's rows.
	 */
	ArrayList<String> product_packing_id = new ArrayList<String>();
	ArrayList<String> test_packing = new ArrayList<String>();
    ArrayList<String> fk_product_id = new ArrayList<String>();
    ArrayList<String> sale_product_packing = new ArrayList<String>();
    ArrayList<String> purchase_product_packing = new ArrayList<String>();
    ArrayList<String> product_sale_rate = new ArrayList<String>();
    ArrayList<String> product_purchase_rate = new ArrayList<String>();
    ArrayList<String> product_packing_desc = new ArrayList<String>();
    String packagingName, ID,packing_id,product_name;
    ListView lv;
    Dialog dialog;
    String Packing_Id,packing_id1,packing_id2;
	ProgressDialog progressDialog;
    EditText edtsearch;
    SearchAdapter adapter12;
   /**
    * which1 and packing_id1 hold the product id and packing id of the last packing picked from the
    * dialog; rowPackingId compares which1 with a row's product id.
    */
   String pk_name1,pk_id1,pk_price1,pk_qty,pk_qty1,Type,type1,PACKING,PRICE,which1;
 int P_id,pk_id;
	public Productdetails_Adaptor1(Context context, int textViewResId) {
		super(context, textViewResId);

		dbhandler = new SQLiteAdapter(context);
	}

	public void add(productdetails object) {
		noticeList.add(object);
		super.add(object);
	}


	public void remove(productdetails object) {
		noticeList.remove(object);
		super.remove(object);
	}


	public int getCount() {
		return this.noticeList.size();
	}

	public productdetails getItem(int index) {
		return (productdetails) this.noticeList.get(index);
	}


	protected void showCustomDialog() {


	}

	@Override
	public View getView(final int position, View convertView, final ViewGroup parent) {
		MessageViewHolder viewHolder;
		// The font is applied to newly inflated row views and later to the dialogs this row opens.
		tf = Typeface.createFromAsset(getContext().getAssets(), "Arial.ttf");

		// Recycled views bring their holder through the tag, so findViewById runs only once per
		// inflated view.
		if(convertView == null) {
			LayoutInflater layoutInflater = (LayoutInflater)this.getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			convertView = layoutInflater.inflate(R.layout.view_all_items1, parent, false);
			viewHolder = new MessageViewHolder(convertView);
			viewHolder.name = (TextView) convertView.findViewById(R.id.name);
			viewHolder.name.setTypeface(tf);
			viewHolder.viewall = (TextView) convertView.findViewById(R.id.viewall);
			viewHolder.price = (TextView) convertView.findViewById(R.id.price);
			viewHolder.price.setTypeface(tf);
			viewHolder.desc = (TextView) convertView.findViewById(R.id.desc);
			viewHolder.desc.setTypeface(tf);
			viewHolder.img = (ImageView) convertView.findViewById(R.id.img);
			viewHolder.edt_select = (TextView) convertView.findViewById(R.id.edt_select);
			viewHolder.edt_select.setTypeface(tf);
			viewHolder.Edt_Qty = (EditText) convertView.findViewById(R.id.Edt_Qty);
			viewHolder.Edt_Qty.setTypeface(tf);
			viewHolder.add = (TextView) convertView.findViewById(R.id.add);
			viewHolder.Layout1 = (LinearLayout) convertView.findViewById(R.id.Layout1);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (MessageViewHolder) convertView.getTag();
		}

		final   productdetails notification = getItem(position);

         // Overwritten by every row drawn, so it holds the name of the most recently drawn row.
         product_name=notification.getname();
		viewHolder.price.setText(notification.getprice());
		viewHolder.name.setText(notification.getname());
		viewHolder.desc.setText(notification.getdescription());
		Glide.with(getContext()).load(notification.getimge()).into(viewHolder.img);


		final MessageViewHolder viewHolder1 = viewHolder;

		// The code treats "-1" from qty_From_Cart as "this product has no cart entry".
		dbhandler.openToRead();
		String Result = dbhandler.qty_From_Cart(String.valueOf(notification.getId()));
		System.out.println("#######Result========="+Result);
		System.out.println("#######Result1========="+notification.getId());
		dbhandler.close();

	
		// The loop does not break, so if a product has several cart entries the last matching one
		// fills the row. For example, two packings of product 7 in the cart make the row show the
		// later entry's quantity, label and id.
		if(!Result.equals("-1"))
		{
			dbhandler.openToWrite();
			final ArrayList<Cart> q = (ArrayList<Cart>)dbhandler.retrieveAllCart();

			for(int i=0;i<q.size();i++)
			{
				if(String.valueOf(notification.getId()).equals(q.get(i).getp_id()))
				{
					viewHolder.Edt_Qty.setText(q.get(i).getpacking_qty());
					viewHolder.edt_select.setText(q.get(i).getpacking_name());
					// The add view's text becomes the stored packing id; rowPackingId reads it
					// back when this row is not the product last picked.
					viewHolder.add.setText(q.get(i).getpacking_id());
				}
			}


			dbhandler.close();
		}
		else
		{
			System.out.println("####echo======="+Result);
			// Resetting the fields keeps a recycled view from showing the previous product's
			// quantity and packing.
			viewHolder.Edt_Qty.setText("0");
		        viewHolder.edt_select.setText("");
		}

	
		viewHolder.Edt_Qty.setOnClickListener(new View.OnClickListener() {
				@Override
			public void onClick(View v) {

				// An empty packing label means no packing has been chosen or restored from the
				// cart for this row.
				if (viewHolder1.edt_select.getText().toString().equals("")) {
					alertMessage("First Select Product Packing...!!!");

				} else {
					// After a save, the add view holds the stored packing id (set further down).
					// That value is used when no packing was picked for this row.
					Packing_Id = rowPackingId(notification, viewHolder1.add);

					final Dialog dialog = new Dialog(getContext());
					dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
					dialog.setContentView(R.layout.otp_layout);

					TextView Txt_Name = (TextView) dialog.findViewById(R.id.Txt_Pname);
					Txt_Name.setTypeface(tf);
					Txt_Name.setText(notification.getname());
					TextView Txt_Packing = (TextView) dialog.findViewById(R.id.TextView011);
					Txt_Packing.setTypeface(tf);
					final EditText Qty = (EditText) dialog.findViewById(R.id.editTextotp);
					Qty.setTypeface(tf);
					// packagingName comes from the last pick in any row, not necessarily this one.
					Txt_Packing.setText(packagingName);



					dbhandler.openToWrite();
					final ArrayList<Cart> l = (ArrayList<Cart>)dbhandler.retrieveAllCart();

					Flag1="0";
					for(int i=0;i<l.size();i++)
					{

						if(Packing_Id.equals(l.get(i).getpacking_id()))
						{
							Flag1="1";
							break;

						}
						else
						{

							Flag1="0";
						}
					}
					dbhandler.close();

					// When the packing is already in the cart, the dialog starts with the row's
					// quantity. Otherwise it asks qty_From_Cart1 for that packing id and shows
					// "-1" as 0.
					if(Flag1.equals("1")){
						Qty.setText(viewHolder1.Edt_Qty.getText().toString());
					}
					else
					{
						dbhandler.openToRead();
						String Result = dbhandler.qty_From_Cart1(String.valueOf(Packing_Id));
						System.out.println("#######Result1212========="+Result);
						dbhandler.close();
						if(Result.equals("-1"))
						{
							Qty.setText("0");

						}
						else
						{
							Qty.setText(Result);

						}
					}


					Button btn1 = (Button) dialog.findViewById(R.id.btn11);
                    Button btn = (Button) dialog.findViewById(R.id.btn111);
						btn.setOnClickListener(new View.OnClickListener() {
							@Override
							public void onClick(View v) {

								dialog.dismiss();

							}
						});
					btn1.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {

							String  Edt_Qty = Qty.getText().toString();

							Flag="0";

							// On an empty quantity the alert shows and the dialog is still
							// dismissed afterwards.
							if(!Edt_Qty.equals(""))
							{

								dbhandler.openToWrite();
								final ArrayList<Cart> p = (ArrayList<Cart>)dbhandler.retrieveAllCart();

								for(int l=0;l<p.size();l++)
								{
									System.out.println("#####Packing_Id=="+Packing_Id);
									System.out.println("#####Packing_Id=="+p.get(l).getpacking_id());
									if(Packing_Id.equals(p.get(l).getpacking_id()))
									{
										Flag="1";
										// The stored rate and the typed quantity must parse as
										// whole numbers here. With no cart match, prce keeps the
										// rate from the last pick. Example: rate "40", quantity
										// "3" gives total "120".
										prce = Integer.parseInt(p.get(l).getpacking_rate());
										break;
									}
									else
									{
										Flag="0";
									}
								}
								dbhandler.close();
								if(Flag.equals("0"))
								{
									System.out.println("#######prce1========"+prce);
									dbhandler.openToWrite();
									// Type is the dialog label of the last pick, saved as the
									// entry's packing name.
									dbhandler.insertCart(String.valueOf(notification.getId()),Packing_Id,String.valueOf(prce),Edt_Qty,String.valueOf(prce*Integer.parseInt(Edt_Qty)),Type,"","");
									dbhandler.close();

								}
								else
								{
									System.out.println("#######prce========"+prce);
									dbhandler.openToWrite();
									dbhandler.UpdateCart(Packing_Id,Edt_Qty,String.valueOf(prce*Integer.parseInt(Edt_Qty)));
									dbhandler.close();

								}								
								
								// Re-reads the cart so the row shows what was just saved, using
								// the same last-entry-wins fill as when the row was drawn.
								dbhandler.openToRead();
								String Result = dbhandler.qty_From_Cart(String.valueOf(notification.getId()));
								System.out.println("#######Result========="+Result);
								System.out.println("#######Result1========="+notification.getId());
								dbhandler.close();

								if(!Result.equals("-1"))
								{
									dbhandler.openToWrite();
									final ArrayList<Cart> q = (ArrayList<Cart>)dbhandler.retrieveAllCart();

									for(int i=0;i<q.size();i++)
									{
										if(String.valueOf(notification.getId()).equals(q.get(i).getp_id()))
										{
											pk_id1 = q.get(i).getp_id();
											pk_name1 = q.get(i).getpacking_id();
											pk_price1 = q.get(i).getpacking_rate();
											pk_qty1 = q.get(i).getpacking_qty();
											type1 = q.get(i).getpacking_name();


											viewHolder1.Edt_Qty.setText(pk_qty1);
											viewHolder1.edt_select.setText(type1);
											viewHolder1.add.setText(pk_name1);

										}
									}
									dbhandler.close();
								}
								else
								{
									System.out.println("####echo======="+Result);
									viewHolder1.Edt_Qty.setText("0");
									viewHolder1.edt_select.setText("");
								}

							}
							else
							{
								alertMessage("Please Enter Quantity.");
							}

							dialog.dismiss();
						}
					});



					dialog.show();

				}

		  }
		});


		viewHolder.edt_select.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
    
				// Clearing Packing_Id and the parallel lists means the reply appends to empty
				// lists and stale ids cannot be picked.
				Packing_Id = "";

				product_packing_id.clear();
                fk_product_id.clear();
                sale_product_packing.clear();
                purchase_product_packing.clear();
                product_sale_rate.clear();
                product_purchase_rate.clear();
                product_packing_desc.clear();
                test_packing.clear();
                ID = String.valueOf(notification.getId());
				
				dialog=new Dialog(getContext());
				dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
				dialog.setCancelable(true);
				dialog.setContentView(R.layout.search_cust_name);
				TextView header = (TextView) dialog.findViewById(R.id.textView3);
			    header.setTypeface(tf);


				edtsearch = (EditText) dialog.findViewById(R.id.edtsearch);
				lv = (ListView) dialog.findViewById(R.id.lv_customerlist);

				// The request is asynchronous; the dialog's list stays empty until the success
				// listener sets its adapter.
				makeJsonGETCustomer3();

				lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
					@Override
					public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

						viewHolder1.edt_select.setText(parent.getItemAtPosition(position).toString());
						// The clicked position indexes the parallel lists, which line up with the
						// rows of the list built from test_packing.
						Packing_Id=product_packing_id.get(position);
                        Type=test_packing.get(position);
                        which1 = String.valueOf(notification.getId());
                        packing_id1 = Packing_Id;
                        System.out.println("####Packing_Id====="+Packing_Id);
					packagingName=parent.getItemAtPosition(position).toString();


                        // The sale rate must be a whole-number string; a value such as "40.50"
                        // makes parseInt throw.
                        prce = Integer.parseInt(product_sale_rate.get(position));


						// Shows the quantity already stored for this packing, or 0 when
						// qty_From_Cart1 returns "-1".
						dbhandler.openToRead();
						String Result = dbhandler.qty_From_Cart1(String.valueOf(Packing_Id));
						System.out.println("#######Result1212========="+Result);
						dbhandler.close();
						if(Result.equals("-1"))
						{
							viewHolder1.Edt_Qty.setText("0");
						}
						else
						{
							viewHolder1.Edt_Qty.setText(Result);
						}

						dialog.dismiss();

					}
				});
				dialog.show();
			}
		});


		viewHolder.add.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {


				String Qty  = viewHolder1.Edt_Qty.getText().toString();
				String quantity = viewHolder1.edt_select.getText().toString();
				System.out.println("####Quantity==="+quantity);

				// A quantity of "0" is checked first, so a row with no cart entry gets the packing
				// prompt even when a packing label is present.
				if(Qty.equals("0"))
				{
					alertMessage("Please Select Packing.");
				}
				else if(quantity.equals(""))
				{
					alertMessage("Please Select Packaging");
				}
				else
				{
					if(!Qty.equals(""))
					{

						// A row whose packing was not picked here uses the packing id stored from the cart.
						Packing_Id = rowPackingId(notification, viewHolder1.add);
						// The rate defaults to prce from the last pick. A cart entry's rate
						// replaces it and is parsed as a double, then truncated, so "40.75"
						// becomes 40. The database stays open from the scan through the insert or
						// update until close.
						int rate = prce;
						boolean inCart = false;
						System.out.println("######Sale_Price");
						dbhandler.openToWrite();
						final ArrayList<Cart> p = (ArrayList<Cart>)dbhandler.retrieveAllCart();
						for(int l=0;l<p.size();l++)
						{
							if(Packing_Id.equals(p.get(l).getpacking_id()))
							{
								inCart = true;
								rate = (int) Double.parseDouble(p.get(l).getpacking_rate());
								break;
							}
						}
						// Inserts a new cart entry, or updates the existing one, with total = rate
						// times quantity, e.g. 40 × 2 → "80".
						if(!inCart)
						{
							dbhandler.insertCart(String.valueOf(notification.getId()),Packing_Id,String.valueOf(rate),Qty,String.valueOf(rate*Integer.parseInt(Qty)),Type,"","");
						}
						else
						{
							dbhandler.UpdateCart(Packing_Id,Qty,String.valueOf(rate*Integer.parseInt(Qty)));
						}

						dbhandler.close();

					}
					else
					{
						alertMessage("Please Enter Quantity");
					}

				}

			}
		});


		// Colours are set on every call because recycled views keep the background of their
		// previous position.
		if (position % 2 == 0) {
			viewHolder.Layout1.setBackgroundColor(Color.parseColor("#F8F8F8"));
		}
		else {
			viewHolder.Layout1. setBackgroundColor(Color.parseColor("#FFFFFF"));

		}

		return convertView;
	}




	// The packing picked for this row, or else the packing id its add view holds from the cart.
	private String rowPackingId(productdetails notification, TextView add) {
		// Example: after product 7's packing is picked, which1 is "7", so row 7 gets packing_id1
		// and every other row gets its add text. Before any pick, which1 is null, equals returns
		// false, and the add text is used.
		return String.valueOf(notification.getId()).equals(which1) ? packing_id1 : add.getText().toString();
	}

	private void makeJsonGETCustomer3() {
		// Detaches the old adapter so the previous packing list is not shown while the request is
		// in flight.
		lv.setAdapter(null);
		Map<String, String> params = new HashMap<String, String>();
		params.put("fk_product_id",ID);
		System.out.println("#####121Product_Id======="+ID);
		// The queue is created on first use and reused for later requests.
		if (requestQueue == null) {
			requestQueue = Volley.newRequestQueue(getContext());
		}
		RequestQueue queue = requestQueue;
		CustomRequest jsonObjReq = new CustomRequest(Request.Method.POST,"https://shop.example/api/packing_list.php?", params,
				createRequestSuccessListenerCustomer3(), createRequestErrorListenerCustomer3());
		queue.add(jsonObjReq);
	}


	/* Response listener called on Success */
	private Response.Listener<JSONObject> createRequestSuccessListenerCustomer3() {
		return new Response.Listener<JSONObject>() {
			@Override
			public void onResponse(JSONObject response) {
				try {
					// Each object must carry every key read below, or getString throws. The catch
					// then stops the loop, entries already added stay in the lists, and the
					// adapter is still set.
					JSONArray jArray = response.getJSONArray("product");
					for (int i = 0; i < jArray.length(); i++) {
						JSONObject jsonObj = jArray.getJSONObject(i);

						String jproduct_packing_id = jsonObj.getString("product_packing_id");
						String jfk_product_id = jsonObj.getString("fk_product_id");
						String jsale_product_packing = jsonObj.getString("sale_product_packing");
						String jpurchase_product_packing = jsonObj.getString("purchase_product_packing");
						String jproduct_sale_rate = jsonObj.getString("product_sale_rate");
                        System.out.println("#####121Product_Id======="+jproduct_sale_rate);
						String jproduct_purchase_rate = jsonObj.getString("product_purchase_rate");
						String jproduct_packing_desc = jsonObj.getString("product_packing_desc");
						String fk_unit_id = jsonObj.getString("fk_unit_id");
						
						// Example: purchase packing "1", unit "kg", sale rate "40" gives the label
						// "1 /kg - 40 Rs".
						String Test_packing =jpurchase_product_packing + " /" + fk_unit_id + " - " + jproduct_sale_rate + " Rs";

						product_packing_id.add(jproduct_packing_id);
						fk_product_id.add(jfk_product_id);
						// The sale_product_packing list receives the purchase packing value and
						// purchase_product_packing receives the sale value.
						sale_product_packing.add(jpurchase_product_packing);
						purchase_product_packing.add(jsale_product_packing);
						product_sale_rate.add(jproduct_sale_rate);
						product_purchase_rate.add(jproduct_purchase_rate);
						product_packing_desc.add(jproduct_packing_desc);
						test_packing.add(Test_packing);

					}
				} catch (Exception e) {
					System.out.println("Error in http connection " + e.toString());
				}
				Log.i("##","##"+response.toString());
				 // The cast requires the adapter's context to be an Activity.
				 adapter12 = new SearchAdapter((Activity) getContext(), product_packing_id,test_packing);
				lv.setAdapter(adapter12);
			}
		};
	}
	/* Response Error Listener called on Error */
	private Response.ErrorListener createRequestErrorListenerCustomer3() {
		return new Response.ErrorListener() {
			@Override
			public void onErrorResponse(VolleyError error) {
				Log.i("##", "##" + error.toString());
				alertMessage("Unable to load packing list. Please try again.");
			}
		};
	}

	/**
	 * Holds the row's views so recycled rows skip findViewById; the constructor does nothing with
	 * its view.
	 */
	static class MessageViewHolder {
		public MessageViewHolder(View itemView) {
		}

		ImageView img;
		TextView name,desc,price,viewall,edt_select,add;
		EditText Edt_Qty;
		LinearLayout Layout1;
	}
	/**
	 * Shows the message with a single Ok button whose handler does nothing, so the dialog only
	 * closes.
	 */
	void alertMessage(String message) {
		AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
		builder.setMessage("" + message);
		builder.setPositiveButton("Ok",
				new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {

					}
				});
		builder.show();
	}




}
