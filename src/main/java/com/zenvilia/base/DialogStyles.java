package com.zenvilia.base;

import com.zenvilia.face.R;

/**
 * desc   : 对话框样式
 */
public interface DialogStyles {

    /**
     * 窗口动画 (window animation styles for BaseDialog.Builder.setAnimStyle)
     */
    interface AnimStyle {
        //从底部弹出
        int BOTTOM = R.style.BottomAnimStyle;
    }
}
