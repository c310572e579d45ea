/*
 * Shows the image at the path or URL in the Image_Path extra in a pinch-zoomable TouchImageView
 * filled by Glide, with zoom capped at four times.
 */
package com.brataza.zombideals;

import android.content.Intent;
import android.os.Bundle;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;

import com.bumptech.glide.Glide;

public class View_Photo extends AppCompatActivity {

    ImageView imageView;
    String Image_Path;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_view__photo);
        imageView = (ImageView) findViewById(R.id.imageView);
        Intent in = getIntent();
        Image_Path = in.getStringExtra("Image_Path");
        System.out.println("####Image_Path======" + Image_Path);
        Glide.with(View_Photo.this).load(Image_Path).into(imageView);
        final TouchImageView img = new TouchImageView(this);
        Glide.with(View_Photo.this).load(Image_Path).into(img);
        // Replacing the content view with the zoomable view makes it the only thing on screen.
        img.setMaxZoom(4f);
        setContentView(img);

    }
}
