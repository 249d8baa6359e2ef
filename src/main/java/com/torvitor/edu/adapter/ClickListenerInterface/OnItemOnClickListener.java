/*
 * Callback for a tap on one list item, given its view, position and data object.
 */
package com.torvitor.edu.adapter.ClickListenerInterface;

import android.view.View;

public interface OnItemOnClickListener {

    void onItemClick(View v, int position,  Object o);

}
