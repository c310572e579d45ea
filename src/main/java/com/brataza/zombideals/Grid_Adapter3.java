/*
 * Binds a grid of product cards from twelve parallel string lists, one entry per product at the
 * same index, and opens Popular_Product with that product's fields when a card or its add button
 * is tapped. The list view calls getCount for the number of cells and getView for each visible
 * one. getView inflates gird_item3 only when no cell is recycled and caches the cell's children in
 * a ViewHolder stored as the view tag. It then fills the image, name, struck-through purchase
 * price, sale price, discount, rating and view count. Before binding, each getView call also reads
 * every employee record from SQLiteAdapter into Emp_Id.
 */
package com.brataza.zombideals;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Paint;
import android.text.SpannableString;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;

import java.util.ArrayList;

public class Grid_Adapter3 extends BaseAdapter {

    SpannableString str;
    /**
     * Every list is indexed by grid position, and the constructor swaps these empty lists for the
     * caller's own list objects, so each must hold at least getCount entries or get(position)
     * throws IndexOutOfBoundsException.
     */
    ArrayList<String>PRODUCT_ID_LIST=new ArrayList<>();
    ArrayList<String>PRODUCT_NAME_LIST=new ArrayList<>();
    ArrayList<String>PRODUCT_PURCHASE_LIST=new ArrayList<>();
    ArrayList<String>PRODUCT_SALEPRICE_LIST=new ArrayList<>();
    ArrayList<String>PRODUCT_IMAGE_LIST=new ArrayList<>();
    ArrayList<String>PRODUCT_PACKING_ID_LIST=new ArrayList<>();
    ArrayList<String>PRODUCT_FIRST_PACKING_ID_LIST=new ArrayList<>();
    ArrayList<String>PRODUCT_FIRST_PACKING_NAME_LIST=new ArrayList<>();
    ArrayList<String>PRODUCT_DESCRIPTION_LIST=new ArrayList<>();
    ArrayList<String>PRODUCT_RATING_LIST=new ArrayList<>();
    ArrayList<String>PRODUCT_VIEWTOTAL_LIST=new ArrayList<>();
    ArrayList<String>PRODUCT_DISCOUNT_LIST=new ArrayList<>();
    Activity activity;
    private LayoutInflater layoutInflater;

    SQLiteAdapter dbhandler;
    /**
     * Only Emp_Id is written in this class; getView sets it from the employee records on every
     * call.
     */
    String Emp_Id,Packing_Id,Packing_Id1,Categoary_Name,Image_Path;

    /**
     * Keeps the caller's list references rather than copies, so later edits to those lists appear
     * when cells are rebound, and fetches the inflater once for all getView calls.
     */
    public Grid_Adapter3(Activity activity, ArrayList<String> PRODUCT_ID_LIST, ArrayList<String> PRODUCT_NAME_LIST, ArrayList<String> PRODUCT_PURCHASE_LIST, ArrayList<String> PRODUCT_SALEPRICE_LIST, ArrayList<String> PRODUCT_IMAGE_LIST, ArrayList<String> PRODUCT_PACKING_ID_LIST, ArrayList<String> PRODUCT_FIRST_PACKING_ID_LIST, ArrayList<String> PRODUCT_FIRST_PACKING_NAME_LIST, ArrayList<String> PRODUCT_DESCRIPTION_LIST, ArrayList<String> PRODUCT_RATING_LIST, ArrayList<String> PRODUCT_VIEWTOTAL_LIST, ArrayList<String> PRODUCT_DISCOUNT_LIST) {
        this.activity = activity;
        this.PRODUCT_ID_LIST = PRODUCT_ID_LIST;
        this.PRODUCT_NAME_LIST = PRODUCT_NAME_LIST;
        this.PRODUCT_PURCHASE_LIST = PRODUCT_PURCHASE_LIST;
        this.PRODUCT_SALEPRICE_LIST = PRODUCT_SALEPRICE_LIST;
        this.PRODUCT_IMAGE_LIST = PRODUCT_IMAGE_LIST;
        this.PRODUCT_PACKING_ID_LIST = PRODUCT_PACKING_ID_LIST;
        this.PRODUCT_FIRST_PACKING_ID_LIST = PRODUCT_FIRST_PACKING_ID_LIST;
        this.PRODUCT_FIRST_PACKING_NAME_LIST = PRODUCT_FIRST_PACKING_NAME_LIST;
        this.PRODUCT_DESCRIPTION_LIST = PRODUCT_DESCRIPTION_LIST;
        this.PRODUCT_RATING_LIST = PRODUCT_RATING_LIST;
        this.PRODUCT_VIEWTOTAL_LIST = PRODUCT_VIEWTOTAL_LIST;
        this.PRODUCT_DISCOUNT_LIST = PRODUCT_DISCOUNT_LIST;
        layoutInflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public int getCount() {
        // The ID list alone sets the cell count; an empty ID list gives an empty grid whatever the
        // other lists hold.
        return PRODUCT_ID_LIST.size();

    }

    @Override
    public Object getItem(int position) {
        // Returns the position itself, boxed as an Integer, not product data, so callers look up
        // fields in the lists by that index.
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;

    }

    @SuppressLint("InflateParams")
    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {

        // Reads the whole employee table on every cell bind, before any view work; closing right
        // after the read keeps the handle from outliving this call.
        dbhandler = new SQLiteAdapter(activity);
        dbhandler.openToRead();
        ArrayList<Registration> allData = dbhandler
                .retrieveAllEmployeeData();
        dbhandler.close();
        // Overwrites Emp_Id on each pass, so afterwards it holds the last record's name, or keeps
        // its previous value when the table is empty.
        for (int i = 0; i < allData.size(); i++) {
            Emp_Id = allData.get(i).getName();
            System.out.println("Status=="+Emp_Id);
        }

        ViewHolder viewHolder = null;
        // A null convertView means there is no recycled cell, so a fresh one is inflated and its
        // ViewHolder attached as the tag; a later reuse takes the else branch and skips the
        // findViewById lookups.
        if (convertView == null) {
            convertView = layoutInflater.inflate(R.layout.gird_item3, null);
            viewHolder = new ViewHolder(convertView);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        // Glide shows a half-size thumbnail first, fades the image in and caches both source and
        // resized images on disk, so scrolling back to a cell reloads it from cache.
        Glide.with(activity)
                .load(PRODUCT_IMAGE_LIST.get(position)).thumbnail(0.5f)
                .crossFade()
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .into(viewHolder.imageView);
        viewHolder.Txt_Name.setText(PRODUCT_NAME_LIST.get(position));
        viewHolder.Txt_Price.setText(PRODUCT_PURCHASE_LIST.get(position));
        // OR-ing in the strike-through flag keeps the other paint flags and changes nothing on a
        // recycled cell that already has it.
        viewHolder.Txt_Price.setPaintFlags(viewHolder.Txt_Price.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
        viewHolder.Txt_Price1.setText(PRODUCT_SALEPRICE_LIST.get(position));

        // A discount of "15" displays as "15 %".
        viewHolder.Txt_Discount.setText(PRODUCT_DISCOUNT_LIST.get(position)+" %");


        // Listeners are set on every bind, not only at inflation, so a recycled cell opens the
        // product for its current position, which each anonymous class captures through the final
        // parameter.
        viewHolder.Txt_Add.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Sends ten of the product's fields as extras; rating and view total are not
                // passed.
                Intent intent=new Intent(activity,Popular_Product.class);
                intent.putExtra("DISCOUNT",PRODUCT_DISCOUNT_LIST.get(position));
                intent.putExtra("PRODUCT_ID",PRODUCT_ID_LIST.get(position));
                intent.putExtra("PRODUCT_NAME",PRODUCT_NAME_LIST.get(position));
                intent.putExtra("PRODUCT_PURCHASE",PRODUCT_PURCHASE_LIST.get(position));
                intent.putExtra("PRODUCT_SALEPRICE",PRODUCT_SALEPRICE_LIST.get(position));
                intent.putExtra("PRODUCT_IMAGE",PRODUCT_IMAGE_LIST.get(position));
                intent.putExtra("PRODUCT_PACKING_ID",PRODUCT_PACKING_ID_LIST.get(position));
                intent.putExtra("PRODUCT_FIRST_PACKING_ID",PRODUCT_FIRST_PACKING_ID_LIST.get(position));
                intent.putExtra("PRODUCT_FIRST_PACKING_NAME",PRODUCT_FIRST_PACKING_NAME_LIST.get(position));
                intent.putExtra("PRODUCT_DESCRIPTION",PRODUCT_DESCRIPTION_LIST.get(position));
                activity.startActivity(intent);
            }
        });

        // Tapping the card outside the add button starts the same screen with the same extras.
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent=new Intent(activity,Popular_Product.class);
                intent.putExtra("DISCOUNT",PRODUCT_DISCOUNT_LIST.get(position));
                intent.putExtra("PRODUCT_ID",PRODUCT_ID_LIST.get(position));
                intent.putExtra("PRODUCT_NAME",PRODUCT_NAME_LIST.get(position));
                intent.putExtra("PRODUCT_PURCHASE",PRODUCT_PURCHASE_LIST.get(position));
                intent.putExtra("PRODUCT_SALEPRICE",PRODUCT_SALEPRICE_LIST.get(position));
                intent.putExtra("PRODUCT_IMAGE",PRODUCT_IMAGE_LIST.get(position));
                intent.putExtra("PRODUCT_PACKING_ID",PRODUCT_PACKING_ID_LIST.get(position));
                intent.putExtra("PRODUCT_FIRST_PACKING_ID",PRODUCT_FIRST_PACKING_ID_LIST.get(position));
                intent.putExtra("PRODUCT_FIRST_PACKING_NAME",PRODUCT_FIRST_PACKING_NAME_LIST.get(position));
                intent.putExtra("PRODUCT_DESCRIPTION",PRODUCT_DESCRIPTION_LIST.get(position));
                activity.startActivity(intent);
            }
        });

        System.out.println("######Rating11==========="+PRODUCT_RATING_LIST.get(position));
        // Visibility is set on every bind, so the bar and count show even if a recycled cell had
        // them hidden.
        viewHolder.Rating_Bar.setVisibility(View.VISIBLE);
        // "3.5" sets a rating of 3.5; a non-numeric entry such as an empty string throws
        // NumberFormatException and a null entry throws NullPointerException, either of which ends
        // the bind.
        viewHolder.Rating_Bar.setRating(Float.parseFloat(PRODUCT_RATING_LIST.get(position)));

        viewHolder.Txt_View.setVisibility(View.VISIBLE);
        // A view total of "42" displays as " ( 42 ) ".
        viewHolder.Txt_View.setText(" ( "+PRODUCT_VIEWTOTAL_LIST.get(position)+" ) ");

        return convertView;
    }

    /**
     * Holds the cell's child views, looked up once at inflation and reused on every later bind of
     * the same view.
     */
    public class ViewHolder {
        ImageView imageView;
        TextView Txt_Name,Txt_Price,Txt_Price1,Txt_Add,Txt_View,Txt_Discount,Txt_Discount1;
        RatingBar Rating_Bar;
        public ViewHolder(View convertView) {
            imageView = (ImageView) convertView.findViewById(R.id.imageView);
            Txt_Name = (TextView) convertView.findViewById(R.id.Txt_Name);
            Txt_Price = (TextView) convertView.findViewById(R.id.Txt_Price);
            Txt_Price1 = (TextView) convertView.findViewById(R.id.Txt_Price1);
            Txt_Add = (TextView) convertView.findViewById(R.id.Txt_Add);
            Txt_View = (TextView) convertView.findViewById(R.id.Txt_View);
            Rating_Bar= (RatingBar) convertView.findViewById(R.id.Rating_Bar);
            Txt_Discount= (TextView) convertView.findViewById(R.id.Txt_Discount);
            Txt_Discount1= (TextView) convertView.findViewById(R.id.Txt_Discount1);
        }
    }
}
