/*
 * Feeds a RecyclerView with rows built from a list of DrawerListItem, showing each item's name in
 * the asset typeface and its icon. onCreateViewHolder inflates recyle_row and loads the typeface,
 * and onBindViewHolder then fills a holder from the item at that position. Taps on a row go from
 * the holder's onClick to the listener given through setClickListener, together with the row's
 * position.
 */
package com.brataza.zombideals;

import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

public class RecyclerViewAdapter extends RecyclerView.Adapter<RecyclerViewAdapter.MyViewHolder> {
    private LayoutInflater inflater;
    Context context;
    /**
     * The constructor replaces this empty list with the caller's list reference.
     */
    List<DrawerListItem> dataList =new ArrayList<DrawerListItem>();
    private ClickListener clickListener;


    /**
     * Loaded in onCreateViewHolder. RecyclerView creates a holder before it binds one, so the
     * value is set before onBindViewHolder uses it.
     */
    private Typeface tf;

    public interface ClickListener {
        public void itemClicked(View v, int position);
    }

    /**
     * May stay null, in which case row taps are ignored.
     */
    public void setClickListener(ClickListener clickListener) {
        this.clickListener = clickListener;
    }

    public RecyclerViewAdapter(Context context, List<DrawerListItem> data) {

        inflater = LayoutInflater.from(context);
        this.dataList = data;
        this.context = context;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        tf = Typeface.createFromAsset(context.getAssets(), "Arial.ttf");
        // Passing false lets RecyclerView attach the row itself while the parent's layout params
        // still apply.
        View view = inflater.inflate(R.layout.recyle_row, parent, false);
        MyViewHolder myViewHolder = new MyViewHolder(view);

        return myViewHolder;
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
        DrawerListItem drawerListItem = dataList.get(position);
        holder.txtName.setText(drawerListItem.name);

        holder.txtName.setTypeface(tf);
        holder.imgIcon.setImageResource(drawerListItem.iconId);
    }

    @Override
    public int getItemCount() {
        return dataList.size();
    }

    class MyViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        TextView txtName;
        ImageView imgIcon;
        TextView txt_add_local_bussiness, txt_add_catlog;
        RelativeLayout  r_add_local_bussines, r_add_catlog;


        public MyViewHolder(View itemView) {
            super(itemView);

            // The whole row is the click target, not just the name or icon.
            itemView.setOnClickListener(this);
            txtName = (TextView) itemView.findViewById(R.id.txtDrawerName);
            imgIcon = (ImageView) itemView.findViewById(R.id.drawerIcon);
        }

        @Override
        public void onClick(View v) {
            if (clickListener != null) {
                // The position is read when the tap happens, so it reflects the row's current
                // place in the list.
                clickListener.itemClicked(v, getPosition());
            }
        }
    }
}
