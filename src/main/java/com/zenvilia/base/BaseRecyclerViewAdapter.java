/*
 * Base adapter that shows a List of items and forwards row clicks. setData swaps in the list and
 * redraws every row, and getItemCount reports zero until a list is set. The inner ViewHolder
 * registers itself as its row's click listener and passes clicks to the adapter's listener,
 * together with the RecyclerView captured when the adapter was attached.
 */
package com.zenvilia.base;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.support.annotation.DrawableRes;
import android.support.annotation.NonNull;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import java.util.List;

/**
 * desc   : RecyclerView 适配器基类 with a data list and item clicks
 */
public abstract class BaseRecyclerViewAdapter<T> extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private final Context context;
    private List<T> data;
    private RecyclerView recyclerView;
    private OnItemClickListener listener;

    public BaseRecyclerViewAdapter(Context context) {
        this.context = context;
    }

    @Override
    public int getItemCount() {
        return data == null ? 0 : data.size();
    }

    public void setData(List<T> data) {
        // Keeps the caller's list itself, so later edits to that list show only after another
        // notify call.
        this.data = data;
        notifyDataSetChanged();
    }

    public T getItem(int position) {
        // Requires setData to have supplied a list that holds position.
        return data.get(position);
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    @Override
    public void onAttachedToRecyclerView(@NonNull RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        this.recyclerView = recyclerView;
    }

    public Context getContext() {
        return context;
    }

    public Resources getResources() {
        return context.getResources();
    }

    public Drawable getDrawable(@DrawableRes int id) {
        return ContextCompat.getDrawable(context, id);
    }

    /**
     * 条目点击监听
     */
    public interface OnItemClickListener {
        void onItemClick(RecyclerView recyclerView, View itemView, int position);
    }

    /**
     * Inner rather than static, so onClick reads the adapter's current listener and RecyclerView;
     * a listener set after binding still gets clicks.
     */
    public class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        public ViewHolder(View itemView) {
            super(itemView);
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            // NO_POSITION means the row was removed or its position waits on a layout pass, so
            // such a click is dropped.
            if (listener != null && getAdapterPosition() != RecyclerView.NO_POSITION) {
                listener.onItemClick(recyclerView, v, getAdapterPosition());
            }
        }
    }
}
