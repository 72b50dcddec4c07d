/*
 * Shows a list of account income records and opens a detail screen for a tapped row.
 * onBindViewHolder reads each AccountBean.Data entry and fills three text views with a signed
 * amount, a payment method and a formatted time. It then attaches a click listener that rebuilds
 * the same values as labelled strings and passes them as Intent extras to AccountItemActivity. The
 * list and the hosting activity come in through the constructor and are shared by binding and the
 * click handlers.
 */
package com.zenvilia.face.adapter;

import android.content.Intent;
import android.support.annotation.NonNull;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zenvilia.face.R;
import com.zenvilia.face.bean.AccountBean;
import com.zenvilia.face.ui.activity.AccountItemActivity;
import com.zenvilia.face.utils.TimeFormatUtils;

import java.util.List;

public class Accountdapter extends RecyclerView.Adapter<Accountdapter.ViewHolder> {
    /**
     * Held by reference and not copied. A null list gives zero rows through getItemCount.
     */
    public List<AccountBean.Data> datas = null;
    /**
     * Scratch holder for the last formatted time, overwritten by each bind before it is used.
     */
    String time;
    private FragmentActivity mContext = null;
    private String TAG = "Accountdapter";

    public Accountdapter(List<AccountBean.Data> datas, FragmentActivity mContext) {
        this.datas = datas;
        this.mContext = mContext;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_account_list, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, final int position) {
        // Entries whose type is "退款" show the income as given, and every other type gets a leading
        // "+". For example, income "5.00" shows as "+5.00". getType() must not return null,
        // because equals is called on it.
        if (datas.get(position).getType().equals("退款")) {
            holder.tv_money.setText(datas.get(position).getIncome());
        } else {
            holder.tv_money.setText("+" + datas.get(position).getIncome());
        }
        holder.tv_money.setTextColor(mContext.getResources().getColor(R.color.green));
        if (datas.get(position).getPayment_method().equals("weixin")) {
            holder.tv_payment_method.setText("支付方式：微信支付");
        } else {
            holder.tv_payment_method.setText("支付方式：其他方式");
        }
        // add_time is a numeric string that is multiplied by 1000 to give the millisecond stamp
        // passed to stampToDate. For example, "12" becomes 12000. A non-numeric value throws
        // NumberFormatException.
        time = TimeFormatUtils.stampToDate(Long.parseLong(datas.get(position).getAdd_time()) * 1000);
        holder.tv_time.setText("支付时间：" + time);
        holder.relativeLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(mContext, AccountItemActivity.class);
                // Unlike the list row, the plus sign here is followed by a space and the amount
                // gets a "元" suffix, giving for example "金额:  + 5.00元". Refunds carry no sign.
                intent.putExtra("money", "金额:  " + (datas.get(position).getType().equals("退款") ? "" : "+ ") + datas.get(position).getIncome() + "元");
                intent.putExtra("type", "订单类型：" + datas.get(position).getType());
                if (datas.get(position).getPayment_method().equals("weixin")) {
                    intent.putExtra("paymentMethod", "支付方式：微信支付");
                } else {
                    intent.putExtra("paymentMethod", "支付方式：其他方式");
                }
                intent.putExtra("time", "支付时间：" + TimeFormatUtils.stampToDate(Long.parseLong(datas.get(position).getAdd_time()) * 1000));
                intent.putExtra("order_no", "流水号：" + datas.get(position).getOrder_no());
                intent.putExtra("trade_no", "支付单号：" + datas.get(position).getTrade_no());
                intent.putExtra("profit", "利润: " + datas.get(position).getProfit() + "元");
                mContext.startActivity(intent);
            }
        });
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position, @NonNull List<Object> payloads) {
        // RecyclerView's default payload handling forwards to the two-argument bind, so any
        // partial update redraws the whole row.
        super.onBindViewHolder(holder, position, payloads);
    }

    @Override
    public int getItemCount() {
        return datas == null ? 0 : datas.size();
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        public TextView tv_payment_method;
        public TextView tv_time;
        public TextView tv_money;
        public RelativeLayout relativeLayout;

        public ViewHolder(View view) {
            super(view);
            tv_payment_method = view.findViewById(R.id.tv_payment_method);
            tv_time = view.findViewById(R.id.tv_time);
            tv_money = view.findViewById(R.id.tv_money);
            relativeLayout = view.findViewById(R.id.relativeLayout);
        }
    }
}
