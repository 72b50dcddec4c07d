// Stand-in for the BGASwipeBackLayout library (not served in any registry here), written from the app's callers.
// Plain: no swipe gesture; back goes through the activity's normal back handling.
package cn.bingoogolapple.swipebacklayout;

import android.app.Activity;
import android.app.Application;
import android.view.View;

import java.util.List;

public class BGASwipeBackHelper {

    private final Activity activity;
    private final Delegate delegate;

    public interface Delegate {

        boolean isSupportSwipeBack();

        /** The page is being swiped away; scale runs from 0 to 1. */
        void onSwipeBackLayoutSlide(float scale);

        /** A swipe was let go before the threshold. */
        void onSwipeBackLayoutCancel();

        /** A swipe passed the threshold. */
        void onSwipeBackLayoutExecuted();
    }

    /**
     * Does nothing in this stub, while the library's init sets up its tracking of the app's
     * activities.
     */
    public static void init(Application application, List<Class<? extends View>> problemViewClasses) {
    }

    public BGASwipeBackHelper(Activity activity, Delegate delegate) {
        this.activity = activity;
        this.delegate = delegate;
    }

    /**
     * This and every setter below ignore their argument and only return this for chaining; the
     * library's helper applies each one to its swipe-back layout.
     */
    public BGASwipeBackHelper setSwipeBackEnable(boolean enable) {
        return this;
    }

    public BGASwipeBackHelper setIsOnlyTrackingLeftEdge(boolean onlyLeftEdge) {
        return this;
    }

    public BGASwipeBackHelper setIsWeChatStyle(boolean weChatStyle) {
        return this;
    }

    public BGASwipeBackHelper setShadowResId(int shadowResId) {
        return this;
    }

    public BGASwipeBackHelper setIsNeedShowShadow(boolean needShowShadow) {
        return this;
    }

    public BGASwipeBackHelper setIsShadowAlphaGradient(boolean alphaGradient) {
        return this;
    }

    public BGASwipeBackHelper setSwipeBackThreshold(float threshold) {
        return this;
    }

    public BGASwipeBackHelper setIsNavigationBarOverlap(boolean overlap) {
        return this;
    }

    /** Whether a swipe is in progress: never, there is no swipe gesture here. */
    public boolean isSliding() {
        return false;
    }

    /** Back pressed: the caller's super.onBackPressed() then finishes the activity, so nothing more is done here. */
    public void backward() {
    }

    /** A swipe went past the threshold: the page leaves. */
    public void swipeBackward() {
        activity.finish();
    }
}
