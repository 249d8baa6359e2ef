/*
 * Binds the fifteen views of the forgot-password layout to the matching fields of a
 * ForgetPassActivity and attaches click listeners to seven of them, and all seven call the
 * activity's onViewClicked. bind must run after the activity's content view is set, because every
 * lookup goes through finder on source. unbind only nulls the fields and leaves the listeners on
 * the views. The description strings name the field, and the method where a listener is set, for
 * any error the finder reports.
 */
package com.torvitor.edu.ui.mime;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.torvitor.edu.R;
import com.torvitor.edu.widget.autolayout.AutoToolbar;

public class ForgetPassActivity$$ViewBinder<T extends ForgetPassActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // One local is reused for every lookup, so each listener is attached right after its view is
    // found and before view is reassigned to the next lookup.
    View view;
    // findRequiredView fails instead of returning null when the ID is absent from source, so a
    // layout missing any one of these views stops binding at that point, with only the earlier
    // fields assigned.
    view = finder.findRequiredView(source, R.id.iv_back, "field 'ivBack'");
    // castView converts the found view to the field's declared type, here ImageView, and reports
    // the given description if the view is of another type.
    target.ivBack = finder.castView(view, R.id.iv_back, "field 'ivBack'");
    view = finder.findRequiredView(source, R.id.back, "field 'back' and method 'onViewClicked'");
    target.back = finder.castView(view, R.id.back, "field 'back'");
    // The debouncing listener filters rapid repeat clicks before doClick reaches the activity.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Every listener passes the clicked view through, so onViewClicked tells the seven views
        // apart only by their IDs.
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_title, "field 'tvTitle'");
    target.tvTitle = finder.castView(view, R.id.tv_title, "field 'tvTitle'");
    view = finder.findRequiredView(source, R.id.toolbar, "field 'toolbar'");
    target.toolbar = finder.castView(view, R.id.toolbar, "field 'toolbar'");
    view = finder.findRequiredView(source, R.id.et_phone, "field 'etPhone'");
    target.etPhone = finder.castView(view, R.id.et_phone, "field 'etPhone'");
    view = finder.findRequiredView(source, R.id.et_pic_code, "field 'etPicCode'");
    target.etPicCode = finder.castView(view, R.id.et_pic_code, "field 'etPicCode'");
    // This image view shows the captcha, and the activity reloads a new picture when it is tapped.
    view = finder.findRequiredView(source, R.id.pic_code, "field 'picCode' and method 'onViewClicked'");
    target.picCode = finder.castView(view, R.id.pic_code, "field 'picCode'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.et_code, "field 'etCode'");
    target.etCode = finder.castView(view, R.id.et_code, "field 'etCode'");
    view = finder.findRequiredView(source, R.id.btn_getcode, "field 'btnGetcode' and method 'onViewClicked'");
    target.btnGetcode = finder.castView(view, R.id.btn_getcode, "field 'btnGetcode'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.et_newpass, "field 'etNewpass'");
    target.etNewpass = finder.castView(view, R.id.et_newpass, "field 'etNewpass'");
    view = finder.findRequiredView(source, R.id.iv_see, "field 'ivSee'");
    target.ivSee = finder.castView(view, R.id.iv_see, "field 'ivSee'");
    view = finder.findRequiredView(source, R.id.rl_see, "field 'rlSee' and method 'onViewClicked'");
    target.rlSee = finder.castView(view, R.id.rl_see, "field 'rlSee'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.btn_sure, "field 'btnSure' and method 'onViewClicked'");
    target.btnSure = finder.castView(view, R.id.btn_sure, "field 'btnSure'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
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
  }

  /**
   * Nulls all fifteen bound fields so the activity no longer holds these views, and any later use
   * of them through the activity throws NullPointerException.
   */
  @Override
  public void unbind(T target) {
    target.ivBack = null;
    target.back = null;
    target.tvTitle = null;
    target.toolbar = null;
    target.etPhone = null;
    target.etPicCode = null;
    target.picCode = null;
    target.etCode = null;
    target.btnGetcode = null;
    target.etNewpass = null;
    target.ivSee = null;
    target.rlSee = null;
    target.btnSure = null;
    target.ivCleanphone = null;
    target.ivCleanpass = null;
  }
}
