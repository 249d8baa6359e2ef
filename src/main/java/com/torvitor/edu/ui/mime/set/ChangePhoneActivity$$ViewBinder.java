/*
 * Wires the change-phone screen's views into the activity's fields and sends clicks on the back
 * area, the get-code button and the confirm button to the activity's single onViewClicked handler.
 * bind looks up each view by resource id, fails if the id is missing, casts the view to the
 * field's type and assigns it. unbind clears the same twelve fields so the activity stops holding
 * those views. bind reads from the view hierarchy, so it must run after the activity has set its
 * content view.
 */
package com.torvitor.edu.ui.mime.set;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.torvitor.edu.R;

public class ChangePhoneActivity$$ViewBinder<T extends ChangePhoneActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails when the id is missing from the layout, and the description string is
    // used in that failure message. Every view listed here must therefore exist in the layout.
    view = finder.findRequiredView(source, R.id.iv_back, "field 'ivBack'");
    target.ivBack = finder.castView(view, R.id.iv_back, "field 'ivBack'");
    view = finder.findRequiredView(source, R.id.back, "field 'back' and method 'onViewClicked'");
    target.back = finder.castView(view, R.id.back, "field 'back'");
    // The debouncing listener drops a click that lands right after another, so a quick double tap
    // reaches onViewClicked only once. The handler tells the three clicking views apart by their
    // ids.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_title, "field 'tvTitle'");
    target.tvTitle = finder.castView(view, R.id.tv_title, "field 'tvTitle'");
    view = finder.findRequiredView(source, R.id.line, "field 'line'");
    // The line field is declared as a plain View, so it is assigned without a cast.
    target.line = view;
    view = finder.findRequiredView(source, R.id.toolbar, "field 'toolbar'");
    target.toolbar = finder.castView(view, R.id.toolbar, "field 'toolbar'");
    view = finder.findRequiredView(source, R.id.tv_now_phone, "field 'tvNowPhone'");
    target.tvNowPhone = finder.castView(view, R.id.tv_now_phone, "field 'tvNowPhone'");
    view = finder.findRequiredView(source, R.id.et_newphone, "field 'etNewphone'");
    target.etNewphone = finder.castView(view, R.id.et_newphone, "field 'etNewphone'");
    view = finder.findRequiredView(source, R.id.et_verify, "field 'etVerify'");
    target.etVerify = finder.castView(view, R.id.et_verify, "field 'etVerify'");
    view = finder.findRequiredView(source, R.id.btn_getcode, "field 'btnGetcode' and method 'onViewClicked'");
    target.btnGetcode = finder.castView(view, R.id.btn_getcode, "field 'btnGetcode'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.textView6, "field 'textView6'");
    target.textView6 = finder.castView(view, R.id.textView6, "field 'textView6'");
    view = finder.findRequiredView(source, R.id.et_before_pass, "field 'etBeforePass'");
    target.etBeforePass = finder.castView(view, R.id.et_before_pass, "field 'etBeforePass'");
    view = finder.findRequiredView(source, R.id.btn_sure, "field 'btnSure' and method 'onViewClicked'");
    target.btnSure = finder.castView(view, R.id.btn_sure, "field 'btnSure'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind(T target) {
    target.ivBack = null;
    target.back = null;
    target.tvTitle = null;
    target.line = null;
    target.toolbar = null;
    target.tvNowPhone = null;
    target.etNewphone = null;
    target.etVerify = null;
    target.btnGetcode = null;
    target.textView6 = null;
    target.etBeforePass = null;
    target.btnSure = null;
  }
}
