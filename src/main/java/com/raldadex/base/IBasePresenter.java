/*
 * Two calls bracket a presenter's use of its view: attachView first and detachView last.
 */
package com.raldadex.base;

/**
 * Presenter of a screen's view: the screen attaches itself when it loads its data and detaches
 * when it is destroyed, so that late results find no view.
 */
public interface IBasePresenter<V extends IBaseView> {

    void attachView(V view);

    void detachView();
}
