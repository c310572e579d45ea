/*
 * Shows a list of products and lets the user pick a packing and a quantity for each, storing the
 * choice in a local cart database. getView fills each row from its product and, when the cart
 * already holds that product, from the cart row. Three click handlers drive the flow: the packing
 * field opens a dialog whose list is filled by a POST request, the quantity field opens an entry
 * dialog, and the add view writes the cart. The picked packing, its rate, type and owner product
 * live in fields shared by every row, and the packing lists are parallel arrays filled in response
 * order. A packing must be picked, or found in the cart through useCartPacking, before either the
 * quantity dialog or the add view writes the cart.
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

/**
 * Keeps its own noticeList alongside the ArrayAdapter's storage, and getCount and getItem read
 * only noticeList.
 */
public class Productdetails_Adaptor extends ArrayAdapter {

    /**
     * Kept in step with the superclass list by add and remove; each element is cast to
     * productdetails in getItem.
     */
    private List noticeList = new ArrayList();

    /**
     * prce is the whole-number rate of the current packing, and every cart total is computed as
     * prce times the entered quantity.
     */
    int pk_id, prce, P_id, pk_id1;
    String packing_id, PACKING, packing_id1, packing_id2, ID, PRICE;

    ProgressDialog progressDialog;
    EditText edtsearch;
    String product_name, pk_price1, pk_qty, pk_name1, pk_qty1;
    ListView lv;
    Dialog dialog;
    SearchAdapter adapter12;
    private Typeface tf;
    /**
     * Flag and Flag1 hold "1" when the current Packing_Id was found in the cart and "0" otherwise;
     * each is reset before or during its scan.
     */
    String Flag = "0", Flag1 = "0", Flag2 = "0";
    /**
     * These eight lists are parallel: index i in each describes the same entry of the packing
     * response. They are cleared when a packing dialog opens and refilled by onResponse, and the
     * list position picked in the dialog indexes them directly.
     */
    ArrayList<String> product_packing_id = new ArrayList<String>();
    ArrayList<String> test_packing = new ArrayList<String>();
    ArrayList<String> fk_product_id = new ArrayList<String>();
    ArrayList<String> sale_product_packing = new ArrayList<String>();
    ArrayList<String> purchase_product_packing = new ArrayList<String>();
    ArrayList<String> product_sale_rate = new ArrayList<String>();
    ArrayList<String> product_purchase_rate = new ArrayList<String>();
    ArrayList<String> product_packing_desc = new ArrayList<String>();
    String which1, Type, type1, Packing_Id, packagingName;
    /**
     * Set when a packing is picked or taken from the cart, so that quantity and add clicks can
     * tell whether the shared selection belongs to their row.
     */
    String pickedProductId;
    /**
     * Created on first use in makeJsonGETCustomer3 and reused for later requests.
     */
    private RequestQueue requestQueue;
    /**
     * Each access below opens the database, reads or writes, and closes it again before the next
     * step.
     */
    SQLiteAdapter dbhandler;

    public Productdetails_Adaptor(Context context, int textViewResourceId) {
        super(context, textViewResourceId);
        dbhandler = new SQLiteAdapter(context);
    }

    /**
     * Appends to both noticeList and the superclass list, so a duplicate object appears twice.
     */
    public void add(productdetails object) {
        noticeList.add(object);
        super.add(object);
    }

    /**
     * List.remove(Object) drops only the first equal element from each list.
     */
    public void remove(productdetails object) {
        noticeList.remove(object);
        super.remove(object);
    }

    @Override
    public int getCount() {
        return noticeList.size();
    }

    @Override
    public productdetails getItem(int index) {
        return (productdetails) noticeList.get(index);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        tf = Typeface.createFromAsset(getContext().getAssets(), "Arial.ttf");
        final MessageViewHolder viewHolder;
        // A new row view is inflated and its child views are looked up only when there is no
        // recycled view; otherwise the cached holder from the tag is reused.
        if (convertView == null) {
            LayoutInflater inflater = (LayoutInflater) this.getContext()
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView = inflater.inflate(R.layout.viewalllistitem, parent,
                    false);
            viewHolder = new MessageViewHolder(convertView);
            viewHolder.name = (TextView) convertView.findViewById(R.id.name);
            viewHolder.name.setTypeface(tf);
            viewHolder.viewall = (TextView) convertView
                    .findViewById(R.id.viewall);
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
        // Packing_Id, prce, Type and packagingName are single fields for the whole adapter, so
        // pickedProductId records which product they belong to; other rows use their cart packing.
        final productdetails coment = getItem(position);
        // Overwritten on every bind, so it holds the name of whichever row was bound last.
        product_name = coment.getname();
        viewHolder.price.setText(coment.getprice());
        viewHolder.name.setText(coment.getname());
        viewHolder.desc.setText(coment.getdescription());
        Glide
                .with(getContext())
                .load(coment.getimge())
                .into(viewHolder.img);
        // The code treats a result of "-1" as meaning the cart has no quantity for this product
        // id.
        dbhandler.openToRead();
        String Result = dbhandler.qty_From_Cart(String.valueOf(coment.getId()));
        System.out.println("#######Result=========" + Result);
        System.out.println("#######Result1=========" + coment.getId());
        dbhandler.close();
        if (!Result.equals("-1")) {
            dbhandler.openToWrite();
            ArrayList<Cart> allpro = dbhandler.retrieveAllCart();
            // Every cart row with this product id overwrites the fields and views, so when a
            // product has two packings in the cart, say A then B, the row ends up showing B.
            for (int i = 0; i < allpro.size(); i++) {
                System.out.println("####Position1======="+coment.getId());
                System.out.println("####Position2======="+allpro.get(i).getp_id());
                if(String.valueOf(coment.getId()).equals(allpro.get(i).getp_id())){
                    pk_id1 = Integer.parseInt(allpro.get(i).getp_id());
                    pk_name1 = allpro.get(i).getpacking_id();
                    pk_price1 = allpro.get(i).getpacking_rate();
                    pk_qty1 = allpro.get(i).getpacking_qty();
                    type1 = allpro.get(i).getpacking_name();
                    viewHolder.Edt_Qty.setText(pk_qty1);
                    viewHolder.edt_select.setText(type1);
                    // The add view's text carries the cart's packing id, which the quantity and
                    // add handlers later pass to useCartPacking when nothing was picked in this
                    // row.
                    viewHolder.add.setText(pk_name1);
                }
            }
            dbhandler.close();
        } else {
            System.out.println("####echo======="+Result);
            // Resets the quantity and packing text because a recycled view may still show cart
            // values from the row it was last bound to.
            viewHolder.Edt_Qty.setText("0");
            viewHolder.edt_select.setText("");
        }

        viewHolder.Edt_Qty.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (viewHolder.edt_select.getText().toString().equals("")) {
                    alertMessage("First Select Product Packing...!!!");
                } else {
                    // If no packing is currently picked, or it was picked for another product, the
                    // handler falls back to the cart packing stored in the add view's text and
                    // stops with an alert when that is not in the cart either.
                    if (TextUtils.isEmpty(Packing_Id) || !String.valueOf(coment.getId()).equals(pickedProductId)) {
                        if (!useCartPacking(String.valueOf(coment.getId()), viewHolder.add.getText().toString())) {
                            alertMessage("First Select Product Packing...!!!");
                            return;
                        }
                    }
                    // A local dialog that hides the field of the same name, so the packing dialog
                    // held in the field is left unchanged.
                    final Dialog dialog = new Dialog(getContext());
                    dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                    dialog.setContentView(R.layout.otp_layout);
                    TextView Txt_Pname, TextView011;
                    Txt_Pname = (TextView) dialog.findViewById(R.id.Txt_Pname);
                    Txt_Pname.setTypeface(tf);
                    Txt_Pname.setText(coment.getname());
                    TextView011 = (TextView) dialog.findViewById(R.id.TextView011);
                    TextView011.setTypeface(tf);
                    final EditText Qty = (EditText) dialog.findViewById(R.id.editTextotp);
                    Qty.setTypeface(tf);
                    TextView011.setText(packagingName);
                    dbhandler.openToWrite();
                    ArrayList<Cart> allpro = dbhandler.retrieveAllCart();
                    // Flag1 ends as "1" when any cart row has this packing id.
                    for (int i = 0; i < allpro.size(); i++) {
                        if (Packing_Id.equals(allpro.get(i).getpacking_id())) {
                            Flag1 = "1";
                            break;
                        } else {
                            Flag1 = "0";
                        }
                    }
                    dbhandler.close();
                    // When the packing is already in the cart the row's shown quantity is
                    // prefilled; otherwise the cart quantity looked up by packing id is used, with
                    // "-1" shown as 0.
                    if (Flag1.equals("1")) {
                        Qty.setText(viewHolder.Edt_Qty.getText().toString());
                    } else {
                        String package_Id = Packing_Id;
                        dbhandler.openToRead();
                        String Result1 = dbhandler.qty_From_Cart1(String.valueOf(package_Id));
                        System.out.println("#######Result1212=========" + Result1);
                        dbhandler.close();
                        if (Result1.equals("-1")) {
                            Qty.setText("0");
                        } else {
                            Qty.setText(Result1);
                        }
                    }
                    Button btnRequest = (Button) dialog.findViewById(R.id.btn11);
                    Button btnCancel = (Button) dialog.findViewById(R.id.btn111);
                    btnCancel.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            dialog.dismiss();
                        }
                    });
                    btnRequest.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // An empty entry only raises an alert; a non-empty one must parse as
                            // an int for the total below.
                            String pqty = String.valueOf(Qty.getText());
                            Flag = "0";
                            if (!pqty.equals("")) {
                                dbhandler.openToWrite();
                                ArrayList<Cart> allpro = dbhandler.retrieveAllCart();
                                for (int i = 0; i < allpro.size(); i++) {
                                    System.out.println("#####Packing_Id==" + Packing_Id);
                                    System.out.println("#####Packing_Id==" + allpro.get(i).getpacking_id());
                                    if (Packing_Id.equals(allpro.get(i).getpacking_id())) {
                                        Flag = "1";
                                        // For a packing already in the cart, prce is taken from
                                        // the cart's stored rate, which must be whole-number text
                                        // for Integer.parseInt.
                                        prce = Integer.parseInt(allpro.get(i).getpacking_rate());
                                        break;
                                    } else {
                                        Flag = "0";
                                    }
                                }
                                dbhandler.close();
                                if (Flag.equals("0")) {
                                    System.out.println("#######prce1========" + prce);
                                    dbhandler.openToWrite();
                                    // Inserts product id, packing id, rate, quantity, total and
                                    // type, plus two empty strings; with prce 40 and quantity "3"
                                    // the total is "120".
                                    dbhandler.insertCart(String.valueOf(coment.getId()), Packing_Id, String.valueOf(prce), pqty, String.valueOf(prce * Integer.parseInt(pqty)), Type, "", "");
                                    dbhandler.close();
                                } else {
                                    System.out.println("#######prce========" + prce);
                                    dbhandler.openToWrite();
                                    // The existing cart row is found by packing id and gets the
                                    // new quantity and total.
                                    dbhandler.UpdateCart(Packing_Id, pqty, String.valueOf(prce * Integer.parseInt(pqty)));
                                    dbhandler.close();
                                }
                            } else {
                                alertMessage("Please Enter Quantity.");
                            }
                            // The dialog closes in every case, including after the empty-quantity
                            // alert.
                            dialog.dismiss();
                        }
                    });
                    dialog.show();
                }
            }
        });

        viewHolder.edt_select.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Clearing Packing_Id means a quantity tap made before a new pick falls back to
                // the cart packing.
                Packing_Id = "";
                product_packing_id.clear();
                fk_product_id.clear();
                sale_product_packing.clear();
                purchase_product_packing.clear();
                product_sale_rate.clear();
                product_purchase_rate.clear();
                product_packing_desc.clear();
                test_packing.clear();
                // Read by makeJsonGETCustomer3 as the product id sent with the request.
                ID = String.valueOf(coment.getId());
                dialog = new Dialog(getContext());
                dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                dialog.setCancelable(true);
                dialog.setContentView(R.layout.search_cust_name);
                TextView title = (TextView) dialog.findViewById(R.id.textView3);
                title.setTypeface(tf);
                edtsearch = (EditText) dialog.findViewById(R.id.edtsearch);
                lv = (ListView) dialog.findViewById(R.id.lv_customerlist);
                // The request is asynchronous, so the dialog opens with an empty list that fills
                // when the response arrives.
                makeJsonGETCustomer3();
                lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    public void onItemClick(AdapterView parent, View view, int position, long id) {
                        viewHolder.edt_select.setText(parent.getItemAtPosition(position).toString());
                        // The position indexes the parallel lists, and the dialog's adapter is
                        // built from product_packing_id and test_packing in that same order.
                        Packing_Id = product_packing_id.get(position);
                        pickedProductId = String.valueOf(coment.getId());
                        Type = test_packing.get(position);
                        System.out.println("####Packing_Id====="+Packing_Id);
                        packagingName = parent.getItemAtPosition(position).toString();
                        // The sale rate must be whole-number text; for example "25" gives prce 25.
                        prce = Integer.parseInt(product_sale_rate.get(position));
                        dbhandler.openToRead();
                        // Shows any quantity the cart already holds for the newly picked packing,
                        // with "-1" shown as 0.
                        String Result1 = dbhandler.qty_From_Cart1(String.valueOf(Packing_Id));
                        System.out.println("#######Result1212=========" + Result1);
                        dbhandler.close();
                        if (Result1.equals("-1")) {
                            viewHolder.Edt_Qty.setText("0");
                        } else {
                            viewHolder.Edt_Qty.setText(Result1);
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
                String Qty = viewHolder.Edt_Qty.getText().toString();
                String Quantity = viewHolder.edt_select.getText().toString();
                System.out.println("####Quantity==="+Quantity);
                // A quantity of "0", which is also the reset value for a row with no cart entry,
                // stops the add with an alert.
                if (Qty.equals("0")) {
                    alertMessage("Please Select Packing.");
                }else{
                    if(!Quantity.equals(""))
                    {
                        if(!Qty.equals(""))
                        {
                            System.out.println("######Sale_Price");
                            String pid = String.valueOf(coment.getId());
                            // True only when a packing is currently picked and it belongs to this
                            // row's product.
                            boolean picked = !TextUtils.isEmpty(Packing_Id) && pid.equals(pickedProductId);
                            // A packing already in the cart has its row updated with the cart's
                            // rate; a packing picked in this row and not yet in the cart is inserted.
                            if (useCartPacking(pid, picked ? Packing_Id : viewHolder.add.getText().toString())) {
                                dbhandler.openToWrite();
                                // useCartPacking has just set Packing_Id and prce from the cart
                                // row, so with prce 40 and quantity "2" the stored total is "80".
                                dbhandler.UpdateCart(Packing_Id, Qty, String.valueOf(prce*Integer.parseInt(Qty)));
                                dbhandler.close();
                            } else if (picked) {
                                dbhandler.openToWrite();
                                // A packing picked in this row but missing from the cart is
                                // inserted with the rate from the packing list.
                                dbhandler.insertCart(String.valueOf(coment.getId()),Packing_Id,String.valueOf(prce),Qty,String.valueOf(prce*Integer.parseInt(Qty)),Type,"","");
                                dbhandler.close();
                            } else {
                                alertMessage("Please Select Packaging");
                            }
                        }else{
                            alertMessage("Please Enter Quantity");
                        }
                    }else{
                        alertMessage("Please Select Packaging");
                    }
                }
            }
        });

        // Even positions (0, 2, 4) get the light grey background and odd positions white, and this
        // is reapplied on every bind because views are recycled.
        if (((position % 2))==0) {
            viewHolder.Layout1.setBackgroundColor(Color.parseColor("#F8F8F8"));
        } else {
            viewHolder.Layout1.setBackgroundColor(Color.parseColor("#FFFFFF"));
        }
        return convertView;
    }


    // Loads the packing options of the selected product into the dialog list.
    private void makeJsonGETCustomer3() {

        // Detaching the old adapter keeps the previous product's packings from showing while the
        // new request is pending.
        lv.setAdapter(null);

        Map<String, String> params = new HashMap<String, String>();
        // The product id is the only request parameter.
        params.put("fk_product_id", ID);

        System.out.println("#####121Product_Id======="+ID);
        // One Volley queue is created on first use and reused.
        if (requestQueue == null) {
            requestQueue = Volley.newRequestQueue(getContext());
        }
        // The success and error listeners below are called by Volley once the request completes.
        CustomRequest jsObjRequest = new CustomRequest(Request.Method.POST, "https://shop.example/api/packing_list.php?", params, createRequestSuccessListenerCustomer3(),
                createRequestErrorListenerCustomer3());
        requestQueue.add(jsObjRequest);
    }

    private Response.ErrorListener createRequestErrorListenerCustomer3() {
        return new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError error) {
                // On failure the error is logged and shown, and the packing list stays empty.
                Log.i("##", "##" + error.toString());
                alertMessage("Unable to load packing list. Please try again.");
            }
        };
    }

    private Response.Listener<JSONObject> createRequestSuccessListenerCustomer3() {
        return new Response.Listener<JSONObject>() {

            @Override
            public void onResponse(JSONObject response) {
                try {
                    // The response must hold a "product" array. getString throws when a key is
                    // missing, which ends the loop in the catch block; entries added before that
                    // stay, and the failing entry adds nothing because all its fields are read
                    // before any list is changed.
                    JSONArray jsonArr = response.getJSONArray("product");
                    for (int i = 0; i < jsonArr.length(); i++) {
                        JSONObject jsonObj = jsonArr.getJSONObject(i);

                        String packing_id = jsonObj.getString("product_packing_id");
                        String Product_Id = jsonObj.getString("fk_product_id");
                        String Sale_Product_Packing = jsonObj.getString("sale_product_packing");
                        String Purchase_Product_Packing = jsonObj.getString("purchase_product_packing");
                        String product_sale_rat = jsonObj.getString("product_sale_rate");
                        System.out.println("#####121Product_Id======="+product_sale_rat);
                        String product_purchase_rat = jsonObj.getString("product_purchase_rate");
                        String product_packing_des = jsonObj.getString("product_packing_desc");
                        String fk_unit_i = jsonObj.getString("fk_unit_id");
                        // Builds the label shown in the dialog; packing "500", unit "3" and rate
                        // "40" give "500 /3 - 40 Rs".
                        String packing_unit_rate = Purchase_Product_Packing + " /" + fk_unit_i + " - " + product_sale_rat + " Rs";
                        product_packing_id.add(packing_id);
                        fk_product_id.add(Product_Id);
                        sale_product_packing.add(Purchase_Product_Packing);
                        purchase_product_packing.add(Sale_Product_Packing);
                        product_sale_rate.add(product_sale_rat);
                        product_purchase_rate.add(product_purchase_rat);
                        product_packing_desc.add(product_packing_des);
                        test_packing.add(packing_unit_rate);
                    }
                } catch (Exception e) {

                    System.out.println("Error in http connection "
                            + e.toString());

                }
                Log.i("##", "##" + response.toString());

                // The adapter is set even after a parse error, showing whatever was parsed. The
                // cast requires the adapter's context to be an Activity.
                adapter12 = new SearchAdapter((Activity) getContext(), product_packing_id, test_packing);
                lv.setAdapter(adapter12);
            }
        };
    }

    // Takes the packing, rate and type from this product's cart row with the given packing id.
    private boolean useCartPacking(String productId, String packingId) {
        // Reads the whole cart and returns on the first row matching both product id and packing
        // id. On a match it sets the shared selection fields, and on no match it returns false and
        // leaves them unchanged.
        dbhandler.openToWrite();
        ArrayList<Cart> allpro = dbhandler.retrieveAllCart();
        dbhandler.close();
        for (int i = 0; i < allpro.size(); i++) {
            Cart c = allpro.get(i);
            if (productId.equals(c.getp_id()) && packingId.equals(c.getpacking_id())) {
                Packing_Id = packingId;
                // The stored rate is parsed as a double and truncated, so "12.75" becomes 12.
                prce = (int) Double.parseDouble(c.getpacking_rate());
                Type = c.getpacking_name();
                packagingName = c.getpacking_name();
                pickedProductId = productId;
                return true;
            }
        }
        return false;
    }

    protected void showCustomDialog() {

    }

    /**
     * Shows a one-button alert; pressing Ok only closes the dialog.
     */
    void alertMessage(String message) {
        AlertDialog.Builder alertbox = new AlertDialog.Builder(getContext());
        alertbox.setMessage("" + message);
        alertbox.setPositiveButton("Ok",
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialogInterface, int which) {
                    }
                });
        alertbox.show();
    }

    /**
     * Caches a row's child views in the view's tag; the constructor ignores its argument, and
     * getView fills the fields after creating the holder.
     */
    static class MessageViewHolder {
        public MessageViewHolder(View convertView) {
        }

        TextView viewall, name, price, desc, edt_select;
        EditText Edt_Qty;
        ImageView img;
        LinearLayout Layout1;
        TextView add;
    }
}
