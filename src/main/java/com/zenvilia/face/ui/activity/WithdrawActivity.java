/*
 * Wallet screen: it shows the account balance and sends taps to the withdraw, bind-card, history
 * and account screens. loadBankInfo runs once from initView and puts the server's bank list into
 * Constant.bankList. loadUserInfo runs on every onResume and refreshes the balance, the bound card
 * and Constant.sales_ratio, so the screen is current again after returning from a screen it
 * opened. The withdraw button's target depends on bankCard, which only loadUserInfo sets.
 */
package com.zenvilia.face.ui.activity;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.zenvilia.face.R;
import com.zenvilia.face.bean.BankBean;
import com.zenvilia.face.bean.BaseBean;
import com.zenvilia.face.bean.Constant;
import com.zenvilia.face.bean.MoneyBean;
import com.zenvilia.face.common.MyActivity;
import com.zenvilia.face.net.HttpClient;
import com.zenvilia.face.utils.PreferenceUtils;
import com.zenvilia.widget.SettingBar;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class WithdrawActivity extends MyActivity {

    private String tag = "WithdrawActivity";
    private String bankId = "";
    /**
     * The bound card number. It stays "" until loadUserInfo succeeds, so a tap before then is sent
     * to card binding.
     */
    private String bankCard = "";
    private List<BankBean.Data> bankList = new ArrayList<>();
    private List<String> bankNames = new ArrayList<>();

    @BindView(R.id.tv_money)
    TextView tv_money;
    @BindView(R.id.tv_withdraw)
    Button tv_withdraw;
    @BindView(R.id.set_bar_count)
    SettingBar set_bar_count;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_withdraw;
    }

    @Override
    protected int getTitleBarId() {
        return R.id.tb_copy_title;
    }

    @Override
    protected void onResume() {
        // onResume also runs after onCreate, so the first visit loads user info too.
        super.onResume();
        loadUserInfo();
    }

    @Override
    protected void initView() {
        loadBankInfo();
    }

    @Override
    protected void initData() {
    }


    @OnClick({R.id.tv_withdraw, R.id.set_bar_withdraw, R.id.set_bar_outin, R.id.set_bar_count})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_withdraw:
                // 未绑定银行卡时先去绑卡
                if (TextUtils.isEmpty(bankCard)) {
                    startActivity(BindCardActivity.class);
                } else {
                    startActivity(ChangeMoneyActivity.class);
                }
                break;
            case R.id.set_bar_withdraw:
                startActivity(WithdrawDetailActivity.class);
                break;
            case R.id.set_bar_outin:
                startActivity(AccountActivity.class);
                break;
            // Tapping the balance row does nothing.
            case R.id.set_bar_count:
                break;
        }
    }

    public void loadBankInfo() {
        Map<String, String> params = new HashMap<>();
        params.put("uid", PreferenceUtils.getString("uid", ""));
        params.put("token", PreferenceUtils.getString("token", ""));
        HttpClient.postForm("https://store.example",
                "https://store.example/user.php?c=deviceapp&a=getBankInfo", params, new Callback<String>() {
            @Override
            public void onResponse(Call<String> call, Response<String> response) {
                // An empty body is ignored without a message.
                if (!TextUtils.isEmpty(response.body())) {
                    Log.e(tag, "GET_BANKINFO:" + response.body());
                    Gson gson = new Gson();
                    BaseBean baseBean = gson.fromJson(response.body(), BaseBean.class);
                    // The code is read from BankBean, while the error text comes from a BaseBean
                    // parse of the same body.
                    BankBean bankBean = gson.fromJson(response.body(), BankBean.class);
                    if (bankBean.getErr_code() == 0) {
                        bankList = bankBean.getData();
                        bankNames = new ArrayList<>();
                        for (int i = 0; i < bankList.size(); i++) {
                            bankNames.add(bankList.get(i).getName());
                        }
                        // The same list reference is stored in Constant.bankList.
                        Constant.bankList = bankList;
                    } else {
                        showMessage(baseBean.getErr_msg());
                    }
                }
            }

            @Override
            public void onFailure(Call<String> call, Throwable t) {
                showMessage("网络开小差了～");
            }
        });
    }

    public void loadUserInfo() {
        Map<String, String> params = new HashMap<>();
        params.put("uid", PreferenceUtils.getString("uid", ""));
        params.put("token", PreferenceUtils.getString("token", ""));
        HttpClient.postForm("https://store.example",
                "https://store.example/user.php?c=deviceapp&a=getUserInfo", params, new Callback<String>() {
            @Override
            public void onResponse(Call<String> call, Response<String> response) {
                // A screen closed before the answer has its views unbound (null): nothing to show.
                if (set_bar_count == null) {
                    return;
                }
                if (!TextUtils.isEmpty(response.body())) {
                    Log.e(tag, "GET_USERINFO:" + response.body());
                    Gson gson = new Gson();
                    BaseBean baseBean = gson.fromJson(response.body(), BaseBean.class);
                    MoneyBean moneyBean = gson.fromJson(response.body(), MoneyBean.class);
                    if (moneyBean.getErr_code() == 0) {
                        // The balance appears twice: with a 元 suffix on the settings row, and bare
                        // in tv_money.
                        set_bar_count.setValueText(moneyBean.getBalance() + "元");
                        tv_money.setText(moneyBean.getBalance());
                        bankId = moneyBean.getBank_id();
                        bankCard = moneyBean.getBank_card();
                        // Stored in shared Constant for reading outside this class.
                        Constant.sales_ratio = moneyBean.getSales_ratio();
                    } else {
                        showMessage(baseBean.getErr_msg());
                    }
                }
            }

            @Override
            public void onFailure(Call<String> call, Throwable t) {
                showMessage("网络开小差了～");
            }
        });
    }
}
