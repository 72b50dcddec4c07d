/*
 * Shows members as rows of nickname and phone. Tapping a row starts MemberDetailActivity with that
 * member's fields passed as intent extras.
 */
package com.zenvilia.face.adapter;

import android.content.Intent;
import android.support.annotation.NonNull;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zenvilia.face.R;
import com.zenvilia.face.bean.MemberBean;
import com.zenvilia.face.ui.activity.MemberDetailActivity;

import java.util.List;

public class MemberAdapter extends RecyclerView.Adapter<MemberAdapter.ViewHolder> {
    /**
     * Null until the constructor stores the caller's list; getItemCount treats null as zero rows.
     */
    public List<MemberBean.MemberList> datas = null;
    private FragmentActivity mContext = null;

    public MemberAdapter(List<MemberBean.MemberList> datas, FragmentActivity mContext) {
        this.datas = datas;
        this.mContext = mContext;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_member, parent, false);
        ViewHolder viewHolder = new ViewHolder(view);
        return viewHolder;

    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        holder.tv_nickname.setText(datas.get(position).getNickname());
        holder.tv_phone.setText(datas.get(position).getPhone());
        // The click reads the list again at the bound position when tapped, so the extras carry
        // the values stored there at that moment. Every field goes as a named extra for the detail
        // screen to read back by the same keys.
        holder.layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mContext, MemberDetailActivity.class);
                intent.putExtra("nickname", datas.get(position).getNickname());
                intent.putExtra("phone", datas.get(position).getPhone());
                intent.putExtra("openid", datas.get(position).getApplet_openid());
                intent.putExtra("blackstatus", datas.get(position).getBlacklist_status());
                intent.putExtra("time", datas.get(position).getAdd_time());
                intent.putExtra("uid", datas.get(position).getUid());
                intent.putExtra("storeid", datas.get(position).getStore_id());
                intent.putExtra("pigcmsid", datas.get(position).getPigcms_id());
                mContext.startActivity(intent);
            }
        });
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position, @NonNull List<Object> payloads) {
        super.onBindViewHolder(holder, position, payloads);
    }

    @Override
    public int getItemCount() {
        return datas == null ? 0 : datas.size();
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        /**
         * The whole row layout takes the click, so tapping anywhere on the row opens the detail
         * screen.
         */
        public RelativeLayout layout;
        public TextView tv_nickname, tv_phone;


        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            tv_nickname = itemView.findViewById(R.id.tv_nickname);
            tv_phone = itemView.findViewById(R.id.tv_phone);
            layout = itemView.findViewById(R.id.layout);
        }
    }
}
