/*
 * A pair of calls a presenter uses to show or hide the view's error page.
 */
package com.raldadex.base;

/**
 * View side of a presenter: the error page it shows when a request fails or brings no data.
 */
public interface IBaseView {

    void showErrorPage(String errorInfo);

    void hideErrorPage();
}
