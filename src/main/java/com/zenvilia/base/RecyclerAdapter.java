/*
 * Base adapter that stores the constructing Context and supplies a holder type that can either
 * wrap an existing row view or inflate one from a layout id.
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
 * desc   : RecyclerView 适配器基类
 */
public abstract class RecyclerAdapter<T, VH extends RecyclerAdapter.ViewHolder> extends RecyclerView.Adapter<VH> {

    private final Context context;

    public RecyclerAdapter(Context context) {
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
            // Inflates with attachToRoot false and hands the view to the other constructor,
            // because RecyclerView adds the row to its parent itself.
            this(LayoutInflater.from(parent.getContext()).inflate(layoutId, parent, false));
        }

        public Context getContext() {
            // Read from the row view, so the holder needs no reference to the adapter.
            return itemView.getContext();
        }

        public View findViewById(@IdRes int id) {
            return itemView.findViewById(id);
        }
    }
}
