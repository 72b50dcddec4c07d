/*
 * Screen that shows the copy layout under the same title bar id as the container screen, and loads
 * no data and sets up no views.
 */
package com.zenvilia.face.ui.activity;

import com.zenvilia.face.R;
import com.zenvilia.face.common.MyActivity;

public final class CopyActivity extends MyActivity {
    @Override
    protected int getLayoutId() {
        return R.layout.activity_copy;
    }

    @Override
    protected int getTitleBarId() {
        return R.id.tb_copy_title;
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initView() {

    }
}
