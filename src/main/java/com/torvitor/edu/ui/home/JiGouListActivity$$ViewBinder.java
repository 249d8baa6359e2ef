/*
 * Copies views from the activity's layout into a JiGouListActivity. bind looks up each view id in
 * the source, casts it to the field's type and stores it on the target, and unbind sets the same
 * fields back to null. Only the back button also gets a click handler, which forwards to the
 * activity's onViewClicked. bind has to run before the activity touches any of these fields, and
 * unbind belongs after it stops using them.
 */
package com.torvitor.edu.ui.home;

import android.support.design.widget.CollapsingToolbarLayout;
import android.support.design.widget.CoordinatorLayout;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.torvitor.edu.R;
import com.torvitor.edu.widget.DownMenu.DropDownMenu;
import com.torvitor.edu.widget.autolayout.AutoAppBarLayout;
import com.torvitor.edu.widget.autolayout.AutoToolbar;
import com.youth.banner.Banner;

/**
 * Typed on T so it serves JiGouListActivity or a subclass of it. The eleven fields it fills are
 * the ones the activity marks with Bind.
 */
public class JiGouListActivity$$ViewBinder<T extends JiGouListActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // findRequiredView fails instead of returning null when the id is absent. The description
        // string names what needed the view, here both the field and the click method, so the
        // error points at this binding.
        view = (View) finder.findRequiredView(source, R.id.back, "field 'back' and method 'onViewClicked'");
        target.back = (RelativeLayout) finder.castView(view, R.id.back, "field 'back'");
        // The debouncing listener drops taps that arrive in quick succession, so a fast double tap
        // on back reaches onViewClicked once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = (View) finder.findRequiredView(source, R.id.etjigou, "field 'etjigou'");
        target.etjigou = (EditText) finder.castView(view, R.id.etjigou, "field 'etjigou'");
        view = (View) finder.findRequiredView(source, R.id.swipe_RefreshLayout, "field 'swipeRefreshLayout'");
        target.swipeRefreshLayout = (SwipeRefreshLayout) finder.castView(view, R.id.swipe_RefreshLayout, "field 'swipeRefreshLayout'");
        view = (View) finder.findRequiredView(source, R.id.appbar, "field 'appbar'");
        target.appbar = (AutoAppBarLayout) finder.castView(view, R.id.appbar, "field 'appbar'");
        view = (View) finder.findRequiredView(source, R.id.xiaoyuan_banenr, "field 'xiaoyuanBanenr'");
        target.xiaoyuanBanenr = (Banner) finder.castView(view, R.id.xiaoyuan_banenr, "field 'xiaoyuanBanenr'");
        view = (View) finder.findRequiredView(source, R.id.head_layout, "field 'headLayout'");
        target.headLayout = (LinearLayout) finder.castView(view, R.id.head_layout, "field 'headLayout'");
        view = (View) finder.findRequiredView(source, R.id.top_layout, "field 'topLayout'");
        target.topLayout = (AutoToolbar) finder.castView(view, R.id.top_layout, "field 'topLayout'");
        view = (View) finder.findRequiredView(source, R.id.collapsing_toolbar_layout, "field 'collapsingToolbarLayout'");
        target.collapsingToolbarLayout = (CollapsingToolbarLayout) finder.castView(view, R.id.collapsing_toolbar_layout, "field 'collapsingToolbarLayout'");
        view = (View) finder.findRequiredView(source, R.id.main_content, "field 'mainContent'");
        target.mainContent = (CoordinatorLayout) finder.castView(view, R.id.main_content, "field 'mainContent'");
        view = (View) finder.findRequiredView(source, R.id.iv_back, "field 'ivBack'");
        target.ivBack = (ImageView) finder.castView(view, R.id.iv_back, "field 'ivBack'");
        view = (View) finder.findRequiredView(source, R.id.dropDownMenu, "field 'dropDownMenu'");
        target.dropDownMenu = (DropDownMenu) finder.castView(view, R.id.dropDownMenu, "field 'dropDownMenu'");
    }

    @Override
    public void unbind(T target) {
        // Clears only the field references; the click listener set in bind stays on the back view.
        target.back = null;
        target.etjigou = null;
        target.swipeRefreshLayout = null;
        target.appbar = null;
        target.xiaoyuanBanenr = null;
        target.headLayout = null;
        target.topLayout = null;
        target.collapsingToolbarLayout = null;
        target.mainContent = null;
        target.ivBack = null;
        target.dropDownMenu = null;
    }
}
