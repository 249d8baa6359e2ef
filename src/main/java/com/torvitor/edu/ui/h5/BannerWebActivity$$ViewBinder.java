/*
 * Connects BannerWebActivity's view fields to its inflated layout and releases them again. bind
 * looks up seven ids in the source and assigns each to a field, and also wires the back view's
 * clicks to onViewClicked. unbind clears the same seven fields.
 */
package com.torvitor.edu.ui.h5;

import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.torvitor.edu.R;
import com.torvitor.edu.widget.autolayout.AutoToolbar;

public class BannerWebActivity$$ViewBinder<T extends BannerWebActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Each required lookup fails, naming the quoted field, when the id is absent from the layout,
   * and castView converts the found view to the field's declared type. target is final because the
   * click listener below captures it.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.iv_back, "field 'ivBack'");
    target.ivBack = finder.castView(view, R.id.iv_back, "field 'ivBack'");
    view = finder.findRequiredView(source, R.id.back, "field 'back' and method 'onViewClicked'");
    target.back = finder.castView(view, R.id.back, "field 'back'");
    // Drops rapid repeated clicks, then hands the clicked view to the activity's onViewClicked.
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
    view = finder.findRequiredView(source, R.id.line, "field 'line'");
    // No cast is needed here, since line is declared as a plain View.
    target.line = view;
    view = finder.findRequiredView(source, R.id.progress_bar, "field 'progressBar'");
    target.progressBar = finder.castView(view, R.id.progress_bar, "field 'progressBar'");
    view = finder.findRequiredView(source, R.id.web, "field 'detailWeb'");
    target.detailWeb = finder.castView(view, R.id.web, "field 'detailWeb'");
  }

  /**
   * Only the fields are cleared; the click listener set in bind stays on the back view.
   */
  @Override public void unbind(T target) {
    target.ivBack = null;
    target.back = null;
    target.tvTitle = null;
    target.toolbar = null;
    target.line = null;
    target.progressBar = null;
    target.detailWeb = null;
  }
}
