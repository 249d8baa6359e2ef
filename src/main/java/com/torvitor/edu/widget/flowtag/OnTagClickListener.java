package com.torvitor.edu.widget.flowtag;

import android.view.View;

/**
 * Description: 监听
 */

public interface OnTagClickListener {
    /**
     * Position is the index of the tapped tag within parent.
     */
    void onItemClick(FlowTagLayout parent, View view, int position);
}
