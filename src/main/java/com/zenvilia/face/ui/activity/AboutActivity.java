/*
 * Static about screen that supplies only its layout and title bar id, with no view setup or data
 * loading.
 */
package com.zenvilia.face.ui.activity;

import com.zenvilia.face.R;
import com.zenvilia.face.common.MyActivity;

/**
 *关于我们
 *
 */
public final class AboutActivity extends MyActivity {


    @Override
    protected int getLayoutId() {
        return R.layout.activity_about;
    }

    @Override
    protected void initView() {
    }

    @Override
    protected void initData() {
    }

    @Override
    protected int getTitleBarId() {
        return R.id.tb_about_title;
    }

}
