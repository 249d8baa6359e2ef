package com.torvitor.edu.widget.pictureselect;

import android.app.Activity;

import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.torvitor.edu.R;

import java.util.List;

public class PhotoSelectUtil {


    /**
     * Opens the image-only gallery for multi-selection of 1 to maxSelectNum pictures. Items in
     * selectMedias are shown as already chosen. The result is delivered to the activity's
     * onActivityResult with request code 188, so the caller must check for that same code. Because
     * minSelectNum is 1, the user cannot confirm an empty selection.
     */
    public static void selectPic(final Activity activity, int maxSelectNum, List<LocalMedia> selectMedias){
        PictureSelector.create(activity)
                .openGallery(PictureMimeType.ofImage())
                .theme(R.style.picture_white_style)
                .maxSelectNum(maxSelectNum)                      // 最大图片选择数量 int
                .minSelectNum(1)                                 // 最小选择数量 int
                .imageSpanCount(4)                               // 每行显示个数 int
                .selectionMode(PictureConfig.MULTIPLE)           // 多选 or 单选 PictureConfig.MULTIPLE or PictureConfig.SINGLE
                .previewImage(true)                              // 是否可预览图片 true or false
                .previewVideo(true)                              // 是否可预览视频 true or false
                .enablePreviewAudio(true)                        // 是否可播放音频 true or false
                .isCamera(true)                                  // 是否显示拍照按钮 true or false
                .isZoomAnim(true)                                // 图片列表点击 缩放效果 默认true
                .enableCrop(false)                               // 是否裁剪 true or false
                .compress(false)                                 // 是否压缩 true or false
                .synOrAsy(true)                                  // 同步true或异步false 压缩 默认同步
                .glideOverride(160, 160)                         // int glide 加载宽高，越小图片列表越流畅，但会影响列表图片清晰度
                .isGif(false)                                    // 是否显示gif图片 true or false
                .freeStyleCropEnabled(false)                     // 裁剪框是否可拖拽 true or false
                .circleDimmedLayer(false)                        // 是否圆形裁剪 true or false
                .showCropFrame(true)                             // 是否显示裁剪矩形边框 圆形裁剪时建议设为false
                .showCropGrid(true)                             // 是否显示裁剪矩形网格 圆形裁剪时建议设为false
                .openClickSound(true)                            // 是否开启点击声音 true or false
                .selectionMedia(selectMedias)                    // 是否传入已选图片 List<LocalMedia> list
                .minimumCompressSize(100)                        // 小于100kb的图片不压缩
                .forResult(188)                                  //结果回调onActivityResult code
        ;
    }
}
