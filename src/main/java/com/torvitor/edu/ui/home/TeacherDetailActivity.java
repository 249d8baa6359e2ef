/*
 * Shows a teacher detail page with a collapsing header whose toolbar, nickname colour and divider
 * follow the app bar state. onCreate binds the views, then init makes the toolbar the action bar
 * and registers the state listener, then data fetches a blurred header image on a background
 * thread. The image is posted back to the UI thread before it is set. The up arrow in the action
 * bar finishes the activity.
 */
package com.torvitor.edu.ui.home;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.design.widget.AppBarLayout;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.torvitor.edu.MyApplication;
import com.torvitor.edu.R;
import com.torvitor.edu.ui.BaseActivity;
import com.torvitor.edu.utils.FastBlurUtil;
import com.torvitor.edu.widget.CircleImageView;
import com.torvitor.edu.widget.SlideView;
import com.torvitor.edu.widget.autolayout.AppBarStateChangeListener;
import com.torvitor.edu.widget.autolayout.AutoAppBarLayout;
import com.torvitor.edu.widget.autolayout.AutoCollapsingToolbarLayout;

/**
 * 老师详情
 */
public class TeacherDetailActivity extends BaseActivity {

    @Bind(R.id.main_iv_placeholder)
    ImageView mainIvPlaceholder;
    @Bind(R.id.toolbar)
    Toolbar toolbar;
    @Bind(R.id.ivSetAvatar)
    CircleImageView ivSetAvatar;
    @Bind(R.id.stuff_container)
    SlideView stuffContainer;
    @Bind(R.id.tv_set_nick)
    TextView tvSetNick;
    @Bind(R.id.stuff_container1)
    SlideView stuffContainer1;
    @Bind(R.id.line)
    View line;
    @Bind(R.id.collapsing_toolbar)
    AutoCollapsingToolbarLayout collapsingToolbar;
    @Bind(R.id.appBarLayout)
    AutoAppBarLayout appBarLayout;
    @Bind(R.id.nestedScrollView)
    NestedScrollView nestedScrollView;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_teacher_detail);
        ButterKnife.bind(this);

        init();
        data();

    }

    /**
     * Fetching and blurring run on a new thread so the main thread is not blocked. Only the
     * ImageView update is posted back through MyApplication.runOnUIThread, because views must be
     * touched on the UI thread.
     */
    private void data() {
        new Thread(new Runnable() {
            @Override
            public void run() {
                final int ratio = 4;
                String url= "http://p0.meituan.net/dpdeal/7db8008067ec7f9163e6b000d0fbc0be89522.jpg@460w_280h_1e_1c";
                // Declared final so that the Runnable posted to the UI thread can capture it.
                final Bitmap blurBitmap;
                blurBitmap = FastBlurUtil.GetUrlBitmap(url, ratio);

                MyApplication.runOnUIThread(new Runnable() {
                    @Override
                    public void run() {
                        // CENTER_CROP fills the header view and crops whatever part of the blurred
                        // bitmap overflows it.
                        mainIvPlaceholder.setScaleType(ImageView.ScaleType.CENTER_CROP);
                        mainIvPlaceholder.setImageBitmap(blurBitmap);
                    }
                });
            }
        }).start();
    }


    @Override
    public void init() {
        setSupportActionBar(toolbar);
        // getSupportActionBar is non-null here because setSupportActionBar ran just before. The
        // title is cleared so no text sits over the header, and the up arrow enabled next is
        // handled in onOptionsItemSelected.
        getSupportActionBar().setTitle(null);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        appBarLayout.addOnOffsetChangedListener(new AppBarStateChangeListener() {
            @Override
            public void onStateChanged(AppBarLayout appBarLayout, State state) {
                // EXPANDED and the in-between state get the same look: transparent toolbar, white
                // nickname and hidden line. Only COLLAPSED switches to the primary-colour toolbar,
                // a dark nickname and a visible divider.
                if (state == State.EXPANDED) {
                    //展开状态
                    toolbar.setBackgroundColor(getResources().getColor(R.color.transparent));
                    tvSetNick.setTextColor(getResources().getColor(R.color.white));
                    line.setVisibility(View.GONE);
                } else if (state == State.COLLAPSED) {
                    //折叠状态
                    toolbar.setBackgroundColor(getResources().getColor(R.color.colorPrimary));
                    tvSetNick.setTextColor(getResources().getColor(R.color.black_on));
                    line.setVisibility(View.VISIBLE);
                } else {
                    //中间状态
                    toolbar.setBackgroundColor(getResources().getColor(R.color.transparent));
                    tvSetNick.setTextColor(getResources().getColor(R.color.white));
                    line.setVisibility(View.GONE);
                }
            }
        });

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            // android.R.id.home is the up arrow enabled in init. After finish(), the event still
            // goes on to super.
            case android.R.id.home:
                finish();
                break;
        }
        return super.onOptionsItemSelected(item);
    }
}
