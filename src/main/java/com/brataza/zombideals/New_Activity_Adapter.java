/*
 * Shows one product per list row: name, image, discount, rating, prices and a quantity, with plus
 * and minus buttons that edit a local SQLite cart through SQLiteAdapter. getView first reads the
 * cart for the row's current packing. It then takes the packing name and prices from that cart
 * row, or from the caller's lists when the packing is not in the cart, and attaches the row's
 * listeners. Tapping the packing field fetches the product's packings over Volley and opens a
 * picker dialog. A pick writes the chosen packing back into the caller's lists at that position.
 * Plus and minus insert, update or delete the packing's cart row, and the Add text and the row
 * itself open Product_Details. The string fields and packing lists are shared by all rows and are
 * overwritten by each click or response.
 */
package com.brataza.zombideals;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.os.Handler;
import android.text.Html;
import android.text.SpannableString;
import android.text.style.UnderlineSpan;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RatingBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.Volley;
import com.bumptech.glide.Glide;
import com.brataza.zombideals.config.CustomRequest;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Every per-product list is read at the row's position, so each must hold at least as many entries
 * as Product_Id_List, which alone sets the row count.
 */
public class New_Activity_Adapter extends BaseAdapter {

    /**
     * A new handler is created on each getView call and shared by that row's listeners. Each cart
     * call below opens it and closes it again.
     */
    SQLiteAdapter dbhandler;
    /**
     * These fields are shared by all rows. The click handlers set PACKING_ID, RATE, PACKING_NAME,
     * PURCHASE and SELL before use. purchase and sale keep the last matching cart prices from one
     * getView call to the next.
     */
    String Emp_Id, Packing_Id, Categoary_Name, Product_Name, Image_Path, ID, QUANTITY, PRODUCT_ID, PACKING_ID, PACKING_NAME, RATE, Packing_Id1, PURCHASE, SELL, purchase, sale;
    SpannableString str;
    /**
     * Numeric form of RATE, multiplied by the quantity to give the line price stored in the cart.
     */
    Double prce;
    Packing_Adapter packing_adapter;
    /**
     * Parallel lists for the packing picker, indexed alike: the response appends one entry to each
     * list per packing, and a tap on any row's packing field clears them all.
     */
    ArrayList<String> Packing_Catid_List1 = new ArrayList<String>();
    ArrayList<String> Packing_Id_List1 = new ArrayList<String>();
    ArrayList<String> Packing_Name_List1 = new ArrayList<String>();
    ArrayList<String> Packing_Mrp_List1 = new ArrayList<String>();
    ArrayList<String> Packing_Discount_List1 = new ArrayList<String>();
    /**
     * Display labels for the picker, one per packing, built from the name, MRP, sale rate and
     * saving.
     */
    ArrayList<String> All_List = new ArrayList<String>();
    ArrayList<String> Name_List = new ArrayList<String>();
    ArrayList<String> Product_Statusvalue_List = new ArrayList<String>();

    private Typeface tf;
    private LayoutInflater layoutInflater;
    Activity activity;
    ArrayList<String> Product_Id_List, Product_Name_List, Product_Image_List, Product_Packing_List, Product_Mrp_List,
            Product_Firstpacking_Id_List, Product_Firstpackingname_List, Product_Purchaserate_List,
            Product_Salerate_List, Product_Outofstock_List3, Product_Description_List3;

    ArrayList<String> Product_Rating_List3 = new ArrayList<String>();
    ArrayList<String> Product_Viewtotal_List3 = new ArrayList<String>();
    ArrayList<String> Product_Discount_List3;
    ListView List_View;
    AlertDialog dialog;
    /**
     * Position of the row whose packing field was tapped last. The picker's item handler marks
     * this row's status.
     */
    int Pos;
    EditText Edt_Qty;

    /**
     * The lists are stored by reference, not copied, so the picker's set calls change the same
     * lists the caller holds.
     */
    public New_Activity_Adapter(Activity activity, ArrayList<String> product_id_List, ArrayList<String> product_name_List,
                                ArrayList<String> product_image_List, ArrayList<String> product_packing_List,
                                ArrayList<String> product_mrp_List, ArrayList<String> product_firstpacking_id_List,
                                ArrayList<String> product_firstpackingname_List, ArrayList<String> product_purchaserate_List,
                                ArrayList<String> product_salerate_List, ArrayList<String> product_statusvalue_List,
                                ArrayList<String> product_outofstock_List3, ArrayList<String> product_description_List3,
                                ArrayList<String> product_rating_List3, ArrayList<String> product_viewtotal_List3, ArrayList<String> product_discount_List3) {
        this.activity = activity;
        this.Product_Id_List = product_id_List;
        this.Product_Name_List = product_name_List;
        this.Product_Image_List = product_image_List;
        this.Product_Packing_List = product_packing_List;
        this.Product_Mrp_List = product_mrp_List;
        this.Product_Firstpacking_Id_List = product_firstpacking_id_List;
        this.Product_Firstpackingname_List = product_firstpackingname_List;
        this.Product_Purchaserate_List = product_purchaserate_List;
        this.Product_Salerate_List = product_salerate_List;
        this.Product_Statusvalue_List = product_statusvalue_List;
        this.Product_Outofstock_List3 = product_outofstock_List3;
        this.Product_Description_List3 = product_description_List3;
        this.Product_Rating_List3 = product_rating_List3;
        this.Product_Viewtotal_List3 = product_viewtotal_List3;
        this.Product_Discount_List3 = product_discount_List3;
        // Inflater taken once from the activity and used to create new row views.
        layoutInflater = (LayoutInflater)activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public int getCount() {
        // Only Product_Id_List decides the row count; the other lists are assumed to be at least
        // as long.
        return Product_Id_List.size();
    }

    @Override
    public Object getItem(int position) {
        // Returns the position itself as the item, not the product data.
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        dbhandler = new SQLiteAdapter(activity);
        dbhandler.openToRead();
        ArrayList<Registration> employeeList = dbhandler.retrieveAllEmployeeData();
        // Leaves Emp_Id holding the name of the last entry; with no entries it keeps its earlier
        // value.
        for (int i = 0; i < employeeList.size(); i++) {
            Emp_Id = employeeList.get(i).getName();
            System.out.println("Status==" + Emp_Id);
        }
        // The font is loaded from the app's assets on each call and applied to the name, price,
        // discount, packing and quantity fields.
        tf=Typeface.createFromAsset(activity.getAssets(), "Arial.ttf");
        String content = "About";

        str = new SpannableString(content);
        // The underline span covers the whole of "About", from index 0 to its length.
        str.setSpan(new UnderlineSpan(), 0, str.length(), 51);
        ViewHolder holder;
        // A new row is inflated only when no recycled view is offered. A recycled view keeps the
        // previous row's text and listeners, which is why every field and listener below is set
        // again on each call.
        if (convertView == null) {
            convertView = layoutInflater.inflate(R.layout.view_all_items1, null);

            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // The product name is parsed as HTML, so markup in it is rendered and entities are
        // decoded.
        holder.Txt_Name.setText(Html.fromHtml(Product_Name_List.get(position)));
        holder.Txt_Price.setTypeface(tf);
        holder.Txt_Price1.setTypeface(tf);
        holder.Edt_Packing.setTypeface(tf);
        holder.Txt_Name.setTypeface(tf);
        holder.Txt_Discount1.setTypeface(tf);
        holder.Txt_Discount.setTypeface(tf);
        // The discount value gets a percent suffix, so "15" shows as "15 %".
        holder.Txt_Discount.setText(Product_Discount_List3.get(position) + " %");
        // Glide loads the image URL into the view in the background.
        Glide.with(activity).load(Product_Image_List.get(position)).into(holder.Product_Image);
        holder.Edt_Qty.setTypeface(tf);
        dbhandler.openToRead();
        // The row shows the cart row of its own packing: the first, or the one picked on it.
        String Result = dbhandler.qty_From_Cart1(Product_Firstpacking_Id_List.get(position));
        dbhandler.close();
        // Quantity 0 is shown in place of the -1 that marks a packing not in the cart.
        holder.Edt_Qty.setText(Result.equals("-1") ? "0" : Result);
        System.out.println("######Result======" + Result);
        System.out.println("######Result======" + Product_Id_List.get(position));
        dbhandler.openToRead();
        // A second lookup for the same packing. Unless it returns "-1", its text becomes the
        // packing field's label.
        String Result3 = dbhandler.qty_From_Cart3(Product_Firstpacking_Id_List.get(position));
        dbhandler.close();
        System.out.println("######Result3======" + Result3);
        System.out.println("######Result======" + Product_Id_List.get(position));
        // "-1" means the row's packing is not in the cart. In that case the row falls back to its
        // first-packing (or picked) name and rates.
        if (!Result3.equals("-1")) {
            // In this branch, the label and prices come from the cart row, not from the caller's
            // lists.
            holder.Edt_Packing.setText(Html.fromHtml(Result3));
            dbhandler.openToWrite();
            ArrayList<Cart> Cartlist = dbhandler.Retriew_Singal_Cart(Product_Id_List.get(position));
            // Of the product's cart rows, only the row's own packing supplies the prices shown.
            for (int i = 0; i < Cartlist.size(); i++) {
                // If no cart row matches, purchase and sale keep what an earlier row left in these
                // shared fields.
                if (Product_Firstpacking_Id_List.get(position).equals(Cartlist.get(i).getpacking_id())) {
                    purchase = Cartlist.get(i).getpurchase();
                    sale = Cartlist.get(i).getsell();

                    System.out.println("#####Packing_Id1234=====" + purchase);
                    System.out.println("#####Packing_Id1234=====" + sale);
                }
            }
            dbhandler.close();
            holder.Txt_Price.setText(Html.fromHtml("" + purchase));
            // The purchase price is struck through next to the sale price. OR-ing the flag keeps
            // the view's other paint flags.
            holder.Txt_Price.setPaintFlags(holder. Txt_Price.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
            holder.Txt_Price1.setText(Html.fromHtml("" + sale));
        } else {
            holder.Edt_Packing.setText(Html.fromHtml(Product_Firstpackingname_List.get(position)));
            holder.Txt_Price.setText(Html.fromHtml("" + Product_Purchaserate_List.get(position)));
            holder.Txt_Price.setPaintFlags(holder. Txt_Price.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
            holder.Txt_Price1.setText(Html.fromHtml("" + Product_Salerate_List.get(position)));
        }
        // The listeners below capture this holder, which belongs to the view being bound now. When
        // the view is recycled for another position, getView replaces these listeners.
        final ViewHolder finalHolder = holder;
        holder.Edt_Packing.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Pos = position;
                // The shared packing lists are emptied before the request, so the picker holds
                // only this product's packings once the reply arrives.
                Packing_Catid_List1.clear();
                Packing_Id_List1.clear();
                Packing_Name_List1.clear();
                Packing_Mrp_List1.clear();
                Packing_Discount_List1.clear();
                All_List.clear();
                PRODUCT_ID = Product_Id_List.get(position);
                Product_Name = Product_Name_List.get(position);
                // The request runs in the background; its reply fills the packing lists later.
                makeJsonGETCustomer1();
                // The dialog opens a fixed 500 ms after the request is queued, not when the
                // response arrives. It shows whatever the packing lists hold at that moment, and
                // a later response refreshes it.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // Skips the dialog when the activity is closing, since a dialog cannot be
                        // shown for a finishing activity's window.
                        if (activity != null && !activity.isFinishing()) {
                            AlertDialog.Builder builder = new AlertDialog.Builder(activity);
                            builder.setView(R.layout.popup_daily_report);
                            dialog = builder.create();
                            dialog.show();
                            // The dialog's views exist only once it has been shown, so the list is
                            // looked up after show.
                            List_View = (ListView) dialog.findViewById(R.id.List_View);
                            // The picker adapter gets the shared lists by reference, so the
                            // response's notifyDataSetChanged refreshes it in place.
                            packing_adapter = new Packing_Adapter(activity,
                                    Packing_Catid_List1, Packing_Id_List1, Packing_Name_List1, Packing_Mrp_List1, Packing_Discount_List1);
                            List_View.setAdapter(packing_adapter);
                            List_View.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                                @Override
                                public void onItemClick(AdapterView<?> parent, View view, int position1, long id) {
                                    // position1 indexes all packing lists in parallel. The MRP
                                    // becomes PURCHASE, and the sale rate becomes both SELL and
                                    // RATE.
                                    PACKING_ID = Packing_Id_List1.get(position1);
                                    PACKING_NAME = All_List.get(position1);
                                    PURCHASE = Packing_Mrp_List1.get(position1);
                                    SELL = Packing_Discount_List1.get(position1);
                                    RATE = Packing_Discount_List1.get(position1);
                                    // Writes the pick into the row's slot of the product lists, so
                                    // later rebinds, plus and Add use the picked packing. For
                                    // example, row 3 picking entry 1 sets
                                    // Product_Firstpacking_Id_List[3] to Packing_Id_List1[1]. The
                                    // stored packing name is the full label from All_List.
                                    Product_Firstpacking_Id_List.set(position,PACKING_ID);
                                    Product_Salerate_List.set(position,RATE);
                                    Product_Firstpackingname_List.set(position,PACKING_NAME);
                                    Product_Purchaserate_List.set(position,PURCHASE);
                                    Product_Salerate_List.set(position,SELL);

                                    // The row is updated directly, so the new packing and prices
                                    // appear without a list refresh.
                                    finalHolder.Edt_Packing.setText(All_List.get(position1));
                                    System.out.println("#######Settext======" + All_List.get(position1));
                                    finalHolder.Txt_Price.setText(Html.fromHtml(Packing_Mrp_List1.get(position1) + ""));
                                    finalHolder.Txt_Price.setPaintFlags(finalHolder. Txt_Price.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
                                    finalHolder.Txt_Price1.setText(Html.fromHtml(Packing_Discount_List1.get(position1) + ""));
                                    // Status "1" marks that a packing was picked on this row.
                                    Product_Statusvalue_List.set(Pos, "1");
                                    System.out.println("######Mrp======" + Packing_Mrp_List1.get(position1));
                                    System.out.println("######Mrp======" + Packing_Discount_List1.get(position1));
                                    dbhandler.openToRead();
                                    // Looks up the picked packing's cart quantity. A packing not
                                    // in the cart shows 0 in Linear_Quantity1; one in the cart
                                    // shows its quantity in Linear_Quantity.
                                    String Result1 = dbhandler.qty_From_Cart1(PACKING_ID);
                                    dbhandler.close();
                                    if (Result1.equals("-1")) {
                                        finalHolder.Edt_Qty.setText("0");
                                        finalHolder.Linear_Quantity1.setVisibility(View.VISIBLE);
                                        finalHolder.Linear_Quantity.setVisibility(View.GONE);
                                    } else {
                                        finalHolder.Edt_Qty.setText("" + Result1);
                                        finalHolder.Linear_Quantity.setVisibility(View.VISIBLE);
                                        finalHolder.Linear_Quantity1.setVisibility(View.GONE);

                                    }
                                    // Closes the picker once the row has been updated.
                                    dialog.cancel();
                                }
                            });
                            dialog.show();
                        }
                    }
                }, 500);

            }
        });


        // Opens Product_Details with this row's current packing, as set by the first packing or
        // the last pick on the row.
        holder.Txt_Add.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                System.out.println("######first_Packing_Id====" + Product_Firstpacking_Id_List.get(position));
                PACKING_ID = Product_Firstpacking_Id_List.get(position);
                String first_Packing_Id = Product_Packing_List.get(position);
                RATE = Product_Salerate_List.get(position);
                PACKING_NAME = Product_Firstpackingname_List.get(position);
                PURCHASE = Product_Purchaserate_List.get(position);
                SELL = Product_Salerate_List.get(position);
                System.out.println("#######Product_Firstpacking_Id_List====" + PURCHASE);
                System.out.println("#######Product_Firstpacking_Id_List====" + SELL);

                // A rate that is null, empty, or the text "null" falls back to "2" with prce 2.0.
                // Any other value goes to parseDouble, which throws for non-numeric text.
                if (RATE == null || RATE.isEmpty() || RATE.equals("null")) {
                    RATE = "2";
                    prce = Double.parseDouble("2");
                } else {
                    RATE = RATE;
                    prce = Double.parseDouble(RATE);
                }
                ID = Product_Id_List.get(position);
                String image_Path = Product_Image_List.get(position);
                String first_Packing_Name = Product_Firstpackingname_List.get(position);
                String purchase_rate = Product_Purchaserate_List.get(position);
                String sale_Price = Product_Salerate_List.get(position);
                String Product_Name = Product_Name_List.get(position);

                Intent intent = new Intent(activity, Product_Details.class);
                // The detail screen reads these values by key. "prce" is put as a double, the rest
                // as strings, and STATUS is always "1" here.
                intent.putExtra("DISCOUNT", Product_Discount_List3.get(position));
                intent.putExtra("PACKING_ID", PACKING_ID);
                intent.putExtra("RATE", RATE);
                intent.putExtra("PRODUCT_NAME", Product_Name);
                intent.putExtra("PACKING_NAME", PACKING_NAME);
                intent.putExtra("PURCHASE", PURCHASE);
                intent.putExtra("SELL", SELL);
                intent.putExtra("prce", prce);
                intent.putExtra("PRODUCT_IMAGE", image_Path);
                intent.putExtra("PRODUCT_FIRST_PACKING_NAME", first_Packing_Name);
                intent.putExtra("PRODUCT_PURCHASE", purchase_rate);
                intent.putExtra("PRODUCT_SALEPRICE", sale_Price);
                intent.putExtra("ID", ID);
                intent.putExtra("STATUS", "1");
                intent.putExtra("DESCRIPTION", Product_Description_List3.get(position));
                activity.startActivity(intent);

            }
        });
        holder.Img_Minus.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ID = Product_Id_List.get(position);
                // With no packing label in the field, only the toast shows and the cart is left
                // unchanged.
                if (finalHolder.Edt_Packing.getText().toString().equals("")) {
                    Toast.makeText(activity, "First Select Product Packing!", Toast.LENGTH_LONG).show();

                } else {

                    // This computes prce from whatever RATE the last click on any row left; the
                    // value is recomputed below from the cart before it is used.
                    if (RATE == null || RATE.isEmpty() || RATE.equals("null")) {
                        RATE = "2";
                        prce = Double.parseDouble("2");
                    } else {
                        RATE = RATE;
                        prce = Double.parseDouble(RATE);
                    }

                    String qty = finalHolder.Edt_Qty.getText().toString();
                    // Edt_Qty text that is not a plain count, such as a cleared box, counts as 0.
                    // When the field shows 0, the result is -1 and the click does nothing.
                    int result = Utility.quantityOf(qty) - 1;
                    // Comparing the string form to "-1" is the same as checking result == -1,
                    // which happens when the field shows 0.
                    if ((result + "").equals("-1")) {

                    } else {
                        finalHolder.Edt_Qty.setText(result + "");
                        String total = result + "";
                        // Reading the cart with openToWrite works because a writable database can
                        // also be read.
                        dbhandler.openToWrite();
                        // The row's own packing, whose quantity the row shows; of the product's
                        // cart rows, only that packing's row gives the rate. RATE is shared by all
                        // rows, so without that cart row it keeps what an earlier click left.
                        PACKING_ID = Product_Firstpacking_Id_List.get(position);
                        ArrayList<Cart> Cartlist = dbhandler.Retriew_Singal_Cart(ID);
                        for (int i = 0; i < Cartlist.size(); i++) {
                            if (PACKING_ID.equals(Cartlist.get(i).getpacking_id())) {
                                System.out.println("#####Packing_Id1234=====" + PACKING_ID);
                                RATE = Cartlist.get(i).getpacking_rate();
                            }
                        }
                        // The same fallback as above: a missing or "null" rate becomes 2.
                        if (RATE == null || RATE.isEmpty() || RATE.equals("null")) {
                            RATE = "2";
                            prce = Double.parseDouble("2");
                        } else {
                            RATE = RATE;
                            prce = Double.parseDouble(RATE);
                        }
                        dbhandler.close();
                        // Reaching 0 removes the packing's cart row. Any other value updates the
                        // quantity and line price. For example, at rate 40 going from 3 to 2
                        // stores "2" and "80.0".
                        if (finalHolder.Edt_Qty.getText().toString().equals("0")) {

                            dbhandler.openToWrite();
                            dbhandler.deleteCart(PACKING_ID);
                            dbhandler.close();
                        } else {
                            dbhandler.openToWrite();
                            dbhandler.UpdateCart(PACKING_ID, total, prce * result + "");
                            dbhandler.close();
                            System.out.println("## Update  ");

                        }
                    }
                }
            }
        });
        holder.Img_Plus.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The values come from the row's own packing: its first, or the one picked on it,
                // which the picker writes into these lists at this row. The shared fields may hold
                // another row's packing from a later pick or minus there.
                PACKING_ID = Product_Firstpacking_Id_List.get(position);
                // The sale rate serves as both RATE and SELL.
                RATE = Product_Salerate_List.get(position);
                PACKING_NAME = Product_Firstpackingname_List.get(position);
                PURCHASE = Product_Purchaserate_List.get(position);
                SELL = Product_Salerate_List.get(position);
                System.out.println("#######Product_Firstpacking_Id_List====" + PURCHASE);
                System.out.println("#######Product_Firstpacking_Id_List====" + SELL);

                if (RATE == null || RATE.isEmpty() || RATE.equals("null")) {
                    RATE = "2";
                    prce = Double.parseDouble("2");
                } else {
                    RATE = RATE;
                    prce = Double.parseDouble(RATE);
                }
                ID = Product_Id_List.get(position);
                // quantity before the increment
                String total = finalHolder.Edt_Qty.getText().toString();
                // With Edt_Qty at "2" and a rate of 40, the field shows 3, the stored quantity is
                // "3", and the stored price is "120.0".
                int result = Utility.quantityOf(total) + 1;
                // The field is updated before the cart write, and the new text is read back as
                // total1.
                finalHolder.Edt_Qty.setText(result + "");
                String total1 = finalHolder.Edt_Qty.getText().toString();

                // The value parsed here is the count just written to the field.
                if (Integer.parseInt(finalHolder.Edt_Qty.getText().toString()) > 0) {
                    dbhandler.openToRead();
                    // A result of "-1" means this packing has no cart row yet.
                    String Result = dbhandler.qty_From_Cart1(PACKING_ID);
                    dbhandler.close();
                    System.out.println("##total2====" + total1);
                    // With no cart row for this packing, a new row is inserted. Otherwise this
                    // packing's rate is read back from its cart row before the update.
                    if (Result.equals("-1")) {
                        dbhandler.openToWrite();
                        // Inserts the product id, packing id, rate, quantity, line price, packing
                        // name and both prices. For example, quantity "1" at rate 40 stores
                        // "40.0".
                        dbhandler.insertCart(ID, PACKING_ID, RATE, total1, prce * (Double.parseDouble(total1)) + "",
                                PACKING_NAME, PURCHASE, SELL);
                        dbhandler.close();
                    } else {
                        dbhandler.openToWrite();
                        // For a packing already in the cart, the rate comes from its cart row, not
                        // from the list value read above.
                        ArrayList<Cart> Cartlist = dbhandler.Retriew_Singal_Cart(ID);
                        for (int i = 0; i < Cartlist.size(); i++) {
                            if (PACKING_ID.equals(Cartlist.get(i).getpacking_id())) {
                                System.out.println("#####Packing_Id1234=====" + PACKING_ID);
                                RATE = Cartlist.get(i).getpacking_rate();
                            }
                        }
                        if (RATE == null || RATE.isEmpty() || RATE.equals("null")) {
                            RATE = "2";
                            prce = Double.parseDouble("2");
                        } else {
                            RATE = RATE;
                            prce = Double.parseDouble(RATE);
                        }
                        dbhandler.close();
                        dbhandler.openToWrite();
                        // Only the quantity and line price change; the other stored fields keep
                        // their inserted values.
                        dbhandler.UpdateCart(PACKING_ID, total1, prce * (Double.parseDouble(total1)) + "");
                        dbhandler.close();
                    }
                } else {
                    int i = Integer.parseInt(finalHolder.Edt_Qty.getText().toString()) + 1;
                    finalHolder.Edt_Qty.setText(i + "");
                    dbhandler.openToWrite();
                    dbhandler.insertCart(ID, PACKING_ID, RATE, total1, prce * (Double.parseDouble(total1)) + "",
                            PACKING_NAME, PURCHASE, SELL);

                    dbhandler.close();
                }

            }
        });

        // Tapping anywhere else on the row opens the same detail screen as Add, with the same
        // extras.
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PACKING_ID = Product_Firstpacking_Id_List.get(position);
                String first_Packing_Id = Product_Packing_List.get(position);
                RATE = Product_Salerate_List.get(position);
                PACKING_NAME = Product_Firstpackingname_List.get(position);
                PURCHASE = Product_Purchaserate_List.get(position);
                SELL = Product_Salerate_List.get(position);
                System.out.println("#######Product_Firstpacking_Id_List====" + PURCHASE);
                System.out.println("#######Product_Firstpacking_Id_List====" + SELL);

                if (RATE == null || RATE.isEmpty() || RATE.equals("null")) {
                    RATE = "2";
                    prce = Double.parseDouble("2");
                } else {
                    RATE = RATE;
                    prce = Double.parseDouble(RATE);
                }
                ID = Product_Id_List.get(position);
                String image_Path = Product_Image_List.get(position);
                String first_Packing_Name = Product_Firstpackingname_List.get(position);
                String purchase_rate = Product_Purchaserate_List.get(position);
                String sale_Price = Product_Salerate_List.get(position);
                String Product_Name = Product_Name_List.get(position);

                Intent intent = new Intent(activity, Product_Details.class);
                intent.putExtra("DISCOUNT", Product_Discount_List3.get(position));
                intent.putExtra("PACKING_ID", PACKING_ID);
                intent.putExtra("RATE", RATE);
                intent.putExtra("PRODUCT_NAME", Product_Name);
                intent.putExtra("PACKING_NAME", PACKING_NAME);
                intent.putExtra("PURCHASE", PURCHASE);
                intent.putExtra("SELL", SELL);
                intent.putExtra("prce", prce);
                intent.putExtra("PRODUCT_IMAGE", image_Path);
                intent.putExtra("PRODUCT_FIRST_PACKING_NAME", first_Packing_Name);
                intent.putExtra("PRODUCT_PURCHASE", purchase_rate);
                intent.putExtra("PRODUCT_SALEPRICE", sale_Price);
                intent.putExtra("ID", ID);
                intent.putExtra("STATUS", "1");
                intent.putExtra("DESCRIPTION", Product_Description_List3.get(position));
                activity.startActivity(intent);
            }
        });
        // A rating of "0" hides the bar and count with INVISIBLE, which keeps their space in the
        // layout. Otherwise "4.5" shows 4.5 stars and a view total of "12" shows "12 Rating".
        if (Product_Rating_List3.get(position).equals("0")) {
            holder.Rating_Bar.setVisibility(View.INVISIBLE);
            holder.Txt_View.setVisibility(View.INVISIBLE);
        } else {
            holder.Rating_Bar.setVisibility(View.VISIBLE);
            holder.Rating_Bar.setRating(Float.parseFloat(Product_Rating_List3.get(position)));
            holder.Txt_View.setVisibility(View.VISIBLE);
            holder.Txt_View.setText(Product_Viewtotal_List3.get(position) + " Rating");
        }

        return convertView;
    }

    /**
     * Shows the message in a platform dialog whose Ok button only dismisses it.
     */
    void alertMessage(String Message)
    {
        android.app.AlertDialog.Builder alertDialogBuilder = new android.app.AlertDialog.Builder(activity);
        // Prefixing an empty string turns a null message into the text "null" instead of passing
        // null.
        alertDialogBuilder.setMessage(""+Message);
        alertDialogBuilder.setPositiveButton("Ok",
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface arg0, int arg1) {}
                });
        android.app.AlertDialog alertDialog = alertDialogBuilder.create();
        alertDialog.show();
    }

    /**
     * Posts fk_product_id=PRODUCT_ID, so PRODUCT_ID must be set before the call; the packing click
     * sets it first.
     */
    private void makeJsonGETCustomer1() {

        Map<String, String> params2 = new HashMap<String, String>();
        params2.put("fk_product_id", PRODUCT_ID);
        System.out.println("#####121Product_Id=======" + PRODUCT_ID);

        // Each call builds its own request queue.
        RequestQueue requestQueue = Volley.newRequestQueue(activity);
        CustomRequest jsonObjectRequest = new CustomRequest(Request.Method.POST, "https://store.example/api/packing_list.php?", params2,
                createRequestSuccessListenerCustomer1(), createRequestErrorListenerCustomer1());
        requestQueue.add(jsonObjectRequest);

    }

    /**
     * Failures are only logged. The packing lists stay empty, and the picker opens with no
     * entries.
     */
    private Response.ErrorListener createRequestErrorListenerCustomer1() {
        return new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                Log.i("##", "##" + error.toString());
            }
        };
    }

    private Response.Listener<JSONObject> createRequestSuccessListenerCustomer1() {
        return new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                try {
                    // Expects a "product" array. Its entries are appended after any already in the
                    // lists, and a missing key throws a JSONException that the catch below logs.
                    JSONArray jArray = response.getJSONArray("product");
                    for (int i = 0; i < jArray.length(); i++) {
                        JSONObject json_data = jArray.getJSONObject(i);
                        String Caterory_ID = json_data.getString("fk_product_id");
                        String Categoary_Idname = json_data.getString("product_packing_id");
                        String Categoary_Name = json_data.getString("sale_product_packing");
                        System.out.println("########Product_Packing_Name======" + Categoary_Name);
                        String mrp = json_data.getString("product_mrp");
                        String sell_price = json_data.getString("product_sale_rate");
                        // The prices are parsed before this entry joins any list, so a price that
                        // is not numeric stops the loop with all six lists the same length.
                        Double yrs = Double.parseDouble(mrp) - Double.parseDouble(sell_price);
                        Packing_Catid_List1.add(Caterory_ID);
                        Packing_Id_List1.add(Categoary_Idname);
                        Packing_Name_List1.add(Categoary_Name);
                        Packing_Mrp_List1.add(mrp);
                        Packing_Discount_List1.add(sell_price);
                        // The pattern keeps at most two decimals and drops trailing zeros: 100 -
                        // 79.5 gives "20.5", and 100 - 80 gives "20".
                        DecimalFormat df = new DecimalFormat("#.##");

                        // With name "1 kg", MRP "100" and sale "80", the label is "1 kg - MRP
                        // Rs.100 - Sale Rs.80- Save Rs 20".
                        All_List.add(Categoary_Name + " - MRP Rs." + mrp + " - Sale Rs." + sell_price + "- Save Rs " + df.format(yrs));

                    }

                } catch (Exception e) {
                    System.out.println("Error in http connection " + e.toString());
                }
                // A picker that opened before this reply shows the packings that arrived.
                if (packing_adapter != null) {
                    packing_adapter.notifyDataSetChanged();
                }
            }
        };
    }
    /**
     * Holds a row's child views, looked up once when the row is inflated and reused each time the
     * view is recycled.
     */
    public final class ViewHolder {

        TextView Txt_Name, Txt_Mrp, Txt_Add, Txt_Outofstock, Txt_View, Txt_Discount,Txt_Discount1;
        TextView Txt_Price,Txt_Price1;
        ImageView Product_Image, Img_Minus, Img_Plus;
        EditText Edt_Qty, Edt_Packing;
        RatingBar Rating_Bar;
        LinearLayout Linear_Quantity1, Linear_Quantity;

        /**
         * Each id must exist in view_all_items1, or the matching field is null and getView fails
         * when it uses it.
         */
        public ViewHolder(View base) {

            Txt_Name = (TextView) base.findViewById(R.id.Txt_Name);
            Txt_Mrp = (TextView) base.findViewById(R.id.Txt_Mrp);
            Rating_Bar = (RatingBar) base.findViewById(R.id.Rating_Bar);
            Product_Image = (ImageView) base.findViewById(R.id.Product_Image);
            Edt_Qty = (EditText) base.findViewById(R.id.Edt_Qty);
            Edt_Packing = (EditText) base.findViewById(R.id.Edt_Packing);
            Img_Plus = (ImageView) base.findViewById(R.id.Img_Plus);
            Img_Minus = (ImageView) base.findViewById(R.id.Img_Minus);
            Linear_Quantity1 = (LinearLayout) base.findViewById(R.id.Linear_Quantity1);
            Linear_Quantity = (LinearLayout) base.findViewById(R.id.Linear_Quantity);
            Txt_Add = (TextView) base.findViewById(R.id.Txt_Add);
            Txt_Outofstock = (TextView) base.findViewById(R.id.Txt_Outofstock);
            Txt_View = (TextView) base.findViewById(R.id.Txt_View);
            Txt_Price = (TextView) base.findViewById(R.id.Txt_Price);
            Txt_Price1 = (TextView) base.findViewById(R.id.Txt_Price1);
            Txt_Discount=(TextView)base.findViewById(R.id.Txt_Discount);
            Txt_Discount1=(TextView)base.findViewById(R.id.Txt_Discount1);
        }
    }

}
