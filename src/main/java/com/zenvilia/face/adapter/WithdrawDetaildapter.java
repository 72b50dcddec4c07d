/*
 * Lists withdrawal records, showing each one's amount, a status label colored by status code and
 * the request time. Tapping a row opens WithdrawItemActivity with that record's details.
 */
package com.zenvilia.face.adapter;

import android.content.Intent;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zenvilia.face.R;
import com.zenvilia.face.bean.WithdrawDetailBean;
import com.zenvilia.face.ui.activity.WithdrawItemActivity;
import com.zenvilia.face.utils.TimeFormatUtils;

import java.util.List;

/**
 * Rows come from the constructor's list, kept by reference and never changed here.
 */
public class WithdrawDetaildapter extends RecyclerView.Adapter<WithdrawDetaildapter.ViewHolder> {

    /**
     * 数据
     */
    public List<WithdrawDetailBean.Data> datas = null;

    /**
     * 上下文
     */
    private FragmentActivity mContext = null;

    private String TAG = "Accountdapter";

    /**
     * Holds the formatted time only between computing it and showing it in onBindViewHolder.
     */
    String time;

    /**
     * 构造函数
     *
     * @param datas   集合数据
     * @param context 上下文
     */
    public WithdrawDetaildapter(List<WithdrawDetailBean.Data> datas, FragmentActivity context) {
        this.datas = datas;
        this.mContext = context;
    }


    @Override
    public WithdrawDetaildapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        //获取布局填充器，加载布局文件作为Item的布局
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_withdraw_detail, parent, false);
        WithdrawDetaildapter.ViewHolder vh = new WithdrawDetaildapter.ViewHolder(view);
        return vh;
    }

    /**
     * Binds one row. The click listener captures position at bind time.
     */
    @Override
    public void onBindViewHolder(WithdrawDetaildapter.ViewHolder holder, final int position) {
        //设置TextView的值

        holder.tv_money.setText("申请提现：" + "¥ " + datas.get(position).getAmount());

        // Status codes "1" to "4" map to under review (red), bank processing (blue), success
        // (green) and failed (gray). Any other value shows an abnormal label in gray.
        if (datas.get(position).getStatus().equals("1")) {
            holder.tv_status.setText("审核中");
            holder.tv_status.setTextColor(mContext.getResources().getColor(R.color.red));
        } else if (datas.get(position).getStatus().equals("2")) {

            holder.tv_status.setText("银行处理中");
            holder.tv_status.setTextColor(mContext.getResources().getColor(R.color.blue));
        } else if (datas.get(position).getStatus().equals("3")) {
            holder.tv_status.setText("提现成功");
            holder.tv_status.setTextColor(mContext.getResources().getColor(R.color.green));
        } else if (datas.get(position).getStatus().equals("4")) {
            holder.tv_status.setText("提现失败");
            holder.tv_status.setTextColor(mContext.getResources().getColor(R.color.gray));
        } else {
            holder.tv_status.setText("异常");
            holder.tv_status.setTextColor(mContext.getResources().getColor(R.color.gray));
        }


        // add_time is a count of seconds held as a string; multiplying by 1000 gives milliseconds
        // for stampToDate, e.g. "120" becomes 120000. A non-numeric value makes Long.parseLong
        // throw NumberFormatException.
        time = TimeFormatUtils.stampToDate(Long.parseLong(datas.get(position).getAdd_time()) * 1000);

        holder.tv_time.setText("支付时间：" + time);

        holder.relativeLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The detail screen gets the trade number, the time formatted the same way, the
                // amount, the raw status code rather than its label, and the bank as extras under
                // these keys.
                Intent intent = new Intent(mContext, WithdrawItemActivity.class);
                intent.putExtra("trade_no", datas.get(position).getTrade_no());
                intent.putExtra("time", TimeFormatUtils.stampToDate(Long.parseLong(datas.get(position).getAdd_time()) * 1000));
                intent.putExtra("money", datas.get(position).getAmount());
                intent.putExtra("status", datas.get(position).getStatus());
                intent.putExtra("bank", datas.get(position).getBank());

                // mContext is an activity, so this start needs no new-task flag.
                mContext.startActivity(intent);
            }
        });

    }

    /**
     * Defers to the base class, so any payload update redraws the whole row.
     */
    @Override
    public void onBindViewHolder(WithdrawDetaildapter.ViewHolder holder, int position, List<Object> payloads) {
        super.onBindViewHolder(holder, position, payloads);

    }

    //    要取得的数据长度
    @Override
    public int getItemCount() {
        // A null list counts as empty.
        if (datas == null) {
            return 0;
        }
        return datas.size();
    }

    //封装布局中的控件
    public static class ViewHolder extends RecyclerView.ViewHolder {


        public TextView tv_money;

        public TextView tv_time;

        public TextView tv_status;

        public RelativeLayout relativeLayout;


        /**
         * Looks up the row's child views once; the whole row layout is the click target.
         */
        public ViewHolder(View v) {
            super(v);
            tv_money = v.findViewById(R.id.tv_money);
            tv_status = v.findViewById(R.id.tv_status);
            tv_time = v.findViewById(R.id.tv_time);
            relativeLayout = v.findViewById(R.id.relativeLayout);

        }
    }


}
