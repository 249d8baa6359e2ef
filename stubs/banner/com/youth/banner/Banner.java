// Stand-in for Banner 1.4 (com.youth.banner, not served here): an image carousel. start() makes
// one page per image through the ImageLoader, shows them in a ViewPager and pages through them
// every 2 s (a main-thread Handler) while autoplay runs; a tap on a page reports its position to
// the OnBannerListener. The library's indicator dots and page transformers are not drawn.
package com.youth.banner;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.youth.banner.listener.OnBannerListener;
import com.youth.banner.loader.ImageLoaderInterface;

import java.util.ArrayList;
import java.util.List;

/**
 * Set the images and the loader before start(); the pager gets a copy of the page views, so only
 * start() or update() changes what is shown.
 */
public class Banner extends FrameLayout {

    private static final int DELAY_TIME = 2000;

    private final ViewPager mViewPager;
    private final List<Object> mImageUrls = new ArrayList<>();
    private final List<View> mImageViews = new ArrayList<>();
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private ImageLoaderInterface mImageLoader;
    private OnBannerListener mListener;

    private final Runnable mAutoPlayTask = new Runnable() {
        @Override
        public void run() {
            int count = mImageViews.size();
            if (count > 1) {
                int next = (mViewPager.getCurrentItem() + 1) % count;
                // 最后一页回到第一页时不做滑动动画
                mViewPager.setCurrentItem(next, next != 0);
                mHandler.postDelayed(this, DELAY_TIME);
            }
        }
    };

    public Banner(Context context, AttributeSet attrs) {
        super(context, attrs);
        mViewPager = new ViewPager(context);
        addView(mViewPager, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public Banner setImages(List<?> imageUrls) {
        mImageUrls.clear();
        if (imageUrls != null) {
            mImageUrls.addAll(imageUrls);
        }
        return this;
    }

    public Banner setImageLoader(ImageLoaderInterface imageLoader) {
        mImageLoader = imageLoader;
        return this;
    }

    public Banner setOnBannerListener(OnBannerListener listener) {
        mListener = listener;
        return this;
    }

    /**
     * 设置完成后调用：生成图片页并开始自动轮播
     */
    @SuppressWarnings("unchecked")
    public Banner start() {
        stopAutoPlay();
        mImageViews.clear();
        for (int i = 0; i < mImageUrls.size(); i++) {
            View view = mImageLoader != null ? mImageLoader.createImageView(getContext()) : null;
            if (view == null) {
                view = new ImageView(getContext());
            }
            if (view instanceof ImageView) {
                ((ImageView) view).setScaleType(ImageView.ScaleType.CENTER_CROP);
            }
            final int position = i;
            view.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mListener != null) {
                        mListener.OnBannerClick(position);
                    }
                }
            });
            if (mImageLoader != null) {
                mImageLoader.displayImage(getContext(), mImageUrls.get(i), view);
            }
            mImageViews.add(view);
        }
        mViewPager.setAdapter(new BannerPagerAdapter(new ArrayList<>(mImageViews)));
        mViewPager.setCurrentItem(0, false);
        startAutoPlay();
        return this;
    }

    /**
     * 换一组图片并重新开始
     */
    public void update(List<?> imageUrls) {
        setImages(imageUrls);
        start();
    }

    /**
     * A touch on the pager does not pause autoplay here, unlike the library, which stops it while
     * a finger is down and restarts it on release.
     */
    public void startAutoPlay() {
        mHandler.removeCallbacks(mAutoPlayTask);
        mHandler.postDelayed(mAutoPlayTask, DELAY_TIME);
    }

    public void stopAutoPlay() {
        mHandler.removeCallbacks(mAutoPlayTask);
    }

    private static class BannerPagerAdapter extends PagerAdapter {

        private final List<View> views;

        BannerPagerAdapter(List<View> views) {
            this.views = views;
        }

        @Override
        public int getCount() {
            return views.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            View view = views.get(position);
            if (view.getParent() == null) {
                container.addView(view);
            }
            return view;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }
    }
}
