/*
 * Binds the sixteen view fields of AppraiseActivity to the views with matching ids, and clears
 * them again. bind looks up each id in source through the finder, casts the view into the target
 * field, and gives the back and more containers click listeners that both forward to the target's
 * onViewClicked. unbind sets every field that bind fills back to null, so the two lists must
 * change together when a field is added or removed.
 */
package com.torvitor.edu.ui.mime;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.torvitor.edu.R;
import com.torvitor.edu.widget.autolayout.AutoToolbar;
import com.torvitor.edu.widget.ratingbar.ProperRatingBar;

public class AppraiseActivity$$ViewBinder<T extends AppraiseActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * findRequiredView fails with the quoted description when an id is not in the layout, so every
   * id here must exist in the inflated layout before bind runs. castView then casts the view to
   * the declared type of the field.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.iv_back, "field 'ivBack'");
    target.ivBack = finder.castView(view, R.id.iv_back, "field 'ivBack'");
    view = finder.findRequiredView(source, R.id.tv_back, "field 'tvBack'");
    target.tvBack = finder.castView(view, R.id.tv_back, "field 'tvBack'");
    view = finder.findRequiredView(source, R.id.back, "field 'back' and method 'onViewClicked'");
    target.back = finder.castView(view, R.id.back, "field 'back'");
    // DebouncingOnClickListener drops clicks that come in quick succession, so a fast double tap
    // on back does not run onViewClicked twice in a row.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_title, "field 'tvTitle'");
    target.tvTitle = finder.castView(view, R.id.tv_title, "field 'tvTitle'");
    view = finder.findRequiredView(source, R.id.iv_more, "field 'ivMore'");
    target.ivMore = finder.castView(view, R.id.iv_more, "field 'ivMore'");
    view = finder.findRequiredView(source, R.id.tv_more, "field 'tvMore'");
    target.tvMore = finder.castView(view, R.id.tv_more, "field 'tvMore'");
    // more reports to the same onViewClicked as back, which tells the two apart by view id.
    view = finder.findRequiredView(source, R.id.more, "field 'more' and method 'onViewClicked'");
    target.more = finder.castView(view, R.id.more, "field 'more'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.toolbar, "field 'toolbar'");
    target.toolbar = finder.castView(view, R.id.toolbar, "field 'toolbar'");
    view = finder.findRequiredView(source, R.id.iv_jigou, "field 'ivJigou'");
    target.ivJigou = finder.castView(view, R.id.iv_jigou, "field 'ivJigou'");
    view = finder.findRequiredView(source, R.id.tv_name, "field 'tvName'");
    target.tvName = finder.castView(view, R.id.tv_name, "field 'tvName'");
    view = finder.findRequiredView(source, R.id.tv_num, "field 'tvNum'");
    target.tvNum = finder.castView(view, R.id.tv_num, "field 'tvNum'");
    view = finder.findRequiredView(source, R.id.pic_rcv, "field 'picRcv'");
    target.picRcv = finder.castView(view, R.id.pic_rcv, "field 'picRcv'");
    view = finder.findRequiredView(source, R.id.lowerRatingBar, "field 'lowerRatingBar'");
    target.lowerRatingBar = finder.castView(view, R.id.lowerRatingBar, "field 'lowerRatingBar'");
    view = finder.findRequiredView(source, R.id.tv_fen, "field 'tvFen'");
    target.tvFen = finder.castView(view, R.id.tv_fen, "field 'tvFen'");
    view = finder.findRequiredView(source, R.id.et_pingjia, "field 'etPingjia'");
    target.etPingjia = finder.castView(view, R.id.et_pingjia, "field 'etPingjia'");
    view = finder.findRequiredView(source, R.id.et_num, "field 'etNum'");
    target.etNum = finder.castView(view, R.id.et_num, "field 'etNum'");
  }

  /**
   * Dropping these references lets the views be released once the screen is torn down. Any use of
   * these fields after unbind finds null.
   */
  @Override public void unbind(T target) {
    target.ivBack = null;
    target.tvBack = null;
    target.back = null;
    target.tvTitle = null;
    target.ivMore = null;
    target.tvMore = null;
    target.more = null;
    target.toolbar = null;
    target.ivJigou = null;
    target.tvName = null;
    target.tvNum = null;
    target.picRcv = null;
    target.lowerRatingBar = null;
    target.tvFen = null;
    target.etPingjia = null;
    target.etNum = null;
  }
}
