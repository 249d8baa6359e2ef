/*
 * Wires each view field of ActivateActivity to its layout view and routes clicks on eight of those
 * views to the activity's single click handler. bind looks up every id in the source with the
 * Finder, casts the found view to the field's declared type and writes it straight into the
 * target's fields. Views that also take clicks get a debouncing listener that calls
 * target.onViewClicked. unbind clears the same 26 fields that bind sets, so bind must run before
 * any code reads them.
 */
package com.torvitor.edu.ui.mime;

import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.torvitor.edu.R;
import com.torvitor.edu.widget.autolayout.AutoToolbar;
import com.torvitor.edu.widget.textview.CSSTextView;

/**
 * The type parameter lets the same binder fill any subclass of ActivateActivity; the fields are
 * written directly, so they must stay visible to this package.
 */
public class ActivateActivity$$ViewBinder<T extends ActivateActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Every lookup uses findRequiredView, so a layout without one of these ids fails here with an
   * error that quotes the description string, rather than leaving a null field to fail later.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.iv_back, "field 'ivBack'");
    target.ivBack = finder.castView(view, R.id.iv_back, "field 'ivBack'");
    // The description names both the field and the method because this view is stored and also
    // wired to onViewClicked.
    view = finder.findRequiredView(source, R.id.back, "field 'back' and method 'onViewClicked'");
    target.back = finder.castView(view, R.id.back, "field 'back'");
    ((View) view).setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_title, "field 'tvTitle'");
    target.tvTitle = finder.castView(view, R.id.tv_title, "field 'tvTitle'");
    view = finder.findRequiredView(source, R.id.line, "field 'line'");
    // The field is declared as a plain View, so it is assigned without castView.
    target.line = view;
    view = finder.findRequiredView(source, R.id.toolbar, "field 'toolbar'");
    target.toolbar = finder.castView(view, R.id.toolbar, "field 'toolbar'");
    view = finder.findRequiredView(source, R.id.tv_teacher, "field 'tvTeacher'");
    target.tvTeacher = finder.castView(view, R.id.tv_teacher, "field 'tvTeacher'");
    view = finder.findRequiredView(source, R.id.tv_parent, "field 'tvParent'");
    target.tvParent = finder.castView(view, R.id.tv_parent, "field 'tvParent'");
    view = finder.findRequiredView(source, R.id.phoneSet, "field 'phoneSet'");
    target.phoneSet = finder.castView(view, R.id.phoneSet, "field 'phoneSet'");
    view = finder.findRequiredView(source, R.id.tv_phone, "field 'tvPhone'");
    target.tvPhone = finder.castView(view, R.id.tv_phone, "field 'tvPhone'");
    view = finder.findRequiredView(source, R.id.et_picverify, "field 'etPicverify'");
    target.etPicverify = finder.castView(view, R.id.et_picverify, "field 'etPicverify'");
    // The captcha image is clickable: tapping it makes the activity fetch a new picture.
    view = finder.findRequiredView(source, R.id.pic_code, "field 'picCode' and method 'onViewClicked'");
    target.picCode = finder.castView(view, R.id.pic_code, "field 'picCode'");
    ((View) view).setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.et_verify, "field 'etVerify'");
    target.etVerify = finder.castView(view, R.id.et_verify, "field 'etVerify'");
    // The get-code button is bound as a TextView; the activity toggles its clickability while an
    // SMS request is in flight.
    view = finder.findRequiredView(source, R.id.btn_getcode, "field 'btnGetcode' and method 'onViewClicked'");
    target.btnGetcode = finder.castView(view, R.id.btn_getcode, "field 'btnGetcode'");
    ((View) view).setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.et_pass, "field 'etPass'");
    target.etPass = finder.castView(view, R.id.et_pass, "field 'etPass'");
    view = finder.findRequiredView(source, R.id.iv_see, "field 'ivSee'");
    target.ivSee = finder.castView(view, R.id.iv_see, "field 'ivSee'");
    // The reveal toggles are the RelativeLayout wrappers, not the inner ImageViews, so the touch
    // target is the whole container.
    view = finder.findRequiredView(source, R.id.rl_see, "field 'rlSee' and method 'onViewClicked'");
    target.rlSee = finder.castView(view, R.id.rl_see, "field 'rlSee'");
    ((View) view).setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.iv_cleanpass, "field 'ivCleanpass' and method 'onViewClicked'");
    target.ivCleanpass = finder.castView(view, R.id.iv_cleanpass, "field 'ivCleanpass'");
    ((View) view).setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.et_pass_again, "field 'etPassAgain'");
    target.etPassAgain = finder.castView(view, R.id.et_pass_again, "field 'etPassAgain'");
    view = finder.findRequiredView(source, R.id.iv_see_again, "field 'ivSeeAgain'");
    target.ivSeeAgain = finder.castView(view, R.id.iv_see_again, "field 'ivSeeAgain'");
    view = finder.findRequiredView(source, R.id.rl_see_again, "field 'rlSeeAgain' and method 'onViewClicked'");
    target.rlSeeAgain = finder.castView(view, R.id.rl_see_again, "field 'rlSeeAgain'");
    ((View) view).setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.iv_cleanpass_again, "field 'ivCleanpassAgain' and method 'onViewClicked'");
    target.ivCleanpassAgain = finder.castView(view, R.id.iv_cleanpass_again, "field 'ivCleanpassAgain'");
    ((View) view).setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.btn_register, "field 'btnRegister' and method 'onViewClicked'");
    target.btnRegister = finder.castView(view, R.id.btn_register, "field 'btnRegister'");
    ((View) view).setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The checkbox is not clickable here; the activity only reads its checked state when
    // registering.
    view = finder.findRequiredView(source, R.id.checkBox, "field 'checkBox'");
    target.checkBox = finder.castView(view, R.id.checkBox, "field 'checkBox'");
    // cssTextview holds the agreement text; the activity adds clickable colored spans to it in
    // init.
    view = finder.findRequiredView(source, R.id.css_textview, "field 'cssTextview'");
    target.cssTextview = finder.castView(view, R.id.css_textview, "field 'cssTextview'");
    view = finder.findRequiredView(source, R.id.tv_regist_protocol, "field 'tvRegistProtocol'");
    target.tvRegistProtocol = finder.castView(view, R.id.tv_regist_protocol, "field 'tvRegistProtocol'");
    view = finder.findRequiredView(source, R.id.tv_use_protocol, "field 'tvUseProtocol'");
    target.tvUseProtocol = finder.castView(view, R.id.tv_use_protocol, "field 'tvUseProtocol'");
  }

  /**
   * Each field assigned in bind is set back to null, so after this call the activity no longer
   * references these views.
   */
  @Override public void unbind(T target) {
    target.ivBack = null;
    target.back = null;
    target.tvTitle = null;
    target.line = null;
    target.toolbar = null;
    target.tvTeacher = null;
    target.tvParent = null;
    target.phoneSet = null;
    target.tvPhone = null;
    target.etPicverify = null;
    target.picCode = null;
    target.etVerify = null;
    target.btnGetcode = null;
    target.etPass = null;
    target.ivSee = null;
    target.rlSee = null;
    target.ivCleanpass = null;
    target.etPassAgain = null;
    target.ivSeeAgain = null;
    target.rlSeeAgain = null;
    target.ivCleanpassAgain = null;
    target.btnRegister = null;
    target.checkBox = null;
    target.cssTextview = null;
    target.tvRegistProtocol = null;
    target.tvUseProtocol = null;
  }
}
