/*
 * Wires the views of the registration layout into RegistActivity's fields and routes clicks on ten
 * of them to its single onViewClicked handler, which tells them apart by id. bind does a lookup, a
 * cast and an assignment for each field, plus a click listener for the clickable views. unbind
 * later nulls the fields again. The lookups go through finder on source, so bind can only succeed
 * once that layout is present. After unbind the target holds no view reference from this binder,
 * but the listeners are left on the views.
 */
package com.torvitor.edu.ui.mime;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.torvitor.edu.R;

public class RegistActivity$$ViewBinder<T extends RegistActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Each view is found by id with findRequiredView, which throws with the quoted description in
   * its message when the id is absent. castView then casts it to the field's declared type and
   * reports the same description on a mismatch. For clickable views the listener is set on the
   * same looked-up view after the cast, and it forwards the clicked view to target.onViewClicked.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.iv_back, "field 'ivBack'");
    target.ivBack = finder.castView(view, R.id.iv_back, "field 'ivBack'");
    view = finder.findRequiredView(source, R.id.back, "field 'back' and method 'onViewClicked'");
    target.back = finder.castView(view, R.id.back, "field 'back'");
    // DebouncingOnClickListener drops a click that lands before the re-enable it posts to the view
    // has run, and it does so across all such listeners. target is final so that the anonymous
    // class can capture it.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_title, "field 'tvTitle'");
    target.tvTitle = finder.castView(view, R.id.tv_title, "field 'tvTitle'");
    view = finder.findRequiredView(source, R.id.toolbar, "field 'toolbar'");
    target.toolbar = finder.castView(view, R.id.toolbar, "field 'toolbar'");
    view = finder.findRequiredView(source, R.id.et_phone, "field 'etPhone'");
    target.etPhone = finder.castView(view, R.id.et_phone, "field 'etPhone'");
    view = finder.findRequiredView(source, R.id.et_imgcode, "field 'etImgcode'");
    target.etImgcode = finder.castView(view, R.id.et_imgcode, "field 'etImgcode'");
    // Bound twice over, as a field and as a click source: tapping the captcha image reaches
    // onViewClicked, which reloads the captcha and its cookie.
    view = finder.findRequiredView(source, R.id.pic_code, "field 'picCode' and method 'onViewClicked'");
    target.picCode = finder.castView(view, R.id.pic_code, "field 'picCode'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.btn_getcode, "field 'btnGetcode' and method 'onViewClicked'");
    target.btnGetcode = finder.castView(view, R.id.btn_getcode, "field 'btnGetcode'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.et_pass, "field 'etPass'");
    target.etPass = finder.castView(view, R.id.et_pass, "field 'etPass'");
    view = finder.findRequiredView(source, R.id.iv_see, "field 'ivSee'");
    target.ivSee = finder.castView(view, R.id.iv_see, "field 'ivSee'");
    view = finder.findRequiredView(source, R.id.ll_see, "field 'llSee' and method 'onViewClicked'");
    target.llSee = finder.castView(view, R.id.ll_see, "field 'llSee'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_xieyi, "field 'tvXieyi' and method 'onViewClicked'");
    target.tvXieyi = finder.castView(view, R.id.tv_xieyi, "field 'tvXieyi'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The register button's click runs the activity's field checks and, only if all of them pass,
    // the registration request.
    view = finder.findRequiredView(source, R.id.btn_register, "field 'btnRegister' and method 'onViewClicked'");
    target.btnRegister = finder.castView(view, R.id.btn_register, "field 'btnRegister'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.et_code, "field 'etCode'");
    target.etCode = finder.castView(view, R.id.et_code, "field 'etCode'");
    view = finder.findRequiredView(source, R.id.iv_cleanphone, "field 'ivCleanphone' and method 'onViewClicked'");
    target.ivCleanphone = finder.castView(view, R.id.iv_cleanphone, "field 'ivCleanphone'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.iv_cleanpass, "field 'ivCleanpass' and method 'onViewClicked'");
    target.ivCleanpass = finder.castView(view, R.id.iv_cleanpass, "field 'ivCleanpass'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.checkBox, "field 'checkBox'");
    target.checkBox = finder.castView(view, R.id.checkBox, "field 'checkBox'");
    // line is declared as a plain View, so the found view is assigned directly without castView.
    view = finder.findRequiredView(source, R.id.line, "field 'line'");
    target.line = view;
    view = finder.findRequiredView(source, R.id.et_pass_again, "field 'etPassAgain'");
    target.etPassAgain = finder.castView(view, R.id.et_pass_again, "field 'etPassAgain'");
    view = finder.findRequiredView(source, R.id.iv_see_again, "field 'ivSeeAgain'");
    target.ivSeeAgain = finder.castView(view, R.id.iv_see_again, "field 'ivSeeAgain'");
    view = finder.findRequiredView(source, R.id.ll_see_again, "field 'llSeeAgain' and method 'onViewClicked'");
    target.llSeeAgain = finder.castView(view, R.id.ll_see_again, "field 'llSeeAgain'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.iv_cleanpass_again, "field 'ivCleanpassAgain' and method 'onViewClicked'");
    target.ivCleanpassAgain = finder.castView(view, R.id.iv_cleanpass_again, "field 'ivCleanpassAgain'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // This is the last lookup, and it gets no listener here because the activity sets up its
    // clickable spans itself.
    view = finder.findRequiredView(source, R.id.css_textview, "field 'cssTextview'");
    target.cssTextview = finder.castView(view, R.id.css_textview, "field 'cssTextview'");
  }

  /**
   * Nulls all 23 fields that bind assigned, in the same order. The listeners set in bind are not
   * removed.
   */
  @Override public void unbind(T target) {
    target.ivBack = null;
    target.back = null;
    target.tvTitle = null;
    target.toolbar = null;
    target.etPhone = null;
    target.etImgcode = null;
    target.picCode = null;
    target.btnGetcode = null;
    target.etPass = null;
    target.ivSee = null;
    target.llSee = null;
    target.tvXieyi = null;
    target.btnRegister = null;
    target.etCode = null;
    target.ivCleanphone = null;
    target.ivCleanpass = null;
    target.checkBox = null;
    target.line = null;
    target.etPassAgain = null;
    target.ivSeeAgain = null;
    target.llSeeAgain = null;
    target.ivCleanpassAgain = null;
    target.cssTextview = null;
  }
}
