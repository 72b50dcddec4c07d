/*
 * Calls a presenter makes on its view to switch between loading, empty and error states.
 */
package com.zenvilia.face.mvp;

public interface MvpView {

    /**
     * 显示加载
     */
    void showLoading();

    /**
     * 隐藏加载
     */
    void hideLoading();

    /**
     * 显示空布局
     */
    void showEmpty();

    /**
     * 显示错误布局
     */
    void showError();
}
