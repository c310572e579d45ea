/*
 * Shows the order screen by inflating activity_order, with no further logic.
 */
package com.brataza.zombideals;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

public class Order extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_order);
    }
}
