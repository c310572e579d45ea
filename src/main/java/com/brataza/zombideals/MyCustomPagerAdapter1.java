/*
 * Shows a pager of images that Glide loads from a list of string sources, one page per entry, and
 * tapping any image opens a non-cancelable affiliate pop-up. instantiateItem inflates each page,
 * adds it to the container and returns that same view as the page key, which isViewFromObject
 * compares by identity and destroyItem removes. The pop-up built by alertMessage3 sends the user
 * to the business plan, sign-up or affiliate product screen. It reads the database handle and
 * typeface that the latest instantiateItem stored in the shared fields, and its click listener is
 * only attached inside instantiateItem, so those fields are set before any click.
 */
package com.brataza.zombideals;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.text.SpannableString;
import android.text.style.UnderlineSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewpager.widget.PagerAdapter;

import com.bumptech.glide.Glide;

import java.util.ArrayList;

public class MyCustomPagerAdapter1 extends PagerAdapter {
    Context context;
    LayoutInflater layoutInflater;
    ArrayList<String> images = new ArrayList<>();
    SQLiteAdapter dbhandle;
    private Typeface tf;

    public MyCustomPagerAdapter1(Context context, ArrayList<String> Image) {
        this.context = context;
        this.images = Image;
        layoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public int getCount() {
        return images.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // The key returned by instantiateItem is the inflated view itself, so an identity check is
        // enough; the cast requires the root of item1 to be a LinearLayout.
        return view == ((LinearLayout) object);
    }

    @Override
    public Object instantiateItem(ViewGroup container, final int position) {
        // Every page creation overwrites dbhandle and tf, and the dialog listeners read these
        // fields when clicked, so they use the most recent instances rather than ones tied to the
        // tapped page.
        dbhandle = new SQLiteAdapter(context);
        tf = Typeface.createFromAsset(context.getAssets(), "Arial.ttf");
        // With attachToRoot false the page root itself is returned; it is added to the container
        // explicitly and then returned as the page key.
        View itemView = layoutInflater.inflate(R.layout.item1, container, false);
        ImageView imageView = (ImageView) itemView.findViewById(R.id.imageView);
        imageView.setScaleType(ImageView.ScaleType.FIT_XY);

        // Glide loads asynchronously; the pager asks only for positions 0 to getCount()-1, so the
        // index is in range while the list is unchanged.
        Glide.with(context).load(images.get(position))
                .into(imageView);

        container.addView(itemView);

        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                alertMessage3("'Want to become affiliate'");

            }
        });
        return itemView;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // Removes the same view object that instantiateItem returned for this position.
        container.removeView((LinearLayout) object);
    }

    /**
     * Creates and shows a new untitled dialog on every call; with setCancelable(false) back
     * presses and outside taps do not close it, so only the two links or the cancel button dismiss
     * it.
     */
    void alertMessage3(String msg) {
        final Dialog dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setCancelable(false);
        dialog.setContentView(R.layout.dialog3);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        TextView tv_popup = (TextView) dialog.findViewById(R.id.tv_popup);

        TextView tv_popup1 = (TextView) dialog.findViewById(R.id.tv_popup1);

        SpannableString content1 = new SpannableString("Business Plan");
        // End index 13 is the length of "Business Plan", so the whole label is underlined;
        // likewise 22 is the length of "Affiliate Registration" below.
        content1.setSpan(new UnderlineSpan(), 0, 13, 0);
        tv_popup1.setText(content1);

        TextView tv_popup2 = (TextView) dialog.findViewById(R.id.tv_popup2);

        SpannableString content2 = new SpannableString("Affiliate Registration");
        content2.setSpan(new UnderlineSpan(), 0, 22, 0);
        tv_popup2.setText(content2);

        tv_popup1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent mIntent = new Intent(context, Business_Plan.class);
                context.startActivity(mIntent);
                dialog.dismiss();
            }
        });

        tv_popup2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The database is opened only for this read and closed before navigating. A
                // returned value of 0 starts Sign_In_Up_Activity with Status set to Sign_Up; any
                // other value, negatives included, opens Affilate_Product. In both branches the
                // dialog is dismissed after the activity is started.
                dbhandle.openToRead();
                int sttusid = dbhandle.Get_Total_EmployeeData();
                dbhandle.close();
                System.out.println("######Totaluser======" + sttusid);

                if (sttusid == 0) {
                    Intent mIntent = new Intent(context, Sign_In_Up_Activity.class);
                    mIntent.putExtra("Status", "Sign_Up");
                    context.startActivity(mIntent);
                    dialog.dismiss();

                } else {
                    Intent mIntent = new Intent(context, Affilate_Product.class);
                    context.startActivity(mIntent);
                    dialog.dismiss();

                }
            }
        });

        // Applies the Arial asset typeface, loaded in instantiateItem, to the dialog's labels and
        // to the cancel button below.
        TextView t1 = (TextView) dialog.findViewById(R.id.t1);
        t1.setTypeface(tf);

        TextView t2 = (TextView) dialog.findViewById(R.id.t2);
        t2.setTypeface(tf);

        TextView t3 = (TextView) dialog.findViewById(R.id.t3);
        t3.setTypeface(tf);

        TextView t4 = (TextView) dialog.findViewById(R.id.t4);
        t4.setTypeface(tf);

        TextView t5 = (TextView) dialog.findViewById(R.id.t5);
        t5.setTypeface(tf);

        TextView t6 = (TextView) dialog.findViewById(R.id.t6);
        t6.setTypeface(tf);

        tv_popup.setText("" + msg);

        Button registerButton = (Button) dialog.findViewById(R.id.cancel);
        registerButton.setTypeface(tf);
        registerButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                dialog.dismiss();

            }
        });

        dialog.show();

    }
}
