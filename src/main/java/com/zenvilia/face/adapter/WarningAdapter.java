/*
 * Shows a read-only, numbered list of warning items; each row has an image, a name, a quantity
 * value and a sales value, and rows have no click handling.
 */
package com.zenvilia.face.adapter;

import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.zenvilia.face.R;
import com.zenvilia.face.bean.WarningBean;
import com.bumptech.glide.Glide;

import java.util.List;

/**
 * Rows come from the list passed to the constructor, which is kept by reference. There is no
 * setter, so changes go through that same list followed by a notify call.
 */
public class WarningAdapter extends RecyclerView.Adapter<WarningAdapter.ViewHolder> {

    /**
     * 数据
     */
    public List<WarningBean.Err_msg> datas = null;

    /**
     * 上下文
     */
    private FragmentActivity mContext = null;

    private String TAG = "ChangeGoodsPriceAdapter";

    /**
     * 构造函数
     *
     * @param datas   集合数据
     * @param context 上下文
     */
    public WarningAdapter(List<WarningBean.Err_msg> datas, FragmentActivity context) {
        this.datas = datas;
        this.mContext = context;
    }


    /**
     * Every row uses the same layout, so viewType is ignored.
     */
    @Override
    public WarningAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        //获取布局填充器，加载布局文件作为Item的布局
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.warning_item, parent, false);
        WarningAdapter.ViewHolder vh = new WarningAdapter.ViewHolder(view);
        return vh;
    }

    /**
     * The image field is a path under the shop host's upload folder, and Glide loads it
     * asynchronously.
     */
    @Override
    public void onBindViewHolder(WarningAdapter.ViewHolder holder, final int position) {
        //设置TextView的值

        Glide.with(mContext).load("https://shop.example/upload/" + datas.get(position).getImage()).into(holder.img_up_goods);
        // The view named tv_up_goods shows the physical quantity, and tv_goods_price shows sales,
        // so the view ids do not describe the fields they display.
        holder.tv_up_goods.setText(datas.get(position).getPhy_quantity());
        holder.tv_goods_name.setText(datas.get(position).getName());
        holder.tv_goods_price.setText(datas.get(position).getSales());
        // Rows are numbered from 1: position 0 shows "1." and position 9 shows "10.".
        holder.tv_num.setText((position + 1) + ".");
    }

    /**
     * Defers to the base class, so any payload update redraws the whole row.
     */
    @Override
    public void onBindViewHolder(WarningAdapter.ViewHolder holder, int position, List<Object> payloads) {
        super.onBindViewHolder(holder, position, payloads);

    }

    //    要取得的数据长度
    @Override
    public int getItemCount() {
        // A null list counts as empty, so the RecyclerView shows no rows instead of failing.
        if (datas == null) {
            return 0;
        }
        return datas.size();
    }

    //封装布局中的控件
    public static class ViewHolder extends RecyclerView.ViewHolder {

        public TextView tv_goods_name;

        public TextView tv_goods_price;

        public TextView tv_up_goods;

        public ImageView img_up_goods;

        public TextView tv_num;


        public ViewHolder(View v) {
            super(v);
            tv_goods_name = v.findViewById(R.id.tv_goods_name);
            tv_goods_price = v.findViewById(R.id.tv_goods_price);
            tv_up_goods = v.findViewById(R.id.tv_up_goods);
            img_up_goods = v.findViewById(R.id.img_up_goods);
            tv_num = v.findViewById(R.id.tv_num);
        }
    }


}
