/*
 * List adapter that always reports ten rows, each inflated from item_copy into an ItemViewHolder,
 * with binding left empty. onCreateViewHolder and onBindViewHolder route through createItem and
 * bindItem.
 */
package com.zenvilia.face.ui.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

import com.zenvilia.face.R;
import com.zenvilia.face.common.BaseListAdapter;

public final class ItemAdapter extends BaseListAdapter {

    public ItemAdapter(Context context) {
        super(context);
    }

    @Override
    public int getItemCount() {
        // Fixed count: ten rows, regardless of any data.
        return 10;
    }

    @NonNull
    public ItemViewHolder createItem(@NonNull ViewGroup parent, int viewType) {
        return new ItemViewHolder(parent, R.layout.item_copy);
    }

    public void bindItem(@NonNull ItemViewHolder holder, int position) {

    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // The cast holds because onCreateViewHolder only ever creates ItemViewHolder instances.
        bindItem((ItemViewHolder) holder, position);
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return createItem(parent, viewType);
    }

    final class ItemViewHolder extends ListViewHolder {

        ItemViewHolder(ViewGroup parent, int layoutId) {
            super(parent, layoutId);
        }
    }
}
