/*
 * Narrows RecyclerAdapter to holders of its own ViewHolder type. That holder keeps both parent
 * constructors and adds getItemView for direct access to the row's root view.
 */
package com.zenvilia.base;

import android.content.Context;
import android.support.annotation.LayoutRes;
import android.view.View;
import android.view.ViewGroup;

/**
 * desc   : 列表适配器基类 (the RecyclerAdapter, with a holder that hands out its item view)
 */
public abstract class ListAdapter<T, VH extends ListAdapter.ViewHolder> extends RecyclerAdapter<T, VH> {

    public ListAdapter(Context context) {
        super(context);
    }

    public static class ViewHolder extends RecyclerAdapter.ViewHolder {

        public ViewHolder(View itemView) {
            super(itemView);
        }

        public ViewHolder(ViewGroup parent, @LayoutRes int layoutId) {
            // Inflates layoutId under parent without attaching it, through
            // RecyclerAdapter.ViewHolder.
            super(parent, layoutId);
        }

        public View getItemView() {
            return itemView;
        }
    }
}
