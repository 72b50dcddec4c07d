/*
 * Shows the report menu and opens one of three report screens, chosen by the id of the clicked
 * view; any other id does nothing.
 */
package com.zenvilia.face.ui.activity;

import android.view.View;
import android.widget.TextView;

import com.zenvilia.face.R;
import com.zenvilia.face.common.MyActivity;

/**
 * 统计报表: the menu of the three reports, tv1/tv2/tv3 open Form1Activity, Form2Activity and
 * Form3Activity.
 */
public final class AnalysisActivity extends MyActivity {

    TextView tv1;
    TextView tv2;
    TextView tv3;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_analysis;
    }

    @Override
    protected int getTitleBarId() {
        return R.id.tb_copy_title;
    }

    /**
     * Dispatches on the clicked view's id; each case starts its report screen, and since finish is
     * never called this menu stays on the stack beneath it.
     */
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv1:
                startActivity(Form1Activity.class);
                break;
            case R.id.tv2:
                startActivity(Form2Activity.class);
                break;
            case R.id.tv3:
                startActivity(Form3Activity.class);
                break;
            default:
                break;
        }
    }
}
