/*
 * Lists one row per device summary record, writing the device name, order count, order amount and
 * product count from each element of datas into an item_form3 row. The list can come through the
 * constructor or later through setDatas. Either way the adapter reads it live on every bind and
 * count, so a new list shows only after the owner asks the RecyclerView to refresh.
 */
package com.zenvilia.face.adapter;

import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zenvilia.face.R;
import com.zenvilia.face.bean.ReportSumBean2;

import java.util.ArrayList;
import java.util.List;

public class Form3Adapter extends RecyclerView.Adapter<Form3Adapter.ViewHolder> {
    /**
     * datas keeps its empty ArrayList here, so getItemCount returns 0 until setDatas supplies
     * rows.
     */
    public Form3Adapter(FragmentActivity context) {
        super();
        this.mContext = context;
    }
    public Form3Adapter(List<ReportSumBean2.Data> datas, FragmentActivity context) {
        super();
        // Field initializers run before this body, so this assignment replaces the empty list, and
        // a null argument makes getItemCount return 0.
        this.datas = datas;
        this.mContext = context;
    }
    public List<ReportSumBean2.Data> getDatas() {
        return datas;
    }

    public void setDatas(List<ReportSumBean2.Data> datas) {
        this.datas = datas;
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        public TextView tv_name;
        public TextView tv_num;
        public TextView tv_money;
        public TextView tv_goods;

        public ViewHolder(View view) {
            super(view);
            tv_name = view.findViewById(R.id.tv_name);
            tv_num = view.findViewById(R.id.tv_num);
            tv_money = view.findViewById(R.id.tv_money);
            tv_goods = view.findViewById(R.id.tv_goods);
        }
    }

    public List<ReportSumBean2.Data> datas = new ArrayList<>();
    private FragmentActivity mContext = null;
    private String TAG = "Form1Adapter";

    @Override
    public Form3Adapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_form3, parent, false);
        return new Form3Adapter.ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final Form3Adapter.ViewHolder holder, final int position) {
        holder.tv_name.setText(""+datas.get(position).getDevice_name());
        holder.tv_num.setText(""+datas.get(position).getOrder_num());
        holder.tv_money.setText(datas.get(position).getOrder_amount());
        holder.tv_goods.setText(datas.get(position).getOrder_pro_num());

    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position, List<Object> payloads) {
        // The base class forwards to the two-argument onBindViewHolder, so a payload update
        // rebinds every field of the row.
        super.onBindViewHolder(holder, position, payloads);
    }

    @Override
    public int getItemCount() {
        return datas == null ? 0 : datas.size();
    }

}
