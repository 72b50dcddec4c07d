/*
 * Builds a RecyclerView of function shortcuts from a list of label strings and sends each tap to
 * the screen that label names. onBindViewHolder puts the label in the text view, then switches on
 * the exact label text to pick an icon and install a click listener that starts an Activity from
 * mContext. Three labels ("库存盘点", "库存撤货", "库存补货") open ScanCodeActivity and differ only in a
 * "flag" extra. "扫码开门" opens the same activity with no flag.
 */
package com.zenvilia.face.adapter;

import android.content.Intent;
import android.support.annotation.NonNull;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zenvilia.face.R;
import com.zenvilia.face.ui.activity.AccountActivity;
import com.zenvilia.face.ui.activity.AnalysisActivity;
import com.zenvilia.face.ui.activity.AnalysisActivity2;
import com.zenvilia.face.ui.activity.GoodsChangePriceActivity;
import com.zenvilia.face.ui.activity.GoodsUpActivity2;
import com.zenvilia.face.ui.activity.MemberListActivity;
import com.zenvilia.face.ui.activity.OrderActivity;
import com.zenvilia.face.ui.activity.ScanCodeActivity;
import com.zenvilia.face.ui.activity.SearchStockActivity;
import com.zenvilia.face.ui.activity.WarningActivity;

import java.util.List;

public class ActionAdapter extends RecyclerView.Adapter<ActionAdapter.ViewHolder> {
    String time;
    private int flag_pandian = 1;
    private int flag_add = 2;
    /**
     * Label strings, one per row. A row gets an icon and a click action only if its text exactly
     * matches a case in onBindViewHolder. A null list gives zero rows.
     */
    public List<String> datas = null;
    /**
     * Used both to load drawables and as the context that starts every target Activity.
     */
    private FragmentActivity mContext = null;
    private String TAG = "GoodsStockAdapter";

    /**
     * Keeps the caller's list by reference, so later edits to it appear only after the caller
     * notifies the adapter.
     */
    public ActionAdapter(List<String> datas, FragmentActivity mContext) {
        this.datas = datas;
        this.mContext = mContext;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Every row uses item_action, and there is a single view type.
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_action, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, final int position) {
        // The label is set before the switch. A row whose text matches no case still shows its
        // name, but it keeps whatever icon and click listener its recycled holder had from an
        // earlier bind, or none on a fresh holder.
        holder.tv_name.setText(datas.get(position));

        // A switch on a String compares with equals, so a null label throws NullPointerException
        // here. Matching is case- and whitespace-sensitive.
        switch (datas.get(position)) {
            // Each plain launch follows the same pattern: set the icon first, then put a listener
            // on the whole row layout rather than on the image or the text.
            case "商品上架":
                holder.img.setImageDrawable(mContext.getResources().getDrawable(R.drawable.up_good));
                holder.linerLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        Intent intent = new Intent(mContext, GoodsUpActivity2.class);
                        mContext.startActivity(intent);
                    }
                });
                break;
            case "会员列表":
                holder.img.setImageDrawable(mContext.getResources().getDrawable(R.drawable.member_list));
                holder.linerLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        Intent intent = new Intent(mContext, MemberListActivity.class);
                        mContext.startActivity(intent);
                    }
                });
                break;
            case "库存查询":
                holder.img.setImageDrawable(mContext.getResources().getDrawable(R.drawable.search_stock));
                holder.linerLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        Intent intent = new Intent(mContext, SearchStockActivity.class);
                        mContext.startActivity(intent);
                    }
                });
                break;
            // Opens the scanner screen without a "flag" extra, which sets this entry apart from
            // the three stock entries that reuse ScanCodeActivity.
            case "扫码开门":
                holder.img.setImageDrawable(mContext.getResources().getDrawable(R.drawable.ic_photo_camera_teal_800_36dp));
                holder.linerLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        Intent intent = new Intent(mContext, ScanCodeActivity.class);
                        mContext.startActivity(intent);
                    }
                });
                break;
            case "商品改价":
                holder.img.setImageDrawable(mContext.getResources().getDrawable(R.drawable.change_price1));
                holder.linerLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        Intent intent = new Intent(mContext, GoodsChangePriceActivity.class);
                        mContext.startActivity(intent);
                    }
                });
                break;
            // Same target as "扫码开门", but the "flag" extra carries the exact string "库存盘点".
            case "库存盘点":
                holder.img.setImageDrawable(mContext.getResources().getDrawable(R.drawable.change_stock));
                holder.linerLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        Intent intent = new Intent(mContext, ScanCodeActivity.class);
                        intent.putExtra("flag", "库存盘点");
                        mContext.startActivity(intent);
                    }
                });
                break;

            // This entry and "统计利润报表" share one icon, and only the target activity tells them
            // apart.
            case "统计报表":
                holder.img.setImageDrawable(mContext.getResources().getDrawable(R.drawable.aniylis));
                holder.linerLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        Intent intent = new Intent(mContext, AnalysisActivity.class);
                        mContext.startActivity(intent);
                    }
                });
                break;
            case "统计利润报表":
                holder.img.setImageDrawable(mContext.getResources().getDrawable(R.drawable.aniylis));
                holder.linerLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        Intent intent = new Intent(mContext, AnalysisActivity2.class);
                        mContext.startActivity(intent);
                    }
                });
                break;
            case "订单详情":
                holder.img.setImageDrawable(mContext.getResources().getDrawable(R.drawable.order));
                holder.linerLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        Intent intent = new Intent(mContext, OrderActivity.class);
                        mContext.startActivity(intent);
                    }
                });
                break;
            case "账户收支明细":
                holder.img.setImageDrawable(mContext.getResources().getDrawable(R.drawable.account));
                holder.linerLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        Intent intent = new Intent(mContext, AccountActivity.class);
                        mContext.startActivity(intent);
                    }
                });
                break;
            // The flag value is its own literal, not the row text, so editing the case label alone
            // leaves the extra unchanged.
            case "库存撤货":
                holder.img.setImageDrawable(mContext.getResources().getDrawable(R.drawable.down_good));
                holder.linerLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        Intent intent = new Intent(mContext, ScanCodeActivity.class);
                        intent.putExtra("flag", "库存撤货");
                        mContext.startActivity(intent);
                    }
                });
                break;
            case "库存预警":
                holder.img.setImageDrawable(mContext.getResources().getDrawable(R.drawable.warning));
                holder.linerLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        Intent intent = new Intent(mContext, WarningActivity.class);
                        mContext.startActivity(intent);
                    }
                });
                break;
            // The third ScanCodeActivity entry. Its flag "库存补货" is again written as a literal that
            // matches the case.
            case "库存补货":
                holder.img.setImageDrawable(mContext.getResources().getDrawable(R.drawable.add_stock));
                holder.linerLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        Intent intent = new Intent(mContext, ScanCodeActivity.class);
                        intent.putExtra("flag", "库存补货");
                        mContext.startActivity(intent);
                    }
                });
                break;
        }
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position, @NonNull List<Object> payloads) {
        // RecyclerView's default payload handling forwards to the two-argument bind, so payloads
        // never narrow the update.
        super.onBindViewHolder(holder, position, payloads);
    }

    @Override
    public int getItemCount() {
        return datas == null ? 0 : datas.size();
    }

    /**
     * Holds the label text, the icon and the row container that receives click listeners. The
     * views are looked up once per holder, not on every bind.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {
        public TextView tv_name;
        public ImageView img;
        public LinearLayout linerLayout;

        public ViewHolder(View view) {
            super(view);
            tv_name = view.findViewById(R.id.name);
            img = view.findViewById(R.id.img);
            linerLayout = view.findViewById(R.id.linerLayout);
        }
    }
}
