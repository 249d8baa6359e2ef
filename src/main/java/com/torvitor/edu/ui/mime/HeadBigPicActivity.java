/*
 * Shows the user's current avatar full size and lets them replace it. The more button opens a
 * single-image picker, and the picked file's path is uploaded. The returned URL is then sent as
 * the new avatar, and on success the image, the stored "avatarImg" preference and the user cache
 * are updated. Control runs onViewClicked, then the picker, onActivityResult, updataPic and
 * upData, with each network step reporting back through observer callbacks. One loading dialog
 * spans both requests.
 */
package com.torvitor.edu.ui.mime;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.entity.LocalMedia;
import com.torvitor.edu.R;
import com.torvitor.edu.cache.UserCacheManager;
import com.torvitor.edu.service.HttpResultObserver;
import com.torvitor.edu.service.serviceutil.HttpsService;
import com.torvitor.edu.ui.BaseActivity;
import com.torvitor.edu.ui.mime.bean.UpdataFile;
import com.torvitor.edu.utils.ApLogUtil;
import com.torvitor.edu.utils.ImageLoadUtil;
import com.torvitor.edu.utils.ToastUtil;
import com.torvitor.edu.utils.sharepreference.PreferenceUtil;
import com.torvitor.edu.widget.autolayout.AutoToolbar;
import com.torvitor.edu.widget.pictureselect.PhotoSelectUtil;

import java.util.ArrayList;
import java.util.List;

public class HeadBigPicActivity extends BaseActivity {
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
    @Bind(R.id.iv_headbig)
    ImageView ivHeadbig;
    /**
     * Last selection returned by the picker. It is handed back to the picker each time it opens
     * and is replaced wholesale on each result.
     */
    private List<LocalMedia> selectList = new ArrayList<>();
    /**
     * Local paths of the picked files, cleared and refilled on every result before the upload.
     */
    private ArrayList<String> selectedPhotos = new ArrayList<>();
    /**
     * Image limit passed to the picker. With one image, the joined URL string sent to upData
     * carries no comma.
     */
    private int PhotoMAX = 1;
    private String avatarImg;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_head_big_pic);
        ButterKnife.bind(this);
        init();
        // The URL comes from the launching intent's "avatarImg" extra, and getStringExtra gives
        // null when the caller did not put one. It is read after init, so the toolbar and labels
        // are already set up.
        avatarImg = getIntent().getStringExtra("avatarImg");
        ImageLoadUtil.ImageLoad(this,avatarImg,ivHeadbig);
    }

    @Override
    public void init() {
        setToolbar(toolbar);
        tvTitle.setText(R.string.touxiang);
        tvMore.setVisibility(View.VISIBLE);
        tvMore.setText(R.string.change_one);
    }

    @OnClick({R.id.back, R.id.more})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.back:
                // Back reports RESULT_OK whether or not the avatar was changed.
                setResult(RESULT_OK);
                baseFinish();
                break;
            case R.id.more:
                // The picker's answer comes back through onActivityResult.
                PhotoSelectUtil.selectPic(this, PhotoMAX, selectList);
                break;
        }
    }

    /**
     * @param requestCode
     * @param resultCode
     * @param data        返回来的文件
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled pick or any other request code falls through with no upload and no loading
        // dialog.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                // 图片选择器的请求码
                case 188:
                    //返回文件
                    selectList = PictureSelector.obtainMultipleResult(data);
                    //将单个文件地址添加到集合中
                    selectedPhotos.clear();
                    // Only each item's local path is kept, because the upload takes paths.
                    for (LocalMedia localMedia : selectList) {
                        selectedPhotos.add(localMedia.getPath());
                    }
                    //加载器
                    showLoadingDialog();
                    // The loading dialog shown above is dismissed in upData's success callback or on
                    // any failure.
                    updataPic(selectedPhotos);
                    break;
            }
        }
    }

    private void updataPic(ArrayList<String> selectedPhotos) {
        HttpsService.upFiles(selectedPhotos, new HttpResultObserver<List<UpdataFile>>() {
            @Override
            public void onSuccess(List<UpdataFile> updataFiles, String msg) {
                // Joins every returned source name and URL into comma-separated strings, then
                // strips the single trailing comma. For example, URLs "u1" and "u2" become
                // "u1,u2," and then "u1,u2". Only the URL string is passed on. The loading dialog
                // stays up here because upData's callbacks dismiss it.
                StringBuffer nameBuffer = new StringBuffer();
                StringBuffer urlBuffer = new StringBuffer();
                for (int i = 0; i < updataFiles.size(); i++) {
                    String sourceFileName = updataFiles.get(i).getSourceFileName();
                    String url = updataFiles.get(i).getUrl();
                    nameBuffer.append(sourceFileName + ",");
                    urlBuffer.append(url + ",");
                }
                String name = nameBuffer.toString();
                String fileName = name.substring(0, name.length() - 1);
                String url = urlBuffer.toString();
                String fileUrl = url.substring(0, url.length() - 1);
                ApLogUtil.e("url", fileUrl);
                upData(fileUrl);
            }

            @Override
            public void _onError(Throwable e) {
                ToastUtil.show(HeadBigPicActivity.this, e.getMessage());
                dismissDialog();
            }

            @Override
            public void _onErrorLocal(Throwable e, String msg, int status) {
                ToastUtil.show(HeadBigPicActivity.this, msg);
                dismissDialog();
            }

            @Override
            public void _onLoginOut(Throwable e, String msg, int status) {
                logout(HeadBigPicActivity.this);
            }
        });
    }


    /**
     * Sends the uploaded URL as the new avatar. On success it shows the server's message and
     * reloads the large image from that URL. It stores the URL under "avatarImg", which
     * MimeFragment reads in onStart to draw its avatar. It then saves login name, display name and
     * URL together in the user cache, reading the first two back from preferences.
     */
    private void upData(final String url) {
        HttpsService.getChangeAvatarImg(url, new HttpResultObserver<String>() {
            @Override
            public void onSuccess(String s, String msg) {
                ToastUtil.show(HeadBigPicActivity.this, msg);
                dismissDialog();
                ImageLoadUtil.ImageLoad(HeadBigPicActivity.this,url,ivHeadbig);
                PreferenceUtil.setPreference_String("avatarImg", url);
                String name = PreferenceUtil.getPreference_String("NAME", "");
                String loginName = PreferenceUtil.getPreference_String("LOGINNAME", "");
                UserCacheManager.save(loginName,name,url);
            }

            @Override
            public void _onError(Throwable e) {
                ToastUtil.show(HeadBigPicActivity.this, e.getMessage());
                dismissDialog();
            }

            @Override
            public void _onErrorLocal(Throwable e, String msg, int status) {
                ToastUtil.show(HeadBigPicActivity.this, msg);
                dismissDialog();
            }

            @Override
            public void _onLoginOut(Throwable e, String msg, int status) {
                logout(HeadBigPicActivity.this);
            }
        });
    }
}
