/*
 * Lists orders in a RecyclerView, one row per order, showing its number, total, paid time and a
 * coloured status text. onBindViewHolder converts the paid time, a numeric string of seconds, into
 * a date string through TimeFormatUtils. It also sets a click listener that opens
 * OrderDetailActivity with the order's id, number, formatted time, total and raw status code. The
 * list starts null and is shared by reference with the caller.
 */
package com.zenvilia.face.adapter;

import android.content.Intent;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zenvilia.face.R;
import com.zenvilia.face.bean.OrderBeanList;
import com.zenvilia.face.ui.activity.OrderDetailActivity;
import com.zenvilia.face.utils.TimeFormatUtils;

import java.util.List;

public class OrderAdapter extends RecyclerView.Adapter<OrderAdapter.ViewHolder> {
    /**
     * Null until the constructor stores the caller's list; getItemCount treats null as zero rows.
     */
    public List<OrderBeanList.OrderBean> datas = null;

    private FragmentActivity mContext = null;

    private String TAG = "GoodsStockAdapter";

    /**
     * Holds only the time string of the row bound most recently, since one adapter binds many
     * rows.
     */
    String time;

    public OrderAdapter(List<OrderBeanList.OrderBean> datas, FragmentActivity context) {
        this.datas = datas;
        this.mContext = context;
    }


    public static class ViewHolder extends RecyclerView.ViewHolder {
        public TextView tv_id;
        public TextView tv_price;
        public TextView tv_time;
        public TextView tv_status;
        public TextView tv_datil;
        public LinearLayout linerLayout;

        public ViewHolder(View v) {
            super(v);
            tv_id = v.findViewById(R.id.tv_id);
            tv_price = v.findViewById(R.id.tv_price);
            tv_time = v.findViewById(R.id.tv_time);
            tv_status = v.findViewById(R.id.tv_status);
            tv_datil = v.findViewById(R.id.tv_datil);
            linerLayout = v.findViewById(R.id.linerLayout);
        }
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_order_list, parent, false);
        return new ViewHolder(v);
    }

    @Override
    public void onBindViewHolder(ViewHolder vh, final int position) {
        vh.tv_id.setText("订单编号：" + datas.get(position).getOrder_no());
        vh.tv_price.setText("+" + datas.get(position).getTotal());
        // getPaid_time must be a decimal string of seconds, which is multiplied by 1000 before
        // formatting; for example "60" becomes 60000. A non-numeric value makes Long.parseLong
        // throw during binding.
        time = TimeFormatUtils.stampToDate(Long.parseLong(datas.get(position).getPaid_time()) * 1000);

        vh.tv_time.setText("支付时间：" + time);
        // equals is called on the returned status, so it must not be null. "1" shows the first
        // text in red and "4" the second in green.
        if (datas.get(position).getStatus().equals("1")) {
            vh.tv_status.setText("未支付");
            vh.tv_status.setTextColor(mContext.getResources().getColor(R.color.red));
        } else if (datas.get(position).getStatus().equals("4")) {
            vh.tv_status.setText("支付完成");
            vh.tv_status.setTextColor(mContext.getResources().getColor(R.color.green));

        } else {
            // Any other status shows none, not the one of the order this row showed before.
            vh.tv_status.setText("");
        }


        vh.linerLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mContext , OrderDetailActivity.class);
                intent.putExtra("orderId" , datas.get(position).getOrder_id());
                intent.putExtra("id" , datas.get(position).getOrder_no());
                // The time is formatted again here rather than read from the time field, because
                // by click time that field holds whichever row was bound last.
                intent.putExtra("time" , TimeFormatUtils.stampToDate(Long.parseLong(datas.get(position).getPaid_time()) * 1000));
                intent.putExtra("price" , datas.get(position).getTotal());
                // Passes the raw status code, not the text shown in the row.
                intent.putExtra("status" ,datas.get(position).getStatus());
                mContext.startActivity(intent);
            }
        });


    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position, List<Object> payloads) {
        super.onBindViewHolder(holder, position, payloads);
    }

    @Override
    public int getItemCount() {
        return (datas == null ? 0 : datas.size());
    }
}
