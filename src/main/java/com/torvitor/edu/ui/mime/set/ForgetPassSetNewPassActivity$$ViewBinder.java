/*
 * Binds the set-new-password screen's ten views to the activity's fields and sends clicks on the
 * back area and the OK button to onViewClicked. Each lookup fails when its id is absent, so the
 * layout must contain every listed view. unbind clears all ten fields.
 */
package com.torvitor.edu.ui.mime.set;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.torvitor.edu.R;

public class ForgetPassSetNewPassActivity$$ViewBinder<T extends ForgetPassSetNewPassActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.iv_back, "field 'ivBack'");
    target.ivBack = finder.castView(view, R.id.iv_back, "field 'ivBack'");
    view = finder.findRequiredView(source, R.id.back, "field 'back' and method 'onViewClicked'");
    target.back = finder.castView(view, R.id.back, "field 'back'");
    // A click landing right after another is dropped, so a double tap on back finishes the screen
    // only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_title, "field 'tvTitle'");
    target.tvTitle = finder.castView(view, R.id.tv_title, "field 'tvTitle'");
    view = finder.findRequiredView(source, R.id.line, "field 'line'");
    // line is a plain View field, so it needs no cast.
    target.line = view;
    view = finder.findRequiredView(source, R.id.toolbar, "field 'toolbar'");
    target.toolbar = finder.castView(view, R.id.toolbar, "field 'toolbar'");
    view = finder.findRequiredView(source, R.id.ms_acount, "field 'msAcount'");
    target.msAcount = finder.castView(view, R.id.ms_acount, "field 'msAcount'");
    view = finder.findRequiredView(source, R.id.et_newpass, "field 'etNewpass'");
    target.etNewpass = finder.castView(view, R.id.et_newpass, "field 'etNewpass'");
    view = finder.findRequiredView(source, R.id.textView7, "field 'textView7'");
    target.textView7 = finder.castView(view, R.id.textView7, "field 'textView7'");
    view = finder.findRequiredView(source, R.id.again_pass, "field 'againPass'");
    target.againPass = finder.castView(view, R.id.again_pass, "field 'againPass'");
    // The description names the method as well, so a missing button is reported against both the
    // field and its click handler.
    view = finder.findRequiredView(source, R.id.btn_ok, "field 'btnOk' and method 'onViewClicked'");
    target.btnOk = finder.castView(view, R.id.btn_ok, "field 'btnOk'");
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
    target.msAcount = null;
    target.etNewpass = null;
    target.textView7 = null;
    target.againPass = null;
    target.btnOk = null;
  }
}
