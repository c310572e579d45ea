/*
 * Shows a pager of drawable resources, one page per id in the array given to the constructor, and
 * tapping any image opens the same non-cancelable affiliate pop-up as the string-based pager.
 * instantiateItem inflates item2, sets the image synchronously, adds the page and returns it as
 * its own key for isViewFromObject and destroyItem. alertMessage3 reads the database handle and
 * typeface fields that the latest instantiateItem stored, then sends the user to the business
 * plan, sign-up or affiliate product screen.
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

public class MyCustomPagerAdapter2 extends PagerAdapter {
    Context context;
    LayoutInflater layoutInflater;
    /**
     * Drawable resource ids; the constructor keeps the caller's array reference, so getCount
     * reports that array's length.
     */
    int[] images;
    SQLiteAdapter dbhandle;
    private Typeface tf;

    public MyCustomPagerAdapter2(Context context, int[] applianceIds) {
        this.context = context;
        this.images = applianceIds;
        layoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public int getCount() {
        return images.length;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // The page key is the inflated view itself; the cast requires the root of item2 to be a
        // LinearLayout.
        return view == ((LinearLayout) object);
    }

    @Override
    public Object instantiateItem(ViewGroup container, final int position) {
        View itemView = layoutInflater.inflate(R.layout.item2, container, false);
        // Each page creation replaces dbhandle and tf, and the dialog listeners read whichever
        // instances were stored last.
        dbhandle = new SQLiteAdapter(context);
        tf = Typeface.createFromAsset(context.getAssets(), "Arial.ttf");

        ImageView imageView = (ImageView) itemView.findViewById(R.id.imageView);
        imageView.setScaleType(ImageView.ScaleType.FIT_XY);
        // Positions run from 0 to length-1 as reported by getCount, so the index stays in range;
        // the resource is set directly, without an asynchronous loader.
        imageView.setImageResource(images[position]);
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
        // Removes the exact view that instantiateItem returned for this position.
        container.removeView((LinearLayout) object);
    }

    /**
     * Builds a new untitled dialog on each call; it ignores back presses and outside taps, so only
     * the links or the cancel button close it, and msg appears in tv_popup.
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
        // 13 and 22 are the lengths of the two labels, so each underline spans its whole text.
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

                // The database is opened just for this read. A result of 0 starts
                // Sign_In_Up_Activity with Status Sign_Up, any other value opens Affilate_Product,
                // and the dialog is dismissed after either start.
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

        // The Arial typeface loaded in instantiateItem is applied to every label and to the cancel
        // button.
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
