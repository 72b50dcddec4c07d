/*
 * Screen that shows the question layout and, in initView, calls the base class's showEmptyHint; it
 * loads no data.
 */
package com.zenvilia.face.ui.activity;

import com.zenvilia.face.R;
import com.zenvilia.face.common.MyActivity;

public final class QuestionActivity extends MyActivity {

    @Override
    protected void initView() {
        showEmptyHint();
    }

    @Override
    protected void initData() {

    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_question;
    }

    @Override
    protected int getTitleBarId() {
        return R.id.tb_copy_title;
    }
}
