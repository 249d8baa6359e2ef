/*
 * Collects a star rating, up to 120 characters of text and up to nine picked media files, then
 * publishes them as a review for the store, goods and ticket passed in by the caller. onCreate
 * reads the intent extras and saved user data, then init and initSelectPhoto wire the rating, text
 * and picker-grid listeners. Picker results arriving in onActivityResult replace both selectList
 * and the parallel path list selectedPhotos. The send button runs sendMessage, which uploads the
 * photos first when there are any, joins the returned names and URLs with commas, and hands them
 * to sendAppraise. On success that sets result 49 and closes. Leaving with text or photos present
 * asks for confirmation first.
 */
package com.torvitor.edu.ui.mime;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.torvitor.edu.R;
import com.torvitor.edu.service.HttpResultObserver;
import com.torvitor.edu.service.serviceutil.HttpsService;
import com.torvitor.edu.ui.BaseActivity;
import com.torvitor.edu.ui.mime.bean.UpdataFile;
import com.torvitor.edu.utils.ApLogUtil;
import com.torvitor.edu.utils.ImageLoadUtil;
import com.torvitor.edu.utils.ToastUtil;
import com.torvitor.edu.utils.sharepreference.PreferenceUtil;
import com.torvitor.edu.widget.autolayout.AutoToolbar;
import com.torvitor.edu.widget.pictureselect.FullyGridLayoutManager;
import com.torvitor.edu.widget.pictureselect.GridImageAdapter;
import com.torvitor.edu.widget.pictureselect.PhotoSelectUtil;
import com.torvitor.edu.widget.ratingbar.ProperRatingBar;
import com.torvitor.edu.widget.ratingbar.RatingListener;

import java.util.ArrayList;
import java.util.List;

public class AppraiseActivity extends BaseActivity {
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
    @Bind(R.id.iv_jigou)
    ImageView ivJigou;
    @Bind(R.id.tv_name)
    TextView tvName;
    @Bind(R.id.tv_num)
    TextView tvNum;
    @Bind(R.id.pic_rcv)
    RecyclerView picRcv;
    @Bind(R.id.lowerRatingBar)
    ProperRatingBar lowerRatingBar;
    @Bind(R.id.tv_fen)
    TextView tvFen;
    @Bind(R.id.et_pingjia)
    EditText etPingjia;
    @Bind(R.id.et_num)
    TextView etNum;
    /**
     * Media shown in the grid. onActivityResult replaces this list with a new object, so the
     * adapter has to be given the new list again each time.
     */
    private List<LocalMedia> selectList = new ArrayList<>();
    private GridImageAdapter adapter;
    private String logoUrl;
    private String name;
    private String number;
    private String goodsId;
    private String expTicketId;
    private String storeId;
    private String loginName;
    private String nickName;
    /**
     * File paths kept one for one with selectList. They are rebuilt only in onActivityResult, and
     * they decide both what gets uploaded and whether leaving needs a confirmation.
     */
    private ArrayList<String> selectedPhotos=new ArrayList<>();
    /**
     * Caps both the picker and the adapter's grid.
     */
    private int maxSelectNum = 9;
    /**
     * Stays 0 until a star is picked, so a review sent without touching the bar carries the score
     * "0".
     */
    private int rating;
    private String avatarImg;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_appraise);
        ButterKnife.bind(this);
        Intent intent = getIntent();
        logoUrl = intent.getStringExtra("LogoUrl");
        name = intent.getStringExtra("Name");
        number = intent.getStringExtra("number");
        storeId = intent.getStringExtra("storeId");
        expTicketId = intent.getStringExtra("expTicketId");
        goodsId = intent.getStringExtra("goodsId");
        // Missing preferences default to "", so these fields are sent as empty strings rather than
        // null.
        loginName = PreferenceUtil.getPreference_String("LOGINNAME","");
        avatarImg = PreferenceUtil.getPreference_String("avatarImg","");
        nickName = PreferenceUtil.getPreference_String("NAME","");
        // Both run after ButterKnife.bind because they use the bound views.
        init();
        initSelectPhoto();
    }

    @Override
    public  void init() {
        setToolbar(toolbar);
        tvTitle.setText(R.string.comment);
        tvMore.setText(R.string.send);
        tvMore.setVisibility(View.VISIBLE);
        lowerRatingBar.setListener(new RatingListener() {
            @Override
            public void onRatePicked(ProperRatingBar properRatingBar) {
               // Picking 4 stars sets rating to 4 and shows "4" followed by the point string.
               rating = properRatingBar.getRating();
                tvFen.setText(rating+getString(R.string.point));
            }
        });
        ImageLoadUtil.ImageLoad(this,logoUrl,ivJigou);
        tvName.setText(name);
        tvNum.setText(number+getString(R.string.fen_coupon));
        etPingjia.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Pasting text that would make 130 characters deletes characters 120 to 130. The
                // delete calls afterTextChanged again with length 120, which skips this branch, so
                // the clamp does not loop.
                if (editable.length()>120){
                   editable.delete(120,editable.length());
                }
                int num = editable.length();
                // Shows the count against the limit, for example "37/120".
                etNum.setText(num+"/120");
            }
        });
    }

    private void initSelectPhoto() {
        //选择图片
        FullyGridLayoutManager manager = new FullyGridLayoutManager(AppraiseActivity.this, 4, GridLayoutManager.VERTICAL, false);
        picRcv.setLayoutManager(manager);
        // onAddPicClickListener is a field initializer, so it already exists here even though it
        // is declared further down.
        adapter = new GridImageAdapter(AppraiseActivity.this, onAddPicClickListener);
        adapter.setList(selectList);
        adapter.setSelectMax(maxSelectNum);
        picRcv.setAdapter(adapter);
        adapter.setOnItemClickListener(new GridImageAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position, View v) {
                // position indexes selectList, so an item click only acts when that list has
                // entries.
                if (selectList.size() > 0) {
                    LocalMedia media = selectList.get(position);
                    String pictureType = media.getPictureType();
                    int mediaType = PictureMimeType.pictureToVideo(pictureType);
                    // Value 1 previews images, 2 plays video and 3 plays audio. Any other value
                    // does nothing.
                    switch (mediaType) {
                        case 1:
                            // 预览图片 可自定长按保存路径
                            PictureSelector.create(AppraiseActivity.this).externalPicturePreview(position, "/MS_Picture", selectList);
                            break;
                        case 2:
                            // 预览视频
                            PictureSelector.create(AppraiseActivity.this).externalPictureVideo(media.getPath());
                            break;
                        case 3:
                            // 预览音频
                            PictureSelector.create(AppraiseActivity.this).externalPictureAudio(media.getPath());
                            break;
                    }
                }
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a RESULT_OK for request 188 changes anything. A cancelled pick keeps the previous
        // selection and paths.
        switch (resultCode) {
            case RESULT_OK:
                switch (requestCode) {
                    case 188:
                        selectList = PictureSelector.obtainMultipleResult(data);
                        // Cleared before rebuilding so the paths match the new selection exactly.
                        // Without the clear, photos removed in the picker would still be uploaded.
                        selectedPhotos.clear();
                        for (LocalMedia media : selectList) {
                            selectedPhotos.add(media.getPath());
                        }
                        adapter.setList(selectList);
                        adapter.notifyDataSetChanged();
                        break;
                }
                break;
        }
    }

    private GridImageAdapter.onAddPicClickListener onAddPicClickListener = new GridImageAdapter.onAddPicClickListener() {
        @Override
        public void onAddPicClick() {
            // Opens the picker with the limit and the current selection. The chosen media come
            // back through onActivityResult.
            PhotoSelectUtil.selectPic(AppraiseActivity.this,maxSelectNum,selectList);
        }
    };
    /**
     * The back key either finishes or shows a confirmation, and returns false without calling
     * super. Every other key goes to the default handling.
     */
    public boolean onKeyDown(int keyCode, KeyEvent event)
    {
        boolean flag = false;
        if (keyCode == KeyEvent.KEYCODE_BACK)
        {
            String str_comment = etPingjia.getText().toString().trim();
            // Only trimmed text counts, so whitespace alone is treated as empty. A rating with no
            // text and no photos also closes without asking.
            if (TextUtils.isEmpty(str_comment)&&selectedPhotos.size()==0) {
                baseFinish();
                return flag;
            }
            // The screen is only finished from the dialog's listener. Dismissing the dialog any
            // other way leaves the user on the form.
            showDialog("", getString(R.string.ext_appraise), new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialogInterface, int i) {
                    baseFinish();
                }
            });
        }else {
            flag = super.onKeyDown(keyCode, event);
        }
        return flag;
    }
    @OnClick({R.id.back, R.id.more})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.back:
                // Same leave rule as the hardware back key.
                String str_comment = etPingjia.getText().toString().trim();
                if (TextUtils.isEmpty(str_comment)&&selectedPhotos.size()==0) {
                    baseFinish();
                    return;
                }
                showDialog("", getString(R.string.ext_appraise), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        baseFinish();
                    }
                });
                break;
            case R.id.more:
                String comment = etPingjia.getText().toString().trim();
                // Text is the only required input. Photos and the rating are optional.
                if (TextUtils.isEmpty(comment)) {
                    ToastUtil.show(this,getString(R.string.comment_no_null));
                    return;
                }
                sendMessage(selectedPhotos);
                break;
        }
    }

    private void sendMessage(ArrayList<String> selectedPhotos) {
        // The loading dialog shown here is dismissed in the success and error callbacks of the
        // upload or publish request.
        showLoadingDialog();
        // With no photo there is nothing to upload (upFiles cannot send an empty body): publish at once.
        if (selectedPhotos.isEmpty()) {
            sendAppraise(etPingjia.getText().toString().trim(), rating + "", "", "");
            return;
        }
        HttpsService.upFiles(selectedPhotos, new HttpResultObserver<List<UpdataFile>>(){

            @Override
            public void onSuccess(List<UpdataFile> updataFiles, String message) {
                // Two uploads named a.jpg and b.jpg build "a.jpg,b.jpg," here. The URLs are joined
                // the same way and in the same order.
                StringBuffer nameBuffer = new StringBuffer();
                StringBuffer urlBuffer = new StringBuffer();
                for (int i = 0; i < updataFiles.size(); i++) {
                    String sourceFileName = updataFiles.get(i).getSourceFileName();
                    String url = updataFiles.get(i).getUrl();
                    nameBuffer.append(sourceFileName + ",");
                    urlBuffer.append(url + ",");
                }
                String names = nameBuffer.toString();
                // Drops the trailing comma, so "a.jpg,b.jpg," becomes "a.jpg,b.jpg".
                String fileName = names.substring(0, names.length() - 1);
                String urls = urlBuffer.toString();
                String fileUrl = urls.substring(0, urls.length() - 1);
                // The text is read again when the upload completes, so edits made during the
                // upload are what gets published.
                String str_comment = etPingjia.getText().toString().trim();
                String score = rating + "";
                sendAppraise(str_comment,score ,fileName, fileUrl);
            }

            @Override
            public void _onError(Throwable e) {
                // A failed upload publishes nothing. It only closes the loader and shows the
                // error, and the form stays filled in for another try.
                dismissDialog();
                ToastUtil.show(AppraiseActivity.this,e.getMessage());
            }

            @Override
            public void _onErrorLocal(Throwable e, String message, int code) {
                ToastUtil.show(AppraiseActivity.this,message);
                dismissDialog();
            }

            @Override
            public void _onLoginOut(Throwable e, String message, int code) {
               // When the server reports a logged-out session, control goes to logout instead of
               // showing an error.
               logout(AppraiseActivity.this);
            }
        });
    }

    /**
     * Logs every value, then publishes the review with the comment, score, comma-joined file names
     * and URLs, the ids from the intent and the user data from preferences. When there are no
     * photos, the file name and path are both "".
     */
    private void sendAppraise(String comment, String score, String fileName, String filePath) {
        ApLogUtil.e("comment",comment);
        ApLogUtil.e("score",score);
        ApLogUtil.e("fileName",fileName);
        ApLogUtil.e("filePath",filePath);
        ApLogUtil.e("storeId",storeId);
        ApLogUtil.e("goodsId",goodsId);
        ApLogUtil.e("expTicketId",expTicketId);
        ApLogUtil.e("nickName",nickName);
        ApLogUtil.e("loginName",loginName);
        ApLogUtil.e("avatarImg",avatarImg);

        HttpsService.getPublishReview(comment, score,fileName,filePath,storeId,  goodsId,  expTicketId,  nickName,
                 loginName,  avatarImg,  new HttpResultObserver<String>() {
                    @Override
                    public void onSuccess(String s, String message) {
                        dismissDialog();
                        ToastUtil.show(AppraiseActivity.this,message);
                        // Result code 49 tells the screen that opened this one that a review was
                        // published.
                        setResult(49);
                        baseFinish();
                    }

                    @Override
                    public void _onError(Throwable e) {
                      dismissDialog();
                        ToastUtil.show(AppraiseActivity.this,e.getMessage());
                    }

                    @Override
                    public void _onErrorLocal(Throwable e, String message, int code) {
                        // A rejected publish keeps the screen open with its input, so the user can
                        // send again. Sending again uploads the photos again.
                        dismissDialog();
                        ToastUtil.show(AppraiseActivity.this,message);

                    }

                    @Override
                    public void _onLoginOut(Throwable e, String message, int code) {
                        logout(AppraiseActivity.this);
                    }
                });
    }
}
