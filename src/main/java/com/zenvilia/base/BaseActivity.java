/*
 * Gives every screen one fixed start-up order and a few shortcuts. onCreate calls initLayout,
 * initPresenter, initView and initData in that order after the platform's own onCreate. A subclass
 * can therefore rely on the content view existing by the time initView runs, as long as
 * getLayoutId returns a positive id. A main-thread Handler owned by the activity carries delayed
 * work.
 */
package com.zenvilia.base;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.app.FragmentActivity;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.ViewGroup;

/**
 * desc   : Activity 基类
 * onCreate: initLayout (setContentView and the set-up of the project's base classes) -> initPresenter -> initView -> initData
 */
public abstract class BaseActivity extends AppCompatActivity {

    /**
     * Bound to the main looper, so runDelayed callbacks run on the UI thread whichever thread
     * posts them.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initLayout();
        initPresenter();
        initView();
        initData();
    }

    /**
     * 设置布局, 子类的基类在这里做绑定等初始化 (screens keep initView/initData for their own work)
     */
    protected void initLayout() {
        // Zero, the default, skips setContentView and leaves the content frame empty;
        // getContentView then returns the frame itself.
        if (getLayoutId() > 0) {
            setContentView(getLayoutId());
        }
    }

    //引入布局
    protected int getLayoutId() {
        return 0;
    }

    //标题栏id
    protected int getTitleBarId() {
        return 0;
    }

    protected void initPresenter() {
    }

    //初始化控件
    protected void initView() {
    }

    //初始化数据
    protected void initData() {
    }

    /**
     * 布局的根 View (the first child of the content frame, or the frame when no layout was set)
     */
    public View getContentView() {
        ViewGroup content = findViewById(android.R.id.content);
        return content.getChildCount() > 0 ? content.getChildAt(0) : content;
    }

    public FragmentActivity getContext() {
        return this;
    }

    public FragmentActivity getActivity() {
        return this;
    }

    public void startActivity(Class<? extends Activity> cls) {
        startActivity(new Intent(this, cls));
    }

    public void startPageAndFinish(Class<? extends Activity> cls) {
        startActivity(cls);
        finish();
    }

    /**
     * 延迟执行 (on the main thread)
     */
    public boolean runDelayed(Runnable r, long delayMillis) {
        // Passes back the Handler's answer, which is true once the runnable has been queued.
        return handler.postDelayed(r, delayMillis);
    }
}
