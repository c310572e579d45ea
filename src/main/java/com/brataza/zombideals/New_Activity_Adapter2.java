/*
 * Shows one product per row from parallel string lists indexed by row position, and keeps each row
 * in step with a local SQLite cart through SQLiteAdapter. getView binds the name, image, packing
 * and two prices. These come from the cart row when the row's packing is already in the cart, and
 * from the lists otherwise. Tapping the packing field clears the shared packing lists, posts a
 * Volley request whose reply refills them, and opens a picker dialog half a second later; a pick
 * writes the chosen packing back into the row's list entries, which later binds and the plus,
 * minus and Add handlers read. Plus and minus change the row's quantity field and insert, update
 * or delete the cart row for that packing, storing a line total from the rate and quantity.
 * Handlers on every row write shared fields such as PACKING_ID, RATE and prce, which keep whatever
 * the last writer on any row left there.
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
 * Rows are identified only by position: getItem and getItemId both return the position itself.
 */
public class New_Activity_Adapter2 extends BaseAdapter {
    private LayoutInflater layoutInflater;
    Activity activity;
    private Typeface tf;
    EditText Edt_Qty;
    SpannableString str;
    /**
     * Working values shared by every row's handlers; each holds what the last handler that wrote
     * it, on any row, left there.
     */
    String ID,Packing_Id,Packing_Id1,Emp_Id,RATE,PACKING_NAME,PURCHASE,SELL,
            Product_Name,PRODUCT_ID,PACKING_ID;
    String purchase,sale,Categoary_Name,Image_Path,QUANTITY;
    int Pos;

    /**
     * Parallel per-product lists: entry n of each describes row n, and getView reads them all by
     * position, so each must hold at least as many entries as Product_Id_List. The fields refer to
     * the caller's lists, so the picker's set calls change the caller's data too.
     */
    ArrayList<String> Product_Id_List,
            Product_Name_List,Product_Image_List,Product_Packing_List,Product_Mrp_List,
            Product_Firstpacking_Id_List,Product_Firstpackingname_List,Product_Purchaserate_List,
            Product_Salerate_List,Product_Description_List,Product_Stock_Status_List;
    /**
     * Packing options of the product whose picker was opened last. The reply appends to all five
     * lists and All_List in one loop pass, so one index names the same packing in each.
     */
    ArrayList<String> Packing_Catid_List1=new ArrayList<String>();
    ArrayList<String> Packing_Id_List1=new ArrayList<String>();
    ArrayList<String> Packing_Name_List1=new ArrayList<String>();
    ArrayList<String> Packing_Mrp_List1=new ArrayList<String>();
    ArrayList<String> Packing_Discount_List1=new ArrayList<String>();
    /**
     * Picker labels, one per packing; a pick stores this whole label, not the plain packing name,
     * as the row's packing name.
     */
    ArrayList<String> All_List=new ArrayList<String>();
    ArrayList<String> Name_List = new ArrayList<String>();
    /**
     * This new list is replaced by the constructor's list; a pick sets the row's entry to "1".
     */
    ArrayList<String> Product_Statusvalue_List=new ArrayList<String>();
    /**
     * Opened and closed around each database call in getView and the handlers.
     */
    SQLiteAdapter dbhandler;
    /**
     * Rate parsed for the last price calculation; 2.0 when the rate text is null, empty or "null".
     */
    Double prce;

    /**
     * Picker adapter, dialog and list of the last opened picker; the reply callback refreshes
     * packing_adapter when one exists.
     */
    Packing_Adapter packing_adapter;
    AlertDialog dialog;
    ListView List_View;

    /**
     * Keeps the activity and the list references as given, and gets the inflater once for all
     * rows.
     */
    public New_Activity_Adapter2(Activity activity,
                                 ArrayList<String> product_Id_list,
                                 ArrayList<String> product_Name_list,
                                 ArrayList<String> product_Image_list,
                                 ArrayList<String> product_Packing_list,
                                 ArrayList<String> product_Mrp_list,
                                 ArrayList<String> product_firstpacking_Id_list,
                                 ArrayList<String> product_firstpackingname_list,
                                 ArrayList<String> product_purchaserate_list,
                                 ArrayList<String> product_Saleprice_list,
                                 ArrayList<String> product_Status_List,
                                 ArrayList<String> product_Stock_Status_List,
                                 ArrayList<String> product_Description_List) {
        this.activity = activity;

        Product_Id_List = product_Id_list;
        Product_Name_List = product_Name_list;
        Product_Image_List = product_Image_list;
        Product_Packing_List = product_Packing_list;
        Product_Mrp_List = product_Mrp_list;
        Product_Firstpacking_Id_List = product_firstpacking_Id_list;
        Product_Firstpackingname_List = product_firstpackingname_list;
        Product_Purchaserate_List = product_purchaserate_list;
        Product_Salerate_List = product_Saleprice_list;
        Product_Statusvalue_List = product_Status_List;
        Product_Stock_Status_List = product_Stock_Status_List;
        Product_Description_List = product_Description_List;

        layoutInflater = (LayoutInflater) activity
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);

    }
    @Override
    public int getCount() {
        // The row count follows Product_Id_List; the other lists are read at the same positions.
        return Product_Id_List.size();
    }

    @Override
    public Object getItem(int position) {
        // Returns the position rather than product data.
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * Binds one row. It runs for every row that comes on screen, so the database lookups and the
     * font load below repeat on each scroll.
     */
    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {

        final ViewHolder holder;

        dbhandler = new SQLiteAdapter(activity);
        dbhandler.openToRead();

        // Emp_Id ends as the name of the last record returned, and keeps its earlier value when
        // there are none. Nothing else in getView reads it.
        ArrayList<Registration> stdData = dbhandler.retrieveAllEmployeeData();
        for (int i = 0; i < stdData.size(); i++) {

            Emp_Id = stdData.get(i).getName();
            System.out.println("Status==" + Emp_Id);
        }
        // Arial.ttf is loaded from the app's assets on each call and applied to the name, price,
        // packing and quantity fields.
        tf = Typeface.createFromAsset(activity.getAssets(), "Arial.ttf");

        String quesAbout="About";
        str = new SpannableString(quesAbout);
        str.setSpan(new UnderlineSpan(), 0, str.length(),
                51);


        // A new row is inflated and its views are looked up once into a ViewHolder kept as the
        // tag. A recycled row reuses that holder, so every text and listener below must be set
        // again for the new position.
        if (convertView == null) {

            convertView = layoutInflater.inflate(R.layout.view_all_items1, null);
            holder = new ViewHolder(convertView);

            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // Names may hold HTML markup, which fromHtml renders instead of showing the tags.
        holder.Txt_Name.setText(Html.fromHtml(
                Product_Name_List.get(position)));
        holder.Txt_Price.setTypeface(tf);
        holder.Txt_Price1.setTypeface(tf);
        holder.Edt_Packing.setTypeface(tf);
        holder.Txt_Name.setTypeface(tf);
        Glide.with(activity)
                .load(Product_Image_List.get(position))
                .into(holder.Product_Image);
        holder.Edt_Qty.setTypeface(tf);

        dbhandler.openToRead();
        // The row shows the cart row of its own packing: the first, or the one picked on it.
        String result = dbhandler.qty_From_Cart1(Product_Firstpacking_Id_List.get(position));
        dbhandler.close();
        // Shows the cart quantity of the row's packing, with the result "-1" shown as 0.
        holder.Edt_Qty.setText(result.equals("-1") ? "0" : result);
        System.out.println("######Result======"+result);
        System.out.println("######Result======"+ Product_Id_List.get(position));

        dbhandler.openToRead();
        // A second cart lookup for the same packing; when it is not "-1", its text becomes the
        // packing label, as the branch below shows.
        String result3 = dbhandler.qty_From_Cart3(Product_Firstpacking_Id_List.get(position));
        dbhandler.close();
        System.out.println("######Result3======"+result3);
        System.out.println("######Result======"+ Product_Id_List.get(position));

        // "-1" means the row's packing is not in the cart. In that case the row shows the first (or
        // picked) packing and the rates from the lists. Otherwise it shows the packing and prices
        // from its cart row.
        if (!result3.equals("-1")) {

            holder.Edt_Packing.setText(Html.fromHtml(
                    result3));

            dbhandler.openToWrite();
            ArrayList<Cart> cartdetails = dbhandler
                    .Retriew_Singal_Cart(Product_Id_List.get(position));
            // Of the product's cart rows, only the row's own packing gives purchase and sale.
            for (int mm = 0; mm < cartdetails.size(); mm++) {

                if (Product_Firstpacking_Id_List.get(position).equals(cartdetails.get(mm).getpacking_id())) {
                    purchase = (cartdetails.get(mm).getpurchase());
                    sale = (cartdetails.get(mm).getsell());

                    System.out.println("#####Packing_Id1234=====" + purchase);
                    System.out.println("#####Packing_Id1234=====" + sale);
                }

            }

            dbhandler.close();

            // The struck-through purchase price sits beside the sale price; OR-ing the flag keeps
            // the view's other paint flags.
            holder.Txt_Price.setText(Html.fromHtml(
                    "" + purchase));
            holder.Txt_Price.setPaintFlags(holder.Txt_Price.getPaintFlags()
                    | Paint.STRIKE_THRU_TEXT_FLAG);

            holder.Txt_Price1.setText(Html.fromHtml(
                    "" + sale));


        } else {

            // The list entries are used here; after a pick they hold the picked packing's label
            // and rates.
            holder.Edt_Packing.setText(Html.fromHtml(
                    Product_Firstpackingname_List.get(position)));


            holder.Txt_Price.setText(Html.fromHtml(
                    "" + Product_Purchaserate_List.get(position)));
            holder.Txt_Price.setPaintFlags(holder.Txt_Price.getPaintFlags()
                    | Paint.STRIKE_THRU_TEXT_FLAG);


            holder.Txt_Price1.setText(Html.fromHtml(
                    "" + Product_Salerate_List.get(position)));

        }

        final ViewHolder viewHolder= holder;
                // Listeners are reset on every bind, so the captured position is the row's current
                // one.
                holder.Edt_Packing.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // The shared lists are emptied before the request so that the picker lists
                        // only this product's packings, not entries from the previous product.
                        Packing_Catid_List1.clear();
                        Packing_Id_List1.clear();
                        Packing_Name_List1.clear();
                        Packing_Mrp_List1.clear();
                        Packing_Discount_List1.clear();
                        All_List.clear();
                        // Pos marks which row's status entry a pick updates.
                        Pos = position;
                        PRODUCT_ID = Product_Id_List.get(position);
                        Product_Name=Product_Name_List.get(position);

                        // Returns at once. Volley delivers the reply on the main thread later,
                        // which may be before or after the 500 ms delay below.
                        makeJsonGETCustomer1();

                        // Give the packing request time to fill the lists before showing the picker;
                        // a later reply refreshes it.
                        new Handler().postDelayed(new Runnable() {

                            @Override
                            public void run() {
                                // The activity may have closed during the delay, in which case no
                                // dialog is shown.
                                if (null == activity || activity.isFinishing()) {
                                    // activity is gone, nothing to show
                                }
                                else {
                                    AlertDialog.Builder builder = new AlertDialog.Builder(activity);
                                    builder.setView(R.layout.popup_daily_report);
                                    dialog = builder.create();
                                    dialog.show();
                                    List_View = (ListView) dialog.findViewById(R.id.List_View);

                                    // The picker adapter reads the shared lists, so packings
                                    // appended by a later reply appear once it is notified.
                                    packing_adapter = new Packing_Adapter(activity,
                                            Packing_Catid_List1, Packing_Id_List1, Packing_Name_List1,
                                            Packing_Mrp_List1, Packing_Discount_List1);
                                    List_View.setAdapter(packing_adapter);
                                    List_View.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                                        @Override
                                        public void onItemClick(AdapterView<?> adapterView, View view, final int i, long l) {

                                            // Index i selects the same packing in every shared
                                            // list; for example, the second packing's id, label,
                                            // MRP and sale rate are all at index 1.
                                            PACKING_ID = Packing_Id_List1.get(i);
                                            // PACKING_NAME takes the full label, such as "1 kg -
                                            // MRP Rs.120 - Sale Rs.99.5- Save Rs 20.5". The
                                            // packing field and the row's name entry then hold
                                            // that label.
                                            PACKING_NAME = All_List.get(i);
                                            PURCHASE = Packing_Mrp_List1.get(i);
                                            SELL = Packing_Discount_List1.get(i);
                                            RATE = Packing_Discount_List1.get(i);

                                            viewHolder.Edt_Packing.setText(All_List.get(i));

                                            System.out.println("#######Settext======" + All_List.get(i));

                                            // Writing the pick into the row's entries keeps it
                                            // through recycling, because getView, plus and Add
                                            // read them. MRP becomes the purchase rate and the
                                            // sale rate fills both rate entries; the second
                                            // Product_Salerate_List set stores the same value.
                                            Product_Firstpacking_Id_List.set(position, PACKING_ID);
                                            Product_Salerate_List.set(position, RATE);
                                            Product_Firstpackingname_List.set(position, PACKING_NAME);
                                            Product_Purchaserate_List.set(position, PURCHASE);
                                            Product_Salerate_List.set(position, SELL);

                                            viewHolder.Txt_Price.setText(Html.fromHtml(
                                                    "" + Packing_Mrp_List1.get(i)));
                                            viewHolder.Txt_Price.setPaintFlags(viewHolder.Txt_Price.getPaintFlags()
                                                    | Paint.STRIKE_THRU_TEXT_FLAG);

                                            viewHolder.Txt_Price1.setText(Html.fromHtml(
                                                    "" + Packing_Discount_List1.get(i)));



                                            // Status "1" marks that a packing was picked on this
                                            // row.
                                            Product_Statusvalue_List.set(Pos, "1");

                                            // The quantity shown now follows the picked packing's
                                            // own cart row, not the previous packing's.
                                            dbhandler.openToRead();
                                            String result = dbhandler.qty_From_Cart1(PACKING_ID);
                                            dbhandler.close();
                                            // Whether the picked packing already has a cart row
                                            // decides which of the two quantity layouts is
                                            // visible.
                                            if (result.equals("-1")) {
                                                viewHolder.Edt_Qty.setText("0");

                                                viewHolder.Linear_Quantity1.setVisibility(View.VISIBLE);
                                                viewHolder.Linear_Quantity.setVisibility(View.GONE);

                                            } else {
                                                viewHolder.Edt_Qty.setText(""+result);

                                                viewHolder.Linear_Quantity.setVisibility(View.VISIBLE);
                                                viewHolder.Linear_Quantity1.setVisibility(View.GONE);

                                            }
                                            // The shared lists keep their entries until the next
                                            // picker is opened.
                                            dialog.cancel();
                                        }

                                    });

                                    dialog.show();
                                }
                            }
                        }, 500);

                    }
                });


        // Sends the row's current packing and rates to Product_Details. STATUS is set to "1" and
        // prce goes as a Double extra; the rest go as strings.
        holder.Txt_Add.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                 PACKING_ID=Product_Firstpacking_Id_List.get(position);
                 RATE=Product_Salerate_List.get(position);
                 PACKING_NAME = Product_Firstpackingname_List.get(position);
                 PURCHASE = Product_Purchaserate_List.get(position);
                 SELL = Product_Salerate_List.get(position);

                System.out.println("#######Product_Firstpacking_Id_List===="+PURCHASE);

                System.out.println("#######Product_Firstpacking_Id_List===="+SELL);

                // A null, empty or "null" rate becomes "2", so prce is 2.0. A rate of "99.5" gives
                // prce 99.5. Any other text that is not a number makes parseDouble throw
                // NumberFormatException. The same rule repeats in the handlers below.
                if (RATE != null && !RATE.isEmpty() && !RATE.equals("null")) {
                    prce = Double.parseDouble(RATE);
                } else {
                    RATE = "2";
                    prce = Double.parseDouble(RATE);
                }


                ID = Product_Id_List.get(position);
                String PRODUCT_IMAGE = Product_Image_List.get(position);
                String PRODUCT_FIRST_PACKING_NAME = Product_Firstpackingname_List.get(position);
                String PRODUCT_PURCHASE = Product_Purchaserate_List.get(position);
                String PRODUCT_SALEPRICE = Product_Salerate_List.get(position);
                String STATUS = "1";
                String DESCRIPTION = Product_Description_List.get(position);


                Intent intent = new Intent(activity, Product_Details.class);
                intent.putExtra("PRODUCT_NAME", Product_Name_List.get(position));
                intent.putExtra("PACKING_ID", PACKING_ID);
                intent.putExtra("RATE", RATE);
                intent.putExtra("PACKING_NAME", PACKING_NAME);
                intent.putExtra("PURCHASE", PURCHASE);
                intent.putExtra("SELL", SELL);
                intent.putExtra("prce", prce);
                intent.putExtra("PRODUCT_IMAGE", PRODUCT_IMAGE);
                intent.putExtra("PRODUCT_FIRST_PACKING_NAME", PRODUCT_FIRST_PACKING_NAME);
                intent.putExtra("PRODUCT_PURCHASE", PRODUCT_PURCHASE);
                intent.putExtra("PRODUCT_SALEPRICE", PRODUCT_SALEPRICE);
                intent.putExtra("ID", ID);
                intent.putExtra("STATUS", STATUS);
                intent.putExtra("DESCRIPTION", DESCRIPTION);
                activity.startActivity(intent);
                System.out.println("########Packing_Name123========="+PRODUCT_FIRST_PACKING_NAME);

            }
        });

        // Lowers the row's quantity by one, then updates or deletes the cart row of the row's
        // packing; at 0 nothing changes.
        holder.Img_Minus.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ID = Product_Id_List.get(position);
                // With an empty packing field there is no packing to change, so only a message is
                // shown.
                if (viewHolder.Edt_Packing.getText().toString().equals("")) {
                    Toast.makeText(activity,
                            "First Select Product Packing!",
                            Toast.LENGTH_LONG).show();
                } else {

                    // RATE here is whatever the last handler on any row left; it is replaced below
                    // by the stored rate when a cart row matches the packing.
                    if (RATE != null && !RATE.isEmpty() && !RATE.equals("null")) {
                        prce = Double.parseDouble(RATE);
                    } else {
                        RATE = "2";
                        prce = Double.parseDouble(RATE);
                    }

                    // Edt_Qty text that is not a plain count, such as a cleared box, counts as 0.
                    // Going below zero is refused, so 0 is the lowest quantity.
                    String strTotal = viewHolder.Edt_Qty.getText().toString();
                    int iTotal = Utility.quantityOf(strTotal);
                    int i = iTotal - 1;
                    String strCurrentTotal = i + "";
                    // From 0, i is -1 and nothing changes. From 3, i is 2 and the field shows 2.
                    if (!strCurrentTotal.equals("-1")) {
                        viewHolder.Edt_Qty.setText(strCurrentTotal);

                        dbhandler.openToWrite();
                        ArrayList<Cart> cartdetails = dbhandler
                                .Retriew_Singal_Cart(ID);
                        // The row's own packing, whose quantity the row shows, is the one changed
                        // below; of the product's cart rows, only that packing's row gives the rate.
                        PACKING_ID = Product_Firstpacking_Id_List.get(position);
                        for (int mm = 0; mm < cartdetails.size(); mm++) {

                            if (PACKING_ID.equals(cartdetails.get(mm).getpacking_id())) {
                                System.out.println("#####Packing_Id1234=====" + PACKING_ID);
                                RATE = (cartdetails.get(mm).getpacking_rate());
                            }

                        }
                        if (RATE != null && !RATE.isEmpty() && !RATE.equals("null")) {
                            prce = Double.parseDouble(RATE);
                        } else {
                            RATE = "2";
                            prce = Double.parseDouble(RATE);
                        }
                        dbhandler.close();

                        // Reaching 0 removes the packing's cart row instead of storing a zero
                        // quantity.
                        if (viewHolder.Edt_Qty.getText().toString().equals("0")) {

                            dbhandler.openToWrite();
                            dbhandler.deleteCart(PACKING_ID);
                            dbhandler.close();

                        } else {

                            dbhandler.openToWrite();
                            // The line total is the rate times the new quantity, written as a
                            // double string: rate 45.5 and quantity 2 give "91.0".
                            dbhandler.UpdateCart(PACKING_ID, strCurrentTotal,
                                    String.valueOf(prce
                                            * Double.parseDouble(strCurrentTotal)));
                            dbhandler.close();

                            System.out.println("## Update  ");
                        }
                    }
                }

            }
        });

        // Raises the row's quantity by one, then inserts or updates the cart row of the row's
        // packing.
        holder.Img_Plus.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // The row's own packing and its rates come from the lists: the first packing, or
                // the one picked on this row, which the picker writes into them at this row. The
                // shared fields may hold another row's packing from a later pick or minus there.
                PACKING_ID = Product_Firstpacking_Id_List.get(position);
                RATE = Product_Salerate_List.get(position);
                PACKING_NAME = Product_Firstpackingname_List.get(position);
                PURCHASE = Product_Purchaserate_List.get(position);
                SELL = Product_Salerate_List.get(position);

                System.out.println("#######Product_Firstpacking_Id_List====" + PURCHASE);

                System.out.println("#######Product_Firstpacking_Id_List====" + SELL);


                if (RATE != null && !RATE.isEmpty() && !RATE.equals("null")) {
                    prce = Double.parseDouble(RATE);
                }

                else {
                    RATE = "2";
                    prce = Double.parseDouble(RATE);
                }
                ID = Product_Id_List.get(position);

                // A field showing 2 becomes 3, and 3 is the quantity written to the cart.
                String strTotal = viewHolder.Edt_Qty.getText().toString();
                int iTotal = Utility.quantityOf(strTotal);
                int i = iTotal + 1;
                String strCurrentTotal = i + "";
                viewHolder.Edt_Qty.setText(strCurrentTotal);

                // Reads back the value just set, so strCurrentTotal2 equals strCurrentTotal.
                String strCurrentTotal2 = viewHolder.Edt_Qty.getText()
                        .toString();

                int ses = Integer
                        .parseInt(viewHolder.Edt_Qty.getText()
                                .toString());
                // Taken only when quantityOf gave -1 or less, or when adding one overflowed. The
                // field is raised once more, and the insert takes strCurrentTotal2 as the quantity
                // and the original text strTotal for the total.
                if (ses <= 0) {

                    int ses1 = ses + 1;
                    viewHolder.Edt_Qty.setText(""+ses1);

                        dbhandler.openToWrite();
                        dbhandler.insertCart(ID, PACKING_ID, RATE,
                                strCurrentTotal2,
                                String.valueOf(prce * Integer.parseInt(strTotal)), PACKING_NAME, PURCHASE, SELL);
                        dbhandler.close();

                } else {
                    dbhandler.openToRead();
                    // Whether the packing already has a cart row decides between insert and
                    // update.
                    String exist = dbhandler.qty_From_Cart1(PACKING_ID);
                    dbhandler.close();

                    System.out.println("##total2====" + strCurrentTotal2);

                    if (exist.equals("-1")) {
                        // Not in the cart yet: insert

                        dbhandler.openToWrite();
                        // First add of this packing: quantity 1 at rate 99.5 stores the total
                        // "99.5".
                        dbhandler.insertCart(ID, PACKING_ID, RATE,
                                strCurrentTotal2,
                                String.valueOf(prce * Integer.parseInt(strCurrentTotal2)), PACKING_NAME, PURCHASE, SELL);
                        dbhandler.close();

                    } else {
                        // Already in the cart: take the packing's stored rate, then update

                        dbhandler.openToWrite();
                        // The stored rate of this packing's cart row replaces the current one before
                        // the update.
                        ArrayList<Cart> cartdetails = dbhandler
                                .Retriew_Singal_Cart(ID);
                        for (int mm = 0; mm < cartdetails.size(); mm++) {

                            if (PACKING_ID.equals(cartdetails.get(mm).getpacking_id())) {
                                System.out.println("#####Packing_Id1234=====" + PACKING_ID);
                                RATE = (cartdetails.get(mm).getpacking_rate());
                            }

                        }
                        if (RATE != null && !RATE.isEmpty() && !RATE.equals("null")) {
                            prce = Double.parseDouble(RATE);
                        } else {
                            RATE = "2";
                            prce = Double.parseDouble(RATE);
                        }
                        dbhandler.close();

                        dbhandler.openToWrite();
                        // The total uses the stored rate, not the list rate read at the top: a
                        // stored rate of 40 and a new quantity of 4 give "160.0".
                        dbhandler.UpdateCart(PACKING_ID, strCurrentTotal2,
                                String.valueOf(prce * Double.parseDouble(strCurrentTotal2)));
                        dbhandler.close();

                    }
                }
            }
        });

        return convertView;
    }

    /**
     * Shows the message in a platform AlertDialog with one Ok button; the empty listener leaves
     * closing to the button's default dismissal.
     */
    void alertMessage(String message) {
        android.app.AlertDialog.Builder alert = new android.app.AlertDialog.Builder(
                activity);

        alert.setMessage("" + message);
        alert.setPositiveButton("Ok",
                new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog,
                                        int which) {
                    }
                });

        alert.show();
    }

    // Loads the packing options of the selected product
    private void makeJsonGETCustomer1() {

        // PRODUCT_ID is set by the packing click just before this call, so the request asks for
        // that product's packings.
        Map<String, String> jsonParams = new HashMap<>();
        jsonParams.put("fk_product_id", PRODUCT_ID);

        System.out.println("#####121Product_Id======="+PRODUCT_ID);


        // The map goes as the request parameters, and the success listener receives the reply as a
        // JSONObject.
        CustomRequest jsObjRequest = new CustomRequest(Request.Method.POST, "https://shop-api.example/api/packing_list.php?", jsonParams,
                createRequestSuccessListenerCustomer1(),
                createRequestErrorListenerCustomer1());
        // A new request queue is created on each picker opening.
        RequestQueue requestQueue = Volley.newRequestQueue(activity);
        requestQueue.add(jsObjRequest);
    }

    private Response.ErrorListener createRequestErrorListenerCustomer1() {

        return new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {

                // Only a log line is written; the shared lists stay empty from the click, so the
                // picker shows no packings.
                Log.i("##", "##" + error.toString());
            }
        };
    }

    private Response.Listener<JSONObject> createRequestSuccessListenerCustomer1() {
        return new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {

                try {
                    // Each element of the "product" array is one packing. A missing array or key
                    // throws JSONException, which the catch handles like a bad number.
                    JSONArray jsonArray = response.getJSONArray("product");

                    for (int i = 0; i < jsonArray.length(); i++) {

                        JSONObject jsonObject = jsonArray.getJSONObject(i);
                        String Fk_Product_Id = jsonObject.getString("fk_product_id");
                        String Product_Packing_Id = jsonObject.getString("product_packing_id");
                        String Product_Packing_Name = jsonObject.getString("sale_product_packing");
                        System.out.println("########Product_Packing_Name======" + Product_Packing_Name);
                        String Total_Mrp = jsonObject.getString("product_mrp");
                        String Total_Discount = jsonObject.getString("product_sale_rate");
                        // The saving is MRP minus sale rate, shown with at most two decimals. For
                        // example, MRP 120 and sale 99.5 give "Save Rs 20.5". If either value is
                        // not a number, the catch below ends the loop before this packing joins
                        // any list, and keeps only the packings added before it.
                        Double value = Double.parseDouble(Total_Mrp)-Double.parseDouble(Total_Discount);
                        // Each packing adds one entry to every list in the same pass, which keeps
                        // their indexes aligned.
                        Packing_Catid_List1.add(Fk_Product_Id);
                        Packing_Id_List1.add(Product_Packing_Id);
                        Packing_Name_List1.add(Product_Packing_Name);
                        Packing_Mrp_List1.add(Total_Mrp);
                        Packing_Discount_List1.add(Total_Discount);

                        // "#.##" keeps at most two decimals and drops trailing zeros: a saving of
                        // 20.0 shows as "20", and 20.456 as "20.46".
                        DecimalFormat df = new DecimalFormat("#.##");

                        All_List.add(Product_Packing_Name + " - MRP Rs." + Total_Mrp + " - Sale Rs." + Total_Discount+"- Save Rs "+df.format(value));

                    }
                } catch (Exception e1) {
                    System.out.println("Error in http connection " + e1.toString());
                }
                // A picker that opened before this reply shows the packings that arrived.
                if (packing_adapter != null) {
                    // Runs whether parsing finished or stopped early, so an open picker shows
                    // whatever packings were added.
                    packing_adapter.notifyDataSetChanged();
                }
            }
        };
    }

    /**
     * Holds one row's views, looked up once when the row is inflated and reused each time the row
     * is recycled.
     */
    public final class ViewHolder {
        TextView Txt_Name,Txt_Mrp,Txt_Price,Txt_Price1,Txt_Add,Txt_Outofstock;
        EditText Edt_Qty,Edt_Packing;
        ImageView Product_Image,Img_Plus,Img_Minus;
        LinearLayout Linear_Quantity1,Linear_Quantity;

        public ViewHolder(View view) {

            Txt_Name = (TextView) view.findViewById(R.id.Txt_Name);
            Txt_Mrp = (TextView) view.findViewById(R.id.Txt_Mrp);
            Txt_Price = (TextView) view.findViewById(R.id.Txt_Price);
            Txt_Price1 = (TextView) view.findViewById(R.id.Txt_Price1);
            Product_Image = (ImageView) view.findViewById(R.id.Product_Image);
            Edt_Qty = (EditText) view.findViewById(R.id.Edt_Qty);
            Edt_Packing = (EditText) view.findViewById(R.id.Edt_Packing);
            Img_Plus = (ImageView) view.findViewById(R.id.Img_Plus);
            Img_Minus = (ImageView) view.findViewById(R.id.Img_Minus);
            Linear_Quantity1 = (LinearLayout) view.findViewById(R.id.Linear_Quantity1);
            Linear_Quantity = (LinearLayout) view.findViewById(R.id.Linear_Quantity);
            Txt_Add = (TextView) view.findViewById(R.id.Txt_Add);
            Txt_Outofstock = (TextView) view.findViewById(R.id.Txt_Outofstock);

        }

    }

}
