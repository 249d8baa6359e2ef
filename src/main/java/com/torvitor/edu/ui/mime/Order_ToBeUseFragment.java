/*
 * Inflates the fragment_order__to_be_use layout without attaching it and returns it for the
 * framework to add. It holds no state and adds no behaviour beyond that.
 */
package com.torvitor.edu.ui.mime;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.torvitor.edu.R;

/**
 * 待使用的
 */
public class Order_ToBeUseFragment extends Fragment {

    /**
     * The framework needs a public no-argument constructor to recreate this fragment from saved
     * state.
     */
    public Order_ToBeUseFragment() {
        // Required empty public constructor
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        return inflater.inflate(R.layout.fragment_order__to_be_use, container, false);
    }

}
