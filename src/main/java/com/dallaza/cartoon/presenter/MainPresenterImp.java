/*
 * Holds the MainView given to its constructor and declares no further behavior.
 */
package com.dallaza.cartoon.presenter;

import com.dallaza.cartoon.view.MainView;

public class MainPresenterImp implements MainPresenter {

    MainView mainView;

    public MainPresenterImp(MainView mainView) {
        this.mainView = mainView;
    }

}
