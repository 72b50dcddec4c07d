package com.zenvilia.base;

import android.content.Context;
import android.support.annotation.IdRes;
import android.support.annotation.LayoutRes;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/**
 * desc   : 列表适配器基类 (a RecyclerView adapter)
 */
public abstract class ListAdapter<T, VH extends ListAdapter.ViewHolder> extends RecyclerView.Adapter<VH> {

    private final Context context;

    public ListAdapter(Context context) {
        this.context = context;
    }

    public Context getContext() {
        return context;
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {

        public ViewHolder(View itemView) {
            super(itemView);
        }

        public ViewHolder(ViewGroup parent, @LayoutRes int layoutId) {
            this(LayoutInflater.from(parent.getContext()).inflate(layoutId, parent, false));
        }

        public View getItemView() {
            return itemView;
        }

        public View findViewById(@IdRes int id) {
            return itemView.findViewById(id);
        }
    }
}
