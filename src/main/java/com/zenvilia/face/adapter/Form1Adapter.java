/*
 * Renders report summary rows from ReportSumBean.Data entries, each showing order count, order
 * amount, time and goods count. The list comes in through the constructor and is read on every
 * bind, and a null list shows no rows.
 */
package com.zenvilia.face.adapter;

import android.support.annotation.NonNull;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zenvilia.face.R;
import com.zenvilia.face.bean.ReportSumBean;

import java.util.List;

public class Form1Adapter extends RecyclerView.Adapter<Form1Adapter.ViewHolder> {
    public List<ReportSumBean.Data> datas = null;
    private FragmentActivity mContext = null;
    private String TAG = "Form1Adapter";

    public Form1Adapter(List<ReportSumBean.Data> datas, FragmentActivity mContext) {
        this.datas = datas;
        this.mContext = mContext;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_form1, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        // Joining with "" turns the count and amount into text before setText, so whatever type
        // the getters return is shown in its string form.
        holder.tv_num.setText("" + datas.get(position).getOrder_num());
        holder.tv_money.setText("" + datas.get(position).getOrder_amount());
        // Time and goods count are passed to setText as returned, with no formatting.
        holder.tv_time.setText(datas.get(position).getAdd_time());
        holder.tv_good_num.setText(datas.get(position).getOrder_pro_num());
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position, @NonNull List<Object> payloads) {
        // RecyclerView's default payload handling forwards to the two-argument bind, so each
        // partial update rewrites all four fields.
        super.onBindViewHolder(holder, position, payloads);
    }

    @Override
    public int getItemCount() {
        return datas == null ? 0 : datas.size();
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        public TextView tv_num;
        public TextView tv_time;
        public TextView tv_good_num;
        public TextView tv_money;

        public ViewHolder(View view) {
            super(view);
            tv_num = view.findViewById(R.id.tv_num);
            tv_money = view.findViewById(R.id.tv_money);
            tv_time = view.findViewById(R.id.tv_time);
            tv_good_num = view.findViewById(R.id.tv_good_num);
        }
    }
}
