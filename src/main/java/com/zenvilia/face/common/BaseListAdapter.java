/*
 * Adapter base for list views that adds three per-adapter settings and a view holder whose chained
 * setters update child views by id. The settings are span count (default 1), a selectable flag
 * (default false) and a free tag (default null). Subclasses pick VH as a subtype of
 * ListViewHolder. Both holder constructors run ButterKnife binding on the item view, so annotated
 * fields are filled before use.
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

import com.zenvilia.base.ListAdapter;
import com.zenvilia.image.ImageLoader;

/**
 * desc   : 项目中的 BaseListAdapter
 */
public abstract class BaseListAdapter<T, VH extends BaseListAdapter.ListViewHolder> extends ListAdapter<T, VH> {

    /**
     * The three fields are only stored and returned here; this class never reads them itself.
     */
    private int spanCount = 1;
    private boolean selectable;
    private Object tag;

    public BaseListAdapter(Context context) {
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
     * Non-static inner class, so creating one needs an enclosing adapter instance, e.g.
     * adapter.new ListViewHolder(view) from outside the adapter.
     */
    public class ListViewHolder extends ListAdapter.ViewHolder {

        public ListViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        public ListViewHolder(ViewGroup parent, int id) {
            super(parent, id);
            // Binds to the itemView that super(parent, id) set up, so annotated fields are filled
            // for this constructor too.
            ButterKnife.bind(this, itemView);
        }

        public final ListViewHolder setText(@IdRes int id, @StringRes int res) {
            // Resolves the string through the item view's resources; an unknown res id throws
            // Resources.NotFoundException.
            return setText(id, getItemView().getResources().getString(res));
        }

        public final ListViewHolder setText(@IdRes int id, String text) {
            // Null becomes "", so setText(id, null) clears the text.
            if (text == null) text = "";
            // Every setter follows the same rule: if no view has this id, or the view is not the
            // expected widget type, the call does nothing and still returns this. A chain like
            // setText(...).setVisibility(...) therefore never breaks.
            View view = findViewById(id);
            if (view instanceof TextView)
                ((TextView) view).setText(text);
            return this;
        }

        public final ListViewHolder setVisibility(@IdRes int id, int visibility) {
            View view = findViewById(id);
            // Any View type qualifies here; visibility takes View.VISIBLE, View.INVISIBLE or
            // View.GONE.
            if (view != null)
                view.setVisibility(visibility);
            return this;
        }

        public final ListViewHolder setTextColor(@IdRes int id, @ColorInt int color) {
            View view = findViewById(id);
            if (view instanceof TextView)
                ((TextView) view).setTextColor(color);
            return this;
        }

        public final ListViewHolder setImageResource(@IdRes int id, @DrawableRes int res) {
            View view = findViewById(id);
            if (view instanceof ImageView)
                ((ImageView) view).setImageResource(res);
            return this;
        }

        public final ListViewHolder loadImage(@IdRes int id, String url) {
            View view = findViewById(id);
            // Loading is handed to ImageLoader with the url as given.
            if (view instanceof ImageView)
                ImageLoader.loadImage((ImageView) view, url);
            return this;
        }

        public final ListViewHolder setChecked(@IdRes int id, boolean checked) {
            View view = findViewById(id);
            // CompoundButton covers CheckBox, Switch, RadioButton and ToggleButton.
            if (view instanceof CompoundButton)
                ((CompoundButton) view).setChecked(checked);
            return this;
        }
    }
}
