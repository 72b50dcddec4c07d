/*
 * Presenter base that gives callers a dynamic proxy of its view: each call on the proxy reaches
 * the real view while one is attached and returns null once detachView has cleared it. attachView
 * must run before getViewProxy is used. The proxy implements only the interfaces declared directly
 * by the view's class.
 */
package com.zenvilia.face.mvp;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;

public abstract class BasePresenter<V extends MvpView> implements InvocationHandler {

    /**
     * View对象
     */
    private V view;

    /**
     * View代理对象
     */
    private V viewProxy;

    public void attachView(V view) {
        this.view = view;
        this.viewProxy = (V) Proxy.newProxyInstance(view.getClass().getClassLoader(),
                view.getClass().getInterfaces(), this);
    }

    public void detachView() {
        // The proxy is kept, so later calls through it do nothing instead of reaching a destroyed
        // view.
        view = null;
    }

    public boolean isViewAttached() {
        return viewProxy != null && view != null;
    }

    public V getViewProxy() {
        return viewProxy;
    }

    /**
     * 初始化
     */
    public abstract void initialize();

    @Override
    public Object invoke(Object proxy, Method method, Object[] args) throws Throwable {
        return isViewAttached() ? method.invoke(view, args) : null;
    }

}
