/*
 * Detail screen for one account entry: initView copies seven string extras from the starting
 * intent into the bound text views, and nothing else is loaded.
 */
package com.zenvilia.face.ui.activity;

import android.content.Intent;
import android.widget.TextView;

import butterknife.BindView;

import com.zenvilia.face.R;
import com.zenvilia.face.common.MyActivity;

/**
 *账户收支流水详情
 *
 */
public final class AccountItemActivity extends MyActivity {

    @BindView(R.id.tv_price)
    TextView tv_price;
    @BindView(R.id.tv_profit)
    TextView tv_profit;
    @BindView(R.id.tv_mothed)
    TextView tv_mothed;
    @BindView(R.id.tv_type)
    TextView tv_type;
    @BindView(R.id.tv_time)
    TextView tv_time;
    @BindView(R.id.tv_no)
    TextView tv_no;
    @BindView(R.id.tv_trade_no)
    TextView tv_trade_no;
    private String money         = "";
    private String paymentMethod = "";
    private String time          = "";
    private String orderNo       = "";
    private String tradeNo       = "";
    private String profit        = "";
    private String type          = "";

    @Override
    protected int getLayoutId() {
        return R.layout.activity_account_item;
    }

    @Override
    protected void initView() {
        // Callers must use exactly these keys: money, paymentMethod, time, order_no, trade_no,
        // profit and type. A missing extra replaces the empty-string default with null, and
        // setText(null) shows empty text.
        Intent intent = getIntent();
        money = intent.getStringExtra("money");
        paymentMethod = intent.getStringExtra("paymentMethod");
        time = intent.getStringExtra("time");
        orderNo = intent.getStringExtra("order_no");
        tradeNo = intent.getStringExtra("trade_no");
        profit = intent.getStringExtra("profit");
        type = intent.getStringExtra("type");
        // The @BindView fields must already be filled when initView runs, or these calls fail.
        tv_price.setText(money);
        tv_profit.setText(profit);
        tv_mothed.setText(paymentMethod);
        tv_type.setText(type);
        tv_time.setText(time);
        tv_no.setText(orderNo);
        tv_trade_no.setText(tradeNo);
    }

    @Override
    protected void initData() {

    }

    @Override
    protected int getTitleBarId() {
        return R.id.tb_copy_title;
    }
}
