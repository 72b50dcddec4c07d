package com.zenvilia.face.ui.activity;

import com.zenvilia.face.R;
import com.zenvilia.face.common.MyActivity;

public final class MessageActivity extends MyActivity{
    @Override
    protected int getLayoutId() {
        return R.layout.activity_message;
    }

    @Override
    protected void initData() {
        // Only shows the empty hint. Nothing in this class replaces it.
        showEmptyHint();
    }

    @Override
    protected void initView() {
    }

    @Override
    protected int getTitleBarId() {
        return R.id.tb_copy_title;
    }
}
