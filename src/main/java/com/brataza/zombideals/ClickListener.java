/*
 * Callback interface for a tap or long press on a list item, given the view and its position.
 */
package com.brataza.zombideals;

import android.view.View;

public interface ClickListener {
    void onClick(View view, int position);
    void onLongClick(View view, int position);
}
