// Stand-in for the Umeng analytics and share SDK wrapper (com.zenvilia.umeng; the Umeng SDK is not served in any
// registry here), written from the app's callers.
package com.zenvilia.umeng;

import android.app.Activity;

public final class UmengShare {

    private UmengShare() {
    }

    /**
     * What is shared: title, text, link and an image (a resource or a url).
     */
    public static final class ShareData {

        private final Activity activity;
        private String title;
        private String text;
        private String targetUrl;

        public ShareData(Activity activity) {
            this.activity = activity;
        }

        public Activity getActivity() {
            return activity;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getText() {
            return text;
        }

        public void setText(String text) {
            this.text = text;
        }

        public String getTargetUrl() {
            return targetUrl;
        }

        public void setTargetUrl(String targetUrl) {
            this.targetUrl = targetUrl;
        }

        public void setImageResource(int imageResource) {
        }

        public void setImageUrl(String imageUrl) {
        }
    }

    /**
     * The outcome of a share.
     */
    public interface OnShareListener {

        void onSucceed(Platform platform, ShareData data);
    }
}
