/*
 * Shows the user's bound bank card and withdrawable balance, and submits a withdrawal request. On
 * every resume loadUserInfo posts uid and token, fills the card fields from the reply and looks up
 * the bank's name in the shared bank list. applyWithdrawal then posts those same card fields with
 * the typed amount, so it relies on a load having succeeded first. The amount field accepts at
 * most two decimals, amounts below 500 are refused, and the sending flag blocks a second request
 * until the first one answers. A successful withdrawal shows a dialog whose confirm button closes
 * the screen.
 */
package com.zenvilia.face.ui.activity;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import android.app.Dialog;
import android.text.InputFilter;
import android.text.Spanned;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.zenvilia.dialog.ConfirmDialog;
import com.zenvilia.face.R;
import com.zenvilia.face.bean.BankBean;
import com.zenvilia.face.bean.BaseBean;
import com.zenvilia.face.bean.Constant;
import com.zenvilia.face.bean.MoneyBean;
import com.zenvilia.face.common.MyActivity;
import com.zenvilia.face.net.HttpClient;
import com.zenvilia.face.utils.PreferenceUtils;
import com.zenvilia.widget.ClearEditText;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class ChangeMoneyActivity extends MyActivity {
    private String TAG = "ChangeMoneyActivity";
    @BindView(R.id.tv_id)
    TextView tv_id;
    @BindView(R.id.et_openbank)
    TextView et_openbank;
    @BindView(R.id.et_name)
    TextView et_name;
    @BindView(R.id.et_card)
    TextView et_card;
    @BindView(R.id.tv_desc)
    TextView tv_desc;
    @BindView(R.id.tv_money)
    ClearEditText tv_money;
    @BindView(R.id.btn_send)
    Button btn_send;
    @BindView(R.id.tv_lilv)
    TextView tv_lilv;
    private String bankId = "";//用于提现的匹配id
    private String openingBank = "";//开户银行名称
    private String bankCardUser = "";//银行卡用户名
    private String bankCard = "";//银行卡号
    private String balance = "";//用户余额
    private String amount = "";//提现金额
    private boolean sending;//提现申请发送中: a second tap sends none
    private List<BankBean.Data> bankDataList = new ArrayList<>();
    private List<String> bankNames = new ArrayList<>();


    @Override
    protected int getLayoutId() {
        return R.layout.activity_change_money;
    }

    @Override
    protected int getTitleBarId() {
        return R.id.tb_copy_title;
    }

    @Override
    protected void initView() {
        // The rate line is only filled when a sales ratio is set; otherwise the layout's own text
        // stays.
        if (!TextUtils.isEmpty(Constant.sales_ratio)){
            tv_lilv.setText("费率："+Constant.sales_ratio+"%");
        }
        // This shares the list held in Constant rather than copying it. The bank is looked up in
        // it by bank_id.
        bankDataList=Constant.bankList;
        tv_money.setFilters(new InputFilter[]{new InputFilter() {
            @Override
            public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
                // A point typed into an empty field becomes "0.", so the amount never starts with
                // a bare point.
                if (source.equals(".")&&dest.toString().length()==0){
                    return "0.";
                }
                // Once a point exists, the part from the point onward is checked. For "12.34" it
                // is ".34", length 3, so further input after the point is rejected; the whole
                // part before it stays editable.
                if (dest.toString().contains(".")){
                    /**
                     * dest.toString().indexOf(".") 小数点位置索引（从零开始）
                     */
                    int  index = dest.toString().indexOf(".");
                    // decimalPart includes the point itself, so length 3 means two digits already
                    // follow it.
                    String  decimalPart = dest.toString().substring(index);
                    if (decimalPart.length() == 3 && dstart > index){ // 只允许2位小数
                        return "";
                    }
                }
                // Returning null keeps the typed text unchanged.
                return  null;
            }
        }});
    }

    @Override
    protected void onResume() {
        // Reloaded on every resume, so a card changed through the title's right button is the one
        // shown and sent.
        super.onResume();
        loadUserInfo();
    }

    @Override
    public void onRightClick(View v) {
        super.onRightClick(v);
        startActivity(BindCardActivity.class);
    }

    /**
     * 获取用户信息
     */
    public void loadUserInfo() {
        Map<String, String> params = new HashMap<>();
        // Missing preferences give empty strings, which are still sent.
        params.put("uid", PreferenceUtils.getString("uid",""));
        params.put("token", PreferenceUtils.getString("token",""));
        HttpClient.postForm("https://shop.example", "https://shop.example/user.php?c=deviceapp&a=getUserInfo", params, new Callback<String>() {
            @Override
            public void onResponse(Call<String> call, Response<String> response) {
                // A screen closed before the answer has its views unbound (null): nothing to show.
                if (tv_id == null) {
                    return;
                }
                if (!TextUtils.isEmpty(response.body())){
                    Log.e(TAG, "GET_USERINFO:"+response.body());
                    Gson gson = new Gson();
                    // The same body is parsed twice: MoneyBean for the card fields, and BaseBean
                    // for the error message on failure.
                    MoneyBean bean = gson.fromJson(response.body(), MoneyBean.class);
                    BaseBean baseBean = gson.fromJson(response.body(), BaseBean.class);
                    // Only err_code 0 updates the fields; on any other code they keep their
                    // previous values, which are empty strings until a load succeeds.
                    if (bean.getErr_code()==0) {
                        bankId=bean.getBank_id();
                        openingBank=bean.getOpening_bank();
                        bankCard=bean.getBank_card();
                        bankCardUser=bean.getBank_card_user();
                        balance=bean.getBalance();
                        //根据id即bankid确定当前的银行卡名称
                        if (!bankId.equals("0")&&bankDataList!=null){
                            for (BankBean.Data bank : bankDataList){
                                if (bankId.equals(bank.getBank_id())){
                                    tv_id.setText(bank.getName());
                                }
                            }
                        }
                        et_openbank.setText(openingBank);
                        et_name.setText(bankCardUser);
                        et_card.setText(bankCard);
                        tv_desc.setText("可提现余额"+balance+"元,每次提现不低于500元");
                    } else {
                        showMessage(baseBean.getErr_msg());
                    }

                }
            }

            @Override
            public void onFailure(Call<String> call, Throwable t) {
                // After a network failure the card fields keep what the last successful load gave,
                // and applyWithdrawal sends those.
                showMessage("网络开小差了～");
            }
        });
    }


    public void applyWithdrawal() {
        // The text is trimmed, so an amount of only spaces counts as empty.
        amount=tv_money.getText().toString().trim();
        if (TextUtils.isEmpty(amount)){
            showMessage("请输入提现金额");
            return;
        }
        // The amount is compared as a float, so "499.99" is refused and "500" passes. A lone
        // point (left when the 0 of "0." is deleted) is no amount.
        float value;
        try {
            value = Float.parseFloat(amount);
        } catch (NumberFormatException e) {
            showMessage("请输入提现金额");
            return;
        }
        // This check uses the parsed value, but the amount is sent as the typed string: "0500.5"
        // passes and is sent as "0500.5".
        if (value<500){
            showMessage("每次提现金额不能低于500元");
            return;
        }
        // The guard comes after validation, so refused input never sets the flag. Both callbacks
        // clear it, which lets a later tap send again.
        if (sending) {
            return;
        }
        sending = true;
        Map<String, String> params = new HashMap<>();
        params.put("uid", PreferenceUtils.getString("uid",""));
        params.put("token", PreferenceUtils.getString("token",""));
        // These come from the last successful loadUserInfo. Before one succeeds they are all empty
        // strings.
        params.put("bank_id", bankId);
        params.put("opening_bank", openingBank);
        params.put("bank_card", bankCard);
        params.put("bank_card_user", bankCardUser);
        params.put("amount", amount);
        HttpClient.postForm("https://shop.example", "https://shop.example/user.php?c=deviceapp&a=applywithdrawal", params, new Callback<String>() {
            @Override
            public void onResponse(Call<String> call, Response<String> response) {
                sending = false;
                if (!TextUtils.isEmpty(response.body())) {
                    Log.e(TAG, "APPLYWITHDRAWAL:" + response.body());
                    Gson gson = new Gson();
                    BaseBean bean = gson.fromJson(response.body(), BaseBean.class);
                    // Success shows the server's message in a dialog that finishes the screen on
                    // confirm. Any other code only shows a message, and the user stays on the
                    // screen.
                    if (bean.getErr_code()==0) {
                        showMessageDialog(bean.getErr_msg());
                    } else {
                        showMessage(bean.getErr_msg());
                    }
                }
            }

            @Override
            public void onFailure(Call<String> call, Throwable t) {
                sending = false;
                showMessage("网络开小差了～");
            }
        });
    }


    /**
     * Only btn_send is bound to this method, so the switch has a single case.
     */
    @OnClick({R.id.btn_send})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_send:
                applyWithdrawal();
                break;
        }
    }

    /**
     * 消息对话框，确认后关闭当前页面
     *
     * @param message
     */
    public void showMessageDialog(String message) {
        // The cancel button is set to null and onCancel is empty, so confirming, which calls
        // finish, is the only action the dialog handles.
        new ConfirmDialog.Builder(this)
                .setTitle("消息")
                .setMessage(message)
                .setConfirm("确定")
                .setCancel(null)
                .setListener(new ConfirmDialog.ConfirmListener() {
                    @Override
                    public void onConfirm(Dialog dialog) {
                        finish();
                    }

                    @Override
                    public void onCancel(Dialog dialog) {

                    }
                })
                .show();
    }
}
