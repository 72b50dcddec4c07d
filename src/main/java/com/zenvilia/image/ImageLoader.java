/*
 * Static image-loading entry point. init does nothing, and loadImage fetches a url into an
 * ImageView through Glide, bound to the view's own context.
 */
package com.zenvilia.image;

import android.app.Application;
import android.widget.ImageView;

import com.bumptech.glide.Glide;

/**
 * 图片加载（Glide）
 */
public final class ImageLoader {

    private ImageLoader() {
    }

    /**
     * Glide 在第一次加载时自行初始化，这里无需再做什么
     */
    public static void init(Application application) {
    }

    /**
     * 异步加载网络图片到 ImageView
     */
    public static void loadImage(ImageView imageView, String url) {
        Glide.with(imageView.getContext()).load(url).into(imageView);
    }
}
