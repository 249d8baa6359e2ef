/*
 * Shows one of three paged ticket lists, chosen by the "type" intent extra, which is compared with
 * the can_use, wait_comment and myorder strings and also used as the title. onCreate reads the ids
 * from preferences, and data() fetches page pageNo with size "20" and replaces mAllOrderist. It
 * then calls initList(), which rebuilds the adapter and its LoadMoreWrapper footer. When the
 * footer asks for more, a 2 s delayed check calls lodaMoreData(), which appends pages until the
 * list size equals totalCount. A confirmed long-press deletes a ticket on the server, removes its
 * row and reloads from page 1. pageNo, pageSize and totalCount are shared paging state that each
 * successful response overwrites.
 */
package com.torvitor.edu.ui.mime;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.torvitor.edu.R;
import com.torvitor.edu.adapter.BaseRecycleViewAdapter_T;
import com.torvitor.edu.adapter.RecycleView_AllOrderAdapter;
import com.torvitor.edu.service.HttpResultObserver;
import com.torvitor.edu.service.serviceutil.HttpsService;
import com.torvitor.edu.ui.BaseActivity;
import com.torvitor.edu.ui.mime.bean.OrderAllBean;
import com.torvitor.edu.utils.RecycleViewUtil;
import com.torvitor.edu.utils.ToastUtil;
import com.torvitor.edu.utils.sharepreference.PreferenceUtil;
import com.torvitor.edu.widget.autolayout.AutoToolbar;
import com.torvitor.edu.widget.recycle.headandfoot.LoadMoreWrapper;
import com.wang.avi.AVLoadingIndicatorView;

import java.util.ArrayList;
import java.util.List;

public class CanUseActivity extends BaseActivity {

    /**
     * Must be non-null, because data() and lodaMoreData() call type.equals on it; a value matching
     * none of the three strings sends no request.
     */
    private String type;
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
    @Bind(R.id.rcv)
    RecyclerView rcv;
    @Bind(R.id.ll_null_content)
    LinearLayout llNullContent;
    /**
     * schoolId, uid and studentId are read once in onCreate and sent unchanged with every list
     * request.
     */
    private String schoolId;
    private String uid;
    /**
     * Replaced with a new instance on every initList() call, so listeners set on an earlier
     * instance are not carried over.
     */
    private RecycleView_AllOrderAdapter recycleView_allAdapter;
    /**
     * Wraps recycleView_allAdapter and is what the RecyclerView shows, so item changes must be
     * announced through it.
     */
    private LoadMoreWrapper mLoadMoreWrapper;
    /**
     * Spinner inside the footer view; the error callbacks in lodaMoreData hide it so the footer
     * stops spinning after a failed page.
     */
    private AVLoadingIndicatorView avLoading;
    /**
     * The next page to request. Each success sets it to the server's pageNo + 1, e.g. a response
     * for page 1 makes the next request ask for page 2.
     */
    private int pageNo = 1;
    /**
     * Stays 0 until the first response, and LodeMore compares the loaded size against it.
     */
    private int pageSize;
    /**
     * Server-reported total; load-more stops asking once mAllOrderist.size() equals it.
     */
    private int totalCount;
    /**
     * Backing list handed to the adapter, so click positions index straight into it; data() clears
     * it and lodaMoreData() appends to it.
     */
    private List<OrderAllBean.DataBean> mAllOrderist = new ArrayList<>();
    private String studentId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_can_use);
        // Must run before init(), which uses toolbar and tvTitle.
        ButterKnife.bind(this);
        type = getIntent().getStringExtra("type");
        schoolId = PreferenceUtil.getPreference_String("SCHOOL_ID", "");
        uid = PreferenceUtil.getPreference_String("UID", "");
        studentId = PreferenceUtil.getPreference_String("studentId", "");
        init();
        // Every data() callback except _onLoginOut dismisses this dialog.
        showLoadingDialog();
        data();
    }

    /**
     * Loads page pageNo of the list chosen by type, replacing the list rather than appending.
     * onCreate calls it with pageNo 1, and delete() calls it after resetting pageNo to 1. The
     * three branches differ only in which HttpsService call they make.
     */
    private void data() {
        String page = String.valueOf(pageNo);
        if (type.equals(getString(R.string.can_use))) {
            HttpsService.getselectTicketUnUsed(schoolId, uid, studentId, page, "20", new HttpResultObserver<OrderAllBean>() {

                @Override
                public void onSuccess(OrderAllBean orderAllBean, String message) {
                    dismissDialog();
                    // Clearing first means a reload after a delete rebuilds the list instead of
                    // adding a second copy of page 1.
                    mAllOrderist.clear();
                    pageNo = orderAllBean.getPageNo() + 1;
                    pageSize = orderAllBean.getPageSize();
                    totalCount = orderAllBean.getTotalCount();
                    List<OrderAllBean.DataBean> data = orderAllBean.getData();
                    mAllOrderist.addAll(data);
                    // Shows the empty-content view when the page has no rows and hides it
                    // otherwise.
                    if (mAllOrderist.size() == 0) {
                        llNullContent.setVisibility(View.VISIBLE);
                    } else {
                        llNullContent.setVisibility(View.GONE);
                    }
                    // Rebuilds the adapter and footer around the refreshed list, so pageSize and
                    // totalCount must already be set.
                    initList();
                }

                @Override
                public void _onError(Throwable e) {
                    dismissDialog();
                    ToastUtil.show(CanUseActivity.this, e.getMessage());
                }

                @Override
                public void _onErrorLocal(Throwable e, String message, int code) {
                    dismissDialog();
                    ToastUtil.show(CanUseActivity.this, message);
                }

                @Override
                public void _onLoginOut(Throwable e, String message, int code) {
                    // When the session has ended, this hands off to logout instead of showing a
                    // message.
                    logout(CanUseActivity.this);
                }
            });
        } else if (type.equals(getString(R.string.wait_comment))) {
            HttpsService.getselectTicketByReview(schoolId, uid, studentId, page, "20", new HttpResultObserver<OrderAllBean>() {
                @Override
                public void onSuccess(OrderAllBean orderAllBean, String message) {
                    dismissDialog();
                    mAllOrderist.clear();
                    pageNo = orderAllBean.getPageNo() + 1;
                    pageSize = orderAllBean.getPageSize();
                    totalCount = orderAllBean.getTotalCount();
                    List<OrderAllBean.DataBean> data = orderAllBean.getData();
                    mAllOrderist.addAll(data);
                    if (mAllOrderist.size() == 0) {
                        llNullContent.setVisibility(View.VISIBLE);
                    } else {
                        llNullContent.setVisibility(View.GONE);
                    }
                    initList();
                }

                @Override
                public void _onError(Throwable e) {
                    dismissDialog();
                    ToastUtil.show(CanUseActivity.this, e.getMessage());
                }

                @Override
                public void _onErrorLocal(Throwable e, String message, int code) {
                    dismissDialog();
                    ToastUtil.show(CanUseActivity.this, message);
                }

                @Override
                public void _onLoginOut(Throwable e, String message, int code) {
                    // Same session-ended handling as the other list requests.
                    logout(CanUseActivity.this);
                }
            });
        } else if (type.equals(getString(R.string.myorder))) {
            HttpsService.getselectMyTicket(schoolId, uid, studentId, page, "20", new HttpResultObserver<OrderAllBean>() {

                @Override
                public void onSuccess(OrderAllBean orderAllBean, String message) {
                    dismissDialog();
                    mAllOrderist.clear();
                    pageNo = orderAllBean.getPageNo() + 1;
                    pageSize = orderAllBean.getPageSize();
                    totalCount = orderAllBean.getTotalCount();
                    List<OrderAllBean.DataBean> data = orderAllBean.getData();
                    mAllOrderist.addAll(data);
                    if (mAllOrderist.size() == 0) {
                        llNullContent.setVisibility(View.VISIBLE);
                    } else {
                        llNullContent.setVisibility(View.GONE);
                    }
                    initList();
                }

                @Override
                public void _onError(Throwable e) {
                    dismissDialog();
                    ToastUtil.show(CanUseActivity.this, e.getMessage());
                }

                @Override
                public void _onErrorLocal(Throwable e, String message, int code) {
                    dismissDialog();
                    ToastUtil.show(CanUseActivity.this, message);
                }

                @Override
                public void _onLoginOut(Throwable e, String message, int code) {
                    // Same session-ended handling as the other list requests.
                    logout(CanUseActivity.this);
                }
            });
        }
    }

    /**
     * Creates the adapter over mAllOrderist and then wraps it through LodeMore(); that call has to
     * come after the adapter exists, because LodeMore wraps recycleView_allAdapter.
     */
    private void initList() {
        recycleView_allAdapter = new RecycleView_AllOrderAdapter(this, R.layout.rt_item_allorder, mAllOrderist);
        LodeMore();
        recycleView_allAdapter.setOnItemClickListner(new BaseRecycleViewAdapter_T.OnItemClickListner() {
            @Override
            public void onItemClickListner(View v, int position, Object t) {
                // The row's id is read at click time from mAllOrderist and passed on as
                // "ticketUseId".
                String expTicketId = mAllOrderist.get(position).getId();
                Intent intent = new Intent(CanUseActivity.this, MyOrderDetailActivity.class);
                intent.putExtra("ticketUseId", expTicketId);
                startActivity(intent);
            }
        });
        recycleView_allAdapter.setOnItemLongClickListner(new BaseRecycleViewAdapter_T.OnItemLongClickListner() {
            @Override
            public void onItemLongClickListner(View v, final int position) {
                // Asks for confirmation first; only the dialog's listener runs the delete.
                showDialog(getString(R.string.tishi), getString(R.string.sure_delete), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // The id is read when the user confirms, using the position captured at
                        // the long-press.
                        String expTicketId = mAllOrderist.get(position).getId();
                        showLoadingDialog();
                        delete(expTicketId, position);
                    }
                });

            }
        });
    }

    /**
     * Deletes one ticket on the server. On success it removes the row at position from
     * mAllOrderist, animates the removal and then reloads page 1. On failure it shows the error
     * and leaves the list as it was.
     */
    private void delete(String expTicketId, final int position) {
        HttpsService.getdeleteById(expTicketId, new HttpResultObserver<String>() {
            @Override
            public void onSuccess(String result, String message) {
                dismissDialog();
                // The list must shrink before notifyItemRemoved, or the adapter would report a row
                // count that does not match.
                mAllOrderist.remove(position);
                recycleView_allAdapter.notifyItemRemoved(position);
                ToastUtil.show(CanUseActivity.this, message);
                // The server's later pages have moved up by one, so paging starts again from page 1.
                pageNo = 1;
                // data() clears the list and fills it with page 1 only. For example, with 25 rows
                // loaded and one deleted, 20 rows are shown again and the rest return through
                // load-more.
                data();
            }

            @Override
            public void _onError(Throwable e) {
                dismissDialog();
                ToastUtil.show(CanUseActivity.this, e.getMessage());

            }

            @Override
            public void _onErrorLocal(Throwable e, String message, int code) {
                dismissDialog();
                ToastUtil.show(CanUseActivity.this, message);
            }

            @Override
            public void _onLoginOut(Throwable e, String message, int code) {
                logout(CanUseActivity.this);
            }
        });

    }

    /**
     * Wraps the adapter in a new LoadMoreWrapper, builds the footer view and attaches the wrapper
     * to rcv.
     */
    private void LodeMore() {
        mLoadMoreWrapper = new LoadMoreWrapper<>(recycleView_allAdapter);
        // The footer is inflated with no parent, so its layout params are set here explicitly.
        View loadview = LayoutInflater.from(this).inflate(R.layout.list_footview, null);
        RelativeLayout.LayoutParams p = new RelativeLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        loadview.setLayoutParams(p);
        avLoading = (AVLoadingIndicatorView) loadview.findViewById(R.id.anim_loding);
        final LinearLayout ll_nomore = (LinearLayout) loadview.findViewById(R.id.ll_nomore);
        RecycleViewUtil.setRecyclView(this, rcv, "linearlayout", "v", new DefaultItemAnimator(), true, mLoadMoreWrapper);
        // Only show the footer when the first page came back full
        if (mAllOrderist.size() >= pageSize) {
            // For example, with pageSize 20, a first page of 7 rows leaves the wrapper without a
            // footer view.
            mLoadMoreWrapper.setLoadMoreView(loadview);
        }
        // Refreshes the wrapper so its item count includes any footer that was just set.
        mLoadMoreWrapper.notifyDataSetChanged();
        mLoadMoreWrapper.setOnLoadMoreListener(new LoadMoreWrapper.OnLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                // The check runs 2000 ms after the request, on the thread the Handler was created
                // on.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // For example, with totalCount 45, 40 loaded rows fetch page pageNo, while
                        // 45 rows show the "no more" view and hide the spinner.
                        if (mAllOrderist.size() == totalCount) {
                            ll_nomore.setVisibility(View.VISIBLE);
                            avLoading.setVisibility(View.GONE);
                        } else {
                            ll_nomore.setVisibility(View.GONE);
                            avLoading.setVisibility(View.VISIBLE);
                            lodaMoreData();
                        }
                    }
                }, 2000);
            }
        });
    }

    /**
     * Appends the next page to mAllOrderist without clearing it. pageNo, pageSize and totalCount
     * change only on success, so after a failure (its message shown, the footer's spinner stopped)
     * the next load-more request asks for the same page again.
     */
    private void lodaMoreData() {
        if (type.equals(getString(R.string.can_use))) {
            String page = String.valueOf(pageNo);
            HttpsService.getselectTicketUnUsed(schoolId, uid, studentId, page, "20", new HttpResultObserver<OrderAllBean>() {

                @Override
                public void onSuccess(OrderAllBean orderAllBean, String message) {
                    // Moves paging forward only when a page succeeds.
                    pageNo = orderAllBean.getPageNo() + 1;
                    pageSize = orderAllBean.getPageSize();
                    totalCount = orderAllBean.getTotalCount();
                    List<OrderAllBean.DataBean> data = orderAllBean.getData();
                    mAllOrderist.addAll(data);
                    // Notifies the wrapper rather than the inner adapter, because the wrapper's
                    // positions include the footer.
                    mLoadMoreWrapper.notifyDataSetChanged();

                }

                @Override
                public void _onError(Throwable e) {
                    // Stops the footer spinner; the list and paging fields are left as they were.
                    avLoading.setVisibility(View.GONE);
                    ToastUtil.show(CanUseActivity.this, e.getMessage());
                }

                @Override
                public void _onErrorLocal(Throwable e, String message, int code) {
                    avLoading.setVisibility(View.GONE);
                    ToastUtil.show(CanUseActivity.this, message);
                }

                @Override
                public void _onLoginOut(Throwable e, String message, int code) {
                    // Session-ended handling is the same as in data().
                    logout(CanUseActivity.this);
                }
            });
        } else if (type.equals(getString(R.string.wait_comment))) {
            String page = String.valueOf(pageNo);
            HttpsService.getselectTicketByReview(schoolId, uid, studentId, page, "20", new HttpResultObserver<OrderAllBean>() {
                @Override
                public void onSuccess(OrderAllBean orderAllBean, String message) {
                    pageNo = orderAllBean.getPageNo() + 1;
                    pageSize = orderAllBean.getPageSize();
                    totalCount = orderAllBean.getTotalCount();
                    List<OrderAllBean.DataBean> data = orderAllBean.getData();
                    mAllOrderist.addAll(data);
                    // Same append and wrapper refresh as the can_use branch.
                    mLoadMoreWrapper.notifyDataSetChanged();
                }

                @Override
                public void _onError(Throwable e) {
                    avLoading.setVisibility(View.GONE);
                    ToastUtil.show(CanUseActivity.this, e.getMessage());
                }

                @Override
                public void _onErrorLocal(Throwable e, String message, int code) {
                    avLoading.setVisibility(View.GONE);
                    ToastUtil.show(CanUseActivity.this, message);
                }

                @Override
                public void _onLoginOut(Throwable e, String message, int code) {
                    logout(CanUseActivity.this);
                }
            });
        } else if (type.equals(getString(R.string.myorder))) {
            String page = String.valueOf(pageNo);
            HttpsService.getselectMyTicket(schoolId, uid, studentId, page, "20", new HttpResultObserver<OrderAllBean>() {

                @Override
                public void onSuccess(OrderAllBean orderAllBean, String message) {
                    pageNo = orderAllBean.getPageNo() + 1;
                    pageSize = orderAllBean.getPageSize();
                    totalCount = orderAllBean.getTotalCount();
                    List<OrderAllBean.DataBean> data = orderAllBean.getData();
                    mAllOrderist.addAll(data);
                    // Same append and wrapper refresh as the other branches.
                    mLoadMoreWrapper.notifyDataSetChanged();

                }

                @Override
                public void _onError(Throwable e) {
                    avLoading.setVisibility(View.GONE);
                    ToastUtil.show(CanUseActivity.this, e.getMessage());
                }

                @Override
                public void _onErrorLocal(Throwable e, String message, int code) {
                    avLoading.setVisibility(View.GONE);
                    ToastUtil.show(CanUseActivity.this, message);
                }

                @Override
                public void _onLoginOut(Throwable e, String message, int code) {
                    logout(CanUseActivity.this);
                }
            });
        }
    }

    /**
     * Sets up the toolbar and shows the list type as the title; it relies on the views having been
     * bound in onCreate.
     */
    @Override
    public void init() {
        setToolbar(toolbar);
        tvTitle.setText(type);
    }

    /**
     * Called through the debounced listener that the view binder sets on back.
     */
    @OnClick({R.id.back})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.back:
                // Closing the screen goes through baseFinish.
                baseFinish();
                break;
            default:
                break;
        }
    }
}
