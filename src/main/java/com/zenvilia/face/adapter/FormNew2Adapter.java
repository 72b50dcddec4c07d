/*
 * Fills item_new_form2 rows from product sale records, one per element, showing product count,
 * amount, product name and current profit. Data flows one way, from the constructor's list into
 * the row views on each bind, and the adapter never changes the list.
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
import com.zenvilia.face.bean.ProductSaleBean;

import java.util.List;

public class FormNew2Adapter extends RecyclerView.Adapter<FormNew2Adapter.ViewHolder> {
    public FormNew2Adapter(List<ProductSaleBean.Data> datas, FragmentActivity context) {
        super();
        this.datas = datas;
        this.mContext = context;
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        public TextView tv_num;
        public TextView tv_money;
        public TextView tv_time;
        public TextView tv_profit;

        public ViewHolder(View view) {
            super(view);
            tv_num = view.findViewById(R.id.tv_num);
            tv_money = view.findViewById(R.id.tv_money);
            tv_time = view.findViewById(R.id.tv_time);
            tv_profit = view.findViewById(R.id.tv_profit);
        }
    }

    public List<ProductSaleBean.Data> datas = null;
    private FragmentActivity mContext = null;
    private String TAG = "Form1Adapter";

    @Override
    public FormNew2Adapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_new_form2, parent, false);
        return new FormNew2Adapter.ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final FormNew2Adapter.ViewHolder holder, final int position) {
        // The name goes into tv_time, while the count and amount are turned into text by appending
        // an empty string.
        holder.tv_num.setText(datas.get(position).getPro_num()+"");
        holder.tv_money.setText(datas.get(position).getAmount()+"");
        holder.tv_time.setText(datas.get(position).getName());
        // Null and empty profit both fall back to the text 0.0, so every row shows a value in the
        // profit column.
        if (!TextUtils.isEmpty(datas.get(position).getOrder_current_profit())) {
            holder.tv_profit.setText(datas.get(position).getOrder_current_profit());
        } else {
            holder.tv_profit.setText("0.0");
        }
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position, List<Object> payloads) {
        // The base call routes to the two-argument bind above, so a partial update still redraws
        // all four fields.
        super.onBindViewHolder(holder, position, payloads);
    }

    @Override
    public int getItemCount() {
        // Zero rows when the list is null.
        return datas == null ? 0 : datas.size();
    }
}
