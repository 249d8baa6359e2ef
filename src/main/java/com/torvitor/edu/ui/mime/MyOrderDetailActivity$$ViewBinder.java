/*
 * Binds the views of MyOrderDetailActivity's layout to its fields and routes taps on both the back
 * control and the to_appraise text to its onViewClicked. bind runs one lookup per field. Each
 * lookup finds the view by id in the source, which throws if the view is absent, then casts it to
 * the field's declared type, including the ProperRatingBar and AutoToolbar widgets, and assigns it
 * on the target. The two clickable views share one handler, which tells them apart by view id.
 * unbind nulls the same sixteen fields so the activity no longer holds its views after the binding
 * is released.
 */
package com.torvitor.edu.ui.mime;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.torvitor.edu.R;
import com.torvitor.edu.widget.autolayout.AutoToolbar;
import com.torvitor.edu.widget.ratingbar.ProperRatingBar;

public class MyOrderDetailActivity$$ViewBinder<T extends MyOrderDetailActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.iv_back, "field 'ivBack'");
    target.ivBack = finder.castView(view, R.id.iv_back, "field 'ivBack'");
    // The message names both the field and the method because this view is stored and also gets a
    // click listener.
    view = finder.findRequiredView(source, R.id.back, "field 'back' and method 'onViewClicked'");
    target.back = finder.castView(view, R.id.back, "field 'back'");
    // The debouncing listener ignores taps that arrive before the previous tap has been delivered,
    // so one quick double tap on back cannot finish the activity twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View p0
      ) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_title, "field 'tvTitle'");
    target.tvTitle = finder.castView(view, R.id.tv_title, "field 'tvTitle'");
    view = finder.findRequiredView(source, R.id.toolbar, "field 'toolbar'");
    target.toolbar = finder.castView(view, R.id.toolbar, "field 'toolbar'");
    view = finder.findRequiredView(source, R.id.tv_bianhao, "field 'tvBianhao'");
    target.tvBianhao = finder.castView(view, R.id.tv_bianhao, "field 'tvBianhao'");
    view = finder.findRequiredView(source, R.id.iv_logo, "field 'ivLogo'");
    target.ivLogo = finder.castView(view, R.id.iv_logo, "field 'ivLogo'");
    view = finder.findRequiredView(source, R.id.tv_name, "field 'tvName'");
    target.tvName = finder.castView(view, R.id.tv_name, "field 'tvName'");
    view = finder.findRequiredView(source, R.id.tv_tiyan, "field 'tvTiyan'");
    target.tvTiyan = finder.castView(view, R.id.tv_tiyan, "field 'tvTiyan'");
    view = finder.findRequiredView(source, R.id.tv_num, "field 'tvNum'");
    target.tvNum = finder.castView(view, R.id.tv_num, "field 'tvNum'");
    // This view uses the same handler as back. Inside the handler, what to_appraise does depends
    // on the status loaded from the server.
    view = finder.findRequiredView(source, R.id.to_appraise, "field 'to_appraise' and method 'onViewClicked'");
    target.to_appraise = finder.castView(view, R.id.to_appraise, "field 'to_appraise'");
    // Debounced for the same reason as back, so a double tap cannot start the next screen twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View p0
      ) {
        target.onViewClicked(p0);
      }
    });
    // The cast targets ProperRatingBar, so the layout's view with this id must be that widget or a
    // subclass of it.
    view = finder.findRequiredView(source, R.id.lowerRatingBar, "field 'lowerRatingBar'");
    target.lowerRatingBar = finder.castView(view, R.id.lowerRatingBar, "field 'lowerRatingBar'");
    view = finder.findRequiredView(source, R.id.tv_tobeuse, "field 'tvTobeuse'");
    target.tvTobeuse = finder.castView(view, R.id.tv_tobeuse, "field 'tvTobeuse'");
    view = finder.findRequiredView(source, R.id.iv_codepic, "field 'ivCodepic'");
    target.ivCodepic = finder.castView(view, R.id.iv_codepic, "field 'ivCodepic'");
    view = finder.findRequiredView(source, R.id.tv_begin_time, "field 'tvBeginTime'");
    target.tvBeginTime = finder.castView(view, R.id.tv_begin_time, "field 'tvBeginTime'");
    view = finder.findRequiredView(source, R.id.tv_endtime, "field 'tvEndtime'");
    target.tvEndtime = finder.castView(view, R.id.tv_endtime, "field 'tvEndtime'");
    view = finder.findRequiredView(source, R.id.tv_address, "field 'tvAddress'");
    target.tvAddress = finder.castView(view, R.id.tv_address, "field 'tvAddress'");
  }

  /**
   * Clears exactly the fields assigned in bind.
   */
  @Override
  public void unbind(T target) {
    target.ivBack = null;
    target.back = null;
    target.tvTitle = null;
    target.toolbar = null;
    target.tvBianhao = null;
    target.ivLogo = null;
    target.tvName = null;
    target.tvTiyan = null;
    target.tvNum = null;
    target.to_appraise = null;
    target.lowerRatingBar = null;
    target.tvTobeuse = null;
    target.ivCodepic = null;
    target.tvBeginTime = null;
    target.tvEndtime = null;
    target.tvAddress = null;
  }
}
