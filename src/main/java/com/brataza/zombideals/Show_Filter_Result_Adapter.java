/*
 * Shows filtered products as list rows, each with a name, an image, a packing field, a
 * struck-through purchase price, a sale price and a quantity box, and keeps a local cart database
 * in step with the row's plus and minus buttons. Each getView asks SQLiteAdapter for the cart row
 * of the row's packing, found by rowPackingId, and shows its quantity, packing label and prices,
 * or else the first-packing values from the constructor lists. Tapping the packing field posts a
 * request for that product's packings into shared lists and, half a second later, opens a dialog
 * listing them. Picking one records it in Picked_Packing and sets the row's status. The plus and
 * minus handlers then insert, update or delete that packing's cart row, storing quantity times
 * rate as its total. Fields such as PACKING_ID, RATE, Pos and the packing lists are shared by all
 * rows, and whichever handler runs last overwrites them.
 */
package com.brataza.zombideals;

import android.app.Activity;
import android.content.DialogInterface;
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

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class Show_Filter_Result_Adapter extends BaseAdapter {
    /**
     * The constructor lists run in parallel and are indexed by row position. getCount uses the
     * size of Product_Id_List, so every other list must be at least that long, or getView fails on
     * the last rows.
     */
    ArrayList<String> Product_Id_List, Product_Name_List, Product_Image_List, Product_Packing_List, Product_Mrp_List, Product_Firstpacking_Id_List, Product_Firstpackingname_List, Product_Purchaserate_List, Product_Salerate_List;
    /**
     * The six packing lists are filled by the packing reply for the product whose packing field
     * was tapped last, and cleared on each such tap. One index means the same packing in each
     * list, and All_List holds that packing's display label.
     */
    ArrayList<String> Packing_Catid_List1 = new ArrayList<String>();
    ArrayList<String> Packing_Id_List1 = new ArrayList<String>();
    ArrayList<String> Packing_Name_List1 = new ArrayList<String>();
    ArrayList<String> Packing_Mrp_List1 = new ArrayList<String>();
    ArrayList<String> Packing_Discount_List1 = new ArrayList<String>();
    ArrayList<String> All_List = new ArrayList<String>();
    ArrayList<String> Name_List = new ArrayList<String>();
    /**
     * A value of "0" means the row uses its first packing. Any other value needs a Picked_Packing
     * entry at the same position, because rowPackingId and Img_Plus index that entry's array
     * directly.
     */
    ArrayList<String> Product_Statusvalue_List = new ArrayList<String>();
    private LayoutInflater layoutInflater;
    Activity activity;
    EditText Edt_Qty;
    /**
     * Scratch values shared by every row's handlers. After any click they describe only the row
     * that was handled last, so each handler sets them again before use.
     */
    String ID, PACKING_NAME, Image_Path;
    String Categoary_Name, Packing_Id, Packing_Id1, PURCHASE, SELL, Product_Name, PACKING_ID, QUANTITY, PRODUCT_ID, Emp_Id, RATE;
    /**
     * The rate as a number; multiplied by the quantity it gives the total stored in the cart row.
     */
    Double prce;
    private Typeface tf;
    AlertDialog dialog;
    Packing_Adapter packing_adapter;
    ListView List_View;
    /**
     * The row whose packing field was tapped last. The dialog's item listener needs it because
     * that listener's own position parameter hides the row position and indexes the packing lists
     * instead.
     */
    int Pos;
    // The packing id, name, purchase rate, sale rate and rate picked on each row, by row position.
    HashMap<Integer, String[]> Picked_Packing = new HashMap<Integer, String[]>();
    /**
     * Keeps the lists it is given as fields and takes the layout inflater from the activity, so
     * the caller must fill the lists before the list view asks for rows.
     */
    public Show_Filter_Result_Adapter(Activity activity, ArrayList<String> Product_Id_List1, ArrayList<String> Product_Name_List1, ArrayList<String> Product_Image_List1, ArrayList<String> Product_Packing_List1, ArrayList<String> Product_Mrp_List1, ArrayList<String> Product_Firstpacking_Id_List1, ArrayList<String> Product_Firstpackingname_List1, ArrayList<String> Product_Purchaserate_List1, ArrayList<String> Product_Salerate_List1, ArrayList<String> Product_Statusvalue_List1) {
        this.activity = activity;
        this.Product_Id_List = Product_Id_List1;
        this.Product_Name_List = Product_Name_List1;
        this.Product_Image_List = Product_Image_List1;
        this.Product_Packing_List = Product_Packing_List1;
        this.Product_Mrp_List = Product_Mrp_List1;
        this.Product_Firstpacking_Id_List = Product_Firstpacking_Id_List1;
        this.Product_Firstpackingname_List = Product_Firstpackingname_List1;
        this.Product_Purchaserate_List = Product_Purchaserate_List1;
        this.Product_Salerate_List = Product_Salerate_List1;
        this.Product_Statusvalue_List = Product_Statusvalue_List1;
        layoutInflater = (LayoutInflater) this.activity.getSystemService(activity.LAYOUT_INFLATER_SERVICE);
    }

    // The packing a row stands for: the one picked on it, or else its first.
    private String rowPackingId(int position) {
        // For example, status "1" with a Picked_Packing entry whose first element is "p7" gives
        // "p7", while status "0" gives the row's first-packing id whatever was picked before.
        return Product_Statusvalue_List.get(position).equals("0")
                ? Product_Firstpacking_Id_List.get(position) : Picked_Packing.get(position)[0];
    }

    @Override
    public int getCount() {
        return Product_Id_List.size();
    }

    @Override
    public Object getItem(int position) {
        // Returns the position itself rather than a product, so callers have to index the lists
        // with it.
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * Caches the views found once per inflated row. Txt_Price and Txt_Price1 are not held here and
     * are looked up again in each getView.
     */
    public final class ViewHolder {
        TextView Txt_Name;
        TextView Txt_Mrp;
        ImageView Product_Image;
        EditText Edt_Qty;
        EditText Edt_Packing;
        ImageView Img_Plus, Img_Minus;

        public ViewHolder(View view) {
            Txt_Name = (TextView) view.findViewById(R.id.Txt_Name);
            Txt_Mrp = (TextView) view.findViewById(R.id.Txt_Mrp);
            Product_Image = (ImageView) view.findViewById(R.id.Product_Image);

            Edt_Qty = (EditText) view.findViewById(R.id.Edt_Qty);
            Edt_Packing = (EditText) view.findViewById(R.id.Edt_Packing);
            Img_Plus = (ImageView) view.findViewById(R.id.Img_Plus);
            Img_Minus = (ImageView) view.findViewById(R.id.Img_Minus);
        }
    }

    SQLiteAdapter dbhandler;
    SpannableString str;

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // Each call makes a new SQLiteAdapter and reads every registration row. The loop leaves
        // Emp_Id set to the name of the last row, and an empty result leaves it as it was.
        dbhandler = new SQLiteAdapter(activity);
        dbhandler.openToRead();
        ArrayList<Registration> Stud1 = dbhandler.retrieveAllEmployeeData();
        for (int i = 0; i < Stud1.size(); i++) {
            Emp_Id = Stud1.get(i).getName();
            System.out.println("Status==" + Emp_Id);
        }
        // The font is loaded from the app's assets on every call and applied below to the name,
        // price, packing and quantity views.
        tf = Typeface.createFromAsset(activity.getAssets(), "Arial.ttf");
        str = new SpannableString("About");
        str.setSpan(new UnderlineSpan(), 0, str.length(), 51);
        final ViewHolder holder;
        // A recycled row keeps its holder, so every text, price and listener below has to be set
        // again here, or the row would show and act on the product it was last bound to.
        if (convertView == null) {
            convertView = layoutInflater.inflate(R.layout.show_filter, null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // The name goes through Html.fromHtml, so markup or entities in it are rendered rather
        // than shown as raw text.
        holder.Txt_Name.setText(Html.fromHtml(Product_Name_List.get(position)));
        final TextView Txt_Price = (TextView) convertView.findViewById(R.id.Txt_Price);
        final TextView Txt_Price1 = (TextView) convertView.findViewById(R.id.Txt_Price1);

        Txt_Price.setTypeface(tf);
        Txt_Price1.setTypeface(tf);
        holder.Edt_Packing.setTypeface(tf);
        holder.Txt_Name.setTypeface(tf);

        Glide.with(activity).load(Product_Image_List.get(position)).into(holder.Product_Image);
        holder.Edt_Qty.setTypeface(tf);

        // The row shows the cart row of its own packing: the one picked on it, or else its first.
        String Row_Packing = rowPackingId(position);
        dbhandler.openToRead();
        String Result = dbhandler.qty_From_Cart1(Row_Packing);
        dbhandler.close();
        System.out.println("######Result======" + Result);
        System.out.println("######Result======" + Product_Id_List.get(position));

        // The cart query returns "-1" when the row's packing has no cart row; the quantity box
        // then shows 0.
        if (!Result.equals("-1")) {
            holder.Edt_Qty.setText(Result);
        } else {
            System.out.println("####echo=======" + Result);
            holder.Edt_Qty.setText("0");
        }
        dbhandler.openToRead();
        // Result3 is what the packing field shows when it is not "-1", so it holds the label
        // stored with the cart row.
        String Result3 = dbhandler.qty_From_Cart3(Row_Packing);
        dbhandler.close();
        System.out.println("######Result3======" + Result3);
        System.out.println("######Result======" + Product_Id_List.get(position));

        // If the row's packing is already in the cart, its name and prices come from its cart row.
        // Otherwise the first packing from the constructor lists is shown.
        if (!Result3.equals("-1")) {
            holder.Edt_Packing.setText(Html.fromHtml(Result3));
            dbhandler.openToWrite();
            // Retriew_Singal_Cart is keyed by product id and can return several cart rows, one per
            // packing. purchase and sale are fields, so if no row matches they keep the values
            // from an earlier getView.
            ArrayList<Cart> Product = dbhandler.Retriew_Singal_Cart(Product_Id_List.get(position));
            for (int j = 0; j < Product.size(); j++) {
                // Only the cart row of the row's packing sets purchase and sale. These are read
                // right after for the price views.
                if (Row_Packing.equals(Product.get(j).getpacking_id())) {
                    purchase = Product.get(j).getpurchase();
                    sale = Product.get(j).getsell();
                    System.out.println("#####Packing_Id1234=====" + purchase);
                    System.out.println("#####Packing_Id1234=====" + sale);
                }
            }
            dbhandler.close();

            Txt_Price.setText(Html.fromHtml("" + purchase));
            // The strike-through flag is OR'd onto the existing paint flags so the other flags
            // stay set. The flag stays on a recycled view, and each branch sets it again.
            Txt_Price.setPaintFlags(Txt_Price.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);

            Txt_Price1.setText(Html.fromHtml("" + sale));
        } else {
            holder.Edt_Packing.setText(Html.fromHtml(Product_Firstpackingname_List.get(position)));

            Txt_Price.setText(Html.fromHtml("" + Product_Purchaserate_List.get(position)));
            Txt_Price.setPaintFlags(Txt_Price.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);

            Txt_Price1.setText(Html.fromHtml("" + Product_Salerate_List.get(position)));

        }
        holder.Edt_Packing.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Saved for the dialog's item listener, which runs after this tap and cannot read
                // the row position through its own parameter.
                Pos = position;
                // Emptied first so the reply for this product does not add to the packings of the
                // product picked before.
                Packing_Catid_List1.clear();
                Packing_Id_List1.clear();
                Packing_Name_List1.clear();
                Packing_Mrp_List1.clear();
                Packing_Discount_List1.clear();
                All_List.clear();
                PRODUCT_ID = Product_Id_List.get(position);
                Product_Name = Product_Name_List.get(position);

                // The request is asynchronous and returns at once. The lists are still empty when
                // it returns and fill only when the reply arrives.
                makeJsonGETCustomer1();
                // Give the packing request time to fill the lists before showing the dialog; a
                // later reply refreshes it.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // Showing a dialog on an activity that is finishing throws, so the delayed
                        // task does nothing once the screen is closing.
                        if (activity != null && !activity.isFinishing()) {
                            AlertDialog.Builder builder = new AlertDialog.Builder(activity);
                            builder.setView(R.layout.popup_daily_report);
                            dialog = builder.create();
                            dialog.show();
                            List_View = (ListView) dialog.findViewById(R.id.List_View);

                            // The adapter gets the same list objects that the reply fills, which
                            // is what lets the reply's notifyDataSetChanged show packings that
                            // arrive after the dialog opens.
                            packing_adapter = new Packing_Adapter(activity, Packing_Catid_List1, Packing_Id_List1, Packing_Name_List1, Packing_Mrp_List1, Packing_Discount_List1);
                            List_View.setAdapter(packing_adapter);
                            List_View.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                                @Override
                                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                                    // Here position indexes the packing lists. PACKING_NAME is the
                                    // full label from All_List, not the bare packing name, and
                                    // SELL and RATE both get the sale rate.
                                    PACKING_ID = Packing_Id_List1.get(position);
                                    PACKING_NAME = All_List.get(position);
                                    PURCHASE = Packing_Mrp_List1.get(position);
                                    SELL = Packing_Discount_List1.get(position);
                                    RATE = Packing_Discount_List1.get(position);
                                    holder.Edt_Packing.setText(All_List.get(position));
                                    System.out.println("#######Settext======" + All_List.get(position));
                                    Txt_Price.setText(Html.fromHtml("" + Packing_Mrp_List1.get(position)));
                                    Txt_Price.setPaintFlags(Txt_Price.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);

                                    Txt_Price1.setText(Html.fromHtml("" + Packing_Discount_List1.get(position)));
                                    // Marks this row as having a packing picked from the dialog.
                                    // Img_Plus then takes the packing kept for this row instead
                                    // of falling back to the first packing. The list is the
                                    // caller's own, so the caller sees the change too.
                                    Product_Statusvalue_List.set(Pos, "1");
                                    Picked_Packing.put(Pos, new String[]{PACKING_ID, PACKING_NAME, PURCHASE, SELL, RATE});

                                    // The quantity box now shows the cart quantity of the newly
                                    // picked packing, or 0 when it has no cart row, so the box
                                    // matches what plus and minus will change.
                                    dbhandler.openToRead();
                                    String Result = dbhandler.qty_From_Cart1(PACKING_ID);
                                    dbhandler.close();

                                    if (Result.equals("-1")) {
                                        holder.Edt_Qty.setText("0");
                                    } else {
                                        holder.Edt_Qty.setText("" + Result);
                                    }


                                    // Closing the dialog does not clear the lists. The next tap on
                                    // a packing field clears them.
                                    dialog.cancel();
                                }
                            });
                            dialog.show();
                        }
                    }


                }, 500);


            }
        });
        holder.Img_Minus.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // ID is the product id that picks out this product's cart rows below.
                ID = Product_Id_List.get(position);

                // A packing field with no text blocks the decrease and only shows a toast.
                if (holder.Edt_Packing.getText().toString().equals("")) {
                    Toast.makeText(activity, "First Select Product Packing!", Toast.LENGTH_LONG).show();
                } else {
                    // RATE may still hold the rate from another row's last handler. When it is
                    // null, empty or the text "null", the rate becomes 2; for example a RATE of
                    // "40" gives prce 40.0.
                    if (RATE != null && !RATE.isEmpty() && !RATE.equals(("null"))) {
                        RATE = RATE;
                        prce = Double.parseDouble(RATE);
                    } else {
                        RATE = "2";
                        prce = Double.parseDouble("2");
                    }
                    String a = holder.Edt_Qty.getText().toString();

                    // Edt_Qty text that is not a plain count, such as a cleared box, counts as 0.
                    // When the box shows 0, c is "-1" and nothing changes.
                    String c = "" + (Utility.quantityOf(a) - 1);
                    if (!c.equals("-1")) {
                        holder.Edt_Qty.setText("" + c);

                        dbhandler.openToWrite();
                        // The row's own packing, whose quantity the row shows, is the one changed
                        // below; of the product's cart rows, only that packing's row gives RATE.
                        PACKING_ID = rowPackingId(position);
                        // Of the product's cart rows, RATE is replaced only from the row whose
                        // packing matches, so with no match it keeps the value checked above.
                        ArrayList<Cart> Product = dbhandler.Retriew_Singal_Cart(ID);
                        for (int j = 0; j < Product.size(); j++) {
                            if (PACKING_ID.equals(Product.get(j).getpacking_id())) {
                                System.out.println("#####Packing_Id1234=====" + PACKING_ID);
                                RATE = Product.get(j).getpacking_rate();
                            }
                        }
                        if (RATE != null && !RATE.isEmpty() && !RATE.equals(("null"))) {
                            RATE = RATE;
                            prce = Double.parseDouble(RATE);
                        } else {
                            RATE = "2";
                            prce = Double.parseDouble("2");
                        }
                        dbhandler.close();

                        // After the decrease, a quantity of 0 removes the packing's cart row.
                        // Otherwise the row is updated with the new quantity and total; for
                        // example RATE "40" and c "2" store "80.0", since String.valueOf of a
                        // double keeps the decimal part.
                        if (holder.Edt_Qty.getText().toString().equals("0")) {
                            dbhandler.openToWrite();
                            dbhandler.deleteCart(PACKING_ID);


                            dbhandler.close();

                        } else {
                            dbhandler.openToWrite();
                            dbhandler.UpdateCart(PACKING_ID, c, String.valueOf(prce * ((Double.parseDouble(c)))));
                            dbhandler.close();
                            System.out.println("## Update  ");
                        }
                    }

                }

            }
        });
        holder.Img_Plus.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // A status of "0" means no packing was picked for this row, so the first packing
                // and its rates are used. Otherwise the packing picked on this row is used, since a
                // later pick on another row may have changed the shared fields.
                if (Product_Statusvalue_List.get(position).equals("0")) {
                    PACKING_ID = Product_Firstpacking_Id_List.get(position);
                    RATE = Product_Salerate_List.get(position);
                    PACKING_NAME = Product_Firstpackingname_List.get(position);
                    PURCHASE = Product_Purchaserate_List.get(position);
                    SELL = Product_Salerate_List.get(position);
                    System.out.println("#######Product_Firstpacking_Id_List====" + PURCHASE);
                    System.out.println("#######Product_Firstpacking_Id_List====" + SELL);
                } else {
                    String[] picked = Picked_Packing.get(position);
                    PACKING_ID = picked[0];
                    PACKING_NAME = picked[1];
                    PURCHASE = picked[2];
                    SELL = picked[3];
                    RATE = picked[4];
                }

                // The same rate check as in Img_Minus. A picked packing whose sale rate is "null"
                // therefore adds at a rate of 2.
                if (RATE != null && !RATE.isEmpty() && !RATE.equals(("null"))) {
                    RATE = RATE;
                    prce = Double.parseDouble(RATE);
                } else {
                    RATE = "2";
                    prce = Double.parseDouble("2");
                }
                ID = Product_Id_List.get(position);
                int add1 = 0;
                // For example, a box showing "2" becomes 3, and a cleared box becomes 1.
                String a = holder.Edt_Qty.getText().toString();
                add1 = Utility.quantityOf(a);
                add1 = add1 + 1;
                holder.Edt_Qty.setText(add1 + "");
                String a3 = holder.Edt_Qty.getText().toString();
                int a4 = 0;
                // a3 and a4 both come from the box just set, so they hold the new quantity. The
                // else branch runs only when that count is 0 or less, and it inserts using a3,
                // taken before a4 is raised again.
                a4 = Integer.parseInt(holder.Edt_Qty.getText().toString());
                if (a4 > 0) {

                    dbhandler.openToRead();
                    String Result = dbhandler.qty_From_Cart1(PACKING_ID);
                    dbhandler.close();
                    System.out.println("##total2====" + a3);
                    // A packing with no cart row is inserted with its rate, quantity, total,
                    // label, purchase and sale. An existing row only gets a new quantity and
                    // total, so the stored label and prices stay as first saved.
                    if (Result.equals("-1")) {
                        dbhandler.openToWrite();
                        dbhandler.insertCart(ID, PACKING_ID, RATE, a3, String.valueOf(prce * ((Double.parseDouble(a3)))), PACKING_NAME, PURCHASE, SELL);
                        dbhandler.close();
                    } else {
                        dbhandler.openToWrite();
                        // As in Img_Minus, this packing's cart row supplies the stored RATE before
                        // the update.
                        ArrayList<Cart> Product = dbhandler.Retriew_Singal_Cart(ID);
                        for (int j = 0; j < Product.size(); j++) {
                            if (PACKING_ID.equals(Product.get(j).getpacking_id())) {
                                System.out.println("#####Packing_Id1234=====" + PACKING_ID);
                                RATE = Product.get(j).getpacking_rate();
                            }
                        }
                        if (RATE != null && !RATE.isEmpty() && !RATE.equals(("null"))) {
                            RATE = RATE;
                            prce = Double.parseDouble(RATE);
                        } else {
                            RATE = "2";
                            prce = Double.parseDouble("2");
                        }
                        dbhandler.close();
                        dbhandler.openToWrite();
                        // The total is the stored rate times the new quantity; for example a rate
                        // of "45" and a3 "3" store "135.0".
                        dbhandler.UpdateCart(PACKING_ID, a3, String.valueOf(prce * ((Double.parseDouble(a3)))));
                        dbhandler.close();
                    }
                } else {


                    a4 = a4 + 1;
                    holder.Edt_Qty.setText(a4 + "");
                    dbhandler.openToWrite();
                    dbhandler.insertCart(ID, PACKING_ID, RATE, a3, String.valueOf(prce * ((Double.parseDouble(a3)))), PACKING_NAME, PURCHASE, SELL);
                    dbhandler.close();

                }
            }
        });


        return convertView;
    }
    /**
     * Written by getView's cart loop and read right after it for the two price views.
     */
    String purchase, sale;

    /**
     * Shows msg in a platform dialog whose Ok button has an empty handler, so pressing it just
     * closes the dialog.
     */
    void alertMessage(String msg) {
        android.app.AlertDialog.Builder obj = new android.app.AlertDialog.Builder(activity);
        obj.setMessage("" + msg);
        obj.setPositiveButton("Ok", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
            }
        });
        obj.show();
    }

    // Get packing for each item
    private void makeJsonGETCustomer1() {

        // The product id read here is the one the packing-field tap stored just before the call.
        Map<String, String> FormParams = new HashMap<String, String>();
        FormParams.put("fk_product_id", PRODUCT_ID);
        System.out.println("#####121Product_Id=======" + PRODUCT_ID);
        // A new request queue is made on each call, and the request is added to it straight away.
        RequestQueue requestQueue = Volley.newRequestQueue(activity);

        // The reply goes to the success listener as a JSONObject, and a failure goes to the error
        // listener. Both run later, on the main thread.
        CustomRequest jsonObjectRequest = new CustomRequest(Request.Method.POST, "https://store.example/api/packing_list.php?", FormParams, createRequestSuccessListenerCustomer1(), createRequestErrorListenerCustomer1());
        requestQueue.add(jsonObjectRequest);
    }

    private Response.ErrorListener createRequestErrorListenerCustomer1() {
        return new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // Errors are only logged, so the lists stay empty and the dialog shows no
                // packings.
                Log.i("##", "##" + error.toString());
            }
        };
    }

    private Response.Listener<JSONObject> createRequestSuccessListenerCustomer1() {
        return new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject jsonObject) {
                String Product_Name, Product_Id, Product_Mrp, Product_Discount, Sale_Product_Packing;
                try {
                    // Each element of the "product" array adds one entry to each of the six lists
                    // in the same order, which keeps them index-aligned. For example, packing "1
                    // kg" with MRP "50" and sale rate "45" gives the label "1 kg - MRP  Rs.50 -
                    // Sale Rate  Rs.45".
                    JSONArray array = jsonObject.getJSONArray("product");
                    for (int i = 0; i < array.length(); i++) {
                        JSONObject obj = array.getJSONObject(i);
                        // Every getString comes before any add, so a missing key ends the loop
                        // before that element is added, and the lists never end up with different
                        // lengths.
                        Product_Id = obj.getString("fk_product_id");
                        Product_Name = obj.getString("product_packing_id");
                        Sale_Product_Packing = obj.getString("sale_product_packing");
                        System.out.println("########Product_Packing_Name======" + Sale_Product_Packing);
                        Product_Mrp = obj.getString("product_mrp");
                        Product_Discount = obj.getString("product_sale_rate");
                        Packing_Catid_List1.add(Product_Id);
                        Packing_Id_List1.add(Product_Name);
                        Packing_Name_List1.add(Sale_Product_Packing);
                        Packing_Mrp_List1.add(Product_Mrp);
                        Packing_Discount_List1.add(Product_Discount);
                        All_List.add(Sale_Product_Packing + " - MRP  Rs." + Product_Mrp + " - Sale Rate  Rs." + Product_Discount);
                    }


                } catch (Exception e) {
                    // After a parse failure the entries added before it stay in the lists, and the
                    // refresh below still runs.
                    System.out.println("Error in http connection " + e.toString());
                }
                // A picker that opened before this reply shows the packings that arrived.
                if (packing_adapter != null) {
                    packing_adapter.notifyDataSetChanged();
                }
            }
        };
    }
}
