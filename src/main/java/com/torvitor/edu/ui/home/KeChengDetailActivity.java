/*
 * Shows a course detail screen, with a moving header image, four thumbnails, a list of address
 * rows and a top bar that changes as the page scrolls. onCreate binds the views, registers on the
 * default EventBus and decodes the thumbnails. It then sets the top bar's initial look, builds the
 * list adapter and fills it with four empty rows, in that order. onResume starts the header
 * animation and onStop cancels it, while taps on the image pause and resume it. A
 * RefreshCouponEvent whose isChange() is true reloads the rows. Registration in onCreate is paired
 * with unregistration in onDestroy.
 */
package com.torvitor.edu.ui.home;

import android.animation.Animator;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.like.LikeButton;
import com.like.OnLikeListener;
import com.torvitor.edu.R;
import com.torvitor.edu.adapter.BaseRecycleViewAdapter_T;
import com.torvitor.edu.adapter.RecycleView_ClassAdressAdapter;
import com.torvitor.edu.ui.BaseActivity;
import com.torvitor.edu.ui.home.bean.ClassAddressBean;
import com.torvitor.edu.ui.home.event.RefreshCouponEvent;
import com.torvitor.edu.utils.RecycleViewUtil;
import com.torvitor.edu.utils.StatusBarUtil;
import com.torvitor.edu.widget.moveview.MovingImageView;
import com.torvitor.edu.widget.recycle.RecycleView_ItemDecoration.SlideItemAnimator;
import com.torvitor.edu.widget.scrollview.ScrollViewInertia;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * 功能描述：课程主页
 */

public class KeChengDetailActivity extends BaseActivity {

    /**
     * Set by ButterKnife.bind in onCreate through the matching ViewBinder, and null before that.
     */
    @Bind(R.id.top_img)
    MovingImageView topImg;
    @Bind(R.id.tv_tiyan)
    TextView tvTiyan;
    @Bind(R.id.img1)
    ImageView img1;
    @Bind(R.id.img)
    ImageView img;
    @Bind(R.id.img2)
    ImageView img2;
    @Bind(R.id.img3)
    ImageView img3;
    @Bind(R.id.img4)
    ImageView img4;
    @Bind(R.id.detail_rcv)
    RecyclerView detailRcv;
    @Bind(R.id.detail_scroll)
    ScrollViewInertia detailScroll;
    @Bind(R.id.iv_back)
    ImageView ivBack;
    @Bind(R.id.color_back)
    ImageView colorBack;
    @Bind(R.id.rl_back)
    RelativeLayout rlBack;
    @Bind(R.id.tv_title)
    TextView tvTitle;
    @Bind(R.id.v_line)
    View vLine;
    @Bind(R.id.rl_topview)
    RelativeLayout rlTopview;
    @Bind(R.id.iv_coll)
    ImageView ivColl;
    @Bind(R.id.tv_coll_num)
    TextView tvCollNum;
    @Bind(R.id.ll_coll)
    LinearLayout llColl;
    @Bind(R.id.tv_shengyu_num)
    TextView tvShengyuNum;
    @Bind(R.id.btn_free)
    TextView btnFree;
    @Bind(R.id.ll_bottom)
    LinearLayout llBottom;
    @Bind(R.id.vector_android_button)
    LikeButton vector_android_button;

    /**
     * The adapter holds this same list, so data() changes it in place rather than replacing it.
     */
    private List<ClassAddressBean> addressBeanList = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ke_cheng_detail);
        // Must come before init(), initTop() and initList(), which all use bound fields.
        ButterKnife.bind(this);
        EventBus.getDefault().register(this);
        // The translucent status bar is applied only on API 21 and above. The same call is
        // repeated in the scroll listener when the page returns to the top.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            StatusBarUtil.setTranslucentForImageView(this, 30, rlTopview);
        }

        init();
        initTop();
        // initList() runs before data(), so the four rows are added after the adapter is built,
        // and data() tells the adapter of them.
        initList();
        data();
    }



    private  void initList(){
        RecycleView_ClassAdressAdapter   recycleView_addressAdapter = new RecycleView_ClassAdressAdapter(this, R.layout.rt_item_classaddress, addressBeanList);
        // Attaches the adapter to detailRcv; data() later reaches the adapter only through
        // detailRcv.getAdapter().
        RecycleViewUtil.setRecyclView(this, detailRcv, "linearlayout","v", new SlideItemAnimator(), true, recycleView_addressAdapter);
        recycleView_addressAdapter.setOnItemClickListner(new BaseRecycleViewAdapter_T.OnItemClickListner() {
            @Override
            public void onItemClickListner(View v, int position, Object t) {
                // Shows the tapped index, for example "pos2" for the third row.
                Toast.makeText(KeChengDetailActivity.this, "pos" + position, Toast.LENGTH_SHORT).show();
            }
        });


    }

    private void data(){
        // Replaces the rows with four empty ones, so a reload from onEvent keeps four.
        addressBeanList.clear();
        for (int i = 0; i < 4; i++) {
            addressBeanList.add(new ClassAddressBean());
        }
        // Depends on initList() having run already, otherwise getAdapter() has no adapter to
        // notify.
        detailRcv.getAdapter().notifyDataSetChanged();
    }

    private void initTop(){
        // Produces the same top-bar state as the y <= 0 branch of the scroll listener, so the
        // screen opens in its at-top look.
        rlTopview.setBackgroundResource(R.mipmap.rt_whitepic2);
        tvTitle.setVisibility(View.GONE);
        vLine.setVisibility(View.GONE);
        initScroll();
        colorBack.setVisibility(View.GONE);
        ivBack.setVisibility(View.VISIBLE);
    }
    /**
     * Scroll offset above which the top bar switches to its solid style.
     */
    private  int height=200;
    private  void initScroll(){



        detailScroll.setScrollViewListener(new ScrollViewInertia.ScrollViewListener() {
            @Override
            public void onScrollChanged(Context context, int x, int y, int oldx, int oldy) {

                // There are three ranges: y <= 0, 0 < y <= 200 and y > 200. The first two set
                // identical views, so for example y = 150 still shows the at-top look, and y = 201
                // switches to the solid bar.
                if (y <= 0 ) {
                    tvTitle.setVisibility(View.GONE);
                    vLine.setVisibility(View.GONE);
                    colorBack.setVisibility(View.GONE);
                    rlTopview.setBackgroundResource(R.mipmap.rt_whitepic2);
                    ivBack.setVisibility(View.VISIBLE);
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                        StatusBarUtil.setTranslucentForImageView(KeChengDetailActivity.this, 30, rlTopview);
                    }
                } else if (y > 0 && y <= height ) {
                    float scale = (float) y / height;
                    float alpha = 255 * scale;
                    rlTopview.setBackgroundResource(R.mipmap.rt_whitepic2);
                    tvTitle.setVisibility(View.GONE);
                    vLine.setVisibility(View.GONE);
                    colorBack.setVisibility(View.GONE);
                    ivBack.setVisibility(View.VISIBLE);

                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                        StatusBarUtil.setTranslucentForImageView(KeChengDetailActivity.this, 30, rlTopview);

                    }
                } else{
                    // Past the threshold, the solid background, title, divider and coloured back
                    // icon replace the plain back icon. On API 21 and above the status bar takes
                    // colorPrimary instead of staying translucent.
                    rlTopview.setBackgroundResource(R.mipmap.rt_whitepic);
                    tvTitle.setVisibility(View.VISIBLE);
                    vLine.setVisibility(View.VISIBLE);
                    colorBack.setVisibility(View.VISIBLE);
                    ivBack.setVisibility(View.GONE);
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                        StatusBarUtil.setColor(KeChengDetailActivity.this,getResources().getColor(R.color.colorPrimary));
                    }

                }
            }
        });
    }

    @Override
    public void init() {
        // All four thumbnails are decoded through readBitMap at 16 bits per pixel; the img view is
        // not set here.
        Bitmap img1Bitmap = readBitMap(this, R.mipmap.xxxxxxx);
        Bitmap img2Bitmap = readBitMap(this, R.mipmap.icon_stub);
        Bitmap img3Bitmap = readBitMap(this, R.mipmap.icon_stub);
        Bitmap img4Bitmap = readBitMap(this, R.mipmap.icon_stub);

        img1.setImageBitmap(img1Bitmap);
        img2.setImageBitmap(img2Bitmap);
        img3.setImageBitmap(img3Bitmap);
        img4.setImageBitmap(img4Bitmap);

        vector_android_button.setOnLikeListener(new OnLikeListener() {
            @Override
            public void liked(LikeButton likeButton) {

            }

            @Override
            public void unLiked(LikeButton likeButton) {

            }
        });
        // Only logs the header animator's lifecycle, which helps confirm the start, pause and
        // cancel calls made in onResume, clickImage and onStop.
        topImg.getMovingAnimator().addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animator) {
                Log.e("Sample MovingImageView", "Start");
            }

            @Override
            public void onAnimationEnd(Animator animator) {
                Log.e("Sample MovingImageView", "End");
            }

            @Override
            public void onAnimationCancel(Animator animator) {
                Log.e("Sample MovingImageView", "Cancel");
            }

            @Override
            public void onAnimationRepeat(Animator animator) {
                Log.e("Sample MovingImageView", "Repeat");
            }
        });

    }


    /**
     * True means the animator is running, so the next tap pauses it; onResume resets it to true
     * after starting.
     */
    private boolean toggleState = true;


    /**
     * ll_coll is bound to this method as well but matches none of the cases, so its clicks fall
     * through the switch.
     */
    @OnClick({R.id.top_img, R.id.tv_tiyan, R.id.rl_back, R.id.btn_free, R.id.ll_coll})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.top_img:
                clickImage();
                break;
            case R.id.tv_tiyan:
                baseStartActivity(this, ShopActivity.class);
                break;
            case R.id.rl_back:
                baseFinish();
                break;
            case R.id.btn_free:
                baseStartActivity(this, CheckReceiveActivity.class);
                break;
        }
    }


    /**
     * Flips between pause and resume on each tap, for example tap one pauses (state true becomes
     * false) and tap two resumes.
     */
    public void clickImage() {
        if (toggleState) {
            topImg.getMovingAnimator().pause();
            Toast.makeText(this, "Pause", Toast.LENGTH_SHORT).show();
        } else {
            topImg.getMovingAnimator().resume();
            Toast.makeText(this, "Resume", Toast.LENGTH_SHORT).show();
        }
        toggleState = !toggleState;
    }

    @Override
    protected void onStop() {
        super.onStop();
        if (topImg != null) {
            // Cancelled on every stop and started again by onResume, so returning to the screen
            // restarts the motion.
            topImg.getMovingAnimator().cancel();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Starts the animation on every resume, including the first one after onCreate, so the
        // next tap pauses it.
        if (topImg != null) {
            // Runs on every resume, including the first after onCreate, so the animation is moving
            // whenever the screen is visible.
            topImg.getMovingAnimator().start();
            toggleState = true;
        }
    }


    /**
     * Decodes a raw resource with RGB_565, which takes 2 bytes per pixel, so a 100×100 image uses
     * 20,000 bytes. It returns null if decoding fails, or if closing the stream throws.
     */
    public Bitmap readBitMap(Context context, int resId) {
        BitmapFactory.Options opt = new BitmapFactory.Options();

        opt.inPreferredConfig = Bitmap.Config.RGB_565;
        opt.inPurgeable = true;
        opt.inInputShareable = true;
        //获取资源图片
        try (InputStream is = context.getResources().openRawResource(resId)) {
            return BitmapFactory.decodeStream(is, null, opt);
        } catch (IOException e) {
            return null;
        }
    }


    /**
     * The default thread mode runs this on the posting thread. Because data() notifies the
     * adapter, the event has to be posted from the main thread.
     */
    @Subscribe
    public void onEvent(RefreshCouponEvent event){
        // Reloads only for a non-null event that reports a change, and data() resets the list to
        // four rows each time.
        if (event!=null ){
            if(event.isChange()){
                data();
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregisters after super.onDestroy(), so no further events reach the destroyed activity.
        EventBus.getDefault().unregister(this);

    }
}
