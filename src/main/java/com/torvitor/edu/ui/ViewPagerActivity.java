/*
 * Full-screen image viewer. onCreate normalises its input before init runs: a missing list becomes
 * empty and a bad index becomes 0. init attaches ImagePagerAdapter, jumps to the start page
 * without animation and shows the n/total indicator, which a page-change listener keeps current.
 * Each page is a fresh ImageView loaded through ImageLoadUtil and removed from the container when
 * the pager destroys it.
 */
package com.torvitor.edu.ui;

import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.torvitor.edu.R;
import com.torvitor.edu.utils.ImageLoadUtil;

import java.util.ArrayList;

/**
 * Large picture viewer: full-screen pager over the "imgList" extra (image URLs or relative paths), opened on the
 * "position" extra. A tap on an image closes the viewer.
 */
public class ViewPagerActivity extends BaseActivity {

    private ViewPager viewPager;
    private TextView tvIndicator;
    private ArrayList<String> imgList;
    private int position;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_view_pager);
        imgList = getIntent().getStringArrayListExtra("imgList");
        // A missing extra becomes an empty list, so getCount, the index check and showIndicator
        // never see null.
        if (imgList == null) {
            imgList = new ArrayList<>();
        }
        position = getIntent().getIntExtra("position", 0);
        // An index outside the list opens the first image.
        if (position < 0 || position >= imgList.size()) {
            position = 0;
        }
        viewPager = (ViewPager) findViewById(R.id.view_pager);
        tvIndicator = (TextView) findViewById(R.id.tv_indicator);
        init();
    }

    @Override
    public void init() {
        viewPager.setAdapter(new ImagePagerAdapter());
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                showIndicator(position);
            }
        });
        // The jump happens after setAdapter so the pager knows the page count; false skips the
        // scroll animation. The indicator is set by hand because onPageSelected does not fire
        // here.
        viewPager.setCurrentItem(position, false);
        showIndicator(position);
    }

    /**
     * Shows "n/total" (1-based), e.g. "2/5" for the second of five images.
     */
    private void showIndicator(int position) {
        // With no images, the indicator is blank instead of showing "1/0".
        if (imgList.size() == 0) {
            tvIndicator.setText("");
        } else {
            tvIndicator.setText((position + 1) + "/" + imgList.size());
        }
    }

    private class ImagePagerAdapter extends PagerAdapter {

        @Override
        public int getCount() {
            return imgList.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // instantiateItem returns the ImageView itself as the page key, so identity comparison
            // is enough.
            return view == object;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // No view reuse: each instantiate builds a new ImageView, and destroyItem removes it
            // from the container when ViewPager drops the page.
            ImageView imageView = new ImageView(ViewPagerActivity.this);
            imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
            imageView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT));
            ImageLoadUtil.ImageLoad(ViewPagerActivity.this, imgList.get(position), imageView);
            imageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    baseFinish();
                }
            });
            container.addView(imageView);
            return imageView;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }
    }
}
