/*
 * Activity base that creates its presenter, attaches itself as the view, lets MyActivity run its
 * own presenter step, and only then calls initialize, so presenter setup can already use the view
 * proxy. onDestroy detaches the presenter before the superclass runs. The four MvpView methods
 * route to MyActivity's loading and hint display.
 */
package com.zenvilia.face.mvp;

import com.zenvilia.face.common.MyActivity;

/**
 * MVP模式的Activity封装
 */

public abstract class MvpActivity<P extends BasePresenter> extends MyActivity implements MvpView{

    /**
     * Presenter对象
     */
    private P presenter;

    @Override
    public void initPresenter() {
        presenter = createPresenter();
        presenter.attachView(this);
        super.initPresenter();
        presenter.initialize();
    }

    @Override
    protected void onDestroy() {
        // Null when initPresenter never ran or onDestroy already cleared it.
        if (presenter != null) {
            presenter.detachView();
            presenter = null;
        }
        super.onDestroy();
    }

    /**
     * 创建Presenter对象
     */
    protected abstract P createPresenter();

    /**
     * 获取Presenter对象
     */
    public P getPresenter() {
        return presenter;
    }

    @Override
    public void showLoading() {
        super.showLoading();
    }

    @Override
    public void hideLoading() {
        super.hideLoading();
    }

    @Override
    public void showEmpty() {
        showEmptyHint();
    }

    @Override
    public void showError() {
        showErrorHint();
    }

}
