package com.torvitor.edu.widget.flowtag;

import java.util.List;

public interface OnTagSelectListener {
    /**
     * Receives the positions of the selected tags as a list.
     */
    void onItemSelect(FlowTagLayout parent, List<Integer> selectedList);
}
