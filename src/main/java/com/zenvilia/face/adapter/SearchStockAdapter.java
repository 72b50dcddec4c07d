/*
 * Shows a numbered list of goods in a RecyclerView, each row with an image loaded by Glide, a
 * name, a price and a quantity. The list can arrive through a constructor or setDatas and
 * otherwise starts empty, so getItemCount reports zero until data is given. onBindViewHolder
 * builds each image address by appending the item's image path to a fixed base address.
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
import com.zenvilia.face.bean.GoodsBeanList;
import com.bumptech.glide.Glide;

import java.util.ArrayList;
import java.util.List;

public class SearchStockAdapter extends RecyclerView.Adapter<SearchStockAdapter.ViewHolder> {
    public List<GoodsBeanList.GoodsBean> datas = new ArrayList<>();

    private FragmentActivity mContext = null;

    private String TAG = "ChangeGoodsPriceAdapter";

    /**
     * Keeps the field's initial empty list, so the adapter can be attached before any data exists.
     */
    public SearchStockAdapter(FragmentActivity context) {
        this.mContext = context;
    }

    public SearchStockAdapter(List<GoodsBeanList.GoodsBean> datas, FragmentActivity context) {
        this.datas = datas;
        this.mContext = context;
    }

    public List<GoodsBeanList.GoodsBean> getDatas() {
        return datas;
    }

    /**
     * Only swaps the list reference; the RecyclerView shows the new rows once the caller invokes a
     * notify method.
     */
    public void setDatas(List<GoodsBeanList.GoodsBean> datas) {
        this.datas = datas;
    }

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

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.search_stock_item, parent, false);
        return new ViewHolder(v);
    }

    @Override
    public void onBindViewHolder(ViewHolder vh, final int position) {
        // Numbering is 1-based from the adapter position: position 0 shows "1." and position 9
        // shows "10.".
        vh.tv_num.setText((position + 1) + ".");
        // Glide.with(mContext) ties the load to the activity's lifecycle, and into() replaces any
        // earlier load still pending on the recycled ImageView.
        Glide.with(mContext).load("https://shop.example/" + datas.get(position).getImage()).into(vh.img_up_goods);
        vh.tv_goods_name.setText(datas.get(position).getName());
        vh.tv_goods_price.setText("¥ " + datas.get(position).getPrice());
        vh.tv_up_goods.setText(datas.get(position).getQuantity());

    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position, List<Object> payloads) {
        super.onBindViewHolder(holder, position, payloads);
    }

    @Override
    public int getItemCount() {
        // A list set to null through setDatas or the constructor counts as empty rather than
        // failing.
        return (datas == null ? 0 : datas.size());
    }
}
