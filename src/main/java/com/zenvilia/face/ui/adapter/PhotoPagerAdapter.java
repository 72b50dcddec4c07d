/*
 * Pager adapter that shows one zoomable PhotoView per URL. It loads each image when the page is
 * created and removes the view when the pager destroys that page. The view itself is the page key,
 * and tapping any photo finishes the activity.
 */
package com.zenvilia.face.ui.adapter;

import android.app.Activity;
import android.support.annotation.NonNull;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import com.zenvilia.image.ImageLoader;
import com.github.chrisbanes.photoview.PhotoView;

import java.util.List;

public final class PhotoPagerAdapter extends PagerAdapter implements View.OnClickListener {

    /**
     * activity 引用
     */
    private Activity activity;

    /**
     * 图片链接列表
     */
    private List<String> urls;

    public PhotoPagerAdapter(Activity activity, List<String> urls) {
        this.activity = activity;
        this.urls = urls;
    }

    @Override
    public int getCount() {
        // urls must be non-null; its size is the page count, and an empty list gives no pages.
        return urls.size();
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        // A new view is made for every instantiation, so a position that is destroyed and created
        // again reloads its image.
        PhotoView photoView = new PhotoView(activity);
        photoView.setOnClickListener(this);
        ImageLoader.loadImage(photoView, urls.get(position));
        container.addView(photoView);
        return photoView;
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        container.removeView((View) object);
    }

    /**
     * Every page shares this listener, so a tap on any photo closes the whole activity.
     */
    @Override
    public void onClick(View v) {
        // Activity 销毁
        activity.finish();
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
        // The identity check works because instantiateItem returns the added view as its key.
        return view == object;
    }
}
