/*
 * Connects StoreWebActivity's fifteen view fields to its inflated layout: bind finds each id in
 * the source, casts it to the field's type and stores it, and unbind sets all fifteen back to
 * null. Two views, rl_back and btn_free, also get click listeners. Both forward to the single
 * onViewClicked method, which tells them apart by view id. A layout lacking any of these ids makes
 * bind fail, since every lookup is a required one.
 */
package com.torvitor.edu.ui.h5;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.like.LikeButton;
import com.torvitor.edu.R;
import com.torvitor.edu.widget.ObservableWebView;

public class StoreWebActivity$$ViewBinder<T extends StoreWebActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // view is reused for each lookup, so a listener must be attached to the view just found before
    // the next lookup overwrites it.
    View view;
    // The quoted description is what the failure names when the id is missing or the view has the
    // wrong type for the field.
    view = finder.findRequiredView(source, R.id.progress_bar, "field 'progress_bar'");
    target.progress_bar = finder.castView(view, R.id.progress_bar, "field 'progress_bar'");
    view = finder.findRequiredView(source, R.id.web, "field 'detailWeb'");
    target.detailWeb = finder.castView(view, R.id.web, "field 'detailWeb'");
    view = finder.findRequiredView(source, R.id.iv_back, "field 'ivBack'");
    target.ivBack = finder.castView(view, R.id.iv_back, "field 'ivBack'");
    view = finder.findRequiredView(source, R.id.color_back, "field 'colorBack'");
    target.colorBack = finder.castView(view, R.id.color_back, "field 'colorBack'");
    view = finder.findRequiredView(source, R.id.rl_back, "field 'rlBack' and method 'onViewClicked'");
    target.rlBack = finder.castView(view, R.id.rl_back, "field 'rlBack'");
    // Drops rapid repeated clicks, then passes the view to onViewClicked. target is final because
    // this listener captures it.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_title, "field 'tvTitle'");
    target.tvTitle = finder.castView(view, R.id.tv_title, "field 'tvTitle'");
    view = finder.findRequiredView(source, R.id.v_line, "field 'vLine'");
    // Stored without a cast because vLine is declared as a plain View.
    target.vLine = view;
    view = finder.findRequiredView(source, R.id.rl_topview, "field 'rlTopview'");
    target.rlTopview = finder.castView(view, R.id.rl_topview, "field 'rlTopview'");
    view = finder.findRequiredView(source, R.id.iv_coll, "field 'ivColl'");
    target.ivColl = finder.castView(view, R.id.iv_coll, "field 'ivColl'");
    view = finder.findRequiredView(source, R.id.vector_android_button, "field 'vectorAndroidButton'");
    target.vectorAndroidButton = finder.castView(view, R.id.vector_android_button, "field 'vectorAndroidButton'");
    view = finder.findRequiredView(source, R.id.tv_coll_num, "field 'tvCollNum'");
    target.tvCollNum = finder.castView(view, R.id.tv_coll_num, "field 'tvCollNum'");
    view = finder.findRequiredView(source, R.id.ll_coll, "field 'llColl'");
    target.llColl = finder.castView(view, R.id.ll_coll, "field 'llColl'");
    view = finder.findRequiredView(source, R.id.tv_shengyu_num, "field 'tvShengyuNum'");
    target.tvShengyuNum = finder.castView(view, R.id.tv_shengyu_num, "field 'tvShengyuNum'");
    // The description names both the field and the handler because this id serves both.
    view = finder.findRequiredView(source, R.id.btn_free, "field 'btnFree' and method 'onViewClicked'");
    target.btnFree = finder.castView(view, R.id.btn_free, "field 'btnFree'");
    // Same forwarding as for rl_back. The activity can later make btnFree unclickable, and then
    // these clicks no longer arrive.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.ll_bottom, "field 'llBottom'");
    target.llBottom = finder.castView(view, R.id.ll_bottom, "field 'llBottom'");
  }

  /**
   * Clears every field so the activity no longer holds the views; the listeners set in bind are
   * left on the views.
   */
  @Override
  public void unbind(T target) {
    target.progress_bar = null;
    target.detailWeb = null;
    target.ivBack = null;
    target.colorBack = null;
    target.rlBack = null;
    target.tvTitle = null;
    target.vLine = null;
    target.rlTopview = null;
    target.ivColl = null;
    target.vectorAndroidButton = null;
    target.tvCollNum = null;
    target.llColl = null;
    target.tvShengyuNum = null;
    target.btnFree = null;
    target.llBottom = null;
  }
}
