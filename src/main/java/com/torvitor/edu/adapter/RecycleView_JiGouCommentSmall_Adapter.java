/*
 * Binds the short review preview on the store detail page. getItemCount caps the list at two
 * reviews. Each row fills the reviewer name, content, avatar, time, optional star rating and
 * optional store reply. It also sets up a nested photo grid. Taps on a photo call OnImgListener
 * with the photo's index and the whole review, not the single image entry.
 */
package com.torvitor.edu.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import com.torvitor.edu.R;
import com.torvitor.edu.adapter.ClickListenerInterface.OnItemOnClickListener;
import com.torvitor.edu.ui.home.bean.ShopAllBean;
import com.torvitor.edu.utils.TimeData;
import com.torvitor.edu.widget.ratingbar.ProperRatingBar;

import java.util.List;

/**
 * 机构详情首页的 评论 adapter
 */
public class RecycleView_JiGouCommentSmall_Adapter extends BaseRecycleViewAdapter_T<ShopAllBean.ReviewListBean> {

    private Context context;
    /**
     * Kept so getItemCount can cap the row count against the same list the base class binds from.
     */
    private List<ShopAllBean.ReviewListBean> data;
    private OnImgListener OnImgListener = null;

    public RecycleView_JiGouCommentSmall_Adapter(Context context, int layoutId, List<ShopAllBean.ReviewListBean> data) {
        super(context, layoutId, data);
        this.context = context;
        this.data = data;
    }

    @Override
    protected void convert(BaseViewHolder holder, int position, final ShopAllBean.ReviewListBean bean) {
        holder.setText(R.id.tv_name, bean.getReviewName());
        holder.setText(R.id.tv_content, bean.getReviewContent());
        holder.setImageLoader(R.id.civ_head, bean.getReviewAvatarImg());
        ProperRatingBar star = (ProperRatingBar) holder.getView(R.id.lowerRatingBar);
        String createTime = bean.getCreateTime();
        // An empty createTime clears the time text, so a reused view drops what it last showed.
        if (!TextUtils.isEmpty(createTime)) {
            holder.setText(R.id.tv_time, TimeData.timet(createTime));

        } else {
            holder.setText(R.id.tv_time, "");
        }
        String score = bean.getScore();
        // An empty score hides the stars. Otherwise the score is parsed as a whole number of
        // stars. Both paths set visibility, so reused rows stay correct.
        if (TextUtils.isEmpty(score)) {
            star.setVisibility(View.GONE);

        } else {
            star.setVisibility(View.VISIBLE);
            Integer rating = Integer.valueOf(score);
            star.setRating(rating);

        }
        View llBackground = holder.getView(R.id.ll_background);
        // The reply block is shown only when reply text exists. Its text is the store_reply string
        // resource followed by the reply.
        if (TextUtils.isEmpty(bean.getReplyContent())) {
            llBackground.setVisibility(View.GONE);
        } else {
            llBackground.setVisibility(View.VISIBLE);
            holder.setText(R.id.tv_comment, context.getString(R.string.store_reply) + bean.getReplyContent());
        }
        // 图片
        List<ShopAllBean.ReviewListBean.ImgUrlListBean> imgUrlList = bean.getImgUrlList();
        // A new grid adapter is built for each bind from this review's own image list.
        RecycleView_GridView_comment_Adapter commentAdapter = new RecycleView_GridView_comment_Adapter(context, imgUrlList);
        holder.setRecycleView(R.id.rcv_photo, commentAdapter);
        commentAdapter.setOnItemClicklistener(new OnItemOnClickListener() {
            @Override
            public void onItemClick(View view, int position, Object mDatas) {
                if (OnImgListener != null) {
                    // Forwards the image index together with the whole review captured from this
                    // bind. The grid's own item argument is not used.
                    OnImgListener.OnImgClick(view, position, bean);
                }
            }
        });
    }

    public void setOnImgListener(com.torvitor.edu.adapter.RecycleView_JiGouCommentSmall_Adapter.OnImgListener OnImgListener) {
        this.OnImgListener = OnImgListener;
    }

    /**
     * Receives the tapped view, the image index within the review, and the review it belongs to.
     */
    public interface OnImgListener {
        void OnImgClick(View v, int position, ShopAllBean.ReviewListBean bean);
    }

    @Override
    public int getItemCount() {
        // Shows at most two rows: five reviews give 2 rows, one gives 1, and none gives 0.
        return data.size() < 2 ? data.size() : 2;
    }
}
