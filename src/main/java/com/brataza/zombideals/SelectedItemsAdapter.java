/*
 * Shows selected cart items and lets the user lower, raise or remove the quantity of each. For
 * every row, getView finds the stored cart record with the same packing id, takes its quantity,
 * and prints price, packing, rate and the saving of MRP over sale rate. Minus and plus taps wait
 * 500 ms, then write the new quantity and line total back through SQLiteAdapter. Removal, by minus
 * at quantity one or through the delete dialog, deletes the cart record and drops that index from
 * all nine parallel lists. After each change, a host that is an Activity_ConfirmOrder is asked to
 * recompute through its own methods.
 */
package com.brataza.zombideals;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;

import java.text.DecimalFormat;
import java.util.ArrayList;

public class SelectedItemsAdapter extends BaseAdapter {
    private LayoutInflater inflater = null;
    private Typeface tf;

    /**
     * Scratch values set by the cart lookup in getView and by the delete dialog. They keep the
     * last values written, so a row with no matching cart record is bound with whatever the
     * previous lookup left.
     */
    String Quantity, P_id, packing_id, Local_Quantity, type, pk_id, pk_name, pk_price, pk_qty;
    Activity activity;
    /**
     * Parallel lists indexed by row position. Each removal in this class takes the same index out
     * of all nine, which keeps rows aligned.
     */
    ArrayList<String> Product_Id, Product_Name, Product_sale_rate, Product_img;
    ArrayList<String> Product_Packing_Id, Product_Packing, Product_Salerate;
    ArrayList<Double> Total_Save_List;
    SQLiteAdapter dbhelper;
    ArrayList<String> Product_Mrp;
    /**
     * Each getView call adds the bound row's saving to this sum.
     */
    Double Total = 0.0;
    /**
     * Row chosen for the delete dialog. The dialog's Yes handler reads it later, so it must be set
     * before backButtonHandler runs.
     */
    int pos;

    /**
     * Assigned when a row is first inflated and shared by every row's listeners. Each use opens it
     * just before one operation and closes it right after.
     */
    SQLiteAdapter dbhandler;

    public SelectedItemsAdapter(Activity Activity_ConfirmOrder, ArrayList<String> Product_Id,
                                ArrayList<String> Product_Name, ArrayList<String> Product_sale_rate,
                                ArrayList<String> Product_img, ArrayList<String> Product_Packing_Id,
                                ArrayList<String> Product_Packing, ArrayList<String> Product_Salerate,
                                ArrayList<Double> Total_Save_List, ArrayList<String> Product_Mrp) {
        // Stores the caller's lists by reference, so removals made here also change the caller's
        // lists.
        activity = Activity_ConfirmOrder;
        this.Product_Id = Product_Id;
        this.Product_Name = Product_Name;
        this.Product_sale_rate = Product_sale_rate;
        this.Product_img = Product_img;
        this.Product_Packing_Id = Product_Packing_Id;
        this.Product_Packing = Product_Packing;
        this.Product_Salerate = Product_Salerate;
        this.Total_Save_List = Total_Save_List;
        this.Product_Mrp = Product_Mrp;
        // Each adapter keeps its own inflater for its activity.
        inflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    public int getCount() {
        return Product_Id.size();
    }


    public Object getItem(int position) {
        // Returns the position itself, not a row object.
        return position;
    }

    public long getItemId(int position) {
        return position;
    }

    public View getView(final int position, View vi, ViewGroup parent) {
        final MessageViewHolder viewHolder;
        // A typeface and an SQLiteAdapter are created on every bind, recycled or not.
        tf = Typeface.createFromAsset(activity.getAssets(), "Arial.ttf");
        dbhelper = new SQLiteAdapter(activity);

        if (vi == null) {
            vi = inflater.inflate(R.layout.confirmorder_list, null);
            viewHolder = new MessageViewHolder();
            dbhandler = new SQLiteAdapter(activity);


            viewHolder.Txt_pname = (TextView) vi.findViewById(R.id.Txt_pname);
            viewHolder.Txt_pname.setTypeface(tf);

            viewHolder.Txt_pdesc = (TextView) vi.findViewById(R.id.Txt_pdesc);
            viewHolder.Txt_pdesc.setTypeface(tf);

            viewHolder.Txt_rate = (TextView) vi.findViewById(R.id.Txt_rate);
            viewHolder.Txt_rate.setTypeface(tf);

            viewHolder.Txt_qty = (TextView) vi.findViewById(R.id.Txt_qty);
            viewHolder.Txt_qty.setTypeface(tf);

            viewHolder.Txt_price = (TextView) vi.findViewById(R.id.Txt_price);
            viewHolder.Txt_price.setTypeface(tf);

            viewHolder.Txt_selectedQty = (TextView) vi.findViewById(R.id.Txt_selectedQty);
            viewHolder.Txt_selectedQty.setTypeface(tf);

            viewHolder.Img_delete = (ImageView) vi.findViewById(R.id.Img_delete);
            viewHolder.Img_minus = (ImageView) vi.findViewById(R.id.Img_minus);
            viewHolder.Img_plus = (ImageView) vi.findViewById(R.id.Img_plus);
            viewHolder.Img_product = (ImageView) vi.findViewById(R.id.Img_product);
            vi.setTag(viewHolder);
        } else {
            // A recycled row has its texts cleared before this item's values are set.
            viewHolder = (MessageViewHolder) vi.getTag();
            viewHolder.Txt_pname.setText("");
            viewHolder.Txt_pdesc.setText("");
            viewHolder.Txt_qty.setText("");
            viewHolder.Txt_price.setText("");
            viewHolder.Txt_selectedQty.setText("");

        }
        // Re-enabled on every bind, because a tap on the item this view showed earlier may have
        // left the buttons disabled.
        viewHolder.Img_minus.setEnabled(true);
        viewHolder.Img_plus.setEnabled(true);
        dbhandler.openToWrite();

        // Scans every stored cart record for this row's packing id. There is no break, so if
        // several records match, the last one wins.
        ArrayList<Cart> Cart = dbhandler.retrieveAllCart();
        for (int i = 0; i < Cart.size(); i++) {
            if (Product_Packing_Id.get(position).equals(Cart.get(i).getpacking_id())) {
                System.out.println("######Id1234======="+Product_Packing_Id.get(position));

                pk_id = Cart.get(i).getp_id();
                pk_name = Cart.get(i).getpacking_id();
                pk_price = Cart.get(i).getpacking_rate();
                pk_qty = Cart.get(i).getpacking_qty();
                type = Cart.get(i).getpacking_total();
                Local_Quantity = Cart.get(i).getpacking_total();
            }

        }
        dbhandler.close();



            viewHolder.Txt_pname.setText(Product_Name.get(position));
            DecimalFormat df = new DecimalFormat("#.##");
            // Price is the sale rate times the cart quantity, with at most two decimals: a rate of
            // 12.5 and a quantity of 3 give "Rs. 37.5".
            viewHolder.Txt_price.setText("Rs. " + df.format(Double.parseDouble(Product_sale_rate.get(position)) * Double.parseDouble(pk_qty)));
            viewHolder.Txt_pdesc.setText("Packing: " + Product_Packing.get(position));
            viewHolder.Txt_qty.setText("Rate: " + Product_Salerate.get(position) + " Rs/Qty");
            System.out.println("#####Rate=====" + Local_Quantity);
            // Saving is quantity × MRP minus quantity × sale rate, rounded up: 3 × 20 − 3 × 17.4
            // comes out about 7.8, so "8.0" is printed.
            viewHolder.Txt_rate.setText("You Save Rs. " + String.valueOf(Math.ceil(Double.valueOf(pk_qty) * Double.valueOf(Product_Mrp.get(position)) - (Double.valueOf(pk_qty) * Double.valueOf(Product_Salerate.get(position))))));
            System.out.println("####quantity======" + pk_qty);
            System.out.println("####quantity======" + Product_Mrp.get(position));
            System.out.println("####quantity======" + Product_Salerate.get(position));
            // The same saving, unrounded, is added to the running Total.
            Total = Total + Double.valueOf(pk_qty) * Double.valueOf(Product_Mrp.get(position)) - (Double.valueOf(pk_qty) * Double.valueOf(Product_Salerate.get(position)));
            System.out.println("#####Total123=====" + Total);
            // The minus and plus handlers parse this text with Integer.parseInt, so it must hold a
            // whole number such as "2", not "2.0".
            viewHolder.Txt_selectedQty.setText(pk_qty);

        // Glide loads the image for this position into the recycled view.
        Glide.with(activity).load(Product_img.get(position)).into(viewHolder.Img_product);

        viewHolder.Img_minus.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                // Stops repeat taps during the 500 ms delay.
                viewHolder.Img_minus.setEnabled(false);
                // The packing id is captured at tap time so the delayed check can compare it with
                // the id at this position.
                final String packId = Product_Packing_Id.get(position);
                new Handler().postDelayed(new Runnable() {

                    @Override
                    public void run() {
                        // Does nothing if the activity is already finishing when the delay ends.
                        if (activity!=null&&!activity.isFinishing()){

                            // Skips this tap if the row moved or was removed during the delay.
                            if (position >= Product_Packing_Id.size() || !packId.equals(Product_Packing_Id.get(position))) {
                                viewHolder.Img_minus.setEnabled(true);
                                return;
                            }
                            pos = position;
                            // Quantity is read from the displayed text, not the database, so it
                            // includes the previous tap's change.
                            String qty = viewHolder.Txt_selectedQty.getText().toString();
                            String packindI = Product_Packing_Id.get(position);
                            System.out.println("######Packind_Id====="+packindI);
                            System.out.println("######Packind_Id====="+qty);
                            int qnty1 = Integer.parseInt(qty);
                            // At one or below, minus removes the item. The button is not
                            // re-enabled on this path; the rebind that follows
                            // notifyDataSetChanged does that.
                            if (qnty1 <= 1) {
                                dbhandler.openToWrite();

                                dbhandler.deleteCart(packindI);
                                dbhandler.close();

                                // All nine lists lose the same index, so the remaining rows stay
                                // aligned.
                                Product_Id.remove(position);
                                Product_Name.remove(position);
                                Product_sale_rate.remove(position);
                                Product_img.remove(position);
                                Product_Packing_Id.remove(position);
                                Product_Packing.remove(position);
                                Product_Salerate.remove(position);
                                Total_Save_List.remove(position);
                                Product_Mrp.remove(position);

                                notifyDataSetChanged();
                                // The host is refreshed only when it is an Activity_ConfirmOrder.
                                // settext is called only after a removal, not after a quantity
                                // change.
                                if(activity instanceof Activity_ConfirmOrder){
                                    ((Activity_ConfirmOrder) activity).makeJsonGETList1();
                                    ((Activity_ConfirmOrder) activity).call();
                                    ((Activity_ConfirmOrder) activity).settext();
                                }

                            } else if (qnty1 > 1) {

                                // Decrement example: a shown 4 becomes 3, and with a sale rate of
                                // 12.5 the stored line total is 37.5.
                                int qty1 = qnty1 - 1;

                                viewHolder.Txt_selectedQty.setText(String.valueOf(qty1));

                                String originalPrice = Product_sale_rate.get(position);
                                Double d1 = Double.parseDouble(originalPrice);
                                Double d2 = Double.parseDouble(String.valueOf(qty1));
                                Double priceratissdddd = d1 * d2;
                                // The total is stored as the text of a Double, so a whole value
                                // keeps its ".0": 12 × 3 is stored as "36.0".
                                String Newprice = String.valueOf(priceratissdddd);

                                dbhandler.openToRead();

                                System.out.println("######qty1======="+qty1);
                                // The cart stores the new quantity with the line total, rate ×
                                // quantity.
                                dbhandler.UpdateCart(packindI, String.valueOf(qty1) , Newprice);
                                dbhandler.close();
                                if(activity instanceof Activity_ConfirmOrder){
                                    ((Activity_ConfirmOrder) activity).makeJsonGETList1();
                                    ((Activity_ConfirmOrder) activity).call();
                                }
                                // Re-enabled here only after a quantity change; the removal branch
                                // relies on the rebind.
                                viewHolder.Img_minus.setEnabled(true);
                                notifyDataSetChanged();
                            }

                        }

                    }
                }, 500);
            }
        });
        viewHolder.Img_plus.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                // Disabled until the delayed update runs, so repeat taps within the 500 ms are
                // ignored.
                viewHolder.Img_plus.setEnabled(false);
                new Handler().postDelayed(new Runnable() {

                    @Override
                    public void run() {
                        if (activity!=null&&!activity.isFinishing()){

                            String qty = viewHolder.Txt_selectedQty.getText().toString();
                            String packindI = Product_Packing_Id.get(position);
                            int qnty1 = Integer.parseInt(qty);
                            // Only a shown quantity below one deletes the record here. The row
                            // stays in the lists, and the rebind re-enables the button.
                            if (qnty1 < 1) {
                                dbhandler.openToRead();
                                dbhandler.openToWrite();
                                dbhandler.deleteCart(packindI);
                                dbhandler.close();
                                notifyDataSetChanged();


                            } else {
                                // Same update as minus, but adding one: a shown 2 becomes 3, and
                                // the line total becomes rate × 3.
                                int qty1 = qnty1 + 1;
                                viewHolder.Txt_selectedQty.setText(String.valueOf(qty1));
                                String originalPrice = Product_sale_rate.get(position);
                                Double d1 = Double.parseDouble(originalPrice);
                                Double d2 = Double.parseDouble(String.valueOf(qty1));
                                Double priceratissdd = d1 * d2;
                                String Newprice = String.valueOf(priceratissdd);

                                dbhandler.openToRead();
                                System.out.println("######qty1======="+qty1);
                                dbhandler.UpdateCart(packindI, String.valueOf(qty1), Newprice);
                                dbhandler.close();

                                if(activity instanceof Activity_ConfirmOrder){
                                    ((Activity_ConfirmOrder) activity).makeJsonGETList1();
                                    ((Activity_ConfirmOrder) activity).call();
                                }
                                viewHolder.Img_plus.setEnabled(true);
                                notifyDataSetChanged();
                            }

                        }

                    }
                }, 500);
            }
        });
        viewHolder.Img_delete.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                // Remembers the row for the dialog, whose Yes handler runs after this listener
                // returns.
                pos = position;
                SelectedItemsAdapter.this.backButtonHandler();
            }
        });
        return vi;
    }
    /**
     * Asks before removing the row at pos. No only closes the dialog; Yes deletes the cart record
     * with that row's packing id, removes the row from every list and refreshes the host.
     */
    public void backButtonHandler() {
        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        // Not cancelable, so Back or a tap outside cannot close it; the user must pick Yes or No.
        builder.setMessage("Are you sure, to remove this product from cart?").setCancelable(false);
        builder.setNegativeButton("No", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                dialog.cancel();
            }

        });
        builder.setPositiveButton("Yes", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {

                dbhandler.openToWrite();

                ArrayList<Cart> Cart = dbhandler.retrieveAllCart();
                for (int i = 0; i < Cart.size(); i++) {
                    // packing_id takes the matched record's id, which equals this row's packing id
                    // whenever a match exists.
                    if (Product_Packing_Id.get(pos).equals(Cart.get(i).getpacking_id())) {
                        System.out.println("######Id1234======="+Product_Packing_Id.get(pos));

                        P_id = Cart.get(i).getp_id();
                        packing_id = Cart.get(i).getpacking_id();

                    }
                }
                dbhandler.close();
                dbhandler.openToWrite();

                dbhandler.deleteCart(packing_id);
                dbhandler.close();
                // Index pos leaves all nine lists, then the list is rebound and the host
                // recomputes.
                Product_Id.remove(pos);
                Product_Name.remove(pos);
                Product_sale_rate.remove(pos);
                Product_img.remove(pos);
                Product_Packing_Id.remove(pos);
                Product_Packing.remove(pos);
                Product_Salerate.remove(pos);
                Total_Save_List.remove(pos);
                Product_Mrp.remove(pos);

                notifyDataSetChanged();
                if (activity instanceof Activity_ConfirmOrder) {
                    ((Activity_ConfirmOrder) activity).makeJsonGETList1();
                    ((Activity_ConfirmOrder) activity).call();
                    ((Activity_ConfirmOrder) activity).settext();
                }

            }
        });
        AlertDialog alert = builder.create();
        alert.show();
        // Colors are set after show() because the dialog's buttons exist only once it is shown; -2
        // is the negative (No) button and -1 the positive (Yes) button.
        alert.getButton(-2).setTextColor(Color.BLACK);
        alert.getButton(-1).setTextColor(Color.BLACK);
    }

    /**
     * Caches one row's views in its tag so a recycled row skips the lookups.
     */
    static class MessageViewHolder {
        TextView Txt_pname, Txt_pdesc, Txt_rate, Txt_selectedQty, Txt_qty, Txt_price;
        ImageView Img_product;
        ImageView Img_delete;
        ImageView Img_minus;
        ImageView Img_plus;

    }


}
