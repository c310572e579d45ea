/*
 * Shows one product's packings as list rows, one row per index of the parallel lists passed in,
 * with the row count taken from Packing_Id_List. Each time a row is drawn, the code reads the
 * local SQLite store twice: once for the employee id and once for the packing's current cart
 * quantity. It then shows the price, any discount and the stock state. Tapping the quantity opens
 * a dialog that inserts or updates the cart row and then writes the stored quantity back into the
 * row. The info link opens a product dialog. The notify link posts a Volley request, and the reply
 * decides which alert appears and whether the activity is finished. Click handlers share fields
 * such as Packing_Id, Packing_Name, Packing_Id1 and prce, and each click sets these before the
 * dialog or request that reads them runs.
 */
package com.brataza.zombideals;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.text.Html;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.UnderlineSpan;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.Volley;
import com.bumptech.glide.Glide;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * All lists are read with the same row position, so each must hold at least getCount() entries or
 * getView throws IndexOutOfBoundsException. Categoary_Name, Image_Path and Description are single
 * values shown on every row.
 */
public class AllCategoryAwards extends BaseAdapter {
    SpannableString aboutText;
    private LayoutInflater layoutInflater;
    ArrayList<String> Nos_List = new ArrayList<String>();
    ArrayList<String> Packing_Id_List = new ArrayList<String>();
    ArrayList<String> Name_List = new ArrayList<String>();
    ArrayList<String> Id_List = new ArrayList<String>();
    ArrayList<String> Purchase_Packing_List = new ArrayList<String>();
    ArrayList<String> Sale_Packing_List = new ArrayList<String>();
    ArrayList<String> Sale_Rate_List = new ArrayList<String>();
    ArrayList<String> Purchase_Rate_List = new ArrayList<String>();
    ArrayList<String> Desc_List = new ArrayList<String>();
    ArrayList<String> Fk_Unitid_List = new ArrayList<String>();
    ArrayList<String> product_stock_status_list = new ArrayList<String>();
    ArrayList<String> Discount_List = new ArrayList<String>();

    /**
     * ID is the first argument of insertCart. Packing_Id holds the packing of the latest quantity
     * tap and is read again when that dialog is confirmed.
     */
    String ID,Packing_Id;
    Activity activity;
    SQLiteAdapter dbhandler;
    String Image_Path, Categoary_Name,Description;
    private Typeface tf;
    /**
     * Per-unit price worked out when the quantity dialog is confirmed; it is the discounted price
     * when the row has a discount.
     */
    Double prce;
    /**
     * Packing_Id1 is set by the notify tap and read by Registration. Emp_Id is filled by the
     * employee loop in getView.
     */
    String Packing_Id1,Emp_Id;
    ProgressDialog pDialog;
    /**
     * Created on the first notify request and reused by later ones.
     */
    private RequestQueue requestQueue;
    String Product_Name,Packing_Name;
    String Product_Id,Product_Name1,Product_Id1;

    /**
     * Keeps the caller's list references rather than copying them, so changes the caller makes to
     * those lists show up in later getView calls.
     */
    public AllCategoryAwards(Activity activity, ArrayList<String> Packing_Id_List,
                             ArrayList<String> Name_List, ArrayList<String> Purchase_Packing_List,
                             ArrayList<String> Sale_Packing_List, ArrayList<String> Sale_Rate_List,
                             ArrayList<String> Purchase_Rate_List, ArrayList<String> Desc_List,
                             ArrayList<String> Fk_Unitid_List, String Image_Path,
                             String Categoary_Name, String ID, String Description,
                             ArrayList<String> Nos_List, ArrayList<String> product_stock_status_list,
                             String Product_Id, String Product_Name, String Product_Id1,
                             String Product_Name1, ArrayList<String> Discount_List) {
        this.activity = activity;
        this.Packing_Id_List = Packing_Id_List;
        this.Name_List = Name_List;
        this.Purchase_Packing_List = Purchase_Packing_List;
        this.Sale_Packing_List = Sale_Packing_List;
        this.Sale_Rate_List = Sale_Rate_List;
        this.Purchase_Rate_List = Purchase_Rate_List;
        this.Desc_List = Desc_List;
        this.Fk_Unitid_List = Fk_Unitid_List;
        this.Image_Path = Image_Path;
        this.Categoary_Name = Categoary_Name;
        this.ID = ID;
        this.Description = Description;
        this.Nos_List = Nos_List;
        this.product_stock_status_list = product_stock_status_list;
        this.Product_Id = Product_Id;
        this.Product_Id1 = Product_Id1;
        this.Product_Name1 = Product_Name1;
        this.Product_Name = Product_Name;
        this.Discount_List = Discount_List;

        layoutInflater = (LayoutInflater)
                activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public int getCount() {
        // Only Packing_Id_List sets the row count; the other lists are assumed to match it.
        return Packing_Id_List.size();
    }

    @Override
    public Object getItem(int position) {
        // Returns the position itself, boxed, not the row's data; getItemId does the same.
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View view, ViewGroup parent) {
        // This runs on every getView call. Emp_Id ends up as the user id of the last employee row.
        // With no rows it keeps its previous value, which is null before any row has been seen,
        // and that value is later sent as fk_user_id.
        dbhandler = new SQLiteAdapter(activity);
        dbhandler.openToRead();
        ArrayList<Registration> rowItems = dbhandler.retrieveAllEmployeeData();
        dbhandler.close();
        for (int i = 0; i < rowItems.size(); i++) {
            Registration todoget = rowItems.get(i);
            Emp_Id = todoget.getUserId();

            System.out.println("Status==" + Emp_Id);
        }
        // The Arial asset is loaded again on every call. The dialogs opened from this row also use
        // tf.
        tf = Typeface.createFromAsset(activity.getAssets(), "Arial.ttf");
        aboutText = new SpannableString("About");
        aboutText.setSpan(new UnderlineSpan(), 0, aboutText.length(), Spanned.SPAN_INCLUSIVE_INCLUSIVE);
        final ViewHolder viewHolder;
        // Reuses a recycled row and its cached ViewHolder when one is passed in, so view lookups
        // happen only when a row is first inflated.
        if (view == null) {
            view = layoutInflater.inflate(R.layout.view_all_items1, null);
            viewHolder = new ViewHolder(view);
            view.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) view.getTag();
        }
        viewHolder.name.setText(Html.fromHtml(Categoary_Name));
        viewHolder.price.setTypeface(tf);
        viewHolder.price1.setTypeface(tf);
        viewHolder.desc.setText(Html.fromHtml(Desc_List.get(position)));
        viewHolder.desc.setTypeface(tf);
        Glide.with(activity).load(Image_Path).into(viewHolder.img);
        // Label joins the purchase packing and its unit with two spaces.
        viewHolder.edt_select.setText(Html.fromHtml(Purchase_Packing_List.get(position) + "  " + Fk_Unitid_List.get(position)));
        viewHolder.Txt_Desc.setTypeface(tf);
        viewHolder.Txt_About.setTypeface(tf);
        viewHolder.Edt_Qty.setTypeface(tf);
        viewHolder.Txt_Desc.setText(Html.fromHtml(Desc_List.get(position)));
        // An empty count shows "-"; otherwise the count is followed by " Pc".
        if (!TextUtils.isEmpty(Nos_List.get(position))) {
            viewHolder.Edt_Code.setText(Html.fromHtml(Nos_List.get(position)) + " Pc");
        }else{
            viewHolder.Edt_Code.setText("-");
        }
        String DiscountRate = Discount_List.get(position);
        // This is an exact string comparison, so only the literal "0" hides the discount views and
        // shows the plain price without a strike.
        if (DiscountRate.equals("0")){
            viewHolder.price1.setVisibility(View.GONE);
            viewHolder.Txt_Discount.setVisibility(View.GONE);
            viewHolder.price.setText(Html.fromHtml(Sale_Rate_List.get(position)));
            viewHolder.price.setPaintFlags(viewHolder.price.getPaintFlags() & ~Paint.STRIKE_THRU_TEXT_FLAG);
        }else if (!DiscountRate.equals("0")){
            viewHolder.price1.setVisibility(View.VISIBLE);
            viewHolder.Txt_Discount.setVisibility(View.VISIBLE);
            // Worked example: a rate of "200" with a discount of "10" gives 200 - (200*10)/100 =
            // 180.0. It is shown as "180.0" because a Double is concatenated. Both strings must
            // parse as numbers, or Double.valueOf throws NumberFormatException.
            Double _value = Double.valueOf(Sale_Rate_List.get(position));
            Double _percentage = Double.valueOf(DiscountRate);
            Double Discount_Percentage = (_value - ((_value  * _percentage)/100));
            viewHolder.Txt_Discount.setText("Get " + DiscountRate + " % off");
            viewHolder.price.setText(Html.fromHtml(Sale_Rate_List.get(position)));
            // strike through the original price when a discount applies
            viewHolder.price.setPaintFlags(viewHolder.price.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
            viewHolder.price1.setText("" + Discount_Percentage);
        }
        // Both branches set the same colour, so every row gets a white background.
        if (position % 2 == 0) {
            viewHolder.Linear12.setBackgroundColor(Color.parseColor("#FFFFFF"));
        } else {
            viewHolder.Linear12.setBackgroundColor(Color.parseColor("#FFFFFF"));
        }
        // A status of "0" means in stock: the quantity controls show and the out-of-stock label is
        // hidden. Any other value does the reverse.
        if (product_stock_status_list.get(position).equals("0")) {
            viewHolder.Stock_Out.setVisibility(View.GONE);
            viewHolder.Linear_Quantity.setVisibility(View.VISIBLE);
        } else {
            viewHolder.Stock_Out.setVisibility(View.VISIBLE);
            viewHolder.Linear_Quantity.setVisibility(View.GONE);
        }
        // Reads this packing's quantity from the cart. A result of "-1" means it is absent, and
        // the row then shows "0".
        dbhandler.openToRead();
        String Result = dbhandler.qty_From_Cart1(Packing_Id_List.get(position));
        dbhandler.close();
        System.out.println("######Result======" + Result);
        System.out.println("######Result======" + Packing_Id_List.get(position));
        if (!Result.equals("-1")) {
            viewHolder.Edt_Qty.setText(Result);
        } else {
            System.out.println("####echo=======" + Result);
            viewHolder.Edt_Qty.setText("0");
        }
        // Only the first row shows the Linear123 block.
        if (position == 0) {
            viewHolder.Linear123.setVisibility(View.VISIBLE);
        } else {
            viewHolder.Linear123.setVisibility(View.GONE);
        }
        // A second pass over the stock status. For out-of-stock rows it hides the whole price and
        // packing area and shows the out-of-stock text instead.
        if (product_stock_status_list.get(position).equals("0")) {
            viewHolder.Linear12.setVisibility(View.VISIBLE);
            viewHolder.L_1.setVisibility(View.VISIBLE);
            viewHolder.L_2.setVisibility(View.VISIBLE);
            viewHolder.Txt_Available_Packing.setVisibility(View.VISIBLE);
            viewHolder.Txt_Out_Of_Stock.setVisibility(View.GONE);
        } else {
            viewHolder.Txt_Available_Packing.setVisibility(View.GONE);
            viewHolder.Txt_Out_Of_Stock.setVisibility(View.VISIBLE);
            viewHolder.Linear12.setVisibility(View.GONE);
            viewHolder.L_1.setVisibility(View.GONE);
            viewHolder.L_2.setVisibility(View.GONE);
        }
        // Only the last row shows the About section. It shows the notify link only if that last
        // packing is out of stock.
        if (position == getCount() - 1) {
            System.out.println("#######Count====" + product_stock_status_list.get(position));
            if (product_stock_status_list.get(position).equals("0")) {
                viewHolder.Linear_Notifyme.setVisibility(View.GONE);
            } else {
                viewHolder.Linear_Notifyme.setVisibility(View.VISIBLE);
            }
            viewHolder.Linear_About.setVisibility(View.VISIBLE);
        } else {
            viewHolder.Linear_Notifyme.setVisibility(View.GONE);
            viewHolder.Linear_About.setVisibility(View.GONE);
        }
        // Listeners are attached on every getView call, replacing the ones a recycled view
        // carried, so each listener captures this call's final position.
        viewHolder.Edt_Qty.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {


                // Packing_Name and Packing_Id are kept in fields. The confirm button reads them
                // later for the cart write and the toast.
                Packing_Name = Purchase_Packing_List.get(position) + " /" + Fk_Unitid_List.get(position);


                Packing_Id = Packing_Id_List.get(position);
                final Dialog dialog = new Dialog(activity);
                dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                // Not cancelable, so only the two buttons close the dialog.
                dialog.setCancelable(false);
                dialog.setContentView(R.layout.otp_layout);

                TextView Txt_Pname = (TextView) dialog.findViewById(R.id.Txt_Pname);
                Txt_Pname.setTypeface(tf);
                Txt_Pname.setText(Categoary_Name);

                TextView textView011 = (TextView) dialog.findViewById(R.id.TextView011);
                textView011.setTypeface(tf);

                final EditText Qty = (EditText) dialog.findViewById(R.id.editTextotp);
                // A row showing "0" opens with an empty field; otherwise the current quantity is
                // prefilled. In both cases the cursor is placed at the end of the text.
                if (viewHolder.Edt_Qty.getText().toString().equals("0")) {
                    Qty.setText("");
                    Qty.setSelection(Qty.getText().length());
                } else {
                    Qty.setText(viewHolder.Edt_Qty.getText().toString());
                    Qty.setSelection(Qty.getText().length());
                }
                Qty.setTypeface(tf);

                // The dialog's price label uses the same discount formula as the row, e.g. "10"
                // off "200" shows 180.0 Rs.
                if (Discount_List.get(position).equals("0")){
                    textView011.setText(Purchase_Packing_List.get(position) + " /" + Fk_Unitid_List.get(position) + " - " + Sale_Rate_List.get(position) + " Rs");
                }else{
                    Double discount_percentage = Double.parseDouble(Discount_List.get(position));
                    Double TOTAL_PRICE_DOUBLE = Double.parseDouble(Sale_Rate_List.get(position));
                    Double _Discount_percentage = (TOTAL_PRICE_DOUBLE  - (TOTAL_PRICE_DOUBLE * discount_percentage)/100);
                    System.out.println("###Rate=====" + prce);
                    textView011.setText(Purchase_Packing_List.get(position) + " /" + Fk_Unitid_List.get(position) + " - " + _Discount_percentage + " Rs");
                }
                Button btn11 = (Button) dialog.findViewById(R.id.btn11);
                Button btn111 = (Button) dialog.findViewById(R.id.btn111);

                // Closes the dialog without touching the cart.
                btn111.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                    }
                });

                btn11.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        // The cart quantity is read first so the code can later choose between
                        // insert ("-1") and update.
                        dbhandler.openToWrite();
                        String Result = dbhandler.qty_From_Cart1(Packing_Id);
                        dbhandler.close();
                        String Quantity = Qty.getText().toString();
                        // Empty input shows an alert and leaves the dialog open. Only the exact
                        // text "0" is rejected as zero.
                        if (!Quantity.equals("")) {
                            if (Qty.getText().toString().equals("0")) {
                                alertMessage("quantity should be more than zero..!!");
                            } else {


                                // Stores the per-unit price in prce. It is discounted when the
                                // row's discount is not the literal "0".
                                if (Discount_List.get(position).equals("0")) {
                                    prce = Double.parseDouble(Sale_Rate_List.get(position));
                                } else {
                                    Double discount_percentage = Double.parseDouble(Discount_List.get(position));
                                    Double TOTAL_PRICE_DOUBLE = Double.parseDouble(Sale_Rate_List.get(position));
                                    prce = (TOTAL_PRICE_DOUBLE  - (TOTAL_PRICE_DOUBLE * discount_percentage)/100);
                                    System.out.println("###Rate=====" + prce);
                                }

                                dbhandler.openToRead();
                                // "-1" means the packing is not in the cart yet
                                if (Result.equals("-1")) {
                                    // New cart row: the line total is prce times the quantity
                                    // parsed as an int. For example, 180.0 * 3 is stored as
                                    // "540.0", and prce is passed both as the unit price and as
                                    // the last argument.
                                    dbhandler.openToWrite();
                                    dbhandler.insertCart(ID, Packing_Id, prce + "", Quantity, (prce * Integer.parseInt(Quantity)) + "",
                                            Packing_Name, Purchase_Rate_List.get(position), prce + "");
                                    dbhandler.close();
                                    dialog.dismiss();
                                    Toast.makeText(activity, Categoary_Name + " (" + Packing_Name + ") Added to the cart...!!!"
                                            , Toast.LENGTH_LONG).show();


                                } else {
                                    dbhandler.openToWrite();
                                    // Existing row: the quantity and line total are replaced. Here
                                    // the quantity is parsed as a double, so "3" gives 180.0 * 3.0
                                    // = "540.0".
                                    dbhandler.UpdateCart(Packing_Id, Quantity, (prce * (Double.parseDouble(Quantity))) + "");
                                    dbhandler.close();
                                    dialog.dismiss();
                                    Toast.makeText(activity, Categoary_Name + " (" + Packing_Name + ") Updated to the cart...!!!"
                                            , Toast.LENGTH_LONG).show();

                                }
                            }
                        } else {
                            alertMessage("Please Enter Quantity.");
                            dialog.setCancelable(false);
                        }
                        // Runs after every outcome, including the validation alerts. The row then
                        // shows whatever the cart holds, or "0" if the packing is absent.
                        dbhandler.openToWrite();
                        String Result_Result = dbhandler.qty_From_Cart1(Packing_Id);
                        dbhandler.close();
                        if (!Result_Result.equals("-1")) {
                            viewHolder.Edt_Qty.setText(Result_Result);
                        } else {
                            viewHolder.Edt_Qty.setText("0");
                        }
                    }
                });
                dialog.show();
            }
        });
        // Opens a product dialog with the shared name, description and image. It keeps the default
        // cancelable behaviour, unlike the quantity dialog.
        viewHolder.Txt_Img.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                final Dialog dialog = new Dialog(activity);
                dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                dialog.setContentView(R.layout.product_information);

                TextView Txt_Product_Name = (TextView) dialog.findViewById(R.id.Txt_Product_Name);
                Txt_Product_Name.setTypeface(tf);
                Txt_Product_Name.setText(Categoary_Name);
                TextView Txt_Product_Information = (TextView) dialog.findViewById(R.id.Txt_Product_Information);
                Txt_Product_Information.setTypeface(tf);
                Txt_Product_Information.setText(Description);


                ImageView img = (ImageView) dialog.findViewById(R.id.Img);
                Glide.with(activity).load(Image_Path).into(img);

                Button Btn_Cancel = (Button) dialog.findViewById(R.id.Btn_Cancel);
                Btn_Cancel.setTypeface(tf);
                Btn_Cancel.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                    }
                });
                dialog.show();

            }
        });
        // Notify tap: the packing id is stored first, then the request is sent only when the
        // connectivity helper does not return its exact not-connected string.
        viewHolder.Txt_Notifyme.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                Packing_Id1 = Packing_Id_List.get(position);
                String status = NetworkUtil.getConnectivityStatusString(activity);
                if (status.equals("Not connected to Internet")) {
                    Toast.makeText(activity, "Please Check Internet Connection!!!", Toast.LENGTH_SHORT).show();
                } else {
                    Registration();
                }
            }
        });
        return view;
    }

    /**
     * Caches the row's child views so recycled rows skip the findViewById calls. The fields not
     * assigned in the constructor stay null.
     */
    public class ViewHolder {
        TextView viewall;
        ImageView img;
        TextView name;
        TextView desc;
        TextView add;
        TextView edt_select;
        TextView price;
        TextView price1;
        LinearLayout Linear;
        TextView Txt_Desc;
        TextView Txt_About;
        TextView Edt_Code;
        TextView Txt_Qty;
        EditText Edt_Qty;
        TextView Txt_Rs;
        TextView Txt_Img;
        TextView Txt_Notifyme;
        LinearLayout Linear_Notifyme;
        LinearLayout Linear_Quantity;
        LinearLayout Linear_About;
        TextView Stock_Out;
        LinearLayout Linear12;
        LinearLayout Linear123;
        LinearLayout L_1;
        LinearLayout L_2;
        TextView Txt_Available_Packing;
        TextView Txt_Out_Of_Stock;

        TextView Txt_Discount;

        public ViewHolder(View view) {
            img = (ImageView) view.findViewById(R.id.img);
            name = (TextView) view.findViewById(R.id.name);
            desc = (TextView) view.findViewById(R.id.desc);
            edt_select = (TextView) view.findViewById(R.id.edt_select);
            price = (TextView) view.findViewById(R.id.price);
            price1 = (TextView) view.findViewById(R.id.price1);
            Txt_Desc = (TextView) view.findViewById(R.id.Txt_Desc);
            Txt_About = (TextView) view.findViewById(R.id.Txt_About);
            Edt_Code = (TextView) view.findViewById(R.id.Edt_Code);
            Edt_Qty = (EditText) view.findViewById(R.id.Edt_Qty);
            Txt_Img = (TextView) view.findViewById(R.id.Txt_Img);
            Txt_Notifyme = (TextView) view.findViewById(R.id.Txt_Notifyme);
            Linear_Notifyme = (LinearLayout) view.findViewById(R.id.Linear_Notifyme);
            Linear_Quantity = (LinearLayout) view.findViewById(R.id.Linear_Quantity);
            Linear_About = (LinearLayout) view.findViewById(R.id.Linear_About);
            Stock_Out = (TextView) view.findViewById(R.id.Stock_Out);
            Linear12 = (LinearLayout) view.findViewById(R.id.Linear12);
            Linear123 = (LinearLayout) view.findViewById(R.id.Linear123);
            L_1 = (LinearLayout) view.findViewById(R.id.L_1);
            L_2 = (LinearLayout) view.findViewById(R.id.L_2);
            Txt_Available_Packing = (TextView) view.findViewById(R.id.Txt_Available_Packing);
            Txt_Out_Of_Stock = (TextView) view.findViewById(R.id.Txt_Out_Of_Stock);
            Txt_Discount = (TextView) view.findViewById(R.id.Txt_Discount);
        }
    }

    /**
     * Plain message dialog; OK only closes it.
     */
    void alertMessage(String Ful_Msg) {
        AlertDialog.Builder dialog = new AlertDialog.Builder(activity);
        dialog.setMessage("" + Ful_Msg);
        dialog.setPositiveButton("Ok",
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {

                    }
                });
        dialog.show();
    }

    /**
     * Shows a non-cancelable progress dialog, then POSTs fk_user_id and fk_product_id. Each of the
     * two listeners dismisses that dialog, so it stays up until Volley reports back.
     */
    private void Registration() {
        pDialog = new ProgressDialog(activity);
        pDialog.setMessage("Please wait...");
        pDialog.setCancelable(false);
        pDialog.show();

        Map<String, String> params = new HashMap<String, String>();
        params.put("fk_user_id", Emp_Id);
        params.put("fk_product_id", Packing_Id1);

        // The queue is built once from the application context and reused for later notify
        // requests.
        if (requestQueue == null) {
            requestQueue = Volley.newRequestQueue(activity.getApplicationContext());
        }
        RequestQueue MyRequestQueue = requestQueue;
        String url = "https://api.example/store_api/notify_me.php?";

        // The success listener receives a JSONObject. The error listener covers network and parse
        // failures.
        CustomRequest MyStringRequest = new CustomRequest(Request.Method.POST, url, params,
                createRequestSuccessListener_pay_by_cash(), createRequestErrorListener_pay_by_cash());
        MyRequestQueue.add(MyStringRequest);
    }

    /**
     * On failure the error is logged and the progress dialog closed; the user sees no message.
     */
    private Response.ErrorListener createRequestErrorListener_pay_by_cash() {
        return new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                Log.i("##", "##" + error.toString());
                if (pDialog.isShowing()) {
                    pDialog.dismiss();
                }
            }
        };
    }

    private Response.Listener<JSONObject> createRequestSuccessListener_pay_by_cash() {
        return new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                // The progress dialog is closed before parsing, so it is gone even when parsing
                // throws.
                if (pDialog.isShowing()) {
                    pDialog.dismiss();
                }
                try {
                    Log.i("##", "##" + response.toString());
                    // Reads the "Sucess" key exactly as spelled and compares its whole text to one
                    // fixed message. A missing key throws JSONException, which is only printed.
                    // Any other text leads to the failure alert.
                    String success = response.getString("Sucess");
                    if (success.equals("One Record sucessfully insereted.")) {
                        alertMessage2("you will be notified when " + Categoary_Name + " is avaliable...!!!");
                    } else {
                        alertMessage1("Request Send Failed,Try again..!!!");
                    }


                } catch (JSONException e) {

                    e.printStackTrace();

                }
            }

        };
    }

    /**
     * On OK, starts Show_All_Porduct with the four product extras this adapter was given, then
     * finishes the current activity.
     */
    void alertMessage2(String Ful_Msg) {
        AlertDialog.Builder dialog = new AlertDialog.Builder(activity);
        dialog.setMessage("" + Ful_Msg);
        dialog.setPositiveButton("Ok",
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        Intent i = new Intent(activity, Show_All_Porduct.class);
                        i.putExtra("Product_Id", Product_Id);
                        i.putExtra("Product_Name", Product_Name);
                        i.putExtra("Product_Id1", Product_Id1);
                        i.putExtra("Product_Name1", Product_Name1);
                        activity.startActivity(i);
                        ((Activity) activity).finish();
                    }
                });
        dialog.show();
    }

    /**
     * On OK, finishes the current activity without opening another screen.
     */
    void alertMessage1(String Ful_Msg) {
        AlertDialog.Builder dialog = new AlertDialog.Builder(activity);
        dialog.setMessage("" + Ful_Msg);
        dialog.setPositiveButton("Ok",
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        ((Activity) activity).finish();
                    }
                });
        dialog.show();
    }
}
