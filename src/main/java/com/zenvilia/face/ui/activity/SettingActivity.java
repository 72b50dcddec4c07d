/*
 * Shows the size of Glide's photo cache folder on the cache row and empties that cache on tap,
 * keeps the auto-login switch in step with the isAutoLogin preference, opens the agreement and
 * about screens, and logs out. initView reads the stored switch state before it attaches the
 * listener, so that first setChecked does not write the value back. initData then measures the
 * cache. Clearing empties memory at once and the disk on a worker thread, then measures again on
 * the UI thread.
 */
package com.zenvilia.face.ui.activity;

import android.view.View;
import android.widget.CompoundButton;

import com.bumptech.glide.Glide;
import com.zenvilia.face.R;
import com.zenvilia.face.app.AppManager;
import com.zenvilia.face.common.MyActivity;
import com.zenvilia.face.utils.PreferenceUtils;
import com.zenvilia.widget.SettingBar;
import com.zenvilia.widget.SwitchButton;

import java.io.File;
import java.util.Locale;

/**
 * 设置: image cache size and clearing, the auto-login choice, agreement, about and log out.
 * Language and update have no action in this app.
 */
public final class SettingActivity extends MyActivity {

    SettingBar mCleanCacheView;
    SettingBar mAutoLoginView;
    SwitchButton mAutoSwitchView;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_setting;
    }

    @Override
    protected int getTitleBarId() {
        return R.id.tb_copy_title;
    }

    @Override
    protected void initView() {
        // Defaults to off when the key has never been written.
        mAutoSwitchView.setChecked(PreferenceUtils.getBoolean("isAutoLogin", false));
        // Kept whether the row or the switch itself is tapped.
        mAutoSwitchView.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                PreferenceUtils.setBoolean("isAutoLogin", isChecked);
            }
        });
    }

    @Override
    protected void initData() {
        showCacheSize();
    }

    public void onClick(View v) {
        // Each row's id picks its action; sb_setting_language and sb_setting_update fall to the
        // default case.
        switch (v.getId()) {
            case R.id.sb_setting_cache:
                clearCache();
                break;
            case R.id.sb_setting_auto:
                // Flipping through setChecked fires the listener set in initView, and that
                // listener stores the new value; nothing is written here directly.
                mAutoSwitchView.setChecked(!mAutoSwitchView.isChecked());
                break;
            case R.id.sb_setting_agreement:
                startActivity(XieYiActivity.class);
                break;
            case R.id.sb_setting_about:
                startActivity(AboutActivity.class);
                break;
            case R.id.sb_setting_exit:
                // The stored login goes; the remembered phone and password stay for the login form.
                PreferenceUtils.setString("token", "");
                PreferenceUtils.setString("uid", "");
                // Every open screen is closed first, so back cannot return to a logged-in page;
                // the login screen then starts fresh.
                AppManager.getInstance().finishAllActivities();
                startActivity(LoginActivity.class);
                break;
            default:
                // sb_setting_language, sb_setting_update: nothing to do here
                break;
        }
    }

    /**
     * Glide keeps the loaded images in memory and in its disk cache folder; the disk part has to
     * be cleared off the main thread.
     */
    private void clearCache() {
        // Memory goes first, on the main thread, so cached bitmaps are dropped right away.
        Glide.get(this).clearMemory();
        new Thread(new Runnable() {
            @Override
            public void run() {
                // This call blocks until the disk cache is emptied, which is why it runs on this
                // thread.
                Glide.get(SettingActivity.this).clearDiskCache();
                // The cache row is a view, so the size update has to run back on the UI thread.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // The folder is measured again rather than set to zero, so anything left
                        // after clearing still shows.
                        showCacheSize();
                        showMessage("缓存已清除");
                    }
                });
            }
        }).start();
    }

    private void showCacheSize() {
        // Sums every file under Glide's photo cache folder and shows the total formatted; for
        // example, 2621440 bytes shows as 2.50MB.
        mCleanCacheView.setValueText(formatSize(folderSize(Glide.getPhotoCacheDir(this))));
    }

    /**
     * Recursive sum of file lengths; a directory adds only what its children add.
     */
    private static long folderSize(File file) {
        // A null or missing path counts as 0, so a cache folder that was never created shows 0B.
        if (file == null || !file.exists()) {
            return 0;
        }
        if (file.isFile()) {
            return file.length();
        }
        long size = 0;
        // listFiles returns null when the directory cannot be listed, and that directory then
        // counts as 0.
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                size += folderSize(child);
            }
        }
        return size;
    }

    private static String formatSize(long bytes) {
        // The thresholds are powers of 1024: 1023 shows as 1023B, 1536 as 1.50KB and 1048576 as
        // 1.00MB.
        if (bytes < 1024) {
            return bytes + "B";
        } else if (bytes < 1024 * 1024) {
            // Locale.CHINA fixes '.' as the decimal mark whatever the device locale is.
            return String.format(Locale.CHINA, "%.2fKB", bytes / 1024f);
        }
        return String.format(Locale.CHINA, "%.2fMB", bytes / 1024f / 1024f);
    }
}
