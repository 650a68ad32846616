/*
 * Lifecycle contract the screen presenters implement: setup in onCreate, cleanup in onStop, and
 * view binding in attachView.
 */
package com.dallaza.cartoon.presenter;

import com.dallaza.cartoon.view.View;

public interface Presenter {
    void onCreate();

    void onStop();

    void attachView(View view);
}
