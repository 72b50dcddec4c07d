/*
 * Fragment base that binds ButterKnife views when the view is created, registers with
 * EventBusHelper once lazy init runs, and releases both in onDestroyView. It also gives subclasses
 * toast, debug-log, title-bar and loading/empty/error hint helpers. Its CharSequence toast turns
 * any message starting with "token" into a one-time redirect to LoginActivity. That redirect is
 * guarded by the "isToken" preference, which MyActivity shares.
 */
package com.zenvilia.face.common;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.annotation.DrawableRes;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.annotation.StringRes;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.zenvilia.face.app.DebugUtils;
import com.zenvilia.face.helper.EventBusHelper;
import com.zenvilia.face.helper.LoadingHintHelper;
import com.zenvilia.face.ui.activity.LoginActivity;
import com.zenvilia.face.utils.PreferenceUtils;
import com.zenvilia.umeng.UmengHelper;
import com.hjq.bar.TitleBar;
import com.hjq.toast.ToastUtils;

/**
 * desc   : Fragment 基类
 */
public abstract class BaseFragment<A extends MyActivity> extends LazyFragment<A> {

    private Unbinder unbinder;

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        // Binds to the view returned by LazyFragment's chain; unbinder is kept so onDestroyView
        // can release those field references.
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    protected void onLazyInit() {
        super.onLazyInit();
        // Runs after super.onLazyInit, so LazyFragment's immersion bar setup has already happened;
        // the matching unregister is in onDestroyView.
        EventBusHelper.register(this);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Null when onCreateView never ran for this instance.
        if (unbinder != null) {
            unbinder.unbind();
        }
        EventBusHelper.unregister(this);
    }

    /**
     * 获取标题栏对象
     */
    @Nullable
    public TitleBar getTitleBar() {
        // Returns null when the id is zero or negative, or when the view found is missing or not a
        // TitleBar, since instanceof is false for null.
        if(getTitleBarId()>0&&findViewById(getTitleBarId()) instanceof TitleBar){
            return (TitleBar) findViewById(getTitleBarId());
        }else{
            return null;
        }
    }

    /**
     * 显示吐司
     *
     * @param text
     */
    public void showMessage(CharSequence text) {
        // The flag defaults to true, so the first "token..." message triggers the redirect and
        // flips it to false; while it stays false, later "token" messages show nothing at all.
        // text must not be null, since toString() would throw. The overload is chosen by static
        // type: a String lands here, but the same text typed as Object goes to showMessage(Object)
        // and skips this check.
        boolean isToken=PreferenceUtils.getBoolean("isToken", true);
        if(text.toString().startsWith("token")) {
            if(isToken) {
                Log.e("haha", "拦截到token过期");
                PreferenceUtils.setBoolean("isToken", false);
                ToastUtils.show("登陆状态已过期，请您重新登陆～");
                getActivity().startActivity(new Intent(getActivity(), LoginActivity.class));
            }
        }else{
            ToastUtils.show(text);
        }
    }

    /**
     * 显示吐司
     *
     * @param id
     */
    public void showMessage(int id) {
        // Passes the int straight to ToastUtils, whereas MyActivity resolves the string resource
        // with getString first.
        ToastUtils.show(id);
    }

    /**
     * 显示Toast
     *
     * @param msg
     */
    public void showMessage(Object msg) {
        ToastUtils.show(msg);
    }

    /**
     * 打印Log
     *
     * @param msg
     */
    public void logDebug(Object msg) {
        // Tags with the runtime subclass's simple name, so a subclass OrderFragment logs under
        // "OrderFragment"; a null msg is logged as the text "null".
        if (DebugUtils.isDebug(getContext())) {
            Log.v(getClass().getSimpleName(), msg != null ? msg.toString() : "null");
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        UmengHelper.onResume(this);
    }

    @Override
    public void onPause() {
        // UmengHelper.onPause runs before super.onPause, mirroring onResume where UmengHelper runs
        // after super.
        UmengHelper.onPause(this);
        super.onPause();
    }

    /**
     * One helper per fragment, so hideLoading acts on the same helper that showLoading used.
     */
    private final LoadingHintHelper loadingHelper = new LoadingHintHelper();

    public void showLoading() {
        loadingHelper.showLoading(getActivity());
    }

    public void hideLoading() {
        loadingHelper.dismiss();
    }

    public void showEmptyHint() {
        // The empty, error and custom hints are drawn into getContentView(), while showLoading
        // works on the host activity.
        loadingHelper.showEmpty(getContentView());
    }

    public void showErrorHint() {
        loadingHelper.showError(getContentView());
    }

    public void showEmptyState(@DrawableRes int resId, @StringRes int stringResId) {
        loadingHelper.showHintRes(getContentView(), resId, stringResId);
    }

    public void showEmptyState(Drawable drawable, CharSequence content) {
        loadingHelper.showHint(getContentView(), drawable, content);
    }
}
