/*
 * Feeds a RecyclerView with one row per container record, showing its address, position and serial
 * number plus one of two status views. onCreateViewHolder inflates the row layout, and ViewHolder
 * caches its views once. onBindViewHolder fills those views and attaches a click listener. When
 * tapped, the listener turns the container and ipad status codes into labels and opens
 * ContainerDetailActivity with them as extras. The list is held by reference and is read again at
 * click time, so it must still hold that index when the user taps.
 */
package com.zenvilia.face.adapter;

import android.content.Intent;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zenvilia.face.R;
import com.zenvilia.face.bean.ContainerBeanList;
import com.zenvilia.face.ui.activity.ContainerDetailActivity;

import java.util.ArrayList;
import java.util.List;

public class MyAdapter extends RecyclerView.Adapter<MyAdapter.ViewHolder> {
    public List<ContainerBeanList.ContainerBean> datas = new ArrayList<>();

    private FragmentActivity mContext = null;

    /**
     * Scratch fields that each row's click listener writes just before putting them into the
     * Intent; every click overwrites all three, so no value carries over from an earlier tap.
     */
    String status = "";
    String ipad_status = "";
    String myBindStatus = "";

    /**
     * Stores the caller's list itself rather than a copy; a null list gives zero rows through
     * getItemCount.
     */
    public MyAdapter(List<ContainerBeanList.ContainerBean> datas, FragmentActivity context) {
        this.datas = datas;
        this.mContext = context;
    }


    public static class ViewHolder extends RecyclerView.ViewHolder {
        public TextView tv_device_name;
        public TextView tv_device_content;
        public TextView tv_device_no;
        public TextView tv_zaixian;
        public TextView tv_zaixian2;
        public RelativeLayout relativeLayout;

        public ViewHolder(View v) {
            super(v);
            tv_device_name = v.findViewById(R.id.tv_device_name);
            tv_device_content = v.findViewById(R.id.tv_device_content);
            tv_device_no = v.findViewById(R.id.tv_device_no);
            relativeLayout = v.findViewById(R.id.relativeLayout);
            tv_zaixian = v.findViewById(R.id.tv_zaixian);
            tv_zaixian2 = v.findViewById(R.id.tv_zaixian2);
        }
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_container_list, parent, false);
        return new ViewHolder(v);
    }

    @Override
    public void onBindViewHolder(ViewHolder vh, final int position) {
        vh.tv_device_name.setText(datas.get(position).getAddress());
        vh.tv_device_content.setText("设备地址:" + datas.get(position).getPosition());
        vh.tv_device_no.setText("(编号:" + datas.get(position).getSerial_num() + ")");
        // Only the exact code "1" shows tv_zaixian2, and null, empty or any other code shows
        // tv_zaixian. Both branches set both views, so a recycled row never keeps the previous
        // row's visibility.
        if (!TextUtils.isEmpty(datas.get(position).getContainer_status())&&datas.get(position).getContainer_status().equals("1")) {
            vh.tv_zaixian.setVisibility(View.GONE);
            vh.tv_zaixian2.setVisibility(View.VISIBLE);

        } else {
            vh.tv_zaixian.setVisibility(View.VISIBLE);
            vh.tv_zaixian2.setVisibility(View.GONE);
        }

        vh.relativeLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                status =  datas.get(position).getContainer_status();
                ipad_status = datas.get(position).getIpad_status();
                // A null or empty container status, or "0", gives the first label; every other
                // value, such as "1" or "2", gives the second.
                if (TextUtils.isEmpty(status)){
                    status = "离线";
                }else {
                    if (status.equals("0")) {
                        status = "离线";
                    } else {
                        status = "在线";
                    }
                }
                // myBindStatus only records whether an ipad status exists at all. Empty gives "no"
                // with the first label, while any value, even "0", gives "yes".
                if (TextUtils.isEmpty(ipad_status)){
                    ipad_status = "离线";
                    myBindStatus = "no";
                }else {
                    myBindStatus = "yes";
                    if (ipad_status.equals("0")) {
                        ipad_status = "离线";
                    } else {
                        ipad_status = "在线";
                    }
                }

                Intent intent = new Intent();
                intent.putExtra("address" , datas.get(position).getAddress());
                intent.putExtra("position" , datas.get(position).getPosition());
                intent.putExtra("id" , datas.get(position).getSerial_num());
                intent.putExtra("deviceId", datas.get(position).getId());
                intent.putExtra("status", status);
                intent.putExtra("ipad_status", ipad_status);
                intent.putExtra("myBindStatus", myBindStatus);
                // mContext is the FragmentActivity passed in, so startActivity runs from an
                // activity and needs no new-task flag.
                intent.setClass(mContext, ContainerDetailActivity.class);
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
