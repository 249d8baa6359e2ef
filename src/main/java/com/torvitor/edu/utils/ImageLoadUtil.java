/*
 * Loads an image into an ImageView with Glide, using one stub drawable as the placeholder, the
 * error image and the image for an empty address.
 */
package com.torvitor.edu.utils;

import android.content.Context;
import android.text.TextUtils;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.torvitor.edu.Constant;
import com.torvitor.edu.R;

public class ImageLoadUtil {

    /**
     * 加载网络图片；地址不含 "http" 时视为相对路径，前面加 Constant.IMG_BASE_URL
     */
    public static void ImageLoad(Context context, String url, ImageView imageView) {
        RequestOptions options = new RequestOptions()
                .placeholder(R.mipmap.icon_stub)//设置占位图
                .error(R.mipmap.icon_stub)//设置错误图片
                .dontAnimate();//禁用过渡动画
        Object model;
        if (TextUtils.isEmpty(url)) {
            model = R.mipmap.icon_stub;
        } else if (url.contains("http")) {
            model = url;
        } else {
            model = Constant.IMG_BASE_URL + url;
        }
        // Glide is bound to the application context, so the request follows the application's
        // lifecycle rather than an activity's.
        Glide.with(context.getApplicationContext()).load(model)
                .apply(options)
                .into(imageView);
    }
}
