/*
 * An activity that only supplies its layout, activity_xieyi, and its title bar id to MyActivity;
 * initView and initData do nothing.
 */
package com.zenvilia.face.ui.activity;

import com.zenvilia.face.R;
import com.zenvilia.face.common.MyActivity;

public final class XieYiActivity extends MyActivity {

    @Override
    protected int getLayoutId() {
        return R.layout.activity_xieyi;
    }

    @Override
    protected void initView() {

    }

    @Override
    protected void initData() {

    }

    @Override
    protected int getTitleBarId() {
        return R.id.tb_copy_title;
    }
}
