/*
 * Binds the view fields of KeChengDetailActivity to views found by id in the given source, and
 * sends clicks on five of them to target.onViewClicked. bind() looks up each id with
 * findRequiredView, casts the view to the field's type, and stores it on the target. unbind() sets
 * the same fields back to null. The activity's fields are usable only between these two calls.
 */
package com.torvitor.edu.ui.home;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.like.LikeButton;
import com.torvitor.edu.R;
import com.torvitor.edu.widget.moveview.MovingImageView;
import com.torvitor.edu.widget.scrollview.ScrollViewInertia;

public class KeChengDetailActivity$$ViewBinder<T extends KeChengDetailActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * The third argument is the object to search, such as the activity. The finder resolves each id
   * against it.
   */
  @Override
  public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The quoted text names the field and method that need this view. It goes into the error
    // raised when the id is missing from the layout, so a layout without any of these ids fails at
    // bind time.
    view = finder.findRequiredView(source, R.id.top_img, "field 'topImg' and method 'onViewClicked'");
    target.topImg = finder.castView(view, R.id.top_img, "field 'topImg'");
    // The debouncing listener collapses rapid repeated clicks into one call of onViewClicked. The
    // clicked view is passed on so the activity can switch on its id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The same lookup, cast and click wiring as top_img. The activity tells the two apart by view
    // id.
    view = finder.findRequiredView(source, R.id.tv_tiyan, "field 'tvTiyan' and method 'onViewClicked'");
    target.tvTiyan = finder.castView(view, R.id.tv_tiyan, "field 'tvTiyan'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Fields without an onViewClicked mapping are only looked up and cast, with no listener added.
    view = finder.findRequiredView(source, R.id.img1, "field 'img1'");
    target.img1 = finder.castView(view, R.id.img1, "field 'img1'");
    view = finder.findRequiredView(source, R.id.img, "field 'img'");
    target.img = finder.castView(view, R.id.img, "field 'img'");
    view = finder.findRequiredView(source, R.id.img2, "field 'img2'");
    target.img2 = finder.castView(view, R.id.img2, "field 'img2'");
    view = finder.findRequiredView(source, R.id.img3, "field 'img3'");
    target.img3 = finder.castView(view, R.id.img3, "field 'img3'");
    view = finder.findRequiredView(source, R.id.img4, "field 'img4'");
    target.img4 = finder.castView(view, R.id.img4, "field 'img4'");
    view = finder.findRequiredView(source, R.id.detail_rcv, "field 'detailRcv'");
    target.detailRcv = finder.castView(view, R.id.detail_rcv, "field 'detailRcv'");
    view = finder.findRequiredView(source, R.id.detail_scroll, "field 'detailScroll'");
    target.detailScroll = finder.castView(view, R.id.detail_scroll, "field 'detailScroll'");
    view = finder.findRequiredView(source, R.id.iv_back, "field 'ivBack'");
    target.ivBack = finder.castView(view, R.id.iv_back, "field 'ivBack'");
    view = finder.findRequiredView(source, R.id.color_back, "field 'colorBack'");
    target.colorBack = finder.castView(view, R.id.color_back, "field 'colorBack'");
    // The back container, not the icons inside it, receives the click that onViewClicked handles
    // for rl_back.
    view = finder.findRequiredView(source, R.id.rl_back, "field 'rlBack' and method 'onViewClicked'");
    target.rlBack = finder.castView(view, R.id.rl_back, "field 'rlBack'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_title, "field 'tvTitle'");
    target.tvTitle = finder.castView(view, R.id.tv_title, "field 'tvTitle'");
    // The field is a plain View, so the found view is stored directly, without a cast.
    view = finder.findRequiredView(source, R.id.v_line, "field 'vLine'");
    target.vLine = view;
    view = finder.findRequiredView(source, R.id.rl_topview, "field 'rlTopview'");
    target.rlTopview = finder.castView(view, R.id.rl_topview, "field 'rlTopview'");
    view = finder.findRequiredView(source, R.id.iv_coll, "field 'ivColl'");
    target.ivColl = finder.castView(view, R.id.iv_coll, "field 'ivColl'");
    // This field keeps its underscore name in both the id and the message, matching the activity's
    // declaration.
    view = finder.findRequiredView(source, R.id.vector_android_button, "field 'vector_android_button'");
    target.vector_android_button = finder.castView(view, R.id.vector_android_button, "field 'vector_android_button'");
    view = finder.findRequiredView(source, R.id.tv_coll_num, "field 'tvCollNum'");
    target.tvCollNum = finder.castView(view, R.id.tv_coll_num, "field 'tvCollNum'");
    // Wired like the other clickable views. onViewClicked receives the ll_coll view and switches
    // on its id.
    view = finder.findRequiredView(source, R.id.ll_coll, "field 'llColl' and method 'onViewClicked'");
    target.llColl = finder.castView(view, R.id.ll_coll, "field 'llColl'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_shengyu_num, "field 'tvShengyuNum'");
    target.tvShengyuNum = finder.castView(view, R.id.tv_shengyu_num, "field 'tvShengyuNum'");
    // The free-trial button's clicks reach onViewClicked with the btn_free id.
    view = finder.findRequiredView(source, R.id.btn_free, "field 'btnFree' and method 'onViewClicked'");
    target.btnFree = finder.castView(view, R.id.btn_free, "field 'btnFree'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.ll_bottom, "field 'llBottom'");
    target.llBottom = finder.castView(view, R.id.ll_bottom, "field 'llBottom'");
  }

  @Override
  public void unbind(T target) {
    target.topImg = null;
    target.tvTiyan = null;
    target.img1 = null;
    target.img = null;
    target.img2 = null;
    target.img3 = null;
    target.img4 = null;
    target.detailRcv = null;
    target.detailScroll = null;
    target.ivBack = null;
    target.colorBack = null;
    target.rlBack = null;
    target.tvTitle = null;
    target.vLine = null;
    target.rlTopview = null;
    target.ivColl = null;
    target.vector_android_button = null;
    target.tvCollNum = null;
    target.llColl = null;
    target.tvShengyuNum = null;
    target.btnFree = null;
    target.llBottom = null;
  }
}
