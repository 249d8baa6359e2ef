/*
 * Wires the activity's view fields to the views in its layout and later clears them. bind finds
 * each required view by id in source, casts it to the field's type and stores it on target. The
 * back view also gets a click listener that forwards to target.onViewClicked. unbind nulls every
 * field that bind set, so it belongs after bind on the same target.
 */
package com.torvitor.edu.ui.home;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.torvitor.edu.R;

public class CourseReceiveActivity$$ViewBinder<T extends com.torvitor.edu.ui.home.CourseReceiveActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The quoted description is only used to build the error message if the id is missing from the
    // layout.
    view = finder.findRequiredView(source, R.id.rcv_course, "field 'rcvCourse'");
    target.rcvCourse = finder.castView(view, R.id.rcv_course, "field 'rcvCourse'");
    view = finder.findRequiredView(source, R.id.swipe_RefreshLayout, "field 'swipeRefreshLayout'");
    target.swipeRefreshLayout = finder.castView(view, R.id.swipe_RefreshLayout, "field 'swipeRefreshLayout'");
    view = finder.findRequiredView(source, R.id.iv_back, "field 'ivBack'");
    target.ivBack = finder.castView(view, R.id.iv_back, "field 'ivBack'");
    // The description names both the field and the method because this one view is used for both.
    view = finder.findRequiredView(source, R.id.back, "field 'back' and method 'onViewClicked'");
    target.back = finder.castView(view, R.id.back, "field 'back'");
    // ButterKnife's debouncing listener drops rapid repeat clicks before calling doClick, so a
    // double tap on back reaches onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View p0
      ) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.ethuodong, "field 'ethuodong'");
    target.ethuodong = finder.castView(view, R.id.ethuodong, "field 'ethuodong'");
    view = finder.findRequiredView(source, R.id.line, "field 'line'");
    // The line field is a plain View, so it is stored without a cast.
    target.line = view;
    view = finder.findRequiredView(source, R.id.top_layout, "field 'topLayout'");
    target.topLayout = finder.castView(view, R.id.top_layout, "field 'topLayout'");
    view = finder.findRequiredView(source, R.id.root_layout, "field 'rootLayout'");
    target.rootLayout = finder.castView(view, R.id.root_layout, "field 'rootLayout'");
    view = finder.findRequiredView(source, R.id.ll_null_content, "field 'llNullContent'");
    target.llNullContent = finder.castView(view, R.id.ll_null_content, "field 'llNullContent'");
  }

  @Override public void unbind(T target) {
    target.rcvCourse = null;
    target.swipeRefreshLayout = null;
    target.ivBack = null;
    target.back = null;
    target.ethuodong = null;
    target.line = null;
    target.topLayout = null;
    target.rootLayout = null;
    target.llNullContent = null;
  }
}
