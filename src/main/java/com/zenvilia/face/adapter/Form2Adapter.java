/*
 * Shows one row per product sale record in a RecyclerView, inflating item_form2 for each row and
 * filling three text fields from the matching list element. The list is handed in once through the
 * constructor and read by index on every bind, and getItemCount reports zero while it is null.
 */
package com.zenvilia.face.adapter;

import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zenvilia.face.R;
import com.zenvilia.face.bean.ProductSaleBean;

import java.util.List;

public class Form2Adapter extends RecyclerView.Adapter<Form2Adapter.ViewHolder> {
    public Form2Adapter(List<ProductSaleBean.Data> datas, FragmentActivity context) {
        super();
        this.datas = datas;
        this.mContext = context;
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        public TextView tv_num;
        public TextView tv_money;
        public TextView tv_time;

        public ViewHolder(View view) {
            super(view);
            tv_num = view.findViewById(R.id.tv_num);
            tv_money = view.findViewById(R.id.tv_money);
            tv_time = view.findViewById(R.id.tv_time);
        }
    }

    public List<ProductSaleBean.Data> datas = null;
    private FragmentActivity mContext = null;
    private String TAG = "Form1Adapter";

    @Override
    public Form2Adapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_form2, parent, false);
        return new Form2Adapter.ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final Form2Adapter.ViewHolder holder, final int position) {
        // Appending an empty string gives setText a string, so a numeric getter value is shown as
        // text rather than taken as a resource id. The position is always below datas.size(),
        // because the RecyclerView only binds positions that getItemCount reports.
        holder.tv_num.setText(datas.get(position).getPro_num()+"");
        holder.tv_money.setText(datas.get(position).getAmount()+"");
        holder.tv_time.setText(datas.get(position).getName());
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position, List<Object> payloads) {
        super.onBindViewHolder(holder, position, payloads);
    }

    @Override
    public int getItemCount() {
        return datas == null ? 0 : datas.size();
    }
}
