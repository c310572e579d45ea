/*
 * Binds category names into RecyclerView rows, each row a custom_card1 card whose card_text view
 * shows one name in Arial. The three lists are parallel and indexed by adapter position. The row
 * count comes from the id list, so the name list must be at least as long. The typeface is loaded
 * in onCreateViewHolder and reused by onBindViewHolder, which RecyclerView only calls after at
 * least one holder exists.
 */
package com.brataza.zombideals;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

public class SubActivityAdapter1 extends RecyclerView.Adapter<SubActivityAdapter1.SubActivityViewHolder> {

    ArrayList<String> Id = new ArrayList<>();
    ArrayList<String> Cat_Name = new ArrayList<>();
    ArrayList<String> Cat_Image = new ArrayList<>();
    int selected_item = 0;
    private Activity activity;
    private final LayoutInflater inflater;
    private Typeface tf;


    public SubActivityAdapter1(Activity activity, ArrayList<String> Id, ArrayList<String> Cat_Name, ArrayList<String> Cat_Image) {
        this.activity = activity;
        this.Id = Id;
        this.Cat_Name = Cat_Name;
        this.Cat_Image = Cat_Image;
        inflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);


    }

    @Override
    public SubActivityViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.custom_card1, parent, false);
        // Each new holder reloads the font from assets and overwrites the shared field, so binding
        // uses whichever typeface was loaded last.
        tf = Typeface.createFromAsset(activity.getAssets(), "Arial.ttf");
        return new SubActivityViewHolder(view);
    }


    @Override
    public void onBindViewHolder(SubActivityViewHolder holder, int position) {

        holder.title.setText(Cat_Name.get(position));
        holder.title.setTypeface(tf);

        if (position == selected_item) {
            holder.title.setTextColor(Color.parseColor("#000000"));
        } else {
            holder.title.setTextColor(Color.parseColor("#000000"));
        }

    }

    @Override
    public int getItemCount() {
        // The count comes from ids, not names: with three ids and two names, binding position 2
        // throws IndexOutOfBoundsException.
        return Id.size();
    }

    class SubActivityViewHolder extends RecyclerView.ViewHolder {
        TextView title;

        public SubActivityViewHolder(View itemView) {
            super(itemView);

            // card_text must exist in custom_card1, otherwise title stays null and binding fails.
            title = (TextView) itemView.findViewById(R.id.card_text);

        }


    }
}
