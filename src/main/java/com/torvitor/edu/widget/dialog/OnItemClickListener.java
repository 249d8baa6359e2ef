package com.torvitor.edu.widget.dialog;

public interface OnItemClickListener {
    /**
     * The source widget arrives as an Object, so the receiver must cast it. Position is the
     * clicked index.
     */
    void onItemClick(Object widget, int position);
}
