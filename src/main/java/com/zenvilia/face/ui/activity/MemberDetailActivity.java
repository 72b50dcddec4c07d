/*
 * Shows one member's details, taken from the launching Intent, and lets the user switch that
 * member's blacklist state. initData fills the eight text views from Intent extras and sets the
 * button label from the current status. initView wires the button to a confirmation dialog whose
 * confirm action calls setBlackStatus. The blackStatus and uid fields are shared between these
 * steps: initData sets them, the click handler reads blackStatus to pick the dialog, and
 * setBlackStatus reads uid and flips blackStatus after the server accepts the change, so the next
 * click offers the opposite action.
 */
package com.zenvilia.face.ui.activity;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import android.app.Dialog;
import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.zenvilia.dialog.ConfirmDialog;
import com.zenvilia.face.R;
import com.zenvilia.face.bean.BaseBean;
import com.zenvilia.face.bean.Constant;
import com.zenvilia.face.common.MyActivity;
import com.zenvilia.face.net.HttpClient;
import com.zenvilia.face.utils.PreferenceUtils;
import com.zenvilia.face.utils.TimeFormatUtils;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class MemberDetailActivity extends MyActivity {
    @BindView(R.id.tv1)
    TextView tv1;
    @BindView(R.id.tv2)
    TextView tv2;
    @BindView(R.id.tv3)
    TextView tv3;
    @BindView(R.id.tv4)
    TextView tv4;
    @BindView(R.id.tv5)
    TextView tv5;
    @BindView(R.id.tv6)
    TextView tv6;
    @BindView(R.id.tv7)
    TextView tv7;
    @BindView(R.id.tv8)
    TextView tv8;
    @BindView(R.id.button)
    TextView button;

    /**
     * Tag for the Log.e calls; each server reply body is logged under it.
     */
    private String TAG = "MemberDetailActivity";
    /**
     * Blacklist flag as a string, "0" for not blacklisted and "1" for blacklisted; it starts
     * empty, is replaced from the Intent in initData, and is kept in step with the label after
     * each successful request.
     */
    private String blackStatus = "";
    /**
     * Id of the member shown; it is sent to the server as the single entry of member_ids.
     */
    private String uid = "";
    /**
     * Replaced in initData by the shared Constant.permissionList and read only there, to decide
     * whether the button is shown.
     */
    private List<Integer> permissionList = new ArrayList<>();

    @Override
    protected int getLayoutId() {
        return R.layout.activity_member_detail;
    }

    @Override
    protected int getTitleBarId() {
        return R.id.tb_copy_title;
    }

    @Override
    protected void initData() {
        Intent intent = getIntent();
        String nickname = intent.getStringExtra("nickname");
        String phone = intent.getStringExtra("phone");
        String openid = intent.getStringExtra("openid");
        blackStatus = intent.getStringExtra("blackstatus");
        String time = intent.getStringExtra("time");
        uid = intent.getStringExtra("uid");
        String storeid = intent.getStringExtra("storeid");
        String pigcmsid = intent.getStringExtra("pigcmsid");
        tv1.setText("昵称：" + nickname);
        tv2.setText("电话：" + phone);
        tv3.setText("openid：" + openid);
        // Any value ending in "0" counts as not blacklisted here, anything else as blacklisted;
        // the status sets both the tv4 text and the button label.
        if (blackStatus.endsWith("0")) {
            tv4.setText("拉黑：未拉黑");
            button.setText("拉黑会员");
        } else {
            tv4.setText("拉黑：已拉黑");
            button.setText("移除黑名单");
        }

        // The extra must hold a decimal number of seconds, since Long.parseLong accepts nothing
        // else; it is multiplied by 1000 to get milliseconds, e.g. "60" becomes 60000 before
        // formatting.
        String registerTime = TimeFormatUtils.stampToDate(Long.parseLong(time) * 1000);
        tv5.setText("注册时间：" + registerTime);

        tv6.setText("用户id：" + uid);
        tv7.setText("店铺id：" + storeid);
        tv8.setText("平台id：" + pigcmsid);

        // The button is made visible only when permission code 5 is in the list; with a null or
        // empty list, or without 5, it keeps whatever visibility it already has.
        permissionList = Constant.permissionList;
        if (permissionList != null && permissionList.size() > 0) {
            for (int i = 0; i < permissionList.size(); i++) {
                // The Integer element is unboxed for this comparison, so it compares values, not
                // references.
                if (permissionList.get(i) == 5) {
                    button.setVisibility(View.VISIBLE);
                }
            }
        }

    }

    @Override
    protected void initView() {
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only the exact strings "0" and "1" open a dialog; any other status makes the
                // click do nothing. On confirm the current status is passed on as the request
                // type, so "0" asks to blacklist and "1" asks to remove.
                switch (blackStatus) {
                    case "0":
                        //要拉黑该会员
                        new ConfirmDialog.Builder(MemberDetailActivity.this)
                                .setMessage("确定要拉黑该会员？")
                                .setConfirm("确定")
                                .setCancel("取消")
                                .setListener(new ConfirmDialog.ConfirmListener() {
                                    @Override
                                    public void onConfirm(Dialog dialog) {
                                        setBlackStatus("0");
                                    }

                                    @Override
                                    public void onCancel(Dialog dialog) {

                                    }
                                })
                                .show();
                        break;
                    case "1":
                        new ConfirmDialog.Builder(MemberDetailActivity.this)
                                .setMessage("确定把该会员移除黑名单？")
                                .setConfirm("确定")
                                .setCancel("取消")
                                .setListener(new ConfirmDialog.ConfirmListener() {
                                    @Override
                                    public void onConfirm(Dialog dialog) {
                                        setBlackStatus("1");
                                    }

                                    @Override
                                    public void onCancel(Dialog dialog) {

                                    }
                                })
                                .show();
                        break;
                }
            }
        });
    }


    //设置该会员拉黑状态
    private void setBlackStatus(final String type) {
        // The stored login uid and token identify the account sending the request; they are
        // separate from the member's uid field.
        String ownerUid = PreferenceUtils.getString("uid", "");
        String token = PreferenceUtils.getString("token", "");
        Map<String, String> params = new HashMap<>();
        params.put("uid", ownerUid);
        params.put("token", token);
        // member_ids is a bracketed list holding only this member, e.g. uid "42" gives "[42]".
        params.put("member_ids", "[" + uid + "]");
        // type is the status before the change: "0" blacklists and "1" removes from the blacklist,
        // as the success branch below shows.
        params.put("type", type);

        HttpClient.postForm("https://server.example", "/user.php?c=deviceapp&a=blacklist_member", params, new Callback<String>() {
            @Override
            public void onResponse(Call<String> call, Response<String> response) {
                // A screen closed before the answer has its views unbound (null): nothing to show.
                if (tv4 == null) {
                    return;
                }
                Log.e(TAG, "BLACK_MEMBER:" + response.body());
                if (!TextUtils.isEmpty(response.body())) {
                    Gson gson = new Gson();
                    // The reply is read only as BaseBean, for its error code; a non-zero code
                    // leaves the screen unchanged and shows no message.
                    BaseBean baseBean = gson.fromJson(response.body(), BaseBean.class);
                    if (baseBean.getErr_code() == 0) {
                        if (type.equals("0")) {
                            showMessage("该会员已被拉黑！");
                            // Updating blackStatus together with tv4 and the button keeps the next
                            // click in line with what is shown: after blacklisting, the status
                            // becomes "1", so the next click offers removal.
                            blackStatus = "1";
                            tv4.setText("拉黑：已拉黑");
                            button.setText("移除黑名单");
                        } else {
                            showMessage("该会员已被移除黑名单！");
                            blackStatus = "0";
                            tv4.setText("拉黑：未拉黑");
                            button.setText("拉黑会员");
                        }
                    }
                }
            }

            @Override
            public void onFailure(Call<String> call, Throwable t) {
                // A network failure shows a generic message and leaves the status untouched, so
                // the user can try again.
                showMessage("网络开小差了～");
            }
        });
    }
}
