/*
 * A screen that only sets activity_set__property__location as its layout on creation and adds no
 * behavior of its own.
 */
package com.brataza.zombideals;

import android.os.Bundle;

import androidx.fragment.app.FragmentActivity;

public class Set_Property_Location extends FragmentActivity{

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_set__property__location);
	}

}
