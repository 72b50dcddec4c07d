/*
 * Holds one view or callback object for a model; getView returns null until setView is called.
 */
package com.zenvilia.face.mvp;

public abstract class ViewReference<L> {

    /**
     * View对象
     */
    private L view;

    /**
     * 设置View对象
     */
    public void setView(L view) {
        this.view = view;
    }

    /**
     * 获取View对象
     */
    public L getView() {
        return view;
    }
}
