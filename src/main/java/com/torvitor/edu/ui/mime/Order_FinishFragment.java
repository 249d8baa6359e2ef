/*
 * Inflates the fragment_order__finish layout without attaching it to the container and has no
 * other logic or state. It returns the layout to the framework, which adds it.
 */
package com.torvitor.edu.ui.mime;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.torvitor.edu.R;

public class Order_FinishFragment extends Fragment {


    /**
     * A no-argument public constructor lets the framework recreate this fragment after a
     * configuration change or process death.
     */
    public Order_FinishFragment() {
        // Required empty public constructor
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        return inflater.inflate(R.layout.fragment_order__finish, container, false);
    }

}
