/*
 * Builds the 我的 page inside HomeActivity and turns taps on its five rows into screen launches.
 * initView makes this fragment the click listener of each row by id. onClick maps the id to a
 * target activity, and open starts that activity with an explicit intent from the host. Nothing is
 * loaded, so initData stays empty.
 */
package com.zenvilia.face.ui.fragment;

import android.content.Intent;
import android.view.View;

import com.zenvilia.face.R;
import com.zenvilia.face.common.BaseFragment;
import com.zenvilia.face.ui.activity.AboutActivity;
import com.zenvilia.face.ui.activity.HomeActivity;
import com.zenvilia.face.ui.activity.MessageActivity;
import com.zenvilia.face.ui.activity.QuestionActivity;
import com.zenvilia.face.ui.activity.SettingActivity;
import com.zenvilia.face.ui.activity.WithdrawActivity;

/**
 * 我的: Home's third page, the entries to the wallet, messages, questions, about and settings.
 */
public final class MineFragment extends BaseFragment<HomeActivity> implements View.OnClickListener {

    /**
     * Factory with no arguments; the fragment needs no bundle.
     */
    public static MineFragment newInstance() {
        return new MineFragment();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_mine;
    }

    @Override
    protected int getTitleBarId() {
        return R.id.tb_copy_title;
    }

    @Override
    protected void initView() {
        findViewById(R.id.sb_mine_wallet).setOnClickListener(this);
        findViewById(R.id.sb_mine_message).setOnClickListener(this);
        findViewById(R.id.sb_mine_question).setOnClickListener(this);
        findViewById(R.id.sb_mine_about).setOnClickListener(this);
        findViewById(R.id.sb_mine_setting).setOnClickListener(this);
    }

    @Override
    protected void initData() {
    }

    @Override
    public void onClick(View v) {
        // Every id registered in initView has a case here; any other id does nothing.
        switch (v.getId()) {
            case R.id.sb_mine_wallet:
                // The wallet row leads to the withdraw screen.
                open(WithdrawActivity.class);
                break;
            case R.id.sb_mine_message:
                open(MessageActivity.class);
                break;
            case R.id.sb_mine_question:
                open(QuestionActivity.class);
                break;
            case R.id.sb_mine_about:
                open(AboutActivity.class);
                break;
            case R.id.sb_mine_setting:
                open(SettingActivity.class);
                break;
            default:
                break;
        }
    }

    private void open(Class<?> page) {
        // getActivity() is the hosting HomeActivity, and the new screen opens on top of it.
        startActivity(new Intent(getActivity(), page));
    }
}
