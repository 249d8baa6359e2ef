/*
 * Shows a paged, pull-to-refresh list of the student's tickets, using one of three server queries
 * chosen by the position given at construction. onCreateView reads the school, user and student
 * ids from preferences once. It then calls data() to fetch the first page and initList() to build
 * a fresh adapter and load-more wrapper around the shared list mAllOrderist. Reaching the footer
 * calls lodaMoreData(), which appends the next page. A pull-to-refresh or a successful delete
 * resets pageNo to 1 and reloads the list. pageNo, pageSize and totalCount are all rewritten from
 * each server reply.
 */
package com.torvitor.edu.ui.mime;

import android.annotation.SuppressLint;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.torvitor.edu.Constant;
import com.torvitor.edu.R;
import com.torvitor.edu.adapter.BaseRecycleViewAdapter_T;
import com.torvitor.edu.adapter.RecycleView_AllOrderAdapter;
import com.torvitor.edu.service.HttpResultObserver;
import com.torvitor.edu.service.serviceutil.HttpsService;
import com.torvitor.edu.ui.BaseFragment;
import com.torvitor.edu.ui.mime.bean.OrderAllBean;
import com.torvitor.edu.utils.RecycleViewUtil;
import com.torvitor.edu.utils.ToastUtil;
import com.torvitor.edu.utils.sharepreference.PreferenceUtil;
import com.torvitor.edu.widget.recycle.headandfoot.LoadMoreWrapper;
import com.wang.avi.AVLoadingIndicatorView;

import java.util.ArrayList;
import java.util.List;

/**
 * Lint's ValidFragment check is suppressed because the only constructor takes the position, and
 * there is no no-argument one.
 */
@SuppressLint("ValidFragment")
public class Order_AllFragment extends BaseFragment implements SwipeRefreshLayout.OnRefreshListener {

    @Bind(R.id.all_recycle)
    RecyclerView allRecycle;


    @Bind(R.id.swipe_RefreshLayout)
    SwipeRefreshLayout swipeRefreshLayout;
    @Bind(R.id.ll_null_content)
    LinearLayout llNullContent;

    /**
     * Root view, inflated once and kept, so a recreated view shows the same list without another
     * fetch.
     */
    private View view;
    /**
     * Selects the endpoint in both data and lodaMoreData: 0 calls getselectMyTicket, 1 calls
     * getselectTicketUnUsed, and any other value calls getselectTicketByReview.
     */
    private int position;
    /**
     * The same list object is passed to every adapter. Callbacks replace or extend its contents,
     * and click handlers index into it.
     */
    private List<OrderAllBean.DataBean> mAllOrderist = new ArrayList<>();
    private RecycleView_AllOrderAdapter recycleView_allAdapter;
    /**
     * Next page to request, counted from 1. Each successful reply sets it to the reply's page
     * number plus one.
     */
    private int pageNo = 1;
    private String schoolId;
    private String uid;
    private String studentId;
    /**
     * Copied from the latest reply; it stays 0 until the first reply arrives.
     */
    private int pageSize;
    private int totalCount;
    /**
     * Replaced with a new wrapper on every initList call.
     */
    private LoadMoreWrapper mLoadMoreWrapper;
    private AVLoadingIndicatorView avLoadingIndicatorView;


    /**
     * 添加构造方法
     */
    public Order_AllFragment(int position) {
        // Position is kept only in this field; it is not written to the arguments Bundle.
        this.position = position;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        if (view == null) {
            // attachToRoot is false because the returned view is added to the container by the
            // framework.
            view = inflater.inflate(R.layout.fragment_order__all, container, false);
            ButterKnife.bind(this, view);
            // The ids are read only on first creation, so a later change in preferences is not
            // seen by this instance.
            schoolId = PreferenceUtil.getPreference_String("SCHOOL_ID", "");
            uid = PreferenceUtil.getPreference_String("UID", "");
            // 利用sharedPreferences 存取studentId
            studentId = PreferenceUtil.getPreference_String("studentId", "");
            // init must follow bind because it uses swipeRefreshLayout.
            init();
            // Requests the first page, since pageNo is still 1 here.
            data(position);
        } else {
            // The kept view's fields were set to null by the unbind in onDestroyView.
            ButterKnife.bind(this, view);
        }
        return view;
    }

    /**
     * 删除我的订单
     */
    private void delete(String expTicketId, int position) {
        // Each outcome dismisses the loading dialog that the long-press handler opened before
        // calling this method.
        HttpsService.getdeleteById(expTicketId, new HttpResultObserver<String>() {
            @Override
            public void onSuccess(String s, String message) {
                dismissDialog();
                // Removes the row at the index captured at long-press and animates it out, before
                // the reload replaces the list.
                mAllOrderist.remove(position);
                recycleView_allAdapter.notifyItemRemoved(position);
                ToastUtil.show(getActivity(), message);
                // The server's later pages have moved up by one, so paging starts again from page 1.
                pageNo = 1;
                // Passes the field position, meaning the query choice, because the parameter of
                // the same name holds the row index.
                data(Order_AllFragment.this.position);
            }

            @Override
            public void _onError(Throwable e) {
                dismissDialog();
                ToastUtil.show(getActivity(), e.getMessage());
            }

            @Override
            public void _onErrorLocal(Throwable e, String message, int code) {
                dismissDialog();
                ToastUtil.show(getActivity(), message);
            }

            @Override
            public void _onLoginOut(Throwable e, String message, int code) {
                dismissDialog();
                logout(getActivity());
            }
        });
    }

    /**
     * The three branches differ only in the endpoint. Each requests page pageNo with a page size
     * of "20", and on success replaces the whole list rather than appending.
     */
    private void data(int position) {
        // 我的所有票券
        if (position == 0) {
            String page = String.valueOf(pageNo);
            HttpsService.getselectMyTicket(schoolId, uid, studentId, page, "20", new HttpResultObserver<OrderAllBean>() {
                @Override
                public void onSuccess(OrderAllBean orderAllBean, String message) {
                    // The view may have been destroyed (its fields unbound) before the answer came.
                    if (llNullContent == null) {
                        return;
                    }
                    mAllOrderist.clear();
                    // Example: a reply with pageNo 1, pageSize 20 and totalCount 45 leaves pageNo
                    // at 2 for the next load-more.
                    pageNo = orderAllBean.getPageNo() + 1;
                    pageSize = orderAllBean.getPageSize();
                    totalCount = orderAllBean.getTotalCount();
                    List<OrderAllBean.DataBean> data = orderAllBean.getData();
                    mAllOrderist.addAll(data);
                    // An empty page shows the llNullContent placeholder; any rows hide it.
                    if (mAllOrderist.size() == 0) {
                        llNullContent.setVisibility(View.VISIBLE);
                    } else {
                        llNullContent.setVisibility(View.GONE);
                    }
                    // Each successful reload builds a new adapter and wrapper rather than
                    // notifying the old ones.
                    initList();
                }

                @Override
                public void _onError(Throwable e) {
                    // Errors only show a toast; the list and pageNo are left as they were.
                    ToastUtil.show(getActivity(), e.getMessage());
                }

                @Override
                public void _onErrorLocal(Throwable e, String message, int code) {
                    ToastUtil.show(getActivity(), message);
                }

                @Override
                public void _onLoginOut(Throwable e, String message, int code) {
                    // A logged-out reply hands the host activity to logout.
                    logout(getActivity());
                }
            });

        }
        // 我的未使用票券
        else if (position == 1) {
            String page = String.valueOf(pageNo);
            HttpsService.getselectTicketUnUsed(schoolId, uid, studentId, page, "20", new HttpResultObserver<OrderAllBean>() {
                @Override
                public void onSuccess(OrderAllBean orderAllBean, String message) {
                    // Same guard as in the first branch, since the view may be gone when the reply
                    // arrives.
                    if (llNullContent == null) {
                        return;
                    }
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
                    ToastUtil.show(getActivity(), e.getMessage());
                }

                @Override
                public void _onErrorLocal(Throwable e, String message, int code) {
                    ToastUtil.show(getActivity(), message);
                }

                @Override
                public void _onLoginOut(Throwable e, String message, int code) {
                    logout(getActivity());
                }
            });
        }
        // 按评价查询的票券
        else {
            String page = String.valueOf(pageNo);
            // Used for every position other than 0 and 1.
            HttpsService.getselectTicketByReview(schoolId, uid, studentId, page, "20", new HttpResultObserver<OrderAllBean>() {
                @Override
                public void onSuccess(OrderAllBean orderAllBean, String message) {
                    if (llNullContent == null) {
                        return;
                    }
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
                    ToastUtil.show(getActivity(), e.getMessage());
                }

                @Override
                public void _onErrorLocal(Throwable e, String message, int code) {
                    ToastUtil.show(getActivity(), message);
                }

                @Override
                public void _onLoginOut(Throwable e, String message, int code) {
                    logout(getActivity());
                }
            });
        }
    }

    @Override
    public void init() {
        // Pulling down the list calls this fragment's onRefresh.
        swipeRefreshLayout.setOnRefreshListener(this);
        // The refresh spinner cycles through these four colours.
        swipeRefreshLayout.setColorSchemeResources(android.R.color.holo_blue_bright, android.R.color.holo_green_light,
                android.R.color.holo_orange_light, android.R.color.holo_red_light);
    }

    @Override
    protected void Data() {

    }

    /**
     * 设置订单列表适配器
     */
    private void initList() {
        // The new adapter reads the same mAllOrderist object that the network callbacks change.
        recycleView_allAdapter = new RecycleView_AllOrderAdapter(getActivity(), R.layout.rt_item_allorder, mAllOrderist);
        // Must run after the adapter exists, because LodeMore wraps it.
        LodeMore();
        recycleView_allAdapter.setOnItemClickListner(new BaseRecycleViewAdapter_T.OnItemClickListner() {
            @Override
            public void onItemClickListner(View v, int position, Object t) {
                // The clicked row's id is sent to MyOrderDetailActivity under the extra
                // "ticketUseId".
                String expTicketId = mAllOrderist.get(position).getId();
                Intent intent = new Intent(getActivity(), MyOrderDetailActivity.class);
                intent.putExtra("ticketUseId",expTicketId);
                startActivity(intent);
            }
        });
        recycleView_allAdapter.setOnItemLongClickListner(new BaseRecycleViewAdapter_T.OnItemLongClickListner() {
            @Override
            public void onItemLongClickListner(View v, final int position) {
                // The listener given to showDialog reads the row's id, opens the loading dialog
                // and starts the delete.
                showDialog("提示", "确定删除吗？", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        String expTicketId = mAllOrderist.get(position).getId();
                        showLoadingDialog();
                        delete(expTicketId,position);
                    }
                });
            }
        });
    }

    // 加载更多 loadData
    private void LodeMore() {
        // allRecycle is given the wrapper, not the bare adapter, so notifications must go to the
        // wrapper to update the footer too.
        mLoadMoreWrapper = new LoadMoreWrapper<>(recycleView_allAdapter);
        // 加载更多的布局
        View loadview = LayoutInflater.from(getActivity()).inflate(R.layout.list_footview, null);
        // Makes the footer fill the list's width.
        RelativeLayout.LayoutParams p = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT,
                RelativeLayout.LayoutParams.WRAP_CONTENT);
        loadview.setLayoutParams(p);
        // The spinner shows while a page loads; ll_nomore shows once every row is loaded.
        avLoadingIndicatorView = (AVLoadingIndicatorView) loadview.findViewById(R.id.anim_loding);
        final LinearLayout ll_nomore = (LinearLayout) loadview.findViewById(R.id.ll_nomore);
        // Sets allRecycle to a vertical linear layout with the default item animator and the
        // wrapper as its adapter.
        RecycleViewUtil.setRecyclView(getActivity(), allRecycle, "linearlayout", "v", new DefaultItemAnimator(), true, mLoadMoreWrapper);

        // The footer is attached only when the first page came back full. Example: with pageSize
        // 20, 20 rows set the footer, but 7 rows do not.
        if (mAllOrderist.size() >= pageSize) {
            mLoadMoreWrapper.setLoadMoreView(loadview);
        }
        mLoadMoreWrapper.notifyDataSetChanged();
        mLoadMoreWrapper.setOnLoadMoreListener(new LoadMoreWrapper.OnLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                // Waits 2000 ms before checking whether more rows exist.
                new Handler().postDelayed(new Runnable() {
                    public void run() {
                        // Example: with totalCount 45 and 40 rows loaded, it fetches the next
                        // page. At 45 rows it shows "no more" and hides the spinner.
                        if (mAllOrderist.size() == totalCount) {
                            ll_nomore.setVisibility(View.VISIBLE);
                            avLoadingIndicatorView.setVisibility(View.GONE);
                        } else {
                            ll_nomore.setVisibility(View.GONE);
                            avLoadingIndicatorView.setVisibility(View.VISIBLE);
                            lodaMoreData();
                        }
                    }
                }, 2 * 1000);
            }
        });
    }

    // 加载更多的数据处理
    private void lodaMoreData() {
        // 我的所有票券
        if (position == 0) {
            // Unlike data(), this appends to the list and notifies the wrapper instead of
            // rebuilding the adapter. The three branches again differ only in the endpoint.
            String page = String.valueOf(pageNo);
            HttpsService.getselectMyTicket(schoolId, uid, studentId, page, "20", new HttpResultObserver<OrderAllBean>() {
                @Override
                public void onSuccess(OrderAllBean orderAllBean, String message) {
                    // Same page arithmetic as in data(); a reply for page 2 makes the next request
                    // ask for page 3.
                    pageNo = orderAllBean.getPageNo() + 1;
                    pageSize = orderAllBean.getPageSize();
                    totalCount = orderAllBean.getTotalCount();
                    List<OrderAllBean.DataBean> data = orderAllBean.getData();
                    mAllOrderist.addAll(data);
                    mLoadMoreWrapper.notifyDataSetChanged();
                }

                // A failure shows its message and stops the footer's spinner. pageNo does not
                // advance, so the next load-more requests the same page again.
                @Override
                public void _onError(Throwable e) {
                    avLoadingIndicatorView.setVisibility(View.GONE);
                    ToastUtil.show(getActivity(), e.getMessage());
                }

                @Override
                public void _onErrorLocal(Throwable e, String message, int code) {
                    avLoadingIndicatorView.setVisibility(View.GONE);
                    ToastUtil.show(getActivity(), message);
                }

                @Override
                public void _onLoginOut(Throwable e, String message, int code) {
                    logout(getActivity());
                }
            });

        }
        // 我的未使用票券
        else if (position == 1) {
            String page = String.valueOf(pageNo);
            HttpsService.getselectTicketUnUsed(schoolId, uid, studentId, page, "20", new HttpResultObserver<OrderAllBean>() {
                @Override
                public void onSuccess(OrderAllBean orderAllBean, String message) {
                    // Each reply moves pageNo forward, so two overlapping requests cannot ask for
                    // the same page twice only if the first reply lands before the second request
                    // starts.
                    pageNo = orderAllBean.getPageNo() + 1;
                    pageSize = orderAllBean.getPageSize();
                    totalCount = orderAllBean.getTotalCount();
                    List<OrderAllBean.DataBean> data = orderAllBean.getData();
                    mAllOrderist.addAll(data);
                    mLoadMoreWrapper.notifyDataSetChanged();
                }

                @Override
                public void _onError(Throwable e) {
                    // Hides the spinner so the footer does not keep spinning after a failed
                    // request.
                    avLoadingIndicatorView.setVisibility(View.GONE);
                    ToastUtil.show(getActivity(), e.getMessage());
                }

                @Override
                public void _onErrorLocal(Throwable e, String message, int code) {
                    avLoadingIndicatorView.setVisibility(View.GONE);
                    ToastUtil.show(getActivity(), message);
                }

                @Override
                public void _onLoginOut(Throwable e, String message, int code) {
                    // A logged-out reply hands the host activity to logout.
                    logout(getActivity());
                }
            });
        }
        // 按评价查询的票券
        else {
            String page = String.valueOf(pageNo);
            HttpsService.getselectTicketByReview(schoolId, uid, studentId, page, "20", new HttpResultObserver<OrderAllBean>() {
                @Override
                public void onSuccess(OrderAllBean orderAllBean, String message) {
                    // Same handling as the other two branches, for positions other than 0 and 1.
                    pageNo = orderAllBean.getPageNo() + 1;
                    pageSize = orderAllBean.getPageSize();
                    totalCount = orderAllBean.getTotalCount();
                    List<OrderAllBean.DataBean> data = orderAllBean.getData();
                    mAllOrderist.addAll(data);
                    mLoadMoreWrapper.notifyDataSetChanged();
                }


                @Override
                public void _onError(Throwable e) {
                    avLoadingIndicatorView.setVisibility(View.GONE);
                    ToastUtil.show(getActivity(), e.getMessage());
                }

                @Override
                public void _onErrorLocal(Throwable e, String message, int code) {
                    avLoadingIndicatorView.setVisibility(View.GONE);
                    ToastUtil.show(getActivity(), message);
                }

                @Override
                public void _onLoginOut(Throwable e, String message, int code) {
                    logout(getActivity());
                }
            });
        }
    }

    @Override
    public void onRefresh() {
        // Waits Constant.RefreshDelay before restarting from page 1.
        new Handler().postDelayed(new Runnable() {
            public void run() {
                pageNo = 1;
                data(position);
                // The view may have been unbound during the delay, which leaves this field null.
                if (swipeRefreshLayout != null) {
                    // The spinner stops once the request has been sent, without waiting for the
                    // reply.
                    swipeRefreshLayout.setRefreshing(false);
                }
            }
        }, Constant.RefreshDelay);

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears the bound fields while the inflated view stays in the view field, so onCreateView
        // can bind it again.
        ButterKnife.unbind(this);
    }
}
