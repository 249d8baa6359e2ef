/*
 * Loads banner images through Glide, treating a path that contains "http" as a full address and
 * any other path as relative to the app's image server, with the stub image shown while loading
 * and on failure.
 */
package com.torvitor.edu.utils;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.torvitor.edu.Constant;
import com.torvitor.edu.R;
import com.youth.banner.loader.ImageLoader;

public class GlideImageLoader extends ImageLoader {

    public void displayImage(Context context, Object path, ImageView imageView) {
        String imgPath = String.valueOf(path);
        RequestOptions options = new RequestOptions();
        options
                .placeholder(R.mipmap.icon_stub)//设置占位图
                .error(R.mipmap.icon_stub)//设置错误图片
                .dontAnimate();//禁用过渡动画
        // For example, "upload/a.jpg" becomes Constant.IMG_BASE_URL + "upload/a.jpg"; the test
        // matches "http" anywhere, so https addresses also pass through unchanged.
        if (imgPath.contains("http")) {
            Glide.with(context.getApplicationContext()).load(path)
                    .apply(options)
                    .into(imageView);
        } else {
            Glide.with(context.getApplicationContext()).load(Constant.IMG_BASE_URL + path)
                    .apply(options)
                    .into(imageView);
        }
    }
}
