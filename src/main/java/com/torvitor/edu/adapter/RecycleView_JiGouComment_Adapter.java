/*
 * Binds the full review list on the store detail page. For each review it fills the name, content,
 * avatar and formatted time. It shows stars only when a score exists and a reply block only when
 * the store has replied. Each row gets a new photo grid. Taps on a photo reach OnImgListener with
 * the photo's index and the review it belongs to, so the caller can open that review's images. No
 * row cap is applied, so every review in the list is shown.
 */
package com.torvitor.edu.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import com.torvitor.edu.R;
import com.torvitor.edu.adapter.ClickListenerInterface.OnItemOnClickListener;
import com.torvitor.edu.ui.home.bean.ShopComment;
import com.torvitor.edu.utils.TimeData;
import com.torvitor.edu.widget.ratingbar.ProperRatingBar;

import java.util.List;

/**
 * 机构详情 评论 adapter
 */
public class RecycleView_JiGouComment_Adapter extends BaseRecycleViewAdapter_T<ShopComment.DataBean> {

    private Context context;
    private OnImgListener OnImgListener = null;

    public RecycleView_JiGouComment_Adapter(Context context, int layoutId, List<ShopComment.DataBean> data) {
        super(context, layoutId, data);
        this.context = context;
    }

    @Override
    protected void convert(BaseViewHolder holder, int position, final ShopComment.DataBean bean) {
        holder.setText(R.id.tv_name, bean.getReviewName());
        holder.setText(R.id.tv_content, bean.getReviewContent());
        holder.setImageLoader(R.id.civ_head, bean.getReviewAvatarImg());
        ProperRatingBar star = (ProperRatingBar) holder.getView(R.id.lowerRatingBar);
        String createTime = bean.getCreateTime();
        // The time text is always produced by TimeData.timet here, with no empty check before it.
        holder.setText(R.id.tv_time, TimeData.timet(createTime));
        String score = bean.getScore();
        // An empty score hides the rating bar. Otherwise the score is parsed as an integer star
        // count.
        if (TextUtils.isEmpty(score)) {
            star.setVisibility(View.GONE);

        } else {
            star.setVisibility(View.VISIBLE);
            Integer rating = Integer.valueOf(score);
            star.setRating(rating);

        }
        View llBackground = holder.getView(R.id.ll_background);

        // The reply block is hidden when there is no reply text, so a recycled row does not keep
        // an earlier reply.
        if(TextUtils.isEmpty(bean.getReplyContent()))
        {
            llBackground.setVisibility(View.GONE);
        }else
        {
            llBackground.setVisibility(View.VISIBLE);
            // The reply prefix is a fixed literal here rather than a string resource.
            holder.setText(R.id.tv_comment, "商家回复：" + bean.getReplyContent());
        }

        // 图片
        List<ShopComment.DataBean.ImgUrlListBean> imgUrlList = bean.getImgUrlList();
        // Each bind attaches a new grid adapter built from this review's images.
        RecycleView_GridView_Shopcomment_Adapter commentAdapter = new RecycleView_GridView_Shopcomment_Adapter(context, imgUrlList);
        holder.setRecycleView(R.id.rcv_photo, commentAdapter);
        commentAdapter.setOnItemClicklistener(new OnItemOnClickListener() {
            @Override
            public void onItemClick(View view, int position, Object mDatas) {
                if (OnImgListener != null) {
                    // The grid's item argument is ignored. The listener gets the image index and
                    // the whole review captured when this row was bound.
                    OnImgListener.OnImgClick(view, position, bean);
                }
            }
        });
    }

    public void setOnImgListener(RecycleView_JiGouComment_Adapter.OnImgListener OnImgListener) {
        this.OnImgListener = OnImgListener;
    }

    /**
     * Called with the tapped view, the index of the image in the review's list, and the review
     * itself.
     */
    public interface OnImgListener {
        void OnImgClick(View v, int position, ShopComment.DataBean bean);
    }

}
