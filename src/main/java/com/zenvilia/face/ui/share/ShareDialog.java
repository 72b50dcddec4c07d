/*
 * Builds a bottom share dialog whose content is a one-row grid of four platform items. The
 * constructor creates the RecyclerView, the item list and the adapter, and registers the builder
 * as the item click listener. The chained setters only fill a UmengShare.ShareData, which is read
 * when an item is clicked, so they work at any time before that click. A click calls
 * UmengClient.share with the item's Platform, that ShareData and the listener, then dismisses the
 * dialog.
 */
package com.zenvilia.face.ui.share;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.support.annotation.DrawableRes;
import android.support.annotation.NonNull;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zenvilia.base.BaseDialog;
import com.zenvilia.base.BaseRecyclerViewAdapter;
import com.zenvilia.base.DialogStyles;
import com.zenvilia.face.R;
import com.zenvilia.umeng.Platform;
import com.zenvilia.umeng.UmengClient;
import com.zenvilia.umeng.UmengShare;

import java.util.ArrayList;
import java.util.List;

/**
 * 分享弹框
 */

public final class ShareDialog {

    public static final class ShareDialogBuilder extends BaseDialog.Builder<ShareDialogBuilder>
            implements BaseRecyclerViewAdapter.OnItemClickListener {

        private RecyclerView recyclerView;
        private ShareItemAdapter adapter;
        /**
         * Collects title, text, target URL and image from the setters and is passed whole to
         * UmengClient.share on each click.
         */
        private UmengShare.ShareData shareConfig;
        /**
         * Stays null unless setShareListener is called, and is passed on to UmengClient.share as
         * it is.
         */
        private UmengShare.OnShareListener callback;

        public ShareDialogBuilder(FragmentActivity activity) {
            super(activity);
            recyclerView = new RecyclerView(activity);
            recyclerView.setBackgroundColor(0XFFF7F7F7);
            recyclerView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            // The RecyclerView itself is the dialog content, so there is no layout file for this
            // dialog.
            setContentView(recyclerView);
            setAnimStyle(DialogStyles.AnimStyle.BOTTOM);
            setGravity(Gravity.BOTTOM);
            setWidth(ViewGroup.LayoutParams.MATCH_PARENT);

            shareConfig = new UmengShare.ShareData(getActivity());

            // 初始化数据
            List<ShareItem> dataList = new ArrayList<>();
            // The order of these adds sets the left-to-right order of the icons.
            dataList.add(new ShareItem(getDrawable(R.mipmap.icon_share_wx), getString(R.string.dialog_share_platform_wx), Platform.WEIXIN));

            dataList.add(new ShareItem(getDrawable(R.mipmap.icon_share_pyq), getString(R.string.dialog_share_platform_wx_pyq), Platform.CIRCLE));

            dataList.add(new ShareItem(getDrawable(R.mipmap.icon_share_qq), getString(R.string.dialog_share_platform_qq), Platform.QQ));

            dataList.add(new ShareItem(getDrawable(R.mipmap.icon_share_qqkj), getString(R.string.dialog_share_platform_qq_kj), Platform.QZONE));

            adapter = new ShareItemAdapter(activity);
            adapter.setData(dataList);
            adapter.setOnItemClickListener(this);

            // The span count equals the item count, 4 here, so every item sits in a single row of
            // equal-width cells.
            recyclerView.setLayoutManager(new GridLayoutManager(activity, dataList.size()));
            recyclerView.setAdapter(adapter);
        }

        /**
         * Each setter returns this so that calls can be chained before the dialog is shown.
         */
        public ShareDialogBuilder setTitle(String title) {
            shareConfig.setTitle(title);
            return this;
        }

        public ShareDialogBuilder setText(String text) {
            shareConfig.setText(text);
            return this;
        }

        public ShareDialogBuilder setTargetUrl(String url) {
            shareConfig.setTargetUrl(url);
            return this;
        }

        public ShareDialogBuilder setImageResource(@DrawableRes int resId) {
            shareConfig.setImageResource(resId);
            return this;
        }

        public ShareDialogBuilder setImageUrl(String url) {
            shareConfig.setImageUrl(url);
            return this;
        }

        public ShareDialogBuilder setShareListener(UmengShare.OnShareListener listener) {
            this.callback = listener;
            return this;
        }

        @Override
        public void onItemClick(RecyclerView recyclerView, View itemView, int position) {
            // The position comes from the adapter, so it indexes the same list that was passed to
            // setData.
            ShareItem item = adapter.getItem(position);
            UmengClient.share(getActivity(), item.getPlatform(),
                    shareConfig, callback);
            // The dialog closes right after the share is started, so the listener is the only way
            // to learn the result.
            dismiss();
        }
    }

    private static class ShareItemAdapter extends BaseRecyclerViewAdapter<ShareItem> {

        private ShareItemAdapter(Context context) {
            super(context);
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            // The cast holds because onCreateViewHolder only ever returns an ItemHolder from
            // createItemView.
            bindItemView((ItemHolder) holder, position);
        }

        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            return createItemView(parent, viewType);
        }

        @NonNull
        public ItemHolder createItemView(@NonNull ViewGroup parent, int viewType) {
            // Each cell is a bare TextView that draws its icon above its title, so no item layout
            // is inflated.
            TextView textView = new TextView(getContext());
            textView.setGravity(Gravity.CENTER);
            // setBackground exists only from API 16; older devices use the deprecated
            // setBackgroundDrawable for the same selector.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                textView.setBackground(getDrawable(R.drawable.selector_selectable_transparent));
            } else {
                //noinspection deprecation
                textView.setBackgroundDrawable(getDrawable(R.drawable.selector_selectable_transparent));
            }
            textView.setTextColor(0XFF333333);
            // Converts 5sp to pixels and passes the result with COMPLEX_UNIT_PX so it is not
            // scaled twice; at a scaled density of 3 the text is 15px.
            textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 5, getResources().getDisplayMetrics()));
            // Adds 20dp of padding above and below; at a density of 2 that is 40px on each side.
            textView.setPadding(0, (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 20, getResources().getDisplayMetrics()),
                    0, (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 20, getResources().getDisplayMetrics()));
            textView.setCompoundDrawablePadding((int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 10, getResources().getDisplayMetrics()));
            return new ItemHolder(textView);
        }

        public void bindItemView(@NonNull ItemHolder textViewHolder, int position) {
            ShareItem item = getItem(position);
            textViewHolder.textView.setText(item.getTitle());

            Drawable drawable = item.getIcon();
            // Bounds must be set by hand, because setCompoundDrawables draws a drawable only
            // within the bounds it already has.
            drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
            textViewHolder.textView.setCompoundDrawables(null, drawable, null, null);
        }

        final class ItemHolder extends BaseRecyclerViewAdapter.ViewHolder {

            /**
             * This is the same object as itemView, cast once here so that binding does not need
             * findViewById.
             */
            private TextView textView;

            private ItemHolder(View itemView) {
                super(itemView);
                textView = (TextView) itemView;
            }

        }
    }

    /**
     * An immutable record of one grid cell: its icon, its label and the Platform passed to
     * UmengClient.share when it is clicked.
     */
    private static class ShareItem {
        private String title;
        private Drawable icon;
        private Platform platform;

        private ShareItem(Drawable icon, String title, Platform platform) {
            this.icon = icon;
            this.title = title;
            this.platform = platform;
        }

        private Drawable getIcon() {
            return icon;
        }

        private String getTitle() {
            return title;
        }

        private Platform getPlatform() {
            return platform;
        }

    }

}
