package com.torvitor.edu.widget.flowtag;

public interface OnInitSelectedPosition {
    /**
     * Returns whether the tag at this position starts out selected.
     */
    boolean isSelectedPosition(int position);
}
