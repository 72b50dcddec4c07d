/*
 * Banner image loader that passes whatever path the banner holds straight to Glide, which takes
 * url strings and resource ids alike, and loads it into the given view.
 */
package com.zenvilia.face.widget;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.youth.banner.loader.ImageLoader;

/**
 * Banner 的图片加载器：用 Glide 加载图片（网址或资源 id）
 */
public class GlideImageLoader extends ImageLoader {

    @Override
    public void displayImage(Context context, Object path, ImageView imageView) {
        Glide.with(context).load(path).into(imageView);
    }
}
