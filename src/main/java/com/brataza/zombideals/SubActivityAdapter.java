/*
 * RecyclerView adapter that shows category names as cards and gives the card at index POS a
 * different text colour from the rest. The item count comes from the Id list, while the text comes
 * from Cat_Name at the same position, so Cat_Name must have at least as many entries as Id. The
 * lists are held as passed in, not copied.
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

public class SubActivityAdapter extends RecyclerView.Adapter<SubActivityAdapter.SubActivityViewHolder> {
    ArrayList<String> Id = new ArrayList<String>();
    ArrayList<String> Cat_Name = new ArrayList<String>();
    ArrayList<String> Cat_Image = new ArrayList<String>();

    int selected_item = 0;
    private final LayoutInflater inflater;
    /**
     * Index of the highlighted card, given to the constructor; a value outside 0 to size-1
     * highlights no card.
     */
    int POS;

    private Activity activity;
    private Typeface tf;

    public SubActivityAdapter(Activity a, ArrayList<String> Id1, ArrayList<String> Cat_Name1, ArrayList<String> Cat_Image1, int POS1) {

        activity = a;
        Id = Id1;
        Cat_Name = Cat_Name1;
        Cat_Image = Cat_Image1;
        POS = POS1;
        inflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

    }

    @Override
    public SubActivityViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflating against the parent with attachToRoot false gives the card the RecyclerView's
        // layout params, and the RecyclerView attaches it later.
        View cv = inflater.inflate(R.layout.custom_card, parent, false);
        // Set here because onCreateViewHolder runs before any bind of its holder, so tf is ready
        // when onBindViewHolder reads it; it is re-created for every new holder.
        tf = Typeface.createFromAsset(activity.getAssets(), "Arial.ttf");

        return new SubActivityViewHolder(cv);
    }

    @Override
    public void onBindViewHolder(SubActivityViewHolder holder, int position) {

        holder.title.setText(Cat_Name.get(position));
        holder.title.setTypeface(tf);



        // With POS = 2, the third card gets the highlight colour. The else branch resets recycled
        // holders that were highlighted at another position.
        if (position == POS) {
            holder.title.setTextColor(Color.parseColor("#ff0000"));

        } else {
            holder.title.setTextColor(Color.parseColor("#000000"));

        }


    }


    @Override
    public int getItemCount() {
        //returns the number of elements the RecyclerView will display
        return Id.size();
    }


    class SubActivityViewHolder extends RecyclerView.ViewHolder {

        TextView title;

        public SubActivityViewHolder(View v) {
            super(v);

            // Looked up once per holder, so binds reuse the same TextView.
            title = (TextView) v.findViewById(R.id.card_text);

        }

    }

}
