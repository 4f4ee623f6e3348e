/*
 * What presenters may ask of a screen: messages, loading state and opening links.
 */
package com.brisafen.support.mvp;

public interface BaseView {

    void showMessage(String msg);

    void showLoadingView();

    void dismissLoadingView();

    void jumpTo(String url);
}
