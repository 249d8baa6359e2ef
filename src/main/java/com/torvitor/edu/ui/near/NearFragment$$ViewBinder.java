/*
 * Connects the ten view fields of NearFragment to views looked up by id in the given source, and
 * clears them again. bind resolves each id with findRequiredView. It then runs castView for every
 * field whose declared type is narrower than View. The quoted field description is the text
 * ButterKnife uses in its error when a required id is missing from the layout. NearFragment calls
 * bind again after onDestroyView, so one pair of bind and unbind can repeat over the fragment's
 * life.
 */
package com.torvitor.edu.ui.near;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.baidu.mapapi.map.MapView;
import com.torvitor.edu.R;

/**
 * The fields are declared without private in NearFragment, so this binder in the same package can
 * assign them directly.
 */
public class NearFragment$$ViewBinder<T extends NearFragment> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.fake_status_bar, "field 'fakeStatusBar'");
        // fakeStatusBar and line are typed as plain View, so the found view is stored without a
        // castView step.
        target.fakeStatusBar = view;
        view = finder.findRequiredView(source, R.id.rcv_list, "field 'nearRcv'");
        target.nearRcv = finder.castView(view, R.id.rcv_list, "field 'nearRcv'");
        view = finder.findRequiredView(source, R.id.tv_search, "field 'tvSearch'");
        target.tvSearch = finder.castView(view, R.id.tv_search, "field 'tvSearch'");
        view = finder.findRequiredView(source, R.id.ll_search, "field 'llSearch'");
        target.llSearch = finder.castView(view, R.id.ll_search, "field 'llSearch'");
        view = finder.findRequiredView(source, R.id.toolbar, "field 'toolbar'");
        target.toolbar = finder.castView(view, R.id.toolbar, "field 'toolbar'");
        view = finder.findRequiredView(source, R.id.line, "field 'line'");
        target.line = view;
        view = finder.findRequiredView(source, R.id.ll_null_content, "field 'llNullContent'");
        target.llNullContent = finder.castView(view, R.id.ll_null_content, "field 'llNullContent'");
        view = finder.findRequiredView(source, R.id.swipe_RefreshLayout, "field 'swipeRefreshLayout'");
        target.swipeRefreshLayout = finder.castView(view, R.id.swipe_RefreshLayout, "field 'swipeRefreshLayout'");
        view = finder.findRequiredView(source, R.id.mapview, "field 'mMapView'");
        target.mMapView = finder.castView(view, R.id.mapview, "field 'mMapView'");
        view = finder.findRequiredView(source, R.id.tv_location, "field 'tv_location'");
        target.tv_location = finder.castView(view, R.id.tv_location, "field 'tv_location'");
    }

    @Override
    public void unbind(T target) {
        target.fakeStatusBar = null;
        target.nearRcv = null;
        target.tvSearch = null;
        target.llSearch = null;
        target.toolbar = null;
        target.line = null;
        target.llNullContent = null;
        target.swipeRefreshLayout = null;
        target.mMapView = null;
        target.tv_location = null;
    }
}
