/*
 * Shows devices as rows of address, status and model number using the project's
 * BaseRecyclerAdapter. Row views are looked up by id through the holder on every bind. The row
 * count and content come from the adapter's own mData list.
 */
package com.zenvilia.face.adapter;

import android.content.Context;
import android.support.annotation.LayoutRes;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zenvilia.base.BaseRecyclerAdapter;
import com.zenvilia.face.R;
import com.zenvilia.face.bean.ContainerBeanList;

import java.util.ArrayList;
import java.util.List;

public class ContainerListAdapter extends BaseRecyclerAdapter<ContainerBeanList.ContainerBean, ContainerListAdapter.ViewHolder> {

    /**
     * Replaced by the constructor argument, so a null list means zero rows rather than the empty
     * default.
     */
    private List<ContainerBeanList.ContainerBean> mData = new ArrayList<>();
    private Context context;

    public ContainerListAdapter(Context context, List<ContainerBeanList.ContainerBean> data) {
        super(context);
        this.mData = data;
        this.context = context;
    }

    @Override
    public int getItemCount() {
        return mData == null ? 0 : mData.size();
    }

    @Override
    public ContainerListAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ContainerListAdapter.ViewHolder(parent, R.layout.item_container_list);

    }

    @Override
    public void onBindViewHolder(ContainerListAdapter.ViewHolder holder, int position) {
        TextView tv_device_name = (TextView) holder.findViewById(R.id.tv_device_name);
        TextView tv_device_content = (TextView) holder.findViewById(R.id.tv_device_content);
        TextView tv_device_no = (TextView) holder.findViewById(R.id.tv_device_no);
        tv_device_name.setText(mData.get(position).getAddress());
        // Status and model number are shown with fixed Chinese labels joined in front of the raw
        // values.
        tv_device_content.setText("设备状态：" + mData.get(position).getContainer_status());
        tv_device_no.setText("设备编号：" + mData.get(position).getModel_number());
    }

    class ViewHolder extends BaseRecyclerAdapter.BaseViewHolder {

        public ViewHolder(ViewGroup parent, @LayoutRes int resId) {
            super(parent, resId);
        }
    }
}
