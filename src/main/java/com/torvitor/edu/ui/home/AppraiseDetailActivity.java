/*
 * Shows one review. It reads the "Id" extra, sets up the toolbar, and then fetches the review with
 * HttpsService.getReview. The result fills the avatar, name, time, an optional star score, the
 * content, an optional store reply and a three-column photo grid. Tapping a photo opens
 * ViewPagerActivity with the collected photo paths and the tapped position. mCommentPhotoList is
 * filled by the success handler and read later by the grid's click listener. The loading dialog
 * opened before the request is closed on success and in both error callbacks.
 */
package com.torvitor.edu.ui.home;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.torvitor.edu.R;
import com.torvitor.edu.adapter.ClickListenerInterface.OnItemOnClickListener;
import com.torvitor.edu.adapter.RecycleView_GridViewMyAppraise_Adapter;
import com.torvitor.edu.service.HttpResultObserver;
import com.torvitor.edu.service.serviceutil.HttpsService;
import com.torvitor.edu.ui.BaseActivity;
import com.torvitor.edu.ui.ViewPagerActivity;
import com.torvitor.edu.ui.mime.bean.AppraiseDetailBean;
import com.torvitor.edu.utils.ImageLoadUtil;
import com.torvitor.edu.utils.RecycleViewUtil;
import com.torvitor.edu.utils.TimeData;
import com.torvitor.edu.utils.ToastUtil;
import com.torvitor.edu.widget.CircleImageView;
import com.torvitor.edu.widget.autolayout.AutoToolbar;
import com.torvitor.edu.widget.ratingbar.ProperRatingBar;
import com.torvitor.edu.widget.recycle.MyRecyclerView;

import java.util.ArrayList;
import java.util.List;

public class AppraiseDetailActivity extends BaseActivity {

    @Bind(R.id.iv_back)
    ImageView ivBack;
    @Bind(R.id.back)
    RelativeLayout back;
    @Bind(R.id.tv_title)
    TextView tvTitle;
    @Bind(R.id.line)
    View line;
    @Bind(R.id.toolbar)
    AutoToolbar toolbar;
    @Bind(R.id.civ_head)
    CircleImageView civHead;
    @Bind(R.id.tv_name)
    TextView tvName;
    @Bind(R.id.lowerRatingBar)
    ProperRatingBar lowerRatingBar;
    @Bind(R.id.tv_time)
    TextView tvTime;
    @Bind(R.id.tv_content)
    TextView tvContent;
    @Bind(R.id.rcv_photo)
    MyRecyclerView rcvPhoto;
    @Bind(R.id.tv_comment)
    TextView tvComment;
    @Bind(R.id.ll_background)
    LinearLayout llBackground;
    /**
     * Review id from the "Id" intent extra, passed unchanged to getReview; it is null when the
     * extra is absent.
     */
    private String id;
    /**
     * Path names in the same order as the bean's image list, so a grid position is also an index
     * into this list when it is handed to the viewer.
     */
    private ArrayList<String> mCommentPhotoList = new ArrayList<>();

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_appraise_detail);
        // Must follow setContentView so the ids exist, and must run before init, which uses
        // toolbar and tvTitle.
        ButterKnife.bind(this);
        id = getIntent().getStringExtra("Id");

        init();

        // Runs after init, so the title is already set while the loading dialog is showing.
        data();

    }

    private void data() {
        showLoadingDialog();
        HttpsService.getReview(id, new HttpResultObserver<AppraiseDetailBean>() {
            @Override
            public void onSuccess(AppraiseDetailBean detailbean, String message) {
                final String reviewContent = detailbean.getReviewContent();
                final String replyContent = detailbean.getReplyContent();
                String score = detailbean.getScore();
                final String reviewName = detailbean.getReviewName();
                final String reviewAvatarImg = detailbean.getReviewAvatarImg();
                String createTime = detailbean.getCreateTime();
                final String time = TimeData.timet(createTime);
                final List<AppraiseDetailBean.ImgUrlListBean> imgUrlList = detailbean.getImgUrlList();

                ImageLoadUtil.ImageLoad(AppraiseDetailActivity.this, reviewAvatarImg, civHead);
                tvName.setText(reviewName);
                tvTime.setText(time);
                // A null or empty score hides the rating bar. Otherwise the string must parse as a
                // decimal integer; for example "4" gives a rating of 4.
                if (TextUtils.isEmpty(score)) {
                    lowerRatingBar.setVisibility(View.GONE);
                } else {
                    lowerRatingBar.setVisibility(View.VISIBLE);
                    Integer iScore = Integer.valueOf(score);
                    lowerRatingBar.setRating(iScore);
                }
                tvContent.setText(reviewContent);
                // With no reply the whole reply block is hidden. Otherwise the text is the
                // store_reply string directly followed by the reply, with nothing between them.
                if (TextUtils.isEmpty(replyContent)) {
                    llBackground.setVisibility(View.GONE);
                } else {
                    llBackground.setVisibility(View.VISIBLE);
                    tvComment.setText(getString(R.string.store_reply)+replyContent);
                }

                // Copies only the path names, keeping their order, for the full-screen viewer.
                for (int i = 0; i < imgUrlList.size(); i++) {
                    mCommentPhotoList.add(imgUrlList.get(i).getPathName());
                }
                // The adapter gets the bean list itself, while the viewer gets the string list
                // built just above, so both refer to the same photos at the same positions.
                RecycleView_GridViewMyAppraise_Adapter photoAdapter = new RecycleView_GridViewMyAppraise_Adapter(AppraiseDetailActivity.this, imgUrlList);
                RecycleViewUtil.setGridView(AppraiseDetailActivity.this, rcvPhoto, 3, photoAdapter);
                photoAdapter.setOnItemClicklistener(new OnItemOnClickListener() {
                    @Override
                    public void onItemClick(final View v, final int pos, final Object mDatas) {
                        Intent intent = new Intent(AppraiseDetailActivity.this, ViewPagerActivity.class);
                        // pos from the grid indexes this list directly, because both lists share
                        // one order.
                        intent.putStringArrayListExtra("imgList", mCommentPhotoList);
                        intent.putExtra("position", pos);
                        startActivity(intent);
                    }
                });
                // Closed only after every view has been filled, so the user never sees a
                // half-filled screen.
                dismissDialog();
            }

            @Override
            public void _onError(final Throwable e) {
                dismissDialog();
                ToastUtil.show(AppraiseDetailActivity.this,e.getMessage());
            }

            @Override
            public void _onErrorLocal(final Throwable e, final String msg, final int code) {
                // Shows the message supplied with the error rather than the exception's own text.
                dismissDialog();
                ToastUtil.show(AppraiseDetailActivity.this,msg);
            }

            @Override
            public void _onLoginOut(final Throwable e, final String msg, final int code) {
                // Passes this activity to logout.
                logout(AppraiseDetailActivity.this);
            }
        });
    }

    @Override
    public void init() {
        setToolbar(toolbar);
        tvTitle.setText(R.string.appraise_detail);
    }

    /**
     * Reached through the debouncing listener set up in the ViewBinder. Only the back id is
     * handled here.
     */
    @OnClick({ R.id.back})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.back:
                baseFinish();
                break;
        }
    }
}
