/*
 * Registers a withdrawal bank card. On start it fetches the bank list behind a loading dialog and
 * keeps both the bank records and their names. Tapping tv_id opens a bottom list of those names,
 * and picking one stores that bank's id. Tapping the bind button checks, in order, the chosen
 * bank, opening branch, holder name and card number, then posts them with the stored uid and
 * token. A reply with err_code 0 shows a message and finishes; otherwise the server's message is
 * shown.
 */
package com.zenvilia.face.ui.activity;

import android.app.Dialog;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.zenvilia.base.BaseDialog;
import com.zenvilia.dialog.ListDialog;
import com.zenvilia.dialog.LoadingDialog;
import com.zenvilia.face.R;
import com.zenvilia.face.bean.BankBean;
import com.zenvilia.face.bean.BaseBean;
import com.zenvilia.face.common.MyActivity;
import com.zenvilia.face.net.HttpClient;
import com.zenvilia.face.utils.PreferenceUtils;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public final class BindCardActivity extends MyActivity {
    @BindView(R.id.et_openbank)
    EditText et_openbank;

    @BindView(R.id.tv_bind_card)
    Button tv_bind_card;

    @BindView(R.id.tv_id)
    TextView tv_id;

    @BindView(R.id.et_name)
    EditText et_name;

    @BindView(R.id.et_card)
    EditText et_card;

    private String logTag = "BindCardActivity";

    /**
     * bankList and bankNames are filled together from one response and share indices, so position
     * i in the picker maps to bankList entry i; both stay null until a load succeeds.
     */
    private List<BankBean.Data> bankList = null;
    private List<String> bankNames = null;
    /**
     * Empty until a bank is picked, which submitBinding treats as no selection.
     */
    private String bankId = "";
    private String openingBank = "";
    private String cardUserName = "";
    private String cardNumber = "";
    /**
     * Holds the dialog from the latest showLoadingDialog call; the load callbacks dismiss it.
     */
    BaseDialog loadingDialog = null;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_bind_card;
    }

    @Override
    protected int getTitleBarId() { return R.id.tb_copy_title; }

    @Override
    protected void initData() {
        // The list is requested at start so the picker is usually ready by the first tap.
        loadBankList();
    }

    @Override
    protected void initView() {
    }

    /**
     * Both views share this handler and are told apart by view id.
     */
    @OnClick({R.id.tv_bind_card, R.id.tv_id})
    public void onClick(View view) {

        switch (view.getId()) {
            case R.id.tv_bind_card:
                submitBinding();
                break;
            case R.id.tv_id:
                showBankPicker();
                break;
        }


    }

    public void submitBinding() {
        // Checks stop at the first empty value, so only one prompt shows per tap.
        if (TextUtils.isEmpty(bankId)) {
            showMessage("请选择您的发卡银行");
            return;
        }

        openingBank = et_openbank.getText().toString().trim();
        if (TextUtils.isEmpty(openingBank)) {
            showMessage("请输入您的开户行");
            return;
        }

        cardUserName = et_name.getText().toString().trim();
        if (TextUtils.isEmpty(cardUserName)) {
            showMessage("请输入您的开卡人姓名");
            return;
        }

        cardNumber = et_card.getText().toString().trim();
        if (TextUtils.isEmpty(cardNumber)) {
            showMessage("请输入您的银行卡号");
            return;
        }

        Map<String, String> params = new HashMap<>();
        params.put("uid", PreferenceUtils.getString("uid", ""));
        params.put("token", PreferenceUtils.getString("token", ""));
        params.put("bank_id", bankId);
        params.put("opening_bank", openingBank);
        params.put("bank_card", cardNumber);
        params.put("bank_card_user",cardUserName);

        HttpClient.postForm("https://backend.example", "https://backend.example/user.php?c=deviceapp&a=settingwithdrawal", params, new Callback<String>() {
            @Override
            public void onResponse(Call<String> call, Response<String> response) {

                if (!TextUtils.isEmpty(response.body())) {
                    Log.e(logTag, "SETTINGWITHDRAWAL:" + response.body());

                    Gson gson = new Gson();
                    BaseBean baseBean = gson.fromJson(response.body(), BaseBean.class);
                    // Only err_code decides success here; err_msg is shown only on failure.
                    if (baseBean.getErr_code() == 0) {
                        showMessage("银行卡绑定成功");
                        finish();
                    } else {
                        showMessage(baseBean.getErr_msg());
                    }
                } else {
                    // A null or empty body gets a generic message rather than being ignored.
                    showMessage("数据为空");
                }
            }

            @Override
            public void onFailure(Call<String> call, Throwable t) {
                showMessage("网络开小差了～");
            }
        });
    }

    private void showBankPicker() {
        // Until the bank list has loaded (or after its load failed) a tap loads it again.
        if (bankNames == null) {
            loadBankList();
            return;
        }

        new ListDialog.Builder(this)
                .setCancel("取消")
                .setList(bankNames)
                .setListener(new ListDialog.OnSelectListener() {

                    @Override
                    public void onSelected(Dialog dialog, int position, String text) {
                        tv_id.setText(text);
                        // position indexes bankList directly, relying on the picker showing
                        // bankNames in the same order.
                        bankId = bankList.get(position).getBank_id();
                    }

                    @Override
                    public void onCancel(Dialog dialog) {
                    }
                })
                .setGravity(Gravity.BOTTOM)
                .setAnimStyle(BaseDialog.AnimStyle.BOTTOM)
                .show();


    }

    /**
     * 获取银行列表
     */
    public void loadBankList() {
        showLoadingDialog();
        Map<String, String> params = new HashMap<>();
        params.put("uid", PreferenceUtils.getString("uid", ""));
        params.put("token", PreferenceUtils.getString("token", ""));

        HttpClient.postForm("https://backend.example", "https://backend.example/user.php?c=deviceapp&a=getBankInfo", params, new Callback<String>() {
            @Override
            public void onResponse(Call<String> call, Response<String> response) {
                // The loading dialog is dismissed on every reply, before the body is checked.
                loadingDialog.dismiss();
                if (!TextUtils.isEmpty(response.body())) {
                    Log.e(logTag, "GET_BANKINFO:" + response.body());
                    Gson gson = new Gson();
                    // The body is parsed twice: BankBean supplies err_code and the list, and
                    // BaseBean supplies only the error message.
                    BaseBean baseBean = gson.fromJson(response.body(), BaseBean.class);
                    BankBean bankBean = gson.fromJson(response.body(), BankBean.class);
                    if (bankBean.getErr_code() == 0) {
                        bankList = bankBean.getData();
                        bankNames = new ArrayList<>();
                        // Names are copied in list order so they stay index-aligned with bankList.
                        for (int i = 0; i < bankList.size(); i++) {
                            bankNames.add(bankList.get(i).getName());
                        }
                    } else {
                        showMessage(baseBean.getErr_msg());
                    }
                }
            }

            @Override
            public void onFailure(Call<String> call, Throwable t) {
                // A failed request leaves both lists as they were, so a picker tap retries only if
                // no load has ever succeeded.
                showMessage("网络开小差了～");
                loadingDialog.dismiss();
            }
        });
    }

    private void showLoadingDialog(){

        // show() returns the dialog, which is kept so the load callbacks can dismiss it.
        loadingDialog = new LoadingDialog.Builder(this)
                .setMessage("加载中...")
                .show();

    }
}
