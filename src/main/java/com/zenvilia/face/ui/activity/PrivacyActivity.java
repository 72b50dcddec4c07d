/*
 * Static screen that shows the privacy layout under the shared title bar; nothing is loaded or
 * bound at run time.
 */
package com.zenvilia.face.ui.activity;

import com.zenvilia.face.R;
import com.zenvilia.face.common.MyActivity;

public final class PrivacyActivity extends MyActivity {


    @Override
    protected int getLayoutId() {
        return R.layout.activity_privacy;
    }

    @Override
    protected int getTitleBarId() {
        return R.id.tb_copy_title;
    }

    @Override
    protected void initView() {

    }

    @Override
    protected void initData() {

    }
}
