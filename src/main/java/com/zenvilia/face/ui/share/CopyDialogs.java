/*
 * Holds a dialog builder that shows the item_copy layout at the bottom of the screen with the
 * bottom animation; other options are set through the inherited BaseDialog.Builder chain.
 */
package com.zenvilia.face.ui.share;

import android.support.v4.app.FragmentActivity;
import android.view.Gravity;

import com.zenvilia.base.BaseDialog;
import com.zenvilia.base.DialogStyles;
import com.zenvilia.face.R;

public final class CopyDialogs {

    public static final class CopyDialogBuilder extends BaseDialog.Builder<CopyDialogBuilder> {

        public CopyDialogBuilder(FragmentActivity activity) {
            super(activity);
            setContentView(R.layout.item_copy);
            setAnimStyle(DialogStyles.AnimStyle.BOTTOM);
            setGravity(Gravity.BOTTOM);
        }
    }
}
