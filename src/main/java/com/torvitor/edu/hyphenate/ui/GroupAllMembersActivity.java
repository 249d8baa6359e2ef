/*
 * Shows a group's member grid with a search bar that narrows the members by nickname. The group id
 * comes from the groupId intent extra. AllmList holds the full member list and mList the currently
 * matching subset, and each change of search text recomputes mList from AllmList through
 * filterData. Returning here with RESULT_OK from a request made with code 0 shows a confirmation
 * toast, and the back button leaves through the base class.
 */
package com.torvitor.edu.hyphenate.ui;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.hyphenate.easeui.widget.EaseExpandGridView;
import com.torvitor.edu.R;
import com.torvitor.edu.ui.message.bean.GroupPerpleBean;
import com.torvitor.edu.utils.CharacterParser;
import com.torvitor.edu.utils.ToastUtil;
import com.torvitor.edu.widget.SearchBar;
import com.torvitor.edu.widget.autolayout.AutoToolbar;

import java.util.ArrayList;
import java.util.List;

public class GroupAllMembersActivity extends com.torvitor.edu.ui.BaseActivity {

    @Bind(R.id.iv_back)
    ImageView ivBack;
    @Bind(R.id.back)
    RelativeLayout back;
    @Bind(R.id.tv_title)
    TextView tvTitle;
    @Bind(R.id.toolbar)
    AutoToolbar toolbar;
    @Bind(R.id.gridview)
    EaseExpandGridView gridview;
    @Bind(R.id.searchBar)
    SearchBar searchBar;

    /**
     * Request code whose OK result triggers the confirmation toast in onActivityResult.
     */
    private static final int REQUEST_CODE_ADD_USER = 0;
    private CharacterParser characterParser;
    private String groupId, communityId, classId;
    /**
     * Members matching the current search text; reassigned, not edited, on each filter pass.
     */
    List<GroupPerpleBean> mList = new ArrayList<GroupPerpleBean>();
    /**
     * Full member list that each filter pass starts from.
     */
    List<GroupPerpleBean> AllmList = new ArrayList<GroupPerpleBean>();
    /**
     * True while the search text is empty, false while a filter is applied.
     */
    private boolean isAdd = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_group_all_members);
        // Binding comes before init, which uses the bound toolbar, title and search bar.
        ButterKnife.bind(this);
        groupId = getIntent().getStringExtra("groupId");
        init();
    }

    @Override
    public void init() {
        setToolbar(toolbar);
        tvTitle.setText("群成员");
        characterParser = CharacterParser.getInstance();
        initSearchEditText();
    }

    /**
     * 监听搜索框文字变化并过滤成员
     */
    private void initSearchEditText() {
        searchBar.setOnTextChanged(new SearchBar.ETOnTextChanged() {
            @Override
            public void setOnTextChanged(CharSequence s, int start, int before, int count) {
                // Filters on each keystroke, including when the text is cleared, which restores
                // the full list.
                filterData(s.toString());
            }
        });

    }
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        final String adding = getResources().getString(R.string.being_added);
        final String quittingGroup = getResources().getString(R.string.is_quit_the_group_chat);
        final String dissolvingGroup = getResources().getString(R.string.chatting_is_dissolution);
        final String clearingGroupMessages = getResources().getString(R.string.are_empty_group_of_news);
        final String modifyingGroupName = getResources().getString(R.string.is_modify_the_group_name);
        final String groupNameModified = getResources().getString(R.string.Modify_the_group_name_successful);
        final String groupNameModifyFailed = getResources().getString(R.string.change_the_group_name_failed_please);
        final String modifyingGroupDescription = getResources().getString(R.string.is_modify_the_group_description);
        final String groupDescriptionModified = getResources().getString(R.string.Modify_the_group_description_successful);
        final String groupDescriptionModifyFailed = getResources().getString(R.string.change_the_group_description_failed_please);
        final String groupExtensionModified = getResources().getString(R.string.Modify_the_group_extension_successful);
        final String groupExtensionModifyFailed = getResources().getString(R.string.change_the_group_extension_failed_please);

        // Cancelled or failed results return before the request code is checked.
        if (resultCode != RESULT_OK) {
            return;
        } else {
            switch (requestCode) {
                case REQUEST_CODE_ADD_USER:
                    ToastUtil.show(GroupAllMembersActivity.this, "添加成功..");
                    break;
                default:
                    break;
            }
        }
    }

    @OnClick(R.id.back)
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.back:
                baseFinish();
                break;
        }
    }

/**
 * 根据输入框输入值的改变来过滤搜索
 *
 * @param filterStr
 */
private void filterData(String filterStr) {
    List<GroupPerpleBean> filterDateList = new ArrayList<GroupPerpleBean>();
    if (TextUtils.isEmpty(filterStr)) {
        isAdd = true;
        // Empty text points mList at the same list object as AllmList, not a copy, so later
        // changes to one show in the other.
        mList = AllmList;
    } else {
        filterDateList.clear();
        isAdd = false;
        if (AllmList.size() != 0) {
            for (GroupPerpleBean sortModel : AllmList) {
                String name = sortModel.getNickName();
                // A member matches if the text appears anywhere in the nickname or if getSelling
                // of the nickname starts with it; for the text "ab", a nickname containing "ab"
                // matches whatever getSelling returns. Both checks are case-sensitive.
                if (name.indexOf(filterStr.toString()) != -1 || characterParser.getSelling(name).startsWith(filterStr.toString())) {
                    filterDateList.add(sortModel);
                }
            }
        }
        // Matches keep AllmList order; no match leaves mList empty.
        mList = filterDateList;
    }
}
}
