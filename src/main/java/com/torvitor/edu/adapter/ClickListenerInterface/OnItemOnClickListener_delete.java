/*
 * Item-tap and delete callbacks for a list, each given the position and the item's data object.
 */
package com.torvitor.edu.adapter.ClickListenerInterface;

import android.view.View;

public interface OnItemOnClickListener_delete {

    void onItemClick(View v, int position,  Object o);

    void onDeleteClick( int position,  Object o);
}
