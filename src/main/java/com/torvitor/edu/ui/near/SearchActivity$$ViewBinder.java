/*
 * Connects a SearchActivity to its layout. bind finds the text field, the tag layout and the back
 * button by resource id, casts each one to its field type and stores it on the target. It also
 * wires the back button to onViewClicked. unbind clears the same three fields.
 */
package com.torvitor.edu.ui.near;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.torvitor.edu.R;
import com.torvitor.edu.widget.flowtag.FlowTagLayout;

public class SearchActivity$$ViewBinder<T extends SearchActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.etjigou, "field 'etjigou'");
    target.etjigou = (EditText) finder.castView(view, R.id.etjigou, "field 'etjigou'");
    view = finder.findRequiredView(source, R.id.near_flow_layout, "field 'nearFlowLayout'");
    target.nearFlowLayout = (FlowTagLayout) finder.castView(view, R.id.near_flow_layout, "field 'nearFlowLayout'");
    view = finder.findRequiredView(source, R.id.btn_back, "field 'btnBack' and method 'onViewClicked'");
    target.btnBack = (Button) finder.castView(view, R.id.btn_back, "field 'btnBack'");
    // DebouncingOnClickListener passes on only the first of clicks that arrive together, so a
    // double tap on back reaches onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override public void unbind(T target) {
    target.etjigou = null;
    target.nearFlowLayout = null;
    target.btnBack = null;
  }
}
