/*
 * Application class that keeps a static application context and initializes the shared libraries
 * in a fixed order. It stores the current version name in preferences, where HttpClient.postForm
 * reads it. MultiDex is installed in attachBaseContext, which the platform calls before onCreate.
 */
package com.zenvilia.face.common;

import android.app.Application;
import android.content.Context;
import android.support.multidex.MultiDex;
import android.util.Log;

import com.zenvilia.face.helper.EventBusHelper;
import com.zenvilia.face.utils.LoginUtils;
import com.zenvilia.face.utils.PreferenceUtils;
import com.zenvilia.image.ImageLoader;
import com.zenvilia.umeng.UmengHelper;
import com.hjq.toast.ToastUtils;

import cn.bingoogolapple.swipebacklayout.BGASwipeBackHelper;

/**
 * desc   : 项目中的应用程序基类
 */
public class MyApplication extends Application {

    /**
     * Null until onCreate assigns it, so getAppContext returns null before then.
     */
    private static Context appContext;

    public static Context getAppContext() {
        return appContext;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        appContext = getApplicationContext();
        initLibraries(this);
        // Runs after initLibraries, which has already called PreferenceUtils.init before setString
        // uses it.
        String versionName = LoginUtils.getAppVersionName(this);//获取软件版本名称
        Log.d("haha", "versionName:" + versionName);
        PreferenceUtils.setString("versionName", versionName);

    }

    /**
     * Public and static, taking the Application as a parameter rather than using this.
     */
    public static void initLibraries(Application application) {
        //初始化三方库
        BGASwipeBackHelper.init(application, null);
        PreferenceUtils.init(application);
        ToastUtils.init(application);
        ImageLoader.init(application);
        EventBusHelper.configure();
        UmengHelper.init(application);
    }

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // Installed as soon as the base context is attached, ahead of onCreate and everything it
        // loads.
        MultiDex.install(this);
    }
}
