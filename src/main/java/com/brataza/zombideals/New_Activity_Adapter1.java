/*
 * Backs a product list in which each row shows a product's name, image, packing, two prices and
 * cart quantity, and lets the user step that quantity or pick another packing. The quantity and
 * packing a row shows come from a local cart store through SQLiteAdapter, looked up by the row's
 * packing id, with the product's first packing and its rates used when the cart has no row for it.
 * Tapping the packing box remembers the row in the Pos fields and posts the product id to a
 * packing service. When the reply comes, a dialog lists the returned packings, and the pick is
 * written into that row's views, its status and Picked_Packing. Plus and minus then insert, update
 * or delete the cart row of that packing, pricing it as rate times quantity, and fields such as
 * RATE, PACKING_ID and the Pos views are shared by all rows, holding whatever the last click set.
 */
package com.brataza.zombideals;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.text.Html;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.ArrayAdapter;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.Volley;
import com.bumptech.glide.Glide;
import com.brataza.zombideals.config.CustomRequest;
import com.brataza.zombideals.config.NetworkUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * List adapter over parallel product lists, one row per product id; every list passed in is read
 * at the same position.
 */
public class New_Activity_Adapter1 extends BaseAdapter {

    /**
     * Purchase and sale rates read from the product's cart rows while a row is drawn, shown in
     * that row's two price views.
     */
    String purchase,sale,Product_Name;
    private Activity activity;
    /**
     * Parallel lists supplied by the caller and indexed by row position; getCount takes the row
     * count from Product_Id_List, so each other list needs at least as many entries.
     */
    ArrayList<String> Product_Id_List, Product_Name_List, Product_Image_List, Product_Packing_List, Product_Mrp_List,
            Product_Firstpacking_Id_List, Product_Firstpackingname_List,Product_Purchaserate_List,Product_Salerate_List;
    /**
     * Parallel lists of the packings in the last reply of the packing service, one entry per
     * packing, so a dialog index picks the matching entry in each.
     */
    ArrayList<String> Packing_Catid_List1 = new ArrayList<>();
    ArrayList<String> Packing_Id_List1 = new ArrayList<>();
    ArrayList<String> Packing_Name_List1 = new ArrayList<>();
    ArrayList<String> Packing_Mrp_List1 = new ArrayList<>();
    ArrayList<String> Packing_Discount_List1 = new ArrayList<>();
    /**
     * Dialog labels built from the same reply, in the same order as the packing lists above.
     */
    ArrayList<String> All_List = new ArrayList<>();
    private LayoutInflater inflater = null;
    TextView Txt_Name, Txt_Mrp, Txt_CropName;
    ImageView Product_Image, Img_Plus, Img_Minus;
    /**
     * Rate as a number, used to price a cart row as rate times quantity.
     */
    Double prce;
    /**
     * RATE, PACKING_ID, PACKING_NAME, PURCHASE and SELL are shared by every row's listeners and
     * the dialog, and carry the packing that the last click or pick set.
     */
    String RATE, Emp_Id, QUANTITY, PRODUCT_ID, PACKING_ID, ID, PACKING_NAME, PURCHASE, SELL;
    SQLiteAdapter dbhandler;
    private Typeface tf;
    ArrayList<String> Name_List = new ArrayList<>();
    private ArrayList<String> crop_id_list;
    private ArrayList<String> crop_name_list;
    NetworkUtils networkUtils;
    /**
     * Per-row packing status in the caller's list: "0" means the row uses its first packing, "1"
     * that a packing was picked for it in the dialog.
     */
    ArrayList<String> Product_Statusvalue_List = new ArrayList<>();
    /**
     * Row position whose packing box opened the packing dialog.
     */
    int Pos;
    // The packing box, quantity box and price views of the row Pos, where the picked packing is
    // shown.
    EditText Pos_Packing, Pos_Qty;
    TextView Pos_Price, Pos_Price1;
    // The packing id, name, purchase rate, sale rate and rate picked on each row, by row position.
    HashMap<Integer, String[]> Picked_Packing = new HashMap<>();
    private ProgressDialog pDialog;

    /**
     * Keeps the caller's lists by reference, not as copies, so the status a dialog pick sets is
     * seen in the caller's list as well.
     */
    public New_Activity_Adapter1(Activity activity, ArrayList<String> Product_Id_List, ArrayList<String> Product_Name_List,
                                 ArrayList<String> Product_Image_List, ArrayList<String> Product_Packing_List, ArrayList<String> Product_Mrp_List,
                                 ArrayList<String> Product_Firstpacking_Id_List, ArrayList<String> Product_Firstpackingname_List,
                                 ArrayList<String> Product_Purchaserate_List, ArrayList<String> Product_Salerate_List,
                                 ArrayList<String> Product_Statusvalue_List) {
        this.activity = activity;
        this.Product_Id_List = Product_Id_List;
        this.Product_Name_List = Product_Name_List;
        this.Product_Image_List = Product_Image_List;
        this.Product_Packing_List = Product_Packing_List;
        this.Product_Mrp_List = Product_Mrp_List;
        this.Product_Firstpacking_Id_List = Product_Firstpacking_Id_List;
        this.Product_Firstpackingname_List = Product_Firstpackingname_List;
        this.Product_Purchaserate_List = Product_Purchaserate_List;
        this.Product_Salerate_List = Product_Salerate_List;
        this.Product_Statusvalue_List = Product_Statusvalue_List;
        inflater = (LayoutInflater) activity
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    // The packing a row stands for: the one picked on it, or else its first.
    private String rowPackingId(int position) {
        // For example, with status "1" on row 3 this returns the packing id the dialog stored in
        // Picked_Packing for row 3.
        return Product_Statusvalue_List.get(position).equals("0")
                ? Product_Firstpacking_Id_List.get(position) : Picked_Packing.get(position)[0];
    }

    @Override
    public int getCount() {
        return Product_Id_List.size();
    }

    @Override
    public Object getItem(int position) {
        // Returns the position itself, not a product.
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // A recycled view is reused; its texts, image and click listeners are all set again below
        // for this position.
        View vi = convertView;
        // The typeface and the cart store are made anew each time a row is drawn.
        networkUtils = new NetworkUtils();
        tf = Typeface.createFromAsset(activity.getAssets(), "Arial.ttf");
        dbhandler = new SQLiteAdapter(activity);
        dbhandler.openToRead();
        ArrayList<Registration> Details = dbhandler.retrieveAllEmployeeData();
        // Emp_Id ends up holding the name of the last employee record, or keeps its earlier value
        // if there are none.
        for (int i = 0; i < Details.size(); i++) {
            Emp_Id = Details.get(i).getName();
            System.out.println("Status==" + Emp_Id);
        }
        if (convertView == null)
            vi = inflater.inflate(R.layout.view_all_items1, null);

        Txt_Name = (TextView) vi.findViewById(R.id.Txt_Name);
        Txt_Mrp = (TextView) vi.findViewById(R.id.Txt_Mrp);
        Product_Image = (ImageView) vi.findViewById(R.id.Product_Image);
        final EditText Edt_Qty = (EditText) vi.findViewById(R.id.Edt_Qty);
        Img_Plus = (ImageView) vi.findViewById(R.id.Img_Plus);
        Img_Minus = (ImageView) vi.findViewById(R.id.Img_Minus);
        Txt_Name.setText(Html.fromHtml(Product_Name_List.get(position)));

        final EditText Edt_Packing = (EditText) vi.findViewById(R.id.Edt_Packing);
        final TextView Txt_Price = (TextView) vi.findViewById(R.id.Txt_Price);
        final TextView Txt_Price1 = (TextView) vi.findViewById(R.id.Txt_Price1);

        Txt_Name.setTypeface(tf);
        // Glide loads this position's image URL into the row's image view.
        Glide.with(activity).load(Product_Image_List.get(position)).into(Product_Image);
        Edt_Qty.setTypeface(tf);

        // The row shows the cart row of its own packing: the one picked on it, or else its first.
        String Row_Packing = rowPackingId(position);
        dbhandler.openToRead();
        // qty_From_Cart1 returns "-1" when that packing is not in the cart; that case shows 0.
        String Result = dbhandler.qty_From_Cart1(Row_Packing);
        dbhandler.close();
        System.out.println("######Result======"+Result);
        System.out.println("######Result======"+Product_Id_List.get(position));
        if (Result.equals("-1")) {
            System.out.println("####echo=======" + Result);
            Edt_Qty.setText("0");
        } else {
            Edt_Qty.setText(Result);
        }

        dbhandler.openToRead();
        // qty_From_Cart3 gives the text stored for this packing in the cart, which is shown in the
        // packing box; "-1" means there is no cart row.
        String Result1 = dbhandler.qty_From_Cart3(Row_Packing);
        dbhandler.close();
        System.out.println("######Result3======"+Result1);
        System.out.println("######Result======"+Product_Id_List.get(position));

        // The row's packing stored in the cart replaces the product's first packing and its
        // prices.
        if (!Result1.equals("-1")) {
            Edt_Packing.setText(Html.fromHtml(Result1));

            dbhandler.openToWrite();
            ArrayList<Cart> Detail = dbhandler.Retriew_Singal_Cart(Product_Id_List.get(position));
            // Of the product's cart rows, only the row's own packing gives the prices shown.
            for (int i = 0; i < Detail.size(); i++) {
                if (Row_Packing.equals(Detail.get(i).getpacking_id())) {
                    purchase = Detail.get(i).getpurchase();
                    System.out.println("#####Packing_Id1234=====" + PACKING_ID);
                    sale = Detail.get(i).getsell();
                }
            }
            dbhandler.close();


            // The first price is struck through; the second is the sale price shown plainly.
            Txt_Price.setText(Html.fromHtml(""+purchase));
            Txt_Price.setPaintFlags(Txt_Price.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
            Txt_Price1.setText(Html.fromHtml(""+sale));

        } else
        {
            // With no cart row for the packing, the row shows the product's first packing name and
            // its purchase and sale rates.
            Edt_Packing.setText(Html.fromHtml(Product_Firstpackingname_List.get(position)));
            Txt_Price.setText(Html.fromHtml(""+Product_Purchaserate_List.get(position)));
            Txt_Price.setPaintFlags(Txt_Price.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
            Txt_Price1.setText(Html.fromHtml(""+Product_Salerate_List.get(position)));
        }

        Edt_Packing.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Pos records which row opened the dialog, so the choice can be marked on that
                // row's status and shown in that row's views.
                Pos = position;
                // The row's own views are kept so the reply, which comes later, writes the pick
                // into the row that asked, even after other rows have been drawn.
                Pos_Packing = Edt_Packing;
                Pos_Qty = Edt_Qty;
                Pos_Price = Txt_Price;
                Pos_Price1 = Txt_Price1;
                // The lists are emptied before each request, so the dialog lists only the packings
                // of this product.
                Packing_Catid_List1.clear();
                Packing_Id_List1.clear();
                Packing_Name_List1.clear();
                Packing_Mrp_List1.clear();
                Packing_Discount_List1.clear();
                All_List.clear();
                // PRODUCT_ID is the request's parameter and Product_Name becomes the dialog's
                // title.
                PRODUCT_ID = Product_Id_List.get(position);
                Product_Name = Product_Name_List.get(position);
                makeJsonGETCustomer1();
            }
        });

        Img_Minus.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                ID = Product_Id_List.get(position);
                // While the packing box is empty, minus only shows a warning.
                if (Edt_Packing.getText().toString().equals("")) {
                    Toast.makeText(activity, "First Select Product Packing!", Toast.LENGTH_LONG).show();
                } else {
                    // A RATE that is null, empty or the text "null" falls back to 2; for example
                    // RATE "null" gives prce 2.0.
                    if (RATE != null && !RATE.isEmpty() && !RATE.equals("null")) {
                        RATE = RATE;
                        prce = Double.parseDouble(RATE);
                    } else {
                        RATE = "2";
                        prce = Double.parseDouble("2");
                    }
                    String qty = Edt_Qty.getText().toString();
                    // A quantity box that is empty or not a whole number counts as 0.
                    int total = Utility.quantityOf(qty) - 1;
                    String total2 = "" + total;
                    // Only a result other than -1 changes anything: box "3" gives 2 and updates
                    // the cart row, box "1" gives 0 and removes it, and box "0" or empty gives -1
                    // and leaves both box and cart as they are.
                    if (!total2.equals("-1")) {

                        Edt_Qty.setText("" + total);
                        dbhandler.openToWrite();
                        // The row's own packing, whose quantity the row shows, is the one changed
                        // below; of the product's cart rows, only that packing's row gives RATE.
                        PACKING_ID = rowPackingId(position);
                        ArrayList<Cart> Detail = dbhandler.Retriew_Singal_Cart(ID);
                        for (int i = 0; i < Detail.size(); i++) {
                            if (PACKING_ID.equals(Detail.get(i).getpacking_id())) {
                                System.out.println("#####Packing_Id1234=====" + PACKING_ID);
                                RATE = Detail.get(i).getpacking_rate();
                            }
                        }
                        if (RATE != null && !RATE.isEmpty() && !RATE.equals("null")) {
                            RATE = RATE;
                            prce = Double.parseDouble(RATE);
                        } else {
                            RATE = "2";
                            prce = Double.parseDouble("2");
                        }
                        dbhandler.close();
                        // At 0 the packing's cart row is deleted rather than kept with a zero
                        // quantity.
                        if (Edt_Qty.getText().toString().equals("0")) {
                            dbhandler.openToWrite();
                            dbhandler.deleteCart(PACKING_ID);
                            dbhandler.close();
                        } else {
                            dbhandler.openToWrite();
                            // The stored amount is rate times the new quantity; with RATE "40" and
                            // total 2 it is "80.0".
                            dbhandler.UpdateCart(PACKING_ID, total2, String.valueOf(prce * Double.parseDouble(total2)));
                            dbhandler.close();
                            System.out.println("## Update  ");
                        }

                    }
                }
            }
        });

        Img_Plus.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {

                // No packing picked yet for this product: use its first packing. Otherwise use
                // the packing picked on this row, not one a later pick on another row left.
                if (Product_Statusvalue_List.get(position).equals("0"))
                {
                    // For a first packing, RATE, PURCHASE and SELL all take the product's sale
                    // rate.
                    PACKING_ID = Product_Firstpacking_Id_List.get(position);
                    RATE = Product_Salerate_List.get(position);
                    PACKING_NAME =  Product_Firstpackingname_List.get(position);
                    PURCHASE =  Product_Salerate_List.get(position);
                    SELL = Product_Salerate_List.get(position);
                    System.out.println("#######Product_Firstpacking_Id_List===="+PACKING_ID);
                    System.out.println("#######Product_Firstpacking_Id_List===="+RATE);
                } else {
                    String[] picked = Picked_Packing.get(position);
                    PACKING_ID = picked[0];
                    PACKING_NAME = picked[1];
                    PURCHASE = picked[2];
                    SELL = picked[3];
                    RATE = picked[4];
                }

                // The same fallback as in minus: a missing or "null" rate prices the packing at 2.
                if (RATE != null && !RATE.isEmpty() && !RATE.equals("null")) {
                    RATE = RATE;
                    prce = Double.parseDouble(RATE);
                } else {
                    RATE = "2";
                    prce = Double.parseDouble("2");
                }
                ID = Product_Id_List.get(position);
                String qty = Edt_Qty.getText().toString();
                // Quantity steps up by one, so an empty box becomes 1.
                int total = Utility.quantityOf(qty) + 1;
                String total2 = "" + total;
                Edt_Qty.setText("" + total);
                // The box is read back as a number to choose the branch below.
                int Qty = Integer.parseInt(Edt_Qty.getText().toString());
                if (Qty > 0) {
                    dbhandler.openToRead();
                    String Result = dbhandler.qty_From_Cart1(PACKING_ID);
                    dbhandler.close();
                    System.out.println("##total2====" + total2);
                    // If the packing has no cart row yet, a new one is inserted; otherwise its
                    // stored row is updated.
                    if (Result.equals("-1")) {
                        dbhandler.openToWrite();
                        // The new cart row stores product, packing, rate, quantity, amount,
                        // packing name, purchase and sell rates; for example rate "25" and
                        // quantity 1 give amount "25.0".
                        dbhandler.insertCart(ID, PACKING_ID, RATE, total2, String.valueOf(prce * Integer.parseInt(total2)),PACKING_NAME, PURCHASE, SELL);
                        dbhandler.close();
                    } else {
                        dbhandler.openToWrite();
                        // The stored rate of this packing's cart row replaces the one picked for
                        // this press before the update.
                        ArrayList<Cart> Detail = dbhandler.Retriew_Singal_Cart(ID);
                        for (int i = 0; i < Detail.size(); i++) {
                            if (PACKING_ID.equals(Detail.get(i).getpacking_id())) {
                                System.out.println("#####Packing_Id1234=====" + PACKING_ID);
                                RATE = Detail.get(i).getpacking_rate();
                            }
                        }
                        if (RATE != null && !RATE.isEmpty() && !RATE.equals("null")) {
                            RATE = RATE;
                            prce = Double.parseDouble(RATE);
                        } else {
                            RATE = "2";
                            prce = Double.parseDouble("2");
                        }
                        dbhandler.close();
                        dbhandler.openToWrite();
                        // Only this packing's cart row gets the new quantity and its
                        // rate-times-quantity amount.
                        dbhandler.UpdateCart(PACKING_ID, total2, String.valueOf(prce * Double.parseDouble(total2)));
                        dbhandler.close();
                    }
                } else {
                    Edt_Qty.setText("" + (Qty + 1));
                    dbhandler.openToWrite();
                    dbhandler.insertCart(ID, PACKING_ID, RATE, total2, String.valueOf(prce * Integer.parseInt(total2)),PACKING_NAME, PURCHASE,SELL);
                    dbhandler.close();
                }
            }
        });

        return vi;
    }

    /**
     * Posts the clicked row's product id to the packing service; the success listener fills the
     * packing lists and opens the pick dialog.
     */
    private void makeJsonGETCustomer1() {
        Map<String, String> jsonParams = new HashMap<>();
        jsonParams.put("fk_product_id", PRODUCT_ID);
        System.out.println("#####121Product_Id======="+PRODUCT_ID);
        // Volley runs the request off the main thread and calls back one of the two listeners on
        // the main thread.
        CustomRequest jsonObjReq = new CustomRequest(
                Request.Method.POST,
                "https://store.example/api/packing_list.php?", jsonParams,
                createRequestSuccessListenerCustomer1(), createRequestErrorListenerCustomer1());

        // A new request queue is built for every call.
        RequestQueue requestQueue = Volley.newRequestQueue(activity);
        requestQueue.add(jsonObjReq);
    }

    private Response.ErrorListener createRequestErrorListenerCustomer1() {
        return new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // A failed request is only logged, so no dialog opens and the row keeps its
                // packing.
                Log.i("##", "##" + error.toString());
            }
        };
    }

    private Response.Listener<JSONObject> createRequestSuccessListenerCustomer1() {
        return new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                try {
                    // Each entry of the "product" array adds one packing to each list, in the
                    // order of the reply.
                    JSONArray jsonarray = response.getJSONArray("product");
                    for (int i = 0; i < jsonarray.length(); i++) {
                        JSONObject jsonobject = jsonarray.getJSONObject(i);
                        String Product_Catid = jsonobject.getString("fk_product_id");
                        String Product_Id = jsonobject.getString("product_packing_id");
                        // This local name shadows the field, so the dialog title below still uses
                        // the clicked product's name.
                        String Product_Name = jsonobject.getString("sale_product_packing");
                        System.out.println("########Product_Packing_Name======"+Product_Name);
                        String Product_Categorymrp = jsonobject.getString("product_mrp");
                        String Product_Discountprice = jsonobject.getString("product_sale_rate");
                        Packing_Catid_List1.add(Product_Catid);
                        Packing_Id_List1.add(Product_Id);
                        Packing_Name_List1.add(Product_Name);
                        Packing_Mrp_List1.add(Product_Categorymrp);
                        Packing_Discount_List1.add(Product_Discountprice);

                        // For example name "1 kg", MRP "120" and sale rate "99" give the label "1
                        // kg - MRP  Rs.120 - Sale Rate  Rs.99".
                        All_List.add(Product_Name + " - MRP  Rs." + Product_Categorymrp + " - Sale Rate  Rs.".concat(Product_Discountprice));
                    }

                } catch (Exception e) {
                    // A parse failure is only printed; the dialog still opens with the entries
                    // read before it, which may be none.
                    System.out.println("Error in http connection " + e.toString());

                }
                // The keyboard is hidden from the clicked packing box's window before the dialog
                // opens.
                InputMethodManager imm = (InputMethodManager) activity.getSystemService(activity.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(Pos_Packing.getWindowToken(), 0);

                AlertDialog.Builder builder = new AlertDialog.Builder(activity);
                builder.setTitle("Select Packing for - "+Product_Name);
                // The dialog's rows are the labels in All_List, so the index which matches the
                // same entry in each packing list.
                final ArrayAdapter<String> adapter = new ArrayAdapter<String>(activity, R.layout.dorpdowntext, All_List);
                builder.setAdapter(adapter,
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog,
                                                int which) {
                                PACKING_ID = Packing_Id_List1.get(which);
                                // The packing name kept for the cart is the full label, with its
                                // MRP and sale rate, as shown in the box.
                                PACKING_NAME = All_List.get(which);
                                // PURCHASE, SELL and the charged RATE all take the sale rate, as
                                // for a row's first packing.
                                PURCHASE = Packing_Discount_List1.get(which);
                                SELL = Packing_Discount_List1.get(which);
                                RATE = Packing_Discount_List1.get(which);
                                // Both price views of the asking row show the picked sale rate,
                                // the first struck through.
                                Pos_Packing.setText(All_List.get(which));
                                System.out.println("#######Settext======" + All_List.get(which));
                                Pos_Price.setText(Html.fromHtml(""+Packing_Discount_List1.get(which)));
                                Pos_Price.setPaintFlags(Pos_Price.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
                                Pos_Price1.setText(Html.fromHtml(""+Packing_Discount_List1.get(which)));
                                // Marking the row "1" and storing its pick makes rowPackingId and
                                // plus use this packing for the row from now on, also when it is
                                // drawn again.
                                Product_Statusvalue_List.set(Pos,"1");
                                Picked_Packing.put(Pos, new String[]{PACKING_ID, PACKING_NAME, PURCHASE, SELL, RATE});
                                // The row's quantity box shows the picked packing's cart quantity,
                                // or 0 if it is not in the cart, as plus and minus step that one.
                                dbhandler.openToRead();
                                String Qty = dbhandler.qty_From_Cart1(PACKING_ID);
                                dbhandler.close();
                                Pos_Qty.setText(Qty.equals("-1") ? "0" : Qty);
                                dialog.dismiss();
                            }
                        });
                builder.create().show();

            }
        };
    }
}
