/*
 * Shows recharge options as RecyclerView rows, each with a name and a rounded image that Glide
 * loads from the image list. The id, name and image lists are parallel and indexed by position,
 * and the row count is taken from the id list. The row whose index equals the POSITION given at
 * construction is drawn highlighted. Every other row is reset to the plain colors, which matters
 * because holders are reused across positions.
 */
package com.brataza.zombideals;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;

import java.util.ArrayList;

public class SubActivityAdapter2 extends RecyclerView.Adapter<SubActivityAdapter2.SubActivityViewHolder> {

    ArrayList<String> Recharge_Id_List = new ArrayList<>();
    ArrayList<String> Recharge_Name_List = new ArrayList<>();
    ArrayList<String> Recharge_Image_List = new ArrayList<>();
    int selected_item = 0;
    private Activity activity;
    private final LayoutInflater inflater;
    private Typeface tf;
    /**
     * Corner and margin values handed to RoundedCornersTransformation for every image; being
     * static and public, a change affects all instances of this adapter.
     */
    public static int sCorner1 = 10;
    public static int sMargin1 = 1;
    /**
     * POSITION picks the highlighted row and stays fixed for the adapter's lifetime, since nothing
     * here changes it.
     */
    int POS,POSITION;

    public SubActivityAdapter2(Activity activity, ArrayList<String> Recharge_Id_List, ArrayList<String> Recharge_Name_List, ArrayList<String> Recharge_Image_List, int POS, int POSITION ) {
        this.activity = activity;
        this.Recharge_Id_List = Recharge_Id_List;
        this.Recharge_Name_List = Recharge_Name_List;
        this.Recharge_Image_List = Recharge_Image_List;
        this.POS = POS;
        this.POSITION = POSITION;
        inflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);


    }

    @Override
    public SubActivityViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.recharge, parent, false);
        tf = Typeface.createFromAsset(activity.getAssets(), "Arial.ttf");
        return new SubActivityViewHolder(view);
    }


    @Override
    public void onBindViewHolder(SubActivityViewHolder holder, int position) {

        holder.Txt_Name.setText(Recharge_Name_List.get(position));

        // Example: with POSITION 1, row 1 gets the blue text and the blue background, while rows 0
        // and 2 get black text on white. A recycled holder that last showed row 1 is reset by the
        // else branch.
        if (POSITION==position) {
            holder.Txt_Name.setTextColor(Color.parseColor("#18b1db"));
            holder.Linear_Back.setBackgroundColor(Color.parseColor("#18b1db"));
        } else {
            holder.Txt_Name.setTextColor(Color.parseColor("#000000"));
            holder.Linear_Back.setBackgroundColor(Color.parseColor("#ffffff"));
        }


        // Glide loads the URL asynchronously and applies the rounded-corner transform before
        // placing the image in Img_Cart; a reused holder's ImageView receives the new request.
        Glide.with(activity)
                .load(Recharge_Image_List.get(position))
                .bitmapTransform(new RoundedCornersTransformation(activity, sCorner1, sMargin1))
                .into(holder.Img_Cart);
        System.out.println("#######Image_Path===========" + Recharge_Image_List.get(position));

    }

    @Override
    public int getItemCount() {
        return Recharge_Id_List.size();
    }

    class SubActivityViewHolder extends RecyclerView.ViewHolder {
        TextView Txt_Name;
        ImageView Img_Cart;
        LinearLayout Linear_Back;

        public SubActivityViewHolder(View itemView) {
            super(itemView);
            Txt_Name= (TextView) itemView.findViewById(R.id.Txt_Name);
            Img_Cart = (ImageView) itemView.findViewById(R.id.Img_Cart);
            Linear_Back = (LinearLayout) itemView.findViewById(R.id.Linear_Back);


        }


    }
}
