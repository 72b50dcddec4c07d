/*
 * Shows the details of one withdrawal passed in through the Intent extras. initView reads five
 * string extras and writes them, with fixed labels, into six ButterKnife-bound TextViews; the
 * phone line comes from Constant.phone instead of the Intent.
 */
package com.zenvilia.face.ui.activity;

import android.content.Intent;
import android.widget.TextView;

import butterknife.BindView;

import com.zenvilia.face.R;
import com.zenvilia.face.bean.Constant;
import com.zenvilia.face.common.MyActivity;

public final class WithdrawItemActivity extends MyActivity {


    @BindView(R.id.tv_id)
    TextView tv_id;

    @BindView(R.id.tv_time)
    TextView tv_time;

    @BindView(R.id.tv_price)
    TextView tv_price;

    @BindView(R.id.tv_status)
    TextView tv_status;

    @BindView(R.id.tv_bank)
    TextView tv_bank;

    @BindView(R.id.tv_phone)
    TextView tv_phone;


    /**
     * Placeholders only: initView overwrites each one with getStringExtra, which gives null for an
     * extra that was not supplied.
     */
    private String tradeNo="";
    private String time="";
    private String money="";
    private String status="";
    private String bank="";

    @Override
    protected int getLayoutId() {
        return R.layout.activity_withdraw_item;
    }

    @Override
    protected void initView() {

        Intent intent=getIntent();
        tradeNo=intent.getStringExtra("trade_no");
        time=intent.getStringExtra("time");
        money=intent.getStringExtra("money");
        status=intent.getStringExtra("status");
        bank=intent.getStringExtra("bank");

        tv_id.setText("订单编号："+tradeNo);
        tv_price.setText("提现金额："+money+"元");

        // Only the codes "1" to "4" have their own label; any other value is shown as 异常.
        if (status.equals("1")){
            tv_status.setText("支付状态：申请中");
        }else if (status.equals("2")){
            tv_status.setText("支付状态：银行处理中");
        }else if (status.equals("3")){
            tv_status.setText("支付状态：提现成功");
        }else if (status.equals("4")){
            tv_status.setText("支付状态：提现失败");
        }else{
            tv_status.setText("支付状态：异常");
        }
        tv_time.setText("支付时间："+time);
        tv_bank.setText("银  行："+bank);
        tv_phone.setText("手机号："+ Constant.phone);


    }

    @Override
    protected void initData() {

    }

    @Override
    protected int getTitleBarId() {
        return R.id.tb_copy_title;
    }
}
