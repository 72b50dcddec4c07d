/*
 * Activity base for app screens. initLayout wires the title bar listener, binds ButterKnife,
 * registers with EventBusHelper, locks portrait when no orientation was requested, and adds the
 * activity to AppManager. onDestroy undoes the binding, registration and AppManager entry. Title
 * changes are routed to the TitleBar. Toast, log and loading-hint helpers mirror BaseFragment,
 * including the one-time "token" redirect guarded by the shared "isToken" preference.
 */
package com.zenvilia.face.common;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.drawable.Drawable;
import android.support.annotation.DrawableRes;
import android.support.annotation.Nullable;
import android.support.annotation.StringRes;
import android.util.Log;
import android.view.View;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.zenvilia.face.app.AppManager;
import com.zenvilia.face.app.DebugUtils;
import com.zenvilia.face.helper.EventBusHelper;
import com.zenvilia.face.helper.LoadingHintHelper;
import com.zenvilia.face.ui.activity.LoginActivity;
import com.zenvilia.face.utils.PreferenceUtils;
import com.zenvilia.umeng.UmengHelper;
import com.hjq.bar.OnTitleBarListener;
import com.hjq.bar.TitleBar;
import com.hjq.toast.ToastUtils;

/**
 * desc   : 项目中的 Activity 基类
 */
public abstract class MyActivity extends UIActivity implements OnTitleBarListener {

    private Unbinder unbinder;
    private final LoadingHintHelper loadingHelper = new LoadingHintHelper();

    @Override
    protected void initLayout() {
        // UIActivity's immersion bar setup runs inside super.initLayout, before the title bar
        // listener is attached below.
        super.initLayout();
        if(getTitleBarId()>0&&findViewById(getTitleBarId()) instanceof TitleBar){
            ((TitleBar)findViewById(getTitleBarId())).setOnTitleBarListener(this);
        }
        // Released in onDestroy. The null check there covers an activity destroyed before initLayout
        // ran.
        unbinder = ButterKnife.bind(this);//绑定ButterKnife
        EventBusHelper.register(this);//事件注册
        initOrientation();
        AppManager.getInstance().addActivity(this);
    }

    protected void initOrientation() {
        // Only an UNSPECIFIED request is forced to portrait, so an orientation already set in the
        // manifest or by a subclass is kept; override to allow rotation.
        if (getRequestedOrientation() == ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED) {
            //这页禁止横屏旋转
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
    }

    /**
     * {@link OnTitleBarListener}
     */
    @Override
    public void onLeftClick(View v) {
        // Goes through UIActivity.onBackPressed, so a left click during a swipe-back slide is
        // ignored.
        onBackPressed();//标题栏左键点击事件
    }

    @Override
    public void onTitleClick(View v) {

    }

    @Override
    public void onRightClick(View v) {

    }

    @Override
    public void setTitle(int id) {
        // Routes through setTitle(CharSequence), so the TitleBar text changes as well as the
        // window title.
        setTitle(getText(id));
    }

    @Override
    public void setTitle(CharSequence title) {
        super.setTitle(title);
        TitleBar titleBar = getTitleBar();
        if (titleBar != null) {
            titleBar.setTitle(title);
        }
    }

    /**
     * 获取标题栏对象
     */
    @Nullable
    public TitleBar getTitleBar() {
        if(getTitleBarId()>0&&findViewById(getTitleBarId()) instanceof TitleBar){
            // The generic findViewById infers TitleBar here; the instanceof check above guarantees
            // the type.
            return findViewById(getTitleBarId());
        }else{
            return null;
        }
    }

    @Override//说明要重写父类方法以防止方法名拼错的情况
    protected void onResume() {
        super.onResume();
        UmengHelper.onResume(this);
    }

    @Override
    protected void onPause() {
        UmengHelper.onPause(this);
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if(unbinder!=null){
            unbinder.unbind();
        }
        // Teardown mirrors initLayout in order: unbind, unregister, then drop from AppManager.
        EventBusHelper.unregister(this);
        AppManager.getInstance().removeActivity(this);
    }

    //调用toast
    public void showMessage(CharSequence text) {
        // Shares the "isToken" preference with BaseFragment, so a redirect from either one
        // suppresses later "token" messages in both while the flag is false. Here LoginActivity is
        // started through getContext(). text must not be null.
        boolean isToken=PreferenceUtils.getBoolean("isToken", true);
        if(text.toString().startsWith("token")) {
            if(isToken) {
                Log.e("haha", "拦截到token过期");
                PreferenceUtils.setBoolean("isToken", false);
                ToastUtils.show("登陆状态已过期，请您重新登陆～");
                getContext().startActivity(new Intent(getContext(), LoginActivity.class));
            }
        }else{
            ToastUtils.show(text);
        }
    }

    public void showMessage(@StringRes int id) {
        // getString throws Resources.NotFoundException for an unknown id.
        ToastUtils.show(getString(id));
    }

    public void showMessage(Object msg) {
        // Chosen when the static type is Object, e.g. showMessage((Object) "token expired") toasts
        // that text as is, with no redirect.
        ToastUtils.show(msg);
    }


    public void logDebug(Object msg) {
        // Logs under the runtime subclass's simple name, and only when DebugUtils reports a debug
        // build for this context.
        if (DebugUtils.isDebug(this)) {
            Log.v(getClass().getSimpleName(), msg != null ? msg.toString() : "null");
        }
    }

    public final MyApplication getMyApplication() {
        // Throws ClassCastException unless the manifest's application class is MyApplication or a
        // subclass.
        return (MyApplication) getApplication();
    }

    public void showLoading() {
        // Loading is shown on this activity, while the hint methods below draw into
        // getContentView().
        loadingHelper.showLoading(this);
    }

    public void hideLoading() {
        loadingHelper.dismiss();
    }

    //空数据提示
    public void showEmptyHint() {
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

    @Override
    public boolean isFitsSystemWindows() {
        return true;
    }
}
