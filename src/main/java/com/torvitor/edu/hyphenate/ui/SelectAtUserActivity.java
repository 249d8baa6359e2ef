/*
 * Screen that hands a selected name back to its caller. Tapping the all-members row returns the
 * all_members string under "username" with RESULT_OK, and back closes without a result. onCreate
 * binds the views and reads groupId and the stored nickname. It then runs init, which wires the
 * toolbar, pull-to-refresh and search bar and shows a loading dialog, and data, which dismisses
 * that dialog and stops the refresh spinner. Typing in the search bar filters mList against each
 * nickname and its pinyin and toggles the no-result label; the all-members row is shown only while
 * the query is empty, and a pull-to-refresh reruns data after Constant.RefreshDelay.
 */
package com.torvitor.edu.hyphenate.ui;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.torvitor.edu.Constant;
import com.torvitor.edu.R;
import com.torvitor.edu.ui.message.bean.GroupPerpleBean;
import com.torvitor.edu.utils.ApLogUtil;
import com.torvitor.edu.utils.CharacterParser;
import com.torvitor.edu.utils.sharepreference.PreferenceUtil;
import com.torvitor.edu.widget.SearchBar;
import com.torvitor.edu.widget.SideBar;
import com.torvitor.edu.widget.autolayout.AutoToolbar;

import java.util.ArrayList;
import java.util.List;

public class SelectAtUserActivity extends com.torvitor.edu.ui.BaseActivity
        implements SwipeRefreshLayout.OnRefreshListener {
    @Bind(R.id.back)
    RelativeLayout back;
    @Bind(R.id.iv_back)
    ImageView ivBack;
    @Bind(R.id.tv_title)
    TextView tvTitle;
    @Bind(R.id.toolbar)
    AutoToolbar toolbar;
    @Bind(R.id.etSearchAddressbook)
    SearchBar etSearchAddressbook;
    @Bind(R.id.ll_new_friends)
    LinearLayout llNewFriends;
    @Bind(R.id.rcv_list)
    RecyclerView rcvList;
    @Bind(R.id.swipe_RefreshLayout)
    SwipeRefreshLayout swipeRefreshLayout;
    @Bind(R.id.noResult)
    TextView noResult;
    @Bind(R.id.dialog)
    TextView dialog;
    @Bind(R.id.sidebar)
    SideBar sidebar;
    @Bind(R.id.ll_null_content)
    LinearLayout llNullContent;
    @Bind(R.id.ll_all)
    LinearLayout ll_all;
    /**
     * Group id passed by the launching intent under "groupId"; null when that extra is missing.
     */
    private String groupId;

    private LinearLayoutManager mLayoutManager;

    //汉字转换成拼音的类
    private CharacterParser characterParser;

    /**
     * Member list that filterData searches; it starts empty, so until it is filled any non-empty
     * query shows the no-result label.
     */
    List<GroupPerpleBean> mList = new ArrayList<>();

    private String nickName;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_select_at_user);
        ButterKnife.bind(this);
        groupId = getIntent().getStringExtra("groupId");
        // Nickname saved under "NICKNAME", or an empty string when none is stored; here it is only
        // logged.
        nickName = PreferenceUtil.getPreference_String("NICKNAME", "");
        ApLogUtil.e("nickName", nickName);
        // init must run before data: init shows the loading dialog and data dismisses it, so
        // swapping them would leave the dialog open.
        init();
        data();
    }

    /**
     * Ends the loading state by hiding the dialog shown by init and stopping the spinner of any
     * pull-to-refresh in progress.
     */
    private void data() {
        dismissDialog();
        swipeRefreshLayout.setRefreshing(false);
    }

    private void initSearchEditText() {
        etSearchAddressbook.setOnTextChanged(new SearchBar.ETOnTextChanged() {
            @Override
            public void setOnTextChanged(CharSequence s, int start, int before, int count) {
                // Filtering runs before the visibility switch on every text change, including the
                // change that clears the field.
                filterData(s.toString());
                if (s.toString().equals("")) {
                    ll_all.setVisibility(View.VISIBLE);
                } else {
                    ll_all.setVisibility(View.GONE);
                }
            }
        });
    }

    /**
     * 根据输入框中的值来过滤数据
     */
    private void filterData(String filterStr) {
        // An empty query resets to the whole list and hides noResult. Otherwise a member matches
        // when its nickname contains the query or the nickname's pinyin starts with it, so the
        // query "zh" matches a name whose pinyin begins "zh" even though the name's own characters
        // differ. noResult is shown exactly when no member matched.
        List<GroupPerpleBean> filterDateList = new ArrayList<>();

        if (TextUtils.isEmpty(filterStr)) {
            filterDateList = mList;
            noResult.setVisibility(View.GONE);
        } else {
            filterDateList.clear();
            if (mList.size() != 0) {
                for (GroupPerpleBean sortModel : mList) {
                    String name = sortModel.getNickName();
                    if (name.indexOf(filterStr.toString()) != -1 ||
                            characterParser.getSelling(name).startsWith(filterStr.toString())) {
                        filterDateList.add(sortModel);
                    }
                }
            }
            noResult.setVisibility(filterDateList.isEmpty() ? View.VISIBLE : View.GONE);
        }
    }

    private void initSideBar() {
    }

    private void initRecyclerView() {
    }

    /**
     * Builds a copy of each input member with six fields carried over, plus a sort letter stored
     * as pinyin. The letter is the uppercased first letter of the nickname's pinyin when it lies
     * in A to Z, and "#" otherwise. For example, pinyin "wang" gives "W", and an empty or null
     * nickname gives "#". Each input member yields one output entry, in the same order.
     */
    private List<GroupPerpleBean> filledData(List<GroupPerpleBean> date) {
        List<GroupPerpleBean> mSortList = new ArrayList<>();

        for (int i = 0; i < date.size(); i++) {
            GroupPerpleBean sortModel = new GroupPerpleBean();
            sortModel.setUserName(date.get(i).getUserName());
            sortModel.setNickName(date.get(i).getNickName());
            sortModel.setId(date.get(i).getId());
            sortModel.setAvatarImg(date.get(i).getAvatarImg());
            sortModel.setUserType(date.get(i).getUserType());
            sortModel.setLoginName(date.get(i).getLoginName());
            //汉字转换成拼音
            if (!TextUtils.isEmpty(sortModel.getNickName())) {
                String pinyin = characterParser.getSelling(sortModel.getNickName());
                // Only the first character is taken, so the choice between a letter and "#"
                // depends on that single character.
                String sortString = pinyin.substring(0, 1).toUpperCase();

                // 正则表达式，判断首字母是否是英文字母
                if (sortString.matches("[A-Z]")) {
                    sortModel.setPinyin(sortString.toUpperCase());
                } else {
                    sortModel.setPinyin("#");
                }
                mSortList.add(sortModel);
            } else {
                sortModel.setPinyin("#");
                mSortList.add(sortModel);
            }
        }
        return mSortList;

    }

    /**
     * characterParser is assigned before initSearchEditText wires the listener that calls
     * filterData, which uses it. The loading dialog shown last stays up until data runs.
     */
    @Override
    public void init() {
        setToolbar(toolbar);
        tvTitle.setText("");
        characterParser = CharacterParser.getInstance();
        noResult.setVisibility(View.GONE);
        swipeRefreshLayout.setOnRefreshListener(this);
        swipeRefreshLayout.setColorSchemeResources(android.R.color.holo_blue_bright,
                android.R.color.holo_green_light,
                android.R.color.holo_orange_light,
                android.R.color.holo_red_light);
        initSearchEditText();
        showLoadingDialog();
    }

    @Override
    public void onRefresh() {
        // The Handler binds to the looper of the thread that calls onRefresh, which
        // SwipeRefreshLayout does from the main thread, so data updates the views on that thread
        // once the delay has passed.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                data();
            }
        }, Constant.RefreshDelay);
    }

    @OnClick({R.id.back, R.id.ll_all})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.back:
                // Finishing without setResult leaves the caller with RESULT_CANCELED and no data.
                baseFinish();
                break;
            case R.id.ll_all:
                // The result carries the localized all-members label, not a user id, under the
                // "username" key.
                setResult(RESULT_OK, new Intent().putExtra("username", getString(R.string.all_members)));
                baseFinish();
                break;
            default:
                break;
        }
    }
}
