/*
 * Connects ShopActivity's view fields to the views of its layout and sends the six clickable views
 * to its single onViewClicked handler. bind looks up each id in source, casts the view to the
 * field's type and stores it on target, and for the clickable ones also attaches a
 * DebouncingOnClickListener. unbind sets the same fields back to null. bind must run after the
 * layout is in place, because a missing id throws rather than leaving a field null.
 */
package com.torvitor.edu.ui.home;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.torvitor.edu.R;

/**
 * The type parameter is bounded by ShopActivity, so the binder can write ShopActivity's
 * package-private view fields directly on the activity or on any subclass, which only works from
 * this same package.
 */
public class ShopActivity$$ViewBinder<T extends ShopActivity> implements ButterKnife.ViewBinder<T> {

    /**
     * source is the object whose views are searched, which is the activity itself when it calls
     * ButterKnife.bind(this), so setContentView must already have run. Each field is set on its
     * own, but the first missing or mistyped view throws and ends the method, so every field after
     * it stays null.
     */
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {


        // One scratch variable serves every lookup, and each found view is used before the next
        // lookup overwrites it.
        View view;

        // findRequiredView throws IllegalStateException naming the quoted field when the id is
        // absent from source, so a layout edit that drops a view fails here at bind time instead
        // of later as a NullPointerException.
        view = finder.findRequiredView(source, R.id.iv_back, "field 'ivBack'");
        // castView casts to the type of the receiving field, inferred from the assignment, and
        // reports a view of another class with the same field description.
        target.ivBack = finder.castView(view, R.id.iv_back, "field 'ivBack'");

        // The description names both the field and the click method, so an error message lists
        // everything that depends on this id.
        view = finder.findRequiredView(source, R.id.back, "field 'back' and method 'onViewClicked'");
        target.back = finder.castView(view, R.id.back, "field 'back'");
        // The listener captures target, not the view, and hands the clicked view on. onViewClicked
        // tells the six clickable views apart only by id, so an id wired here without a matching
        // case there is ignored. DebouncingOnClickListener lets a click through and drops further
        // clicks until the main thread has processed it, so a quick double tap does not open a
        // screen twice.
        view.setOnClickListener(
                new DebouncingOnClickListener() {
                    @Override
                    public void doClick(View clickedViews) {
                        target.onViewClicked(clickedViews);
                    }
                });


        view = finder.findRequiredView(source, R.id.tv_title, "field 'tvTitle'");
        target.tvTitle = finder.castView(view, R.id.tv_title, "field 'tvTitle'");

        view = finder.findRequiredView(source, R.id.toolbar, "field 'toolbar'");
        target.toolbar = finder.castView(view, R.id.toolbar, "field 'toolbar'");

        // The field is declared as a plain View, so the found view is stored without a cast.
        view = finder.findRequiredView(source, R.id.line, "field 'line'");
        target.line = view;

        view = finder.findRequiredView(source, R.id.iv_shop_logo, "field 'ivShopLogo'");
        target.ivShopLogo = finder.castView(view, R.id.iv_shop_logo, "field 'ivShopLogo'");

        view = finder.findRequiredView(source, R.id.tv_shop_name, "field 'tvShopName'");
        target.tvShopName = finder.castView(view, R.id.tv_shop_name, "field 'tvShopName'");

        view = finder.findRequiredView(source, R.id.jgRatingBar, "field 'jgRatingBar'");
        target.jgRatingBar = finder.castView(view, R.id.jgRatingBar, "field 'jgRatingBar'");

        // This uses the same click wiring as back. The handler opens the full comment list from
        // this view only when reviews exist.
        view = finder.findRequiredView(source, R.id.tv_comment_num, "field 'tvCommentNum' and method 'onViewClicked'");
        target.tvCommentNum = finder.castView(view, R.id.tv_comment_num, "field 'tvCommentNum'");
        view.setOnClickListener(
                new DebouncingOnClickListener() {
                    @Override
                    public void doClick(View clickedViews) {
                        target.onViewClicked(clickedViews);
                    }
                });


        view = finder.findRequiredView(source, R.id.iv_renzheng, "field 'ivRenzheng'");
        target.ivRenzheng = finder.castView(view, R.id.iv_renzheng, "field 'ivRenzheng'");

        view = finder.findRequiredView(source, R.id.shopphoto_rcv, "field 'shopphoto_rcv'");
        target.shopphoto_rcv = finder.castView(view, R.id.shopphoto_rcv, "field 'shopphoto_rcv'");

        view = finder.findRequiredView(source, R.id.ll_shop_photo, "field 'llShopPhoto'");
        target.llShopPhoto = finder.castView(view, R.id.ll_shop_photo, "field 'llShopPhoto'");

        view = finder.findRequiredView(source, R.id.tv_shop_address, "field 'tvShopAddress'");
        target.tvShopAddress = finder.castView(view, R.id.tv_shop_address, "field 'tvShopAddress'");

        view = finder.findRequiredView(source, R.id.ll_jigou_address, "field 'llJigouAddress' and method 'onViewClicked'");
        target.llJigouAddress = finder.castView(view, R.id.ll_jigou_address, "field 'llJigouAddress'");
        view.setOnClickListener(
                new DebouncingOnClickListener() {
                    @Override
                    public void doClick(View clickedViews) {
                        target.onViewClicked(clickedViews);
                    }
                });


        view = finder.findRequiredView(source, R.id.ll_top_view, "field 'll_top_view'");
        target.ll_top_view = finder.castView(view, R.id.ll_top_view, "field 'll_top_view'");

        view = finder.findRequiredView(source, R.id.rcv_address, "field 'rcvAddress'");
        target.rcvAddress = finder.castView(view, R.id.rcv_address, "field 'rcvAddress'");

        view = finder.findRequiredView(source, R.id.shop_rcv, "field 'shopRcv'");
        target.shopRcv = finder.castView(view, R.id.shop_rcv, "field 'shopRcv'");

        view = finder.findRequiredView(source, R.id.tv_more, "field 'tvMore' and method 'onViewClicked'");
        target.tvMore = finder.castView(view, R.id.tv_more, "field 'tvMore'");
        view.setOnClickListener(
                new DebouncingOnClickListener() {
                    @Override
                    public void doClick(View clickedViews) {
                        target.onViewClicked(clickedViews);
                    }
                });


        view = finder.findRequiredView(source, R.id.tv_teacher_total, "field 'tvTeacherTotal'");
        target.tvTeacherTotal = finder.castView(view, R.id.tv_teacher_total, "field 'tvTeacherTotal'");

        view = finder.findRequiredView(source, R.id.tv_time, "field 'tv_time'");
        target.tv_time = finder.castView(view, R.id.tv_time, "field 'tv_time'");

        view = finder.findRequiredView(source, R.id.ll_moreteacher, "field 'llMoreteacher' and method 'onViewClicked'");
        target.llMoreteacher = finder.castView(view, R.id.ll_moreteacher, "field 'llMoreteacher'");
        view.setOnClickListener(
                new DebouncingOnClickListener() {
                    @Override
                    public void doClick(View clickedViews) {
                        target.onViewClicked(clickedViews);
                    }
                });


        view = finder.findRequiredView(source, R.id.rcv_teacher, "field 'rcvTeacher'");
        target.rcvTeacher = finder.castView(view, R.id.rcv_teacher, "field 'rcvTeacher'");

        view = finder.findRequiredView(source, R.id.rcv_comment, "field 'rcv_comment'");
        target.rcv_comment = finder.castView(view, R.id.rcv_comment, "field 'rcv_comment'");

        view = finder.findRequiredView(source, R.id.tv_more_comment, "field 'tvMoreComment' and method 'onViewClicked'");
        target.tvMoreComment = finder.castView(view, R.id.tv_more_comment, "field 'tvMoreComment'");
        view.setOnClickListener(
                new DebouncingOnClickListener() {
                    @Override
                    public void doClick(View clickedViews) {
                        target.onViewClicked(clickedViews);
                    }
                });


        view = finder.findRequiredView(source, R.id.tv_store_info, "field 'tv_store_info'");
        target.tv_store_info = finder.castView(view, R.id.tv_store_info, "field 'tv_store_info'");

        view = finder.findRequiredView(source, R.id.shop_scroll, "field 'shopScroll'");
        target.shopScroll = finder.castView(view, R.id.shop_scroll, "field 'shopScroll'");

        view = finder.findRequiredView(source, R.id.swipe_RefreshLayout, "field 'swipeRefreshLayout'");
        target.swipeRefreshLayout = finder.castView(view, R.id.swipe_RefreshLayout, "field 'swipeRefreshLayout'");

    }


    /**
     * This only clears the fields so that the target stops holding its views. The click listeners
     * stay attached to the views themselves, and any field read after this call returns null.
     */
    @Override
    public void unbind(T target) {


        target.ivBack = null;

        target.back = null;

        target.tvTitle = null;

        target.toolbar = null;

        target.line = null;

        target.ivShopLogo = null;

        target.tvShopName = null;

        target.jgRatingBar = null;

        target.tvCommentNum = null;

        target.ivRenzheng = null;

        target.shopphoto_rcv = null;

        target.llShopPhoto = null;

        target.tvShopAddress = null;

        target.llJigouAddress = null;

        target.ll_top_view = null;

        target.rcvAddress = null;

        target.shopRcv = null;

        target.tvMore = null;

        target.tvTeacherTotal = null;

        target.tv_time = null;

        target.llMoreteacher = null;

        target.rcvTeacher = null;

        target.rcv_comment = null;

        target.tvMoreComment = null;

        target.tv_store_info = null;

        target.shopScroll = null;

        target.swipeRefreshLayout = null;


    }
}
