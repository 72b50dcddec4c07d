/*
 * Fragment counterpart of the activity base: the presenter is created and attached, the superclass
 * step runs, then initialize; onDestroy detaches the presenter and drops it. The MvpView methods
 * are not defined in this class.
 */
package com.zenvilia.face.mvp;

import com.zenvilia.face.common.BaseFragment;

/**
 * MVP模式的Fragment封装
 */

public abstract class MvpFragment<P extends BasePresenter> extends BaseFragment implements MvpView{

    /**
     * Presenter对象
     */
    private P presenter;

    @Override
    protected void initPresenter() {
        presenter = createPresenter();
        presenter.attachView(this);
        super.initPresenter();
        presenter.initialize();
    }

    @Override
    public void onDestroy() {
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

}
