/*
 * Base for RecyclerView adapters that keep the constructing Context for subclasses. Its holder
 * inflates the given item layout into the parent without attaching it, since RecyclerView attaches
 * item views itself.
 */
package com.zenvilia.base;

import android.content.Context;
import android.support.annotation.IdRes;
import android.support.annotation.LayoutRes;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/**
 * desc   : RecyclerView 适配器基类, holders inflate their own item layout
 */
public abstract class BaseRecyclerAdapter<T, VH extends BaseRecyclerAdapter.BaseViewHolder> extends RecyclerView.Adapter<VH> {

    private final Context context;

    public BaseRecyclerAdapter(Context context) {
        this.context = context;
    }

    public Context getContext() {
        return context;
    }

    public static class BaseViewHolder extends RecyclerView.ViewHolder {

        public BaseViewHolder(ViewGroup parent, @LayoutRes int layoutId) {
            super(LayoutInflater.from(parent.getContext()).inflate(layoutId, parent, false));
        }

        public View findViewById(@IdRes int id) {
            // Searches only this row's view, so an id repeated across rows resolves to the current
            // row.
            return itemView.findViewById(id);
        }
    }
}
