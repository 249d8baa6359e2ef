/*
 * Lets a parent pick which child the app acts for, then switches the whole session to that child.
 * data() fetches the child list for the stored UID, and initList() builds the list and preselects
 * a row. The confirm button calls sendInfo(), which asks the server to switch, rewrites the stored
 * profile and token, logs out of the chat SDK and logs back in under a child-specific name, then
 * finishes with result 45. The chosen child's fields are copied into instance strings at selection
 * time, so the later callbacks read them without the list. A non-null isToLogin makes back log the
 * user out instead of just closing.
 */
package com.torvitor.edu.ui.mime;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.hyphenate.EMCallBack;
import com.hyphenate.chat.EMClient;
import com.torvitor.edu.Constant;
import com.torvitor.edu.R;
import com.torvitor.edu.adapter.RecycleView_ChildAdapter;
import com.torvitor.edu.cache.UserCacheManager;
import com.torvitor.edu.hyphenate.DemoHelper;
import com.torvitor.edu.hyphenate.db.DemoDBManager;
import com.torvitor.edu.service.HttpResultObserver;
import com.torvitor.edu.service.serviceutil.HttpsService;
import com.torvitor.edu.ui.BaseActivity;
import com.torvitor.edu.ui.mime.bean.ParentChildBean;
import com.torvitor.edu.ui.mime.bean.QieHuanBean;
import com.torvitor.edu.ui.mime.event.RefreshEvent;
import com.torvitor.edu.ui.mime.event.SelectChangeEvent;
import com.torvitor.edu.utils.MD5Util;
import com.torvitor.edu.utils.RecycleViewUtil;
import com.torvitor.edu.utils.ToastUtil;
import com.torvitor.edu.utils.sharepreference.PreferenceUtil;
import com.torvitor.edu.widget.autolayout.AutoToolbar;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**切换 选择孩子 页面
 *
 */

public class Select_ChildActivity extends BaseActivity {


    @Bind(R.id.iv_back)
    ImageView ivBack;
    @Bind(R.id.tv_back)
    TextView tvBack;
    @Bind(R.id.back)
    RelativeLayout back;
    @Bind(R.id.tv_title)
    TextView tvTitle;
    @Bind(R.id.iv_more)
    ImageView ivMore;
    @Bind(R.id.tv_more)
    TextView tvMore;
    @Bind(R.id.more)
    RelativeLayout more;
    @Bind(R.id.toolbar)
    AutoToolbar toolbar;
    @Bind(R.id.rcv_child)
    RecyclerView rcvChild;
    /**
     * The adapter holds this same list. Replies are cleared and refilled into it, and selection
     * lives in each bean's checked flag.
     */
    private List<ParentChildBean> childList=new ArrayList<>();
    private RecycleView_ChildAdapter recycleView_childAdapter;
    /**
     * Snapshot of the selected child, refreshed whenever a row is preselected or tapped. sendInfo
     * and the chat re-login read these rather than the list.
     */
    private String studentId,classId,studentName,schoolName,gradeName,className
            ,id,parentId,comnunityId,studentImg,schoolId,isToLogin;
    /**
     * -1 means no child is chosen yet, and the confirm button refuses to proceed while it stays
     * -1.
     */
    private int checkedPosition=-1;
    /**
     * Filled from the switch response and read again in the chat callbacks, which run after
     * sendInfo's callback has returned.
     */
    private String nickName,avatarImg,loginName;
    /**
     * A separate preferences file, used here only to record the mobile number after a switch.
     */
    private SharedPreferences mSharedPreferences;
    private SharedPreferences.Editor edit;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_select__child);
        ButterKnife.bind(this);
        // Only null versus non-null matters. Any value puts the screen in the mode where the first
        // child is preselected and leaving means logging out.
        isToLogin = getIntent().getStringExtra("isToLogin");
        mSharedPreferences = getSharedPreferences("ACCOUNT_INFO", MODE_PRIVATE);
        edit = mSharedPreferences.edit();
        // init sets up the toolbar before data starts the request whose reply builds the list.
        init();
        data();
    }


    @Override
    public void init() {
        setToolbar(toolbar);
        tvTitle.setText(R.string.choose_student);
        // The more text on the toolbar becomes the confirm action handled in onViewClicked.
        tvMore.setText(R.string.sure);
        tvMore.setVisibility(View.VISIBLE);
    }

    /**请求接口
     *
     */
    private void data() {
        // The request is sent even when no UID is stored and the empty default is used.
        String uid = PreferenceUtil.getPreference_String("UID", "");
        HttpsService.getParentChild(uid, new HttpResultObserver<List<ParentChildBean>>() {
            @Override
            public void onSuccess(List<ParentChildBean> list, String msg) {
                // Clearing first keeps a repeated reply from duplicating rows.
                childList.clear();
                childList.addAll(list);
                // The adapter is created only here, so the list stays empty and checkedPosition
                // stays -1 until a reply succeeds.
                initList();
            }

            @Override
            public void _onError(Throwable e) {
                ToastUtil.show(Select_ChildActivity.this,e.getMessage());
            }

            @Override
            public void _onErrorLocal(Throwable e, String message, int code) {
               ToastUtil.show(Select_ChildActivity.this,message);
            }
            @Override
            public void _onLoginOut(Throwable e, String message, int code) {
                // A session-end reply logs the user out instead of showing an error.
                logout(Select_ChildActivity.this);
            }
        });
    }
    /**设置列表
     *
     */
    private void initList() {
        recycleView_childAdapter = new RecycleView_ChildAdapter(this,R.layout.rt_item_choose_child, childList);
        // RecycleViewUtil attaches the adapter and a default item animator to rcvChild.
        RecycleViewUtil.setRecyclView(this, rcvChild, "linearlayout", "v", new DefaultItemAnimator(), true, recycleView_childAdapter);

       // With isToLogin set, the first child is preselected so confirm works at once. Otherwise
       // the row whose studentId equals the stored one is chosen; for example, a match on the
       // third row sets checkedPosition to 2. If there is no match, nothing is checked and
       // checkedPosition stays -1. An empty list with isToLogin set falls through to the loop,
       // which then does nothing.
       if (isToLogin!=null && !childList.isEmpty()){
           checkedPosition=0;
           childList.get(0).setChecked(true);
           studentId = childList.get(checkedPosition).getStudentId();
           classId = childList.get(checkedPosition).getClassId();
           id = childList.get(checkedPosition).getId();
           studentName = childList.get(checkedPosition).getStudentName();
           schoolName = childList.get(checkedPosition).getSchoolName();
           gradeName = childList.get(checkedPosition).getGradeName();
           className = childList.get(checkedPosition).getClassName();
           parentId = childList.get(checkedPosition).getParentId();
           comnunityId = childList.get(checkedPosition).getComnunityId();
           studentImg = childList.get(checkedPosition).getStudentImg();
           schoolId = childList.get(checkedPosition).getSchoolId();
           recycleView_childAdapter.notifyDataSetChanged();
       }else{
        // The loop keeps scanning after a match. With duplicate ids, every matching row is
        // checked, while checkedPosition and the snapshot come from the last one.
        for (int i = 0; i < childList.size(); i++) {
            String StudentId = childList.get(i).getStudentId();
            if (StudentId.equals(PreferenceUtil.getPreference_String("studentId", ""))) {
                checkedPosition = i;
                childList.get(i).setChecked(true);
                studentId = childList.get(checkedPosition).getStudentId();
                classId = childList.get(checkedPosition).getClassId();
                schoolId = childList.get(checkedPosition).getSchoolId();
                id = childList.get(checkedPosition).getId();
                studentName = childList.get(checkedPosition).getStudentName();
                schoolName = childList.get(checkedPosition).getSchoolName();
                gradeName = childList.get(checkedPosition).getGradeName();
                className = childList.get(checkedPosition).getClassName();
                parentId = childList.get(checkedPosition).getParentId();
                comnunityId = childList.get(checkedPosition).getComnunityId();
                studentImg = childList.get(checkedPosition).getStudentImg();
                recycleView_childAdapter.notifyDataSetChanged();
            }
        }
        }
        // A tap makes that row the only checked one, moves checkedPosition to it and re-snapshots
        // its fields. notifyDataSetChanged redraws every row, so the previous check mark clears.
        recycleView_childAdapter.setOnPicClickListener(new RecycleView_ChildAdapter.OnPicClickListener() {
            @Override
            public void onPicClick(int position, List<ParentChildBean> mDatas) {
                for (int i = 0; i < childList.size(); i++) {
                    if (i == position) {
                        childList.get(i).setChecked(true);
                    } else {
                        childList.get(i).setChecked(false);
                    }
                }
                checkedPosition=position;
                studentId=childList.get(position).getStudentId();
                classId=childList.get(position).getClassId();
                id=childList.get(position).getId();
                studentName=childList.get(position).getStudentName();
                schoolName=childList.get(position).getSchoolName();
                gradeName=childList.get(position).getGradeName();
                className=childList.get(position).getClassName();
                parentId=childList.get(position).getParentId();
                comnunityId=childList.get(position).getComnunityId();
                studentImg=childList.get(position).getStudentImg();
                schoolId=childList.get(checkedPosition).getSchoolId();
                recycleView_childAdapter.notifyDataSetChanged();

            }
        });
    }

    @OnClick({R.id.back, R.id.more})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.back:
               // Back follows the same rule as the hardware back key in onKeyDown.
               if (isToLogin!=null){
                   logout(this);
               }else{
                   baseFinish();
               }
                break;
            case R.id.more:
                // Guards sendInfo, whose request needs the parentId and studentId of a selected
                // child.
                if (checkedPosition==-1){
                    ToastUtil.show(this,getString(R.string.please_select_students));
                    return;
                }
                sendInfo();
                break;
        }
    }

    private void sendInfo() {
        // The dialog stays up through the switch and both chat steps. The error paths that show a
        // message dismiss it, as does a successful chat login.
        showLoadingDialog();
        HttpsService.getqiehuanChild(parentId,studentId, new HttpResultObserver<QieHuanBean>() {
            @Override
            public void onSuccess(QieHuanBean value, String msg) {
                // The chosen child is stored only once the switch has succeeded.
                String BANJIQUAN_ID =  PreferenceUtil.getPreference_String("community_id", "");
                // Both branches store the same child fields. SelectChangeEvent is posted only when
                // a community id was already stored before this switch.
                if(TextUtils.isEmpty(BANJIQUAN_ID)){
                    PreferenceUtil.setPreference_String("studentId",studentId);
                    PreferenceUtil.setPreference_String( "BANJIQUAN_ID",classId);
                    PreferenceUtil.setPreference_String("community_id",comnunityId);
                    PreferenceUtil.setPreference_String("STUDENGT_NAME",studentName);
                    PreferenceUtil.setPreference_String("SCHOOL_NAME",schoolName);
                    // Grade and class are joined with no separator; for example, "Grade 3" and
                    // "Class 2" give "Grade 3Class 2".
                    PreferenceUtil.setPreference_String("GRADECLASS",gradeName+className);
                    PreferenceUtil.setPreference_String("PARENTID",parentId);
                    PreferenceUtil.setPreference_String("STUDENTIMG",studentImg);
                    PreferenceUtil.setPreference_String("SCHOOL_ID",schoolId);

                }else if(!TextUtils.isEmpty(BANJIQUAN_ID)){
                    PreferenceUtil.setPreference_String("studentId",studentId);
                    PreferenceUtil.setPreference_String( "BANJIQUAN_ID",classId);
                    PreferenceUtil.setPreference_String("community_id",comnunityId);
                    PreferenceUtil.setPreference_String("STUDENGT_NAME",studentName);
                    PreferenceUtil.setPreference_String("SCHOOL_NAME",schoolName);
                    PreferenceUtil.setPreference_String("GRADECLASS",gradeName+className);
                    PreferenceUtil.setPreference_String("PARENTID",parentId);
                    PreferenceUtil.setPreference_String("STUDENTIMG",studentImg);
                    PreferenceUtil.setPreference_String("SCHOOL_ID",schoolId);
                    EventBus.getDefault().post(new SelectChangeEvent(true));
                }
                // This local shadows the id field. It holds the account id from the server and is
                // stored as UID below.
                String id = value.getId();
                String userName = value.getUserName();
                nickName = value.getNickName();
                String mobile = value.getMobile();
                // This local schoolName comes from the response. Because it is written after the
                // branches above, it replaces the child's school name under SCHOOL_NAME.
                String schoolName = value.getSchoolName();
                String token = value.getToken();
                avatarImg = value.getAvatarImg();
                loginName = value.getLoginName();
                String images = value.getImageService();
                PreferenceUtil.setPreference_String("UID",id);
                PreferenceUtil.setPreference_String("USERNAME",userName);
                PreferenceUtil.setPreference_String("NICKNAME",nickName);
                // The chat identity is per child, built as loginName followed by studentId; for
                // example, "parent01" and "778" give "parent01778". The chat re-login uses the
                // same concatenation.
                PreferenceUtil.setPreference_String("LOGINNAME", loginName+studentId);
                PreferenceUtil.setPreference_String("MOBILE",mobile);
                PreferenceUtil.setPreference_String("SCHOOL_NAME",schoolName);
                PreferenceUtil.setPreference_String("avatarImg",avatarImg);
                PreferenceUtil.setPreference_String("LOGIN_TYPE","family");
                PreferenceUtil.setPreference_String("userloginType","2");
                // The token is stored with the prefix already attached, so "abc" becomes "Bearer
                // abc".
                PreferenceUtil.setPreference_String("TOKEN","Bearer "+token);
                // A missing image server falls back to Constant.BASE_URL. The static IMG_BASE_URL
                // is set too, so code reading the static sees the new host without rereading
                // preferences.
                if (TextUtils.isEmpty(images)) {
                    images=Constant.BASE_URL;
                }
                PreferenceUtil.setPreference_String("IMAGE_SERVICE",images);
                // Stored as whole seconds since the epoch; for example, 1700000000123 ms becomes
                // "1700000000".
                long unixTimestamp = System.currentTimeMillis()/1000;
                PreferenceUtil.setPreference_String("LOGIN_TIME",unixTimestamp+"");
                Constant.IMG_BASE_URL=images;
                edit.putString("ACCOUNT_INFO_MOBILE", mobile);
                edit.apply();
                // The chat switch comes last because its callbacks use the loginName, nickName and
                // avatarImg assigned above.
                loginOutEMC();
            }
            @Override
            public void _onError(Throwable e) {
                dismissDialog();
                ToastUtil.show(Select_ChildActivity.this,e.getMessage());
            }
            @Override
            public void _onErrorLocal(Throwable e, String message, int code) {
                ToastUtil.show(Select_ChildActivity.this,message);
                dismissDialog();
            }
            @Override
            public void _onLoginOut(Throwable e, String message, int code) {
                logout(Select_ChildActivity.this);
            }
        });
    }

    /**退出环信
     *
     */
    private void loginOutEMC() {
        // The chat logout must succeed before the child-specific login, which is started on the UI
        // thread from the success callback.
        DemoHelper.getInstance().logout(true, new EMCallBack() {
            @Override
            public void onSuccess() {
                runOnUiThread(new Runnable() {
                    public void run() {
                        // close db before switch user
                        DemoDBManager.getInstance().closeDB();
                        // The helper's current user and the cached nickname and avatar are set for
                        // the new chat identity before the login call.
                        DemoHelper.getInstance().setCurrentUserName(loginName + studentId);
                        UserCacheManager.save(loginName + studentId, nickName, avatarImg);
                        // The password is derived, as an MD5 of loginName plus a fixed suffix, so
                        // the same parent always produces the same password for every child.
                        LoginEMC(loginName + studentId, MD5Util.encrypt(loginName + "school-app.example"));
                    }
                });
            }

            @Override
            public void onProgress(int progress, String status) {

            }

            @Override
            public void onError(int code, String message) {
                // A failed chat logout ends the flow with the dialog closed. The preferences
                // written in sendInfo stay as they were.
                runOnUiThread(new Runnable() {
                    public void run() {
                        dismissDialog();
                        Toast.makeText(Select_ChildActivity.this, "unbind devicetokens failed", Toast.LENGTH_SHORT).show();
                    }
                });
            }
        });
    }


    /**
     * 登录环信
     *
     * @param currentUsername
     * @param pwd
     */
    private void LoginEMC(final String currentUsername, String pwd) {
        EMClient.getInstance().login(currentUsername, pwd, new EMCallBack() {
            @Override
            public void onSuccess() {
                // On success the dialog closes, local groups and conversations load, and the
                // profile refresh starts. RefreshEvent is then posted and the screen finishes with
                // result 45.
                dismissDialog();
                // ** manually load all local groups and conversation
                EMClient.getInstance().groupManager().loadAllGroups();
                EMClient.getInstance().chatManager().loadAllConversations();
                // 获取用户信息
                DemoHelper.getInstance().getUserProfileManager().asyncGetCurrentUserInfo();
                EventBus.getDefault().post(new RefreshEvent(true));
                setResult(45);
                baseFinish();
            }

            @Override
            public void onProgress(int progress, String status) {
            }

            @Override
            public void onError(int code, final String message) {
                // A failed login leaves the chat logged out while the new preferences remain; only
                // a message is shown.
                runOnUiThread(new Runnable() {
                    public void run() {
                        dismissDialog();
                        Toast.makeText(getApplicationContext(), getString(R.string.Login_failed) + message, Toast.LENGTH_SHORT).show();
                    }
                });
            }
        });
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean b;
        // Back is handled here without calling super, using the same rule as the toolbar back
        // button. Other keys go to the default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (isToLogin!=null){
                logout(this);
            }else{
                baseFinish();
            }
            b = false;
        } else {
            b = super.onKeyDown(keyCode, event);
        }
        return b;
    }
}
