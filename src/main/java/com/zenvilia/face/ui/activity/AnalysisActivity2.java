/*
 * Shows the profit report menu and opens one of three profit report screens, chosen by the id of
 * the clicked view; any other id does nothing.
 */
package com.zenvilia.face.ui.activity;

import android.view.View;
import android.widget.TextView;

import com.zenvilia.face.R;
import com.zenvilia.face.common.MyActivity;

/**
 * 统计利润报表: the menu of the three reports, tv1/tv2/tv3 open FormNew1Activity, FormNew2Activity
 * and FormNew3Activity.
 */
public final class AnalysisActivity2 extends MyActivity {

    TextView tv1;
    TextView tv2;
    TextView tv3;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_analysis2;
    }

    @Override
    protected int getTitleBarId() {
        return R.id.tb_copy_title;
    }

    /**
     * Dispatches on the clicked view's id; the chosen report opens on top, and this menu stays
     * beneath it because finish is never called here.
     */
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv1:
                startActivity(FormNew1Activity.class);
                break;
            case R.id.tv2:
                startActivity(FormNew2Activity.class);
                break;
            case R.id.tv3:
                startActivity(FormNew3Activity.class);
                break;
            default:
                break;
        }
    }
}
