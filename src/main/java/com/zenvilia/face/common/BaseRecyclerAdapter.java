/*
 * RecyclerView adapter base with the same three per-adapter settings as BaseListAdapter: span
 * count (default 1), selectable (default false) and a free tag (default null). Its holder offers
 * chained setters that update child views by id. Unlike ListViewHolder, only the View constructor
 * runs ButterKnife binding, and string resources are resolved through getContext().
 */
package com.zenvilia.face.common;

import android.content.Context;
import android.support.annotation.ColorInt;
import android.support.annotation.DrawableRes;
import android.support.annotation.IdRes;
import android.support.annotation.StringRes;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.zenvilia.base.RecyclerAdapter;
import com.zenvilia.image.ImageLoader;

/**
 * desc   : 项目中的 RecyclerView.Adapter
 */
public abstract class BaseRecyclerAdapter<T, VH extends BaseRecyclerAdapter.RecyclerViewHolder> extends RecyclerAdapter<T, VH> {

    /**
     * Only stored and returned here; this class never reads these fields itself.
     */
    private int spanCount = 1;
    private boolean selectable;
    private Object tag;

    public BaseRecyclerAdapter(Context context) {
        super(context);
    }

    public int getSpanCount() {
        return spanCount;
    }

    public void setSpanCount(int spanCount) {
        this.spanCount = spanCount;
    }

    public boolean getSelectable() {
        return selectable;
    }

    public void setSelectable(boolean selectable) {
        this.selectable = selectable;
    }

    public Object getTag() {
        return tag;
    }

    public void setTag(Object tag) {
        this.tag = tag;
    }

    /**
     * Non-static inner class, so an enclosing adapter instance is needed to create one.
     */
    public class RecyclerViewHolder extends RecyclerAdapter.ViewHolder {

        public RecyclerViewHolder(View itemView) {
            super(itemView);
            // ButterKnife runs only in this constructor: it binds the holder's fields to the item
            // view. The (parent, id) constructor does not bind.
            ButterKnife.bind(this, itemView);
        }

        public RecyclerViewHolder(ViewGroup parent, int id) {
            // With no binding here, ButterKnife-annotated fields stay null for holders built this
            // way, so they must use findViewById or the setters below.
            super(parent, id);
        }

        public final RecyclerViewHolder setText(@IdRes int id, @StringRes int res) {
            // Resolves through getContext()'s resources, where ListViewHolder uses the item
            // view's; an unknown res id throws Resources.NotFoundException.
            return setText(id, getContext().getResources().getString(res));
        }

        public final RecyclerViewHolder setText(@IdRes int id, String text) {
            // Null becomes "", so a null text clears the view.
            if (text == null) text = "";
            // As in all setters here, a missing id or a view of the wrong type makes the call a
            // no-op that still returns this for chaining.
            View view = findViewById(id);
            if (view instanceof TextView)
                ((TextView) view).setText(text);
            return this;
        }

        public final RecyclerViewHolder setVisibility(@IdRes int id, int visibility) {
            View view = findViewById(id);
            // Applies to any View type; pass View.VISIBLE, View.INVISIBLE or View.GONE.
            if (view != null)
                view.setVisibility(visibility);
            return this;
        }

        public final RecyclerViewHolder setTextColor(@IdRes int id, @ColorInt int color) {
            View view = findViewById(id);
            if (view instanceof TextView)
                ((TextView) view).setTextColor(color);
            return this;
        }

        public final RecyclerViewHolder setImageResource(@IdRes int id, @DrawableRes int res) {
            View view = findViewById(id);
            // Sets a drawable resource directly, whereas loadImage hands a url to ImageLoader.
            if (view instanceof ImageView)
                ((ImageView) view).setImageResource(res);
            return this;
        }

        public final RecyclerViewHolder loadImage(@IdRes int id, String url) {
            View view = findViewById(id);
            if (view instanceof ImageView)
                ImageLoader.loadImage((ImageView) view, url);
            return this;
        }

        public final RecyclerViewHolder setChecked(@IdRes int id, boolean checked) {
            View view = findViewById(id);
            // CompoundButton covers CheckBox, Switch, RadioButton and ToggleButton.
            if (view instanceof CompoundButton)
                ((CompoundButton) view).setChecked(checked);
            return this;
        }
    }
}
