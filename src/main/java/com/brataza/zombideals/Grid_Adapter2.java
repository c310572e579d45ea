/*
 * Shows products as grid cells built from parallel string lists that all share the cell position
 * as index, and lets the user change each cell's quantity in the local SQLite cart. getView binds
 * the name, image, prices, discount and rating, reads the cart quantity for the cell's packing,
 * and attaches plus, minus and details click handlers. The handlers write ID, PACKING_ID, RATE,
 * prce and the other packing fields into adapter fields that every cell shares, so each click
 * overwrites what the previous click left there. Each database step opens the SQLiteAdapter, makes
 * one call and closes it before the next step.
 */
package com.brataza.zombideals;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.text.Html;
import android.text.SpannableString;
import android.text.style.UnderlineSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;

import com.bumptech.glide.Glide;

import java.util.ArrayList;

@SuppressLint("InflateParams")
public class Grid_Adapter2 extends BaseAdapter {
    /**
     * Replaced by a new SQLiteAdapter on every getView call, so click handlers use whichever
     * instance the most recent bind created.
     */
    SQLiteAdapter dbhandler;
    private LayoutInflater layoutInflater;
    Activity activity;
    ArrayList<String> Product_Id_List;
    ArrayList<String> Product_Name_List;
    ArrayList<String> Product_Image_List;
    ArrayList<String> Product_Packing_List;
    ArrayList<String> Product_Mrp_List;
    ArrayList<String> Product_Packing_Id_List;
    ArrayList<String> Product_Packing_Purchase_List;
    ArrayList<String> Product_Packing_Sale_List;
    ArrayList<String> Product_Outofstock_List;
    ArrayList<String> Product_Rating_List;
    ArrayList<String> Product_Viewtotal_List;
    ArrayList<String> Product_Discount_List;
    String Product_Name;
    String PRODUCT_ID;
    String Categoary_Name;
    String PACKING_ID;
    String PACKING_NAME;
    String PURCHASE;
    String SELL;
    String QUANTITY;
    /**
     * Shared by all cells. Minus reads whatever an earlier click left here before it looks up the
     * cart's stored rate, while plus and the detail handlers first reset it to the cell's purchase
     * price.
     */
    String RATE;
    String ID;
    /**
     * Parsed from RATE whenever RATE is non-empty and not the text "null"; otherwise it is set to
     * 2.0.
     */
    Double prce;
    String Packing_Id;
    String Packing_Id1;
    /**
     * After each getView this holds the name of the last record returned by
     * retrieveAllEmployeeData, or its earlier value when there are no records.
     */
    String Emp_Id;
    SpannableString str;
    private Typeface tf;
    String Image_Path;

    /**
     * getCount follows Product_Id_List only, so every other list must hold at least as many
     * entries, or getView throws IndexOutOfBoundsException for the later positions.
     */
    public Grid_Adapter2(Activity activity, ArrayList<String> Product_Id_List,
                         ArrayList<String> Product_Name_List,
                         ArrayList<String> Product_Image_List,
                         ArrayList<String> Product_Packing_List,
                         ArrayList<String> Product_Mrp_List,
                         ArrayList<String> Product_Packing_Id_List,
                         ArrayList<String> Product_Packing_Purchase_List,
                         ArrayList<String> Product_Packing_Sale_List,
                         ArrayList<String> Product_Outofstock_List,
                         ArrayList<String> Product_Rating_List,
                         ArrayList<String> Product_Viewtotal_List,
                         ArrayList<String> Product_Discount_List) {
        this.activity = activity;
        this.Product_Id_List = Product_Id_List;
        this.Product_Name_List = Product_Name_List;
        this.Product_Image_List = Product_Image_List;
        this.Product_Packing_List = Product_Packing_List;
        this.Product_Mrp_List = Product_Mrp_List;
        this.Product_Packing_Id_List = Product_Packing_Id_List;
        this.Product_Packing_Purchase_List = Product_Packing_Purchase_List;
        this.Product_Packing_Sale_List = Product_Packing_Sale_List;
        this.Product_Outofstock_List = Product_Outofstock_List;
        this.Product_Rating_List = Product_Rating_List;
        this.Product_Viewtotal_List = Product_Viewtotal_List;
        this.Product_Discount_List = Product_Discount_List;
        layoutInflater = (LayoutInflater) activity
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public int getCount() {
        // The number of cells is the size of Product_Id_List.
        return Product_Id_List.size();

    }

    @Override
    public Object getItem(int position) {
        // Returns the position itself, boxed, rather than any product data; getItemId below does
        // the same.
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {

        // Reads every employee record on each bind, opening and closing the database around the
        // single call.
        dbhandler = new SQLiteAdapter(activity);
        dbhandler.openToRead();

        ArrayList<Registration> Category_List = dbhandler.retrieveAllEmployeeData();
        dbhandler.close();
        for (int i = 0; i < Category_List.size(); i++) {
            Emp_Id = Category_List.get(i)
                    .getName();
            System.out.println("Status=="+Emp_Id);
        }

        // The font is loaded from the app's assets again on every getView call and applied to most
        // text fields below.
        tf = Typeface.createFromAsset(activity.getAssets(), "Arial.ttf");
        str = new SpannableString("About");
        str.setSpan(new UnderlineSpan(), 0, str.length(),
                51);
        ViewHolder viewholder;
        // A new cell is inflated and gets a holder in its tag; a recycled cell reuses the holder
        // already stored there.
        if (convertView == null) {

            convertView = layoutInflater.inflate(R.layout.gird_item2, null);
            viewholder = new ViewHolder(convertView);
            convertView.setTag(viewholder);

        } else {
            viewholder = (ViewHolder) convertView.getTag();
        }
        // Puts both layouts back to the visibility they had when the holder was first inflated. A
        // recycled cell whose layouts a minus click swapped would otherwise keep that state at its
        // new position.
        viewholder.Linear_Quantity.setVisibility(viewholder.Linear_Quantity_Visibility);
        viewholder.Linear123.setVisibility(viewholder.Linear123_Visibility);

        viewholder.Txt_Name.setText(Html.fromHtml(Product_Name_List.get(position)));
        viewholder.Txt_Name.setTypeface(tf);
        Glide.with(activity).load(Product_Image_List.get(position)).into(viewholder.Product_Image);

        viewholder.Edt_Qty.setTypeface(tf);
        viewholder.Edt_Packing.setTypeface(tf);
        // ORs the strike-through flag into the existing paint flags, so the MRP is drawn crossed
        // out while Txt_Price1 beside it shows the purchase price.
        viewholder.Txt_Price.setPaintFlags(viewholder.Txt_Price
                .getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
        viewholder.Txt_Price.setText("" + Product_Mrp_List.get(position));
        viewholder.Txt_Price.setTypeface(tf);
        viewholder.Txt_Price1.setTypeface(tf);
        viewholder.Txt_Mrp.setTypeface(tf);
        viewholder.Txt_Price1.setText(""+Product_Packing_Purchase_List.get(position));
        viewholder.Txt_packingname.setTypeface(tf);
        viewholder.Txt_Outofstock.setTypeface(tf);
        viewholder.Txt_Discount1.setTypeface(tf);
        viewholder.Txt_Discount.setTypeface(tf);

        // A discount of "10" is shown as "10 %".
        viewholder.Txt_Discount.setText(Product_Discount_List.get(position)+" %");

        dbhandler.openToRead();
        // The row shows the cart quantity of its own packing, the one plus and minus change.
        String Result = dbhandler
                .qty_From_Cart1(Product_Packing_Id_List.get(position));
        dbhandler.close();
        // The code treats "-1" as "no cart row for this packing". Here it shows 0, and the plus
        // handler inserts a new cart row on it.
        viewholder.Edt_Qty1.setText(Result.equals("-1") ? "0" : Result);


        System.out.println("######Result======" + Result);
        System.out.println("######Result======" + Product_Id_List.get(position));


        dbhandler.openToRead();
        dbhandler
                .qty_From_Cart4(Product_Id_List.get(position));
        dbhandler.close();
        System.out.println("######Result======" + Result);
        System.out.println("######Result======" + Product_Id_List.get(position));

        // The packing name may carry HTML markup, so it is rendered through Html.fromHtml, as the
        // product name is.
        viewholder.Txt_packingname.setText(Html.fromHtml(""+Product_Packing_List.get(position)));


        // The handler captures this position and holder when the cell is bound. Binding a recycled
        // view calls setOnClickListener again, which replaces the handler, so a click always uses
        // the cell's current position.
        final ViewHolder finalViewholder = viewholder;
        viewholder.Img_Minus.setOnClickListener(new View.OnClickListener() {

            @SuppressLint("NewApi")
            @Override
            public void onClick(View v) {
                int First_Qty;

                ID = Product_Id_List.get(position);
                PACKING_ID = Product_Packing_Id_List.get(position);
                // Example: if an earlier click left RATE as "25.5", prce becomes 25.5. If RATE is
                // null, empty or "null", both fall back to "2" and 2.0.
                if (RATE != null && !RATE.isEmpty()
                        && !RATE.equals("null")) {
                    RATE = RATE;
                    prce = Double.parseDouble(RATE);

                } else {
                    RATE = "2";
                    prce = Double.parseDouble("2");
                }

                String Second=(finalViewholder.Edt_Qty1.getText()
                        .toString());
                // Edt_Qty1 text that is not a plain count, such as a cleared box, counts as 0.
                First_Qty = (Utility.quantityOf(Second) - 1);

                String Float_Value = "" + First_Qty ;
                // A shown count of 0 gives -1 here, and then nothing changes, so minus never takes
                // the count below zero.
                if (Float_Value.equals("-1")) {

                } else {
                    finalViewholder.Edt_Qty1.setText(""+Float_Value);



                    // Opened for writing although only a read follows. The cart rows are fetched
                    // by product id and then matched on packing id.
                    dbhandler.openToWrite();
                    ArrayList<Cart> Cart_List = dbhandler
                            .Retriew_Singal_Cart(ID);
                    // Of the product's cart rows, only the row's own packing gives the rate. If
                    // that packing has none, RATE keeps its earlier value.
                    for (int i = 0; i < Cart_List.size(); i++) {



                        if (PACKING_ID.equals(Cart_List.get(i).getpacking_id())) {
                            System.out.println("#####Packing_Id1234====="+PACKING_ID);
                            RATE = Cart_List.get(i)
                                    .getpacking_rate();
                        }




                    }

                    // The same fallback runs again, so a packing without a stored rate is priced
                    // at 2.0.
                    if (RATE != null && !RATE.isEmpty()
                            && !RATE.equals("null")) {
                        RATE = RATE;
                        prce = Double.parseDouble(RATE);

                    } else {
                        RATE = "2";
                        prce = Double.parseDouble("2");
                    }


                    dbhandler.close();


                    // When the count reaches 0, the cart row for this packing is deleted and the
                    // layouts swap: Linear123 is hidden and Linear_Quantity is shown.
                    if (finalViewholder.Edt_Qty1.getText().toString().equals("0")){
                        dbhandler.openToWrite();
                        dbhandler.deleteCart(PACKING_ID);
                        dbhandler.close();
                        finalViewholder.Linear123.setVisibility(View.GONE);
                        finalViewholder.Linear_Quantity.setVisibility(View.VISIBLE);

                    }else {
                        // Stores the new count and its total. Example: stored rate "25.5" and a
                        // count going from 3 to 2 gives UpdateCart(PACKING_ID, "2", "51.0").
                        dbhandler.openToWrite();
                        dbhandler
                                .UpdateCart(PACKING_ID,
                                        Float_Value,
                                        String.valueOf(prce * Double.parseDouble(Float_Value)));

                        dbhandler.close();
                        System.out.println("## Update  ");
                    }

                }

            }
        });


        final ViewHolder finalViewholder1 = viewholder;
        viewholder.Img_Plus.setOnClickListener(new View.OnClickListener() {

            @SuppressLint("NewApi")
            @Override
            public void onClick(View v) {


                int First_Qty;

                // Unlike minus, plus first reloads all of the row's own ids and prices from the
                // lists, so the rate comes from this row's purchase price.
                ID = Product_Id_List.get(position);
                PACKING_ID = Product_Packing_Id_List.get(position);
                PACKING_NAME = Product_Packing_List.get(position);
                PURCHASE = Product_Packing_Purchase_List.get(position);
                SELL = Product_Packing_Sale_List.get(position);
                // The rate starts as the cell's purchase price, and prce is parsed from it with
                // the same 2.0 fallback.
                RATE = Product_Packing_Purchase_List.get(position);

                if (RATE != null && !RATE.isEmpty()
                        && !RATE.equals("null")) {
                    RATE = RATE;
                    prce = Double.parseDouble(RATE);

                } else {
                    RATE = "2";
                    prce = Double.parseDouble("2");
                }


                ID = Product_Id_List.get(position);


                String Second=(finalViewholder1.Edt_Qty1.getText()
                        .toString());
                // Edt_Qty1 text that is not a plain count counts as 0. The new count is written back
                // to Edt_Qty1 first, and total2 below is read from it.
                First_Qty =(Utility.quantityOf(Second) + 1);

                // The new count is shown first. total2, strs and amounts are then all read back
                // from the same text, so they equal First_Qty.
                finalViewholder1.Edt_Qty1.setText(""+First_Qty);





                String total2 = (finalViewholder1.Edt_Qty1.getText()
                        .toString());
                String strs = finalViewholder1.Edt_Qty1.getText().toString();
                int amounts = Integer.parseInt(strs);


                // The cart is checked by packing id, because one product can have several
                // packings, each with its own cart row.
                if (amounts > 0) {

                    dbhandler.openToRead();
                    String data = dbhandler
                            .qty_From_Cart1(PACKING_ID);
                    dbhandler.close();

                    System.out.println("##total2===="+total2);
                    // No row yet, so one is inserted. Example: purchase price "40" and a shown
                    // count of 0 give insertCart(ID, PACKING_ID, "40", "1", "40.0", name,
                    // purchase, sale).
                    if (data.equals("-1")) {

                        dbhandler.openToWrite();
                        dbhandler
                                .insertCart(ID,
                                        PACKING_ID,
                                        RATE,
                                        total2,
                                        String.valueOf((prce * Double
                                                .parseDouble(total2))),
                                        PACKING_NAME, PURCHASE, SELL);
                        dbhandler.close();






                    } else {


                        dbhandler.openToWrite();
                        // A row already exists, so the rate stored in the cart for this packing
                        // replaces the purchase price before the total is worked out. If no row
                        // matches, the purchase price stays in use.
                        ArrayList<Cart> Cart_List = dbhandler
                                .Retriew_Singal_Cart(ID);
                        for (int i = 0; i < Cart_List.size(); i++) {



                            if (PACKING_ID.equals(Cart_List.get(i).getpacking_id())) {
                                System.out.println("#####Packing_Id1234====="+PACKING_ID);
                                RATE = Cart_List.get(i)
                                        .getpacking_rate();
                            }

                        }

                        if (RATE != null && !RATE.isEmpty()
                                && !RATE.equals("null")) {
                            RATE = RATE;
                            prce = Double.parseDouble(RATE);

                        } else {
                            RATE = "2";
                            prce = Double.parseDouble("2");
                        }


                        dbhandler.close();

                        // Example: a stored rate of "40" and a count going from 2 to 3 gives
                        // UpdateCart(PACKING_ID, "3", "120.0").
                        dbhandler.openToWrite();
                        dbhandler
                                .UpdateCart(PACKING_ID,
                                        total2,
                                        String.valueOf(prce * Double.parseDouble(total2)));

                        dbhandler.close();

                    }

                } else {


                    // Runs only when the new count is 0 or below. It shows amounts + 1 in Edt_Qty
                    // rather than Edt_Qty1 and inserts a row whose total is priced on Second, the
                    // text from before the click.
                    amounts = amounts + 1;
                    finalViewholder1.Edt_Qty.setText("" + amounts);
                    dbhandler.openToWrite();
                    dbhandler
                            .insertCart(
                                    ID,
                                    PACKING_ID,
                                    RATE,
                                    total2,
                                    String.valueOf((prce * Double
                                            .parseDouble(Second))),
                                    PACKING_NAME, PURCHASE, SELL);
                    dbhandler.close();





                }

            }
        });

        // Txt_Add does not change the cart itself. It opens Product_Details with this cell's
        // product and packing data, with STATUS set to "2".
        viewholder.Txt_Add.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                ID = Product_Id_List.get(position);
                PACKING_ID = Product_Packing_Id_List.get(position);
                PACKING_NAME = Product_Packing_List.get(position);
                PURCHASE = Product_Packing_Purchase_List.get(position);
                SELL = Product_Packing_Sale_List.get(position);
                RATE = Product_Packing_Purchase_List.get(position);
                final String ProductImage = Product_Image_List.get(position);
                final String FirstPacking = Product_Packing_List.get(position);
                final String FirstPurchase = Product_Packing_Purchase_List.get(position);
                final String FirstSale = Product_Packing_Sale_List.get(position);

                final String PRODUCT_NAME = Product_Name_List.get(position);



                Intent I=new Intent(activity,Product_Details.class);
                I.putExtra("PACKING_ID",PACKING_ID);
                I.putExtra("PRODUCT_NAME",PRODUCT_NAME);
                I.putExtra("RATE",RATE);
                I.putExtra("PACKING_NAME",PACKING_NAME);
                I.putExtra("PURCHASE",PURCHASE);
                I.putExtra("SELL",SELL);
                // prce is the shared field, so this passes the value from the most recent plus or
                // minus click on any cell, not one computed for this cell.
                I.putExtra("prce",prce);
                I.putExtra("PRODUCT_IMAGE",ProductImage);
                I.putExtra("PRODUCT_FIRST_PACKING_NAME",FirstPacking);
                I.putExtra("PRODUCT_PURCHASE",FirstPurchase);
                I.putExtra("PRODUCT_SALEPRICE",FirstSale);
                I.putExtra("ID",ID);
                I.putExtra("STATUS", "2");
                I.putExtra("DISCOUNT",Product_Discount_List.get(position));

                activity.startActivity(I);


            }

        });

        // A tap anywhere on the cell opens Product_Details with the same extras as Txt_Add; only
        // the order in which they are put differs.
        convertView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                ID = Product_Id_List.get(position);
                PACKING_ID = Product_Packing_Id_List.get(position);
                PACKING_NAME = Product_Packing_List.get(position);
                PURCHASE = Product_Packing_Purchase_List.get(position);
                SELL = Product_Packing_Sale_List.get(position);
                RATE = Product_Packing_Purchase_List.get(position);
                final String ProductImage = Product_Image_List.get(position);
                final String FirstPacking = Product_Packing_List.get(position);
                final String FirstPurchase = Product_Packing_Purchase_List.get(position);
                final String FirstSale = Product_Packing_Sale_List.get(position);
                final String PRODUCT_NAME = Product_Name_List.get(position);



                Intent I=new Intent(activity,Product_Details.class);
                I.putExtra("PRODUCT_NAME",PRODUCT_NAME);
                I.putExtra("PACKING_ID",PACKING_ID);
                I.putExtra("RATE",RATE);
                I.putExtra("PACKING_NAME",PACKING_NAME);
                I.putExtra("PURCHASE",PURCHASE);
                I.putExtra("SELL",SELL);
                I.putExtra("prce",prce);
                I.putExtra("PRODUCT_IMAGE",ProductImage);
                I.putExtra("PRODUCT_FIRST_PACKING_NAME",FirstPacking);
                I.putExtra("PRODUCT_PURCHASE",FirstPurchase);
                I.putExtra("PRODUCT_SALEPRICE",FirstSale);
                I.putExtra("ID",ID);
                I.putExtra("STATUS", "2");
                I.putExtra("DISCOUNT",Product_Discount_List.get(position));

                activity.startActivity(I);







            }
        });




        /*rating bar*/
        if (Product_Rating_List.get(position).equals("0")) {
            // A rating of exactly "0" hides the bar and the count with INVISIBLE, which keeps
            // their space in the layout so the cells stay aligned.
            viewholder.Rating_Bar.setVisibility(View.INVISIBLE);
            viewholder.Txt_View.setVisibility(View.INVISIBLE);
        }else {

            viewholder.Rating_Bar.setVisibility(View.VISIBLE);
            // Any other value must parse as a float, for example "3.5". Text that is not numeric
            // throws NumberFormatException here.
            viewholder.Rating_Bar.setRating(Float.parseFloat(Product_Rating_List.get(position)));
            viewholder.Txt_View.setVisibility(View.VISIBLE);
            // Example: a view total of "12" shows "12 Rating".
            viewholder.Txt_View.setText(Product_Viewtotal_List.get(position) + " Rating");
        }
        return convertView;
    }

    /**
     * Holds the cell's views, looked up once at inflation, plus the starting visibility of the two
     * quantity layouts that getView restores on every bind.
     */
    public class ViewHolder {

        TextView Txt_Name;
        TextView Txt_Mrp;
        TextView Txt_Price;
        TextView Txt_Price1;
        ImageView Product_Image;
        EditText Edt_Qty;
        EditText Edt_Qty1;
        EditText Edt_Packing;
        TextView Txt_packingname;
        TextView Txt_Add;
        ImageView Img_Minus;
        ImageView Img_Plus;
        LinearLayout Linear_Quantity;
        LinearLayout Linear123;
        int Linear_Quantity_Visibility;
        int Linear123_Visibility;
        TextView Txt_Outofstock;
        RatingBar Rating_Bar;
        TextView Txt_View;
        TextView Txt_Discount;
        TextView Txt_Discount1;

        public ViewHolder(View v) {
            Txt_Name=(TextView)v.findViewById(R.id.Txt_Name);
            Txt_Mrp=(TextView)v.findViewById(R.id.Txt_Mrp);
            Txt_Price=(TextView)v.findViewById(R.id.Txt_Price);
            Txt_Price1=(TextView)v.findViewById(R.id.Txt_Price1);
            Product_Image=(ImageView) v.findViewById(R.id.Product_Image);
            Edt_Qty=(EditText)v.findViewById(R.id.Edt_Qty);
            Edt_Qty1=(EditText)v.findViewById(R.id.Edt_Qty1);
            Edt_Packing=(EditText)v.findViewById(R.id.Edt_Packing);
            Txt_packingname=(TextView)v.findViewById(R.id.Txt_packingname);
            Txt_Add=(TextView)v.findViewById(R.id.Txt_Add);
            Img_Minus=(ImageView)v.findViewById(R.id.Img_Minus);
            Img_Plus=(ImageView)v.findViewById(R.id.Img_Plus);
            Linear_Quantity=(LinearLayout)v.findViewById(R.id.Linear_Quantity);
            Linear123=(LinearLayout)v.findViewById(R.id.Linear123);
            // Captured right after the layout is inflated, before any handler changes it, so these
            // values are the layout's own defaults.
            Linear_Quantity_Visibility = Linear_Quantity.getVisibility();
            Linear123_Visibility = Linear123.getVisibility();
            Txt_Outofstock=(TextView)v.findViewById(R.id.Txt_Outofstock);
            Rating_Bar=(RatingBar)v.findViewById(R.id.Rating_Bar);
            Txt_View=(TextView)v.findViewById(R.id.Txt_View);
            Txt_Discount = (TextView)v.findViewById(R.id.Txt_Discount);
            Txt_Discount1 = (TextView)v.findViewById(R.id.Txt_Discount1);



        }
    }

    /**
     * Shows the message in a dialog. Concatenating with "" turns a null message into the text
     * "null". The Ok listener is empty because AlertDialog closes itself when a button is pressed.
     */
    void alertMessage(String message) {

        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        builder.setMessage("" + message);
        builder.setPositiveButton("Ok",
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog,
                                        int which) {

                    }
                });
        builder.show();
    }
}
