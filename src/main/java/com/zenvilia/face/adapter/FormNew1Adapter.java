/*
 * Binds report summary records to item_new_form1 rows, one row per element, showing order count,
 * amount, time, product count and current profit. The list arrives only through the constructor
 * and is indexed by position on each bind. The owner must therefore keep the list in step with the
 * count reported to the RecyclerView.
 */
package com.zenvilia.face.adapter;

import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zenvilia.face.R;
import com.zenvilia.face.bean.ReportSumBean;

import java.util.List;

public class FormNew1Adapter extends RecyclerView.Adapter<FormNew1Adapter.ViewHolder> {
    public FormNew1Adapter(List<ReportSumBean.Data> datas, FragmentActivity context) {
        super();
        this.datas = datas;
        this.mContext = context;
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        public TextView tv_num;
        public TextView tv_money;
        public TextView tv_time;
        public TextView tv_good_num;
        public TextView tv_profit;

        public ViewHolder(View view) {
            super(view);
            tv_num = view.findViewById(R.id.tv_num);
            tv_money = view.findViewById(R.id.tv_money);
            tv_time = view.findViewById(R.id.tv_time);
            tv_profit = view.findViewById(R.id.tv_profit);
            tv_good_num = view.findViewById(R.id.tv_good_num);
        }
    }

    public List<ReportSumBean.Data> datas = null;
    private FragmentActivity mContext = null;
    private String TAG = "Form1Adapter";

    @Override
    public FormNew1Adapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_new_form1, parent, false);
        return new FormNew1Adapter.ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final FormNew1Adapter.ViewHolder holder, final int position) {
        // Each field is read from the same element, and the empty-string suffix turns a numeric
        // value into display text.
        holder.tv_num.setText(datas.get(position).getOrder_num()+"");
        holder.tv_money.setText(datas.get(position).getOrder_amount()+"");
        holder.tv_time.setText(datas.get(position).getAdd_time());
        holder.tv_good_num.setText(datas.get(position).getOrder_pro_num());
        // TextUtils.isEmpty is true for both null and an empty string, so a record without profit
        // shows 0.0 instead of a blank cell. Otherwise the server's string is shown unchanged.
        if (!TextUtils.isEmpty(datas.get(position).getOrder_current_profit())) {
            holder.tv_profit.setText(datas.get(position).getOrder_current_profit());
        } else {
            holder.tv_profit.setText("0.0");
        }

    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position, List<Object> payloads) {
        super.onBindViewHolder(holder, position, payloads);
    }

    @Override
    public int getItemCount() {
        // A null list, which a null constructor argument leaves behind, counts as no rows rather
        // than failing.
        return datas == null ? 0 : datas.size();
    }
}
